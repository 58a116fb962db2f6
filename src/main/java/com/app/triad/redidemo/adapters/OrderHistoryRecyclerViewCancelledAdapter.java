/*
 * Turns a list of order maps into rows of the item_order_history layout. Each map is keyed by
 * strings such as brand_name, total_quantity, order_id, amount, status, date and allocation_id.
 * The caller hands the list to the constructor, and RecyclerView then calls getItemCount,
 * onCreateViewHolder and onBindViewHolder. Each bind reads one map, and the map before it for the
 * date header, and writes text, a status dot colour and visibility into the views that ViewHolder
 * cached. The list is held by reference, so the adapter and the caller share it.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.utility.UtilityMethods;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderHistoryRecyclerViewCancelledAdapter extends RecyclerView.Adapter<OrderHistoryRecyclerViewCancelledAdapter.ViewHolder> {
    int value;
    /**
     * Rows to show, one map per order. The constructor replaces this default with the caller's
     * list, which may be null; getItemCount allows for that.
     */
    public ArrayList<HashMap<String,String>> orderList = new ArrayList<>();

    private Context context;
    private String filterString;

    /**
     * Keeps the caller's context for inflating rows and stores the caller's list itself rather
     * than a copy.
     */
    public OrderHistoryRecyclerViewCancelledAdapter(Context context, String filterString, ArrayList<HashMap<String,String>> orderList) {
        this.context = context;
        this.filterString = filterString;

        this.orderList = orderList;
    }

    @Override
    public OrderHistoryRecyclerViewCancelledAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view =  LayoutInflater.from(context).inflate(R.layout.item_order_history, null);
        return new ViewHolder(view);
    }

    /**
     * Fills one row from the map at position. Every key read here, except allocation_id and date,
     * must be present, or the calls on them throw.
     */
    @Override
    public void onBindViewHolder(OrderHistoryRecyclerViewCancelledAdapter.ViewHolder holder, int position) {

        // total_quantity must parse as an int, or a NumberFormatException ends the bind. For
        // brand_name "Tea", "3" gives "Tea (3 items)", while "1" or "0" gives "Tea (1 item)".
        if (Integer.parseInt(orderList.get(position).get("total_quantity"))>1){
            holder.tv_brand.setText(orderList.get(position).get("brand_name") + " (" +orderList.get(position).get("total_quantity") + " items)");

        }else {
            holder.tv_brand.setText(orderList.get(position).get("brand_name") + " (" +orderList.get(position).get("total_quantity") + " item)");
        }

        holder.tv_order_id.setText(orderList.get(position).get("order_id"));

        // The raw amount string goes through UtilityMethods.currencyRupeeWithComa, and its result
        // is shown as is.
        holder.net_price.setText(UtilityMethods.currencyRupeeWithComa(orderList.get(position).get("amount")));
        // The status is matched without regard to case. "Ordered" is shown as "Pending" with a
        // yellow dot, and Rejected or Cancelled gets a red dot. Approved and any other value get a
        // green dot, and those statuses are shown as they came.
        if (orderList.get(position).get("status").equalsIgnoreCase("Ordered")){
            holder.status.setText("Pending");
            holder.dot.setImageResource(R.drawable.circle_yellow);
        }
        else if (orderList.get(position).get("status").equalsIgnoreCase("Rejected") || orderList.get(position).get("status").equalsIgnoreCase("Cancelled")){
            holder.status.setText(orderList.get(position).get("status"));
            holder.dot.setImageResource(R.drawable.circle_red);
        }else if (orderList.get(position).get("status").equalsIgnoreCase("Approved")){
            holder.status.setText(orderList.get(position).get("status"));
            holder.dot.setImageResource(R.drawable.circle_green);
        }else {
            holder.status.setText(orderList.get(position).get("status"));
            holder.dot.setImageResource(R.drawable.circle_green);
        }

        // Show the date header only for the first order of each date
        if (position != 0) {
            // For dates [d1, d1, d2] the header shows at 0, hides at 1 and shows at 2. Only
            // neighbouring rows are compared, so the list must already be grouped by date.
            String date = orderList.get(position).get("date");
            String previousOrderDate = orderList.get(position - 1).get("date");
            // A null date here changes nothing, so date_tv keeps its earlier text and visibility.
            if (date != null) {
                if (date.equals(previousOrderDate)) {
                    holder.date_tv.setVisibility(View.GONE);
                } else {

                    holder.date_tv.setText(date);
                    holder.date_tv.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.date_tv.setText(orderList.get(position).get("date"));
            holder.date_tv.setVisibility(View.VISIBLE);
        }

        // The allocated marker shows only when allocation_id is non-null and non-empty.
        if (orderList.get(position).get("allocation_id")!=null && !orderList.get(position).get("allocation_id").isEmpty())
            holder.lay_allocated.setVisibility(View.VISIBLE);
        else
            holder.lay_allocated.setVisibility(View.GONE);
    }


    /**
     * Ids equal positions, so an item's id changes if it moves in the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * With each position its own view type, RecyclerView reuses a holder only for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Gives zero rows for a null list, so RecyclerView makes no bind calls.
     */
    @Override
    public int getItemCount() {
        return (orderList != null) ? orderList.size() : 0;
    }

    /**
     * Looks up the row's child views once per inflated row. The casts require item_order_history
     * to supply these view types under these ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public MyTextView tv_brand;
        public MyTextView tv_order_id;
        public MyTextView status,date_tv,details,net_price;
        ImageView shipping_detials,dot;
        LinearLayout lay_allocated;


        ViewHolder(View v) {
            super(v);

            tv_brand = (MyTextView) itemView.findViewById(R.id.tv_brand);
            tv_order_id = (MyTextView) itemView.findViewById(R.id.tv_order_id);
            net_price = (MyTextView) itemView.findViewById(R.id.net_price);
            dot = (ImageView) itemView.findViewById(R.id.dot);
            status = (MyTextView) itemView.findViewById(R.id.status);
            date_tv = (MyTextView) itemView.findViewById(R.id.date_tv);
            shipping_detials = itemView.findViewById(R.id.shipping_detials);
            details =  itemView.findViewById(R.id.details);
            lay_allocated = (LinearLayout) itemView.findViewById(R.id.lay_allocated);

        }


    }
}

/*
 * Shows order maps as rows of item_order_history, each with a brand and item count, order id,
 * formatted amount, status text with a coloured dot, a date header and an allocated marker. The
 * maps come from the caller through the constructor and are kept by reference. RecyclerView drives
 * the adapter: getItemCount sizes the list, onCreateViewHolder inflates a row and caches its views
 * in ViewHolder, and onBindViewHolder writes one map into those views. Binding a row also looks at
 * the row before it, to decide whether the date header repeats.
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

public class OrderHistoryRecyclerViewPendingAdapter extends RecyclerView.Adapter<OrderHistoryRecyclerViewPendingAdapter.ViewHolder> {
    int value;
    /**
     * Backing rows, keyed by field-name strings. The constructor assigns the caller's list, which
     * is shared rather than copied, and which may be null.
     */
    public ArrayList<HashMap<String,String>> orderList = new ArrayList<>();

    private Context context;
    private String filterString;

    /**
     * Keeps the caller's context for inflating rows and takes the caller's list as is.
     */
    public OrderHistoryRecyclerViewPendingAdapter(Context context, String filterString, ArrayList<HashMap<String,String>> orderList) {
        this.context = context;
        this.filterString = filterString;

        this.orderList = orderList;
    }

    @Override
    public OrderHistoryRecyclerViewPendingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view =  LayoutInflater.from(context).inflate(R.layout.item_order_history, null);
        return new ViewHolder(view);
    }

    /**
     * Writes the map at position into the holder. total_quantity, brand_name, order_id, amount and
     * status are all read without null checks, so each must be present.
     */
    @Override
    public void onBindViewHolder(OrderHistoryRecyclerViewPendingAdapter.ViewHolder holder, int position) {

        // The singular or plural word depends on the parsed count, so a non-numeric or missing
        // total_quantity throws here. For "2" the text reads "(2 items)", and for "1" it reads "(1
        // item)".
        if (Integer.parseInt(orderList.get(position).get("total_quantity"))>1){
            holder.tv_brand.setText(orderList.get(position).get("brand_name") + " (" +orderList.get(position).get("total_quantity") + " items)");

        }else {
            holder.tv_brand.setText(orderList.get(position).get("brand_name") + " (" +orderList.get(position).get("total_quantity") + " item)");
        }

        holder.tv_order_id.setText(orderList.get(position).get("order_id"));

        // The price text is whatever UtilityMethods.currencyRupeeWithComa returns for the raw
        // amount string.
        holder.net_price.setText(UtilityMethods.currencyRupeeWithComa(orderList.get(position).get("amount")));
        // The checks ignore case and run in order. "Ordered" becomes "Pending" in yellow, and
        // "Rejected" or "Cancelled" is red. "Approved" and every unmatched status are green and
        // keep their own text.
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
            // The header shows only when this date differs from the previous row's. For [d1, d1,
            // d2], rows 0 and 2 get a header and row 1 does not, which assumes the rows are
            // grouped by date.
            String date = orderList.get(position).get("date");
            String previousOrderDate = orderList.get(position - 1).get("date");
            // When date is null, date_tv is left as the last bind or the layout set it.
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

        // An empty allocation_id counts the same as a missing one and hides the allocated layout.
        if (orderList.get(position).get("allocation_id")!=null && !orderList.get(position).get("allocation_id").isEmpty())
            holder.lay_allocated.setVisibility(View.VISIBLE);
        else
            holder.lay_allocated.setVisibility(View.GONE);
    }


    /**
     * Returns the position as the id, so ids follow position and not the order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so a holder is recycled only for the row it was
     * created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * A null list reports zero rows.
     */
    @Override
    public int getItemCount() {
        return (orderList != null) ? orderList.size() : 0;
    }

    /**
     * Caches the row's child views by id once per inflated row. The casts assume
     * item_order_history holds these view types.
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

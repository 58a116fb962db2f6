/*
 * Renders a list of order maps into item_order_history rows for a RecyclerView. The caller
 * supplies the list through the constructor, and the adapter keeps that reference. RecyclerView
 * asks getItemCount for the size, builds rows with onCreateViewHolder, whose ViewHolder caches the
 * child views, and fills them in onBindViewHolder. A bind shows the brand and item count, order
 * id, amount, status with a coloured dot, and allocation marker from one map. It decides the date
 * header by comparing with the previous map.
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

public class OrderHistoryRecyclerViewRequestedAdapter extends RecyclerView.Adapter<OrderHistoryRecyclerViewRequestedAdapter.ViewHolder> {
    int value;
    /**
     * Orders to list, each a map from field names to string values. The constructor replaces it
     * with the caller's list, which may be null.
     */
    public ArrayList<HashMap<String,String>> orderList = new ArrayList<>();

    private Context context;
    private String filterString;

    /**
     * Saves the context for inflating rows and the caller's list, which stays shared with the
     * caller.
     */
    public OrderHistoryRecyclerViewRequestedAdapter(Context context, String filterString, ArrayList<HashMap<String,String>> orderList) {
        this.context = context;
        this.filterString = filterString;

        this.orderList = orderList;
    }

    @Override
    public OrderHistoryRecyclerViewRequestedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view =  LayoutInflater.from(context).inflate(R.layout.item_order_history, null);
        return new ViewHolder(view);
    }

    /**
     * Fills the holder from the map at position. brand_name, total_quantity, order_id, amount and
     * status must exist, since their values are used directly.
     */
    @Override
    public void onBindViewHolder(OrderHistoryRecyclerViewRequestedAdapter.ViewHolder holder, int position) {

        // Picks "item" or "items" from the parsed quantity, so a value that is not an integer
        // throws. For example, "4" shows "(4 items)" and "1" shows "(1 item)".
        if (Integer.parseInt(orderList.get(position).get("total_quantity"))>1){
            holder.tv_brand.setText(orderList.get(position).get("brand_name") + " (" +orderList.get(position).get("total_quantity") + " items)");

        }else {
            holder.tv_brand.setText(orderList.get(position).get("brand_name") + " (" +orderList.get(position).get("total_quantity") + " item)");
        }


        holder.tv_order_id.setText(orderList.get(position).get("order_id"));

        // Shows the result of UtilityMethods.currencyRupeeWithComa applied to the amount string.
        holder.net_price.setText(UtilityMethods.currencyRupeeWithComa(orderList.get(position).get("amount")));
        // Matching ignores case. "Ordered" is relabelled "Pending" with a yellow dot, and Rejected
        // and Cancelled get red. Approved and any status not listed get green, keeping their own
        // text.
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
            // The header marks where the date changes from the row above. Rows [d1, d1, d1, d2]
            // show it at 0 and 3, which relies on dates being grouped in the list.
            String date = orderList.get(position).get("date");
            String previousOrderDate = orderList.get(position - 1).get("date");
            // On a null date neither branch runs, so the header keeps its prior text and
            // visibility.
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


        // A missing or empty allocation_id hides the allocated layout, and any other value shows
        // it.
        if (orderList.get(position).get("allocation_id")!=null && !orderList.get(position).get("allocation_id").isEmpty())
            holder.lay_allocated.setVisibility(View.VISIBLE);
        else
            holder.lay_allocated.setVisibility(View.GONE);

    }


    /**
     * Ids are the positions themselves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The view type equals the position, so each row has its own type and holders are not shared
     * between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * A null list gives a count of zero.
     */
    @Override
    public int getItemCount() {
        return (orderList != null) ? orderList.size() : 0;
    }

    /**
     * Caches this row's child views, found by id once per inflation. The casts expect
     * item_order_history to define views of these types.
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

/*
 * Binds order rows, given as maps from field names to strings, into item_order_history rows.
 * RecyclerView calls getItemCount, creates rows through onCreateViewHolder and fills them in
 * onBindViewHolder. The bind sets a brand line with an item count, the order id, a formatted
 * amount, and status text with a coloured dot. It also sets a date header that depends on the
 * previous row and an allocated marker. The list passed to the constructor is stored by reference
 * and read on every bind.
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

public class OrderHistoryRecyclerViewRejectedAdapter extends RecyclerView.Adapter<OrderHistoryRecyclerViewRejectedAdapter.ViewHolder> {
    int value;
    /**
     * Order rows to display. The constructor replaces this default with the caller's list, which
     * may be null, and the adapter keeps the same reference.
     */
    public ArrayList<HashMap<String,String>> orderList = new ArrayList<>();

    private Context context;
    private String filterString;

    /**
     * Stores the context used for inflation and the caller's order list without copying it.
     */
    public OrderHistoryRecyclerViewRejectedAdapter(Context context, String filterString, ArrayList<HashMap<String,String>> orderList) {
        this.context = context;
        this.filterString = filterString;

        this.orderList = orderList;
    }

    @Override
    public OrderHistoryRecyclerViewRejectedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view =  LayoutInflater.from(context).inflate(R.layout.item_order_history, null);
        return new ViewHolder(view);
    }

    /**
     * Binds one order map. Apart from date and allocation_id, each key read here has to be
     * present, because methods are called on its value.
     */
    @Override
    public void onBindViewHolder(OrderHistoryRecyclerViewRejectedAdapter.ViewHolder holder, int position) {

        // The quantity is parsed as an int, so it must be numeric. "5" with brand_name "Tea"
        // yields "Tea (5 items)", and "1" yields "Tea (1 item)".
        if (Integer.parseInt(orderList.get(position).get("total_quantity"))>1){
            holder.tv_brand.setText(orderList.get(position).get("brand_name") + " (" +orderList.get(position).get("total_quantity") + " items)");

        }else {
            holder.tv_brand.setText(orderList.get(position).get("brand_name") + " (" +orderList.get(position).get("total_quantity") + " item)");
        }


        holder.tv_order_id.setText(orderList.get(position).get("order_id"));

        // The amount string is passed to UtilityMethods.currencyRupeeWithComa, and that result
        // becomes the price text.
        holder.net_price.setText(UtilityMethods.currencyRupeeWithComa(orderList.get(position).get("amount")));
        // Case-insensitive status mapping: "Ordered" shows "Pending" with yellow, and Rejected or
        // Cancelled shows red. Approved and any other status show green with the original text.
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
            // Compares this row's date with the previous row's, so one header appears per run of
            // equal dates. Rows [d1, d2, d2] show headers at 0 and 1 only.
            String date = orderList.get(position).get("date");
            String previousOrderDate = orderList.get(position - 1).get("date");
            // A null date skips both branches, and date_tv keeps its current state.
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

        // Shows lay_allocated only for a non-null, non-empty allocation_id.
        if (orderList.get(position).get("allocation_id")!=null && !orderList.get(position).get("allocation_id").isEmpty())
            holder.lay_allocated.setVisibility(View.VISIBLE);
        else
            holder.lay_allocated.setVisibility(View.GONE);

    }


    /**
     * The item id is simply the position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row a distinct view type, so holders are only reused at
     * the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Zero when the list is null.
     */
    @Override
    public int getItemCount() {
        return (orderList != null) ? orderList.size() : 0;
    }

    /**
     * Holds the row's child views, found once by id when a row is inflated. The casts depend on
     * item_order_history supplying matching types.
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

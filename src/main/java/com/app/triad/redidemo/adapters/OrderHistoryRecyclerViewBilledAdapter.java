/*
 * Renders a list of order summaries, each a map of string fields keyed by "brand_name",
 * "total_quantity", "status", "date", "allocation_id" and others, as order-history rows.
 * onBindViewHolder reads the map at its position and, for the date header, the one before it, so
 * the list's sequence determines which rows carry a date. The adapter keeps the exact list
 * reference given by its caller. The holder looks up its views once per inflated row.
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

public class OrderHistoryRecyclerViewBilledAdapter extends RecyclerView.Adapter<OrderHistoryRecyclerViewBilledAdapter.ViewHolder> {

    private Context context;
    int value;
    private String filterString;
    /**
     * Replaced in the constructor by the caller's list, which may be null; getItemCount returns 0
     * in that case.
     */
    public ArrayList<HashMap<String, String>> orderList = new ArrayList<>();

    public OrderHistoryRecyclerViewBilledAdapter(Context context, String filterString, ArrayList<HashMap<String, String>> list) {

        this.context = context;
        this.filterString = filterString;
        this.orderList = list;

    }

    @Override
    public OrderHistoryRecyclerViewBilledAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_order_history, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderHistoryRecyclerViewBilledAdapter.ViewHolder holder, int position) {

        // "total_quantity" must exist and parse as an int. Only values over 1 use "items": "5"
        // gives "Brand (5 items)", while "1" or "0" gives "Brand (1 item)".
        if (Integer.parseInt(orderList.get(position).get("total_quantity")) > 1){
            holder.tv_brand.setText(orderList.get(position).get("brand_name")+" ("+orderList.get(position).get("total_quantity")+" items)");
        }else{
            holder.tv_brand.setText(orderList.get(position).get("brand_name")+" ("+orderList.get(position).get("total_quantity")+" item)");

        }
        holder.tv_order_id.setText(orderList.get(position).get("order_id"));
        holder.net_price.setText(UtilityMethods.currencyRupeeWithComa(orderList.get(position).get("amount")));
        // "status" must be non-null, since equalsIgnoreCase is called on it in each test.
        // "Ordered", in any case, is shown as "Pending" with a yellow dot; every other status
        // keeps its own text.
        if (orderList.get(position).get("status").equalsIgnoreCase("Ordered")) {
            holder.status.setText("Pending");
            holder.dot.setImageResource(R.drawable.circle_yellow);

        } else if (orderList.get(position).get("status").equalsIgnoreCase("Rejected") || orderList.get(position).get("status").equalsIgnoreCase("Cancelled")) {
            holder.status.setText(orderList.get(position).get("status"));
            holder.dot.setImageResource(R.drawable.circle_red);
        } else if (orderList.get(position).get("status").equalsIgnoreCase("Approved")) {
            holder.status.setText(orderList.get(position).get("status"));
            holder.dot.setImageResource(R.drawable.circle_green);

        } else {
            holder.status.setText(orderList.get(position).get("status"));
            holder.dot.setImageResource(R.drawable.circle_green);
        }
        // Dates act as section headers. The first row always shows its date, and a later row hides
        // it when it equals the date of the row above; dates A, A, B show A, hide, then show B.
        if (position != 0) {
            String currentDatae = orderList.get(position).get("date");
            String compareDate = orderList.get(position - 1).get("date");

            // With a null date the header is left as it was, so a rebound holder keeps its
            // previous text and visibility.
            if (currentDatae != null) {
                if (currentDatae.equals(compareDate)) {
                    holder.date_tv.setVisibility(View.GONE);
                } else {
                    holder.date_tv.setText(currentDatae);
                    holder.date_tv.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.date_tv.setText(orderList.get(position).get("date"));
            holder.date_tv.setVisibility(View.VISIBLE);
        }
        // The allocated marker is shown only for a non-null, non-empty allocation id.
        if (orderList.get(position).get("allocation_id") != null && !orderList.get(position).get("allocation_id").isEmpty()) {

            holder.lay_allocated.setVisibility(View.VISIBLE);

        } else {
            holder.lay_allocated.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (orderList != null) {
            return orderList.size();
        } else {
            return 0;
        }
    }

    /**
     * Ids are positions, so an item's id changes if it moves.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means holders are pooled per position and never
        // reused for a different row.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * Instance initializers run after super(itemView), so itemView is already available for
         * these lookups.
         */
        public MyTextView tv_brand = (MyTextView) itemView.findViewById(R.id.tv_brand);
        public MyTextView tv_order_id = (MyTextView) itemView.findViewById(R.id.tv_order_id);
        public MyTextView net_price = (MyTextView) itemView.findViewById(R.id.net_price);
        ImageView dot = (ImageView) itemView.findViewById(R.id.dot);
        public MyTextView status = (MyTextView) itemView.findViewById(R.id.status);
        public MyTextView date_tv = (MyTextView) itemView.findViewById(R.id.date_tv);
        ImageView shipping_detials = (ImageView) itemView.findViewById(R.id.shipping_detials);
        public MyTextView details = (MyTextView) itemView.findViewById(R.id.details);
        LinearLayout lay_allocated = (LinearLayout) itemView.findViewById(R.id.lay_allocated);


        ViewHolder(View itemView) {
            super(itemView);


        }
    }
}

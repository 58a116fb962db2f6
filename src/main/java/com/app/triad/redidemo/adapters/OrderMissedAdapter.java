/*
 * Fills item_order_missed rows from the data array of an OrderMissedModel. Each row shows the
 * brand name with an item count, the distributor name, the order id in parentheses, a date header
 * and an allocated marker. RecyclerView takes the row count from getItemCount, creates rows
 * through onCreateViewHolder and calls onBindViewHolder. That method indexes getData() at the row,
 * and at the row before it for the date header. The model is kept by reference from the
 * constructor, and no status text or dot colour is set here.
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
import com.app.triad.redidemo.models.OrderMissedModel;

public class OrderMissedAdapter extends RecyclerView.Adapter<OrderMissedAdapter.ViewHolder> {
    int value;
    /**
     * Source of all rows. getData() must return a non-null array whenever the model itself is
     * non-null.
     */
    OrderMissedModel orderHistoryModel;
    private Context context;

    public OrderMissedAdapter(Context context, OrderMissedModel orderHistoryModel) {
        this.orderHistoryModel = orderHistoryModel;
        this.context = context;
    }

    @Override
    public OrderMissedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view =  LayoutInflater.from(context).inflate(R.layout.item_order_missed, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderMissedAdapter.ViewHolder holder, int position) {

        // getTotal_quantity must parse as an int. "3" gives "(3 items)", while "1" or less gives
        // "(1 item)".
        if (Integer.parseInt(orderHistoryModel.getData()[position].getTotal_quantity())>1){
            holder.tv_brand.setText(orderHistoryModel.getData()[position].getBrand().getName() + " (" +orderHistoryModel.getData()[position].getTotal_quantity() + " items)");

        }else {
            holder.tv_brand.setText(orderHistoryModel.getData()[position].getBrand().getName() + " (" +orderHistoryModel.getData()[position].getTotal_quantity() + " item)");
        }

        holder.distri_name_missed.setText(orderHistoryModel.getData()[position].getDistributor_data().getName());

        // The order id is wrapped in parentheses, so "42" is shown as "(42)".
        holder.tv_order_id.setText("(" + orderHistoryModel.getData()[position].getOrder_id() + ")");

        // Show the date header only for the first order of each date
        if (position != 0) {
            // equals is called on this date, so it must be non-null for every row after the first.
            // For [d1, d1, d2], the header shows at rows 0 and 2.
            String date = orderHistoryModel.getData()[position].getDate();
            String previousOrderDate = orderHistoryModel.getData()[position - 1].getDate();
            if (date.equals(previousOrderDate)) {
                holder.date_tv.setVisibility(View.GONE);
            } else {

                holder.date_tv.setText(date);
                holder.date_tv.setVisibility(View.VISIBLE);
            }
        } else {
            holder.date_tv.setText(orderHistoryModel.getData()[position].getDate());
            holder.date_tv.setVisibility(View.VISIBLE);
        }


        // Shows the allocated layout only for a non-null, non-empty allocation id.
        if (orderHistoryModel.getData()[position].getAllocation_id()!=null && !orderHistoryModel.getData()[position].getAllocation_id().isEmpty())
            holder.lay_allocated.setVisibility(View.VISIBLE);
        else
            holder.lay_allocated.setVisibility(View.GONE);
    }


    /**
     * Uses the position as the stable id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a holder is reused only for its own row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * A null model gives zero rows. A non-null model reports its data array's length.
     */
    @Override
    public int getItemCount() {
        return (orderHistoryModel != null) ? orderHistoryModel.getData().length : 0;
    }

    /**
     * Looks up the item_order_missed child views once per inflated row. The casts need views of
     * these types under these ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public MyTextView tv_brand;
        public MyTextView tv_order_id;
        public MyTextView status,date_tv,details,distri_name_missed;
        ImageView dot;
        ImageView shipping_detials;
        LinearLayout lay_allocated;


        ViewHolder(View v) {
            super(v);

            tv_brand = (MyTextView) itemView.findViewById(R.id.tv_brand);
            tv_order_id = (MyTextView) itemView.findViewById(R.id.tv_order_id);
            dot = (ImageView) itemView.findViewById(R.id.dot);
            status = (MyTextView) itemView.findViewById(R.id.status);
            date_tv = (MyTextView) itemView.findViewById(R.id.date_tv);
            shipping_detials = itemView.findViewById(R.id.shipping_detials);
            details =  itemView.findViewById(R.id.details);
            distri_name_missed =  itemView.findViewById(R.id.distri_name_missed);
            lay_allocated = (LinearLayout) itemView.findViewById(R.id.lay_allocated);

        }


    }
}

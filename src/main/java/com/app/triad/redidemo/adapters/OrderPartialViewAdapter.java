/*
 * Displays one row per product of a partial order: the product name, one quantity in the
 * missed-quantity view, and the ordered quantity beside it. The array is given once in the
 * constructor and read on every bind, and a null array gives an empty list. Each quantity is
 * parsed only to check it. The original string is what gets displayed, so negative or unparsable
 * values become blank without stopping the rest of the row from binding.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.models.OrderPartialModel;

public class OrderPartialViewAdapter extends RecyclerView.Adapter<OrderPartialViewAdapter.ViewHolder> {

    private Context context;
    /**
     * Rows backing the list. It may be null, which getItemCount turns into zero rows.
     */
    OrderPartialModel.Data.Products[] orderPartialModel;
    /**
     * Holds the row most recently inflated by onCreateViewHolder. Binding always goes through the
     * holder instead.
     */
    View view;

    public OrderPartialViewAdapter(Context context, OrderPartialModel.Data.Products[] licenseArrayList ) {
        this.orderPartialModel = licenseArrayList;
        this.context = context;
    }


    /**
     * Returning the position gives every row its own view type, so a holder built for one position
     * is only reused at that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Item ids are simply positions, so an id follows the slot in the list, not the product in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public OrderPartialViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        view = LayoutInflater.from(context).inflate(R.layout.item_order_partial_view,null);
        OrderPartialViewAdapter.ViewHolder holder = new OrderPartialViewAdapter.ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_product_name.setText(orderPartialModel[position].getProduct_data().getName());
        String quantity = orderPartialModel[position].getQuantity();
        String order_quantity = orderPartialModel[position].getOrder_quantity();
        // A negative count is shown as blank, while zero is shown as "0". A value that fails to
        // parse is shown as blank and logged, without affecting the other value.
        try {
            if (Integer.parseInt(quantity)<0){
                holder.tv_qty_desc.setText("");
            }
            else {
                // The original string is shown, not the parsed number. For example, "07" parses to
                // 7, passes the check, and is displayed as "07".
                holder.tv_qty_desc.setText(quantity);

            }
        }catch (NumberFormatException e){
            holder.tv_qty_desc.setText("");
            Log.w("OrderPartialViewAdapter", "Unparsable quantity at position " + position, e);
        }
        try {
            if (Integer.parseInt(order_quantity)<0){
                holder.tv_qty_order.setText("");
            }
            else {
                holder.tv_qty_order.setText(order_quantity);

            }
        }catch (NumberFormatException e){
            holder.tv_qty_order.setText("");
            Log.w("OrderPartialViewAdapter", "Unparsable order quantity at position " + position, e);
        }


    }

    @Override
    public int getItemCount() {
        if (orderPartialModel !=null) return orderPartialModel.length;
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(view) in the constructor, so itemView is already set
         * when these lookups execute.
         */
        MyTextView tv_product_name = itemView.findViewById(R.id.tv_product_name);
        /**
         * The field that displays the quantity is bound to the view whose id is tv_qty_missed.
         */
        MyTextView tv_qty_desc = itemView.findViewById(R.id.tv_qty_missed);
        MyTextView tv_qty_order = itemView.findViewById(R.id.tv_qty_order);


        ViewHolder(View view) {
            super(view);

        }

    }

}

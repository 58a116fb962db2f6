/*
 * Shows one row per ordered product: its name, a styled "quantity x unit price" line and the line
 * total, with rows marked as modified given a different background. The adapter keeps the products
 * array its caller passes in and reads it by position in onBindViewHolder. The nested holder looks
 * up its three text views once, when the row is inflated.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.models.OrderHistoryModel;
import com.app.triad.redidemo.utility.UtilityMethods;

public class OrderHistoryItemDetailsAdapter extends RecyclerView.Adapter<OrderHistoryItemDetailsAdapter.ViewHolder> {
    OrderHistoryModel.Data.Products[] orderHistoryModel;
    /**
     * Rebuilt on every bind, so it only ever holds the most recently bound row's quantity text.
     */
    Spannable wordtoSpan;
    private Context context;
    View view;

    public OrderHistoryItemDetailsAdapter(Context context, OrderHistoryModel.Data.Products[] orderHistoryModel) {
        this.orderHistoryModel = orderHistoryModel;
        this.context = context;

    }

    @Override
    public OrderHistoryItemDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.item_order_history_item_details, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderHistoryItemDetailsAdapter.ViewHolder holder, int position) {

        holder.tv_product_name.setText(orderHistoryModel[position].getProduct_data().getName());
        String qty = orderHistoryModel[position].getQuantity();
        // The quantity must parse as an int, or parseInt throws NumberFormatException. Zero or
        // negative quantities clear both price fields instead, which also keeps the division below
        // from dividing by zero.
        if (Integer.parseInt(qty) > 0) {

            // Integer division truncates the unit price: amount "250" with quantity "2" gives 125,
            // and amount "251" with quantity "2" also gives 125.
            int unitPrice = (Integer.parseInt(orderHistoryModel[position].getAmount()) / (Integer.parseInt(orderHistoryModel[position].getQuantity())));

            String unit_qty = qty + " x " + UtilityMethods.currencyRupeeWithComa(String.valueOf(unitPrice));
            // The quantity is a parsed integer and so contains no "x", so parts[0] is always the
            // quantity plus its trailing space. For "12 x ..." that makes l1 equal to 3.
            String[] parts = unit_qty.split("x");

            int l1 = parts[0].length();

            wordtoSpan = new SpannableString(unit_qty);

            // The colour covers the quantity and its trailing space (0 to l1), while the 1.2x size
            // boost below covers only the digits (0 to l1 - 1).
            wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MainActivity.context, R.color.colorPrimary)), 0, l1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new RelativeSizeSpan(1.2f), 0, l1 - 1, 0);

            holder.tv_qty_desc.setText(wordtoSpan);
            holder.tv_net_amount.setText(UtilityMethods.currencyRupeeWithComa(orderHistoryModel[position].getAmount()));
        } else {
            holder.tv_qty_desc.setText("");
            holder.tv_net_amount.setText("");
        }
        // getModified() must not return null, since equals is called on it. Both branches set a
        // colour, so a rebound holder never keeps an earlier background.
        if (orderHistoryModel[position].getModified().equals("yes")) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.glass));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

    }

    @Override
    public int getItemCount() {
        // A null array is shown as an empty list.
        if (orderHistoryModel != null) {

            return orderHistoryModel.length;
        } else {

            return 0;
        }
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView pools holders per position and
        // reuses a holder only for that same position.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        /**
         * Field initializers run after super(itemView) has stored the view, so itemView is already
         * set when these lookups run.
         */
        MyTextView tv_product_name = (MyTextView) itemView.findViewById(R.id.tv_product_name);
        MyTextView tv_qty_desc = (MyTextView) itemView.findViewById(R.id.tv_qty_desc);
        MyTextView tv_net_amount = (MyTextView) itemView.findViewById(R.id.tv_net_amount);


        ViewHolder(View itemView) {
            super(itemView);


        }
    }
}

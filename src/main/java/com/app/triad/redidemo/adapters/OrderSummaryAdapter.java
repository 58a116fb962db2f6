/*
 * Lists the products picked for an order and lets the user expand a row or delete it. Each product
 * is a map with the keys name, qty, selling_price, mrp and id, and a row shows quantity times unit
 * price with their product as the net amount. Deleting works on static state in
 * OrderSummaryFragment and OrderAddFragment. It subtracts the line total from the running total
 * and refreshes the total label, resets the product's quantity to "0" in both product lists, then
 * removes the entry from selectedProductList and redraws. When no entries remain, the hosting
 * activity's back stack is popped.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.CreateOrderActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.fragment.OrderAddFragment;
import com.app.triad.redidemo.fragment.OrderSummaryFragment;
import com.app.triad.redidemo.utility.UtilityMethods;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderSummaryAdapter extends RecyclerView.Adapter<OrderSummaryAdapter.ViewHolder> {

    private Context context;
    ArrayList<HashMap<String, String>> arrayList;
    View view;
    Spannable wordtoSpan;

    public OrderSummaryAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }


    /**
     * One view type per position, so a holder is only reused at the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public OrderSummaryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        view = LayoutInflater.from(context).inflate(R.layout.item_order_summary, null);
        OrderSummaryAdapter.ViewHolder holder = new OrderSummaryAdapter.ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_product_name.setText(arrayList.get(position).get("name"));
        String qty = arrayList.get(position).get("qty");
        String selling_price = arrayList.get(position).get("selling_price");
        String mrp = arrayList.get(position).get("mrp");
        // Joins the raw quantity string with the formatted unit price. For example, qty "2" gives
        // "2 x " followed by the formatted selling price.
        String product_name = qty + " x " + UtilityMethods.currencyRupeeWithComa(selling_price);
        holder.tv_qty_desc.setText(product_name);
        try {
            // Worked example: qty "3" and selling_price "1200" give 3600. If either fails to
            // parse, the exception is thrown here, so the tv_mrp and tv_dp labels are skipped and
            // keep whatever text they had, while the net amount shows "-".
            int netAmount = (Integer.parseInt(qty) * Integer.parseInt(selling_price));
            holder.tv_net_amount.setText(UtilityMethods.currencyRupeeWithComa(netAmount));
            holder.tv_mrp.setText(UtilityMethods.currencyRupeeWithComa(mrp));
            holder.tv_dp.setText(UtilityMethods.currencyRupeeWithComa(selling_price));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            holder.tv_net_amount.setText("-");
        }
        // Tapping the row toggles the details panel. Any state other than VISIBLE, including
        // INVISIBLE, switches it to VISIBLE.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.layout_tile_details.getVisibility() == View.VISIBLE) {
                    holder.layout_tile_details.setVisibility(View.GONE);
                } else {
                    holder.layout_tile_details.setVisibility(View.VISIBLE);
                }
            }
        });
        holder.delete_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The position is read when delete is tapped rather than taken from the bind,
                    // because removals shift later rows. qty and selling_price come from
                    // selectedProductList at that position, so that list must line up with this
                    // adapter's rows. If parsing fails here, nothing below runs: the total is
                    // unchanged and no list is touched.
                    OrderSummaryFragment.total_amount = OrderSummaryFragment.total_amount - (Integer.parseInt(OrderSummaryFragment.selectedProductList.get(holder.getAdapterPosition()).get("qty"))
                            * Integer.parseInt(OrderSummaryFragment.selectedProductList.get(holder.getAdapterPosition()).get("selling_price")));
                    OrderSummaryFragment.tv_net_price_summary.setText(UtilityMethods.currencyRupeeWithComa(OrderSummaryFragment.total_amount));

                    // Setting i to the size ends the loop after the first product with a matching
                    // id, so only that one entry is reset to "0".
                    for (int i = 0; i < OrderAddFragment.tempProductsList.size(); i++) {
                        if (arrayList.get(holder.getAdapterPosition()).get("id").equals(OrderAddFragment.tempProductsList.get(i).get("id"))) {
                            OrderAddFragment.tempProductsList.get(i).put("qty", "0");
                            i = OrderAddFragment.tempProductsList.size();
                        }
                    }

                    // Same first-match reset, applied to OrderAddFragment.productsList.
                    for (int i = 0; i < OrderAddFragment.productsList.size(); i++) {
                        if (arrayList.get(holder.getAdapterPosition()).get("id").equals(OrderAddFragment.productsList.get(i).get("id"))) {
                            OrderAddFragment.productsList.get(i).put("qty", "0");
                            i = OrderAddFragment.productsList.size();
                        }
                    }

                    // Removal comes after the id lookups because they read the row at this same
                    // position.
                    OrderSummaryFragment.selectedProductList.remove(holder.getAdapterPosition());
                    // Rebinds every row rather than animating a single removal.
                    OrderSummaryAdapter.this.notifyDataSetChanged();
                    // Once the last product is removed, the summary is popped off the back stack.
                    // The context is the CreateOrderActivity that hosts the summary.
                    if (OrderSummaryFragment.selectedProductList.size() < 1) {
                        ((CreateOrderActivity) context).getSupportFragmentManager().popBackStack();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Shown when a quantity or price cannot be parsed. The stored total itself is
                    // left as it was.
                    OrderSummaryFragment.tv_net_price_summary.setText("-");
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        if (arrayList != null) return arrayList.size();
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MyTextView tv_product_name = itemView.findViewById(R.id.tv_product_name);
        MyTextView tv_qty_desc = itemView.findViewById(R.id.tv_qty_desc);
        MyTextView tv_net_amount = itemView.findViewById(R.id.tv_net_amount);
        MyTextView tv_mrp = itemView.findViewById(R.id.tv_mrp);
        MyTextView tv_dp = itemView.findViewById(R.id.tv_dp);
        ImageView delete_product = itemView.findViewById(R.id.delete_product);
        LinearLayout layout_tile_details = itemView.findViewById(R.id.layout_tile_details);

        ViewHolder(View view) {
            super(view);

        }

    }

}

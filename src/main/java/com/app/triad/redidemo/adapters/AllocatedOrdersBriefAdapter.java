/*
 * Lists the products of one allocated order in a RecyclerView, showing the name, a
 * quantity-times-unit-price line and the line total. The total is computed from the quantity and
 * amount strings, first as ints and then as decimals when either does not parse as an int.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.utility.UtilityMethods;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class AllocatedOrdersBriefAdapter extends RecyclerView.Adapter<AllocatedOrdersBriefAdapter.ViewHolder> {
    private Context context;
    ArrayList<HashMap<String, String>> arrayList;

    /**
     * Holds the last inflated row; ViewHolder reads its children through itemView, not through
     * this field.
     */
    View view;

    public AllocatedOrdersBriefAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
        this.arrayList = arrayList;
        this.context = context;

    }

    @Override
    public AllocatedOrdersBriefAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = LayoutInflater.from(context).inflate(R.layout.item_allocated_order_brief, null);
        AllocatedOrdersBriefAdapter.ViewHolder holder = new AllocatedOrdersBriefAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(AllocatedOrdersBriefAdapter.ViewHolder holder, int i) {
        holder.tv_product_name.setText(arrayList.get(i).get("product_name"));
        // Shows quantity and unit price as text; for example, quantity "3" and amount "50" give "3
        // x " followed by 50 in rupee format.
        holder.tv_qty.setText(arrayList.get(i).get("quantity") + " x "+ UtilityMethods.currencyRupeeWithComa(arrayList.get(i).get("amount")));
        try {
            // The line total is quantity × amount as ints, so 3 × 50 = 150. Non-integer text such
            // as "50.5" throws NumberFormatException, which falls back to a decimal product. Products
            // above Integer.MAX_VALUE wrap around.
            holder.tv_amount.setText(UtilityMethods.currencyRupeeWithComa(Integer.parseInt(arrayList.get(i).get("quantity")) * Integer.parseInt(arrayList.get(i).get("amount"))));
        }catch (NumberFormatException e){
            // Decimal fallback: quantity "2" and amount "12.5" give 25.0. If a value still won't
            // parse, or a key is missing, both exceptions are caught and the total text is left as
            // it was.
            try {
                holder.tv_amount.setText(UtilityMethods.currencyRupeeWithComa(new BigDecimal(arrayList.get(i).get("quantity")).multiply(new BigDecimal(arrayList.get(i).get("amount"))).toPlainString()));
            } catch (NumberFormatException | NullPointerException ignored) {
            }
        }
    }

    @Override
    public int getItemCount() {
        return (arrayList != null ? arrayList.size() : 0);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is reused only at the position it was created
        // for.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MyTextView tv_product_name = itemView.findViewById(R.id.tv_product_name);
        MyTextView tv_qty = itemView.findViewById(R.id.tv_qty);
        MyTextView tv_amount = itemView.findViewById(R.id.tv_amount);

        ViewHolder(View view) {
            super(view);
        }
    }
}

/*
 * Displays products as rows of a name and a selling price. Before display, the price is passed
 * through UtilityMethods.currencyRupeeWithComa. The list of string maps is held by reference and
 * read at bind time.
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

import java.util.ArrayList;
import java.util.HashMap;

public class ProductViewAdapter extends RecyclerView.Adapter<ProductViewAdapter.ViewHolder> {
    ArrayList<HashMap<String, String>> arrayList;
    private Context context;

    public ProductViewAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type keeps holders separate per position, so a holder is
        // never rebound to a different row.
        return (position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item root's layout_ attributes are applied.
        View v = LayoutInflater.from(context).inflate(R.layout.item_product_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.product_name.setText(arrayList.get(position).get("name"));
        // The "selling_price" value, which is null when the key is missing, goes to the formatter
        // unchanged, and the result is shown in the view named mrp.
        String price = arrayList.get(position).get("selling_price");

        holder.mrp.setText(UtilityMethods.currencyRupeeWithComa(price));

    }


    @Override
    public int getItemCount() {

        // A null list counts as empty, so the RecyclerView shows no rows.
        if (this.arrayList != null)
            return this.arrayList.size();
        else
            return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public MyTextView product_name;
        public MyTextView mrp;

        ViewHolder(final View v) {
            super(v);
            this.product_name = (MyTextView) itemView.findViewById(R.id.product_name);
            this.mrp = (MyTextView) itemView.findViewById(R.id.mrp);

        }
    }
}

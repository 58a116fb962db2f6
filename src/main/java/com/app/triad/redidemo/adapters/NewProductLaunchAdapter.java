/*
 * Shows new product launches in a RecyclerView. Each row takes product_name, date and brand_name
 * from one map in productList.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class NewProductLaunchAdapter extends RecyclerView.Adapter<NewProductLaunchAdapter.ViewHolder> {
    View v;
    private Context context;
    public ArrayList<HashMap<String,String>> productList;

    public NewProductLaunchAdapter(Context context, ArrayList<HashMap<String,String>> productList) {
       this.productList=productList;
       this.context=context;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never gives a holder to a different
        // position and creates one holder per position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row's XML layout params are not applied; v keeps
        // only the most recently created row.
        v = LayoutInflater.from(context).inflate(R.layout.item_new_product_launch, null);
        return new NewProductLaunchAdapter.ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return productList != null ? productList.size() : 0;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Keys map to views under different names: product_name goes to tv_scheme and brand_name
        // to tv_distributor_name.
        holder.tv_scheme.setText(productList.get(position).get("product_name"));
        holder.tv_date.setText(productList.get(position).get("date"));
        holder.tv_distributor_name.setText(productList.get(position).get("brand_name"));
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These field initializers run after super(v) has set itemView, so the lookups see the
         * inflated row.
         */
        public MyTextView tv_distributor_name=(MyTextView) itemView.findViewById(R.id.tv_distributor_name),tv_scheme=(MyTextView) itemView.findViewById(R.id.tv_scheme)
                ,tv_date=(MyTextView) itemView.findViewById(R.id.tv_date);


        ViewHolder(View v) {
            super(v);
        }
    }


}

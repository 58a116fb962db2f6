/*
 * Shows a brand's categories as rows of a name and an image, with the image fetched by Glide.
 * Tapping a row builds a CategoryItemsFragment whose arguments carry that row's "category_name",
 * "brandName" and "category_id". It then asks the MainActivity held in MainActivity.context to
 * switch to that fragment.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.fragment.CategoryItemsFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerViewDataListAdapter extends
        RecyclerView.Adapter<RecyclerViewDataListAdapter.SingleItemRowHolder> {

    private ArrayList<HashMap<String, String>> itemsList;
    private Context mContext;
    private View view;
    private Context cxt;

    public RecyclerViewDataListAdapter(Context context,
                                       ArrayList<HashMap<String, String>> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
        cxt = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_recycler_item, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);

        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {
        holder.tv_item_name.setText(itemsList.get(position).get("category_name"));

        // Glide is bound to MainActivity.applicationContext, so loads follow the application's
        // lifetime rather than this screen's.
        Glide.with(MainActivity.applicationContext)
                .load(itemsList.get(position).get("image"))
                .into(holder.imageView);

        // The listener captures the bound position and reads the list only when tapped, so it uses
        // whatever map sits at that index at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryItemsFragment frag = new CategoryItemsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("category_name", itemsList.get(position).get("category_name"));
                bundle.putString("brandName", itemsList.get(position).get("brandName"));
                bundle.putString("category_id", itemsList.get(position).get("category_id"));
                frag.setArguments(bundle);


                // MainActivity.context must hold a MainActivity instance. Any other Context makes
                // this cast throw ClassCastException.
                MainActivity mainActivity = (MainActivity) MainActivity.context;
                mainActivity.replaceFragment(frag, true, "Category Items", "Category Items");
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (this.itemsList != null)
            return this.itemsList.size();
        else
            return 0;

    }


    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        public TextView tv_item_name;
        public ImageView imageView;

        public SingleItemRowHolder(View view) {
            super(view);
            this.tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
            this.imageView = (ImageView) view.findViewById(R.id.imageView);
            // Each new holder overwrites this adapter-wide field, so it always refers to the most
            // recently created row view.
            RecyclerViewDataListAdapter.this.view = view;
        }

    }
}

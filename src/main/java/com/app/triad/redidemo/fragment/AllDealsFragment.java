/*
 * Shows the items handed over in the arguments as a vertical list with dividers, and on a tap
 * opens a CategoryDescriptionFragment for that item. The tapped row's map is the only data source:
 * its values are copied key by key into a new bundle, so the description screen receives exactly
 * the strings the list was given.
 */
package com.app.triad.redidemo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.CategoryItemsAdapter;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;
import com.app.triad.redidemo.utility.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class AllDealsFragment extends Fragment {

    /**
     * Built once; later onCreateView calls return this same view, so the adapter and the touch
     * listener are attached only the first time.
     */
    View rootView;

    private RecyclerView item_list;
    private CategoryItemsAdapter adapter;

    /**
     * Replaced by the list from the arguments; the adapter and the click handler read this same
     * object, so a tapped position points at the row that was drawn.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();

   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_all_deals, container, false);

            item_list = rootView.findViewById(R.id.item_list);

            // Tells RecyclerView that item changes do not alter its own size, so it can skip
            // re-measuring itself when items change.
            item_list.setHasFixedSize(true);
            item_list.setLayoutManager(new LinearLayoutManager(MainActivity.context, RecyclerView.VERTICAL, false));
            item_list.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, LinearLayoutManager.VERTICAL, 16));

            Bundle bundle = getArguments();

            // Arguments are required and must hold an ArrayList of string maps under "item_list".
            list = (ArrayList<HashMap<String, String>>) bundle.getSerializable("item_list");

            adapter = new CategoryItemsAdapter(MainActivity.context,list, 0, null);
            item_list.setAdapter(adapter);

            item_list.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    try {

                        // Hides the host's search icon before moving on, and only when the
                        // activity has created that icon.
                        if (MainActivity.iv_search != null) {
                            MainActivity.iv_search.setVisibility(View.GONE);
                        }

                        // Each value is copied by key from the tapped row, and a key missing from
                        // the row is stored as null.
                        Bundle bundle = new Bundle();
                        bundle.putString("sub_category_id", list.get(position).get("sub_category_id"));
                        bundle.putString("image", list.get(position).get("image"));
                        bundle.putString("sub_category_name", list.get(position).get("sub_category_name"));
                        bundle.putString("product_id", list.get(position).get("product_id"));
                        bundle.putString("product_name", list.get(position).get("product_name"));
                        bundle.putString("category_id", list.get(position).get("category_id"));
                        bundle.putString("category_name", list.get(position).get("category_name"));
                        bundle.putString("brandName", list.get(position).get("brandName"));
                        bundle.putString("bestPrice", list.get(position).get("bestPrice"));
                        bundle.putString("onOffer", list.get(position).get("onOffer"));
                        bundle.putString("ratingStars", list.get(position).get("ratingStars"));
                        bundle.putString("returnAvailable", list.get(position).get("returnAvailable"));
                        bundle.putString("short_desc", list.get(position).get("short_desc"));
                        bundle.putString("long_desc", list.get(position).get("long_desc"));
                        bundle.putString("sellers", list.get(position).get("sellers"));
                        bundle.putString("seller_ratings", list.get(position).get("seller_ratings"));
                        bundle.putString("rating_seller",list.get(position).get("rating_seller"));
                        bundle.putString("distributor_name", list.get(position).get("distributor_name"));
                        bundle.putString("minimum_quantity", list.get(position).get("minimum_quantity"));
                        bundle.putString("more_images", list.get(position).get("more_images"));

                        Fragment fragment = new CategoryDescriptionFragment();
                        fragment.setArguments(bundle);
                        ((MainActivity) MainActivity.context).replaceFragment(fragment, true, "Category Description", "Category Description");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
        }

        return rootView;
    }

}

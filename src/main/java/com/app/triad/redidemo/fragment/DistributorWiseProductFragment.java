/*
 * Shows one product's details from the fragment arguments and, under them, a one-column list of
 * distributors that offer it. The header comes from the product's image, price, brand, offer flag,
 * rating and return flag. The distributor rows are a fixed in-memory list that getData1 fills
 * before the adapter is built. Tapping a row merges the product fields with that row's price,
 * seller rating, distributor name and minimum quantity into a new Bundle. The host, reached
 * through the AddFragmentCallBack captured in onAttach, then swaps in a
 * CategoryDescriptionFragment built from that Bundle.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.DistributorWiseProductsAdapter;
import com.app.triad.redidemo.customfonts.MyHeadingText;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.utility.RecyclerItemClickListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class DistributorWiseProductFragment extends Fragment {

    /**
     * Each row is a map keyed by distributor_name, bestPrice, ratingStars, sellers, seller_ratings
     * and minimum_quantity. The adapter and the click listener share this list, so a click
     * position indexes straight into it.
     */
    ArrayList<HashMap<String, String>> distributorList = new ArrayList<>();
    /**
     * Taken unchanged from the "more_images" argument and forwarded unchanged to the next screen.
     */
    String imagesUrls = "";
    public ImageView col1;
    public MyTextView title, price, brand, return_policy, sale, rating;
    /**
     * Read from the arguments in onCreateView and copied into the Bundle on each row click;
     * without arguments they all stay null.
     */
    String product_image, product_id, product_name, product_cost, sub_category_id, sub_category_name, str_brandName, cat_name, onOffer, ratingStars, returnAvailable, short_desc, long_desc, str_sellers, cat_id;

    /**
     * Set in onAttach and cleared in onDetach, so row clicks can only navigate while the fragment
     * is attached.
     */
    private AddFragmentCallBack mListener;
    View rootView;
    DistributorWiseProductsAdapter adapter;
    GridLayoutManager manager;
    MyHeadingText tv_title;
    Boolean isScrolling = false;
    /**
     * Recomputed on every scroll event from the grid manager: visible child count, total item
     * count and first visible position.
     */
    int currentItems, totalItems, scrollOutItems;


    public DistributorWiseProductFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AddFragmentCallBack; any other host fails at attach
        // time with a RuntimeException.
        if (context instanceof AddFragmentCallBack) {
            mListener = (AddFragmentCallBack) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the detached fragment no longer points at its activity.
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        // The inflated view is cached and returned as-is on later calls, so getData1 runs once per
        // instance and its appended rows are not added twice.
        if (rootView == null) {

            rootView = inflater.inflate(
                    R.layout.fragment_distributor_wise_product_fragment, container,
                    false);

            RecyclerView recyclerView = rootView.findViewById(R.id.category_list);
            tv_title = rootView.findViewById(R.id.tv_title);
            col1 = (ImageView) rootView.findViewById(R.id.col1);
             title = (MyTextView) rootView.findViewById(R.id.title);
             price = (MyTextView) rootView.findViewById(R.id.price);
              brand = (MyTextView) rootView.findViewById(R.id.brand);
            return_policy = (MyTextView) rootView.findViewById(R.id.return_policy);
            sale = (MyTextView) rootView.findViewById(R.id.sale);
            rating = (MyTextView) rootView.findViewById(R.id.rating);

            // With no arguments every product field stays null, and imagesUrls becomes null only
            // when the key is absent from a present bundle.
            Bundle bundle = getArguments();
            if (bundle!=null){
                str_brandName = bundle.getString("brandName");
                product_image = bundle.getString("image");
                product_id = bundle.getString("product_id");
                product_name = bundle.getString("product_name");
                sub_category_id = bundle.getString("sub_category_id");
                sub_category_name = bundle.getString("sub_category_name");
                product_cost = bundle.getString("bestPrice");
                short_desc = bundle.getString("short_desc");
                long_desc = bundle.getString("long_desc");
                str_sellers = bundle.getString("sellers");
                onOffer = bundle.getString("onOffer");
                ratingStars = bundle.getString("ratingStars");
                returnAvailable = bundle.getString("returnAvailable");
                cat_id = bundle.getString("category_id");
                cat_name = bundle.getString("category_name");
                imagesUrls = bundle.getString("more_images");

            }
            Glide.with(MainActivity.applicationContext).load(product_image).into(col1);

            // Prefixes the rupee sign to the raw string, so "5600" shows as "₹5600".
            price.setText("₹" + product_cost);
            title.setText(product_name);
            brand.setText("by " + str_brandName);

            // Objects.equals tolerates a null onOffer and simply hides the badge; only the exact
            // value "yes" shows it.
            if (Objects.equals(onOffer, "yes")) {
              sale.setVisibility(View.VISIBLE);
            } else {
               sale.setVisibility(View.GONE);
            }

            // A rating of 4 or more gets the green box, anything lower the yellow one; for example
            // "4.6" is green and "3.6" is yellow.
            if (Float.parseFloat(ratingStars) >= 4) {
                rating.setBackgroundResource(R.drawable.border_rating_box_green);
            }
            else {
                rating.setBackgroundResource(R.drawable.border_rating_box_yellow);
            }
            rating.setText(ratingStars);

            // Only the exact, case-sensitive "yes" counts as returnable.
            if (returnAvailable.equals("yes")) {
                return_policy.setText("Return available");
            } else {
                return_policy.setText("Return not available");
            }

            // The list already holds its three rows when the adapter is constructed on the next
            // lines.
            getData1();

            recyclerView.setHasFixedSize(true);
            // A span count of 1 gives a single column. The manager is kept in a field because the
            // scroll listener queries it.
            manager = new GridLayoutManager(getContext(), 1);
            recyclerView.setLayoutManager(manager);

            recyclerView.addItemDecoration(new DividerItemDecoration(MainActivity.context, DividerItemDecoration.VERTICAL));

            adapter = new DistributorWiseProductsAdapter(MainActivity.context, distributorList, 0,null);
            recyclerView.setAdapter(adapter);

            // isScrolling turns on only when the user starts dragging, and turns off once the last
            // item comes into view.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        isScrolling = true;
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    currentItems = manager.getChildCount();
                    totalItems = manager.getItemCount();
                    scrollOutItems = manager.findFirstVisibleItemPosition();

                    // end of list reached
                    if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                        // Example: 3 items, the first visible at position 1 and 2 children on
                        // screen gives 2 + 1 == 3, so the end is reached and the flag resets.
                        isScrolling = false;
                    }
                }
            });

            //item list on click listener
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Any exception while building the Bundle or navigating is printed and
                    // swallowed, leaving the current screen in place.
                    try {
                        // Product-level values come from this fragment's own fields, and the
                        // row-specific values come from the tapped row's map.
                        Bundle b = new Bundle();
                        b.putString("category_id", cat_id);
                        b.putString("image", product_image);
                        b.putString("category_name", cat_name);
                        b.putString("product_id", product_id);
                        b.putString("product_name", product_name);
                        b.putString("sub_category_id", sub_category_id);
                        b.putString("sub_category_name", sub_category_name);
                        b.putString("brandName", str_brandName);
                        // The next screen receives the tapped distributor's price rather than the
                        // product's best price from the arguments.
                        b.putString("bestPrice", distributorList.get(position).get("bestPrice"));
                        b.putString("onOffer", onOffer);
                        b.putString("ratingStars", ratingStars);
                        b.putString("returnAvailable", returnAvailable);
                        b.putString("short_desc", short_desc);
                        b.putString("long_desc", long_desc);
                        b.putString("sellers", str_sellers);
                        b.putString("seller_ratings", distributorList.get(position).get("seller_ratings"));
                        // The row's rating goes under "rating_seller", so "ratingStars" above
                        // still carries the product rating.
                        b.putString("rating_seller", distributorList.get(position).get("ratingStars"));
                        b.putString("distributor_name", distributorList.get(position).get("distributor_name"));
                        b.putString("minimum_quantity", distributorList.get(position).get("minimum_quantity"));

                        b.putString("more_images", imagesUrls);

                        CategoryDescriptionFragment categoryDescriptionFragment = new CategoryDescriptionFragment();
                        categoryDescriptionFragment.setArguments(b);
                        // Passes true along with the same string for both names, following the
                        // other navigation calls in these fragments.
                        mListener.replaceFragment(categoryDescriptionFragment, true, "Category Description", "Category Description");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));


        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Appends three fixed distributor maps to distributorList without clearing it, so each call
     * adds three more rows.
     */
    private void getData1() {
        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("distributor_name", "Kar98 Private LTD.");
        hashMap2.put("bestPrice", "5600");
        hashMap2.put("ratingStars", "4.6");
        hashMap2.put("sellers", "2 more sellers(₹5500 and above)");
        hashMap2.put("seller_ratings", "(12000 seller ratings)");
        hashMap2.put("minimum_quantity", "5");
        distributorList.add(hashMap2);

        HashMap<String, String> hashMap3 = new HashMap<>();
        hashMap3.put("distributor_name", "Magnum Mobile Solutions");
        hashMap3.put("bestPrice", "5700");
        hashMap3.put("ratingStars", "3.6");
        hashMap3.put("sellers", "2 more sellers(₹5500 and above)");
        hashMap3.put("seller_ratings", "(12000 seller ratings)");
        hashMap3.put("minimum_quantity", "10");
        distributorList.add(hashMap3);

        HashMap<String, String> hashMap4 = new HashMap<>();
        hashMap4.put("distributor_name", "Northwind Traders");
        hashMap4.put("bestPrice", "5800");
        hashMap4.put("ratingStars", "4.2");
        hashMap4.put("sellers", "2 more sellers(₹5500 and above)");
        hashMap4.put("seller_ratings", "(12000 seller ratings)");
        hashMap4.put("minimum_quantity", "15");
        distributorList.add(hashMap4);
    }

}

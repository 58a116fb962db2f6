package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.SlidingImage_Adapter;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Product page of the shop-front, built from the string arguments its callers copy out of a
 * product row (the ARG_KEYS below). Add to cart and add to wish list put the product into
 * MainActivity.cartList / MainActivity.wishList and save that list in the default preferences
 * ("cart" / "wishList", as Gson JSON). Tapping the other-sellers line opens
 * DistributorWiseProductFragment with the same arguments.
 */
public class CategoryDescriptionFragment extends Fragment {

    /** The argument keys; a cart or wish-list entry keeps each of them under the same name. */
    private static final String[] ARG_KEYS = {"sub_category_id", "image", "sub_category_name", "product_id",
            "product_name", "category_id", "category_name", "brandName", "bestPrice", "onOffer", "ratingStars",
            "returnAvailable", "short_desc", "long_desc", "sellers", "seller_ratings", "rating_seller",
            "distributor_name", "minimum_quantity", "more_images"};

    private AddFragmentCallBack mListener;
    View rootView;
    /** The product as passed in, key by key (a missing argument is held as null). */
    HashMap<String, String> product = new HashMap<>();

    public CategoryDescriptionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once; returning from the sellers list shows the same page.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_category_description, container, false);
            UtilityMethods.backButtonWithHeadingOnBackPressed(rootView, "Product");

            Bundle bundle = getArguments();
            for (String key : ARG_KEYS) {
                product.put(key, bundle != null ? bundle.getString(key) : null);
            }

            // The pictures: every URL of more_images, or the main image when there are none.
            ArrayList<String> images = new ArrayList<>();
            String more_images = product.get("more_images");
            if (more_images != null) {
                for (String url : more_images.split(",")) {
                    if (!url.trim().isEmpty()) images.add(url.trim());
                }
            }
            if (images.isEmpty() && product.get("image") != null) {
                images.add(product.get("image"));
            }
            ViewPager pager_images = rootView.findViewById(R.id.pager_images);
            pager_images.setAdapter(new SlidingImage_Adapter(MainActivity.context, images, 1));

            ((MyTextView) rootView.findViewById(R.id.category_name)).setText(text("category_name"));
            ((MyTextView) rootView.findViewById(R.id.title)).setText(text("product_name"));
            ((MyTextView) rootView.findViewById(R.id.brand)).setText("by " + text("brandName"));
            ((MyTextView) rootView.findViewById(R.id.price)).setText("₹" + text("bestPrice"));
            // Only the exact text "yes" shows the badge, as on the other product screens.
            rootView.findViewById(R.id.sale).setVisibility("yes".equals(product.get("onOffer")) ? View.VISIBLE : View.GONE);

            // A rating of 4 or more gets the green box, a lower one the yellow box.
            MyTextView rating = rootView.findViewById(R.id.rating);
            rating.setText(text("ratingStars"));
            try {
                rating.setBackgroundResource(Float.parseFloat(text("ratingStars")) >= 4
                        ? R.drawable.border_rating_box_green : R.drawable.border_rating_box_yellow);
            } catch (NumberFormatException e) {
                rating.setVisibility(View.GONE);
            }
            ((MyTextView) rootView.findViewById(R.id.return_policy)).setText(
                    "yes".equals(product.get("returnAvailable")) ? "Return available" : "Return not available");
            ((MyTextView) rootView.findViewById(R.id.minimum_quantity)).setText("Minimum order quantity: " + text("minimum_quantity"));

            ((MyTextView) rootView.findViewById(R.id.distributor_name)).setText("Sold by " + text("distributor_name")
                    + (text("rating_seller").isEmpty() ? "" : " (" + text("rating_seller") + " ★)"));
            ((MyTextView) rootView.findViewById(R.id.seller_ratings)).setText(text("seller_ratings"));
            ((MyTextView) rootView.findViewById(R.id.short_desc)).setText(text("short_desc"));
            ((MyTextView) rootView.findViewById(R.id.long_desc)).setText(text("long_desc"));

            MyTextView sellers = rootView.findViewById(R.id.sellers);
            sellers.setText(text("sellers"));
            sellers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sellers list reads the same keys and opens this page again for the
                    // distributor the user picks.
                    Bundle b = new Bundle();
                    for (String key : ARG_KEYS) {
                        b.putString(key, product.get(key));
                    }
                    DistributorWiseProductFragment distributorWiseProductFragment = new DistributorWiseProductFragment();
                    distributorWiseProductFragment.setArguments(b);
                    mListener.replaceFragment(distributorWiseProductFragment, true, "Distributor Wise Product", "Distributor Wise Product");
                }
            });

            Button bt_add_to_cart = rootView.findViewById(R.id.bt_add_to_cart);
            bt_add_to_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cart needs a quantity; a new entry starts at the minimum order quantity.
                    HashMap<String, String> map = new HashMap<>(product);
                    map.put("quantity", product.get("minimum_quantity"));
                    // New cart items go to the front of the list, as a move from the wish list does.
                    MainActivity.cartList.add(0, map);
                    saveHashMap("cart", MainActivity.cartList);
                    MainActivity.iv_cart.setImageResource(R.drawable.cart_fill);
                    UtilityMethods.showToastMessage(MainActivity.context, "Added to cart");
                }
            });

            Button bt_add_to_wishlist = rootView.findViewById(R.id.bt_add_to_wishlist);
            bt_add_to_wishlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.wishList.add(0, new HashMap<>(product));
                    saveHashMap("wishList", MainActivity.wishList);
                    UtilityMethods.showToastMessage(MainActivity.context, "Added to wish list");
                }
            });
        }
        return rootView;
    }

    /** The argument's text, or "" when it was not passed. */
    private String text(String key) {
        String value = product.get(key);
        return value != null ? value : "";
    }

    /**
     * Stores the whole list under key in the default preferences as Gson JSON, the form
     * MainActivity reads the cart back in.
     */
    private void saveHashMap(String key, ArrayList<HashMap<String, String>> list) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MainActivity.context);
        settings.edit().putString(key, new Gson().toJson(list)).apply();
    }
}

/*
 * Menu screen with four tappable rows: price list, price drop, schemes and new product launches.
 * Each click builds a fresh target fragment and asks the host, via the AddFragmentCallBack
 * captured in onAttach, to replace the current screen, passing true and the same tag for both name
 * arguments. The layout and its click listeners are set up only on the first onCreateView, and
 * that cached view is returned afterwards.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.utility.UtilityMethods;

public class MarketNewsFragment extends Fragment {
    MyTextView price_drop, price_list, schemes, new_product_launches;
    private View mView;
    LinearLayout l_price_drop, l_schemes, l_product_launch, l_price_list;
    private AddFragmentCallBack mListener;

    public MarketNewsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caching the view means the listeners are attached once and survive returning to this
        // fragment.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_market_newss, container, false);

            price_drop = mView.findViewById(R.id.price_drop);
            price_list = mView.findViewById(R.id.price_list);
            schemes = mView.findViewById(R.id.schemes);
            new_product_launches = mView.findViewById(R.id.new_product_launches);
            UtilityMethods.backBlackOnBackPressed(mView);



            l_price_drop = mView.findViewById(R.id.l_price_drop);
            l_schemes = mView.findViewById(R.id.l_schemes);
            l_product_launch = mView.findViewById(R.id.l_product_launch);
            l_price_list = mView.findViewById(R.id.l_price_list);

            // A new fragment instance is created per tap, so repeated taps never reuse an earlier
            // instance.
            l_price_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PriceListFragment priceListFragment = new PriceListFragment();
                    mListener.replaceFragment(priceListFragment, true, "BrandPriceList", "BrandPriceList");

                }
            });
            l_price_drop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PriceDropFragment priceDropFragment = new PriceDropFragment();
                    mListener.replaceFragment(priceDropFragment, true, "PriceDrop", "PriceDrop");

                }
            });      l_schemes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SchemesFragment schemesFragment = new SchemesFragment();
                    mListener.replaceFragment(schemesFragment, true, "Schemes", "Schemes");

                }
            });      l_product_launch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewProductLaunchFragment newProductLaunchFragment = new NewProductLaunchFragment();
                    mListener.replaceFragment(newProductLaunchFragment, true, "NewProductLaunch", "NewProductLaunch");

                }
            });




        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same host requirement as the other fragments here: the activity must implement
        // AddFragmentCallBack or attaching throws.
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
        // Cleared on detach, so a click arriving after detach would find no listener to navigate
        // with.
        mListener = null;
    }

}

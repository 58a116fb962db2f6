/*
 * Shows an order confirmation: quantity and price come from the fragment arguments, an animated
 * drawable keeps replaying, and two buttons swap in the category screen or the order history
 * through MainActivity.replaceFragment. The view is inflated once and cached in mView, so coming
 * back to this fragment reuses the same widgets and listeners. A Handler drives the replay;
 * onResume restarts it and onPause stops it, so nothing is posted while the fragment is paused.
 */
package com.app.triad.redidemo.fragment;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;

public class OrderConfirmedFragment extends Fragment {
    private View mView;
    private ImageView imageView;
    private TextView quantity,price,trac_ordr,continue_shopping;
    private Handler handler;
    private Runnable restartRunnable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(mView == null){
            mView = inflater.inflate(R.layout.fragment_order_confirmed, container, false);
            // The layout's drawable must implement Animatable, because it is cast and started
            // below and in the runnable; any other drawable throws ClassCastException.
            imageView=(ImageView)mView.findViewById(R.id.imageView);
            quantity=(TextView)mView.findViewById(R.id.quantity);
            price=(TextView)mView.findViewById(R.id.price);
            trac_ordr=(TextView)mView.findViewById(R.id.track_order);
            continue_shopping=(TextView)mView.findViewById(R.id.continue_shopping);
            Bundle bundle=getArguments();
            if(bundle!=null){
                // A quantity argument of "3" shows as "3 items". PaymentFragment and
                // PDCFillingFragment pass the net price under "price".
                quantity.setText(bundle.getString("quantity")+" items");
                price.setText(bundle.getString("price"));
            }
            ((Animatable)imageView.getDrawable()).start();
            // Restart the animation every two seconds
            handler = new Handler();
            // The runnable posts itself again after each start, so a single post keeps it running
            // on the main thread until removeCallbacks clears it.
            restartRunnable = new Runnable() {
                @Override
                public void run() {
                    ((Animatable)imageView.getDrawable()).start();
                    handler.postDelayed(this, 2000);
                }
            };
            handler.postDelayed(restartRunnable, 2000);

            continue_shopping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryFragment fragment = new CategoryFragment();
                    ((MainActivity)MainActivity.context).replaceFragment(fragment,true,"category","category");
                }
            });

            trac_ordr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderHistoryListFragment fragment = new OrderHistoryListFragment();
                    ((MainActivity)MainActivity.context).replaceFragment(fragment,true,"order history","order history");
                }
            });

        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing before posting leaves exactly one pending copy, so the post made in
        // onCreateView and this one do not both run and double the rate.
        handler.removeCallbacks(restartRunnable);
        handler.postDelayed(restartRunnable, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loop; onResume starts it again.
        handler.removeCallbacks(restartRunnable);
    }

}

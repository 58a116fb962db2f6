package com.app.triad.redidemo.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.fragment.OrderAddFragment;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosts the order flow: OrderAddFragment first, then the summary, payment-mode and shipping
 * fragments, each swapped in through replaceFragment. The fragments reach this activity through
 * the statics below.
 */
public class CreateOrderActivity extends AppCompatActivity implements AddFragmentCallBack {

    public static Context context;
    /**
     * The intent's "bundle" extra, or null when started without one (bottom bar, order sections).
     * OrderAddFragment reads "allocation_id" (an allocated order to process, with its
     * distributor and "productList") or "flag_section" "dashboard" with
     * "section_distributor_code" (a distributor tapped on the dashboard).
     */
    public static Bundle bundle;
    /**
     * Distributors to order from. OrderAddFragment clears and fills it.
     */
    public static ArrayList<HashMap<String, String>> distrbutorList = new ArrayList<>();
    FrameLayout mFragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        context = this;
        bundle = getIntent().getBundleExtra("bundle");
        mFragmentContainer = findViewById(R.id.mFragmentContainer);
        // Not on the back stack, so Back from the first screen finishes the activity.
        replaceFragment(new OrderAddFragment(), false, "OrderAdd", "OrderAdd");
    }

    @Override
    public void replaceFragment(Fragment fragment, boolean addToBackStack, String back, String tag) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(mFragmentContainer.getId(), fragment, tag);
            if (addToBackStack) {
                transaction.addToBackStack(back);
            }
            // Network callbacks may call this after onSaveInstanceState.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

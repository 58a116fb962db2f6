/*
 * Payment step with two buttons. Next opens OrderConfirmedFragment and passes it the price and
 * quantity taken from this fragment's arguments. Back pops the fragment back stack when it has any
 * entries. The view is inflated once and then reused.
 */
package com.app.triad.redidemo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;

public class PaymentFragment extends Fragment {
    private TextView next, back;
    private View mView;
    private String price = "", quantity = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are read and listeners are wired only on this first pass; later calls return
        // the cached view unchanged. A missing argument key leaves price or quantity null.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_payment, container, false);
            Bundle bundle = getArguments();
            if (bundle != null) {
                price = bundle.getString("net_price");
                quantity = bundle.getString("quantity");
            }
            next = (TextView) mView.findViewById(R.id.next);
            back = (TextView) mView.findViewById(R.id.back);
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderConfirmedFragment fragment = new OrderConfirmedFragment();
                    Bundle bundle = new Bundle();
                    // The value that arrived as "net_price" is forwarded under the key "price".
                    bundle.putString("price", price);
                    bundle.putString("quantity", quantity);
                    fragment.setArguments(bundle);
                    ((MainActivity) MainActivity.context).replaceFragment(fragment, true, "a", "a");
                }
            });
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pops only when an entry exists, so with an empty back stack the tap does
                    // nothing.
                    if (((MainActivity) MainActivity.context).getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        ((MainActivity) MainActivity.context).getSupportFragmentManager().popBackStack();
                    }
                }
            });
            return mView;
        } else {
            return mView;
        }
    }
}

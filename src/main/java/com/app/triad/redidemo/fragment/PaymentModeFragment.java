/*
 * Shows the payment step of checkout: it totals the price, tax and delivery charge of the items
 * passed in its arguments, lets the user pick one of four payment modes, and moves on to the next
 * screen. The view and all totals are built once, in onCreateView, and kept in fields. The four
 * radio buttons are made mutually exclusive by their listeners. When clicked, the Next handler
 * reads the PDC button, the computed total and the item count, and forwards them with the item
 * list in a new Bundle.
 */
package com.app.triad.redidemo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PaymentModeFragment extends Fragment {
    /**
     * Cached root view, kept across onCreateView calls so the layout is inflated and the totals
     * are summed only once per fragment instance.
     */
    private View mView;


    String price_str = "", quantity_str = "", tax_str = "", product_name_str = "", returnAvaialble_str = "", desc_str = "", img_str = "", person_name_str = "",
            person_ph_str = "", person_address_str = "", address_mode_str = "", seller_name_str = "";
    private RadioButton credit_rb, debit_rb, cod_rb, PDC_rb;
    private TextView price, tot_price, del_price, order_tot_price, details, next, price_text, price_details_txt, tax_price;
    /**
     * Running sums over all ordered items, in whole rupees, plus the total item count. They start
     * at zero and are only ever added to, so summing a second time would double them.
     */
    int prc = 0, qty = 0, tax = 0, del = 0;
    private ArrayList<HashMap<String, String>> order_item_list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the fragment comes back from the back stack, the cached view is returned as is, and
        // the sums in the fields are not added to again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_payment_mode, container, false);

            credit_rb = mView.findViewById(R.id.credit_rb);
            debit_rb = mView.findViewById(R.id.debit_rb);
            cod_rb = mView.findViewById(R.id.cod_rb);
            price = mView.findViewById(R.id.price);
            tot_price = mView.findViewById(R.id.tot_price);
            del_price = mView.findViewById(R.id.del_price);
            order_tot_price = mView.findViewById(R.id.order_tot_price);
            details = mView.findViewById(R.id.details);
            next = mView.findViewById(R.id.next);
            price_text = mView.findViewById(R.id.price_text);
            price_details_txt = mView.findViewById(R.id.price_details_txt);
            tax_price = mView.findViewById(R.id.tax_price);
            PDC_rb = mView.findViewById(R.id.PDC_rb);

            // Loaded once here and reused by every tap on details.
            final Animation animShake = AnimationUtils.loadAnimation(MainActivity.context, R.anim.shake_anim);

            // With no arguments, the labels keep their layout text, the sums stay zero and the
            // list stays empty, yet Next still works and passes these values on.
            if (getArguments() != null) {

                order_item_list = (ArrayList<HashMap<String, String>>) getArguments().getSerializable("buyed_item_list");
                // Amounts are stored with a "Rs." prefix, so skip the first three characters
                for (int i=0; i<order_item_list.size(); i++){
                    // Each item's price is added as stored, not multiplied by its quantity; for
                    // example "Rs.250" adds 250. A remainder after the prefix that is not a plain
                    // integer makes parseInt throw.
                    prc = prc + Integer.parseInt(order_item_list.get(i).get("price").substring(3));
                    qty = qty + Integer.parseInt(order_item_list.get(i).get("quantity"));
                    tax = tax + Integer.parseInt(order_item_list.get(i).get("tax_price").substring(3));
                    del = del + Integer.parseInt(order_item_list.get(i).get("del_price").substring(3));
                }
                price.setText("Rs." + prc);
                tax_price.setText("Rs." + tax);
                del_price.setText("Rs." + del);
                price_text.setText("Price (" + qty + " items)");
                // The sum sits inside String.valueOf, so it is computed before being joined to the
                // prefix; with price 500, delivery 40 and tax 25, both labels read "Rs.565".
                tot_price.setText("Rs." + String.valueOf(prc + del + tax));
                order_tot_price.setText("Rs." + String.valueOf(prc +del + tax));
            }

            // Checking one mode unchecks the other three. Unchecking the other buttons calls their
            // listeners with false, which do nothing, so the listeners cannot trigger each other in
            // a loop.
            credit_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        debit_rb.setChecked(false);
                        cod_rb.setChecked(false);
                        PDC_rb.setChecked(false);
                    }
                }
            });

            debit_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        credit_rb.setChecked(false);
                        cod_rb.setChecked(false);
                        PDC_rb.setChecked(false);
                    }
                }
            });

            cod_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        debit_rb.setChecked(false);
                        credit_rb.setChecked(false);
                        PDC_rb.setChecked(false);
                    }
                }
            });

            PDC_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        cod_rb.setChecked(false);
                        credit_rb.setChecked(false);
                        debit_rb.setChecked(false);
                    }
                }
            });

            details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping details only shakes the price details text to draw the eye to it; it
                    // does not navigate.
                    price_details_txt.startAnimation(animShake);
                }
            });

            // Next goes on to the cheque form for PDC and to the payment screen otherwise, with
            // the order total and item count that OrderConfirmedFragment shows.
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The total is read back from its label, so the next screen receives the "Rs."
                    // prefix too, for example "Rs.565".
                    bundle.putString("net_price", order_tot_price.getText().toString());
                    bundle.putString("quantity", String.valueOf(qty));
                    bundle.putSerializable("buyed_item_list", order_item_list);
                    // Only the PDC button is checked here; credit, debit, cash on delivery or no
                    // selection at all lead to PaymentFragment.
                    Fragment fragment = PDC_rb.isChecked() ? new PDCFillingFragment() : new PaymentFragment();
                    fragment.setArguments(bundle);
                    ((MainActivity) MainActivity.context).replaceFragment(fragment, true, "payment", "payment");
                }
            });
        }

        return mView;
    }


}

/*
 * Shows the details of one ordered item from string arguments and passes them on to the return
 * screen. onCreateView inflates the layout once, binds its views, copies each argument into a
 * string field and into its TextView, and loads the product image with Glide. Tapping the return
 * view packs the same strings into a new Bundle for a ReturnFragment, which replaces this screen
 * through MainActivity.replaceFragment. The order id, date and payment-mode views are bound but
 * never given text, so they keep whatever the layout sets.
 */
package com.app.triad.redidemo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderItemInfoFragment extends Fragment {

    /**
     * Cached root view: inflation, binding and the click listener happen only on the first
     * onCreateView, and later calls return the same view.
     */
    private View mView;
    private TextView deliver_txt, order_txt, order_id, product_name, seller_name, net_price, price,
            return_item, quantity, deliver_date, order_date, person_name, person_address, person_ph, payment_mode,
            del_price, tot_price, tax_price, price_txt;
    private ImageView image;

    private LinearLayout track_ll;
    /**
     * These empty-string defaults remain only when the fragment has no arguments; otherwise each
     * field takes whatever getString returns for its key.
     */
    private String img_str = "", index_str = "", price_str = "", del_str = "", net_price_str = "", quantity_str = "",
            product_name_str = "", return_available_str = "",tax_price_str="";
    private String person_name_str = "", person_ph_str = "", person_address_str = "",seller_name_str="";


    private ArrayList<HashMap<String, String>> list = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_order_item_info, container, false);
            order_id = mView.findViewById(R.id.order_id);
            product_name = mView.findViewById(R.id.product_name);
            seller_name = mView.findViewById(R.id.seller_name);
            net_price = mView.findViewById(R.id.net_price);
            return_item = mView.findViewById(R.id.return_item);
            quantity = mView.findViewById(R.id.quantity);

            deliver_txt = mView.findViewById(R.id.deliver_txt);
            deliver_date = mView.findViewById(R.id.deliver_date);
            order_txt = mView.findViewById(R.id.order_text);
            order_date = mView.findViewById(R.id.order_date);

            person_name = mView.findViewById(R.id.person_name);
            person_address = mView.findViewById(R.id.person_address);
            person_ph = mView.findViewById(R.id.person_ph);
            price = mView.findViewById(R.id.price);
            del_price = mView.findViewById(R.id.del_price);
            tot_price = mView.findViewById(R.id.tot_price);
            payment_mode = mView.findViewById(R.id.payment_mode);
            track_ll = mView.findViewById(R.id.track_ll);
            image = mView.findViewById(R.id.image);

            tax_price = mView.findViewById(R.id.tax_price);
            price_txt = mView.findViewById(R.id.price_text);

            Bundle bundle1 = getArguments();
            // Every text view is filled only inside this block, so without arguments the views
            // keep their layout text.
            if (bundle1 != null) {

                img_str = bundle1.getString("image");
                index_str = bundle1.getString("index");
                price_str = bundle1.getString("price");
                del_str = bundle1.getString("del_price");
                net_price_str = bundle1.getString("net_price");
                quantity_str = bundle1.getString("quantity");
                product_name_str = bundle1.getString("product_name");
                return_available_str = bundle1.getString("returnAvailable");
                tax_price_str = bundle1.getString("tax_price");
                quantity_str = bundle1.getString("quantity");
                person_name_str = bundle1.getString("person_name");
                person_address_str = bundle1.getString("person_address");
                person_ph_str = bundle1.getString("person_phone");
                seller_name_str = bundle1.getString("seller_name");

                price.setText(price_str);
                product_name.setText(product_name_str);
                net_price.setText(net_price_str);
                // The total row shows the same net price string as the net price row; nothing here
                // adds the tax or delivery amounts.
                tot_price.setText(net_price_str);
                del_price.setText(del_str);
                tax_price.setText(tax_price_str);
                product_name.setText((product_name_str));
                // The quantity string is embedded as given, for example "3" becomes "Price (3
                // items)".
                price_txt.setText("Price ("+quantity_str+" items)");

                quantity.setText("Quantity : " + quantity_str);
                person_name.setText(person_name_str);
                person_address.setText(person_address_str);
                person_ph.setText(person_ph_str);
                seller_name.setText(seller_name_str);


            }


            // Loads img_str through the application context even when there were no arguments, in
            // which case the source is the empty string.
            Glide.with(MainActivity.applicationContext).load(img_str).into(image);

            return_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Most keys mirror the ones read from this fragment's arguments; the address
                    // mode and description keys carry index_str.
                    Bundle x = new Bundle();
                    x.putString("tax_price", tax_price_str);

                    x.putString("price", price_str);
                    x.putString("del_price", del_str);
                    x.putString("net_price", net_price_str);
                    x.putString("quantity", quantity_str);
                    x.putString("product_name", product_name_str);
                    x.putString("returnAvailable", return_available_str);
                    x.putString("image", img_str);
                    x.putString("desc", index_str);
                    x.putString("person_name", person_name_str);
                    x.putString("person_phone", person_ph_str);
                    x.putString("person_address", person_address_str);
                    x.putString("address_mode", index_str);
                    x.putString("index",index_str);
                    x.putString("seller_name",seller_name_str);

                    ReturnFragment returnFragment = new ReturnFragment();
                    returnFragment.setArguments(x);
                    ((MainActivity) MainActivity.context).replaceFragment(returnFragment, true, "return", "return");
                }
            });

        }

        return mView;
    }

}

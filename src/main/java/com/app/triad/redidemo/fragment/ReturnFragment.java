/*
 * Collects a return request for one ordered item. onCreateView binds the views once, copies the
 * item's details from the arguments into string fields, shows some of them, and fills the issue
 * spinner with three fixed reasons. On submit, those fields become a new map that is appended to
 * the static MainActivity.returnedList. The whole list is then saved as JSON in the default
 * SharedPreferences under "returnList", and the order at "index" in MainActivity.orderList is
 * marked "Return Requested".
 */
package com.app.triad.redidemo.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * It reads and writes MainActivity's static lists, so the activity's returnedList and orderList
 * must already exist before submit is pressed.
 */
public class ReturnFragment extends Fragment {
    /**
     * Cached so a recreated view reuses the same widgets and the same submit listener.
     */
    private View mView;
    private TextView order_id, product_name, seller_name, quantity, net_price, submit;
    private Spinner issue_spinner;
    private ImageView image;
    private String[] reasons = {"Product Does Not Match with Description", "Shipped Wrong Product", "Damaged Product"};
    /**
     * These start as "" but are overwritten from the arguments; Bundle.getString returns null for
     * a missing key, so absent keys become null values in the submitted map.
     */
    private String img_str = "", index_str = "",
            price_str = "", del_str = "", net_price_str = "", quantity_str = "",
            product_name_str = "", return_available_str = "", tax_price_str = "", person_name_str = "", person_ph_str = "", person_address_str = "", seller_name_str = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_retrun, container, false);
            order_id = mView.findViewById(R.id.order_id);
            product_name = mView.findViewById(R.id.product_name);
            seller_name = mView.findViewById(R.id.seller_name);
            quantity = mView.findViewById(R.id.quantity);
            net_price = mView.findViewById(R.id.net_price);
            submit = mView.findViewById(R.id.submit);
            issue_spinner = mView.findViewById(R.id.issue_spinner);
            image = mView.findViewById(R.id.image);

            Bundle bundle = getArguments();
            // Without arguments the fields stay "" and the views keep their layout text. index_str
            // must then still parse on submit.
            if (bundle != null) {
                img_str = bundle.getString("image");
                index_str = bundle.getString("index");
                price_str = bundle.getString("price");
                del_str = bundle.getString("del_price");
                net_price_str = bundle.getString("net_price");
                quantity_str = bundle.getString("quantity");
                product_name_str = bundle.getString("product_name");
                return_available_str = bundle.getString("returnAvailable");
                tax_price_str = bundle.getString("tax_price");
                person_name_str = bundle.getString("person_name");
                person_address_str = bundle.getString("person_address");
                person_ph_str = bundle.getString("person_phone");
                seller_name_str = bundle.getString("seller_name");

                product_name.setText(product_name_str);
                seller_name.setText(bundle.getString("seller_name"));
                net_price.setText(net_price_str);
                // Shown with a prefix, for example "Quantity : 3".
                quantity.setText("Quantity : " + quantity_str);
                // Glide is given the application context, so the load is not tied to this
                // fragment's lifecycle.
                Glide.with(MainActivity.applicationContext)
                        .load(bundle.getString("image")).into(image);
            }
            // The spinner lists the reasons array in order; the first entry is selected by
            // default.
            ArrayAdapter adapter = new ArrayAdapter(MainActivity.context, android.R.layout.simple_spinner_dropdown_item, reasons);
            issue_spinner.setAdapter(adapter);

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> data = new HashMap<>();
                    data.put("image", img_str);
                    data.put("price", price_str);
                    data.put("del_price", del_str);
                    data.put("net_price", net_price_str);
                    data.put("quantity", quantity_str);
                    data.put("product_name", product_name_str);
                    data.put("tax_price", tax_price_str);
                    data.put("person_name", person_name_str);
                    data.put("person_address", person_address_str);
                    data.put("person_phone", person_ph_str);
                    data.put("seller_name", seller_name_str);

                    // Appends a new entry once; submit is disabled so the same return is not
                    // stored twice.
                    submit.setEnabled(false);
                    MainActivity.returnedList.add(data);
                    // The whole list is serialized again on each submit, not just the new entry.
                    saveHashMap("returnList", MainActivity.returnedList);

                    // index_str must be a decimal integer within orderList's bounds, or parseInt
                    // or get throws. The status change is made only in memory; orderList is not
                    // saved here.
                    MainActivity.orderList.get(Integer.parseInt(index_str)).put("status", "Return Requested");
                }
            });
        }
        return mView;
    }

    /**
     * Serializes the list with Gson into a JSON array of string maps, for example
     * [{"image":"…","price":"…"}], and replaces any value already stored under key. apply()
     * commits in memory at once and writes to disk in the background.
     */
    private void saveHashMap(String key, ArrayList<HashMap<String, String>> obj) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        editor.putString(key, json);
        editor.apply();
    }
}

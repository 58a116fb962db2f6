/*
 * Shows an order before payment: the delivery contact and address, one row per item with a
 * quantity control, and totals. Items come from the "buyed_item_list" argument. The address comes
 * from MainActivity.addressList at the index stored under " saved index address", or the first
 * entry when none is stored. Each item adds a flat 100 to the tax total. Add and subtract change a
 * row's quantity, but never below its starting value, and the totals are recomputed from every
 * row. Next copies the rows, with their current quantities and the chosen address, into a new list
 * for PaymentModeFragment.
 */
package com.app.triad.redidemo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.LoginActivity;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import static com.app.triad.redidemo.activities.MainActivity.addressList;
import static com.app.triad.redidemo.activities.MainActivity.applicationContext;
import static com.app.triad.redidemo.activities.MainActivity.context;

public class OrderConfirmFragment extends Fragment {

    /**
     * The name, mobile and address views are static so the static setadresses can fill them. They
     * point at the views of the most recently created instance.
     */
    private static TextView name;
    private static TextView mobile;
    private TextView address_mode;
    private static TextView address;
    private TextView change_address;
    private View mView;
    private TextView next;
    private TextView order_net_price;
    private static String default_adress_index;
    /**
     * Keeps its last value when the preference is empty, but setadresses uses index 0 in that
     * case.
     */
    private static int address_index;
    private TextView tax_price;
    private Bundle b;
    private LinearLayout container_ll;
    private ArrayList<HashMap<String, String>> item_list = new ArrayList<>();
    /**
     * net_price and tax are summed once while the view is built. dynamic_net_price is rebuilt from
     * the displayed row totals on every add or subtract tap.
     */
    int dynamic_net_price = 0, net_price = 0, tax = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_order_confirm, container, false);

            name = mView.findViewById(R.id.name);
            mobile = mView.findViewById(R.id.mobile);
            address_mode = mView.findViewById(R.id.address_mode);
            address = mView.findViewById(R.id.address);
            change_address = mView.findViewById(R.id.change_address);
            order_net_price = mView.findViewById(R.id.order_net_price);
            tax_price = mView.findViewById(R.id.tax_price);
            next = mView.findViewById(R.id.next);
            container_ll = mView.findViewById(R.id.container_layout);
            // Runs before the arguments are read. addressList must hold the stored index, or at
            // least one entry, or the lookup throws.
            setadresses();
            b = getArguments();
            if (b != null) {

                // Without arguments item_list stays empty, so no rows are added and both totals
                // show Rs.0.
                item_list = (ArrayList<HashMap<String, String>>) getArguments().getSerializable("buyed_item_list");

            }


            for (int i = 0; i < item_list.size(); i++) {

                // For example, items priced 250 × 2 and 100 × 1 give net_price 600 and tax 200, so
                // the labels read "Rs.800" and "Rs.600+Rs.200".
                net_price = net_price + (Integer.parseInt(item_list.get(i).get("bestPrice")) * Integer.parseInt(item_list.get(i).get("quantity")));
                tax = tax + 100;
                // Rows are added in item_list order, so row p of container_ll matches item_list
                // entry p when Next is pressed.
                addMoreRequest(item_list.get(i).get("sub_category_name"), item_list.get(i).get("short_desc"), item_list.get(i).get("image"), item_list.get(i).get("bestPrice"),
                        item_list.get(i).get("quantity"));

            }

            order_net_price.setText("Rs." + String.valueOf(net_price + tax));
            tax_price.setText("Rs." + net_price + "+Rs." + tax);


            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ArrayList<HashMap<String, String>> buyed_item_list = new ArrayList<>();

                    // Without a saved address index the first address is used, as in setadresses()
                    String saved_index = PreferenceConfigration.getPreference(" saved index address");
                    int current_index = saved_index.equals("") ? 0 : Integer.parseInt(saved_index);
                    // Each row's current quantity and total come from its views, and the other
                    // fields come from the matching item_list entry.
                    for (int p = 0; p < container_ll.getChildCount(); p++) {

                        View child = container_ll.getChildAt(p);
                        TextView quantity = child.findViewById(R.id.quantity);
                        TextView product_total_price = child.findViewById(R.id.product_total_price);

                        HashMap<String, String> map = new HashMap<>();

                        map.put("product_name", item_list.get(p).get("product_name"));
                        map.put("product_tot_price", product_total_price.getText().toString());
                        map.put("returnAvailable", item_list.get(p).get("returnAvailable"));

                        // This replaces the "product_name" put above, so the map ends up holding
                        // the sub-category name.
                        map.put("product_name", item_list.get(p).get("sub_category_name"));
                        map.put("desc", item_list.get(p).get("short_desc"));
                        map.put("image", item_list.get(p).get("image"));
                        map.put("seller_name", item_list.get(p).get("sellers"));
                        // Tax and delivery are fixed strings per item and are not taken from the
                        // totals above.
                        map.put("tax_price", "Rs.100");
                        map.put("price", product_total_price.getText().toString());
                        map.put("del_price", "Rs.50");
                        map.put("quantity", quantity.getText().toString());
                        // Every item gets the same contact and address, taken from current_index.
                        map.put("person_name", addressList.get(current_index).get("contact_person_name"));
                        map.put("person_phone", addressList.get(current_index).get("contact_mobile"));
                        map.put("person_address", addressList.get(current_index).get("address") + "," + addressList.get(current_index).get("city")
                                + "(" + addressList.get(current_index).get("state") + ") - " + addressList.get(current_index).get("pincode"));
                        map.put("address_mode", "Home");

                        buyed_item_list.add(map);

                    }

                    Fragment fragment = new PaymentModeFragment();
                    Bundle bundle = new Bundle();
                    // PaymentModeFragment receives the built list under the same key this fragment
                    // reads.
                    bundle.putSerializable("buyed_item_list", buyed_item_list);
                    fragment.setArguments(bundle);
                    ((MainActivity) context).replaceFragment(fragment, true, "payment mode", "payment mode");
                }
            });

            change_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) context).replaceFragment(new ChangeAddressFragment(), true, "Change Address", "Change Address");
                }
            });


        }
        return mView;
    }

    /**
     * Static, so it can refresh the address views without an instance. It writes to the static
     * views, so a view must have been inflated first.
     */
    public static void setadresses() {
        default_adress_index = PreferenceConfigration.getPreference(" saved index address");


        // Only a non-empty stored value is parsed; the same check below then picks between that
        // index and entry 0.
        if (!default_adress_index.equals("")) {
            address_index = Integer.parseInt(default_adress_index);
        }

        if (!default_adress_index.equals("")) {
            name.setText(addressList.get(address_index).get("contact_person_name"));

            address.setText(addressList.get(address_index).get("address") + "," + addressList.get(address_index).get("city") + "(" + addressList.get(address_index).get("state") + ") - " + addressList.get(address_index).get("pincode"));
            mobile.setText(addressList.get(address_index).get("contact_mobile"));
        } else {
            name.setText(addressList.get(0).get("contact_person_name"));
            address.setText(addressList.get(0).get("address") + "," + addressList.get(0).get("city") + "(" + addressList.get(0).get("state") + ") - " + addressList.get(0).get("pincode"));
            mobile.setText(addressList.get(0).get("contact_mobile"));
        }

    }

    /**
     * Inflates one item row and appends it to container_ll. Its quantity starts at qty, which also
     * becomes the lowest value allowed. m_qty is a one-element array so the click listeners can
     * change it.
     */
    private void addMoreRequest(String pname, String desc, String image, String p_price, String qty) {

        try {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            LinearLayout item = (LinearLayout) inflater.inflate(R.layout.cart_list_item_layout, null);

            final TextView product_name = item.findViewById(R.id.product_name);
            final TextView product_desc = item.findViewById(R.id.product_desc);
            ImageView product_img = item.findViewById(R.id.product_img);
            final TextView product_price = item.findViewById(R.id.product_price);
            final TextView product_total_price = item.findViewById(R.id.product_total_price);
            TextView subtract = item.findViewById(R.id.subtract);
            final TextView quantity = item.findViewById(R.id.quantity);
            TextView add = item.findViewById(R.id.add);
            final int min_qty;
            final int[] m_qty = new int[1];

            // Replaced on the next line by pname.
            product_name.setText(item_list.get(0).get("sub_category_name"));

            product_name.setText(pname);
            product_desc.setText(desc);
            product_price.setText("Rs." + p_price + " (per pc.)");
            quantity.setText(qty);

            m_qty[0] = Integer.parseInt(qty);
            min_qty = Integer.parseInt(qty);
            // The row total is price × quantity, for example Rs.250 × 2 gives "Rs.500". The "Rs."
            // prefix is what the total recalculation strips off.
            product_total_price.setText("Rs." + String.valueOf(Integer.parseInt(p_price) * Integer.parseInt(qty)));

            // Loads the image with the application context rather than the fragment.
            Glide.with(applicationContext).load(image).into(product_img);

            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dynamic_net_price = 0;
                    m_qty[0] = m_qty[0] + 1;
                    quantity.setText(String.valueOf(m_qty[0]));
                    product_total_price.setText("Rs." + (m_qty[0] * Integer.parseInt(p_price)));
                    for (int p = 0; p < container_ll.getChildCount(); p++) {

                        View child = container_ll.getChildAt(p);
                        TextView product_total = child.findViewById(R.id.product_total_price);

                        // substring(3) removes the "Rs." prefix, so "Rs.500" adds 500. Every row
                        // total must keep that exact prefix.
                        dynamic_net_price = dynamic_net_price + Integer.parseInt(product_total.getText().toString().substring(3));
                    }
                    // Totals are recomputed from every row's displayed total, not from item_list.
                    // The tax stays 100 per item, as in the first totals.
                    order_net_price.setText("Rs." + String.valueOf(dynamic_net_price + tax));
                    tax_price.setText("Rs." + dynamic_net_price + "+Rs." + tax);
                }
            });

            subtract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    int displayQuantity = Integer.parseInt(quantity.getText().toString());

                    // The quantity can't go below its starting value. For example, starting at 2,
                    // add gives 3, subtract gives 2, and another subtract only shows the toast.
                    if (displayQuantity == min_qty) {

                        Toast.makeText(context, "Min quantity for this order is " + min_qty, Toast.LENGTH_SHORT).show();


                    } else {
                        dynamic_net_price = 0;
                        m_qty[0] = m_qty[0] - 1;
                        quantity.setText(String.valueOf(m_qty[0]));
                        product_total_price.setText("Rs." + (m_qty[0] * Integer.parseInt(p_price)));
                        for (int p = 0; p < container_ll.getChildCount(); p++) {

                            View child = container_ll.getChildAt(p);
                            TextView product_total = child.findViewById(R.id.product_total_price);

                            dynamic_net_price = dynamic_net_price + Integer.parseInt(product_total.getText().toString().substring(3));
                        }
                        order_net_price.setText("Rs." + String.valueOf(dynamic_net_price + tax));
                        tax_price.setText("Rs." + dynamic_net_price + "+Rs." + tax);
                    }
                }
            });

            // Reached only if every parse above succeeded; an exception skips adding the row.
            container_ll.addView(item);

        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every resume. Without a stored login mobile number (saved as "id"),
        // LoginActivity is started with action "order_fragment".
        if (PreferenceConfigration.getPreference("id").isEmpty()) {

            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("action", "order_fragment");
            startActivity(intent);
        }
    }
}

/*
 * Shows a form for a new business shipping address, fills its pickers from bundled JSON assets and
 * posts the entries to the server. onCreateView inflates the layout once, loads the area
 * suggestions and the state list, and wires the listeners. Picking a state reloads the district
 * suggestions and the city spinner for that state. The submit button runs a chain of field checks
 * that stops at the first failure with a toast, and only when all pass calls apiAddAddress. That
 * call disables the button until a reply comes, and on success stores the returned address id and
 * pops back to the previous fragment.
 */
package com.app.triad.redidemo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressAddFragment extends Fragment {

    private TextView back, next;
    /**
     * Every one of these is checked on submit except bus_landmark, which is sent as typed and may
     * be empty.
     */
    EditText et_your_name, et_mobile, bus_shop_name, bus_pincode, bus_address, bus_landmark;
    /**
     * Free-text fields with suggestion dropdowns, so any typed value is accepted; the dropdown
     * only offers entries loaded from the assets.
     */
    public AutoCompleteTextView bus_district, bus_area;
    /**
     * Spinners whose position 0 holds a placeholder entry; submission requires both to be moved
     * off it.
     */
    AppCompatSpinner bus_state, bus_city;
    /**
     * Optional label for the address, sent without any check.
     */
    EditText bus_address_name;
    /**
     * Cached root view, so the inflation, view lookups and listener setup in onCreateView happen
     * once per fragment instance.
     */
    private View mView;

    /**
     * Backing lists for the adapters. The adapters hold these same list objects, so the loaders
     * clear and refill them in place rather than replacing them.
     */
    ArrayList<String> list_area = new ArrayList<>(), list_state_bus = new ArrayList<>(), list_district_bus = new ArrayList<>(), list_city_bus = new ArrayList<>();
    /**
     * districtAdapter_bus is rebuilt on every state change; the other three are created once in
     * onCreateView.
     */
    ArrayAdapter areaAdapter, districtAdapter_bus, bus_state_adapter, bus_city_adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the view; later calls return the cached mView unchanged.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_address_add, container, false);

            next = mView.findViewById(R.id.tv_add_address);
            back = mView.findViewById(R.id.back);
            et_your_name = mView.findViewById(R.id.et_your_name);
            et_mobile = mView.findViewById(R.id.et_mobile);
            bus_shop_name = mView.findViewById(R.id.shop_name);
            bus_district = mView.findViewById(R.id.bus_district);
            bus_area = mView.findViewById(R.id.bus_area);
            bus_pincode = mView.findViewById(R.id.pincode);
            bus_address = mView.findViewById(R.id.bus_address);
            bus_landmark = mView.findViewById(R.id.bus_landmark);
            bus_state = mView.findViewById(R.id.bus_state);
            bus_city = mView.findViewById(R.id.bus_city);
            bus_address_name = mView.findViewById(R.id.bus_address_name);

            UtilityMethods.backBlackOnBackPressed(mView);

            // Both lists are filled before their adapters are created below, so the area
            // suggestions and state entries are present on first display.
            selectAreas();
            addStateBus();

            areaAdapter = new ArrayAdapter(MainActivity.context, android.R.layout.simple_dropdown_item_1line, list_area);
            bus_area.setAdapter(areaAdapter);

            bus_state_adapter = new ArrayAdapter(MainActivity.context, R.layout.support_simple_spinner_dropdown_item, list_state_bus);
            bus_state.setAdapter(bus_state_adapter);

            // The city list is still empty here; addCitiesBus fills it after a state is picked and
            // notifies this adapter.
            bus_city_adapter = new ArrayAdapter(MainActivity.context, R.layout.support_simple_spinner_dropdown_item, list_city_bus);
            bus_city.setAdapter(bus_city_adapter);


            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) MainActivity.context).getSupportFragmentManager().popBackStack();
                }
            });

            // Android can also call this for the initial placeholder selection when the spinner is
            // first shown; the position check inside ignores that case.
            bus_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 is the "Select State" placeholder
                    if (bus_state.getSelectedItemPosition() != 0) {
                        // Both pickers are reloaded for the new state; the city list is rebuilt in
                        // place with "Select City" at index 0.
                        addDistrictsBus();
                        addCitiesBus();
                        // Returning the city spinner to its placeholder means a city chosen under
                        // the previous state cannot be submitted with the new one.
                        if (list_city_bus.size() > 0) {
                            bus_city.setSelection(0);
                        }
                        // Clears the district typed or picked for the previous state, since its
                        // suggestions no longer apply.
                        bus_district.setText("");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Checks run in a fixed order and only the first failing one is reported, e.g. an
            // empty shop name together with a 9-digit mobile shows only "Enter Shop Name".
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isEmpty trims first, so a field holding only spaces counts as empty.
                    if (!isEmpty(bus_shop_name)) {
                        if (!isEmpty(et_your_name)) {
                            if (!isEmpty(et_mobile)) {
                                // Counts every character of the raw text, with no trimming here,
                                // so spaces count toward the 10.
                                if (et_mobile.getText().toString().length() == 10) {
                                    // Position 0 of each spinner is the placeholder added by
                                    // addStateBus and addCitiesBus.
                                    if (bus_state.getSelectedItemPosition() != 0) {
                                        if (bus_city.getSelectedItemPosition() != 0) {
                                            // District and area are free text, so any non-blank
                                            // value passes even if it is not in the suggestion
                                            // list.
                                            if (!isEmpty(bus_district)) {
                                                if (!isEmpty(bus_area)) {
                                                    if (!isEmpty(bus_pincode)) {
                                                        // Same raw-length rule as the mobile number,
                                                        // requiring exactly 6 characters.
                                                        if (bus_pincode.getText().toString().length() == 6) {
                                                            if (!isEmpty(bus_address)) {
                                                                // Reached only when every check above passes;
                                                                // landmark and address name are never checked.
                                                                apiAddAddress();
                                                            } else {
                                                                UtilityMethods.showToastMessage(MainActivity.context, "Enter Your Business Address");
                                                            }
                                                        } else {
                                                            UtilityMethods.showToastMessage(MainActivity.context, "Enter 6 Digit Business Pincode");
                                                        }
                                                    } else {
                                                        UtilityMethods.showToastMessage(MainActivity.context, "Enter Your Business Pincode");
                                                    }
                                                } else {
                                                    UtilityMethods.showToastMessage(MainActivity.context, "Enter Your Business Area");
                                                }
                                            } else {
                                                UtilityMethods.showToastMessage(MainActivity.context, "Enter Your Business District");
                                            }
                                        } else {
                                            UtilityMethods.showToastMessage(MainActivity.context, "Enter Business City");
                                        }
                                    } else {
                                        UtilityMethods.showToastMessage(MainActivity.context, "Enter Business State");
                                    }
                                } else {
                                    UtilityMethods.showToastMessage(MainActivity.context, "Enter Your 10 digit contact no.");
                                }
                            } else {
                                UtilityMethods.showToastMessage(MainActivity.context, "Enter Your Contact no.");
                            }
                        } else {
                            UtilityMethods.showToastMessage(MainActivity.context, "Enter Your Name");
                        }
                    } else {
                        UtilityMethods.showToastMessage(MainActivity.context, "Enter Shop Name");
                    }
                }
            });
        }

        return mView;
    }

    /**
     * Builds the JSON body from the form, posts it, and handles the reply on the UI thread, since
     * views may only be touched there. The button is disabled first so further taps do nothing
     * while the request is pending; status "0", the error paths and the failure callback re-enable
     * it, while success leaves the fragment instead.
     */
    private void apiAddAddress() {
        JSONObject paramObject = new JSONObject();
        String requestBody = "";
        next.setEnabled(false);
        try {
            paramObject.put("your_name", et_your_name.getText().toString());
            paramObject.put("mobile", et_mobile.getText().toString());
            paramObject.put("address_name", bus_address_name.getText().toString());
            paramObject.put("shop_name", bus_shop_name.getText().toString());
            paramObject.put("shop_no_complex", "a");
            // The contact fields repeat the name and mobile entered above; the form has no
            // separate contact inputs.
            paramObject.put("contact_person_name", et_your_name.getText().toString());
            paramObject.put("contact_mobile", et_mobile.getText().toString());
            paramObject.put("address", bus_address.getText().toString());
            paramObject.put("business_district", bus_district.getText().toString());
            paramObject.put("business_area", bus_area.getText().toString());
            paramObject.put("landmark", bus_landmark.getText().toString());
            paramObject.put("pincode", bus_pincode.getText().toString());
            // The state is the upper-cased name shown in the spinner and the city the name from
            // cities.json; neither can be a placeholder because submission checks both positions.
            paramObject.put("state", bus_state.getSelectedItem().toString());
            paramObject.put("city", bus_city.getSelectedItem().toString());
            paramObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            paramObject.put("device", "Device : " + PreferenceConfigration.getPreference("device"));

            requestBody = paramObject.toString();
        } catch (Exception e) {
            next.setEnabled(true);
        }

        String url = "https://shop.example/api/retailer/add-address";
        OKhttpConnect.doPostRequestWithoutLoader(url, requestBody, new HTTPcallback() {
            @Override
            public void onResponse(String response) {

                // A null or empty reply is handled like a failure: the button is re-enabled and a
                // generic toast is shown.
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws JSONException when status or message is missing, which
                        // leads to the generic error toast below.
                        String status = jsonObject.getString("status");
                        String msg = jsonObject.getString("message");
                        // A status other than "0", "2" or "-1" matches no case, so nothing happens
                        // and the button stays disabled.
                        switch (status) {
                            // Status "0": the server's message is shown and the form stays open
                            // for another attempt.
                            case "0":
                                ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UtilityMethods.showToastMessage(MainActivity.context, msg);
                                        next.setEnabled(true);
                                    }
                                });
                                break;
                            // Status "2": the returned address_id is stored under the
                            // address_id_saved preference, then the fragment is popped.
                            case "2":
                                final String message = jsonObject.getString("message");
                                // Read before posting to the UI thread, so a missing address_id
                                // throws here and goes to the JSONException path.
                                final String address_id = jsonObject.getString("address_id");
                                ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PreferenceConfigration.setPreference("address_id_saved", address_id);
                                        UtilityMethods.showToastMessage(MainActivity.context, message);
                                        ((MainActivity) MainActivity.context).getSupportFragmentManager().popBackStack();
                                    }
                                });
                                break;
                            // Status "-1" passes the message to UtilityMethods.requestDialog and
                            // does not re-enable the button.
                            case "-1":
                                final String restartAppMsg = jsonObject.getString("message");
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UtilityMethods.requestDialog(restartAppMsg);
                                    }
                                });

                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                next.setEnabled(true);
                                Toast.makeText(MainActivity.context, "Error in submission", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            next.setEnabled(true);
                            Toast.makeText(MainActivity.context, "Error in submission", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            // Network failure re-enables the button so the form can be submitted again.
            @Override
            public void onFailure(Request request, IOException e) {
                ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        next.setEnabled(true);
                        Toast.makeText(MainActivity.context, "Error in submission", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Loads area.json into list_area, taking the "area" string from each element of its top-level
     * data array. The asset is read in one call using available() as the size, then decoded as
     * UTF-8. On an I/O or parse error the trace is printed and list_area keeps whatever entries
     * were added before the error.
     */
    private void selectAreas() {
        // Cleared first so a repeated call does not duplicate entries.
        list_area.clear();
        try {
            InputStream is = getResources().getAssets().open("area.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = "";
            json = new String(buffer, "UTF-8");

            JSONObject obj = new JSONObject(json);
            JSONArray cast = obj.optJSONArray("data");
            // A missing data array leaves the list empty instead of throwing.
            if (cast != null) {
                for (int i = 0; i < cast.length(); i++) {
                    String area = cast.getJSONObject(i).getString("area");
                    list_area.add(area);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills list_state_bus from states_distric_wise.json with a "Select State" placeholder first,
     * then each state name upper-cased, in asset order.
     */
    private void addStateBus() {
        list_state_bus.clear();
        try {
            InputStream is = getResources().getAssets().open("states_distric_wise.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = "";
            json = new String(buffer, "UTF-8");

            JSONObject obj = new JSONObject(json);
            JSONArray cast = obj.optJSONArray("data");
            if (cast != null) {

                // The placeholder is added only when the data array exists; it keeps index 0
                // reserved, which the selection listener and submit checks rely on.
                list_state_bus.add("Select State");
                for (int i = 0; i < cast.length(); i++) {
                    // This upper-casing must match addDistrictsBus and addCitiesBus, which
                    // upper-case the asset names the same way before comparing them with the
                    // selected item.
                    String state = cast.getJSONObject(i).getString("state").toUpperCase();

                    list_state_bus.add(state);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the district suggestions for the state selected in bus_state by re-reading
     * states_distric_wise.json and copying the districts array of each element whose upper-cased
     * state equals the selected text. A new adapter is attached on each call. If no state matches,
     * the suggestion list is left empty.
     */
    private void addDistrictsBus() {
        list_district_bus.clear();
        try {
            InputStream is = getResources().getAssets().open("states_distric_wise.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = "";
            json = new String(buffer, "UTF-8");

            JSONObject obj = new JSONObject(json);
            JSONArray cast = obj.optJSONArray("data");
            if (cast != null) {
                for (int i = 0; i < cast.length(); i++) {
                    String state = cast.getJSONObject(i).getString("state").toUpperCase();

                    // Both sides are upper-cased from the same asset, so a state stored in mixed
                    // case still matches its spinner entry.
                    if (state.equals(bus_state.getSelectedItem().toString())) {
                        JSONArray districts = cast.getJSONObject(i).getJSONArray("districts");
                        for (int j = 0; j < districts.length(); j++) {
                            list_district_bus.add(districts.getString(j));
                        }
                    }
                }
                districtAdapter_bus = new ArrayAdapter(MainActivity.context, android.R.layout.simple_dropdown_item_1line, list_district_bus);
                bus_district.setAdapter(districtAdapter_bus);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads list_city_bus for the selected state from cities.json: "Select City" first, then the
     * "name" of each element whose upper-cased state equals the selected state. The list is the
     * one bound to bus_city_adapter, so notifyDataSetChanged is enough to refresh the spinner.
     * With no matching cities the spinner holds only the placeholder, and the city check on submit
     * cannot pass.
     */
    private void addCitiesBus() {
        list_city_bus.clear();
        try {
            InputStream is = getResources().getAssets().open("cities.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = "";
            json = new String(buffer, "UTF-8");

            JSONObject obj = new JSONObject(json);
            JSONArray cast = obj.optJSONArray("data");
            if (cast != null) {
                list_city_bus.add("Select City");
                for (int i = 0; i < cast.length(); i++) {
                    String state = cast.getJSONObject(i).getString("state").toUpperCase();

                    if (state.equals(bus_state.getSelectedItem().toString())) {
                        String city = cast.getJSONObject(i).getString("name");
                        list_city_bus.add(city);
                    }
                }
                bus_city_adapter.notifyDataSetChanged();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * AutoCompleteTextView fields are passed here too, since they extend EditText.
     */
    private boolean isEmpty(EditText etText) {
        return etText.getText().toString().trim().length() == 0;
    }

    /**
     * True only for a non-empty string made solely of ASCII letters and digits with at least one
     * of each, e.g. "ab12" passes while "abcd" and "ab-12" fail.
     */
    boolean isAlphanumeric(String str) {
        return str.matches(".*[A-Za-z].*") && str.matches(".*[0-9].*") && str.matches("[A-Za-z0-9]*");
    }

}

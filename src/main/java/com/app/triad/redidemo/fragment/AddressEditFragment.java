/*
 * Edits one saved business address. The form is prefilled from a map passed in the arguments, and
 * the state, city, district and area pickers are filled from bundled JSON assets. A submit tap
 * checks the fields in a fixed order and then posts them as one JSON body to the edit-address
 * endpoint. The state spinner drives the rest: each real state pick rebuilds the city spinner and
 * the district suggestions from the assets. Index 0 of both spinners is a placeholder, and the
 * reply status decides whether the form is unlocked again or the fragment is popped off the back
 * stack.
 */
package com.app.triad.redidemo.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressEditFragment extends Fragment  {

    private TextView next, back;
    /**
     * Set in onAttach from the host context and cleared in onDetach, so it is non-null only
     * between those two calls.
     */
    private AddFragmentCallBack mListener;

    /**
     * Inflated only once; later onCreateView calls return this same view, so listeners and
     * adapters are wired a single time and typed text is still there when the fragment comes back
     * from the back stack.
     */
    View mView;

    EditText et_your_name, et_mobile, bus_shop_name,  bus_pincode, bus_address, bus_landmark,bus_address_name;

    public AutoCompleteTextView bus_area, bus_district;
    /**
     * Area suggestions, filled by selectAreas before the area adapter is built on this list.
     */
    ArrayList<String> list_area = new ArrayList<>();

    ArrayAdapter areaAdapter, bus_state_adapter, districtAdapter_bus, bus_city_adapter;
    AppCompatSpinner bus_state, bus_city;
    /**
     * State names in upper case behind a "Select State" entry at index 0; districts and cities are
     * matched against the selected text, so every comparison is made in upper case.
     */
    ArrayList<String> list_state_bus = new ArrayList<>();
    ArrayList<String> list_district_bus = new ArrayList<String>();
    ArrayList<String> list_city_bus = new ArrayList<String>();

    /**
     * Lets the first state callback with a real state restore the saved city instead of resetting
     * city and district.
     */
    boolean firstTimeSelected = true;

    /**
     * Starts as an empty map, so every lookup yields null when no arguments are given: nothing is
     * prefilled and no spinner entry matches.
     */
    HashMap<String,String> addressHashMap = new HashMap<>();

   @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AddFragmentCallBack; attaching to any other context
        // throws at once.
        if (context instanceof AddFragmentCallBack) {
            mListener = (AddFragmentCallBack) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_address_edit, container, false);

            next = mView.findViewById(R.id.tv_add_address);
            back  = mView.findViewById(R.id.back);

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

            // The caller passes the saved address as a serializable string map under "address";
            // most keys fill text fields directly, while state and city are matched against the
            // spinner entries further down.
            Bundle bundle = getArguments();
            if (bundle != null) {
                addressHashMap = (HashMap<String,String>)bundle.getSerializable("address");

                et_your_name.setText(addressHashMap.get("contact_person_name"));
                et_mobile.setText(addressHashMap.get("contact_mobile"));
                bus_shop_name.setText(addressHashMap.get("shop_name"));
                bus_district.setText(addressHashMap.get("business_district"));
                bus_area.setText(addressHashMap.get("business_area"));
                bus_pincode.setText(addressHashMap.get("pincode"));
                bus_address.setText(addressHashMap.get("address"));
                bus_landmark.setText(addressHashMap.get("landmark"));
                bus_address_name.setText(addressHashMap.get("address_name"));
            }

            // Relies on MainActivity.context holding the MainActivity instance; popping the back
            // stack leaves the screen without sending anything.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity)MainActivity.context).getSupportFragmentManager().popBackStack();
                }
            });

            // Order matters here: the area and state lists must be filled before the adapters
            // below wrap them, and the state selection must be set before addCitiesBus filters
            // cities by it.
            selectAreas();

            addStateBus();

            areaAdapter = new ArrayAdapter<>(MainActivity.context, android.R.layout.simple_dropdown_item_1line, list_area);
            bus_area.setAdapter(areaAdapter);

            bus_state_adapter = new ArrayAdapter<>(MainActivity.context, R.layout.support_simple_spinner_dropdown_item, list_state_bus);
            bus_state.setAdapter(bus_state_adapter);

            // list_city_bus is still empty at this point; addCitiesBus below fills it and sets its
            // own adapter in place of this one.
            bus_city_adapter = new ArrayAdapter<>(MainActivity.context, R.layout.support_simple_spinner_dropdown_item, list_city_bus);
            bus_city.setAdapter(bus_city_adapter);

            // Compares the saved state case-insensitively with the upper-case names, so a saved
            // "goa" selects "GOA". With no match, a null saved state included, the spinner stays
            // on the placeholder at index 0.
            for(int i=0; i < list_state_bus.size(); i++){
                if(list_state_bus.get(i).equalsIgnoreCase(addressHashMap.get("state")) ){
                    bus_state.setSelection(i);
                }
            }

            // Fills the cities for the state just selected, so the city spinner has entries before
            // the first selection callback arrives.
            addCitiesBus();

            bus_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the placeholder and reloads nothing. A spinner also reports
                    // its initial selection through this callback, and that call restores the
                    // saved city; if no saved state matched, the call is skipped here and the flag
                    // stays true until the first real pick.
                    if(bus_state.getSelectedItemPosition() != 0){
                        // Districts are loaded only here, so the district field offers suggestions
                        // only once a real state is chosen.
                        addDistrictsBus();

                        addCitiesBus();

                        // First selection restores the saved city; later changes reset city and district
                        if(firstTimeSelected){
                            for(int i=0; i < list_city_bus.size(); i++){
                                if(list_city_bus.get(i).equalsIgnoreCase(addressHashMap.get("city")) ){
                                    bus_city.setSelection(i);
                                }
                            }

                            firstTimeSelected = false;
                        }else {
                            // Falls back to the "Select City" placeholder, which the submit check
                            // rejects until a city is picked.
                            if (list_city_bus.size() > 0) {
                                bus_city.setSelection(0);
                            }

                            bus_district.setText("");
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checks run in this order and stop at the first failure with one toast.
                    // isEmpty trims, so text of only spaces counts as empty. Landmark and address
                    // name are not checked. For example, a mobile of "98765" passes the empty
                    // check and then fails the exact 10-character check.
                    if (!isEmpty(bus_shop_name)) {
                        if (!isEmpty(et_your_name)) {
                            if (!isEmpty(et_mobile)) {
                                if (et_mobile.getText().toString().length() == 10) {
                                    // Index 0 in both spinners is the placeholder, so these
                                    // position checks mean "nothing chosen".
                                    if (bus_state.getSelectedItemPosition() != 0) {
                                        if (bus_city.getSelectedItemPosition() != 0) {
                                            if (!isEmpty(bus_district)) {
                                                if (!isEmpty(bus_area)) {
                                                        if (!isEmpty(bus_pincode)) {
                                                            // Length is counted on the raw text, so exactly six
                                                            // characters are needed, for example "123456".
                                                            if (bus_pincode.getText().toString().length() == 6) {
                                                                    if (!isEmpty(bus_address)) {
                                                                        apiEditAddress();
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
                    }else {
                        UtilityMethods.showToastMessage(MainActivity.context, "Enter Shop Name");
                    }
                }
            });
        }
        return mView;
    }

    private void apiEditAddress() {

        JSONObject jsonObject = new JSONObject();
        String json="";

        // Disabled while the request is in flight so a second tap cannot post twice. A status "0"
        // reply, an empty or unreadable reply, or a failed request enables it again.
        next.setEnabled(false);

        try {
            // address_id comes from the passed-in map, not from the form, and identifies which
            // saved address is edited. The name and mobile fields are each sent twice, under their
            // own keys and under the contact_ keys.
            jsonObject.put("address_id",addressHashMap.get("address_id"));
            jsonObject.put("your_name", et_your_name.getText().toString());
            jsonObject.put("mobile", et_mobile.getText().toString());
            jsonObject.put("address_name", bus_address_name.getText().toString());
            jsonObject.put("shop_name", bus_shop_name.getText().toString());
            jsonObject.put("shop_no_complex", "a");
            jsonObject.put("contact_person_name", et_your_name.getText().toString());
            jsonObject.put("contact_mobile", et_mobile.getText().toString());
            jsonObject.put("address", bus_address.getText().toString());
            jsonObject.put("business_district", bus_district.getText().toString());
            jsonObject.put("business_area", bus_area.getText().toString());
            jsonObject.put("landmark", bus_landmark.getText().toString());
            jsonObject.put("pincode", bus_pincode.getText().toString());
            // State and city are the spinner texts as shown, so the state goes out in the upper
            // case given to it when the asset was loaded.
            jsonObject.put("state", bus_state.getSelectedItem().toString());
            jsonObject.put("city", bus_city.getSelectedItem().toString());
            // Account code and device name come from stored preferences, and the device value is
            // prefixed with "Device : ".
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("device", ("Device : " + PreferenceConfigration.getPreference("device")));


            json = jsonObject.toString();

        } catch (Exception e) {
            next.setEnabled(true);
        }

        // Each view change in these callbacks goes through runOnUiThread on the host activity, so
        // the view work runs on the main thread.
        OKhttpConnect.doPostRequestWithoutLoader("https://shop-api.example/api/retailer/edit-address", json, new HTTPcallback() {
            @Override
            public void onResponse(String result) {

                if (result != null && !result.isEmpty()) {


                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        // Both keys are required; getString throws when either is missing, and the
                        // catch below handles that case.
                        final String status = jsonObject.getString("status");
                        final String message = jsonObject.getString("message");

                        // Status "0" shows the server message and unlocks the form, "2" shows the
                        // message and leaves the screen, and "-1" hands the message to
                        // requestDialog. Any other status value takes none of these branches.
                        if (status.equals("0")) {
                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.showToastMessage(MainActivity.context, message);

                                    next.setEnabled(true);
                                }
                            });

                        } else if (status.equals("2")) {

                            final String successMessage = jsonObject.getString("message");

                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    UtilityMethods.showToastMessage(MainActivity.context, successMessage);

                                    ((MainActivity) MainActivity.context).getSupportFragmentManager().popBackStack();
                                }
                            });
                        } else if (status.equals("-1")) {
                            final String msg = jsonObject.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(msg);
                                }
                            });
                        }

                    } catch (JSONException e) {
                        // A reply that is not JSON or lacks "status" or "message" ends here and
                        // enables the form again with an error toast.
                        e.printStackTrace();
                        showSubmissionError();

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

            @Override
            public void onFailure(Request request, final IOException e) {
                showSubmissionError();
            }

        });

    }

    /**
     * Used by both the parse-error path and the transport-failure path: on the main thread it
     * turns submit back on and shows a general error toast.
     */
    private void showSubmissionError() {
        ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                next.setEnabled(true);
                Toast.makeText(MainActivity.context, "Error in submission", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void selectAreas() {

        // Reads area.json whole and expects {"data":[{"area":...}, ...]}, adding each area string
        // in file order. Clearing first means a second call does not duplicate entries. A missing
        // data array leaves the list empty, and a bad entry stops the loop while keeping the
        // entries added before it, since exceptions are only printed.
        list_area.clear();
        try {

            InputStream is = getResources().getAssets().open("area.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");

            JSONObject jsonObject = new JSONObject(json);

            JSONArray m_jArry = jsonObject.optJSONArray("data");

            if (m_jArry != null) {


                for (int i = 0; i < m_jArry.length(); i++) {

                    JSONObject jo_inside = m_jArry.getJSONObject(i);

                    String area = jo_inside.getString("area");

                    list_area.add(area);

                }
            }


        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addStateBus() {

        // The placeholder is added only when the data array exists, so a file without one leaves
        // the spinner with no entries at all. Names are upper-cased: "Goa", listed first, becomes
        // "GOA" at index 1.
        list_state_bus.clear();
        try {

            InputStream is = getResources().getAssets().open("states_distric_wise.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");

            JSONObject jsonObject = new JSONObject(json);

            JSONArray m_jArry = jsonObject.optJSONArray("data");

            if (m_jArry != null) {

                list_state_bus.add("Select State");

                for (int i = 0; i < m_jArry.length(); i++) {

                    JSONObject jo_inside = m_jArry.getJSONObject(i);

                    String state = jo_inside.getString("state").toUpperCase();
                    
                    list_state_bus.add(state);

                }
            }


        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addDistrictsBus() {

        // Rereads the same asset on every state change and collects the districts array of each
        // entry whose upper-cased state equals the spinner text. No placeholder is added because
        // the district is typed text with suggestions. A fresh adapter replaces the previous
        // suggestions each time.
        list_district_bus.clear();
        try {

            InputStream is = getResources().getAssets().open("states_distric_wise.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");

            JSONObject jsonObject = new JSONObject(json);

            JSONArray m_jArry = jsonObject.optJSONArray("data");

            if (m_jArry != null) {

                for (int i = 0; i < m_jArry.length(); i++) {

                    JSONObject jo_inside = m_jArry.getJSONObject(i);

                    String state = jo_inside.getString("state").toUpperCase();

                    if (state.equals(bus_state.getSelectedItem().toString())) {

                        JSONArray jsonArray = jo_inside.getJSONArray("districts");

                        for (int j = 0; j < jsonArray.length(); j++) {

                            list_district_bus.add(jsonArray.getString(j));
                        }
                    }

                }

                districtAdapter_bus = new ArrayAdapter<>(MainActivity.context, android.R.layout.simple_dropdown_item_1line, list_district_bus);
                bus_district.setAdapter(districtAdapter_bus);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addCitiesBus() {

        // cities.json entries are flat objects with a state and a name, and a city is kept when
        // its upper-cased state equals the spinner text. While the placeholder is selected nothing
        // matches, because "Select State" is not upper case, so the list holds only "Select City".
        // Callers set the city selection only after this returns.
        list_city_bus.clear();
        try {

            InputStream is = getResources().getAssets().open("cities.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");

            JSONObject jsonObject = new JSONObject(json);

            JSONArray m_jArry = jsonObject.optJSONArray("data");

            if (m_jArry != null) {

                list_city_bus.add("Select City");

                for (int i = 0; i < m_jArry.length(); i++) {

                    JSONObject jo_inside = m_jArry.getJSONObject(i);

                    String city_state = jo_inside.getString("state").toUpperCase();

                    if (city_state.equals(bus_state.getSelectedItem().toString())) {
                        String city_name = jo_inside.getString("name");

                        list_city_bus.add(city_name);
                    }

                }

                bus_city_adapter = new ArrayAdapter<>(MainActivity.context, android.R.layout.simple_dropdown_item_1line, list_city_bus);
                bus_city.setAdapter(bus_city_adapter);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

   /**
    * True when the trimmed length is zero; it also serves the AutoCompleteTextView fields, since
    * they extend EditText.
    */
   private boolean isEmpty(EditText etText) {
        return etText.getText().toString().trim().length() == 0;
    }

    /**
     * True only when the text has at least one ASCII letter, at least one digit and nothing else:
     * "ab12" passes, while "abcd" and "ab-1" fail. An empty string fails the letter check.
     */
    boolean isAlphanumeric(String str) {
        return str.matches(".*[A-Za-z].*") && str.matches(".*[0-9].*") && str.matches("[A-Za-z0-9]*");
    }
}

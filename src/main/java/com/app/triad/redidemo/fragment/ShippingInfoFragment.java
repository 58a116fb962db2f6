/*
 * Collects a shop's shipping address in a form and posts it as JSON to the add-address endpoint.
 * The state list and the area suggestions come from JSON assets, and district and city choices are
 * rebuilt from assets whenever a state is picked. onCreateView builds the view once, loads areas
 * and states, puts adapters over the shared lists and wires the listeners. The next button checks
 * the fields in a fixed order, then disables itself and calls apiAddAddress. Every failed reply
 * enables next again, while a status "2" reply saves the returned address id and pops the
 * fragment. All toasts, adapters and fragment transactions go through the static
 * CreateOrderActivity.context.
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
import com.app.triad.redidemo.activities.CreateOrderActivity;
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

public class ShippingInfoFragment extends Fragment {
    /**
     * Area suggestions filled by selectAreas; the same list object backs areaAdapter, so it must
     * be cleared and refilled in place, not replaced.
     */
    ArrayList<String> list_area = new ArrayList<>();
    /**
     * State spinner entries: index 0 is the "Select State" placeholder and the rest are
     * upper-cased state names, so position 0 means no state was chosen.
     */
    ArrayList<String> list_state_bus =new ArrayList<>();
    /**
     * Districts of the selected state, rebuilt by addDistrictsBus each time a state is picked and
     * shown through a freshly created districtAdapter_bus.
     */
    ArrayList<String> list_district_bus = new ArrayList<>();
    /**
     * City spinner entries with "Select City" at index 0; the list is shared with
     * bus_city_adapter, so addCitiesBus refills it and notifies that adapter.
     */
    ArrayList<String>list_city_bus =new ArrayList<>();
    EditText bus_shop_name,et_your_name,et_mobile,bus_address,bus_landmark, bus_address_name, bus_pincode;
    ArrayAdapter districtAdapter_bus, bus_state_adapter, bus_city_adapter;
    public AutoCompleteTextView bus_area, bus_district;


    /**
     * Cached root view: once set, later onCreateView calls return it as is, so widgets, adapters
     * and listeners are created only once per fragment instance.
     */
    private View mView;
    ArrayAdapter areaAdapter;
    AppCompatSpinner bus_state, bus_city;
    private TextView next,back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation, lookups, list loading and listener setup run only on the first call;
        // returning from the back stack reuses the same view.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_shipping_info, container, false);

            next = (TextView) mView.findViewById(R.id.tv_add_address);
            back = (TextView) mView.findViewById(R.id.back);


            et_your_name=(EditText)mView.findViewById(R.id.et_your_name);
            et_mobile=(EditText)mView.findViewById(R.id.et_mobile);

            bus_shop_name =(EditText)mView.findViewById(R.id.shop_name);
            bus_district =(AutoCompleteTextView)mView.findViewById(R.id.bus_district);
            bus_area =(AutoCompleteTextView)mView.findViewById(R.id.bus_area);
            bus_pincode=(EditText)mView.findViewById(R.id.pincode);
            bus_address =(EditText)mView.findViewById(R.id.bus_address);
            bus_landmark =(EditText)mView.findViewById(R.id.bus_landmark);
            bus_state=(AppCompatSpinner)mView.findViewById(R.id.bus_state);
            bus_city=(AppCompatSpinner)mView.findViewById(R.id.bus_city);
            bus_address_name=(EditText)mView.findViewById(R.id.bus_address_name);


            //back click black on press
            UtilityMethods.backCreateOrderBlackOnBackPressed(mView);

            // Both lists are filled before the adapters are built over them, so the area dropdown
            // and state spinner have data without a notify call.
            selectAreas();
            addStateBus();

            areaAdapter = new ArrayAdapter<>(CreateOrderActivity.context, android.R.layout.simple_dropdown_item_1line, list_area);
            bus_area.setAdapter(areaAdapter);



            bus_state_adapter=new ArrayAdapter<>(CreateOrderActivity.context,R.layout.support_simple_spinner_dropdown_item,list_state_bus);
            bus_state.setAdapter(bus_state_adapter);

            // The city adapter starts with an empty list; it only gets entries after a real state
            // is selected.
            bus_city_adapter=new ArrayAdapter<>(CreateOrderActivity.context,R.layout.support_simple_spinner_dropdown_item,list_city_bus);
            bus_city.setAdapter(bus_city_adapter);


            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                 ((CreateOrderActivity)CreateOrderActivity.context).getSupportFragmentManager().popBackStack();
                }
            });

            bus_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 is the placeholder, including the initial selection the spinner
                    // reports, so district and city lists load only for a real state.
                    if(bus_state.getSelectedItemPosition()!=0)
                    {
                        addDistrictsBus();
                        addCitiesBus();
                        // After a successful load the list holds at least the placeholder, so this
                        // resets the city spinner to "Select City" and forces a fresh city choice
                        // for the new state.
                        if (list_city_bus.size()>0)
                        {
                            bus_city.setSelection(0);
                        }
                        // Clears the typed district so one from the previously chosen state is not
                        // submitted with the new state.
                        bus_district.setText("");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Checks run in the order shop name, name, mobile, state, city, district,
                    // area, pincode, address; the first failing check shows its toast and nothing
                    // is sent. Landmark and address name are not checked.
                    if(!isEmpty(bus_shop_name))
                    {
                        if(!isEmpty(et_your_name))
                        {
                            if(!isEmpty(et_mobile))
                            {
                                // Only the character count of the untrimmed text is compared, e.g.
                                // "9876543210" passes while "987654321" shows the 10-digit toast.
                                if(et_mobile.getText().toString().length()==10)
                                {
                                    if(bus_state.getSelectedItemPosition()==0)
                                    {
                                        UtilityMethods.showToastMessage(CreateOrderActivity.context,"Enter Business State");
                                    }
                                    else
                                    {
                                        if (bus_city.getSelectedItemPosition()==0)
                                        {
                                            UtilityMethods.showToastMessage(CreateOrderActivity.context,"Enter Business City");
                                        }
                                        else
                                        {
                                            // isEmpty accepts these AutoCompleteTextViews because
                                            // AutoCompleteTextView extends EditText.
                                            if(!isEmpty(bus_district))
                                            {
                                                if(!isEmpty(bus_area))
                                                {
                                                    if(!isEmpty(bus_pincode))
                                                    {
                                                        // Same length-only rule as the mobile number: six
                                                        // characters such as "400001" pass, five show the
                                                        // 6-digit toast.
                                                        if(bus_pincode.getText().toString().length()==6)
                                                        {
                                                            if (!isEmpty(bus_address))
                                                            {
                                                               // Disabling next before the request stops a second
                                                               // tap from posting the same address twice; each
                                                               // non-success reply path enables it again.
                                                               next.setEnabled(false);
                                                               apiAddAddress();
                                                            }
                                                            else
                                                            {
                                                                UtilityMethods.showToastMessage(CreateOrderActivity.context,"Enter Your Business Address");
                                                            }
                                                        }
                                                        else
                                                        {
                                                            UtilityMethods.showToastMessage(CreateOrderActivity.context,"Enter 6 Digit Business Pincode");
                                                        }
                                                    }
                                                    else {
                                                        UtilityMethods.showToastMessage(CreateOrderActivity.context,"Enter Your Business Pincode");
                                                    }
                                                }
                                                else {
                                                    UtilityMethods.showToastMessage(CreateOrderActivity.context,"Enter Your Business Area");
                                                }
                                            }
                                            else {
                                                UtilityMethods.showToastMessage(CreateOrderActivity.context,"Enter Your Business District");
                                            }
                                        }
                                    }
                                }
                                else {
                                    UtilityMethods.showToastMessage(CreateOrderActivity.context,"Enter Your 10 digit contact no.");
                                }
                            }
                            else {
                                UtilityMethods.showToastMessage(CreateOrderActivity.context,"Enter Your Contact no.");
                            }
                        }
                        else {
                            UtilityMethods.showToastMessage(CreateOrderActivity.context,"Enter Your Name");
                        }
                    }
                    else {
                        UtilityMethods.showToastMessage(CreateOrderActivity.context,"Enter Shop Name");
                    }
                }
            });

        }
        return mView;
    }

    /**
     * Builds the request body from the form fields and two stored preferences, then posts it
     * without a loader. The callbacks switch to the UI thread via runOnUiThread before touching
     * views, toasts or the fragment manager.
     */
    private void apiAddAddress()
    {
        String jsonData="";
        JSONObject object =new JSONObject();
        try
        {
            object.put("your_name",et_your_name.getText().toString());
            object.put("mobile",et_mobile.getText().toString());
            object.put("address_name",bus_address_name.getText().toString());
            object.put("shop_name",bus_shop_name.getText().toString());
            object.put("shop_no_complex","a");
            // The contact person fields repeat the name and mobile typed into the form.
            object.put("contact_person_name",et_your_name.getText().toString());
            object.put("contact_mobile",et_mobile.getText().toString());
            object.put("address",bus_address.getText().toString());
            object.put("business_district",bus_district.getText().toString());
            object.put("business_area",bus_area.getText().toString());
            object.put("landmark",bus_landmark.getText().toString());
            object.put("pincode",bus_pincode.getText().toString());
            // Validation has already ensured both spinners are past index 0, so the upper-cased
            // state name and a real city name are sent rather than the placeholders.
            object.put("state",bus_state.getSelectedItem().toString());
            object.put("city",bus_city.getSelectedItem().toString());
            // The uniquecode and device values are read from stored preferences; device is sent
            // with a "Device : " prefix.
            object.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            object.put("device","Device : "+PreferenceConfigration.getPreference("device"));

            jsonData=object.toString();
        }
        catch (Exception e)
        {
            next.setEnabled(true);
        }


        OKhttpConnect.doPostRequestWithoutLoader("https://shop.example/api/retailer/add-address", jsonData, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ((Activity)CreateOrderActivity.context).runOnUiThread(new Runnable() {
                    public void run() {
                        next.setEnabled(true);
                        Toast.makeText(CreateOrderActivity.context, "Error in submission", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(String result) {

                // Status "0" shows the server message and re-enables next. "2" saves address_id
                // and closes the screen. "-1" shows the message in a dialog and re-enables next. Any
                // other status only re-enables next.
                if(result!=null && !result.isEmpty())
                {
                    JSONObject object;
                    String msg,restartAppMsg;
                    try {
                        object=new JSONObject(result);
                        // A missing "status" or "message" throws JSONException. It is printed,
                        // shown as an error toast, and next is re-enabled.
                        String status=object.getString("status");
                        msg=object.getString("message");

                        // Android's JSONObject.getString also turns a numeric status into text, so
                        // a status sent as 0 or as "0" both match here.
                        if(status.equals("0"))
                        {
                            ((Activity)CreateOrderActivity.context).runOnUiThread(new Runnable() {
                                public void run() {

                                    UtilityMethods.showToastMessage(CreateOrderActivity.context, msg);
                                    next.setEnabled(true);
                                }
                            });
                        }
                        else if(status.equals("2"))
                        {
                            final String message=object.getString("message");
                            // A "2" reply without address_id throws JSONException before anything
                            // is saved, so the catch below shows the error toast instead.
                            final String address_id=object.getString("address_id");

                            ((Activity)CreateOrderActivity.context).runOnUiThread(new Runnable() {
                                public void run()
                                {
                                    // The new id is stored under "address_id_saved" before
                                    // popBackStack leaves this form.
                                    PreferenceConfigration.setPreference("address_id_saved",address_id);
                                    UtilityMethods.showToastMessage(CreateOrderActivity.context,message);
                                    ((CreateOrderActivity)CreateOrderActivity.context).getSupportFragmentManager().popBackStack();
                                }
                            });

                        }
                        else if(status.equals("-1"))
                        {
                            restartAppMsg=object.getString("message");

                            ((CreateOrderActivity)CreateOrderActivity.context).runOnUiThread(new Runnable() {
                                public void run() {

                                    // Unlike status "0", this message is shown in a dialog instead
                                    // of a toast.
                                    UtilityMethods.requestDialog(restartAppMsg);
                                    next.setEnabled(true);
                                }
                            });
                        }
                        else
                        {
                            ((Activity)CreateOrderActivity.context).runOnUiThread(new Runnable() {
                                public void run() {
                                    next.setEnabled(true);
                                }
                            });
                        }
                    }
                    catch (JSONException e) {
                        // Malformed JSON or missing keys end here: the stack trace is printed,
                        // next is enabled again and the generic error toast is shown.
                        e.printStackTrace();
                        ((Activity)CreateOrderActivity.context).runOnUiThread(new Runnable() {
                            public void run() {
                                next.setEnabled(true);
                                Toast.makeText(CreateOrderActivity.context, "Error in submission", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }


                }
                else {
                    ((Activity)CreateOrderActivity.context).runOnUiThread(new Runnable() {
                        public void run() {
                            next.setEnabled(true);
                            Toast.makeText(CreateOrderActivity.context, "Error in submission", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
    }



    /**
     * Reads area.json in a single read sized by available(), decodes it as UTF-8 and adds each
     * data[i].area string. An IO or JSON error is printed and keeps whatever was added before it,
     * e.g. an empty list if the asset cannot be opened.
     */
    private void selectAreas()
    {
        list_area.clear();
        String json = null;
        try {

            InputStream is = getResources().getAssets().open("area.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

            JSONObject obj = new JSONObject(json);
            // optJSONArray returns null when "data" is missing or not an array, which leaves the
            // list empty.
            JSONArray jsonarray_area = obj.optJSONArray("data");
            if (jsonarray_area != null) {

                for (int i = 0; i < jsonarray_area.length(); i++) {


                    String area=jsonarray_area.getJSONObject(i).getString("area");


                    list_area.add(area);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Fills the state spinner from states_distric_wise.json. The placeholder is added only when a
     * "data" array exists, so if the asset is missing or unreadable the spinner stays empty.
     */
    private void addStateBus()
    {

        list_state_bus.clear();
        String json = null;
        try {

            InputStream is = getResources().getAssets().open("states_distric_wise.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");


            JSONObject obj = new JSONObject(json);
            JSONArray jsonarray_area = obj.optJSONArray("data");
            if (jsonarray_area != null) {

                list_state_bus.add("Select State");
                for (int i = 0; i < jsonarray_area.length(); i++) {


                    // Upper-casing here is what lets addDistrictsBus and addCitiesBus match the
                    // spinner text against upper-cased JSON state names, e.g. "Maharashtra" is
                    // shown, matched and sent as "MAHARASHTRA".
                    String areaName=jsonarray_area.getJSONObject(i).getString("state").toUpperCase();


                    list_state_bus.add(areaName);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Re-reads the states asset on every state pick and scans every entry. The districts of each
     * entry whose upper-cased state equals the selected spinner text are appended, then a new
     * adapter over the refilled list is set on the district field.
     */
    private void addDistrictsBus(){

        list_district_bus.clear();
        String json = null;
        try {

            InputStream is = getResources().getAssets().open("states_distric_wise.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");


            JSONObject obj = new JSONObject(json);
            JSONArray jsonarray_area = obj.optJSONArray("data");
            if (jsonarray_area != null)
            {

                for (int i = 0; i < jsonarray_area.length(); i++)
                {

                    // If two entries share a state name, their districts are appended together in
                    // file order.
                    if (jsonarray_area.getJSONObject(i).getString("state").toUpperCase().equals(bus_state.getSelectedItem().toString()))
                    {
                        JSONArray districts= jsonarray_area.getJSONObject(i).getJSONArray("districts");
                        for(int j=0;j<districts.length();j++)
                        {
                            list_district_bus.add(districts.getString(j));
                        }
                    }
                }

                districtAdapter_bus = new ArrayAdapter<>(CreateOrderActivity.context,android.R.layout.simple_dropdown_item_1line, list_district_bus);
                bus_district.setAdapter(districtAdapter_bus);
            }
        } catch (IOException ex) {
            ex.printStackTrace();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the city list from cities.json, whose entries carry a state and a name. The "Select
     * City" placeholder goes first, followed by the name of each entry whose upper-cased state
     * equals the selected state.
     */
    private void addCitiesBus()
    {
        list_city_bus.clear();
        String json = null;
        try {
            InputStream is = getResources().getAssets().open("cities.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");
            JSONObject obj = new JSONObject(json);
            JSONArray jsonarray_area = obj.optJSONArray("data");

            if (jsonarray_area != null) {
                list_city_bus.add("Select City");
                for (int i = 0; i < jsonarray_area.length(); i++) {

                    if (jsonarray_area.getJSONObject(i).getString("state").toUpperCase().equals(bus_state.getSelectedItem().toString()))
                    {
                        String city =jsonarray_area.getJSONObject(i).getString("name");
                        list_city_bus.add(city);
                    }

                }
                // The spinner's adapter wraps this same list, so it must be notified or the
                // spinner keeps the old entries.
                bus_city_adapter.notifyDataSetChanged();
            }
        } catch (IOException ex) {
            ex.printStackTrace();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Whitespace-only input counts as empty, e.g. "   " trims to length 0.
     */
    private boolean isEmpty(EditText etText) {
        return etText.getText().toString().trim().length() == 0;

    }

    /**
     * True only when the string has at least one letter and one digit and nothing else: "ab12" is
     * true, "abcd", "ab-12" and "" are false.
     */
    boolean isAlphanumeric(String str)
    {
        return str.matches(".*[A-Za-z].*") && str.matches(".*[0-9].*") && str.matches("[A-Za-z0-9]*");
    }


}

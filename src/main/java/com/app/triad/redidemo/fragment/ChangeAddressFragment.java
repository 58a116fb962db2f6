/*
 * Shows the shared address list in a ListView, refreshes it from the server and records which row
 * the user taps. onCreateView inflates and binds the views only once and keeps them in mView, so
 * later calls reuse the same list and adapter. getAddress posts the stored unique code and device.
 * On status "1" it replaces MainActivity.addressList on the UI thread and notifies the adapter,
 * and on status "0" it shows a toast. A tap stores the row index as a preference, calls
 * OrderConfirmFragment.setadresses and goes back.
 */
package com.app.triad.redidemo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.DialogAddressAdapter;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.AddressModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

public class ChangeAddressFragment extends Fragment {
    /**
     * Cached root view; once it is non-null, listView, add_adress and adapter are already bound.
     */
    private View mView;
    public ListView listView;
    public TextView add_adress;
    /**
     * Reads MainActivity.addressList directly, so clearing and refilling that list and then
     * calling notifyDataSetChanged is enough to redraw the rows.
     */
    public DialogAddressAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (null == mView) {
            // Inflation, binding and the first fetch happen only on the first call; later calls
            // return the cached mView unchanged.
            mView = inflater.inflate(R.layout.fragment_change_address, container, false);
            listView=(ListView)mView.findViewById(R.id.listview);
            add_adress =(TextView) mView.findViewById(R.id.add_address);
            adapter = new DialogAddressAdapter(MainActivity.addressList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The index is a position in MainActivity.addressList, so it only points at
                    // the same address while that list keeps its order.
                    PreferenceConfigration.setPreference(" saved index address", String.valueOf(position));
                    // Runs after the preference write, so the new index is already stored when
                    // setadresses runs and before the screen is left.
                    OrderConfirmFragment.setadresses();
                    ((MainActivity) MainActivity.context).onBackPressed();
                }
            });
            // onResume also calls getAddress once listView is set, so a fresh creation sends two
            // requests.
            getAddress();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // listView is null only before the first onCreateView, so this skips fetching until the
        // views exist.
        if (listView != null) {
            getAddress();
        }
    }

    private void getAddress() {
        JSONObject jsonObject = new JSONObject();
        String bodyString = "";
        // If any step here throws, bodyString stays empty and the request below is still sent with
        // an empty body.
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            bodyString = jsonObject.toString();
        } catch (Exception e) {

        }
        OKhttpConnect.doPosttRequestWithLoader("https://shop.example/api/retailer/address", bodyString, new HTTPcallback() {
            public void onResponse(String response) {
                try {
                    final Gson gson = new Gson();
                    // The body is parsed twice: Gson maps it to AddressModel for the rows, and
                    // JSONObject reads status and message. If either key is missing, getString
                    // throws and the outer catch drops the response.
                    final AddressModel addressModel = gson.fromJson(response, new TypeToken<AddressModel>() {
                    }.getType());
                    final JSONObject jsonObject = new JSONObject(response);
                    int pos = -1;
                    final String result = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    // Maps status to pos. "0" hashes to 48 and "1" to 49, and the equals checks
                    // rule out other strings with the same hash. Any other status leaves pos at
                    // -1, and nothing is shown or changed.
                    switch (result.hashCode()) {
                        case 48:
                            if (result.equals("0")) {
                                pos = 0;
                            }
                            break;

                        case 49:
                            if (result.equals("1")) {
                                pos = 1;
                            }
                            break;

                    }
                    switch (pos) {
                        case 0:      //ADD ADDRESS
                            try {

                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run()

                                    {
                                        UtilityMethods.showToastMessage(MainActivity.context,"Add Address");
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case 1:
                            try {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run()
                                    {
                                        final AddressModel.Data[] dataList = addressModel.getData();
                                        // A null or empty array, or a null first entry, leaves the
                                        // current list as it is instead of clearing it.
                                        if (dataList == null || dataList.length == 0 || dataList[0] == null) {
                                            return;
                                        }
                                        // The list is cleared first, so whatever Address_List adds
                                        // from dataList starts from an empty list.
                                        MainActivity.addressList.clear();
                                        UtilityMethods.Address_List(MainActivity.addressList, dataList);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                    }
                } catch (Exception e) {e.printStackTrace();}
            }

            // Failures are ignored, so the list keeps its last contents and no message appears.
            public void onFailure(Request request, IOException exception) {
            }
        });
    }
}

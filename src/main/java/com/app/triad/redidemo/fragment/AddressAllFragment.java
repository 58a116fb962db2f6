/*
 * Lists the user's saved shipping addresses in an animated RecyclerView and opens
 * AddressAddFragment from a floating button. onCreateView builds the view and adapter once, and
 * onResume fetches the addresses each time the fragment resumes. The fetch posts the stored
 * uniquecode and device, and on status "1" refills the shared addressList on the UI thread and
 * notifies the adapter. The host activity must implement AddFragmentCallBack or attaching fails.
 */
package com.app.triad.redidemo.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.AddressAllAdapter2;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.AddressModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.willowtreeapps.spruce.Spruce;
import com.willowtreeapps.spruce.animation.DefaultAnimations;
import com.willowtreeapps.spruce.sort.DefaultSort;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

public class AddressAllFragment extends Fragment {
    /**
     * Created once in onCreateView; onResume treats a non-null adapter as the sign that the view
     * is ready for a fetch.
     */
    public AddressAllAdapter2 adapter;
    RecyclerView recyclerView;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place and followed by
     * notifyDataSetChanged.
     */
    public ArrayList<HashMap<String, String>> addressList = new ArrayList<>();
    FloatingActionButton fab_add_address;
    LinearLayoutManager manager;
    View rootView;
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that window.
     */
    private AddFragmentCallBack mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException when the host does not implement AddFragmentCallBack, so the
        // fragment can only be attached to an activity that does.
        if (context instanceof AddFragmentCallBack) {
            mListener = (AddFragmentCallBack) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView runs before onResume, so the adapter exists on the first resume; every
        // later resume fetches the list again.
        if (adapter != null) {
            getAddressApi();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view, layout manager, adapter and click listener are set up once per fragment
        // instance; later calls reuse rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_address_all, container, false);

            recyclerView = rootView.findViewById(R.id.rv_address_all);
            fab_add_address = rootView.findViewById(R.id.fab_add_address);

            UtilityMethods.backButtonWithHeadingOnBackPressed(rootView, "Shipping Address");

            recyclerView.setHasFixedSize(true);
            // Overriding onLayoutChildren replays the Spruce entrance animation after every layout
            // pass, including those that follow notifyDataSetChanged.
            manager = new LinearLayoutManager(getContext()) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    super.onLayoutChildren(recycler, state);
                    initSpruce();
                }
            };
            recyclerView.setLayoutManager(manager);
            adapter = new AddressAllAdapter2(MainActivity.context, addressList);
            recyclerView.setAdapter(adapter);

            fab_add_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddressAddFragment addressAddFragment = new AddressAddFragment();
                    ((MainActivity) MainActivity.context).replaceFragment(addressAddFragment, true, "AddressAdd", "AddressAdd");
                }
            });
        }

        return rootView;
    }

    /**
     * Animates the RecyclerView's children with a 100 ms stagger, each shrinking in while the list
     * slides from one view width to the left back to 0 over 800 ms. The width is read at call
     * time, so the slide distance follows the current size.
     */
    private void initSpruce() {

        new Spruce.SpruceBuilder(recyclerView)
                .sortWith(new DefaultSort(100))
                .animateWith(DefaultAnimations.shrinkAnimator(recyclerView, 800)
                        , ObjectAnimator.ofFloat(recyclerView, "translationX", -recyclerView.getWidth(), 0f).setDuration(800))
                .start();
    }

    /**
     * Posts uniquecode and device and parses the reply twice: Gson maps it to AddressModel for the
     * data, while JSONObject supplies status and message. Any exception while parsing is printed
     * and ignored, and onFailure does nothing, so the list keeps its previous contents.
     */
    private void getAddressApi() {
        JSONObject paramObject = new JSONObject();
        String requestBody = "";
        try {
            paramObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            paramObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            requestBody = paramObject.toString();
        } catch (Exception e) {
        }
        String url = "https://shop.example/api/retailer/address";
        OKhttpConnect.doPosttRequestWithLoader(url, requestBody, new HTTPcallback() {
            @Override
            public void onResponse(String response) {
                try {
                    final AddressModel addressModel = new Gson().fromJson(response, new TypeToken<AddressModel>() {
                    }.getType());
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    switch (status) {
                        // Status "0" only shows a toast; the list is not cleared.
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.showToastMessage(MainActivity.context, "Add Address");
                                }
                            });
                            break;
                        case "1":
                            try {

                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AddressModel.Data[] addressdatas = addressModel.getData();
                                        // The list is refilled only when the data holds at least
                                        // one entry and the first one is non-null. An empty result
                                        // leaves it empty.
                                        addressList.clear();
                                        if (addressdatas != null && addressdatas.length > 0 && addressdatas[0] != null) {
                                            UtilityMethods.Address_List(addressList, addressdatas);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Status "-1" passes the server message to UtilityMethods.requestDialog.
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
            }
        });
    }

}

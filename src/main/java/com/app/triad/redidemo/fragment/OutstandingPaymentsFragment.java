/*
 * Shows the retailer's outstanding payments per distributor together with their total, fetched
 * once when the view is first built. onCreateView sets up the list with an
 * OutstandingPaymentAdapter bound to outstandingList and then calls getOutstandingPaymentApi,
 * which posts the unique code and device text. On status "1" the distributor rows are copied into
 * outstandingList through UtilityMethods.Outstanding_List and the adapter is notified, while the
 * total header is shown or swapped for the empty layout. Status "0" shows the empty layout and
 * "-1" a dialog with the server message.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.OutstandingPaymentAdapter;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.OutstandingPaymentModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

public class OutstandingPaymentsFragment extends Fragment {

    private AddFragmentCallBack mListener;
    /**
     * Cached root; setup and the fetch run only on the first onCreateView, and with no onResume
     * reload a return to this screen shows the earlier data.
     */
    private View mView;
    RecyclerView recyclerView;
    OutstandingPaymentAdapter outstandingPaymentAdapter;
    /**
     * Given to the adapter when it is created; each successful reply clears and refills this same
     * list object instead of replacing it.
     */
    public ArrayList<HashMap<String, String>> outstandingList = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tempList = new ArrayList<>();
    LinearLayoutManager manager;
    MyTextView tv_total_outstanding_amount, head_total_outstanding;
    LinearLayout empty_outstanding_layout, l_total_outstanding;

    public OutstandingPaymentsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_outstanding_payment, container, false);
            recyclerView = mView.findViewById(R.id.recyclerViewOutstandingPayment);
            tv_total_outstanding_amount = mView.findViewById(R.id.tv_total_outstanding_amount);
            empty_outstanding_layout = mView.findViewById(R.id.empty_outstanding_layout);
            l_total_outstanding = mView.findViewById(R.id.l_total_outstanding);

            recyclerView.setHasFixedSize(true);
            manager = new LinearLayoutManager(MainActivity.context);
            head_total_outstanding = mView.findViewById(R.id.head_total_outstanding);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, DividerItemDecoration.VERTICAL, 8));
            // The adapter starts on the empty list, so no rows show until a success reply arrives.
            outstandingPaymentAdapter = new OutstandingPaymentAdapter(MainActivity.context, outstandingList);
            recyclerView.setAdapter(outstandingPaymentAdapter);
            UtilityMethods.backButtonWithHeadingOnBackPressed(mView, "Outstanding Payments");

            getOutstandingPaymentApi();

        }
        return mView;
    }


    private void getOutstandingPaymentApi() {
        JSONObject jsonObject = new JSONObject();
        String jsonData = "";
        // If building the JSON throws, jsonData stays "" and that empty body is posted.
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            // The device value is prefixed, so a stored value X is sent as "Device : X".
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            jsonData = jsonObject.toString();

        } catch (Exception e) {

        }


        OKhttpConnect.doPosttRequestWithLoader("https://retail-portal.example/api/retailer/outstanding-payment", jsonData, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(final String responseString) {
                try {

                    Gson gson = new Gson();
                    Type collectionType = new TypeToken<OutstandingPaymentModel>() {
                    }.getType();
                    // Gson maps the whole reply to the model, which the success Runnable below
                    // reads later on the UI thread.
                    OutstandingPaymentModel outstandingPaymentModel = gson.fromJson(responseString, collectionType);

                    // Status and message come from a second parse; a reply missing either key
                    // throws, is only logged and leaves the screen unchanged.
                    JSONObject obj = new JSONObject(responseString);
                    String res_Status = obj.getString("status");
                    String responseMessage = obj.getString("message");

                    // status: -1 = re-login, 0 = error, 1 = success
                    switch (res_Status) {
                        case "-1":

                            String msg_restart = obj.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                public void run() {
                                    UtilityMethods.requestDialog(msg_restart);
                                }
                            });
                            break;

                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                public void run() {
                                    // An error reply hides both total views and shows the empty
                                    // layout; the server message is not displayed in this branch.
                                    head_total_outstanding.setVisibility(View.GONE);
                                    l_total_outstanding.setVisibility(View.GONE);
                                    empty_outstanding_layout.setVisibility(View.VISIBLE);
                                }
                            });
                            break;
                        case "1":
                            try {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    public void run() {
                                        OutstandingPaymentModel.Data.Distributor_wise_data[] distributor_wise_data = outstandingPaymentModel.getData().getDistributor_wise_data();
                                        // The screen is updated only when the distributor array is
                                        // non-null and non-empty with a non-null first entry;
                                        // otherwise nothing on screen changes.
                                        if (distributor_wise_data != null && distributor_wise_data.length > 0 && distributor_wise_data[0] != null) {
                                            // An empty total shows the empty layout even though
                                            // distributor rows exist, and those rows are still
                                            // loaded below. The total must be non-null, since
                                            // isEmpty is called on it.
                                            if (outstandingPaymentModel.getData().getTotal_outstanding().isEmpty()) {
                                                head_total_outstanding.setVisibility(View.GONE);
                                                l_total_outstanding.setVisibility(View.GONE);
                                                empty_outstanding_layout.setVisibility(View.VISIBLE);
                                            } else {
                                                head_total_outstanding.setVisibility(View.VISIBLE);
                                                l_total_outstanding.setVisibility(View.VISIBLE);
                                                empty_outstanding_layout.setVisibility(View.GONE);
                                                // The total gets the rupee sign and a space in
                                                // front, so a total of "1500" is shown as "₹ 1500".
                                                String rupe = "\u20B9" + " ";
                                                tv_total_outstanding_amount.setText(rupe + outstandingPaymentModel.getData().getTotal_outstanding());
                                            }
                                            // Clearing first keeps rows from an earlier reply from
                                            // staying in the list; Outstanding_List then fills
                                            // this same list from the distributor rows.
                                            outstandingList.clear();
                                            UtilityMethods.Outstanding_List(outstandingList, distributor_wise_data);
                                            if (recyclerView != null) {
                                                // The adapter is notified rather than replaced,
                                                // because it was built on outstandingList and sees
                                                // the refilled rows.
                                                outstandingPaymentAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AddFragmentCallBack) {
            // Any context that does not implement AddFragmentCallBack makes attaching throw a
            // RuntimeException.
            mListener = (AddFragmentCallBack) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host reference when the fragment leaves its activity.
        mListener = null;
    }


}

/*
 * Shows the retailer's price-drop claims in a one-column list with All, Settled and Pending tabs,
 * and lets an unsettled claim be marked settled. Each resume and each swipe-to-refresh posts the
 * stored unique code to the claims endpoint; on status "1" the three lists are rebuilt and a new
 * MyClaimsAdapter is attached for the tab that listSelected records. In a row, tapping the yes
 * control of an unsettled claim opens a DialogClaimSettled kept in a static field; its date field
 * opens SelectDateFragment, bounded by the claim's price drop date and the current time, and its
 * submit posts the settlement and reloads the list on status "2". Tapping a row passes that
 * claim's map to MyClaimViewFragment through the host's AddFragmentCallBack. The static dialog,
 * lists and date fields are shared by the adapter, the date picker and the settle request, so the
 * dialog must be open before the picker or the request reads from it.
 */
package com.app.triad.redidemo.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.triad.redidemo.Dialog.DialogClaimSettled;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.MyClaimsModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

public class MyClaimsFragment extends Fragment {
    /**
     * Inflated once and then reused, so a fragment coming back from the back stack keeps its
     * views, listeners and current tab instead of building them again.
     */
    private View mView;
    RecyclerView recyclerView;
    GridLayoutManager manager;
    MyClaimsAdapter myClaimsAdapter;
    /**
     * Backs the All tab and is owned by this instance; the pending and settled lists below are
     * static and so shared by every instance of this fragment.
     */
    public ArrayList<HashMap<String, String>> claimProductList = new ArrayList<>();
    /**
     * Static list behind the Pending tab; it is cleared when a view is first built and again
     * before each successful reload, so it only holds rows from the latest load.
     */
    public static ArrayList<HashMap<String, String>> claimProductListPending = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> claimProductListSettled = new ArrayList<>();
    TextView tv_all, tv_settled, tv_pending;
    private AddFragmentCallBack mListener;
    SwipeRefreshLayout swipeClaimList;
    /**
     * Tab currently shown: 0 is All, 1 is Settled, 2 is Pending. The reload and the row click both
     * read it to pick the matching list.
     */
    int listSelected = 0;

    public MyClaimsFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the view, the adapter and the tab listeners only when mView is null; later calls
     * return the cached view unchanged and leave the lists as they are.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_myclaims, container, false);

            recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view_myclaims);
            tv_all = (TextView) mView.findViewById(R.id.all);
            tv_settled = (TextView) mView.findViewById(R.id.settled);
            tv_pending = (TextView) mView.findViewById(R.id.pending);
            swipeClaimList = (SwipeRefreshLayout) mView.findViewById(R.id.swipeClaimList);

            UtilityMethods.backButtonWithHeadingOnBackPressed(mView, "My Claims");

            // Empties all three lists before the first adapter is attached, so a new view starts
            // empty until getMyClaimsApi fills the lists from onResume.
            claimProductList.clear();
            claimProductListPending.clear();
            claimProductListSettled.clear();


            recyclerView.setHasFixedSize(true);
            // A grid with a span count of 1 lays the rows out as a single column.
            manager = new GridLayoutManager(MainActivity.context, 1);
            recyclerView.setLayoutManager(manager);
            myClaimsAdapter = new MyClaimsAdapter(MainActivity.context, claimProductList);
            recyclerView.setAdapter(myClaimsAdapter);
            swipeClaimList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Starts the claims request and then hides the refresh spinner at once,
                    // without waiting for the response; the list is updated later, when the
                    // callback runs.
                    getMyClaimsApi();
                    swipeClaimList.setRefreshing(false);
                }
            });

            // Each tab click highlights its own label in black, resets the other two to white,
            // stores its index and attaches a new adapter over that tab's list instead of changing
            // the data already shown.
            tv_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_all.setBackgroundColor(getResources().getColor(R.color.black));
                    tv_all.setTextColor(getResources().getColor(R.color.white));
                    tv_settled.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_settled.setTextColor(getResources().getColor(R.color.black));
                    tv_pending.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_pending.setTextColor(getResources().getColor(R.color.black));
                    // Stored so that a later reload in getMyClaimsApi shows this same tab again.
                    listSelected = 0;
                    myClaimsAdapter = new MyClaimsAdapter(MainActivity.context, claimProductList);
                    recyclerView.setAdapter(myClaimsAdapter);
                }
            });

            tv_settled.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_all.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_all.setTextColor(getResources().getColor(R.color.black));
                    tv_settled.setBackgroundColor(getResources().getColor(R.color.black));
                    tv_settled.setTextColor(getResources().getColor(R.color.white));
                    tv_pending.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_pending.setTextColor(getResources().getColor(R.color.black));
                    listSelected = 1;
                    myClaimsAdapter = new MyClaimsAdapter(MainActivity.context, claimProductListSettled);
                    recyclerView.setAdapter(myClaimsAdapter);
                }
            });

            tv_pending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_all.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_all.setTextColor(getResources().getColor(R.color.black));
                    tv_settled.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_settled.setTextColor(getResources().getColor(R.color.black));
                    tv_pending.setBackgroundColor(getResources().getColor(R.color.black));
                    tv_pending.setTextColor(getResources().getColor(R.color.white));
                    listSelected = 2;
                    myClaimsAdapter = new MyClaimsAdapter(MainActivity.context, claimProductListPending);
                    recyclerView.setAdapter(myClaimsAdapter);
                }
            });
        }
        return mView;
    }

    /**
     * Posts the stored unique code and device string to the claims endpoint and, on status "1",
     * rebuilds the lists, the tab counts and the adapter on the UI thread. A JSON error while
     * building the request is swallowed, so the post is then sent with an empty body.
     */
    public void getMyClaimsApi() {
        JSONObject jsonObject = new JSONObject();
        String request = "";
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            // The stored device value is sent with a "Device : " prefix; toString is called on
            // what getPreference returns.
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            request = jsonObject.toString();
        } catch (Exception e) {

        }

        // Nothing is done when the request fails, so the list keeps whatever rows it showed
        // before.
        OKhttpConnect.doPosttRequestWithLoader("https://api.example/api/retailer/price-drop-claims", request, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    // The body is read twice: Gson maps it onto MyClaimsModel for the claim data,
                    // and a JSONObject reads the status and message fields.
                    final MyClaimsModel myClaimsModel = (MyClaimsModel) new Gson().fromJson(response, new TypeToken<MyClaimsModel>() {
                    }.getType());
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when status or message is missing, and the outer catch then
                    // only prints the trace, so nothing changes on screen.
                    final String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    switch (status) {
                        // Status "-1" shows the server message through
                        // UtilityMethods.requestDialog.
                        case "-1":
                            final String restartAppMsg1 = jsonObject.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg1);
                                }
                            });
                            break;
                        // Status "0" only shows the server message in a snackbar; the lists are
                        // left untouched.
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.ShowSnackBarNotification(message);
                                }
                            });
                            break;
                        // Status "1" is the success case for this endpoint. All UI changes are
                        // posted through runOnUiThread because they touch the views and the lists
                        // that the adapter reads.
                        case "1":
                            try {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The old adapter shares these list objects, so it is
                                        // detached right after the clears and a new one is
                                        // attached only once the lists are filled again.
                                        claimProductList.clear();
                                        claimProductListPending.clear();
                                        claimProductListSettled.clear();
                                        recyclerView.setAdapter(null);

                                        final MyClaimsModel.Data[] data = myClaimsModel.getData();
                                        // Only claimProductList is passed in. This class never
                                        // adds to the static pending and settled lists, so the
                                        // counts below show whatever this call or other code put
                                        // into them after the clears above.
                                        UtilityMethods.MyClaim_List(claimProductList, data);

                                        int allClaims = claimProductList.size();
                                        // Labels carry the list sizes; for example, 5 claims with
                                        // 2 settled and 3 pending give "All (5)", "Settled (2)"
                                        // and "Pending (3)".
                                        tv_all.setText("All (" + allClaims + ")");
                                        int allSettled = claimProductListSettled.size();
                                        tv_settled.setText("Settled (" + allSettled + ")");
                                        int allPending = claimProductListPending.size();
                                        tv_pending.setText("Pending (" + allPending + ")");
                                        // Picks the list for the tab chosen before the reload, so
                                        // refreshing never jumps back to All.
                                        if (listSelected == 0) {
                                            myClaimsAdapter = new MyClaimsAdapter(MainActivity.context, claimProductList);
                                            recyclerView.setAdapter(myClaimsAdapter);
                                        } else if (listSelected == 1) {
                                            myClaimsAdapter = new MyClaimsAdapter(MainActivity.context, claimProductListSettled);
                                            recyclerView.setAdapter(myClaimsAdapter);
                                        } else if (listSelected == 2) {
                                            myClaimsAdapter = new MyClaimsAdapter(MainActivity.context, claimProductListPending);
                                            recyclerView.setAdapter(myClaimsAdapter);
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
        // The host activity must implement AddFragmentCallBack, otherwise attaching throws. The
        // listener is needed later to open a claim's detail screen.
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
        // Cleared when detached, so a row tap after that point hits the catch in the row click
        // handler and opens nothing.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches claims on every resume, which includes the first display and each return from
        // the detail screen or another screen.
        getMyClaimsApi();
    }

    /**
     * Binds one claim map per row from whichever list it was built with; a new adapter is made on
     * each tab change and each reload.
     */
    public class MyClaimsAdapter extends RecyclerView.Adapter<MyClaimsAdapter.ViewHolder> {
        View view;
        ArrayList<HashMap<String, String>> arrayList;
        private Context context;

        public MyClaimsAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
            this.arrayList = arrayList;

            this.context = context;
        }

        @Override
        public MyClaimsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.item_myclaims, null);
            return new MyClaimsAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyClaimsAdapter.ViewHolder holder, final int position) {
            holder.tv_product_name.setText(arrayList.get(position).get("product_name"));
            String model = arrayList.get(position).get("model");
            // The model is added only when it is present, not the literal text "null" and not
            // empty; for example, product "X" with model "M1" shows "X (M1)", and a missing model
            // shows just "X".
            if (model != null && !model.equalsIgnoreCase("null") && !model.isEmpty()) {
                holder.tv_product_name.setText(arrayList.get(position).get("product_name") + " (" + model + ")");
            } else {
                holder.tv_product_name.setText(arrayList.get(position).get("product_name"));
            }
            holder.tv_date.setText(arrayList.get(position).get("date"));
            // Every row must have a "status" entry, because equalsIgnoreCase is called on it
            // directly. A case-insensitive "settled" highlights yes, and any other value
            // highlights no.
            if (arrayList.get(position).get("status").equalsIgnoreCase("settled")) {
                holder.tv_yes.setBackgroundColor(MainActivity.context.getResources().getColor(R.color.black));
                holder.tv_yes.setTextColor(MainActivity.context.getResources().getColor(R.color.white));
                holder.tv_no.setBackgroundColor(MainActivity.context.getResources().getColor(R.color.white));
                holder.tv_no.setTextColor(MainActivity.context.getResources().getColor(R.color.black));
            } else {
                holder.tv_no.setBackgroundColor(MainActivity.context.getResources().getColor(R.color.black));
                holder.tv_no.setTextColor(MainActivity.context.getResources().getColor(R.color.white));
                holder.tv_yes.setBackgroundColor(MainActivity.context.getResources().getColor(R.color.white));
                holder.tv_yes.setTextColor(MainActivity.context.getResources().getColor(R.color.black));
            }

            // The listener keeps the position it had when the row was bound; because each reload
            // builds a new adapter, that position matches the list the adapter was given.
            holder.tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!arrayList.get(position).get("status").equalsIgnoreCase("settled")) {
                        // The new dialog replaces the static reference, so the date picker and
                        // apiClaimSettled always work with the dialog opened most recently.
                        dialogClaimSettled = new DialogClaimSettled(context, arrayList.get(position).get("price_drop_date"));
                        dialogClaimSettled.show();

                        // Submit sends the settle request only once a settle date has been picked;
                        // with an empty date field it shows a toast and the dialog stays open.
                        dialogClaimSettled.submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!dialogClaimSettled.tv_settle_date.getText().toString().isEmpty()) {
                                    apiClaimSettled(arrayList.get(position).get("id"));
                                } else {
                                    UtilityMethods.showToastMessage(context, "Enter settle date.");
                                }
                            }
                        });
                        dialogClaimSettled.tv_claim_id.setText(arrayList.get(position).get("id"));
                        dialogClaimSettled.tv_settle_date.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the date picker only while the fragment has a fragment
                                // manager; the chosen date is written back into the dialog's
                                // settle date field by onDateSet.
                                DialogFragment newFragment = new SelectDateFragment();
                                if (getFragmentManager() !=null)
                                newFragment.show(getFragmentManager(), "Date Picker");
                            }
                        });
                    } else
                        UtilityMethods.showToastMessage(context, "Claim already settled.");
                }
            });

            // Opens the detail screen for the tapped row, choosing the list by listSelected; for
            // example, with the Pending tab shown, tapping position 3 sends
            // claimProductListPending.get(3).
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MyClaimViewFragment myClaimViewFragment = new MyClaimViewFragment();
                        Bundle bundle = new Bundle();
                        if (listSelected == 2)
                            bundle.putSerializable("claim", claimProductListPending.get(position));
                        else if (listSelected == 1)
                            bundle.putSerializable("claim", claimProductListSettled.get(position));
                        else bundle.putSerializable("claim", claimProductList.get(position));
                        myClaimViewFragment.setArguments(bundle);
                        // The claim map travels as a serializable bundle argument, and the detail
                        // fragment replaces this one under the "MyClaimsView" tag.
                        mListener.replaceFragment(myClaimViewFragment, true, "MyClaimsView", "MyClaimsView");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the recycler then shows no rows.
            return arrayList != null ? arrayList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so RecyclerView only reuses a holder for the
            // same position.
            return position;
        }

        /**
         * Holds the four text views for one row; yes and no show the settled state through swapped
         * black and white colors.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            MyTextView tv_product_name, tv_date, tv_yes, tv_no;

            ViewHolder(View itemView) {
                super(itemView);

                tv_product_name = (MyTextView) itemView.findViewById(R.id.tv_product_name);
                tv_date = (MyTextView) itemView.findViewById(R.id.tv_date);
                tv_yes = (MyTextView) itemView.findViewById(R.id.yes);
                tv_no = (MyTextView) itemView.findViewById(R.id.no);
            }
        }
    }



    /**
     * Static so that the static SelectDateFragment and apiClaimSettled can reach the open dialog's
     * fields; it is null until the first yes tap.
     */
    public static DialogClaimSettled dialogClaimSettled;

    /**
     * Posts the settlement of one claim, taking the reason and settle date from the open dialog,
     * so it must run while dialogClaimSettled is set.
     */
    private void apiClaimSettled(final String id) {
        JSONObject jsonObject = new JSONObject();
        String request = "";
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("claim_id", id);
            jsonObject.put("reason", dialogClaimSettled.et_reason.getText().toString());
            // The status is always sent as "settled", whatever the dialog shows.
            jsonObject.put("status", "settled");
            jsonObject.put("settle_date", dialogClaimSettled.tv_settle_date.getText().toString());
            // Same prefixed device string as in the claims request.
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            request = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKhttpConnect.doPosttRequestWithLoader("https://api.example/api/retailer/price-drop-claim-settle", request, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    // This endpoint signals success with "2", not "1"; "-1" and "0" are handled as
                    // in getMyClaimsApi, and "0" leaves the dialog open.
                    switch (status) {
                        case "-1":
                            final String restartAppMsg1 = jsonObject.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg1);
                                }
                            });
                            break;
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.ShowSnackBarNotification(message);
                                }
                            });

                            break;
                        // On success the dialog is closed and the list is reloaded so that the
                        // row's status and the tab counts update.
                        case "2":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.ShowSnackBarNotification(message);
                                    dialogClaimSettled.dismiss();
                                    getMyClaimsApi();
                                }
                            });
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static date picker that reaches the settle dialog through the static dialogClaimSettled
     * field; it opens on today's date.
     */
    public static class SelectDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(MainActivity.context, this, year, month, day);
            // The price drop date must be in "dd MMM, yyyy" form, parsed with the default locale;
            // any other form throws ParseException, which leaves pd null.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
            try {
                pd = sdf.parse(dialogClaimSettled.price_drop_date);
            } catch (ParseException e) {
                e.printStackTrace();
                pd = null;
            }
            // The latest selectable moment is one second before now, so today can still be picked
            // while future days cannot.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
            // The price drop date is the earliest selectable settle date
            if (pd != null) {
                long claimdateinmillis = pd.getTime();
                datePickerDialog.getDatePicker().setMinDate(claimdateinmillis);
            }
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            try {
                Calendar cal = Calendar.getInstance();
                // The picker's month is zero-based, like Calendar's, so it passes straight
                // through; month index 0 comes out as "01" in the text.
                cal.set(year, month, day);
                long milliTime = cal.getTimeInMillis();

                Date date = new Date(milliTime);
                cal = Calendar.getInstance();
                cal.set(year, month, day);
                // The settle date is written as yyyy-MM-dd, which is the text apiClaimSettled
                // sends as settle_date.
                dialogClaimSettled.tv_settle_date.setText(dateFormatter.format(cal.getTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Static so that the static date picker can keep the parsed price drop date; each time the
     * picker opens it is set again, or set to null.
     */
    public static Date pd;
    /**
     * Shared formatter for the settle date text; the year, month and day are padded to 4, 2 and 2
     * digits.
     */
    private static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
}

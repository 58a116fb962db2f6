/*
 * Shows the user's notifications in a list and opens the matching screen when one is tapped.
 * onCreateView inflates the layout and sets up the list only the first time, since rootView is
 * kept. On every call it resets the stored notification count and fetches the list again.
 * fetchNotificationData posts the user's "uniquecode" and "device" preferences and reads the reply
 * by its "status". On status "1" it refills stringsforNotification on the UI thread. That list is
 * the same one the adapter shows and the tap handler reads, and taps open other screens through
 * the AddFragmentCallBack host set in onAttach.
 */
package com.app.triad.redidemo.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.NotificationAdapter;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.RecyclerItemClickListener;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.willowtreeapps.spruce.Spruce;
import com.willowtreeapps.spruce.animation.DefaultAnimations;
import com.willowtreeapps.spruce.sort.DefaultSort;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.app.triad.redidemo.activities.MainActivity.context;
import static com.app.triad.redidemo.activities.MainActivity.navigation;
import static com.app.triad.redidemo.activities.MainActivity.toolbar;

public class NotificationFragment extends Fragment {

    /**
     * Kept after the first inflation, so a later onCreateView returns the same view without
     * repeating the list setup.
     */
    private View rootView;
    private AddFragmentCallBack mListener;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private ArrayList<String> myDataset = new ArrayList<>();
    /**
     * Scratch values for the scroll listener, filled from the layout manager on each scroll while
     * loading is true.
     */
    int pastItem, visibleItem, totalitem;
    /**
     * Set to false once the list is scrolled to its end and holds at least 20 items; after that
     * the scroll listener skips its checks.
     */
    private boolean loading = true;
    /**
     * Row maps with keys "title", "message", "date_time", "section", "order_id" and "html". The
     * adapter holds this same instance, so it is cleared and refilled in place rather than
     * replaced.
     */
    public ArrayList<HashMap<String,String>> stringsforNotification = new ArrayList<>();




    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_notification, container, false);
            UtilityMethods.backButtonWithHeadingOnBackPressed(rootView, "Notifications");
            setUpRecyclerView();
        }
        // Clears the activity's reload flag if it was set; nothing else here depends on it.
        if (((MainActivity) context).FlagforReload) {
            ((MainActivity) context).FlagforReload = false;
        }

        // Resets the stored unread count to "0" because the list is now open.
        PreferenceConfigration.setPreference("NotiCount", "0");
        // Runs even when rootView is reused, so the list is requested again each time the
        // fragment's view is created.
        fetchNotificationData();

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set here and again in onResume, so it is restored when the fragment comes
        // back without a new view.
        toolbar.setTitle("Notifications");

    }


    @Override
    public void onResume() {
        super.onResume();
        toolbar.setTitle("Notifications");
    }

    private void setUpRecyclerView(){
        mRecyclerView = rootView.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // The override only calls super, so it lays out rows like a plain vertical
        // LinearLayoutManager.
        mLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
            }
        };

        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is given the shared list, which is still empty here; rows appear when the
        // fetch later calls notifyDataSetChanged.
        mAdapter = new NotificationAdapter(stringsforNotification,0);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Taps are routed by the row's "section", compared without case. A section that matches no
        // branch does nothing, and any exception from reading the row is caught below.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {


                    if (stringsforNotification.get(position).get("section").equalsIgnoreCase("allocated_order")) {
                        // Unchecks the bottom navigation's fourth item (index 3) before the new
                        // screen is pushed.
                        navigation.getMenu().getItem(3).setChecked(false);
                        Fragment fragment = new AllocatedOrdersFragment();
                        mListener.replaceFragment(fragment, true, "AllocatedOrder", "AllocatedOrder");
                    }

                    else if (stringsforNotification.get(position).get("section").equalsIgnoreCase("order")){

                        // An empty "order_id" opens the full order history; otherwise that one
                        // order's details open with the id passed under "order_id".
                        if (stringsforNotification.get(position).get("order_id").isEmpty()){
                            navigation.getMenu().getItem(3).setChecked(false);

                            Fragment fragment = new OrderHistoryListFragment();
                            mListener.replaceFragment(fragment, true, "order history", "order history");
                        }else {
                            navigation.getMenu().getItem(3).setChecked(false);

                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("order_id",stringsforNotification.get(position).get("order_id"));
                                Fragment f = new OrderHistoryItemBriefFragment();
                                f.setArguments(bundle);
                                mListener.replaceFragment(f, true, "OrderHistoryBrief","OrderHistoryBrief");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    }
                    else if (stringsforNotification.get(position).get("section").equalsIgnoreCase("Scheme")){
                        navigation.getMenu().getItem(3).setChecked(false);

                        Fragment fragment = new SchemesFragment();
                        mListener.replaceFragment(fragment, true, "Schemes", "Schemes");
                    }
                    else if (stringsforNotification.get(position).get("section").equalsIgnoreCase("Product Launch")){
                        navigation.getMenu().getItem(3).setChecked(false);


                        Fragment fragment = new NewProductLaunchFragment();
                        mListener.replaceFragment(fragment, true, "NewProductLaunch", "NewProductLaunch");
                    }
                    else if (stringsforNotification.get(position).get("section").equalsIgnoreCase("Price Drop")){
                        navigation.getMenu().getItem(3).setChecked(false);

                        Fragment fragment = new PriceDropFragment();
                        mListener.replaceFragment(fragment, true, "PriceDrop", "PriceDrop");

                    }
                    else if (stringsforNotification.get(position).get("section").equalsIgnoreCase("Price List")){
                        // Unlike the other branches, this one leaves the navigation item as it is
                        // and passes the row's "order_id" to the price list screen.
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id",stringsforNotification.get(position).get("order_id"));
                        Fragment f = new PriceListFromNotificationFragment();
                        f.setArguments(bundle);
                        mListener.replaceFragment(f,true,"PriceListFromNotification","PriceListFromNotification");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }));

        // Tracks whether the user has reached the bottom. For example, with 20 items, 8 children
        // and last visible position 19, 8 + 19 >= 20 and 20 >= 20, so loading becomes false.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (loading) {
                    totalitem = mLayoutManager.getItemCount();
                    visibleItem = mLayoutManager.getChildCount();
                    pastItem = mLayoutManager.findLastVisibleItemPosition();
                    boolean lastItemReached = (visibleItem + pastItem >= totalitem);
                    boolean isMore = (totalitem >= 20);

                    // The non-short-circuit | evaluates both flags, and nothing happens unless the
                    // end is reached and there are at least 20 items.
                    if (!lastItemReached | !isMore) {
                        // Do nothing
                    } else {
                        loading = false;
                    }
                }
            }
        });
    }

    /**
     * Animates the list's children with a 100 ms step between them, shrinking each one and sliding
     * the list in from its own width to the left over 800 ms. It needs the list to be laid out
     * already, because it reads getWidth.
     */
    private void initSpruce(){
        new Spruce.SpruceBuilder(mRecyclerView)
                .sortWith(new DefaultSort(100))
                .animateWith(
                        DefaultAnimations.shrinkAnimator(mRecyclerView, 800),
                        ObjectAnimator.ofFloat(mRecyclerView, "translationX", -mRecyclerView.getWidth(), 0).setDuration(800)

                )
                .start();
    }
    /**
     * Builds the JSON body from stored preferences and posts it. All results are handled in the
     * callback, which switches to the UI thread before touching views.
     */
    public void fetchNotificationData(){
        final JSONObject json = new JSONObject();
        String finalAddToCartData="";
        try {
            json.put("uniquecode",PreferenceConfigration.getPreference("uniquecode"));
            json.put("device","Device : "+PreferenceConfigration.getPreference("device").toString());
            finalAddToCartData = json.toString();
        } catch (Exception e) {

        }
        OKhttpConnect.doPosttRequestWithLoader("https://shop.example/api/notification", finalAddToCartData, new HTTPcallback() {
            @Override
            public void onResponse(String strResponse) {
                try {
                    final JSONObject obj = new JSONObject(strResponse);
                    // Read before the switch, so a reply without "message" throws here and is
                    // caught below, and then no status is handled.
                    final String msg = obj.getString("message");

                    // Status values handled are "1" (list data), "-1" (dialog), "0" (snackbar with
                    // message) and "2" (snackbar with the "data" string). Any other value is
                    // ignored.
                    switch (obj.getString("status")){
                        case "1":
                            final ArrayList<HashMap<String,String>> rows = new ArrayList<>();
                            try {
                                // Rows are read into a separate list first. The shown list is
                                // replaced and the adapter notified on the UI thread, even when the
                                // array is empty or a parse error ends it early.
                                JSONArray dataarry = obj.getJSONArray("data");
                                // Rows are built only from a non-empty array; otherwise rows stays
                                // empty and the shown list is cleared.
                                if(dataarry != null && !dataarry.equals("null") && !dataarry.equals("") && dataarry.length()!=0){

                                    for (int j = 0; j < dataarry.length(); j++) {
                                        // getString throws if any listed key is missing, so each
                                        // element must carry "title", "message", "date",
                                        // "section", "order_id" and "html".
                                        JSONObject Parentobject = dataarry.getJSONObject(j);
                                        HashMap<String,String >orderData=new HashMap<>();
                                        orderData.put("title",Parentobject.getString("title"));
                                        orderData.put("message",Parentobject.getString("message"));
                                        // The server's "date" is stored under "date_time" in the
                                        // row map.
                                        orderData.put("date_time",Parentobject.getString("date"));
                                        orderData.put("section",Parentobject.getString("section"));
                                        orderData.put("order_id",Parentobject.getString("order_id"));
                                        String htmldata = Parentobject.getString("html");

                                        // Stores only whether HTML content exists: an empty "html"
                                        // string becomes "no" and anything else becomes "yes".
                                        if (htmldata!=null && htmldata.isEmpty()){
                                            orderData.put("html", "no");
                                        }else {
                                            orderData.put("html", "yes");
                                        }
                                        rows.add(orderData);

                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ((MainActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    stringsforNotification.clear();
                                    stringsforNotification.addAll(rows);
                                    // Checked because the adapter exists only after
                                    // setUpRecyclerView has run.
                                    if(mAdapter != null)
                                        mAdapter.notifyDataSetChanged();
                                }
                            });
                            break;
                        // Shows the server's message in a dialog through
                        // UtilityMethods.requestDialog.
                        case "-1":
                            final String restartAppMsg = obj.getString("message");

                            ((MainActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (restartAppMsg.equalsIgnoreCase(restartAppMsg)) {
                                        UtilityMethods.requestDialog(restartAppMsg);
                                    }
                                }
                            });
                            break;
                        case "0":
                            ((MainActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.ShowSnackBarNotification(msg);
                                }
                            });
                            break;

                        case "2":
                            // For this status "data" is read as a plain string message. The list
                            // keeps its rows and is only redrawn.
                            final String message = obj.getString("data");
                            ((MainActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(mAdapter != null)
                                        mAdapter.notifyDataSetChanged();

                                    UtilityMethods.ShowSnackBarNotification(message);
                                }
                            });
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure leaves the list as it was and shows nothing.
            @Override
            public void onFailure(Request request, IOException exception) {
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AddFragmentCallBack, since every tap navigates through
        // mListener; otherwise attaching fails at once.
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
        // Dropped so the fragment does not keep a reference to the activity after it is detached.
        mListener = null;
    }
}

/*
 * Runs the app's main screen. It binds the toolbar and bottom navigation views into static fields
 * and loads the cart, order, return, address and wish lists from default shared preferences as
 * lists of string maps. It shows one fragment at a time in a single container; each fragment's tag
 * doubles as its back-stack name. Bottom-navigation taps, the cart and wish icons and notification
 * launch extras all open screens through replaceFragment, and onBackPressed and the navigation
 * listener read back-stack names to keep checkedPageBottomnavigation in step. Receivers registered
 * in onStart and removed in onStop track connectivity and new notifications, and a nested bottom
 * sheet records audio or a screenshot and uploads it as feedback.
 */
package com.app.triad.redidemo.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.fragment.CartFragment;
import com.app.triad.redidemo.fragment.CategoryFragment;
import com.app.triad.redidemo.fragment.DashboardFragment;
import com.app.triad.redidemo.fragment.NewProductLaunchFragment;
import com.app.triad.redidemo.fragment.NotificationFragment;
import com.app.triad.redidemo.fragment.OrderHistoryItemBriefFragment;
import com.app.triad.redidemo.fragment.OrderHistoryListFragment;
import com.app.triad.redidemo.fragment.PriceDropFragment;
import com.app.triad.redidemo.fragment.PriceListFromNotificationFragment;
import com.app.triad.redidemo.fragment.ProfileFragment;
import com.app.triad.redidemo.fragment.SchemesFragment;
import com.app.triad.redidemo.fragment.WishlistFragment;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.DistributorModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.updates.UpdatebroadcastReceiver;
import com.app.triad.redidemo.utility.ForceUpdateChecker;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.ProgressBarHandler;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.github.piasy.rxandroidaudio.AudioRecorder;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.takusemba.spotlight.OnSpotlightStateChangedListener;
import com.takusemba.spotlight.OnTargetStateChangedListener;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.itangqi.waveloadingview.WaveLoadingView;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Implements ForceUpdateChecker's update-needed callback, which the version check in GoogleUpdate2
 * feeds. It also exposes replaceFragment through AddFragmentCallBack, so any holder of that
 * interface can swap the visible fragment.
 */
public class MainActivity extends AppCompatActivity implements ForceUpdateChecker.OnUpdateNeededListener, AddFragmentCallBack {

    /**
     * Tag of the last fragment passed to replaceFragment. The feedback uploads send it as the
     * "section" field. addFragment does not change it, so a fragment added on top leaves the
     * previous tag here.
     */
    static String currentFragment = "";
    public static String filters = "";
    /**
     * Written by mConnReceiver on every connectivity broadcast. It starts true, so the app counts
     * as online until the first broadcast says otherwise.
     */
    public static boolean isNetworkConnected = true;
    /**
     * Each entry is one item as a map of string fields. The loader methods assign a new list
     * instead of clearing the old one, so any code holding the old reference keeps the old
     * contents.
     */
    public static ArrayList<HashMap<String, String>> cartList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> wishList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> addressList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> orderList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> returnedList = new ArrayList<>();
    /**
     * Filled by getDistributorList's response handler on the UI thread. It is cleared and refilled
     * only when the server answers status "1" with a non-empty array whose first entry is not
     * null.
     */
    public static ArrayList<HashMap<String, String>> distrbutorList = new ArrayList<>();
    public static CircularProgressView progressView;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * context is set to this activity in onCreate. Static methods, network callbacks and the
     * nested bottom sheet cast it back to MainActivity to reach runOnUiThread, so it must be set
     * before any of them run. applicationContext is used by logout to clear preferences.
     */
    public static Context context, applicationContext;
    public static Toolbar toolbar, toolbar_top;
    public static FrameLayout mFragmentContainer;
    /**
     * Index of the bottom-navigation menu item for the current section. This file uses 0 for the
     * dashboard, 2 for notifications and 3 for "More" and other screens. The feedback upload
     * callbacks use it as a menu index.
     */
    public static int checkedPageBottomnavigation;
    public static LinearLayout ll_main_search;
    public static ImageView iv_cart, iv_wish, iv_profile, iv_search;
    public static EditText et_search;
    public static View decorView;
    /**
     * Set only inside record(). The sheet's stop handlers call stopRecord on it only while the
     * wave view is visible, which happens only after record() has been reached.
     */
    static AudioRecorder mAudioRecorder;
    public static BottomNavigationView navigation;
    public boolean FlagforReload = false;
    /**
     * A string rather than a boolean: "true" after onResume and "false" after onPause. It stays
     * null until the first onResume.
     */
    public static String mIsInForegroundMode;
    boolean flagForBackPressed = false;
    MyTextView testing_view;
    public static String currentDate, currentDateNew;
    Dialog mDailog, changeDailog;
    DrawerLayout drawer;
    String mtd = "", fullDay = "", halfDay = "", weekOff = "", date = "", percentage = "";
    private ActionBarDrawerToggle toggle;
    Menu nav_Menu;
    ProgressBarHandler mProgressBarHandler;
    private int hot_number = 0;
    private TextView ui_hot = null;
    /**
     * Request code passed to the Play services error dialog in checkPlayServices.
     */
    private int PLAY_SERVICES_RESOLUTION_REQUEST = 1;
    /**
     * Copied from the launch intent's extras in onCreate. They decide which screen opens on top of
     * the dashboard when the activity starts from a notification.
     */
    String notification_flag = "", notification_section = "", notification_data_id = "";
    /**
     * Stays null until update() runs. onStop and onActivityResult both wrap their calls on it in
     * try blocks.
     */
    public UpdatebroadcastReceiver updatebroadcastReceiver;

    /**
     * Handles each CONNECTIVITY_ACTION broadcast by asking ConnectivityManager for the active
     * network. Online tints the system bars black and the toolbar primary. Offline tints them gray
     * and grayMettlic and shows a toast.
     */
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A missing active network counts as offline. A network that is still connecting
            // counts as online.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (isConnected) {
                // Navigation and status bar colors can only be set from Lollipop (API 21) on, so
                // older devices change only the toolbar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.black));
                    getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.black));
                }
                isNetworkConnected = true;
                toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.gray));
                    getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.grayDark));
                }
                isNetworkConnected = false;
                toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.grayMettlic));
                Toast.makeText(getApplicationContext(), "Check your internet !", Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Handles the "customNotificationReceiver" local broadcast. It marks a pending notification in
     * preferences, shows the badge and, if the notifications screen is on top, refreshes it.
     */
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            FlagforReload = true;
            // NotiCount is set to "1" just before it is read, so the check below takes the
            // show-badge branch here. The removeBadge branch covers any other stored value.
            PreferenceConfigration.setPreference("NotiCount", "1");
            try {
                if (!PreferenceConfigration.getPreference("NotiCount").equals("0")){
                    showBadge(MainActivity.this, navigation, R.id.navigation_notification, "");
                } else {
                    removeBadge(navigation, R.id.navigation_notification);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            try {
                // Reads the name of the top back-stack entry. With an empty back stack (only the
                // root dashboard showing), getBackStackEntryAt(-1) throws, the catch below
                // swallows it, and no toast appears.
                String strTag = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
                if (strTag != null) {
                    if (strTag != null) {
                        // When the notifications screen is on top, its badge is removed at once
                        // and the live fragment, found by its "Notifications" tag, reloads its
                        // data. Any other screen just gets a toast.
                        if (strTag.equals("Notifications")) {
                            removeBadge(navigation, R.id.navigation_notification);
                            NotificationFragment notificationFragment = (NotificationFragment) getSupportFragmentManager().findFragmentByTag("Notifications");
                            if (notificationFragment != null)
                                notificationFragment.fetchNotificationData();
                            Toast.makeText(context, "Got new Notification", Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(context, "Got new Notification", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex){
                //no back stack
            }
        }
    };

    /**
     * Back handling that also re-syncs the bottom-navigation index with the screen that will be on
     * top after the pop.
     */
    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // With an empty back stack only the root dashboard is showing, so the default back
        // behaviour runs.
        if (count <= 0) {
            super.onBackPressed();
        } else {
            // popBackStack is asynchronous, so the count read next still includes the entry being
            // popped. That is why count - 2 indexes the entry that will be on top. Example: stack
            // [Cart, More], count 2; the read at index 0 gives "Cart", which falls to the else
            // branch, so the index becomes 3.
            getSupportFragmentManager().popBackStack();
            count = getSupportFragmentManager().getBackStackEntryCount();
            if (count - 1 > 0){
                String strTag = getSupportFragmentManager().getBackStackEntryAt(count - 2).getName();
                if (strTag != null) {
                    if (strTag.equals("Dashboard")) {
                        checkedPageBottomnavigation = 0;
                        navigation.getMenu().getItem(0).setChecked(false);
                    } else if (strTag.equals("Notifications")) {
                        checkedPageBottomnavigation = 2;
                        navigation.getMenu().getItem(2).setChecked(false);
                    } else {
                        checkedPageBottomnavigation = 3;
                        navigation.getMenu().getItem(3).setChecked(false);
                    }
                } 
            } else if (count-1 == 0) {
                checkedPageBottomnavigation = 0;
                navigation.getMenu().getItem(0).setChecked(false);
            }
        }
    }

    /**
     * Sets up the main screen. The order matters: context is set before the preference loaders
     * that read through MainActivity.context, and iv_cart is bound before getCartList sets its
     * image.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        applicationContext = this.getApplicationContext();
        // The layout views found a few lines below replace these instances.
        toolbar = new Toolbar(applicationContext);
        toolbar_top = new Toolbar(applicationContext);
        testing_view = findViewById(R.id.testing_view);
        // Must be set before getOrderlist, getReturnList and getCartList, which open preferences
        // through this static field.
        context = this;
        toolbar = findViewById(R.id.toolbar);
        toolbar_top = findViewById(R.id.toolbar_top);
        mFragmentContainer = findViewById(R.id.mFragmentContainer);
        progressView = findViewById(R.id.progress_view);
        ll_main_search = findViewById(R.id.ll_main_search);
        et_search = findViewById(R.id.et_search);
        iv_search = findViewById(R.id.iv_search);
        // The progress spinner starts stopped and hidden; other code shows it while it loads.
        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);
        iv_cart = findViewById(R.id.iv_cart);
        ll_main_search.setVisibility(View.GONE);
        iv_search.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.black));
            getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.black));
        }
        testing_view.setVisibility(View.GONE);
        mProgressBarHandler = new ProgressBarHandler(this);
        // Fills currentDate from the stored date before any fragment is created.
        getTime();
        getOrderlist("orderList");
        getReturnList("returnList");
        // The wish list WishlistAdapter and CategoryDescriptionFragment save under "wishList".
        wishList = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(this).getString("wishList", "[]"), new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType());
        // Starts an asynchronous request; distrbutorList stays as it was until the response
        // arrives.
        getDistributorList();
        // The cart icon opens the cart, reusing an existing Cart entry on the back stack instead
        // of stacking a second copy.
        iv_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cartList != null) {
                    if (cartList.size() > 0) {
                        boolean show = true;
                        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++){
                            String tag = getSupportFragmentManager().getBackStackEntryAt(i).getName();
                            if (tag != null) {
                                if (tag.equals("Cart")) {
                                    if (iv_search != null) {
                                        iv_search.setVisibility(View.GONE);
                                    }
                                    // With flags 0, popBackStack pops every entry above the most
                                    // recent "Cart" entry and leaves Cart on top. Setting i to the
                                    // count then ends the loop after the first match.
                                    getSupportFragmentManager().popBackStack("Cart", 0);
                                    i = getSupportFragmentManager().getBackStackEntryCount();
                                    show = false;
                                }
                            }
                        }
                        // show stays true only when no back-stack entry is named "Cart", so a new
                        // CartFragment is pushed.
                        if (show) {
                            if (iv_search != null) {
                                iv_search.setVisibility(View.GONE);
                            }
                            Fragment fragment = new CartFragment();
                            replaceFragment(fragment, true, "Cart", "Cart");
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Oops..! Cart is empty right now.", Toast.LENGTH_LONG).show();
                        // The cart icon is the shop's way in: an empty cart opens the shop's home.
                        replaceFragment(new CategoryFragment(), true, "category", "category");
                    }
                } else {
                    // A null cartList is handled the same as an empty one.
                    Toast.makeText(getApplicationContext(), "Oops..! Cart is empty right now.", Toast.LENGTH_LONG).show();
                    replaceFragment(new CategoryFragment(), true, "category", "category");
                }
            }
        });
        // The toolbar's wish icon opens the wish list (WishlistFragment).
        iv_wish = findViewById(R.id.iv_wish);
        // Always pushes a new WishlistFragment, even if one is already on the back stack.
        iv_wish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replaceFragment(new WishlistFragment(), true, "Wishlist", "Wishlist");
            }
        });

        // Returning true lets the bottom navigation mark the item selected; returning false leaves
        // the selection as it was.
        BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_Dash:
                        // The immediate variant is what makes the count shrink inside the loop;
                        // the asynchronous popBackStack would leave it unchanged. The loop empties
                        // the stack down to the root dashboard.
                        while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate();
                        }
                        checkedPageBottomnavigation = 0;
                        navigation.getMenu().getItem(0).setChecked(false);
                        return true;

                    // Starts a separate activity, so the fragment back stack is left as it is.
                    case R.id.navigation_Order:
                        Intent intent = new Intent(context, CreateOrderActivity.class);
                        startActivity(intent);
                        return true;

                    // Uses the same reuse-or-push pattern as the cart icon, with ProfileFragment
                    // under the "More" tag.
                    case R.id.navigation_more:
                        checkedPageBottomnavigation = 3;
                        navigation.getMenu().getItem(3).setChecked(false);
                        boolean show = true;
                        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++){
                            String tag = getSupportFragmentManager().getBackStackEntryAt(i).getName();
                            if (tag != null){
                                if (tag.equals("More")) {
                                    getSupportFragmentManager().popBackStack("More", 0);
                                    i = getSupportFragmentManager().getBackStackEntryCount();
                                    show = false;
                                }
                            }
                        }
                        if (show) {
                            Fragment fragment = new ProfileFragment();
                            replaceFragment(fragment, true, "More", "More");
                        }
                        return true;

                    case R.id.navigation_feedback:
                        navigation.getMenu().getItem(4).setChecked(false);
                        // Without RECORD_AUDIO it asks for the permission with request code 222
                        // and returns. onRequestPermissionsResult only calls super, so the sheet
                        // opens only on a later tap once the permission is granted.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 222);
                            return true;
                        } else {
                            RecordDialogFragment bottomSheetDialogFragment = new RecordDialogFragment();
                            bottomSheetDialogFragment.show(((MainActivity) context).getSupportFragmentManager(), "Custom Bottom Sheet");
                        }
                        // The break falls through to return false, so the feedback item is never
                        // marked selected after its sheet opens.
                        break;

                    // Clears the badge first, then reuses the existing Notifications entry or
                    // pushes a new one.
                    case R.id.navigation_notification:
                        removeBadge(navigation, R.id.navigation_notification);
                        checkedPageBottomnavigation = 2;
                        navigation.getMenu().getItem(2).setChecked(false);
                        boolean shw = true;
                        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++){
                            String tag = getSupportFragmentManager().getBackStackEntryAt(i).getName();
                            if (tag != null) {
                                if (tag.equals("Notifications")){
                                    getSupportFragmentManager().popBackStack("Notifications", 0);
                                    i = getSupportFragmentManager().getBackStackEntryCount();
                                    shw = false;
                                }
                            }
                        }
                        if (shw) {
                            Fragment notificationFragment = new NotificationFragment();
                            replaceFragment(notificationFragment, true, "Notifications", "Notifications");
                        }

                        return true;
                }
                return false;
            }
        };
        // The listener reads the static navigation field only when an item is tapped, so binding
        // it after the listener is built is enough.
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navListener);

        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        checkedPageBottomnavigation = 0;
        navigation.getMenu().getItem(0).setChecked(false);
        // The dashboard is the root and is not added to the back stack, so back with an empty
        // stack leaves the activity.
        Fragment fragment = new DashboardFragment();
        replaceFragment(fragment, false, "Dashboard", "Dashboard");

        //From Notification
        Bundle bundle = getIntent().getExtras();
        // Launch extras from a notification. When "notification" is "yes", the "section" value
        // decides which screen is pushed on top of the dashboard.
        if (bundle != null) {
            notification_flag = bundle.getString("notification");
            notification_section = bundle.getString("section");
            // Bundle.getString gives null for a missing key, so the null checks on
            // notification_data_id below are what handle an absent id.
            try {
                notification_data_id = bundle.getString("data_id");
            } catch (Exception e){
                notification_data_id = "";
            }
            if (notification_flag != null) {
                if (notification_flag.equals("yes")) {
                    if (notification_section != null) {
                        // The first three sections match case-sensitively; "Price List" and
                        // "order" below use equalsIgnoreCase.
                        if (notification_section.equals("Price Drop")) {
                            navigation.getMenu().getItem(3).setChecked(false);
                            Fragment fragmentPriceDrop = new PriceDropFragment();
                            replaceFragment(fragmentPriceDrop, true, "PriceDrop", "PriceDrop");
                        } else if (notification_section.equals("Scheme")) {
                            navigation.getMenu().getItem(3).setChecked(false);
                            Fragment fragmentSchemes = new SchemesFragment();
                            replaceFragment(fragmentSchemes, true, "SchemesView", "SchemesView");
                        } else if (notification_section.equals("Product Launch")) {
                            navigation.getMenu().getItem(3).setChecked(false);
                            Fragment fragmentNewProducts = new NewProductLaunchFragment();
                            replaceFragment(fragmentNewProducts, true, "NewProductLaunch", "NewProductLaunch");
                        } else if (notification_section.equalsIgnoreCase("Price List")) {
                            if (notification_data_id != null) {
                                if (notification_data_id.isEmpty()) {
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("order_id", notification_data_id);
                                    Fragment fragment2 = new PriceListFromNotificationFragment();
                                    fragment2.setArguments(bundle1);
                                    replaceFragment(fragment2, true, "PriceListFromNotification", "PriceListFromNotification");
                                } else {
                                    // The notification's list id is passed on as order_id.
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("order_id", notification_data_id);
                                    Fragment fragment2 = new PriceListFromNotificationFragment();
                                    fragment2.setArguments(bundle1);
                                    replaceFragment(fragment2, true, "PriceListFromNotification", "PriceListFromNotification");
                                }
                            }
                        } else if (notification_section.equalsIgnoreCase("order")) {
                            if (notification_data_id != null) {
                                if (notification_data_id.isEmpty()) {
                                    navigation.getMenu().getItem(3).setChecked(false);
                                    Fragment fragmentPriceDrop = new OrderHistoryListFragment();
                                    replaceFragment(fragmentPriceDrop, true, "order history", "order history");
                                } else {
                                    navigation.getMenu().getItem(3).setChecked(false);
                                    try {
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putString("order_id", notification_data_id);
                                        Fragment fragment2 = new OrderHistoryItemBriefFragment();
                                        fragment2.setArguments(bundle1);
                                        replaceFragment(fragment2, true, "OrderHistoryBrief", "OrderHistoryBrief");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                navigation.getMenu().getItem(3).setChecked(false);
                                Fragment fragmentPriceDrop = new OrderHistoryListFragment();
                                replaceFragment(fragmentPriceDrop, true, "order history", "order history");
                            }
                        } else {
                            navigation.getMenu().getItem(2).setChecked(false);
                            Fragment fragmentNotification = new NotificationFragment();
                            replaceFragment(fragmentNotification, true, "Notifications", "Notifications");
                        }
                    } else {
                        navigation.getMenu().getItem(2).setChecked(false);
                        Fragment fragmentNotification = new NotificationFragment();
                        replaceFragment(fragmentNotification, true, "Notifications", "Notifications");
                    }
                }
            }
        }
        // Keeps the window's root view in a static field for other code to reach.
        decorView = getWindow().getDecorView().getRootView();
        // Runs after iv_cart is bound, because getCartList also sets the cart icon's empty or full
        // image.
        getCartList("cart");
        getAddressList("addresses");
        // The token fetch completes asynchronously; its success handler stores and uploads the
        // token.
        firebase();
        // Asks in one system dialog for every listed permission not yet granted; the boolean
        // result is not used here.
        checkAndRequestPermissions();

        // Any stored NotiCount other than "0" shows the notification badge on launch.
        if (!PreferenceConfigration.getPreference("NotiCount").equals("0")){
            showBadge(this, navigation, R.id.navigation_notification, "");
        } else {
            removeBadge(navigation, R.id.navigation_notification);
        }
    }

    /**
     * One-time spotlight tour of the navigation. An empty "Overlay" preference means it has not
     * run yet. The flag is written before the tour starts, so it runs once even if the user closes
     * it early.
     */
    void overlay(){
        if (!PreferenceConfigration.getPreference("Overlay").equals("")){
            return;
        }
        PreferenceConfigration.setPreference("Overlay", "done");
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // Bottom targets sit on the screen's bottom edge at fractions of its width. On a
        // 1080-pixel-wide screen they land at x = 108, 378, 594 and 993.6. The notification target
        // sits at (1026, 150) near the top right.
        SimpleTarget target1 = new SimpleTarget.Builder(this)
                .setPoint((float) (width * 0.1), height)
                .setShape(new Circle(100f))
                .setTitle("Home Menu")
                .setDescription("Tap to see Pending and Approved orders,\nTotal Outstanding of your stores,\nand your Performance")
                .setOverlayPoint(20f, 180F)
                .setOnSpotlightStartedListener(new OnTargetStateChangedListener<SimpleTarget>() {
                    @Override
                    public void onStarted(SimpleTarget target) {
                    }

                    @Override
                    public void onEnded(SimpleTarget target) {
                    }
                })
                .build();
        SimpleTarget target2 = new SimpleTarget.Builder(this)
                .setPoint((float) (width * 0.35), height)
                .setShape(new Circle(100F))
                .setTitle("Stores Menu")
                .setDescription("has store option like,\nPlace order,\nOutstandings,\nNotes,\nCall,\nand Order History")
                .setOverlayPoint(20f, 180F)
                .setOnSpotlightStartedListener(new OnTargetStateChangedListener<SimpleTarget>() {
                    @Override
                    public void onStarted(SimpleTarget target) {
                    }

                    @Override
                    public void onEnded(SimpleTarget target) {
                    }
                })
                .build();
        SimpleTarget target3 = new SimpleTarget.Builder(this)
                .setPoint((float) (width * 0.55), height)
                .setShape(new Circle(100F))
                .setTitle("Order Menu")
                .setDescription("Tap to View/Accept/Reject/Modify/Filter New Orders,\nCall to Retailers,\nand View Conflicting orders.")
                .setOverlayPoint(20f, 180F)
                .setOnSpotlightStartedListener(new OnTargetStateChangedListener<SimpleTarget>() {
                    @Override
                    public void onStarted(SimpleTarget target) {
                    }

                    @Override
                    public void onEnded(SimpleTarget target) {
                    }
                })
                .build();
        SimpleTarget target4 = new SimpleTarget.Builder(this)
                .setPoint((float) (width * 0.92), height)
                .setShape(new Circle(100F))
                .setTitle("Feedback Menu")
                .setDescription("Tap to see option like,\nStart recording,\nStop and upload.")
                .setOverlayPoint(20f, 180F)
                .setOnSpotlightStartedListener(new OnTargetStateChangedListener<SimpleTarget>() {
                    @Override
                    public void onStarted(SimpleTarget target) {
                    }

                    @Override
                    public void onEnded(SimpleTarget target) {
                    }
                })
                .build();
        SimpleTarget target5 = new SimpleTarget.Builder(this)
                .setPoint((float) (width * 0.95), 150f)
                .setShape(new Circle(100F))
                .setTitle("Notification Menu")
                .setDescription("Tap to see ,\nOrder Accepted,\nOrder Rejected,\nCurrent Offers.")
                .setOverlayPoint(20f, 180F)
                .setOnSpotlightStartedListener(new OnTargetStateChangedListener<SimpleTarget>() {
                    @Override
                    public void onStarted(SimpleTarget target) {
                    }

                    @Override
                    public void onEnded(SimpleTarget target) {
                    }
                })
                .build();
        // The tour shows target5 (notifications) before target4 (feedback), and a touch outside
        // the spotlight closes it.
        Spotlight.with(this)
                .setOverlayColor(R.color.background)
                .setDuration(1000L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(target1, target2, target3, target5, target4)
                .setClosedOnTouchedOutside(true)
                .setOnSpotlightStateListener(new OnSpotlightStateChangedListener() {
                    @Override
                    public void onStarted() {
                        Toast.makeText(MainActivity.this, "Spotlight for help", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnded() {
                        Toast.makeText(MainActivity.this, "We hope you understood", Toast.LENGTH_SHORT).show();
                    }
                })
                .start();
    }

    /**
     * Loads the list stored as JSON under the given preference key. A missing key gives "", for
     * which Gson returns null, and both null and empty results become a fresh empty list.
     */
    private void getReturnList(String returnList) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.context);
        Gson gson = new Gson();
        String json = prefs.getString(returnList, "");
        java.lang.reflect.Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType();

        returnedList = gson.fromJson(json, type);
        if (returnedList != null) {
            if (returnedList.size() <= 0)
                returnedList = new ArrayList<>();
        } else {
            returnedList = new ArrayList<>();
        }
    }

    /**
     * Same load pattern as getReturnList, filling orderList from the given key.
     */
    private void getOrderlist(String myOrderList) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.context);
        Gson gson = new Gson();
        String json = prefs.getString(myOrderList, "");
        java.lang.reflect.Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType();

        orderList = gson.fromJson(json, type);
        if (orderList != null) {
            if (orderList.size() <= 0)
                orderList = new ArrayList<>();
        } else {
            orderList = new ArrayList<>();
        }
    }

    /**
     * Same load pattern, filling addressList. The parameter name does not change which key is
     * read; the caller passes "addresses".
     */
    private void getAddressList(String myOrderList) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.context);
        Gson gson = new Gson();
        String json = prefs.getString(myOrderList, "");
        java.lang.reflect.Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType();

        addressList = gson.fromJson(json, type);
        if (addressList != null) {
            if (addressList.size() <= 0)
                addressList = new ArrayList<>();
        } else {
            addressList = new ArrayList<>();
        }
    }

    /**
     * An item view is taken to have two children of its own, so a third child is the badge. Any
     * existing badge is removed before a new one is inflated, which keeps at most one. The value
     * argument is not shown in the badge.
     */
    public static void showBadge(Context context, BottomNavigationView bottomNavigationView, @IdRes int itemId, String value) {
        BottomNavigationItemView itemView = bottomNavigationView.findViewById(itemId);
        if (itemView.getChildCount() == 3) {
            itemView.removeViewAt(2);
        }
        // The navigation view is passed only for layout parameters (attachToRoot false); the badge
        // is then attached to the item view itself.
        View badge = LayoutInflater.from(context).inflate(R.layout.item_notification_badge, bottomNavigationView, false);
        itemView.addView(badge);
    }

    /**
     * Removes the badge only when the item has exactly three children, so calling it with no badge
     * present does nothing.
     */
    public static void removeBadge(BottomNavigationView bottomNavigationView, @IdRes int itemId) {
        BottomNavigationItemView itemView = bottomNavigationView.findViewById(itemId);
        if (itemView.getChildCount() == 3) {
            itemView.removeViewAt(2);
        }
    }

    /**
     * Collects every listed permission that is not yet granted and requests them together with
     * request code 2. Returns false when a request was made and true when all were already
     * granted.
     */
    private boolean checkAndRequestPermissions() {
        int askReadSMS = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        int askLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int askCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int readCallLog = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG);
        int writeCallLog = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALL_LOG);

        int readPhoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

        int readExtStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExtStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (askReadSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (askLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (askCamera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (readCallLog != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CALL_LOG);
        }
        if (writeCallLog != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALL_LOG);
        }
        if (readPhoneState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (readExtStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writeExtStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 2);
            return false;
        }
        return true;
    }

    /**
     * Reformats the stored "current_date" from yyyy-MM-dd to dd/MM/yyyy and stores it in the
     * static currentDate. The local currentDateNew shadows the static field of the same name,
     * which this method leaves unchanged.
     */
    private void getTime() {
        String currentDateNew = PreferenceConfigration.getPreference("current_date");
        currentDate = UtilityMethods.formateDateFromstring("yyyy-MM-dd", "dd/MM/yyyy", currentDateNew);
    }

    /**
     * Returns true only when Play services reports SUCCESS. For errors the user can resolve, it
     * also shows Google's resolution dialog.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Fetches the Firebase instance ID token and, when it is non-empty, stores it under "FCMToken"
     * before uploading it. The store must come first because sendRegistrationToServer returns
     * early while that preference is empty. Any exception in the handler, such as from a null
     * token, is swallowed.
     */
    private void firebase() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        try {
                            if (!newToken.equals("")) {
                                if (MainActivity.applicationContext != null) {
                                    PreferenceConfigration.setPreference("FCMToken", newToken);
                                    sendRegistrationToServer(newToken);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Posts the unique code, the token and a "Device :"-prefixed device string. It does nothing
     * when no FCM token is stored.
     */
    public static void sendRegistrationToServer(String token) {
        if (!PreferenceConfigration.getPreference("FCMToken").equals("")) {
            JSONStringer js = null;
            try {
                js = new JSONStringer().object().key("uniquecode").value(PreferenceConfigration.getPreference("uniquecode"))
                        .key("notification_token").value(token)
                        .key("device").value("Device :" + PreferenceConfigration.getPreference("device"))
                        .endObject();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // js is null only when building the JSON threw, and then nothing is sent.
            if (js == null)
                return;
            else {
                OKhttpConnect.doPostRequestWithLoaderWithCases("https://app.example/api/notification-token", js.toString(), new HTTPcallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String success = (object.getString("status"));
                            if (success.equals("2")) {
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException exception) {

                    }
                });
            }
        }
    }

    /**
     * Registers the connectivity receiver with the system and the notification receiver with
     * LocalBroadcastManager. onStop undoes both, so they are active only while the activity is
     * started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            this.registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter("customNotificationReceiver"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on every pause, so it reads "false" whenever the activity is not in the foreground.
        mIsInForegroundMode = "false";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The version check runs again on every resume, not only at first launch.
        GoogleUpdate2();
        mIsInForegroundMode = "true";
    }

    /**
     * All three unregistrations share one try block, so an exception skips the ones after it. The
     * update receiver goes last, so its null value before update() has run cannot stop the other
     * two from being removed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            this.unregisterReceiver(mConnReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
            this.unregisterReceiver(updatebroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the tag in currentFragment, then replaces whatever is in the container. back names
     * the back-stack entry that onBackPressed and the reuse loops search for.
     * commitAllowingStateLoss lets the commit run after state is saved, but then the change is not
     * kept if the activity is recreated. Exceptions are swallowed.
     */
    @Override
    public void replaceFragment(Fragment fragment, boolean addToBackStack, String back, String tag) {
        try {
            currentFragment = tag;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(mFragmentContainer.getId(), fragment, tag);
            if (addToBackStack) {
                transaction.addToBackStack(back);
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Unlike replaceFragment, this adds the fragment over the current one with a fade, closes the
     * drawer first and leaves currentFragment unchanged.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, String back, String tag) {
        try {
            closeDrawer();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            transaction.add(mFragmentContainer.getId(), fragment, tag);
            if (addToBackStack) {
                transaction.addToBackStack(back);
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void closeDrawer() {
        // drawer is null-checked, so this does nothing when no drawer is bound.
        if (drawer != null && drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawers();
        }
    }

    /**
     * Posts the unique code with an empty token to the notification-token endpoint, without a
     * loader.
     */
    public static void sendUnRegistrationToServer() {
        JSONStringer js = null;
        try {
            js = new JSONStringer().object().key("uniquecode").value(PreferenceConfigration.getPreference("uniquecode"))
                    .key("token").value("")
                    .endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (js == null)
            return;
        else {
            OKhttpConnect.doPostRequestWithoutLoader("https://app.example/api/notification-token", js.toString(), new HTTPcallback() {
                @Override
                public void onResponse(String result) {
                    if (result.equals("success")) {
                    }
                }

                @Override
                public void onFailure(Request request, IOException exception) {

                }
            });
        }
    }

    /**
     * Full-screen logout confirmation that a touch outside cannot close. Confirm starts the logout
     * request and dismisses the dialog; cancel only dismisses it.
     */
    public void logoutDialog() {
        try {
            mDailog = new Dialog(this, R.style.LogoutDialog);
            mDailog.setCanceledOnTouchOutside(false);
            mDailog.setContentView(R.layout.dialog_logout);
            mDailog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Button no = (Button) mDailog.findViewById(R.id.bt_dialog_cancel);
            Button yes = (Button) mDailog.findViewById(R.id.bt_dialog_confirm);
            mDailog.show();
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appLogOutWS();
                    mDailog.dismiss();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDailog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the unique code, the current token, the role and the device to the logout endpoint.
     * Response handling is posted to the UI thread through the activity held in context.
     */
    public void appLogOutWS() {
        String body = null;
        try {
            body = new JSONStringer().object().key("uniquecode").value(PreferenceConfigration.getPreference("uniquecode")).key("token").value(UtilityMethods.tokenValue())
                    .key("role").value("are")
                    .key("device").value(PreferenceConfigration.getPreference("device"))
                    .endObject().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (body == null)
            return;
        else {
            OKhttpConnect.doPostRequestWithLoaderWithCases("https://app.example/api/logout", body, new HTTPcallback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_LONG).show();
                        }
                    });

                }

                @Override
                public void onResponse(String serverResponse) {
                    // A null or empty response changes nothing, and the user stays logged in.
                    if (serverResponse == null || serverResponse.isEmpty()) {
                    } else {
                        try {
                            JSONObject object = new JSONObject(serverResponse);
                            String success = (object.getString("status"));
                            String error = object.getString("message");
                            // Status "2" shows the server message, clears the preferences file
                            // named by the app_name string, opens LoginActivity and finishes this
                            // activity. Status "-1" shows the server message in a dialog, and
                            // other statuses do nothing.
                            if (success.equals("2")) {
                                final String finalError = error;
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, finalError, Toast.LENGTH_LONG).show();
                                        applicationContext.getSharedPreferences(applicationContext.getResources().getString(R.string.app_name), MODE_PRIVATE).edit().clear().commit();
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            } else if (success.equals("-1")) {
                                final String restart = object.getString("message");
                                ((MainActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UtilityMethods.requestDialog(restart);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Only the default handling runs; no request code here reopens a flow after a grant.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 77 resumes the update: it asks the update receiver to download the APK. A
        // null receiver is caught and logged.
        if (requestCode == 77) {
            try {
                updatebroadcastReceiver.downloadAPK();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the update receiver and calls dwldTxt on it. This runs from the update dialog just
     * before the user is sent to the update URL.
     */
    private void update() {
        try {
            updatebroadcastReceiver = new UpdatebroadcastReceiver();
            updatebroadcastReceiver.dwldTxt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the app type, the platform and the installed version code as a string to the version
     * endpoint. On a response, ForceUpdateChecker.check2 runs on the UI thread with this activity
     * registered to get onUpdateNeeded. If building the JSON fails, an empty body is still posted.
     */
    void GoogleUpdate2() {
        String jsonBody = "";
        try {
            jsonBody = new JSONStringer().object()
                    .key("app").value("retailer")
                    .key("device").value("android")
                    .key("version").value(UtilityMethods.getVersionCode(context) + "")
                    .endObject().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OKhttpConnect.doPostRequestWithoutLoader("https://app.example/api/version", jsonBody, new HTTPcallback() {
            @Override
            public void onResponse(final String response) {
                try {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ForceUpdateChecker.with(context).onUpdateNeeded(((MainActivity) context)).check2(response);
                        }
                    });
                } catch (Exception e) {
                    Log.e("forceup", e.getMessage());
                }
            }

            @Override
            public void onFailure(Request request, IOException exception) {

            }
        });
    }

    /**
     * The local part is letters, digits, "_" and "-" in dot-separated segments. Domain labels
     * allow only letters and digits, and the last label must be two or more letters. So a
     * hyphenated domain or a host without a dot-and-suffix fails. The pattern is compiled again on
     * every call.
     */
    public boolean emailValidator(String email) {
        Pattern pattern;
        Matcher matcher;

        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Returns the length of the longest run of consecutive identical characters. Example: for
     * "aabbbc" the runs are 2, 3 and 1, so the result is 3. An empty string throws at charAt(0).
     */
    static int maxRepeating(String str) {
        int l = str.length();
        int max = 0;
        char res = str.charAt(0);

        for (int i = 0; i < l; i++) {
            int cur_count = 1;
            char cur = str.charAt(i);

            //interactive over 'i' and 'j' to find frequency
            int j;
            for (j = i + 1; j < l; j++) {
                if (str.charAt(i) != str.charAt(j)) {
                    break;
                }
                cur_count++;
            }

            if (cur_count > max) {
                max = cur_count;
                res = str.charAt(i);
            }
            // Moves i to the last character of the current run, so the loop's i++ lands on the
            // first character of the next run and each run is counted once.
            i = j - 1;
        }

        return max;
    }

    /**
     * Same load pattern as the other lists. It also switches the cart icon to its empty or full
     * image, so it must run after iv_cart is bound.
     */
    private void getCartList(String cart) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.context);
        Gson gson = new Gson();
        String json = prefs.getString(cart, "");
        java.lang.reflect.Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType();

        cartList = gson.fromJson(json, type);
        if (cartList != null) {
            if (cartList.size() <= 0) {
                cartList = new ArrayList<>();
                iv_cart.setImageResource(R.drawable.cart_empty);
            } else {
                iv_cart.setImageResource(R.drawable.cart_fill);
            }
        } else {
            cartList = new ArrayList<>();
            iv_cart.setImageResource(R.drawable.cart_empty);
        }
    }

    /**
     * Asks the server for the retailer's distributors. The body carries the unique code and a
     * "Device : "-prefixed device string.
     */
    private void getDistributorList() {
        JSONObject jsonObject = new JSONObject();
        String body = "";
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());

            body = jsonObject.toString();
        } catch (Exception e) {
        }
        OKhttpConnect.doPosttRequestWithLoader("https://app.example/api/retailer/distributors", body, new HTTPcallback() {
            @Override
            public void onResponse(String response) {
                try {
                    // The response is parsed twice: Gson builds the typed model, and a JSONObject
                    // reads status and message. If either parse fails, the catch below logs it and
                    // the list is left unchanged.
                    final DistributorModel distributorModel = new Gson().fromJson(response, new TypeToken<DistributorModel>() {
                    }.getType());
                    JSONObject object = new JSONObject(response);
                    String success = (object.getString("status"));
                    String error = object.getString("message");
                    // Status "1" refills distrbutorList on the UI thread through
                    // UtilityMethods.Distrbutor_List, "0" does nothing, and "-1" shows the server
                    // message in a dialog.
                    switch (success) {
                        case "1": {
                            try {
                                ((MainActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DistributorModel.Data[] mDistributor = distributorModel.getData();
                                        if (mDistributor != null && mDistributor.length > 0 && mDistributor[0] != null) {
                                            MainActivity.distrbutorList.clear();
                                            UtilityMethods.Distrbutor_List(MainActivity.distrbutorList, mDistributor);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case "0": {
                            ((MainActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            break;
                        }
                        case "-1": {
                            final String restart = object.getString("message");
                            ((MainActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restart);
                                }
                            });
                            break;
                        }
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException exception) {

            }
        });
    }

    void GoogleUpdate() {
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();
    }

    /**
     * The dialog cannot be cancelled and has only an Update button. Tapping it creates the update
     * receiver and then opens updateUrl.
     */
    @Override
    public void onUpdateNeeded(final String updateUrl) {
        new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please, update app to new version to continue using ReDi.")
                .setCancelable(false)
                .setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                update();
                                redirectStore(updateUrl);
                            }
                        }).create().show();
    }

    /**
     * Opens the URL with ACTION_VIEW in a new task, leaving the choice of app to the system.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
    }

    /**
     * Path of the newest file from createImageFile. The stop-and-upload button ignores taps while
     * it is empty, and both upload responses reset it to "".
     */
    static String recording_path = "";
    /**
     * Prepares the shared recorder for the microphone with MPEG-4/AAC output into a new file and
     * starts it. If no file can be created it shows a toast and returns without recording.
     */
    private static void record() {
        mAudioRecorder = AudioRecorder.getInstance();
        File file = null;
        try {
            file = createImageFile();
        } catch (Exception e){
            e.printStackTrace();
        }
        if (file == null){
            Toast.makeText(context, "recording failed", Toast.LENGTH_SHORT).show();
            return;
        }
        mAudioRecorder.prepareRecord(MediaRecorder.AudioSource.MIC,
                MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC,
                file);
        mAudioRecorder.startRecord();
    }

    private static File createImageFile() throws Exception {
        // Create a uniquely named audio file
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // File.createTempFile appends its own generated characters to this prefix, so two
        // recordings in the same second still get distinct files.
        String imageFileName = "mp3_" + timeStamp;
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        // The mkdirs result is not checked; if the directory still does not exist, createTempFile
        // throws and record() reports the failure.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".m4a",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path for the feedback upload
        recording_path = image.getAbsolutePath();
        return image;
    }

    /**
     * Bottom sheet with four actions: start recording, stop and upload, stop and close, and
     * capture and upload a screenshot. Whether waveLineView is visible serves as the "recording in
     * progress" state.
     */
    public static class RecordDialogFragment extends BottomSheetDialogFragment {

        private WaveLoadingView waveLineView;
        File imagePath;

        /**
         * When the sheet is cancelled mid-recording, the recorder is stopped so it does not keep
         * running after the sheet is gone.
         */
        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (waveLineView.getVisibility() == View.VISIBLE){
                mAudioRecorder.stopRecord();
                waveLineView.setVisibility(View.GONE);
                waveLineView.endAnimation();
            }
        }

        /**
         * The fragment framework needs an empty public constructor to recreate the sheet.
         */
        public RecordDialogFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            final View view = inflater.inflate(R.layout.record_bottom_sheet, container, false);
            waveLineView = view.findViewById(R.id.waveLoadingView);
            final TextView icOne = view.findViewById(R.id.ic_one);
            icOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts only when no recording is in progress, so a second tap does not start
                    // another recorder.
                    if (waveLineView.getVisibility() == View.GONE) {
                        view.findViewById(R.id.ic_mom).setVisibility(View.GONE);
                        Toast.makeText(context, "Recording started", Toast.LENGTH_LONG).show();
                        waveLineView.setVisibility(View.VISIBLE);
                        waveLineView.startAnimation();
                        record();
                    }
                }
            });
            final TextView icTwo = view.findViewById(R.id.ic_two);
            icTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (recording_path.equals("")){
                        return;
                    }
                    // Stops the recorder only when one exists. The upload below still sends
                    // whatever file recording_path names.
                    if (waveLineView != null && mAudioRecorder != null) {
                        mAudioRecorder.stopRecord();
                        waveLineView.setVisibility(View.GONE);
                        waveLineView.endAnimation();
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Tags the feedback with the screen it was recorded on.
                        jsonObject.put("section", currentFragment);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sends the JSON under the part name "all_data" and the recorded file under
                    // "file".
                    OKhttpConnect.doPosttRecording("all_data", "file", "https://app.example/api/retailer/feedback", jsonObject.toString(), recording_path, new HTTPcallback() {
                        @Override
                        public void onResponse(String response) {
                            // Cleared on any response, so a second tap cannot upload the same file
                            // again. A failed request keeps the path.
                            recording_path = "";
                            try {
                                JSONObject object = new JSONObject(response);
                                String success = (object.getString("status"));
                                final String error = object.getString("message");

                                ((MainActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs through the static context and navigation fields
                                        // because the sheet has already been dismissed when the
                                        // response arrives.
                                        navigation.getMenu().getItem(checkedPageBottomnavigation).setChecked(false);
                                        UtilityMethods.showToastMessage(context, error);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Request request, IOException exception) {

                        }
                    });
                    // Dismissed at once, without waiting for the upload to finish.
                    RecordDialogFragment.this.dismiss();
                }
            });
            final TextView icThree = view.findViewById(R.id.ic_three);
            icThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops the recording without uploading and closes the sheet.
                    if (waveLineView.getVisibility() == View.VISIBLE){
                        mAudioRecorder.stopRecord();
                        waveLineView.setVisibility(View.GONE);
                        waveLineView.endAnimation();
                    }
                    RecordDialogFragment.this.dismiss();
                }
            });
            final TextView icFour = view.findViewById(R.id.ic_four);
            icFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses the sheet, then captures the activity's content view, saves it as
                    // a JPEG and uploads it as feedback.
                    RecordDialogFragment.this.dismiss();
                    Bitmap bitmap = takeScreenshot();
                    saveBitmap(bitmap);
                    shareIt();
                }
            });
            return view;
        }

        /**
         * Turns on the drawing cache of the activity's content view and returns its cached bitmap.
         * This holds only the content area, not the status bar or toolbar of the decor.
         */
        public Bitmap takeScreenshot() {
            View v = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            v.setDrawingCacheEnabled(true);
            return v.getDrawingCache();
        }

        /**
         * Writes the bitmap as a quality-100 JPEG to a new uniquely named file under the public
         * Pictures directory. imagePath is set before writing, so shareIt uploads that file.
         * Exceptions are swallowed.
         */
        public void saveBitmap(Bitmap bitmap) {
            try {
                File storageDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES);
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }
                imagePath = File.createTempFile(
                        "JPEG__",  /* prefix */
                        ".jpg",         /* suffix */
                        storageDir      /* directory */
                );
                FileOutputStream out = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                Log.d("", "");
            }
        }

        /**
         * Uploads the saved screenshot with the current section, using the same endpoint and part
         * names as the audio feedback.
         */
        private void shareIt() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("section", currentFragment);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OKhttpConnect.doPosttRecording("all_data", "file", "https://app.example/api/retailer/feedback", jsonObject.toString(), imagePath.getAbsolutePath(), new HTTPcallback() {
                @Override
                public void onResponse(String response) {
                    // Resets recording_path as well, so a pending audio path is dropped once any
                    // feedback upload gets a response.
                    recording_path = "";
                    try {
                        JSONObject object = new JSONObject(response);
                        String success = (object.getString("status"));
                        final String error = object.getString("message");

                        ((MainActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the audio upload, no toast shows the server message here;
                                // only the navigation item at the current index is unchecked.
                                navigation.getMenu().getItem(checkedPageBottomnavigation).setChecked(false);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Request request, IOException exception) {

                }
            });
        }
    }
}

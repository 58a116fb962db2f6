/*
 * Static helpers shared by the app's screens, in three groups. User messages go through runOnMain.
 * A call from a worker thread is posted to the main looper, and the toast, snackbar or dialog is
 * tied to whichever of the static CreateOrderActivity.context or MainActivity.context is still
 * alive. When neither is alive it falls back to MainActivity.applicationContext. View helpers wire
 * the back icon and title by fixed view ids, and formatting, device and session helpers read
 * strings, system services and PreferenceConfigration values. The row mappers append HashMap rows
 * to a list the caller owns, and several also append the same rows to static lists on fragments;
 * nothing here clears those lists, so the caller must empty them before each reload.
 */
package com.app.triad.redidemo.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.CreateOrderActivity;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.fragment.MyClaimsFragment;
import com.app.triad.redidemo.fragment.OrderAddFragment;
import com.app.triad.redidemo.fragment.OrderSettlementFragment;
import com.app.triad.redidemo.fragment.PriceDropFragment;
import com.app.triad.redidemo.fragment.SchemesFragment;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.AddressModel;
import com.app.triad.redidemo.models.AllocatedOrdersModel;
import com.app.triad.redidemo.models.BrandPriceModel;
import com.app.triad.redidemo.models.BrandsModel;
import com.app.triad.redidemo.models.DistributorModel;
import com.app.triad.redidemo.models.MyClaimsModel;
import com.app.triad.redidemo.models.NewProductLaunchModel;
import com.app.triad.redidemo.models.OrderHistoryModel;
import com.app.triad.redidemo.models.OrderSettlementModel;
import com.app.triad.redidemo.models.OutstandingPaymentModel;
import com.app.triad.redidemo.models.PriceDropModel;
import com.app.triad.redidemo.models.ProductViewBrandModel;
import com.app.triad.redidemo.models.ProductViewDistributorModel;
import com.app.triad.redidemo.models.ProductViewModel;
import com.app.triad.redidemo.models.ProductsModel;
import com.app.triad.redidemo.models.SchemeBrandModel;
import com.app.triad.redidemo.models.SchemeModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Request;

/**
 * Helpers shared by the screens: messages, back buttons, formatting, device checks, and the
 * mappers that turn the server's Gson models into the HashMap rows the lists show.
 */
public class UtilityMethods {

    /**
     * Prefix of every string currencyRupeeWithComa returns, including the null and unparsable
     * cases.
     */
    private static final String RUPEE = "\u20B9";
    /**
     * Endpoint that saveException posts its reports to; its replies are never read.
     */
    private static final String EXCEPTION_URL = "https://app.example/api/get-data/caught-exception/are";

    // ---------------------------------------------------------------- messages

    /** Short toast. May be called from any thread. */
    public static void showToastMessage(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    /** Long toast. May be called from any thread. */
    public static void showToastMessageLongDuration(Context context, String message) {
        toast(context, message, Toast.LENGTH_LONG);
    }

    /**
     * The whole body runs on the main thread, because a toast has to be built on a looper thread.
     * A null context falls back to the application context. If that is also null, nothing is shown
     * and no error is raised.
     */
    private static void toast(final Context context, final String message, final int duration) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Context target = context != null ? context : MainActivity.applicationContext;
                if (target != null) {
                    Toast.makeText(target, message, duration).show();
                }
            }
        });
    }

    /**
     * Shows the message in a snackbar over the app's screen in front (the create-order screens or
     * MainActivity), or as a toast while neither is showing (for example before login). May be
     * called from any thread.
     */
    public static void ShowSnackBarNotification(final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Whichever activity frontActivity returns decides the host. The content view must
                // also be attached to a window (non-null token) before a snackbar is made on it;
                // otherwise the message falls back to a long toast.
                Activity activity = frontActivity();
                View view = activity != null ? activity.findViewById(android.R.id.content) : null;
                if (view != null && view.getWindowToken() != null) {
                    Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
                } else if (MainActivity.applicationContext != null) {
                    Toast.makeText(MainActivity.applicationContext, message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Shows a server message (status "-1": the app must be updated or restarted) in a dialog the
     * user has to acknowledge, over the screen in front.
     */
    public static void requestDialog(final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Activity activity = frontActivity();
                // With no live activity, a dialog cannot be shown, so the message becomes a short
                // toast. Because this code already runs on the main thread, showToastMessage shows
                // it at once rather than posting it again.
                if (activity == null) {
                    showToastMessage(MainActivity.applicationContext, message);
                    return;
                }
                // Not cancelable, so neither the back key nor a tap outside dismisses it; only the
                // OK button closes it.
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    /** The create-order screen while it is open, else MainActivity while it is open, else null. */
    private static Activity frontActivity() {
        // The instanceof test also skips null fields. CreateOrderActivity is checked first, so it
        // wins whenever both screens are alive.
        Context[] candidates = {CreateOrderActivity.context, MainActivity.context};
        for (Context candidate : candidates) {
            if (candidate instanceof Activity) {
                Activity activity = (Activity) candidate;
                // The static fields can still point at a screen that is closing or already
                // destroyed, and a dialog or snackbar attached to such a window would not show;
                // those screens are passed over.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    return activity;
                }
            }
        }
        return null;
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the work runs inline, before this method returns. From any other
        // thread it is posted and runs later, so the caller continues before the message appears.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    // ---------------------------------------------------------------- back buttons and headings

    /** The back icon (id bac) of a screen goes back, as the system back key does. */
    public static void backBlackOnBackPressed(View view) {
        // Only wires the click; the layout must contain a view with id bac, or nothing happens.
        setBackClick(view);
    }

    /** As backBlackOnBackPressed, and shows heading in the screen's title (id tv_heading). */
    public static void backButtonWithHeadingOnBackPressed(View view, String heading) {
        setHeading(view, heading);
        setBackClick(view);
    }

    /** Shows heading in the screen's title (id tv_heading); the screen handles its back icon. */
    public static void backButtonWithHeading(View view, String heading) {
        setHeading(view, heading);
    }

    /** backBlackOnBackPressed for the screens of the create-order flow. */
    public static void backCreateOrderBlackOnBackPressed(View view) {
        // Behaves exactly like backBlackOnBackPressed, going through setBackClick.
        setBackClick(view);
    }

    /** backButtonWithHeadingOnBackPressed for the screens of the create-order flow. */
    public static void backCreateOrderButtonWithHeadingOnBackPressed(View view, String heading) {
        setHeading(view, heading);
        setBackClick(view);
    }

    private static void setHeading(View view, String heading) {
        // A missing tv_heading makes this a silent no-op; the id is cast to TextView, so it must
        // name a TextView in every layout that uses it.
        TextView title = view != null ? (TextView) view.findViewById(R.id.tv_heading) : null;
        if (title != null) {
            title.setText(heading);
        }
    }

    private static void setBackClick(View view) {
        // Screens without a bac view get no click listener and no error.
        View back = view != null ? view.findViewById(R.id.bac) : null;
        if (back == null) {
            return;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's context may be a theme wrapper rather than the activity itself, so
                // activityOf unwraps it before onBackPressed is called.
                Activity activity = activityOf(v.getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    private static Activity activityOf(Context context) {
        // Walks down the chain of base contexts until it meets an Activity. A base that is not a
        // ContextWrapper ends the loop, and null is returned, for example when starting from the
        // application context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void hideKeyboard(Context context, View view) {
        // Either argument null makes the call a no-op. The keyboard is hidden for the window the
        // given view belongs to.
        if (context == null || view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---------------------------------------------------------------- formatting

    /** "₹" and the amount with Indian digit grouping: "150000" gives "₹1,50,000". */
    public static String currencyRupeeWithComa(String amount) {
        // A null amount gives the bare symbol with no digits.
        if (amount == null) {
            return RUPEE;
        }
        BigDecimal value;
        try {
            // Commas are removed first, so an amount that is already grouped, such as "1,50,000",
            // parses again to 150000 instead of failing.
            value = new BigDecimal(amount.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            // Text that is not a number is shown unchanged after the symbol: "NA" gives "₹NA".
            return RUPEE + amount.trim();
        }
        // The sign is split off so that grouping works on digits only, then placed after the
        // symbol: "-1500" gives "₹-1,500".
        String sign = value.signum() < 0 ? "-" : "";
        value = value.abs();
        String fraction = "";
        // A fraction is shown only when the value has non-zero decimals. "150000.00" strips to
        // 1.5E+5, whose scale is not above 0, so no fraction is shown. "1234.5" gets ".50".
        if (value.stripTrailingZeros().scale() > 0) {
            String twoPlaces = value.setScale(2, RoundingMode.HALF_UP).toPlainString();
            fraction = twoPlaces.substring(twoPlaces.indexOf('.'));
        }
        // The integer part is cut from the value already rounded to two places, so a carry moves
        // into it. "9.999" rounds to 10.00 and gives "₹10.00".
        String digits = value.setScale(2, RoundingMode.HALF_UP).setScale(0, RoundingMode.DOWN).toPlainString();
        StringBuilder grouped = new StringBuilder();
        // Up to three integer digits need no comma: "999" gives "₹999".
        if (digits.length() <= 3) {
            grouped.append(digits);
        } else {
            // Indian grouping: the last three digits form one group and the digits before them go
            // in pairs from the right. For "1500000", rest is "1500": the loop adds ",00", then
            // "15" is put in front and ",000" appended, giving "15,00,000".
            String rest = digits.substring(0, digits.length() - 3);
            int end = rest.length();
            // Stops above two digits, so the leftmost group keeps one or two digits. For "150000",
            // rest "150" becomes "1,50".
            while (end > 2) {
                grouped.insert(0, "," + rest.substring(end - 2, end));
                end -= 2;
            }
            grouped.insert(0, rest.substring(0, end));
            grouped.append(',').append(digits.substring(digits.length() - 3));
        }
        return RUPEE + sign + grouped + fraction;
    }

    public static String currencyRupeeWithComa(int amount) {
        // Same rules as the String form, applied to the decimal text of the int.
        return currencyRupeeWithComa(String.valueOf(amount));
    }

    /** Re-writes a date from one pattern to another; "" when it does not match inFormat. */
    public static String formateDateFromstring(String inFormat, String outFormat, String date) {
        // Null or empty input gives "" without trying to parse.
        if (date == null || date.isEmpty()) {
            return "";
        }
        try {
            // Both patterns use the device locale, so month and day names are read and written in
            // its language. DateFormat.parse(String) may stop before the end of the text, so
            // trailing characters after a match are ignored rather than rejected.
            Date parsed = new SimpleDateFormat(inFormat, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(outFormat, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            // Text that cannot be parsed from its start gives "", the same as empty input.
            return "";
        }
    }

    // ---------------------------------------------------------------- device and app

    public static boolean isNetworkAvailable(Context context) {
        // The context must not be null; it is used directly. getActiveNetworkInfo returns null
        // when there is no default network, which counts as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }

    /** True when the GPS or the network location provider is switched on. */
    public static boolean isLocationEnabled(Context context) {
        // No location service gives false; otherwise either provider being enabled is enough.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** The installed versionCode, or 0 when it cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From API 28, getLongVersionCode is used; the int cast keeps only its low 32 bits,
            // which hold versionCode. Older devices read the deprecated field, hence the
            // suppression.
            return Build.VERSION.SDK_INT >= 28 ? (int) info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The installed versionName, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            // versionName can be absent from the manifest, so null is turned into "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- session and error reports

    /** The access token of the logged-in retailer. */
    public static String tokenValue() {
        // Reads the stored value under "access_token"; what comes back when nothing is stored
        // depends on PreferenceConfigration.
        return PreferenceConfigration.getPreference("access_token");
    }

    /**
     * False when the server says the access token sent with the request is no longer valid: the
     * reply then carries "token_valid": "0" (or false). Any other reply counts as valid.
     */
    public static boolean istokenValid(String responseBody) {
        try {
            // A body that is not a JSON object, such as an HTML error page, throws here and counts
            // as a valid token. Only an explicit "token_valid" reports a logged-out session.
            JSONObject reply = new JSONObject(responseBody);
            if (!reply.has("token_valid")) {
                return true;
            }
            // optString turns a JSON false into "false" and a number 0 into "0", so string,
            // boolean and number replies all work: {"token_valid":false} gives false, and
            // {"token_valid":"1"} gives true.
            String valid = reply.optString("token_valid");
            return !(valid.equals("0") || valid.equalsIgnoreCase("false"));
        } catch (JSONException e) {
            return true;
        }
    }

    /**
     * Reports a request the server answered with an error page or an empty body, to the
     * exception endpoint: {url, request, response, uniquecode, device}.
     */
    public static void saveException(String url, String json, String result) {
        String body;
        try {
            // Built with JSONStringer, so quotes and newlines inside the request or the response
            // are escaped. The uniquecode and device fields are read from preferences at the
            // moment of the report.
            body = new JSONStringer().object()
                    .key("url").value(url)
                    .key("request").value(json)
                    .key("response").value(result)
                    .key("uniquecode").value(PreferenceConfigration.getPreference("uniquecode"))
                    .key("device").value(PreferenceConfigration.getPreference("device"))
                    .endObject().toString();
        } catch (JSONException e) {
            // If the report body cannot be built, nothing is sent and the caller is not told.
            return;
        }
        // Sent without the loading indicator. Both callbacks are empty, so the server's reply and
        // any network failure are ignored, and a lost report is not retried.
        OKhttpConnect.doPostRequestWithoutLoader(EXCEPTION_URL, body, new HTTPcallback() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onFailure(Request request, IOException e) {
            }
        });
    }

    // ---------------------------------------------------------------- row mappers

    public static void Address_List(ArrayList<HashMap<String, String>> out, AddressModel.Data[] data) {
        // Every mapper below follows the same rules. out is appended to and never cleared, a null
        // array leaves it unchanged, and null elements are skipped. Getter values are stored as
        // they are, so a field missing from the reply becomes a null value under its key.
        if (data == null) {
            return;
        }
        for (AddressModel.Data d : data) {
            if (d == null) {
                continue;
            }
            HashMap<String, String> row = new HashMap<>();
            row.put("address_id", d.getAddress_id());
            row.put("contact_person_name", d.getContact_person_name());
            row.put("contact_mobile", d.getContact_mobile());
            row.put("shop_name", d.getShop_name());
            row.put("address", d.getAddress());
            row.put("landmark", d.getLandmark());
            row.put("city", d.getCity());
            row.put("state", d.getState());
            row.put("pincode", d.getPincode());
            row.put("address_name", d.getAddress_name());
            row.put("business_district", d.getBusiness_district());
            row.put("business_area", d.getBusiness_area());
            out.add(row);
        }
    }

    /**
     * One row per allocation, with the distributor's credit figures copied beside the amount and
     * status.
     */
    public static void Allocated_List(ArrayList<HashMap<String, String>> out, AllocatedOrdersModel.Data[] data) {
        if (data == null) {
            return;
        }
        for (AllocatedOrdersModel.Data d : data) {
            if (d == null) {
                continue;
            }
            HashMap<String, String> row = new HashMap<>();
            row.put("allocation_id", d.getAllocation_id());
            row.put("amount", d.getAmount());
            row.put("date", d.getDate());
            row.put("distributor_name", d.getDistributor_name());
            row.put("distributor_code", d.getDistributor_code());
            row.put("credit_limit", d.getCredit_limit());
            row.put("credit_flag", d.getCredit_flag());
            row.put("credit_outstanding", d.getCredit_outstanding());
            row.put("status", d.getStatus());
            out.add(row);
        }
    }

    /**
     * Rows come from the per-distributor part of the outstanding-payment reply only.
     */
    public static void Outstanding_List(ArrayList<HashMap<String, String>> out, OutstandingPaymentModel.Data.Distributor_wise_data[] data) {
        if (data == null) {
            return;
        }
        for (OutstandingPaymentModel.Data.Distributor_wise_data d : data) {
            if (d == null) {
                continue;
            }
            HashMap<String, String> row = new HashMap<>();
            row.put("distributor_code", d.getDistributor_code());
            row.put("distributor_name", d.getDistributor_name());
            row.put("amount", d.getAmount());
            row.put("date", d.getDate());
            out.add(row);
        }
    }

    /**
     * Shared by the three distributor mappers, so their rows have the same six keys.
     */
    private static HashMap<String, String> distributorRow(DistributorModel.Data d) {
        HashMap<String, String> row = new HashMap<>();
        row.put("name", d.getName());
        row.put("uniquecode", d.getUniquecode());
        row.put("mobile", d.getMobile());
        row.put("credit_limit", d.getCredit_limit());
        row.put("credit_flag", d.getCredit_flag());
        row.put("credit_outstanding", d.getCredit_outstanding());
        return row;
    }

    /**
     * Distributor rows; each distributor's brands also go to OrderAddFragment.brandsOnlyForDistriList
     * as {uniquecode, name} rows, the brand chips of the order's distributor picker (OrderAddFragment
     * clears that list before each load).
     */
    public static void Distrbutor_List(ArrayList<HashMap<String, String>> out, DistributorModel.Data[] data) {
        if (data == null) {
            return;
        }
        for (DistributorModel.Data d : data) {
            if (d != null) {
                out.add(distributorRow(d));
                // A null brands array is treated as empty. Each brand chip carries its
                // distributor's uniquecode, which links it back to the distributor row added just
                // above.
                for (String brand : d.getBrands() == null ? new String[0] : d.getBrands()) {
                    HashMap<String, String> chip = new HashMap<>();
                    chip.put("uniquecode", d.getUniquecode());
                    chip.put("name", brand);
                    // A static list, appended to and not cleared here; mapping the same reply
                    // twice without clearing it doubles every chip.
                    OrderAddFragment.brandsOnlyForDistriList.add(chip);
                }
            }
        }
    }

    /** Distributor rows for the claim form, and their names for its suggestions. */
    public static void MyClaim_Distrbutor_List(ArrayList<HashMap<String, String>> out, ArrayList<String> names, DistributorModel.Data[] data) {
        if (data == null) {
            return;
        }
        for (DistributorModel.Data d : data) {
            if (d != null) {
                out.add(distributorRow(d));
                // Names are appended in the same pass and for the same non-null elements as the
                // rows. They therefore stay index-aligned with out, as long as both lists started
                // aligned.
                names.add(d.getName());
            }
        }
    }

    /** Distributor rows for the settlement screen; their names also go to its spinner list. */
    public static void Order_Settlement_Distrbutor_List(ArrayList<HashMap<String, String>> out, DistributorModel.Data[] data) {
        if (data == null) {
            return;
        }
        for (DistributorModel.Data d : data) {
            if (d != null) {
                out.add(distributorRow(d));
                // Static spinner list; like the chips above, it is only appended to, so the
                // settlement screen must clear it before a reload.
                OrderSettlementFragment.distriNameList.add(d.getName());
            }
        }
    }

    public static void OrderSettlement_List(ArrayList<HashMap<String, String>> out, OrderSettlementModel.Data[] data) {
        if (data == null) {
            return;
        }
        for (OrderSettlementModel.Data d : data) {
            if (d == null) {
                continue;
            }
            HashMap<String, String> row = new HashMap<>();
            row.put("order_id", d.getOrder_id());
            row.put("payment_mode", d.getPayment_mode());
            row.put("amount", d.getAmount());
            row.put("payment_status", d.getPayment_status());
            row.put("status", d.getStatus());
            row.put("date", d.getDate());
            row.put("retailer_invoice", d.getRetailer_invoice());
            // Every settlement row starts unselected. The flag is the string "false", since all
            // row values are strings.
            row.put("isSelected", "false");
            out.add(row);
        }
    }

    /** A claim row goes to out and, by its status, to the Settled or the Pending tab list. */
    public static void MyClaim_List(ArrayList<HashMap<String, String>> out, MyClaimsModel.Data[] data) {
        if (data == null) {
            return;
        }
        for (MyClaimsModel.Data d : data) {
            if (d == null) {
                continue;
            }
            HashMap<String, String> row = new HashMap<>();
            row.put("id", d.getId());
            row.put("product_name", d.getProduct_name());
            row.put("model", d.getModel());
            row.put("date", d.getDate());
            row.put("status", d.getStatus());
            row.put("price_drop_date", d.getPrice_drop_date());
            row.put("price_drop", d.getPrice_drop());
            row.put("purchase_date", d.getPurchase_date());
            row.put("purchase_amount", d.getPurchase_amount());
            row.put("total_claim_amount", d.getTotal_claim_amount());
            row.put("quantity", d.getQuantity());
            row.put("distributor_name", d.getDistributor_name());
            row.put("invoice", d.getInvoice());
            row.put("reason", d.getReason());
            row.put("imei", d.getImei());
            out.add(row);
            // The status is compared without case. Any other status, null included, goes to the
            // Pending tab. The same row object sits in out and in the tab list, so a change to one
            // is seen in both.
            if ("settled".equalsIgnoreCase(d.getStatus())) {
                MyClaimsFragment.claimProductListSettled.add(row);
            } else {
                MyClaimsFragment.claimProductListPending.add(row);
            }
        }
    }

    /** Brand rows of the create-order screen; their names also fill its brand spinner. */
    public static void Brands_List(ArrayList<HashMap<String, String>> out, BrandsModel.Data[] data) {
        if (data == null) {
            return;
        }
        for (BrandsModel.Data d : data) {
            if (d == null) {
                continue;
            }
            HashMap<String, String> row = new HashMap<>();
            row.put("brand_id", d.getBrand_id());
            row.put("brand_name", d.getBrand_name());
            out.add(row);
            // Names are appended in the same order as the rows, so a spinner position matches an
            // index in out, provided both lists were cleared together.
            OrderAddFragment.brandsNameList.add(d.getBrand_name());
        }
    }

    /** Product rows of the create-order screen, each starting with qty "0". */
    public static void Product_List(ArrayList<HashMap<String, String>> out, ProductsModel.Data[] data) {
        if (data == null) {
            return;
        }
        for (ProductsModel.Data d : data) {
            if (d == null) {
                continue;
            }
            HashMap<String, String> row = new HashMap<>();
            row.put("id", d.getId());
            row.put("product_id", d.getProduct_id());
            row.put("name", d.getName());
            row.put("mrp", d.getMrp());
            row.put("selling_price", d.getSelling_price());
            row.put("model_no", d.getModel_no());
            // Quantity starts as the string "0" and addedToHashMap as "no". These are the starting
            // values of the order form, not values from the server.
            row.put("qty", "0");
            row.put("distributor_code", d.getDistributor_code());
            row.put("brand_id", d.getBrand_id());
            row.put("brand_name", d.getBrand_name());
            row.put("category_id", d.getCategory_id());
            row.put("category_name", d.getCategory_name());
            row.put("addedToHashMap", "no");
            out.add(row);
        }
    }

    /**
     * Plain mapping, with no extra lists touched.
     */
    public static void New_Product_Launch_List(ArrayList<HashMap<String, String>> out, NewProductLaunchModel.Data[] data) {
        if (data == null) {
            return;
        }
        for (NewProductLaunchModel.Data d : data) {
            if (d == null) {
                continue;
            }
            HashMap<String, String> row = new HashMap<>();
            row.put("brand_name", d.getBrand_name());
            row.put("date", d.getDate());
            row.put("product_name", d.getProduct_name());
            row.put("description", d.getDescription());
            row.put("attachment", d.getAttachment());
            row.put("type", d.getType());
            out.add(row);
        }
    }

    /**
     * Only the brand name is kept from each element.
     */
    public static void Schemes_Brands_List(ArrayList<HashMap<String, String>> out, SchemeBrandModel.Data[] data) {
        if (data == null) {
            return;
        }
        for (SchemeBrandModel.Data d : data) {
            if (d == null) {
                continue;
            }
            HashMap<String, String> row = new HashMap<>();
            row.put("brand_name", d.getBrand_name());
            out.add(row);
        }
    }

    /** Scheme rows; each also goes to the "redi" or "com" verified tab list it is marked for. */
    public static void Scheme_List(ArrayList<HashMap<String, String>> out, SchemeModel.Data[] data) {
        if (data == null) {
            return;
        }
        for (SchemeModel.Data d : data) {
            if (d == null) {
                continue;
            }
            HashMap<String, String> row = new HashMap<>();
            row.put("scheme_name", d.getScheme_name());
            row.put("start_date", d.getStart_date());
            row.put("end_date", d.getEnd_date());
            row.put("description", d.getDescription());
            row.put("attachment", d.getAttachment());
            row.put("distributor_name", d.getDistributor_name());
            out.add(row);
            // A verified value other than "redi" or "com", null included, leaves the row in out
            // only. The tab lists get the same row objects as out.
            if ("redi".equalsIgnoreCase(d.getVerified())) {
                SchemesFragment.redi_schemesList.add(row);
            } else if ("com".equalsIgnoreCase(d.getVerified())) {
                SchemesFragment.com_schemesList.add(row);
            }
        }
    }

    /** Price-drop rows; each also goes to the "redi" or "com" verified tab list it is marked for. */
    public static void PriceDrop_List(ArrayList<HashMap<String, String>> out, PriceDropModel.Data[] data) {
        if (data == null) {
            return;
        }
        for (PriceDropModel.Data d : data) {
            if (d == null) {
                continue;
            }
            HashMap<String, String> row = new HashMap<>();
            row.put("id", d.getId());
            row.put("brand", d.getBrand());
            row.put("model", d.getModel());
            row.put("product_name", d.getProduct_name());
            row.put("price_drop", d.getPrice_drop());
            row.put("date", d.getDate());
            row.put("distributor_name", d.getDistributor_name());
            row.put("description", d.getDescription());
            row.put("attachment", d.getAttachment());
            row.put("status", d.getStatus());
            out.add(row);
            // Same split as Scheme_List, into PriceDropFragment's two static lists, which are
            // likewise never cleared here.
            if ("redi".equalsIgnoreCase(d.getVerified())) {
                PriceDropFragment.redi_priceDropList.add(row);
            } else if ("com".equalsIgnoreCase(d.getVerified())) {
                PriceDropFragment.com_priceDropList.add(row);
            }
        }
    }

    /**
     * Plain mapping of price-list entries; month and year stay separate strings as received.
     */
    public static void BrandPrice_List(ArrayList<HashMap<String, String>> out, BrandPriceModel.Data[] data) {
        if (data == null) {
            return;
        }
        for (BrandPriceModel.Data d : data) {
            if (d == null) {
                continue;
            }
            HashMap<String, String> row = new HashMap<>();
            row.put("list_name", d.getList_name());
            row.put("month", d.getMonth());
            row.put("year", d.getYear());
            row.put("date", d.getDate());
            row.put("attachment", d.getAttachment());
            out.add(row);
        }
    }

    /**
     * Plain mapping; brand_image is copied as it is received.
     */
    public static void Product_View_Brands_List(ArrayList<HashMap<String, String>> out, ProductViewBrandModel.Data[] data) {
        if (data == null) {
            return;
        }
        for (ProductViewBrandModel.Data d : data) {
            if (d == null) {
                continue;
            }
            HashMap<String, String> row = new HashMap<>();
            row.put("brand_id", d.getBrand_id());
            row.put("brand_name", d.getBrand_name());
            row.put("brand_image", d.getBrand_image());
            out.add(row);
        }
    }

    /**
     * Only the id and the name of each distributor are kept.
     */
    public static void Product_View_Distrbutor_List(ArrayList<HashMap<String, String>> out, ProductViewDistributorModel.Data[] data) {
        if (data == null) {
            return;
        }
        for (ProductViewDistributorModel.Data d : data) {
            if (d == null) {
                continue;
            }
            HashMap<String, String> row = new HashMap<>();
            row.put("distributor_id", d.getDistributor_id());
            row.put("name", d.getName());
            out.add(row);
        }
    }

    /**
     * Only name, model, selling price and MRP are kept for the product view list.
     */
    public static void Product_View_Product_List(ArrayList<HashMap<String, String>> out, ProductViewModel.Data[] data) {
        if (data == null) {
            return;
        }
        for (ProductViewModel.Data d : data) {
            if (d == null) {
                continue;
            }
            HashMap<String, String> row = new HashMap<>();
            row.put("name", d.getName());
            row.put("model_no", d.getModel_no());
            row.put("selling_price", d.getSelling_price());
            row.put("mrp", d.getMrp());
            out.add(row);
        }
    }

    // Order history tabs: the server already returns one status per request, so each tab's
    // mapper turns its rows the same way.

    private static void orderRows(ArrayList<HashMap<String, String>> out, OrderHistoryModel.Data[] data) {
        if (data == null) {
            return;
        }
        for (OrderHistoryModel.Data d : data) {
            if (d == null) {
                continue;
            }
            HashMap<String, String> row = new HashMap<>();
            row.put("order_id", d.getOrder_id());
            row.put("allocation_id", d.getAllocation_id());
            row.put("amount", d.getAmount());
            // The nested brand can be missing, which gives "" instead of a NullPointerException.
            // The other fields still pass null through.
            row.put("brand_name", d.getBrand() != null ? d.getBrand().getName() : "");
            row.put("date", d.getDate());
            row.put("status", d.getStatus());
            row.put("total_quantity", d.getTotal_quantity());
            out.add(row);
        }
    }

    /**
     * All eight status mappers delegate here, so a new key added in orderRows appears in every
     * tab.
     */
    public static void OrderAll_List(ArrayList<HashMap<String, String>> out, OrderHistoryModel.Data[] data) {
        orderRows(out, data);
    }

    public static void OrderPending_List(ArrayList<HashMap<String, String>> out, OrderHistoryModel.Data[] data) {
        orderRows(out, data);
    }

    public static void OrderApproved_List(ArrayList<HashMap<String, String>> out, OrderHistoryModel.Data[] data) {
        orderRows(out, data);
    }

    public static void OrderRequested_List(ArrayList<HashMap<String, String>> out, OrderHistoryModel.Data[] data) {
        orderRows(out, data);
    }

    public static void OrderAllocated_List(ArrayList<HashMap<String, String>> out, OrderHistoryModel.Data[] data) {
        orderRows(out, data);
    }

    public static void OrderBilled_List(ArrayList<HashMap<String, String>> out, OrderHistoryModel.Data[] data) {
        orderRows(out, data);
    }

    public static void OrderRejected_List(ArrayList<HashMap<String, String>> out, OrderHistoryModel.Data[] data) {
        orderRows(out, data);
    }

    public static void OrderCancelled_List(ArrayList<HashMap<String, String>> out, OrderHistoryModel.Data[] data) {
        orderRows(out, data);
    }
}

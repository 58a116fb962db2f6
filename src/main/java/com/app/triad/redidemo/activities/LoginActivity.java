/*
 * Runs the retailer sign-in and sign-up screen, where one layout holds a login panel and a
 * registration panel and four radio/row listeners swap which one shows. Login checks the mobile
 * and password, posts them as JSON with a device description, then either stores the returned
 * profile in preferences and opens the main screen, or opens an OTP dialog when the server answers
 * status "3". Registration fills its dropdowns from bundled JSON assets, checks a long chain of
 * fields, and needs a non-zero latitude before it posts a multipart request with the form JSON and
 * an optional shop photo; after OTP verification the screen returns to the login panel with the
 * mobile filled in. Location reaches the static latitude/longitude fields from platform
 * LocationManager listeners, last-known fixes and a Play services client, and any of them can tick
 * the location checkboxes. Each resume posts the app version code so a force-update check can
 * block the screen with an update dialog.
 */
package com.app.triad.redidemo.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.SearchRecentSuggestions;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.triad.redidemo.Dialog.DialogOTP;
import com.app.triad.redidemo.Dialog.DialogWebView;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.interfaces.completeListener;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.Constants;
import com.app.triad.redidemo.utility.DeviceInnfo;
import com.app.triad.redidemo.utility.ForceUpdateChecker;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.ProgressGenerator;
import com.app.triad.redidemo.utility.SiliCompressor;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.google.android.cameraview.CameraView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * The activity implements both the Play services LocationListener and the platform
 * LocationListener; their onLocationChanged(Location) signatures match, so the single override
 * near the end satisfies both, while onStatusChanged, onProviderEnabled and onProviderDisabled
 * come only from the platform interface.
 */
@SuppressWarnings("MissingPermission")
public class LoginActivity extends Activity implements ForceUpdateChecker.OnUpdateNeededListener, completeListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, android.location.LocationListener{
    /**
     * Static handle to the current activity, assigned first thing in onCreate; almost every
     * network callback, toast and permission call casts it back to Activity, so it must be set
     * before any listener, thread or HTTP callback below can run.
     */
    public static Context cxt;
    private TextView btnSignIn;
    private EditText mob_no_login;
    private EditText et_password_login;
    private TextView mForgotPasswordTextView;
    /**
     * Holds the last custom toast; showToastMessage cancels it before showing a new one, so rapid
     * validation failures replace each other instead of queueing up.
     */
    public static Toast toast;
    private RadioButton login_rb, register_rb;
    private LinearLayout login_field_ll, register_fields_ll, login_ll, register_ll;
    private TextView create_acc_txt, new_redi_txt;
    private TextView login_txt;
    private TextView already_customer_txt;
    EditText et_promoter_name, et_promoter_mobile;
    EditText et_your_name, et_mobile,et_gst,et_password,et_email,et_pan;
    MyTextView tv_why_pan,tv_add_image;
    EditText bus_shop_name,bus_address,bus_pincode,bus_landmark;
    public AutoCompleteTextView bus_area,bus_district;
    AppCompatSpinner bus_state,bus_city;
    ArrayAdapter bus_state_adapter,bus_city_adapter;
    CheckBox cb_gst,cb_store_location;
    LinearLayout layout_b_city;

    MultiAutoCompleteTextView multiAutoCompleteTextViewBrandsToSell;
    MyTextView brands_to_sell,products_to_sell;
    EditText et_referral_code;
    MyTextView tv_register,tnc;
    ArrayList<String> list_brands_to_sell = new ArrayList<>();
    ArrayList<String> list_brands_to_sell_final = new ArrayList<>();

    ArrayList<String> list_products_to_sell = new ArrayList<>();
    ArrayList<String> list_products_to_sell_final = new ArrayList<>();

    ArrayList<String> list_area = new ArrayList<>();

    ArrayList<String> list_state_bus = new ArrayList<>();
    ArrayList<String> list_district_bus = new ArrayList<>();
    ArrayList<String> list_city_bus = new ArrayList<>();

    ArrayList<String> list_state_ship = new ArrayList<>();
    ArrayList<String> list_district_ship = new ArrayList<>();
    ArrayList<String> list_city_ship = new ArrayList<>();

    ArrayList<String> list_gst_states  = new ArrayList<>();
    /**
     * Code of the selected business state, looked up by getStateGST from states_gst.json; it is
     * prefixed to the PAN to prefill the GSTIN field, and is reset to an empty string when the
     * state spinner goes back to its placeholder row.
     */
    String GST_CODE_STRING = "";
    ArrayAdapter<String> arrayAdapter,areaAdapter,districtAdapter_bus;
    boolean flag = true;
    boolean validity = false;
    HashMap<String, String> previousSavedDataHashmap = new HashMap<>();

    /**
     * listOfBrands and booleanBrands are parallel arrays of equal length built by
     * selectBrandsToSell; index i is both the dialog row and its checked flag, and because the
     * flags live here rather than in the dialog, ticks survive between openings of the brands
     * dialog.
     */
    String[] listOfBrands;
    boolean[] booleanBrands;

    /**
     * Same parallel-array pairing for product types, built by selectProductsToSell, which also
     * pre-ticks index 0.
     */
    String[] listOfProducts;
    boolean[] booleanProducts;
    AlertDialog.Builder builder,builderProducts;

    /**
     * Path of the shop photo sent as the "image" part of the registration upload;
     * getOutputMediaFile sets it to a new camera file, the compressor then replaces it with its
     * output path, and a gallery pick sets it from the media store; it stays an empty string when
     * no photo was chosen.
     */
    static String mCurrentPhotoPath = "";
    Dialog mDailog;
    /**
     * Shared static fix written by every location source in this class; 0.0 is treated as "no fix
     * yet" by the register button, by settingILF and by the connection and update callbacks, and
     * the values are sent as strings in apiRegister.
     */
    public static double latitude = 0.0, longitude = 0.0;
    private LocationManager locationManager;
    /**
     * Kept as fields so onDestroy can unregister them; networkLocationListener is also swapped out
     * each time fetchLocationDataNetwork runs, so only the newest network listener stays
     * registered.
     */
    private android.location.LocationListener locationListener;
    private android.location.LocationListener networkLocationListener;
    CameraView mCameraView;
    CheckBox locationCheckBox;
    CheckBox markCheckBox;
    /**
     * Camera callback attached in cameraDialog; only onPictureTaken does work, the open/close
     * hooks are empty.
     */
    CameraView.Callback mCallback = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
        }

        // The JPEG bytes are handed to a runnable posted to the UI thread via the activity, so the
        // file write, compression and dialog dismissal all happen there in one sequence.
        @Override
        public void onPictureTaken(final CameraView cameraView, final byte[] data) {
            ((Activity) cxt).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // getOutputMediaFile also sets mCurrentPhotoPath to this file's path as a side
                    // effect, and the compress call below reads that path, so the two steps must
                    // stay in this order.
                    File output = getOutputMediaFile();
                    // A null file means the pictures directory could not be created; the runnable
                    // returns with the camera still running and the dialog still open.
                    if (output == null) {
                        return;
                    }

                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(output);
                        outputStream.write(data);
                        outputStream.close();
                        // The compressor reads the file just written and returns another path;
                        // storing that result means the registration upload sends the compressed
                        // image, and the label below shows the compressed path.
                        mCurrentPhotoPath = SiliCompressor.with(cxt).compress(mCurrentPhotoPath, false);
                        mCameraView.stop();
                        mDailog.dismiss();
                        tv_add_image.setText(mCurrentPhotoPath);
                    } catch (IOException ignored) {
                        // On a write failure the stream is closed if it was opened, the camera is
                        // stopped and the dialog dismissed before the toast, so the user returns
                        // to the form rather than a frozen preview.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException closeError) {
                            }
                        }
                        mCameraView.stop();
                        mDailog.dismiss();
                        showToastMessage(cxt, "Unable to save picture");
                    }
                }
            });
        }
    };
    /**
     * Request codes for permission prompts; onRequestPermissionsResult branches only on these two
     * values, while cameraDialog requests with 11 and 121.
     */
    private static final int PERMISSION_REQUEST_CODE_LOCATION = 1;
    private static final int PERMISSION_REQUEST_CODE_STORAGE = 2;
    /**
     * Set true in onSaveInstanceState and false again in onResume, so it reflects whether the
     * activity's state has been saved since the last resume.
     */
    boolean isOnSaveInstanceStateCalled = false;
    /**
     * Last verdict of isMockSettingsON; each location path that calls it overwrites this value.
     */
    boolean isMock = false;

    /**
     * One OTP dialog reference shared by the login, registration, verify and resend flows;
     * apiOTPRegister and apiResendOTP dereference it, so they may only run after one of the flows
     * has created and shown it.
     */
    DialogOTP dialogOTP;

    /**
     * Wires the whole screen: binds views, styles hints, loads asset data before building the
     * adapters that wrap those same lists, attaches every listener, then starts location gathering
     * and the background device-info collection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Assigned before anything else because the location manager lookup, the listeners and
        // every later callback go through this static reference.
        cxt = LoginActivity.this;
        tnc = (MyTextView)findViewById(R.id.tnc);
        login_rb = (RadioButton)findViewById(R.id.login_rb);
        register_rb = (RadioButton)findViewById(R.id.register_rb);
        mForgotPasswordTextView = (TextView)findViewById(R.id.login_forgetpass_tv);
        login_field_ll = (LinearLayout)findViewById(R.id.login_fileds);
        register_fields_ll = (LinearLayout)findViewById(R.id.register_fields);
        login_ll = (LinearLayout) findViewById(R.id.login_ll);
        register_ll = (LinearLayout) findViewById(R.id.register_ll);
        mob_no_login = (EditText)findViewById(R.id.mob_no_login);
        et_password_login = (EditText)findViewById(R.id.et_password_login);
        create_acc_txt = (TextView)findViewById(R.id.create_acc_txt);
        new_redi_txt = (TextView)findViewById(R.id.new_redi_txt);
        login_txt = (TextView)findViewById(R.id.login_txt);
        already_customer_txt = (TextView)findViewById(R.id.already_txt);

        et_promoter_name = (EditText)findViewById(R.id.et_promoter_name);
        et_promoter_mobile = (EditText)findViewById(R.id.et_promoter_mobile);

        et_your_name = (EditText)findViewById(R.id.et_your_name);
        et_mobile = (EditText)findViewById(R.id.et_mobile);
        et_gst = (EditText)findViewById(R.id.et_gst);
        et_password = (EditText)findViewById(R.id.et_password);
        et_email = (EditText)findViewById(R.id.et_email);
        et_pan = (EditText)findViewById(R.id.et_pan);
        tv_why_pan = (MyTextView)findViewById(R.id.tv_why_pan);

        tv_add_image = (MyTextView)findViewById(R.id.tv_add_image);

        bus_shop_name = (EditText)findViewById(R.id.shop_name);
        bus_district = (AutoCompleteTextView)findViewById(R.id.bus_district);
        bus_area = (AutoCompleteTextView)findViewById(R.id.bus_area);
        bus_pincode = (EditText)findViewById(R.id.bus_pincode);
        bus_address = (EditText)findViewById(R.id.bus_address);
        bus_landmark = (EditText)findViewById(R.id.bus_landmark);
        bus_state = (AppCompatSpinner) findViewById(R.id.bus_state);
        bus_city = (AppCompatSpinner)findViewById(R.id.bus_city);
        layout_b_city = (LinearLayout)findViewById(R.id.layout_b_city);
        cb_gst = (CheckBox)findViewById(R.id.cb_gst);

        multiAutoCompleteTextViewBrandsToSell = (MultiAutoCompleteTextView) findViewById(R.id.multiAutoCompleteTextViewBrandsToSell);
        brands_to_sell = (MyTextView)findViewById(R.id.brands_to_sell);
        products_to_sell = (MyTextView)findViewById(R.id.products_to_sell);


        et_referral_code = (EditText)findViewById(R.id.referral_code);
        cb_store_location = (CheckBox)findViewById(R.id.cb_store_location);

        tv_register = (MyTextView)findViewById(R.id.tv_register);

        // First lookup of the location manager; fetchAgain fetches it again, and fetchLocationData
        // and fetchLocationDataNetwork rely on it being non-null by the time they run.
        locationManager = (LocationManager) cxt.getSystemService(Context.LOCATION_SERVICE);
        mForgotPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
            }
        });

        MyTextView testing_view = (MyTextView)findViewById(R.id.testing_view);
        testing_view.setVisibility(View.GONE);

        // Hints are built from HTML so the trailing asterisk renders in red, marking each of these
        // fields as required in the registration form.
        et_your_name.setHint(Html.fromHtml("Owner Name" +"<font color=\"#E1381F\"> *</font>"));
        et_email.setHint(Html.fromHtml("Email" +"<font color=\"#E1381F\"> *</font>"));

        et_mobile.setHint(Html.fromHtml("Owner Contact number" +"<font color=\"#E1381F\"> *</font>"));
        et_password.setHint(Html.fromHtml("Password" +"<font color=\"#E1381F\"> *</font>"));
        bus_shop_name.setHint(Html.fromHtml("Shop Name" +"<font color=\"#E1381F\"> *</font>"));
        bus_address.setHint(Html.fromHtml("Address" +"<font color=\"#E1381F\"> *</font>"));
        bus_area.setHint(Html.fromHtml("Area" +"<font color=\"#E1381F\"> *</font>"));
        bus_district.setHint(Html.fromHtml("District" +"<font color=\"#E1381F\"> *</font>"));
        bus_pincode.setHint(Html.fromHtml("Pincode" +"<font color=\"#E1381F\"> *</font>"));
        et_gst.setHint(Html.fromHtml("GSTIN" +"<font color=\"#E1381F\"> *</font>"));
        et_pan.setHint(Html.fromHtml("PAN" +"<font color=\"#E1381F\"> *</font>"));

        // The typeface is created once from the assets folder and shared by all the registration
        // inputs below.
        Typeface font = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");

        et_your_name.setTypeface(font);
        et_email.setTypeface(font);
        et_mobile.setTypeface(font);
        et_password.setTypeface(font);
        bus_shop_name.setTypeface(font);
        bus_address.setTypeface(font);
        bus_area.setTypeface(font);
        bus_district.setTypeface(font);
        bus_pincode.setTypeface(font);
        et_gst.setTypeface(font);
        et_pan.setTypeface(font);

        // Lets the keyboard submit the login: either an Enter key event or the Done action runs
        // the same checks as the sign-in button; returning false leaves the event unconsumed, so
        // the keyboard's own handling of the action still happens.
        et_password_login.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    loginChecksNApi();
                }
                return false;
            }
        });
        // The asset loaders must run before the adapters are created a few lines down, because
        // those adapters wrap the same list objects and the brand/product dialogs read the arrays
        // these calls build.
        selectBrandsToSell();
        selectProductsToSell();

        selectAreas();

        // Fills list_state_bus with a placeholder at index 0 followed by upper-cased state names;
        // position 0 means "no state chosen" everywhere below, including the register checks.
        addStateBus();

        // Both adapters wrap the live lists, so later clears and refills of list_area or the brand
        // list change what these dropdowns offer without building a new adapter.
        arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, list_brands_to_sell);
        areaAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, list_area);

        // bus_city_adapter wraps list_city_bus, which addCitiesBus rebuilds in place for each
        // chosen state and then signals with notifyDataSetChanged.
        bus_state_adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, list_state_bus);
        bus_city_adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, list_city_bus);
        bus_state.setAdapter(bus_state_adapter);
        bus_city.setAdapter(bus_city_adapter);
        // Fires on the initial layout pass as well as on user picks, so the placeholder branch
        // runs once at start-up and hides the city row until a real state is chosen.
        bus_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                // For a real state: show the city row, clear the district text, refill districts
                // and cities for that state name and look up its code; otherwise the placeholder
                // row's own view is relabelled with a red asterisk, the city row is hidden, and
                // the GSTIN and code are cleared. Example: code "07" and PAN "ABCDE1234F" prefill
                // the GSTIN as "07ABCDE1234F", 12 characters, so the user still types three more
                // to reach the 15 that registration requires.
                if (bus_state.getSelectedItemPosition() != 0) {
                    layout_b_city.setVisibility(View.VISIBLE);
                    bus_district.setText("");
                    addDistrictsBus();
                    addCitiesBus();
                    getStateGST();
                    // Selecting index 0 puts the city spinner back on its "Select City*"
                    // placeholder, so a city from the previously chosen state cannot stay
                    // selected.
                    if(list_city_bus.size() > 0){
                        bus_city.setSelection(0);
                    }

                    // The GSTIN is only rebuilt when a PAN has been typed; with the "no GST" box
                    // ticked or no code found for the state it is cleared instead.
                    if(!et_pan.getText().toString().isEmpty()) {
                        if (GST_CODE_STRING != null && !GST_CODE_STRING.isEmpty() && !cb_gst.isChecked()) {
                            et_gst.setText(GST_CODE_STRING + et_pan.getText().toString());
                        } else {
                            et_gst.setText("");
                        }
                    }

                } else {
                    ((TextView) adapterView.getChildAt(0)).setText(Html.fromHtml("Select State" + " <font color=\"#E1381F\"> *</font>"));
                    layout_b_city.setVisibility(View.GONE);
                    et_gst.setText("");
                    GST_CODE_STRING = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        bus_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                bus_city.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        multiAutoCompleteTextViewBrandsToSell.setAdapter(arrayAdapter);
        bus_area.setAdapter(areaAdapter);

        // Builds a new multi-choice dialog on every tap over the same listOfBrands/booleanBrands
        // arrays; each tick writes straight into booleanBrands, so the ticks persist even if the
        // dialog is closed without Done, but the label and the final list change only when Done is
        // pressed.
        brands_to_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setTitle("Brands").setMultiChoiceItems(listOfBrands, booleanBrands, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position, boolean val) {
                        booleanBrands[position]=val;

                    }
                });

                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       // Done rebuilds the label and list_brands_to_sell_final from scratch by
                       // walking the flags in order; the first ticked name becomes the label, each
                       // later one is appended after ", ". Example: ticks at 0 and 2 over [A, B,
                       // C] give the label "A, C" and the final list [A, C].
                       String selectedItem = "";
                        list_brands_to_sell_final.clear();
                        brands_to_sell.setText("");
                        for (int i = 0; i < booleanBrands.length; i++) {
                            if (booleanBrands[i]) {
                                if (!brands_to_sell.getText().toString().isEmpty()) {
                                    selectedItem = brands_to_sell.getText().toString();
                                } else {
                                    selectedItem = "";
                                }
                                // A name is only appended when the label text does not already
                                // contain it, so a brand whose name occurs inside an earlier
                                // ticked name (say "Alpha" after "Alpha Pro") is left out of both
                                // the label and the list sent to the server.
                                if(!selectedItem.equals("")) {
                                    if (!selectedItem.contains(listOfBrands[i])) {
                                        brands_to_sell.setText(selectedItem + ", " + listOfBrands[i]);
                                        list_brands_to_sell_final.add(listOfBrands[i]);
                                    }
                                }
                                else {
                                    brands_to_sell.setText(listOfBrands[i]);
                                    list_brands_to_sell_final.add(listOfBrands[i]);
                                }
                            }
                        }

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        // Same flow as the brands dialog but over product types; note that selectProductsToSell
        // pre-ticks the first product, so it appears ticked the first time this dialog opens.
        products_to_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderProducts = new AlertDialog.Builder(LoginActivity.this);
                builderProducts.setTitle("Products").setMultiChoiceItems(listOfProducts, booleanProducts, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position, boolean val) {
                        booleanProducts[position]=val;
                    }
                });

                // Rebuilds products_to_sell and list_products_to_sell_final from the ticked flags
                // with the same ", " joining and the same substring skip as the brands dialog.
                builderProducts.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       String selectedItem = "";
                        list_products_to_sell_final.clear();
                        products_to_sell.setText("");

                        for (int i = 0; i < booleanProducts.length; i++) {
                            if (booleanProducts[i]) {
                                if (!products_to_sell.getText().toString().isEmpty()) {
                                    selectedItem = products_to_sell.getText().toString();
                                } else {
                                    selectedItem = "";
                                }
                                if(!selectedItem.equals("")) {
                                    if (!selectedItem.contains(listOfProducts[i])) {
                                        products_to_sell.setText(selectedItem + ", " + listOfProducts[i]);
                                        list_products_to_sell_final.add(listOfProducts[i]);
                                    }
                                }
                                else {
                                    products_to_sell.setText(listOfProducts[i]);
                                    list_products_to_sell_final.add(listOfProducts[i]);
                                }
                            }
                        }
                    }
                });
                AlertDialog dialog = builderProducts.create();
                dialog.show();
            }
        });

        // Opens the terms-and-conditions page in a full-screen web dialog styled without an action
        // bar.
        tnc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogWebView dialogWebView = new DialogWebView(LoginActivity.this, R.style.AppTheme_NoActionBar, "http://vendor-site.example/term-and-conditions.html");
                dialogWebView.show();
            }
        });

        // Tapping the photo label opens the in-app camera dialog; the chosen path later replaces
        // this label's text.
        tv_add_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraDialog();
            }
        });

        tv_why_pan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Created here because switching to the register tab calls progressGenerator.onComplete,
        // so this field must be non-null before any of the tab listeners below can fire.
        progressGenerator = new ProgressGenerator(this);
        btnSignIn = (TextView)findViewById(R.id.btnSignIn);

        // Acts as a toggle: if login is not yet checked it checks it and applies the login
        // styling, otherwise it switches to the register tab; each setChecked call also fires the
        // radio listeners below, which apply the same styling again.
        login_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!login_rb.isChecked()){
                    login_rb.setChecked(true);
                    login_ll.setBackgroundColor(getResources().getColor(R.color.transparent));
                    register_ll.setBackgroundColor(getResources().getColor(R.color.black));
                    login_txt.setTextColor(getResources().getColor(R.color.black));
                    already_customer_txt.setTextColor(getResources().getColor(R.color.black));
                    create_acc_txt.setTextColor(getResources().getColor(R.color.white));
                    new_redi_txt.setTextColor(getResources().getColor(R.color.white));
                    login_field_ll.setVisibility(View.VISIBLE);
                    register_fields_ll.setVisibility(View.GONE);
                    register_rb.setChecked(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        login_rb.setButtonTintList(ContextCompat.getColorStateList(cxt, R.color.single_choice_state_list));
                        register_rb.setButtonTintList(ContextCompat.getColorStateList(cxt, R.color.single_choice_state_list));
                    }
                }
                else {
                    // Clicking the login row while login is already active flips to registration,
                    // the same styling that register_rb's listener applies.
                    register_rb.setChecked(true);
                    progressGenerator.onComplete("","");
                    register_ll.setBackgroundColor(getResources().getColor(R.color.transparent));
                    login_txt.setTextColor(getResources().getColor(R.color.white));
                    already_customer_txt.setTextColor(getResources().getColor(R.color.white));
                    create_acc_txt.setTextColor(getResources().getColor(R.color.black));
                    new_redi_txt.setTextColor(getResources().getColor(R.color.black));
                    login_field_ll.setVisibility(View.VISIBLE);
                    login_ll.setBackgroundColor(getResources().getColor(R.color.black));
                    login_field_ll.setVisibility(View.GONE);
                    register_fields_ll.setVisibility(View.VISIBLE);
                    login_rb.setChecked(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        login_rb.setButtonTintList(ContextCompat.getColorStateList(cxt, R.color.single_choice_state_list));
                        register_rb.setButtonTintList(ContextCompat.getColorStateList(cxt, R.color.single_choice_state_list));
                    }
                }

            }
        });
        // The two radio listeners call setChecked on each other; the chain stops because
        // CompoundButton only notifies when its state actually changes. Example: login_rb becomes
        // true, this sets register_rb false, register_rb's listener sets login_rb true, which is
        // already true, so no further event fires.
        login_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked: show the login fields, hide the registration fields and restyle both
                // rows; unchecked: switch everything to the registration layout and check
                // register_rb.
                if(b){
                    login_ll.setBackgroundColor(getResources().getColor(R.color.transparent));
                    register_ll.setBackgroundColor(getResources().getColor(R.color.black));
                    login_txt.setTextColor(getResources().getColor(R.color.black));
                    already_customer_txt.setTextColor(getResources().getColor(R.color.black));
                    create_acc_txt.setTextColor(getResources().getColor(R.color.white));
                    new_redi_txt.setTextColor(getResources().getColor(R.color.white));
                    login_field_ll.setVisibility(View.VISIBLE);
                    register_fields_ll.setVisibility(View.GONE);
                    register_rb.setChecked(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        login_rb.setButtonTintList(ContextCompat.getColorStateList(cxt, R.color.single_choice_state_list));
                        register_rb.setButtonTintList(ContextCompat.getColorStateList(cxt, R.color.single_choice_state_list));
                    }
                }
                else {
                    // Unchecking login forces register on, so exactly one of the two panels is
                    // visible after any change.
                    register_rb.setChecked(true);
                    progressGenerator.onComplete("","");
                    register_ll.setBackgroundColor(getResources().getColor(R.color.transparent));
                    login_txt.setTextColor(getResources().getColor(R.color.white));
                    already_customer_txt.setTextColor(getResources().getColor(R.color.white));
                    create_acc_txt.setTextColor(getResources().getColor(R.color.black));
                    new_redi_txt.setTextColor(getResources().getColor(R.color.black));
                    login_field_ll.setVisibility(View.VISIBLE);
                    login_ll.setBackgroundColor(getResources().getColor(R.color.black));
                    login_field_ll.setVisibility(View.GONE);
                    register_fields_ll.setVisibility(View.VISIBLE);
                    login_rb.setChecked(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        login_rb.setButtonTintList(ContextCompat.getColorStateList(cxt, R.color.single_choice_state_list));
                        register_rb.setButtonTintList(ContextCompat.getColorStateList(cxt, R.color.single_choice_state_list));
                    }
                }
            }
        });


        // Mirror of the login row's toggle: if register is not checked it becomes the active tab,
        // otherwise a click on it flips back to login.
        register_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!register_rb.isChecked()){
                    register_rb.setChecked(true);
                    progressGenerator.onComplete("","");
                    register_ll.setBackgroundColor(getResources().getColor(R.color.transparent));
                    login_txt.setTextColor(getResources().getColor(R.color.white));
                    already_customer_txt.setTextColor(getResources().getColor(R.color.white));
                    create_acc_txt.setTextColor(getResources().getColor(R.color.black));
                    new_redi_txt.setTextColor(getResources().getColor(R.color.black));
                    login_field_ll.setVisibility(View.VISIBLE);
                    login_ll.setBackgroundColor(getResources().getColor(R.color.black));
                    login_field_ll.setVisibility(View.GONE);
                    register_fields_ll.setVisibility(View.VISIBLE);
                    login_rb.setChecked(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        login_rb.setButtonTintList(ContextCompat.getColorStateList(cxt, R.color.single_choice_state_list));
                        register_rb.setButtonTintList(ContextCompat.getColorStateList(cxt, R.color.single_choice_state_list));
                    }
                }
                else {
                    login_rb.setChecked(true);
                    login_ll.setBackgroundColor(getResources().getColor(R.color.transparent));
                    register_ll.setBackgroundColor(getResources().getColor(R.color.black));
                    login_txt.setTextColor(getResources().getColor(R.color.black));
                    already_customer_txt.setTextColor(getResources().getColor(R.color.black));
                    create_acc_txt.setTextColor(getResources().getColor(R.color.white));
                    new_redi_txt.setTextColor(getResources().getColor(R.color.white));
                    login_field_ll.setVisibility(View.VISIBLE);
                    register_fields_ll.setVisibility(View.GONE);
                    register_rb.setChecked(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        login_rb.setButtonTintList(ContextCompat.getColorStateList(cxt, R.color.single_choice_state_list));
                        register_rb.setButtonTintList(ContextCompat.getColorStateList(cxt, R.color.single_choice_state_list));
                    }
                }

            }
        });
        // Mirror of login_rb's listener with the branches swapped, so unchecking register forces
        // login on and the two radios never both end up unchecked.
        register_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    progressGenerator.onComplete("","");
                    register_ll.setBackgroundColor(getResources().getColor(R.color.transparent));
                    login_txt.setTextColor(getResources().getColor(R.color.white));
                    already_customer_txt.setTextColor(getResources().getColor(R.color.white));
                    create_acc_txt.setTextColor(getResources().getColor(R.color.black));
                    new_redi_txt.setTextColor(getResources().getColor(R.color.black));
                    login_field_ll.setVisibility(View.VISIBLE);
                    login_ll.setBackgroundColor(getResources().getColor(R.color.black));
                    login_field_ll.setVisibility(View.GONE);
                    register_fields_ll.setVisibility(View.VISIBLE);
                    login_rb.setChecked(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        login_rb.setButtonTintList(ContextCompat.getColorStateList(cxt, R.color.single_choice_state_list));
                        register_rb.setButtonTintList(ContextCompat.getColorStateList(cxt, R.color.single_choice_state_list));
                    }
                }
                else {
                    login_rb.setChecked(true);
                    login_ll.setBackgroundColor(getResources().getColor(R.color.transparent));
                    register_ll.setBackgroundColor(getResources().getColor(R.color.black));
                    login_txt.setTextColor(getResources().getColor(R.color.black));
                    already_customer_txt.setTextColor(getResources().getColor(R.color.black));
                    create_acc_txt.setTextColor(getResources().getColor(R.color.white));
                    new_redi_txt.setTextColor(getResources().getColor(R.color.white));
                    login_field_ll.setVisibility(View.VISIBLE);
                    register_fields_ll.setVisibility(View.GONE);
                    register_rb.setChecked(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        login_rb.setButtonTintList(ContextCompat.getColorStateList(cxt, R.color.single_choice_state_list));
                        register_rb.setButtonTintList(ContextCompat.getColorStateList(cxt, R.color.single_choice_state_list));
                    }
                }
            }
        });

        // Runs the same checks and request as the keyboard Done action on the password field.
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginChecksNApi();
            }
        });

        // Ticked means the shop has no GSTIN: the field is cleared and hidden. Unticked re-shows
        // it and rebuilds the code-plus-PAN prefix, but only when a real state is selected and its
        // code is known, otherwise leaving it empty.
        cb_gst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    et_gst.setText("");
                    et_gst.setVisibility(View.GONE);
                }
                else {
                    et_gst.setVisibility(View.VISIBLE);
                    // Position 0 is the placeholder state, so no prefix is built until a real
                    // state has been picked.
                    if(GST_CODE_STRING != null && !GST_CODE_STRING.isEmpty() && bus_state.getSelectedItemPosition() != 0) {
                        et_gst.setText(GST_CODE_STRING + et_pan.getText().toString());
                    }
                    else {
                        et_gst.setText("");
                    }
                }
            }
        });

        // Appends an upper-casing filter to the filters the field already has instead of replacing
        // them, so any length limit set in the layout still applies; typing "abcde1234f" is stored
        // as "ABCDE1234F".
        InputFilter[] editFilters = et_pan.getFilters();
        InputFilter[] newFilters = new InputFilter[editFilters.length + 1];
        System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
        newFilters[editFilters.length] = new InputFilter.AllCaps();
        et_pan.setFilters(newFilters);

        // Same filter append for the GSTIN field, so its text matches the upper-case state code
        // and PAN it is built from.
        InputFilter[] editFilters_gst = et_gst.getFilters();
        InputFilter[] newFilters_gst = new InputFilter[editFilters_gst.length + 1];
        System.arraycopy(editFilters_gst, 0, newFilters_gst, 0, editFilters_gst.length);
        newFilters_gst[editFilters_gst.length] = new InputFilter.AllCaps();
        et_gst.setFilters(newFilters_gst);

        // Every change to the PAN rewrites the GSTIN field from scratch, so characters the user
        // typed after the prefix are replaced on each PAN edit.
        et_pan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // With a real state, a known code and the box unticked the GSTIN becomes code plus
                // PAN; with the box ticked the GSTIN stays hidden and empty; with no code it is
                // shown empty; with the placeholder state it is only cleared.
                if(bus_state.getSelectedItemPosition() != 0) {
                    if (GST_CODE_STRING != null && !GST_CODE_STRING.isEmpty() && !cb_gst.isChecked()) {
                        et_gst.setVisibility(View.VISIBLE);
                        et_gst.setText(GST_CODE_STRING + et_pan.getText().toString());
                    } else {
                       if(cb_gst.isChecked()) {
                            et_gst.setVisibility(View.GONE);
                        }
                        else {
                            et_gst.setVisibility(View.VISIBLE);
                        }
                        et_gst.setText("");
                    }
                }
                else {
                    et_gst.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Validates on both gaining and losing focus because the focus flag is ignored; a
        // non-empty value passes only when it is alphanumeric with at least one letter and one
        // digit and is exactly 10 characters. Example: "ABCDE1234F" passes, "ABCDEFGHIJ" fails for
        // lacking a digit.
        et_pan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!et_pan.getText().toString().isEmpty()) {
                    if(isAlphanumeric(et_pan.getText().toString())) {
                        if (et_pan.getText().toString().length() == 10) {
                            et_pan.setError(null);
                        } else {
                            et_pan.setError("Enter Correct PAN No.");
                        }
                    }
                    else {
                        et_pan.setError("Enter Correct PAN No.");
                    }
                } else {
                    et_pan.setError("Enter PAN No.");
                }
            }
        });

        // Only the length is checked here: exactly 6 characters clears the error, any other
        // non-empty length shows the correction message, and empty asks for a pincode.
        bus_pincode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!bus_pincode.getText().toString().isEmpty()) {
                    if (bus_pincode.getText().toString().length() == 6) {
                        bus_pincode.setError(null);
                    } else {
                        bus_pincode.setError("Enter Correct Pincode");
                    }
                } else {
                    bus_pincode.setError("Enter Pincode");
                }
            }
        });
        // More than 5 characters, i.e. at least 6, clears the error; "12345" shows the
        // minimum-length message.
        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!et_password.getText().toString().isEmpty()) {
                    if (et_password.getText().toString().length() > 5) {
                        et_password.setError(null);
                    } else {
                        et_password.setError("Password should be atleast of 6 digits");
                    }
                } else {
                    et_password.setError("Enter Password");
                }
            }
        });

        // Same shape as the PAN check but a GSTIN must be exactly 15 characters; a 12-character
        // prefill such as code plus PAN fails until three more characters are added.
        et_gst.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!et_gst.getText().toString().isEmpty()) {
                    if(isAlphanumeric(et_gst.getText().toString())) {
                        if (et_gst.getText().toString().length() == 15) {
                            et_gst.setError(null);
                        } else {
                            et_gst.setError("Enter Correct GSTIN No.");
                        }
                    }
                    else {
                        et_gst.setError("Enter Correct GSTIN No.");
                    }
                } else {
                    et_gst.setError("Enter GSTIN No.");
                }
            }
        });

        // Validation runs top to bottom and the first failing check shows its toast and stops, so
        // the user sees one message per tap, always for the earliest problem field in this order.
        tv_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // isEmpty trims whitespace, so a name of only spaces counts as missing.
                if (isEmpty(et_your_name)) {
                    showToastMessage(cxt, "Enter Your Name");
                } else if (isEmpty(et_mobile)) {
                    showToastMessage(cxt, "Enter Your Contact no.");
                } else if (et_mobile.getText().toString().length() != 10) {
                    showToastMessage(cxt, "Enter Your 10 digit contact no.");
                } else if (et_mobile.getText().toString().contains("+")) {
                    showToastMessage(cxt, "Enter Your 10 digit contact no.");
                    et_mobile.setText("");
                } else if (isEmpty(et_password)) {
                    showToastMessage(cxt, "Enter Password");
                } else if (et_password.getText().toString().length() <= 5) {
                    showToastMessage(cxt, "Password should be atleast of 6 digits");
                } else if (isEmpty(bus_shop_name)) {
                    showToastMessage(cxt, "Enter Your Business Shop Name");
                } else if (isEmpty(bus_address)) {
                    showToastMessage(cxt, "Enter Your Business Address");
                } else if (isEmpty(bus_area)) {
                    showToastMessage(cxt, "Enter Your Business Area");
                } else if (bus_state.getSelectedItemPosition() == 0) {
                    showToastMessage(cxt, "Enter Your Business State");
                } else if (bus_city.getSelectedItemPosition() == 0) {
                    showToastMessage(cxt, "Enter Your Business City");
                } else if (isEmpty(bus_district)) {
                    showToastMessage(cxt, "Enter Your Business District");
                } else if (isEmpty(bus_pincode)) {
                    showToastMessage(cxt, "Enter Your Business Pincode");
                } else if (bus_pincode.getText().toString().length() != 6) {
                    showToastMessage(cxt, "Enter Your 6 Digit Business Pincode");
                }
                else if(isEmpty(et_pan)) {
                    showToastMessage(cxt, "Enter Your PAN no.");
                }
                else if(et_pan.getText().toString().length() != 10) {
                    showToastMessage(cxt, "Enter Your 10 Digit PAN no.");
                }
                else if(!isAlphanumeric(et_pan.getText().toString())) {
                    showToastMessage(cxt, "Enter Correct PAN no.");
                }
                else if(cb_gst.isChecked()) {
                    // The store-location box does not change what happens here, both branches
                    // behave alike; it only decides in apiRegister whether the coordinates or
                    // empty strings are sent.
                    if(cb_store_location.isChecked()) {
                        // A latitude of 0.0 means no fix yet. Without one, the code requests
                        // location permission if missing, or, when location is enabled and
                        // longitude is still 0.0, starts the settings check, reads last-known
                        // fixes and subscribes to network updates; the toast shows in every no-fix
                        // case and the user must tap register again once a fix arrives.
                        if(latitude != 0.0){
                            apiRegister(true);
                        }
                        else {
                            if(!checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, cxt)){
                                requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,PERMISSION_REQUEST_CODE_LOCATION, (Activity)cxt);
                            }
                            else if(UtilityMethods.isLocationEnabled(cxt)){
                                if(longitude == 0.0) {
                                    turnOn();
                                    fetchAgain();
                                    fetchLocationDataNetwork();
                                }
                            }
                            Toast.makeText(cxt, "GPS taking time to fetch location", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        if(latitude != 0.0){
                            apiRegister(true);
                        }
                        else {
                            if(!checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, cxt)){
                                requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,PERMISSION_REQUEST_CODE_LOCATION, (Activity)cxt);
                            }
                            else if(UtilityMethods.isLocationEnabled(cxt)){
                                if(longitude == 0.0) {
                                    turnOn();
                                    fetchAgain();
                                    fetchLocationDataNetwork();
                                }
                            }
                            Toast.makeText(cxt, "GPS taking time to fetch location", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else {
                    // Without the "no GST" tick the GSTIN must be non-empty, exactly 15 characters
                    // and alphanumeric with at least one letter and one digit before the location
                    // step is reached.
                    if(isEmpty(et_gst)) {
                        showToastMessage(cxt, "Enter GSTIN no.");
                    }
                    else if(et_gst.getText().toString().length() != 15) {
                        showToastMessage(cxt, "Enter 15 digit GSTIN no.");
                    }
                    else if(!isAlphanumeric(et_gst.getText().toString())) {
                        showToastMessage(cxt, "Enter Correct GSTIN no.");
                    }
                    else if(cb_store_location.isChecked()) {
                        // Same location gate as in the no-GST branch: register only with a
                        // non-zero latitude, otherwise try to obtain a fix and ask the user to
                        // retry.
                        if(latitude != 0.0){
                            apiRegister(true);
                        }
                        else {
                            if(!checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, cxt)){
                                requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,PERMISSION_REQUEST_CODE_LOCATION, (Activity)cxt);
                            }
                            else if(UtilityMethods.isLocationEnabled(cxt)){
                                if(longitude == 0.0) {
                                    turnOn();
                                    fetchAgain();
                                    fetchLocationDataNetwork();
                                }
                            }
                            Toast.makeText(cxt, "GPS taking time to fetch location", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        if(latitude != 0.0){
                            apiRegister(true);
                        }
                        else {
                            if(!checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, cxt)){
                                requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,PERMISSION_REQUEST_CODE_LOCATION, (Activity)cxt);
                            }
                            else if(UtilityMethods.isLocationEnabled(cxt)){
                                if(longitude == 0.0) {
                                    turnOn();
                                    fetchAgain();
                                    fetchLocationDataNetwork();
                                }
                            }
                            Toast.makeText(cxt, "GPS taking time to fetch location", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // Must run before the location calls below, because fetchAgain and the listeners call
        // setChecked on the checkboxes that settingILF binds; without it those views would still
        // be null.
        settingILF();
        // Clears stored search suggestions for one provider authority; any failure is swallowed.
        clearLocationHistory();
        // Deletes the app's cache directory and everything in it on each creation of this screen.
        deleteCache();
        // With permission, four sources start together: a platform listener, the Play services
        // settings check, last-known fixes and network updates. Without it, the system prompt is
        // shown and onRequestPermissionsResult then starts only fetchLocationData and turnOn.
        if(!checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, cxt)){
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_REQUEST_CODE_LOCATION, (Activity)cxt);
        }
        else {
            fetchLocationData();
            turnOn();
            fetchAgain();
            fetchLocationDataNetwork();
        }

        // Shows the error whenever the length is not 10, including when the field is empty, and
        // clears it at exactly 10 characters.
        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!et_mobile.getText().toString().isEmpty()) {
                    if (et_mobile.getText().toString().length() != 10) {
                        et_mobile.setError("Enter 10 Digit Mobile No.");
                    } else {
                        et_mobile.setError(null);
                    }
                } else {
                    et_mobile.setError("Enter 10 Digit Mobile No.");
                }
            }
        });

        // Device details are gathered off the UI thread; any exception is swallowed, and if the
        // first call throws, the limited set is not built. Requests sent before this finishes
        // carry whatever has been appended to deviceInfoForLogin so far.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getDeviceInfoForlogin();
                   getDeviceLimited();
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Checks in order: mobile non-empty after trimming, mobile exactly 10 characters untrimmed,
     * password non-empty after trimming; the first failure toasts and apiLogin runs only when all
     * three pass.
     */
    private void loginChecksNApi() {
        if(!isEmpty(mob_no_login)) {
            if(mob_no_login.getText().toString().length() == 10) {
                if(!isEmpty(et_password_login)) {
                    apiLogin();
                }
                else {
                    showToastMessage(cxt,"Enter password");
                }
            }
            else {
                showToastMessage(cxt,"Enter 10 digit mobile no.");
            }
        }
        else {
            showToastMessage(cxt,"Enter mobile no.");
        }
    }

    /**
     * Disables the sign-in button for the life of the request; every response path, including
     * failure, empty response and JSON errors, re-enables it so the user can try again.
     */
    private void apiLogin() {
        JSONObject js = new JSONObject();
        String body = "";
        btnSignIn.setEnabled(false);
        try {
            js.put("mobile", mob_no_login.getText().toString());
            js.put("password", et_password_login.getText().toString());
            js.put("role", "retailer");
            js.put("login_type", "login");
            // The device field is the literal prefix "Device :" followed by the
            // semicolon-separated details collected in the background thread.
            js.put("device", "Device :"+deviceInfoForLogin.toString());
            body =js.toString();
        } catch (Exception ignored) {
            btnSignIn.setEnabled(true);
        }

        // Posts without a loader; UI work in both callbacks is posted through runOnUiThread on the
        // activity held in cxt.
        OKhttpConnect.doPostRequestWithoutLoader("https://retail-api.example/api/login", body, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException throwable) {
                ((Activity) cxt).runOnUiThread(new Runnable() {
                    public void run() {
                        btnSignIn.setEnabled(true);
                        showToastMessage(cxt, "Retry Submission");
                    }
                });
            }

            @Override
            public void onResponse(final String response) {
                // A null or empty body is treated like a parse error: the button is re-enabled and
                // a generic error toast is shown.
                if(response != null && !response.isEmpty()){
                    try {
                        final JSONObject obj = new JSONObject(response);
                        String status = obj.getString("status");
                        final String msg = obj.getString("message");
                        // Dispatch on the "status" string: "0" shows the server message, "-1" only
                        // re-enables the button, "1" stores the session and opens the main screen,
                        // "3" opens the OTP dialog, and any other value just re-enables the
                        // button. A missing "status" or "message" key throws JSONException and
                        // lands in the catch below.
                        if (status.equals("0")) {
                            ((Activity) cxt).runOnUiThread(new Runnable() {
                                public void run() {
                                    showToastMessage(cxt, msg);
                                    btnSignIn.setEnabled(true);
                                }
                            });
                        } else if (status.equals("-1")) {
                            final String restartAppMsg = obj.getString("message");
                            ((Activity) cxt).runOnUiThread(new Runnable() {
                                public void run() {
                                    btnSignIn.setEnabled(true);
                                    restartAppMsg.equalsIgnoreCase(restartAppMsg);
                                }
                            });
                        } else if (status.equals("1")) {
                            // Parsed on the callback thread before posting, so a missing "data"
                            // object is reported through the JSONException branch instead of
                            // failing inside the UI runnable.
                            final JSONObject dataObject = obj.getJSONObject("data");
                            ((Activity) cxt).runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        btnSignIn.setEnabled(true);
                                        // Saves the typed mobile and password plus the profile
                                        // fields; each getString throws if its key is absent, and
                                        // the catch below then only logs, leaving the user on this
                                        // screen with earlier preferences already written but no
                                        // navigation.
                                        PreferenceConfigration.setPreference("id", mob_no_login.getText().toString());
                                        PreferenceConfigration.setPreference("password", et_password_login.getText().toString());
                                        PreferenceConfigration.setPreference("name", dataObject.getString("name"));
                                        PreferenceConfigration.setPreference("RETAILER_NAME", dataObject.getString("retailer_name"));
                                        PreferenceConfigration.setPreference("uniquecode", dataObject.getString("uniquecode"));
                                        PreferenceConfigration.setPreference("email", dataObject.getString("email"));
                                        PreferenceConfigration.setPreference("image", dataObject.getString("image"));
                                        PreferenceConfigration.setPreference("access_token", dataObject.getString("token"));
                                        PreferenceConfigration.setPreference("store_lat", dataObject.getString("latitude"));
                                        PreferenceConfigration.setPreference("store_long", dataObject.getString("longitude"));
                                        PreferenceConfigration.setPreference("NotiCount", dataObject.getString("notification_count"));
                                        PreferenceConfigration.setPreference("email_verified", dataObject.getString("email_verified"));
                                        PreferenceConfigration.setPreference("dashboard_image", dataObject.getString("dashboard_banner"));
                                        PreferenceConfigration.setPreference("DASHBOARD_LEAD_STATUS", dataObject.getString("lead_status"));
                                        String orderAllocationCount;
                                        // order_allocation_count is optional: a missing key stores
                                        // "0". Example: a response without it saves
                                        // ORDER_ALLOCATION_COUNT as "0", while "4" is saved as
                                        // "4".
                                        try {
                                            orderAllocationCount = dataObject.getString("order_allocation_count");
                                        } catch (Exception e) {
                                            PreferenceConfigration.setPreference("ORDER_ALLOCATION_COUNT", "0");
                                            orderAllocationCount = "0";
                                        }
                                        if (orderAllocationCount != null) {
                                            PreferenceConfigration.setPreference("ORDER_ALLOCATION_COUNT", orderAllocationCount);
                                        } else {
                                            PreferenceConfigration.setPreference("ORDER_ALLOCATION_COUNT", "0");
                                        }
                                        showToastMessage(cxt, "Welcome To ReDi");
                                        // The welcome toast is shown from this activity before it
                                        // finishes, then the main screen opens.
                                        Intent intent = new Intent(cxt, MainActivity.class);
                                        startActivity(intent);
                                        // Finishing removes this screen from the back stack, so
                                        // Back from the main screen does not return to login.
                                        finish();
                                    }
                                    catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (status.equals("3")) {
                            ((Activity) cxt).runOnUiThread(new Runnable() {
                                public void run() {
                                    btnSignIn.setEnabled(true);
                                    // The password is cleared before the OTP dialog opens, so
                                    // after verification the user must type it again.
                                    et_password_login.setText("");
                                    // The dialog cannot be cancelled; its submit button verifies
                                    // against the mobile typed in the login field, and resend
                                    // requests a new code for that same number.
                                    dialogOTP = new DialogOTP(cxt, R.style.AppTheme_NoActionBar);
                                    dialogOTP.show();
                                    dialogOTP.setCancelable(false);

                                    dialogOTP.tv_submit_otp.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!dialogOTP.et_otp.getText().toString().isEmpty()) {
                                                apiOTPRegister(dialogOTP.et_otp.getText().toString(), mob_no_login.getText().toString());
                                            } else {
                                                showToastMessage(cxt, "Enter OTP...");
                                            }
                                        }
                                    });
                                    // The resend timer starts after the listeners are in place;
                                    // apiResendOTP restarts it when a new code is issued.
                                    dialogOTP.startTimer();
                                    dialogOTP.resend_otp.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            apiResendOTP(mob_no_login.getText().toString());
                                        }
                                    });
                                }
                            });
                        } else {
                            ((Activity) cxt).runOnUiThread(new Runnable() {
                                public void run() {
                                    btnSignIn.setEnabled(true);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ((Activity) cxt).runOnUiThread(new Runnable() {
                            public void run() {
                                btnSignIn.setEnabled(true);
                                Toast.makeText(cxt, "Error in submission", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                else {
                    ((Activity) cxt).runOnUiThread(new Runnable() {
                        public void run() {
                            btnSignIn.setEnabled(true);
                            Toast.makeText(cxt, "Error in submission", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the registration JSON from the form and sends it with the photo as a multipart
     * upload; the shipping fields copy the business fields one for one, and the flag argument is
     * not read in the body.
     */
    private void apiRegister(final boolean tag) {
        // Captured once so the OTP dialog verifies the number that was registered, even if the
        // mobile field is edited while the request is in flight.
        final String mobileStr = et_mobile.getText().toString();
        Gson gson = new Gson();
        // Gson renders the final lists as JSON array text, e.g. ["A","C"], and an empty list as
        // "[]"; the value is then stored in the outer JSON as a string, not a nested array.
        String json_brands = gson.toJson(list_brands_to_sell_final);
        String json_products = gson.toJson(list_products_to_sell_final);
        JSONObject js = new JSONObject();
        String body = "";
        try {
            js.put("your_name", et_your_name.getText().toString());
            js.put("mobile", mobileStr);

            // The "no GST" tick sends an empty gst_no even when the hidden field still holds text.
            if(cb_gst.isChecked()){
                js.put("gst_no", "");
            }
            else {
                js.put("gst_no", et_gst.getText().toString());
            }

            js.put("pan", et_pan.getText().toString());
            js.put("email", et_email.getText().toString());
            js.put("password", et_password.getText().toString());
            js.put("business_shop_name", bus_shop_name.getText().toString());
            js.put("business_address", bus_address.getText().toString());
            js.put("business_district", bus_district.getText().toString());
            js.put("business_area", bus_area.getText().toString());
            js.put("business_landmark", bus_landmark.getText().toString());
            js.put("business_pincode", bus_pincode.getText().toString());
            // getSelectedItem returns the upper-cased state name from the asset, or a city name,
            // never the placeholder, because the click handler rejects position 0 for both
            // spinners first.
            js.put("business_state", bus_state.getSelectedItem().toString());
            js.put("business_city", bus_city.getSelectedItem().toString());

            // Shipping details are copies of the business details; the form has no separate
            // shipping inputs.
            js.put("shipping_shop_name", bus_shop_name.getText().toString());
            js.put("shipping_district", bus_district.getText().toString());
            js.put("shipping_area", bus_area.getText().toString());
            js.put("shipping_pincode", bus_pincode.getText().toString());
            js.put("shipping_address", bus_address.getText().toString());
            js.put("shipping_landmark", bus_landmark.getText().toString());
            js.put("shipping_state", bus_state.getSelectedItem().toString());
            js.put("shipping_city", bus_city.getSelectedItem().toString());
            js.put("promoter_name", et_promoter_name.getText().toString());
            js.put("promoter_mobile", et_promoter_mobile.getText().toString());
            // An empty selection sends "[]", since the Gson text is never an empty string for
            // these non-null lists.
            if(json_brands.isEmpty()){
                js.put("brands_you_sell", "");
            }
            else {
                js.put("brands_you_sell", json_brands);
            }

            if(json_products.isEmpty()){
                js.put("products_you_sell", "");
            }
            else {
                js.put("products_you_sell", json_products);
            }

            // An empty referral code is sent as an empty string rather than omitted, so the key is
            // always present.
            if (et_referral_code.getText().toString().isEmpty()) {
                js.put("referral_code", "");
            } else {
                js.put("referral_code", et_referral_code.getText().toString());
            }

            // Ticked store-location sends empty strings; otherwise the current static fix is sent
            // as decimal text, e.g. 12.97 becomes "12.97".
            if(cb_store_location.isChecked()){
                js.put("latitude", "");
                js.put("longitude", "");
            }
            else {
                js.put("latitude", String.valueOf(latitude));
                js.put("longitude", String.valueOf(longitude));
            }

            // The device prefix here has a space before the colon, unlike the login request.
            js.put("device", "Device : "+deviceInfoForLogin.toString());
            body = js.toString();

            if (body.equals("")) {
                return;
            }
        } catch (Exception ignored) {

        }

        // The form JSON goes in the "all_data" part and the file at mCurrentPhotoPath in the
        // "image" part.
        OKhttpConnect.postWithMultipart("all_data", "image", "https://retail-api.example/api/retailer/register", body, mCurrentPhotoPath, new HTTPcallback() {

            @Override
            public void onFailure(Request request, IOException throwable) {
                ((Activity) cxt).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToastMessage(cxt, "Retry Submission");
                    }
                });
            }
            @Override
            public void onResponse(final String response) {
                // An empty response shows the generic error toast; unlike the login flow, no
                // button needs re-enabling here.
                if(response != null && !response.isEmpty()){
                    try {
                        final JSONObject obj = new JSONObject(response);
                        String status = obj.getString("status");
                        final String msg = obj.getString("message");
                        // "0" shows the server message; "2" means registered but unverified and
                        // opens the OTP dialog; any other status, or a parse error, produces no
                        // visible change.
                        if (status.equals("0")) {
                            ((Activity) cxt).runOnUiThread(new Runnable() {
                                public void run() {
                                    showToastMessage(cxt, msg);
                                }
                            });
                        } else if (status.equals("2")){
                            // Read only to assert the key exists: if "data" is missing,
                            // JSONException skips the OTP dialog and the catch just logs.
                            obj.getString("data");
                            ((Activity) cxt).runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        showToastMessage(cxt, "Your registration has been done.Please verify your mobile no.");
                                        // The dialog cannot be cancelled; submit verifies against
                                        // mobileStr and resend sends a new code to the same
                                        // number.
                                        dialogOTP = new DialogOTP(cxt, R.style.AppTheme_NoActionBar);
                                        dialogOTP.show();
                                        dialogOTP.setCancelable(false);

                                        dialogOTP.tv_submit_otp.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!dialogOTP.et_otp.getText().toString().isEmpty()) {
                                                    apiOTPRegister(dialogOTP.et_otp.getText().toString(), mobileStr);
                                                } else {
                                                    showToastMessage(cxt, "Enter OTP...");
                                                }
                                            }
                                        });
                                        dialogOTP.startTimer();
                                        dialogOTP.resend_otp.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                apiResendOTP(mobileStr);
                                            }
                                        });
                                    }
                                    catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    ((Activity) cxt).runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(cxt, "Error in submission", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

        });
    }

    /**
     * Verifies an OTP for a mobile number; the submit button is disabled while the request runs
     * and re-enabled on failure, an empty response, status "0" or "-1", and success.
     */
    private void apiOTPRegister(final String otp, final String mobileStr) {

        JSONObject js = new JSONObject();
        String body = "";
        // Reads dialogOTP, so this must only be called while a dialog created by the login or
        // registration flow exists.
        dialogOTP.tv_submit_otp.setEnabled(false);
        try {
            js.put("mobile", mobileStr);
            js.put("otp", otp);
            js.put("device", "Device : "+deviceInfoForLogin.toString());
            body = js.toString();

        } catch (Exception e) {
            dialogOTP.tv_submit_otp.setEnabled(true);
        }

        OKhttpConnect.doPostRequestWithoutLoader("https://retail-api.example/api/retailer/verify-otp", body, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException throwable) {
                ((Activity) cxt).runOnUiThread(new Runnable() {
                    public void run() {
                        dialogOTP.tv_submit_otp.setEnabled(true);
                        showToastMessage(cxt, "Retry Submission");
                    }
                });
            }

            @Override
            public void onResponse(final String response) {
                if(response != null && !response.isEmpty()){
                    try {
                        final JSONObject obj = new JSONObject(response);
                        String status = obj.getString("status");
                        final String msg = obj.getString("message");
                        final String restartAppMsg;
                        // "0" shows the server message, "-1" only re-enables the button, and "2"
                        // finishes verification; other statuses produce no UI change.
                        if (status.equals("0")) {
                            ((Activity) cxt).runOnUiThread(new Runnable() {
                                public void run() {
                                    showToastMessage(cxt, msg);
                                    dialogOTP.tv_submit_otp.setEnabled(true);
                                }
                            });
                        } else if (status.equals("-1")) {
                            restartAppMsg = obj.getString("message");
                            ((Activity) cxt).runOnUiThread(new Runnable() {
                                public void run() {
                                    dialogOTP.tv_submit_otp.setEnabled(true);
                                    restartAppMsg.equalsIgnoreCase(restartAppMsg);
                                }
                            });
                        } else if (status.equals("2")){
                            // Asserts "data" exists; a missing key is caught below and the dialog
                            // stays open.
                            obj.getString("data");

                            ((Activity) cxt).runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        dialogOTP.tv_submit_otp.setEnabled(true);
                                        // After success the dialog closes and the screen is
                                        // restyled to the login panel without going through the
                                        // row click handlers.
                                        dialogOTP.dismiss();
                                        login_ll.setBackgroundColor(getResources().getColor(R.color.transparent));
                                        register_ll.setBackgroundColor(getResources().getColor(R.color.black));
                                        login_txt.setTextColor(getResources().getColor(R.color.black));
                                        already_customer_txt.setTextColor(getResources().getColor(R.color.black));
                                        create_acc_txt.setTextColor(getResources().getColor(R.color.white));
                                        new_redi_txt.setTextColor(getResources().getColor(R.color.white));
                                        login_field_ll.setVisibility(View.VISIBLE);
                                        register_fields_ll.setVisibility(View.GONE);
                                        // This call also fires register_rb's listener, which
                                        // checks login_rb and reapplies the same login styling.
                                        register_rb.setChecked(false);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            login_rb.setButtonTintList(ContextCompat.getColorStateList(cxt, R.color.single_choice_state_list));
                                            register_rb.setButtonTintList(ContextCompat.getColorStateList(cxt, R.color.single_choice_state_list));
                                        }
                                        // Prefills the login mobile with the verified number so
                                        // the user only needs to type the password.
                                        mob_no_login.setText(mobileStr);
                                        showToastMessage(cxt,"Enter Password and you are ready for ReDi");
                                    }
                                    catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    ((Activity) cxt).runOnUiThread(new Runnable() {
                        public void run() {
                            dialogOTP.tv_submit_otp.setEnabled(true);
                            Toast.makeText(cxt, "Error in submission", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Requests a new OTP for the given number; the resend link is disabled until the response
     * arrives.
     */
    private void apiResendOTP(final String mobileStr) {
        JSONObject js = new JSONObject();
        String body = "";
        // Like apiOTPRegister this reads dialogOTP, so it must only run while the dialog exists.
        dialogOTP.resend_otp.setEnabled(false);
        try {
            js.put("mobile", mobileStr);
            js.put("device", "Device : "+deviceInfoForLogin.toString());
            body =js.toString();
        } catch (Exception e) {
            dialogOTP.resend_otp.setEnabled(true);
        }

        OKhttpConnect.doPostRequestWithoutLoader("https://retail-api.example/api/resend-otp", body, new HTTPcallback() {

            @Override
            public void onFailure(Request request, IOException throwable) {
                ((Activity) cxt).runOnUiThread(new Runnable() {
                    public void run() {
                        dialogOTP.resend_otp.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(final String response) {
                if(response != null && !response.isEmpty()){
                    try {
                        final JSONObject obj = new JSONObject(response);
                        String status = obj.getString("status");
                        final String msg = obj.getString("message");
                        // Both "0" and "2" restart the dialog's timer, re-enable resend and show
                        // the server message; the two branches differ only in call order.
                        if (status.equals("0")) {
                            ((Activity) cxt).runOnUiThread(new Runnable() {
                                public void run() {
                                    UtilityMethods.showToastMessage(cxt, msg);
                                    dialogOTP.resend_otp.setEnabled(true);
                                    dialogOTP.startTimer();
                                }
                            });
                        } else if (status.equals("2")){
                            // Read again from the same key as msg above; both hold the "message"
                            // value.
                            final String message = obj.getString("message");
                            ((Activity) cxt).runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        dialogOTP.startTimer();
                                        dialogOTP.resend_otp.setEnabled(true);
                                        UtilityMethods.showToastMessage(cxt, message);
                                    }
                                    catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    ((Activity) cxt).runOnUiThread(new Runnable() {
                        public void run() {
                            dialogOTP.resend_otp.setEnabled(true);
                            Toast.makeText(cxt, "Error in submission", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Trims before measuring, so "   " counts as empty, while the length checks elsewhere use the
     * untrimmed text.
     */
    private boolean isEmpty(EditText etText) {
        return etText.getText().toString().trim().length() == 0;
    }

    // Requires at least one letter, at least one digit, and nothing but letters and digits
    boolean isAlphanumeric(String value) {
        // Examples: "ABCDE1234F" gives true; "1234567890" gives false for lacking a letter;
        // "ABC-1234" gives false because of the hyphen; "" gives false.
        return value.matches(".*[A-Za-z].*") && value.matches(".*[0-9].*") && value.matches("[A-Za-z0-9]*");
    }

    /**
     * Declared here but created in onCreate before the tab listeners that call it are attached.
     */
    ProgressGenerator progressGenerator;

    /**
     * Callback from completeListener; it only shows a long "Loading Complete" toast.
     */
    @Override
    public void onComplete(String title, String msg) {
        Toast.makeText(LoginActivity.this, "Loading Complete", Toast.LENGTH_LONG).show();
    }

    /**
     * Loads brands_to_sell.json, which is expected to look like {"data":[{"brand":"..."}]}, into
     * list_brands_to_sell and builds the arrays for the brands dialog; on an I/O or JSON error the
     * error is only logged and the arrays stay unset.
     */
    private void selectBrandsToSell() {
        list_brands_to_sell.clear();

        String json = null;
        try {

            // The buffer is sized from available() and filled with a single read, then decoded as
            // UTF-8; each asset loader in this class uses the same pattern.
            InputStream is = getResources().getAssets().open("brands_to_sell.json");
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

            JSONObject jsonObject = new JSONObject(json);
            // optJSONArray returns null instead of throwing when "data" is missing, so a file
            // without it leaves the list empty and the arrays unset.
            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if (jsonArray != null) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    String brand = jsonArray.getJSONObject(i).getString("brand");
                    list_brands_to_sell.add(brand);

                }
                // Sized together so dialog row i maps to both name and flag. Example: three brands
                // give a names array of length 3 and a flags array of three false values.
                listOfBrands = new String[list_brands_to_sell.size()];
                booleanBrands = new boolean[list_brands_to_sell.size()];

                listOfBrands = list_brands_to_sell.toArray(listOfBrands);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads products_type_to_sell.json entries keyed "product_type" into the product list and
     * arrays; unlike brands, the first product is selected by default.
     */
    private void selectProductsToSell() {
        list_products_to_sell.clear();

        String json = null;
        try {

            InputStream is = getResources().getAssets().open("products_type_to_sell.json");
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if (jsonArray != null) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    String brand = jsonArray.getJSONObject(i).getString("product_type");
                    list_products_to_sell.add(brand);

                }
                listOfProducts = new String[list_products_to_sell.size()];
                booleanProducts = new boolean[list_products_to_sell.size()];

                listOfProducts = list_products_to_sell.toArray(listOfProducts);

                // Pre-ticks index 0 and seeds the final list with that product, so registration
                // sends it even if the products dialog is never opened; this requires the asset's
                // data array to hold at least one entry.
                booleanProducts[0] = true;
                list_products_to_sell_final.clear();
                list_products_to_sell_final.add(listOfProducts[0]);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills list_area from area.json entries keyed "area"; the area autocomplete adapter wraps
     * this same list.
     */
    private void selectAreas() {
        list_area.clear();

        String json = null;
        try {

            InputStream is = getResources().getAssets().open("area.json");
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if (jsonArray != null) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    String area = jsonArray.getJSONObject(i).getString("area");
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
     * Builds the state spinner's items: the placeholder "Select State *" first, then each state
     * name from states_distric_wise.json in upper case.
     */
    private void addStateBus() {
        list_state_bus.clear();
        String json = null;
        try {
            InputStream is = getResources().getAssets().open("states_distric_wise.json");
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null) {
                // The placeholder is added only when the data array exists, so position 0 is
                // always the placeholder whenever the list has any items.
                String state_select = "Select State *";
                list_state_bus.add(state_select);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Upper-casing here is why the district, city and GST lookups upper-case the
                    // asset's state before comparing it with the selected item. Example: "Kerala"
                    // in the asset becomes "KERALA".
                    String state = jsonArray.getJSONObject(i).getString("state").toUpperCase();
                    list_state_bus.add(state);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the district suggestions for the selected state by rescanning
     * states_distric_wise.json and copying the matching entry's "districts" array.
     */
    private void addDistrictsBus() {
        list_district_bus.clear();
        String json = null;
        try {

            InputStream is = getResources().getAssets().open("states_distric_wise.json");

            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Compares the upper-cased asset name with the spinner text, which addStateBus
                    // already upper-cased, so "Kerala" matches a selected "KERALA".
                    if (jsonArray.getJSONObject(i).getString("state").toUpperCase().equals(bus_state.getSelectedItem().toString())) {
                        JSONArray jsonArray_districts = jsonArray.getJSONObject(i).getJSONArray("districts");
                        for (int j = 0; j < jsonArray_districts.length(); j++) {
                            list_district_bus.add(jsonArray_districts.getString(j));
                        }
                    }
                }
                // A fresh adapter is attached each time over the same refilled list, so the
                // autocomplete shows only the new state's districts.
                districtAdapter_bus = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, list_district_bus);
                bus_district.setAdapter(districtAdapter_bus);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the city spinner for the selected state from cities.json entries that have "state"
     * and "name" keys.
     */
    private void addCitiesBus() {
        list_city_bus.clear();
        String json = null;
        try {

            InputStream is = getResources().getAssets().open("cities.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if (jsonArray != null) {
                // The city placeholder sits at index 0 just like the state one, so the register
                // check on position 0 rejects an unpicked city.
                String city_select = "Select City*";
                list_city_bus.add(city_select);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A city is kept when its upper-cased state equals the selected state.
                    // Example: an entry with state "Kerala" and name "Kochi" is added when
                    // "KERALA" is selected.
                    if (jsonArray.getJSONObject(i).getString("state").toUpperCase().equals(bus_state.getSelectedItem().toString())) {
                        String city = jsonArray.getJSONObject(i).getString("name");
                        list_city_bus.add(city);

                    }
                }
                // The spinner's adapter wraps list_city_bus itself, so notifying it is enough to
                // show the refilled list.
                bus_city_adapter.notifyDataSetChanged();
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets GST_CODE_STRING to the "gst_code" of the entry in states_gst.json whose upper-cased
     * state matches the selection; when no entry matches, the field keeps whatever value it had
     * before.
     */
    private void getStateGST() {
        list_gst_states.clear();
        String json = null;
        try {

            InputStream is = getResources().getAssets().open("states_gst.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // If several entries match, the last one wins, because the loop does not stop
                    // at the first match.
                    if (jsonArray.getJSONObject(i).getString("state").toUpperCase().equals(bus_state.getSelectedItem().toString())) {
                        GST_CODE_STRING = jsonArray.getJSONObject(i).getString("gst_code");

                    }
                }
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the gallery or the camera in a small dialog that cannot be dismissed by tapping
     * outside; each choice closes the dialog before starting its flow.
     */
    public void selectCameraOrGallery() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(cxt);
        LayoutInflater inflater = LayoutInflater.from(cxt);
        final View view = inflater.inflate(R.layout.dialog_gallery_camera, null);
        builder.setView(view);
        final TextView phone = (TextView) view.findViewById(R.id.phone);
        final TextView camera = (TextView) view.findViewById(R.id.camera);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                UploadIntentImage();
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                cameraDialog();
            }
        });
    }

    /**
     * With read-storage permission it opens a chooser for images under request code 11, handled in
     * onActivityResult; otherwise it requests storage permission with code 2, whose grant calls
     * this method again.
     */
    private void UploadIntentImage() {
        if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, LoginActivity.this)) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select Picture"),11);
        } else {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,PERMISSION_REQUEST_CODE_STORAGE,this);
        }
    }

    /**
     * Thin wrapper that asks for a single permission with the caller's request code.
     */
    public void requestPermission(String permission,int requestCode,Activity cx) {
        ActivityCompat.requestPermissions(cx, new String[]{permission}, requestCode);
    }

    /**
     * True only when the permission is currently granted to the given context.
     */
    public boolean checkPermission(String permission, Context cx){
        int result = ContextCompat.checkSelfPermission(cx, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Dispatches permission results by request code; results for the camera dialog's codes 11 and
     * 121 match neither branch, so the user opens the camera dialog again after granting.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A location grant starts the platform listener and the Play services settings check; a
        // denial shows a toast asking for the permission.
        if (requestCode == PERMISSION_REQUEST_CODE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchLocationData();
                turnOn();
            }
            else showToastMessage(cxt,"Permission denied please provide permission to continue.");
        } else if (requestCode == PERMISSION_REQUEST_CODE_STORAGE) {
            // A storage grant reopens the gallery picker; a denial is silent.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UploadIntentImage();
            }
        }
    }

    /**
     * Code 11 is both the gallery result code and the camera permission request code, but
     * permission results arrive in onRequestPermissionsResult, so only gallery picks reach here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick (result not OK) skips this branch and only reaches the super call at
        // the end.
        if (requestCode == 11 && resultCode == RESULT_OK){
            // The picked URI is resolved to a file path through the media store's DATA column;
            // when the cursor is null or empty, mCurrentPhotoPath keeps its previous value.
            Uri selectedImageUri = data.getData();
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = cxt.getContentResolver().query(selectedImageUri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    mCurrentPhotoPath = cursor.getString(cursor.getColumnIndex(projection[0]));
                }
                cursor.close();
            }
            tv_add_image.setText(mCurrentPhotoPath.toString().trim());
            try {
                // The label shows the original picked path while the stored path is replaced by
                // the compressed file's path; a failure in compression is swallowed and the
                // original path stays.
                mCurrentPhotoPath = SiliCompressor.with(cxt).compress(mCurrentPhotoPath, false);
                super.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a new full-screen camera dialog on each call and starts the preview only after the
     * camera, write-storage and read-storage permissions are all granted, requesting at most one
     * missing permission per call.
     */
    private void cameraDialog(){
        mDailog = new Dialog(cxt, R.style.DialogOnlyTransparent);
        mDailog.setCanceledOnTouchOutside(false);
        mDailog.setContentView(R.layout.camera_dialog);
        mCameraView = (CameraView) mDailog.findViewById(R.id.camera);
        mCameraView.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
        if(mCameraView != null) {
            mCameraView.addCallback(mCallback);
        }
        ImageView switchCamera = (ImageView)mDailog.findViewById(R.id.switch_iv);
        switchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCameraView != null) {
                    int facing = mCameraView.getFacing();
                    mCameraView.setFacing(facing == CameraView.FACING_BACK ?
                            CameraView.FACING_FRONT : CameraView.FACING_BACK);
                }
            }
        });
        // The key listener returns true for every key, so the dialog consumes all key events; Back
        // also stops the camera before closing.
        mDailog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK ) {
                    mCameraView.stop();
                    dialog.dismiss();
                }
                return true;
            }
        });

        // The capture button triggers takePicture, whose bytes arrive in mCallback.onPictureTaken,
        // which saves, compresses and closes this dialog.
        FloatingActionButton fab = (FloatingActionButton)mDailog.findViewById(R.id.take_picture);
        if(fab != null) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCameraView.takePicture();
                }
            });
        }

        // Permissions are checked in order camera, write storage, read storage; the first one
        // missing is requested and the dialog is not shown, so the user taps again after granting.
        if(!checkPermission(Manifest.permission.CAMERA, cxt)){
            requestPermission(Manifest.permission.CAMERA,11, (Activity)cxt);
        }
        else if(!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, cxt)){
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,121, (Activity)cxt);
        }
        else if(!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, cxt)){
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,121, (Activity)cxt);
        }
        else {
            mCameraView.start();
            mDailog.show();
        }
    }

    /**
     * Returns a new file in an app-named folder under the shared Pictures directory, or null when
     * that folder cannot be created.
     */
    private static File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ReDiRetailer");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("ReDiRetailer", "failed to create directory");
                return null;
            }
        }
        // The file name is "IMG_" plus a timestamp to the second in the default locale, then
        // ".jpg".
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File file = new File(mediaStorageDir.getPath() + File.separator +
                "IMG_" + timeStamp + ".jpg");
        // The path is stored before returning because onPictureTaken compresses mCurrentPhotoPath
        // right after writing this file.
        mCurrentPhotoPath = file.getAbsolutePath();
        return file;
    }

    /**
     * The version check runs on every resume, so returning from the store or another app checks
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        isOnSaveInstanceStateCalled = false;
        GoogleUpdate2();
    }

    /**
     * The flag is set before the framework saves state, marking that the activity may be about to
     * stop.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        isOnSaveInstanceStateCalled = true;
        super.onSaveInstanceState(outState);
    }

    /**
     * Decides whether a fix is mocked: on API 19 and above by the location's own flag, below that
     * by whether the system mock-location setting differs from "0"; the verdict is stored in
     * isMock and returned.
     */
    public boolean isMockSettingsON(Location location) {
        // The installed-app scan runs on every call at this API level, but the returned verdict
        // comes only from isFromMockProvider.
        if (Build.VERSION.SDK_INT >= 19) {
            areThereMockPermissionApps(cxt);
            isMock = location.isFromMockProvider();
        } else {
            // On older versions the answer reflects the global setting, not the individual fix, so
            // every fix is reported the same way while that setting stays on.
            isMock = !Settings.Secure.getString(cxt.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
        }
        return isMock;
    }

    /**
     * Returns true when at least one installed package other than this app requests the
     * mock-location permission; packages whose details cannot be read are skipped.
     */
    public boolean areThereMockPermissionApps(Context context) {
        int count = 0;
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages =
                pm.getInstalledApplications(PackageManager.GET_META_DATA);

        // Each package costs a package-manager lookup for its permissions, so this scans every
        // installed app.
        for (ApplicationInfo applicationInfo : packages) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(applicationInfo.packageName,
                        PackageManager.GET_PERMISSIONS);

                // Get Permissions
                String[] requestedPermissions = packageInfo.requestedPermissions;

                if (requestedPermissions != null) {
                    for (int i = 0; i < requestedPermissions.length; i++) {
                        // The inner break stops at the first matching permission, so each package
                        // adds at most one to the count.
                        if (requestedPermissions[i]
                                .equals("android.permission.ACCESS_MOCK_LOCATION")
                                && !applicationInfo.packageName.equals(context.getPackageName())) {
                            count++;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }


        if (count > 0)
            return true;
        return false;
    }

    /**
     * Binds the two location checkboxes and ticks both when a non-zero latitude is already in the
     * static field, e.g. one kept from an earlier instance of this activity in the same process.
     */
    private void settingILF() {

        locationCheckBox = (CheckBox) findViewById(R.id.locationCheckBox);
        markCheckBox = (CheckBox) findViewById(R.id.markCheckBox);
        // Runs in onCreate before any location source starts, so this tick only reflects a fix
        // that already existed.
        if (LoginActivity.latitude != 0.0) {
            locationCheckBox.setChecked(true);
            markCheckBox.setChecked(true);
        }
    }

    /**
     * Created once by turnOn; onConnected reads the fused last location through it and onDestroy
     * disconnects it.
     */
    GoogleApiClient googleApiClient;
    LocationRequest locationRequest;

    /**
     * On the first call only, builds and connects the Play services client and asks whether the
     * device's location settings satisfy a high-accuracy request, showing the system fix-it dialog
     * when needed.
     */
    private void turnOn() {

        // The null guard makes later calls no-ops, so the settings check and the dialog happen at
        // most once per activity instance.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(cxt).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                }
            }).build();
            googleApiClient.connect();

            // The request uses a 1 ms interval and fastest interval at high accuracy; it is only
            // used for the settings check here.
            locationRequest = LocationRequest.create();
            locationRequest.setInterval(1);
            locationRequest.setFastestInterval(1);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);
            // The settings check is issued right after connect(); its callback ticks or unticks
            // the location checkbox according to the status code.
            final PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    // SUCCESS ticks the location checkbox, RESOLUTION_REQUIRED shows the system
                    // dialog, and status code 16 unticks it; any other code changes nothing.
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            locationCheckBox.setChecked(true);
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // The dialog's outcome comes back through onActivityResult with
                            // request code 199, which that method passes to super without any
                            // other handling; a failure to start it is ignored.
                            try {
                                // Show the dialog by calling startResolutionForResult().
                                status.startResolutionForResult((Activity) cxt, 199);
                            } catch (IntentSender.SendIntentException e) {
                            }
                            break;
                        case 16:
                            locationCheckBox.setChecked(false);
                            break;
                    }
                }
            });
        }
    }

    public static void LocationResult(int resultCode, int requestCode) {
    }

    /**
     * Reads last-known fixes, preferring the network provider and falling back to GPS only when
     * the network gave none, and for each hit stores the coordinates, starts a reverse-geocode
     * thread and ticks both checkboxes.
     */
    private void fetchAgain() {

        // Fetched again here so this works even if onCreate's lookup has been replaced or was not
        // yet made.
        locationManager = (LocationManager) cxt.getSystemService(Context.LOCATION_SERVICE);

        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // When both providers are off, nothing is read and the static fix is left unchanged.
        if (!isGPSEnabled && !isNetworkEnabled) {
        } else {
            Location location = null;
            // The network branch also exits the whole method when neither fine nor coarse location
            // is granted, which skips the GPS fallback.
            if (isNetworkEnabled) {
                if (ActivityCompat.checkSelfPermission(cxt, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(cxt, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                if (locationManager != null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                    if (location != null) {
                        // The mock check here only updates isMock; the coordinates are stored
                        // whatever it returns.
                        isMockSettingsON(location);
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        // Geocoding blocks, so it runs on its own thread; it reads the static
                        // latitude and longitude that were just assigned.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getLocationAddress(latitude,longitude);
                            }
                        }).start();
                        locationCheckBox.setChecked(true);
                        markCheckBox.setChecked(true);
                    }
                }
            }

            // GPS is consulted only when the network provider produced no last-known fix, so a
            // stale network fix wins over a GPS one.
            if (isGPSEnabled) {
                if (location == null) {
                    if (locationManager != null) {
                        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                        if (location != null) {
                            isMockSettingsON(location);
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    getLocationAddress(latitude,longitude);
                                }
                            }).start();
                            locationCheckBox.setChecked(true);
                            markCheckBox.setChecked(true);
                        }
                    }
                }
            }

        }
    }

    /**
     * Subscribes to live network-provider fixes; each fix is stored, reverse-geocoded on a new
     * thread and ticks both checkboxes.
     */
    private void fetchLocationDataNetwork() {
        android.location.LocationListener networkListener = new android.location.LocationListener(){
            @Override
            public void onLocationChanged(Location location) {
                // As in fetchAgain, the mock verdict is not used to filter here; the fix is
                // accepted either way.
                isMockSettingsON(location);
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getLocationAddress(latitude,longitude);
                    }
                }).start();
                locationCheckBox.setChecked(true);
                markCheckBox.setChecked(true);
                if (ActivityCompat.checkSelfPermission(cxt, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,PERMISSION_REQUEST_CODE_LOCATION, (Activity)cxt);
                }
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        };

        // Without fine location the method requests it and returns before registering anything;
        // the grant path in onRequestPermissionsResult does not call this method.
        if (ActivityCompat.checkSelfPermission(cxt, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,PERMISSION_REQUEST_CODE_LOCATION, (Activity)cxt);
            return;
        }
        // Registration happens only when the network provider is enabled; with it off no listener
        // is added.
        if(locationManager != null) {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Any listener registered by an earlier call is removed first, so repeated taps on
                // register do not stack network listeners.
                if (networkLocationListener != null) {
                    locationManager.removeUpdates(networkLocationListener);
                }
                networkLocationListener = networkListener;
                // Updates are requested with a minimum time of 2 ms and a minimum distance of 1 m,
                // so nearly every network fix triggers the listener and its geocode thread.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2, 1, networkListener);
            }
        }
    }

    /**
     * Clears recent search suggestions stored under the given provider authority; any exception,
     * such as the provider being unavailable, is swallowed.
     */
    private void clearLocationHistory() {

        try {
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(cxt, "com.google.android.maps.SearchHistoryProvider", 1);
            suggestions.clearHistory();
        } catch (Exception e) {
        }

    }

    /**
     * Releases the location sources this activity started: the Play services client if connected
     * and both tracked platform listeners.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isConnected guards the disconnect, so a client that never finished connecting is left as
        // is.
        if(googleApiClient != null && googleApiClient.isConnected()){
            googleApiClient.disconnect();
        }
        // Only the listeners kept in fields can be removed; fetchLocationDataNetwork stores its
        // newest listener in networkLocationListener for this reason.
        if (locationManager != null) {
            if (locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }
            if (networkLocationListener != null) {
                locationManager.removeUpdates(networkLocationListener);
            }
        }

    }

    /**
     * Deletes the app cache directory recursively through the static context; any exception is
     * swallowed.
     */
    public static void deleteCache() {
        try {
            File dir = cxt.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first delete: children first, then the directory itself, stopping with false at the
     * first child that cannot be removed; a null or non-existent path returns false. Example: a
     * folder holding file a and an empty folder b deletes a, then b, then itself, and returns
     * true.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            // The cache directory itself is deleted at the end as well, not just emptied.
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // A directory is only attempted once all its children are gone, since the platform
            // will not delete a non-empty directory.
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Creates the platform listener on the first call only and registers it with the network
     * provider if enabled, otherwise with GPS.
     */
    private void fetchLocationData() {
        // Because the listener field is checked first, later calls, including the one after a
        // permission grant, skip both creation and registration.
        if (locationListener == null) {
            locationListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Mocked fixes are dropped twice: by the fix's own flag on API 18 and above,
                    // and by isMockSettingsON, which on old versions tests the global setting
                    // instead.
                    if(Build.VERSION.SDK_INT >= 18) {
                        if(location.isFromMockProvider()) {
                            return;
                        }
                    }
                    // Only genuine fixes update the static coordinates and tick both checkboxes;
                    // no reverse geocode is started from this listener.
                    if(isMockSettingsON(location)) {
                        return;
                    }
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    locationCheckBox.setChecked(true);
                    markCheckBox.setChecked(true);
                    if (!checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, cxt)) {
                    }
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {

                }

                @Override
                public void onProviderEnabled(String s) {

                }

                @Override
                public void onProviderDisabled(String s) {

                }
            };

            // Without fine location it prompts and returns, leaving the listener created but
            // unregistered.
            if (ActivityCompat.checkSelfPermission(cxt, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_REQUEST_CODE_LOCATION, (Activity) cxt);
                return;
            }
            // Updates use a 5 ms minimum time and a 1 m minimum distance on whichever provider is
            // chosen; with both providers off nothing is registered.
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5, 1, locationListener);
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5, 1, locationListener);
            }
        }
    }

    /**
     * Turns coordinates into a one-line address in addressText, first with the platform Geocoder
     * and, when that yields nothing, with the public geocoding web service; it blocks, so callers
     * run it on a background thread.
     */
    public void getLocationAddress(double latitude, double longitude) {
        Geocoder geocoder;
        List<Address> addresses = null;
        geocoder = new Geocoder(cxt, Locale.getDefault());
        try {
            // Any Geocoder exception, such as no network, is logged and treated like an empty
            // result, which sends the request to the web fallback.
            addresses = geocoder.getFromLocation(latitude,longitude,1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the first address found is used.
        if(addresses != null && addresses.size() >0) {
            Address address = addresses.get(0);
            // The first three address lines are joined with no separator between them.
            addressText =  address.getAddressLine(0) +address.getAddressLine(1)+address.getAddressLine(2);
        }
        else {
            // Coordinates are inserted in default decimal form, e.g. 12.97 and 77.59 become
            // "12.97,77.59".
            OKhttpConnect.doGetRequest("https://maps.googleapis.com/maps/api/geocode/json?latlng="+latitude+","+longitude+"&key=YOUR_GOOGLE_MAPS_API_KEY", new HTTPcallback() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // Only an "OK" status is used, and then only the first result's
                        // formatted_address; any other status leaves addressText unchanged.
                        if(jObj.get("status").equals("OK")) {
                            JSONArray jArray = new JSONArray(jObj.get("results").toString());
                            JSONObject obj=(JSONObject) jArray.get(0);
                            addressText =(String)obj.get("formatted_address");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Request request, IOException throwable) {

                }
            });
        }
    }

    /**
     * Written from background threads and HTTP callbacks by getLocationAddress.
     */
    String addressText = "";
    String distance = "";
    /**
     * Play services connection callback registered in turnOn: with fine location granted, it
     * copies the fused last-known fix into the static coordinates.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if(!checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, cxt)){
            return;
        }
        else {
            Location location = null;
            // getLastLocation can return null when the fused provider has no cached fix, in which
            // case nothing changes.
            if (googleApiClient != null && googleApiClient.isConnected()) {
                location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // The checkboxes are ticked only for a non-zero latitude, matching the 0.0 "no
                // fix" meaning used elsewhere.
                if(latitude != 0.0) {
                    locationCheckBox.setChecked(true);
                    markCheckBox.setChecked(true);
                }
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Stores any fix handed to the activity itself and ticks both checkboxes when the latitude is
     * non-zero; no mock check happens here.
     */
    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        if(latitude != 0.0) {
            locationCheckBox.setChecked(true);
            markCheckBox.setChecked(true);
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Device description filled once in the background thread from onCreate and read by every
     * login, registration and OTP request.
     */
    StringBuffer deviceInfoForLogin = new StringBuffer();
    private void getDeviceInfoForlogin() {
        // Appends info indices 0 through 19, twenty entries each followed by " ; ", then the "
        // Type : All " marker.
        for(int i = 0; i<=19; i++){
            deviceInfoForLogin.append(DeviceInnfo.getDeviceInfo(getApplicationContext(), i) + " ; ");
        }
        deviceInfoForLogin.append("Type : All ");
    }

    /**
     * Appends info indices 12 through 20, nine entries, to the shared Constants.limitedDeviceInfo
     * buffer and saves it under the "device" preference only when that preference is still empty,
     * so the first saved value is kept.
     */
    private void getDeviceLimited() {
        for(int i = 12; i<=20; i++){
            Constants.limitedDeviceInfo.append(DeviceInnfo.getDeviceInfo(getApplicationContext(), i) + " ; ");
        }
        Constants.limitedDeviceInfo.append("Type : Limited ");
        // Comparing with equals requires the preference getter to return a non-null string when
        // the key is unset.
        if(PreferenceConfigration.getPreference("device").equals("")) {
            PreferenceConfigration.setPreference("device", String.valueOf(Constants.limitedDeviceInfo));
        }
    }


    /**
     * Shows a short custom-layout toast; the context must be an Activity, since it is cast to
     * inflate the layout.
     */
    public static void showToastMessage(Context mContext, String message){
        Activity activity = (Activity)mContext;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Passing the activity's own toast-layout view as parent lets the inflated layout take
        // that parent's layout parameters when the view exists.
        View layout = layoutInflater.inflate(R.layout.custom_toast, (ViewGroup) activity.findViewById(R.id.custom_toast_layout));
        TextView textView = (TextView) layout.findViewById(R.id.custom_toast_message);
        textView.setText(message);
        // Cancelling the previous toast first means only the newest message is visible.
        if(toast != null) {
            toast.cancel();
        }
        toast = new Toast(mContext);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Called by the force-update checker; the dialog cannot be cancelled and its only button opens
     * the update URL, so the user cannot dismiss it and keep using this screen.
     */
    @Override
    public void onUpdateNeeded(final String updateUrl) {
        new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please, update app to new version to continue using ReDi.")
                .setCancelable(false)
                .setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                redirectStore(updateUrl);
                            }
                        }).create().show();
    }

    /**
     * Opens the URL in whatever app handles it; the new-task flag is added to the view intent.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Posts the app name, platform and current version code, and hands the response to the
     * force-update checker on the UI thread with this activity as its listener; network failures
     * are ignored.
     */
    void GoogleUpdate2(){
        String json = "";
        try {
            // The version code is written as a string, e.g. 42 becomes "42"; if building the JSON
            // fails, an empty body is posted.
            json = new JSONStringer()
                    .object()
                    .key("app").value("retailer")
                    .key("device").value("android")
                    .key("version").value(""+UtilityMethods.getVersionCode(cxt))
                    .endObject()
                    .toString();

        } catch (JSONException e) {
         e.printStackTrace();
        }
       // This runs from onResume, so each return to the screen triggers a fresh check.
       OKhttpConnect.doPostRequestWithoutLoader("https://retail-api.example/api/version", json, new HTTPcallback() {
           @Override
           public void onFailure(Request request, IOException throwable) {
           }

           @Override
           public void onResponse(final String response) {
               try {
                   runOnUiThread(new Runnable() {
                       public void run() {
                           // check2 decides from the response whether onUpdateNeeded is called
                           // with the store URL.
                           ForceUpdateChecker.with(cxt).onUpdateNeeded((LoginActivity) cxt).check2(response);
                       }
                   });
               } catch (Exception e) {
                   Log.e("forceup",e.getMessage());
               }
           }
       });
    }
}

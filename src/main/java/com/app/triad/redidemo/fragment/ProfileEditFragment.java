/*
 * Shows an editable shop profile form, fills it from the "address" map passed in the arguments,
 * and posts the edited fields with an optional picture as a multipart request. State, district,
 * city and area choices come from JSON files in the app assets: choosing a state reloads the
 * district and city lists, and the saved city is restored only on the first state selection. A
 * picture comes from the gallery (request code 11) or the camera (request code 12).
 * onActivityResult stores its path in pathOfPic, which apiEditProfile then sends. The state list
 * must be loaded before the saved state can be preselected, and the city list is rebuilt for that
 * state right after.
 */
package com.app.triad.redidemo.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.CircularImageView;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.SiliCompressor;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileEditFragment extends Fragment {

    /**
     * Set in onAttach from the host context and cleared in onDetach, so it is only non-null while
     * the fragment is attached.
     */
    private AddFragmentCallBack mListener;

    /**
     * Cached view: onCreateView inflates and wires everything only while this is null, so a later
     * call returns the same view with its typed text, selections and listeners intact.
     */
    View mView;
    private TextView next;
    private TextView back;

    EditText edit_email;
    EditText et_your_name;
    EditText bus_shop_name;
    public AutoCompleteTextView bus_district;
    public AutoCompleteTextView bus_area;
    EditText bus_pincode;
    EditText bus_address;
    EditText bus_landmark;
    AppCompatSpinner bus_state;
    AppCompatSpinner bus_city;

    ArrayAdapter areaAdapter;
    ArrayAdapter bus_state_adapter;
    ArrayAdapter districtAdapter_bus;
    ArrayAdapter bus_city_adapter;

    /**
     * Backing lists for the adapters below; each loader clears its list before refilling it, so
     * repeated calls do not pile up entries.
     */
    ArrayList<String> list_area = new ArrayList<>();
    /**
     * Index 0 holds the "Select State" placeholder, and the submit check treats position 0 as no
     * state chosen.
     */
    ArrayList<String> list_state_bus = new ArrayList<>();

    ArrayList<String> list_district_bus = new ArrayList<>();
    /**
     * Index 0 holds the "Select City" placeholder; it is refilled for the selected state on every
     * state change.
     */
    ArrayList<String> list_city_bus = new ArrayList<>();


    /**
     * True until the first real state selection, which restores the saved city; later selections
     * reset the city to its placeholder and clear the district instead.
     */
    boolean firstTimeSelected = true;

    CircularImageView profile_img;


    /**
     * Throws a RuntimeException at attach time when the host does not implement
     * AddFragmentCallBack, so the fragment can only live in such an activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

    /**
     * Starts empty so the "state" and "city" lookups below return null when there are no
     * arguments; equalsIgnoreCase(null) is false, so nothing gets preselected.
     */
    HashMap<String, String> addressHashMap = new HashMap<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_profile_edit, container, false);

            next = (TextView) mView.findViewById(R.id.tv_add_address);
            back = (TextView) mView.findViewById(R.id.back);

            edit_email = (EditText) mView.findViewById(R.id.edit_email);
            et_your_name = (EditText) mView.findViewById(R.id.et_your_name);
            bus_shop_name = (EditText) mView.findViewById(R.id.shop_name);
            bus_district = (AutoCompleteTextView) mView.findViewById(R.id.bus_district);
            bus_area = (AutoCompleteTextView) mView.findViewById(R.id.bus_area);
            bus_pincode = (EditText) mView.findViewById(R.id.pincode);
            bus_address = (EditText) mView.findViewById(R.id.bus_address);
            bus_landmark = (EditText) mView.findViewById(R.id.bus_landmark);
            bus_state = (AppCompatSpinner) mView.findViewById(R.id.bus_state);
            bus_city = (AppCompatSpinner) mView.findViewById(R.id.bus_city);

            profile_img = (CircularImageView) mView.findViewById(R.id.profile_img);

            UtilityMethods.backBlackOnBackPressed(mView);


            Bundle bundle = getArguments();

            if (bundle != null) {
                // This replaces the empty default map. The keys read from it are email,
                // contact_person_name, shop_name, business_district, business_area, pincode,
                // address, landmark, image, state and city.
                addressHashMap = (HashMap<String, String>) bundle.getSerializable("address");

                String email = "";

                // The stored email is shown only if it passes emailValidator, so a malformed saved
                // value leaves the field blank instead of blocking submit later.
                if (addressHashMap.get("email") != null) {
                    email = addressHashMap.get("email");
                }

                if (email != null && !email.isEmpty() && emailValidator(email)) {
                    edit_email.setText(email);
                }

                et_your_name.setText(addressHashMap.get("contact_person_name"));
                bus_shop_name.setText(addressHashMap.get("shop_name"));

                bus_district.setText(addressHashMap.get("business_district"));

                bus_area.setText(addressHashMap.get("business_area"));
                bus_pincode.setText(addressHashMap.get("pincode"));
                bus_address.setText(addressHashMap.get("address"));
                bus_landmark.setText(addressHashMap.get("landmark"));

                String thumbnail = addressHashMap.get("image");
                if (thumbnail != null && !thumbnail.isEmpty()) {
                    // Picasso loads the image asynchronously into profile_img; both callbacks are
                    // empty, so a failed load is ignored and the view keeps whatever it already
                    // shows.
                    Picasso.get().load(thumbnail).into(profile_img, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                }


            }
            // Going back pops the host activity's fragment back stack, reached through the static
            // MainActivity.context.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) MainActivity.context).getSupportFragmentManager().popBackStack();

                }
            });

            profile_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageUploadDialog();
                }
            });

            // Both lists must be filled here because the preselection loop below scans
            // list_state_bus.
            selectAreas();
            addStateBus();

            areaAdapter = new ArrayAdapter<>(MainActivity.context, android.R.layout.simple_dropdown_item_1line, list_area);
            bus_area.setAdapter(areaAdapter);

            bus_state_adapter = new ArrayAdapter(MainActivity.context, R.layout.support_simple_spinner_dropdown_item, list_state_bus);
            bus_state.setAdapter(bus_state_adapter);

            // This first city adapter wraps the still-empty list; addCitiesBus below replaces it
            // with a new adapter over the refilled list.
            bus_city_adapter = new ArrayAdapter(MainActivity.context, R.layout.support_simple_spinner_dropdown_item, list_city_bus);
            bus_city.setAdapter(bus_city_adapter);

            // Loaded state names are uppercased, so a saved "Kerala" matches "KERALA" here. If
            // nothing matches, the spinner stays on the placeholder at 0.
            for (int i = 0; i < list_state_bus.size(); i++) {
                if (list_state_bus.get(i).equalsIgnoreCase(addressHashMap.get("state"))) {
                    bus_state.setSelection(i);
                }
            }

            // Fills the city list for whichever state the spinner now holds, so the saved city can
            // be found when the selection listener first runs.
            addCitiesBus();

            // Besides reacting to user picks, this also runs for the initial selection. The
            // firstTimeSelected branch uses that first call to restore the saved city rather than
            // clear the fields.
            bus_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the placeholder, so no district or city lists are reloaded for
                    // it.
                    if (bus_state.getSelectedItemPosition() != 0) {
                        addDistrictsBus();
                        addCitiesBus();

                        if (firstTimeSelected) {
                            for (int i = 0; i < list_city_bus.size(); i++) {
                                if (list_city_bus.get(i).equalsIgnoreCase(addressHashMap.get("city"))) {

                                    bus_city.setSelection(i);
                                }
                            }
                            firstTimeSelected = false;
                        } else {
                            if (list_city_bus.size() > 0) {
                                bus_city.setSelection(0);
                            }
                            // A district typed for the previous state no longer fits the new one,
                            // so it is cleared; this is skipped on the first selection to keep the
                            // saved district.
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
                public void onClick(View view) {

                    // Email is optional: an empty field skips the check, but any text must pass
                    // emailValidator before the other checks run.
                    if (!edit_email.getText().toString().isEmpty()) {
                        if (!emailValidator(edit_email.getText().toString())) {

                            UtilityMethods.showToastMessage(MainActivity.context, "Please provide correct email address");

                            return;
                        }
                    }


                    // Checks run in this order and stop at the first failure, so only one toast
                    // appears per tap. Landmark is never checked and may be blank. For example, a
                    // pincode "56001" passes isEmpty but fails the length test (5 ≠ 6).
                    if (isEmpty(bus_shop_name)) {
                        UtilityMethods.showToastMessage(MainActivity.context, "Enter Shop Name");
                    } else if (isEmpty(et_your_name)) {
                        UtilityMethods.showToastMessage(MainActivity.context, "Enter Your Name");
                    } else if (bus_state.getSelectedItemPosition() == 0) {
                        UtilityMethods.showToastMessage(MainActivity.context, "Enter Business State");
                    } else if (bus_city.getSelectedItemPosition() == 0) {
                        UtilityMethods.showToastMessage(MainActivity.context, "Enter Business City");
                    } else if (isEmpty(bus_district)) {
                        UtilityMethods.showToastMessage(MainActivity.context, "Enter Your Business District");
                    } else if (isEmpty(bus_area)) {
                        UtilityMethods.showToastMessage(MainActivity.context, "Enter Your Business Area");
                    } else if (isEmpty(bus_pincode)) {
                        UtilityMethods.showToastMessage(MainActivity.context, "Enter Your Business Pincode");
                    } else if (bus_pincode.getText().toString().length() != 6) {
                        UtilityMethods.showToastMessage(MainActivity.context, "Enter 6 Digit Business Pincode");
                    } else if (isEmpty(bus_address)) {
                        UtilityMethods.showToastMessage(MainActivity.context, "Enter Your Business Address");
                    } else {
                        apiEditProfile();
                    }
                }
            });


        }


        return mView;
    }

    /**
     * Sends the form plus any chosen picture. The next button is disabled here to block a second
     * submit. It is re-enabled for status "0", an empty or unreadable response, or a failed request.
     */
    private void apiEditProfile() {

        // Field names here match the keys read from addressHashMap in onCreateView, plus
        // uniquecode and device taken from stored preferences.
        JSONObject jsonObject = new JSONObject();
        String body = "";

        next.setEnabled(false);

        try {
            jsonObject.put("email", edit_email.getText().toString());
            jsonObject.put("shop_name", bus_shop_name.getText().toString());
            jsonObject.put("contact_person_name", et_your_name.getText().toString());
            jsonObject.put("address", bus_address.getText().toString());
            jsonObject.put("business_district", bus_district.getText().toString());
            jsonObject.put("business_area", bus_area.getText().toString());
            jsonObject.put("landmark", bus_landmark.getText().toString());
            jsonObject.put("pincode", bus_pincode.getText().toString());
            // Sends the spinner's item text, which for states is the uppercased name from
            // addStateBus.
            jsonObject.put("state", bus_state.getSelectedItem().toString());
            jsonObject.put("city", bus_city.getSelectedItem().toString());
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device"));


            body = jsonObject.toString();
        } catch (Exception e) {
            next.setEnabled(true);
        }


        // The JSON body goes in the "all_data" part and the file at pathOfPic in the "file" part.
        // Each callback posts its UI work through runOnUiThread on the host activity.
        OKhttpConnect.postWithMultipart("all_data", "file", "https://shop-service.example/api/retailer/edit-profile", body, pathOfPic, new HTTPcallback() {
            @Override
            public void onFailure(Request req, IOException e) {
                ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        next.setEnabled(true);
                        Toast.makeText(MainActivity.context, "Error in submission", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(final String response) {
                // Status "0" shows the server message and allows a retry, "2" shows the message
                // and closes the screen, "-1" hands the message to UtilityMethods.requestDialog,
                // and any other status changes nothing on screen.
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // getString throws JSONException when a key is missing, which lands in the
                        // catch below and shows the generic error.
                        String status = jsonObject.getString("status");
                        final String msg = jsonObject.getString("message");


                        if (status.equals("0")) {
                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.showToastMessage(MainActivity.context, msg);
                                    next.setEnabled(true);
                                }
                            });
                        } else if (status.equals("2")) {
                            final String message = jsonObject.getString("message");
                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.showToastMessage(MainActivity.context, message);
                                    ((MainActivity) MainActivity.context).getSupportFragmentManager().popBackStack();
                                }
                            });
                        } else if (status.equalsIgnoreCase("-1")) {
                            final String restartAppMsg = jsonObject.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                next.setEnabled(true);
                                Toast.makeText(MainActivity.context, "Error in submission", Toast.LENGTH_SHORT).show();
                            }
                        });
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
        });

    }


    /**
     * Reads the whole area.json asset into a buffer sized by available() and filled by one read
     * call. It expects an object whose "data" array holds entries with an "area" string. If "data"
     * is missing the list stays empty; read or parse errors are only printed, and any areas added
     * before the error are kept.
     */
    private void selectAreas() {
        String json = null;
        list_area.clear();
        try {
            InputStream is = getResources().getAssets().open("area.json");
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
            JSONObject dataObject = new JSONObject(json);

            JSONArray array = dataObject.optJSONArray("data");
            if (array != null) {
                String item = "";
                for (int i = 0; i < array.length(); i++) {

                    String string = array.getJSONObject(i).getString("area");

                    item = string;

                    list_area.add(item);
                }
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses states_distric_wise.json and lists each entry's "state" in uppercase after the
     * "Select State" placeholder. The placeholder is added only when the "data" array exists, so a
     * missing array leaves the spinner empty.
     */
    private void addStateBus() {
        String json;
        list_state_bus.clear();
        try {
            InputStream is = getResources().getAssets().open("states_distric_wise.json");
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
            JSONObject dataObject = new JSONObject(json);

            JSONArray array = dataObject.optJSONArray("data");
            if (array != null) {
                String item = "";

                list_state_bus.add("Select State");
                for (int i = 0; i < array.length(); i++) {


                    String string = array.getJSONObject(i).getString("state");
                    item = string.toUpperCase();
                    list_state_bus.add(item);
                }
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads states_distric_wise.json again and adds the "districts" strings of every entry whose
     * uppercased "state" equals the selected spinner text. For example, the selection "KERALA"
     * matches an entry "Kerala". A new adapter is attached on each call, so the dropdown shows
     * only the current state's districts.
     */
    private void addDistrictsBus() {
        String json;
        list_district_bus.clear();
        try {
            InputStream is = getResources().getAssets().open("states_distric_wise.json");
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
            JSONObject dataObject = new JSONObject(json);

            JSONArray array = dataObject.optJSONArray("data");
            if (array != null) {


                for (int i = 0; i < array.length(); i++) {


                    String string = array.getJSONObject(i).getString("state");

                    if (string.toUpperCase().equals(bus_state.getSelectedItem().toString())) {

                        JSONArray array1 = array.getJSONObject(i).getJSONArray("districts");
                        for (int j = 0; j < array1.length(); j++) {
                            list_district_bus.add(array1.getString(j));
                        }
                    }


                }

                districtAdapter_bus = new ArrayAdapter<>(MainActivity.context, android.R.layout.simple_dropdown_item_1line, list_district_bus);
                bus_district.setAdapter(districtAdapter_bus);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads cities.json, where each entry holds a "state" and a "name". It keeps the names whose
     * uppercased state equals the selected spinner text, after a "Select City" placeholder. This
     * adapter uses the simple_dropdown_item_1line layout, unlike the one first set in
     * onCreateView.
     */
    private void addCitiesBus() {
        String json;
        list_city_bus.clear();
        try {
            InputStream is = getResources().getAssets().open("cities.json");
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
            JSONObject dataObject = new JSONObject(json);

            JSONArray array = dataObject.optJSONArray("data");
            if (array != null) {
                String item = "";

                list_city_bus.add("Select City");
                for (int i = 0; i < array.length(); i++) {

                    String string = array.getJSONObject(i).getString("state");

                    if (string.toUpperCase().equals(bus_state.getSelectedItem().toString())) {

                        string = array.getJSONObject(i).getString("name");
                        item = string;
                        list_city_bus.add(item);

                    }

                }

                bus_city_adapter = new ArrayAdapter(MainActivity.context, android.R.layout.simple_dropdown_item_1line, list_city_bus);
                bus_city.setAdapter(bus_city_adapter);

            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Whitespace-only input counts as empty: "   " trims to length 0 and returns true.
     */
    private boolean isEmpty(EditText editText) {
        String value = editText.getText().toString();
        return value.trim().length() == 0;
    }

    /**
     * True only when the string has at least one letter, at least one digit, and nothing else:
     * "abc1" passes, while "abc" and "ab-1" fail.
     */
    boolean isAlphanumeric(String str) {
        return str.matches(".*[A-Za-z].*") && str.matches(".*[0-9].*") && str.matches("[A-Za-z0-9]*");
    }

    public boolean emailValidator(String email) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }


    /**
     * Touches outside do not dismiss the dialog. Each option dismisses it before starting its
     * flow, so it does not stay on screen behind the picker or camera.
     */
    public void imageUploadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.context);
        View dialogView = inflater.inflate(R.layout.photo_galary_dialog, null);
        builder.setView(dialogView);
        final TextView phoneTxt = (TextView) dialogView.findViewById(R.id.phone);
        final TextView cameraTxt = (TextView) dialogView.findViewById(R.id.camera);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        phoneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Uploadintentimage();
            }
        });
        cameraTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                openCamera();
            }
        });

    }

    //get image from phone gallary
    private void Uploadintentimage() {
        // Without read permission this only asks for it with code 1 and returns.
        // onRequestPermissionsResult does nothing, so the user must tap again after granting.
        boolean checkPermission = checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getActivity().getApplicationContext(), getActivity());
        if (checkPermission) {
            Intent i = new Intent(Intent.ACTION_PICK);

            i.setType("image/*");

            // Request code 11 routes the picked image to the gallery branch of onActivityResult.
            startActivityForResult(Intent.createChooser(i, "Select Picture"), 11);
        } else requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 1, getActivity());

    }

    /**
     * Target file for the camera app; reset to null on each openCamera call, so a failed
     * createImageFile leaves it null and the camera is not launched.
     */
    private File photoFile;

    //click photo from camera
    public void openCamera() {
        // Needs both CAMERA and WRITE_EXTERNAL_STORAGE and asks for only the first missing one per
        // tap, so two taps may be needed before the camera opens.
        photoFile = null;
        boolean checkPermission = checkPermission(Manifest.permission.CAMERA, getActivity().getApplicationContext(), getActivity());
        if (checkPermission) {

            boolean checkPermissionForWriteToSD = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getActivity().getApplicationContext(), getActivity());

            if (checkPermissionForWriteToSD) {
                try {
                    // Saved before createImageFile replaces pathOfPic, so a cancelled capture can
                    // restore the earlier picture path.
                    previousPathOfPic = pathOfPic;
                    photoFile = createImageFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (photoFile != null) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // From API 24 the camera app gets a content Uri from the FileProvider with
                    // authority package name + ".provider", plus read permission; older versions
                    // get a plain file Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(MainActivity.context,
                                MainActivity.context.getApplicationContext().getPackageName() + ".provider", photoFile));
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    } else {
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

                    }
                    startActivityForResult(cameraIntent, 12);

                }
            } else requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, getActivity());

        } else requestPermission(Manifest.permission.CAMERA, 1, getActivity());
    }

    /**
     * Shared picture path: set by createImageFile, by the gallery lookup and by each compression
     * result, and read by apiEditProfile. It stays empty until a picture is chosen.
     */
    String pathOfPic = "";
    private String previousPathOfPic = "";

    /**
     * Names the file "JPEG_" + a yyyyMMdd_HHmmss timestamp + "_", and createTempFile adds its own
     * unique part and ".jpg". It returns null without touching pathOfPic when the public Pictures
     * directory neither exists nor can be created.
     */
    private File createImageFile() throws Exception {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            return null;
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        pathOfPic = image.getAbsolutePath();

        return image;

    }

    //check permission for requeired permissions (camera / storage)
    public void requestPermission(String strPermission, int perCode, Activity _c) {
        ActivityCompat.requestPermissions(_c, new String[]{strPermission}, perCode);
    }

    /**
     * Only PERMISSION_GRANTED returns true; the result is based on _c alone.
     */
    public boolean checkPermission(String strPermission, Context _c, Activity _a) {
        int result = ContextCompat.checkSelfPermission(_c, strPermission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reset to true at the start of each activity result and set false when compressing the
     * picture throws.
     */
    boolean flag = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        flag = true;
        // The gallery Uri is turned into a file path through the MediaStore DATA column. If the
        // query returns no row, pathOfPic keeps its previous value.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {

            Uri selectedImage = data.getData();
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor c = MainActivity.context.getContentResolver().query(selectedImage, filePath, null, null, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                pathOfPic = c.getString(columnIndex);
            }
            if (c != null) {
                c.close();
            }
            // The preview is decoded from the picked file itself; compression afterwards only
            // changes the path that gets uploaded.
            Bitmap bitmap = BitmapFactory.decodeFile(pathOfPic);

            profile_img.setImageBitmap(bitmap);

            try {
                // On success pathOfPic points at the compressed copy; if compression throws, it
                // keeps the uncompressed path and flag becomes false.
                pathOfPic = SiliCompressor.with(MainActivity.context).compress(pathOfPic, false);
                super.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                flag = false;
            }
        }

        // A cancelled or failed capture restores the path saved in openCamera, since
        // createImageFile already pointed pathOfPic at the unused new file.
        if (requestCode == 12 && resultCode != Activity.RESULT_OK) {
            pathOfPic = previousPathOfPic;
        }

        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {

            try {
                // Unlike the gallery branch, the captured photo is compressed first and the
                // preview is decoded from the compressed file.
                pathOfPic = SiliCompressor.with(MainActivity.context).compress(pathOfPic, true);
                Bitmap bitmap = BitmapFactory.decodeFile(pathOfPic);
                profile_img.setImageBitmap(bitmap);
                super.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                flag = false;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Permission results are ignored, so after granting, the user must start the gallery or camera
     * action again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}

/*
 * Shows the signed-in retailer's profile and links to screens for changing the password, editing
 * the profile and managing addresses. The layout is inflated and wired once, then cached in
 * rootView, so a return from the back stack reuses the same views and listeners. getProfileApi
 * posts the stored unique code and device to the profile endpoint. Its callback reads a status
 * string: "0" shows a snackbar, "-1" shows a dialog, and "1" fills the views and refills
 * hashMapInfo on the UI thread. hashMapInfo is the state the class shares: the edit button hands
 * it to the edit screen, so that screen sees whatever the last successful fetch left there.
 */
package com.app.triad.redidemo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.CircularImageView;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must implement AddFragmentCallBack; onAttach enforces this by throwing a
 * RuntimeException.
 */
public class ProfileViewFragment extends Fragment {
    /**
     * These are bound in onCreateView and stay null until it runs; onResume uses profile_email as
     * its check that they exist.
     */
    MyTextView profile_email, profile_mobile, profile_name, app_ver, edit_profile, profile_gst, profile_address, tv_change_password, tv_manage_address;
    /**
     * Cached view, so inflation, listener wiring and the fetch inside onCreateView run only the
     * first time.
     */
    View rootView;
    private AddFragmentCallBack mListener;
    CircularImageView profile_img;
    ImageView back_icon;
    /**
     * Profile fields from the last successful response, stored under the keys the edit screen
     * reads. It stays empty until a "1" response arrives, so pressing edit before then passes an
     * empty map.
     */
    HashMap<String, String> hashMapInfo = new HashMap<>();

    public ProfileViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that does not implement the callback throws here, so mListener is non-null
        // from attach until detach.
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
        // Cleared so the detached fragment holds no reference to the activity.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The views must exist before the response handler writes to them, so the fetch runs on
        // resume only after onCreateView has bound them.
        if (profile_email != null) {
            getProfileApi();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On later calls the cached view is returned as is.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_profile_view, container, false);
            profile_email = rootView.findViewById(R.id.profile_email);
            profile_mobile = rootView.findViewById(R.id.profile_mobile);
            profile_name = rootView.findViewById(R.id.profile_name);
            profile_gst = rootView.findViewById(R.id.profile_gst);
            profile_address = rootView.findViewById(R.id.profile_address);
            profile_img = rootView.findViewById(R.id.profile_img);
            back_icon = rootView.findViewById(R.id.back_icon);
            app_ver = rootView.findViewById(R.id.app_ver);
            edit_profile = rootView.findViewById(R.id.edit_profile);
            tv_change_password = rootView.findViewById(R.id.tv_change_password);
            tv_manage_address = rootView.findViewById(R.id.tv_manage_address);
            // The version name is looked up through the static MainActivity.context rather than
            // the fragment's own context.
            app_ver.setText("App version " + UtilityMethods.getVersionName(MainActivity.context));


            // Back pops the top entry off MainActivity's fragment back stack.
            back_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) MainActivity.context).getSupportFragmentManager().popBackStack();
                }
            });

            tv_change_password.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
                    ((MainActivity) MainActivity.context).replaceFragment(changePasswordFragment, true, "Change Password", "Change Password");
                }
            });

            edit_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The edit screen gets the current contents of hashMapInfo under the key
                    // "address"; HashMap is Serializable, which putSerializable requires.
                    ProfileEditFragment profile_edit = new ProfileEditFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("address", hashMapInfo);
                    profile_edit.setArguments(bundle);
                    ((MainActivity) MainActivity.context).replaceFragment(profile_edit, true, "ProfileEdit", "ProfileEdit");
                }
            });
            tv_manage_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddressAllFragment addressAllFragment = new AddressAllFragment();
                    // This navigation goes through the attached callback, unlike the other
                    // buttons, which cast the static MainActivity.context.
                    mListener.replaceFragment(addressAllFragment, true, "AddressAll", "AddressAll");
                }
            });

            // First fetch, done once along with the view setup.
            getProfileApi();
        }
        return rootView;
    }

    /**
     * Builds a JSON body from the preferences "uniquecode" and "device", then posts it through
     * OKhttpConnect's loader variant. The result comes back only through the HTTPcallback below;
     * the method itself returns nothing.
     */
    private void getProfileApi() {
        JSONObject jsonObject = new JSONObject();
        // Stays "" if building the JSON throws, and the POST then goes out with that empty body.
        String credentials = "";
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            // The stored device value is sent with a "Device : " prefix, for example "Device : "
            // followed by the stored text.
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());

            credentials = jsonObject.toString();
        } catch (Exception e) {
        }
        OKhttpConnect.doPosttRequestWithLoader("https://shop.example/api/retailer/profile", credentials, new HTTPcallback() {
            @Override
            public void onResponse(String string) {
                // Any parse error, including a missing "status" or "message" key, lands in the
                // outer catch and only prints a stack trace, so the screen keeps its old contents.
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    final String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");

                    // Statuses other than "0", "-1" and "1" match no case, so nothing happens.
                    switch (status) {
                        // Status "0" shows the server message as a snackbar. It is posted to the
                        // UI thread because the views are touched there.
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.ShowSnackBarNotification(message);
                                }
                            });
                            break;
                        // restartAppMsg re-reads the same "message" key, so it holds the same text
                        // as message.
                        case "-1":
                            final String restartAppMsg = jsonObject.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });
                            break;
                        case "1":
                            try {
                                // "data" is read as a string and parsed again, which works whether
                                // the server sends a nested object or a JSON-encoded string.
                                final JSONObject data = new JSONObject(jsonObject.getString("data"));
                                ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Cleared first so keys from an earlier response do
                                            // not survive. If a later getString throws, the map
                                            // and the views are left only partly updated.
                                            hashMapInfo.clear();
                                            profile_email.setText(data.getString("email"));
                                            profile_mobile.setText(data.getString("mobile"));
                                            // The name line comes from preferences, not from the
                                            // response, as "<RETAILER_NAME> (<uniquecode>)".
                                            profile_name.setText((PreferenceConfigration.getPreference("RETAILER_NAME") + " (" + PreferenceConfigration.getPreference("uniquecode") + ")"));
                                            profile_gst.setText((data.getString("gst")));
                                            // The parts are joined with bare commas:
                                            // address,landmark,business_area,city,state,pincode.
                                            profile_address.setText((data.getString("address") + "," + data.getString("landmark") + "," + data.getString("business_area") + "," + data.getString("city") + "," + data.getString("state") + "," + data.getString("pincode")));
                                            final String imag = data.getString("image");

                                            hashMapInfo.put("email", data.getString("email"));
                                            hashMapInfo.put("image", data.getString("image"));
                                            hashMapInfo.put("shop_name", data.getString("shop_name"));
                                            // The response keys "name" and "mobile" are stored as
                                            // "contact_person_name" and "contact_mobile", the
                                            // names the edit screen expects.
                                            hashMapInfo.put("contact_person_name", data.getString("name"));
                                            hashMapInfo.put("contact_mobile", data.getString("mobile"));
                                            hashMapInfo.put("landmark", data.getString("landmark"));
                                            hashMapInfo.put("state", data.getString("state"));
                                            hashMapInfo.put("city", data.getString("city"));
                                            // business_district and shop_name are kept for the
                                            // edit screen but not shown here.
                                            hashMapInfo.put("business_district", data.getString("business_district"));
                                            hashMapInfo.put("business_area", data.getString("business_area"));
                                            hashMapInfo.put("pincode", data.getString("pincode"));
                                            hashMapInfo.put("address", data.getString("address"));

                                            // An empty image URL skips loading, so profile_img
                                            // keeps whatever it was already showing.
                                            if (!imag.isEmpty()) {
                                                // Both callbacks are empty, so a failed image load
                                                // changes nothing on screen.
                                                Picasso.get().load(imag).into(profile_img, new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                    }

                                                    @Override
                                                    public void onError(Exception e) {
                                                    }
                                                });
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure produces no UI change.
            @Override
            public void onFailure(Request request, IOException e) {
            }
        });
    }
}

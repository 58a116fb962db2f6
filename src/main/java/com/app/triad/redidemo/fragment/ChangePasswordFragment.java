/*
 * Lets the user change the account password. It checks three password fields locally, then posts
 * the stored unique code, the old and new passwords and the device to the server. On status "2" it
 * stores the new password as a preference, shows the server message and pops the back stack; any
 * other status only shows the message. The root view is inflated and bound once and reused on
 * later onCreateView calls. The host context must implement AddFragmentCallBack, or attaching
 * throws.
 */
package com.app.triad.redidemo.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ChangePasswordFragment extends Fragment {
    private LinearLayout mLayout_ll;
    private View mRootView;
    /**
     * Set in onAttach and cleared in onDetach.
     */
    private AddFragmentCallBack mListener;
    private Context mCtx;
    Button cancelButton;
    EditText currentPass,newPass,confirmPass;
    Button changePasswordButton;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1, mParam2;
    ImageView bac;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding only on first inflation keeps the listeners from being attached twice when the
        // cached root is returned again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_changepassword, container, false);
            UtilityMethods.backButtonWithHeading(mRootView, "Change Password");
            bindView();
        }

        return mRootView;
    }

    public void bindView() {
        // mCtx is used later to hide the keyboard, so bindView must run while the fragment is
        // attached and getActivity is non-null.
        mCtx = getActivity();
        cancelButton = (Button) mRootView.findViewById(R.id.changepassword_cancel_btn);

        currentPass = (EditText) mRootView.findViewById(R.id.changepassword_currentpass_et);
        newPass = (EditText) mRootView.findViewById(R.id.changepassword_newpass_et);
        confirmPass = (EditText) mRootView.findViewById(R.id.changepassword_confirmpass_et);
        changePasswordButton = (Button) mRootView.findViewById(R.id.changepassword_submit_btn);

        bac = (ImageView) mRootView.findViewById(R.id.bac);
        // The back image and the cancel button do the same thing: both pop the back stack without
        // sending anything.
        bac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MainActivity) MainActivity.context).getSupportFragmentManager().popBackStack();
            }
        });
        currentPass.setTypeface(Typeface.DEFAULT);
        newPass.setTypeface(Typeface.DEFAULT);
        confirmPass.setTypeface(Typeface.DEFAULT);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) MainActivity.context).getSupportFragmentManager().popBackStack();
            }
        });

        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure with one toast. Current
                // must be non-empty; new must be non-empty and longer than 5; confirm must be
                // non-empty and longer than 5; confirm must equal new. For example, new "abc123"
                // and confirm "abc124" both pass the length checks (6 > 5) but fail the match.
                if (!currentPass.getText().toString().isEmpty()) {
                    if (!newPass.getText().toString().isEmpty()) {
                        // Length greater than 5 means at least 6 characters of any kind.
                        if (newPass.getText().toString().length() > 5) {
                            if (!confirmPass.getText().toString().isEmpty()) {
                                if (confirmPass.getText().toString().length() > 5) {
                                    if (confirmPass.getText().toString().equals(newPass.getText().toString())) {
                                        String old_password = currentPass.getText().toString();
                                        String newpass = newPass.getText().toString();
                                        // The request only starts here; its result arrives later
                                        // through the callback, after the keyboard has been
                                        // hidden.
                                        changePasswordRequest(PreferenceConfigration.getPreference("uniquecode"), old_password, newpass);
                                        UtilityMethods.hideKeyboard(mCtx, changePasswordButton);
                                    } else {
                                        UtilityMethods.showToastMessage(MainActivity.context, "New password and confirm password not matched.");
                                    }
                                } else {
                                    UtilityMethods.showToastMessage(MainActivity.context, "Please enter 6 digit confirm password");
                                }
                            } else {
                                UtilityMethods.showToastMessage(MainActivity.context, "Please enter new password");
                            }
                        } else {
                            UtilityMethods.showToastMessage(MainActivity.context, "Please enter 6 digit new password");
                        }
                    } else {
                        UtilityMethods.showToastMessage(MainActivity.context, "Please enter new password");
                    }
                } else {
                    UtilityMethods.showToastMessage(MainActivity.context, "Please enter current password");
                }
            }
        });
    }

    private void changePasswordRequest(String uniqueCode, String oldPassword, String newPassword) {
        // Stays null if building the JSON throws, and the null check then skips the request.
        JSONStringer jsonData = null;
        try {
            // The device value gets the same "Device : " prefix used in the address request.
            jsonData = new JSONStringer().object().key("uniquecode").value(uniqueCode).key("old_password").value(oldPassword).key("new_password").value(newPassword).key("device").value("Device : " + PreferenceConfigration.getPreference("device")).endObject();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (null == jsonData) {
            return;
        }
        OKhttpConnect.doPostRequestWithLoaderWithCases("https://shop.example/api/change-password", jsonData.toString(), new HTTPcallback() {
            @Override
            public void onFailure(Request mRequest, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                // A null or empty response ends here without any message to the user.
                if (response == null || response.isEmpty()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String result = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    // Only status "2" counts as success. Any other value shows the server message
                    // and leaves the screen open.
                    if (result.equalsIgnoreCase("2")) {

                        // Reads newPass at response time, so the stored value is whatever the
                        // field holds then.
                        PreferenceConfigration.setPreference("password", newPass.getText().toString());

                        ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // runOnUiThread puts the snackbar and the back-stack pop on the
                                // main thread, whichever thread delivers onResponse.
                                UtilityMethods.ShowSnackBarNotification(message);
                                ((MainActivity) MainActivity.context).getSupportFragmentManager().popBackStack();
                            }
                        });
                    } else {
                        ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UtilityMethods.ShowSnackBarNotification(message);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A missing status or message key ends here, so the user sees no feedback.
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast to AddFragmentCallBack here. Any other host throws, so this fragment
        // can only be added to an activity that implements it.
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
        // Clears the host reference so the fragment holds nothing once it is detached.
        mListener = null;
    }
}

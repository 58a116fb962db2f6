/*
 * Collects post-dated cheque details for one order and submits them, together with a photo of the
 * cheque, as a single multipart request. onCreateView builds the form once, reads the order id,
 * the order model and the item position from the arguments, fills the bank dropdown from a bundled
 * JSON asset, and wires up the date picker, the camera dialog and the submit button. The camera
 * callback saves the captured JPEG under the public Pictures folder, compresses it and keeps the
 * resulting path in the static mCurrentPhotoPath, which apiPDCDetails then uploads beside the JSON
 * fields. All toasts, dialogs and thread hops go through MainActivity.context, so a host activity
 * must have set it before any of this runs.
 */
package com.app.triad.redidemo.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyEditText;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.OrderHistoryModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.google.android.cameraview.CameraView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.app.triad.redidemo.utility.SiliCompressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryPDCDetails extends Fragment {

    /**
     * Cached root view: onCreateView inflates and wires listeners only while this is null, so
     * coming back to the fragment reuses the same view and keeps whatever the user had typed.
     */
    private View mView;
    private AddFragmentCallBack mListener;
    public AutoCompleteTextView at_bank_name;
    public MyEditText et_to_name, et_amount, et_cheque_no;
    /**
     * Static so the static nested SelectDateFragment can write the chosen date into it; it points
     * at the view of whichever instance last ran onCreateView.
     */
    public static MyTextView tv_date;
    public MyTextView tv_upload_cheque, submit_pdc_details;
    ArrayList<String> list_bank = new ArrayList<>();
    ArrayAdapter<String> arrayAdapter;
    boolean flag = true;
    public OrderHistoryModel orderHistoryModel = new OrderHistoryModel();
    /**
     * Static and shared by every instance; it is overwritten from the arguments of each new form
     * and sent as the order_id field on submit.
     */
    static String order_id = "";
    /**
     * Index into orderHistoryModel.getData(); apiPDCDetails reads the payment mode of the item at
     * this position.
     */
    int positionItem;
    /**
     * Four-digit year, two-digit month and two-digit day joined by hyphens; it is the only format
     * ever written into tv_date, so the submitted date field always has this shape.
     */
    private static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    CameraView mCameraView;
    Dialog mDailog;
    /**
     * Static path of the cheque image to upload. getOutputMediaFile sets it to the new file, the
     * capture callback replaces it with the compressed copy, a gallery result replaces it too, and
     * apiPDCDetails reads whatever value it holds last.
     */
    static String mCurrentPhotoPath = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.dialog_pdc_details, container, false);
            at_bank_name = mView.findViewById(R.id.at_bank_name);
            et_to_name = mView.findViewById(R.id.et_to_name);
            et_amount = mView.findViewById(R.id.et_amount);
            et_cheque_no = mView.findViewById(R.id.et_cheque_no);
            tv_date = mView.findViewById(R.id.tv_date);
            tv_upload_cheque = mView.findViewById(R.id.tv_upload_cheque);
            submit_pdc_details = mView.findViewById(R.id.submit_pdc_details);

            // Without arguments, order_id, orderHistoryModel and positionItem keep their field
            // defaults.
            Bundle bundle = getArguments();
            if (bundle != null) {
                order_id = bundle.getString("order_id");
                orderHistoryModel = (OrderHistoryModel) bundle.getSerializable("productList");
                positionItem = bundle.getInt("positionItem");
            }

            // Fills list_bank before the adapter is built over that same list, so the dropdown
            // shows the banks as soon as it is attached.
            selectBank();
            arrayAdapter = new ArrayAdapter<String>(MainActivity.context, android.R.layout.simple_dropdown_item_1line, list_bank);
            at_bank_name.setAdapter(arrayAdapter);

            tv_upload_cheque.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cameraDialog();
                }
            });

            tv_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFragment newFragment = new SelectDateFragment();
                    if (getFragmentManager() != null) {
                        newFragment.show(getFragmentManager(), "DatePicker");
                    }
                }
            });


            submit_pdc_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fields are checked in a fixed order (name, bank, amount, cheque number,
                    // date, photo), and only the first empty one is reported. Name, amount and
                    // cheque number use the trimmed isEmpty, so whitespace alone counts as empty,
                    // while bank, date and photo text pass with any character at all. The photo
                    // field counts as filled once its text is non-empty; capture and gallery
                    // results write the image path into it.
                    if (!isEmpty(et_to_name)) {
                        if (!at_bank_name.getText().toString().isEmpty()) {
                            if (!isEmpty(et_amount)) {
                                if (!isEmpty(et_cheque_no)) {
                                    if (!tv_date.getText().toString().isEmpty()) {
                                        if (!tv_upload_cheque.getText().toString().isEmpty()) {
                                            apiPDCDetails();
                                        } else {
                                            UtilityMethods.showToastMessage(MainActivity.context, "Upload Cheque image");
                                        }
                                    } else {
                                        UtilityMethods.showToastMessage(MainActivity.context, "Select Date");
                                    }
                                } else {
                                    UtilityMethods.showToastMessage(MainActivity.context, "Enter Cheque No.");
                                }
                            } else {
                                UtilityMethods.showToastMessage(MainActivity.context, "Enter Amount");
                            }
                        } else {
                            UtilityMethods.showToastMessage(MainActivity.context, "Select Bank");
                        }
                    } else {
                        UtilityMethods.showToastMessage(MainActivity.context, "Enter Name");
                    }
                }
            });
        }
        return mView;
    }

    /**
     * Disables the submit button before building the request so that a second tap cannot send it
     * again. The button is turned back on when building fails, on network failure, on an empty or
     * unparsable reply, and on statuses "0", "-1" and "2". Any other status leaves it disabled.
     */
    void apiPDCDetails() {
        JSONObject json = new JSONObject();
        submit_pdc_details.setEnabled(false);

        String json_str = "";
        try {
            // The payment mode comes from the order item at positionItem, not from the form.
            json.put("mode", orderHistoryModel.getData()[positionItem].getPayment_mode());
            json.put("to", et_to_name.getText().toString());
            json.put("bank_name", at_bank_name.getText().toString());
            json.put("amount", et_amount.getText().toString());
            json.put("cheque_no", et_cheque_no.getText().toString());
            json.put("date", tv_date.getText().toString());
            json.put("order_id", order_id);
            // The stored device preference is sent with the literal prefix "Device : " in front of
            // it.
            json.put("device", "Device : "+PreferenceConfigration.getPreference("device").toString());
            json_str = json.toString();
        } catch (Exception e) {
            submit_pdc_details.setEnabled(true);
            Toast.makeText(MainActivity.context, "Error in submission", Toast.LENGTH_SHORT).show();
            return;
        }

        // Sends the JSON text as the "all_data" part and the file at mCurrentPhotoPath as the
        // "image" part. Both callbacks wrap their UI changes in runOnUiThread on
        // MainActivity.context.
        OKhttpConnect.postWithMultipart("all_data", "image", "https://retailer-api.example/api/retailer/", json_str, mCurrentPhotoPath, new HTTPcallback() {
            @Override
            public void onResponse(String result) {
                if (result != null && !result.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        final String msg = jsonObject.getString("message");
                        // Status "0" shows the server's message and allows another attempt. "-1"
                        // and "2" only turn the button back on, without a toast.
                        if (status.equals("0")) {
                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.showToastMessage(MainActivity.context, msg);
                                    submit_pdc_details.setEnabled(true);
                                }
                            });

                        } else if (status.equals("-1")) {
                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    submit_pdc_details.setEnabled(true);
                                }
                            });

                        } else if (status.equals("2")) {
                            jsonObject.getString("message");
                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        submit_pdc_details.setEnabled(true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                submit_pdc_details.setEnabled(true);
                                Toast.makeText(MainActivity.context, "Error in submission", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submit_pdc_details.setEnabled(true);
                            Toast.makeText(MainActivity.context, "Error in submission", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

            @Override
            public void onFailure(Request request, IOException throwable) {
                ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submit_pdc_details.setEnabled(true);
                        Toast.makeText(MainActivity.context, "Error in submission", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


    }

    /**
     * A new dialog and CameraView are built on every call. The camera starts and the dialog shows
     * only when camera, write-storage and read-storage permissions are all granted. Otherwise it
     * asks for the first missing permission and returns without showing anything, so the user has
     * to tap again after granting.
     */
    private void cameraDialog() {
        mDailog = new Dialog(MainActivity.context, R.style.DialogOnlyTransparent);
        mDailog.setCanceledOnTouchOutside(false);
        mDailog.setContentView(R.layout.camera_dialog);
        mCameraView = mDailog.findViewById(R.id.camera);
        mCameraView.setFacing(CameraView.FACING_BACK);
        if (mCameraView != null) {
            mCameraView.addCallback(mCallback);
        }
        ImageView switch_iv = mDailog.findViewById(R.id.switch_iv);
        switch_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCameraView != null) {
                    int facing = mCameraView.getFacing();
                    mCameraView.setFacing(facing == CameraView.FACING_BACK ?
                            CameraView.FACING_FRONT : CameraView.FACING_BACK);
                }
            }
        });

        // Returns true for every key, so the dialog consumes all key events. Only Back does
        // anything: it stops the camera before dismissing, so the camera is not left running
        // behind a closed dialog.
        mDailog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    mCameraView.stop();
                    dialog.dismiss();
                }

                return true;
            }
        });

        FloatingActionButton takePicture = mDailog.findViewById(R.id.take_picture);

        if (takePicture != null) {
            takePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image bytes arrive asynchronously in mCallback.onPictureTaken, which
                    // both saves them and closes the dialog.
                    mCameraView.takePicture();
                }
            });
        }
        // The request code is 11 for the camera permission and 121 for either storage permission.
        if (!checkPermission(Manifest.permission.CAMERA, MainActivity.context)) {
            int CAMERA_CODE = 11;
            requestPermission(Manifest.permission.CAMERA, CAMERA_CODE, (Activity) MainActivity.context);
        } else if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, MainActivity.context)) {
            int STORAGE_CODE = 121;
            requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_CODE, (Activity) MainActivity.context);
        } else if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, MainActivity.context)) {
            int STORAGE_CODE = 121;
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, STORAGE_CODE, (Activity) MainActivity.context);
        } else {

            mCameraView.start();
            mDailog.show();
        }
    }

    /**
     * Only onPictureTaken does any work; the open and close callbacks are empty.
     */
    CameraView.Callback mCallback = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                @Override

                public void run() {
                    File pictureFile = getOutputMediaFile();
                    if (pictureFile == null) {
                        return;
                    }
                    try {
                        FileOutputStream fos = new FileOutputStream(pictureFile);
                        try {
                            fos.write(data);
                        } finally {
                            fos.close();
                        }
                        mCurrentPhotoPath = SiliCompressor.with(MainActivity.context).compress(mCurrentPhotoPath, false);

                        mCameraView.stop();
                        mDailog.dismiss();
                        tv_upload_cheque.setText(mCurrentPhotoPath);
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.context, "Could not save picture", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

    };


    /**
     * Creates a "DemoIsd" folder under the public Pictures directory when it is missing, and
     * returns null when that folder cannot be made, in which case the capture is silently dropped.
     * The file name is IMG_ plus a date and time down to the second, so two captures in the same
     * second share one name and the second overwrites the first.
     */
    private static File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DemoIsd");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("DemoIsd", "failed to create directory");
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        mCurrentPhotoPath = mediaFile.getAbsolutePath();
        return mediaFile;
    }

    public void requestPermission(String permission, int code, Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{permission},
                code);
    }

    public boolean checkPermission(String permission, Context mContext) {

        int result = ContextCompat.checkSelfPermission(mContext, permission);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A result with request code 11 and RESULT_OK is treated as an image pick. Its content URI is
     * resolved to a file path through the MediaStore DATA column. The field shows the uncompressed
     * path, while mCurrentPhotoPath ends up as the compressed path. If compression throws, it
     * keeps the uncompressed one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = MainActivity.context.getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
            // When the query returns no cursor or no rows, mCurrentPhotoPath keeps its previous
            // value, and that value is what gets shown and compressed.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                mCurrentPhotoPath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            }
            if (cursor != null) {
                cursor.close();
            }
            tv_upload_cheque.setText(mCurrentPhotoPath.toString().trim());
            try {
                mCurrentPhotoPath = com.app.triad.redidemo.utility.SiliCompressor.with(MainActivity.context).compress(mCurrentPhotoPath, false);
                super.onActivityResult(requestCode, resultCode, data);
            } catch (Exception ignored) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Clears the list first, so calling this again does not duplicate entries. The asset is read
     * in one go, using available() as its size, and is expected to look like
     * {"data":[{"bank":name},...]}. A missing "data" array leaves the list empty. IO and JSON
     * errors are only logged, and the list keeps whatever was added before the error.
     */
    private void selectBank() {
        list_bank.clear();
        String json;
        try {
            InputStream is = MainActivity.context.getResources().getAssets().open("banks_name.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            JSONObject obj = new JSONObject(json);
            JSONArray c = obj.optJSONArray("data");
            if (c != null) {

                for (int i = 0; i < c.length(); i++) {
                    JSONObject getObj = c.getJSONObject(i);
                    String dta = getObj.getString("bank");
                    list_bank.add(dta);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement AddFragmentCallBack; attaching to any other context
        // throws straight away.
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
     * Static nested dialog, so it has no link to the form and delivers the date through the static
     * tv_date.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        public Dialog onCreateDialog(Bundle savedInstanceState) {

            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePicker = new DatePickerDialog(MainActivity.context, this, yy, mm, dd);
            // The minimum date is set one second before now, so today stays selectable in the
            // calendar.
            datePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            return datePicker;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            try {
                final Calendar c = Calendar.getInstance();
                // The chosen day is taken at its last moment, so the check below against now
                // still accepts today.
                c.set(year, month, day, 23, 59, 59);
                c.set(Calendar.MILLISECOND, 999);
                // This Calendar keeps the current time of day; only its date part is formatted.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                Date chosenDate = new Date(c.getTimeInMillis());
                // Compares the end of the chosen day with now. Yesterday becomes 23:59:59.999
                // yesterday, which is before now, so it is rejected. Today becomes 23:59:59.999
                // today, which is after now, so it is accepted.
                if (chosenDate.before(new Date())) { //This will show the popup
                    Toast.makeText(MainActivity.context, "You can not select past date.", Toast.LENGTH_LONG).show();
                } else {
                    calendar.set(year, month, day);
                    tv_date.setText(dateFormatter.format(calendar.getTime()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // true when the field holds only whitespace
    private boolean isEmpty(EditText etText) {

        if (etText.getText().toString().trim().length() == 0) {

            return true;
        } else {

            return false;
        }
    }


}

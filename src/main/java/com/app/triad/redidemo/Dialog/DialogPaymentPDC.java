/*
 * Collects post-dated cheque details and a photo of the cheque. onCreate fills the bank
 * suggestions from a bundled JSON asset and wires the upload label to cameraDialog. cameraDialog
 * builds a separate camera dialog and shows it only after the camera and both storage permissions
 * are granted. A capture arrives in mCallback, which writes the bytes to a new file from
 * getOutputMediaFile, compresses it, closes the camera dialog and puts the resulting path on the
 * upload label. The static mCurrentPhotoPath carries the path from getOutputMediaFile to the
 * compression step, so those two must run in that order.
 */
package com.app.triad.redidemo.Dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyEditText;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.google.android.cameraview.CameraView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.app.triad.redidemo.utility.SiliCompressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for post-dated cheque details: bank name picked from a bundled list, plus a camera capture
 * of the cheque. Both constructors store context, which onCreate, the adapter and the
 * camera flow all read.
 */
public class DialogPaymentPDC extends Dialog {
    ArrayAdapter<String>arrayAdapter;
    /**
     * Filled by selectBank, and the adapter built in onCreate wraps this same list instance.
     */
    ArrayList<String> list_bank = new ArrayList<>();
    public Dialog dialog;
    Context context;
    public AutoCompleteTextView at_bank_name;
    public MyEditText et_to_name,et_amount,et_cheque_no;
    public MyTextView tv_date,tv_upload_cheque,submit_pdc_details;

    public DialogPaymentPDC(Context context) {
        super(context);
        this.context=context;
    }

    public DialogPaymentPDC(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pdc_details);
        at_bank_name =  findViewById(R.id.at_bank_name);
        et_to_name = findViewById(R.id.et_to_name);
        et_amount =  findViewById(R.id.et_amount);
        et_cheque_no =  findViewById(R.id.et_cheque_no);
        tv_date = findViewById(R.id.tv_date);
        tv_upload_cheque = findViewById(R.id.tv_upload_cheque);
        submit_pdc_details = findViewById(R.id.submit_pdc_details);
        // selectBank must run before the adapter is created so the dropdown starts with the bank
        // names. If the asset fails to load, the list stays empty and the field offers no
        // suggestions.
        selectBank();
        arrayAdapter=new ArrayAdapter<String>(context,android.R.layout.simple_dropdown_item_1line,list_bank);
        at_bank_name.setAdapter(arrayAdapter);
        tv_upload_cheque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraDialog();
            }
        });
    }

    boolean flag = true;

    /**
     * Builds a fresh camera dialog on every tap, replacing mDailog and mCameraView. Permissions
     * are checked one at a time in the order camera, write storage, read storage. The first
     * missing one is requested and nothing is shown, so the user must tap the upload label again
     * after granting it. The camera is started and the dialog shown only when all three are
     * granted.
     */
    private void cameraDialog(){

        mDailog = new Dialog(context,R.style.DialogOnlyTransparent);
        // Outside taps must not close it, because the back-key listener is what stops the camera
        // before closing.
        mDailog.setCanceledOnTouchOutside(false);

        mDailog.setContentView(R.layout.camera_dialog);
        mCameraView =  mDailog.findViewById(R.id.camera);

        mCameraView.setFacing(CameraView.FACING_BACK);

        if(mCameraView != null) {
            // mCallback receives the captured bytes in onPictureTaken.
            mCameraView.addCallback(mCallback);
        }

        ImageView switch_iv = mDailog.findViewById(R.id.switch_iv);

        switch_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCameraView != null) {

                    // Each tap flips between the front and back camera, starting from the back
                    // camera set above.
                    int facing = mCameraView.getFacing();
                    mCameraView.setFacing(facing == CameraView.FACING_FRONT ?
                            CameraView.FACING_BACK : CameraView.FACING_FRONT);

                }

            }
        });

        mDailog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back stops the camera before dismissing so it is not left running. Returning
                // true for every key means this dialog consumes all key events and no default
                // cancel runs.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    mCameraView.stop();
                    dialog.dismiss();
                }
                return true;
            }
        });

        FloatingActionButton fab =  mDailog.findViewById(R.id.take_picture);

        if(fab != null) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Capture is asynchronous, and the image arrives later in
                    // mCallback.onPictureTaken.
                    mCameraView.takePicture();

                }
            });
        }


        if(!checkPermission(Manifest.permission.CAMERA,context)){

            // context is cast to Activity, so this dialog must be built with an Activity context.
            // The grant result is delivered to that activity, not to this dialog.
            requestPermission(Manifest.permission.CAMERA,
                    11,(Activity) context);

        }else if(!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,context)){

            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    121,(Activity) context);

        } else if(!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE,context)){

            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    121,(Activity) context);

        }
        else {

            mCameraView.start();
            mDailog.show();
        }


    }

    /**
     * Only onPictureTaken acts; camera opened and closed events are ignored.
     */
    CameraView.Callback mCallback
            = new CameraView.Callback() {


        @Override
        public void onCameraOpened(CameraView cameraView) {
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // getOutputMediaFile also stores this file's path in mCurrentPhotoPath. A null
                    // return means the folder could not be created; the capture is then dropped
                    // and the camera dialog stays open.
                    File pictureFile = getOutputMediaFile();
                    if (pictureFile == null) {

                        return;
                    }
                    try {
                        FileOutputStream fos = new FileOutputStream(pictureFile);
                        try {
                            fos.write(data);
                        } finally {
                            // close runs in finally so the stream is released even if the write
                            // throws.
                            fos.close();
                        }

                        // The path returned by SiliCompressor replaces mCurrentPhotoPath and is
                        // what the upload label shows.
                        mCurrentPhotoPath =
                                SiliCompressor.with(context)
                                        .compress(mCurrentPhotoPath, false);

                        // Stop and dismiss are reached only after the write succeeds. On an IO
                        // exception the camera dialog stays open and the label is unchanged.
                        mCameraView.stop();
                        mDailog.dismiss();
                        tv_upload_cheque.setText(mCurrentPhotoPath);

                    } catch (FileNotFoundException e) {
                    } catch (IOException e) {
                    }

                }

            });

        }
    };

    /**
     * Creates, if needed, a DemoIsd folder under the shared public Pictures directory and names
     * the file IMG_ plus a timestamp in the pattern yyyyMMdd_HHmmss with .jpg. Two captures in the
     * same second therefore get the same name. Returns null only when the folder is missing and
     * cannot be created. Otherwise it also stores the absolute path in the static
     * mCurrentPhotoPath.
     */
    private static File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "DemoIsd");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("DemoIsd", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;

        mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                "IMG_" + "" + timeStamp + ".jpg");


        mCurrentPhotoPath = mediaFile.getAbsolutePath();

        return mediaFile;
    }


    /**
     * Function to request permission
     */
    public void requestPermission(String permission, int requestCode, Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }


    /**
     * True only for PERMISSION_GRANTED; a denied permission yields false.
     */
    public boolean checkPermission(String permission,Context context) {
        int result = ContextCompat.checkSelfPermission(context, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Static, so it is shared by every instance. It is set by getOutputMediaFile and then
     * overwritten with the compression result.
     */
    static String mCurrentPhotoPath="";
    Dialog mDailog;
    CameraView mCameraView;
    /**
     * Reads the whole banks_name.json asset into a buffer sized by available(), parses it, and
     * takes the bank string from each element of the data array. The list is cleared first so
     * repeated calls do not duplicate names. A missing data array leaves the list empty. An
     * element without bank throws JSONException, which ends the loop and keeps the names added so
     * far.
     */
    private void selectBank(){
        list_bank.clear();

        try {
            InputStream is = context.getResources().getAssets().open("banks_name.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            JSONObject jObj = new JSONObject(json);
            JSONArray jsonArray = jObj.optJSONArray("data");
            if (jsonArray != null) {
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String bp_name = jsonObject.getString("bank");
                    list_bank.add(bp_name);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

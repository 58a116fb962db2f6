/*
 * Collects post-dated cheque details: a cheque image from the gallery or from a camera dialog, and
 * a date no earlier than today. The image path lives in the static mCurrentPhotoPath.
 * getOutputMediaFile sets it for a new photo, the camera callback and the gallery result then
 * replace it with the compressed copy's path, and tv_upload_cheque shows it. Either order button
 * copies each passed-in item into the shared MainActivity.orderList with a summed net price and a
 * confirmed status. It then saves the whole list as JSON in the default shared preferences and
 * opens OrderConfirmedFragment with the price and quantity. The camera dialog opens only when
 * camera, write-storage and read-storage permissions are all granted; otherwise one permission is
 * requested and the user must tap again.
 */
package com.app.triad.redidemo.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.utility.SiliCompressor;
import com.google.android.cameraview.CameraView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PDCFillingFragment extends Fragment {
    private TextView place_order,skip_and_place_order;
    private View mView;
    private RadioRealButtonGroup group;
    /**
     * Replaced on first view creation by the "net_price" argument and forwarded to the next screen
     * under the key "price".
     */
    private String price = "";
    boolean flag = true;

    /**
     * Both choices dismiss the dialog before starting their path, so one tap runs only one path.
     * The view with id phone leads to the gallery pick, and the view with id camera leads to the
     * camera dialog. Outside touches do not close the dialog, so the user must pick one.
     */
    public void selectCameraOrGallery() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.context);
        View view = inflater.inflate(R.layout.dialog_gallery_camera, null);
        builder.setView(view);
        final TextView phoneView, cameraView;
        phoneView = (TextView) view.findViewById(R.id.phone);
        cameraView = (TextView) view.findViewById(R.id.camera);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                UploadIntentImage();
            }
        });
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                cameraDialog();
            }
        });
    }

    /**
     * The pick result comes back to onActivityResult under request code 11. Without read
     * permission, no picker opens. The request goes through the activity, so its result reaches
     * the activity's callback, not this fragment's, and the user has to tap again after granting.
     */
    private void UploadIntentImage() {
        if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, MainActivity.context)) {
            Intent getIntent = new Intent(Intent.ACTION_PICK);
            getIntent.setType("image/*");

            Intent chooserIntent = Intent.createChooser(getIntent, "Select Picture");

            startActivityForResult(chooserIntent, 11);
        } else {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 1, getActivity());
        }
    }

    public void requestPermission(String permissionName, int permissionRequestCode, Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{permissionName}, permissionRequestCode);
    }

    /**
     * True only for PERMISSION_GRANTED; a denied or not-yet-asked permission gives false.
     */
    public boolean checkPermission(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Handles only request code 11 with RESULT_OK, the gallery pick. The picked URI is queried for
     * its DATA column to get a file path. If the cursor is empty, mCurrentPhotoPath keeps whatever
     * it held before, which is "" or an earlier image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = MainActivity.context.getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                mCurrentPhotoPath = cursor.getString(columnIndex);
            }
            if (cursor != null) {
                cursor.close();
            }
            // The label shows the picked path before compression, while mCurrentPhotoPath then
            // moves to the compressed result. If compression throws, the exception is dropped and
            // the uncompressed path stays.
            tv_upload_cheque.setText(mCurrentPhotoPath.toString().trim());
            try {
                mCurrentPhotoPath = SiliCompressor.with(MainActivity.context).compress(mCurrentPhotoPath, false);
                super.onActivityResult(requestCode, resultCode, data);
            } catch (Exception ex) {

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the capture dialog around a CameraView that starts on the back lens and reports shots
     * to mCallback. mCameraView and mDailog are stored in fields because the callback later stops
     * and dismisses them.
     */
    private void cameraDialog() {
        mDailog = new Dialog(MainActivity.context, R.style.DialogOnlyTransparent);
        mDailog.setCanceledOnTouchOutside(false);
        mDailog.setContentView(R.layout.camera_dialog);
        mCameraView = (CameraView) mDailog.findViewById(R.id.camera);
        mCameraView.setFacing(CameraView.FACING_BACK);
        ImageView switchCameraMode;
        switchCameraMode = (ImageView) mDailog.findViewById(R.id.switch_iv);
        if (mCameraView != null) {
            mCameraView.addCallback(mCallback);
        }

        switchCameraMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCameraView != null) {
                    int facing = mCameraView.getFacing();
                    // Toggles between the two lenses: front becomes back, and any other facing
                    // becomes front.
                    mCameraView.setFacing(facing == CameraView.FACING_FRONT ?
                            CameraView.FACING_BACK : CameraView.FACING_FRONT);
                }
            }
        });
        mDailog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Every key event returns true, so no key other than Back has any effect while the
                // dialog is open. Back stops the camera before dismissing so the device camera is
                // released.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        mCameraView.stop();
                        dialogInterface.dismiss();
                        break;
                }
                return true;
            }
        });
        FloatingActionButton fabTakePicture = (FloatingActionButton) mDailog.findViewById(R.id.take_picture);
        if (fabTakePicture != null) {
            fabTakePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured bytes arrive asynchronously in mCallback.onPictureTaken, which
                    // saves them and closes this dialog.
                    mCameraView.takePicture();
                }
            });
        }
        // Checks run in order: camera first, then write, then read storage, and only the first
        // missing permission is requested. The camera starts and the dialog shows only when all
        // three are granted. Write and read share request code 121.
        if (!checkPermission(Manifest.permission.CAMERA, getActivity())) {
            requestPermission(Manifest.permission.CAMERA, 11, getActivity());
        } else if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getActivity())) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 121, getActivity());
        } else if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getActivity())) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 121, getActivity());
        } else {
            mCameraView.start();
            mDailog.show();
        }

    }

    /**
     * Static, so every instance of this fragment shares one current image path.
     */
    static String mCurrentPhotoPath = "";

    /**
     * onPictureTaken does its file work on the UI thread through the host activity. It first
     * creates the target file, which also sets mCurrentPhotoPath, then writes the JPEG bytes and
     * closes the stream in finally. After that it compresses the image at that path, stops the
     * camera, closes the dialog and shows the new path.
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
                    // With no file to write, the dialog stays open with the camera still running.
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
                        // Must follow getOutputMediaFile, because that call is what points
                        // mCurrentPhotoPath at the file just written.
                        mCurrentPhotoPath = SiliCompressor.with(MainActivity.context).compress(mCurrentPhotoPath, false);
                        mCameraView.stop();
                        mDailog.dismiss();
                        tv_upload_cheque.setText(mCurrentPhotoPath);
                    } catch (IOException e) {
                    }
                }
            });
        }
    };

    /**
     * Creates the target file in a subfolder of the public Pictures directory and creates the
     * folder if needed. It returns null only when the folder cannot be created. As a side effect,
     * it stores the new absolute path in mCurrentPhotoPath.
     */
    private static File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "ReDiRetailer");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("ReDiRetailer", "failed to create directory");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Names follow IMG_yyyyMMdd_HHmmss.jpg, so a shot at 09:05:03 ends in _090503.jpg. Two
        // shots within the same second share a name, and the later write replaces the earlier
        // file.
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                "IMG_" + timeStamp + ".jpg");

        mCurrentPhotoPath = mediaFile.getAbsolutePath();
        return mediaFile;
    }

    CameraView mCameraView;
    Dialog mDailog;
    private MyTextView tv_date;
    private MyTextView tv_upload_cheque;
    private EditText et_bank_name, et_cheque_no, et_to_name, et_amount;
    private String quantity = "";

    /**
     * Starts empty, so with no arguments both order buttons add nothing and only save and
     * navigate.
     */
    private ArrayList<HashMap<String, String>> order_item_list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built and wired once and reused on later calls. Arguments are read only on
        // that first pass, and a missing key leaves price or quantity null. The items come under
        // "buyed_item_list", as PaymentModeFragment received them.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_pdc_filling, container, false);
            Bundle bundle = getArguments();
            if (bundle != null) {
                price = bundle.getString("net_price");
                quantity = bundle.getString("quantity");
                order_item_list = (ArrayList<HashMap<String, String>>) bundle.getSerializable("buyed_item_list");
            }

            place_order = (TextView) mView.findViewById(R.id.place_order);
            skip_and_place_order = (TextView) mView.findViewById(R.id.skip_and_place_order);
            tv_upload_cheque = (com.app.triad.redidemo.customfonts.MyTextView) mView.findViewById(R.id.tv_upload_cheque);
            tv_date = (com.app.triad.redidemo.customfonts.MyTextView) mView.findViewById(R.id.tv_date);
            et_bank_name = (EditText) mView.findViewById(R.id.et_bank_name);
            et_cheque_no = (EditText) mView.findViewById(R.id.et_cheque_no);
            et_to_name = (EditText) mView.findViewById(R.id.et_to_name);
            et_amount = (EditText) mView.findViewById(R.id.et_amount);
            rb1 = (RadioRealButton) mView.findViewById(R.id.rb1);
            rb2 = (RadioRealButton) mView.findViewById(R.id.rb2);

            // Adds one new map per incoming item to the shared MainActivity.orderList, copying the
            // listed keys and setting status to "Order confirmed". Each tap appends again, so
            // tapping twice records the same items twice.
            place_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < order_item_list.size(); i++) {
                        HashMap<String, String> orderList = new HashMap<>();
                        orderList.put("price", order_item_list.get(i).get("price"));
                        orderList.put("quantity", order_item_list.get(i).get("quantity"));
                        orderList.put("tax_price", order_item_list.get(i).get("tax_price"));
                        orderList.put("del_price", order_item_list.get(i).get("del_price"));
                        // Drops the first three characters of price, del_price and tax_price, then
                        // adds the integers. For example, "Rs.100", "Rs.40" and "Rs.18" give 158,
                        // stored as "Rs.158". Each value must be a three-character prefix followed
                        // by a whole number, or parseInt throws NumberFormatException.
                        orderList.put("net_price", "Rs." + String.valueOf(Integer.parseInt(order_item_list.get(i).get("price").substring(3)) +
                                Integer.parseInt(order_item_list.get(i).get("del_price").substring(3))
                                + Integer.parseInt(order_item_list.get(i).get("tax_price").substring(3))));
                        orderList.put("product_name", order_item_list.get(i).get("product_name"));
                        orderList.put("returnAvailable", order_item_list.get(i).get("returnAvailable"));
                        orderList.put("desc", order_item_list.get(i).get("desc"));
                        orderList.put("image", order_item_list.get(i).get("image"));
                        orderList.put("person_name", order_item_list.get(i).get("person_name"));
                        orderList.put("person_phone", order_item_list.get(i).get("person_phone"));
                        orderList.put("person_address", order_item_list.get(i).get("person_address"));
                        orderList.put("address_mode", order_item_list.get(i).get("address_mode"));
                        orderList.put("seller_name", order_item_list.get(i).get("seller_name"));
                        orderList.put("status", "Order confirmed");
                        MainActivity.orderList.add(orderList);
                    }
                    // Stores the entire shared list, including orders from earlier screens, and
                    // replaces the previous JSON under "orderList".
                    saveHashMap("orderList", MainActivity.orderList);
                    OrderConfirmedFragment fragment = new OrderConfirmedFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("price", price);
                    bundle.putString("quantity", quantity);
                    fragment.setArguments(bundle);
                    ((MainActivity) MainActivity.context).replaceFragment(fragment, true, "a", "a");
                }
            });
            // Performs the same copy, save and navigation as place_order. It differs only in the
            // tag strings passed to replaceFragment.
            skip_and_place_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < order_item_list.size(); i++) {
                        HashMap<String, String> orderList = new HashMap<>();
                        orderList.put("price", order_item_list.get(i).get("price"));
                        orderList.put("quantity", order_item_list.get(i).get("quantity"));
                        orderList.put("tax_price", order_item_list.get(i).get("tax_price"));
                        orderList.put("del_price", order_item_list.get(i).get("del_price"));
                        orderList.put("net_price", "Rs." + String.valueOf(Integer.parseInt(order_item_list.get(i).get("price").substring(3)) +
                                Integer.parseInt(order_item_list.get(i).get("del_price").substring(3))
                                + Integer.parseInt(order_item_list.get(i).get("tax_price").substring(3))));
                        orderList.put("product_name", order_item_list.get(i).get("product_name"));
                        orderList.put("returnAvailable", order_item_list.get(i).get("returnAvailable"));
                        orderList.put("desc", order_item_list.get(i).get("desc"));
                        orderList.put("image", order_item_list.get(i).get("image"));
                        orderList.put("person_name", order_item_list.get(i).get("person_name"));
                        orderList.put("person_phone", order_item_list.get(i).get("person_phone"));
                        orderList.put("person_address", order_item_list.get(i).get("person_address"));
                        orderList.put("address_mode", order_item_list.get(i).get("address_mode"));
                        orderList.put("seller_name", order_item_list.get(i).get("seller_name"));
                        orderList.put("status", "Order confirmed");
                        MainActivity.orderList.add(orderList);
                    }
                    saveHashMap("orderList", MainActivity.orderList);
                    OrderConfirmedFragment fragment = new OrderConfirmedFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("price", price);
                    bundle.putString("quantity", quantity);
                    fragment.setArguments(bundle);
                    ((MainActivity) MainActivity.context).replaceFragment(fragment, true, "Oreder Confirms", "Oreder Confirms");
                }
            });

            tv_upload_cheque.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCameraOrGallery();
                }
            });
            // Opens a date picker set to today with past days disabled. A valid choice is written
            // to tv_date as yyyy-MM-dd.
            tv_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleDateFormat mDateFormatter;
                    mDateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Calendar mDateTime = Calendar.getInstance();
                    DatePickerDialog mDateDialog = new DatePickerDialog(MainActivity.context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // The picked day is taken at its last second, so only earlier days
                            // fall before now.
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
                            Date date = new Date(calendar.getTimeInMillis());
                            if (date.before(new Date())) {
                                Toast.makeText(getActivity(), "You can not select past date.", Toast.LENGTH_LONG).show();
                            } else {
                                Calendar newDate = Calendar.getInstance();
                                // monthOfYear is zero-based, while the MM pattern prints months
                                // from 01. So monthOfYear 4 and dayOfMonth 7 print as "-05-07".
                                newDate.set(year, monthOfYear, dayOfMonth);
                                tv_date.setText(mDateFormatter.format(newDate.getTime()));
                            }
                        }
                    }, mDateTime.get(Calendar.YEAR), mDateTime.get(Calendar.MONTH), mDateTime.get(Calendar.DAY_OF_MONTH));
                    mDateTime.add(Calendar.DATE, 1);
                    // Greys out earlier days in the picker itself. The check in onDateSet is a
                    // second guard on the chosen value.
                    mDateDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                    mDateDialog.show();
                }
            });
        }
        return mView;
    }

    /**
     * Turns the list into a JSON array of string maps with Gson and stores it as one string under
     * the key. apply updates the in-memory preferences at once and writes to disk in the
     * background.
     */
    private void saveHashMap(String key, ArrayList<HashMap<String, String>> inputMap) {
        SharedPreferences pSharedPref = PreferenceManager.getDefaultSharedPreferences(MainActivity.context);
        SharedPreferences.Editor editor = pSharedPref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(inputMap);
        editor.putString(key, json);
        editor.apply();
    }

    private RadioRealButton rb1;
    private RadioRealButton rb2;
}

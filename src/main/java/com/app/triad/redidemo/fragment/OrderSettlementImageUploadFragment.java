/*
 * Lists the orders passed in the fragment arguments, one row each with order id, amount and a date
 * header, and lets the user attach an invoice image to any row from the gallery or the camera.
 * Tapping a row's upload control stores that row's position and order id in fields, then a chooser
 * dialog leads to a permission check and a picker or camera intent. The chosen image path ends up
 * in pathOfPic, onActivityResult compresses it, and apiUploadImage posts it with the order id as a
 * multipart request. On a success status the row's map is replaced with one holding the returned
 * invoice URL and the list is redrawn, which shows that row's view control.
 */
package com.app.triad.redidemo.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.Dialog.DialogViewPictureOnly;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.SiliCompressor;
import com.app.triad.redidemo.utility.UtilityMethods;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSettlementImageUploadFragment extends Fragment {

    private AddFragmentCallBack mListener;
    View mView;
    private RecyclerView recyclerViewOrderSettlement;
    private LinearLayoutManager managerOrderSettlement;
    /**
     * Replaced, not filled, by the "list" argument in onCreateView; the adapter reads this field
     * on every call, so it follows the new object, and getItemCount treats null as zero rows.
     */
    public ArrayList<HashMap<String,String>> orderSettlementList = new ArrayList<>();
    MyTextView tv_next_order_settlement,tv_cancel_order_settlement;
    public OrderSettlementUploadAdapter orderSettlementUploadAdapter;
    String distri_code= "";
    String upload_order_id= "";
    /**
     * positionUrl and upload_order_id carry the tapped row across the gallery or camera activity,
     * since onActivityResult receives no row information.
     */
    int positionUrl;
    /**
     * Set by createImageFile before the camera starts, or from the gallery cursor after a pick,
     * then overwritten with the compressed file's path before the upload.
     */
    String pathOfPic = "";
    private File photoFile;
    boolean flag = true;

    public OrderSettlementImageUploadFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement AddFragmentCallBack; attaching to any other context throws at
        // once.
        if (context instanceof AddFragmentCallBack) {
            mListener = (AddFragmentCallBack) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built only once; when the fragment returns from the back stack the same view
        // is returned, and arguments, adapter and listeners are not set up again.
        if (mView == null){
            mView = inflater.inflate(R.layout.fragment_order_settlement_image_upload, container, false);
            tv_next_order_settlement = (MyTextView) mView.findViewById(R.id.tv_next_order_settlement);
            tv_cancel_order_settlement = (MyTextView) mView.findViewById(R.id.tv_cancel_order_settlement);
            recyclerViewOrderSettlement = (RecyclerView) mView.findViewById(R.id.recycler_view);
            recyclerViewOrderSettlement.setHasFixedSize(true);
            managerOrderSettlement = new LinearLayoutManager(MainActivity.context);
            recyclerViewOrderSettlement.setLayoutManager(managerOrderSettlement);
            UtilityMethods.backButtonWithHeadingOnBackPressed(mView,"Order Settlement (Upload)");

            Bundle extras = getArguments();
            if (extras != null) {
                distri_code = extras.getString("distri_id");
                orderSettlementList.clear();
                // The earlier list is cleared and then swapped for the deserialised one; if the
                // arguments carry no "list", the field becomes null and the adapter shows no rows.
                orderSettlementList = (ArrayList<HashMap<String, String>>) extras.getSerializable("list");

                     }
            orderSettlementUploadAdapter = new OrderSettlementUploadAdapter(MainActivity.context);
            recyclerViewOrderSettlement.setAdapter(orderSettlementUploadAdapter);

            tv_cancel_order_settlement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel goes through the activity's onBackPressed, so it leaves as the back
                    // key would; nothing happens while the static context is null.
                    if(MainActivity.context != null){
                        ((MainActivity)MainActivity.context).onBackPressed();
                    }
                }
            });

            // Each invoice is stored by the server when it is uploaded, so Next ends the settlement:
            // it closes this screen and the order list, back to the screen that opened them.
            tv_next_order_settlement.setOnClickListener(new View.OnClickListener() {
                // POP_BACK_STACK_INCLUSIVE also removes the entry named "Order Settlement", not
                // only the entries above it.
                @Override
                public void onClick(View v) {
                    ((MainActivity) MainActivity.context).getSupportFragmentManager().popBackStack("Order Settlement", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            });
        }
        return mView;
    }

    /**
     * Binds the outer fragment's orderSettlementList directly, so it keeps no copy of the data and
     * sees rows replaced after an upload.
     */
    public class OrderSettlementUploadAdapter extends RecyclerView.Adapter<OrderSettlementUploadAdapter.ViewHolder> {

        private Context context;
        View mainView;

        public OrderSettlementUploadAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_order_settlement_upload,null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {

            viewHolder.tv_order_id.setText(orderSettlementList.get(position).get("order_id"));
            viewHolder.net_price.setText(UtilityMethods.currencyRupeeWithComa(orderSettlementList.get(position).get("amount")));
            // The view control is shown only when the row has a non-empty retailer_invoice URL;
            // null and an empty string both hide it.
            String check_url_image = orderSettlementList.get(position).get("retailer_invoice");
            if(check_url_image != null) {
                if(!check_url_image.isEmpty()){
                    viewHolder.tv_view_image.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.tv_view_image.setVisibility(View.GONE);
                }
            }else{
                viewHolder.tv_view_image.setVisibility(View.GONE);
            }
            // A date header shows on the first row and wherever a row's date differs from the row
            // above, so rows are expected grouped by date: dates A, A, B give headers on rows 0
            // and 2 only.
            if (position !=0){
                String current_date = orderSettlementList.get(position).get("date");
                String previous_date = orderSettlementList.get(position-1).get("date");
                if (current_date != null){
                    if (current_date.equals(previous_date)){
                        viewHolder.date_tv.setVisibility(View.GONE);
                    }else {
                        viewHolder.date_tv.setText(current_date);
                        viewHolder.date_tv.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                viewHolder.date_tv.setText(orderSettlementList.get(position).get("date"));
                viewHolder.date_tv.setVisibility(View.VISIBLE);
            }

            viewHolder.tv_upload_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is kept in fields because the picked image comes back later in
                    // onActivityResult, which passes these values to apiUploadImage.
                    positionUrl = position;
                    upload_order_id = orderSettlementList.get(position).get("order_id");
                    imageUploadDialog();
                }
            });
            viewHolder.tv_view_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read again at click time, so the row's current map is used rather
                    // than the one seen at binding.
                    String check_url_image = orderSettlementList.get(position).get("retailer_invoice");
                    if(check_url_image != null) {
                        if(!check_url_image.isEmpty()){
                            viewHolder.tv_view_image.setVisibility(View.VISIBLE);
                            new DialogViewPictureOnly(context, R.style.AppTheme_NoActionBar,check_url_image).show();
                        }else{
                            viewHolder.tv_view_image.setVisibility(View.GONE);
                        }
                    }else{
                        viewHolder.tv_view_image.setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return orderSettlementList != null ? orderSettlementList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position as the view type gives each row its own type, so a holder
            // made for one position is never reused for another.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public MyTextView tv_order_id,net_price, tv_upload_image ,tv_view_image,date_tv;

            ViewHolder(View view) {
                super(view);
                mainView = view;
                tv_order_id = (MyTextView) itemView.findViewById(R.id.upload_order_id);
                net_price = (MyTextView) itemView.findViewById(R.id.upload_amount);
                tv_upload_image = (MyTextView) itemView.findViewById(R.id.tv_upload_image);
                tv_view_image = (MyTextView) itemView.findViewById(R.id.tv_view_image);
                date_tv = (MyTextView) itemView.findViewById(R.id.date_tv);
            }
        }
    }

    /**
     * Sends one invoice image and its order id in a multipart POST: the JSON text goes in the
     * "all_data" part and the file at pathOfPic in the "file" part; position is the row to replace
     * when the server answers status "2".
     */
    private void apiUploadImage(String orderID, final int position){
        JSONObject all_data = new JSONObject();
        String jsonResponse = "";
        // If building the JSON throws, jsonResponse stays empty and the request is still sent with
        // that empty text.
        try {
            all_data.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            all_data.put("order_id", orderID);
            all_data.put("device", "Device : "+PreferenceConfigration.getPreference("device"));
            jsonResponse = all_data.toString();
        }catch ( Exception e ){}

        OKhttpConnect.postWithMultipart("all_data", "file", "https://app.example/api/retailer/upload-invoice", jsonResponse, pathOfPic, new HTTPcallback() {
            @Override
            public void onResponse(String response) {
                // A null or empty body gets the same toast as a network failure; work that touches
                // views or toasts is posted with runOnUiThread so it runs on the main thread.
                if(response==null||response.isEmpty()){
                    ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.context, "Error in submission", Toast.LENGTH_SHORT).show();
                        }
                    });
                }else{
                    try {
                        final JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        final String msg = jsonObject.getString("message");
                        // retailer_invoice is read before the status branch, so a body without
                        // that key ends in the JSONException catch for every status and shows the
                        // user nothing.
                        String url_invoice = jsonObject.getString("retailer_invoice");
                        // Status "0" only shows the server's message; a status other than "0", "2"
                        // or "-1" causes no action.
                        if(status.equals("0")){
                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.showToastMessage(MainActivity.context,msg);
                                }
                            });
                        }else if (status.equals("2")){
                            final String msg2 = jsonObject.getString("message");
                            final String final_url_invoice = url_invoice;
                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The new map copies six fields of the old row, takes
                                    // retailer_invoice from the response and sets isSelected to
                                    // "true"; any other keys of the old map are dropped from the
                                    // row.
                                    HashMap<String, String> tempHash = new HashMap<>();
                                    // The row is the position passed in when this upload started,
                                    // so it is the row of the uploaded order.
                                    tempHash.put("order_id", orderSettlementList.get(position).get("order_id"));
                                    tempHash.put("payment_mode",orderSettlementList.get(position).get("payment_mode"));
                                    tempHash.put("amount",orderSettlementList.get(position).get("amount"));
                                    tempHash.put("payment_status",orderSettlementList.get(position).get("payment_status"));
                                    tempHash.put("status",orderSettlementList.get(position).get("status"));
                                    tempHash.put("date",orderSettlementList.get(position).get("date"));
                                    tempHash.put("retailer_invoice",final_url_invoice);
                                    tempHash.put("isSelected","true");
                                    orderSettlementList.set(position, tempHash);
                                    // Rebinding every row makes this row's view control visible
                                    // now that its URL is non-empty.
                                    orderSettlementUploadAdapter.notifyDataSetChanged();
                                    UtilityMethods.showToastMessage(MainActivity.context,msg2);
                                }
                            });
                        }else if (status.equalsIgnoreCase("-1")) {
                            final String errorMsg = jsonObject.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Status "-1" shows the server's message through requestDialog
                                    // instead of a toast.
                                    UtilityMethods.requestDialog(errorMsg);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.context, "Error in submission", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Shows a two-choice dialog, gallery or camera; it can't be closed by touching outside, and
     * each choice dismisses it before starting its flow.
     */
    public void imageUploadDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
        View dialogView = LayoutInflater.from(MainActivity.context).inflate(R.layout.photo_galary_dialog, null);
        builder.setView(dialogView);
        TextView openPhone = dialogView.findViewById(R.id.phone);
        TextView openCamera = dialogView.findViewById(R.id.camera);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        openPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Uploadintentimage();
            }
        });
        openCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                openCamera();
            }
        });
    }

    private void Uploadintentimage(){
        String check = Manifest.permission.READ_EXTERNAL_STORAGE;
        // When the permission is missing only the request is made; the picker opens on a later tap
        // once it has been granted.
        if(checkPermission(check,getActivity().getApplicationContext(),getActivity())){
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Request code 11 marks a gallery pick in onActivityResult.
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 11);
        } else {
            requestPermission(check,1,getActivity());
        }
    }

    public void openCamera() {
        // Cleared first so that a failed or null createImageFile leaves it null and no camera
        // intent is sent.
        photoFile = null;
        String check = Manifest.permission.CAMERA;
        String checkSDcard = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Camera permission is checked before storage write permission and each tap requests at
        // most one, so a first use can take three taps before the camera opens.
        if(!checkPermission(check,getActivity().getApplicationContext(),getActivity())){
            requestPermission(check,1,getActivity());
        } else if(!checkPermission(checkSDcard,getActivity().getApplicationContext(),getActivity())){
            requestPermission(checkSDcard,1,getActivity());
        } else {
            try {
                photoFile = createImageFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (photoFile != null) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // From API 24 a file Uri handed to another app throws FileUriExposedException, so
                // a FileProvider content Uri is used with read permission granted; its authority
                // is the package name plus ".provider".
                if (Build.VERSION.SDK_INT >= 24) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(MainActivity.context, MainActivity.context.getApplicationContext().getPackageName() + ".provider", photoFile));
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                }
                // Request code 12 marks a camera capture; the camera writes into photoFile, whose
                // path createImageFile already put in pathOfPic.
                startActivityForResult(takePictureIntent, 12);
            }
        }
    }

    /**
     * Creates an empty file in the public Pictures directory named JPEG_ plus a yyyyMMdd_HHmmss
     * time stamp, an underscore, a random part from createTempFile and .jpg, and records its path
     * in pathOfPic; returns null when the directory is missing and can't be made, while
     * createTempFile errors propagate.
     */
    private File createImageFile() throws Exception {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs())
                return null;
        }
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        pathOfPic = image.getAbsolutePath();
        return image;
    }

    public void requestPermission(String permisionName , int request_code, Activity activity){
        String[] RequestedPermision ={permisionName};
        ActivityCompat.requestPermissions(activity,RequestedPermision,request_code);
    }
    public boolean checkPermission(String permisionName , Context context, Activity activity){
        // Returns true only for PERMISSION_GRANTED; every other result counts as missing.
        int check = ContextCompat.checkSelfPermission(context, permisionName);
        if (check== PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        flag = true;
        // The picked content Uri is turned into a file path through the MediaStore DATA column;
        // when the cursor is null or empty, pathOfPic keeps its previous value.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            String[] filePathColum = {MediaStore.Images.Media.DATA};
            Uri picUri = data.getData();
            Cursor cursor = MainActivity.context.getContentResolver().query(picUri, filePathColum, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(filePathColum[0]);
                pathOfPic = cursor.getString(index);
            }
            if (cursor != null) {
                cursor.close();
            }
            try {
                // The path is swapped for the compressed copy before upload; if compression
                // throws, no upload is made and an error toast is shown.
                pathOfPic = SiliCompressor.with(MainActivity.context).compress(pathOfPic, false);
                apiUploadImage(upload_order_id, positionUrl);
                super.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {flag = false;
                Toast.makeText(MainActivity.context, "Error in submission", Toast.LENGTH_SHORT).show();}

        }
        // For a camera result pathOfPic already names the file the camera wrote; a failure here is
        // caught without any message.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            try {
                pathOfPic = SiliCompressor.with(MainActivity.context).compress(pathOfPic, true);
                apiUploadImage(upload_order_id,positionUrl);
                super.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {flag = false;}

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

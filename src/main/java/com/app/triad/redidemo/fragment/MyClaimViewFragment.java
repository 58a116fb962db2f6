/*
 * Read-only view of one claim, whose data arrives as a serialized string map under the "claim"
 * argument. onCreateView fills the product, price drop, date, distributor, amount, quantity and
 * total fields. It shows the reason section and the invoice link only when those values are
 * non-empty. The IMEI value, a bracketed, quoted, comma-separated string, is split into a list and
 * shown in disabled rows through the inner MyClaimApplyImeiAdapter. Tapping the invoice link opens
 * the invoice in DialogViewPictureOnly.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.Dialog.DialogViewPictureOnly;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.utility.UtilityMethods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MyClaimViewFragment extends Fragment {

    private View mView;
    private AddFragmentCallBack mListener;
    MyTextView tv_product_name, tv_price_drop, tv_purchase_date, tv_upload_invoice, tv_qty, tv_purchase_amount, tv_total, tv_reason, tv_distri_myclaim;
    /**
     * Replaced by the map from the arguments when they are present; otherwise it stays an empty
     * map.
     */
    HashMap<String, String> claimHashmap = new HashMap<>();
    RecyclerView recycler_view_imei;
    LinearLayoutManager manager;
    MyClaimApplyImeiAdapter myClaimApplyImeiAdapter;
   LinearLayout l_how_u_settled;

    public MyClaimViewFragment() {
    }
    /**
     * Shared between the setup code and the invoice click listener, which reads it at click time.
     */
    String invoice = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_claim_view, container, false);
            recycler_view_imei = mView.findViewById(R.id.recycler_view_imei);
            tv_product_name = mView.findViewById(R.id.tv_product_name);
            tv_price_drop = mView.findViewById(R.id.tv_price_drop);
            tv_purchase_date = mView.findViewById(R.id.tv_purchase_date);
            tv_upload_invoice = mView.findViewById(R.id.upload_invoice);
            tv_distri_myclaim = mView.findViewById(R.id.tv_distri_myclaim);
            l_how_u_settled =  mView.findViewById(R.id.l_how_u_settled);
            tv_reason = mView.findViewById(R.id.tv_reason);
            tv_total = mView.findViewById(R.id.tv_total);
            tv_purchase_amount = mView.findViewById(R.id.tv_purchase_amount);
            tv_qty = mView.findViewById(R.id.tv_qty);

            manager = new LinearLayoutManager(MainActivity.context);

            recycler_view_imei.setLayoutManager(manager);

            UtilityMethods.backButtonWithHeadingOnBackPressed(mView,"Claim");

            Bundle bundle = getArguments();
            if (bundle != null) {
                // Unchecked cast: the argument must be a HashMap<String, String> stored as a
                // Serializable under "claim".
                claimHashmap = (HashMap<String, String>) bundle.getSerializable("claim");



                String model = claimHashmap.get("model");
                // A null, empty or literal "null" model is treated as absent. Otherwise product
                // "X" with model "Y" shows as "X (Y)".
                if (model != null && !model.equalsIgnoreCase("null")&&!model.isEmpty()) {
                    tv_product_name.setText(claimHashmap.get("product_name") +" (" + claimHashmap.get("model")+")");

                }else {
                    tv_product_name.setText(claimHashmap.get("product_name"));
                }
                tv_price_drop.setText(claimHashmap.get("tv_price_drop"));
                tv_purchase_date.setText(claimHashmap.get("purchase_date"));
                tv_distri_myclaim.setText(claimHashmap.get("distributor_name"));
                tv_total.setText(UtilityMethods.currencyRupeeWithComa(claimHashmap.get("total_claim_amount")));
                tv_purchase_amount.setText(claimHashmap.get("purchase_amount"));
                tv_qty.setText(claimHashmap.get("quantity"));
                // This later assignment overwrites the text set from the "tv_price_drop" key, so
                // the "price_drop" value is what appears.
                tv_price_drop.setText(claimHashmap.get("price_drop"));

                invoice = claimHashmap.get("invoice");

                String reason = claimHashmap.get("reason");
                // A missing or empty reason hides the whole settlement section; only a non-empty
                // reason shows it with its text.
                if (reason != null) {
                    if (reason.isEmpty()){
                        l_how_u_settled.setVisibility(View.GONE);
                    }else {
                        l_how_u_settled.setVisibility(View.VISIBLE);
                        tv_reason.setText(reason);
                    }
                }else {
                    l_how_u_settled.setVisibility(View.GONE);

                }
                if (invoice!=null&&!invoice.isEmpty()){
                    tv_upload_invoice.setVisibility(View.VISIBLE);
                }else {
                    tv_upload_invoice.setVisibility(View.GONE);
                }
               // Example: ["111","222"] loses its brackets and quotes to become 111,222, then
               // splits into two rows. An empty string still yields one empty row, because split
               // returns one element.
               String imei_no = claimHashmap.get("imei");
                imei_no = imei_no
                        .replace("[", "")
                        .replace("]", "")
                        .replace("\"", "");
                ArrayList<String> al = new ArrayList<>(Arrays.asList(imei_no.split(",")));

                myClaimApplyImeiAdapter = new MyClaimApplyImeiAdapter(MainActivity.context, al);
                recycler_view_imei.setAdapter(myClaimApplyImeiAdapter);




            }
            tv_upload_invoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rechecks invoice at click time; a null or empty value hides the link instead
                    // of opening the dialog.
                    if (invoice==null||invoice.isEmpty()){
                       tv_upload_invoice.setVisibility(View.GONE);
                    }else {
                        tv_upload_invoice.setVisibility(View.VISIBLE);
                        new DialogViewPictureOnly(MainActivity.context,R.style.AppTheme_NoActionBar,invoice).show();
                    }
                }
            });


        }
        return mView;
    }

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

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Adapter for the claim's IMEI list: it shows each string in a disabled EditText with the scan
     * icon hidden, so the rows are display-only.
     */
    public class MyClaimApplyImeiAdapter extends RecyclerView.Adapter<MyClaimApplyImeiAdapter.ViewHolder> {

        ArrayList<String> arrayList;
        private Context context;
        View view;

        public MyClaimApplyImeiAdapter(Context context, ArrayList<String> array) {
            this.arrayList = array;
            this.context = context;
        }

        @NonNull
        @Override
        public MyClaimApplyImeiAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the row's layout parameters are not resolved against
            // the RecyclerView.
            view = LayoutInflater.from(context).inflate(R.layout.item_claim_imei, null);
            return new MyClaimApplyImeiAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyClaimApplyImeiAdapter.ViewHolder holder, int position) {
            // Disabling the field and hiding the scan icon turns the shared item layout into a
            // read-only row.
            holder.et_imei.setEnabled(false);
            holder.iv_scan.setVisibility(View.INVISIBLE);
            holder.et_imei.setText(arrayList.get(position));

        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows instead of throwing.
            return arrayList != null ? arrayList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * Using the position as the view type gives every row its own type, so a holder is only
         * reused for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Holds the row's IMEI field and scan icon, looked up once when the holder is created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public EditText et_imei;
            public ImageView iv_scan;

            ViewHolder(View view) {
                super(view);
                et_imei = itemView.findViewById(R.id.et_imei);
                iv_scan = itemView.findViewById(R.id.scan);

            }
        }
    }
}

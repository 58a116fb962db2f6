/*
 * Shows price-drop posts from a list of string maps and routes taps into other screens. The maps
 * carry brand, model, price_drop, date, distributor_name, description, attachment and status.
 * Tapping a row expands its details in place when it has no attachment, and otherwise opens
 * PriceDropFragmentView; the claim button opens MyClaimApplyFragment. Both screens receive the
 * row's map as the serializable argument "priceDropList" and are shown through MainActivity's
 * static context. The list is kept in a static field, so every instance reads the list given to
 * the most recent constructor.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.fragment.MyClaimApplyFragment;
import com.app.triad.redidemo.fragment.PriceDropFragmentView;
import com.app.triad.redidemo.utility.UtilityMethods;

import java.util.ArrayList;
import java.util.HashMap;

public class PriceDropAdapter extends RecyclerView.Adapter<PriceDropAdapter.ViewHolder> {

    private Context context;
    /**
     * Static and public. Each new adapter replaces it, so the list last passed in is the one every
     * instance binds from.
     */
    public static ArrayList<HashMap<String, String>> priceDropList= new ArrayList<HashMap<String, String>>();
    View view;
    int value = 0;

    public PriceDropAdapter(Context context, ArrayList<HashMap<String, String>> priceDropList) {
        PriceDropAdapter.priceDropList = priceDropList;
        this.context = context;
    }


    /**
     * One view type per position, so holders stay tied to the position they were created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public PriceDropAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        view = LayoutInflater.from(context).inflate(R.layout.item_price_drop,null);
        PriceDropAdapter.ViewHolder holder = new PriceDropAdapter.ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tv_brand_name.setText(priceDropList.get(position).get("brand"));
        holder.tv_model_name.setText(priceDropList.get(position).get("model"));
        holder.tv_price_drop.setText(UtilityMethods.currencyRupeeWithComa(priceDropList.get(position).get("price_drop")));
        holder.tv_date_price_drop.setText(priceDropList.get(position).get("date"));
        holder.tv_distri_price_drop.setText("Posted By - " + priceDropList.get(position).get("distributor_name"));
        // The description is rendered as HTML, with no base URL and UTF-8 encoding.
        holder.wb_distri_description.loadDataWithBaseURL(null, priceDropList.get(position).get("description"), "text/html", "utf-8", null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows without an attachment expand in place, while a non-empty attachment leads
                // to the detail screen instead. The click reads the map at the position captured
                // during binding.
                if (priceDropList.get(position).get("attachment").isEmpty()) {
                    // The details panel toggles between GONE and VISIBLE. In both directions, the
                    // web view is shown only when the description is non-empty.
                    if (holder.layout_distri_details.getVisibility() == View.GONE) {
                        holder.layout_distri_details.setVisibility(View.VISIBLE);
                        if (!priceDropList.get(position).get("description").isEmpty()) {
                            holder.wb_distri_description.setVisibility(View.VISIBLE);
                        } else {
                            holder.wb_distri_description.setVisibility(View.GONE);
                        }
                    } else {
                        holder.layout_distri_details.setVisibility(View.GONE);
                        if (!priceDropList.get(position).get("description").isEmpty()) {
                            holder.wb_distri_description.setVisibility(View.VISIBLE);
                        } else {
                            holder.wb_distri_description.setVisibility(View.GONE);
                        }

                    }
                } else {
                    PriceDropFragmentView priceDropFragmentView = new PriceDropFragmentView();
                    Bundle bundle = new Bundle();
                    // HashMap is Serializable, so the row's whole map can travel in the bundle
                    // under the key "priceDropList".
                    bundle.putSerializable("priceDropList", priceDropList.get(position));
                    priceDropFragmentView.setArguments(bundle);
                    ((MainActivity) MainActivity.context).replaceFragment(priceDropFragmentView, true, "PriceDropView", "PriceDropView");

                }
            }
        });

        // Builds its arguments the same way as the detail screen, under the same key, but opens
        // the claim form.
        holder.claim_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyClaimApplyFragment myClaimApplyFragment = new MyClaimApplyFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("priceDropList", priceDropList.get(position));
                myClaimApplyFragment.setArguments(bundle);
                ((MainActivity) MainActivity.context).replaceFragment(myClaimApplyFragment, true, "MyClaimApply", "MyClaimApply");
            }
        });
        // The claim area is hidden for the statuses "saved" and "settled" in any letter case and
        // shown for every other status. For example, "Pending" shows it and "SETTLED" hides it.
        if (!priceDropList.get(position).get("status").equalsIgnoreCase("saved") && !priceDropList.get(position).get("status").equalsIgnoreCase("settled"))
            holder.lp_claim_button.setVisibility(View.VISIBLE);
        else holder.lp_claim_button.setVisibility(View.GONE);


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (priceDropList != null) return priceDropList.size();
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(view), so itemView is set before these lookups.
         */
        public MyTextView tv_date_price_drop = itemView.findViewById(R.id.tv_date_price_drop);
        public MyTextView tv_price_drop = itemView.findViewById(R.id.tv_price_drop);
        public MyTextView tv_model_name = itemView.findViewById(R.id.tv_model_name);
        public MyTextView tv_brand_name = itemView.findViewById(R.id.tv_brand_name);
        ImageView com_verify = itemView.findViewById(R.id.com_verify);
        ImageView redi_verify = itemView.findViewById(R.id.redi_verify);
        public MyTextView claim_button = itemView.findViewById(R.id.claim_button);
        LinearLayout lp_claim_button = itemView.findViewById(R.id.lp);
        LinearLayout layout_distri_details = itemView.findViewById(R.id.layout_distri_details);
        public MyTextView tv_distri_price_drop = itemView.findViewById(R.id.tv_distri_price_drop);
        WebView wb_distri_description = itemView.findViewById(R.id.wb_distri_description);

        ViewHolder(final View view) {
            super(view);

        }
    }


}

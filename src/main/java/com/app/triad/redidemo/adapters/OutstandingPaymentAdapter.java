/*
 * Lists outstanding payments, one row per map, each map holding distributor_name, amount and date.
 * The list passed to the constructor is read directly on every bind, and a null list shows no
 * rows.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.utility.UtilityMethods;

import java.util.ArrayList;
import java.util.HashMap;

public class OutstandingPaymentAdapter extends RecyclerView.Adapter<OutstandingPaymentAdapter.ViewHolder> {

    private Context context;
    ArrayList<HashMap<String, String>> arrayList;
    /**
     * Last row inflated. Rows are bound through their holders, not this field.
     */
    View view;

    public OutstandingPaymentAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }


    /**
     * One view type per position, so a holder is only reused at its own position.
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
    public OutstandingPaymentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        view = LayoutInflater.from(context).inflate(R.layout.item_outstanding_payment,null);
        OutstandingPaymentAdapter.ViewHolder holder = new OutstandingPaymentAdapter.ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_distri_name.setText(arrayList.get(position).get("distributor_name"));
        // The amount string goes through UtilityMethods.currencyRupeeWithComa before display. The
        // name and date are shown as stored.
        holder.oustanding_amount.setText(UtilityMethods.currencyRupeeWithComa(arrayList.get(position).get("amount")));
        holder.date_tv_outstanding.setText(" " + arrayList.get(position).get("date") );
    }

    @Override
    public int getItemCount() {
        if (arrayList !=null) return arrayList.size();
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These lookups run after super(view) has set itemView, since field initializers follow
         * the super call.
         */
        MyTextView tv_distri_name = itemView.findViewById(R.id.tv_distri_name);
        MyTextView oustanding_amount = itemView.findViewById(R.id.oustanding_amount);
        MyTextView date_tv_outstanding = itemView.findViewById(R.id.date_tv_outstanding);


        ViewHolder(View view) {
            super(view);

        }

    }

}

/*
 * Lists allocated orders in a RecyclerView, showing the distributor, the allocation id in
 * brackets, a rupee amount, a date and a status with a coloured dot. The list lives in a static
 * field that every constructor call overwrites, so all instances and any other reader share the
 * list passed most recently.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.utility.UtilityMethods;

import java.util.ArrayList;
import java.util.HashMap;

public class AllocatedOrdersAdapter extends RecyclerView.Adapter<AllocatedOrdersAdapter.ViewHolder>{

    /**
     * Static and public, so another class can read or replace it, and building a new adapter also
     * changes what existing ones show.
     */
    public static ArrayList<HashMap<String, String>> allocatedOrdersList = new ArrayList<>();

    private Context context;

    int value;

    public AllocatedOrdersAdapter(Context context, ArrayList<HashMap<String, String>> allocatedOrdersList) {
        AllocatedOrdersAdapter.allocatedOrdersList = allocatedOrdersList;
        this.context = context;
    }

    @Override
    public AllocatedOrdersAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_allocated_ordes, null);
        final AllocatedOrdersAdapter.ViewHolder holder = new AllocatedOrdersAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AllocatedOrdersAdapter.ViewHolder holder, int i) {
        holder.tv_distributor_name.setText(allocatedOrdersList.get(i).get("distributor_name"));
        // The id is wrapped in brackets; for example, "A12" shows as "(A12)".
        holder.tv_allocation_id.setText("(" + allocatedOrdersList.get(i).get("allocation_id") + ")");
        holder.tv_allocation_amount.setText(UtilityMethods.currencyRupeeWithComa(allocatedOrdersList.get(i).get("amount")));
        holder.tv_allocation_date.setText(allocatedOrdersList.get(i).get("date"));
        // status must be present, because equalsIgnoreCase on a missing value throws
        // NullPointerException. Rejected or Cancelled, in any letter case, shows the status text
        // with a red dot.
        if (allocatedOrdersList.get(i).get("status").equalsIgnoreCase("Rejected") || allocatedOrdersList.get(i).get("status").equalsIgnoreCase("Cancelled")){
            holder.status.setText(allocatedOrdersList.get(i).get("status"));
            holder.dot.setImageResource(R.drawable.circle_red);
        }else if (allocatedOrdersList.get(i).get("status").equalsIgnoreCase("Processed")){
            holder.status.setText(allocatedOrdersList.get(i).get("status"));
            holder.dot.setImageResource(R.drawable.circle_green);
        }else {
            // Any other status, including an empty one, ends up showing the text Pending with a
            // yellow dot, because the second setText overwrites the first.
            holder.status.setText(allocatedOrdersList.get(i).get("status"));
            holder.status.setText("Pending");
            holder.dot.setImageResource(R.drawable.circle_yellow);
        }
    }

    @Override
    public int getItemCount() {
        return (allocatedOrdersList != null ? allocatedOrdersList.size() : 0);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are recycled only into the position they were
        // made for.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * itemView is set by super(view) before these initializers run, so the lookups find the
         * inflated row's children.
         */
        public MyTextView tv_distributor_name = itemView.findViewById(R.id.tv_distributor_name);
        public MyTextView tv_allocation_id = itemView.findViewById(R.id.tv_allocation_id);
        public MyTextView tv_allocation_amount = itemView.findViewById(R.id.tv_allocation_amount);
        public MyTextView tv_allocation_date = itemView.findViewById(R.id.tv_allocation_date);
        ImageView dot = itemView.findViewById(R.id.dot);
        public MyTextView status = itemView.findViewById(R.id.status);

        ViewHolder(View view) {
            super(view);
        }
    }


}

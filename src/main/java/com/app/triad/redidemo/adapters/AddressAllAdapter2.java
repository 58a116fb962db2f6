/*
 * Shows the same address rows as a RecyclerView list, with the contact person's name in place of
 * the shop name. Each map becomes a row with a comma-joined address, an optional label, a mobile
 * number and a colour from a twelve-step cycle by position. onCreateViewHolder inflates
 * item_address_all into the adapter's view field, and ViewHolder reads its child views from that
 * field, so the inflation must come first. A tap passes the row's map to AddressEditFragment
 * through the static MainActivity.context, which also supplies the colours.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.fragment.AddressEditFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class AddressAllAdapter2 extends
        RecyclerView.Adapter<AddressAllAdapter2.ViewHolder> {
    private Context context;
    /**
     * Replaced by the constructor's list, which is held by reference; a null list gives a count of
     * 0.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();

    /**
     * Last inflated row, read by ViewHolder's field initializers and reassigned on every
     * onCreateViewHolder call.
     */
    View view;

    public AddressAllAdapter2(Context context, ArrayList<HashMap<String, String>> arrayList) {
        this.arrayList = arrayList;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Must be assigned before the ViewHolder is built, because its field initializers run
        // after super(view) and look up children in this field, not in the constructor argument.
        view = LayoutInflater.from(context).inflate(R.layout.item_address_all, null);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Shows contact_person_name, where the ListView adapter shows shop_name.
        holder.name.setText(arrayList.get(position).get("contact_person_name"));
        // Joined as address, landmark, city, state and pincode with ", " between them; a missing
        // key appears as the text null.
        holder.address.setText(arrayList.get(position).get("address") + ", "
                + arrayList.get(position).get("landmark") + ", "
                + arrayList.get(position).get("city") + ", "
                + arrayList.get(position).get("state") + ", "
                + arrayList.get(position).get("pincode"));

        // address_name must be present, or isEmpty throws NullPointerException. An empty label
        // collapses the mode view with GONE, and a non-empty one makes it VISIBLE again on a
        // reused holder.
        if (!arrayList.get(position).get("address_name").isEmpty()) {
            holder.mode.setText(arrayList.get(position).get("address_name"));
            holder.mode.setVisibility(View.VISIBLE);
        } else {
            holder.mode.setVisibility(View.GONE);
        }

        holder.mobile.setText(arrayList.get(position).get("contact_mobile"));
        // Set on each bind so the captured position matches the row now shown. The map is passed
        // whole as a Serializable under "address".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressEditFragment fragment = new AddressEditFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", arrayList.get(position));
                fragment.setArguments(bundle);
                ((MainActivity) MainActivity.context).replaceFragment(fragment, true, "AddressEdit", "AddressEdit");
            }
        });
        // position % 12 picks the colour; for example, position 25 gives 1, which is orange. The
        // name text and the colour strip always match.
        switch (position % 12) {
            case 0:
                holder.name.setTextColor(MainActivity.context.getResources().getColor(R.color.LinkedIn));
                holder.color_img.setBackgroundColor(MainActivity.context.getResources().getColor(R.color.LinkedIn));
                break;
            case 1:
                holder.name.setTextColor(MainActivity.context.getResources().getColor(R.color.orange));
                holder.color_img.setBackgroundColor(MainActivity.context.getResources().getColor(R.color.orange));
                break;
            case 2:
                holder.name.setTextColor(MainActivity.context.getResources().getColor(R.color.red));
                holder.color_img.setBackgroundColor(MainActivity.context.getResources().getColor(R.color.red));
                break;
            case 3:
                holder.name.setTextColor(MainActivity.context.getResources().getColor(R.color.blue));
                holder.color_img.setBackgroundColor(MainActivity.context.getResources().getColor(R.color.blue));
                break;
            case 4:
                holder.name.setTextColor(MainActivity.context.getResources().getColor(R.color.colorPrimary));
                holder.color_img.setBackgroundColor(MainActivity.context.getResources().getColor(R.color.colorPrimary));
                break;
            case 5:
                holder.name.setTextColor(MainActivity.context.getResources().getColor(R.color.chat_green));
                holder.color_img.setBackgroundColor(MainActivity.context.getResources().getColor(R.color.chat_green));
                break;
            case 6:
                holder.name.setTextColor(MainActivity.context.getResources().getColor(R.color.fab_color_2_muted));
                holder.color_img.setBackgroundColor(MainActivity.context.getResources().getColor(R.color.fab_color_2_muted));
                break;
            case 7:
                holder.name.setTextColor(MainActivity.context.getResources().getColor(R.color.theme_500));
                holder.color_img.setBackgroundColor(MainActivity.context.getResources().getColor(R.color.theme_500));
                break;
            case 8:
                holder.name.setTextColor(MainActivity.context.getResources().getColor(R.color.accent_A100));
                holder.color_img.setBackgroundColor(MainActivity.context.getResources().getColor(R.color.accent_A100));
                break;
            case 9:
                holder.name.setTextColor(MainActivity.context.getResources().getColor(R.color.Fern));
                holder.color_img.setBackgroundColor(MainActivity.context.getResources().getColor(R.color.Fern));
                break;
            case 10:
                holder.name.setTextColor(MainActivity.context.getResources().getColor(R.color.metal));
                holder.color_img.setBackgroundColor(MainActivity.context.getResources().getColor(R.color.metal));
                break;
            case 11:
                holder.name.setTextColor(MainActivity.context.getResources().getColor(R.color.light_brown));
                holder.color_img.setBackgroundColor(MainActivity.context.getResources().getColor(R.color.light_brown));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list on screen instead of a NullPointerException.
        return (arrayList != null ? arrayList.size() : 0);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only at the position
        // it was created for, and a new row is inflated for each position not yet seen.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MyTextView name = view.findViewById(R.id.name);
        MyTextView address = view.findViewById(R.id.address);
        MyTextView mobile = view.findViewById(R.id.mobile);
        MyTextView mode = view.findViewById(R.id.mode);
        ImageView color_img = view.findViewById(R.id.color_img);

        ViewHolder(View view) {
            super(view);

        }
    }
}

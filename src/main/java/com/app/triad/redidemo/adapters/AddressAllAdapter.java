/*
 * Backs a ListView of saved addresses, where each row is a map of string fields shown as shop
 * name, a comma-joined address, an optional label and a mobile number. getView inflates a row
 * once, stores its child views in a ViewHolder on the view tag, and rebinds them on every call.
 * Tapping a row opens AddressEditFragment through MainActivity, with that row's map in the
 * fragment's arguments. The name and a colour strip take one of twelve colours chosen by position,
 * and all inflation, resources and navigation go through the static MainActivity.context.
 */
package com.app.triad.redidemo.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.fragment.AddressEditFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class AddressAllAdapter extends BaseAdapter {

    /**
     * Rows as field-name-to-value maps. The list is held by reference, so changes the caller makes
     * to it appear after notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, String>> arrayList;


    public AddressAllAdapter(ArrayList<HashMap<String, String>> arrayList, View.OnClickListener clickListener) {
    }

    public AddressAllAdapter(ArrayList<HashMap<String, String>> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        // Gives the same result as arrayList.size() in every case, because a size is never
        // negative; an empty list gives 0.
        if (arrayList.size() <= 0)
            return 0;
        else
            return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // The item handed back is the boxed position, not the row's map.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no recycled row, so item_address_all is inflated and its
        // child lookups are kept in a ViewHolder on the tag. Otherwise the holder already on the
        // tag is reused.
        if (view == null) {
            view = LayoutInflater.from(MainActivity.context).inflate(R.layout.item_address_all, null, false);
            holder = new ViewHolder();
            holder.name = view.findViewById(R.id.name);
            holder.address = view.findViewById(R.id.address);
            holder.mobile = view.findViewById(R.id.mobile);
            holder.mode = view.findViewById(R.id.mode);
            holder.color_img = view.findViewById(R.id.color_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

            holder.name.setText(arrayList.get(position).get("shop_name"));
            // The five parts are joined with ", " in fixed order. For example, address "12 Main
            // Rd", landmark "Near Park", city "Pune", state "MH" and pincode "411001" give "12
            // Main Rd, Near Park, Pune, MH, 411001". A missing key is concatenated as the text
            // null.
            holder.address.setText(arrayList.get(position).get("address") + ", "
                    + arrayList.get(position).get("landmark") + ", "
                    + arrayList.get(position).get("city") + ", "
                    + arrayList.get(position).get("state") + ", "
                    + arrayList.get(position).get("pincode"));

            // address_name must be present, because isEmpty on a missing value throws
            // NullPointerException. An empty label hides the mode view with GONE so it takes no
            // space, and a non-empty one makes a reused row's label VISIBLE again.
            if (!arrayList.get(position).get("address_name").isEmpty()){
                holder.mode.setText(arrayList.get(position).get("address_name"));
                holder.mode.setVisibility(View.VISIBLE);
            }else {
                holder.mode.setVisibility(View.GONE);
            }

            holder.mobile.setText(arrayList.get(position).get("contact_mobile"));
            // The listener is replaced on every bind, so it opens the address at the current
            // position rather than the one the view was first inflated for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddressEditFragment fragment = new AddressEditFragment();
                    Bundle bundle = new Bundle();
                    // The whole row map is passed as a Serializable under "address" for
                    // AddressEditFragment to read.
                    bundle.putSerializable("address", arrayList.get(position));
                    fragment.setArguments(bundle);
                    ((MainActivity) MainActivity.context).replaceFragment(fragment, true, "AddressEdit", "AddressEdit");
                }
            });
            // The colour repeats every twelve rows: position 13 gives 13 % 12 = 1, which is
            // orange. Every remainder from 0 to 11 has a case, and the name text and the color_img
            // strip always get the same colour.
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
        return view;
    }
    public interface AdapterCallback {
        void onItemClicked(int position);
    }
    /**
     * Child views looked up once per inflated row and reused on each rebind through the view tag.
     */
    class ViewHolder {
        MyTextView name;
        MyTextView address;
        MyTextView mode;
        MyTextView mobile;
        ImageView color_img;
    }
}

/*
 * Shows saved addresses in a ListView, one row per map, with name, formatted address and phone.
 * Rows are inflated with the static MainActivity.context and recycled through a ViewHolder in the
 * view tag. Each row's more icon opens a popup with the edit_del_menu items.
 */
package com.app.triad.redidemo.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ManageAddressAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, String>> arrayList;


    public ManageAddressAdapter(ArrayList<HashMap<String, String>> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        int count = 0;
        // Returns the list size, which is 0 for an empty list; a null list throws.
        if (arrayList.size() > 0) {
            count = arrayList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the address map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // MainActivity.context must be set before the list first draws. With a null root, the
            // layout's own root params are not applied.
            convertView = LayoutInflater.from(MainActivity.context).inflate(R.layout.saved_addresses_listview_item, null, false);
            holder = new ViewHolder();

            holder.name=convertView.findViewById(R.id.name);
            holder.address=convertView.findViewById(R.id.address);
            holder.mobile=convertView.findViewById(R.id.mobile);
            holder.mode=convertView.findViewById(R.id.mode);
            holder.more=convertView.findViewById(R.id.more);
            // Set only when the row view is created, because the popup does not depend on which
            // address the row shows.
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popupMenu=new PopupMenu(MainActivity.context,v);
                    popupMenu.getMenuInflater().inflate(R.menu.edit_del_menu,popupMenu.getMenu());
                    popupMenu.show();
                }
            });
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();

        // fname and lname are joined with no separator, so values A and B show as AB.
        holder.name.setText(arrayList.get(position).get("fname")+arrayList.get(position).get("lname"));
        // The format is address,city(state) - pincode, so values A, B, C and D show as A,B(C) - D.
        // A missing key prints as null.
        holder.address.setText(arrayList.get(position).get("address")+","+arrayList.get(position).get("city")+"("+arrayList.get(position).get("state")+") - "+arrayList.get(position).get("pincode"));
        holder.mobile.setText(arrayList.get(position).get("phone"));

        return convertView;
    }

    class ViewHolder{

        MyTextView name,address,mobile,mode;
        ImageView more;

    }


}

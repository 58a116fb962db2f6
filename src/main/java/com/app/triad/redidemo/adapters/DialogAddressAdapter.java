/*
 * Fills the rows of an address list from maps, showing the shop name, an address line joined from
 * its parts, the address label and the contact mobile number. Rows are reused through a holder
 * saved in each view's tag.
 */
package com.app.triad.redidemo.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogAddressAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, String>> arrayList;
    public DialogAddressAdapter(ArrayList<HashMap<String, String>> arrayList, View.OnClickListener listener) {


    }
    /**
     * Keeps the caller's list reference; getCount and getView read it directly.
     */
    public DialogAddressAdapter(ArrayList<HashMap<String, String>> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {

        // A list size is never negative, so both branches return the list size.
        if(arrayList.size()<=0){
            return 0;
        }else {
            return arrayList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Integer rather than the address map, so callers must
        // index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            // Inflated with a null parent, so the root layout parameters from the XML are not
            // applied to the row.
            convertView=LayoutInflater.from(MainActivity.context).inflate(R.layout.dialog_address_tem,null,false);
            holder=new ViewHolder();
            holder.name=convertView.findViewById(R.id.name);
            holder.address=convertView.findViewById(R.id.address);
            holder.mobile=convertView.findViewById(R.id.mobile);
            holder.mode=convertView.findViewById(R.id.mode);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        holder.name.setText(arrayList.get(position).get("shop_name"));
        // Joins the parts with bare commas and no spaces, for example "12 Main Rd,Near
        // Park,Pune,MH,411001"; a missing key shows as the text "null" in its place.
        String Address=arrayList.get(position).get("address")+","+arrayList.get(position).get("landmark")+","+arrayList.get(position).get("city")
                +","+arrayList.get(position).get("state")+","+arrayList.get(position).get("pincode");

        holder.address.setText(Address);
        holder.mode.setText(arrayList.get(position).get("address_name"));
        holder.mobile.setText(arrayList.get(position).get("contact_mobile"));
        return convertView;
    }

    /**
     * Callback type that receives a clicked index.
     */
    public interface AdapterCallback {
        void onItemClicked(int group);
    }
    class ViewHolder{
        MyTextView name,address,mobile,mode;
    }
}

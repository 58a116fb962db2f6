/*
 * Backs a ListView of past order items, filling each row from a map with product name, status,
 * quantity, net price and an image URL loaded by Glide. Rows are reused through convertView, with
 * a ViewHolder kept as the view's tag, so view lookups run once per inflated row. Tapping a row's
 * info area copies the item's fields into a Bundle. MainActivity then replaces the current screen
 * with an OrderItemInfoFragment that receives those arguments. MainActivity.context and
 * MainActivity.applicationContext must be set before the list is shown, and MainActivity.context
 * must be a MainActivity instance for the click to work.
 */
package com.app.triad.redidemo.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.fragment.OrderItemInfoFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderHistoryAdapter  extends BaseAdapter {




    /**
     * Each map holds one order item, keyed by names such as product_name, status, quantity,
     * net_price and image.
     */
    private ArrayList<HashMap<String,String>> arrayList;

    public OrderHistoryAdapter(ArrayList<HashMap<String,String>> arrayList) {

        this.arrayList=arrayList;
    }

    @Override
    public int getCount() {
        if (arrayList.size()>0) {
            return arrayList.size();
        }else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(final int position,View convertView, ViewGroup parent) {

        View view = convertView;
        final ViewHolder holder;

        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // views are looked up once.
        if(view == null)
        {
            view = LayoutInflater.from(MainActivity.context).inflate(R.layout.order_history_item, null, false);

            holder = new ViewHolder();

            holder.product_name=(MyTextView)view.findViewById(R.id.product_name);
            holder.status=(MyTextView)view.findViewById(R.id.status);
            holder.refund_status=(MyTextView)view.findViewById(R.id.refund_status);
            holder.refund_desc=(MyTextView)view.findViewById(R.id.refund_desc);
            holder.ratingBar=(RatingBar) view.findViewById(R.id.myRatingBar);
            holder.imageView=(ImageView)view.findViewById(R.id.image);
            holder.info_rl=(RelativeLayout) view.findViewById(R.id.info_rl);
            holder.quantity=(MyTextView) view.findViewById(R.id.quantity);
            holder.net_price=(MyTextView)view.findViewById(R.id.net_price);

            // Storing the holder in the tag lets later calls with this view skip findViewById.
            view.setTag(holder);
        }
        else
        {
            holder =  (ViewHolder) view.getTag();
        }

        // Bind on every call so recycled rows show the item at this position
        holder.product_name.setText(arrayList.get(position).get("product_name"));
        holder.status.setText(arrayList.get(position).get("status"));
        holder.refund_status.setText(arrayList.get(position).get(""));
        holder.refund_desc.setText(arrayList.get(position).get(""));

        // The quantity is shown with a fixed "Quantity : " prefix, so a value of 2 reads "Quantity
        // : 2".
        holder.quantity.setText("Quantity : "+arrayList.get(position).get("quantity"));
        holder.net_price.setText(arrayList.get(position).get("net_price"));


        // Glide is given the application context, so the image request follows the application's
        // lifecycle rather than any one screen's.
        Glide.with(MainActivity.applicationContext)
                .load(arrayList.get(position).get("image"))
                .into(holder.imageView);


        // A new listener is set on every call, replacing the one from the row's previous position
        // and capturing this call's position.
        holder.info_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle=new Bundle();
                bundle.putString("tax_price",arrayList.get(position).get("tax_price"));
                bundle.putString("price",arrayList.get(position).get("price"));
                bundle.putString("del_price",arrayList.get(position).get("del_price"));
                bundle.putString("net_price",arrayList.get(position).get("net_price"));
                bundle.putString("quantity",arrayList.get(position).get("quantity"));
                bundle.putString("product_name",arrayList.get(position).get("product_name"));
                bundle.putString("returnAvailable",arrayList.get(position).get("returnAvailable"));
                bundle.putString("desc",arrayList.get(position).get("desc"));
                bundle.putString("image",arrayList.get(position).get("image"));
                bundle.putString("person_name",arrayList.get(position).get("person_name"));
                bundle.putString("person_phone",arrayList.get(position).get("person_phone"));
                bundle.putString("person_address",arrayList.get(position).get("person_address"));
                // address_mode is always "Home", and index carries the row position as a string,
                // for example "3".
                bundle.putString("address_mode","Home");
                bundle.putString("index",String.valueOf(position));
                bundle.putString("seller_name",arrayList.get(position).get("seller_name"));


                // The fragment receives the bundle as its arguments before
                // MainActivity.replaceFragment shows it.
                OrderItemInfoFragment fragment = new OrderItemInfoFragment();
                fragment.setArguments(bundle);
                ((MainActivity) MainActivity.context).replaceFragment(fragment, true, "order item info", "order item info");

            }
        });


        return view;
    }


    /**
     * Holds the row's views found at inflation, reused for every later position the row displays.
     */
    class ViewHolder
    {

        MyTextView product_name,status,refund_status,refund_desc,quantity,net_price;
        RatingBar ratingBar;
        ImageView imageView;
        RelativeLayout info_rl;

    }


}

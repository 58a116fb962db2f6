/*
 * Shows each cart entry, a map of string fields, as a list row with an image, price, title,
 * distributor, sale badge, quantity button and delete button, and keeps the cart totals shown by
 * CartFragment up to date. Each bind, delete and quantity change walks the whole of
 * MainActivity.cartList. It sums bestPrice times quantity into CartFragment.subTotal and sums
 * quantity into CartFragment.subTotal_head, both held as decimal strings, then writes them into
 * the fragment's static text views. Deletes and quantity edits change MainActivity.cartList in
 * place, save the entire list as JSON under the "cart" key of the default shared preferences, and
 * call notifyDataSetChanged so the rows are rebound.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.triad.redidemo.Dialog.DialogEnterQuantity;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.fragment.CartFragment;
import com.app.triad.redidemo.interfaces.AdapterCommand;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class CartAdapter extends BaseAdapter{

    /**
     * Used only for new rows in getView; recycled rows skip inflation.
     */
    private  LayoutInflater inflater;
    /**
     * Rows shown by the adapter; getCount and getItem read it, while totals, deletes and edits
     * work on MainActivity.cartList.
     */
    private  ArrayList<HashMap<String, String>> objects;
    /**
     * Layout resource inflated for each new row.
     */
    private  int resources;
    private  AdapterCommand listener;
    private  String tag = "";

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list show up in getCount and getItem. A resources value of 0 selects
     * R.layout.item_cart_items.
     */
    public CartAdapter(Context context, ArrayList<HashMap<String, String>> objects, int resources,
                       AdapterCommand listener) {
        // Only when a listener is passed is one stored, and what is stored is the context cast to
        // AdapterCommand, so the context must implement that interface or the cast throws
        // ClassCastException.
        if (listener != null) this.listener = (AdapterCommand) context;
        if (resources != 0) this.resources = resources;
        else this.resources = R.layout.item_cart_items;
        this.objects = objects;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Same setup as the four-argument constructor, plus a tag string kept in the tag field.
     */
    public CartAdapter(Context context, ArrayList<HashMap<String, String>> objects, int resources,
                       AdapterCommand listener, String tag) {
        if (listener != null) this.listener = (AdapterCommand) context;
        this.tag = tag;
        if (resources != 0) this.resources = resources;
        else this.resources = R.layout.item_cart_items;
        this.objects = objects;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so an id moves to another entry after a removal.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflating and looking up child views happens only for a brand-new row; a recycled row
        // gets back the holder saved in its tag, which avoids repeated findViewById calls while
        // scrolling.
        if(convertView==null){
            convertView = inflater.inflate(resources, parent, false);
            holder = new ViewHolder();


            holder.col1 = (ImageView) convertView.findViewById(R.id.col1);
            holder.title = (MyTextView) convertView.findViewById(R.id.title);
            holder.price = convertView.findViewById(R.id.price);
            holder.distributor_name = convertView.findViewById(R.id.distributor_name);
            holder.in_stock = convertView.findViewById(R.id.in_stock);
            holder.sale = convertView.findViewById(R.id.sale);
            holder.bt_delete_product = convertView.findViewById(R.id.bt_delete_product);
            holder.bt_qty = convertView.findViewById(R.id.bt_qty);
            convertView.setTag(holder);
        }else holder = (ViewHolder) convertView.getTag();
        // A position past the end of the list is not bound, and that row keeps whatever its
        // recycled view last showed.
        if (objects.size() > position) {
            final HashMap<String, String> mHashMap = (HashMap<String, String>) getItem(position);

            // Glide loads the "image" value into the row, using the application-wide context
            // rather than the row's own.
            Glide.with(MainActivity.applicationContext).load(mHashMap.get("image")).into(holder.col1);



            holder.price.setText("\u20B9" +mHashMap.get("bestPrice"));
            holder.title.setText(mHashMap.get("sub_category_name"));
            holder.distributor_name.setText("by "+mHashMap.get("distributor_name"));
            // Objects.equals tolerates a missing "onOffer" key; any value other than exactly "yes"
            // hides the sale badge.
            if(Objects.equals(mHashMap.get("onOffer"), "yes")){
                holder.sale.setVisibility(View.VISIBLE);
            }else {
                holder.sale.setVisibility(View.GONE);
            }


            holder.in_stock.setText("In stock");
           // With a stored quantity the button shows it; otherwise the button shows
           // minimum_quantity. Both branches then run the same total calculation over
           // MainActivity.cartList.
           if (mHashMap.get("quantity")!=null){
               holder.bt_qty.setText(mHashMap.get("quantity"));
               // Totals restart from "0" and are rebuilt over every cart entry, not only this row.
               // Example: entries (bestPrice 50, quantity 2) and (bestPrice 120, quantity 1) give
               // subTotal 50*2 + 120*1 = 220 and subTotal_head 3. Every entry needs numeric
               // bestPrice and quantity values; a missing one makes requireNonNull throw
               // NullPointerException, and a non-numeric one makes parseInt throw
               // NumberFormatException.
               CartFragment.subTotal="0";
               CartFragment.subTotal_head="0";
               for (int j = 0; j < MainActivity.cartList.size(); j++) {
                   CartFragment.subTotal = String.valueOf(Integer.parseInt(CartFragment.subTotal) +
                           (Integer.parseInt(Objects.requireNonNull(MainActivity.cartList.get(j).get("bestPrice"))) *Integer.parseInt(Objects.requireNonNull(MainActivity.cartList.get(j).get("quantity")))));

                   CartFragment.subTotal_head = String.valueOf(Integer.parseInt(CartFragment.subTotal_head) +
                                   Integer.parseInt(Objects.requireNonNull(MainActivity.cartList.get(j).get("quantity"))));
               }

                   // The count string is compared with "1" to choose the singular wording; any
                   // other count, including "0", takes the plural form.
                   if (CartFragment.subTotal_head.equals("1")) {
                       CartFragment.cart_subtotal_head.setText("Cart Subtotal (1 item): ");
                   } else {
                       CartFragment.cart_subtotal_head.setText("Cart Subtotal (" + CartFragment.subTotal_head + " items): ");
                   }

               CartFragment.cart_subtotal.setText("\u20B9"+CartFragment.subTotal);

           }else {
               // The row shows minimum_quantity here, but the loop below still reads each entry's
               // "quantity", so cart entries must carry that key even when this row's map does
               // not.
               holder.bt_qty.setText(mHashMap.get("minimum_quantity"));
               CartFragment.subTotal="0";
               CartFragment.subTotal_head="0";
               for (int j = 0; j < MainActivity.cartList.size(); j++) {
                   CartFragment.subTotal = String.valueOf(Integer.parseInt(CartFragment.subTotal) +
                           (Integer.parseInt(Objects.requireNonNull(MainActivity.cartList.get(j).get("bestPrice"))) *Integer.parseInt(Objects.requireNonNull(MainActivity.cartList.get(j).get("quantity")))));

                   CartFragment.subTotal_head = String.valueOf(Integer.parseInt(CartFragment.subTotal_head) +
                           Integer.parseInt(Objects.requireNonNull(MainActivity.cartList.get(j).get("quantity"))));
               }

                   if (CartFragment.subTotal_head.equals("1")) {
                       CartFragment.cart_subtotal_head.setText("Cart Subtotal (1 item): ");
                   } else {
                       CartFragment.cart_subtotal_head.setText("Cart Subtotal (" + CartFragment.subTotal_head + " items): ");
                   }

               CartFragment.cart_subtotal.setText("\u20B9"+CartFragment.subTotal);
           }
           
           // A new listener is attached on every bind, replacing the one a recycled button had
           // from its earlier position.
           holder.bt_delete_product.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // Removes the entry at the position captured when this row was bound, from the
                   // shared MainActivity.cartList.
                   MainActivity.cartList.remove(position);
                   notifyDataSetChanged();

                   // Saves the whole remaining list as JSON under "cart"; apply writes in the
                   // background without blocking the click.
                   SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MainActivity.context);
                   Gson gson = new Gson();
                   String stored_list = gson.toJson(MainActivity.cartList);
                   settings.edit().putString("cart", stored_list).apply();

                   CartFragment.subTotal="0";
                   CartFragment.subTotal_head="0";
                   // Totals are recomputed from the shortened list, using the same sum as in
                   // getView.
                   if (MainActivity.cartList != null) {
                       for (int j = 0; j < MainActivity.cartList.size(); j++) {
                           CartFragment.subTotal = String.valueOf(Integer.parseInt(CartFragment.subTotal) +
                                   Integer.parseInt(Objects.requireNonNull(MainActivity.cartList.get(j).get("bestPrice")))*Integer.parseInt(Objects.requireNonNull(MainActivity.cartList.get(j).get("quantity"))));

                           CartFragment.subTotal_head = String.valueOf(Integer.parseInt(CartFragment.subTotal_head) +
                                   Integer.parseInt(Objects.requireNonNull(MainActivity.cartList.get(j).get("quantity"))));
                       }

                       if (CartFragment.subTotal_head.equals("1")) {
                           CartFragment.cart_subtotal_head.setText("Cart Subtotal (1 item): ");
                       } else {
                           CartFragment.cart_subtotal_head.setText("Cart Subtotal (" + CartFragment.subTotal_head + " items): ");
                       }
                       // A non-empty cart keeps the filled cart icon. An empty cart switches to
                       // the empty icon, shows a toast, and pops the back stack, which closes the
                       // cart screen.
                       if(MainActivity.cartList.size()!=0){
                           MainActivity.iv_cart.setImageResource(R.drawable.cart_fill);
                       }else {
                           MainActivity.iv_cart.setImageResource(R.drawable.cart_empty);
                           Toast.makeText(MainActivity.context,"Oops..! Cart is empty now.", Toast.LENGTH_LONG).show();
                          ((MainActivity)MainActivity.context).getSupportFragmentManager().popBackStack();
                       }
                       CartFragment.cart_subtotal.setText("\u20B9"+CartFragment.subTotal);
                   }else {
                       // Runs only when MainActivity.cartList is null.
                       MainActivity.iv_cart.setImageResource(R.drawable.cart_empty);
                       Toast.makeText(MainActivity.context,"Oops..! Cart is empty now.", Toast.LENGTH_LONG).show();
                       ((MainActivity)MainActivity.context).getSupportFragmentManager().popBackStack();
                   }

               }
           });

           // Opens the quantity dialog, passing this row's minimum and current quantity values.
           holder.bt_qty.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // The dialog is given this row's map values; the new value is later written
                   // into MainActivity.cartList at the captured position.
                   final DialogEnterQuantity dialogEnterQuantity=new DialogEnterQuantity(MainActivity.context,R.style.Theme_AppCompat_DayNight_Dialog_MinWidth, mHashMap.get("minimum_quantity"),mHashMap.get("quantity"));
                   dialogEnterQuantity.show();

                   // The done button's handler is set after show(), so the bt_done and et_qty
                   // fields must already exist once the dialog is shown.
                   dialogEnterQuantity.bt_done.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {

                           // Empty input does nothing and leaves the dialog open.
                           if(!  dialogEnterQuantity.et_qty.getText().toString().isEmpty()) {
                               // Input is accepted only when it parses as an int and is at least
                               // the dialog's minimum_quantity. Example: with minimum 5, entering
                               // 3 leaves the dialog open and 7 is applied. The fitsInt check runs
                               // first, so text like "abc" or "99999999999" is rejected before the
                               // second parseInt could throw.
                               if (fitsInt(dialogEnterQuantity.et_qty.getText().toString()) && Integer.parseInt(dialogEnterQuantity.et_qty.getText().toString()) >= Integer.parseInt(dialogEnterQuantity.minimum_quantity)) {
                                   holder.bt_qty.setText(dialogEnterQuantity.et_qty.getText().toString());
                                   // Builds a replacement entry by copying the listed keys from
                                   // the current cart entry, with quantity taken from the button's
                                   // new text. Keys not listed here are not carried over.
                                   HashMap<String, String> mHashMap1;
                                   mHashMap1 = new HashMap<>();
                                   mHashMap1.put("product_id", MainActivity.cartList.get(position).get("product_id"));
                                   mHashMap1.put("product_name", MainActivity.cartList.get(position).get("product_name"));
                                   mHashMap1.put("category_id", MainActivity.cartList.get(position).get("category_id"));
                                   mHashMap1.put("image", MainActivity.cartList.get(position).get("image"));
                                   mHashMap1.put("category_name", MainActivity.cartList.get(position).get("category_name"));
                                   mHashMap1.put("sub_category_id", MainActivity.cartList.get(position).get("sub_category_id"));
                                   mHashMap1.put("sub_category_name", MainActivity.cartList.get(position).get("sub_category_name"));
                                   mHashMap1.put("brandName", MainActivity.cartList.get(position).get("brandName"));
                                   mHashMap1.put("bestPrice", MainActivity.cartList.get(position).get("bestPrice"));
                                   mHashMap1.put("onOffer", MainActivity.cartList.get(position).get("onOffer"));
                                   mHashMap1.put("ratingStars", MainActivity.cartList.get(position).get("ratingStars"));
                                   mHashMap1.put("returnAvailable", MainActivity.cartList.get(position).get("returnAvailable"));
                                   mHashMap1.put("short_desc", MainActivity.cartList.get(position).get("short_desc"));
                                   mHashMap1.put("long_desc", MainActivity.cartList.get(position).get("long_desc"));
                                   mHashMap1.put("sellers", MainActivity.cartList.get(position).get("sellers"));
                                   mHashMap1.put("distributor_name", MainActivity.cartList.get(position).get("distributor_name"));
                                   mHashMap1.put("seller_ratings", MainActivity.cartList.get(position).get("seller_ratings"));
                                   mHashMap1.put("rating_seller", MainActivity.cartList.get(position).get("rating_seller"));
                                   mHashMap1.put("minimum_quantity", MainActivity.cartList.get(position).get("minimum_quantity"));
                                   mHashMap1.put("quantity", holder.bt_qty.getText().toString());

                                   // Replaces the entry at the same index, so the cart order stays
                                   // the same.
                                   MainActivity.cartList.set(position, mHashMap1);
                                   notifyDataSetChanged();

                                   SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MainActivity.context);
                                   Gson gson = new Gson();
                                   String stored_list = gson.toJson(MainActivity.cartList);
                                   settings.edit().putString("cart", stored_list).apply();

                                   // Totals are rebuilt the same way as in getView, now with the
                                   // new quantity.
                                   if (MainActivity.cartList != null) {
                                       CartFragment.subTotal = "0";
                                       CartFragment.subTotal_head = "0";

                                       for (int j = 0; j < MainActivity.cartList.size(); j++) {
                                           CartFragment.subTotal = String.valueOf(Integer.parseInt(CartFragment.subTotal) +
                                                   Integer.parseInt(Objects.requireNonNull(MainActivity.cartList.get(j).get("bestPrice"))) * Integer.parseInt(Objects.requireNonNull(MainActivity.cartList.get(j).get("quantity"))));

                                           CartFragment.subTotal_head = String.valueOf(Integer.parseInt(CartFragment.subTotal_head) +
                                                   Integer.parseInt(Objects.requireNonNull(MainActivity.cartList.get(j).get("quantity"))));
                                       }

                                       if (CartFragment.subTotal_head.equals("1")) {
                                           CartFragment.cart_subtotal_head.setText("Cart Subtotal (1 item): ");
                                       } else {
                                           CartFragment.cart_subtotal_head.setText("Cart Subtotal (" + CartFragment.subTotal_head + " items): ");
                                       }


                                       CartFragment.cart_subtotal.setText("\u20B9" + CartFragment.subTotal);
                                   }
                                   // Dismisses the dialog only after a successful update; rejected
                                   // input keeps it open for another try.
                                   dialogEnterQuantity.dismiss();
                               }
                           }

                       }
                   });
               }
           });




        }
        return convertView;
    }


    /**
     * Returns true when Integer.parseInt accepts the string. Signed values such as "-3" pass,
     * while "abc", "" and anything beyond 2147483647 fail.
     */
    private static boolean fitsInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Caches a row's child views and is stored as the row's tag for reuse.
     */
    public static class ViewHolder {

        public MyTextView  title, price, in_stock, distributor_name, sale;
        Button bt_delete_product, bt_qty;
        public ImageView col1;
    }

    /**
     * Serialises the given list with Gson and stores it under the given key in the default shared
     * preferences; apply commits in the background.
     */
    public void saveHashMap(String key, ArrayList<HashMap<String, String>> obj)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        editor.putString(key, json);
        editor.apply();
    }

}

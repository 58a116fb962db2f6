/*
 * Lists wishlist products in a ListView, with each row showing image, price, seller and quantity
 * plus delete, quantity and move-to-cart buttons. Rows are filled from the objects list, but every
 * click handler reads and writes the shared MainActivity.wishList at the position captured when
 * the row was bound. After each change the handler calls notifyDataSetChanged and then
 * saveHashMap, which stores the whole list as Gson JSON in the default SharedPreferences under
 * "wishList" or "cart", so the saved copy follows the in-memory list.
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

import com.app.triad.redidemo.Dialog.DialogEnterQuantity;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AdapterCommand;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class WishlistAdapter extends BaseAdapter{
    private int resources;
    private LayoutInflater inflater;
    private ArrayList<HashMap<String, String>> objects;
    private AdapterCommand listener;
    /**
     * Stays empty unless the five-argument constructor is used.
     */
    private String tag = "";

    /*Constructor*/
    public WishlistAdapter(Context context, ArrayList<HashMap<String, String>> objects,
                           int resource, AdapterCommand command){
        // Only a null check is made on command; the listener is the context cast to
        // AdapterCommand, so with a non-null command the context must implement that interface or
        // the cast throws ClassCastException.
        if(command != null)
            this.listener = (AdapterCommand) context;

        // A resource of 0 selects the default item_wishlist_items layout.
        if(resource != 0)
            this.resources = resource;
        else
            this.resources = R.layout.item_wishlist_items;

        this.objects = objects;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Same as the four-argument constructor, but it also stores tag.
     */
    public WishlistAdapter(Context context, ArrayList<HashMap<String, String>> objects,
                           int resource, AdapterCommand command, String tag){
        if(command != null)
            this.listener = (AdapterCommand) context;

        this.tag = tag;
        if(resource != 0)
            this.resources = resource;
        else
            this.resources = R.layout.item_wishlist_items;

        this.objects = objects;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // objects must be non-null, and its size is the row count.
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when rows are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row inflates the layout and caches its views in a ViewHolder stored as the view
        // tag; a recycled row takes the holder back from that tag and only rebinds the data.
        if(convertView == null){

            convertView = inflater.inflate(resources, parent, false);

            holder = new ViewHolder();

            holder.col1=(ImageView )convertView.findViewById(R.id.col1);
            holder.title = convertView.findViewById(R.id.title);
            holder.price = convertView.findViewById(R.id.price);
            holder.distributor_name = convertView.findViewById(R.id.distributor_name);
            holder.in_stock = convertView.findViewById(R.id.in_stock);
            holder.sale = convertView.findViewById(R.id.sale);
            holder.bt_delete_product = (Button) convertView.findViewById(R.id.bt_delete_product);
            holder.bt_qty = (Button) convertView.findViewById(R.id.bt_qty);
            holder.bt_move_to_cart = (Button) convertView.findViewById(R.id.bt_move_to_cart);

            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Guards against a position past the end of objects, in which case the row is returned
        // with whatever content it already had.
        if(objects.size() > position){

            final HashMap<String, String> object = (HashMap<String, String>) getItem(position);

            Glide
                    .with(MainActivity.applicationContext)
                    .load(object.get("image"))
                    .into(holder.col1);

            // Prefixes the Indian rupee sign; a missing bestPrice is printed as the text null by
            // string concatenation.
            holder.price.setText("\u20b9" +object.get("bestPrice"));
            holder.title.setText(object.get("sub_category_name"));
            holder.distributor_name.setText("by "+object.get("distributor_name"));

            // Objects.equals tolerates a missing onOffer key, which hides the sale label just like
            // any value other than yes.
            if (Objects.equals(object.get("onOffer"), "yes")){
                holder.sale.setVisibility(View.VISIBLE);
            }else
                holder.sale.setVisibility(View.GONE);

            // Every row reads In stock, whatever the entry holds.
            holder.in_stock.setText("In stock");

            // A saved quantity wins; otherwise the minimum is shown, so a new entry with a minimum
            // of 10 shows 10.
            if (object.get("quantity") != null){
                holder.bt_qty.setText(object.get("quantity"));
            }else {
                holder.bt_qty.setText(object.get("minimum_quantity"));
            }

            // Removes the bound position from MainActivity.wishList, refreshes the list and saves
            // it; every later row then shifts down one index.
            holder.bt_delete_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.wishList.remove(position);
                    notifyDataSetChanged();
                    saveHashMap("wishList", MainActivity.wishList);
                    MainActivity.navigation.getMenu();
                }
            });

            final ViewHolder finalHolder = holder;
            holder.bt_qty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog receives the minimum and the current quantity, and the done
                    // listener is attached after show; setOnClickListener replaces any listener
                    // already on bt_done.
                    final DialogEnterQuantity dialogEnterQuantity = new DialogEnterQuantity(MainActivity.context, R.style.Theme_AppCompat_DayNight_Dialog_MinWidth, object.get("minimum_quantity"), object.get("quantity"));
                    dialogEnterQuantity.show();

                    dialogEnterQuantity.bt_done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty entry or one below the minimum leaves the dialog open with
                            // nothing changed: with a minimum of 10, entering 5 does nothing,
                            // while entering 12 updates the button, the list and the saved copy.
                            // Non-numeric text makes parseInt throw NumberFormatException.
                            if(!dialogEnterQuantity.et_qty.getText().toString().isEmpty()){
                                if (Integer.parseInt(dialogEnterQuantity.et_qty.getText().toString()) >= Integer.parseInt(dialogEnterQuantity.minimum_quantity)){
                                    finalHolder.bt_qty.setText(dialogEnterQuantity.et_qty.getText().toString());

                                    // A new map copies a fixed set of keys from the wishlist entry
                                    // plus the new quantity, so any key outside this set is
                                    // dropped from the entry.
                                    HashMap<String, String> map = new HashMap<>();

                                    map.put("product_id",MainActivity.wishList.get(position).get("product_id"));
                                    map.put("product_name", MainActivity.wishList.get(position).get("product_name"));
                                    map.put("category_id", MainActivity.wishList.get(position).get("category_id"));
                                    map.put("image", MainActivity.wishList.get(position).get("image"));
                                    map.put("category_name", MainActivity.wishList.get(position).get("category_name"));
                                    map.put("sub_category_id", MainActivity.wishList.get(position).get("sub_category_id"));
                                    map.put("sub_category_name", MainActivity.wishList.get(position).get("sub_category_name"));
                                    map.put("brandName", MainActivity.wishList.get(position).get("brandName"));
                                    map.put("bestPrice", MainActivity.wishList.get(position).get("bestPrice"));
                                    map.put("onOffer", MainActivity.wishList.get(position).get("onOffer"));
                                    map.put("ratingStars", MainActivity.wishList.get(position).get("ratingStars"));
                                    map.put("returnAvailable", MainActivity.wishList.get(position).get("returnAvailable"));
                                    map.put("short_desc", MainActivity.wishList.get(position).get("short_desc"));
                                    map.put("long_desc", MainActivity.wishList.get(position).get("long_desc"));
                                    map.put("sellers", MainActivity.wishList.get(position).get("sellers"));
                                    map.put("distributor_name", MainActivity.wishList.get(position).get("distributor_name"));
                                    map.put("seller_ratings", MainActivity.wishList.get(position).get("seller_ratings"));
                                    map.put("rating_seller", MainActivity.wishList.get(position).get("rating_seller"));
                                    map.put("minimum_quantity", MainActivity.wishList.get(position).get("minimum_quantity"));
                                    // Read back from the button that was just set, so it equals
                                    // the entered text.
                                    map.put("quantity", finalHolder.bt_qty.getText().toString());


                                    // Replaced in place, so the entry keeps its position in the
                                    // list.
                                    MainActivity.wishList.set(position, map);

                                    notifyDataSetChanged();
                                    saveHashMap("wishList", MainActivity.wishList);
                                    dialogEnterQuantity.dismiss();
                                }
                            }
                        }
                    });
                }
            });

            holder.bt_move_to_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the cart entry from the wishlist entry before that entry is removed;
                    // unlike the quantity map, it leaves out product_id and product_name and sets
                    // inStock to yes.
                    HashMap<String, String> map = new HashMap<>();

                    map.put("sub_category_id", MainActivity.wishList.get(position).get("sub_category_id"));
                    map.put("image", MainActivity.wishList.get(position).get("image"));
                    map.put("sub_category_name", MainActivity.wishList.get(position).get("sub_category_name"));
                    map.put("category_id", MainActivity.wishList.get(position).get("category_id"));
                    map.put("category_name", MainActivity.wishList.get(position).get("category_name"));
                    map.put("brandName", MainActivity.wishList.get(position).get("brandName"));
                    map.put("bestPrice", MainActivity.wishList.get(position).get("bestPrice"));
                    map.put("onOffer", MainActivity.wishList.get(position).get("onOffer"));
                    map.put("ratingStars", MainActivity.wishList.get(position).get("ratingStars"));
                    map.put("returnAvailable", MainActivity.wishList.get(position).get("returnAvailable"));
                    map.put("short_desc", MainActivity.wishList.get(position).get("short_desc"));
                    map.put("long_desc", MainActivity.wishList.get(position).get("long_desc"));
                    map.put("sellers", MainActivity.wishList.get(position).get("sellers"));
                    map.put("distributor_name", MainActivity.wishList.get(position).get("distributor_name"));
                    map.put("seller_ratings", MainActivity.wishList.get(position).get("seller_ratings"));
                    map.put("rating_seller", MainActivity.wishList.get(position).get("rating_seller"));
                    map.put("minimum_quantity", MainActivity.wishList.get(position).get("minimum_quantity"));
                    map.put("inStock", "yes");

                    // Fall back to the minimum quantity when the entered one is missing or too low
                    if (!finalHolder.bt_qty.getText().toString().isEmpty()){
                        // Example: with a minimum of 5, button text 3 stores 5 and text 8 stores
                        // 8. parseInt throws if either value is not a whole number, including a
                        // missing minimum.
                        if (Integer.parseInt(finalHolder.bt_qty.getText().toString()) >= Integer.parseInt(MainActivity.wishList.get(position).get("minimum_quantity"))){
                            map.put("quantity", finalHolder.bt_qty.getText().toString());
                        }else {
                            map.put("quantity", MainActivity.wishList.get(position).get("minimum_quantity"));
                        }
                    }
                    else {
                        map.put("quantity", MainActivity.wishList.get(position).get("minimum_quantity"));
                    }

                    // Inserted at index 0 so the moved product heads the cart, which is then saved
                    // under the key cart.
                    MainActivity.cartList.add(0, map);

                    saveHashMap("cart", MainActivity.cartList);
                    // Removal comes after the map is built, because it shifts every later entry
                    // down and position would then name the next product.
                    MainActivity.wishList.remove(position);
                    notifyDataSetChanged();
                    saveHashMap("wishList", MainActivity.wishList);

                    // Switches MainActivity's cart icon to the filled drawable.
                    if(MainActivity.cartList.size() != 0) {
                        MainActivity.iv_cart.setImageResource(R.drawable.cart_fill);
                    }

                    MainActivity.navigation.getMenu();
                }
            });

            notifyDataSetChanged();
        }

        return convertView;
    }

    /**
     * Caches a row's views so that findViewById runs only once per inflated row.
     */
    public static class ViewHolder{
        public ImageView col1;
        public MyTextView title;
        public MyTextView price;
        public MyTextView distributor_name;
        public MyTextView in_stock;
        public MyTextView sale;
        Button bt_delete_product;
        Button bt_qty;
        Button bt_move_to_cart;
    }

    /**
     * Serializes the whole list with Gson into a JSON array of string maps and stores it under key
     * in the default SharedPreferences of MainActivity.context, replacing any earlier value; apply
     * writes it to disk in the background.
     */
    public void saveHashMap(String key, ArrayList<HashMap<String, String>> inputMap) {
        SharedPreferences pSharedPref = PreferenceManager.getDefaultSharedPreferences(MainActivity.context);
        SharedPreferences.Editor editor = pSharedPref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(inputMap);
        editor.putString(key, json);
        editor.apply();
    }
}

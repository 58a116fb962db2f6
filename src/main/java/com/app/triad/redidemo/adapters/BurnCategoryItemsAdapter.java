/*
 * Backs a list of redeemable gifts, each a map with image, product_name, product_cost and
 * type_of_gift, using either a caller-given layout or list_item_burn. getView inflates or reuses a
 * row and restores the text colours and name background captured when the row was first inflated.
 * It then tints the row when the stored total_points is below the product's cost. Images load
 * through Glide with MainActivity.applicationContext, and colours come from MainActivity.context.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.interfaces.AdapterCommand;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class BurnCategoryItemsAdapter extends BaseAdapter{

    /**
     * Set from the context, not from the argument, and left null when no listener is given.
     */
    private AdapterCommand listener;
    private int resources;
    private ArrayList<HashMap<String, String>> objects;
    private LayoutInflater inflater;
    private String tag = "";

    public BurnCategoryItemsAdapter(Context context, ArrayList<HashMap<String, String>> objects,
                                    int resource, AdapterCommand refreshContentListener) {

        // The argument is only tested for null. A non-null one requires the context itself to
        // implement AdapterCommand, or the cast throws ClassCastException.
        if (refreshContentListener != null)
            listener = (AdapterCommand) context;

        // A resource of 0 selects list_item_burn; any other id is used as given and must contain
        // iv_item, product_name, product_cost and product_type.
        if (resource != 0) {
            this.resources = resource;
        } else {
            this.resources = R.layout.list_item_burn;
        }

        this.objects = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public BurnCategoryItemsAdapter(Context context, ArrayList<HashMap<String, String>> objects,
                                    int resource, AdapterCommand refreshContentListener, String tag) {

        if (refreshContentListener != null)
            listener = (AdapterCommand) context;

        this.tag = tag;

        if (resource != 0) {
            this.resources = resource;
        } else {
            this.resources = R.layout.list_item_burn;
        }

        this.objects = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching to it, so the layout's root parameters
            // apply.
            convertView = inflater.inflate(resources, parent, false);
            holder = new ViewHolder();
            holder.iv_item = convertView.findViewById(R.id.iv_item);
            holder.product_name = convertView.findViewById(R.id.product_name);
            holder.product_cost = convertView.findViewById(R.id.product_cost);
            holder.product_type = convertView.findViewById(R.id.product_type);
            // Captured right after inflation, before any tint, so every later bind can reset a
            // recycled row to the layout's own look.
            holder.nameColors = holder.product_name.getTextColors();
            holder.costColors = holder.product_cost.getTextColors();
            holder.typeColors = holder.product_type.getTextColors();
            Drawable background = holder.product_name.getBackground();
            // The background is kept as a ConstantState so each bind can build a fresh drawable
            // from it; it is null when the layout sets none.
            holder.nameBackground = background == null ? null : background.getConstantState();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        listeners(position);

        // Only positions inside the list are bound; for any other position the row is returned
        // with its previous content.
        if (objects.size() > position) {
            HashMap<String, String> hashMap = (HashMap<String, String>) getItem(position);

            // Loads the map's image value into iv_item, with Glide tied to the application
            // context.
            Glide.with(MainActivity.applicationContext).load(hashMap.get("image")).into(holder.iv_item);

            holder.product_name.setText(hashMap.get("product_name"));
            // The cost gets the suffix " points."; for example, 150 shows as "150 points.".
            holder.product_cost.setText(hashMap.get("product_cost") + " points.");
            holder.product_type.setText(hashMap.get("type_of_gift"));

            // A recycled row starts from the layout's own colours before any tint is applied.
            holder.product_name.setTextColor(holder.nameColors);
            holder.product_cost.setTextColor(holder.costColors);
            holder.product_type.setTextColor(holder.typeColors);
            // A null saved background clears the white set by an earlier tint; otherwise a new
            // drawable from the saved state replaces it.
            holder.product_name.setBackgroundDrawable(holder.nameBackground == null ? null : holder.nameBackground.newDrawable());

            // Tinting happens only when "total_points" is stored and non-empty. For example, 100
            // points against a cost of 150 tints the row. A non-numeric value is caught and
            // logged, and the row keeps the layout's colours.
            if (PreferenceConfigration.getPreference("total_points") != null &&!PreferenceConfigration.getPreference("total_points").isEmpty()){
                try {
                    // A missing product_cost makes parseInt throw, which is caught below. Equal
                    // values, such as 150 points against a cost of 150, do not tint.
                    if (Integer.parseInt(PreferenceConfigration.getPreference("total_points")) < Integer.parseInt(hashMap.get("product_cost"))){
                        holder.product_name.setTextColor(MainActivity.context.getResources().getColor(R.color.colorPrimary));
                        holder.product_cost.setTextColor(MainActivity.context.getResources().getColor(R.color.colorPrimary));
                        holder.product_type.setTextColor(MainActivity.context.getResources().getColor(R.color.colorPrimary));
                        holder.product_name.setBackgroundColor(MainActivity.context.getResources().getColor(R.color.white));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        return convertView;
    }

    private void listeners(int position) {
    }

    /**
     * Besides the child views, keeps the colours and background the row had when inflated, which
     * are used to undo a tint.
     */
    public static class ViewHolder {
        public ImageView iv_item;
        public TextView product_name;
        public TextView product_cost;
        public TextView product_type;
        public ColorStateList nameColors;
        public ColorStateList costColors;
        public ColorStateList typeColors;
        public Drawable.ConstantState nameBackground;
    }
}

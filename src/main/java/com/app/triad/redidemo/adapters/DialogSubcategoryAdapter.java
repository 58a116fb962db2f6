/*
 * Lists sub-category names, one row for each of the first length entries of a
 * ProductModel.Data.Product array. When an entry's sub-category is empty, the row shows the
 * category name given at construction. Rows are reused through a holder saved in each view's tag.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.models.ProductModel;

import java.util.ArrayList;

public class DialogSubcategoryAdapter extends BaseAdapter {
    private ArrayList<ProductModel.Data.Product> arrayList;
    private ProductModel.Data.Product[] product;
    private Context context;
    private String categoryName;
    private int length;
    /**
     * The row count comes from length as passed in, not from the array, so length must not exceed
     * product.length.
     */
    public DialogSubcategoryAdapter(Context context, ProductModel.Data.Product[] product, int length,String categoryName) {
        this.product=product;
        this.context=context;
        this.length=length;
        this.categoryName=categoryName;
    }

    @Override
    public int getCount() {

        // A zero or negative length gives an empty list.
        if(length<=0){
            return 0;
        }else {
            return length;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows are built from the product array in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_dialog_subcategory,null);
            holder=new ViewHolder();
            holder.model=convertView.findViewById(R.id.model);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // Only positions below length are filled; other rows keep their recycled text.
        if(length>position){
            // An empty sub-category falls back to categoryName, while a null one throws from the
            // equals call.
            if(!product[position].getSub_category().equals("") && !product[position].getSub_category().isEmpty()){
                holder.model.setText(product[position].getSub_category());
            }else {
                holder.model.setText(categoryName);
            }

        }
        return convertView;
    }

    class ViewHolder{
        MyTextView model;
    }
}

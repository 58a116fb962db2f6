/*
 * Lists order items for review in a title-less dialog. Each key of reviewHashMap yields one
 * inflated row, built from that key's inner map of product_name, mrp, selling_price and quantity
 * strings. onCreate adds all rows up front, and the next button only dismisses the dialog. Rows
 * follow HashMap iteration order, which need not match the order in which entries were put.
 */
package com.app.triad.redidemo.Dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;

import java.util.HashMap;

@SuppressLint({"InflateParams", "NewApi"})
public class DialogOrderReview extends Dialog {

    // Outer key per product row; the inner keys read are quantity, mrp, selling_price and
    // product_name.
    public HashMap<String, HashMap<String, String>> reviewHashMap = new HashMap<>();
    public Context context;
    MyTextView next_to_payment;
    private LinearLayout childViewList;
    // Row counter; each row is tagged with its value as a string, so rows get "0", "1", "2" and so
    // on.
    int id = 0;

    // This constructor leaves reviewHashMap empty and context null, so the dialog shows no rows.
    public DialogOrderReview(Context context) {
        super(context);
    }


    public DialogOrderReview(Context context, int id, HashMap<String, HashMap<String, String>> reviewHashMap) {
        super(context, id);
        this.context = context;
        this.reviewHashMap = reviewHashMap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_order_review);
        next_to_payment = (MyTextView) findViewById(R.id.next_to_payment);

        childViewList = (LinearLayout) findViewById(R.id.layout_child_order_review);
        next_to_payment = (MyTextView) findViewById(R.id.next_to_payment);


        for (String i : reviewHashMap.keySet()) {
            addMoreRequest(i);
        }
        next_to_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses only; nothing is reported back to the code that showed the dialog.
                dismiss();

            }
        });
    }

    private void addMoreRequest(String i) {
        addListItem(i);

    }

    private void addListItem(String i) {
        // Inflated with the inflater of MainActivity.context, which must be an Activity, and with
        // no parent; the row is attached by addView at the end.
        final LinearLayout layout = (LinearLayout) ((Activity) MainActivity.context).getLayoutInflater().inflate(R.layout.item_order_review, null);
        MyTextView product_name = (MyTextView) layout.findViewById(R.id.product_name);
        MyTextView product_price = (MyTextView) layout.findViewById(R.id.product_price);
        MyTextView product_mrp = (MyTextView) layout.findViewById(R.id.product_mrp);
        MyTextView product_price_total = (MyTextView) layout.findViewById(R.id.product_price_total);
        MyTextView qty_order = (MyTextView) layout.findViewById(R.id.qty_order);
        layout.setTag(String.valueOf(id));

        String qty = reviewHashMap.get(i).get("quantity");
        String mrp = reviewHashMap.get(i).get("mrp");
        String slPrice = reviewHashMap.get(i).get("selling_price");

        product_name.setText(reviewHashMap.get(i).get("product_name"));
        product_price.setText(slPrice);
        // The MRP is shown struck through only when it differs from the selling price as text. The
        // strings are compared exactly, so "99" and "99.0" count as different.
        if(slPrice.equals(mrp)) {
            product_mrp.setVisibility(View.GONE);
        }else{
            product_mrp.setVisibility(View.VISIBLE);
            product_mrp.setText("\u20b9" + mrp);
            product_mrp.setPaintFlags(product_mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);}

        // For a non-empty quantity, the quantity and the selling price are parsed as ints and
        // multiplied, so "3" and "50" give "₹ 150". A null or empty quantity is shown as 1, and
        // the selling price text is used unchanged as the total. A non-integer value makes
        // Integer.valueOf throw.
        if (qty != null) {
            if(!qty.isEmpty()) {
                qty_order.setText(qty);
                if (slPrice != null) {
                    product_price_total.setText("\u20b9 " + String.valueOf(Integer.valueOf(qty) * Integer.valueOf(slPrice)));
                }
            }else {
                qty_order.setText("1");
                product_price_total.setText("\u20b9 " + slPrice);
            }
        } else {
            qty_order.setText("1");
            product_price_total.setText("\u20b9 " + slPrice);
        }

        childViewList.addView(layout);
        // Incremented after the row is added, so the next row gets the next tag.
        id++;
    }
}

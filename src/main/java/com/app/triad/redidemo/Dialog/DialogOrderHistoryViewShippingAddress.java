/*
 * Shows one shipping address in a title-less dialog. The constructor keeps the name, address
 * label, full address and mobile strings, and onCreate inflates the layout and writes them into
 * the four matching text views. The int passed to the constructor goes to Dialog as its theme
 * resource.
 */
package com.app.triad.redidemo.Dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;

@SuppressLint({"InflateParams", "NewApi"})
public class DialogOrderHistoryViewShippingAddress extends Dialog {

     MyTextView tv_ad_name,address,address_mode,tv_ad_mobile;

    String name,saddress_mode,saddress,mobile;



    public DialogOrderHistoryViewShippingAddress(Context context,int id,String name,String saddress_mode,String saddress,String mobile) {
        super(context,id);
        this.name=name;
        this.saddress_mode=saddress_mode;
        this.saddress=saddress;
        this.mobile=mobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_order_history_shipping_address);
        tv_ad_mobile=(MyTextView)findViewById(R.id.tv_ad_mobile);
        address_mode=(MyTextView)findViewById(R.id.address_mode);
        address=(MyTextView)findViewById(R.id.address);
        tv_ad_name=(MyTextView)findViewById(R.id.tv_ad_name);

        // The name is written only if the layout has that view; the other three views must exist
        // or setText throws.
        if (tv_ad_name != null) {
            tv_ad_name.setText(name);
        }
        tv_ad_mobile.setText(mobile);
        address_mode.setText(saddress_mode);
        address.setText(saddress);
    }
}

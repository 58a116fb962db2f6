/*
 * Edits an integer quantity through a text field with plus, minus and done buttons. Plus adds one
 * with no upper bound. Minus subtracts one unless the result would fall below minimum_quantity,
 * and a text watcher raises typed values below the minimum up to it. The done button is public and
 * gets no listener here, so the caller reads et_qty when handling it.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.app.triad.redidemo.R;

public class DialogEnterQuantity extends Dialog {
    public Dialog dialog;
    public Button bt_plus, bt_minus, bt_done;
    public EditText et_qty;
    /**
     * Held as text: the minus button parses it with Integer.parseInt and the watcher with
     * Float.parseFloat.
     */
    public String minimum_quantity;
    public String quantity;

    public DialogEnterQuantity(@NonNull Context context) {
        super(context);
    }

    public DialogEnterQuantity(Context context, int themeResId, String minimum_quantity, String quantity) {
        super(context, themeResId);
        this.minimum_quantity = minimum_quantity;
        this.quantity = quantity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_qty_input);

        bt_plus = findViewById(R.id.plus);
        bt_minus = findViewById(R.id.minus);
        et_qty = findViewById(R.id.qty);
        bt_done = findViewById(R.id.done);
        bt_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing to increment while the field is cleared
                if (et_qty.getText().toString().isEmpty()) {
                    return;
                }
                int i = Integer.parseInt(et_qty.getText().toString()) + 1;
                et_qty.setText(String.valueOf(i));
            }
        });
        bt_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field leaves minus with nothing to subtract from, so it does nothing.
                if (et_qty.getText().toString().isEmpty()) {

                } else {
                    // For example, with minimum "5" a field of "6" becomes "5", and pressing again
                    // does nothing because 4 is below 5.
                    if (Integer.parseInt(et_qty.getText().toString()) - 1 < Integer.parseInt(minimum_quantity)) {

                    } else {
                        int i = Integer.parseInt(et_qty.getText().toString()) - 1;
                        et_qty.setText(String.valueOf(i));
                    }

                }
            }
        });

        // The starting quantity is shown only when a minimum is given; otherwise the layout's text
        // stays. This is set before the watcher is added, so the starting value is not raised to
        // the minimum.
        if (minimum_quantity != null && !minimum_quantity.isEmpty()) {
            et_qty.setText(quantity);
        }
        et_qty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // raise the entered quantity to the minimum if it falls below it, once it has as
                // many digits as the minimum: with minimum "10" the "1" of "15" is kept as typed
                if (!et_qty.getText().toString().isEmpty()) {
                    if (minimum_quantity == null || minimum_quantity.isEmpty() || et_qty.getText().length() < minimum_quantity.length() || Float.parseFloat(et_qty.getText().toString()) >= Float.parseFloat(minimum_quantity)) {

                    } else {
                        // setText fires afterTextChanged again, but the text now equals the
                        // minimum, so the >= test holds and the second pass changes nothing. With
                        // minimum "10", typing "07" becomes "10".
                        et_qty.setText(minimum_quantity);
                    }
                }
            }
        });

    }


}

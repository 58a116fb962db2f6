/*
 * Shows a title-less quantity entry dialog that forces the soft keyboard open. When a minimum
 * quantity is given, it pre-fills the field with the current quantity.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;

public class DialogInputQty extends Dialog {

    public String minimum_quantity, quantity;
    public Dialog dialog;
    public Button bt_done, bt_plus, bt_minus;
    public EditText et_qty;

    public DialogInputQty(Context context) {
        super(context);
    }

    /**
     * Both strings are stored as given. When minimum_quantity is non-empty, onCreate calls
     * quantity.equals, so quantity must then be non-null.
     */
    public DialogInputQty(Context context, int themeResId, String minimum_quantity, String quantity) {
        super(context, themeResId);
        this.minimum_quantity = minimum_quantity;
        this.quantity = quantity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_qty);

        et_qty = findViewById(R.id.qty);
        bt_done = findViewById(R.id.done);

        // The keyboard service comes from MainActivity's static context rather than this dialog's,
        // so that field must be set before the dialog is shown.
        InputMethodManager imm = (InputMethodManager) MainActivity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        if (minimum_quantity != null && !minimum_quantity.isEmpty()) {
            // "0" leaves the field blank so the user types a fresh number; "3" shows "3".
            if (quantity.equals("0")) {
                et_qty.setText("");
            } else {
                et_qty.setText(quantity);
            }
            // Places the cursor after the last character, so typing appends to the shown quantity.
            et_qty.setSelection(et_qty.getText().length());
        }

    }
}

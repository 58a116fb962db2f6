/*
 * Search overlay whose onCreate forces the keyboard open for et_search. A tap on the surrounding
 * layout hides the keyboard and closes the dialog. The search field is public, and no text
 * listener is set on it here.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.utility.UtilityMethods;

public class DialogSearchListItem extends Dialog {
    public Dialog dialog;
    public Context context;
    public LinearLayout dialog_ll_else_view;
    public EditText et_search;

    public DialogSearchListItem(Context context) {
        super(context);
    }

    public DialogSearchListItem(Context context, int themeResId) {
        super(context, themeResId);
        // Only this constructor stores context, which the outside-tap handler passes to
        // hideKeyboard.
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_search_list_item);
        et_search = findViewById(R.id.et_search_list);
        dialog_ll_else_view = findViewById(R.id.dialog_ll_else_view);
        dialog_ll_else_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard was forced open in onCreate, so it is hidden explicitly before the
                // dialog is dismissed.
                UtilityMethods.hideKeyboard(context,et_search);
                dismiss(); // dismiss dialog
            }
        });
        // The keyboard service comes from MainActivity's static context rather than this dialog's.
        InputMethodManager imm = (InputMethodManager) MainActivity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}

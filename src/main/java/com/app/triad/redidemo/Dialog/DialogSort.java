/*
 * Bottom sheet offering four sort choices: popularity, relevance, price low to high and price high
 * to low. onCreate only inflates the layout and looks up the four public option views, and no
 * click listeners are set on them here.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class DialogSort extends BottomSheetDialog {
    public Dialog dialog;
    public Context context;
    public MyTextView s_popularity,s_relevance,s_price_low_high,s_price_high_low;

    public DialogSort(Context context) {
        super(context);
    }

    public DialogSort(Context context, int themeResId) {
        super(context, themeResId);
        // Only this constructor stores context; the single-argument one leaves it null.
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_sort);

        s_popularity = findViewById(R.id.s_popularity);
        s_relevance = findViewById(R.id.s_relevance);
        s_price_low_high = findViewById(R.id.s_price_low_high);
        s_price_high_low = findViewById(R.id.s_price_high_low);

    }
}

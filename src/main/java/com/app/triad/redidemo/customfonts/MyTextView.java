package com.app.triad.redidemo.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view drawn in the app's font (assets/AvenirLTStd-Medium.otf). The font is read once;
 * when it cannot be read the view keeps the system font.
 */
public class MyTextView extends AppCompatTextView {

    private static final String FONT = "AvenirLTStd-Medium.otf";
    private static Typeface font;
    private static boolean fontRead;

    public MyTextView(Context context) {
        super(context);
        applyFont(this);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(this);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(this);
    }

    /** Sets the app font on a text view, keeping the bold/italic style given in XML. */
    static void applyFont(TextView view) {
        if (view.isInEditMode()) {
            return;
        }
        Typeface typeface = appFont(view.getContext());
        if (typeface != null) {
            Typeface current = view.getTypeface();
            view.setTypeface(typeface, current != null ? current.getStyle() : Typeface.NORMAL);
        }
    }

    private static synchronized Typeface appFont(Context context) {
        if (!fontRead) {
            fontRead = true;
            try {
                font = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT);
            } catch (RuntimeException e) {
                font = null;
            }
        }
        return font;
    }
}

/*
 * Message dialog that plays a Lottie animation and shows the given text. bt_cancel is public and
 * gets no click listener here, and bac is never assigned.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.app.triad.redidemo.R;

public class DialogShowTextButtonCancel extends Dialog{
    public Dialog dialog;
    private String text;
    public Button bt_cancel;
    public ImageView bac;

    /**
     * text must be non-null, because onCreate calls isEmpty on it.
     */
    public DialogShowTextButtonCancel(@NonNull Context context, int themeResId, String text) {
        super(context, themeResId);
        this.text=text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_show_text_with_cancel_button);
        LottieAnimationView loader = findViewById(R.id.lottieAnimationView);
        bt_cancel=findViewById(R.id.cancel);
        TextView textView=findViewById(R.id.tv_text);

        loader.setVisibility(View.VISIBLE);
        // The loader is made visible before playing so the animation is seen regardless of its
        // visibility in the layout.
        loader.playAnimation();

        // An empty string keeps whatever text the layout already defines.
        if (!text.isEmpty()){
            textView.setText(text);
        }


    }
}

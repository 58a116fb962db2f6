/*
 * Shows a success screen that cannot be cancelled, with a Lottie animation and a heading message.
 * An animation asset name and a message passed to the constructors replace the layout's defaults
 * only when they are non-empty. The back_to_order_history view is public and gets no listener
 * here, so the caller provides the way to close the dialog.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyHeadingText;
import com.app.triad.redidemo.customfonts.MyTextView;

public class DialogCongratulations extends Dialog {

    private LottieAnimationView animationView;
    public MyTextView back_to_order_history;

    MyHeadingText your_order_palced;

    String msg = "";
    String animation_name = "";

    public DialogCongratulations(@NonNull Context context) {
        super(context);
    }

    public DialogCongratulations(Context context, int themeResId, String msg) {
        super(context, themeResId);
        this.msg = msg;
    }

    public DialogCongratulations(Context context, int themeResId, String msg,String animation_name) {
        super(context, themeResId);
        this.msg = msg;
        this.animation_name = animation_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_order_congratulations);

        your_order_palced = findViewById(R.id.your_order_palced);
        animationView = findViewById(R.id.lottieAnimationView);

        // Both fields default to "", so the one- and three-argument constructors keep the
        // animation from the layout. setAnimation(String) loads the named file from the app's
        // assets.
        if (animation_name != null && !animation_name.isEmpty()) {
            animationView.setAnimation(animation_name);
        }
        animationView.playAnimation();

        // Back presses and touches outside no longer close the dialog, so it stays up until code
        // calls dismiss().
        setCancelable(false);

        back_to_order_history = findViewById(R.id.back_to_order_history);

        // An empty or null message keeps the heading text from the layout.
        if (msg != null && !msg.isEmpty()) {
            your_order_palced.setText(msg);
        }


    }

}

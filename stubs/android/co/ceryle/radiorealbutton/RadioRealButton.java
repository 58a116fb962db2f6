/*
 * Stand-in for RadioRealButton (co.ceryle.radiorealbutton), which Maven Central does not serve.
 * It is Android's own RadioButton: inside a RadioRealButtonGroup only one is checked at a time.
 * The app only looks it up by id.
 */
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class RadioRealButton extends RadioButton {

    public RadioRealButton(Context context) {
        super(context);
    }

    public RadioRealButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Stand-in for RadioRealButtonGroup (co.ceryle.radiorealbutton), which Maven Central does not
 * serve. It is Android's own RadioGroup, so the RadioRealButtons inside it check one at a time.
 * The app only declares a field of this type.
 */
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class RadioRealButtonGroup extends RadioGroup {

    public RadioRealButtonGroup(Context context) {
        super(context);
    }

    public RadioRealButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

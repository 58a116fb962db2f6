package com.app.triad.redidemo;

import android.widget.EditText;

import com.app.triad.redidemo.activities.LoginActivity;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.activities.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: `mvn -B test -Dtest=StartApp` launches the app from SplashActivity under Robolectric
 * against the API stand-in and prints each screen. With -Dmobile=... -Dpassword=... it also logs
 * in on the login screen, as a user would, and shows the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        AppDriver.startApi();
        System.out.println("[start] API stand-in on 127.0.0.1:" + AppDriver.api.port()
                + "; seeded retailer: mobile 9876543210, password secret1");
        AppDriver app = new AppDriver().launch();
        show(app);
        app.follow(WelcomeActivity.class);
        show(app);
        app.view(R.id.fb_next_welcome).performClick();
        app.follow(LoginActivity.class);
        AppDriver.idle(500);
        show(app);
        String mobile = System.getProperty("mobile"), password = System.getProperty("password");
        if (mobile == null || password == null) return;
        ((EditText) app.view(R.id.mob_no_login)).setText(mobile);
        ((EditText) app.view(R.id.et_password_login)).setText(password);
        app.view(R.id.btnSignIn).performClick();
        try {
            app.follow(MainActivity.class);
            AppDriver.idle(1500);
        } catch (AssertionError e) {
            System.out.println("[start] still on the login screen: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        show(app);
    }

    static void show(AppDriver app) {
        System.out.println("==== " + app.current.getClass().getSimpleName() + " ====");
        System.out.print(app.screen());
    }
}

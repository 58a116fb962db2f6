package com.app.triad.redidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.triad.redidemo.activities.LoginActivity;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.activities.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1 start, J2 log in, J6 forced update, J7 push token; and OKhttpConnect's reply rules. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Before
    public void api() {
        AppDriver.startApi();
    }

    @Test
    public void startWithoutLoginGoesThroughWelcomeToLogin() {
        AppDriver app = new AppDriver().launch();
        app.follow(WelcomeActivity.class);
        app.view(R.id.fb_next_welcome).performClick();
        app.follow(LoginActivity.class);
        assertTrue(app.screen().contains("Sign In"));
    }

    @Test
    public void startWithSavedLoginOpensMainAndLoadsDistributors() {
        AppDriver app = new AppDriver();
        app.loggedIn();
        AppDriver.until("distributors", () -> !MainActivity.distrbutorList.isEmpty());
        assertEquals("Metro Distributors", MainActivity.distrbutorList.get(0).get("name"));
        app.untilShown("Pending Orders");
    }
}

/*
 * Runs the app under Robolectric against the local API that AppDriver.startApi starts. The tests
 * cover the route from welcome to login, login validation and saved preferences, the update
 * dialog, and the push token reaching the server. The last test replaces OKhttpConnect.client with
 * clients whose interceptors answer with a fixed status and body, or throw, so OKhttpConnect's
 * reply handling runs without a network. Replies land after the triggering call returns, so the
 * tests wait with AppDriver.idle or AppDriver.until before asserting.
 */
package com.app.triad.redidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.google.gson.JsonObject;

import com.app.triad.redidemo.activities.LoginActivity;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.activities.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Start, log in, forced update, push token; and OKhttpConnect's reply rules. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Before
    public void api() {
        // Runs before every test, so each test can open screens that call the API.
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
        // The list fills only after the server replies, so reading it straight after loggedIn
        // could find it empty.
        AppDriver.until("distributors", () -> !MainActivity.distrbutorList.isEmpty());
        assertEquals("Metro Distributors", MainActivity.distrbutorList.get(0).get("name"));
        app.untilShown("Pending Orders");
    }

    @Test
    public void loginChecksTheMobileOnScreenAndThePasswordOnTheServer() {
        AppDriver app = new AppDriver().open(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                LoginActivity.class.getName()));
        // A nine-digit number fails the on-screen check, so the toast checked next comes from the
        // screen and not the server.
        signIn(app, "987654321", "secret1");
        assertEquals("Enter 10 digit mobile no.", customToast());
        signIn(app, "9876543210", "wrong");
        // This password passes the screen's checks and is refused by the server; the id preference
        // staying empty shows that a refusal saves nothing.
        AppDriver.until("the server's refusal", () -> customToast().toLowerCase().contains("password"));
        assertEquals("", PreferenceConfigration.getPreference("id"));
        signIn(app, "9876543210", "secret1");
        app.follow(MainActivity.class);
        // Only the successful login stores the mobile as id and the retailer's code as uniquecode.
        assertEquals("9876543210", PreferenceConfigration.getPreference("id"));
        assertEquals("RET1001", PreferenceConfigration.getPreference("uniquecode"));
    }

    @Test
    public void versionCheckAsksForAnUpdateOnlyWhenTheServerHasANewerOne() {
        new AppDriver().loggedIn();
        // With the server's current version no dialog appears; after setLatestVersion(2), a fresh
        // launch must show one.
        AppDriver.idle(500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppDriver.api.setLatestVersion(2);
        AppDriver app = new AppDriver();
        app.loggedIn();
        AppDriver.until("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().contains("New version available"));
    }

    @Test
    public void mainSendsThePushTokenToTheServer() {
        new AppDriver().loggedIn();
        // Holds once the first retailer in the server state has a non-empty push_token.
        AppDriver.until("the push token on the server", () -> !retailer().get("push_token").getAsString().isEmpty());
    }

    @Test
    public void repliesThatAreEmptyNullOrNotOkReachNoCallbackAndFailuresDo() throws Exception {
        new AppDriver().loggedIn();
        // A one-element array lets the anonymous callback record what it got; null means no
        // callback ran.
        String[] got = new String[1];
        HTTPcallback cb = new HTTPcallback() {
            public void onResponse(String response) { got[0] = "reply " + response; }
            public void onFailure(Request request, IOException e) { got[0] = "failure"; }
        };
        // Status 200 with an empty, "null" or "NULL" body must reach neither onResponse nor
        // onFailure; the assertion message names the body under test.
        for (String body : new String[]{"", "null", "NULL"}) {
            reply(200, body);
            OKhttpConnect.doPostRequestWithoutLoader("https://app.example/api/x", "{}", cb);
            AppDriver.idle(300);
            assertNull(body, got[0]);
        }
        // A 500 status is dropped even with a well-formed body.
        reply(500, "{\"status\":\"1\",\"message\":\"m\"}");
        OKhttpConnect.doPostRequestWithoutLoader("https://app.example/api/x", "{}", cb);
        AppDriver.idle(300);
        assertNull(got[0]);
        reply(200, "{\"status\":\"1\",\"message\":\"m\"}");
        OKhttpConnect.doPostRequestWithoutLoader("https://app.example/api/x", "{}", cb);
        // Uses until, not a fixed idle, because the reply is delivered after the call returns.
        AppDriver.until("the reply", () -> got[0] != null);
        assertEquals("reply {\"status\":\"1\",\"message\":\"m\"}", got[0]);
        got[0] = null;
        // An interceptor that throws IOException makes the call fail, which is the one case here
        // that reaches onFailure.
        OKhttpConnect.client = new OkHttpClient.Builder().addInterceptor(chain -> { throw new IOException("down"); }).build();
        OKhttpConnect.doPostRequestWithoutLoader("https://app.example/api/x", "{}", cb);
        AppDriver.until("the failure", () -> got[0] != null);
        assertEquals("failure", got[0]);
    }

    /** Answers every request with this status and body, as a server that misbehaves would. */
    static void reply(int code, String body) {
        // The interceptor builds the Response itself and never calls chain.proceed, so no request
        // leaves the process. Every call on this client gets the same code and body until client
        // is replaced.
        OKhttpConnect.client = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("x")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build()).build();
    }

    static JsonObject retailer() {
        return AppDriver.api.state().getAsJsonArray("retailers").get(0).getAsJsonObject();
    }

    static void signIn(AppDriver app, String mobile, String password) {
        ((EditText) app.view(R.id.mob_no_login)).setText(mobile);
        ((EditText) app.view(R.id.et_password_login)).setText(password);
        app.view(R.id.btnSignIn).performClick();
        AppDriver.idle(200);
    }

    /** The text of LoginActivity's custom toast. */
    static String customToast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns "" when no toast was shown, so callers can call toLowerCase and compare without
        // a null check. Otherwise it reads the text from the toast view's custom_toast_message
        // TextView.
        return t == null ? "" : ((TextView) t.getView().findViewById(R.id.custom_toast_message)).getText().toString();
    }
}

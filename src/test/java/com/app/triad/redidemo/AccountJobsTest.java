/*
 * Drives the account screens end to end under Robolectric through AppDriver, then checks both what
 * the app shows and the retailer records in the API server's state. Each test steps through the
 * login screen's registration and login forms or the forgot-password screens. The static helpers
 * do the shared work: set a GPS fix, walk from splash to the login screen, fill the registration
 * form, pick spinner entries, read the latest custom or plain toast, and find a retailer by
 * mobile. The @Before method must run before any helper, because the helpers read AppDriver.api
 * and send requests through the client it sets up.
 */
package com.app.triad.redidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.triad.redidemo.activities.ForgotPasswordActivity;
import com.app.triad.redidemo.activities.ForgotPasswordOtpActivity;
import com.app.triad.redidemo.activities.LoginActivity;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.activities.WelcomeActivity;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import okhttp3.OkHttpClient;

/** Register a retailer, verify and resend the OTP, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The mobile the first two tests register; registrationRefuses... asserts that no retailer has
     * it afterwards, so the seed state must not already hold it.
     */
    static final String MOBILE = "9812345678";

    /**
     * JUnit runs this before every test, so each test starts from the server's seed state with a
     * client that can reach only 127.0.0.1.
     */
    @Before
    public void api() {
        // startApi replaces OKhttpConnect.client, so the wrapping below has to come after it or it
        // would be discarded.
        AppDriver.startApi();
        // Only the stand-in is reachable: the geocoder's web fallback fails as it would offline.
        OkHttpClient toApi = OKhttpConnect.client;
        // newBuilder keeps the interceptors startApi added and appends this one after them.
        OKhttpConnect.client = toApi.newBuilder().addInterceptor(chain -> {
            // Any other host throws IOException, which OkHttp reports to the app as a failed call,
            // the same as on a phone with no network.
            if (!chain.request().url().host().equals("127.0.0.1")) throw new IOException("no route to host");
            return chain.proceed(chain.request());
        }).build();
        // These fields outlive the activity, so without this reset a fix from an earlier test
        // would carry over; registrationRefuses... depends on there being no fix.
        LoginActivity.latitude = 0.0; // the screen keeps the last fix in a static field
        LoginActivity.longitude = 0.0;
    }

    @Test
    public void registerWithPhotoAndLocationThenVerifyTheMobileAndLogIn() {
        // Granted before the login screen opens: location for the fix, camera and storage for the
        // shop photo.
        AppDriver.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // These coordinates come back from the server at the assertion below as "12.9352,77.6245".
        fix(12.9352, 77.6245);
        AppDriver app = loginScreen();
        app.click("Create account");
        fillRegistration(app);
        ((EditText) app.view(R.id.et_gst)).append("1Z5"); // the screen fills in state code + PAN
        app.click("Add shop photo");
        ShadowDialog.getLatestDialog().findViewById(R.id.take_picture).performClick();
        // The label changes only after the photo is handled, so this polls rather than reading it
        // once.
        AppDriver.until("the photo", () -> ((TextView) app.view(R.id.tv_add_image)).getText().toString().endsWith(".jpg"));
        app.click("Register");
        app.untilShown("Verify your mobile no.");
        assertEquals("Your registration has been done.Please verify your mobile no.", toast());
        // Read before the OTP is entered, so verified must still be false; its uniquecode is
        // compared with the saved preference after login.
        JsonObject r = retailer(MOBILE);
        assertFalse(r.get("verified").getAsBoolean());
        assertEquals("29ABCPA1234K1Z5", s(r, "gst"));
        assertEquals("KARNATAKA/Bengaluru/Bengaluru Urban/Koramangala", s(r, "state") + "/" + s(r, "city") + "/"
                + s(r, "business_district") + "/" + s(r, "business_area"));
        assertEquals("12.9352,77.6245", s(r, "latitude") + "," + s(r, "longitude"));
        // Stored as JSON array strings, from items 0 and 2 that fillRegistration ticks in the
        // brands dialog.
        assertEquals("[\"Samsung\",\"Vivo\"]/[\"Mobile Phones\"]", s(r, "brands_you_sell") + "/" + s(r, "products_you_sell"));
        assertTrue(s(r, "image").startsWith("https://media.example/uploads/"));

        // Types the code the server last issued for this mobile into the OTP dialog.
        typeInDialog(R.id.et_otp, AppDriver.api.lastOtp(MOBILE));
        app.click("Submit");
        // The login tab's fields becoming visible is the sign that verification succeeded.
        AppDriver.until("the login tab", () -> app.view(R.id.login_fileds).getVisibility() == View.VISIBLE);
        assertEquals("Enter Password and you are ready for ReDi", toast());
        assertEquals(MOBILE, ((EditText) app.view(R.id.mob_no_login)).getText().toString());
        assertTrue(retailer(MOBILE).get("verified").getAsBoolean());
        app.type(R.id.et_password_login, "asha123");
        app.click("Sign In");
        app.follow(MainActivity.class);
        // After login the app saves the server's uniquecode for this retailer in its preferences.
        assertEquals(s(r, "uniquecode"), PreferenceConfigration.getPreference("uniquecode"));
    }

    @Test
    public void registrationRefusesIncompleteFormsAndWaitsForALocationFix() {
        AppDriver app = loginAt();
        app.click("Create account");
        app.click("Register");
        assertEquals("Enter Your Name", toast());
        fillRegistration(app);
        // Nine digits, one short of the ten the form demands.
        app.type(R.id.et_mobile, "981234567");
        app.click("Register");
        assertEquals("Enter Your 10 digit contact no.", toast());
        app.type(R.id.et_mobile, MOBILE);
        // Five characters, one short of six.
        app.type(R.id.et_password, "asha1");
        app.click("Register");
        assertEquals("Password should be atleast of 6 digits", toast());
        app.type(R.id.et_password, "asha123");
        app.click("Register");
        assertEquals("Enter 15 digit GSTIN no.", toast()); // state code + PAN only
        // Opting out of the GSTIN gets the form past that check, so the next refusal is about
        // location.
        app.click("I don't have a GSTIN");
        // No location permission and so no fix: the screen asks for the permission and sends nothing.
        app.click("Register");
        assertEquals("GPS taking time to fetch location", toast());
        // Without a granted permission the screen asks for fine location; Robolectric records that
        // request.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(app.current).getLastRequestedPermission().requestedPermissions[0]);
        // Gives any request the screen might have sent 300 ms to reach the server before the check
        // that no record was made.
        AppDriver.idle(300);
        assertNull(retailer(MOBILE));
    }

    @Test
    public void registeringARegisteredMobileShowsTheServersRefusal() {
        // 9876543210 is already in the seed, so the server refuses this registration.
        AppDriver.grant(Manifest.permission.ACCESS_FINE_LOCATION);
        fix(19.076, 72.8777);
        AppDriver app = loginAt();
        app.click("Create account");
        fillRegistration(app);
        app.type(R.id.et_mobile, "9876543210");
        app.click("I don't have a GSTIN");
        app.click("Register");
        // toast() returns an empty string rather than null when no toast exists yet, so equals
        // works from the first poll.
        AppDriver.until("the refusal", () -> toast().equals("The mobile number 9876543210 is already registered"));
        AppDriver.idle(300);
        assertFalse(app.screen().contains("Verify your mobile no."));
        // The count is still the seed's two retailers, so the refused request added none.
        assertEquals(2, AppDriver.api.state().getAsJsonArray("retailers").size());
    }

    @Test
    public void unverifiedLoginGetsTheOtpDialogWhereAWrongOtpIsRefusedAndResendIssuesANewOne() {
        AppDriver app = loginAt();
        app.type(R.id.mob_no_login, "9876500002");
        app.type(R.id.et_password_login, "secret2");
        app.click("Sign In");
        app.untilShown("Verify your mobile no.");
        String first = AppDriver.api.lastOtp("9876500002");
        TextView resend = dialog().findViewById(R.id.resend_otp);
        assertFalse(resend.isEnabled());
        // later moves only the main looper's clock, so the countdown's delayed ticks run without
        // real waiting.
        later(10);
        // Ten seconds in, the label reads 0:29 or 0:30; the pattern accepts either second.
        assertTrue(resend.getText().toString(), resend.getText().toString().matches("Resend OTP \\(0:(29|30)\\)"));
        // Picks a code that cannot match the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        typeInDialog(R.id.et_otp, "000000".equals(first) ? "111111" : "000000");
        app.click("Submit");
        AppDriver.until("the refusal", () -> toast().equals("Invalid OTP"));
        // 41 seconds in all since the dialog opened, past the end of the countdown.
        later(31);
        assertEquals("Resend OTP", resend.getText().toString());
        assertTrue(resend.isEnabled());

        resend.performClick();
        // The server replaces the OTP on resend, so a changed value shows that the request
        // arrived.
        AppDriver.until("a new OTP", () -> !first.equals(AppDriver.api.lastOtp("9876500002")));
        AppDriver.until("the countdown again", () -> resend.getText().toString().startsWith("Resend OTP (0:"));
        assertEquals("OTP sent again to 9876500002", toast());
        // Second resend at 20 s into the first countdown; 22 s later is 42 s after it started,
        // past where it would have ended, so a label that is still counting proves a restart.
        later(20); // a second resend while counting: the countdown starts over
        resend.performClick();
        AppDriver.until("the reply", resend::isEnabled);
        later(22); // past the end of the first countdown
        assertTrue(resend.getText().toString(), resend.getText().toString().startsWith("Resend OTP (0:"));

        // Only the latest code counts, since each resend replaced the last one.
        typeInDialog(R.id.et_otp, AppDriver.api.lastOtp("9876500002"));
        app.click("Submit");
        AppDriver.until("the login tab", () -> toast().equals("Enter Password and you are ready for ReDi"));
        assertTrue(retailer("9876500002").get("verified").getAsBoolean());
        app.type(R.id.et_password_login, "secret2");
        app.click("Sign In");
        app.follow(MainActivity.class);
    }

    @Test
    public void forgotPasswordSendsACodeThenSetsTheNewPasswordForLogin() {
        AppDriver app = loginScreen();
        // Kept so the test can return to the login screen once the OTP screen finishes; follow
        // tracks only newly started activities.
        Activity login = app.current;
        app.click("Forgot password?");
        app.follow(ForgotPasswordActivity.class);
        app.type(R.id.forgotpassword_email_et, "9876543210");
        app.click("Submit");
        app.follow(ForgotPasswordOtpActivity.class);
        // This screen uses a plain toast, so ShadowToast's text is read directly.
        assertEquals("OTP sent to 9876543210", ShadowToast.getTextOfLatestToast());
        app.type(R.id.otp_forgot, AppDriver.api.lastOtp("9876543210"));
        app.type(R.id.new_password, "fresh99");
        app.type(R.id.confirm_password, "fresh99");
        app.click("Change Password");
        Activity otp = app.current;
        // Success closes the OTP screen rather than starting another activity.
        AppDriver.until("the screen to close", otp::isFinishing);
        assertEquals("Password changed. Log in with your new password", ShadowToast.getTextOfLatestToast());
        assertEquals("fresh99", s(retailer("9876543210"), "password"));
        // AppDriver.current would otherwise still point at the finished OTP screen.
        app.current = login;
        app.type(R.id.mob_no_login, "9876543210");
        app.type(R.id.et_password_login, "fresh99");
        app.click("Sign In");
        app.follow(MainActivity.class);
    }

    @Test
    public void forgotPasswordRefusesBadInputUnknownMobilesWrongCodesAndUnequalPasswords() {
        // Opens the forgot-password screen directly, skipping splash and login.
        AppDriver app = new AppDriver().open(new Intent().setClassName(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class.getName()));
        app.click("Submit");
        assertEquals("Enter Registered Mobile No...", ShadowToast.getTextOfLatestToast());
        app.type(R.id.forgotpassword_email_et, "98765");
        app.click("Submit");
        assertEquals("Enter 10 digit Registered Mobile No...", ShadowToast.getTextOfLatestToast());
        app.type(R.id.forgotpassword_email_et, "9000000000");
        app.click("Submit");
        Activity ask = app.current;
        AppDriver.until("the screen to close", ask::isFinishing);
        assertEquals("The mobile number 9000000000 is not registered", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.api.lastOtp("9000000000"));

        // Reopens the screen, since the previous instance has finished.
        app.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class.getName()));
        app.type(R.id.forgotpassword_email_et, "9876543210");
        app.click("Submit");
        app.follow(ForgotPasswordOtpActivity.class);
        String code = AppDriver.api.lastOtp("9876543210");
        // An empty OTP is refused before the passwords are compared.
        app.click("Change Password");
        assertEquals("Enter OTP No...", ShadowToast.getTextOfLatestToast());
        app.type(R.id.otp_forgot, code);
        app.type(R.id.new_password, "fresh99");
        app.type(R.id.confirm_password, "fresh98");
        app.click("Change Password");
        assertEquals("New Password and Confirm Password not matched.", ShadowToast.getTextOfLatestToast());
        // Passwords now match and only the OTP is wrong, so the refusal below comes from the
        // server.
        app.type(R.id.otp_forgot, "000000".equals(code) ? "111111" : "000000");
        app.type(R.id.confirm_password, "fresh99");
        app.click("Change Password");
        AppDriver.until("the refusal", () -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.idle(200);
        // After a refusal the screen stays open with its form visible, and the password keeps its
        // seed value "secret1".
        assertFalse(app.current.isFinishing());
        assertEquals(View.VISIBLE, app.view(R.id.layyy).getVisibility());
        assertEquals("secret1", s(retailer("9876543210"), "password"));
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** The phone's GPS reports this fix. */
    static void fix(double lat, double lng) {
        // Robolectric's location shadow reports the fix on the GPS provider to the app's location
        // listeners.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    /** From the start without a saved login: Splash, Welcome, then the login screen. */
    static AppDriver loginScreen() {
        // Without saved login preferences, splash goes to WelcomeActivity rather than
        // MainActivity.
        AppDriver app = new AppDriver().launch();
        app.follow(WelcomeActivity.class);
        app.view(R.id.fb_next_welcome).performClick();
        app.follow(LoginActivity.class);
        // Lets the login screen's start-up work run before the test touches it.
        AppDriver.idle(300);
        return app;
    }

    /** The login screen opened directly, for the rules of its forms. */
    static AppDriver loginAt() {
        AppDriver app = new AppDriver().open(new Intent().setClassName(RuntimeEnvironment.getApplication(), LoginActivity.class.getName()));
        AppDriver.idle(300);
        return app;
    }

    /**
     * The latest dialog Robolectric has seen, which is the OTP dialog in these tests.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Looks the field up in the dialog, because AppDriver.type searches only the current
     * activity's views.
     */
    static void typeInDialog(int id, String text) {
        ((EditText) dialog().findViewById(id)).setText(text);
    }

    /** Lets this many seconds pass on the phone's clock. */
    static void later(double seconds) {
        // Advances only the main looper's clock, with no real sleep; later(0.5) moves it by 500
        // ms, so network threads get no time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /**
     * Fills every field except the GSTIN, and the first test completes that field afterwards.
     */
    static void fillRegistration(AppDriver app) {
        app.type(R.id.et_your_name, "Asha Patel");
        app.type(R.id.et_mobile, MOBILE);
        app.type(R.id.et_password, "asha123");
        app.type(R.id.et_email, "asha@shop.example");
        app.type(R.id.shop_name, "Asha Telecom");
        app.type(R.id.bus_address, "4 Hosur Road");
        app.type(R.id.bus_area, "Koramangala");
        pick(app, R.id.bus_state, "KARNATAKA");
        pick(app, R.id.bus_city, "Bengaluru");
        app.type(R.id.bus_district, "Bengaluru Urban");
        app.type(R.id.bus_pincode, "560034");
        app.type(R.id.et_pan, "ABCPA1234K");
        app.view(R.id.brands_to_sell).performClick();
        // Ticks items 0 and 2 of the multi-choice list, which the assertion below sees joined with
        // ", ".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        app.click("Done");
        // Lets the Done click's update reach the brands field before it is read.
        AppDriver.idle(100);
        assertEquals("Samsung, Vivo", ((TextView) app.view(R.id.brands_to_sell)).getText().toString());
    }

    /** Picks this entry of a spinner, as a user would from its drop-down. */
    static void pick(AppDriver app, int id, String entry) {
        Spinner s = app.view(id);
        // Scans every entry and selects the last one that matches; if none matches, the assertion
        // below fails and shows what stayed selected.
        for (int i = 0; i < s.getCount(); i++)
            if (entry.equals(s.getItemAtPosition(i).toString())) s.setSelection(i);
        // Lets the spinner's selection callback run on the main looper before the check.
        AppDriver.idle(100);
        assertEquals(entry, s.getSelectedItem().toString());
    }

    static JsonObject retailer(String mobile) {
        for (JsonElement e : AppDriver.api.state().getAsJsonArray("retailers"))
            if (mobile.equals(s(e.getAsJsonObject(), "mobile"))) return e.getAsJsonObject();
        return null;
    }

    static String s(JsonObject o, String key) {
        // Gson's get returns null for a missing key, so this throws NullPointerException rather
        // than returning null.
        return o.get(key).getAsString();
    }

    /** The text of LoginActivity's custom toast, or of a plain toast. */
    static String toast() {
        // No toast yet gives an empty string.
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return "";
        // Only a toast with a custom view holding custom_toast_message uses that text; any other
        // falls back to the plain text, which String.valueOf turns into "null" if it is absent.
        if (t.getView() != null && t.getView().findViewById(R.id.custom_toast_message) != null)
            return ((TextView) t.getView().findViewById(R.id.custom_toast_message)).getText().toString();
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}

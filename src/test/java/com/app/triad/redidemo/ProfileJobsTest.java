/*
 * Drives the profile-side screens end to end under Robolectric through AppDriver. Each job is
 * checked two ways: by what the screen, toasts and started intents show, and by the fake server's
 * JSON state, read back through retailer(), feedback() and address(). Most tests log in first, and
 * profile() is the shared way in: it opens More, taps the greeting and waits until the server's
 * profile email is on screen. Media that Robolectric does not produce is supplied by the test: a
 * JPEG is written into the camera's newest file, and speak() writes bytes into the recorder's
 * file.
 */
package com.app.triad.redidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.Dialog.DialogDistributorSelction;
import com.app.triad.redidemo.activities.CreateOrderActivity;
import com.app.triad.redidemo.activities.LoginActivity;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.activities.WelcomeActivity;
import com.app.triad.redidemo.fragment.ProfileFragment;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import okhttp3.Request;

/** Profile, change password, addresses, feedback, log out, terms. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Starts the fake API before each test; every server-side assertion below reads its state
     * through AppDriver.api.
     */
    @Before
    public void api() {
        AppDriver.startApi();
    }

    @Test
    public void profileShowsTheServersProfileAndSavesAnEditWithAPhoto() throws Exception {
        // Granted before the profile opens, so tapping the photo leads straight to the Camera
        // choice and no permission request gets in the way.
        AppDriver.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver app = profile();
        // The profile screen shows the server's address parts joined with commas, with no spaces
        // between them.
        assertTrue(app.screen().contains("12 MG Road,Near Metro Station,Indiranagar,Bengaluru,KARNATAKA,560038"));
        app.click("Edit Profile");
        AppDriver.idle(300);
        // The edit form comes prefilled from the server's profile, including the city spinner's
        // selection.
        assertEquals("Ravi Kumar", text(app, R.id.et_your_name));
        assertEquals("Bengaluru", ((Spinner) app.view(R.id.bus_city)).getSelectedItem());
        // ravi@shop is refused with the email toast; the valid address typed next lets Save go on.
        app.type(R.id.edit_email, "ravi@shop");
        app.click("Save");
        assertEquals("Please provide correct email address", AppDriver.toast());
        app.type(R.id.edit_email, "ravi.k@shop.example");
        app.type(R.id.bus_address, "14 MG Road");
        app.view(R.id.profile_img).performClick();
        app.click("Camera");
        // The camera intent is captured so that its result can be delivered by hand later; the
        // newest JPEG_ file in Pictures is the one the app prepared for the camera.
        Intent camera = shadowOf(app.current).getNextStartedActivityForResult().intent;
        File photo = newest(Environment.DIRECTORY_PICTURES, "JPEG_");
        // Robolectric's camera never writes, so a 64x48 JPEG is put into that file before the
        // result comes back.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data stands for a camera that saved into the file it was given.
        shadowOf(app.current).receiveResult(camera, Activity.RESULT_OK, null);
        app.click("Save");
        // The profile line is rebuilt from the edited street and the unchanged remaining parts.
        app.untilShown("14 MG Road,Near Metro Station,Indiranagar,Bengaluru,KARNATAKA,560038");
        assertEquals("Profile updated", AppDriver.toast());
        app.untilShown("ravi.k@shop.example");
        // The name is unchanged and the address is the edited one; the image URL under the uploads
        // prefix shows that the photo reached the server.
        JsonObject r = retailer();
        assertEquals("Ravi Kumar", r.get("name").getAsString());
        assertEquals("14 MG Road", r.get("address").getAsString());
        assertTrue(r.get("image").getAsString().startsWith("https://media.example/uploads/profile-"));
    }

    @Test
    public void changePasswordChecksTheFormAndTheServerThenTheNewPasswordLogsIn() {
        AppDriver app = profile();
        app.click("Change Password");
        AppDriver.idle(200);
        // An empty form is stopped at the first check, the current password.
        app.view(R.id.changepassword_submit_btn).performClick();
        assertEquals("Please enter current password", AppDriver.toast());
        app.type(R.id.changepassword_currentpass_et, "secret1");
        app.type(R.id.changepassword_newpass_et, "newpass9");
        // The confirmation differs from the new password in its last character only, so the match
        // check must fail.
        app.type(R.id.changepassword_confirmpass_et, "newpass8");
        app.view(R.id.changepassword_submit_btn).performClick();
        assertEquals("New password and confirm password not matched.", AppDriver.toast());
        // Only the current password is wrong now, and the confirmation is made to match. The
        // server's refusal text is shown, and its stored password stays secret1.
        app.type(R.id.changepassword_currentpass_et, "wrong1");
        app.type(R.id.changepassword_confirmpass_et, "newpass9");
        app.view(R.id.changepassword_submit_btn).performClick();
        app.untilShown("The current password is incorrect");
        assertEquals("secret1", retailer().get("password").getAsString());
        // Only the current field is corrected; the other two already match from the steps above.
        app.type(R.id.changepassword_currentpass_et, "secret1");
        app.view(R.id.changepassword_submit_btn).performClick();
        // Its snackbar "Password changed" shows when this class runs alone; after StartJobsTest's
        // reply-rules test it is dropped under Robolectric, so the test follows the screen instead.
        AppDriver.until("the profile again", () -> app.screen().contains("Edit Profile"));
        // The new password must be in both places: on the server and in the local preference that
        // a later launch logs in with.
        assertEquals("newpass9", retailer().get("password").getAsString());
        assertEquals("newpass9", PreferenceConfigration.getPreference("password"));
        // A fresh launch ends on MainActivity, which shows the stored new password still logs in.
        AppDriver next = new AppDriver().launch();
        next.follow(MainActivity.class);
    }

    @Test
    public void addressesAreListedAddedAndEditedAndReachTheOrderPicker() {
        AppDriver app = profile();
        app.click("Manage Addresses");
        app.untilShown("Ravi Kumar");
        app.view(R.id.fab_add_address).performClick();
        AppDriver.idle(300);
        app.type(R.id.shop_name, "Ravi Mobiles Annex");
        app.type(R.id.et_your_name, "Sunil Rao");
        // Nine digits are refused with the 10-digit toast before anything else is checked.
        app.type(R.id.et_mobile, "987654321");
        app.click("Save Address");
        assertEquals("Enter Your 10 digit contact no.", AppDriver.toast());
        app.type(R.id.et_mobile, "9876500000");
        // select() fails the test at once if the spinner lacks the item, rather than leaving the
        // previous selection in place.
        select(app, R.id.bus_state, "KARNATAKA");
        select(app, R.id.bus_city, "Mysuru");
        app.type(R.id.bus_district, "Mysuru");
        app.type(R.id.bus_area, "Saraswathipuram");
        app.type(R.id.pincode, "570009");
        app.type(R.id.bus_address, "5 Temple Road");
        app.type(R.id.bus_address_name, "Godown");
        app.click("Save Address");
        AppDriver.until("the address saved", () -> "Address added".equals(AppDriver.toast()));
        // The list line joins the parts with ", "; one part is empty here, which gives the ", , "
        // in the middle.
        app.untilShown("5 Temple Road, , Mysuru, KARNATAKA, 570009");
        // The app keeps the new address's id in the address_id_saved preference, and the test uses
        // it to find the server's record.
        String id = PreferenceConfigration.getPreference("address_id_saved");
        assertEquals("Sunil Rao", address(id).get("contact_person_name").getAsString());

        // Tapping the contact's row reopens the form prefilled with that address, so the later
        // edit updates it rather than adding another.
        app.click("Sunil Rao");
        AppDriver.idle(300);
        assertEquals("5 Temple Road", text(app, R.id.bus_address));
        assertEquals("Mysuru", ((Spinner) app.view(R.id.bus_city)).getSelectedItem());
        app.type(R.id.bus_address, "7 Temple Road");
        app.click("Update Address");
        AppDriver.until("the address changed", () -> "Address updated".equals(AppDriver.toast()));
        app.untilShown("7 Temple Road, , Mysuru, KARNATAKA, 570009");
        assertEquals("7 Temple Road", address(id).get("address").getAsString());

        // Order from the address screen opens CreateOrderActivity, which shows a distributor
        // picker dialog first; its first row is chosen.
        app.click("Order");
        app.follow(CreateOrderActivity.class);
        AppDriver.idle(1000);
        tapFirstRow(((DialogDistributorSelction) ShadowDialog.getLatestDialog()).recyclerViewDistributor);
        AppDriver.idle(1000);
        RecyclerView products = app.view(R.id.recyclerViewOrderList);
        // One unit of the first product is enough to reach the summary and then the delivery step.
        products.getChildAt(0).findViewById(R.id.plus).performClick();
        app.view(R.id.tv_next_to_summary).performClick();
        AppDriver.idle(300);
        app.click("Next");
        AppDriver.idle(1000);
        // Change lists both of the retailer's addresses in the picker's format, which has no
        // spaces after the commas. The second one is the address added and edited above.
        app.click("Change");
        app.untilShown("12 MG Road,Near Metro Station,Bengaluru,KARNATAKA,560038");
        app.untilShown("7 Temple Road,,Mysuru,KARNATAKA,570009");
    }

    @Test
    public void feedbackSheetSendsAVoiceRecordingAndAScreenshotAndLaterRequestsStillGoOut() throws Exception {
        AppDriver app = new AppDriver();
        MainActivity main = app.loggedIn();
        app.click("Feedback");
        // Without RECORD_AUDIO, the first tap only requests that permission and opens no sheet.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        AppDriver.grant(Manifest.permission.RECORD_AUDIO);
        app.click("Feedback");
        AppDriver.idle(300);
        app.click("Start recording");
        assertEquals("Recording started", AppDriver.toast());
        // The recording goes into the newest mp3_ file in Downloads, which is filled here before
        // Stop is tapped.
        speak(newest(Environment.DIRECTORY_DOWNLOADS, "mp3_"));
        app.click("Stop and send recording");
        AppDriver.until("the feedback reply", () -> "Thank you for your feedback".equals(AppDriver.toast()));
        app.click("Feedback");
        AppDriver.idle(300);
        app.click("Send screenshot");
        // The server's feedback array must hold both the voice note and the screenshot before they
        // are inspected.
        AppDriver.until("the screenshot", () -> feedback().size() == 2);
        // The voice note is stored first and carries the Dashboard section and an audio content
        // type; the screenshot is stored second as a JPEG.
        JsonObject voice = feedback().get(0).getAsJsonObject(), shot = feedback().get(1).getAsJsonObject();
        assertEquals("Dashboard", voice.get("section").getAsString());
        assertTrue(voice.get("content_type").getAsString().startsWith("audio/"));
        assertEquals("image/jpeg", shot.get("content_type").getAsString());
        AppDriver.idle(300);
        profile(app); // a request through the loader still goes out after the uploads
    }

    @Test
    public void moreRecordsAVoiceSuggestionPlaysItAndCallsSupport() throws Exception {
        AppDriver app = new AppDriver();
        MainActivity main = app.loggedIn();
        app.click("More");
        AppDriver.idle(300);
        View mic = app.view(R.id.chat_audio_send_button);
        // With no permissions granted, the first press requests three of them at once instead of
        // recording.
        touch(mic, MotionEvent.ACTION_DOWN, 1);
        assertEquals(3, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
        AppDriver.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
        // A press released at once gives the hold hint and sends nothing.
        touch(mic, MotionEvent.ACTION_DOWN, 1);
        touch(mic, MotionEvent.ACTION_UP, 1);
        assertEquals("Hold mic to record suggestion..", AppDriver.toast());

        touch(mic, MotionEvent.ACTION_DOWN, 1);
        // clip() reads the recorder's current output path, so it is fetched after the press that
        // starts the recording.
        String clip = clip();
        speak(new File(clip));
        touch(mic, MotionEvent.ACTION_MOVE, -200); // slid left: cancelled, the clip is kept
        touch(mic, MotionEvent.ACTION_UP, -200);
        // Gives the kept clip a 3000 ms duration so that Robolectric's MediaPlayer can prepare and
        // play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        app.click("Voice suggestion (tap to play)");
        assertEquals("Recording Playing", AppDriver.toast());
        // The second tap on the suggestion still uploads nothing: feedback stays empty because the
        // slid-away recording was never sent.
        app.click("Voice suggestion (tap to play)");
        assertTrue(feedback().isEmpty());

        touch(mic, MotionEvent.ACTION_DOWN, 1);
        AppDriver.idle(3600); // the recorder's timer ticks once a second; three ticks make a suggestion
        clip = clip();
        speak(new File(clip));
        touch(mic, MotionEvent.ACTION_UP, 1);
        AppDriver.until("the suggestion reply", () -> "Thank you for your feedback".equals(AppDriver.toast()));
        JsonObject sent = feedback().get(0).getAsJsonObject();
        assertEquals("Default", sent.get("section").getAsString());
        // Size 4 matches the four bytes that speak() wrote into the clip.
        assertEquals("4", sent.get("size").getAsString());
        // The clip file is removed once the suggestion has been sent.
        assertFalse(new File(clip).exists());

        // CALL_PHONE was granted above, so the tap starts an ACTION_CALL intent straight away.
        app.click("Call Support");
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());
    }

    @Test
    public void logoutEndsTheSessionAndTheNextStartAsksToLogIn() {
        AppDriver app = new AppDriver();
        app.loggedIn();
        app.click("More");
        AppDriver.idle(300);
        app.click("Logout");
        // Cancel keeps the session, and the server's token stays non-empty.
        app.click("Cancel");
        assertFalse(retailer().get("token").getAsString().isEmpty());
        app.click("Logout");
        app.click("Log out");
        app.follow(LoginActivity.class);
        // Logging out clears the server's token and the local id and uniquecode preferences.
        assertEquals("", retailer().get("token").getAsString());
        assertEquals("", PreferenceConfigration.getPreference("id"));
        assertEquals("", PreferenceConfigration.getPreference("uniquecode"));
        // With the session gone, a new launch stops at WelcomeActivity instead of reaching
        // MainActivity.
        new AppDriver().launch().follow(WelcomeActivity.class);
    }

    @Test
    public void termsShowTheServersPageInAWebView() throws Exception {
        AppDriver app = new AppDriver();
        app.loggedIn();
        app.click("More");
        AppDriver.idle(300);
        app.click("Terms and Conditions");
        AppDriver.idle(300);
        WebView web = app.view(R.id.faq_webview);
        // The WebView's URL is checked, and then the page is fetched through the app's own OkHttp
        // client to confirm that it serves the terms.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://company.example/term-and-conditions.html", url);
        assertTrue(page(url).contains("<h2>Terms and conditions</h2>"));
        // Robolectric's WebView never finishes a load by itself, so the loading text stays until
        // onPageFinished is called by hand.
        assertTrue(app.screen().contains("Please wait Loading..."));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(app.screen().contains("Please wait Loading..."));

        // LoginActivity is opened directly; its terms link shows a dialog whose WebView loads a
        // different URL from the More screen's.
        AppDriver login = new AppDriver().open(new Intent().setClassName(RuntimeEnvironment.getApplication(), LoginActivity.class.getName()));
        login.view(R.id.tnc).performClick();
        AppDriver.idle(200);
        WebView dialogWeb = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        String terms = shadowOf(dialogWeb).getLastLoadedUrl();
        assertEquals("http://vendor-site.example/term-and-conditions.html", terms);
        assertTrue(page(terms).contains("<h2>Terms and conditions</h2>"));
    }

    /** Logs in, opens More and the profile, and waits for the server's profile. */
    private static AppDriver profile() {
        AppDriver app = new AppDriver();
        app.loggedIn();
        return profile(app);
    }

    /**
     * Works from a driver that is already logged in, so the feedback test can open the profile
     * again after its uploads.
     */
    private static AppDriver profile(AppDriver app) {
        app.click("More");
        AppDriver.idle(300);
        app.click("Hi ! Ravi Mobiles");
        // The email only appears once the server's profile has arrived, which makes it the
        // readiness signal.
        app.untilShown("ravi@ravimobiles.example");
        return app;
    }

    private static String text(AppDriver app, int id) {
        return ((EditText) app.view(id)).getText().toString();
    }

    /**
     * Compares each item with equals, so the spinner's items must be the Strings shown; the idle
     * lets the selection listener run before the next step.
     */
    private static void select(AppDriver app, int id, String item) {
        Spinner spinner = app.view(id);
        for (int i = 0; i < spinner.getCount(); i++)
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                AppDriver.idle(200);
                return;
            }
        throw new AssertionError("no " + item + " in the spinner");
    }

    private static void tapFirstRow(RecyclerView rv) {
        // Rows are filled after the data arrives, so this waits for at least one child before
        // tapping.
        AppDriver.until("a row", () -> rv.getChildCount() > 0);
        AppDriver.tap(rv, rv.getChildAt(0));
    }

    private static void touch(View v, int action, float x) {
        // Down time and event time are the same instant; y is fixed at 1, and a negative x puts
        // the touch left of the view, which the slide-to-cancel test uses.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 1, 0));
        // Lets the view's handlers and any timers they post run before the next event.
        AppDriver.idle(100);
    }

    /** The newest file in a public folder whose name starts with prefix. */
    private static File newest(String folder, String prefix) {
        File newest = null;
        // A file modified at the same time as the current pick replaces it, so the last of equal
        // timestamps wins; no match fails the test.
        for (File f : Environment.getExternalStoragePublicDirectory(folder).listFiles())
            if (f.getName().startsWith(prefix) && (newest == null || f.lastModified() >= newest.lastModified())) newest = f;
        if (newest == null) throw new AssertionError("no " + prefix + " file");
        return newest;
    }

    /** Plays the microphone: Robolectric's MediaRecorder writes no audio into its output file. */
    private static void speak(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
    }

    /** The file the More screen's recorder writes to. */
    private static String clip() throws Exception {
        // The field is static, so reflection reads it with a null instance.
        Field f = ProfileFragment.class.getDeclaredField("AudioSavePathInDevice");
        f.setAccessible(true);
        return (String) f.get(null);
    }

    private static String page(String url) throws Exception {
        // A blocking call on the app's shared client, made on the test thread.
        return OKhttpConnect.client.newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    private static JsonObject retailer() {
        // Every profile test works on the first retailer in the fake server's state.
        return AppDriver.api.state().getAsJsonArray("retailers").get(0).getAsJsonObject();
    }

    private static JsonArray feedback() {
        return AppDriver.api.state().getAsJsonArray("feedback");
    }

    private static JsonObject address(String id) {
        // A linear search by address_id compared as a string; an unknown id fails the test.
        for (JsonElement a : AppDriver.api.state().getAsJsonArray("addresses"))
            if (id.equals(a.getAsJsonObject().get("address_id").getAsString())) return a.getAsJsonObject();
        throw new AssertionError("no address " + id);
    }
}

/*
 * Robolectric tests that drive the app through its price list, price drop and price-drop claim
 * screens, then check both what the screen shows and what the API started by AppDriver.startApi
 * holds in its JSON state. Each test begins from open, which logs in, grants camera and storage
 * permissions and walks the More menu. priceDrops builds on open to reach the month of the first
 * seeded drop, and claimForm builds on priceDrops. Expected values are read back from
 * AppDriver.api.state() through item and s, so assertions follow the seeded data. Dialogs, date
 * pickers, scanner results and camera results are reached through Robolectric shadows.
 */
package com.app.triad.redidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.triad.redidemo.Dialog.DialogViewPictureOnly;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.fragment.MyClaimViewFragment;
import com.app.triad.redidemo.fragment.PriceDropFragmentView;
import com.app.triad.redidemo.fragment.PriceListFromNotificationFragment;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.time.LocalDate;

/** Price lists, price drops, price-drop claims (apply, my claims, settle, detail). */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {
    /**
     * Root of the emulated external storage, captured before each test; the camera step resolves
     * the capture URI's path against it to write the photo the app then reads.
     */
    private Path storage;

    @Before
    public void api() throws Exception {
        // The API is started anew before every test, so item and s read the state of this test's
        // run, including what the app sent during it.
        AppDriver.startApi();
        storage = Environment.getExternalStorageDirectory().toPath();
    }

    @Test
    public void priceListsOfTheChosenBrandPageThroughTheirImages() {
        AppDriver app = open("Market News", "Price List");
        app.untilShown("Select Brand");
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewProduct), 0); // Astra
        // latest and older are the first two price_lists entries; the chosen brand's header first
        // shows latest's date, and its pager holds two images.
        JsonObject latest = item("price_lists", 0), older = item("price_lists", 1);
        app.untilShown(s(latest, "date"));
        ViewPager pager = app.view(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // With two images the dot indicator is visible; the single-image list later checks the
        // reverse, one page and the dots GONE.
        assertEquals(View.VISIBLE, app.view(R.id.tab_layout_dot).getVisibility());

        // Tapping the shown date opens a dialog listing the brand's two price lists; tapping row 1
        // switches the screen to the older list.
        app.click(s(latest, "date"));
        app.untilShown("Price Lists");
        RecyclerView lists = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals(2, lists.getAdapter().getItemCount());
        tapRow(lists, 1);
        app.untilShown(s(older, "date"));
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, app.view(R.id.tab_layout_dot).getVisibility());

        // The idle lets the pager lay out its page before getChildAt(0) is read; with one image
        // that child is the only page.
        AppDriver.idle(200);
        pager.getChildAt(0).findViewById(R.id.imageViewSlider).performClick();
        Dialog picture = ShadowDialog.getLatestDialog();
        // A tap on the slider image opens the full-picture dialog, whose own pager holds the same
        // single image.
        assertTrue(picture instanceof DialogViewPictureOnly && picture.isShowing());
        assertEquals(1, ((ViewPager) picture.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void priceListNotificationOpensTheListItNames() {
        AppDriver app = new AppDriver();
        // Saved credentials let the splash activity launched below be followed on into
        // MainActivity.
        PreferenceConfigration.setPreference("id", "9876543210");
        PreferenceConfigration.setPreference("password", "secret1");
        // The extras mark the launch as a notification for the Price List section with data_id
        // PL3; the screen is expected to show the third price_lists entry (index 2) in
        // PriceListFromNotificationFragment, on a one-page pager.
        app.open(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), "com.app.triad.redidemo.activities.SplashActivity")
                .putExtra("notification", "yes").putExtra("section", "Price List").putExtra("data_id", "PL3"));
        app.follow(MainActivity.class);
        app.untilShown(s(item("price_lists", 2), "date"));
        assertTrue(app.fragment() instanceof PriceListFromNotificationFragment);
        assertEquals(1, ((ViewPager) app.view(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void priceDropsFilterByTabAndOpenTheirDetail() {
        AppDriver app = priceDrops();
        String screen = app.screen();
        // On the All tab both seeded drops and the amount appear; the Verified tab keeps only the
        // first drop and Company Verified only the second.
        assertTrue(screen.contains("A10-464") && screen.contains("BX1") && screen.contains("₹500"));
        app.click("Verified");
        // Each tab change is given time to rebind the list before the screen text is read again.
        AppDriver.idle(200);
        assertTrue(app.screen().contains("A10-464") && !app.screen().contains("BX1"));
        app.click("Company Verified");
        AppDriver.idle(200);
        assertTrue(!app.screen().contains("A10-464") && app.screen().contains("BX1"));
        app.click("All");
        AppDriver.idle(200);

        app.click("BX1"); // no attachment: the row opens its details in place
        app.untilShown("Posted By - Pay Direct Traders");
        // Unlike the row without an attachment, this drop's row replaces the screen with
        // PriceDropFragmentView.
        app.click("A10-464");
        app.untilShown("Astra (A10-464)");
        assertTrue(app.fragment() instanceof PriceDropFragmentView);
        // Sharing starts a chooser; nextStarted skips any other started activities until it meets
        // one, and the wrapped intent carries an image type and a non-null stream.
        app.view(R.id.iv_share).performClick();
        Intent chooser = nextStarted(app, Intent.ACTION_CHOOSER);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }

    @Test
    public void aYearWithoutPriceDropsShowsTheEmptyState() {
        AppDriver app = priceDrops();
        Spinner year = app.view(R.id.sp_year);
        year.setSelection(year.getCount() - 1); // 2019
        app.untilShown("No data for this month");
        // Even with no drops in the year, the month strip keeps all twelve months while the empty
        // message stands in the list's place.
        assertEquals(12, ((RecyclerView) app.view(R.id.rv_price_drop_month)).getAdapter().getItemCount());
        assertFalse(app.screen().contains("A10-464"));
    }

    @Test
    public void claimWithTypedAndScannedImeisAndAnInvoiceIsSaved() throws Exception {
        AppDriver app = claimForm();
        // After + adds a second IMEI row the shown total reads ₹1,000, the same value later saved
        // as total_claim_amount.
        app.click("+");
        AppDriver.idle(200);
        assertTrue(app.screen().contains("₹1,000"));
        imei(app, 0).setText("356938035643800");
        app.<EditText>view(R.id.et_purchase_amount).setText("11500");
        app.<TextView>view(R.id.at_distri_name).setText("Metro Distributors");
        LocalDate bought = LocalDate.now().minusDays(12);
        pickPurchaseDate(app, bought);

        // A save with the second row still empty is refused; the toast names the number of IMEIs
        // the form expects.
        app.click("Save Claim");
        assertEquals("Enter 2 imei", AppDriver.toast());
        scan(app, 1, "356938035643811");
        assertEquals("356938035643811", imei(app, 1).getText().toString());
        app.click("Upload Invoice");
        app.click("Camera");
        // The app starts the camera for a result with an EXTRA_OUTPUT URI; the test writes a JPEG
        // at that URI's file, then returns RESULT_OK with an empty intent, so the image reaches
        // the app only through the file.
        ShadowActivity.IntentForResult camera = shadowOf(app.current).getNextStartedActivityForResult();
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // The URI path is mapped onto the storage root by dropping its /external/ segment.
        try (OutputStream os = new FileOutputStream(storage.resolve(out.getPath().replace("/external/", "")).toFile())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, os); // what the camera app writes
        }
        shadowOf(app.current).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        AppDriver.idle(200);

        app.click("Save Claim");
        // The list then counts two claims, the seeded one and this one, so the new claim sits at
        // index 1 of claims.
        app.untilShown("All (2)");
        assertTrue(app.screen().contains("Pending (2)") && app.screen().contains("Astra A10 4GB/64GB (A10-464)"));
        JsonObject claim = item("claims", 1);
        assertEquals("PD1", s(claim, "price_drop_id"));
        // The IMEIs are saved as a JSON array in row order: the typed row first, the scanned row
        // second.
        assertEquals("[\"356938035643800\",\"356938035643811\"]", claim.get("imei").toString());
        assertEquals("1000", s(claim, "total_claim_amount"));
        // Only a name was typed, yet a code is saved; claimForm waits for the distributor adapter
        // before any of this typing.
        assertEquals("Distri_101", s(claim, "distributor_code"));
        assertEquals(bought.toString(), s(claim, "purchase_date"));
        // The invoice is saved as an uploaded URL with a claim- prefix, not as the local file
        // path.
        assertTrue(s(claim, "invoice").startsWith("https://media.example/uploads/claim-"));
    }

    @Test
    public void claimFormRefusesBadImeisAndTheServerRefusesAClaimedOne() {
        AppDriver app = claimForm();
        // Each save trips the first check that fails, in this order: purchase date, IMEI count,
        // IMEIs shorter than 15 digits, duplicate IMEIs.
        app.click("Save Claim");
        assertEquals("Select Purchase Date", AppDriver.toast());
        pickPurchaseDate(app, LocalDate.now().minusDays(12));
        app.<EditText>view(R.id.et_purchase_amount).setText("11500");
        app.click("Save Claim");
        assertEquals("Enter 1 imei", AppDriver.toast());
        imei(app, 0).setText("3569380356");
        app.click("Save Claim");
        assertEquals("Length of Imei less than 15 digit.", AppDriver.toast());
        app.click("+");
        imei(app, 0).setText("356938035643800");
        imei(app, 1).setText("356938035643800");
        app.click("Save Claim");
        assertEquals("Duplicate Imei found", AppDriver.toast());

        // Removing the second row leaves one IMEI, which passes every form check but is already in
        // a seeded claim.
        app.click("-");
        imei(app, 0).setText("356938035643809"); // already in claim CL3001
        app.<TextView>view(R.id.at_distri_name).setText("Metro Distributors");
        app.click("Save Claim");
        // The server's refusal is shown while the form stays open, and claims still holds only the
        // seeded entry.
        app.untilShown("An IMEI in this claim was claimed before");
        assertTrue(app.screen().contains("Apply Claim"));
        assertEquals(1, AppDriver.api.state().getAsJsonArray("claims").size());
    }

    @Test
    public void settlingAPendingClaimMovesItToSettledAndItsDetailShowsHow() {
        AppDriver app = open("My Claims", null);
        app.untilShown("All (1)");
        assertTrue(app.screen().contains("Pending (1)") && app.screen().contains("Settled (0)"));
        // Yes on the pending claim opens the settle dialog, which refuses a submit before a settle
        // date is picked.
        app.click("Yes");
        Dialog settle = ShadowDialog.getLatestDialog();
        app.click("Submit");
        assertEquals("Enter settle date.", AppDriver.toast());
        settle.findViewById(R.id.tv_settle_date).performClick();
        AppDriver.idle(200);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // today
        AppDriver.idle(200);
        ((EditText) settle.findViewById(R.id.et_reason)).setText("Credit note received");
        app.click("Submit");
        app.untilShown("Settled (1)");
        assertTrue(app.screen().contains("Pending (0)"));
        // The seeded claim at index 0 now records settled status, today's ISO date and the typed
        // reason.
        JsonObject claim = item("claims", 0);
        assertEquals("settled", s(claim, "status"));
        assertEquals(LocalDate.now().toString(), s(claim, "settle_date"));
        assertEquals("Credit note received", s(claim, "reason"));

        // A second Yes on a settled claim only toasts, opening no dialog.
        app.click("Yes");
        assertEquals("Claim already settled.", AppDriver.toast());
        // The Settled tab lists the claim; opening it shows MyClaimViewFragment with reason, IMEI
        // and amount.
        app.click("Settled (1)");
        app.untilShown("Bolt X1 (BX1)");
        app.click("Bolt X1 (BX1)");
        app.untilShown("How it was settled");
        assertTrue(app.fragment() instanceof MyClaimViewFragment);
        String screen = app.screen();
        assertTrue(screen.contains("Credit note received") && screen.contains("356938035643809") && screen.contains("₹300"));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Logged in, More, then the menu row named first and (if given) the Market News row named second. */
    private AppDriver open(String menu, String section) {
        AppDriver app = new AppDriver();
        app.loggedIn();
        // Camera and storage permissions are granted up front, so no permission prompt interrupts
        // the invoice and scan steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        app.click("More");
        AppDriver.idle(200);
        app.click(menu);
        AppDriver.idle(200);
        // A null section stops at the menu row, as My Claims needs.
        if (section != null) {
            app.click(section);
        }
        return app;
    }

    /** The price drops, showing the month of the seeded drops. */
    private AppDriver priceDrops() {
        AppDriver app = open("Market News", "Price Drop");
        // date is the first seeded drop's date; the screen opens on the current year and month, so
        // the year spinner and month strip are moved only when those differ.
        LocalDate date = LocalDate.parse(s(item("price_drops", 0), "date")), now = LocalDate.now();
        AppDriver.until("price drops", () -> app.screen().contains("Company Verified"));
        if (date.getYear() != now.getYear()) {
            ((Spinner) app.view(R.id.sp_year)).setSelection(1);
            AppDriver.idle(500);
        }
        if (date.getMonthValue() != now.getMonthValue()) {
            RecyclerView months = app.view(R.id.rv_price_drop_month);
            // Month rows are zero-based: a drop dated in March scrolls to and taps row 2.
            months.scrollToPosition(date.getMonthValue() - 1);
            tapRow(months, date.getMonthValue() - 1);
        }
        app.untilShown("A10-464");
        return app;
    }

    /** The claim form of the Astra price drop, opened by its Claim button. */
    private AppDriver claimForm() {
        AppDriver app = priceDrops();
        app.click("Claim");
        app.untilShown("Apply Claim");
        // The distributor adapter must be set before the tests type a distributor name.
        AppDriver.until("distributors", () -> app.<android.widget.AutoCompleteTextView>view(R.id.at_distri_name).getAdapter() != null);
        return app;
    }

    private static EditText imei(AppDriver app, int row) {
        RecyclerView rows = app.view(R.id.recycler_view_imei);
        // Waits until the row is laid out, since findViewByPosition returns null for rows without
        // a view.
        AppDriver.until("IMEI row " + row, () -> rows.getLayoutManager().findViewByPosition(row) != null);
        return rows.getLayoutManager().findViewByPosition(row).findViewById(R.id.et_imei);
    }

    /** Taps the row's scan box; the scanner hands back the code as zxing does. */
    private static void scan(AppDriver app, int row, String code) {
        RecyclerView rows = app.view(R.id.recycler_view_imei);
        rows.getLayoutManager().findViewByPosition(row).findViewById(R.id.scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(app.current).getNextStartedActivityForResult();
        // The scan box must start the zxing SCAN action; the result hands back the code and a
        // format as zxing's extras.
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        shadowOf(app.current).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, code).putExtra(Intents.Scan.RESULT_FORMAT, "CODE_128"));
        AppDriver.idle(200);
    }

    private static void pickPurchaseDate(AppDriver app, LocalDate date) {
        app.view(R.id.tv_purchase_date).performClick();
        AppDriver.idle(200);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence getMonthValue() - 1; the final check shows the
        // field displays the date as yyyy-MM-dd.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(200);
        assertEquals(date.toString(), app.<TextView>view(R.id.tv_purchase_date).getText().toString());
    }

    private static Intent nextStarted(AppDriver app, String action) {
        Intent i;
        // Drains started activities in order, discarding each that does not match; when the queue
        // runs out the test fails.
        while ((i = shadowOf(app.current).getNextStartedActivity()) != null) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        throw new AssertionError("nothing started " + action);
    }

    /** A tap on a RecyclerView row, as its RecyclerItemClickListener sees one. */
    private static void tapRow(RecyclerView rv, int position) {
        // Waits for the row's view to exist, then taps it through AppDriver.tap.
        AppDriver.until("row " + position, () -> rv.getLayoutManager().findViewByPosition(position) != null);
        View child = rv.getLayoutManager().findViewByPosition(position);
        AppDriver.tap(rv, child);
    }

    private static JsonObject item(String list, int index) {
        // Reads the API's current state, so it reflects claims and status changes the app made in
        // this test.
        JsonArray a = AppDriver.api.state().getAsJsonArray(list);
        return a.get(index).getAsJsonObject();
    }

    private static String s(JsonObject o, String key) {
        // A missing key makes get return null and this throws, failing the test.
        return o.get(key).getAsString();
    }
}

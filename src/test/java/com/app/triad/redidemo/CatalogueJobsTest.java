/*
 * Robolectric tests that walk the app through the More menu to the schemes, new product launch and
 * product list screens. They check filtering by brand, year and month, opening a detail view, the
 * picture dialog, the share intent, and the product list's brand-then-distributor choice with
 * search. Each test starts the API in its @Before method and builds an AppDriver through more or
 * fromNotification. The helpers at the bottom do the waiting: settle waits for the main activity's
 * progress view to hide, tapRow scrolls a list until the row is laid out, and showMonth and yearAt
 * pick a year and month. Tests read and change the server's JSON state through
 * AppDriver.api.state(), either to find expected values or to make later replies differ.
 */
package com.app.triad.redidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.triad.redidemo.Dialog.DialogProductViewBrandSelection;
import com.app.triad.redidemo.Dialog.DialogProductViewDistributorSelection;
import com.app.triad.redidemo.Dialog.DialogViewPictureOnly;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.activities.NewProductLaunchViewActivity;
import com.app.triad.redidemo.fragment.NewProductLaunchFragment;
import com.app.triad.redidemo.fragment.SchemesFragment;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;


/** Schemes, new product launches, product catalogue; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {
    @Before
    public void api() throws Exception {
        AppDriver.startApi();
    }

    /**
     * Brand filtering on the schemes list, then the detail of the scheme that heads the server's
     * list. Its date line, its description HTML and its slider all come from that record, and the
     * second slider page opens the picture dialog at that same page.
     */
    @Test
    public void schemesFilterByBrandAndOpenWithPicturesAndShare() {
        AppDriver app = more("Market News", "Schemes");
        app.untilShown("Astra monsoon bonanza");
        assertTrue(app.screen().contains("Bolt dealer booster"));
        // A brand tap sends a request, so settle waits for the reply before the list is read.
        tapText(app.view(R.id.rvBrand), "Bolt");
        settle();
        assertFalse(app.screen().contains("Astra monsoon bonanza"));
        assertTrue(app.screen().contains("Pay Direct Traders"));
        tapText(app.view(R.id.rvBrand), "All Brands");
        app.untilShown("Astra monsoon bonanza");
        tapText(app.view(R.id.recyclerViewSchemes), "Astra monsoon bonanza");
        AppDriver.idle(300);
        // The expected date text is "start - end" from the first entry of the server's schemes
        // array, so the detail must have opened that entry.
        JsonObject astra = AppDriver.api.state().getAsJsonArray("schemes").get(0).getAsJsonObject();
        assertEquals(astra.get("start_date").getAsString() + " - " + astra.get("end_date").getAsString(),
                app.<TextView>view(R.id.tv_date).getText().toString());
        assertTrue(shadowOf(app.<WebView>view(R.id.wb_schemes)).getLastLoadData().data.contains("<b>2%</b> cash back"));
        ViewPager pager = app.view(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Jumps to page 1 without smooth scrolling; the idle lets the pager lay it out so
        // tapShownPage can find it by its left edge.
        pager.setCurrentItem(1, false);
        AppDriver.idle(300);
        tapShownPage(pager);
        DialogViewPictureOnly pictures = (DialogViewPictureOnly) ShadowDialog.getLatestDialog();
        assertEquals(1, pictures.<ViewPager>findViewById(R.id.viewPager).getCurrentItem());
        // The dialog's bac view closes it, so the share tap that follows lands on the scheme
        // detail.
        pictures.bac.performClick();
        assertShared(share(app.view(R.id.iv_share)));
    }

    @Test
    public void schemeTabsKeepTheirFilterAndOpenTheirOwnRowsAndEmptyMonthsSaySo() {
        AppDriver app = more("Market News", "Schemes");
        app.untilShown("Astra monsoon bonanza");
        app.click("Company Verified");
        AppDriver.idle(300);
        assertFalse(app.screen().contains("Astra monsoon bonanza"));
        // Another month or year keeps the tab's filter, and a row opens the scheme it shows.
        int now = LocalDate.now().getMonthValue() - 1, other = (now + 6) % 12;
        tapRow(app.view(R.id.rv_scheme_month), now);
        settle();
        assertTrue(app.screen().contains("Bolt dealer booster"));
        assertFalse(app.screen().contains("Astra monsoon bonanza"));
        tapText(app.view(R.id.recyclerViewSchemes), "Bolt dealer booster");
        AppDriver.idle(300);
        assertEquals("Bolt dealer booster", app.<TextView>view(R.id.tv_scheme).getText().toString());
        // Back leaves the scheme detail for the list, still on the Company Verified tab, before
        // the All tab is chosen.
        app.current.onBackPressed();
        AppDriver.idle(300);
        app.click("All");
        // Back from a past year the current month is shown, and a brand tap asks for that month.
        yearAt(app, 1);
        tapRow(app.view(R.id.rv_scheme_month), other);
        settle();
        // Back on position 0 the strip should select the current month again, so the All Brands
        // tap reloads that month and the Astra scheme shows.
        yearAt(app, 0);
        tapText(app.view(R.id.rvBrand), "All Brands");
        settle();
        assertTrue(app.screen().contains("Astra monsoon bonanza"));
        // A month without schemes shows the empty state and no rows.
        Spinner years = app.view(R.id.sp_year);
        // The last spinner position is the oldest year, and the assertions expect its shown month
        // to hold no schemes.
        yearAt(app, years.getCount() - 1);
        assertTrue(app.screen().contains("No data for this month"));
        assertFalse(app.screen().contains("Bolt dealer booster"));
    }

    @Test
    public void launchesOpenTheLaunchViewWithPictureAndShare() {
        AppDriver app = more("Market News", "New Product Launches");
        // launchDate takes the launch's date from the server state, so the year and month picked
        // always match the data.
        showMonth(app, R.id.rv_price_drop_month, launchDate("Astra A30"));
        app.untilShown("Astra A30");
        tapText(app.view(R.id.recyclerViewNewProductLaunch), "Astra A30");
        // From here app.view finds views on the launch view screen that follow returns.
        NewProductLaunchViewActivity view = app.follow(NewProductLaunchViewActivity.class);
        assertEquals("Astra A30", app.<TextView>view(R.id.tv_product).getText().toString());
        assertTrue(shadowOf(app.<WebView>view(R.id.wv_product_desc)).getLastLoadData().data.contains("50 MP camera"));
        assertEquals(View.VISIBLE, app.view(R.id.iv_product).getVisibility());
        // The test treats the share icon turning visible as the sign that the picture has loaded,
        // and waits for it before sharing.
        AppDriver.until("the picture to load", () -> app.view(R.id.iv_share).getVisibility() == View.VISIBLE);
        app.view(R.id.iv_product).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogViewPictureOnly);
        ShadowDialog.getLatestDialog().dismiss();
        assertShared(share(app.view(R.id.iv_share)));
        app.view(R.id.bac).performClick();
        // The bac view finishes the launch view activity.
        assertTrue(view.isFinishing());
    }

    @Test
    public void launchesFilterByBrandYearAndMonthAndShowVideoOrTheEmptyState() {
        AppDriver app = more("Market News", "New Product Launches");
        showMonth(app, R.id.rv_price_drop_month, launchDate("Bolt X2"));
        app.untilShown("Bolt X2");
        tapText(app.view(R.id.rvBrand), "Astra");
        settle();
        assertFalse(app.screen().contains("Bolt X2"));
        tapText(app.view(R.id.rvBrand), "All Brands");
        settle();
        Spinner years = app.view(R.id.sp_year);
        // The oldest year's month is expected to hold no launches, so the empty text replaces the
        // rows.
        yearAt(app, years.getCount() - 1);
        assertTrue(app.screen().contains("No product launches for this month."));
        assertFalse(app.screen().contains("Bolt X2"));
        // showMonth turns a date into spinner position current year minus its year, and strip row
        // month minus one. A March date three years back, for example, gives position 3 and row 2.
        showMonth(app, R.id.rv_price_drop_month, LocalDate.of(2025, 3, 12));
        tapText(app.view(R.id.recyclerViewNewProductLaunch), "Corex C9 Power Bank");
        // The main activity is kept because follow moves app.current to the launch view; it is
        // restored once back is pressed.
        android.app.Activity main = app.current;
        app.follow(NewProductLaunchViewActivity.class);
        // For this launch the video view shows in place of the picture.
        assertEquals(View.VISIBLE, app.view(R.id.vv_product).getVisibility());
        assertEquals(View.GONE, app.view(R.id.iv_product).getVisibility());
        app.view(R.id.bac).performClick();
        app.current = main;
        // Back on the current year its month is shown, and a brand tap asks for that month.
        yearAt(app, 0);
        // The screen text for the current month is captured so the brand tap can be shown to
        // reload that same month and not another.
        String thisMonth = app.screen();
        tapText(app.view(R.id.rvBrand), "All Brands");
        settle();
        assertEquals(thisMonth, app.screen());
    }

    @Test
    public void notificationsOpenSchemesAndLaunches() {
        // fromNotification starts the splash screen with notification extras, and the section
        // extra decides which fragment the main activity opens.
        AppDriver app = fromNotification("Scheme");
        assertTrue(app.fragment() instanceof SchemesFragment);
        app.untilShown("Astra monsoon bonanza");
        assertTrue(fromNotification("Product Launch").fragment() instanceof NewProductLaunchFragment);
    }

    @Test
    public void productsByBrandAndDistributorWithSearch() {
        AppDriver app = more("Product List");
        // Opening Product List shows the brand dialog straight away; the test waits until its
        // adapter holds all three brands.
        DialogProductViewBrandSelection brands = (DialogProductViewBrandSelection) ShadowDialog.getLatestDialog();
        AppDriver.until("the brands", () -> brands.adapter.getItemCount() == 3);
        // Row 0 is Astra, as the brand label checked next shows.
        tapRow(brands.recyclerViewBrands, 0);
        AppDriver.idle(300);
        assertEquals("Astra", app.<TextView>view(R.id.tv_brand_select).getText().toString());
        app.untilShown("City Telecom");
        assertTrue(app.screen().contains("Metro Distributors"));
        assertFalse(app.screen().contains("Pay Direct Traders"));
        // Picking a distributor lists that distributor's Astra products with their prices.
        pickDistributor(app, "City Telecom");
        app.untilShown("₹11,600");
        assertFalse(app.screen().contains("Astra A20"));
        // Tapping the distributor label opens the distributor dialog again, so a second
        // distributor can be picked.
        app.view(R.id.tv_distri_select).performClick();
        pickDistributor(app, "Metro Distributors");
        app.untilShown("Astra Buds 2");
        assertTrue(app.screen().contains("₹11,500"));
        SearchView search = app.view(R.id.searchView);
        // Pairs of a search query and the one product row it should leave. The queries take
        // several forms: a lower-case name, a short code and a number.
        String[][] finds = {{"a20", "Astra A20"}, {"AB2", "Astra Buds 2"}, {"15200", "Astra A20"}};
        for (String[] f : finds) {
            search.setQuery(f[0], false);
            AppDriver.idle(200);
            assertEquals(f[0], 1, rows(app));
            assertTrue(f[0], app.screen().contains(f[1]));
        }
        // An empty query restores all three rows.
        search.setQuery("", false);
        AppDriver.idle(200);
        assertEquals(3, rows(app));
    }

    @Test
    public void productListWantsABrandFirstAndShowsTheServersRefusal() {
        AppDriver app = more("Product List");
        ((DialogProductViewBrandSelection) ShadowDialog.getLatestDialog()).findViewById(R.id.bac).performClick();
        app.click("Select Brand");
        AppDriver.idle(300);
        // With no brand chosen, tapping the brand label opens no dialog, while the distributor
        // label opens the brand dialog in its place.
        assertNull(shownDialog());
        app.click("Select Distributor");
        DialogProductViewBrandSelection brands = (DialogProductViewBrandSelection) shownDialog();
        assertNotNull(brands);
        AppDriver.until("the brands", () -> brands.adapter.getItemCount() == 3);
        tapRow(brands.recyclerViewBrands, 0);
        app.untilShown("City Telecom");
        // City Telecom stops selling Astra before the retailer picks it.
        JsonArray listings = AppDriver.api.state().getAsJsonArray("products");
        for (int i = listings.size() - 1; i >= 0; i--)
            if (listings.get(i).getAsJsonObject().get("id").getAsString().equals("L5")) listings.remove(i);
        pickDistributor(app, "City Telecom");
        app.untilShown("No products found");
        assertEquals(0, rows(app));
        // Another brand clears the distributor and the products.
        app.click("Astra");
        DialogProductViewBrandSelection again = (DialogProductViewBrandSelection) shownDialog();
        AppDriver.until("the brands", () -> again.adapter.getItemCount() == 3);
        // Row 1 is Bolt; choosing it resets the distributor label to its prompt.
        tapRow(again.recyclerViewBrands, 1);
        AppDriver.idle(300);
        assertEquals("Bolt", app.<TextView>view(R.id.tv_brand_select).getText().toString());
        assertEquals("Select Distributor", app.<TextView>view(R.id.tv_distri_select).getText().toString());
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Logs in, opens More and taps through the named rows. */
    private static AppDriver more(String... rows) {
        // Each idle lets the screen from the last click appear before the next row is clicked by
        // its text.
        AppDriver app = new AppDriver();
        app.loggedIn();
        app.click("More");
        for (String row : rows) {
            AppDriver.idle(300);
            app.click(row);
        }
        settle();
        return app;
    }

    /**
     * Stores an id and password in preferences before starting the splash screen with notification
     * extras, then follows it to the main activity it hands on to.
     */
    private static AppDriver fromNotification(String section) {
        PreferenceConfigration.setPreference("id", "9876543210");
        PreferenceConfigration.setPreference("password", "secret1");
        AppDriver app = new AppDriver().open(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(),
                "com.app.triad.redidemo.activities.SplashActivity").putExtra("notification", "yes").putExtra("section", section));
        app.follow(MainActivity.class);
        settle();
        return app;
    }

    /** Waits until the replies in flight have come and been shown. */
    private static void settle() {
        // The first idle gives a request time to start and show the progress view, so the wait
        // cannot end before it appears. The last idle lets the reply reach the lists.
        AppDriver.idle(300);
        AppDriver.until("the replies", () -> MainActivity.progressView.getVisibility() != View.VISIBLE);
        AppDriver.idle(300);
    }

    /**
     * Throws an AssertionError naming the product if the server state has no such launch; the date
     * is parsed in ISO form.
     */
    private static LocalDate launchDate(String name) {
        for (com.google.gson.JsonElement e : AppDriver.api.state().getAsJsonArray("product_launches"))
            if (e.getAsJsonObject().get("product_name").getAsString().equals(name))
                return LocalDate.parse(e.getAsJsonObject().get("date").getAsString());
        throw new AssertionError(name);
    }

    /** Picks the year on the spinner (newest first), then the month on the strip. */
    private static void showMonth(AppDriver app, int strip, LocalDate d) {
        yearAt(app, LocalDate.now().getYear() - d.getYear());
        tapRow(app.view(strip), d.getMonthValue() - 1);
        settle();
    }

    private static void yearAt(AppDriver app, int position) {
        Spinner years = app.view(R.id.sp_year);
        // An early return when the spinner is already on this position skips the selection and the
        // wait.
        if (years.getSelectedItemPosition() == position) return;
        years.setSelection(position);
        settle();
    }

    private static Dialog shownDialog() {
        // Only the latest dialog counts, and only while it is still showing; otherwise the result
        // is null.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Taps the distributor's row in the open distributor dialog. */
    private static void pickDistributor(AppDriver app, String name) {
        // The cast fails if the open dialog is not the distributor dialog; the name is waited for
        // before the tap.
        DialogProductViewDistributorSelection d = (DialogProductViewDistributorSelection) shownDialog();
        app.untilShown(name);
        tapText(d.recyclerViewDistributor, name);
        settle();
    }

    private static int rows(AppDriver app) {
        // Counts adapter items, not laid-out children, so rows scrolled out of sight are included.
        return app.<RecyclerView>view(R.id.recyclerViewOrderList).getAdapter().getItemCount();
    }

    static void tapText(RecyclerView rv, String text) {
        // Only rows attached to the list are searched; the first row whose views hold the text is
        // tapped by its adapter position.
        AppDriver.until("a row showing " + text, () -> {
            for (int i = 0; i < rv.getChildCount(); i++)
                if (AppDriver.find(rv.getChildAt(i), text) != null) return true;
            return false;
        });
        for (int i = 0; i < rv.getChildCount(); i++)
            if (AppDriver.find(rv.getChildAt(i), text) != null) {
                tapRow(rv, rv.getChildAdapterPosition(rv.getChildAt(i)));
                return;
            }
    }

    /** Scrolls the list (as a drag would) until the row shows, then taps it. */
    static void tapRow(RecyclerView rv, int position) {
        AppDriver.until("row " + position, () -> {
            // Each poll ends when the row is laid out. Otherwise it scrolls 40 px toward the row
            // along the list's axis, backwards when the row comes before the first shown child. An
            // empty list scrolls nothing and keeps waiting.
            View first = rv.getChildAt(0);
            if (rv.getLayoutManager().findViewByPosition(position) != null || first == null) return first != null;
            boolean back = position < rv.getChildAdapterPosition(first);
            if (rv.getLayoutManager().canScrollHorizontally()) rv.scrollBy(back ? -40 : 40, 0);
            else rv.scrollBy(0, back ? -40 : 40);
            return false;
        });
        View child = rv.getLayoutManager().findViewByPosition(position);
        AppDriver.tap(rv, child);
    }

    private static void tapShownPage(ViewPager pager) {
        // The shown page is the child whose left edge equals the pager's scroll offset; if no
        // child matches, the test fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            if (v.getLeft() == pager.getScrollX()) {
                v.findViewById(R.id.imageViewSlider).performClick();
                return;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Taps share and returns the intent handed to the chooser. */
    private static Intent share(View icon) {
        icon.performClick();
        // The share tap must have started the system chooser; the intent inside it is returned for
        // checking.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertShared(Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The image goes out through the app's content provider, and the file the URI names must
        // exist in the public pictures folder.
        assertEquals("image/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.app.triad.redidemo.provider", stream.getAuthority());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                stream.getLastPathSegment()).exists());
    }
}

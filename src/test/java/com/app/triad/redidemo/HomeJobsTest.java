/*
 * Robolectric tests of the home dashboard, the credit lead form opened from the dashboard banner,
 * and notifications. The dashboard tests check order counts, outstanding amounts per distributor
 * and pull to refresh. The notification tests cover the list, its badge, the screen each
 * notification opens, and pushes that arrive with the app in front or in the background. Tests
 * drive the app through AppDriver and change the server's JSON state mid-test, as a distributor or
 * credit partner would, so later replies differ. The helpers below tap rows, send pushes straight
 * to the messaging service, play the pull to refresh and find dialogs.
 */
package com.app.triad.redidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.app.triad.redidemo.Dialog.DialogCongratulations;
import com.app.triad.redidemo.Dialog.DialogDashboardWebView;
import com.app.triad.redidemo.Dialog.DialogTextOnly;
import com.app.triad.redidemo.activities.CreateOrderActivity;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.fragment.AllocatedOrdersFragment;
import com.app.triad.redidemo.fragment.NewProductLaunchFragment;
import com.app.triad.redidemo.fragment.NotificationFragment;
import com.app.triad.redidemo.fragment.OrderHistoryItemBriefFragment;
import com.app.triad.redidemo.fragment.OrderHistoryListFragment;
import com.app.triad.redidemo.fragment.PriceDropFragment;
import com.app.triad.redidemo.fragment.PriceListFromNotificationFragment;
import com.app.triad.redidemo.fragment.SchemesFragment;
import com.app.triad.redidemo.recievers.MyFirebaseMessagingService;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/** Dashboard, credit lead, notifications. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Before
    public void api() {
        AppDriver.startApi();
    }

    @Test
    public void dashboardShowsCountsAndOutstandingAndOpensOrdersFromThem() {
        AppDriver app = new AppDriver();
        MainActivity main = app.loggedIn();
        // The total outstanding is waited for first, since the counts and rows come with the same
        // dashboard reply.
        app.untilShown("₹35,400");
        assertEquals("1", text(app, R.id.approved_tv));
        assertEquals("1", text(app, R.id.pending_tv));
        // The (?s) flag lets .* span lines, so this checks each distributor's name followed by its
        // amount, in that order.
        assertTrue(app.screen().matches("(?s).*Metro Distributors\n.*₹20,400\nCity Telecom\n.*₹15,000\n.*"));

        // The distributor approves the pending order; a swipe shows the server's new counts.
        order("ORD1001").addProperty("status", "Approved");
        swipe(app.view(R.id.swipeDashboard));
        AppDriver.until("new counts", () -> text(app, R.id.approved_tv).equals("2"));
        assertEquals("0", text(app, R.id.pending_tv));
        // With no pending orders, the tap gives a toast instead of opening a list.
        app.click("Pending Orders");
        assertEquals("No pending orders.", AppDriver.toast());

        app.click("Approved Orders");
        AppDriver.idle(300);
        assertTrue(app.fragment() instanceof OrderHistoryListFragment);
        // Approved Orders opens the order history pager on tab 2.
        assertEquals(2, ((ViewPager) app.view(R.id.viewpager)).getCurrentItem());
        app.untilShown("ORD1001");
        main.onBackPressed();
        AppDriver.idle(300);

        // A distributor's row starts a new order with that distributor.
        tapRow(app.view(R.id.recyclerViewOutstandingPayment), 1);
        app.follow(CreateOrderActivity.class);
        assertEquals("Distri_102", CreateOrderActivity.bundle.getString("section_distributor_code"));
        AppDriver.until("the distributor's title", () -> text(app, R.id.tv_title_head_order_add).equals("City Telecom"));
        app.current.finish();
    }

    @Test
    public void creditLeadFromTheBannerIsSavedThenTheBannerShowsItsStatus() {
        AppDriver app = new AppDriver();
        app.loggedIn();
        DialogDashboardWebView form = openCreditForm(app);
        // A ten-digit number and the consent tick pass the form's checks.
        form.et_mob_dash.setText("9123456780");
        form.check_dash.performClick();
        app.click("Submit");
        app.untilShown("Thank you! Our credit partner will call you on 9123456780");
        assertFalse(form.isShowing());
        // The lead status is saved both in preferences and on the server's retailer record, and
        // the server stores the lead.
        assertEquals("Request received", PreferenceConfigration.getPreference("DASHBOARD_LEAD_STATUS"));
        assertEquals("Request received", retailer().get("lead_status").getAsString());
        assertEquals("9123456780", AppDriver.api.state().getAsJsonArray("credit_leads").get(0).getAsJsonObject().get("mobile").getAsString());
        DialogCongratulations congrats = dialog(DialogCongratulations.class);
        LottieAnimationView animation = congrats.findViewById(R.id.lottieAnimationView);
        AppDriver.until("the animation to play", () -> animation.getProgress() > 0);
        app.click("Done");
        assertFalse(congrats.isShowing());

        // Once a lead exists, the banner opens a text-only dialog with the status instead of the
        // form.
        app.view(R.id.iv_image_dashboard).performClick();
        AppDriver.idle(200);
        assertTrue(dialog(DialogTextOnly.class).isShowing());
        app.untilShown("Request received");
    }

    @Test
    public void creditFormRefusesABadMobileOrNoConsentAndTheServerRefusesASecondLead() {
        AppDriver app = new AppDriver();
        app.loggedIn();
        DialogDashboardWebView form = openCreditForm(app);
        // The checks run in order: an empty number, then one that isn't ten digits, then a missing
        // consent tick; each shows its own toast.
        form.et_mob_dash.setText("");
        app.click("Submit");
        AppDriver.idle(100);
        assertEquals("Enter mobile no.", AppDriver.toast());
        form.et_mob_dash.setText("91234");
        app.click("Submit");
        AppDriver.idle(100);
        assertEquals("Enter 10 digit mobile no.", AppDriver.toast());
        form.et_mob_dash.setText("9123456780");
        app.click("Submit");
        AppDriver.idle(100);
        assertEquals("Please Agree to terms and conditions.", AppDriver.toast());

        // The credit partner took up a lead made elsewhere since this login.
        retailer().addProperty("lead_status", "Approved");
        form.check_dash.performClick();
        app.click("Submit");
        app.untilShown("Your credit request is already approved");
        assertTrue(form.isShowing());
        assertEquals("", PreferenceConfigration.getPreference("DASHBOARD_LEAD_STATUS"));
        assertEquals(0, AppDriver.api.state().getAsJsonArray("credit_leads").size());
    }

    @Test
    public void notificationsClearTheBadgeAndEachOpensTheScreenItsSectionNames() {
        AppDriver app = new AppDriver();
        MainActivity main = app.loggedIn();
        assertTrue("two unread at login", badge());
        app.view(R.id.navigation_notification).performClick();
        app.untilShown("Order approved");
        assertFalse(badge());
        // Opening the list resets the stored count to "0", and every notification on the server is
        // marked read.
        assertEquals("0", PreferenceConfigration.getPreference("NotiCount"));
        for (JsonElement n : AppDriver.api.state().getAsJsonArray("notifications"))
            assertTrue(n.getAsJsonObject().get("read").getAsBoolean());

        open(app, main, "Price drop", PriceDropFragment.class);
        open(app, main, "New scheme", SchemesFragment.class);
        open(app, main, "New launch", NewProductLaunchFragment.class);
        open(app, main, "Stock allocated", AllocatedOrdersFragment.class);
        open(app, main, "Orders updated", OrderHistoryListFragment.class);
        // Notifications that name an order or a price list pass its id as the order_id argument of
        // the screen they open.
        assertEquals("ORD1002", open(app, main, "Order approved", OrderHistoryItemBriefFragment.class).getString("order_id"));
        assertEquals("PL1", open(app, main, "New price list", PriceListFromNotificationFragment.class).getString("order_id"));
    }

    @Test
    public void aPushShowsTheBadgeAndRefreshesTheOpenList() {
        AppDriver app = new AppDriver();
        MainActivity main = app.loggedIn();
        app.view(R.id.navigation_notification).performClick();
        app.untilShown("Order approved");
        main.onBackPressed();
        AppDriver.idle(300);
        assertFalse(badge());

        // A push while the app is in front shows the badge.
        push("Your order ORD1001 was approved.", "order", "ORD1001");
        assertTrue(badge());
        app.view(R.id.navigation_notification).performClick();
        app.untilShown("Order approved");
        assertFalse(badge());

        // The server sends a new notification and pushes it.
        AppDriver.api.state().getAsJsonArray("notifications").add(new Gson().fromJson("{uniquecode:RET1001, title:'Flash sale', message:'Bolt B5 at"
                + " a special price today.', date:'" + LocalDate.now() + "', time:'23:59', section:Scheme, order_id:'', html:'', read:false}", JsonObject.class));
        push("Bolt B5 at a special price today.", "Scheme", "");
        app.untilShown("Flash sale");
        assertEquals("Got new Notification", AppDriver.toast());
        assertFalse(badge());
    }

    @Test
    public void aPushInTheBackgroundIsANotificationWhoseTapOpensItsSectionAndAnEmptyListSaysSo() {
        AppDriver app = new AppDriver();
        MainActivity main = app.loggedIn();
        // The retailer leaves the app; a push then shows as a notification, not in the app.
        app.controller.pause().stop();
        push("A new price list is out.", "Price List", "PL3");
        List<Notification> shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("A new price list is out.", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Its tap starts Splash, which logs in again and opens the price list it names.
        app.open(shadowOf(shown.get(0).contentIntent).getSavedIntent());
        app.follow(MainActivity.class);
        AppDriver.idle(300);
        assertEquals("PL3", app.fragment().getArguments().getString("order_id"));
        String date = null;
        // The price list's date is taken from the server state, and the opened screen must show
        // it.
        for (JsonElement e : AppDriver.api.state().getAsJsonArray("price_lists"))
            if (e.getAsJsonObject().get("list_id").getAsString().equals("PL3")) date = e.getAsJsonObject().get("date").getAsString();
        app.untilShown(date);

        // Replacing the array with an empty one makes the next notification fetch return nothing.
        AppDriver.api.state().add("notifications", new JsonArray());
        app.view(R.id.navigation_notification).performClick();
        app.untilShown("No notifications yet");
    }

    /** Opens the notification with this title, checks the screen it opens, and goes back. */
    static Bundle open(AppDriver app, MainActivity main, String title, Class<?> screen) {
        // The list index is found by title in the fragment's own data; a title that isn't there
        // runs past the end and fails. The arguments are read before back is pressed, and the
        // title is waited for again so the list has reloaded.
        NotificationFragment list = (NotificationFragment) app.fragment();
        int i = 0;
        while (!title.equals(list.stringsforNotification.get(i).get("title"))) i++;
        tapRow(app.view(R.id.my_recycler_view), i);
        assertEquals(title, screen, app.fragment().getClass());
        Bundle args = app.fragment().getArguments();
        main.onBackPressed();
        AppDriver.idle(300);
        assertTrue(app.fragment() instanceof NotificationFragment);
        app.untilShown(title);
        return args;
    }

    /** A push as the host hands it on: to the service the manifest names for messaging events. */
    static void push(String message, String section, String dataId) {
        Context app = RuntimeEnvironment.getApplication();
        // First checks that the manifest routes the messaging event action to
        // MyFirebaseMessagingService. It then builds a RemoteMessage from a data map with message,
        // section and data_id, and calls onMessageReceived directly.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(MyFirebaseMessagingService.class.getName(), app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        Map<String, String> data = new HashMap<>();
        data.put("message", message);
        data.put("section", section);
        data.put("data_id", dataId);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        AppDriver.idle(300);
    }

    static boolean badge() {
        BottomNavigationItemView item = MainActivity.navigation.findViewById(R.id.navigation_notification);
        // The test treats a third child view on the notification item as the badge.
        return item.getChildCount() == 3;
    }

    static DialogDashboardWebView openCreditForm(AppDriver app) {
        app.view(R.id.iv_image_dashboard).performClick();
        AppDriver.idle(200);
        DialogDashboardWebView form = dialog(DialogDashboardWebView.class);
        // The form opens with the logged-in retailer's mobile number already filled in.
        assertEquals("9876543210", form.et_mob_dash.getText().toString());
        // The terms page: the web view asks the server for it, which serves it as HTML.
        WebView web = form.findViewById(R.id.faq_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://api.example/api/retailer/get-credit-terms-and-condition", url);
        // The terms URL is fetched with the app's own OkHttp client to check that the server
        // answers with HTML holding the expected text.
        try (Response page = OKhttpConnect.client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(page.header("Content-Type").startsWith("text/html"));
            assertTrue(page.body().string().contains("credit partner will call you"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        app.untilShown("Please wait Loading...");
        // The shadow web view does not finish loading on its own, so onPageFinished is called on
        // its client to clear the loading text.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        AppDriver.idle(100);
        assertFalse(app.screen().contains("Please wait Loading..."));
        return form;
    }

    static <T extends Dialog> T dialog(Class<T> type) {
        // Searches the shown dialogs from newest to oldest, returning the most recent of the type,
        // or fails if none is shown.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        throw new AssertionError("no " + type.getSimpleName());
    }

    static JsonObject retailer() {
        return AppDriver.api.state().getAsJsonArray("retailers").get(0).getAsJsonObject();
    }

    static JsonObject order(String id) {
        for (JsonElement e : AppDriver.api.state().getAsJsonArray("orders"))
            if (e.getAsJsonObject().get("order_id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new AssertionError(id);
    }

    static String text(AppDriver app, int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** A finger's tap on a row of the list, as the rows' touch listener sees it. */
    static void tapRow(RecyclerView rv, int position) {
        // Unlike the drag-style tap in CatalogueJobsTest, this jumps straight to the row and waits
        // for its view holder.
        rv.scrollToPosition(position);
        AppDriver.until("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        AppDriver.tap(rv, row);
        AppDriver.idle(300);
    }

    /**
     * A finger's pull down from the top of the screen. The layout takes it as a refresh (the
     * spinner shows); the end of the spinner's view animation, which tells the app's listener,
     * doesn't come under Robolectric, so it is played here.
     */
    static void swipe(SwipeRefreshLayout v) {
        // Ten 20 ms moves of 80 px carry the finger from 10 to 810 px, far enough that the layout
        // starts refreshing, as the assertion checks. The private mListener field is then read by
        // reflection and its onRefresh called.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, 10 + i * 80, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, 810, 0));
        assertTrue("the pull shows the spinner", v.isRefreshing());
        try {
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(v)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppDriver.idle(300);
    }
}

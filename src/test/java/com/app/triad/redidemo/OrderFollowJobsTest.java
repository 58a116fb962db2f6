/*
 * Robolectric tests for order follow-up screens: order history with its eight tabs, allocated
 * orders, missed orders and outstanding payments. The helpers chain more, then orders, then
 * history, each waiting for its screen before returning. Tests read both the static lists of
 * OrderHistoryListFragment and the API's orders and allocations state, and some change that state
 * directly so the app meets a server that has moved on. Rows are located by text with list, which
 * binds every adapter position off-screen, and tapped by tapRow after each is scrolled into view.
 */
package com.app.triad.redidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import com.app.triad.redidemo.activities.CreateOrderActivity;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.activities.SplashActivity;
import com.app.triad.redidemo.fragment.AllocatedOrdersFragment;
import com.app.triad.redidemo.fragment.OrderHistoryItemBriefFragment;
import com.app.triad.redidemo.fragment.OrderHistoryListFragment;
import com.app.triad.redidemo.fragment.ProfileFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/** Order history, allocated orders, missed orders, outstanding payments. */
@RunWith(RobolectricTestRunner.class)
public class OrderFollowJobsTest {
    @Before
    public void api() {
        // Starts the API before each test, so orders and allocations return to their seeded state
        // before the static fields below are cleared.
        AppDriver.startApi();
        // As in a new process: the date range is kept in static fields.
        OrderHistoryListFragment.st_start_date = OrderHistoryListFragment.st_end_date = "";
    }

    @Test
    public void orderHistoryListsEachStatusFiltersByDateAndCancelsAPendingOrder() {
        AppDriver app = history();
        ViewPager pager = app.view(R.id.viewpager);
        // Eight pages: All first, then the seven statuses in the order of statuses, so tab n shows
        // statuses[n-1] and reads tabLists().get(n).
        assertEquals(8, pager.getAdapter().getCount());
        String[] statuses = {"Ordered", "Approved", "Requested", "Allocated", "Billed", "Rejected", "Cancelled"};
        List<List<HashMap<String, String>>> lists = tabLists();
        for (int tab = 1; tab <= 7; tab++) {
            pager.setCurrentItem(tab);
            List<HashMap<String, String>> rows = lists.get(tab);
            String status = statuses[tab - 1];
            // Each tab loads when shown; the wait ends when its list holds as many rows as the API
            // has orders of that status, and every row must carry it.
            AppDriver.until(status + " tab", () -> rows.size() == serverOrders(status).size());
            for (HashMap<String, String> row : rows) assertEquals(status, row.get("status"));
        }
        assertEquals("Cancelled Orders", pager.getAdapter().getPageTitle(7).toString());

        pager.setCurrentItem(0);
        // page finds the All page actually shown, so tapRow searches only its list.
        tapRow(page(pager), "ORD1001");
        app.untilShown("Astra A10 4GB/64GB");
        assertTrue(app.screen().contains("2 x ₹11,500"));
        app.click("Cancel Order");
        // First the API records the cancel, then the app's All list reflects it, and only then is
        // the toast read.
        AppDriver.until("cancel", () -> "Cancelled".equals(order("ORD1001").get("status").getAsString()));
        AppDriver.until("list refreshed", () -> "Cancelled".equals(OrderHistoryListFragment.orderAllList.get(0).get("status")));
        assertEquals("Order ORD1001 cancelled", AppDriver.toast());
        pager.setCurrentItem(7);
        // The Cancelled tab grows to two, the previously cancelled order plus ORD1001.
        AppDriver.until("moved to Cancelled", () -> OrderHistoryListFragment.orderCancelledList.size() == 2);

        // The date range narrows the tab that is shown.
        pager.setCurrentItem(0);
        // A range from six to two days ago narrows All to two orders, ORD1003 then ORD1002.
        filter(app, -6, -2);
        app.click("Apply");
        AppDriver.until("filtered", () -> OrderHistoryListFragment.orderAllList.size() == 2);
        assertEquals("ORD1003", OrderHistoryListFragment.orderAllList.get(0).get("order_id"));
        assertEquals("ORD1002", OrderHistoryListFragment.orderAllList.get(1).get("order_id"));
    }

    @Test
    public void refusedCancelDateRangeRulesAndEmptyRange() {
        AppDriver app = history();
        // The distributor approves the order while its details are open: the server refuses to cancel.
        tapRow(page(app.view(R.id.viewpager)), "ORD1001");
        app.untilShown("Cancel Order");
        // The status is changed in the API between opening details and tapping Cancel, so the
        // server refuses; the reason shows in a dialog and the order stays Approved.
        order("ORD1001").addProperty("status", "Approved");
        app.click("Cancel Order");
        app.untilShown("Only pending orders can be cancelled; ORD1001 is Approved");
        assertTrue(shownDialog().isShowing());
        assertEquals("Approved", order("ORD1001").get("status").getAsString());
        // The dialog is left through its bac view before the filter is opened.
        shownDialog().findViewById(R.id.bac).performClick();

        // Only the end date is set, five days ago; a start three days ago is later than it, so it
        // is refused and the start field stays empty.
        filter(app, null, -5);
        OrderHistoryListFragment.dialogOrderHistoryFilter.tv_sd.performClick();
        pickDate(-3);
        assertEquals("Start date should be before end date.", AppDriver.toast());
        assertEquals("", OrderHistoryListFragment.dialogOrderHistoryFilter.tv_sd.getText().toString());
        OrderHistoryListFragment.dialogOrderHistoryFilter.tv_sd.performClick();
        // A start 19 days ago is accepted; an end 25 days ago falls before it and is refused; an
        // end 13 days ago gives a range with no orders, so All is empty and emptyElement shows.
        pickDate(-19);
        OrderHistoryListFragment.dialogOrderHistoryFilter.tv_ed.performClick();
        pickDate(-25);
        assertEquals("End date should be after start date.", AppDriver.toast());
        OrderHistoryListFragment.dialogOrderHistoryFilter.tv_ed.performClick();
        pickDate(-13);
        app.click("Apply");
        AppDriver.until("empty range", () -> OrderHistoryListFragment.orderAllList.isEmpty());
        assertEquals(View.VISIBLE, OrderHistoryListFragment.OrderHistoryAllFragment.emptyElement.getVisibility());
    }

    @Test
    public void requestedOrderIsApprovedInItsTabAndRejectedFromANotification() {
        AppDriver app = history();
        ViewPager pager = app.view(R.id.viewpager);
        // Page 3 is the Requested tab, one order long.
        pager.setCurrentItem(3);
        AppDriver.until("requested", () -> OrderHistoryListFragment.orderRequestedList.size() == 1);
        tapRow(page(pager), "ORD1003");
        app.untilShown("You want to process order ?");
        // Yes approves: the API records Approved, the Requested list empties and the dialog
        // closes.
        app.click("Yes");
        AppDriver.until("approved", () -> "Approved".equals(order("ORD1003").get("status").getAsString()));
        AppDriver.until("requested tab empty", () -> OrderHistoryListFragment.orderRequestedList.isEmpty());
        assertFalse(shownDialog().isShowing());

        // A push about a changed order opens its details; No rejects it.
        order("ORD1003").addProperty("status", "Requested");
        // A second driver launches SplashActivity as a notification for section order and data_id
        // ORD1003; it lands on OrderHistoryItemBriefFragment, where No rejects the order and
        // leaves that fragment.
        AppDriver push = new AppDriver().open(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("notification", "yes").putExtra("section", "order").putExtra("data_id", "ORD1003"));
        push.follow(MainActivity.class);
        AppDriver.until("brief", () -> push.fragment() instanceof OrderHistoryItemBriefFragment);
        push.untilShown("You want to process order ?");
        assertTrue(push.screen().contains("City Telecom"));
        push.click("No");
        AppDriver.until("rejected", () -> "Rejected".equals(order("ORD1003").get("status").getAsString()));
        AppDriver.until("back to dashboard", () -> !(push.fragment() instanceof OrderHistoryItemBriefFragment));
        assertEquals("Order ORD1003 rejected", AppDriver.toast());
    }

    @Test
    public void allocatedOrderProcessesIntoCreateOrderAndSkipGoesBack() {
        AppDriver app = more();
        app.click("Allocated Orders");
        app.untilShown("(AL2002)");
        // Searching the whole decor view finds the row in whichever list shows it.
        tapRow(app.current.getWindow().getDecorView(), "(AL2002)");
        app.untilShown("Process Order");
        assertTrue(app.screen().contains("Bolt X1"));
        assertTrue(app.screen().contains("₹30,999"));
        app.click("Process Order");
        // Process Order starts CreateOrderActivity with a bundle carrying the allocation id,
        // distributor code and product list as a serializable list of maps whose quantity is a
        // string.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), started.getComponent().getClassName());
        Bundle bundle = started.getBundleExtra("bundle");
        assertEquals("AL2002", bundle.getString("allocation_id"));
        assertEquals("Distri_101", bundle.getString("distributor_code"));
        @SuppressWarnings("unchecked")
        ArrayList<HashMap<String, String>> products = (ArrayList<HashMap<String, String>>) bundle.getSerializable("productList");
        assertEquals("P1", products.get(0).get("product_id"));
        assertEquals("2", products.get(0).get("quantity"));
        assertEquals("P4", products.get(1).get("product_id"));
        // After starting the order screen, the app goes back to More.
        AppDriver.until("back on More", () -> app.fragment() instanceof ProfileFragment);

        app.click("Allocated Orders");
        app.untilShown("(AL2002)");
        tapRow(app.current.getWindow().getDecorView(), "(AL2002)");
        app.untilShown("Skip");
        // Skip returns to the allocation list without changing the allocation, whose status stays
        // Pending.
        app.click("Skip");
        AppDriver.until("back to the list", () -> app.fragment() instanceof AllocatedOrdersFragment);
        assertEquals("Pending", allocation("AL2002").get("status").getAsString());
        app.untilShown("(AL2001)");

        // A decided allocation offers neither Process nor Skip.
        tapRow(app.current.getWindow().getDecorView(), "(AL2001)");
        app.untilShown("Processed");
        assertEquals(View.INVISIBLE, app.view(R.id.bottom_layout_allocated).getVisibility());
    }

    @Test
    public void missedOrderOpensItsMissedProducts() {
        AppDriver app = orders();
        app.click("Missed Orders");
        app.untilShown("(ORD1007)");
        assertTrue(app.screen().contains("City Telecom"));
        // The detail shows its allocation, a one-item summary, and a list with exactly one missed
        // product row.
        tapRow(app.current.getWindow().getDecorView(), "(ORD1007)");
        app.untilShown("Missed Order");
        assertTrue(app.screen().contains("(AL2001)"));
        assertTrue(app.screen().contains("Astra (1 item)"));
        RecyclerView missed = app.view(R.id.rv_order_history);
        assertEquals(1, missed.getAdapter().getItemCount());
        assertNotNull(list(missed, "Astra A10 4GB/64GB"));
    }

    @Test
    public void outstandingPaymentsShowTotalAndRowsOrTheEmptyState() {
        AppDriver app = more();
        app.click("Outstanding Payments");
        // The total appears in the header and per-order amounts in the list; a customer whose
        // orders are not outstanding is absent from it.
        app.untilShown("₹ 35400");
        assertNotNull(list(app.view(R.id.recyclerViewOutstandingPayment), "₹20,400"));
        assertNotNull(list(app.view(R.id.recyclerViewOutstandingPayment), "City Telecom"));
        assertNull(list(app.view(R.id.recyclerViewOutstandingPayment), "Pay Direct Traders"));

        // Once every billed order is paid, the screen shows the empty state.
        for (JsonObject o : serverOrders("Billed")) {
            JsonObject payment = new JsonObject();
            payment.addProperty("type", "COD");
            payment.addProperty("amount", o.getAsJsonArray("products").get(0).getAsJsonObject().get("amount").getAsString());
            o.getAsJsonArray("payments").add(payment);
        }
        // Back to More and in again, so the screen fetches the changed payments.
        app.current.onBackPressed();
        AppDriver.until("More", () -> app.fragment() instanceof ProfileFragment);
        app.click("Outstanding Payments");
        app.untilShown("No outstanding payments");
        assertEquals(View.GONE, app.view(R.id.l_total_outstanding).getVisibility());
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Logged in, on More. */
    private static AppDriver more() {
        AppDriver app = new AppDriver();
        app.loggedIn();
        app.click("More");
        AppDriver.until("More", () -> app.fragment() instanceof ProfileFragment);
        return app;
    }

    /** Logged in, on More → Orders. */
    private static AppDriver orders() {
        AppDriver app = more();
        app.click("Orders");
        app.untilShown("Order History");
        return app;
    }

    /** Logged in, on More → Orders → Order History with the All tab loaded. */
    private static AppDriver history() {
        AppDriver app = orders();
        app.click("Order History");
        // All is ready once it holds the eight seeded orders.
        AppDriver.until("all orders", () -> OrderHistoryListFragment.orderAllList.size() == 8);
        return app;
    }

    /**
     * Order matches the pager's tabs, so index n is the list behind page n.
     */
    private static List<List<HashMap<String, String>>> tabLists() {
        List<List<HashMap<String, String>>> l = new ArrayList<>();
        l.add(OrderHistoryListFragment.orderAllList);
        l.add(OrderHistoryListFragment.orderPendingList);
        l.add(OrderHistoryListFragment.orderApprovedList);
        l.add(OrderHistoryListFragment.orderRequestedList);
        l.add(OrderHistoryListFragment.orderAllocatedList);
        l.add(OrderHistoryListFragment.orderBilledList);
        l.add(OrderHistoryListFragment.orderRejectedList);
        l.add(OrderHistoryListFragment.orderCancelledList);
        return l;
    }

    /**
     * Filters the API's orders by exact, case-sensitive status text.
     */
    private static List<JsonObject> serverOrders(String status) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement o : AppDriver.api.state().getAsJsonArray("orders"))
            if (((JsonObject) o).get("status").getAsString().equals(status)) l.add((JsonObject) o);
        return l;
    }

    private static JsonObject order(String id) {
        return find("orders", "order_id", id);
    }

    private static JsonObject allocation(String id) {
        return find("allocations", "allocation_id", id);
    }

    /**
     * Returns the first entry whose key equals id; an unknown id fails the test instead of
     * returning null.
     */
    private static JsonObject find(String list, String key, String id) {
        for (JsonElement o : AppDriver.api.state().getAsJsonArray(list))
            if (((JsonObject) o).get(key).getAsString().equals(id)) return (JsonObject) o;
        throw new AssertionError("no " + id);
    }

    private static Dialog shownDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the date filter and picks the start and end days (days from today; null leaves one unset). */
    private static void filter(AppDriver app, Integer start, Integer end) {
        // Opens the filter dialog; with both arguments null it stays open with no date picked.
        app.view(R.id.iv_filter).performClick();
        AppDriver.idle(100);
        if (start != null) {
            OrderHistoryListFragment.dialogOrderHistoryFilter.tv_sd.performClick();
            pickDate(start);
        }
        if (end != null) {
            OrderHistoryListFragment.dialogOrderHistoryFilter.tv_ed.performClick();
            pickDate(end);
        }
    }

    private static void pickDate(int daysFromToday) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls across months and years: six days back from March 3 of a non-leap
        // year gives February 25.
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // Calendar months are zero-based like DatePicker's, so the month passes through unchanged.
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(100);
    }

    /** The page a pager shows (pages sit side by side, one pager width apart). */
    private static View page(ViewPager vp) {
        // ViewPager lays its pages side by side at currentItem times width: with width 480, page 2
        // starts at 960. The title strip is a child too and is skipped.
        for (int i = 0; i < vp.getChildCount(); i++) {
            View c = vp.getChildAt(i);
            if (!(c instanceof PagerTitleStrip) && c.getLeft() == vp.getCurrentItem() * vp.getWidth()) return c;
        }
        throw new AssertionError("no page shown");
    }

    /** Taps, as a finger would, the row of a list under root that shows this text. */
    private static void tapRow(View root, String text) {
        RecyclerView rv = list(root, text);
        if (rv == null) throw new AssertionError("no list shows " + text);
        // Only laid-out rows have views, so each position is scrolled to before it is looked up.
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            AppDriver.idle(100);
            View row = rv.getLayoutManager().findViewByPosition(p);
            if (row != null && AppDriver.find(row, text) != null) {
                AppDriver.tap(rv, row);
                AppDriver.idle(300);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The list under v one of whose rows, bound by its adapter, shows this text; null if none. */
    private static RecyclerView list(View v, String text) {
        // Invisible branches are skipped; the search is depth-first and returns the first matching
        // list.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            RecyclerView rv = (RecyclerView) v;
            for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
                // A fresh holder is created and bound for every position, so rows scrolled out of
                // view still count; the holder is never attached.
                RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(p));
                rv.getAdapter().bindViewHolder(h, p);
                if (AppDriver.find(h.itemView, text) != null) return rv;
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView f = list(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}

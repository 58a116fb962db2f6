/*
 * Drives the retailer app's order flow end to end under Robolectric against a fake API: picking a
 * distributor and items, the summary, and placing orders by cash, cheque, credit and UPI. The
 * asserts read two things: text on the current screen or toasts, and the API's JSON state read
 * through find, order and listing. The @Before method starts the API, and each test then builds
 * its own AppDriver and logs in, usually through openOrder or toPayment. toPayment chains
 * openOrder, pickDistributor, search, typeQty and nextToPayment. Once an order screen finishes,
 * the test sets the driver's current activity back to main by hand.
 */
package com.app.triad.redidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.Dialog.DialogDistributorSelction;
import com.app.triad.redidemo.Dialog.DialogListView;
import com.app.triad.redidemo.activities.CreateOrderActivity;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.activities.UPIPaymentActivity;
import com.app.triad.redidemo.fragment.OrderAddFragment;
import com.app.triad.redidemo.fragment.OrderPaymentModeSelection;
import com.app.triad.redidemo.fragment.OrderSummaryFragment;
import com.app.triad.redidemo.fragment.ProfileFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Create an order, place it; and the rules of stock, credit, address and UPI they rest on. */
@RunWith(RobolectricTestRunner.class)
public class OrderingJobsTest {
    private AppDriver app;
    /**
     * The MainActivity from logging in; tests assign it back to app.current to act on the
     * dashboard once an order screen has finished.
     */
    private MainActivity main;

    @Before
    public void api() {
        // Only the fake server starts here; it must be running before any test logs in, and its
        // state is what find reads.
        AppDriver.startApi();
    }

    @Test
    public void createOrderPicksDistributorBrandAndQuantitiesThenSummarises() {
        openOrder();
        // The picker lists each distributor followed by its brands, so one screen dump checks
        // names and brand order together.
        assertTrue(app.screen().contains("Metro Distributors\nAstra\nBolt\nCity Telecom\nAstra\nCorex\n"));
        pickDistributor("Metro Distributors");
        // Each product shows two prices, and only the first brand's products appear until another
        // brand is picked.
        assertTrue(app.screen().contains("Astra A20 6GB/128GB\n₹16,999 / ₹15,200"));
        assertFalse(app.screen().contains("Bolt X1"));
        ((Spinner) app.view(R.id.sp_brand)).setSelection(1);
        untilLoaded("Bolt X1"); // under Robolectric the pick fires onItemSelected twice: two refetches
        assertEquals("(If selected) Previous brand items discarded successfully.", AppDriver.toast());
        assertFalse(app.screen().contains("Astra A20"));
        // The plus button puts one Bolt X1 in the cart, so the footer counts 1 item.
        plus("Bolt X1");
        assertEquals("1 items", text(R.id.tv_next_to_summary));
        search("astra a"); // the search runs over every brand of the distributor
        // Astra Buds 2 and Bolt X1 are both hidden because neither matches the query, even though
        // Bolt X1 is in the cart.
        assertFalse(app.screen().contains("Bolt X1") || app.screen().contains("Astra Buds 2"));
        plus("Astra A10 4GB/64GB");
        plus("Astra A10 4GB/64GB");
        typeQty("Astra A20 6GB/128GB", "3");
        // 6 = 1 Bolt X1 + 2 Astra A10 + 3 Astra A20: items picked before the search and after it
        // count together.
        assertEquals("6 items", text(R.id.tv_next_to_summary));

        app.view(R.id.tv_next_to_summary).performClick();
        AppDriver.idle(300);
        assertEquals("₹76,599", text(R.id.tv_net_price_summary)); // 7999 + 2 x 11500 + 3 x 15200
        // Each summary row shows quantity times unit price and the line total: 3 x 15200 = 45600.
        assertTrue(app.screen().contains("Astra A20 6GB/128GB\n3 x ₹15,200\n₹45,600"));
        delete("Bolt X1");
        // Removing Bolt X1 takes its 7999 off the total: 76599 - 7999 = 68600.
        assertEquals("₹68,600", text(R.id.tv_net_price_summary));
        assertFalse(app.screen().contains("Bolt X1"));

        // Back on the add screen the cart keeps the summary's deletion, so 6 - 1 = 5 items and
        // Bolt X1 shows ADD again.
        app.click("Modify");
        AppDriver.idle(300);
        assertEquals("5 items", text(R.id.tv_next_to_summary));
        assertEquals("ADD", qtyOf("Bolt X1"));
    }

    @Test
    public void createOrderRefusesNoItemsAndBadQuantitiesAndEmptySummaryGoesBack() {
        openOrder();
        pickDistributor("Metro Distributors");
        app.view(R.id.tv_next_to_summary).performClick();
        // Next with an empty cart stays on the add screen and only toasts.
        assertEquals("Add items to proceed", AppDriver.toast());
        // An empty quantity is refused and the dialog stays open for the next try.
        typeQty("Astra A10 4GB/64GB", "");
        assertEquals("Enter Quantity", AppDriver.toast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.qty)).setText("0");
        app.click("Done");
        assertEquals("Please Provide Quantity more than minimum quantity", AppDriver.toast());
        // The dialog is closed by hand because neither refusal dismisses it.
        ShadowDialog.getLatestDialog().dismiss();
        plus("Astra A10 4GB/64GB");
        app.view(R.id.tv_next_to_summary).performClick();
        AppDriver.idle(300);
        // Deleting the only item leaves the summary empty, which returns to the add fragment with
        // that product reset to ADD.
        delete("Astra A10 4GB/64GB");
        AppDriver.idle(300);
        assertTrue(app.fragment() instanceof OrderAddFragment);
        assertEquals("ADD", qtyOf("Astra A10 4GB/64GB"));
    }

    @Test
    public void dashboardRowAndMoreAlsoOpenTheOrderScreen() {
        // Logs in directly rather than through openOrder, because this test enters the order
        // screen from the dashboard.
        app = new AppDriver();
        main = app.loggedIn();
        app.untilShown("City Telecom");
        // A tap on a distributor's row in the outstanding-payment list opens the order screen with
        // that distributor already chosen.
        tapRow(app.view(R.id.recyclerViewOutstandingPayment), "City Telecom");
        app.follow(CreateOrderActivity.class);
        app.untilShown("₹12,999 / ₹11,600"); // City Telecom's price of its first brand's product
        assertEquals("City Telecom", text(R.id.tv_title_head_order_add));
        // The title is disabled when the distributor came from the dashboard, and no picker dialog
        // is shown.
        assertFalse(app.view(R.id.tv_title_head_order_add).isEnabled());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // The driver acts on main again for the second way in.
        app.current = main;
        app.click("More");
        AppDriver.idle(300);
        // Create Order under More opens the same screen, this time with the distributor picker.
        app.click("Create Order");
        app.follow(CreateOrderActivity.class);
        app.untilShown("Pay Direct Traders");
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogDistributorSelction);
    }

    @Test
    public void placeCashOnDeliveryOrderStoresItAsPending() {
        // 2 x 11500 gives the ₹23,000 total, and the saved address shows without being picked.
        CreateOrderActivity order = toPayment("Metro Distributors", "Astra A10 4GB/64GB", "2");
        assertEquals("₹23,000", text(R.id.total_amount));
        assertTrue(app.screen().contains("12 MG Road, Near Metro Station, Bengaluru, KARNATAKA, 560038"));
        // UPI isn't offered for Metro Distributors; the UPI test uses Pay Direct Traders.
        assertFalse(app.screen().contains("UPI"));
        app.click("Cash on Delivery");
        app.click("Confirm Order");
        // ORD1009 is the first order id each test's server hands out; a second order in the same
        // test would get ORD1010.
        app.untilShown("Order placed: ORD1009");
        JsonObject placed = order("ORD1009");
        assertEquals("Ordered", s(placed, "status"));
        assertEquals("COD", s(placed, "payment_mode"));
        assertEquals("A1", s(placed, "address_id"));
        // Quantity and amount are stored as strings, and amount is the line total 2 x 11500 =
        // 23000, not the unit price.
        assertEquals("[{\"product_id\":\"P1\",\"quantity\":\"2\",\"amount\":\"23000\",\"modified\":\"no\"}]", placed.get("products").toString());
        // Reads the L1 listing's stock from the server state after the order.
        assertEquals(48, listing("L1").get("stock").getAsInt());
        app.click("Done");
        // Done on the success dialog finishes the order screen, so main takes over for the pending
        // list.
        assertTrue(order.isFinishing());
        app.current = main;
        app.view(R.id.pending_tv).performClick();
        // A pending row shows status, total, brand with its item count, and the new id.
        app.untilShown("Pending\n₹23,000\nAstra (2 items)\nORD1009");
    }

    @Test
    public void addressesFromTheServerCanBeAddedToAndPicked() {
        toPayment("Metro Distributors", "Bolt X1", "1");
        // The first Add Address opens the form; the second click hits the form's own submit
        // button, which has the same label.
        app.click("Add Address");
        AppDriver.idle(300);
        app.click("Add Address"); // the form's button, with nothing filled in
        assertEquals("Enter Shop Name", AppDriver.toast());
        set(R.id.shop_name, "Ravi Mobiles Godown");
        set(R.id.et_your_name, "Suresh");
        set(R.id.et_mobile, "98765");
        // With the name fields set, the 5-digit mobile number is the next field refused.
        app.click("Add Address");
        assertEquals("Enter Your 10 digit contact no.", AppDriver.toast());
        set(R.id.et_mobile, "9876500000");
        ((Spinner) app.view(R.id.bus_state)).setSelection(indexOf(app.view(R.id.bus_state), "KARNATAKA"));
        // Lets the state pick take effect before the city spinner is set.
        AppDriver.idle(100);
        ((Spinner) app.view(R.id.bus_city)).setSelection(1);
        set(R.id.bus_district, "Bengaluru Urban");
        set(R.id.bus_area, "Peenya");
        set(R.id.pincode, "560058");
        set(R.id.bus_address, "Plot 7, Industrial Area");
        set(R.id.bus_address_name, "Godown");
        app.click("Add Address");
        // Once the server saves the address, the app returns to the payment screen showing the new
        // address as the selected one.
        AppDriver.until("the payment screen", () -> app.fragment() instanceof OrderPaymentModeSelection);
        // Matched literally, including the empty parts the app joins after the address line.
        app.untilShown("Godown\n9876500000\nPlot 7, Industrial Area, , ");
        assertEquals("Address added", AppDriver.toast());
        // The new address is stored as A2 beside the existing A1, with the contact name typed in
        // the form.
        assertEquals("Suresh", s(find("addresses", "address_id", "A2"), "contact_person_name"));
        app.click("Change");
        AppDriver.idle(200);
        // Change opens a list dialog of the saved addresses, and picking Ravi Mobiles (A1)
        // replaces the Godown address.
        pickAddress("Ravi Mobiles");
        assertTrue(app.screen().contains("Ravi Mobiles\nShop\n9876543210\n12 MG Road"));
        app.click("Online Transfer");
        app.click("Confirm Order");
        // Online Transfer is refused at confirm with only a toast, so another mode can be picked
        // on the same screen.
        assertEquals("Online Transfer not available yet.Please select any other payment mode", AppDriver.toast());
        app.click("PDC (Post-dated Cheque)");
        app.click("Confirm Order");
        app.untilShown("Order placed: ORD1009");
        // The order keeps the address picked last, A1, not the one just added.
        assertEquals("A1", s(order("ORD1009"), "address_id"));
        assertEquals("PDC", s(order("ORD1009"), "payment_mode"));
    }

    @Test
    public void creditBeyondTheLimitAsksToConfirmOrModifyAsTheDistributorAllows() {
        // Metro: limit 100000, 20400 outstanding, flag 0: the retailer may go beyond it.
        toPayment("Metro Distributors", "Astra A10 4GB/64GB", "7");
        app.click("Credit");
        app.click("Confirm Order");
        app.untilShown("Credit Limit Exceeds");
        assertTrue(app.screen().contains("Current Outstanding is ₹20400.\nExceeded by ₹900."));
        // The lowercase 'Confirm order' is the dialog's button, distinct from the payment screen's
        // 'Confirm Order'.
        app.click("Confirm order");
        app.untilShown("Order placed: ORD1009");
        assertEquals("Credit", s(order("ORD1009"), "payment_mode"));
        app.click("Done");

        // City Telecom: limit 20000, 15000 outstanding, flag 1: only Modify, back to the summary.
        toPayment("City Telecom", "Corex C5 Charger", "10");
        app.click("Credit");
        app.click("Confirm Order");
        app.untilShown("Please Modify.");
        // With the flag set, the dialog offers no way to place the order.
        assertFalse(app.screen().contains("Confirm order"));
        app.click("Modify");
        AppDriver.idle(300);
        assertTrue(app.fragment() instanceof OrderSummaryFragment);
        // Modify places nothing, so the next id is never taken.
        assertNull(order("ORD1010"));
    }

    @Test
    public void upiPaymentResultDecidesWhetherTheOrderIsPlaced() {
        CreateOrderActivity order = toPayment("Pay Direct Traders", "Bolt X1", "3");
        app.click("UPI");
        app.click("Confirm Order");
        assertEquals("UPI limit Rs.20000", AppDriver.toast()); // 3 x 8100
        // Review Order leads back to the summary, and Modify then leads to the add screen, where
        // the quantity is lowered to 2.
        app.click("Review Order");
        AppDriver.idle(200);
        app.click("Modify");
        AppDriver.idle(200);
        typeQty("Bolt X1", "2");
        // 2 x 8100 = 16200 is under the 20000 limit, so confirm now reaches the UPI screen.
        nextToPayment();
        app.click("UPI");
        app.click("Confirm Order");
        app.follow(UPIPaymentActivity.class);
        // With nothing resolving the chooser intent, UPIPaymentActivity toasts; the test then
        // makes the order screen current again to retry.
        assertEquals("No UPI app found, please install one to continue", AppDriver.toast());
        app.current = order;

        // A UPI app is installed: Android's chooser resolves and hands its answer back.
        ResolveInfo chooserApp = new ResolveInfo();
        chooserApp.activityInfo = new ActivityInfo();
        chooserApp.activityInfo.packageName = "android";
        chooserApp.activityInfo.name = "com.android.internal.app.ChooserActivity";
        // Registering the system chooser for ACTION_CHOOSER is what lets the UPI screen find an
        // app to pay with.
        shadowOf(order.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooserApp);
        app.click("Confirm Order");
        UPIPaymentActivity upi = app.follow(UPIPaymentActivity.class);
        // The amount reaches the UPI screen as a string extra: 2 x 8100 = 16200.
        assertEquals("16200", upi.getIntent().getStringExtra("amount"));
        // A FAILURE status toasts and places no order.
        payWithUpiApp(order, upi, "txnId=T1&responseCode=01&Status=FAILURE&txnRef=R1");
        assertEquals("Payment Failed...", AppDriver.toast());
        assertNull(order("ORD1009"));

        app.click("Confirm Order");
        // The same confirm with a SUCCESS response places ORD1009 and records a payment for the
        // full amount.
        payWithUpiApp(order, app.follow(UPIPaymentActivity.class), "txnId=T2&responseCode=00&Status=SUCCESS&txnRef=R2");
        app.untilShown("Order placed: ORD1009");
        assertEquals("UPI", s(order("ORD1009"), "payment_mode"));
        assertEquals("16200", s(order("ORD1009").getAsJsonArray("payments").get(0).getAsJsonObject(), "amount"));
    }

    @Test
    public void stockDecidesOutOfStockAndPartialOrders() {
        CreateOrderActivity order = toPayment("Metro Distributors", "Astra Buds 2", "4");
        app.click("Cash on Delivery");
        app.click("Confirm Order");
        app.untilShown("Astra Buds 2 is out of stock");
        app.click("Cancel");
        // Cancel on the out-of-stock dialog finishes the order screen and stores nothing.
        assertTrue(order.isFinishing());
        assertNull(order("ORD1009"));

        // A fresh order screen: 5 of Astra A20, more than can be supplied.
        order = toPayment("Metro Distributors", "Astra A20 6GB/128GB", "5");
        app.click("Cash on Delivery");
        app.click("Confirm Order");
        app.untilShown("Order ORD1009 placed in part: some products are short of stock");
        assertTrue(app.screen().contains("Astra A20 6GB/128GB\n2\n5\n")); // missed, ordered
        // The stored order keeps only what could be supplied: 5 ordered - 2 missed = 3.
        assertEquals("3", s(order("ORD1009").getAsJsonArray("products").get(0).getAsJsonObject(), "quantity"));
        JsonObject missed = find("missed_orders", "order_id", "ORD1009");
        // The shortfall is stored separately as a missed order that lists the product and the
        // missed quantity.
        assertEquals("[{\"product_id\":\"P2\",\"missed_quantity\":\"2\"}]", missed.get("products").toString());

        // Done, then More → Orders → Missed Orders lists this order beside the earlier one.
        app.click("Done");
        assertTrue(order.isFinishing());
        app.current = main;
        app.click("More");
        AppDriver.until("More", () -> app.fragment() instanceof ProfileFragment);
        app.click("Orders");
        app.untilShown("Order History");
        app.click("Missed Orders");
        app.untilShown("(ORD1009)");
        // Lets the list data be applied before the adapter's rows are counted.
        AppDriver.settle();
        RecyclerView rows = app.view(R.id.recyclerViewOrderHistory);
        // Two missed orders: the new ORD1009 and ORD1007, which the server already had.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Scrolls so that the second row is laid out and its text can be found on screen.
        rows.scrollToPosition(1);
        app.untilShown("(ORD1007)");
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Runs the app until no request is in flight, every reply is applied and the screen shows this text. */
    private void untilLoaded(String text) {
        // Settling first lets both refetches of a brand pick land before the text is waited for,
        // so the list checked is the final one.
        AppDriver.settle();
        app.untilShown(text);
    }

    /** Logs in and taps the bottom bar's Order: CreateOrderActivity shows the distributor picker. */
    private void openOrder() {
        // Each call builds a fresh driver, so toPayment called twice in one test logs in again.
        app = new AppDriver();
        main = app.loggedIn();
        app.click("Order");
        app.follow(CreateOrderActivity.class);
        // Pay Direct Traders appearing means the picker dialog has loaded its distributors.
        app.untilShown("Pay Direct Traders");
    }

    private void pickDistributor(String name) {
        // Reads the picker's recycler view field straight off the dialog, which must be the latest
        // one shown.
        tapRow(((DialogDistributorSelction) ShadowDialog.getLatestDialog()).recyclerViewDistributor, name);
        // Waits until the dialog has closed and the fetch has filled OrderAddFragment's static
        // products list.
        AppDriver.until("products", () -> !ShadowDialog.getLatestDialog().isShowing() && !OrderAddFragment.productsList.isEmpty());
        // The brand spinner has a selected view only once its adapter holds brands.
        AppDriver.until("brands", () -> ((Spinner) app.view(R.id.sp_brand)).getSelectedView() != null);
        AppDriver.idle(200);
    }

    /** Orders qty of one product from the distributor (searching for it) and goes on to the payment screen. */
    private CreateOrderActivity toPayment(String distributor, String product, String qty) {
        openOrder();
        pickDistributor(distributor);
        // Searching first brings the product into the list whatever its brand, so typeQty can find
        // its row.
        search(product);
        typeQty(product, qty);
        nextToPayment();
        // The driver's current activity is still the order screen, as follow set it in openOrder.
        return (CreateOrderActivity) app.current;
    }

    /** Next to the summary, Next to the payment screen, which shows the saved address. */
    private void nextToPayment() {
        app.view(R.id.tv_next_to_summary).performClick();
        AppDriver.idle(300);
        app.click("Next");
        app.untilShown("Shipping Address");
        // Waits for the address block itself to be visible as well as the heading, because the
        // tests read its text next.
        AppDriver.until("address", () -> app.view(R.id.address_layout).getVisibility() == View.VISIBLE);
    }

    /** The UPI app picked in the chooser answers with this response; the result goes back as Android would. */
    private void payWithUpiApp(Activity order, UPIPaymentActivity upi, String response) {
        // Plays back two result hops by hand: the chooser's result into the UPI screen, then the
        // UPI screen's result into the order screen.
        ShadowActivity shadow = shadowOf(upi);
        // The UPI screen must have started the chooser for a result; the response travels in the
        // 'response' extra.
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("response", response));
        // Receiving the result makes the UPI screen finish, and the second hop depends on that.
        assertTrue(upi.isFinishing());
        // Delivers the UPI screen's result code and data to the order screen as the answer to the
        // intent that started it.
        shadowOf(order).receiveResult(upi.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        app.current = order;
        AppDriver.idle(300);
    }

    /** The row showing this text, scrolling the list down to it as a finger would. */
    private View row(RecyclerView rv, String text) {
        // A one-element array lets the lambda hand back the row it found.
        View[] found = new View[1];
        AppDriver.until("row " + text, () -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (AppDriver.find(rv.getChildAt(i), text) != null) found[0] = rv.getChildAt(i);
            }
            // Scrolls 100 px at a time until a laid-out child shows the text; if several do, the
            // last one is kept.
            if (found[0] == null) rv.scrollBy(0, 100);
            return found[0] != null;
        });
        return found[0];
    }

    /** A finger tap on the row showing this text. */
    private void tapRow(RecyclerView rv, String text) {
        View child = row(rv, text);
        AppDriver.tap(rv, child);
    }

    private void pickAddress(String shop) {
        // Only the rows the ListView has laid out are searched, and it is never scrolled; the
        // child index is passed as both position and id.
        ListView list = ((DialogListView) ShadowDialog.getLatestDialog()).listView;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.find(list.getChildAt(i), shop) != null) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no address " + shop);
    }

    /**
     * Adds one of the product through its row's plus button, scrolling the order list to find the
     * row.
     */
    private void plus(String product) {
        row(app.view(R.id.recyclerViewOrderList), product).findViewById(R.id.plus).performClick();
    }

    /**
     * Sets the query without submitting it; the list filters as the text changes.
     */
    private void search(String text) {
        ((SearchView) app.view(R.id.searchView)).setQuery(text, false);
    }

    /**
     * Reads ADD while the product isn't in the cart.
     */
    private String qtyOf(String product) {
        return ((android.widget.TextView) row(app.view(R.id.recyclerViewOrderList), product).findViewById(R.id.qty_order)).getText().toString();
    }

    private void typeQty(String product, String qty) {
        // Clicking the row's quantity opens the entry dialog, which then becomes the latest dialog
        // shown.
        row(app.view(R.id.recyclerViewOrderList), product).findViewById(R.id.qty_order).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.qty)).setText(qty);
        // The dialog's checks may refuse Done and leave it open, as the empty and zero cases show.
        app.click("Done");
    }

    /**
     * Deletes from the summary list; the short idle lets the total and the list update.
     */
    private void delete(String product) {
        row(app.view(R.id.recycler_view_order_summary), product).findViewById(R.id.delete_product).performClick();
        AppDriver.idle(100);
    }

    private String text(int id) {
        return ((android.widget.TextView) app.view(id)).getText().toString();
    }

    private void set(int id, String value) {
        ((EditText) app.view(id)).setText(value);
    }

    /**
     * Compares each item with equals, so the spinner's items must be the strings themselves; fails
     * the test when none matches.
     */
    private static int indexOf(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) return i;
        }
        throw new AssertionError("no " + item);
    }

    /**
     * Scans one top-level array of the server state for the object whose key holds this string
     * value, and returns null when none does, which the asserts on unplaced orders rely on.
     */
    private static JsonObject find(String list, String key, String value) {
        for (JsonElement e : AppDriver.api.state().getAsJsonArray(list)) {
            if (value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject order(String id) {
        return find("orders", "order_id", id);
    }

    private static JsonObject listing(String id) {
        return find("products", "id", id);
    }

    /**
     * Throws if the key is absent, because get then returns null.
     */
    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }
}

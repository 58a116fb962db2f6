/*
 * Drives the shop-front's browse, cart, wish-list and checkout screens under Robolectric and
 * checks them through the screen text, the fragment on show and the app's lists. Those lists are
 * MainActivity's static cartList, wishList, orderList and returnedList, and their JSON copies
 * under the cart, wishList, orderList and returnList keys of the default SharedPreferences. The
 * cart tests seed those keys with save() before logging in, then read them back with saved() after
 * each edit. Cart and checkout totals are asserted as exact strings, so the prices and quantities
 * of the seeded rows fix every number expected.
 */
package com.app.triad.redidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.Dialog.DialogEnterQuantity;
import com.app.triad.redidemo.Dialog.DialogSearchListItem;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.OrderHistoryAdapter;
import com.app.triad.redidemo.fragment.CategoryDescriptionFragment;
import com.app.triad.redidemo.fragment.ChangeAddressFragment;
import com.app.triad.redidemo.fragment.CategoryFragment;
import com.app.triad.redidemo.fragment.CategoryItemsFragment;
import com.app.triad.redidemo.fragment.DistributorWiseProductFragment;
import com.app.triad.redidemo.fragment.OrderConfirmFragment;
import com.app.triad.redidemo.fragment.OrderConfirmedFragment;
import com.app.triad.redidemo.fragment.PaymentFragment;
import com.app.triad.redidemo.fragment.ReturnFragment;
import com.app.triad.redidemo.fragment.WishlistFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shop-front browse, cart and wish list, checkout mock; and the rules they rest on.
 * The shop is entered from a fresh login through the toolbar's cart icon on the empty cart; the
 * checkout tests start from a cart kept from an earlier session, which fixes what is bought.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopFrontJobsTest {
    /**
     * JUnit builds a new instance for each test method, so each test drives its own AppDriver.
     */
    AppDriver app = new AppDriver();

    @Before
    public void api() {
        // Starts the fake API before each test; the checkout tests change its addresses array
        // directly.
        AppDriver.startApi();
    }

    @Test
    public void browseAddsToWishListAndCart() {
        shopFront();
        assertFalse(app.screen().contains("Sign in"));
        // Category home: a thumbnail shows its own deal.
        app.view(R.id.img_deal_2).performClick();
        assertEquals("Google Pixel 3", this.<TextView>shown(R.id.deal_desc).getText().toString());
        assertEquals("Rs.69999", this.<TextView>shown(R.id.deal_price).getText().toString());
        // All deals -> product page -> wish list.
        app.click("View All");
        AppDriver.idle(300);
        // The first row of the full deal list opens Google Home's product page.
        tapRow(app.view(R.id.item_list), 0);
        AppDriver.idle(300);
        assertTrue(app.fragment() instanceof CategoryDescriptionFragment);
        app.untilShown("Google Home");
        app.click("Add to Wish List");
        // Adding puts the product in the static list and in the saved wishList JSON.
        assertEquals("Google Home", MainActivity.wishList.get(0).get("product_name"));
        assertTrue(saved("wishList").contains("Google Home"));
        // Electronics -> Google's smart speakers -> search -> product page -> cart.
        app.current.onBackPressed();
        app.current.onBackPressed();
        AppDriver.idle(300);
        ViewGroup circles = app.view(R.id.dynamic_ll);
        // The first category circle opens Electronics' product list by brand.
        circles.getChildAt(0).findViewById(R.id.image).performClick();
        AppDriver.idle(300);
        tile("Google", "Smart Speakers");
        assertTrue(app.fragment() instanceof CategoryItemsFragment);
        // Google Home and Google home mini, each listed once.
        assertEquals(2, ((RecyclerView) app.view(R.id.category_list)).getAdapter().getItemCount());
        // The query 3999 leaves only Google home mini, so row 0 is that product.
        search("3999");
        tapRow(app.view(R.id.category_list), 0);
        AppDriver.idle(300);
        app.untilShown("Google home mini");
        assertTrue(app.screen().contains("Sold by Kar98 Private LTD. (4.6 ★)"));
        app.click("Add to Cart");
        assertEquals("Google home mini", MainActivity.cartList.get(0).get("product_name"));
        assertEquals("1", MainActivity.cartList.get(0).get("quantity"));
        assertTrue(saved("cart").contains("Google home mini"));
        // The cart icon now opens the cart with that item.
        app.view(R.id.iv_cart).performClick();
        AppDriver.idle(300);
        assertTrue(app.fragment() instanceof com.app.triad.redidemo.fragment.CartFragment);
        // The subtotal counts one item at its best price of 3999.
        assertTrue(app.screen().contains("Cart Subtotal (1 item): \n₹3999"));
        app.current.onBackPressed();
        AppDriver.idle(300);
        // Other sellers -> one seller's offer -> its product page.
        app.view(R.id.sellers).performClick();
        AppDriver.idle(300);
        assertTrue(app.fragment() instanceof DistributorWiseProductFragment);
        // Each of the three sellers listed once.
        assertEquals(3, ((RecyclerView) app.view(R.id.category_list)).getAdapter().getItemCount());
        tapRow(app.view(R.id.category_list), 0);
        AppDriver.idle(300);
        // The first seller's offer opens a product page showing that seller's price of 5600.
        app.untilShown("₹5600");
        assertTrue(app.screen().contains("Sold by Kar98 Private LTD."));
    }

    @Test
    public void aProductListKeepsItsCategoryUnderAnotherOne() {
        shopFront();
        ((ViewGroup) app.view(R.id.dynamic_ll)).getChildAt(0).findViewById(R.id.image).performClick();
        AppDriver.idle(300);
        // Home again through the empty cart, Mobiles on top of Electronics, then back to it.
        app.view(R.id.iv_cart).performClick();
        AppDriver.idle(300);
        ((ViewGroup) app.view(R.id.dynamic_ll)).getChildAt(1).findViewById(R.id.image).performClick();
        AppDriver.idle(300);
        app.current.onBackPressed();
        app.current.onBackPressed();
        AppDriver.idle(300);
        // After the two backs, the brand list is Electronics' again, with six brand rows, and its
        // Fitbit tile must still be found.
        assertEquals(6, ((RecyclerView) app.view(R.id.rv_notification)).getAdapter().getItemCount());
        tile("Fitbit", "Smart Watches");
    }

    @Test
    public void categoryItemsSearchSortAndFilter() {
        shopFront();
        ViewGroup circles = app.view(R.id.dynamic_ll);
        circles.getChildAt(1).findViewById(R.id.image).performClick();
        AppDriver.idle(300);
        tile("Google", "Mobiles");
        // A query keeps only matching rows; an empty one brings every row back.
        CategoryItemsFragment items = (CategoryItemsFragment) app.fragment();
        RecyclerView list = app.view(R.id.category_list);
        // The unfiltered row count is kept, so the search can be checked against it and the
        // cleared query can be shown to restore it.
        int all = list.getAdapter().getItemCount();
        search("9999");
        // The filtered list must be non-empty and smaller than the full one; the ₹92000 phone is
        // one of the rows it drops.
        assertTrue(list.getAdapter().getItemCount() > 0 && list.getAdapter().getItemCount() < all);
        assertFalse(app.screen().contains("₹92000"));
        ((DialogSearchListItem) ShadowDialog.getLatestDialog()).et_search.setText("");
        assertEquals(all, list.getAdapter().getItemCount());
        // Sort names the choice; a filter check stays in the model the dialog shows next time.
        app.click("Sort");
        app.click("Price: Low to High");
        assertEquals("Price L to H", this.<TextView>shown(R.id.tv_sort).getText().toString());
        app.click("Filters");
        AppDriver.idle(200);
        // The check box text names heading 0, body 1, which matches the indices asserted on the
        // static filtersModel.
        app.click("bodyName0,1");
        app.click("Apply");
        assertEquals("yes", CategoryItemsFragment.filtersModel.getFilter_heading()[0].getFilter_body()[1].getChecked());
        app.click("Filters");
        AppDriver.idle(200);
        // The reopened dialog is built from the same model, so the box is already checked.
        assertTrue(((CheckBox) AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "bodyName0,1")).isChecked());
    }

    @Test
    public void cartAndWishListEditAndSurviveARestart() {
        // Kindle 5999 x 10 plus Google Home 7999 x 2 gives 59990 + 15998 = 75988 for 12 items.
        save("cart", row("Kindle", "5999", "10", "10"), row("Google Home", "7999", "1", "2"));
        save("wishList", row("Echo", "2999", "10", "10"));
        app.loggedIn();
        app.view(R.id.iv_cart).performClick();
        AppDriver.idle(300);
        assertTrue(app.screen().contains("Cart Subtotal (12 items): \n₹75988"));
        // Quantity: typed digit by digit; below the minimum the dialog refuses.
        quantity(0, "5");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        quantity(0, "15");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 15 x 5999 = 89985, plus 15998 gives 105983 for 17 items.
        assertTrue(app.screen().contains("Cart Subtotal (17 items): \n₹105983"));
        assertTrue(saved("cart").contains("\"quantity\":\"15\""));
        // Delete updates totals and the saved cart.
        row(0).findViewById(R.id.bt_delete_product).performClick();
        AppDriver.idle(200);
        // Deleting Kindle leaves Google Home's 2 x 7999 = 15998.
        assertTrue(app.screen().contains("Cart Subtotal (2 items): \n₹15998"));
        assertFalse(saved("cart").contains("Kindle"));
        // Wish list from the toolbar: quantity, then move to the cart.
        app.view(R.id.iv_wish).performClick();
        AppDriver.idle(300);
        assertTrue(app.fragment() instanceof WishlistFragment);
        quantity(0, "12");
        assertTrue(saved("wishList").contains("\"quantity\":\"12\""));
        row(0).findViewById(R.id.bt_move_to_cart).performClick();
        AppDriver.idle(200);
        assertTrue(MainActivity.wishList.isEmpty());
        // The moved Echo goes to the front of the cart and keeps the quantity 12 set in the wish
        // list.
        assertEquals("12", MainActivity.cartList.get(0).get("quantity"));
        // Both lists survive a restart of MainActivity.
        app.launch();
        app.follow(MainActivity.class);
        AppDriver.idle(300);
        assertEquals(2, MainActivity.cartList.size());
        assertEquals("Echo", MainActivity.cartList.get(0).get("sub_category_name"));
        app.view(R.id.iv_cart).performClick();
        AppDriver.idle(300);
        // After the restart the cart is read back from the saved copy: Echo 12 x 2999 = 35988 plus
        // 15998 gives 51986 for 14 items.
        assertTrue(app.screen().contains("Cart Subtotal (14 items): \n₹51986"));
        // The last delete empties the cart and leaves the cart screen.
        row(0).findViewById(R.id.bt_delete_product).performClick();
        AppDriver.idle(200);
        // Both rows are deleted through index 0 because the list shifts up after each delete.
        row(0).findViewById(R.id.bt_delete_product).performClick();
        AppDriver.idle(300);
        assertEquals("Oops..! Cart is empty now.", AppDriver.toast());
        assertFalse(app.fragment() instanceof com.app.triad.redidemo.fragment.CartFragment);
        // The emptied cart is saved as an empty JSON array, not removed.
        assertEquals("[]", saved("cart"));
    }

    @Test
    public void checkoutPaysByPdcAndRequestsAReturn() {
        checkout(row("Kindle", "5999", "10", "10"), row("Google Home", "7999", "1", "2"));
        // The saved address and totals (tax 100 a line); + on a line keeps that tax.
        String confirm = app.screen();
        assertTrue(confirm.contains("Ravi Kumar\nHome\n12 MG Road,Bengaluru(KARNATAKA) - 560038\n9876543210"));
        // Two lines at 100 tax each add Rs.200 to the 75988 subtotal, giving 76188.
        assertTrue(confirm.contains("Rs.75988+Rs.200\nRs.76188"));
        ViewGroup lines = app.view(R.id.container_layout);
        // + on Google Home takes it to 3: 3 x 7999 = 23997, plus 59990 gives 83987, and with the
        // unchanged 200 tax, 84187.
        lines.getChildAt(1).findViewById(R.id.add).performClick();
        assertTrue(app.screen().contains("Rs.83987+Rs.200\nRs.84187"));
        // Kindle already sits at its minimum of 10, so - is refused with a toast.
        lines.getChildAt(0).findViewById(R.id.subtract).performClick();
        assertEquals("Min quantity for this order is 10", AppDriver.toast());
        app.click("Continue");
        AppDriver.idle(300);
        // 10 + 3 = 13 items, and 83987 + 100 delivery + 200 tax = 84287.
        assertTrue(app.screen().contains("Price (13 items)\nRs.83987\nDelivery\nRs.100\nTax\nRs.200\nTotal\nRs.84287"));
        // One mode at a time: PDC, then the cheque form, then the order is recorded.
        app.click("Debit Card");
        app.click("PDC (Post-dated Cheque)");
        // Choosing PDC clears the Debit Card choice.
        assertFalse(this.<RadioButton>shown(R.id.debit_rb).isChecked());
        app.click("Continue");
        AppDriver.idle(300);
        app.click("Place Order");
        AppDriver.idle(300);
        assertTrue(app.fragment() instanceof OrderConfirmedFragment);
        assertTrue(app.screen().contains("Order Confirmed\n13 items\nRs.84287"));
        // One order is recorded per cart line.
        assertEquals(2, MainActivity.orderList.size());
        // Rs.24147 is the Google Home line: 23997 plus 150.
        assertTrue(saved("orderList").contains("\"net_price\":\"Rs.24147\""));
        // An ordered item's info, then a return request with the delivery contact.
        OrderHistoryAdapter orders = new OrderHistoryAdapter(MainActivity.orderList);
        // The adapter is built over orderList only to obtain row 1's view (Google Home) and tap
        // its info.
        orders.getView(1, null, new ListView(app.current)).findViewById(R.id.info_rl).performClick();
        AppDriver.idle(300);
        assertTrue(app.screen().contains("Ravi Kumar"));
        app.click("Return Item");
        AppDriver.idle(300);
        assertTrue(app.fragment() instanceof ReturnFragment);
        app.click("Request Return");
        // The request marks that order and adds a return entry with the delivery contact and the
        // line's 100 tax.
        assertEquals("Return Requested", MainActivity.orderList.get(1).get("status"));
        HashMap<String, String> request = MainActivity.returnedList.get(0);
        assertEquals("Ravi Kumar", request.get("person_name"));
        assertEquals("9876543210", request.get("person_phone"));
        assertEquals("Rs.100", request.get("tax_price"));
        assertTrue(saved("returnList").contains("Google Home"));
    }

    @Test
    public void checkoutPaysOtherwiseOrNeedsAnAddress() {
        checkout(row("Google Home", "7999", "1", "2"));
        app.click("Continue");
        AppDriver.idle(300);
        app.click("PDC (Post-dated Cheque)");
        app.click("Cash on Delivery");
        // Cash on Delivery clears PDC, and Continue then leads to PaymentFragment rather than the
        // cheque form.
        assertFalse(this.<RadioButton>shown(R.id.PDC_rb).isChecked());
        app.click("Continue");
        AppDriver.idle(300);
        assertTrue(app.fragment() instanceof PaymentFragment);
        app.click("Pay");
        AppDriver.idle(300);
        // 2 x 7999 = 15998, plus 150, gives 16148.
        assertTrue(app.screen().contains("Order Confirmed\n2 items\nRs.16148"));
        // Paying through PaymentFragment confirms the order but adds nothing to orderList.
        assertTrue(MainActivity.orderList.isEmpty());
        app.click("Continue Shopping");
        AppDriver.idle(300);
        assertTrue(app.fragment() instanceof CategoryFragment);
        // Without a saved address the cart can't check out.
        AppDriver.api.state().add("addresses", new JsonArray());
        app.view(R.id.iv_cart).performClick();
        AppDriver.idle(300);
        app.click("Proceed to Buy");
        AppDriver.idle(500);
        // Without an address, Proceed to Buy only shows the toast and stays off the confirm
        // screen.
        assertEquals("Add Address", AppDriver.toast());
        assertFalse(app.fragment() instanceof OrderConfirmFragment);
    }

    @Test
    public void checkoutDeliversToAnAddressPickedWithChange() {
        // Gson's lenient parsing accepts the unquoted names and single quotes; this adds a second
        // address for the same retailer's uniquecode.
        AppDriver.api.state().getAsJsonArray("addresses").add(new Gson().fromJson("{address_id:A9,uniquecode:RET1001,"
                + "shop_name:'Ravi Mobiles Annexe',contact_person_name:'Anita Rao',contact_mobile:'9123456780',address:'5 Brigade Road',"
                + "landmark:'Opp. Park',city:Mysuru,state:KARNATAKA,pincode:'570001',address_name:Godown}", JsonObject.class));
        checkout(row("Google Home", "7999", "1", "2"));
        app.click("Change");
        AppDriver.idle(300);
        assertTrue(app.fragment() instanceof ChangeAddressFragment);
        ListView picker = app.view(R.id.listview);
        // The picker lists the original shop address and the added Godown one.
        assertEquals(2, picker.getCount());
        assertTrue(app.screen().contains("Ravi Mobiles\nShop") && app.screen().contains("Ravi Mobiles Annexe\nGodown"));
        AppDriver.tap(picker, picker.getChildAt(1));
        AppDriver.idle(300);
        assertTrue(app.fragment() instanceof OrderConfirmFragment);
        // The confirm screen now shows the picked address's contact, street, city, state, pincode
        // and phone.
        assertTrue(app.screen().contains("Anita Rao\nHome\n5 Brigade Road,Mysuru(KARNATAKA) - 570001\n9123456780"));
        app.click("Continue");
        AppDriver.idle(300);
        app.click("PDC (Post-dated Cheque)");
        app.click("Continue");
        AppDriver.idle(300);
        app.click("Place Order");
        AppDriver.idle(300);
        // The placed order carries the picked contact, not the default one.
        assertEquals("Anita Rao", MainActivity.orderList.get(0).get("person_name"));
    }

    /** Logs in with these rows as the saved cart and goes from the cart icon to the order-confirm screen. */
    @SafeVarargs
    private final void checkout(HashMap<String, String>... cart) {
        // The cart is saved before logging in, so the app starts with it as if it were kept from
        // an earlier session.
        save("cart", cart);
        app.loggedIn();
        app.view(R.id.iv_cart).performClick();
        AppDriver.idle(300);
        app.click("Proceed to Buy");
        AppDriver.idle(300);
        app.untilShown("Ravi Kumar");
        assertTrue(app.fragment() instanceof OrderConfirmFragment);
        // The retailer is logged in, so no login screen is asked for.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertFalse(String.valueOf(i.getComponent()).contains("LoginActivity"));
    }

    /** Logs in afresh (the cart is empty) and takes the cart icon to the shop-front's home. */
    private void shopFront() {
        app.loggedIn();
        app.view(R.id.iv_cart).performClick();
        AppDriver.idle(300);
        // An empty cart shows this toast and opens the category home instead of the cart.
        assertEquals("Oops..! Cart is empty right now.", AppDriver.toast());
        assertTrue(app.fragment() instanceof CategoryFragment);
    }

    /** Taps a brand's category tile on the product list. */
    private void tile(String brand, String category) {
        RecyclerView brands = app.view(R.id.rv_notification);
        for (int i = 0; i < brands.getAdapter().getItemCount(); i++) {
            // Scrolling each position into place first is needed because findViewByPosition only
            // returns rows that are laid out.
            brands.scrollToPosition(i);
            AppDriver.idle(100);
            View row = brands.getLayoutManager().findViewByPosition(i);
            if (brand.contentEquals(((TextView) row.findViewById(R.id.itemTitle)).getText())) {
                View v = AppDriver.find(row.findViewById(R.id.recycler_view_list), category);
                while (!v.isClickable()) v = (View) v.getParent();
                v.performClick();
                AppDriver.idle(300);
                return;
            }
        }
        // No matching brand fails the test with the screen text, which helps to see which rows
        // were shown.
        throw new AssertionError("no " + brand + " row on\n" + app.screen());
    }

    /** Opens the toolbar search and types the query. */
    private void search(String query) {
        app.view(R.id.iv_search).performClick();
        // The icon opens a DialogSearchListItem, and its field is filled directly; the idle lets
        // the list filter before the test reads it.
        DialogSearchListItem dialog = (DialogSearchListItem) ShadowDialog.getLatestDialog();
        dialog.et_search.requestFocus();
        dialog.et_search.setText(query);
        AppDriver.idle(200);
    }

    /** Taps the quantity of a cart or wish-list row, types the value a digit at a time and taps Done. */
    private void quantity(int position, String value) {
        row(position).findViewById(R.id.bt_qty).performClick();
        DialogEnterQuantity dialog = (DialogEnterQuantity) ShadowDialog.getLatestDialog();
        // Clearing first and then appending one digit at a time makes the field pass through each
        // prefix, so "15" is seen as 1 and then 15.
        dialog.et_qty.setText("");
        for (char c : value.toCharArray()) dialog.et_qty.append(String.valueOf(c));
        dialog.bt_done.performClick();
        AppDriver.idle(200);
    }

    /** A row of the cart or wish list on screen. */
    private View row(int position) {
        // The list is picked by the fragment on show, so the same helper serves the cart and the
        // wish list; getChildAt counts only the rows laid out.
        ListView list = app.current.findViewById(app.fragment() instanceof WishlistFragment ? R.id.listView_wishlist : R.id.listView_cart);
        return list.getChildAt(position);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V shown(int id) {
        // Looks inside the current fragment's view, so an id is resolved in that fragment and not
        // in others on screen.
        return (V) app.fragment().getView().findViewById(id);
    }

    private static void tapRow(RecyclerView rv, int position) {
        // The position must be laid out, or there is no view to tap.
        View child = rv.getLayoutManager().findViewByPosition(position);
        AppDriver.tap(rv, child);
    }

    /** A product as the shop-front keeps it in the cart and wish list. */
    private static HashMap<String, String> row(String name, String price, String minimum, String quantity) {
        // All values are Strings, as in the app's lists; the product name doubles as
        // sub_category_name, and the minimum and quantity drive the quantity rules.
        HashMap<String, String> row = new HashMap<>();
        row.put("product_name", name);
        row.put("sub_category_name", name);
        row.put("bestPrice", price);
        row.put("minimum_quantity", minimum);
        row.put("quantity", quantity);
        row.put("distributor_name", "Magnum Mobile Solutions");
        row.put("short_desc", name + " from the shop-front");
        row.put("sellers", "2 more sellers");
        row.put("returnAvailable", "yes");
        return row;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @SafeVarargs
    private static void save(String key, HashMap<String, String>... rows) {
        List<HashMap<String, String>> list = new ArrayList<>();
        for (HashMap<String, String> r : rows) list.add(r);
        // commit writes synchronously, so the app sees the rows as soon as it starts.
        prefs().edit().putString(key, new Gson().toJson(list)).commit();
    }

    private static String saved(String key) {
        // An absent key reads as an empty string, so contains checks on it fail.
        return prefs().getString(key, "");
    }
}

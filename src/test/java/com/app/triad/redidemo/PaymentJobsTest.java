/*
 * Drives invoice settlement and payment recording under Robolectric against the fake API, then
 * checks the stored JSON after each flow. The @Before method starts the API, grants camera and
 * storage permissions and logs in, so each test begins on the dashboard with main current. Camera
 * and gallery answers are played back through Robolectric. For the camera, the test writes a JPEG
 * where the output URI points; for the gallery, it answers the chooser with a content URI that the
 * Media provider resolves. Payments are read back through order and payments, which look up the
 * server's orders array.
 */
package com.app.triad.redidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.Dialog.DialogViewPictureOnly;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.fragment.OrderHistoryCODDetails;
import com.app.triad.redidemo.fragment.OrderHistoryOnlineTransferFragment;
import com.app.triad.redidemo.fragment.OrderHistoryPDCDetails;
import com.app.triad.redidemo.fragment.OrderSettlementFragment;
import com.app.triad.redidemo.fragment.OrderSettlementImageUploadFragment;
import com.app.triad.redidemo.fragment.ProfileFragment;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.LocalDate;
import java.util.Calendar;

import javax.imageio.ImageIO;

import okhttp3.Request;
import okhttp3.Response;

/** Order settlement (invoice upload) and payment records for an order (COD, PDC, online transfer). */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    /**
     * JUnit makes a new instance per test, so each test logs in on its own driver in start.
     */
    AppDriver app = new AppDriver();
    MainActivity main;

    @Before
    public void start() throws Exception {
        AppDriver.startApi();
        // Granted before login, so the camera and gallery paths run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = app.loggedIn();
    }

    @Test
    public void settlementUploadsAnInvoicePhotoPerOrderAndViewsIt() throws Exception {
        openSettlement("Metro Distributors");
        // An order must be selected before Next, as the second test shows.
        app.click("ORD1001");
        app.click("Next");
        app.untilShown("Upload Invoice");
        assertTrue(app.fragment() instanceof OrderSettlementImageUploadFragment);
        app.click("Upload Invoice");
        app.click("Camera");
        // Camera starts the capture intent for a result, with the target URI in EXTRA_OUTPUT.
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app writes the photo where the FileProvider URI points, then returns.
        writeJpeg(new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length())));
        // An empty result intent is enough, because the app reads the photo from the file it
        // named.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());
        app.untilShown("View");
        assertEquals("Invoice uploaded for order ORD1001", AppDriver.toast());
        String invoice = order("ORD1001").get("retailer_invoice").getAsString();
        // The uploaded invoice's URL is stored on the order under retailer_invoice.
        assertTrue(invoice, invoice.startsWith("https://media.example/uploads/invoice-"));
        BufferedImage stored = fetchImage(invoice);
        // The photo is written 2000 x 1500, so its longer side must come down to 1280.
        assertEquals("compressed to 1280 px before upload", 1280, Math.max(stored.getWidth(), stored.getHeight()));

        app.click("View");
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogViewPictureOnly);
        ShadowDialog.getLatestDialog().dismiss();
        // Submit ends the flow back on the More screen.
        app.click("Submit");
        AppDriver.until("back on More", () -> app.fragment() instanceof ProfileFragment);
    }

    @Test
    public void settlementNeedsAnOrderAndAPictureTheGalleryCanResolve() throws Exception {
        openSettlement("Pay Direct Traders");
        // Pay Direct Traders has no orders, so the answer is a toast and the empty view.
        AppDriver.until("the server's answer", () -> "No orders with this distributor".equals(AppDriver.toast()));
        assertEquals(View.VISIBLE, app.view(R.id.emptyElement).getVisibility());

        pickDistributor("City Telecom");
        app.untilShown("ORD1003");
        app.click("Next");
        // Next without a selected order only toasts.
        assertEquals("Select minimum one order to proceed.", AppDriver.toast());
        app.click("ORD1003");
        app.click("Next");
        app.untilShown("Upload Invoice");

        // A gallery pick whose file the media store can't name: nothing to send, the server refuses.
        Robolectric.setupContentProvider(Media.class, "media");
        // Id 404 makes Media return an empty cursor, so the app has no file path to upload.
        galleryPick(Uri.parse("content://media/external/images/media/404"));
        AppDriver.until("the refusal", () -> "Choose the invoice image first".equals(AppDriver.toast()));
        // The refused upload leaves retailer_invoice empty.
        assertEquals("", order("ORD1003").get("retailer_invoice").getAsString());

        File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bill.jpg");
        writeJpeg(picked);
        // Media returns this path for id 7, so the app reads the file from the pictures folder.
        Media.path = picked.getAbsolutePath();
        galleryPick(Uri.parse("content://media/external/images/media/7"));
        app.untilShown("View");
        assertTrue(order("ORD1003").get("retailer_invoice").getAsString().startsWith("https://media.example/uploads/invoice-"));
        // The upload doesn't delete the picked file.
        assertTrue("the gallery's own file is kept", picked.isFile());
    }

    @Test
    public void codPaymentIsRecordedFromTheOrderDetailsOnceTheFormAndTheServerAccept() {
        openOrderDetails("ORD1001");
        app.untilShown("COD");
        app.click("COD");
        AppDriver.until("the COD form", () -> app.fragment() instanceof OrderHistoryCODDetails);
        app.click("Submit");
        // The form checks amount, recipient name and remarks in that order, one toast per Submit.
        assertEquals("Enter Amount", AppDriver.toast());
        app.type(R.id.et_tran_amount, "99999");
        app.click("Submit");
        assertEquals("Enter name of person amount given to", AppDriver.toast());
        app.type(R.id.et_transfer_to_name, "Suresh (delivery)");
        app.click("Submit");
        assertEquals("Enter Remarks", AppDriver.toast());
        app.type(R.id.et_remarks_cod, "Cash at delivery");
        app.click("Submit");
        // 99999 passes the form, but the server refuses it against the 23000 due on ORD1001 and
        // records nothing.
        AppDriver.until("the refusal", () -> AppDriver.toast().startsWith("The amount is more than the 23000 due"));
        assertEquals(0, payments("ORD1001").size());

        app.type(R.id.et_tran_amount, "5000");
        app.click("Submit");
        AppDriver.until("the payment on the server", () -> payments("ORD1001").size() == 1);
        JsonObject p = payments("ORD1001").get(0).getAsJsonObject();
        assertEquals("COD", p.get("type").getAsString());
        assertEquals("5000", p.get("amount").getAsString());
        assertEquals("Suresh (delivery)", p.get("to").getAsString());
        assertEquals("Cash at delivery", p.get("remarks").getAsString());
        // Waits for the submit button to be enabled again after the request.
        AppDriver.until("the button back on", () -> app.view(R.id.submit_cod_details).isEnabled());
    }

    @Test
    public void pdcIsRecordedWithItsChequePhotoAndDate() {
        // A PDC order dated today goes straight into the server's orders array before the history
        // is opened, so the fetched list includes it.
        JsonObject pdc = JsonParser.parseString("{\"order_id\": \"ORD1901\", \"uniquecode\": \"RET1001\", \"distributor_code\": \"Distri_101\","
                + " \"brand_id\": \"B2\", \"address_id\": \"A1\", \"payment_mode\": \"PDC\", \"status\": \"Approved\", \"requested\": \"no\","
                + " \"allocation_id\": \"\", \"date\": \"" + LocalDate.now() + "\", \"time\": \"09:00\", \"retailer_invoice\": \"\","
                + " \"products\": [{\"product_id\": \"P4\", \"quantity\": \"2\", \"amount\": \"15998\", \"modified\": \"no\"}], \"payments\": []}").getAsJsonObject();
        AppDriver.api.state().getAsJsonArray("orders").add(pdc);
        openOrderDetails("ORD1901");
        app.untilShown("PDC");
        app.click("PDC");
        AppDriver.until("the PDC form", () -> app.fragment() instanceof OrderHistoryPDCDetails);
        app.type(R.id.et_to_name, "Metro Distributors");
        app.type(R.id.at_bank_name, "HDFC Bank");
        app.type(R.id.et_amount, "15998");
        app.type(R.id.et_cheque_no, "004512");
        // The cheque is dated tomorrow, and that date is shown and stored as the ISO date string.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(R.id.tv_date, tomorrow);
        String date = LocalDate.now().plusDays(1).toString();
        app.untilShown(date);
        app.click("Submit");
        // Every field passes, but the cheque photo is still missing.
        assertEquals("Upload Cheque image", AppDriver.toast());

        app.view(R.id.tv_upload_cheque).performClick();
        Dialog camera = ShadowDialog.getLatestDialog();
        // The camera dialog's take_picture captures the photo, and the dialog closes once it is
        // taken.
        camera.findViewById(R.id.take_picture).performClick();
        AppDriver.until("the photo", () -> !camera.isShowing());
        app.click("Submit");
        AppDriver.until("the payment on the server", () -> payments("ORD1901").size() == 1);
        JsonObject p = payments("ORD1901").get(0).getAsJsonObject();
        assertEquals("PDC", p.get("type").getAsString());
        assertEquals("004512", p.get("cheque_no").getAsString());
        assertEquals("HDFC Bank", p.get("bank_name").getAsString());
        assertEquals(date, p.get("date").getAsString());
        // The cheque photo is uploaded and its URL stored as the payment's image.
        assertTrue(p.get("image").getAsString().startsWith("https://media.example/uploads/cheque-"));
    }

    @Test
    public void onlineTransferForACreditOrderFromItsNotification() {
        // Enters through the notifications: the 'Order approved' row opens the details of ORD1002.
        app.click("Notifications");
        app.untilShown("Order approved");
        tapRow("Order approved");
        app.untilShown("Credit");
        app.click("Credit");
        AppDriver.until("the transfer form", () -> app.fragment() instanceof OrderHistoryOnlineTransferFragment);
        app.click("Submit");
        // Reference number, bank and RTGS date are checked in turn; branch, recipient and amount
        // are typed before the date check is reached.
        assertEquals("Enter Reference No.", AppDriver.toast());
        app.type(R.id.et_tran_reference_number, "UTR2024555");
        app.click("Submit");
        assertEquals("Select Bank", AppDriver.toast());
        app.type(R.id.et_bank_name, "ICICI Bank");
        app.type(R.id.et_branch_name, "Indiranagar");
        app.type(R.id.et_transfer_to_name, "Metro Distributors");
        app.type(R.id.et_amount, "23997");
        app.click("Submit");
        assertEquals("Select RTGS Date", AppDriver.toast());
        // Picking today makes the field show today's ISO date.
        pickDate(R.id.et_rtgs_date, Calendar.getInstance());
        app.untilShown(LocalDate.now().toString());
        app.click("Submit");
        AppDriver.until("the payment on the server", () -> payments("ORD1002").size() == 1);
        JsonObject p = payments("ORD1002").get(0).getAsJsonObject();
        assertEquals("Online Transfer", p.get("type").getAsString());
        // The payment records type and mode separately: an online transfer made for a credit
        // order.
        assertEquals("Credit", p.get("mode").getAsString());
        assertEquals("UTR2024555", p.get("reference_number").getAsString());
        assertEquals("Indiranagar", p.get("branch").getAsString());

        // The order is now paid: a second transfer is refused.
        app.click("Submit");
        AppDriver.until("the refusal", () -> "Order ORD1002 is already paid".equals(AppDriver.toast()));
        assertEquals(1, payments("ORD1002").size());
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** More, Order Settlement, then the distributor picked in the spinner. */
    private void openSettlement(String distributor) {
        app.click("More");
        AppDriver.until("More", () -> app.fragment() instanceof ProfileFragment);
        app.click("Order Settlement");
        AppDriver.until("the settlement screen", () -> app.fragment() instanceof OrderSettlementFragment);
        // More than one entry means the distributors have arrived beyond the spinner's first item.
        AppDriver.until("the distributors", () -> ((Spinner) app.view(R.id.sp_distributor)).getCount() > 1);
        pickDistributor(distributor);
    }

    private void pickDistributor(String name) {
        Spinner spinner = app.view(R.id.sp_distributor);
        // Every matching item is selected in turn, so the last match wins.
        for (int i = 0; i < spinner.getCount(); i++)
            if (name.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        AppDriver.settle(); // under Robolectric the pick fires onItemSelected twice: two fetches
    }

    /** More, Orders, Order History, then a tap on the order's row opens its details. */
    private void openOrderDetails(String orderId) {
        app.click("More");
        AppDriver.until("More", () -> app.fragment() instanceof ProfileFragment);
        app.click("Orders");
        app.untilShown("Order History");
        app.click("Order History");
        app.untilShown(orderId);
        tapRow(orderId);
    }

    /** Taps the list row showing this text (the lists take taps through a touch listener). */
    private void tapRow(String text) {
        // Finds the view showing the text anywhere in main's window, then climbs its parents to
        // the RecyclerView's direct child, which is the row.
        View row = AppDriver.find(main.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row.getParent();
        AppDriver.tap(list, row);
        AppDriver.idle(300);
    }

    /** Taps the date field and picks the day in the date picker it opens. */
    private void pickDate(int field, Calendar day) {
        app.view(field).performClick();
        AppDriver.until("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are 0-based, as DatePickerDialog.updateDate expects, so the month passes
        // through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button hands the date to the app's listener, which writes it into the
        // field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(200);
    }

    /** Upload Invoice, Gallery, and the gallery app hands back this picture. */
    private void galleryPick(Uri picture) {
        app.click("Upload Invoice");
        app.click("Gallery");
        // Gallery opens a chooser for a result; the picked image arrives as the answer's data URI.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private static void writeJpeg(File file) throws Exception {
        // Creates missing parent folders first, because the camera's target and the pictures
        // folder may not exist yet.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank 2000 x 1500 bitmap, larger than the 1280 px that the settlement test expects
            // after upload.
            Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static BufferedImage fetchImage(String url) throws Exception {
        // Downloads the stored image through the app's own OkHttp client.
        try (Response r = OKhttpConnect.client.newCall(new Request.Builder().url(url).build()).execute()) {
            BufferedImage image = ImageIO.read(r.body().byteStream());
            assertNotNull("a JPEG was uploaded", image);
            return image;
        }
    }

    private static JsonObject order(String id) {
        for (com.google.gson.JsonElement o : AppDriver.api.state().getAsJsonArray("orders"))
            if (id.equals(o.getAsJsonObject().get("order_id").getAsString())) return o.getAsJsonObject();
        // Unlike the lookup in the ordering test, a missing order fails the test at once.
        throw new AssertionError("no order " + id);
    }

    private static JsonArray payments(String id) {
        return order(id).getAsJsonArray("payments");
    }

    /** The phone's media store as the gallery's answer reaches the app: the picked row's file path. */
    public static class Media extends ContentProvider {
        /**
         * Set by a test before a gallery pick; it is static because Robolectric creates the
         * provider instance.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers with only the DATA column, which holds the row's file path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Only id 7 has a row; any other id yields an empty cursor.
            if (uri.getLastPathSegment().equals("7")) c.addRow(new Object[]{path});
            return c;
        }

        /**
         * The other operations do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}

// Part of the API stand-in (apistub.ApiServer) that replaces the app's remote API, which can't be
// had: the endpoints and the state they work on. State is the seed JSON (retailers, distributors,
// brands, product listings with stock, addresses, orders with payments, allocations, missed
// orders, price drops, claims, schemes, launches, price lists, notifications ...) changed in place
// by the requests. Every reply carries "status" and "message" as strings; all data values are
// strings, in the shapes of the app's Gson models.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Month;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import apistub.ApiServer.Raw;
import apistub.ApiServer.Req;

/**
 * Keeps all server state in one JSON tree and answers each request by its path: handle() is the
 * single entry, and every endpoint reads and writes that tree through the helpers at the end, so
 * what one request changes (stock, orders, tokens, claims) is what the next request sees.
 */
final class Api {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Display format for price drop and claim dates: two-digit day, short English month, a comma,
     * then the four-digit year, as in "05 Mar, " followed by the year.
     */
    private static final DateTimeFormatter LONG = DateTimeFormatter.ofPattern("dd MMM, yyyy", Locale.ENGLISH);
    /**
     * Matches the seed's relative dates: "today" alone, or with a signed day count such as
     * "today-3" or "today+10"; group 1 holds the signed count when there is one.
     */
    private static final Pattern TODAY = Pattern.compile("today([+-]\\d+)?");
    private static final String SESSION = "Your session has expired. Please log in again.";

    /**
     * The whole seed tree, changed in place by requests; lists such as "retailers", "orders" and
     * "products" are JSON arrays of objects under these top-level keys.
     */
    private final JsonObject st;
    /**
     * Pending OTPs keyed by purpose and mobile, as in "register:" or "reset:" followed by the
     * number; an entry is removed once it is used successfully.
     */
    private final Map<String, String> otps = new HashMap<>();
    /**
     * The newest OTP sent to each mobile, whatever its purpose, kept for lastOtp() and never
     * removed.
     */
    private final Map<String, String> lastOtp = new HashMap<>();
    /**
     * Uploaded files keyed by the path storeFile() gives them; handle() serves them back from
     * here.
     */
    private final Map<String, Raw> files = new HashMap<>();
    private final Random random = new Random();

    /**
     * The seed's relative dates are rewritten to real ISO dates once, here, so every later string
     * comparison of dates works on absolute values; st is the seed object itself, not a copy.
     */
    Api(JsonObject seed) {
        st = seed;
        dates(st);
    }

    JsonObject state() {
        return st;
    }

    /**
     * Read on each call, so a setLatestVersion() change shows at once in the version check and in
     * the version text and package that handle() serves.
     */
    int latestVersion() {
        return st.getAsJsonObject("settings").get("latest_version").getAsInt();
    }

    void setLatestVersion(int version) {
        st.getAsJsonObject("settings").addProperty("latest_version", version);
    }

    /**
     * The last OTP sent to that mobile, or null if none was ever sent; it stays after the OTP has
     * been used.
     */
    String lastOtp(String mobile) {
        return lastOtp.get(mobile);
    }

    // ---- routing -----------------------------------------------------------------------------

    Object handle(Req q) {
        // Fixed routes come first and need no account; each returns before the upload, image and
        // account lookups below.
        switch (q.path) {
            case "/api/login": return login(q);
            case "/api/retailer/register": return register(q);
            case "/api/retailer/verify-otp": return verifyOtp(q);
            case "/api/resend-otp": return resendOtp(q);
            case "/api/forgot-password": return forgotPassword(q);
            case "/api/fp-verify-otp": return resetPassword(q);
            case "/api/version": return version(q);
            case "/app/are_version.txt": return new Raw(200, "text/plain", String.valueOf(latestVersion()).getBytes(StandardCharsets.UTF_8));
            case "/app/are.apk": return new Raw(200, "application/vnd.android.package-archive", ("ReDi retailer build " + latestVersion()).getBytes(StandardCharsets.UTF_8));
            case "/api/get-data/caught-exception/are": return caughtException(q);
            case "/term-and-conditions.html": return page("Terms and conditions", "terms");
            case "/api/retailer/get-credit-terms-and-condition": return page("Retailer credit", "credit_terms");
            // The root page depends on the Host header: a host starting with "dashboard." gets the
            // credit terms, any other host the seller page.
            case "/": return q.host.startsWith("dashboard.") ? page("Retailer credit", "credit_terms") : page("Become a seller", "seller");
            default: break;
        }
        // Stored uploads are checked before the image rule, so an uploaded .png or .jpg is served
        // as it was uploaded rather than replaced by a generated square.
        if (files.containsKey(q.path)) {
            return files.get(q.path);
        }
        if (q.path.startsWith("/img/") || q.path.matches(".*\\.(png|jpe?g)")) {
            return image(q.path);
        }
        // An unknown path gets a 404 before any account lookup, so it never produces a
        // session-expired reply.
        Function<JsonObject, Object> handler = accountHandler(q);
        if (handler == null) {
            return new Raw(404, "application/json", GSON.toJson(msg("0", "Unknown endpoint " + q.path)).getBytes(StandardCharsets.UTF_8));
        }
        // A path that needs an account but names no matching retailer gets status "-1";
        // lead_status and retailer_invoice are added empty so the reply carries the same extra
        // fields as those endpoints' own replies.
        JsonObject account = account(q);
        if (account == null) {
            JsonObject reply = msg("-1", SESSION);
            if (!q.token.isEmpty() && !q.token.equals("null")) {
                reply.addProperty("token_valid", "0"); // the app's token check drops such replies
            }
            reply.addProperty("lead_status", "");
            reply.addProperty("retailer_invoice", "");
            return reply;
        }
        return handler.apply(account);
    }

    /** Endpoints that act for a logged-in retailer, or null for an unknown path. */
    private Function<JsonObject, Object> accountHandler(Req q) {
        // Each entry is wrapped to take the resolved account; endpoints that ignore the account
        // still sit here so that they, too, need a matching retailer.
        switch (q.path) {
            case "/api/retailer/profile": return this::profile;
            case "/api/retailer/edit-profile": return a -> editProfile(a, q);
            case "/api/change-password": return a -> changePassword(a, q);
            case "/api/logout": return this::logout;
            case "/api/notification-token": return a -> notificationToken(a, q);
            case "/api/notification": return this::notifications;
            case "/api/retailer/feedback": return a -> feedback(a, q);
            case "/api/retailer/address": return this::addresses;
            case "/api/retailer/add-address": return a -> saveAddress(a, q, null);
            case "/api/retailer/edit-address": return a -> saveAddress(a, q, s(q.json, "address_id"));
            case "/api/retailer/distributors": return this::distributors;
            case "/api/retailer/dashboard": return this::dashboard;
            case "/api/retailer/outstanding-payment": return this::outstandingPayment;
            case "/api/retailer/get-credit-lead-submit": return a -> creditLead(a, q);
            case "/api/retailer/orders": return a -> orders(a, q);
            case "/api/retailer/cancel-order": return a -> cancelOrder(a, q);
            case "/api/retailer/requested-order-action": return a -> requestedAction(a, q);
            case "/api/retailer/create-order-form": return a -> createOrder(a, q);
            case "/api/retailer/brands": return a -> orderBrands(q);
            case "/api/retailer/products": return a -> orderProducts(q);
            case "/api/retailer/allocated-orders": return this::allocations;
            case "/api/retailer/reject-allocated-order": return a -> rejectAllocation(a, q);
            case "/api/retailer/missed-order": return a -> missedOrders(a, q);
            case "/api/retailer/get-order-list-indifi": return a -> settlementOrders(a, q);
            case "/api/retailer/upload-invoice": return a -> uploadInvoice(a, q);
            case "/api/retailer/": return a -> payment(a, q);
            case "/api/retailer/brands-list": return a -> brandsList();
            case "/api/retailer/distributors-list": return a -> distributorsForBrand(q);
            case "/api/retailer/products-list": return a -> productsList(q);
            case "/api/retailer/market-news-price-list": return a -> priceLists(q);
            case "/api/price-drop": return a -> priceDrops(a, q);
            case "/api/retailer/price-drop-claim-save": return a -> saveClaim(a, q);
            case "/api/retailer/price-drop-claims": return this::claims;
            case "/api/retailer/price-drop-claim-settle": return a -> settleClaim(a, q);
            case "/api/scheme-brand": return a -> brandNames("schemes");
            case "/api/scheme": return a -> schemes(q);
            case "/api/product-launch-brand": return a -> brandNames("product_launches");
            case "/api/product-launch": return a -> launches(q);
            default: return null;
        }
    }

    /** The retailer named by uniquecode (or, without one, by the Access-Token); null if unknown or the token is stale. */
    private JsonObject account(Req q) {
        // With a uniquecode the retailer is picked by code and the token is then checked only if
        // one was sent; without a code the token alone picks the retailer, and the text "null"
        // counts as no token. Example: code RET2 with token "abc" returns RET2's record only if
        // its stored token is "abc", else null.
        String code = s(q.json, "uniquecode");
        String token = q.token.equals("null") ? "" : q.token;
        for (JsonObject r : list("retailers")) {
            boolean match = code.isEmpty() ? !token.isEmpty() && token.equals(s(r, "token")) : code.equals(s(r, "uniquecode"));
            if (match) {
                return token.isEmpty() || token.equals(s(r, "token")) ? r : null;
            }
        }
        return null;
    }

    // ---- account: login, registration, OTPs, passwords ----------------------------------------

    private Object login(Req q) {
        // The role check runs before the existence check, so a role other than "retailer" is
        // refused even for an unknown mobile; an empty role passes.
        String mobile = s(q.json, "mobile");
        JsonObject r = find("retailers", "mobile", mobile);
        if (!s(q.json, "role").isEmpty() && !s(q.json, "role").equals("retailer")) {
            return msg("0", "This app is for retailers only");
        }
        if (r == null) {
            return msg("0", "The mobile number " + mobile + " is not registered");
        }
        if (!s(q.json, "password").equals(s(r, "password"))) {
            return msg("0", "Incorrect mobile number or password");
        }
        // An unverified retailer gets status "3" and a fresh register OTP instead of a token;
        // verify-otp checks that OTP.
        if (!r.get("verified").getAsBoolean()) {
            sendOtp("register", mobile);
            return msg("3", "Your mobile number is not verified yet. Enter the OTP sent to " + mobile);
        }
        // A token is made only when none is stored, so repeated logins share one token until
        // logout clears it; it is a random UUID with its dashes removed.
        if (s(r, "token").isEmpty()) {
            r.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        }
        JsonObject d = copy(r, "name", "retailer_name", "uniquecode", "email", "image", "token", "latitude", "longitude", "email_verified", "lead_status");
        // Counts are sent as strings like every data value: unread notifications, and allocations
        // still "Pending".
        d.addProperty("notification_count", String.valueOf(mine(r, "notifications").stream().filter(x -> !x.get("read").getAsBoolean()).count()));
        d.addProperty("dashboard_banner", s(st.getAsJsonObject("settings"), "dashboard_banner"));
        d.addProperty("order_allocation_count", String.valueOf(mine(r, "allocations").stream().filter(x -> s(x, "status").equals("Pending")).count()));
        return reply("1", "Welcome " + s(r, "name"), d);
    }

    private Object register(Req q) {
        JsonObject j = q.json;
        String mobile = s(j, "mobile");
        // Checks run in this order and the first failing one gives the message; the GSTIN is
        // checked only when given, and the duplicate-mobile check comes last.
        String error = s(j, "your_name").trim().isEmpty() ? "Enter your name"
                : !mobile.matches("\\d{10}") ? "Enter a valid 10 digit mobile number"
                : s(j, "password").length() < 6 ? "The password needs at least 6 characters"
                : s(j, "business_shop_name").trim().isEmpty() ? "Enter your shop name"
                : !s(j, "business_pincode").matches("\\d{6}") ? "Enter a valid 6 digit pincode"
                : !s(j, "pan").matches("[A-Za-z0-9]{10}") ? "Enter a valid PAN"
                : !s(j, "gst_no").isEmpty() && !s(j, "gst_no").matches("[A-Za-z0-9]{15}") ? "Enter a valid GSTIN"
                : find("retailers", "mobile", mobile) != null ? "The mobile number " + mobile + " is already registered" : null;
        if (error != null) {
            return msg("0", error);
        }
        // Example: with retailers RET1 and RET4 the new code is RET5 (see nextId).
        String code = nextId("RET", "retailers", "uniquecode");
        // Every form field is kept as a string; a field missing from the request becomes ""
        // through s(), and the PAN is stored upper-cased.
        JsonObject r = obj("uniquecode", code, "mobile", mobile, "password", s(j, "password"), "token", "",
                "name", s(j, "your_name"), "retailer_name", s(j, "business_shop_name"), "email", s(j, "email"), "email_verified", "no",
                "gst", s(j, "gst_no"), "pan", s(j, "pan").toUpperCase(), "address", s(j, "business_address"), "landmark", s(j, "business_landmark"),
                "business_area", s(j, "business_area"), "business_district", s(j, "business_district"), "city", s(j, "business_city"),
                "state", s(j, "business_state"), "pincode", s(j, "business_pincode"), "latitude", s(j, "latitude"), "longitude", s(j, "longitude"),
                "image", q.file("image") == null ? "" : storeFile(q.file("image"), "profile"), "lead_status", "", "push_token", "",
                "referral_code", s(j, "referral_code"), "promoter_name", s(j, "promoter_name"), "promoter_mobile", s(j, "promoter_mobile"),
                "brands_you_sell", s(j, "brands_you_sell"), "products_you_sell", s(j, "products_you_sell"));
        // verified is the one boolean on a retailer; login and the OTP endpoints read it with
        // getAsBoolean, so it has to stay a JSON boolean.
        r.addProperty("verified", false);
        st.getAsJsonArray("retailers").add(r);
        // Registration also saves the shipping part of the form as the retailer's first address,
        // named "Shop".
        st.getAsJsonArray("addresses").add(obj("address_id", nextId("A", "addresses", "address_id"), "uniquecode", code,
                "shop_name", s(j, "shipping_shop_name"), "contact_person_name", s(j, "your_name"), "contact_mobile", mobile,
                "address", s(j, "shipping_address"), "landmark", s(j, "shipping_landmark"), "city", s(j, "shipping_city"),
                "state", s(j, "shipping_state"), "pincode", s(j, "shipping_pincode"), "address_name", "Shop",
                "business_district", s(j, "shipping_district"), "business_area", s(j, "shipping_area")));
        sendOtp("register", mobile);
        // Status "2" with the new uniquecode as data; the account stays unverified until
        // verify-otp succeeds.
        return reply("2", "Registration done. Enter the OTP sent to " + mobile, new JsonPrimitive(code));
    }

    private Object verifyOtp(Req q) {
        String mobile = s(q.json, "mobile");
        JsonObject r = find("retailers", "mobile", mobile);
        if (r == null) {
            return msg("0", "The mobile number " + mobile + " is not registered");
        }
        if (r.get("verified").getAsBoolean()) {
            return msg("0", "The mobile number " + mobile + " is already verified");
        }
        // A wrong OTP leaves the pending one in place so the user can retry; only a match removes
        // it. With no pending OTP, get returns null and the comparison fails, giving "Invalid
        // OTP".
        if (!s(q.json, "otp").equals(otps.get("register:" + mobile))) {
            return msg("0", "Invalid OTP");
        }
        otps.remove("register:" + mobile);
        r.addProperty("verified", true);
        return reply("2", "Mobile number verified", new JsonPrimitive(s(r, "uniquecode")));
    }

    private Object resendOtp(Req q) {
        String mobile = s(q.json, "mobile");
        JsonObject r = find("retailers", "mobile", mobile);
        if (r == null) {
            return msg("0", "The mobile number " + mobile + " is not registered");
        }
        if (r.get("verified").getAsBoolean()) {
            return msg("0", "The mobile number " + mobile + " is already verified");
        }
        // Each resend makes a new OTP that replaces the previous register OTP for this mobile.
        sendOtp("register", mobile);
        return msg("2", "OTP sent again to " + mobile);
    }

    private Object forgotPassword(Req q) {
        String mobile = s(q.json, "mobile");
        if (find("retailers", "mobile", mobile) == null) {
            return msg("0", "The mobile number " + mobile + " is not registered");
        }
        // Reset OTPs live under their own key, so a pending register OTP for the same mobile is
        // left alone.
        sendOtp("reset", mobile);
        return msg("2", "OTP sent to " + mobile);
    }

    private Object resetPassword(Req q) {
        String mobile = s(q.json, "mobile");
        JsonObject r = find("retailers", "mobile", mobile);
        if (r == null) {
            return msg("0", "The mobile number " + mobile + " is not registered");
        }
        // The OTP is checked before the password length and removed only after both pass, so a
        // too-short password can be retried with the same OTP.
        if (!s(q.json, "otp").equals(otps.get("reset:" + mobile))) {
            return msg("0", "Invalid OTP");
        }
        if (s(q.json, "password").length() < 6) {
            return msg("0", "The password needs at least 6 characters");
        }
        otps.remove("reset:" + mobile);
        r.addProperty("password", s(q.json, "password"));
        return msg("2", "Password changed. Log in with your new password");
    }

    private Object changePassword(JsonObject a, Req q) {
        String next = s(q.json, "new_password");
        // Checks run as current password, then length, then difference from the current one; the
        // record changes only after all three pass, and the session token is not touched.
        if (!s(q.json, "old_password").equals(s(a, "password"))) {
            return msg("0", "The current password is incorrect");
        }
        if (next.length() < 6) {
            return msg("0", "The new password needs at least 6 characters");
        }
        if (next.equals(s(a, "password"))) {
            return msg("0", "The new password must differ from the current one");
        }
        a.addProperty("password", next);
        return msg("2", "Password changed");
    }

    private Object logout(JsonObject a) {
        // Clearing the token ends every session that uses it, and the next login issues a new one;
        // the push token is cleared as well.
        a.addProperty("token", "");
        a.addProperty("push_token", "");
        return msg("2", "Logged out");
    }

    private Object notificationToken(JsonObject a, Req q) {
        String token = s(q.json, "notification_token");
        // An empty value is stored as it is and reported as a removal.
        a.addProperty("push_token", token);
        return msg("2", token.isEmpty() ? "Notification token removed" : "Notification token saved");
    }

    private void sendOtp(String purpose, String mobile) {
        // Six digits with leading zeros: a draw of 4217 gives "004217". The OTP is printed to the
        // console and put in both maps; a new one for the same purpose and mobile replaces the
        // old.
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(purpose + ":" + mobile, otp);
        lastOtp.put(mobile, otp);
        System.out.println("[api] OTP for " + mobile + ": " + otp);
    }

    /** Version check: the current version, and whether the caller's version must update. */
    private Object version(Req q) {
        // A version that is missing or not a number gives -1 from n() and so never forces an
        // update. Example: with latest 12, a caller on 11 gets force_update "yes", one on 12 or 13
        // gets "no".
        int current = n(s(q.json, "version"));
        boolean update = current >= 0 && current < latestVersion();
        JsonObject r = msg("1", update ? "A new version is available" : "The app is up to date");
        r.addProperty("version", String.valueOf(latestVersion()));
        r.addProperty("force_update", update ? "yes" : "no");
        r.addProperty("update_url", s(st.getAsJsonObject("settings"), "update_url"));
        return r;
    }

    private Object caughtException(Req q) {
        // Keeps a copy of the whole request body, plus the time received to the second, in
        // "exceptions".
        JsonObject e = q.json.deepCopy();
        e.addProperty("received", LocalDate.now() + " " + LocalTime.now().withNano(0));
        st.getAsJsonArray("exceptions").add(e);
        return msg("2", "Recorded");
    }

    // ---- profile, feedback, addresses, credit lead --------------------------------------------

    private Object profile(JsonObject a) {
        // The shop name is stored as retailer_name but sent back as shop_name.
        JsonObject d = copy(a, "email", "mobile", "gst", "pan", "address", "landmark", "business_area", "city", "state", "pincode", "image",
                "name", "business_district", "uniquecode");
        d.addProperty("shop_name", s(a, "retailer_name"));
        return reply("1", "Profile", d);
    }

    private Object editProfile(JsonObject a, Req q) {
        JsonObject j = q.json;
        String email = s(j, "email").trim();
        // The email is optional, but when given it must have one @, a dot after it, and an ending
        // of two or more letters.
        String error = s(j, "contact_person_name").trim().isEmpty() ? "Enter your name"
                : s(j, "shop_name").trim().isEmpty() ? "Enter your shop name"
                : !s(j, "pincode").matches("\\d{6}") ? "Enter a valid 6 digit pincode"
                : !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}") ? "Enter a valid email" : null;
        if (error != null) {
            return msg("0", error);
        }
        // Changing the email, clearing it included, marks it unverified again; sending the same
        // email keeps the flag.
        if (!email.equals(s(a, "email"))) {
            a.addProperty("email_verified", "no");
        }
        a.addProperty("email", email);
        a.addProperty("name", s(j, "contact_person_name"));
        a.addProperty("retailer_name", s(j, "shop_name"));
        // These fields are overwritten from the request, so one left out of the request becomes
        // "".
        for (String k : new String[]{"address", "business_district", "business_area", "landmark", "pincode", "state", "city"}) {
            a.addProperty(k, s(j, k));
        }
        // The profile image changes only when a file part named "file" is sent.
        if (q.file("file") != null) {
            a.addProperty("image", storeFile(q.file("file"), "profile"));
        }
        return msg("2", "Profile updated");
    }

    private Object feedback(JsonObject a, Req q) {
        Multipart.Part file = q.file("file");
        if (file == null) {
            return msg("0", "Record a message or take a screenshot first");
        }
        // Stores the upload and a record with its section, content type and size in bytes.
        st.getAsJsonArray("feedback").add(obj("uniquecode", s(a, "uniquecode"), "section", s(q.json, "section"), "file", storeFile(file, "feedback"),
                "content_type", file.contentType, "size", String.valueOf(file.data.length), "date", LocalDate.now().toString()));
        return msg("2", "Thank you for your feedback");
    }

    private Object addresses(JsonObject a) {
        JsonArray data = new JsonArray();
        for (JsonObject ad : mine(a, "addresses")) {
            data.add(copy(ad, "address_id", "contact_person_name", "contact_mobile", "shop_name", "address", "landmark", "city", "state",
                    "pincode", "address_name", "business_district", "business_area"));
        }
        // An empty list answers status "0" with a message, not an empty data array.
        return data.size() == 0 ? msg("0", "No address saved yet. Add an address") : reply("1", "Addresses", data);
    }

    /** Adds an address (id null) or changes the retailer's address with that id. */
    private Object saveAddress(JsonObject a, Req q, String id) {
        JsonObject j = q.json;
        // Name and mobile come from either key pair, preferring contact_person_name and
        // contact_mobile when they are not empty.
        String name = first(s(j, "contact_person_name"), s(j, "your_name"));
        String mobile = first(s(j, "contact_mobile"), s(j, "mobile"));
        JsonObject ad = id == null ? null : find("addresses", "address_id", id);
        // Editing needs an id that exists and belongs to this retailer; otherwise "Address not
        // found" comes before any field check.
        String error = id != null && (ad == null || !mineOf(a, ad)) ? "Address not found"
                : s(j, "shop_name").trim().isEmpty() ? "Enter the shop name"
                : name.trim().isEmpty() ? "Enter the contact name"
                : !mobile.matches("\\d{10}") ? "Enter a valid 10 digit mobile number"
                : s(j, "address").trim().isEmpty() ? "Enter the address"
                : !s(j, "pincode").matches("\\d{6}") ? "Enter a valid 6 digit pincode" : null;
        if (error != null) {
            return msg("0", error);
        }
        // Only here is a new record made and appended; on edit the stored object is changed in
        // place.
        if (ad == null) {
            ad = obj("address_id", nextId("A", "addresses", "address_id"), "uniquecode", s(a, "uniquecode"));
            st.getAsJsonArray("addresses").add(ad);
        }
        // As with the profile, optional fields missing from the request are saved as "".
        for (String k : new String[]{"shop_name", "address", "landmark", "city", "state", "pincode", "address_name", "business_district", "business_area"}) {
            ad.addProperty(k, s(j, k));
        }
        ad.addProperty("contact_person_name", name);
        ad.addProperty("contact_mobile", mobile);
        JsonObject r = msg("2", id == null ? "Address added" : "Address updated");
        r.addProperty("address_id", s(ad, "address_id"));
        return r;
    }

    private Object creditLead(JsonObject a, Req q) {
        String mobile = s(q.json, "mobile");
        // One request per retailer: once lead_status is set, later requests are refused with that
        // status. Every reply, success or not, carries the current lead_status.
        String status = s(a, "lead_status");
        JsonObject r;
        if (!mobile.matches("\\d{10}")) {
            r = msg("0", "Enter a valid 10 digit mobile number");
        } else if (!status.isEmpty()) {
            r = msg("0", "Your credit request is already " + status.toLowerCase());
        } else {
            status = "Request received";
            a.addProperty("lead_status", status);
            st.getAsJsonArray("credit_leads").add(obj("uniquecode", s(a, "uniquecode"), "mobile", mobile, "date", LocalDate.now().toString()));
            System.out.println("[api] SMS to " + mobile + ": Thank you for your interest in retailer credit. Our partner will call you soon.");
            r = msg("2", "Thank you! Our credit partner will call you on " + mobile);
        }
        r.addProperty("lead_status", status);
        return r;
    }

    private Object notifications(JsonObject a) {
        List<JsonObject> mine = mine(a, "notifications");
        // Newest first, ordering by date then time as plain strings, which follows the clock since
        // both are ISO forms.
        mine.sort(Comparator.comparing((JsonObject x) -> s(x, "date") + s(x, "time")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject x : mine) {
            JsonObject v = copy(x, "title", "message", "section", "order_id", "html");
            v.addProperty("date", s(x, "date") + " " + s(x, "time"));
            data.add(v);
            // Listing marks each one read, so the unread count sent at the next login no longer
            // includes them.
            x.addProperty("read", true);
        }
        // With no notifications the status is "2" and data is a plain text rather than an array.
        return data.size() == 0 ? reply("2", "Notifications", new JsonPrimitive("No notifications yet")) : reply("1", "Notifications", data);
    }

    private void notify(JsonObject a, String title, String message, String orderId) {
        // Time is kept to the minute; every notification made here is in the "order" section.
        JsonObject x = obj("uniquecode", s(a, "uniquecode"), "title", title, "message", message, "date", LocalDate.now().toString(),
                "time", LocalTime.now().withNano(0).withSecond(0).toString(), "section", "order", "order_id", orderId, "html", "");
        x.addProperty("read", false);
        st.getAsJsonArray("notifications").add(x);
    }

    // ---- distributors, dashboard, outstanding -------------------------------------------------

    private Object distributors(JsonObject a) {
        JsonArray data = new JsonArray();
        for (JsonObject d : list("distributors")) {
            // Every distributor is listed, whether or not the retailer has ordered from it;
            // credit_outstanding is this retailer's own due to it.
            JsonObject v = copy(d, "name", "uniquecode", "mobile", "credit_limit", "credit_flag");
            v.addProperty("credit_outstanding", String.valueOf(outstanding(a, s(d, "uniquecode"))));
            v.add("brands", brandNamesOf(s(d, "uniquecode")));
            data.add(v);
        }
        return data.size() == 0 ? msg("0", "No distributors found") : reply("1", "Distributors", data);
    }

    /** Names of the brands a distributor lists products of, in catalogue order (the picker's brand chips). */
    private JsonArray brandNamesOf(String distributor) {
        Set<String> ids = new LinkedHashSet<>();
        // Brand ids are collected from the distributor's listings, but names come out in the order
        // of "brands", not of the listings; a code of "" would collect every listing's brand,
        // since listings() treats "" as any.
        listings(distributor, "").forEach(l -> ids.add(s(l, "brand_id")));
        JsonArray names = new JsonArray();
        list("brands").stream().filter(b -> ids.contains(s(b, "brand_id"))).forEach(b -> names.add(s(b, "brand_name")));
        return names;
    }

    private Object dashboard(JsonObject a) {
        JsonObject d = new JsonObject();
        // Counts only "Approved" and "Ordered" orders; billed, cancelled and other statuses are
        // not counted.
        d.addProperty("approved_order", String.valueOf(mine(a, "orders").stream().filter(o -> s(o, "status").equals("Approved")).count()));
        d.addProperty("pending_order", String.valueOf(mine(a, "orders").stream().filter(o -> s(o, "status").equals("Ordered")).count()));
        return reply("1", "Dashboard", d);
    }

    /** What the retailer owes a distributor: the unpaid part of its billed orders. */
    private int outstanding(JsonObject a, String distributor) {
        int due = 0;
        for (JsonObject o : mine(a, "orders")) {
            if (s(o, "distributor_code").equals(distributor) && s(o, "status").equals("Billed")) {
                // Only "Billed" orders count, and an overpaid one adds 0 rather than a negative.
                // Example: billed 1200 with 500 paid adds 700.
                due += Math.max(0, amount(o) - paid(o));
            }
        }
        return due;
    }

    private Object outstandingPayment(JsonObject a) {
        JsonArray rows = new JsonArray();
        int total = 0;
        for (JsonObject d : list("distributors")) {
            int due = outstanding(a, s(d, "uniquecode"));
            if (due > 0) {
                // The oldest date among this distributor's billed orders not yet paid in full,
                // compared as ISO strings; "" if there is none.
                String since = mine(a, "orders").stream().filter(o -> s(o, "distributor_code").equals(s(d, "uniquecode"))
                        && s(o, "status").equals("Billed") && paid(o) < amount(o)).map(o -> s(o, "date")).min(String::compareTo).orElse("");
                rows.add(obj("distributor_code", s(d, "uniquecode"), "distributor_name", s(d, "name"), "amount", String.valueOf(due), "date", since));
                total += due;
            }
        }
        JsonObject data = new JsonObject();
        // With nothing due the status is "0" and the total is empty, though the empty distributor
        // list is still sent.
        data.addProperty("total_outstanding", total == 0 ? "" : String.valueOf(total));
        data.add("distributor_wise_data", rows);
        return reply(total == 0 ? "0" : "1", total == 0 ? "No outstanding payments" : "Outstanding payments", data);
    }

    // ---- orders ----------------------------------------------------------------------------

    private Object orders(JsonObject a, Req q) {
        // The "Pending" filter means the stored status "Ordered"; other statuses are compared
        // ignoring case.
        String status = s(q.json, "status").equalsIgnoreCase("Pending") ? "Ordered" : s(q.json, "status");
        String from = s(q.json, "start_date"), to = s(q.json, "end_date"), id = s(q.json, "order_id");
        // Dates are ISO strings, so string order follows the calendar; either end may be empty and
        // is then not applied.
        if (!validDate(from) || !validDate(to) || (!from.isEmpty() && !to.isEmpty() && from.compareTo(to) > 0)) {
            return msg("0", "Choose a valid date range");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : mine(a, "orders")) {
            if ((status.isEmpty() || s(o, "status").equalsIgnoreCase(status)) && (id.isEmpty() || s(o, "order_id").equals(id))
                    && (from.isEmpty() || s(o, "date").compareTo(from) >= 0) && (to.isEmpty() || s(o, "date").compareTo(to) <= 0)) {
                found.add(o);
            }
        }
        // Newest first, by date then time.
        found.sort(Comparator.comparing((JsonObject o) -> s(o, "date") + s(o, "time")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject o : found) {
            data.add(orderView(o));
        }
        return data.size() == 0 ? msg("0", "No orders found") : reply("1", "Orders", data);
    }

    private JsonObject orderView(JsonObject o) {
        JsonObject v = copy(o, "order_id", "status", "date", "time", "payment_mode", "allocation_id", "requested", "retailer_invoice");
        JsonArray products = new JsonArray();
        int quantity = 0;
        for (JsonObject p : objects(o.getAsJsonArray("products"))) {
            JsonObject pv = copy(p, "quantity", "amount");
            pv.add("product_data", named(productName(s(p, "product_id"))));
            pv.addProperty("modified", s(p, "modified").equals("yes") ? "yes" : "no");
            products.add(pv);
            quantity += n(s(p, "quantity"));
        }
        v.addProperty("total_quantity", String.valueOf(quantity));
        v.addProperty("amount", String.valueOf(amount(o)));
        // Checked in this order: nothing paid gives "Unpaid" even for a zero amount; paid at or
        // above the amount gives "Paid"; anything else is "Partially paid". Example: 1000 with 400
        // paid is partial.
        v.addProperty("payment_status", paid(o) == 0 ? "Unpaid" : paid(o) >= amount(o) ? "Paid" : "Partially paid");
        v.add("brand", named(s(find("brands", "brand_id", s(o, "brand_id")), "brand_name")));
        v.add("distributor_data", named(s(find("distributors", "uniquecode", s(o, "distributor_code")), "name")));
        JsonObject ad = find("addresses", "address_id", s(o, "address_id"));
        // A missing address still gives these keys, all "".
        v.add("address", copy(ad == null ? new JsonObject() : ad, "contact_person_name", "contact_mobile", "address_name", "address", "landmark",
                "city", "state", "pincode"));
        v.add("products", products);
        return v;
    }

    private Object cancelOrder(JsonObject a, Req q) {
        JsonObject o = myOrder(a, s(q.json, "order_id"));
        if (o == null) {
            return msg("0", "Order not found");
        }
        // Only "Ordered" orders may be cancelled; each line's quantity goes back to this
        // distributor's listing and a notification is added.
        if (!s(o, "status").equals("Ordered")) {
            return msg("0", "Only pending orders can be cancelled; " + s(o, "order_id") + " is " + s(o, "status"));
        }
        o.addProperty("status", "Cancelled");
        o.addProperty("remarks", s(q.json, "remarks"));
        restock(o);
        notify(a, "Order cancelled", "Your order " + s(o, "order_id") + " was cancelled.", s(o, "order_id"));
        return msg("2", "Order " + s(o, "order_id") + " cancelled");
    }

    private Object requestedAction(JsonObject a, Req q) {
        JsonObject o = myOrder(a, s(q.json, "order_id"));
        String action = s(q.json, "action");
        if (o == null) {
            return msg("0", "Order not found");
        }
        if (!action.equalsIgnoreCase("Approved") && !action.equalsIgnoreCase("Rejected")) {
            return msg("0", "Unknown action " + action);
        }
        // Only an order in "Requested" status waits for an answer; approving keeps the stock as
        // taken, rejecting returns it.
        if (!s(o, "status").equals("Requested")) {
            return msg("0", "Order " + s(o, "order_id") + " is not waiting for your answer");
        }
        boolean approve = action.equalsIgnoreCase("Approved");
        o.addProperty("status", approve ? "Approved" : "Rejected");
        if (!approve) {
            restock(o);
        }
        notify(a, "Order " + (approve ? "approved" : "rejected"), "You " + (approve ? "approved" : "rejected") + " the changed order " + s(o, "order_id") + ".", s(o, "order_id"));
        return msg("2", "Order " + s(o, "order_id") + (approve ? " approved" : " rejected"));
    }

    /**
     * Places one order per distributor and brand from products:[{distributor_code, brand_wise:[{brand_id,
     * products:[{product_id, quantity}]}]}]. Stock decides what is placed: "2" all of it, "4" part of it
     * (the rest goes to missed orders), "0" none ("out of stock"), a bad address or payment, or a credit
     * line the distributor does not let the retailer exceed (credit_flag "1").
     */
    private Object createOrder(JsonObject a, Req q) {
        JsonObject j = q.json;
        String mode = s(j, "payment_mode");
        JsonObject address = find("addresses", "address_id", s(j, "address_id"));
        String allocationId = s(j, "allocation_id");
        JsonObject allocation = allocationId.isEmpty() ? null : find("allocations", "allocation_id", allocationId);
        // Every check before the commit below returns without changing anything, so a refused
        // order leaves stock, orders and allocations as they were.
        if (!List.of("COD", "PDC", "Credit", "UPI").contains(mode)) {
            return msg("0", "Choose a payment mode");
        }
        if (address == null || !mineOf(a, address)) {
            return msg("0", "Choose a delivery address");
        }
        // A UPI order is accepted only with payment_status "success", and a matching payment is
        // recorded when the order is made.
        if (mode.equals("UPI") && !s(j, "payment_status").equals("success")) {
            return msg("0", "The UPI payment is not complete");
        }
        // An allocation id, when sent, must name this retailer's allocation still "Pending"; it
        // turns "Processed" after the commit.
        if (!allocationId.isEmpty() && (allocation == null || !mineOf(a, allocation) || !s(allocation, "status").equals("Pending"))) {
            return msg("0", "Allocation " + allocationId + " is not open");
        }
        // lines: {distributor, brand, listing, asked, placed}
        List<Object[]> lines = new ArrayList<>();
        for (JsonObject group : objects(j.get("products"))) {
            JsonObject distributor = find("distributors", "uniquecode", s(group, "distributor_code"));
            if (distributor == null) {
                return msg("0", "Unknown distributor " + s(group, "distributor_code"));
            }
            for (JsonObject brand : objects(group.get("brand_wise"))) {
                for (JsonObject p : objects(brand.get("products"))) {
                    // Lines with a zero, negative or unreadable quantity are skipped rather than
                    // refused.
                    int asked = n(s(p, "quantity"));
                    if (asked <= 0) {
                        continue;
                    }
                    JsonObject listing = listing(s(distributor, "uniquecode"), s(p, "product_id"));
                    if (listing == null) {
                        return msg("0", "Product " + s(p, "product_id") + " is not sold by " + s(distributor, "name"));
                    }
                    // The placed amount is capped by current stock: asking 5 with stock 3 places 3
                    // and leaves 2 as missed.
                    lines.add(new Object[]{distributor, s(listing, "brand_id"), listing, asked, Math.min(asked, listing.get("stock").getAsInt())});
                }
            }
        }
        if (lines.isEmpty()) {
            return msg("0", "Add at least one product to the order");
        }
        // If nothing at all can be placed, each product named is reported once, in request order,
        // joined with commas.
        if (lines.stream().allMatch(l -> (int) l[4] == 0)) {
            Set<String> names = new LinkedHashSet<>();
            lines.forEach(l -> names.add(s((JsonObject) l[2], "name")));
            return msg("0", String.join(", ", names) + (names.size() > 1 ? " are" : " is") + " out of stock");
        }
        if (mode.equals("Credit")) {
            Map<JsonObject, Integer> totals = new LinkedHashMap<>();
            // Credit is checked per distributor on the placed value (quantity times selling price)
            // added to what is already due; a limit of 0 or below, or a credit_flag other than
            // "1", lets the order through. Example: limit 10000, due 7000 and a new 4000 make
            // 11000, refused with 3000 of 10000 left.
            lines.forEach(l -> totals.merge((JsonObject) l[0], (int) l[4] * n(s((JsonObject) l[2], "selling_price")), Integer::sum));
            for (Map.Entry<JsonObject, Integer> t : totals.entrySet()) {
                JsonObject d = t.getKey();
                int limit = n(s(d, "credit_limit")), due = outstanding(a, s(d, "uniquecode"));
                if (limit > 0 && due + t.getValue() > limit && s(d, "credit_flag").equals("1")) {
                    return msg("0", "Credit limit with " + s(d, "name") + " exceeded: " + Math.max(0, limit - due) + " of " + limit + " left");
                }
            }
        }
        // commit: one order (and one missed order for the shortfall) per distributor and brand
        Map<String, List<Object[]>> groups = new LinkedHashMap<>();
        // The group key is the distributor code and brand id joined by "|", so one request may
        // place several orders; LinkedHashMap keeps them in request order.
        lines.forEach(l -> groups.computeIfAbsent(s((JsonObject) l[0], "uniquecode") + "|" + l[1], k -> new ArrayList<>()).add(l));
        String today = LocalDate.now().toString(), now = LocalTime.now().withNano(0).withSecond(0).toString();
        List<String> placed = new ArrayList<>();
        JsonArray all = new JsonArray();
        for (List<Object[]> group : groups.values()) {
            JsonObject distributor = (JsonObject) group.get(0)[0];
            String orderId = "";
            JsonArray products = new JsonArray(), missed = new JsonArray();
            for (Object[] l : group) {
                JsonObject listing = (JsonObject) l[2];
                int asked = (int) l[3], given = (int) l[4];
                // Stock falls only by what is placed; the shortfall becomes a missed line.
                if (given > 0) {
                    products.add(obj("product_id", s(listing, "product_id"), "quantity", String.valueOf(given),
                            "amount", String.valueOf(given * n(s(listing, "selling_price"))), "modified", "no"));
                    listing.addProperty("stock", listing.get("stock").getAsInt() - given);
                }
                if (given < asked) {
                    missed.add(obj("product_id", s(listing, "product_id"), "missed_quantity", String.valueOf(asked - given)));
                }
                // products_all gets a row for every line, placed in full or not: quantity is the
                // shortfall ("0" when fully placed) and order_quantity is what was asked.
                JsonObject row = obj("quantity", String.valueOf(asked - given), "order_quantity", String.valueOf(asked));
                row.add("product_data", named(s(listing, "name")));
                all.add(row);
            }
            // Fields shared by the order and its missed order; each gets its own deepCopy so the
            // two records do not share one object.
            JsonObject common = obj("uniquecode", s(a, "uniquecode"), "distributor_code", s(distributor, "uniquecode"), "brand_id", (String) group.get(0)[1],
                    "address_id", s(address, "address_id"), "allocation_id", allocationId, "date", today, "time", now);
            // A group with nothing placed makes no order; its missed order then carries an empty
            // order_id.
            if (products.size() > 0) {
                orderId = nextId("ORD", "orders", "order_id");
                JsonObject order = common.deepCopy();
                order.addProperty("order_id", orderId);
                order.addProperty("payment_mode", mode);
                order.addProperty("status", "Ordered");
                order.addProperty("requested", "no");
                order.addProperty("retailer_invoice", "");
                order.add("products", products);
                order.add("payments", new JsonArray());
                st.getAsJsonArray("orders").add(order);
                if (mode.equals("UPI")) {
                    // Added after the order joins the list, for the total from amount(), the sum
                    // of the line amounts just built.
                    order.getAsJsonArray("payments").add(obj("type", "UPI", "mode", "UPI", "amount", String.valueOf(amount(order)), "date", today));
                }
                placed.add(orderId);
                notify(a, "Order placed", "Your order " + orderId + " with " + s(distributor, "name") + " was placed.", orderId);
            }
            if (missed.size() > 0) {
                JsonObject m = common.deepCopy();
                m.addProperty("order_id", orderId);
                m.add("products", missed);
                st.getAsJsonArray("missed_orders").add(m);
            }
        }
        if (allocation != null) {
            allocation.addProperty("status", "Processed");
        }
        // Status "2" when every line was placed in full, else "4" with the per-line rows; "0" came
        // earlier when nothing could be placed.
        boolean partial = lines.stream().anyMatch(l -> (int) l[4] < (int) l[3]);
        if (!partial) {
            return msg("2", "Order placed: " + String.join(", ", placed));
        }
        JsonObject data = new JsonObject();
        data.add("products_all", all);
        return reply("4", "Order " + String.join(", ", placed) + " placed in part: some products are short of stock", data);
    }

    private Object orderBrands(Req q) {
        // An empty distributor matches every listing (see listings).
        String distributor = s(q.json, "distributor");
        Set<String> ids = new LinkedHashSet<>();
        listings(distributor, "").forEach(l -> ids.add(s(l, "brand_id")));
        JsonArray data = new JsonArray();
        for (JsonObject b : list("brands")) {
            if (ids.contains(s(b, "brand_id"))) {
                data.add(copy(b, "brand_id", "brand_name"));
            }
        }
        return data.size() == 0 ? msg("0", "This distributor has no products listed") : reply("1", "Brands", data);
    }

    private Object orderProducts(Req q) {
        JsonArray data = new JsonArray();
        for (JsonObject l : listings(s(q.json, "distributor"), "")) {
            JsonObject v = copy(l, "id", "product_id", "name", "mrp", "selling_price", "model_no", "distributor_code", "brand_id", "category_id", "category_name");
            v.addProperty("brand_name", s(find("brands", "brand_id", s(l, "brand_id")), "brand_name"));
            // Stock is sent as a string, read from the JSON number kept on the listing.
            v.addProperty("stock", String.valueOf(l.get("stock").getAsInt()));
            data.add(v);
        }
        return data.size() == 0 ? msg("0", "This distributor has no products listed") : reply("1", "Products", data);
    }

    // ---- allocations, missed orders, settlement, payments --------------------------------------

    private Object allocations(JsonObject a) {
        List<JsonObject> mine = mine(a, "allocations");
        // Newest first, by date.
        mine.sort(Comparator.comparing((JsonObject x) -> s(x, "date")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject al : mine) {
            JsonObject d = find("distributors", "uniquecode", s(al, "distributor_code"));
            JsonObject v = copy(al, "allocation_id", "distributor_code", "date", "status");
            v.addProperty("distributor_name", s(d, "name"));
            v.addProperty("credit_limit", s(d, "credit_limit"));
            v.addProperty("credit_flag", s(d, "credit_flag"));
            v.addProperty("credit_outstanding", String.valueOf(outstanding(a, s(al, "distributor_code"))));
            JsonArray products = new JsonArray();
            int total = 0;
            for (JsonObject p : objects(al.getAsJsonArray("products"))) {
                // Name, price and SKU come from this distributor's listing of the product; amount
                // totals the allocation at current selling prices.
                JsonObject l = listing(s(al, "distributor_code"), s(p, "product_id"));
                products.add(obj("product_id", s(p, "product_id"), "product_name", s(l, "name"), "amount", s(l, "selling_price"),
                        "sku", s(l, "model_no"), "quantity", s(p, "quantity")));
                total += n(s(l, "selling_price")) * n(s(p, "quantity"));
            }
            v.addProperty("amount", String.valueOf(total));
            v.add("product", products);
            data.add(v);
        }
        return data.size() == 0 ? msg("0", "No allocated orders") : reply("1", "Allocated orders", data);
    }

    private Object rejectAllocation(JsonObject a, Req q) {
        JsonObject al = find("allocations", "allocation_id", s(q.json, "allocation_id"));
        if (al == null || !mineOf(a, al)) {
            return msg("0", "Allocation not found");
        }
        // Only "Pending" allocations can be rejected; the message shows any other status in lower
        // case.
        if (!s(al, "status").equals("Pending")) {
            return msg("0", "Allocation " + s(al, "allocation_id") + " is already " + s(al, "status").toLowerCase());
        }
        al.addProperty("status", "Rejected");
        return msg("2", "Allocation " + s(al, "allocation_id") + " rejected");
    }

    private Object missedOrders(JsonObject a, Req q) {
        String status = s(q.json, "status");
        List<JsonObject> mine = mine(a, "missed_orders");
        mine.sort(Comparator.comparing((JsonObject x) -> s(x, "date") + s(x, "time")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject m : mine) {
            // With a status filter, missed orders are matched on the status of their linked order,
            // so those with no placed order (empty order_id) are left out.
            JsonObject order = myOrder(a, s(m, "order_id"));
            if (!status.isEmpty() && (order == null || !s(order, "status").equalsIgnoreCase(status))) {
                continue;
            }
            JsonObject v = copy(m, "order_id", "date", "time", "allocation_id");
            JsonArray products = new JsonArray();
            int total = 0;
            for (JsonObject p : objects(m.getAsJsonArray("products"))) {
                JsonObject pv = copy(p, "missed_quantity");
                pv.add("product_data", named(productName(s(p, "product_id"))));
                products.add(pv);
                total += n(s(p, "missed_quantity"));
            }
            v.addProperty("total_quantity", String.valueOf(total));
            v.add("brand", named(s(find("brands", "brand_id", s(m, "brand_id")), "brand_name")));
            JsonObject ad = find("addresses", "address_id", s(m, "address_id"));
            // Only the contact name and mobile of the address are sent here.
            v.add("address", copy(ad == null ? new JsonObject() : ad, "contact_person_name", "contact_mobile"));
            v.add("distributor_data", named(s(find("distributors", "uniquecode", s(m, "distributor_code")), "name")));
            v.add("products", products);
            data.add(v);
        }
        return data.size() == 0 ? msg("0", "No missed orders") : reply("1", "Missed orders", data);
    }

    private Object settlementOrders(JsonObject a, Req q) {
        String distributor = s(q.json, "distributor_code");
        JsonArray data = new JsonArray();
        for (JsonObject o : mine(a, "orders")) {
            // Every order with this distributor is sent, whatever its status; the fields come from
            // orderView, so amount and payment_status match the order list.
            if (s(o, "distributor_code").equals(distributor)) {
                JsonObject v = orderView(o);
                data.add(copy(v, "order_id", "payment_mode", "amount", "payment_status", "status", "date", "retailer_invoice"));
            }
        }
        return data.size() == 0 ? msg("0", "No orders with this distributor") : reply("1", "Orders", data);
    }

    private Object uploadInvoice(JsonObject a, Req q) {
        JsonObject o = myOrder(a, s(q.json, "order_id"));
        Multipart.Part file = q.file("file");
        JsonObject r;
        if (o == null) {
            r = msg("0", "Order not found");
        } else if (file == null) {
            r = msg("0", "Choose the invoice image first");
        } else {
            o.addProperty("retailer_invoice", storeFile(file, "invoice"));
            r = msg("2", "Invoice uploaded for order " + s(o, "order_id"));
        }
        // retailer_invoice is echoed in every reply: the new path on success, the previous value
        // on a refused upload, "" when the order is unknown.
        r.addProperty("retailer_invoice", o == null ? "" : s(o, "retailer_invoice"));
        return r;
    }

    /** A payment record for an order: a cheque (cheque_no), an online transfer (reference_number) or cash (COD). */
    private Object payment(JsonObject a, Req q) {
        JsonObject j = q.json;
        JsonObject o = myOrder(a, s(j, "order_id"));
        if (o == null) {
            return msg("0", "Order not found");
        }
        // The type depends on which key is present, even with an empty value: cheque_no wins over
        // reference_number, and neither means COD.
        String type = j.has("cheque_no") ? "PDC" : j.has("reference_number") ? "Online Transfer" : "COD";
        // due is the unpaid part of the order. Example: amount 1000 with 600 paid leaves 400, so
        // 500 is refused and 400 settles it.
        int value = n(s(j, "amount")), due = amount(o) - paid(o);
        // Checks run as cancelled or rejected order, nothing due, non-positive amount, more than
        // due, then the details the payment type needs.
        String error = s(o, "status").equals("Cancelled") || s(o, "status").equals("Rejected") ? "Order " + s(o, "order_id") + " is " + s(o, "status").toLowerCase()
                : due <= 0 ? "Order " + s(o, "order_id") + " is already paid"
                : value <= 0 ? "Enter a valid amount"
                : value > due ? "The amount is more than the " + due + " due on order " + s(o, "order_id")
                : type.equals("PDC") && (s(j, "cheque_no").trim().isEmpty() || s(j, "bank_name").trim().isEmpty()) ? "Enter the cheque number and bank"
                : type.equals("Online Transfer") && (s(j, "reference_number").trim().isEmpty() || s(j, "bank_name").trim().isEmpty()) ? "Enter the reference number and bank"
                : null;
        if (error != null) {
            return msg("0", error);
        }
        // Optional fields missing from the request are stored as "".
        JsonObject p = copy(j, "mode", "to", "bank_name", "branch", "cheque_no", "reference_number", "remarks");
        p.addProperty("type", type);
        p.addProperty("amount", String.valueOf(value));
        // The payment date defaults to today when none is sent.
        p.addProperty("date", first(s(j, "date"), LocalDate.now().toString()));
        p.addProperty("image", q.file("image") == null ? "" : storeFile(q.file("image"), "cheque"));
        o.getAsJsonArray("payments").add(p);
        return msg("2", type + " payment of " + value + " recorded for order " + s(o, "order_id"));
    }

    // ---- catalogue ---------------------------------------------------------------------------

    private Object brandsList() {
        JsonArray data = new JsonArray();
        list("brands").forEach(b -> data.add(copy(b, "brand_id", "brand_name", "brand_image")));
        return data.size() == 0 ? msg("0", "No brands found") : reply("1", "Brands", data);
    }

    private Object distributorsForBrand(Req q) {
        Set<String> codes = new LinkedHashSet<>();
        // Distributors with at least one listing of the brand, in the order of the distributor
        // list; the code goes out under the key distributor_id.
        listings("", s(q.json, "brand_id")).forEach(l -> codes.add(s(l, "distributor_code")));
        JsonArray data = new JsonArray();
        for (JsonObject d : list("distributors")) {
            if (codes.contains(s(d, "uniquecode"))) {
                data.add(obj("distributor_id", s(d, "uniquecode"), "name", s(d, "name")));
            }
        }
        return data.size() == 0 ? msg("0", "No distributor sells this brand") : reply("1", "Distributors", data);
    }

    private Object productsList(Req q) {
        JsonArray data = new JsonArray();
        // Either filter may be empty to match all listings.
        listings(s(q.json, "distri_code"), s(q.json, "brand_id")).forEach(l -> data.add(copy(l, "id", "product_id", "name", "model_no", "selling_price", "mrp")));
        return data.size() == 0 ? msg("0", "No products found") : reply("1", "Products", data);
    }

    private Object priceLists(Req q) {
        // The brand is found by id, else by name ignoring case; with neither, brandId is "" and
        // only lists with an empty brand id match.
        JsonObject brand = find("brands", "brand_id", s(q.json, "brand_id"));
        if (brand == null) {
            brand = list("brands").stream().filter(b -> s(b, "brand_name").equalsIgnoreCase(s(q.json, "brand_name"))).findFirst().orElse(null);
        }
        String brandId = s(brand, "brand_id"), listId = s(q.json, "list_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : list("price_lists")) {
            // A list_id picks that list alone and overrides the brand.
            if (listId.isEmpty() ? s(p, "brand_id").equals(brandId) : s(p, "list_id").equals(listId)) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparing((JsonObject p) -> s(p, "date")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject p : found) {
            // LocalDate.parse needs every stored date in ISO form and throws otherwise.
            LocalDate d = LocalDate.parse(s(p, "date"));
            JsonObject v = copy(p, "list_id", "list_name", "date", "attachment");
            v.addProperty("month", d.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            v.addProperty("year", String.valueOf(d.getYear()));
            data.add(v);
        }
        return data.size() == 0 ? msg("0", "No price lists found") : reply("1", "Price lists", data);
    }

    /** Brands (in catalogue order) that have at least one entry in the named list. */
    private Object brandNames(String listName) {
        Set<String> ids = new LinkedHashSet<>();
        // Any list whose entries carry a brand_id works; entries with no brand add "", which
        // matches no brand.
        list(listName).forEach(x -> ids.add(s(x, "brand_id")));
        JsonArray data = new JsonArray();
        for (JsonObject b : list("brands")) {
            if (ids.contains(s(b, "brand_id"))) {
                data.add(copy(b, "brand_id", "brand_name"));
            }
        }
        return data.size() == 0 ? msg("0", "No brands found") : reply("1", "Brands", data);
    }

    private Object schemes(Req q) {
        // end is the month's last day, the start plus one month less one day: the 30th for a
        // 30-day month.
        LocalDate start = monthStart(q), end = start == null ? null : start.plusMonths(1).minusDays(1);
        String brand = s(q.json, "brand");
        if (start == null) {
            return msg("0", "Choose a valid month");
        }
        JsonArray data = new JsonArray();
        for (JsonObject x : list("schemes")) {
            String brandName = s(find("brands", "brand_id", s(x, "brand_id")), "brand_name");
            // A scheme shows when its span overlaps the month: it starts on or before the month's
            // last day and ends on or after its first; the brand filter compares names ignoring
            // case.
            if ((brand.isEmpty() || brand.equalsIgnoreCase(brandName)) && s(x, "start_date").compareTo(end.toString()) <= 0
                    && s(x, "end_date").compareTo(start.toString()) >= 0) {
                JsonObject v = copy(x, "scheme_name", "start_date", "end_date", "description", "attachment", "verified");
                v.addProperty("brand_name", brandName);
                v.addProperty("distributor_name", s(find("distributors", "uniquecode", s(x, "distributor_code")), "name"));
                data.add(v);
            }
        }
        return data.size() == 0 ? msg("0", "No schemes in " + monthName(start)) : reply("1", "Schemes", data);
    }

    private Object launches(Req q) {
        LocalDate start = monthStart(q);
        String brand = s(q.json, "brand");
        if (start == null) {
            return msg("0", "Choose a valid month");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject x : list("product_launches")) {
            String brandName = s(find("brands", "brand_id", s(x, "brand_id")), "brand_name");
            // The first eight characters of the month start are the year, month and trailing
            // hyphen, so this keeps launches dated within that month.
            if ((brand.isEmpty() || brand.equalsIgnoreCase(brandName)) && s(x, "date").startsWith(start.toString().substring(0, 8))) {
                JsonObject v = copy(x, "product_name", "date", "description", "attachment", "type");
                v.addProperty("brand_name", brandName);
                found.add(v);
            }
        }
        found.sort(Comparator.comparing((JsonObject x) -> s(x, "date")).reversed());
        JsonArray data = new JsonArray();
        found.forEach(data::add);
        return data.size() == 0 ? msg("0", "No product launches in " + monthName(start)) : reply("1", "Product launches", data);
    }

    // ---- price drops and claims -----------------------------------------------------------------

    private Object priceDrops(JsonObject a, Req q) {
        LocalDate start = monthStart(q);
        if (start == null) {
            return msg("0", "Choose a valid month");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject x : list("price_drops")) {
            // The same month prefix test as launches; price drops are not filtered by brand.
            if (s(x, "date").startsWith(start.toString().substring(0, 8))) {
                found.add(x);
            }
        }
        found.sort(Comparator.comparing((JsonObject x) -> s(x, "date")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject x : found) {
            // Product name and model come from the first listing of the product by any
            // distributor.
            JsonObject l = listing("", s(x, "product_id"));
            JsonObject v = copy(x, "id", "price_drop", "description", "attachment", "verified");
            v.addProperty("brand", s(find("brands", "brand_id", s(x, "brand_id")), "brand_name"));
            v.addProperty("model", s(l, "model_no"));
            v.addProperty("product_name", s(l, "name"));
            v.addProperty("date", LocalDate.parse(s(x, "date")).format(LONG));
            v.addProperty("distributor_name", s(find("distributors", "uniquecode", s(x, "distributor_code")), "name"));
            List<JsonObject> claims = claimsFor(a, s(x, "id"));
            // "" when this retailer has no claim on the drop, "settled" when any claim is settled,
            // else "saved".
            v.addProperty("status", claims.isEmpty() ? "" : claims.stream().anyMatch(c -> s(c, "status").equals("settled")) ? "settled" : "saved");
            data.add(v);
        }
        return data.size() == 0 ? msg("0", "No price drops in " + monthName(start)) : reply("1", "Price drops", data);
    }

    private List<JsonObject> claimsFor(JsonObject a, String priceDropId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : mine(a, "claims")) {
            if (s(c, "price_drop_id").equals(priceDropId)) {
                found.add(c);
            }
        }
        return found;
    }

    private Object saveClaim(JsonObject a, Req q) {
        JsonObject j = q.json;
        JsonObject drop = find("price_drops", "id", s(j, "price_drop_id"));
        int quantity = n(s(j, "quantity")), spent = n(s(j, "purchase_amount"));
        // IMEIs are trimmed; a non-text entry becomes "" and fails the every-unit check.
        List<String> imeis = textList(j.get("imei"));
        Set<String> claimed = new LinkedHashSet<>();
        // IMEIs from all retailers' claims, so one unit can be claimed only once overall.
        list("claims").forEach(c -> claimed.addAll(textList(c.get("imei"))));
        String bought = s(j, "purchase_date");
        // The first failing check wins: a retailer claims a drop once, the IMEI count must equal
        // the quantity, and the purchase date must fall strictly before the drop date, compared as
        // ISO strings.
        String error = drop == null ? "Price drop not found"
                : !claimsFor(a, s(drop, "id")).isEmpty() ? "You have already claimed this price drop"
                : quantity <= 0 ? "Enter the quantity"
                : imeis.size() != quantity || imeis.contains("") ? "Enter the IMEI of every unit"
                : new LinkedHashSet<>(imeis).size() != imeis.size() ? "Each IMEI can be entered once"
                : imeis.stream().anyMatch(claimed::contains) ? "An IMEI in this claim was claimed before"
                : spent <= 0 ? "Enter the purchase amount"
                : !validDate(bought) || bought.isEmpty() ? "Enter the purchase date"
                : bought.compareTo(s(drop, "date")) >= 0 ? "Only stock bought before the price drop can be claimed"
                : s(j, "distributor_name").trim().isEmpty() ? "Enter the distributor" : null;
        if (error != null) {
            return msg("0", error);
        }
        JsonArray imeiArray = new JsonArray();
        imeis.forEach(imeiArray::add);
        // total_claim_amount is quantity times the drop's price_drop: 3 units at 500 give 1500.
        // New claims start as "pending".
        JsonObject c = obj("id", nextId("CL", "claims", "id"), "uniquecode", s(a, "uniquecode"), "price_drop_id", s(drop, "id"),
                "date", LocalDate.now().toString(), "status", "pending", "purchase_date", bought, "purchase_amount", String.valueOf(spent),
                "quantity", String.valueOf(quantity), "total_claim_amount", String.valueOf(quantity * n(s(drop, "price_drop"))),
                "distributor_code", s(j, "distributor_code"), "distributor_name", s(j, "distributor_name"),
                "invoice", q.file("invoice") == null ? "" : storeFile(q.file("invoice"), "claim"), "reason", "", "settle_date", "");
        c.add("imei", imeiArray);
        st.getAsJsonArray("claims").add(c);
        return msg("2", "Claim " + s(c, "id") + " for " + s(c, "total_claim_amount") + " submitted");
    }

    private Object claims(JsonObject a) {
        List<JsonObject> mine = mine(a, "claims");
        mine.sort(Comparator.comparing((JsonObject c) -> s(c, "date")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject c : mine) {
            JsonObject drop = find("price_drops", "id", s(c, "price_drop_id"));
            JsonObject l = listing("", s(drop, "product_id"));
            JsonObject v = copy(c, "id", "date", "status", "purchase_date", "purchase_amount", "total_claim_amount", "quantity",
                    "distributor_name", "invoice", "reason");
            v.addProperty("product_name", s(l, "name"));
            v.addProperty("model", s(l, "model_no"));
            v.addProperty("price_drop", s(drop, "price_drop"));
            v.addProperty("price_drop_date", LocalDate.parse(s(drop, "date")).format(LONG));
            // The IMEI array is sent as its JSON text, a string like every other data value.
            v.addProperty("imei", c.getAsJsonArray("imei").toString());
            data.add(v);
        }
        return data.size() == 0 ? msg("0", "No claims yet") : reply("1", "Claims", data);
    }

    private Object settleClaim(JsonObject a, Req q) {
        JsonObject c = find("claims", "id", s(q.json, "claim_id"));
        String date = s(q.json, "settle_date");
        JsonObject drop = c == null ? null : find("price_drops", "id", s(c, "price_drop_id"));
        // The settlement date must fall on or between the drop's date and today, both ends
        // included, compared as ISO strings; only the status "settled" is accepted.
        String error = c == null || !mineOf(a, c) ? "Claim not found"
                : s(c, "status").equals("settled") ? "Claim " + s(c, "id") + " is already settled"
                : !s(q.json, "status").equals("settled") ? "Unknown claim status " + s(q.json, "status")
                : date.isEmpty() || !validDate(date) ? "Choose the settlement date"
                : date.compareTo(s(drop, "date")) < 0 || date.compareTo(LocalDate.now().toString()) > 0
                ? "The settlement date must lie between the price drop and today" : null;
        if (error != null) {
            return msg("0", error);
        }
        c.addProperty("status", "settled");
        c.addProperty("settle_date", date);
        c.addProperty("reason", s(q.json, "reason"));
        return msg("2", "Claim " + s(c, "id") + " settled");
    }

    // ---- pages and files ---------------------------------------------------------------------

    private Raw page(String title, String key) {
        // The body is the HTML stored under this key in "pages", inserted as it is; a missing key
        // gives an empty body.
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + s(st.getAsJsonObject("pages"), key) + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A plain square in a colour taken from the name, standing for the picture the URL names. */
    private static Raw image(String path) {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        // Each channel keeps its 0x40 bit set and takes its other bits from the path's hash, so no
        // channel is below 0x40 and the same path always gives the same colour.
        int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Writing to an in-memory stream; an IOException is rethrown unchecked.
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Raw(200, "image/png", out.toByteArray());
    }

    /** Keeps an uploaded file and returns the URL it is served under. */
    private String storeFile(Multipart.Part part, String kind) {
        // Only letters, digits, dot, underscore and hyphen remain, so "my photo (1).jpg" becomes
        // "myphoto1.jpg"; an empty result becomes "file".
        String name = part.filename.replaceAll("[^A-Za-z0-9._-]", "");
        // The number is the map size plus one, and the map only grows, so each stored file gets a
        // new path.
        String path = "/uploads/" + kind + "-" + (files.size() + 1) + "-" + (name.isEmpty() ? "file" : name);
        files.put(path, new Raw(200, part.contentType.isEmpty() ? "application/octet-stream" : part.contentType, part.data));
        // The stored path sits behind a fixed host prefix; handle() later serves the file by that
        // path.
        return "https://media.example" + path;
    }

    // ---- helpers -----------------------------------------------------------------------------

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        // A missing key or JSON null gives "", a primitive its text, an array or object its JSON
        // text, so callers never see null.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int n(String value) {
        try {
            // Any unreadable value, "" included, gives -1, so callers test for positive values.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * Falls back only on an empty value; a value of spaces is kept.
     */
    private static String first(String value, String fallback) {
        return value.isEmpty() ? fallback : value;
    }

    /**
     * Every reply starts from this, so status and message are always strings.
     */
    private static JsonObject msg(String status, String message) {
        return obj("status", status, "message", message);
    }

    private static JsonObject reply(String status, String message, JsonElement data) {
        JsonObject r = msg(status, message);
        r.add("data", data);
        return r;
    }

    /**
     * Arguments alternate keys and values, all stored as strings.
     */
    private static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /** The named fields of o as strings ("" for a missing one). */
    private static JsonObject copy(JsonObject o, String... keys) {
        // Copies as text through s(), so numbers and booleans come out as strings and nested
        // values as JSON text.
        JsonObject v = new JsonObject();
        for (String k : keys) {
            v.addProperty(k, s(o, k));
        }
        return v;
    }

    private static JsonObject named(String name) {
        return obj("name", name);
    }

    private static List<JsonObject> objects(JsonElement e) {
        List<JsonObject> out = new ArrayList<>();
        // Anything that is not an array gives an empty list and entries that are not objects are
        // skipped; the objects returned are the live ones in the tree, so changing them changes
        // the state.
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonObject()) {
                    out.add(x.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** A JSON array of texts as a list; anything else gives an empty list. */
    private static List<String> textList(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> out.add(x.isJsonPrimitive() ? x.getAsString().trim() : ""));
        }
        return out;
    }

    private List<JsonObject> list(String name) {
        return objects(st.get(name));
    }

    private JsonObject find(String name, String key, String value) {
        // The first match only; values are compared as text.
        for (JsonObject o : list(name)) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /**
     * A new list, so the endpoints that sort it leave the state's order alone; the objects inside
     * are still the live ones.
     */
    private List<JsonObject> mine(JsonObject account, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(name)) {
            if (mineOf(account, o)) {
                out.add(o);
            }
        }
        return out;
    }

    private static boolean mineOf(JsonObject account, JsonObject o) {
        // Ownership is a match on uniquecode.
        return s(o, "uniquecode").equals(s(account, "uniquecode"));
    }

    private JsonObject myOrder(JsonObject a, String orderId) {
        // An empty id, or an order of another retailer, counts as not found.
        JsonObject o = orderId.isEmpty() ? null : find("orders", "order_id", orderId);
        return o != null && mineOf(a, o) ? o : null;
    }

    /** A distributor's listing of a product; distributor "" means any distributor's. */
    private JsonObject listing(String distributor, String productId) {
        for (JsonObject l : list("products")) {
            // The first match wins when several distributors list the product.
            if ((distributor.isEmpty() || s(l, "distributor_code").equals(distributor)) && s(l, "product_id").equals(productId)) {
                return l;
            }
        }
        return null;
    }

    /** Listings filtered by distributor and brand ("" = any). */
    private List<JsonObject> listings(String distributor, String brandId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : list("products")) {
            if ((distributor.isEmpty() || s(l, "distributor_code").equals(distributor)) && (brandId.isEmpty() || s(l, "brand_id").equals(brandId))) {
                out.add(l);
            }
        }
        return out;
    }

    private String productName(String productId) {
        return s(listing("", productId), "name");
    }

    private void restock(JsonObject order) {
        // Adds each line's quantity back to the order's distributor's listing; a line whose
        // listing no longer exists is skipped.
        for (JsonObject p : objects(order.getAsJsonArray("products"))) {
            JsonObject l = listing(s(order, "distributor_code"), s(p, "product_id"));
            if (l != null) {
                l.addProperty("stock", l.get("stock").getAsInt() + n(s(p, "quantity")));
            }
        }
    }

    private static int amount(JsonObject order) {
        // The order total is the sum of its line amounts, which createOrder set to quantity times
        // selling price when placing.
        return objects(order.getAsJsonArray("products")).stream().mapToInt(p -> n(s(p, "amount"))).sum();
    }

    private static int paid(JsonObject order) {
        // The sum of every recorded payment amount.
        return objects(order.getAsJsonArray("payments")).stream().mapToInt(p -> n(s(p, "amount"))).sum();
    }

    /** prefix + (largest number among the existing ids + 1). */
    private String nextId(String prefix, String name, String key) {
        int max = 0;
        for (JsonObject o : list(name)) {
            // Only the digits of each id count: "ORD12" gives 12. With no ids yet, the first id
            // ends in 1.
            String digits = s(o, key).replaceAll("\\D", "");
            max = Math.max(max, digits.isEmpty() ? 0 : Integer.parseInt(digits));
        }
        return prefix + (max + 1);
    }

    private static boolean validDate(String date) {
        try {
            // Empty counts as valid so optional date filters pass; anything else must parse as an
            // ISO date.
            return date.isEmpty() || LocalDate.parse(date) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The first day of the month named by the request's year and month (1-12), or null. */
    private static LocalDate monthStart(Req q) {
        int year = n(s(q.json, "year")), month = n(s(q.json, "month"));
        // A month outside 1 to 12, or a year below 1, gives null, which the endpoints answer with
        // "Choose a valid month".
        return year < 1 || month < 1 || month > 12 ? null : LocalDate.of(year, month, 1);
    }

    private static String monthName(LocalDate date) {
        // Full English month name and year, for messages.
        return Month.from(date).getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + date.getYear();
    }

    /** Turns seed texts "today", "today-N" and "today+N" into ISO dates. */
    private static JsonElement dates(JsonElement e) {
        // Walks the whole tree: object values and array items are replaced in place, while a
        // matching text becomes a new primitive returned to the caller.
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(dates(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, dates(array.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TODAY.matcher(e.getAsString());
            if (m.matches()) {
                // Long.parseLong accepts the leading plus or minus; with no group the date is
                // today itself.
                return new JsonPrimitive(LocalDate.now().plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1))).toString());
            }
        }
        return e;
    }
}

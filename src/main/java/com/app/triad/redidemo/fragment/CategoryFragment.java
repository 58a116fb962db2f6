/*
 * Builds the home category screen once per fragment instance and keeps it moving with timers.
 * getDealsData first fills a hard-coded deal list. Its first four entries fill four thumbnails and
 * a large deal panel, and a Timer posts to a main-thread Handler every 3 s to rotate that panel
 * through indexes 0 to 3 until a thumbnail tap freezes it. A second timer pages a ViewPager
 * through five banner URLs; the pager, its page counter and the live banner timer are static, so a
 * newer instance cancels an older instance's banner timer. A 90 s countdown fills the sale text,
 * two circles open a product list per category, and onDestroy cancels this instance's two timers.
 */
package com.app.triad.redidemo.fragment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.LoginActivity;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.SlidingImage_Adapter;
import com.app.triad.redidemo.models.ImageModel;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click listener for the four thumbnails and the all-deals row. Several fields
 * below are static, so part of the banner state is shared between every instance of this class and
 * outlives any one of them.
 */
public class CategoryFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view, built on the first onCreateView and returned unchanged on later calls. Every
     * widget field set up in that call therefore keeps pointing at the same views, and the timers
     * started there are not started twice for one instance.
     */
    private View mView;
    private LinearLayout dynamic_ll;
    private LinearLayout sign_in_ll;
    /**
     * deal_desc and deal_price show the current deal's product_name and bestPrice; sale_timer
     * receives the countdown text once per second.
     */
    private TextView sign_in, deal_desc, deal_price, sale_timer;
    private RelativeLayout all_deals;
    /**
     * deal_img is the large panel that the rotation and the taps load into. deal_img1 to deal_img4
     * are thumbnails tied to temp indexes 0 to 3, and only these four ever get a border from
     * setBorderAroundActiveImage.
     */
    private ImageView deal_img, deal_img1, deal_img2, deal_img3, deal_img4;
    /**
     * Deal entries, each a map from string keys to string values, filled once by getDealsData
     * before any index is read. Indexes 0 to 3 feed the thumbnails and the rotation. The whole
     * list is handed to the all-deals screen as a Serializable, which works because ArrayList and
     * HashMap both implement it.
     */
    private ArrayList<HashMap<String, String>> temp = new ArrayList<>();

    /**
     * Static, so one pager is shared by all instances. Each init overwrites it with the newest
     * instance's pager, and every banner Runnable pages whichever pager was stored last.
     */
    private static ViewPager mPager;
    /**
     * Next banner page to show. It is static and init does not reset it, so a new instance carries
     * on from the value the previous one left. It wraps to 0 only when it equals NUM_PAGES.
     */
    private static int currentPage = 0;
    /**
     * Set from ImagesArray.size() in init: 5 for the current URL string.
     */
    private static int NUM_PAGES = 0;

    /**
     * Four local drawables; populateList reads only the first three.
     */
    private int[] myImageList = new int[]{R.drawable.deals_banner, R.drawable.echo2, R.drawable.echo3, R.drawable.echo};
    private ArrayList<ImageModel> imageModelArrayList;
    /**
     * Banner image URLs joined by commas. init splits on every comma, so a URL that itself
     * contained a comma would become two entries.
     */
    private String sliderImagesUrls = "";
    /**
     * URLs handed to the banner adapter. init appends to this list, and since init runs once per
     * view build, it holds one copy of the URLs per instance.
     */
    private ArrayList<String> ImagesArray = new ArrayList<>();

    /**
     * Index of the next deal the rotation shows, from 0 to 4. A value of 4 makes the next tick
     * wrap back to index 0. Thumbnail taps leave it unchanged.
     */
    int deal_count = 0;
    /**
     * The rotation runs only while this is true. Each thumbnail tap sets it false and nothing in
     * this class sets it back. After a pick the panel stays on that deal, while the timer keeps
     * posting runs that do nothing.
     */
    boolean timer_flag = true;
    /**
     * Kept as fields so onDestroy can cancel them. dealTimer drives the 3 s deal rotation and
     * bannerTimer the banner paging.
     */
    private Timer dealTimer;
    private Timer bannerTimer;
    /**
     * Static handle to the banner timer most recently started by any instance. init cancels it
     * before starting its own, so at most one init-started banner timer is live and pages the
     * shared mPager.
     */
    private static Timer activeBannerTimer;

    public CategoryFragment() {
        // Required empty public constructor
    }


    /**
     * Builds the screen only when mView is null; otherwise it returns the cached view. A repeat
     * call keeps the same widgets, data and running timers instead of starting new ones.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Everything in this block runs once per instance, and its order matters. Views are looked
        // up first, getDealsData fills temp before any temp.get, and the Handler and timers start
        // last, after every view they touch exists.
        if (mView == null) {
            // Inflate the layout for this fragment
            mView = inflater.inflate(R.layout.fragment_category, container, false);

            // The layout is inflated with attachToRoot false because the framework attaches the
            // returned view itself. Each lookup below casts by type, so an id that names a
            // different view type fails here with ClassCastException.
            dynamic_ll = (LinearLayout) mView.findViewById(R.id.dynamic_ll);
            sign_in = (TextView) mView.findViewById(R.id.sign_in);

            deal_img = (ImageView) mView.findViewById(R.id.deal_img);
            deal_img1 = (ImageView) mView.findViewById(R.id.img_deal_1);
            deal_img2 = (ImageView) mView.findViewById(R.id.img_deal_2);
            deal_img3 = (ImageView) mView.findViewById(R.id.img_deal_3);
            deal_img4 = (ImageView) mView.findViewById(R.id.img_deal_4);
            deal_desc = (TextView) mView.findViewById(R.id.deal_desc);
            deal_price = (TextView) mView.findViewById(R.id.deal_price);
            sale_timer = (TextView) mView.findViewById(R.id.sale_timer);
            all_deals = (RelativeLayout) mView.findViewById(R.id.all_deals);
            sign_in_ll = (LinearLayout) mView.findViewById(R.id.sign_in_ll);


            // The four thumbnails and the all-deals row share this fragment's onClick, which
            // switches on the view id. The sign-in text gets its own listener further down.
            deal_img1.setOnClickListener(this);
            deal_img2.setOnClickListener(this);
            deal_img3.setOnClickListener(this);
            deal_img4.setOnClickListener(this);
            all_deals.setOnClickListener(this);

            // Checked once, when the view is first built. This only makes the sign-in row visible;
            // nothing in this class hides it again after the user signs in. The login saves the
            // mobile number as "id".
            if(PreferenceConfigration.getPreference("id").isEmpty()){
                sign_in_ll.setVisibility(View.VISIBLE);
            }

            // Must come before the four loads below. temp is empty until this runs, and
            // temp.get(0) on an empty list throws IndexOutOfBoundsException.
            getDealsData();
            // The thumbnails show the image URLs of temp entries 0, 1, 2 and 3 in that order.
            // Glide is given the application context, so these requests follow the application's
            // lifetime rather than this fragment's.
            Glide.with(MainActivity.applicationContext)
                    .load(temp.get(0).get("image"))
                    .into(deal_img1);

            Glide.with(MainActivity.applicationContext)
                    .load(temp.get(1).get("image"))
                    .into(deal_img2);

            Glide.with(MainActivity.applicationContext)
                    .load(temp.get(2).get("image"))
                    .into(deal_img3);

            Glide.with(MainActivity.applicationContext)
                    .load(temp.get(3).get("image"))
                    .into(deal_img4);

            imageModelArrayList = new ArrayList<>();
            // Three ImageModel entries, one for each drawable at myImageList indexes 0 to 2.
            imageModelArrayList = populateList();

            // Five URLs joined by commas with no spaces. The split in init therefore yields five
            // pages and NUM_PAGES becomes 5.
            sliderImagesUrls = "https://media.example/data/files/a/ReDi/images/deals_banner.png,https://images-na.ssl-images-amazon.com/images/I/71KKNaHo3LL._SL1000_.jpg,https://images-na.ssl-images-amazon.com/images/I/81Ac%2B62LSML._SL1500_.jpg,https://images-na.ssl-images-amazon.com/images/I/61Ysw9EY7PL._SL1100_.jpg,https://images-na.ssl-images-amazon.com/images/I/71dK5nbXP3L._SL1000_.jpg";

            // Sets up the banner pager and starts its timer. It needs mView to be assigned
            // already, because init looks the pager up inside it.
            init(sliderImagesUrls);


            // Two circles: i = 0 builds the Electronics circle and i = 1 the Mobiles circle.
            // addDynamicLayout has no branch for other values, so a higher bound would add circles
            // with no icon, label or click handler.
            for (int i = 0; i < 2; i++) {
                addDynamicLayout(i);
            }

            // Created here on the main thread, so it posts to the main looper. The Timer below
            // runs on its own background thread and must not touch views, so it only posts Update
            // through this handler.
            final Handler handler = new Handler();
            // One rotation step. It runs on the main thread each time the deal timer posts it.
            final Runnable Update = new Runnable() {
                public void run() {
                    // False after any thumbnail tap, which turns every later step into a no-op.
                    if (timer_flag) {
                        // Values 0 to 3 show that index and then advance; 4 means all four have
                        // been shown. Trace: ticks at 0, 3, 6 and 9 s show indexes 0, 1, 2 and 3
                        // and leave deal_count at 4, so the 12 s tick takes the else branch.
                        if (deal_count < 4) {

                            // The border is set on the thumbnail with the same index, so the
                            // highlighted thumbnail matches what the panel shows.
                            setBorderAroundActiveImage(deal_count);

                            // Image, text and price all come from the entry at deal_count, read
                            // before the counter moves on.
                            Glide.with(MainActivity.applicationContext)
                                    .load(temp.get(deal_count).get("image"))
                                    .into(deal_img);
                            deal_desc.setText(temp.get(deal_count).get("product_name"));
                            // bestPrice is stored as a string, so this is plain concatenation.
                            // Index 0, with bestPrice 7999, shows as Rs.7999.
                            deal_price.setText("Rs." + temp.get(deal_count).get("bestPrice"));
                            // Advancing after the display means deal_count always names the next
                            // index to show.
                            deal_count++;
                        } else {

                            // Wrap case: index 0 is shown again at once instead of spending a tick
                            // only on the reset.
                            setBorderAroundActiveImage(0);
                            Glide.with(MainActivity.applicationContext)
                                    .load(temp.get(0).get("image"))
                                    .into(deal_img);
                            deal_desc.setText(temp.get(0).get("product_name"));
                            deal_price.setText("Rs." + temp.get(0).get("bestPrice"));
                            // Set to 1, not 0, because index 0 was just shown here. The next tick
                            // shows index 1, so the cycle stays 0, 1, 2, 3 and repeats every 12 s.
                            deal_count = 1;
                        }
                    }
                }
            };

            // A local Timer also stored in dealTimer, which is the only handle onDestroy can
            // cancel it through.
            Timer swipeTimer = new Timer();
            dealTimer = swipeTimer;
            // Delay 0 puts deal 0 on screen as soon as the first posted run executes; a new step
            // follows every 3000 ms. Cancelling the timer stops new posts, but a run already
            // queued on the handler can still execute.
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 0, 3000);

            // A 90 s countdown ticking every 1000 ms. It is started on each view build and is not
            // kept in a field.
            new CountDownTimer(90000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // The remaining milliseconds are split into hours, minutes and seconds, each
                    // taken mod 60 and padded to two digits in the device locale. Example: 89000
                    // ms gives 0 h, 1 min (89000 / 60000) and 29 s (89 % 60), shown as "Sale ends
                    // in 00 : 01 : 29 " with its trailing space. With 90 s at most, the hours
                    // field is always 00.
                    String date_text = String.format(Locale.getDefault(), "Sale ends in %02d : %02d : %02d ", TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 60, TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                    sale_timer.setText(date_text);
                }

                // Empty, so the text keeps whatever the last onTick wrote. Nothing in this class
                // restarts the countdown.
                public void onFinish() {

                }
            }.start();

            sign_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the static MainActivity.context rather than the fragment's own context,
                    // so MainActivity must have set that field before this click.
                    Intent intent = new Intent(MainActivity.context, LoginActivity.class);
                    // Sends the string category_fragment under the action key, for LoginActivity
                    // to read from its intent.
                    intent.putExtra("action",  "category_fragment");
                    startActivity(intent);
                }
            });



        }

        // The same view object is returned on every call for this instance, whether it was just
        // built or cached.
        return mView;

    }


    /**
     * Gives thumbnail number active (0 to 3) the yellow border drawable and clears the background
     * of the other three. Any value outside 0 to 3 matches no branch and leaves all four
     * unchanged. Every caller in this class passes 0 to 3. Each call loads a fresh drawable from
     * MainActivity.context's resources.
     */
    private void setBorderAroundActiveImage(int active) {

        if (active == 0) {
            deal_img1.setBackground(MainActivity.context.getResources().getDrawable(R.drawable.border_yellow_active_view));
            deal_img2.setBackground(null);
            deal_img3.setBackground(null);
            deal_img4.setBackground(null);
        }
        // These are separate ifs rather than else-ifs, but since active holds one value, at most
        // one of them runs.
        if (active == 1) {
            deal_img2.setBackground(MainActivity.context.getResources().getDrawable(R.drawable.border_yellow_active_view));
            deal_img1.setBackground(null);
            deal_img3.setBackground(null);
            deal_img4.setBackground(null);
        }
        if (active == 2) {
            deal_img3.setBackground(MainActivity.context.getResources().getDrawable(R.drawable.border_yellow_active_view));
            deal_img2.setBackground(null);
            deal_img1.setBackground(null);
            deal_img4.setBackground(null);
        }
        if (active == 3) {
            deal_img4.setBackground(MainActivity.context.getResources().getDrawable(R.drawable.border_yellow_active_view));
            deal_img2.setBackground(null);
            deal_img3.setBackground(null);
            deal_img1.setBackground(null);
        }

    }

    /**
     * Appends 32 hard-coded entries to temp in a fixed order; nothing is fetched or parsed. Every
     * map gets the same keys, all with string values. The order drives behaviour: entries 0 to 3
     * become the four thumbnails and the rotation, and later entries appear only through the
     * all-deals list. The method only appends, so a second call would double the list;
     * onCreateView calls it once per instance.
     */
    private void getDealsData() {
        // Every value is a String, including numbers such as bestPrice and ratingStars, so any
        // code that needs arithmetic has to parse them first.
        HashMap<String, String> map = new HashMap<>();

        // image is the single URL this class loads for an entry, both in the thumbnails and in the
        // main panel.
        map.put("image", "https://rukminim1.flixcart.com/image/832/832/jfsknm80/smart-assistant/b/h/m/home-ghome-google-original-imaf46bjrsbbe6dx.jpeg?q=70");
        map.put("sub_category_name", "Google Home");
        map.put("sub_category_id", "1");
        // product_name is the text deal_desc shows for this entry.
        map.put("product_name", "Google Home");
        // product_id is "1" in every entry, so an entry is identified by its position in temp,
        // which is what this class indexes by.
        map.put("product_id", "1");
        map.put("category_id", "1");
        map.put("category_name", "Smart Speakers");
        map.put("brandName", "Google");
        // bestPrice is a whole number with no separator or symbol. The display code prefixes it
        // with Rs. exactly as stored.
        map.put("bestPrice", "7999");
        map.put("onOffer", "yes");
        map.put("ratingStars", "4.6");
        map.put("returnAvailable", "yes");
        // The continuation lines keep their leading spaces inside the string literals, so those
        // spaces become part of this short_desc.
        map.put("short_desc", "Voice-controlled WiFi Speaker for Home\n" +
                "                     • Far-field voice recognition supports hands-free use\n" +
                "                          Dual microphones, Dual 2 inch passive radiators\n" +
                "                         High excursion speaker with 2 inch driver\n");
        // long_desc is an empty string in every entry.
        map.put("long_desc", "");
        // sellers and seller_ratings are finished display text, with counts and the currency sign
        // already inside the string.
        map.put("sellers", "2 more sellers(₹5500 and above)");
        map.put("distributor_name", "Aman Private Solutions");
        map.put("seller_ratings", "(12000 seller ratings)");
        map.put("rating_seller", "4.6");
        // minimum_quantity is also a string and is not read anywhere in this class.
        map.put("minimum_quantity", "5");
        // more_images packs several URLs into one string joined by commas, with no space after
        // each comma.
        map.put("more_images", "https://rukminim1.flixcart.com/image/832/832/jfsknm80/smart-assistant/b/h/m/home-ghome-google-original-imaf46b7mrhmpzdg.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jfsknm80/smart-assistant/b/h/m/home-ghome-google-original-imaf46bjrpge6z8r.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jfsknm80/smart-assistant/b/h/m/home-ghome-google-original-imaf46bjzgt5zzuz.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jfsknm80/smart-assistant/b/h/m/home-ghome-google-original-imaf46bk8yygamnt.jpeg?q=70");

        // Index 0: the first thumbnail, the first rotation step, and the deal shown when the first
        // thumbnail is tapped.
        temp.add(map);

        HashMap<String, String> map2 = new HashMap<>();

        map2.put("image", "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/9/p/z/google-pixel-3-na-original-imaf9sxrrrgzhf44.jpeg?q=70");
        map2.put("sub_category_name", "Google Pixel");
        map2.put("sub_category_id", "2");
        map2.put("product_name", "Google Pixel 3");
        map2.put("product_id", "1");
        map2.put("category_id", "2");
        map2.put("category_name", "Mobiles");
        map2.put("brandName", "Google");
        map2.put("bestPrice", "69999");
        map2.put("onOffer", "no");
        map2.put("ratingStars", "4.4");
        map2.put("returnAvailable", "yes");
        map2.put("short_desc", "4 GB RAM | 128 GB ROM |\n" +
                "13.97 cm (5.5 inch) FHD+ Display\n" +
                "12.2MP Rear Camera | 8MP + 8MP Dual Front Camera\n" +
                "2915 mAh Battery\n" +
                "Qualcomm Snapdragon 845 64-bit Process\n");
        map2.put("long_desc", "");
        map2.put("sellers", "2 more sellers(₹3999 and above)");
        map2.put("distributor_name", "Kar98 Private LTD.");
        map2.put("seller_ratings", "(12000 seller ratings)");
        map2.put("rating_seller", "4.6");
        map2.put("minimum_quantity", "1");
        map2.put("more_images", "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/9/p/z/google-pixel-3-na-original-imaf9sxrrreggeyf.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/9/p/z/google-pixel-3-na-original-imaf9sxrngstnywg.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/9/p/z/google-pixel-3-na-original-imaf9sxr4cfagvyg.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/9/p/z/google-pixel-3-na-original-imaf9sxr6qn6c8br.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/9/p/z/google-pixel-3-na-original-imaf9sxr56pkp3ya.jpeg?q=70");
        // Index 1: the second thumbnail and the second rotation step.
        temp.add(map2);

        HashMap<String, String> map3 = new HashMap<>();

        map3.put("image", "https://images-na.ssl-images-amazon.com/images/I/71CMjglTMZL._SL1500_.jpg");
        map3.put("sub_category_name", "Wifi system");
        map3.put("sub_category_id", "2");
        map3.put("product_name", "Google Wifi system (single Wifi point)");
        map3.put("product_id", "1");
        map3.put("category_id", "2");
        map3.put("category_name", "Wifi systems");
        map3.put("brandName", "Google");
        map3.put("bestPrice", "14998");
        map3.put("onOffer", "no");
        map3.put("ratingStars", "4.4");
        map3.put("returnAvailable", "yes");
        map3.put("short_desc", "A new type of connected system that replaces your router for seamless Wi-Fi coverage throughout your home, helping eliminate dead zones and buffering\n" +
                "Network Assist technology keeps your connection fast by always selecting the clearest channel and fastest band for your devices\n");
        map3.put("long_desc", "");
        map3.put("sellers", "2 more sellers(₹3999 and above)");
        map3.put("distributor_name", "Kar98 Private LTD.");
        map3.put("seller_ratings", "(12000 seller ratings)");
        map3.put("rating_seller", "4.6");
        map3.put("minimum_quantity", "1");
        map3.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/71U9U9zi%2BTL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/31GGRydZ76L.jpg");
        // Index 2: the third thumbnail.
        temp.add(map3);

        HashMap<String, String> map4 = new HashMap<>();

        map4.put("image", "https://images-na.ssl-images-amazon.com/images/I/61VINOVDkZL._SL1000_.jpg");
        map4.put("sub_category_name", "Kindle");
        map4.put("sub_category_id", "2");
        map4.put("product_name", "Kindle All New Kindle-Black");
        map4.put("product_id", "1");
        map4.put("category_id", "3");
        map4.put("category_name", "E-Reader");
        map4.put("brandName", "Amazon");
        map4.put("bestPrice", "5999");
        map4.put("onOffer", "yes");
        map4.put("ratingStars", "3.9");
        map4.put("returnAvailable", "no");
        map4.put("short_desc", "Single battery charge lasts weeks, not hours\n" +
                "Holds thousands of books. Choose from new releases and bestsellers, including the largest digital selection of bestsellers in Hindi, Tamil, Marathi, Gujarati, and Malayalam.\n" +
                "This device does not come with a built-in light. Looking for a light? Try Kindle Paperwhite.");
        map4.put("long_desc", "");
        map4.put("sellers", "2 more sellers(₹5500 and above)");
        map4.put("distributor_name", "Magnum Mobile Solutions");
        map4.put("seller_ratings", "(12000 seller ratings)");
        map4.put("rating_seller", "4.6");
        map4.put("minimum_quantity", "10");
        map4.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/61378K4DOmL._SL1000_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71KKNaHo3LL._SL1000_.jpg");
        // Index 3: the fourth thumbnail and the last rotation step before the wrap back to index
        // 0.
        temp.add(map4);

        HashMap<String, String> map5 = new HashMap<>();

        // Same image URL as index 3, so the two entries look identical in any image view and
        // differ in product_name and more_images.
        map5.put("image", "https://images-na.ssl-images-amazon.com/images/I/61VINOVDkZL._SL1000_.jpg");
        map5.put("sub_category_name", "Kindle");
        map5.put("sub_category_id", "2");
        map5.put("product_name", "Kindle All New Kindle-White");
        map5.put("product_id", "1");
        map5.put("category_id", "3");
        map5.put("category_name", "E-Reader");
        map5.put("brandName", "Amazon");
        map5.put("bestPrice", "5999");
        map5.put("onOffer", "yes");
        map5.put("ratingStars", "3.9");
        map5.put("returnAvailable", "no");
        map5.put("short_desc", "Single battery charge lasts weeks, not hours\n" +
                "Holds thousands of books. Choose from new releases and bestsellers, including the largest digital selection of bestsellers in Hindi, Tamil, Marathi, Gujarati, and Malayalam.\n" +
                "This device does not come with a built-in light. Looking for a light? Try Kindle Paperwhite.");
        map5.put("long_desc", "");
        map5.put("sellers", "2 more sellers(₹5500 and above)");
        map5.put("distributor_name", "Magnum Mobile Solutions");
        map5.put("seller_ratings", "(12000 seller ratings)");
        map5.put("rating_seller", "4.6");
        map5.put("minimum_quantity", "10");
        map5.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/616P64vS%2BkL._SL1000_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71KKNaHo3LL._SL1000_.jpg");
        // Index 4, the first entry past the thumbnails. From here on, entries reach the screen
        // only through the list passed to the all-deals fragment.
        temp.add(map5);

        HashMap<String, String> map6 = new HashMap<>();

        map6.put("image", "https://images-na.ssl-images-amazon.com/images/I/71sSyaf-luL._SL1500_.jpg");
        map6.put("sub_category_name", "Fitbit Smart Watch");
        map6.put("sub_category_id", "2");
        map6.put("product_name", "Fitbit Versa Health and Fitness Smartwatch");
        map6.put("product_id", "1");
        map6.put("category_id", "3");
        map6.put("category_name", "Smart Watches");
        map6.put("brandName", "Fitbit");
        map6.put("bestPrice", "16415");
        map6.put("onOffer", "yes");
        map6.put("ratingStars", "3.9");
        map6.put("returnAvailable", "no");
        map6.put("short_desc", "4+ day battery life\n" +
                "Store and play 300+ songs\n" +
                "On-screen coaching\n" +
                "Continuous heart rate\n" +
                "Apps, clock faces and notifications\n");
        map6.put("long_desc", "");
        map6.put("sellers", "2 more sellers(₹5500 and above)");
        map6.put("distributor_name", "Magnum Mobile Solutions");
        map6.put("seller_ratings", "(12000 seller ratings)");
        map6.put("rating_seller", "4.6");
        map6.put("minimum_quantity", "10");
        map6.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/71AdCLtV-RL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71vpC2hgQiL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71TAdwaT85L._SL1500_.jpg");
        temp.add(map6);

        HashMap<String, String> map7 = new HashMap<>();

        map7.put("image", "https://images-na.ssl-images-amazon.com/images/I/81cp0NTn-EL._SL1500_.jpg");
        map7.put("sub_category_name", "Fitbit Smart Watch");
        map7.put("sub_category_id", "2");
        map7.put("product_name", "Fitbit Charge 2 Wireless Activity Tracker and Sleep Wristband");
        map7.put("product_id", "1");
        map7.put("category_id", "3");
        map7.put("category_name", "Smart Watches");
        map7.put("brandName", "Fitbit");
        map7.put("bestPrice", "9990");
        map7.put("onOffer", "yes");
        map7.put("ratingStars", "4.1");
        map7.put("returnAvailable", "no");
        map7.put("short_desc", "Pure pulse continuous, automatic wrist-based heart rate tracking to better measure calorie burn all day\n" +
                "Maximize your workouts using simplified heart rate zones (Fat burn, cardio and peak)\n" +
                "See call, text and calendar notifications on the OLED display\n");
        map7.put("long_desc", "");
        map7.put("sellers", "2 more sellers(₹5500 and above)");
        map7.put("distributor_name", "Magnum Mobile Solutions");
        map7.put("seller_ratings", "(12000 seller ratings)");
        map7.put("rating_seller", "4.6");
        map7.put("minimum_quantity", "10");
        map7.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/71KlKyusG1L._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71pOZV3QrVL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61TGGNpYnTL._SL1299_.jpg");
        temp.add(map7);

        HashMap<String, String> map8 = new HashMap<>();

        map8.put("image", "https://images-na.ssl-images-amazon.com/images/I/61IM1qjdoEL._SL1500_.jpg");
        map8.put("sub_category_name", "Iphone");
        map8.put("sub_category_id", "2");
        map8.put("product_name", "Apple IphoneX");
        map8.put("product_id", "1");
        map8.put("category_id", "3");
        map8.put("category_name", "Mobiles");
        map8.put("brandName", "Apple");
        map8.put("bestPrice", "74999");
        map8.put("onOffer", "yes");
        map8.put("ratingStars", "4.3");
        map8.put("returnAvailable", "no");
        map8.put("short_desc", "5.8-inch Super Retina display (OLED) with HDR\n" +
                "IP67 water and dust resistant (maximum depth of 1 meter up to 30 minutes)\n" +
                "12MP dual cameras with dual OIS and 7MP TrueDepth front camera—Portrait mode and Portrait Lighting\n" +
                "Face ID for secure authentication\n");
        map8.put("long_desc", "");
        map8.put("sellers", "2 more sellers(₹5500 and above)");
        map8.put("distributor_name", "Magnum Mobile Solutions");
        map8.put("seller_ratings", "(12000 seller ratings)");
        map8.put("rating_seller", "4.6");
        map8.put("minimum_quantity", "10");
        map8.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/61wbbsxq49L._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/51gxDmtfajL._SL1500_.jpg");
        // Index 7. Its category_name matches that of index 1, which matters to any screen that
        // groups entries by that text.
        temp.add(map8);

        HashMap<String, String> map9 = new HashMap<>();

        map9.put("image", "https://images-na.ssl-images-amazon.com/images/I/7129mZZlfSL._SL1500_.jpg");
        map9.put("sub_category_name", "Iphone");
        map9.put("sub_category_id", "2");
        map9.put("product_name", "Apple IphoneXR");
        map9.put("product_id", "1");
        map9.put("category_id", "3");
        map9.put("category_name", "Mobiles");
        map9.put("brandName", "Apple");
        map9.put("bestPrice", "74999");
        map9.put("onOffer", "yes");
        map9.put("ratingStars", "4.3");
        map9.put("returnAvailable", "no");
        map9.put("short_desc", "6.1-inch Liquid Retina display (LCD)\n" +
                "IP67 water and dust resistant (maximum depth of 1 meter up to 30 minutes)\n" +
                "12MP camera with OIS and 7MP TrueDepth front camera—Portrait mode, Portrait Lighting, Depth Control, and Smart HDR\n" +
                "Face ID for secure authentication\n" +
                "A12 Bionic with next-generation Neural Engine\n" +
                "Wireless charging—works with Qi chargers\n");
        map9.put("long_desc", "");
        map9.put("sellers", "2 more sellers(₹5500 and above)");
        map9.put("distributor_name", "Magnum Mobile Solutions");
        map9.put("seller_ratings", "(12000 seller ratings)");
        map9.put("rating_seller", "4.6");
        map9.put("minimum_quantity", "10");
        map9.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/51yfGG1qPTL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61pyVLI5k8L._SL1500_.jpg");
        temp.add(map9);

        HashMap<String, String> map10 = new HashMap<>();

        map10.put("image", "https://images-na.ssl-images-amazon.com/images/I/81DUYek79KL._SL1500_.jpg");
        map10.put("sub_category_name", "Ipad");
        map10.put("sub_category_id", "2");
        map10.put("product_name", "Apple Ipad");
        map10.put("product_id", "1");
        map10.put("category_id", "3");
        map10.put("category_name", "Ipad");
        map10.put("brandName", "Apple");
        map10.put("bestPrice", "25999");
        map10.put("onOffer", "yes");
        map10.put("ratingStars", "4.1");
        map10.put("returnAvailable", "no");
        map10.put("short_desc", "Single battery charge lasts weeks, not hours\n" +
                "Holds thousands of books. Choose from new releases and bestsellers, including the largest digital selection of bestsellers in Hindi, Tamil, Marathi, Gujarati, and Malayalam.\n" +
                "This device does not come with a built-in light. Looking for a light? Try Kindle Paperwhite.");
        map10.put("long_desc", "");
        map10.put("sellers", "2 more sellers(₹5500 and above)");
        map10.put("distributor_name", "Magnum Mobile Solutions");
        map10.put("seller_ratings", "(12000 seller ratings)");
        map10.put("rating_seller", "4.6");
        map10.put("minimum_quantity", "10");
        map10.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/81%2Bru-E0vnL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71M0NqXtjsL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/613DzJ5ZxRL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/719I%2B7ew2TL._SL1500_.jpg");
        temp.add(map10);

        HashMap<String, String> map11 = new HashMap<>();

        map11.put("image", "https://images-na.ssl-images-amazon.com/images/I/816FcSdMCML._SL1500_.jpg");
        map11.put("sub_category_name", "Apple Watch");
        map11.put("sub_category_id", "2");
        map11.put("product_name", "Apple Watch Series 3");
        map11.put("product_id", "1");
        map11.put("category_id", "3");
        map11.put("category_name", "Smart Watches");
        map11.put("brandName", "Apple");
        map11.put("bestPrice", "30900");
        map11.put("onOffer", "yes");
        map11.put("ratingStars", "4.1");
        map11.put("returnAvailable", "no");
        map11.put("short_desc", "GPS\n" +
                "Optical heart sensor\n" +
                "Digital Crown\n" +
                "S3 with dual-core processor\n" +
                "Accelerometer and gyroscope\n" +
                "Swimproof\n" +
                "watchOS 5\n");
        map11.put("long_desc", "");
        map11.put("sellers", "2 more sellers(₹5500 and above)");
        map11.put("distributor_name", "Magnum Mobile Solutions");
        map11.put("seller_ratings", "(12000 seller ratings)");
        map11.put("rating_seller", "4.6");
        map11.put("minimum_quantity", "10");
        map11.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/81vB%2BofdsFL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/81rzv4qZxOL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71tK4Xie1CL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/611sKOgtD6L._SL1500_.jpg");
        // Index 10; its more_images holds four URLs.
        temp.add(map11);

        HashMap<String, String> map12 = new HashMap<>();

        map12.put("image", "https://images-na.ssl-images-amazon.com/images/I/61xa4w2S7aL._SL1500_.jpg");
        map12.put("sub_category_name", "Apple Watch");
        map12.put("sub_category_id", "2");
        map12.put("product_name", "Apple Watch Series 4");
        map12.put("product_id", "1");
        map12.put("category_id", "3");
        map12.put("category_name", "Smart Watches");
        map12.put("brandName", "Apple");
        map12.put("bestPrice", "43900");
        map12.put("onOffer", "yes");
        map12.put("ratingStars", "4.1");
        map12.put("returnAvailable", "no");
        map12.put("short_desc", "GPS\n" +
                "Over 30% larger display\n" +
                "Electrical and optical heart sensors\n" +
                "Digital Crown with haptic feedback\n" +
                "50% louder speaker\n" +
                "S4 SiP with faster 64-bit dual-core processor\n");
        map12.put("long_desc", "");
        map12.put("sellers", "2 more sellers(₹5500 and above)");
        map12.put("distributor_name", "Magnum Mobile Solutions");
        map12.put("seller_ratings", "(12000 seller ratings)");
        map12.put("rating_seller", "4.6");
        map12.put("minimum_quantity", "10");
        // A single URL with no comma. Splitting this string on commas yields a one-element list,
        // not an empty one.
        map12.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/619%2BNwWwrZL._SL1390_.jpg");
        temp.add(map12);

        HashMap<String, String> map13 = new HashMap<>();

        map13.put("image", "https://images-na.ssl-images-amazon.com/images/I/61s%2B5Mi07AL._SL1032_.jpg");
        map13.put("sub_category_name", "MacBook");
        map13.put("sub_category_id", "2");
        map13.put("product_name", "Apple MacBook Air");
        map13.put("product_id", "1");
        map13.put("category_id", "3");
        map13.put("category_name", "Laptops");
        map13.put("brandName", "Apple");
        map13.put("bestPrice", "70990");
        map13.put("onOffer", "yes");
        map13.put("ratingStars", "4.1");
        map13.put("returnAvailable", "no");
        map13.put("short_desc", "1.8GHz Intel Core i5 processor\n" +
                "8GB LPDDR3 RAM, 128GB Solid State hard drive\n" +
                "13.3-inch screen, Intel HD Graphics 6000\n" +
                "MacOS Sierra operating system\n" +
                "1.35kg laptop\n");
        map13.put("long_desc", "");
        map13.put("sellers", "2 more sellers(₹5500 and above)");
        map13.put("distributor_name", "Magnum Mobile Solutions");
        map13.put("seller_ratings", "(12000 seller ratings)");
        map13.put("rating_seller", "4.6");
        map13.put("minimum_quantity", "10");
        map13.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/514WwCCMiUL._SL1050_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/41TirWsMYGL._SL1050_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/51J-J-YusGL._SL1050_.jpg");
        temp.add(map13);

        HashMap<String, String> map14 = new HashMap<>();

        map14.put("image", "https://images-na.ssl-images-amazon.com/images/I/71Achs8DoDL._SL1500_.jpg");
        map14.put("sub_category_name", "LG Q6");
        map14.put("sub_category_id", "2");
        map14.put("product_name", "LG Q6");
        map14.put("product_id", "1");
        map14.put("category_id", "3");
        map14.put("category_name", "Mobiles");
        map14.put("brandName", "LG");
        map14.put("bestPrice", "8033");
        map14.put("onOffer", "yes");
        map14.put("ratingStars", "4.1");
        map14.put("returnAvailable", "no");
        map14.put("short_desc", "Camera: 13 MP Rear camera | 5 MP front camera with wide angle selfie\n" +
                "Display: 13.97 centimeters (5.5-inch) Full HD+ capacitive touchscreen display with 1080x2160 pixels, 442 ppi pixel density and 16M color support | Corning Gorilla Glass 3\n" +
                "Memory, Storage & SIM: 3GB RAM | 32GB storage expandable up to 2TB | Dual nano SIM with dual standby (4G+4G)\n" +
                "Operating System and Processor: Android v7.1 Nougat operating system with 1.4GHz Qualcomm Snapdragon 435 octa core processor\n");
        map14.put("long_desc", "");
        map14.put("sellers", "2 more sellers(₹5500 and above)");
        map14.put("distributor_name", "Magnum Mobile Solutions");
        map14.put("seller_ratings", "(12000 seller ratings)");
        map14.put("rating_seller", "4.6");
        map14.put("minimum_quantity", "10");
        map14.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/61bDeoyazyL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71yql8q-HzL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61ItLAYHphL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61rSVoWC-tL._SL1176_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61DMfDh-TpL._SL1069_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/41Az9AcN2-L._SL1100_.jpg");

        // Index 13; its more_images holds six URLs, the most of any entry, tied with index 15.
        temp.add(map14);

        HashMap<String, String> map15 = new HashMap<>();

        map15.put("image", "https://images-na.ssl-images-amazon.com/images/I/41OuUo7oMOL._SL1100_.jpg");
        map15.put("sub_category_name", "LG K9");
        map15.put("sub_category_id", "2");
        map15.put("product_name", "LG K9 4G LTE");
        map15.put("product_id", "1");
        map15.put("category_id", "3");
        map15.put("category_name", "Mobiles");
        map15.put("brandName", "LG");
        map15.put("bestPrice", "5800");
        map15.put("onOffer", "yes");
        map15.put("ratingStars", "4.1");
        map15.put("returnAvailable", "no");
        map15.put("short_desc", "Camera: 8 MP Rear camera with Quick sharing functionality, Auto shot, Gesture shot, Gesture interval shot | 5 MP front camera\n" +
                "Display: 12.7 centimeters (5-inch) HD IPS capacitive touchscreen display with 720x1280 pixels, 294 ppi pixel density and 16M color support\n" +
                "Memory, Storage & SIM: 2GB RAM | 16GB storage expandable up to 32GB | Dual SIM with dual standby (4G+3G)\n");
        map15.put("long_desc", "");
        map15.put("sellers", "2 more sellers(₹5500 and above)");
        map15.put("distributor_name", "Magnum Mobile Solutions");
        map15.put("seller_ratings", "(12000 seller ratings)");
        map15.put("rating_seller", "4.6");
        map15.put("minimum_quantity", "10");
        map15.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/41Az9AcN2-L._SL1100_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/41QcFN6SShL._SL1100_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/51zIyXNgegL._SL1500_.jpg");
        temp.add(map15);

        HashMap<String, String> map16 = new HashMap<>();

        map16.put("image", "https://images-na.ssl-images-amazon.com/images/I/71kAErKpYaL._SL1500_.jpg");
        map16.put("sub_category_name", "LG OK45");
        map16.put("sub_category_id", "2");
        map16.put("product_name", "LG OK45 All in One Mini System");
        map16.put("product_id", "1");
        map16.put("category_id", "3");
        map16.put("category_name", "Speakers");
        map16.put("brandName", "LG");
        map16.put("bestPrice", "14390");
        map16.put("onOffer", "yes");
        map16.put("ratingStars", "4.1");
        map16.put("returnAvailable", "no");
        map16.put("short_desc", "Power Output (RMS): 220 W\n" +
                "Bass Blast+ - Enhanced bass effect specially tuned for India sound.\n" +
                "Karaoke Recording - Easy to record and share your Song with friends and family .\n" +
                "Voice Effects and Filters - Take control of your voice with upto 18 voice makeover, even when you sing.\n" +
                "with effects ike Bass , Soprano, Helium , Robot, Duet Man & Deut Woman\n");
        map16.put("long_desc", "");
        map16.put("sellers", "2 more sellers(₹5500 and above)");
        map16.put("distributor_name", "Magnum Mobile Solutions");
        map16.put("seller_ratings", "(12000 seller ratings)");
        map16.put("rating_seller", "4.6");
        map16.put("minimum_quantity", "10");
        map16.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/714645mBPRL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/7154Hvdlu9L._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71xGGfiJthL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71l8gToPxKL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/611QLjQgo2L._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61qN8eteirL._SL1500_.jpg");
        // Index 15, the other entry whose more_images carries six URLs.
        temp.add(map16);

        HashMap<String, String> map17 = new HashMap<>();

        map17.put("image", "https://images-na.ssl-images-amazon.com/images/I/31UgCWnawdL.jpg");
        map17.put("sub_category_name", "LG Bluetooth Speakers");
        map17.put("sub_category_id", "2");
        map17.put("product_name", "LG LH62B 2.1 Bluetooth Speakers");
        map17.put("product_id", "1");
        map17.put("category_id", "3");
        map17.put("category_name", "Speakers");
        map17.put("brandName", "LG");
        map17.put("bestPrice", "4499");
        map17.put("onOffer", "yes");
        map17.put("ratingStars", "4.1");
        map17.put("returnAvailable", "no");
        map17.put("short_desc", "Usb playback, just plug a usb memory stick loaded with music- mp3 into your lg boom blastic speakers and enjoy your music with stunning audio clarity\n" +
                "Portable in, connect to your pc / laptop / tablet / game console / mobile phone / with lg multimedia speakers via rca input to enjoy sound effect, you can enjoy the content with deep bass effect\n" +
                "Display, for customer convenience display gives all information - function / volume / frequency of fm station and other vital information\n");
        map17.put("long_desc", "");
        map17.put("sellers", "2 more sellers(₹5500 and above)");
        map17.put("distributor_name", "Magnum Mobile Solutions");
        map17.put("seller_ratings", "(12000 seller ratings)");
        map17.put("rating_seller", "4.6");
        map17.put("minimum_quantity", "10");
        map17.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/41p2P4aQG3L.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/31r7WZuvXKL.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/31V9Otb6M6L.jpg");
        // Index 16.
        temp.add(map17);

        HashMap<String, String> map18 = new HashMap<>();

        map18.put("image", "https://images-na.ssl-images-amazon.com/images/I/71aGCcK5jML._SL1500_.jpg");
        map18.put("sub_category_name", "LG Bluetooth Speaker");
        map18.put("sub_category_id", "2");
        map18.put("product_name", "LG XBoom GO PK5 IPX5 Water Resistant Portable Bluetooth Speaker");
        map18.put("product_id", "1");
        map18.put("category_id", "3");
        map18.put("category_name", "Speakers");
        map18.put("brandName", "LG");
        map18.put("bestPrice", "9998");
        map18.put("onOffer", "yes");
        map18.put("ratingStars", "4.1");
        map18.put("returnAvailable", "yes");
        // The escaped quotes keep literal double-quote characters inside the description text.
        map18.put("short_desc", "Meridian Audio - Technology from meridian Audio combines advanced signal processing and hardware design to provide \"Clear Vocal \" and \"Enhanced Bass\"\n" +
                "Voice Command - Conveniently control your speaker with your voice Just press a button and activate your phone's voice assistant to play music or ask questions\n" +
                "AptX HD Audio - “High-definition Bluetooth”: stream music in 24-bit quality that’s closer to Premium high-resolution Audio\n" +
                "Bluetooth portable - For even greater versatility, This LG portable speaker is Bluetooth-enabled with its own built-in rechargeable battery, allowing it to be enjoyed just about anywhere\n");
        map18.put("long_desc", "");
        map18.put("sellers", "2 more sellers(₹5500 and above)");
        map18.put("distributor_name", "Magnum Mobile Solutions");
        map18.put("seller_ratings", "(12000 seller ratings)");
        map18.put("rating_seller", "4.6");
        map18.put("minimum_quantity", "10");
        map18.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/712Ddfy%2BmkL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/81oBkomVhxL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61phx0SYbSL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71sHewOHtLL._SL1000_.jpg");
        temp.add(map18);

        HashMap<String, String> map19 = new HashMap<>();

        map19.put("image", "https://images-na.ssl-images-amazon.com/images/I/81z1SoYOfCL._SL1500_.jpg");
        map19.put("sub_category_name", "Polaroid Camera");
        map19.put("sub_category_id", "2");
        map19.put("product_name", "Polaroid Snap POLSP01W 10 MP Instant Digital Camera");
        map19.put("product_id", "1");
        map19.put("category_id", "3");
        map19.put("category_name", "Cameras");
        map19.put("brandName", "Polaroid");
        map19.put("bestPrice", "11299");
        map19.put("onOffer", "no");
        map19.put("ratingStars", "4.1");
        map19.put("returnAvailable", "yes");
        map19.put("short_desc", "Striking Minimalist Design is Reminiscent of all Classic Polaroid Instant Cameras\n" +
                "Compact Size Slips Neatly Into Your Shirt Pocket\n" +
                "Price is Equally Wallet-Friendly\n" +
                "10-Megapixel Sensor Captures Brilliant Images;Integrated ZINK Instant Printer Produces Full-Color 2x3\" Prints in Under 1 Minute (Available Separately)\n" +
                "Micro SD Slot Holds 32GB (Max);Adhesive Back Makes for Easy Posting; Digital Copy is Saved for PC/Social Media\n");
        map19.put("long_desc", "");
        map19.put("sellers", "2 more sellers(₹5500 and above)");
        map19.put("distributor_name", "Magnum Mobile Solutions");
        map19.put("seller_ratings", "(12000 seller ratings)");
        map19.put("rating_seller", "4.6");
        map19.put("minimum_quantity", "10");
        map19.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/71huB1Ns0ZL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/7143BzQSa2L._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/51VCLv8nH2L._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/81Ac%2B62LSML._SL1500_.jpg");
        temp.add(map19);

        HashMap<String, String> map20 = new HashMap<>();

        map20.put("image", "https://images-na.ssl-images-amazon.com/images/I/81KZmGcsKSL._SL1500_.jpg");
        map20.put("sub_category_name", "Polaroid Mobile Printer");
        map20.put("sub_category_id", "2");
        map20.put("product_name", "Polaroid ZIP Mobile Printer");
        map20.put("product_id", "1");
        map20.put("category_id", "3");
        map20.put("category_name", "Mobile Printers");
        map20.put("brandName", "Polaroid");
        map20.put("bestPrice", "11874");
        map20.put("onOffer", "yes");
        map20.put("ratingStars", "4.1");
        map20.put("returnAvailable", "yes");
        map20.put("short_desc", "Works With PREMIUM Zink zero papers - ZINK Paper Means No Ink. No Hassles\n" +
                "2x3 inches Photos Are Full-Color and Smudge-Proof, and Feature Peel-Back, Sticky Paper\n" +
                "Download Polaroid ZIP App for iOS and Android\n" +
                "Measures a Compact 2.9 Inches x 4.7 Inches x 0.9 Inches\n" +
                "Weighs Just 6.6 Ounces\n");
        map20.put("long_desc", "");
        map20.put("sellers", "2 more sellers(₹5500 and above)");
        map20.put("distributor_name", "Magnum Mobile Solutions");
        map20.put("seller_ratings", "(12000 seller ratings)");
        map20.put("rating_seller", "4.6");
        map20.put("minimum_quantity", "10");
        map20.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/71y4R7z0WhL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/81iQimtGCiL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61g8tIlTwML._SL1229_.jpg");
        // Index 19.
        temp.add(map20);

        HashMap<String, String> map21 = new HashMap<>();

        map21.put("image", "https://images-na.ssl-images-amazon.com/images/I/61QoZCzMx3L._SL1000_.jpg");
        map21.put("sub_category_name", "Echo");
        map21.put("sub_category_id", "2");
        map21.put("product_name", "Amazon Echo (Black)");
        map21.put("product_id", "1");
        map21.put("category_id", "3");
        map21.put("category_name", "AUCC");
        map21.put("brandName", "Amazon");
        map21.put("bestPrice", "9999");
        map21.put("onOffer", "yes");
        map21.put("ratingStars", "3.9");
        map21.put("returnAvailable", "no");
        map21.put("short_desc", "Amazon Echo is a hands-free smart speaker that you control using your voice. It connects to Alexa – a cloud based voice service to play music, make calls, check weather and news, set alarms, control smart home devices, and much more.\n" +
                "Echo has powerful speakers that fill the room with immersive 360° omnidirectional audio, and deliver crisp vocals and dynamic bass response.");
        map21.put("long_desc", "");
        map21.put("sellers", "2 more sellers(₹5500 and above)");
        map21.put("distributor_name", "Magnum Mobile Solutions");
        map21.put("seller_ratings", "(12000 seller ratings)");
        map21.put("rating_seller", "4.6");
        map21.put("minimum_quantity", "10");
        map21.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/71dK5nbXP3L._SL1000_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61eIoarXhsL._SL1000_.jpg");
        // Index 20.
        temp.add(map21);

        HashMap<String, String> map22 = new HashMap<>();

        map22.put("image", "https://images-na.ssl-images-amazon.com/images/I/51VQNUV%2BZyL._SL1000_.jpg");
        map22.put("sub_category_name", "Echo");
        map22.put("sub_category_id", "2");
        map22.put("product_name", "Amazon Echo Plus (Black)");
        map22.put("product_id", "1");
        map22.put("category_id", "3");
        map22.put("category_name", "AUCC");
        map22.put("brandName", "Amazon");
        map22.put("bestPrice", "14999");
        map22.put("onOffer", "yes");
        map22.put("ratingStars", "4.9");
        map22.put("returnAvailable", "no");
        map22.put("short_desc", "Echo Plus is a hands-free smart speaker that you control using your voice. It connects to Alexa – a cloud based voice service to play music, make calls, check weather and news, set alarms, control smart home devices, and much more.\n" +
                "Echo Plus has built-in smart hub using which you can setup compatible Zigbee enabled smart home devices directly. Just ask Alexa to discover your devices. You can control compatible lights and plugs from Philips, Syska, TP-Link and Oakter, using just your voice.");
        map22.put("long_desc","");
        map22.put("sellers", "2 more sellers(₹5500 and above)");
        map22.put("distributor_name", "Magnum Mobile Solutions");
        map22.put("seller_ratings", "(12000 seller ratings)");
        map22.put("rating_seller", "4.6");
        map22.put("minimum_quantity", "10");
        map22.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/61ndPhrvtsL._SL1000_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/614Cf%2BySYPL._SL1000_.jpg");
        temp.add(map22);

        HashMap<String, String> map23 = new HashMap<>();

        map23.put("image", "https://images-na.ssl-images-amazon.com/images/I/61lVYc7V64L._SL1000_.jpg");
        map23.put("sub_category_name", "Echo");
        map23.put("sub_category_id", "2");
        map23.put("product_name", "Amazon Echo (Grey)");
        map23.put("product_id", "1");
        map23.put("category_id", "3");
        map23.put("category_name", "AUCC");
        map23.put("brandName", "Amazon");
        map23.put("bestPrice", "9999");
        map23.put("onOffer", "yes");
        map23.put("ratingStars", "4.9");
        map23.put("returnAvailable", "no");
        map23.put("short_desc", "Amazon Echo is a hands-free smart speaker that you control using your voice. It connects to Alexa – a cloud based voice service to play music, make calls, check weather and news, set alarms, control smart home devices, and much more.\n" +
                "Echo has powerful speakers that fill the room with immersive 360° omnidirectional audio, and deliver crisp vocals and dynamic bass response.");
        map23.put("long_desc", "");
        map23.put("sellers", "2 more sellers(₹5500 and above)");
        map23.put("distributor_name", "Magnum Mobile Solutions");
        map23.put("seller_ratings", "(12000 seller ratings)");
        map23.put("rating_seller", "4.6");
        map23.put("minimum_quantity", "10");
        map23.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/710Ql1yyqkL._SL1000_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/615k8tRScqL._SL1000_.jpg");
        temp.add(map23);

        HashMap<String, String> map24 = new HashMap<>();

        map24.put("image", "https://images-na.ssl-images-amazon.com/images/I/61JYgCeUjXL._SL1100_.jpg");
        map24.put("sub_category_name", "Echo");
        map24.put("sub_category_id", "2");
        map24.put("product_name", "Amazon Echo Dot (Black)");
        map24.put("product_id", "1");
        map24.put("category_id", "3");
        map24.put("category_name", "AUCC");
        map24.put("brandName", "Amazon");
        map24.put("bestPrice", "4499");
        map24.put("onOffer", "yes");
        map24.put("ratingStars", "4.9");
        map24.put("returnAvailable", "no");
        map24.put("short_desc", "Echo Dot is our most popular voice-controlled speaker, now with an improved sound and a new design.\n"+
                "Echo Dot connects to Alexa, a cloud-based voice service, to play music, answer questions, read the news, check the weather, set alarms, control compatible smart home devices, and more.\n"+
                "Stream music from Amazon Prime Music, Saavn, and TuneIn – just ask for a song, artist, or genre. Fill your whole home with music with multiple Echo devices across different rooms.");
        map24.put("long_desc", "");
        map24.put("sellers", "2 more sellers(₹5500 and above)");
        map24.put("distributor_name", "Magnum Mobile Solutions");
        map24.put("seller_ratings", "(12000 seller ratings)");
        map24.put("rating_seller", "4.6");
        map24.put("minimum_quantity", "10");
        map24.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/61Ysw9EY7PL._SL1100_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61gh7CiXk%2BL._SL1100_.jpg");
        // Index 23; its image URL is also used by index 27.
        temp.add(map24);

        HashMap<String, String> map25 = new HashMap<>();

        map25.put("image", "https://images-na.ssl-images-amazon.com/images/I/61UnzwX%2B4NL._SL1000_.jpg");
        map25.put("sub_category_name", "Echo");
        map25.put("sub_category_id", "2");
        map25.put("product_name", "Amazon Echo (White)");
        map25.put("product_id", "1");
        map25.put("category_id", "3");
        map25.put("category_name", "AUCC");
        map25.put("brandName", "Amazon");
        map25.put("bestPrice", "9999");
        map25.put("onOffer", "yes");
        map25.put("ratingStars", "4.9");
        map25.put("returnAvailable", "no");
        map25.put("short_desc", "Amazon Echo is a hands-free smart speaker that you control using your voice. It connects to Alexa – a cloud based voice service to play music, make calls, check weather and news, set alarms, control smart home devices, and much more.\n"+
                "Echo has powerful speakers that fill the room with immersive 360° omnidirectional audio, and deliver crisp vocals and dynamic bass response.");
        map25.put("long_desc", "");
        map25.put("sellers", "2 more sellers(₹5500 and above)");
        map25.put("distributor_name", "Magnum Mobile Solutions");
        map25.put("seller_ratings", "(12000 seller ratings)");
        map25.put("rating_seller", "4.6");
        map25.put("minimum_quantity", "10");
        map25.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/715uia0vZYL._SL1000_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/610ZqRspQHL._SL1000_.jpg");
        temp.add(map25);

        HashMap<String, String> map26 = new HashMap<>();

        map26.put("image", "https://images-na.ssl-images-amazon.com/images/I/61fAoBkYQ1L._SL1100_.jpg");
        map26.put("sub_category_name", "Echo");
        map26.put("sub_category_id", "2");
        map26.put("product_name", "Amazon Echo Dot (White)");
        map26.put("product_id", "1");
        map26.put("category_id", "3");
        map26.put("category_name", "AUCC");
        map26.put("brandName", "Amazon");
        map26.put("bestPrice", "4499");
        map26.put("onOffer", "yes");
        map26.put("ratingStars", "4.9");
        map26.put("returnAvailable", "no");
        map26.put("short_desc", "Echo Dot is our most popular voice-controlled speaker, now with an improved sound and a new design.\n"+
                "Echo Dot connects to Alexa, a cloud-based voice service, to play music, answer questions, read the news, check the weather, set alarms, control compatible smart home devices, and more.");
        map26.put("long_desc", "");
        map26.put("sellers", "2 more sellers(₹5500 and above)");
        map26.put("distributor_name", "Magnum Mobile Solutions");
        map26.put("seller_ratings", "(12000 seller ratings)");
        map26.put("rating_seller", "4.6");
        map26.put("minimum_quantity", "10");
        map26.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/615imFPjyAL._SL1100_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/614AaI3ukbL._SL1100_.jpg");
        temp.add(map26);

        HashMap<String, String> map27 = new HashMap<>();

        map27.put("image", "https://images-na.ssl-images-amazon.com/images/I/51sk3U3LumL._SL1000_.jpg");
        map27.put("sub_category_name", "Echo");
        map27.put("sub_category_id", "2");
        map27.put("product_name", "Amazon Echo Spot-White");
        map27.put("product_id", "1");
        map27.put("category_id", "3");
        map27.put("category_name", "AUCC");
        map27.put("brandName", "Amazon");
        map27.put("bestPrice", "12999");
        map27.put("onOffer", "yes");
        map27.put("ratingStars", "4.9");
        map27.put("returnAvailable", "no");
        map27.put("short_desc", "Echo Spot is designed to fit anywhere in your home. The compact size and viewing angle of the screen make Echo Spot ideal for use on a bedside table or a desk.\n"+
                "Control Echo Spot using just your voice. It connects to Alexa - a cloud-based voice service that is always getting smarter.\n"+
                "Dim the bedroom lights, wake up to music of your choice, catch up on news bulletins & horoscope, and turn on the geyser without getting up from bed. All hands-free – just ask Alexa. Note: needs compatible smart lights and plugs.");
        map27.put("long_desc", "");
        map27.put("sellers", "2 more sellers(₹5500 and above)");
        map27.put("distributor_name", "Magnum Mobile Solutions");
        map27.put("seller_ratings", "(12000 seller ratings)");
        map27.put("rating_seller", "4.6");
        map27.put("minimum_quantity", "10");
        map27.put("more_images", "https://images-na.ssl-images-amazon.com/images/G/31/img17/AmazonDevices/Neel/rook/DP/setup_image._CB497595958_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/617iyxINhHL._SL1000_.jpg");
        temp.add(map27);

        HashMap<String, String> map28 = new HashMap<>();

        // Same image URL as index 23.
        map28.put("image", "https://images-na.ssl-images-amazon.com/images/I/61JYgCeUjXL._SL1100_.jpg");
        map28.put("sub_category_name", "Echo");
        map28.put("sub_category_id", "2");
        map28.put("product_name", "All-new Echo Dot (3rd Gen) - Smart speaker with Alexa-Black");
        map28.put("product_id", "1");
        map28.put("category_id", "3");
        map28.put("category_name", "AUCC");
        map28.put("brandName", "Amazon");
        map28.put("bestPrice", "4499");
        map28.put("onOffer", "yes");
        map28.put("ratingStars", "4.9");
        map28.put("returnAvailable", "no");
        map28.put("short_desc", "Echo Dot is our most popular voice-controlled speaker, now with an improved sound and a new design.\n"+
                "Echo Dot connects to Alexa, a cloud-based voice service, to play music, answer questions, read the news, check the weather, set alarms, control compatible smart home devices, and more.\n"+
                "Stream music from Amazon Prime Music, Saavn, and TuneIn – just ask for a song, artist, or genre. Fill your whole home with music with multiple Echo devices across different rooms.");
        map28.put("long_desc", "");
        map28.put("sellers", "2 more sellers(₹5500 and above)");
        map28.put("distributor_name", "Magnum Mobile Solutions");
        map28.put("seller_ratings", "(12000 seller ratings)");
        map28.put("rating_seller", "4.6");
        map28.put("minimum_quantity", "10");
        map28.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/610SUKSkXLL._SL1100_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61Ysw9EY7PL._SL1100_.jpg");
        // Index 27.
        temp.add(map28);

        HashMap<String, String> map29 = new HashMap<>();

        map29.put("image", "https://images-na.ssl-images-amazon.com/images/I/61RyEv5mnNL._SL1100_.jpg");
        map29.put("sub_category_name", "Echo");
        map29.put("sub_category_id", "2");
        map29.put("product_name", "All-new Echo Dot (3rd Gen) - Smart speaker with Alexa-Gray");
        map29.put("product_id", "1");
        map29.put("category_id", "3");
        map29.put("category_name", "AUCC");
        map29.put("brandName", "Amazon");
        map29.put("bestPrice", "4499");
        map29.put("onOffer", "yes");
        map29.put("ratingStars", "4.9");
        map29.put("returnAvailable", "no");
        map29.put("short_desc", "Echo Dot is our most popular voice-controlled speaker, now with an improved sound and a new design.\n"+
                "Echo Dot connects to Alexa, a cloud-based voice service, to play music, answer questions, read the news, check the weather, set alarms, control compatible smart home devices, and more.\n"+
                "Stream music from Amazon Prime Music, Saavn, and TuneIn – just ask for a song, artist, or genre. Fill your whole home with music with multiple Echo devices across different rooms.");
        map29.put("long_desc", "");
        map29.put("sellers", "2 more sellers(₹5500 and above)");
        map29.put("distributor_name", "Magnum Mobile Solutions");
        map29.put("seller_ratings", "(12000 seller ratings)");
        map29.put("rating_seller", "4.6");
        map29.put("minimum_quantity", "10");
        map29.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/61uYYVfP11L._SL1100_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61sKGSlVRZL._SL1100_.jpg");
        temp.add(map29);

        HashMap<String, String> map30 = new HashMap<>();

        map30.put("image", "https://images-na.ssl-images-amazon.com/images/I/7128HRanJgL._SL1100_.jpg");
        map30.put("sub_category_name", "Echo");
        map30.put("sub_category_id", "2");
        map30.put("product_name", "All-new Echo Plus (2nd gen)- Premium sound with built-in smart home hub -Black");
        map30.put("product_id", "1");
        map30.put("category_id", "3");
        map30.put("category_name", "AUCC");
        map30.put("brandName", "Amazon");
        map30.put("bestPrice", "4499");
        map30.put("onOffer", "yes");
        map30.put("ratingStars", "4.9");
        map30.put("returnAvailable", "no");
        map30.put("short_desc", "Echo Plus has a new design and an improved sound. It comes with a built-in hub to easily setup and control your compatible smart home devices.\n"+
                "New premium speakers powered by Dolby, play 360° audio with crisp vocals and dynamic bass response.\n"+
                "Echo Plus connects to Alexa, a cloud-based voice service, to play music, answer questions, read the news, check the weather, set alarms, control compatible smart home devices, and more.");
        map30.put("long_desc", "");
        map30.put("sellers", "2 more sellers(₹5500 and above)");
        map30.put("distributor_name", "Magnum Mobile Solutions");
        map30.put("seller_ratings", "(12000 seller ratings)");
        map30.put("rating_seller", "4.6");
        map30.put("minimum_quantity", "10");
        map30.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/71eXcWpEMJL._SL1100_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61%2BC8oL457L._SL1100_.jpg");
        temp.add(map30);

        HashMap<String, String> map31 = new HashMap<>();

        map31.put("image", "https://images-na.ssl-images-amazon.com/images/I/71xaI%2Bn5CSL._SL1100_.jpg");
        map31.put("sub_category_name", "Echo");
        map31.put("sub_category_id", "2");
        map31.put("product_name", "All-new Echo Plus (2nd gen)-Premium sound with built-in smart home hub -Grey");
        map31.put("product_id", "1");
        map31.put("category_id", "3");
        map31.put("category_name", "AUCC");
        map31.put("brandName", "Amazon");
        map31.put("bestPrice", "14999");
        map31.put("onOffer", "yes");
        map31.put("ratingStars", "4.9");
        map31.put("returnAvailable", "no");
        map31.put("short_desc", "Echo Plus has a new design and an improved sound. It comes with a built-in hub to easily setup and control your compatible smart home devices.\n"+
            "New premium speakers powered by Dolby, play 360° audio with crisp vocals and dynamic bass response.\n"+
            "Echo Plus connects to Alexa, a cloud-based voice service, to play music, answer questions, read the news, check the weather, set alarms, control compatible smart home devices, and more.");
        map31.put("long_desc", "");
        map31.put("sellers", "2 more sellers(₹5500 and above)");
        map31.put("distributor_name", "Magnum Mobile Solutions");
        map31.put("seller_ratings", "(12000 seller ratings)");
        map31.put("rating_seller", "4.6");
        map31.put("minimum_quantity", "10");
        map31.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/71TKGbIr38L._SL1100_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61%2BC8oL457L._SL1100_.jpg");
        temp.add(map31);

        HashMap<String, String> map32 = new HashMap<>();

        map32.put("image", "https://images-na.ssl-images-amazon.com/images/I/51lxpwpfIjL._SL1100_.jpg");
        map32.put("sub_category_name", "Echo");
        map32.put("sub_category_id", "2");
        map32.put("product_name", "Echo Input");
        map32.put("product_id", "1");
        map32.put("category_id", "3");
        map32.put("category_name", "AUCC");
        map32.put("brandName", "Amazon");
        map32.put("bestPrice", "2999");
        map32.put("onOffer", "yes");
        map32.put("ratingStars", "4.9");
        map32.put("returnAvailable", "no");
        map32.put("short_desc", "Echo Input brings Alexa to your speaker, and makes it a smart speaker that can stream music hands-free.\n"+
                "Can hear you from across the room — even when music is playing.\n"+
                "Stream music hands-free from Amazon Prime Music, Saavn, Gaana, Hungama Music, Radio City Gold and more on your connected speaker.");
        map32.put("long_desc", "");
        map32.put("sellers", "2 more sellers(₹5500 and above)");
        map32.put("distributor_name", "Magnum Mobile Solutions");
        map32.put("seller_ratings", "(12000 seller ratings)");
        map32.put("rating_seller", "4.6");
        map32.put("minimum_quantity", "10");
        map32.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/6113nTYRotL._SL1100_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71Oq-j69gFL._SL1100_.jpg");
        // Index 31, the last, so temp holds 32 entries when this method returns. The thumbnail
        // code needs at least four of them.
        temp.add(map32);

    }


    /**
     * Inflates one circle view, styles and wires it for i = 0 or i = 1, and appends it to
     * dynamic_ll. A tap replaces the current fragment with a product list fragment whose category
     * argument equals the circle's label. Any exception from inflating, casting or styling is
     * caught and printed. Because addView sits inside the try, a circle that fails is simply not
     * added.
     */
    private void addDynamicLayout(int i) {
        try {
            // Inflated through the activity's inflater with a null parent, so the layout_
            // attributes on the XML root are not applied as layout params; addView later gives the
            // view dynamic_ll's default params. The cast throws ClassCastException unless
            // MainActivity.context is a MainActivity.
            RelativeLayout dynamicLayout = (RelativeLayout) ((MainActivity) MainActivity.context).getLayoutInflater().inflate(R.layout.circle_dynamic_layout, null);
            ImageView image = (ImageView) dynamicLayout.findViewById(R.id.image);
            TextView text = (TextView) dynamicLayout.findViewById(R.id.text);

            // Only 0 and 1 are handled; any other i adds the inflated layout as it is. In each
            // branch, the background's current drawable is cast to GradientDrawable and filled
            // black, which throws if the background is some other drawable type.
            if (i == 0) {
                ((GradientDrawable) image.getBackground().getCurrent()).setColor(getResources().getColor(R.color.black));
                // The white color filter tints the icon so it stands out against the black fill
                // set just above.
                image.setColorFilter(getContext().getResources().getColor(R.color.white));
                image.setImageDrawable(getResources().getDrawable(R.drawable.led));
                text.setText("Electronics");

                // Each tap builds a new list fragment. Its arguments are set before
                // replaceFragment, so the fragment has them from creation on.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle b = new Bundle();
                        b.putString("category", "Electronics");
                        ProductListRecyclerFragment fragment = new ProductListRecyclerFragment();
                        fragment.setArguments(b);
                        ((MainActivity) MainActivity.context).replaceFragment(fragment, true, "Products", "Products");
                    }
                });
            } else if (i == 1) {
                ((GradientDrawable) image.getBackground().getCurrent()).setColor(getResources().getColor(R.color.black));
                image.setColorFilter(getContext().getResources().getColor(R.color.white));
                image.setImageDrawable(getResources().getDrawable(R.drawable.mobile));
                text.setText("Mobiles");

                // Same flow as the first circle, with Mobiles as both the label and the category
                // argument.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle b = new Bundle();
                        b.putString("category", "Mobiles");
                        ProductListRecyclerFragment fragment = new ProductListRecyclerFragment();
                        fragment.setArguments(b);
                        ((MainActivity) MainActivity.context).replaceFragment(fragment, true, "Products", "Products");
                    }
                });
            }

            // Reached only when nothing above threw.
            dynamic_ll.addView(dynamicLayout);
        } catch (Exception e) {
            // The error is only printed; the screen carries on with one circle fewer.
            e.printStackTrace();
        }
    }

    /**
     * Wraps drawables 0, 1 and 2 of myImageList in ImageModel objects, in that order. The bound is
     * i <= 2, so the fourth drawable is left out, and an array shorter than three would throw
     * ArrayIndexOutOfBoundsException.
     */
    private ArrayList<ImageModel> populateList() {

        ArrayList<ImageModel> list = new ArrayList<>();

        for (int i = 0; i <= 2; i++) {
            ImageModel imageModel = new ImageModel();
            imageModel.setImage_drawable(myImageList[i]);
            list.add(imageModel);
        }
        return list;
    }

    /**
     * Loads the comma-separated URLs into ImagesArray, binds the shared static pager to an adapter
     * over them, and starts a timer that moves one page every 3 s after a first 3 s wait. It must
     * run after mView is inflated. Before storing its own timer in bannerTimer and in the static
     * activeBannerTimer, it cancels the banner timer a previous instance left running.
     */
    private void init(String sliderImagesUrls) {
        // Arrays.asList returns a fixed-size view, which is why it is copied into an ArrayList
        // next. An empty input still splits into a list holding one empty string, so the check
        // below tests the string itself rather than relying on the list size.
        List<String> mylistItems = Arrays.asList(sliderImagesUrls.split(","));
        ArrayList<String> imagesArrayList = new ArrayList<>(mylistItems);
        // Appends only when the string is not empty. With an empty string nothing is added and
        // NUM_PAGES becomes 0.
        if (!sliderImagesUrls.equals("") && !sliderImagesUrls.isEmpty() && mylistItems.size() > 0) {
            ImagesArray.addAll(imagesArrayList);
        }
        // Overwrites the static pager, so from now on the banner Runnable pages this instance's
        // pager.
        mPager = (ViewPager) mView.findViewById(R.id.pager);
        // The adapter gets MainActivity.context rather than the fragment's context, along with
        // ImagesArray and 0.
        mPager.setAdapter(new SlidingImage_Adapter(MainActivity.context, ImagesArray, 0));
        // 5 with the current URL string.
        NUM_PAGES = ImagesArray.size();
        // Auto start of viewpager
        final Handler handler = new Handler();
        // One banner step; it runs on the main thread through the handler above.
        final Runnable Update = new Runnable() {
            public void run() {
                // The counter wraps before it is used. With 5 pages, the runs show pages 0, 1, 2,
                // 3 and 4 and leave currentPage at 5; the next run resets it to 0, so the sixth
                // step animates back to the first page.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // Post-increment: the page shown is the old value, and currentPage then names the
                // next one.
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        // Stops the banner timer started by any earlier instance's init, since that timer would
        // also page the static mPager that now points here. Timer.cancel has no further effect on
        // a timer that onDestroy already cancelled.
        if (activeBannerTimer != null) {
            activeBannerTimer.cancel();
        }
        // Stored twice: bannerTimer for this instance's onDestroy, and activeBannerTimer for the
        // next init to cancel.
        Timer swipeTimer = new Timer();
        bannerTimer = swipeTimer;
        activeBannerTimer = swipeTimer;
        // The first step comes after 3000 ms, so page 0 stays visible for a full period; after
        // that, a step every 3000 ms.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }


    /**
     * Cancels the deal and banner timers this instance started, so their background threads stop
     * posting. Runs already queued on the handlers are not removed here. The static
     * activeBannerTimer may still point at the cancelled banner timer; the next init cancels it
     * again with no effect.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both timers are assigned only while onCreateView builds the view, so each is null if
        // that build never happened.
        if (dealTimer != null) {
            dealTimer.cancel();
        }
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
    }

    /**
     * Switches on the clicked view's id. Each thumbnail shows its temp index in the main panel
     * exactly as a rotation step would, then stops the rotation; the all-deals row opens a
     * fragment carrying the full deal list. An id with no case does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_deal_1:
                // Thumbnail 1 maps to temp index 0; the other three follow as indexes 1, 2 and 3.
                setBorderAroundActiveImage(0);
                Glide.with(MainActivity.applicationContext)
                        .load(temp.get(0).get("image"))
                        .into(deal_img);
                deal_desc.setText(temp.get(0).get("product_name"));
                deal_price.setText("Rs." + temp.get(0).get("bestPrice"));
                // The chosen deal's name and price are shown, as the rotation shows them. This
                // stops the 3 s rotation so it does not overwrite the deal the user chose a moment
                // later. deal_count is left unchanged.
                timer_flag = false;
                break;

            case R.id.img_deal_2:
                // Same steps for index 1, including the border and the stop of the rotation.
                setBorderAroundActiveImage(1);
                Glide.with(MainActivity.applicationContext)
                        .load(temp.get(1).get("image"))
                        .into(deal_img);
                deal_desc.setText(temp.get(1).get("product_name"));
                deal_price.setText("Rs." + temp.get(1).get("bestPrice"));
                timer_flag = false;
                break;

            case R.id.img_deal_3:
                // Same steps for index 2.
                setBorderAroundActiveImage(2);
                Glide.with(MainActivity.applicationContext)
                        .load(temp.get(2).get("image"))
                        .into(deal_img);
                deal_desc.setText(temp.get(2).get("product_name"));
                deal_price.setText("Rs." + temp.get(2).get("bestPrice"));
                timer_flag = false;
                break;

            case R.id.img_deal_4:
                // Same steps for index 3.
                setBorderAroundActiveImage(3);
                Glide.with(MainActivity.applicationContext)
                        .load(temp.get(3).get("image"))
                        .into(deal_img);
                deal_desc.setText(temp.get(3).get("product_name"));
                deal_price.setText("Rs." + temp.get(3).get("bestPrice"));
                timer_flag = false;
                break;

            case R.id.all_deals:
                // A new fragment instance on every tap. It receives the whole 32-entry list, not
                // only the four thumbnail deals.
                AllDealsFragment allDealsFragment = new AllDealsFragment();
                Bundle b = new Bundle();
                // Stored under the key item_list as a Serializable, which the Bundle accepts
                // because ArrayList and HashMap are serializable. The receiving fragment must read
                // the same key.
                b.putSerializable("item_list", temp);
                allDealsFragment.setArguments(b);
                ((MainActivity) MainActivity.context).replaceFragment(allDealsFragment, true, "all deals", "all deals");
                break;
        }
    }
}

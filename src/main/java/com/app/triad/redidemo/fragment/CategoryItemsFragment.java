/*
 * Shows a scrolling list of product rows for one brand and one category, drawn from a catalogue
 * held in memory, and lets the user search it, open a row, pick a sort label and open a filter
 * dialog. The first onCreateView call does the setup: getData1 fills temp, a brand and category
 * match copies rows into categoryList and into tempFilterListContainingBackupData, then listeners
 * are wired and filterData publishes a generated FiltersModel through the static filtersModel.
 * onResume binds the activity's shared search icon to this fragment, and text typed into the
 * search dialog rewrites categoryList in place from the backup list. Tapping a row packs its
 * fields into a Bundle and passes a detail fragment to the host through the AddFragmentCallBack
 * captured in onAttach.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.Dialog.DialogFilter;
import com.app.triad.redidemo.Dialog.DialogSearchListItem;
import com.app.triad.redidemo.Dialog.DialogSort;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.CategoryItemsAdapter;
import com.app.triad.redidemo.customfonts.MyHeadingText;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.models.FiltersModel;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;
import com.app.triad.redidemo.utility.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment whose state lives in instance fields that survive view recreation, because rootView is
 * cached. categoryList is the list the adapter is built with, and
 * tempFilterListContainingBackupData is the unfiltered set that search narrows from and restores
 * to. Both lists hold the same HashMap row objects, since ArrayList.add and addAll store
 * references. Filtering changes which rows a list holds, never the rows themselves, so a row
 * edited through one list shows the change in the other.
 */
public class CategoryItemsFragment extends Fragment {
    /**
     * Inflated once and then reused: when onCreateView runs again for the same instance, for
     * example on return from the detail fragment, the setup block is skipped and this same view is
     * returned. The list contents, the scroll listener and any narrowed search result therefore
     * carry over instead of being rebuilt.
     */
    View rootView;
    MyHeadingText tv_title;
    MyTextView tv_filters, tv_sort;
    /**
     * Start as empty strings and are overwritten from the arguments Bundle when one is supplied.
     * Bundle.getString returns null for a missing key, and title and brandName are later the
     * receivers of equals calls, so a Bundle given to this fragment must carry both keys. With no
     * Bundle at all they stay empty, and because no row in temp has an empty brand or category,
     * the list starts empty.
     */
    String title = "", title_id = "", brandName = "";
    /**
     * Rows currently shown. Every change to it is made in place, through add, clear and addAll,
     * and is followed by adapter.notifyDataSetChanged. The row click handler also indexes into
     * this list, so whatever it holds at tap time decides which row opens.
     */
    ArrayList<HashMap<String, String>> categoryList = new ArrayList<>();
    /**
     * Full set of rows that matched the brand and category when the view was built. Search reads
     * from it so that a shorter or cleared query can bring back rows an earlier query hid, and
     * getMoreData uses it to tell which rows are already shown. contains compares rows by
     * HashMap.equals, so it compares their entries, not object identity.
     */
    ArrayList<HashMap<String, String>> tempFilterListContainingBackupData = new ArrayList<>();
    CategoryItemsAdapter adapter;
    LinearLayoutManager manager;
    /**
     * Recomputed from the layout manager on every onScrolled call and read only there; they are
     * kept as fields but hold no state between calls.
     */
    int currentItems, totalItems, scrollOutItems;
    /**
     * Set in onAttach and cleared in onDetach. The row click handler calls replaceFragment on it
     * inside a try block, so a tap that arrives after detach raises a NullPointerException that is
     * caught and printed, and no navigation happens.
     */
    private AddFragmentCallBack mListener;

    public CategoryItemsFragment() {
        // Required empty public constructor
    }

    /**
     * Replaced with a new dialog on each tap of the search icon. addTextListener reads this field,
     * so it always attaches its watcher to the most recently created dialog.
     */
    DialogSearchListItem dialogSearchListItem;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AddFragmentCallBack) {
            mListener = (AddFragmentCallBack) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // Drops the host reference so the detached fragment does not keep the activity alive and
        // cannot call into it.
        super.onDetach();
        mListener = null;
    }

    /**
     * Static, so one value is shared by every instance of this fragment and outlives any single
     * one. Each first-time onCreateView overwrites it through filterData, and the filter button
     * reads whatever was stored last.
     */
    public static FiltersModel filtersModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guards all setup so that inflation, data loading, matching and listener wiring happen
        // once per fragment instance; running getData1 or the matching loop a second time would
        // append every row again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_category_items, container, false);
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.category_list);
            tv_title = (MyHeadingText) rootView.findViewById(R.id.tv_title);
            tv_filters = (MyTextView) rootView.findViewById(R.id.tv_filters);
            tv_sort = (MyTextView) rootView.findViewById(R.id.tv_sort);

            // Arguments are optional here; without them the title text in the layout is left as
            // inflated and the match keys keep their empty defaults.
            Bundle bundle = getArguments();
            if (bundle != null) {
                title = bundle.getString("category_name");
                brandName = bundle.getString("brandName");
                title_id = bundle.getString("category_id");
                // The title view is updated only for a non-empty name, so an empty or missing name
                // leaves whatever the layout already shows.
                if (title != null && !title.isEmpty()) {
                    tv_title.setText(title);
                }
            }
            // The search icon is a static view on the activity. It is shown while this list is on
            // screen and hidden again by the row click handler just before the detail fragment is
            // opened.
            if (MainActivity.iv_search != null) {
                MainActivity.iv_search.setVisibility(View.VISIBLE);
            }

            // Must run before the matching loop below, because that loop reads temp and would
            // otherwise find it empty.
            getData1();
            // A row is kept only when both its brandName and its category_name equal the arguments
            // exactly, case included, and kept rows stay in temp order. With category "Smart
            // Speakers" and the brand those rows share, map1 and map2 match and two rows show;
            // category "Speakers" gives the three rows map19 to map21. A row that lacks either key
            // simply fails the match, because the argument is the receiver of equals.
            if (temp != null) {
                for (int i = 0; i < temp.size(); i++) {
                    if ((brandName.equals(temp.get(i).get("brandName")) && (title.equals(temp.get(i).get("category_name"))))) {
                        categoryList.add(temp.get(i));
                    }
                }
                // Filled after the loop so that the backup starts out holding exactly the rows
                // categoryList holds.
                tempFilterListContainingBackupData.addAll(categoryList);
            }

            // Tells RecyclerView that changes to the adapter's contents do not change the size of
            // the RecyclerView itself, which lets it skip a full relayout on each
            // notifyDataSetChanged.
            recyclerView.setHasFixedSize(true);
            // Kept in a field because the scroll listener queries it for child count, item count
            // and first visible position.
            manager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(manager);

            recyclerView.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, DividerItemDecoration.VERTICAL, 16));

            // Built over categoryList itself, which is why every later update mutates that same
            // list and then notifies the adapter.
            adapter = new CategoryItemsAdapter(MainActivity.context, categoryList, 0, null);
            recyclerView.setAdapter(adapter);


            // Paging works as a two-step handshake: a finger drag raises isScrolling, and the next
            // onScrolled call that sees the last row reach the bottom lowers it and loads more
            // rows.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // AbsListView's touch-scroll constant has the value 1, the same value as
                    // RecyclerView's dragging state, so the flag is raised only when the user
                    // drags the list with a finger, not by a fling that is settling or by a scroll
                    // started in code.
                    if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        isScrolling = true;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Children attached plus the index of the first visible row equals the total
                    // when the last row is on screen. With 12 rows, 7 attached children and first
                    // visible position 5, 7 + 5 = 12 and loading starts; at first visible position
                    // 4 the sum is 11 and nothing happens. The test is for equality, so a sum
                    // above the total does not trigger it.
                    currentItems = manager.getChildCount();
                    totalItems = manager.getItemCount();
                    scrollOutItems = manager.findFirstVisibleItemPosition();

                    if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                        // The flag is cleared before loading, so further onScrolled calls during
                        // the same gesture do not load again until another drag raises it.
                        isScrolling = false;
                        getMoreData();
                    }
                }
            });

            // The position delivered here is used directly as an index into categoryList. During a
            // search that list holds only the filtered rows, so the index must refer to the list
            // as it is currently shown, not to the full set.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    try {
                        if (MainActivity.iv_search != null) {
                            // Hidden before navigating away; when this fragment resumes, onResume
                            // shows the icon again and rebinds its click listener.
                            MainActivity.iv_search.setVisibility(View.GONE);
                        }
                        // Forwards every one of the twenty keys that getData1 sets on a row, all
                        // as strings. A key missing from a row would be stored as a null string
                        // rather than causing an error here.
                        Bundle bundle = new Bundle();
                        bundle.putString("sub_category_id", categoryList.get(position).get("sub_category_id"));
                        bundle.putString("image", categoryList.get(position).get("image"));
                        bundle.putString("sub_category_name", categoryList.get(position).get("sub_category_name"));
                        bundle.putString("product_id", categoryList.get(position).get("product_id"));
                        bundle.putString("product_name", categoryList.get(position).get("product_name"));
                        bundle.putString("category_id", categoryList.get(position).get("category_id"));
                        bundle.putString("category_name", categoryList.get(position).get("category_name"));
                        bundle.putString("brandName", categoryList.get(position).get("brandName"));
                        bundle.putString("bestPrice", categoryList.get(position).get("bestPrice"));
                        bundle.putString("onOffer", categoryList.get(position).get("onOffer"));
                        bundle.putString("ratingStars", categoryList.get(position).get("ratingStars"));
                        bundle.putString("returnAvailable", categoryList.get(position).get("returnAvailable"));
                        bundle.putString("short_desc", categoryList.get(position).get("short_desc"));
                        bundle.putString("long_desc", categoryList.get(position).get("long_desc"));
                        bundle.putString("sellers", categoryList.get(position).get("sellers"));
                        bundle.putString("seller_ratings", categoryList.get(position).get("seller_ratings"));
                        bundle.putString("rating_seller", categoryList.get(position).get("rating_seller"));

                        bundle.putString("distributor_name", categoryList.get(position).get("distributor_name"));
                        bundle.putString("minimum_quantity", categoryList.get(position).get("minimum_quantity"));
                        bundle.putString("more_images", categoryList.get(position).get("more_images"));

                        // A new detail fragment is built on each tap and receives its data only
                        // through the arguments set on the next line, so those arguments must be
                        // set before it is handed to the host.
                        CategoryDescriptionFragment categoryDescriptionFragment = new CategoryDescriptionFragment();
                        categoryDescriptionFragment.setArguments(bundle);
                        // Navigation goes through the host callback rather than through a fragment
                        // transaction here, which is why onAttach insists that the host implements
                        // the interface.
                        mListener.replaceFragment(categoryDescriptionFragment, true, "Category Description", "Category Description");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }));
            // filtersModel is null only before the first filterData call. Because filterData runs
            // at the end of this same setup block, the model is in place before the user can tap
            // this button.
            tv_filters.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (filtersModel != null) {
                        new DialogFilter(MainActivity.context, R.style.AppTheme_NoActionBar, filtersModel).show();
                    }
                }
            });

            tv_sort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap builds a fresh sort dialog, and the four option views are wired
                    // only after show, so they are read from the dialog instance that is showing.
                    final DialogSort dialogSort = new DialogSort(MainActivity.context);
                    dialogSort.show();

                    dialogSort.s_popularity.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Each option only rewrites the sort label and closes the
                                    // dialog; these handlers leave the order of categoryList
                                    // unchanged.
                                    tv_sort.setText("Popularity");
                                    dialogSort.dismiss();
                                }
                            });
                    dialogSort.s_relevance.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    tv_sort.setText("Relevance");
                                    dialogSort.dismiss();
                                }
                            });
                    dialogSort.s_price_low_high.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    tv_sort.setText("Price L to H");
                                    dialogSort.dismiss();
                                }
                            });
                    dialogSort.s_price_high_low.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    tv_sort.setText("Price H to L");
                                    dialogSort.dismiss();
                                }
                            });
                }
            });

            // Runs last in setup, so the static model is replaced every time a new instance of
            // this fragment builds its view.
            filterData();
        }
        // Returns the cached view on later calls, so the state built on the first call is what the
        // user sees again.
        return rootView;
    }

    /**
     * Boxed flag shared between the two scroll callbacks: onScrollStateChanged sets it and
     * onScrolled consumes it.
     */
    Boolean isScrolling = false;

    /**
     * Called from the scroll listener when the bottom row is visible. It runs the same brand and
     * category match as onCreateView over temp, skips rows the backup already holds, appends the
     * rest to categoryList and the backup, and
     * redraws. notifyDataSetChanged is used because rows were added to the list the adapter
     * already holds, not to a new one.
     */
    private void getMoreData() {
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                // Each contains call walks the whole backup comparing map entries, so one call of
                // this method costs roughly the size of temp times the size of the backup; for the
                // 35 rows of temp against a backup of 3 that is about 105 comparisons.
                if ((brandName.equals(temp.get(i).get("brandName")) && (title.equals(temp.get(i).get("category_name"))))
                        && !tempFilterListContainingBackupData.contains(temp.get(i))) {
                    categoryList.add(temp.get(i));
                    tempFilterListContainingBackupData.add(temp.get(i));
                }
            }
        }
        // Runs even when nothing was appended, which costs one full rebind of the visible rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the return from the detail fragment, so the shared icon
        // is made visible again and its click listener is pointed back at this instance, replacing
        // any listener another screen set while it was in front.
        MainActivity.iv_search.setVisibility(View.VISIBLE);
        MainActivity.iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is created on each tap and stored in the field that addTextListener
                // reads.
                dialogSearchListItem = new DialogSearchListItem(MainActivity.context, R.style.DialogOnlyTransparent);
                dialogSearchListItem.show();

                // The text watcher is attached only when the search field gains focus, not when it
                // loses it, so filtering starts once the user enters the field.
                dialogSearchListItem.et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (b) {
                            addTextListener();
                        }
                    }
                });
            }
        });
        super.onResume();
    }

    /**
     * Precondition: dialogSearchListItem must already hold a shown dialog, which holds when this
     * is called from the focus listener set up in onResume. Filtering happens in onTextChanged, so
     * the list updates on every keystroke and deletion.
     */
    public void addTextListener() {
        dialogSearchListItem.et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Upper-casing both the query and each field gives a case-insensitive substring
                // match; toUpperCase uses the device's default locale.
                String str = s.toString().toUpperCase();

                try {
                    // An empty query, for example after the last character is deleted, restores
                    // the full backup instead of matching every row through contains with an empty
                    // string.
                    if (!str.equals("")) {
                        ArrayList<HashMap<String, String>> tempList = new ArrayList<>();
                        // Reads from the backup rather than from categoryList, so widening a query
                        // works: typing "SP" and then deleting back to "S" recomputes from the
                        // full set and brings back rows the longer query hid.
                        for (int j = 0; j < tempFilterListContainingBackupData.size(); j++) {
                            if (tempFilterListContainingBackupData.get(j) != null) {
                                // All five fields are read before any test, so a row missing any
                                // one of them throws at toUpperCase. Control then jumps to the
                                // catch before categoryList is cleared, leaving the list as it was
                                // before this keystroke.
                                String itemName = tempFilterListContainingBackupData.get(j).get("sub_category_name").toUpperCase();
                                String itemBrandName = tempFilterListContainingBackupData.get(j).get("brandName").toUpperCase();
                                String itemDistributorName = tempFilterListContainingBackupData.get(j).get("distributor_name").toUpperCase();
                                String bestPrice = tempFilterListContainingBackupData.get(j).get("bestPrice").toUpperCase();
                                String category_name = tempFilterListContainingBackupData.get(j).get("category_name").toUpperCase();
                                // The else-if chain adds a row at most once even when several
                                // fields contain the query. With the two "Smart Speakers" rows,
                                // the query "99" matches both through bestPrice ("7999" and
                                // "3999"), and "SPEAK" matches both through category_name. Because
                                // every shown row shares one category, a piece of the category
                                // name keeps them all.
                                if (itemName.contains(str)) {
                                    tempList.add(tempFilterListContainingBackupData.get(j));
                                } else if (itemBrandName.contains(str)) {
                                    tempList.add(tempFilterListContainingBackupData.get(j));
                                } else if (itemDistributorName.contains(str)) {
                                    tempList.add(tempFilterListContainingBackupData.get(j));
                                } else if (bestPrice.contains(str)) {
                                    tempList.add(tempFilterListContainingBackupData.get(j));
                                } else if (category_name.contains(str)) {
                                    tempList.add(tempFilterListContainingBackupData.get(j));
                                }
                            }
                        }
                        // Clears and refills categoryList in place rather than assigning a new
                        // list, then notifies the adapter so the rows on screen are redrawn.
                        categoryList.clear();
                        categoryList.addAll(tempList);
                        adapter.notifyDataSetChanged();
                    } else {
                        categoryList.clear();
                        categoryList.addAll(tempFilterListContainingBackupData);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The whole catalogue. getData1 fills it once, the first onCreateView copies matches out of
     * it, getMoreData scans it again, and nothing in this class ever clears it.
     */
    ArrayList<HashMap<String, String>> temp = new ArrayList<>();

    /**
     * Appends 35 rows, map1 to map35, to temp in a fixed order, and that order becomes the display
     * order of any matching rows. Each row is a HashMap of twenty string keys. Prices, ratings and
     * quantities are stored as text, which lets the search compare digits with contains but means
     * no code here can order rows by numeric value. Calling it twice would append all 35 rows
     * again.
     */
    private void getData1() {
        HashMap<String, String> map1 = new HashMap<>();
        // image holds one address, while more_images below holds several in one string.
        map1.put("image", "https://rukminim1.flixcart.com/image/832/832/jfsknm80/smart-assistant/b/h/m/home-ghome-google-original-imaf46bjrsbbe6dx.jpeg?q=70");
        map1.put("sub_category_name", "Google Home");
        map1.put("sub_category_id", "1");
        map1.put("product_name", "Google Home");
        map1.put("product_id", "1");
        map1.put("category_id", "1");
        map1.put("category_name", "Smart Speakers");
        map1.put("brandName", "Google");
        map1.put("bestPrice", "7999");
        map1.put("onOffer", "yes");
        map1.put("ratingStars", "4.6");
        map1.put("returnAvailable", "yes");
        // Kept as one multi-line string; the embedded line breaks and the leading spaces on the
        // continued lines are part of the stored value and reach the detail Bundle unchanged.
        map1.put("short_desc", "Voice-controlled WiFi Speaker for Home\n" +
                "                     • Far-field voice recognition supports hands-free use\n" +
                "                          Dual microphones, Dual 2 inch passive radiators\n" +
                "                         High excursion speaker with 2 inch driver\n");
        // Every row in temp sets long_desc to an empty string rather than leaving the key out, so
        // the Bundle built on tap always carries it as empty text rather than null.
        map1.put("long_desc", "");
        // Stored as ready-made display text, including its currency sign and brackets, rather than
        // as a count and a price.
        map1.put("sellers", "2 more sellers(₹5500 and above)");
        map1.put("distributor_name", "Northwind Traders");
        map1.put("seller_ratings", "(12000 seller ratings)");
        map1.put("rating_seller", "4.6");
        map1.put("minimum_quantity", "5");
        // Several image addresses are joined with commas into one string value; a single address
        // in the same form, as in map15, has no comma.
        map1.put("more_images", "https://rukminim1.flixcart.com/image/832/832/jfsknm80/smart-assistant/b/h/m/home-ghome-google-original-imaf46b7mrhmpzdg.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jfsknm80/smart-assistant/b/h/m/home-ghome-google-original-imaf46bjrpge6z8r.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jfsknm80/smart-assistant/b/h/m/home-ghome-google-original-imaf46bjzgt5zzuz.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jfsknm80/smart-assistant/b/h/m/home-ghome-google-original-imaf46bk8yygamnt.jpeg?q=70");

        // Rows are added in the order built, and the matching loop keeps that order, so map1 is
        // drawn above map2 when both match.
        temp.add(map1);

        HashMap<String, String> map2 = new HashMap<>();
        map2.put("image", "https://rukminim1.flixcart.com/image/832/832/jfsknm80/smart-assistant/y/v/e/home-mini-ghmini-charcoal-google-original-imaf46ejyfgk4yww.jpeg?q=70");
        map2.put("sub_category_name", "Google Home");
        map2.put("sub_category_id", "2");
        map2.put("product_name", "Google home mini");
        // Every row in temp uses "1" for product_id, so this value cannot tell rows apart. When
        // the code decides whether a row is already in the backup, it compares all twenty entries
        // through HashMap.equals instead of using an id.
        map2.put("product_id", "1");
        map2.put("category_id", "2");
        map2.put("category_name", "Smart Speakers");
        map2.put("brandName", "Google");
        // Stored as text, so the search matches substrings of this string; "999" would match this
        // row and also any row priced "9999".
        map2.put("bestPrice", "3999");
        map2.put("onOffer", "no");
        map2.put("ratingStars", "4.4");
        map2.put("returnAvailable", "yes");
        map2.put("short_desc", " Voice-controlled WiFi Speaker for Home\n" +
                "Ask Questions, Set Dialy Reminders or Get News Updates\n" +
                "Play Music from Popular Streaming Services\n" +
                "Control Other Smart Devices in Home\n" +
                "Works with Upto 6 Users with Personalised Settings.\n" +
                "W x H: 9.78 cm x 4.2 cm\n");
        map2.put("long_desc", "");
        map2.put("sellers", "2 more sellers(₹3999 and above)");
        map2.put("distributor_name", "Kar98 Private LTD.");
        map2.put("seller_ratings", "(12000 seller ratings)");
        map2.put("rating_seller", "4.6");
        map2.put("minimum_quantity", "1");
        map2.put("more_images", "https://rukminim1.flixcart.com/image/832/832/jfsknm80/smart-assistant/y/v/e/home-mini-ghmini-charcoal-google-original-imaf46ejynztyzrk.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jfsknm80/smart-assistant/y/v/e/home-mini-ghmini-charcoal-google-original-imaf46ejthg2tbtg.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jfsknm80/smart-assistant/y/v/e/home-mini-ghmini-charcoal-google-original-imaf46ejcjpuerqs.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jfsknm80/smart-assistant/y/v/e/home-mini-ghmini-charcoal-google-original-imaf46ej7jf4n7zc.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jfsknm80/smart-assistant/y/v/e/home-mini-ghmini-charcoal-google-original-imaf46ejexmxuzbp.jpeg?q=70");
        temp.add(map2);

        HashMap<String, String> map3 = new HashMap<>();
        map3.put("image", "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/9/p/z/google-pixel-3-na-original-imaf9sxrrrgzhf44.jpeg?q=70");
        map3.put("sub_category_name", "Google Pixel");
        // category_id does not follow category_name: "2" appears here under "Mobiles" and on map2
        // under "Smart Speakers". Matching uses only the name, so these ids have no effect on
        // which rows are listed.
        map3.put("sub_category_id", "2");
        map3.put("product_name", "Google Pixel 3");
        map3.put("product_id", "1");
        map3.put("category_id", "2");
        // "Mobiles" rows exist under three brands (map3 to map5, map11 and map12, map17 and
        // map18), so the brand argument alone decides which of those groups is shown: three, two
        // or two rows.
        map3.put("category_name", "Mobiles");
        map3.put("brandName", "Google");
        map3.put("bestPrice", "69999");
        map3.put("onOffer", "no");
        map3.put("ratingStars", "4.4");
        map3.put("returnAvailable", "yes");
        map3.put("short_desc", "4 GB RAM | 128 GB ROM |\n" +
                "13.97 cm (5.5 inch) FHD+ Display\n" +
                "12.2MP Rear Camera | 8MP + 8MP Dual Front Camera\n" +
                "2915 mAh Battery\n" +
                "Qualcomm Snapdragon 845 64-bit Process\n");
        map3.put("long_desc", "");
        map3.put("sellers", "2 more sellers(₹3999 and above)");
        map3.put("distributor_name", "Kar98 Private LTD.");
        map3.put("seller_ratings", "(12000 seller ratings)"); // Sellers ratings
        map3.put("rating_seller", "4.6");
        map3.put("minimum_quantity", "1");
        map3.put("more_images", "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/9/p/z/google-pixel-3-na-original-imaf9sxrrreggeyf.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/9/p/z/google-pixel-3-na-original-imaf9sxrngstnywg.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/9/p/z/google-pixel-3-na-original-imaf9sxr4cfagvyg.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/9/p/z/google-pixel-3-na-original-imaf9sxr6qn6c8br.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/9/p/z/google-pixel-3-na-original-imaf9sxr56pkp3ya.jpeg?q=70");
        // map3, map4 and map5 differ in several fields, so none of them is equal to another under
        // HashMap.equals, and all three can sit in the backup at once.
        temp.add(map3);

        HashMap<String, String> map4 = new HashMap<>();
        map4.put("image", "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/3/x/h/google-pixel-3-xl-na-original-imaf9szfhubfgdgn.jpeg?q=70");
        map4.put("sub_category_name", "Google Pixel");
        map4.put("sub_category_id", "2");
        map4.put("product_name", "Google Pixel 3 XL");
        map4.put("product_id", "1");
        map4.put("category_id", "2");
        map4.put("category_name", "Mobiles");
        map4.put("brandName", "Google");
        map4.put("bestPrice", "92000");
        map4.put("onOffer", "no");
        map4.put("ratingStars", "4.4");
        map4.put("returnAvailable", "yes");
        map4.put("short_desc", " 4 GB RAM | 128 GB ROM |\n" +
                "16.0 cm (6.3 inch) QHD+ Display\n" +
                "12.2MP Rear Camera | 8MP + 8MP Dual Front Camera\n" +
                "3430 mAh Battery\n" +
                "Qualcomm Snapdragon 845 64-bit Processo\n");
        map4.put("long_desc", "");
        map4.put("sellers", "2 more sellers(₹3999 and above)");
        map4.put("distributor_name", "Kar98 Private LTD.");
        map4.put("seller_ratings", "(12000 seller ratings)");
        map4.put("rating_seller", "4.6");
        map4.put("minimum_quantity", "1");
        map4.put("more_images", "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/3/x/h/google-pixel-3-xl-na-original-imaf9szfnyvhxzkg.jpeg?q=7," +
                "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/3/x/h/google-pixel-3-xl-na-original-imaf9szfpfzrmfhp.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/3/x/h/google-pixel-3-xl-na-original-imaf9szfvtrtbetn.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/3/x/h/google-pixel-3-xl-na-original-imaf9szff7entggr.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/3/x/h/google-pixel-3-xl-na-original-imaf9szff7entggr.jpeg?q=70");
        temp.add(map4);

        HashMap<String, String> map5 = new HashMap<>();
        map5.put("image", "https://rukminim1.flixcart.com/image/832/832/j8esr680/mobile/y/2/3/google-pixel-2-xl-na-original-imaeyfuhw8rxqhya.jpeg?q=70");
        map5.put("sub_category_name", "Google Pixel");
        map5.put("sub_category_id", "2");
        map5.put("product_name", "Google Pixel 2 XL");
        map5.put("product_id", "1");
        map5.put("category_id", "2");
        map5.put("category_name", "Mobiles");
        map5.put("brandName", "Google");
        map5.put("bestPrice", "39999");
        map5.put("onOffer", "no");
        map5.put("ratingStars", "4.4");
        map5.put("returnAvailable", "yes");
        map5.put("short_desc", "4 GB RAM | 64 GB ROM |\n" +
                "15.24 cm (6 inch) QHD+ Display\n" +
                "12.2MP Rear Camera | 8MP Front Camera\n" +
                "3520 mAh Battery\n" +
                "Qualcomm Snapdragon 835 64-bit Octa Core Processor\n");
        map5.put("long_desc", "");
        map5.put("sellers", "2 more sellers(₹3999 and above)");
        map5.put("distributor_name", "Kar98 Private LTD.");
        map5.put("seller_ratings", "(12000 seller ratings)");
        map5.put("rating_seller", "4.6");
        map5.put("minimum_quantity", "1");
        map5.put("more_images", "https://rukminim1.flixcart.com/image/832/832/j8esr680/mobile/y/2/3/google-pixel-2-xl-na-original-imaeyfuhve8zfexw.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/j8esr680/mobile/y/2/3/google-pixel-2-xl-na-original-imaeyfuhsczfcxyt.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/j8esr680/mobile/y/2/3/google-pixel-2-xl-na-original-imaeyfuhecjh8yzk.jpeg?q=70," +
                "https://rukminim1.flixcart.com/image/832/832/j8esr680/mobile/y/2/3/google-pixel-2-xl-na-original-imaeyfuhcrpbfsqd.jpeg?q=70");
        temp.add(map5);

        // map6 is the only row under "Wifi systems", so that category shows a single row, and a
        // scroll to its end can find nothing further in temp to add.
        HashMap<String, String> map6 = new HashMap<>();
        map6.put("image", "https://images-na.ssl-images-amazon.com/images/I/71CMjglTMZL._SL1500_.jpg");
        map6.put("sub_category_name", "Wifi system");
        map6.put("sub_category_id", "2");
        map6.put("product_name", "Google Wifi system (single Wifi point)");
        map6.put("product_id", "1");
        map6.put("category_id", "2");
        map6.put("category_name", "Wifi systems");
        map6.put("brandName", "Google");
        map6.put("bestPrice", "14998");
        map6.put("onOffer", "no");
        map6.put("ratingStars", "4.4");
        map6.put("returnAvailable", "yes");
        map6.put("short_desc", "A new type of connected system that replaces your router for seamless Wi-Fi coverage throughout your home, helping eliminate dead zones and buffering\n" +
                "Network Assist technology keeps your connection fast by always selecting the clearest channel and fastest band for your devices\n");
        map6.put("long_desc", "");
        map6.put("sellers", "2 more sellers(₹3999 and above)");
        map6.put("distributor_name", "Kar98 Private LTD.");
        map6.put("seller_ratings", "(12000 seller ratings)");
        map6.put("rating_seller", "4.6");
        map6.put("minimum_quantity", "1");
        map6.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/71U9U9zi%2BTL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/31GGRydZ76L.jpg");
        temp.add(map6);

        // map7 and map8 share the same category, brand and price and differ in product_name, the
        // image list and no other field, which is still enough for HashMap.equals to treat them as
        // two distinct rows.
        HashMap<String, String> map7 = new HashMap<>();
        map7.put("image", "https://images-na.ssl-images-amazon.com/images/I/61VINOVDkZL._SL1000_.jpg");
        map7.put("sub_category_name", "Kindle");
        map7.put("sub_category_id", "2");
        map7.put("product_name", "Kindle All New Kindle-Black");
        map7.put("product_id", "1");
        map7.put("category_id", "3");
        map7.put("category_name", "E-Reader");
        map7.put("brandName", "Amazon");
        map7.put("bestPrice", "5999");
        map7.put("onOffer", "yes");
        map7.put("ratingStars", "3.9");
        map7.put("returnAvailable", "no");
        map7.put("short_desc", "Single battery charge lasts weeks, not hours\n" +
                "Holds thousands of books. Choose from new releases and bestsellers, including the largest digital selection of bestsellers in Hindi, Tamil, Marathi, Gujarati, and Malayalam.\n" +
                "This device does not come with a built-in light. Looking for a light? Try Kindle Paperwhite.");
        map7.put("long_desc", "");
        map7.put("sellers", "2 more sellers(₹5500 and above)");
        map7.put("distributor_name", "Magnum Mobile Solutions");
        map7.put("seller_ratings", "(12000 seller ratings)");
        map7.put("rating_seller", "4.6");
        map7.put("minimum_quantity", "10");
        map7.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/61378K4DOmL._SL1000_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71KKNaHo3LL._SL1000_.jpg");
        temp.add(map7);

        HashMap<String, String> map8 = new HashMap<>();
        map8.put("image", "https://images-na.ssl-images-amazon.com/images/I/61VINOVDkZL._SL1000_.jpg");
        map8.put("sub_category_name", "Kindle");
        map8.put("sub_category_id", "2");
        map8.put("product_name", "Kindle All New Kindle-White");
        map8.put("product_id", "1");
        map8.put("category_id", "3");
        map8.put("category_name", "E-Reader");
        map8.put("brandName", "Amazon");
        map8.put("bestPrice", "5999");
        map8.put("onOffer", "yes");
        map8.put("ratingStars", "3.9");
        map8.put("returnAvailable", "no");
        map8.put("short_desc", "Single battery charge lasts weeks, not hours\n" +
                "Holds thousands of books. Choose from new releases and bestsellers, including the largest digital selection of bestsellers in Hindi, Tamil, Marathi, Gujarati, and Malayalam.\n" +
                "This device does not come with a built-in light. Looking for a light? Try Kindle Paperwhite.");
        map8.put("long_desc", "");
        map8.put("sellers", "2 more sellers(₹5500 and above)");
        map8.put("distributor_name", "Magnum Mobile Solutions");
        map8.put("seller_ratings", "(12000 seller ratings)");
        map8.put("rating_seller", "4.6");
        map8.put("minimum_quantity", "10");
        map8.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/616P64vS%2BkL._SL1000_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71KKNaHo3LL._SL1000_.jpg");
        temp.add(map8);

        // map9, map10, map14 and map15 all use "Smart Watches" but come under two brands, so that
        // category name yields two rows for either brand.
        HashMap<String, String> map9 = new HashMap<>();
        map9.put("image", "https://images-na.ssl-images-amazon.com/images/I/71sSyaf-luL._SL1500_.jpg");
        map9.put("sub_category_name", "Fitbit Smart Watch");
        map9.put("sub_category_id", "2");
        map9.put("product_name", "Fitbit Versa Health and Fitness Smartwatch");
        map9.put("product_id", "1");
        map9.put("category_id", "3");
        map9.put("category_name", "Smart Watches");
        map9.put("brandName", "Fitbit");
        map9.put("bestPrice", "16415");
        map9.put("onOffer", "yes");
        map9.put("ratingStars", "3.9");
        map9.put("returnAvailable", "no");
        map9.put("short_desc", "4+ day battery life\n" +
                "Store and play 300+ songs\n" +
                "On-screen coaching\n" +
                "Continuous heart rate\n" +
                "Apps, clock faces and notifications\n");
        map9.put("long_desc", "");
        map9.put("sellers", "2 more sellers(₹5500 and above)");
        map9.put("distributor_name", "Magnum Mobile Solutions");
        map9.put("seller_ratings", "(12000 seller ratings)");
        map9.put("rating_seller", "4.6");
        map9.put("minimum_quantity", "10");
        map9.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/71AdCLtV-RL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71vpC2hgQiL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71TAdwaT85L._SL1500_.jpg");
        temp.add(map9);

        HashMap<String, String> map10 = new HashMap<>();
        map10.put("image", "https://images-na.ssl-images-amazon.com/images/I/81cp0NTn-EL._SL1500_.jpg");
        map10.put("sub_category_name", "Fitbit Smart Watch");
        map10.put("sub_category_id", "2");
        map10.put("product_name", "Fitbit Charge 2 Wireless Activity Tracker and Sleep Wristband");
        map10.put("product_id", "1");
        map10.put("category_id", "3");
        map10.put("category_name", "Smart Watches");
        map10.put("brandName", "Fitbit");
        map10.put("bestPrice", "9990");
        map10.put("onOffer", "yes");
        map10.put("ratingStars", "4.1");
        map10.put("returnAvailable", "no");
        map10.put("short_desc", "Pure pulse continuous, automatic wrist-based heart rate tracking to better measure calorie burn all day\n" +
                "Maximize your workouts using simplified heart rate zones (Fat burn, cardio and peak)\n" +
                "See call, text and calendar notifications on the OLED display\n");
        map10.put("long_desc", "");
        map10.put("sellers", "2 more sellers(₹5500 and above)");
        map10.put("distributor_name", "Magnum Mobile Solutions");
        map10.put("seller_ratings", "(12000 seller ratings)");
        map10.put("rating_seller", "4.6");
        map10.put("minimum_quantity", "10");
        map10.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/71KlKyusG1L._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71pOZV3QrVL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61TGGNpYnTL._SL1299_.jpg");
        temp.add(map10);

        // map11 and map12 carry the same bestPrice "74999", so a price query matches both of them
        // together.
        HashMap<String, String> map11 = new HashMap<>();
        map11.put("image", "https://images-na.ssl-images-amazon.com/images/I/61IM1qjdoEL._SL1500_.jpg");
        map11.put("sub_category_name", "Iphone");
        map11.put("sub_category_id", "2");
        map11.put("product_name", "Apple IphoneX");
        map11.put("product_id", "1");
        map11.put("category_id", "3");
        map11.put("category_name", "Mobiles");
        map11.put("brandName", "Apple");
        map11.put("bestPrice", "74999");
        map11.put("onOffer", "yes");
        map11.put("ratingStars", "4.3");
        map11.put("returnAvailable", "no");
        map11.put("short_desc", "5.8-inch Super Retina display (OLED) with HDR\n" +
                "IP67 water and dust resistant (maximum depth of 1 meter up to 30 minutes)\n" +
                "12MP dual cameras with dual OIS and 7MP TrueDepth front camera—Portrait mode and Portrait Lighting\n" +
                "Face ID for secure authentication\n");
        map11.put("long_desc", "");
        map11.put("sellers", "2 more sellers(₹5500 and above)");
        map11.put("distributor_name", "Magnum Mobile Solutions");
        map11.put("seller_ratings", "(12000 seller ratings)");
        map11.put("rating_seller", "4.6");
        map11.put("minimum_quantity", "10");
        map11.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/61wbbsxq49L._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/51gxDmtfajL._SL1500_.jpg");
        temp.add(map11);

        HashMap<String, String> map12 = new HashMap<>();
        map12.put("image", "https://images-na.ssl-images-amazon.com/images/I/7129mZZlfSL._SL1500_.jpg");
        map12.put("sub_category_name", "Iphone");
        map12.put("sub_category_id", "2");
        map12.put("product_name", "Apple IphoneXR");
        map12.put("product_id", "1");
        map12.put("category_id", "3");
        map12.put("category_name", "Mobiles");
        map12.put("brandName", "Apple");
        map12.put("bestPrice", "74999");
        map12.put("onOffer", "yes");
        map12.put("ratingStars", "4.3");
        map12.put("returnAvailable", "no");
        map12.put("short_desc", "6.1-inch Liquid Retina display (LCD)\n" +
                "IP67 water and dust resistant (maximum depth of 1 meter up to 30 minutes)\n" +
                "12MP camera with OIS and 7MP TrueDepth front camera—Portrait mode, Portrait Lighting, Depth Control, and Smart HDR\n" +
                "Face ID for secure authentication\n" +
                "A12 Bionic with next-generation Neural Engine\n" +
                "Wireless charging—works with Qi chargers\n");
        map12.put("long_desc", "");
        map12.put("sellers", "2 more sellers(₹5500 and above)");
        map12.put("distributor_name", "Magnum Mobile Solutions");
        map12.put("seller_ratings", "(12000 seller ratings)");
        map12.put("rating_seller", "4.6");
        map12.put("minimum_quantity", "10");
        map12.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/51yfGG1qPTL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61pyVLI5k8L._SL1500_.jpg");
        temp.add(map12);

        HashMap<String, String> map13 = new HashMap<>();
        map13.put("image", "https://images-na.ssl-images-amazon.com/images/I/81DUYek79KL._SL1500_.jpg");
        map13.put("sub_category_name", "Ipad");
        map13.put("sub_category_id", "2");
        map13.put("product_name", "Apple Ipad");
        map13.put("product_id", "1");
        map13.put("category_id", "3");
        map13.put("category_name", "Ipad");
        map13.put("brandName", "Apple");
        map13.put("bestPrice", "25999");
        map13.put("onOffer", "yes");
        map13.put("ratingStars", "4.1");
        map13.put("returnAvailable", "no");
        map13.put("short_desc", "Single battery charge lasts weeks, not hours\n" +
                "Holds thousands of books. Choose from new releases and bestsellers, including the largest digital selection of bestsellers in Hindi, Tamil, Marathi, Gujarati, and Malayalam.\n" +
                "This device does not come with a built-in light. Looking for a light? Try Kindle Paperwhite.");
        map13.put("long_desc", "");
        map13.put("sellers", "2 more sellers(₹5500 and above)");
        map13.put("distributor_name", "Magnum Mobile Solutions");
        map13.put("seller_ratings", "(12000 seller ratings)");
        map13.put("rating_seller", "4.6");
        map13.put("minimum_quantity", "10");
        map13.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/81%2Bru-E0vnL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71M0NqXtjsL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/613DzJ5ZxRL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/719I%2B7ew2TL._SL1500_.jpg");
        temp.add(map13);

        // Apple Watch rows are added after the tablet row map13, so within one brand the display
        // order follows this code's order, not any ordering by category or price.
        HashMap<String, String> map14 = new HashMap<>();
        map14.put("image", "https://images-na.ssl-images-amazon.com/images/I/816FcSdMCML._SL1500_.jpg");
        map14.put("sub_category_name", "Apple Watch");
        map14.put("sub_category_id", "2");
        map14.put("product_name", "Apple Watch Series 3");
        map14.put("product_id", "1");
        map14.put("category_id", "3");
        map14.put("category_name", "Smart Watches");
        map14.put("brandName", "Apple");
        map14.put("bestPrice", "30900");
        map14.put("onOffer", "yes");
        map14.put("ratingStars", "4.1");
        map14.put("returnAvailable", "no");
        map14.put("short_desc", "GPS\n" +
                "Optical heart sensor\n" +
                "Digital Crown\n" +
                "S3 with dual-core processor\n" +
                "Accelerometer and gyroscope\n" +
                "Swimproof\n" +
                "watchOS 5\n");
        map14.put("long_desc", "");
        map14.put("sellers", "2 more sellers(₹5500 and above)");
        map14.put("distributor_name", "Magnum Mobile Solutions");
        map14.put("seller_ratings", "(12000 seller ratings)");
        map14.put("rating_seller", "4.6");
        map14.put("minimum_quantity", "10");
        map14.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/81vB%2BofdsFL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/81rzv4qZxOL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71tK4Xie1CL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/611sKOgtD6L._SL1500_.jpg");
        temp.add(map14);

        HashMap<String, String> map15 = new HashMap<>();
        map15.put("image", "https://images-na.ssl-images-amazon.com/images/I/61xa4w2S7aL._SL1500_.jpg");
        map15.put("sub_category_name", "Apple Watch");
        map15.put("sub_category_id", "2");
        map15.put("product_name", "Apple Watch Series 4");
        map15.put("product_id", "1");
        map15.put("category_id", "3");
        map15.put("category_name", "Smart Watches");
        map15.put("brandName", "Apple");
        map15.put("bestPrice", "43900");
        map15.put("onOffer", "yes");
        map15.put("ratingStars", "4.1");
        map15.put("returnAvailable", "no");
        map15.put("short_desc", "GPS\n" +
                "Over 30% larger display\n" +
                "Electrical and optical heart sensors\n" +
                "Digital Crown with haptic feedback\n" +
                "50% louder speaker\n" +
                "S4 SiP with faster 64-bit dual-core processor\n");
        map15.put("long_desc", "");
        map15.put("sellers", "2 more sellers(₹5500 and above)");
        map15.put("distributor_name", "Magnum Mobile Solutions");
        map15.put("seller_ratings", "(12000 seller ratings)");
        map15.put("rating_seller", "4.6");
        map15.put("minimum_quantity", "10");
        map15.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/619%2BNwWwrZL._SL1390_.jpg");
        temp.add(map15);

        HashMap<String, String> map16 = new HashMap<>();
        map16.put("image", "https://images-na.ssl-images-amazon.com/images/I/61s%2B5Mi07AL._SL1032_.jpg");
        map16.put("sub_category_name", "MacBook");
        map16.put("sub_category_id", "2");
        map16.put("product_name", "Apple MacBook Air");
        map16.put("product_id", "1");
        map16.put("category_id", "3");
        map16.put("category_name", "Laptops");
        map16.put("brandName", "Apple");
        map16.put("bestPrice", "70990");
        map16.put("onOffer", "yes");
        map16.put("ratingStars", "4.1");
        map16.put("returnAvailable", "no");
        map16.put("short_desc", "1.8GHz Intel Core i5 processor\n" +
                "8GB LPDDR3 RAM, 128GB Solid State hard drive\n" +
                "13.3-inch screen, Intel HD Graphics 6000\n" +
                "MacOS Sierra operating system\n" +
                "1.35kg laptop\n");
        map16.put("long_desc", "");
        map16.put("sellers", "2 more sellers(₹5500 and above)");
        map16.put("distributor_name", "Magnum Mobile Solutions");
        map16.put("seller_ratings", "(12000 seller ratings)");
        map16.put("rating_seller", "4.6");
        map16.put("minimum_quantity", "10");
        map16.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/514WwCCMiUL._SL1050_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/41TirWsMYGL._SL1050_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/51J-J-YusGL._SL1050_.jpg");
        temp.add(map16);

        // map17 and map18 carry sub_category_name values that differ from each other, so a query
        // on part of one of those names narrows the "Mobiles" list for that brand to one row.
        HashMap<String, String> map17 = new HashMap<>();
        map17.put("image", "https://images-na.ssl-images-amazon.com/images/I/71Achs8DoDL._SL1500_.jpg");
        map17.put("sub_category_name", "LG Q6");
        map17.put("sub_category_id", "2");
        map17.put("product_name", "LG Q6");
        map17.put("product_id", "1");
        map17.put("category_id", "3");
        map17.put("category_name", "Mobiles");
        map17.put("brandName", "LG");
        map17.put("bestPrice", "8033");
        map17.put("onOffer", "yes");
        map17.put("ratingStars", "4.1");
        map17.put("returnAvailable", "no");
        map17.put("short_desc", "Camera: 13 MP Rear camera | 5 MP front camera with wide angle selfie\n" +
                "Display: 13.97 centimeters (5.5-inch) Full HD+ capacitive touchscreen display with 1080x2160 pixels, 442 ppi pixel density and 16M color support | Corning Gorilla Glass 3\n" +
                "Memory, Storage & SIM: 3GB RAM | 32GB storage expandable up to 2TB | Dual nano SIM with dual standby (4G+4G)\n" +
                "Operating System and Processor: Android v7.1 Nougat operating system with 1.4GHz Qualcomm Snapdragon 435 octa core processor\n");
        map17.put("long_desc", "");
        map17.put("sellers", "2 more sellers(₹5500 and above)");
        map17.put("distributor_name", "Magnum Mobile Solutions");
        map17.put("seller_ratings", "(12000 seller ratings)");
        map17.put("rating_seller", "4.6");
        map17.put("minimum_quantity", "10");
        map17.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/61bDeoyazyL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71yql8q-HzL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61ItLAYHphL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61rSVoWC-tL._SL1176_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61DMfDh-TpL._SL1069_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/41Az9AcN2-L._SL1100_.jpg");
        temp.add(map17);

        HashMap<String, String> map18 = new HashMap<>();
        map18.put("image", "https://images-na.ssl-images-amazon.com/images/I/41OuUo7oMOL._SL1100_.jpg");
        map18.put("sub_category_name", "LG K9");
        map18.put("sub_category_id", "2");
        map18.put("product_name", "LG K9 4G LTE");
        map18.put("product_id", "1");
        map18.put("category_id", "3");
        map18.put("category_name", "Mobiles");
        map18.put("brandName", "LG");
        map18.put("bestPrice", "5800");
        map18.put("onOffer", "yes");
        map18.put("ratingStars", "4.1");
        map18.put("returnAvailable", "no");
        map18.put("short_desc", "Camera: 8 MP Rear camera with Quick sharing functionality, Auto shot, Gesture shot, Gesture interval shot | 5 MP front camera\n" +
                "Display: 12.7 centimeters (5-inch) HD IPS capacitive touchscreen display with 720x1280 pixels, 294 ppi pixel density and 16M color support\n" +
                "Memory, Storage & SIM: 2GB RAM | 16GB storage expandable up to 32GB | Dual SIM with dual standby (4G+3G)\n");
        map18.put("long_desc", "");
        map18.put("sellers", "2 more sellers(₹5500 and above)");
        map18.put("distributor_name", "Magnum Mobile Solutions");
        map18.put("seller_ratings", "(12000 seller ratings)");
        map18.put("rating_seller", "4.6");
        map18.put("minimum_quantity", "10");
        map18.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/41Az9AcN2-L._SL1100_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/41QcFN6SShL._SL1100_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/51zIyXNgegL._SL1500_.jpg");
        temp.add(map18);

        // map19 to map21 share "Speakers" and one brand, giving three rows; "Smart Speakers" on
        // map1 and map2 is a different string under exact equality, so the two sets never mix.
        HashMap<String, String> map19 = new HashMap<>();
        map19.put("image", "https://images-na.ssl-images-amazon.com/images/I/71kAErKpYaL._SL1500_.jpg");
        map19.put("sub_category_name", "LG OK45");
        map19.put("sub_category_id", "2");
        map19.put("product_name", "LG OK45 All in One Mini System");
        map19.put("product_id", "1");
        map19.put("category_id", "3");
        map19.put("category_name", "Speakers");
        map19.put("brandName", "LG");
        map19.put("bestPrice", "14390");
        map19.put("onOffer", "yes");
        map19.put("ratingStars", "4.1");
        map19.put("returnAvailable", "no");
        map19.put("short_desc", "Power Output (RMS): 220 W\n" +
                "Bass Blast+ - Enhanced bass effect specially tuned for India sound.\n" +
                "Karaoke Recording - Easy to record and share your Song with friends and family .\n" +
                "Voice Effects and Filters - Take control of your voice with upto 18 voice makeover, even when you sing.\n" +
                "with effects ike Bass , Soprano, Helium , Robot, Duet Man & Deut Woman\n");
        map19.put("long_desc", "");
        map19.put("sellers", "2 more sellers(₹5500 and above)");
        map19.put("distributor_name", "Magnum Mobile Solutions");
        map19.put("seller_ratings", "(12000 seller ratings)");
        map19.put("rating_seller", "4.6");
        map19.put("minimum_quantity", "10");
        map19.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/714645mBPRL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/7154Hvdlu9L._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71xGGfiJthL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71l8gToPxKL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/611QLjQgo2L._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61qN8eteirL._SL1500_.jpg");
        temp.add(map19);

        HashMap<String, String> map20 = new HashMap<>();
        map20.put("image", "https://images-na.ssl-images-amazon.com/images/I/31UgCWnawdL.jpg");
        map20.put("sub_category_name", "LG Bluetooth Speakers");
        map20.put("sub_category_id", "2");
        map20.put("product_name", "LG LH62B 2.1 Bluetooth Speakers");
        map20.put("product_id", "1");
        map20.put("category_id", "3");
        map20.put("category_name", "Speakers");
        map20.put("brandName", "LG");
        map20.put("bestPrice", "4499");
        map20.put("onOffer", "yes");
        map20.put("ratingStars", "4.1");
        map20.put("returnAvailable", "no");
        map20.put("short_desc", "Usb playback, just plug a usb memory stick loaded with music- mp3 into your lg boom blastic speakers and enjoy your music with stunning audio clarity\n" +
                "Portable in, connect to your pc / laptop / tablet / game console / mobile phone / with lg multimedia speakers via rca input to enjoy sound effect, you can enjoy the content with deep bass effect\n" +
                "Display, for customer convenience display gives all information - function / volume / frequency of fm station and other vital information\n");
        map20.put("long_desc", "");
        map20.put("sellers", "2 more sellers(₹5500 and above)");
        map20.put("distributor_name", "Magnum Mobile Solutions");
        map20.put("seller_ratings", "(12000 seller ratings)");
        map20.put("rating_seller", "4.6");
        map20.put("minimum_quantity", "10");
        map20.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/41p2P4aQG3L.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/31r7WZuvXKL.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/31V9Otb6M6L.jpg");
        temp.add(map20);

        HashMap<String, String> map21 = new HashMap<>();
        map21.put("image", "https://images-na.ssl-images-amazon.com/images/I/71aGCcK5jML._SL1500_.jpg");
        map21.put("sub_category_name", "LG Bluetooth Speaker");
        map21.put("sub_category_id", "2");
        map21.put("product_name", "LG XBoom GO PK5 IPX5 Water Resistant Portable Bluetooth Speaker");
        map21.put("product_id", "1");
        map21.put("category_id", "3");
        map21.put("category_name", "Speakers");
        map21.put("brandName", "LG");
        map21.put("bestPrice", "9998");
        map21.put("onOffer", "yes");
        map21.put("ratingStars", "4.1");
        map21.put("returnAvailable", "yes");
        map21.put("short_desc", "Meridian Audio - Technology from meridian Audio combines advanced signal processing and hardware design to provide \"Clear Vocal \" and \"Enhanced Bass\"\n" +
                "Voice Command - Conveniently control your speaker with your voice Just press a button and activate your phone's voice assistant to play music or ask questions\n" +
                "AptX HD Audio - “High-definition Bluetooth”: stream music in 24-bit quality that’s closer to Premium high-resolution Audio\n" +
                "Bluetooth portable - For even greater versatility, This LG portable speaker is Bluetooth-enabled with its own built-in rechargeable battery, allowing it to be enjoyed just about anywhere\n");
        map21.put("long_desc", "");
        map21.put("sellers", "2 more sellers(₹5500 and above)");
        map21.put("distributor_name", "Magnum Mobile Solutions");
        map21.put("seller_ratings", "(12000 seller ratings)");
        map21.put("rating_seller", "4.6");
        map21.put("minimum_quantity", "10");
        map21.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/712Ddfy%2BmkL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/81oBkomVhxL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61phx0SYbSL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71sHewOHtLL._SL1000_.jpg");
        temp.add(map21);

        // map22 and map23 are the only rows under their brand, each in its own category, so either
        // match gives a one-row list.
        HashMap<String, String> map22 = new HashMap<>();
        map22.put("image", "https://images-na.ssl-images-amazon.com/images/I/81z1SoYOfCL._SL1500_.jpg");
        map22.put("sub_category_name", "Polaroid Camera");
        map22.put("sub_category_id", "2");
        map22.put("product_name", "Polaroid Snap POLSP01W 10 MP Instant Digital Camera");
        map22.put("product_id", "1");
        map22.put("category_id", "3");
        map22.put("category_name", "Cameras");
        map22.put("brandName", "Polaroid");
        map22.put("bestPrice", "11299");
        map22.put("onOffer", "no");
        map22.put("ratingStars", "4.1");
        map22.put("returnAvailable", "yes");
        map22.put("short_desc", "Striking Minimalist Design is Reminiscent of all Classic Polaroid Instant Cameras\n" +
                "Compact Size Slips Neatly Into Your Shirt Pocket\n" +
                "Price is Equally Wallet-Friendly\n" +
                "10-Megapixel Sensor Captures Brilliant Images;Integrated ZINK Instant Printer Produces Full-Color 2x3\" Prints in Under 1 Minute (Available Separately)\n" +
                "Micro SD Slot Holds 32GB (Max);Adhesive Back Makes for Easy Posting; Digital Copy is Saved for PC/Social Media\n");
        map22.put("long_desc", "");
        map22.put("sellers", "2 more sellers(₹5500 and above)");
        map22.put("distributor_name", "Magnum Mobile Solutions");
        map22.put("seller_ratings", "(12000 seller ratings)");
        map22.put("rating_seller", "4.6");
        map22.put("minimum_quantity", "10");
        map22.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/71huB1Ns0ZL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/7143BzQSa2L._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/51VCLv8nH2L._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/81Ac%2B62LSML._SL1500_.jpg");
        temp.add(map22);

        HashMap<String, String> map23 = new HashMap<>();
        map23.put("image", "https://images-na.ssl-images-amazon.com/images/I/81KZmGcsKSL._SL1500_.jpg");
        map23.put("sub_category_name", "Polaroid Mobile Printer");
        map23.put("sub_category_id", "2");
        map23.put("product_name", "Polaroid ZIP Mobile Printer");
        map23.put("product_id", "1");
        map23.put("category_id", "3");
        map23.put("category_name", "Mobile Printers");
        map23.put("brandName", "Polaroid");
        map23.put("bestPrice", "11874");
        map23.put("onOffer", "yes");
        map23.put("ratingStars", "4.1");
        map23.put("returnAvailable", "yes");
        map23.put("short_desc", "Works With PREMIUM Zink zero papers - ZINK Paper Means No Ink. No Hassles\n" +
                "2x3 inches Photos Are Full-Color and Smudge-Proof, and Feature Peel-Back, Sticky Paper\n" +
                "Download Polaroid ZIP App for iOS and Android\n" +
                "Measures a Compact 2.9 Inches x 4.7 Inches x 0.9 Inches\n" +
                "Weighs Just 6.6 Ounces\n");
        map23.put("long_desc", "");
        map23.put("sellers", "2 more sellers(₹5500 and above)");
        map23.put("distributor_name", "Magnum Mobile Solutions");
        map23.put("seller_ratings", "(12000 seller ratings)");
        map23.put("rating_seller", "4.6");
        map23.put("minimum_quantity", "10");
        map23.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/71y4R7z0WhL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/81iQimtGCiL._SL1500_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61g8tIlTwML._SL1229_.jpg");
        temp.add(map23);

        // map24 to map35, twelve rows, share category_name "AUCC" and one brand, the largest
        // single match in temp; with a short screen it is the set where the end-of-list check in
        // onScrolled first needs a drag to reach.
        HashMap<String, String> map24 = new HashMap<>();
        map24.put("image", "https://images-na.ssl-images-amazon.com/images/I/61QoZCzMx3L._SL1000_.jpg");
        map24.put("sub_category_name", "Echo");
        map24.put("sub_category_id", "2");
        map24.put("product_name", "Amazon Echo (Black)");
        map24.put("product_id", "1");
        map24.put("category_id", "3");
        map24.put("category_name", "AUCC");
        map24.put("brandName", "Amazon");
        map24.put("bestPrice", "9999");
        map24.put("onOffer", "yes");
        map24.put("ratingStars", "3.9");
        map24.put("returnAvailable", "no");
        map24.put("short_desc", "Amazon Echo is a hands-free smart speaker that you control using your voice. It connects to Alexa – a cloud based voice service to play music, make calls, check weather and news, set alarms, control smart home devices, and much more.\n" +
                "Echo has powerful speakers that fill the room with immersive 360° omnidirectional audio, and deliver crisp vocals and dynamic bass response.");
        map24.put("long_desc", "");
        map24.put("sellers", "2 more sellers(₹5500 and above)");
        map24.put("distributor_name", "Magnum Mobile Solutions");
        map24.put("seller_ratings", "(12000 seller ratings)");
        map24.put("rating_seller", "4.6");
        map24.put("minimum_quantity", "10");
        map24.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/71dK5nbXP3L._SL1000_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61eIoarXhsL._SL1000_.jpg");
        temp.add(map24);

        HashMap<String, String> map25 = new HashMap<>();
        map25.put("image", "https://images-na.ssl-images-amazon.com/images/I/51VQNUV%2BZyL._SL1000_.jpg");
        map25.put("sub_category_name", "Echo");
        map25.put("sub_category_id", "2");
        map25.put("product_name", "Amazon Echo Plus (Black)");
        map25.put("product_id", "1");
        map25.put("category_id", "3");
        map25.put("category_name", "AUCC");
        map25.put("brandName", "Amazon");
        map25.put("bestPrice", "14999");
        map25.put("onOffer", "yes");
        map25.put("ratingStars", "4.9");
        map25.put("returnAvailable", "no");
        map25.put("short_desc", "Echo Plus is a hands-free smart speaker that you control using your voice. It connects to Alexa – a cloud based voice service to play music, make calls, check weather and news, set alarms, control smart home devices, and much more.\n" +
                "Echo Plus has built-in smart hub using which you can setup compatible Zigbee enabled smart home devices directly. Just ask Alexa to discover your devices. You can control compatible lights and plugs from Philips, Syska, TP-Link and Oakter, using just your voice.");
        map25.put("long_desc", "");
        map25.put("sellers", "2 more sellers(₹5500 and above)");
        map25.put("distributor_name", "Magnum Mobile Solutions");
        map25.put("seller_ratings", "(12000 seller ratings)");
        map25.put("rating_seller", "4.6");
        map25.put("minimum_quantity", "10");
        map25.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/61ndPhrvtsL._SL1000_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/614Cf%2BySYPL._SL1000_.jpg");
        temp.add(map25);

        HashMap<String, String> map26 = new HashMap<>();
        map26.put("image", "https://images-na.ssl-images-amazon.com/images/I/61lVYc7V64L._SL1000_.jpg");
        map26.put("sub_category_name", "Echo");
        map26.put("sub_category_id", "2");
        map26.put("product_name", "Amazon Echo (Grey)");
        map26.put("product_id", "1");
        map26.put("category_id", "3");
        map26.put("category_name", "AUCC");
        map26.put("brandName", "Amazon");
        map26.put("bestPrice", "9999");
        map26.put("onOffer", "yes");
        map26.put("ratingStars", "4.9");
        map26.put("returnAvailable", "no");
        map26.put("short_desc", "Amazon Echo is a hands-free smart speaker that you control using your voice. It connects to Alexa – a cloud based voice service to play music, make calls, check weather and news, set alarms, control smart home devices, and much more.\n" +
                "Echo has powerful speakers that fill the room with immersive 360° omnidirectional audio, and deliver crisp vocals and dynamic bass response.");
        map26.put("long_desc", "");
        map26.put("sellers", "2 more sellers(₹5500 and above)");
        map26.put("distributor_name", "Magnum Mobile Solutions");
        map26.put("seller_ratings", "(12000 seller ratings)");
        map26.put("rating_seller", "4.6");
        map26.put("minimum_quantity", "10");
        map26.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/710Ql1yyqkL._SL1000_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/615k8tRScqL._SL1000_.jpg");
        temp.add(map26);

        HashMap<String, String> map27 = new HashMap<>();
        map27.put("image", "https://images-na.ssl-images-amazon.com/images/I/61JYgCeUjXL._SL1100_.jpg");
        map27.put("sub_category_name", "Echo");
        map27.put("sub_category_id", "2");
        map27.put("product_name", "Amazon Echo Dot (Black)");
        map27.put("product_id", "1");
        map27.put("category_id", "3");
        map27.put("category_name", "AUCC");
        map27.put("brandName", "Amazon");
        map27.put("bestPrice", "4499");
        map27.put("onOffer", "yes");
        map27.put("ratingStars", "4.9");
        map27.put("returnAvailable", "no");
        map27.put("short_desc", "Echo Dot is our most popular voice-controlled speaker, now with an improved sound and a new design.\n" +
                "Echo Dot connects to Alexa, a cloud-based voice service, to play music, answer questions, read the news, check the weather, set alarms, control compatible smart home devices, and more.\n" +
                "Stream music from Amazon Prime Music, Saavn, and TuneIn – just ask for a song, artist, or genre. Fill your whole home with music with multiple Echo devices across different rooms.");
        map27.put("long_desc", "");
        map27.put("sellers", "2 more sellers(₹5500 and above)");
        map27.put("distributor_name", "Magnum Mobile Solutions");
        map27.put("seller_ratings", "(12000 seller ratings)");
        map27.put("rating_seller", "4.6");
        map27.put("minimum_quantity", "10");
        map27.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/61Ysw9EY7PL._SL1100_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61gh7CiXk%2BL._SL1100_.jpg");
        temp.add(map27);

        HashMap<String, String> map28 = new HashMap<>();
        map28.put("image", "https://images-na.ssl-images-amazon.com/images/I/61UnzwX%2B4NL._SL1000_.jpg");
        map28.put("sub_category_name", "Echo");
        map28.put("sub_category_id", "2");
        map28.put("product_name", "Amazon Echo (White)");
        map28.put("product_id", "1");
        map28.put("category_id", "3");
        map28.put("category_name", "AUCC");
        map28.put("brandName", "Amazon");
        map28.put("bestPrice", "9999");
        map28.put("onOffer", "yes");
        map28.put("ratingStars", "4.9");
        map28.put("returnAvailable", "no");
        map28.put("short_desc", "Amazon Echo is a hands-free smart speaker that you control using your voice. It connects to Alexa – a cloud based voice service to play music, make calls, check weather and news, set alarms, control smart home devices, and much more.\n" +
                "Echo has powerful speakers that fill the room with immersive 360° omnidirectional audio, and deliver crisp vocals and dynamic bass response.");
        map28.put("long_desc", "");
        map28.put("sellers", "2 more sellers(₹5500 and above)");
        map28.put("distributor_name", "Magnum Mobile Solutions");
        map28.put("seller_ratings", "(12000 seller ratings)");
        map28.put("rating_seller", "4.6");
        map28.put("minimum_quantity", "10");
        map28.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/715uia0vZYL._SL1000_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/610ZqRspQHL._SL1000_.jpg");
        temp.add(map28);

        HashMap<String, String> map29 = new HashMap<>();
        map29.put("image", "https://images-na.ssl-images-amazon.com/images/I/61fAoBkYQ1L._SL1100_.jpg");
        map29.put("sub_category_name", "Echo");
        map29.put("sub_category_id", "2");
        map29.put("product_name", "Amazon Echo Dot (White)");
        map29.put("product_id", "1");
        map29.put("category_id", "3");
        map29.put("category_name", "AUCC");
        map29.put("brandName", "Amazon");
        // bestPrice "4499" recurs on map27, map29, map31, map32 and map33, so the query "4499"
        // keeps all five of them in one search result.
        map29.put("bestPrice", "4499");
        map29.put("onOffer", "yes");
        map29.put("ratingStars", "4.9");
        map29.put("returnAvailable", "no");
        map29.put("short_desc", "Echo Dot is our most popular voice-controlled speaker, now with an improved sound and a new design.\n" +
                "Echo Dot connects to Alexa, a cloud-based voice service, to play music, answer questions, read the news, check the weather, set alarms, control compatible smart home devices, and more.");
        map29.put("long_desc", "");
        map29.put("sellers", "2 more sellers(₹5500 and above)");
        map29.put("distributor_name", "Magnum Mobile Solutions");
        map29.put("seller_ratings", "(12000 seller ratings)");
        map29.put("rating_seller", "4.6");
        map29.put("minimum_quantity", "10");
        map29.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/615imFPjyAL._SL1100_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/614AaI3ukbL._SL1100_.jpg");
        temp.add(map29);

        HashMap<String, String> map30 = new HashMap<>();
        map30.put("image", "https://images-na.ssl-images-amazon.com/images/I/51sk3U3LumL._SL1000_.jpg");
        map30.put("sub_category_name", "Echo");
        map30.put("sub_category_id", "2");
        map30.put("product_name", "Amazon Echo Spot-White");
        map30.put("product_id", "1");
        map30.put("category_id", "3");
        map30.put("category_name", "AUCC");
        map30.put("brandName", "Amazon");
        map30.put("bestPrice", "12999");
        map30.put("onOffer", "yes");
        map30.put("ratingStars", "4.9");
        map30.put("returnAvailable", "no");
        map30.put("short_desc", "Echo Spot is designed to fit anywhere in your home. The compact size and viewing angle of the screen make Echo Spot ideal for use on a bedside table or a desk.\n" +
                "Control Echo Spot using just your voice. It connects to Alexa - a cloud-based voice service that is always getting smarter.\n" +
                "Dim the bedroom lights, wake up to music of your choice, catch up on news bulletins & horoscope, and turn on the geyser without getting up from bed. All hands-free – just ask Alexa. Note: needs compatible smart lights and plugs.");
        map30.put("long_desc", "");
        map30.put("sellers", "2 more sellers(₹5500 and above)");
        map30.put("distributor_name", "Magnum Mobile Solutions");
        map30.put("seller_ratings", "(12000 seller ratings)");
        map30.put("rating_seller", "4.6");
        map30.put("minimum_quantity", "10");
        map30.put("more_images", "https://images-na.ssl-images-amazon.com/images/G/31/img17/AmazonDevices/Neel/rook/DP/setup_image._CB497595958_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/617iyxINhHL._SL1000_.jpg");
        temp.add(map30);

        HashMap<String, String> map31 = new HashMap<>();
        map31.put("image", "https://images-na.ssl-images-amazon.com/images/I/61JYgCeUjXL._SL1100_.jpg");
        map31.put("sub_category_name", "Echo");
        map31.put("sub_category_id", "2");
        map31.put("product_name", "All-new Echo Dot (3rd Gen) - Smart speaker with Alexa-Black");
        map31.put("product_id", "1");
        map31.put("category_id", "3");
        map31.put("category_name", "AUCC");
        map31.put("brandName", "Amazon");
        map31.put("bestPrice", "4499");
        map31.put("onOffer", "yes");
        map31.put("ratingStars", "4.9");
        map31.put("returnAvailable", "no");
        map31.put("short_desc", "Echo Dot is our most popular voice-controlled speaker, now with an improved sound and a new design.\n" +
                "Echo Dot connects to Alexa, a cloud-based voice service, to play music, answer questions, read the news, check the weather, set alarms, control compatible smart home devices, and more.\n" +
                "Stream music from Amazon Prime Music, Saavn, and TuneIn – just ask for a song, artist, or genre. Fill your whole home with music with multiple Echo devices across different rooms.");
        map31.put("long_desc", "");
        map31.put("sellers", "2 more sellers(₹5500 and above)");
        map31.put("distributor_name", "Magnum Mobile Solutions");
        map31.put("seller_ratings", "(12000 seller ratings)");
        map31.put("rating_seller", "4.6");
        map31.put("minimum_quantity", "10");
        map31.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/610SUKSkXLL._SL1100_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61Ysw9EY7PL._SL1100_.jpg");
        temp.add(map31);

        HashMap<String, String> map32 = new HashMap<>();
        map32.put("image", "https://images-na.ssl-images-amazon.com/images/I/61RyEv5mnNL._SL1100_.jpg");
        map32.put("sub_category_name", "Echo");
        map32.put("sub_category_id", "2");
        map32.put("product_name", "All-new Echo Dot (3rd Gen) - Smart speaker with Alexa-Gray");
        map32.put("product_id", "1");
        map32.put("category_id", "3");
        map32.put("category_name", "AUCC");
        map32.put("brandName", "Amazon");
        map32.put("bestPrice", "4499");
        map32.put("onOffer", "yes");
        map32.put("ratingStars", "4.9");
        map32.put("returnAvailable", "no");
        map32.put("short_desc", "Echo Dot is our most popular voice-controlled speaker, now with an improved sound and a new design.\n" +
                "Echo Dot connects to Alexa, a cloud-based voice service, to play music, answer questions, read the news, check the weather, set alarms, control compatible smart home devices, and more.\n" +
                "Stream music from Amazon Prime Music, Saavn, and TuneIn – just ask for a song, artist, or genre. Fill your whole home with music with multiple Echo devices across different rooms.");
        map32.put("long_desc", "");
        map32.put("sellers", "2 more sellers(₹5500 and above)");
        map32.put("distributor_name", "Magnum Mobile Solutions");
        map32.put("seller_ratings", "(12000 seller ratings)");
        map32.put("rating_seller", "4.6");
        map32.put("minimum_quantity", "10");
        map32.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/61uYYVfP11L._SL1100_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61sKGSlVRZL._SL1100_.jpg");
        temp.add(map32);

        HashMap<String, String> map33 = new HashMap<>();
        map33.put("image", "https://images-na.ssl-images-amazon.com/images/I/7128HRanJgL._SL1100_.jpg");
        map33.put("sub_category_name", "Echo");
        map33.put("sub_category_id", "2");
        map33.put("product_name", "All-new Echo Plus (2nd gen)- Premium sound with built-in smart home hub -Black");
        map33.put("product_id", "1");
        map33.put("category_id", "3");
        map33.put("category_name", "AUCC");
        map33.put("brandName", "Amazon");
        map33.put("bestPrice", "4499");
        map33.put("onOffer", "yes");
        map33.put("ratingStars", "4.9");
        map33.put("returnAvailable", "no");
        map33.put("short_desc", "Echo Plus has a new design and an improved sound. It comes with a built-in hub to easily setup and control your compatible smart home devices.\n" +
                "New premium speakers powered by Dolby, play 360° audio with crisp vocals and dynamic bass response.\n" +
                "Echo Plus connects to Alexa, a cloud-based voice service, to play music, answer questions, read the news, check the weather, set alarms, control compatible smart home devices, and more.");
        map33.put("long_desc", "");
        map33.put("sellers", "2 more sellers(₹5500 and above)");
        map33.put("distributor_name", "Magnum Mobile Solutions");
        map33.put("seller_ratings", "(12000 seller ratings)");
        map33.put("rating_seller", "4.6");
        map33.put("minimum_quantity", "10");
        map33.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/71eXcWpEMJL._SL1100_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61%2BC8oL457L._SL1100_.jpg");
        temp.add(map33);

        HashMap<String, String> map34 = new HashMap<>();
        map34.put("image", "https://images-na.ssl-images-amazon.com/images/I/71xaI%2Bn5CSL._SL1100_.jpg");
        map34.put("sub_category_name", "Echo");
        map34.put("sub_category_id", "2");
        map34.put("product_name", "All-new Echo Plus (2nd gen)-Premium sound with built-in smart home hub -Grey");
        map34.put("product_id", "1");
        map34.put("category_id", "3");
        map34.put("category_name", "AUCC");
        map34.put("brandName", "Amazon");
        map34.put("bestPrice", "14999");
        map34.put("onOffer", "yes");
        map34.put("ratingStars", "4.9");
        map34.put("returnAvailable", "no");
        map34.put("short_desc", "Echo Plus has a new design and an improved sound. It comes with a built-in hub to easily setup and control your compatible smart home devices.\n" +
                "New premium speakers powered by Dolby, play 360° audio with crisp vocals and dynamic bass response.\n" +
                "Echo Plus connects to Alexa, a cloud-based voice service, to play music, answer questions, read the news, check the weather, set alarms, control compatible smart home devices, and more.");
        map34.put("long_desc", "");
        map34.put("sellers", "2 more sellers(₹5500 and above)");
        map34.put("distributor_name", "Magnum Mobile Solutions");
        map34.put("seller_ratings", "(12000 seller ratings)");
        map34.put("rating_seller", "4.6");
        map34.put("minimum_quantity", "10");
        map34.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/71TKGbIr38L._SL1100_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/61%2BC8oL457L._SL1100_.jpg");
        temp.add(map34);

        HashMap<String, String> map35 = new HashMap<>();
        map35.put("image", "https://images-na.ssl-images-amazon.com/images/I/51lxpwpfIjL._SL1100_.jpg");
        map35.put("sub_category_name", "Echo");
        map35.put("sub_category_id", "2");
        map35.put("product_name", "Echo Input");
        map35.put("product_id", "1");
        map35.put("category_id", "3");
        map35.put("category_name", "AUCC");
        map35.put("brandName", "Amazon");
        map35.put("bestPrice", "2999");
        map35.put("onOffer", "yes");
        map35.put("ratingStars", "4.9");
        map35.put("returnAvailable", "no");
        map35.put("short_desc", "Echo Input brings Alexa to your speaker, and makes it a smart speaker that can stream music hands-free.\n" +
                "Can hear you from across the room — even when music is playing.\n" +
                "Stream music hands-free from Amazon Prime Music, Saavn, Gaana, Hungama Music, Radio City Gold and more on your connected speaker.");
        map35.put("long_desc", "");
        map35.put("sellers", "2 more sellers(₹5500 and above)");
        map35.put("distributor_name", "Magnum Mobile Solutions");
        map35.put("seller_ratings", "(12000 seller ratings)");
        map35.put("rating_seller", "4.6");
        map35.put("minimum_quantity", "10");
        map35.put("more_images", "https://images-na.ssl-images-amazon.com/images/I/6113nTYRotL._SL1100_.jpg," +
                "https://images-na.ssl-images-amazon.com/images/I/71Oq-j69gFL._SL1100_.jpg");
        // Last row; after this call temp holds 35 rows.
        temp.add(map35);
    }

    /**
     * Builds a generated FiltersModel of 20 headings, each holding 16 bodies, 320 bodies in all,
     * with every text made from the loop indices. It then publishes the model through the static
     * field read by the filter button. It is public and rebuilds the whole model from scratch on
     * each call.
     */
    public void filterData() {
        FiltersModel filtersModel1 = new FiltersModel();
        // The array size of 20 and the loop bound of 19 must move together: the loop fills every
        // slot from 0 to 19 and leaves no nulls, whereas a smaller array would throw
        // ArrayIndexOutOfBoundsException and a larger one would leave trailing null headings.
        FiltersModel.Filter_heading[] filter_headings = new FiltersModel.Filter_heading[20];
        // Fixed message and status values on the generated model; nothing in this class reads them
        // back.
        filtersModel1.setMessage("hello");
        filtersModel1.setStatus("1");
        for (int i = 0; i <= 19; i++) {

            // Filter_heading is an inner class, so it must be created through an instance of
            // FiltersModel; it is created through the model being built.
            FiltersModel.Filter_heading filter_heading = filtersModel1.new Filter_heading();

            // For i = 4 the heading gets id "4", name "NAME - 4", type "type4" and noOfFilters
            // "14", because 10 + 4 is added as integers before the string is appended.
            filter_heading.setId(i + "");
            filter_heading.setImage("no");
            filter_heading.setMultiple_selection("yes");
            filter_heading.setName("NAME - " + i);
            filter_heading.setType("type" + i);
            filter_heading.setNoOfFilters((10 + i) + "");
            // Each heading gets its own array of 16 bodies, filled completely by the inner loop
            // from 0 to 15; the count stored in noOfFilters on the line above is set independently
            // of this size.
            FiltersModel.Filter_heading.Filter_body[] filter_bodies = new FiltersModel.Filter_heading.Filter_body[16];
            for (int j = 0; j <= 15; j++) {

                // Filter_body is an inner class of Filter_heading, so Java requires an enclosing
                // heading to create it; this line makes a fresh heading for that purpose, so the
                // body's enclosing instance is that throwaway object, not filter_heading.
                FiltersModel.Filter_heading.Filter_body filter_body = filtersModel1.new Filter_heading().new Filter_body();

                // For i = 4 and j = 7 the body gets id "id4,7", name "bodyName4,7" and image_url
                // "4,7"; the comma inside these values joins the two indices.
                filter_body.setId("id" + i + "," + j);
                filter_body.setName("bodyName" + i + "," + j);
                filter_body.setImage_url(i + "," + j);
                // Every body starts unchecked, so the filter dialog opens with no selection after
                // each rebuild of the model.
                filter_body.setChecked("no");

                filter_bodies[j] = filter_body;
            }
            // The finished body array is attached to the heading before the heading is placed in
            // its slot, so each stored heading is complete.
            filter_heading.setFilter_body(filter_bodies);

            filter_headings[i] = filter_heading;
        }

        filtersModel1.setFilter_heading(filter_headings);
        // Assigned only after every heading and body is built, so the filter button never reads a
        // partly filled model; the assignment replaces any model a previous instance stored.
        filtersModel = filtersModel1;
    }
}

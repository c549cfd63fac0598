/*
 * Robolectric tests of BusinessCategoryActivity against StubServer, which a static flag guards
 * from starting twice. Each test signs in by parsing the user object of stubs/server/data.json,
 * optionally after text replacements that flip flags or ids. It then builds the screen and pumps
 * the main looper until replies arrive. StubServer.LAST_PARAMS records what each call sent. close
 * resets the cart, the demo property and the recorded params, so no test leaks state into the
 * next.
 */
package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.StorefrontCommonData;
import com.mivalio.models.BaseModel;
import com.mivalio.models.Product;
import com.mivalio.models.bannersData.BannersData;
import com.mivalio.models.userdata.UserData;
import com.mivalio.modules.businessCategories.activity.BusinessCategoryActivity;
import com.mivalio.modules.businessCategories.adapter.ViewPagerImageAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The screen, started as the launcher with the signed-in user of stubs/server/data.json,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessCategoryActivityTest {
    /**
     * Snackbar text shown when a tapped banner's store cannot serve the current location.
     */
    private static final String UNABLE_TO_DELIVER = "Shop does not deliver to this location";
    private static boolean serverStarted;
    private ActivityController<BusinessCategoryActivity> controller;
    private BusinessCategoryActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        if (!serverStarted) {
            StubServer.start();
            serverStarted = true;
        }
    }

    @After
    public void close() {
        controller.destroy();
        // The cart list is static, so a product one test adds would otherwise remain in the next.
        Dependencies.getSelectedProductsArrayList().clear();
        System.clearProperty("mivalio.demo");
        // Without this, sent could return params recorded during an earlier test.
        StubServer.LAST_PARAMS.clear();
    }

    /**
     * Sign-in's stand-in: the user of the data file, each pair of texts replaced in it.
     */
    private static void signIn(String... replacements) throws Exception {
        String data = Files.readString(Paths.get("stubs/server/data.json"));
        // Replacements come in old and new pairs, applied in order, for example
        // marketplace_user_id 101 to 102. An odd count throws on the missing partner.
        for (int i = 0; i < replacements.length; i += 2) {
            data = data.replace(replacements[i], replacements[i + 1]);
        }
        // Only the file's user object is parsed. BaseModel.GSON binds its snake_case keys to the
        // camelCase fields.
        StorefrontCommonData.setUserData(BaseModel.GSON.fromJson(
                new JsonParser().parse(data).getAsJsonObject().get("user"), UserData.class));
    }

    private void open(String... replacements) throws Exception {
        signIn(replacements);
        // setup runs create, start, resume and visible, so the screen is resumed and on screen
        // when open returns.
        controller = Robolectric.buildActivity(BusinessCategoryActivity.class).setup();
        activity = controller.get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Five second budget. Each pass runs queued main-looper work, where replies are delivered,
        // then sleeps 10 ms.
        long deadline = System.currentTimeMillis() + 5000;
        // The looper is idled before the first check as well, so work already posted counts
        // without a sleep.
        for (shadowOf(Looper.getMainLooper()).idle(); !done.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int drawable(View view) {
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    private ViewPager awaitBanners() throws InterruptedException {
        ViewPager pager = view(R.id.pagerBanner);
        // The test takes a set adapter to mean that the banners have loaded.
        await(() -> pager.getAdapter() != null);
        return pager;
    }

    /**
     * Picks an address through the address bar; the screen then loads the storefronts and,
     * after them, the banners again.
     */
    private void pickAddress(boolean awaitBanners) throws InterruptedException {
        // With awaitBanners false, the pager is read without waiting for an adapter, for runs
        // where banners may never load.
        ViewPager pager = awaitBanners ? awaitBanners() : view(R.id.pagerBanner);
        // Kept by identity, so the wait below ends once the reload puts in a new adapter.
        Object banners = pager.getAdapter();
        view(R.id.llAddressLayout).performClick();
        Intent picked = new Intent().putExtra("address", "Sector 17").putExtra("latitude", 30.735).putExtra("longitude", 76.778);
        // Delivers the picked address as the result of the screen the address bar just started.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);
        if (awaitBanners) {
            await(() -> pager.getAdapter() != banners);
        }
    }

    private void tapBanner(int position) {
        // instantiateItem builds a page with its click listener attached, so clicking it takes the
        // same path as a real tap, with no scrolling.
        ViewPager pager = view(R.id.pagerBanner);
        ((View) pager.getAdapter().instantiateItem(pager, position)).performClick();
    }

    private String snackbar() {
        // Runs pending main-looper work first, so a snackbar that has been posted is already in
        // the window.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private IntentForResult started(Class<?> screen, int requestCode) {
        // Takes the next launch from the queue, so successive calls check launches in the order
        // they happened.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // -1 is the request code Robolectric records for a plain startActivity.
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    private static Map<String, String> sent(String call) {
        return StubServer.LAST_PARAMS.get(call);
    }

    @Test
    public void opensWithAddressHintStoresTermMenuIconAndGrid() throws Exception {
        signIn();
        // Runs only create, so the state before any reply arrives can be checked.
        controller = Robolectric.buildActivity(BusinessCategoryActivity.class).create();
        activity = controller.get();
        assertEquals(View.VISIBLE, view(R.id.pbBanner).getVisibility());
        assertEquals("Select address", ((TextView) view(R.id.tvHeading)).getHint().toString());
        assertEquals("All Shops", text(R.id.tvSubHeading));
        assertEquals(R.drawable.ic_icon_menu, drawable(view(R.id.ivBack)));
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) view(R.id.recyclerBusinessCategories)).getLayoutManager()).getSpanCount());
    }

    @Test
    public void headingShowsSavedAddressAndBannersAskForItsLocation() throws Exception {
        // Saves a location before opening, in the preferences file that UIManager reads.
        MyApplication.getInstance().getSharedPreferences("saved_location", 0).edit()
                .putString("latitude", "30.7").putString("longitude", "76.7").putString("address", "Sector 17").commit();
        open("\"is_landing_page_enable\": 0", "\"is_landing_page_enable\": 1",
                "\"is_business_category_enabled\": 1", "\"is_business_category_enabled\": 0");
        assertEquals(View.GONE, view(R.id.pbBanner).getVisibility());
        assertEquals("Sector 17", text(R.id.tvHeading));
        assertNotEquals(R.drawable.ic_icon_menu, drawable(view(R.id.ivBack)));
        awaitBanners();
        // The banners call carries the saved latitude as text and the signed-in user's marketplace
        // id.
        assertEquals("30.7", sent("get_banners").get("latitude"));
        assertEquals("101", sent("get_banners").get("marketplace_user_id"));
    }

    @Test
    public void categoriesLoadAsCardsInCellsTallerThanWide() throws Exception {
        open();
        RecyclerView grid = view(R.id.recyclerBusinessCategories);
        // Waits until all three cells have a real height before measuring.
        await(() -> grid.getChildCount() == 3 && grid.getChildAt(0).getHeight() > 0);
        assertEquals("Groceries", ((TextView) grid.getChildAt(1).findViewById(R.id.tvBusinessCategoryName)).getText().toString());
        View cell = grid.getChildAt(0);
        // Height is 1.3 times width, truncated, so a cell 100 pixels wide must be 130 high.
        assertEquals((int) (cell.getWidth() * 1.3), cell.getHeight());
        assertEquals("2", sent("get_business_categories").get("version"));
        assertNull(sent("get_business_categories").get("language"));
    }

    @Test
    public void bannersShowInPagerWithOneDotEachAndAdvance() throws Exception {
        open();
        ViewPager pager = awaitBanners();
        assertEquals(4, pager.getAdapter().getCount());
        ViewGroup dots = view(R.id.llIndicators);
        assertEquals(4, dots.getChildCount());
        assertEquals(R.drawable.switcher_filled, drawable(dots.getChildAt(0)));
        assertEquals(R.drawable.switcher, drawable(dots.getChildAt(1)));
        // The pager advances by itself. Once page 1 is current, dot 1 has to be the filled one.
        await(() -> pager.getCurrentItem() == 1);
        assertEquals(R.drawable.switcher_filled, drawable(dots.getChildAt(1)));
    }

    @Test
    public void bannersShowInListWhenListViewIsOn() throws Exception {
        open("\"is_banner_list_view_enabled\": 0", "\"is_banner_list_view_enabled\": 1");
        RecyclerView list = view(R.id.rvBanner);
        await(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.GONE, view(R.id.rlBanner).getVisibility());
        await(() -> list.getChildCount() > 0);
        // No address has been picked, so no storefronts are loaded and the tap reports that the
        // store cannot deliver.
        list.getChildAt(0).performClick();
        assertEquals(UNABLE_TO_DELIVER, snackbar());
    }

    @Test
    public void noBannersHidesTheBannerArea() throws Exception {
        open("\"marketplace_user_id\": 101", "\"marketplace_user_id\": 102");
        await(() -> view(R.id.pbBanner).getVisibility() == View.GONE);
        assertEquals(View.GONE, view(R.id.rlBanner).getVisibility());
    }

    @Test
    public void categoryTapOpensStoreListingOrCustomCheckout() throws Exception {
        open();
        RecyclerView grid = view(R.id.recyclerBusinessCategories);
        await(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).findViewById(R.id.cardview).performClick();
        // The second cell, category 11, opens the listing for that category with code 7001.
        assertEquals(11, started(RestaurantListingActivity.class, 7001).intent.getIntExtra("EXTRA_BUSINESS_CATEGORY_ID", 0));
        grid.getChildAt(0).findViewById(R.id.cardview).performClick();
        assertFalse(started(RestaurantListingActivity.class, 7001).intent.hasExtra("EXTRA_BUSINESS_CATEGORY_ID"));
        grid.getChildAt(2).findViewById(R.id.cardview).performClick();
        // The third cell opens custom checkout with the custom order flag set.
        assertTrue(started(CustomCheckoutActivity.class, -1).intent.getBooleanExtra("isCustomOrder", false));
    }

    @Test
    public void bannerTapOnOpenStoreOpensMerchantDetailsPage() throws Exception {
        open();
        pickAddress(true);
        tapBanner(0);
        started(HomeActivity.class, 547);
        // The tap copies merchant 201 into the form settings and into the user id that the common
        // params send.
        assertTrue(BaseModel.GSON.toJson(StorefrontCommonData.getFormSettings()).contains("\"user_id\":201"));
        assertEquals("201", Dependencies.setCommonParamsForAPI(activity, StorefrontCommonData.getUserData()).build().getMap().get("user_id"));
    }

    @Test
    public void bannerTapOpensCatalogueWithoutMerchantDetailsPage() throws Exception {
        open("\"display_merchant_details_page\": 1", "\"display_merchant_details_page\": 0");
        pickAddress(true);
        // A cart product from store 201 lets the test see the tap attach the store record to it.
        Product product = BaseModel.GSON.fromJson("{\"user_id\": 201}", Product.class);
        Dependencies.getSelectedProductsArrayList().add(product);
        tapBanner(0);
        assertEquals("Green Grocer", started(CatalogueActivity.class, -1).intent.getStringExtra("store_name"));
        assertTrue(BaseModel.GSON.toJson(product).contains("Green Grocer"));
    }

    @Test
    public void addressTapOpensSavedLocationsOrTheMapInTheDemo() throws Exception {
        open();
        view(R.id.llAddressLayout).performClick();
        // Outside the demo the address bar opens saved locations. With the demo property set it
        // opens the map picker. Both use code 538.
        started(FavLocationActivity.class, 538);
        System.setProperty("mivalio.demo", "true");
        view(R.id.llAddressLayout).performClick();
        started(AddFromMapActivity.class, 538);
    }

    @Test
    public void pickedAddressLoadsTheStorefrontsThatDeliverThere() throws Exception {
        open();
        Product product = BaseModel.GSON.fromJson("{\"user_id\": 201}", Product.class);
        Dependencies.getSelectedProductsArrayList().add(product);
        pickAddress(true);
        assertEquals("Sector 17", text(R.id.tvHeading));
        // The storefronts call carries the picked latitude, both delivery flags, paging from 0
        // with pages of 25, and neither a user id nor a language.
        Map<String, String> sent = sent("get_marketplace_storefronts");
        assertEquals("30.735", sent.get("latitude"));
        assertEquals("1", sent.get("home_delivery"));
        assertEquals("0", sent.get("self_pickup"));
        assertEquals("0", sent.get("skip"));
        assertEquals("25", sent.get("limit"));
        assertFalse(sent.containsKey("user_id"));
        assertFalse(sent.containsKey("language"));
        assertTrue(BaseModel.GSON.toJson(product).contains("Green Grocer"));
        // 203 takes no home delivery and 204 is too far away.
        tapBanner(2);
        assertEquals(UNABLE_TO_DELIVER, snackbar());
        tapBanner(3);
        assertEquals(UNABLE_TO_DELIVER, snackbar());
    }

    @Test
    public void menuIconOpensTheDrawerWithTheUserAndItsEntries() throws Exception {
        open();
        DrawerLayout drawer = view(R.id.drawerLayout);
        view(R.id.rlBack).performClick();
        // The drawer slides in over several frames, so each pass advances the looper 16 ms and
        // draws the window, for at most 100 frames.
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(new Canvas());
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue((drawer.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertEquals("Asha", text(R.id.tvUserName));
        view(R.id.tvSavedAddresses).performClick();
        started(FavLocationActivity.class, -1);
    }

    @Test
    public void imageFragmentTapWithNoStorefrontsLoadedSaysUnableToDeliver() throws Exception {
        open();
        // A one-banner list for merchant 201, whose fragment is added straight to the screen
        // before any storefronts are loaded.
        BannersData banners = BaseModel.GSON.fromJson("{\"banner\": [{\"merchant_id\": 201}]}", BannersData.class);
        Fragment fragment = new ViewPagerImageAdapter(activity.getSupportFragmentManager(), banners.getBanner()).getItem(0);
        // commitNow attaches the fragment synchronously, so its view exists for the click.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.llFloating, fragment).commitNow();
        fragment.getView().performClick();
        assertEquals(UNABLE_TO_DELIVER, snackbar());
    }

    @Test
    public void withOneModeNoPickupFlagsAreSentAndLanguageIsWhenSelected() throws Exception {
        // Turns self pickup off and puts a selected language with code hi just before terminology,
        // inside the same data object.
        open("{\"self_pickup\": 1", "{\"self_pickup\": 0",
                "\"terminology\"", "\"selected_language\": {\"language_code\": \"hi\"}, \"terminology\"");
        pickAddress(true);
        // With one delivery mode the pickup flags are left out, and the language goes to both
        // calls.
        assertFalse(sent("get_marketplace_storefronts").containsKey("home_delivery"));
        assertEquals("hi", sent("get_marketplace_storefronts").get("language"));
        assertEquals("hi", sent("get_business_categories").get("language"));
        // A closed store opens only when it takes scheduled orders.
        tapBanner(2);
        assertEquals("This store is currently closed", snackbar());
        tapBanner(1);
        started(HomeActivity.class, 547);
    }

    @Test
    public void failedStorefrontLoadShowsDialogWhoseRetryLoadsAgain() throws Exception {
        // With marketplace 999 the storefronts call fails with a server message.
        open("\"marketplace_user_id\": 101", "\"marketplace_user_id\": 999");
        pickAddress(false);
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No such marketplace", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Retry is expected to load again and show a new dialog, told apart from the first by
        // identity.
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

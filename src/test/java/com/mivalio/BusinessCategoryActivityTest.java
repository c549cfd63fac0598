package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The screen, started as the launcher with the signed-in user of stubs/server/data.json,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessCategoryActivityTest {
    private static final double NEAR_LATITUDE = 30.735;
    private static final double NEAR_LONGITUDE = 76.778;
    private ActivityController<BusinessCategoryActivity> controller;
    private BusinessCategoryActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        if (StubServer.LAST_PARAMS.isEmpty()) {
            StubServer.start();
        }
    }

    @After
    public void close() {
        controller.destroy();
        Dependencies.getSelectedProductsArrayList().clear();
        System.clearProperty("mivalio.demo");
        StubServer.LAST_PARAMS.clear();
        StubServer.LAST_PARAMS.put("", Map.of());
    }

    /**
     * Sign-in's stand-in: the user of the data file, with each pair of texts replaced in it.
     */
    private static void signIn(String... replacements) throws Exception {
        String data = Files.readString(Paths.get("stubs/server/data.json"));
        for (int i = 0; i < replacements.length; i += 2) {
            data = data.replace(replacements[i], replacements[i + 1]);
        }
        StorefrontCommonData.setUserData(BaseModel.GSON.fromJson(
                new JsonParser().parse(data).getAsJsonObject().get("user"), UserData.class));
    }

    private void open(String... replacements) throws Exception {
        signIn(replacements);
        controller = Robolectric.buildActivity(BusinessCategoryActivity.class).setup();
        activity = controller.get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private ViewPager awaitBanners() throws InterruptedException {
        ViewPager pager = view(R.id.pagerBanner);
        await(() -> pager.getAdapter() != null);
        return pager;
    }

    /**
     * Taps the address bar and returns the picked address to the screen, which then loads the
     * storefronts and then the banners again.
     */
    private void pickAddress(double latitude, double longitude) throws InterruptedException {
        ViewPager pager = awaitBanners();
        Object banners = pager.getAdapter();
        view(R.id.llAddressLayout).performClick();
        Intent picked = new Intent().putExtra("address", "Sector 17")
                .putExtra("latitude", latitude).putExtra("longitude", longitude);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);
        await(() -> pager.getAdapter() != banners);
    }

    private void tapBanner(int position) {
        ViewPager pager = view(R.id.pagerBanner);
        ((View) pager.getAdapter().instantiateItem(pager, position)).performClick();
    }

    private String snackbar() {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private IntentForResult nextStartedForResult() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static Map<String, String> sent(String call) {
        return StubServer.LAST_PARAMS.get(call);
    }

    @Test
    public void opensWithAddressHintStoresTermMenuIconAndGrid() throws Exception {
        signIn();
        controller = Robolectric.buildActivity(BusinessCategoryActivity.class).create();
        activity = controller.get();
        assertEquals(View.VISIBLE, view(R.id.pbBanner).getVisibility());
        assertEquals("Select address", ((TextView) view(R.id.tvHeading)).getHint().toString());
        assertEquals("All Shops", ((TextView) view(R.id.tvSubHeading)).getText().toString());
        assertEquals(R.drawable.ic_icon_menu, shadowOf(((ImageView) view(R.id.ivBack)).getDrawable()).getCreatedFromResId());
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) view(R.id.recyclerBusinessCategories)).getLayoutManager()).getSpanCount());
    }

    @Test
    public void headingShowsSavedAddressAndBannersAskForItsLocation() throws Exception {
        MyApplication.getInstance().getSharedPreferences("saved_location", 0).edit()
                .putString("latitude", "30.7").putString("longitude", "76.7").putString("address", "Sector 17").commit();
        open("\"is_landing_page_enable\": 0", "\"is_landing_page_enable\": 1",
                "\"is_business_category_enabled\": 1", "\"is_business_category_enabled\": 0");
        assertEquals("Sector 17", ((TextView) view(R.id.tvHeading)).getText().toString());
        assertNotSame(R.drawable.ic_icon_menu, shadowOf(((ImageView) view(R.id.ivBack)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, view(R.id.pbBanner).getVisibility());
        awaitBanners();
        assertEquals("30.7", sent("get_banners").get("latitude"));
        assertEquals("101", sent("get_banners").get("marketplace_user_id"));
    }

    @Test
    public void categoriesLoadAsCardsInCellsTallerThanWide() throws Exception {
        open();
        RecyclerView grid = view(R.id.recyclerBusinessCategories);
        await(() -> grid.getAdapter() != null && grid.getChildCount() == 3 && grid.getChildAt(0).getHeight() > 0);
        assertEquals("Groceries", ((TextView) grid.getChildAt(1).findViewById(R.id.tvBusinessCategoryName)).getText().toString());
        View cell = grid.getChildAt(0);
        assertEquals((int) (cell.getWidth() * 1.3), cell.getHeight());
        assertEquals("2", sent("get_business_categories").get("version"));
        assertNull(sent("get_business_categories").get("language"));
    }

    @Test
    public void bannersShowInPagerWithOneDotEachAndAdvance() throws Exception {
        open();
        ViewPager pager = awaitBanners();
        assertEquals(4, pager.getAdapter().getCount());
        android.widget.LinearLayout dots = view(R.id.llIndicators);
        assertEquals(4, dots.getChildCount());
        assertEquals(R.drawable.switcher_filled, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.switcher, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        await(() -> pager.getCurrentItem() == 1);
        assertEquals(R.drawable.switcher_filled, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void bannersShowInListWhenListViewIsOn() throws Exception {
        open("\"is_banner_list_view_enabled\": 0", "\"is_banner_list_view_enabled\": 1");
        RecyclerView list = view(R.id.rvBanner);
        await(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.GONE, view(R.id.rlBanner).getVisibility());
    }

    @Test
    public void noBannersHidesTheBannerArea() throws Exception {
        open("\"marketplace_user_id\": 101, \"user_id\"", "\"marketplace_user_id\": 102, \"user_id\"");
        await(() -> view(R.id.pbBanner).getVisibility() == View.GONE);
        assertEquals(View.GONE, view(R.id.rlBanner).getVisibility());
    }

    @Test
    public void categoryTapOpensStoreListingOrCustomCheckout() throws Exception {
        open();
        RecyclerView grid = view(R.id.recyclerBusinessCategories);
        await(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).findViewById(R.id.cardview).performClick();
        IntentForResult listing = nextStartedForResult();
        assertEquals(RestaurantListingActivity.class.getName(), listing.intent.getComponent().getClassName());
        assertEquals(7001, listing.requestCode);
        assertEquals(11, listing.intent.getIntExtra("EXTRA_BUSINESS_CATEGORY_ID", 0));
        grid.getChildAt(0).findViewById(R.id.cardview).performClick();
        assertFalse(nextStartedForResult().intent.hasExtra("EXTRA_BUSINESS_CATEGORY_ID"));
        grid.getChildAt(2).findViewById(R.id.cardview).performClick();
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomCheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertTrue(checkout.getBooleanExtra("isCustomOrder", false));
    }

    @Test
    public void bannerTapOnOpenStoreOpensMerchantDetailsPage() throws Exception {
        open();
        pickAddress(NEAR_LATITUDE, NEAR_LONGITUDE);
        tapBanner(0);
        IntentForResult details = nextStartedForResult();
        assertEquals(HomeActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals(547, details.requestCode);
        assertTrue(BaseModel.GSON.toJson(StorefrontCommonData.getFormSettings()).contains("\"user_id\":201"));
        assertEquals("201", Dependencies.setCommonParamsForAPI(activity, StorefrontCommonData.getUserData()).build().getMap().get("user_id"));
    }

    @Test
    public void bannerTapOpensCatalogueWithoutMerchantDetailsPage() throws Exception {
        open("\"display_merchant_details_page\": 1", "\"display_merchant_details_page\": 0");
        pickAddress(NEAR_LATITUDE, NEAR_LONGITUDE);
        Product product = BaseModel.GSON.fromJson("{\"user_id\": 201}", Product.class);
        Dependencies.getSelectedProductsArrayList().add(product);
        tapBanner(0);
        Intent catalogue = shadowOf(activity).getNextStartedActivity();
        assertEquals(CatalogueActivity.class.getName(), catalogue.getComponent().getClassName());
        assertEquals("Green Grocer", catalogue.getStringExtra("store_name"));
        assertTrue(BaseModel.GSON.toJson(product).contains("Green Grocer"));
    }

    @Test
    public void addressTapOpensSavedLocationsOrTheMapInTheDemo() throws Exception {
        open();
        view(R.id.llAddressLayout).performClick();
        IntentForResult saved = nextStartedForResult();
        assertEquals(FavLocationActivity.class.getName(), saved.intent.getComponent().getClassName());
        assertEquals(538, saved.requestCode);
        System.setProperty("mivalio.demo", "true");
        view(R.id.llAddressLayout).performClick();
        assertEquals(AddFromMapActivity.class.getName(), nextStartedForResult().intent.getComponent().getClassName());
    }

    @Test
    public void pickedAddressLoadsTheStorefrontsThatDeliverThere() throws Exception {
        open();
        Product product = BaseModel.GSON.fromJson("{\"user_id\": 201}", Product.class);
        Dependencies.getSelectedProductsArrayList().add(product);
        pickAddress(NEAR_LATITUDE, NEAR_LONGITUDE);
        assertEquals("Sector 17", ((TextView) view(R.id.tvHeading)).getText().toString());
        Map<String, String> sent = sent("get_marketplace_storefronts");
        assertEquals(String.valueOf(NEAR_LATITUDE), sent.get("latitude"));
        assertEquals("1", sent.get("home_delivery"));
        assertEquals("0", sent.get("self_pickup"));
        assertEquals("0", sent.get("skip"));
        assertEquals("25", sent.get("limit"));
        assertFalse(sent.containsKey("user_id"));
        assertFalse(sent.containsKey("language"));
        assertTrue(BaseModel.GSON.toJson(product).contains("Green Grocer"));
        // 203 takes no home delivery and 204 is too far away.
        tapBanner(2);
        assertEquals("Shop does not deliver to this location", snackbar());
        tapBanner(3);
        assertEquals("Shop does not deliver to this location", snackbar());
    }

    @Test
    public void menuIconOpensTheDrawerWithTheUserAndItsEntries() throws Exception {
        open();
        DrawerLayout drawer = view(R.id.drawerLayout);
        view(R.id.rlBack).performClick();
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(new android.graphics.Canvas());
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue((drawer.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertEquals("Asha", ((TextView) view(R.id.tvUserName)).getText().toString());
        view(R.id.tvSavedAddresses).performClick();
        assertEquals(FavLocationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imageFragmentTapWithNoStorefrontsLoadedSaysUnableToDeliver() throws Exception {
        open();
        awaitBanners();
        BannersData banners = BaseModel.GSON.fromJson("{\"banner\": [{\"merchant_id\": 201, \"mobile_image\": \"x\"}]}", BannersData.class);
        ViewPagerImageAdapter adapter = new ViewPagerImageAdapter(activity.getSupportFragmentManager(), banners.getBanner());
        android.support.v4.app.Fragment fragment = adapter.getItem(0);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.llFloating, fragment).commitNow();
        fragment.getView().performClick();
        assertEquals("Shop does not deliver to this location", snackbar());
    }

    @Test
    public void withOneModeNoPickupFlagsAreSentAndLanguageIsWhenSelected() throws Exception {
        open("{\"self_pickup\": 1", "{\"self_pickup\": 0",
                "\"terminology\"", "\"selected_language\": {\"language_code\": \"hi\"}, \"terminology\"");
        pickAddress(NEAR_LATITUDE, NEAR_LONGITUDE);
        assertFalse(sent("get_marketplace_storefronts").containsKey("home_delivery"));
        assertEquals("hi", sent("get_marketplace_storefronts").get("language"));
        assertEquals("hi", sent("get_business_categories").get("language"));
        // A closed store opens only when it takes scheduled orders.
        tapBanner(2);
        assertEquals("This store is currently closed", snackbar());
        tapBanner(1);
        assertEquals(HomeActivity.class.getName(), nextStartedForResult().intent.getComponent().getClassName());
    }

    @Test
    public void failedStorefrontLoadShowsDialogWhoseRetryLoadsAgain() throws Exception {
        open("\"marketplace_user_id\": 101, \"user_id\"", "\"marketplace_user_id\": 999, \"user_id\"");
        view(R.id.llAddressLayout).performClick();
        Intent picked = new Intent().putExtra("latitude", NEAR_LATITUDE).putExtra("longitude", NEAR_LONGITUDE);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No such marketplace", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

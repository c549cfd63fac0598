/*
 * Shows a landing screen with an address header, an optional banner area and a three-column grid
 * of business categories loaded from the server. onCreate binds the views, takes coordinates from
 * UIManager and lets intent extras replace them, then requests banners and categories. Picking a
 * new address reloads the storefront list for those coordinates, and a successful reload fetches
 * banners again. The latitude, longitude and cityStorefrontsModel fields are shared state: banner
 * taps are matched against the storefront list, and the list, coordinates and heading text are
 * passed on to the listing, checkout and merchant screens.
 */
package com.mivalio.modules.businessCategories.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.mivalio.AddFromMapActivity;
import com.mivalio.BaseActivity;
import com.mivalio.FavLocationActivity;
import com.mivalio.HomeActivity;
import com.mivalio.MyApplication;
import com.mivalio.R;
import com.mivalio.RestaurantListingActivity;
import com.mivalio.adapters.BannerAdapter;
import com.mivalio.appdata.Constants;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.StorefrontCommonData;
import com.mivalio.appdata.StorefrontConfig;
import com.mivalio.dialog.AlertDialog;
import com.mivalio.interfaces.RestaurantListingInterface;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.CityStorefrontsModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.bannersData.Banner;
import com.mivalio.models.bannersData.BannersData;
import com.mivalio.models.businessCategoriesData.Data;
import com.mivalio.models.businessCategoriesData.Result;
import com.mivalio.models.userdata.UserData;
import com.mivalio.modules.businessCategories.adapter.BannerImageListAdapter;
import com.mivalio.modules.businessCategories.adapter.BusinessCategoriesAdapter;
import com.mivalio.modules.businessCategories.adapter.ViewPagerImageAdapter;
import com.mivalio.modules.businessCategories.callback.BannerListener;
import com.mivalio.modules.businessCategories.callback.BusinessCategoryListener;
import com.mivalio.retrofit2.APIError;
import com.mivalio.retrofit2.CommonParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.retrofit2.RestClient;
import com.mivalio.utility.AnimationUtils;
import com.mivalio.utility.CustomTextView;
import com.mivalio.utility.Log;
import com.mivalio.utility.SideMenuTransition;
import com.mivalio.utility.Transition;
import com.mivalio.utility.UIManager;
import com.mivalio.utility.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BusinessCategoryActivity extends BaseActivity implements View.OnClickListener, BannerListener, BusinessCategoryListener, RestaurantListingInterface {
    /**
     * Request code for the store listing screen; onActivityResult treats an OK result from it the
     * same as one from the address pickers (538), reading the address and coordinates and
     * refetching storefronts.
     */
    private static final int REQUEST_CODE_STORE_LISTING = 7001;
    /**
     * Static, so its value is shared by every instance of this screen. It starts at 0 and
     * getStorefronts sets it to 1 only when both self pickup and home delivery are enabled; a
     * value of 1 sends home_delivery=1 and a value of 2 sends self_pickup=1.
     */
    private static int selectedPickupMode;
    private CustomTextView tvHeading;
    private TextView tvSubHeading;
    private ImageView ivBack;
    private LinearLayout llFloating;
    private ViewPager pagerBanner;
    private AVLoadingIndicatorView pbBanner;
    private RelativeLayout rlBack;
    private RelativeLayout rlBanner;
    private RecyclerView rvBanner;
    private RelativeLayout bannerRL;
    private LinearLayout llIndicators;
    private RecyclerView recyclerBusinessCategories;
    private BusinessCategoriesAdapter businessCategoriesAdapter;
    private LinearLayout llAddressLayout;
    /**
     * Drives the banner auto-advance; setSingleBannerView replaces it whenever it shows more than
     * one banner, and onDestroy cancels it.
     */
    private Timer timer;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    /**
     * Interval between automatic banner advances; with DELAY_MS the first advance comes after 0.5
     * s and the next ones every 3 s.
     */
    final long PERIOD_MS = 3000;
    private ViewPagerImageAdapter pagerAdapter;
    private BannerAdapter bannerAdapter;
    private BannerImageListAdapter bannerImageAdapter;
    private DrawerLayout drawerLayout;
    /**
     * Coordinates of the current address; setData treats 0.0 for both as "no address chosen". They
     * are sent with the banner and storefront requests and passed to every screen opened from
     * here.
     */
    private double latitude;
    private double longitude;
    /**
     * Storefronts for the current coordinates; null until the intent supplies one or
     * getStorefronts succeeds, and redirectToMerchant refuses to navigate while it is null or
     * empty.
     */
    private CityStorefrontsModel cityStorefrontsModel;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both address pickers (FavLocationActivity and AddFromMapActivity) use request code 538;
        // a missing coordinate extra falls back to 0.
        if ((requestCode == 538 || requestCode == REQUEST_CODE_STORE_LISTING)
                && resultCode == RESULT_OK) {
            tvHeading.setText(data.getStringExtra("address"));
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            // Reloads the storefront list for the new coordinates; on success that call also
            // fetches banners again, so the banners follow the new location.
            getStorefronts();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the side menu with the current user data each time the screen comes back to
        // the front.
        SideMenuTransition.setSliderUI(mActivity, StorefrontCommonData.getUserData());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_category);
        init();
        // setParamters runs after setData, so pickup coordinates passed in the intent replace
        // the latitude and longitude that setData reads from UIManager.
        setData();
        setParamters();
        setOnClickListener();
        // Banners are requested only when the feature is enabled; init has already hidden the
        // banner spinner when it is not.
        if (UIManager.getIsBannerEnabled()) {
            callbackForBanners();
        }
        callbackForBusinessCategories();
        // The page listener redraws the indicator dots on every page change, including the changes
        // made by the auto-advance timer.
        setViewPagerListener();
    }

    private void setData() {
        // The all_stores string contains the placeholder STORES_STORES, which is replaced with the
        // configured merchant term.
        tvSubHeading.setText(getStrings(R.string.all_stores).replace("STORES_STORES", StorefrontCommonData.getTerminology().getMerchants()));
        latitude = UIManager.getLatitude();
        longitude = UIManager.getLongitude();
        // Both values at zero count as no saved location, so a hint is shown; a non-zero location
        // with a null saved address leaves the heading empty.
        if (latitude == 0.0 && longitude == 0.0) {
            tvHeading.setHint(getStrings(R.string.text_select_address));
        } else {
            String address = UIManager.getAddress();
            if (null != address) {
                tvHeading.setText(address);
            }
        }
        setSideMenu();
    }

    private void setSideMenu() {
        // Unless the landing page is enabled, the back button shows a menu icon; onClick opens the
        // drawer for rlBack in either case.
        if (StorefrontCommonData.getAppConfigurationData().getIsLandingPageEnable() != 1) {
            ivBack.setImageResource(R.drawable.ic_icon_menu);
        }
    }

    private void setParamters() {
        // onCreate never calls getStorefronts, so until an address is picked this extra is the
        // only source of the list that banner taps are resolved against.
        if (getIntent().hasExtra("storefrontModel")) {
            cityStorefrontsModel = (CityStorefrontsModel) getIntent().getSerializableExtra("storefrontModel");
        }
        // Both extras must be present; if only one is, the UIManager coordinates set in setData
        // are kept.
        if (getIntent().hasExtra("pickup_latitude") && getIntent().hasExtra("pickup_longitude")) {
            latitude = getIntent().getDoubleExtra("pickup_latitude", 0);
            longitude = getIntent().getDoubleExtra("pickup_longitude", 0);
        }
    }

    private void init() {
        drawerLayout = findViewById(R.id.drawerLayout);
        llFloating = findViewById(R.id.llFloating);
        rlBack = findViewById(R.id.rlBack);
        ivBack = findViewById(R.id.ivBack);
        tvHeading = findViewById(R.id.tvHeading);
        tvSubHeading = findViewById(R.id.tvSubHeading);
        llAddressLayout = findViewById(R.id.llAddressLayout);
        rlBanner = findViewById(R.id.rlBanner);
        pbBanner = findViewById(R.id.pbBanner);
        pagerBanner = findViewById(R.id.pagerBanner);
        rvBanner = findViewById(R.id.rvBanner);
        llIndicators = findViewById(R.id.llIndicators);
        recyclerBusinessCategories = findViewById(R.id.recyclerBusinessCategories);
        // Nested scrolling is turned off so the grid does not scroll on its own inside the
        // enclosing layout.
        recyclerBusinessCategories.setNestedScrollingEnabled(false);
        recyclerBusinessCategories.setLayoutManager(new GridLayoutManager(this, 3));
        rvBanner.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // The spinner shows only when banners and the business category UI are both enabled; it is
        // hidden once banners arrive or the request fails.
        pbBanner.setVisibility(UIManager.getIsBannerEnabled() && UIManager.isBusinessCategoryUIEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAddressLayout:
                // In demo mode the map picker opens directly; otherwise the favourite locations
                // list opens. Both return through request code 538.
                if (Dependencies.isDemoRunning()) {
                    gotoMapActivity();
                } else {
                    gotoFavLocationActivity();
                }
                break;
            case R.id.rlBack:
                // Opens the drawer from the start edge and switches the status bar style to suit
                // it.
                drawerLayout.openDrawer(GravityCompat.START);
                Utils.setLightStatusBar(mActivity, drawerLayout);
                break;
        }
    }

    private void setOnClickListener() {
        Utils.setOnClickListener(this, rlBack, llAddressLayout);
    }

    /**
     * Passes side menu item taps to SideMenuTransition, with this activity as the context.
     */
    public void sideMenuClick(View view) {
        SideMenuTransition.sideMenuClick(view, mActivity);
    }

    private void setPagerAdapter(final BannersData bannerData) {

        List<Banner> list = bannerData.getBanner();
        // The horizontal list is used only when list view is enabled and there are more than two
        // banners; for example, 3 banners give the list and 2 give the single-pager carousel.
        if (UIManager.isBannerListViewEnabled() && list.size() > 2) {
            // The cast needs getBanner to return an ArrayList; any other List type would throw
            // ClassCastException here.
            bannerImageAdapter = new BannerImageListAdapter((ArrayList<Banner>) list, this);
            rvBanner.setAdapter(bannerImageAdapter);
            rlBanner.setVisibility(View.GONE);
        } else {
            setSingleBannerView(bannerData);
        }
    }

    private void setSingleBannerView(BannersData bannerData){
        // Image URLs are collected in banner order, so pager page i shows banner i.
        if (bannerData.getBanner().size() > 0) {
            ArrayList<String> imagesList=new ArrayList<String>();
            for(Banner banner:bannerData.getBanner()){
                imagesList.add(banner.getImage());
            }
            bannerAdapter = new BannerAdapter(BusinessCategoryActivity.this, BusinessCategoryActivity.this,imagesList,bannerData);
            pagerBanner.setAdapter(bannerAdapter);
            rlBanner.setVisibility(View.VISIBLE);
            pbBanner.setVisibility(View.GONE);
            //set indicators
            inflateIndicators(0, llIndicators);
        } else {
            rlBanner.setVisibility(View.GONE);
            pbBanner.setVisibility(View.GONE);
        }
        // The carousel auto-advances only when there are at least two banners. Any earlier timer
        // is cancelled first, so repeated banner loads, such as one after each storefront refresh,
        // do not stack timers.
        if (bannerData.getBanner().size() > 1) {
            final Handler handler = new Handler();
            final Runnable update = new Runnable() {
                @Override
                public void run() {
                    // Wraps around at the end; with 3 images, page 2 goes to 0 and page 0 goes to
                    // 1, with smooth scrolling.
                    pagerBanner.setCurrentItem((pagerBanner.getCurrentItem() == (bannerAdapter.getImagesList().size() - 1)) ? 0 : pagerBanner.getCurrentItem() + 1, true);
                }
            };

            if (timer != null) {
                timer.cancel();
            }

            timer = new Timer(); // This will create a new Thread
            // The timer runs on its own thread, so it only posts the page change to the handler,
            // which is tied to the looper of the thread that ran this method, instead of touching
            // the pager directly.
            timer.schedule(new TimerTask() { // task to be scheduled

                @Override
                public void run() {
                    handler.post(update);
                }
            }, DELAY_MS, PERIOD_MS);
        }
    }

    private void setViewPagerListener() {
        pagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Rebuilds the dots so that the one at the new position is filled.
                inflateIndicators(position, llIndicators);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so it no longer posts page changes after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Set indicators
     *
     * @param position      position of selected banner
     * @param indicatorView indicator view
     */
    private void inflateIndicators(int position, LinearLayout indicatorView) {
        // With zero or one image there is nothing to page through, so the dot row is hidden.
        if (bannerAdapter.getImagesList().size() <= 1) {
            indicatorView.setVisibility(View.GONE);
        } else {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.removeAllViews();
            // Each dot is 8 dp square with an 8 dp bottom margin, and all dots share one
            // LayoutParams instance.
            int pxl = Utils.convertDpToPixels(mActivity, 8f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pxl, pxl);
            params.bottomMargin = pxl;
            // Every call rebuilds all the dots; for example, with 4 images and position 1, dot 1
            // is filled and dots 0, 2 and 3 are hollow.
            for (int i = 0; i < bannerAdapter.getImagesList().size(); i++) {
                View indicator = new View(mActivity);
                indicator.setLayoutParams(params);
                indicator.setBackgroundResource(i == position ? R.drawable.switcher_filled : R.drawable.switcher);
                indicatorView.addView(indicator);
            }
        }
    }

    public void gotoFavLocationActivity() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, FavLocationActivity.class);
        intent.putExtras(bundle);
        // The chosen address comes back through onActivityResult under code 538.
        startActivityForResult(intent, 538);
    }

    public void gotoMapActivity() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, AddFromMapActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 538);
    }

    private void callbackForBanners(){
        // Banners are requested for the marketplace user at the current coordinates; on success
        // setPagerAdapter picks the list or carousel view.
        CommonParams.Builder builder= new CommonParams.Builder()
                .add("marketplace_user_id", StorefrontCommonData.getUserData().getData().getVendorDetails().getMarketplaceUserId())
                .add("latitude", latitude)
                .add("longitude", longitude);

        RestClient.getApiInterface(this).getBanners(builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, false) {
                    @Override
                    public void success(BaseModel baseModel) {
                            BannersData bannersData = baseModel.toResponseModel(BannersData.class);
                            setPagerAdapter(bannersData);
                    }

                    @Override
                    public void failure(APIError error, BaseModel baseModel) {
                        // On failure only the spinner is hidden; the banner area keeps its
                        // previous state.
                        pbBanner.setVisibility(View.GONE);
                    }
                });
    }

    private void callbackForBusinessCategories(){

        // Categories are requested with version 2 of the response and, when one is selected, the
        // user's language.
        CommonParams.Builder builder= new CommonParams.Builder()
                .add("marketplace_user_id", StorefrontCommonData.getUserData().getData().getVendorDetails().getMarketplaceUserId())
                .add("version", "2");
        if (StorefrontCommonData.getSelectedLanguageCode() != null) {
            builder.add("language", StorefrontCommonData.getSelectedLanguageCode().getLanguageCode());
        }

        RestClient.getApiInterface(this).getBusinessCategories(builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, false) {
                    @Override
                    public void success(BaseModel baseModel) {
                       Data data=baseModel.toResponseModel(Data.class);
                       ArrayList<Result> businessCategories=new ArrayList<>();
                       // The results are copied into a fresh ArrayList, which is handed to a new
                       // adapter each time.
                       businessCategories.addAll(data.getResult());
                       setBusinessCategoryAdapter(businessCategories);
                    }

                    @Override
                    public void failure(APIError error, BaseModel baseModel) {

                    }
                });

    }

    private void setBusinessCategoryAdapter(ArrayList<Result> businessCategories){
        businessCategoriesAdapter=new BusinessCategoriesAdapter(businessCategories,true,this);
        recyclerBusinessCategories.setAdapter(businessCategoriesAdapter);
    }

    @Override
    public void onBannerSelected(Banner banner) {
        // The banner's merchant id is compared with storefront user ids in redirectToMerchant.
        Log.e("======",banner.getMerchantId().toString());
        redirectToMerchant(banner.getMerchantId());
    }

    public void getStorefronts(){
        // City fields and search text are sent empty, so the coordinates are the only location
        // values in this request.
        CommonParams.Builder builder = Dependencies.setCommonParamsForAPI(this, StorefrontCommonData.getUserData());
        builder.add("city_id", "")
                .add("city_name", "")
                .add("latitude", latitude)
                .add("longitude", longitude)
                .add("search_text", "");

        builder.build().getMap().remove("user_id");

        // When both modes are offered, the mode is reset to 1 (home delivery) on every fetch,
        // which sends home_delivery=1 and self_pickup=0.
        if (StorefrontCommonData.getFormSettings().getSelfPickup() == 1 && StorefrontCommonData.getFormSettings().getHomeDelivery() == 1) {
            selectedPickupMode = 1;
        }

        if (StorefrontCommonData.getFormSettings().getSelfPickup() == 1 && StorefrontCommonData.getFormSettings().getHomeDelivery() == 1) {
            builder.add("home_delivery", selectedPickupMode == 1 ? 1 : 0);
            builder.add("self_pickup", selectedPickupMode == 2 ? 1 : 0);
        }
        if (StorefrontCommonData.getSelectedLanguageCode() != null) {
            builder.add("language", StorefrontCommonData.getSelectedLanguageCode().getLanguageCode());
        }
        // Requests only the first page of up to 25 storefronts; a banner whose merchant is not in
        // that page gets the "unable to deliver" message.
        builder.add("skip", 0);
        builder.add("limit", 25);

        RestClient.getApiInterface(mActivity).getMarketplaceStorefronts(builder.build().getMap(), null)
                .enqueue(getMerchantListResponseResolver());
    }

    private ResponseResolver<BaseModel> getMerchantListResponseResolver() {

        return new ResponseResolver<BaseModel>(this, true, true) {

            @Override
            public void success(BaseModel baseModel) {
                    // Parse failures are ignored, and the model is kept as it was created.
                    CityStorefrontsModel cityStorefrontsModel = new CityStorefrontsModel();

                    try {
                        Datum[] datums = baseModel.toResponseModel(Datum[].class);
                        cityStorefrontsModel.setData(new ArrayList(Arrays.asList(datums)));
                    } catch (Exception e) {

                    }

                    // Records the number of stores returned in UIManager.
                    UIManager.setTotalStores(cityStorefrontsModel.getData().size());
                    if (cityStorefrontsModel.getData().size() > 0) {
                        for (int i = 0; i < cityStorefrontsModel.getData().size(); i++) {
                            // If the cart's first product belongs to this storefront, every
                            // product in the cart gets the newly fetched storefront data.
                            if(Dependencies.getSelectedProductsArrayList().size() > 0 && cityStorefrontsModel.getData().get(i).getStorefrontUserId().equals( Dependencies.getSelectedProductsArrayList().get(0).getUserId() )) {
                                for(int j =0 ; j< Dependencies.getSelectedProductsArrayList().size() ; j++ ) {
                                    Dependencies.getSelectedProductsArrayList().get(j).setStorefrontData(cityStorefrontsModel.getData().get(i));
                                }
                            }
                            // Each storefront gets the shared pickup mode when both modes are
                            // enabled, and 0 otherwise.
                            if (StorefrontCommonData.getFormSettings().getSelfPickup() == 1 && StorefrontCommonData.getFormSettings().getHomeDelivery() == 1) {
                                cityStorefrontsModel.getData().get(i).setSelectedPickupMode(selectedPickupMode);
                            } else {
                                cityStorefrontsModel.getData().get(i).setSelectedPickupMode(0);
                            }
                        }
                    }
                    // The field is replaced only after every entry has been processed; banners are
                    // then fetched again for the same coordinates.
                    BusinessCategoryActivity.this.cityStorefrontsModel = cityStorefrontsModel;

                    if (UIManager.getIsBannerEnabled()) {
                        callbackForBanners();
                    }

            }

            @Override
            public void failure(APIError error, BaseModel body) {
                // On failure an alert offers a retry that calls getStorefronts again, and this
                // repeats for as long as the user keeps retrying.
                new AlertDialog.Builder(mActivity)
                        .message(error.getMessage())
                        .button(StorefrontCommonData.getString(mActivity, R.string.retry_text))
                        .listener(new AlertDialog.Listener() {
                            @Override
                            public void performPostAlertAction(int purpose, Bundle backpack) {
                                getStorefronts();
                            }
                        })
                        .build().show();
            }
        };
    }

    @Override
    public void onBusinessCategorySelected(Result businessCategory) {
        // A category with custom orders active goes straight to the custom checkout with the user
        // data, coordinates and heading address; other categories open the store listing.
        if(businessCategory != null && businessCategory.getIsCustomOrderActive() == 1){
            Bundle bundle = new Bundle();
            bundle.putSerializable(UserData.class.getName(), StorefrontCommonData.getUserData());
            bundle.putDouble("pickup_latitude", latitude);
            bundle.putDouble("pickup_longitude", longitude);
            bundle.putString("pickup_address", tvHeading.getText().toString());
            bundle.putBoolean("isCustomOrder", true);
            Transition.openCustomCheckoutActivity(mActivity, bundle);
        } else{
            // is_all_category 0 means one specific category, so its id is passed; otherwise 0 is
            // passed, which transitToRestaurants treats as no category filter.
            if(businessCategory.getIs_all_category() == 0){
                transitToRestaurants(businessCategory.getId());
            } else {
                transitToRestaurants(0);
            }
        }
    }

    @Override
    public void redirectToMerchant(Integer storefrontId, int position) {
        redirectToMerchant(storefrontId);
    }

    public void redirectToMerchant(Integer storefrontId){

        // Without a storefront list, no merchant can be matched, so the "unable to deliver"
        // snackbar is shown.
        if (cityStorefrontsModel == null || cityStorefrontsModel.getData().size() <= 0) {
            Utils.snackbar(BusinessCategoryActivity.this, StorefrontCommonData.getTerminology().getStore() + " " + getString(R.string.unable_deliver_text), llFloating);
            return;
        }

        int index = -1;
        // Linear search comparing int values of the ids rather than Integer references; the first
        // match wins.
        for (int i = 0; i < cityStorefrontsModel.getData().size(); i++) {
            if (cityStorefrontsModel.getData().get(i).getStorefrontUserId().intValue() == storefrontId.intValue()) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            // Navigation is refused only when the store is closed and also has no scheduled tasks;
            // a closed store with scheduled tasks still opens.
            if (cityStorefrontsModel.getData().get(index).getIsStorefrontOpened() == 0 && cityStorefrontsModel.getData().get(index).getScheduledTask() == 0) {
                Utils.snackBar(this, getStrings(R.string.store_currently_closed));
                return;
            }
            //Google Analytics
            MyApplication.getInstance().trackEvent(Constants.GoogleAnalyticsValues.RESTAURANT_CLICK, cityStorefrontsModel.getData().get(index).getStoreName() + "");
            // Sets the store's user id and minimum order in the shared vendor and form settings
            // before navigating, so the next screens work with this store.
            StorefrontCommonData.getUserData().getData().getVendorDetails().setUserId(cityStorefrontsModel.getData().get(index).getStorefrontUserId());
            StorefrontCommonData.getFormSettings().setUserId(cityStorefrontsModel.getData().get(index).getStorefrontUserId());
            StorefrontCommonData.getFormSettings().setMerchantMinimumOrder(cityStorefrontsModel.getData().get(index).getMerchantMinimumOrder());
            // When the merchant details page is enabled, HomeActivity opens with the storefront,
            // its index, the coordinates and the heading address; otherwise the catalogue opens
            // directly.
            if (StorefrontCommonData.getFormSettings().getDisplayMerchantDetailsPage() == 1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("storefront_data", cityStorefrontsModel.getData().get(index));
                bundle.putInt("storefront_data_item_pos", index);
                bundle.putDouble("pickup_latitude", latitude);
                bundle.putDouble("pickup_longitude", longitude);
                bundle.putString("pickup_address", tvHeading.getText().toString());
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 547);
                AnimationUtils.forwardTransition(this);
            } else {
                // The second LatLng passed to the catalogue stays at 0.0, 0.0, while the address
                // text comes from the heading.
                Double lat = 0.0;
                Double lng = 0.0;
                String address = tvHeading.getText().toString();

                // Same cart refresh as in the storefront response: if the cart's first product
                // belongs to this store, every cart item is updated with the store's data.
                if(cityStorefrontsModel.getData().get(index) != null && Dependencies.getSelectedProductsArrayList().size() > 0 && cityStorefrontsModel.getData().get(index).getStorefrontUserId().equals( Dependencies.getSelectedProductsArrayList().get(0).getUserId() ) ) {
                    for(int i =0 ; i< Dependencies.getSelectedProductsArrayList().size() ; i++ ) {
                        Dependencies.getSelectedProductsArrayList().get(i).setStorefrontData(cityStorefrontsModel.getData().get(index));
                    }
                }
                if (cityStorefrontsModel.getData().get(index) != null) {
                    // The store's own coordinates go in the first LatLng, converted with
                    // Double.valueOf.
                    StorefrontConfig.getAppCatalogueV2(this, cityStorefrontsModel.getData().get(index).getStoreName(),
                            cityStorefrontsModel.getData().get(index).getLogo(),
                            new LatLng(Double.valueOf(cityStorefrontsModel.getData().get(index).getLatitude()), Double.valueOf(cityStorefrontsModel.getData().get(index).getLongitude())),
                            new LatLng(lat, lng),
                            address,
                            cityStorefrontsModel.getData().get(index),
                            "",
                            null
                            );
                } else {
                    StorefrontConfig.getAppCatalogueV2(BusinessCategoryActivity.this);
                }
            }
        } else {
            // The storefront id was not found in the loaded list, so the same "unable to deliver"
            // message is shown.
            Utils.snackbar(BusinessCategoryActivity.this, StorefrontCommonData.getTerminology().getStore() + " " + getString(R.string.unable_deliver_text), llFloating);
        }
    }

    private void transitToRestaurants(int categoryId) {
        // Passes the storefront list (possibly null), the coordinates and the heading address; an
        // address changed in the listing comes back through REQUEST_CODE_STORE_LISTING.
        Intent intent = new Intent(mActivity, RestaurantListingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("storefrontModel", cityStorefrontsModel);
        bundle.putDouble("pickup_latitude", latitude);
        bundle.putDouble("pickup_longitude", longitude);
        bundle.putString("pickup_address", tvHeading.getText().toString());
        // The category extra is added only for a non-zero id, so an intent without it means all
        // categories.
        if (categoryId != 0) {
            bundle.putInt("EXTRA_BUSINESS_CATEGORY_ID", categoryId);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_STORE_LISTING);
        AnimationUtils.forwardTransition(mActivity);
    }
}

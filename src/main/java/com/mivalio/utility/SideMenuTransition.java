/*
 * Fills and handles the navigation drawer's side menu. setSliderUI writes the user's first name
 * into the header, and sideMenuClick closes the drawer, then opens the screen for the tapped
 * entry.
 */
package com.mivalio.utility;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.mivalio.FavLocationActivity;
import com.mivalio.R;
import com.mivalio.models.userdata.UserData;

/**
 * The side menu of the screen's drawer.
 */
public class SideMenuTransition {

    public static void setSliderUI(Activity activity, UserData userData) {
        ((TextView) activity.findViewById(R.id.tvUserName)).setText(userData.getData().getVendorDetails().getFirstName());
    }

    public static void sideMenuClick(View view, Activity activity) {
        ((DrawerLayout) activity.findViewById(R.id.drawerLayout)).closeDrawers();
        switch (view.getId()) {
            case R.id.tvSavedAddresses:
                activity.startActivity(new Intent(activity, FavLocationActivity.class));
                break;
        }
    }
}

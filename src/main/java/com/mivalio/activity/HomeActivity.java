/*
 * Shows the home layout and drives the side menu from the user passed in the launching intent.
 * That user is read once in onCreate, handed to SideMenuTransition to fill the slider, and reused
 * on every menu tap. Each resume refreshes the coordinates held by LocationUtils.
 */
package com.mivalio.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.mivalio.R;
import com.mivalio.location.LocationUtils;
import com.mivalio.models.userdata.UserData;
import com.mivalio.utility.SideMenuTransition;
import com.mivalio.utility.Utils;

/**
 * The home screen with the side menu of the user in its extras.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tells the payment methods screen that the side menu opened it.
     */
    private static final int VALUE_PAYMENT = 1;
    /**
     * Kept from onCreate so every click can pass the same user on; it is null when the intent
     * carries no such extra.
     */
    private UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        userData = (UserData) getIntent().getSerializableExtra(UserData.class.getName());
        SideMenuTransition.setSliderUI(this, userData);
        // All eight menu rows share this activity as their listener, so onClick receives every tap
        // and passes the tapped view on.
        Utils.setOnClickListener(this, findViewById(R.id.slider_rl_profile), findViewById(R.id.llCurrentOrders),
                findViewById(R.id.llAllOrders), findViewById(R.id.llReferalAndEarn), findViewById(R.id.llPaymentMethod),
                findViewById(R.id.llSupport), findViewById(R.id.llHippoChat), findViewById(R.id.llLogout));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the stored coordinates follow the device; without
        // fine location permission it leaves them unchanged.
        LocationUtils.updateLastKnownLocation(this);
    }

    @Override
    public void onClick(View view) {
        // The tapped view goes along as it is, with the same user and payment request value on
        // every tap.
        SideMenuTransition.sideMenuClick(view, this, userData, VALUE_PAYMENT);
    }
}

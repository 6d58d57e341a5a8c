/*
 * Tests the side menu of HomeActivity. Each test opens a fresh activity for the user from user()
 * after storing a session, and arranges config, permissions, location or network through
 * Robolectric shadows. It then taps a row with tap and checks what followed: the intent started, a
 * dialog or snackbar, the analytics event names, or the chat HippoConfig recorded.
 */
package com.mivalio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.mivalio.activity.AllTasksActivity;
import com.mivalio.activity.HomeActivity;
import com.mivalio.activity.PaymentMethodActivity;
import com.mivalio.activity.ProfileActivity;
import com.mivalio.activity.ReferActivity;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.paymentMethodData.PaymentMethods;
import com.mivalio.models.userdata.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class SideMenuTest extends AppTest {

    /**
     * The session has to be stored before the activity is built; setup() takes it through create,
     * start and resume, so the menu is filled when this returns.
     */
    private HomeActivity open(boolean isGuest) {
        signIn(isGuest);
        return Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class).putExtra(UserData.class.getName(), user())).setup().get();
    }

    /**
     * Each call takes the next intent from the shadow's queue of started activities, and gives
     * null when the tap started none.
     */
    private static Intent started(HomeActivity activity, int id) {
        tap(activity, id);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheUserAndTheConfiguredItems() throws Exception {
        configure("{is_referral_required: true}");
        HomeActivity activity = open(false);
        assertTexts(activity, R.id.slider_tv_name, "Ana Lopez", R.id.slider_tv_phone, "+15550100", R.id.tvCurrentOrders, "Current Orders", R.id.tvAllOrders, "Orders");
        assertVisibility(activity, View.VISIBLE, R.id.llReferalAndEarn, R.id.slider_img_profile_arrow, R.id.llLogout);
        assertVisibility(activity, View.GONE, R.id.llHippoChat);
        // NATIVE graphics mode gives the bitmap real pixels; the picture arrives from the local
        // server in the background, so the check polls instead of reading once.
        ImageView picture = activity.findViewById(R.id.slider_img_profile);
        // The vendor's picture is orange, the placeholder grey.
        waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(24, 24) == 0xFFFF8F00);
    }

    @Test
    public void aGuestHasNoPhoneNorProfile() {
        HomeActivity activity = open(true);
        assertTexts(activity, R.id.slider_tv_phone, "");
        assertVisibility(activity, View.GONE, R.id.slider_img_profile_arrow, R.id.llLogout);
        // For a guest the profile row starts nothing, and the empty event list shows that neither
        // opening nor tapping logged analytics.
        assertNull(started(activity, R.id.slider_rl_profile));
        assertEquals(List.of(), events());
    }

    @Test
    public void offlineAnItemOnlyShowsTheAlert() {
        HomeActivity activity = open(false);
        // With no active network the app sees the device as offline when the row is tapped.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(started(activity, R.id.llAllOrders));
        assertEquals(context.getString(R.string.no_internet_try_again), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void aTapTooSoonAfterTheLastIsDropped() {
        // The first tap advances two seconds and starts the screen. The bare performClick comes 0
        // ms later and is dropped, and the next tap, two seconds on, is accepted again. So the
        // throttle window is above 0 and at most 2 seconds.
        HomeActivity activity = open(false);
        assertNotNull(started(activity, R.id.llAllOrders));
        activity.findViewById(R.id.llAllOrders).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(started(activity, R.id.llAllOrders));
    }

    @Test
    public void profileOpensForResult() {
        HomeActivity activity = open(false);
        tap(activity, R.id.slider_rl_profile);
        ShadowActivity.IntentForResult profile = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(512, profile.requestCode);
        assertEquals(ProfileActivity.class.getName(), profile.intent.getComponent().getClassName());
        assertNotNull(profile.intent.getSerializableExtra(UserData.class.getName()));
        assertEquals(List.of("side_menu_profile"), events());
    }

    @Test
    public void supportWritesAnEmailWithVersionAndLocation() {
        // The granted permission and a last known GPS fix at 51.5, -0.12 are what put the "Current
        // Location" line into the mail body; the 42 in subject and body is vendor_id from user().
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(51.5);
        location.setLongitude(-0.12);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Intent email = started(open(false), R.id.llSupport);
        assertEquals("mailto:", email.getDataString());
        assertEquals("Support Request [42]", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[]{"support@mivalio.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Customer ID: 42\nAndroid: 1.0\nCurrent Location: 51.5, -0.12\n-------------------------------\n\nISSUE: ", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutAnEmailAppSupportShowsASnackbar() throws Exception {
        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent, so the mail intent finds no app.
        shadowOf(context).checkActivities(true);
        HomeActivity activity = open(false);
        tap(activity, R.id.llSupport);
        waitForSnackbar(activity, context.getString(R.string.no_app_found_to_open_the_link));
    }

    @Test
    public void itemsOpenTheirScreensAndLogEvents() {
        HomeActivity activity = open(false);
        // The current-orders row starts no screen yet logs side_menu_all_tasks, which is why that
        // name appears twice among the four events checked below: current orders, all orders,
        // refer, payments.
        assertNull(started(activity, R.id.llCurrentOrders));
        Intent[] intents = {started(activity, R.id.llAllOrders), started(activity, R.id.llReferalAndEarn), started(activity, R.id.llPaymentMethod)};
        Class<?>[] screens = {AllTasksActivity.class, ReferActivity.class, PaymentMethodActivity.class};
        for (int i = 0; i < 3; i++) {
            assertEquals(screens[i].getName(), intents[i].getComponent().getClassName());
            assertNotNull(intents[i].getSerializableExtra(UserData.class.getName()));
        }
        assertTrue(intents[2].getParcelableExtra("payment_method_data") instanceof PaymentMethods);
        assertEquals(1, intents[2].getIntExtra("VALUE_PAYMENT", 0));
        assertEquals(List.of("side_menu_all_tasks", "side_menu_all_tasks", "side_menu_refer_and_earn", "side_menu_payments"), events());
    }

    @Test
    public void supportChatShowsTheConversations() {
        configure("{is_hippo_chat_enabled: true}");
        HomeActivity activity = open(false);
        assertVisibility(activity, View.VISIBLE, R.id.llHippoChat);
        tap(activity, R.id.llHippoChat);
        // HippoConfig records "conversations " plus the title, so the conversations were opened
        // with the title Support.
        assertEquals("conversations Support", lastChatOpened());
    }

    @Test
    public void logoutEndsTheSessionOnlyWhenConfirmed() {
        // The negative button leaves the token and the activity alone; only the positive one
        // clears the token and finishes HomeActivity.
        HomeActivity activity = open(false);
        tap(activity, R.id.llLogout);
        assertEquals(context.getString(R.string.sure_to_logout), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNotNull(Dependencies.getAccessToken(activity));
        assertFalse(activity.isFinishing());
        tap(activity, R.id.llLogout);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertNull(Dependencies.getAccessToken(activity));
        assertTrue(activity.isFinishing());
    }

    /**
     * Clicks on the latest dialog, so each logout round answers its own dialog; idling the looper
     * runs what the click listener posted.
     */
    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

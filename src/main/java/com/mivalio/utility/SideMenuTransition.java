/*
 * Static helpers run the app's navigation drawer. sideMenuClick sends a tap on a drawer row to the
 * matching screen, dialog or chat, after checking connectivity and dropping rapid repeat taps.
 * setSliderUI fills the drawer from the user's data and the app configuration. Both work from the
 * same UserData, which each transition helper puts into a new Bundle under UserData's class name.
 * setSliderUI must run once the activity's layout holds the drawer views, because it looks up each
 * view by id and uses it without a null check.
 */
package com.mivalio.utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hippo.HippoConfig;
import com.mivalio.R;
import com.mivalio.activity.AllTasksActivity;
import com.mivalio.activity.PaymentMethodActivity;
import com.mivalio.activity.ProfileActivity;
import com.mivalio.activity.ReferActivity;
import com.mivalio.appdata.AppConfig;
import com.mivalio.appdata.AppManager;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.Keys;
import com.mivalio.dialog.AlertDialog;
import com.mivalio.dialog.OptionsDialog;
import com.mivalio.location.LocationUtils;
import com.mivalio.models.appConfiguration.Datum;
import com.mivalio.models.paymentMethodData.PaymentMethods;
import com.mivalio.models.userdata.UserData;
import com.mivalio.models.userdata.VendorDetails;

/**
 * This class handles the side menu transitions & click events.
 */
public class SideMenuTransition implements Keys.Extras {

    /**
     * This method handles the click events of the buttons & text views on the side menu.
     *
     * @param view
     */
    public static void sideMenuClick(View view, final Activity mActivity, UserData userData, int VALUE_PAYMENT) {

        // This bundle carries only the analytics event of the chosen row, because every transition
        // helper builds its own bundle.
        final Bundle bundle = new Bundle();

        // Connectivity is checked before anything else, so with no network no row acts at all,
        // logout and chat included; the user sees an alert instead.
        if (!Utils.internetCheck(mActivity)) {
            new AlertDialog.Builder(mActivity).message(mActivity.getString(R.string.no_internet_try_again)).build().show();
            return;
        }
        // When Utils.preventMultipleClicks returns false, the tap is dropped with no action and no
        // analytics event.
        if (!Utils.preventMultipleClicks()) {
            return;
        }
        // A view id with no matching case falls through and does nothing.
        switch (view.getId()) {
            case R.id.llLogout:
                logout(mActivity);
                break;
            case R.id.slider_rl_profile:
                // For guests this row does nothing: no event and no profile screen.
                if (!Dependencies.isGuestLogin(mActivity)) {
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "side_menu_profile");
                    Dependencies.mFirebaseAnalytics.logEvent("side_menu_profile", bundle);
                    profileTransition(mActivity, userData);
                }
                break;
            case R.id.llSupport:
                // The recipient address comes from a string resource, so changing support contact
                // needs no code change here.
                sendEmail(userData, mActivity.getString(R.string.support_email), mActivity);
                break;
            case R.id.llAllOrders:
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "side_menu_all_tasks");
                Dependencies.mFirebaseAnalytics.logEvent("side_menu_all_tasks", bundle);
                allOrderTransition(mActivity, userData);
                break;

            case R.id.llCurrentOrders:
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "side_menu_all_tasks");
                Dependencies.mFirebaseAnalytics.logEvent("side_menu_all_tasks", bundle);
                currentOrderTransition(mActivity, userData);
                break;
            case R.id.llReferalAndEarn:
                // Here the transition starts before the event is logged. The order does not
                // matter, since referAndEarnTransition uses its own bundle.
                referAndEarnTransition(mActivity, userData);
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "side_menu_refer_and_earn");
                Dependencies.mFirebaseAnalytics.logEvent("side_menu_refer_and_earn", bundle);
                break;
            case R.id.llPaymentMethod:
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "side_menu_payments");
                Dependencies.mFirebaseAnalytics.logEvent("side_menu_payments", bundle);
                // VALUE_PAYMENT is passed through unchanged to the payment screen's extras.
                paymentMethodTransition(mActivity, userData, VALUE_PAYMENT);
                break;

            case R.id.llHippoChat:
                // Opens the Hippo conversation list, passing the localized support string.
                HippoConfig.getInstance().showConversations(mActivity, mActivity.getString(R.string.support));
                break;
        }
    }

    /**
     * This method handles logout functionality from the side menu.
     *
     * @param mActivity - {@link Activity}
     */
    private static void logout(final Activity mActivity) {
        // Logout happens only after the user confirms. The positive action ends the session
        // through AppManager, and the negative action leaves everything as it was, so the dialog
        // just closes.
        new OptionsDialog.Builder(mActivity).message(R.string.sure_to_logout).listener(new OptionsDialog.Listener() {
            @Override
            public void performPositiveAction(int requestCode, Bundle data) {
                AppManager.getInstance().invalidateSession(mActivity, false);
            }

            @Override
            public void performNegativeAction(int requestCode, Bundle data) {

            }
        }).build().show();

    }

    /**
     * Sends an email to support.
     *
     * @param userData           - {@link UserData}
     * @param supportEmailString - Support Email.
     */
    private static void sendEmail(final UserData userData, String supportEmailString, final Activity mActivity) {
        // Any exception while building the message or opening the mail app ends in the same snack
        // bar. This includes a null anywhere in the userData chain.
        try {
            // The vendor id is reported to support as the customer id.
            Integer customerId = userData.getData().getVendorDetails().getVendorId();
            // For a vendor id of 42, the subject reads "Support Request [42]".
            String subject = "Support Request [" + customerId + "]";
            StringBuilder message = new StringBuilder();
            // The body gives the customer id, the app version name and the last coordinates held
            // in LocationUtils' static fields. It ends with a divider and an "ISSUE: " prompt for
            // the user to complete, e.g. "Customer ID: 42", then "Android: " plus the version,
            // then "Current Location: lat, lng".
            message.append("Customer ID").append(": ").append(customerId).append("\n").append("Android").append(": ").append(Dependencies.getAppVersionName(mActivity)).append("\n").append("Current Location").append(": ").append(LocationUtils.LATITUDE).append(", ").append(LocationUtils.LONGITUDE).append("\n").append("-------------------------------").append("\n\n").append("ISSUE").append(": ");
            Utils.openEmailApp(mActivity, subject, supportEmailString, message.toString());
        } catch (Exception e) {
            Utils.snackBar(mActivity, mActivity.getString(R.string.no_app_found_to_open_the_link));
        }

    }


    /**
     * This method navigates to the ReferActivity.
     *
     * @param mActivity - {@link Activity}
     * @param userData  - {@link UserData}
     * @see ReferActivity
     */
    private static void referAndEarnTransition(Activity mActivity, UserData userData) {
        final Bundle bundle = new Bundle();
        // The key is UserData's class name, the same key every transition helper here uses for the
        // user data.
        bundle.putSerializable(UserData.class.getName(), userData);
        Transition.startActivity(mActivity, ReferActivity.class, bundle, false);
    }

    /**
     * This method navigates to the ProfileActivity.
     *
     * @param mActivity - {@link Activity}
     * @param userData  - {@link UserData}
     * @see ProfileActivity
     */
    private static void profileTransition(Activity mActivity, UserData userData) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable(UserData.class.getName(), userData);
        // This is the only screen started for a result, with request code 512, so the calling
        // activity receives the outcome in onActivityResult under that code.
        Transition.transitForResult(mActivity, ProfileActivity.class, 512, bundle, false);
    }

    /**
     * Prepares the data for the current orders screen; no screen is opened.
     *
     * @param mActivity - {@link Activity}
     * @param userData  - {@link UserData}
     */
    private static void currentOrderTransition(Activity mActivity, UserData userData) {

        final Bundle bundle = new Bundle();
        bundle.putSerializable(UserData.class.getName(), userData);
    }

    /**
     * This method navigates to the AllTasksActivity.
     *
     * @param mActivity - {@link Activity}
     * @param userData  - {@link UserData}
     * @see AllTasksActivity
     */
    private static void allOrderTransition(Activity mActivity, UserData userData) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable(UserData.class.getName(), userData);
        Transition.startActivity(mActivity, AllTasksActivity.class, bundle, false);
    }

    /**
     * This method navigates to the PaymentMethodActivity.
     *
     * @param mActivity - {@link Activity}
     * @param userData  - {@link UserData}
     * @see PaymentMethodActivity
     */
    private static void paymentMethodTransition(Activity mActivity, UserData userData, int VALUE_PAYMENT) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable(UserData.class.getName(), userData);
        // A new PaymentMethods object is passed under "payment_method_data", next to the raw
        // VALUE_PAYMENT under "VALUE_PAYMENT".
        bundle.putParcelable("payment_method_data", new PaymentMethods());
        bundle.putInt("VALUE_PAYMENT", VALUE_PAYMENT);
        Transition.startActivity(mActivity, PaymentMethodActivity.class, bundle, false);
    }

    /**
     * This method sets user's details on the side menu.
     *
     * @param mActivity - {@link Activity}
     * @param userData  - {@link UserData}
     */
    public static void setSliderUI(Activity mActivity, final UserData userData) {
        // The configuration decides below whether the optional referral and chat rows are shown.
        Datum appConfig = AppConfig.getConfig(mActivity);
        VendorDetails userInfo = userData.getData().getVendorDetails();

        TextView currentTask = mActivity.findViewById(R.id.tvCurrentOrders);
        // Each label contains the word from tasks_en, which is replaced by the term
        // Utils.getCallTaskAs returns for this user. E.g. if current_tasks is "Current Tasks",
        // tasks_en is "Tasks" and the call returns "Jobs", the row reads "Current Jobs".
        currentTask.setText(mActivity.getString(R.string.current_tasks).replace(mActivity.getString(R.string.tasks_en), Utils.getCallTaskAs(userData, false, true)));

        TextView allTask = mActivity.findViewById(R.id.tvAllOrders);
        allTask.setText(mActivity.getString(R.string.tasks).replace(mActivity.getString(R.string.tasks_en), Utils.getCallTaskAs(userData, false, true)));

        ((TextView) mActivity.findViewById(R.id.slider_tv_name)).setText(userInfo.getFirstName() + " " + userInfo.getLastName());

        // Guests lose the arrow that hints at the profile screen, which matches the ignored
        // profile tap in sideMenuClick. Their phone text view is left unset.
        if (Dependencies.isGuestLogin(mActivity)) {
            mActivity.findViewById(R.id.slider_img_profile_arrow).setVisibility(View.GONE);
        } else {
            ((TextView) mActivity.findViewById(R.id.slider_tv_phone)).setText(userInfo.getPhoneNo());
        }

        // Both branches set visibility explicitly, so the image shows again whenever the app is
        // not a showcase build, whatever state the view was in before.
        if (Dependencies.isShowCaseApp()) {
            mActivity.findViewById(R.id.slider_img_profile).setVisibility(View.GONE);
        } else {
            mActivity.findViewById(R.id.slider_img_profile).setVisibility(View.VISIBLE);
        }
        // Referral and chat rows follow the configuration flags, while the logout row is hidden
        // for guests only.
        mActivity.findViewById(R.id.llReferalAndEarn).setVisibility(appConfig.getIsReferralRequired() ? View.VISIBLE : View.GONE);
        mActivity.findViewById(R.id.llHippoChat).setVisibility(appConfig.getIsHippoChatEnabled() ? View.VISIBLE : View.GONE);
        mActivity.findViewById(R.id.llLogout).setVisibility(Dependencies.isGuestLogin(mActivity) ? View.GONE : View.VISIBLE);

        final ImageView imgUser = mActivity.findViewById(R.id.slider_img_profile);

        // With no image URL Glide is not called, and the image view keeps whatever the layout
        // gives it.
        if (userInfo.getVendorImage() != null) {
            // The bitmap is centre-fitted and cropped to a circle. DiskCacheStrategy.RESOURCE
            // caches the transformed result on disk, and the placeholder shows while loading.
            Glide.with(mActivity)
                    .asBitmap()
                    .apply(new RequestOptions()
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.drawable.ic_profile_placeholder)
                            .circleCrop())
                    .load(userInfo.getVendorImage())
                    .into(new BitmapImageViewTarget(imgUser) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            imgUser.setImageBitmap(resource);
                        }
                    });
        }
    }
}

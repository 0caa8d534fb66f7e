/*
 * Shared base for the app's screens that runs the ad-consent flow, places banner ads, loads and
 * shows interstitials, keeps a cropped bitmap shared across screens, and handles the camera and
 * storage permission request. checkForConsent queries the consent status and sends it either to
 * one of the two banner methods or to requestConsent, whose form sends its result back to the same
 * banner methods. Banners go into a static LinearLayout exposed by the current activity class.
 * Permission refusals are answered with a non-cancelable dialog whose buttons either ask again,
 * open the app's settings, or finish the activity.
 */
package lory.square.photo.collage.pic.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import lory.square.photo.collage.pic.Interface.OnDialogButtonClickListener;
import lory.square.photo.collage.pic.R;
import lory.square.photo.collage.pic.utils.Constants;

public class BaseActivity extends AppCompatActivity {
    /**
     * Source-only marker holding the two values stored in mDialogType.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DialogType {
        int DIALOG_DENY = 0;
        int DIALOG_NEVER_ASK = 1;
    }

    /**
     * Static, so one cropped image is shared by every activity until it is replaced.
     */
    static Bitmap globalBitmap;
    /**
     * Replaced by a fresh ad each time loadFullScreenAds runs.
     */
    InterstitialAd mInterstitialAd;
    AdView mAdView;
    /**
     * The request code that onRequestPermissionsResult acts on; results with other codes are
     * ignored.
     */
    public final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;
    String CAMERA_PERMISSION = android.Manifest.permission.CAMERA;
    String READ_EXTERNAL_STORAGE_PERMISSION = android.Manifest.permission.READ_EXTERNAL_STORAGE;
    String WRITE_EXTERNAL_STORAGE_PERMISSION = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Static, so the dialog type chosen by the last permission result is shared across instances.
     */
    static int mDialogType;
    /**
     * Title and button texts used by the permission dialog.
     */
    static String mPermissionRejectWarning = "Cannot Proceed Without Permissions";
    static String mCancel = "Cancel";
    static String mGrantPermissions = "Grant Permissions";
    static String mGoToSettings = "Go To Settings";
    static String mRequestPermissions = "We are requesting the pic and Gallery permission as it is absolutely necessary for the app to perform it's functionality." +
            "\nPlease select \"Grant Permission\" to try again and \"Cancel \" to exit the application.";
    static String mRequestSettings = "You have rejected the pic and Gallery permission for the application. As it is absolutely necessary for the app to perform you need to enable it in the settings of your device." +
            "\nPlease select \"Go to settings\" to go to application settings in your device and \"Cancel \" to exit the application.";
    private ConsentForm consentForm;

    /**
     * Fetches the consent status for the publisher ID and chooses personalized banners,
     * non-personalized banners, or the consent form.
     */
    public void checkForConsent(Context context) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {getResources().getString(R.string.publisherIds)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                switch (consentStatus) {
                    case PERSONALIZED:
                        showPersonalizedAds(context);
                        Log.e("tagConsent", "PERSONALIZED");
                        break;
                    case NON_PERSONALIZED:
                        Log.e("tagConsent", "NON_PERSONALIZED");
                        showNonPersonalizedAds(context);
                        break;
                    case UNKNOWN:
                        Log.e("tagConsent", "UNKNOWN");
                        // An unknown status only opens the form for users in the EEA or with an
                        // unknown location; elsewhere personalized ads are shown.
                        if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                            requestConsent(context);
                        } else {
                            showPersonalizedAds(context);
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.e("tagConsent", "Failed to update consent information ");
            }
        });

        // Sets the debug geography to the EEA on the shared consent object.
        ConsentInformation.getInstance(context).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
    }

    /**
     * Builds and starts loading a new interstitial; showInterstitial only displays it once loading
     * has finished.
     */
    void loadFullScreenAds() throws Exception {


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Constants.ADS_ADMOB_FULLSCREEN_ID);

        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);

        // The listener is attached after loadAd is called, and its callbacks take no action.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {

                super.onAdLoaded();

            }

            @Override
            public void onAdClosed() {


            }
        });
    }

    /**
     * Builds a consent form that offers both the personalized and the non-personalized option,
     * loads it, and shows it as soon as loading finishes.
     */
    public void requestConsent(Context context) {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy-policy.example");
        } catch (MalformedURLException e) {
            e.printStackTrace();
         }
        consentForm = new ConsentForm.Builder(context, privacyUrl).withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                // The form is only shown after it has loaded, so show is never called before that.
                showForm();
                Log.d("TAG", "form is loaded");
            }

            @Override
            public void onConsentFormOpened() {

            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {

                // The choice from the closed form sends control to the same banner methods that
                // checkForConsent uses.
                switch (consentStatus) {
                    case PERSONALIZED:
                        showPersonalizedAds(context);
                        break;
                    case NON_PERSONALIZED:
                        showNonPersonalizedAds(context);
                        break;

                    case UNKNOWN:
                        // An unknown result in the EEA or an unknown location builds and loads the
                        // form again; elsewhere non-personalized ads are shown.
                        if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                            requestConsent(context);
                        } else {
                            showNonPersonalizedAds(context);
                        }

                        break;
                }

            }

            @Override
            public void onConsentFormError(String errorDescription) {

            }
        })


                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        // Loading is asynchronous, so showForm runs later from onConsentFormLoaded.
        consentForm.load();
    }

    /**
     * Shows the stored form when it exists, otherwise it only logs.
     */
    private void showForm() {

        if (consentForm == null) {
            Log.d("TAG", "form is null");
        } else if (consentForm != null) {
            Log.d("TAG", "form ~show ");
            consentForm.show();
        } else {
            Log.d("TAG", "Form isnt't showing");
        }

    }

    /**
     * Adds a banner that asks for non-personalized ads, using the same placement and size rules as
     * showPersonalizedAds.
     */
    private void showNonPersonalizedAds(Context context) {
        if (isOnline()) {
            LinearLayout linearAdsBanner = null;
            mAdView = new AdView(context);
            // Each supported activity class exposes its banner container as a static field, chosen
            // here by the type of the context.
            if (context instanceof HomeScreenActivity) {
                linearAdsBanner = HomeScreenActivity.linearAdsBanner;
            } else if (context instanceof SaveShareImageActivity) {
                linearAdsBanner = SaveShareImageActivity.linearAdsBanner;
            } else if (context instanceof MirrorImageActivity) {
                linearAdsBanner = MirrorImageActivity.linearAdsBanner;
            } else if (context instanceof CreateCollageActivity) {
                linearAdsBanner = CreateCollageActivity.linearAdsBanner;
            }

            // An empty container check keeps repeated consent callbacks from stacking more than
            // one banner.
            if (linearAdsBanner.getChildCount() <= 0) {

                mAdView = new AdView(context);
                // The home screen gets a medium rectangle and every other screen gets a smart
                // banner.
                if (!(context instanceof HomeScreenActivity)) {

                    mAdView.setAdSize(AdSize.SMART_BANNER);
                } else {

                    mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                }

                mAdView.setAdUnitId(Constants.ADS_ADMOB_BANNER_ID);


                // The extras bundle marks this request as non-personalized.
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                        .build();

                // The view is attached before loadAd is called, so the ad appears in place once it
                // loads.
                linearAdsBanner.addView(mAdView);


                mAdView.loadAd(adRequest);
            }
        }
    }

    /**
     * Stores the image in the shared static field, replacing any earlier one.
     */
    public static void setFinalCroppedImage(Bitmap croppedImage) {
        globalBitmap = croppedImage;
    }

    /**
     * Returns null until an image has been stored.
     */
    public static Bitmap getFinalCroppedImage() {
        return globalBitmap;
    }

    /**
     * Reports whether the active network is connected or connecting.
     */
    public boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // With no active network the info is null, and the resulting exception is caught and
            // turned into false.
            return netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Adds a banner that uses a default ad request, only when online and when the container has no
     * children yet.
     */
    private void showPersonalizedAds(Context context) {
        if (isOnline()) {
            LinearLayout linearAdsBanner = null;


            if (context instanceof HomeScreenActivity) {
                linearAdsBanner = HomeScreenActivity.linearAdsBanner;
            } else if (context instanceof SaveShareImageActivity) {
                linearAdsBanner = SaveShareImageActivity.linearAdsBanner;
            } else if (context instanceof MirrorImageActivity) {
                linearAdsBanner = MirrorImageActivity.linearAdsBanner;
            } else if (context instanceof CreateCollageActivity) {
                linearAdsBanner = CreateCollageActivity.linearAdsBanner;
            }
            if (linearAdsBanner.getChildCount() <= 0) {

                mAdView = new AdView(context);
                if (!(context instanceof HomeScreenActivity)) {

                    mAdView.setAdSize(AdSize.SMART_BANNER);
                } else {
                    mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                }

                mAdView.setAdUnitId(Constants.ADS_ADMOB_BANNER_ID);


                // No extras are attached, so the request stays personalized.
                AdRequest adRequest = new AdRequest.Builder().build();

                linearAdsBanner.addView(mAdView);

                mAdView.loadAd(adRequest);
            }
        }
    }

    /**
     * Requests the camera and storage permissions that are not granted yet.
     */
    public void checkPermissions() {
        // Only permissions not yet granted are requested, so the result callback lists just those.
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{CAMERA_PERMISSION, READ_EXTERNAL_STORAGE_PERMISSION, WRITE_EXTERNAL_STORAGE_PERMISSION}) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When all three are granted no request is made and onRequestPermissionsResult is not
        // called.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }
    }

    /**
     * A refusal shows the deny dialog, or the settings dialog once the system no longer asks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant and refusal checks run before the request code test, so mDialogType is reset
        // to deny for every result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean refused = false;
        mDialogType = DialogType.DIALOG_DENY;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused = true;
                // Any refused permission that the system will no longer ask about switches the
                // dialog to the settings variant; for example, camera refused with a rationale
                // still allowed and storage granted keeps the deny dialog.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    mDialogType = DialogType.DIALOG_NEVER_ASK;
                }
            }
        }
        // Nothing is shown for other request codes or when every permission was granted.
        if (requestCode != REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS || !refused) {
            return;
        }
        // Copied into a local so the listener can read it.
        boolean deny = mDialogType == DialogType.DIALOG_DENY;
        // The deny variant asks again and the never-ask variant opens this app's details page in
        // system settings; cancel finishes the activity in both cases.
        OnDialogButtonClickListener listener = new OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClicked() {
                if (deny) {
                    checkPermissions();
                } else {
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null)));
                }
            }

            @Override
            public void onNegativeButtonClicked() {
                finish();
            }
        };
        // The dialog can't be cancelled, so the user has to pick one of the two buttons.
        new AlertDialog.Builder(this)
                .setTitle(mPermissionRejectWarning)
                .setMessage(deny ? mRequestPermissions : mRequestSettings)
                .setCancelable(false)
                .setPositiveButton(deny ? mGrantPermissions : mGoToSettings, (dialog, which) -> listener.onPositiveButtonClicked())
                .setNegativeButton(mCancel, (dialog, which) -> listener.onNegativeButtonClicked())
                .show();
    }

    public static Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        // The "npa" extra set to "1" asks AdMob for non-personalized ads.
        extras.putString("npa", "1");
        return extras;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the SDK is initialized and a new interstitial is loaded each
        // time the activity comes to the front.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        try {
            // A failed load is only printed, and the activity goes on without an interstitial.
            loadFullScreenAds();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showInterstitial() {


        // Shows the ad only when ads are enabled, the configured type is "admob", and an
        // interstitial has finished loading; otherwise it does nothing.
        if (Constants.ADS_STATUS) {
            if (Constants.ADS_TYPE.equals("admob")) {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        }

    }

}

/*
 * Robolectric tests of the screens' shared behaviour: the permission request at start and the
 * dialogs after a refusal, the consent dialog and the banner size and personalization it leads to,
 * the interstitial, and the buttons between screens. The consent and ad stubs answer through tasks
 * posted to the main looper, so the helpers idle it after starting a screen or clicking a dialog
 * button. Banners are found through each screen's static container, and storing a consent status
 * beforehand skips the consent dialog.
 */
package lory.square.photo.collage.pic.activities;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.LinearLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import lory.square.photo.collage.pic.R;
import lory.square.photo.collage.pic.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Order matters: assertArrayEquals compares the requested permissions position by position.
     */
    private static final String[] PERMISSIONS = {CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    /**
     * setup runs the lifecycle up to resume; idling then runs the posted consent answer, after
     * which the consent dialog or banner exists.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes the status where the consent stub reads it, so the screen acts as if the user had
     * already chosen.
     */
    private static void storeConsent(ConsentStatus status) {
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(status);
    }

    /**
     * Idles after the click so work posted by the button's handler runs before the assertions.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each call sees its own click; no
     * intent gives a NullPointerException.
     */
    private static String clickOpens(Activity screen, int button) {
        screen.findViewById(button).performClick();
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Exactly one child is required, so a second banner added to the same container fails the
     * test.
     */
    private static AdView onlyBanner(LinearLayout container) {
        assertEquals(1, container.getChildCount());
        return (AdView) container.getChildAt(0);
    }

    @Test
    public void homeScreenStartsAndAsksForPermissions() {
        HomeScreenActivity home = start(HomeScreenActivity.class);
        // Not finishing shows the package check in onCreate passed for this app's own package.
        assertFalse(home.isFinishing());
        assertNotNull(home.getSupportActionBar());
        assertTrue(HomeScreenActivity.linearAdsBanner.isShown());
        assertArrayEquals(PERMISSIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void buttonsLeadToEveryScreen() {
        HomeScreenActivity home = start(HomeScreenActivity.class);
        assertEquals(CreateCollageActivity.class.getName(), clickOpens(home, R.id.btnCreateCollage));
        assertEquals(MirrorImageActivity.class.getName(), clickOpens(home, R.id.btnMirrorImage));
        assertEquals(SaveShareImageActivity.class.getName(), clickOpens(start(MirrorImageActivity.class), R.id.btnSaveShare));
    }

    @Test
    public void interstitialShowsOnlyOnceLoaded() throws Exception {
        storeConsent(ConsentStatus.PERSONALIZED);
        CreateCollageActivity collage = start(CreateCollageActivity.class);
        collage.loadFullScreenAds();
        // Loading is posted to the main looper, so the ad is not loaded until the idle below and
        // this show displays nothing.
        collage.showInterstitial();
        assertNull(ShadowDialog.getLatestDialog());
        idle();
        // This click finds the ad loaded, so it both records the save screen's intent and shows
        // the interstitial dialog.
        assertEquals(SaveShareImageActivity.class.getName(), clickOpens(collage, R.id.btnSaveShare));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void consentChoiceAddsBannerAndIsRemembered() {
        start(HomeScreenActivity.class);
        // No status is stored yet, so the consent dialog is up; its negative button chooses
        // non-personalized ads.
        click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_NEGATIVE);
        AdView banner = onlyBanner(HomeScreenActivity.linearAdsBanner);
        assertSame(AdSize.MEDIUM_RECTANGLE, banner.getAdSize());
        assertEquals(Constants.ADS_ADMOB_BANNER_ID, banner.getAdUnitId());
        // The AdView stub shows this text only when the request's AdMob extras carry npa=1.
        assertEquals("Non-personalized ad", banner.getText());

        // Clears the recorded dialog so the null check below sees only what the second start
        // opens.
        ShadowAlertDialog.reset();
        start(HomeScreenActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Non-personalized ad", onlyBanner(HomeScreenActivity.linearAdsBanner).getText());
    }

    @Test
    public void personalizedChoiceRequestsWithoutNpa() {
        start(HomeScreenActivity.class);
        click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
        // Plain Ad means the request carried no npa=1 extra.
        assertEquals("Ad", onlyBanner(HomeScreenActivity.linearAdsBanner).getText());
    }

    @Test
    public void otherScreensGetOneSmartBannerEach() {
        storeConsent(ConsentStatus.PERSONALIZED);
        start(CreateCollageActivity.class);
        start(MirrorImageActivity.class);
        SaveShareImageActivity save = start(SaveShareImageActivity.class);
        for (LinearLayout container : new LinearLayout[]{CreateCollageActivity.linearAdsBanner,
                MirrorImageActivity.linearAdsBanner, SaveShareImageActivity.linearAdsBanner}) {
            assertSame(AdSize.SMART_BANNER, onlyBanner(container).getAdSize());
        }
        // A second consent check on the same screen must leave one banner, not add another.
        save.checkForConsent(save);
        idle();
        onlyBanner(SaveShareImageActivity.linearAdsBanner);
    }

    @Test
    public void offlineAddsNoBanner() {
        storeConsent(ConsentStatus.PERSONALIZED);
        ActivityController<HomeScreenActivity> home = Robolectric.buildActivity(HomeScreenActivity.class);
        // Set before setup, so the screen is offline from its first consent check on.
        shadowOf(home.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.setup();
        idle();
        assertEquals(0, HomeScreenActivity.linearAdsBanner.getChildCount());
    }

    /**
     * Starts home with consent stored, reports all three permissions denied and checks the refusal
     * dialog; systemAsksAgain sets the rationale flag that decides which message it shows.
     */
    private static HomeScreenActivity refusePermissions(boolean systemAsksAgain) {
        storeConsent(ConsentStatus.PERSONALIZED);
        HomeScreenActivity home = start(HomeScreenActivity.class);
        for (String permission : PERMISSIONS) {
            shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(permission, systemAsksAgain);
        }
        home.onRequestPermissionsResult(home.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS, PERMISSIONS,
                new int[]{PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals(BaseActivity.mPermissionRejectWarning, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        return home;
    }

    @Test
    public void denyDialogAsksAgainForWhatIsStillMissing() {
        HomeScreenActivity home = refusePermissions(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(BaseActivity.mRequestPermissions, shadowOf(dialog).getMessage());
        // Camera is granted before the click, so the new request below lists only the two storage
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        click(dialog, BUTTON_POSITIVE);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void neverAskDialogOpensAppSettings() {
        HomeScreenActivity home = refusePermissions(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(BaseActivity.mRequestSettings, shadowOf(dialog).getMessage());
        click(dialog, BUTTON_POSITIVE);
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
    }

    @Test
    public void cancelEndsTheScreen() {
        HomeScreenActivity home = refusePermissions(true);
        click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void allGrantedAsksNothingAndShowsNoDialog() {
        storeConsent(ConsentStatus.PERSONALIZED);
        // Granted before start, so checkPermissions requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        HomeScreenActivity home = start(HomeScreenActivity.class);
        assertNull(shadowOf(home).getLastRequestedPermission());
        // new int[3] is three zeros, which equals PERMISSION_GRANTED, so the result raises no
        // dialog.
        home.onRequestPermissionsResult(home.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS, PERMISSIONS, new int[3]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

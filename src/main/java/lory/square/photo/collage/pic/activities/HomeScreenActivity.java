/*
 * Checks its package, sets the layout and wires both navigation buttons, then requests the camera
 * and storage permissions and runs the consent check, which shows the consent dialog while no
 * choice is stored.
 */
package lory.square.photo.collage.pic.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import lory.square.photo.collage.pic.Preferences.CameraSc;
import lory.square.photo.collage.pic.R;

/**
 * Launcher screen: opens the collage and mirror screens and shows a medium rectangle banner.
 */
public class HomeScreenActivity extends BaseActivity {
    public static LinearLayout linearAdsBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PreferencesTest shows this finishes a screen reporting another app's package name.
        CameraSc.cameraAllowed(this);
        setContentView(R.layout.activity_home_screen);
        linearAdsBanner = findViewById(R.id.linearAdsBanner);
        findViewById(R.id.btnCreateCollage).setOnClickListener(v -> startActivity(new Intent(this, CreateCollageActivity.class)));
        findViewById(R.id.btnMirrorImage).setOnClickListener(v -> startActivity(new Intent(this, MirrorImageActivity.class)));
        checkPermissions();
        checkForConsent(this);
    }
}

/*
 * Sets the mirror layout, wires its save and share button and runs the consent check, which
 * ScreensTest shows adds one smart banner to the static container.
 */
package lory.square.photo.collage.pic.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import lory.square.photo.collage.pic.R;

/**
 * The mirror screen: its button shows the interstitial and opens the save and share screen.
 */
public class MirrorImageActivity extends BaseActivity {
    public static LinearLayout linearAdsBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror_image);
        linearAdsBanner = findViewById(R.id.linearAdsBanner);
        // The interstitial shows only once loaded, so an early tap just opens the next screen.
        findViewById(R.id.btnSaveShare).setOnClickListener(v -> {
            showInterstitial();
            startActivity(new Intent(this, SaveShareImageActivity.class));
        });
        checkForConsent(this);
    }
}

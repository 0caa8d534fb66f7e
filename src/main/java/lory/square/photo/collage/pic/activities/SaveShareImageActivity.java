package lory.square.photo.collage.pic.activities;

import android.os.Bundle;
import android.widget.LinearLayout;

import lory.square.photo.collage.pic.R;

/**
 * The save and share screen, opened from the collage and mirror screens.
 */
public class SaveShareImageActivity extends BaseActivity {
    public static LinearLayout linearAdsBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_share_image);
        linearAdsBanner = findViewById(R.id.linearAdsBanner);
        checkForConsent(this);
    }
}

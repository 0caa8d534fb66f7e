package lory.square.photo.collage.pic.utils;

/**
 * Ad settings read by BaseActivity; the unit ids are Google's published test units.
 */
public class Constants {
    public static final String ADS_ADMOB_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String ADS_ADMOB_FULLSCREEN_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final boolean ADS_STATUS = true;
    public static final String ADS_TYPE = "admob";
}

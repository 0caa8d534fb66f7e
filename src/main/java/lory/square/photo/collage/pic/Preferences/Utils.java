/*
 * Computes the largest layout with a given width-to-height ratio that fits inside a parent size,
 * and keeps it in static fields read through a shared instance. Each getInstance call replaces the
 * parent size and ratio and recomputes the layout before returning, so the getters always reflect
 * the latest call. It also converts dp to pixels and formats colors as hex strings.
 */
package lory.square.photo.collage.pic.Preferences;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {

    /**
     * Every field is static, so all callers share one layout size.
     */
    private static Utils utils = null;
    static int layoutWidth;
    static int layoutHeight;
    static int xRatio = 1;
    static int yRatio = 1;
    private static int parentLayoutWidth;
    private static int parentLayoutHeight;


    /**
     * xSize holds the parent width and height, ratio holds the x and y parts; both need at least
     * two entries.
     */
    public static Utils getInstance(Context context, int[] xSize, int[] ratio) {
        if (utils == null)
            utils = new Utils();

        parentLayoutWidth = xSize[0];
        parentLayoutHeight = xSize[1];
        xRatio = ratio[0];
        yRatio = ratio[1];

        init(context);
        return utils;
    }

    private static void init(Context context) {
        // Cross-multiplying compares the two ratios without division; when the target is wider
        // than the parent the width is pinned, and when it is narrower the height is pinned.
        if (xRatio * parentLayoutHeight > yRatio * parentLayoutWidth) {
            layoutWidth = parentLayoutWidth;
            // Example: ratio 16:9 in a 1000x1000 parent gives 16000 > 9000, so width 1000 and
            // height 9*1000/16 = 562 after integer division.
            layoutHeight = (yRatio * layoutWidth) / xRatio;
        } else if (xRatio * parentLayoutHeight < yRatio * parentLayoutWidth) {
            layoutHeight = parentLayoutHeight;
            // Example: ratio 9:16 in a 1000x1000 parent gives 9000 < 16000, so height 1000 and
            // width 562.
            layoutWidth = (xRatio * layoutHeight) / yRatio;
        } else {
            layoutWidth = parentLayoutWidth;
            // The ratio equals the parent's, so the layout fills the parent.
            layoutHeight = parentLayoutHeight;
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Scales by the horizontal dpi over the 160 dpi baseline and rounds, so 10 dp at an xdpi
        // of 320 gives 20 px.
        return Math.round(dp * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public int getLayoutWidth() {
        return layoutWidth;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    public float getPercentageRelativeToLayoutWidth(float percentage) {
        // Example: a layout width of 1080 at 50 gives 540.0.
        return (layoutWidth * percentage) / 100F;
    }

    public float getPercentageRelativeToLayoutHeight(float percentage) {
        return (layoutHeight * percentage) / 100F;
    }

    public String getColor(int textColor) {
        // Masking drops the alpha byte, so 0xFF112233 becomes "#112233", padded to six uppercase
        // hex digits.
        return String.format("#%06X", (0xFFFFFF & textColor));
    }
}

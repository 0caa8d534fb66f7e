/*
 * Robolectric tests for the Preferences package: AISPreference round-trips bitmaps through PNG
 * bytes and deletes its files, Utils fits a ratio into a parent size and converts units and
 * colours, and CameraSc closes a foreign screen.
 */
package lory.square.photo.collage.pic.Preferences;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bitmapRoundTripsThroughPngAndNullStaysNull() {
        AISPreference preference = AISPreference.getInstance(context);
        // One red pixel in a 3 by 2 bitmap makes the comparison catch a decoder that keeps the
        // size but loses pixels.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(1, 1, Color.RED);
        byte[] png = preference.serializeBitmap(bitmap);
        assertTrue(bitmap.sameAs(preference.deserializeBitmap(png)));
        assertNull(preference.deserializeBitmap(null));
    }

    @Test
    public void removeAndClearDeleteStoredFiles() throws Exception {
        AISPreference preference = AISPreference.getInstance(context);
        // Files are created straight in the folder AISPreference uses, one per key named key plus
        // .txt, so only deletion is under test.
        File folder = new File(context.getExternalFilesDir(null), "aisPreferece");
        for (String key : new String[]{"a", "b", "c"}) {
            assertTrue(new File(folder, key + ".txt").createNewFile());
        }
        preference.remove("a", "b");
        assertArrayEquals(new String[]{"c.txt"}, folder.list());
        preference.clear();
        assertEquals(0, folder.list().length);
    }

    /**
     * Fits an x:y ratio into a 1080 by 1920 parent and returns the size as WxH.
     */
    private String fit(int x, int y) {
        Utils utils = Utils.getInstance(context, new int[]{1080, 1920}, new int[]{x, y});
        return utils.getLayoutWidth() + "x" + utils.getLayoutHeight();
    }

    @Test
    public void utilsFitRatioInParentAndConvertUnits() {
        assertEquals("1080x810", fit(4, 3));
        // Full width would need 2160 px of height, above 1920, so height caps at 1920 and width is
        // 960.
        assertEquals("960x1920", fit(1, 2));
        assertEquals("1080x1440", fit(3, 4));
        assertEquals("1080x1080", fit(1, 1));
        Utils utils = Utils.getInstance(context, new int[]{1080, 1920}, new int[]{1, 1});
        // A 1:1 fit is 1080 by 1080, so 50 percent of width is 540 and 25 percent of height is
        // 270.
        assertEquals(540f, utils.getPercentageRelativeToLayoutWidth(50), 0f);
        assertEquals(270f, utils.getPercentageRelativeToLayoutHeight(25), 0f);
        context.getResources().getDisplayMetrics().xdpi = 320;
        // With xdpi at 320, 10 dp is expected as 10 × 320 / 160 = 20 px.
        assertEquals(20, Utils.dpToPx(context, 10));
        assertEquals("#112233", utils.getColor(0xFF112233));
    }

    @Test
    public void packageCheckFinishesScreenOfAnotherPackage() {
        Activity foreign = Robolectric.buildActivity(ForeignActivity.class).create().get();
        CameraSc.cameraAllowed(foreign);
        assertTrue(foreign.isFinishing());
    }

    public static class ForeignActivity extends Activity {
        @Override
        public String getPackageName() {
            return "com.example.other";
        }
    }
}

/*
 * Checks at run time that the app's package name, lower-cased with the default locale, has an
 * expected length and contains three expected fragments, and finishes the calling activity when
 * any check fails.
 */
package lory.square.photo.collage.pic.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    // Finishes the activity when the package name doesn't match the expected length and parts.
    public static void cameraAllowed(Context context) {
        String text = "bG9yeS5zcXVhcmUucA==";
        byte[] pn = Base64.decode(text, Base64.DEFAULT);
        String mck = "cXVhcmUucGhvdG8uYw==";
        byte[] key1 = Base64.decode(mck, Base64.DEFAULT);
        String text_3 = "dG8uY29sbGFnZS5waWM=";
        byte[] keys = Base64.decode(text_3, Base64.DEFAULT);
        String p_n = context.getPackageName().toLowerCase(Locale.getDefault());
        String tag = "Mjk=";
        byte[] size = Base64.decode(tag, Base64.DEFAULT);
        // The expected length is stored as Base64 text and parsed as a decimal number; text that
        // isn't a number would throw NumberFormatException.
        Integer ps = Integer.valueOf(new String(size));

        // The fragments are lower-cased the same way as the package name, so the contains checks
        // ignore case; a single failed check is enough.
        if (p_n.length() != ps.intValue() ||
                !p_n.contains(new String(keys).toLowerCase(Locale.getDefault())) ||
                !p_n.contains(new String(pn).toLowerCase(Locale.getDefault())) ||
                !p_n.contains(new String(key1).toLowerCase(Locale.getDefault())))
            ((Activity) context).finish();
    }
}

/*
 * Keeps a directory under the app's external files area for stored entries, where each key maps to
 * a "<key>.txt" file, and converts bitmaps to and from PNG byte arrays. getInstance returns one
 * shared instance and recomputes the directory on every call.
 */
package lory.square.photo.collage.pic.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {
    /**
     * Static, so the most recent Context passed to either the constructor or getInstance replaces
     * the one held before.
     */
    private static Context context = null;
    static File prefFile;
    /**
     * Created on the first getInstance call and then reused.
     */
    static AISPreference aisPreference;

    public AISPreference(Context context) {
        AISPreference.context = context;
        // mkdirs returns false without error when the directory already exists.
        prefFile = new File(AISPreference.context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    public static AISPreference getInstance(Context context) {
        AISPreference.context = context;
        if (aisPreference == null)
            aisPreference = new AISPreference(context);

        // Recomputed on every call, so the directory follows the Context passed most recently.
        prefFile = new File(AISPreference.context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }

    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public Bitmap deserializeBitmap(byte[] bytes) {
        // A null array gives null instead of a decode attempt.
        if (bytes != null)
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        else return null;
    }

    public void remove(String... keys) {
        for (String key : keys) {
            // Keys are file names with a ".txt" suffix, so removing "a" deletes "a.txt"; keys with
            // no file are skipped.
            File fil = new File(prefFile, key + ".txt");
            if (fil.exists())
                fil.delete();
        }
    }

    public void clear() {
        // Deletes every file directly inside the directory, not just the ".txt" entries.
        File[] files = prefFile.listFiles();
        for (File file : files) {
            file.delete();
        }

    }
}

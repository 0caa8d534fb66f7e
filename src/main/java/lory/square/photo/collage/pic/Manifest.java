/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package lory.square.photo.collage.pic;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "lory.square.photo.collage.pic.permission.C2D_MESSAGE";
    }
}

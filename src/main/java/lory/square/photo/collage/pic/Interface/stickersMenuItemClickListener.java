/*
 * Callback for a sticker menu item tap with the view and position.
 */
package lory.square.photo.collage.pic.Interface;

import android.view.View;

public interface stickersMenuItemClickListener {
    void onItemClick(View view, int position);
}

/*
 * Callback for a menu item tap, giving the tapped view and its position.
 */
package lory.square.photo.collage.pic.Interface;

import android.view.View;

public interface MenuItemClickListener {

    void onItemClick(View view, int position);
}

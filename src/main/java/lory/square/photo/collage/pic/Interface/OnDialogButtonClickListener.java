/*
 * Callback pair for the positive and negative buttons of a dialog.
 */
package lory.square.photo.collage.pic.Interface;

public interface OnDialogButtonClickListener {
    void onPositiveButtonClicked();

    void onNegativeButtonClicked();
}

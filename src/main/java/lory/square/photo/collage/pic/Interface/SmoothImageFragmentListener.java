/*
 * Callbacks for white and smooth value changes and for edit start and completion.
 */
package lory.square.photo.collage.pic.Interface;

public interface SmoothImageFragmentListener {
    void onWhiteChanged(float value);

    void onSmoothChanged(float value);

    void onEditCompleted();

    void onEditStarted();
}

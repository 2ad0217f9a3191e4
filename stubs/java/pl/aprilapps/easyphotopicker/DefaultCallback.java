// Stand-in for EasyImage (com.github.jkwiecien:EasyImage 3.x), not served by the registry.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback {

    public abstract void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

    public abstract void onImagePickerError(Throwable error, MediaSource source);

    public abstract void onCanceled(MediaSource source);
}

// Stand-in for EasyImage (com.github.jkwiecien:EasyImage 3.x), not served by the registry.
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    GALLERY, CAMERA_IMAGE, CHOOSER
}

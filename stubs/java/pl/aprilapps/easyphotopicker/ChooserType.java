// Stand-in for EasyImage (com.github.jkwiecien:EasyImage 3.x), not served by the registry.
package pl.aprilapps.easyphotopicker;

public enum ChooserType {
    CAMERA_AND_GALLERY
}

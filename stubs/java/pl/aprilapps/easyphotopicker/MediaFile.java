// Stand-in for EasyImage (com.github.jkwiecien:EasyImage 3.x), not served by the registry.
package pl.aprilapps.easyphotopicker;

import java.io.File;

public class MediaFile {

    private final File file;

    MediaFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}

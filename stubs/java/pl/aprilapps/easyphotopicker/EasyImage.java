// Stand-in for EasyImage (com.github.jkwiecien:EasyImage 3.x), not served by the registry.
// The camera writes through androidx FileProvider under "<package>.easyphotopicker.fileprovider",
// which the manifest declares with a cache-path.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Starts the system's gallery and camera intents and turns their results into files in a private
 * folder (cache/&lt;folder name&gt;). Pictures are never copied to the public gallery.
 */
public class EasyImage {

    private static final int REQUEST_GALLERY = 9701;
    private static final int REQUEST_CAMERA = 9702;
    private static final int REQUEST_CHOOSER = 9703;

    private final Context context;
    private final String chooserTitle;
    private final String folderName;
    private final boolean allowMultiple;
    private File cameraFile;

    private EasyImage(Builder builder) {
        context = builder.context;
        chooserTitle = builder.chooserTitle;
        folderName = builder.folderName;
        allowMultiple = builder.allowMultiple;
    }

    public void openGallery(Activity activity) {
        activity.startActivityForResult(galleryIntent(), REQUEST_GALLERY);
    }

    public void openGallery(Fragment fragment) {
        fragment.startActivityForResult(galleryIntent(), REQUEST_GALLERY);
    }

    public void openCameraForImage(Activity activity) {
        activity.startActivityForResult(cameraIntent(), REQUEST_CAMERA);
    }

    public void openCameraForImage(Fragment fragment) {
        fragment.startActivityForResult(cameraIntent(), REQUEST_CAMERA);
    }

    public void openChooser(Activity activity) {
        activity.startActivityForResult(chooserIntent(), REQUEST_CHOOSER);
    }

    public void openChooser(Fragment fragment) {
        fragment.startActivityForResult(chooserIntent(), REQUEST_CHOOSER);
    }

    /** Answers only the requests this instance started; other request codes are left alone. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                     DefaultCallback callbacks) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA && requestCode != REQUEST_CHOOSER) {
            return;
        }
        boolean picked = data != null && (data.getData() != null || data.getClipData() != null);
        MediaSource source;
        if (requestCode == REQUEST_GALLERY) {
            source = MediaSource.GALLERY;
        } else if (requestCode == REQUEST_CAMERA) {
            source = MediaSource.CAMERA_IMAGE;
        } else if (resultCode != Activity.RESULT_OK) {
            source = MediaSource.CHOOSER;
        } else {
            source = picked ? MediaSource.GALLERY : MediaSource.CAMERA_IMAGE;
        }
        if (resultCode != Activity.RESULT_OK) {
            deleteCameraFile();
            callbacks.onCanceled(source);
            return;
        }
        try {
            MediaFile[] files;
            if (source == MediaSource.GALLERY) {
                deleteCameraFile();
                files = copyPicked(activity.getContentResolver(), data);
            } else {
                if (cameraFile == null || cameraFile.length() == 0) {
                    throw new IOException("The camera wrote no image");
                }
                files = new MediaFile[]{new MediaFile(cameraFile)};
                cameraFile = null;
            }
            callbacks.onMediaFilesPicked(files, source);
        } catch (IOException e) {
            callbacks.onImagePickerError(e, source);
        }
    }

    private Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        return intent;
    }

    private Intent cameraIntent() {
        deleteCameraFile();
        cameraFile = new File(folder(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".easyphotopicker.fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    private Intent chooserIntent() {
        Intent chooser = Intent.createChooser(galleryIntent(), chooserTitle);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent()});
        return chooser;
    }

    private MediaFile[] copyPicked(ContentResolver resolver, Intent data) throws IOException {
        ClipData clip = data.getClipData();
        if (clip == null) {
            return new MediaFile[]{new MediaFile(copy(resolver, data.getData()))};
        }
        MediaFile[] files = new MediaFile[clip.getItemCount()];
        for (int i = 0; i < files.length; i++) {
            files[i] = new MediaFile(copy(resolver, clip.getItemAt(i).getUri()));
        }
        return files;
    }

    private File copy(ContentResolver resolver, Uri uri) throws IOException {
        String type = resolver.getType(uri);
        String extension = type != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
                : MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (extension == null || extension.isEmpty()) {
            extension = "jpg";
        }
        File file = File.createTempFile("IMG_", "." + extension, folder());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private File folder() {
        File folder = new File(context.getCacheDir(), folderName);
        folder.mkdirs();
        return folder;
    }

    private void deleteCameraFile() {
        if (cameraFile != null) {
            cameraFile.delete();
            cameraFile = null;
        }
    }

    public static class Builder {

        private final Context context;
        private String chooserTitle = "";
        private String folderName = "EasyImage";
        private boolean allowMultiple;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setChooserTitle(String chooserTitle) {
            this.chooserTitle = chooserTitle;
            return this;
        }

        /** Every caller passes false; this stand-in keeps all pictures private. */
        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            // The argument is ignored here, while in EasyImage true makes it also copy the images
            // it returns into a public gallery folder.
            return this;
        }

        /** CAMERA_AND_GALLERY, the only type: the chooser offers the camera beside the gallery. */
        public Builder setChooserType(ChooserType chooserType) {
            // The argument is ignored here, while in EasyImage the type decides what the chooser
            // offers beside the camera, and its other value, CAMERA_AND_DOCUMENTS, offers
            // documents in place of the gallery.
            return this;
        }

        public Builder setFolderName(String folderName) {
            this.folderName = folderName;
            return this;
        }

        public Builder allowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(this);
        }
    }
}

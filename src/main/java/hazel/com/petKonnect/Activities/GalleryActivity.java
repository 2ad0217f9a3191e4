/*
 * Reads the picker limit from the "PARAMS" extra and gives up at once when no image may be added;
 * otherwise it builds an EasyImage picker, allowing multiple selection only when more than one
 * image fits, and opens the gallery. The system picker's result returns through onActivityResult
 * to EasyImage, whose callback turns the picked files into Image objects, or cancels. Each path
 * ends the activity with a result, so the caller always gets RESULT_OK with a list or
 * RESULT_CANCELED.
 */
package hazel.com.petKonnect.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import hazel.com.petKonnect.Models.Image;
import hazel.com.petKonnect.Models.Params;

import java.io.File;
import java.util.ArrayList;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

/**
 * Picks images on the device through the system picker, at most the "PARAMS" picker limit, and
 * returns them with RESULT_OK as "BUNDLE_LIST": Images whose imagePath is a private copy of the
 * picked file and whose uri points at that copy.
 */
public class GalleryActivity extends AppCompatActivity {

    private EasyImage easyImage;
    private int pickerLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Params params = (Params) getIntent().getSerializableExtra("PARAMS");
        pickerLimit = params.getPickerLimit();
        // A limit of 0 or less means the caller's quota is full: with getTotal() of 5 the toast
        // reads "You can add at most 5 image(s)" and the screen closes cancelled.
        if (pickerLimit < 1) {
            Toast.makeText(this, "You can add at most " + params.getTotal() + " image(s)", Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        easyImage = new EasyImage.Builder(this).setFolderName("Gallery").allowMultiple(pickerLimit > 1).build();
        // Only on first creation: after a configuration change the picker is already showing, and
        // opening it again would stack a second one.
        if (savedInstanceState == null) {
            easyImage.openGallery(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        easyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                ArrayList<Image> images = new ArrayList<>();
                // The picker cannot cap the count itself, so extra files are dropped here: with a
                // limit of 3 and 5 picked, indexes 0 to 2 are kept.
                for (int i = 0; i < imageFiles.length && i < pickerLimit; i++) {
                    File file = imageFiles[i].getFile();
                    // Adding i keeps ids distinct within one batch even when the clock does not
                    // move: at time t the ids are t, t+1, t+2.
                    images.add(new Image(System.currentTimeMillis() + i, Uri.fromFile(file), file.getPath(), true));
                }
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("BUNDLE_LIST", images));
                finish();
            }

            @Override
            public void onImagePickerError(Throwable error, MediaSource source) {
                Toast.makeText(GalleryActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onCanceled(MediaSource source) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}

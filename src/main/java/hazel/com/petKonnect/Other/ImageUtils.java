package hazel.com.petKonnect.Other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Camera results: the picture out of the result Intent, and a JPEG file of it for upload.
 */
public class ImageUtils {

    /**
     * The camera is started without EXTRA_OUTPUT, so the picture is the "data" extra; a result
     * that carries a Uri instead is read from it. Null if there is neither.
     */
    public static Bitmap getBitmapFromIntent(Context context, Intent data) {
        if (data == null) {
            return null;
        }
        Bundle extras = data.getExtras();
        if (extras != null && extras.get("data") instanceof Bitmap) {
            return (Bitmap) extras.get("data");
        }
        if (data.getData() != null) {
            try {
                return MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Writes the bitmap as a JPEG into the app's pictures folder and returns the file's path.
     */
    public static String createFile(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}

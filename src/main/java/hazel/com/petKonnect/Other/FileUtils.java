package hazel.com.petKonnect.Other;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked document's Uri into a File that can be uploaded.
 */
public class FileUtils {

    /**
     * A file: Uri is used as it is; a content: Uri is copied into the cache under its display
     * name. A copy that fails leaves an empty file (length 0), which callers treat as unsupported.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        return copyToCache(context, uri, getDisplayName(context, uri));
    }

    static String getDisplayName(Context context, Uri uri) {
        String name = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name == null ? String.valueOf(System.currentTimeMillis()) : new File(name).getName();
    }

    static File copyToCache(Context context, Uri uri, String name) {
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while (in != null && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                new FileOutputStream(file).close();
            } catch (Exception ignored) {
            }
        }
        return file;
    }
}

package hazel.com.petKonnect.Other;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Copies a picked PDF into the cache, so that its name always ends in ".pdf".
 */
public class PdfFileUtils {

    public static File getFile(Context context, Uri uri) {
        String name = FileUtils.getDisplayName(context, uri);
        if (!name.toLowerCase().endsWith(".pdf")) {
            name = name + ".pdf";
        }
        return FileUtils.copyToCache(context, uri, name);
    }
}

/*
 * Starts a system download from inside the constructor, so creating the object is the whole call;
 * it returns as soon as the request is queued, not when the file has arrived.
 */
package hazel.com.petKonnect.Other;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

/**
 * Hands a document URL to the system DownloadManager as soon as it is constructed; the file goes
 * to Downloads/PetKonnect under its own name.
 */
public class DownloadTask {

    public DownloadTask(Context context, String downloadUrl) {
        try {
            // The name is everything after the last '/', so ".../files/report.pdf" gives
            // "report.pdf"; text without any '/' keeps its whole value, because lastIndexOf
            // returns -1 and substring(0) follows.
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "PetKonnect" + File.separator + fileName);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            Toast.makeText(context, "Downloading " + fileName, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to download file", Toast.LENGTH_SHORT).show();
        }
    }
}

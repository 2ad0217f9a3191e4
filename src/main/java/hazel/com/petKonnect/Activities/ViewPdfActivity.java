/*
 * Hands the URL in extra doc_url to whatever app views its file type, then finishes at once
 * without showing a layout of its own.
 */
package hazel.com.petKonnect.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens the document at doc_url (a PDF or other file) in the system's viewer for its type, then
 * closes.
 */
public class ViewPdfActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("doc_url");
        // The MIME type is guessed from the URL's extension; with no known extension it is null,
        // and the intent carries only the URI.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), type));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "No app found to open this document", Toast.LENGTH_LONG).show();
        }
        finish();
    }
}

// Stand-in for FilePicker (com.droidninja:filepicker 2.1.x), not served by the registry.
package droidninja.filepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Opens the system's document picker, copies the chosen documents into the cache under their own
 * names and returns their paths in the "SELECTED_DOCS" extra.
 */
public class FilePickerActivity extends Activity {

    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_THEME = "theme";
    private static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";
    private static final int REQUEST_DOCUMENTS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            // The system picker takes no count, only single or multiple choice, so the user may
            // pick more documents than the maximum here, where the library's own picker stops at
            // it.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
            startActivityForResult(intent, REQUEST_DOCUMENTS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_DOCUMENTS) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            int maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
            ArrayList<String> paths = new ArrayList<>();
            try {
                File folder = new File(getCacheDir(), "FilePicker/" + System.currentTimeMillis());
                folder.mkdirs();
                // Documents past the maximum are dropped with no notice, and each path names a
                // cache copy rather than the document's own file as the library returns.
                for (int i = 0; i < uris.size() && i < maxCount; i++) {
                    paths.add(copy(uris.get(i), folder).getPath());
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_SELECTED_DOCS, paths));
            } catch (IOException e) {
                Log.e("FilePickerActivity", "Copy failed", e);
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private File copy(Uri uri, File folder) throws IOException {
        File file = new File(folder, displayName(uri).replace('/', '_'));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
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

    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        }
        String name = uri.getLastPathSegment();
        return name != null ? name : "document";
    }
}

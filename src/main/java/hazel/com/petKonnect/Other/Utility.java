package hazel.com.petKonnect.Other;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.MetricAffectingSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import hazel.com.petKonnect.Fragments.AddPetStepThreeFragment;
import hazel.com.petKonnect.Fragments.AddPetStepTwoFragment;
import hazel.com.petKonnect.Fragments.PhotosFragment;
import hazel.com.petKonnect.Fragments.SplashFragment;
import hazel.com.petKonnect.View.Typefaces;

/**
 * Static helpers shared by the screens: connectivity and its dialogs, the progress dialog,
 * permission checks and the settings alert, and small date and text helpers.
 */
public class Utility {

    private static final String NO_CONNECTION_TITLE = "No Internet Connection";
    private static final String NO_CONNECTION_MESSAGE = "Please check your internet connection and try again.";

    public static boolean checkconnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells the user the device is offline. Given a fragment, "Retry" reloads its view once the
     * connection is back (and shows the dialog again while it is not). A context that is not an
     * Activity cannot hold a dialog, so it gets a toast.
     */
    public static void showconnectiondialog(final Context context, final Fragment fragment) {
        if (!(context instanceof Activity)) {
            Toast.makeText(context, NO_CONNECTION_MESSAGE, Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(NO_CONNECTION_TITLE)
                .setMessage(NO_CONNECTION_MESSAGE);
        if (fragment == null) {
            builder.setPositiveButton(android.R.string.ok, null);
        } else {
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!checkconnection(context)) {
                        showconnectiondialog(context, fragment);
                    } else if (fragment.isAdded()) {
                        fragment.getParentFragmentManager().beginTransaction()
                                .detach(fragment).attach(fragment).commitAllowingStateLoss();
                    }
                }
            }).setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }

    /**
     * The offline dialog of the splash and OTP screens: it cannot be dismissed and stays until the
     * connection is back; then the splash loads its data again.
     */
    public static void showconnectiondialog2(final Context context, final Fragment fragment) {
        new AlertDialog.Builder(context)
                .setTitle(NO_CONNECTION_TITLE)
                .setMessage(NO_CONNECTION_MESSAGE)
                .setCancelable(false)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!checkconnection(context)) {
                            showconnectiondialog2(context, fragment);
                        } else if (fragment instanceof SplashFragment && fragment.isAdded()) {
                            ((SplashFragment) fragment).getAllSpinnerData();
                        }
                    }
                }).show();
    }

    public static ProgressDialog showProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean validateGrantedPermissions(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * For a permission the system will no longer ask for: "Settings" opens the app's settings
     * page, and its result comes back to the fragment (or, without one, the activity) as
     * requestCode.
     */
    public static void alertConfirm(final Activity activity, String title, String message, final int requestCode, final Fragment fragment) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        if (fragment != null) {
                            fragment.startActivityForResult(intent, requestCode);
                        } else {
                            activity.startActivityForResult(intent, requestCode);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Yes/No confirmation. "Yes" runs the fragment's delete(); without a fragment it leaves the
     * current screen as Back would.
     */
    public static void alertConfirm(final Activity activity, String message, final Fragment fragment) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (fragment instanceof AddPetStepTwoFragment) {
                            ((AddPetStepTwoFragment) fragment).delete();
                        } else if (fragment instanceof AddPetStepThreeFragment) {
                            ((AddPetStepThreeFragment) fragment).delete();
                        } else if (fragment instanceof PhotosFragment) {
                            ((PhotosFragment) fragment).delete();
                        } else if (fragment == null) {
                            activity.onBackPressed();
                        }
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Creates the folder path (e.g. "/PetHealth/Images") under external storage if it is missing.
     */
    public static void checkDirExistsifnotcreate(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Shows the menu's titles in the app font; the titles stay as they are if it can't be loaded.
     */
    public static void setFontMenu(Context context, Menu menu) {
        final Typeface typeface = Typefaces.getTypeFace(context, "josefinsans_regular.ttf");
        if (typeface == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle() == null) {
                continue;
            }
            SpannableString title = new SpannableString(item.getTitle());
            title.setSpan(new MetricAffectingSpan() {
                @Override
                public void updateMeasureState(TextPaint paint) {
                    paint.setTypeface(typeface);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setTypeface(typeface);
                }
            }, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            item.setTitle(title);
        }
    }

    public static boolean checkGPSStatus(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Upper-cases a letter at the start or after whitespace, so "rex o'neil" becomes "Rex O'neil".
     */
    public static String UppercaseFirstLetters(String str) {
        boolean prevWasWhiteSp = true;
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (Character.isLetter(chars[i])) {
                if (prevWasWhiteSp) {
                    chars[i] = Character.toUpperCase(chars[i]);
                }
                prevWasWhiteSp = false;
            } else {
                prevWasWhiteSp = Character.isWhitespace(chars[i]);
            }
        }
        return new String(chars);
    }

    public static String capitalize(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    /**
     * Password show/hide toggle: switches the field between plain and masked text, keeps the
     * cursor at the end, and dims the icon while the text is masked.
     */
    public static void changeVisibility(EditText editText, ImageView icon) {
        boolean masked = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        if (masked) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.setSelection(editText.getText().length());
        if (icon != null) {
            icon.setAlpha(masked ? 1f : 0.5f);
        }
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss", sent as last_seen.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /**
     * "yyyy-MM-dd" to "dd-MMM-yyyy" (e.g. 2021-02-10 to 10-Feb-2021); other text is returned as is.
     */
    public static String getFormattedDate(String date) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
            return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * True while no user id is stored, i.e. nobody has logged in (login and OTP store "id").
     */
    public static boolean isNotLogin(Context context) {
        return PetHealthSharePrefernce.getSharePrefernceData(context, "id").isEmpty();
    }
}

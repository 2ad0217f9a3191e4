/*
 * Lists a pet's licence certificates, each row showing the name and year with view, edit and
 * download actions. Tapping a row opens image documents (.jpg, .png, .jfif) in a full-screen
 * single-image dialog, and any other document in ViewPdfActivity through a doc_url extra. The edit
 * icon is hidden for certificates whose uploaded_by is 1; otherwise it hands the certificate back
 * to DogLicenceActivity's form. The download icon shows .jpg and .png files and saves them through
 * the system DownloadManager, and passes every other type to DownloadTask. Both download paths
 * first pass a storage permission check, which may start a permission request instead.
 */
package hazel.com.petKonnect.Adapters;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.facebook.FacebookSdk;

import hazel.com.petKonnect.Activities.ViewPdfActivity;
import hazel.com.petKonnect.DogLicenceActivity;
import hazel.com.petKonnect.Models.Certificate;
import hazel.com.petKonnect.Other.DownloadTask;
import hazel.com.petKonnect.R;

import java.io.File;
import java.util.ArrayList;

public class DogLiceseAdapter extends RecyclerView.Adapter<DogLiceseAdapter.MyHolder> {

    private Context context;
    private ArrayList<Certificate> pet_certificate;
    private Dialog dialog;
    /**
     * Activity whose document form handles edits. It is kept apart from context, which is used for
     * dialogs, intents and system services.
     */
    private DogLicenceActivity dogLicenceActivity;


    /**
     * Takes an Activity because haveStoragePermission later casts context back to one to request
     * permissions.
     */
    public DogLiceseAdapter(Activity context, ArrayList<Certificate> pet_certificate, DogLicenceActivity dogLicenceActivity) {
        this.context = context;
        this.pet_certificate = pet_certificate;
        this.dogLicenceActivity = dogLicenceActivity;
    }

    @NonNull
    @Override
    public DogLiceseAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.license_item, parent, false);
        DogLiceseAdapter.MyHolder holder = new DogLiceseAdapter.MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DogLiceseAdapter.MyHolder holder, int position) {
        Certificate certificate = pet_certificate.get(position);
        holder.licenseName.setText("Licence Name : " + certificate.getLicenseName());
        holder.licenseyear.setText(certificate.getCertificateYear());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL makes the tap do nothing. The extension is taken from the last dot,
                // so "files/lic.png" gives ".png". The match is case-sensitive, so ".PNG" takes
                // the ViewPdfActivity branch.
                if (!certificate.getDocumentUrl().isEmpty()) {
                    String s = certificate.getDocumentUrl().substring(certificate.getDocumentUrl().lastIndexOf("."));
                    if (s.equals(".jpg") || s.equals(".png") || (s.equals(".jfif"))) {
                        alertViewDocument(certificate.getDocumentUrl());
                    } else {
                        Intent intent = new Intent(context, ViewPdfActivity.class).putExtra("doc_url", certificate.getDocumentUrl());
                        context.startActivity(intent);
                    }
                }
            }
        });

        // Certificates with uploaded_by equal to 1 get no edit icon. Both branches set visibility
        // because rows are recycled.
        if (pet_certificate.get(position).getUploaded_by() == 1) {
            holder.imageView_edit.setVisibility(View.GONE);
        } else {
            holder.imageView_edit.setVisibility(View.VISIBLE);
        }

        holder.imageView_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time selects the certificate passed to the
                // activity's form.
                dogLicenceActivity.alertCDocumentForm(pet_certificate.get(position), true);
            }
        });


        holder.LicenceDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!certificate.getDocumentUrl().isEmpty()) {
                    String type = certificate.getDocumentUrl().substring(certificate.getDocumentUrl().lastIndexOf("."));
                    // Only .jpg and .png take the image path here, so a .jfif file goes to
                    // DownloadTask even though a row tap shows it as an image.
                    if (type.equals(".jpg") || type.equals(".png")) {
                        alertViewDocument(certificate.getDocumentUrl());
                        // The image dialog opens before the permission check, so it appears even
                        // without permission. In that case the download needs another tap after
                        // the permission is granted.
                        if (haveStoragePermission()) {
                            downloadImage(certificate.getDocumentUrl());
                        }
                    } else {
                        if (haveStoragePermission()) {
                            // The DownloadTask instance is not stored.
                            new DownloadTask(context,
                                    certificate.getDocumentUrl());
                        }
                    }
                }
            }
        });



    }

    /**
     * Queues the image with the system DownloadManager into Pictures/PetKonnect, named after the
     * last path segment of the URL; for example, ".../docs/license.png" is saved as "license.png".
     */
    private void downloadImage(String documentUrl) {
        try {
            String fileName = documentUrl.substring(documentUrl.lastIndexOf('/') + 1, documentUrl.length());

            String imagePath = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .getAbsolutePath()
                    + "/PetKonnect/";
            File myDir = new File(imagePath);
            // Creates the app folder under Pictures if it is absent. mkdir makes only that one
            // level, and its result is not checked.
            if (!myDir.exists())
                myDir.mkdir();
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(documentUrl);

            //Create request for android download manager
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            // Allows Wi-Fi or mobile data but not roaming, and keeps the notification visible
            // after the download completes.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            request.setTitle(fileName);
            // The MIME type is fixed to image/jpeg, including for .png files.
            request.setMimeType("image/jpeg");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, File.separator + "PetKonnect" + File.separator + fileName);
            dm.enqueue(request);

            // This dialog appears as soon as the request is queued, before the download has
            // finished. Any exception is logged and reported with a toast instead of a dialog.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setMessage("Image document has been saved to your Gallery!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Download Successful!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
            android.app.AlertDialog alert = builder.create();
            alert.setTitle("Saved!");
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Download failed!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * From API 23 on, the write permission is granted at runtime. If it is already granted this
     * returns true; otherwise it starts a request with code 1 and returns false, so the caller
     * skips the download and the user must tap again once the permission arrives.
     */
    public boolean haveStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(FacebookSdk.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                Log.e("Permission error", "You have asked for permission");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        //you dont need to worry about these stuff below api level 23
        else {
            return true;
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give a count of 0.
        if (pet_certificate == null || pet_certificate.size() == 0)
            return 0;
        else
            return pet_certificate.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView licenseName;
        TextView licenseyear;
        ImageView LicenceDownload, imageView_edit;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            licenseName = itemView.findViewById(R.id.licenseName);
            licenseyear = itemView.findViewById(R.id.licenseyear);
            LicenceDownload = itemView.findViewById(R.id.LicenceDownload);
            imageView_edit = itemView.findViewById(R.id.imageView_edit);
        }
    }

    /**
     * Shows one image full screen by wrapping the single path in a list for PhotoGalleryAdapter2,
     * inside a horizontal RecyclerView that snaps page by page. The next and previous buttons stay
     * hidden because there is only one page.
     */
    public void alertViewDocument(String path) {
        ArrayList<String> doc_for_photo = new ArrayList<>();
        doc_for_photo.add(path);

        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        Rect displayRectangle = new Rect();
        Window window = dialog.getWindow();
        // Reads the visible display frame of the dialog's window so the inflated layout gets at
        // least the full visible width and height, a factor of 1.0.
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        View dialogLayout = inflater.inflate(R.layout.imagealertbuilder, null);
        dialogLayout.setMinimumWidth((int) (displayRectangle.width() * 1.0f));
        dialogLayout.setMinimumHeight((int) (displayRectangle.height() * 1.0f));
        ImageView closealertdialog = (ImageView) dialogLayout.findViewById(R.id.closealertdialog);

        RecyclerView rv_gallery = dialogLayout.findViewById(R.id.galleryRecyclerPhotos);
        rv_gallery.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rv_gallery.setAdapter(new PhotoGalleryAdapter2(doc_for_photo, context));
        SnapHelper snapHelper2 = new PagerSnapHelper();
        snapHelper2.attachToRecyclerView(rv_gallery);

        ImageView btnNextImage = dialogLayout.findViewById(R.id.btnNextImage);
        ImageView btnPrevImage = dialogLayout.findViewById(R.id.btnPrevImage);
        btnPrevImage.setVisibility(View.INVISIBLE);
        btnNextImage.setVisibility(View.INVISIBLE);

        dialog.setView(dialogLayout);
        // Removes the title area. It is requested before show because window features must be set
        // before the dialog's content is installed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        closealertdialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }



}

/*
 * Shows a pet's health records as a list of cell_ehr rows and lets the user view or edit a record,
 * download its attachment, or delete it. Taps on a row or on its icon are passed to the hosting
 * AddPetStepTwoFragment. The download icon first checks the network connection and then the
 * storage permission. It then fetches the record's first image through DownloadManager into
 * Pictures/PetKonnect, or else its first other file through DownloadTask. A delete goes to the
 * server, then updates the shared list, the rows and the cached pet JSON. The URI, dialog and
 * mProgress fields are shared across these calls and are overwritten on each one.
 */
package hazel.com.petKonnect.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.Fragments.AddPetStepTwoFragment;
import hazel.com.petKonnect.Holders.RecordHolder;
import hazel.com.petKonnect.Models.AllSpinnerData;
import hazel.com.petKonnect.Models.EHR;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.PetSpinnerData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Other.DownloadTask;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EhrRecyclerViewAdapter  extends RecyclerView.Adapter<RecordHolder>{


    /**
     * This is the caller's list itself, since the constructor stores the reference, so a removal
     * in delete also changes the list the caller holds.
     */
    private ArrayList<EHR> ehrs;
    private Context context;
    private boolean viewType;
    private boolean flag;
    /**
     * Receives the row and icon taps and is passed to the connection dialog when the device is
     * offline.
     */
    private AddPetStepTwoFragment fragment;
    /**
     * URI is reassigned on every download click, so it only ever holds the URL of the most recent
     * click.
     */
    private String URI = "", OtherFile = "";
    /**
     * Folder name created under the public Pictures directory; downloadImage uses it both for
     * mkdir and for the DownloadManager destination.
     */
    private String DIR_NAME = "PetKonnect";
    /**
     * The form dialog is kept in a field so that the asynchronous delete callback can dismiss it
     * after a successful delete.
     */
    private Dialog dialog;
    private Uri uri;
    private Long reference;
    private DownloadManager downloadManager;
    private ProgressDialog mProgress;

    public EhrRecyclerViewAdapter(Context context, ArrayList<EHR> ehrs,boolean flag,AddPetStepTwoFragment fragment) {
        this.context = context;
        this.ehrs = ehrs;
        this.flag = flag;
        this.fragment = fragment;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent gives the row correct layout params, and attachToRoot is false
        // because RecyclerView attaches the view itself.
        return
                new RecordHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_ehr, viewGroup, false)) ;

    }

    @Override
    public void onBindViewHolder(final RecordHolder recordHolder, final int i) {
        // The download listener uses this captured record, while the row and icon listeners look
        // the record up again from ehrs using the bind-time position i.
        final EHR ehr = ehrs.get(i);
        recordHolder.mName.setText(ehr.getRecordName());
        recordHolder.mCategory.setText(ehr.getCategoryName());
        recordHolder.mDate.setText("Added on "+ehr.getDocumentDate());


          recordHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  fragment.alertViewDocument(ehrs.get(i));

              }
          });

          recordHolder.mIcon.setImageResource(R.drawable.document_blue);
          recordHolder.mIcon.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  fragment.alertCDocumentForm(ehrs.get(i),true);
              }
          });



            // Both branches are needed because holders are recycled: a row that once showed the
            // icon must hide it again when rebound to a record whose flag is false.
            if (ehr.isFlag()){
                recordHolder.mImageDownload.setVisibility(View.VISIBLE);
            }else {
                recordHolder.mImageDownload.setVisibility(View.GONE);
            }
            recordHolder.mImageDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Connectivity is checked before any list is read, so an offline tap only
                    // shows the connection dialog and downloads nothing.
                    if (Utility.checkconnection(context)) {
                        // Images take priority over other files, and only the first entry of
                        // either list is used. For example, a record with 2 images and 1 PDF
                        // downloads only its first image.
                        if (!ehr.getImages().isEmpty()){
                            URI = ehr.getImages().get(0);
                            Log.d("imgUrl",URI);
                            // When permission is missing, haveStoragePermission raises the system
                            // request and returns false, so this tap does nothing and the user
                            // must tap again after granting.
                            if (haveStoragePermission()){
                                downloadImage(URI);

                            }
                        }else {

                            // This branch shows a toast only when the record has neither images
                            // nor other files.
                            if (ehr.getOtherFiles().isEmpty()){
                                Toast.makeText(context, "File Not Found!", Toast.LENGTH_LONG).show();
                            }else if (!ehr.getOtherFiles().isEmpty()){
                                URI = ehr.getOtherFiles().get(0);

                                if (haveStoragePermission()){
                                    // Non-image attachments go through DownloadTask, which
                                    // receives the context and the URL, instead of through
                                    // downloadImage.
                                    new DownloadTask(context, URI);

                                }
                            }

                        }
                    }else {
                        Utility.showconnectiondialog(context, fragment);
                    }





                }
            });
    }

    @Override
    public int getItemCount() {
        return ehrs.size();
    }

    private void alertCDocumentForm(final EHR ehr){


        dialog=new Dialog(context);
        dialog.setContentView(R.layout.dialog_view_ehr);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);

        EditText name=(EditText)dialog.findViewById(R.id.name);
        name.setText(ehr.getRecordName());

        EditText dob=(EditText) dialog.findViewById(R.id.dob);
        dob.setText(ehr.getDocumentDate());
        EditText desc=(EditText) dialog.findViewById(R.id.desc);
        desc.setText(ehr.getDescription());

        TextView file=(TextView)dialog.findViewById(R.id.file);
        file.setText(ehr.getOtherFiles().size()==0 ? "No file slelected":ehr.getOtherFiles().size()+" file Selected");

        TextView image=(TextView)dialog.findViewById(R.id.image);
        image.setText(ehr.getImages().size()==0 ? "No Image slelected":ehr.getImages().size()+" Image Selected");

        Spinner spinner=(Spinner)dialog.findViewById(R.id.type);
        String data= PetHealthSharePrefernce.getSharePrefernceData(context,"spinnerData");
        AllSpinnerData spinnerData= new GsonBuilder().create().fromJson(data,AllSpinnerData.class);
        PetSpinnerData spinnerData1=new PetSpinnerData("0","Select Category");
        ArrayList<PetSpinnerData> arrayList=new ArrayList<>();
        arrayList.add(spinnerData1);
        arrayList.addAll(spinnerData.getCategories());
        PetFormAdapter adapter=new PetFormAdapter(context,R.layout.item_spinner,arrayList);
        spinner.setAdapter(adapter);
        PetSpinnerData data1=new PetSpinnerData(ehr.getCategoryId(),ehr.getCategoryName());
        int i=arrayList.indexOf(data1);

        if (i>-1)
            spinner.setSelection(i);


        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkconnection(context)) {
                    delete(ehr);
                }
                else {
                    Utility.showconnectiondialog(context,
                            ((AppCompatActivity) context).getSupportFragmentManager().getPrimaryNavigationFragment());
                }
            }
        });

        dialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a progress dialog, then asks the live API client to delete the record by its id; the
     * dialog is dismissed in both callbacks.
     */
    private void delete(final EHR ehr){
        mProgress= Utility.showProgressDialog(context);
        ApiClient.getLiveClient().create(RetrofitApi.class).deleteEHR(ehr.getId()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                mProgress.dismiss();
                // The server's success flag decides the outcome, and in either case the server's
                // own message is shown as a toast.
                if(response.body().getSuccess()){
                    Toast.makeText(context,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                    // remove(Object) finds the record by equals, and notifyDataSetChanged then
                    // rebinds every row so that positions captured in listeners are refreshed.
                    ehrs.remove(ehr);
                    notifyDataSetChanged();
                    dialog.dismiss();
                    // keep the cached pet info in sync with the updated record list
                    String data = PetHealthSharePrefernce.getSharePrefernceData(context, "basic");
                    // The cached "basic" JSON is parsed into PetInfoData, its EHR list is replaced
                    // with the current list, and the result is serialized back under the same key.
                    PetInfoData data1 = new GsonBuilder().create().fromJson(data, PetInfoData.class);
                    data1.setEhr(ehrs);
                    String json = new Gson().toJson(data1);
                    PetHealthSharePrefernce.setSharePrefernceData(context, "basic",json);
                }
                else  {
                    Toast.makeText(context,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                mProgress.dismiss();
                // Connectivity is checked again to choose between the connection dialog and a
                // toast with the throwable's message. The context must be an AppCompatActivity for
                // the cast used to find the primary navigation fragment.
                if (!Utility.checkconnection(context)) {
                    Utility.showconnectiondialog(context,
                            ((AppCompatActivity) context).getSupportFragmentManager().getPrimaryNavigationFragment());
                }
                else {
                    Toast.makeText(context,t.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * From API 23 (M) on, checks WRITE_EXTERNAL_STORAGE against the application context. If it is
     * not granted, it requests the permission and returns false; below API 23 the permission is
     * granted at install time, so it returns true.
     */
    public boolean haveStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(FacebookSdk.getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission error","You have permission");
                return true;
            } else {
                Log.e("Permission error","You have asked for permission");
                // The context must be an Activity for this cast. The result, with request code 1,
                // goes to that Activity's onRequestPermissionsResult, and nothing here waits for
                // it.
                ActivityCompat.requestPermissions((Activity)context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 1);
                return false;
            }
        }
        else { //you dont need to worry about these stuff below api level 23
            Log.e("Permission error","You already have the permission");
            return true;
        }

    }
    private void downloadImage(String URI)
    {
        try {
            // The filename is everything after the last '/'; for "a/b/x.jpg" lastIndexOf gives 3,
            // so the filename is "x.jpg". A string with no '/' gives index 0, so the whole string
            // is used.
            String filename = URI.substring( URI.lastIndexOf('/')+1, URI.length() );
            Log.e("EhrAdapter","filename: "+filename);
            File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" +DIR_NAME+ "/");

            // mkdir creates only the last folder level, so the public Pictures directory must
            // already exist for PetKonnect to be created.
            if (!direct.exists()) {
                direct.mkdir();
                Log.d("EhrAdapter", "dir created for first time");
            }

            DownloadManager mgr = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(URI);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            // Allows Wi-Fi or mobile data but not roaming, and shows a system notification while
            // downloading. The MIME type is always image/jpeg, and the file is saved as
            // Pictures/PetKonnect/<filename>.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle(filename).setMimeType("image/jpeg").setNotificationVisibility(
                            DownloadManager.Request.VISIBILITY_VISIBLE).setDestinationInExternalPublicDir(
                                    Environment.DIRECTORY_PICTURES, File.separator +DIR_NAME+
                            File.separator + filename);

            // enqueue only queues the transfer and returns; the returned id is not kept, and the
            // alert below appears at once, whatever happens to the download later.
            mgr.enqueue(request);

            AlertDialog.Builder builder=new AlertDialog.Builder(context);
           builder.setMessage("Image has been saved to your Gallery!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                          dialog.dismiss();
                          // The toast uses the application context from FacebookSdk, so it does
                          // not depend on the activity that showed the alert.
                          Toast.makeText(FacebookSdk.getApplicationContext(),"Download Successful!",Toast.LENGTH_SHORT).show();
                        }
                    })
                    ;
            AlertDialog alert= builder.create();
            alert.setTitle("Saved!");
            alert.show();
        }catch(Exception e){
            e.printStackTrace();

        }
    }


    private void downloadPdf(String URI)
    {
        try {
            String filename = URI.substring( URI.lastIndexOf('/')+1, URI.length() );
            Log.e("EhrAdapter","filename: "+filename);
            File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" +DIR_NAME+ "/");

            if (!direct.exists()) {
                direct.mkdir();
                Log.e("EhrAdapter", "dir created for first time");
            }

            final String[] mimeType = {"application/pdf","application/msword","text/","application/vnd.openxmlformats-officedocument.wordprocessingml.document"};
            DownloadManager mgr = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(URI);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle(filename).setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE).setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOCUMENTS, File.separator +DIR_NAME+
                            File.separator + filename);

            mgr.enqueue(request);

            AlertDialog.Builder builder=new AlertDialog.Builder(context);
            builder.setMessage("PDF has been saved to your File!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Toast.makeText(FacebookSdk.getApplicationContext(),"Download Successful!",Toast.LENGTH_SHORT).show();
                        }
                    })
            ;
            AlertDialog alert= builder.create();
            alert.setTitle("Saved!");
            alert.show();
        }catch(Exception e){
            e.printStackTrace();

        }
    }

}

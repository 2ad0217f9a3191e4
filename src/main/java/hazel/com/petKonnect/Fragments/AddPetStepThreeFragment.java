/*
 * Shows a pet's photos in a three-column grid and lets the owner add photos from the camera or
 * gallery and delete them on the server. Tapping the add button leads to the source dialog, then
 * to runtime permission checks, then to an EasyImage picker. Each picked file is appended to
 * imagesList, and ImageCompressionAsyncTask turns the entries that lack a server id into multipart
 * parts for uploadImagesToApi. The "flag" argument selects profile mode, where upload and delete
 * results are also written into the cached "basic" pet JSON. imagesList is shared by the adapter,
 * the background task and the network callbacks.
 */
package hazel.com.petKonnect.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.Activities.PetProfileActivity;
import hazel.com.petKonnect.Adapters.PhotoRecyclerViewAdapter;
import hazel.com.petKonnect.Models.Image;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Other.ImageUtils;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPetStepThreeFragment extends Fragment {


    private NestedScrollView nestedscrollview;
    /**
     * Backs the grid adapter and is read by the compression task. A successful upload replaces
     * this list with a new object, which is why the adapter is then rebuilt instead of only
     * notified.
     */
    private ArrayList<Image> imagesList=new ArrayList<>();
    private AppCompatActivity activity;
    private RecyclerView photos;
    private TextView addpics;
    private Uri compressUri=null;
    /**
     * Upper bound on photos, checked in chooseDialog against every entry in imagesList, whether
     * uploaded or still pending.
     */
    private int TOTAL_SIZE=15;
    /**
     * Uri of the most recently picked file. The request-code-2 branch of onActivityResult reads it
     * again, so it must be set before that result arrives.
     */
    private Uri imageUri;
    private PhotoRecyclerViewAdapter adapter;
    /**
     * Pet id sent as the text part of each upload. It stays empty until onCreateView sets it from
     * the cached profile or from the "petId" argument.
     */
    private String id="";
    /**
     * One progress dialog slot shared by the compression task, the upload and the delete. Each of
     * them overwrites it and dismisses whichever dialog it currently holds.
     */
    private ProgressDialog mProgress;
    /**
     * Set by setSelectedImage; delete() reads its id and later removes this same object from
     * imagesList.
     */
    private Image selectedImage;
    private boolean isUser;
    private ImageView imagesetView;
    private ProgressDialog pDialog;
    private boolean isNotificationFrompet;
    /**
     * Copy of the "flag" argument, made in onCreateView. It is true only in profile mode.
     */
    private boolean flag=false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity; any other host makes this cast throw
        // ClassCastException.
        activity= (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_add_pet_step_three,container,false);
        // The cached pet JSON is read in both modes, but it is only parsed in profile mode.
        String data=  PetHealthSharePrefernce.getSharePrefernceData(activity,"basic");
        // Arguments must be supplied, because every branch below reads them directly. isUser
        // defaults to true when the key is missing.
        isUser=getArguments().getBoolean("isUser",true);

        if(getArguments().getBoolean("flag")){
           //if flag is true it means data is coming from pet profile
            flag=true;
            // If nothing is cached, Gson returns null. The try below then swallows the failed
            // getId call, and the null check keeps the list empty.
            PetInfoData petInfoData=new GsonBuilder().create().fromJson(data,PetInfoData.class);
            try{
                id=petInfoData.getId();
            }catch (Exception e){
                e.printStackTrace();
            }
            // Clearing first prevents duplicated photos when the view is created again on the same
            // instance.
            imagesList.clear();
            if(petInfoData!=null){
                imagesList.addAll(petInfoData.getImages());
            }

        }else{
            //getting id in argument
            id=getArguments().getString("petId");
            // In add mode the fragment contributes the save menu and is kept across configuration
            // changes, so id and imagesList survive a rotation.
            setHasOptionsMenu(true);
            setRetainInstance(true);
        }
        // Configured for a single image from either the camera or the gallery. It must be built
        // before the picker opens and before onActivityResult runs, because both use it.
        easyImage = new EasyImage.Builder(getActivity())
                .setChooserTitle("Pick media")
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(false)
                .build();



        nestedscrollview=view.findViewById(R.id.nestedscrollview);
        photos=view.findViewById(R.id.recyclerview_photos);
        photos.setHasFixedSize(true);
        photos.setItemViewCacheSize(20);
        photos.setDrawingCacheEnabled(true);
        // Caches up to 20 off-screen item views and their drawing caches to make scrolling in the
        // photo grid smoother.
        photos.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        addpics=view.findViewById(R.id.add_photos);
        addpics.setVisibility(View.VISIBLE);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(activity,3);
        photos.setLayoutManager(gridLayoutManager);
        // The adapter receives this fragment so that it can call setSelectedImage when a photo is
        // chosen for deletion.
        adapter=new PhotoRecyclerViewAdapter(activity,imagesList,this,true,isUser);
        photos.setAdapter(adapter);

        isNotificationFrompet=getArguments().getBoolean("isNotificationFromPet");
        // The add button is hidden when the screen was opened from a pet notification or by a
        // non-owner; either condition alone is enough.
        if(isNotificationFrompet){
            addpics.setVisibility(View.GONE);
        }


       //if Not a pet owner
        if(!isUser){
            addpics.setVisibility(View.GONE);
        }


        addpics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDialog();
            }
        });


        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items that other menu contributors added earlier, so only this fragment's save
        // action can show.
        menu.clear();

        // The save action exists only when adding a pet; in profile mode the menu stays empty
        // apart from the font styling.
        if(!getArguments().getBoolean("flag",false)){
            inflater.inflate(R.menu.menu_save_photo,menu);
        }
        Utility.setFontMenu(activity,menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // Saving makes no network call, because each photo is uploaded as soon as it is picked.
        // This only confirms and leaves the screen.
        if(id==R.id.action_save_photo){
            Toast.makeText(activity, "Pet Added Successfully.", Toast.LENGTH_SHORT).show();
            activity.getSupportFragmentManager().popBackStack();
        }
        return super.onOptionsItemSelected(item);
    }

    private void chooseDialog(){

        // With 15 entries already in the list, the dialog is skipped and only the limit toast
        // appears.
        if(imagesList.size()<TOTAL_SIZE){
            final CharSequence[] options = { "Take Photo", "Choose from Gallery"};
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Add Photo");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {


                    // Options are matched by their label text, so changing a label in the array
                    // above also requires changing these comparisons.
                    if (options[item].equals("Take Photo"))
                    {
                        requestCameraPermissions();

                    }

                    else if (options[item].equals("Choose from Gallery"))
                    {
                        requestGalleryPermissions();
                    }

                }
            });
            builder.show();
        }else{
            Toast.makeText(activity, "You Have Reached Maximum Limit", Toast.LENGTH_SHORT).show();
        }

    }
    private void requestGalleryPermissions() {
        if (!Utility.hasStoragePermission(activity)) {
            // A rationale of true means the user denied the request once but can still be asked,
            // so the request is made directly with code 1.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {


                String permission[]={Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permission,1);

            } else {
                // With no rationale and the "storage" preference already set, the denial is
                // treated as permanent. The alert's result comes back through onActivityResult as
                // code 102.
                if(PetHealthSharePrefernce.getSharePrefernceBoolean(activity,"storage")){
                    Utility.alertConfirm(activity,"Need Storage Permission","This app needs storage permission.",102,this);

                }else {
                    String permission[]={Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    requestPermissions(permission,1);
                }
            }
            // Recorded after any request, so the next refusal without a rationale takes the alert
            // path.
            PetHealthSharePrefernce.setSharePrefernceBoolean(activity,"storage",true);

        } else {
            galleryIntent();
        }
    }

    private void galleryIntent() {

      easyImage.openGallery(this);
    }


    private void requestCameraPermissions() {
        // The camera path needs both camera and storage access; missing either one starts a
        // request with code 10.
        if (!Utility.hasCameraPermission(activity) ||
                !Utility.hasStoragePermission(activity)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.CAMERA) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                String permission[]={Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permission,10);


            } else {

                // The camera flag having been set once is enough to treat the request as permanently
                // refused. The alert's result returns as code 100.
                if(PetHealthSharePrefernce.getSharePrefernceBoolean(activity,"camera")){
                    Utility.alertConfirm(activity,"Need Camera & Storage Permission","This app needs Camera & Storage permission.",100,this);

                }else {
                    String permission[]={Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    requestPermissions(permission,10);
                }
            }
            PetHealthSharePrefernce.setSharePrefernceBoolean(activity,"camera",true);
            // Setting "storage" here as well means a later gallery request can go straight to the
            // storage alert.
            PetHealthSharePrefernce.setSharePrefernceBoolean(activity,"storage",true);
        } else {
           clickPictures();
        }
    }

    private void clickPictures() {


        easyImage.openCameraForImage(this);

    }

 ///////// EasyImageHandling
    //////////Only For One Image
    EasyImage easyImage;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 1 and 10 match the storage and camera requests above. Any other code is ignored.
        switch (requestCode){
            case 1:
                if(Utility.validateGrantedPermissions(grantResults)){
                  galleryIntent();
                }else{
                    // A refusal without a rationale is the "don't ask again" case, so only then
                    // does the user get the toast.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        Toast.makeText(activity, "Unable to get Permission", Toast.LENGTH_LONG).show();

                    }
                }
                break;

            case 10:

                if(Utility.validateGrantedPermissions(grantResults)){
                    clickPictures();
                }else{

                    // The toast needs both rationales to be false; if either permission can still
                    // be asked for, the refusal stays silent.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.CAMERA)&&
                            !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) ) {
                        Toast.makeText(activity, "Unable to get Permission", Toast.LENGTH_LONG).show();

                    }
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Every result is passed to EasyImage first, and then also checked against the request
        // codes below.
        easyImage.handleActivityResult(requestCode, resultCode, intent, getActivity(), new DefaultCallback() {
             @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {


                 // allowMultiple(false) means a single file is normally returned, yet each
                 // returned file still starts its own compression and upload run.
                 for (MediaFile file : imageFiles) {
                     Log.e("EasyImage", "Image file returned: " + file.getFile().toString());
                     File file1=file.getFile();
                     imageUri=Uri.fromFile(file1);

                     try {
                         // Installs a VM policy with no checks enabled, replacing any earlier
                         // policy, before the file Uri is read below.
                         StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                         StrictMode.setVmPolicy(builder.build());
                         Bitmap imageBitmap=  MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),imageUri);

                         ImageUtils.createFile(activity,imageBitmap);
                         // The timestamp starts with a two-digit year, so the 12-digit values grow
                         // with time and fit easily in a long.
                         long createdAt= Long.parseLong(new SimpleDateFormat("yyMMddHHmmss").format(new Date()));
                         imagesList.add(new Image(createdAt,imageUri,imageUri.getPath(),true));
                         // The new entry is already in imagesList, so the task picks it up
                         // together with any other entries that are still pending.
                         callImageUploadApi();

                     } catch (IOException e) {
                         e.printStackTrace();
                     }


                 }


            }
            @Override
            public void onImagePickerError(Throwable error, MediaSource source) {
                error.printStackTrace();
            }

            @Override
            public void onCanceled(MediaSource source) {
            }
        });


        // Code 2 reuses the imageUri field and follows the same steps as a picked file.
        if(requestCode==2 && resultCode==Activity.RESULT_OK){

              try {
                  StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                  StrictMode.setVmPolicy(builder.build());
                  Bitmap imageBitmap=  MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),imageUri);
                  ImageUtils.createFile(activity,imageBitmap);
                  long createdAt= Long.parseLong(new SimpleDateFormat("yyMMddHHmmss").format(new Date()));
                  imagesList.add(new Image(createdAt,imageUri,imageUri.getPath(),true));
                 callImageUploadApi();

              } catch (IOException e) {
                  e.printStackTrace();
              }
         }
        else if(requestCode==3 && resultCode==Activity.RESULT_OK){

            // Code 3 expects Image parcelables under "BUNDLE_LIST". They are appended and then
            // uploaded by the same task.
            handleResponseGalleryIntent(intent);
                callImageUploadApi();

        }
        else if(requestCode==100)
        {
            // Code 100 is returned by the camera alert. Permissions are checked again here, and
            // the camera opens only if both are now granted.
            if(ActivityCompat.checkSelfPermission(activity,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                clickPictures();

            }
        }else if(requestCode==102){

            // Code 102 is returned by the storage alert. The gallery opens only if storage access
            // is now granted.
            if(ActivityCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                galleryIntent();

            }
        }
    }

     private void callImageUploadApi(){
         // Makes sure the image folder exists before compression starts.
         Utility.checkDirExistsifnotcreate("/PetHealth/Images");
         // Constructing the task shows the progress dialog on the calling thread; compression then
         // runs in the background.
         new ImageCompressionAsyncTask(activity).execute(Environment.getExternalStorageDirectory()+   "/PetHealth/Images");
     }
    private void handleResponseGalleryIntent(Intent data) {

          ArrayList<Image> images=new ArrayList<>();
          images=data.getParcelableArrayListExtra("BUNDLE_LIST");
          imagesList.addAll(images);

    }

    public void setSelectedImage(Image selectedImage) {
        this.selectedImage=selectedImage;
        // Only asks for confirmation; the chosen image stays stored so that delete() can use its
        // id.
        Utility.alertConfirm(activity,"Are you sure You want to delete this ?",this);

    }

    /**
     * Deletes selectedImage on the server and, once the server confirms, removes it from the local
     * list as well.
     */
    public void delete(){
        mProgress = Utility.showProgressDialog(activity);
        RetrofitApi api = ApiClient.getLiveClient().create(RetrofitApi.class);
        Call<Result>resultCall=api.deleteImage(selectedImage.getId());
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                try {
                    mProgress.dismiss();

                    // A response without a body makes getSuccess throw; the catch below only logs
                    // it, and by then the dialog is already dismissed.
                    if(response.body().getSuccess()){
                        Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        imagesList.remove(selectedImage);
                        // The cached profile is updated only in profile mode, as after an upload;
                        // adding a pet has none cached.
                        if(getArguments().getBoolean("flag")){
                            String data=PetHealthSharePrefernce.getSharePrefernceData(activity,"basic");
                            PetInfoData petInfoData=new GsonBuilder().create().fromJson(data,PetInfoData.class);

                            // When the server sends back no image list, the cached profile is
                            // saved again unchanged.
                            if(response.body().getAllPetImages()!=null){
                                petInfoData.setImages(response.body().getAllPetImages());

                            }
                             String rawJson=new Gson().toJson(petInfoData);
                             PetHealthSharePrefernce.setSharePrefernceData(activity,"basic",rawJson);
                        }
                         // The entry was removed from the list the adapter already holds, so a
                         // notify is enough here, unlike after an upload.
                         adapter.notifyDataSetChanged();

                        // Unlike the upload path, this message is sent after every successful
                        // delete, whatever the mode.
                        Message message = PetProfileActivity.updateDataHandler.obtainMessage();
                        message.what=112233;
                        message.sendToTarget();
                    }else{
                        Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                mProgress.dismiss();
                // When the device is offline, a connection dialog is shown unless the activity is
                // finishing. Any other failure shows the error message.
                if(!Utility.checkconnection(activity)){
                    if(!getActivity().isFinishing()){
                        Utility. showconnectiondialog(activity,AddPetStepThreeFragment.this);
                    }
                }else{

                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public ArrayList<MultipartBody.Part> createBody(ArrayList<File> files) {
        ArrayList<MultipartBody.Part> arrayList = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), files.get(i));
            MultipartBody.Part body = MultipartBody.Part.createFormData("image[]", files.get(i).getName(), requestBody);
            arrayList.add(body);
        }
        return  arrayList;
    }

    /**
     * Sends the given string as a plain form field; the upload uses it for the pet id.
     */
    public RequestBody getbody(String data) {
        RequestBody body = RequestBody.create(MultipartBody.FORM, data);
        return body;
    }

    /**
     * Uploads the prepared parts along with the pet id. On success, the server's full image list
     * replaces the local list.
     */
    public void uploadImagesToApi(ArrayList<MultipartBody.Part>parts){
            mProgress = Utility.showProgressDialog(activity);
          RetrofitApi api = ApiClient.getLiveClient().create(RetrofitApi.class);
          Call<Result>resultCall=api.uploadImage(getbody(id),parts);
          resultCall.enqueue(new Callback<Result>() {
              @Override
              public void onResponse(Call<Result> call, Response<Result> response) {
                  try {
                      mProgress.dismiss();

                      if(response.body().getSuccess()){

                          Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                          // The server list replaces the local one, so pending local entries are
                          // swapped for server entries, which now have ids.
                          imagesList=new ArrayList<>(response.body().getAllPetImages());
                          if(getArguments().getBoolean("flag")){
                            String data=PetHealthSharePrefernce.getSharePrefernceData(activity,"basic");
                              PetInfoData petInfoData=new GsonBuilder().create().fromJson(data,PetInfoData.class);
                              petInfoData.setImages(imagesList);
                              String rawJson=new Gson().toJson(petInfoData);
                              PetHealthSharePrefernce.setSharePrefernceData(activity,"basic",rawJson);
                          }
                          // The old adapter still holds the previous list object, so a new adapter
                          // is built around the replacement list.
                          adapter=new PhotoRecyclerViewAdapter(activity,imagesList,AddPetStepThreeFragment.this,true,isUser);
                          photos.setAdapter(adapter);
                          // The pet profile is told about the change only in profile mode.
                          if(flag){
                              Message message = PetProfileActivity.updateDataHandler.obtainMessage();
                              message.what=112233;
                              message.sendToTarget();
                          }
                      }else{
                          Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                      }

                  }
                  catch (Exception e) {
                         e.printStackTrace();
                         Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                  }
              }

              @Override
              public void onFailure(Call<Result> call, Throwable t) {
                  mProgress.dismiss();
                  if(!Utility.checkconnection(activity)){
                      if(!getActivity().isFinishing()){
                          Utility. showconnectiondialog(activity,AddPetStepThreeFragment.this);
                      }
                  }else{

                      Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                  }
              }
          });
    }

    /**
     * Inner task that reads the fragment's imagesList and activity. It turns entries without a
     * server id into compressed multipart parts.
     */
    class ImageCompressionAsyncTask  extends AsyncTask<String,Void, ArrayList<MultipartBody.Part>> {
        Context mContext;


        public ImageCompressionAsyncTask(Context context){

            // The dialog is shown at construction time, so it is visible before execute is called.
            mProgress = Utility.showProgressDialog(activity);

            mContext = context;
        }
        @Override
        protected  ArrayList<MultipartBody.Part> doInBackground(String... params) {
            ArrayList<File> finalFiles=new ArrayList<>();
            String filepath = Environment.getExternalStorageDirectory()+   "/PetHealth/Images";
            File directory = new File(filepath);
            // only images not yet on the server (empty id) are compressed and uploaded
            for(int i=0;i<imagesList.size();i++){
                // Every entry's id must be non-null, because the comparison is made on it
                // directly.
                if(imagesList.get(i).getId().equals("")){

                    File file=new File(imagesList.get(i).getImagePath());
                    try {
                        // If a file fails to compress, the exception is logged and that file is
                        // left out of this upload.
                        File compressedImage = new Compressor(activity).compressToFile(file);
                        finalFiles.add(compressedImage);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            ArrayList<MultipartBody.Part>parts=new ArrayList<>();
            if(finalFiles.size()>0){
                parts.addAll(createBody(finalFiles));
            }
            return parts;
        }

        @Override
        protected void onPostExecute(ArrayList<MultipartBody.Part> parts) {
            // The progress dialog is always dismissed here, whether the upload goes ahead or not.
            mProgress.dismiss();
            if(Utility.checkconnection(activity)){
                // With no pending entries, for example when every photo already has an id, nothing
                // is uploaded. In add mode the screen then closes.
                if(parts.size()==0){
                    if(!getArguments().getBoolean("flag")){
                        activity.getSupportFragmentManager().popBackStack();
                    }

                }else{
                    uploadImagesToApi(parts);
                }

            }else{
                // When offline, the parts are discarded, and the pending entries stay in the list
                // until the next run.
                if(!getActivity().isFinishing()){
                    Utility. showconnectiondialog(activity,AddPetStepThreeFragment.this);
                }
            }



        }
    }

}

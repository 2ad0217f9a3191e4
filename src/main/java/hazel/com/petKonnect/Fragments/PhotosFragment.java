/*
 * Shows a service's photo gallery in a three-column grid and lets the user add photos from the
 * camera or a multi-select gallery picker, then uploads them. onCreateView works out SERVICEID
 * from shared preferences, and each time the fragment becomes visible a Volley POST refills
 * photoList from the server. Adding a photo runs chooseDialog, then a permission request, then the
 * camera (request code 2) or GalleryActivity (code 3). onActivityResult appends the results to
 * photoList and starts ImageCompressionAsyncTask, whose multipart parts go to uploadImagesToApi.
 * Deleting runs setSelectedImage, then a confirmation, then delete(). photoList is the one list
 * shared by the adapter, the fetch, the picker results, the compression task and both delete
 * paths.
 */
package hazel.com.petKonnect.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.Activities.GalleryActivity;
import hazel.com.petKonnect.Adapters.PhotosAdapter;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.Image;
import hazel.com.petKonnect.Models.Params;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.PhotoData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Other.ImageUtils;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.Services.Config;
import hazel.com.petKonnect.View.PetHealthTextView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class PhotosFragment extends Fragment {


    private RecyclerView photos;
    /**
     * Every adapter is built over this list instance. uploadImagesToApi swaps in a new list
     * object, so it must also build a new adapter; a bare notifyDataSetChanged would leave the
     * grid showing the old list.
     */
    private ArrayList<PhotoData> photoList = new ArrayList<>();
    private AppCompatActivity activity;
    private TextView addpics;
    private Uri compressUri = null;
    private PhotosAdapter adapter;
    private RequestQueue requestQueue;
    /**
     * chooseDialog refuses to open a picker once photoList reaches this size. galleryIntent uses
     * it as the picker total.
     */
    private int TOTAL_SIZE = 15;
    private String id = "";
    private ProgressDialog pDialog;
    /**
     * One dialog field serves the compression task, the upload and delete(). Each call overwrites
     * it, so dismiss() always acts on the dialog shown most recently.
     */
    private ProgressDialog mProgress;
    /**
     * Set to true only when the ServiceProfileData preferences hold a non-empty ServiceId. It is
     * passed to the adapters built after a fetch or an upload, while the first adapter in
     * onCreateView gets a literal true.
     */
    private boolean flag = false;
    /**
     * Set by setSelectedImage before the confirmation dialog and read by delete(), so a delete
     * with no prior selection has nothing to send.
     */
    private PhotoData selectedImage;
    /**
     * Sent as the id by the fetch, the upload and deleteImage. uploadImagesToApi re-reads it from
     * claimed_business when FROM is "22", so a stale value cannot reach that upload.
     */
    String SERVICEID;
    SharedPreferences spProfileData, spservices;
    SharedPreferences.Editor editor;

    SharedPreferences sharedPreferences;

    PetHealthTextView no_data_snap;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException at attach time.
        activity = (AppCompatActivity) context;

    }

    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            // Stopping cancels the queue's dispatchers. Nulling the field lets getRequestQueue
            // build a fresh queue if a request is made after this point.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_pet_step_three, container, false);

        sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        spservices = getActivity().getSharedPreferences("ServiceProviderId", Context.MODE_PRIVATE);

        // SERVICEID is resolved in layers. First comes claimed_business or ServiceProviderId,
        // depending on FROM. After that, a non-empty ServiceProfileData ServiceId overrides both.
        // Example: FROM "22", claimed_business "7" and profile ServiceId "9" give SERVICEID "9"
        // and flag true.
        if (Constants.FROM.equals("22")) {
            SERVICEID = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "claimed_business");
        } else {
            SERVICEID = spservices.getString("ServiceId", "");
        }
        spProfileData = getActivity().getSharedPreferences("ServiceProfileData", Context.MODE_PRIVATE);
        addpics = (TextView) view.findViewById(R.id.add_photos);
        no_data_snap = (PetHealthTextView) view.findViewById(R.id.no_data_snap);
        if (spservices != null && !Constants.FROM.equals("22")) {
            SERVICEID = spservices.getString("ServiceId", "");
        }

        if (spProfileData != null) {
            if (!spProfileData.getString("ServiceId", "").isEmpty()) {
                SERVICEID = spProfileData.getString("ServiceId", "");
                flag = true;
            }

            // The add link shows only for IS_MY_SERVICE "1". The check below then forces it
            // visible for FROM "22", whatever IS_MY_SERVICE holds.
            if (Constants.IS_MY_SERVICE.equals("1")) {
                addpics.setVisibility(View.VISIBLE);
            } else {
                addpics.setVisibility(View.GONE);
            }
            if (Constants.FROM.equals("22")) {
                addpics.setVisibility(View.VISIBLE);
            }
        }
        Log.e("serviceidPhoto", SERVICEID);
        photos = (RecyclerView) view.findViewById(R.id.recyclerview_photos);
        photos.setHasFixedSize(true);
        photos.setItemViewCacheSize(20);
        photos.setDrawingCacheEnabled(true);
        photos.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // This first adapter wraps the current photoList. getOverviewPhotoData and
        // uploadImagesToApi later replace it.
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        photos.setLayoutManager(manager);
        adapter = new PhotosAdapter(photoList, getContext(), this, true);
        photos.setAdapter(adapter);
        addpics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDialog();
            }
        });
        return view;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The gallery reloads every time the fragment becomes visible, not just once. With no
        // connection it shows the retry dialog instead, unless the activity is already finishing.
        if (isVisibleToUser) {
            if (Utility.checkconnection(getActivity())) {
                getOverviewPhotoData();
            } else {
                if (!getActivity().isFinishing()) {
                    Utility.showconnectiondialog(getActivity(), this);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        // getArguments() must be non-null here. The save item appears only when the "flag"
        // argument is false or absent.
        if (!getArguments().getBoolean("flag", false)) {
            inflater.inflate(R.menu.menu_save_photo, menu);
        }
        Utility.setFontMenu(activity, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save_photo) {
            // Save just leaves the screen. Picked photos are uploaded right after
            // onActivityResult, not at this point.
            activity.getSupportFragmentManager().popBackStack();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The list is cleared and the adapter notified before the request goes out, so the grid stays
     * empty until the response arrives. When the request fails, it stays empty.
     */
    public void getOverviewPhotoData() {
        photoList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        StringRequest stringRequest = new

                StringRequest(Request.Method.POST, Config.SPABOUTDISPLAYDATA,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // This is a plain substring test on the raw body. A body without the word
                        // is dropped without notice; any body with it goes on to JSON parsing.
                        if (response.contains("success")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // "message" must be present. A missing key throws JSONException,
                                // which skips the loop and the adapter rebuild, leaving the grid
                                // empty.
                                String message = jsonObject.getString("message");

                                JSONArray servicesGallery = jsonObject.getJSONArray("services_gallery");

                                for (int i = 0; i < servicesGallery.length(); i++) {
                                    PhotoData services = new PhotoData();
                                    JSONObject dataa = servicesGallery.getJSONObject(i);

                                    // Each services_gallery entry must carry both "id" and "name"
                                    // strings. One malformed entry aborts the whole parse.
                                    services.setId(dataa.getString("id"));
                                    services.setName(dataa.getString("name"));
                                    photoList.add(services);
                                }

                                // The empty-state view is only shown here, never hidden. A later
                                // successful upload is what hides it.
                                if (photoList.size() == 0) {
                                    no_data_snap.setVisibility(View.VISIBLE);

                                }

                                // A new layout manager and adapter are installed rather than
                                // notifying the old adapter, so the current flag value takes
                                // effect.
                                photos.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                                adapter = new PhotosAdapter(photoList, getContext(), PhotosFragment.this, flag);
                                photos.setAdapter(adapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            // Network and server errors are ignored, leaving the cleared list and the grid empty.
            @Override
            public void onErrorResponse(VolleyError error) {

            }

        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("email", "YOUR_API_EMAIL");
                header.put("password", "YOUR_API_PASSWORD");
                return header;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                // The service id is sent as the POST form field "id"; an empty SERVICEID is sent
                // as an empty string.
                param.put("id", SERVICEID);
                return param;
            }
        };

        // All calls share one Volley request queue.
        getRequestQueue().add(stringRequest);

    }

    /**
     * The queue is created lazily from the application context, so it does not hold the activity.
     * It is rebuilt after onDestroy has stopped and nulled it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext().getApplicationContext());
        }
        return requestQueue;
    }

    private void chooseDialog() {

        // The limit counts everything already in photoList, fetched and not yet uploaded alike.
        // Example: with 15 photos the toast shows, and with 12 the dialog opens.
        if (photoList.size() < TOTAL_SIZE) {
            final CharSequence[] options = {"Take Photo", "Choose from Gallery"};
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Add Photo");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // The choice is matched by label text, so these strings must stay identical to
                    // the entries of the options array.
                    if (options[item].equals("Take Photo")) {
                        requestCameraPermissions();
                    } else if (options[item].equals("Choose from Gallery")) {
                        requestGalleryPermissions();
                    }
                }
            });
            builder.show();
        } else {
            Toast.makeText(activity, "You Have Reached Maximum Limit", Toast.LENGTH_SHORT).show();
        }

    }


    private void requestGalleryPermissions() {
        if (!Utility.hasStoragePermission(activity)) {
            // Rationale available leads to a direct request (code 1). Otherwise a stored "storage"
            // flag means permission was asked before, so a dialog with code 102 explains it; on a
            // first ask the system request is made. The flag is set on every path after that.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                if (PetHealthSharePrefernce.getSharePrefernceBoolean(activity, "storage")) {
                    Utility.alertConfirm(activity, "Need Storage Permission", "This app needs storage permission.", 102, this);

                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
            PetHealthSharePrefernce.setSharePrefernceBoolean(activity, "storage", true);
        } else {
            galleryIntent();
        }

    }

    private void galleryIntent() {

        Intent intent = new Intent(activity, GalleryActivity.class);
        Params params = new Params();
        params.setTotal(TOTAL_SIZE);
        // The picker may return only the remaining slots. Example: total 15 with 4 photos already
        // listed gives a limit of 11.
        params.setPickerLimit(params.getTotal() - photoList.size());
        intent.putExtra("PARAMS", params);
        startActivityForResult(intent, 3);
    }


    /**
     * Same flow as the gallery path, but it needs both camera and storage. The stored camera flag
     * leads to the dialog with code 100. Direct requests use code 10.
     */
    private void requestCameraPermissions() {
        // If either permission is missing, all three are requested together, and both the camera
        // and storage flags are set afterwards.
        if (!Utility.hasCameraPermission(activity) || !Utility.hasStoragePermission(activity)) {


            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            } else {

                if (PetHealthSharePrefernce.getSharePrefernceBoolean(activity, "camera")) {
                    Utility.alertConfirm(activity, "Need Camera & Storage Permission", "This app needs Camera & Storage permission.", 100, this);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                }
            }
            PetHealthSharePrefernce.setSharePrefernceBoolean(activity, "camera", true);
            PetHealthSharePrefernce.setSharePrefernceBoolean(activity, "storage", true);
        } else {
            clickPictures();
        }

    }


    private void clickPictures() {
        Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture intent is launched only when some app can handle it; otherwise the tap does
        // nothing. No output file is given, so the photo comes back in the returned Intent.
        if (in.resolveActivity(activity.getPackageManager()) != null) {
            startActivityForResult(in, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10: {
                // Every requested permission must be granted before the camera or picker opens.
                // The toast appears only on a denial where the system will no longer offer a
                // rationale.
                if (Utility.validateGrantedPermissions(grantResults)) {
                    clickPictures();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(activity, "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
            }
            break;

            case 1: {
                if (Utility.validateGrantedPermissions(grantResults)) {
                    galleryIntent();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(activity, "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Camera result: the bitmap is written to a file, and a yyMMddHHmmss timestamp parsed as a
        // Long becomes the local id. Its twelve digits fit easily in a long. The upload starts at
        // once.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

            Bitmap myBitmap = ImageUtils.getBitmapFromIntent(activity, data);
            String path = ImageUtils.createFile(activity, myBitmap);
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
            String currentDateandTime = sdf.format(new Date());
            Long id = Long.parseLong(currentDateandTime);
            photoList.add(new PhotoData(id, data.getData(), path, true));

            callImageUploadApi();

        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // Gallery result: the picked images are appended first, so the compression task below
            // sees them in photoList.
            handleResponseGalleryIntent(data);
            callImageUploadApi();
            Log.e("PhotoFragment", "" + data);
        } else if (requestCode == 100) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                clickPictures();
            }
        } else if (requestCode == 102) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                galleryIntent();
            }
        }
    }

    private void callImageUploadApi() {

        // The images directory is made sure to exist before compression runs. A successful upload
        // deletes the whole directory again.
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        ImageCompressionAsyncTask imageCompressionAsyncTask = new ImageCompressionAsyncTask(activity);
        imageCompressionAsyncTask.execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");

    }

    private void handleResponseGalleryIntent(Intent data) {
        ArrayList<Image> bundleList = new ArrayList<>();
        // GalleryActivity must put a BUNDLE_LIST extra. Without it this returns null and size()
        // throws.
        bundleList = data.getParcelableArrayListExtra("BUNDLE_LIST");
        Log.e("PhotoFragment", "size " + bundleList.size());
        if (bundleList.size() > 0) {
            ArrayList<PhotoData> tempList = new ArrayList<>();
            for (int i = 0; i < bundleList.size(); i++) {
                // Each picked Image's _id, uri, imagePath and isPortraitImage are copied into a
                // PhotoData and added after the existing entries.
                tempList.add(new PhotoData(bundleList.get(i)._id, bundleList.get(i).uri, bundleList.get(i).imagePath, bundleList.get(i).isPortraitImage));
            }
            photoList.addAll(tempList);
        }
    }


    public void setSelectedImage(PhotoData photoData) {
        this.selectedImage = photoData;
        // Only records the choice and asks for confirmation. delete() does the removal and depends
        // on selectedImage having been set here.
        Utility.alertConfirm(activity, "Are you sure ? You want to delete this ?", this);
    }

    public void delete() {
        mProgress = Utility.showProgressDialog(activity);
        ApiClient.getLiveClient().create(RetrofitApi.class).deleteImage
                (
                        selectedImage.getId()
                ).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, retrofit2.Response<Result> response) {
                mProgress.dismiss();
                if (response.body() != null && response.body().getSuccess()) {
                    Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // Removal matches selectedImage through PhotoData's equals, which is identity
                    // unless PhotoData overrides it.
                    photoList.remove(selectedImage);

                    // The "basic" preference must hold PetInfoData JSON. Its image list is
                    // replaced with the server's getAllPetImages and written back, so the cached
                    // copy follows the server.
                    String string = PetHealthSharePrefernce.getSharePrefernceData(activity, "basic");
                    Gson gson2 = new GsonBuilder().create();
                    PetInfoData petInfo = gson2.fromJson(string, PetInfoData.class);
                    petInfo.setImages(response.body().getAllPetImages());
                    Gson gsonn = new Gson();
                    String json = gsonn.toJson(petInfo);
                    PetHealthSharePrefernce.setSharePrefernceData(activity, "basic", json);
                    adapter.notifyDataSetChanged();

                } else {
                    // Falls back to the HTTP status message when the failed response has no parsed
                    // body.
                    Toast.makeText(activity, response.body() != null ? response.body().getMessage() : response.message(), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                mProgress.dismiss();
                // On failure, a lost connection gets the retry dialog and any other error shows
                // the exception message.
                if (!Utility.checkconnection(activity)) {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(activity, PhotosFragment.this);
                    }
                } else {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Builds one part per file, all under the field name "image[]", each with its file name and a
     * wildcard media type. Example: three files give three parts. An empty list gives no parts.
     */
    public ArrayList<MultipartBody.Part> createBody(ArrayList<File> arrayList) {
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();

        for (int i = 0; i < arrayList.size(); i++) {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("*/*"), arrayList.get(i));
            parts.add(MultipartBody.Part.createFormData("image[]", arrayList.get(i).getName(), requestFile));
        }

        return parts;
    }


    public RequestBody getbody(String id) {
        // The id is wrapped as a form-typed text body so it travels as a plain multipart field
        // next to the image parts.
        return RequestBody.create(MultipartBody.FORM, id);
    }

    public void uploadImagesToApi(ArrayList<MultipartBody.Part> parts) {
        mProgress = Utility.showProgressDialog(activity);
        if (Constants.FROM.equals("22")) {
            SERVICEID = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "claimed_business");
        }

        ApiClient.getLiveClient().create(RetrofitApi.class).uploadServiceImage
                (
                        getbody(SERVICEID),
                        parts
                ).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, retrofit2.Response<Result> response) {
                mProgress.dismiss();
                if (response.body() != null && response.body().getSuccess()) {
                    no_data_snap.setVisibility(View.GONE);
                    Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();

                    // After a successful upload the local images directory is removed, so
                    // compressed copies do not build up between uploads.
                    String path = Environment.getExternalStorageDirectory() + "/PetHealth/Images";
                    File dir = new File(path);
                    if (dir.exists()) {
                        deleteRecursive(dir);
                    }

                    // The local list, including the just-uploaded entries, is replaced by the
                    // server's getAllServiceImages, and a new adapter is built for the new list
                    // object.
                    photoList = new ArrayList<>();
                    photoList.addAll(response.body().getAllServiceImages());
                    adapter = new PhotosAdapter(photoList, activity, PhotosFragment.this, PhotosFragment.this.flag);
                    photos.setAdapter(adapter);

                } else {
                    // A response that is not successful shows the empty-state view, even if photos
                    // are already listed.
                    no_data_snap.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                mProgress.dismiss();
                if (!Utility.checkconnection(activity)) {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(activity, PhotosFragment.this);
                    }
                } else {

                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Walks depth-first and deletes children before their parent, because File.delete cannot
     * remove a non-empty directory. Failed deletes are not reported.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
    }

    /**
     * Volley POST with service_id and image_id. On success it only shows the server's message;
     * photoList and the adapter are left unchanged.
     */
    public void deleteImage(final String Imageid) {


        StringRequest stringRequest = new

                StringRequest(Request.Method.POST, Config.SPDELETEGALLERY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response.contains("success")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String message = jsonObject.getString("message");
                                Log.d("MessageResponse", message);


                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Errors show Volley's message when a connection exists, and the no_internet
                // string otherwise.
                if (Utility.checkconnection(getActivity())) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

                }
            }

        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("email", "YOUR_API_EMAIL");
                header.put("password", "YOUR_API_PASSWORD");
                return header;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("service_id", SERVICEID);
                param.put("image_id", Imageid);

                return param;
            }
        };

        getRequestQueue().add(stringRequest);
    }

    /**
     * An inner class, so it reads the fragment's photoList and activity directly. The constructor
     * runs on the calling thread and shows the progress dialog before the background work starts.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, ArrayList<MultipartBody.Part>> {

        Context mContext;

        public ImageCompressionAsyncTask(Context context) {
            mProgress = Utility.showProgressDialog(activity);
            mContext = context;
        }

        @Override
        protected ArrayList<MultipartBody.Part> doInBackground(String... params) {

            File file = null;
            file = new File(Environment.getExternalStorageDirectory() + "/PetHealth/Images");

            ArrayList<File> images1 = new ArrayList<>();

            // Only photos not yet uploaded (empty id) get compressed and sent
            for (int i = 0; i < photoList.size(); i++) {
                // Entries with an empty id are treated as local files, and their name is used as
                // the file path. An IOException skips that one image while the rest still compress
                // at Constants.IMAGEQUALITY.
                if (photoList.get(i).getId().equals("")) {
                    File file1 = new File(photoList.get(i).getName());
                    try {
                        images1.add
                                (
                                        new Compressor(activity)
                                                .setQuality(Constants.IMAGEQUALITY)
                                                .compressToFile(file1));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            ArrayList<MultipartBody.Part> parts = new ArrayList<>();
            // If nothing compressed, the result is an empty list, never null, so onPostExecute can
            // check its size safely.
            if (images1.size() > 0) {
                parts.addAll(createBody(images1));
            }
            return parts;
        }

        @Override
        protected void onPostExecute(ArrayList<MultipartBody.Part> parts) {
            Log.e("samPost", "" + parts.size());
            mProgress.dismiss();
            // Offline, the parts are discarded and the retry dialog shown. Online with no parts,
            // the screen pops unless the "flag" argument is true. Otherwise the parts are
            // uploaded.
            if (Utility.checkconnection(activity)) {
                if (parts.size() == 0) {
                    if (getArguments() != null) {
                        if (!getArguments().getBoolean("flag")) {
                            activity.getSupportFragmentManager().popBackStack();
                        }

                    }
                } else {
                    uploadImagesToApi(parts);
                }
            } else {
                if (!getActivity().isFinishing()) {
                    Utility.showconnectiondialog(activity, PhotosFragment.this);
                }
            }
        }
    }

}

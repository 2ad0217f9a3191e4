/*
 * Runs the documents step of a pet registration form. It takes the applicant, owner and dog
 * details passed in through the fragment arguments. The user can attach up to seven document
 * photos by camera or gallery, then either open a preview or submit everything as one multipart
 * request. Each tap sets the shared flag field to a document slot, the picker result is routed by
 * that flag into a per-slot File field, and a background task shrinks large images and puts the
 * result back into that field. Submission checks connectivity and the three required files, then
 * compares the wallet balance with the licence charge before sending.
 */
package hazel.com.petKonnect.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import hazel.com.petKonnect.Activities.BmcPreviewActivity;
import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.wallet.AddMoneyActivity;
import hazel.com.petKonnect.Activities.wallet.WalletActivity;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds every earlier form value as a private String so the request can be built without going
 * back to the Bundle; the document File fields are the only state that decides whether preview or
 * submission may proceed.
 */
public class AddThirdFourRegistrationFragment extends Fragment {



    /**
     * Thumbnails of the picked documents; each one also opens the picker for its own slot when
     * tapped, so a picked document can be replaced by tapping its preview.
     */
    private ImageView mimageOwn,mimagePet,mimageRabies,mimageLaptospirosis,mimageAddress,mimageAddressSecond,mimageLicense;

    /**
     * One progress dialog shared by the compression tasks, the picker cancel paths and the
     * registration call; each of them dismisses this same instance, so whichever finishes first
     * closes it.
     */
    ProgressDialog pDialog;
    private Toolbar tool_registration;
    /**
     * Labels shown in place of a document before it is picked; picking hides the matching label
     * and shows the thumbnail, and the two tvImageAddress labels are made visible once an address
     * image is picked.
     */
    private PetHealthTextView tvTitle,chooseOwner,choosePet,chooseDocRabies,chooseDocLaptospirosis,chooseDocAddress,chooseDocAddressSecond,chooseOldLicense,tvImageAddress,tvImageAddressSecond;
    /**
     * The fragment's own arguments Bundle, not a copy: it supplies the form values, later receives
     * the picked file paths, and is then handed whole to the preview screen.
     */
    private Bundle arguments;
    private PetHealthButton btnsubmit,btnPreview;
    /**
     * Apart from registrationType, which is filled from the arguments, these start empty and are
     * set back to empty whenever their document is picked, so the request carries them as empty
     * text parts next to each file part.
     */
    String strOwn="",strPet ="",strRabies ="",strLeptos ="",
            straddress = "",straddressSecond = "" ,strLicense = "",registrationType = "";
    // Document slot of the next picked image: -1 owner, 0 pet, 1 rabies, 2 leptospirosis, 3 address, 4 licence, 5 second address
    private String flag ="0";
    /**
     * Form values copied one to one from the arguments in onCreateView; each may be null if its
     * key was absent, and getbody turns such nulls into empty text parts before upload.
     */
    private String strlicence,stryear,strapplicantradiobutton,strwardname,strfirstname,strmiddlename,
            strlastname,strownerfirst,strownermiddle,strownerlast,strownerhouseno,strownerhousename,
        strstreetone,strstreettwo,strareaone,strareatwo,strcity,strpincode,strtelloff,strtellres,
            strmobile,strgmail,strfirmname,strdogname,strdogspinner,strgenderSpinner,strcolor,strage,
            stridmark,strsincedate,strvetername,stravrdate,strtransyes,strboughtyes,strstrayyes,
            strdoggender;
    /**
     * Further argument values; strotherBreed and strmonth reach only the multipart call, while
     * strdoctorMSVCno and strleptospirosisDate also go into the analytics JSON.
     */
    String strstate,strcountry,strpancard,strgstnum,straadharnum,strtvoternum,
            strotherBreed, strmonth, strdoctorMSVCno,strleptospirosisDate;
    /**
     * Analytics client used to log the failed wallet check and every registration response or
     * failure, each with event properties built as a JSONObject.
     */
    private MixpanelAPI mixpanel;
    /**
     * Path strings of the picked files; each compression task reads its path field on the
     * background thread, so the path must be set before the task is started.
     */
    private String ownerFilePath,lincenseFilePath,rabiesFilePath,petFilePath,leptospirosisFilePath,addressFilePath,secondaddressFilePath;
    /**
     * Per-slot document files. A pick stores the picker's file here, the compression task later
     * replaces it with its result, validation tests three of them for null, and the upload wraps
     * each non-null one as a multipart file part.
     */
    private File ownerFile,petFile,lincenseFile,rabiesFile,leptospirosisFile,addressFile,secondaddressFile;
    /**
     * selectAmount is copied from the yearly registration constant; petId comes from the arguments
     * and is sent as the last part of the registration.
     */
    private String selectAmount,petId;
    /**
     * Three more argument values, sent as their own text parts and also copied into the analytics
     * JSON under dog_out, dog_own and driving_license.
     */
    String stroutside,strowner,driving;
    /**
     * Filled only by setUserData from the saved user JSON.
     */
    private UserData userData;
    private LinearLayout linearRabies,linearLaptospirosis,linearAddress,SecondlinearAddress,linearLicense;
    static final int REQUEST_IMAGE_CAPTURE = 101;
    static final int REQUEST_IMAGE_PET_IMAGES = 103;
    private Uri  rabiesUri, laptosUrl,  addressUri;

    /**
     * Picker used for both camera and gallery; it is configured once in onCreateView, reused for
     * every slot, and its results come back through onActivityResult.
     */
    EasyImage easyImage;

    /**
     * Builds the screen: binds the views, creates the shared analytics client, progress dialog and
     * picker, wires every document control to the picker, copies all form values out of the
     * arguments, and sets up the preview and submit buttons. The arguments must be set before this
     * runs, because every read from the Bundle assumes it is not null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragmentregistrationnextfouradd, container, false);

        tool_registration = (Toolbar) view.findViewById(R.id.toolbar);
        tvTitle = (PetHealthTextView) view.findViewById(R.id.tvTitle);
        // The yearly amount is only copied here; the confirmation dialog and the wallet check read
        // Constants.totalLicenceCharges for the charge.
        selectAmount = Constants.PetRegistationYearlyAmount;

        mimageOwn = (ImageView) view.findViewById(R.id.mimageOwn);

        mimagePet = (ImageView) view.findViewById(R.id.mimagePet);

        mimageRabies = (ImageView) view.findViewById(R.id.mimageRabies);

        mimageLaptospirosis = (ImageView) view.findViewById(R.id.mimageLaptospirosis);

        mimageAddress = (ImageView) view.findViewById(R.id.mimageAddress);

        tvImageAddress = (PetHealthTextView) view.findViewById(R.id.tvImageAddress);

        mimageAddressSecond = (ImageView) view.findViewById(R.id.mimageAddressSecond);

        tvImageAddressSecond = (PetHealthTextView) view.findViewById(R.id.tvImageAddressSecond);

        mimageLicense = (ImageView) view.findViewById(R.id.mimageLicense);


        chooseOwner = (PetHealthTextView) view.findViewById(R.id.chooseOwner);
        choosePet = (PetHealthTextView) view.findViewById(R.id.choosePet);
        chooseDocRabies = (PetHealthTextView) view.findViewById(R.id.chooseDocRabies);
        chooseDocLaptospirosis = (PetHealthTextView) view.findViewById(R.id.chooseDocLaptospirosis);
        chooseDocAddress = (PetHealthTextView) view.findViewById(R.id.chooseDocAddress);
        chooseDocAddressSecond = (PetHealthTextView) view.findViewById(R.id.chooseDocAddressSecond);
        chooseOldLicense = (PetHealthTextView) view.findViewById(R.id.chooseOldLicense);

        linearRabies = (LinearLayout) view.findViewById(R.id.linearRabies);
        linearLaptospirosis = (LinearLayout) view.findViewById(R.id.linearLaptospirosis);
        linearAddress = (LinearLayout) view.findViewById(R.id.linearAddress);
        SecondlinearAddress = (LinearLayout) view.findViewById(R.id.linearAddressSecond);

        linearLicense = (LinearLayout) view.findViewById(R.id.linearLicense);

        // The client is obtained with the fragment's activity and the project token and kept for
        // the fragment's lifetime.
        mixpanel = MixpanelAPI.getInstance(getActivity(), Constants.MIXPANEL_TOKEN);

        // Created once and reused; each caller sets the message and cancelability before use, and
        // only the registration call shows it.
        pDialog = new ProgressDialog(getActivity());

        // Single selection, so onActivityResult normally receives one file; picked images are not
        // copied to the public gallery, and the chooser offers both camera and gallery.
        easyImage = new EasyImage.Builder(getActivity())
                .setChooserTitle("Pick media")
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(false)
                .build();




        // Each document has two tap targets, the label and the thumbnail, and both set the same
        // flag value before opening the chooser; the flag is what later decides which slot the
        // picked image fills.
        chooseOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "-1";
                chooseDialog();



            }
        });

        // Same owner flag as the label, so tapping an already picked owner image picks a
        // replacement into the same slot.
        mimageOwn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "-1";
                chooseDialog();



            }
        });

        // Slot 0 is the pet photo; like the owner slot it is optional for validation.
        choosePet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "0";
                chooseDialog();



            }
        });
        mimagePet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "0";
                chooseDialog();



            }
        });

        // Slot 1, rabies, is one of the three documents isCheckedValidation requires.
        chooseDocRabies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "1";
                chooseDialog();

            }
        });

        mimageRabies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "1";
                chooseDialog();

            }
        });

        // Slot 2, leptospirosis, is also required by validation.
        chooseDocLaptospirosis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "2";
                chooseDialog();

            }
        });

        mimageLaptospirosis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "2";
                chooseDialog();

            }
        });

        // Slot 3, the first address proof, is required, and picking it also reveals the second
        // address thumbnail and label.
        chooseDocAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "3";
                chooseDialog();

            }
        });

        mimageAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "3";
                chooseDialog();

            }
        });


        // The second address proof uses flag 5 rather than 4, so any new slot must keep the
        // numbering consistent with the branches in onActivityResult and in both permission
        // methods.
        chooseDocAddressSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "5";
                chooseDialog();

            }
        });

        mimageAddressSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "5";
                chooseDialog();

            }
        });

        // The licence image uses flag 4 and is optional for validation.
        chooseOldLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "4";
                chooseDialog();

            }
        });

        mimageLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "4";
                chooseDialog();

            }
        });


        // The toolbar's own title is blanked so only the custom title view shows the step name.
        tool_registration.setTitle("");
        tvTitle.setText("Documents");
        // Back navigation asks for confirmation in a non-cancelable dialog; only OK leaves through
        // the activity's back handling, while Cancel just closes the dialog.
        tool_registration.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(v.getContext());
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.alert_cancel_add_pet);
                TextView message= (TextView) dialog.findViewById(R.id.message);

                message.setText("All changes will be discarded! Are you sure you want to exit from Muncipal registration ?");
                dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        getActivity().onBackPressed();
                    }
                });

                dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });


        btnsubmit = (PetHealthButton) view.findViewById(R.id.btnsubmit);
        btnPreview = (PetHealthButton) view.findViewById(R.id.btnPreview);

        // Kept in a field because picked file paths are written into this same Bundle later and
        // the preview forwards it whole.
        arguments = getArguments();
        strlicence = arguments.getString("licenceno");
        stryear = arguments.getString("licenceyear");
        strapplicantradiobutton = arguments.getString("applicantradiogroup");
        strwardname = arguments.getString("applicantwardname");
        strfirstname = arguments.getString("applicantfirstname");
        strmiddlename = arguments.getString("applicantmiddlename");
        strlastname = arguments.getString("applicantlastname");
        strownerfirst = arguments.getString("ownerfirst");
        strownermiddle = arguments.getString("ownermiddle");
        strownerlast = arguments.getString("ownerlast");
        strownerhouseno = arguments.getString("ownerhouseno");
        strownerhousename = arguments.getString("ownerhousename");
        strstreetone = arguments.getString("ownerstreetone");
        strstreettwo = arguments.getString("ownerstreettwo");
        strareaone = arguments.getString("areafirst");
        strareatwo = arguments.getString("areasecond");
        strcity = arguments.getString("areacity");
        strpincode = arguments.getString("pincode");
        strtelloff = arguments.getString("telloff");
        strtellres = arguments.getString("tellres");
        strmobile = arguments.getString("mobile");
        strgmail = arguments.getString("gmail");
        strfirmname = arguments.getString("firmname");
        strdogname = arguments.getString("dogname");
        strdogspinner = arguments.getString("dogspinner");
        strgenderSpinner = arguments.getString("genderspinner");
        strcolor = arguments.getString("color");
        strage = arguments.getString("age");
        stridmark = arguments.getString("idmrk");
        strsincedate = arguments.getString("sincedate");
        strvetername = arguments.getString("verterinarydoctorname");
        stravrdate = arguments.getString("arvdate");
        strtransyes = arguments.getString("transferrede");
        strboughtyes = arguments.getString("broughtye");
        strstrayyes = arguments.getString("strayn");
        strstate = arguments.getString("state");
        strcountry  = arguments.getString("country");
        strpancard = arguments.getString("pancard");
        strgstnum = arguments.getString("gstNo");
        straadharnum = arguments.getString("adharNumber");
        strtvoternum = arguments.getString("voterNumber");
        strotherBreed = arguments.getString("otherBreed");
        strmonth = arguments.getString("month");
        strdoctorMSVCno = arguments.getString("doctorMSVCno");
        strleptospirosisDate = arguments.getString("leptospirosisDate");
        stroutside = arguments.getString("boughtoutside");
        strowner = arguments.getString("bornowner");
        driving = arguments.getString("driving");
        // registrationType and petId are sent as their own parts near the end of the multipart
        // call.
        registrationType = arguments.getString("registrationType");
        petId = arguments.getString("petId");
        Log.e("petId1",petId);


        // Submit path: connectivity first, then document validation, then the charge confirmation.
        // When offline, the connection dialog is shown only if the activity is not finishing, so
        // no dialog is attached to a closing window.
        btnsubmit .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("boughtoutside", stroutside);
                bundle.putString("bornowner", strowner);
                bundle.putString("licenceno", strlicence);
                bundle.putString("licenceyear", stryear);
                bundle.putString("applicantradiogroup", strapplicantradiobutton);
                bundle.putString("applicantwardname", strwardname);
                bundle.putString("applicantfirstname", strfirstname);
                bundle.putString("applicantmiddlename", strmiddlename);
                bundle.putString("applicantlastname", strlastname);
                bundle.putString("ownerfirst", strownerfirst);
                bundle.putString("ownermiddle", strownermiddle);
                bundle.putString("ownerlast", strownerlast);
                bundle.putString("ownerhouseno", strownerhouseno);
                bundle.putString("ownerhousename", strownerhousename);
                bundle.putString("ownerstreetone", strstreetone);
                bundle.putString("ownerstreettwo", strstreettwo);
                bundle.putString("areafirst", strareaone);
                bundle.putString("areasecond", strareatwo);
                bundle.putString("areacity", strcity);
                bundle.putString("pincode", strpincode);
                bundle.putString("telloff", strtelloff);
                bundle.putString("tellres", strtellres);
                bundle.putString("mobile", strmobile);
                bundle.putString("gmail", strgmail);
                bundle.putString("firmname", strfirmname);
                bundle.putString("dogname", strdogname);
                bundle.putString("dogspinner", strdogspinner);
                bundle.putString("genderspinner", strgenderSpinner);
                bundle.putString("color", strcolor);
                bundle.putString("age", strage);
                bundle.putString("idmrk", stridmark);
                bundle.putString("sincedate", strsincedate);
                bundle.putString("arvdate", stravrdate);
                bundle.putString("verterinarydoctorname", strvetername);
                bundle.putString("transferrede", strtransyes);
                bundle.putString("broughtye", strboughtyes);
                bundle.putString("strayn", strstrayyes);
                bundle.putString("state", strstate);
                bundle.putString("country",strcountry);
                bundle.putString("pancard", strpancard);
                bundle.putString("gstNo", strgstnum);
                bundle.putString("adharNumber", straadharnum);
                bundle.putString("voterNumber", strtvoternum);
                bundle.putString("otherBreed", strotherBreed);
                bundle.putString("month", strmonth);
                bundle.putString("doctorMSVCno", strdoctorMSVCno);
                bundle.putString("leptospirosisDate", strleptospirosisDate);
                bundle.putString("driving", driving);
                bundle.putString("registrationType", registrationType);

                if (Utility.checkconnection(getActivity())) {

                    if (isCheckedValidation()) {
                        // Passes the total charge as text plus the year and date values from
                        // Constants; the confirmation dialog itself reads
                        // Constants.totalLicenceCharges for the amount it shows.
                        registerMuniciple(String.valueOf(Constants.totalLicenceCharges), Constants.year, Constants.dob);

                    } else {
                        // Shown after isCheckedValidation's own toasts, so a failed check queues
                        // at least two messages.
                        Toast.makeText(getActivity(), "Please Add  all documents", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(getActivity(), AddThirdFourRegistrationFragment.this);
                    }

                }

            }
        });

        // Preview path: same connectivity and document checks as submit, but it opens the preview
        // screen instead of charging.
        btnPreview .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("boughtoutside", stroutside);
                bundle.putString("bornowner", strowner);
                bundle.putString("licenceno", strlicence);
                bundle.putString("licenceyear", stryear);
                bundle.putString("applicantradiogroup", strapplicantradiobutton);
                bundle.putString("applicantwardname", strwardname);
                bundle.putString("applicantfirstname", strfirstname);
                bundle.putString("applicantmiddlename", strmiddlename);
                bundle.putString("applicantlastname", strlastname);
                bundle.putString("ownerfirst", strownerfirst);
                bundle.putString("ownermiddle", strownermiddle);
                bundle.putString("ownerlast", strownerlast);
                bundle.putString("ownerhouseno", strownerhouseno);
                bundle.putString("ownerhousename", strownerhousename);
                bundle.putString("ownerstreetone", strstreetone);
                bundle.putString("ownerstreettwo", strstreettwo);
                bundle.putString("areafirst", strareaone);
                bundle.putString("areasecond", strareatwo);
                bundle.putString("areacity", strcity);
                bundle.putString("pincode", strpincode);
                bundle.putString("telloff", strtelloff);
                bundle.putString("tellres", strtellres);
                bundle.putString("mobile", strmobile);
                bundle.putString("gmail", strgmail);
                bundle.putString("firmname", strfirmname);
                bundle.putString("dogname", strdogname);
                bundle.putString("dogspinner", strdogspinner);
                bundle.putString("genderspinner", strgenderSpinner);
                bundle.putString("color", strcolor);
                bundle.putString("age", strage);
                bundle.putString("idmrk", stridmark);
                bundle.putString("sincedate", strsincedate);
                bundle.putString("arvdate", stravrdate);
                bundle.putString("verterinarydoctorname", strvetername);
                bundle.putString("transferrede", strtransyes);
                bundle.putString("broughtye", strboughtyes);
                bundle.putString("strayn", strstrayyes);
                bundle.putString("state", strstate);
                bundle.putString("country",strcountry);
                bundle.putString("pancard", strpancard);
                bundle.putString("gstNo", strgstnum);
                bundle.putString("adharNumber", straadharnum);
                bundle.putString("voterNumber", strtvoternum);
                bundle.putString("otherBreed", strotherBreed);
                bundle.putString("month", strmonth);
                bundle.putString("doctorMSVCno", strdoctorMSVCno);
                bundle.putString("leptospirosisDate", strleptospirosisDate);
                bundle.putString("driving", driving);
                bundle.putString("registrationType", registrationType);
                if (Utility.checkconnection(getActivity())) {

                    if (isCheckedValidation()) {
                        Intent intent = new Intent(getActivity(), BmcPreviewActivity.class);
                        // Forwards the arguments Bundle, which by now also holds the original
                        // paths of any picked documents under keys such as rabiesFile and
                        // addressFile; the compressed replacements live only in the File fields.
                        intent.putExtras(arguments);
                        // The false history extra is passed to the preview screen alongside the
                        // form values.
                        intent.putExtra("history", false);
                        // CLEAR_TOP finishes any activities above an existing preview instance in
                        // the task before it is brought forward.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);



                    } else {
                        Toast.makeText(getActivity(), "Please Add  all documents", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(getActivity(), AddThirdFourRegistrationFragment.this);
                    }

                }

            }
        });

        return view;

    }

      /**
       * Reads the user JSON saved in shared preferences under userData and parses it with Gson
       * into the userData field; when nothing is saved, Gson yields null.
       */
      public void setUserData() {
        String user = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "userData");
        Gson gson = new GsonBuilder().create();
        userData = gson.fromJson(user, UserData.class);

    }

    /**
     * Shows the non-cancelable charge confirmation. The charge is formatted with the pattern
     * ##.##, so 1180.0 shows as 1180 and 1180.456 as 1180.46. Confirm compares the wallet with the
     * charge and then either submits or falls back to the wallet dialog; Cancel only closes.
     */
    private void registerMuniciple(String amount, String diff, String flag) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        LinearLayout linearTitle = (LinearLayout) dialog.findViewById(R.id.lineatTitle);
        PetHealthTextView title = (PetHealthTextView) dialog.findViewById(R.id.title1);
        PetHealthButton mBtncancel = (PetHealthButton) dialog.findViewById(R.id.btnCall);
        PetHealthButton mBtnConfirm = (PetHealthButton) dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView cross = (ImageView) dialog.findViewById(R.id.imgClose);
        cross.setVisibility(View.GONE);
        linearTitle.setVisibility(View.VISIBLE);

        // Mumbai City gets an extra note built from Constants.city_charge; every other city gets
        // only the charge and expiry text.
        if (Constants.city.equals("Mumbai City")) {

            title.setText("You will be charged " + new DecimalFormat("##.##").format(Constants.totalLicenceCharges) + " with Goods and service tax for registration." + " The license will expire on 31st March every year. " + "\n\n" + "(Please note: Pet registration for Mumbai is "+Constants.city_charge+"*X, where X is the age of the pet in years."+ ")");

        } else {

            title.setText("You will be charged " + new DecimalFormat("##.##").format(Constants.totalLicenceCharges) + " with Goods and service tax for registration."+ " The license will expire on 31st March every year. ");

        }


        mBtncancel.setText("Cancel");
        mBtnConfirm.setText("Confirm");


        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("new_resgistration", Constants.PETRESGISTRATIONTYPE);
                // mWallet is stored as text and parsed here, so it must hold a number or
                // parseFloat throws. Example: a wallet of 1500 against a charge of 1180 passes and
                // goes on to submit, while a wallet of 500 fails and leads to the wallet dialog.
                if (Float.parseFloat(Constants.mWallet) >= Constants.totalLicenceCharges) {

                    // Only registration type 1 submits; with enough balance and any other type,
                    // the dialog just closes.
                    if (Constants.PETRESGISTRATIONTYPE.equals("1")) {
                        addPetRegister();

                    }
                } else {
                    // The shared pk charge total is reset to zero before the user is sent to add
                    // money.
                    Constants.pkTotalCharges = 0;
                    try {
                        // The failure event records the year value passed in, the charge and the
                        // wallet text; a JSON error here is printed and does not stop the wallet
                        // dialog.
                        JSONObject eventData = new JSONObject();
                        eventData.put("calculated year", diff);
                        eventData.put("calculated amount", Constants.totalLicenceCharges);
                        eventData.put("wallet Amount", Constants.mWallet);

                        mixpanel.track("Municiple_fail", eventData);


                    } catch (Exception ep) {

                        ep.printStackTrace();
                    }
                    noAmountWallet(String.valueOf(Constants.totalLicenceCharges));
                }

                // Dismissed after either branch, so the confirmation closes even when neither
                // submit nor the wallet dialog follows.
                dialog.dismiss();
            }
        });
        mBtncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Offers two ways out of a low balance: the wallet screen, or the add-money screen in card-pay
     * mode with the licence charge as amount. Both start their activity with NEW_TASK, and the
     * close icon is visible here so the user can also just dismiss.
     */
    private void noAmountWallet(String amount) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);

        PetHealthTextView title = (PetHealthTextView) dialog.findViewById(R.id.title1);
        PetHealthButton mBtncancel = (PetHealthButton) dialog.findViewById(R.id.btnCall);
        PetHealthButton mBtnConfirm = (PetHealthButton) dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView cross = (ImageView) dialog.findViewById(R.id.imgClose);
        cross.setVisibility(View.VISIBLE);


        title.setText("You don't have sufficient balance in your wallet," + "\n" + "add amount in your wallet to register pet.");
        mBtnConfirm.setText("Add Amount");
        mBtncancel.setText("Pay Via Card ");


        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), WalletActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                dialog.dismiss();

            }
        });
        mBtncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), AddMoneyActivity.class);
                i.putExtra("from", "cardpay");
                // The charge value from Constants is put as the amount extra, alongside the
                // cardpay marker the add-money screen reads under from.
                i.putExtra("amount",Constants.totalLicenceCharges);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
               dialog.dismiss();

            }
        });
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Offers camera or gallery in a list dialog. The choice is matched by its label text, so
     * renaming an option means changing both the list and the comparison. Neither path opens the
     * picker directly; both go through a permission check first.
     */
    private void chooseDialog() {

        List<String> list = new ArrayList<>();
        list.add("Take Photo");
        list.add("Choose from Gallery");
        final CharSequence[] options = list.toArray(new CharSequence[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {

                    requestCameraPermissions();
                } else if (options[item].equals("Choose from Gallery")) {

                    requestGalleryPermissions();
                }
            }
        });
        builder.show();

    }


    /**
     * Opens the gallery when storage access is already granted. Otherwise it asks again when the
     * system says a rationale is due, shows an explanatory alert when the app has asked before and
     * no rationale is due, and on first use asks directly. The storage preference is set after
     * each of these paths so later calls can tell the first ask apart.
     */
    private void requestGalleryPermissions() {
        if (!Utility.hasStoragePermission(getActivity())) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Runtime permission requests exist only from API level 23, so older versions skip
                // the request call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            } else {
                if (PetHealthSharePrefernce.getSharePrefernceBoolean(getActivity(), "storage")) {
                    Utility.alertConfirm(getActivity(), "Need Storage Permission", "This app needs storage permission.",
                            1, null);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                }
            }
            // Written after every path that lacked permission, including the alert path, so the
            // next denied attempt goes to the alert branch when no rationale is due.
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "storage", true);
        } else {
            // Every slot from -1 to 5 opens the same gallery; any other flag value does nothing.
            if (flag.equals("-1")) {
                galleryIntent();
            } else if (flag.equals("0")) {
                galleryIntent();
            } else if (flag.equals("1")) {

                galleryIntent();
            } else if (flag.equals("2")) {

                galleryIntent();
            } else if (flag.equals("3")) {

                galleryIntent();
            } else if (flag.equals("4")) {
                galleryIntent();
            } else if (flag.equals("5")) {
                galleryIntent();
            }
        }
    }

    /**
     * Passes the fragment so EasyImage starts the picker from it and the result arrives in this
     * fragment's onActivityResult.
     */
    private void galleryIntent() {
        easyImage.openGallery(this);
    }


    /**
     * Camera capture needs both camera and storage permission, and missing either leads to one
     * request for all three permissions. When both are granted, the flag picks one of three
     * dispatch methods that all open the camera the same way, so the slot is still decided only by
     * the flag at result time.
     */
    private void requestCameraPermissions() {
        if (!Utility.hasCameraPermission(getActivity()) || !Utility.hasStoragePermission(getActivity())) {

            // A rationale for either permission triggers an immediate request for the whole set.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            } else {
                // When the camera preference shows an earlier ask and no rationale is due, an
                // alert explains the need instead of requesting again.
                if (PetHealthSharePrefernce.getSharePrefernceBoolean(getActivity(), "camera")) {

                    Utility.alertConfirm(getActivity(), "Need Camera & Storage Permission", "This app needs Camera & Storage " +
                            "permission.", 100, null);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            10);
                }
            }
            // Both preferences are set, so a later gallery request also counts as already asked.
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "camera", true);
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "storage", true);

        } else {
            if (flag.equals("-1")) {
                dispatchTakePictureIntentTwo();
            } else if (flag.equals("0")) {
                dispatchTakePictureIntentTwo();
            } else if (flag.equals("1")) {
                dispatchTakePictureIntentOne();
            } else if (flag.equals("2")) {
                dispatchTakePictureIntentTwo();
            } else if (flag.equals("3")) {
                dispatchTakePictureIntentThree();
            } else if (flag.equals("4")) {
                dispatchTakePictureIntentThree();
            } else if (flag.equals("5")) {
                dispatchTakePictureIntentThree();
            }

        }

    }

    /**
     * The three camera dispatchers are identical: each opens the camera for a single image with
     * this fragment as the result target.
     */
    private void dispatchTakePictureIntentOne() {
        easyImage.openCameraForImage(this);

    }

    private void dispatchTakePictureIntentTwo() {
        easyImage.openCameraForImage(this);

    }
    private void dispatchTakePictureIntentThree() {
        easyImage.openCameraForImage(this);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks skip EasyImage and only hide the progress dialog.
        if (resultCode != Activity.RESULT_CANCELED) {
            // EasyImage turns the raw result into media files and calls back here; the callbacks
            // read flag when they run, so the value set by the most recent tap decides which slot
            // is filled.
            easyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
                @Override
                public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                    // With single selection this loop normally runs once; if more files came back,
                    // each would fill the same slot and the last one would remain.
                    for (MediaFile imageFile : imageFiles) {
                        Log.e("EasyImage", "Image file returned: " + imageFile.getFile().toString());

                        // Owner slot: stores the file, writes its path string into arguments for
                        // the preview, sets the path field, starts compression, then shows the
                        // thumbnail. The path is set before callImageUploadOwner because the task
                        // reads ownerFilePath in the background.
                        if (flag.equals("-1")) {
                            ownerFile  = imageFile.getFile();
                            arguments.putString("ownerFile", ownerFile.toString());
                            ownerFilePath = ownerFile.getPath();
                            if (ownerFilePath != null) {

                                callImageUploadOwner();
                            }
                            // Glide loads the original picked file; if loading fails, the paw
                            // placeholder is shown instead.
                            Glide.with(getActivity()).load(imageFile.getFile().toString()).error(R.drawable.pawprints_mypets).
                                    into(mimageOwn);

                            mimageOwn.setVisibility(View.VISIBLE);
                            chooseOwner.setVisibility(View.GONE);
                            // The status string is reset to empty each time the slot is refilled.
                            strOwn = "";

                        } else if (flag.equals("0")) {
                            petFile  = imageFile.getFile();
                            petFilePath = petFile.getPath();
                            arguments.putString("petFile", petFile.toString());
                            if (petFilePath != null) {

                                callImageUploadPet();
                            }
                            Glide.with(getActivity()).load(imageFile.getFile().toString()).error(R.drawable.pawprints_mypets).
                                    into(mimagePet);

                            mimagePet.setVisibility(View.VISIBLE);
                            choosePet.setVisibility(View.GONE);
                            strPet = "";

                        } else if (flag.equals("1")) {
                            rabiesFile = imageFile.getFile();
                            rabiesFilePath = rabiesFile.getPath();
                            arguments.putString("rabiesFile", rabiesFile.toString());
                            if (rabiesFilePath != null) {

                                callImageUploadRabies();
                            }
                            Glide.with(getActivity()).load(imageFile.getFile().toString()).error(R.drawable.pawprints_mypets).
                                    into(mimageRabies);
                            mimageRabies.setVisibility(View.VISIBLE);
                            chooseDocRabies.setVisibility(View.GONE);
                            strRabies = "";
                        } else if (flag.equals("2")) {
                            leptospirosisFile  = imageFile.getFile();
                            arguments.putString("leptospirosisFile", leptospirosisFile.toString());
                            leptospirosisFilePath = leptospirosisFile.getPath();
                            if (leptospirosisFilePath != null) {

                                callImageUploadLeptospirosis();
                            }
                            Glide.with(getActivity()).load(imageFile.getFile().toString()).error(R.drawable.pawprints_mypets).
                                    into(mimageLaptospirosis);

                            mimageLaptospirosis.setVisibility(View.VISIBLE);
                            chooseDocLaptospirosis.setVisibility(View.GONE);
                            strLeptos = "";
                        } else if (flag.equals("3")) {
                            addressFile = imageFile.getFile();
                            addressFilePath = addressFile.getPath();
                            arguments.putString("addressFile", addressFile.toString());
                            if (addressFilePath != null) {

                                callImageUploadAddress();
                            }
                            Glide.with(getActivity()).load(imageFile.getFile().toString()).error(R.drawable.pawprints_mypets).
                                    into(mimageAddress);

                            mimageAddress.setVisibility(View.VISIBLE);
                            tvImageAddress.setVisibility(View.VISIBLE);
                            chooseDocAddress.setVisibility(View.GONE);

                            Glide.with(getActivity()).load(R.drawable.ic_add_black_24dp).error(R.drawable.pawprints_mypets).
                                    into(mimageAddressSecond);

                            mimageAddressSecond.setVisibility(View.VISIBLE);
                            tvImageAddressSecond.setVisibility(View.VISIBLE);

                            straddress = "";
                        } else if (flag.equals("4")) {
                            lincenseFile = imageFile.getFile();
                            lincenseFilePath = lincenseFile.getPath();
                            arguments.putString("lincenseFile", lincenseFile.toString());
                            if (lincenseFilePath != null) {

                                callImageUploadLicense();
                            }
                            Glide.with(getActivity()).load(imageFile.getFile().toString()).error(R.drawable.pawprints_mypets).
                                    into(mimageLicense);

                            mimageLicense.setVisibility(View.VISIBLE);
                            chooseOldLicense.setVisibility(View.GONE);
                            strLicense = "";
                        } else if (flag.equals("5")) {
                            secondaddressFile = imageFile.getFile();
                            secondaddressFilePath = secondaddressFile.getPath();
                            arguments.putString("SecondaddressFile", secondaddressFile.toString());
                            if (secondaddressFilePath != null) {

                                callImageUploadSecondAddress();
                            }
                            Glide.with(getActivity()).load(imageFile.getFile().toString()).error(R.drawable.pawprints_mypets).
                                    into(mimageAddressSecond);

                            mimageAddressSecond.setVisibility(View.VISIBLE);
                            tvImageAddressSecond.setVisibility(View.VISIBLE);
                            chooseDocAddressSecond.setVisibility(View.GONE);
                            straddressSecond = "";
                        }


                    }
                }

                @Override
                public void onImagePickerError(Throwable error, MediaSource source) {
                    error.printStackTrace();
                }

                @Override
                public void onCanceled(MediaSource source) {
                    Log.e("chooseDialog", "cancel");
                    pDialog.dismiss();
                }
            });
        } else {
            pDialog.dismiss();
        }


    }


    /**
     * Each of these helpers only prepares the shared dialog, makes sure the image folder exists
     * under external storage, and starts the matching compression task with that folder path;
     * nothing is uploaded here, as the network call happens at submit time.
     */
    private void callImageUploadOwner() {
        pDialog.setMessage("Processing...");
        pDialog.setCancelable(false);
        Log.e("chooseDialog", "show-1");
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        new OwnerImageCompressionTask(getActivity()).
                execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");

    }

    /**
     * The seven helpers differ only in the log text and in the task class they start.
     */
    private void callImageUploadPet() {
        pDialog.setMessage("Processing...");
        pDialog.setCancelable(false);
        Log.e("chooseDialog", "show0");
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        new PetImageCompressionTask(getActivity()).execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");

    }

    private void callImageUploadRabies() {

        pDialog.setMessage("Processing...");
        pDialog.setCancelable(false);
        Log.e("chooseDialog", "show1");
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        new RabiesImageCompressionTask(getActivity()).execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");

    }

    private void callImageUploadLeptospirosis() {
        pDialog.setMessage("Processing...");
        pDialog.setCancelable(false);
        Log.e("chooseDialog", "show2");
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        new LeptospirosisImageCompressionTask(getActivity()).execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }

    private void callImageUploadAddress() {

        pDialog.setMessage("Processing...");
        pDialog.setCancelable(false);
        Log.e("chooseDialog", "show3");
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        new AddressImageCompressionTask(getActivity()).execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }

    private void callImageUploadLicense() {

        pDialog.setMessage("Processing...");
        pDialog.setCancelable(false);
        Log.e("chooseDialog", "show4");
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        new LicenseImageCompressionTask(getActivity()).execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }
    private void callImageUploadSecondAddress() {

        pDialog.setMessage("Processing...");
        pDialog.setCancelable(false);
        Log.e("chooseDialog", "show4");
        Utility.checkDirExistsifnotcreate("/PetHealth/Images");
        new SecondAddressImageCompressionTask(getActivity()).execute(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
    }

    /**
     * Compresses the owner image off the main thread and stores the result back in ownerFile.
     * Files over 512 KiB go through Compressor at Constants.IMAGEQUALITY, and smaller ones are
     * kept as they are. Sizes use integer division, so 600,000 bytes gives 585 and is compressed,
     * while 524,799 bytes gives 512 and is not.
     */
    class OwnerImageCompressionTask extends AsyncTask<String, Void, File> {
        Context mContext;

        public OwnerImageCompressionTask(Context context) {
            mContext = context;
        }

        @Override
        protected File doInBackground(String... strings) {
            File path = new File(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
            File saveFile = new File(ownerFilePath);
            File compressedImageFile = null;
            Log.e("compressedImageFile-1", saveFile.length() / 1024 + "");

            if (saveFile.length() / 1024 > 512) {

                try {
                    compressedImageFile = new Compressor(getActivity()).setQuality(Constants.IMAGEQUALITY).compressToFile(saveFile);
                    Log.e("compressedImageFile-1", compressedImageFile.length() / 1024 + "");
                } catch (IOException e) {
                    e.printStackTrace();
                    compressedImageFile = saveFile;
                }


                return compressedImageFile;
            }
            return saveFile;
        }

        /**
         * Runs on the main thread after the background step, closing the shared dialog and putting
         * the possibly compressed file into the slot.
         */
        @Override
        protected void onPostExecute(File saveFile) {
            pDialog.dismiss();
            ownerFile = saveFile;
        }


    }

    /**
     * Same as the owner task, reading petFilePath and writing petFile.
     */
    class PetImageCompressionTask extends AsyncTask<String, Void, File> {
        Context mContext;

        public PetImageCompressionTask(Context context) {
            mContext = context;
        }

        @Override
        protected File doInBackground(String... strings) {
            File path = new File(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
            File saveFile = new File(petFilePath);
            File compressedImageFile = null;
            Log.e("compressedImageFile0", saveFile.length() / 1024 + "");
            if (saveFile.length() / 1024 > 512) {

                try {
                    compressedImageFile = new Compressor(getActivity()).setQuality(Constants.IMAGEQUALITY).compressToFile(saveFile);
                    Log.e("compressedImageFile0", compressedImageFile.length() / 1024 + "");
                } catch (IOException e) {
                    e.printStackTrace();
                    compressedImageFile = saveFile;
                }


                return compressedImageFile;
            }
            return saveFile;
        }

        @Override
        protected void onPostExecute(File saveFile) {
            pDialog.dismiss();
            petFile = saveFile;
        }


    }

    /**
     * Same size rule for the rabies document; if the user submits before this finishes, rabiesFile
     * still points to the uncompressed original, and that file is uploaded.
     */
    class RabiesImageCompressionTask extends AsyncTask<String, Void, File> {
        Context mContext;

        public RabiesImageCompressionTask(Context context) {
            mContext = context;
        }

        @Override
        protected File doInBackground(String... strings) {
            File path = new File(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
            File saveFile = new File(rabiesFilePath);
            File compressedImageFile = null;
            Log.e("compressedImageFile", saveFile.length() / 1024 + "");
            if (saveFile.length() / 1024 > 512) {

                try {
                    compressedImageFile = new Compressor(getActivity()).setQuality(Constants.IMAGEQUALITY).compressToFile(saveFile);
                    Log.e("compressedImageFile1", compressedImageFile.length() / 1024 + "");
                } catch (IOException e) {
                    e.printStackTrace();
                    compressedImageFile = saveFile;
                }


                return compressedImageFile;
            }
            return saveFile;
        }

        @Override
        protected void onPostExecute(File saveFile) {
            pDialog.dismiss();
            rabiesFile = saveFile;
        }


    }

    /**
     * Same size rule and fallback for the leptospirosis document, writing leptospirosisFile when
     * done.
     */
    class LeptospirosisImageCompressionTask extends AsyncTask<String, Void, File> {
        Context mContext;

        public LeptospirosisImageCompressionTask(Context context) {
            mContext = context;
        }

        @Override
        protected File doInBackground(String... strings) {
            File path = new File(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
            File saveFile = new File(leptospirosisFilePath);
            File compressedImageFile = null;
            Log.e("compressedImageFile", saveFile.length() / 1024 + "");
            if (saveFile.length() / 1024 > 512) {

                try {
                    compressedImageFile = new Compressor(getActivity()).setQuality(Constants.IMAGEQUALITY).compressToFile(saveFile);
                    Log.e("compressedImageFile1", compressedImageFile.length() / 1024 + "");
                } catch (IOException e) {
                    e.printStackTrace();
                    compressedImageFile = saveFile;
                }


                return compressedImageFile;
            }
            return saveFile;
        }

        @Override
        protected void onPostExecute(File saveFile) {
            pDialog.dismiss();
            leptospirosisFile = saveFile;
        }


    }

    /**
     * Same size rule and fallback for the first address proof, writing addressFile when done.
     */
    class AddressImageCompressionTask extends AsyncTask<String, Void, File> {
        Context mContext;

        public AddressImageCompressionTask(Context context) {
            mContext = context;
        }

        @Override
        protected File doInBackground(String... strings) {
            File path = new File(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
            File saveFile = new File(addressFilePath);
            File compressedImageFile = null;
            Log.e("compressedImageFile", saveFile.length() / 1024 + "");
            if (saveFile.length() / 1024 > 512) {

                try {
                    compressedImageFile = new Compressor(getActivity()).setQuality(Constants.IMAGEQUALITY).compressToFile(saveFile);
                    Log.e("compressedImageFile1", compressedImageFile.length() / 1024 + "");
                } catch (IOException e) {
                    e.printStackTrace();
                    compressedImageFile = saveFile;
                }


                return compressedImageFile;
            }
            return saveFile;
        }

        @Override
        protected void onPostExecute(File saveFile) {
            pDialog.dismiss();
            addressFile = saveFile;
        }


    }

    /**
     * Same size rule and fallback for the second address proof, reading secondaddressFilePath and
     * writing secondaddressFile.
     */
    class SecondAddressImageCompressionTask extends AsyncTask<String, Void, File> {
        Context mContext;

        public SecondAddressImageCompressionTask(Context context) {
            mContext = context;
        }

        @Override
        protected File doInBackground(String... strings) {
            File path = new File(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
            File saveFile = new File(secondaddressFilePath);
            File compressedImageFile = null;
            Log.e("compressedImageFile", saveFile.length() / 1024 + "");
            if (saveFile.length() / 1024 > 512) {

                try {
                    compressedImageFile = new Compressor(getActivity()).setQuality(Constants.IMAGEQUALITY).compressToFile(saveFile);
                    Log.e("compressedImageFile1", compressedImageFile.length() / 1024 + "");
                } catch (IOException e) {
                    e.printStackTrace();
                    compressedImageFile = saveFile;
                }


                return compressedImageFile;
            }
            return saveFile;
        }

        @Override
        protected void onPostExecute(File saveFile) {
            pDialog.dismiss();
            secondaddressFile = saveFile;
        }


    }



    /**
     * Same size rule and fallback for the licence image, reading lincenseFilePath and writing
     * lincenseFile.
     */
    class LicenseImageCompressionTask extends AsyncTask<String, Void, File> {
        Context mContext;

        public LicenseImageCompressionTask(Context context) {
            mContext = context;
        }

        @Override
        protected File doInBackground(String... strings) {
            File path = new File(Environment.getExternalStorageDirectory() + "/PetHealth/Images");
            File saveFile = new File(lincenseFilePath);
            File compressedImageFile = null;
            Log.e("compressedImageFile", saveFile.length() / 1024 + "");
            if (saveFile.length() / 1024 > 512) {

                try {
                    compressedImageFile = new Compressor(getActivity()).setQuality(Constants.IMAGEQUALITY).compressToFile(saveFile);
                    Log.e("compressedImageFile1", compressedImageFile.length() / 1024 + "");
                } catch (IOException e) {
                    e.printStackTrace();
                    compressedImageFile = saveFile;
                }


                return compressedImageFile;
            }
            return saveFile;
        }

        @Override
        protected void onPostExecute(File saveFile) {
            pDialog.dismiss();
            lincenseFile = saveFile;
        }


    }


    /**
     * Returns true only when the rabies, leptospirosis and first address files are all set; owner,
     * pet, licence and second address are optional. Each missing file adds its own toast, so with
     * all three missing, three toasts are queued. The local boolean shares the name of the slot
     * field and hides it here, so the field is not changed.
     */
    private boolean isCheckedValidation() {
        boolean flag = true;

        if (rabiesFile == null) {
            flag = false;
            Toast.makeText(getActivity(), "please add all documents", Toast.LENGTH_SHORT).show();
        }
        if (leptospirosisFile == null) {
            flag = false;
            Toast.makeText(getActivity(), "please add all documents", Toast.LENGTH_SHORT).show();
        }
        if (addressFile == null) {
            flag = false;
            Toast.makeText(getActivity(), "please add all documents", Toast.LENGTH_SHORT).show();
        }


        return flag;

    }


    /**
     * Wraps a value as a form text part and treats null as an empty string, so every text field is
     * sent even when the matching argument was never supplied. Example: a null strfirmname becomes
     * an empty part rather than a null argument.
     */
    public RequestBody getbody(String param) {

        if (param == null) {
            param = "";
        }
        return RequestBody.create(MultipartBody.FORM, param);
    }


    /**
     * Sends the registration. It first builds a JSON copy of the main fields, which is used only
     * in analytics events, and shows the progress dialog. Then it sends every form value and
     * document as one multipart call through the live API client. The argument order must match
     * RetrofitApi.addPetRegister exactly, since the parts are matched by position.
     */
    private void addPetRegister() {
        JSONObject jsonObject = new JSONObject();
        try {

            Log.e("dog_age2", strage);
            Log.e("new_resgistration2", Constants.PETRESGISTRATIONTYPE);
            pDialog.setMessage("Processing...");
            pDialog.show();
            Log.e("chooseDialog", "show5");
            pDialog.setCancelable(false);
            // The user id is read from shared preferences under id, both here and in the multipart
            // call.
            jsonObject.put("user_id", PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "id"));
            jsonObject.put("category", strapplicantradiobutton);
            jsonObject.put("ward", strwardname);
            jsonObject.put("ofirst", strfirstname);
            jsonObject.put("house_name", strownerhousename);
            jsonObject.put("pincode", strpincode);
            jsonObject.put("telofc", strtelloff);
            jsonObject.put("telres", strtellres);
            jsonObject.put("mobile", strmobile);
            jsonObject.put("email", strgmail);
            jsonObject.put("dog_name", strdogname);
            jsonObject.put("dog_breed", strdogspinner);
            jsonObject.put("dog_sex", strgenderSpinner);
            jsonObject.put("dog_color", strcolor);
            jsonObject.put("dog_age", strage);
            jsonObject.put("dog_id", stridmark);
            jsonObject.put("dog_date", strsincedate);
            jsonObject.put("vetdoc", strvetername);
            jsonObject.put("arv_date", stravrdate);
            jsonObject.put("vetdoc_msvc_vci_reg_number", strdoctorMSVCno);
            jsonObject.put("dog_trans", strtransyes);
            jsonObject.put("dog_bgt", strboughtyes);
            jsonObject.put("dog_adpt", strstrayyes);
            jsonObject.put("dog_out", stroutside);
            jsonObject.put("dog_own", strowner);
            jsonObject.put("pan_card_number", strpancard);
            jsonObject.put("voter_card_number", strtvoternum);
            jsonObject.put("aadhar_number", straadharnum);
            jsonObject.put("is_new_register", registrationType);
            jsonObject.put("driving_license", driving);
            jsonObject.put("leptospirosis_vaccination_date", strleptospirosisDate);
            jsonObject.put("pet_id", petId);
            jsonObject.put("city_id", Constants.city_id);

        } catch (Exception ee) {
            ee.printStackTrace();

        }

        // The live client from ApiClient creates the RetrofitApi implementation for this call.
        RetrofitApi retrofitApi = ApiClient.getLiveClient().create(RetrofitApi.class);

        // City, country and state are partly fixed strings and partly Constants.city_id. Each
        // document goes as a status text part followed by its file part, or null when that slot
        // was never filled. A File field holds the compressed file when its task has finished,
        // otherwise the original.
        Call<ResponseBody> call = retrofitApi.addPetRegister(
                getbody(PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "id")), getbody(strlicence), getbody(stryear),
                getbody(strapplicantradiobutton), getbody(strwardname), getbody(strfirstname), getbody(strmiddlename),
                getbody(strlastname), getbody(strownerfirst), getbody(strownermiddle),
                getbody(strownerlast), getbody(strownerhouseno), getbody(strownerhousename),
                getbody(strstreetone), getbody(strstreettwo),
                getbody(strareaone), getbody(strareatwo), getbody(Constants.city_id),
                getbody("Mumbai"), getbody(strpincode), getbody(strtelloff), getbody(strtellres), getbody(strmobile),
                getbody(strgmail), getbody(strfirmname), getbody(strdogname), getbody(strdogspinner),
                getbody(strgenderSpinner), getbody(strcolor), getbody(strage),
                getbody(stridmark), getbody(strsincedate), getbody(strvetername), getbody(stravrdate),
                getbody(strtransyes), getbody(strboughtyes),
                getbody(strstrayyes), getbody(stroutside), getbody(strowner),
                getbody("India"), getbody("Maharashtra"), getbody(strpancard), getbody(strtvoternum),
                getbody(straadharnum), getbody(strotherBreed), getbody(strdoctorMSVCno),
                getbody(strmonth), getbody(strOwn), ownerFile == null ? null : createBody_owner(ownerFile), getbody(strPet), petFile == null ? null : createBody_pet(petFile),
                getbody(strRabies), rabiesFile == null ? null : createBody_rabies(rabiesFile),
                getbody(strLeptos), leptospirosisFile == null ? null : createBody_leptospirosis(leptospirosisFile),
                getbody(straddress), addressFile == null ? null : createBody_address_proof(addressFile),
                getbody(straddressSecond), secondaddressFile == null ? null : createBody_address_proof2(secondaddressFile),
                getbody(strLicense), lincenseFile == null ? null : createBody_license_img(lincenseFile)
                , getbody(strleptospirosisDate), getbody(registrationType),getbody(strgstnum),getbody(driving),getbody(petId));


        // The callback runs after the call completes and reuses jsonObject for analytics, which is
        // why that object is built before the call.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog is dismissed first, so it closes whatever the reply contains.
                pDialog.dismiss();

                try {
                    Log.e("Municiple ", response.toString());
                    // Any status outside the success range stops here with a toast and sends no
                    // analytics.
                    if (!response.isSuccessful()) {
                        Toast.makeText(getActivity(), "Registration failed, please try again", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // body().string() reads the whole reply once; the JSON must contain message
                    // and success, otherwise the outer catch prints the error and nothing is
                    // shown.
                    String responses = response.body().string();
                    Log.e("Municiple_response", responses);
                    JSONObject responseObject = new JSONObject(responses);
                    String message = responseObject.getString("message");

                    // On success the server message is shown in the completion dialog; when
                    // success is false, the same message is shown as a toast.
                    if (responseObject.getBoolean("success")) {


                        bmcRegistrationDialog(message);

                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }

                    // Analytics is sent for both success and failure replies, inside its own
                    // catch, so a tracking error does not affect the dialog or toast already
                    // shown.
                    try {
                        JSONObject eventData = new JSONObject();
                        eventData.put("Response", message);
                        eventData.put("Request", jsonObject.toString());
                        eventData.put("UserId", PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "id"));

                        mixpanel.track("BMC API Response", eventData);


                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }


                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {


                pDialog.dismiss();
                try {

                    JSONObject eventData = new JSONObject();
                    eventData.put("Response", t.getMessage());
                    eventData.put("Request", jsonObject.toString());
                    eventData.put("UserId", PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "id"));

                    mixpanel.track("BMC API Response", eventData);


                } catch (Exception ep) {

                    ep.printStackTrace();
                }
                if (Utility.checkconnection(getActivity())) {


                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    if (!getActivity().isFinishing()) {
                        Utility.showconnectiondialog(getActivity(), null);
                    }

                }
            }
        });

    }


    /**
     * Shows the server message with a single OK button in a dialog that cannot be cancelled and
     * whose cancel button is hidden. OK restarts at MainActivity with NEW_TASK and CLEAR_TASK,
     * dropping the registration screens from the back stack.
     */
    private void bmcRegistrationDialog(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        PetHealthTextView title = (PetHealthTextView) dialog.findViewById(R.id.title1);
        PetHealthButton mBtncancel = (PetHealthButton) dialog.findViewById(R.id.btnCall);
        PetHealthButton mBtnConfirm = (PetHealthButton) dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView cross = (ImageView) dialog.findViewById(R.id.imgClose);
        cross.setVisibility(View.GONE);


        title.setText(message);
        mBtncancel.setVisibility(View.GONE);
        mBtnConfirm.setText("OK");

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent i = new Intent(getActivity(), MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);


            }
        });
        mBtncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();


    }




/**
 * Builds the owner certificate part. Each createBody method wraps the file with the wildcard media
 * type and the file's own name under a fixed form field name; only the field names differ between
 * them.
 */
public MultipartBody.Part createBody_owner(File file) {


    RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
    return MultipartBody.Part.createFormData("owner_vaccination_certificate_file", file.getName(), requestBody);

}
    public MultipartBody.Part createBody_pet(File file) {


        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData("pet_vaccination_certificate_file", file.getName(), requestBody);

    }

    public MultipartBody.Part createBody_rabies(File file) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData("rabies_vaccination_certificate_file", file.getName(), requestBody);

    }

    public MultipartBody.Part createBody_leptospirosis(File file) {


        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData("leptospirosis_vaccination_certificate_file", file.getName(), requestBody);

    }

    public MultipartBody.Part createBody_address_proof(File file) {


        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData("address_proof", file.getName(), requestBody);

    }

    /**
     * Used for the flag 5 file, the second address proof that becomes reachable after the first is
     * picked.
     */
    public MultipartBody.Part createBody_address_proof2(File file) {


        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData("address_proof_second", file.getName(), requestBody);

    }
    public MultipartBody.Part createBody_license_img(File file) {


        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData("license_image", file.getName(), requestBody);

    }


}

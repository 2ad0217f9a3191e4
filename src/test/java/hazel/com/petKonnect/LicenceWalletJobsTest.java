package hazel.com.petKonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import hazel.com.petKonnect.Activities.BmcEditRegistrationActivity;
import hazel.com.petKonnect.Activities.BmcHistoryActivity;
import hazel.com.petKonnect.Activities.BmcPreviewActivity;
import hazel.com.petKonnect.Activities.CityLicenseActivity;
import hazel.com.petKonnect.Activities.LicenseActivity;
import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.MunicipalContentActivity;
import hazel.com.petKonnect.Activities.PetRenewalActivity;
import hazel.com.petKonnect.Activities.PetRenewalUpoadDocActivity;
import hazel.com.petKonnect.Activities.RegistrationActivity;
import hazel.com.petKonnect.Activities.wallet.AddMoneyActivity;
import hazel.com.petKonnect.Activities.wallet.AllTransectionActivity;
import hazel.com.petKonnect.Activities.wallet.SendMoneyActivity;
import hazel.com.petKonnect.Activities.wallet.WalletActivity;
import hazel.com.petKonnect.Fragments.AddSecondNextRegistrationFragment;
import hazel.com.petKonnect.Fragments.AddThirdFourRegistrationFragment;
import hazel.com.petKonnect.Fragments.HomeFragment;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

/** J18–J20 (municipal dog licence) and J33 (wallet), through the screens. */
@RunWith(RobolectricTestRunner.class)
public class LicenceWalletJobsTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.start();
        TestSupport.installApp(app);
    }

    @Test
    public void j33_walletHistoryAddMoneyStaysUnpaidSendMoney() throws Exception {
        UserData payer = register("Tara Menon", "tara@mail-lic.test", "9420000001", "");
        register("Dev Kapoor", "dev@mail-lic.test", "9420000002", payer.getReferral_code());
        logIn(payer);
        MainActivity main = home();
        assertEquals("50", Constants.mWallet);

        // The wallet from the drawer: balance and the referral credit.
        TestSupport.drawer(main, R.id.action_wallet);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, started(WalletActivity.class)).setup().get();
        RecyclerView recent = wallet.findViewById(R.id.walletRecycle);
        TestSupport.idleUntil(() -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 1);
        assertTrue(text(wallet, R.id.tvTotalBalance).endsWith(" 50"));

        // Add INR 300: the order is made and Razorpay's Checkout opens on it. Its service is out of
        // reach, so it answers with a network error (handed over here as Checkout does: its own
        // result handling stops in its analytics, which do not initialise under Robolectric).
        click(wallet, R.id.linear_addMoney);
        AddMoneyActivity add = Robolectric.buildActivity(AddMoneyActivity.class, started(AddMoneyActivity.class)).setup().get();
        click(add, R.id.cvThree);
        click(add, R.id.tvSubmit);
        Intent[] checkout = new Intent[1];
        TestSupport.idleUntil(() -> (checkout[0] = peekForResult(add)) != null
                && "com.razorpay.CheckoutActivity".equals(checkout[0].getComponent().getClassName()));
        JSONObject options = new JSONObject(checkout[0].getStringExtra("OPTIONS"));
        assertEquals(30000, options.getInt("amount"));
        add.onPaymentError(Checkout.NETWORK_ERROR, "{\"error\":{\"description\":\"Unable to reach Razorpay\"}}", new PaymentData());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", ShadowLog.getLogsForTag("onPaymentError").get(0).msg);
        assertEquals("50", history(payer, "0").getString("current_amount"));

        // Only this test hands back a paid result, signed as Razorpay signs it: then add_wallet credits.
        String orderId = options.getString("order_id");
        add.onPaymentSuccess("pay_1", new Paid("pay_1", sign(orderId + "|pay_1")));
        TestSupport.idleUntil(add::isFinishing);
        assertEquals("350", Constants.mWallet);

        // Send INR 120 to the friend's number.
        wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        click(wallet, R.id.linear_sendMoney);
        SendMoneyActivity send = Robolectric.buildActivity(SendMoneyActivity.class, started(SendMoneyActivity.class)).setup().get();
        type(send, R.id.etMobileNumber, "9420000002");
        type(send, R.id.etAmount, "120");
        click(send, R.id.tvSubmit);
        TestSupport.idleUntil(() -> "230".equals(Constants.mWallet));

        // All transactions: the referral, the top-up and the transfer.
        click(wallet, R.id.tvSeeAll);
        AllTransectionActivity all = Robolectric.buildActivity(AllTransectionActivity.class, started(AllTransectionActivity.class)).setup().get();
        RecyclerView list = all.findViewById(R.id.walletRecycle);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("230", history(payer, "0").getString("current_amount"));
    }

    @Test
    public void j18_newDogLicenceFromHomeCardPaidFromWallet() throws Exception {
        UserData owner = ownerWithFiveReferrals("Asha Kulkarni", "asha@mail-lic.test", "942000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = home();
        assertEquals("250", Constants.mWallet);

        MunicipalContentActivity content = municipalContent(main);
        assertEquals("First time registration: INR 241.9 including 18% GST", text(content, R.id.firsttime_charges));

        // Documents notice, then type "New registration" and the dog's birth date.
        click(content, R.id.btnRegister);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSmsOrEmail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dob = ShadowDialog.getLatestDialog();
        RadioGroup type = dob.findViewById(R.id.radioGroup);
        ((RadioButton) type.getChildAt(1)).setChecked(true);
        dob.findViewById(R.id.dob).performClick();
        pickDate(2020, 5, 15);
        dob.findViewById(R.id.btnOkay).performClick();
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, started(RegistrationActivity.class)).setup().get();

        // Step 1: applicant and owner.
        ((Spinner) form.findViewById(R.id.spinnerCategory)).setSelection(1);
        type(form, R.id.txtwardname, "K West");
        type(form, R.id.HouseName, "12 Sea View, Juhu");
        type(form, R.id.Pincode, "411001");
        type(form, R.id.etVoterNumber, "MH12345678");
        shadowOf(Looper.getMainLooper()).idle();
        click(form, R.id.tvNext);

        // Step 2: the dog, with the municipal breed list (get_breed).
        View dog = shown(form, AddSecondNextRegistrationFragment.class);
        Spinner breeds = dog.findViewById(R.id.dogspinner);
        TestSupport.idleUntil(() -> breeds.getAdapter() != null && breeds.getAdapter().getCount() > 1);
        breeds.setSelection(1);
        ((Spinner) dog.findViewById(R.id.genderspinner)).setSelection(2);
        ((Spinner) dog.findViewById(R.id.dogAgespinner)).setSelection(8);
        ((Spinner) dog.findViewById(R.id.dogCheckspinner)).setSelection(5);
        type(dog, R.id.dogname, "Bruno");
        type(dog, R.id.Color, "Brown");
        type(dog, R.id.Idmark, "White patch on chest");
        type(dog, R.id.etMSVCno, "MSVC-4411");
        type(dog, R.id.verterinaryname, "Dr. Rane");
        dog.findViewById(R.id.arvDate).performClick();
        pickToday();
        dog.findViewById(R.id.leptospirosisDate).performClick();
        pickToday();
        shadowOf(Looper.getMainLooper()).idle();
        dog.findViewById(R.id.tvNext).performClick();

        // Step 3: documents from the gallery, then the charge is confirmed and paid from the wallet.
        View docs = shown(form, AddThirdFourRegistrationFragment.class);
        for (int slot : new int[]{R.id.chooseDocRabies, R.id.chooseDocLaptospirosis, R.id.chooseDocAddress}) {
            pickDocument(form, docs.findViewById(slot));
        }
        docs.findViewById(R.id.btnsubmit).performClick();
        TextView charge = ShadowDialog.getLatestDialog().findViewById(R.id.title1);
        assertTrue(charge.getText().toString().startsWith("You will be charged 241.9 "));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSmsOrEmail).performClick();
        TestSupport.idleUntil(() -> {
            TextView said = ShadowDialog.getLatestDialog().findViewById(R.id.title1);
            return said != null && said.getText().toString().startsWith("Your application has been submitted");
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSmsOrEmail).performClick();
        started(MainActivity.class);

        JSONObject stored = new JSONObject(ApiClient.getLiveClient().create(RetrofitApi.class)
                .getBmcHistory(owner.getId(), "").execute().body().string()).getJSONArray("data").getJSONObject(0);
        assertEquals("Bruno", stored.getString("dog_name"));
        assertEquals("K West", stored.getString("ward_name"));
        assertTrue(stored.getString("address_proof").contains("/uploads/pet_registration_document/"));
        assertEquals("8.1", history(owner, "1").getString("current_amount"));
    }

    @Test
    public void j19_renewDogLicencePaidFromWallet() throws Exception {
        UserData owner = ownerWithFiveReferrals("Ravi Iyer", "ravi@mail-lic.test", "942000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MunicipalContentActivity content = municipalContent(home());

        // Documents notice, then type "Renewal" and the old certificate's expiry date.
        click(content, R.id.btnRegister);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSmsOrEmail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog expiry = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) expiry.findViewById(R.id.radioGroup)).getChildAt(0)).setChecked(true);
        expiry.findViewById(R.id.dob).performClick();
        Calendar c = Calendar.getInstance();
        pickDate(c.get(Calendar.YEAR) - 1, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        expiry.findViewById(R.id.btnOkay).performClick();
        PetRenewalActivity form = Robolectric.buildActivity(PetRenewalActivity.class, started(PetRenewalActivity.class)).setup().get();

        // Step 1: the old licence, address, Aadhaar and the vet.
        type(form, R.id.txtlicence, "BMC-2023-0457");
        type(form, R.id.Pincode, "400049");
        type(form, R.id.HouseName, "4 Palm Court, Juhu");
        type(form, R.id.etAdharNumber, "123412341234");
        type(form, R.id.verterinaryname, "Dr. Shah");
        type(form, R.id.etMSVCno, "MSVC-9012");
        form.findViewById(R.id.arvDate).performClick();
        pickToday();
        form.findViewById(R.id.leptospirosisDate).performClick();
        pickToday();
        click(form, R.id.tvNext);

        // Step 2: the documents and the old licence from the gallery; the wallet pays on submit.
        PetRenewalUpoadDocActivity docs = Robolectric.buildActivity(PetRenewalUpoadDocActivity.class, started(PetRenewalUpoadDocActivity.class)).setup().get();
        for (int slot : new int[]{R.id.chooseDocRabies, R.id.chooseDocLaptospirosis, R.id.chooseDocAddress, R.id.chooseOldLicense}) {
            pickDocument(docs, docs.findViewById(slot));
        }
        click(docs, R.id.btnsubmit);
        TestSupport.idleUntil(() -> {
            TextView said = ShadowDialog.getLatestDialog().findViewById(R.id.title1);
            return said != null && said.getText().toString().startsWith("Your application has been submitted");
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSmsOrEmail).performClick();
        started(MainActivity.class);

        JSONObject stored = new JSONObject(ApiClient.getLiveClient().create(RetrofitApi.class)
                .getBmcHistory(owner.getId(), "").execute().body().string()).getJSONArray("data").getJSONObject(0);
        assertEquals("BMC-2023-0457", stored.getString("licence_no"));
        assertEquals(0, stored.getInt("is_new_register"));
        assertTrue(stored.getString("license_image").contains("/uploads/pet_registration_document/"));
        assertEquals("8.1", history(owner, "1").getString("current_amount"));
    }

    @Test
    public void j20_trackPreviewAndEditApplication() throws Exception {
        UserData owner = ownerWithFiveReferrals("Meera Joshi", "meera@mail-lic.test", "942000003");
        applyThroughTheForm("Sheru");
        Date now = new Date();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);

        // The licence screen's history button lists the application as received.
        MunicipalContentActivity content = municipalContent(home());
        click(content, R.id.btnHistory);
        BmcHistoryActivity applications = Robolectric.buildActivity(BmcHistoryActivity.class, started(BmcHistoryActivity.class)).setup().get();
        RecyclerView list = applications.findViewById(R.id.bmcHistoryRecycler);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals("Received", ((TextView) list.getChildAt(0).findViewById(R.id.pendingStatusTv)).getText().toString());
        assertEquals("Rs. 241.9", ((TextView) list.getChildAt(0).findViewById(R.id.amountTxt)).getText().toString());

        // Its preview, then Edit: the owner's name and the dog's colour are changed in their tabs.
        list.getChildAt(0).performClick();
        BmcPreviewActivity preview = Robolectric.buildActivity(BmcPreviewActivity.class, started(BmcPreviewActivity.class)).setup().get();
        assertEquals("Sheru", text(preview, R.id.dogNameTxt));
        assertEquals("15 Jun 2020", text(preview, R.id.dogDobTxt));
        click(preview, R.id.tvEdit);
        BmcEditRegistrationActivity edit = Robolectric.buildActivity(BmcEditRegistrationActivity.class, started(BmcEditRegistrationActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager tabs = edit.findViewById(R.id.viewpager);
        assertEquals("Meera Joshi", text(edit, R.id.oFirst));
        type(edit, R.id.oFirst, "Meera S. Joshi");
        tabs.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner breed = edit.findViewById(R.id.dogspinner);
        TestSupport.idleUntil(() -> "Labrador Retriever".equals(breed.getSelectedItem()));
        type(edit, R.id.Color, "Black and tan");
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(now), text(edit, R.id.arvDate));
        tabs.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        click(edit, R.id.tvEdit);
        started(BmcHistoryActivity.class);
        assertEquals("Application updated", ShadowToast.getTextOfLatestToast());

        JSONObject stored = new JSONObject(ApiClient.getLiveClient().create(RetrofitApi.class)
                .getBmcHistory(owner.getId(), "").execute().body().string()).getJSONArray("data").getJSONObject(0);
        assertEquals("Meera S. Joshi", stored.getString("owner_first_name"));
        assertEquals("Black and tan", stored.getString("color"));
        assertEquals("Sheru", stored.getString("dog_name"));
        assertEquals("2020-06-15", stored.getString("dog_dob"));
        assertEquals(today, stored.getString("arv_date"));
        assertEquals(today, stored.getString("leptospirosis_vaccination_date"));
    }

    /** A new registration of the dog sent through the form's three steps (born 15 Jun 2020, vaccinated today), paid from the wallet. */
    private void applyThroughTheForm(String dogName) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(municipalContent(home()), R.id.btnRegister);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSmsOrEmail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dob = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) dob.findViewById(R.id.radioGroup)).getChildAt(1)).setChecked(true);
        dob.findViewById(R.id.dob).performClick();
        pickDate(2020, 5, 15);
        dob.findViewById(R.id.btnOkay).performClick();
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, started(RegistrationActivity.class)).setup().get();
        ((Spinner) form.findViewById(R.id.spinnerCategory)).setSelection(1);
        type(form, R.id.txtwardname, "K West");
        type(form, R.id.HouseName, "7 Hill Road, Bandra");
        type(form, R.id.Pincode, "400050");
        type(form, R.id.etVoterNumber, "MH87654321");
        shadowOf(Looper.getMainLooper()).idle();
        click(form, R.id.tvNext);

        View dog = shown(form, AddSecondNextRegistrationFragment.class);
        Spinner breeds = dog.findViewById(R.id.dogspinner);
        TestSupport.idleUntil(() -> breeds.getAdapter() != null && breeds.getAdapter().getCount() > 1);
        breeds.setSelection(1);
        ((Spinner) dog.findViewById(R.id.genderspinner)).setSelection(1);
        ((Spinner) dog.findViewById(R.id.dogAgespinner)).setSelection(5);
        ((Spinner) dog.findViewById(R.id.dogCheckspinner)).setSelection(5);
        type(dog, R.id.dogname, dogName);
        type(dog, R.id.Color, "Brown");
        type(dog, R.id.Idmark, "Black ear");
        type(dog, R.id.etMSVCno, "MSVC-4411");
        type(dog, R.id.verterinaryname, "Dr. Rane");
        dog.findViewById(R.id.arvDate).performClick();
        pickToday();
        dog.findViewById(R.id.leptospirosisDate).performClick();
        pickToday();
        shadowOf(Looper.getMainLooper()).idle();
        dog.findViewById(R.id.tvNext).performClick();

        View docs = shown(form, AddThirdFourRegistrationFragment.class);
        for (int slot : new int[]{R.id.chooseDocRabies, R.id.chooseDocLaptospirosis, R.id.chooseDocAddress}) {
            pickDocument(form, docs.findViewById(slot));
        }
        docs.findViewById(R.id.btnsubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSmsOrEmail).performClick();
        TestSupport.idleUntil(() -> {
            TextView said = ShadowDialog.getLatestDialog().findViewById(R.id.title1);
            return said != null && said.getText().toString().startsWith("Your application has been submitted");
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSmsOrEmail).performClick();
        started(MainActivity.class);
    }

    /** Home card → licence entry → city → the city's fees. */
    private static MunicipalContentActivity municipalContent(MainActivity main) {
        main.findViewById(R.id.municiple).performClick();
        Activity licence = Robolectric.buildActivity(LicenseActivity.class, started(LicenseActivity.class)).setup().get();
        click(licence, R.id.btnApplyLicence);
        CityLicenseActivity cities = Robolectric.buildActivity(CityLicenseActivity.class, started(CityLicenseActivity.class)).setup().get();
        RecyclerView grid = cities.findViewById(R.id.city_recycler);
        TestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.city_txt).performClick();
        return Robolectric.buildActivity(MunicipalContentActivity.class, started(MunicipalContentActivity.class)).setup().get();
    }

    /** Picks a document in the gallery for that slot of the screen, as the user does. */
    private void pickDocument(Activity screen, View slot) throws Exception {
        slot.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document(slot.getId()))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small picture in the app's files, as the gallery would hand one over. */
    private File document(int slot) throws Exception {
        File f = new File(app.getFilesDir(), "doc" + slot + ".jpg");
        Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return f;
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickToday() {
        Calendar c = Calendar.getInstance();
        pickDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private static View shown(AppCompatActivity activity, Class<? extends Fragment> screen) {
        TestSupport.idleUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.registrationframe);
            return screen.isInstance(f) && f.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentById(R.id.registrationframe).getView();
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A payment result as Razorpay's Checkout hands one over. */
    private static final class Paid extends PaymentData {
        private final String id;
        private final String signature;

        Paid(String id, String signature) {
            this.id = id;
            this.signature = signature;
        }

        @Override
        public String getPaymentId() {
            return id;
        }

        @Override
        public String getSignature() {
            return signature;
        }
    }

    /** Razorpay's signature of a payment, with the key secret the backend stand-in's account shares. */
    private static String sign(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("petkonnect-stand-in-secret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** A user made as the app's sign-up makes one (verify_otp). */
    private static UserData register(String name, String email, String mobile, String referral) throws Exception {
        return ApiClient.getLiveClient().create(RetrofitApi.class).registerUser(name, email, mobile, "secret1", "",
                "0", "push-token-1", "0", referral, "2024-01-01 10:00:00").execute().body().getUserData();
    }

    /** The session exactly as LoginFragment stores it after login_user. */
    private void logIn(UserData user) {
        PetHealthSharePrefernce.setSharePrefernceData(app, "id", user.getId());
        PetHealthSharePrefernce.setSharePrefernceData(app, "userData", new Gson().toJson(user));
        PetHealthSharePrefernce.setSharePrefernceData(app, "isServiceProvider", "0");
    }

    /** MainActivity with its HomeFragment, once the reminder result has filled Constants. */
    private MainActivity home() {
        Constants.mWallet = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.parent_layout) instanceof HomeFragment
                && Constants.mWallet != null);
        return main;
    }

    private static JSONObject history(UserData user, String recent) throws Exception {
        return new JSONObject(ApiClient.getLiveClient().create(RetrofitApi.class).walletHistory(user.getId(), recent)
                .execute().body().string());
    }

    private static Intent peekForResult(Activity activity) {
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(activity).peekNextStartedActivityForResult();
        return r == null ? null : r.intent;
    }

    /** The screen of that class started last, once it has been started. */
    /** A signed-in owner whose wallet holds five referral bonuses (250), enough for a licence fee. */
    private UserData ownerWithFiveReferrals(String name, String email, String mobilePrefix) throws Exception {
        UserData owner = register(name, email, mobilePrefix + "1", "");
        for (int i = 2; i <= 6; i++) {
            register("Friend " + i, "friend" + mobilePrefix + i + "@mail-lic.test", mobilePrefix + i, owner.getReferral_code());
        }
        logIn(owner);
        return owner;
    }

    private static Intent started(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        TestSupport.idleUntil(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

/*
 * Walks the municipal dog licence and wallet journeys screen by screen under Robolectric, then
 * checks the backend records through api() calls. Wallet balances come from referrals: each
 * referred registration adds 50, so ownerWithFiveReferrals starts an owner at 250, and the licence
 * fee of 241.9 leaves 8.1. applyThroughTheForm and municipalContent carry a new registration from
 * the home card, through the city's fee page and dialogs, to the form's three steps. pickDate,
 * pickToday and pickDocument answer the date pickers and gallery requests those forms raise.
 * Payment results are handed straight to AddMoneyActivity, and sign produces the HMAC-SHA256
 * signature the backend checks.
 */
package hazel.com.petKonnect;

import static hazel.com.petKonnect.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.UserData;

/** J18–J20 (municipal dog licence) and J33 (wallet), through the screens. */
@RunWith(RobolectricTestRunner.class)
public class LicenceWalletJobsTest {

    /**
     * Application context, set again before each test; document writes its files under its files
     * directory.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        start();
        installApp(app);
    }

    @Test
    public void j33_walletHistoryAddMoneyStaysUnpaidSendMoney() throws Exception {
        // The second registration uses the payer's referral code, which credits the payer the 50
        // asserted once home loads.
        UserData payer = register("Tara Menon", "9420000001", "");
        register("Dev Kapoor", "9420000002", payer.getReferral_code());
        logIn(payer);
        MainActivity main = home();
        assertEquals("50", Constants.mWallet);

        // The wallet from the drawer: balance and the referral credit.
        drawer(main, R.id.action_wallet);
        WalletActivity wallet = opened(WalletActivity.class);
        RecyclerView recent = wallet.findViewById(R.id.walletRecycle);
        // At this point the history holds only the referral credit.
        idleUntil(() -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 1);
        // Only the end of the balance text is compared, so any leading label or symbol is allowed.
        assertTrue(text(wallet, R.id.tvTotalBalance).endsWith(" 50"));

        // Add INR 300: the order is made and Razorpay's Checkout opens on it. Its service is out of
        // reach, so it answers with a network error (handed over here as Checkout does: its own
        // result handling stops in its analytics, which do not initialise under Robolectric).
        click(wallet, R.id.linear_addMoney);
        AddMoneyActivity add = opened(AddMoneyActivity.class);
        // The option tapped here must lead to an order of 300 rupees, which shows up below as
        // 30000 in the checkout options.
        click(add, R.id.cvThree);
        click(add, R.id.tvSubmit);
        Intent[] checkout = new Intent[1];
        // The intent is peeked rather than popped, so each poll leaves it queued; the one-slot
        // array lets the lambda keep what it found.
        idleUntil(() -> (checkout[0] = peekForResult(add)) != null
                && "com.razorpay.CheckoutActivity".equals(checkout[0].getComponent().getClassName()));
        JSONObject options = new JSONObject(checkout[0].getStringExtra("OPTIONS"));
        // Razorpay amounts are in the smallest currency unit: 300 × 100 = 30000.
        assertEquals(30000, options.getInt("amount"));
        // The error result is delivered directly through the activity's listener callback,
        // bypassing Checkout's own screen.
        add.onPaymentError(Checkout.NETWORK_ERROR, "{\"error\":{\"description\":\"Unable to reach Razorpay\"}}", new PaymentData());
        // Runs the main-looper work posted by the error callback before the logs and the wallet
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", ShadowLog.getLogsForTag("onPaymentError").get(0).msg);
        // A failed payment leaves the stored balance at 50.
        assertEquals("50", history(payer, "0").getString("current_amount"));

        // Only this test hands back a paid result, signed as Razorpay signs it: then add_wallet credits.
        String orderId = options.getString("order_id");
        add.onPaymentSuccess("pay_1", new Paid("pay_1", sign(orderId + "|pay_1")));
        // Success finishes the screen once the credit is stored: 50 + 300 = 350.
        idleUntil(add::isFinishing);
        assertEquals("350", Constants.mWallet);

        // Send INR 120 to the friend's number.
        wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        click(wallet, R.id.linear_sendMoney);
        SendMoneyActivity send = opened(SendMoneyActivity.class);
        type(send, R.id.etMobileNumber, "9420000002");
        type(send, R.id.etAmount, "120");
        click(send, R.id.tvSubmit);
        // The transfer completes asynchronously, so the test polls until 350 − 120 = 230.
        idleUntil(() -> "230".equals(Constants.mWallet));

        // All transactions: the referral, the top-up and the transfer.
        click(wallet, R.id.tvSeeAll);
        AllTransectionActivity all = opened(AllTransectionActivity.class);
        RecyclerView list = all.findViewById(R.id.walletRecycle);
        // Three entries are listed, the referral, the top-up and the transfer; the failed attempt
        // adds none.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("230", history(payer, "0").getString("current_amount"));
    }

    @Test
    public void j18_newDogLicenceFromHomeCardPaidFromWallet() throws Exception {
        // The owner starts at 250 through five referrals; the nine-digit prefix plus a digit from
        // 1 to 6 gives six distinct mobile numbers.
        UserData owner = ownerWithFiveReferrals("Asha Kulkarni", "942000001");
        applyThroughTheForm("Bruno", "2");

        // Index 0 of getBmcHistory's data array is the single application this test made.
        JSONObject stored = new JSONObject(api().getBmcHistory(owner.getId(), "").execute().body().string()).getJSONArray("data").getJSONObject(0);
        assertEquals("Bruno", stored.getString("dog_name"));
        assertEquals("K West", stored.getString("ward_name"));
        // The address document is stored under the registration upload path on the server.
        assertTrue(stored.getString("address_proof").contains("/uploads/pet_registration_document/"));
        // The fee is taken from the wallet: 250 − 241.9 = 8.1.
        assertEquals("8.1", history(owner, "1").getString("current_amount"));
    }

    @Test
    public void j19_renewDogLicencePaidFromWallet() throws Exception {
        UserData owner = ownerWithFiveReferrals("Ravi Iyer", "942000002");
        // Storage permissions are granted before the form asks for documents.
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
        // The expiry is set one year before today, with the month passed zero-based, as Calendar
        // gives it.
        pickDate(c.get(Calendar.YEAR) - 1, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        expiry.findViewById(R.id.btnOkay).performClick();
        PetRenewalActivity form = opened(PetRenewalActivity.class);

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
        PetRenewalUpoadDocActivity docs = opened(PetRenewalUpoadDocActivity.class);
        // Renewal fills a fourth slot, the old licence, beyond the three slots of the new form.
        for (int slot : new int[]{R.id.chooseDocRabies, R.id.chooseDocLaptospirosis, R.id.chooseDocAddress, R.id.chooseOldLicense}) {
            pickDocument(docs, docs.findViewById(slot));
        }
        click(docs, R.id.btnsubmit);
        // Submission ends in a second dialog whose title starts this way; its button returns to
        // the main screen.
        idleUntil(() -> {
            TextView said = ShadowDialog.getLatestDialog().findViewById(R.id.title1);
            return said != null && said.getText().toString().startsWith("Your application has been submitted");
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSmsOrEmail).performClick();
        started(MainActivity.class);

        JSONObject stored = new JSONObject(api().getBmcHistory(owner.getId(), "").execute().body().string()).getJSONArray("data").getJSONObject(0);
        assertEquals("BMC-2023-0457", stored.getString("licence_no"));
        // A renewal is stored with is_new_register 0, and its licence image comes from the fourth
        // slot.
        assertEquals(0, stored.getInt("is_new_register"));
        assertTrue(stored.getString("license_image").contains("/uploads/pet_registration_document/"));
        assertEquals("8.1", history(owner, "1").getString("current_amount"));
    }

    @Test
    public void j20_trackPreviewAndEditApplication() throws Exception {
        UserData owner = ownerWithFiveReferrals("Meera Joshi", "942000003");
        applyThroughTheForm("Sheru", "0.9");
        Date now = new Date();
        // Today in yyyy-MM-dd, the format the backend stores the vaccination dates in.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);

        // The licence screen's history button lists the application as received.
        MunicipalContentActivity content = municipalContent(home());
        click(content, R.id.btnHistory);
        BmcHistoryActivity applications = opened(BmcHistoryActivity.class);
        RecyclerView list = applications.findViewById(R.id.bmcHistoryRecycler);
        // Counts laid-out child views rather than adapter items, so the row must be bound before
        // its text is read.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals("Received", text(list.getChildAt(0), R.id.pendingStatusTv));
        // The listed amount is the same 241.9 fee, including GST, that the fee page shows.
        assertEquals("Rs. 241.9", text(list.getChildAt(0), R.id.amountTxt));

        // Its preview, then Edit: the owner's name and the dog's colour are changed in their tabs.
        list.getChildAt(0).performClick();
        BmcPreviewActivity preview = opened(BmcPreviewActivity.class);
        assertEquals("Sheru", text(preview, R.id.dogNameTxt));
        assertEquals("15 Jun 2020", text(preview, R.id.dogDobTxt));
        // The applicant's category and the owner's name rows show the stored record.
        assertTrue(preview.findViewById(R.id.categoryView).isShown());
        assertEquals("Individual", text(preview, R.id.categoryTxt));
        assertTrue(preview.findViewById(R.id.owenerNameView).isShown());
        assertEquals("Meera Joshi", text(preview, R.id.owenerNameTxt));
        click(preview, R.id.tvEdit);
        BmcEditRegistrationActivity edit = opened(BmcEditRegistrationActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager tabs = edit.findViewById(R.id.viewpager);
        // The edit screen opens pre-filled from the stored record once queued main-looper work has
        // run.
        assertEquals("Meera Joshi", text(edit, R.id.oFirst));
        // A pincode of four digits is refused, and nothing is sent.
        type(edit, R.id.Pincode, "4000");
        click(edit, R.id.tvEdit);
        assertEquals("Pincode must be 6 digit.", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        type(edit, R.id.Pincode, "400050");
        type(edit, R.id.oFirst, "Meera S. Joshi");
        tabs.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner breed = edit.findViewById(R.id.dogspinner);
        // Once the breed list loads, the breed spinner selects the stored breed.
        idleUntil(() -> "Labrador Retriever".equals(breed.getSelectedItem()));
        type(edit, R.id.Color, "Black and tan");
        // The ARV date is shown as dd MMM yyyy in English and stored as yyyy-MM-dd, both for
        // today.
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(now), text(edit, R.id.arvDate));
        // The save is sent from the third tab with tvEdit, after idling lets the pager settle.
        tabs.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        click(edit, R.id.tvEdit);
        started(BmcHistoryActivity.class);
        assertEquals("Application updated", ShadowToast.getTextOfLatestToast());

        JSONObject stored = new JSONObject(api().getBmcHistory(owner.getId(), "").execute().body().string()).getJSONArray("data").getJSONObject(0);
        assertEquals("Meera S. Joshi", stored.getString("owner_first_name"));
        assertEquals("Black and tan", stored.getString("color"));
        // Fields left unedited (age, name and birth date) keep what the form first sent.
        assertEquals("0.9", stored.getString("age"));
        assertEquals("Sheru", stored.getString("dog_name"));
        assertEquals("2020-06-15", stored.getString("dog_dob"));
        assertEquals(today, stored.getString("arv_date"));
        assertEquals(today, stored.getString("leptospirosis_vaccination_date"));
    }

    /** A new registration of the dog of that age sent through the form's three steps (born 15 Jun 2020, vaccinated today), paid from the wallet. */
    private void applyThroughTheForm(String dogName, String dogAge) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = home();
        // Five referral credits of 50 make 250, the balance this helper expects when home loads.
        assertEquals("250", Constants.mWallet);

        MunicipalContentActivity content = municipalContent(main);
        // The fee page states the 241.9 charge that the wallet pays at step 3.
        assertEquals("First time registration: INR 241.9 including 18% GST", text(content, R.id.firsttime_charges));

        // Documents notice, then type "New registration" and the dog's birth date.
        click(content, R.id.btnRegister);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSmsOrEmail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dob = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) dob.findViewById(R.id.radioGroup)).getChildAt(1)).setChecked(true);
        dob.findViewById(R.id.dob).performClick();
        // The month is zero-based, so 5 selects the sixth month.
        pickDate(2020, 5, 15);
        dob.findViewById(R.id.btnOkay).performClick();
        RegistrationActivity form = opened(RegistrationActivity.class);

        // Step 1: applicant and owner.
        ((Spinner) form.findViewById(R.id.spinnerCategory)).setSelection(1);
        type(form, R.id.txtwardname, "K West");
        type(form, R.id.HouseName, "7 Hill Road, Bandra");
        type(form, R.id.Pincode, "400050");
        type(form, R.id.etVoterNumber, "MH87654321");
        shadowOf(Looper.getMainLooper()).idle();
        click(form, R.id.tvNext);

        // Step 2: the dog, with the municipal breed list (get_breed).
        View dog = shown(form, R.id.registrationframe, AddSecondNextRegistrationFragment.class).getView();
        Spinner breeds = dog.findViewById(R.id.dogspinner);
        // Breeds arrive from get_breed asynchronously; the test waits for more than one entry
        // because index 1 is chosen.
        idleUntil(() -> breeds.getAdapter() != null && breeds.getAdapter().getCount() > 1);
        breeds.setSelection(1);
        ((Spinner) dog.findViewById(R.id.genderspinner)).setSelection(1);
        Spinner ages = dog.findViewById(R.id.dogAgespinner);
        // Selects the age entry equal to dogAge. With no match the spinner keeps its current item,
        // and with several matches the last one wins.
        for (int i = 0; i < ages.getCount(); i++) {
            if (dogAge.equals(ages.getItemAtPosition(i))) {
                ages.setSelection(i);
            }
        }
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

        // Step 3: documents from the gallery, then the charge is confirmed and paid from the wallet.
        View docs = shown(form, R.id.registrationframe, AddThirdFourRegistrationFragment.class).getView();
        for (int slot : new int[]{R.id.chooseDocRabies, R.id.chooseDocLaptospirosis, R.id.chooseDocAddress}) {
            pickDocument(form, docs.findViewById(slot));
        }
        docs.findViewById(R.id.btnsubmit).performClick();
        // Submitting first shows a confirmation that names the 241.9 charge; accepting it sends
        // the application and pays from the wallet.
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.title1).startsWith("You will be charged 241.9 "));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSmsOrEmail).performClick();
        idleUntil(() -> {
            TextView said = ShadowDialog.getLatestDialog().findViewById(R.id.title1);
            return said != null && said.getText().toString().startsWith("Your application has been submitted");
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSmsOrEmail).performClick();
        started(MainActivity.class);
    }

    /** Home card → licence entry → city → the city's fees. */
    private static MunicipalContentActivity municipalContent(MainActivity main) {
        // The card is clicked on the home view, and each following screen must be the next one
        // opened.
        main.findViewById(R.id.municiple).performClick();
        Activity licence = opened(LicenseActivity.class);
        click(licence, R.id.btnApplyLicence);
        CityLicenseActivity cities = opened(CityLicenseActivity.class);
        RecyclerView grid = cities.findViewById(R.id.city_recycler);
        // Waits for exactly one city to be laid out, then taps its label.
        idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.city_txt).performClick();
        return opened(MunicipalContentActivity.class);
    }

    /** Picks a document in the gallery for that slot of the screen, as the user does. */
    private void pickDocument(Activity screen, View slot) throws Exception {
        slot.performClick();
        // Item 1 of the source chooser leads to the gallery request asserted below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Pops the for-result request the choice started, which must be ACTION_GET_CONTENT.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Answers that request with RESULT_OK and a file URI for this slot, as a gallery would;
        // idling lets the screen handle the result.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document(slot.getId()))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small picture in the app's files, as the gallery would hand one over. */
    private File document(int slot) throws Exception {
        // One file per slot id, rewritten on each call, so every slot uploads under its own name.
        File f = new File(app.getFilesDir(), "doc" + slot + ".jpg");
        // Only four bytes are written, the same for every slot.
        Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return f;
    }

    private static void pickDate(int year, int month, int day) {
        // The latest dialog is cast, so the field's click must have just opened a
        // DatePickerDialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // Pressing the positive button delivers the date to the form's listener, and idling runs
        // whatever it posts.
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickToday() {
        Calendar c = Calendar.getInstance();
        pickDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /** A payment result as Razorpay's Checkout hands one over. */
    private static final class Paid extends PaymentData {
        /**
         * Payment id handed to AddMoneyActivity in place of PaymentData's own value.
         */
        private final String id;
        /**
         * Hex HMAC from sign over the order id and the payment id.
         */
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
        // HMAC-SHA256 over the given text with the shared key, the way Razorpay payment signatures
        // are formed from order id, a pipe and payment id.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("petkonnect-stand-in-secret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            // Each byte becomes two lowercase hex digits, so the 32-byte MAC turns into 64
            // characters; %02x keeps leading zeros, so 0x0a becomes "0a".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static JSONObject history(UserData user, String recent) throws Exception {
        // Parses the walletHistory body as JSON; recent is passed through as given, "0" or "1" in
        // these tests.
        return new JSONObject(api().walletHistory(user.getId(), recent)
                .execute().body().string());
    }

    private static Intent peekForResult(Activity activity) {
        // Peeks without consuming, so repeated polling still finds the request queued; returns
        // null while none is queued.
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(activity).peekNextStartedActivityForResult();
        return r == null ? null : r.intent;
    }

    /** A signed-in owner whose wallet holds five referral bonuses (250), enough for a licence fee. */
    private UserData ownerWithFiveReferrals(String name, String mobilePrefix) throws Exception {
        UserData owner = register(name, mobilePrefix + "1", "");
        // Friends get the prefix plus 2 to 6 and the owner's referral code, so five credits of 50
        // give 250.
        for (int i = 2; i <= 6; i++) {
            register("Friend " + i, mobilePrefix + i, owner.getReferral_code());
        }
        // The owner logs in only after the referrals, so the balance loaded on home is already
        // 250.
        logIn(owner);
        return owner;
    }
}

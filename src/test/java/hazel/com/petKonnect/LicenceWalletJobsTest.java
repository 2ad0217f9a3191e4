package hazel.com.petKonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.wallet.AddMoneyActivity;
import hazel.com.petKonnect.Activities.wallet.AllTransectionActivity;
import hazel.com.petKonnect.Activities.wallet.SendMoneyActivity;
import hazel.com.petKonnect.Activities.wallet.WalletActivity;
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
        // As in StartChainTest: the push token a device would have, and a signed package.
        Class<?> storeClass = Class.forName("com.google.firebase.iid.zzaz");
        Constructor<?> newStore = storeClass.getConstructor(Context.class);
        newStore.setAccessible(true);
        Object store = newStore.newInstance(app);
        Field current = FirebaseInstanceId.class.getDeclaredField("zzb");
        current.setAccessible(true);
        current.set(null, store);
        Method save = storeClass.getMethod("zza", String.class, String.class, String.class, String.class, String.class);
        save.setAccessible(true);
        save.invoke(store, "", FirebaseApp.getInstance().getOptions().getGcmSenderId(), "*", "push-token-1",
                String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082")};
        // Razorpay's Checkout reads the merchant's key from the manifest's com.razorpay.ApiKey.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString("com.razorpay.ApiKey", "rzp_test_petkonnect");
    }

    @Test
    public void j33_walletHistoryAddMoneyStaysUnpaidSendMoney() throws Exception {
        UserData payer = register("Tara Menon", "tara@mail.test", "9200000001", "");
        register("Dev Kapoor", "dev@mail.test", "9200000002", payer.getReferral_code());
        logIn(payer);
        home();
        assertEquals("50", Constants.mWallet);

        // The wallet (MainActivity's drawer starts it with no extras): balance and the referral credit.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        RecyclerView recent = wallet.findViewById(R.id.walletRecycle);
        TestSupport.idleUntil(() -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 1);
        assertTrue(text(wallet, R.id.tvTotalBalance).endsWith(" 50"));

        // Add INR 300: the order is made and Razorpay's Checkout opens on it. Its service is out of
        // reach, so it answers with a network error (handed over here as Checkout does: its own
        // result handling stops in its analytics, which do not initialise under Robolectric).
        click(wallet, R.id.linear_addMoney);
        AddMoneyActivity add = Robolectric.buildActivity(AddMoneyActivity.class, started(wallet)).setup().get();
        click(add, R.id.cvThree);
        click(add, R.id.tvSubmit);
        Intent[] checkout = new Intent[1];
        TestSupport.idleUntil(() -> (checkout[0] = peekForResult(add)) != null);
        assertEquals("com.razorpay.CheckoutActivity", checkout[0].getComponent().getClassName());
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
        SendMoneyActivity send = Robolectric.buildActivity(SendMoneyActivity.class, started(wallet)).setup().get();
        type(send, R.id.etMobileNumber, "9200000002");
        type(send, R.id.etAmount, "120");
        click(send, R.id.tvSubmit);
        TestSupport.idleUntil(() -> "230".equals(Constants.mWallet));

        // All transactions: the referral, the top-up and the transfer.
        click(wallet, R.id.tvSeeAll);
        AllTransectionActivity all = Robolectric.buildActivity(AllTransectionActivity.class, started(wallet)).setup().get();
        RecyclerView list = all.findViewById(R.id.walletRecycle);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("230", history(payer, "0").getString("current_amount"));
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

    private static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return next;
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

/*
 * Runs the entry flows under Robolectric: the launcher's routing, password and Google log-in,
 * sign-up with an OTP for both account kinds, and password reset. Users are created through the
 * register helper, and then the screens are driven through their fragments. Results are checked in
 * the started intents, toasts and the PetHealthSharePrefernce values the flows store, such as "id"
 * and "isServiceProvider". splash drains the recorded starts before launching HomeActivity, so
 * each routing check sees only what that launch starts.
 */
package hazel.com.petKonnect;

import static hazel.com.petKonnect.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import hazel.com.petKonnect.Activities.HomeActivity;
import hazel.com.petKonnect.Activities.LoginActivity;
import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.ServiceProviderActivity;
import hazel.com.petKonnect.Fragments.AddProfileDataFragment;
import hazel.com.petKonnect.Fragments.ChangePasswordFragment;
import hazel.com.petKonnect.Fragments.ForgotPasswordFragment;
import hazel.com.petKonnect.Fragments.LoginFragment;
import hazel.com.petKonnect.Fragments.RegisterFragment;
import hazel.com.petKonnect.Fragments.VerifyOTPFragment;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;

/** J1–J5: the start, log-in, social sign-in, sign-up and forgotten password, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * Application context, set in setUp and used to read stored preferences.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        start();
        installApp(app);
    }

    @Test
    public void j1_splashRoutesANewUserToLoginAndALoggedInOneToMain() throws Exception {
        register("Meera Iyer", "meera@mail.test", "9100000001", "secret1", "", "");
        Intent next = splash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // After one log-in the same launcher routes to MainActivity, which shows the log-in state
        // outlives the LoginActivity instance.
        logIn(Robolectric.buildActivity(LoginActivity.class, next).setup().get(), "9100000001", "secret1");
        landOnMain(started(MainActivity.class));

        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void j1_splashLeftBeforeItsDelayRoutesNowhere() throws Exception {
        // Drains every recorded start first, so the assertNull at the end sees only what this
        // splash launches.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only what the splash starts counts
        }
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idleUntil(() -> !PetHealthSharePrefernce.getSharePrefernceData(app, "spinnerData").isEmpty());
        // Back is pressed and the activity torn down only after the splash has its data, so the
        // routing is still pending when the screen goes away.
        home.get().onBackPressed();
        home.pause().stop().destroy();
        // Three seconds of looper time run anything the splash scheduled. Nothing may start after
        // the screen is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void j2_loginLandsOnMainOrShowsTheServersMessage() throws Exception {
        // A care provider with a business logs in on this phone and logs out.
        String provider = register("Rhea Kapoor", "rhea@mail.test", "9100000012", "secret3", "", "").getId();
        // No post helper is declared in this class, so this call goes to the statically imported
        // one, with field name and value pairs, and gives the provider a business before logging
        // in.
        post("postService", "user_id", provider, "business_name", "Khar Grooming Studio", "service_type", "Grooming",
                "locations", "Bandra", "contact", "9100000012", "city_id", "1");
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "9100000012", "secret3");
        MainActivity first = landOnMain(started(MainActivity.class));
        // The provider's log-in is complete once the "ServiceProviderId" preferences hold
        // ServiceId; logging out before then could race it.
        idleUntil(() -> first.getSharedPreferences("ServiceProviderId", Context.MODE_PRIVATE).contains("ServiceId"));
        drawer(first, R.id.action_logout);
        idleUntil(first::isFinishing);

        String id = register("Arjun Das", "arjun@mail.test", "9100000002", "secret2", "", "").getId();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // The returned form is reused below, so the retry types into the same fields.
        View form = logIn(login, "9100000002", "wrong-pass");
        idleUntil(() -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected log-in must leave the stored user id empty.
        assertTrue(PetHealthSharePrefernce.getSharePrefernceData(app, "id").isEmpty());

        type(form, R.id.password, "secret2");
        click(form, R.id.login_button);
        MainActivity main = landOnMain(started(MainActivity.class));
        assertEquals(id, main.getUserData().getId());
        assertEquals("Arjun Das", main.getUserData().getName());
        openDrawer(main);
        // After the provider's session on the same phone, an ordinary user must not see the
        // business profile menu item.
        assertFalse(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.action_business_profile).isVisible());
    }

    @Test
    public void j3_googleSignInReachesSocialLoginAndRoutes() throws Exception {
        // This user is registered with a Google id and no password, so the only way in is the
        // Google sign-in.
        String id = register("Kavya Rao", "kavya@gmail.test", "9100000003", "", "g-3001", "").getId();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        googleSignIn(login, "g-3001", "Kavya Rao", "kavya@gmail.test");
        landOnMain(started(MainActivity.class));
        assertEquals(id, PetHealthSharePrefernce.getSharePrefernceData(app, "id"));

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An id the server does not know leads to the parent sign-up form, filled in from the
        // Google account.
        googleSignIn(login, "g-3002", "Rohan Shah", "rohan@gmail.test");
        RegisterFragment form = shown(login, R.id.parent, RegisterFragment.class);
        assertEquals("Rohan Shah", text(form.getView(), R.id.name));
        assertEquals("rohan@gmail.test", text(form.getView(), R.id.email));
        assertEquals("Join as PET - PARENT", text(form.getView(), R.id.toobarName));
    }

    @Test
    public void j4_signUpWithOtpAsPetParentAndAsCareProvider() throws Exception {
        signUp(R.id.join_parent, "Nisha Pillai", "nisha@mail.test", "9100000004");
        landOnMain(started(MainActivity.class));
        assertEquals("0", PetHealthSharePrefernce.getSharePrefernceData(app, "isServiceProvider"));

        signUp(R.id.join_provider, "Vikram Sen", "vikram@mail.test", "9100000005");
        Intent provider = started(ServiceProviderActivity.class);
        // A care-provider sign-up goes to ServiceProviderActivity with fromOTPflag "1" instead of
        // to MainActivity.
        assertEquals("1", provider.getStringExtra("fromOTPflag"));
        assertEquals("1", PetHealthSharePrefernce.getSharePrefernceData(app, "isServiceProvider"));
        ServiceProviderActivity side = Robolectric.buildActivity(ServiceProviderActivity.class, provider).setup().get();
        AddProfileDataFragment form = shown(side, R.id.parent_layout, AddProfileDataFragment.class);
        // The provider profile form opens with flag "3".
        assertEquals("3", form.getArguments().getString("flag"));
    }

    @Test
    public void j5_forgottenPasswordOtpNewPasswordThenLogin() throws Exception {
        register("Leela Nair", "leela@mail.test", "9100000006", "oldpass1", "", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.parent), R.id.login);
        // The landing screen's log-in button shows LoginFragment in R.id.parent, and its
        // forgot-password link replaces it in the same container.
        click(screen(login, R.id.parent, LoginFragment.class), R.id.forgot_password);

        View forgot = screen(login, R.id.parent, ForgotPasswordFragment.class);
        type(forgot, R.id.etMobileNumber, "9100000006");
        click(forgot, R.id.btnSubmit);
        // The OTP screen appears in parent_layout, not parent, and so does the change-password
        // screen after it.
        enterOtp(screen(login, R.id.parent_layout, VerifyOTPFragment.class));

        View change = screen(login, R.id.parent_layout, ChangePasswordFragment.class);
        type(change, R.id.pass_new, "newpass1");
        type(change, R.id.pass_confirm, "newpass1");
        click(change, R.id.btnSubmit);
        idleUntil(() -> "Password Changed Successfully.".equals(ShadowToast.getTextOfLatestToast()));

        // After the success toast, LoginFragment is back in parent, and the new password must work
        // there.
        View form = screen(login, R.id.parent, LoginFragment.class);
        type(form, R.id.phone, "9100000006");
        type(form, R.id.password, "newpass1");
        click(form, R.id.login_button);
        landOnMain(started(MainActivity.class));
    }

    /** Starts the launcher and returns where its splash sends the user. */
    private static Intent splash() {
        // Clears earlier starts so the intent returned is the splash's own.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only what the splash starts counts
        }
        Robolectric.buildActivity(HomeActivity.class).setup();
        idleUntil(() -> {
            // Each check runs 100 ms of main-looper time, so the splash's delayed start can fire
            // between checks. peek leaves the intent in place for the getNext below, which takes
            // it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps Google on the landing screen and hands back the account as the SDK's sign-in screen does. */
    private void googleSignIn(LoginActivity login, String id, String name, String email) throws Exception {
        click(login.findViewById(R.id.parent), R.id.gmail);
        // The Google button starts the SDK's SignInHubActivity for a result; the test checks that
        // and answers it itself.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject().put("id", id).put("displayName", name)
                .put("email", email).put("expirationTime", "4102444800").put("obfuscatedIdentifier", id)
                .put("grantedScopes", new org.json.JSONArray().put("profile").put("email")).toString());
        // The account is returned under the "googleSignInAccount" extra as an OK result for the
        // recorded sign-in intent.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
    }

    private static View screen(AppCompatActivity activity, int container, Class<? extends Fragment> screen) {
        // Returns the view of the fragment that shown finds in the container, so callers can type
        // into it and click it directly.
        return shown(activity, container, screen).getView();
    }
}

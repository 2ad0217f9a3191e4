package hazel.com.petKonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hazel.com.petKonnect.Activities.PetHealthActivity;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** A screen on the app's base activity that keeps what ApiClient hands it. */
    public static class ResultActivity extends PetHealthActivity {
        Result success;
        Result failure;
        int code = -1;

        @Override
        public void successResult(Result result, int code) {
            success = result;
            this.code = code;
        }

        @Override
        public void failedResult(Result result, int code) {
            failure = result;
            this.code = code;
        }
    }

    @Before
    public void setUp() {
        TestSupport.start();
    }

    @Test
    public void callApiHandsSuccessAndFailureToTheScreen() {
        final ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
        RetrofitApi api = ApiClient.getLiveClient().create(RetrofitApi.class);

        ApiClient.callApi(activity, api.registerUser("Asha Rao", "asha.rao@mail.test", "9000000107", "secret1",
                "", "0", "token-1", "0", "", "2024-01-01 10:00:00"), null, 7);
        TestSupport.idleUntil(() -> activity.success != null);
        assertEquals(7, activity.code);
        assertEquals("Asha Rao", activity.success.getUserData().getName());
        assertEquals("asha.rao@mail.test", activity.success.getUserData().getEmail());
        assertEquals("9000000107", activity.success.getUserData().getMobile());

        ApiClient.callApi(activity, api.login("9000000107", "wrong-password", "token-1", "0",
                "2024-01-01 10:05:00", "9000000107"), null, 8);
        TestSupport.idleUntil(() -> activity.failure != null);
        assertEquals(8, activity.code);
        assertFalse(activity.failure.getSuccess());
        assertEquals("Invalid mobile number or password", activity.failure.getMessage());
    }
}

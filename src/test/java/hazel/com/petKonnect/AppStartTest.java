package hazel.com.petKonnect;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hazel.com.petKonnect.chat.Prefs;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStarts() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.get());
        assertTrue(FacebookSdk.isInitialized());
        Prefs.get().uuid("user-1");
        assertTrue("user-1".equals(Prefs.get().uuid()));
    }
}

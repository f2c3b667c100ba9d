/*
 * Checks the cold start of a signed-out user: the splash screen loads its image, waits, then hands
 * over to the stores screen, which in turn sends the user to login. Each handover is read from the
 * intents the app started. Each next screen is opened by hand from its intent, since Robolectric
 * starts nothing on its own.
 */
package com.pelnerex.ra;

import static com.pelnerex.ra.AppTestSupport.nextStarted;
import static com.pelnerex.ra.AppTestSupport.open;
import static com.pelnerex.ra.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.pelnerex.ra.ui.MainActivity;
import com.pelnerex.ra.ui.account.LoginActivity;
import com.pelnerex.ra.ui.store.StoresActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashThenLoginForSignedOutUser() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RAApp);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView splash = main.adView;
        // The splash image arrives asynchronously; nothing may have been started before it shows.
        waitUntil(() -> splash.getDrawable() != null);
        assertEquals(null, nextStarted());

        // Advancing the main looper's clock by 2.5 seconds releases the delayed handover, and the
        // splash finishes itself as it leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(main.isFinishing());
        Intent stores = nextStarted();
        assertEquals(StoresActivity.class.getName(), stores.getComponent().getClassName());
        // Without a session the stores screen closes at once and asks for login instead of listing
        // anything.
        StoresActivity gate = open(StoresActivity.class, stores);
        assertTrue(gate.isFinishing());
        Intent login = nextStarted();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

}

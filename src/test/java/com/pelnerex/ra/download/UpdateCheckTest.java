/*
 * Drives the update check from the login and profile screens against the backend replacement, and
 * each test sets that server's latest and minimum version codes. An optional update offers a
 * download shown in a notification. A forced update shows a non-cancelable dialog whose download
 * runs under a progress dialog, and declining it finishes the screen. Each download ends in an
 * installer intent for a file in the app's upgrade directory, which assertInstalls compares byte
 * for byte with what the server serves.
 */
package com.pelnerex.ra.download;

import static com.pelnerex.ra.AppTestSupport.nextStarted;
import static com.pelnerex.ra.AppTestSupport.signIn;
import static com.pelnerex.ra.AppTestSupport.startServer;
import static com.pelnerex.ra.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import backend.BackendServer;

import com.pelnerex.ra.R;
import com.pelnerex.ra.RAApp;
import com.pelnerex.ra.ui.account.LoginActivity;
import com.pelnerex.ra.ui.misc.ThemedDialog;
import com.pelnerex.ra.ui.profile.ProfileActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/** The app sends version code 10001; the server answers by its latest and minimum codes. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private BackendServer server;
    private RAApp app;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        app = (RAApp) RuntimeEnvironment.getApplication();
        // FileProvider keeps its roots in a static cache, which outlives the files directory of an earlier test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        // Removes the io scheduler hooks that some tests install, so later tests run requests on
        // real io threads again.
        RxJavaHooks.reset();
        server.stop();
    }

    private static Dialog waitForDialog() throws InterruptedException {
        // Only a ThemedDialog ends the wait; a progress dialog or any other dialog keeps it going.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ThemedDialog);
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks without running the main looper, so that the download's progress can be seen before it ends. */
    private static void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Waits for the installer intent and checks that it opens the downloaded file, which holds update_url's bytes. */
    private void assertInstalls(String fileName) throws Exception {
        // peek leaves the intent queued, so nextStarted() below can take it after the wait.
        Supplier<Intent> install = () -> shadowOf(app).peekNextStartedActivity();
        // The next started activity has to be an ACTION_VIEW intent; until one is queued, the wait
        // continues.
        waitUntil(() -> install.get() != null && Intent.ACTION_VIEW.equals(install.get().getAction()));
        Intent intent = nextStarted();
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The file is exposed through the FileProvider's upgrade path under fileName.
        assertEquals("content://com.pelnerex.ra.fileprovider/upgrade/" + fileName, intent.getData().toString());
        File file = new File(app.getUpgradeDir(), fileName);
        // Fetches the served APK again, so its bytes can be compared with the downloaded copy.
        String updateUrl = server.url() + "/app/download/ra-1.0.1.apk";
        try (InputStream in = new URL(updateUrl).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        assertTrue(app.hasUpgrade());
    }

    @Test
    public void loginLatestShowsNothingAndChecksOncePerRun() {
        // The request runs at once here, so that nothing showing can be told from not yet showing.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // First run with the backend's default versions: a request is made, but nothing is shown.
        Robolectric.buildActivity(LoginActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(server.lastHeaders());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());

        // A forced update is now available, yet a second login screen shows nothing, because the
        // check already ran once in this process.
        server.setVersions(10003, 10002);
        Robolectric.buildActivity(LoginActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginOptionalDownloadsInNotification() throws Exception {
        // Latest 10002 is above the app's 10001 and the minimum 10001 is not, so the update is
        // optional.
        server.setVersions(10002, 10001);
        Robolectric.buildActivity(LoginActivity.class).setup();
        Dialog dialog = waitForDialog();
        click(dialog, R.id.positive_button);
        // Accepting closes the dialog, and the download goes on in a notification.
        assertFalse(dialog.isShowing());
        assertNotNull(shadowOf(notifications()).getNotification(20121219));
        assertInstalls("1.0.1");
        // The notification is removed once the download has finished.
        assertNull(shadowOf(notifications()).getNotification(20121219));
    }

    @Test
    public void loginOptionalWithUpdateDownloadedOnlyToasts() throws Exception {
        // A file with the optional download's name already exists, so the app only reports that it
        // is there.
        app.getUpgradeDir().mkdirs();
        Files.write(new File(app.getUpgradeDir(), "1.0.1").toPath(), new byte[]{1});
        server.setVersions(10002, 10001);
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.msg_upgrade_existed), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginForceDownloadsInDialog() throws Exception {
        // Minimum 10002 exceeds the app's 10001, so the update is forced.
        server.setVersions(10003, 10002);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = waitForDialog();
        // A forced prompt cannot be cancelled with back or an outside tap.
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog, R.id.positive_button);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The forced download is stored under a different name from the optional one, with the
        // version code and an .apk suffix.
        assertInstalls("1.0.1_10003.apk");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The screen stays open while the installer starts.
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginRecreatedWhileCheckingShowsTheDialogOnTheNewScreen() throws Exception {
        // The answer waits until the test lets it come, after the screen is recreated as on rotation.
        TestScheduler io = new TestScheduler();
        // Requests now wait on the test scheduler until triggerActions() runs them.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        server.setVersions(10003, 10002);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The screen is recreated before the answer arrives, as happens on rotation.
        login.recreate();
        io.triggerActions();
        Dialog dialog = waitForDialog();
        // The dialog is attached to the new activity instance, not the destroyed one.
        assertSame(login.get(), ((ContextWrapper) dialog.getContext()).getBaseContext());
    }

    @Test
    public void loginForceDeclinedExitsApp() throws Exception {
        server.setVersions(10003, 10002);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Declining a forced update finishes the login screen.
        click(waitForDialog(), R.id.negative_button);
        assertTrue(login.isFinishing());
    }

    @Test
    public void downloadFailureToastsAndKeepsNoFile() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Starts a download directly for a path the server does not have, bypassing the version
        // check.
        new DialogUpdater(login, server.url() + "/app/download/missing.apk", "x.apk").getDownloader().start();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.update_download_failed), ShadowToast.getTextOfLatestToast());
        // A failed download leaves neither a partial file nor a pending upgrade.
        assertFalse(new File(app.getUpgradeDir(), "x.apk").exists());
        assertFalse(app.hasUpgrade());
    }

    private ActivityController<ProfileActivity> profile() throws Exception {
        // The profile screen needs a session, so the user signs in first; the check then starts
        // from its check_version button.
        signIn("13800138001", "test1234");
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        controller.get().findViewById(R.id.check_version).performClick();
        return controller;
    }

    @Test
    public void profileOptionalDownloadsInNotification() throws Exception {
        server.setVersions(10002, 10001);
        profile();
        Dialog dialog = waitForDialog();
        click(dialog, R.id.positive_button);
        assertNotNull(shadowOf(notifications()).getNotification(20121219));
        assertInstalls("1.0.1");
    }

    @Test
    public void profileOptionalInBackgroundOnlyToasts() throws Exception {
        server.setVersions(10002, 10001);
        // Sending the screen to the background before the answer arrives turns the optional prompt
        // into a toast.
        profile().pause().stop();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.profile_new_version_found_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileForceDownloadsInDialogOrExits() throws Exception {
        server.setVersions(10003, 10002);
        ProfileActivity activity = profile().get();
        Dialog dialog = waitForDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog, R.id.positive_button);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertInstalls("1.0.1_10003.apk");

        // Clears the dialog record, so waitForDialog waits for the new prompt rather than finding
        // the old one.
        ShadowDialog.reset();
        activity.findViewById(R.id.check_version).performClick();
        click(waitForDialog(), R.id.negative_button);
        assertTrue(activity.isFinishing());
        // Declining from the profile screen also signs the user out.
        assertFalse(app.getAppComponent().getUserSession().isLoggedIn());
    }
}

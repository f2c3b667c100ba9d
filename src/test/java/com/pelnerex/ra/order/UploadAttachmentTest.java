package com.pelnerex.ra.order;

import static com.pelnerex.ra.AppTestSupport.nextStarted;
import static com.pelnerex.ra.AppTestSupport.open;
import static com.pelnerex.ra.AppTestSupport.signIn;
import static com.pelnerex.ra.AppTestSupport.startServer;
import static com.pelnerex.ra.AppTestSupport.waitUntil;
import static com.pelnerex.ra.order.OrdersTest.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.pelnerex.ra.R;
import com.pelnerex.ra.RAApp;
import com.pelnerex.ra.data.AppComponent;
import com.pelnerex.ra.ui.order.OrderDetailActivity;
import com.pelnerex.ra.ui.upload.SimplePhotoViewActivity;
import com.pelnerex.ra.ui.upload.UploadAttachmentActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Photographing and uploading an order's attachment (UploadAttachmentActivity, SimplePhotoViewActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UploadAttachmentTest.FileImageDecoder.class)
public class UploadAttachmentTest {

    /**
     * Robolectric's image decoder has no entry for the file descriptor form that ImageView.setImageURI takes on
     * SDK 31 and later; this reads the file through its stream form.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * Only takes effect from SDK 31; on earlier levels the parent shadow's behaviour applies
         * unchanged.
         */
        @Implementation(minSdk = 31)
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source source)
                throws IOException {
            // Wraps the descriptor in a FileInputStream and passes it, with a 16384-byte scratch
            // buffer, to the stream form that the parent shadow supports. The length argument
            // plays no part.
            return nCreate(new FileInputStream(fd), new byte[16384], animated, source);
        }
    }

    /**
     * Started per test and stopped in tearDown; server.uploads() reports what reached it.
     */
    private BackendServer server;
    private AppComponent component;

    @Before
    public void setUp() throws Exception {
        // takePhoto looks for the photo under getExternalFilesDir, so external storage is reported
        // as mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As Android does for an app that targets SDK 24 or later: a file:// Uri handed to another app throws.
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        // FileProvider keeps its roots across tests, while each test has its own folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The StrictMode and FileProvider setup runs before the server starts and the user signs
        // in, so it is already in place when the first screen opens.
        server = startServer();
        signIn("13800138001", "test1234");
        component = RAApp.fromContext(RuntimeEnvironment.getApplication()).getAppComponent();
    }

    @After
    public void tearDown() {
        // The StrictMode flag is static, so without this it would carry over into later tests in
        // the same process.
        ReflectionHelpers.callStaticMethod(StrictMode.class, "disableDeathOnFileUriExposure");
        server.stop();
    }

    /** A tap as the user gives it: the main looper then runs, which lets the next tap through (taps are debounced). */
    static void click(View view) {
        view.performClick();
        // Running the main looper here lets posted work finish, including whatever reopens taps
        // after the debounce.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File takePhoto(UploadAttachmentActivity activity) throws Exception {
        // Delivers the result to the same instance that launched the camera, which is the usual
        // case when nothing is recreated.
        return takePhoto(activity, () -> activity);
    }

    /**
     * Taps the camera button, checks the camera intent and answers it as the camera would, with a 2000x1500 photo,
     * to the screen that {@code answered} gives once the photo is taken.
     */
    private static File takePhoto(UploadAttachmentActivity activity, Supplier<UploadAttachmentActivity> answered)
            throws Exception {
        // click is used rather than a bare performClick so that an earlier tap's debounce does not
        // swallow this one.
        click(activity.findViewById(R.id.invokeCamera));
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.pelnerex.ra.fileprovider", output.getAuthority());
        // Writing through the content resolver goes through FileProvider into the file the
        // activity prepared. An all-black 2000x1500 JPEG is written as the capture.
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        // The Uri's last segment names the file under msxf/photos in the external files dir, and a
        // non-zero length shows the write landed there.
        File photo = new File(activity.getExternalFilesDir(null), "msxf/photos/" + output.getLastPathSegment());
        assertTrue(photo.length() > 0);
        // answered is called only now, so a supplier that recreates the screen gets the result
        // delivered to the new instance.
        shadowOf(answered.get()).receiveResult(camera, Activity.RESULT_OK, null);
        return photo;
    }

    @Test
    public void photographsAndUploadsWithTheContractNumber() throws Exception {
        component.setOrderId("o4001");
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent());
        waitUntil(() -> shown(detail.findViewById(R.id.viewContainer), R.id.content));
        detail.findViewById(R.id.upload).performClick();
        // Opens the very intent the detail screen started, so require_contract_id arrives as that
        // screen set it.
        UploadAttachmentActivity activity = open(UploadAttachmentActivity.class, nextStarted());
        assertTrue(activity.findViewById(R.id.contractContainerView).getVisibility() == View.VISIBLE);

        File photo = takePhoto(activity);
        ImageView thumbnail = (ImageView) activity.findViewById(R.id.photoView);
        // The thumbnail decodes off the test thread, so the test waits for a drawable before
        // checking the layout.
        waitUntil(() -> thumbnail.getDrawable() != null);
        // Once a photo exists, the camera button's container is GONE until the photo is deleted.
        assertTrue(activity.findViewById(R.id.invokeCameraContainerView).getVisibility() == View.GONE);
        BufferedImage scaled = ImageIO.read(photo);  // written over the capture, within the screen
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        assertTrue(scaled.getWidth() <= screen.widthPixels && scaled.getHeight() <= screen.heightPixels);

        ((EditText) activity.findViewById(R.id.usernameEditText)).setText("HT-2024-001");
        click(activity.findViewById(R.id.upload));
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        List<BackendServer.Upload> uploads = server.uploads();
        assertEquals(1, uploads.size());
        assertEquals("o4001", uploads.get(0).orderId);
        assertEquals("HT-2024-001", uploads.get(0).contractId);
        assertEquals("image/jpg", uploads.get(0).contentType);
        // The uploaded bytes must equal the file on disk after scaling, which shows that the
        // scaled file is what gets sent, labelled image/jpg.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), uploads.get(0).data);
    }

    @Test
    public void validatesThenDeletesThePhotoAfterAsking() throws Exception {
        component.setOrderId("o4001");
        UploadAttachmentActivity activity = open(UploadAttachmentActivity.class,
                new Intent().putExtra("require_contract_id", true));
        View upload = activity.findViewById(R.id.upload);
        // The contract number is checked before the photo: with no number the toast asks for one,
        // and once a number is set the next tap asks for the photo.
        click(upload);
        assertEquals("请输入正确合同编号", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.usernameEditText)).setText("HT-2024-001");
        click(upload);
        assertEquals("请上传凭证", ShadowToast.getTextOfLatestToast());
        // A capture cancelled in the camera leaves no photo.
        click(activity.findViewById(R.id.invokeCamera));
        // The cancelled result is delivered for the intent the camera tap started, so the activity
        // handles a real request with RESULT_CANCELED.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(upload);
        assertEquals("请上传凭证", ShadowToast.getTextOfLatestToast());

        File photo = takePhoto(activity);
        waitUntil(() -> ((ImageView) activity.findViewById(R.id.photoView)).getDrawable() != null);
        click(activity.findViewById(R.id.deletePhotoView));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除这张照片吗？", shadowOf(dialog).getMessage().toString());
        // Declining keeps the file. Confirming on the second try deletes it and brings back the
        // camera button's container.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(photo.exists());
        click(activity.findViewById(R.id.deletePhotoView));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(photo.exists());
        assertTrue(activity.findViewById(R.id.invokeCameraContainerView).getVisibility() == View.VISIBLE);
        click(upload);
        assertEquals("请上传凭证", ShadowToast.getTextOfLatestToast());
        // No validation failure or deletion sent anything to the backend.
        assertTrue(server.uploads().isEmpty());
    }

    @Test
    public void photoAndSampleOpenFullScreenAndATapClosesThem() throws Exception {
        // The screen is recreated while the camera is open, as on rotation.
        ActivityController<UploadAttachmentActivity> controller =
                Robolectric.buildActivity(UploadAttachmentActivity.class, new Intent()).setup();
        // The supplier recreates the screen before the camera result arrives, so the photo's path
        // must survive recreation for the new instance to find the file.
        File photo = takePhoto(controller.get(), () -> controller.recreate().get());
        UploadAttachmentActivity activity = controller.get();
        waitUntil(() -> ((ImageView) activity.findViewById(R.id.photoView)).getDrawable() != null);
        BufferedImage scaled = ImageIO.read(photo);  // the 2000x1500 capture, kept through the recreation
        // The 2000x1500 capture has a ratio of 2000/1500 ≈ 1.333, and any scaling must keep that
        // ratio to within 0.02.
        assertEquals(4.0 / 3, (double) scaled.getWidth() / scaled.getHeight(), 0.02);

        // Tapping the thumbnail starts the viewer with the title and the photo's file Uri; the
        // viewer is then opened from that same intent.
        click(activity.findViewById(R.id.photoView));
        Intent intent = nextStarted();
        assertEquals("凭证", intent.getStringExtra("title"));
        assertEquals(Uri.fromFile(photo), intent.getParcelableExtra("uri"));
        SimplePhotoViewActivity viewer = open(SimplePhotoViewActivity.class, intent);
        assertEquals("凭证", ((TextView) viewer.findViewById(R.id.title)).getText().toString());
        tapAndCheckClosed(viewer);

        // The sample carries no uri, so the viewer shows its own sample image under a different
        // title.
        click(activity.findViewById(R.id.samplePhotoView));
        intent = nextStarted();
        assertEquals(null, intent.getParcelableExtra("uri"));
        SimplePhotoViewActivity sample = open(SimplePhotoViewActivity.class, intent);
        assertEquals("示例图", ((TextView) sample.findViewById(R.id.title)).getText().toString());
        tapAndCheckClosed(sample);
    }

    /**
     * Checks that the viewer shows an image and is still open, then taps it once and checks that
     * it finishes.
     */
    private static void tapAndCheckClosed(SimplePhotoViewActivity viewer) {
        ImageView image = (ImageView) viewer.findViewById(R.id.photoView);
        assertNotNull(image.getDrawable());
        assertFalse(viewer.isFinishing());
        // Under Robolectric's paused looper this clock stands still until idleFor moves it
        // forward.
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The up event comes 50 ms after the down event at the same point, which makes a single
        // tap. Idling 500 ms passes the default double-tap timeout, so the single tap is confirmed
        // and closes the viewer.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));  // past the double-tap wait
        assertTrue(viewer.isFinishing());
    }
}

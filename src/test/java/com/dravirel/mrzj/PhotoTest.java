/*
 * Exercises the photo flow in which a camera or gallery picture is cropped to the requested size,
 * saved under the app's files folder and reported to the engine as PhonePhoto ImageBack with its
 * path. Two entry points are covered: the PhotoView activity configured by intent extras, and
 * PhotoView2.onCreate, which runs the flow on the engine activity. The helpers act as the outside
 * apps: photograph answers the camera intent after writing a JPEG to the output it was given, and
 * pickAndCrop answers the gallery pick and then the crop request. Both feed results back through
 * the host's ShadowActivity, so each step depends on the intent the previous answer started.
 */
package com.dravirel.mrzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Common.EngineCallback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

public class PhotoTest extends GameTest {
    /**
     * Passed as imagePath; it ends in a slash, so dir plus a file name is the saved file's full
     * path.
     */
    private final String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/photos/";

    /** FileProvider keeps its roots per process; each Robolectric test has a new storage folder. */
    @Before
    public void forgetFileProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Builds the URI the code under test should hand out for a file at the top of external
     * storage, through the same provider authority, so URIs can be compared directly.
     */
    private static Uri provided(String name) {
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.dravirel.mrzj.fileprovider.sygame",
                new File(Environment.getExternalStorageDirectory(), name));
    }

    /** Plays the camera app writing its photo to the output it was given, and answers it. */
    private Intent photograph(ShadowActivity host, int resultCode) throws Exception {
        Intent capture = host.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera must be told to write temp.jpg through the provider, not through a plain file
        // URI.
        assertEquals(provided("temp.jpg"), output);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            // Writes a 100 x 80 JPEG through the content resolver, as a camera app would through
            // the granted URI, so later width checks can tell this photo from a 64-wide crop.
            Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        host.receiveResult(capture, resultCode, null);
        // Returns what the host started in answer, which is the crop request when the photo was
        // accepted and null when nothing followed.
        return host.getNextStartedActivity();
    }

    /**
     * Builds and fully sets up a PhotoView asking for head.png at 64 x 64 in dir; the size extras
     * are passed as strings.
     */
    private PhotoView photoView(String type) {
        return Robolectric.buildActivity(PhotoView.class, new Intent(RuntimeEnvironment.getApplication(), PhotoView.class)
                .putExtra("type", type).putExtra("imageName", "head.png").putExtra("imagePath", dir)
                .putExtra("imageWidth", "64").putExtra("imageHeight", "64")).setup().get();
    }

    /** Picks a picture in the gallery, then plays the crop app writing a 64 x 64 image. */
    private void pickAndCrop(ShadowActivity host) throws Exception {
        Intent pick = host.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The pick result names the chosen picture as a file URI in the intent data.
        host.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = host.getNextStartedActivity();
        // The crop request must have an aspectX of 1 and an outputX of 64, matching the imageWidth
        // extra.
        assertEquals("com.android.camera.action.CROP 1 64", crop.getAction() + " " + crop.getIntExtra("aspectX", 0) + " "
                + crop.getIntExtra("outputX", 0));
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A flat-colored 64 x 64 image is written to the output URI named by the crop request, so
        // the saved file can be told apart from the 100-wide source by its size.
        Bitmap cropped = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xff3366cc);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        host.receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void photoViewSavesTheCropAsPngAndReportsIt() throws Exception {
        PhotoView view = photoView("pickPhoto");
        pickAndCrop(shadowOf(view));
        assertEquals("PhonePhoto ImageBack " + dir + "head.png", EngineCallback.messages.get(0));
        // A width of 64 shows that the saved file came from the crop output and not from the
        // picked picture.
        Bitmap saved = BitmapFactory.decodeFile(dir + "/head.png");
        assertEquals(64, saved.getWidth());
        // PhotoView finishes itself once the image is reported.
        assertTrue(view.isFinishing());
    }

    @Test
    public void photoView2SavesThroughTheEngineActivity() throws Exception {
        start();
        // The same values arrive as plain arguments, and the intents are started from the engine
        // activity, so the results are fed back through that activity's shadow.
        PhotoView2.onCreate(activity, "pickPhoto", "p2.png", dir, "64", "64");
        pickAndCrop(shadowOf(activity));
        assertEquals("PhonePhoto ImageBack " + dir + "p2.png", EngineCallback.messages.get(0));
        assertTrue(new File(dir, "p2.png").isFile());
    }

    /** The photo stays for the crop; a cancelled camera, unreadable pick or unwritable folder ends with no image. */
    @Test
    public void photoView2FailuresReportNothing() throws Exception {
        start();
        ShadowActivity host = shadowOf(activity);
        PhotoView2.onCreate(activity, "takePhoto", "p2.png", dir, "64", "64");
        // A cancelled camera starts nothing further, so no crop request follows.
        assertNull(photograph(host, Activity.RESULT_CANCELED));
        PhotoView2.onCreate(activity, "takePhoto", "p2.png", dir, "64", "64");
        // After an accepted photo, the crop request's data URI must still open, so the camera file
        // has to survive until the crop.
        RuntimeEnvironment.getApplication().getContentResolver().openInputStream(photograph(host, Activity.RESULT_OK).getData()).close();

        PhotoView2.onCreate(activity, "pickPhoto", "p2.png", dir, "64", "64");
        // A pick pointing to gone.jpg, which was never written, must start no crop request.
        host.receiveResult(host.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(provided("gone.jpg")));
        assertNull(host.getNextStartedActivity());
        // A plain file is passed as the image folder, so the crop completes but the PNG cannot be
        // stored beneath it.
        File plain = new File(Environment.getExternalStorageDirectory(), "plain");
        new FileOutputStream(plain).close();
        PhotoView2.onCreate(activity, "pickPhoto", "p2.png", plain.getPath(), "64", "64");
        pickAndCrop(host);
        // None of the four runs may send an engine message.
        assertTrue(EngineCallback.messages.isEmpty());
    }

    @Test
    public void cameraCropCancelBackKeyAndEmptyGallery() throws Exception {
        PhotoView camera = photoView("takePhoto");
        Intent crop = photograph(shadowOf(camera), Activity.RESULT_OK);
        // The crop request's data is the camera photo itself, 100 pixels wide.
        assertEquals(100, BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getContentResolver()
                .openInputStream(crop.getData())).getWidth());
        // Cancelling the crop finishes PhotoView without any report.
        shadowOf(camera).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertTrue(camera.isFinishing());
        assertTrue(EngineCallback.messages.isEmpty());
        // The back key still sends the report with the requested head.png path, as the next
        // assertion shows.
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("PhonePhoto ImageBack " + dir + "head.png", EngineCallback.messages.get(0));

        PhotoView gallery = photoView("pickPhoto");
        // Cancelling the gallery pick also finishes, and the message count stays at the one the
        // back key added.
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(gallery.isFinishing());
        assertEquals(1, EngineCallback.messages.size());
    }
}

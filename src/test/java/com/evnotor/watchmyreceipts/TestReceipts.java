package com.evnotor.watchmyreceipts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SearchRecentSuggestionsProvider;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnotor.watchmyreceipts.data.ReceiptEditor;

import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: stored receipts with photos, a camera, and waiting for background work.
 */
public final class TestReceipts {

    public static long store(String description, float amount, Date date) throws IOException {
        File photo = File.createTempFile("receipt", ".jpg");
        writeJpeg(photo, 200, 100);
        ReceiptEditor editor = new ReceiptEditor();
        editor.setDescription(description);
        editor.setAmount(amount);
        editor.setDate(date);
        editor.setImagePath(photo.getAbsolutePath());
        return editor.build().insert();
    }

    public static void writeJpeg(File file, int width, int height) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Width and height of the JPEG at the path.
     */
    public static String size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth + "x" + options.outHeight;
    }

    /**
     * Stands in for a camera app: after the app starts it, writes a photo of the given size to
     * the EXTRA_OUTPUT file and returns RESULT_OK. Returns that file.
     */
    public static File takePhoto(Activity activity, View picture, int width, int height) throws Exception {
        ShadowActivity.IntentForResult started = openCamera(activity, picture);
        File photo = output(started);
        writeJpeg(photo, width, height);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        return photo;
    }

    public static File output(ShadowActivity.IntentForResult started) {
        return new File(((Uri) started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }

    /**
     * Taps the picture with a camera app installed, and returns the request the app made.
     */
    public static ShadowActivity.IntentForResult openCamera(Activity activity, View picture) {
        ComponentName camera = new ComponentName("test.camera", "test.camera.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);
        // The device's media scanner, which Android asks for a URI of the file handed to the camera;
        // this one answers with the file's own URI.
        ContentProviderController.of(new SearchRecentSuggestionsProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Bundle call(String method, String arg, Bundle extras) {
                Bundle out = new Bundle();
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
                return out;
            }
        }).create(MediaStore.AUTHORITY);
        picture.performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Runs the main looper, with its clock moving, until the condition holds.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static View item(Activity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.recycler_view_list_receipt);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String itemText(Activity activity, int position, int id) {
        return ((TextView) item(activity, position).findViewById(id)).getText().toString();
    }

    private TestReceipts() {
    }
}

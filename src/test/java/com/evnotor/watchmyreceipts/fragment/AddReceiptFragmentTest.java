/*
 * Drives the add and edit dialog through the real MainActivity: opening it from the FAB or a long
 * press in the grid, taking photos with the TestReceipts camera helpers, picking dates and tapping
 * Done. Each test then checks the stored rows, which photo files remain on disk, and what the grid
 * shows. Photo scaling runs in the background, so tests run the main looper until the picture view
 * has a drawable or the file has the expected size.
 */
package com.evnotor.watchmyreceipts.fragment;

import static com.evnotor.watchmyreceipts.TestReceipts.item;
import static com.evnotor.watchmyreceipts.TestReceipts.itemText;
import static com.evnotor.watchmyreceipts.TestReceipts.openCamera;
import static com.evnotor.watchmyreceipts.TestReceipts.output;
import static com.evnotor.watchmyreceipts.TestReceipts.size;
import static com.evnotor.watchmyreceipts.TestReceipts.store;
import static com.evnotor.watchmyreceipts.TestReceipts.takePhoto;
import static com.evnotor.watchmyreceipts.TestReceipts.waitUntil;
import static com.evnotor.watchmyreceipts.TestReceipts.writeJpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evnotor.watchmyreceipts.R;
import com.evnotor.watchmyreceipts.activity.MainActivity;
import com.evnotor.watchmyreceipts.data.Receipt;
import com.evnotor.watchmyreceipts.data.ReceiptEditor;
import com.evnotor.watchmyreceipts.utils.ReceiptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddReceiptFragmentTest {

    /**
     * JUnit builds a new instance for each test, so every test starts from a fresh activity; tests
     * that store receipts first set up another one so the list loads them.
     */
    private MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private AddReceiptFragment openAddDialog() {
        activity.findViewById(R.id.fab_add_receipt).performClick();
        // Showing the dialog commits a fragment transaction on the main looper; idling runs it so
        // the tag lookup finds the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return shownDialog(activity);
    }

    /**
     * The add and the edit dialog share the tag "RECEIPT_ADD", so one lookup serves both, and null
     * means the dialog has closed.
     */
    private static AddReceiptFragment shownDialog(Activity activity) {
        return (AddReceiptFragment) activity.getFragmentManager().findFragmentByTag("RECEIPT_ADD");
    }

    private static AddReceiptFragment openEditDialog(MainActivity activity, int position) {
        item(activity, position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shownDialog(activity);
    }

    private static String text(AddReceiptFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    private static void type(AddReceiptFragment dialog, int id, String text) {
        ((TextView) dialog.getView().findViewById(id)).setText(text);
    }

    private static Toolbar toolbar(AddReceiptFragment dialog) {
        return dialog.getView().findViewById(R.id.toolbar);
    }

    private static void tapDone(AddReceiptFragment dialog) {
        // Runs the Done menu item as if tapped, then idles so the dismissal and the grid refresh
        // take effect.
        toolbar(dialog).getMenu().performIdentifierAction(R.id.menu_done, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Months are zero-based Calendar values; onDateSet is called directly with a null picker view,
     * and the date must reach the open dialog for the button text to change.
     */
    private void pickDate(AddReceiptFragment dialog, int year, int month, int day) {
        dialog.getView().findViewById(R.id.butt_date_receipt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DatePickerFragment) activity.getFragmentManager().findFragmentByTag("datePicker")).onDateSet(null, year, month, day);
    }

    @Test
    public void addsReceiptWithPhotoAndPickedDate() throws Exception {
        AddReceiptFragment dialog = openAddDialog();
        assertEquals("Add receipt", toolbar(dialog).getTitle().toString());
        Calendar today = Calendar.getInstance();
        // Before any pick the date button shows today, starting with the day of the month and a
        // space.
        assertTrue(text(dialog, R.id.butt_date_receipt).startsWith(today.get(Calendar.DATE) + " "));

        File photo = takePhoto(activity, dialog.pictureView, 2000, 1000);
        waitUntil(() -> dialog.pictureView.getDrawable() != null);
        assertEquals(View.INVISIBLE, dialog.getView().findViewById(R.id.image_view_camera).getVisibility());
        assertEquals(View.INVISIBLE, dialog.getView().findViewById(R.id.label_camera).getVisibility());
        // No resize size is chosen in this test, and the photo keeps its 2000x1000 size.
        assertEquals("2000x1000", size(photo.getPath()));

        pickDate(dialog, 2026, Calendar.MARCH, 5);
        assertEquals("5 Mar 2026", text(dialog, R.id.butt_date_receipt));

        // The padding shows that the stored description is trimmed; the amount is left empty and
        // is stored as 0.
        type(dialog, R.id.edit_description_receipt, " Lunch ");
        tapDone(dialog);

        List<Receipt> stored = ReceiptUtils.getAll();
        assertEquals(1, stored.size());
        assertEquals("Lunch", stored.get(0).getDescription());
        assertEquals(0f, stored.get(0).getAmount(), 0);
        assertEquals(photo.getAbsolutePath(), stored.get(0).getImagePath());
        Calendar date = Calendar.getInstance();
        date.setTime(stored.get(0).getDate());
        assertEquals(5, date.get(Calendar.DATE));
        assertEquals(Calendar.MARCH, date.get(Calendar.MONTH));
        assertNull(shownDialog(activity));
        assertEquals("Lunch", itemText(activity, 0, R.id.text_item_description));
    }

    @Test
    public void storesNothingWithoutPhotoOrWhenClosed() throws Exception {
        AddReceiptFragment dialog = openAddDialog();
        // With no photo taken, Done only shows the error toast and the dialog stays open.
        tapDone(dialog);
        assertEquals(activity.getString(R.string.no_receipt_photo_error), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());

        File photo = takePhoto(activity, dialog.pictureView, 200, 100);
        waitUntil(() -> dialog.pictureView.getDrawable() != null);
        // Clicks the toolbar's image buttons, which closes the dialog without saving; the photo
        // taken for it is deleted and no row is stored.
        for (int i = 0; i < toolbar(dialog).getChildCount(); i++) {
            if (toolbar(dialog).getChildAt(i) instanceof ImageButton) {
                toolbar(dialog).getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(photo.exists());
        assertTrue(ReceiptUtils.getAll().isEmpty());
    }

    @Test
    public void photoIsScaledToTheChosenSize() throws Exception {
        // Option 2 maps to a longest side of 640 in ResizeImageTask, so 2000x1000 is scaled by
        // 640/2000 = 0.32 to 640x320.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("pref_resize", 2).apply();
        AddReceiptFragment dialog = openAddDialog();

        File photo = takePhoto(activity, dialog.pictureView, 2000, 1000);
        waitUntil(() -> dialog.pictureView.getDrawable() != null);

        assertEquals("640x320", size(photo.getPath()));
    }

    @Test
    public void resizeEndingAfterTheDialogClosed() throws Exception {
        List<Runnable> resizes = new ArrayList<>();
        // Holds the background tasks instead of running them, so the resize is still pending when
        // Done is tapped and ends only after the dialog is gone.
        ShadowPausedAsyncTask.overrideExecutor(resizes::add);
        AddReceiptFragment dialog = openAddDialog();
        takePhoto(activity, dialog.pictureView, 200, 100);
        tapDone(dialog);

        resizes.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();

        // The receipt was stored at Done, and the late resize leaves exactly one row.
        assertEquals(1, ReceiptUtils.getAll().size());
    }

    @Test
    public void photoSurvivesRecreation() throws Exception {
        // The controller is kept so the activity can be recreated; the field is replaced so
        // openAddDialog uses this activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        AddReceiptFragment dialog = openAddDialog();
        File photo = takePhoto(activity, dialog.pictureView, 200, 100);
        waitUntil(() -> dialog.pictureView.getDrawable() != null);

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        AddReceiptFragment restored = shownDialog(controller.get());
        // imagePath is read from the restored fragment, so the path must be kept across recreation
        // without the photo file being deleted.
        assertEquals(photo.getAbsolutePath(), restored.imagePath);
        assertEquals(View.INVISIBLE, restored.getView().findViewById(R.id.label_camera).getVisibility());
        assertTrue(photo.exists());
    }

    @Test
    public void editsTheLongPressedReceiptAlone() throws Exception {
        // Taxi on 10 March is newer than Lunch on 5 March, so the grid shows Taxi at 0 and Lunch
        // at 1.
        long taxi = store("Taxi", 30f, new GregorianCalendar(2026, Calendar.MARCH, 10).getTime());
        long lunch = store("Lunch", 12.5f, new GregorianCalendar(2026, Calendar.MARCH, 5).getTime());
        File oldPhoto = new File(new ReceiptEditor(lunch).build().getImagePath());
        activity = Robolectric.setupActivity(MainActivity.class);

        AddReceiptFragment dialog = openEditDialog(activity, 1);
        assertEquals("Edit receipt", toolbar(dialog).getTitle().toString());
        assertEquals("Lunch", text(dialog, R.id.edit_description_receipt));
        assertEquals("12.5", text(dialog, R.id.edit_amount_receipt));
        assertEquals("5 Mar 2026", text(dialog, R.id.butt_date_receipt));
        // The stored photo loads in the background, so the drawable is captured only after it
        // appears.
        waitUntil(() -> dialog.pictureView.getDrawable() != null);

        Drawable stored = dialog.pictureView.getDrawable();
        File newPhoto = takePhoto(activity, dialog.pictureView, 200, 100);
        // A different drawable shows that the new photo replaced the one loaded from storage.
        waitUntil(() -> dialog.pictureView.getDrawable() != stored);
        type(dialog, R.id.edit_description_receipt, "Dinner");
        type(dialog, R.id.edit_amount_receipt, "20");
        pickDate(dialog, 2026, Calendar.APRIL, 1);
        tapDone(dialog);

        Receipt edited = new ReceiptEditor(lunch).build();
        assertEquals("Dinner", edited.getDescription());
        assertEquals(20f, edited.getAmount(), 0);
        assertEquals(newPhoto.getAbsolutePath(), edited.getImagePath());
        // Saving with the new photo deletes the replaced file, and the Taxi row keeps its
        // description.
        assertFalse(oldPhoto.exists());
        assertEquals("Taxi", new ReceiptEditor(taxi).build().getDescription());
        // Moved to 1 April, Lunch is now the newest and heads the grid with 20.00.
        assertEquals("Dinner", itemText(activity, 0, R.id.text_item_description));
        assertEquals("20.00", itemText(activity, 0, R.id.text_item_amount));
    }

    @Test
    public void cancelledRetakeKeepsThePhotoAndALoneSeparatorSavesZero() throws Exception {
        long lunch = store("Lunch", 12.5f, new Date());
        String photo = new ReceiptEditor(lunch).build().getImagePath();
        activity = Robolectric.setupActivity(MainActivity.class);
        AddReceiptFragment dialog = openEditDialog(activity, 0);

        // openCamera only starts the request; RESULT_CANCELED then makes MainActivity call
        // discardImage.
        ShadowActivity.IntentForResult started = openCamera(activity, dialog.pictureView);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // A lone decimal separator is accepted and saved as amount 0.
        type(dialog, R.id.edit_amount_receipt, ".");
        tapDone(dialog);

        Receipt edited = new ReceiptEditor(lunch).build();
        assertEquals(photo, edited.getImagePath());
        assertTrue(new File(photo).exists());
        // The cancelled capture's output file is removed, while the stored photo and its path
        // stay.
        assertFalse(output(started).exists());
        assertEquals(0f, edited.getAmount(), 0);
    }

    @Test
    public void retakeSurvivesRecreationWhileTheCameraIsOpen() throws Exception {
        long lunch = store("Lunch", 12.5f, new Date());
        File oldPhoto = new File(new ReceiptEditor(lunch).build().getImagePath());
        // Shared preferences are app-wide, so the value set through the first activity also holds
        // for the controller's activity and the retake is scaled to 640x320.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("pref_resize", 2).apply();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AddReceiptFragment dialog = openEditDialog(controller.get(), 0);
        ShadowActivity.IntentForResult started = openCamera(controller.get(), dialog.pictureView);

        // The activity is recreated while the camera request is outstanding, and its result is
        // delivered to the new instance.
        controller.recreate();
        File photo = output(started);
        writeJpeg(photo, 2000, 1000);
        shadowOf(controller.get()).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitUntil(() -> size(photo.getPath()).equals("640x320"));
        tapDone(shownDialog(controller.get()));

        // The retaken photo replaces the stored path, and the old file is deleted.
        assertEquals(photo.getAbsolutePath(), new ReceiptEditor(lunch).build().getImagePath());
        assertFalse(oldPhoto.exists());
    }
}

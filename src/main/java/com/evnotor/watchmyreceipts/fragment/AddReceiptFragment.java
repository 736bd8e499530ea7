/*
 * Dialog for creating a receipt or editing a stored one: it collects a photo, amount, description
 * and date, then writes them through ReceiptEditor. The camera intent is sent from the host
 * activity with a target file created in advance. imagePath and previousImagePath track the new
 * file and the one it replaced, so the ImageCallbacks methods can show, resize or roll back the
 * photo. receiptId, read in onCreate, picks add or edit mode for the title, the initial fields and
 * the save call. On dismissal an unsaved new photo is deleted, or a photo replaced in a saved
 * edit, and both paths survive recreation through the saved state.
 */
package com.evnotor.watchmyreceipts.fragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evnotor.watchmyreceipts.R;
import com.evnotor.watchmyreceipts.activity.MainActivity;
import com.evnotor.watchmyreceipts.data.Receipt;
import com.evnotor.watchmyreceipts.data.ReceiptEditor;
import com.evnotor.watchmyreceipts.task.ImageCallbacks;
import com.evnotor.watchmyreceipts.task.ResizeImageTask;
import com.evnotor.watchmyreceipts.utils.ActionCallbacks;
import com.evnotor.watchmyreceipts.utils.OnDateSelectedListener;
import com.evnotor.watchmyreceipts.utils.widget.TargetImage;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddReceiptFragment extends DialogFragment implements ImageCallbacks, OnDateSelectedListener,
        ActionCallbacks {

    /**
     * Package-private so ExistingImageLoader and RestoredImageLoader can load into it.
     */
    TargetImage pictureView;
    private AppCompatButton dateButton;
    private AppCompatEditText amountInput, descriptionInput;
    private Calendar calendar;
    /**
     * Absolute path of the current photo; empty means none yet, which blocks saving. It is set
     * when the camera file is created, before any picture exists, and the two image loaders read
     * it.
     */
    String imagePath = "";
    /**
     * -1 marks a new receipt; any other value is the id of the stored receipt being edited.
     */
    private long receiptId = -1;
    /**
     * Receipt date in epoch milliseconds, kept in step with the date button by showDate.
     */
    private long dateMillis;
    /**
     * saved is set by a successful save; edited is set for an existing receipt, both in
     * onCreateView and on update, and together they let onDismiss delete a replaced photo.
     */
    private boolean saved = false, edited = false;
    /**
     * Path of the photo that a retake replaced, kept so a cancelled retake can restore it and a
     * saved edit can delete it.
     */
    private String previousImagePath = "";

    /**
     * Edit mode: the id goes into the arguments and onCreate reads it back into receiptId.
     */
    public static AddReceiptFragment newInstance(long id) {
        Bundle args = new Bundle();
        args.putLong("id", id);
        AddReceiptFragment fragment = new AddReceiptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the date on the button as day of month, short month name in the default locale, and
     * year, then stores its milliseconds as the date to save; the shared calendar is moved to this
     * date.
     */
    private void showDate(Date date) {
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        String month = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
        String dateSelected = calendar.get(Calendar.DATE) + " " + month + " " + year;
        dateButton.setText(dateSelected);
        dateMillis = date.getTime();
    }

    /**
     * Builds a ReceiptEditor for the existing id with every field replaced and returns the result
     * of update().
     */
    private boolean updateReceipt(long id, String descr, float amount, String image, long date) {
        ReceiptEditor receiptEditor = new ReceiptEditor(id);
        receiptEditor.setDate(new Date(date));
        receiptEditor.setAmount(amount);
        receiptEditor.setDescription(descr);
        receiptEditor.setImagePath(image);
        return receiptEditor.build().update();
    }

    /**
     * Same fields as updateReceipt but for a new row; insert() returning -1 means failure and
     * becomes false.
     */
    private boolean insertReceipt(String descr, float amount, String image, long date) {
        ReceiptEditor receiptEditor = new ReceiptEditor();
        receiptEditor.setDate(new Date(date));
        receiptEditor.setAmount(amount);
        receiptEditor.setDescription(descr);
        receiptEditor.setImagePath(image);
        long id = receiptEditor.build().insert();
        return id != -1;
    }

    /**
     * No arguments, so receiptId stays -1 and the dialog opens in add mode.
     */
    public static AddReceiptFragment newEmptyInstance() {
        return new AddReceiptFragment();
    }

    /**
     * Returns true only when a photo exists and the insert or update succeeds; false leaves the
     * dialog open, since ToolbarMenuListener dismisses only on true.
     */
    final boolean saveReceipt() {

        if (imagePath.isEmpty()) {
            // Show a toast error
            Toast.makeText(getActivity(), getString(R.string.no_receipt_photo_error), Toast.LENGTH_LONG).show();
            return false;
        }

        String description = descriptionInput.getText().toString().trim();
        float amount = 0;
        String amountStr = amountInput.getText().toString();
        // An empty amount field, or one holding only the decimal separator, saves 0.
        if (!amountStr.isEmpty() && !amountStr.equals(".")) {
            // For example "12.5" gives 12.5f and "12." gives 12.0f.
            amount = Float.valueOf(amountStr);
        }
        // A new receipt is only marked saved; an update also sets edited so onDismiss may delete a
        // replaced photo.
        if (receiptId == -1) {
            if (insertReceipt(description, amount, imagePath, dateMillis)) {
                saved = true;
                return true;
            }
        } else {
            if (updateReceipt(receiptId, description, amount, imagePath, dateMillis)) {
                saved = true;
                edited = true;
                return true;
            }
        }

        return false;
    }

    /**
     * Launches the camera only if some app handles ACTION_IMAGE_CAPTURE and the target file was
     * created; otherwise the tap does nothing.
     */
    final void dispatchTakePictureIntent() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {

            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (photoFile != null) {

                // The camera writes the full picture into this file instead of returning a
                // thumbnail.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                // Started from the activity, so the result with request code 1 arrives in the
                // activity, not in this fragment.
                getActivity().startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Creates an empty, uniquely named .jpg in a Receipts folder on external storage and makes it
     * the current photo; returns null if the folder can't be created.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // createTempFile adds characters after this prefix so that each name is unique before the
        // .jpg suffix.
        String imageFileName = "receipt_" + timeStamp;

        // mkdir creates only this one level, directly under the external storage root.
        File imageDir = new File(Environment.getExternalStorageDirectory()
                + "/Receipts");
        if (!imageDir.exists()) {
            if (!imageDir.mkdir()) {
                // Errore
                return null;
            }
        }

        // Create a temprary file
        File imageFile = File.createTempFile(
                imageFileName,
                ".jpg",
                imageDir
        );

        // Trace: the first photo sets imagePath to file A; a retake moves A into previousImagePath
        // and points imagePath at B, so discardImage can go back to A.
        if (imagePath.isEmpty()) {
            imagePath = imageFile.getAbsolutePath();
        } else {
            previousImagePath = imagePath;
            imagePath = imageFile.getAbsolutePath();
        }

        return imageFile;
    }

    /**
     * Called only once the view is laid out, so the picture view's width and height can size the
     * crop.
     */
    private void loadPreviewImage() {
        Picasso.with(getActivity())
                .load("file:" + imagePath)
                .resize(pictureView.getWidth(), pictureView.getHeight())
                .centerCrop()
                .into(pictureView);
        // Adjust the camera icon
        getView().findViewById(R.id.image_view_camera).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.label_camera).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPhotoTaken() {
        // Shows the new photo and hides the camera icon and label, unless the dialog has been closed.
        if (getView() != null) {
            loadPreviewImage();
        }
    }

    @Override
    public void discardImage() {
        // The camera was cancelled: its file stays empty, so the photo from before is kept.
        new File(imagePath).delete();
        // Rolls back to the earlier photo, or to empty if there was none, and clears
        // previousImagePath.
        imagePath = previousImagePath;
        previousImagePath = "";
    }

    @Override
    public void onDateSelected(String tag, Date newDate) {
        showDate(newDate);
    }

    @Override
    public void onImageError() {

        // Mostra un messaggio di errore
        if (getActivity() != null) {
            // Shown only while attached, since the toast needs the activity as its context.
            Toast.makeText(getActivity(), "Errore", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resizes the current photo in the background with ResizeImageTask, passing this fragment as
     * its callbacks; skipped once the view is gone.
     */
    @Override
    public void resizeImage() {

        if (getView() != null) {

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Resize choice as an int, written by SettingsFragment; 0 when never set.
            int resizeOption = sharedPreferences.getInt("pref_resize", 0);

            ResizeImageTask resizeTask = new ResizeImageTask(new File(imagePath), getActivity(), this);
            resizeTask.setResizeOption(resizeOption);
            // Start async task to resize photo
            resizeTask.execute(imagePath);
        }
    }

    /**
     * Reads receiptId before onCreateView, which depends on it, and picks the dialog style.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        calendar = Calendar.getInstance();

        if (getArguments() != null) {
            receiptId = getArguments().getLong("id", -1);
        }

        // tablet_mode is a boolean resource, so the choice follows the device configuration.
        if (getResources().getBoolean(R.bool.tablet_mode)) {
            // It's a tablet, show a floating dialog
            setStyle(STYLE_NORMAL, R.style.DialogTheme_Floating);
        } else {
            // It's a phone, show a fullscreen dialog
            setStyle(STYLE_NORMAL, R.style.DialogTheme_Fullscreen);
        }
    }

    /**
     * Binds views and listeners, fills the fields for the chosen mode and registers this fragment
     * with MainActivity as its action callbacks, so the host must be a MainActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_add_receipt, container, false);

        Log.d("addReceipt", "onCreateView");

        Toolbar myToolbar = rootView.findViewById(R.id.toolbar);
        myToolbar.inflateMenu(R.menu.menu_add_receipts);

        if (receiptId == -1) {
            myToolbar.setTitle(getString(R.string.add_receipt));
        } else {
            myToolbar.setTitle(getString(R.string.edit_receipt));
            // Set here so a saved edit counts as edited when onDismiss decides whether to delete
            // the replaced photo.
            edited = true;
        }

        pictureView = rootView.findViewById(R.id.butt_take_picture);

        pictureView.setOnClickListener(new TakePictureClickListener(this));


        descriptionInput = rootView.findViewById(R.id.edit_description_receipt);
        amountInput = rootView.findViewById(R.id.edit_amount_receipt);
        dateButton = rootView.findViewById(R.id.butt_date_receipt);
        dateButton.setOnClickListener(new DatePickerClickListener(this));

        myToolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
        myToolbar.setNavigationOnClickListener(new DismissClickListener(this));

        // After recreation both photo paths come back from onSaveInstanceState, so a photo taken
        // before the recreation is not lost.
        if (savedInstanceState != null) {

            imagePath = savedInstanceState.getString("path");
            previousImagePath = savedInstanceState.getString("previous", "");
            if (imagePath != null && !imagePath.isEmpty()) {

                // Posted so the load runs after layout, when the view has a real width and height
                // for the resize.
                pictureView.post(new RestoredImageLoader(this));

                // Adjust the camera icon
                rootView.findViewById(R.id.image_view_camera).setVisibility(View.INVISIBLE);
                rootView.findViewById(R.id.label_camera).setVisibility(View.INVISIBLE);
            }
        }

        if (receiptId == -1) {

            // New receipts default to the current time.
            dateMillis = System.currentTimeMillis();
            showDate(new Date(dateMillis));
        } else {

            // Loads the stored receipt and fills date, amount and description; String.valueOf on a
            // float shows 12.5 as 12.5 and 12 as 12.0.
            Receipt receipt = new ReceiptEditor(receiptId).build();
            if (receipt.getDate() != null) {
                showDate(receipt.getDate());
            }
            ((AppCompatEditText) rootView.findViewById(R.id.edit_amount_receipt)).setText(String.valueOf(receipt.getAmount()));
            ((AppCompatEditText) rootView.findViewById(R.id.edit_description_receipt)).setText(receipt.getDescription());
            // A restored path may be a retake, which the stored one must not replace.
            if (savedInstanceState == null) {
                imagePath = receipt.getImagePath();
            }

            // Posted for the same layout reason as the restored image.
            pictureView.post(new ExistingImageLoader(this));

            rootView.findViewById(R.id.image_view_camera).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.label_camera).setVisibility(View.INVISIBLE);
        }

        ((MainActivity) getActivity()).setActionCallbacks(this);

        return rootView;
    }

    /**
     * Runs on every dismissal. An unsaved new receipt loses its photo file. In every other case
     * the replaced photo is deleted if a saved edit swapped it, and the ReceiptListFragment in
     * fragment_container is rebuilt, so that container must hold one.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Without an activity the dialog was torn down for a recreation, not closed: keep the photo.
        if (getActivity() == null) {
            return;
        }
        if (!saved && receiptId == -1) {
            // A receipt has been taken but not saved, delete image
            File tempImage = new File(imagePath);
            // A failed delete only shows a toast; nothing is retried.
            if (tempImage.exists()) {
                if (!tempImage.delete()) {
                    Toast.makeText(getActivity(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Delete the old image once the edit has been saved
            if (saved && edited && !imagePath.isEmpty() && !previousImagePath.isEmpty()) {
                // Reached only when both paths are set, so a retake happened in this dialog.
                File tempImage = new File(previousImagePath);
                if (tempImage.exists()) {
                    if (!tempImage.delete()) {
                        Toast.makeText(getActivity(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            ((ReceiptListFragment) getFragmentManager().findFragmentById(R.id.fragment_container)).setupRecyclerView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both paths are kept so that, after recreation, the photo can be restored and a replaced
        // one can still be rolled back or deleted.
        outState.putString("path", imagePath);
        outState.putString("previous", previousImagePath);
        super.onSaveInstanceState(outState);
    }
}

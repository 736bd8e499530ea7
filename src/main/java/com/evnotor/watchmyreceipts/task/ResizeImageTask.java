package com.evnotor.watchmyreceipts.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales the photo at the given path down to the chosen size and writes it to the photo file as
 * JPEG; a photo already small enough is kept as taken.
 */
public class ResizeImageTask extends AsyncTask<String, Void, Boolean> {

    /**
     * Longest side by the option index that SettingsFragment stores; 0 keeps the photo as taken.
     */
    private static final int[] MAX_SIDES = {0, 1280, 640};

    private final File imageFile;
    private final ImageCallbacks callbacks;
    private int resizeOption = 0;

    public ResizeImageTask(File imageFile, Context context, ImageCallbacks callbacks) {
        this.imageFile = imageFile;
        this.callbacks = callbacks;
    }

    public void setResizeOption(int resizeOption) {
        this.resizeOption = resizeOption;
    }

    @Override
    protected Boolean doInBackground(String... paths) {
        Bitmap photo = BitmapFactory.decodeFile(paths[0]);
        if (photo == null) {
            return false;
        }
        int maxSide = MAX_SIDES[resizeOption];
        int longerSide = Math.max(photo.getWidth(), photo.getHeight());
        if (maxSide == 0 || longerSide <= maxSide) {
            return true;
        }
        float scale = (float) maxSide / longerSide;
        Bitmap resized = Bitmap.createScaledBitmap(photo, Math.round(photo.getWidth() * scale),
                Math.round(photo.getHeight() * scale), true);
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            return resized.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean stored) {
        if (stored) {
            callbacks.onPhotoTaken();
        } else {
            callbacks.onImageError();
        }
    }
}

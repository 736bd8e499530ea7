package com.evnotor.watchmyreceipts.task;

/**
 * Told by ResizeImageTask whether the photo was stored.
 */
public interface ImageCallbacks {

    void onPhotoTaken();

    void onImageError();
}

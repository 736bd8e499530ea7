/*
 * Runnable posted to the picture view that loads the file at the fragment's imagePath, resized to
 * the view's current size and center-cropped.
 */
package com.evnotor.watchmyreceipts.fragment;

import com.squareup.picasso.Picasso;

class ExistingImageLoader implements Runnable {
    final AddReceiptFragment fragment;

    ExistingImageLoader(AddReceiptFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        Picasso.with(fragment.getActivity())
                .load("file:" + fragment.imagePath)
                .resize(fragment.pictureView.getWidth(), fragment.pictureView.getHeight())
                .centerCrop()
                .into(fragment.pictureView);
    }
}

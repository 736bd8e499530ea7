/*
 * Runnable posted after recreation that loads the restored photo at the fragment's imagePath into
 * the picture view, sized to its current size and center-cropped.
 */
package com.evnotor.watchmyreceipts.fragment;

import com.squareup.picasso.Picasso;

class RestoredImageLoader implements Runnable {
    final AddReceiptFragment fragment;

    RestoredImageLoader(AddReceiptFragment fragment) {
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

package com.evnotor.watchmyreceipts.fragment;

import com.b.a.al;

/**
 * Loads the stored receipt's photo after layout, sized to the picture view.
 */
class ExistingImageLoader implements Runnable {
    final AddReceiptFragment fragment;

    ExistingImageLoader(AddReceiptFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        al.a(fragment.getActivity())
                .a("file:" + fragment.imagePath)
                .a(fragment.pictureView.getWidth(), fragment.pictureView.getHeight())
                .c()
                .a(fragment.pictureView);
    }
}

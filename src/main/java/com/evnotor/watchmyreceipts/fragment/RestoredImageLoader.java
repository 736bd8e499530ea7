package com.evnotor.watchmyreceipts.fragment;

import com.b.a.al;

/**
 * Loads the restored photo once the picture view is laid out and has a size.
 */
class RestoredImageLoader implements Runnable {
    final AddReceiptFragment fragment;

    RestoredImageLoader(AddReceiptFragment fragment) {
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

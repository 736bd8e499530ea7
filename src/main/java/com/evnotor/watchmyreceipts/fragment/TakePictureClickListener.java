/*
 * Tapping the picture area asks the add dialog to start the camera with a fresh target file.
 */
package com.evnotor.watchmyreceipts.fragment;

import android.view.View;

class TakePictureClickListener implements View.OnClickListener {
    final AddReceiptFragment fragment;

    TakePictureClickListener(AddReceiptFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.dispatchTakePictureIntent();
    }
}

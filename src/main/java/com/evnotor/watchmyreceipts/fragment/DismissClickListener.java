/*
 * Toolbar navigation click that closes the add dialog, which triggers its onDismiss cleanup.
 */
package com.evnotor.watchmyreceipts.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AddReceiptFragment fragment;

    DismissClickListener(AddReceiptFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.dismiss();
    }
}

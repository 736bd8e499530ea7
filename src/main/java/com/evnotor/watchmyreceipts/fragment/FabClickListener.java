/*
 * Forwards the add button click to the hosting MainActivity's onFabClick, so the host must be a
 * MainActivity.
 */
package com.evnotor.watchmyreceipts.fragment;

import android.view.View;

import com.evnotor.watchmyreceipts.activity.MainActivity;

class FabClickListener implements View.OnClickListener {
    final ReceiptListFragment fragment;

    FabClickListener(ReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).onFabClick(v);
    }
}

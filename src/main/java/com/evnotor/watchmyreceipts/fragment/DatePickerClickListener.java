/*
 * Opens a DatePickerFragment tagged datePicker, starting at the current date rather than the
 * receipt's shown date.
 */
package com.evnotor.watchmyreceipts.fragment;

import android.view.View;

class DatePickerClickListener implements View.OnClickListener {
    final AddReceiptFragment fragment;

    DatePickerClickListener(AddReceiptFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        DatePickerFragment newFragment = DatePickerFragment.newInstance();
        newFragment.show(fragment.getFragmentManager(), "datePicker");
    }
}

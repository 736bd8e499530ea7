package com.evnotor.watchmyreceipts.utils;

import java.util.Date;

/**
 * Takes the date chosen in DatePickerFragment, for the dialog with the given tag.
 */
public interface OnDateSelectedListener {

    void onDateSelected(String tag, Date date);
}

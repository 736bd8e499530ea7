/*
 * Date picker dialog that starts from the milliseconds in its arguments and reports the chosen day
 * to the host activity. newInstance stores the date, onCreate reads it back, onCreateDialog splits
 * it into year, month and day, and onDateSet rebuilds a Date.
 */
package com.evnotor.watchmyreceipts.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import com.evnotor.watchmyreceipts.utils.OnDateSelectedListener;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private Calendar calendar;
    private long dateMillis;

    public static DatePickerFragment newInstance() {
        return newInstance(System.currentTimeMillis());
    }

    /**
     * The date travels in the arguments, which survive recreation of the dialog.
     */
    public static DatePickerFragment newInstance(long date) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putLong("date", date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calendar = Calendar.getInstance();

        if (getArguments() != null) {
            dateMillis = getArguments().getLong("date");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Month is zero-based, matching what DatePickerDialog expects.
        calendar.setTimeInMillis(dateMillis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Only year, month and day change; the time of day from the initial milliseconds is kept.
        // The host activity must implement OnDateSelectedListener or the cast fails.
        calendar.set(year, month, day);
        // Notify the parent activity
        ((OnDateSelectedListener) getActivity()).onDateSelected("RECEIPT_ADD", calendar.getTime());

    }
}

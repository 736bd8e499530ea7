/*
 * Read-only detail screen for one receipt: onCreateView loads it by the id in its arguments and
 * shows amount, date, description and photo. Its menu shares the photo with mail apps. Fields are
 * bound by Butter Knife through the generated ViewBinder, and the loaded receipt is kept for the
 * send action.
 */
package com.evnotor.watchmyreceipts.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnotor.watchmyreceipts.R;
import com.evnotor.watchmyreceipts.data.Receipt;
import com.evnotor.watchmyreceipts.data.ReceiptEditor;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class FragmentViewReceipt extends Fragment {

    @Bind(R.id.text_view_amount_receipt_detail)
    AppCompatTextView textAmount;
    @Bind(R.id.text_view_date_receipt_detail)
    AppCompatTextView textDate;
    @Bind(R.id.text_view_description_receipt_detail)
    AppCompatTextView textDescription;
    @Bind(R.id.image_view_receipt)
    ImageView imageReceipt;

    /**
     * Stays null when no id was given, which turns the send action into a no-op.
     */
    private Receipt receipt;

    /**
     * The id goes into the arguments, which onCreateView reads, so instances must come from here.
     */
    public static FragmentViewReceipt newInstance(long id) {
        Bundle args = new Bundle();
        args.putLong("id", id);
        FragmentViewReceipt fragment = new FragmentViewReceipt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called and add the send item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_view_receipts, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_view_receipt, container, false);
        long id;

        // -1 when the key is missing, which leaves all fields empty.
        id = getArguments().getLong("id", -1);
        ButterKnife.bind(this, rootView);

        if (id != -1) {
            receipt = new ReceiptEditor(id).build();
            // %.2f uses the default locale: 12.5 shows as 12.50, or 12,50 where a decimal comma is
            // used.
            textAmount.setText(getString(R.string.amount) + ": " + String.format("%.2f", receipt.getAmount()));
            Calendar calendar = Calendar.getInstance();
            // Date shown as day, short month name and year, the same format as the add dialog's
            // button.
            calendar.setTime(receipt.getDate());
            String date = calendar.get(Calendar.DATE) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " "
                    + calendar.get(Calendar.YEAR);
            textDate.setText(getString(R.string.insert_in_date) + " " + date);
            textDescription.setText(receipt.getDescription());
            // Loaded at full size, without resizing to the view.
            Picasso.with(getActivity()).load("file:" + receipt.getImagePath()).into(imageReceipt);
        }

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_send_email:
                if (receipt != null) {
                    // Mail apps attach a stream only to SEND; the mailto selector still offers mail apps alone.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
                    // The photo is attached through a file URI built from its absolute path.
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + new File(receipt.getImagePath()).getAbsolutePath()));
                    startActivity(Intent.createChooser(sendIntent, "Send Mail"));
                }

                break;
        }

        return super.onOptionsItemSelected(item);
    }
}

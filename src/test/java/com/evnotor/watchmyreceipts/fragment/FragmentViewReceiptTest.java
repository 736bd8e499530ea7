/*
 * Robolectric tests that store one receipt, open it from the main list, and check the detail
 * screen and its email share. openDetail stores the receipt, builds MainActivity, clicks the first
 * list item and launches SupportActivity from the intent that click recorded. Both tests start
 * from openDetail. The id field it sets lets the email test rebuild the stored receipt to get its
 * image path.
 */
package com.evnotor.watchmyreceipts.fragment;

import static com.evnotor.watchmyreceipts.TestReceipts.item;
import static com.evnotor.watchmyreceipts.TestReceipts.store;
import static com.evnotor.watchmyreceipts.TestReceipts.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnotor.watchmyreceipts.R;
import com.evnotor.watchmyreceipts.activity.MainActivity;
import com.evnotor.watchmyreceipts.activity.SupportActivity;
import com.evnotor.watchmyreceipts.data.ReceiptEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class FragmentViewReceiptTest {

    /**
     * Set by openDetail, so it holds a real receipt id only after that method has run.
     */
    private long id;

    /**
     * Taps the stored receipt in the list and starts the detail screen it asks for.
     */
    private SupportActivity openDetail() throws Exception {
        id = store("Lunch", 12.5f, new GregorianCalendar(2026, Calendar.MARCH, 5).getTime());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        item(main, 0).performClick();
        // Robolectric only records the intent that the click started, so it is built into a
        // SupportActivity here and taken through setup by hand.
        return Robolectric.buildActivity(SupportActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * The id parameter hides the receipt id field; here it is a view id.
     */
    private static String text(SupportActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tapShowsTheReceipt() throws Exception {
        SupportActivity activity = openDetail();

        assertEquals("Amount: 12.50", text(activity, R.id.text_view_amount_receipt_detail));
        // The receipt stored for 5 March 2026 should show as the insert-in-date label followed by
        // "5 Mar 2026".
        assertEquals(activity.getString(R.string.insert_in_date) + " 5 Mar 2026", text(activity, R.id.text_view_date_receipt_detail));
        assertEquals("Lunch", text(activity, R.id.text_view_description_receipt_detail));
        ImageView photo = activity.findViewById(R.id.image_view_receipt);
        // The drawable is not asserted at once but polled until it is set.
        waitUntil(() -> photo.getDrawable() != null);
    }

    @Test
    public void sendByEmailAttachesThePhoto() throws Exception {
        SupportActivity activity = openDetail();

        shadowOf(activity).clickMenuItem(R.id.menu_send_email);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The selector with a mailto: URI is what ties the send intent to mail handlers.
        assertEquals("mailto:", mail.getSelector().getDataString());
        // The expected attachment is the file URI of the image path read back from the stored
        // receipt.
        Uri photo = Uri.fromFile(new File(new ReceiptEditor(id).build().getImagePath()));
        assertEquals(photo, mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

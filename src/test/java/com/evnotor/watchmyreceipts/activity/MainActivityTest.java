/*
 * Checks that MainActivity, once started, lists receipts already stored, newest date first, with
 * amounts shown to two decimals.
 */
package com.evnotor.watchmyreceipts.activity;

import static com.evnotor.watchmyreceipts.TestReceipts.itemText;
import static com.evnotor.watchmyreceipts.TestReceipts.store;
import static org.junit.Assert.assertEquals;

import com.evnotor.watchmyreceipts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsStoredReceiptsNewestFirst() throws Exception {
        store("Lunch", 12.5f, new Date(1000));
        store("Taxi", 30f, new Date(2000));

        // Taxi, dated 2000 ms, is newer than Lunch at 1000 ms, so it takes position 0 and 30f
        // shows as 30.00.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("Taxi", itemText(activity, 0, R.id.text_item_description));
        assertEquals("30.00", itemText(activity, 0, R.id.text_item_amount));
        assertEquals("Lunch", itemText(activity, 1, R.id.text_item_description));
    }
}

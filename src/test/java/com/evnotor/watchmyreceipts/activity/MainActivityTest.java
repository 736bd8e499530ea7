package com.evnotor.watchmyreceipts.activity;

import static com.evnotor.watchmyreceipts.TestReceipts.item;
import static com.evnotor.watchmyreceipts.TestReceipts.store;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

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

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("Taxi", ((TextView) item(activity, 0).findViewById(R.id.text_item_description)).getText().toString());
        assertEquals("30.00", ((TextView) item(activity, 0).findViewById(R.id.text_item_amount)).getText().toString());
        assertEquals("Lunch", ((TextView) item(activity, 1).findViewById(R.id.text_item_description)).getText().toString());
    }
}

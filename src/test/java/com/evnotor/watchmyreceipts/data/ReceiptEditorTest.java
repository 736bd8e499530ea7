/*
 * Exercises the data layer on the test database: insert through a built Receipt, read back through
 * ReceiptEditor's id constructor, update, and the order returned by ReceiptUtils.getAll.
 */
package com.evnotor.watchmyreceipts.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnotor.watchmyreceipts.utils.ReceiptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiptEditorTest {

    /**
     * Every row shares the amount 4.25 and gets a path built from its description.
     */
    private static long insert(String description, long date) {
        ReceiptEditor editor = new ReceiptEditor();
        editor.setDescription(description);
        editor.setAmount(4.25f);
        editor.setImagePath("/photos/" + description + ".jpg");
        editor.setDate(new Date(date));
        return editor.build().insert();
    }

    @Test
    public void insertReadUpdateAndListNewestFirst() {
        long older = insert("Fuel", 1000);
        long newer = insert("Books", 5000);

        Receipt read = new ReceiptEditor(older).build();
        assertEquals("Fuel", read.getDescription());
        assertEquals(4.25f, read.getAmount(), 0);
        assertEquals("/photos/Fuel.jpg", read.getImagePath());
        assertEquals(new Date(1000), read.getDate());

        // Only description and date change; amount and image path come from the row the
        // constructor read, which is why the photo path survives.
        ReceiptEditor editor = new ReceiptEditor(older);
        editor.setDescription("Diesel");
        editor.setDate(new Date(9000));
        assertTrue(editor.build().update());

        List<Receipt> all = ReceiptUtils.getAll();
        assertEquals(2, all.size());
        // The update moved Fuel's date to 9000, past Books at 5000, so the older insert now comes
        // first.
        assertEquals(older, all.get(0).getId());
        assertEquals("Diesel", all.get(0).getDescription());
        assertEquals("/photos/Fuel.jpg", all.get(0).getImagePath());
        assertEquals(newer, all.get(1).getId());
        assertEquals("Books", all.get(1).getDescription());
    }

    @Test
    public void updateOfAnIdNotStoredChangesNothing() {
        insert("Fuel", 1000);
        // Id 99 is not stored, so the editor's fields stay null; the date is still set because
        // toValues calls date.getTime.
        ReceiptEditor editor = new ReceiptEditor(99);
        editor.setDescription("Ghost");
        editor.setDate(new Date());

        assertFalse(editor.build().update());
        assertEquals("Fuel", ReceiptUtils.getAll().get(0).getDescription());
    }
}

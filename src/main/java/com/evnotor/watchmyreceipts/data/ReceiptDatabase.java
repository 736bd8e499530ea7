/*
 * Creates the receipts table and reads rows back as Receipt objects through the application-wide
 * handle; Receipt writes rows with the same column names. Because query is static and goes through
 * ReceiptsApplication.getDatabase, it works only after the application's onCreate has opened the
 * database.
 */
package com.evnotor.watchmyreceipts.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evnotor.watchmyreceipts.ReceiptsApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The app's SQLite database: one table of receipts, their dates stored as epoch milliseconds.
 */
public class ReceiptDatabase extends SQLiteOpenHelper {

    static final String TABLE = "receipts";
    /**
     * The order matters: query reads each row by index, from 0 for _id to 4 for date.
     */
    private static final String[] COLUMNS = {"_id", "description", "amount", "image_path", "date"};

    public ReceiptDatabase(Context context) {
        super(context, "receipts.db", null, 1);
    }

    /**
     * Receipts that match the selection, or all of them when it is null, newest date first.
     */
    public static List<Receipt> query(String selection, String... selectionArgs) {
        // Sorted on the stored milliseconds, so a receipt dated 2000 comes before one dated 1000.
        Cursor cursor = ReceiptsApplication.getDatabase().query(TABLE, COLUMNS, selection, selectionArgs,
                null, null, "date DESC");
        List<Receipt> receipts = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                receipts.add(new Receipt(cursor.getLong(0), cursor.getString(1), cursor.getFloat(2),
                        cursor.getString(3), new Date(cursor.getLong(4))));
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading a row throws.
            cursor.close();
        }
        return receipts;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, description TEXT, "
                + "amount REAL, image_path TEXT, date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}

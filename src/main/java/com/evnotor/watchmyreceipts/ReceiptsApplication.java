package com.evnotor.watchmyreceipts;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.evnotor.watchmyreceipts.data.ReceiptDatabase;

/**
 * Opens the receipts database once when the app starts; the data classes, which get no Context,
 * reach it from here.
 */
public class ReceiptsApplication extends Application {

    private static SQLiteDatabase database;

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        database = new ReceiptDatabase(this).getWritableDatabase();
    }
}

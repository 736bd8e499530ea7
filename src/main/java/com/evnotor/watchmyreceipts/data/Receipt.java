package com.evnotor.watchmyreceipts.data;

import android.content.ContentValues;

import com.evnotor.watchmyreceipts.ReceiptsApplication;

import java.util.Date;

/**
 * A receipt as ReceiptEditor builds it; an id of -1 means it is not stored yet.
 */
public class Receipt {

    private final long id;
    private final String description;
    private final float amount;
    private final String imagePath;
    private final Date date;

    Receipt(long id, String description, float amount, String imagePath, Date date) {
        this.id = id;
        this.description = description;
        this.amount = amount;
        this.imagePath = imagePath;
        this.date = date;
    }

    public long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public float getAmount() {
        return amount;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Stores this as a new receipt and returns its new id, or -1 when it fails.
     */
    public long insert() {
        return ReceiptsApplication.getDatabase().insert(ReceiptDatabase.TABLE, null, toValues());
    }

    /**
     * Writes this over the stored receipt with its id; true when a stored receipt was changed.
     */
    public boolean update() {
        return ReceiptsApplication.getDatabase().update(ReceiptDatabase.TABLE, toValues(), "_id = ?",
                new String[]{String.valueOf(id)}) > 0;
    }

    private ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("description", description);
        values.put("amount", amount);
        values.put("image_path", imagePath);
        values.put("date", date.getTime());
        return values;
    }
}

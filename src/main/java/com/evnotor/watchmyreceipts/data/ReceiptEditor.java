package com.evnotor.watchmyreceipts.data;

import java.util.Date;
import java.util.List;

/**
 * Builds a new receipt, or one that starts from the stored receipt with a given id.
 */
public class ReceiptEditor {

    private long id = -1;
    private String description;
    private float amount;
    private String imagePath;
    private Date date;

    public ReceiptEditor() {
    }

    /**
     * Reads the stored receipt with this id; when none is stored, the fields stay empty.
     */
    public ReceiptEditor(long id) {
        this.id = id;
        List<Receipt> stored = ReceiptDatabase.query("_id = ?", String.valueOf(id));
        if (!stored.isEmpty()) {
            Receipt receipt = stored.get(0);
            description = receipt.getDescription();
            amount = receipt.getAmount();
            imagePath = receipt.getImagePath();
            date = receipt.getDate();
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Receipt build() {
        return new Receipt(id, description, amount, imagePath, date);
    }
}

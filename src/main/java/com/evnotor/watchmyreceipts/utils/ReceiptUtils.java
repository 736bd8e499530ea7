/*
 * A null selection reaches ReceiptDatabase.query, so no row is filtered out.
 */
package com.evnotor.watchmyreceipts.utils;

import com.evnotor.watchmyreceipts.data.Receipt;
import com.evnotor.watchmyreceipts.data.ReceiptDatabase;

import java.util.List;

public class ReceiptUtils {

    /**
     * Every stored receipt, newest date first.
     */
    public static List<Receipt> getAll() {
        return ReceiptDatabase.query(null);
    }
}

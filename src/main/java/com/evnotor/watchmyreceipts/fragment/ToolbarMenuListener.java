/*
 * Handles the add dialog's toolbar menu: Done saves and closes only on success, so a missing photo
 * or a failed write keeps the dialog open.
 */
package com.evnotor.watchmyreceipts.fragment;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.evnotor.watchmyreceipts.R;

class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    final AddReceiptFragment fragment;

    ToolbarMenuListener(AddReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_done:
                if (fragment.saveReceipt()) {
                    fragment.dismiss();
                }
                break;
        }
        // Every item is reported as handled.
        return true;
    }
}

package com.evnotor.watchmyreceipts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evnotor.watchmyreceipts.R;
import com.evnotor.watchmyreceipts.fragment.AddReceiptFragment;
import com.evnotor.watchmyreceipts.fragment.ReceiptListFragment;
import com.evnotor.watchmyreceipts.utils.ActionCallbacks;
import com.evnotor.watchmyreceipts.utils.OnDateSelectedListener;

import java.util.Date;

/**
 * The launcher: the receipts list, and the add and edit dialogs over it.
 */
public class MainActivity extends AppCompatActivity implements OnDateSelectedListener {

    private ActionCallbacks actionCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, ReceiptListFragment.newInstance()).commit();
        }
    }

    public void onFabClick(View view) {
        AddReceiptFragment.newEmptyInstance().show(getFragmentManager(), "RECEIPT_ADD");
    }

    /**
     * Opens the edit dialog on a long press in the list; it has the add dialog's tag, which the
     * date picker's result is handed to.
     */
    public void editReceipt(long id) {
        AddReceiptFragment.newInstance(id).show(getFragmentManager(), "RECEIPT_ADD");
    }

    public void setActionCallbacks(ActionCallbacks actionCallbacks) {
        this.actionCallbacks = actionCallbacks;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the camera, started by the add dialog.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            actionCallbacks.resizeImage();
        } else if (requestCode == 1) {
            actionCallbacks.discardImage();
        }
    }

    @Override
    public void onDateSelected(String tag, Date date) {
        ((OnDateSelectedListener) getFragmentManager().findFragmentByTag(tag)).onDateSelected(tag, date);
    }
}

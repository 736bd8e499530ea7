/*
 * Chooses this screen's fragment from the launching intent and places it straight into the
 * window's content view. A missing "type" falls back to settings; any other value opens the
 * receipt detail.
 */
package com.evnotor.watchmyreceipts.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evnotor.watchmyreceipts.activity.support.SupportScreen;
import com.evnotor.watchmyreceipts.fragment.FragmentViewReceipt;
import com.evnotor.watchmyreceipts.fragment.SettingsFragment;

/**
 * Shows the settings or one receipt's detail, by the intent's extra "type"; the receipt's id is
 * the extra "id".
 */
public class SupportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After a recreation the fragment manager restores the earlier fragment, so it is created
        // only on the first start.
        if (savedInstanceState == null) {
            Fragment fragment;
            if (getIntent().getIntExtra("type", SupportScreen.FRAGMENT_SETTINGS) == SupportScreen.FRAGMENT_SETTINGS) {
                fragment = SettingsFragment.newInstance();
            } else {
                // Without an "id" extra, -1 is passed, the id Receipt uses for a receipt not
                // stored.
                fragment = FragmentViewReceipt.newInstance(getIntent().getLongExtra("id", -1));
            }
            getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}

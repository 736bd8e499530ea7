/*
 * Preference screen for the photo resize option. The list preference stores its choice as a
 * string; the change listener copies it as an int under pref_resize, which AddReceiptFragment
 * reads, and shows the chosen entry as the summary.
 */
package com.evnotor.watchmyreceipts.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.evnotor.watchmyreceipts.R;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    private void updateSummary() {
        ListPreference resizeList = (ListPreference) findPreference("pref_resize_receipt");
        SharedPreferences sharedPreferences = getPreferenceScreen().getSharedPreferences();
        int pref = sharedPreferences.getInt("pref_resize", 0);
        // The stored int indexes the list entries; the default 0 shows the first entry.
        resizeList.setSummary(resizeList.getEntries()[pref]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.layout_preference);
        updateSummary();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registered only between onResume and onPause, so changes are handled while the screen is
        // visible.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        if (key.equals("pref_resize_receipt")) {
            ListPreference resizeList = (ListPreference) findPreference(key);
            // The entry value must be a number usable as an index: "1" selects entries[1] and
            // stores 1.
            int pref = Integer.valueOf(resizeList.getValue());
            resizeList.setSummary(resizeList.getEntries()[pref]);
            sharedPreferences.edit().putInt("pref_resize", pref).apply();
        }
    }
}

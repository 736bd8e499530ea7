/*
 * Robolectric test for the photo-size list in settings. It stores a size, opens settings from the
 * main menu and checks both the summary shown and the value written back. The size is stored as an
 * int under "pref_resize", while the list preference is found under "pref_resize_receipt".
 */
package com.evnotor.watchmyreceipts.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import com.evnotor.watchmyreceipts.R;
import com.evnotor.watchmyreceipts.activity.MainActivity;
import com.evnotor.watchmyreceipts.activity.SupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void showsAndStoresTheChosenPhotoSize() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(main);
        // commit writes at once, so the value is in place before the settings screen reads it.
        preferences.edit().putInt("pref_resize", 1).commit();

        shadowOf(main).clickMenuItem(R.id.menu_settings);
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The settings fragment is found in the activity's content container.
        SettingsFragment settings = (SettingsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference size = (ListPreference) settings.findPreference("pref_resize_receipt");
        // A stored 1 shows as "1280 px".
        assertEquals("1280 px", size.getSummary().toString());

        // Picking index 2 should change the summary to "640 px" and store the int 2.
        size.setValueIndex(2);

        assertEquals("640 px", size.getSummary().toString());
        assertEquals(2, preferences.getInt("pref_resize", 0));
    }
}

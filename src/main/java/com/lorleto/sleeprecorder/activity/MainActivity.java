/*
 * Sets up the single activity: it builds the navigation host in code, maps each action id to a
 * screen class, and routes the back button through the host's controller. It also receives every
 * runtime permission result and finishes the action that asked for it, either saving a pending
 * recording to Downloads or starting the recording service from the home screen.
 */
package com.lorleto.sleeprecorder.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.recording.util.AppUtils;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.fragment.DayFragment;
import com.lorleto.sleeprecorder.fragment.HomeFragment;
import com.lorleto.sleeprecorder.fragment.MonthFragment;
import com.lorleto.sleeprecorder.fragment.SettingsFragment;
import com.lorleto.sleeprecorder.fragment.SleepFragment;
import com.lorleto.sleeprecorder.fragment.StatisticsFragment;

/**
 * The only activity. It hosts the navigation between the screens, starting at the home screen, and
 * is the target of the recording notification.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        NavHostFragment navHost = new NavHostFragment();
        // The screens' navigate calls, such as HomeFragment's with R.id.action_to_MonthFragment,
        // are resolved through this map.
        navHost.startDestination = HomeFragment.class;
        navHost.actions.put(R.id.action_to_SleepFragment, SleepFragment.class);
        navHost.actions.put(R.id.action_to_DayFragment, DayFragment.class);
        navHost.actions.put(R.id.action_to_MonthFragment, MonthFragment.class);
        navHost.actions.put(R.id.action_to_StatisticsFragment, StatisticsFragment.class);
        navHost.actions.put(R.id.action_to_SettingsFragment, SettingsFragment.class);
        // The host goes into the container view of the layout, so setContentView must come before
        // this lookup.
        mFragments.mHost.mFragmentManager.add(navHost, (ViewGroup) findViewById(R.id.nav_host_fragment_content_main));
        // Back pops the screens first; a screen's own callback, added later, comes before it.
        mOnBackPressedDispatcher.addCallback(navHost, navHost.navController.backCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as refused; otherwise
        // every entry must be granted, so {GRANTED, DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }

        if (requestCode == 2) {
            // The storage permission asked for by a save to Downloads.
            if (granted && App.instance.pendingSaveItem != null) {
                AppUtils.saveToDownloads(this, App.instance.pendingSaveItem);
            }
            // Cleared whatever the outcome, so a later grant can never save an old item.
            App.instance.pendingSaveItem = null;
        }
        else if (requestCode == HomeFragment.REQUEST_RECORD) {
            // Asked for by the record button. The settings test recording asks with the same code
            // but starts only on the next tap.
            Fragment fragment = AppUtils.getCurrentFragment(this);
            // The record permission is checked directly rather than through granted, which is
            // false when any permission in the request, such as notifications, is refused; nothing
            // starts if the user has already left the home screen.
            if (fragment instanceof HomeFragment && AppUtils.hasRecordPermission()) {
                ((HomeFragment) fragment).startRecordService();
            }
        }
    }
}

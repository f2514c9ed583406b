/*
 * Starts recordings and leads to the other screens. A tap on the fab checks the permissions and
 * either asks for them, leaving the answer to MainActivity, or starts RecordService at once. The
 * recording state in App is observed for as long as the view exists.
 */
package com.lorleto.sleeprecorder.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.binding.BaseFourButtonBinding;
import app.listeners.DataObserver;
import app.recording.util.AppUtils;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.recording.RecordService;

import handler.SessionClickHandler;

/**
 * Home screen: the record button and the ways to the month list, statistics and settings. While a
 * recording runs it opens the sleep screen.
 */
public class HomeFragment extends Fragment implements SessionClickHandler {

    /**
     * Request code of the record and notification permissions.
     */
    public static final int REQUEST_RECORD = 1;

    public Context context;

    public BaseFourButtonBinding binding;

    /**
     * The last recording state seen. DataObserver(1) writes it.
     */
    public boolean isRecording;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = (BaseFourButtonBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        binding.itemListener = this;
        binding.executePendingBindings();

        // A new observer receives the current value once the view is started, so a recording that
        // is already running is seen on arrival.
        App.instance.recordingState.observe(getViewLifecycleOwner(), new DataObserver(1, this));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Set instead of calling super; the fragment manager checks this flag after the callback.
        mCalled = true;
        binding = null;
    }

    @Override
    public void onClick(View view) {
        if (view == binding.fab) {
            startRecording();
        }
        else if (view == binding.primaryButton) {
            // These action ids are the ones MainActivity maps to screen classes.
            NavHostFragment.findNavController(this).navigate(R.id.action_to_MonthFragment, null);
        }
        else if (view == binding.secondaryButton) {
            NavHostFragment.findNavController(this).navigate(R.id.action_to_StatisticsFragment, null);
        }
        else if (view == binding.tertiaryButton) {
            NavHostFragment.findNavController(this).navigate(R.id.action_to_SettingsFragment, null);
        }
    }

    /**
     * Asks for the missing permissions, or starts the recording service. The service's recording
     * state then opens the sleep screen.
     */
    public void startRecording() {
        if (!AppUtils.canPostNotifications()) {
            // POST_NOTIFICATIONS exists only from API 33, so older versions ask for RECORD_AUDIO
            // alone.
            String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS}
                    : new String[]{Manifest.permission.RECORD_AUDIO};
            // The answer arrives in MainActivity.onRequestPermissionsResult with REQUEST_RECORD,
            // which starts the service only if this screen is still shown.
            ContextCompat.requestPermissions((Activity) context, permissions, REQUEST_RECORD);
            return;
        }

        startRecordService();
    }

    public void startRecordService() {
        Intent intent = new Intent(context, RecordService.class);
        // From API 26 a service started this way must promptly call startForeground, as the
        // platform requires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        }
        else {
            // Before API 26 a plain start is allowed while the app is in the foreground.
            context.startService(intent);
        }
    }
}

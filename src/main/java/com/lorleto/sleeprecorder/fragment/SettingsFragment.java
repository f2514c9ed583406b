/*
 * Holds the settings screen, where the detection sensitivity and the activation delay are chosen
 * and a microphone test can be run. onCreate builds parallel label and value lists for the two
 * spinners and starts two background HandlerThreads. onCreateView selects the stored choices, and
 * onItemSelected writes new ones both to AudioConfig and to shared preferences. A test recording
 * is created in toggleRecordTest, gets its work posted to the record thread, and is torn down by
 * stopRecording. The view model's recording LiveData is the shared flag that tells the methods
 * whether a test is running.
 */
package com.lorleto.sleeprecorder.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import adapter.IconSpinnerAdapter;
import alert.DialogBuilder;
import app.tasks.KindTask;
import app.binding.BaseSettingsBinding;
import app.binding.RecordTestBinding;
import dialog.DialogClickListener;
import app.listeners.CheckBoxDialogListener;
import listeners.SettingsObserver;
import app.listeners.ViewClickListener;
import app.recording.util.AppUtils;
import app.recording.util.AudioConfig;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.R;

import handler.SessionClickHandler;

import viewmodel.SettingsViewModel;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SettingsFragment extends Fragment implements SessionClickHandler, AdapterView.OnItemSelectedListener, ValueAnimator.AnimatorUpdateListener {

   /**
    * Index selected when no stored setting matches an entry.
    */
   public static final int DEFAULT_POSITION = 0;

   public Float startAlpha = null;

   public Float endAlpha = null;

   public Handler mainHandler;

   /**
    * Runs on the "_record" HandlerThread started in onCreate. stopRecording and toggleRecordTest
    * clear its queue, and onDestroy quits its looper.
    */
   public Handler recordHandler;

   /**
    * Runs on the "_delete" HandlerThread. Its looper is quit in onDestroy.
    */
   public Handler deleteHandler;

   /**
    * Parallel to delayValues: the label at index i describes the delay in milliseconds at index i.
    * onItemSelected depends on this pairing.
    */
   public ArrayList delayLabels;

   public ArrayList delayValues;

   public ValueAnimator fadeAnimator;

   /**
    * Non-null only between a successful start in toggleRecordTest and the next stopRecording.
    */
   public AudioRecord audioRecord;

   public Context context;

   public SettingsViewModel viewModel;

   /**
    * sensitivityLabels, sensitivityValues and sensitivityIcons are parallel by index. The values
    * are the strings stored in AudioConfig.quality and in preferences.
    */
   public String[] sensitivityLabels;

   public String[] sensitivityValues;

   public int[] sensitivityIcons;

   public BaseSettingsBinding binding;

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.context = context;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      viewModel = (SettingsViewModel) new ViewModelProvider(this).get(SettingsViewModel.class);

      sensitivityIcons = new int[]{
                  R.drawable.noise_aware_low_black_24,
                  R.drawable.noise_aware_medium_black_24,
                  R.drawable.noise_aware_high_black_24,
                  R.drawable.noise_aware_very_high_black_24};

      sensitivityLabels = new String[]{
                  App.instance.getString(R.string.low),
                  App.instance.getString(R.string.medium),
                  App.instance.getString(R.string.high),
                  App.instance.getString(R.string.very_high)};

      sensitivityValues = new String[]{
                  "LOW",
                  "MEDIUM",
                  "HIGH",
                  "VERY_HIGH"};

      delayLabels = new ArrayList<>();
      delayLabels.add(App.instance.getString(R.string.none));
      // The label is derived from the same constant as its value, e.g. 600000 ms gives 10 minutes,
      // followed by the localized word for minutes.
      delayLabels.add((TimeUnit.MILLISECONDS.toMinutes(600000L)) + " " + App.instance.getString(R.string.minutes_lower));
      delayLabels.add((TimeUnit.MILLISECONDS.toMinutes(1800000L)) + " " + App.instance.getString(R.string.minutes_lower));
      delayLabels.add((TimeUnit.MILLISECONDS.toMinutes(3600000L)) + " " + App.instance.getString(R.string.minutes_lower));

      // Index 0 (no delay) pairs with the "none" label.
      delayValues = new ArrayList();
      delayValues.add(0L);
      delayValues.add(600000L);
      delayValues.add(1800000L);
      delayValues.add(3600000L);

      // Only this fragment listens for updates, through onAnimationUpdate. The start and end
      // values are set outside onCreate.
      fadeAnimator = new ValueAnimator();
      fadeAnimator.setDuration(500L);
      fadeAnimator.setInterpolator(new DecelerateInterpolator());
      fadeAnimator.addUpdateListener(this);

      mainHandler = new Handler(Looper.getMainLooper());

      // Each thread is named after this class plus a suffix and lives until onDestroy.
      HandlerThread recordThread = new HandlerThread(getClass().getName().concat("_record"));
      recordThread.start();
      recordHandler = new Handler(recordThread.getLooper());

      HandlerThread deleteThread = new HandlerThread(getClass().getName().concat("_delete"));
      deleteThread.start();
      deleteHandler = new Handler(deleteThread.getLooper());
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container) {
      binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);
      RecordTestBinding bindingImpl = (RecordTestBinding) binding;
      // Register this fragment as the layout's click handler and rebind
      bindingImpl.itemListener = this;
      // The dirty flag is set under the binding's own lock before the rebind is requested, so the
      // rebind picks up the new itemListener.
      synchronized (bindingImpl) {
         bindingImpl.mDirtyFlags |= 1L;
      }
      bindingImpl.notifyPropertyChanged();
      bindingImpl.requestRebind();

      binding.toolbar.setNavigationOnClickListener(new ViewClickListener(2, this));

      int position = DEFAULT_POSITION;

      // Looks for the entry equal to AudioConfig.quality. If none matches, position stays 0 (the
      // LOW entry). The loop is bounded by the labels but reads the values, which is correct only
      // while both arrays have the same length.
      for (int index = 0; index < sensitivityLabels.length; index++) {
         if (sensitivityValues[index].equals(AudioConfig.quality)) {
            position = index;
            break;
         }
      }

      binding.sensitivitySpinner.setAdapter(new IconSpinnerAdapter(context, sensitivityIcons, sensitivityLabels));
      // The listener is attached after the stored selection is set.
      binding.sensitivitySpinner.setSelection(position, false);
      binding.sensitivitySpinner.setOnItemSelectedListener(this);

      position = DEFAULT_POSITION;
      boolean added = false;

      for (int index = 0; index < delayLabels.size(); index++) {
         // A stored delay of 1800000 ms matches index 2, so the spinner shows the 30-minute entry.
         if ((long) delayValues.get(index) == AudioConfig.lastTimestamp) {
            position = index;
            added = true;
            break;
         }
      }

      // A stored delay that is not a preset is appended as its own entry. For example, 300000 ms
      // becomes the label "5" plus minutes at position 4. The lists outlive the view, so when the
      // view is recreated with the same delay, the appended entry matches and is not added twice.
      if (!added) {
         position = delayValues.size();
         delayLabels.add(TimeUnit.MILLISECONDS.toMinutes(AudioConfig.lastTimestamp) + " " + App.instance.getString(R.string.minutes_lower));
         delayValues.add(AudioConfig.lastTimestamp);
      }

      binding.activationDelaySpinner.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_activation_delay, R.id.text_view_text, delayLabels));
      binding.activationDelaySpinner.setSelection(position, false);
      binding.activationDelaySpinner.setOnItemSelectedListener(this);

      // Observers use the view lifecycle, so they stop with onDestroyView. Kind 0 handles the test
      // result and kind 1 handles the recording flag.
      viewModel.testResult.observe(getViewLifecycleOwner(), new SettingsObserver(this, 0));
      viewModel.recording.observe(getViewLifecycleOwner(), new SettingsObserver(this, 1));
      return binding.mRoot;
   }

   @Override
   public void onDestroyView() {
      mCalled = true;
      // The view is gone at this point. onAnimationUpdate checks for this null because the
      // animator can still be running.
      binding = null;
   }

   @Override
   public void onStop() {
      mCalled = true;

      // Leaving the screen ends any running test, so the microphone is not held while the fragment
      // is stopped.
      if (isRecording()) {
         stopRecording();
      }
   }

   @Override
   public void onDestroy() {
      mCalled = true;
      // Both threads end once their queued work is done.
      recordHandler.getLooper().quitSafely();
      deleteHandler.getLooper().quitSafely();
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animation) {

      if (binding == null) {
         return;
      }

      // The animated value is cast to float, so the animator must be given float values. Integer
      // values would throw ClassCastException here.
      binding.recordTestBackground.setAlpha((float) animation.getAnimatedValue());
   }

   @Override
   public void onClick(View view) {

      String url = null;
      int viewId = view.getId();

      // Builds the confirmation dialog in code. The positive listener receives the checkbox
      // itself, so it can read whether favorites are included when the button is pressed.
      if (viewId == R.id.button_delete_data) {
         LinearLayout layout = new LinearLayout(context);
         layout.setOrientation(LinearLayout.VERTICAL);

         int margin = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin_text);
         TextView textView = new TextView(context);
         textView.setLayoutParams(AppUtils.createMarginParams(margin, 0, margin));
         textView.setText(App.instance.getString(R.string.delete_all_recordings_message));
         layout.addView(textView);

         CheckBox checkBox = new CheckBox(new ContextThemeWrapper(context, R.style.CheckBoxTheme));
         checkBox.setTextColor(ContextCompat.getColor(context, R.color.gold));
         checkBox.setLayoutParams(AppUtils.createMarginParams(margin, 24, margin));
         checkBox.setText(App.instance.getString(R.string.include_favorites));
         layout.addView(checkBox);

         DialogBuilder dialogBuilder = new DialogBuilder(context);
         dialogBuilder.setTitle(App.instance.getString(R.string.delete_all_recordings));
         dialogBuilder.setView(layout);
         dialogBuilder.setNegativeButton(App.instance.getString(android.R.string.no), new DialogClickListener(4));
         dialogBuilder.setPositiveButton(App.instance.getString(R.string.delete), new CheckBoxDialogListener(this, checkBox, 1));
         dialogBuilder.create().show();
      }
      else if (viewId == R.id.button_privacy_policy) {
         // Each link button only sets url; the shared openUrl call at the end opens it.
         url = "https://sleeprecorder.example/privacy-policy.txt";
      }
      else if (viewId == R.id.button_google_play) {
         url = "https://play.google.com/store/apps/details?id=com.example.sleeprecorder";
      }
      else if (viewId == R.id.button_application_settings) {
         Intent intent = new Intent();
         // Opens the system details screen for this app's own package, using a "package:" URI
         // built from the package name.
         intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
         intent.setData(Uri.fromParts("package", context.getPackageName(), null));
         context.startActivity(intent);
         return;
      }
      else if (viewId == R.id.button_record_test) {
         toggleRecordTest();
         return;
      }
      else if (viewId == View.NO_ID) {
         ((AppCompatActivity) context).onBackPressed();
      }

      // Branches that return early, and the delete branch, leave url null, so nothing is opened
      // for them.
      if (url != null) {
         AppUtils.openUrl(context, url);
      }
   }

   @Override
   public void onItemSelected(AdapterView parent, View view, int position, long id) {

      SharedPreferences.Editor editor = null;
      int viewId = parent.getId();

      // The parent's id tells the two spinners apart. position then indexes the matching parallel
      // list, and the in-memory config is updated before it is persisted.
      if (viewId == R.id.spinner_sensitivity) {
         AudioConfig.quality = sensitivityValues[position];
         editor = App.instance.editor.putString("SHARED_PREFERENCES_SENSITIVITY", AudioConfig.quality);
      }
      else if (viewId == R.id.spinner_activation_delay) {
         AudioConfig.lastTimestamp = (long) delayValues.get(position);
         editor = App.instance.editor.putLong("SHARED_PREFERENCES_ACTIVATION_DELAY", AudioConfig.lastTimestamp);
      }

      if (editor != null) {
         // apply() writes to preferences asynchronously. AudioConfig already holds the new value,
         // so current readers see the change at once.
         editor.apply();
      }
   }

   @Override
   public void onNothingSelected(AdapterView parent) {
   }

   public void stopRecording() {
      // The flag is cleared first, then both the main and record queues are emptied, so no queued
      // test work runs against the record once it is released.
      viewModel.recording.setValue(false);
      mainHandler.removeCallbacksAndMessages(null);
      recordHandler.removeCallbacksAndMessages(null);

      if (audioRecord != null) {
         // Stop and release are tried separately, so a failed stop still releases, and the
         // reference is cleared either way.
         try {
            audioRecord.stop();
         }
         catch (Exception ignored) {
         }
         try {
            audioRecord.release();
         }
         catch (Exception ignored) {
         }
      }

      // Cleared even when stop or release threw, so isRecording and the next start begin from a
      // clean state.
      audioRecord = null;
   }

   public boolean isRecording() {
      // A LiveData with no value yet counts as not recording.
      Boolean enabled = (Boolean) viewModel.recording.getValue();
      return enabled != null && enabled;
   }

   public void toggleRecordTest() {

      // The request only asks for permission and returns. The test does not start on its own after
      // the grant, so the user has to tap again.
      if (!AppUtils.hasRecordPermission()) {
         ContextCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
         return;
      }

      // Pending record-thread work is dropped before either branch, whether the test is being
      // stopped or started.
      recordHandler.removeCallbacksAndMessages(null);

      if (isRecording()) {
         stopRecording();
         // Clears the shown result once the test is stopped by the user.
         viewModel.testResult.postValue(null);
      }
      else {
         try {
            audioRecord = AppUtils.createAudioRecord();

            // A record that was created but failed to initialize is treated like a failed
            // creation. The throw goes to the catch block, which releases it through
            // stopRecording.
            if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
               throw new Exception();
            }

            viewModel.recording.setValue(true);
         }
         catch (Exception exception) {
            stopRecording();
            Toast.makeText(context, App.instance.getString(R.string.failed_start_recording), Toast.LENGTH_SHORT).show();
            return;
         }

         // Posted only after the flag is set to true, so the task starts on the record thread with
         // the fragment already marked as recording.
         recordHandler.post(new KindTask(9, this));
      }
   }
}

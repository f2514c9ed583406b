/*
 * Drives the bedside screen shown while sleep recording is active, with a clock, a date and a
 * button that extends the start delay. The clock is redrawn by updateTime, both when the view is
 * created and whenever the time receiver fires for a minute tick, a clock change or a timezone
 * change. Three App-level LiveData values (start delay, recording state, current level) are
 * observed for the life of the view. The back-press callback and the receiver are set up on
 * creation and outlive the view; the receiver is unregistered only in onDestroy.
 */
package com.lorleto.sleeprecorder.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import appcompat.FragmentReceiver;
import app.binding.RecordTestBaseBinding;
import app.binding.SleepRecordingBinding;
import listeners.SleepLayoutListener;
import listeners.SleepObserver;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import handler.SessionClickHandler;

public class SleepFragment extends Fragment implements SessionClickHandler {

   public static final int DEFAULT_POSITION = 0;

   /**
    * 10 minutes, i.e. 600000 ms added per tap of the timer button.
    */
   public final long timeIncrement = TimeUnit.MINUTES.toMillis(10);

   /**
    * Created enabled and added to the activity's dispatcher in onCreate, tied to this fragment's
    * lifecycle.
    */
   public final OnBackPressedCallback callback = new OnBackPressedCallback(this, true, 2);

   public final FragmentReceiver timeReceiver = new FragmentReceiver(5, this);

   public Context context;

   public Handler handler;
   public RecordTestBaseBinding binding;
   public SimpleDateFormat timeFormat;
   public SimpleDateFormat dayFormat;
   public IntentFilter timeFilter;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The formats use the default locale. At 23:05 on a Friday, for example, they give "23:05"
      // and a day string like "Friday 14/06" in English.
      timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
      dayFormat = new SimpleDateFormat("EEEE dd/MM", Locale.getDefault());
      handler = new Handler(Looper.getMainLooper());
      ((AppCompatActivity) context).mOnBackPressedDispatcher.addCallback(this, callback);

      timeFilter = new IntentFilter();
      // ACTION_TIME_TICK arrives once a minute; the other two actions cover manual clock and zone
      // changes.
      timeFilter.addAction(Intent.ACTION_TIME_TICK);
      timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
      timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container) {
      SleepRecordingBinding sleepBinding = (SleepRecordingBinding) (binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sleep, container, false));
      // Register this fragment as the layout's click handler and rebind
      sleepBinding.mListener = this;
      synchronized (sleepBinding) {
         sleepBinding.mDirtyFlags |= 1L;
      }
      sleepBinding.notifyPropertyChanged();
      sleepBinding.requestRebind();

      // The label matches timeIncrement, which is 10 minutes.
      binding.mTextViewAction.setText("+ 10:00");
      // Fills the clock right away, since the first tick can be up to a minute later.
      updateTime();
      // Registered here and unregistered in onDestroy(). The two calls must stay paired.
      requireContext().registerReceiver(timeReceiver, timeFilter);
      binding.mRoot.getViewTreeObserver().addOnGlobalLayoutListener(new SleepLayoutListener(this));

      App.instance.startDelay.observe(getViewLifecycleOwner(), new SleepObserver(this, 0));
      App.instance.recordingState.observe(getViewLifecycleOwner(), new SleepObserver(this, 1));
      App.instance.currentLevel.observe(getViewLifecycleOwner(), new SleepObserver(this, 2));
      return binding.mRoot;
   }

   @Override
   public void onDestroyView() {
      mCalled = true;
      // Drops pending main-thread callbacks before the binding is released, so none of them run
      // against a destroyed view.
      handler.removeCallbacksAndMessages(null);
      binding = null;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.context = context;
   }

   @Override
   public void onDestroy() {
      mCalled = true;
      requireContext().unregisterReceiver(timeReceiver);
   }

   @Override
   public void onClick(View view) {

      if (view.getId() == R.id.text_view_timer_add) {
         Long delay = (Long) App.instance.startDelay.getValue();

         if (delay == null) {
            return;
         }

         // The delay is capped at 3600000 ms (60 minutes). For example, 3300000 + 600000 = 3900000
         // is clamped to 3600000. If no delay is set yet, the tap is ignored.
         App.instance.startDelay.postValue(Math.min(3600000L, delay + timeIncrement));
      }
   }

   public void updateTime() {

      // The receiver stays registered after onDestroyView, so ticks can arrive with no view; they
      // are ignored.
      if (binding == null) {
         return;
      }

      long millis = System.currentTimeMillis();
      // The formats keep the zone they were made in, so a timezone change is applied here.
      timeFormat.setTimeZone(TimeZone.getDefault());
      dayFormat.setTimeZone(TimeZone.getDefault());
      binding.mTextViewTime.setText(timeFormat.format(millis));
      binding.mTextViewDate.setText(dayFormat.format(millis));
   }
}

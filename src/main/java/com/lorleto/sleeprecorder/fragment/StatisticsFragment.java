/*
 * Shows the statistics chart. onCreateView starts a load of chart data on the database executor,
 * and the result reaches the view through the view model's chartData LiveData. While the fragment
 * is started, a receiver on BroadcastHub listens for "ACTION_DATA_CHANGED" to react to changed
 * data. The toolbar's navigation click and the onClick handler both lead back out of the screen.
 */
package com.lorleto.sleeprecorder.fragment;

import broadcast.BroadcastHub;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.binding.ReportBaseBinding;
import app.listeners.DataObserver;
import app.listeners.ViewClickListener;
import app.tasks.KindTask;

import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.db.Database;

import appcompat.FragmentReceiver;

import handler.SessionClickHandler;

import viewmodel.StatisticsViewModel;

public class StatisticsFragment extends Fragment implements SessionClickHandler {

   /**
    * Registered in onStart and unregistered in onStop through BroadcastHub, using the same
    * instance both times.
    */
   public final FragmentReceiver dataChangedReceiver = new FragmentReceiver(6, this);

   public StatisticsViewModel viewModel;

   public Context context;

   public ReportBaseBinding binding;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Scoped to this fragment, so chart data survives view recreation but not the fragment
      // itself.
      viewModel = (StatisticsViewModel) new ViewModelProvider(this).get(StatisticsViewModel.class);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container) {
      binding = DataBindingUtil.inflate(inflater, R.layout.fragment_statistics, container, false);
      binding.mToolbar.setNavigationOnClickListener(new ViewClickListener(3, this));

      // The observer is bound to the view lifecycle, so results that arrive after onDestroyView
      // are not delivered to the released binding.
      viewModel.chartData.observe(getViewLifecycleOwner(), new DataObserver(3, this));

      // The load runs off the main thread and is restarted each time the view is created; its
      // result is delivered through chartData.
      Database.executor.execute(new KindTask(13, viewModel));
      return binding.mRoot;
   }

   @Override
   public void onDestroyView() {
      mCalled = true;
      binding = null;
   }

   @Override
   public void onStart() {
      mCalled = true;
      // The receiver is registered here and unregistered in onStop(), so refreshes only arrive between
      // those calls.
      IntentFilter filter = new IntentFilter();
      // This action string must match the one used by senders on BroadcastHub, or no refresh
      // arrives.
      filter.addAction("ACTION_DATA_CHANGED");
      BroadcastHub.getInstance(context).register(dataChangedReceiver, filter);
   }

   @Override
   public void onStop() {
      mCalled = true;
      BroadcastHub.getInstance(context).unregister(dataChangedReceiver);
   }

   @Override
   public void onClick(View view) {

      // A click from a view without an id is treated as back.
      if (view.getId() == View.NO_ID) {
         ((AppCompatActivity) context).onBackPressed();
      }

   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.context = context;
   }
}

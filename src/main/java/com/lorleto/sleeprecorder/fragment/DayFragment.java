/*
 * Shows the sessions of one day. The view model loads them on the database executor, and the
 * fragment observes the items and hands them to a RecordingAdapter, which owns the player.
 * onCreate turns dayId into the inclusive range of session ids that fall on that local day. A
 * HandlerThread lives from onCreate to onDestroy, while the binding and the player live only as
 * long as the view.
 */
package com.lorleto.sleeprecorder.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.binding.BaseMainBinding;
import app.list.RecordingAdapter;
import app.listeners.BaseFragment;
import app.listeners.DataObserver;
import app.listeners.ViewClickListener;

import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.db.Database;

import handler.SessionClickHandler;

import viewmodel.DayViewModel;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Locale;

/**
 * One day: its sessions with notes and recordings, playback, and deletion. The day comes as the
 * EXTRA_DAY_ID argument, a session id in ms.
 */
public class DayFragment extends BaseFragment implements SessionClickHandler {

    public Context context;

    public DayViewModel viewModel;

    public BaseMainBinding binding;

    public RecordingAdapter adapter;

    public Handler mainHandler;

    /**
     * Deletions and reloads run here, in order.
     */
    public Handler backgroundHandler;

    public HandlerThread backgroundThread;

    /**
     * Any millisecond inside the day; it sets both the title and the id range.
     */
    public long dayId;

    /**
     * Inclusive bounds of the day's session ids: local midnight to the last ms of the day.
     */
    public long firstSessionId;

    public long lastSessionId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = (DayViewModel) new ViewModelProvider(this).get(DayViewModel.class);
        // getLong gives 0 when the key is missing, which selects the local day that contains the
        // epoch.
        dayId = getArguments().getLong("EXTRA_DAY_ID");

        ZoneId zoneId = ZoneId.systemDefault();
        LocalDate date = Instant.ofEpochMilli(dayId).atZone(zoneId).toLocalDate();
        firstSessionId = date.atStartOfDay(zoneId).toInstant().toEpochMilli();
        // The next midnight minus 1 ns, truncated to ms, is the last millisecond of the day: for
        // midnight T on a 24-hour day this is T + 86 399 999, and a day with a clock change still
        // ends at the next midnight.
        lastSessionId = date.plusDays(1L).atStartOfDay(zoneId).minusNanos(1L).toInstant().toEpochMilli();

        mainHandler = new Handler(Looper.getMainLooper());
        backgroundThread = new HandlerThread(getClass().getName().concat("_background"));
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = (BaseMainBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_day, container, false);
        binding.itemListener = this;
        adapter = new RecordingAdapter(this, context);
        binding.setHandler(adapter);
        binding.executePendingBindings();
        binding.toolbar.setNavigationOnClickListener(new ViewClickListener(0, this));
        // DateFormat accepts a Number as epoch milliseconds, so dayId needs no Date wrapper.
        binding.titleText.setText(new SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).format(dayId));

        // The view lifecycle owner removes this observer in onDestroyView, so a recreated view
        // never has two observers.
        viewModel.items.observe(getViewLifecycleOwner(), new DataObserver(0, this));
        refresh();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Stands in for the super call, which the fragment manager checks for after this callback.
        mCalled = true;
        // Ends playback when the view goes, even if the fragment stays on the back stack.
        adapter.releasePlayer();
        binding = null;
    }

    @Override
    public void onDestroy() {
        mCalled = true;
        // quitSafely still handles the messages already due, then stops the looper; later posts to
        // backgroundHandler are dropped.
        backgroundThread.quitSafely();
    }

    @Override
    public void onClick(View view) {
        // The fab has no id either, so it is matched first; -1 (View.NO_ID) is then the toolbar's
        // navigation button.
        if (view == binding.fab) {
            binding.recyclerView.scrollToPosition(0);
        }
        else if (view.getId() == -1) {
            ((AppCompatActivity) context).onBackPressed();
        }
    }

    /**
     * Reloads the day on the database executor, after the writes queued there (the note
     * listeners write there and refresh at once); any thread.
     */
    public void refresh() {
        Database.executor.execute(this::load);
    }

    public void load() {
        // When called through refresh, this runs on the database thread, not the main thread.
        viewModel.load(dayId);
    }

    @Override
    public void onRecordingsChanged() {
        // Any change to the recordings reloads the whole day.
        refresh();
    }
}

/*
 * Lists either sessions or favourite recordings from SessionListViewModel, which holds both lists
 * and a mode; displayData, observed here, carries whichever list the mode selects. Both lists
 * reload on the database executor when the view is created and when an ACTION_DATA_CHANGED
 * broadcast arrives while the screen is started. The tabs only switch between lists that are
 * already loaded, without reloading.
 */
package com.lorleto.sleeprecorder.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.binding.BaseListBinding;
import app.list.RecordingAdapter;
import app.listeners.BaseFragment;
import app.listeners.DataObserver;
import app.listeners.ViewClickListener;
import app.sessions.SessionListViewModel;
import app.tasks.KindTask;
import appcompat.FragmentReceiver;

import broadcast.BroadcastHub;

import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.db.Database;

import handler.SessionClickHandler;

/**
 * Month list: the sessions under month headers with a row per day, or the favourite recordings.
 * The two tabs switch between them.
 */
public class MonthFragment extends BaseFragment implements SessionClickHandler {

    /**
     * Registered in onStart and removed in onStop, so changes broadcast while the screen is
     * stopped are not received.
     */
    public final FragmentReceiver dataChangedReceiver = new FragmentReceiver(7, this);

    public Context context;

    public SessionListViewModel viewModel;

    public BaseListBinding binding;

    public RecordingAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the lists and the mode outlive the view, as when the screen
        // sits on the back stack.
        viewModel = (SessionListViewModel) new ViewModelProvider(this).get(SessionListViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = (BaseListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_month, container, false);
        binding.itemListener = this;
        adapter = new RecordingAdapter(this, context);
        binding.setHandler(adapter);
        binding.executePendingBindings();
        binding.toolbar.setNavigationOnClickListener(new ViewClickListener(1, this));

        viewModel.displayData.observe(getViewLifecycleOwner(), new DataObserver(2, this));
        // Reloads every time a view is made, including on return from the back stack.
        onRecordingsChanged();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // This flag replaces the super call that the fragment manager verifies.
        mCalled = true;
        // Playback ends with the view, even while the fragment itself lives on.
        adapter.releasePlayer();
        binding = null;
    }

    @Override
    public void onStart() {
        mCalled = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_DATA_CHANGED");
        // The same receiver object must be passed to unregister in onStop.
        BroadcastHub.getInstance(context).register(dataChangedReceiver, filter);
    }

    @Override
    public void onStop() {
        mCalled = true;
        BroadcastHub.getInstance(context).unregister(dataChangedReceiver);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.sessionsTab) {
            showMode(0);
        }
        else if (view == binding.favoritesTab) {
            showMode(1);
        }
        // -1 is View.NO_ID: the toolbar's navigation button (the tab frames have no id either).
        else if (view.getId() == -1) {
            ((AppCompatActivity) context).onBackPressed();
        }
    }

    /**
     * 0 shows the sessions and 1 the favourites. A list not loaded yet shows once loaded.
     */
    public void showMode(int mode) {
        viewModel.mode = mode;
        // LiveData.setValue must run on the main thread, which holds for tab clicks; a list not
        // yet loaded sets null.
        viewModel.displayData.setValue(mode == 1 ? viewModel.favouritesData.getValue() : viewModel.sessionsData.getValue());
    }

    /**
     * Reloads both lists on the database executor; any thread.
     */
    @Override
    public void onRecordingsChanged() {
        // The single-thread executor runs this after any writes already queued, so the reload sees
        // them.
        Database.executor.execute(new KindTask(12, viewModel));
    }
}

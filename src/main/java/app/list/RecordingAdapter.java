/*
 * Adapter for a single RecyclerView that shows months, days, sessions, recordings and their
 * settings and footer rows. Each item's ListItem.getType() code picks both the layout in
 * onCreateViewHolder and the binding path in onBindViewHolder. One SafeMediaPlayer is shared by
 * every recording row: playingId and playingPosition mark which row owns it, and play, pause and
 * resume call notifyItemChanged so that row redraws its button and seek bar. Clicks go through
 * handleClick, which opens menus and dialogs or starts navigation using the hosting fragment.
 * setItems diffs the old and new lists before replacing them, so RecyclerView receives
 * fine-grained insert, remove, move and change events.
 */
package app.list;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.tasks.TickTask;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.db.Database;
import com.lorleto.sleeprecorder.fragment.DayFragment;
import com.lorleto.sleeprecorder.fragment.MonthFragment;
import com.google.android.gms.internal.ads.cf1;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;


import app.listeners.BaseFragment;
import app.listeners.CheckBoxDialogListener;
import app.listeners.CharCounterWatcher;
import app.listeners.FavoriteDialogListener;
import app.listeners.NoteEditListener;
import app.listeners.DeleteConfirmListener;

import dialog.DialogClickListener;

import list.ListItem;

import app.recording.util.AppUtils;
import app.recording.util.DayCheckTask;

import app.binding.BaseButtonBinding;
import app.binding.BaseFrequencyBinding;
import app.binding.BaseRecordingBinding;
import app.binding.BaseSingleTextBinding;
import app.binding.DecibelBaseBinding;
import app.binding.DecibelBinding;
import app.binding.InfoTextBaseBinding;
import app.binding.ItemTextBaseBinding;
import app.binding.SessionBindingBase;
import app.binding.SettingsBindingBase;

import holders.DayViewHolder;
import holders.DeleteViewHolder;
import holders.FrequencyViewHolder;
import holders.HeaderViewHolder;
import holders.MonthViewHolder;
import holders.RecordingViewHolder;
import holders.SessionHeaderViewHolder;
import holders.SessionViewHolder;
import holders.TextViewHolder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.media.SessionRecord;
import app.media.FooterItem;
import app.media.IntArrayItem;
import app.media.HeaderItem;
import app.media.LabeledItem;
import app.media.StringItem;
import app.media.ChunkItem;
import app.media.SafeMediaPlayer;
import app.media.GroupHeaderItem;
import app.media.TextItem;

/**
 * The items list is raw, so every row is cast to ListItem and then to a concrete item class chosen
 * by its type code; a row whose class does not match its code fails with a ClassCastException.
 */
public final class RecordingAdapter extends RecyclerView.Adapter {
    /**
     * Loop playback switch, read from preferences in the constructor and applied to each new
     * player in initPlayer.
     */
    public boolean loop;
    /**
     * Play-next switch, defaulting to true when the preference is unset.
     */
    public boolean playNext;
    public final Context context;
    /**
     * Created in the constructor through initPlayer and replaced on every play(), so a row must
     * not keep its own reference to it.
     */
    public SafeMediaPlayer player;
    /**
     * Bound to the main looper, so posted progress ticks run on the UI thread alongside the bind
     * and click code.
     */
    public final Handler handler;
    /**
     * -1 means no recording has been started or its file could not be opened; playingPosition is
     * the row of that recording and changes only in play().
     */
    public long playingId = -1;
    public int playingPosition = -1;
    /**
     * Replaced as a whole by setItems after the diff is computed; a null list counts as zero rows
     * in getItemCount.
     */
    public List items;
    /**
     * Cast to MonthFragment for day rows and to DayFragment for session and footer rows, so it
     * must match the screen the adapter is used on.
     */
    public final BaseFragment callbacks;
    public boolean pendingRefresh;
    /**
     * Posted by resume() and cleared by pause(), which removes every callback and message on the
     * handler.
     */
    public final TickTask progressUpdater = new TickTask(11, this);

    /**
     * Turning off change animations makes the frequent notifyItemChanged calls for the playing row
     * redraw it in place instead of cross-fading old and new contents.
     */
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }
    }

    /**
     * Two separate if-chains run for each row: the first covers type codes 3, 4, 6, 7, 8, 5 and 9,
     * the second codes 1, 5 and 2, so a type 5 row is bound by both chains.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ListItem listItem = (ListItem) items.get(position);
        if (listItem.getType() == 3) {
            ChunkItem recording = (ChunkItem) items.get(position);
            RecordingViewHolder holder = (RecordingViewHolder) viewHolder;
            DecibelBinding binding = (DecibelBinding) holder.binding;
            // The recording is stored on the binding and marked dirty, then the binding is
            // executed at once so its views are filled before the play button and seek bar are
            // overridden below.
            binding.mSession = recording;
            synchronized (binding) {
                binding.mDirtyFlags |= 0x1L;
            }
            binding.notifyPropertyChanged();
            binding.requestRebind();
            holder.binding.executePendingBindings();
            // New listeners are set on every bind because holders are recycled between recordings.
            holder.binding.mSeekBar.setOnTouchListener(new SeekBarTouchListener(this, recording));
            holder.binding.mSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
            // Only the row whose id matches playingId mirrors the live player; every other row
            // shows a play icon and a seek bar with max and progress both 0.
            if (recording.id == playingId) {
                holder.binding.mPlayButton.setImageResource(player.isPlaying() ? R.drawable.round_pause_24 : R.drawable.round_play_arrow_24);
                holder.binding.mSeekBar.setMax(player.getDuration());
                holder.binding.mSeekBar.setProgress(player.getCurrentPosition());
            } else {
                holder.binding.mPlayButton.setImageResource(R.drawable.round_play_arrow_24);
                holder.binding.mSeekBar.setMax(0);
                holder.binding.mSeekBar.setProgress(0);
            }
            holder.binding.mDecibelView.setValues(recording.tags);
            holder.binding.setHandlers(viewHolder);
            holder.binding.setSession(this);
        } else if (listItem.getType() == 4) {
            GroupHeaderItem session = (GroupHeaderItem) listItem;
            SessionViewHolder holder = (SessionViewHolder) viewHolder;
            holder.bind(session);
            holder.binding.setPlayer(viewHolder);
            holder.binding.setPresenter(this);
        } else if (listItem.getType() == 6) {
            TextItem text = (TextItem) listItem;
            SessionHeaderViewHolder holder = (SessionHeaderViewHolder) viewHolder;
            holder.bind(text);
            // The switches are set to the adapter's values before their listeners are attached, so
            // this bind does not fire the new listeners.
            holder.binding.loopSwitch.setChecked(loop);
            holder.binding.loopSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(0, this));
            holder.binding.playNextSwitch.setChecked(playNext);
            holder.binding.playNextSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(1, this));
        } else if (listItem.getType() == 7) {
            IntArrayItem frequency = (IntArrayItem) listItem;
            FrequencyViewHolder holder = (FrequencyViewHolder) viewHolder;
            // Pending bindings run before the values are set directly on the frequency view.
            holder.binding.executePendingBindings();
            holder.binding.frequencyView.setValues(frequency.values);
        } else if (listItem.getType() == 8) {
            FooterItem deleteItem = (FooterItem) listItem;
            DeleteViewHolder holder = (DeleteViewHolder) viewHolder;
            holder.binding.executePendingBindings();
            holder.binding.setItem(viewHolder);
            holder.binding.setHandler(this);
        } else if (listItem.getType() == 5) {
            LabeledItem labeledItem = (LabeledItem) listItem;
            TextViewHolder holder = (TextViewHolder) viewHolder;
            holder.bind(labeledItem);
        } else if (listItem.getType() == 9) {
            StringItem header = (StringItem) listItem;
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            holder.bind(header);
        }
        if (listItem.getType() == 1) {
            HeaderItem month = (HeaderItem) listItem;
            MonthViewHolder holder = (MonthViewHolder) viewHolder;
            holder.bind(month);
        } else if (listItem.getType() == 5) {
            LabeledItem labeledItem = (LabeledItem) listItem;
            TextViewHolder holder = (TextViewHolder) viewHolder;
            holder.bind(labeledItem);
        } else if (listItem.getType() == 2) {
            SessionRecord record = (SessionRecord) listItem;
            DayViewHolder holder = (DayViewHolder) viewHolder;
            holder.bind(record);
            holder.binding.setItem(viewHolder);
            holder.binding.setHandler(this);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ListItem type code returned by getItemViewType; any code without its own
        // case, including 5, gets the plain text layout.
        return switch (viewType) {
            case 1 -> {
                ItemTextBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.month, parent, false);
                yield new MonthViewHolder(binding);
            }
            case 2 -> {
                BaseRecordingBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.day, parent, false);
                yield new DayViewHolder(binding);
            }
            case 3 -> {
                DecibelBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.recording, parent, false);
                yield new RecordingViewHolder(binding);
            }
            case 4 -> {
                SessionBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.session, parent, false);
                yield new SessionViewHolder(binding);
            }
            case 6 -> {
                SettingsBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.session_header, parent, false);
                yield new SessionHeaderViewHolder(binding);
            }
            case 7 -> {
                BaseFrequencyBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_frequency, parent, false);
                yield new FrequencyViewHolder(binding);
            }
            case 8 -> {
                BaseButtonBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.delete, parent, false);
                yield new DeleteViewHolder(binding);
            }
            case 9 -> {
                InfoTextBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.header, parent, false);
                yield new HeaderViewHolder(binding);
            }
            default -> {
                BaseSingleTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.text, parent, false);
                yield new TextViewHolder(binding);
            }
        };
    }

    /**
     * Central click handler for buttons on rows. The row is resolved from the holder's current
     * adapter position, and a position outside 0..getItemCount()-1 (such as -1 for a holder that
     * was just removed) is ignored.
     */
    public final void handleClick(View view, RecyclerView.ViewHolder viewHolder) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition >= 0 && adapterPosition < this.getItemCount()) {
            ListItem listItem = (ListItem) this.items.get(adapterPosition);
            int identifier = view.getId();
            // Set to 1 once the popup is showing; it stays 0 only when the popup is neither
            // showing nor anchored.
            int shown = 0;
            switch (listItem.getType()) {
                case 2: {
                    SessionRecord dayItem = (SessionRecord) listItem;
                    MonthFragment monthFragment = (MonthFragment) this.callbacks;
                    Context fragmentContext = monthFragment.context;
                    long dayId = dayItem.id;
                    // Never used, but the read may be what first initializes AppUtils (and the
                    // audio setup it pulls in); dropping it would move that to the executor.
                    Handler mainHandler = AppUtils.mainHandler;
                    // The navigation target is resolved here, but the day check and navigation are
                    // handed to the database executor through DayCheckTask.
                    NavController navController = NavHostFragment.findNavController(monthFragment);
                    Database.executor.execute(new DayCheckTask(dayId, fragmentContext, navController, R.id.action_to_DayFragment));
                    return;
                }
                case 3: {
                    ChunkItem recording = (ChunkItem) listItem;
                    if (identifier == R.id.image_view_more) {
                        // The menu resource is inflated into a throwaway popup and each entry is
                        // copied into a second popup with a title that has the item's icon drawn
                        // inline.
                        Context menuContext = this.context;
                        PopupMenu menuSource = new PopupMenu(menuContext, view);
                        SupportMenuInflater menuInflater = new SupportMenuInflater(menuContext);
                        MenuBuilder sourceMenu = (MenuBuilder) menuSource.mMenu;
                        menuInflater.inflate(R.menu.recording_item_more, sourceMenu);
                        int itemCount = sourceMenu.size();
                        PopupMenu popup = new PopupMenu(menuContext, view);
                        for (int index = 0; index < itemCount; ++index) {
                            MenuItem item = sourceMenu.getItem(index);
                            MenuBuilder popupMenu = (MenuBuilder) popup.mMenu;
                            int groupId = item.getGroupId();
                            int itemId = item.getItemId();
                            Drawable icon = item.getIcon();
                            String titleText = item.getTitle().toString();
                            // An ImageSpan draws the drawable within its bounds, so each icon is
                            // sized to its intrinsic width and height before use.
                            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            // Leading spaces leave room for the icon span
                            SpannableString title = new SpannableString("    " + titleText);
                            // The icon replaces only the first character.
                            title.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Each copy keeps the group id and item id of its source and uses its
                            // index as the order, so the click listener can tell items apart by
                            // id.
                            popupMenu.addInternal(groupId, itemId, index, title);
                        }
                        // The listener receives the recording and the row position captured now,
                        // not one read later.
                        popup.mMenuItemClickListener = new RecordingMenuListener(this, recording, adapterPosition);
                        MenuPopupHelper popupHelper = (MenuPopupHelper) popup.mPopup;
                        if (popupHelper.isShowing()) {
                            shown = 1;
                        } else if (popupHelper.mAnchorView != null) {
                            popupHelper.showPopup(0, 0, false, false);
                            shown = 1;
                        }
                        if (shown == 0) {
                            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                        }
                    } else if (identifier == R.id.image_view_play_toggle) {
                        // A tap on the row that already owns the player toggles pause and resume;
                        // a tap on any other recording goes to play(), which loads a new player.
                        if (this.playingId == recording.id) {
                            SafeMediaPlayer mediaPlayer = this.player;
                            if (mediaPlayer != null) {
                                if (mediaPlayer.isPlaying()) {
                                    this.pause();
                                    this.notifyItemChanged(this.playingPosition);
                                } else {
                                    this.resume();
                                }
                                this.notifyItemChanged(this.playingPosition);
                            }
                            return;
                        }
                        this.play(adapterPosition, recording);
                    }
                    break;
                }
                case 4: {
                    GroupHeaderItem session = (GroupHeaderItem) listItem;
                    DayFragment dayFragment = (DayFragment) this.callbacks;
                    int viewId = view.getId();
                    if (viewId == R.id.image_view_note) {
                        // The position is read again when the dialog opens and passed to both
                        // listeners so the session row can be refreshed after the note is cleared
                        // or saved.
                        int notePosition = viewHolder.getAdapterPosition();
                        LinearLayout layout = new LinearLayout(dayFragment.context);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        EditText editText = new EditText(dayFragment.context);
                        int fieldMargin = dayFragment.context.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
                        editText.setLayoutParams(AppUtils.createMarginParams(fieldMargin, 0, fieldMargin));
                        // The length filter and the counter below both read note_max_length, so
                        // the counter's limit matches the real cap.
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(dayFragment.context.getResources().getInteger(R.integer.note_max_length))});
                        // TYPE_CLASS_TEXT alone makes the field single-line, so
                        // setSingleLine(false) must come after it.
                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        editText.setSingleLine(false);
                        // Enter inserts a line break instead of running an action.
                        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                        editText.requestFocus();
                        // A null note opens an empty field. The text shown at open is also handed
                        // to NoteEditListener.
                        String note = session.note == null ? "" : session.note;
                        editText.setText(note);
                        editText.setSelection(editText.getText().length());
                        layout.addView(editText);
                        TextView counterView = new TextView(dayFragment.context);
                        int textMargin = dayFragment.context.getResources().getDimensionPixelSize(R.dimen.dialog_margin_text);
                        counterView.setLayoutParams(AppUtils.createMarginParams(textMargin, 0, textMargin));
                        counterView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                        layout.addView(counterView);
                        // The counter starts at the current note length, e.g. "12/" followed by
                        // the limit for a 12-character note; CharCounterWatcher updates it on
                        // later edits.
                        counterView.setText("" + editText.getText().length() + "/" + dayFragment.context.getResources().getInteger(R.integer.note_max_length));
                        editText.addTextChangedListener(new CharCounterWatcher(dayFragment, counterView));
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(dayFragment.context);
                        builder.setTitle(App.instance.getString(R.string.note));
                        builder.setView(layout);
                        String clearText = App.instance.getString(R.string.clear);
                        DeleteConfirmListener clearListener = new DeleteConfirmListener(dayFragment, session, notePosition);
                        // Neutral button: clears the note
                        AlertController.AlertParams params = (AlertController.AlertParams) builder.params;
                        params.mNeutralButtonText = clearText;
                        params.mNeutralButtonListener = clearListener;
                        builder.setNegativeButton(App.instance.getString(android.R.string.no), null);
                        builder.setPositiveButton(App.instance.getString(android.R.string.yes), new NoteEditListener(dayFragment, editText, session, note, notePosition));
                        Dialog dialog = builder.create();
                        // The keyboard opens with the dialog for the focused field.
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        dialog.show();
                    } else if (viewId == R.id.image_view_delete_session) {
                        LinearLayout layout = new LinearLayout(dayFragment.context);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        int textMargin = dayFragment.context.getResources().getDimensionPixelSize(R.dimen.dialog_margin_text);
                        TextView messageView = new TextView(dayFragment.context);
                        messageView.setLayoutParams(AppUtils.createMarginParams(textMargin, 0, textMargin));
                        messageView.setText(App.instance.getString(R.string.delete_session_message));
                        layout.addView(messageView);
                        // The checkbox is themed through a ContextThemeWrapper; its checked state
                        // is read by FavoriteDialogListener when Delete is pressed.
                        CheckBox favoritesBox = new CheckBox(new ContextThemeWrapper(dayFragment.context, R.style.CheckBoxTheme));
                        favoritesBox.setTextColor(ContextCompat.getColor(dayFragment.context, R.color.gold));
                        favoritesBox.setLayoutParams(AppUtils.createMarginParams(textMargin, 24, textMargin));
                        favoritesBox.setText(App.instance.getString(R.string.include_favorites));
                        layout.addView(favoritesBox);
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(dayFragment.context);
                        builder.setTitle(App.instance.getString(R.string.delete_session));
                        builder.setView(layout);
                        builder.setNegativeButton(App.instance.getString(android.R.string.no), new DialogClickListener(3));
                        builder.setPositiveButton(App.instance.getString(R.string.delete), new FavoriteDialogListener(dayFragment, session, favoritesBox));
                        builder.create().show();
                    }
                    break;
                }
                // The footer row offers deleting the whole day; the dialog matches the session one
                // except for its texts and listeners.
                case 8: {
                    FooterItem deleteItem = (FooterItem) listItem;
                    DayFragment dayFragment = (DayFragment) this.callbacks;
                    if (view.getId() == R.id.button_delete_day) {
                        LinearLayout layout = new LinearLayout(dayFragment.context);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        int textMargin = dayFragment.context.getResources().getDimensionPixelSize(R.dimen.dialog_margin_text);
                        TextView messageView = new TextView(dayFragment.context);
                        messageView.setLayoutParams(AppUtils.createMarginParams(textMargin, 0, textMargin));
                        messageView.setText(App.instance.getString(R.string.delete_day_message));
                        layout.addView(messageView);
                        CheckBox favoritesBox = new CheckBox(new ContextThemeWrapper(dayFragment.context, R.style.CheckBoxTheme));
                        favoritesBox.setTextColor(ContextCompat.getColor(dayFragment.context, R.color.gold));
                        favoritesBox.setLayoutParams(AppUtils.createMarginParams(textMargin, 24, textMargin));
                        favoritesBox.setText(App.instance.getString(R.string.include_favorites));
                        layout.addView(favoritesBox);
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(dayFragment.context);
                        builder.setTitle(App.instance.getString(R.string.delete_day));
                        builder.setView(layout);
                        builder.setNegativeButton(App.instance.getString(android.R.string.no), new DialogClickListener(2));
                        // CheckBoxDialogListener reads favoritesBox when Delete is pressed, so the
                        // day delete honours the include-favorites choice.
                        builder.setPositiveButton(App.instance.getString(R.string.delete), new CheckBoxDialogListener(dayFragment, favoritesBox, 0));
                        builder.create().show();
                    }
                }
            }
        }
    }

    /**
     * Starts a recording in a fresh player. The previous row is refreshed first so its button and
     * seek bar reset, then the new row is marked as playing and refreshed.
     */
    public final void play(int position, ChunkItem recording) {
        this.notifyItemChanged(this.playingPosition);
        this.playingId = recording.id;
        this.playingPosition = position;
        this.notifyItemChanged(position);
        // initPlayer releases the old player, so the previous recording stops here.
        this.initPlayer();
        MediaPlayer mediaPlayer = this.player;
        String dataSource = recording.path;
        try {
            mediaPlayer.setDataSource(dataSource);
            // Preparation is asynchronous, so the player is not ready when play() returns;
            // PlayerPreparedListener receives the prepared callback.
            mediaPlayer.prepareAsync();
        }
        catch (Exception e) {
            // No recording is loaded, so the next tap on this row goes through play() again.
            this.playingId = -1;
        }
    }

    /**
     * Returns -1 when the list is empty or stable ids are off; otherwise the ListItem's own id.
     */
    @Override
    public final long getItemId(int position) {
        return this.getItemCount() <= 0 || !this.hasStableIds() ? -1L : ((ListItem) this.items.get(position)).getId();
    }

    @Override
    public final int getItemCount() {
        List currentItems = this.items;
        return currentItems == null ? 0 : currentItems.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The type code returned here is the viewType handed to onCreateViewHolder.
        return ((ListItem) this.items.get(position)).getType();
    }

    /**
     * stop and release are in separate try blocks, so a failing stop still lets release run, and
     * neither failure escapes.
     */
    public final void releasePlayer() {
        if (this.player != null) {
            SafeMediaPlayer mediaPlayer = this.player;
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            }
            catch (Exception ignored) {
            }
            try {
                mediaPlayer.release();
            }
            catch (Exception ignored) {
            }
        }
    }

    /**
     * Every new player takes the current loop value; the prepared and completion listeners get the
     * adapter so they can act on playing state.
     */
    public final void initPlayer() {
        this.releasePlayer();
        this.player = new SafeMediaPlayer();
        this.player.setLooping(this.loop);
        this.player.setOnErrorListener(new PlayerErrorListener());
        this.player.setOnPreparedListener(new PlayerPreparedListener(this));
        this.player.setOnCompletionListener(new PlayerCompletionListener(this));
    }

    /**
     * An empty list returns at once without notifying the fragment; otherwise each recording is
     * deleted through AppUtils and onRecordingsChanged is called once after the loop.
     */
    public final void deleteRecordings(List recordings) {
        if (recordings.size() == 0) {
            return;
        }
        for (ChunkItem recording : (List<ChunkItem>) recordings) {
            AppUtils.deleteRecording(this.context, recording);
        }
        this.callbacks.onRecordingsChanged();
    }

    /**
     * Removing every callback and message on the handler stops the pending progressUpdater tick
     * before the player is paused.
     */
    public final void pause() {
        this.handler.removeCallbacksAndMessages(null);
        if (this.player.isPlaying()) {
            try {
                this.player.pause();
            }
            catch (Exception ignored) {
            }
        }
    }

    /**
     * The progress ticker is posted before playback starts. When the position is at or past the
     * duration, as after a finished recording, playback first seeks to 0 so the tap restarts it
     * from the beginning.
     */
    public final void resume() {
        this.handler.post(this.progressUpdater);
        if (this.player.getCurrentPosition() >= this.player.getDuration()) {
            this.player.seekTo(0);
        }
        this.player.start();
        this.notifyItemChanged(this.playingPosition);
    }

    // Computes the difference between the current and the new list (Myers' algorithm) and dispatches the updates
    public final void setItems(List newItems) {
        // The diff callback is built from the current and new lists and is used as the item
        // comparator via areItemsTheSame(oldIndex, newIndex).
        androidx.appcompat.widget.a0_2 diffCallback = new androidx.appcompat.widget.a0_2(this.items, newItems, 11);
        List oldList = (List) diffCallback.first;
        int oldSize;
        if (oldList == null) {
            oldSize = 0;
        } else {
            oldSize = oldList.size();
        }
        List newList = (List) diffCallback.second;
        int newSize;
        if (newList == null) {
            newSize = 0;
        } else {
            newSize = newList.size();
        }
        // diagonals collects matched runs, stack holds sub-ranges still to split, and rangePool
        // recycles finished Range objects.
        ArrayList diagonals = new ArrayList<>();
        ArrayList stack = new ArrayList<>();
        stack.add(new DiffUtil.Range(oldSize, newSize));
        // One array slot per diagonal k in -D..D, indexed as k + center. For 3 old and 4 new
        // items, max is (8)/2*2+1 = 9 and center is 4, so k = -4 maps to slot 0 and k = 4 to slot
        // 8.
        int max = (oldSize + newSize + 1) / 2 * 2 + 1;
        int[] forward = new int[max];
        int center = max / 2;
        int[] backward = new int[max];
        ArrayList rangePool = new ArrayList<>();
        // Each popped range is searched for a middle snake; if one is found, the range is split
        // into the part before the snake and the part after it, and both go back on the stack.
        while (!stack.isEmpty()) {
            DiffUtil.Range range = (DiffUtil.Range) stack.remove(stack.size() - 1);
            int oldEnd = range.oldListEnd;
            int oldStart = range.oldListStart;
            int oldLength = oldEnd - oldStart;
            DiffUtil.Snake snake;
            midPoint: {
                // A range with no old items or no new items has no matches, so it gets no snake
                // and is recycled.
                if (oldLength >= 1) {
                    int newLength = range.newListEnd - range.newListStart;
                    if (newLength >= 1) {
                        // Half the worst-case edit distance is enough steps, because the forward
                        // and backward searches meet in the middle; a 3-by-4 range runs at most
                        // (4+3+1)/2 = 4 steps.
                        int maxSteps = (newLength + oldLength + 1) / 2;
                        int startIndex = 1 + center;
                        forward[startIndex] = oldStart;
                        backward[startIndex] = oldEnd;
                        for (int step = 0; step < maxSteps; step++) {
                            int checkForward;
                            // The forward pass only checks for overlap with the backward pass when
                            // the size difference is odd; the backward pass checks when it is
                            // even, so each edit-distance parity is tested once.
                            if (Math.abs(range.oldListEnd - range.oldListStart - (range.newListEnd - range.newListStart)) % 2 == 1) {
                                checkForward = 1;
                            } else {
                                checkForward = 0;
                            }
                            int delta = range.oldListEnd - range.oldListStart - (range.newListEnd - range.newListStart);
                            int minK = -step;
                            int k = minK;
                            while (true) {
                                if (k > step) {
                                    snake = null;
                                    break;
                                }
                                int startX;
                                int x;
                                // At k = -step the path can only come from k+1 by moving down (an
                                // insertion, x unchanged). At k = step it can only come from k-1
                                // by moving right (a removal, x+1). In between, the neighbour that
                                // reached further along x is chosen.
                                if (k != minK && (k == step || forward[k + 1 + center] <= forward[k - 1 + center])) {
                                    startX = forward[k - 1 + center];
                                    x = startX + 1;
                                } else {
                                    startX = forward[k + 1 + center];
                                    x = startX;
                                }
                                // Diagonal k holds points where the relative x minus the relative
                                // y equals k, so y follows from x and k.
                                int y = x - range.oldListStart + range.newListStart - k;
                                // The point before the single edit step: one row up after a
                                // vertical move. At step 0 there is no edit, so it equals the
                                // start.
                                int startY = step != 0 && x == startX ? y - 1 : y;
                                // Follows equal items along the diagonal as far as possible; this
                                // run is the snake.
                                for (; x < range.oldListEnd && y < range.newListEnd && diffCallback.areItemsTheSame(x, y); x++, y++) {}
                                forward[k + center] = x;
                                if (checkForward != 0) {
                                    int backwardK = delta - k;
                                    // The backward path on the matching diagonal comes from the
                                    // previous step (-(step-1)..step-1); if it has already reached
                                    // x or less, the two paths overlap and this forward snake is
                                    // the middle snake.
                                    if (backwardK >= minK + 1 && backwardK <= step - 1 && backward[backwardK + center] <= x) {
                                        snake = new DiffUtil.Snake();
                                        snake.startX = startX;
                                        snake.startY = startY;
                                        snake.endX = x;
                                        snake.endY = y;
                                        snake.reverse = false;
                                        break;
                                    }
                                }
                                k += 2;
                            }
                            if (snake != null) {
                                break midPoint;
                            }
                            int backwardDelta = range.oldListEnd - range.oldListStart - (range.newListEnd - range.newListStart);
                            int checkBackward = backwardDelta % 2 == 0 ? 1 : 0;
                            int backK = minK;
                            while (true) {
                                if (backK > step) {
                                    snake = null;
                                    break;
                                }
                                int startX;
                                int x;
                                // Mirror of the forward choice: the backward path moves left or up
                                // from the range end toward the start, preferring the neighbour
                                // with the smaller x.
                                if (backK != minK && (backK == step || backward[backK + 1 + center] >= backward[backK - 1 + center])) {
                                    startX = backward[backK - 1 + center];
                                    x = startX - 1;
                                } else {
                                    startX = backward[backK + 1 + center];
                                    x = startX;
                                }
                                int y = range.newListEnd - (range.oldListEnd - x - backK);
                                int startY = step != 0 && x == startX ? y + 1 : y;
                                int previousX;
                                int previousY;
                                // Walks back while the items just before (x, y) match, extending
                                // the snake toward the range start.
                                for (; x > range.oldListStart && y > range.newListStart; y = previousY, x = previousX) {
                                    previousX = x - 1;
                                    previousY = y - 1;
                                    if (!diffCallback.areItemsTheSame(previousX, previousY)) {
                                        break;
                                    }
                                }
                                backward[backK + center] = x;
                                int forwardK;
                                // A backward snake is the middle snake only when the delta is even
                                // and the forward path on the mirrored diagonal reached at least
                                // as far as x in this step.
                                if (checkBackward == 0 || (forwardK = backwardDelta - backK) < minK || forwardK > step || forward[forwardK + center] < x) {
                                    backK += 2;
                                    continue;
                                }
                                // A reverse snake runs from the matched point (x, y) to the end of
                                // its edit step.
                                snake = new DiffUtil.Snake();
                                snake.startX = x;
                                snake.startY = y;
                                snake.endX = startX;
                                snake.endY = startY;
                                snake.reverse = true;
                                break;
                            }
                            if (snake != null) {
                                break midPoint;
                            }
                        }
                    }
                }
                snake = null;
            }
            if (snake != null) {
                // Snakes with no matching items add no diagonal but still split the range.
                if (Math.min(snake.endX - snake.startX, snake.endY - snake.startY) > 0) {
                    int snakeEndY = snake.endY;
                    int snakeStartY = snake.startY;
                    int yLength = snakeEndY - snakeStartY;
                    int snakeEndX = snake.endX;
                    int snakeStartX = snake.startX;
                    int xLength = snakeEndX - snakeStartX;
                    DiffUtil.Diagonal diagonal;
                    // Unequal sides mean the snake includes one insertion or removal. In a reverse
                    // snake that step is at the end, so the diagonal starts at the snake start; in
                    // a forward snake it is at the start, so the diagonal begins one row or column
                    // later. E.g. a forward snake from (2,3) to (4,6) has yLength 3 > xLength 2,
                    // giving a diagonal at (2,4) of size 2.
                    if (yLength != xLength) {
                        if (snake.reverse) {
                            diagonal = new DiffUtil.Diagonal(snakeStartX, snakeStartY, Math.min(snakeEndX - snakeStartX, snakeEndY - snakeStartY));
                        } else {
                            int diagonalY;
                            int diagonalX;
                            if (yLength > xLength) {
                                diagonalY = snakeStartY + 1;
                                diagonalX = snakeStartX;
                            } else {
                                diagonalX = snakeStartX + 1;
                                diagonalY = snakeStartY;
                            }
                            diagonal = new DiffUtil.Diagonal(diagonalX, diagonalY, Math.min(snakeEndX - snakeStartX, snakeEndY - snakeStartY));
                        }
                    } else {
                        diagonal = new DiffUtil.Diagonal(snakeStartX, snakeStartY, xLength);
                    }
                    diagonals.add(diagonal);
                }
                DiffUtil.Range left;
                if (rangePool.isEmpty()) {
                    left = new DiffUtil.Range();
                } else {
                    left = (DiffUtil.Range) rangePool.remove(rangePool.size() - 1);
                }
                // The left part runs from the range start up to the snake start; the popped range
                // object is reused for the part after the snake.
                left.oldListStart = range.oldListStart;
                left.newListStart = range.newListStart;
                left.oldListEnd = snake.startX;
                left.newListEnd = snake.startY;
                stack.add(left);
                range.oldListStart = snake.endX;
                range.newListStart = snake.endY;
                stack.add(range);
            } else {
                rangePool.add(range);
            }
        }
        // Diagonals are found out of order, so they are sorted by position before
        // DiffUtil.DiffResult computes item statuses from them.
        Collections.sort(diagonals, DiffUtil.DIAGONAL_COMPARATOR);
        DiffUtil.DiffResult diffResult = new DiffUtil.DiffResult(diffCallback, diagonals, forward, backward);
        // Items are swapped in before any event is sent, so RecyclerView sees the new list when it
        // processes the updates.
        this.items = newItems;
        cf1 adapterCallback = new cf1(this);
        BatchingListUpdateCallback batchingCallback;
        // Events go through a BatchingListUpdateCallback, which merges consecutive events of the
        // same kind into one notify call; one is created around the adapter callback unless it
        // already is one.
        if ((Object) adapterCallback instanceof BatchingListUpdateCallback) {
            batchingCallback = (BatchingListUpdateCallback) (Object) adapterCallback;
        } else {
            batchingCallback = new BatchingListUpdateCallback(adapterCallback);
        }
        ArrayDeque postponedUpdates = new ArrayDeque<>();
        // Diagonals are walked from last to first, and positions are dispatched from the end of
        // the list toward the start, so an edit never shifts positions that are still to be
        // handled.
        int diagonalIndex = diagonals.size() - 1;
        int currentListSize = diffResult.mOldListSize;
        int posY = diffResult.mNewListSize;
        int posX = currentListSize;
        while (diagonalIndex >= 0) {
            DiffUtil.Diagonal diagonal = (DiffUtil.Diagonal) diagonals.get(diagonalIndex);
            int diagonalX = diagonal.x;
            int diagonalSize = diagonal.size;
            int endX = diagonalX + diagonalSize;
            int diagonalY = diagonal.y;
            int endY = diagonalSize + diagonalY;
            int[] oldFlags;
            while (true) {
                oldFlags = diffResult.mOldItemStatuses;
                // Old items after the current diagonal are either removed or moved; a flag with
                // bits 0xc set marks a move, and flag >> 4 is the item's position in the other
                // list.
                if (posX <= endX) {
                    break;
                }
                posX--;
                int flag = oldFlags[posX];
                if ((flag & 0xc) != 0) {
                    // If the move's other end was already seen, the move is dispatched now and
                    // also reported as changed when the moved-and-changed bit 4 is set; otherwise
                    // it is stored to wait for its partner.
                    DiffUtil.PostponedUpdate update = DiffUtil.DiffResult.getPostponedUpdate(postponedUpdates, flag >> 4, false);
                    if (update != null) {
                        // Postponed positions are stored as distance from the current end. E.g.
                        // with size 5, a stored 1 decodes to 5-1-1 = 3, and after one removal at a
                        // lower index it decodes to 4-1-1 = 2, still pointing at the same item.
                        int updatedPosition = currentListSize - update.currentPos - 1;
                        batchingCallback.onMoved(posX, updatedPosition);
                        if ((flag & 4) != 0) {
                            batchingCallback.onChanged(updatedPosition, null, 1);
                        }
                    } else {
                        postponedUpdates.add(new DiffUtil.PostponedUpdate(posX, currentListSize - posX - 1, true));
                    }
                } else {
                    batchingCallback.onRemoved(posX, 1);
                    currentListSize--;
                }
            }
            // New items after the current diagonal are either inserted at posX or matched with a
            // postponed move from the old list.
            while (posY > endY) {
                posY--;
                int flag = diffResult.mNewItemStatuses[posY];
                if ((flag & 0xc) != 0) {
                    DiffUtil.PostponedUpdate update = DiffUtil.DiffResult.getPostponedUpdate(postponedUpdates, flag >> 4, true);
                    if (update == null) {
                        postponedUpdates.add(new DiffUtil.PostponedUpdate(posY, currentListSize - posX, false));
                        continue;
                    }
                    batchingCallback.onMoved(currentListSize - update.currentPos - 1, posX);
                    if ((flag & 4) != 0) {
                        batchingCallback.onChanged(posX, null, 1);
                    }
                    continue;
                }
                batchingCallback.onInserted(posX, 1);
                currentListSize++;
            }
            posX = diagonal.x;
            int changedPosition = posX;
            // Inside a diagonal items keep their place; a status of exactly 2 (matched but
            // contents differ) sends a change event.
            for (int offset = 0; offset < diagonalSize; offset++) {
                if ((oldFlags[changedPosition] & 0xf) == 2) {
                    batchingCallback.onChanged(changedPosition, null, 1);
                }
                changedPosition++;
            }
            diagonalIndex--;
            posY = diagonalY;
        }
        // Sends the event still held by the batching callback; without this call the last batched
        // update would never reach the adapter.
        batchingCallback.dispatchLastEvent();
    }

    /**
     * Reads loop (default false) and play-next (default true) from preferences, then creates the
     * first player so player is never null after construction.
     */
    public RecordingAdapter(BaseFragment callbacks, Context context) {
        this.callbacks = callbacks;
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.loop = App.instance.preferences.getBoolean("SHARED_PREFERENCES_LOOP", false);
        this.playNext = App.instance.preferences.getBoolean("SHARED_PREFERENCES_PLAY_NEXT", true);
        this.initPlayer();
    }

    /**
     * Linear scan for the first type 3 row whose id equals id; returns its index, or -1 when no
     * recording row has that id.
     */
    public static int indexOfRecording(List items, long id) {
        int index = 0;
        for (Object item : items) {
            if (((ListItem) item).getType() == 3 && ((ListItem) item).getId() == id) {
                return index;
            }
            ++index;
        }
        return -1;
    }
}

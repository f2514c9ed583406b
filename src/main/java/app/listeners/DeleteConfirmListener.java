/*
 * Dialog confirm handler that clears a session's note. If a note is set, it is nulled on the
 * in-memory item, saved as null on the Database executor through UpdateNoteTask, and the row and
 * fragment are refreshed. With a null note only the dismiss happens.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.db.Database;
import com.lorleto.sleeprecorder.fragment.DayFragment;
import com.google.android.gms.internal.ads.cf1;

import app.media.GroupHeaderItem;
import app.storage.dao.UpdateNoteTask;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DayFragment fragment;
    public final GroupHeaderItem recording;
    public final int position;

    public DeleteConfirmListener(DayFragment fragment, GroupHeaderItem session, int position) {
        this.fragment = fragment;
        this.recording = session;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DayFragment dayFragment = fragment;

        if (recording.note != null) {
            cf1 repository = App.instance.sessionRepository;
            GroupHeaderItem session = recording;
            // The item changes in memory first, so notifyItemChanged below can rebind the row
            // without waiting for the background write.
            session.note = null;
            Database.executor.execute(new UpdateNoteTask(repository, session.id, null, 1));
            dayFragment.adapter.notifyItemChanged(position);
            dayFragment.refresh();
        }

        dialogInterface.dismiss();
    }
}

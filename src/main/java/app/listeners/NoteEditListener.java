/*
 * Saves a session note edited in a dialog. The text is trimmed and compared with the item's
 * current note and with the note the dialog opened with. Only a real change updates the item,
 * queues an UpdateNoteTask on the Database executor and refreshes the row and fragment. A blank
 * result is stored as null.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.db.Database;
import com.lorleto.sleeprecorder.fragment.DayFragment;
import com.google.android.gms.internal.ads.cf1;

import app.media.GroupHeaderItem;
import app.storage.dao.UpdateNoteTask;

public final class NoteEditListener implements DialogInterface.OnClickListener {
    public final DayFragment fragment;
    public final EditText editText;
    public final GroupHeaderItem recording;
    /**
     * Used in the unchanged-note check below and must be non-null there, or equals throws.
     */
    public final String originalNote;
    public final int position;

    public NoteEditListener(DayFragment fragment, EditText editText, GroupHeaderItem session, String note, int position) {
        this.fragment = fragment;
        this.editText = editText;
        this.recording = session;
        this.originalNote = note;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DayFragment dayFragment = fragment;

        String trimmed = String.valueOf(editText.getText()).trim();
        GroupHeaderItem session = recording;
        String currentNote = session.note;

        // Nothing to save when the note did not change
        if ((currentNote != null && currentNote.equals(trimmed)) ||
                (session.note == null && trimmed.isEmpty()) ||
                originalNote.equals(trimmed)) {
            dialogInterface.dismiss();
            return;
        }

        cf1 repository = App.instance.sessionRepository;
        // Blank text clears the note: "   " trims to "" and is stored as null.
        session.note = trimmed.isEmpty() ? null : trimmed;

        // The write runs on the executor, while the row refresh below relies on the in-memory
        // value set above.
        Database.executor.execute(new UpdateNoteTask(repository, session.id, session.note, 1));

        dayFragment.adapter.notifyItemChanged(position);
        dayFragment.refresh();

        dialogInterface.dismiss();
    }
}

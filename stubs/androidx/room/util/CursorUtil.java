// Stand-in for Room's CursorUtil: column lookup by name that throws when the column is missing.
package androidx.room.util;

import android.database.Cursor;

public final class CursorUtil {
    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        // No backtick-quoted fallback, unlike Room.
        return cursor.getColumnIndexOrThrow(name);
    }
}

// Stand-in for DiffUtil's DiffResult: adds the edge diagonals and marks the matched items; moves are not detected.
package app.list.prefetch;

import androidx.appcompat.widget.a0_2;

import g1.m_2;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class n_2 {
    /** Old and new item statuses: (partner << 4) | flag, flag 2 = matched (contents taken as changed). */
    public final int[] a;
    public final int[] b;
    public final int d;
    public final int e;

    public n_2(a0_2 callback, List diagonals, int[] oldStatuses, int[] newStatuses) {
        this.a = oldStatuses;
        this.b = newStatuses;
        Arrays.fill(oldStatuses, 0);
        Arrays.fill(newStatuses, 0);
        this.d = callback.i == null ? 0 : ((List) callback.i).size();
        this.e = callback.j == null ? 0 : ((List) callback.j).size();
        m_2 first = diagonals.isEmpty() ? null : (m_2) diagonals.get(0);
        if (first == null || first.a != 0 || first.b != 0) {
            diagonals.add(0, new m_2(0, 0, 0));
        }
        diagonals.add(new m_2(d, e, 0));
        for (Object object : diagonals) {
            m_2 diagonal = (m_2) object;
            for (int k = 0; k < diagonal.c; k++) {
                int x = diagonal.a + k;
                int y = diagonal.b + k;
                oldStatuses[x] = (y << 4) | 2;
                newStatuses[y] = (x << 4) | 2;
            }
        }
    }

    /** Takes the parked update of the other end, shifting the parked ones after it. */
    public static o_2 a(Collection postponed, int position, boolean removal) {
        o_2 found = null;
        Iterator iterator = postponed.iterator();
        while (iterator.hasNext()) {
            o_2 update = (o_2) iterator.next();
            if (update.a == position && update.c == removal) {
                found = update;
                iterator.remove();
                break;
            }
        }
        while (iterator.hasNext()) {
            o_2 update = (o_2) iterator.next();
            if (removal) {
                update.b--;
            } else {
                update.b++;
            }
        }
        return found;
    }
}

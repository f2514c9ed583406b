// Stand-in for androidx DiffUtil: the pieces of its diff that the adapter's own diff code uses.
package androidx.recyclerview.widget;

import androidx.appcompat.widget.a0_2;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class DiffUtil {
    /** Orders diagonals by their old-list start. */
    public static final Comparator DIAGONAL_COMPARATOR = (first, second) -> ((Diagonal) first).a - ((Diagonal) second).a;

    /** Diagonal: matching run at old a, new b, of length c. */
    public static final class Diagonal {
        public final int a;
        public final int b;
        public final int c;

        public Diagonal(int x, int y, int size) {
            this.a = x;
            this.b = y;
            this.c = size;
        }
    }

    /** Range: old a..b, new c..d. */
    public static final class Range {
        public int a;
        public int b;
        public int c;
        public int d;

        public Range() {
        }

        public Range(int oldSize, int newSize) {
            this.a = 0;
            this.b = oldSize;
            this.c = 0;
            this.d = newSize;
        }
    }

    /** Snake: start (a, b), end (c, d), e = found by the backward pass. */
    public static final class Snake {
        public int a;
        public int b;
        public int c;
        public int d;
        public boolean e;
    }

    /** DiffResult: adds the edge diagonals and marks the matched items; moves are not detected. */
    public static final class DiffResult {
        /** Old and new item statuses: (partner << 4) | flag, flag 2 = matched (contents taken as changed). */
        public final int[] a;
        public final int[] b;
        public final int d;
        public final int e;

        public DiffResult(a0_2 callback, List diagonals, int[] oldStatuses, int[] newStatuses) {
            this.a = oldStatuses;
            this.b = newStatuses;
            Arrays.fill(oldStatuses, 0);
            Arrays.fill(newStatuses, 0);
            this.d = callback.i == null ? 0 : ((List) callback.i).size();
            this.e = callback.j == null ? 0 : ((List) callback.j).size();
            Diagonal first = diagonals.isEmpty() ? null : (Diagonal) diagonals.get(0);
            if (first == null || first.a != 0 || first.b != 0) {
                diagonals.add(0, new Diagonal(0, 0, 0));
            }
            diagonals.add(new Diagonal(d, e, 0));
            for (Object object : diagonals) {
                Diagonal diagonal = (Diagonal) object;
                for (int k = 0; k < diagonal.c; k++) {
                    int x = diagonal.a + k;
                    int y = diagonal.b + k;
                    oldStatuses[x] = (y << 4) | 2;
                    newStatuses[y] = (x << 4) | 2;
                }
            }
        }

        /** Takes the parked update of the other end, shifting the parked ones after it. */
        public static PostponedUpdate a(Collection postponed, int position, boolean removal) {
            PostponedUpdate found = null;
            Iterator iterator = postponed.iterator();
            while (iterator.hasNext()) {
                PostponedUpdate update = (PostponedUpdate) iterator.next();
                if (update.a == position && update.c == removal) {
                    found = update;
                    iterator.remove();
                    break;
                }
            }
            while (iterator.hasNext()) {
                PostponedUpdate update = (PostponedUpdate) iterator.next();
                if (removal) {
                    update.b--;
                } else {
                    update.b++;
                }
            }
            return found;
        }
    }

    /** PostponedUpdate: a position in its own list, its distance from the end, removal or not. */
    public static final class PostponedUpdate {
        public int a;
        public int b;
        public boolean c;

        public PostponedUpdate(int position, int currentPosition, boolean removal) {
            this.a = position;
            this.b = currentPosition;
            this.c = removal;
        }
    }
}

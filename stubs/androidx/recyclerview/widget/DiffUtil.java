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
    public static final Comparator DIAGONAL_COMPARATOR = (first, second) -> ((Diagonal) first).x - ((Diagonal) second).x;

    /** A matching run of items in both lists. */
    public static final class Diagonal {
        public final int x;
        public final int y;
        public final int size;

        public Diagonal(int x, int y, int size) {
            this.x = x;
            this.y = y;
            this.size = size;
        }
    }

    /** A part of the old list and a part of the new one. */
    public static final class Range {
        public int oldListStart;
        public int oldListEnd;
        public int newListStart;
        public int newListEnd;

        public Range() {
        }

        public Range(int oldSize, int newSize) {
            this.oldListStart = 0;
            this.oldListEnd = oldSize;
            this.newListStart = 0;
            this.newListEnd = newSize;
        }
    }

    /** The middle snake of a range; reverse when found by the backward pass. */
    public static final class Snake {
        public int startX;
        public int startY;
        public int endX;
        public int endY;
        public boolean reverse;
    }

    /** Adds the edge diagonals and marks the matched items; moves are not detected. */
    public static final class DiffResult {
        /** Old and new item statuses: (partner << 4) | flag, flag 2 = matched (contents taken as changed). */
        public final int[] mOldItemStatuses;
        public final int[] mNewItemStatuses;
        public final int mOldListSize;
        public final int mNewListSize;

        public DiffResult(a0_2 callback, List diagonals, int[] oldStatuses, int[] newStatuses) {
            this.mOldItemStatuses = oldStatuses;
            this.mNewItemStatuses = newStatuses;
            Arrays.fill(oldStatuses, 0);
            Arrays.fill(newStatuses, 0);
            // Sizes come from the callback's two lists, with a null list counted as empty, where
            // androidx asks its Callback for getOldListSize and getNewListSize.
            this.mOldListSize = callback.first == null ? 0 : ((List) callback.first).size();
            this.mNewListSize = callback.second == null ? 0 : ((List) callback.second).size();
            Diagonal first = diagonals.isEmpty() ? null : (Diagonal) diagonals.get(0);
            if (first == null || first.x != 0 || first.y != 0) {
                diagonals.add(0, new Diagonal(0, 0, 0));
            }
            diagonals.add(new Diagonal(mOldListSize, mNewListSize, 0));
            for (Object object : diagonals) {
                Diagonal diagonal = (Diagonal) object;
                for (int k = 0; k < diagonal.size; k++) {
                    int x = diagonal.x + k;
                    int y = diagonal.y + k;
                    oldStatuses[x] = (y << 4) | 2;
                    newStatuses[y] = (x << 4) | 2;
                }
            }
        }

        /** Takes the parked update of the other end, shifting the parked ones after it. */
        public static PostponedUpdate getPostponedUpdate(Collection postponed, int position, boolean removal) {
            PostponedUpdate found = null;
            Iterator iterator = postponed.iterator();
            while (iterator.hasNext()) {
                PostponedUpdate update = (PostponedUpdate) iterator.next();
                if (update.posInOwnerList == position && update.removal == removal) {
                    found = update;
                    iterator.remove();
                    break;
                }
            }
            while (iterator.hasNext()) {
                PostponedUpdate update = (PostponedUpdate) iterator.next();
                if (removal) {
                    update.currentPos--;
                } else {
                    update.currentPos++;
                }
            }
            return found;
        }
    }

    /** A position in its own list, its distance from the end, removal or not. */
    public static final class PostponedUpdate {
        public int posInOwnerList;
        public int currentPos;
        public boolean removal;

        public PostponedUpdate(int position, int currentPosition, boolean removal) {
            this.posInOwnerList = position;
            this.currentPos = currentPosition;
            this.removal = removal;
        }
    }
}

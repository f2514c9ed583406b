// Stand-in for the DiffUtil comparator that orders diagonals by their old-list start.
package y3;

import g1.m_2;

import java.util.Comparator;

public final class a_2 implements Comparator {
    public static final a_2 E = new a_2();

    @Override
    public int compare(Object first, Object second) {
        return ((m_2) first).a - ((m_2) second).a;
    }
}

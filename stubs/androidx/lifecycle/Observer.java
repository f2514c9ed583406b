// Stand-in for androidx lifecycle Observer.
package androidx.lifecycle;

public interface Observer {
    void onChanged(Object obj);
}

// Stand-in for RecyclerView's layout State fields the prefetcher writes.
package app.list.prefetch;

public class LayoutState {
    public int layoutStep;
    public int itemCount;
    public boolean inPreLayout;
    public boolean runSimpleAnimations;
    public boolean runPredictiveAnimations;
}

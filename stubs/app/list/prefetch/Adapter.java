// Stand-in for the RecyclerView adapter as the prefetcher sees it; RecyclerView.Adapter extends it.
package app.list.prefetch;

public abstract class Adapter {
    public abstract int getItemCount();
}

/*
 * Lets one adapter hold rows of several kinds; getType is only another name for getViewType.
 */
package list;

/**
 * One row of a RecordingAdapter list. The view type selects the row layout; the id tells rows of
 * the same type apart when lists are compared.
 */
public interface ListItem {
    int getViewType();

    long getId();

    default int getType() {
        return getViewType();
    }
}

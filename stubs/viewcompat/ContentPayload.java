// Stand-in for androidx.core's ContentInfoCompat: a content payload passed to a view.
package viewcompat;

public final class ContentPayload {
    public final ContentPayloadImpl impl;

    public ContentPayload(ContentPayloadImpl impl) {
        this.impl = impl;
    }
}

// Stand-in for appcompat's merged MenuBuilder.Callback; the menu's owner is kept as target.
package androidx.appcompat.widget;

public final class m_2 {
    public final int kind;
    public final Object target;

    public m_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}

// Stand-in for appcompat's merged MenuBuilder.Callback; nothing calls it back here.
package androidx.appcompat.widget;

public final class m_2 {
    public m_2(int kind, Object target) {
    }
}

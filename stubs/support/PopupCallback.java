// Stand-in for appcompat's merged PopupWindow.OnDismissListener; nothing listens for the dismiss in this app.
package support;

public class PopupCallback {
    public PopupCallback(int kind, Object target) {
    }
}

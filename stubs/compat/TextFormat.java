// Stand-in for an R8 outline run before the API 31 EdgeEffect constructor; nothing needs checking here.
package compat;

public final class TextFormat {
    public static void ensureAvailable() {
    }
}

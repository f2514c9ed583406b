// Stand-in for a Kotlin string-concatenation outline: appends two parts and returns the text.
package r;

public final class h_2 {
    public static String b(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }
}

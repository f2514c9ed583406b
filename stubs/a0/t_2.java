// Stand-in for the Kotlin string-concatenation helper.
package a0;

public final class t_2 {
    private t_2() {
    }

    public static String s(String first, Object second) {
        return first + second;
    }
}

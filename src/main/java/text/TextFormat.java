package text;

/**
 * Plain string concatenation; a null part reads "null".
 */
public final class TextFormat {
    private TextFormat() {
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}

/*
 * Null-or-empty checks and splitting a string at the last occurrence of a separator.
 */
package df.util.type;

public class StringUtil {
    public static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * The text after the last separator, or the whole text when it has none.
     */
    public static String getLastSuffix(String s, String separator) {
        // A null s throws NullPointerException here. For example, "image/btn/btn_ok.png" split at
        // "/" gives "btn_ok.png".
        int idx = s.lastIndexOf(separator);
        return idx < 0 ? s : s.substring(idx + separator.length());
    }

    /**
     * The text before the last separator, or the whole text when it has none.
     */
    public static String getLastPrefix(String s, String separator) {
        int idx = s.lastIndexOf(separator);
        // For example, "image/btn_ok.png" split at "." gives "image/btn_ok"; the separator itself
        // is dropped.
        return idx < 0 ? s : s.substring(0, idx);
    }
}

/*
 * Turns a class into its simple name, used for log tags.
 */
package df.util;

public class Util {
    public static String toTAG(Class<?> clazz) {
        return clazz.getSimpleName();
    }
}

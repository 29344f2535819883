package desconocida.util;

/**
 * Small string-building helpers shared by the app's classes.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}

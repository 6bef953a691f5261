package strings;

/** R8 outline of two appends and toString. */
public final class StringUtils {
    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}

package unnamed;

/**
 * String helpers used by the mileage calculators.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * Null-safe equality: two nulls are equal, a null never equals a non-null string.
     */
    public static boolean isEqual(String first, String second) {
        if (first == null) {
            return second == null;
        }
        return first.equals(second);
    }
}

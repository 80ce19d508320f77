/*
 * Small helpers: string concatenation, a decrement that rejects zero, and copying the first n
 * entries of the fixed table 1 to 11.
 */
package solver;

public final class ArrayUtils {
    public static final int[] indices = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    public static String concat(String left, String right) {
        return left + right;
    }

    public static int decrement(int value) {
        if (value == 0) {
            // throw null raises a NullPointerException, so zero never yields -1.
            throw null;
        }
        return value - 1;
    }

    public static int[] copyPrefix(int newLength) {
        int[] prefix = new int[newLength];
        // newLength must lie in 0 to 11. For example, 3 gives {1, 2, 3}, 12 throws
        // IndexOutOfBoundsException, and a negative length fails at the allocation above.
        System.arraycopy(indices, 0, prefix, 0, newLength);
        return prefix;
    }
}

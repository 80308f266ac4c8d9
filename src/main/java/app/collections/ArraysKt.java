/*
 * Static array helpers: join elements into one string, copy a range from one array into another,
 * and take the lone element of a char array. joinToString and copyInto take a bit mask whose set
 * bits swap the matching options for fixed defaults before any work starts.
 */
package app.collections;

import java.util.NoSuchElementException;

public class ArraysKt extends l3.j_2
{
    public static String joinToString(Object[] elements, String separator, int flags)
    {
        try {
            // Bit 1 replaces the passed separator with ", "; bits 2, 4 and 16 likewise give
            // prefix, postfix and truncated their defaults.
            if ((flags & 1) != 0) separator = ", ";
            String prefix = null;
            if ((flags & 2) != 0) prefix = "";
            String postfix = null;
            if ((flags & 4) != 0) postfix = "";
            int limit = 0;
            // Bit 8 sets limit to -1, which the checks below treat as no limit; without it limit
            // stays 0.
            if ((flags & 8) != 0) limit = -1;
            String truncated = null;
            if ((flags & 16) != 0) truncated = "...";

            ma.c_2.e(elements, "<this>");
            ma.c_2.e(separator, "separator");
            ma.c_2.e(prefix, "prefix");
            ma.c_2.e(postfix, "postfix");
            ma.c_2.e(truncated, "truncated");

            StringBuilder buffer = new StringBuilder();

            buffer.append(prefix);

            int count = 0;

            for (Object o : elements) {
                ++count;

                // The separator is appended before the limit check, so with separator ", ",
                // truncated "...", limit 2 and elements a, b, c the result is "a, b, ...".
                if (count > 1) buffer.append(separator);

                if (limit >= 0 && count > limit) break;

                l2.a_2.d(buffer, o, null);
            }

            if (limit >= 0 && count > limit) buffer.append(truncated);

            buffer.append(postfix);

            String s = buffer.toString();

            ma.c_2.d(s, "joinTo(StringBuilder(), …ed, transform).toString()");

            return s;
        } catch (Throwable e) {
            // Any throwable, checked ones included, passes up unchanged through rethrow.
            throw rethrow(e);
        }
    }

    public static void copyInto(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask)
    {
        // Bits 2, 4 and 8 reset destinationOffset, startIndex and endIndex to 0, 0 and
        // source.length; mask 14 on a five-element source copies all five to index 0.
        if ((mask & 2) != 0) destinationOffset = 0;
        if ((mask & 4) != 0) startIndex = 0;
        if ((mask & 8) != 0) endIndex = source.length;

        ma.c_2.e(source, "<this>");

        // System.arraycopy throws IndexOutOfBoundsException when the range does not fit either
        // array.
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    public static final char single(char[] array)
    {
        int size = array.length;

        // An empty array raises NoSuchElementException and a longer one IllegalArgumentException.
        if (size == 0) throw new NoSuchElementException("Array is empty.");
        if (size != 1) throw new IllegalArgumentException("Array has more than one element.");

        return array[0];
    }

    // Rethrows the given throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}

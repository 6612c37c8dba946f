/*
 * Tests whether a name has the form prefix[list]suffix(number). Every comma-separated list item
 * must parse as an int, and the list must contain the number as an equal string.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import java.util.Arrays;
import java.util.stream.Stream;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BugreportNameParser {
    public static final Pattern BUGREPORT_PATTERN = Pattern.compile("^(.*)\\[(.*)](.*)\\((\\d+)\\)$");

    static {
        Pattern.compile("\\d+");
    }

    public static ImmutableList collectToList(Stream stream) {
        ImmutableList.Builder builder = ImmutableList.builder();
        stream.forEach(new DispatchingConsumer(builder, 11));
        return builder.build();
    }

    public final boolean matchesBugreportName(String bugreportName) {
        Matcher matcher = BUGREPORT_PATTERN.matcher(bugreportName);
        if (!matcher.matches()) {
            return false;
        }
        // For "a[3,7]b(7)" group 2 is "3,7" and group 4 is "7", so with the items mapped to "3"
        // and "7" it matches; empty brackets split into one empty item, which fails parsing and
        // gives false.
        ImmutableList list = collectToList(Arrays.stream(matcher.group(2).split(",")).map(new ValueTransformer(8)));
        int count = list.size();
        for (int i = 0; i < count; i++) {
            String item = (String) list.get(i);
            boolean isNumber = false;
            try {
                // Values outside int range also throw here, so an item like "12345678901" makes
                // the name fail.
                Integer.parseInt(item);
                isNumber = true;
            } catch (RuntimeException e) {
            }
            if (!isNumber) {
                return false;
            }
        }
        // Comparison is by string, so "(07)" does not match an item "7".
        return list.contains(matcher.group(4));
    }
}

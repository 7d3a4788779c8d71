/*
 * Appends prefix, value1, appendix1, value2 and appendix2 to a new builder, so ("size ", 3, "x",
 * 4, "") gives "size 3x4".
 */
package app.log;

public final class TextConcat {
    public static StringBuilder buildMessage
            (String prefix,
             int value1, String appendix1, int value2, String appendix2) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix).append(value1).append(appendix1).append(value2).append(appendix2);
        return builder;
    }
}

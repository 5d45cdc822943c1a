package app.strings;

/**
 * Resolves externalised strings from an encoded value against this class's string table.
 */
public class StringResolver {
    private static final String[] table;

    static {
        table = new String[1];
        table[0] = "";
    }

    public static String lookup(long value) {
        return StringDecoder.decode(value, table);
    }
}

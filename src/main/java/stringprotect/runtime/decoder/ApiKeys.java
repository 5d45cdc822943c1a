/*
 * A public static lookup from an int id to a string, which a_2.a forwards to; the private
 * constructor rules out instances.
 */
package stringprotect.runtime.decoder;

/**
 * Decodes nothing: the hidden strings of the YouTube screens stay hidden. Each id gives a
 * placeholder, the id in decimal, which differs from id to id.
 */
public final class ApiKeys {
    private ApiKeys() {
    }

    public static String decode(int id) {
        return Integer.toString(id);
    }
}

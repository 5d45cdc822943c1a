/*
 * Holds only a static lookup; the private constructor rules out instances, and only this package
 * can call decode.
 */
package app.strings;

/**
 * Decodes nothing: the app's hidden strings stay hidden. Each id gives a placeholder, the id in
 * decimal, which differs from id to id, so keys built from different ids stay apart.
 */
final class StringDecoder {
    private StringDecoder() {
    }

    static String decode(long value, String[] table) {
        return Long.toString(value);
    }
}

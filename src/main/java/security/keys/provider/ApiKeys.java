/*
 * A public static lookup from an int id to a string; the private constructor rules out instances.
 */
package security.keys.provider;

/**
 * Decodes nothing: the player's hidden keys stay hidden. Each id gives a placeholder, the id in
 * decimal.
 */
public final class ApiKeys {
    private ApiKeys() {
    }

    public static String getKey(int id) {
        return Integer.toString(id);
    }
}

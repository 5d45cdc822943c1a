/*
 * Makes stringprotect's ApiKeys.decode callable through a public static method here; no instances
 * can be made.
 */
package b.b.a;

import stringprotect.runtime.decoder.ApiKeys;

/** The hidden-string table of ApiKeys under another name; its ids continue ApiKeys' ids. */
public final class a_2 {
    private a_2() {
    }

    public static String a(int id) {
        return ApiKeys.decode(id);
    }
}

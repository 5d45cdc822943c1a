package s3;

import android.content.Context;

/** Stand-in for Play in-app review's manager factory (not served), under the name the code uses. */
public final class d_2 {
    private d_2() {
    }

    public static c_2 a(Context context) {
        return new c_2();
    }
}

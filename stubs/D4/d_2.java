package D4;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the styled-toast library that ContextUtilsKt calls under this name (not served):
 * shows a plain Toast; the style argument is taken and not drawn.
 */
public final class d_2 {
    private d_2() {
    }

    public static Toast a(Context context, CharSequence message, int duration, int style) {
        Toast toast = Toast.makeText(context, message, duration);
        toast.show();
        return toast;
    }
}

package s3;

import android.app.Activity;
import android.util.Log;

import S2.j_2;

/**
 * Stand-in for Play in-app review's manager (not served), under the name the code uses: a request
 * gives a review info at once; a launched flow shows nothing and is logged under "ReviewManager".
 */
public class c_2 {
    public j_2<b_2> b() {
        j_2<b_2> request = new j_2<>();
        request.setResult(new b_2());
        return request;
    }

    public j_2<Void> a(Activity activity, b_2 reviewInfo) {
        Log.i("ReviewManager", "review flow launched from " + activity.getClass().getSimpleName());
        j_2<Void> flow = new j_2<>();
        flow.setResult(null);
        return flow;
    }
}

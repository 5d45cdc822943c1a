package s3;

/** Stand-in for Play in-app review's review info (not served), under the name the code uses. */
public final class b_2 {
}

package l4;

/** Stand-in for Firebase Remote Config's settings (not served), under the name the code uses. */
public class n_2 {
    private final long minimumFetchIntervalSeconds;

    n_2(long minimumFetchIntervalSeconds) {
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
    }

    public static class b_2 {
        private long minimumFetchIntervalSeconds = 43_200L;

        public b_2 d(long seconds) {
            minimumFetchIntervalSeconds = seconds;
            return this;
        }

        public n_2 build() {
            return new n_2(minimumFetchIntervalSeconds);
        }
    }
}

package S2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for the Play services Task (not served), under the name the code uses: completes once,
 * with a result, an exception or a cancellation, and then tells its listeners.
 */
public class j_2<T> {
    private boolean complete;
    private boolean cancelled;
    private T result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    public void setResult(T value) {
        result = value;
        finish();
    }

    public void setException(Exception e) {
        exception = e;
        finish();
    }

    public void cancel() {
        cancelled = true;
        finish();
    }

    private void finish() {
        List<Runnable> listeners;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /** Whether the task is complete. */
    public synchronized boolean m() {
        return complete;
    }

    /** Whether the task completed with a result. */
    public synchronized boolean n() {
        return complete && !cancelled && exception == null;
    }

    /** The result; throws when the task failed. */
    public synchronized T k() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    /** The exception the task failed with, or null. */
    public synchronized Exception j() {
        return exception;
    }

    /** Whether the task was cancelled. */
    public synchronized boolean l() {
        return cancelled;
    }

    /** Calls the listener through the executor once the task is complete. */
    public j_2<T> c(Executor executor, e_2<T> listener) {
        Runnable call = () -> executor.execute(() -> listener.a(this));
        synchronized (this) {
            if (!complete) {
                waiting.add(call);
                return this;
            }
        }
        call.run();
        return this;
    }

    /** Calls the listener, on the completing thread, once the task is complete. */
    public j_2<T> b(e_2<T> listener) {
        return c(Runnable::run, listener);
    }
}

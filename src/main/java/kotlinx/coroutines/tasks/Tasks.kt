/*
 * Suspends a coroutine until a Play services Task finishes, then returns its result or throws. A
 * task that has already finished is read on the spot. Otherwise a completion listener, run through
 * DirectExecutor, resumes the coroutine with the result, with the task's exception, or with a
 * cancellation. Cancelling the waiting coroutine leaves the task itself running.
 */
package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Delegates with no cancellation token source.
 */
suspend fun <T> await(task: Task<T>): T = awaitImpl(task, cancellationTokenSource = null)

private suspend fun <T> awaitImpl(
  task: Task<T>,
  cancellationTokenSource: CancellationTokenSource?,
): T =
  if (task.isComplete) {
    // When isComplete is true the outcome is read at once and no callback is registered, so no
    // suspension happens.
    val e = task.exception
    if (e == null) {
      // No exception but isCanceled true surfaces as cancellation of the caller.
      if (task.isCanceled) {
        throw CancellationException("Task $task was cancelled normally.")
      } else {
        // The result is read only after both a failure and a cancellation have been ruled out.
        task.result
      }
    } else {
      // The task's own exception reaches the caller as it is, without being wrapped.
      throw e
    }
  } else {
    // If the coroutine is cancelled before the task finishes, the listener's later resume or
    // cancel has no effect.
    suspendCancellableCoroutine { cont ->
      task.addOnCompleteListener(
        DirectExecutor,
        object : OnCompleteListener<T> {
          override fun onComplete(result: Task<T>) {
            val e = result.exception
            if (e == null) {
              if (result.isCanceled) {
                // Cancels the waiting coroutine, matching the CancellationException thrown on the
                // immediate path.
                cont.cancel()
              } else {
                // Runs on whichever thread completes the task, because DirectExecutor does not
                // switch threads.
                cont.resume(result.result)
              }
            } else {
              // Resumes by rethrowing e at the suspension point in the caller.
              cont.resumeWithException(e)
            }
          }
        },
      )
    }
  }

@file:JvmName("b_2")

package m5

import S2.e_2
import S2.j_2
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Delegates with no executor, so only the single-argument path of b is used from here.
 */
suspend fun <T> a(task: j_2<T>): T = b(task, executor = null)

private suspend fun <T> b(
  task: j_2<T>,
  executor: S2.a_2?,
): T =
  if (task.m()) {
    // When m() is true the outcome is read at once and no callback is registered, so no suspension
    // happens.
    val e = task.j()
    if (e == null) {
      // No exception but l() true surfaces as cancellation of the caller.
      if (task.l()) {
        throw CancellationException("Task $task was cancelled normally.")
      } else {
        @Suppress("UNCHECKED_CAST", "ktlint")
        task.k() as T
      }
    } else {
      throw e
    }
  } else {
    suspendCancellableCoroutine { cont ->
      task.c(
        a_2.m,
        object : e_2<T> {
          override fun a(result: j_2<T>) {
            val e = result.j()
            if (e == null) {
              if (result.l()) {
                // Cancels the waiting coroutine, matching the CancellationException thrown on the
                // immediate path.
                cont.cancel()
              } else {
                @Suppress("UNCHECKED_CAST")
                cont.resume(result.k() as T)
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

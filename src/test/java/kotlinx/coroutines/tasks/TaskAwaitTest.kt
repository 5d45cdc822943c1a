package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Under Robolectric, as Play services tasks need an Android main looper. */
@RunWith(RobolectricTestRunner::class)
class TaskAwaitTest {
    private fun <T> awaitNow(task: Task<T>): T = runBlocking { await(task) }

    /** A pending task: its source completes it, and cancel() cancels it through its token. */
    private class Pending {
        private val tokens = CancellationTokenSource()
        val source = TaskCompletionSource<String>(tokens.token)

        /** The token tells the task on the main looper. */
        fun cancel() {
            tokens.cancel()
            ShadowLooper.idleMainLooper()
        }
    }

    private fun completed(complete: (Pending) -> Unit): Task<String> =
        Pending().also(complete).source.task

    @Test
    fun aCompleteTaskGivesItsOutcomeAtOnce() {
        assertEquals("done", awaitNow(completed { it.source.setResult("done") }))
        val failure = IOException("no network")
        assertEquals(failure, assertThrows(IOException::class.java) { awaitNow(completed { it.source.setException(failure) }) })
        assertThrows(CancellationException::class.java) { awaitNow(completed { it.cancel() }) }
    }

    /** Runs [complete] on a pending task while await() waits on it, and returns what it gave. */
    private fun awaitPending(complete: (Pending) -> Unit): String = runBlocking {
        val pending = Pending()
        val waiting = async(start = CoroutineStart.UNDISPATCHED) { await(pending.source.task) }
        assertFalse(waiting.isCompleted)
        complete(pending)
        waiting.await()
    }

    @Test
    fun aPendingTaskSuspendsUntilItCompletes() {
        assertEquals("later", awaitPending { it.source.setResult("later") })
        assertThrows(IOException::class.java) { awaitPending { it.source.setException(IOException("lost")) } }
        assertThrows(CancellationException::class.java) { awaitPending { it.cancel() } }
    }
}

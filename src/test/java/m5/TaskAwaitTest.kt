package m5

import S2.j_2
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

class TaskAwaitTest {
    private fun <T> awaitNow(task: j_2<T>): T = runBlocking { a(task) }

    @Test
    fun aCompleteTaskGivesItsOutcomeAtOnce() {
        assertEquals("done", awaitNow(j_2<String>().apply { setResult("done") }))
        val failure = IOException("no network")
        assertEquals(failure, assertThrows(IOException::class.java) { awaitNow(j_2<String>().apply { setException(failure) }) })
        assertThrows(CancellationException::class.java) { awaitNow(j_2<String>().apply { cancel() }) }
    }

    /** Runs [complete] on a pending task while a() waits on it, and returns what a() gave. */
    private fun awaitPending(complete: (j_2<String>) -> Unit): String = runBlocking {
        val task = j_2<String>()
        val waiting = async(start = CoroutineStart.UNDISPATCHED) { a(task) }
        assertFalse(waiting.isCompleted)
        complete(task)
        waiting.await()
    }

    @Test
    fun aPendingTaskSuspendsUntilItCompletes() {
        assertEquals("later", awaitPending { it.setResult("later") })
        assertThrows(IOException::class.java) { awaitPending { it.setException(IOException("lost")) } }
        assertThrows(CancellationException::class.java) { awaitPending { it.cancel() } }
    }
}

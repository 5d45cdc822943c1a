package m5

import java.util.concurrent.Executor

/** Runs a task's callback at once, on the thread that completes the task. */
internal object a_2 {
    val m = Executor { it.run() }
}

/*
 * Runs each command synchronously inside execute, so the completion listener in Tasks.kt runs
 * without switching threads.
 */
package kotlinx.coroutines.tasks

import java.util.concurrent.Executor

/** Runs a task's callback at once, on the thread that completes the task. */
internal object DirectExecutor : Executor {
    override fun execute(command: Runnable) = command.run()
}

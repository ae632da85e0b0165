/*
 * Exposes a coroutine Job as a Guava ListenableFuture by delegating every future method to a
 * SettableFuture. Call setResult before the job completes normally; the init block then mirrors
 * the job's cancellation or failure onto the future.
 */
package app.util.futures

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * A [ListenableFuture] based on a [Job].
 */
class JobListenableFuture<R>(
    private val job: Job,
    private val future: SettableFuture<R> = SettableFuture.create()
) : ListenableFuture<R> {

    init {
        job.invokeOnCompletion {
            // A normal completion without a prior setResult fails the require check inside the
            // completion handler.
            when (it) {
                // Null indicates successful completion.
                null -> require(future.isDone)
                is CancellationException -> future.cancel(true)
                else -> future.setException(it.cause ?: it)
            }
        }
    }

    override fun addListener(listener: Runnable, executor: Executor) =
        future.addListener(listener, executor)

    fun setResult(result: R) {
        future.set(result)
    }

    /**
     * Cancelling the future here does not cancel the job.
     */
    override fun cancel(mayInterruptIfRunning: Boolean) =
        future.cancel(mayInterruptIfRunning)

    override fun get(): R = future.get()

    override fun get(timeout: Long, unit: TimeUnit): R = future.get(timeout, unit)

    override fun isCancelled(): Boolean = future.isCancelled

    override fun isDone(): Boolean = future.isDone
}

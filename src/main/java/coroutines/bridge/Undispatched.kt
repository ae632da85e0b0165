package coroutines.bridge

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.e_2
import kotlin.coroutines.jvm.internal.h_2
import kotlinx.coroutines.internal.b0_2
import kotlinx.coroutines.internal.v_2
import kotlinx.coroutines.internal.w_2
import qd.o0_2
import qd.s1_2
import qd.y_2

/**
 * Runs this block right away in the current thread within the context of [completion],
 * and resumes [completion] with its result or failure unless the block suspended.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> (suspend () -> T).startCoroutineUndispatched(completion: Continuation<T>) {
    val actualCompletion = h_2.a(completion)
    val value = try {
        val context = completion.context
        val oldState = b0_2.c(context, null)
        try {
            // Starts the block in this thread without going through the context's dispatcher.
            startCoroutineUninterceptedOrReturn(actualCompletion)
        } finally {
            // Restored in finally so that a throwing block still leaves the context as it was.
            b0_2.a(context, oldState)
        }
    } catch (e: Throwable) {
        // A synchronous throw is delivered to the completion instead of reaching the caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes the completion itself later, so resuming here would complete it
    // twice.
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Same as above for a block with a [receiver].
 */
@Suppress("UNCHECKED_CAST")
internal fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    val actualCompletion = h_2.a(completion)
    val value = try {
        val context = completion.context
        val oldState = b0_2.c(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            b0_2.a(context, oldState)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs [block] right away on this scope coroutine and returns its result,
 * [COROUTINE_SUSPENDED] when it suspended or still waits for children,
 * or throws the failure it completed with.
 */
internal fun <T, R> v_2<T>.startCoroutineUndispatched(
    receiver: R, block: suspend R.() -> T
): Any? {
    val result = try {
        // A throw before the first suspension is turned into a failed result instead of escaping.
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        y_2(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = N(result)
    if (state === s1_2.b) return COROUTINE_SUSPENDED
    if (state is y_2) {
        val cause = state.a
        val continuation = h
        throw if (o0_2.d() && continuation is e_2) w_2.a(cause, continuation) else cause
    }
    return s1_2.h(state)
}

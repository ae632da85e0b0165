/*
 * Runs a video compression in the background and reports its start, progress, completion and
 * outcome to a caller's CompressionListener. start launches a coroutine on a main-dispatcher
 * scope, which calls onStart, then moves to the IO dispatcher where Compressor.compressVideo does
 * the work. A ProgressListener passes progress and completion through to the caller's listener.
 * Back on the main scope, the result picks onSuccess or onFailure.
 */
package app.compress

import android.content.Context
import android.net.Uri
import app.compressor.Compressor
import app.model.VideoConfig
import app.video.CompressionResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object VideoCompressor: CoroutineScope {
    private val scope = MainScope()
    /**
     * Only the most recently launched job is kept, and start overwrites it without cancelling an
     * earlier one.
     */
    private var currentJob: Job? = null

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    @JvmStatic
    fun start(
        context: Context? = null,
        contentUri: Uri? = null,
        path: String? = null,
        destPath: String,
        fileName: String? = null,
        listener: CompressionListener,
        configureWith: VideoConfig,
    ) {
        // launch returns at once, so start does not wait for the compression to finish.
        currentJob = startCompressionJob(
            context,
            contentUri,
            path,
            destPath,
            fileName,
            configureWith,
            listener
        )
    }

    private fun startCompressionJob(
        context: Context?,
        contentUri: Uri?,
        path: String?,
        destPath: String,
        fileName: String?,
        configureWith: VideoConfig,
        listener: CompressionListener,
    ) = launch {
        //activate logging
        Compressor.isLoggingEnabled = true
        // onStart fires on the main scope before any IO work, and a failure with a null message
        // reports a fixed default text.
        listener.onStart()
        //compress the video
        val result: CompressionResult = compressInternal(
            context,
            contentUri,
            path,
            destPath,
            fileName,
            configureWith,
            listener
        )
        //check the result
        if (result.isSuccess) listener.onSuccess() else listener.onFailure(
            result.message ?: "An error has occurred!"
        )
    }

    /**
     * withContext suspends the launched coroutine until compressVideo returns, so the success
     * check afterwards runs back on the main scope.
     */
    private suspend fun compressInternal(
        context: Context?,
        contentUri: Uri?,
        path: String?,
        destPath: String,
        fileName: String?,
        configureWith: VideoConfig,
        listener: CompressionListener,
    ) = withContext(Dispatchers.IO) {
        Compressor.compressVideo(
            context,
            contentUri,
            path,
            destPath,
            fileName,
            configureWith,
            object : ProgressListener {
                override fun onProgress(progress: Float) {
                    listener.onProgress(progress)
                }

                override fun onComplete() {
                    listener.onComplete()
                }
            }
        )
    }
}

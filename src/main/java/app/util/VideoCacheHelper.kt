package app.util

import android.content.Context
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/**
 * One disk cache of played videos (at most MAX_CACHE_BYTES, least recently used dropped first) in
 * the app's cache folder. Media sources made here read through it and fill it as they play.
 */
class VideoCacheHelper private constructor() {

    private var simpleCache: SimpleCache? = null

    // ExoPlayer allows one SimpleCache per folder, so it is made once and kept.
    @Synchronized
    private fun simpleCache(context: Context): SimpleCache =
        simpleCache ?: SimpleCache(
            cacheDir(context),
            LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES),
            StandaloneDatabaseProvider(context.applicationContext)
        ).also { simpleCache = it }

    fun createMediaSource(context: Context, url: String): MediaSource {
        val dataSourceFactory = CacheDataSource.Factory()
            .setCache(simpleCache(context))
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context.applicationContext))
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url))
    }

    /** Releases the cache and deletes its files; the next media source starts a new one. */
    @Synchronized
    fun clearCache(context: Context) {
        simpleCache?.release()
        simpleCache = null
        SimpleCache.delete(cacheDir(context), StandaloneDatabaseProvider(context.applicationContext))
    }

    private fun cacheDir(context: Context) = File(context.applicationContext.cacheDir, CACHE_FOLDER)

    companion object {
        private const val CACHE_FOLDER = "video_cache"
        private const val MAX_CACHE_BYTES = 200L * 1024 * 1024

        private val instance by lazy { VideoCacheHelper() }

        @JvmStatic
        fun getCache(): VideoCacheHelper = instance

        // Read as a property too (VideoCacheHelper.cache); its JVM getter is renamed so it does
        // not clash with getCache().
        @get:JvmName("cache")
        val cache: VideoCacheHelper get() = instance
    }
}

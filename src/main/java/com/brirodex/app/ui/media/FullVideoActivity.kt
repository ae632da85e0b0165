/*
 * Plays one video full screen with ExoPlayer. It takes the URI, start position, play state and
 * caching flag from saved state first and from the launching intent second. The player is built in
 * onStart/onResume and released in onPause/onStop. Each release copies position, window and
 * play-when-ready into fields, and the next build and onSaveInstanceState read them back. A
 * Player.Listener drives the buffering spinner and the play button's label, icon and Boolean tag.
 * While playing, a background thread refreshes the label every 250 ms, and Close returns the
 * position and play state as the activity result.
 */
package com.brirodex.app.ui.media

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.binding.FullVideoBinding
import com.brirodex.app.R
import app.logging.Logger
import helpers.ResourceUtils as ResourceHelper
import app.util.MediaUtils
import app.util.VideoCacheHelper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import java.util.concurrent.atomic.AtomicLong

class FullVideoActivity : AppCompatActivity() {

    private var wasPlaying = false
    /**
     * The UI thread writes this and the progress thread reads it in its loop condition, so it is
     * volatile to make a pause visible there.
     */
    @Volatile
    private var isPlaying = false
    private var isMuted = false
    /**
     * Holds the volume from before muting so unmute can restore it. It outlives player release, so
     * a player rebuilt while muted gets it back on unmute.
     */
    private var savedVolume = 0f
    private var isCaching = false
    private var player: ExoPlayer? = null
    private var videoUri: Uri? = null
    private var windowIndex = 0
    private var playbackPosition = 0L
    private var progressThread: Thread? = null
    private lateinit var binding: FullVideoBinding

    /**
     * Built once and reused for every player instance, so releasePlayer removes the same object it
     * added. Its callbacks touch binding only after onCreate has set it.
     */
    private val playerListener: Player.Listener = createPlayerListener()

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_change, R.anim.fade_out)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.no_change, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.fade_in, R.anim.no_change)

        val binding = FullVideoBinding.inflate(layoutInflater)
        this.binding = binding
        val view = binding.root

        setContentView(view)

        var videoUriPath = ""
        // Saved state wins over the intent, which is read only when no saved URI string was found.
        if (savedInstanceState != null) {
            videoUriPath = savedInstanceState.getString("VIDEO_URI_PATH") ?: ""
            playbackPosition = savedInstanceState.getLong("VIDEO_CURRENT_POSITION", 0)
            isPlaying = savedInstanceState.getBoolean("VIDEO_IS_PLAYING", false)
            isCaching = intent.getBooleanExtra("VIDEO_IS_CACHING", false)
        }

        if (videoUriPath.isEmpty()) {
            videoUriPath = intent.getStringExtra("VIDEO_URI_PATH") ?: ""
            playbackPosition = intent.getLongExtra("VIDEO_CURRENT_POSITION", 0)
            isPlaying = intent.getBooleanExtra("VIDEO_IS_PLAYING", false)
            isCaching = intent.getBooleanExtra("VIDEO_IS_CACHING", false)
        }

        // With no URI at all, finish() here makes Android skip onStart and onResume, so no player
        // is built.
        if (videoUriPath.isNotEmpty()) {
            videoUri = Uri.parse(videoUriPath)
        } else {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        initializePlayer()
    }

    override fun onResume() {
        super.onResume()
        hideSystemUi()
        // This runs after onStart as well. The null check inside makes the second call do nothing
        // unless the player was released in between.
        initializePlayer()
    }

    public override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    public override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("VIDEO_URI_PATH", videoUri?.toString())
        outState.putLong("VIDEO_CURRENT_POSITION", playbackPosition)
        outState.putBoolean("VIDEO_IS_PLAYING", wasPlaying)
        outState.putBoolean("VIDEO_IS_CACHING", isCaching)
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("InlinedApi")
    private fun hideSystemUi() {
        binding.playerView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_LOW_PROFILE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_VISIBLE or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    private fun releasePlayer() {
        // Position, window index and play-when-ready are read before release(), because a released
        // player can no longer report them. These fields seed the next initializePlayer and the
        // saved state.
        player?.let { exoPlayer ->
            playbackPosition = exoPlayer.currentPosition
            windowIndex = exoPlayer.currentWindowIndex
            exoPlayer.setPlayWhenReady( exoPlayer.playWhenReady)
            wasPlaying = exoPlayer.playWhenReady
            exoPlayer.removeListener(playerListener)
            exoPlayer.release()
        }
        // Stops the label updates. Any runnable still posted after this finds a null player and
        // shows 0.
        progressThread?.interrupt()
        progressThread = null
        player = null
    }

    private fun initializePlayer() {
        if (player == null) {
            player = ExoPlayer.Builder(this).build().also { exoPlayer ->
                binding.playerView.setPlayer(exoPlayer)
                // With caching on, the media source comes from VideoCacheHelper's cache for the
                // URI string. Otherwise a plain MediaItem is built from the same string.
                if (isCaching) {
                    /******************** VIDEO CACHING  *****************/
                    val videoUrl: String = videoUri.toString()
                    val cacheDataSourceFactory = VideoCacheHelper.cache.createMediaSource(this, videoUrl)
                    exoPlayer.setMediaSource(cacheDataSourceFactory, true)
                    /******************** VIDEO CACHING END *****************/
                } else {
                    val mediaItem: MediaItem = MediaItem.fromUri(videoUri.toString())
                    exoPlayer.setMediaItem(mediaItem)
                }
                // Play state and position are restored before prepare(), so playback resumes where
                // the last release left it, for example window 0 at 12000 ms.
                exoPlayer.setPlayWhenReady(isPlaying)
                exoPlayer.seekTo(windowIndex, playbackPosition)
                exoPlayer.addListener(playerListener)
                // isMuted survives a release, so a rebuilt player is muted again here.
                if (isMuted) exoPlayer.setVolume(0.0f)
                exoPlayer.prepare()
            }

            // setOnClickListener replaces any earlier listener, so repeating this on every rebuild
            // does not stack handlers.
            setupClickListeners()
        }
    }

    private fun createPlayerListener(): Player.Listener {
        return object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                var state = "UNKNOWN_STATE             -"
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        state = "ExoPlayer.STATE_IDLE      -"
                    }

                    Player.STATE_BUFFERING -> {
                        state = "ExoPlayer.STATE_BUFFERING -"
                        binding.videoProgressBar.visibility = View.VISIBLE
                    }

                    Player.STATE_READY -> {
                        state = "ExoPlayer.STATE_READY     -"
                        binding.videoProgressBar.visibility = View.GONE

                        // A restored nonzero position is kept for the label. Otherwise it falls
                        // back to player.duration, or 0 with no player.
                        playbackPosition = if (playbackPosition > 0) {
                            playbackPosition
                        } else {
                            player?.duration ?: 0L
                        }
                        // Once set nonzero, the value is kept, so later READY events (for example
                        // after a seek) show the same label until the next release overwrites
                        // playbackPosition.
                        binding.btnPlay.text = MediaUtils.instance.formatDuration(playbackPosition)

                        // The tag mirrors isPlaying so onPlayPauseClick can choose between play
                        // and pause. Progress updates start here only when playback was already
                        // requested.
                        if (isPlaying) {
                            binding.btnPlay.tag = true
                            binding.btnPlay.setCompoundDrawablesWithIntrinsicBounds(
                                ResourceHelper.getDrawable(R.drawable.ic_stop_video),
                                null,
                                null,
                                null
                            )
                            startProgressUpdates(player?.duration ?: 0L)
                        } else {
                            binding.btnPlay.tag = false
                        }
                    }

                    Player.STATE_ENDED -> {
                        state = "ExoPlayer.STATE_ENDED     -"
                        showPlayIcon()
                        // Resets to the start, paused, so the next play press restarts from 0
                        // rather than from the end.
                        playbackPosition = 0
                        // Seek player to default position
                        windowIndex = 0
                        player?.setPlayWhenReady( false)
                        player?.seekTo(windowIndex, playbackPosition)
                    }
                }
                Logger.log("ExoPlayer = $state")
            }
        }
    }

    private fun startProgressUpdates(duration: Long) {
        // Only one progress thread runs at a time, because the previous one is interrupted before
        // a new one starts.
        progressThread?.interrupt()

        progressThread = Thread { progressLoop(duration) }
        progressThread?.start()
    }

    private fun progressLoop(duration: Long) {
        // The player is read only inside the posted runnable on the main thread, and the
        // AtomicLong carries that reading back to this thread for the loop test.
        val mediaPosition = AtomicLong(0L)

        // The loop ends when playback pauses, on interrupt, or when the last reading reaches
        // duration; 10000 ms takes about 40 passes of 250 ms. The test sees the value from
        // whichever post last ran, so it can lag a pass. An unknown duration, which ExoPlayer
        // reports as a negative TIME_UNSET, ends the loop after one pass.
        do {
            binding.btnPlay.post {
                mediaPosition.set(player?.currentPosition ?: 0L)
                Logger.log("Full video: Current Media Position = ${mediaPosition.get()}")
                binding.btnPlay.text = MediaUtils.instance.formatDuration(mediaPosition.get())
            }
            try {
                Thread.sleep(250)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                return
            }
        } while (isPlaying && mediaPosition.get() < duration)
    }

    private fun setupClickListeners() {
        binding.btnPlay.setOnClickListener { view ->
            onPlayPauseClick(view)
        }

        binding.ivVolume.setOnClickListener { view ->
            onMuteClick(view)
        }

        binding.iBtnClose.setOnClickListener { view ->
            onDoneClick(view)
        }
    }

    private fun onPlayPauseClick(view: View) {
        // A tag of false means paused, so this starts playback. A tag of true, or a tag still null
        // before the first READY, takes the pause branch.
        if (binding.btnPlay.tag == false) {
            startPlayback()
        } else {
            pausePlayback()
        }
    }

    private fun onMuteClick(view: View) {
        // Does nothing without a player. Muting saves the current volume before zeroing it, so
        // unmute restores the exact earlier level.
        player?.let { player ->
            binding.ivVolume.setImageResource(
                if (!isMuted) {
                    savedVolume = player.volume
                    player.setVolume(0.0f)
                    R.drawable.ic_mute
                } else {
                    player.setVolume(savedVolume)
                    R.drawable.ic_unmute
                }
            )
            isMuted = !isMuted
        }
    }

    private fun onDoneClick(view: View) {
        // Reports the live player position and the isPlaying flag to the caller as the activity
        // result.
        val intent = Intent().apply {
            putExtra("VIDEO_CURRENT_POSITION", player?.currentPosition)
            putExtra("VIDEO_IS_PLAYING", isPlaying)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun pausePlayback() {
        player?.pause()

        isPlaying = false
        binding.btnPlay.tag = false
        binding.btnPlay.setCompoundDrawablesWithIntrinsicBounds(
            ResourceHelper.getDrawable(R.drawable.ic_play_video),
            null,
            null,
            null
        )
    }

    private fun startPlayback() {
        // isPlaying is set before startProgressUpdates. If it were still false, the new thread's
        // do-while would stop after its first pass.
        isPlaying = true
        player?.let { player ->
            player.play()
            val duration = player.duration
            startProgressUpdates(duration)
        }
        binding.btnPlay.tag = true
        binding.btnPlay.setCompoundDrawablesWithIntrinsicBounds(
            ResourceHelper.getDrawable(R.drawable.ic_stop_video),
            null,
            null,
            null
        )
    }

    private fun showPlayIcon() {
        binding.btnPlay.tag = false
        binding.btnPlay.setCompoundDrawablesWithIntrinsicBounds(
            ResourceHelper.getDrawable(R.drawable.ic_play_video),
            null,
            null,
            null
        )
        isPlaying = false
    }
}

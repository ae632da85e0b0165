/*
 * Shows either a still image loaded with Glide or an ExoPlayer clip, video or audio with a
 * thumbnail, inside one inflated layout with play, mute, full-screen, edit and remove controls.
 * loadVideo records the URI and calls initializePlayer. The shared player listener reacts to state
 * changes by updating the play button and starting a background thread that refreshes the
 * elapsed-time label. releasePlayer saves the position and window index, so rebuilding the player
 * for the same URI resumes there; loading a different URI resets them to zero. The play button's
 * tag holds true while playing and false otherwise, and its click handler branches on that.
 */
package app.player

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LoadPhotoBinding
import helpers.ResourceUtils
import app.util.MediaUtils
import app.util.VideoCacheHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.brirodex.app.R
import com.bumptech.glide.load.engine.GlideException
import app.logging.Logger
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.bumptech.glide.request.target.Target
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class VideoPlayerView(context: Context) : ConstraintLayout(context) {

    /**
     * The layout is inflated with this view as parent and attached at once, so every binding field
     * is a child of this view.
     */
    private val binding = LoadPhotoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null before initializePlayer and after releasePlayer, so every use goes through a safe call.
     */
    private var player: ExoPlayer? = null
    /**
     * The view's own intent to play, separate from the player's property. Only startPlayback sets
     * it true; the progress loop and the READY branch read it.
     */
    private var playWhenReady = false
    private var muted = false
    /**
     * Only one thread is tracked; starting a new one interrupts the previous one.
     */
    private var progressThread: Thread? = null

    /**
     * These values outlive releasePlayer, so initializePlayer can restore the same media at the
     * same place.
     */
    private var mediaUri: Uri? = null
    private var savedWindowIndex = 0
    private var savedPosition = 0L
    /**
     * Volume before muting, restored on unmute; for example 0.8 is saved, the player goes to 0,
     * and unmuting sets 0.8 again.
     */
    private var savedVolume = 0.0f

    private var audioOnly = false

    /**
     * Built once, so releasePlayer can remove the same instance it added.
     */
    private val playerListener = createPlayerListener()

    fun setOnCloseClickListener(action: () -> Unit) {
        binding.tvEdit.setOnClickListener { action.invoke() }
    }

    fun setOnTimeClickListener(action: (Long, Boolean) -> Unit) {
        binding.ivFullScreen.setOnClickListener {
            // Reports position 0 when there is no player, then pauses so the receiver can continue
            // playback elsewhere.
            action.invoke(player?.currentPosition ?: 0L, playWhenReady)
            resetPlayback()
        }
    }

    fun setOnPlayClickListener(onPlayAction: () -> Unit, onPauseAction: (() -> Unit)? = null) {
        binding.btnPlay.setOnClickListener {
            // A tag of false means not playing, so this branch starts playback; any other tag
            // pauses it. onPauseAction runs after starting, and onPlayAction runs after either
            // branch.
            if (binding.btnPlay.tag == false) {
                startPlayback()
                onPauseAction?.invoke()
            } else {
                resetPlayback()
            }
            onPlayAction.invoke()
        }
    }

    fun setOnStopClickListener(action: () -> Unit) {
        binding.ibRemove.setOnClickListener {
            // The thread is stopped and the button reset before releasePlayer saves the position
            // and frees the player.
            stopPlayback()
            releasePlayer()
            action.invoke()
        }
    }

    /**
     * The player is read only inside the posted block, on the UI thread. The exit check uses
     * whatever value the posted blocks have written so far.
     */
    private fun startProgressThread(videoDuration: Long) {
        progressThread?.interrupt()
        progressThread = Thread {
            var currentMediaPosition: Long = 0

            while (true) {
                // Read the player position and update the elapsed time label on the UI thread
                binding.btnPlay.post {
                    currentMediaPosition = player?.currentPosition ?: 0L
                    Logger.log("Current Media Position = $currentMediaPosition")
                    binding.btnPlay.text = MediaUtils.instance.formatDuration(currentMediaPosition)
                }

                // An interrupt ends the loop. Otherwise it ends at the check below, once
                // playWhenReady is false or the duration is reached.
                try {
                    // 250 ms gives about four label updates per second.
                    Thread.sleep(250)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    break
                }

                // For a 10_000 ms clip, the loop stops after a tick in which the label reaches
                // 10_000 ms, or as soon as playback is paused or stopped.
                if (!playWhenReady || currentMediaPosition >= videoDuration) {
                    break
                }
            }
        }
        progressThread?.start()
    }

    private fun hideLoadingOverlay() {
        binding.backgroundView.visibility = View.GONE
    }

    /**
     * Switches the view to image mode by hiding the video controls. hideActions also hides edit
     * and remove, and skipFit picks centerInside over centerCrop.
     */
    fun showThumbnail(uri: Uri, hideActions: Boolean = false, skipFit: Boolean = false) {
        binding.tvEdit.visibility = View.VISIBLE
        binding.ivImage.visibility = View.VISIBLE
        binding.plvVideo.visibility = View.GONE
        binding.btnPlay.visibility = View.GONE
        binding.ivFullScreen.visibility = View.GONE
        binding.ivVolume.visibility = View.GONE

        if (hideActions) {
            binding.tvEdit.visibility = View.GONE
            binding.ibRemove.visibility = View.GONE
        }

        Glide.with(this)
            .load(uri)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    obj: Any?,
                    target: Target<Drawable>?,
                    isFirstRes: Boolean
                ): Boolean {
                    // A failed load hides the image view. Returning false in both callbacks leaves
                    // Glide's default handling in place.
                    binding.ivImage.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(
                    res: Drawable,
                    obj: Any?,
                    target: Target<Drawable>?,
                    source: DataSource?,
                    isFirstRes: Boolean
                ): Boolean = false
            })
            .transform(RoundedCornersTransformation(resources.getDimension(R.dimen._10sdp).toInt(), 0))
            .apply(if (skipFit) RequestOptions().centerInside() else RequestOptions().centerCrop())
            .into(binding.ivImage)

        // The overlay is hidden right away, without waiting for the image to load.
        hideLoadingOverlay()
    }

    fun loadVideo(uri: Uri, isAudioOnly: Boolean = false, thumbnailUri: Uri? = null) {
        binding.plvVideo.visibility = View.VISIBLE
        binding.btnPlay.visibility = View.VISIBLE
        binding.ivFullScreen.visibility = View.VISIBLE
        binding.ivVolume.visibility = View.VISIBLE
        binding.ivImage.visibility = View.GONE
        binding.tvEdit.visibility = View.GONE
        binding.btnPlay.tag = false
        audioOnly = isAudioOnly

        // In audio-only mode the remove button is hidden and the thumbnail is shown over the
        // player area.
        if (isAudioOnly) {
            binding.ibRemove.visibility = View.GONE
            binding.ivImage.visibility = View.VISIBLE
            Glide.with(this)
                .load(thumbnailUri)
                .dontAnimate()
                .centerCrop()
                .into(binding.ivImage)
        }

        // Only a new URI discards the old player and position. For the same URI with a live
        // player, initializePlayer does nothing. For the same URI after releasePlayer, the saved
        // position is reused.
        if (player != null && uri != mediaUri) {
            releasePlayer()
            savedPosition = 0L
            savedWindowIndex = 0
        }
        mediaUri = uri
        initializePlayer()

        binding.ivVolume.setOnClickListener { onMuteClick() }
        // In this class only showThumbnail hides this overlay again.
        showLoadingOverlay()
    }

    private fun onMuteClick() {
        // Nothing toggles while there is no player, so muted stays in step with the real volume.
        player?.let { currentPlayer ->
            if (!muted) {
                savedVolume = currentPlayer.volume
                currentPlayer.volume = 0.0f
                binding.ivVolume.setImageResource(R.drawable.ic_mute)
            } else {
                currentPlayer.volume = savedVolume
                binding.ivVolume.setImageResource(R.drawable.ic_unmute)
            }
            muted = !muted
        }
    }

    fun initializePlayer() {
        // A renderer factory is built on every call but used only when a new player is needed. It
        // prefers extension renderers over platform ones.
        val builder = DefaultRenderersFactory(context.applicationContext)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
            .setMediaCodecSelector { mimeType, requiresSecureDecoder, isHlsAdaptivePlayback ->
                val decoders = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, isHlsAdaptivePlayback)
                // H.264 decoders are tried in reverse order
                if ("video/avc" == mimeType) {
                    // The decoders are copied into a new list, so the list returned by the default
                    // selector is not reordered.
                    val reversedDecoders = ArrayList(decoders)
                    reversedDecoders.reverse()
                    reversedDecoders
                } else {
                    decoders
                }
            }

        if (player == null) {
            player = ExoPlayer.Builder(context, builder).build().also {
                binding.plvVideo.player = it
                if (audioOnly) {
                    // Audio-only media goes through VideoCacheHelper's cache; video is loaded
                    // straight from the URI.
                    val mediaSource = VideoCacheHelper.getCache().createMediaSource(context, mediaUri.toString())
                    it.setMediaSource(mediaSource, true)
                } else {
                    val mediaItem = MediaItem.fromUri(mediaUri.toString())
                    it.setMediaItem(mediaItem)
                }
                it.playWhenReady = playWhenReady
                // The seek comes after the media is set, so the saved window and position apply to
                // this media.
                it.seekTo(savedWindowIndex, savedPosition)
                it.addListener(playerListener)
                try {
                    it.prepare()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Pauses but keeps the player and its position. The progress thread ends on its next check
     * because playWhenReady is now false.
     */
    fun resetPlayback() {
        player?.pause()
        playWhenReady = false
        binding.btnPlay.tag = false
        binding.btnPlay.setCompoundDrawablesWithIntrinsicBounds(
            ResourceUtils.getDrawable(R.drawable.ic_play_video), null, null, null
        )
    }

    private fun createPlayerListener(): Player.Listener {
        return object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                // The codes follow the Player state constants: 1 is idle, 2 buffering, 3 ready, 4
                // ended.
                val msg = when (state) {
                    1 -> "ExoPlayer.STATE_IDLE      -"
                    2 -> {
                        if (audioOnly) binding.videoProgressBar.visibility = View.VISIBLE
                        "ExoPlayer.STATE_BUFFERING -"
                    }
                    3 -> {
                        binding.videoProgressBar.visibility = View.GONE
                        // A saved position above zero is kept; otherwise the label shows the full
                        // duration. For example, a fresh 30_000 ms clip shows its length before
                        // play.
                        savedPosition = if (savedPosition > 0) savedPosition else player?.duration ?: 0L
                        binding.btnPlay.text = MediaUtils.instance.formatDuration(savedPosition)
                        if (playWhenReady) {
                            binding.btnPlay.tag = true
                            binding.btnPlay.setCompoundDrawablesWithIntrinsicBounds(
                                ResourceUtils.getDrawable(R.drawable.ic_stop_video), null, null, null
                            )
                            // If startPlayback already started a thread, this call interrupts it
                            // and starts another.
                            startProgressThread(player?.duration ?: 0L)
                        } else {
                            binding.btnPlay.tag = false
                        }
                        "ExoPlayer.STATE_READY     -"
                    }
                    4 -> {
                        // Clearing the saved values and seeking to 0 rewinds the clip, so the next
                        // ready state treats it as fresh and shows the duration.
                        stopPlayback()
                        savedPosition = 0L
                        savedWindowIndex = 0
                        player?.playWhenReady = false
                        player?.seekTo(savedWindowIndex, savedPosition)
                        "ExoPlayer.STATE_ENDED     -"
                    }
                    else -> "UNKNOWN_STATE             -"
                }
                Logger.log("ExoPlayer = $msg")
            }
        }
    }

    /**
     * Used by the remove button and the ended state. Unlike resetPlayback, it does not call pause
     * on the player.
     */
    private fun stopPlayback() {
        playWhenReady = false
        progressThread?.interrupt()
        resetPlayButton()
    }

    fun startPlayback() {
        playWhenReady = true
        // Hides the image view, including the audio-only thumbnail.
        binding.ivImage.visibility = View.GONE
        player?.let {
            it.play()
            startProgressThread(it.duration)
        }
        binding.btnPlay.tag = true
        binding.btnPlay.setCompoundDrawablesWithIntrinsicBounds(
            ResourceUtils.getDrawable(R.drawable.ic_stop_video), null, null, null
        )
    }

    /**
     * Same button reset as resetPlayback, without touching the player.
     */
    private fun resetPlayButton() {
        binding.btnPlay.tag = false
        binding.btnPlay.setCompoundDrawablesWithIntrinsicBounds(
            ResourceUtils.getDrawable(R.drawable.ic_play_video), null, null, null
        )
        playWhenReady = false
    }

    fun releasePlayer() {
        try {
            player?.let {
                progressThread?.interrupt()
                // Position and window index are read before release, while the player is still
                // valid.
                savedPosition = it.currentPosition
                savedWindowIndex = it.currentWindowIndex
                // Reapplies the player's own play-when-ready state
                it.playWhenReady = it.playWhenReady
                it.removeListener(playerListener)
                it.release()
            }
            player = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Width and height go on both the container and the video view. The corner radius defaults to
     * the same dimension used for the thumbnail corners.
     */
    fun applyLayoutSize(width: Int, height: Int, cornerRadius: Float = ResourceUtils.getDimension(R.dimen._10sdp).toFloat()) {
        // Apply size values to container
        binding.container.layoutParams.width = width
        binding.container.layoutParams.height = height

        // Apply the same size to the video view
        binding.plvVideo.layoutParams.width = width
        binding.plvVideo.layoutParams.height = height

        binding.cardView.radius = cornerRadius
    }

    fun setCurrentPosition(positionMs: Long) {
        // Save and apply playback position to ExoPlayer
        savedPosition = positionMs
        player?.seekTo(positionMs)

        // Update UI
        binding.btnPlay.text = MediaUtils.instance.formatDuration(positionMs)
    }

    private fun showLoadingOverlay() {
        // Shown by loadVideo.
        binding.backgroundView.visibility = View.VISIBLE
    }
}

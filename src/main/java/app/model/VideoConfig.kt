/*
 * Immutable set of video compression settings; frameRate and videoBitrate default to null, and the
 * data class supplies equals and copy.
 */
package app.model

import app.compress.VideoQuality

data class VideoConfig(
                    val quality: VideoQuality = VideoQuality.MEDIUM,
                    val frameRate: Int? = null,
                    val isMinBitrateCheckEnabled: Boolean = true,
                    val videoBitrate: Int? = null,
                    val disableAudio: Boolean = false) {

  /**
   * Labels the output Configuration instead of the class name.
   */
  override fun toString(): String {
    return "Configuration(" +
        "quality=$quality, " +
        "frameRate=$frameRate, " +
        "isMinBitrateCheckEnabled=$isMinBitrateCheckEnabled, " +
        "videoBitrate=$videoBitrate, " +
        "disableAudio=$disableAudio)"
  }
}

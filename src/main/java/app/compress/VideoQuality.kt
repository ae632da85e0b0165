package app.compress

/** The output quality asked of the video compressor (VideoConfig.quality). */
enum class VideoQuality {
    MEDIUM,
    LOW
}

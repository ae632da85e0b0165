/*
 * Collects media helpers: streaming a content Uri as an OkHttp request body, telling image Uris
 * from video Uris by MIME type, shrinking large images and compressing videos into files in the
 * external cache, cropping, reading a video's duration and a frame, and launching pickers and
 * camera intents whose results come back to the given Fragment. Every temporary file made by
 * createTempImageFile or createTempVideoFile starts with MEDIA_44, so deleteCachedMedia can clear
 * them later. Files handed to other code are wrapped as content Uris through FileProvider, using
 * the authority read from a string resource.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import android.widget.ImageView

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brirodex.app.R
import com.yalantis.ucrop.UCrop

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import kotlin.math.ceil

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink
import okio.source

import helpers.ResourceUtils

import app.compress.CompressionListener
import app.compress.VideoCompressor
import app.compress.VideoQuality
import app.model.VideoConfig

/**
 * 媒体工具类
 */
object MediaUtils {

    /** The callers reach the object through instance, as they would a singleton's. */
    val instance: MediaUtils get() = this

    /**
     * These three helpers turn any exception from the resolver into null, so writeTo can fall
     * through to its next way of opening the Uri.
     */
    private fun ContentResolver.tryOpenAssetDescriptor(uri: Uri): AssetFileDescriptor? {
        return try {
            openAssetFileDescriptor(uri, "r")
        } catch (e: Exception) {
            null
        }
    }

    private fun ContentResolver.tryOpenInputStream(uri: Uri): InputStream? {
        return try {
            openInputStream(uri)
        } catch (e: Exception) {
            null
        }
    }

    private fun ContentResolver.tryOpenFileDescriptor(uri: Uri): ParcelFileDescriptor? {
        return try {
            openFileDescriptor(uri, "r")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 生成媒体请求体
     * @receiver 媒体文件 Uri
     * @param contentResolver 内容解析器
     * @param contentType 内容类型
     */
    fun Uri.createRequestBody(contentResolver: ContentResolver, contentType: MediaType?): RequestBody =
        MediaUriRequestBody(contentType, contentResolver, this)

    /**
     * Streams the Uri's bytes straight from the resolver when the body is written, not when it is
     * built. contentLength is not overridden, so the length stays unknown to OkHttp.
     */
    class MediaUriRequestBody(
        private val type: MediaType?,
        private val resolver: ContentResolver,
        private val uri: Uri
    ) : RequestBody() {

        override fun contentType(): MediaType? = type

        // Tries an asset descriptor first, then a plain input stream, then a parcel descriptor,
        // and copies from whichever opens first. The use block closes the source and the stream
        // beneath it, including when writeAll fails partway.
        override fun writeTo(sink: BufferedSink) {
            var input: InputStream? =
                resolver.tryOpenAssetDescriptor(uri)?.let { AssetFileDescriptor.AutoCloseInputStream(it) }
            if (input != null) input.source().use { source -> sink.writeAll(source) }
            else {
                input = resolver.tryOpenInputStream(uri)
                if (input != null) input.source().use { source -> sink.writeAll(source) }
                else {
                    // Reached only when both earlier attempts returned null; if this one fails as
                    // well, writeTo throws and no bytes are written.
                    val descriptor = resolver.tryOpenFileDescriptor(uri)
                        ?: throw Exception()

                    input = ParcelFileDescriptor.AutoCloseInputStream(descriptor)
                    input.source().use { source -> sink.writeAll(source) }
                }
            }
        }
    }

    /**
     * 是否是图片Uri
     * @param context 环境
     * @param uri 媒体源 Uri
     */
    fun isImageUri(context: Context, uri: Uri): Boolean {
        // The resolver's reported type wins; the file extension is only a fallback for when it
        // reports nothing.
        var mimeType: String? = context.contentResolver.getType(uri)
        if (mimeType.isNullOrEmpty()) {
            // For example, a Uri ending in clip.jpg gives the extension jpg, which maps to
            // image/jpeg and so counts as an image.
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            if (fileExtension != null)
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
        }
        // Only the top-level type is checked, so any image subtype such as image/png or image/gif
        // returns true.
        return mimeType != null && mimeType.startsWith("image")
    }

    /**
     * 是否是视频Uri
     * @param context 环境
     * @param uri 媒体源 Uri
     */
    fun isVideoUri(context: Context, uri: Uri): Boolean {
        // Works like isImageUri, but matches the video top-level type, so video/mp4 returns true.
        var mimeType: String? = context.contentResolver.getType(uri)
        if (mimeType.isNullOrEmpty()) {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            if (fileExtension != null)
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
        }
        return mimeType != null && mimeType.startsWith("video")
    }

    /**
     * 删除手机缓存的多媒体
     * @param activity 环境
     */
    fun deleteCachedMedia(activity: Activity) {
        val dir = activity.externalCacheDir
        if (null != dir && dir.isDirectory)
            dir.list()?.forEach {
                val file = File(dir, it)
                // Removes only plain files carrying the temp-file prefix; subdirectories and other
                // cache files stay, and a failed delete is ignored.
                if (file.isFile && file.name.startsWith("MEDIA_44")) file.delete()
            }
    }

    /**
     * 重新设定图片的宽高
     * @param uri 图片源 Uri
     * @param context 环境
     * @param activity 环境
     */
    fun resizeImage(uri: Uri, context: Context, activity: Activity): Uri {
        // Images wider than 2560 or taller than 1440 are scaled. Images wider than 16:9 get width
        // 2560, for example 5120x1440 becomes 2560x720. All others get height 1440, for
        // example 1080x2400 becomes 648x1440.
        val originPicture =
            context.contentResolver?.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return uri
        if (originPicture.width > 2560 || originPicture.height > 1440) {
            val destinationPicture: Bitmap
            // The ratio is compared with 2560/1440, about 1.778; an image at exactly 16:9 takes
            // the height branch. For example, 2000x2000 has ratio 1, so it becomes 1440x1440.
            // toInt truncates any fractional size.
            if (originPicture.width.toDouble() / originPicture.height.toDouble() > 2560.0 / 1440.0)
                destinationPicture = Bitmap.createScaledBitmap(
                    originPicture,
                    2560, (2560 / (originPicture.width.toDouble() / originPicture.height.toDouble())).toInt(), true
                )
            else
                destinationPicture = Bitmap.createScaledBitmap(
                    originPicture,
                    (1440 * (originPicture.width.toDouble() / originPicture.height.toDouble())).toInt(),
                    1440, true
                )

            // The scaled bitmap is written as JPEG at quality 100 under the MEDIA_44 prefix, and a
            // content Uri for it is returned instead of the source Uri.
            val tempFile = createTempImageFile(activity)
            FileOutputStream(tempFile).use { destinationPicture.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            return FileProvider.getUriForFile(
                context, ResourceUtils.getString(R.string.provider_author),
                tempFile
            )
        } else return uri
    }

    /**
     * 压缩视频
     * @param uri 视频源 Uri
     * @param context 环境
     * @param activity 环境
     * @param fileIndex 压缩文件的序列号
     * @param listener 压缩监听器
     */
    fun compressVideo(
        uri: Uri, context: Context, activity: Activity, fileIndex: Int?,
        listener: CompressionListener
    ): Uri {
        // The destination name includes fileIndex, so compressing several videos in one call
        // sequence gives each a distinct file.
        val tempFile = createTempVideoFile(activity, fileIndex)
        VideoCompressor.start(
            context = context,
            contentUri = uri,
            destPath = tempFile.path,
            listener = listener,
            configureWith = VideoConfig(
                quality = VideoQuality.LOW,
                disableAudio = false
            ),
        )
        // The Uri is built from the same file that start was given as destPath and is returned
        // right after start is called; whether the file already holds output then depends on
        // VideoCompressor.
        return FileProvider.getUriForFile(
            context, ResourceUtils.getString(R.string.provider_author),
            tempFile
        )
    }

    /**
     * 临时文件命名
     */
    @SuppressLint("SimpleDateFormat")
    fun createTempImageFile(activity: Activity) =
        File(activity.externalCacheDir?.path, "MEDIA_44${DateFormatter.currentTimeMillisString()}.jpg")

    /**
     * The index is appended after the timestamp text; a null index becomes the text null in the
     * name through string templating.
     */
    @SuppressLint("SimpleDateFormat")
    fun createTempVideoFile(activity: Activity, fileIndex: Int? = 0) =
        File(activity.externalCacheDir?.path, "MEDIA_44${DateFormatter.currentTimeMillisString()}${fileIndex}.mp4")

    /**
     * 开始裁剪
     * @param sourceUri sourceUri 媒体源 Uri
     * @param context 环境
     * @param fragment 发起请求的 Fragment
     */
    fun startCropImage(sourceUri: Uri, context: Activity, fragment: Fragment) {
        // Always the same name without the MEDIA_44 prefix, so each crop overwrites the last one
        // and deleteCachedMedia leaves it in place.
        val destinationUri = Uri.fromFile(
            File(context.externalCacheDir?.path, "tempImage.jpg")
        )
        // Crops to a square and caps the result at 640 by 640. The result is delivered to the
        // fragment's onActivityResult under the request code passed here.
        UCrop.of(sourceUri, destinationUri)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(640, 640)
            .getIntent(context).let { fragment.startActivityForResult(it, 69) }
    }

    /**
     * 开始裁剪到缓存
     * @param sourceUri sourceUri 媒体源 Uri
     * @param context 环境
     * @param fragment 发起请求的 Fragment
     */
    fun startCropImageToCache(sourceUri: Uri, context: Activity, fragment: Fragment) {
        // Unlike startCropImage, each crop gets a fresh prefixed file and has no aspect-ratio or
        // size limit.
        val destinationUri = Uri.fromFile(
            createTempImageFile(context)
        )
        UCrop.of(sourceUri, destinationUri)
            .getIntent(context).let { fragment.startActivityForResult(it, 69) }
    }

    /**
     * 时长格式化
     * @param millisecond 毫秒单位的时长
     */
    fun formatDuration(millisecond: Long): String {
        // Minutes are not wrapped into hours. For example, 125000 ms gives 2 and 5, shown as 2:05,
        // and 3725000 ms shows as 62:05.
        val minutes = millisecond / (60 * 1000)
        val seconds = millisecond % (60 * 1000) / 1000
        // The minutes are put into the pattern by the string template before format runs, so only
        // the seconds are zero-padded to two digits.
        return String.format("${minutes}:%02d", seconds)
    }

    /**
     * 根据 Uri 获取视频时长
     * @param context 环境
     * @param uri 视频的 Uri
     */
    @Throws(IOException::class)
    fun getVideoDurationSeconds(context: Context, uri: Uri): Int {
        return MediaMetadataRetriever().run {
            try {
                setDataSource(context, uri)
                val duration = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // Rounds up to whole seconds, so 1500 ms gives 2. Missing duration metadata gives
                // 0.
                ceil((duration?.toDouble() ?: 0.0) / 1000).toInt()
            } finally {
                // Runs in finally, so the retriever is released even when setDataSource throws.
                release()
            }
        }
    }

    /**
     * 提取视频帧
     * @param activity 环境
     * @param uri 视频源 Uri
     */
    @Throws(FileNotFoundException::class)
    fun extractVideoFrame(activity: Activity, uri: Uri) =
        MediaMetadataRetriever().run {
            try {
                setDataSource(activity, uri)
                // frameAtTime without arguments lets the retriever choose which frame to return.
                val videoFrame = frameAtTime
                val tempFile = createTempImageFile(activity)
                // When no frame comes back, nothing is written, yet a File for the same path is
                // still returned, and it may not exist on disk.
                videoFrame?.let { frame ->
                    FileOutputStream(tempFile).use {
                        frame.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            it
                        )
                    }
                }
                File(tempFile.path)
            } finally {
                release()
            }
        }

    /**
     * 选取图片启动到系统
     * @param fragment 发起请求的 Fragment
     */
    fun pickImage(fragment: Fragment) {
        val intent = Intent(
            Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        // setDataAndType below sets the MIME type alongside the same content Uri that the
        // constructor set.
        intent.putExtra("return-data", false)
        intent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        fragment.startActivityForResult(intent, 4498)
    }

    /**
     * 选取媒体源启动到系统
     * @param fragment 发起请求的 Fragment
     */
    fun pickMedia(fragment: Fragment) {
        val intent = Intent(
            Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        )
        // The mime-type extra lets images and videos both be chosen, and several at once, from
        // local content only.
        intent.apply {
            putExtra(
                Intent.EXTRA_MIME_TYPES,
                arrayOf("image/*", "video/*")
            )
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            // Setting the action here replaces the ACTION_PICK passed to the constructor, so the
            // intent goes out as ACTION_GET_CONTENT.
            action = Intent.ACTION_GET_CONTENT
        }
        // pickImage and pickMedia use the same request code, so one result handler receives both.
        fragment.startActivityForResult(intent, 4498)
    }

    /**
     * 加载网络图片，带占位图
     */
    fun loadImageWithPlaceholder(
        context: Context?, url: Any?, image: ImageView, placeholder: Drawable?
    ) {
        // Matches ImageLoader.loadImage except that dontAnimate is not applied.
        context?.let {
            Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(placeholder)
                .error(placeholder)
                .into(image)
        }
    }

    /**
     * 视频采集
     * @param fragment 发起请求的 Fragment
     * @param context 环境
     * @param outputFile 输出文件
     */
    fun captureVideo(fragment: Fragment, context: Context, outputFile: File) {
        //视频拍摄
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // Below API 24 a file Uri is passed directly; from API 24 on, a FileProvider content Uri
        // is used and read permission is granted to the camera app.
        val uri = if (Build.VERSION.SDK_INT < 24) Uri.fromFile(
            outputFile
        ) else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(
                context,
                ResourceUtils.getString(R.string.provider_author), outputFile
            )
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        //时长,单位是秒
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 180)
        //最小画质
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0)
        fragment.startActivityForResult(
            intent,
            4459
        )
    }

    /**
     * 照相机采集
     * @param fragment 发起请求的 Fragment
     * @param context 环境
     * @param outputFile 输出文件
     */
    fun captureImage(fragment: Fragment, context: Context, outputFile: File) {
        //照相机拍摄
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Chooses the output Uri by API level in the same way as captureVideo.
        val uri = if (Build.VERSION.SDK_INT < 24)
            Uri.fromFile(outputFile)
        else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(
                context,
                ResourceUtils.getString(R.string.provider_author), outputFile
            )
        }
        //指定输出路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        // The photo is written to outputFile by the camera app, so the caller reads it from there
        // once the result for this request code arrives.
        fragment.startActivityForResult(intent, 4499)
    }
}

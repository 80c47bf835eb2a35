/*
 * Bridges a Flutter MethodChannel to the Xiaohongshu share SDK for registering the app, checking
 * whether it is installed, and sharing image or video notes. onAttachedToEngine must run first,
 * because it stores the channel and the application context that every later call reads. Local
 * media paths are turned into content Uris through getFileUri, which also grants read access to
 * the packages in targetPackages. Registration and image shares answer Dart later, from SDK
 * callbacks. Video shares answer at once with the string that shareNote returns.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.content.FileProvider

import com.xingin.xhssharesdk.XhsShareSdkTools
import com.xingin.xhssharesdk.callback.XhsShareCallback
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback
import com.xingin.xhssharesdk.core.XhsShareSdk
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean
import com.xingin.xhssharesdk.model.sharedata.XhsNote
import com.xingin.xhssharesdk.model.sharedata.XhsVideoInfo
import com.xingin.xhssharesdk.model.sharedata.XhsVideoResourceBean

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** XhsSharePlugin */
class XhsSharePlugin : FlutterPlugin, MethodCallHandler {
    // 建立原生通道
    private lateinit var channel: MethodChannel
    /**
     * Set in onAttachedToEngine; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var applicationContext: Context
    /**
     * Every content Uri built by getFileUri is granted read permission for each package in this
     * array.
     */
    private val targetPackages = arrayOf("com.xingin.xhs")
    private val tag = "flutter_xhs"

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // Dart must use this exact channel name, or its calls never reach onMethodCall.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "com.wehqt.plugin/flutter_xhs")

        channel.setMethodCallHandler(this)

        applicationContext = flutterPluginBinding.applicationContext
    }

    /**
     * Returns whatever string XhsShareSdk.shareNote produces; only the video branch forwards it to
     * Dart.
     */
    fun shareNote(xhsNote: XhsNote): String {
        return XhsShareSdk.shareNote(applicationContext, xhsNote)
    }

    /**
     * 获取文件的可用Uri地址
     * FileProvider.getUriForFile返回的Uri类型为content://包名.fileProvider/...
     * 并为传入的各个包授予该Uri的读权限
     */
    fun getFileUri(filePath: String, packages: Array<String>, context: Context): Uri {
        val file = File(filePath)
        // 获取符合规则的Uri地址
        val fileUri: Uri = FileProvider.getUriForFile(
            context,
            context.packageName + ".fileProvider",
            file
        )
        //加入uri权限
        for (packageName in packages) {
            // Without this grant, the receiving app could not open the content Uri.
            context.grantUriPermission(
                packageName,
                fileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        return fileUri
    }

    // percent 为视频时长的百分比，取该位置附近的帧作为封面
    fun getVideoFrame(path: String, percent: Int = 0): Bitmap? {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            // The duration is in milliseconds. A missing or non-numeric value becomes 0, so the
            // frame is taken at time 0.
            val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            // 毫秒转为微秒
            val timeUs = (durationMs / 100f * percent).toLong() * 1000

            // Example: a duration of 10000 ms at percent 50 gives 10000 / 100 * 50 = 5000 ms,
            // which is 5000000 µs. OPTION_CLOSEST returns the frame nearest that time, not just
            // the nearest sync frame.
            return retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST)
        } catch (ex: Exception) {
            // A missing or unreadable video makes the retriever throw IllegalArgumentException or
            // RuntimeException; the share then goes on without a cover frame.
            Log.i(tag, "获取封面图失败")
            ex.printStackTrace()
        } finally {
            // Runs on every path, so the retriever is always released, even after a successful
            // return.
            retriever.release()
        }
        return null
    }


    // 回调
    override fun onMethodCall(call: MethodCall, result: Result) {
        // 传向dart的
        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else if (call.method == "registerApp") {
            val androidKey = call.argument<String>("androidKey")
            // A null or empty key answers false straight away, without calling the SDK.
            if (androidKey.isNullOrEmpty()) {
                result.success(false)
                Log.i(tag, "onError: 注册失败！请传入正确的androidKey")
                return
            }

            // 设置全局配置
            val shareGlobalConfig = XhsShareGlobalConfig().apply {
                // 开启debug日志
                setEnableLog(true)
                // 分享完成后是否清理缓存
                setClearCacheWhenShareComplete(true)
            }
            shareGlobalConfig.setFileProviderAuthority("${applicationContext.packageName}.fileProvider")
            // The Dart result is answered later by RegisterCallback, once the SDK reports success
            // or failure.
            XhsShareSdk.registerApp(
                applicationContext,
                androidKey,
                shareGlobalConfig,
                RegisterCallback(result, this)
            )
        } else if (call.method == "isXhsInstalled") {
            try {
                result.success(XhsShareSdkTools.isXhsInstalled(applicationContext))
            } catch (ex: IOException) {
                result.success(false)
            }
        }
        // 图文分享
        else if (call.method == "shareImagesNote") {
            val paths = call.argument<List<String>>("images")
            val imageList = mutableListOf<XhsImageResourceBean>()

            // A missing "images" argument leaves imageList empty, and the note is still shared.
            if (paths != null) {
                for (path: String in paths) {
                    Log.i(tag, "图片地址为:" + path)
                    // Any path beginning with "http", which includes "https", is passed as a
                    // remote URL; all other paths go through FileProvider.
                    if (path.startsWith("http")) { // 是网络图片
                        imageList.add(XhsImageResourceBean.fromUrl(path))
                    } else { // 本地图片
                        val uri = getFileUri(
                            path,
                            targetPackages,
                            applicationContext
                        )
                        imageList.add(XhsImageResourceBean(uri))
                    }
                }
            }

            val title = call.argument<String>("title")
            val content = call.argument<String>("content")

            val xhsNote = XhsNote()
            // Title and content are set only when non-empty, so empty arguments leave the note's
            // own values in place.
            if (!title.isNullOrEmpty()) {
                xhsNote.title = title
            }

            if (!content.isNullOrEmpty()) {
                xhsNote.content = content
            }

            xhsNote.imageInfo = XhsImageInfo(imageList)
            // The return value is dropped here; Dart gets its answer from the share callback
            // registered below.
            shareNote(xhsNote)
            // Each outcome clears the global callback before replying. This stops a later share
            // from reaching this already-answered result. Success returns the SDK string, and both
            // error paths return null.
            XhsShareSdk.setShareCallback(object : XhsShareCallback {
                override fun onSuccess(sessionId: String?) {
                    XhsShareSdk.setShareCallback(null)
                    Log.e(tag, "分享成功：" + sessionId)
                    result.success(sessionId)
                }

                override fun onError(sessionId: String, errorCode: Int, errorMessage: String, throwable: Throwable?) {
                    XhsShareSdk.setShareCallback(null)
                    Log.e(tag, "分享失败：" + sessionId)
                    result.success(null)
                }

                override fun onError2(sessionId: String, errorCode: Int, oldErrorCode: Int, errorMessage: String, throwable: Throwable?) {
                    Log.e(tag, "分享失败-2：" + errorMessage)

                    XhsShareSdk.setShareCallback(null)
                    result.success(null)
                }
            })
        }
        // 视频分享
        else if (call.method == "shareVideoNote") {
            // 标题
            val title = call.argument<String>("title")
            // 文案
            val content = call.argument<String>("content")

            val videoPath = call.argument<String>("videoPath")
            // A missing video path answers false and returns before any Uri is built.
            if (videoPath.isNullOrEmpty()) {
                result.success(false)
                Log.i(tag, "onError: 没有传入视频地址")
                return
            }
            // 视频Uri
            val videoUri = getFileUri(videoPath, targetPackages, applicationContext)

            val thumbPath = call.argument<String>("thumbPath")
            // 封面图地址
            val thumbUri: Uri

            if (thumbPath.isNullOrEmpty()) {
                // percent defaults to 0, so the cover is the frame closest to the start of the
                // video.
                val bitmap = getVideoFrame(videoPath)

                // The fixed name means each share overwrites the same cached cover file. Its
                // directory must be covered by the FileProvider paths.
                val saveFile = File(
                    applicationContext.cacheDir.absolutePath + "/cameraShooting",
                    "tempFileForShare.png"
                )
                saveFile.parentFile?.mkdirs()
                val fout = FileOutputStream(saveFile)
                bitmap?.compress(Bitmap.CompressFormat.PNG, 100, fout)
                fout.close()
                thumbUri = getFileUri(
                    saveFile.absolutePath,
                    targetPackages,
                    applicationContext
                )
            } else {
                thumbUri = getFileUri(
                    thumbPath,
                    targetPackages,
                    applicationContext
                )
            }

            // 构建分享内容
            val xhsNote = XhsNote()
            if (!title.isNullOrEmpty()) {
                xhsNote.title =title
            }

            if (!content.isNullOrEmpty()) {
                xhsNote.content =content
            }

            // 设置分享的视频与封面图资源
            xhsNote.videoInfo = XhsVideoInfo(
                XhsVideoResourceBean(videoUri),
                XhsImageResourceBean(thumbUri)
            )
            // 拉起小红书SDK 进行分享
            result.success(shareNote(xhsNote))
        } else {
            // Any other method name is reported to Dart as not implemented.
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is removed, so calls arriving after detach are no longer dispatched
        // here.
        channel.setMethodCallHandler(null)
    }


    /**
     * Holds the pending registerApp result and answers it with true or false. It reads the plugin
     * only for its log tag.
     */
    class RegisterCallback(private val result: Result, private val plugin: XhsSharePlugin) : XhsShareRegisterCallback {

        override fun onSuccess() {
            result.success(true)
            Log.i(plugin.tag, "onSuccess: 注册成功！")
        }

        override fun onError(errorCode: Int, errorMessage: String, exception: Exception?) {
            result.success(false)
            Log.i(plugin.tag, "onError: 注册失败！errorCode: $errorCode errorMessage: $errorMessage exception: $exception")
        }

    }

}

/*
 * Stand-in for the Xiaohongshu share SDK's note model, which is not to be had here: a note's text and
 * the Uris of its images, or of its video and cover (a remote image keeps its address as the Uri).
 */
package com.xingin.xhssharesdk.model.sharedata

import android.net.Uri

class XhsNote {
    var title: String? = null
    var content: String? = null
    var imageInfo: XhsImageInfo? = null
    var videoInfo: XhsVideoInfo? = null
}

class XhsImageInfo(val images: List<XhsImageResourceBean>)

class XhsImageResourceBean(val uri: Uri) {
    companion object {
        @JvmStatic
        fun fromUrl(url: String) = XhsImageResourceBean(Uri.parse(url))
    }
}

class XhsVideoInfo(val video: XhsVideoResourceBean, val cover: XhsImageResourceBean)

class XhsVideoResourceBean(val uri: Uri)

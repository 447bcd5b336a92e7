package common.app.lib.cache

import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import app.common.utils.AppUtils
import common.app.lib.web.WebAuthManager
import java.io.File
import java.io.FileInputStream

/**
 * Answers a page's static resources (scripts, styles, images, fonts) from the web resource cache
 * (cache/web_res, one file per URL) while caching is on; null lets the WebView fetch them.
 */
class ResourceInterceptor {
    companion object {
        private val STATIC = setOf("js", "css", "png", "jpg", "jpeg", "gif", "webp", "svg", "woff", "woff2", "ttf")

        /** The cache file of a URL. */
        fun cacheFile(url: String): File =
            File(File(AppUtils.getContext().cacheDir, "web_res"), Integer.toHexString(url.hashCode()))

        fun intercept(request: WebResourceRequest): WebResourceResponse? {
            val url = request.url.toString()
            // A URL without an extension gives "", which is not in STATIC, so it is never answered
            // from the cache.
            val extension = MimeTypeMap.getFileExtensionFromUrl(url).lowercase()
            // Only GETs of the listed types, and only for a guest, are answered. Everything else
            // goes to the network.
            if (request.method != "GET" || extension !in STATIC || !WebAuthManager.isCacheEnabled()) {
                return null
            }
            val file = cacheFile(url)
            // A missing file, or a missing web_res directory, returns null, and the WebView
            // fetches the resource itself.
            if (!file.isFile) {
                return null
            }
            // An extension the platform has no MIME type for is served as
            // application/octet-stream.
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream"
            return WebResourceResponse(mime, "UTF-8", FileInputStream(file))
        }

        /** The X5 engine is not part of this build: nothing is answered from the cache. */
        fun interceptX5(request: com.tencent.smtt.export.external.interfaces.WebResourceRequest):
                com.tencent.smtt.export.external.interfaces.WebResourceResponse? = null
    }
}

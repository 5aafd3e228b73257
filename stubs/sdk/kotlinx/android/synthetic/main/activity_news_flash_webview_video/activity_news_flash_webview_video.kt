// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_news_flash_webview_video
// (kotlinx.android.synthetic.main.activity_news_flash_webview_video), whose compiler plugin current Kotlin no longer has:
// one property per view id that the app's code uses, each a findViewById in the activity (a missing view fails).
package kotlinx.android.synthetic.main.activity_news_flash_webview_video

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.zalbera.cycling.R

val Activity.ivVideoThumbnail: ImageView get() = findViewById<ImageView>(R.id.ivVideoThumbnail)!!
val Activity.pbVideo: View get() = findViewById<View>(R.id.pbVideo)!!
val Activity.webViewVideo: WebView get() = findViewById<WebView>(R.id.webViewVideo)!!

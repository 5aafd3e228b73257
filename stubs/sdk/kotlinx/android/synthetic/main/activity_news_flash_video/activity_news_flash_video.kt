// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_news_flash_video
// (kotlinx.android.synthetic.main.activity_news_flash_video), whose compiler plugin current Kotlin no longer has:
// one property per view id that the app's code uses, each a findViewById in the activity (a missing view fails).
package kotlinx.android.synthetic.main.activity_news_flash_video

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView
import com.zalbera.cycling.R

val Activity.btnVideoFullscreen: View get() = findViewById<View>(R.id.btnVideoFullscreen)!!
val Activity.exoPlayerView: PlayerView get() = findViewById<PlayerView>(R.id.exoPlayerView)!!
val Activity.flVideoContainer: ViewGroup get() = findViewById<ViewGroup>(R.id.flVideoContainer)!!
val Activity.iv_video_close: View get() = findViewById<View>(R.id.iv_video_close)!!
val Activity.ivVideoThumbnail: ImageView get() = findViewById<ImageView>(R.id.ivVideoThumbnail)!!
val Activity.pbVideo: View get() = findViewById<View>(R.id.pbVideo)!!

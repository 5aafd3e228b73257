// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_news_flash_publish
// (kotlinx.android.synthetic.main.activity_news_flash_publish), whose compiler plugin current Kotlin no longer has:
// one property per view id that the app's code uses, each a findViewById in the activity (a missing view fails).
package kotlinx.android.synthetic.main.activity_news_flash_publish

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalbera.cycling.R

/**
 * Each access calls findViewById anew, while the plugin's synthetic properties cache the views of
 * each activity; where the plugin gives null for an absent view, the !! here throws
 * NullPointerException on access.
 */
val Activity.et_news_flash_publish_newstext: EditText get() = findViewById<EditText>(R.id.et_news_flash_publish_newstext)!!
val Activity.et_news_flash_video_url: EditText get() = findViewById<EditText>(R.id.et_news_flash_video_url)!!
val Activity.iv_news_flash_publish_remove_cover: View get() = findViewById<View>(R.id.iv_news_flash_publish_remove_cover)!!
val Activity.iv_news_flash_publish_video_thumbnail: ImageView get() = findViewById<ImageView>(R.id.iv_news_flash_publish_video_thumbnail)!!
val Activity.iv_news_flash_remove_videl: View get() = findViewById<View>(R.id.iv_news_flash_remove_videl)!!
val Activity.iv_news_flash_video_cover: ImageView get() = findViewById<ImageView>(R.id.iv_news_flash_video_cover)!!
val Activity.rb_news_flash_images: CompoundButton get() = findViewById<CompoundButton>(R.id.rb_news_flash_images)!!
val Activity.rb_news_flash_video: CompoundButton get() = findViewById<CompoundButton>(R.id.rb_news_flash_video)!!
val Activity.rl_news_flash_publish_select_account: View get() = findViewById<View>(R.id.rl_news_flash_publish_select_account)!!
val Activity.rl_news_flash_publish_video: View get() = findViewById<View>(R.id.rl_news_flash_publish_video)!!
val Activity.rl_news_flash_video_cover: View get() = findViewById<View>(R.id.rl_news_flash_video_cover)!!
val Activity.rv_news_flash_publish_images: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_news_flash_publish_images)!!
val Activity.tv_news_flash_publish_account: TextView get() = findViewById<TextView>(R.id.tv_news_flash_publish_account)!!
val Activity.tv_news_flash_publish_origin_url: TextView get() = findViewById<TextView>(R.id.tv_news_flash_publish_origin_url)!!
val Activity.tv_news_flash_publish_origin_url_label: View get() = findViewById<View>(R.id.tv_news_flash_publish_origin_url_label)!!
val Activity.tv_news_flash_publish_time: TextView get() = findViewById<TextView>(R.id.tv_news_flash_publish_time)!!
val Activity.tv_news_flash_publish_upload_video: View get() = findViewById<View>(R.id.tv_news_flash_publish_upload_video)!!
val Activity.tv_news_flash_publish_upload_video_label: View get() = findViewById<View>(R.id.tv_news_flash_publish_upload_video_label)!!
val Activity.tv_news_Flash_publish_video_tips: View get() = findViewById<View>(R.id.tv_news_Flash_publish_video_tips)!!
val Activity.tv_news_flash_video_cover_label: View get() = findViewById<View>(R.id.tv_news_flash_video_cover_label)!!
val Activity.tv_news_flash_video_url_label: View get() = findViewById<View>(R.id.tv_news_flash_video_url_label)!!

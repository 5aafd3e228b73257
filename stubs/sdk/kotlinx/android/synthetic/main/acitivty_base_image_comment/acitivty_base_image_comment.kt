// Stand-in for the Kotlin Android Extensions synthetic views of layout acitivty_base_image_comment
// (kotlinx.android.synthetic.main.acitivty_base_image_comment), whose compiler plugin current Kotlin no longer has:
// one property per view id that the app's code uses, each a findViewById in the activity (a missing view fails).
package kotlinx.android.synthetic.main.acitivty_base_image_comment

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalbera.cycling.R

val Activity.et_image_comment_input: EditText get() = findViewById<EditText>(R.id.et_image_comment_input)!!
val Activity.fl_image_comment_emoji: View get() = findViewById<View>(R.id.fl_image_comment_emoji)!!
val Activity.ib_image_comment_emoji: View get() = findViewById<View>(R.id.ib_image_comment_emoji)!!
val Activity.iv_comment_select_image: View get() = findViewById<View>(R.id.iv_comment_select_image)!!
val Activity.rl_comment: View get() = findViewById<View>(R.id.rl_comment)!!
val Activity.rv_image_comment_images: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_image_comment_images)!!
val Activity.tv_comment_cancel: View get() = findViewById<View>(R.id.tv_comment_cancel)!!
val Activity.tv_image_comment_input_tips: TextView get() = findViewById<TextView>(R.id.tv_image_comment_input_tips)!!
val Activity.tv_image_comment_send: View get() = findViewById<View>(R.id.tv_image_comment_send)!!

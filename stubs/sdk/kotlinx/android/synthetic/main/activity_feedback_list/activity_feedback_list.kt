// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_feedback_list
// (kotlinx.android.synthetic.main.activity_feedback_list), whose compiler plugin current Kotlin no longer has:
// one property per view id that the app's code uses, each a findViewById in the activity (a missing view fails).
package kotlinx.android.synthetic.main.activity_feedback_list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalbera.cycling.R

val Activity.rv_feedback_list: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_feedback_list)!!
val Activity.srfl_feedback_list: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.srfl_feedback_list)!!

// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_news_flash_author
// (kotlinx.android.synthetic.main.activity_news_flash_author), whose compiler plugin current Kotlin no longer has:
// one property per view id that the app's code uses, each a findViewById in the activity (a missing view fails).
package kotlinx.android.synthetic.main.activity_news_flash_author

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalbera.cycling.R
import com.zalbera.cycling.module.information.widget.FadingToolbar

val Activity.rvList: RecyclerView get() = findViewById<RecyclerView>(R.id.rvList)!!
val Activity.srlList: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.srlList)!!
val Activity.toolbar: FadingToolbar get() = findViewById<FadingToolbar>(R.id.toolbar)!!

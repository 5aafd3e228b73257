// Stand-in for the Kotlin Android Extensions synthetic views of layout fragment_search
// (kotlinx.android.synthetic.main.fragment_search), whose compiler plugin current Kotlin no longer has:
// one property per view id that the app's code uses, each a findViewById in the fragment's view (a missing view fails).
package kotlinx.android.synthetic.main.fragment_search

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zalbera.cycling.R

val Fragment.rv_fragment_search: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_fragment_search)!!

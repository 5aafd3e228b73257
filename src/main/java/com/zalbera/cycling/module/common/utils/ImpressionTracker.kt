/*
 * Measures how long tracked views stay on screen and reports each visible stretch longer than
 * threshold milliseconds to the listener. Every pre-draw of the activity's decor view schedules a
 * VisibilityRunnable 500 ms later, at most one pending at a time. That runnable walks all tracked
 * views and asks VisibilityChecker whether each one is visible. It records when a view appears
 * and, when the view disappears, reports the elapsed time keyed by the view's id. trackView binds
 * or rebinds a view to an id and first reports the old id's open stretch. Views are held weakly,
 * so a collected view leaves without a report.
 */
package com.zalbera.cycling.module.common.utils

import android.app.Activity
import android.graphics.Rect
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver

import com.zalbera.cycling.lib.utils.DisplayUtils

import java.util.WeakHashMap

class ImpressionTracker(
    activity: Activity,
    private val threshold: Long,
    private val mVisibilityTrackerListener: ImpressionTrackerListener
) {
    /**
     * Weak keys let discarded views be garbage-collected, and their TrackingInfo goes with them.
     */
    private val mTrackedViews: WeakHashMap<View, TrackingInfo> = WeakHashMap()
    private val mVisibilityChecker: VisibilityChecker
    private val mVisibilityHandler: Handler
    private val mVisibilityRunnable = VisibilityRunnable()
    private var mIsVisibilityCheckScheduled = false
    private var mOnPreDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    init {
        val activityDecorView = activity.window.decorView
        mVisibilityChecker = VisibilityChecker(DisplayUtils.getScreenHeight(activityDecorView.context))
        val viewTreeObserver = activityDecorView.viewTreeObserver
        // The listener is added only while the observer is alive; if it is not, no checks are ever
        // scheduled.
        if (viewTreeObserver.isAlive) {
            mOnPreDrawListener = ViewTreeObserver.OnPreDrawListener {
                scheduleVisibilityCheck()
                true
            }
            mOnPreDrawListener?.let {
                viewTreeObserver.addOnPreDrawListener(it)
            }
        }
        // Handler() binds to the constructing thread's looper, so the tracker must be built on a
        // thread that has one, normally the main thread.
        mVisibilityHandler = Handler()
    }

    fun trackView(targetView: View, id: String) {
        val trackingInfo: TrackingInfo? = mTrackedViews[targetView]
        // When a view is rebound, for example a recycled row given a new id, the old id's ongoing
        // visible time is reported first if it exceeds threshold.
        if (trackingInfo != null && trackingInfo.lastVisible) {
            val visibleTimeMillis = System.currentTimeMillis() - trackingInfo.time
            if (visibleTimeMillis > threshold) {
                val visibleMap = HashMap<String, Long>()
                visibleMap[trackingInfo.id] = visibleTimeMillis
                Log.d("haha2", "addView>>>")
                mVisibilityTrackerListener.onImpression(visibleMap)
            }
        }
        // A new TrackingInfo starts as not visible, so the next check restarts its clock if the
        // view is on screen.
        mTrackedViews[targetView] = TrackingInfo(id)
    }

    private fun scheduleVisibilityCheck() {
        // Collapses bursts of pre-draws into one check; the runnable clears the flag when it runs.
        if (mIsVisibilityCheckScheduled) return
        mIsVisibilityCheckScheduled = true
        mVisibilityHandler.postDelayed(mVisibilityRunnable, 500)

    }

    inner class VisibilityChecker constructor(private val windowHeight: Int) {
        private val mClipRect: Rect = Rect()

        fun isVisible(view: View?, name: String): Boolean {
            var isVisible = false
            // A view counts only if it is VISIBLE, attached, and has enough of its area on screen.
            if (view == null || view.visibility != View.VISIBLE || view.parent == null) {
                return false
            }

            if (!view.getGlobalVisibleRect(mClipRect)) {
                return false
            }

            val viewVisibleArea: Long = mClipRect.height().toLong() * mClipRect.width()
            val viewArea: Long = view.height.toLong() * view.width
            // Views taller than 3/4 of the window need 80% of their area visible; other views need
            // all of it. For example, with windowHeight 2000, a 1600-pixel view gives 0.8 > 0.75,
            // so 0.8 applies.
            val visibilityThreshold =
                if (view.height.toDouble() / windowHeight > 3.0 / 4) {
                    // view height is bigger than screen 3/4
                    0.8
                } else {
                    1.0
                }
            // viewArea > 0 excludes unmeasured or zero-size views.
            if (viewArea > 0 && viewVisibleArea >= viewArea * visibilityThreshold) {
                isVisible = true
            }

            return isVisible
        }
    }

    inner class VisibilityRunnable : Runnable {
        override fun run() {
            mIsVisibilityCheckScheduled = false
            var resultHashMap: HashMap<String, Long>? = null
            for (entry in mTrackedViews.entries) {
                val view = entry.key
                val trackingInfo = entry.value

                val isVisibility = mVisibilityChecker.isVisible(view, trackingInfo.id)

                // An invisible-to-visible change starts the stretch.
                if (!trackingInfo.lastVisible && isVisibility) {
                    trackingInfo.time = System.currentTimeMillis()
                }
                // A visible-to-invisible change closes the stretch. With threshold 1000, a 1500 ms
                // stretch reports id→1500, while an 800 ms stretch reports nothing. A view that is
                // still visible is not reported here.
                if (!isVisibility && trackingInfo.lastVisible) {
                    val visibleTimeMillis = System.currentTimeMillis() - trackingInfo.time
                    if (visibleTimeMillis > threshold) {
                        if (resultHashMap == null) {
                            resultHashMap = HashMap()
                        }
                        resultHashMap[trackingInfo.id] = visibleTimeMillis
                    }
                }
                trackingInfo.lastVisible = isVisibility
            }
            // The listener is called at most once per run, with all qualifying ids together.
            resultHashMap?.let {
                mVisibilityTrackerListener.onImpression(it)
            }
        }
    }

}

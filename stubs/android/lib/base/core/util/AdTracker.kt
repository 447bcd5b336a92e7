package lib.base.core.util

import android.content.Context

/**
 * Stand-in for the ad SDK's conversion tracker (not served): keeps each event type in EVENTS.
 */
object AdTracker {
    @JvmField
    val EVENTS = ArrayList<Int>()

    fun trackEvent(context: Context, type: Int) {
        EVENTS.add(type)
    }
}

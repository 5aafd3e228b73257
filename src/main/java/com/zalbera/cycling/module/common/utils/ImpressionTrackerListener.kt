package com.zalbera.cycling.module.common.utils

/**
 * Keys are tracked ids; values are visible durations in milliseconds.
 */
interface ImpressionTrackerListener{
    /**
     * note: do not use time value as hashMap key directly!
     * @param visibleDurationsMap  milliseconds
     */
    fun onImpression(visibleDurationsMap: HashMap<String,Long>)
}

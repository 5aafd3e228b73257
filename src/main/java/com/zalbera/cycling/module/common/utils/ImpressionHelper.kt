/*
 * Collects impression IDs reported by the tracker. Each query hands out, as a comma-separated
 * string, only the IDs not handed out before.
 */
package com.zalbera.cycling.module.common.utils

class ImpressionHelper : ImpressionTrackerListener {
    override fun onImpression(visibleDurationsMap: HashMap<String, Long>) {
        // Only IDs are kept; durations are dropped and repeated IDs collapse.
        impressions.addAll(visibleDurationsMap.keys)
    }

    private val impressions = hashSetOf<String>()
    private val returnedImpressions = hashSetOf<String>()

    /**
     * 获取收到的，未返回给服务器的曝光ID
     * @return ID 逗号分隔
     */
    fun getStringImpressions(): String {
        // Every received ID is marked as returned, so a second call with nothing new gives an
        // empty string.
        val unreportedImpressions = HashSet(impressions)
        unreportedImpressions.removeAll(returnedImpressions)
        returnedImpressions.addAll(impressions)
        return impressionsToString(unreportedImpressions)
    }

    /**
     * Each ID is followed by a comma: {"a","b"} gives "a,b,".
     */
    private fun impressionsToString(impressions: Set<String>): String {
        return StringBuilder().apply {
            impressions.forEach {
                append(it)
                append(",")
            }
        }.toString()
    }

}

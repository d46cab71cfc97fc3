// Stand-in for the maker's core library, which can't be had here: it holds the app's analytics
// manager.
package io.ralbetia.core

interface AnalyticsManager {
    fun trackClic(screen: String, click: String)
}

object Ralbetia {
    var analyticsManager: AnalyticsManager? = null
}

package io.ralbetia.padamvx.managers

import android.util.Log

import io.ralbetia.core.AnalyticsManager

// The analytics service is a plain stand-in here: each click is recorded as a log line.
class PVXAnalyticsManager : AnalyticsManager {
    enum class Screen {
        PROPOSITIONS;

        fun rawValue() = name.lowercase()
    }

    override fun trackClic(screen: String, click: String) {
        Log.i("PVXAnalyticsManager", "$screen: $click")
    }
}

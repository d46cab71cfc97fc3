// Stand-in for the maker's design system: fills a layout with a ride's two place names.
package io.ralbetia.ralbetia_android_design_system_module.pui.ride.component

import android.widget.LinearLayout
import android.widget.TextView

class PUIRideComponentView(layout: LinearLayout, from: String, to: String) {
    init {
        layout.removeAllViews()
        for (name in listOf(from, to)) layout.addView(TextView(layout.context).apply { text = name })
    }
}

// Stand-in for the maker's design system: picks black or white, whichever contrasts with a colour.
package io.ralbetia.ralbetia_android_design_system_module.puiutils

import android.graphics.Color

object PUIKitToolbox {
    fun determineContrastedColor(color: Int) = if (Color.luminance(color) > 0.5f) Color.BLACK else Color.WHITE
}

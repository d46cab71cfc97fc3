// Stand-in for the maker's design system: the secondary button, a plain button here.
package io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

class PUIButtonSecondary(context: Context, attrs: AttributeSet?) : Button(context, attrs)

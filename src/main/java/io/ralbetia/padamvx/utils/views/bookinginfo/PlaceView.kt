/*
 * Shows a stop as its short-style time, two spaces, then its name. Clearing block first keeps a
 * rebound row at a single line.
 */
package io.ralbetia.padamvx.utils.views.bookinginfo

import android.content.Context
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import io.ralbetia.utils.DateFormatter

import java.text.DateFormat
import java.util.Date

// Fills block with the place's time and name.
class PlaceView(context: Context, block: ConstraintLayout, name: String, date: Date) {
    init {
        block.removeAllViews()
        block.addView(TextView(context).apply { text = DateFormatter.formatTime(date, DateFormat.SHORT) + "  " + name })
    }
}

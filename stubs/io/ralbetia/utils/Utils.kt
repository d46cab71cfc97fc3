// Stand-in for the maker's utils library: error dialog, colours, time format, view visibility.
package io.ralbetia.utils

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.appcompat.app.AlertDialog

import java.text.DateFormat
import java.text.NumberFormat
import java.util.Date

object Toolbox {
    fun showErrorDialog(context: Context, desc: String, title: String?, button: String) {
        AlertDialog.Builder(context).setTitle(title).setMessage(desc).setPositiveButton(button, null).show()
    }

    fun hexToColor(hex: String) = Color.parseColor("#" + hex.removePrefix("#"))
}

object DateFormatter {
    fun formatTime(date: Date, style: Int): String = DateFormat.getTimeInstance(style).format(date)
}

fun View.show() { visibility = View.VISIBLE }

fun View.hide() { visibility = View.INVISIBLE }

fun View.remove() { visibility = View.GONE }

fun stringPercentage(value: Int): String = NumberFormat.getPercentInstance().format(value / 100.0)

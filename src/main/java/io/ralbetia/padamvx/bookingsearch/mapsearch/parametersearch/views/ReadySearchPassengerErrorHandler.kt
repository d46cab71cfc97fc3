/*
 * Error callback that closes the loading dialog, then shows desc in an error dialog with an OK
 * label read from the held context; code is ignored.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch.parametersearch.views

import android.content.Context

import androidx.appcompat.app.AlertDialog

import io.ralbetia.padamvx.R
import io.ralbetia.utils.Toolbox

internal class ReadySearchPassengerErrorHandler(private val loading: AlertDialog, private val context: Context)
    : (String, Int) -> Unit
{
    override operator fun invoke(desc: String, code: Int)
    {
        loading.dismiss()
        Toolbox.showErrorDialog(context, desc, null, context.getString(R.string.ACTION_OK))
    }
}

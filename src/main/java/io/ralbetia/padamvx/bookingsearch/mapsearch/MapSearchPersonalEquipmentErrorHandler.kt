/*
 * Error callback for a map search: closes the loading dialog, then shows desc in an error dialog
 * with an OK label; errorCode is ignored.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch

import androidx.appcompat.app.AlertDialog

import io.ralbetia.padamvx.R
import io.ralbetia.utils.Toolbox

internal class MapSearchPersonalEquipmentErrorHandler(
    private val loading: AlertDialog,
    private val fragment: MapSearchFragment
) :
    (String, Int) -> Unit {
    override operator fun invoke(desc: String, errorCode: Int) {
        loading.dismiss()
        // Skipped once the fragment is detached, since requireActivity would then throw.
        if (fragment.activity != null) {
            Toolbox.showErrorDialog(
                fragment.requireActivity(),
                desc,
                null,
                fragment.getString(R.string.ACTION_OK)
            )
        }
    }
}

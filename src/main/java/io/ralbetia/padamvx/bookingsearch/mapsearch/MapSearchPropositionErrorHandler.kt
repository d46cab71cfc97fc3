package io.ralbetia.padamvx.bookingsearch.mapsearch

import androidx.appcompat.app.AlertDialog

import io.ralbetia.padamvx.R
import io.ralbetia.utils.Toolbox

internal class MapSearchPropositionErrorHandler(
    private val loading: AlertDialog,
    private val fragment: MapSearchFragment
) : (String, Int) -> Unit {
    /**
     * Closes the loading dialog before showing desc with a single OK button, unless the fragment
     * is detached. The error code is ignored.
     */
    override operator fun invoke(desc: String, code: Int) {
        loading.dismiss()
        if (fragment.activity != null) {
            Toolbox.showErrorDialog(
                fragment.requireContext(),
                desc,
                null,
                fragment.getString(R.string.ACTION_OK)
            )
        }
    }
}

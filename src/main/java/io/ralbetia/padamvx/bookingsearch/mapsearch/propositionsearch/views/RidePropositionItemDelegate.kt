/*
 * The three callbacks a proposition row raises: a row tap, booking a DRT proposition, and asking
 * for a fixed line's details.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch.propositionsearch.views

import io.ralbetia.models.backend.PDRTProposition
import io.ralbetia.models.backend.PFixedLineProposition

interface RidePropositionItemDelegate {
    fun propositionItemSelected(holder: RidePropositionVH)
    fun propositionItemValidated(proposition: PDRTProposition)
    fun propositionItemSeeMore(proposition: PFixedLineProposition)
}

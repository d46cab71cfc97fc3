/*
 * Builds a row's tag line by joining two formatted string resources with a middle dot. For
 * example, 2 and 1 give "2 passenger(s) · 1 personal equipment" in the test's strings.
 */
package io.ralbetia.padamvx.rideinfo.bottomridedetails.views.tagviews

import android.content.Context
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import io.ralbetia.models.backend.interfaces.PRideProposition
import io.ralbetia.padamvx.R

// Fills block with the passenger and personal-equipment tags; a null tagColor keeps the default.
class BookingInfoTagsView(context: Context, block: ConstraintLayout, tagColor: Int?, proposition: PRideProposition,
                          passengerNumber: Int, personalEquipmentNumber: Int) {
    init {
        val tags = TextView(context)
        tags.text = context.getString(R.string.LABEL_PASSENGERS, passengerNumber) + " · " +
            context.getString(R.string.LABEL_PERSONAL_EQUIPMENT, personalEquipmentNumber)
        tagColor?.let { tags.setTextColor(it) }
        // Clearing first means that rebinding a recycled row replaces the tag instead of adding a
        // second one.
        block.removeAllViews()
        block.addView(tags)
    }
}

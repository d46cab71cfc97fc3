/*
 * Row holder for a PFixedLineProposition. bindView lets the base class store the proposition, then
 * builds the tag view, the first section's mode title and line badge, the short departure time and
 * a departure-to-arrival stop component, and removes the see-more button. setSelected brings the
 * button back with its label and a click handler that logs an analytics click and passes the
 * proposition to the delegate's propositionItemSeeMore; setUnselected removes it again. The
 * proposition is cast to PFixedLineProposition, so binding another type throws ClassCastException.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch.propositionsearch.views

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import io.ralbetia.core.Ralbetia
import io.ralbetia.models.backend.PFixedLine
import io.ralbetia.models.backend.PFixedLineProposition
import io.ralbetia.models.backend.PFixedLineSection
import io.ralbetia.models.backend.PNode
import io.ralbetia.models.backend.interfaces.PRideProposition
import io.ralbetia.ralbetia_android_design_system_module.pui.ride.component.PUIRideComponentView
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonSecondary
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.managers.PVXAnalyticsManager
import io.ralbetia.padamvx.rideinfo.bottomridedetails.views.tagviews.BookingInfoTagsView
import io.ralbetia.utils.DateFormatter
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.remove
import io.ralbetia.utils.show

import java.text.DateFormat
import java.util.Date

class FixedLinePropositionVH(private val container: View, private val listener: RidePropositionItemDelegate) : RidePropositionVH(container, listener)
{
    /**
     * Replaced with a newly built tag view on each bind.
     */
    private var mRidePropositionTagInfoView: BookingInfoTagsView? = null

    override fun setUnselected() {
        super.setUnselected()
        hideSeeMoreButton()
    }

    override fun setSelected() {
        super.setSelected()
        showSeeMoreButton()
    }

    override fun bindView(proposition : PRideProposition, passengerNumber: Int, personalEquipmentNumber: Int)
    {
        super.bindView(proposition, passengerNumber, personalEquipmentNumber)
        // firstMode and firstLine are read from the fixed-line type, so this cast must succeed
        // before any view is filled.
        val fixedlineProposition = proposition as PFixedLineProposition
        initRideTagInfoView(passengerNumber, personalEquipmentNumber)
        initRideModeView(fixedlineProposition.firstMode, fixedlineProposition.firstLine)
        initRideDepartureTime(fixedlineProposition.pickupDateTime)
        // Stop names come from the interface's pickupNode and dropoffNode, so no cast is needed
        // for this step.
        initRideInfoView(proposition.pickupNode, proposition.dropoffNode)
        // Reset on each bind so a recycled holder doesn't show a button left over from an earlier
        // selection.
        hideSeeMoreButton()
    }

    private fun initRideModeView(mode: PFixedLineSection.PFixedLineMode, line: PFixedLine?)
    {
        container.findViewById<TextView>(R.id.tv_fixed_line_proposition_mode_information).text = mode.title
        // Without a line the badge is removed; otherwise it shows line.code, with text and
        // background colors parsed from the line's hex values by Toolbox.hexToColor.
        if (line == null) {
            container.findViewById<TextView>(R.id.tv_fixed_line_proposition_line_information).remove()
        } else {
            container.findViewById<TextView>(R.id.tv_fixed_line_proposition_line_information).text =
                line.code
            // Shown explicitly because an earlier bind with a null line may have removed this
            // recycled view.
            container.findViewById<TextView>(R.id.tv_fixed_line_proposition_line_information).show()
            container.findViewById<TextView>(R.id.tv_fixed_line_proposition_line_information).setTextColor(
                Toolbox.hexToColor(line.hexTextColor)
            )
            container.findViewById<TextView>(R.id.tv_fixed_line_proposition_line_information).setBackgroundColor(
                Toolbox.hexToColor(line.hexColor)
            )
        }
    }

    private fun initRideDepartureTime(departureTime: Date)
    {
        // Formatted in the DateFormat.SHORT style for a compact time.
        container.findViewById<TextView>(R.id.tv_fixed_line_proposition_departure_datetime).text = DateFormatter.formatTime(departureTime, DateFormat.SHORT)
    }

    private fun initRideInfoView(departureStop: PNode, arrivalStop: PNode)
    {
        // Built fresh on every bind from the departure and arrival stop names.
        PUIRideComponentView(container.findViewById<LinearLayout>(R.id.block_fixed_line_proposition_ride_info), departureStop.name, arrivalStop.name)
    }

    private fun initRideTagInfoView(passengerNumber: Int, personalEquipmentNumber: Int)
    {
        mRidePropositionTagInfoView = BookingInfoTagsView(container.context, container.findViewById<ConstraintLayout>(R.id.block_fixed_line_proposition_tag_info), null, mProposition, passengerNumber, personalEquipmentNumber)
    }

    private fun initSeeMoreButton()
    {
        // Also shows the tv_fixed_line_proposition_mode_block container, which no method in this
        // class hides again.
        container.findViewById<ConstraintLayout>(R.id.tv_fixed_line_proposition_mode_block).show()
        container.findViewById<PUIButtonSecondary>(R.id.btn_fixed_line_proposition_see_more).show()
        container.findViewById<PUIButtonSecondary>(R.id.btn_fixed_line_proposition_see_more).setText(container.context.getString(R.string.ACTION_SEE))
        manageOnClickSeeMoreButton()
    }

    private fun manageOnClickSeeMoreButton()
    {
        // Replaces any earlier listener, so reselecting doesn't add a second handler; the click is
        // tracked before the delegate is called.
        container.findViewById<PUIButtonSecondary>(R.id.btn_fixed_line_proposition_see_more).setOnClickListener {
            trackClick()
            listener.propositionItemSeeMore(mProposition as PFixedLineProposition)
        }
    }

    private fun showSeeMoreButton()
    {
        container.findViewById<PUIButtonSecondary>(R.id.btn_fixed_line_proposition_see_more).show()
        initSeeMoreButton()
    }

    private fun hideSeeMoreButton()
    {
        container.findViewById<PUIButtonSecondary>(R.id.btn_fixed_line_proposition_see_more).remove()
    }

    private fun trackClick() {
        val clickName = container.context.getString(R.string.SEE_MORE)
        // Skipped when no analytics manager is set.
        Ralbetia.analyticsManager?.trackClic(PVXAnalyticsManager.Screen.PROPOSITIONS.rawValue(), clickName)
    }
}

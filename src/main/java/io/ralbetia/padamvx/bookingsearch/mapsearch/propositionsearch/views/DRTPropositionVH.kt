/*
 * Row holder for a PDRTProposition. bindView lets the base class store the proposition, then
 * builds the tag view, the pickup and dropoff place views and the discount banner, and finally
 * removes the book button. The button comes back only through setSelected, which shows it, sets
 * its label from isSelectMode and attaches a click handler. That handler logs an analytics click
 * and passes the proposition to the delegate's propositionItemValidated. Several helpers cast
 * mProposition to PDRTProposition, so binding any other proposition type throws
 * ClassCastException.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch.propositionsearch.views

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import io.ralbetia.core.Ralbetia
import io.ralbetia.models.backend.PDRTProposition
import io.ralbetia.models.backend.interfaces.PRideProposition
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonSecondary
import io.ralbetia.ralbetia_android_design_system_module.puiutils.PUIKitToolbox
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.managers.PVXAnalyticsManager
import io.ralbetia.padamvx.rideinfo.bottomridedetails.views.tagviews.BookingInfoTagsView
import io.ralbetia.padamvx.utils.views.bookinginfo.PlaceView
import io.ralbetia.utils.hide
import io.ralbetia.utils.remove
import io.ralbetia.utils.show
import io.ralbetia.utils.stringPercentage

/**
 * isSelectMode chooses between the select and book labels on the action button; container is the
 * row view that every findViewById lookup runs against.
 */
class DRTPropositionVH(private val container: View, private val listener: RidePropositionItemDelegate, private val isSelectMode : Boolean) : RidePropositionVH(container, listener)
{
    /**
     * Replaced with a newly built tag view on each bind rather than reused.
     */
    private var mBookingInfoTagView: BookingInfoTagsView? = null

    override fun setUnselected()
    {
        super.setUnselected()
        // Paired with setSelected so the book action appears only while this row is selected.
        hideBookButton()
    }

    override fun setSelected()
    {
        super.setSelected()
        showBookButton()
    }

    override fun bindView(proposition: PRideProposition, passengerNumber: Int, personalEquipmentNumber: Int)
    {
        // Must run first: the init helpers below read mProposition, which super.bindView assigns.
        super.bindView(proposition, passengerNumber, personalEquipmentNumber)
        initPropositionTagInfoView(passengerNumber, personalEquipmentNumber)
        initPickupPlaceView()
        initDropoffPlaceView()
        initDiscountInfoViewIfNeeded()
        // Reset on every bind so a recycled holder doesn't keep a button shown for an earlier
        // selected row.
        hideBookButton()
    }

    private fun initPropositionTagInfoView(passengerNumber: Int, personalEquipmentNumber: Int)
    {
        mBookingInfoTagView = BookingInfoTagsView(container.context, container.findViewById<ConstraintLayout>(R.id.block_proposition_tag_info), null, mProposition, passengerNumber, personalEquipmentNumber)
    }

    private fun initPickupPlaceView()
    {
        PlaceView(container.context,
            container.findViewById<ConstraintLayout>(R.id.block_pickup_place),
            mProposition.pickupNode.name,
            mProposition.pickupDateTime)
    }

    private fun initDropoffPlaceView()
    {
        PlaceView(container.context,
            container.findViewById<ConstraintLayout>(R.id.block_dropoff_place),
            mProposition.dropoffNode.name,
            mProposition.dropoffDateTime)
    }

    private fun initDiscountInfoViewIfNeeded()
    {
        // Example: a discountPercent of 0 or below hides the banner, while 15 shows it and fills
        // the text with stringPercentage(15).
        if ((mProposition as PDRTProposition).discountPercent > 0) {
            showDiscountInfoView()
            initDiscountInfoText()
        } else {
            hideDiscountInfoView()
        }
    }

    private fun showDiscountInfoView()
    {
        container.findViewById<LinearLayoutCompat>(R.id.block_ride_proposition_discount).show()
        container.findViewById<ConstraintLayout>(R.id.content_discount).show()
    }

    private fun hideDiscountInfoView()
    {
        container.findViewById<LinearLayoutCompat>(R.id.block_ride_proposition_discount).hide()
        container.findViewById<ConstraintLayout>(R.id.content_discount).remove()
    }

    private fun initDiscountInfoText()
    {
        val colorText = PUIKitToolbox.determineContrastedColor(R.color.colorPrimary)
        // LABEL_DISCOUNT_RIDE is used as a format string whose placeholder receives the formatted
        // percentage.
        container.findViewById<TextView>(
            R.id.tv_ride_proposition_discount
        ).text = String.format(container.context.getString(R.string.LABEL_DISCOUNT_RIDE), stringPercentage((mProposition as PDRTProposition).discountPercent))
        container.findViewById<TextView>(R.id.tv_ride_proposition_discount).setTextColor(colorText)
    }

    private fun showBookButton()
    {
        container.findViewById<PUIButtonSecondary>(R.id.btn_ride_proposition_book).show()
        initBookButton()
    }

    private fun hideBookButton() {
        container.findViewById<PUIButtonSecondary>(R.id.btn_ride_proposition_book).remove()
    }

    private fun initBookButton()
    {
        container.findViewById<PUIButtonSecondary>(R.id.btn_ride_proposition_book).show()
        // isSelectMode only changes the label; in both modes the click calls
        // propositionItemValidated.
        if (isSelectMode) {
            container.findViewById<PUIButtonSecondary>(R.id.btn_ride_proposition_book).text =
                container.context.getString(R.string.ACTION_SELECT)
        } else {
            container.findViewById<PUIButtonSecondary>(R.id.btn_ride_proposition_book).text =
                container.context.getString(R.string.ACTION_BOOK)
        }
        manageOnClickBookButton()
    }

    private fun manageOnClickBookButton()
    {
        val clickName = container.context.getString(R.string.BOOK)
        // setOnClickListener replaces the earlier listener, so selecting the row again doesn't
        // stack handlers.
        container.findViewById<PUIButtonSecondary>(R.id.btn_ride_proposition_book).setOnClickListener{
            // With no analytics manager set, only the tracking is skipped and the delegate is
            // still called.
            Ralbetia.analyticsManager?.trackClic(PVXAnalyticsManager.Screen.PROPOSITIONS.rawValue(), clickName)
            listener.propositionItemValidated(mProposition as PDRTProposition)
        }
    }
}

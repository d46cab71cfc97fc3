/*
 * Base RecyclerView holder for a proposition row. bindView stores the proposition and routes a
 * click anywhere on the row to the delegate's propositionItemSelected, while setSelected and
 * setUnselected toggle the view's selected state. Subclasses call super.bindView first so
 * mProposition is set before they read it.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch.propositionsearch.views

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import io.ralbetia.models.backend.PDRTProposition
import io.ralbetia.models.backend.interfaces.PRideProposition

open class RidePropositionVH(private val container: View, private val listener: RidePropositionItemDelegate) :
    RecyclerView.ViewHolder(container) {
    // Empty placeholder until bindView provides the real proposition
    internal var mProposition: PRideProposition = PDRTProposition()

    val proposition: PRideProposition
        get() = mProposition

    open fun bindView(proposition: PRideProposition, passengerNumber: Int, personalEquipmentNumber: Int) {
        mProposition = proposition
        manageOnClickItem()
    }

    private fun manageOnClickItem()
    {
        // Replaces the listener from any previous bind when the holder is recycled.
        container.setOnClickListener {
            listener.propositionItemSelected(this)
        }
    }

    val view: View
        get() = container

    open fun setUnselected() {
        container.isSelected = false
    }

    open fun setSelected() {
        container.isSelected = true
    }
}

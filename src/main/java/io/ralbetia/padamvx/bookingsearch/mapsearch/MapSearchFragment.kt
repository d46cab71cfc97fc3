/*
 * Shows ride propositions in a list that is the fragment's whole view. onViewCreated asks
 * BookingServer for the passenger number, then the personal-equipment number, then the
 * propositions, each request nested in the previous one's success callback. A non-cancelable
 * loading dialog stays up until the adapter is set, or until a failure goes to an error handler
 * that is given that dialog. Row holders call back through RidePropositionItemDelegate. The
 * fragment keeps the selected proposition, so rebinding restores the highlight.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import io.ralbetia.core.BookingServer
import io.ralbetia.models.backend.PDRTProposition
import io.ralbetia.models.backend.PFixedLineProposition
import io.ralbetia.models.backend.interfaces.PRideProposition
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.bookingsearch.mapsearch.parametersearch.views.ReadySearchPassengerErrorHandler
import io.ralbetia.padamvx.bookingsearch.mapsearch.propositionsearch.views.*
import io.ralbetia.utils.DateFormatter

import java.text.DateFormat

class MapSearchFragment : Fragment(R.layout.fragment_map_search), RidePropositionItemDelegate {
    private lateinit var list: RecyclerView
    private var selected: PRideProposition? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout's root must be the RecyclerView itself, or this cast throws.
        list = view as RecyclerView
        val loading = showLoading()
        BookingServer.getPassengerNumber({ passengerNumber ->
            BookingServer.getPersonalEquipmentNumber({ personalEquipmentNumber ->
                BookingServer.getPropositions({
                    loading.dismiss()
                    list.adapter = PropositionAdapter(it, passengerNumber, personalEquipmentNumber)
                }, MapSearchPropositionErrorHandler(loading, this))
            }, MapSearchPersonalEquipmentErrorHandler(loading, this))
        }, ReadySearchPassengerErrorHandler(loading, requireContext()))
    }

    private fun showLoading() =
        AlertDialog.Builder(requireContext()).setView(ProgressBar(requireContext())).setCancelable(false).show()

    override fun propositionItemSelected(holder: RidePropositionVH) {
        selected = holder.proposition
        // Clears every attached row, not just the previous pick. Detached rows are fixed on rebind
        // by comparing with selected. The cast holds because the adapter only creates
        // RidePropositionVH subclasses.
        for (i in 0 until list.childCount) (list.getChildViewHolder(list.getChildAt(i)) as RidePropositionVH).setUnselected()
        holder.setSelected()
    }

    override fun propositionItemValidated(proposition: PDRTProposition) {
        val loading = showLoading()
        BookingServer.book(proposition, { loading.dismiss() }, MapSearchPropositionErrorHandler(loading, this))
    }

    override fun propositionItemSeeMore(proposition: PFixedLineProposition) {
        val pickup = DateFormatter.formatTime(proposition.pickupDateTime, DateFormat.SHORT)
        val dropoff = DateFormatter.formatTime(proposition.dropoffDateTime, DateFormat.SHORT)
        // The title is the mode title, a space, and the line code, such as "Bus 12". With no line
        // it is the title and a trailing space.
        AlertDialog.Builder(requireContext()).setTitle(proposition.firstMode.title + " " + proposition.firstLine?.code.orEmpty())
            .setMessage("$pickup  ${proposition.pickupNode.name}\n$dropoff  ${proposition.dropoffNode.name}")
            .setPositiveButton(R.string.ACTION_OK, null).show()
    }

    // The layout id of each row is its view type.
    private inner class PropositionAdapter(
        val propositions: List<PRideProposition>,
        val passengerNumber: Int,
        val personalEquipmentNumber: Int
    ) : RecyclerView.Adapter<RidePropositionVH>() {
        override fun getItemCount() = propositions.size

        /**
         * Only a PDRTProposition gets the DRT layout. Any other kind, not only fixed lines, gets
         * the fixed-line layout and holder.
         */
        override fun getItemViewType(position: Int) =
            if (propositions[position] is PDRTProposition) R.layout.row_drt_proposition else R.layout.row_fixed_line_proposition

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RidePropositionVH {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            return if (viewType == R.layout.row_drt_proposition) {
                // Missing arguments or a missing key read as false.
                DRTPropositionVH(view, this@MapSearchFragment, arguments?.getBoolean(SELECT_MODE) == true)
            } else {
                FixedLinePropositionVH(view, this@MapSearchFragment)
            }
        }

        override fun onBindViewHolder(holder: RidePropositionVH, position: Int) {
            holder.bindView(propositions[position], passengerNumber, personalEquipmentNumber)
            // Both branches are needed, because a recycled holder would otherwise keep the
            // previous item's highlight.
            if (propositions[position] == selected) holder.setSelected() else holder.setUnselected()
        }
    }

    companion object {
        /**
         * MainActivity copies this key from its intent extras. In the tests, true makes the DRT
         * button read Select instead of Book.
         */
        const val SELECT_MODE = "selectMode"
    }
}

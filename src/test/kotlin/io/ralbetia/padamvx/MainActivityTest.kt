/*
 * Runs the app under Robolectric. Each test loads BookingServer's shared fields, launches
 * MainActivity with the select-mode extra, then checks the RecyclerView rows, the dialogs and the
 * log lines written by the analytics manager. The tall h2000dp screen lets all four rows be laid
 * out, so findViewHolderForAdapterPosition finds each of them. Because BookingServer is a
 * process-wide object, start overwrites its fields and clears bookings each time. MainActivity
 * reinstalls the analytics manager on every launch.
 */
package io.ralbetia.padamvx

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.*
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import io.ralbetia.core.BookingServer
import io.ralbetia.core.Ralbetia
import io.ralbetia.models.backend.*
import io.ralbetia.padamvx.bookingsearch.mapsearch.MapSearchFragment
import io.ralbetia.padamvx.bookingsearch.mapsearch.MapSearchPersonalEquipmentErrorHandler
import io.ralbetia.padamvx.bookingsearch.mapsearch.MapSearchPropositionErrorHandler
import io.ralbetia.padamvx.bookingsearch.mapsearch.propositionsearch.views.*

import java.text.DateFormat
import java.util.Date

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MainActivityTest {
    // Dates are epoch milliseconds: 600000 is ten minutes and 900000 fifteen. Expected times come
    // from the same formatter, not from fixed strings.
    private val drt = PDRTProposition(PNode("Station"), PNode("Town hall"), Date(0), Date(600000), 20)
    // The line colour has no leading # and the text colour has one. The badge test expects the
    // first as opaque 0xFFFFCC00.
    private val fixedLine = PFixedLineProposition(PNode("Port"), PNode("School"), Date(0), Date(900000),
        PFixedLineSection.PFixedLineMode("Bus"), PFixedLine("12", "FFCC00", "#000000"))
    // With no line, the badge must be hidden.
    private val noLine = PFixedLineProposition(PNode("A"), PNode("B"), Date(0), Date(0), PFixedLineSection.PFixedLineMode("Tram"), null)

    private fun start(selectMode: Boolean = false, passengers: Int? = 2, equipment: Int? = 1, loaded: Boolean = true): MainActivity {
        BookingServer.passengerNumber = passengers
        BookingServer.personalEquipmentNumber = equipment
        // PDRTProposition() takes every default, including a zero discount. loaded = false leaves
        // propositions null, so getPropositions fails.
        BookingServer.propositions = listOf(drt, PDRTProposition(), fixedLine, noLine).takeIf { loaded }
        BookingServer.bookings.clear()
        val intent = Intent().putExtra(MapSearchFragment.SELECT_MODE, selectMode)
        // BookingServer answers synchronously, so after setup() the nested callbacks have already
        // filled the list.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun MainActivity.list() = supportFragmentManager.fragments[0].requireView() as RecyclerView
    private fun MainActivity.row(position: Int) = list().findViewHolderForAdapterPosition(position)!!.itemView
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    // Reads the single TextView that PlaceView or BookingInfoTagsView put into the block.
    private fun View.blockText(id: Int) = (findViewById<ViewGroup>(id).getChildAt(0) as TextView).text.toString()
    private fun View.visibility(id: Int) = findViewById<View>(id).visibility
    private fun time(date: Date) = DateFormat.getTimeInstance(DateFormat.SHORT).format(date)
    private fun click(view: View) { view.performClick(); shadowOf(Looper.getMainLooper()).idle() }
    private fun clicks() = ShadowLog.getLogsForTag("PVXAnalyticsManager").map { it.msg }
    private fun message() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun startListsBothKindsOfProposition() {
        val list = start().list()
        assertEquals(4, list.adapter!!.itemCount)
        assertTrue(list.findViewHolderForAdapterPosition(1) is DRTPropositionVH)
        assertTrue(list.findViewHolderForAdapterPosition(2) is FixedLinePropositionVH)
        // The loading dialog must be gone once the propositions arrive.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun drtRowShowsItsRideAndBooksIt() {
        val activity = start()
        val row = activity.row(0)
        assertEquals("2 passenger(s) · 1 personal equipment", row.blockText(R.id.block_proposition_tag_info))
        assertEquals(time(Date(600000)) + "  Town hall", row.blockText(R.id.block_dropoff_place))
        assertEquals("20% off this ride", row.text(R.id.tv_ride_proposition_discount))
        assertEquals(View.VISIBLE, row.visibility(R.id.content_discount))
        // Row 1 has a zero discount: its block keeps its space while its content is removed.
        assertEquals(View.INVISIBLE, activity.row(1).visibility(R.id.block_ride_proposition_discount))
        assertEquals(View.GONE, activity.row(1).visibility(R.id.content_discount))

        val book = row.findViewById<View>(R.id.btn_ride_proposition_book)
        click(row)
        assertEquals("Book", row.text(R.id.btn_ride_proposition_book))
        click(book)
        // Booking succeeds only for a proposition in BookingServer.propositions, and each success
        // appends it to bookings.
        assertEquals(listOf(drt), BookingServer.bookings)
        assertEquals(listOf("propositions: Book"), clicks())
        // With no analytics manager, booking still works but no log line is added.
        Ralbetia.analyticsManager = null
        click(book)
        assertEquals(2, BookingServer.bookings.size)
        assertEquals(1, clicks().size)
    }

    @Test
    fun fixedLineRowShowsItsRideAndSeesMore() {
        val activity = start()
        val row = activity.row(2)
        val badge = row.findViewById<TextView>(R.id.tv_fixed_line_proposition_line_information)
        assertEquals("12", badge.text.toString())
        // ColorDrawable.color is ARGB, so six hex digits come back with full alpha.
        assertEquals(0xFFFFCC00.toInt(), (badge.background as ColorDrawable).color)
        assertEquals(View.GONE, activity.row(3).visibility(R.id.tv_fixed_line_proposition_line_information))
        assertEquals("Bus", row.text(R.id.tv_fixed_line_proposition_mode_information))
        assertEquals(time(Date(0)), row.text(R.id.tv_fixed_line_proposition_departure_datetime))
        assertEquals("Port", row.blockText(R.id.block_fixed_line_proposition_ride_info))

        click(row)
        assertEquals(View.VISIBLE, row.visibility(R.id.tv_fixed_line_proposition_mode_block))
        assertEquals("See", row.text(R.id.btn_fixed_line_proposition_see_more))
        click(row.findViewById(R.id.btn_fixed_line_proposition_see_more))
        // One line per end, each with two spaces between time and name, as built in
        // propositionItemSeeMore.
        assertEquals(time(Date(0)) + "  Port\n" + time(Date(900000)) + "  School", message())
        assertEquals(listOf("propositions: See more"), clicks())
    }

    @Test
    fun selectingARowUnselectsTheOthers() {
        val activity = start(selectMode = true)
        click(activity.row(0))
        assertEquals("Select", activity.row(0).text(R.id.btn_ride_proposition_book))
        click(activity.row(2))
        assertFalse(activity.row(0).isSelected)
        assertEquals(View.GONE, activity.row(0).visibility(R.id.btn_ride_proposition_book))
        assertTrue(activity.row(2).isSelected)
    }

    @Test
    fun eachFailedRequestDismissesLoadingAndShowsItsDescription() {
        // Each case makes one request answer null, so the chain stops there with a 404 and
        // BookingServer's "No ..." message.
        mapOf("No passenger number" to { start(passengers = null) },
            "No personal equipment number" to { start(equipment = null) },
            "No propositions" to { start(loaded = false) }).forEach { (desc, failingStart) ->
            failingStart()
            assertEquals(desc, message())
            // No dialog may remain after closing the error, which proves loading was dismissed as
            // well.
            click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
            assertTrue(desc, ShadowDialog.getShownDialogs().none { it.isShowing })
        }
    }

    @Test
    fun errorsShowNoDialogOnceDetached() {
        val activity = start()
        val fragment = activity.supportFragmentManager.fragments[0] as MapSearchFragment
        // commitNow detaches the fragment at once, so the handlers below run against a fragment
        // that is no longer attached.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        val loading = AlertDialog.Builder(activity).show()
        MapSearchPersonalEquipmentErrorHandler(loading, fragment)("Lost", 500)
        MapSearchPropositionErrorHandler(loading, fragment)("Lost", 500)
        assertFalse(loading.isShowing)
        // The latest dialog is still the loading one, so neither handler opened an error dialog,
        // yet both dismissed loading.
        assertSame(loading, ShadowDialog.getLatestDialog())
    }
}

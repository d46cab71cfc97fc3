// Plain stand-in for the booking server, a host not rebuilt here: it answers from what a run puts
// into it, records the bookings it takes, and fails when it has nothing to answer.
package io.ralbetia.core

import io.ralbetia.models.backend.PDRTProposition
import io.ralbetia.models.backend.interfaces.PRideProposition

typealias Failure = (String, Int) -> Unit

object BookingServer {
    var passengerNumber: Int? = null
    var personalEquipmentNumber: Int? = null
    var propositions: List<PRideProposition>? = null
    val bookings = mutableListOf<PDRTProposition>()

    fun getPassengerNumber(success: (Int) -> Unit, failure: Failure) = answer(passengerNumber, "passenger number", success, failure)

    fun getPersonalEquipmentNumber(success: (Int) -> Unit, failure: Failure) =
        answer(personalEquipmentNumber, "personal equipment number", success, failure)

    fun getPropositions(success: (List<PRideProposition>) -> Unit, failure: Failure) = answer(propositions, "propositions", success, failure)

    fun book(proposition: PDRTProposition, success: (PDRTProposition) -> Unit, failure: Failure) =
        answer(proposition.takeIf { it in propositions.orEmpty() }?.also { bookings += it }, "such proposition", success, failure)

    private fun <T> answer(value: T?, what: String, success: (T) -> Unit, failure: Failure) =
        if (value != null) success(value) else failure("No $what", 404)
}

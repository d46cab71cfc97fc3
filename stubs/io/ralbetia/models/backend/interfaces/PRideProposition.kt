// Stand-in for the maker's backend models: what every ride proposition offers.
package io.ralbetia.models.backend.interfaces

import io.ralbetia.models.backend.PNode

import java.util.Date

interface PRideProposition {
    val pickupNode: PNode
    val dropoffNode: PNode
    val pickupDateTime: Date
    val dropoffDateTime: Date
}

// Stand-in for the maker's backend models: the two kinds of proposition, places and fixed lines.
package io.ralbetia.models.backend

import io.ralbetia.models.backend.interfaces.PRideProposition

import java.util.Date

class PNode(val name: String)

class PDRTProposition(
    override val pickupNode: PNode = PNode(""),
    override val dropoffNode: PNode = PNode(""),
    override val pickupDateTime: Date = Date(),
    override val dropoffDateTime: Date = Date(),
    val discountPercent: Int = 0
) : PRideProposition

class PFixedLineProposition(
    override val pickupNode: PNode,
    override val dropoffNode: PNode,
    override val pickupDateTime: Date,
    override val dropoffDateTime: Date,
    val firstMode: PFixedLineSection.PFixedLineMode,
    val firstLine: PFixedLine?
) : PRideProposition

class PFixedLine(val code: String, val hexColor: String, val hexTextColor: String)

class PFixedLineSection {
    class PFixedLineMode(val title: String)
}

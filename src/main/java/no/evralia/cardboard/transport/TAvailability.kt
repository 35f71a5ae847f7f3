/*
 * Stock as the server sends it, with an optional count and waitlist.
 */
package no.evralia.cardboard.transport

class TAvailability(
    val inStock: Boolean,
    val itemsInStock: Int?,
    val waitlist: TWaitlist?
)

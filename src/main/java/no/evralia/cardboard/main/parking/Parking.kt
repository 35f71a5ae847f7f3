/*
 * Holds a registration number, a zone id for display, and an end date.
 */
package no.evralia.cardboard.main.parking

import java.util.Date

class Parking(
    val regNumber: String,
    val displayZoneId: String,
    val endDate: Date
)

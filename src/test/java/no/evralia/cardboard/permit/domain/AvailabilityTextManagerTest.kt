/*
 * Checks the strings AvailabilityTextManager builds from an Availability (in-stock flag, count and
 * optional Waitlist), using the Robolectric application for resources. A null availability, or in
 * stock with no count, gives no text. When sold out, the waitlist is mentioned only if it is open.
 */
package no.evralia.cardboard.permit.domain

import no.evralia.cardboard.waitlist.domain.Waitlist
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AvailabilityTextManagerTest {
    private fun text(availability: Availability?) =
        AvailabilityTextManager.getAvailabilityString(RuntimeEnvironment.getApplication(), availability)?.toString()

    @Test
    fun inStockShowsTheCountOrNotAvailable() {
        assertEquals("3 left", text(Availability(true, 3, null)))
        assertEquals("Not available", text(Availability(true, 0, null)))
        // In stock with a null count gives null even though an open waitlist is present.
        assertNull(text(Availability(true, null, Waitlist(true, null))))
        assertNull(text(null))
    }

    @Test
    fun soldOutShowsTheWaitlistOnlyWhenItIsOpen() {
        // Sold out with no waitlist or a closed one stays "Sold out"; the second Waitlist
        // argument, when set, is shown as the queue position.
        assertEquals("Sold out", text(Availability(false, 0, null)))
        assertEquals("Sold out", text(Availability(false, 0, Waitlist(false, null))))
        assertEquals("Sold out - continue to join the waitlist", text(Availability(false, 0, Waitlist(true, null))))
        assertEquals("Sold out - you are number 2 in the waitlist", text(Availability(false, 0, Waitlist(true, 2))))
    }
}

/*
 * Checks cents formatted in PRECISE mode. Non-breaking spaces become plain spaces first, so 150000
 * is compared as "1 500,00 kr".
 */
package no.evralia.cardboard.main.parking.start.price

import org.junit.Assert.assertEquals
import org.junit.Test

class CurrencyFormatterTest {
    private fun format(cents: Int) = CurrencyFormatter().formatCents(cents, CurrencyDecimalMode.PRECISE).replace('\u00a0', ' ')

    @Test
    fun formatsCentsAsKronorWithTwoDecimals() {
        assertEquals("1 500,00 kr", format(150000))
        assertEquals("0,05 kr", format(5))
    }
}

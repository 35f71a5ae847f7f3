package no.evralia.cardboard.main.parking.start.price

import java.text.NumberFormat
import java.util.Locale

/**
 * Formats prices in Swedish kronor, the app's currency, e.g. 150000 cents as "1 500,00 kr".
 */
class CurrencyFormatter {

    fun formatCents(cents: Int, mode: CurrencyDecimalMode): String {
        val format = NumberFormat.getCurrencyInstance(Locale("sv", "SE"))
        when (mode) {
            CurrencyDecimalMode.PRECISE -> format.minimumFractionDigits = 2
        }
        return format.format(cents / 100.0)
    }
}

package no.evralia.cardboard.utils.date

import java.text.DateFormat
import java.util.Date

/**
 * Short dates and times in the device's locale and time zone.
 */
object DateFormatter {

    /**
     * The time, preceded by the date when showDate is true.
     */
    fun getFormattedDateTime(millis: Long, showDate: Boolean): String {
        val format = if (showDate) {
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
        } else {
            DateFormat.getTimeInstance(DateFormat.SHORT)
        }
        return format.format(Date(millis))
    }

    fun getFormattedDate(millis: Long): String = DateFormat.getDateInstance(DateFormat.SHORT).format(Date(millis))
}

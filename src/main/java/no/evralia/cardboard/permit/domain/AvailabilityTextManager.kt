/*
 * Builds the colored availability line for a permit product from its Availability.
 * getAvailabilityString picks one of three texts: a stock count when the item is in stock,
 * sold-out text joined to waitlist text when the waitlist service reports the waitlist as enabled
 * and available, or a plain sold-out notice. Each color comes from a ForegroundColorSpan over a
 * whole string, and the parts are joined with TextUtils.concat so that each keeps its own color.
 */
package no.evralia.cardboard.permit.domain

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import no.evralia.cardboard.login.services.client.WaitlistService
import no.evralia.cardboard.waitlist.domain.Waitlist
import no.evralia.parko.smartparkeringsverige.R

object AvailabilityTextManager {

    fun getAvailabilityString(context: Context, availability: Availability?): CharSequence? {
        return when {
            // Order matters: in-stock is checked before the waitlist, so a waitlist is offered
            // only for items not in stock.
            availability == null -> null
            availability.inStock -> getTextForItemsInStock(availability, context)
            WaitlistService.waitlistIsEnabledAndAvailable(context, availability) ->
                getTextForWaitlistAvailable(availability.waitlist, context)
            else -> getSoldOutText(context)
        }
    }

    private fun getSoldOutText(context: Context): CharSequence {
        val soldOutText = SpannableString(context.getString(R.string.product_purchase_sold_out))
        // The span runs from 0 to the string's length, so it colors the whole text.
        soldOutText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.product_purchase_sold_out)),
            0, soldOutText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return soldOutText
    }

    private fun getTextForWaitlistAvailable(waitlist: Waitlist?, context: Context): CharSequence {
        // Users already on the waitlist see their position formatted into the resource string, and
        // others are told they can continue to join.
        return if (Waitlist.isOnWaitlist(waitlist)) {
            val sold = getSoldOutSpannable(context)
            val waitlistPosition = SpannableString(
                context.getString(
                    R.string.waitlist_you_are_number_in_list,
                    waitlist?.position
                )
            )
            waitlistPosition.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorDarkText)),
                0, waitlistPosition.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The result reads as sold-out text, a dash, then the waitlist text, and each part
            // keeps its own span color.
            TextUtils.concat(sold, " - ", waitlistPosition)
        } else {
            val sold = getSoldOutSpannable(context)
            val waitlistPosition = SpannableString(context.getString(R.string.waitlist_available_continue_to_join))
            waitlistPosition.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorDarkText)),
                0, waitlistPosition.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            TextUtils.concat(sold, " - ", waitlistPosition)
        }
    }

    private fun getSoldOutSpannable(context: Context): SpannableString {
        // This uses the waitlist sold-out string rather than the one in getSoldOutText, but the
        // same color.
        val soldOutText = SpannableString(context.getString(R.string.waitlist_sold_out))
        soldOutText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.product_purchase_sold_out)),
            0, soldOutText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return soldOutText
    }

    private fun getTextForItemsInStock(
        availability: Availability,
        context: Context
    ): CharSequence? {
        val itemsInStock = availability.itemsInStock
        // A null count yields no text, and zero yields the not-available string with no color
        // span.
        return if (itemsInStock == null) {
            null
        } else if (itemsInStock == 0) {
            context.getString(R.string.product_purchase_not_available)
        } else {
            // The count is both the plural selector and the format argument; for example, 3 picks
            // the plural form for 3 and fills in 3.
            val stockText = context.resources.getQuantityString(
                R.plurals.product_purchase_availability, itemsInStock, itemsInStock
            )

            val spannable = SpannableString(stockText)
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.product_purchase_available)),
                0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannable
        }
    }

}

package no.evralia.cardboard.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import no.evralia.cardboard.permit.domain.PermitCategoryType
import no.evralia.parko.smartparkeringsverige.R

object PermitCategoryIconSelector {

    /**
     * Garages have their own icon; street zones and rows without a category share the other.
     */
    fun getListIconDrawable(type: PermitCategoryType?, context: Context): Drawable {
        val icon = when (type) {
            PermitCategoryType.GARAGE -> R.drawable.ic_category_garage
            else -> R.drawable.ic_category_street
        }
        return ContextCompat.getDrawable(context, icon)!!
    }
}

package no.evralia.cardboard.permit.comm

import no.evralia.cardboard.permit.domain.PermitCategoryType

object PermitCategoryMarshaller {

    /**
     * An unknown or missing category gives null, so the row shows no icon.
     */
    fun toPermitCategoryType(category: String?): PermitCategoryType? =
            PermitCategoryType.values().firstOrNull { it.name == category }
}

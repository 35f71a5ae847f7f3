package no.evralia.cardboard.permit.domain

import java.io.Serializable

/**
 * A row of a permit page. Headers carry only a title and have isHeader set.
 */
data class PermitPageElement(
    val category: PermitCategoryType? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val priceCents: Long? = null,
    val description: String? = null,
    val path: String? = null,
    val availability: Availability? = null,
    val action: PermitPageElementAction? = null,
    val isHeader: Boolean = false
) : Serializable

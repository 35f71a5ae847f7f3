/*
 * Holds a mapped permit page's texts, sections and display flags, and can be stored with Java
 * serialization.
 */
package no.evralia.cardboard.permit.domain

import java.io.Serializable

data class PermitPage(
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val sections: List<PermitPageSection>?,
    val searchable: Boolean,
    val showMapButton: Boolean,
    val voucherCodeEnabled: Boolean
) : Serializable

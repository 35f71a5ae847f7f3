/*
 * Groups permit page rows under an optional title and action.
 */
package no.evralia.cardboard.permit.domain

import java.io.Serializable

data class PermitPageSection(
    val title: String?,
    val action: PermitPageElementAction?,
    val elements: List<PermitPageElement>?
) : Serializable

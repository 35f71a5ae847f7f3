package no.evralia.cardboard.main.product.permit

import java.io.Serializable

/**
 * A bike parking gate the user can open.
 */
data class Gate(val id: String, val name: String) : Serializable

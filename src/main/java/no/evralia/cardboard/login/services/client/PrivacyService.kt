package no.evralia.cardboard.login.services.client

import java.io.Serializable

/**
 * The privacy service the logged-in user belongs to, as the login flow stores it.
 */
class PrivacyService(
    val id: String,
    val name: String,
    val description: String
) : Serializable

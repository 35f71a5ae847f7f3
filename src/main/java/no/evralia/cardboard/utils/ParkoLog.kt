/*
 * Declares a class with no members, so its instances hold no state.
 */
package no.evralia.cardboard.utils

class ParkoLog

/*
 * Row categories, which PermitCategoryMarshaller matches by exact name.
 */
package no.evralia.cardboard.permit.domain

enum class PermitCategoryType {
    GARAGE, STREET
}

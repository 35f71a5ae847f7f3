/*
 * Converts transport permit page responses into domain objects, either as a nested page of
 * sections or as one flat list of elements. The nested path runs from response to sections to
 * elements, and each element takes its section's shop action. When a page has more than one
 * section, a header element carrying the section title is placed before that section's elements.
 * The flat path adds no headers and drops untitled elements, and the object keeps no state between
 * calls.
 */
package no.evralia.cardboard.permit.comm

import no.evralia.cardboard.permit.domain.Availability
import no.evralia.cardboard.permit.domain.PermitPage
import no.evralia.cardboard.permit.domain.PermitPageElement
import no.evralia.cardboard.permit.domain.PermitPageElementAction
import no.evralia.cardboard.permit.domain.PermitPageSection
import no.evralia.cardboard.transport.TPermitPageElement
import no.evralia.cardboard.transport.TPermitPageResponse
import no.evralia.cardboard.transport.TPermitPageSection
import no.evralia.cardboard.transport.TPermitShopAction

object PermitPageMarshaller {

    fun toDomain(response: TPermitPageResponse?): PermitPage? {
        // A null response yields null rather than an empty page, so callers must handle null.
        if (response == null) return null
        return PermitPage(
                response.title,
                response.subtitle,
                response.description,
                toDomain(response.sections),
                response.searchable,
                response.showMapButton,
                response.voucherCodeEnabled
        )
    }

    private fun toDomain(sections: Array<TPermitPageSection>?): List<PermitPageSection>? {
        // Titles are added only when there are at least two sections: one section gives false,
        // three give true, and null sections give false and a null list.
        val addSectionTitles = (sections?.size ?: 0) > 1
        return sections?.map { toDomain(it, addSectionTitles) }
    }

    private fun toDomain(section: TPermitPageSection, addSectionTitle: Boolean): PermitPageSection {
        return PermitPageSection(
                section.title,
                section.action.toDomain(),
                section.elements.toDomain(section, addSectionTitle))
    }

    // add header look as if it was an element
    private fun Array<TPermitPageElement>?.toDomain(section: TPermitPageSection, addSectionTitle: Boolean): List<PermitPageElement>? {
        // A null or empty element array yields null, and then no header is added either, even when
        // section titles are wanted.
        if (this == null || this.isEmpty()) return null

        val action = section.action.toDomain()
        val list = mutableListOf<PermitPageElement>()
        if (addSectionTitle) {
            // The header is added first so that it comes before the section's own elements in the
            // list.
            list.add(sectionHeader(section.title))
        }
        list.addAll(this.toDomain(action))
        return list
    }

    private fun TPermitShopAction.toDomain() =
            when (this) {
                TPermitShopAction.SELECT -> PermitPageElementAction.SELECT
                TPermitShopAction.PURCHASE -> PermitPageElementAction.PURCHASE
                TPermitShopAction.NEXT_PAGE -> PermitPageElementAction.NEXT_PAGE
            }

    private fun sectionHeader(title: String): PermitPageElement {
        // Only the title is set, and the final flag is true here but false for every mapped
        // element, which is what marks this entry as a header.
        return PermitPageElement(null, title, null, null, null, null, null, null, true)
    }

    private fun Array<TPermitPageElement>.toDomain(action: PermitPageElementAction): List<PermitPageElement> =
            this.map { toDomain(it, action) }

    fun toDomain(transport: TPermitPageElement, action: PermitPageElementAction) =
            PermitPageElement(
                    PermitCategoryMarshaller.toPermitCategoryType(transport.category),
                    transport.title,
                    transport.subtitle,
                    transport.priceCents,
                    transport.description,
                    transport.path,
                    transport.availability?.let { Availability.toDomain(it) },
                    action,
                    false)

    fun toDomainElementsFlat(response: TPermitPageResponse?): List<PermitPageElement> {
        val sections = response?.sections
        if (sections.isNullOrEmpty()) return emptyList()

        val list = mutableListOf<PermitPageElement>()
        for (section in sections) {
            val elements = section.elements
            for (element in elements.orEmpty()) {
                // Elements with a null or empty title are dropped; for example, sections with 2
                // and 3 elements, one of them untitled, give 4 results.
                if (!element.title.isNullOrEmpty()) {
                    list.add(toDomain(element, section.action.toDomain()))
                }
            }
        }
        return list
    }

}

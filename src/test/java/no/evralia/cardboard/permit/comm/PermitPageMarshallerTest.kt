package no.evralia.cardboard.permit.comm

import no.evralia.cardboard.permit.domain.PermitCategoryType
import no.evralia.cardboard.permit.domain.PermitPageElementAction
import no.evralia.cardboard.transport.TPermitPageElement
import no.evralia.cardboard.transport.TPermitPageResponse
import no.evralia.cardboard.transport.TPermitPageSection
import no.evralia.cardboard.transport.TPermitShopAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PermitPageMarshallerTest {
    /**
     * Type "GARAGE" maps to PermitCategoryType.GARAGE; the path is built from the title so each
     * element differs.
     */
    private fun element(title: String?) = TPermitPageElement("GARAGE", title, null, 100, null, "p/$title", null)

    private fun page(vararg sections: TPermitPageSection) =
        TPermitPageResponse("Page", null, null, arrayOf(*sections), true, false, false)

    @Test
    fun sectionTitlesBecomeHeadersOnlyWithTwoOrMoreSections() {
        val two = PermitPageMarshaller.toDomain(page(
            TPermitPageSection("A", TPermitShopAction.SELECT, arrayOf(element("a1"))),
            TPermitPageSection("B", TPermitShopAction.NEXT_PAGE, arrayOf(element("b1")))
        ))!!
        val elements = two.sections!!.flatMap { it.elements!! }
        assertEquals(listOf("A", "a1", "B", "b1"), elements.map { it.title })
        // Headers carry the section title and are flagged isHeader; here the order is header A,
        // a1, header B, b1.
        assertEquals(listOf(true, false, true, false), elements.map { it.isHeader })
        // b1 gets NEXT_PAGE because section B has that shop action.
        assertEquals(PermitPageElementAction.NEXT_PAGE, elements[3].action)
        assertEquals(PermitCategoryType.GARAGE, elements[1].category)

        val one = PermitPageMarshaller.toDomain(page(TPermitPageSection("A", TPermitShopAction.PURCHASE, arrayOf(element("a1")))))!!
        assertEquals(listOf("a1"), one.sections!!.single().elements!!.map { it.title })
        // A section with an empty element array gives null elements in the domain, not an empty
        // list.
        assertNull(PermitPageMarshaller.toDomain(page(TPermitPageSection("A", TPermitShopAction.SELECT, arrayOf()))).let { it!!.sections!!.single().elements })
    }

    @Test
    fun theFlatListHasNoHeadersAndDropsUntitledElements() {
        val flat = PermitPageMarshaller.toDomainElementsFlat(page(
            TPermitPageSection("A", TPermitShopAction.SELECT, arrayOf(element("a1"), element(null), element(""))),
            TPermitPageSection("B", TPermitShopAction.PURCHASE, arrayOf(element("b1")))
        ))
        // Of a1, a null title and an empty title, only a1 remains: both null and empty titles are
        // dropped.
        assertEquals(listOf("a1", "b1"), flat.map { it.title })
        assertEquals(listOf(PermitPageElementAction.SELECT, PermitPageElementAction.PURCHASE), flat.map { it.action })
        // A null response gives an empty list rather than null.
        assertEquals(emptyList<Any>(), PermitPageMarshaller.toDomainElementsFlat(null))
    }
}

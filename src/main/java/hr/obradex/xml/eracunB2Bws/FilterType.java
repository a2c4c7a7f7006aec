package hr.obradex.xml.eracunB2Bws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * A filter is an ordered mix of criteria; each list entry's Java class decides which element name
 * is written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FilterType", propOrder = {
    "invoiceStatusOrDateRangeOrAmountRange"
})
public class FilterType {

    // Any object not of one of these four classes cannot be marshalled into the list.
    @XmlElements({
        // Repeated entries of one kind are allowed; the list enforces no count or uniqueness.
        @XmlElement(name = "InvoiceStatus", type = InvoiceStatusType.class),
        @XmlElement(name = "DateRange", type = DateRangeType.class),
        @XmlElement(name = "AmountRange", type = DecimalRangeType.class),
        @XmlElement(name = "TextSearch", type = TextSearchType.class)
    })
    protected List<Object> invoiceStatusOrDateRangeOrAmountRange;

    /**
     * Gets the value of the invoiceStatusOrDateRangeOrAmountRange property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the invoiceStatusOrDateRangeOrAmountRange property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInvoiceStatusOrDateRangeOrAmountRange().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link InvoiceStatusType }
     * {@link DecimalRangeType }
     * {@link TextSearchType }
     * {@link DateRangeType }
     * 
     * 
     */
    public List<Object> getInvoiceStatusOrDateRangeOrAmountRange() {
        // Lazy creation means the getter never returns null, and an empty list writes no filter
        // elements.
        if (invoiceStatusOrDateRangeOrAmountRange == null) {
            invoiceStatusOrDateRangeOrAmountRange = new ArrayList<Object>();
        }
        // The live list is returned, so callers add criteria through it directly.
        return this.invoiceStatusOrDateRangeOrAmountRange;
    }

}

package hr.obradex.xml.eracunB2G;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FilterType complex type.</p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * <complexType name="FilterType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <choice maxOccurs="unbounded" minOccurs="0">
 *           <element name="InvoiceStatus" type="InvoiceStatusType" minOccurs="0"/>
 *           <element name="DateRange" type="DateRangeType" minOccurs="0"/>
 *           <element name="AmountRange" type="DecimalRangeType" minOccurs="0"/>
 *           <element name="TextSearch" type="TextSearchType" minOccurs="0"/>
 *         </choice>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FilterType", propOrder = {
    "invoiceStatusOrDateRangeOrAmountRange"
})
public class FilterType {

    // One list holds all four filter kinds in document order, and any number of each may appear;
    // the element name written out for an item depends on its Java class.
    @XmlElements({
        // Only these four classes can be marshalled from the list; any other object added makes
        // marshalling fail.
        @XmlElement(name = "InvoiceStatus", type = InvoiceStatusType.class),
        @XmlElement(name = "DateRange", type = DateRangeType.class),
        @XmlElement(name = "AmountRange", type = DecimalRangeType.class),
        @XmlElement(name = "TextSearch", type = TextSearchType.class)
    })
    protected List<Object> invoiceStatusOrDateRangeOrAmountRange;

    /**
     * Gets the value of the invoiceStatusOrDateRangeOrAmountRange property.
 <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a {@code set} method for the invoiceStatusOrDateRangeOrAmountRange property.</p>
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getInvoiceStatusOrDateRangeOrAmountRange().add(newItem);
     * </pre>
     * <p>Objects of the following type(s) are allowed in the list
     * {@link InvoiceStatusType }
     * {@link DateRangeType }
     * {@link DecimalRangeType }
     * {@link TextSearchType }
     */
    public List<Object> getInvoiceStatusOrDateRangeOrAmountRange() {
        // The list is created on first access, so an unmarshalled filter that has no criteria
        // still returns an empty list, never null.
        if (invoiceStatusOrDateRangeOrAmountRange == null) {
            invoiceStatusOrDateRangeOrAmountRange = new ArrayList<>();
        }
        return this.invoiceStatusOrDateRangeOrAmountRange;
    }
}

package hr.obradex.xml.eracunB2Gws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FilterType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="FilterType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded">
 *         &lt;element name="InvoiceStatus" type="{http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1}InvoiceStatusType"/>
 *         &lt;element name="DateRange" type="{http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1}DateRangeType"/>
 *         &lt;element name="AmountRange" type="{http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1}DecimalRangeType"/>
 *         &lt;element name="TextSearch" type="{http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1}TextSearchType"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FilterType", propOrder = {
    "invoiceStatusOrDateRangeOrAmountRange"
})
public class FilterType {

    // The list element's name and namespace pick the Java type when reading. When writing, the
    // runtime class picks the element name. Items of any other type cannot be marshalled.
    @XmlElements({
        // The order within the list is kept as the order of choice elements in the XML, and
        // duplicates are allowed, because maxOccurs is unbounded.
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
     * {@link DateRangeType }
     * {@link DecimalRangeType }
     * {@link TextSearchType }
     * 
     * 
     */
    public List<Object> getInvoiceStatusOrDateRangeOrAmountRange() {
        // Created lazily, so the list is never null for callers. An empty list writes a FilterType
        // with no children.
        if (invoiceStatusOrDateRangeOrAmountRange == null) {
            invoiceStatusOrDateRangeOrAmountRange = new ArrayList<Object>();
        }
        return this.invoiceStatusOrDateRangeOrAmountRange;
    }

}

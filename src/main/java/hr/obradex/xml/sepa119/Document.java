/*
 * Top of the object tree, marshalled as the Document root element. Setting its one
 * CstmrCdtTrfInitn child is all a caller does here.
 */
package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of the pain.001 file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Document", propOrder = {"cstmrCdtTrfInitn"})
@XmlRootElement(name = "Document")
public class Document {

    // If left null, the Document element is written with no content.
    @XmlElement(name = "CstmrCdtTrfInitn", required = true)
    protected CustomerCreditTransferInitiationV09 cstmrCdtTrfInitn;

    public void setCstmrCdtTrfInitn(CustomerCreditTransferInitiationV09 value) {
        this.cstmrCdtTrfInitn = value;
    }
}

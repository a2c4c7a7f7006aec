/*
 * Carries a transaction date-time and reference; JAXB binds the fields directly (FIELD access) and
 * writes TxDtTm before TxRef, as propOrder fixes.
 */
package hr.obradex.xml.camt053;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;


/**
 * <p>Java class for TransactionIdentifier1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionIdentifier1", propOrder = {
    "txDtTm",
    "txRef"
})
public class TransactionIdentifier1 {

    // Typed as String for XML and converted to Calendar through Adapter1, so dateTime parsing and
    // formatting follow that adapter.
    @XmlElement(name = "TxDtTm", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "dateTime")
    protected Calendar txDtTm;
    @XmlElement(name = "TxRef", required = true)
    protected String txRef;

    public Calendar getTxDtTm() {
        return txDtTm;
    }

    public void setTxDtTm(Calendar value) {
        this.txDtTm = value;
    }

    public String getTxRef() {
        return txRef;
    }

    public void setTxRef(String value) {
        this.txRef = value;
    }

}

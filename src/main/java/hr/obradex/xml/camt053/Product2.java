/*
 * Plain JAXB holder for one product line. JAXB reads and writes the fields directly, in propOrder
 * sequence, and the getters and setters only give program code access to them. Nothing links the
 * fields to each other; each one is stored exactly as it was set.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for Product2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Product2", propOrder = {
    "pdctCd",
    "unitOfMeasr",
    "pdctQty",
    "unitPric",
    "pdctAmt",
    "taxTp",
    "addtlPdctInf"
})
public class Product2 {

    // Declared required in the mapping, but the setter accepts null and nothing in this class
    // checks the value.
    @XmlElement(name = "PdctCd", required = true)
    protected String pdctCd;
    // The enum is marshalled as the text of its constant name.
    @XmlElement(name = "UnitOfMeasr")
    @XmlSchemaType(name = "string")
    protected UnitOfMeasure1Code unitOfMeasr;
    // The quantity, unit price and amount are stored independently. For quantity 3 and unit price
    // 2.50, the caller must set the amount 7.50 itself, because nothing here multiplies them.
    @XmlElement(name = "PdctQty")
    protected BigDecimal pdctQty;
    @XmlElement(name = "UnitPric")
    protected BigDecimal unitPric;
    @XmlElement(name = "PdctAmt")
    protected BigDecimal pdctAmt;
    @XmlElement(name = "TaxTp")
    protected String taxTp;
    @XmlElement(name = "AddtlPdctInf")
    protected String addtlPdctInf;

    public String getPdctCd() {
        return pdctCd;
    }

    public void setPdctCd(String value) {
        this.pdctCd = value;
    }

    public UnitOfMeasure1Code getUnitOfMeasr() {
        return unitOfMeasr;
    }

    public void setUnitOfMeasr(UnitOfMeasure1Code value) {
        this.unitOfMeasr = value;
    }

    public BigDecimal getPdctQty() {
        return pdctQty;
    }

    public void setPdctQty(BigDecimal value) {
        this.pdctQty = value;
    }

    public BigDecimal getUnitPric() {
        return unitPric;
    }

    public void setUnitPric(BigDecimal value) {
        this.unitPric = value;
    }

    public BigDecimal getPdctAmt() {
        return pdctAmt;
    }

    // The value is stored as given, with its scale. BigDecimal.equals treats 7.5 and 7.50 as
    // different values, so compare amounts with compareTo.
    public void setPdctAmt(BigDecimal value) {
        this.pdctAmt = value;
    }

    public String getTaxTp() {
        return taxTp;
    }

    public void setTaxTp(String value) {
        this.taxTp = value;
    }

    public String getAddtlPdctInf() {
        return addtlPdctInf;
    }

    public void setAddtlPdctInf(String value) {
        this.addtlPdctInf = value;
    }

}

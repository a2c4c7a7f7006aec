/*
 * Binds one tax record: six optional strings, a nested period, a nested tax amount and an
 * additional-information string. JAXB accesses the fields directly and writes the elements in the
 * propOrder sequence. Every accessor just returns or replaces its field.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for TaxRecord2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxRecord2", propOrder = {
    "tp",
    "ctgy",
    "ctgyDtls",
    "dbtrSts",
    "certId",
    "frmsCd",
    "prd",
    "taxAmt",
    "addtlInf"
})
public class TaxRecord2 {

    // Every element in this type is optional, so any getter may return null.
    @XmlElement(name = "Tp")
    protected String tp;
    @XmlElement(name = "Ctgy")
    protected String ctgy;
    @XmlElement(name = "CtgyDtls")
    protected String ctgyDtls;
    @XmlElement(name = "DbtrSts")
    protected String dbtrSts;
    @XmlElement(name = "CertId")
    protected String certId;
    @XmlElement(name = "FrmsCd")
    protected String frmsCd;
    // The nested period can itself hold a year, a period code and a date range.
    @XmlElement(name = "Prd")
    protected TaxPeriod2 prd;
    // The nested TaxAmount2 holds its own rate, totals and details list, which are reached through
    // its getters.
    @XmlElement(name = "TaxAmt")
    protected TaxAmount2 taxAmt;
    @XmlElement(name = "AddtlInf")
    protected String addtlInf;

    public String getTp() {
        return tp;
    }

    public void setTp(String value) {
        this.tp = value;
    }

    public String getCtgy() {
        return ctgy;
    }

    public void setCtgy(String value) {
        this.ctgy = value;
    }

    public String getCtgyDtls() {
        return ctgyDtls;
    }

    public void setCtgyDtls(String value) {
        this.ctgyDtls = value;
    }

    public String getDbtrSts() {
        return dbtrSts;
    }

    public void setDbtrSts(String value) {
        this.dbtrSts = value;
    }

    public String getCertId() {
        return certId;
    }

    public void setCertId(String value) {
        this.certId = value;
    }

    public String getFrmsCd() {
        return frmsCd;
    }

    public void setFrmsCd(String value) {
        this.frmsCd = value;
    }

    public TaxPeriod2 getPrd() {
        return prd;
    }

    public void setPrd(TaxPeriod2 value) {
        this.prd = value;
    }

    public TaxAmount2 getTaxAmt() {
        return taxAmt;
    }

    // Stores the reference given, so later changes to that TaxAmount2 are reflected here.
    public void setTaxAmt(TaxAmount2 value) {
        this.taxAmt = value;
    }

    public String getAddtlInf() {
        return addtlInf;
    }

    public void setAddtlInf(String value) {
        this.addtlInf = value;
    }

}

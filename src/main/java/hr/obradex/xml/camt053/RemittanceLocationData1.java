/*
 * JAXB holder for one remittance location: a required method code, optional electronic address
 * text and an optional postal address object, written in Mtd, ElctrncAdr, PstlAdr order.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for RemittanceLocationData1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemittanceLocationData1", propOrder = {
    "mtd",
    "elctrncAdr",
    "pstlAdr"
})
public class RemittanceLocationData1 {

    // The enum is marshalled as its constant name. XML text that matches no constant cannot be
    // mapped onto this field.
    @XmlElement(name = "Mtd", required = true)
    @XmlSchemaType(name = "string")
    protected RemittanceLocationMethod2Code mtd;
    // The three fields are independent. Nothing ties the chosen method to which address is filled,
    // so both, either or neither address may be set.
    @XmlElement(name = "ElctrncAdr")
    protected String elctrncAdr;
    @XmlElement(name = "PstlAdr")
    protected NameAndAddress16 pstlAdr;

    public RemittanceLocationMethod2Code getMtd() {
        return mtd;
    }

    public void setMtd(RemittanceLocationMethod2Code value) {
        this.mtd = value;
    }

    public String getElctrncAdr() {
        return elctrncAdr;
    }

    public void setElctrncAdr(String value) {
        this.elctrncAdr = value;
    }

    public NameAndAddress16 getPstlAdr() {
        return pstlAdr;
    }

    public void setPstlAdr(NameAndAddress16 value) {
        this.pstlAdr = value;
    }

}

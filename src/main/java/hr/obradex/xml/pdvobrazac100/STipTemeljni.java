package hr.obradex.xml.pdvobrazac100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for sTipTemeljni complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sTipTemeljni">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0>tTip">
 *       &lt;attribute ref="{http://purl.org/dc/elements/1.1/}type use="required" fixed="http://purl.org/dc/elements/1.1/type""/>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTipTemeljni", propOrder = {
    "value"
})
public class STipTemeljni {

    // @XmlValue makes TTip the element's text content. A class with @XmlValue may carry attributes
    // but no child elements.
    @XmlValue
    protected TTip value;
    // Under field access the marshaller reads this field, not getDc, so while it is null the
    // attribute is not written even though getDc reports a value.
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link TTip }
     *     
     */
    public TTip getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link TTip }
     *     
     */
    public void setValue(TTip value) {
        this.value = value;
    }

    /**
     * Gets the value of the dc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDc() {
        // The fallback applies to Java callers only; the field itself stays null.
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/type";
        } else {
            return dc;
        }
    }

    /**
     * Sets the value of the dc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDc(String value) {
        // Passing null brings back the getter's fallback.
        this.dc = value;
    }

}

package hr.obradex.xml.pdvobrazac100;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sTijelo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sTijelo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Podatak000" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak100" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak101" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak102" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak103" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak104" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak105" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak106" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak107" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak108" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak109" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak110" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak111" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak200" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak201" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak202" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak203" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak204" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak205" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak206" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak207" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak208" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak209" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak210" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak211" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak212" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak213" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak214" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak215" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak300" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak301" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak302" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak303" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak304" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak305" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak306" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak307" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak308" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak309" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak310" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak311" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak312" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak313" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak314" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sIsporuka"/>
 *         &lt;element name="Podatak315" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak400" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak500" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak610" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak611" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak612" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak613" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak614" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak615" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak620" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak630" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak640" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak650" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak660" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="Povrat" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="PovratIBAN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Preknjizenja" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="Stavke">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element name="Stavka" maxOccurs="unbounded" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sPreknjizenjeStavka"/>
 *                           &lt;/sequence>
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                   &lt;element name="Ukupno" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="Predujam" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="UstupPovrata" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * <p>
 * <pre>
 * 
 * 
 * Tijelo Obrasca PDV
 * 
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTijelo", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0", propOrder = {
    "podatak000",
    "podatak100",
    "podatak101",
    "podatak102",
    "podatak103",
    "podatak104",
    "podatak105",
    "podatak106",
    "podatak107",
    "podatak108",
    "podatak109",
    "podatak110",
    "podatak111",
    "podatak200",
    "podatak201",
    "podatak202",
    "podatak203",
    "podatak204",
    "podatak205",
    "podatak206",
    "podatak207",
    "podatak208",
    "podatak209",
    "podatak210",
    "podatak211",
    "podatak212",
    "podatak213",
    "podatak214",
    "podatak215",
    "podatak300",
    "podatak301",
    "podatak302",
    "podatak303",
    "podatak304",
    "podatak305",
    "podatak306",
    "podatak307",
    "podatak308",
    "podatak309",
    "podatak310",
    "podatak311",
    "podatak312",
    "podatak313",
    "podatak314",
    "podatak315",
    "podatak400",
    "podatak500",
    "podatak610",
    "podatak611",
    "podatak612",
    "podatak613",
    "podatak614",
    "podatak615",
    "podatak620",
    "podatak630",
    "podatak640",
    "podatak650",
    "podatak660",
    "povrat",
    "povratIBAN",
    "preknjizenja",
    "predujam",
    "ustupPovrata"
})
public class STijelo {

    // Element order in the output follows propOrder in @XmlType, not the order of these
    // declarations. Every field must appear there exactly once, or creating the JAXBContext fails.
    @XmlElement(name = "Podatak000", required = true)
    protected BigDecimal podatak000;
    // Podatak100 to Podatak111 are plain decimals. Each is written with the scale its BigDecimal
    // carries, so 0 comes out as "0" and 0.00 as "0.00".
    @XmlElement(name = "Podatak100", required = true)
    protected BigDecimal podatak100;
    @XmlElement(name = "Podatak101", required = true)
    protected BigDecimal podatak101;
    @XmlElement(name = "Podatak102", required = true)
    protected BigDecimal podatak102;
    @XmlElement(name = "Podatak103", required = true)
    protected BigDecimal podatak103;
    @XmlElement(name = "Podatak104", required = true)
    protected BigDecimal podatak104;
    @XmlElement(name = "Podatak105", required = true)
    protected BigDecimal podatak105;
    @XmlElement(name = "Podatak106", required = true)
    protected BigDecimal podatak106;
    @XmlElement(name = "Podatak107", required = true)
    protected BigDecimal podatak107;
    @XmlElement(name = "Podatak108", required = true)
    protected BigDecimal podatak108;
    @XmlElement(name = "Podatak109", required = true)
    protected BigDecimal podatak109;
    @XmlElement(name = "Podatak110", required = true)
    protected BigDecimal podatak110;
    @XmlElement(name = "Podatak111", required = true)
    protected BigDecimal podatak111;
    // From Podatak200 the type changes to SIsporuka. Each field holds its own reference, and one
    // instance set on two fields is written out in full under both names.
    @XmlElement(name = "Podatak200", required = true)
    protected SIsporuka podatak200;
    @XmlElement(name = "Podatak201", required = true)
    protected SIsporuka podatak201;
    @XmlElement(name = "Podatak202", required = true)
    protected SIsporuka podatak202;
    @XmlElement(name = "Podatak203", required = true)
    protected SIsporuka podatak203;
    @XmlElement(name = "Podatak204", required = true)
    protected SIsporuka podatak204;
    @XmlElement(name = "Podatak205", required = true)
    protected SIsporuka podatak205;
    @XmlElement(name = "Podatak206", required = true)
    protected SIsporuka podatak206;
    @XmlElement(name = "Podatak207", required = true)
    protected SIsporuka podatak207;
    @XmlElement(name = "Podatak208", required = true)
    protected SIsporuka podatak208;
    @XmlElement(name = "Podatak209", required = true)
    protected SIsporuka podatak209;
    @XmlElement(name = "Podatak210", required = true)
    protected SIsporuka podatak210;
    @XmlElement(name = "Podatak211", required = true)
    protected SIsporuka podatak211;
    @XmlElement(name = "Podatak212", required = true)
    protected SIsporuka podatak212;
    @XmlElement(name = "Podatak213", required = true)
    protected SIsporuka podatak213;
    @XmlElement(name = "Podatak214", required = true)
    protected SIsporuka podatak214;
    @XmlElement(name = "Podatak215", required = true)
    protected SIsporuka podatak215;
    // The 300 block keeps the SIsporuka type only up to Podatak314.
    @XmlElement(name = "Podatak300", required = true)
    protected SIsporuka podatak300;
    @XmlElement(name = "Podatak301", required = true)
    protected SIsporuka podatak301;
    @XmlElement(name = "Podatak302", required = true)
    protected SIsporuka podatak302;
    @XmlElement(name = "Podatak303", required = true)
    protected SIsporuka podatak303;
    @XmlElement(name = "Podatak304", required = true)
    protected SIsporuka podatak304;
    @XmlElement(name = "Podatak305", required = true)
    protected SIsporuka podatak305;
    @XmlElement(name = "Podatak306", required = true)
    protected SIsporuka podatak306;
    @XmlElement(name = "Podatak307", required = true)
    protected SIsporuka podatak307;
    @XmlElement(name = "Podatak308", required = true)
    protected SIsporuka podatak308;
    @XmlElement(name = "Podatak309", required = true)
    protected SIsporuka podatak309;
    @XmlElement(name = "Podatak310", required = true)
    protected SIsporuka podatak310;
    @XmlElement(name = "Podatak311", required = true)
    protected SIsporuka podatak311;
    @XmlElement(name = "Podatak312", required = true)
    protected SIsporuka podatak312;
    @XmlElement(name = "Podatak313", required = true)
    protected SIsporuka podatak313;
    @XmlElement(name = "Podatak314", required = true)
    protected SIsporuka podatak314;
    // Podatak315 is a decimal even though it sits with the 300 block, so code that treats
    // Podatak300 to Podatak315 as one run of SIsporuka breaks at this field.
    @XmlElement(name = "Podatak315", required = true)
    protected BigDecimal podatak315;
    // Podatak400 and Podatak500 are single decimals with no neighbours in their hundreds.
    @XmlElement(name = "Podatak400", required = true)
    protected BigDecimal podatak400;
    @XmlElement(name = "Podatak500", required = true)
    protected BigDecimal podatak500;
    // The numbering is not contiguous: 610 to 615, then 620, 630, 640 and 650. No fields exist for
    // 616 to 619 or for the numbers between the tens, so indexing by number cannot be assumed.
    @XmlElement(name = "Podatak610", required = true)
    protected BigDecimal podatak610;
    @XmlElement(name = "Podatak611", required = true)
    protected BigDecimal podatak611;
    @XmlElement(name = "Podatak612", required = true)
    protected BigDecimal podatak612;
    @XmlElement(name = "Podatak613", required = true)
    protected BigDecimal podatak613;
    @XmlElement(name = "Podatak614", required = true)
    protected BigDecimal podatak614;
    @XmlElement(name = "Podatak615", required = true)
    protected BigDecimal podatak615;
    // From here to Podatak650 the fields step by ten, each a lone decimal.
    @XmlElement(name = "Podatak620", required = true)
    protected BigDecimal podatak620;
    @XmlElement(name = "Podatak630", required = true)
    protected BigDecimal podatak630;
    @XmlElement(name = "Podatak640", required = true)
    protected BigDecimal podatak640;
    @XmlElement(name = "Podatak650", required = true)
    protected BigDecimal podatak650;
    // Primitive boolean, so it can never be null and Podatak660 is always written, as false when
    // never set. That is why no required flag is needed.
    @XmlElement(name = "Podatak660")
    protected boolean podatak660;
    // Povrat and every field after it are optional in the schema (minOccurs 0). Leaving one null
    // omits its element entirely.
    @XmlElement(name = "Povrat")
    protected BigDecimal povrat;
    // Stored and written as given; no IBAN format or checksum check is done here.
    @XmlElement(name = "PovratIBAN")
    protected String povratIBAN;
    // Nested block. When this is null, neither Stavke nor Ukupno is written.
    @XmlElement(name = "Preknjizenja")
    protected Preknjizenja preknjizenja;
    // Optional like Povrat; null omits Predujam.
    @XmlElement(name = "Predujam")
    protected BigDecimal predujam;
    // Optional like Povrat; null omits UstupPovrata.
    @XmlElement(name = "UstupPovrata")
    protected BigDecimal ustupPovrata;

    /**
     * Gets the value of the podatak000 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak000() {
        // Returns null until set or unmarshalled. No field in this class has a default except the
        // boolean podatak660.
        return podatak000;
    }

    /**
     * Sets the value of the podatak000 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak000(BigDecimal value) {
        // Accepts null, which drops Podatak000 from the marshalled output even though the schema
        // requires it.
        this.podatak000 = value;
    }

    /**
     * Gets the value of the podatak100 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak100() {
        return podatak100;
    }

    /**
     * Sets the value of the podatak100 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak100(BigDecimal value) {
        // No rounding or sign check happens here, so a negative value or one with many decimals is
        // written exactly as given.
        this.podatak100 = value;
    }

    /**
     * Gets the value of the podatak101 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak101() {
        return podatak101;
    }

    /**
     * Sets the value of the podatak101 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak101(BigDecimal value) {
        this.podatak101 = value;
    }

    /**
     * Gets the value of the podatak102 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak102() {
        return podatak102;
    }

    /**
     * Sets the value of the podatak102 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak102(BigDecimal value) {
        this.podatak102 = value;
    }

    /**
     * Gets the value of the podatak103 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak103() {
        return podatak103;
    }

    /**
     * Sets the value of the podatak103 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak103(BigDecimal value) {
        this.podatak103 = value;
    }

    /**
     * Gets the value of the podatak104 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak104() {
        return podatak104;
    }

    /**
     * Sets the value of the podatak104 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak104(BigDecimal value) {
        this.podatak104 = value;
    }

    /**
     * Gets the value of the podatak105 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak105() {
        return podatak105;
    }

    /**
     * Sets the value of the podatak105 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak105(BigDecimal value) {
        this.podatak105 = value;
    }

    /**
     * Gets the value of the podatak106 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak106() {
        return podatak106;
    }

    /**
     * Sets the value of the podatak106 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak106(BigDecimal value) {
        this.podatak106 = value;
    }

    /**
     * Gets the value of the podatak107 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak107() {
        return podatak107;
    }

    /**
     * Sets the value of the podatak107 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak107(BigDecimal value) {
        this.podatak107 = value;
    }

    /**
     * Gets the value of the podatak108 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak108() {
        return podatak108;
    }

    /**
     * Sets the value of the podatak108 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak108(BigDecimal value) {
        this.podatak108 = value;
    }

    /**
     * Gets the value of the podatak109 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak109() {
        return podatak109;
    }

    /**
     * Sets the value of the podatak109 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak109(BigDecimal value) {
        this.podatak109 = value;
    }

    /**
     * Gets the value of the podatak110 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak110() {
        return podatak110;
    }

    /**
     * Sets the value of the podatak110 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak110(BigDecimal value) {
        this.podatak110 = value;
    }

    /**
     * Gets the value of the podatak111 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak111() {
        return podatak111;
    }

    /**
     * Sets the value of the podatak111 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak111(BigDecimal value) {
        this.podatak111 = value;
    }

    /**
     * Gets the value of the podatak200 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak200() {
        // Returns the stored SIsporuka itself, so changes made through it are written out with
        // this form.
        return podatak200;
    }

    /**
     * Sets the value of the podatak200 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak200(SIsporuka value) {
        // Keeps the given reference rather than a copy.
        this.podatak200 = value;
    }

    /**
     * Gets the value of the podatak201 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak201() {
        return podatak201;
    }

    /**
     * Sets the value of the podatak201 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak201(SIsporuka value) {
        this.podatak201 = value;
    }

    /**
     * Gets the value of the podatak202 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak202() {
        return podatak202;
    }

    /**
     * Sets the value of the podatak202 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak202(SIsporuka value) {
        this.podatak202 = value;
    }

    /**
     * Gets the value of the podatak203 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak203() {
        return podatak203;
    }

    /**
     * Sets the value of the podatak203 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak203(SIsporuka value) {
        this.podatak203 = value;
    }

    /**
     * Gets the value of the podatak204 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak204() {
        return podatak204;
    }

    /**
     * Sets the value of the podatak204 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak204(SIsporuka value) {
        this.podatak204 = value;
    }

    /**
     * Gets the value of the podatak205 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak205() {
        return podatak205;
    }

    /**
     * Sets the value of the podatak205 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak205(SIsporuka value) {
        this.podatak205 = value;
    }

    /**
     * Gets the value of the podatak206 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak206() {
        return podatak206;
    }

    /**
     * Sets the value of the podatak206 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak206(SIsporuka value) {
        this.podatak206 = value;
    }

    /**
     * Gets the value of the podatak207 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak207() {
        return podatak207;
    }

    /**
     * Sets the value of the podatak207 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak207(SIsporuka value) {
        this.podatak207 = value;
    }

    /**
     * Gets the value of the podatak208 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak208() {
        return podatak208;
    }

    /**
     * Sets the value of the podatak208 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak208(SIsporuka value) {
        this.podatak208 = value;
    }

    /**
     * Gets the value of the podatak209 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak209() {
        return podatak209;
    }

    /**
     * Sets the value of the podatak209 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak209(SIsporuka value) {
        this.podatak209 = value;
    }

    /**
     * Gets the value of the podatak210 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak210() {
        return podatak210;
    }

    /**
     * Sets the value of the podatak210 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak210(SIsporuka value) {
        this.podatak210 = value;
    }

    /**
     * Gets the value of the podatak211 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak211() {
        return podatak211;
    }

    /**
     * Sets the value of the podatak211 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak211(SIsporuka value) {
        this.podatak211 = value;
    }

    /**
     * Gets the value of the podatak212 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak212() {
        return podatak212;
    }

    /**
     * Sets the value of the podatak212 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak212(SIsporuka value) {
        this.podatak212 = value;
    }

    /**
     * Gets the value of the podatak213 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak213() {
        return podatak213;
    }

    /**
     * Sets the value of the podatak213 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak213(SIsporuka value) {
        this.podatak213 = value;
    }

    /**
     * Gets the value of the podatak214 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak214() {
        return podatak214;
    }

    /**
     * Sets the value of the podatak214 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak214(SIsporuka value) {
        this.podatak214 = value;
    }

    /**
     * Gets the value of the podatak215 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak215() {
        return podatak215;
    }

    /**
     * Sets the value of the podatak215 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak215(SIsporuka value) {
        this.podatak215 = value;
    }

    /**
     * Gets the value of the podatak300 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak300() {
        // Same shared-reference rule as the 200 block: the returned SIsporuka is the one that gets
        // marshalled.
        return podatak300;
    }

    /**
     * Sets the value of the podatak300 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak300(SIsporuka value) {
        // Passing null drops Podatak300 from the output, although the schema still requires it.
        this.podatak300 = value;
    }

    /**
     * Gets the value of the podatak301 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak301() {
        return podatak301;
    }

    /**
     * Sets the value of the podatak301 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak301(SIsporuka value) {
        this.podatak301 = value;
    }

    /**
     * Gets the value of the podatak302 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak302() {
        return podatak302;
    }

    /**
     * Sets the value of the podatak302 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak302(SIsporuka value) {
        this.podatak302 = value;
    }

    /**
     * Gets the value of the podatak303 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak303() {
        return podatak303;
    }

    /**
     * Sets the value of the podatak303 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak303(SIsporuka value) {
        this.podatak303 = value;
    }

    /**
     * Gets the value of the podatak304 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak304() {
        return podatak304;
    }

    /**
     * Sets the value of the podatak304 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak304(SIsporuka value) {
        this.podatak304 = value;
    }

    /**
     * Gets the value of the podatak305 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak305() {
        return podatak305;
    }

    /**
     * Sets the value of the podatak305 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak305(SIsporuka value) {
        this.podatak305 = value;
    }

    /**
     * Gets the value of the podatak306 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak306() {
        return podatak306;
    }

    /**
     * Sets the value of the podatak306 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak306(SIsporuka value) {
        this.podatak306 = value;
    }

    /**
     * Gets the value of the podatak307 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak307() {
        return podatak307;
    }

    /**
     * Sets the value of the podatak307 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak307(SIsporuka value) {
        this.podatak307 = value;
    }

    /**
     * Gets the value of the podatak308 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak308() {
        return podatak308;
    }

    /**
     * Sets the value of the podatak308 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak308(SIsporuka value) {
        this.podatak308 = value;
    }

    /**
     * Gets the value of the podatak309 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak309() {
        return podatak309;
    }

    /**
     * Sets the value of the podatak309 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak309(SIsporuka value) {
        this.podatak309 = value;
    }

    /**
     * Gets the value of the podatak310 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak310() {
        return podatak310;
    }

    /**
     * Sets the value of the podatak310 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak310(SIsporuka value) {
        this.podatak310 = value;
    }

    /**
     * Gets the value of the podatak311 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak311() {
        return podatak311;
    }

    /**
     * Sets the value of the podatak311 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak311(SIsporuka value) {
        this.podatak311 = value;
    }

    /**
     * Gets the value of the podatak312 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak312() {
        return podatak312;
    }

    /**
     * Sets the value of the podatak312 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak312(SIsporuka value) {
        this.podatak312 = value;
    }

    /**
     * Gets the value of the podatak313 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak313() {
        return podatak313;
    }

    /**
     * Sets the value of the podatak313 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak313(SIsporuka value) {
        this.podatak313 = value;
    }

    /**
     * Gets the value of the podatak314 property.
     * 
     * @return
     *     possible object is
     *     {@link SIsporuka }
     *     
     */
    public SIsporuka getPodatak314() {
        return podatak314;
    }

    /**
     * Sets the value of the podatak314 property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIsporuka }
     *     
     */
    public void setPodatak314(SIsporuka value) {
        this.podatak314 = value;
    }

    /**
     * Gets the value of the podatak315 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak315() {
        // Returns a decimal, not an SIsporuka, unlike getPodatak300 to getPodatak314 before it.
        return podatak315;
    }

    /**
     * Sets the value of the podatak315 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak315(BigDecimal value) {
        this.podatak315 = value;
    }

    /**
     * Gets the value of the podatak400 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak400() {
        return podatak400;
    }

    /**
     * Sets the value of the podatak400 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak400(BigDecimal value) {
        this.podatak400 = value;
    }

    /**
     * Gets the value of the podatak500 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak500() {
        return podatak500;
    }

    /**
     * Sets the value of the podatak500 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak500(BigDecimal value) {
        this.podatak500 = value;
    }

    /**
     * Gets the value of the podatak610 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak610() {
        return podatak610;
    }

    /**
     * Sets the value of the podatak610 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak610(BigDecimal value) {
        this.podatak610 = value;
    }

    /**
     * Gets the value of the podatak611 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak611() {
        return podatak611;
    }

    /**
     * Sets the value of the podatak611 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak611(BigDecimal value) {
        this.podatak611 = value;
    }

    /**
     * Gets the value of the podatak612 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak612() {
        return podatak612;
    }

    /**
     * Sets the value of the podatak612 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak612(BigDecimal value) {
        this.podatak612 = value;
    }

    /**
     * Gets the value of the podatak613 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak613() {
        return podatak613;
    }

    /**
     * Sets the value of the podatak613 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak613(BigDecimal value) {
        this.podatak613 = value;
    }

    /**
     * Gets the value of the podatak614 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak614() {
        return podatak614;
    }

    /**
     * Sets the value of the podatak614 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak614(BigDecimal value) {
        this.podatak614 = value;
    }

    /**
     * Gets the value of the podatak615 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak615() {
        return podatak615;
    }

    /**
     * Sets the value of the podatak615 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak615(BigDecimal value) {
        this.podatak615 = value;
    }

    /**
     * Gets the value of the podatak620 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak620() {
        return podatak620;
    }

    /**
     * Sets the value of the podatak620 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak620(BigDecimal value) {
        this.podatak620 = value;
    }

    /**
     * Gets the value of the podatak630 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak630() {
        return podatak630;
    }

    /**
     * Sets the value of the podatak630 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak630(BigDecimal value) {
        this.podatak630 = value;
    }

    /**
     * Gets the value of the podatak640 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak640() {
        return podatak640;
    }

    /**
     * Sets the value of the podatak640 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak640(BigDecimal value) {
        this.podatak640 = value;
    }

    /**
     * Gets the value of the podatak650 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPodatak650() {
        return podatak650;
    }

    /**
     * Sets the value of the podatak650 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPodatak650(BigDecimal value) {
        this.podatak650 = value;
    }

    /**
     * Gets the value of the podatak660 property.
     * 
     */
    public boolean isPodatak660() {
        // Reports false both when Podatak660 was false in the input and when it was never set, so
        // the two cases cannot be told apart.
        return podatak660;
    }

    /**
     * Sets the value of the podatak660 property.
     * 
     */
    public void setPodatak660(boolean value) {
        this.podatak660 = value;
    }

    /**
     * Gets the value of the povrat property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPovrat() {
        // null here means the Povrat element was absent or never set.
        return povrat;
    }

    /**
     * Sets the value of the povrat property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPovrat(BigDecimal value) {
        // Independent of povratIBAN; nothing here requires one when the other is set.
        this.povrat = value;
    }

    /**
     * Gets the value of the povratIBAN property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPovratIBAN() {
        return povratIBAN;
    }

    /**
     * Sets the value of the povratIBAN property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPovratIBAN(String value) {
        this.povratIBAN = value;
    }

    /**
     * Gets the value of the preknjizenja property.
     * 
     * @return
     *     possible object is
     *     {@link Preknjizenja }
     *     
     */
    public Preknjizenja getPreknjizenja() {
        // Returns null when there is no Preknjizenja block. Unlike getStavkas, this getter does
        // not create one.
        return preknjizenja;
    }

    /**
     * Sets the value of the preknjizenja property.
     * 
     * @param value
     *     allowed object is
     *     {@link Preknjizenja }
     *     
     */
    public void setPreknjizenja(Preknjizenja value) {
        // Setting null drops the whole Preknjizenja block, items and total together.
        this.preknjizenja = value;
    }

    /**
     * Gets the value of the predujam property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPredujam() {
        return predujam;
    }

    /**
     * Sets the value of the predujam property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPredujam(BigDecimal value) {
        this.predujam = value;
    }

    /**
     * Gets the value of the ustupPovrata property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getUstupPovrata() {
        return ustupPovrata;
    }

    /**
     * Sets the value of the ustupPovrata property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setUstupPovrata(BigDecimal value) {
        this.ustupPovrata = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="Stavke">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element name="Stavka" maxOccurs="unbounded" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sPreknjizenjeStavka"/>
     *                 &lt;/sequence>
     *               &lt;/restriction>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *         &lt;element name="Ukupno" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * <p>
     * <pre>
     * 
     * 
     * Prijenosi vezani uz korekciju poreza na dodanu vrijednost
     * 
     * </pre>
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "stavke",
        "ukupno"
    })
    public static class Preknjizenja {

        // The namespace is spelled out on each element of these nested classes, so a change to the
        // namespace URI must be made here as well as in the outer @XmlType. If a Preknjizenja is
        // set but stavke stays null, the output lacks the Stavke element the schema requires.
        @XmlElement(name = "Stavke", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0", required = true)
        protected Stavke stavke;
        // Nothing here derives this from the items; it is written exactly as set.
        @XmlElement(name = "Ukupno", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0", required = true)
        protected BigDecimal ukupno;

        /**
         * Gets the value of the stavke property.
         * 
         * @return
         *     possible object is
         *     {@link Stavke }
         *     
         */
        public Stavke getStavke() {
            // May return null, so callers must create and set a Stavke before calling getStavkas
            // on it.
            return stavke;
        }

        /**
         * Sets the value of the stavke property.
         * 
         * @param value
         *     allowed object is
         *     {@link Stavke }
         *     
         */
        public void setStavke(Stavke value) {
            this.stavke = value;
        }

        /**
         * Gets the value of the ukupno property.
         * 
         * @return
         *     possible object is
         *     {@link BigDecimal }
         *     
         */
        public BigDecimal getUkupno() {
            return ukupno;
        }

        /**
         * Sets the value of the ukupno property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigDecimal }
         *     
         */
        public void setUkupno(BigDecimal value) {
            this.ukupno = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="Stavka" maxOccurs="unbounded" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sPreknjizenjeStavka"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "stavkas"
        })
        public static class Stavke {

            // Each list entry becomes one Stavka element, in list order. The schema needs at least
            // one; an empty list still writes an empty Stavke element.
            @XmlElement(name = "Stavka", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0", required = true)
            protected List<SPreknjizenjeStavka> stavkas;

            /**
             * Gets the value of the stavkas property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the stavkas property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getStavkas().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link SPreknjizenjeStavka }
             * 
             * 
             */
            public List<SPreknjizenjeStavka> getStavkas() {
                // Created on first call so callers can add items without a setter. After this,
                // getStavkas never returns null.
                if (stavkas == null) {
                    // ArrayList keeps insertion order, which is the order the Stavka elements are
                    // written in.
                    stavkas = new ArrayList<SPreknjizenjeStavka>();
                }
                // Returns the live list, not a copy, so adding, removing or reordering through it
                // changes what is marshalled.
                return this.stavkas;
            }

        }

    }

}

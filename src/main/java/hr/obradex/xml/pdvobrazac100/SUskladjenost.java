package hr.obradex.xml.pdvobrazac100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sUskladjenost complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sUskladjenost">
 *   &lt;complexContent>
 *     &lt;extension base="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0}sUskladjenostTemeljni">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sUskladjenost")
public class SUskladjenost
    extends SUskladjenostTemeljni
{


}

/*
 * Same mapping as DateAndPlaceOfBirth, registered under the schema type name DateAndPlaceOfBirth1.
 * It has no accessors, so only JAXB reads or fills these fields.
 */
package hr.obradex.xml.sepa119;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Date and place of birth of a private person.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateAndPlaceOfBirth1", propOrder = {"birthDt", "prvcOfBirth", "cityOfBirth", "ctryOfBirth"})
public class DateAndPlaceOfBirth1 {

    // Converted by Adapter2 to a String of schema type date, as in DateAndPlaceOfBirth.
    @XmlElement(name = "BirthDt", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2.class)
    @XmlSchemaType(name = "date")
    protected Calendar birthDt;
    // Optional province; it is omitted when null.
    @XmlElement(name = "PrvcOfBirth")
    protected String prvcOfBirth;
    @XmlElement(name = "CityOfBirth", required = true)
    protected String cityOfBirth;
    // Plain text; nothing here checks it against a list of country codes.
    @XmlElement(name = "CtryOfBirth", required = true)
    protected String ctryOfBirth;
}

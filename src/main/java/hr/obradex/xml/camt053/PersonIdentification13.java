/*
 * Identifies a person by an optional date and place of birth plus any number of other generic
 * identifications. JAXB binds these through field access.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PersonIdentification13", propOrder = {"dtAndPlcOfBirth","othrs"})
public class PersonIdentification13 {

    @XmlElement(name = "DtAndPlcOfBirth")
    protected DateAndPlaceOfBirth1 dtAndPlcOfBirth;
    @XmlElement(name = "Othr")
    protected List<GenericPersonIdentification1> othrs;

    public DateAndPlaceOfBirth1 getDtAndPlcOfBirth() {
        return dtAndPlcOfBirth;
    }

    public void setDtAndPlcOfBirth(DateAndPlaceOfBirth1 value) {
        this.dtAndPlcOfBirth = value;
    }

    // Lazily creates the backing list and returns it, never null. Changes made through the
    // returned list are exactly what gets marshalled.
    public List<GenericPersonIdentification1> getOthrs() {
        if (othrs == null) {
            othrs = new ArrayList<GenericPersonIdentification1>();
        }
        return this.othrs;
    }

}

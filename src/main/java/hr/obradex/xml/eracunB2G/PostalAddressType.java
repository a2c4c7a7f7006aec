/*
 * Holds a postal address whose six parts are all optional strings, each bound directly to an
 * element of the same name.
 */
package hr.obradex.xml.eracunB2G;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes these fields directly and bypasses the setters.
 * propOrder fixes the output order: with only CityName and Country set, the address marshals as
 * those two elements in that order, and the four null parts are omitted.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PostalAddressType", propOrder = {
    "streetName",
    "buildingNumber",
    "postalCode",
    "cityName",
    "country",
    "addressLine"
})
public class PostalAddressType {

    // No element here is marked required and no format is checked, so a postal code or country can
    // hold any text, including an empty string.
    @XmlElement(name = "StreetName")
    protected String streetName;
    @XmlElement(name = "BuildingNumber")
    protected String buildingNumber;
    @XmlElement(name = "PostalCode")
    protected String postalCode;
    @XmlElement(name = "CityName")
    protected String cityName;
    @XmlElement(name = "Country")
    protected String country;
    @XmlElement(name = "AddressLine")
    protected String addressLine;

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String value) {
        this.streetName = value;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String value) {
        this.buildingNumber = value;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String value) {
        this.postalCode = value;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String value) {
        this.cityName = value;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String value) {
        this.country = value;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public void setAddressLine(String value) {
        this.addressLine = value;
    }

}

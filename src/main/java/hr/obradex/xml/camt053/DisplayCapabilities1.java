/*
 * Describes a display by its user interface type, its number of lines and its line width. All
 * three elements are required and are written in DispTp, NbOfLines, LineWidth order.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for DisplayCapabilities1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DisplayCapabilities1", propOrder = {
    "dispTp",
    "nbOfLines",
    "lineWidth"
})
public class DisplayCapabilities1 {

    // An enum written as a schema string holding the constant's name.
    @XmlElement(name = "DispTp", required = true)
    @XmlSchemaType(name = "string")
    protected UserInterface2Code dispTp;
    // The line count and width are stored as strings, so a caller computing a layout must parse
    // them, for example "4" into 4 lines.
    @XmlElement(name = "NbOfLines", required = true)
    protected String nbOfLines;
    @XmlElement(name = "LineWidth", required = true)
    protected String lineWidth;

    public UserInterface2Code getDispTp() {
        return dispTp;
    }

    public void setDispTp(UserInterface2Code value) {
        this.dispTp = value;
    }

    public String getNbOfLines() {
        return nbOfLines;
    }

    public void setNbOfLines(String value) {
        this.nbOfLines = value;
    }

    public String getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(String value) {
        this.lineWidth = value;
    }

}

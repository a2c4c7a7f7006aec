/*
 * Describes a set of sequence numbers in one of several forms: lists of NEQSeq or EQSeq values, a
 * list of FrToSeq ranges, or single ToSeq and FrSeq values. JAXB binds each field directly. The
 * three repeating forms are lazy lists without setters. Elements are written in the order NEQSeq,
 * EQSeq, FrToSeq, ToSeq, FrSeq.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SequenceRange1Choice", propOrder = {"neqSeqs","eqSeqs","frToSeqs","toSeq","frSeq"})
public class SequenceRange1Choice {

    @XmlElement(name = "NEQSeq")
    protected List<String> neqSeqs;
    @XmlElement(name = "EQSeq")
    protected List<String> eqSeqs;
    @XmlElement(name = "FrToSeq")
    protected List<SequenceRange1> frToSeqs;
    @XmlElement(name = "ToSeq")
    protected String toSeq;
    @XmlElement(name = "FrSeq")
    protected String frSeq;

    // Each of the three list getters creates its list on first use and then returns that same
    // instance. Modifications therefore persist, and null is never returned.
    public List<String> getNEQSeqs() {
        if (neqSeqs == null) {
            neqSeqs = new ArrayList<String>();
        }
        return this.neqSeqs;
    }

    public List<String> getEQSeqs() {
        if (eqSeqs == null) {
            eqSeqs = new ArrayList<String>();
        }
        return this.eqSeqs;
    }

    public List<SequenceRange1> getFrToSeqs() {
        if (frToSeqs == null) {
            frToSeqs = new ArrayList<SequenceRange1>();
        }
        return this.frToSeqs;
    }

    public String getToSeq() {
        return toSeq;
    }

    public void setToSeq(String value) {
        this.toSeq = value;
    }

    public String getFrSeq() {
        return frSeq;
    }

    public void setFrSeq(String value) {
        this.frSeq = value;
    }

}

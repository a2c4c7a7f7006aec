/*
 * Collects the rows of the form. An SPrimatelji owns a list of SPrimatelji.P objects, and JAXB
 * writes each list entry as one P element, in list order. There is no setter for the list; getPS
 * creates it on first use, and callers add rows to the list it returns. Each P holds thirty-eight
 * values in the sequence set by its propOrder: twelve strings, three ints, two Calendar dates
 * converted by Adapter2, and twenty-one BigDecimal amounts.
 */
package hr.obradex.xml.obrazacjoppd1c;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * One row per recipient and payment.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPrimatelji", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", propOrder = {"ps"})
public class SPrimatelji {

    // The list is written as repeated P elements with no wrapper element around them. A null or
    // empty list writes no P element at all, even though the element is marked required.
    @XmlElement(name = "P", required = true)
    protected List<SPrimatelji.P> ps;

    // Returns the same live list on every call after the first, so rows are added with
    // getPS().add(row). This is the only way to change the rows. For example, after adding row a
    // and then row b, the output holds a's P element before b's.
    public List<SPrimatelji.P> getPS() {
        // Because of this null check, an instance fresh from the constructor or ObjectFactory, or
        // one unmarshalled without any P element, still returns a usable empty list.
        if (ps == null) {
            ps = new ArrayList<SPrimatelji.P>();
        }
        return ps;
    }

    /**
     * A page B row: municipalities, OIB, name, codes, period and amounts.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"p1", "p2", "p3", "p4", "p5", "p61", "p62", "p71", "p72", "p8", "p9", "p10", "p100", "p101", "p102", "p11", "p12", "p121", "p122", "p123", "p124", "p125", "p126", "p127", "p128", "p129", "p131", "p132", "p133", "p134", "p135", "p141", "p142", "p151", "p152", "p161", "p162", "p17"})
    public static class P {

        // The empty XmlType name makes P an anonymous type that exists only inside SPrimatelji,
        // and each of its elements names its namespace directly. p1 is a primitive int, so it
        // cannot be left out of the output; a row that never calls setP1 carries 0.
        @XmlElement(name = "P1", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1")
        protected int p1;
        // The required flag affects only the schema. The setter accepts null or empty strings
        // without checking them.
        @XmlElement(name = "P2", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected String p2;
        @XmlElement(name = "P3", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected String p3;
        @XmlElement(name = "P4", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected String p4;
        @XmlElement(name = "P5", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected String p5;
        // P61 and P62 are two separate fields, not an array, so each one needs its own setter
        // call. The same applies to P71 and P72.
        @XmlElement(name = "P61", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected String p61;
        @XmlElement(name = "P62", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected String p62;
        @XmlElement(name = "P71", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected String p71;
        @XmlElement(name = "P72", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected String p72;
        @XmlElement(name = "P8", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected String p8;
        @XmlElement(name = "P9", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected String p9;
        // Like p1, this is a primitive int and is written in every row. A row built without
        // calling setP10 carries 0 here.
        @XmlElement(name = "P10", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1")
        protected int p10;
        // Also a primitive int, so a row that never calls setP100 is written with 0.
        @XmlElement(name = "P100", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1")
        protected int p100;
        // type = String.class tells JAXB that the XML side is the adapter's String, not Calendar.
        // Adapter2 converts through DateAdapter, and XmlSchemaType marks the value as a date in
        // the schema.
        @XmlElement(name = "P101", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true, type = String.class)
        @XmlJavaTypeAdapter(Adapter2.class)
        @XmlSchemaType(name = "date")
        protected Calendar p101;
        // Converted the same way as p101. propOrder places P102 directly after P101, and both
        // follow P100.
        @XmlElement(name = "P102", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true, type = String.class)
        @XmlJavaTypeAdapter(Adapter2.class)
        @XmlSchemaType(name = "date")
        protected Calendar p102;
        // propOrder follows the field list, not the numbers in the names. P11 and P12 therefore
        // come after P102 and before P121, rather than straight after P9.
        @XmlElement(name = "P11", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p11;
        @XmlElement(name = "P12", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p12;
        @XmlElement(name = "P121", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p121;
        @XmlElement(name = "P122", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p122;
        @XmlElement(name = "P123", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p123;
        @XmlElement(name = "P124", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p124;
        @XmlElement(name = "P125", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p125;
        @XmlElement(name = "P126", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p126;
        @XmlElement(name = "P127", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p127;
        @XmlElement(name = "P128", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p128;
        @XmlElement(name = "P129", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p129;
        // propOrder has no P13 or P130 entry, so P129 is followed directly by P131.
        @XmlElement(name = "P131", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p131;
        @XmlElement(name = "P132", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p132;
        @XmlElement(name = "P133", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p133;
        @XmlElement(name = "P134", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p134;
        @XmlElement(name = "P135", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p135;
        @XmlElement(name = "P141", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p141;
        @XmlElement(name = "P142", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p142;
        // P151 is a String while P152 is a BigDecimal, and P161 and P162 follow the same pattern.
        // Each of these pairs therefore takes one text value and one amount.
        @XmlElement(name = "P151", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected String p151;
        @XmlElement(name = "P152", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p152;
        @XmlElement(name = "P161", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected String p161;
        @XmlElement(name = "P162", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p162;
        // P17 is the last element written in every row.
        @XmlElement(name = "P17", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", required = true)
        protected BigDecimal p17;

        // None of the setters validates, trims or rounds its input, so the value passed in is the
        // value JAXB writes.
        public void setP1(int value) {
            this.p1 = value;
        }

        public void setP2(String value) {
            this.p2 = value;
        }

        public void setP3(String value) {
            this.p3 = value;
        }

        public void setP4(String value) {
            this.p4 = value;
        }

        public void setP5(String value) {
            this.p5 = value;
        }

        public void setP61(String value) {
            this.p61 = value;
        }

        public void setP62(String value) {
            this.p62 = value;
        }

        public void setP71(String value) {
            this.p71 = value;
        }

        public void setP72(String value) {
            this.p72 = value;
        }

        public void setP8(String value) {
            this.p8 = value;
        }

        public void setP9(String value) {
            this.p9 = value;
        }

        public void setP10(int value) {
            this.p10 = value;
        }

        public void setP100(int value) {
            this.p100 = value;
        }

        // The Calendar reference is kept, not copied. If the caller changes that Calendar later,
        // the written P101 date changes with it.
        public void setP101(Calendar value) {
            this.p101 = value;
        }

        // Same as setP101: the reference is stored, so later changes to the caller's Calendar
        // change P102.
        public void setP102(Calendar value) {
            this.p102 = value;
        }

        // The BigDecimal scale is kept as given. For example, setP11(new BigDecimal("100")) writes
        // 100, while new BigDecimal("100.00") writes 100.00.
        public void setP11(BigDecimal value) {
            this.p11 = value;
        }

        public void setP12(BigDecimal value) {
            this.p12 = value;
        }

        public void setP121(BigDecimal value) {
            this.p121 = value;
        }

        public void setP122(BigDecimal value) {
            this.p122 = value;
        }

        public void setP123(BigDecimal value) {
            this.p123 = value;
        }

        public void setP124(BigDecimal value) {
            this.p124 = value;
        }

        public void setP125(BigDecimal value) {
            this.p125 = value;
        }

        public void setP126(BigDecimal value) {
            this.p126 = value;
        }

        public void setP127(BigDecimal value) {
            this.p127 = value;
        }

        public void setP128(BigDecimal value) {
            this.p128 = value;
        }

        public void setP129(BigDecimal value) {
            this.p129 = value;
        }

        public void setP131(BigDecimal value) {
            this.p131 = value;
        }

        public void setP132(BigDecimal value) {
            this.p132 = value;
        }

        public void setP133(BigDecimal value) {
            this.p133 = value;
        }

        public void setP134(BigDecimal value) {
            this.p134 = value;
        }

        public void setP135(BigDecimal value) {
            this.p135 = value;
        }

        public void setP141(BigDecimal value) {
            this.p141 = value;
        }

        public void setP142(BigDecimal value) {
            this.p142 = value;
        }

        // Accepts any text, including an empty string, and stores it unchanged.
        public void setP151(String value) {
            this.p151 = value;
        }

        public void setP152(BigDecimal value) {
            this.p152 = value;
        }

        public void setP161(String value) {
            this.p161 = value;
        }

        public void setP162(BigDecimal value) {
            this.p162 = value;
        }

        // Stored by reference like the other amounts, with no rounding applied.
        public void setP17(BigDecimal value) {
            this.p17 = value;
        }
    }
}

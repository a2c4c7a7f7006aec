/*
 * Holds the body of the form: one field per numbered line, each a plain amount, a value-and-tax
 * pair, a value-and-count pair or, for the last line, a yes-or-no flag. Callers fill it through
 * setters only and attach it to ObrazacPDV; JAXB then writes the lines in propOrder sequence,
 * which lists every field. Each setter stores the given reference, so nothing is copied, rounded
 * or checked on the way in.
 */
package hr.obradex.xml.pdvobrazac90;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Body: the form lines in their numbered order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTijelo", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v9-0", propOrder = {"podatak000", "podatak100", "podatak101", "podatak102", "podatak103", "podatak104", "podatak105", "podatak106", "podatak107", "podatak108", "podatak109", "podatak110", "podatak200", "podatak201", "podatak202", "podatak203", "podatak204", "podatak205", "podatak206", "podatak207", "podatak208", "podatak209", "podatak210", "podatak211", "podatak212", "podatak213", "podatak214", "podatak215", "podatak300", "podatak301", "podatak302", "podatak303", "podatak304", "podatak305", "podatak306", "podatak307", "podatak308", "podatak309", "podatak310", "podatak311", "podatak312", "podatak313", "podatak314", "podatak315", "podatak400", "podatak500", "podatak600", "podatak700", "podatak810", "podatak811", "podatak812", "podatak813", "podatak814", "podatak815", "podatak820", "podatak830", "podatak831", "podatak832", "podatak833", "podatak840", "podatak850", "podatak860", "podatak870"})
public class STijelo {

    // The first line is a bare amount; like every field here it is required in the schema but
    // omitted from the output while null.
    @XmlElement(name = "Podatak000", required = true)
    protected BigDecimal podatak000;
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
    // This closes the plain-amount run; propOrder places Podatak200 right after it, and the field
    // type changes from here.
    @XmlElement(name = "Podatak110", required = true)
    protected BigDecimal podatak110;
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
    // Last line of the 200 group; adding a line means adding the field, its setter and its name at
    // the right spot in propOrder together.
    @XmlElement(name = "Podatak215", required = true)
    protected SIsporuka podatak215;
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
    // Last value-and-tax line of the 300 group; the field after it changes type.
    @XmlElement(name = "Podatak314", required = true)
    protected SIsporuka podatak314;
    @XmlElement(name = "Podatak315", required = true)
    protected BigDecimal podatak315;
    @XmlElement(name = "Podatak400", required = true)
    protected BigDecimal podatak400;
    @XmlElement(name = "Podatak500", required = true)
    protected BigDecimal podatak500;
    @XmlElement(name = "Podatak600", required = true)
    protected BigDecimal podatak600;
    @XmlElement(name = "Podatak700", required = true)
    protected BigDecimal podatak700;
    @XmlElement(name = "Podatak810", required = true)
    protected BigDecimal podatak810;
    @XmlElement(name = "Podatak811", required = true)
    protected BigDecimal podatak811;
    @XmlElement(name = "Podatak812", required = true)
    protected BigDecimal podatak812;
    @XmlElement(name = "Podatak813", required = true)
    protected BigDecimal podatak813;
    @XmlElement(name = "Podatak814", required = true)
    protected BigDecimal podatak814;
    @XmlElement(name = "Podatak815", required = true)
    protected BigDecimal podatak815;
    @XmlElement(name = "Podatak820", required = true)
    protected BigDecimal podatak820;
    @XmlElement(name = "Podatak830", required = true)
    protected BigDecimal podatak830;
    @XmlElement(name = "Podatak831", required = true)
    protected SIsporukaNekretnina podatak831;
    @XmlElement(name = "Podatak832", required = true)
    protected SIsporukaNekretnina podatak832;
    @XmlElement(name = "Podatak833", required = true)
    protected SIsporukaNekretnina podatak833;
    @XmlElement(name = "Podatak840", required = true)
    protected BigDecimal podatak840;
    @XmlElement(name = "Podatak850", required = true)
    protected BigDecimal podatak850;
    @XmlElement(name = "Podatak860", required = true)
    protected BigDecimal podatak860;
    // The only flag line; a Boolean prints as true or false, and a null one drops the element.
    @XmlElement(name = "Podatak870", required = true)
    protected Boolean podatak870;

    // Stores the reference as given; passing null later removes an earlier value from the output.
    public void setPodatak000(BigDecimal value) {
        this.podatak000 = value;
    }

    // Amounts are not rounded or rescaled here, so any rounding has to happen before the call;
    // 12.345 is written as 12.345.
    public void setPodatak100(BigDecimal value) {
        this.podatak100 = value;
    }

    public void setPodatak101(BigDecimal value) {
        this.podatak101 = value;
    }

    public void setPodatak102(BigDecimal value) {
        this.podatak102 = value;
    }

    public void setPodatak103(BigDecimal value) {
        this.podatak103 = value;
    }

    public void setPodatak104(BigDecimal value) {
        this.podatak104 = value;
    }

    public void setPodatak105(BigDecimal value) {
        this.podatak105 = value;
    }

    public void setPodatak106(BigDecimal value) {
        this.podatak106 = value;
    }

    public void setPodatak107(BigDecimal value) {
        this.podatak107 = value;
    }

    public void setPodatak108(BigDecimal value) {
        this.podatak108 = value;
    }

    public void setPodatak109(BigDecimal value) {
        this.podatak109 = value;
    }

    // For the line to appear as zero a zero value such as BigDecimal.ZERO has to be passed; left
    // null, the element is simply missing.
    public void setPodatak110(BigDecimal value) {
        this.podatak110 = value;
    }

    // Stores the caller's SIsporuka itself; changing it after this call still changes the written
    // line, and one instance set on two lines is written under both.
    public void setPodatak200(SIsporuka value) {
        this.podatak200 = value;
    }

    public void setPodatak201(SIsporuka value) {
        this.podatak201 = value;
    }

    public void setPodatak202(SIsporuka value) {
        this.podatak202 = value;
    }

    public void setPodatak203(SIsporuka value) {
        this.podatak203 = value;
    }

    public void setPodatak204(SIsporuka value) {
        this.podatak204 = value;
    }

    public void setPodatak205(SIsporuka value) {
        this.podatak205 = value;
    }

    public void setPodatak206(SIsporuka value) {
        this.podatak206 = value;
    }

    public void setPodatak207(SIsporuka value) {
        this.podatak207 = value;
    }

    public void setPodatak208(SIsporuka value) {
        this.podatak208 = value;
    }

    public void setPodatak209(SIsporuka value) {
        this.podatak209 = value;
    }

    // The SIsporuka passed should carry both Vrijednost and Porez; a null inside it is dropped
    // from that line only.
    public void setPodatak210(SIsporuka value) {
        this.podatak210 = value;
    }

    public void setPodatak211(SIsporuka value) {
        this.podatak211 = value;
    }

    public void setPodatak212(SIsporuka value) {
        this.podatak212 = value;
    }

    public void setPodatak213(SIsporuka value) {
        this.podatak213 = value;
    }

    public void setPodatak214(SIsporuka value) {
        this.podatak214 = value;
    }

    public void setPodatak215(SIsporuka value) {
        this.podatak215 = value;
    }

    // Same contract as the 200-group setters: the reference is stored with no copy, and nothing
    // relates the tax to the value.
    public void setPodatak300(SIsporuka value) {
        this.podatak300 = value;
    }

    public void setPodatak301(SIsporuka value) {
        this.podatak301 = value;
    }

    public void setPodatak302(SIsporuka value) {
        this.podatak302 = value;
    }

    public void setPodatak303(SIsporuka value) {
        this.podatak303 = value;
    }

    public void setPodatak304(SIsporuka value) {
        this.podatak304 = value;
    }

    public void setPodatak305(SIsporuka value) {
        this.podatak305 = value;
    }

    public void setPodatak306(SIsporuka value) {
        this.podatak306 = value;
    }

    public void setPodatak307(SIsporuka value) {
        this.podatak307 = value;
    }

    public void setPodatak308(SIsporuka value) {
        this.podatak308 = value;
    }

    public void setPodatak309(SIsporuka value) {
        this.podatak309 = value;
    }

    public void setPodatak310(SIsporuka value) {
        this.podatak310 = value;
    }

    public void setPodatak311(SIsporuka value) {
        this.podatak311 = value;
    }

    public void setPodatak312(SIsporuka value) {
        this.podatak312 = value;
    }

    public void setPodatak313(SIsporuka value) {
        this.podatak313 = value;
    }

    public void setPodatak314(SIsporuka value) {
        this.podatak314 = value;
    }

    // Takes a BigDecimal, not an SIsporuka, matching this line's field type.
    public void setPodatak315(BigDecimal value) {
        this.podatak315 = value;
    }

    // Negative amounts are accepted and written with their sign, so -250.00 prints as -250.00.
    public void setPodatak400(BigDecimal value) {
        this.podatak400 = value;
    }

    public void setPodatak500(BigDecimal value) {
        this.podatak500 = value;
    }

    public void setPodatak600(BigDecimal value) {
        this.podatak600 = value;
    }

    public void setPodatak700(BigDecimal value) {
        this.podatak700 = value;
    }

    // Nothing here relates line totals to one another; any sum across lines has to be computed by
    // the caller before it is set.
    public void setPodatak810(BigDecimal value) {
        this.podatak810 = value;
    }

    public void setPodatak811(BigDecimal value) {
        this.podatak811 = value;
    }

    public void setPodatak812(BigDecimal value) {
        this.podatak812 = value;
    }

    public void setPodatak813(BigDecimal value) {
        this.podatak813 = value;
    }

    public void setPodatak814(BigDecimal value) {
        this.podatak814 = value;
    }

    public void setPodatak815(BigDecimal value) {
        this.podatak815 = value;
    }

    public void setPodatak820(BigDecimal value) {
        this.podatak820 = value;
    }

    // Takes a plain amount, unlike setPodatak831, which takes a value-and-count object.
    public void setPodatak830(BigDecimal value) {
        this.podatak830 = value;
    }

    // The object passed carries its own count, and its setBroj takes an int, so line counts are
    // whole numbers.
    public void setPodatak831(SIsporukaNekretnina value) {
        this.podatak831 = value;
    }

    public void setPodatak832(SIsporukaNekretnina value) {
        this.podatak832 = value;
    }

    public void setPodatak833(SIsporukaNekretnina value) {
        this.podatak833 = value;
    }

    public void setPodatak840(BigDecimal value) {
        this.podatak840 = value;
    }

    public void setPodatak850(BigDecimal value) {
        this.podatak850 = value;
    }

    // The last amount before the flag; it is written just ahead of Podatak870 in the output.
    public void setPodatak860(BigDecimal value) {
        this.podatak860 = value;
    }

    // Accepts null as well as true and false, since the field is a boxed Boolean.
    public void setPodatak870(Boolean value) {
        this.podatak870 = value;
    }
}

package hr.obradex.xml.pdvobrazac100;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the hr.obradex.xml.pdvobrazac100 package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: hr.obradex.xml.pdvobrazac100
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link STijelo }
     * 
     */
    public STijelo createSTijelo() {
        // Creates an empty body; every required child stays null until set.
        return new STijelo();
    }

    /**
     * Create an instance of {@link STijelo.Preknjizenja }
     * 
     */
    public STijelo.Preknjizenja createSTijeloPreknjizenja() {
        // Nested types get their own factory methods because JAXB looks them up through this
        // registry.
        return new STijelo.Preknjizenja();
    }

    /**
     * Create an instance of {@link ObrazacPDV }
     * 
     */
    public ObrazacPDV createObrazacPDV() {
        // The root object starts without metapodaci, zaglavlje and tijelo, and marshalling it as
        // is gives invalid output.
        return new ObrazacPDV();
    }

    /**
     * Create an instance of {@link Metapodaci }
     * 
     */
    public Metapodaci createMetapodaci() {
        // Metapodaci is also a root element, so it can be marshalled on its own.
        return new Metapodaci();
    }

    /**
     * Create an instance of {@link SNaslovTemeljni }
     * 
     */
    public SNaslovTemeljni createSNaslovTemeljni() {
        // The dc attribute stays null until set, and its getter then returns the fixed default.
        return new SNaslovTemeljni();
    }

    /**
     * Create an instance of {@link SAutorTemeljni }
     * 
     */
    public SAutorTemeljni createSAutorTemeljni() {
        return new SAutorTemeljni();
    }

    /**
     * Create an instance of {@link SDatumTemeljni }
     * 
     */
    public SDatumTemeljni createSDatumTemeljni() {
        return new SDatumTemeljni();
    }

    /**
     * Create an instance of {@link SFormatTemeljni }
     * 
     */
    public SFormatTemeljni createSFormatTemeljni() {
        return new SFormatTemeljni();
    }

    /**
     * Create an instance of {@link SJezikTemeljni }
     * 
     */
    public SJezikTemeljni createSJezikTemeljni() {
        return new SJezikTemeljni();
    }

    /**
     * Create an instance of {@link SIdentifikatorTemeljni }
     * 
     */
    public SIdentifikatorTemeljni createSIdentifikatorTemeljni() {
        return new SIdentifikatorTemeljni();
    }

    /**
     * Create an instance of {@link SUskladjenost }
     * 
     */
    public SUskladjenost createSUskladjenost() {
        // SUskladjenost and SUskladjenostTemeljni below are separate types with separate
        // factories.
        return new SUskladjenost();
    }

    /**
     * Create an instance of {@link STipTemeljni }
     * 
     */
    public STipTemeljni createSTipTemeljni() {
        return new STipTemeljni();
    }

    /**
     * Create an instance of {@link SAdresantTemeljni }
     * 
     */
    public SAdresantTemeljni createSAdresantTemeljni() {
        return new SAdresantTemeljni();
    }

    /**
     * Create an instance of {@link SZaglavlje }
     * 
     */
    public SZaglavlje createSZaglavlje() {
        return new SZaglavlje();
    }

    /**
     * Create an instance of {@link SPoslovniSubjekt }
     * 
     */
    public SPoslovniSubjekt createSPoslovniSubjekt() {
        return new SPoslovniSubjekt();
    }

    /**
     * Create an instance of {@link SAdresa }
     * 
     */
    public SAdresa createSAdresa() {
        return new SAdresa();
    }

    /**
     * Create an instance of {@link SObracunSastavio }
     * 
     */
    public SObracunSastavio createSObracunSastavio() {
        return new SObracunSastavio();
    }

    /**
     * Create an instance of {@link SRazdoblje }
     * 
     */
    public SRazdoblje createSRazdoblje() {
        return new SRazdoblje();
    }

    /**
     * Create an instance of {@link SIsporuka }
     * 
     */
    public SIsporuka createSIsporuka() {
        return new SIsporuka();
    }

    /**
     * Create an instance of {@link SIsporukaNekretnina }
     * 
     */
    public SIsporukaNekretnina createSIsporukaNekretnina() {
        // The int Broj field starts at 0, not absent, so it is always written unless changed.
        return new SIsporukaNekretnina();
    }

    /**
     * Create an instance of {@link SPoslovniSubjektProsireno }
     * 
     */
    public SPoslovniSubjektProsireno createSPoslovniSubjektProsireno() {
        return new SPoslovniSubjektProsireno();
    }

    /**
     * Create an instance of {@link SPreknjizenjeStavka }
     * 
     */
    public SPreknjizenjeStavka createSPreknjizenjeStavka() {
        return new SPreknjizenjeStavka();
    }

    /**
     * Create an instance of {@link SZastupnik }
     * 
     */
    public SZastupnik createSZastupnik() {
        return new SZastupnik();
    }

    /**
     * Create an instance of {@link SIzvorTemeljni }
     * 
     */
    public SIzvorTemeljni createSIzvorTemeljni() {
        return new SIzvorTemeljni();
    }

    /**
     * Create an instance of {@link SOdnosTemeljni }
     * 
     */
    public SOdnosTemeljni createSOdnosTemeljni() {
        return new SOdnosTemeljni();
    }

    /**
     * Create an instance of {@link SUskladjenostTemeljni }
     * 
     */
    public SUskladjenostTemeljni createSUskladjenostTemeljni() {
        return new SUskladjenostTemeljni();
    }

    /**
     * Create an instance of {@link STijelo.Preknjizenja.Stavke }
     * 
     */
    public STijelo.Preknjizenja.Stavke createSTijeloPreknjizenjaStavke() {
        // A deeply nested type; its name joins the enclosing class names, as in the other nested
        // factory.
        return new STijelo.Preknjizenja.Stavke();
    }

}

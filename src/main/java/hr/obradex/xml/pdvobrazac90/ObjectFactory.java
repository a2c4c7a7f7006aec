/*
 * Gives JAXB a registry of the form's types and gives callers one no-argument creator per type,
 * each returning a new instance with every field unset. A JAXBContext built from this package name
 * finds the registry, and the types returned by these methods become known to it; a form is then
 * assembled by calling these creators and the setters of each class.
 */
package hr.obradex.xml.pdvobrazac90;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry JAXB reads for this package; one factory method per type the forms build.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * JAXB instantiates the registry itself, so a public no-argument constructor has to stay.
     */
    public ObjectFactory() {
    }

    public Metapodaci createMetapodaci() {
        return new Metapodaci();
    }

    public SNaslovTemeljni createSNaslovTemeljni() {
        return new SNaslovTemeljni();
    }

    public SAutorTemeljni createSAutorTemeljni() {
        return new SAutorTemeljni();
    }

    public SDatumTemeljni createSDatumTemeljni() {
        return new SDatumTemeljni();
    }

    public SFormatTemeljni createSFormatTemeljni() {
        return new SFormatTemeljni();
    }

    public SJezikTemeljni createSJezikTemeljni() {
        return new SJezikTemeljni();
    }

    public SIdentifikatorTemeljni createSIdentifikatorTemeljni() {
        return new SIdentifikatorTemeljni();
    }

    public SUskladjenost createSUskladjenost() {
        return new SUskladjenost();
    }

    public STipTemeljni createSTipTemeljni() {
        return new STipTemeljni();
    }

    public SAdresantTemeljni createSAdresantTemeljni() {
        return new SAdresantTemeljni();
    }

    /**
     * The creator for the document root; the other objects made here are attached beneath it
     * through setters.
     */
    public ObrazacPDV createObrazacPDV() {
        return new ObrazacPDV();
    }

    public SZaglavlje createSZaglavlje() {
        return new SZaglavlje();
    }

    public STijelo createSTijelo() {
        return new STijelo();
    }

    public SRazdoblje createSRazdoblje() {
        return new SRazdoblje();
    }

    public SPoslovniSubjektProsireno createSPoslovniSubjektProsireno() {
        return new SPoslovniSubjektProsireno();
    }

    public SAdresa createSAdresa() {
        return new SAdresa();
    }

    public SObracunSastavio createSObracunSastavio() {
        return new SObracunSastavio();
    }

    public SIsporuka createSIsporuka() {
        return new SIsporuka();
    }

    public SIsporukaNekretnina createSIsporukaNekretnina() {
        return new SIsporukaNekretnina();
    }
}

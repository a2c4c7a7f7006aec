/*
 * Each method returns a brand-new instance with every field null. Nothing is shared between calls,
 * and callers fill each object before linking it into the tree.
 */
package hr.obradex.xml.opzstat1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry JAXB reads for this package; one factory method per type the forms build.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * A public no-argument constructor lets JAXB and callers create the registry directly; it
     * holds no state.
     */
    public ObjectFactory() {
    }

    /**
     * Metapodaci carries XmlRootElement, so the instance can be marshalled directly as a document
     * root.
     */
    public Metapodaci createMetapodaci() {
        return new Metapodaci();
    }

    /**
     * Each of these builds one independent Metapodaci child, so the order in which they are
     * created does not matter.
     */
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

    /**
     * Only the subclass gets a factory method, matching the SUskladjenost type that Metapodaci
     * declares for its conformance field.
     */
    public SUskladjenost createSUskladjenost() {
        return new SUskladjenost();
    }

    public STipTemeljni createSTipTemeljni() {
        return new STipTemeljni();
    }

    public SAdresantTemeljni createSAdresantTemeljni() {
        return new SAdresantTemeljni();
    }

    public ObrazacOPZ createObrazacOPZ() {
        return new ObrazacOPZ();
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

    public SPorezniObveznik createSPorezniObveznik() {
        return new SPorezniObveznik();
    }

    public SAdresa createSAdresa() {
        return new SAdresa();
    }

    public SIzvjesceSastavio createSIzvjesceSastavio() {
        return new SIzvjesceSastavio();
    }

    public SKupci createSKupci() {
        return new SKupci();
    }

    public SKupac createSKupac() {
        return new SKupac();
    }

    public SRacuni createSRacuni() {
        return new SRacuni();
    }

    public SRacun createSRacun() {
        return new SRacun();
    }
}

/*
 * Gives JAXB a registry it can find from the package name, and gives callers no-argument factory
 * methods for the form classes. Each method returns a fresh, empty instance; nothing is cached or
 * shared between calls. There are no element-declaration methods, so root elements come only from
 * classes marked with @XmlRootElement, such as Metapodaci and ObrazacPPO.
 */
package hr.obradex.xml.obrazacppo;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry JAXB reads for this package; one factory method per type the forms build.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * JAXB creates the registry itself, so this public no-argument constructor must stay.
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
     * Entry point for building a whole form: set its metadata, header and body from objects made
     * by the other factory methods, then marshal it.
     */
    public ObrazacPPO createObrazacPPO() {
        return new ObrazacPPO();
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

    public SIsporuke createSIsporuke() {
        return new SIsporuke();
    }

    public SIsporukaPodatak createSIsporukaPodatak() {
        return new SIsporukaPodatak();
    }

    public SPodaci createSPodaci() {
        return new SPodaci();
    }

    public SPodatak createSPodatak() {
        return new SPodatak();
    }
}

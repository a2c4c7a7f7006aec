/*
 * Supplies a no-argument factory method for the form's element classes, including one for the
 * nested SPrimatelji.P row class. JAXB finds this class through @XmlRegistry when it builds a
 * context for the package, and callers may use it in place of constructors. Each method returns a
 * new, empty instance whose reference fields are null and whose primitive fields are zero. The
 * factory keeps no state, so calls never share or reuse objects.
 */
package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry JAXB reads for this package; one factory method per type the forms build.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Keeps no state, so one instance can be shared, or a new one made for each use.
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
     * The new form has no metadata, no pages and no verzijaSheme. Each one must be filled in
     * through its setter, because ObrazacJOPPD has no getters.
     */
    public ObrazacJOPPD createObrazacJOPPD() {
        return new ObrazacJOPPD();
    }

    public SStranaA createSStranaA() {
        return new SStranaA();
    }

    public SStranaB createSStranaB() {
        return new SStranaB();
    }

    public SPodnositeljIzvjesca createSPodnositeljIzvjesca() {
        return new SPodnositeljIzvjesca();
    }

    public SObveznikPlacanja createSObveznikPlacanja() {
        return new SObveznikPlacanja();
    }

    public SAdresa createSAdresa() {
        return new SAdresa();
    }

    public SPredujamPoreza createSPredujamPoreza() {
        return new SPredujamPoreza();
    }

    public SDoprinosi createSDoprinosi() {
        return new SDoprinosi();
    }

    public SGeneracijskaSolidarnost createSGeneracijskaSolidarnost() {
        return new SGeneracijskaSolidarnost();
    }

    public SKapitaliziranaStednja createSKapitaliziranaStednja() {
        return new SKapitaliziranaStednja();
    }

    public SZdravstvenoOsiguranje createSZdravstvenoOsiguranje() {
        return new SZdravstvenoOsiguranje();
    }

    public SZaposljavanje createSZaposljavanje() {
        return new SZaposljavanje();
    }

    public SNaknadaZaposljavanjeInvalida createSNaknadaZaposljavanjeInvalida() {
        return new SNaknadaZaposljavanjeInvalida();
    }

    public SIzvjesceSastavio createSIzvjesceSastavio() {
        return new SIzvjesceSastavio();
    }

    /**
     * The row list inside the new instance starts as null and is created on the first call to
     * getPS.
     */
    public SPrimatelji createSPrimatelji() {
        return new SPrimatelji();
    }

    /**
     * P is a static nested class, so it can be built without an SPrimatelji instance. A row is
     * written only after it is added to a list returned by getPS.
     */
    public SPrimatelji.P createSPrimateljiP() {
        return new SPrimatelji.P();
    }
}

/*
 * Creates empty instances of this package's bound classes, one method per class, each returning a
 * new object on every call. JAXB finds the package's types through this registry, so a type absent
 * here is known to a context built from the package only if a listed class refers to it. The error
 * types and enums have no creators here; JAXB reaches them through the fields of the listed
 * classes.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry JAXB reads for this package. The two answers and the premises request are listed too,
 * so a context made from the package name can marshal and unmarshal them.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * JAXB instantiates the factory reflectively, so this public no-argument constructor must
     * remain.
     */
    public ObjectFactory() {
    }

    public RacunZahtjev createRacunZahtjev() {
        return new RacunZahtjev();
    }

    public ZaglavljeType createZaglavljeType() {
        return new ZaglavljeType();
    }

    public RacunType createRacunType() {
        return new RacunType();
    }

    public BrojRacunaType createBrojRacunaType() {
        return new BrojRacunaType();
    }

    public PdvType createPdvType() {
        return new PdvType();
    }

    public PorezNaPotrosnjuType createPorezNaPotrosnjuType() {
        return new PorezNaPotrosnjuType();
    }

    public PorezType createPorezType() {
        return new PorezType();
    }

    public NaknadeType createNaknadeType() {
        return new NaknadeType();
    }

    public NaknadaType createNaknadaType() {
        return new NaknadaType();
    }

    public RacunOdgovor createRacunOdgovor() {
        return new RacunOdgovor();
    }

    public PoslovniProstorZahtjev createPoslovniProstorZahtjev() {
        return new PoslovniProstorZahtjev();
    }

    public PoslovniProstorType createPoslovniProstorType() {
        return new PoslovniProstorType();
    }

    public AdresniPodatakType createAdresniPodatakType() {
        return new AdresniPodatakType();
    }

    public AdresaType createAdresaType() {
        return new AdresaType();
    }

    public PoslovniProstorOdgovor createPoslovniProstorOdgovor() {
        return new PoslovniProstorOdgovor();
    }
}

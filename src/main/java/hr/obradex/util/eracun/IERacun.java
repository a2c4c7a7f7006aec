/*
 * Defines the contract for an electronic invoice. Callers set and read header, supplier, customer,
 * payment, tax, totals, line-item, attachment and extra reference data through paired accessors,
 * then call marshall to turn the collected data into a string; failure is reported as BMException.
 * Line-item and attachment members take an index as their first argument to pick one entry. The
 * public nested classes are plain mutable holders with non-null defaults, passed whole through the
 * tax, special-charge and response members.
 */
package hr.obradex.util.eracun;

import hr.obradex.util.BMException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;

public interface IERacun {

    /**
     * Classes nested in an interface are implicitly public and static, so this can be created with
     * new IERacun.StavkaPoreza() without any invoice object. Every field starts at 0.0, 0 or "".
     */
    public class StavkaPoreza {   
    	public double	osnovica = 0.0;
    	public double	pdv = 0.0;	
        public int 		redbr = 0;
        public String	oznaka = "";
        public String	naziv = ""; 
        public double	stopa = 0.0;
        public String	razlog = "";
        public String	shema = "";
        public String	tip = "";    	
    }	
    
    /**
     * Nothing here keeps ukpdv equal to the sum of pdv over stavke, so the two can disagree unless
     * the caller fills both. For example, entries with pdv 25.0 and 5.0 leave ukpdv at 0.0 until
     * it is set to 30.0.
     */
    public class Porez {  
    	public double ukpdv = 0.0;
    	public List<StavkaPoreza> stavke = new ArrayList<>();
    }	
    
    /**
     * indikator starts true while every amount starts at 0.0, so a fresh instance is not neutral.
     */
    public class SpecNaknadaPorez {
    	public boolean 	indikator = true;
    	public String  	opis = "";
    	public double 	faktor = 0.0;
    	public double 	osnovica = 0.0;
    	public double 	iznos = 0.0;
        public String 	oznaka = "";
        public String 	naziv = ""; 
        public double 	stopa = 0.0;
        public String 	razlog = "";
        public String 	shema_id = "";
        public String 	shema_tip = "";
    }  
    
    /**
     * poslano and preuzeto stay null until assigned, so code reading them must check for null
     * first. tip and status are bare ints with no constants defined here.
     */
    public class ERacunStavkaOdgovor   {
    	
        public int 		id = 0;   
        public String 	naziv = "";   
        public int 		tip = 0;   
        public int 		status = 0;
    	
        public String 	oib_posiljatelja = "";
        public String 	oib_primatelja = "";
        public String 	naziv_posiljatelja = "";
        public String 	naziv_primatelja = "";
        public Date   	poslano = null;
        public Date   	preuzeto = null;
    	
    }

    /**
     * stavke starts as an empty ArrayList, so a new response can take entries through add without
     * a null check.
     */
    public class ERacun_odgovor {
    	public int tip = 0;
    	public List<ERacunStavkaOdgovor> stavke = new ArrayList<>();    	
    }

    // Metods
    String marshall() throws BMException;
    /**
     * Both overloads return the serialized invoice as a string or throw BMException. The boolean
     * picks between two forms whose difference implementations define.
     */
    String marshall(boolean full) throws BMException;
    
    // About
    int getIzvor();
    int getVrstaRacuna();
    void setVrstaRacuna(int v);
    String getProfil();
    void setProfil(String v);
    String getVerzijaUBLa();
    void setVerzijaUBLa(String v);
    String getKastomizacija();
    void setKastomizacija(String v);
    String getTipRacuna();
    void setTipRacuna(String v);
    
    // Supplier
    String getProdavacOIB();
    void setProdavacOIB(String v);
    String getProdavacNaziv();
    void setProdavacNaziv(String v);
    String getProdavacAdresa();
    void setProdavacAdresa(String v);
    String getProdavacKbr();
    void setProdavacKbr(String v);
    String getProdavacPosta();
    void setProdavacPosta(String v);
    String getProdavacMjesto();
    void setProdavacMjesto(String v);
    String getProdavacDrzava();
    void setProdavacDrzava(String v);

    // Invoice
    String getBrojRacuna();
    void setBrojRacuna(String v);
    String getRacunMjesto();
    void setRacunMjesto(String v);
    Date getDatumRacuna();
    /**
     * Every date setter declares DatatypeConfigurationException, the checked exception of
     * javax.xml.datatype, so callers must catch or propagate it even for the time-only variants.
     */
    void setDatumRacuna(Date dt) throws DatatypeConfigurationException;
    Date getDatumRacunaPDV();
    void setDatumRacunaPDV(Date dt) throws DatatypeConfigurationException;
    Date getVrijemeRacuna();
    void setVrijemeRacuna(Date dt) throws DatatypeConfigurationException;
    Date getDatumDVO();
    void setDatumDVO(Date dt) throws DatatypeConfigurationException;
    Date getDatumIsporuke();
    void setDatumIsporuke(Date dt) throws DatatypeConfigurationException;
    Date getVrijemeIsporuke();
    void setVrijemeIsporuke(Date dt) throws DatatypeConfigurationException;
    String getKomentar();
    void setKomentar(String v);
    
    // Customer
    String getKupacOIB();
    void setKupacOIB(String v);
    String getKupacPoslJedinica();
    void setKupacPoslJedinica(String v);
    String getKupacNaziv();
    void setKupacNaziv(String v);
    String getKupacAdresa();
    void setKupacAdresa(String v);
    String getKupacKbr();
    void setKupacKbr(String v);
    String getKupacPosta();
    void setKupacPosta(String v);
    String getKupacMjesto();
    void setKupacMjesto(String v);
    String getKupacDrzava();
    void setKupacDrzava(String v);
    String getKupacEmail();
    void setKupacEmail(String v);

    // Payment
    String getPlacanjeModel();
    void setPlacanjeModel(String v);
    String getPlacanjePNB();
    void setPlacanjePNB(String v);
    String getPlacanjeOpis();
    void setPlacanjeOpis(String v);
    String getPlacanjeVrsta();
    void setPlacanjeVrsta(String v);
    String getPlacanjeIBAN();
    void setPlacanjeIBAN(String v);
    
    // Taxes
    Porez getRekapitulacijaPDV();
    /**
     * The invoice-level breakdown travels as one Porez object. getStavkaPDV and setStavkaPDV use
     * the same type per line item.
     */
    void setRekapitulacijaPDV(Porez vec);
    
    // Totals
    double getTotalNeto();
    /**
     * Each total is set separately as a double, and the interface relates none of them. Keeping
     * the net, tax, discount, charge, rounding and payable amounts consistent rests on the caller
     * and the implementation.
     */
    void setTotalNeto(double v);
    double getTotalBezPDV();
    void setTotalBezPDV(double v);
    double getTotalSaPDV();
    void setTotalSaPDV(double v);
    double getTotalPopust();
    void setTotalPopust(double v);
    double getTotalNaknade();
    void setTotalNaknade(double v);
    double getTotalZaPlatiti();
    void setTotalZaPlatiti(double v);
    double getTotalZaokruzivanje();
    void setTotalZaokruzivanje(double v);

    // Items
    public int getBrojStavaka();
    /**
     * Both counts are read-only here, since neither has a setter.
     */
    public int getBrojDokumenata();
    int getStavkaRb(int rb);
    /**
     * Item getters take only an index and, apart from getStavkaPDV, declare no checked exception.
     * Every item setter declares BMException, so writing to an item is the step callers must
     * guard.
     */
    void setStavkaRb(int i, int v) throws BMException;
    double getStavkaKolicina(int rb);
    void setStavkaKolicina(int i, double v) throws BMException;
    String getStavkaJM(int rb);
    void setStavkaJM(int i, String v) throws BMException;
    double getStavkaIznosNeto(int rb);
    void setStavkaIznosNeto(int i, double v) throws BMException;
    double getStavkaPopust(int rb);
    void setStavkaPopust(int i, double v) throws BMException;
    double getStavkaPopustOsnovica(int rb);
    void setStavkaPopustOsnovica(int i, double v) throws BMException;
    double getStavkaPopustFaktor(int rb);
    void setStavkaPopustFaktor(int i, double v) throws BMException;
    String getStavkaPopustOpis(int rb);
    void setStavkaPopustOpis(int i, String v) throws BMException;
    boolean getStavkaPopustOznaka(int rb);
    void setStavkaPopustOznaka(int i, boolean v) throws BMException;
    Porez getStavkaPDV(int i) throws BMException;
    void setStavkaPDV(int i, Porez vec) throws BMException;
    /**
     * Neither SpecNaknada accessor takes an index, so this is a single invoice-level value even
     * though it sits among the item members.
     */
    SpecNaknadaPorez getSpecNaknada() throws BMException;
    void setSpecNaknada(SpecNaknadaPorez vec) throws BMException;
    String getStavkaNaziv(int rb);
    void setStavkaNaziv(int i, String v) throws BMException;
    String getStavkaOpis(int rb);
    void setStavkaOpis(int i, String v) throws BMException;
    String getStavkaSifra(int rb);
    void setStavkaSifra(int i, String v) throws BMException;
    String getStavkaBarcod(int rb);
    void setStavkaBarcod(int i, String v) throws BMException;
    double getStavkaJedinicnaCijena(int rb);
    void setStavkaJedinicnaCijena(int i, double v) throws BMException;
    double getStavkaJedinicnaKolicina(int i);
    void setStavkaJedinicnaKolicina(int i, double v) throws BMException;
    String getStavkaJedinicnaKolicinaJM(int i);
    void setStavkaJedinicnaKolicinaJM(int i, String v) throws BMException;

    // Attachments
    String getAttachmentFilename(int i);
    /**
     * Attachments are indexed like items. The filename setter also declares
     * DatatypeConfigurationException, while the data setter declares only BMException.
     */
    void setAttachmentFilename(int i, String v) throws DatatypeConfigurationException, BMException;
    byte[] getAttachmentData(int i);
    void setAttachmentData(int i, byte[] vl) throws BMException;

    void setIzdavateljRacuna(String fmt);
    String getIzdavateljRacuna();
    
    // Additional
    byte[] getIzdavateljLogo();
    void setIzdavateljLogo(byte[] beiLogo);  
    String getIzdavateljOznakaRx();
    void setIzdavateljOznakaRx(String vl);
    String getBrojUgovora();
    void setBrojUgovora(String vl);
    String getBrojNarudzbe();
    void setBrojNarudzbe(String vl);
    Date getDatumNarudzbe();
    void setDatumNarudzbe(Date dt) throws DatatypeConfigurationException;
    String getValuta();
    void setValuta(String vl);
    boolean getKopijaRacuna();
    void setKopijaRacuna(boolean vl);
    Date getInvoiceStartPeriod();
    void setInvoiceStartPeriod(Date vl) throws DatatypeConfigurationException;
    Date getInvoiceEndPeriod();
    void setInvoiceEndPeriod(Date vl) throws DatatypeConfigurationException;
	/**
	 * These per-item members follow the same pattern as the rest: index first, and BMException on
	 * the setters.
	 */
	String getStavkaNazivNaknade(int rb);
	void setStavkaNazivNaknade(int i, String v) throws BMException;
	double getStavkaIznosNaknade(int rb);
	void setStavkaIznosNaknade(int i, double v) throws BMException;

}

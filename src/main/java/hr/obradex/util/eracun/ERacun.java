/*
 * Wraps one electronic invoice and moves invoices to and from two remote services, selected by the
 * FINA and MOJERACUN constants. Every invoice getter and setter forwards to a delegate ERacunImpl,
 * which a constructor or parse chooses. The inherited error code, error text, reply id and reply
 * timestamp belong to this object, and callers read them after each exchange. The entry points
 * posalji, prihvati_racune, StatusRacuna and StatusRacunaB2B clear those fields, read ER_SERVIS
 * and hand off to one of two paths. FINA uses signed SOAP over client-certificate TLS, split into
 * B2G and B2B by CitajB2BFlag; MOJERACUN uses JSON POSTs. Downloads land as <id>.xml in
 * w_arh_path, and fileNePostoji skips ids already saved there.
 */
package hr.obradex.util.eracun;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunFile;
import hr.obradex.util.IniXml;
import hr.obradex.util.eracun.ubl.signer.UBLSigner;
import hr.obradex.xml.eracunB2B.ERacunB2BPortType;
import hr.obradex.xml.eracunB2B.SendB2BOutgoingInvoiceAckMsg;
import hr.obradex.xml.eracunB2B.SendB2BOutgoingInvoiceMsg;
import hr.obradex.xml.eracunB2B.SendB2BOutgoingInvoicePKIWebService;
import hr.obradex.xml.eracunB2Bws.B2BFinaInvoiceWebService;
import hr.obradex.xml.eracunB2Bws.DateRangeType;
import hr.obradex.xml.eracunB2Bws.FilterType;
import hr.obradex.xml.eracunB2Bws.FinaInvoiceB2BPortType;
import hr.obradex.xml.eracunB2Bws.GetB2BIncomingInvoiceAckMsg;
import hr.obradex.xml.eracunB2Bws.GetB2BIncomingInvoiceListAckMsg;
import hr.obradex.xml.eracunB2Bws.GetB2BIncomingInvoiceListMsg;
import hr.obradex.xml.eracunB2Bws.GetB2BIncomingInvoiceMsg;
import hr.obradex.xml.eracunB2Bws.GetB2BOutgoingInvoiceListAckMsg;
import hr.obradex.xml.eracunB2Bws.GetB2BOutgoingInvoiceListMsg;
import hr.obradex.xml.eracunB2Bws.HeaderBuyerType;
import hr.obradex.xml.eracunB2Bws.TextSearchType;
import hr.obradex.xml.eracunB2G.DocumentStatusType;
import hr.obradex.xml.eracunB2G.ERacunB2GPortType;
import hr.obradex.xml.eracunB2G.GetB2GOutgoingInvoiceStatusAckMsg;
import hr.obradex.xml.eracunB2G.GetB2GOutgoingInvoiceStatusMsg;
import hr.obradex.xml.eracunB2G.HeaderSupplierType;
import hr.obradex.xml.eracunB2G.ObjectFactory;
import hr.obradex.xml.eracunB2G.SendB2GOutgoingInvoiceAckMsg;
import hr.obradex.xml.eracunB2G.SendB2GOutgoingInvoiceMsg;
import hr.obradex.xml.eracunB2G.SendB2GOutgoingInvoicePKIWebService;
import hr.obradex.xml.eracunB2Gws.B2GFinaInvoiceWebService;
import hr.obradex.xml.eracunB2Gws.FinaInvoiceB2GPortType;
import hr.obradex.xml.eracunB2Gws.GetB2GIncomingInvoiceAckMsg;
import hr.obradex.xml.eracunB2Gws.GetB2GIncomingInvoiceListAckMsg;
import hr.obradex.xml.eracunB2Gws.GetB2GIncomingInvoiceListMsg;
import hr.obradex.xml.eracunB2Gws.GetB2GIncomingInvoiceMsg;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.Handler;

/**
 * The class extends ERacunImpl but keeps all invoice data in the separate eRacun delegate. Only
 * the status values reached through the inherited getGreska/setGreska, setKodGreske, setOdgovorId
 * and setOdgovorTimestamp live on this object. An instance therefore carries two things at once:
 * the invoice being worked on, and the outcome of its last send, query or download.
 */
public  class ERacun extends ERacunImpl implements IERacun {

    /**
     * These source codes are shared by the constructor's tip, parse's p_type, the ER_SERVIS
     * setting and the getIzvor comparison in ispisi. UNKNOWN (0) means nothing has been chosen;
     * passed to parse, it makes parse try both readers.
     */
    public static final int UNKNOWN = 0;
	public static final int FINA = 1;
	public static final int MOJERACUN = 2;
	
	/**
	 * Chunk size used when prihvati_MOJ copies each downloaded document body to its archive file.
	 */
	private static final int BUFFER_SIZE = 4096;
	/**
	 * Archive directory for downloaded invoices. prihvati_racune fills it from the DOWNLOAD_ERACUN
	 * setting, and fileNePostoji and every download loop build "<dir>/<id>.xml" names from it, so
	 * it must be set before any download runs.
	 */
	public String w_arh_path = "";
	/**
	 * Records which delegate kind eRacun currently holds. parse resets it to UNKNOWN before trying
	 * the readers and then uses it as its success flag.
	 */
	int tipRacuna;
	/**
	 * Delegate that actually stores the invoice. Each getter and setter below forwards to it, so
	 * parse or a constructor replaces the whole invoice by swapping this reference.
	 */
	ERacunImpl eRacun = null;

	/**
	 * Inicijalno punjenje podataka u e-racun 
	 * (FINA)
	 * 		
	 * @throws BMException
	 */
	public ERacun() throws BMException {
		// The default constructor starts with a FINA delegate built without a file, so the
		// forwarding setters can be used straight away without calling parse.
		tipRacuna = FINA;
		eRacun = new ERacun_Fina();
	}

	/**
	 * Kreiranje e-racuna odredjenog tipa
	 * (FINA, MojERacun)
	 * 
	 * @param tip
	 * @throws BMException
	 */
	public ERacun(final int tip) throws BMException {
		// The field starts as UNKNOWN so the final check can tell that neither branch matched. For
		// example, tip 2 builds the MOJERACUN delegate. Tip 5 matches neither branch and throws
		// with "(5)" in the message, leaving eRacun null.
		tipRacuna = UNKNOWN;

        if (tip == FINA) {
			eRacun = new ERacun_Fina();
			tipRacuna = FINA;
		};

        if (tip == MOJERACUN) {
            eRacun = new ERacun_Moj();
            tipRacuna = MOJERACUN;
        };

		if (tipRacuna == UNKNOWN) {
			throw new BMException("Nepoznat tip računa ("+tip+")");
		}
	}

	/**
	 * Parsiranje e-racuna, tip se automatski odredjuje
	 * 
	 * @param p_file
	 * @return
	 */
	public boolean parse(String p_file) {
		// Passing UNKNOWN makes the two-argument parse try the MOJERACUN reader first and then the
		// FINA reader, keeping whichever accepts the file first.
		return parse(p_file, UNKNOWN);		
	}

	/**
	 * Parsiranje e-racuna iz datoteke. Parametar "p_type"
	 * odredjuje koji tip dokumenta se parsira. Dokument
	 * se zatim procitan parsira kao zadanog tipa.
	 * 
	 * @param p_file
	 * @param p_type
	 * @return true ili false
	 */
	public boolean parse(final String p_file, final int p_type) {

		// Both values are reset first. A failed parse therefore leaves tipRacuna at UNKNOWN and
		// greska holding only this call's errors, while eRacun keeps whatever delegate it held
		// before the call.
		tipRacuna = UNKNOWN;
		setGreska("");
		
		// The loop body runs once. Each break is an early exit after a reader succeeds, which
		// skips the "unknown type" message written at the end.
		while (true) {
			
			// Probaj sve, omaska mora negdje biti
			if (p_type == UNKNOWN || p_type == MOJERACUN) {
	            try {
	                // A reader is tried by constructing it on the file. An exception means the
	                // file is not of that kind, and its message is appended to greska so the
	                // caller can see why each attempt failed.
	                eRacun = new ERacun_Moj(p_file);
	                tipRacuna = MOJERACUN;
	            	break;
	            } catch(Exception e) {
	            	setGreska(getGreska() + e.getMessage());
	            }
			}
			// This branch is reached only when the MOJERACUN attempt was skipped by p_type or
			// threw.
			if (p_type == UNKNOWN || p_type == FINA) {
	             try {
	                eRacun = new ERacun_Fina(p_file);
	                tipRacuna = FINA;
	        		// This clears messages gathered from a failed MOJERACUN attempt, so a FINA
	        		// success reports an empty greska, just as a MOJERACUN success does.
	        		setGreska("");
	                break;
	            } catch(Exception e) {
	            	setGreska(getGreska() + e.getMessage());
	            }
			}
        	// This line is reached only when no reader accepted the file. With p_type 1 and a bad
        	// file, greska is "Nepoznat tip e-računa [1]" followed by the FINA reader's message.
        	// With p_type 7, nothing is tried and greska holds just the header line.
        	setGreska("Nepoznat tip e-računa ["+p_type+"]\n" + getGreska());
			
			break;
    	}

		// Success is judged only by tipRacuna, which is set solely after a reader's constructor
		// returns normally.
		if (tipRacuna !=  UNKNOWN)  {
			return true;
		} else {
			return false;
		}		
	}

	/**
	 * Marshalling u String
	 * 
	 * @throws BMException
	 */
	@Override
	public String marshall() throws BMException {
		// Serialization is done entirely by the delegate, so the output format follows whichever
		// reader or constructor created it.
		return eRacun.marshall();
	}

	/**
	 * Marshalling u String
	 * 
	 * @return
	 */
	@Override
	public String marshall(final boolean utf8) throws BMException {
		return eRacun.marshall(utf8);
	}

	/**
	 * Getter Izvor
	 */
	@Override
	public int getIzvor() {
		// Returns the delegate's own source value, which ispisi compares with FINA and MOJERACUN.
		// It is kept apart from tipRacuna, which only records which reader was used.
		return eRacun.getIzvor();
	}

	/**
	 * Getter VrstaRacuna
	 */
	@Override
	public int getVrstaRacuna() {
		return eRacun.getVrstaRacuna();
	}

	/**
	 * Setter VrstaRacuna
	 */
	@Override
	public void setVrstaRacuna(final int vrsta) {
		eRacun.setVrstaRacuna(vrsta);
	}

	/**
	 * Getter Profil
	 */
	@Override
	public String getProfil() {
		return eRacun.getProfil();
	}

	/**
	 * Setter Profil
	 */
	@Override
	public void setProfil(final String profil) {
		eRacun.setProfil(profil);
	}
    
	/**
	 * Getter VerzijaUBLa
	 */
	@Override
	public String getVerzijaUBLa() {
		return eRacun.getVerzijaUBLa();
	}

	/**
	 * Setter VerzijaUBLa
	 */
	@Override
	public void setVerzijaUBLa(final String ver) {
		eRacun.setVerzijaUBLa(ver);
	}

	/**
	 * Getter Kastomizacija
	 */
	@Override
	public String getKastomizacija() {
		return eRacun.getKastomizacija();
	}

	/**
	 * Setter Kastomizacija
	 */
	@Override
	public void setKastomizacija(final String id) {
		eRacun.setKastomizacija(id);
	}

	/**
	 * Getter TipRacuna
	 */
	@Override
	public String getTipRacuna() {
		return eRacun.getTipRacuna();
	}

	/**
	 * Setter TipRacuna
	 */
	@Override
	public void setTipRacuna(final String tip) {
		eRacun.setTipRacuna(tip);
	}

	/**
	 * Getter ProdavacOIB
	 */
	@Override
	public String getProdavacOIB() {
		return eRacun.getProdavacOIB();
	}

	/**
	 * Setter ProdavacOIB
	 */
	@Override
	public void setProdavacOIB(final String oib) {
		eRacun.setProdavacOIB(oib);
	}

	/**
	 * Getter ProdavacNaziv
	 */
	@Override
	public String getProdavacNaziv() {
		return eRacun.getProdavacNaziv();
	}
	
	/**
	 * Setter ProdavacNaziv
	 */
	@Override
	public void setProdavacNaziv(final String nazpart) {
		eRacun.setProdavacNaziv(nazpart);
	}

	/**
	 * Getter ProdavacAdresa
	 */
	@Override
	public String getProdavacAdresa() {
		return eRacun.getProdavacAdresa();
	}

	/**
	 * Setter ProdavacAdresa
	 */
	@Override
	public void setProdavacAdresa(final String ulpart) {
		eRacun.setProdavacAdresa(ulpart);
	}

	/**
	 * Getter ProdavacKbr
	 */
	@Override
	public String getProdavacKbr() {
		return eRacun.getProdavacKbr();
	}

	/**
	 * Setter ProdavacKbr
	 */
	@Override
	public void setProdavacKbr(final String kbr) {
		eRacun.setProdavacKbr(kbr);
	}

	/**
	 * Getter ProdavacPosta
	 */
	@Override
	public String getProdavacPosta() {
		return eRacun.getProdavacPosta();
	}

	/**
	 * Setter ProdavacPosta
	 */
	@Override
	public void setProdavacPosta(final String sifmje) {
		eRacun.setProdavacPosta(sifmje);
	}

	/**
	 * Getter ProdavacMjesto
	 */
	@Override
	public String getProdavacMjesto() {
		return eRacun.getProdavacMjesto();
	}

	/**
	 * Setter ProdavacMjesto
	 */
	@Override
	public void setProdavacMjesto(final String nazmje) {
		eRacun.setProdavacMjesto(nazmje);
	}

	/**
	 * Getter ProdavacDrzava
	 */
	@Override
	public String getProdavacDrzava() {
		return eRacun.getProdavacDrzava();
	}

	/**
	 * Setter ProdavacDrzava
	 */
	@Override
	public void setProdavacDrzava(final String drz) {
		eRacun.setProdavacDrzava(drz);
	}

	/**
	 * Getter BrojRacuna
	 */
	@Override
	public String getBrojRacuna() {
		return eRacun.getBrojRacuna();
	}

	/**
	 * Setter BrojRacuna
	 */
	@Override
	public void setBrojRacuna(final String brrac) {
		eRacun.setBrojRacuna(brrac);
	}

	/**
	 * Getter RacunMjesto
	 */
	@Override
	public String getRacunMjesto() {
		return eRacun.getRacunMjesto();
	}

	/**
	 * Setter RacunMjesto
	 */
	@Override
	public void setRacunMjesto(final String nazmje) {
		eRacun.setRacunMjesto(nazmje);
	}

	/**
	 * Getter DatumRacuna
	 */
	@Override
	public Date getDatumRacuna() {
		return eRacun.getDatumRacuna();
	}

	/**
	 * Setter DatumRacuna
	 */
	@Override
	public void setDatumRacuna(final Date datfak) throws DatatypeConfigurationException {
		// The date setters pass on DatatypeConfigurationException from the delegate unchanged.
		// Fina2Moj relies on this by wrapping its date copies in one try block.
		eRacun.setDatumRacuna(datfak);
	}

	/**
	 * Getter DatumRacunaPDV
	 */
	@Override
	public Date getDatumRacunaPDV() {
		return eRacun.getDatumRacunaPDV();
	}

	/**
	 * Setter DatumRacunaPDV
	 */
	@Override
	public void setDatumRacunaPDV(final Date datfakpdv) throws DatatypeConfigurationException {
		eRacun.setDatumRacunaPDV(datfakpdv);
	}

	/**
	 * Getter VrijemeRacuna
	 */
	@Override
	public Date getVrijemeRacuna() {
		return eRacun.getVrijemeRacuna();
	}

	/**
	 * Setter VrijemeRacuna
	 */
	@Override
	public void setVrijemeRacuna(final Date sat) throws DatatypeConfigurationException {
		eRacun.setVrijemeRacuna(sat);
	}

	/**
	 * Getter DatumDVO
	 */
	@Override
	public Date getDatumDVO() {
		return eRacun.getDatumDVO();
	}

	/**
	 * Setter DatumDVO
	 */
	@Override
	public void setDatumDVO(final Date datdvo) throws DatatypeConfigurationException {
		eRacun.setDatumDVO(datdvo);
	}

	/**
	 * Getter DatumIsporuke
	 */
	@Override
	public Date getDatumIsporuke() {
		return eRacun.getDatumIsporuke();
	}

	/**
	 * Setter DatumIsporuke
	 */
	@Override
	public void setDatumIsporuke(final Date datisp) throws DatatypeConfigurationException {
		eRacun.setDatumIsporuke(datisp);
	}

	/**
	 * Getter VrijemeIsporuke
	 */
	@Override
	public Date getVrijemeIsporuke() {
		return eRacun.getVrijemeIsporuke();
	}
	
	/**
	 * Setter VrijemeIsporuke
	 */
	@Override
	public void setVrijemeIsporuke(final Date sat) throws DatatypeConfigurationException {
		eRacun.setVrijemeIsporuke(sat);
	}

	/**
	 * Getter Komentar
	 */
	@Override
	public String getKomentar() {
		return eRacun.getKomentar();
	}

	/**
	 * Setter Komentar
	 */
	@Override
	public void setKomentar(final String koment) {
		eRacun.setKomentar(koment);
	}

	/**
	 * Getter KupacOIB
	 */
	@Override
	public String getKupacOIB() {
		return eRacun.getKupacOIB();
	}

	/**
	 * Setter KupacOIB
	 */
	@Override
	public void setKupacOIB(final String oib) {
		eRacun.setKupacOIB(oib);
	}

	/**
	 * Getter KupacPoslJedinica
	 */
	@Override
	public String getKupacPoslJedinica() {
		return eRacun.getKupacPoslJedinica();
	}

	/**
	 * Setter KupacPoslJedinica
	 */
	@Override
	public void setKupacPoslJedinica(final String jedinica) {
		eRacun.setKupacPoslJedinica(jedinica);
	}

	/**
	 * Getter KupacNaziv
	 */
	@Override
	public String getKupacNaziv() {
		return eRacun.getKupacNaziv();
	}

	/**
	 * Setter KupacNaziv
	 */
	@Override
	public void setKupacNaziv(final String nazpart) {
		eRacun.setKupacNaziv(nazpart);
	}

	/**
	 * Getter KupacAdresa
	 */
	@Override
	public String getKupacAdresa() {
		return eRacun.getKupacAdresa();
	}

	/**
	 * Setter KupacAdresa
	 */
	@Override
	public void setKupacAdresa(final String ulpart) {
		eRacun.setKupacAdresa(ulpart);
	}

	/**
	 * Getter KupacKbr
	 */
	@Override
	public String getKupacKbr() {
		return eRacun.getKupacKbr();
	}

	/**
	 * Setter KupacKbr
	 */
	@Override
	public void setKupacKbr(final String kbr) {
		eRacun.setKupacKbr(kbr);
	}

	/**
	 * Getter KupacPosta
	 */
	@Override
	public String getKupacPosta() {
		return eRacun.getKupacPosta();
	}

	/**
	 * Setter KupacPosta
	 */
	@Override
	public void setKupacPosta(final String sifmje) {
		eRacun.setKupacPosta(sifmje);
	}

	/**
	 * Getter KupacMjesto
	 */
	@Override
	public String getKupacMjesto() {
		return eRacun.getKupacMjesto();
	}

	/**
	 * Setter KupacMjesto
	 */
	@Override
	public void setKupacMjesto(final String nazmje) {
		eRacun.setKupacMjesto(nazmje);
	}

	/**
	 * Getter KupacDrzava
	 */
	@Override
	public String getKupacDrzava() {
		return eRacun.getKupacDrzava();
	}

	/**
	 * Setter KupacDrzava
	 */
	@Override
	public void setKupacDrzava(final String drz) {
		eRacun.setKupacDrzava(drz);
	}

	/**
	 * Getter KupacEmail
	 */
	@Override
	public String getKupacEmail() {
		return eRacun.getKupacEmail();
	}

	/**
	 * Setter KupacEmail
	 */
	@Override
	public void setKupacEmail(final String email) {
		eRacun.setKupacEmail(email);
	}

	/**
	 * Getter PlacanjeModel
	 */
	@Override
	public String getPlacanjeModel() {
		return eRacun.getPlacanjeModel();
	}

	/**
	 * Setter PlacanjeModel
	 */
	@Override
	public void setPlacanjeModel(final String model) {
		eRacun.setPlacanjeModel(model);
	}

	/**
	 * Getter PlacanjePNB
	 */
	@Override
	public String getPlacanjePNB() {
		return eRacun.getPlacanjePNB();
	}
	
	/**
	 * Setter PlacanjePNB
	 */
	@Override
	public void setPlacanjePNB(final String pnb) {
		// This setter writes the payment model, not a separate reference field. pnb is appended to
		// the current model after a space and the result is trimmed. Model "HR01" with pnb
		// "123-45" gives "HR01 123-45", and an empty model gives just "123-45". Each further call
		// appends again.
		final String cuspajz = eRacun.getPlacanjeModel() + " " + pnb;
		eRacun.setPlacanjeModel(cuspajz.trim());
	}
	
	/**
	 * Getter PlacanjeOpis
	 */
	@Override
	public String getPlacanjeOpis() {
		return eRacun.getPlacanjeOpis();
	}

	/**
	 * Setter PlacanjeOpis
	 */
	@Override
	public void setPlacanjeOpis(final String opis) {
		eRacun.setPlacanjeOpis(opis);
	}

	/**
	 * Getter PlacanjeVrsta
	 */
	@Override
	public String getPlacanjeVrsta() {
		return eRacun.getPlacanjeVrsta();
	}

	/**
	 * Setter PlacanjeVrsta
	 */
	@Override
	public void setPlacanjeVrsta(final String vp) {
		eRacun.setPlacanjeVrsta(vp);
	}

	/**
	 * Getter PlacanjeIBAN
	 */
	@Override
	public String getPlacanjeIBAN() {
		return eRacun.getPlacanjeIBAN();
	}

	/**
	 * Setter PlacanjeIBAN
	 */
	@Override
	public void setPlacanjeIBAN(final String iban) {
		eRacun.setPlacanjeIBAN(iban);
	}

	/**
	 * Getter RekapitulacijaPDV
	 */
	@Override
	public Porez getRekapitulacijaPDV() {
		return eRacun.getRekapitulacijaPDV();
	}
	
	/**
	 * Setter RekapitulacijaPDV
	 */
	@Override
	public void setRekapitulacijaPDV(final Porez pdv) {
		eRacun.setRekapitulacijaPDV(pdv);
	}

	/**
	 * Getter TotalNeto
	 */
	@Override
	public double getTotalNeto() {
		return eRacun.getTotalNeto();
	}

	/**
	 * Setter TotalNeto
	 */
	@Override
	public void setTotalNeto(final double neto) {
		eRacun.setTotalNeto(neto);
	}

	/**
	 * Getter TotalBezPDV
	 */
	@Override
	public double getTotalBezPDV() {
		return eRacun.getTotalBezPDV();
	}

	/**
	 * Setter TotalBezPDV
	 */
	@Override
	public void setTotalBezPDV(final double bezpdv) {
		eRacun.setTotalBezPDV(bezpdv);
	}

	/**
	 * Getter TotalSaPDV
	 */
	@Override
	public double getTotalSaPDV() {
		return eRacun.getTotalSaPDV();
	}
	
	/**
	 * Setter TotalSaPDV
	 */
	@Override
	public void setTotalSaPDV(final double sapdv) {
		eRacun.setTotalSaPDV(sapdv);
	}
	
	/**
	 * Getter TotalPopust
	 */
	@Override
	public double getTotalPopust() {
		return eRacun.getTotalPopust();
	}
	
	/**
	 * Setter TotalPopust
	 */
	@Override
	public void setTotalPopust(final double popust) {
		eRacun.setTotalPopust(popust);
	}

	/**
	 * Getter TotalNaknade
	 */
	@Override
	public double getTotalNaknade() {
		return eRacun.getTotalNaknade();
	}

	/**
	 * Setter TotalNaknade
	 */
	@Override
	public void setTotalNaknade(double naknada) {
		eRacun.setTotalNaknade(naknada);
	}

	/**
	 * Getter TotalZaPlatiti
	 */
	@Override
	public double getTotalZaPlatiti() {
		return eRacun.getTotalZaPlatiti();
	}

	/**
	 * Setter TotalZaPlatiti
	 */
	@Override
	public void setTotalZaPlatiti(final double total) {
		eRacun.setTotalZaPlatiti(total);
	}

	/**
	 * Getter TotalZaokruzivanje
	 */
	@Override
	public double getTotalZaokruzivanje() {
		return eRacun.getTotalZaokruzivanje();
	}

	/**
	 * Setter TotalZaokruzivanje
	 */
	@Override
	public void setTotalZaokruzivanje(final double zao) {
		eRacun.setTotalZaokruzivanje(zao);
	}

	/**
	 * Getter BrojStavaka
	 */
	@Override
	public int getBrojStavaka() {
		// This is the item count from the delegate. The index arguments of the item getters and
		// setters are used as 0 to count-1, as the loops in ispisi and Fina2Moj show.
		return eRacun.getBrojStavaka();
	}

	/**
	 * Getter BrojDokumenata
	 */
	@Override
	public int getBrojDokumenata() {
		return eRacun.getBrojDokumenata();
	}

	/**
	 * Getter StavkaRb
	 */
	@Override
	public int getStavkaRb(final int index) {
		return eRacun.getStavkaRb(index);
	}

	/**
	 * Setter StavkaRb
	 */
	@Override
	public void setStavkaRb(final int index, final int rb) throws BMException {
		// Item setters declare BMException from the delegate. Fina2Moj catches it per item so that
		// one failing item does not stop the copy of the others.
		eRacun.setStavkaRb(index, rb);
	}

	/**
	 * Getter StavkaKolicina
	 */
	@Override
	public double getStavkaKolicina(final int index) {
		return eRacun.getStavkaKolicina(index);
	}

	/**
	 * Setter StavkaKolicina
	 */
	@Override
	public void setStavkaKolicina(final int index, final double kolicina) throws BMException {
		eRacun.setStavkaKolicina(index, kolicina);
	}

	/**
	 * Getter StavkaJM
	 */
	@Override
	public String getStavkaJM(final int index) {
		return eRacun.getStavkaJM(index);
	}

	/**
	 * Setter StavkaJM
	 */
	@Override
	public void setStavkaJM(final int index, final String jm) throws BMException {
		eRacun.setStavkaJM(index, jm);
	}

	/**
	 * Getter StavkaIznosNeto
	 */
	@Override
	public double getStavkaIznosNeto(final int index) {
		return eRacun.getStavkaIznosNeto(index);
	}

	/**
	 * Setter StavkaIznosNeto
	 */
	@Override
	public void setStavkaIznosNeto(final int index, final double iznos) throws BMException {
		eRacun.setStavkaIznosNeto(index, iznos);
	}

	/**
	 * Getter StavkaPopust
	 */
	@Override
	public double getStavkaPopust(final int index) {
		return eRacun.getStavkaPopust(index);
	}

	/**
	 * Setter StavkaPopust
	 */
	@Override
	public void setStavkaPopust(final int index, final double popust) throws BMException  {
		eRacun.setStavkaPopust(index, popust);
	}

	/**
	 * Getter StavkaPopustOsnovica
	 */
	@Override
	public double getStavkaPopustOsnovica(final int index) {
		return eRacun.getStavkaPopustOsnovica(index);
	}

	/**
	 * Setter StavkaPopustOsnovica
	 */
	@Override
	public void setStavkaPopustOsnovica(final int index, final double osnovica) throws BMException {
		eRacun.setStavkaPopustOsnovica(index, osnovica);
	}

	/**
	 * Getter StavkaPopustFaktor
	 */
	@Override
	public double getStavkaPopustFaktor(final int index) {
		return eRacun.getStavkaPopustFaktor(index);
	}

	/**
	 * Setter StavkaPopustFaktor
	 */
	@Override
	public void setStavkaPopustFaktor(final int index, final double koef) throws BMException {
		eRacun.setStavkaPopustFaktor(index, koef);
	}

	/**
	 * Getter StavkaPopustOpis
	 */
	@Override
	public String getStavkaPopustOpis(final int index) {
		return eRacun.getStavkaPopustOpis(index);
	}

	/**
	 * Setter StavkaPopustOpis
	 */
	@Override
	public void setStavkaPopustOpis(final int index, final String opis) throws BMException {
		eRacun.setStavkaPopustOpis(index, opis);
	}

	/**
	 * Getter StavkaPopustOznaka
	 */
	@Override
	public boolean getStavkaPopustOznaka(final int index) {
		return eRacun.getStavkaPopustOznaka(index);
	}

	/**
	 * Setter StavkaPopustOznaka
	 */
	@Override
	public void setStavkaPopustOznaka(final int index, final boolean oznaka) throws BMException {
		eRacun.setStavkaPopustOznaka(index, oznaka);
	}

	/**
	 * Getter StavkaPDV
	 * 
	 * @param index
	 * @return
	 */
	@Override
	public Porez getStavkaPDV(int index) throws BMException {
		return eRacun.getStavkaPDV(index);
	}

	/**
	 * Setter za StavkaPDV
	 */
	@Override
	public void setStavkaPDV(int index, Porez pdv) throws BMException {
		eRacun.setStavkaPDV(index, pdv);
	}

	/**
	 * Getter SpecNaknada
	 */
	@Override
	public SpecNaknadaPorez getSpecNaknada() throws BMException {
		return eRacun.getSpecNaknada();
	}

	/**
	 * Setter SpecNaknada
	 */
	@Override
	public void setSpecNaknada(SpecNaknadaPorez pdv) throws BMException {
		eRacun.setSpecNaknada(pdv);
	}

	/**
	 * Getter StavkaNaziv
	 */
	@Override
	public String getStavkaNaziv(final int index) {
		return eRacun.getStavkaNaziv(index);
	}

	/**
	 * Setter StavkaNaziv
	 */
	@Override
	public void setStavkaNaziv(final int index, final String nazart) throws BMException {
		eRacun.setStavkaNaziv(index, nazart);
	}

	/**
	 * Getter StavkaOpis
	 */
	@Override
	public String getStavkaOpis(final int index) {
		return eRacun.getStavkaOpis(index);
	}

	/**
	 * Setter StavkaOpis
	 */
	@Override
	public void setStavkaOpis(final int index, final String desc) throws BMException {
		eRacun.setStavkaOpis(index, desc);
	}

	/**
	 * Getter StavkaSifra
	 */
	@Override
	public String getStavkaSifra(final int index) {
		return eRacun.getStavkaSifra(index);
	}

	/**
	 * Setter StavkaSifra
	 */
	@Override
	public void setStavkaSifra(final int index, final String sifart) throws BMException {
		eRacun.setStavkaSifra(index, sifart);
	}
	
	/**
	 * Getter StavkaBarcod
	 */
	@Override
	public String getStavkaBarcod(final int index) {
		return eRacun.getStavkaBarcod(index);
	}

	/**
	 * Setter StavkaBarcod
	 */
	@Override
	public void setStavkaBarcod(final int index, final String barcod) throws BMException {
		eRacun.setStavkaBarcod(index, barcod);		
	}

	/**
	 * Getter StavkaJedinicnaCijena
	 */
	@Override
	public double getStavkaJedinicnaCijena(final int index) {
		return eRacun.getStavkaJedinicnaCijena(index);
	}

	/**
	 * Setter StavkaJedinicnaCijena
	 */
	@Override
	public void setStavkaJedinicnaCijena(final int index, final double cijena) throws BMException {
		eRacun.setStavkaJedinicnaCijena(index, cijena);
	}

	/**
	 * Getter StavkaJedinicnaKolicina
	 */
	@Override
	public double getStavkaJedinicnaKolicina(int index) {
		return eRacun.getStavkaJedinicnaKolicina(index);
	}

	/**
	 * Setter StavkaJedinicnaKolicina
	 */
	@Override
	public void setStavkaJedinicnaKolicina(final int index, final double kolicina) throws BMException {
		eRacun.setStavkaJedinicnaKolicina(index, kolicina);
	}

	/**
	 * Getter StavkaJedinicnaKolicinaJM
	 */
	@Override
	public String getStavkaJedinicnaKolicinaJM(final int index) {
		return eRacun.getStavkaJedinicnaKolicinaJM(index);
	}

	/**
	 * Setter StavkaJedinicnaKolicinaJM
	 */
	@Override
	public void setStavkaJedinicnaKolicinaJM(final int index, final String jm) throws BMException {
		eRacun.setStavkaJedinicnaKolicinaJM(index, jm);
	}

	/**
	 * Getter AttachmentFilename
	 */
	@Override
	public String getAttachmentFilename(int index) {
		return eRacun.getAttachmentFilename(index);
	}

	/**
	 * Setter AttachmentFilename
	 */
	@Override
	public void setAttachmentFilename(final int index, String file) throws DatatypeConfigurationException, BMException {
		eRacun.setAttachmentFilename(index, file);
	}

	/**
	 * Metoda getter AttachmentData
	 */
	@Override
	public byte[] getAttachmentData(int index) {
		return eRacun.getAttachmentData(index);
	}

	/**
	 * Metoda setter AttachmentData
	 */
	@Override
	public void setAttachmentData(int index, byte[] data) throws BMException {
		eRacun.setAttachmentData(index, data);
	}

	/**
	 * Getter IzdavateljRacuna
	 */
	@Override
	public String getIzdavateljRacuna() {
		return eRacun.getIzdavateljRacuna();
	}

	/**
	 * Setter IzdavateljRacuna
	 */
	@Override
	public void setIzdavateljRacuna(final String izdavatelj) {
		eRacun.setIzdavateljRacuna(izdavatelj);
	}

	/**
	 * Getter IzdavateljLogo
	 */
	@Override
	public byte[] getIzdavateljLogo() {
		return eRacun.getIzdavateljLogo();
	}

	/**
	 * Setter IzdavateljLogo
	 */
	@Override
	public void setIzdavateljLogo(final byte[] data) {
		eRacun.setIzdavateljLogo(data);
	}

	/**
	 * Getter IzdavateljOznakaRx
	 */
	@Override
	public String getIzdavateljOznakaRx() {
		return eRacun.getIzdavateljOznakaRx();
	}

	/**
	 * Setter IzdavateljOznakaRx
	 */
	@Override
	public void setIzdavateljOznakaRx(final String oznaka) {
		eRacun.setIzdavateljOznakaRx(oznaka);
	}

	/**
	 * Getter BrojUgovora
	 */
	@Override
	public String getBrojUgovora() {
		return eRacun.getBrojUgovora();
	}

	/**
	 * Setter BrojUgovora
	 */
	@Override
	public void setBrojUgovora(final String ugovor) {
		eRacun.setBrojUgovora(ugovor);
	}

	/**
	 * Getter BrojNarudzbe
	 */
	@Override
	public String getBrojNarudzbe() {
		return eRacun.getBrojNarudzbe();
	}

	/**
	 * Setter BrojNarudzbe
	 */
	@Override
	public void setBrojNarudzbe(final String narudzba) {
		eRacun.setBrojNarudzbe(narudzba);
	}

	/**
	 * Getter DatumNarudzbe
	 */
	@Override
	public Date getDatumNarudzbe() {
		return eRacun.getDatumNarudzbe();
	}

	/**
	 * Setter DatumNarudzbe
	 */
	@Override
	public void setDatumNarudzbe(final Date datnar) throws DatatypeConfigurationException {
		eRacun.setDatumNarudzbe(datnar);
	}

	/**
	 * Getter Valuta
	 */
	@Override
	public String getValuta() {
		return eRacun.getValuta();
	}

	/**
	 * Setter Valuta
	 */
	@Override
	public void setValuta(final String valuta) {
		eRacun.setValuta(valuta);
	}

	/**
	 * Getter KopijaRacuna
	 */
	@Override
	public boolean getKopijaRacuna() {
		return eRacun.getKopijaRacuna();
	}

	/**
	 * Setter KopijaRacuna
	 */
	@Override
	public void setKopijaRacuna(final boolean kopija) {
		eRacun.setKopijaRacuna(kopija);
	}

	/**
	 * Getter InvoiceStartPeriod
	 */
	@Override
	public Date getInvoiceStartPeriod() {
		return eRacun.getInvoiceStartPeriod();
	}

	/**
	 * Setter InvoiceStartPeriod
	 */
	@Override
	public void setInvoiceStartPeriod(final Date start) throws DatatypeConfigurationException {
		eRacun.setInvoiceStartPeriod(start);
	}

	/**
	 * Getter InvoiceEndPeriod
	 */
	@Override
	public Date getInvoiceEndPeriod() {
		return eRacun.getInvoiceEndPeriod();
	}

	/**
	 * Setter InvoiceEndPeriod
	 */
	@Override
	public void setInvoiceEndPeriod(final Date end) throws DatatypeConfigurationException {
		eRacun.setInvoiceEndPeriod(end);
	}

	/**
	 * The fee name and amount per item are forwarded by index to the delegate, exactly like the
	 * other item fields.
	 */
	@Override
	public String getStavkaNazivNaknade(int index) {
		return eRacun.getStavkaNazivNaknade(index);
	}

	@Override
	public void setStavkaNazivNaknade(int index, String naziv) throws BMException {
		eRacun.setStavkaNazivNaknade(index, naziv);		
	}

	@Override
	public double getStavkaIznosNaknade(int index) {
		return eRacun.getStavkaIznosNaknade(index);
	}

	@Override
	public void setStavkaIznosNaknade(int index, double iznos) throws BMException {
		eRacun.setStavkaIznosNaknade(index, iznos);
	}

	/**
	 * Status računa u FINI
	 *  
	 * @return
	 */
	public List<DocumentStatusType> StatusRacuna_FINA(final String broj_racuna, final String godina) {

		// The result stays null unless the service acknowledges with code 10 and returns a status
		// block. A null result therefore means the query failed or found nothing, and the reason
		// is in kodGreske and greska.
		List<DocumentStatusType> documentStatuses = null;

		// Flag primitka poziva
		boolean pingFina = false;

		// Static
		String B2G_GET_OUTGOING_STATUS_MESSAGE_TYPE = "9011";

		//
		// Read from configuration
		//

		// Service endpoint address
		String endpointAddress = Fun.GetCheck(IniXml.getConnection(),
						System.getProperty("blueiis.poduzece"),
						"ERACUN",
						"ER_URL");

		// Client certificate path
		String clientCertificatePath = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_CERT");

		// Client certificate password
		String clientCertificatePassword =
				Fun.GetCheckPassword(IniXml.getConnection(),
						System.getProperty("blueiis.poduzece"),
						"ERACUN",
						"ER_PASS");

		// Supplier ID
		String supplierID = "9934:" + Fun.GetOIB(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"));

		// SSL handler version
		String sslVersion = Fun.GetCheck(IniXml.getConnection(),
						System.getProperty("blueiis.poduzece"),
						"ERACUN",
						"ER_SSLVERSION",
						"TLS");



		// Any failure in building the request, loading the key store or calling the service is
		// printed and swallowed. The method then returns whatever documentStatuses held at that
		// point, normally null.
		try {

			URL endpoint_new = new URL(endpointAddress);
			// The port is built on the configured ER_URL address with this fixed namespace and
			// service name, so ER_URL must point at an endpoint that publishes that service.
			QName qname = new QName("http://fina.hr/eracun/b2g/ws/pki/v0.1",
					"SendB2GOutgoingInvoicePKIWebService");
			SendB2GOutgoingInvoicePKIWebService erService =
					new SendB2GOutgoingInvoicePKIWebService(endpoint_new, qname);
			ERacunB2GPortType erPort = erService.getERacunB2GPortType();

			// Dodaj signing handler
			Binding binding = ((BindingProvider) erPort).getBinding();
			// In JAX-WS, getHandlerChain returns a copy of the chain. The SOAPSignHandler
			// therefore only signs outgoing messages after the modified list is set back on the
			// binding, as the next lines do.
			List<Handler> handlerList = binding.getHandlerChain();
			handlerList.add(new SOAPSignHandler());
			binding.setHandlerChain(handlerList);

			// Prepare outgoing document status query
			ObjectFactory objFactory = new ObjectFactory();
			GetB2GOutgoingInvoiceStatusMsg message = new GetB2GOutgoingInvoiceStatusMsg();
			HeaderSupplierType header = new HeaderSupplierType();
			// Each request gets a fresh random message id. supplierID is the company OIB from
			// Fun.GetOIB, placed after the "9934:" prefix; all FINA methods here build it the same
			// way.
			UUID mid = UUID.randomUUID();
			header.setMessageID(mid.toString());
			header.setSupplierID(supplierID);
			header.setMessageType(new BigInteger(
					B2G_GET_OUTGOING_STATUS_MESSAGE_TYPE));
			message.setHeaderSupplier(header);
			GetB2GOutgoingInvoiceStatusMsg.Data data = objFactory
					.createGetB2GOutgoingInvoiceStatusMsgData();

			GetB2GOutgoingInvoiceStatusMsg.Data.B2GOutgoingInvoiceStatus
			statusq = objFactory.createGetB2GOutgoingInvoiceStatusMsgDataB2GOutgoingInvoiceStatus();
			statusq.setSupplierInvoiceID(broj_racuna);
			// new BigInteger(godina) throws NumberFormatException for text such as "2025." or an
			// empty string. The catch below then leaves the result null, and kodGreske and greska
			// stay as StatusRacuna cleared them.
			statusq.setInvoiceYear(new BigInteger(godina)); 

			data.setB2GOutgoingInvoiceStatus(statusq);
			message.setData(data);

			// Client certificate
			SSLContext sc = SSLContext.getInstance(sslVersion);
			// These lines set up client-certificate TLS. The key store at ER_CERT, opened with
			// ER_PASS, supplies the key managers, and null trust managers make SSLContext use its
			// default ones. The socket factory reaches the JAX-WS runtime through the
			// request-context property, so it must be put there before the service call.
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());
			kmf.init(ks, clientCertificatePassword.toCharArray());
			sc.init(kmf.getKeyManagers(), null, null);
			((BindingProvider) erPort).getRequestContext().put(
					"com.sun.xml.ws.transport.https.client.SSLSocketFactory",
					sc.getSocketFactory());

			// Check outgoing document status
			GetB2GOutgoingInvoiceStatusAckMsg ackMessage = erPort.getB2GOutgoingInvoiceStatus(message);
			Fun.MyDebug("Status racuna ack status: " + ackMessage.getMessageAck().getAckStatusCode());
			Fun.MyDebug("Status racuna ack text  : " + ackMessage.getMessageAck().getAckStatusText());
			// The ack code and text are stored before the status check, so a refused query still
			// leaves its reason in kodGreske and greska for the caller.
			setKodGreske(""+ackMessage.getMessageAck().getAckStatusCode());
			setGreska(ackMessage.getMessageAck().getAckStatusText());

			if (ackMessage.getMessageAck().getAckStatusCode() == 10
					&& ackMessage.getB2GOutgoingInvoiceStatus() != null) {

				pingFina = true;

				Fun.MyDebug("SupplierID: \t"
						+ ackMessage.getB2GOutgoingInvoiceStatus()
								.getSupplierID());
				Fun.MyDebug("AdditionalSupplierID: \t"
						+ ackMessage.getB2GOutgoingInvoiceStatus()
								.getAdditionalSupplierID());
				Fun.MyDebug("InvoiceID: \t"
						+ ackMessage.getB2GOutgoingInvoiceStatus()
								.getInvoiceID());
				Fun.MyDebug("SupplierInvoiceID: \t"
						+ ackMessage.getB2GOutgoingInvoiceStatus()
								.getSupplierInvoiceID());
				Fun.MyDebug("InvoiceTimestamp: \t"
						+ ackMessage.getB2GOutgoingInvoiceStatus()
								.getInvoiceTimestamp());

		        // On success, the service's invoice id and timestamp become the reply fields.
		        // greska is then rebuilt as the query key, and each status text is appended after
		        // a space. Invoice "4-1-1", year "2025" and statuses "A" and "B" give "4-1-1 /
		        // 2025 A B".
		        setOdgovorId(ackMessage.getB2GOutgoingInvoiceStatus().getInvoiceID().toString());
		        setOdgovorTimestamp(ackMessage.getB2GOutgoingInvoiceStatus().getInvoiceTimestamp().toString());

				setGreska(broj_racuna + " / " + godina);

				documentStatuses = ackMessage.getB2GOutgoingInvoiceStatus()
						.getDocumentStatus();

				for (int i = 0; i < documentStatuses.size(); i++) {
					DocumentStatusType documentStatus = documentStatuses
							.get(i);

					Fun.MyDebug("\tStatus: " + (i + 1) + ".");
					Fun.MyDebug("\tStatusText: \t"
							+ documentStatus.getStatusText());
					Fun.MyDebug("\tStatusTimestamp: \t"
							+ documentStatus.getStatusTimestamp());
					Fun.MyDebug("\tNote: \t" + documentStatus.getNote());
					Fun.MyDebug("\tPartialAmount: \t"
							+ documentStatus.getPartialAmount());
					Fun.MyDebug("**********************************");

					setGreska(getGreska() + " " + documentStatus.getStatusText());
				}

			}

		} catch (Exception e) {
			System.out.println("StatusRacuna Greska: " + e.getMessage());
			e.printStackTrace();
		}

		return documentStatuses;
	}


	/**
	 * Status računa u FINI (B2B komunikacija)
	 *  
	 * @return
	 */
	public List<hr.obradex.xml.eracunB2B.DocumentStatusType> StatusRacuna_FINA_B2B(final String broj_racuna, final String godina) {

		List<hr.obradex.xml.eracunB2B.DocumentStatusType> documentStatuses = null;

		// Flag primitka poziva
		boolean pingFina = false;

		// Static
		String B2B_FINA_INVOICE_GET_OUTGOING_INVOICE_LIST = "9105";

		//
		// Read from configuration
		//

		// Service endpoint address
		String endpointAddress = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_URL_B2BWS");

		// Client certificate path
		String clientCertificatePath = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_CERT");

		// Client certificate password
		String clientCertificatePassword =
				Fun.GetCheckPassword(IniXml.getConnection(),
						System.getProperty("blueiis.poduzece"),
						"ERACUN",
						"ER_PASS");

		// Supplier ID
		String supplierID = "9934:" + Fun.GetOIB(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"));

		// SSL handler version
		String sslVersion = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_SSLVERSION",
				"TLS");



		try {
			
			testf_b2b ccc = new testf_b2b();
			ccc.StatusRacuna("4-1-1", "2025");

			// This query uses the ER_URL_B2BWS endpoint and the ERP-style B2B invoice service, not
			// the PKI send service used by the B2G status query.
			URL endpoint_new = new URL(endpointAddress);
			QName qname = new QName("http://fina.hr/eracun/b2b/ws/erp/v0.1",
					"B2BFinaInvoiceWebService");
			B2BFinaInvoiceWebService erService =
					new B2BFinaInvoiceWebService(endpoint_new, qname);
			FinaInvoiceB2BPortType erPort = erService.getFinaInvoiceB2BPortType();

			// Dodaj signing handler
			Binding binding = ((BindingProvider) erPort).getBinding();
			List<Handler> handlerList = binding.getHandlerChain();
			handlerList.add(new SOAPSignHandler());
			binding.setHandlerChain(handlerList);

			// Get a list of outgoing invoices
			hr.obradex.xml.eracunB2Bws.ObjectFactory objFactory = new hr.obradex.xml.eracunB2Bws.ObjectFactory();
			GetB2BOutgoingInvoiceListMsg message = objFactory.createGetB2BOutgoingInvoiceListMsg();
			hr.obradex.xml.eracunB2Bws.HeaderSupplierType header = objFactory.createHeaderSupplierType();
			UUID mid = UUID.randomUUID();
			header.setMessageID(mid.toString());
			header.setSupplierID(supplierID);
			header.setMessageType(new BigInteger(B2B_FINA_INVOICE_GET_OUTGOING_INVOICE_LIST));
			message.setHeaderSupplier(header);
			GetB2BOutgoingInvoiceListMsg.Data data = objFactory
					.createGetB2BOutgoingInvoiceListMsgData();
			GetB2BOutgoingInvoiceListMsg.Data.B2BOutgoingInvoiceList receiverList = objFactory
					.createGetB2BOutgoingInvoiceListMsgDataB2BOutgoingInvoiceList();

			// Filter: pretrazi sva polja
			FilterType filter = objFactory.createFilterType();
			// The filter holds one text search with both field and value set to "ALL", and that is
			// the whole filter sent with the outgoing-invoice list request.
			TextSearchType textSearch = objFactory.createTextSearchType();
			textSearch.setSearchField("ALL");
			textSearch.setSearchValue("ALL");
			filter.getInvoiceStatusOrDateRangeOrAmountRange().add(textSearch);

			receiverList.setFilter(filter);
			data.setB2BOutgoingInvoiceList(receiverList);
			message.setData(data);

			// Client certificate
			SSLContext sc = SSLContext.getInstance(sslVersion);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());
			kmf.init(ks, clientCertificatePassword.toCharArray());
			sc.init(kmf.getKeyManagers(), null, null);
			((BindingProvider) erPort).getRequestContext().put(
					"com.sun.xml.ws.transport.https.client.SSLSocketFactory",
					sc.getSocketFactory());

			// Process request
			GetB2BOutgoingInvoiceListAckMsg ackMessage = erPort.getB2BOutgoingInvoiceList(message);
			System.out.println("ReceiverList ack status: " + ackMessage.getMessageAck().getAckStatusCode());
			System.out.println("ReceiverList ack text  : " + ackMessage.getMessageAck().getAckStatusText());

			// Check returned status
			if (ackMessage.getMessageAck().getAckStatusCode() == 10) {

				pingFina = true;

				// A code-10 ack may still carry no list, hence the null check before iterating.
				// Each entry's type, status, ids, dates, amount and buyer data are printed to
				// standard output as one block per invoice.
				if (ackMessage.getB2BOutgoingInvoiceList() != null) {
					for (int i = 0; i < ackMessage.getB2BOutgoingInvoiceList().getB2BOutgoingInvoice().size(); i++) {

						GetB2BOutgoingInvoiceListAckMsg.B2BOutgoingInvoiceList.B2BOutgoingInvoice receiver = ackMessage
								.getB2BOutgoingInvoiceList()
								.getB2BOutgoingInvoice().get(i);

						System.out.print("Tip racuna:");
						System.out.println("\tKod tipa racuna: " + "\t"
								+ receiver.getDocumentType()
										.getDocumentTypeCode());
						System.out.println("\tNaziv tipa racuna: " + "\t"
								+ receiver.getDocumentType()
										.getDocumentTypeText());
						System.out.print("Status racuna:");
						System.out.println("\tKod: " + "\t"
								+ receiver.getInvoiceStatus().getStatusCode());
						System.out.println("\tNapomena: " + "\t"
								+ receiver.getInvoiceStatus().getNote());
						System.out.println("\tDjelomicno placanje: "
								+ "\t"
								+ receiver.getInvoiceStatus()
										.getPartialAmount());
						System.out.println("ID racuna: " + "\t"
								+ receiver.getInvoiceID());
						System.out.println("Datum izdavanja racuna: " + "\t"
								+ receiver.getInvoiceIssueDate());
						System.out.println("Datum racuna: " + "\t"
								+ receiver.getInvoiceDate());
						System.out.println("Timestamp: " + "\t"
								+ receiver.getInvoiceTimestamp());
						System.out.println("Iznos racuna: " + "\t"
								+ receiver.getInvoicePayableAmount());
						System.out.println("ID kupca: " + "\t"
								+ receiver.getBuyerID());
						System.out.println("Naziv kupca: " + "\t"
								+ receiver.getBuyerRegistrationName());
						System.out.println("MB kupca: " + "\t"
								+ receiver.getBuyerCompanyID());
						System.out.println("Broj racuna prodavaca: "
								+ "\t"
								+ receiver.getSupplierInvoiceID());
						System.out.println("Metoda slanja racuna: "
								+ "\t"
								+ receiver.getDataInterchangeMethod());
						System.out.println("**********************************");

					}
				}
			}
		} catch (Exception e) {
			System.out.println("StatusRacuna Greska: " + e.getMessage());
			e.printStackTrace();
		}

		return documentStatuses;
	}	
	
	
	/**
	 * Status računa u Moj_eRacunu
	 * 
	 * @return
	 */
	public List<DocumentStatusType> StatusRacuna_MOJ(final String broj_racuna, final String godina) {

		// The list is returned empty, never null, when the invoice is not found or any exception
		// occurs. It holds exactly one entry when a status was read, so callers can test it with
		// isEmpty.
		List<DocumentStatusType> documentStatuses = new ArrayList<>();

		// Flag primitka poziva
		boolean pingMoj = false;

		//
		// Read from configuration
		//

		// Username
		String user = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_USER");

		// Password
		String pass = Fun.GetCheckPassword(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_PASS");

		// Company ID
		String oib = Fun.GetOIB(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece")
				);

		// Software ID
		String sid = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_SID");

		// Service endpoint address
		String surl = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_URL");



		// Any exception is reported through greska, the debug log and an error dialog, and the
		// empty list is returned. This includes an HTTP error status, which makes getInputStream
		// throw.
		try {
			// Query outgoing invoice status at MOJ
			URL url = new URL(surl + "queryDocumentProcessStatusOutbox");
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/json; charset=utf-8");

			GsonBuilder gb = new GsonBuilder();
			gb.disableHtmlEscaping();
			Gson gson = gb.create();

			final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

			// Pripremi JSON poruku
			JsonElement jsonElement = gson.toJsonTree(new Object());
			jsonElement.getAsJsonObject().addProperty("Username", user);
			jsonElement.getAsJsonObject().addProperty("Password", pass);
			jsonElement.getAsJsonObject().addProperty("CompanyId", oib);
			jsonElement.getAsJsonObject().addProperty("SoftwareId", sid);
			// InvoiceYear is sent as a JSON number converted by Fun.Str2Int, while InvoiceNumber
			// stays as text.
			jsonElement.getAsJsonObject().addProperty("InvoiceYear", Fun.Str2Int(godina));
			jsonElement.getAsJsonObject().addProperty("InvoiceNumber", broj_racuna);

			// setDoOutput(true) has to come before getOutputStream, which opens the connection and
			// sends the headers set above.
			con.setDoOutput(true);
			DataOutputStream out = new DataOutputStream(con.getOutputStream());
			String cont = gson.toJson(jsonElement);
			// Lozinka se ne ispisuje u log
			JsonObject loggedRequest = gson.fromJson(cont, JsonObject.class);
			loggedRequest.addProperty("Password", "***");
			Fun.MyDebug("Request: " + gson.toJson(loggedRequest));
			// The body bytes are written as UTF-8 to match the charset declared in the
			// Content-Type header.
			out.write(cont.getBytes("UTF-8"));
			out.flush();
			out.close();

			// Check result
			final int status = con.getResponseCode();
			Fun.MyDebug("POST status " + status);
			StringBuilder content = new StringBuilder();
			String inputLine;

			BufferedReader in = new BufferedReader(
					new InputStreamReader(con.getInputStream()));

			// readLine drops line breaks, so the body is joined into a single line before parsing,
			// which does not affect JSON.
			while ((inputLine = in.readLine()) != null) {
				content.append(inputLine);
			}
			in.close();
			Fun.MyDebug("Response: " + content.toString());
			con.disconnect();

			// Dobio sam status
			JsonArray ar = new Gson().fromJson(content.toString(), JsonArray.class);

			if (ar.size() == 0) {
				setKodGreske("999");
				setGreska("E-Račun " + broj_racuna + " nije pronađen u " + godina + " godini!");
				return documentStatuses;
			}

			/*
			 Status se cita iz prvog elementa odgovora:
			 StatusId / StatusName, DocumentProcessStatusId / DocumentProcessStatusName
			 te RejectReason (razlog eventualnog neuspjeha dokumenta)
			 */

			String kodovi = "";
			String greske = "";

			// Each field is read in its own try block, so an absent member empties only the value
			// it belongs to. StatusId 30 and DocumentProcessStatusId 4 give kodovi "30, 4". If
			// either member is absent, the whole concatenation fails and kodovi stays empty.
			try {
				kodovi = ar.get(0).getAsJsonObject().get("StatusId").getAsString() 
							+ ", " + ar.get(0).getAsJsonObject().get("DocumentProcessStatusId").getAsString();  				
			} catch (Exception e) { }

			try {
				greske = ar.get(0).getAsJsonObject().get("StatusName").getAsString()
						+ ", " + ar.get(0).getAsJsonObject().get("DocumentProcessStatusName").getAsString();  
			} catch (Exception e) { }

			String ads = "";
			String rr = "";
			try {
				ads = ar.get(0).getAsJsonObject().get("DocumentProcessStatusId").getAsString();
			} catch (Exception ee) { ads = ""; }

			try {
				rr = ar.get(0).getAsJsonObject().get("RejectReason").getAsString();
			} catch (Exception ee) { rr = ""; }

			// A non-empty RejectReason is appended to the status names. Names "S" and "P" with
			// reason "R" give greske "S, P, R", which then becomes greska.
			if (rr.length() > 0) {
				greske += ", " + rr;  
			}

			// Postavi kodove grešaka
			setKodGreske(kodovi);
			setGreska(greske);

			// Napunimo elemente DocumentProcessStatus (jer nam treba ID)
			DocumentStatusType dst = new DocumentStatusType();
			dst.setStatusCode(ads);
			dst.setStatusText(greske);
			documentStatuses.add(dst);

		} catch(Exception e1) {
			setGreska(e1.getLocalizedMessage());
			Fun.MyDebug("error exception: " + e1.getLocalizedMessage());			
			Fun.ErrDialog(null, e1.getLocalizedMessage());
			e1.printStackTrace();
		}


		return documentStatuses;
	}


	/**
	 * Slanje u Fini (B2G)
	 * 
	 * @param eracun
	 * @return
	 * @throws BMException 
	 */
	public Boolean posalji_FINA_B2G(ERacun eracun) throws BMException {

		// The result becomes true only when the service acknowledges with code 10 and reports the
		// invoice as correct. Every other outcome leaves it false, with the reason in kodGreske
		// and greska.
		Boolean sndstat = false;

		// Static
		String B2G_SEND_INVOICE_MESSAGE_TYPE = "9001";

		//
		// Read from configuration
		//

		// Service endpoint address
		String endpointAddress = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_URL");

		// Client certificate path
		String clientCertificatePath = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_CERT");

		// Client certificate password
		String clientCertificatePassword =
				Fun.GetCheckPassword(IniXml.getConnection(),
						System.getProperty("blueiis.poduzece"),
						"ERACUN",
						"ER_PASS");

		// Supplier ID
		String supplierID = "9934:" + Fun.GetOIB(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"));

		// SSL handler version
		String sslVersion = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_SSLVERSION",
				"TLS");



		// Exceptions from building, marshalling, signing or sending are caught below. They produce
		// a false result, with greska holding the exception message.
		try {
			// Send outgoing invoice to FINA
			URL endpoint_new = new URL(endpointAddress);
			QName qname = new QName("http://fina.hr/eracun/b2g/ws/pki/v0.1",
					"SendB2GOutgoingInvoicePKIWebService");
			SendB2GOutgoingInvoicePKIWebService erService =
					new SendB2GOutgoingInvoicePKIWebService(endpoint_new, qname);
			ERacunB2GPortType erPort = erService.getERacunB2GPortType();

			// Dodaj signing handler
			Binding binding = ((BindingProvider) erPort).getBinding();
			List<Handler> handlerList = binding.getHandlerChain();
			handlerList.add(new SOAPSignHandler());
			binding.setHandlerChain(handlerList);

			// Prepare message
			ObjectFactory objFactory = new ObjectFactory();
			SendB2GOutgoingInvoiceMsg message = new SendB2GOutgoingInvoiceMsg();
			HeaderSupplierType header = new HeaderSupplierType();
			UUID mid = UUID.randomUUID();
			header.setMessageID(mid.toString());
			header.setSupplierID(supplierID);
			header.setMessageType(new BigInteger(B2G_SEND_INVOICE_MESSAGE_TYPE));
			message.setHeaderSupplier(header);
			SendB2GOutgoingInvoiceMsg.Data data = objFactory.createSendB2GOutgoingInvoiceMsgData();
			SendB2GOutgoingInvoiceMsg.Data.B2GOutgoingInvoiceEnvelope env = objFactory.createSendB2GOutgoingInvoiceMsgDataB2GOutgoingInvoiceEnvelope();

			// The envelope metadata names UBL syntax, the specification identifier and the
			// seller's own invoice number. The buyer id is built like supplierID, with the "9934:"
			// prefix before the buyer's OIB.
			env.setXMLStandard("UBL");
			env.setSpecificationIdentifier("urn:cen.eu:en16931:2017");
			env.setSupplierInvoiceID(eracun.getBrojRacuna());

			env.setBuyerID("9934:" + eracun.getKupacOIB());
			/*
			 * AdditionalBuyerID je dio KupacPoslJedinica iza "::",
			 * a postavlja se samo kad KupacPoslJedinica sadrzi "::HR99:"
			 */
			if (eracun.getKupacPoslJedinica() != null
					&& eracun.getKupacPoslJedinica().trim().compareTo("") != 0
					&& eracun.getKupacPoslJedinica().trim().indexOf("::HR99:") >= 0) {
				// Everything after the first "::" becomes AdditionalBuyerID, so "ABC::HR99:7"
				// gives "HR99:7". If an earlier "::" appears, as in "A::B::HR99:7", the result is
				// "B::HR99:7".
				String orig = eracun.getKupacPoslJedinica();
				String komadic = orig.substring(orig.indexOf("::")+2);
				env.setAdditionalBuyerID(komadic);
			}            	

			// Prepare UBL signer
			UBLSigner usig = new UBLSigner(clientCertificatePath, clientCertificatePassword);

			// Sign UBL document			
			String xnosig = eracun.marshall();
			// The unsigned XML is encoded as UTF-8, matching the decoding of the signed output
			// with toString("utf-8") two lines below.
			ByteArrayInputStream xstream = new ByteArrayInputStream(xnosig.getBytes(StandardCharsets.UTF_8));
			// The document is signed with "Invoice" as its root element name, and the signed bytes
			// go into the envelope. The unsigned text is what gets logged and written to
			// FinaeRracun.xml in the working directory.
			ByteArrayOutputStream xoutstream = usig.signUBLDocument(xstream, "Invoice");
			String xsig = xoutstream.toString("utf-8");

			Fun.MyDebug("--------------------------------------------------------------------");
			Fun.MyDebug(xnosig);

			FunFile.toFileUTF8("FinaeRracun.xml", xnosig);
			Fun.MyDebug("--------------------------------------------------------------------");

			env.setInvoiceEnvelope(xsig.getBytes("utf-8"));

			data.setB2GOutgoingInvoiceEnvelope(env);
			message.setData(data);

			// Client certificate
			SSLContext sc = SSLContext.getInstance(sslVersion);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());
			kmf.init(ks, clientCertificatePassword.toCharArray());
			sc.init(kmf.getKeyManagers(), null, null);
			((BindingProvider) erPort).getRequestContext().put(
					"com.sun.xml.ws.transport.https.client.SSLSocketFactory",
					sc.getSocketFactory());

			// Send request
			SendB2GOutgoingInvoiceAckMsg ackMessage = erPort
					.sendB2GOutgoingInvoice(message);
			Fun.MyDebug("Eracun ack status: "
					+ ackMessage.getMessageAck().getAckStatusCode());
			Fun.MyDebug("Eracun ack text: "
					+ ackMessage.getMessageAck().getAckStatusText() );
			// The ack code and text are recorded first. For a code-10 ack with an
			// incorrect-invoice block, the next lines replace them with that block's error code
			// and message.
			setKodGreske(""+ ackMessage.getMessageAck().getAckStatusCode());
			setGreska(ackMessage.getMessageAck().getAckStatusText() );

			if (ackMessage.getMessageAck().getAckStatusCode() == 10) {
				SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope.
				B2GOutgoingInvoiceProcessing.CorrectB2GOutgoingInvoice ci = 
						ackMessage.getB2GOutgoingInvoiceEnvelope()
						.getB2GOutgoingInvoiceProcessing()
						.getCorrectB2GOutgoingInvoice();
				SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope.
				B2GOutgoingInvoiceProcessing.IncorrectB2GOutgoingInvoice ii = 
						ackMessage.getB2GOutgoingInvoiceEnvelope()
						.getB2GOutgoingInvoiceProcessing()
						.getIncorrectB2GOutgoingInvoice();
				// The correct and incorrect blocks come from the same processing element. Only a
				// correct block sets the reply id, the reply timestamp and the true result.
				if (ci != null) {
					sndstat = true;
					setOdgovorId(ci.getInvoiceID().toString());
					setOdgovorTimestamp(ci.getInvoiceTimestamp().toString());
				} else {
					if (ii != null){
						setKodGreske(ii.getErrorCode());
						setGreska(ii.getErrorMessage());
					}
				}
			}
		} catch (Exception e) {
			setGreska(e.getMessage());
			System.out.println("Greska: " + e.getMessage());
			e.printStackTrace();
		}

		return sndstat;

	}


	/**
	 * Slanje u Fini (B2B)
	 * 
	 * @param eracun
	 * @return
	 * @throws BMException 
	 */
	public Boolean posalji_FINA_B2B(ERacun eracun) throws BMException {

		// This follows the same flow as posalji_FINA_B2G, but against ER_URL_B2B and the B2B PKI
		// send service. It sends no AdditionalBuyerID and writes the unsigned XML to
		// FinaeRracunB2B.xml.
		Boolean sndstat = false;

		// Static
		String B2B_SEND_INVOICE_MESSAGE_TYPE = "9001";

		//
		// Read from configuration
		//

		// Service endpoint address
		String endpointAddress = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_URL_B2B");

		// Client certificate path
		String clientCertificatePath = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_CERT");

		// Client certificate password
		String clientCertificatePassword =
				Fun.GetCheckPassword(IniXml.getConnection(),
						System.getProperty("blueiis.poduzece"),
						"ERACUN",
						"ER_PASS");

		// Supplier ID
		String supplierID = "9934:" + Fun.GetOIB(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"));

		// SSL handler version
		String sslVersion = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_SSLVERSION",
				"TLS");



		try {
			// Send outgoing invoice to FINA
			URL endpoint_new = new URL(endpointAddress);
			// The B2B PKI service is addressed by its own namespace and service name, distinct
			// from the B2G one, so ER_URL_B2B must point at that service.
			QName qname = new QName("http://fina.hr/eracun/b2b/ws/pki/v0.1",
					"SendB2BOutgoingInvoicePKIWebService");
			SendB2BOutgoingInvoicePKIWebService erService =
					new SendB2BOutgoingInvoicePKIWebService(endpoint_new, qname);
			ERacunB2BPortType erPort = erService.getERacunB2BPortType();

			// Dodaj signing handler
			Binding binding = ((BindingProvider) erPort).getBinding();
			List<Handler> handlerList = binding.getHandlerChain();
			handlerList.add(new SOAPSignHandler());
			binding.setHandlerChain(handlerList);

			// Prepare message
			hr.obradex.xml.eracunB2B.ObjectFactory objFactory = new hr.obradex.xml.eracunB2B.ObjectFactory();
			SendB2BOutgoingInvoiceMsg message = new SendB2BOutgoingInvoiceMsg();
			hr.obradex.xml.eracunB2B.HeaderSupplierType header = new hr.obradex.xml.eracunB2B.HeaderSupplierType();
			UUID mid = UUID.randomUUID();
			header.setMessageID(mid.toString());
			header.setSupplierID(supplierID);
			header.setMessageType(new BigInteger(B2B_SEND_INVOICE_MESSAGE_TYPE));
			message.setHeaderSupplier(header);
			SendB2BOutgoingInvoiceMsg.Data data = objFactory.createSendB2BOutgoingInvoiceMsgData();
			SendB2BOutgoingInvoiceMsg.Data.B2BOutgoingInvoiceEnvelope env = objFactory.createSendB2BOutgoingInvoiceMsgDataB2BOutgoingInvoiceEnvelope();

			env.setXMLStandard("UBL");
			env.setSpecificationIdentifier("urn:cen.eu:en16931:2017");
			env.setSupplierInvoiceID(eracun.getBrojRacuna());

			env.setBuyerID("9934:" + eracun.getKupacOIB());

			// Prepare UBL signer
			UBLSigner usig = new UBLSigner(clientCertificatePath, clientCertificatePassword);

			// Sign UBL document			
			String xnosig = eracun.marshall();
			ByteArrayInputStream xstream = new ByteArrayInputStream(xnosig.getBytes(StandardCharsets.UTF_8));
			ByteArrayOutputStream xoutstream = usig.signUBLDocument(xstream, "Invoice");
			String xsig = xoutstream.toString("utf-8");

			Fun.MyDebug("--------------------------------------------------------------------");
			Fun.MyDebug(xnosig);

			FunFile.toFileUTF8("FinaeRracunB2B.xml", xnosig);
			Fun.MyDebug("--------------------------------------------------------------------");

			env.setInvoiceEnvelope(xsig.getBytes("utf-8"));

			data.setB2BOutgoingInvoiceEnvelope(env);
			message.setData(data);

			// Client certificate
			SSLContext sc = SSLContext.getInstance(sslVersion);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());
			kmf.init(ks, clientCertificatePassword.toCharArray());
			sc.init(kmf.getKeyManagers(), null, null);
			((BindingProvider) erPort).getRequestContext().put(
					"com.sun.xml.ws.transport.https.client.SSLSocketFactory",
					sc.getSocketFactory());

			// Send request
			SendB2BOutgoingInvoiceAckMsg ackMessage = erPort
					.sendB2BOutgoingInvoice(message);
			Fun.MyDebug("Eracun ack status: "
					+ ackMessage.getMessageAck().getAckStatusCode());
			Fun.MyDebug("Eracun ack text: "
					+ ackMessage.getMessageAck().getAckStatusText() );
			setKodGreske(""+ ackMessage.getMessageAck().getAckStatusCode());
			setGreska(ackMessage.getMessageAck().getAckStatusText() );

			if (ackMessage.getMessageAck().getAckStatusCode() == 10) {
				SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.
				B2BOutgoingInvoiceProcessing.CorrectB2BOutgoingInvoice ci = 
				ackMessage.getB2BOutgoingInvoiceEnvelope()
				.getB2BOutgoingInvoiceProcessing()
				.getCorrectB2BOutgoingInvoice();
				SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.
				B2BOutgoingInvoiceProcessing.IncorrectB2BOutgoingInvoice ii = 
				ackMessage.getB2BOutgoingInvoiceEnvelope()
				.getB2BOutgoingInvoiceProcessing()
				.getIncorrectB2BOutgoingInvoice();
				// As in the B2G path, only a correct-invoice block in a code-10 ack makes the send
				// count as successful and fills the reply id and timestamp.
				if (ci != null) {
					sndstat = true;
					setOdgovorId(ci.getInvoiceID().toString());
					setOdgovorTimestamp(ci.getInvoiceTimestamp().toString());
				} else {
					if (ii != null){
						setKodGreske(ii.getErrorCode());
						setGreska(ii.getErrorMessage());
					}
				}
			}
		} catch (Exception e) {
			setGreska(e.getMessage());
			System.out.println("Greska: " + e.getMessage());
			e.printStackTrace();
		}

		return sndstat;

	}	
	
	
	/**
	 * Preuzimanje ulaznih e-računa FINA B2B
	 * 
	 * @return
	 * @throws BMException 
	 */
	public Boolean prihvati_FINA_B2B(final int godina) throws BMException {

		ERacun eracun = new ERacun();

		// Static
		String B2B_FINA_INVOICE_GET_INVOICE_LIST = "9101";

		//
		// Read from configuration
		//

		// Service endpoint address
		String endpointAddress = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_URL_B2BWS")
				;

		// Client certificate path
		String clientCertificatePath = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_CERT");

		// Client certificate password
		String clientCertificatePassword =
				Fun.GetCheckPassword(IniXml.getConnection(),
						System.getProperty("blueiis.poduzece"),
						"ERACUN",
						"ER_PASS")
						;

		// Supplier ID
		String supplierID = "9934:" + Fun.GetOIB(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"));

		// SSL handler version
		String sslVersion = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_SSLVERSION",
				"TLS");



		// The download works in two phases. One list request covers the period's incoming
		// invoices, then one request per invoice id fetches those with no file yet in w_arh_path.
		// An exception outside the per-invoice save shows an error dialog and returns false.
		try {
			URL endpoint_new = new URL(endpointAddress);
			QName qname = new QName("http://fina.hr/eracun/b2b/ws/erp/v0.1",
					"B2BFinaInvoiceWebService");
			B2BFinaInvoiceWebService erService =
					new B2BFinaInvoiceWebService(endpoint_new, qname);
			FinaInvoiceB2BPortType erPort = erService.getFinaInvoiceB2BPortType();

			// Dodaj signing handler
			Binding binding = ((BindingProvider) erPort).getBinding();
			List<Handler> handlerList = binding.getHandlerChain();
			handlerList.add(new SOAPSignHandler());
			binding.setHandlerChain(handlerList);

			// Get a list of incoming invoices
			hr.obradex.xml.eracunB2Bws.ObjectFactory objFactory = new hr.obradex.xml.eracunB2Bws.ObjectFactory();
			GetB2BIncomingInvoiceListMsg message = objFactory.createGetB2BIncomingInvoiceListMsg();
			// For incoming invoices the company identifies itself as buyer. It uses the same
			// "9934:"-prefixed OIB used as supplierID when sending, with an empty additional id
			// and the attribute text "dohvat_liste".
			hr.obradex.xml.eracunB2Bws.HeaderBuyerType header = objFactory.createHeaderBuyerType();
			UUID mid = UUID.randomUUID();
			header.setMessageID(mid.toString());
			header.setBuyerID(supplierID);
			header.setAdditionalBuyerID("");
			header.setMessageType(new BigInteger(B2B_FINA_INVOICE_GET_INVOICE_LIST));
			header.setMessageAttributes("dohvat_liste");
			message.setHeaderBuyer(header);

			GetB2BIncomingInvoiceListMsg.Data data = objFactory
					.createGetB2BIncomingInvoiceListMsgData();
			GetB2BIncomingInvoiceListMsg.Data.B2BIncomingInvoiceList receiverList = objFactory
					.createGetB2BIncomingInvoiceListMsgDataB2BIncomingInvoiceList();

			FilterType filter = objFactory.createFilterType();

			// Raspon datuma
			DateRangeType dateSearch = objFactory.createDateRangeType();

			
			
			// The lower bound starts at 1 January of godina but keeps the current time of day,
			// because only the date fields are set on a calendar created for the present moment.
			GregorianCalendar dod = new GregorianCalendar();
			dod.set(GregorianCalendar.DATE, 1);
			dod.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
			dod.set(GregorianCalendar.YEAR, godina);

			String w_datum_od = "";
			
			try{w_datum_od = Fun.GetCheck(
							IniXml.getConnection(),
							System.getProperty("blueiis.poduzece"),
							"Do01p01",
							"DATUM_OD"
							).trim();
	        } catch(Exception ep) {
	        	w_datum_od = "";
	        }


			int dday = 0;
			int dmonth = 0;
			int dyear = 0;
			
			// When DATUM_OD is set, it replaces the lower bound, read by position as yyyy-MM-dd.
			// "2024-03-10" gives day 10 from index 8 on, month 3 stored as 2 because Calendar
			// months start at 0, and year 2024. All three are parsed before any is set, so
			// malformed text leaves 1 January of godina.
			if(w_datum_od.trim().compareTo("") != 0){
				try{
					String ddd = w_datum_od;
					dday = Integer.parseInt(ddd.substring(8));
					dmonth = Integer.parseInt(ddd.substring(5,7));
					dyear = Integer.parseInt(ddd.substring(0,4));
					
					dod.set(GregorianCalendar.DATE, dday);
					dod.set(GregorianCalendar.MONTH, dmonth - 1);
					dod.set(GregorianCalendar.YEAR, dyear);
				}catch(Exception e) {}
			}
			// The lower bound is then moved back 15 days. godina 2025 without DATUM_OD gives 17
			// December 2024, and DATUM_OD "2024-03-10" gives 24 February 2024, counting the leap
			// day.
			dod.add(GregorianCalendar.DAY_OF_MONTH, -15);
			
			XMLGregorianCalendar datumod = DatatypeFactory.newInstance()
					.newXMLGregorianCalendar(dod);
			dateSearch.setFrom(datumod);

			GregorianCalendar ddo = new GregorianCalendar();
			// The upper bound is always 31 December of godina, even when DATUM_OD moved the lower
			// bound into another year.
			ddo.set(GregorianCalendar.DATE, 31);
			ddo.set(GregorianCalendar.MONTH, GregorianCalendar.DECEMBER);
			ddo.set(GregorianCalendar.YEAR, godina);
			XMLGregorianCalendar datumdo = DatatypeFactory.newInstance()
					.newXMLGregorianCalendar(ddo);
			dateSearch.setTo(datumdo);

			TextSearchType textSearch = objFactory.createTextSearchType();
			textSearch.setSearchField("ALL");
			textSearch.setSearchValue("");
			// The text search on "ALL" with an empty value is sent together with the date range,
			// both in the same mixed filter list.
			filter.getInvoiceStatusOrDateRangeOrAmountRange().add(textSearch);
			filter.getInvoiceStatusOrDateRangeOrAmountRange().add(dateSearch);

			receiverList.setFilter(filter);
			data.setB2BIncomingInvoiceList(receiverList);
			message.setData(data);

			// Client certificate
			SSLContext sc = SSLContext.getInstance(sslVersion);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());
			kmf.init(ks, clientCertificatePassword.toCharArray());
			sc.init(kmf.getKeyManagers(), null, null);
			((BindingProvider) erPort).getRequestContext().put(
					"com.sun.xml.ws.transport.https.client.SSLSocketFactory",
					sc.getSocketFactory());

			// Process request
			GetB2BIncomingInvoiceListAckMsg ackMessage = erPort.getB2BIncomingInvoiceList(message);
			// Only ids that fileNePostoji reports as absent from the archive are collected.
			// Invoices already saved, or renamed to .xml.old, are therefore not fetched again.
			ArrayList<BigInteger> lista_za_download = new ArrayList<BigInteger>();

			if (ackMessage.getMessageAck().getAckStatusCode() == 10
					&& ackMessage.getB2BIncomingInvoiceList() != null) {

				for (int i = 0; i < ackMessage.getB2BIncomingInvoiceList()
						.getB2BIncomingInvoice().size(); i++) {
					GetB2BIncomingInvoiceListAckMsg.B2BIncomingInvoiceList.B2BIncomingInvoice receiver = ackMessage
							.getB2BIncomingInvoiceList()
							.getB2BIncomingInvoice().get(i);

					System.out.println("ID racuna: " + "\t"
							+ receiver.getInvoiceID());

					// Khajmo ubaciti u listu za download
					BigInteger id = receiver.getInvoiceID();
					if (!fileNePostoji(id.toString().trim())) {
						lista_za_download.add(id);
					}    			
				}
			}

			/* 
			 * Dohvati (9103) svaki racun iz liste za download
			 */

			String B2B_FINA_INVOICE_GET_INVOICE_LIST2 = "9103";


			// Each collected id is fetched with its own request, carrying a fresh random message
			// id and the same buyer identity as the list request.
			for (int i=0; i<lista_za_download.size(); i++) {
				GetB2BIncomingInvoiceMsg message2 = objFactory.createGetB2BIncomingInvoiceMsg();
				HeaderBuyerType header2 = objFactory.createHeaderBuyerType();
				UUID mid2 = UUID.randomUUID();
				header2.setMessageID(mid2.toString());
				header2.setBuyerID(supplierID);
				header2.setMessageType(new BigInteger(B2B_FINA_INVOICE_GET_INVOICE_LIST2));
				message2.setHeaderBuyer(header2);

				hr.obradex.xml.eracunB2Bws.GetB2BIncomingInvoiceMsg.Data data2 =
						objFactory.createGetB2BIncomingInvoiceMsgData();

				GetB2BIncomingInvoiceMsg.Data.B2BIncomingInvoice receiverList2 =
						objFactory.createGetB2BIncomingInvoiceMsgDataB2BIncomingInvoice();

				receiverList2.setInvoiceID(lista_za_download.get(i));
				data2.setB2BIncomingInvoice(receiverList2);
				message2.setData(data2);

				// Client certificate
				SSLContext sc2 = SSLContext.getInstance(sslVersion);
				KeyManagerFactory kmf2 = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				KeyStore ks2 = KeyStore.getInstance(KeyStore.getDefaultType());
				ks2.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());
				kmf2.init(ks2, clientCertificatePassword.toCharArray());
				sc2.init(kmf2.getKeyManagers(), null, null);
				((BindingProvider) erPort).getRequestContext().put(
						"com.sun.xml.ws.transport.https.client.SSLSocketFactory",
						sc.getSocketFactory());

				// Process request
				GetB2BIncomingInvoiceAckMsg ackMessage2 = 
						erPort.getB2BIncomingInvoice(message2);

				// Only a code-10 ack that carries an invoice block is saved. Other acks are
				// skipped without any message, and the loop moves on to the next id.
				if (ackMessage2.getMessageAck().getAckStatusCode() == 10
						&& ackMessage2.getB2BIncomingInvoice() != null) {
					GetB2BIncomingInvoiceAckMsg.B2BIncomingInvoice receiver2 = 
							ackMessage2.getB2BIncomingInvoice();

					System.out.println("ID racuna: " + "\t"
							+ receiver2.getInvoiceID());
					GetB2BIncomingInvoiceAckMsg.B2BIncomingInvoice.IncomingInvoiceEnvelope invoice_lop =
							receiver2.getIncomingInvoiceEnvelope();

					String w_tip_dokumenta = "";
					try{
						receiver2.getDocumentType().getDocumentTypeText();
						// ispisi osnovne info
						byte[] envb=invoice_lop.getInvoiceEnvelope();
						// Encoding to MIME Base64 and decoding it again returns the original
						// bytes. The saved file content is the envelope bytes turned into a String
						// as UTF-8.
						envb=Base64.getMimeEncoder().encode(envb);    								
						byte[] inves=Base64.getMimeDecoder().decode(new String(envb));
						System.out.println(new String(inves));
						// Each document is saved as <id>.xml in w_arh_path, with the envelope
						// bytes read as UTF-8. A later run finds the file through fileNePostoji
						// and skips that id.
						String fileName=lista_za_download.get(i).toString().trim();
						FunFile.toFileUTF8(w_arh_path.trim() + File.separator + fileName+".xml",new String(inves, StandardCharsets.UTF_8));
					} catch (Exception e) {
						System.out.println("Lista Ulaznih Racuna Greska: " + w_tip_dokumenta);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("ListaUlaznihRacuna Greska: " + e.getMessage());
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
			// false is returned only for exceptions outside the per-invoice save block. An empty
			// list or a refused list ack still ends with true.
			return false;
		}

		return true;
	}	
	
	
	/**
	 * Preuzimanje ulaznih e-računa FINA B2G
	 * 
	 * @return
	 * @throws BMException 
	 */
	public Boolean prihvati_FINA_B2G(final int godina) throws BMException {

		ERacun eracun = new ERacun();

		// Static
		String B2G_FINA_INVOICE_GET_INVOICE_LIST = "9101";

		//
		// Read from configuration
		//

		// Service endpoint address
		String endpointAddress = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_URL_B2GWS")
				;

		// Client certificate path
		String clientCertificatePath = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_CERT");

		// Client certificate password
		String clientCertificatePassword =
				Fun.GetCheckPassword(IniXml.getConnection(),
						System.getProperty("blueiis.poduzece"),
						"ERACUN",
						"ER_PASS")
						;

		// Supplier ID
		String supplierID = "9934:" + Fun.GetOIB(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"));

		// SSL handler version
		String sslVersion = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_SSLVERSION",
				"TLS");



		// This is the same two-phase download as prihvati_FINA_B2B, but against ER_URL_B2GWS and
		// the B2G ERP service. It uses a fixed 1 January to 31 December range for godina, with no
		// DATUM_OD override and no 15-day shift.
		try {
			URL endpoint_new = new URL(endpointAddress);
			QName qname = new QName("http://fina.hr/eracun/b2g/ws/erp/v0.1",
					"B2GFinaInvoiceWebService");
			B2GFinaInvoiceWebService erService =
					new B2GFinaInvoiceWebService(endpoint_new, qname);
			FinaInvoiceB2GPortType erPort = erService.getFinaInvoiceB2GPortType();

			// Dodaj signing handler
			Binding binding = ((BindingProvider) erPort).getBinding();
			List<Handler> handlerList = binding.getHandlerChain();
			handlerList.add(new SOAPSignHandler());
			binding.setHandlerChain(handlerList);

			// Get a list of incoming invoices
			hr.obradex.xml.eracunB2Gws.ObjectFactory objFactory = new hr.obradex.xml.eracunB2Gws.ObjectFactory();
			GetB2GIncomingInvoiceListMsg message = objFactory.createGetB2GIncomingInvoiceListMsg();
			hr.obradex.xml.eracunB2Gws.HeaderBuyerType header = objFactory.createHeaderBuyerType();
			UUID mid = UUID.randomUUID();
			header.setMessageID(mid.toString());
			header.setBuyerID(supplierID);
			header.setAdditionalBuyerID("");
			header.setMessageType(new BigInteger(B2G_FINA_INVOICE_GET_INVOICE_LIST));
			header.setMessageAttributes("dohvat_liste");
			message.setHeaderBuyer(header);

			GetB2GIncomingInvoiceListMsg.Data data = objFactory
					.createGetB2GIncomingInvoiceListMsgData();
			GetB2GIncomingInvoiceListMsg.Data.B2GIncomingInvoiceList receiverList = objFactory
					.createGetB2GIncomingInvoiceListMsgDataB2GIncomingInvoiceList();

			hr.obradex.xml.eracunB2Gws.FilterType filter = objFactory.createFilterType();

			// Pretrazi sva polja
			hr.obradex.xml.eracunB2Gws.TextSearchType textSearch = objFactory.createTextSearchType();
			textSearch.setSearchField("ALL");
			textSearch.setSearchValue("");

			hr.obradex.xml.eracunB2Gws.DateRangeType dateSearch = objFactory.createDateRangeType();

			// Both bounds carry the current time of day, since only their date fields are set.
			GregorianCalendar dod = new GregorianCalendar();
			dod.set(GregorianCalendar.DATE, 1);
			dod.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
			dod.set(GregorianCalendar.YEAR, godina);
			XMLGregorianCalendar datumod = DatatypeFactory.newInstance()
					.newXMLGregorianCalendar(dod);
			dateSearch.setFrom(datumod);

			GregorianCalendar ddo = new GregorianCalendar();
			ddo.set(GregorianCalendar.DATE, 31);
			ddo.set(GregorianCalendar.MONTH, GregorianCalendar.DECEMBER);
			ddo.set(GregorianCalendar.YEAR, godina);
			XMLGregorianCalendar datumdo = DatatypeFactory.newInstance()
					.newXMLGregorianCalendar(ddo);
			dateSearch.setTo(datumdo);

			filter.getInvoiceStatusOrDateRangeOrAmountRange().add(textSearch);
			filter.getInvoiceStatusOrDateRangeOrAmountRange().add(dateSearch);

			receiverList.setFilter(filter);
			data.setB2GIncomingInvoiceList(receiverList);
			message.setData(data);

			// Client certificate
			SSLContext sc = SSLContext.getInstance(sslVersion);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());
			kmf.init(ks, clientCertificatePassword.toCharArray());
			sc.init(kmf.getKeyManagers(), null, null);
			((BindingProvider) erPort).getRequestContext().put(
					"com.sun.xml.ws.transport.https.client.SSLSocketFactory",
					sc.getSocketFactory());

			// Process request
			GetB2GIncomingInvoiceListAckMsg ackMessage = erPort.getB2GIncomingInvoiceList(message);
			ArrayList<BigInteger> lista_za_download = new ArrayList<BigInteger>();

			if (ackMessage.getMessageAck().getAckStatusCode() == 10
					&& ackMessage.getB2GIncomingInvoiceList() != null) {

				for (int i = 0; i < ackMessage.getB2GIncomingInvoiceList()
						.getB2GIncomingInvoice().size(); i++) {
					GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList.B2GIncomingInvoice receiver = ackMessage
							.getB2GIncomingInvoiceList()
							.getB2GIncomingInvoice().get(i);

					System.out.println("ID racuna: " + "\t"
							+ receiver.getInvoiceID());

					// Khajmo ubaciti u listu za download
					BigInteger id = receiver.getInvoiceID();
					if (!fileNePostoji(id.toString().trim())) {
						lista_za_download.add(id);
					}    			
				}
			}

			/* 
			 * Dohvati (9103) svaki racun iz liste za download
			 */

			String B2G_FINA_INVOICE_GET_INVOICE_LIST2 = "9103";


			for (int i=0; i<lista_za_download.size(); i++) {
				GetB2GIncomingInvoiceMsg message2 = objFactory.createGetB2GIncomingInvoiceMsg();
				hr.obradex.xml.eracunB2Gws.HeaderBuyerType header2 = objFactory.createHeaderBuyerType();
				UUID mid2 = UUID.randomUUID();
				header2.setMessageID(mid2.toString());
				header2.setBuyerID(supplierID);
				header2.setMessageType(new BigInteger(B2G_FINA_INVOICE_GET_INVOICE_LIST2));
				message2.setHeaderBuyer(header2);

				GetB2GIncomingInvoiceMsg.Data data2 =
						objFactory.createGetB2GIncomingInvoiceMsgData();

				GetB2GIncomingInvoiceMsg.Data.B2GIncomingInvoice receiverList2 =
						objFactory.createGetB2GIncomingInvoiceMsgDataB2GIncomingInvoice();

				receiverList2.setInvoiceID(lista_za_download.get(i));
				data2.setB2GIncomingInvoice(receiverList2);
				message2.setData(data2);

				// Client certificate
				SSLContext sc2 = SSLContext.getInstance(sslVersion);
				KeyManagerFactory kmf2 = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				KeyStore ks2 = KeyStore.getInstance(KeyStore.getDefaultType());
				ks2.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());
				kmf2.init(ks2, clientCertificatePassword.toCharArray());
				sc2.init(kmf2.getKeyManagers(), null, null);
				((BindingProvider) erPort).getRequestContext().put(
						"com.sun.xml.ws.transport.https.client.SSLSocketFactory",
						sc.getSocketFactory());

				// Process request
				GetB2GIncomingInvoiceAckMsg ackMessage2 = 
						erPort.getB2GIncomingInvoice(message2);

				if (ackMessage2.getMessageAck().getAckStatusCode() == 10
						&& ackMessage2.getB2GIncomingInvoice() != null) {
					GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice receiver2 = 
							ackMessage2.getB2GIncomingInvoice();

					// The document type code is converted to a number. Invoices with code 381 are
					// not saved, so they stay off disk and are listed and fetched again on every
					// later run, and skipped again each time.
					String w_tip_dokument_code = receiver2.getDocumentType().getDocumentTypeCode();
					int indikator = Fun.Str2Int(w_tip_dokument_code);

					if (indikator != 381){     // nije kreditna 

						// ISPISI
						System.out.println("ID racuna: " + "\t"
								+ receiver2.getInvoiceID());


						GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice.IncomingInvoiceEnvelope invoice_lop = receiver2.getIncomingInvoiceEnvelope();

						// ispisi osnovne info
						byte[] envb=invoice_lop.getInvoiceEnvelope();
						// As in prihvati_FINA_B2B, the saved text is the envelope bytes read as
						// UTF-8.
						envb=Base64.getMimeEncoder().encode(envb);    								
						byte[] inves=Base64.getMimeDecoder().decode(new String(envb));
						System.out.println(new String(inves));
						String fileName=lista_za_download.get(i).toString().trim();
						FunFile.toFileUTF8(w_arh_path.trim() + File.separator + fileName+".xml",new String(inves, StandardCharsets.UTF_8));
					}
				}
			}
		} catch (Exception e) {
			System.out.println("ListaUlaznihRacuna Greska: " + e.getMessage());
			Fun.ErrDialog(null, e.getLocalizedMessage());
			e.printStackTrace();
			// Any exception ends the run with false after an error dialog. Invoices saved before
			// the failure stay on disk and are skipped next time.
			return false;
		}

		return true;
	}


	// Method Citaj B2B flag

	public Boolean CitajB2BFlag(final String oibkupca){

		// The method looks up partners of the current company whose trimmed OIB equals oibkupca,
		// and returns true when the first row has e_racun 1. With rows 0 and 1, the descending
		// order puts 1 first, so the answer is true. No row, or any SQL error, gives false.
		Boolean isB2B = false;

		try {

			Connection con = IniXml.getConnection();

			// sifpart descending only orders rows that share the same e_racun value. Only the
			// first row is ever read.
			String sql = " select e_racun "+
					" from tpartner "+
					"  where poduzece = "+ System.getProperty("blueiis.poduzece") + "   and trim(oib)  = ?" +
					" order by e_racun desc, sifpart desc";

			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setString(1, oibkupca);
			ResultSet rs = stmt_read.executeQuery ();

			if(rs.next()){
				if (Fun.myGetInt(rs, 1)==1) isB2B=true;
			}

			rs.close(); 
			stmt_read.close();   

		}
		catch (Exception sqle)
		{   // Exception handling
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return isB2B;		
    }



	/**
	 * Slanje u Fini - dispecer za B2G i B2B
	 * 
	 * @param eracun
	 * @return
	 * @throws BMException 
	 */
	public Boolean posalji_FINA(ERacun eracun) throws BMException {

		// Sending is routed by the buyer's partner record. A set e_racun flag sends through B2B;
		// anything else, including an unknown OIB or a failed lookup, sends through B2G.
		Boolean sndstat = false;

		// B2B ako partner s OIB-om kupca ima postavljen e_racun flag
		if (CitajB2BFlag(eracun.getKupacOIB())) {
			sndstat = posalji_FINA_B2B(eracun);
		} else {
			sndstat = posalji_FINA_B2G(eracun);
		}
		

		return sndstat;
	}	


	/**
	 * Preuzimanje e-računa FINA - dispecer za B2G i B2B
	 * 
	 * @param poduzece
	 * @param oib
	 * @param godina
	 * @return
	 * @throws BMException 
	 */
	public Boolean prihvati_FINA(final String poduzece, final String oib, int godina) throws BMException {

		// The download channel is chosen from the partner flag of the oib argument, and godina is
		// passed on to the chosen method.
		Boolean sndstat = false;

		// B2B ako partner s tim OIB-om ima postavljen e_racun flag
		if (CitajB2BFlag(oib)) {
			sndstat = prihvati_FINA_B2B(godina);
		} else {
			sndstat = prihvati_FINA_B2G(godina);
		}
		

		return sndstat;
	}



	
	/**
	 * Slanje u Moj-e-Racun
	 * 
	 * @param eracun
	 * @return
	 * @throws BMException
	 */
	public Boolean posalji_MOJ(ERacun e) throws BMException {

        // Unlike the FINA senders, this method writes the error code, error text and reply fields
        // on the argument e rather than on this object. posalji passes this, so there they are the
        // same object.
        Boolean sndstat = false;
        StringBuilder content = null;

        // These collect the field codes and messages from a rejected response, and they then
        // replace kodGreske and greska on e.
        String kodovi = "";
        String greske = "";
        

		//
		// Read from configuration
		//

		// Username
		String user = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_USER");

		// Password
		String pass = Fun.GetCheckPassword(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_PASS");

		// Company ID
		String oib = Fun.GetOIB(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece")
				);

		// Software ID
		String sid = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_SID");

		// Service endpoint address
		String surl = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_URL");

		try {
			// Send outgoing invoice to MOJ
            URL url = new URL(surl + "send");
            HttpURLConnection con = (HttpURLConnection) url.openConnection();

            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");

            GsonBuilder gb = new GsonBuilder();
            gb.disableHtmlEscaping();
            Gson gson = gb.create();

            // Pripremi JSON poruku
            JsonElement jsonElement = gson.toJsonTree(new Object());
            jsonElement.getAsJsonObject().addProperty("Username", user);
            jsonElement.getAsJsonObject().addProperty("Password", pass);
            jsonElement.getAsJsonObject().addProperty("CompanyId", oib);
            jsonElement.getAsJsonObject().addProperty("SoftwareId", sid);

            // The marshalled XML is sent unsigned as the File string property. It is also logged
            // and written to MojRracun.xml in the working directory.
            String xml = e.marshall();
            jsonElement.getAsJsonObject().addProperty("File", xml);

            Fun.MyDebug(" ===== ");
            Fun.MyDebug(xml);

            FunFile.toFileUTF8("MojRracun.xml", xml);
            Fun.MyDebug(" ===== ");

            con.setDoOutput(true);

            // Timeouti iz konfiguracije
    		int ct = 30000;
    		int rt = 30000;

			ct = Fun.Str2Int(
				Fun.GetCheck(
					IniXml.getConnection(),
					System.getProperty("blueiis.poduzece"),
					"ERACUN",
					"ER_CTIM"
            		)
					);
			rt = Fun.Str2Int(
				Fun.GetCheck(
					IniXml.getConnection(),
					System.getProperty("blueiis.poduzece"),
					"ERACUN",
					"ER_RTIM"
            		)
					);
            
    		con.setConnectTimeout(ct);
    		con.setReadTimeout(rt);

            DataOutputStream out = new DataOutputStream(con.getOutputStream());
            String cont = gson.toJson(jsonElement);
            // Lozinka se ne zapisuje u datoteku
            JsonObject savedRequest = gson.fromJson(cont, JsonObject.class);
            savedRequest.addProperty("Password", "***");
            FunFile.toFileUTF8("mOjeracuN.json", gson.toJson(savedRequest));
            out.write(cont.getBytes("UTF-8"));
            out.flush();
            out.close();

            // Check result
            final int status = con.getResponseCode();
			// kodGreske first holds the HTTP status, such as "200". For a rejected send it is
			// overwritten further down by the collected field codes.
			e.setKodGreske(""+status);

            content = new StringBuilder();
            // A 200 status reads the normal body. Other statuses read the error stream, ending
            // each line with "\n". If the error stream cannot be read, that is ignored and content
            // stays empty.
            if (status == 200) {
                String inputLine;

                BufferedReader in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));

                while ((inputLine = in.readLine()) != null) {
                    content.append(inputLine);
                }
                in.close();
            } else {
                try {
                    String inputLine;

                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(con.getErrorStream()));

                    while ((inputLine = in.readLine()) != null) {
                        content.append(inputLine);
                        content.append("\n");
                    }
                    in.close();
                } catch (Exception ee) {

                }
            }            

            Fun.MyDebug("Response: " + content.toString());

            // Uspjeh je kad je vraceni ElectronicId != 0, parametri su case-sensitive
            JsonObject jobj = new Gson().fromJson(content.toString(), JsonObject.class);
    
            // ElectronicId, Created and StatusName are each read in their own try block. An absent
            // member is skipped, and its field on e keeps its previous value.
            try {
                String value = jobj.get("ElectronicId").getAsString(); 
				e.setOdgovorId(value);
            } catch (Exception ee) { }

            try {
                String value = jobj.get("Created").getAsString();
	            e.setOdgovorTimestamp(value);
            } catch (Exception ee) { }

            try {
                String value = jobj.get("StatusName").getAsString();
	            e.setGreska(value);
            } catch (Exception ee) { }

            // Vrati shodno rezultatu
            if (Fun.Str2Int(e.getOdgovorId()) == 0) {
                // Dobio sam kodove greške to trebam pokupiti i vratiti, nema smisla baciti EXCEPTION-a
				Iterator<String> it =  jobj.keySet().iterator();
				// On rejection, every top-level key is visited. A key whose value is an object
				// with a "Value" member adds that value to kodovi, separated by commas, so values
				// "X" and "Y" give "X, Y".
				while (it.hasNext()) {
					String key = it.next();
					

					try {
						String value = jobj.get(key).getAsJsonObject().get("Value").getAsString(); 
						if (kodovi.length()>0) kodovi += ", ";
						kodovi += value;
					} catch (Exception ee) { }				
					
					try {
						String message = "";
						JsonArray ar = jobj.get("").getAsJsonObject().get("Messages").getAsJsonArray();
						for (int i = 0; i < ar.size(); i++) {
							if (message.length()>0)  message += "\n"; 
							message += ar.get(i).getAsString();
						}
						if (greske.length()>0) greske += "\n"; 
						if (key.length() >0) greske += key + ":"; 
						greske += message;
					} catch (Exception ee) { 
						JsonElement aa = jobj.getAsJsonObject().get("SoftwareId").getAsJsonObject().get("Messages");
						greske += aa.toString();
						ee.printStackTrace();
					}
				}
				e.setKodGreske(kodovi);
				e.setGreska(greske);
				

           } else {
				// A non-zero ElectronicId is the only success test; the HTTP status itself is
				// never compared with 200 here.
				sndstat = true;
            }

        } catch(Exception e1) {
        	e.setGreska(e1.getLocalizedMessage());
			Fun.MyDebug("error exception: " + e1.getLocalizedMessage());

			// If a response body had been read before the exception, greska becomes the collected
			// messages followed by that raw body. This replaces the exception text set just above.
			if (content != null) {
				greske += content.toString();
				e.setGreska(greske);
			}

			e1.printStackTrace();
        }

        return sndstat;
	}


	/**
	 * Preuzimanje primljenih računa od MojERacun
	 * 
	 * @throws BMException 
	 */
	public boolean prihvati_MOJ(final int godina) throws BMException {

		ERacun eracun = new ERacun();

		//
		// Read from configuration
		//

		// Username
		String user = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_USER");

		// Password
		String pass = Fun.GetCheckPassword(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_PASS");

		// Company ID
		String oib = Fun.GetOIB(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece")
				);

		// Software ID
		String sid = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_SID");

		// Service endpoint address
		String surl = Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_URL");

		// The inbox is listed for a date range with one queryInbox call. Each listed document not
		// yet archived is then downloaded with one receive call per ElectronicId, its body
		// streamed to <id>.xml. Any exception shows an error dialog and returns false.
		try {
			// Query inbox at MOJ
            URL url = new URL(surl + "queryInbox");
            HttpURLConnection con = (HttpURLConnection) url.openConnection();

            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");

            GsonBuilder gb = new GsonBuilder();
            gb.disableHtmlEscaping();
            Gson gson = gb.create();

            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            // From starts at 1 January of godina, or at DATUM_OD when that setting parses by
            // position as yyyy-MM-dd. A DATUM_OD of "2024-03-10" gives From "2024-03-10".
            GregorianCalendar dod = new GregorianCalendar();
            dod.set(GregorianCalendar.DATE, 1);
            dod.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
            dod.set(GregorianCalendar.YEAR, godina);

            // Procitaj donji jel je zadan
            String w_datum_od = "";

            try{
            	w_datum_od = Fun.GetCheck(
            					IniXml.getConnection(),
            					System.getProperty("blueiis.poduzece"),
            					"Do01p01",
            					"DATUM_OD").trim();
            } catch(Exception ep) {
            	w_datum_od = "";
            }

            int dday = 0;
            int dmonth = 0;
            int dyear = 0;

            if(w_datum_od.trim().compareTo("") != 0) {
            	try{
            		String ddd = w_datum_od;
            		dday = Integer.parseInt(ddd.substring(8));
            		dmonth = Integer.parseInt(ddd.substring(5,7));
            		dyear = Integer.parseInt(ddd.substring(0,4));

    				dod.set(GregorianCalendar.DATE, dday);
    				dod.set(GregorianCalendar.MONTH, dmonth - 1);
    				dod.set(GregorianCalendar.YEAR, dyear);
            	}catch(Exception e) {}
            }

            // Formatting with yyyy-MM-dd drops the time of day, so only the date is sent as From.
            String oddatuma = format.format(dod.getTime());
            // -----------------

            GregorianCalendar ddo = new GregorianCalendar();
            ddo.set(GregorianCalendar.DATE, 31);
            ddo.set(GregorianCalendar.MONTH, GregorianCalendar.DECEMBER);
            ddo.set(GregorianCalendar.YEAR, godina);

            dod.add(GregorianCalendar.DAY_OF_MONTH, -15);
            
            // To is always 31 December of godina, so godina 2025 gives "2025-12-31".
            String dodatuma = format.format(ddo.getTime());

            // Pripremi JSON poruku
            JsonElement jsonElement = gson.toJsonTree(new Object());
            jsonElement.getAsJsonObject().addProperty("Username", user);
            jsonElement.getAsJsonObject().addProperty("Password", pass);
            jsonElement.getAsJsonObject().addProperty("CompanyId", oib);
            jsonElement.getAsJsonObject().addProperty("SoftwareId", sid);
            jsonElement.getAsJsonObject().addProperty("From", oddatuma);
            jsonElement.getAsJsonObject().addProperty("To", dodatuma);

            con.setDoOutput(true);
            DataOutputStream out = new DataOutputStream(con.getOutputStream());
            String cont = gson.toJson(jsonElement);
            out.write(cont.getBytes("UTF-8"));
            out.flush();
            out.close();

            // Read inbox list
            StringBuilder content = new StringBuilder();
            String inputLine;

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));

            while ((inputLine = in.readLine()) != null) {
                content.append(inputLine);
            }
            in.close();

            Fun.MyDebug("Response: " + content.toString());

            con.disconnect();

            // Nadji sve u javnoj košari u odredjenom periodu
            // Za sve koji ne postoje u lokalu, dohvati
            url = new URL(surl + "receive");

            JsonArray jinboxlist = new Gson().fromJson(content.toString(), JsonArray.class);
            ArrayList<String> lista_za_download = new ArrayList<String>();

            for (int i = 0; i < jinboxlist.size(); i++) {
                // toString gives the JSON text of the id, so a numeric ElectronicId 12345 becomes
                // "12345". That text serves both as the request value and as the file name.
                String id = jinboxlist.get(i).getAsJsonObject().get("ElectronicId").toString();
                if (!fileNePostoji(id)) {
                    lista_za_download.add(id);
                }
            }

            // Preuzimanje liste
            HttpURLConnection con2 = null;
            DataOutputStream out2 = null;
            for (int i = 0; i < lista_za_download.size(); i++) {
                // addProperty replaces ElectronicId on the same JSON object each round. Each
                // request therefore carries the list query's credentials and dates plus the
                // current id.
                jsonElement.getAsJsonObject().addProperty("ElectronicId", lista_za_download.get(i));
                con2 = (HttpURLConnection) url.openConnection();
                con2.setRequestMethod("POST");
                con2.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                con2.setDoOutput(true);
                String cont2 = gson.toJson(jsonElement);
                // Each download opens a new connection. Its body is copied raw, 4096 bytes at a
                // time, to <id>.xml in w_arh_path, without a status check or parsing.
                con2.connect();
                out2 = new DataOutputStream(con2.getOutputStream());
                out2.write(cont2.getBytes("UTF-8"));
                out2.flush();
                out2.close();

                String fileName = lista_za_download.get(i);

                InputStream inputStream = con2.getInputStream();
                String saveFilePath = w_arh_path.trim() +
						              File.separator +
						              fileName + ".xml";

                FileOutputStream outputStream = new FileOutputStream(saveFilePath);
                int bytesRead = -1;
                byte[] buffer = new byte[BUFFER_SIZE];
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                inputStream.close();
                outputStream.close();
                System.out.println("File downloaded");
                con2.disconnect();
            }

            // true means the list call and every download finished without an exception, including
            // the case where nothing new was listed.
            return true;
        } catch(Exception e1) {
        	eracun.setGreska(e1.getLocalizedMessage());
			Fun.MyDebug("error exception: " + e1.getLocalizedMessage());
  		    Fun.ErrDialog(null, e1.getLocalizedMessage());
			
			e1.printStackTrace();
        }

        return false;

	}

	/**
	 * Vraca true ako u arhivi vec postoji datoteka (.xml ili .xml.old)
	 */
	public boolean fileNePostoji(final String fn) {

		// OK test provjeri za old
		if (new File(w_arh_path.trim(), fn + ".xml.old").exists()) {
            // Either file counts as already archived. For fn "777" the result is true if
            // w_arh_path holds "777.xml.old" or "777.xml", so copies renamed with .old still
            // prevent a new download.
            return true;
        }
		
		if (new File(w_arh_path.trim(), fn + ".xml").exists()) {
            return true;
        }
		
        return false;
    }


	/**
	 * Status računa
	 * 
	 * @return
	 * @throws BMException 
	 */
	public List<DocumentStatusType> StatusRacuna(final String broj_racuna, final String godina) throws BMException {

		// The reply fields are cleared first, so values from an earlier call cannot be mistaken
		// for this query's result.
		setKodGreske("");
		setGreska("");
		setOdgovorId("");
		setOdgovorTimestamp("");

		List<DocumentStatusType> documentStatuses = null;

		boolean status = false;


		//
		// Read from configuration
		//

		// Servis (FINA ili MojERacun)
		int servis = Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_SERVIS"));

		// ER_SERVIS must convert to FINA (1) or MOJERACUN (2). Any other value throws BMException
		// before any request is made.
		switch (servis) {
		case FINA:
			// The FINA path returns null on failure, while the MOJERACUN path returns an empty
			// list, so callers must handle both.
			documentStatuses = StatusRacuna_FINA(broj_racuna, godina);
			break;
		case MOJERACUN:
			documentStatuses = StatusRacuna_MOJ(broj_racuna, godina);
			break;
		default:
			// Nije prijavljena konfiguracija
			throw new BMException("Nije prijavljen servis u konfiguraciji E-Raćuna!");
		}

		return documentStatuses;
	}


	/**
	 * Status računa B2B (Fina)
	 * 
	 * @return
	 * @throws BMException 
	 */
	public List<hr.obradex.xml.eracunB2B.DocumentStatusType> StatusRacunaB2B(final String broj_racuna, final String godina) throws BMException {

		setKodGreske("");
		setGreska("");
		setOdgovorId("");
		setOdgovorTimestamp("");

		List<hr.obradex.xml.eracunB2B.DocumentStatusType> documentStatuses = null;

		boolean status = false;

		//
		// Read from configuration
		//

		// Servis (FINA ili MojERacun)
		int servis = Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_SERVIS"));

		// Only FINA has a B2B status query. MOJERACUN returns null without contacting any service,
		// and other values throw.
		switch (servis) {
		case FINA:
			documentStatuses = StatusRacuna_FINA_B2B(broj_racuna, godina);
			break;
		case MOJERACUN:
			break;
		default:
			// Nije prijavljena konfiguracija
			throw new BMException("Nije prijavljen servis u konfiguraciji E-Raćuna!");
		}

		return documentStatuses;
	}	
	
	
	/**
	 * Slanje na FINA/MOJ portal, ovisno o konfiguraciji
	 * 
	 * @return
	 * @throws BMException
	 */
	public Boolean posalji() throws BMException {

		setKodGreske("");
		setGreska("");
		setOdgovorId("");
		setOdgovorTimestamp("");

		boolean status = false;

		//
		// Read from configuration
		//

		// Servis (FINA ili MojERacun)
		int servis = Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_SERVIS"
				));

		// This invoice is sent as this object. For FINA, posalji_FINA then picks B2B or B2G from
		// the buyer's partner flag.
		switch (servis) {
		case FINA:
			status = posalji_FINA(this);
			break;
		case MOJERACUN:
			status = posalji_MOJ(this);
			break;
		default:
			// Nije prijavljena konfiguracija
			throw new BMException("Nije prijavljen servis u konfiguraciji E-Raćuna!");
		}

		return status;
	}


	/**
	 * Preuzimanje računa s FINA/MOJ portala, ovisno o konfiguraciji
	 * 
	 * @return
	 * @throws BMException
	 */
	public boolean prihvati_racune(final String poduzece, final String oib, final int godina) throws BMException{

		// The archive directory comes from DOWNLOAD_ERACUN for the poduzece argument. If reading
		// it fails, w_arh_path keeps its previous value and the download still runs.
		try{
			Connection con = IniXml.getConnection();
			w_arh_path = Fun.GetCheck(con, poduzece, "Do01p01",	"DOWNLOAD_ERACUN");
        } catch(Exception e) {

        }


		setKodGreske("");
		setGreska("");
		setOdgovorId("");
		setOdgovorTimestamp("");

		boolean status = false;
		//
		// Read from configuration
		//

		// Servis (FINA ili MojERacun)
		int servis = Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(),
				System.getProperty("blueiis.poduzece"),
				"ERACUN",
				"ER_SERVIS"
				));

		// The service is chosen from ER_SERVIS of the company in the system property, not from
		// poduzece, while the archive path above used poduzece.
		switch (servis) {
		case FINA:
			status = prihvati_FINA(poduzece, oib, godina);
			break;
		case MOJERACUN:
			status = prihvati_MOJ(godina);
			break;
		default:
			// Nije prijavljena konfiguracija
			throw new BMException("Nije prijavljen servis u konfiguraciji E-Raćuna!");
		}

		return status;
	}

    /**
     * The method prints every header, payment, tax and item field of e, not of this, to standard
     * output. Tax reads sit in try blocks, so an absent recapitulation or item tax prints a note
     * instead of ending the listing.
     */
    public void ispisi(ERacun e) {
	    // Izvor is shown by name for FINA and MOJERACUN. Any other value prints "Nepoznat"
	    // followed by the number, such as "Nepoznat0".
	    System.out.println("Izvor racuna : " +
			(e.getIzvor() == FINA ?
                	"FINA" :
			(e.getIzvor() == MOJERACUN ? "Moj-Eracun" : "Nepoznat"+e.getIzvor() )));		

	    System.out.println("Profil racuna : "+e.getProfil());
	    System.out.println("Tip racuna : "+e.getTipRacuna());
	    System.out.println("");
	    System.out.println("Prodavac : "+e.getProdavacNaziv());
	    System.out.println("Adresa: "+e.getProdavacAdresa() + " " + e.getProdavacKbr());
	    System.out.println("Mjesto: "+e.getProdavacPosta() + " " + e.getProdavacMjesto());
	    System.out.println("OIB   : "+e.getProdavacOIB());
	    System.out.println("Drzava: "+e.getProdavacDrzava());
	    System.out.println("");
	    System.out.println("Kupac : "+e.getKupacNaziv());
	    System.out.println("Adresa: "+e.getKupacAdresa() + " " + e.getKupacKbr());
	    System.out.println("Mjesto: "+e.getKupacPosta() + " " + e.getKupacMjesto());
	    System.out.println("OIB   : "+e.getKupacOIB());
	    System.out.println("Drzava: "+e.getKupacDrzava());
	    System.out.println("");
	    System.out.println("Broj racuna: "+e.getBrojRacuna());
	    System.out.println("");
	    System.out.println("Datum racuna: "+e.getRacunMjesto() + ", " + Fun.FormatDate(e.getDatumRacuna()) + " " + Fun.FormatDate(e.getVrijemeRacuna()));
	    System.out.println("Datum DVO: "+Fun.FormatDate(e.getDatumDVO()));
	    System.out.println("Datum isporuke: "+Fun.FormatDate(e.getDatumIsporuke()));
	    System.out.println("Komentar: "+e.getKomentar());
	    System.out.println("");
	    System.out.println("--- Podaci o placanju ---");
	    System.out.println("IBAN: "+e.getPlacanjeIBAN());
	    System.out.println("Model: "+e.getPlacanjeModel());
	    System.out.println("Poziv: "+e.getPlacanjePNB());
	    System.out.println("Opis: "+e.getPlacanjeOpis());
	    System.out.println("Vrsta placanja: "+e.getPlacanjeVrsta());
	    System.out.println("");
	    Porez p = null;
	    try {
		    System.out.println("--- Rekapitulacija poreza ---");
		    p = e.getRekapitulacijaPDV();	
		    System.out.println("Ukupno: "+ p.ukpdv);
		    for (int i = 0; i < p.stavke.size(); i++) {
			    StavkaPoreza sp = p.stavke.get(i);
			    System.out.println("Osnovica: "+sp.osnovica);
			    System.out.println("PDV: "+sp.pdv);
			    System.out.println("Stopa: "+sp.stopa);
			    System.out.println("Redbr: "+sp.redbr);
			    System.out.println("Naziv: "+sp.naziv);
			    System.out.println("Oznaka: "+sp.oznaka);
			    System.out.println("Razlog: "+sp.razlog);
			    System.out.println("Shema: "+sp.shema);
			    System.out.println("Tip: "+sp.tip);
			    System.out.println("");
	    	}
	    } catch(Exception ex) {
	    	System.out.println(" e.getRekapitulacijaPDV() - nije napunjena - exeption");
	    }
	    System.out.println("");
	    System.out.println("--- Totali ---");
	    System.out.println("Iznos bez poreza i popusta: "+e.getTotalNeto());
	    System.out.println("Iznos bez poreza: "+e.getTotalBezPDV());
	    System.out.println("Iznos sa porezom: "+e.getTotalSaPDV());
	    System.out.println("Iznos popusta: "+e.getTotalPopust());
	    System.out.println("Ukupno naknada: "+e.getTotalNaknade());
	    System.out.println("Iznos za platiti: "+e.getTotalZaPlatiti());

	    System.out.println("");
	    System.out.println("");
	    System.out.println("Broj stavaka racuna: " + e.getBrojStavaka());
	    System.out.println("");
	    // Items are indexed from 0 to getBrojStavaka() minus 1. Each item's tax is read inside its
	    // own try, so one bad item reports its index and the loop continues.
	    for (int i = 0; i < e.getBrojStavaka(); i++) {
		    System.out.println("          Rb: " + e.getStavkaRb(i));
		    System.out.println("          Šifra: " + e.getStavkaSifra(i));
		    System.out.println("          Barcod: " + e.getStavkaBarcod(i));
		    System.out.println("          Naziv: " + e.getStavkaNaziv(i));
		    System.out.println("          Opis: " + e.getStavkaOpis(i));
		    System.out.println("          JM: " + e.getStavkaJM(i));
		    System.out.println("          Količina: " + e.getStavkaKolicina(i));
		    System.out.println("          Popust: " + e.getStavkaPopust(i));
		    System.out.println("              Osnovica: " + e.getStavkaPopustOsnovica(i));
		    System.out.println("              Faktor: " + e.getStavkaPopustFaktor(i));
		    System.out.println("              Opis: " + e.getStavkaPopustOpis(i));
		    System.out.println("              Oznaka: " + e.getStavkaPopustOznaka(i));
		    System.out.println("          Neto: " + e.getStavkaIznosNeto(i));
		    System.out.println("          Jedinična cijena: " + e.getStavkaJedinicnaCijena(i));
		    System.out.println("          Jedinična količina: " + e.getStavkaJedinicnaKolicina(i));
		    System.out.println("          Jedinična količina JM: " + e.getStavkaJedinicnaKolicinaJM(i));
		   	try {
		    	Porez ps = e.getStavkaPDV(i);
		    	System.out.println("          PDV za stavku: " + ps.ukpdv);
		    	for (int j = 0; j < ps.stavke.size(); j++) {
			    	StavkaPoreza sp = ps.stavke.get(j);
			    	System.out.println("              Osnovica: "+sp.osnovica);
			    	System.out.println("              PDV: "+sp.pdv);
			    	System.out.println("              Stopa: "+sp.stopa);
			    	System.out.println("              Redbr: "+sp.redbr);
			    	System.out.println("              Naziv: "+sp.naziv);
			    	System.out.println("              Oznaka: "+sp.oznaka);
			    	System.out.println("              Razlog: "+sp.razlog);
			    	System.out.println("              Shema: "+sp.shema);
			    	System.out.println("              Tip: "+sp.tip);
			    	System.out.println("");
	    		}
		    } catch(Exception ex) {
		    	System.out.println("              Greška pri čitanju poreza za stavku br " + i);
		    	System.out.println("              " + ex.getMessage());
		    }
		    System.out.println("");
	    }


	    try {
	    	System.out.println("Lozinka za demo: "+Fun.toHexString(Fun.encrypt("DEMO_PASSWORD_PLACEHOLDER")));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    }

    /**
     * The method copies header, payment, totals and item data from es into ed, field by field,
     * through the public setters. Fields not listed here, such as attachments, fees, currency,
     * order data and the delivery time, are left untouched in ed.
     */
    public void Fina2Moj(final ERacun es, ERacun ed) throws DatatypeConfigurationException{

		ed.setProfil(es.getProfil());
		ed.setTipRacuna(es.getTipRacuna());
	    ed.setProdavacNaziv(es.getProdavacNaziv());
	    ed.setProdavacAdresa(es.getProdavacAdresa());
	    ed.setProdavacKbr(es.getProdavacKbr());
	    ed.setProdavacPosta(es.getProdavacPosta());
	    ed.setProdavacMjesto(es.getProdavacMjesto());
	    ed.setProdavacOIB(es.getProdavacOIB());
	    ed.setProdavacDrzava(es.getProdavacDrzava());
	    ed.setKupacNaziv(es.getKupacNaziv());
	    ed.setKupacAdresa(es.getKupacAdresa());
	    ed.setKupacKbr(es.getKupacKbr());
	    ed.setKupacPosta(es.getKupacPosta());
	    ed.setKupacMjesto(es.getKupacMjesto());
	    ed.setKupacOIB(es.getKupacOIB());
	    ed.setKupacDrzava(es.getKupacDrzava());
	    ed.setBrojRacuna(es.getBrojRacuna());
	    ed.setRacunMjesto(es.getRacunMjesto());
	    // The date setters share one try block, so an exception on one date skips the remaining
	    // dates but not the rest of the copy.
	    try {
	    	ed.setDatumRacuna(es.getDatumRacuna());
	    	ed.setVrijemeRacuna(es.getVrijemeRacuna());
	    	ed.setDatumDVO(es.getDatumDVO());
	    	ed.setDatumIsporuke(es.getDatumIsporuke());
		} catch (DatatypeConfigurationException e) {
			e.printStackTrace();
		}
	    ed.setKomentar(es.getKomentar());
	    ed.setPlacanjeIBAN(es.getPlacanjeIBAN());
	    ed.setPlacanjeModel(es.getPlacanjeModel());
	    // setPlacanjePNB appends to the model, so this call must come after setPlacanjeModel. A
	    // model "HR01" and a reference "55" leave ed's model as "HR01 55".
	    ed.setPlacanjePNB(es.getPlacanjePNB());
	    ed.setPlacanjeOpis(es.getPlacanjeOpis());
	    ed.setPlacanjeVrsta(es.getPlacanjeVrsta());

	    ed.setRekapitulacijaPDV(es.getRekapitulacijaPDV());

		ed.setTotalNeto(es.getTotalNeto());
	    ed.setTotalBezPDV(es.getTotalBezPDV());
	    ed.setTotalSaPDV(es.getTotalSaPDV());
	    ed.setTotalPopust(es.getTotalPopust());
	    ed.setTotalNaknade(es.getTotalNaknade());
	    ed.setTotalZaPlatiti(es.getTotalZaPlatiti());

	    // Items are written at the same indexes they have in es. A failure in one item is reported
	    // with its index, leaves that item's later fields unset, and the loop moves on.
	    for (int i = 0; i < es.getBrojStavaka(); i++) {
	    	try {
	 	    	ed.setStavkaRb(i, es.getStavkaRb(i));
			    ed.setStavkaSifra(i, es.getStavkaSifra(i));
			    ed.setStavkaBarcod(i, es.getStavkaBarcod(i));
			    ed.setStavkaNaziv(i, es.getStavkaNaziv(i));
			    ed.setStavkaOpis(i, es.getStavkaOpis(i));
			    ed.setStavkaJM(i, es.getStavkaJM(i));
			    ed.setStavkaKolicina(i, es.getStavkaKolicina(i));
			    ed.setStavkaPopust(i, es.getStavkaPopust(i));
			    ed.setStavkaPopustOsnovica(i, es.getStavkaPopustOsnovica(i));
			    ed.setStavkaPopustFaktor(i, es.getStavkaPopustFaktor(i));
			    ed.setStavkaPopustOpis(i, es.getStavkaPopustOpis(i));
			    ed.setStavkaPopustOznaka(i, es.getStavkaPopustOznaka(i));
			    ed.setStavkaIznosNeto(i, es.getStavkaIznosNeto(i));
			    ed.setStavkaJedinicnaCijena(i, es.getStavkaJedinicnaCijena(i));
			    ed.setStavkaJedinicnaKolicina(i, es.getStavkaJedinicnaKolicina(i));
			    ed.setStavkaJedinicnaKolicinaJM(i, es.getStavkaJedinicnaKolicinaJM(i));
			    ed.setStavkaPDV(i, es.getStavkaPDV(i));
		   	} catch(Exception ex) {
		    	System.out.println("              Greška pri čitanju poreza za stavku br " + i);
		    	System.out.println("              " + ex.getMessage());
		    }
		}

    }

    /**
     * Manual run: it loads configuration, sets company 7500, parses a sample file with automatic
     * type detection and prints it. It then marshals the invoice back and writes the result beside
     * the input, logging each step's time in milliseconds.
     */
    public static void main(String[] args) {

    	try {

			IniXml.IniXml();

			System.setProperty("blueiis.poduzece", "7500");
			long debstart = System.nanoTime();

			ERacun er = new ERacun();
			// Elapsed nanoseconds divided by 1,000,000 give whole milliseconds, so 2,500,000 ns
			// logs "2 ms".
			Fun.MyDebug("PROF: create ERacun " + (System.nanoTime() - debstart) / 1000000 + " ms");

			debstart = System.nanoTime();
			er.parse("c:/cdr/mojtest/racun4.xml");

			Fun.MyDebug("PROF: parse ERacun " + (System.nanoTime() - debstart) / 1000000 + " ms");

			// After parse, greska is empty on success, so a non-empty greska here means neither
			// reader accepted the file. The run still goes on to print and marshal.
			if (er.getGreska().length()>0) {
			    Fun.MyDebug("Parse error: " + er.getGreska());
			}

			er.ispisi(er);



			debstart = System.nanoTime();
			String xout = er.marshall();
			Fun.MyDebug("PROF: marshall ERacun " + (System.nanoTime() - debstart) / 1000000 + " ms");

			FileOutputStream fis;

			// Write XML file
			fis = new FileOutputStream("c:/cdr/mojtest/racun4_gen.xml");
			fis.write(xout.getBytes("UTF-8"));
			fis.close();


		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
    }
    
    
}

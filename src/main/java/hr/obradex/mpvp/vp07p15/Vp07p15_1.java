/*
 * Turns unpaid customer invoices into a JAXB ObrazacOPZ tree, writes it as an XML file and prints
 * the same data to a landscape PDF. start fills the racuni map from the customer ledger
 * (NapuniIzSK) or from the sales invoice register (NapuniIzIRA), and KreirajXML groups that map by
 * buyer into form rows. CitajKupca hands each buyer's tax-number kind, number and name back to its
 * callers through the shared k_oznaka, k_porbr and k_naziv fields. SafePut stores every item and
 * lists those that only count toward the section III totals in tailtable, which initTail must have
 * built first. Progress and errors reach one PropertyChangeListener as events.
 */
package hr.obradex.mpvp.vp07p15;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.DateDiff;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.UUID;
import hr.obradex.xml.opzstat1.Metapodaci;
import hr.obradex.xml.opzstat1.ObjectFactory;
import hr.obradex.xml.opzstat1.ObrazacOPZ;
import hr.obradex.xml.opzstat1.SAdresa;
import hr.obradex.xml.opzstat1.SAdresantTemeljni;
import hr.obradex.xml.opzstat1.SAutorTemeljni;
import hr.obradex.xml.opzstat1.SDatumTemeljni;
import hr.obradex.xml.opzstat1.SFormatTemeljni;
import hr.obradex.xml.opzstat1.SIdentifikatorTemeljni;
import hr.obradex.xml.opzstat1.SIzvjesceSastavio;
import hr.obradex.xml.opzstat1.SJezikTemeljni;
import hr.obradex.xml.opzstat1.SKupac;
import hr.obradex.xml.opzstat1.SKupci;
import hr.obradex.xml.opzstat1.SNaslovTemeljni;
import hr.obradex.xml.opzstat1.SPorezniObveznik;
import hr.obradex.xml.opzstat1.SRacun;
import hr.obradex.xml.opzstat1.SRacuni;
import hr.obradex.xml.opzstat1.SRazdoblje;
import hr.obradex.xml.opzstat1.STijelo;
import hr.obradex.xml.opzstat1.STipTemeljni;
import hr.obradex.xml.opzstat1.SUskladjenost;
import hr.obradex.xml.opzstat1.SZaglavlje;
import hr.obradex.xml.opzstat1.TFormat;
import hr.obradex.xml.opzstat1.TJezik;
import hr.obradex.xml.opzstat1.TTip;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationException;

/**
 * Holds every input and intermediate result in instance fields, so one instance serves one run at
 * a time; start rebuilds racuni, tailtable and tailcount on each call. Each ProgressBean method
 * begins with Assert.isNotEDT.
 */
public class Vp07p15_1 implements ProgressBean {
	Document document = null;
	PdfWriter writer;
	PdfPTable tailtable;
	int tailcount;
	
	/**
	 * Prefix of the temporary PDF file name that StampajOPZ creates in pdfDirectory.
	 */
	String naziv_liste = "OPZ-STAT_";
	/**
	 * The single listener for progress and error events; when it is null, start runs silently and
	 * failures are only printed to the console.
	 */
	PropertyChangeListener listener;
	boolean cancelled;
	double status;
	String databaseDirectory       = "";
	String sNameOfPdf              = "";
	String acrobatpath    = "";
	String pdfDirectory       = "";
	String dbDriver      = "";
	String dbUrl         = "";
	String dbUser        = "";
	String dbPassword    = "";
	String fontpath         = "";
	String dateFormat    = "";
	String stdateFormat  = "";
	String resourcePath   = "";
	String isoFormat     = "yyyy-MM-dd";
	/**
	 * Taken from IniXml in start and shared by every query; NapuniIzSK switches it to manual
	 * commit for its working-table run and restores auto-commit afterwards.
	 */
	Connection con;
	// parametri
	String w_poduzece = "0";  String w_nivo = "0"; String w_skladiste = "0";
	String w_trgovina = "0";  String w_godina = "0"; String w_status = "0";
	/**
	 * w_outfile receives the marshalled XML; w_nadan is the report date as text and is parsed with
	 * stdateFormat, not dateFormat, into d_nadan.
	 */
	String w_operater = "0";  String w_outfile=""; String w_nadan="";
	/**
	 * Parsed into i_izvor: 0 loads from the customer ledger, 1 from the invoice register, and 2
	 * loads nothing, which leaves racuni empty.
	 */
	String w_izvor="0";
	/**
	 * Taxpayer and preparer data copied as given into the XML header; w_oibp must pass
	 * Fun.KontrolaOIB or KreirajXML throws, and listed invoices whose buyer number equals it are
	 * left out of racuni.
	 */
	String w_sifpartp="",  w_nazivp="",  w_mjestop="",  w_ulicap="";
	String w_kbrp="",      w_emailp="",  w_oibp="",     w_ime="";
	String w_prezime="",   w_telefon="", w_fax="",      w_email="";
	/**
	 * w_kontas is a comma-separated list of accounts NapuniW leaves out. d_nndo is the date
	 * payments are counted up to, and d_nadanminus6g, six years before d_nadan, is the oldest
	 * invoice date NapuniIzSK accepts.
	 */
	String w_kontas="";    Date d_nadan=null; Date d_nndo = null; Date d_nndop1=null; Date d_nadanminus6g=null;
	/**
	 * g_nadan is the year of d_nadan; it is pasted into every iznosi_old call and picks the
	 * currency note in PageHead.
	 */
	int    i_izvor=0; int    g_nadan=0; 
	/**
	 * Written by CitajKupca for the last partner read and reused by KreirajXML for the current
	 * buyer group, so their values depend on which method touched them last.
	 */
	int    k_oznaka=0;
    String k_porbr="";
    String k_naziv="";
    /**
     * Maps the key built in NapuniIzSK or NapuniIzIRA, plus SafePut's "_n" suffix, to a Stavka.
     */
    HashMap racuni;
    
    /**
     * One invoice or open ledger sum. iznos is the gross amount including VAT, pdv the VAT part
     * and placeno what was paid by d_nndo, so the form derives net as iznos - pdv and unpaid as
     * iznos - placeno.
     */
    public class Stavka
    {
         int    sifpart;
         String nazpart;
         int    veza;
         Date   datdvo;
         Date   datfak;
         /**
          * Display number such as "2015-17/P1/2" or "2015-42"; it stays null when NapuniIzSK finds
          * no matching document.
          */
         String brrac;
         /**
          * True for an item that is not listed under a buyer but only counted in the section III
          * totals: no document found, no usable tax number, or a negative amount.
          */
         boolean b_opz;
         double iznos;
         double pdv;
         double placeno;
    }
	/**
	 * Reads args[0] to args[6] into w_poduzece through w_operater and loads the settings; a
	 * shorter array fails inside the try and is rethrown as BMException with its message.
	 */
	public Vp07p15_1(String[] args) throws BMException {
		try {
		w_poduzece	= args[0];
		w_nivo		= args[1];
		w_skladiste	= args[2];
		w_trgovina	= args[3];
		w_godina	= args[4];
		w_status	= args[5];
		w_operater	= args[6];
		try {
    		// A failure to load the settings is only printed, so construction carries on to the
    		// option reads below.
    		IniXml.IniXml();
    	 } catch (Exception ep) {
    		ep.printStackTrace();
    	 }
     	// Missing keys fall back to "N/A", except the two date patterns and resourcePath, which
     	// get usable defaults.
     	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	    // dateFormat (default dd/MM/yyyy) parses params[23]; stdateFormat (default dd.MM.yyyy)
	    // parses params[8] and formats every date shown in the PDF.
	    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	    stdateFormat = IniXml.opcije.get("stdateFormat", "dd.MM.yyyy");
	    resourcePath = IniXml.opcije.get("resourcePath", "resources/");
        } 
		catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Walks the stack trace from the innermost frame and returns the source file name of the first
	 * frame whose method name equals what, or "" when none matches; start uses it to show where
	 * serializeBody failed.
	 */
	String GetCause(Throwable ex, String what)
	{
	  String res = "";
	  StackTraceElement[] stk = ex.getStackTrace();
	  for (int i=0; i< stk.length; i++)
	  {
		  if (stk[i].getMethodName().compareTo(what) == 0)
		  {
			  res = stk[i].getFileName();
			  break;
		  }
	  }
	  return res;
	}
	
	/**
	 * Keeps only the latest listener; a second call replaces the first.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * Runs one whole report: parameters, dates, data load, XML file, then PDF. It never throws;
	 * every failure, including an empty result, becomes a "greska" event carrying the message, or
	 * is only printed when no listener is set. params must hold at least 24 entries because index
	 * 23 is read.
	 */
	public void start(String[] params) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0;
		
		try { 
			// Must run before any data load, because SafePut appends section III rows to tailtable
			// and counts them in tailcount.
			initTail();
			// A fresh map per run, so entries from an earlier start do not carry over.
			racuni  = new HashMap();
	     	w_outfile	= params[7];
	     	w_nadan		= params[8];
	     	w_izvor		= params[9];
	     	w_sifpartp	= params[10];
	     	w_nazivp	= params[11];
	     	w_mjestop	= params[12];
	     	w_ulicap	= params[13];
			w_kbrp      = params[14];
			w_emailp    = params[15];
			w_oibp      = params[16];
			w_ime       = params[17];
			w_prezime   = params[18];
			// Brackets and spaces are stripped from phone and fax, e.g. "(01) 234 5678" becomes
			// "012345678".
			w_telefon   = params[19].replaceAll("\\(","").replaceAll("\\)","").replaceAll(" ","");
			w_fax       = params[20].replaceAll("\\(","").replaceAll("\\)","").replaceAll(" ","");
			w_email     = params[21];
	     	w_kontas    = params[22];
			// pretvori poslano u date
			d_nadan         = Fun.Str2Date(w_nadan, stdateFormat);
			d_nndo          = new Date();
			d_nndop1        = new Date();
			d_nadanminus6g = new Date();
			// Year of the report date, e.g. 31.12.2015 gives 2015.
			g_nadan         = Fun.Str2Int(Fun.FormatDate(d_nadan,"yyyy")); 
			Calendar w_datum = Calendar.getInstance();
			// postavi Calendar prema aktualnom datumu
   		    w_datum.setTime(d_nadan);
		    // pretvori poslano u date
			d_nndo    = Fun.Str2Date(params[23] ,dateFormat);
		    // pozicioniraj kalendar na datum do kojeg se gleda naplata
		    w_datum.setTime(d_nndo);
		    // dodaj 1 dan
		    w_datum.add(w_datum.DATE, 1);
		    // d_nndo plus one day, with Calendar rolling over months and years, e.g. 31/12/2015
		    // gives 01.01.2016.
		    d_nndop1.setTime(w_datum.getTimeInMillis());
			w_datum.setTime(d_nadan);
		    // oduzmi 6 godina 
		    w_datum.add(w_datum.YEAR, -6);
		    // Six years back from the report date, e.g. 31.12.2015 gives 31.12.2009; NapuniIzSK
		    // drops items whose invoice is dated before it.
		    d_nadanminus6g.setTime(w_datum.getTimeInMillis());
		    i_izvor = Fun.Str2Int(w_izvor);
	     	con = IniXml.getConnection();
			// The context is built from the whole opzstat1 package, so every form and metadata
			// class can be marshalled.
			JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.opzstat1");
			ObjectFactory objFactory = new ObjectFactory();
			// ==========================================================================
			boolean imanesto = false;
			ObrazacOPZ opz = objFactory.createObrazacOPZ();
			// KreirajXML reports an empty result by throwing BMException, which ends up in the
			// generic catch below.
			imanesto = KreirajXML(opz, objFactory);
		    if (imanesto) { 
		    	// prvo snimi XML
			    Marshaller m = jc.createMarshaller();
				// Unformatted output writes the XML without added line breaks or indentation.
				m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
				// This property belongs to the JAXB reference implementation and makes it ask
				// OPZNamespacePrefixMapper for prefixes, so the form namespace is written as the
				// default namespace.
				m.setProperty("com.sun.xml.bind.namespacePrefixMapper", new  OPZNamespacePrefixMapper());

				FileOutputStream oso = new FileOutputStream(w_outfile);
				// The XML is written before printing, so the file exists even when PDF generation
				// fails afterwards.
				m.marshal(opz, oso);
				oso.close();
				// pokreni ispis
				StampajOPZ(opz);
			}
			if (!imanesto) {
				throw new BMException(Fun.Convert("Nema podataka za dane uvjete!"));
			}
		} catch (ValidationException e) {
			e.printStackTrace();
	     	// Validation errors carry their cause as the linked exception; the event text puts the
	     	// file of its serializeBody frame in brackets before the cause's message.
	     	if (listener != null) { 
			     listener.propertyChange(new PropertyChangeEvent(this, "greska", "",  
			    		 "["+GetCause(e.getLinkedException(),"serializeBody")+"]\n"+e.getLinkedException().getMessage()));
			}
        } catch (Exception e) {
        	e.printStackTrace();
        	// Any other failure, from SQL to PDF, ends the run here with its message as the event
        	// value.
        	if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
        }
	}
	
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}
	
	/**
	 * status is set to 0 by start and changed nowhere else in this class.
	 */
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}
	// ==================================== KreirajXML ====================================================
	boolean KreirajXML(ObrazacOPZ opz, ObjectFactory objFactory) throws Exception {
		// Fills opz from racuni and returns true, or throws BMException. It loads the map by
		// source, writes header and metadata unless i_izvor is 2, then walks the sorted entries,
		// opening a new SKupac whenever the 31-character buyer prefix of the key changes and
		// emitting the previous one with its K totals. Items of buyers with a known kind become
		// SRacun rows; the rest only add to the section III sums, and negative ones add nothing.
		Stavka rac;
		String old_oib = "", rac_oib="";
		if (i_izvor==0) {
		   NapuniIzSK();
		}
		if (i_izvor==1) {
		   NapuniIzIRA();
		}
		if (i_izvor!=2) {
			  // Checked only after loading, so an invalid taxpayer OIB is reported after the
			  // ledger path has already committed its working-table changes.
			  if (!Fun.KontrolaOIB(w_oibp)) throw new BMException("Neispravan OIB za poslodavca  ("+w_oibp+") !!!");

			  Calendar w_oddatum = Calendar.getInstance();
			  w_oddatum.setTime(d_nadan);
			  // The period always starts on 1 January of the report year; the 31.12.2015 case sets
			  // that same date explicitly, giving 01.01.2015 to 31.12.2015.
			  if (Fun.FormatDate(d_nadan,"yyyyMMdd").compareTo("20151231")==0) w_oddatum.setTime(Fun.Str2Date("20150101","yyyyMMdd"));
			    else {
			      w_oddatum.set(Calendar.DATE, 1);
			      w_oddatum.set(Calendar.MONTH, Calendar.JANUARY);
			    }
			  Calendar w_dodatum = Calendar.getInstance();
			  w_dodatum.setTime(d_nadan);
			  Calendar w_nndo = Calendar.getInstance();
			  w_nndo.setTime(d_nndo);
		  // The header carries the report date, the 'not paid by' date and the period; the invoice
		  // loop reads NisuNaplaceniDo back from this header to count days, so the header must be
		  // set before that loop.
		  SZaglavlje zag = objFactory.createSZaglavlje();
		   	  zag.setNaDan(w_dodatum);
		   	  zag.setNisuNaplaceniDo(w_nndo);
		   	  SRazdoblje razdoblje = objFactory.createSRazdoblje();
				  razdoblje.setDatumOd(w_oddatum);
		   	  razdoblje.setDatumDo(w_dodatum);
		   	  zag.setRazdoblje(razdoblje);
		    SPorezniObveznik porobveznik = objFactory.createSPorezniObveznik();
		      porobveznik.setOIB(w_oibp);
			    porobveznik.setNaziv(w_nazivp);
			      SAdresa adresa = objFactory.createSAdresa();
			        adresa.setMjesto(w_mjestop);
			        adresa.setUlica(w_ulicap);  
			        adresa.setBroj(w_kbrp);
			    porobveznik.setAdresa(adresa);
			    porobveznik.setEmail(w_emailp);
		   	  zag.setPorezniObveznik(porobveznik);
		   	  SIzvjesceSastavio izvsast = objFactory.createSIzvjesceSastavio();
		   	  	izvsast.setIme(w_ime);
		   	  	izvsast.setPrezime(w_prezime);
		   	  	izvsast.setTelefon(w_telefon);
		   	  	izvsast.setFax(w_fax);
		   	  	izvsast.setEmail(w_email);
		   	  zag.setIzvjesceSastavio(izvsast);
		   	  // Fixed schema version and Dublin Core metadata: each element holds a value and its
		   	  // DC term URI; only author, generation time and identifier change from run to run.
		   	  opz.setVerzijaSheme("1.0");
		      // metapodaci
		      Metapodaci meta = objFactory.createMetapodaci();
		        // adresant
		        SAdresantTemeljni adresant = objFactory.createSAdresantTemeljni();
		        adresant.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");
		        meta.setAdresant(adresant);
		        // autor
		        SAutorTemeljni author = objFactory.createSAutorTemeljni();
		        author.setValue(w_ime + " " + w_prezime);
		        author.setDc("http://purl.org/dc/elements/1.1/creator");
		        meta.setAutor(author);
		        // datum generiranja forme
		        SDatumTemeljni sdatum = objFactory.createSDatumTemeljni();
		        sdatum.setValue(Calendar.getInstance());
		        sdatum.setDc("http://purl.org/dc/elements/1.1/date");
		        meta.setDatum(sdatum);
		        // format
		        SFormatTemeljni format = objFactory.createSFormatTemeljni();
		        format.setValue(TFormat.fromValue("text/xml"));
		        format.setDc("http://purl.org/dc/elements/1.1/format");
		        meta.setFormat(format);
		        // indentifikator
		        UUID uuid = new UUID();
		        SIdentifikatorTemeljni ident = objFactory.createSIdentifikatorTemeljni();
		        ident.setValue(uuid.toString());
		        ident.setDc("http://purl.org/dc/elements/1.1/identifier");
		        meta.setIdentifikator(ident);
		        // jezik
		        SJezikTemeljni jezik = objFactory.createSJezikTemeljni();
		        jezik.setValue(TJezik.fromValue("hr-HR"));
		        jezik.setDc("http://purl.org/dc/elements/1.1/language");
		        meta.setJezik(jezik);
		        // naslov
		        SNaslovTemeljni naslov = objFactory.createSNaslovTemeljni();
		        naslov.setValue("Obrazac OPZ");
		        naslov.setDc("http://purl.org/dc/elements/1.1/title");
		        meta.setNaslov(naslov);
		        // tip
		        STipTemeljni tip = objFactory.createSTipTemeljni();
		        tip.setValue(TTip.fromValue("Elektronički obrazac"));
		        tip.setDc("http://purl.org/dc/elements/1.1/type");
		        meta.setTip(tip);
		        // uskladjenost
		        SUskladjenost uskladjen = objFactory.createSUskladjenost();
		        uskladjen.setValue("ObrazacOPZ-v1-0");
		        uskladjen.setDc("http://purl.org/dc/terms/conformsTo");
		        meta.setUskladjenost(uskladjen);
		    opz.setMetapodaci(meta);
		opz.setZaglavlje(zag);
		}
		// Fun.SortHashMap returns a Vector of maps with "KEY" and "VALUE" entries; the loop starts
		// a new buyer whenever the first 31 key characters differ from the previous entry's, so
		// one buyer's entries must come out consecutively.
		Vector rac_srt = Fun.SortHashMap(racuni);
		// wp_* sum the current buyer, wu_* the whole form and opz_* the section III items; each
		// sums unrounded doubles and is rounded once when written, so a total can differ by a cent
		// from the sum of its rounded rows.
		int rbk=0; int rbr=0; double wp_iznos = 0.0; double wp_pdv = 0.0; double wp_placeno = 0.0;
		double wu_iznos = 0.0; double wu_pdv = 0.0; double wu_placeno = 0.0;
		double opz_iznos   = 0.0; double opz_pdv = 0.0;
		STijelo tijelo = objFactory.createSTijelo();
		  SKupci kupci = objFactory.createSKupci();
		  tijelo.setKupci(kupci);
		  SKupac kupac  = null;
		  SRacuni kracuni = null;
		  // old_oo holds the previous 31-character prefix and old_oib the previous full key; both
		  // start empty, so the first entry opens a group without emitting one.
		  String old_oo=old_oib;
		  String rac_oo = "";
		  for (int i=0; i<rac_srt.size(); i++) {
			  rac = (Stavka)((HashMap)rac_srt.get(i)).get("VALUE");
			  rac_oib = (String)((HashMap)rac_srt.get(i)).get("KEY");
			  // Character 0 is the tax-number kind; characters 1 to 30 are the right-aligned tax
			  // number or, for kind 0, the padded partner code.
			  rac_oo = rac_oib.substring(0,31);
			  if (old_oo.compareTo(rac_oo)!=0) {
				  // daj rekord
				  if (old_oib.compareTo("")!= 0 && k_oznaka!=0 && rbr>0) {
					  // A finished buyer is emitted only when it had a known kind and at least one
					  // listed invoice; kind-0 groups never list any, so they yield no SKupac.
					  // k_oznaka still holds the finished group's kind here, because it is
					  // reassigned only further down.
					  rbk++;
					  kupac.setK1(new BigInteger(""+rbk));
					  kupac.setK2(k_oznaka); kupac.setK3(k_porbr); kupac.setK4(k_naziv);
					  // K5 to K9 mirror R6 to R10 for the buyer. new BigDecimal(double) takes the
					  // exact binary value before HALF_UP rounding, so 0.125 becomes 0.13 but
					  // 1.005, stored slightly below, becomes 1.00.
					  kupac.setK5(new BigDecimal((wp_iznos-wp_pdv)).setScale(2,BigDecimal.ROUND_HALF_UP));
					  kupac.setK6(new BigDecimal(wp_pdv).setScale(2,BigDecimal.ROUND_HALF_UP));
					  kupac.setK7(new BigDecimal(wp_iznos).setScale(2,BigDecimal.ROUND_HALF_UP));
					  kupac.setK8(new BigDecimal(wp_placeno).setScale(2,BigDecimal.ROUND_HALF_UP));
					  kupac.setK9(new BigDecimal(wp_iznos-wp_placeno).setScale(2,BigDecimal.ROUND_HALF_UP));
					  kupci.getKupacs().add(kupac);
				  }
				  // A new SKupac and SRacuni are made for every group, including kind-0 groups
				  // that are never emitted.
				  kupac = objFactory.createSKupac();
				  kracuni = objFactory.createSRacuni();
				  kupac.setRacuni(kracuni);
			      rbr=0; wp_iznos = 0.0; wp_pdv = 0.0; wp_placeno = 0.0;
				  old_oib = rac_oib; old_oo = rac_oo;
				  // Kind and number are read back from the key rather than from CitajKupca,
				  // because the shared fields still hold whatever partner was read last during
				  // loading; the name comes from the Stavka.
				  k_oznaka = Fun.Str2Int(rac_oib.substring(0,1));
				  k_porbr  = rac_oib.substring(1,31).trim();
				  k_naziv  = rac.nazpart;
			  }
			  // dodaj racun
			  SRacun racun = objFactory.createSRacun();
			  // rbr numbers rows within a buyer from 1, while rbk (K1) numbers only the buyers
			  // actually emitted.
			  if (k_oznaka!=0 && rac.b_opz==false) {
				  rbr++;
				  racun.setR1(new BigInteger(""+rbr));
				  racun.setR2(rac.brrac);
				  Calendar df = Calendar.getInstance();
				  df.setTime(rac.datfak);
				  Calendar dv = Calendar.getInstance();
				  dv.setTime(rac.datdvo);
				  racun.setR3(df);
				  racun.setR4(dv);
			      // R5 is the day count DateDiff gives between the due date and NisuNaplaceniDo;
			      // the PDF prints it under the days-late heading.
			      DateDiff raz = new DateDiff(rac.datdvo,opz.getZaglavlje().getNisuNaplaceniDo().getTime());
				  racun.setR5(new BigInteger(""+raz.getDaysBetween()));
				  // R6 is net and R10 unpaid, e.g. iznos 1200.00, pdv 240.00 and placeno 200.00
				  // give R6 960.00, R7 240.00, R8 1200.00, R9 200.00 and R10 1000.00.
				  racun.setR6(new BigDecimal((rac.iznos-rac.pdv)).setScale(2,BigDecimal.ROUND_HALF_UP));
				  racun.setR7(new BigDecimal(rac.pdv).setScale(2,BigDecimal.ROUND_HALF_UP));
				  racun.setR8(new BigDecimal(rac.iznos).setScale(2,BigDecimal.ROUND_HALF_UP));
				  racun.setR9(new BigDecimal(rac.placeno).setScale(2,BigDecimal.ROUND_HALF_UP));
				  racun.setR10(new BigDecimal((rac.iznos-rac.placeno)).setScale(2,BigDecimal.ROUND_HALF_UP));
				  kracuni.getRacuns().add(racun);
				  // Only listed rows feed the buyer and form totals; section III items feed
				  // opz_iznos and opz_pdv instead.
				  wp_iznos += rac.iznos; wp_pdv += rac.pdv; wp_placeno += rac.placeno;
				  wu_iznos += rac.iznos; wu_pdv += rac.pdv; wu_placeno += rac.placeno;
			  } else if (rac.iznos<0 || rac.pdv<0 || rac.placeno<0 ) {
				   // .... ne dodavaj
			  } else {
				  // Reached for b_opz items and for all items in kind-0 groups, provided none of
				  // their amounts is negative.
				  opz_iznos += rac.iznos;
				  opz_pdv   += rac.pdv;
			  }
		  }
		  // daj zadnji
		  if (old_oib.compareTo("")!= 0 && k_oznaka!=0 && kupac!=null && rbr>0) {
			  // The last group has no following key to trigger emission, so it is emitted here
			  // under the same conditions, plus a null check for an empty map.
			  rbk++;
			  kupac.setK1(new BigInteger(""+rbk));
			  kupac.setK2(k_oznaka); kupac.setK3(k_porbr); kupac.setK4(k_naziv);
			  kupac.setK5(new BigDecimal((wp_iznos-wp_pdv)).setScale(2,BigDecimal.ROUND_HALF_UP));
			  kupac.setK6(new BigDecimal(wp_pdv).setScale(2,BigDecimal.ROUND_HALF_UP));
			  kupac.setK7(new BigDecimal(wp_iznos).setScale(2,BigDecimal.ROUND_HALF_UP));
			  kupac.setK8(new BigDecimal(wp_placeno).setScale(2,BigDecimal.ROUND_HALF_UP));
			  kupac.setK9(new BigDecimal(wp_iznos-wp_placeno).setScale(2,BigDecimal.ROUND_HALF_UP));
			  kupci.getKupacs().add(kupac);
		  }
	      // TIJELO
	      if (rbk==0 && opz_iznos==0 && opz_pdv==0) throw new BMException("Nema nenaplaćenih računa za interval ");
		  // Reached only when some buyer was listed or a section III sum is non-zero; otherwise
		  // the throw just above ends the run, which always happens for i_izvor 2 since nothing is
		  // loaded then.
		  tijelo.setUkupanIznosRacunaObrasca(new BigDecimal(wu_iznos-wu_pdv).setScale(2,BigDecimal.ROUND_HALF_UP));
		  tijelo.setUkupanIznosPdvObrasca(new BigDecimal(wu_pdv).setScale(2,BigDecimal.ROUND_HALF_UP));
		  tijelo.setUkupanIznosRacunaSPdvObrasca(new BigDecimal(wu_iznos).setScale(2,BigDecimal.ROUND_HALF_UP));
		  tijelo.setUkupniPlaceniIznosRacunaObrasca(new BigDecimal(wu_placeno).setScale(2,BigDecimal.ROUND_HALF_UP));
		  tijelo.setNeplaceniIznosRacunaObrasca(new BigDecimal(wu_iznos-wu_placeno).setScale(2,BigDecimal.ROUND_HALF_UP));
		  // Section III carries only the gross and VAT sums of the unlisted items, with no
		  // per-invoice detail.
		  tijelo.setOPZUkupanIznosRacunaSPdv(new BigDecimal(opz_iznos).setScale(2,BigDecimal.ROUND_HALF_UP));
		  tijelo.setOPZUkupanIznosPdv(new BigDecimal(opz_pdv).setScale(2,BigDecimal.ROUND_HALF_UP));
		opz.setTijelo(tijelo);
	  // The "inserted" event reports how many map entries were walked, whether listed, summed or
	  // skipped.
	  if (listener != null) {
		  listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(rac_srt.size())));
	  }
	  return true;
	}
	// ==================================== CitajKupca ====================================================
	private void  CitajKupca(int sifpart) throws BMException {
		   // Looks up partner sifpart of company w_poduzece and leaves the result in k_naziv,
		   // k_porbr and k_oznaka for the caller. Kind 1 is a valid OIB, kind 2 "HR" followed by a
		   // valid OIB, kind 3 a partner with another country code that has an OIB or VAT number,
		   // and kind 0 everything else, with k_porbr empty.
		   String oib  = "";
		   String pdvbroj  = "";
		   int    sifdrz = 0;
		   try {
		        String sql =  "select nazpart1 , "+
				       "       nazpart2 , "+
				       "       pdvbroj  , "+
				       "       oib      , "+
				       "       sifdrz     "+
				  "from tpartner "+
				  " where "+
		     	  "       poduzece = ? "+
		     	  "  and sifpart  = ?";
		        PreparedStatement stmt_read = con.prepareStatement(sql);
		        stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
		        stmt_read.setInt(2, sifpart);
		   	    ResultSet rs = stmt_read.executeQuery();
		        // Reset first, so a missing partner row leaves kind 0, an empty number and an
		        // empty name.
		        k_oznaka=0;
		        k_porbr="";
		        k_naziv="";
		        if (rs.next()) {
		        	k_naziv      = (Fun.myGetString(rs,"nazpart1").trim()+" "+Fun.myGetString(rs,"nazpart2").trim()).trim();
		                        // The name is capped at 128 characters, e.g. a 130-character name
		                        // keeps its first 128 and is trimmed again.
		                        if (k_naziv.length()>128) k_naziv = k_naziv.substring(0,128).trim();
		        	pdvbroj      = Fun.myGetString(rs,"pdvbroj").trim();
		        	oib          = Fun.myGetString(rs,"oib").trim();
		        	sifdrz       = Fun.myGetInt(rs,"sifdrz");
		        	// A zero country code is handled like 191 and so goes through the OIB checks
		        	// below.
		        	if (sifdrz==0) sifdrz = 191;
		        	if (sifdrz == 191) {
		        		if (oib.length()!=0) { // domaći
		                    if (Fun.KontrolaOIB(oib)) {
		                    	k_porbr = oib;
		                        k_oznaka=1;
		                    }
		                    else if (oib.startsWith("HR")) {
		                       // Kind 2 keeps the "HR" prefix in k_porbr; only the part after it
		                       // is checked.
		                       if (Fun.KontrolaOIB(oib.substring(2))) {
		                           k_porbr = oib;
		                           k_oznaka=2;
		                       } else {
		                          k_porbr = "";
		                          k_oznaka=0;
		                       }
		                    } else {
		                    	k_porbr = "";
		                    	k_oznaka=0;
		                    }
		        		} else { // nema OIB
		        			k_porbr = "";
		                    k_oznaka=0;
		        		}
		        	} else { // inozemni partner
		        		// Here the OIB takes precedence over the VAT number; with neither, the
		        		// kind stays 0 and the item ends up in section III.
		        		if (oib.length()!=0) {
		        			k_porbr = oib;
		        			k_oznaka=3;
		        		} else if (pdvbroj.length()!=0){
		        			k_porbr = pdvbroj;
		        			k_oznaka=3;
		        		}
		        	}
		        }
		        rs.close();
		        stmt_read.close();
		      } catch (Exception e) { 
		    	e.printStackTrace();
	        	System.out.println(e.getMessage());
	        	throw new BMException(e.getMessage());
		   }
	}
	// ==================================== NapuniIzSK ===================================================
	private void  NapuniIzSK() throws Exception {
		 // Builds racuni from the customer ledger. In one transaction it copies the year's tkupci
		 // rows into tkupci_w, marks balanced groups closed, sums still-open invoices and payments
		 // per partner and link, and for each sum looks for a matching sales invoice, then a
		 // fiscal receipt, to get number, invoice date and VAT. Any error rolls back and is
		 // rethrown as BMException.
		 String  sql = "";
		 PreparedStatement stmt=null, stmtir=null, stmtfu=null;
		  long recnum = 0;
		  Stavka racun; long brrac;
		  String[]sk_par = { "","","","","","","","","","","" };
		  double  uk_iznos = 0;
		  boolean b_imair = false, b_imafu=false;
		// pripremi parametre za sortirku
	     sk_par[0] = w_poduzece; sk_par[1] = w_nivo; sk_par[2] = w_skladiste;
	     sk_par[3] = w_trgovina; sk_par[4] = w_godina; sk_par[5] = w_status;
	     sk_par[6] = w_operater; sk_par[7] = Fun.FormatDate(d_nndop1, dateFormat);
	     sk_par[8] = "1"; sk_par[9] ="0"; sk_par[10] ="0";
	     Statement xl = con.createStatement();
	     try {
	    	 // Manual commit keeps the lock, delete, copy and closing updates in one transaction;
	    	 // PostgreSQL's default LOCK TABLE mode also keeps other sessions from reading or
	    	 // writing tkupci_w until commit or rollback.
	    	 con.setAutoCommit(false);
	    	 // zamrzni tabelu
	         xl.executeUpdate("lock table tkupci_w");
	         // pobriši podatke ovog posla
	         xl.executeUpdate("delete from tkupci_w");
	         // insertiraj sve stavke u tkupci_w da bi se mogle zatvoriti
	         NapuniW(w_poduzece, w_godina, w_kontas);
	         // poravnaj
	         String razlika = Fun.GetCheck(con,w_poduzece,"Sk14p01", "ZAT_RAZLIKA").trim();
	         int bzat=0;
	         // razlika is the tolerance from the Sk14p01 check ZAT_RAZLIKA; the per-receipt pass
	         // runs first so receipt-level balances close before the wider per-link pass.
	         bzat = ZatvoriStavkeFis(w_poduzece,w_godina,d_nndo,MyDouble.parseDouble(razlika));
	         bzat += ZatvoriStavke(w_poduzece,w_godina,d_nndo,MyDouble.parseDouble(razlika));
	         // odredi otvorene stavke po partneru i vezi
	         sql =  "select        sifpart, "+ // 1
			"    veza, "+ // 2
			"    min(coalesce(case when oznaka=1 then datumd else CURRENT_DATE end, CURRENT_DATE)) as datumd, "+
			"    iznosi_old( sum(coalesce(case when oznaka=1 then iznos else 0 end, 0)), ?::numeric, "+g_nadan+"::numeric ) as iznfak, "+
			"    iznosi_old( sum(coalesce(case when oznaka=2 then iznos else 0 end, 0)), ?::numeric, "+g_nadan+"::numeric ) as iznupl "+
			" from "+
			"     tkupci_w "+
			" where "+
			"      poduzece=? "+
			"  and godina  =? "+
			// samo nezatvorene stavke
			"  and os=0 "+
			// DVO stavke do dana obrasca, plaćanja do datuma naplate
			"  and ( (datumd<='"+Fun.FormatDate(d_nadan, isoFormat)+"'"+
			"         and (datumd + interval '6 years') > '"+Fun.FormatDate(d_nadan, isoFormat)+"'"+
			"         and oznaka=1) or "+
			"        (datumd<='"+Fun.FormatDate(d_nndo, isoFormat)+"'"+
			"         and (datumd + interval '6 years') > '"+Fun.FormatDate(d_nndo, isoFormat)+"'"+
			"         and oznaka=2)) "+
			// samo stavke s neplaćenim iznosom
			" group by  1,2 "+
			" having    "+
			"        iznosi_old( sum(coalesce(case when oznaka=1 then iznos else 0 end, 0)), ?::numeric, "+g_nadan+"::numeric )  > 0  "+
			"    and (iznosi_old( sum(coalesce(case when oznaka=1 then iznos else 0 end, 0)), ?::numeric, "+g_nadan+"::numeric )   - "+
			"         iznosi_old( sum(coalesce(case when oznaka=2 then iznos else 0 end, 0)), ?::numeric, "+g_nadan+"::numeric )  ) > 0 "+
			" order by  "+
			"    sifpart, "+
			"    veza"; 
	         // Per partner and link, open rows with oznaka 1 are summed as invoiced and oznaka 2
	         // as paid; invoices count if due on or before d_nadan and less than six years before
	         // it, payments if dated by d_nndo under the same bound. Only pairs with invoiced
	         // above zero and above paid are returned; datumd is the earliest invoice due date.
	         // Scrollable so last() and getRow() can count rows before beforeFirst() rewinds.
	         stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
	         int i_godina = Fun.Str2Int(w_godina);
	         // Placeholders in order: two year arguments in the select list, company and year in
	         // the where clause, three year arguments in the having clause.
	         stmt.setInt(1, i_godina); stmt.setInt(2, i_godina);
	         stmt.setInt(3, Fun.Str2Int(w_poduzece)); stmt.setInt(4, i_godina);
	         stmt.setInt(5, i_godina); stmt.setInt(6, i_godina); stmt.setInt(7, i_godina);
	         ResultSet rs = stmt.executeQuery();
	         // indeciraj zapise
	         rs.last(); recnum = rs.getRow(); rs.beforeFirst();
	         // The total arrives as a "records" event before the first "value" event, and only
	         // when at least one row was found.
	         if (listener != null && recnum>0) { 
	    	        listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum) ));
	         }
	         String skey="";
	         recnum=0;
	         // pripremi sqlove za čitanje podataka o IRA računima i fiskalnim računima
	         sql = "select "+ 
	     			 "      t1.godina,"+
	     			 "      t1.datfak,"+
	     			 "      t1.siftran,"+
	     			 "      t1.brrac ,"+
	     			 "      t1.prostor,"+
	     			 "      t1.napl_ur,"+
	     			 "     iznosi_old( (t1.cl15porez + t1.kpporez + t1.t5porez + t1.t10porez + t1.t23porez + t1.t25porez + t1.t13porez),"+
	     			 "                 t1.godina::numeric, "+g_nadan+"::numeric ) as pdv "+
	     			 "from tira t1  " +
	     			 " where  " +
	     			 "       t1.poduzece=? "+
	     			// uvijek gledaj i starije stavke
	     			 "   and t1.sifpart = ? "+
	     			 "   and t1.brofak  = ? "+
	     			 "   and t1.datdvo  = ? "+
                     "   and iznosi_old(t1.iznos, t1.godina::numeric, "+g_nadan+"::numeric )   between  ? and ? "+ // UVIJEK STAVI OKVIR
	     			 " order by "+
	     			 "     t1.datfak desc "+
	     			 " limit 1";
	         // Sales invoice lookup: this partner's invoice with number veza and due date datdvo
	         // whose amount is within 0.50 of the open sum, newest invoice date first. Only the
	         // company is bound here; the rest is bound per row.
	         stmtir = con.prepareStatement(sql);
	         stmtir.setInt(1, Fun.Str2Int(w_poduzece));
	         ResultSet rsir = null;
	    	 sql  = "SELECT     t1.godina   , t1.datum    , t1.brodok   , max(coalesce(t1.fisbrodok,0)) as fisbrodok "+
	    			"      , max(coalesce(t1.poslprostor,0)) as poslprostor   , max(coalesce(t1.naplatniuredjaj,0)) as naplatniuredjaj "+
	    			" , iznosi_old( sum(round(round(coalesce(t1.kolicina,0)*coalesce(t1.cijena,0)*coalesce(t1.mjeseci,1),2) * (1 + coalesce(t1.porez2,0)/100.0),2)), "+
	    			"                t1.godina::numeric, "+g_nadan+"::numeric ) as iznos "+
	    			"  , iznosi_old( sum(round(round(coalesce(t1.kolicina,0)*coalesce(t1.cijena,0)*coalesce(t1.mjeseci,1),2) * (coalesce(t1.porez2,0)/100.0),2)), "+
	    			"                t1.godina::numeric, "+g_nadan+"::numeric )  as pdv       "+
	    			" FROM tracun t1 " +
	    			" WHERE t1.poduzece=? "+
	    			"  AND t1.sifpart  = ? " +
	    			"  AND t1.brodok   = ? " +
	    			"  AND (t1.datum + interval '1 day' * t1.dvo) = ? " +
	    			"  group by 1,2,3 "+
	    			"  having        "+
	    			"     iznosi_old( sum(round(round(coalesce(t1.kolicina,0)*coalesce(t1.cijena,0)*coalesce(t1.mjeseci,1),2) * (1 + coalesce(t1.porez2,0)/100.0),2)), "+
	    			"                 t1.godina::numeric, "+g_nadan+"::numeric ) "+
	    			"         between ? and ? "+ // obavezno specificiraj u vanjskoj naredbi okvir
	    			"  ORDER BY t1.datum desc "+
	    			" limit 1 ";
	          // Fiscal receipt lookup grouped per year, date and document, where date plus dvo
	          // days equals the due date. Each line is rounded before and after adding porez2
	          // percent, e.g. quantity 3 at 10.00 with porez2 25 gives 30.00, then 37.50.
	          stmtfu = con.prepareStatement(sql);
	          stmtfu.setInt(1, Fun.Str2Int(w_poduzece));
	          ResultSet rsfu = null;
	         while (rs.next()) {
	        	 recnum++;
	             if (listener != null) 
	                  listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(recnum-1), new Long(recnum)));
	        	 // Each open pair starts as listed and is demoted below when no document, no
	        	 // usable tax number or a negative amount is found.
	        	 racun = new Stavka();
	        	 racun.b_opz = false;
	        	 racun.sifpart = Fun.myGetInt(rs,"sifpart");
	             racun.veza    = Fun.myGetInt(rs,"veza");
	        	 racun.datdvo  = Fun.myGetDate(rs,"datumd");
	        	 racun.iznos   = Fun.myGetDouble(rs,"iznfak");
	        	 racun.placeno = Fun.myGetDouble(rs,"iznupl");
	        	 b_imair = false;b_imafu = false;
	        	 // odredi IRA
	        	 stmtir.setInt(2, racun.sifpart); stmtir.setInt(3, racun.veza); stmtir.setDate(4, new java.sql.Date(racun.datdvo.getTime()));
	        	 // Matching allows plus or minus 0.50, e.g. an open sum of 100.00 accepts invoice
	        	 // amounts from 99.50 to 100.50.
	        	 stmtir.setDouble(5, racun.iznos-0.50); stmtir.setDouble(6, racun.iznos+0.50); 
	        	 rsir = stmtir.executeQuery();
	        	 if (rsir.next()) {
	        		 // An invoice dated before d_nadanminus6g or after d_nadan drops the item
	        		 // entirely; dates are compared as yyyy-MM-dd strings, which sort in date
	        		 // order.
	        		 racun.datfak = Fun.myGetDate(rsir,"datfak");
	        		 // preskoči račune starije od 6 godina ili izdane nakon dana obrasca
	        		 if (Fun.FormatDate(racun.datfak,isoFormat).compareTo(Fun.FormatDate(d_nadanminus6g,isoFormat))<0 ||
	        			 Fun.FormatDate(d_nadan,isoFormat).compareTo(Fun.FormatDate(racun.datfak,isoFormat))<0 )
	        		 {
	        			// zbroji preskočene iznose
	        			uk_iznos+=racun.iznos;
	       	    		continue;
	        		 }
	        		 // Display number: year, then "number/premises/device" when brrac is non-zero,
	        		 // otherwise the link, e.g. 2015-17/P1/2 or 2015-42.
	        		 brrac = Fun.myGetLong(rsir, "brrac");
	        		 racun.brrac = ""+Fun.myGetInt(rsir,"godina");
	        		 if (brrac != 0) racun.brrac += "-"+brrac+"/"+Fun.myGetString(rsir, "prostor").trim()+"/"+Fun.myGetInt(rsir,"napl_ur");
	        		 else racun.brrac += "-"+racun.veza;
	        		 racun.pdv = Fun.myGetDouble(rsir,"pdv");
	        		 // VAT above the gross amount stops the whole run, not just this item.
	        		 if (racun.pdv>racun.iznos)
	        			 throw new BMException("IRA: "+racun.brrac+" PDV je veći od ukupnog iznosa!");
	        		 int siftr = Fun.myGetInt(rsir, "siftran");
	        		 // A matching invoice with siftran other than 1 drops the item; it is not
	        		 // tried against fiscal receipts.
	        		 if (siftr!=1) continue;
	        		 // ako je IRA racun onda stavljej da je ima
	        		 b_imair=true;
	        	 }
	        	 rsir.close();
	        	 // Fiscal receipts are tried only when no sales invoice was found.
	        	 if (b_imair==false) {
	            	 // odredi FU
	        		 stmtfu.setInt(2, racun.sifpart); stmtfu.setInt(3, racun.veza); stmtfu.setDate(4, new java.sql.Date(racun.datdvo.getTime()));
	        		 stmtfu.setDouble(5, racun.iznos-0.50); stmtfu.setDouble(6, racun.iznos+0.50); 
	        		 rsfu = stmtfu.executeQuery();
	        		 if (rsfu.next()) {
		        		 racun.datfak = Fun.myGetDate(rsfu,"datum");
		        		 // preskoči račune starije od 6 godina ili izdane nakon dana obrasca
		        		 if (Fun.FormatDate(racun.datfak,isoFormat).compareTo(Fun.FormatDate(d_nadanminus6g,isoFormat))<0 ||
		        			 Fun.FormatDate(d_nadan,isoFormat).compareTo(Fun.FormatDate(racun.datfak,isoFormat))<0 )
		        		 {
		        			// zbroji preskočene iznose
		        			uk_iznos+=racun.iznos;
		       	    		continue;
		        		 }
		        		 brrac = Fun.myGetLong(rsfu, "fisbrodok");
		        		 racun.brrac = ""+Fun.myGetInt(rsfu,"godina");
		        		 if (brrac != 0) racun.brrac += "-"+brrac+"/"+Fun.myGetString(rsfu, "poslprostor").trim()+"/"+Fun.myGetInt(rsfu,"naplatniuredjaj");
		        		 else racun.brrac += "-"+racun.veza;
		        		 racun.pdv = Fun.myGetDouble(rsfu,"pdv");
		        		 if (racun.pdv>racun.iznos)
		        			 throw new BMException("FU: "+racun.brrac+" PDV je veći od ukupnog iznosa!");
		        		 b_imafu=true;
	        		 }
	        		 rsfu.close();
	        	 }
	        	 // nema fakture puni prema 1/6
	        	 if (b_imair==false && b_imafu==false) { 
	        		 racun.b_opz = true;
	        		 // With no document, VAT is estimated as one sixth of the gross sum rounded to
	        		 // 2 decimals, e.g. 1200.00 gives 200.00; brrac and datfak stay null.
	        		 racun.pdv   = Fun.round(racun.iznos/6.0,2);
	        	 }
	        	 // Any negative amount marks the item for section III handling, where KreirajXML
	        	 // then skips it.
	        	 if (racun.iznos<0 || racun.pdv<0 || racun.placeno<0) {
	        		racun.b_opz= true;
	        	 }
	        	 // odredi kupca
	        	 CitajKupca(racun.sifpart);
	        	 // CitajKupca overwrites the shared k_ fields for every row, so the name is copied
	        	 // into the Stavka at once.
	        	 racun.nazpart = k_naziv;
	        	 if (k_oznaka!=0 && racun.b_opz==false) {
		        	 // Key layout: kind digit, tax number right-aligned in 30 characters, due date
		        	 // as yyyyMMdd and link as 8 digits, e.g. kind 1, an 11-digit OIB, due date
		        	 // 10.03.2015 and link 42 give "1", 19 spaces, the OIB, "20150310" and
		        	 // "00000042".
		        	 skey = k_oznaka+RFormat.StrRight("                              "+k_porbr, 30); 
	        	 } else {
	        		 // tako određuje opz
		        	 racun.b_opz = true;
	        	     // Unlisted items get kind 0 and the 6-digit partner code in place of a tax
	        	     // number, so they group per partner ahead of all buyers of kinds 1 to 3.
	        	     skey = "0"+RFormat.StrRight("                              "+RFormat.FormatInteger(new Integer(racun.sifpart), "000000"), 30);
	        	 }
	        	 skey += Fun.FormatDate(racun.datdvo, "yyyyMMdd")+RFormat.FormatInteger(new Integer(racun.veza), "00000000");
	         	 // spremi račun u hash mapu, osim računa izdanih samom sebi (isti OIB)
	        	 if (racun.b_opz || w_oibp.compareTo(k_porbr)!=0) SafePut(racuni, skey, racun);
	         }
	         rs.close();
	         stmt.close();
	         // Commit releases the table lock; tkupci_w keeps this run's rows until the next run
	         // deletes them.
	         con.commit();
	      } catch (Exception e) {
	    	    // Rollback errors are ignored so the original message is the one rethrown.
	    	    try { con.rollback(); } catch (Exception e1) { }
	        	e.printStackTrace();
	        	System.out.println(e.getMessage());
	        	throw new BMException(e.getMessage());
	      }
	      finally {
	    	 // Auto-commit is restored after success and failure alike.
	    	 con.setAutoCommit(true);
	         xl.close();
	      }
	}
	// zatvara (os=1) stavke čiji je saldo po vezi manji od dopuštene razlike
	public  int ZatvoriStavke(String poduzece, String godina, Date datumdo, double razlika) throws BMException{
		// Sets os to 1 on every open row (os 0, ozv not 2, due by datumdo) whose group of oj,
		// konto, veza, dev and sifpart nets to less than razlika, and returns how many rows
		// changed. E.g. with razlika 0.05, debit 100.00 and credit 99.98 differ by 0.02, so both
		// rows close.
		int nstav = 0;
		String strsql;
		try {
			strsql = "update tkupci_w "  +
					"   set os = 1 "+
					"from ( "+
					"	select  "+
					"		t1.oj, "+
					"		t1.konto, "+
					"		t1.veza, "+
					"		t1.dev,  "+
					"		t1.sifpart,   "+
					"		sum(case when t1.oznaka=1 then t1.iznos "+
					"                               else 0.0 end) as dug,    "+
					"		sum(case when t1.oznaka!=1 then t1.iznos "+
					"                               else 0.0 end) as pot,   "+
					"		sum(case when t1.oznaka=1 then t1.iznosd "+
					"                              else 0.0 end) as dugd,   "+
					"		sum(case when t1.oznaka!=1 then t1.iznosd "+
					"                              else 0.0 end) as potd  "+
					"	from tkupci_w t1  "+
					"	where t1.poduzece = ? "+
					"	  and t1.godina   = ? "+
					"      and t1.ozv      <> 2 "+
					"      and t1.os       = 0 "+ // samo otvorene stavke
					"      and t1.datumd  <= ? "+ // samo stavke do zadanog datuma
					" 	group by "+
					"	      t1.oj,"+
					"		  t1.konto,"+
					"		  t1.veza,"+
					"		  t1.dev,"+
					"		  t1.sifpart "+
					" 	having abs(sum(case when t1.oznaka=1 then t1.iznos else 0.0 end) "+
					"             - sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)) < ? "+
					" ) tt "+
					"where  "+
					"     tkupci_w.poduzece =  ? "+
					" and tkupci_w.godina =    ? "+
					" and tkupci_w.os = 0 "+
					" and tkupci_w.datumd <= ? "+
					" and tkupci_w.oj = tt.oj "+
					" and tkupci_w.konto = tt.konto "+
					" and tkupci_w.veza = tt.veza "+
					" and tkupci_w.dev = tt.dev "+
					" and tkupci_w.sifpart = tt.sifpart";
			PreparedStatement stmt = con.prepareStatement(strsql);	    
			stmt.setInt(1, Fun.Str2Int(poduzece));
			stmt.setInt(2, Fun.Str2Int(godina));
			stmt.setDate(3, new java.sql.Date(datumdo.getTime()));
			// Placeholders: company, year, date and tolerance for the inner grouping, then
			// company, year and date again for the outer filter; rows due after datumdo stay open
			// even when their group balances.
			stmt.setDouble(4, razlika);
			stmt.setInt(5, Fun.Str2Int(poduzece));
			stmt.setInt(6, Fun.Str2Int(godina));
			stmt.setDate(7, new java.sql.Date(datumdo.getTime()));
			nstav = stmt.executeUpdate();
			stmt.close();
			return nstav;
		} 
		catch (Exception sqle) {
			// This rollback undoes the caller's whole transaction, not only this update; the
			// caller rolls back again before rethrowing.
			try { con.rollback(); } catch (Exception e1) { }
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
			
	}
	// kao ZatvoriStavke, ali grupira i po fiskalnom računu (datfak, brrac, prostor)
	public  int ZatvoriStavkeFis(String poduzece, String godina, Date datumdo, double razlika) throws BMException{
		// Same closing rule, but groups also by datfak, brrac and prostor, so a link is balanced
		// per receipt. SQL equality never matches NULL, so rows with NULL in any of these columns
		// are not closed in this pass; ZatvoriStavke can still close them.
		int nstav = 0;
		String strsql;
		try {
			strsql = "update tkupci_w "  +
					"   set os = 1 "+
					"from ( "+
					"	select  "+
					"		t1.oj, "+
					"		t1.konto, "+
					"		t1.veza, "+
					"		t1.dev,  "+
					"		t1.sifpart,"+
					"		t1.datfak,"+
					"		t1.brrac,"+
					"		t1.prostor,  "+
					"		sum(case when t1.oznaka=1 then t1.iznos "+
					"                               else 0.0 end) as dug,    "+
					"		sum(case when t1.oznaka!=1 then t1.iznos "+
					"                               else 0.0 end) as pot,   "+
					"		sum(case when t1.oznaka=1 then t1.iznosd "+
					"                              else 0.0 end) as dugd,   "+
					"		sum(case when t1.oznaka!=1 then t1.iznosd "+
					"                              else 0.0 end) as potd  "+
					"	from tkupci_w t1  "+
					"	where t1.poduzece = ? "+
					"	  and t1.godina   = ? "+
					"      and t1.ozv      <> 2 "+
					"      and t1.os       = 0 "+ // samo otvorene stavke
					"      and t1.datumd  <= ? "+ // samo stavke do zadanog datuma
					" 	group by "+
					"	      t1.oj,"+
					"		  t1.konto,"+
					"		  t1.veza,"+
					"		  t1.dev,"+
					"		  t1.sifpart,"+
					"		  t1.datfak,"+
					"		  t1.brrac,"+
					"		  t1.prostor "+
					" 	having abs(sum(case when t1.oznaka=1 then t1.iznos else 0.0 end) "+
					"             - sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)) < ? "+
					" ) tt "+
					"where  "+
					"     tkupci_w.poduzece =  ? "+
					" and tkupci_w.godina =    ? "+
					" and tkupci_w.os = 0 "+
					" and tkupci_w.datumd <= ? "+
					" and tkupci_w.oj = tt.oj "+
					" and tkupci_w.konto = tt.konto "+
					" and tkupci_w.veza = tt.veza "+
					" and tkupci_w.dev = tt.dev "+
					" and tkupci_w.sifpart = tt.sifpart "+
					" and tkupci_w.datfak = tt.datfak "+
					" and tkupci_w.brrac = tt.brrac "+
					" and tkupci_w.prostor = tt.prostor";
			PreparedStatement stmt = con.prepareStatement(strsql);	    
			stmt.setInt(1, Fun.Str2Int(poduzece));
			stmt.setInt(2, Fun.Str2Int(godina));
			stmt.setDate(3, new java.sql.Date(datumdo.getTime()));
			stmt.setDouble(4, razlika);
			stmt.setInt(5, Fun.Str2Int(poduzece));
			stmt.setInt(6, Fun.Str2Int(godina));
			stmt.setDate(7, new java.sql.Date(datumdo.getTime()));
			nstav = stmt.executeUpdate();
			stmt.close();
			return nstav;
		} 
		catch (Exception sqle) {
			try { con.rollback(); } catch (Exception e1) { }
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}
	/**
	 * Copies the company's rows for the year from tkupci into tkupci_w with os reset to 0,
	 * optionally leaving out the accounts in kontas. The caller has locked and emptied tkupci_w
	 * first, so the copy replaces the previous run's rows.
	 */
	public  void NapuniW(String poduzece, String godina, String kontas) throws BMException{
		String strsql;
		try {
		      strsql = " INSERT INTO tkupci_w " +
	 				   "   (poduzece  , "+ // 1
	 				   "    godina    , "+
	 				   "    oj        , "+
	 				   "    konto     , "+
	 				   "    sifpart   , "+ // 5
	 				   "    veza      , "+
	 				   "    si        , "+
	 				   "    temelj    , "+
	 				   "    bst       , "+
	 				   "    dev       , "+ // 10
	 				   "    datumk    , "+
	 				   "    datumd    , "+
	 				   "    oznaka    , "+
	 				   "    iznos     , "+
	 				   "    iznosd    , "+ // 15
	 				   "    os        , "+
	 				   "    opis      , "+
	 				   "    kam       , "+
	 				   "    ozk       , "+
	 				   "    ozp       , "+ // 20
	 				   "    ozv       , "+
	 				   "    vrsta     , "+
	 				   "    indikator , "+
	 				   "    kamate    , "+
	 				   "    broobr    , "+ // 25
	 				   "    tippart   , "+
	 				   "    tippart_old  , "+
	 				   "    vezaold   , "+
	 				   "    sifopc    , "+
	 				   // 30
	 				   "    datfak    , "+
	 				   "    brrac     , "+
	 				   "    prostor   , "+
	 				   "    napl_ur      ) "+
	 				   "select       poduzece  , "+
	 				   "    godina    , "+
	 				   "    oj        , "+
	 				   "    konto     , "+
	 				   "    sifpart   , "+
	 				   "    veza      , "+
	 				   "    si        , "+
	 				   "    temelj    , "+
	 				   "    bst       , "+
	 				   "    dev       , "+
	 				   "    datumk    , "+
	 				   "    datumd    , "+
	 				   "    oznaka    , "+
	 				   "    iznos     , "+
	 				   "    iznosd    , "+
	 				   "    0         , "+
	 				   "    opis      , "+
	 				   "    kam       , "+
	 				   "    ozk       , "+
	 				   "    ozp       , "+
	 				   "    ozv       , "+
	 				   "    vrsta     , "+
	 				   "    indikator , "+
	 				   "    kamate    , "+
	 				   "    broobr    , "+
	 				   "    tippart   , "+
	 				   "    tippart_old  , "+
	                   "    vezaold , "+
	 				   "    sifopc    , "+
	 				   "    datfak    , "+
	 				   "    brrac     , "+
	 				   "    prostor   , "+
	 				   "    napl_ur      "+
	 				   "  from tkupci  "+
	 				   " where "+
	 				   "        poduzece = ? "+
	 				   "  and godina   = ?";
		// An empty kontas means no exclusion; otherwise each comma-separated entry becomes one
		// placeholder, e.g. "1200,'1201'" adds " and konto not in (?,?)".
		String[] konta = kontas.length()!=0 ? kontas.split(",") : new String[0];
		if (konta.length!=0) {
			StringBuilder mjesta = new StringBuilder();
			for (int k=0; k<konta.length; k++) mjesta.append(k==0 ? "?" : ",?");
			strsql += " and konto not in (" + mjesta + ")";
		}
		
		PreparedStatement stmt = con.prepareStatement(strsql);	    
		stmt.setInt(1, Fun.Str2Int(poduzece));
		stmt.setInt(2, Fun.Str2Int(godina));
		// Placeholders 3 onward follow company and year; Types.OTHER leaves the parameter type for
		// the database to infer from konto.
		for (int k=0; k<konta.length; k++) stmt.setObject(3+k, kontoVrijednost(konta[k]), java.sql.Types.OTHER);
		stmt.executeUpdate();
		stmt.close();
		} 
		catch (Exception sqle) {
			try { con.rollback(); } catch (Exception e1) { }
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}
	/**
	 * Trims one list entry and, when it is wrapped in single quotes, removes them and turns
	 * doubled quotes into one, e.g. '12''34' gives 12'34 and 1200 stays 1200; a lone quote is
	 * returned unchanged.
	 */
	private static String kontoVrijednost(String konto) {
		String k = konto.trim();
		if (k.length()>=2 && k.startsWith("'") && k.endsWith("'")) k = k.substring(1, k.length()-1).replace("''", "'");
		return k;
	}
	// ==================================== NapuniIzIRA ===================================================
	private void  NapuniIzIRA() throws Exception {
		 // Builds racuni directly from sales invoices with siftran 1 and a positive amount whose
		 // invoice and due dates fall within six years up to d_nadan. Each carries its tirup
		 // payments dated by d_nndo; it is kept when not settled (rjeseno 0) or when its latest
		 // payment came after d_nndo. No document lookup or VAT estimate is needed here.
		 String  sql = "";
		  long recnum = 0;
		  long brrac;
		  Stavka racun;
		  try {
	       // A missing payment date becomes 1973-01-01, which fails the six-year test for any
	       // d_nndo from 1979 on, so such rows add nothing to placeno.
	       sql =  "select "+
	     	         "     t1.sifpart,"+
	     	         "     t1.brofak, "+
	     	         "     t1.datfak, "+
	     	         "     t1.datdvo, "+
	     	         "     t1.godina, "+
	     	         "     iznosi_old( t1.iznos, t1.godina::numeric, "+g_nadan+"::numeric ) as iznos, "+
	     	         "    iznosi_old( (t1.cl15porez + t1.kpporez + t1.t5porez + t1.t10porez + t1.t23porez + t1.t25porez + t1.t13porez), "+
	     	         "                t1.godina::numeric, "+g_nadan+"::numeric ) as pdv, "+
	    	         "    t1.brrac,  "+
	    	         "    t1.prostor,"+
	    	         "    t1.napl_ur,"+
	     	         "    sum(case when coalesce(t2.datupl,'1973-01-01'::date)<='"+Fun.FormatDate(d_nndo, isoFormat)+"' and  "+
	     	         "       (coalesce(t2.datupl,'1973-01-01'::date) + interval '6 years') > '"+Fun.FormatDate(d_nndo, isoFormat)+"'  "+
	     	         "        then iznosi_old( t2.placeno, t2.godina::numeric, "+g_nadan+"::numeric ) "+
	     	         "        else 0 end) as placeno,  "+
	     	         "    max(t1.rjeseno) as rjeseno,  "+
	                 "    max(coalesce(t2.datupl,'1973-01-01'::date)) as datupl"+
	     	         " from tira t1 left join tirup t2 on  "+
	     	         "       t2.poduzece=t1.poduzece and  "+
	     	         "       t2.oj=t1.oj and  "+
	     	         "       t2.godina=t1.godina and  "+
	     	         "       t2.redbri=t1.redbri  "+
	     	         " where  "+
	     	         "     t1.poduzece=? and "+
	     	         "     t1.datfak<='"+Fun.FormatDate(d_nadan, isoFormat)+"' and "+
	     	         "     (t1.datfak + interval '6 years') > '"+Fun.FormatDate(d_nadan, isoFormat)+"'  and "+
	     	         "     t1.datdvo<='"+Fun.FormatDate(d_nadan, isoFormat)+"' and "+
	     	         "     (t1.datdvo + interval '6 years') > '"+Fun.FormatDate(d_nadan, isoFormat)+"'  and "+
	     	         "     t1.iznos>0 "+
	     	         " and "+
	     	         "     t1.siftran=1 "+
	     	         " group by  "+
	     	         "     1,2,3,4,5,6,7,8,9,10  "+
	     	         " having  "+
	     	         "     max(t1.rjeseno)=0 or       "+
	     	         "     max(coalesce(t2.datupl,'1973-01-01'::date)) > '"+Fun.FormatDate(d_nndo, isoFormat)+"' "+
	     	         "order by   "+	
	     	         "     1,3,2";
	       // Scrollable for the same count-then-rewind pattern as NapuniIzSK.
	       PreparedStatement stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
	       stmt.setInt(1, Fun.Str2Int(w_poduzece));
	       ResultSet rs = stmt.executeQuery();
	       // indeciraj zapise
	       rs.last(); recnum = rs.getRow(); rs.beforeFirst();
	       // progress
	       if (listener != null && recnum>0) { 
		     listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum) ));
	       }
	       String skey="";
	       recnum=0;
	       while (rs.next()) {
	          recnum++;
	          if (listener != null) 
	            listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(recnum-1), new Long(recnum)));
	    	  racun = new Stavka();
	    	  racun.b_opz = false;
	    	  racun.sifpart = Fun.myGetInt(rs,"sifpart");
	          // The invoice number brofak serves as the link in the key and in the fallback
	          // display number.
	          racun.veza    = Fun.myGetInt(rs,"brofak");
	    	  racun.datfak  = Fun.myGetDate(rs,"datfak");
	    	  racun.datdvo  = Fun.myGetDate(rs,"datdvo");
	    	  racun.iznos   = Fun.myGetDouble(rs,"iznos");
	    	  racun.pdv     = Fun.myGetDouble(rs,"pdv");
	    	  racun.placeno = Fun.myGetDouble(rs,"placeno");
	    	  // prošireni broj računa
	    	  brrac = Fun.myGetLong(rs, "brrac");
	    	  racun.brrac = ""+Fun.myGetInt(rs,"godina");
	    	  if (brrac != 0) racun.brrac += "-"+brrac+"/"+Fun.myGetString(rs, "prostor").trim()+"/"+Fun.myGetInt(rs,"napl_ur");
	    	  else racun.brrac += "-"+racun.veza;
          		 // VAT above the gross amount stops the whole run, as in NapuniIzSK.
          		 if (racun.pdv>racun.iznos)
          			 throw new BMException("IRA: "+racun.brrac+" PDV je veći od ukupnog iznosa!");
	    	  if (racun.iznos<0 || racun.pdv<0 || racun.placeno<0) {
	    		racun.b_opz= true;
	    	  }
	    	  // odredi kupca
	    	  CitajKupca(racun.sifpart);
	    	  racun.nazpart = k_naziv;
        	  // Only kind 0 forces kind-0 keying here; a negative item of a known buyer keeps that
        	  // buyer's key and is skipped later in KreirajXML.
        	  if (k_oznaka==0) {
	        	 racun.b_opz = true;
	        	 skey = "0"+RFormat.StrRight("                              "+RFormat.FormatInteger(new Integer(racun.sifpart), "000000"), 30);
	          } else {
	        	 skey = k_oznaka+RFormat.StrRight("                              "+k_porbr, 30);
	          }
	          skey += Fun.FormatDate(racun.datdvo, "yyyyMMdd")+RFormat.FormatInteger(new Integer(racun.veza), "00000000");
	          // spremi račun u hash mapu, osim računa izdanih samom sebi (isti OIB)
	          if (racun.b_opz || w_oibp.compareTo(k_porbr)!=0) SafePut(racuni, skey, racun);
	       }
	       rs.close();
	       stmt.close();
		  } catch (Exception e) {
		        e.printStackTrace();
		        System.out.println(e.getMessage());
		        throw new BMException(e.getMessage());
		  }
	}
	// ==================================== SafePut ===================================================
	void SafePut(HashMap hm, String key, Stavka rac ) throws BMException, DocumentException, IOException
	{
		// Stores rac under key plus the first free suffix from "_0" to "_9", so up to ten items
		// with the same buyer, due date and link coexist; from the second one on the suffix is
		// appended to brrac too, e.g. 2015-42 becomes 2015-42_1. Unlisted items also get a row in
		// tailtable and raise tailcount. An eleventh collision throws BMException.
		String ssk;
		for (int idx=0;idx<10;idx++)
		{
			ssk = "_"+idx;
			Object orac = hm.get(key+ssk);
			if (orac == null)
			{
			  if (idx>0) rac.brrac += ssk;
			  hm.put(key + ssk, rac);
			  if (rac.b_opz)
			  {
					// The font is loaded from resourcePath + "fonts/arial.ttf" in Cp1250 and
					// embedded; if the file is missing, this call and so the whole load fails.
					BaseFont warial        = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);
					Font arialst           = new Font(warial, 8, Font.NORMAL);
					PdfPCell cell = null;
					DecimalFormat fiznos = new DecimalFormat(("###,###,###,##0.00"));		  
					// The note reads "nema fakturu" when no document number was found, otherwise
					// "nema OIB"; a negative amount overrides both.
					String snote = (rac.brrac == null || rac.brrac.compareTo("")==0) ? "nema fakturu": "nema OIB";
					if (rac.iznos<0 || rac.pdv<0 || rac.placeno<0) snote = "!!! - stavka sa negativnim iznosom";
			        cell =  new PdfPCell (new Phrase(snote,arialst));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					// The row fills all 14 columns: a two-column note, the key's tax-number field
					// (the partner code for kind 0), the name, the document number or link, the
					// due date and the VAT, gross and paid amounts, with blank cells between.
					cell.setColspan(2);tailtable.addCell(cell);
					cell =  new PdfPCell (new Phrase(key.substring(1, 31).trim(),arialst));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tailtable.addCell(cell);
					cell =  new PdfPCell (new Phrase(rac.nazpart,arialst));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tailtable.addCell(cell);
					cell =  new PdfPCell (new Phrase("",arialst));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tailtable.addCell(cell);
					// BRRAC
					cell =  new PdfPCell (new Phrase(((rac.brrac == null || rac.brrac.compareTo("")==0) ? ""+rac.veza : rac.brrac),arialst));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tailtable.addCell(cell);
					cell =  new PdfPCell (new Phrase("",arialst));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tailtable.addCell(cell);
					cell =  new PdfPCell (new Phrase(Fun.FormatDate(rac.datdvo, stdateFormat)+" ",arialst));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tailtable.addCell(cell);
					cell =  new PdfPCell (new Phrase("",arialst));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tailtable.addCell(cell);
					cell =  new PdfPCell (new Phrase("",arialst));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tailtable.addCell(cell);
					cell =  new PdfPCell (new Phrase(fiznos.format(rac.pdv),arialst));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tailtable.addCell(cell);
					cell =  new PdfPCell (new Phrase(fiznos.format(rac.iznos),arialst));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tailtable.addCell(cell);
					cell =  new PdfPCell (new Phrase(fiznos.format(rac.placeno),arialst));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tailtable.addCell(cell);
					cell =  new PdfPCell (new Phrase("",arialst));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					tailtable.addCell(cell);
					tailcount++;
			  }
			  return;
			}
		}
		throw new BMException("Više od 10 računa sa istim brojem u jednom danu?\n"+
				"Partner: "+rac.sifpart+"\n"+
				"DVO: "+Fun.FormatDate(rac.datdvo) +"\n"+
				"Veza: "+rac.veza);
	}
	/**
	 * Creates a uniquely named temporary PDF in pdfDirectory, lays it out as A4 landscape with
	 * 20-point margins, lets Report0 fill it, closes it and asks Fun.run to open it; failure to
	 * open is only printed, any other failure is rethrown as BMException.
	 */
	void StampajOPZ(ObrazacOPZ opz) throws BMException
	{
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		    document = new Document(PageSize.A4.rotate());
		    document.setMargins(20, 20, 20, 20); 
		    // The writer must be bound before open(), because iText writes the document through it
		    // from open on.
		    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// define some Properties	
		    document.addAuthor("Example Corp d.o.o.");
		    document.addCreator("IIS java ver. 1.00");
		    document.addSubject("OPZ-STAT-1 obrazac");
		    // open the document for writing
			document.open();
			//do the work
			Report0(opz);
			//close the stream
			document.close();
			try {
			 String[] ppp = { sNameOfPdf };
			       Fun.run(ppp);
			} catch (Exception e) { e.printStackTrace(); }
		} catch (BMException ep) {
	    	throw new BMException(ep.getMessage());
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	throw new BMException(e.getMessage());
	    }
	}
	private void Report0(ObrazacOPZ opz) throws BMException{
		try {
			// Writes the header block, then one 14-column table with two repeating header rows,
			// per buyer its invoice rows and a subtotal row, then the form totals, section III and
			// the signature row; when unlisted items were collected and i_izvor is not 2,
			// tailtable follows on a new page.
			BaseFont warial        = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);
			BaseFont warialb       = BaseFont.createFont(resourcePath+"fonts/arialbd.ttf", "Cp1250", true);
			Font arialnc           = new Font(warial, 6, Font.NORMAL);
			Font arialst           = new Font(warial, 8, Font.NORMAL);
			Font arialhb           = new Font(warialb, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat(("###,###,###,##0.00"));
			PdfPTable     datatable = null;
			PdfPCell cell = null;
			
			PageHead(opz);
			datatable=getTable();
			// HEADERI TABELE
			cell =  new PdfPCell (new Phrase("R.B.",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase("OZNAKA\nPOR.\nBROJA",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell); 
			cell =  new PdfPCell (new Phrase("POREZNI\nBROJ",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase("NAZIV/\nIME I\nPREZIME\nKUPCA",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase("R.B.\nRAČUNA",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase("BROJ\nIZDANOG\nRAČUNA",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase("DATUM\nIZDANOG\nRAČUNA",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase("VALUTA\nPLAĆANJA\nRAČUNA",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase("BROJ DANA\nKAŠNJENJA\nU\nPLAĆANJU",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			
			cell =  new PdfPCell (new Phrase("IZNOS\nRAČUNA",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase("IZNOS\nPDV-a",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase("UKUPAN\nIZNOS\nRAČUNA\nSA\nPDV-om",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase("PLAĆENI\nIZNOS\nRAČUNA",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase("NEPLAĆENI\nDIO\nRAČUNA",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			// brojevi kolona
			for (int k=1; k<=14; k++) {
				// Column numbers 1 to 14; 12 is marked as 10+11 and 14 as 12-13, matching how the
				// amounts are derived.
				String nc =""+k;
				if (k==12) nc +=" (10+11)";
				if (k==14) nc +=" (12-13)";
				cell =  new PdfPCell (new Phrase(nc,arialnc));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);
			}
			// Both the label row and the number row repeat at the top of every page.
			datatable.setHeaderRows(2);
			// An incomplete table can be added to the document repeatedly; each add writes the
			// rows gathered so far, keeping memory low for long lists.
			datatable.setComplete(false);
			int nkupci;
			List kupci;
			// A tree without body or buyers is treated as zero buyers.
			try {
				nkupci =  opz.getTijelo().getKupci().getKupacs().size();
				kupci  = opz.getTijelo().getKupci().getKupacs();
			} catch (Exception e) { nkupci=0; kupci=null; }
			int nracuni=0;
			for (int i=0; i<nkupci; i++) {
				SKupac skupac = (SKupac) kupci.get(i);
				List racuni   = skupac.getRacuni().getRacuns();
				 nracuni       = racuni.size(); 
				 for (int j=0; j<nracuni; j++) {
					SRacun sracun =(SRacun) racuni.get(j);
					// Only a buyer's first row shows K1 to K4; later rows use four blank cells
					// with only the outer left and right borders, so the buyer block reads as one
					// cell.
					if (j==0)  {
						   cell =  new PdfPCell (new Phrase(skupac.getK1()+"",arialst));
						   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						   cell.setVerticalAlignment(Element.ALIGN_TOP);
						   datatable.addCell(cell);
						   cell =  new PdfPCell (new Phrase(skupac.getK2()+"",arialst));
						   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						   cell.setVerticalAlignment(Element.ALIGN_TOP);
						   datatable.addCell(cell); 
						   cell =  new PdfPCell (new Phrase(skupac.getK3()+"",arialst));
						   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						   cell.setVerticalAlignment(Element.ALIGN_TOP);
						   datatable.addCell(cell);
						   cell =  new PdfPCell (new Phrase(skupac.getK4(),arialst));
						   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						   cell.setVerticalAlignment(Element.ALIGN_TOP);
						   datatable.addCell(cell);
					} else {
							cell =  new PdfPCell (new Phrase("",arialst));
							cell.setBorder(Rectangle.LEFT);
							datatable.addCell(cell); 
							cell =  new PdfPCell (new Phrase("",arialst));
							cell.setBorder(Rectangle.NO_BORDER);
							datatable.addCell(cell); 
							cell =  new PdfPCell (new Phrase("",arialst));
							cell.setBorder(Rectangle.NO_BORDER);
							datatable.addCell(cell);
							cell =  new PdfPCell (new Phrase("",arialst));
							cell.setBorder(Rectangle.RIGHT);
							datatable.addCell(cell);
					}
					
					    cell =  new PdfPCell (new Phrase(sracun.getR1()+"",arialst));
					    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					    datatable.addCell(cell);
					    cell =  new PdfPCell (new Phrase(" "+sracun.getR2(),arialst));
					    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					    datatable.addCell(cell);
						cell =  new PdfPCell (new Phrase(Fun.FormatDate(sracun.getR3().getTime(), stdateFormat)+" ",arialst));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						datatable.addCell(cell);
						cell =  new PdfPCell (new Phrase(Fun.FormatDate(sracun.getR4().getTime(), stdateFormat)+" ",arialst));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						datatable.addCell(cell);
						cell =  new PdfPCell (new Phrase(sracun.getR5()+"",arialst));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						datatable.addCell(cell);
					   cell =  new PdfPCell (new Phrase(fiznos.format(sracun.getR6().doubleValue()),arialst));
					   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					   datatable.addCell(cell);
					   cell =  new PdfPCell (new Phrase(fiznos.format(sracun.getR7().doubleValue()),arialst));
					   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					   datatable.addCell(cell);
					   cell =  new PdfPCell (new Phrase(fiznos.format(sracun.getR8().doubleValue()),arialst));
					   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					   datatable.addCell(cell);
					   cell =  new PdfPCell (new Phrase(fiznos.format(sracun.getR9().doubleValue()),arialst));
					   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					   datatable.addCell(cell);
					   cell =  new PdfPCell (new Phrase(fiznos.format(sracun.getR10().doubleValue()),arialst));
					   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					   datatable.addCell(cell);
					   // Rows are flushed at j = 0, 5, 10 and so on within each buyer.
					   if ((j%5)==0) document.add(datatable);
				 } // for računi
				// zatvori blok partnera s ukupnim iznosima
				 cell =  new PdfPCell (new Phrase("",arialst));
				 cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT);
			     datatable.addCell(cell);
				 cell =  new PdfPCell (new Phrase("",arialst));
				 cell.setBorder(Rectangle.BOTTOM );
			     datatable.addCell(cell);
				 cell =  new PdfPCell (new Phrase("",arialst));
				 cell.setBorder(Rectangle.BOTTOM );
				 datatable.addCell(cell);
				 cell =  new PdfPCell (new Phrase("",arialst));
				 cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			     datatable.addCell(cell);
			     // Subtotal row: four bottom-bordered blanks close the buyer block, then UKUPNO,
			     // four grey cells under columns 6 to 9 and K5 to K9 under columns 10 to 14.
			     cell =  new PdfPCell (new Phrase("UKUPNO",arialst));
				 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			     datatable.addCell(cell);
			     for (int k=0; k<4;k++) {
			    	cell =  new PdfPCell (new Phrase(" ",arialst));
			        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			        cell.setGrayFill(0.85f);
				    datatable.addCell(cell);
			     }
				 cell =  new PdfPCell (new Phrase(fiznos.format(skupac.getK5().doubleValue()),arialst));
				 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 datatable.addCell(cell);
				 cell =  new PdfPCell (new Phrase(fiznos.format(skupac.getK6().doubleValue()),arialst));
				 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 datatable.addCell(cell);
				 cell =  new PdfPCell (new Phrase(fiznos.format(skupac.getK7().doubleValue()),arialst));
				 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 datatable.addCell(cell);
				 cell =  new PdfPCell (new Phrase(fiznos.format(skupac.getK8().doubleValue()),arialst));
				 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 datatable.addCell(cell);
				 cell =  new PdfPCell (new Phrase(fiznos.format(skupac.getK9().doubleValue()),arialst));
				 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				 datatable.addCell(cell);
				 document.add(datatable);
			} // for kupci
			// Form totals: a label across columns 1 to 9, then the five tijelo sums under columns
			// 10 to 14.
			cell =  new PdfPCell (new Phrase("UKUPNO ",arialst));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setColspan(9);datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase(fiznos.format(opz.getTijelo().getUkupanIznosRacunaObrasca().doubleValue()),arialst));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase(fiznos.format(opz.getTijelo().getUkupanIznosPdvObrasca().doubleValue()),arialst));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase(fiznos.format(opz.getTijelo().getUkupanIznosRacunaSPdvObrasca().doubleValue()),arialst));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase(fiznos.format(opz.getTijelo().getUkupniPlaceniIznosRacunaObrasca().doubleValue()),arialst));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase(fiznos.format(opz.getTijelo().getNeplaceniIznosRacunaObrasca().doubleValue()),arialst));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			// Section III uses column spans 1 + 6 + 7 so each of its rows still covers all 14
			// columns.
			cell =  new PdfPCell (new Phrase("III. PODACI O UKUPNO DOSPJELIM A NENAPLAĆENIM RAČUNIMA KOJI SU IZDANI SUKLADNO ODREDBAMA OPZ-a",arialst));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setColspan(14);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase("r.b.",arialst));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase("UKUPAN IZNOS RAČUNA SA PDV-om",arialst));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setColspan(6);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase("IZNOS PDV-a",arialst));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setColspan(7);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase("1.",arialst));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase("2.",arialst));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setColspan(6);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase("3.",arialst));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setColspan(7);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase("1.",arialst));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase(fiznos.format(opz.getTijelo().getOPZUkupanIznosRacunaSPdv().doubleValue()),arialst));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setColspan(6);
			datatable.addCell(cell);
			cell =  new PdfPCell (new Phrase(fiznos.format(opz.getTijelo().getOPZUkupanIznosPdv().doubleValue()),arialst));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setColspan(7);
			datatable.addCell(cell);
		    // Signature row spans 3 + 6 + 5 columns; the date shown is the print date, not the
		    // report date.
		    cell =  new PdfPCell (new Phrase("IV. Datum: "+Fun.FormatDate(new Date(), stdateFormat),arialst));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
    		cell.setColspan(3); 
    		cell.setMinimumHeight(20);
    		datatable.addCell(cell);
		    cell =  new PdfPCell (new Phrase("V. Obračun sastavio (ime i prezime): "+opz.getZaglavlje().getIzvjesceSastavio().getIme()+" "+opz.getZaglavlje().getIzvjesceSastavio().getPrezime(),arialst));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
    		cell.setColspan(6); 
    		cell.setMinimumHeight(20);
    		datatable.addCell(cell);
		    cell =  new PdfPCell (new Phrase("VI. Potpis: ",arialst));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
    		cell.setColspan(5); 
    		cell.setMinimumHeight(20);
    		datatable.addCell(cell);
			// add Page
			datatable.setComplete(true);
			document.add(datatable);
			// tailcount counts only the unlisted items that SafePut stored during loading.
			if (tailcount>0 && i_izvor!=2) {
				// prelazak na novu stranu
				document.newPage();
			    tailtable.setComplete(true);
				document.add(tailtable);
			}
		} catch (Exception e) {
            e.printStackTrace();
		   	throw new BMException(e.getMessage());
	   }
	}
	/**
	 * Every table in the report uses these 14 relative widths, which sum to 100, so each is a
	 * percentage of the fixed width, e.g. the name column gets 14% of 802, about 112 points.
	 */
	private PdfPTable getTable() throws BadElementException, DocumentException
	{
		 
		 PdfPTable t = new PdfPTable (14);
		 float[] headerwidths = {3, 5, 7, 14, 5, 9, 6, 6, 7, 8, 7, 8, 7, 8};
		 t.setWidths(headerwidths);
		 // 802 is the 842-point width of landscape A4 minus the two 20-point margins set in
		 // StampajOPZ.
		 t.setTotalWidth(802);
		 // Locking the width makes iText use the absolute 802 points instead of a share of the
		 // page.
		 t.setLockedWidth(true); 
		 t.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		 t.getDefaultCell().setBorder(Rectangle.BOTTOM);
		 return t;
	}
	/**
	 * Adds the title, currency note, report and 'not paid by' dates and the taxpayer's name, OIB
	 * and address from the header as one table; failures are only printed, so the report goes on
	 * without this block.
	 */
	private void PageHead(ObrazacOPZ opz)
	{
		try {
			BaseFont whelv        = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);
			BaseFont whelvb       = BaseFont.createFont(resourcePath+"fonts/arialbd.ttf", "Cp1250", true);
			Font helvsp           = new Font(whelv, 6, Font.NORMAL);
			Font helvsta          = new Font(whelv, 10, Font.NORMAL);
			Font helvhd           = new Font(whelv, 12, Font.NORMAL);
			Font helvhdb          = new Font(whelvb,12, Font.BOLD);
			PdfPCell cell = null;
			PdfPTable ztable      = getTable();
			cell =  new PdfPCell (new Phrase("S T A T I S T I Č K O    I Z V J E Š Ć E",helvhdb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(14);cell.setBorder(Rectangle.NO_BORDER);ztable.addCell(cell);
			String va = "(iznos u eurima i centima)";
			// g_nadan before 2023 prints the kuna note; 2023 and later print the euro note.
			if (g_nadan<2023) va = "(iznos u kunama i lipama)";
			cell =  new PdfPCell (new Phrase(va,helvsp));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(14);cell.setBorder(Rectangle.NO_BORDER);ztable.addCell(cell);
			cell =  new PdfPCell (new Phrase("O DOSPJELIM, A NENAPLAĆENIM RAČUNIMA NA DAN "+Fun.FormatDate(opz.getZaglavlje().getNaDan().getTime(), stdateFormat)+" KOJI NISU NAPLAĆENI DO "+Fun.FormatDate(opz.getZaglavlje().getNisuNaplaceniDo().getTime(), stdateFormat),helvhd));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(14);cell.setBorder(Rectangle.NO_BORDER);ztable.addCell(cell);
			cell =  new PdfPCell (new Phrase("I. PODACI O POREZNOM OBVEZNIKU/PODNOSITELJU IZVJEŠĆA",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(14);ztable.addCell(cell);

			    cell =  new PdfPCell (new Phrase("1. NAZIV/IME I PREZIME",helvsta));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);ztable.addCell(cell);
				cell =  new PdfPCell (new Phrase(opz.getZaglavlje().getPorezniObveznik().getNaziv(),helvsta));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(11);ztable.addCell(cell);
			    cell =  new PdfPCell (new Phrase("2. OIB",helvsta));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);ztable.addCell(cell);
				cell =  new PdfPCell (new Phrase(opz.getZaglavlje().getPorezniObveznik().getOIB(),helvsta));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(11);ztable.addCell(cell);
				cell =  new PdfPCell (new Phrase("3. ADRESA",helvsta));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);ztable.addCell(cell);
				cell =  new PdfPCell (new Phrase(opz.getZaglavlje().getPorezniObveznik().getAdresa().getUlica()+
					" "+opz.getZaglavlje().getPorezniObveznik().getAdresa().getBroj()+
					", "+opz.getZaglavlje().getPorezniObveznik().getAdresa().getMjesto(),helvsta));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(11); ztable.addCell(cell);
			cell =  new PdfPCell (new Phrase("II. PODACI O DOSPJELIM, A NENAPLAĆENIM RAČUNIMA KOJI SU IZDANI SUKLADNO ODREDBAMA ZAKONA O PDV-U",helvsta));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(14); ztable.addCell(cell);
			document.add(ztable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds tailtable for the unlisted items: a title row and one header row, both repeated on
	 * new pages, left incomplete so SafePut can keep appending; it also resets tailcount to 0.
	 */
	void initTail() throws BMException
	{
		try {
			BaseFont warialb       = BaseFont.createFont(resourcePath+"fonts/arialbd.ttf", "Cp1250", true);
			Font arialhb           = new Font(warialb, 8, Font.BOLD);
			tailtable      = getTable();
			tailcount=0;
			 PdfPCell cell = null;
			 cell =  new PdfPCell (new Phrase("STAVKE KOJE SU ZBROJENE POD III.",arialhb));
			 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			 cell.setColspan(14);
			 tailtable.addCell(cell);
			// HEADERI TABELE
			cell =  new PdfPCell (new Phrase("R.B.",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			tailtable.addCell(cell);
			cell =  new PdfPCell (new Phrase("OZNAKA\nPOR.\nBROJA",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			tailtable.addCell(cell); 
			cell =  new PdfPCell (new Phrase("POREZNI\nBROJ",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			tailtable.addCell(cell);
			cell =  new PdfPCell (new Phrase("NAZIV/\nIME I\nPREZIME\nKUPCA",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			tailtable.addCell(cell);
			cell =  new PdfPCell (new Phrase("R.B.\nRAČUNA",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			tailtable.addCell(cell);
			cell =  new PdfPCell (new Phrase("BROJ\nIZDANOG\nRAČUNA",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			tailtable.addCell(cell);
			cell =  new PdfPCell (new Phrase("DATUM\nIZDANOG\nRAČUNA",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			tailtable.addCell(cell);
			cell =  new PdfPCell (new Phrase("VALUTA\nPLAĆANJA\nRAČUNA",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			tailtable.addCell(cell);
			cell =  new PdfPCell (new Phrase("BROJ DANA\nKAŠNJENJA\nU\nPLAĆANJU",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			tailtable.addCell(cell);
			
			cell =  new PdfPCell (new Phrase("IZNOS\nRAČUNA",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			tailtable.addCell(cell);
			cell =  new PdfPCell (new Phrase("IZNOS\nPDV-a",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			tailtable.addCell(cell);
			cell =  new PdfPCell (new Phrase("UKUPAN\nIZNOS\nRAČUNA\nSA\nPDV-om",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			tailtable.addCell(cell);
			cell =  new PdfPCell (new Phrase("PLAĆENI\nIZNOS\nRAČUNA",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			tailtable.addCell(cell);
			cell =  new PdfPCell (new Phrase("NEPLAĆENI\nDIO\nRAČUNA",arialhb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			tailtable.addCell(cell);
			tailtable.setHeaderRows(2);
			tailtable.setComplete(false);
		} catch (Exception e) {
            e.printStackTrace();
		   	throw new BMException(e.getMessage());
	   }
	}
	
	/**
	 * Gives the JAXB reference implementation fixed prefixes: the metadata namespace gets ns2, the
	 * form namespace becomes the default namespace, and any other URI keeps JAXB's suggestion.
	 */
	public class OPZNamespacePrefixMapper extends NamespacePrefixMapper {
		private Map<String, String> namespaceMap = new HashMap<>();

		/**
		 * Create mapping from desired name to URI
		 *
		 * Remark: setting prefix to "" creates default namespace.
		 */
		public OPZNamespacePrefixMapper() {
			namespaceMap.put("http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", "ns2");
			namespaceMap.put("http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0", "");
		}

		/**
		 * Returns a preferred prefix for the given namespace URI
		 */
		public String getPreferredPrefix(String namespaceUri, String suggestion, boolean requirePrefix) {
			return namespaceMap.getOrDefault(namespaceUri, suggestion);
		}

		/**
		 * Pre declare namespace mapping to achieve uniform prefix mapping
		 */
		public String[] getPreDeclaredNamespaceUris() {
			// Both URIs are declared up front, so they appear on the root element instead of where
			// first used.
			final Set<String> keys = namespaceMap.keySet();

			return keys.toArray(new String[keys.size()]);
		}
	}
}

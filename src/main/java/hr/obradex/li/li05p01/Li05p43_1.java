/*
 * Builds the input-invoice book for a date range in two forms at once: a JAXB tree rooted at
 * ObrazacURA, which start marshals to the output XML file, and a landscape A4 PDF written through
 * iText. The constructor reads settings through IniXml. start then takes the run parameters, opens
 * the PDF and a database connection, and hands the empty ura root to KreirajXML. KreirajXML builds
 * a SQL filter with SloziUvjet and selects the invoices. For each row it adds one SRacun to the
 * XML list and one table row to the PDF, summing totals into locals and the R_ and P_ field
 * arrays; it then fills the XML totals and prints three summary tables. start writes the XML only
 * when KreirajXML returns true, and reports progress and errors as "records", "value", "inserted"
 * and "greska" events to one listener.
 */
package hr.obradex.li.li05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.Transakcija_Combo;
import hr.obradex.util.UUID;
import hr.obradex.xml.obrazacura.Metapodaci;
import hr.obradex.xml.obrazacura.ObjectFactory;
import hr.obradex.xml.obrazacura.ObrazacURA;
import hr.obradex.xml.obrazacura.SAdresa;
import hr.obradex.xml.obrazacura.SAdresantTemeljni;
import hr.obradex.xml.obrazacura.SAutorTemeljni;
import hr.obradex.xml.obrazacura.SDatumTemeljni;
import hr.obradex.xml.obrazacura.SFormatTemeljni;
import hr.obradex.xml.obrazacura.SIdentifikatorTemeljni;
import hr.obradex.xml.obrazacura.SIspunjavatelj;
import hr.obradex.xml.obrazacura.SJezikTemeljni;
import hr.obradex.xml.obrazacura.SNaslovTemeljni;
import hr.obradex.xml.obrazacura.SPorezniObveznik;
import hr.obradex.xml.obrazacura.SPoslovniSubjekt;
import hr.obradex.xml.obrazacura.SRacun;
import hr.obradex.xml.obrazacura.SRacuniList;
import hr.obradex.xml.obrazacura.SRacuniUkupno;
import hr.obradex.xml.obrazacura.SRazdoblje;
import hr.obradex.xml.obrazacura.STijelo;
import hr.obradex.xml.obrazacura.STipTemeljni;
import hr.obradex.xml.obrazacura.SUskladjenost;
import hr.obradex.xml.obrazacura.SZaglavlje;
import hr.obradex.xml.obrazacura.TFormat;
import hr.obradex.xml.obrazacura.TJezik;
import hr.obradex.xml.obrazacura.TTip;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationException;

/**
 * A caller builds an instance with the session arguments, may register a listener, and then calls
 * start with the full parameter array; all report state lives in instance fields that start and
 * KreirajXML overwrite on each run.
 */
public class Li05p43_1 implements ProgressBean {
	
	/**
	 * Only one listener is kept; each addPropertyChangeListener call replaces it. While it is
	 * null, every progress and error event is skipped, so errors caught in start are then only
	 * printed.
	 */
	PropertyChangeListener listener = null;
	/**
	 * start resets this to false and cancel sets it to true.
	 */
	boolean cancelled = false;
	/**
	 * start resets this to 0.0, and getStatus returns it.
	 */
	double status = 0;
	
	// objekti vezani za iText
	Document document = null;
	/**
	 * Bound to document in start; KreirajXML asks it through fitsPage whether the next table still
	 * fits on the current page.
	 */
	PdfWriter writer;
	/**
	 * Prefix for the temporary PDF file name, and part of the fallback name if the temporary file
	 * cannot be created.
	 */
	public String naziv_liste   = "OBRAZAC URA-XML";
	/**
	 * These connection and directory settings are read in the constructor, with "N/A" as the value
	 * when a key is missing.
	 */
	String databaseDirectory    = "";
	String sNameOfPdf           = "";
	String acrobatpath          = "";
	String pdfDirectory         = "";
	String dbDriver             = "";
	String dbUrl                = "";
	String dbUser               = "";
	String dbPassword           = "";
	
	/**
	 * Read in start; every BaseFont.createFont call in this class loads this one path with the
	 * Cp1250 encoding and embedding switched on.
	 */
	String fontpath             = "";
	
	/**
	 * dateFormat parses the two date parameters in start, while stdateFormat formats each invoice
	 * date printed in the PDF rows.
	 */
	String dateFormat           = "";
	String stdateFormat         = "";
	
	String resourcePath         = "";
	String isoFormat            = "yyyy-MM-dd";
	
	/**
	 * Read in start with "N/A" defaults; KreirajXML parses logoX, logoY, logoposXr and logoposYr
	 * into floats.
	 */
	String logoFile             = "";
	String logoX                = "";
	String logoY                = "";
	String logoposX             = "";
	String logoposY             = "";
	String logoposXr            = "";
	String logoposYr            = "";
	
	/**
	 * start parses logoOfset into F_logoOfset, which getTableNaslov uses as its table offset; a
	 * missing key leaves "N/A", which Float.parseFloat rejects, so start reports the failure as a
	 * "greska" event.
	 */
	String logoOfset    = "";
	public float F_logoOfset = 0;
	
	
    /**
     * Opened in start through IniXml.getConnection and shared by SloziUvjet, KreirajXML and
     * CitajPartnera, so start must set it before any of them runs.
     */
    Connection con;
    
    /**
     * Filled from constructor arguments 0 to 6. w_poduzece must hold a number, because poduzeceId
     * parses it for every SQL query, and w_godina chooses the 10/13% or 13% column labels against
     * the year 2014.
     */
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";
    
    /**
     * Filled from start parameters 7 to 24. They hold the output XML path, the two period dates
     * and the taxpayer, preparer and second business subject data that go into the XML header and
     * the PDF title block.
     */
    String  w_outfile = "";
    String  w_datumod = "";
    String  w_datumdo = "";
    String  w_sifpartp = "";
    String  w_oibp = "";
    String  w_nazivp = "";
    String  w_mjestop = "";
    String  w_ulicap = "";
    String  w_kbrp = "";
    String  w_sifpod = "";
    String  w_sifraz = "";
    String  w_ime = "";
    String  w_prezime = "";
    String  w_sifpartps = "";
    String  w_oibps = "";
    String  w_nazivps = "";
    String  w_imeps = "";
    String  w_prezimeps = "";
    
    /**
     * Parsed in start from the date parameters; god_od and god_do are their four-digit years, used
     * for the year check, the euro conversion and the currency label.
     */
    Date d_datumod = null;
    Date d_datumdo = null;
    int god_od = 0;    
    int god_do = 0;    
    /**
     * Set to 1 here and not reassigned in this class. It indexes the P_ arrays, is printed in the
     * last PDF row column, and takes part in the w_omjer condition.
     */
    int w_siftran = 1;
    /**
     * Set per result row from the vrprom column and clamped into 1 to 4 before it is used to index
     * the R_ arrays.
     */
    int w_vrprom = 0;
    
    /**
     * Chosen in start; it switches KreirajXML between the query over the tufup and tufa tables and
     * the one over tufa alone, and switches SloziUvjet between the broobrd and broobr columns.
     */
    boolean b_propmt = false;
    
    /**
     * Filled by CitajPartnera. KreirajXML declares locals named w_nazpart1, w_ulpart and w_sifmje,
     * which shadow these fields, so the invoice loop never overwrites the values read here.
     */
    long w_matbroj = 0;
    
    String w_nazpart1 = "";
    String w_nazpart2 = "";
    String w_ulpart = "";
    int    w_sifmje = 0;
    String w_mjepart = "";
    String w_pdvbroj = "";
    String w_nackla = "";
    
    private Font cour08b;
    
    /**
     * Tax bases and tax summed per vrprom: slot 0 holds the grand total and slots 1 to 4 hold one
     * kind each. The "25" arrays gather osnov25+osnov23+osnov and pdv25+pdv23+pdvodbi. KreirajXML
     * zeroes them on entry, because these are instance fields and would otherwise carry sums from
     * an earlier run.
     */
    double R_osnov5[]    ={0,0,0,0,0,0,0,0,0,0};
    double R_porez5[]    ={0,0,0,0,0,0,0,0,0,0};
    double R_osnovica10[]={0,0,0,0,0,0,0,0,0,0};
    double R_porez10[]   ={0,0,0,0,0,0,0,0,0,0};
    double R_osnovica25[]={0,0,0,0,0,0,0,0,0,0};
    double R_porez25[]   ={0,0,0,0,0,0,0,0,0,0};
    
    /**
     * The same sums as the R_ arrays, keyed instead by w_siftran: slot 0 is the total and the
     * summary table prints slots 1 to 7. With w_siftran fixed at 1, only slots 0 and 1 receive
     * amounts.
     */
    private double P_osnovica5[] ={0,0,0,0,0,0,0,0,0,0};
    private double P_porez5[]    ={0,0,0,0,0,0,0,0,0,0};
    private double P_osnovica10[]={0,0,0,0,0,0,0,0,0,0};
    private double P_porez10[]   ={0,0,0,0,0,0,0,0,0,0};
    private double P_osnovica25[]={0,0,0,0,0,0,0,0,0,0};
    private double P_porez25[]   ={0,0,0,0,0,0,0,0,0,0};    

    /**
     * Divisor used to turn kuna amounts into euro; for example, 753.45 divided by 7.5345 gives
     * exactly 100.00.
     */
    private static double tecaj_eu_kn = 7.5345;    
    
    /**
     * Walks the stack trace from the top and returns the source file name of the first frame whose
     * method name equals what, or an empty string when no frame matches. start uses it to name the
     * file where serializeBody failed during marshalling.
     */
    String GetCause(Throwable ex, String what) {
    	
		String res = "";
    	StackTraceElement[] stk = ex.getStackTrace();
    	for (int i = 0; i<stk.length; i++){
    		if (stk[i].getMethodName().compareTo(what) == 0){
    			res = stk[i].getFileName();
    			break;
    		}
    	}
		return res;
    }             

    /**
     * Stores the single listener that receives all progress and error events of later start calls.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    	Assert.isNotEDT();
        this.listener = listener;
    }

	/**
	 * Needs at least seven arguments. A shorter array throws ArrayIndexOutOfBoundsException, which
	 * the outer catch turns into a BMException carrying the same message, so the caller never gets
	 * a half-built object silently.
	 */
	public Li05p43_1(String[] args) throws BMException {
        try {
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        // ucitavanje postavki
        try {
        	// A failure to load the settings is only printed; the get calls below still run and
        	// fall back to their defaults.
        	IniXml.IniXml();        	
        } catch (Exception ep){
        	ep.printStackTrace();
        }
        
        // Each get returns the stored value or the second argument, so keys that are absent become
        // "N/A" instead of null.
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser            = IniXml.opcije.get("dbUser","N/A");
        dbPassword        = IniXml.opcije.get("dbPassword","N/A");
       
        // dateFormat defaults to day/month/year with slashes and stdateFormat to day.month.year
        // with dots.
        dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        stdateFormat      = IniXml.opcije.get("stdateFormat", "dd.MM.yyyy");
        
        resourcePath      = IniXml.opcije.get("resourcePath","resources/");    
        	
        } catch (Exception e) {
            e.printStackTrace();
            throw new BMException(e.getMessage());
       }
    }
	
	/**
	 * Runs a whole report: it reads parameters, checks the period, creates the PDF and XML targets
	 * and calls KreirajXML. Every exception is caught here and sent to the listener as a "greska"
	 * event instead of being thrown to the caller.
	 */
	public void start(String[] params) {
    	Assert.isNotEDT();
        cancelled = false;
        status = 0.0;
        
        // params must hold at least 25 entries, because indexes 7 to 24 are read; indexes 0 to 6
        // are not read here, since the constructor already took the session values.
        try {
        	
            // parametri
            w_outfile   = params[7];
            w_datumod   = params[8];
            w_datumdo   = params[9];
            w_sifpartp  = params[10];
            w_oibp      = params[11];
            w_nazivp    = params[12];
            w_mjestop   = params[13];
            w_ulicap    = params[14];
            w_kbrp      = params[15];
            w_sifpod    = params[16];
            w_sifraz    = params[17];
            w_ime       = params[18];
            w_prezime   = params[19];
            w_sifpartps = params[20];
            w_oibps     = params[21];
            w_nazivps   = params[22];
            w_imeps     = params[23];
            w_prezimeps = params[24];

            // Both dates are parsed with the configured dateFormat; the years pulled from them
            // feed the check below and later the currency choice.
            d_datumod = Fun.Str2Date(w_datumod, dateFormat);
            d_datumdo = Fun.Str2Date(w_datumdo,dateFormat);
            god_od = Fun.Str2Int(Fun.FormatDate(d_datumod, "yyyy"));
            god_do = Fun.Str2Int(Fun.FormatDate(d_datumdo, "yyyy"));
            // A period that starts before 2023 and ends in 2023 or later is refused. For example,
            // 01/12/2022 to 31/01/2023 gives god_od 2022 and god_do 2023 and throws. A period
            // inside one year, or one entirely from 2023 on, passes.
            if (god_od < 2023 && god_do >= 2023)
            	throw new BMException("Datumi moraju biti unutar iste godine (prelazak na Euro)!");

            // Fallback PDF name, kept only when createTempFile below fails.
            sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
            
            // otvaranje filea
            File pdffile3 = new File(pdfDirectory);
            File pdffile1 = new File(naziv_liste);
            
        	try {
               	// Creates a new file with a unique name in pdfDirectory, so parallel or repeated
               	// runs do not overwrite each other's PDF. On failure the error is printed and the
               	// fallback name above is used.
               	pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
               	sNameOfPdf = pdffile1.getCanonicalPath();
        	} catch (Exception sqle){
        		sqle.printStackTrace();
        		System.out.println(sqle.getMessage());
        	}          

            // The logo settings are re-read on each start; only the offset is parsed here, and the
            // others are parsed in KreirajXML.
            logoFile      = IniXml.opcije.get("logoFile", "N/A");
            logoX         = IniXml.opcije.get("logoX", "N/A");
            logoY         = IniXml.opcije.get("logoY", "N/A");
            logoposX      = IniXml.opcije.get("logoposX", "N/A");
            logoposY      = IniXml.opcije.get("logoposY", "N/A");   
            logoposXr     = IniXml.opcije.get("logoposXr", "N/A");
            logoposYr     = IniXml.opcije.get("logoposYr", "N/A");   
             
            logoOfset       = IniXml.opcije.get("logoOfset", "N/A");
            fontpath       = IniXml.opcije.get("fontpath", "N/A");
            
            F_logoOfset = Float.parseFloat(logoOfset);
            
            // dokument A4 polozeno
        	
            document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
        	// The writer streams the document into sNameOfPdf; the page event object from Fun is
        	// registered before document.open so that it applies from the first page.
        	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
            writer.setPageEvent(events);

            // dodavanje meta-podataka
            document.addAuthor("Blue Merlin d.o.o.");
            document.addCreator("Li.java ver. 1.00");
            document.addSubject("Obrazac UR-a (XML)");

        	// otvori PDF documenta
        	document.open();
        	
            // komunikacija sa SQL bazom
            con = hr.obradex.util.IniXml.getConnection();
            
            // GetChk is asked about key "Li05p39" with argument 1 for this company; only a result
            // of 1 selects the payment-based query.
            b_propmt = Fun.GetChk(con, w_poduzece, "Li05p39", 1) == 1;

        	// inicijalizacija Binding-a
        	JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.obrazacura");
        	
        	// inicijalizacija objektnog stabla
        	ObjectFactory objFactory = new ObjectFactory();
        	
            // Stays false unless KreirajXML finds rows and prints at least one invoice row.
            boolean imanesto = false;
        	ObrazacURA ura = objFactory.createObrazacURA();
        	
 			// The document must already be open here, because KreirajXML adds header and row
 			// tables to it.
 			imanesto = this.KreirajXML(ura,objFactory);
 			
        	// Closing finishes the PDF file before the XML is written. If KreirajXML throws, this
        	// line is skipped and control goes straight to the catch blocks.
        	document.close();

        	// The XML file is created only when there is data, so an empty period leaves no XML
        	// file at w_outfile.
        	if (imanesto) {
	        	// serializacija
	        	Marshaller m = jc.createMarshaller();
	        	// The XML is written unindented.
	        	m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,Boolean.FALSE);
	        	FileOutputStream oso = new FileOutputStream(w_outfile);
	        	m.marshal(ura,oso);
	        	oso.close();
                String ppp[] ={sNameOfPdf}; 
	        	
	        	// Fun.run receives the PDF path as its only argument.
	        	Fun.run(ppp);
        	}
            // An empty result is raised as a BMException, which the generic catch below turns into
            // a "greska" event with the converted message.
            if (!imanesto){
                throw new BMException(Fun.Convert("Nema podataka za dane uvjete!"));
            } 
        } catch (ValidationException e) {
        	e.printStackTrace();
        	// For marshalling validation errors the event text becomes the file name of the
        	// serializeBody frame in brackets, a newline, and the message of the linked exception.
        	if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "greska", "", "["+this.GetCause(e.getLinkedException(),"serializeBody")+"]\n"+e.getLinkedException().getMessage()));
        } catch (Exception e) {
        	e.printStackTrace();
        	// Any other failure, including bad parameters, parse errors and SQL errors, reaches
        	// the listener only as its message.
        	if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
        }
    }
	
    /**
     * Only sets the flag that start resets at the beginning of each run.
     */
    public void cancel() {
    	Assert.isNotEDT();
    	cancelled = true;
    }

    /**
     * Returns the current status value.
     */
    public double getStatus() {
    	Assert.isNotEDT();
		return status;
    }
        
    
    /**
     * Fills ura and writes the PDF body, returning false when the query finds no rows or no
     * invoice row gets printed. It throws BMException for a bad OIB, an empty filter, a missing
     * partner or a bad supplier OIB, and passes on SQL and iText errors.
     */
    boolean KreirajXML(ObrazacURA ura, ObjectFactory objFactory) throws Exception {
    	
        String strsql = ""; 
        String uvjet = "";
        int tid;
        
        // kontrola da li je OIB ok
        if (!Fun.KontrolaOIB(w_oibp)) throw new BMException("Neispravan OIB za poslodavca  ("+w_oibp+") !!!");
		// The second business subject's OIB is optional; it is checked only when it is not empty.
		if (w_oibps.length() != 0 && !Fun.KontrolaOIB(w_oibps)) throw new BMException("Neispravan OIB drugi poslovni subjekt  ("+w_oibps+") !!!");
        
        // SloziUvjet returns an empty string when no processing run falls inside the period, and
        // the report is refused in that case.
        uvjet = SloziUvjet();
        if (uvjet.length() == 0) throw new BMException("Ne postoje obrade PDV-a za dani interval!");

        // Define Fonts 
        BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", true);

        // All fonts come from the one font file; note that cour10 is 8 pt and cour12 is 10 pt
        // despite their names.
        Font cour06b = new Font (wtimes,  6, Font.NORMAL);
        Font cour07  = new Font (wtimes,  7, Font.NORMAL);
        Font cour08  = new Font (wtimes,  8, Font.NORMAL);
        Font cour10  = new Font (wtimes,  8, Font.NORMAL);
        Font cour12  = new Font (wtimes, 10, Font.NORMAL);

        Font cour20b = new Font (wtimes, 20, Font.BOLD);
        
        writer.getDirectContent();
        
        // podaci za logo
        float logoWidth = 100;
        // Defaults stay in force if parsing fails. The four parses run in order, so the first bad
        // value leaves it and every later one at its default.
        float logoHeight = 50;
        float logoPosX = 400;
        float logoPosY = 790;
        
        try {
        	logoWidth  = Float.parseFloat(logoX);
        	logoHeight = Float.parseFloat(logoY);
        	logoPosX   = Float.parseFloat(logoposXr);
        	logoPosY   = Float.parseFloat(logoposYr);
        } catch (Exception e ) {
        	e.printStackTrace();
        }
        
        // Payment-based query: each payment row in tufup is joined to its invoice in tufa through
        // veza=redbru, then to the partner and its place. placeno sums the payments that match the
        // processing filter, and placeno_obradjeno sums those that carry a broobrd but fall
        // outside it. The coalesce defaults drop rows with no invoice (siftran 0) or no partner
        // (sifdrz 99999), and only sifdrz 0 or 191 pass.
        if (b_propmt){
        strsql =
        "select        t2.redbru   ,"+
        "        t2.opis     ,"+
        "        t2.datfak   ,"+
        "        t2.sifpart  ,"+
        "        t3.nazpart1 ,"+
        "        t3.ulpart   ,"+
        "        t3.sifmje   ,"+
        "        t4.nazmje   ,"+
        "        t3.oib      ,"+
        "        t3.sifdrz   ,"+
        "        t2.godina as godinaura ,"+
        "        t2.siftran  ,"+
        "        t2.vrprom   ,"+
        "        t2.osnov0   ,"+
        "        t2.neoporez ,"+
        "        t2.osnov5   ,"+
        "        t2.osnov10  ,"+
        "        t2.osnov13  ,"+
        "        t2.osnov    ,"+
        "        t2.osnov23  ,"+
        "        t2.osnov25  ,"+
        "        t2.iznospl  ,"+
        "        t2.pdv5     ,"+
        "        t2.nepdv5   ,"+
        "        t2.pdv10    ,"+
        "        t2.nepdv10  ,"+
        "        t2.pdv13    ,"+
        "        t2.nepdv13  ,"+
        "        t2.pdvodbi  ,"+
        "        t2.neodbi   ,"+
        "        t2.pdv23    ,"+
        "        t2.nepdv23  ,"+
        "        t2.pdv25    ,"+
        "        t2.nepdv25  ,"+
        "        sum(case when "+uvjet+
        "                then t1.placeno "+
        "                else 0 "+
        "           end) as placeno, "+
        "       sum(case when t1.broobrd<>0 and not "+uvjet+
        "                then t1.placeno "+
        "                else 0 "+
        "           end) as placeno_obradjeno, "+
        "       max(t1.datupl) as datupl     "+
        "  from tufup t1 "+
        "       left join tufa t2 on "+
        "            t2.poduzece  = t1.poduzece and "+
        "            t2.oj        = t1.oj       and "+
        "            t2.godina    = t1.godina   and "+
        "            t2.redbru    = t1.veza         "+
        "       left join tpartner t3 on    "+
        "            t3.poduzece  = t2.poduzece and "+
        "            t3.sifpart   = t2.sifpart      "+
        "       left join tmjesto t4 on             "+
        "            t4.sifmje   = t3.sifmje        "+
        " where t1.poduzece  = ? "+
        "   and coalesce(t2.siftran,0) = 1 "+
        "   and coalesce(t3.sifdrz,99999) in (0, 191) "+
        " GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34 ";
        // The GROUP BY lists positions 1..34, which must match the 34 non-aggregate columns above.
        // Adding a column means extending both.
        strsql += 
        " HAVING "+
        "   (coalesce(t2.siftran,0) = 1 AND "+
        "     abs(sum(case when "+uvjet+
        "                then t1.placeno "+
        "                else 0 "+
        "             end)) >=0.01) OR "+
        "  coalesce(t2.siftran,0) > 1 ";            
        // Rows come back ordered by invoice date, which is the order of the XML items and the PDF
        // rows.
        strsql =strsql + " order by t2.datfak";
        } else {
            // Invoice-based query: reads tufa directly with the filter applied to its own broobr
            // column. It returns constant placeno, placeno_obradjeno and datupl columns so that
            // both branches expose the same column names. The inner-style test on t2.sifdrz drops
            // invoices whose partner is missing, because NULL is never in the list.
            strsql =
            "select        t1.redbru   ,"+
            "        t1.godina as godinaura  ,"+
            "        t1.opis     ,"+
            "        t1.datfak   ,"+
            "        t1.sifpart  ,"+
            "        t2.nazpart1 ,"+
            "        t2.ulpart   ,"+
            "        t2.sifmje   ,"+
            "        t3.nazmje   ,"+
            "        t2.oib      ,"+
            "        t2.sifdrz   ,"+
            "        t1.vrprom   ,"+
            "        t1.osnov0   ,"+
            "        t1.neoporez ,"+
            "        t1.osnov5   ,"+
            "        t1.osnov10  ,"+
            "        t1.osnov13  ,"+
            "        t1.osnov    ,"+
            "        t1.osnov23  ,"+
            "        t1.osnov25  ,"+
            "        t1.iznospl  ,"+
            "        t1.pdv5     ,"+
            "        t1.nepdv5   ,"+
            "        t1.pdv10    ,"+
            "        t1.nepdv10  ,"+
            "        t1.pdv13    ,"+
            "        t1.nepdv13  ,"+
            "        t1.pdvodbi  ,"+
            "        t1.neodbi   ,"+
            "        t1.pdv23    ,"+
            "        t1.nepdv23  ,"+
            "        t1.pdv25    ,"+
            "        t1.nepdv25  ,"+
            "        0 as placeno,"+
            "        0 as placeno_obradjeno,"+
            "        CURRENT_DATE as datupl     "+
            "from tufa t1 "+
            "             left join tpartner t2 on "+
            "                t2.poduzece  = t1.poduzece and "+
            "             t2.sifpart   = t1.sifpart "+
            "             left join tmjesto t3 on "+
            "                         t3.sifmje   = t2.sifmje "+
            "         where t1.poduzece  = ? "+
            "   and t1.siftran=1 "+
            "   and t2.sifdrz in (0, 191) "+
            "   and "+uvjet+
            " order by t1.datfak";
        }

		// The statement is scroll-insensitive because the code jumps to the last row to count the
		// result and then rewinds.
		PreparedStatement stmt_read = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		// The filter built by SloziUvjet is already inside the text as literal integers; the
		// company id is the only bound parameter.
		stmt_read.setLong(1, poduzeceId());
        ResultSet rs = stmt_read.executeQuery();            
        // After last, getRow gives the number of rows, or 0 for an empty result, so an empty
        // period returns false before anything is added to ura.
        rs.last();
        long recnum = rs.getRow();
        if (recnum <= 0)
          return false;
        rs.beforeFirst();
        // The "records" event announces the total row count, so the listener can scale the "value"
        // events that follow.
        if ((listener != null) && (recnum > 0))
          listener.propertyChange(new PropertyChangeEvent(this, "records",
            new Long(0), new Long(recnum)));
        //  ZAGLAVLJE OBRASCA
        SZaglavlje zag = objFactory.createSZaglavlje(); 
              
        // -----  Razdoblje poslovanja
        SRazdoblje razdoblje = objFactory.createSRazdoblje();
        // The period is copied into two separate Calendar objects, one for the start date and one
        // for the end date.
        Calendar calod = Calendar.getInstance(); 
        calod.setTime(d_datumod);
        razdoblje.setDatumOd(calod);
        Calendar caldo = Calendar.getInstance(); 
        caldo.setTime(d_datumdo);
        razdoblje.setDatumDo(caldo);
        zag.setRazdoblje(razdoblje);
        // ----- Podaci o poreznom obvezniku
        SPorezniObveznik porobveznik = objFactory.createSPorezniObveznik();
        porobveznik.setOIB(w_oibp);
        // Texts are cut to the lengths the schema fields take, 128 characters for names and
        // places.
        porobveznik.setNaziv(Fun.truncate(w_nazivp,128));
        SAdresa adresa = objFactory.createSAdresa();
        adresa.setMjesto(Fun.truncate(w_mjestop,128));
        adresa.setUlica(Fun.truncate(w_ulicap,128));
        // The house number parameter is split into its digits and its suffix. For example, "12a"
        // gives Broj "12" and DodatakKucnomBroju "a", while "12" alone sets no suffix because
        // PokupiDodatak returns an empty string.
        String dod = PokupiDodatak(w_kbrp);
        String kbr = PokupiKbr(w_kbrp);
        adresa.setBroj(Fun.truncate(kbr, 4));
        if (dod.length() != 0) adresa.setDodatakKucnomBroju(Fun.truncate(dod, 4));
        porobveznik.setAdresa(adresa);
        // The activity area and code are set only for a non-zero code, which is padded to four
        // digits; for example, 62 becomes "0062".
        int i_sifraz = Fun.Str2Int(w_sifraz);
        if (i_sifraz != 0) {
	        porobveznik.setPodrucjeDjelatnosti(w_sifpod);
	        porobveznik.setSifraDjelatnosti(RFormat.FormatInteger(i_sifraz,"0000"));
        }
        zag.setObveznik(porobveznik);
        // ----- Izvjestaj sastavio
        SIspunjavatelj izvsast = objFactory.createSIspunjavatelj();
        // A non-empty w_ime means a person filled in the form; otherwise the preparer is a
        // business subject with its OIB and name plus a contact name.
        if (w_ime.length() != 0) {
        	izvsast.setIme(Fun.truncate(w_ime,128));
        	izvsast.setPrezime(Fun.truncate(w_prezime,128));
        } else {
	        SPoslovniSubjekt posl = objFactory.createSPoslovniSubjekt();
	        posl.setOIB(w_oibps);
	        posl.setNaziv(Fun.truncate(w_nazivps,128));
	        izvsast.setIme(Fun.truncate(w_imeps,128));
	        izvsast.setPrezime(Fun.truncate(w_prezimeps,128));
	        izvsast.setPoslovniSubjekt(posl);
        }
        zag.setObracunSastavio(izvsast);
        
        // ura (root)
        ura.setVerzijaSheme("2.0");
        
        // meta-podaci
        Metapodaci meta = objFactory.createMetapodaci();
        // meta/adresant
        SAdresantTemeljni adresant = objFactory.createSAdresantTemeljni();
        adresant.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");
        meta.setAdresant(adresant);
        // meta/autor
        SAutorTemeljni author = objFactory.createSAutorTemeljni();
        // The author value follows the same choice as the preparer above: the person's name, or
        // the contact person of the business subject.
        if (w_ime.length() != 0) {
        	author.setValue(Fun.truncate(w_ime+" "+w_prezime,128));
        } else {
        	author.setValue(Fun.truncate(w_imeps+" "+w_prezimeps,128));
        }
        author.setDc("http://purl.org/dc/elements/1.1/creator");
        meta.setAutor(author);
        // meta/datum
        SDatumTemeljni sdatum = objFactory.createSDatumTemeljni();
        // The document date is the moment of this run, not the end of the period.
        sdatum.setValue(Calendar.getInstance());
        sdatum.setDc("http://purl.org/dc/elements/1.1/date");
        meta.setDatum(sdatum);
        // meta/format 
        SFormatTemeljni format = objFactory.createSFormatTemeljni();
        format.setValue(TFormat.fromValue("text/xml"));
        format.setDc("http://purl.org/dc/elements/1.1/format");
        meta.setFormat(format);
        // meta/identifikator 
        UUID uuid = new UUID();
        // A fresh identifier is made on each run, so two runs over the same period produce
        // different identifier values.
        SIdentifikatorTemeljni ident = objFactory.createSIdentifikatorTemeljni();
        ident.setValue(uuid.toString());
        ident.setDc("http://purl.org/dc/elements/1.1/identifier");
        meta.setIdentifikator(ident);
        // meta/jezik 
        SJezikTemeljni jezik = objFactory.createSJezikTemeljni();
        jezik.setValue(TJezik.fromValue("hr-HR"));
        jezik.setDc("http://purl.org/dc/elements/1.1/language");
        meta.setJezik(jezik);
        //meta/naslov 
        SNaslovTemeljni naslov = objFactory.createSNaslovTemeljni();
        naslov.setValue("Knjiga primljenih (ulaznih) računa");
        naslov.setDc("http://purl.org/dc/elements/1.1/title");
        meta.setNaslov(naslov);
        //meta/tip
        STipTemeljni tip = objFactory.createSTipTemeljni();
        tip.setValue(TTip.fromValue("Elektronički obrazac"));
        tip.setDc("http://purl.org/dc/elements/1.1/type");
        meta.setTip(tip);
        //meta/uskladjenost
        SUskladjenost uskladjen = objFactory.createSUskladjenost();
        uskladjen.setValue("ObrazacURA-v2-0");
        uskladjen.setDc("http://purl.org/dc/terms/conformsTo");
        meta.setUskladjenost(uskladjen);
        //ugradi metapodatke u uru
        ura.setMetapodaci(meta);
        
        // The header is attached only after all its parts are filled.
        ura.setZaglavlje(zag);

        // tijelo
        int rbr  = 0;
        // rbr counts every row read, for the "value" progress events; valid counts rows that
        // passed the OIB check and gives the XML ordinal R1 and the PDF ordinal.
        int valid = 0;
        tid = 0;
        
        // These locals are re-set from each result row; w_nazpart1, w_ulpart and w_sifmje shadow
        // fields of the same name.
        int w_godinaura   = 0;
        int w_redbru =0;
        String w_opis= "";
        Date  w_datfak;
        int w_sifpart    = 0;
        String  w_nazpart1  = "";
        String w_ulpart          = "";
        int w_sifmje         = 0;
        String w_nazmje         = "";
        String w_oib             = "";
        
        double  w_osnov0   = 0d;
        double  w_neoporez = 0d;
        double  w_osnov5   = 0d;
        double  w_osnov10  = 0d;
        double  w_osnov13  = 0d;
        double  w_osnov    = 0d;
        double  w_osnov23  = 0d;
        double  w_osnov25  = 0d;
        double  w_iznospl  = 0d;
        double  w_pdv5     = 0d;
        double  w_nepdv5   = 0d;
        double  w_pdv10    = 0d;
        double  w_nepdv10  = 0d;
        double  w_pdv13    = 0d;
        double  w_nepdv13  = 0d;
        double  w_pdvodbi  = 0d;
        double  w_neodbi   = 0d;
        double  w_pdv23    = 0d;
        double  w_nepdv23  = 0d;
        double  w_pdv25    = 0d;
        double  w_nepdv25  = 0d;
       
        // wu_ variables sum the per-row amounts after scaling, conversion and the neoporez
        // deduction, and feed the XML totals U8 to U19 and the PDF total row.
        double wu_osnov0   = 0d;
        double wu_neoporez = 0d;
        double wu_osnov5   = 0d;
        double wu_osnov10  = 0d;
        double wu_osnov13  = 0d;
        double wu_osnov    = 0d;
        double wu_osnov23  = 0d;
        double wu_osnov25  = 0d;
        double wu_iznospl  = 0d;
        double wu_pdv5     = 0d;
        double wu_nepdv5   = 0d;
        double wu_pdv10    = 0d;
        double wu_nepdv10  = 0d;
        double wu_pdv13    = 0d;
        double wu_nepdv13  = 0d;
        double wu_pdvodbi  = 0d;
        double wu_neodbi   = 0d;
        double wu_pdv23    = 0d;
        double wu_nepdv23  = 0d;
        double wu_pdv25    = 0d;
        double wu_nepdv25  = 0d;
        
        double w_placeno = 0d;
        double w_placeno_obradjeno = 0d;

        // All twelve arrays share length 10, so one loop over R_osnov5.length clears each of them.
        for (int i=0; i<R_osnov5.length; i++) {
        	R_osnov5[i]=0d;
        	R_porez5[i]=0d;
        	R_osnovica10[i]=0d;
        	R_porez10[i]=0d;
        	R_osnovica25[i]=0d;
        	R_porez25[i]=0d;  
        	
        	P_osnovica5[i]=0d;
        	P_porez5[i]=0d;
        	P_osnovica10[i]=0d;
        	P_porez10[i]=0d;
        	P_osnovica25[i]=0d;
        	P_porez25[i]=0d;
        }
        
    	// The list object is attached to the body first; items added through getRS later become
    	// part of ura.
    	STijelo tijelo = objFactory.createSTijelo();
    	SRacuniList racuni = objFactory.createSRacuniList();
    	tijelo.setRacuni(racuni);
    	SRacun stavka = null;
    	
    	// Table general parameters
        DecimalFormat fiznos    = new DecimalFormat("###,###,##0.00");

    	// Fills the company-partner fields and throws BMException when no matching partner row
    	// exists, ending the report before any row is printed.
    	this.CitajPartnera();
    	
    	// PageHead0 prints the title block once; PageHead prints the column header, and it is
    	// repeated after every page break below.
    	this.PageHead0();
        this.PageHead();
        
        Cell cell = null;
    	Table datatable = null;
    	
    	// Scaling factor applied to all amounts of a row in payment mode, reset to 1 for each row.
    	double w_omjer = 1d;
    	boolean da_li_eur = false;
        // print records
        while (rs.next() == true) {

        	// One "value" event is sent per row read, including rows later skipped as zero.
        	rbr = rbr + 1;
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "value",
						new Long(rbr - 1), new Long(rbr)));
        	
        	// Columns are read by name, which works in both query branches because both use the
        	// same aliases.
        	w_redbru  = Fun.myGetInt(rs,"redbru");
        	w_godinaura=Fun.myGetInt(rs,"godinaura");
        	w_opis    = Fun.myGetString(rs,"opis").trim();
        	w_datfak  = Fun.myGetDate(rs,"datfak");
        	w_sifpart = Fun.myGetInt(rs,"sifpart");
        	w_nazpart1= Fun.myGetString(rs,"nazpart1").trim();
        	w_ulpart  = Fun.myGetString(rs,"ulpart").trim();
        	w_sifmje  = Fun.myGetInt(rs,"sifmje");
        	w_nazmje  = Fun.myGetString(rs,"nazmje").trim();
        	w_oib     = Fun.myGetString(rs,"oib").trim();
        	w_vrprom  = Fun.myGetInt(rs,"vrprom");
            // vrprom indexes the R_ arrays, which have 10 slots. Slot 0 holds the grand total, and
            // any code outside 1 to 4 is counted under 1.
            if (w_vrprom < 1 || w_vrprom > 4) w_vrprom   = 1;            		
        	
            w_osnov0   = Fun.myGetDouble(rs,"osnov0");
        	w_neoporez = Fun.myGetDouble(rs,"neoporez");
        	w_osnov5   = Fun.myGetDouble(rs,"osnov5");
        	w_osnov10  = Fun.myGetDouble(rs,"osnov10");
        	w_osnov13  = Fun.myGetDouble(rs,"osnov13");
        	w_osnov    = Fun.myGetDouble(rs,"osnov");
        	w_osnov23  = Fun.myGetDouble(rs,"osnov23");
        	w_osnov25  = Fun.myGetDouble(rs,"osnov25");
        	w_iznospl  = Fun.myGetDouble(rs,"iznospl");
        	w_pdv5     = Fun.myGetDouble(rs,"pdv5");
        	w_nepdv5   = Fun.myGetDouble(rs,"nepdv5");
        	w_pdv10    = Fun.myGetDouble(rs,"pdv10");
        	w_nepdv10  = Fun.myGetDouble(rs,"nepdv10");
        	w_pdv13    = Fun.myGetDouble(rs,"pdv13");
        	w_nepdv13  = Fun.myGetDouble(rs,"nepdv13");
        	w_pdvodbi  = Fun.myGetDouble(rs,"pdvodbi");
        	w_neodbi   = Fun.myGetDouble(rs,"neodbi");
        	w_pdv23    = Fun.myGetDouble(rs,"pdv23");
        	w_nepdv23  = Fun.myGetDouble(rs,"nepdv23");
        	w_pdv25    = Fun.myGetDouble(rs,"pdv25");
        	w_nepdv25  = Fun.myGetDouble(rs,"nepdv25");
        	
        	tid = 1;
        	// An OIB stored with an "HR" prefix is marked type 2 and stripped to its digits;
        	// otherwise it is type 1. The stripped value is what the check below, the XML and the
        	// PDF use.
        	if (w_oib.startsWith("HR")) {
        		tid = 2;
        		w_oib = w_oib.substring(2);
        	}
        	
        	// One bad supplier OIB aborts the whole report with the supplier name in the message.
        	if (!Fun.KontrolaOIB(w_oib)) throw new BMException("OIB["+w_oib+"] dobavljača "+w_nazpart1+" je neispravan!");
        	
            // valid is raised before the zero-amount skip below, so a skipped row still uses up an
            // ordinal and the next printed R1 is one higher than the last.
            valid = valid + 1;
            
            // Payment mode scales every amount by the share paid. For example, iznospl 1000.00
            // with placeno 250.00 gives w_omjer 0.25, so osnov25 800.00 becomes 200.00. When
            // iznospl is below 0.01 in absolute value, the factor stays 1, which also avoids
            // dividing by zero.
            if (b_propmt){
             	w_omjer = 1d;
            	w_placeno = Fun.myGetDouble(rs, "placeno"); 
            	w_placeno_obradjeno = Fun.myGetDouble(rs, "placeno_obradjeno");
            	if (Math.abs(w_iznospl)>=0.01 && w_siftran < 2 ) {
            		w_omjer = w_placeno/w_iznospl;
            	}
            	w_osnov0   *= w_omjer;
            	w_neoporez *= w_omjer;         
            	w_iznospl  *= w_omjer;
            	w_osnov5   *= w_omjer;
            	w_osnov10  *= w_omjer;
            	w_osnov13  *= w_omjer;
            	w_osnov    *= w_omjer;
            	w_osnov23  *= w_omjer;
            	w_osnov25  *= w_omjer;
            	w_pdv5     *= w_omjer;
            	w_nepdv5   *= w_omjer;
            	w_pdv10    *= w_omjer;
            	w_nepdv10  *= w_omjer;
            	w_pdv13    *= w_omjer;
            	w_nepdv13  *= w_omjer;
            	w_pdvodbi  *= w_omjer;
            	w_neodbi   *= w_omjer;
            	w_pdv23    *= w_omjer;
            	w_nepdv23  *= w_omjer;
            	w_pdv25    *= w_omjer;
            	w_nepdv25  *= w_omjer;
            }
            
            // racuni iz godina prije 2023. preracunavaju se iz kuna u eure
            da_li_eur = Fun.GetChk(con,w_poduzece,"Li02p03",4)==1;
            // Kuna amounts are converted only when the GetChk key "Li02p03" with argument 4
            // returns 1, the invoice year is before 2023 and the period starts in 2023 or later.
            // Each amount is divided by tecaj_eu_kn and rounded to two decimals; for example,
            // 753.45 becomes 100.00.
            if (w_godinaura < 2023 && da_li_eur && god_od >= 2023 ) {
            	w_osnov10  = Fun.round(w_osnov10/tecaj_eu_kn,2);
            	w_osnov13  = Fun.round(w_osnov13/tecaj_eu_kn,2);
            	w_osnov23  = Fun.round(w_osnov23/tecaj_eu_kn,2);
            	w_pdv23    = Fun.round(w_pdv23/tecaj_eu_kn,2);
            	w_nepdv23  = Fun.round(w_nepdv23/tecaj_eu_kn,2);
            	w_osnov25  = Fun.round(w_osnov25/tecaj_eu_kn,2);
            	w_pdv25    = Fun.round(w_pdv25/tecaj_eu_kn,2);
            	w_nepdv25  = Fun.round(w_nepdv25/tecaj_eu_kn,2);
            	w_iznospl  = Fun.round(w_iznospl/tecaj_eu_kn,2);
            	w_pdvodbi  = Fun.round(w_pdvodbi/tecaj_eu_kn,2);
            	w_pdv10    = Fun.round(w_pdv10/tecaj_eu_kn,2);
            	w_neodbi   = Fun.round(w_neodbi/tecaj_eu_kn,2);
            	w_neoporez = Fun.round(w_neoporez/tecaj_eu_kn,2);
            	w_nepdv10  = Fun.round(w_nepdv10/tecaj_eu_kn,2);
            	w_osnov5   = Fun.round(w_osnov5/tecaj_eu_kn,2);
            	w_pdv5     = Fun.round(w_pdv5/tecaj_eu_kn,2);
            	w_nepdv5   = Fun.round(w_nepdv5/tecaj_eu_kn,2);
            	w_osnov0   = Fun.round(w_osnov0/tecaj_eu_kn,2);
            	w_osnov  = Fun.round(w_osnov/tecaj_eu_kn,2);
            	w_pdv13 = Fun.round(w_pdv13/tecaj_eu_kn,2);
            	w_nepdv13 = Fun.round(w_nepdv13/tecaj_eu_kn,2);
            }
            
            // The reported total excludes the non-taxable part. A row whose remaining total is
            // below 0.01 in absolute value is left out of the XML, the PDF and all sums.
            w_iznospl -= w_neoporez;
            if (Math.abs(w_iznospl)<0.01) continue;

            // One XML item is created per row that passes the skip above.
            stavka = objFactory.createSRacun();
            stavka.setR1(valid);
            
        	// The invoice number is the trimmed opis cut to 64 characters; when it is empty, the
        	// internal redbru number is used instead.
        	String brfak = Fun.truncate(w_opis,64);
        	if (brfak.length() == 0) brfak = w_redbru+"";
            stavka.setR2(brfak);
            
            Calendar cal = Calendar.getInstance(); 
            cal.setTime(w_datfak);
            stavka.setR3(cal);
            
            stavka.setR4(Fun.truncate(w_nazpart1,128));
            // The supplier address is street, comma, place code and place name, cut to 200
            // characters.
            stavka.setR5(Fun.truncate(w_ulpart+", "+w_sifmje+" "+w_nazmje,200));
            stavka.setR6(tid);
            stavka.setR7(w_oib);
            
            // Each amount becomes a BigDecimal built from the double's exact binary value and
            // rounded half-up to two decimals. 0.125 is exact and rounds to 0.13, while 2.675 is
            // stored slightly below itself and rounds to 2.67.
            stavka.setR8(new BigDecimal(w_osnov5).setScale(2,BigDecimal.ROUND_HALF_UP));           
            stavka.setR9(new BigDecimal(w_osnov10+w_osnov13).setScale(2,BigDecimal.ROUND_HALF_UP));        	
        	stavka.setR10(new BigDecimal(w_osnov+w_osnov23+w_osnov25).setScale(2,BigDecimal.ROUND_HALF_UP));        	
        	stavka.setR11(new BigDecimal(w_iznospl).setScale(2,BigDecimal.ROUND_HALF_UP));        	
        	// R12 is the total tax, both deductible and non-deductible, at every rate; R13 to R18
        	// split it into 5%, 10+13% and 23+25% columns, each with its deductible and
        	// non-deductible part.
        	stavka.setR12(new BigDecimal(w_pdv5+w_pdv10+w_pdv13+w_nepdv10+w_nepdv13+w_pdvodbi+w_pdv23+w_pdv25+
        			                    w_neodbi+w_nepdv23+w_nepdv25).setScale(2,BigDecimal.ROUND_HALF_UP));
        	stavka.setR13(new BigDecimal(w_pdv5).setScale(2,BigDecimal.ROUND_HALF_UP));        	
        	stavka.setR14(new BigDecimal(w_nepdv5).setScale(2,BigDecimal.ROUND_HALF_UP));         	
            stavka.setR15(new BigDecimal(w_pdv10+w_pdv13).setScale(2,BigDecimal.ROUND_HALF_UP));         	
        	stavka.setR16(new BigDecimal(w_nepdv10+w_nepdv13).setScale(2,BigDecimal.ROUND_HALF_UP));        	
        	stavka.setR17(new BigDecimal(w_pdvodbi+w_pdv23+w_pdv25).setScale(2,BigDecimal.ROUND_HALF_UP));       	
        	stavka.setR18(new BigDecimal(w_neodbi+w_nepdv23+w_nepdv25).setScale(2,BigDecimal.ROUND_HALF_UP));       	
        	stavka.setR19(new BigDecimal(w_osnov0).setScale(2,BigDecimal.ROUND_HALF_UP));
        	
        	// Items are appended in query order, so their order follows the invoice date.
        	racuni.getRS().add(stavka);

        	// total
        	wu_osnov0 = wu_osnov0 + w_osnov0;
        	// Running totals for the XML summary and the PDF total row, built from the same
        	// adjusted values as the item.
        	wu_neoporez = wu_neoporez + w_neoporez;
        	wu_osnov5 = wu_osnov5 + w_osnov5;
        	wu_osnov10 = wu_osnov10 + w_osnov10;
        	wu_osnov13 = wu_osnov13 + w_osnov13;
        	wu_osnov   = wu_osnov + w_osnov;
        	wu_osnov23 = wu_osnov23 + w_osnov23;
        	wu_osnov25 = wu_osnov25 + w_osnov25;
        	wu_iznospl = wu_iznospl + w_iznospl;
        	wu_pdv5    = wu_pdv5 + w_pdv5;
        	wu_nepdv5  = wu_nepdv5 + w_nepdv5;
        	wu_pdv10   = wu_pdv10 + w_pdv10;
        	wu_nepdv10 = wu_nepdv10 + w_nepdv10;
        	wu_pdv13   = wu_pdv13 + w_pdv13;
        	wu_nepdv13 = wu_nepdv13 + w_nepdv13;
        	wu_pdvodbi = wu_pdvodbi + w_pdvodbi;
        	wu_neodbi  = wu_neodbi + w_neodbi;
        	wu_pdv23   = wu_pdv23 + w_pdv23;
        	wu_nepdv23 = wu_nepdv23 + w_nepdv23;
        	wu_pdv25   = wu_pdv25 + w_pdv25;
        	wu_nepdv25 = wu_nepdv25 + w_nepdv25;
        	
        	// Slot 0 of each R_ array gathers every printed row regardless of its vrprom.
        	R_osnov5[0]=R_osnov5[0]+w_osnov5;          
        	R_porez5[0]= R_porez5[0]+w_pdv5;                
        	R_osnovica10[0]=R_osnovica10[0]+w_osnov10;       
        	R_porez10[0]=R_porez10[0]+w_pdv10;              
        	R_osnovica25[0]= R_osnovica25[0]+w_osnov25+w_osnov23+w_osnov;    
        	R_porez25[0]=R_porez25[0]+w_pdv25+w_pdv23+w_pdvodbi;          
        	               
             // po vrstama prometa
        	R_osnov5[w_vrprom]=R_osnov5[w_vrprom]+w_osnov5;            
        	// The same amounts are added again in the slot of this row's clamped vrprom, so slots
        	// 1 to 4 add up to slot 0.
        	R_porez5[w_vrprom]= R_porez5[w_vrprom]+w_pdv5;           
        	R_osnovica10[w_vrprom]=R_osnovica10[w_vrprom]+w_osnov10;      
        	R_porez10[w_vrprom]=R_porez10[w_vrprom]+w_pdv10;             
        	R_osnovica25[w_vrprom]= R_osnovica25[w_vrprom]+w_osnov25+w_osnov23+w_osnov;   
        	R_porez25[w_vrprom]=R_porez25[w_vrprom]+w_pdv25+w_pdv23+w_pdvodbi;          
        	
            // po transakcijama
        	P_osnovica5[0] = P_osnovica5[0]+ w_osnov5;          
        	// Slot 0 of each P_ array gathers every printed row.
        	P_porez5[0]  = P_porez5[0]+ w_pdv5;                
        	P_osnovica10[0]= P_osnovica10[0]+w_osnov10;       
        	P_porez10[0] = P_porez10[0]+w_pdv10;              
        	P_osnovica25[0]= P_osnovica25[0]+w_osnov25+w_osnov23+w_osnov;
        	P_porez25[0] = P_porez25[0]+w_pdv25+w_pdv23+w_pdvodbi;          
        	
             // po sifri transakcije
        	P_osnovica5[w_siftran] = P_osnovica5[w_siftran]+ w_osnov5;            
        	// The same amounts are added again in the w_siftran slot, which the summary table
        	// reads as its transaction rows.
        	P_porez5[w_siftran] = P_porez5[w_siftran]+ w_pdv5;           
        	P_osnovica10[w_siftran]= P_osnovica10[w_siftran]+w_osnov10;      
        	P_porez10[w_siftran] = P_porez10[w_siftran]+w_pdv10;             
        	P_osnovica25[w_siftran]= P_osnovica25[w_siftran]+w_osnov25+w_osnov23+w_osnov;   
        	P_porez25[w_siftran] = P_porez25[w_siftran]+w_pdv25+w_pdv23+w_pdvodbi;   
        
            // Each invoice gets its own one-row table, so the page check below can move a single
            // row to a new page. The negative offset pulls the row up against the one above.
            datatable = getTable();
            datatable.setOffset(-5f);
        	
	    	// The 17 cells follow the header columns 1 to 17 in order: ordinal, internal number,
	    	// date, partner code and name, OIB, three tax bases, total, total tax, three
	    	// deductible and non-deductible pairs, and transaction code.
	    	cell= new Cell(new Phrase(valid+"",cour07));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);

	    	cell= new Cell(new Phrase(w_redbru+"",cour07));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);

	    	cell= new Cell(new Phrase(Fun.FormatDate(w_datfak,stdateFormat),cour07));
	    	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);    	

	    	cell= new Cell(new Phrase(w_sifpart+" "+w_nazpart1.trim(),cour07));
	    	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);    	

	    	cell= new Cell(new Phrase(w_oib.trim(),cour07));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);
	    	
	    	cell= new Cell(new Phrase(fiznos.format(w_osnov5),cour07));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);

	    	cell= new Cell(new Phrase(fiznos.format(w_osnov10),cour07));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);

	    	cell= new Cell(new Phrase(fiznos.format(w_osnov25+w_osnov23+w_osnov),cour07));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);
	    	
	    	cell= new Cell(new Phrase(fiznos.format(w_iznospl),cour07));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);

	    	// The PDF's total tax column sums the deductible and non-deductible amounts at 5%,
	    	// 10%, 23%, 25% and the pdvodbi and neodbi pair.
	    	cell= new Cell(new Phrase(fiznos.format(
	    			w_pdvodbi+w_neodbi+w_pdv10+w_nepdv10+w_pdv23+w_nepdv23+w_pdv25+w_nepdv25+w_pdv5+w_nepdv5
	    			),cour07));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);

	    	cell= new Cell(new Phrase(fiznos.format(w_pdv5),cour07));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);
	    	
	    	cell= new Cell(new Phrase(fiznos.format(w_nepdv5),cour07));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);
	    	
	    	cell= new Cell(new Phrase(fiznos.format(w_pdv10),cour07));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);
	    	
	    	cell= new Cell(new Phrase(fiznos.format(w_nepdv10),cour07));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);
	    	
	    	cell= new Cell(new Phrase(fiznos.format(w_pdv25+w_pdvodbi+w_pdv23),cour07));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);

	    	cell= new Cell(new Phrase(fiznos.format(w_neodbi+w_nepdv23+w_nepdv25),cour07));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);

	    	cell= new Cell(new Phrase(w_siftran+"",cour07));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);    	
        	
        	// When the row no longer fits, a new page starts and the column header is printed
        	// again before the row.
        	if (!writer.fitsPage(datatable)) {
        		document.newPage();
                this.PageHead();
        	}
            document.add(datatable);
        }
        
        // totals
        SRacuniUkupno ukupno = objFactory.createSRacuniUkupno();
    	// The XML totals use the same column groupings as R8 to R19, applied to the wu_ sums, and
    	// each is rounded half-up to two decimals.
    	ukupno.setU8(new BigDecimal(wu_osnov5).setScale(2,BigDecimal.ROUND_HALF_UP));           
        ukupno.setU9(new BigDecimal(wu_osnov10+wu_osnov13).setScale(2,BigDecimal.ROUND_HALF_UP));        	
    	ukupno.setU10(new BigDecimal(wu_osnov+wu_osnov23+wu_osnov25).setScale(2,BigDecimal.ROUND_HALF_UP));        	
    	ukupno.setU11(new BigDecimal(wu_iznospl).setScale(2,BigDecimal.ROUND_HALF_UP));        	
    	ukupno.setU12(new BigDecimal(wu_pdv5+wu_pdv10+wu_pdv13+wu_nepdv10+wu_nepdv13+wu_pdvodbi+wu_pdv23+wu_pdv25+
                wu_neodbi+wu_nepdv23+wu_nepdv25).setScale(2,BigDecimal.ROUND_HALF_UP));
    	ukupno.setU13(new BigDecimal(wu_pdv5).setScale(2,BigDecimal.ROUND_HALF_UP));        	
    	ukupno.setU14(new BigDecimal(wu_nepdv5).setScale(2,BigDecimal.ROUND_HALF_UP));         	
        ukupno.setU15(new BigDecimal(wu_pdv10+wu_pdv13).setScale(2,BigDecimal.ROUND_HALF_UP));         	
    	ukupno.setU16(new BigDecimal(wu_nepdv10+wu_nepdv13).setScale(2,BigDecimal.ROUND_HALF_UP));        	
    	ukupno.setU17(new BigDecimal(wu_pdvodbi+wu_pdv23+wu_pdv25).setScale(2,BigDecimal.ROUND_HALF_UP));       	
    	ukupno.setU18(new BigDecimal(wu_neodbi+wu_nepdv23+wu_nepdv25).setScale(2,BigDecimal.ROUND_HALF_UP));       	
    	ukupno.setU19(new BigDecimal(wu_osnov0).setScale(2,BigDecimal.ROUND_HALF_UP));
    	
    	tijelo.setUkupno(ukupno);
    	ura.setTijelo(tijelo);
        
		// The "inserted" event carries the number of rows read, including skipped ones.
		if (listener != null)
			listener.propertyChange(new PropertyChangeEvent(this, "inserted",new Long(0), new Long(rbr)));
        
		// datatable stays null when every row was skipped, so the method reports no data even
		// though XML totals were filled.
		if (datatable == null) return false;
		
    	// Seventeen empty cells with left, right and bottom borders are appended to the last row
    	// table.
    	cell= new Cell(new Phrase("",cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.BOTTOM);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase("",cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.BOTTOM);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase("",cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.BOTTOM);
    	datatable.addCell(cell);    	

    	cell= new Cell(new Phrase("",cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.BOTTOM);
    	datatable.addCell(cell);    	

    	cell= new Cell(new Phrase("",cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase("",cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.BOTTOM);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase("",cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.BOTTOM);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase("",cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase("",cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase("",cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase("",cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase("",cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.BOTTOM);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase("",cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.BOTTOM);
    	datatable.addCell(cell);    	

    	cell= new Cell(new Phrase("",cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase("",cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.BOTTOM);
    	datatable.addCell(cell);    	

    	cell= new Cell(new Phrase("",cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.BOTTOM);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase("",cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.BOTTOM);
    	datatable.addCell(cell);

    	 // ukupno
		datatable = getTable();
		// The total row is a new table; "UKUPNO :" spans the first five columns and the twelve
		// cells after it fill the other twelve.
		datatable.setOffset(5f);
    	
    	cell= new Cell(new Phrase("UKUPNO :",cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    	cell.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	cell.setColspan(5);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(wu_osnov5),cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(wu_osnov10),cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase(fiznos.format(wu_osnov25+wu_osnov23+wu_osnov),cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(wu_iznospl),cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(
    			wu_pdv5+wu_pdv10+wu_pdv25+wu_nepdv5+wu_nepdv10+wu_nepdv25+wu_pdvodbi+wu_neodbi+wu_pdv23+wu_nepdv23
    			),cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase(fiznos.format(wu_pdv5),cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(wu_nepdv5),cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(wu_pdv10),cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(wu_nepdv10),cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(wu_pdv25+wu_pdvodbi+wu_pdv23),cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase(fiznos.format(wu_neodbi+wu_nepdv23+wu_nepdv25),cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase("",cour07));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);    	

    	// The total row gets the same page check as the detail rows.
    	if (!writer.fitsPage(datatable)) {
    		document.newPage();
            this.PageHead();
    	}
        document.add(datatable);
        
		// The first summary uses the 11-column layout: a label spanning three columns, then base
		// and tax for 5%, 10/13% and 25%, and then total base and total tax.
		datatable = getTableR();
		datatable.setOffset(10f);
        
// Rekapitulacija ukupnih poreza po vrstama
        cell= new Cell(new Phrase("REKAPITULACIJA POREZA PO VRSTAMA",cour12));
    	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    	cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.RIGHT+Rectangle.BOTTOM);
    	cell.setColspan(11);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase("",cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP);
    	cell.setColspan(3);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase("Osnovica 5%",cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	cell= new Cell(new Phrase("PDV 5% ",cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	// The middle pair's label depends on the session year: before 2014 it reads 10/13%, and
    	// from 2014 on it reads 13%.
    	if (Fun.Str2Int(w_godina) < 2014) {
	    	cell= new Cell(new Phrase("Osnovica 10 %",cour10));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);
	    	cell= new Cell(new Phrase("PDV 10/13%",cour10));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);
    	} else {
	    	cell= new Cell(new Phrase("Osnovica 13 %",cour10));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);
	    	cell= new Cell(new Phrase("PDV 13%",cour10));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);    		
    	}    	
    	cell= new Cell(new Phrase("Osnovica 25%",cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	cell= new Cell(new Phrase("PDV 25%",cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase("Ukup.Osn",cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase("Ukup.PDV",cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
   	
// tablica podataka
    	cell= new Cell(new Phrase("Pretporez u primljenim računima",cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    	cell.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	cell.setColspan(3);
    	datatable.addCell(cell);
    	
    	// This row prints slot 1 of each R_ array, the slot that also takes every vrprom outside 1
    	// to 4.
    	cell= new Cell(new Phrase(fiznos.format(R_osnov5[1]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez5[1]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase(fiznos.format(R_osnovica10[1]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez10[1]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_osnovica25[1]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez25[1]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);

    	// The last two cells of each row add the three bases and the three taxes of that slot.
    	cell= new Cell(new Phrase(fiznos.format(R_osnovica25[1]+R_osnovica10[1]+R_osnov5[1]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez25[1]+R_porez10[1]+R_porez5[1]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	
    	cell= new Cell(new Phrase("Plaćeni porez pri uvozu",cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    	cell.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	cell.setColspan(3);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_osnov5[2]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez5[2]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase(fiznos.format(R_osnovica10[2]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez10[2]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_osnovica25[2]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez25[2]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase(fiznos.format(R_osnovica25[2]+R_osnovica10[2]+R_osnov5[2]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez25[2]+R_porez10[2]+R_porez5[2]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	
    	cell= new Cell(new Phrase("Plaćeni pretporez na usluge ino poduzetnika",cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    	cell.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	cell.setColspan(3);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_osnov5[3]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez5[3]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase(fiznos.format(R_osnovica10[3]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez10[3]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_osnovica25[3]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez25[3]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase(fiznos.format(R_osnovica25[3]+R_osnovica10[3]+R_osnov5[3]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez25[3]+R_porez10[3]+R_porez5[3]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	
    	cell= new Cell(new Phrase("Ispravci pretporeza ",cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    	cell.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	cell.setColspan(3);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_osnov5[4]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez5[4]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase(fiznos.format(R_osnovica10[4]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez10[4]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_osnovica25[4]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez25[4]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase(fiznos.format(R_osnovica25[4]+R_osnovica10[4]+R_osnov5[4]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez25[4]+R_porez10[4]+R_porez5[4]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
    	datatable.addCell(cell);
    	
    	
    	cell= new Cell(new Phrase("UKUPNO",cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    	cell.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	cell.setColspan(3);
    	datatable.addCell(cell);
    	
    	// The total row prints slot 0, which holds the sum of slots 1 to 4.
    	cell= new Cell(new Phrase(fiznos.format(R_osnov5[0]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez5[0]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase(fiznos.format(R_osnovica10[0]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez10[0]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_osnovica25[0]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez25[0]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase(fiznos.format(R_osnovica25[0]+R_osnovica10[0]+R_osnov5[0]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(R_porez25[0]+R_porez10[0]+R_porez5[0]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
		if (!writer.fitsPage(datatable)) {
    		document.newPage();
            this.PageHead();
    	}
    	document.add(datatable);
    	
 // Tablica ukupnih poreza po zakonu o PDV-u    	
		datatable = getTableR();
      	
		datatable.setOffset(10f);

    	// The second summary groups the same amounts by transaction code from the P_ arrays.
    	cell= new Cell(new Phrase("REKAPITULACIJA POREZA PO ZAKONU O PDV-u (NN 73/2013)",cour12));
    	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    	cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.RIGHT+Rectangle.BOTTOM);
    	cell.setColspan(11);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase("Šifra/ naziv transakcije",cour08));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	cell.setColspan(3);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase("Osnovica 5%",cour08));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase("PDV  5%",cour08));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT);
    	datatable.addCell(cell);
    	if (Fun.Str2Int(w_godina) < 2014) {
	    	cell= new Cell(new Phrase("Osnovica 10/13%",cour08));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT);
	    	datatable.addCell(cell);
	    	
	    	cell= new Cell(new Phrase("PDV 10/13%",cour08));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT);
	    	datatable.addCell(cell);
    	} else {
	    	cell= new Cell(new Phrase("Osnovica 13%",cour08));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT);
	    	datatable.addCell(cell);
	    	
	    	cell= new Cell(new Phrase("PDV 13%",cour08));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT);
	    	datatable.addCell(cell);    		
    	}    	
    	cell= new Cell(new Phrase("Osnovica 25%\ni ostalo",cour08));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase("PDV 25%\ni ostalo",cour08));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase("Ukup.Osn",cour08));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase("Ukup.PDV",cour08));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT);
    	datatable.addCell(cell);

// tablica podataka
    	
    	for (int i=1;i<=7;i++){
	    	// Labels for codes 1 to 7 come from Transakcija_Combo.naziv at indexes 0 to 6, so that
	    	// array must hold at least seven names.
	    	cell= new Cell(new Phrase(i+" "+Transakcija_Combo.naziv[i-1],cour08));
	    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	cell.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
	    	cell.setColspan(3);
	    	datatable.addCell(cell);
	    	               
	    	cell= new Cell(new Phrase(fiznos.format(P_osnovica5[i]),cour10));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);
	    	
	    	cell= new Cell(new Phrase(fiznos.format(P_porez5[i]),cour10));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);

	    	cell= new Cell(new Phrase(fiznos.format(P_osnovica10[i]),cour10));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);
	    	
	    	cell= new Cell(new Phrase(fiznos.format(P_porez10[i]),cour10));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);
	    	
	    	cell= new Cell(new Phrase(fiznos.format(P_osnovica25[i]),cour10));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);
	    	
	    	cell= new Cell(new Phrase(fiznos.format(P_porez25[i]),cour10));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);

	    	cell= new Cell(new Phrase(fiznos.format(P_osnovica25[i]+P_osnovica10[i]+P_osnovica5[i]),cour10));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);
	    	
	    	cell= new Cell(new Phrase(fiznos.format(P_porez25[i]+P_porez10[i]+P_porez5[i]),cour10));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	datatable.addCell(cell);
    	}
    	
    	
    	
    	cell= new Cell(new Phrase("UKUPNO",cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    	cell.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	cell.setColspan(3);
    	datatable.addCell(cell);
    	
    	// The total row prints slot 0 of each P_ array.
    	cell= new Cell(new Phrase(fiznos.format(P_osnovica5[0]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(P_porez5[0]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase(fiznos.format(P_osnovica10[0]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(P_porez10[0]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(P_osnovica25[0]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(P_porez25[0]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);

    	cell= new Cell(new Phrase(fiznos.format(P_osnovica25[0]+P_osnovica10[0]+P_osnovica5[0]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
    	cell= new Cell(new Phrase(fiznos.format(P_porez25[0]+P_porez10[0]+P_porez5[0]),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.BOTTOM);
    	datatable.addCell(cell);
    	
		if (!writer.fitsPage(datatable)) {
    		document.newPage();
            this.PageHead();
    	}
        document.add(datatable);

    // Reached only when at least one invoice row was printed.
    return true;
    }           
    
    
	/**
	 * Builds the invoice filter from every processing run in tobrada_li whose dates fall inside
	 * the period. Each run adds one term of year, oj and run number, joined by OR and wrapped in
	 * parentheses. For example, runs (2023, 1, 5) and (2023, 2, 7) give ( (t1.godina=2023 AND
	 * t1.oj=1 AND t1.broobr=5 ) OR (t1.godina=2023 AND t1.oj=2 AND t1.broobr=7 ) ), with spacing
	 * simplified.
	 */
	public String SloziUvjet() throws Exception {
		String uv = "";
		try {
			String sql = "select     oj    ,     godina,     broobr "+
                         "   from tobrada_li "+
                         "  where        poduzece=? "+
                         "   and datumod>=? "+
                         "   and datumdo<=? "+
                         " order by godina, oj, broobr ";
			// The statement uses the same scrollable, read-only type as the main query, although
			// this loop only moves forward.
			PreparedStatement stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			stmt.setLong(1,poduzeceId());
			// A run is selected only when both its start and end lie within the requested period.
			stmt.setDate(2,new java.sql.Date(d_datumod.getTime()));
			stmt.setDate(3,new java.sql.Date(d_datumdo.getTime()));
		    ResultSet rs = stmt.executeQuery();
		    while (rs.next()){
		    	// The first term opens the outer parenthesis; each later term is joined with OR.
		    	if (uv.length() != 0) uv += " OR ";
		    	else uv = "( ";
		    	int oj     = Fun.myGetInt(rs,"oj");
		    	int godina = Fun.myGetInt(rs,"godina");
		    	int broobr = Fun.myGetInt(rs,"broobr");
		    	uv += "( t1.godina="+godina+" AND ";
		    	uv += " t1.oj="+oj+" AND ";
		    	// The run column depends on the mode: payments keep their run in broobrd, while
		    	// invoices use broobr; in both queries t1 is the table the term refers to.
		    	if (b_propmt) {
		    		uv += " t1.broobrd";
		    	} else {
		    		uv += " t1.broobr";
		    	}
		    	uv += "="+broobr+" )";
		    }
		    rs.close();
		    stmt.close();
		}
        catch (Exception e) { // display any errors
           e.printStackTrace();
           System.out.println(e.getMessage());
		   // Any failure is printed and rethrown as a BMException with the same message.
		   throw new BMException(e.getMessage());
		}
		// The outer parenthesis is closed only when at least one term was added, so no runs gives
		// an empty string.
		if (uv.length() != 0) uv += " )";
		return uv;
	}
	
    /**
     * Returns the leading digits of the house number and stops at the first non-digit. For
     * example, "12a" gives "12", "12/3" gives "12", and "A5" gives an empty string.
     */
    public String PokupiKbr(String kbr) throws Exception {
    	String res = "";
    	char head = 0;
    	while (kbr.length()>0) {
    		head = kbr.charAt(0);
    		if (!Character.isDigit(head)) break;
    		res +=head; 
    		kbr = kbr.substring(1);
    	}
    	return res;
    }
    
    /**
     * Skips every leading character that is not a letter and returns the rest from the first
     * letter on. For example, "12a" gives "a", "12 bis" gives "bis", and "12/3" or "12" give an
     * empty string because no letter appears.
     */
    public String PokupiDodatak(String kbr) throws Exception {
    	String dod = "";
    	char head = 0;
    	while (kbr.length()>0) {
    		head = kbr.charAt(0);
    		if (Character.isDigit(head)) {
    			kbr = kbr.substring(1);
    		}
    		else {
    			if (Character.isLetter(head)) {
    				break;
    			} else {
    				kbr = kbr.substring(1);
    			}
    		}
    	}
    	dod = kbr;
    	return dod;
    }
    
	/**
	 * Builds the 17-column row table used for invoice rows and the total row; its widths match
	 * getTablez, so rows line up under the header.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(17);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		// Relative widths: the partner name column is the widest at 20, the OIB column takes 11,
		// and each amount column takes 7.
		float[] headerwidths = { 4, 4, 8, 20, 11, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };

		datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
		// Auto-fill pads a row that has too few cells, and the zero default border leaves each
		// cell to set its own borders.
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Builds the same layout as getTable; PageHead uses it for the column header so that header
	 * and rows share their column widths.
	 */
	private Table getTablez() throws BadElementException, DocumentException {

		Table datatable = new Table(17);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		float[] headerwidths = { 4, 4, 8, 20, 11, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };

		datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Builds the 11-column table used by the title block and both summaries; the 20-wide first
	 * column holds the labels.
	 */
	private Table getTableR() throws BadElementException, DocumentException {

		Table datatable = new Table(11); 
		datatable.setPadding(0);
		datatable.setSpacing(1);

		float[] headerwidths = { 20, 10, 8, 10, 8, 10, 8, 10, 8, 12, 12 };

		datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Builds a one-column, full-width table moved down by the configured logo offset.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1); 
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 };
		
		datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Prints the title block once, at the top of the first page: taxpayer name, address, activity
	 * code and OIB, the report title and the currency line. A failure is only printed, so the
	 * report goes on without the block.
	 */
	private void PageHead0() {
		try{
	        // Define Fonts
	        BaseFont wtimes   = BaseFont.createFont (fontpath, "Cp1250", true);
	        BaseFont wtimesb  = BaseFont.createFont (fontpath, "Cp1250", true);
	        BaseFont warial   = BaseFont.createFont (fontpath, "Cp1250", true);        
	   	    
	   	    Font times8  = new Font (wtimesb,    8, Font.NORMAL);
	   	    Font times8b = new Font (wtimesb,    8, Font.BOLD);
	   	    
	   	    Font times10b  = new Font (wtimesb, 10, Font.BOLD);
	   	    
	   	    Font title00i =new Font (warial,4,Font.NORMAL);
	   	    Font title00bi =new Font (warial,8,Font.BOLD);
	                        
	   	    // Each data row spans 3 label columns, 5 value columns and 3 empty columns, so that
	   	    // every row fills the 11 columns.
	   	    Table zagtable2 = getTableR();
	    	
	    	zagtable2.setOffset(14f);
	    	
	    	Cell cell= null;
	    	
	    	cell= new Cell(new Phrase("POREZNI OBVEZNIK",times10b));
	    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	cell.setColspan(9);
	    	zagtable2.addCell(cell);
	    	cell= new Cell(new Phrase("OBRAZAC U-RA (XML)",times10b));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setColspan(2);
	    	zagtable2.addCell(cell);

	    	cell= new Cell(new Phrase("NAZIV/IME I PREZIME : ",times8));
	    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	cell.setColspan(3);
	    	zagtable2.addCell(cell);
	    	cell= new Cell(new Phrase(w_nazivp,times8));
	    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	cell.setColspan(5);
	    	zagtable2.addCell(cell);
	    	
	    	cell= new Cell(new Phrase("",times8));
	    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	cell.setColspan(3);
	    	zagtable2.addCell(cell);

	    	cell= new Cell(new Phrase("ADRESA/ MJESTO,ULICA I BROJ :",times8));
	    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	cell.setColspan(3);
	    	zagtable2.addCell(cell);
	    	cell= new Cell(new Phrase(w_mjestop+" "+w_ulicap+" "+w_kbrp,times8));
	    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	cell.setColspan(5);
	    	zagtable2.addCell(cell);

	    	cell= new Cell(new Phrase("",times8));
	    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	cell.setColspan(3);
	    	zagtable2.addCell(cell);
	    	
	    	cell= new Cell(new Phrase("BR. OZNAKA ŠIFRA DJELATNOSTI PREMA NK:",times8b));
	    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	cell.setColspan(3);
	    	zagtable2.addCell(cell);
	    	cell= new Cell(new Phrase(w_sifraz.trim(),times8));
	    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	cell.setColspan(5);
	    	zagtable2.addCell(cell);
	    	
	    	cell= new Cell(new Phrase("",times8b));
	    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	cell.setColspan(3);
	    	zagtable2.addCell(cell);

	    	cell= new Cell(new Phrase("PDV ID BR. / OIB :",times8b));
	    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	cell.setColspan(3);
	    	zagtable2.addCell(cell);
	    	cell= new Cell(new Phrase(w_oibp,times8));
	    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	cell.setColspan(5);
	    	zagtable2.addCell(cell);	    	

	    	cell= new Cell(new Phrase("",times8b));
	    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	cell.setColspan(3);
	    	zagtable2.addCell(cell);
	    	
	    	cell= new Cell(new Phrase("KNJIGA PRIMLJENIH ULAZNIH RAČUNA (XML)",times10b));
	    	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cell.setColspan(11);
	    	zagtable2.addCell(cell);
	    	
	    	// The currency line follows the start year of the period: kuna before 2023, euro from
	    	// 2023 on, which matches the conversion done in the row loop.
	    	cell= new Cell(new Phrase((god_od < 2023 ? "-IZNOS U KUNAMA I LIPAMA-" : "-IZNOS U EURIMA I CENTIMA-"),times8b));
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cell.setColspan(11);
	    	zagtable2.addCell(cell);	    	

	    	// The block is added straight to the document, without a page check.
	    	document.add(zagtable2);
        	
	    
		} catch (Exception e) {
			// Errors while building the header are printed and otherwise ignored.
			e.printStackTrace();
		}
	}

	/**
	 * Prints the four-row column header over the 17-column layout: group titles, column titles,
	 * rate sub-titles and the column numbers 1 to 17. It runs before the first row and after every
	 * page break, and a failure is only printed.
	 */
	private void PageHead(){
		try{
	        // Define Fonts
	        BaseFont wtimes   = BaseFont.createFont (fontpath, "Cp1250", true);
	        
	   	    
	   	    Font cour06b = new Font (wtimes,   6, Font.NORMAL);
	   	    Font cour08b1 = new Font (wtimes,  8, Font.NORMAL);
	   	                    
	   	    Table zagtable1 = getTablez();
	    	
	    	zagtable1.setOffset(14f);
	    	// Cells without their own border setting get a bottom border only.
	    	zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);

	    	Cell cellz= null;
	    	
	    	// Row one spans 1+2+7+6+1 columns; rows two and three are spread out the same way, so
	    	// that each row adds up to 17.
	    	cellz= new Cell(new Phrase("",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.LEFT+Rectangle.TOP+Rectangle.RIGHT);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("RAČUN",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	cellz.setColspan(2);
	    	zagtable1.addCell(cellz);

	    	
	    	cellz= new Cell(new Phrase("DOBAVLJAČ(ISPORUČITELJ DOBARA ILI USLUGA",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	cellz.setColspan(7);
	    	zagtable1.addCell(cellz);
	    	
	    	cellz= new Cell(new Phrase("PRETPOREZ",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	cellz.setColspan(6);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase(" \nRED",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.LEFT+Rectangle.RIGHT);
	    	zagtable1.addCell(cellz);
	    	
	    	cellz= new Cell(new Phrase(" \nBROJ",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);
	    	
	    	cellz= new Cell(new Phrase(" \nDATUM",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);
	    	
	    	cellz= new Cell(new Phrase("NAZIV-IME\nI PREZIME",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase(" \nPDV ID BR ",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("POREZNA OSNOVICA",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	cellz.setColspan(3);
	    	zagtable1.addCell(cellz);
	    	
	    	cellz= new Cell(new Phrase("UKUPNI IZNOS",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase(" \nUKUPNO",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("5%",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	cellz.setColspan(2);
	    	zagtable1.addCell(cellz);
	    	if (Fun.Str2Int(w_godina) < 2014) {
		    	cellz= new Cell(new Phrase("10/13%",cour08b1));
	    	} else {
		    	cellz= new Cell(new Phrase("13%",cour08b1));
	    	}
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	cellz.setColspan(2);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("25%",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	cellz.setColspan(2);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase(" \nSIF",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("BROJ",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.LEFT);
	    	zagtable1.addCell(cellz);
	    	
	    	cellz= new Cell(new Phrase("",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT);
	    	zagtable1.addCell(cellz);
	    	
	    	cellz= new Cell(new Phrase("SJEDIŠTE",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("OIB",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("5%",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	if (Fun.Str2Int(w_godina) < 2014) {
		    	cellz= new Cell(new Phrase("10/13%",cour08b1));
	    	} else {
		    	cellz= new Cell(new Phrase("13%",cour08b1));
	    	}
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("25%",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);
	    	
	    	cellz= new Cell(new Phrase(" RAČUNA s PDV-om",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT);
	    	zagtable1.addCell(cellz);

            cellz= new Cell(new Phrase("MOŽE SE\nODBITI",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("NE MOŽE SE\nODBITI",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("MOŽE SE\nODBITI",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("NE MOŽE SE\nODBITI",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

            cellz= new Cell(new Phrase("MOŽE SE\nODBITI",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("NE MOŽE SE\nODBITI",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);
	    	
	    	cellz= new Cell(new Phrase("\nTRN ",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT);
	    	zagtable1.addCell(cellz);
	    	
	    	// The numbering row labels the columns 1 to 17 in the order the detail rows fill them;
	    	// column 10 is marked as the sum of columns 11 to 16.
	    	cellz= new Cell(new Phrase("1",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP+Rectangle.LEFT);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("2",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("3",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("4",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("5",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("6",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("7",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("8",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("9",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("10(11+12+13+14+15+16)",cour06b));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);

	    	cellz= new Cell(new Phrase("11)",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);
	    	
	    	cellz= new Cell(new Phrase("12",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);
	    	
	    	cellz= new Cell(new Phrase("13",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);
	    	
	    	cellz= new Cell(new Phrase("14",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);
	    	
	    	cellz= new Cell(new Phrase("15",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);
	    	
	    	cellz= new Cell(new Phrase("16",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);
	    	
	    	cellz= new Cell(new Phrase("17",cour08b1));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    	cellz.setBorder(Rectangle.RIGHT+Rectangle.TOP);
	    	zagtable1.addCell(cellz);
	    	
	    	// The header goes straight into the document; callers check page space only for the
	    	// rows that follow.
	    	document.add(zagtable1);
		}
      	catch (Exception e){
      		e.printStackTrace();
		} 
	}
	
	/**
	 * Reads one partner row with its place name and the nackla value from tpdvgla into the w_
	 * partner fields. A missing row, or any SQL error, becomes a BMException.
	 */
	private void CitajPartnera() throws BMException {
		try {
			String sql;
			sql = "select t1.nazpart1 ,"+
		          "        t1.nazpart2 ,"+
		          "        t1.pdvbroj  ,"+
		          "        t1.ulpart   ,"+
		          "        t1.sifmje   ,"+
		          "        t1.oib      ,"+
		          "        t2.nazmje   ,"+ 
		          "         t3.nackla      "+
                  "from tpartner t1 "+
                  "      left join tmjesto t2 on "+
                  "                t2.sifmje = t1.sifmje "+   
                  "      left join tpdvgla t3 on "+
                  "                t3.poduzece = t1.poduzece "+  
                  " where "+
                  "       t1.poduzece = ? "+
                  "   and t1.sifpart  = ? ";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, poduzeceId());
			// Both placeholders receive the company id, so the row read is the partner whose
			// sifpart equals the company number.
			stmt_read.setLong(2, poduzeceId());
            ResultSet rs = stmt_read.executeQuery(); 
            if (!rs.next()) throw new BMException("Partner ("+w_poduzece+") ne postoji?!");
            
            w_nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
            w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
            w_ulpart   = Fun.myGetString(rs,"ulpart").trim();
            w_mjepart  = Fun.myGetString(rs,"nazmje").trim();
            w_sifmje   = Fun.myGetInt(rs,"sifmje");
            w_pdvbroj  = Fun.myGetString(rs,"oib").trim();
            // w_matbroj is the OIB text converted by Fun.Str2Long.
            w_matbroj  = Fun.Str2Long(w_pdvbroj);
            w_nackla   = Fun.myGetString(rs,"nackla");
            rs.close();
            stmt_read.close();
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}
	
	/**
	 * Throws NumberFormatException when w_poduzece, once trimmed, is not a whole number; every
	 * query here depends on it.
	 */
	private long poduzeceId() {
		return Long.parseLong(w_poduzece.trim());
	}
	
	/**
	 * Prints Fun.truncate results for a six-character string at lengths 5, 6 and 7, which shows
	 * how it behaves below, at and above the string's length.
	 */
	public static void main(String[] args) {
		String tst = "123456";
		System.out.println("truncate "+tst+" by "+5+" = "+Fun.truncate(tst, 5));
		System.out.println("truncate "+tst+" by "+6+" = "+Fun.truncate(tst, 6));
		System.out.println("truncate "+tst+" by "+7+" = "+Fun.truncate(tst, 7));
	}

}

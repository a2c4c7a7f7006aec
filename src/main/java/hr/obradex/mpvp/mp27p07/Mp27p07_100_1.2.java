package hr.obradex.mpvp.mp27p07;
import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.GregorianCalendar;

/**
 * Runs the stock summary report job: it reads settings, opens the database
 * and PDF, prints each section of the summary, and reports progress.
 */
public class Mp27p07_100_1 implements hr.obradex.util.ProgressBean {

    private PropertyChangeListener listener;
    private boolean cancelled;
    private double status;
// dio je definicija i nabavljanje postavki
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    Connection con;
    String username = "";
    long recnum = 0;
//end
    static Document document = null;
    static PdfWriter writer;
    // variabla iz objekta
    public String naziv_liste = "Rekapitulacija_stanja_zaliha_";
    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoOfset = "";
    public String w_greska = "";
    public int w_rabat1_u_marzu = 0;
    public int w_zapisnik_u_marzu = 0;
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
        public String w_status = "0";
        public String w_operater = "";
        String sifre_vrste_prometa_in = "";
         public int wbrojac = 0;
        public  String w_nazprom = "";
        public double k2_rabvrije = 0;
        public double k2_fakvrije = 0;
        public double k2_marvrije = 0;
        public double k2_mpvrijebez = 0;
        public double k2_porvrije = 0;
        public double k2_mpvrije = 0;
        public double k2_zavtro = 0;
        public double k2_vpet = 0;
        public double k2_vpetkol = 0;
        public double k3_rabvrije = 0;
        public double k3_fakvrije = 0;
        public double k3_marvrije = 0;
        public double k3_mpvrijebez = 0;
        public double k3_porvrije = 0;
        public double k3_mpvrije = 0;
        public double k3_zavtro = 0;
        public double k3_vpet = 0;
        public double k3_vpetkol = 0;
        public double k_fakcije = 0;
        public double k_rabat = 0;
        public double k_marvrije = 0;
        public double k_mpvrijebez = 0;
        public double k_porvrije = 0;
        public double k_mpvrije = 0;
        public double k_vpet = 0;
        public double k_vpetkol = 0;
        public double k_zavtro = 0;
               

public double stanjetrg_mpciznos = 0;
public double stanjetrg_nabiznos = 0;
public double stanjetrg_marza = 0;
public double stanjetrg_rabat = 0;
public double stanjetrg_ostvareno = 0;
public double stanjetrg_porez = 0;

public static double[] mp27p07_2_ulaz_d={0,0,0,0,0,0};
public int i;

    @Override
    public void start(String args[])   {

        Assert.isNotEDT();
        cancelled = false;
        int current = 0;
        username = System.getProperty("user.name").trim();
        status = 0.;
// nabavi postavke
  try {
      hr.obradex.util.IniXml.IniXml();
    }
   catch (Exception ep)
    {
     ep.printStackTrace();
    }

	databaseDirectory = hr.obradex.util.IniXml.opcije.get(
                                "databaseDirectory", "N/A");
	pdfDirectory = hr.obradex.util.IniXml.opcije.get(
                                "pdfDirectory", "N/A");
        acrobatpath =  hr.obradex.util.IniXml.opcije.get(
                                "acrobatpath", "N/A");
        dbDriver = hr.obradex.util.IniXml.opcije.get(
                                "dbDriver", "N/A");
	dbUrl = hr.obradex.util.IniXml.opcije.get(
                                "dbUrl", "N/A");
	dbUser = hr.obradex.util.IniXml.opcije.get(
                                "dbUser", "N/A");
	dbPassword = hr.obradex.util.IniXml.opcije.get(
                                "dbPassword", "N/A");

// definicija prefiksa za fajlove
   sNameOfPdf = pdfDirectory + naziv_liste +".pdf";
// end
// privremeni pdf fajl
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
        // The fixed name is only a prefix; createTempFile adds a unique part, so parallel runs
        // never overwrite each other's PDF. If this fails, sNameOfPdf keeps the pdfDirectory +
        // name + ".pdf" path set above.
        pdffile1 = File.createTempFile(naziv_liste + "", ".pdf", pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();
        }
    catch (Exception sqle)
            {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
            }
// end
  logoFile = hr.obradex.util.IniXml.opcije.get("logoFile", "N/A");
  logoX = hr.obradex.util.IniXml.opcije.get("logoX", "N/A");
  logoY = hr.obradex.util.IniXml.opcije.get("logoY", "N/A");
  logoposX = hr.obradex.util.IniXml.opcije.get("logoposX", "N/A");
  logoposY = hr.obradex.util.IniXml.opcije.get("logoposY", "N/A");
  logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset", "N/A");


        try {
        // A4 with margins of 26 left and right, 25 top and bottom, in points.
        document = new Document(PageSize.A4, 26, 26, 25, 25);
	writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
    MyPageEvents events = new MyPageEvents();
    writer.setPageEvent(events);

	document.addAuthor("Example Software");
	document.addCreator("Mp27p07_100_1");
	document.addSubject(hr.obradex.util.Fun.Convert("Rekapitulacija stanja zaliha"));
	document.open();

// treba vratiti vrijeme obrade
        GregorianCalendar gc = new GregorianCalendar();
        long poc = gc.getTimeInMillis();
        if (listener != null)
            listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Obrada podataka u toku"));
// end
		long recnum = 0;
                // Declares the number of progress steps: each section below does current++ and
                // sends a "value" event, so the count of current++ calls must stay equal to this
                // number when sections are added or removed.
                recnum = 14;
                if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0),new Long(recnum)));

        if (listener != null) {
            listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0),
                    new Long(current)));
        }
// napuni podatke iz parametara
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
// end
// database connect
           
    try {
      String databaseDriverName = dbDriver;
      Class.forName (databaseDriverName).newInstance ();
      // On failure con stays null; the GetChk calls below then run with a null connection, and any
      // exception there goes to the outer catch.
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
    catch (Exception sqle)
            {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            }

        w_rabat1_u_marzu = hr.obradex.util.Fun.GetChk(con, w_poduzece, "Mp25p01", 20);
        w_zapisnik_u_marzu = hr.obradex.util.Fun.GetChk(con, w_poduzece, "Mp25p01", 21);
	String vrprom_in = hr.obradex.util.Fun.GetCheck(con, w_poduzece, "Mp27p07", "VRPROM_IN").trim();
        // A setting of "0" means no filter; anything else is pasted into the SQL unchanged as the
        // body of an IN list, so it must be a valid comma-separated list of codes.
        if (vrprom_in.compareTo("0") ==0 )
         sifre_vrste_prometa_in= " ";
	else 
         sifre_vrste_prometa_in=" and t2.sifprom in ( "+vrprom_in+" ) ";

// Must run after the connection is open and the company is set, because it reads with con and
// w_poduzece.
getZapisnik();
// inicijaliziraj polje za objekte PDV
		Object[][] porezi = getPorezi();
// inicijaliziraj polje za objekte nabava po vrstama prometa
		Object[][] porezi1 = getPorezi();
// iscitaj vrste prometa

	 String sql_vrprom = " select sifprom, nazprom , oznaka     from tvrprom t2   where poduzece = ?"+ sifre_vrste_prometa_in +"  order by poduzece, sifprom";
         
        // Scroll-insensitive so the same result set can be read twice: once for the
        // carried-forward totals and again, after beforeFirst, for the period print.
        PreparedStatement stmt_vrprom = con.prepareStatement(sql_vrprom, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        stmt_vrprom.setString(1, w_poduzece);
        ResultSet rs2 = stmt_vrprom.executeQuery();
        Fun.MyDebug(sql_vrprom);

        document.newPage();
        // The page head comes before any section so every printed section starts on a page that
        // has the header.
        PageHead(args,"0");
// inicijalizirati stanja zaliha
            stanjetrg_mpciznos = 0;
            stanjetrg_nabiznos = 0;
            stanjetrg_marza = 0;
            stanjetrg_rabat = 0;
            stanjetrg_ostvareno = 0;
            stanjetrg_porez = 0;
// end 	
        if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izračun inventure"));
  	
          stampaj_inventuru(args);
current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
 if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izračun donosa - vrste prometa"));
            // k3 holds the total over all turnover types, while k2 holds one type and is filled by
            // the calculation methods; k3 must be zero before the loop or the previous total would
            // carry over.
            k3_rabvrije = 0;
            k3_fakvrije = 0;
            k3_marvrije = 0;
            k3_mpvrijebez = 0;
            k3_porvrije = 0;
            k3_mpvrije = 0;
            k3_zavtro = 0;
            k3_vpet = 0;
             k3_vpetkol = 0;

	while (rs2.next())	
	{
		w_nazprom =	 hr.obradex.util.Fun.myGetString(rs2,"nazprom");

                // Names are cut to 35 characters so they fit their column in the report.
                if(w_nazprom.length()>35)
                   w_nazprom =	w_nazprom.substring(0,35);
              
                   k2_rabvrije = 0;
                   k2_fakvrije = 0;
                   k2_marvrije = 0;
                   k2_mpvrijebez = 0;
                   k2_porvrije = 0;
                   k2_mpvrije = 0;
                   k2_zavtro = 0;
                   k2_vpet = 0;
                   k2_vpetkol = 0;


 
		int rec_sifprom = hr.obradex.util.Fun.myGetInt(rs2,"sifprom");
		int oznaka = hr.obradex.util.Fun.myGetInt(rs2,"oznaka");
// Izracun svih p roba
        if (oznaka == 2)
        izracunaj_vrstu_prometa_za_donos_VPIZ(args, rec_sifprom, porezi, porezi1, w_nazprom);
        else
        izracunaj_vrstu_prometa_za_donos(args, rec_sifprom, porezi, porezi1, w_nazprom);
       
            //izracun
            k3_rabvrije += k2_rabvrije ;
            k3_fakvrije += k2_fakvrije ;
            k3_marvrije += k2_marvrije ;
            k3_mpvrijebez += k2_mpvrijebez ;
            k3_porvrije += k2_porvrije ;
            k3_mpvrije += k2_mpvrije ;
            k3_zavtro += k2_zavtro ;
            k3_vpet += k2_vpet ;
            k3_vpetkol += k2_vpetkol ;
            // kraj izracuna
            k2_rabvrije = 0;
            k2_fakvrije = 0;
            k2_marvrije = 0;
            k2_mpvrijebez = 0;
            k2_porvrije = 0;
            k2_mpvrije = 0;
            k2_zavtro = 0;
            k2_vpet = 0;
            k2_vpetkol = 0;
             // inicaliziraj polja od poreza
        k_rabat = 0;
        k_fakcije = 0;
        k_marvrije = 0;
        k_mpvrijebez = 0;
        k_porvrije = 0;
        k_mpvrije = 0;
        k_zavtro = 0;
        k_vpet = 0;
        k_vpetkol = 0;
        // Clears the per-tax totals of porezi after each type so the next type starts from zero;
        // porezi1 is not cleared and keeps adding up.
        for(int i = 0;i < wbrojac; i++){
                                    porezi[i][2]= new Double(0);
                                    porezi[i][3]= new Double(0);
                                    porezi[i][4]= new Double(0);
                                           }
	}	

// napuni donos
            mp27p07_2_ulaz_d[0] = k3_mpvrije;
            // The purchase value stored here is net of discount: for example fakvrije 1000 with
            // rabvrije 50 stores 950.
            mp27p07_2_ulaz_d[1] = k3_fakvrije - k3_rabvrije;
            mp27p07_2_ulaz_d[2] = k3_marvrije;
            // Indexes 3 and 5 are set to zero explicitly, and the array is static, so it holds the
            // values of the last run until the next one replaces them.
            mp27p07_2_ulaz_d[3] = 0.;
            mp27p07_2_ulaz_d[4] = k3_porvrije;
            mp27p07_2_ulaz_d[5] = 0.;

            // Clears the grand total again so the second pass over rs2 adds the period figures
            // from zero rather than on top of the carried-forward ones.
            k3_rabvrije = 0;
            k3_fakvrije = 0;
            k3_marvrije = 0;
            k3_mpvrijebez = 0;
            k3_porvrije = 0;
            k3_mpvrije = 0;
            k3_zavtro = 0;
            k3_vpet = 0;
             k3_vpetkol = 0;
current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
 if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izračun donosa - ukupno ulaz"));
// ispisi total
                stampaj_vrstu_prometa_ukupno_za_donos(args, 0, porezi, porezi1, w_nazprom);
current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
 if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izračun donosa - izlaz"));
// izracun donos izlaz
       izracunaj_izlaz_donos(args);
current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
 if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Ispisivanje donosa"));
        stampaj_izlaz_donos(args);
// ispisi donos
 current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
      stampaj_donos(args[11].trim());
   current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
 if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Ulaz po vrstama prometa za razdoblje"));

		// Rewinds for the second pass; this needs the scrollable cursor type chosen when the
		// statement was prepared.
		rs2.beforeFirst();
	while (rs2.next())	
	{
		w_nazprom =	 hr.obradex.util.Fun.myGetString(rs2,"nazprom");
                if(w_nazprom.length()>35)
                   w_nazprom =	w_nazprom.substring(0,35);
		int rec_sifprom = hr.obradex.util.Fun.myGetInt(rs2,"sifprom");
		int oznaka = hr.obradex.util.Fun.myGetInt(rs2,"oznaka");
// Izracun svih p roba
         if (oznaka == 2)
         stampaj_vrstu_prometa_IZVP(args, rec_sifprom, porezi, porezi1, w_nazprom);  
         else
         stampaj_vrstu_prometa(args, rec_sifprom, porezi, porezi1, w_nazprom);
            //izracun
            k3_rabvrije += k2_rabvrije ;
            k3_fakvrije += k2_fakvrije ;
            k3_marvrije += k2_marvrije ;
            k3_mpvrijebez += k2_mpvrijebez ;
            k3_porvrije += k2_porvrije ;
            k3_mpvrije += k2_mpvrije ;
            k3_zavtro += k2_zavtro ;
            k3_vpet += k2_vpet ;
            k3_vpetkol += k2_vpetkol ;
            // kraj izracuna
            k2_rabvrije = 0;
            k2_fakvrije = 0;
            k2_marvrije = 0;
            k2_mpvrijebez = 0;
            k2_porvrije = 0;
            k2_mpvrije = 0;
            k2_zavtro = 0;
            k2_vpet = 0;
            k2_vpetkol = 0;
            // inicaliziraj polja od poreza
        k_rabat = 0;
        k_fakcije = 0;
        k_marvrije = 0;
        k_mpvrijebez = 0;
        k_porvrije = 0;
        k_mpvrije = 0;
        k_zavtro = 0;
        k_vpet = 0;
        k_vpetkol = 0;
        for(int i = 0;i < wbrojac; i++){
                                    porezi[i][2]= new Double(0);
                                    porezi[i][3]= new Double(0);
                                    porezi[i][4]= new Double(0);
                                           }
	}	
              rs2.close();
              stmt_vrprom.close();

current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));

if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Štampa vrste prometa ukupno za razdoblje"));

// ispisi total
                stampaj_vrstu_prometa_ukupno_za_period(args, 0, porezi, porezi1, w_nazprom);

current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));

if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Štampa izlaza MP Roba"));

// ispisi total
                stampaj_izlaz(args);


current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
 if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "STANJE ZALIHA NA DAN "));
          stampaj_STAZAL(args);
 current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Štampa izlaza MP Uslugu"));

// ispisi total
                stampaj_izlaz_u(args);
current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Štampa izlaza iz VP za razdoblje - ROBA"));

// ispisi total
                stampaj_izlaz_iz_vp(args); 
// STARTAJ STAMPU ZA USLUGE------------------------
current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Štampa izlaza iz VP za razdoblje - USLUGE"));

// ispisi total
                stampaj_izlaz_iz_vp_u(args); 
current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Štampa zaliha po tarifnim grupama"));
  
               stampaj_zalihe_po_tarifnim_grupama(args);

 current++;
 if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
               if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces završen"));
    Fun.MyDebug("------current---->>>"+ current);
gc = new GregorianCalendar();
long kraj = gc.getTimeInMillis();
System.out.println("Trajanje = "+(kraj-poc));
// The document has to be closed before the PDF is opened below, or the file is not finished.
document.close();
// disconnect from database
try {
	    con.close();
	} catch (Exception sqle) {	
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	// end
            String[] ppp = { sNameOfPdf };
            // Opens the finished PDF with the external runner; the file name is the only argument.
            hr.obradex.util.Fun.run(ppp);

    // Any error text collected during the run goes into a separate PDF after the main report.
    if(w_greska.trim().compareTo("")!=0) hr.obradex.util.FunPDF.string_to_pdf(w_greska);

}
            catch (Exception e)
            {
            e.printStackTrace();
            if (listener != null)
            listener.propertyChange(new PropertyChangeEvent(this, "greska", "", "Greška prilikom obrade"));
            }
    }

    @Override
    public void cancel() {
        Assert.isNotEDT();
        cancelled = true;
    }

    @Override
    public double getStatus() {
       Assert.isNotEDT();
       return status;
    }


// dio porezi
	private Object[][] getPorezi() {
		// Starts as a 1x5 array so callers get a usable, non-null table even when the count query
		// fails before the real size is known.
		Object[][] results = new Object[1][5];

	try {

		String sql = "select sifpor,       nazpor   from tporez             where poduzece = ? order by sifpor  ";    
		// count records
		String sql_count = "select count(*) from tporez where poduzece = ?";	

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        ResultSet rs = stmt_read.executeQuery();

        PreparedStatement stmt_count = con.prepareStatement(sql_count);
        stmt_count.setString(1, w_poduzece.trim());
        ResultSet rs1 = stmt_count.executeQuery();

	rs1.next();
	// wbrojac is a shared field, not a local: the loops in start use it to reset columns 2 to 4 of
	// porezi, so it must stay equal to the row count of the last table built here.
	wbrojac = rs1.getInt(1);
	rs1.close();
	stmt_count.close();
	// Sized from the count query, so the table has exactly one row per tporez row for the company;
	// with zero rows the array is empty and the reset loops in start do nothing.
	results =  new Object[wbrojac][5];
	int i = 0;
        double a = 0.0;

	// Both bounds matter: rows added between the count and the read are ignored, and if fewer rows
	// come back the tail of results stays null.
	for(i=0; (i < wbrojac ) && rs.next(); i++)
	{
    // The code must parse as an integer; a non-numeric sifpor throws NumberFormatException, which
    // drops to the catch below and returns the array with only the rows filled so far.
    results[i][0]= new Integer(Integer.parseInt(rs.getString(1)));// sifra poreza
    try {
    // substring(0,30) throws for names shorter than 30 characters, so the catch falls back to the
    // whole name; a null name also lands there and stores null.
    results[i][1]= rs.getString(2).substring(0,30); // naziv poreza
	} catch (Exception sqle)
            {
    results[i][1]= rs.getString(2); // kraci naziv ili prazan
            }
    // Columns 2 to 4 are running totals that start at zero; start resets the same three columns
    // after each turnover type.
    results[i][2]= new Double(a);
    results[i][3]= new Double(a);
    results[i][4]= new Double(a);
    
	}

rs.close();
stmt_read.close();
		return results;

	}
	catch (Exception sqle)
        {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }		  
	

		return results;
	}
// kraj dio porezi
}

/*
 * Builds a PDF statement of open supplier items for each account and partner pair and hands the
 * finished file to Fun.run. The constructor reads settings through IniXml, takes nineteen
 * positional arguments, checks dates and amounts, opens an A4 document in a new temporary file and
 * calls Report0. Report0 opens the shared connection con, selects the account and partner pairs
 * whose absolute balance falls in the requested range, and passes each row to IosZaPartnera.
 * IosZaPartnera reads that pair's detail rows, drawing the header through PageHead, rows through
 * UkupnoVeza and totals through UkupnoPartner and UkupnoPartnerEur. The document, writer, con and
 * the w_ fields are shared state, so con and the document must be open before any of these run.
 */
package hr.obradex.sd.sd06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Sd06p07_1 {

    /**
     * Created in the constructor and filled in sequence by PageHead, IosZaPartnera and the total
     * builders; it is closed only after Report0 returns normally.
     */
    Document document=null;
    /**
     * Used for fitsPage checks before each table is added and for the direct content that PageHead
     * draws the logo on.
     */
    PdfWriter writer;
    
    /**
     * Configuration values; each lookup in the constructor falls back to "N/A" when the key is
     * absent.
     */
    String databaseDirectory="";
    String sNameOfPdf="";
    String acrobatpath="";
    String pdfDirectory="";
    
    /**
     * The driver class named here is loaded by Class.forName in Report0 just before the connection
     * is opened.
     */
    String dbDriver="";
    String dbUrl="";
    String dbUser="";
    String dbPassword="";
    
    /**
     * PageHead parses logoX and logoY as the scale-to-fit box and logoposX and logoposY as the
     * drawing position, with its own defaults when parsing fails.
     */
    String logoFile="";
    String logoX="";
    String logoY="";
    String logoposX="";
    String logoposY="";
    String logoposXr="";
    String logoposYr="";
    String logoOfset="";
    String fontpath="";
    String fontpathb="";
    /**
     * Parsed from logoOfset in the constructor outside any try, so a missing key ("N/A") makes
     * Float.parseFloat throw NumberFormatException out of the constructor before the document is
     * created.
     */
    float F_logoOfset=0.0f;
    
    /**
     * Opened in Report0 and closed at the end of the constructor; IosZaPartnera and GetTText reuse
     * it, so they only work after Report0 has connected.
     */
    Connection con;

    /**
     * Prefix of the temporary PDF file name; File.createTempFile needs a prefix of at least three
     * characters.
     */
    String naziv_liste="Ios_";

    /**
     * Raw argument strings; each keeps the value of its fixed position in args, from w_poduzece at
     * index 0 to w_tippart at index 18.
     */
    String w_poduzece="0";
    String w_nivo="0";
    String w_skladiste="0";
    String w_trgovina="0";
    String w_godina="0";
    String w_status="0";
    String w_operater="0";
    String w_datumod="";
    String w_datumdo="";
    String w_odkonta="";
    String w_dokonta="";
    String w_konta="";
    String w_odpartnera="";
    String w_dopartnera="";
    String w_partneri="";
    String w_redpovezi="";
    String w_iznosod="";
    String w_iznosdo="";
    String w_tippart="";



    /**
     * wd_datumod is the cut-off date bound into every query and printed in the heading; wd_datumdo
     * is parsed and compared with it in the constructor.
     */
    Date wd_datumod;
    Date wd_datumdo;
    /**
     * When true, rows sharing the same veza are summed into one printed line; when false each
     * detail row is printed on its own.
     */
    boolean b_redpovezi=false;

    /**
     * Inclusive bounds for the absolute balance filter in Report0's HAVING clause; the constructor
     * overwrites both from the arguments.
     */
    double wd_iznosod=0;
    double wd_iznosdo=99999999.99;
    
    /**
     * Partner name parts, refreshed from the first detail row of each partner in IosZaPartnera.
     */
    String nazpart1="";
    String nazpart2="";
    String ulpart="";
    String nazmje="";

    /**
     * w_txtpart is the four partner lines printed in the header; w_adresa, w_prizag and w_kraj
     * come from ttext entries 1, 2 and 3.
     */
    String w_txtpart="";
    String w_adresa="";
    String w_prizag="";
    String w_kraj="";

    /**
     * dateFormat is overridden from configuration and used for parsing arguments and printing
     * dates; dateFormatEur builds the date string passed on for currency conversion.
     */
    String stdateFormat = "dd.MM.yyyy";
    String dateFormat = "dd/MM/yyyy";
    String dateFormatEur = "dd-MM-yyyy";
    



    
    /**
     * Does the whole job: arguments and settings are read first, then the PDF is produced and
     * opened, so creating the object is enough to run the report.
     */
    public Sd06p07_1(String[] args) throws BMException {

        // A failure to load settings is only printed; the later lookups then return their
        // defaults.
        try{
            IniXml.IniXml();
        }catch (Exception ep){
            ep.printStackTrace();
        }
        
        //vuci iz xml file-a
        
        databaseDirectory =IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory =IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath =IniXml.opcije.get("acrobatpath", "N/A");
        
        dbDriver =IniXml.opcije.get("dbDriver", "N/A");
        dbUrl =IniXml.opcije.get("dbUrl", "N/A");
        dbUser =IniXml.opcije.get("dbUser", "N/A");
        dbPassword =IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        // args must hold at least nineteen entries; a shorter array throws
        // ArrayIndexOutOfBoundsException before any file or database work.
        w_poduzece=args[0];
        w_nivo=args[1];
        w_skladiste=args[2];
        w_trgovina=args[3];
        w_godina=args[4];
        w_status=args[5];
        w_operater=args[6];
        w_datumod=args[7];
        w_datumdo=args[8];
        w_odkonta=args[9];
        w_dokonta=args[10];
        w_konta=args[11];
        w_odpartnera=args[12];
        w_dopartnera=args[13];
        w_partneri=args[14];
        w_redpovezi=args[15];
        w_iznosod=args[16];
        w_iznosdo=args[17];
        w_tippart=args[18];

        
        // SimpleDateFormat is lenient by default, so with "dd/MM/yyyy" an input like "32/01/2024"
        // rolls over to 1 February instead of failing; only text that cannot be parsed reaches the
        // BMException.
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);

        try{
            wd_datumod = df.parse(w_datumod);
        }catch (Exception ep){
            throw new BMException(Fun.Convert("Unesi datum"));
        }
        try{
            wd_datumdo = df.parse(w_datumdo);
        }catch (Exception ep){
            throw new BMException(Fun.Convert("Unesi krajnji datum"));
        }
        // The start date may equal the end date; only a start strictly after the end is rejected.
        if (wd_datumod.after(wd_datumdo)) {throw new BMException(Fun.Convert("Datum mora biti manji od dana{njeg"));}
        
        // Only the exact string "1" switches grouping on; " 1" or "true" leave it off.
        if(w_redpovezi.compareTo("1")==0) b_redpovezi=true;

        // A value MyDouble cannot parse becomes a BMException carrying the converted message,
        // stopping the run before any file is created.
        try{
            wd_iznosod = MyDouble.parseDouble(w_iznosod);
        }catch (Exception ep){
            throw new BMException(Fun.Convert("Iznos nije ispravan"));
        }
        try{
            wd_iznosdo = MyDouble.parseDouble(w_iznosdo);
        }catch (Exception ep){
            throw new BMException(Fun.Convert("Iznos nije ispravan"));
        }

        // Joins pdfDirectory and the prefix with no separator added; this name stays in use only
        // if the temporary file below cannot be created.
        sNameOfPdf=pdfDirectory + naziv_liste +".pdf";

                
        //ime pdf staviti u privremenu datoteku
        File pdffile3 = new File(pdfDirectory);
        // Placeholder value; it is replaced by the temporary file when createTempFile succeeds.
        File pdffile1 =  new File(naziv_liste);
        try{
            // createTempFile inserts generated characters between the prefix and ".pdf", so each
            // run writes a distinct file in pdfDirectory, for example Ios_ followed by digits and
            // .pdf.
            pdffile1= File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf=pdffile1.getCanonicalPath();
        }catch ( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        } 
        
        logoFile =IniXml.opcije.get("logoFile", "N/A");
        logoX =IniXml.opcije.get("logoX", "N/A");
        logoY =IniXml.opcije.get("logoY", "N/A");
        logoposX =IniXml.opcije.get("logoposX", "N/A");
        logoposY =IniXml.opcije.get("logoposY", "N/A");
        logoposXr =IniXml.opcije.get("logoposXr", "N/A");
        logoposYr =IniXml.opcije.get("logoposYr", "N/A");
        logoOfset =IniXml.opcije.get("logoOfset", "N/A");
        fontpath =IniXml.opcije.get("fontpath", "N/A");
        fontpathb =IniXml.opcije.get("fontpathb", "N/A");
        
        F_logoOfset=Float.parseFloat(logoOfset);
 
        try {
            
            // A4 page with 26-point left and right margins and 25-point top and bottom margins.
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // Page events from Fun are attached before open so they apply from the first page.
            Fun.MyPageEventsA4 events= new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
            // settings for the document
            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator("Sd.java ver. 1.00");
            document.addSubject(Fun.Convert("Listanje izvoda otvorenih stavaka"));
            // The document must be open before Report0 adds content; adding to an unopened
            // document fails.
            document.open();
            

            //kreiraj pdf datoteku
            Report0();

            // Closing writes out the PDF; only after this is the file complete for Fun.run.
            document.close();
            try{
                con.close(); 
            }catch ( Exception sqle ) {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
            } 
            //otvori datoteku
            String[] ppp = new String[1];
            ppp[0]=sNameOfPdf;
            // Fun.run receives a one-element array holding the finished file path.
            Fun.run(ppp);
            
        }catch (BMException ep){
            // The BMException is rebuilt from its message alone; any other exception is printed
            // and swallowed, so the constructor then returns normally.
            throw new BMException(ep.getMessage());
        }catch (Exception e){
            e.printStackTrace();
        } 
    }
    
    /**
     * Runs the grouped selection of account and partner pairs, opens con, loads the header texts
     * and writes one statement per selected pair through IosZaPartnera.
     */
    private void Report0() throws BMException {

	try{
            String strsql="";
            //trazi svi konta za koja imas otvorene stavke
            
            strsql="select    t1.konto, "+
                "    t1.sifpart, "+
                "   sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as dug, "+
                "   sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as pot "+
                "  from tdobav t1 left join tpartner t2 on "+
                "                       t2.poduzece  = t1.poduzece and "+
                "                       t2.sifpart   = t1.sifpart "+
                "      where "+
                "       t1.poduzece = ? "+
                "   and t1.godina   = ? "+
                "   and t1.oj       = ? "+
                "   and t1.os = 0 "+
                "   and t1.datumd <= ? ";

            // Collects the Long parameters in the order their placeholders are appended, so they
            // can be bound from index 5 in the same sequence.
            List<Long> kljucevi = new ArrayList<Long>();
            // An explicit account list takes precedence over the range; for "2200, 2210" inList
            // adds "in (?,?)" and the keys 2200 and 2210, and a non-numeric entry ends in a
            // BMException from the outer catch.
            if(w_konta.compareTo("")!=0) {
                strsql+=" and t1.konto in ("+inList(w_konta,kljucevi)+")";
            }else {
                if(w_odkonta.compareTo("")!=0) {
                    strsql+=" and t1.konto >= ?";
                    kljucevi.add(Long.valueOf(w_odkonta.trim()));
                }
                if(w_dokonta.compareTo("")!=0) {
                    strsql+=" and t1.konto <= ?";
                    kljucevi.add(Long.valueOf(w_dokonta.trim()));
                }
            } 
            // Partner filters follow the same rule: an explicit list wins, otherwise either bound
            // may be given alone.
            if(w_partneri.compareTo("")!=0) {
                strsql+=" and t1.sifpart in ("+inList(w_partneri,kljucevi)+")";
            }else {
                if(w_odpartnera.compareTo("")!=0) {
                    strsql+=" and t1.sifpart >= ?";
                    kljucevi.add(Long.valueOf(w_odpartnera.trim()));
                }
                if(w_dopartnera.compareTo("")!=0) {
                    strsql+=" and t1.sifpart <= ?";
                    kljucevi.add(Long.valueOf(w_dopartnera.trim()));
                }
            }
            boolean b_tippart = w_tippart.trim().compareTo("")!=0;
            // Because the condition sits in WHERE on the left-joined table, rows with no matching
            // partner are dropped whenever a partner type is given.
            if(b_tippart) strsql+="   and t2.tippart  = ? " ;


            // HAVING keeps a pair when the absolute difference of credit and debit sums lies
            // inclusively in the range; with dug 1500 and pot 1000 the value 500 passes for bounds
            // 0 and 99999999.99.
            strsql+=" group by t1.konto, t1.sifpart "+
                    " having abs(sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end) -"+
                    "           sum(case when t1.oznaka=1 then t1.iznos else 0.0 end)) between ? and ? "+
                " order by t1.konto, t1.sifpart";

            
            try{
                String databaseDriverName = dbDriver;
                // A driver or connection failure is printed and turned into a BMException carrying
                // its message.
                Class.forName( databaseDriverName ).newInstance();
                con = DriverManager.getConnection( dbUrl,dbUser,dbPassword );

            }catch ( Exception sqle ) {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
                throw new BMException(sqle.getMessage());
            }            
            // A scroll-insensitive result set is needed so beforeFirst can rewind after the
            // emptiness check below.
            PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
            stmt.setLong(2, Long.parseLong(w_godina.trim()));
            stmt.setLong(3, Long.parseLong(w_trgovina.trim()));
            stmt.setDate(4,new java.sql.Date(wd_datumod.getTime()));
            // Binding continues after the fixed four; with two account keys and a partner type the
            // keys go to 5 and 6, the type to 7 and the range to 8 and 9.
            int pidx=5;
            for(Long k : kljucevi) stmt.setLong(pidx++, k.longValue());
            if(b_tippart) stmt.setString(pidx++, w_tippart);
            stmt.setDouble(pidx++, wd_iznosod);
            stmt.setDouble(pidx, wd_iznosdo);
            ResultSet rs = stmt.executeQuery(); 
            // An empty result stops the report with a message instead of producing an empty PDF.
            if(!rs.next()){
                throw new BMException(Fun.Convert("Nema podataka za listanje\npo zadanim uvjetima."));
            }
            rs.beforeFirst();
            
            //tekstovi za ispis
            w_adresa=GetTText(w_poduzece,w_godina,w_trgovina,"Sd06p07",1);
            w_prizag=GetTText(w_poduzece,w_godina,w_trgovina,"Sd06p07",2);
            w_kraj=GetTText(w_poduzece,w_godina,w_trgovina,"Sd06p07",3);

            // Each grouped row produces its own statement starting on a fresh page.
            while(rs.next()){
                IosZaPartnera(rs);
            }           
            rs.close();
            stmt.close();

	}catch (BMException ep){
            throw new BMException(ep.getMessage());
        }catch (Exception e){
	    e.printStackTrace();
            throw new BMException(e.getMessage());
        }   
    }
        
    /**
     * Reads one pair's detail rows ordered by veza and datumd, accumulating per-veza sums and
     * partner totals, and adds each prepared row table only when the next row arrives so fitsPage
     * can decide page breaks. Exceptions are printed and swallowed here, so Report0 moves on to
     * the next pair.
     */
    private void IosZaPartnera(ResultSet rsp){
        
        long konto=0; //t1.konto, t1.sifpart
        long sifpart=0;

        //ponavljajuci dio
        long veza=0; //t1.veza,           t1.datumk,         t1.datumd,         t1.si,             t1.temelj, 
        Date datumk=null;
        Date datumd=null;
        int si=0;
        long temelj=0;
        String opis=""; //s konkatenacijom
        String kratval="";
        int oznaka=0;
        double iznos=0;
        double iznosd=0;

        double dug=0;
        double pot=0;

        double dugd=0;
        double potd=0;

        // Zero means no row has been seen yet; it doubles as the signal to draw the header on the
        // first row.
        long o_veza=0;
        
        // Partner totals over all rows; unlike dug and pot they are never reset inside the loop.
        double kdug=0;
        double kpot=0;

        double kdugd=0;
        double kpotd=0;

        
        try{

            konto = Fun.myGetLong(rsp,"konto");
            sifpart = Fun.myGetLong(rsp,"sifpart");
        
            String strsql="";
            // Uses the same filters as Report0 with the account and partner fixed, so it reads
            // exactly the rows that formed this group there.
            strsql="select "+
    		    "   t1.veza, "+
        	    "   t1.datumk, "+
	            "   t1.datumd, "+
        	    "   t1.si, "+
                    "   t1.temelj, "+
                    "   t3.kratval, "+
                    "   t1.opis, "+
                    "   t1.oznaka, "+
                    "   t1.iznos, "+
                    "   t1.iznosd, "+
                    "   t2.nazpart1, "+
                    "   t2.nazpart2, "+
                    "   t2.ulpart  , "+
                    "   t4.nazmje "+
                    " from tdobav t1 left join tpartner t2 on "+
                    "                       t2.poduzece  = t1.poduzece and "+
                    "                       t2.sifpart   = t1.sifpart "+
                    "                     left join tvalute t3 on "+
                    "                       t3.poduzece  = t1.poduzece and "+
                    "                       t3.sifval    = t1.dev "+
                    "                     left join tmjesto t4 on "+
                    "                       t4.sifmje  = t2.sifmje "+
                    " where "+
                    "       t1.poduzece = ? "+
                    "   and t1.godina   = ? "+
                    "   and t1.oj       = ? "+
                    "   and t1.os = 0 "+
                    "   and t1.datumd <= ? "+
                    "   and t1.konto = ? "+

                    "   and t1.sifpart = ? "+
                    
                    "   order by t1.veza, t1.datumd";
                    
            // A forward-only statement is enough here because the rows are read once.
            PreparedStatement stmt = con.prepareStatement(strsql);
            stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
            stmt.setLong(2, Long.parseLong(w_godina.trim()));
            stmt.setLong(3, Long.parseLong(w_trgovina.trim()));
            stmt.setDate(4,new java.sql.Date(wd_datumod.getTime()));
            stmt.setLong(5, konto);
            stmt.setLong(6, sifpart);
            
            ResultSet rs = stmt.executeQuery();
            
            Table datatable = null;

            // Restarts page numbering at 1 for each partner statement.
            document.setPageCount(1);
            
            while(rs.next()){
                
                // The partner fields are read from the first row before PageHead runs, because the
                // header prints w_txtpart.
                if(o_veza==0){
                    nazpart1 = Fun.myGetString(rs,"nazpart1");
                    nazpart2 = Fun.myGetString(rs,"nazpart2");
                    ulpart =  Fun.myGetString(rs,"ulpart");
                    nazmje = Fun.myGetString(rs,"nazmje");
                    w_txtpart = nazpart1.trim()+"\n"+nazpart2.trim()+"\n"+ulpart.trim()+"\n"+nazmje.trim()+"\n";       
                    PageHead(konto,sifpart);
                }
                veza = Fun.myGetLong(rs,"veza");
                // A new veza closes the previous group; in grouped mode its sums become one
                // pending row table.
                if(o_veza!=veza){ //promjena veze
                    
                    //ukupno za vezu 
                    if(o_veza!=0 && b_redpovezi){
                        if(datatable==null) datatable = getTable();
                        // This runs before the new row's dates, si, temelj and currency are read,
                        // so the flushed line carries the values from the last row of the previous
                        // veza.
                        UkupnoVeza(datatable,o_veza,datumk,datumd,si,temelj,opis,kratval,dug,pot,dugd,potd); 
                        
                        dug=0;
                        pot=0;
                        dugd=0;
                        potd=0;
                    }
                    
                    o_veza=veza;
                    
                    // Descriptions are concatenated only within one veza, so the text is reset
                    // whenever the veza changes.
                    opis="";                    
                } 
                
                datumk = Fun.myGetDate(rs,"datumk");
                datumd = Fun.myGetDate(rs,"datumd");
                si = Fun.myGetInt(rs,"si");
         	temelj = Fun.myGetLong(rs,"temelj");
                
                // Pieces are joined with no separator, so "Racun" and "Uplata" become
                // "RacunUplata".
                opis+=Fun.myGetString(rs,"opis").trim();
                kratval = Fun.myGetString(rs,"kratval");

                //ispisi prethodno pripremljenu tablicu
                if(datatable!=null){
                    if(!writer.fitsPage(datatable,5)){
                        document.newPage(); //idi na novu stranu
                        PageHead(konto,sifpart);
                    }
                    document.add(datatable);
                    datatable = null;
                }                    
                
                oznaka = Fun.myGetInt(rs,"oznaka");
                iznos = Fun.myGetDouble(rs,"iznos");
                iznosd = Fun.myGetDouble(rs,"iznosd");
                
                // Only oznaka 1 counts as debit; every other value, including 0, goes to the
                // credit columns.
                if(oznaka==1) {
                    dug += iznos;
                    dugd += iznosd;

                   kdug+=iznos;
                   kdugd+=iznosd;

                }
                else {
                    pot += iznos;
                    potd += iznosd;

                    kpot+=iznos;
                    kpotd+=iznosd;

                }
                
                //ako je svaka stavka jedna veza
                if(!b_redpovezi) {
                    datatable = getTable();
                    UkupnoVeza(datatable,veza,datumk,datumd,si,temelj,opis,kratval,dug,pot,dugd,potd);   
                    dug=0;
                    pot=0;
                    dugd=0;
                    potd=0;
                    
                    opis="";                    
                }
            }
            //zadnja veza
            if(b_redpovezi) {
                if(datatable==null) datatable = getTable();
                UkupnoVeza(datatable,veza,datumk,datumd,si,temelj,opis,kratval,dug,pot,dugd,potd);   
            }
            
            if(datatable!=null){
                // The last row table is checked against a 25-point reserve, a larger margin than
                // the 5 points used inside the loop.
                if(!writer.fitsPage(datatable,25)){
                    document.newPage(); //idi na novu stranu
                    PageHead(konto,sifpart);
                }
                document.add(datatable);
                datatable = null;
            }                    
            
           
            //kunsko ukupno za partnera
            datatable = getTable();
            UkupnoPartner(datatable,kdug,kpot,kdugd,kpotd);  
            
            //eurci samo ukupno za partnera
            UkupnoPartnerEur(datatable,kdug,kpot,kdugd,kpotd);  
            if(!writer.fitsPage(datatable,5)){
                document.newPage(); //idi na novu stranu
                PageHead(konto,sifpart);
            }
            document.add(datatable);

            
            // Ends the page so the next partner's statement starts on its own page.
            document.newPage();
         
            rs.close();
            stmt.close();

        }catch ( Exception e ) {
            e.printStackTrace();
        } 
    }

    /**
     * Appends to tab a totals row, a balance row, a blank row and the closing text, each filling
     * eleven columns; the totals row spans 6+1+1+1+1+1 and the balance row 6+1+2+1+1.
     */
    private void UkupnoPartner(Table tab,double dug,double pot,double dugd,double potd){
        
        try{                    
            // select a font that contains all the glyphs needed
            BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);
            
            Font times8b = new Font(wtimesb,8,Font.BOLD);
            Font times10 = new Font(wtimes,10,Font.NORMAL);

            // The pattern groups thousands and keeps two decimals; the separators follow the
            // default locale, so 1234567.8 prints as "1,234,567.80" in an English locale.
            DecimalFormat fiznos =  new DecimalFormat("###,###,##0.00"); 
 
            Table ltable = tab;       
            Cell cell = null;

            cell = new Cell(new Phrase("Ukupno partner :",times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(6);
            ltable.addCell(cell);
            
            cell = new Cell(new Phrase(fiznos.format(dug),times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(pot),times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ltable.addCell(cell);
            
            cell = new Cell(new Phrase("",times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ltable.addCell(cell);
            
            cell = new Cell(new Phrase(fiznos.format(dugd),times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(potd),times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ltable.addCell(cell);

            
            //zbroji da vidi{saldo

            double saldo=pot-dug;
            if(Math.abs(saldo)<0.01) saldo=0;
                        
            double saldod=potd-dugd;
            if(Math.abs(saldod)<0.01) saldod=0;

            // The label depends only on the sign of the domestic balance; for pot 1000 and dug
            // 1250.40 the balance is -250.40 and the second label is used.
            String ciju="va{u";
            if(saldo<0) ciju="na{u";
            
            cell = new Cell(new Phrase(Fun.Convert("Saldo u "+ciju+" korist :"),times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(6);
            ltable.addCell(cell);

            
            cell = new Cell(new Phrase(fiznos.format(saldo),times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ltable.addCell(cell);
            
            cell = new Cell(new Phrase("",times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(2);
            ltable.addCell(cell);


            cell = new Cell(new Phrase(fiznos.format(saldod),times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ltable.addCell(cell);

            cell = new Cell(new Phrase("",times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ltable.addCell(cell);

            // A blank full-width row separates the figures from the closing text.
            cell = new Cell(new Phrase("",times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(11);
            ltable.addCell(cell);

            
            cell = new Cell(new Phrase("",times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            ltable.addCell(cell);
            
            // The closing text sits in nine justified columns between one empty column on each
            // side.
            cell = new Cell(new Phrase(w_kraj,times10));
            cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            cell.setColspan(9);
            ltable.addCell(cell);

            cell = new Cell(new Phrase("",times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            ltable.addCell(cell);
            
            
        }catch ( Exception e ) {
            e.printStackTrace();
        }

    }

    /**
     * Appends a converted copy of the same totals and balance, using Iznosi objects built for the
     * cut-off date; its rows span 3+3+1+1+1+1+1 and 3+3+1+2+1+1 columns.
     */
    private void UkupnoPartnerEur(Table tab,double dug,double pot,double dugd,double potd){
        
        try{
            // select a font that contains all the glyphs needed
            BaseFont wtimesi = BaseFont.createFont("resources/fonts/timesi.ttf","Cp1250", true);
            
            Font cour8i = new Font(wtimesi,8,Font.ITALIC);

            // Rates print with five decimals, amounts with grouping and two decimals.
            DecimalFormat f_t_euro =  new DecimalFormat("##0.00000"); //tecaj
            DecimalFormat f_i_euro =  new DecimalFormat("###,###,##0.00");

            // The cut-off date is turned into a dd-MM-yyyy string and passed through Fun.myTo_Date
            // for each Iznosi built below.
            String dat=Fun.FormatDate(wd_datumod,dateFormatEur);
            
            
            Iznosi dug_euro = new Iznosi(dug , Fun.myTo_Date(dat));
            
            Iznosi pot_euro = new Iznosi(pot , Fun.myTo_Date(dat));
            Iznosi dugd_euro = new Iznosi(dugd , Fun.myTo_Date(dat));
            Iznosi potd_euro = new Iznosi(potd , Fun.myTo_Date(dat));

 
            Table ltable = tab;       
            Cell cell = null;

            cell = new Cell(new Phrase("Ukupno partner EUR:",cour8i));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            ltable.addCell(cell);

 
            // The rate text is taken from dug_euro alone; all four Iznosi share the same date.
            cell = new Cell(new Phrase(Fun.Convert("Te~aj: 1")+dug_euro.naziv_valute_eu+" = "+
                                       f_t_euro.format(dug_euro.tecaj_izracunani)+dug_euro.naziv_valute_kn,cour8i));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            ltable.addCell(cell);

            //dug
            cell = new Cell(new Phrase(f_i_euro.format(dug_euro.iznos_izracunani)+" "+dug_euro.naziv_valute_izracunani,cour8i));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ltable.addCell(cell);
            //pot
            cell = new Cell(new Phrase(f_i_euro.format(pot_euro.iznos_izracunani)+" "+pot_euro.naziv_valute_izracunani,cour8i));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ltable.addCell(cell);
            
            cell = new Cell(new Phrase("",cour8i));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ltable.addCell(cell);
 
            cell = new Cell(new Phrase(f_i_euro.format(dugd_euro.iznos_izracunani)+" "+dugd_euro.naziv_valute_izracunani,cour8i));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ltable.addCell(cell);
 
            cell = new Cell(new Phrase(f_i_euro.format(potd_euro.iznos_izracunani)+" "+potd_euro.naziv_valute_izracunani,cour8i));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ltable.addCell(cell);
            

            //zbroji da vidi{saldo

            double saldo=pot-dug;
            if(Math.abs(saldo)<0.01) saldo=0;

            double saldod=potd-dugd;
            if(Math.abs(saldod)<0.01) saldod=0;

            String ciju="va{u";
            if(saldo<0) ciju="na{u";

            // Both balances are converted with the same date as the totals above.
            Iznosi suma_euro = new Iznosi(saldo , Fun.myTo_Date(dat));
            Iznosi sumad_euro = new Iznosi(saldod , Fun.myTo_Date(dat));
            

            
            cell = new Cell(new Phrase(Fun.Convert("Saldo u "+ciju+" korist EUR :"),cour8i));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            ltable.addCell(cell);

 
            cell = new Cell(new Phrase(Fun.Convert("Te~aj: 1")+suma_euro.naziv_valute_eu+" = "+
                                       f_t_euro.format(suma_euro.tecaj_izracunani)+suma_euro.naziv_valute_kn,cour8i));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            ltable.addCell(cell);
 
            
            cell = new Cell(new Phrase(f_i_euro.format(suma_euro.iznos_izracunani)+" "+suma_euro.naziv_valute_izracunani,cour8i));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ltable.addCell(cell);
            
            cell = new Cell(new Phrase("",cour8i));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(2);
            ltable.addCell(cell);
 
            cell = new Cell(new Phrase(f_i_euro.format(sumad_euro.iznos_izracunani)+" "+sumad_euro.naziv_valute_izracunani,cour8i));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ltable.addCell(cell);

            
            cell = new Cell(new Phrase("",cour8i));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ltable.addCell(cell);

            
            cell = new Cell(new Phrase("",cour8i));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(11);
            ltable.addCell(cell);

            
            cell = new Cell(new Phrase("",cour8i));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            ltable.addCell(cell);
            
            // The closing text is appended again here, so the totals table carries it after both
            // summaries.
            cell = new Cell(new Phrase(w_kraj,cour8i));
            cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            cell.setColspan(9);
            ltable.addCell(cell);

            
            cell = new Cell(new Phrase("",cour8i));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            ltable.addCell(cell);
            
            
        }catch ( Exception e ) {
            e.printStackTrace();
        }

    }
    
    /**
     * Appends exactly eleven cells, one full row, so every call keeps the table's columns aligned
     * for the next row.
     */
    private void UkupnoVeza(Table tab,long veza,Date datumk,Date datumd,int si,long temelj,String opis,String kratval,double dug,double pot,double dugd,double potd){
        
        try{            
            // select a font that contains all the glyphs needed
            BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
            Font times8 = new Font(wtimes,8,Font.NORMAL);

            
            DecimalFormat fiznos =  new DecimalFormat("###,###,##0.00"); 
 
            Table ltable = tab;       
            Cell cell = null;

            // An 11-point leading keeps the data rows compact in the 8-point font.
            float tlead=11;

            cell = new Cell(new Phrase(new Long(veza).toString(),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(tlead);
            ltable.addCell(cell);

            
            cell = new Cell(new Phrase(Fun.FormatDate(datumk,dateFormat),times8));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(tlead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(Fun.FormatDate(datumd,dateFormat),times8));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(tlead);
            ltable.addCell(cell);
            
            cell = new Cell(new Phrase(new Integer(si).toString(),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(tlead);
            ltable.addCell(cell);

      
            cell = new Cell(new Phrase(new Long(temelj).toString(),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(tlead);
            ltable.addCell(cell);

            
            cell = new Cell(new Phrase(opis.trim(),times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setLeading(tlead);
            ltable.addCell(cell);

            
            // Amounts with an absolute value of 0.005 or less are left blank; 0.004 prints
            // nothing, while 0.01 prints "0.01".
            cell = new Cell(new Phrase(Math.abs(dug)>0.005?fiznos.format(dug):"",times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(tlead);
            ltable.addCell(cell);

            
            cell = new Cell(new Phrase(Math.abs(pot)>0.005?fiznos.format(pot):"",times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(tlead);
            ltable.addCell(cell);
            
            // The currency code is upper-cased and trimmed before printing.
            cell = new Cell(new Phrase(kratval.toUpperCase().trim(),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(tlead);
            ltable.addCell(cell);


            cell = new Cell(new Phrase(Math.abs(dugd)>0.005?fiznos.format(dugd):"",times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(tlead);
            ltable.addCell(cell);

            
            cell = new Cell(new Phrase(Math.abs(potd)>0.005?fiznos.format(potd):"",times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(tlead);
            ltable.addCell(cell);

            
        }catch ( Exception e ) {
            e.printStackTrace();
        }

    }

    /**
     * Every table in the report comes from here, so all of them share the same eleven column
     * widths and line up vertically.
     */
    private Table getTable() throws BadElementException, DocumentException {
        
        Table datatable = new Table(11);
        // A negative offset removes the gap before the table so consecutive tables join up.
        datatable.setOffset(-6f);
        datatable.setPadding(0);
        datatable.setSpacing(1.5f);
        // Relative widths that add up to 100: 6+7.5+7.5+2.5+5.5+16+14+14+3+12+12.
        float[] headerwidths = {6,7.5f,7.5f,2.5f,5.5f,16,14,14,3,12,12}; // percentage

        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        
        // Rows with fewer cells are padded with empty ones.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        // Cells have no borders by default; the heading cells in PageHead set their own.
        datatable.setDefaultCellBorder(0);
        
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Splits a comma list into one placeholder per entry and appends the parsed values to params
     * in the same order, so the values never enter the SQL text. For "5, 7,9" it returns "?,?,?"
     * and adds 5, 7 and 9; a trailing comma is dropped by split, but an empty middle entry such as
     * "5,,7" makes Long.valueOf throw NumberFormatException.
     */
    private String inList(String values, List<Long> params) {
        StringBuilder sb = new StringBuilder();
        String[] parts = values.split(",");
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) sb.append(",");
            sb.append("?");
            params.add(Long.valueOf(parts[i].trim()));
        }
        return sb.toString();
    }

    /**
     * Draws the logo, company text, partner block, title, account line and the two heading rows;
     * it runs on the first row and after every page break. Any exception is printed and the rest
     * of the header skipped, so an unreadable logo file leaves the page without a header.
     */
    private void PageHead(long konto,long sifpart){
         
        try{
            // select a font that contains all the glyphs needed
            BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);
            
            Font times6 = new Font(wtimes,6,Font.NORMAL);
            Font times8b = new Font(wtimesb,8,Font.BOLD);
            Font times10b = new Font(wtimesb,10,Font.BOLD);
            
            float hdlead=10f;
            Table tablenaslov = null;
            Cell cell = null;


            PdfContentByte cb = writer.getDirectContent();
            
            // Fallback size and position in points; the four parses run in order, so if logoposX
            // fails the parsed a and b are kept while x and y keep these values.
            float a=100f;
            float b=50f;
            float x=400f;  //desno u kut
            float y=790f;

            try {
                a = Float.parseFloat(logoX);
                b = Float.parseFloat(logoY);
                x = Float.parseFloat(logoposX);
                y = Float.parseFloat(logoposY);
            } catch (Exception e) {
               e.printStackTrace();
            }
            
            Image jpeg = Image.getInstance(logoFile);
            jpeg.scaleToFit(a,b);
            // The transform scales the image to its fitted size with its lower-left corner at x,y;
            // on the 595 by 842 point A4 page the default 400,790 is near the top right.
            cb.addImage(jpeg, jpeg.scaledWidth(), 0,
                        0, jpeg.scaledHeight(),
                        x, y);

            tablenaslov = getTable();

            //ispuna
            cell = new Cell(new Phrase(w_adresa,
		               times6));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(11);
            cell.setRowspan(8);
            cell.setLeading(hdlead);
            tablenaslov.addCell(cell);

            
            //ispuna
            cell = new Cell(new Phrase(" ",
		               times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(11);
            tablenaslov.addCell(cell);


            
            //ispuna
            cell = new Cell(new Phrase(" ",
		               times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(11);
            tablenaslov.addCell(cell);

 
            //ispuna
            cell = new Cell(new Phrase(" ",
		               times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(11);
            tablenaslov.addCell(cell);

            
            
            //adresa 
            cell = new Cell(new Phrase(w_txtpart,
		               times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(5);
            cell.setRowspan(4);
            cell.setLeading(hdlead);
            tablenaslov.addCell(cell);
            
            // The title shows the cut-off date and the partner code.
            Cell cellnaslov = new Cell(new Phrase(Fun.Convert("I  Z  V  O  D")+"\n"+
                                                  Fun.Convert("OTVORENIH STAVAKA DOBAVLJA\u010cA NA DAN :")+Fun.FormatDate(wd_datumod,dateFormat)+"\n"+
                                                  Fun.Convert("[IFRA PARTNERA : "+sifpart),times10b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(5);
            cellnaslov.setRowspan(4);
            cellnaslov.setLeading(hdlead+2f);
            tablenaslov.addCell(cellnaslov);
            
            cell = new Cell(new Phrase("",
		               times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setRowspan(4);
            cell.setLeading(hdlead);
            tablenaslov.addCell(cell);
            
            document.add(tablenaslov);

            
            tablenaslov = getTable();

            //novi red
            cell = new Cell(new Phrase("",
		               times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(11);
            cell.setLeading(hdlead);
            tablenaslov.addCell(cell);

            String skonto = new Long(konto).toString();
            // Every "[KONTO]" in the configured text is replaced with the account number; the
            // brackets are escaped because replaceAll takes a regular expression.
            cell = new Cell(new Phrase(w_prizag.replaceAll("\\[KONTO\\]",skonto),
		               times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(10);
            cell.setRowspan(2);
            cell.setLeading(hdlead);
            tablenaslov.addCell(cell);

            // The printing date, taken from the clock at the time the header is drawn.
            cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat),
		                times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(hdlead);
            cell.setRowspan(2);
            tablenaslov.addCell(cell);
            
            document.add(tablenaslov);

            
            //naslov tabele sa svake stranice
            Table zagtable1 = getTable();
            zagtable1.setOffset(-2f);
            Cell cellz = null;

            
            //naslov
            cellz = new Cell(new Phrase("Broj",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    // Border value 1 draws a top line on the first heading row; the second row below uses 2
	    // for a bottom line.
	    cellz.setBorder(1);
	    cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);


            cellz = new Cell(new Phrase("Datum",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cellz.setBorder(1);
	    cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Datum",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cellz.setBorder(1);
	    cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cellz.setBorder(1);
	    cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Broj",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cellz.setBorder(1);
	    cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cellz.setBorder(1);
	    cellz.setLeading(hdlead);
            cellz.setColspan(2);
            zagtable1.addCell(cellz);

            
            //do 2022. kune, nakon toga euri
            if(Integer.parseInt(w_godina)<=2022) cellz = new Cell(new Phrase("K U N S K I",times8b));
            else cellz = new Cell(new Phrase("  E U R I  ",times8b));
             
            
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cellz.setBorder(1);
	    cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);


            cellz = new Cell(new Phrase("",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cellz.setBorder(1);
	    cellz.setLeading(hdlead);
            cellz.setColspan(2);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("D E V I Z N I",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cellz.setBorder(1);
	    cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);
            
            
            document.add(zagtable1);

            
            // The second heading row is pulled 8 points up so the two heading rows read as one
            // block.
            zagtable1 = getTable();

            zagtable1.setOffset(-8f);
            //novi red
            
            cellz = new Cell(new Phrase(Fun.Convert("Ra~una"),times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Knji`enja"),times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"),times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Si",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);


            cellz = new Cell(new Phrase("Temelj.",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Opis",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);

            
            cellz = new Cell(new Phrase("Duguje",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"),times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);
 
            cellz = new Cell(new Phrase("Val",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);
 

            cellz = new Cell(new Phrase("Duguje",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);

            
            cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"),times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);
 
            

            document.add(zagtable1);
       
        }catch ( Exception e ) {
            e.printStackTrace();
        }

    }


    /**
     * Reads text entry number redni for the given company, year, unit and program; the program
     * name is compared upper-cased and trimmed on both sides, and an empty string is returned when
     * no row matches.
     */
    public String GetTText(String poduzece,
                          String godina,
                          String oj,
                          String prog,
                          int redni) throws BMException{
        String tekst="";
	try {
            String sql = "";

            sql = "select "+
                        "        tekst  " +
                        " from ttext "+
                        " where "+
                        "       poduzece = ? "+
                        "   and godina   = ? "+
                        "   and oj       = ? "+
                        "   and trim(' ' from upper(program)) = ? "+
                        "   and redni    = ?";
            PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
            stmt_read.setLong(2, Long.parseLong(godina.trim()));
            stmt_read.setLong(3, Long.parseLong(oj.trim()));
            stmt_read.setString(4, prog.toUpperCase().trim());
            stmt_read.setInt(5, redni);
            ResultSet rs = stmt_read.executeQuery();
            if( rs.next() ) {
                tekst = Fun.myGetString(rs, "tekst");
            }
            rs.close();
            stmt_read.close();

        }catch ( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            throw new BMException(sqle.getMessage());
	}    
        return tekst;
    }


    /**
     * Returns the trimmed name of unit oj at level 10 for the company, or an empty string when
     * none exists; needs con to be open.
     */
    public String GetNazivOJ(String poduzece,
                            String oj) throws BMException{
        String naziv="";
	try {
            String sql = "";
            sql = "select nazorgj "+
                " from torgjed "+
                " where "+
                "       poduzece = ? "+
                "   and nivoorg  = 10"+
                "   and siforgj  = ?";
            PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
            stmt_read.setLong(2, Long.parseLong(oj.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if( rs.next() ) {
                naziv = Fun.myGetString(rs, "nazorgj").trim();
            }else{
                naziv="";
            }
            rs.close();
            stmt_read.close();
            
        }catch ( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            throw new BMException(sqle.getMessage());
	}    
        return naziv;
    }


    
	/**
	 * Entry point; constructing Sd06p07_1 does all the work, with arguments passed through in the
	 * order the constructor expects.
	 */
	public static void main(String args[]) throws BMException
	{
            try{
		Sd06p07_1 m = new Sd06p07_1(args);
		try{
                    m.wait(100);
                }catch (Exception e){
		}
            }catch (BMException e){
                e.printStackTrace();
                throw new BMException(e.getLocalizedMessage());
            }catch (Exception e) {
                e.printStackTrace();
            }
	}
}

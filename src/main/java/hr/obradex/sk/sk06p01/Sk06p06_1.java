/*
 * Builds one PDF of pre-lawsuit payment reminders, one section per account and partner pair, from
 * the ledger rows in tkupci. The constructor reads settings through IniXml and parses 24
 * positional arguments, rejecting bad input with BMException. It then loads logo settings, opens
 * an A4 document and runs Report0, and finally closes the file and passes its path to Fun.run.
 * Report0 picks the account and partner pairs whose balance and invoice count fall within the
 * given ranges, and calls TuziPartnera for each pair. TuziPartnera re-reads that pair's rows and
 * prints them through PageHead, UkupnoVeza and UkupnoPartner. All of these share the document,
 * writer and connection fields, and con is reassigned by several methods from
 * IniXml.getConnection.
 */
package hr.obradex.sk.sk06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * Listanje opomena pred tuzbu po kontu i partneru.
 */

public class Sk06p06_1
{
   /**
    * Created and opened in the constructor and used by every drawing method, so those methods may
    * only run between document.open and document.close.
    */
   Document document= null;
   PdfWriter writer;
   String databaseDirectory = "";
   /**
    * Starts as a fixed name built from pdfDirectory and naziv_liste, and is replaced by the temp
    * file's canonical path when createTempFile succeeds.
    */
   String sNameOfPdf = "";
   String acrobatpath  = "";
   String pdfDirectory = "";
   String dbDriver = "";
   String dbUrl = ""; 
   String dbUser = "";
   String dbPassword = "";
   String logoFile = ""; 
   String logoX = ""; 
   String logoY = ""; 
   String logoposX = ""; 
   String logoposY = "";
   String logoposXr = ""; 
   String logoposYr = ""; 
   String logoOfset = ""; 
   String fontpath  = ""; 
   String fontpathb = ""; 
   /**
    * Parsed from logoOfset after citaj_logo; a value that is not a number gives 0, and PageHead
    * shifts the first header table by 1.5 times this value.
    */
   float F_logoOfset = 0;
   /**
    * Shared connection: Report0 opens it with DriverManager, and read_chk, citaj_logo and
    * insert_trduguje each overwrite it with IniXml.getConnection.
    */
   Connection   con;

   /**
    * Prefix of the temporary PDF file name; createTempFile puts generated characters between it
    * and ".pdf".
    */
   String naziv_liste = "OpomenaPT_";

   // ULAZNI PARAMETRI
   String w_poduzece = "0";  
   String w_nivo     = "0"; 
   String w_skladiste= "0";  
   String w_trgovina = "0";  
   String w_godina   = "0";  
   String w_status   = "0";  
   String w_operater = "0";  
   String w_datumod = "";
   String w_datumdo = "";
   String w_naslov = "";
   String w_odkonta = "";
   String w_dokonta = "";
   String w_konta = "";
   String w_odpartnera = "";
   String w_dopartnera = "";
   String w_partneri = "";
   String w_redpovezi = "";
   String w_iznosod = "";
   String w_iznosdo = "";
   String w_faktod = "";
   String w_faktdo = "";
   String w_tippart = "";
   String w_fontsize = "";
   /**
    * 1 means the run takes a reminder number into w_broobr and records every printed pair in
    * trduguje; any other value only prints.
    */
   int    w_oznaci = 0;
   int    w_broobr = 0;
   
   /**
    * Lower and upper bounds for t1.datumd in every ledger query; both are required, and the start
    * may equal the end.
    */
   Date wd_datumod;
   Date wd_datumdo;   
   /**
    * True only when w_redpovezi is exactly "1"; rows sharing a veza are then summed into one
    * printed line, otherwise every ledger row gets its own line.
    */
   boolean b_redpovezi = false;
   /**
    * These defaults never reach a query: the constructor either overwrites each one or throws
    * BMException when its parameter does not parse.
    */
   double wd_iznosod = 0.0D;
   double wd_iznosdo = 99999999.99D;
   int wi_faktod = 0;
   int wi_faktdo = 999;
   int wi_fontsize = 8;
   
   
   /**
    * Set by read_chk from the first and second tchk status rows and left at 0 when a row is
    * missing; 1 in w_dali_logo draws the logo and company address, and 1 in w_lijevi_desni moves
    * the partner block right.
    */
   int    w_dali_logo     = 0;
   int    w_lijevi_desni  = 0;
   
   /**
    * Filled from the first ledger row of each pair and joined into w_txtpart, which PageHead
    * prints as the addressee block.
    */
   String nazpart1 = "";
   String nazpart2 = ""; 
   String ulpart   = "";
   long   sifmje   = 0;
   String nazmje   = "";
   String w_txtpart= "";   
   /**
    * Texts from ttext rows 1, 2 and 3: the company address, the header template with [KONTO] and
    * [NAZIVKONTA] markers, and the closing text.
    */
   String w_adresa = "";  
   String w_prizag  = "";  
   String w_kraj     = "";  
   
   String stdateFormat = "dd.MM.yyyy"; 
   /**
    * Overwritten by the dateFormat setting; used to parse the two input dates and to print every
    * date on the report.
    */
   String dateFormat = "dd/MM/yyyy"; 
   
   public Sk06p06_1(String psParam []) throws BMException 
   {
     //PROGRAM INICIJALIZACIJA  ******************************************************************************************************
     //***********************************************************************     
 	 try
 	 {
 	   // A failure here is only printed, and startup continues with whatever the following reads
 	   // return.
 	   IniXml.IniXml();
 	 }
 	 catch (Exception ep)
 	 {
 		 ep.printStackTrace();
 	 }	
	 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	 dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 
	 dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 
	 dbUser = IniXml.opcije.get("dbUser", "N/A"); 
	 dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 
	 dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
      
 //   CITAJ PARAMETRE IZ ULAZNOG STRINGA PSPARAM[]
     w_poduzece = psParam[0];	       
     // psParam needs at least 24 entries. A shorter array throws ArrayIndexOutOfBoundsException,
     // and a non-numeric entry 23 throws NumberFormatException; neither is turned into
     // BMException.
     w_nivo     = psParam[1];       	
     w_skladiste= psParam[2];        
     w_trgovina = psParam[3];	    
     w_godina   = psParam[4];        
	 w_status   = psParam[5];	      
     w_operater = psParam[6];     
     w_datumod  = psParam[7];
     w_datumdo  = psParam[8];
     w_naslov   = psParam[9];
     w_odkonta  = psParam[10];
     w_dokonta  = psParam[11];
     w_konta    = psParam[12];
     w_odpartnera = psParam[13];
     w_dopartnera = psParam[14];
     w_partneri = psParam[15];
     w_redpovezi = psParam[16];
     w_iznosod   = psParam[17];
     w_iznosdo   = psParam[18];
     w_faktod    = psParam[19];
     w_faktdo    = psParam[20];
     w_tippart   = psParam[21];
     w_fontsize  = psParam[22];
     w_oznaci    = Integer.parseInt(psParam[23]);
    
     // Both dates use the same configured pattern, so the caller must send them in that pattern;
     // any parse failure becomes a BMException naming the missing date.
     SimpleDateFormat df = new SimpleDateFormat(dateFormat);
     try
     {
    	 wd_datumod = df.parse(w_datumod);
     }
     catch (Exception ep)
     {
    	 throw new BMException(Fun.Convert("Unesi po~etni datum"));
     }
	  
     try
     {
    	 wd_datumdo = df.parse(w_datumdo);	   
     }
     catch (Exception ep)
     {
    	 throw new BMException(Fun.Convert("Unesi krajnji datum"));
     }	   
     
	 // Only a start after the end is rejected, so a single-day range passes.
	 if ( wd_datumod.after(wd_datumdo)) throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		   
     if (w_redpovezi.compareTo("1") == 0) b_redpovezi = true;
 
   	   
     try
     {
    	 // An empty or malformed amount throws instead of falling back to the field default, so
    	 // the caller must always send both amount bounds.
    	 wd_iznosod = MyDouble.parseDouble(w_iznosod);
     }
     catch (Exception ep)
     {
    	 throw new BMException(Fun.Convert("Iznos opomene nije ispravan")); 
     }
  
     try
     {
    	 wd_iznosdo = MyDouble.parseDouble(w_iznosdo);
     }
     catch (Exception ep)
     {
    	 throw new BMException(Fun.Convert("Iznos opomene nije ispravan")); 
     }
   	   
     try
     {
     	// The invoice-count bounds are used in the HAVING clause; for example, 1 and 999 keep
     	// pairs that have from 1 to 999 debit rows.
     	wi_faktod = Integer.parseInt(w_faktod);
     }
     catch (Exception ep)
     {
    	 throw new BMException(Fun.Convert("Broj faktura nije ispravan")); 
     }
   	   
     try
     {
     	wi_faktdo = Integer.parseInt(w_faktdo);
     }
     catch (Exception ep)
     {
    	 throw new BMException(Fun.Convert("Broj faktura nije ispravan")); 
     }

     try
     {
     	wi_fontsize = Integer.parseInt(w_fontsize);
     }
     catch (Exception ep)
     {
    	 throw new BMException(Fun.Convert("Pogre{na veli~ina fonta "+ w_fontsize + "?")); 
     }
     
 	 sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
     File pdffile3 = new File(pdfDirectory);   
     File pdffile1 = new File(naziv_liste); 
     try
     {
       // createTempFile makes a new file in pdfDirectory on each run, so earlier reports are not
       // overwritten; if it fails, the fixed name set above is used.
       pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
       sNameOfPdf = pdffile1.getCanonicalPath();
     }
     catch (Exception sqle){
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
     }
     // These configured values are defaults only; citaj_logo replaces them with the tlogo row for
     // this company and unit when one exists.
     logoFile  = IniXml.opcije.get("logoFile",    "N/A");
     logoX = IniXml.opcije.get("logoX",   "N/A"); 
	 logoY = IniXml.opcije.get("logoY", "N/A"); 
	 logoposX = IniXml.opcije.get("logoposX",    "N/A"); 
	 logoposY = IniXml.opcije.get("logoposY", "N/A"); 
	 logoposXr = IniXml.opcije.get("logoposXr", "N/A"); 
	 logoposYr = IniXml.opcije.get("logoposYr", "N/A"); 
	 logoOfset = IniXml.opcije.get("logoOfset", "N/A"); 
	 fontpath  = IniXml.opcije.get("fontpath", "N/A"); 
	 fontpathb = IniXml.opcije.get("fontpathb", "N/A"); 
	 
	 // Throws BMException when the tlogo row gives 0 for all four logo sizes and positions, which
	 // stops the report before any PDF is opened.
	 citaj_logo();
     try { F_logoOfset = Float.parseFloat(logoOfset); } catch (NumberFormatException ep) { F_logoOfset = 0; }

	 
     // OTVARANJE PDF DOKUMENTA
     try { 
         // A4 page with 26-point left and right margins and 25-point top and bottom margins.
         document = new Document(PageSize.A4,26,26,25,25);
         writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
         Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
         writer.setPageEvent(events);
         document.addAuthor("Primjer Soft d.o.o.");
         document.addCreator("Sk.java ver. 1.00");
         document.addSubject(Fun.Convert("Listanje opomena pred tu`bu"));
         document.open(); 
         // Report0 must run between open and close, because close writes out the finished file
         // that Fun.run then opens.
         Report0();
         document.close();
         try {
    	   con.close();
         }
         catch (Exception sqle){
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }       
         String[] ppp = {sNameOfPdf};
         // Reached only when nothing above has thrown, so a failed report is not opened.
         Fun.run(ppp);
       } 
       catch(BMException ep) 
       {
         // BMException is passed on to the caller with the same message; any other exception is
         // only printed, and the constructor returns without running Fun.run.
         throw new BMException(ep.getMessage());
       } 
 	   catch (Exception e) 
       {
         e.printStackTrace();
       }
	 
   }



   private void Report0() throws BMException
   {
	   
   try {
  
     // SALDA PO KONTU I PARTNERU
     String strsql = "";
      
     // Gives one row per account and partner: dug sums the oznaka 1 amounts, pot sums the rest,
     // and brfak counts the oznaka 1 rows. The rows are limited to company, year, unit, os 0 and
     // the date range.
     strsql = "select "+
               "   t1.konto,"+
               "   t1.sifpart,"+
               "   sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as dug,"+
               "   sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as pot,"+
               "   sum(case when t1.oznaka=1 then 1 else 0 end) as brfak"+
               "   from tkupci t1 left join tpartner t2 on "+
               "                       t2.poduzece  = t1.poduzece and "+
               "                       t2.sifpart   = t1.sifpart "+ 
               "      where "+   
               "       t1.poduzece = ? " +
               "   and t1.godina   = ? " +
               "   and t1.oj       = ? " + 
               "   and t1.os = 0 "+  
               "   and t1.datumd between ? and ? " ;
     
     
     // UVJETI PO KONTIMA, PARTNERIMA I TIPU PARTNERA
     long[] akonta = w_konta.compareTo("") != 0 ? toLongs(w_konta) : null;
     // A comma list of accounts or partners takes precedence over the from/to range; for example,
     // "1200,1210" becomes "in (?,?)" with two bound values.
     long[] apartneri = w_partneri.compareTo("") != 0 ? toLongs(w_partneri) : null;
     if (akonta != null) strsql = strsql + " and t1.konto in (" + placeholders(akonta.length) + ")";
     else
     {          
        if (w_odkonta.compareTo("") != 0) strsql =   strsql + " and t1.konto >= ?";
        if (w_dokonta.compareTo("") != 0) strsql = strsql + " and t1.konto <= ?";
        
     }  
     if (apartneri != null) strsql =   strsql + " and t1.sifpart in (" + placeholders(apartneri.length) + ")";
     else
     {          
        if (w_odpartnera.compareTo("") != 0) strsql =   strsql + " and t1.sifpart >= ?";
        if (w_dopartnera.compareTo("") != 0) strsql = strsql + " and t1.sifpart <= ?";
     }  
     // The filter is on the joined t2, so ledger rows with no tpartner match have a null tippart
     // and drop out once a type is given.
     if (w_tippart.trim().compareTo("") != 0) strsql =  strsql + "   and t2.tippart  = ? ";  
     // HAVING keeps groups whose balance (debit minus credit, oznaka 1 counting as debit) lies in
     // [wd_iznosod, wd_iznosdo] and whose count of debit (invoice) rows lies in [wi_faktod, wi_faktdo].
     // Example: debit 1500.00, credit 200.00 gives 1300.00, kept with bounds 0 to 99999999.99.
     strsql = strsql + 
     		                " group by t1.konto, t1.sifpart "  +            
             		        " having "+
             		        "(sum(case when t1.oznaka=1 then t1.iznos else 0.0 end) - "+
             		        "         sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)) between ? and ? "+
             		        "     and sum(case when t1.oznaka=1 then 1 else 0 end) between ? and ?" +             		        
             		        " order by t1.konto, t1.sifpart" ;          


     try
	 {
       // Connect to the database
       String databaseDriverName = dbDriver;
       // A driver or login failure becomes a BMException, which the constructor passes on.
       Class.forName (databaseDriverName).newInstance ();
       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     }
     catch (Exception sqle){
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       throw new BMException(sqle.getMessage());
     }

     // Uzima broj opomene 
     try
     { 
       // The number is taken once, before any output, so every reminder in this run shares
       // w_broobr; if this fails, it is printed and w_broobr stays 0.
       if (w_oznaci == 1) w_broobr = citaj_i_azzuriraj_broj();
     }
     catch (Exception sqle){
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
     }
     // The result set must be scrollable because the code probes it with next and then rewinds it
     // with beforeFirst.
     PreparedStatement stmt =con.prepareStatement(strsql,
       		                                           ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                       ResultSet.CONCUR_READ_ONLY);

     // The binding order must match the order in which the placeholders were appended: five fixed
     // values, then account, partner and type filters, then the four HAVING bounds.
     int ipar = 1;
     stmt.setLong(ipar++, toLong(w_poduzece));
     stmt.setLong(ipar++, toLong(w_godina));
     stmt.setLong(ipar++, toLong(w_trgovina));
     stmt.setDate(ipar++, new java.sql.Date(wd_datumod.getTime()));
     stmt.setDate(ipar++, new java.sql.Date(wd_datumdo.getTime()));
     if (akonta != null)
     {
        for (int i = 0; i < akonta.length; i++) stmt.setLong(ipar++, akonta[i]);
     }
     else
     {
        if (w_odkonta.compareTo("") != 0) stmt.setLong(ipar++, toLong(w_odkonta));
        if (w_dokonta.compareTo("") != 0) stmt.setLong(ipar++, toLong(w_dokonta));
     }
     if (apartneri != null)
     {
        for (int i = 0; i < apartneri.length; i++) stmt.setLong(ipar++, apartneri[i]);
     }
     else
     {
        if (w_odpartnera.compareTo("") != 0) stmt.setLong(ipar++, toLong(w_odpartnera));
        if (w_dopartnera.compareTo("") != 0) stmt.setLong(ipar++, toLong(w_dopartnera));
     }
     if (w_tippart.trim().compareTo("") != 0) stmt.setString(ipar++, w_tippart);
     stmt.setDouble(ipar++, wd_iznosod);
     stmt.setDouble(ipar++, wd_iznosdo);
     stmt.setInt(ipar++, wi_faktod);
     stmt.setInt(ipar++, wi_faktdo);
     ResultSet   rs =  stmt.executeQuery();
     
	 // The empty check consumes the first row, so beforeFirst is needed for the loop below to
	 // start from that row again.
	 if (!rs.next()) throw new BMException(Fun.Convert("Nema podataka za listanje\npo zadanim uvjetima."));
     rs.beforeFirst();
     // Replaces con with a new connection; the texts below are read through it, while rs keeps
     // reading from the statement already run.
     read_chk();
     w_adresa = GetTText(w_poduzece, w_godina, w_trgovina, "Sk06p06",1);
     w_prizag = GetTText(w_poduzece, w_godina, w_trgovina, "Sk06p06",2);
     w_kraj   = GetTText(w_poduzece, w_godina, w_trgovina, "Sk06p06",3);
      
     // Each pair becomes a separate section, and TuziPartnera ends each one with a page break.
     while (rs.next())
     {
		 TuziPartnera(rs);
     }
     
     rs.close();
     stmt.close();

	}
    catch(BMException ep) 
    {
      // BMException is rethrown, while other errors are printed and the method returns, leaving
      // whatever pages are already written.
      throw new BMException(ep.getMessage());
    } 
	catch (Exception e) 
    {
      e.printStackTrace();
    }
	 
  
   }
   
   // ////////////////////////////////////////////////////////////
   // ISPIS OPOMENE ZA JEDAN KONTO I PARTNERA                    //
   ////////////////////////////////////////////////////////////////
   
   private void TuziPartnera(ResultSet rsp)
   {  
	  
      // dug, pot, dugd and potd hold the totals of the current veza group and are reset after each
      // printed line; saldo and saldod accumulate over the whole pair.
      long   konto    = 0;
      long   sifpart  = 0;
      long   veza     = 0;
      Date   datumd   = null;
      int    dev      = 0;
      int    oznaka   = 0;
      double iznos    = 0;
      double iznosd   = 0;  
      double dug      = 0;
      double pot      = 0;
      double dugd     = 0;
      double potd     = 0;
      long   o_veza   = 0;
      double saldo    = 0;
      double saldod   = 0;  
     
   try {
      // Uzmi trenutni partner
      konto = Fun.myGetLong (rsp, "konto");
      sifpart = Fun.myGetLong(rsp, "sifpart"); 
      String strsql = "";
      // Orders by veza and then by date, so rows with the same veza come one after another, which
      // the group-change test below relies on.
      strsql = "select "+
               "       t1.veza,"+    
               "       t1.datumd,"+
               "       t1.dev,"+  
               "       t1.oznaka,"+
               "       t1.iznos,"+
               "       t1.iznosd,"+
               "       t2.nazpart1,"+
               "       t2.nazpart2,"+
               "       t2.ulpart  ,"+   
               "       t2.sifmje  ,"+ 
               "       t4.nazmje "+  
               "   from tkupci t1 left join tpartner t2 on "+
               "                       t2.poduzece  = t1.poduzece and "+
               "                      t2.sifpart   = t1.sifpart "+ 
               "                     left join tmjesto t4 on "+
               "                      t4.sifmje  = t2.sifmje "+                      
               "      where "+   
               "       t1.poduzece = ? " +
               "   and t1.godina   = ? " +
               "   and t1.oj       = ? " +
               "   and t1.os = 0 "+
               "   and t1.datumd between ? and ? " +  
               "   and t1.konto = " + konto +
               "   and t1.sifpart = " + sifpart +
               "   order by t1.veza, t1.datumd";
    
      PreparedStatement stmt =con.prepareStatement(strsql);
      stmt.setLong(1, toLong(w_poduzece));
      stmt.setLong(2, toLong(w_godina));
      stmt.setLong(3, toLong(w_trgovina));
      stmt.setDate(4, new java.sql.Date(wd_datumod.getTime()));
      stmt.setDate(5, new java.sql.Date(wd_datumdo.getTime()));
      ResultSet rs = stmt.executeQuery();  
      Table datatable = null;
      // Restarts the page count for each partner.
      document.setPageCount(1);
      // ISPIS PARTNERA
      while (rs.next())
      {
    	 
    	 // ISPIS ZAGLAVLJA PARTNERA           
    	  if (o_veza == 0)
          {
            // Runs while o_veza is still 0, that is, before the first row has recorded its veza,
            // so the partner header is built once per pair.
            nazpart1 = Fun.myGetString(rs, "nazpart1");
            nazpart2 = Fun.myGetString(rs, "nazpart2"); 
            ulpart   = Fun.myGetString(rs, "ulpart");
            sifmje   = Fun.myGetLong(rs, "sifmje");
        	nazmje   = Fun.myGetString(rs, "nazmje");
        	// The place code is put in front of the place name for every code except 9999.
        	if (sifmje != 9999)  nazmje =  sifmje +" "+ nazmje;
        	// Four lines in order: name 1, name 2, street and place; PageHead prints them as one
        	// block.
        	w_txtpart = nazpart1.trim()+"\n"+nazpart2.trim()+"\n"+ulpart.trim()+"\n"+nazmje.trim()+"\n";
        	
          	PageHead(konto,sifpart);
          }
    	    
    	  veza          = Fun.myGetLong(rs, "veza");
          
          // On a veza change in grouped mode, the previous group's totals are written before
          // datumd and dev are overwritten below, so the line shows that group's last date and
          // currency.
          if (o_veza != veza)  {
        	  if ((o_veza != 0) && (b_redpovezi)){
        	    UkupnoVeza(datatable, o_veza, datumd, dev, dug, pot, dugd, potd);
        		dug   = 0; pot = 0; dugd  = 0; potd  = 0;  
        	  }
        	  o_veza = veza;
         
          }  

    	  datumd        = Fun.myGetDate(rs, "datumd");
          dev           = Fun.myGetInt(rs, "dev");

          // ISPIS REDA
          if (datatable != null) 
          {
        	float fdolje;
        	fdolje = 5;
            if (!(writer.fitsPage(datatable,fdolje))) 
            {
          	  document.newPage();
          	  PageHead(konto, sifpart);
            }
            document.add(datatable);
            datatable = null;
          }

          oznaka = Fun.myGetInt(rs, "oznaka");
          iznos = Fun.myGetDouble(rs, "iznos");
          iznosd = Fun.myGetDouble(rs, "iznosd");
          // oznaka 1 counts as debit and anything else as credit; for example, 1000.00 debit and
          // 300.00 credit leave saldo at 700.00.
          if (oznaka == 1) {
        	  dug+=iznos;
        	  dugd+=iznosd;
        	  saldo+=iznos;
         	  saldod+=iznosd;
          } 
          else {
        	  pot+=iznos; 
        	  potd+=iznosd;
        	  saldo-=iznos;
         	  saldod-=iznosd;
          }
         
          // Each row gets a fresh table, which stays pending until the next row or the end of the
          // loop.
          datatable = getTable();
          if (!b_redpovezi) {
            UkupnoVeza(datatable, veza, datumd, dev, dug, pot, dugd, potd);
        	dug   = 0; pot = 0; dugd  = 0; potd  = 0;  
          }
      } 
      
      // The last group's line and the partner totals go into the last pending table, which is then
      // fit-checked and added.
      if (b_redpovezi) UkupnoVeza(datatable, veza, datumd, dev, dug, pot, dugd, potd);
      UkupnoPartner(datatable, saldo, saldod);
      // Records the pair's balance together with the run's reminder number and the date range.
      if (w_oznaci == 1) insert_trduguje(saldo,konto,sifpart);
	  if (!(writer.fitsPage(datatable,5))) {
    	document.newPage();
    	PageHead(konto, sifpart);
	  }
      document.add(datatable);
      // Starts a new page so that the next pair begins on its own page.
      document.newPage();  
      rs.close();
      stmt.close();
  	 }
 	 catch (Exception e) 
    {
      e.printStackTrace();
    }
         
    } 
    
  // ***************************************************************

   private void UkupnoPartner(Table tab, double saldo, double saldod)
   {
 	  // Adds a balance row whose cells add up to the 7 columns (label spanning 3, balance, blank,
 	  // foreign balance, blank), then a spacer, then the closing text. It then adds the signature
 	  // and stamp images, and finally a bottom image drawn straight onto the page.
 	  try {
 		  
 	    // The fonts are rebuilt on every call from the configured font files, with Cp1250 encoding
 	    // and the font embedded.
 	    BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
        BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
        Font times8b = new Font(wtimesb,wi_fontsize,1);
        Font times10 = new Font(wtimes,wi_fontsize,0);
        Font timeskraj = new Font(wtimes,wi_fontsize + 2,0);
 		DecimalFormat fiznos      = new DecimalFormat("###,###,##0.00");
        Table ltable = tab;
        Cell   cell = null; 
        float tlead;
        // The closing text gets a leading of the font size plus 1; for example, size 8 gives 9.
        tlead = wi_fontsize - 1;

 		        
 		  // SALDO PARTNERA
 		        cell = new Cell(new Phrase("Saldo partner :", times8b));
 		        cell.setHorizontalAlignment(0);
 		        cell.setColspan(3);
 		        ltable.addCell(cell);
 		        cell = new Cell(new Phrase(fiznos.format(saldo), times8b));
 		        cell.setHorizontalAlignment(2);
 		        ltable.addCell(cell);           
 		        cell = new Cell(new Phrase("",times8b));
 		        cell.setHorizontalAlignment(2);
 		        ltable.addCell(cell);
 		        cell = new Cell(new Phrase(fiznos.format(saldod),times8b));
 		        cell.setHorizontalAlignment(2);
 		        ltable.addCell(cell);
  		        cell = new Cell(new Phrase("",times8b));
 		        cell.setHorizontalAlignment(2);
 		        ltable.addCell(cell);
 		        // ISPIS ATRIBUTA NA KRAJU 
 		        cell = new Cell(new Phrase("", times10));
 		        cell.setHorizontalAlignment(0);		        
 		        cell.setColspan(7);
 		        cell.setLeading(20);
 		        ltable.addCell(cell);
 		        cell = new Cell(new Phrase(w_kraj, timeskraj));
 		        // Alignment 3 justifies the closing text; 0, 1 and 2 elsewhere mean left, centre
 		        // and right.
 		        cell.setHorizontalAlignment(3);		        
 		        cell.setColspan(7);
 		        cell.setLeading(tlead+2f);
 		        ltable.addCell(cell);
 		        
	     // DATOTEKE POTPISA OPERATERA IZ TAUTHOR
		         String sql = "select "+
						      "  ime, filepotpis, filepotpis_hefica "+
						      "  from  tauthor "+
						      "  where  kor_ime = ?";
				 // The signature file names come from the tauthor row whose kor_ime equals the
				 // operator parameter.
				 PreparedStatement st = con.prepareStatement(sql);
				 st.setString(1, w_operater);
				 ResultSet rs = st.executeQuery();
				 rs.next();
				 String  operater_potpis  = Fun.myGetString(rs, "filepotpis").trim();
		         String  operater_hefica  = Fun.myGetString(rs, "filepotpis_hefica").trim();
				 rs.close();
				 st.close();
				 Image jpeg = null;
				 
				 // POTPIS OPERATERA 
			     jpeg = Image.getInstance("resources/"+operater_potpis);
			     // scaleToFit keeps the image's aspect ratio within an 80 by 55 box.
			     jpeg.scaleToFit(80,55);
			     Cell cell1;
			     cell1 = new Cell(jpeg);
  
			     cell1.setBorder(0);	
			     cell1.setColspan(2);
                 // The same GetCheck result chooses the signature leading, the stamp image, the
                 // second signature's leading and the bottom image, so these four choices always
                 // change together.
                 if (Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE").compareTo("USLUGA") == 0) 
                 {
                   cell1.setLeading(-125);
      	         }
                 else 
                 {  
                   cell1.setLeading(-110);
                 }
			     cell1.setHorizontalAlignment(1);			     
			     ltable.addCell(cell1);
			     
			     cell = new Cell(new Phrase("", times10));
			     cell.setHorizontalAlignment(0);			        			        
			     ltable.addCell(cell);
			     
			     // ISPIS POTPISA I PECATA 
			     
			     if (Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE").compareTo("USLUGA") == 0) 
			     {
	  		        jpeg = Image.getInstance("resources/potpis_pecat.jpg");
			     }
			     else 
			     {	 
			        jpeg = Image.getInstance("resources/potpis_pecat_op.jpg");
			     }	 
				 jpeg.scaleAbsoluteWidth(115);
				 jpeg.scaleAbsoluteHeight(40);
				 cell1 = new Cell(jpeg);
				 cell1.setBorder(0);
				 cell1.setColspan(2);
				 cell1.setLeading(5f);
				 cell1.setHorizontalAlignment(1);			     
				 ltable.addCell(cell1);
				 
				 // The second signature is added only when filepotpis_hefica is non-empty after
				 // trimming.
				 if (operater_hefica.compareTo("") != 0)
				 {
				   jpeg = Image.getInstance("resources/"+operater_hefica);
				   jpeg.scaleAbsoluteWidth(115);
				   jpeg.scaleAbsoluteHeight(40);
				   cell1 = new Cell(jpeg);
				   cell1.setBorder(0);
				   cell1.setColspan(2);
				   if (Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE").compareTo("USLUGA") == 0) 
	               {
	                 cell1.setLeading(-125);
	      	       }
	               else 
	               {  
	                 cell1.setLeading(5);
	               }
	               cell1.setHorizontalAlignment(1);			     
	               ltable.addCell(cell1);
				 }	 
				 
				 // SLIKA NA DNU ISPISA 
				 
				 if (Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE").compareTo("USLUGA") == 0) 
			     {
					 jpeg = Image.getInstance("resources/potpisi_dno.jpg");
			     }
				 else 
				 {	 
				   jpeg = Image.getInstance("resources/potpisi_dno_op.jpg");
				 } 
     	         jpeg.scaleToFit(500, 75);
				 // The position is in points from the page's bottom-left corner; the image is
				 // added to the document, not to the table, so it sits at a fixed spot on the
				 // current page.
				 jpeg.setAbsolutePosition(48.7f, 22f);
		  	     document.add(jpeg);
			        
 	    }
      catch (Exception e) 
      {
    	e.printStackTrace();
      }		        
 			        	    
   }	  
   
   /**
    * Appends one line of seven cells to tab: veza, date, currency code, then debit, credit,
    * foreign debit and foreign credit. An amount whose absolute value is 0.005 or less prints as
    * an empty cell, so 0.004 shows nothing. Other amounts are formatted with grouping and two
    * decimals, for example 1234.5 as "1,234.50" under an English default locale.
    */
   private void UkupnoVeza(Table tab, long veza,  Date datumd,
                        int dev, double dug, double pot, double dugd, double potd)
   {
 	  try {
 	    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
        Font times8 = new Font(wtimes,wi_fontsize,0);
 		DecimalFormat fiznos      = new DecimalFormat("###,###,##0.00");
        Table ltable = tab;
        Cell   cell = null;

 		        
 		        cell = new Cell(new Phrase(Long.toString(veza), times8));
 		        cell.setHorizontalAlignment(2);
 		        ltable.addCell(cell);

 		        cell = new Cell(new Phrase(Fun.FormatDate(datumd, dateFormat), times8));
 		        cell.setHorizontalAlignment(1);
 		        ltable.addCell(cell);

 		        cell = new Cell(new Phrase(Integer.toString(dev), times8));
 		        cell.setHorizontalAlignment(2);
 		        ltable.addCell(cell);
 		        
 		        cell = new Cell(new Phrase((Math.abs(dug) > 0.005 ? fiznos.format(dug) : ""), times8));
 		        cell.setHorizontalAlignment(2);
 		        ltable.addCell(cell);
 		        cell = new Cell(new Phrase((Math.abs(pot) > 0.005 ? fiznos.format(pot) : ""), times8));
 		        cell.setHorizontalAlignment(2);
 		        ltable.addCell(cell);
 		        cell = new Cell(new Phrase((Math.abs(dugd) > 0.005 ? fiznos.format(dugd) : ""), times8));
 		        cell.setHorizontalAlignment(2);
 		        ltable.addCell(cell);
 		        cell = new Cell(new Phrase((Math.abs(potd) > 0.005 ? fiznos.format(potd) : ""), times8));
 		        cell.setHorizontalAlignment(2);
 		        ltable.addCell(cell);
 		      
 			        	    
 	}
      catch (Exception e) 
      {
    	e.printStackTrace();
      }		 
      
   } 

// ////////////////////////
   // TABLICA STAVAKA  //
// ///////////////////////////////////////////////////////////////   
   private Table getTable() throws BadElementException, DocumentException
   {
     // Create   table0
     Table datatable = new Table(7);
     // The seven relative column widths add up to 100 and the table spans the full width.
     // Auto-filling empty cells completes a short last row, and borders are off unless a cell sets
     // its own.
     datatable.setOffset(-6);
     datatable.setPadding(0);
     datatable.setSpacing(2);
     float[] headerwidths = { 13, 15, 8, 16, 16, 16, 16};
     datatable.setWidths(headerwidths);
     datatable.setWidth(100);
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(0);
     datatable.setDefaultRowspan(1);
     return datatable;
   }



   // //////////////////////////////////////////////////////////////// 
   // TABLICA PODATAKA O PARTNERU  
   // //////////////////////////////////////////////////////////////// 
   private Table getTable1() throws BadElementException, DocumentException
   {
     // Create   table0
     Table datatable = new Table(7);
     datatable.setOffset(-6);
     datatable.setPadding(0);
     datatable.setSpacing(2);
     // Same layout as getTable, except the third column is 25; the widths add up to 117, so every
     // column is proportionally narrower.
     float[] headerwidths = { 13, 15, 25, 16, 16, 16, 16 };
     datatable.setWidths(headerwidths);
     datatable.setWidth(100);
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(0);
     datatable.setDefaultRowspan(1);
     return datatable;
   }



   
   /**
    * Prints the header on the current page: the logo, the partner address block, the company
    * address, the title, the partner number, the account line with today's date, and a two-row
    * column header. It is called at the start of each pair and after every page break, so each
    * page of a partner repeats it.
    */
   private void PageHead(long konto,long sifpart)
   {
     try {
       // STAVLJA LOGO	 
       BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
       Font times8b = new Font(wtimesb,wi_fontsize,1);
       Font times12b = new Font(wtimesb,wi_fontsize + 2,1);
       float hdlead;
       hdlead = wi_fontsize + 2;
       
       Table tablenaslov = null;
       Cell  cell = null;

	   PdfContentByte cb = writer.getDirectContent();
       // These defaults stay in place if parsing fails; parsing stops at the first bad value, so
       // with logoX "120" and logoY "N/A", a is 120 while b, x and y keep 50, 400 and 790.
       float a = 100; //default velicina ako se ne moze procitati
       float b = 50;  //default velicina ako se ne moze procitati
       float x = 400; //default lokacija ako se ne moze procitati
	   float y = 790; //default lokacija ako se ne moze procitati
	   try 
	   {  
         a  =  Float.parseFloat(logoX);
         b  = Float.parseFloat(logoY);
         x  = Float.parseFloat(logoposX);
         y  = Float.parseFloat(logoposY);
	   }
	   catch (Exception e) {
		e.printStackTrace();
	  }  
	  
       // The logo file is always loaded, even when it is not drawn; if loading fails, the rest of
       // the header is skipped and the error is printed.
       Image jpeg = Image.getInstance(logoFile);
       jpeg.scaleToFit(a, b);
       tablenaslov = getTable();
       
       // The matrix scales the image to its fitted width and height and puts its lower-left corner
       // at x, y in page coordinates.
       if (w_dali_logo == 1) cb.addImage(jpeg, jpeg.scaledWidth(), 0f, 0f, jpeg.scaledHeight(), x, y );
       
       // For example, a logo offset of 20 moves this first header table by 30.
       tablenaslov.setOffset(F_logoOfset*3/2);
       
       cell = new Cell(new Phrase("", times8b));
       cell.setHorizontalAlignment(2);
       cell.setColspan(7);
     
       tablenaslov.addCell(cell);

       document.add(tablenaslov);
       
       
   // Ispis podataka o partneru
                     
       tablenaslov = getTable1();
       float fltprim,flttabs;
       fltprim=40;
       flttabs=20;
       tablenaslov.setOffset(fltprim);
       // The empty cell spans the first 4 of 7 columns, which pushes the partner block to columns
       // 5 and 6.
       if (w_lijevi_desni == 1) 
       {
         cell = new Cell(new Phrase("", times8b));
         cell.setHorizontalAlignment(0);
         cell.setColspan(4);
         cell.setLeading(hdlead);     
         tablenaslov.addCell(cell);
       }

       cell = new Cell(new Phrase(w_txtpart, times12b));
       cell.setHorizontalAlignment(0);
       cell.setColspan(2);
       cell.setLeading(hdlead);
       tablenaslov.addCell(cell);
       
       String waddr = w_adresa.trim();
       // With the logo off, the company address is blanked as well.
       if (w_dali_logo == 0) waddr = "";
       document.add(tablenaslov);
       tablenaslov = getTable();
       
       tablenaslov.setOffset(flttabs);
       
       cell = new Cell(new Phrase(waddr, times8b));
       cell.setHorizontalAlignment(0);
       cell.setColspan(2);
       cell.setLeading(hdlead);
       tablenaslov.addCell(cell);
       
       document.add(tablenaslov);

       tablenaslov = getTable();
       Cell cellnaslov = new Cell(new Phrase(w_naslov, times12b));
       cellnaslov.setHorizontalAlignment(1);
       cellnaslov.setColspan(7);
       cellnaslov.setLeading(hdlead+2);
       tablenaslov.addCell(cellnaslov);
       
       cellnaslov = new Cell(new Phrase("POSLOVNI PARTNER : " + sifpart, times12b));
       cellnaslov.setHorizontalAlignment(1);
       cellnaslov.setLeading(hdlead);
       cellnaslov.setColspan(7);
       tablenaslov.addCell(cellnaslov);
       
       document.add(tablenaslov);
       
       tablenaslov = getTable();
       cell = new Cell(new Phrase("",times8b)); 
       cell.setHorizontalAlignment(0);
       cell.setColspan(7);
       cell.setLeading(hdlead);
       tablenaslov.addCell(cell);
       
       String skonto = new Long(konto).toString();
       String snazkon = GetNazkon(w_poduzece,konto);
       
       // The markers are replaced by the account number and its name; for example, "Konto [KONTO]"
       // with account 1200 prints as "Konto 1200".
       cell = new Cell(new Phrase(w_prizag.replaceAll("\\[KONTO\\]", skonto).replaceAll("\\[NAZIVKONTA\\]",snazkon),times8b)); 
       cell.setHorizontalAlignment(0);
       cell.setColspan(6); 
       cell.setRowspan(2); 
       cell.setLeading(hdlead);
       tablenaslov.addCell(cell);
       
       // Prints the run date, not the reminder period, in the configured date format.
       cell = new Cell(new Phrase(Fun.FormatDate(new java.util.Date(), dateFormat),times8b));
       cell.setHorizontalAlignment(2);
       cell.setLeading(hdlead);
       cell.setRowspan(2); 
       tablenaslov.addCell(cell);
       
       document.add(tablenaslov);
       Table zagtable1 = getTable();
       zagtable1.setOffset(-2);
        
       Cell cellz = null;
       
       // The first header row has a top border (border value 1) and the second a bottom border
       // (value 2), which frames the column titles.
       cellz = new Cell(new Phrase("Broj", times8b));
       cellz.setHorizontalAlignment(2);
       cellz.setBorder(1);
       cellz.setLeading(hdlead);
       zagtable1.addCell(cellz);
       
       cellz = new Cell(new Phrase("Datum", times8b));
       cellz.setHorizontalAlignment(1);
       cellz.setBorder(1); 
       cellz.setLeading(hdlead);
       zagtable1.addCell(cellz);
       
       cellz = new Cell(new Phrase("", times8b));
       cellz.setHorizontalAlignment(1);
       cellz.setBorder(1); 
       cellz.setLeading(hdlead);
       cellz.setColspan(2); 
       zagtable1.addCell(cellz);
       
       // w_godina must be numeric here; the year decides which currency label heads the domestic
       // amount columns.
       if (Integer.parseInt(w_godina) <= 2022)
       {
         cellz = new Cell(new Phrase("K U N S K I", times8b));
       }
       else 
       {
         cellz = new Cell(new Phrase("  E U R I  ", times8b));
       }
       cellz.setHorizontalAlignment(0);
       cellz.setBorder(1); 
       cellz.setLeading(hdlead);
       zagtable1.addCell(cellz);
         
       cellz = new Cell(new Phrase("", times8b));
       cellz.setHorizontalAlignment(1);
       cellz.setBorder(1); 
       cellz.setLeading(hdlead);
       zagtable1.addCell(cellz);
         
       cellz = new Cell(new Phrase("D E V I Z N I", times8b));
       cellz.setHorizontalAlignment(0);
       cellz.setBorder(1); 
       cellz.setLeading(hdlead);
       zagtable1.addCell(cellz);
      
       document.add(zagtable1);
       zagtable1 = getTable();
       // The negative offset pulls the second title row up against the first.
       zagtable1.setOffset(-8);
       
       cellz = new Cell(new Phrase(Fun.Convert("Ra~una"), times8b));
       cellz.setHorizontalAlignment(2);
       cellz.setBorder(2); 
       zagtable1.addCell(cellz);
       
       cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"), times8b));
       cellz.setHorizontalAlignment(1);
       cellz.setBorder(2); 
       zagtable1.addCell(cellz);
       
       cellz = new Cell(new Phrase("Dev", times8b));
       cellz.setHorizontalAlignment(2);
       cellz.setBorder(2); 
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("Duguje", times8b));
       cellz.setHorizontalAlignment(2);
       cellz.setBorder(2); 
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
       cellz.setHorizontalAlignment(2);
       cellz.setBorder(2); 
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("Duguje", times8b));
       cellz.setHorizontalAlignment(2);
       cellz.setBorder(2); 
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
       cellz.setHorizontalAlignment(2);
       cellz.setBorder(2); 
       zagtable1.addCell(cellz);

       document.add(zagtable1);
         
      } catch (Exception e) {
          e.printStackTrace();
      }

   }

  // //////////////////////////////////////////////////////////////// 
   // CITANJE TEKSTA IZ TTEXT  
   // //////////////////////////////////////////////////////////////// 
   private  String GetTText(String poduzece,
		           String godina,
		           String oj,
		           String prog, int redni) throws BMException
   { 
     // Returns the first matching tekst, or "" when there is no row. The program name is compared
     // after upper-casing and trimming on both sides, and any error becomes a BMException.
     String tekst = "";
     try {
    	 
       String sql = "select "  +
                    "        tekst" +
                    " from ttext " +
                    " where " +
                    "       poduzece = ? " +
                    "   and godina   = ? " +
                    "   and oj       = ? " +
                    "   and trim(' ' from upper(program)) = '" + prog.toUpperCase().trim() + "'" +
                    "   and redni    = " + redni;                
              
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setLong(1, toLong(poduzece));
       stmt_read.setLong(2, toLong(godina));
       stmt_read.setLong(3, toLong(oj));
       ResultSet rs = stmt_read.executeQuery();
       if (rs.next()) 
       {
         tekst = Fun.myGetString(rs, "tekst");
       }
       rs.close();
       stmt_read.close();
       
     }
     catch (Exception sqle){
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       throw new BMException(sqle.getMessage());
     }
     return tekst;
   }
   
   /**
    * Returns the trimmed nazivk for the account among rows with kupdob 'K', or "Konto ne postoji"
    * when there is no row or the query fails.
    */
   private  String GetNazkon(String poduzece, long konto)
   { 
     String res = "Konto ne postoji";
     try {
    	 
       String sql = "select "  +
                    "       nazivk" +
                    "   from tkonto " +
                    "  where " +
                    "       poduzece = ? " +
                    "   and konto    = " + konto +
                    "   and kupdob   = 'K'";
              
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setLong(1, toLong(poduzece));
       ResultSet rs = stmt_read.executeQuery();
       if (rs.next()) 
       {
    	 res = Fun.myGetString(rs, "nazivk").trim();
       }
       rs.close();
       stmt_read.close();
       
     }
     catch (Exception sqle){
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
     }
     return res;
   }
   

  // //////////////////////////////////////////////////////////////// 
   // FUNKCIJA READ_CHK 
   // //////////////////////////////////////////////////////////////// 

   private boolean read_chk()
   {
     // Always returns true; errors are only printed and leave both flags as they were.
     boolean  result = true;
    try
    {
     con = IniXml.getConnection();
      
     String sql = "select status from tchk "+
                  "where  poduzece     = ? " +
                  " and program  = 'Sk06p06_1' ";
                  
     sql += " order by redni"; 

     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setLong(1, toLong(w_poduzece));
     ResultSet rs = stmt_read.executeQuery();
     // tchk rows are read in redni order: the first status goes to w_dali_logo and the second to
     // w_lijevi_desni.
     if (rs.next())
       {  
          w_dali_logo  = Fun.myGetInt(rs, "status");
       }
     if (rs.next())
     {  
         w_lijevi_desni  = Fun.myGetInt(rs, "status");
     }

     rs.close();
     stmt_read.close();
    }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return result;
   }

   
   /**
    * Replaces the configured logo settings with the tlogo row for this company and unit, adding
    * "resources/" in front of the file name. When there is no row, the configured values stay.
    * BMException is thrown only for an all-zero size and position; other errors, such as a null
    * column, are printed and end the copy at that field.
    */
   private boolean citaj_logo() throws BMException
   {
     boolean result = true;
    try
    {
      String sql = "select *   "+
                   " from tlogo  "+ 
                   " where poduzece = ? " +
                   " and   oj       = ? ";
		  con = IniXml.getConnection();
		  
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setLong(1, toLong(w_poduzece));
		  stmt_read.setLong(2, toLong(w_trgovina));
		  ResultSet rs = stmt_read.executeQuery();
		  if (rs.next())
		  {   
		    logoFile =  "resources/"+rs.getString("fileshort").trim();
		    logoX    =  rs.getString("logoxs").trim();
		    logoY    =  rs.getString("logoys").trim();
		    logoposX =  rs.getString("logoposxs").trim();
		    logoposY =  rs.getString("logoposys").trim();
		    logoOfset =  rs.getString("logoofsets").trim();
		    logoposXr =  rs.getString("logoposxls").trim();
		    logoposYr =  rs.getString("logoposyls").trim();
		    logoOfset =  rs.getString("logoofsets").trim();
		    if ((logoX.compareTo("0") == 0) && (logoY.compareTo("0") == 0) && (logoposX.compareTo("0") == 0) && (logoposY.compareTo("0") == 0))
		    {
		      throw new BMException("Treba unijeti poziciju za mali logo");
		    }
		  }
		    
		  rs.close();
		  stmt_read.close();
	    }
	    catch(BMException e)
	    {
	      throw new BMException("Treba unijeti poziciju za mali logo");
	    }
	    catch (Exception sqle){
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }
	    return result;
	}

   /**
    * Inserts one trduguje row for a printed pair: company, year, reminder number, partner,
    * balance, account and the date range. It uses a fresh connection from IniXml, prints any
    * error, and always returns true.
    */
   private boolean insert_trduguje(double w_iznos, long w_konto, long w_sifpart)
           throws BMException
   {
	 
     boolean result = true;
     try
     {
    	 
       java.sql.Date wod = new java.sql.Date(wd_datumod.getTime());
       java.sql.Date wdo = new java.sql.Date(wd_datumdo.getTime());
   	   String strsql    = 
   	     "INSERT INTO trduguje " +
         "   (poduzece  , " +
         "    godina    , " +
         "    broobr    , " +
         "    sifpart   , " +
         "    iznos     , " +
         "    konto     , " +
         "    od        , " +
         "    ddo       ) " +
         " VALUES " +
         "            ( " +
                        "?, " +
         "             ?, " +
		 "             " + w_broobr +   ", "	 +
         "             " + w_sifpart +  ", "	 +
         "             " + w_iznos +    ", "	 +
         "             " + w_konto   +   " ," +
         "'"+wod.toString()+"', "+
         "'"+wdo.toString()+"') ";

	  con = IniXml.getConnection();
	  PreparedStatement st = con.prepareStatement(strsql);
	  st.setLong(1, toLong(w_poduzece));
	  st.setLong(2, toLong(w_godina));
	  st.executeUpdate();
	  st.close();
	   
	}
    catch (Exception sqle){  
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());                          
    }   
    return result;
   }
   

   /**
    * Reads the counter row for the company and year (unit 0, document code 870) and returns it
    * plus one, writing the new value back. For example, a stored 41 returns and stores 42; with no
    * row, one is inserted with 0 and 1 is returned.
    */
   private int citaj_i_azzuriraj_broj()
   {
	    
    int brodok = 0; 
    String sqlstr = " SELECT BROJ FROM TBROJ  "+
              " WHERE  PODUZECE  =   ? " +
              "    AND  OJ        = 0 " +
              "    AND  GODINA    =   ? " +
              "    AND  SIFDOK    = 870 " ;

    try
    {
      PreparedStatement st = con.prepareStatement(sqlstr);
      st.setLong(1, toLong(w_poduzece));
      st.setLong(2, toLong(w_godina));
      ResultSet rs = st.executeQuery();
      if (rs.next())
      {   
    	brodok = Fun.myGetInt(rs, 1);
      }
      else
      {
        sqlstr = " INSERT INTO TBROJ VALUES ( ?, ?, 870, 0 , 0 )";
        PreparedStatement sti = con.prepareStatement(sqlstr);
        sti.setLong(1, toLong(w_poduzece));
        sti.setLong(2, toLong(w_godina));
        sti.executeUpdate();
        sti.close();
      }
      rs.close();
      brodok++;
      sqlstr =  " UPDATE TBROJ SET BROJ = ? " +
                " WHERE  PODUZECE  =   ? " +
                "    AND  OJ        = 0 "+
                "    AND  GODINA    =   ? " +
                "    AND  SIFDOK    = 870 " ;
                
      PreparedStatement stu = con.prepareStatement(sqlstr);
      stu.setInt(1, brodok);
      stu.setLong(2, toLong(w_poduzece));
      stu.setLong(3, toLong(w_godina));
      stu.executeUpdate();
      stu.close();
      st.close();

    }
    catch (SQLException e)
    {
      // On an SQL error the statement text and codes are printed, and the current value of brodok
      // is returned, which is 0 if the read failed.
      e.printStackTrace();
      System.out.println(sqlstr);
      System.out.println(e.getErrorCode());
      System.out.println(e.getSQLState());
      System.out.println(sqlstr);
    }
    return brodok;
   }
   
   /**
    * Trims before parsing, so " 12 " gives 12; an empty or non-numeric string throws
    * NumberFormatException, and null throws NullPointerException.
    */
   private static long toLong(String s)
   {
     return Long.parseLong(s.trim());
   }

   private static long[] toLongs(String list)
   {
     // Splits on commas and trims each part, so "3, 5,7" gives [3, 5, 7]. split drops trailing
     // empty parts, so "3,5," gives [3, 5], but "3,,5" throws on the empty middle part.
     String[] parts = list.split(",");
     long[] res = new long[parts.length];
     for (int i = 0; i < parts.length; i++) res[i] = toLong(parts[i]);
     return res;
   }

   private static String placeholders(int n)
   {
     StringBuffer sb = new StringBuffer();
     // For example, n of 3 gives "?,?,?" and n of 0 gives "".
     for (int i = 0; i < n; i++) sb.append(i == 0 ? "?" : ",?");
     return sb.toString();
   }

   // /////////////////////////////////////////////////////////////////
   //                        MAIN
   // /////////////////////////////////////////////////////////////////
   
   public static void main( String psParam []) 
   {
     
     //psParam sadrzi sve ulazne parametre
   	 	   
	 try
	 {
       // The constructor does the whole job; a BMException from it is printed and its message
       // shown in an error dialog.
       Sk06p06_1 m = new Sk06p06_1(psParam);
       try
       {
	     m.wait(100);
	   } catch (Exception e) {
	   }  
     } 
	 catch (BMException e) 
     {
       e.printStackTrace();
       Fun.ErrDialog(null, e.getLocalizedMessage()); 
     }     
       
   } //MAIN

}   // CLASS

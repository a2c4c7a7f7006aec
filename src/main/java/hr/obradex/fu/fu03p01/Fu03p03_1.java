/*
 * Builds a PDF journal of invoices for one company, year and organisational unit over a date
 * range, optionally limited to a range of broobr values. The constructor reads settings from
 * IniXml, checks the eleven arguments, creates a temporary PDF and runs Report0, then passes the
 * file path to Fun.run. Report0 reads one SQL result ordered by rj and brodok and prints one line
 * per invoice, with subtotals per rj and a grand total. Along the way it fills HashMaps per
 * sifopc, per article and per tax rate, which are then printed as recap tables. Every table shares
 * the nine-column layout from getTable, and page breaks come from writer.fitsPage checks followed
 * by PageHead and RJHead.
 */
package hr.obradex.fu.fu03p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Doumble;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ObjectComparator;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

//Dnevnik faktura
public class Fu03p03_1 {
  /**
   * The iText document that every print helper adds tables to; it is created and opened in the
   * constructor before Report0 runs.
   */
  Document document = null; //PDF
  /**
   * Used for its fitsPage checks, which decide whether a table still fits before it is added or
   * whether a new page with headers must start first.
   */
  PdfWriter writer; //PDF
  String databaseDirectory = ""; //INI file
  /**
   * Starts as pdfDirectory plus naziv_liste plus ".pdf" and is replaced by the canonical path of
   * the temporary file when that file can be created.
   */
  String sNameOfPdf = ""; //naziv fajla PDF
  String acrobatpath = ""; //INI path
  String pdfDirectory = ""; //INI PDF path
  //INI ostalo
  String dbDriver = "",dbUrl = "",dbUser = "",dbPassword = "",logoFile = "";
  String logoX = "", logoY = "", logoposX = "",logoposY   = "", logoposXr = "",logoposYr = "";
  String logoOfset="",fontpath="",fontpathb="";
  /**
   * Parsed from logoOfset in the constructor; a value that is not a number, such as the "N/A"
   * default, makes Float.parseFloat throw NumberFormatException out of the constructor.
   */
  float F_logoOfset = (float)0.0;
  /**
   * Opened by Report0 and also used by GetNazivOJ, GetNazivOpc, GetSifraArt and the redirecting
   * HashComparator, so those lookups only work once Report0 has connected.
   */
  Connection con;//Konekcija na bazu
  /**
   * Prefix of the temporary PDF file name; File.createTempFile needs at least three characters
   * here.
   */
  String naziv_liste = "DnevFakt_";
  //ULAZNI PARAMETRI
  String w_poduzece = "0";
  String w_nivo     = "0";
  String w_skladiste= "0";
  String w_trgovina = "0";
  String w_godina   = "0";
  String w_status   = "0";  
  String w_operater = "0";
  String w_datumod  = "";
  String w_datumdo  = "";
  /**
   * An empty string or "0" in w_odobr or w_doobr means no bound on broobr on that side.
   */
  String w_odobr    = "";
  String w_doobr    = "";
  /**
   * Parsed from w_datumod and w_datumdo with dateFormat and then bound as java.sql.Date values for
   * the BETWEEN condition.
   */
  Date wd_datumod;
  Date wd_datumdo;
  boolean hdpage=false;
  boolean hdpart=false;
  /**
   * Used for every date printed in the PDF, while dateFormat, read from the INI, is used only to
   * parse the two input dates.
   */
  String stdateFormat="dd.MM.yyyy";
  String dateFormat="dd/MM/yyyy";
  
 
  /**
   * Runs the whole report: settings, argument checks, PDF creation, Report0, closing, and then
   * handing the file to Fun.run. Errors in dates, data or connection arrive to the caller as
   * BMException.
   */
  public Fu03p03_1(String[] args) throws BMException 
  { //KONSTRUKTOR
    
    // Ucitaj postavke iz INI
    try {
          // A load failure is only printed; the reads below still go to IniXml.opcije with their
          // second argument as the default.
          IniXml.IniXml();
        }
    catch (Exception ep){
       ep.printStackTrace();
    } 
     
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory" ,"N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");
    dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    
    // Fallback path, used only if creating the temporary file below fails.
    sNameOfPdf = "" + pdfDirectory +      // IniXml
                 naziv_liste +
                 ".pdf";
    //GLAVNI PROGRAM
    //ULAZNI PARAMETRI
   	w_poduzece = args[0];
    // Fewer than eleven arguments ends the constructor with ArrayIndexOutOfBoundsException, before
    // any file or connection exists.
    w_nivo     = args[1];
    w_skladiste= args[2];
    w_trgovina = args[3];
    w_godina   = args[4];
    w_status   = args[5];    
    w_operater = args[6];
    w_datumod  = args[7];
    w_datumdo  = args[8];
    w_odobr    = args[9];
    w_doobr    = args[10];
    // SimpleDateFormat is lenient by default, so a day or month out of range rolls over into a
    // later date instead of failing the parse.
    SimpleDateFormat  df = new SimpleDateFormat(dateFormat);
    //PROVJERA VALIDNOSTI DATUMA 
    try { wd_datumod = df.parse(w_datumod);}
    catch (Exception ep){
       throw new BMException(Fun.Convert("Unesi po~etni datum"));
    }
    try { wd_datumdo = df.parse(w_datumdo);}
    catch (Exception ep){
       throw new BMException(Fun.Convert("Unesi krajnji datum"));
    }
    // Equal start and end dates pass; only a start after the end is rejected.
    if (wd_datumod.after(wd_datumdo)){
       throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
    }
    
   //PRIPREMA NAZIVA PDF-a
   File pdffile3 = new File(pdfDirectory);
   File pdffile1 = new File(naziv_liste);
   try    {
            // createTempFile puts a unique part between prefix and suffix inside pdfDirectory, so
            // each run writes a new file instead of overwriting the last one.
            pdffile1 = File.createTempFile(naziv_liste , ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
          }
   catch  (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage()); 
          }
   logoFile = IniXml.opcije.get("logoFile","N/A");
   logoX = IniXml.opcije.get("logoX","N/A");
   logoY = IniXml.opcije.get("logoY","N/A");
   logoposX = IniXml.opcije.get("logoposX","N/A");
   logoposY = IniXml.opcije.get("logoposY","N/A");
   logoposXr = IniXml.opcije.get("logoposXr","N/A");
   logoposYr = IniXml.opcije.get("logoposYr","N/A");
   logoOfset = IniXml.opcije.get("logoOfset","N/A");
   fontpath  = IniXml.opcije.get("fontpath","N/A"); // > setovi karaktera
   fontpathb = IniXml.opcije.get("fontpathb","N/A");// > setovi karaktera
   // Parsed here but not needed by the report flow that follows; a bad value still aborts the
   // constructor.
   F_logoOfset = Float.parseFloat(logoOfset);

   // A4 page with 26-point left and right margins and 25-point top and bottom margins.
   try {
        //izvjestaj
        document = new Document(PageSize.A4,26,26,25,25);
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        // The page event handler is registered before document.open so that it is attached for
        // every page written.
        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
        writer.setPageEvent(events);
        document.addAuthor("Primjer Soft d.o.o.");
        document.addCreator("Fakturiranje ver. 1.00");
        document.addSubject(Fun.Convert("Dnevnik faktura"));
        //       OTVORI PDF
        document.open();
        Report0();
        document.close();
        // The connection is closed only after the document is finished, because the print helpers
        // run name lookups on con until the last recap table.
        try{ con.close(); }
        catch (Exception sqle)
              {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage()); 
              }

        // The finished file's path is passed to Fun.run as a one-element array.
        String[] ppp = {sNameOfPdf};
        Fun.run(ppp);
      }
   catch (BMException ep){
       throw new BMException(ep.getMessage());        
   }
   catch (Exception e) {
        e.printStackTrace();
      }  
  }//KONSTRUKTOR
  
  /**
   * Control-break loop over rows sorted by rj and brodok: one outer pass per invoice, an inner
   * loop summing its rows, and a table kept pending so rj subtotals and headers can be appended
   * before it is added. Afterwards the recap maps are printed per sifopc, for all articles, and
   * per tax rate.
   */
  private void Report0() throws BMException //ostale stranice PDF
  {
    //Iz SQL
    long   redbr=0;
    // rj and brodok always hold the key of the row the ResultSet is on, which is read ahead of the
    // loops that test it.
    int    rj = 0;  
    long   brodok=0,sifpart=0;
    int    sifopc=0;
    String nazpart1="";
    Date datum=null;
    String strkey="";
   
    //Iz obrade    
    double wr_osn0=0.0,wr_osn22=0.0,wr_porez=0.0,wr_iznos=0.0,wu_osn0=0.0,wu_osn22=0.0,wu_porez=0.0,wu_iznos=0.0;
    // -1 marks that no rj has started yet, so the first rj change prints no subtotal.
    int    o_rj = -1;
    long   o_brodok = 0;
    boolean rseof=false;
    // l_ values are per invoice and reset for each brodok group; ls_ values hold the amounts of a
    // single row.
    double l_osn=0.0,l_por1=0.0,l_por2=0.0,l_izndok=0.0,l_pordok=0.0,l_osn0dok=0.0,l_osn22dok=0.0;
    double ls_osn0=0.0,ls_osn22=0.0,ls_por=0.0,ls_izn=0.0;
    // Maps a sifopc string to a HashMap from article name to a Vector of four Doumble values: base
    // at 0%, base with tax, tax, and amount.
    HashMap poopc=new HashMap(); //Liste po opcinama
    // Same article map layout as inside poopc, summed over all sifopc.
    HashMap poart=new HashMap(); //Po artiklima
    // Maps a rate's string form to a Vector whose first Doumble is the tax summed at that rate.
    HashMap popor=new HashMap(); //Porezi
    
    Object oOM=null;
    HashMap oH=null;
    
   	try 
    {
		  java.sql.PreparedStatement stmt;
      String strsql="";
      // Left joins keep invoice rows whose partner or location is missing, with those columns
      // returned as null.
      strsql="select t1.rj, "+
             "       t1.brodok, "+
             "       t1.sifpart, "+
             "       t3.sifopc, "+
             "       t2.nazpart1, "+
             "       t2.nazpart2, "+
             "       t1.datum, "+
             "       t1.sifart, "+
             "       t1.nazart, "+
             "       t1.kolicina, "+
             "       t1.cijena, "+
             "       t1.porez1, "+
             "       t1.porez2 "+
             "  from tracun t1 left join tpartner t2 on "+
             "                               t2.poduzece  = t1.poduzece and "+   
             "                               t2.sifpart   = t1.sifpart "+
             "                    left join tlokacija t3 on "+
             "                               t2.poduzece  = t3.poduzece and "+
             "                               t2.sifpart   = t3.sifpart "+
             " where t1.poduzece = ? " + 
             "   and t1.godina   = ? " + 
             "   and t1.oj       = ? " + 
             "   and t1.datum between ? and ? ";
      // A bound is used only when its argument is neither empty nor "0"; its placeholder is added
      // to the SQL in the same order as the values are bound below.
      boolean bOdobr = w_odobr.compareTo("")!=0 && w_odobr.compareTo("0")!=0;
      boolean bDoobr = w_doobr.compareTo("")!=0 && w_doobr.compareTo("0")!=0;
      if (bOdobr) strsql+=" and t1.broobr>=?";
      if (bDoobr) strsql+=" and t1.broobr<=?";
      // Ordering by the first two columns, rj and brodok, keeps all rows of one invoice next to
      // each other, which the grouping loops depend on.
      strsql +=" order by 1,2";
    
    try {
        //Veza s bazom
        String databaseDriverName = dbDriver;
        //Load the driver for the database to be used
        Class.forName(databaseDriverName).newInstance();
        //Establish a connection to the database
        con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
      }
    catch (Exception sqle)
          {
              // A driver or connection failure becomes a BMException with the driver's message;
              // the catch at the end of this method then tries to close con and rethrows it.
              sqle.printStackTrace();
              System.out.println(sqle.getMessage()); 
              throw new BMException(sqle.getMessage());
          }   
    
    
    // Only next() is called on this ResultSet, reading forward row by row.
    stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
    // pidx advances once per bound value, so broobr bounds take positions 6 and 7, or only 6 when
    // just one is given.
    int pidx = 1;
    stmt.setString(pidx++, w_poduzece);
    stmt.setString(pidx++, w_godina);
    stmt.setString(pidx++, w_trgovina);
    stmt.setDate(pidx++,new java.sql.Date(wd_datumod.getTime()));
    stmt.setDate(pidx++,new java.sql.Date(wd_datumdo.getTime())); 
    if (bOdobr) stmt.setString(pidx++, w_odobr);
    if (bDoobr) stmt.setString(pidx++, w_doobr);
    ResultSet rs = stmt.executeQuery(); 
    
    // With no rows a BMException is thrown before any header is printed, and the constructor
    // passes it on.
    if (!rs.next()) { throw new BMException(Fun.Convert("Ne postoje fakture za zadane uvjete."));}
    // Holds the table of the last printed invoice until the next invoice or the end, so subtotals
    // and the next rj header can be appended to it.
    Table datatable=null;
    PageHead();
    
    // The first row's key is read once here; after that it is refreshed right after each rs.next
    // inside the inner loop.
    rj       = Fun.myGetInt (rs, "rj");
    brodok   = Fun.myGetLong (rs, "brodok");
        
    // One pass per invoice; rseof becomes true when the inner loop reads past the last row.
    while (! rseof )
    { //Iteracije po rekordima   
      if (o_rj !=rj) //promjena racunske jedinice
      {
        if (o_rj != -1)
        { //ako nije prva RJ, totali prethodne
          // When o_rj is not -1, at least one invoice has been handled, so datatable is not null
          // and the subtotal joins that invoice's pending table.
          UkupnoRJ(datatable, o_rj,wr_osn0,wr_osn22,wr_porez,wr_iznos);
          // If the pending table with the subtotal would not fit with a 12-point margin, a new
          // page is started with the header of the rj being closed, since the pending rows still
          // belong to it.
          if (!writer.fitsPage(datatable,12.0F))
          {
            document.newPage();
            PageHead();
            RJHead(null,o_rj);
          } // snimi novu stranicu, zapoceti novo stranu s headerom
        }                
        //TOTAL ZA RJ na kraju
        wr_osn0=0.0;wr_osn22=0.0;wr_porez=0.0;wr_iznos=0.0;
        //Nova RJ init
        o_rj=rj;
        // On later changes the new rj header is appended after the previous rj's subtotal inside
        // the same pending table.
        RJHead(datatable,rj);   // na svaki o_rj promjeni, prvi put, je null, na dalje dodaj u datatable cijeli
      }
      // Sets the invoice key that the inner loop compares against.
      o_brodok=brodok;   
      //Pohrani tekuce zaglavlje
      sifopc  = Fun.myGetInt(rs, "sifopc");
      sifpart = Fun.myGetLong(rs, "sifpart");   
      nazpart1= Fun.myGetString(rs, "nazpart1");   
      datum   = Fun.myGetDate(rs, "datum");
      // Per-invoice amounts start from zero for each brodok group.
      l_osn=0.0;l_por1=0.0;l_por1=0.0;l_izndok=0.0;l_pordok=0.0;l_osn0dok=0.0;l_osn22dok=0.0;
      //UPDATE HASH MAPE
      strkey=""+sifopc;
      // The article map for this sifopc is looked up, or created and stored, before the rows are
      // summed into it.
      oOM=poopc.get(strkey);
      oH=null;
      if (oOM==null){
         oH=new HashMap();
         poopc.put(strkey,oH);
      }else oH=(HashMap)oOM;
      
      // Takes in every row with the same rj and brodok and stops on a key change or at the end,
      // leaving rs on the next invoice's first row with its key already read.
      while ((rj    == o_rj) &&
             (brodok == o_brodok)    &&
             (! rseof ))
      {     
        //Zbrajaj
        strkey     = Fun.myGetString (rs, "nazart").trim();
        double kolicina=Fun.myGetDouble (rs, "kolicina");
        double cijena  =Fun.myGetDouble (rs, "cijena");
        double porez1  =Fun.myGetDouble (rs, "porez1");
        double porez2  =Fun.myGetDouble (rs, "porez2");
        
        // Example: kolicina 2 and cijena 10 give l_osn 20.00; with porez1 5 and porez2 25, l_por1
        // is 1.00 and l_por2 is round(21.00 × 25 / 100) = 5.25, so the row amount is 26.25. porez2
        // applies to the base plus porez1.
        l_osn=round(kolicina*cijena,2);
        l_por1=round(l_osn*porez1/100,2);
        l_por2=round(((l_osn+l_por1)*(porez2)/100),2);
        ls_por=l_por1+l_por2;
        ls_izn=l_osn+l_por1+l_por2;
        l_izndok+=ls_izn;
        l_pordok+=ls_por;
        
        // Only porez2 decides the column: below 0.01 in absolute value the base counts as 0% base,
        // otherwise as the taxed base, whatever porez1 is.
        if (Math.abs(porez2)<0.01) {
          l_osn0dok+=l_osn;
          ls_osn0=l_osn;
          ls_osn22=0;
        }else{
          l_osn22dok+=l_osn;
          ls_osn0=0;
          ls_osn22=l_osn;
        }
        // The same four row amounts go into both this sifopc's article map and the map for all
        // articles.
        UpdateHash(oH,strkey,ls_osn0,ls_osn22,ls_por,ls_izn);
        UpdateHash(poart,strkey,ls_osn0,ls_osn22,ls_por,ls_izn);
        // Rates are keyed by their double string form, for example 25.0 becomes "25.0", so porez1
        // and porez2 with the same rate share one entry; rates under 0.01 are left out.
        if (Math.abs(porez1)>=0.01) UpdateHash(popor,""+porez1,l_por1);
        if (Math.abs(porez2)>=0.01) UpdateHash(popor,""+porez2,l_por2);
        
        // Reading the next key here is what ends the inner loop at an invoice boundary and the
        // outer loop at the end of the data.
        if (! rs.next() ) {
          rseof = true;
        }
        else {
          rj      = Fun.myGetInt (rs, "rj");
          brodok  = Fun.myGetLong (rs, "brodok");
        }
      }//end= Iteracije po kljucevima
      
      //Ispis stavke
      if ( datatable != null ) {
        // The previous invoice's table, with any subtotal and rj header appended, is written now;
        // when it would not fit with a 5-point margin, the new page first gets the page header and
        // the header of o_rj.
        if (!writer.fitsPage(datatable,5.0F))
        {
          document.newPage();
          PageHead();
          RJHead(null,o_rj);
        }
        // snimi novu stranicu, zapoceti novo stranu s headerom
        document.add(datatable); // snimi vec kompletirani table prije ponovne inicijalizacije
        datatable=null;
      }
      // A fresh table for this invoice, which stays pending until the next pass or the end of the
      // data.
      datatable=getTable();
      // The invoice amounts are added to the rj totals and the report totals only after all its
      // rows are summed.
      wr_osn0 += l_osn0dok;wr_osn22+= l_osn22dok;wr_porez+= l_pordok;wr_iznos+= l_izndok;
      wu_osn0 += l_osn0dok;wu_osn22+= l_osn22dok;wu_porez+= l_pordok;wu_iznos+= l_izndok;
      // The running line number continues across rj changes and is not reset.
      redbr++;
      RedListe(datatable,redbr,o_brodok,sifpart,nazpart1,datum,l_osn0dok,l_osn22dok,l_pordok,l_izndok);
      // At the end of the data the last rj subtotal and the grand total are appended to the last
      // pending table, which is written after the loop.
      if ( rseof) //zadnji rekord
      {
       UkupnoRJ(datatable, o_rj,wr_osn0,wr_osn22,wr_porez,wr_iznos);
       Sveukupno(datatable,wu_osn0,wu_osn22,wu_porez,wu_iznos );
      }
    }//end= Iteracije po rekordima
    
    // Writes the final pending table with the same fit check used inside the loop.
    if (!writer.fitsPage(datatable,5.0F))
              {
                document.newPage();
                PageHead();
                RJHead(null,o_rj);
              }
              document.add(datatable); // snimi vec kompletirani table prije ponovne inicijalizacije
              
    datatable=null;
    rs.close();
    stmt.close();
  
    // Each sifopc's article map gets a "sifra" entry with its key, and the maps are ordered by
    // that key as an integer before they are printed.
    Vector vopcs = GetListsSorted(poopc);
    for (int i=0;i<vopcs.size();i++)
    {
      String sKey   =((HashMap)vopcs.get(i)).get("sifra").toString();
      // The article map passed on still holds the added "sifra" entry, which IspisiOpcinu skips.
      IspisiOpcinu(sKey,(HashMap)vopcs.get(i));
    }
    // A null sifopc selects the heading for the total over all articles.
    IspisiOpcinu(null,poart);
    IspisiPoreze(popor);
    return;
    } catch (BMException ep){
      try{ con.close();
      }catch (Exception e){}
      throw new BMException(ep.getMessage());        
    }
    catch (Exception e) {
      e.printStackTrace();
      try{ con.close(); document.close();
      }catch (Exception e1){}
      throw new BMException(e.getMessage());
    }  
  } //ostale stranice PDF
  //------------------------//
  
  private void UpdateHash(HashMap mapa,String key, double iznos)
  {
      UpdateHash(mapa, key, iznos,0.0,0.0,0.0);
  }
  
  /**
   * The first call for a key creates four Doumble values; later calls add each amount to the
   * stored values in place, so the Vector inside the map carries the running sum.
   */
  private void UpdateHash(HashMap mapa,String key, double iznos1, double iznos2, double iznos3, double iznos4)
  {
      Object oV=mapa.get(key);
      if (oV==null){
        Vector vd=new Vector();
        vd.add(new Doumble(iznos1));
        vd.add(new Doumble(iznos2));
        vd.add(new Doumble(iznos3));
        vd.add(new Doumble(iznos4));
        mapa.put(key,vd);
      }else{
        Doumble v1=(Doumble)((Vector)oV).get(0);
        Doumble v2=(Doumble)((Vector)oV).get(1);
        Doumble v3=(Doumble)((Vector)oV).get(2);
        Doumble v4=(Doumble)((Vector)oV).get(3);
        v1.setValue(v1.getValue()+iznos1);
        v2.setValue(v2.getValue()+iznos2);
        v3.setValue(v3.getValue()+iznos3);
        v4.setValue(v4.getValue()+iznos4);
      }  
  }
  
  /**
   * Prints one recap table: a spacer row, a title, column headers, one row per article ordered by
   * article code, and a totals row summed from the rows printed. An exception, including a failed
   * name or code lookup, is printed and the whole table is left out.
   */
  private void IspisiOpcinu(String opcina,HashMap arts)
  {
    double osn0=0.0,osn22=0.0,porez=0.0,iznos=0.0;
    try {
           BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
           BaseFont wtimesb= BaseFont.createFont(fontpathb, "Cp1250", true);
           Font times8 = new Font(wtimes, 8, Font.NORMAL);
           Font times8b = new Font(wtimesb, 8, Font.BOLD);
           // Two decimals with grouping, for example 1234567.5 prints as 1,234,567.50 when the
           // default locale uses comma grouping and a dot for decimals.
           DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
           Table ltable = getTable();
           
           Cell cell = null;
           String snasopc=null;
           if (opcina==null){
              snasopc=Fun.Convert("SVEUKUPNO - sve op}ine");              
           }else snasopc=Fun.Convert("Rekapitulacija za op}inu: ")+opcina+" "+GetNazivOpc(opcina);
           
           // An empty row spanning all nine columns acts as a spacer above the title.
           cell = new Cell(new Phrase("",times8b));
           cell.setColspan(9);
           ltable.addCell(cell); 
            //Naslov
           cell = new Cell(new Phrase(snasopc,times8b));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);cell.setColspan(9);cell.setLeading(10.0F);
           ltable.addCell(cell); 
           //Zaglavlje kolona
           cell = new Cell(new Phrase(Fun.Convert("[ifra"),times8b));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.BOTTOM);cell.setLeading(10.0F);
           ltable.addCell(cell);
           cell = new Cell(new Phrase(Fun.Convert("Naziv artikla - usluge"),times8b));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);cell.setBorder(Cell.BOTTOM);cell.setColspan(4);cell.setLeading(10.0F);
           ltable.addCell(cell);
           cell = new Cell(new Phrase(Fun.Convert("OSNOVICA 0%"),times8b));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.BOTTOM);cell.setLeading(10.0F);
           ltable.addCell(cell);
           cell = new Cell(new Phrase(Fun.Convert("OSNOVICA PDV"),times8b));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.BOTTOM);cell.setLeading(10.0F);
           ltable.addCell(cell);
           cell = new Cell(new Phrase("POREZ",times8b));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.BOTTOM);cell.setLeading(10.0F);
           ltable.addCell(cell);
           cell = new Cell(new Phrase("IZNOS",times8b));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.BOTTOM);cell.setLeading(10.0F);
           ltable.addCell(cell); 
           
           // Ordering runs through GetSifraArt, so each comparison queries the article code by
           // name.
           Vector varts = GetListsSortedR(arts);
           for (int i=0;i<varts.size();i++)
            {
              String sKey=((HashMap)varts.get(i)).get("sifra").toString();
              // The "sifra" entry added by GetListsSorted comes back wrapped with key "sifra" and
              // is not an article, so it is skipped.
              if (sKey.compareTo("sifra")==0) continue;//kljuc sortiranja, nije artikl
              Object oS=((HashMap)varts.get(i)).get(sKey);
              // Only Vector values are article amounts; any other value is skipped without
              // printing.
              if (oS instanceof Vector)
              {
                osn0+=((Doumble)((Vector)oS).get(0)).getValue();
                osn22+=((Doumble)((Vector)oS).get(1)).getValue();
                porez+=((Doumble)((Vector)oS).get(2)).getValue();
                iznos+=((Doumble)((Vector)oS).get(3)).getValue();
                // The code is looked up by name for every row; no match prints an empty cell.
                cell = new Cell(new Phrase(GetSifraArt(w_poduzece, w_trgovina, sKey),times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setLeading(8.0F);
                ltable.addCell(cell);
                cell = new Cell(new Phrase(sKey,times8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);cell.setColspan(4);cell.setLeading(8.0F);
                ltable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(((Doumble)((Vector)oS).get(0)).getValue()),times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setLeading(8.0F);
                ltable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(((Doumble)((Vector)oS).get(1)).getValue()),times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setLeading(8.0F);
                ltable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(((Doumble)((Vector)oS).get(2)).getValue()),times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setLeading(8.0F);
                ltable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(((Doumble)((Vector)oS).get(3)).getValue()),times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setLeading(8.0F);
                ltable.addCell(cell);
              }
            }//for          
            //Totali
            cell = new Cell(new Phrase(""  ,times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);cell.setBorder(Cell.TOP);cell.setColspan(5);cell.setLeading(8.0F);
            ltable.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(osn0) ,times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.TOP);cell.setLeading(8.0F);
            ltable.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(osn22) ,times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.TOP);cell.setLeading(8.0F);
            ltable.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(porez) ,times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.TOP);cell.setLeading(8.0F);
            ltable.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(iznos),times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.TOP);cell.setLeading(8.0F);
            ltable.addCell(cell);
            
            // The recap is checked against the remaining page space with a 4-point margin before
            // it is added.
            if(! writer.fitsPage(ltable,4.0F)) {
                document.newPage();        // Snimi tabelu i zapocni novu stranicu
                PageHead();
            }
            document.add(ltable);
     } catch (Exception e) {
          e.printStackTrace();
        }
  }
  /**
   * Prints the tax recap: one row per rate with its summed tax and a total. Rates appear in
   * HashMap iteration order, not sorted. Any exception is printed and the table is left out.
   */
  private void IspisiPoreze(HashMap pors)
  {
    double porez=0.0;
    try {
           BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
           BaseFont wtimesb= BaseFont.createFont(fontpathb, "Cp1250", true);
           Font times8 = new Font(wtimes, 8, Font.NORMAL);
           Font times8b = new Font(wtimesb, 8, Font.BOLD);
           DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
           Table ltable = getTable();
           
           Cell cell = null;
           
           cell = new Cell(new Phrase(""  ,times8b));
           cell.setColspan(9);
           ltable.addCell(cell);
           String pom="REKAPITULACIJA POREZA";
           cell = new Cell(new Phrase(pom,times8b));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);cell.setColspan(9);cell.setLeading(10.0F);
           ltable.addCell(cell);
           // Five empty columns, the rate, the amount spanning two, and an empty last column make
           // up the nine columns.
           cell = new Cell(new Phrase(Fun.Convert(""),times8b));
           cell.setColspan(5);cell.setLeading(10.0F);
           ltable.addCell(cell);
           cell = new Cell(new Phrase(Fun.Convert("STOPA  "),times8b));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.BOTTOM);cell.setLeading(10.0F);
           ltable.addCell(cell);
           cell = new Cell(new Phrase("IZNOS POREZA",times8b));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setColspan(2);cell.setBorder(Cell.BOTTOM);cell.setLeading(10.0F);
           ltable.addCell(cell);
           cell = new Cell(new Phrase("",times8b));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setLeading(10.0F);
           ltable.addCell(cell); 
           
           Set keyset=null;
           try {keyset = pors.keySet(); }
           catch (RuntimeException e){
              throw new BMException(Fun.Convert("Fatalna gre{ka: ")+e.getMessage());
           }
           Iterator oKi = keyset.iterator();
           Object key=null;
           // next() on an exhausted iterator throws, and the catch turns that into null, which
           // ends the loop; an empty map prints only the headings and a zero total.
           try {key = oKi.next(); }catch (Exception e){ key=null; }
           while (key != null) {
              String sKey = key.toString();
              Object oS=pors.get(sKey);
              if (oS instanceof Vector)
              {
                porez+=((Doumble)((Vector)oS).get(0)).getValue();
                cell = new Cell(new Phrase(""    ,times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setColspan(5);cell.setLeading(8.0F);
                ltable.addCell(cell);
                cell = new Cell(new Phrase(""+sKey+" %",times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setLeading(8.0F);
                ltable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(((Doumble)((Vector)oS).get(0)).getValue()),times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setColspan(2);cell.setLeading(8.0F);
                ltable.addCell(cell);
                cell = new Cell(new Phrase(""    ,times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setLeading(8.0F);
                ltable.addCell(cell);
              }else throw new BMException(Fun.Convert("Porez "+sKey+" nije vector!"));
              try {key = oKi.next(); }catch (Exception e){ key=null; }
            }//while          
            //Totali
            cell = new Cell(new Phrase(""  ,times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);cell.setColspan(5);cell.setLeading(8.0F);
            ltable.addCell(cell);
            cell = new Cell(new Phrase(""  ,times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);cell.setBorder(Cell.TOP);cell.setLeading(8.0F);
            ltable.addCell(cell);
            cell = new Cell(new Phrase("UKUPNO:",times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.TOP);cell.setLeading(8.0F);
            ltable.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(porez),times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.TOP);cell.setLeading(8.0F);
            ltable.addCell(cell);
            cell = new Cell(new Phrase(""  ,times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setLeading(8.0F);
            ltable.addCell(cell);
            
            if(! writer.fitsPage(ltable,4.0F)) {
                document.newPage();        // Snimi tabelu i zapocni novu stranicu
                PageHead();
            }
            document.add(ltable);
     } catch (Exception e) {
          e.printStackTrace();
        }
  }  
  //----------------------------- 
  private void RedListe(Table tab, long redbr, long brodok, long sifpart, String naziv, Date datum, double osn0, double osn22,double porez,double ukupno)
  { //Ispis u Tabelu PD.
   try {
           //stavke
           BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
           Font times8 = new Font(wtimes, 8, Font.NORMAL);
           DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
           
          Cell cell = null;
          Table ltable = tab;
          
          cell = new Cell(new Phrase(""+redbr,times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          ltable.addCell(cell);
          
          cell = new Cell(new Phrase(""+brodok,times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          ltable.addCell(cell);
          
          cell = new Cell(new Phrase(""+sifpart,times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          ltable.addCell(cell);
          
          // The name is trimmed and indented by two spaces to line up under the "  NAZIV" heading.
          cell = new Cell(new Phrase("  "+naziv.trim(),times8));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          ltable.addCell(cell);
          
          cell = new Cell(new Phrase(Fun.FormatDate(datum,stdateFormat),times8));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          ltable.addCell(cell);
          
          cell = new Cell(new Phrase(fiznos.format(osn0),times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          ltable.addCell(cell);
         
          cell = new Cell(new Phrase(fiznos.format(osn22),times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          ltable.addCell(cell);
          
          cell = new Cell(new Phrase(fiznos.format(porez),times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          ltable.addCell(cell);
          
          cell = new Cell(new Phrase(fiznos.format(ukupno),times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          ltable.addCell(cell);
       } catch (Exception e) {
          e.printStackTrace();
        }
  }//private void RedListe(.
  //------------------------------ 
  
   private void UkupnoRJ(Table tab, int rj, double osn0, double osn22,double porez,double ukupno)
  { //Totali za RJ
   try {
          BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
          Font times8 = new Font(wtimes, 8, Font.BOLD);
          DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
          
          Cell cell = null;
          Table ltable = tab;
          if (ltable==null){ ltable = getTable();}
          cell = new Cell(new Phrase("UKUPNO ZA RJ "+rj+" : ",times8));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);cell.setBorder(Cell.TOP);cell.setColspan(5);cell.setLeading(10.0F);
          ltable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(osn0),times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.TOP);
          ltable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(osn22),times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.TOP);
          ltable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(porez),times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.TOP);
          ltable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(ukupno),times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.TOP);
          ltable.addCell(cell);
          
          if (tab==null)
          {
            if(! writer.fitsPage(ltable,4.0F)) {
                  document.newPage();        // Snimi tabelu i zapocni novu stranicu
                  PageHead();
                  RJHead(null,rj);
            }
            document.add(ltable);
          }
   } catch (Exception e) {
          e.printStackTrace();
        }
  }//private void UkupnoRJ(.
  //------------------------------ 
  
  private void Sveukupno(Table tab, double osn0, double osn22, double porez, double ukupno)
  { //SVEUKUPNO za sve RJ
   try {
          BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
          Font times8 = new Font(wtimesb, 8, Font.BOLD);
          DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
          
          Cell cell = null;
          Table ltable = tab;
          cell = new Cell(new Phrase("",times8));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cell.setBorder(Cell.TOP);
          cell.setColspan(9);cell.setLeading(10.0F);
          ltable.addCell(cell);
          
          cell = new Cell(new Phrase("SVEUKUPNO ZA INTERVAL: "+
                                     Fun.FormatDate(wd_datumod,stdateFormat) +
                                     " DO "+
                                     Fun.FormatDate(wd_datumdo,stdateFormat),times8));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);cell.setBorder(Cell.BOTTOM);cell.setColspan(5);
          ltable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(osn0),times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.BOTTOM);
          ltable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(osn22),times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.BOTTOM);
          ltable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(porez),times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.BOTTOM);
          ltable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(ukupno),times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setBorder(Cell.BOTTOM);
          ltable.addCell(cell);
   } catch (Exception e) {
          e.printStackTrace();
        }
  }//private void SVEUKUPNO(
  //------------------------------ 
  private Table getTable() throws BadElementException,DocumentException 
  {//TABELA   
      // Every table in the report is built here, so columns line up from one table to the next.
      // The nine widths add up to 100, so each is a share of the page width in percent.
      Table datatable = new Table(9);
      // A negative offset shrinks the gap above the table so consecutive tables sit close
      // together.
      datatable.setOffset((float)-6.0);
      datatable.setPadding((float)0);
      datatable.setSpacing((float)2.0);
      float[] headerwidths = {(float)6.0, (float)6.5, (float)6.5, (float)24.0,(float)9.0,(float)12.0, (float)12.5,(float)11.5, (float)12.0};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      // Rows left short are filled with empty cells, so a row with fewer cells still takes a full
      // line.
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);

      return datatable;
  }//TABELA
  //-----------------------------
  private void PageHead() 
  {
        try { 
            // setovi karaktera
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            BaseFont wtimesb= BaseFont.createFont(fontpathb, "Cp1250", true);
            //Fontovi
            Font times8 = new Font(wtimes, 8, Font.NORMAL);
            Font times10 = new Font(wtimes, 10, Font.NORMAL);
            Font times12b = new Font(wtimesb, 12, Font.BOLD);
            //NASLOV            
            Table tablenaslov = getTable();            
            Cell cell = null;
            cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina, "10"),times8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);cell.setColspan(5);
            tablenaslov.addCell(cell);
            
            cell = new Cell(new Phrase(Fun.FormatDate(new Date(),stdateFormat),times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);cell.setColspan(4);
            tablenaslov.addCell(cell);            
            
            Cell cellnaslov = new Cell(new Phrase(Fun.Convert("DNEVNIK FAKTURA"),times12b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);cellnaslov.setColspan(9);cellnaslov.setLeading(12.0F);
            tablenaslov.addCell(cellnaslov);
            
            cellnaslov = new Cell(new Phrase("ZA RAZDOBLJE OD "+Fun.FormatDate(wd_datumod,stdateFormat)+" DO  "+Fun.FormatDate(wd_datumdo,stdateFormat),times10));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);cellnaslov.setColspan(9);cellnaslov.setLeading(12.0F);
            tablenaslov.addCell(cellnaslov);
            String pom = "";
            // Example: w_odobr 5 and w_doobr 9 print "Od obrade broj : 5  do : 9"; with only
            // w_doobr 9 the line reads "Do obrade broj : 9".
            if(w_odobr.compareTo("0") != 0) pom = pom+"Od obrade broj : "+ w_odobr+"  ";
            if(w_doobr.compareTo("0") != 0) {
                    if(pom.length() == 0) pom = pom+"Do obrade broj : "+ w_doobr;
                    else pom = pom+"do : "+ w_doobr;
            }
            if(pom.length() != 0) {
                    cellnaslov = new Cell(new Phrase(Fun.Convert(pom),times10));
                    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);cellnaslov.setLeading(12.0F);cellnaslov.setColspan(9);tablenaslov.addCell(cellnaslov);
            }
            document.add(tablenaslov);
           } catch (Exception e) {
              e.printStackTrace();
            }
   }
  /**
   * Adds an rj header: a row with the rj number and its name at level "40", then the column
   * headings. With a passed-in table the rows are appended to it; otherwise a new table is built.
   */
  private void RJHead(Table tab,int rj) 
  { //Zaglavlje RJ
   try {
          BaseFont wtimesb= BaseFont.createFont(fontpathb, "Cp1250", true);
          Font times8b = new Font(wtimesb, 8, Font.BOLD);
          
          Table zagtable1 = tab;
          if (zagtable1==null){ zagtable1=getTable();}
          // The -2 offset is also applied to a table passed in, changing that pending table's gap.
          zagtable1.setOffset((float)-2.0);
          Cell cellz = null;
          //RJ
          cellz = new Cell(new Phrase(""+rj,times8b));
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cellz.setBorder(Cell.TOP);
          cellz.setLeading(8.0F);
          zagtable1.addCell(cellz);
          //NAZIV RJ
          cellz = new Cell(new Phrase(GetNazivOJ(w_poduzece, ""+rj, "40"),times8b));
          cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cellz.setBorder(Cell.TOP);
          cellz.setLeading(8.0F);
          cellz.setColspan(8);
          zagtable1.addCell(cellz);
          //Tablica
          cellz = new Cell(new Phrase(Fun.Convert("R.BR."),times8b));
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cellz.setBorder(Cell.BOTTOM);
          cellz.setLeading(8.0F);
          zagtable1.addCell(cellz);
          
          cellz = new Cell(new Phrase(Fun.Convert("RA^UN"),times8b));
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cellz.setBorder(Cell.BOTTOM);
          cellz.setLeading(8.0F);
          zagtable1.addCell(cellz);
          
          cellz = new Cell(new Phrase(Fun.Convert("KONTO"),times8b));
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cellz.setBorder(Cell.BOTTOM);
          cellz.setLeading(8.0F);
          zagtable1.addCell(cellz);
          
          cellz = new Cell(new Phrase("  NAZIV",times8b));
          cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cellz.setBorder(Cell.BOTTOM);
          cellz.setLeading(8.0F);
          zagtable1.addCell(cellz);
          
          cellz = new Cell(new Phrase("DATUM",times8b));
          cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cellz.setBorder(Cell.BOTTOM);
          cellz.setLeading(8.0F);
          zagtable1.addCell(cellz);
          
          cellz = new Cell(new Phrase(Fun.Convert("OSNOVICA 0%"),times8b));
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cellz.setBorder(Cell.BOTTOM);
          cellz.setLeading(8.0F);
          zagtable1.addCell(cellz);
          cellz = new Cell(new Phrase(Fun.Convert("OSNOVICA PDV"),times8b));
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cellz.setBorder(Cell.BOTTOM);
          cellz.setLeading(8.0F);
          zagtable1.addCell(cellz);
          cellz = new Cell(new Phrase("POREZ",times8b));
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cellz.setBorder(Cell.BOTTOM);
          cellz.setLeading(8.0F);
          zagtable1.addCell(cellz);
          cellz = new Cell(new Phrase("IZNOS",times8b));
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cellz.setBorder(Cell.BOTTOM);
          cellz.setLeading(8.0F);
          zagtable1.addCell(cellz);
          // Only a table built here is written here. A passed-in table is written by the caller.
          if (tab==null) document.add(zagtable1);
    
        } catch (Exception e) {
          e.printStackTrace();
        }
  }
  //-----------------------------------------------------
  public String GetNazivOJ(String poduzece, String oj, String nivo) throws BMException 
  	{
			String naziv="";
			try {
					String sql = "select nazorgj "+
								"   from torgjed "+
								" where " +
								"        poduzece = ?" +
								"   and nivoorg  = ?" +
								"   and siforgj  = ?" ;   

					PreparedStatement stmt_read = con.prepareStatement(sql); 
					stmt_read.setString(1, poduzece);
					stmt_read.setString(2, nivo);
					stmt_read.setString(3, oj);
				  ResultSet rs               = stmt_read.executeQuery();
					if (rs.next()) {	
						naziv = (Fun.myGetString(rs, "nazorgj")).trim();
				  }
				  else {naziv = "";}
            rs.close();
            stmt_read.close();
					return naziv;
				}
			catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage()); 
					throw new BMException(sqle.getMessage());
				}   

		}//GetNazivOJ
    //-----------------------------------------------------
    public String GetNazivOpc(String opcina) throws BMException 
  	{
			String naziv="";
			try {
					String sql = "select nazopc " +
                   "   from topcine " +
            			 " where " +
            			 "        sifopc = ?";   

					PreparedStatement stmt_read = con.prepareStatement(sql); 
					stmt_read.setString(1, opcina);
				  ResultSet rs               = stmt_read.executeQuery();
					if (rs.next()) {	
						naziv = (Fun.myGetString(rs, "nazopc")).trim();
				  }
				  else {naziv = "";}
            rs.close();
            stmt_read.close();
					return naziv;
				}
			catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage()); 
					throw new BMException(sqle.getMessage());
				}   

		}//GetNazivOPC
    //-----------------------------------------------------
    public String GetSifraArt(String poduzece,String oj,String nazart) throws BMException 
  	{
			String sifra="";
			try {
					String sql = "select sifart "+
								"   from tfartikli "+
								" where " +
								"        poduzece = ?" +
								"   and oj       = ?" +
								"   and nazart   = ?" +
                " order by sifart" ;   

					PreparedStatement stmt_read = con.prepareStatement(sql); 
					stmt_read.setString(1, poduzece);
					stmt_read.setString(2, oj);
					stmt_read.setString(3, nazart.trim());
				  ResultSet rs               = stmt_read.executeQuery();
					if (rs.next()) {	
						sifra = ""+Fun.myGetLong(rs, "sifart");
				  }
				  else {sifra = "";}
            rs.close();
            stmt_read.close();
					return sifra;
				}
			catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage()); 
					throw new BMException(sqle.getMessage());
				}   

		}//GetSifraArt
    //-----------------------------------------------------
    private double round(double a,int b){//zaokruzi na b decimala
          // Rounds from the decimal string of a, so 2.675 becomes 2.68. Scaling by 100 in double
          // arithmetic gives 267.49999…, which would round to 2.67. Halves round away from zero,
          // so -1.005 becomes -1.01.
          return  new BigDecimal(""+a).setScale(b,BigDecimal.ROUND_HALF_UP).doubleValue();
	}
  	//-----------------------------------------------------
    public Vector GetListsSorted(HashMap tmap)
    {
      Vector vcols = new Vector();
      Set    keyset=null;
      try {keyset = tmap.keySet(); }
      catch (RuntimeException e){
        return vcols;
      }
      Iterator oKi = keyset.iterator();
      Object key=null;
      try {key = oKi.next(); }catch (Exception e){ key=null; }
      while (key != null) {
           String sKey   =key.toString();
           Object oS     =tmap.get(sKey);
           HashMap plusn=null;
           if (oS instanceof HashMap) plusn=(HashMap)oS;
           else
           {
            plusn=new HashMap();
            plusn.put(sKey,oS);
           }
           plusn.put("sifra",sKey);
           vcols.add( plusn );
           try {key = oKi.next(); }catch (Exception e){ key=null; }
      }//end_while
      VectorSortBy(vcols, "sifra");
      return vcols;
    }//GetListsSorted
    //-----------------------------------------------------
    public void VectorSortBy(Vector co,String sBy) 
    {
      // Sorts the whole Vector; an empty one gives l 0 and r -1, and sort returns at once.
      sort(co, new HashComparator(sBy), 0, co.size()-1);
    }
  	//-----------------------------------------------------
    public Vector GetListsSortedR(HashMap tmap)
    {
      Vector vcols = new Vector();
      Set    keyset=null;
      try {keyset = tmap.keySet(); }
      catch (RuntimeException e){
        return vcols;
      }
      Iterator oKi = keyset.iterator();
      Object key=null;
      try {key = oKi.next(); }catch (Exception e){ key=null; }
      while (key != null) {
           String sKey   =key.toString();
           Object oS     =tmap.get(sKey);
           HashMap plusn=null;
           if (oS instanceof HashMap) plusn=(HashMap)oS;
           else
           {
            plusn=new HashMap();
            plusn.put(sKey,oS);
           }
           plusn.put("sifra",sKey);
           vcols.add( plusn );
           try {key = oKi.next(); }catch (Exception e){ key=null; }
      }//end_while
      VectorSortByR(vcols, "sifra");
      return vcols;
    }//GetListsSortedR
    //-----------------------------------------------------
    public void VectorSortByR(Vector co,String sBy) 
    {
      // sortiranje po sifri artikla dohvacenoj iz baze
      sort(co, new HashComparator(sBy,true), 0, co.size()-1);
    }
  	//-----------------------------------------------------
	  //Klase comparatora
    public class HashComparator implements ObjectComparator
	  { //HashComparator
	    String sortBy="";
      boolean redirect=false;
      
      /**
       * With redir true, the sortBy value is an article name whose code is looked up through
       * GetSifraArt before it is compared.
       */
      public HashComparator(String uvjet,boolean redir)
	    {
	      sortBy  =uvjet;
        redirect=redir;
	    }
      public HashComparator(String uvjet)
	    {
	      sortBy=uvjet;
        redirect=false;
	    }
	    public int compare(Object a,Object b)
	    {
	      if(a==b) return 0;
	      if(a==null) return -1;
	      if(b==null) return 1;
        int o1=0;
        int o2=0;
        String sKey="";
        //
        try{ sKey=((HashMap)a).get(sortBy).toString() ;
             if (redirect==true){
               // The leading "0" turns an empty lookup result into "0", so an article with no code
               // sorts as 0 instead of failing the parse.
               sKey="0"+GetSifraArt(w_poduzece,w_trgovina,sKey);
             }
             // Codes outside the int range fail Integer.parseInt and leave o1 at 0.
             o1 =Integer.parseInt(sKey);
        }catch (Exception e){}
        //
        try{ sKey=((HashMap)b).get(sortBy).toString() ;
             if (redirect==true){
               sKey="0"+GetSifraArt(w_poduzece,w_trgovina,sKey);
             }
             o2 =Integer.parseInt(sKey);
        }catch (Exception e){}
        
	      if (o1<o2) return -1;
	      if (o1>o2) return 1;
	      return 0;
	    }
	  }//Comparator
    /**
     * Orders HashMaps by comparing their sortBy values as strings; a map without that key throws
     * NullPointerException.
     */
    public class HashStringComparator implements ObjectComparator
	  { //HashStringComparator
	    String sortBy="";
	    public HashStringComparator(String uvjet)
	    {
	      sortBy=uvjet;
	    }
	    public int compare(Object a,Object b)
	    {
	      if(a==b) return 0;
	      if(a==null) return -1;
	      if(b==null) return 1;
	      return ((HashMap)a).get(sortBy).toString().compareTo( ((HashMap)b).get(sortBy).toString() );
	    }
	  }//Comparator
    //------------------------------------- 
    public static final void sort(Vector  w, ObjectComparator comparator, int l, int r)
    { //quicksort, mali rasponi insertion sortom
		if(l>r) return;
		// Partitioning runs only while the range holds more than eleven elements, so a
		// five-element Vector goes straight to the insertion sort below.
		while(r-l>10)
		{
			// Shift binds looser than addition, so this is (r + l) / 2, the middle index.
			int i = r+l>>1;
			// These swaps order the first, middle and last elements so the median lands at i and
			// the outer two bound the scans.
			if(comparator.compare(w.get(l), w.get(r)) > 0)
				swap(w, l, r);
			if(comparator.compare(w.get(i), w.get(l)) < 0)
				swap(w, l, i);
			else
			if(comparator.compare(w.get(i), w.get(r)) > 0)
				swap(w, i, r);
			int j = r-1;
			// The pivot is parked at r - 1, which stops the upward scan, while the element at l,
			// no larger than the pivot, stops the downward scan.
			swap(w, i, j);
            Object p = (Object)w.get(j);
			i = l;
			while(true)
			{
				i++;
				// i stops on an element not below the pivot and j stops on one not above it; they
				// swap until they cross.
				if(comparator.compare((Object)w.get(i),p) >= 0)
				{
					do
						j--;
					while(comparator.compare((Object)w.get(j),p) > 0);
					if(i >= j)
					{
						// When the scans cross, the pivot moves to i, the left side is sorted
						// recursively, and the loop continues on the right side.
						swap(w, i, r - 1);
						sort(w, comparator, l, i - 1);
						l = i + 1;
						break;
					}
					swap(w, i, j);
				}
			}
		}
		// Insertion sort shifts larger elements one place right and drops each element into its
		// slot within l..r.
		for(int i = l + 1; i <= r; i++)
		{
            Object t = (Object)w.get(i);
			int j;
            for(j = i - 1; j >= l && comparator.compare((Object)w.get(j),t) > 0; j--)
                   w.set(j + 1, (Object)w.get(j));
            w.set(j + 1, t);
		}
    }//sort
    //-------------------------------------
    private static void swap(Vector w, int a, int b)
	  {
		Object t = (Object)w.get(a);
		w.set(a, (Object)w.get(b));
		w.set(b, t);
	  }
    //-----------------------------
    //Main - Main - Main - Main - Main 
    public static void main(String[] args) 
    {
      try {
          // Running the constructor produces the whole report.
          Fu03p03_1 m = new Fu03p03_1(args);
  
            try {	m.wait(); } catch (Exception e){} //Wait
         }
       catch (BMException e){
         e.printStackTrace();
         Fun.ErrDialog(null,e.getLocalizedMessage());
       }
    }
  
} //KRAJ KLASE

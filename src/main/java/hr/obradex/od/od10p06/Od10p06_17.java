/*
 * Builds a daily specification of worked hours and allowances per organisational unit and worker
 * from hour records in a database. Its output is either an A4 PDF or, when an output file is
 * given, a semicolon-separated text file. The constructor reads configuration and fourteen
 * command-line arguments, opens the JDBC connection and the PDF document, then calls Report0.
 * Report0 runs the aggregation query and fills Dan objects, each holding Radnik entries that hold
 * Sat entries per kind of hour or allowance. It then walks the sorted days, calling PageHead,
 * getPTable, UkupnoRadnik and UkupnoDan, which share the writer, document and counters held in
 * fields. CitajPoduzece must run before CitajPartnera because the second query needs the partner
 * code the first one stores.
 */
package hr.obradex.od.od10p06;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ObjectComparator;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

public class Od10p06_17 {

  /**
   * Created in the constructor and used by Report0, PageHead and GetRotatedText; both must exist
   * before any table or image is drawn.
   */
  Document document = null;
  PdfWriter writer;

  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  /**
   * JDBC settings read from configuration with "undef" as the fallback; the connection itself is
   * opened in the constructor.
   */
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";

  /**
   * Logo settings start from configuration and are overwritten by citaj_logo when a tlogo row
   * matches; they stay strings and are parsed where they are used.
   */
  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoposXr = "";
  String logoposYr = "";
  String logoOfset = "";
  String fontpath = "";
  String fontpathb = "";
  String resourcePath = "";
  /**
   * Parsed logoOfset, added to the top margin; 0 when the text is not a number.
   */
  float F_logoOfset = 0;

  Connection con;

  /**
   * Prefix for the temporary PDF file name.
   */
  String naziv_liste = "SpecifikacijaSatiDan_";

  /**
   * Raw arguments 0 to 6 in order; w_poduzece binds the company parameter of every query and
   * w_trgovina selects the logo row.
   */
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0";
  /**
   * Arguments 7 to 13: date range, worker code range, unit range and the text output path.
   */
  String w_oddatum = "";
  String w_dodatum = "";
  String w_odsifrad = "";
  String w_dosifrad = "";
  String w_odmt = "";
  String w_domt = "";
  String w_outFile = "";

  String CRLF = System.getProperty("line.separator");
  boolean boutfile = false;
  DataOutputStream outstream;

  int w_mjeobr   = 0;
  int w_godobr   = 0;

  /**
   * Parsed with the configured dateFormat and used as inclusive bounds on the record date.
   */
  Date d_oddatum = null;
  Date d_dodatum = null;

  /**
   * Inclusive bounds for worker codes and for the record's unit column; unit 0 passes regardless
   * of these bounds.
   */
  int i_odsifrad = 0;
  int i_dosifrad = 0;
  int i_odmt = 0;
  int i_domt = 0;

  String stdateFormat = "dd.MM.yyyy";
  String dateFormat = "dd/MM/yyyy";

  /**
   * Company partner data filled by CitajPoduzece and CitajPartnera.
   */
  long w_sifpart = 0;
  long w_matbroj = 0;
  String w_nazpart1 = "";
  String w_nazpart2 = "";
  String w_ulpart  = "";
  int    w_sifmje  = 0 ;
  String w_mjepart = "";
  String w_pdvbroj = "";

  /**
   * brstr counts PageHead calls; redbr counts worker rows and is reset to 0 after each day.
   */
  int brstr = 0;
  int redbr = 0;
  /**
   * Scratch values overwritten for every result row in Report0.
   */
  int o_sifrad   = 0;
  int siforgj    = 0;
  String nazorgj = "";
  Date   datum = null;
  int oznaka    = 0;
  int sifrad    = 0;
  String prezime = "";
  String ime = "";
  int sifvrsat  = 0;
  String nazsat = "";
  int grupasat  = 0;
  int efisat    = 0;
  int szpr      = 0;
  double donosgo = 0;
  double donossp = 0;
  double iznos = 0;

  int      go_szpr        = 10;
  int      go_grupasat    = 0;
  int      go_sifvrsat    = 0;
  String   go_nazsat      = "";

  int      sp_szpr        = 30;
  int      sp_grupasat    = 0;
  int      sp_sifvrsat    = 0;
  String   sp_nazsat      = "";

  /**
   * Upper limit on table columns: four fixed columns (name spanning two, hour total, allowance
   * total) plus at most 22 kind columns. When a day has more than 22 kinds, the 22nd kind column
   * carries the sum of all remaining kinds.
   */
  static int KOLONA = 26;

  /**
   * One Dan per unit and date, keyed by the unit code formatted with pattern "0000" followed by
   * the date as yyyyMMdd, so one date in two units gives two entries.
   */
  HashMap<String, Object> dani = new HashMap<String, Object>();
  Vector dani_srt;

  final static Logger logger = Logger.getLogger("hr.obradex.od.od10p06_17");
  
  /**
   * Performs the whole run. It expects at least fourteen arguments; configuration, file, driver
   * and connection failures are printed and processing goes on, while a BMException from Report0
   * is passed to the caller.
   */
  public Od10p06_17(String[] args) throws BMException {
    
    // A failed configuration load is only printed; every opcije.get below then falls back to its
    // default.
    try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }

    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
    dbDriver = IniXml.opcije.get("dbDriver", "undef");
    dbUrl = IniXml.opcije.get("dbUrl", "undef");
    dbUser = IniXml.opcije.get("dbUser", "undef");
    dbPassword = IniXml.opcije.get("dbPassword", "undef");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    resourcePath = IniXml.opcije.get("resourcePath", "resources/");
    fontpath = IniXml.opcije.get("fontpath", "");
    fontpathb = IniXml.opcije.get("fontpathb", "");
    logoFile = IniXml.opcije.get("logoFile", "undef");
    logoX = IniXml.opcije.get("logoX", "undef");
    logoY = IniXml.opcije.get("logoY", "undef");
    logoposX = IniXml.opcije.get("logoposX", "undef");
    logoposY = IniXml.opcije.get("logoposY", "undef");
    logoposXr = IniXml.opcije.get("logoposXr", "undef");
    logoposYr = IniXml.opcije.get("logoposYr", "undef");
    logoOfset = IniXml.opcije.get("logoOfset", "undef");
    // Fallback PDF path, replaced below when the temporary file can be created.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    w_oddatum  = args[7];
    w_dodatum  = args[8];
    w_odsifrad = args[9];
    w_dosifrad = args[10];
    w_odmt     = args[11];
    w_domt     = args[12];
    w_outFile  = args[13];
    // Any non-empty fourteenth argument switches from PDF to text output.
    if (w_outFile.compareTo("") != 0) boutfile = true;

    d_oddatum = Fun.Str2Date(w_oddatum, dateFormat);
    d_dodatum = Fun.Str2Date(w_dodatum, dateFormat);
    i_odsifrad = Fun.Str2Int(w_odsifrad);
    i_dosifrad = Fun.Str2Int(w_dosifrad);
    i_odmt     = Fun.Str2Int(w_odmt);
    i_domt     = Fun.Str2Int(w_domt);

    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
      // createTempFile inserts a unique part between prefix and suffix, so separate runs get
      // separate PDFs in pdfDirectory.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch (Exception sqle) { 
      sqle.printStackTrace();
      System.out.println(sqle.getMessage()); 
    }

    try {
      try {
        final String databaseDriverName = dbDriver;
        // Loads the configured driver class by name; on failure the error is printed and con stays
        // unset.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
      catch (Exception sqle) { 
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()); 
      }

      // Queries through con, so it must follow the connection; its values then feed F_logoOfset
      // here and the logo in PageHead.
      citaj_logo();
      try {
        F_logoOfset = Float.parseFloat(logoOfset);
      } catch (NumberFormatException e) {
        F_logoOfset = 0;
      }

      // A4 with 26pt side and 25pt top and bottom margins. The top margin is then raised by
      // F_logoOfset so flowing tables start below the logo that PageHead draws at an absolute
      // position.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

      document.addAuthor("Primjer Softver d.o.o.");
      document.addCreator("OD java ver. 1.00");
      document.addSubject("Specifikacija sati za radnika i interval");
      document.setMargins(document.leftMargin(), document.rightMargin(), document.topMargin() + F_logoOfset, document.bottomMargin());

      document.open();
      Report0();
      // In text mode the document is left open and Fun.run is not called, because Report0 wrote
      // the text file instead of PDF content.
      if (!boutfile) document.close();

      try { con.close(); }
      catch (Exception sqle) { 
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()); 
      }          

      if (!boutfile) {
        String[] ppp = {sNameOfPdf};
        // Hands the finished PDF path to Fun.run.
        Fun.run(ppp);
      }

    }
    catch (BMException ep) { throw new BMException(ep.getMessage()); }
    catch (Exception e) { 
      e.printStackTrace();
    }  
  }

  /**
   * Reads and aggregates the records, then writes them out. Text output gets one line per day,
   * unit and worker with a column per kind. PDF output gets one page group per day and unit.
   * Throws BMException when the query returns no rows.
   */
  private void Report0() throws BMException {

    HashMap<String, Object> svisati = new HashMap<String, Object>();

    try {
    
      String strsql = "";
      // Sums brsat per date, worker, unit and kind, keeping only groups whose sum is non-zero. A
      // row counts as hours (oznaka 0, code and name from tvrsat) or as an allowance (oznaka 1,
      // code and name from tnaknad). The reporting unit is the level-40 owner of the row's
      // level-50 unit, falling back to the owner of the worker's home unit, then to 0 and an empty
      // name. Rows are ordered by date, surname, name, oznaka, code and name.
      strsql =  "select " +
                "	t1.sifrad,  " +                          // radnik
                "	t1.datum ,  " +                          // datum
                "	t4.prezime,  " + 
                "	t4.ime,  " +   
                "	t1.oj as mjezad,  " +                    // mjesto rada  
                "	t1.oznaka,  " +                          // da li je sat ili naknada
                "   case when t1.oznaka=0 " +                // da li je sat ili naknada
                "    then t1.sifvrsat " +                    // sifvrsat za sat
                "    else t1.sifnak " +                      // sifnak za naknadu
                "    end as sifvrsat, " +
                "   case when t1.oznaka=0 " +                // da li je sat ili naknada
                "    then t2.nazsat " +                      // nazsat za sat
                "    else t3.naznak " +                      // naznak za naknadu
                "   end as nazsat, " +   
                "	coalesce(t6.siforgj,coalesce(t8.siforgj,0))  as siforgj,  " +                    
                "	coalesce(t6.nazorgj,coalesce(t8.nazorgj,'')) as nazorgj,  " +                    
                "	sum(coalesce(t1.brsat,0)) as iznos  " +  // iznos
                " from  " +
                "	tradsat_prep t1 left join tvrsat t2 on  " +
                "		t2.poduzece=t1.poduzece and  " +
                "		t2.sifvrsat=t1.sifvrsat  " +
                "	left join tnaknad t3 on  " +
                "		t3.poduzece=t1.poduzece and  " +
                "		t3.sifnak=t1.sifnak  " +
                "	left join tradniko t4 on	" +
                "		t4.poduzece=t1.poduzece and  " +
                "		t4.sifrad=t1.sifrad  " +
                "	left join torgjed t5 on	" +
                "		t5.poduzece=t1.poduzece and  " +
                "		t5.nivoorg=50  and  " +
                "		t5.siforgj=t1.oj  " +
                "	left join torgjed t6 on	" +
                "		t6.poduzece=t1.poduzece and  " +
                "		t6.nivoorg=40  and  " +
                "		t6.siforgj=t5.vlasnik " +
                "  left join torgjed t7 on " +
                "      t7.poduzece=t1.poduzece and " +
                "      t7.nivoorg=50  and " +
                "      t7.siforgj=t4.mjezad " +
                "  left join torgjed t8 on " +
                "      t8.poduzece=t1.poduzece and " +
                "      t8.nivoorg=40  and " +
                "      t8.siforgj=t7.vlasnik " +
                " where  " +
                "	t1.poduzece=?" +
                "   and	t1.datum between '"+Fun.FormatDate(d_oddatum, "yyyy-MM-dd")+"' and '"+Fun.FormatDate(d_dodatum, "yyyy-MM-dd")+"'" +
                "   and t1.sifrad between "+i_odsifrad+" and "+i_dosifrad +
                "   and (t1.oj=0 or (t1.oj between "+i_odmt+" and "+i_domt+")) " +
                "   and (t1.oznaka=1 or t2.satnica=1 or t2.rekap<>0) " +
                " group by " +
                " 	1,2,3,4,5,6,7,8,9,10 " +
                " having abs(sum(coalesce(t1.brsat,0))) <> 0 " +
                " order by  " +
                " 	2,3,4,6,7,8";

                // Scroll-insensitive so the probe below can rewind with beforeFirst.
                PreparedStatement stmt = con.prepareStatement(strsql,
                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
                stmt.setString(1, w_poduzece);
                ResultSet rs = stmt.executeQuery();

                // Reads one row to test for emptiness, then rewinds so the aggregation loop sees
                // every row again.
                if (rs.next()) {
                  rs.beforeFirst();
                }
                else throw new BMException("Ne postoje podaci za zadane uvjete.");

                // broj vrsta sati po danu i OJ
                String strcnt = "select q.datum, q.siforgj, q.nazorgj, count(distinct q.sifvrsat) as kolona from (" +
                                strsql + " ) q group by 1,2,3 order by 1";
                // Wraps strsql as a subquery, so it carries the same single placeholder and yields
                // one row per date and unit present in the main result.
                PreparedStatement stmt_read = con.prepareStatement(strcnt);
                stmt_read.setString(1, w_poduzece);
                ResultSet rsc = stmt_read.executeQuery();

                String keyRadnik = "";
                String keyDan = "";
                String keySat = "";
                Radnik orad = null;
                Dan odan = null;
                Dan hdan = null;
                Sat osat = null;

                // Creates an empty Dan for each date and unit pair. Every main row maps to one of
                // these keys, so the lookup in the next loop finds its day.
                while (rsc.next()) {
                  Dan dn = new Dan();

                  datum = Fun.myGetDate(rsc, "datum");
                  SrediDan(dn,datum);
                  
                  dn.siforgj = Fun.myGetInt(rsc, "siforgj");
                  dn.nazorgj = Fun.myGetString(rsc, "nazorgj").trim();
                  dn.kolona = 0;
                  dn.u_sati = 0;
                  dn.u_iznos = 0;
                  // kolona and both maps start empty and are filled only from the main rows below.
                  dn.radnici = new HashMap<Object, Object>();
                  dn.ukupno = new HashMap<Object, Object>();
                  keyDan = RFormat.FormatInteger(new Integer(dn.siforgj),"0000")+RFormat.FormatDate(datum, "yyyyMMdd");
                  dani.put(keyDan, dn);
                }

                // CitajPartnera needs the w_sifpart that CitajPoduzece stores, so this order is
                // required.
                CitajPoduzece();
                CitajPartnera();

                // Each row is added to three levels: the worker's Sat, the day's ukupno Sat, and,
                // in text mode, the set of all kinds seen.
                while (rs.next()) {
                  sifrad  = Fun.myGetInt(rs, "sifrad");
                  prezime = Fun.myGetString(rs, "prezime").trim();
                  ime     = Fun.myGetString(rs, "ime").trim();
                  siforgj = Fun.myGetInt(rs, "siforgj");
                  nazorgj = Fun.myGetString(rs, "nazorgj").trim();
                  sifvrsat= Fun.myGetInt(rs, "sifvrsat");
                  nazsat  = Fun.myGetString(rs, "nazsat").trim();
                  iznos = Fun.myGetDouble(rs,"iznos");
                  oznaka  = Fun.myGetInt(rs, "oznaka");
                  datum   = Fun.myGetDate(rs, "datum");

                  keyRadnik = RFormat.FormatInteger(new Integer(sifrad),"000000");
                  keyDan = RFormat.FormatInteger(new Integer(siforgj),"0000")+RFormat.FormatDate(datum, "yyyyMMdd");
                  // oznaka comes first in the key, so an hour kind and an allowance with the same
                  // code get distinct keys.
                  keySat = RFormat.FormatInteger(new Integer(oznaka),"0")+RFormat.FormatInteger(new Integer(sifvrsat),"0000");

                  odan = (Dan) dani.get(keyDan);
                  // Workers are keyed by code with pattern "000000"; the first row for a worker
                  // creates the entry with name "prezime ime".
                  orad = (Radnik) odan.radnici.get(keyRadnik);
                  if (orad == null) {
                    orad = new Radnik();
                    odan.radnici.put(keyRadnik, orad);
                    orad.sifrad = sifrad;
                    orad.nazrad = prezime+" "+ime;
                    orad.u_sati = 0;
                    orad.u_iznos = 0;
                    orad.sati = new HashMap<Object, Object>();
                  }

                  osat = (Sat) orad.sati.get(keySat);
                  if (osat == null) {
                    osat = new Sat();
                    orad.sati.put(keySat, osat);
                    osat.sifvrsat = sifvrsat;
                    osat.nazsat = nazsat;
                    osat.tip = oznaka;
                    osat.sati = 0;
                    osat.iznos = 0;
                  }
                  // Allowance rows (tip 1) add to iznos totals and hour rows to sati totals.
                  // Example: 8 regular hours and a 2-unit allowance give the worker u_sati 8 and
                  // u_iznos 2, and the day totals grow by the same amounts.
                  if (osat.tip==1) {
                    osat.iznos  += iznos;
                    orad.u_iznos += iznos;
                    odan.u_iznos += iznos;
                  }
                  else {
                    osat.sati   += iznos;
                    orad.u_sati += iznos;
                    odan.u_sati += iznos;
                  }

                  // kolona grows only when a kind is first seen for this day, so it always equals
                  // ukupno.size(), the day's number of kind columns.
                  osat = (Sat) odan.ukupno.get(keySat);
                  if (osat == null) {
                    osat = new Sat();
                    odan.ukupno.put(keySat, osat);
                    osat.sifvrsat = sifvrsat;
                    osat.nazsat = nazsat;
                    osat.tip = oznaka;
                    osat.sati = 0;
                    osat.iznos = 0;
                    odan.kolona++;
                  }
                  if (osat.tip==1) osat.iznos  += iznos;
                  else osat.sati += iznos;

                  // Only keys, names and types are kept here; the header and column order of the
                  // text file come from this map.
                  if (boutfile) {
                    osat = (Sat) svisati.get(keySat);
                    if (osat == null) {
                      osat = new Sat();
                      svisati.put(keySat, osat);
                      osat.sifvrsat = sifvrsat;
                      osat.nazsat = nazsat;
                      osat.tip = oznaka;
                      osat.sati = 0;
                      osat.iznos = 0;
                    }
                  }

                }
                
                // Text export: a header line, then one line per day and worker, encoded as
                // Windows-1250.
                if (boutfile) {
                  outstream = new DataOutputStream(new FileOutputStream(w_outFile));
                  String rec = "\"Dan\";\"Datum\";OJ;\"Naziv OJ\";\"Šifra radnika\";\"Ime i prezime\";\"Ukupno sati\";\"Ukupno naknade\"";

                  // The header and every row walk this same vector, so row values line up with
                  // header names.
                  Vector svisati_srt = Fun.SortHashMap(svisati); 
                  for (int i = 0; i < svisati_srt.size(); i++) {
                    osat = (Sat) ((HashMap) svisati_srt.get(i)).get("VALUE");
                    rec += ";\"" + osat.nazsat + "\"";
                  }
                  rec += CRLF;
                  outstream.write(rec.getBytes("Windows-1250"));

                  GregorianCalendar cal = new GregorianCalendar();
                  Date dat = new Date();
                  double dsi = 0;

                  dani_srt = Fun.SortHashMap(dani);
                  for (int i = 0; i < dani_srt.size(); i++) {
                    odan = (Dan) ((HashMap) dani_srt.get(i)).get("VALUE");

                    Vector radnici_srt = Fun.SortHashMap(odan.radnici);
                    for (int j = 0; j < radnici_srt.size(); j++) {
                      orad = (Radnik) ((HashMap) radnici_srt.get(j)).get("VALUE");

                      // Text fields are quoted; codes and numbers are not.
                      rec = "\""+odan.dan+"\"";
                      rec += ";\""+Fun.FormatDate(odan.datum, stdateFormat)+"\"";
                      rec += ";"+odan.siforgj;
                      rec += ";\""+odan.nazorgj+"\"";
                      rec += ";"+orad.sifrad;
                      rec += ";\""+orad.nazrad+"\"";
                      // Formats with RFormat and then strips every '.' from the result.
                      rec += ";"+RFormat.RFormat(orad.u_sati, 0, 20).trim().replaceAll("\\.", "");
                      rec += ";"+RFormat.RFormat(orad.u_iznos, 0, 20).trim().replaceAll("\\.", "");

                      for (int k = 0; k < svisati_srt.size(); k++) {
                        osat = (Sat) ((HashMap) svisati_srt.get(k)).get("VALUE");
                        keySat = RFormat.FormatInteger(new Integer(osat.tip),"0")+RFormat.FormatInteger(new Integer(osat.sifvrsat),"0000");

                        osat = (Sat) orad.sati.get(keySat);
                        // A kind the worker lacks still writes 0, so every line has as many fields
                        // as the header.
                        if (osat == null) rec += ";0";
                        else {
                          dsi = 0;
                          if (osat.tip==1) dsi = osat.iznos;
                          else dsi = osat.sati;
                          rec += ";"+RFormat.RFormat(dsi, 0, 20).trim().replaceAll("\\.", "");
                        }
                      }
                      rec += CRLF;
                      outstream.write(rec.getBytes("Windows-1250"));
                    }
                  }

                  outstream.close();
                  // Text mode stops here, before any PDF layout.
                  return;
                }

                PdfPTable datatable = null;

                GregorianCalendar cal = new GregorianCalendar();
                Date dat = new Date();

                dani_srt = Fun.SortHashMap(dani);
                for (int i = 0; i < dani_srt.size(); i++) {
                  odan = (Dan) ((HashMap) dani_srt.get(i)).get("VALUE");

                  // Workers are ordered by display name through RadnikComparator. Kinds come from
                  // the day's ukupno map, and the same vector drives the header, worker and total
                  // rows, keeping columns aligned.
                  Vector radnici_srt = Fun.SortHashMap(odan.radnici, new RadnikComparator());
                  Vector ukupno_srt = Fun.SortHashMap(odan.ukupno);

                  PageHead(odan, ukupno_srt);

                  for (int j = 0; j < radnici_srt.size(); j++) {
                    orad = (Radnik) ((HashMap) radnici_srt.get(j)).get("VALUE");

                    // Each worker gets a fresh table, so the remaining space can be checked per
                    // row.
                    datatable = getPTable(odan.kolona);
                    UkupnoRadnik(datatable, odan, orad, ukupno_srt);
                    // The last worker's table is not added here; UkupnoDan appends the totals and
                    // signature rows to it, keeping that worker row on the same page as the
                    // totals.
                    if (j+1 == radnici_srt.size()) break;

                    // Breaks the page when the table plus 8pt would run below the bottom margin,
                    // then repeats the header on the new page.
                    if (writer.getVerticalPosition(true) - datatable.getTotalHeight() - 8 < document.bottom()) {
                      document.newPage();
                      PageHead(odan, ukupno_srt);
                    }
                    document.add(datatable);

                  }

                  UkupnoDan(datatable, odan, ukupno_srt);

                  if (writer.getVerticalPosition(true) - datatable.getTotalHeight() - 8 < document.bottom()) {
                    document.newPage();
                    PageHead(odan, ukupno_srt);
                  }
                  document.add(datatable);

                  // Each day and unit starts on a new page.
                  document.newPage();
                  redbr = 0;
                }

                rs.close();
                stmt.close();
                rsc.close(); 
                stmt_read.close();
                
      }
      catch (BMException ep) { throw new BMException(ep.getMessage()); }
      catch (Exception e) { 
        e.printStackTrace();
      } 
  }

  /**
   * Appends one worker row to table: name, hour total, allowance total, then one cell per kind
   * column in uksat order. Missing kinds show 0.0, and the row is gray on Sundays.
   */
  private void UkupnoRadnik(PdfPTable table, Dan dan, Radnik rad, Vector uksat) {

    try {
      BaseFont  wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font  timesdet = new Font(wtimes, 8, Font.NORMAL);

      // Always shows one decimal place, so 8 hours appear as 8.0.
      DecimalFormat fiznos = new DecimalFormat("###0.0");

      PdfPCell cell = null;
      redbr++;

      cell = new PdfPCell(new Phrase(" "+rad.nazrad, timesdet));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(2);
      if (dan.neradni) cell.setGrayFill(0.9f);
      table.addCell(cell);

      cell = new PdfPCell(new Phrase(""+fiznos.format(rad.u_sati)+" ", timesdet));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      if (dan.neradni) cell.setGrayFill(0.9f);
      table.addCell(cell);

      cell = new PdfPCell(new Phrase(""+fiznos.format(rad.u_iznos)+" ", timesdet));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      if (dan.neradni) cell.setGrayFill(0.9f);
      table.addCell(cell);

      Vector sati_srt = Fun.SortHashMap(rad.sati);

      int l_tip;
      double u_sati=0;
      double u_iznos=0;
      // uksat holds the day's kinds, so a kind this worker lacks gets a zero Sat carrying the
      // day's type for that column.
      for (int i=0; i<dan.kolona; i++) {
        Sat usat = (Sat)((HashMap) uksat.get(i)).get("VALUE");
        Sat sat = (Sat)rad.sati.get(((HashMap) uksat.get(i)).get("KEY"));

        if (sat == null) {
          sat = new Sat();
          sat.sifvrsat = usat.sifvrsat;
          sat.nazsat = usat.nazsat;
          sat.tip = usat.tip;
          sat.sati = 0;
          sat.iznos = 0;
        }

        // The first kind's type decides whether a merged column shows hours or allowances.
        l_tip = sat.tip;
        u_sati  = sat.sati;
        u_iznos = sat.iznos;

        // preostale vrste sati zbrajaju se u zadnju kolonu
        if (i >= KOLONA-5 && dan.kolona>KOLONA-4) {
          // Advances the shared index to dan.kolona, so the outer loop ends right after this
          // merged cell.
          for (i=i+1; i<dan.kolona; i++) {
            sat = (Sat)rad.sati.get(((HashMap) uksat.get(i)).get("KEY"));
            if (sat == null) {
              sat = new Sat();
              sat.sati = 0;
              sat.iznos = 0;
            }

            u_sati += sat.sati;
            u_iznos += sat.iznos;
          }
        }

        if (l_tip == 1) cell = new PdfPCell(new Phrase(""+fiznos.format(u_iznos)+" ", timesdet));
        else cell = new PdfPCell(new Phrase(""+fiznos.format(u_sati)+" ", timesdet));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        if (dan.neradni) cell.setGrayFill(0.9f);
        table.addCell(cell);
      }

    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Returns an empty table of kols + 4 columns, capped at KOLONA. The first two columns get
   * relative width 6 and the rest share 88 divided by the column count. Example: kols 3 gives 7
   * columns, each of the five data columns about 12.57.
   */
  private PdfPTable getPTable(int kols) throws BadElementException, DocumentException {
    int i;

    int kolona = kols+4;
    if (kolona > KOLONA) kolona = KOLONA;

    PdfPTable datatable = new PdfPTable(kolona);
    float[] headerwidths = new float[kolona];
    headerwidths[0] = 6f;
    headerwidths[1] = 6f;
    float colw = (100f-headerwidths[0]-headerwidths[1])/kolona;

    for (i=0; i<kolona-2; i++) headerwidths[i+2] = colw;

    datatable.setWidthPercentage(100);
    datatable.setWidths(headerwidths);
    datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
    datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
    // 543 is the A4 width of 595pt minus the 26pt side margins; a fixed total width lets
    // getTotalHeight be measured before the table is added.
    datatable.setTotalWidth(543);

    return datatable;
  }

  /**
   * Draws the logo at its configured position and adds the title and column header table for a
   * day. Exceptions are printed and the page continues without header.
   */
  private void PageHead(Dan dan, Vector uksat) {

    try {
      brstr++;

      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      BaseFont warialb = BaseFont.createFont(resourcePath + "fonts/arialbd.ttf", "Cp1250", true);

      PdfContentByte cb = writer.getDirectContent();

      // Defaults used when parsing fails; parsing stops at the first failing value, so values
      // after it keep their defaults.
      float a=100f;
      float b=50f;
      float x=400f;
      float y=790f;

      try {
        a=Float.parseFloat(logoX);
        b=Float.parseFloat(logoY);
        x=Float.parseFloat(logoposX);
        y=Float.parseFloat(logoposY);
      }
      catch (Exception e) { e.printStackTrace(); }
  
      // The image is loaded on every call and placed directly on the page at x, y, outside the
      // document flow.
      Image jpeg = Image.getInstance(logoFile);
      jpeg.scaleToFit(a,b);
      cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), x, y);

      Font  times10   = new Font(wtimesb,  8, Font.NORMAL);
      Font  times10b  = new Font(wtimesb,  8, Font.BOLD);
      Font  times12b  = new Font(wtimesb, 12, Font.BOLD);
      Font  arial6b   = new Font(warialb,  6, Font.BOLD);

      PdfPTable tablenaslov = getPTable(Math.min(dan.kolona, KOLONA));

      PdfPCell cell = null;

      // Title holds the date, the weekday name and, on a second line, the unit name.
      cell = new PdfPCell(new Phrase("SPECIFIKACIJA SATI ZA "+Fun.FormatDate(dan.datum, stdateFormat)+" ("+dan.dan+")\n"+dan.nazorgj, times12b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(4+Math.min(dan.kolona, KOLONA));
      cell.setBorderWidth(0);
      cell.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase("", arial6b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorderWidth(0);
      cell.setBorder(Rectangle.NO_BORDER);
      cell.setColspan(4+Math.min(dan.kolona, KOLONA));
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase("RADNIK", arial6b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
      cell.setColspan(2);
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase("UKUPNO SATI", arial6b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase("UKUPNO NAKNADE", arial6b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
      tablenaslov.addCell(cell);

      // Header cells follow the uksat order used by the data rows; after the merged OSTALO cell
      // the loop stops, as the data rows do.
      for (int i=0; i<dan.kolona; i++) {
      
        if (i >= KOLONA-5 && dan.kolona>KOLONA-4) {
          cell = new PdfPCell(new Phrase("OSTALO", arial6b));   
          tablenaslov.addCell(cell);
          break;
        }

        cell = new PdfPCell(new Phrase(((Sat) ((HashMap) uksat.get(i)).get("VALUE")).nazsat, arial6b));   
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
        tablenaslov.addCell(cell);
      }

      document.add(tablenaslov);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    
  }

  /**
   * Writes the lines of text into a template, sizes it to the widest line and the line count, and
   * returns it as an image rotated 90 degrees.
   */
  private Image GetRotatedText(String text, int size) throws DocumentException, IOException {

    PdfTemplate template = writer.getDirectContent().createTemplate(120, 30);
    BaseFont bf = BaseFont.createFont(resourcePath + "fonts/arialbd.ttf", "Cp1250", true);
    
    float width = 0f;

    // podesi width
    StringTokenizer tk = new StringTokenizer(text, "\n");
    int chunks = 0;
    while (tk.hasMoreTokens()) {
      width = Math.max(width, bf.getWidthPoint(tk.nextToken().trim(), size));
      chunks++; 
    }
    // Example: two lines at size 6 give top 12; lines are drawn at heights 12 and 6, and the
    // template ends 22pt high.
    int top = size*chunks;
    
    template.beginText();
    template.setTextMatrix(4, top+2);
    template.setFontAndSize(bf, size);

    tk = new StringTokenizer(text, "\n");
    chunks = 0;
    while (tk.hasMoreTokens()) {
      template.setTextMatrix(4, top-(size*chunks));
      template.showText(tk.nextToken().trim());
      chunks++;
    }
    template.endText();
    
    // The template shrinks to the text plus 4pt padding on each side horizontally.
    template.setWidth(width + 8);
    template.setHeight((chunks+1)*size + 4);
    Image img = Image.getInstance(template);
    img.setRotationDegrees(90);
    
    return img;
  } 

  /**
   * Appends the day's totals row to the last worker's table, then blank spacer rows and three
   * signature lines, each followed by a date field.
   */
  private void UkupnoDan(PdfPTable tablenaslov, Dan dan, Vector uksat) {

    try {

      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

      Font  times10b  = new Font(wtimesb, 8, Font.BOLD);

      DecimalFormat fiznos = new DecimalFormat("###0.0");

      PdfPCell cell = null;

      cell = new PdfPCell(new Phrase("UKUPNO :", times10b));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(2);
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase(fiznos.format(dan.u_sati), times10b));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase(fiznos.format(dan.u_iznos), times10b));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      tablenaslov.addCell(cell);

      Sat sat;
      int l_tip;
      double u_sati=0;
      double u_iznos=0;
      // Uses the same merge rule as UkupnoRadnik, so total cells line up under the worker cells.
      for (int i=0; i<dan.kolona; i++) {
      
        sat = (Sat)((HashMap) uksat.get(i)).get("VALUE");

        l_tip = sat.tip;
        u_sati  = sat.sati;
        u_iznos = sat.iznos;

        if (i >= KOLONA-5 && dan.kolona>KOLONA-4) {
          for (i=i+1; i<dan.kolona; i++) {
            sat = (Sat)((HashMap) uksat.get(i)).get("VALUE");
            u_sati += sat.sati;  
            u_iznos += sat.iznos;  
          }
        }

        if (l_tip == 1) cell = new PdfPCell(new Phrase(""+fiznos.format(u_iznos)+" ", times10b));
        else cell = new PdfPCell(new Phrase(""+fiznos.format(u_sati)+" ", times10b));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tablenaslov.addCell(cell);
      }

      // Span for the full-width spacer rows.
      int kolo = 4+Math.min(dan.kolona, KOLONA);
      cell = new PdfPCell(new Phrase(" ", times10b));
      cell.setColspan(kolo);
      cell.setPadding(0f);
      cell.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase(" ", times10b));
      cell.setColspan(kolo);
      cell.setPadding(0f);
      cell.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase(" ", times10b));
      cell.setColspan(kolo);
      cell.setPadding(0f);
      cell.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cell);

      // Splits a signature row into label, gap and date parts. Example: kolo 10 gives k1 5, k3 2
      // and k2 3, filling the 10 columns.
      int k1 = kolo/2;
      int k3 = k1/2;
      int k2 = kolo - k1 - k3;

      cell = new PdfPCell(new Phrase(" Sastavio", times10b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setPadding(0f);
      cell.setBorder(Rectangle.TOP);
      cell.setColspan(k1);
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase(" ", times10b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setPadding(0f);
      cell.setBorder(Rectangle.NO_BORDER);
      cell.setColspan(k2);
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase(" Datum", times10b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setPadding(0f);
      cell.setBorder(Rectangle.TOP);
      cell.setColspan(k3);
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase(" ", times10b));
      cell.setColspan(kolo);
      cell.setPadding(0f);
      cell.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase(" ", times10b));
      cell.setColspan(kolo);
      cell.setPadding(0f);
      cell.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase(" Potpis nadređene osobe", times10b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setPadding(0f);
      cell.setBorder(Rectangle.TOP);
      cell.setColspan(k1);
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase(" ", times10b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setPadding(0f);
      cell.setBorder(Rectangle.NO_BORDER);
      cell.setColspan(k2);
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase(" Datum", times10b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setPadding(0f);
      cell.setBorder(Rectangle.TOP);
      cell.setColspan(k3);
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase(" ", times10b));
      cell.setColspan(kolo);
      cell.setPadding(0f);
      cell.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase(" ", times10b));
      cell.setColspan(kolo);
      cell.setPadding(0f);
      cell.setBorder(Rectangle.NO_BORDER);
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase(" Potpis radnika", times10b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setPadding(0f);
      cell.setBorder(Rectangle.TOP);
      cell.setColspan(k1);
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase(" ", times10b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setPadding(0f);
      cell.setBorder(Rectangle.NO_BORDER);
      cell.setColspan(k2);
      tablenaslov.addCell(cell);

      cell = new PdfPCell(new Phrase(" Datum", times10b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setPadding(0f);
      cell.setBorder(Rectangle.TOP);
      cell.setColspan(k3);
      tablenaslov.addCell(cell);

    }
    catch (Exception e) { 
      e.printStackTrace();
    }

  }

  /**
   * Loads the company's partner code into w_sifpart. A missing row or any failure is rethrown as
   * BMException with the message.
   */
  private void CitajPoduzece() throws BMException {
    try {
      String sql = "select sifpart   from tpoduzec_od " +
                   " where        poduzece = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      if (!rs.next()) throw new BMException("Poduzeće ("+w_poduzece+") nije prijavljeno!");
      w_sifpart = Fun.myGetLong(rs, "sifpart");
      rs.close();
      stmt_read.close();
    }
    catch (Exception e) { 
      e.printStackTrace();
      System.out.println(e.getMessage()); 
      throw new BMException(e.getMessage());
    }
  }

  /**
   * Loads the partner's names, address, place and tax number into the w_ fields and parses
   * w_matbroj from the tax number text. A missing row or any failure becomes a BMException.
   */
  private void CitajPartnera() throws BMException {
    try {
      String sql = "select t1.nazpart1 ,  "+
                   "       t1.nazpart2 ,  "+
                   "       t1.pdvbroj  ,  "+
                   "       t1.ulpart   ,  "+
                   "       t1.sifmje   ,  "+
                   "       t2.nazmje      "+
                   "  from tpartner t1 left join tmjesto t2 on        "+
                   "         t2.sifmje = t1.sifmje   "+
                   " where        t1.poduzece = ?"+
                   "   and t1.sifpart  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setLong(2, w_sifpart);
      ResultSet rs = stmt_read.executeQuery();
      if (!rs.next()) throw new BMException("Partner ("+w_sifpart+") ne postoji?!");

      w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
      w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
      w_ulpart   = Fun.myGetString(rs, "ulpart").trim();
      w_mjepart  = Fun.myGetString(rs, "nazmje").trim();
      w_sifmje   = Fun.myGetInt(rs, "sifmje");
      w_pdvbroj  = Fun.myGetString(rs, "pdvbroj").trim();
      w_matbroj  = Fun.Str2Long(w_pdvbroj);

      rs.close();
      stmt_read.close();
    }
    catch (Exception e) { 
      e.printStackTrace();
      System.out.println(e.getMessage()); 
      throw new BMException(e.getMessage());
    }
  }

  /**
   * Compares the entries returned by Fun.SortHashMap: by reference first, null before non-null,
   * then by the worker's "prezime ime" string.
   */
  private class RadnikComparator implements ObjectComparator {
    public RadnikComparator() {
    }
    public int compare(Object a, Object b) {
      if (a == b) return 0;
      if (a == null) return -1;
      if (b == null) return 1;

      return ((Radnik) ((HashMap) a).get("VALUE")).nazrad.compareTo(((Radnik) ((HashMap) b).get("VALUE")).nazrad);
    }
  }

  /**
   * Stores the date and its weekday name (pattern EEEE) in od, and marks od as a non-working day
   * when it falls on a Sunday.
   */
  void SrediDan(Dan od, Date datum) {
    Calendar c = Calendar.getInstance();
    c.setTime(datum); 
    int dow = c.get(Calendar.DAY_OF_WEEK);
    od.dan =  Fun.FormatDate(datum, "EEEE");
    od.datum = datum;

    if (dow==Calendar.SUNDAY) od.neradni = true;
  }

  /**
   * Breaks a name longer than 12 characters at one space so it fits two lines. It searches the
   * middle third first, then the middle half. Example: "abcdefgh ijklmno" (16 characters) finds
   * the space at index 8 and becomes "abcdefgh" and "ijklmno" on two lines; without a space in
   * range the text is returned unchanged.
   */
  private String SrediNazsat(String text) {
    String res = text;
    int tl = text.length();
    int sp = 0;

    if (tl>12) {
      if (text.substring(tl/3,2*tl/3).indexOf(' ')>=0) {
        sp = tl/3+text.substring(tl/3, 2*tl/3).indexOf(' ');
      }
      else if (text.substring(tl/4,3*tl/4).indexOf(' ')>=0) {
        sp = tl/4+text.substring(tl/4, 3*tl/4).indexOf(' ');
      }
      if (sp>0) { res = text.substring(0, sp)+"\n"+text.substring(sp+1); }
    }

    return res;
  }

  /**
   * One unit on one date: its weekday and Sunday flag, unit code and name, kind column count and
   * totals, workers keyed by code, and per-kind day totals.
   */
  private class Dan {
    String dan;
    Date datum;
    boolean  neradni;
    int siforgj;
    String nazorgj;
    /**
     * Equals ukupno.size(); Report0 increments it alongside each new ukupno entry.
     */
    int kolona;
    double u_sati;
    double u_iznos;
    HashMap<Object, Object> radnici;
    HashMap<Object, Object> ukupno; 
  }

  /**
   * One worker within one Dan, with totals and a Sat per kind key.
   */
  private class Radnik {
    int sifrad;
    String nazrad;
    double u_sati;
    double u_iznos;
    HashMap<Object, Object> sati;
  }

  /**
   * One kind of hours or allowance; only the field matching tip accumulates.
   */
  private class Sat {
    int sifvrsat;
    String nazsat;
    int tip;  // 0=sat, 1=naknada
    double sati;
    double iznos;
  }

  /**
   * Overrides the logo file, size, position and offset with the tlogo row for this company and
   * w_trgovina. The file name is prefixed with "resources/", and errors are printed. Returns true
   * in every case.
   */
  private boolean citaj_logo(){
    try{
      String sql = "select *" +
                   "    from tlogo "+
                   " where poduzece = ?"+
                   " and   oj       = ?";

     Fun.MyDebug(sql);
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setString(1, w_poduzece.trim());
     stmt_read.setString(2, w_trgovina.trim());
     ResultSet rs = stmt_read.executeQuery();
     if (rs.next()) {
       logoFile    = "resources/"+rs.getString("fileshort").trim();
       logoX       = rs.getString("logoxs").trim();
       logoY       = rs.getString("logoys").trim();
       logoposX    = rs.getString("logoposxs").trim();
       logoposY    = rs.getString("logoposys").trim();
       logoOfset   = rs.getString("logoofsets").trim();
     }
     rs.close();
     stmt_read.close();
    }
    catch (Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    return true;
  } 
  
  /**
   * Runs the whole report through the constructor; a BMException is printed and its message shown
   * through Fun.ErrDialog.
   */
  public static void main(String[] args)
  {
    try {
      Od10p06_17 m = new Od10p06_17(args);
      try { m.wait(1); } catch (Exception e) {}
    }
    catch (BMException ep) {
      ep.printStackTrace();
      Fun.ErrDialog(null, ep.getLocalizedMessage());
    }
  }

}

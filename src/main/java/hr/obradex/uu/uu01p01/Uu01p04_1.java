/*
 * Builds a landscape A4 PDF report on how far contracts have been realised over a date range, with
 * an optional semicolon-separated text export alongside it. The constructor reads configuration
 * and positional arguments into fields, opens the PDF and calls Report0. Report0 runs one query
 * for contracts that overlap the period and, for each one, computes the realised amount with
 * citaj_ostvarenje and draws a row that ends in a dial gauge from mPreparaCruscotto. When detail
 * is requested it then calls pisi_donos and pisi_karticu, which reuse statements prepared in
 * Report0. The PDF writer, database connection, prepared statements, fonts and output writer are
 * fields shared by all these methods. PageHead draws the header on the first page and again
 * whenever a detail row starts a new page.
 */
package hr.obradex.uu.uu01p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.dial.DialBackground;
import org.jfree.chart.plot.dial.DialCap;
import org.jfree.chart.plot.dial.DialPlot;
import org.jfree.chart.plot.dial.DialPointer;
import org.jfree.chart.plot.dial.DialTextAnnotation;
import org.jfree.chart.plot.dial.DialValueIndicator;
import org.jfree.chart.plot.dial.StandardDialFrame;
import org.jfree.chart.plot.dial.StandardDialRange;
import org.jfree.chart.plot.dial.StandardDialScale;
import org.jfree.data.general.DefaultValueDataset;
import org.jfree.data.general.ValueDataset;
import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.StandardGradientPaintTransformer;

/**
 * The whole report runs inside the constructor, so each instance produces exactly one PDF and
 * holds its state in the fields below for that single run.
 */
public class Uu01p04_1
{
    /**
     * document and writer are created in the constructor and used by every drawing method, so the
     * document must be open before Report0 or PageHead add anything to it.
     */
    Document document = null;
    PdfWriter writer;
    String	databaseDirectory 	= "";
  	String 	sNameOfPdf           	= "";
  	String 	acrobatpath 		= "";
    String	pdfDirectory 		= "";
    String	dbDriver 		= "";
    String	dbUrl 			= "";
    String	dbUser 			= "";
    String	dbPassword 		= "";
  	String 	logoFile 		= "";
  	String 	logoX	 		= "";
  	String 	logoY	 		= "";
  	String 	logoposX 		= "";
  	String 	logoposY 		= "";
  	String 	logoposXr 		= "";
  	String 	logoposYr 		= "";
  	String 	logoOfset 		= "";
    String 	fontpath 		= "";
    String 	fontpathb 		= "";
    float	F_logoOfset 		= 0;


    /**
     * Opened in Report0 and closed by the constructor after document.close(); the helper methods
     * only borrow it.
     */
    Connection 	con;

    /**
     * Used both as the fallback PDF file name and as the prefix for the temporary file created in
     * pdfDirectory.
     */
    String naziv_liste = "Pregled_ostvarenja_ugovora_";

    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
  	String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";

    String w_datumod = "";
  	String w_datumdo = "";
  	String w_konta = "";

  	String stdateFormat = "dd.MM.yyyy";
    String dateFormat = "dd-MM-yyyy";

    String w_od = "";
    String w_do = "";
    /**
     * Inclusive bounds for the partner code, concatenated straight into the contract query's
     * between clause.
     */
    int w_sifpart_od = 0;
    int w_sifpart_do = 0;
    /**
     * Selects both the SQL source and the title: 0 reads tracun plus trate_reg rows with brofak
     * -9999, and any other value reads tufa.
     */
    int tip_ugovora = 0;
    /**
     * When 1, each contract row is followed by a carry-forward row and its detail rows.
     */
    int detaljno = 1;
    /**
     * When 1, contracts whose realised amount has reached the total are left out of both the PDF
     * and the text export.
     */
    int samo_otvorene = 1;
    String where_uvjet = "";

    DefaultValueDataset dataset;
    JFreeChart jfreechart = null;
    Color cBianco = Color.WHITE;

    Font times8b = null;
    Font times8 = null;

    /**
     * Both formats are created in Report0, so they are null until then; fposto is written to the
     * export as a ratio, for example 0.75 as 0.7500.
     */
    DecimalFormat fiznos = null;
    DecimalFormat fposto = null;

    /**
     * Prepared once in Report0 with ? placeholders for contract and date, then re-bound for each
     * contract by pisi_donos (pstm, pstms) and pisi_karticu (pstmk).
     */
    PreparedStatement	pstm = null;
    PreparedStatement	pstms = null;
    PreparedStatement	pstmk = null;
    PreparedStatement	pstmks = null;

    /**
     * An empty w_outFile turns the text export off; otherwise out is opened on it in Report0 and
     * written by Report0, pisi_donos and pisi_karticu.
     */
    String 	w_outFile = "";
    String 	w_outFile1 = "";
    boolean 	boutfile = false;
    String 	CRLF = System.getProperty("line.separator");
    BufferedWriter   	out = null ;


  /**
   * Expects at least 15 arguments in fixed positions; index 7 supplies both w_godina and w_od, and
   * index 8 supplies w_do.
   */
  public Uu01p04_1(String[] args) throws BMException
  {


  		// A failure while loading the configuration is only printed, so the reads below then fall
  		// back to their "N/A" or format defaults.
  		try{ IniXml.IniXml();
 	     } catch (Exception ep) {
  		 ep.printStackTrace();
       }


	  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	  pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	  acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

  	  dbDriver = IniXml.opcije.get("dbDriver","N/A");
	  dbUrl = IniXml.opcije.get("dbUrl","N/A");
	  dbUser = IniXml.opcije.get("dbUser","N/A");
	  dbPassword = IniXml.opcije.get("dbPassword","N/A");
	  dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

  	  // Provisional name; it is replaced by the temporary file's path below and stays this way
  	  // only if creating that file fails.
  	  sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

  	 	w_poduzece = args[0];
    	w_nivo = args[1];
    	w_skladiste = args[2];
  	 	w_trgovina = args[3];
    	w_godina = args[4];
    	w_status = args[5];
    	w_operater = args[6];

    	// Reassigns w_godina from index 7, so the value read from index 4 above does not survive.
    	w_godina = args[7];
    	w_od = args[7];
    	w_do = args[8];

        // Integer.parseInt throws NumberFormatException on a non-numeric argument, and this
        // escapes the constructor because it is outside any try.
        w_sifpart_od = Integer.parseInt(args[9]);
        w_sifpart_do = Integer.parseInt(args[10]);

        tip_ugovora  = Integer.parseInt(args[11]);

    	detaljno = Integer.parseInt(args[12]);
    	samo_otvorene = Integer.parseInt(args[13]);

    	w_outFile           = args[14];

    	if (w_outFile.compareTo("")!=0) {

  	          boutfile = true;
       		  // Inserts "000" before the last four characters, so "list.csv" becomes
       		  // "list000.csv"; the name must be at least four characters long or substring throws.
       		  w_outFile1 = w_outFile.substring(0,w_outFile.length()-4) + "000" +w_outFile.substring(w_outFile.length()-4);
	}


      File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File(naziv_liste);
      try
      {
  		// createTempFile adds a generated part between the prefix and ".pdf", so repeated runs in
  		// the same directory do not overwrite one another.
  		pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
  	        sNameOfPdf = pdffile1.getCanonicalPath();
      }
      catch (Exception sqle)
      { sqle.printStackTrace();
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
  	  fontpath = IniXml.opcije.get("fontpathk","N/A");
  	  fontpathb = IniXml.opcije.get("fontpathkb","N/A");

  	// The logoOfset option must parse as a float; with the "N/A" default this throws before the
  	// document is created.
  	F_logoOfset = Float.parseFloat(logoOfset);

   try {
    // Landscape A4 with 26-point side margins and 25-point top and bottom margins.
    document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

    // The page-event helper is registered before document.open() so that it receives the events of
    // the first page too.
    Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
    writer.setPageEvent(events);

    document.addAuthor("Example Company");
    document.addSubject("Pregled ostvarenja ugovora");
    
    // Both fonts are embedded with the CP1250 encoding, which covers the Croatian letters in the
    // data and labels.
    BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
	BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);

	    	times8b = new Font(wtimesb, 10, Font.BOLD);
	    	times8 = new Font(wtimes, 10, Font.NORMAL);


	      // Report0 must run between open and close: PageHead and the row methods add content to
	      // the open document, and close() writes the file that Fun.run is then given.
	      document.open();
	      Report0();
	      document.close();

	      try
	      { con.close();
	      }
	      catch (Exception sqle)
	      { sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
  	}
  	// Fun.run receives the finished PDF path only after the document and connection are closed.
  	String[] ppp = new String[] {sNameOfPdf};
	Fun.run (ppp);
    } catch (BMException ep) {
        throw new BMException(ep.getMessage());
    } catch (Exception e) {
    e.printStackTrace();
    }
  }

  /*
   * Pregled ostvarenja ugovora
   */
   private void Report0() throws BMException
   {
 	// Report0 connects to the database, prepares the statements shared with the detail methods,
 	// then walks the contracts in sifug_reg order. For each one it writes the summary row, the
 	// matching export line and, when requested, the carry-forward and detail rows. Any failure
 	// becomes a BMException that the constructor rethrows.
 	try {


		// This local times8 hides the field of the same name, but it is built from the same font
		// file and size, so rows drawn here and in the helpers match.
		BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
    	Font times8 = new Font(wtimes, 10, Font.NORMAL);

	    fiznos = new DecimalFormat("###,###,##0.00");
	    fposto = new DecimalFormat("0.0000");

	    // Contracts are selected when they overlap the period: they start on or before w_do
	    // (parameter 1) and end on or after w_od (parameter 2). tvalute is left-joined so that a
	    // contract with no currency row is still listed.
	    String strsql =
	                    "select  sifug_reg      ,"
	                  + "         t1.sifpart        ,"
	                  + "            nazpart1       ,"
			  + "         t1.napomena       ,"
			  + "            to_char(datum_poc   ,'dd.MM.yyyy') as datum_poc   ,"
			  + "         to_char(datum_isteka,'dd.MM.yyyy') as datum_isteka,"
			  + "      t1.sifval         ,"
			  + "            kratval        ,"
			  + "            ukupni_iznos   ,"
			  + "            iznosd"


	                  + "                from  tug_registar t1"
	                  + "    left join tvalute t3 on t1.poduzece = t3.poduzece and t1.sifval = t3.sifval ,"
	                  + "            tpartner     t2"

	                  + "      where  t1.poduzece =       " + Integer.parseInt(w_poduzece)
	                  + "   and  t1.datum_poc     <= ? "
	                  + "   and  t1.datum_isteka  >= ? "

	               	  + "   and  t1.sifpart between  " + w_sifpart_od + " and " + w_sifpart_do
	               	  + "   and  t1.vrsta_ugovora =  " + tip_ugovora

	                  + "   and  t1.poduzece = t2.poduzece "
	                  + "   and  t1.sifpart  = t2.sifpart  "
	                  + " order by sifug_reg ";

    // The driver class is loaded by name before DriverManager is asked for a connection, for
    // drivers that register themselves when their class loads.
    try
    {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      // If the connection fails, the error is passed on to the caller.
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle)
    { sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.toString());
    }

     String sql = "";
     String sqls = "";

    	// Carry-forward query for pisi_donos: sums everything strictly before the date bound
    	// later, so a row dated on w_od is counted in the detail rows and not twice.
    	if(tip_ugovora == 0)
    	{
	    	sql = 	              " select  sum(coalesce(kolicina*cijena,0))        as iznos"
		    	        + "      from  tracun                   where poduzece =   " + Integer.parseInt(w_poduzece)
		    	        + "    and sifugo   = ? "
		    	        + "    and datum    < ? ";
    	}
	else
	{
		sql = 	              " select  sum(coalesce(osnov0 + osnov10 + osnov25 + neoporez,0)) as iznos"
		    	        + "       from  tufa  t1                     where  poduzece  =   " + Integer.parseInt(w_poduzece)
		    	        + "    and  sifug_reg = ? "
		    	        + "    and  datfak    < ? ";
	}
	// Only type 0 has a second carry-forward source; for other types sqls stays empty.
	if(tip_ugovora == 0)
     	{
	     sqls = 	              " select  sum(coalesce(iznos,0))        as iznos      from  trate_reg                   where poduzece  =   " + Integer.parseInt(w_poduzece)
	                  	  + "    and brofak    = -9999 "
	                  	  + "    and sifug_reg = ? "
	                  	  + "    and datum     < ? ";

     	}

    pstm = con.prepareStatement(sql);
    pstms = con.prepareStatement(sqls);

    // Detail query for pisi_karticu. For type 0 it unions invoice lines and trate_reg rows, so it
    // has six placeholders, bound in pisi_karticu as contract, from, to, contract, from, to. The
    // other branch has three.
    if(tip_ugovora == 0)
    {
        sql = 	              " select t1.datumc, t1.brodok, t1.datum, t1.iznos from ("
		      + "         select  to_char(datum,'dd.MM.yyyy') as datumc,"
		      + "             brodok                      as brodok,"
		      + "             datum                       as datum ,"
		      + "             sum(kolicina*cijena)        as iznos"
		      + "         from  tracun                      where poduzece = " + Integer.parseInt(w_poduzece)
		      + "       and sifugo   =  ? "
		      + "       and datum   between ? and ? "
		      + "     group by to_char(datum,'dd.MM.yyyy'), brodok, datum "

		      + " union "
                      + "    select  to_char(datum,'dd.MM.yyyy') as datumc, "
                      + "            brofak                      as brodok, "
                      + "            datum                       as datum , "
                      + "            sum(coalesce(iznos,0))      as iznos   "
                      + "      from  trate_reg                 "
                      + "     where poduzece  =   " + Integer.parseInt(w_poduzece)
                  	+ "       and brofak    = -9999 "
                  	+ "       and sifug_reg = ? "
                  	+ "       and datum   between ? and ?         "
                  	+ "     group by to_char(datum,'dd.MM.yyyy'), brodok, datum "
                   
                  	 + " ) as T1 "
                      
                      + " order by t1.datum, t1.brodok                  ";

      }
      else
      {
	      sql = 	              " select  to_char(datfak,'dd.MM.yyyy')               as datumc,"
			  + "           redbru                                     as brodok,"
			  + "           datfak                                     as datfak,"
			  + "           sum(osnov0 + osnov10 + osnov25 + neoporez) as iznos"
			  + "       from  tufa  t1                     where t1.poduzece  = " + Integer.parseInt(w_poduzece)
			  + "    and  sifug_reg = ? "
			  + "    and  datfak  between ? and ? "
	       		  + "  group by to_char(datfak,'dd.MM.yyyy'), redbru, datfak "
	       		  + "  order by datfak, brodok";
	}



    pstmk = con.prepareStatement(sql);

    // A scroll-insensitive, read-only result set; it is only walked forward with next().
    PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
    // Parameter 1 compares datum_poc with w_do and parameter 2 compares datum_isteka with w_od, so
    // the order of these two calls matches the query text.
    stmt.setDate(1, Fun.myTo_Date(w_do));
    stmt.setDate(2, Fun.myTo_Date(w_od));

    ResultSet rs = stmt.executeQuery();

           		// First page header
    	        PageHead();

		// Prepara la table

		com.lowagie.text.Cell cell = null;
		Table datatable = null;

     // The header line has nine fields in the same order as the PDF columns; each data line
     // written later ends with an extra separator before the line break.
     if(boutfile)        //Ako postoji out_file za detaljan ispis, pripremi out_file detail
        {
	    out = new BufferedWriter(new FileWriter(w_outFile));
            String rec = "Šifra" + ";" +
            		 "Partner" + ";" +
            		 "Napomena" + ";" +
            		 "Datum skl. ug." + ";" +
            		 "Datum kraja ug." + ";" +
			 "Valuta" + ";" +
			 "Iznos kn-iznos dev" +";" +
			 "Ostvarenje" + ";" +
			 "Omjer" + CRLF;


            out.write(rec);
        }



    	 double w_posto, w_ostvarenje, w_ukupno;
	 int w_sifugo;
	 String 
                 w_kratval;

         String w_datpoc;
 	 String w_datisteka;

      // Each pass builds a fresh nine-column table for one contract, so page breaks fall between
      // contracts rather than inside a table.
      while (rs.next()) {

      	w_sifugo =  Fun.myGetInt(rs,"sifug_reg");
     	// The currency shown is the fixed text "EUR"; the kratval column selected by the query is
     	// not read here.
     	w_kratval = "EUR";
     	w_ukupno = Fun.myGetDouble(rs,"ukupni_iznos");

    	// Realisation is summed up to and including w_do and is independent of w_od; for example,
    	// invoices of 1500 against a total of 2000 give 1500.
    	w_ostvarenje = citaj_ostvarenje(tip_ugovora, w_sifugo);

    	// Percentage of the total: 1500 / 2000 * 100 = 75. A total of 0 gives Infinity in double
    	// arithmetic, which mPreparaCruscotto clamps to 100 and marks with a red background.
    	w_posto = w_ostvarenje / w_ukupno * 100;

    	w_datpoc = Fun.myGetString(rs,"datum_poc");
    	w_datisteka = Fun.myGetString(rs,"datum_isteka");

    	// The cells below fill a first row with nine cells. Partner, note and the two dates span
    	// two rows, and auto-fill supplies the empty cells of the second row.
    	datatable = getTable();
	    datatable.setOffset((float)-3);

	//riga 1
    cell  = new com.lowagie.text.Cell(new Phrase("" + w_sifugo, times8));
    	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
    	    datatable.addCell(cell);
	    cell  = new com.lowagie.text.Cell(new Phrase("" + Fun.myGetInt(rs,"sifpart") + "-" + Fun.myGetString(rs,"nazpart1").trim(), times8));
    	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
    	    cell.setRowspan(2);
    	    datatable.addCell(cell);
    	    cell  = new com.lowagie.text.Cell(new Phrase(Fun.myGetString(rs,"napomena").trim(), times8));
    	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
    	    cell.setRowspan(2);
    	    datatable.addCell(cell);

    cell  = new com.lowagie.text.Cell(new Phrase(w_datpoc, times8));
    	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
    	    cell.setRowspan(2);
    	    datatable.addCell(cell);
    cell  = new com.lowagie.text.Cell(new Phrase(w_datisteka, times8));
    	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
    	    cell.setRowspan(2);
    	    datatable.addCell(cell);
    cell  = new com.lowagie.text.Cell(new Phrase("" + w_kratval, times8));
    	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
    	    datatable.addCell(cell);
    cell  = new com.lowagie.text.Cell(new Phrase("" + fiznos.format(w_ukupno), times8));
    	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
    	    datatable.addCell(cell);

    cell  = new com.lowagie.text.Cell(new Phrase("" + fiznos.format(w_ostvarenje), times8));
    	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
    	    datatable.addCell(cell);
    // The gauge for this row is a 40 by 40 template image wrapped in a Chunk with a 1,1 offset.
    // The leading of 44 gives the cell room for its height.
    cell = new com.lowagie.text.Cell(new Chunk(mPreparaCruscotto(new Double(w_posto), 516, 484, 40, 40),1,1));
    	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
    	    cell.setLeading(44);
    	    datatable.addCell(cell);

	// The two branches differ only in the skip: with samo_otvorene set to 1, a contract with
	// realisation greater than or equal to its total is dropped before anything is added. For
	// example, 2000 of 2000 is skipped and 1999.99 is kept.
	if (samo_otvorene == 1){
		    if (w_ostvarenje >= w_ukupno)
		    {
		    	continue;
		    }
       		document.add(datatable);

       		if (boutfile)          //ako postoji detaljan ispis napuni out_file
		{
		  // Semicolons and line breaks in the note are replaced by spaces so that a note cannot
		  // split or shift the export columns.
		  String napomena_pom = Fun.myGetString(rs,"napomena").replaceAll(";" ," ").replaceAll("[\n\r]"," ");

		  out.write(w_sifugo + ";" +
		  	     Fun.myGetInt(rs, "sifpart") + "-" + Fun.myGetString(rs, "nazpart1").trim() + ";" +
		  	     napomena_pom + ";" +
		  	     w_datpoc + ";" +
		  	     w_datisteka + ";" +
			     w_kratval + ";" +
			     fiznos.format(w_ukupno) + ";" +
			     fiznos.format(w_ostvarenje) + ";" +
			     fposto.format(w_posto / 100) + ";" +
     		  CRLF);
 		}

		// pisi_donos runs first so that the carry-forward row, with its small rule line, sits
		// directly under the contract row, followed by the period's detail rows.
		if (detaljno == 1)                        //Ako je detaljan ispis, ispisi i karticu partnera
		{
			pisi_donos(tip_ugovora, w_sifugo);
		        pisi_karticu(tip_ugovora, w_sifugo);

                }

    	} //end samo otvorene
        else
        {

        	   document.add(datatable);

        	   if (boutfile)
		   {
		   	  String napomena_pm = Fun.myGetString(rs,"napomena").replaceAll(";" ," ").replaceAll("[\n\r]"," ");

		      out.write(w_sifugo + ";" +
		      	     Fun.myGetInt(rs, "sifpart") + "-" + Fun.myGetString(rs, "nazpart1").trim() + ";" +
		      	     napomena_pm + ";" +
		      	     w_datpoc + ";" +
		      	     w_datisteka + ";" +
                         w_kratval + ";" +
                     fiznos.format(w_ukupno) + ";" +
		     fiznos.format(w_ostvarenje) + ";" +
		     fposto.format(w_posto / 100) + ";" +
		     CRLF);
 		   }


                    if (detaljno == 1)                        //Ako je detaljan ispis, ispisi i karticu partnera
	            {
		      pisi_donos(tip_ugovora, w_sifugo);
		      pisi_karticu(tip_ugovora, w_sifugo);
                    }

       	} //end samo otvorene
    } //end - while rs

    // out is closed only on normal completion; an exception in the loop leaves through the catch
    // below without closing it.
    if (boutfile)
    {
       out.close();
    }


   } catch (Exception e){ e.printStackTrace(); throw new BMException(e.toString()); }

  }//end - Report0


  /**
   * Every table in the report comes from here. It has nine columns with relative widths 5, 25, 25,
   * 10, 10, 6, 12, 12 and 12, spans the full text width and has no borders. Callers adjust the
   * offset to control vertical spacing.
   */
  private Table getTable()  throws BadElementException, com.lowagie.text.DocumentException
 {

    // Crea la tabella delle voci fatture con n colonne
    Table datatable = new Table(9);
    datatable.setOffset((float)-6);
    datatable.setPadding((float)0);
    datatable.setSpacing((float)2);

    float[] headerwidths = {5, 25, 25, 10, 10, 6, 12, 12, 12};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    // With auto-fill on, a row given fewer than nine columns of cells is completed with empty
    // cells, which the detail and header rows rely on.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(com.lowagie.text.Cell.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Returns the realised amount up to and including w_do. For type 0, the trate_reg sum with
   * brofak -9999 up to and including w_do is added. Any failure returns what was summed so far, possibly
   * 0.
   */
  private double citaj_ostvarenje(int tip_ugovora, int w_sifug)
  {
    // Realisation is kept in result as each query adds to it, so a failure in the second query
    // still returns the first sum.
    double result = 0;
    try
    {
      String sql = "";

      // The contract code and company are concatenated into the SQL, and only the date is bound,
      // with the same w_do used for the upper bound in both branches.
      if (tip_ugovora == 0)
      {
                sql = 	                " select  sum(kolicina*cijena)      from  tracun                   where  poduzece = " + Integer.parseInt(w_poduzece)
			  + "    and  sifugo   = " + w_sifug
			  + "    and  datum   <= ? ";
      }
      else
      {
      		sql = 	   		" select  sum(osnov0 + osnov10 + osnov25 + neoporez) as bez_pdv_a"
				+ "   from  tufa  t1                     where t1.poduzece  =  " +   Integer.parseInt(w_poduzece)
				+ "    and    sifug_reg =  " +   w_sifug
				+ "    and    datfak   <= ? ";
      }
      PreparedStatement pstm_read = con.prepareStatement(sql);
      pstm_read.setDate(1, Fun.myTo_Date(w_do));
      ResultSet rs = pstm_read.executeQuery();

      // A sum query returns one row even when nothing matches; how a NULL sum is read depends on
      // Fun.myGetDouble.
      if (rs.next())
      {
          result = Fun.myGetDouble(rs,1);
      }
      rs.close();
      pstm_read.close();

      Statement stmt_read = con.createStatement();

      // For type 0, trate_reg rows with brofak -9999 count toward realisation together with
      // invoice lines; this matches the sources pisi_donos and pisi_karticu use.
      if(tip_ugovora == 0)
      {
	      sql = 	              " select  sum(coalesce(iznos,0))        as iznos"
		      	        + "      from  trate_reg";

			sql = sql + "                   where poduzece  = " + Integer.parseInt(w_poduzece)
			          + "    and brofak    = -9999 "
			          + "    and sifug_reg = " + w_sifug
			          + "    and datum    <= ? ";

	      PreparedStatement pstm_rate = con.prepareStatement(sql);
	      pstm_rate.setDate(1, Fun.myTo_Date(w_do));
	      rs = pstm_rate.executeQuery();
	      if (rs.next())
	      {

		    result = result + Fun.myGetDouble(rs,"iznos");

	      }
	      rs.close();
	      pstm_rate.close();
      }

      stmt_read.close();
    }
    catch (Exception sqle)
    { sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return result;
  }//end - citaj_ostvarenje


  /**
   * Writes one row per detail record of the contract dated from w_od to w_do, using the pstmk
   * statement prepared in Report0, in date and document order. Amounts go into the eighth PDF
   * column and the seventh export field, and a failure stops the rows for this contract without
   * stopping the report.
   */
  private void pisi_karticu(int tip_ugovora, int w_sifug)
  {
  	try
    	{
       pstmk.setInt(1,w_sifug);

       pstmk.setDate(2, Fun.myTo_Date(w_od));
       pstmk.setDate(3, Fun.myTo_Date(w_do));

       // Parameters 4 to 6 exist only in the type-0 union query, so binding them for other types
       // would be out of range.
       if(tip_ugovora==0)              //samo za izlazne ugovore
       {
       		pstmk.setInt(4,w_sifug);

       		pstmk.setDate(5, Fun.myTo_Date(w_od));
       		pstmk.setDate(6, Fun.myTo_Date(w_do));
       }

       ResultSet rs = pstmk.executeQuery();

		com.lowagie.text.Cell cell = null;
		Table datatable = null;

      while (rs.next()) {

      	datatable = getTable();
	       datatable.setOffset((float)-10);

       // Three empty columns, document number, date, two empty columns and the amount make eight
       // columns; auto-fill adds the ninth.
       cell  = new com.lowagie.text.Cell(new Phrase("", times8));
    	       cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
    	       cell.setColspan(3);
    	       datatable.addCell(cell);

      cell  = new com.lowagie.text.Cell(new Phrase(Fun.myGetString(rs,"brodok"), times8));
    	       cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
    	       datatable.addCell(cell);
      cell  = new com.lowagie.text.Cell(new Phrase(Fun.myGetString(rs,"datumc"), times8));
    	       cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
    	       datatable.addCell(cell);

      cell  = new com.lowagie.text.Cell(new Phrase("", times8));
    	       cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
    	       cell.setColspan(2);
    	       datatable.addCell(cell);

      cell  = new com.lowagie.text.Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs,"iznos")), times8));
    	       cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
    	       datatable.addCell(cell);

    // fitsPage checks the table against the space left, keeping a 15-point margin. When the row
    // does not fit, a new page is started and the header repeated before the row is added.
    if (!writer.fitsPage(datatable,15))
    {
            document.newPage();
            PageHead();
    }

    document.add(datatable);

    if (boutfile)          //ako postoji detaljan ispis napuni out_file
    {
	  out.write(  ";" +
	              ";" +
	              ";" +
		      Fun.myGetString(rs, "brodok") + ";" +
		      Fun.myGetString(rs, "datumc") + ";" +
		      ";" +
		      fiznos.format(Fun.myGetDouble(rs,"iznos")) + ";" +
     		  CRLF);
    }

   }

    rs.close();

   } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
   }



  }//end - pisi_karticu


  /**
   * Writes the carry-forward row: the contract's total before w_od, taken from the pstm sum and,
   * for type 0, the pstms sum added to it. A small rule line drawn by pisi_mali_header goes above
   * it.
   */
  private void pisi_donos(int tip_ugovora, int w_sifug)
  {
     try
     {
      		pstm.setInt(1,w_sifug);
      		pstm.setDate(2, Fun.myTo_Date(w_od));

      		// Binding pstms is wrapped in its own try with an empty catch, so a failure here, such
      		// as for non-type-0 contracts where sqls is empty, does not stop the carry-forward for
      		// pstm.
      		try
		{
	     		pstms.setInt(1,w_sifug);
	     		pstms.setDate(2, Fun.myTo_Date(w_od));
      		}
		catch(Exception e)
		{
                }

		ResultSet rs = pstm.executeQuery();

		// naslov is a local set to true just above, so every call draws the small header and uses
		// the -24 offset.
		boolean naslov = true;
		double  wiznos = 0;

		if (rs.next())
		    {
			wiznos = Fun.myGetDouble(rs,"iznos");
		    }
                    rs.close();

		if(tip_ugovora ==0)
		{
                    rs = pstms.executeQuery();
                    if (rs.next())
                    {
                       wiznos =  wiznos + Fun.myGetDouble(rs,"iznos");
                    }
                    rs.close();
                }

		com.lowagie.text.Cell cell = null;
		Table datatable = getTable();

		if (naslov)
		{
		  naslov = false;
		  pisi_mali_header();
		  datatable.setOffset((float)-24);
		}
		else
		  datatable.setOffset((float)-10);

		cell  = new com.lowagie.text.Cell(new Phrase("", times8));
		      cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
		      cell.setColspan(3);
		      datatable.addCell(cell);

		cell  = new com.lowagie.text.Cell(new Phrase("Donos do ", times8));
		      cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
		      datatable.addCell(cell);
		// The date is shown with hyphens replaced by dots, so a value in dd-MM-yyyy form prints as
		// dd.MM.yyyy.
		cell  = new com.lowagie.text.Cell(new Phrase(w_od.replaceAll("-", "."), times8));
		      cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
		      datatable.addCell(cell);

		cell  = new com.lowagie.text.Cell(new Phrase("", times8));
		      cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		      cell.setColspan(2);
		      datatable.addCell(cell);

		cell  = new com.lowagie.text.Cell(new Phrase(fiznos.format(wiznos), times8));
		      cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		      datatable.addCell(cell);

		      // Checked after pisi_mali_header has already added its rule line, so on a page break
		      // the rule stays on the previous page.
		      if (!writer.fitsPage(datatable,15))
		{
			document.newPage();
			PageHead();
		} //end Donos do

	 	document.add(datatable);
	 	if (boutfile)          //ako postoji detaljan ispis napuni out_file
		{
		  out.write(  ";" +
		      ";" +
		      ";" +
		      "Donos do:" + ";" +
		      w_od.replaceAll("-", ".") + ";" +
		     ";" +
		     fiznos.format(wiznos) + ";" +

     		  CRLF);
		}
  } catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }


  }//end pisi_donos


   /**
    * Draws the logo, the title chosen by tip_ugovora, the period line and a two-row column header.
    * It is called for the first page from Report0 and after each page break in the detail methods.
    * Any failure is only printed, so a missing logo leaves the titles undrawn on that page.
    */
   private void PageHead()
   {
	 Table tablenaslov;
	 Cell cellnaslov = null;

      try
      {

   		BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
		Font times8b = new Font(wtimesb, 10, Font.BOLD);
		Font times12b = new Font(wtimesb, 14, Font.BOLD);

		tablenaslov = getTable();


  	      	// The logo is placed through the direct content at absolute coordinates, outside the
  	      	// flow of the document, so it does not push the tables down.
  	      	PdfContentByte cb = writer.getDirectContent();
  	      	float logoWidth = 100;
  	      	float logoHeight = 50;
  	      	float x = 400;
  	      	float y = 790;

	       // The numbers are parsed one at a time, so a failure keeps the defaults only for that
	       // value and the ones after it; for example, a bad logoposXr keeps x = 400 and y = 790
	       // with the configured size.
	       try {
	       		logoWidth = Float.parseFloat(logoX);
	       		logoHeight = Float.parseFloat(logoY);
	       		x = Float.parseFloat(logoposXr);
	  		y = Float.parseFloat(logoposYr);
		   }catch (Exception e){e.printStackTrace();}

  	       Image jpeg = Image.getInstance(logoFile);
  	       jpeg.scaleToFit(logoWidth, logoHeight);
  	       cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

		// Crea la tabella per il naslov
		tablenaslov = getTable();
		// The configured offset sets the title's vertical position relative to the logo, which
		// takes no space in the flow.
		tablenaslov.setOffset((float)F_logoOfset);
		cellnaslov = null;
		if(tip_ugovora == 0)
	    	cellnaslov  = new Cell(new Phrase(Fun.Convert("Pregled ostvarenja izlaznih ugovora"), times12b));
		else
		cellnaslov  = new Cell(new Phrase(Fun.Convert("Pregled ostvarenja ulaznih ugovora"), times12b));

   		cellnaslov.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
   		cellnaslov.setColspan(9);
   		cellnaslov.setLeading(12);
   		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);

		tablenaslov = getTable();
		tablenaslov.setOffset((float)10);

		cellnaslov  = new Cell(new Phrase(Fun.Convert("za razdoblje od " + w_od.replaceAll("-", ".") + " do " + w_do.replaceAll("-", ".")), times8));
   		cellnaslov.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
   		cellnaslov.setColspan(9);
   		cellnaslov.setLeading(12);
   		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);

		// The header takes up two rows. The first five cells span both rows with top and bottom
		// borders, the next four have a top border, and the last four have a bottom border,
		// completing the second row.
		Table zagtable1 = getTable();
		zagtable1.setOffset((float)10);

		Cell cellz = null;
		cellz  = new com.lowagie.text.Cell(new Phrase(Fun.Convert("[ifra"), times8b));
    	    	       cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
    	    	       cellz.setBorder(Table.TOP | Table.BOTTOM);
    	    	       cellz.setRowspan(2);
		       zagtable1.addCell(cellz);
	    	cellz  = new com.lowagie.text.Cell(new Phrase("Partner", times8b));
    	    	       cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
    	    	       cellz.setBorder(Table.TOP | Table.BOTTOM);
    	    	       cellz.setRowspan(2);
		       zagtable1.addCell(cellz);
	    	cellz  = new com.lowagie.text.Cell(new Phrase("Napomena",   times8b));
    	    	       cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
    	    	       cellz.setBorder(Table.TOP | Table.BOTTOM);
    	    	       cellz.setRowspan(2);
		       zagtable1.addCell(cellz);

		cellz  = new com.lowagie.text.Cell(new Phrase("Datum skl.\nugovora",   times8b));
    	    	       cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
    	    	       cellz.setRowspan(2);
    	    	       cellz.setBorder(Table.TOP | Table.BOTTOM);
		       zagtable1.addCell(cellz);
		cellz  = new com.lowagie.text.Cell(new Phrase("Datum kr.\nva\u017e. ugov.",   times8b));
    	    	       cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
    	    	       cellz.setRowspan(2);
    	    	       cellz.setBorder(Table.TOP | Table.BOTTOM);
		       zagtable1.addCell(cellz);

		cellz  = new com.lowagie.text.Cell(new Phrase("Valuta",  times8b));
    	    	       cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
    	    	       cellz.setBorder(Table.TOP);
    	    	       zagtable1.addCell(cellz);
	    	cellz  = new com.lowagie.text.Cell(new Phrase("Iznos kn",  times8b));
    	    	       cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
    	    	       cellz.setBorder(Table.TOP);
    	    	       zagtable1.addCell(cellz);
	    	cellz  = new com.lowagie.text.Cell(new Phrase("Ostvarenje kn",  times8b));
    	    	       cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
    	    	       cellz.setBorder(Table.TOP);
    	    	       zagtable1.addCell(cellz);
    	    	cellz  = new com.lowagie.text.Cell(new Phrase("Omjer",  times8b));
    	    	       cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
    	    	       cellz.setBorder(Table.TOP);
    	    	       zagtable1.addCell(cellz);

		// These four cells fill columns 6 to 9 of the second header row, so only column 7 receives
		// a label.
		cellz  = new com.lowagie.text.Cell(new Phrase("", times8b));
    	    	       cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
    	    	       cellz.setBorder(Table.BOTTOM);
    	    	       zagtable1.addCell(cellz);
    	    	cellz  = new com.lowagie.text.Cell(new Phrase("Iznos dev",  times8b));
    	    	       cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
    	    	       cellz.setBorder(Table.BOTTOM);
    	    	       zagtable1.addCell(cellz);
    	    	cellz  = new com.lowagie.text.Cell(new Phrase("",  times8b));
    	    	       cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
    	    	       cellz.setBorder(Table.BOTTOM);
    	    	       zagtable1.addCell(cellz);
    	    	cellz  = new com.lowagie.text.Cell(new Phrase("",  times8b));
    	    	       cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
    	    	       cellz.setBorder(Table.BOTTOM);
    	    	       zagtable1.addCell(cellz);

		document.add(zagtable1);

      } catch (Exception e) { e.printStackTrace(); }

   } //end PageHead



   /**
    * Adds one thin table with a top border across columns 4 to 8, used as a rule line above the
    * carry-forward row. The -45 offset pulls it up toward the preceding row.
    */
   private void pisi_mali_header()
   {
      try
      {

		// This assigns the shared times8b field rather than a local; PageHead builds its own bold
		// font, so its header is not affected.
		BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
		times8b = new Font(wtimesb, 10, Font.NORMAL);

		Table zagtable1 = getTable();
		zagtable1.setOffset((float)-45);

		Cell cellz = null;

    	    	cellz  = new com.lowagie.text.Cell(new Phrase("", times8b));
    	    	       cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
    	    	       cellz.setColspan(3);
		       zagtable1.addCell(cellz);

		cellz  = new com.lowagie.text.Cell(new Phrase("", times8b));
    	    	       cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
    	    	       cellz.setBorder(Table.TOP);
    	    	       cellz.setColspan(5);
		       zagtable1.addCell(cellz);

		document.add(zagtable1);

      } catch (Exception e) { e.printStackTrace(); }

   } //end pisi_mali_header


   /**
    * Builds the gauge image for a percentage. The dial value is clamped to 0..100, while the
    * unclamped value decides the background: above 100 it is red. For example, 120 draws a full
    * dial on red. posx and posy are passed through to embedChart, and any failure returns null.
    */
   protected Image mPreparaCruscotto(Double percentuale, int posx, int posy, int width, int height)
   {
      try
      {
         // The original value is kept here before clamping, because the overflow background
         // depends on it.
         double woverflow = percentuale.doubleValue();

         if (percentuale.doubleValue() > 100)
         {
            percentuale = new Double(100.00);
         }

         if (percentuale.doubleValue() < 0)
         {
            percentuale = new Double(0.00);
         }


         dataset = new DefaultValueDataset(percentuale.doubleValue());
         jfreechart = createStandardDialChart("", "", dataset, 0D, 100D, 100D, 0);

        if(woverflow>100)
         {
           jfreechart.setBackgroundPaint(Color.red);
         }
         else
         {
           jfreechart.setBackgroundPaint(Color.white);
         }

         DialPlot dialplot = (DialPlot) jfreechart.getPlot();

         // The three colour bands sit in a thin ring between radius 0.52 and 0.55: green for 0-80,
         // orange for 80-95 and red for 95-100.
         StandardDialRange standarddialrange = new StandardDialRange(0D, 80D, Color.green);
         standarddialrange.setInnerRadius(0.52D);
         standarddialrange.setOuterRadius(0.55D);
         dialplot.addLayer(standarddialrange);

         StandardDialRange standarddialrange1 = new StandardDialRange(80D, 95D, Color.orange);
         standarddialrange1.setInnerRadius(0.52D);
         standarddialrange1.setOuterRadius(0.55D);
         dialplot.addLayer(standarddialrange1);

         StandardDialRange standarddialrange2 = new StandardDialRange(95D, 100D, Color.red);
         standarddialrange2.setInnerRadius(0.52D);
         standarddialrange2.setOuterRadius(0.55D);
         dialplot.addLayer(standarddialrange2);

         StandardDialFrame standarddialframe = (StandardDialFrame)dialplot.getDialFrame();
         java.awt.Stroke stroke = new BasicStroke(0.01F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
         standarddialframe.setStroke(stroke);

         StandardDialScale standarddialscale = (StandardDialScale)dialplot.getScaleForDataset(0);
         standarddialscale.setTickLabelsVisible(false);
         standarddialscale.setTickRadius(0.01);


         GradientPaint gradientpaint = new GradientPaint(new Point(), new Color(255, 255, 255), new Point(), new Color(170, 170, 220));
         DialBackground dialbackground = new DialBackground(gradientpaint);
         dialbackground.setGradientPaintTransformer(new StandardGradientPaintTransformer(GradientPaintTransformType.VERTICAL));
         dialplot.setBackground(dialbackground);

         // Replaces the pin added at index 0 by createStandardDialChart with a filled pointer. Its
         // colour follows the clamped value: green up to 80, yellow above 80 up to 95, red above
         // 95. For example, 90 gives yellow and 97 gives red.
         dialplot.removePointer(0);
         DialPointer.Pointer pointer = new org.jfree.chart.plot.dial.DialPointer.Pointer();
         if (percentuale.doubleValue() > 80)
         {
         if (percentuale.doubleValue() > 95)
         {
         pointer.setFillPaint(Color.red);
         } else {
         pointer.setFillPaint(Color.yellow);
         }
         } else {
         pointer.setFillPaint(Color.green);
         }
         dialplot.addPointer(pointer);

         java.awt.Font labele = new java.awt.Font("Times New Roman", java.awt.Font.PLAIN, 5);

	 // Shows the numeric value of dataset 0 in a 5-point font, placed at radius 0.75 and angle -90
	 // on the dial.
	 DialValueIndicator dialvalueindicator = new DialValueIndicator(0);
         dialvalueindicator.setFont(labele);
         dialvalueindicator.setRadius(0.75);
         dialvalueindicator.setInsets(new RectangleInsets(1.0D, 1.0D, 1.0D, 1.0D));
         dialvalueindicator.setAngle(-90D);
         dialvalueindicator.setOutlinePaint(cBianco);

         dialplot.addLayer(dialvalueindicator);

	 ChartPanel chartpanel = new ChartPanel(jfreechart);
	 chartpanel.setPreferredSize(new Dimension(400, 400));

         // The ChartPanel above is not passed on; the image comes only from drawing jfreechart
         // into a PDF template.
         return embedChart(jfreechart, posx, posy, width, height);

      } catch (Exception e) { return null; }

   }



   /**
    * Assembles a dial plot with a frame, background, subtitle annotation, one scale, a pin pointer
    * and a centre cap. mPreparaCruscotto then restyles the frame, scale, background and pointer of
    * the returned chart.
    */
   public JFreeChart createStandardDialChart(String title, String subtitle, ValueDataset valuedataset, double lowerBound, double upperBound, double majorTickIncrement, int minorTickCount)
   {
      DialPlot dialplot = new DialPlot();
      dialplot.setDataset(valuedataset);
      dialplot.setDialFrame(new StandardDialFrame());
      dialplot.setBackground(new DialBackground());
      DialTextAnnotation dialtextannotation = new DialTextAnnotation(subtitle);
      dialtextannotation.setRadius(0.7D);
      dialplot.addLayer(dialtextannotation);

      // The scale starts at -120 degrees and extends -300 degrees, so it sweeps clockwise over 300
      // degrees. The 10 and 4 given here are replaced by the tick arguments on the next two lines.
      StandardDialScale standarddialscale = new StandardDialScale(lowerBound, upperBound, -120D, -300D, 10D, 4);
      standarddialscale.setMajorTickIncrement(majorTickIncrement);
      standarddialscale.setMinorTickCount(minorTickCount);
      standarddialscale.setTickRadius(0.88D);
      standarddialscale.setTickLabelOffset(0.15D);

      dialplot.addScale(0, standarddialscale);
      dialplot.addPointer(new DialPointer.Pin());
      DialCap dialcap = new DialCap();
      dialplot.setCap(dialcap);
      return new JFreeChart(title, dialplot);
   }


    /**
     * Renders the chart into a PDF template of width by height points on the writer's direct
     * content and wraps it as an Image that can be placed in a table cell; posX and posY are not
     * read. It returns null if anything fails.
     */
    private Image embedChart(JFreeChart chart, int posX, int posY, int width, int height) {
       Image img = null;
       try {
       
            // The mapper maps AWT fonts used by the chart to PDF fonts, taking font files from a
            // "fonts" directory relative to the working directory.
            DefaultFontMapper mapper = new DefaultFontMapper();
	    String resourcePath = "";
	    mapper.insertDirectory(resourcePath + "fonts");
	    // If the font is found there, it is set to Identity-H encoding so characters outside a
	    // single-byte code page can be drawn.
	    DefaultFontMapper.BaseFontParameters fontParameters = mapper.getBaseFontParameters("Arial Unicode MS");
	    if (fontParameters != null)
	    {
	        fontParameters.encoding = BaseFont.IDENTITY_H;
	    }

            PdfContentByte cb = writer.getDirectContent();
            // The template lives in the writer's content, so this only works while the document is
            // open.
            PdfTemplate tp = cb.createTemplate(width, height);
            Graphics2D g2 = tp.createGraphics(width, height,mapper);
            java.awt.geom.Rectangle2D r2D = new java.awt.geom.Rectangle2D.Double(0, 0, width, height);
            chart.draw(g2, r2D, null);
            g2.dispose();

            // The image refers to the template rather than holding pixels, so the gauge stays
            // vector graphics in the PDF.
            img = Image.getInstance(tp);

       } catch (Exception de) {
            System.err.println(de.getMessage());
       }
       return img;
   }

  /**
   * Passes the command-line arguments straight to the constructor, which produces the whole
   * report; a BMException from it is printed and shown with Fun.ErrDialog.
   */
  public static void main(String[] args) {

  	try
	  { Uu01p04_1 m = new Uu01p04_1(args);
	    try { m.wait(); } catch (Exception e) {}
	  }
	  catch (BMException e)
	  { e.printStackTrace();
	    Fun.ErrDialog(null,e.getLocalizedMessage());
	  }

  }


}//end - class

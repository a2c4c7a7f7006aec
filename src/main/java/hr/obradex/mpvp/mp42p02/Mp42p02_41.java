/*
 * Builds a PDF of price labels laid out in a grid on A4 pages, with one table row of a Swing table
 * per article. main reads settings through IniXml, creates a uniquely named PDF in the configured
 * directory, opens the shared document and writer, runs Report0, then closes the document and the
 * connection and passes the file path to Fun.run. Report0 reads the grid layout from args,
 * connects through JDBC, looks up the store name once, skips already used label positions, and
 * prints each row as many times as its quantity says. Stampaj_naljepnicu draws one label at
 * absolute coordinates from its grid row and column, after read_art_1 sets sadrjm for the per-unit
 * price. The grid position, sadrjm and w_naztrg are instance state shared between these steps, so
 * the store lookup must run before any label is drawn.
 */
package hr.obradex.mpvp.mp42p02;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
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
import java.util.Date;

import javax.swing.JTable;

public class Mp42p02_41 {

  /**
   * Static, so every instance shares them; main assigns both before Report0 runs, and
   * Stampaj_naljepnicu draws through the writer's direct content.
   */
  static Document document        = null;
  static PdfWriter writer;
  public String w_prghelp         = "Mp42p02";
  public String databaseDirectory = "";
  public String sNameOfPdf        = "";
  public String acrobatpath       = "";
  public String pdfDirectory      = "";
  public String dbDriver          = "";
  public String dbUrl             = "";
  public String dbUser            = "";
  public String dbPassword        = "";
  public String logoFile          = "";
  public String logoX             = "";
  public String logoY             = "";
  public String logoposX          = "";
  public String logoposY          = "";
  public String logoposXr         = "";
  public String logoposYr         = "";
  public String logoOfset         = "";
  public String fontpath          = "";
  public String resourcePath      = "";
  public float  F_logoOfset       = 0;
  
  public Connection con;

  public String naziv_liste  = "Naljepnice_cije_";
  public String w_poduzece   = "0";
  public String w_nivo       = "0";
  public String w_skladiste  = "0";
  public String w_trgovina   = "0";
  public String w_godina     = "0";
  public String w_status     = "0";
  public String w_operater   = "0";

  /**
   * Grid layout from args 13 to 18: labels per column and per row, page offsets, and the vertical
   * (razmak_r) and horizontal (razmak_k) step between labels, all in PDF points.
   */
  int i_redova  = 0;
  int i_kolona  = 0;
  double d_x_ofs  = 0.00;
  double d_y_ofs  = 0.00;
  double d_razmak_r = 0.00;
  double d_razmak_k = 0.00;

  int w_preskoci = 0;
  /**
   * Set by read_art_1 for the current article, and 0 when the article is missing or the query
   * fails; Stampaj_naljepnicu prints the price times its reciprocal.
   */
  public double sadrjm;
  int w_godobr = 0;
  int w_mjeobr = 0;

  String username = "";
  String CRLF     = System.getProperty("line.separator");

  public String w_naztrg = "";

  public int w_dali_barcod = 0;
  public int w_dali_grid   = 0;

  /**
   * Despite its name this is an instance method; args must hold at least 22 entries because
   * args[21] is read, and jt supplies the label rows.
   */
  public void main(String[] args, javax.swing.JTable jt) throws hr.obradex.util.BMException {

    w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];

    // These parses run outside any try, so a non-numeric flag or skip count throws
    // NumberFormatException directly instead of a BMException.
    w_dali_barcod = Integer.parseInt(args[19]);
    w_dali_grid   = Integer.parseInt(args[20]);
    w_preskoci    = Integer.parseInt(args[21]);
    username   = java.lang.System.getProperty("user.name");

    try{
 	IniXml.IniXml();
    }
    catch(Exception ep){ep.printStackTrace();}

    databaseDirectory = IniXml.opcije.get("databaseDirectory" ,"N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory"      ,"N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath"       ,"N/A");

    dbDriver          = IniXml.opcije.get("dbDriver"          ,"N/A");
    dbUrl             = IniXml.opcije.get("dbUrl"             ,"N/A");

    dbUser            = IniXml.opcije.get("dbUser"            ,"N/A");
    dbPassword        = IniXml.opcije.get("dbPassword"        ,"N/A");
    resourcePath      = IniXml.opcije.get("resourcePath"      ,"resources/");

    //===========================================
    // Definiranje exclusive imena Pdf datoteke
    //===========================================
    sNameOfPdf   = pdfDirectory  + naziv_liste + ".pdf";
    // createTempFile adds a unique part between the prefix and ".pdf", so runs do not overwrite
    // each other; if it fails, sNameOfPdf keeps the fixed name built just above.
    File pdffile3= new File(pdfDirectory);
    File pdffile1= new File(naziv_liste);
    try {
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    logoFile          = IniXml.opcije.get("logoFile"     ,"N/A");
    logoX             = IniXml.opcije.get("logoX"        ,"N/A");
    logoY             = IniXml.opcije.get("logoY"        ,"N/A");
    logoposX          = IniXml.opcije.get("logoposX"     ,"N/A");
    logoposY          = IniXml.opcije.get("logoposY"     ,"N/A");
    logoposXr         = IniXml.opcije.get("logoposXr"    ,"N/A");
    logoposYr         = IniXml.opcije.get("logoposYr"    ,"N/A");
    logoOfset         = IniXml.opcije.get("logoOfset"    ,"N/A");
    fontpath          = IniXml.opcije.get("fontpath"     ,"N/A");

    // With no logoOfset setting the "N/A" default makes parseFloat throw here, before any PDF is
    // written.
    F_logoOfset = Float.parseFloat(logoOfset);

    try {
      // A4 page without margins
      document = new Document(PageSize.A4, 0f, 0f, 0f, 0f);

      // The writer must be attached before open(), and the metadata calls that follow must also
      // come before open(), because iText fixes the document info once it is opened.
      writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      document.addAuthor("Primjer d.o.o.");
      document.addCreator("MpVp ver. 1.00");
      document.addSubject("Naljepnice s cijenama");
      document.open();

      // Report0 returns normally when it meets a row with an empty article code, so the document
      // is still closed below.
      Report0(args, jt);

      document.close();

      // con is null if Report0 never connected; the resulting exception is only printed so the
      // finished PDF is still handed on.
      try { con.close(); } catch (Exception sqle) {
     	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
      }

		String ppp[] = {sNameOfPdf};
		Fun.run(ppp ) ;

    } catch (Exception e) {
      // Every failure, including a BMException from Report0, is rewrapped with only its message.
      throw new hr.obradex.util.BMException(e.getMessage());
    }
  }

  /**
   * Re-reads the same fields from args that main already set, then drives the label loop and keeps
   * cr and ck, the zero-based grid row and column, across pages.
   */
  private void Report0(String[] args, javax.swing.JTable jt) throws hr.obradex.util.BMException {
    try {
      // phase i - read necessary data
      w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];

      i_redova   = Fun.Str2Int(args[13]);
      i_kolona   = Fun.Str2Int(args[14]);
      d_x_ofs    = hr.obradex.util.MyDouble.parseDouble(args[15]);
      d_y_ofs    = hr.obradex.util.MyDouble.parseDouble(args[16]);
      d_razmak_r = hr.obradex.util.MyDouble.parseDouble(args[17]);
      d_razmak_k = hr.obradex.util.MyDouble.parseDouble(args[18]);

      try{
        String databaseDriverName = dbDriver;
        // A failed connection is only printed; con then stays as it was, and the queries in
        // read_art_1 and citaj_trgovinu fall into their own catch blocks.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      //+-------------------------------------------------+
      //| Setiranje user parametara - iz screen-prompt-a. |
      //+-------------------------------------------------+
      Fun.setUserProp(con, username, w_prghelp,"REDOVA",args[13] );
      // The raw prompt strings, not the parsed numbers, are stored under the current OS user and
      // the program key w_prghelp.
      Fun.setUserProp(con, username, w_prghelp,"KOLONA",args[14] );
      Fun.setUserProp(con, username, w_prghelp,"X_OFS" ,args[15]);
      Fun.setUserProp(con, username, w_prghelp,"Y_OFS" ,args[16]);
      Fun.setUserProp(con, username, w_prghelp,"RAZMAK_R"  ,args[17]);
      Fun.setUserProp(con, username, w_prghelp,"RAZMAK_K"  ,args[18]);
      int cr=0;
      int ck=0;
      int petlja=0;
      // Must run before any label, since every label prints w_naztrg.
      citaj_trgovinu() ;

      String  w_sifart ="";
      String  w_nazart ="";
      String  w_jm     ="";
      double  w_cijena1=0;
      String  w_bropri ="";
      String  w_godpri ="";
      //++++++++++++++++++++++++++++
      // da li su preskocene naljepnice
      int brojac = 0;
      // Advances the grid as if labels had been printed, so printing starts at the next free place
      // on a partly used sheet: with 3 columns and w_preskoci 4, ck ends at 1 and cr at 1, the
      // second label of the second row.
      for (int i=1;i<=w_preskoci;i++){
          ck++;
          if(ck==i_kolona){
               ck=0;
               cr++;
             }
          if(cr==i_redova){
             cr=0;
             document.newPage();
          }
      }

      // rows are read until the first one with an empty article code
      while (petlja==0 && brojac < jt.getRowCount()){

		   // Rows are read until one with an empty article code or the table's last row.
		   w_sifart = (jt.getValueAt(brojac,0)).toString().trim();
		   Fun.MyDebug("art="+w_sifart);
		   // An empty code returns from Report0 at once, so rows below it are never printed even
		   // if they hold data.
		   if(w_sifart.trim().compareTo("")==0){
			  petlja=1 ;
			  return ;
		   }
		   // Column layout: 0 code, 1 name, 2 unit, 3 price, 5 number, 6 year text, 7 quantity.
		   w_jm  =jt.getValueAt(brojac,2).toString().trim();

		   w_nazart = jt.getValueAt(brojac,1).toString();
		   try{
		       // An empty or non-numeric price becomes 0, which later prints blanks in place of
		       // the per-unit price.
		       w_cijena1= Double.parseDouble(jt.getValueAt(brojac,3).toString());
		   } catch (Exception sqle) {
			    w_cijena1=0;
		   }
		   try{
		      w_bropri   = (jt.getValueAt(brojac,5)).toString();
		      // substring(6) keeps the characters from index 6 on; a null cell or a value shorter
		      // than six characters throws, and both parts fall back to blanks.
		      w_godpri   = (jt.getValueAt(brojac,6)).toString().substring(6);
		   } catch (Exception sqle) {
			      w_bropri = "      ";
			      w_godpri = "    ";
		   }
		   String trgok = w_bropri + "/"+w_godpri;
		   int w_kolicina=1;
		   try {
		      // A bad quantity keeps the default of 1; zero or a negative value prints nothing for
		      // the row, but brojac still moves on.
		      w_kolicina   = Integer.parseInt(jt.getValueAt(brojac,7).toString());
		   } catch (Exception e) {
		      e.printStackTrace();
		   }
		   // Each copy advances the column, wraps to the next row at i_kolona and starts a new
		   // page at i_redova, so 3 columns by 8 rows gives 24 labels per page.
		   for (int i=1;i<=w_kolicina;i++){
               Stampaj_naljepnicu(cr, ck, w_sifart+"" , w_nazart,trgok,w_cijena1,jt,w_jm) ;
               ck++;
               if(ck==i_kolona){
                 ck=0;
                 cr++;
              }
              if(cr==i_redova){
            	 cr=0;
                 document.newPage();
              }
           }
           brojac++;
      }

    } catch (Exception e) {
      throw new hr.obradex.util.BMException(e.getMessage());
    }
  }

  /**
   * Builds a one-column borderless table for one label and writes it at an absolute position;
   * errors are caught inside, so the caller's grid position still advances and a failed label
   * leaves a gap.
   */
  private void Stampaj_naljepnicu(int row, int col,String sifart, String nazart, String trgok,double cijena,javax.swing.JTable jt,String w_jm ) {
    try {

      // The TrueType font is loaded for each label with the Cp1250 encoding and embedded in the
      // PDF.
      BaseFont warial  = BaseFont.createFont(resourcePath + "fonts/arial.ttf", "Cp1250", true);

      Font arial         = new Font(warial,6.0f,0);
      Font arial_bold    = new Font(warial,7.0f,Font.BOLD);

      Font arial_bold_10 = new Font(warial,10.0f,Font.BOLD);
      Font arial_bold_12 = new Font(warial,12.0f,Font.BOLD);

      // Groups the integer part in threes with two decimals; separators follow the default locale.
      DecimalFormat f_iznos  = new DecimalFormat("######,##0.00");

      PdfPCell cell = null;

      PdfContentByte cb = writer.getDirectContent();

      PdfPTable table = new PdfPTable(1);
      table.getDefaultCell().setBorder(0);
      table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
      table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

      table.setTotalWidth( (float) (595.0 - d_x_ofs) / i_kolona);

      String red = "";
      //--------
      // lijevi dio - naziv dućana
      //--------
      read_art_1(sifart);

      table = new PdfPTable(1);
      // The padding makes at least 20 characters only when w_naztrg has 5 or more, so an empty
      // store name throws here and no label is drawn.
      red = (w_naztrg+"               ").substring(0,20);
      cell = new PdfPCell(new Phrase(8f, new Chunk(red,arial)));
      cell.setBorder(0);
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setVerticalAlignment(Element.ALIGN_TOP);
      // Border value 1 is the top side only, so the grid option draws a line above each label.
      if (w_dali_grid==1){
        cell.setBorder(1);
      } else
      {cell.setBorder(0);};
      table.addCell(cell);
      //--------
      // desni dio na stampi - konkretno oznaka artikla
      //--------
      cell = new PdfPCell(new Phrase(8f, new Chunk("               "+sifart,arial_bold_12)));
      cell.setBorder(0);
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setVerticalAlignment(Element.ALIGN_TOP);
      cell.setPaddingTop(-10f);
      cell.setPaddingRight(15f);
      table.addCell(cell);
      //--------
      // drugi red - naziv artikla
      //--------
      if(nazart.trim().length() < 24){
         red = (nazart+"                              ").substring(0,23);
         cell = new PdfPCell(new Phrase(8f, new Chunk(red,arial_bold_10)));
      } else
      {
          red = (nazart+"                              ").substring(0,30);
          cell = new PdfPCell(new Phrase(8f, new Chunk(red,arial_bold)));
      }
      cell.setBorder(0);
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setVerticalAlignment(Element.ALIGN_TOP);
      cell.setPaddingTop(3f);
      table.addCell(cell);
      //--------
      // treći red - broj/godina
      //--------
      red = trgok;
      cell = new PdfPCell(new Phrase(8f, new Chunk(red,arial)));
      cell.setBorder(0);
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setVerticalAlignment(Element.ALIGN_TOP);
      table.addCell(cell);
      //--------
      // četvrti i peti red - cijena u kn+eur
      //--------
      Iznosi x_euro = new Iznosi(cijena, new java.util.Date());
      red = "MP:   "+f_iznos.format(cijena)+ " "+ x_euro.naziv_valute_original;
      cell = new PdfPCell(new Phrase(8f, new Chunk(red,arial_bold_12)));
      cell.setBorder(0);
      cell.setPaddingRight(20f);
      cell.setPaddingTop(-10f);
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setVerticalAlignment(Element.ALIGN_TOP);
      table.addCell(cell);

      String kg_jm = "1 "+w_jm+" = ";
	  double koeficijent=0;
	  // Guards against division by zero: with sadrjm 0 the unit price is 0, while price 12.50 and
	  // sadrjm 0.5 give a coefficient of 2 and 25.00.
	  if(sadrjm!=0) koeficijent = 1/sadrjm;
      double result = Fun.round( cijena * koeficijent,2);

      String valuta="kn";
      valuta = x_euro.naziv_valute_original;
      // A zero price prints spaces instead of an amount.
      if(cijena==0){
    	  kg_jm = kg_jm+"          "+valuta;
      }else{
    	  kg_jm = kg_jm+f_iznos.format(result) +valuta;
      }
      Fun.MyDebug("---"+kg_jm);

      red = kg_jm;
      cell = new PdfPCell(new Phrase(8f, new Chunk(red,arial)));
      cell.setBorder(0);
      cell.setPaddingRight(20f);
      cell.setPaddingTop(-2f);
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setVerticalAlignment(Element.ALIGN_TOP);
      table.addCell(cell);
      //--------
      // cetvrti i peti red - stampa vrijednosti preracunate
      // za drugu valutu
      //--------
      DecimalFormat f_t_euro  = new DecimalFormat("##0.00000");
      if(x_euro.naziv_valute_izracunani.trim().compareTo("kn") == 0){
         red = "Tečaj: 1"+x_euro.naziv_valute_izracunani + " = "+
               f_t_euro.format(x_euro.tecaj_kn_eu)+x_euro.naziv_valute_original;
      } else {
         red = "Tečaj: 1"+x_euro.naziv_valute_izracunani + " = "+
               f_t_euro.format(x_euro.tecaj_eu_kn)+x_euro.naziv_valute_original;
      }
      red ="Tečaj: 1 EUR = 7,53450 kn";
      cell = new PdfPCell(new Phrase(8f, new Chunk(red,arial)));
      cell.setBorder(0);
      cell.setPaddingRight(20f);
      cell.setPaddingTop(0f);
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setVerticalAlignment(Element.ALIGN_TOP);
      table.addCell(cell);
      // peti red
      red = f_iznos.format(x_euro.iznos_izracunani)+ " "+x_euro.naziv_valute_izracunani;
      cell = new PdfPCell(new Phrase(8f, new Chunk(red,arial)));
      cell.setBorder(0);
      cell.setPaddingRight(20f);
      cell.setPaddingTop(-8f);
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setVerticalAlignment(Element.ALIGN_TOP);
      table.addCell(cell);
      // šesti red - prazan
      red =" ";
      cell = new PdfPCell(new Phrase(8f, new Chunk(red,arial)));
      cell.setBorder(0);
      cell.setPaddingRight(20f);
      cell.setPaddingTop(-16f);
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setVerticalAlignment(Element.ALIGN_TOP);
      table.addCell(cell);

      // writeSelectedRows needs a total width; the page width less the x offset is split evenly,
      // so offset 15 and 3 columns give about 193.33 points.
      table.setTotalWidth( (float) (595.0 - d_x_ofs) / i_kolona);

      // A4 page: 595 x 842 points
      table.writeSelectedRows(0, -1, (float) (d_x_ofs + d_razmak_k*col),
                                (float) (842.0 - (d_y_ofs+d_razmak_r*row)),
                                cb);

    } catch (Exception de) {
      // Only printed, so a failing label leaves a blank spot in the grid.
      de.printStackTrace();
    }

  }
  /**
   * Returns false on a blank code (leaving sadrjm unchanged) or on a query error, and true
   * otherwise, including when no article matches.
   */
  private boolean read_art_1(String s) {
    String sql = "";
    if (s.trim().compareTo("") == 0) {
      return false;
    }
    try {
      sql = "select * from tartikli  where sifart   = ?"
          + "   and poduzece = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, (s).trim());
      stmt_read.setString(2, w_poduzece.trim());

      ResultSet rs = stmt_read.executeQuery();
      if (!rs.next()) {
    	sadrjm     = 0;
      } else {
    	  sadrjm = rs.getDouble("sadrjm");
      }
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      sadrjm     = 0;
      return false;
    }
    return true;
  }

  //------------------------------------------------//
  private boolean citaj_trgovinu() {
    // Joins the store with its partner on sifpart, both filtered by company, and uses the partner
    // name from the first matching row as the store name; returns true in every case.
    String sql = "";
    try {
      sql =   "select t1.poduzece, "+
	        "            t1.siftrg  , "+
            "            t1.sifpart , "+
            "            t2.nazpart1 " +
            "   from ttrgovin t1 ,tpartner t2"+
            " where t1.poduzece = ?"+ 
            " and   t2.poduzece = ?"+ 
            " and   t1.siftrg   = ?" +
            " and   t1.sifpart = t2.sifpart "+
            " order by 1,2";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_poduzece.trim());
      stmt_read.setString(3, w_trgovina.trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {
    	try {
    		// substring throws for names shorter than 35 characters, so the catch keeps them
    		// whole; the net effect is a cut to 35 characters.
    		w_naztrg = (rs.getString(4)).substring(0,35);;
      	} catch (Exception sqle) {
      		w_naztrg = rs.getString(4);
      	}  
      } else {
        // With no matching store this fixed text is printed on every label.
        w_naztrg = "Trgovina misteriozno nestala!";
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return true ;
  }


}

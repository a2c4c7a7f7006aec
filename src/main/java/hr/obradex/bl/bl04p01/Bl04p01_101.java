/*
 * Prints one cash slip. The constructor reads settings from the ini file and the arguments, then
 * loads page geometry, copy count and tray from the database. It fetches the matching row from
 * tblaga and sends it to the printer. The inner Document class draws COPIES stacked copies of that
 * row on a single page. It reads the open ResultSet and the outer connection, so both must stay
 * open until printing ends. GetNazivOJ and GetValuta look up the unit name and address and the
 * currency abbreviation through the same connection.
 */
package hr.obradex.bl.bl04p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Iznosi;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.AttributedString;
import java.text.BreakIterator;
import java.util.Date;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaTray;

/**
 * Everything runs from the constructor; building an instance connects, prints and closes the
 * connection.
 */
public class Bl04p01_101 {

  // points per inch, used to convert the inch settings to points
  private int POINTS_PER_INCH = 72;

  //***Program ID
  String w_prghelp = "Bl04p01_101";

  //***Program parameters defined in the ini configuration
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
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
  String fontpath = "";
  String fontpathb = "";

  float F_logoOfset = (float) 0.0;

  //***Connection
  Connection con;

  //***Program parameters,which are passed as command line parameters
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0";
  String w_brblag = "";
  String w_tipbroja = "";
  String w_brojpl = "";

  String stdateFormat = "dd.MM.yyyy";
  String dateFormat = "dd/MM/yyyy";

  /**
   * Keys passed to Fun.GetCheck together with w_poduzece and w_prghelp to look up per-company
   * overrides of the page settings below.
   */
  String ID_TOP = "TOP_MARGIN";
  String ID_LEFT = "LEFT_MARGIN";
  String ID_RIGHT = "RIGHT_MARGIN";
  String ID_BOTTOM = "BOTTOM_MARGIN";
  String ID_W = "PAGE_W";
  String ID_H = "PAGE_H";
  String ID_COPIES = "COPIES";
  String ID_MEDIA = "MEDIA_TRAY";

  //paper size and margins in inches
  private double TOP_MARGIN = 0.25;
  private double LEFT_MARGIN = 0.25;
  private double RIGHT_MARGIN = 0.25;
  private double BOTTOM_MARGIN = 0.25;
  private double PAGE_W = 8.25;
  private double PAGE_H = 8.25;

  /**
   * Number of copies drawn one above another on the single page; each copy gets an equal share of
   * the imageable height.
   */
  private int COPIES = 2;
  /**
   * Index into the MediaTray table built in the constructor: 0 selects TOP and 7 selects SIDE.
   */
  private int MEDIA_TRAY = 0;

  /**
   * The constructor does the whole job; it throws BMException when the slip row is missing or any
   * later step fails.
   */
  public Bl04p01_101(String[] args) throws BMException {

    try {
      // A failed ini load is only printed, so the get calls below then fall back to their
      // defaults.
      hr.obradex.util.IniXml.IniXml();
    }
    catch( Exception ep ) {
      ep.printStackTrace();
    }

    databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
    dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
    dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    // args must hold at least ten entries; they are read outside the try blocks, so a shorter
    // array fails here.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_brblag = args[7];
    w_tipbroja = args[8];
    w_brojpl = args[9]; //Uplatnica
 

    try {

    //***Connection to database
    Class.forName(dbDriver).newInstance();
    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    //***Read margins, page size, copies and media tray from database
    try {
      // Each setting replaces its default only when non-empty. A parse or lookup error jumps to
      // the catch, so the settings after it keep their defaults and printing still goes ahead.
      String tops = hr.obradex.util.Fun.GetCheck(
        con, w_poduzece, w_prghelp, ID_TOP);
      if (tops.compareTo("") != 0) {
        TOP_MARGIN = Double.parseDouble(tops);
      }

      String lefts = hr.obradex.util.Fun.GetCheck(
        con, w_poduzece, w_prghelp, ID_LEFT);
      if (lefts.compareTo("") != 0) {
        LEFT_MARGIN = Double.parseDouble(lefts);
      }

      String rights = hr.obradex.util.Fun.GetCheck(
        con, w_poduzece, w_prghelp, ID_RIGHT);
      if (rights.compareTo("") != 0) {
        RIGHT_MARGIN = Double.parseDouble(rights);
      }

      String bottoms = hr.obradex.util.Fun.GetCheck(
        con, w_poduzece, w_prghelp, ID_BOTTOM);
      if (bottoms.compareTo("") != 0) {
        BOTTOM_MARGIN = Double.parseDouble(bottoms);
      }

      String pws = hr.obradex.util.Fun.GetCheck(
        con, w_poduzece, w_prghelp, ID_W);
      if (pws.compareTo("") != 0) {
        PAGE_W = Double.parseDouble(pws);
      }

      String phs = hr.obradex.util.Fun.GetCheck(
        con, w_poduzece, w_prghelp, ID_H);
      if (phs.compareTo("") != 0) {
        PAGE_H = Double.parseDouble(phs);
      }

      String copies = hr.obradex.util.Fun.GetCheck(
        con, w_poduzece, w_prghelp, ID_COPIES);
      if (copies.compareTo("") != 0) {
        COPIES = Integer.parseInt(copies);
      }

      String medias = hr.obradex.util.Fun.GetCheck(
        con, w_poduzece, w_prghelp, ID_MEDIA);
      if (medias.compareTo("") != 0) {
        MEDIA_TRAY = Integer.parseInt(medias);
      }

    }
    catch (Exception er) {
      hr.obradex.util.Fun.ErrDialog(null,er.getLocalizedMessage());
    }

    // Selects the single slip identified by company, year, unit, cash desk, number type and
    // number; oj is bound to w_trgovina.
    String strsql = "";
    strsql = "select *"
               + "    from tblaga "
               + " where        poduzece = ?"
               + "  and godina   = ?"
               + "  and oj       = ?"
               + "  and brblag   = ?"
               + "  and tipbroja = ?"
               + "  and brojpl   = ?";


    PreparedStatement stmt = con.prepareStatement(strsql);
    stmt.setString(1, w_poduzece);
    stmt.setString(2, w_godina);
    stmt.setString(3, w_trgovina);
    stmt.setString(4, w_brblag);
    stmt.setString(5, w_tipbroja);
    stmt.setString(6, w_brojpl);
    ResultSet rs = stmt.executeQuery();

    // The BMException thrown here is caught by the outer catch below and rethrown as a new
    // BMException carrying the same message.
    if (!rs.next()) {
      String uispl = (w_tipbroja.trim().compareTo("1")==0) ? "uplatnica" : "isplatnica";
      throw new BMException( hr.obradex.util.Fun.Convert( "Ne postoji " + uispl + " br. " + w_brojpl + "\n" +
                                                             "za blagajnu=" + w_brblag+ ", tip=" + w_tipbroja+ "!"));

    }


      //Create a printer job
      PrinterJob printJob = PrinterJob.getPrinterJob();
      // create a pageformat for the printer
      Book book = new Book();

      PageFormat documentPageFormat = new PageFormat();
      documentPageFormat.setOrientation(PageFormat.PORTRAIT);

      Paper pap = new Paper();
      // The margins are converted to points. With the defaults the paper is 594 by 594 points and
      // the imageable area starts at (18,18) and is 558 by 558.
      pap.setImageableArea(LEFT_MARGIN * POINTS_PER_INCH,
                           TOP_MARGIN * POINTS_PER_INCH,
                           (PAGE_W - LEFT_MARGIN - RIGHT_MARGIN) * POINTS_PER_INCH,
                           (PAGE_H - TOP_MARGIN - BOTTOM_MARGIN) * POINTS_PER_INCH);

      pap.setSize(PAGE_W*POINTS_PER_INCH, PAGE_H*POINTS_PER_INCH);
      documentPageFormat.setPaper(pap);
      // Document keeps the ResultSet positioned on the fetched row; rs is closed only after print
      // returns.
      book.append(new Document(this,rs), documentPageFormat);


      printJob.setPageable(book);

     try {
       PrintRequestAttributeSet atts = new HashPrintRequestAttributeSet();
       // Order matters: MEDIA_TRAY picks its position here. An index outside 0 to 7 throws before
       // print is called and is only logged, so nothing is printed.
       MediaTray [] myEnumValueTable =
         { MediaTray.TOP ,
           MediaTray.MIDDLE,
           MediaTray.BOTTOM,
           MediaTray.ENVELOPE,
           MediaTray.MANUAL,
           MediaTray.LARGE_CAPACITY,
           MediaTray.MAIN,
           MediaTray.SIDE
         };
       atts.add( myEnumValueTable[MEDIA_TRAY] );
       printJob.print(atts);
     }
     catch (Exception pex) {
       pex.printStackTrace();
     }

     // Closed after printing because Document.print reads from rs and the lookups use con.
     rs.close();
     stmt.close();
    try {
      con.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    }
    catch (Exception e) {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }

  /**
   * Printable that renders every copy on page 0. It reads the current row of rs and the outer
   * fields, including con for its lookups.
   */
  private class Document implements Printable {

    Bl04p01_101 parent;
    ResultSet rs;

    public Document(Bl04p01_101 prnt, ResultSet res) {
      parent = prnt;
      rs = res;
    }

    public int print(Graphics g, PageFormat pageFormat, int page) throws
        PrinterException {

      // The Book holds one page, so any later page index ends the job.
      if (page > 0) {
        return NO_SUCH_PAGE;

      }

      Graphics2D g2d = (Graphics2D) g;

      // Moves the origin to the imageable corner. Coordinates below also add the margins again, so
      // content sits one margin further in.
      g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
      g2d.setPaint(Color.black);

      // retrieve the width and height of the imageable portion of 'pageFormat'
      double rw = pageFormat.getImageableWidth();
      double rh = pageFormat.getImageableHeight();

      Font tekstFont = new Font("Courier New", Font.PLAIN, 10);
      Font titleFont = new Font("Courier New", Font.PLAIN, 12);

      g2d.setFont(tekstFont);

      String[] nazivoj;
      //***Naziv organizacijske jedinice
      try {
        // A lookup failure becomes a PrinterException, which aborts this page.
        nazivoj = GetNazivOJ( parent.w_poduzece, parent.w_trgovina);
      }
      catch( BMException e) {
          e.printStackTrace();
          throw new PrinterException( e.getMessage() );
      }


      //***StringWidth
      FontMetrics fontMetrics = g2d.getFontMetrics();

      double tekstX = 0;
      double tekstY = 0;

      //***Print COPIES copies on the page

      int i = 0;
      String datum;

      // The currency code and foreign amount are read once, since they are the same for every
      // copy.
      int w_dev = hr.obradex.util.Fun.myGetInt(rs, "dev");
      double w_iznosd = hr.obradex.util.Fun.myGetDouble(rs, "iznosd");
      String s_dev = GetValuta( parent.w_poduzece , w_dev);

      // Each copy starts at 18 + i * (18 + rh / COPIES). With the defaults and two copies that
      // gives y = 18 and y = 315. COPIES of zero or less draws nothing.
      for (i = 0; i < COPIES; i++) {

        tekstX = LEFT_MARGIN * POINTS_PER_INCH;

        tekstY = TOP_MARGIN * POINTS_PER_INCH
                 + i * (TOP_MARGIN * POINTS_PER_INCH + rh / COPIES);

        g2d.drawString(nazivoj[0], (int) tekstX, (int) tekstY);

        datum = hr.obradex.util.RFormat.RFormat(new Date(), 1, 10);

        // Right-aligns the print date. It ends one left margin short of the imageable width, i.e.
        // at x = rw - text width - 18 with the defaults.
        g2d.drawString(datum, (int) (rw - fontMetrics.stringWidth(datum)
                                     - LEFT_MARGIN * POINTS_PER_INCH),
                       (int) tekstY);

        tekstY += (fontMetrics.getAscent() + fontMetrics.getDescent());

        g2d.drawString(nazivoj[1], (int) tekstX, (int) tekstY);

        // Leaves one extra blank line when w_dev is 0, which offsets the missing foreign-currency
        // row further down.
        tekstY += (w_dev==0 ? 4:3)*(fontMetrics.getAscent() + fontMetrics.getDescent());

        g2d.setFont(titleFont);
        fontMetrics = g2d.getFontMetrics();

        //"UPLATNICA BROJ :"
        String title = (w_tipbroja.trim().compareTo("1")==0) ? "UPLATNICA" : "ISPLATNICA" ;
        // w_tipbroja equal to "1" selects the first title word. The number comes from the row's
        // brojpl column, not from the argument.
        title += " BROJ : " + hr.obradex.util.Fun.myGetInt(rs, "brojpl");

        // Centres the title: half the imageable width minus half the string width.
        g2d.drawString(title,
                       (int) (rw / 2.0 - fontMetrics.stringWidth(title) / 2),
                       (int) tekstY);

        tekstY += 3 * (fontMetrics.getAscent() + fontMetrics.getDescent());

        g2d.setFont(tekstFont);
        fontMetrics = g2d.getFontMetrics();
        double linesp = fontMetrics.getAscent() + fontMetrics.getDescent() ;

        // Indents the labelled block by a tenth of the width, 55.8 points with the default
        // 558-point width.
        tekstX += (rw / 10.0);


        // Width of the label, with its padding, so every value lines up in a column right after
        // the labels.
        double ofsX = fontMetrics.stringWidth("Ime i prezime : ");

        g2d.drawString("Ime i prezime : ", (int) tekstX, (int) tekstY);
        String placeno = (w_tipbroja.trim().compareTo("1")==0) ? "Uplaćeno " : "Isplaćeno";
        g2d.drawString(placeno+"     : ", (int) tekstX,
                       (int) (tekstY + 2.0 * linesp));
        // The purpose label drops one extra line when the foreign-currency row is shown at 3 *
        // linesp.
        g2d.drawString("Svrha         : ", (int) tekstX,
                       (int) (tekstY + (w_dev==0 ? 4:5)*linesp));

        g2d.drawString(hr.obradex.util.Fun.myGetString(rs, "preime").trim(),
                       (int) (tekstX + ofsX),
                       (int) tekstY);


        // Built from the amount and date of the row; it supplies the original amount and currency
        // name and a converted amount and name.
        Iznosi x_euro = new Iznosi(hr.obradex.util.Fun.myGetDouble(rs, "iznospl"),
                                   hr.obradex.util.Fun.myGetDate(rs,"datumpl"));

        String izn_eu = hr.obradex.util.RFormat.RFormat(x_euro.iznos_originalni, 0, 14).trim()
                         +x_euro.naziv_valute_original;
        //>>>-ako je datum ispode 5.09.2022 nema konverzije iznosa
        if ( hr.obradex.util.Fun.dateCompare( hr.obradex.util.Fun.myGetDate(rs,"datumpl") ,
                                                 hr.obradex.util.Fun.Str2Date("2022-09-05","yyyy-MM-dd") )
           >=0 ) {
          izn_eu += " ("+hr.obradex.util.RFormat.RFormat(x_euro.iznos_izracunani, 0, 14).trim()
                        +x_euro.naziv_valute_izracunani
                        +"  Fiksni tečaj: 1 EUR = 7.53450 kn)";
        }
        //<<<-ako je datum ispode 5.09.2022 nema konverzije iznosa

        g2d.drawString(izn_eu, (int) (tekstX + ofsX),
                       (int) (tekstY + 2.0 * linesp));

        // Row shown only for a non-zero currency code, using the abbreviation from GetValuta.
        if ( w_dev != 0 ) {
          g2d.drawString( placeno+" dev : " , (int) tekstX,
                                              (int) (tekstY + 3.0 * linesp));
          g2d.drawString( hr.obradex.util.RFormat.RFormat(w_iznosd, 0, 14) + " "+s_dev , (int) (tekstX + ofsX),
                                              (int) (tekstY + 3.0 * linesp));

        }

        // purpose text, wrapped to the remaining width
        String text = hr.obradex.util.Fun.myGetString(rs, "svrha").trim() + " " ;
        // Starts one line above the purpose label's baseline plus descent and leading. Each layout
        // then adds its ascent first, so the first wrapped line lands on the label's row.
        Point2D.Double pen =
                new Point2D.Double(tekstX + ofsX,
                                   tekstY+(w_dev==0 ? 3 : 4)*linesp + fontMetrics.getDescent() +
                                   fontMetrics.getLeading());

        // Wrap width runs from the value column to one right margin before the end of the
        // imageable width.
        double width = pageFormat.getImageableWidth() -
                       RIGHT_MARGIN * POINTS_PER_INCH - (tekstX + ofsX);
        AttributedString paragraphText = new AttributedString( text );
        paragraphText.addAttribute(TextAttribute.FONT, new Font(
        "Courier New", Font.PLAIN, 10));

        LineBreakMeasurer lineBreaker = new LineBreakMeasurer(
            paragraphText.getIterator(),
            BreakIterator.getLineInstance(),
            new FontRenderContext(null, true, true));

        TextLayout layout;
        // Each pass advances by ascent before drawing and by descent plus leading after, so lines
        // stack without overlapping.
        while ( (layout = lineBreaker.nextLayout( (float) width)) != null) {
          pen.y += layout.getAscent();
          layout.draw(g2d, (float) (pen.x ), (float) pen.y);
          pen.y += layout.getDescent() + layout.getLeading();
        }

        // The date row goes two lines below wherever the wrapped purpose text ended, so it moves
        // down as the text grows.
        tekstY = pen.y + 2.0 * linesp ;

        g2d.drawString("Datum         : ", (int) tekstX, (int) tekstY);

        g2d.drawString(hr.obradex.util.RFormat.RFormat(
            hr.obradex.util.Fun.myGetDate(rs, "datumpl"), 1, 10),
                       (int) (tekstX + ofsX), (int) tekstY);

        // The signature lines are placed from the bottom of this copy's slot, 9 lines up at x =
        // 7/12 of the width, so they stay anchored whatever the text height.
        tekstX = 7.0 * rw / 12.0;
        tekstY = TOP_MARGIN * POINTS_PER_INCH
                 + (i + 1) *
                 (TOP_MARGIN * POINTS_PER_INCH + rh / COPIES) -
                 9.0 * linesp;
        g2d.drawString("Blagajnik : _____________________", (int) tekstX, (int) tekstY);

        tekstY += 4.0 * linesp;
        String uplatio = (w_tipbroja.trim().compareTo("1")==0) ? "Uplatio" : "Primio " ;
        g2d.drawString( uplatio + "   : _____________________", (int) tekstX,
                       (int) tekstY);

      }

      // Reports the page as drawn; all copies were painted in the single call.
      return Printable.PAGE_EXISTS;
    }

    /**
     * Returns the kratval of the matching tvalute row, or an empty string when there is none. SQL
     * errors become PrinterException so they surface from print.
     */
    public String GetValuta( String poduzece,
                             int sifval) throws PrinterException {

    String kratica = "";
      try {
        String sql = "select * from tvalute " +
            "where       poduzece = ?" +
            " and  sifval    = ?";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, poduzece);
        stmt_read.setInt(2, sifval);
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) {

        kratica = hr.obradex.util.Fun.myGetString(rs,"kratval").trim();

        }

        rs.close();
        stmt_read.close();

        return kratica;

      }
      catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

      throw new PrinterException( sqle.getMessage() );

      }

    }

  } //*** definicija  klase Document

  /**
   * Returns a two-element array holding the unit name and then "posta, adrorg" for the unit at
   * nivoorg 10. Both stay empty strings when no row matches.
   */
  public String[] GetNazivOJ( String poduzece,
                              String oj) throws BMException {

          String[] naziv = {"",""};

      try {
          String sql = "select nazorgj, " +
                    "       adrorg , " +
                    "       posta   " +
                    "   from torgjed " +
                    "  where        poduzece = ?" +
                    "   and nivoorg  = 10" +
                    "   and siforgj  = ?";

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, poduzece);
          stmt_read.setString(2, oj);
          ResultSet rs = stmt_read.executeQuery();
          if (rs.next()) {

            naziv[0] = hr.obradex.util.Fun.myGetString(rs,"nazorgj").trim();
            naziv[1] = hr.obradex.util.Fun.myGetString(rs,"posta").trim()+
                      ", "+
                      hr.obradex.util.Fun.myGetString(rs,"adrorg").trim();

          }

        rs.close();
        stmt_read.close();

        return naziv;

        }
        catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());

        throw new BMException( sqle.getMessage() );

      }

  }
  /**
   * Any BMException from the constructor, including the missing-slip case, is shown in an error
   * dialog as well as printed.
   */
  public static void main(String[] args) {

    try {
        Bl04p01_101 m = new Bl04p01_101(args);
        try {
          m.wait(1);
        }
        catch (Exception e) {
        }
    }
    catch (BMException e) {
      e.printStackTrace();
      hr.obradex.util.Fun.ErrDialog(null, e.getLocalizedMessage());
    }
  }
}

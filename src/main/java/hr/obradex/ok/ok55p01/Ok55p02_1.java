/*
 * Copies payments from tufup and tufa into tprepok for the company and year given on the command
 * line, limited to a date range the user enters. The constructor reads settings through IniXml,
 * opens one JDBC connection and builds a small form. The form has two date fields, preset from
 * January 1 of the current year to today, a status label, and OK, Izlaz and Pomoć buttons. OK
 * calls prepis_iz_likvidature_u_tprepok once, which in one transaction writes payment rows and
 * per-veza PDV rows, then marks the still-unmarked tufup rows dated in the range with statsd = 1.
 * The label then turns green or red from its boolean result, and OK is disabled.
 */
package hr.obradex.ok.ok55p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Ok55p02_1
//--------------------------------------------------------------------
// Prihvat podataka iz Knjige UR-a
//--------------------------------------------------------------------

public class Ok55p02_1 extends MyJFrame implements ActionListener {

  // pocetne deklaracije

  String w_prghelp = "Ok55p02_1";
  /**
   * These are filled from IniXml.opcije in the constructor; a missing key leaves "N/A", except
   * dateFormat, which falls back to dd/MM/yyyy.
   */
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";

  /**
   * One connection is opened in the constructor and used by every statement of the transfer; it
   * stays null if opening fails.
   */
  Connection con;
  JFrame frame;

  /**
   * These hold start-up arguments 0 to 4; poduzece and godina must parse as integers when the
   * transfer runs, otherwise it fails and returns false.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String w_filter = "";

//---
  WindowEvent windowClosingEvent;
  protected JLabel poruka;
  String werrmsg = " ";

  /**
   * The date fields are edited as text in dateFormat, but the transfer reads them back by
   * character position, not through the formatter.
   */
  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  JFormattedTextField w_sifpart;

public Ok55p02_1(String[] args) {

    super.setTitle( "Prihvat podataka iz Knjige UR-a" );
    frame = this;
    // At least five arguments are required; fewer throw ArrayIndexOutOfBoundsException, which main
    // catches and reports.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];

// iz ini datoteke se dobivaju podaci koje treba koristiti u radu           
    try {
      // A failure here is only printed, so the reads below then fall back to their defaults.
      IniXml.IniXml();
    } catch (Exception ep ) {ep.printStackTrace();}
    helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver           = IniXml.opcije.get("dbDriver","N/A");
    dbUrl              = IniXml.opcije.get("dbUrl","N/A");
    dbUser             = IniXml.opcije.get("dbUser","N/A");
    dbPassword         = IniXml.opcije.get("dbPassword","N/A");
    dateFormat         = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
// ---

    this.addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e)        
                              { frame.dispose(); }});

    setSize(500,150);
    Fun.center(this);

//  inicijalizacija baze

    try { // 
          String databaseDriverName =   dbDriver;
          // The driver class is loaded by name before DriverManager is asked for a connection; any
          // failure is printed and the form still opens with con null.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } // 
        catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        } 

//  ---

    DecimalFormat    f_sifpart = new DecimalFormat("#####0");

    w_sifpart         = new JFormattedTextField(f_sifpart);

    w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    PostaviDatume(w_datumod,w_datumdo);

    JLabel      l_datumod  = new JLabel( Fun.Convert("Od datuma") );
    JLabel      l_datumdo  = new JLabel( Fun.Convert("Do datuma") );

    l_datumod.setLabelFor (w_datumod);
    l_datumdo.setLabelFor (w_datumdo);

    w_datumod.setToolTipText( Fun.Convert("Datum od kojega se prenosi") );
    w_datumdo.setToolTipText( Fun.Convert("Datum do kojega se prenosi ") );

    w_datumod.setColumns( 6 );
    w_datumdo.setColumns( 6 );

    // The blank text keeps the label's width until a result message replaces it.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(0);
    poruka.setForeground( Color.green.darker() );

    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
     JPanel por = new JPanel();
     por.setLayout( new GridLayout() );
     por.add ( poruka );

     por.setPreferredSize(new Dimension(360, 20));

    JButton wok     = new JButton(Fun. Convert("OK"));
    JButton wizlaz  = new JButton(Fun. Convert("Izlaz"));
    JButton whelp   = new JButton(Fun. Convert("Pomo\u0107"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wok.setMnemonic(KeyEvent.VK_O);

    JPanel textControlsPane = new JPanel();
    // Each constraint ties an edge or centre of a named component to another one or to the form;
    // for example, OK sits 4 pixels left of Izlaz and Pomoć 4 pixels right of it, and both share
    // its top and bottom.
    String constraints[] = { "l_datumod.top=form.top+40",
                             "l_datumod.left=form.left+40",
                             "w_datumod.vcenter=l_datumod.vcenter",
                             "w_datumod.left=l_datumod.right+8",
                             "l_datumdo.vcenter=l_datumod.vcenter",
                             "l_datumdo.left=form.hcenter+20",
                             "w_datumdo.vcenter=l_datumdo.vcenter",
                             "w_datumdo.left=l_datumdo.right+8",
                             "por.bottom=wizlaz.top-4",
                             "por.hcenter=form.hcenter",
                             "wizlaz.bottom=form.bottom-8",
                             "wizlaz.hcenter=form.hcenter",
                             "wok.bottom=wizlaz.bottom",
                             "wok.top=wizlaz.top",
                             "wok.right=wizlaz.left-4",
                             "whelp.bottom=wizlaz.bottom",
                             "whelp.top=wizlaz.top",
                             "whelp.left=wizlaz.right+4"};
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    // The first argument of add is the name that the constraint strings above refer to.
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);
    textControlsPane.add("por",       por);
    textControlsPane.add("wok",       wok);
    textControlsPane.add("wizlaz",    wizlaz);
    textControlsPane.add("whelp",     whelp);

    wok.addActionListener( new ActionListener() {
    public void actionPerformed( ActionEvent e ) {

           String[] par =  { "",
                             "",
                             "",
                             "",
                             "",
                             "",
                             "",
                             "",
                             "",
                             "",
                             "",
                             "",
                             ""  }; // 13
           par[0] = p_poduzece;
           par[1] = p_nivo;
           par[2] = p_skladiste;
           par[3] = p_trgovina;
           par[4] = p_godina;
           par[5] = "Ok55p02_1";


    try {  // prepis_iz_likvidature_u_tprepok

              // The transfer runs on the Swing event thread, so the window does not repaint until
              // it returns.
              boolean pr_ok = prepis_iz_likvidature_u_tprepok();
              if (pr_ok) {
                poruka.setForeground( Color.green.darker() );
                poruka.setText( Fun. Convert("Prijenos iz knjige UR-a uspje\u0161no zavr\u0161en")  );
              } else {
                poruka.setForeground( Color.red );
                poruka.setText( Fun. Convert("Gre\u0161ka prilikom prijenosa iz knjige UR-a")  );
              }
              // OK is disabled after success and failure alike, so one window can start only one
              // transfer.
              wok.setEnabled(false); 

           } // prepis_iz_likvidature_u_tprepok
           catch (Exception ex) { ex.printStackTrace(); }

          } } ); // wok

    wizlaz.addActionListener( new ActionListener() {
        public void actionPerformed( ActionEvent e ) {

         setVisible( false );
         dispose();

        } } ); // wizlaz

    whelp.addActionListener( new ActionListener() {
        public void actionPerformed( ActionEvent e ) {

         String[] ppp =  { new String("") }; 
         // The path is built as helpDirectory/Ok55p02_1.pdf from w_prghelp; with no helpDirectory
         // in the settings it begins with N/A.
         ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";

         try {
               Fun.run(ppp);
         } catch (Exception ex) {
               ex.printStackTrace();
         }

        } } ); // whelp

    setContentPane(textControlsPane);
    // This size and centring replace the earlier 500 by 150 once the content pane is set.
    setSize(450,200);
    Fun.center(this);
    this.setVisible( true );

  } // konstruktor Ok55p02_1

  /**
   * The method is empty because each button has its own anonymous listener and none is registered
   * against this method.
   */
  @Override
  public void actionPerformed(ActionEvent e) {

  } // actionPerformed

   // PostaviDatume - od 1. sijecnja tekuce godine do danas

    private void PostaviDatume(JFormattedTextField dod,JFormattedTextField ddo) {

    // Both values start as the current moment; only o_od is moved to day 1 of January in the same
    // year, keeping the time of day, so mid-June at 14:30 gives a start of January 1 at 14:30.
    Date o_od = new Date();
    Date o_do = new Date();
    GregorianCalendar gc = new GregorianCalendar();

    try {

         gc.setTime(o_od);
         gc.set(Calendar.DAY_OF_MONTH,1);
         gc.set(Calendar.MONTH,Calendar.JANUARY);
         o_od.setTime(gc.getTimeInMillis());

         // Each field gets its own Date copy, so the two values share no object.
         dod.setValue(new Date(o_od.getTime()));
         ddo.setValue(new Date(o_do.getTime()));

              }               // try
         catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }                    // catch

  } // PostaviDatume

  // prepis_iz_likvidature_u_tprepok

  private boolean prepis_iz_likvidature_u_tprepok() throws Exception {

    try {

 // The column order here fixes the parameter indexes 1 to 10 used by every set call on stmtins
 // below.
 String strsql = "insert into tprepok (  poduzece,  godina  ,  brdok   ,  datum   ,  sifpart ,  opis    ,  iznos   ,  pdv     ,  oznaka  ,  tipplac    )  values (?,?,?,?,?,?,?,?,?,?)";

 PreparedStatement stmtins = con.prepareStatement(strsql);

 // This update runs only after all inserts, in the same transaction, so rows it marks are not
 // inserted again on a later run but still count in group totals through statsd.
 String strsql_upd = "update tufup "+ 
        "        set statsd = 1 "+  
        "  where poduzece = ? " + 
        "   and godina   = ? " +
        "   and coalesce(statsd,0)  = 0 " +
        "   and datupl between ? and ?  ";

 PreparedStatement stmtupd = con.prepareStatement(strsql_upd);
 stmtupd.setInt(1, Integer.parseInt(p_poduzece));
 stmtupd.setInt(2, Integer.parseInt(p_godina));

 // Each tufup payment is joined to its tufa row on company, year and veza; ordering by veza keeps
 // each group's rows adjacent, which the group-change logic in the loop relies on.
 String sql =
           "select t1.poduzece, "+
          ( "         t1.oj      , "+
            "         t2.redbru  , "+
            "         t1.datupl  , "+
            "         t1.placeno , "+
            "         coalesce(t1.statsd,0) as statsd, "+
            "       t2.sifpart , "+
            "         t2.veza    , "+
            "         t2.indik   , "+
            "         t2.vrprom  , "+
            "         t2.iznospl , "+
            "         t2.pdvodbi , "+
            "         t2.opis "+
            "         from tufup      t1, "+
            "        tufa       t2 "+
            "  where t1.poduzece = ? "+
            "   and t1.godina   = ? "+
            "   and t1.poduzece = t2.poduzece  "+
            "   and t1.godina   = t2.godina    "+
            "   and t1.veza     = t2.veza      "+
            "  order by t2.veza ");

    PreparedStatement stmt = con.prepareStatement(sql,
                                                  ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                  ResultSet.CONCUR_READ_ONLY);
    stmt.setInt(1, Integer.parseInt(p_poduzece));
    stmt.setInt(2, Integer.parseInt(p_godina));

    // The text must have the day in characters 0-1, the month in 3-4 and the year from 6, as
    // dd/MM/yyyy does; for 15/03/… the calendar gets day 15 and zero-based month 2. Shorter text
    // throws here, and the method returns false.
    String ddd = w_datumod.getText().trim();
    String dday = ddd.substring(0,2);
    String dmonth = ddd.substring(3,5);
    String dyear = ddd.substring(6);

    String dateDo = w_datumdo.getText().trim();
    String dayDo = dateDo.substring(0,2);
    String monthDo = dateDo.substring(3,5);
    String yearDo = dateDo.substring(6);

           Date w_datod = null;
           Date w_datdo = null;

                  try {

        // The calendar starts at the current moment and set(y, m, d) keeps its time of day, so
        // both bounds carry that time rather than midnight.
        GregorianCalendar gc = new GregorianCalendar();

        w_datod  = new Date();
        gc.set(Integer.parseInt(dyear) , Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
        w_datod.setTime(gc.getTimeInMillis());

        w_datdo  = new Date();
        gc.set(Integer.parseInt(yearDo) , Integer.parseInt(monthDo)-1, Integer.parseInt(dayDo));
        w_datdo.setTime(gc.getTimeInMillis());

     }

        catch(Exception sqle) {
          // After a parse error the bounds may stay null; the later getTime call for stmtupd then
          // throws, and the outer catch rolls everything back.
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }


    ResultSet rs = stmt.executeQuery();

    int  w_poduzece = 0;
    int  w_brdok = 0;
    int  w_sifpart = 0;
    int  w_indik = 0;
    int  w_statsd = 0;

    String w_opis = "";

    double  w_pdv = 0;
    double  w_placeno = 0;
    double  w_iznospl = 0;

    java.sql.Date w_datum = null;

    // Autocommit is switched off after the query, so every insert and the final update commit or
    // roll back together.
    con.setAutoCommit(false);

    int w_veza = 0;
	int old_veza = 0;
	boolean prvi_prolaz = true;

// u tablici u/t iskljuceno flagom = 1 postoji realizirani iznos veci od iznosa racuna
// taj knjigovodstveni dokument treba staviti u SD, i to ce u ovom programu napraviti ovaj upit
// u tom slucaju st(upis)d
    while (rs.next()) {

      w_veza = Fun.myGetInt(rs,"veza");

      // The first row only records its veza, since no group has ended yet; with veza 10, 10, 11,
      // group 10 closes when the third row arrives.
      if (prvi_prolaz) {
         prvi_prolaz = false;
         old_veza = w_veza;
      } else {                            // napuni SD ako sve dobro stoji
        if (w_veza != old_veza) {
		  // The previous group is checked using values left from its last row. With iznospl 1000
		  // and summed placeno 997.5, the difference of 2.5 passes; a group where both are 0 fails
		  // the sum test and gets no row. The row written carries iznos 0 and that last row's
		  // pdvodbi.
		  if (Math.abs(w_iznospl - w_placeno) < 5 && ( (w_iznospl + w_placeno) != 0)) {
			  stmtins.setInt(1, w_poduzece);
			  stmtins.setInt(2, Integer.parseInt(p_godina));
			  stmtins.setString(3, "" + w_brdok);
			  stmtins.setDate(4, w_datum);
			  stmtins.setInt(5, w_sifpart);
			  stmtins.setString(6, w_opis);
			  stmtins.setDouble(7, 0.00);
			  stmtins.setDouble(8, w_pdv);
			  stmtins.setInt(9, 2);         // 2 - Redovni prihod
			  stmtins.setInt(10, 9);        // 9 - PDV SD
			  stmtins.executeUpdate();
		  	  // old_veza is also set below for every change of veza, whether or not the
		  	  // tolerance check passes.
		  	  old_veza = w_veza;
			  w_sifpart = 0;
  			  w_opis = "";
	  		  w_pdv = 0;
	  		  w_placeno = 0;
		  	  w_iznospl = 0;
		  	  w_datum = null;
		   }
 	       // The payment sum restarts and old_veza moves to the new veza at each change of veza
 	       // whether or not the closing row was written, so placeno never carries over into the next group.
 	       w_placeno = 0;
 	       old_veza = w_veza;
        }
      }
	  // These are read before the filters below, so a row skipped by date still supplies the
	  // values used for its group's PDV row.
	  w_poduzece = Fun.myGetInt(rs,"poduzece");
	  w_brdok = Fun.myGetInt(rs,"redbru");
	  w_sifpart = Fun.myGetInt(rs,"sifpart");
      w_opis = Fun.myGetString(rs,"opis");
 	  w_indik = Fun.myGetInt(rs,"indik"); // 1-7
      w_datum = rs.getDate("datupl");
 	  w_iznospl = Fun.myGetDouble(rs,"iznospl"); // u mm vrijednost iz tufa.iznospl
 	  w_pdv =  Fun.myGetDouble(rs,"pdvodbi");
 	  w_statsd =  Fun.myGetInt(rs,"statsd");
	  // Rows already marked count toward the group's paid total, bypassing the date filter, but
	  // are never inserted again.
	  if( w_statsd != 0) {
 	    w_placeno += Fun.myGetDouble(rs,"placeno");
	    continue;
	  }
	  // Rows dated outside the range neither add to the total nor produce a row.
	  if( Fun.dateCompare(w_datum,w_datod) < 0 ||  Fun.dateCompare(w_datum,w_datdo) > 0 ) {
	    continue;
		} else {
 	        w_placeno += Fun.myGetDouble(rs,"placeno");
			// The value written as iznos is the row's own payment; the running group total is
			// kept in w_placeno only for the tolerance check.
			if (w_indik <= 7 ) {   // napuni REDOVNI PRIHOD
               stmtins.setInt(1, w_poduzece);
               stmtins.setInt(2, Integer.parseInt(p_godina));
               stmtins.setString(3, "" + w_brdok);
               stmtins.setDate(4, rs.getDate("datupl"));
               stmtins.setInt(5, w_sifpart);
               stmtins.setString(6, w_opis);
               stmtins.setDouble(7, Fun.myGetDouble(rs,"placeno"));
               stmtins.setDouble(8, 0.00);
               stmtins.setInt(9, 2);         // 2 - Redovni prihod
               stmtins.setInt(10, 5);        // Uplata
               stmtins.executeUpdate();
			}
        }
         // while through data
    }
    // After the loop the last group has never met a change of veza, so its PDV row is written
    // here, with the same tolerance check as the other groups and only when pdvodbi is not zero.
    if( w_pdv != 0 && Math.abs(w_iznospl - w_placeno) < 5 && ( (w_iznospl + w_placeno) != 0)) {
		// napuni PDV
		stmtins.setInt(1, w_poduzece);
		stmtins.setInt(2, Integer.parseInt(p_godina));
		stmtins.setString(3, "" + w_brdok);
		stmtins.setDate(4, w_datum);
		stmtins.setInt(5, w_sifpart);
		stmtins.setString(6, w_opis);
		stmtins.setDouble(7, 0.00);
		stmtins.setDouble(8, w_pdv);
		stmtins.setInt(9, 2);         // 2 - Redovni prihod
		stmtins.setInt(10, 9);        // 9 - PDV SD
		stmtins.executeUpdate();
    }
// oborena realizacija shodno aktualnim datumusa podesenim u forma-i
    stmtupd.setDate(3, new java.sql.Date(w_datod.getTime()));
    stmtupd.setDate(4, new java.sql.Date(w_datdo.getTime()));
    stmtupd.executeUpdate();

	// The open transaction is committed first and autocommit is then switched back on.
	con.commit();
	con.setAutoCommit(true);
} // try

    catch (Exception sqle) {
         // Any failure, SQL or parsing, lands here: inserts made so far are rolled back,
         // autocommit is restored, and false makes the form show the error message.
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         try {
             con.rollback();
            }
         catch(SQLException sqlex) {
             sqlex.printStackTrace();
            }
         try {
             con.setAutoCommit(true);
            }
         catch(SQLException sqlex) {
              sqlex.printStackTrace();
            }
       return false;
    } // catch

       return true;

    } // prepis_iz_likvidature_u_tprepok
    
  public static void main(String args[]) {
    try
    { 

      // The constructor already makes the window visible, so the later setVisible call has no
      // further effect.
      Ok55p02_1 tf = new Ok55p02_1(args);
      tf. windowClosingEvent = new WindowEvent ( tf, 201);
      tf.setVisible(true);
    }

    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  } // main

} // class Ok55p02_1

package hr.obradex.od.od17p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Program za poni{tavanje obrade za poduzeće i godinu.
 */
public class Od17p06 extends MyJFrame implements ActionListener {

  // Parametri

  /**
   *  Naziv datoteke pomoći
   */  
  public String w_prghelp = "Od17p06";

  /**
   *  Direktorij u kojem se nalaze datoteke za pomoć
   */  
  public String helpDirectory = "";

  /**
   *  Direktorij u kojem se nalaze datoteke baze podataka  
   */  
  public String databaseDirectory = "";

  /**
   *  Naziv PDF datoteke  
   */  
  public String sNameOfPdf = "";

  /**
   *  Naziv acrobata
   */  
  public String acrobatpath = "";

  /**
   *  Direktorij posebno za PDF datoteke  
   */  
  public String pdfDirectory = "";

  /**
   *  Naziv klase drivera  
   */  
  public String dbDriver = "";

  /**
   *  Složeni naziv baze, tip, ip adresa, port, naziv 
   */  
  public String dbUrl = "";

  /**
   *  Korisničko ime baze
   */  
  public String dbUser = "";

  /**
   *  Lozinka za pristup bazi 
   */  
  public String dbPassword = "";

  /**
   *  Konekcija za bazu podataka
   */  
  static public Connection con;

  /**
   *  Referenca na sebe
   */  

  public static JFrame frame;

  /**
 * Šifra poduzeća 
   */

  public static String p_poduzece   = "0";

  /**
 * Razina  
   */

  public static String p_nivo        = "0";

  /**
 * Šifra skladišta  
   */

  public static String p_skladiste = "0";

  /**
 * Šifra trgovine  
   */

  public static String p_trgovina = "0";

  /**
 * Godina obrade  
   */

  public static String p_godina = "0";

  /**
 * Status zaposlenika
   */

  public static String p_status = "0";

  /**
 * Šifra operatera
   */

  public static String p_operater = "";

  public static long w_brobrad = 0;

  public static int w_mmod=0;
  public static int w_mmdo=0;
  
  public static int w_gg = 0;

  private static WindowEvent windowClosingEvent;
  /*
   *  Konstruktori u Java programima su specijalne funkcije koje
   *  se pozivaju pri kreiranju novog objekta.
   *
   */

  public Od17p06(String [] args)
  {
   super ();   

   // The title and every user-facing text pass through Fun.Convert before display, so the literals
   // keep the encoding that Fun.Convert expects.
   setTitle(Fun.Convert("Poni{tavanje obrade teku\u0107e godine"));

    // Static self-reference, so the static main and PonistiObradu can reach the window and dialogs
    // after construction.
    frame   = this;

    // Parametri

    p_poduzece   = args[0];       /* Poduzeće */
    // Arguments are positional and at least seven are required; fewer throws
    // ArrayIndexOutOfBoundsException before any window is shown.
    p_nivo       = args[1];       /* Razina      */
    p_skladiste  = args[2];       /* Skladište */
    p_trgovina   = args[3];       /* Trgovina */
    p_godina     = args[4];       /* God. obrade */
    p_status     = args[5];       /* Status zap. */
    p_operater   = args[6];       /* Operater  */


    ////////////////////////////////////////////////
    /* Definicija podataka o bazi podataka        */
    ////////////////////////////////////////////////

    try {
       // A failure to read the settings is only printed; the lookups below then fall back to
       // "N/A".
       IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    } 
    helpDirectory       = IniXml.opcije.get("helpDirectory","N/A");

    // Direktorij u kojem se nalazi baza podataka

    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");

    //  Direktorij u kojem se nalaze PDF datoteke

    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");

    //  Path do acrobata

    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

    // Povezivanje sa bazom - var. konekcije

    dbDriver    = IniXml.opcije.get("dbDriver","N/A");;
    dbUrl       = IniXml.opcije.get("dbUrl","N/A");;
    dbUser      = IniXml.opcije.get("dbUser","N/A");;
    dbPassword  = IniXml.opcije.get("dbPassword","N/A");;


    //////////////////////////////////////////////
    //    Dodatno incijaliziranje konekcije
    //////////////////////////////////////////////

    try {

      /* 
         Učitavanje drivera  
      */
      String databaseDriverName = dbDriver;

      // Loads the JDBC driver class by name. Any failure here or in getConnection is only printed,
      // so con can stay null and the first statement on it fails later.
      Class.forName(databaseDriverName).newInstance();  

      /* 
         Postavljanje konekcije 
      */
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);


    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }                


    ////////////////////////////////
    // Definiranje event listenera
    ////////////////////////////////

    /* 
       Defininiranje WindowListenera za zatvaranje.
    */

    addWindowListener(new WindowAdapter() {
        // Also fired by main's finally block, so this is the single place where the connection is
        // closed and the frame disposed.
        public void windowClosing(WindowEvent e) {
          try {
            // If the connection was never opened, con is null; the resulting exception is caught
            // and printed, and dispose still runs.
            con.close(); // Zatvaranje konekcije
          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }                
          frame.dispose();
        }
      });

    setSize(600,250);
    Fun.center( this );

    // Definiranje praznog zaslona

    JPanel contentPane = new JPanel ();
  
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.X_AXIS);
  
    contentPane.setLayout(box);

    setContentPane(contentPane);

  }

  /**
   *  Event.
   */  

  public void actionPerformed (ActionEvent e)
  {

  }

  ///////////////////////////////////////////////////
  // Brisanje obrade iz go_tradnik_dani
  ///////////////////////////////////////////////////

  public static void PonistiObradu(String poduzece) throws SQLException {
	    // Deletes every go_tradnik_dani row for the given company and year in one statement. The
	    // year always comes from the static p_godina, not from a parameter.
	    PreparedStatement SifranikStmt = con.prepareStatement("delete from go_tradnik_dani  where poduzece = ?    and godina   = ?");
	    // Both keys are bound as integers, so the string arguments must hold numbers that
	    // Fun.Str2Int accepts.
	    SifranikStmt.setInt(1,Fun.Str2Int(poduzece));
	    SifranikStmt.setInt(2,Fun.Str2Int(p_godina));

	    SifranikStmt.executeUpdate();
	    SifranikStmt.close();
	}

  public static void main(String args[]) {
	  
	  //Pitati da li stvarno poništiti i za koju godinu

    try {
      // The frame is shown first, so the confirmation dialog has a visible parent.
      Od17p06 tf = new Od17p06(args);

      // Built once up front, so the finally block can close the window on every path, including
      // after an error.
      windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);

      tf.setVisible(true);
      // The question names the year after p_godina. If p_godina is N, the user is asked about year
      // N+1, processed as of the last day of year N.
      int god = Fun.Str2Int(p_godina)+1;
      String upit= Fun.Convert("@elite li stvarno poni{titi obradu za "+god+". godinu\n"+"obra\u010dunatu s datumom 31.12."+ p_godina+ ". ?");
	  boolean jeste =  Fun.DaNeDialog(frame, upit);
	  if(jeste){
 	    // Runs only after a yes answer. A no answer skips straight to closing the window.
 	    PonistiObradu (p_poduzece);
 	   Fun.MsgDialog(frame, Fun.Convert("Obrada uspje{no poni{tena."));
    }
    } catch (Exception e) {
      // Any failure in construction, the dialog or the delete ends here and is reported before the
      // window is closed.
      e.printStackTrace();
      Fun.ErrDialog(frame, e.getMessage());
    } finally {
      // Zatvaranje prozora

      frame.dispatchEvent (windowClosingEvent);

    }
  }
}

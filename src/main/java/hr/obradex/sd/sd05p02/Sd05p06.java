/*
 * A Swing frame that takes a konto, partner and veza from the user and runs one UPDATE on table
 * tdobav, setting os from 1 to 0 on the matching rows, then reports how many rows changed. main
 * copies seven command-line arguments into static fields, loads settings through IniXml, opens the
 * shared JDBC connection con, and then builds and shows the frame. The Otvori button parses the
 * three fields, calls otvoriVezu inside its own transaction, and passes the row count through
 * Padez into the status label poruka. The update filters on the static company, year and
 * w_trgovina values, so main must set them before the frame runs its update.
 */
package hr.obradex.sd.sd05p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Sd05p06 extends MyJFrame {
/*
 * Sd05p06
 * otvaranje stavaka 
 * po vezi
 */
  public static String   w_prghelp = "Sd05p06";
  // String for help directory
  public static String   helpDirectory = "";
  // String for database directory
  public static String   databaseDirectory = "";
  // file name of current pdf
  public static String   sNameOfPdf= "";
  // String for the acrobat path and exe name
  public static String   acrobatpath = "";
  // String for pdf directory
  public static String   pdfDirectory = "";
  /**
   * Connection settings filled by main from IniXml; main falls back to "N/A" when a key is absent.
   */
  public static String dbDriver   = "";
  public static String dbUrl      = "";
  public static String dbUser     = "";
  public static String dbPassword = "";
  public static String dateFormat = "";

  /**
   * One connection shared by main, otvoriVezu and the close handlers; it stays null if opening it
   * in main failed.
   */
  public static Connection con;
  public static int wbrojac = 0;
  /**
   * Static status label: the constructor creates it and the Otvori listener writes to it, so the
   * newest frame owns it.
   */
  protected static JLabel poruka;
  
  public static String sql_where = " ";

  /**
   * Session values from the command line; otvoriVezu binds w_poduzece, w_godina and w_trgovina,
   * and the constructor passes w_poduzece to both combos.
   */
  public static String w_poduzece = "0";
  public static String w_nivo     = "0";
  public static String w_skladiste  = "0";
  public static String w_trgovina = "0";
  public static String w_godina   = "0";
  public static String w_status   = "0";
  public static String w_operater = "";

  /**
   * Reference to this frame for use as the parent of error dialogs inside the anonymous listeners.
   */
  Sd05p06 tf; 

  JFormattedTextField w_konto;
  JFormattedTextField w_partner;
  JFormattedTextField w_veza;

  Tkonto_ComboSk Ckonto;
  Tpartner_Combo Cpartner;

  public Sd05p06() {
    super.setTitle("Otvaranje stavaka po vezi");
    setSize(new Dimension(640, 220));

  tf = this;
  // Closing the window closes the shared connection, and any failure there is only logged; main
  // adds a second listener that does the same.
  addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) {
     try {
       con.close();
     } catch( Exception sqle ) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
     }
    } // windowClosing
   }
  );
  // end of addWindowListener
  DecimalFormat sifra =  new DecimalFormat("#####0");
  // The "#####0" pattern has no grouping separator, so a value such as 12345 shows as "12345" and
  // Integer.parseInt can read the field text back.
  w_konto = new JFormattedTextField(sifra);
  w_partner = new JFormattedTextField(sifra);
  w_veza = new JFormattedTextField(sifra);
  // Each combo is tied to its text field and gets the company code as it is when the frame is
  // built, so main has to assign w_poduzece before construction.
  Ckonto = new Tkonto_ComboSk(w_konto,15,w_poduzece);
  Cpartner = new Tpartner_Combo(w_partner,15,w_poduzece);
  // Starting every field at 0 means the field text is "0" rather than empty before the user types
  // anything.
  w_konto.setValue(new Integer(0));
  w_partner.setValue(new Integer(0));
  w_veza.setValue(new Integer(0));
    
  JLabel l_konto = new JLabel(Fun.Convert("Konto"));
  JLabel l_partner = new JLabel(Fun.Convert("Partner"));
  JLabel l_veza = new JLabel(Fun.Convert("Veza"));

  l_konto.setLabelFor(w_konto);
  l_partner.setLabelFor(w_partner);
  l_veza.setLabelFor(w_veza);

  w_konto.setToolTipText(Fun.Convert("[ifra konta"));
  w_partner.setToolTipText(Fun.Convert("[ifra partnera"));
  w_veza.setToolTipText(Fun.Convert("Veza"));

  w_konto.setColumns(6);
  w_partner.setColumns(6);
  w_veza.setColumns(6);

  JButton wopen =  new JButton(Fun.Convert("Otvori"));
  wopen.setMnemonic(KeyEvent.VK_O);
  JButton wexit =  new JButton("Izlaz");
  wexit.setMnemonic(KeyEvent.VK_I);
  JButton whelp = new JButton(Fun.Convert("Pomo}"));
  whelp.setMnemonic(KeyEvent.VK_P);

  wopen.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      try {
        // Reads the raw field text, not the committed value, so text that is not a number throws
        // NumberFormatException and reaches the generic catch below, which shows an error dialog.
        int otst = otvoriVezu(Integer.parseInt(w_konto.getText().trim()),
                          Integer.parseInt(w_partner.getText().trim()),
                          Integer.parseInt(w_veza.getText().trim()));
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert(Padez(otst)));
        // Only veza is reset after success; konto and partner keep their values so the next veza
        // can be opened for the same pair.
        w_veza.setValue(new Integer(0));
      } catch (BMException ep) {
        Fun.ErrDialog(tf, ep.getMessage());
      } catch (Exception ex) {
        ex.printStackTrace();
        Fun.ErrDialog(tf, ex.getMessage());
      }
    }
  });
  // end wopen.addActionListener

  wexit.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
      // Errors on close are ignored here so that the frame is always hidden and disposed.
      try { con.close(); } catch (Exception ex) { }
      setVisible(false); // hide the Frame
      dispose();
    }
  });
  // end of addActionListener
  
  whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      // The help file path is helpDirectory/Sd05p06.pdf; if helpDirectory was never configured the
      // path starts with "N/A".
      String[] helpCommand = {helpDirectory+"/"+w_prghelp +".pdf"};
      try {
        Fun.run(helpCommand);
      } catch (Exception e) {
        e.printStackTrace();
      }
	}
  } // whelp
  ); // whelp.addActionListener

  // Starts red; a successful open turns it green in the Otvori listener.
  poruka = new JLabel(" ");
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  
  JPanel por = new JPanel();
  por.setLayout(new GridLayout());
  por.add(poruka);
  por.setPreferredSize(new Dimension(640, 20));

  // Each name in these rules must match a key given to contentPane.add below. Aligning w_konto and
  // w_veza with w_partner.left lines the three fields up under the partner label's width.
  String[] constraints = {
           "l_konto.top=form.top+20","l_konto.left=form.left+20",
           "w_konto.vcenter=l_konto.vcenter","w_konto.left=w_partner.left",
           "Ckonto.vcenter=l_konto.vcenter","Ckonto.left=w_konto.right+8","Ckonto.right=form.right-20",
           "l_partner.top=l_konto.bottom+12","l_partner.left=l_konto.left",
           "w_partner.vcenter=l_partner.vcenter","w_partner.left=l_partner.right+8",
           "Cpartner.vcenter=l_partner.vcenter","Cpartner.left=w_partner.right+8","Cpartner.right=Ckonto.right",
           "l_veza.top=l_partner.bottom+12","l_veza.left=l_partner.left",
           "w_veza.vcenter=l_veza.vcenter","w_veza.left=w_partner.left","w_veza.right=w_partner.right",
           "por.bottom=wexit.top-16","por.hcenter=form.hcenter",
           "wexit.bottom=form.bottom-12","wexit.hcenter=form.hcenter",
           "wopen.top=wexit.top","wopen.right=wexit.left-8",
           "whelp.top=wexit.top","whelp.left=wexit.right+8"
  };

  // create panel and form layout 
  JPanel contentPane = new JPanel() ;
  XmFormLayout mfm = new XmFormLayout(constraints);
  contentPane.setLayout(mfm);

  contentPane.add("l_konto", l_konto);
  contentPane.add("w_konto", w_konto);
  contentPane.add("Ckonto", Ckonto);
  contentPane.add("l_partner", l_partner);
  contentPane.add("w_partner", w_partner);
  contentPane.add("Cpartner", Cpartner);
  contentPane.add("l_veza", l_veza);
  contentPane.add("w_veza", w_veza);

  contentPane.add("por", por);
  contentPane.add("wopen", wopen);
  contentPane.add("wexit", wexit);
  contentPane.add("whelp", whelp);

  setContentPane(contentPane);
  Fun.center(this);
  } // end konstruktora

  /**
   * Runs one parameterised UPDATE in a manual transaction and returns the JDBC update count, which
   * is 0 if no row had os = 1 for the given keys.
   */
  public int otvoriVezu(int konto,
                        int partner,
                        int veza) throws BMException {

    int nstav=0;

    try {
      // Autocommit is turned off so the update can be rolled back if anything fails before commit.
      con.setAutoCommit(false);

      String sql = "update tdobav set os = 0 " +
                   " where poduzece = ?"+
                   "   and godina   = ?"+
                   "   and oj       = ?"+
                   "   and os       = 1 "+ 
                   "   and konto    = ?"+
                   "   and veza     = ?"+
                   "   and sifpart  = ?";

      // Parameters 1 to 3 come from the static session fields and 4 to 6 from the arguments; the
      // order must follow the placeholders, with partner bound last to sifpart.
      PreparedStatement stmtu = con.prepareStatement(sql);
      stmtu.setString(1, w_poduzece);
      stmtu.setString(2, w_godina);
      stmtu.setString(3, w_trgovina);
      stmtu.setInt(4, konto);
      stmtu.setInt(5, veza);
      stmtu.setInt(6, partner);
      nstav += stmtu.executeUpdate();
      stmtu.close();

      // Autocommit is turned back on only after a successful commit.
      con.commit();
      con.setAutoCommit(true);

    } catch( Exception sqle ) {
      try {
        // Any failure, including a null connection, lands here; the rollback error is swallowed
        // and the original message is passed on as a BMException for the caller's dialog.
        con.rollback();
      } catch( Exception ignore ) {}
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
    /*
     * No. exceptions => korektno proveden unos
     */
    return nstav;
  }

/**
 * Chooses one of three Croatian message forms for a count, using its last digit and the teen
 * exceptions.
 */
public String Padez(int sta) {

  String res ="";
  int mod = sta % 10;
  // Ending in 2, 3 or 4 picks the first form unless the count is 12 to 14. For example 22 gives
  // the first form, 12 falls through to the third, and 112 gives the first, because only 12 to 14
  // are excluded.
  if ((mod==2 || mod==3 || mod==4) && (sta<12 || sta>14)) {
     res = "Otvorene "+sta+" stavke.";
  } else if (mod==1 && sta!=11) {
     res = "Otvorena "+sta+" stavka.";
  } else {
     res = "Otvoreno "+sta+" stavaka.";
  }
  return res;
} // Padez

  /**
   * Needs at least seven arguments in this order; with fewer, the args access throws before the
   * try block starts.
   */
  public static void main(String[] args) {
    w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];

    try {
      try {
        // A failed settings load is only printed; the get calls below then fall back to their
        // defaults.
        IniXml.IniXml();
      } catch (Exception ep) {
        ep.printStackTrace();
      }

      helpDirectory       = IniXml.opcije.get("helpDirectory",       "N/A");
      databaseDirectory   = IniXml.opcije.get("databaseDirectory",   "N/A");

      pdfDirectory        = IniXml.opcije.get("pdfDirectory",        "N/A");
      acrobatpath         = IniXml.opcije.get("acrobatpath",         "N/A");
  
      dbDriver            = IniXml.opcije.get("dbDriver",            "N/A");
      dbUrl               = IniXml.opcije.get("dbUrl",               "N/A");
      dbUser              = IniXml.opcije.get("dbUser",              "N/A");
      dbPassword          = IniXml.opcije.get("dbPassword",          "N/A");
      dateFormat          = IniXml.opcije.get("dateFormat",          "dd/MM/yyyy");

      try {
        String databaseDriverName = dbDriver;
        // Loading the driver class by name registers it with DriverManager before the connection
        // is opened.
        Class.forName(databaseDriverName ).newInstance();
        // A failed connection is only logged; the frame is still built and shown with con left
        // null.
        con = DriverManager.getConnection(dbUrl     ,
                                          dbUser    ,
                                          dbPassword);
      } catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // initialize frame windows
      Sd05p06 tf = new Sd05p06();

      tf.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
           try {
             con.close();
           } catch( Exception sqle ) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
           }
         } // windowClosing
      } // WindowAdapter()
      ); // addWindowListener(new WindowAdapter()

      // Shown only after con and every static field have been set, because the listeners and
      // otvoriVezu read them.
      tf.setVisible(true);

    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }

} // zatvara class Sd05p06

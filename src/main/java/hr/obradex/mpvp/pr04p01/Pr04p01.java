/*
 * Fills table tkeub with one row per calendar day of a year for the current company and a chosen
 * store, keeping older fills under negative company numbers. The constructor takes seven
 * positional startup arguments and reads connection settings through IniXml. It sets up a disabled
 * year field, taken from the startup year, and an editable store field. The process button calls
 * NapuniKnjigu, which opens a JDBC connection and, in one transaction, ages existing rows, marks
 * the current ones, inserts the new days and commits. On any failure it rolls back, closes the
 * connection and throws BMException, which the button shows in a dialog.
 */
package hr.obradex.mpvp.pr04p01;

import hr.obradex.util.BMException;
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
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Pr04p01 extends MyJFrame {
  // varijable
  String             w_prghelp        = "Pr04p01" ;
  String             helpDirectory    = "" ;
  String             databaseDirectory= "" ;
  String             sNameOfPdf       = "" ;
  String             acrobatpath      = "" ;
  String             pdfDirectory     = "" ;
  String             dbDriver         = "" ;
  String             dbUrl            = "" ;
  String             dbUser           = "" ;
  String             dbPassword       = "" ;
  String             dateFormat       = "" ;

  /**
   * Opened fresh on each NapuniKnjigu call and closed on both the success and the failure path.
   */
  Connection         con ;
  // parametri
  String             p_poduzece       = "0" ;
  String             p_nivo           = "0" ;
  String             p_skladiste      = "0" ;
  String             p_trgovina       = "0" ;
  String             p_godina         = "0" ;
  String             p_status         = "0" ;
  String             p_operater       = ""  ;

  // poruka o radu
  JLabel             poruka ;

  // varijable programa
  JFormattedTextField w_godina ;
  JFormattedTextField w_sifskla ;

  /**
   * Needs at least seven arguments, stored in order into p_poduzece through p_operater.
   */
  public Pr04p01(String args[]) {
    super.setTitle("Godišnje punjenje tabele utroška brašna (KEUB)") ;
    // parametri
    p_poduzece = args[0] ;
    p_nivo = args[1] ;
    p_skladiste = args[2] ;
    p_trgovina = args[3] ;
    p_godina = args[4] ;
    p_status = args[5] ;
    p_operater = args[6] ;

    // ini parametri
    try {
      // A failure here is only printed; the reads below still run, and unknown keys fall back to
      // "N/A" (or "dd/MM/yyyy" for dateFormat).
      IniXml.IniXml() ;
    }
    catch (Exception ep) {
      ep.printStackTrace() ;
    }

    helpDirectory = IniXml.opcije.get("helpDirectory","N/A") ;
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A") ;
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A") ;
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A") ;
    dbDriver = IniXml.opcije.get("dbDriver","N/A") ;
    dbUrl = IniXml.opcije.get("dbUrl","N/A") ;
    dbUser = IniXml.opcije.get("dbUser","N/A") ;
    dbPassword = IniXml.opcije.get("dbPassword","N/A") ;
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy") ;

    // listener za gasenje windowa
    this.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
          }
        }) ;

    //*** labele UI komponenti
    DecimalFormat f_4d = new DecimalFormat("###0") ;
    w_godina = new JFormattedTextField(f_4d) ;
    w_sifskla = new JFormattedTextField(f_4d) ;
    JLabel l_godina = new JLabel("Za godinu") ;
    JLabel l_sifskla = new JLabel("Za skladište") ;
    l_godina.setLabelFor(w_godina) ;
    l_sifskla.setLabelFor(w_sifskla) ;
    w_godina.setToolTipText("Za godinu") ;
    w_sifskla.setToolTipText("Za skladište") ;
    // value defaults
    w_godina.setColumns(4) ;
    w_sifskla.setColumns(4) ;
    // Both fields start from the startup arguments as converted by Fun.Str2Int.
    w_godina.setValue(new Integer(Fun.Str2Int(p_godina))) ;
    w_sifskla.setValue(new Integer(Fun.Str2Int(p_skladiste))) ;
    // The year field is disabled, so processing always uses the startup year while the store code
    // can still be changed.
    w_godina.setEnabled(false) ;
    //poruka
    poruka = new JLabel("                                       ") ;
    poruka.setHorizontalAlignment(SwingConstants.CENTER) ;
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel() ;
    por.setLayout(new GridLayout()) ;
    por.add(poruka) ;
    por.setPreferredSize(new Dimension(480, 20)) ;

    // buttons etc.
    JButton wobradi = new JButton(Fun.Convert("Obradi")) ;
    JButton wizlaz = new JButton(Fun.Convert("Izlaz")) ;
    JButton whelp = new JButton(Fun.Convert("Pomoć")) ;
    // som mnemonics
    whelp.setMnemonic(KeyEvent.VK_P) ;
    wizlaz.setMnemonic(KeyEvent.VK_I) ;
    wobradi.setMnemonic(KeyEvent.VK_O) ;

    // sve liste container
    JPanel textControlsPane = new JPanel() ;
    // maska
    String[] constraints = new String[18];
    int k =0 ;
    constraints[k++] = "l_godina.top=form.top+20" ;
    constraints[k++] = "l_godina.right=w_godina.left-8" ;
    constraints[k++] = "w_godina.vcenter=l_godina.vcenter" ;
    // The year pair is anchored right of center and the store pair left of center, 20 pixels
    // either side, on the same row.
    constraints[k++] = "w_godina.right=form.hcenter-20" ;

    constraints[k++] = "l_sifskla.vcenter=l_godina.vcenter" ;
    constraints[k++] = "l_sifskla.left=form.hcenter+20" ;
    constraints[k++] = "w_sifskla.vcenter=l_sifskla.vcenter" ;
    constraints[k++] = "w_sifskla.left=l_sifskla.right+8" ;

    constraints[k++] = "por.bottom=wizlaz.top-4" ;
    constraints[k++] = "por.hcenter=form.hcenter" ;

    constraints[k++] = "wizlaz.bottom=form.bottom-8" ;
    constraints[k++] = "wizlaz.hcenter=form.hcenter" ;

    constraints[k++] = "wobradi.bottom=wizlaz.bottom" ;
    constraints[k++] = "wobradi.top=wizlaz.top" ;
    constraints[k++] = "wobradi.right=wizlaz.left-4" ;

    constraints[k++] = "whelp.bottom=wizlaz.bottom" ;
    constraints[k++] = "whelp.top=wizlaz.top" ;
    constraints[k++] = "whelp.left=wizlaz.right+4" ;

    XmFormLayout mfm = new XmFormLayout(constraints) ;

    textControlsPane.setLayout(mfm) ;

    // adding to screen layout
    textControlsPane.add("l_godina",l_godina) ;
    textControlsPane.add("w_godina",w_godina) ;
    textControlsPane.add("l_sifskla",l_sifskla) ;
    textControlsPane.add("w_sifskla",w_sifskla) ;
    textControlsPane.add("por",por) ;
    textControlsPane.add("wobradi",wobradi) ;
    textControlsPane.add("wizlaz",wizlaz) ;
    textControlsPane.add("whelp",whelp);

    // actionPerformed
    wobradi.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            try {
              NapuniKnjigu() ;
              // Set only when NapuniKnjigu returns without throwing.
              poruka.setText("Knjiga uspješno ispunjena") ;
            }
            catch (BMException ep) {
              // Errors are shown with no parent frame.
              Fun.ErrDialog(null,ep.getMessage()) ;
            }
            catch (Exception ex) {
              ex.printStackTrace() ;
              Fun.ErrDialog(null,ex.getMessage()) ;
            }
          }
        }
    );
    wizlaz.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            setVisible(false) ;
            dispose() ;
          }
        }
    );
    whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            String[] ppp = new String[1] ;
            ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf" ;
            try {
              Fun.run(ppp) ;
            }
            catch (Exception e) {
              e.printStackTrace() ;
            }
          }
        }
    );
    // finally set content pane and enable visibility
    setContentPane(textControlsPane) ;
    // The size is fixed at 440x140 and then centered; the frame is visible before main calls
    // show().
    setSize(440,140) ;
    Fun.center(this) ;
    setVisible(true) ;
  }

  /**
   * Requires the year and store fields to hold integer text and the database settings to be
   * loaded. All three SQL steps run in one transaction, so either all of them apply or none does.
   */
  public void NapuniKnjigu() throws BMException {
    // open connection
    try {
      String databaseDriverName = dbDriver ;
      // Loads and instantiates the driver class named in the settings so DriverManager can find
      // it. Any failure here is rethrown as BMException before a transaction begins.
      Class.forName(databaseDriverName).newInstance() ;
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword) ;
    }
    catch (Exception sqle) {
      sqle.printStackTrace() ;
      System.out.println(sqle.getMessage()) ;
      throw new BMException(sqle.getMessage()) ;
    }
    // begin transaction
    try {
      PreparedStatement stmt = null ;
      String sql ;
      int poduzece = Fun.Str2Int(p_poduzece);
      int godina = Fun.Str2Int(w_godina.getText()) ;
      int sifskla = Fun.Str2Int(w_sifskla.getText()) ;
      int igodina = 0 ;
      int imjesec = 0 ;
      int idan = 0 ;
      // Turning off auto-commit groups the two updates and the inserts, so a failure part-way
      // through leaves no partial year in the table.
      con.setAutoCommit(false) ;
      //*** update tkeub set poduzece = poduzece-1 where
      sql =
      "update tkeub " +
      " set poduzece = poduzece-1 " +
      " where poduzece < 0 " +
      " and   sifskla  = " + sifskla +
      " and   godina   = " + godina ;
      stmt = con.prepareStatement(sql) ;
      stmt.executeUpdate() ;
      stmt.close() ;
      // update
      //*** update tkeub set poduzece = -1 where
      sql =
      "update tkeub " +
      " set poduzece = -1 " +
      " where poduzece = " + poduzece +
      " and   sifskla  = " + sifskla +
      " and   godina   = " + godina ;
      stmt = con.prepareStatement(sql) ;
      stmt.executeUpdate() ;
      stmt.close() ;
      // od 1. sijecnja zadane godine
      GregorianCalendar dod = new GregorianCalendar() ;
      dod.setTime(new Date());
      dod.set(GregorianCalendar.DATE,1) ;
      dod.set(GregorianCalendar.MONTH,0) ;
      dod.set(GregorianCalendar.YEAR,godina) ;
      //*** insert into tkeub
      sql =
      "insert into tkeub " +
      " (poduzece,sifskla,godina,mjesec,dan) " +
      " values (?,?,?,?,?)" ;
      stmt = con.prepareStatement(sql) ;
      // Adds one day per pass and stops once the year changes, for example 31 December plus one
      // day gives 1 January of the next year. The loop therefore inserts 365 rows, or 366 in a
      // leap year.
      while (true) {
        igodina = dod.get(GregorianCalendar.YEAR) ;
        if (godina != igodina) {
          break ;
        }
        // Calendar months are zero-based, so January is stored as 1.
        imjesec = dod.get(GregorianCalendar.MONTH) + 1 ;
        idan = dod.get(GregorianCalendar.DATE) ;
        //*** insert values
        stmt.setInt(1,poduzece);
        stmt.setInt(2,sifskla);
        stmt.setInt(3,igodina);
        stmt.setInt(4,imjesec);
        stmt.setInt(5,idan);
        stmt.executeUpdate() ;
        dod.add(GregorianCalendar.DATE,1) ;
      }
      stmt.close() ;
      // close transaction
      con.commit() ;
      con.setAutoCommit(true) ;
      con.close() ;
    }
    catch (Exception sqle) {
      // Rollback and close each have their own try block, so a failure in one does not skip the
      // other. The original error message is the one passed on.
      try {
        con.rollback() ;
      }
      catch (Exception e) {
      }
      try {
        con.close() ;
      }
      catch (Exception e) {
      }
      sqle.printStackTrace() ;
      System.out.println(sqle.getMessage()) ;
      throw new BMException(sqle.getMessage()) ;
    }
  }
  // main
  public static void main(String args[]) {
    // Catches failures in the constructor, such as fewer than seven arguments, and shows them in
    // an error dialog.
    try {
      Pr04p01 m = new Pr04p01(args) ;
      m.show() ;
    }
    catch (Exception e) {
      e.printStackTrace() ;
      Fun.ErrDialog(null,e.getMessage()) ;
    }
  }
}

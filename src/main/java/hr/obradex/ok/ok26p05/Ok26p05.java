/*
 * Shows a small window where the user picks a listing date, then prints, exits or opens help. The
 * constructor stores the seven session arguments and an optional filter, loads settings, opens a
 * JDBC connection and builds the form. Print gathers those values, the date text and a partner
 * name read through the connection into a thirteen-slot array and passes it to Ok26p05_1.main.
 * Help opens a PDF named after w_prghelp in the help directory.
 */
package hr.obradex.ok.ok26p05;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ok26p05 extends MyJFrame implements ActionListener {

   String  w_prghelp        = "Ok26p05";
   String  helpDirectory  = "";
   String  databaseDirectory  = "";
   String  sNameOfPdf    = "";
   String  acrobatpath    = "";
   String  pdfDirectory  = "";
   String  dbDriver      = "";
   String  dbUrl         = "";
   String  dbUser        = "";
   String  dbPassword    = "";
   String  dateFormat    = "";
   Connection con;
   /**
    * Lets the anonymous listeners below reach this window.
    */
   JFrame frame;
   String  p_poduzece      = "0";
   String  p_nivo          = "0";
   String  p_skladiste     = "0";
   String  p_trgovina      = "0";
   String  p_godina        = "0";
   String  p_status        = "0";
   String  p_operater      = "";
   String  w_filter        = "";
   WindowEvent windowClosingEvent;
   protected JLabel poruka;

   // K O M P O N E N T E
   JFormattedTextField w_datum;

  public Ok26p05 (String[] args) {
  super.setTitle("Listanje obra\u010Duna za\u0161tite kapitala");
  frame = this;

  // Expects at least seven positional arguments; an eighth, args[7], is a filter forwarded
  // unchanged (none when the program starts with the session arguments).
  p_poduzece = args[0];
  p_nivo = args[1];
  p_skladiste = args[2];
  p_trgovina = args[3];
  p_godina = args[4];
  p_status = args[5];
  p_operater = args[6];
  w_filter = args.length > 7 ? args[7] : "";

  // A settings failure is only printed, and construction continues.
  try {
   IniXml.IniXml(); }
  catch (Exception ep) {
   ep.printStackTrace(); }

  helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
  databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
  pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
  acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
  dbDriver        = IniXml.opcije.get("dbDriver","N/A");
  dbUrl           = IniXml.opcije.get("dbUrl","N/A");
  dbUser          = IniXml.opcije.get("dbUser","N/A");
  dbPassword      = IniXml.opcije.get("dbPassword","N/A");
  dateFormat      = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

  // Closing the window disposes this frame rather than exiting the program.
  this.addWindowListener(
        new WindowAdapter() {
                            public void windowClosing(WindowEvent e) {
                              frame.dispose();
                              }
                            });

  // A failed connection is only printed, so the window still opens.
  try {
    String databaseDriverName = dbDriver;
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
  } catch(Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }

  // The field formats with the configured dateFormat and starts at the current date and time.
  w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat)); w_datum.setValue(new Date( ));
  JLabel l_datum = new JLabel(Fun.Convert("Datum listanja")); l_datum.setLabelFor(w_datum); w_datum.setToolTipText(Fun.Convert("Datum listanja"));  w_datum.setColumns(6);

  poruka  = new JLabel("                                       ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER );
  poruka.setForeground(Color.green.darker());
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
  JPanel por = new JPanel();
  por.setLayout(new GridLayout());
  por.add(poruka);
  por.setPreferredSize(new Dimension(360,20));

  // B U T T O N I
  JButton wstampa  = new JButton(Fun.Convert(    "\u0160tampa"   )) ;
  JButton wizlaz   = new JButton(Fun.Convert(     "Izlaz"   )) ;
  JButton whelp    = new JButton(Fun.Convert(    "Pomo"+'\u0107'   )) ;
  whelp.setMnemonic(KeyEvent.VK_P);
  wizlaz.setMnemonic(KeyEvent.VK_I);
  wstampa.setMnemonic(KeyEvent.VK_T);

  JPanel textControlsPane = new JPanel();
  // Each string ties an edge or centre of a named component to another component's or the form's,
  // with a pixel offset. The names must match those passed to add below. Exit sits centred at the
  // bottom, with print to its left, help to its right and the message panel just above.
  String[] constraints = {
                          "l_datum.top=form.top+40",
                          "l_datum.left=form.left+40",
                          "w_datum.vcenter=l_datum.vcenter",
                          "w_datum.left=l_datum.right+8",

                          "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",

                          "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",

                          "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",

                          "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"
                         };
  XmFormLayout mfm = new XmFormLayout(constraints);
  textControlsPane.setLayout(mfm);
  textControlsPane.add("l_datum",l_datum);
  textControlsPane.add("w_datum",w_datum);

  textControlsPane.add("por",por);
    textControlsPane.add("wstampa",wstampa);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);

      wstampa.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e) {
          // Slots 0 to 6 hold the session arguments, 7 the filter, 8 the date text and 9 the
          // partner name; slots 10 to 12 stay empty.
          String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
          par[0] = p_poduzece; par[1] = p_nivo; par[2] = p_skladiste; par[3] = p_trgovina; par[4] = p_godina; par[5] = p_status;
      try {
          par[6] = p_operater;
          par[7] = w_filter;
          // getText returns the text as typed, not a parsed date.
          par[8] = w_datum.getText();
          String sql = "SELECT NAZPART1     "+
                        "FROM TPARTNER T1, TRADNJA T2 "+
                        "WHERE T2.PODUZECE = "+ Integer.parseInt(p_poduzece)+
                        "   AND T1.PODUZECE = T2.PODUZECE "+
                        "   AND T1.SIFPART  = T2.SIFPART";
          Statement stmt = con.createStatement();
          ResultSet rs = stmt.executeQuery( sql );
          // Only the first row of the join for this company is used; when no row matches, this
          // placeholder stays.
          par[9] = "Nema naziva partnera";
          if(rs.next()) {
          // koji je naziv partnera
          par[9] = Fun.myGetString(rs,"NAZPART1"); }
          rs.close();
          stmt.close();

          Ok26p05_1 myprg = new Ok26p05_1();
          // main is called on an instance; when it returns, the message label is cleared to
          // blanks.
          myprg.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("          "));
          }
          catch (BMException ep) {
          // BMException messages go to an error dialog; any other exception is only printed.
          Fun.ErrDialog(frame,ep.getMessage());
          }
          catch (Exception ex) {
          ex.printStackTrace();
          }
           } }
          );
      wizlaz.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e) {
          // Exit hides and disposes only this window.
          setVisible(false);
          dispose();
          } }
          );
      whelp.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent event) {
          // The help PDF path is the configured help directory plus w_prghelp, passed to Fun.run
          // as its single argument.
          String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

          try {
          Fun.run( ppp );
          }
          catch (Exception e) { e.printStackTrace(); }
       }

      });

  setContentPane(textControlsPane);
  // Fixed size of 450 by 170, centred on screen before being shown.
  setSize(450,170);
  Fun.center(this);
  setVisible(true);

  }

  /**
   * The buttons use their own anonymous listeners, so this method does nothing.
   */
  public void actionPerformed (ActionEvent e) {}

  public static void main (String[] args) {
    // Any exception from building the window is printed, and main then returns.
    try {
      Ok26p05 tf = new Ok26p05(args);
      tf.windowClosingEvent = new WindowEvent(tf,WindowEvent.WINDOW_CLOSING);
      tf.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main"); }

  } // main

}// Ok26p05

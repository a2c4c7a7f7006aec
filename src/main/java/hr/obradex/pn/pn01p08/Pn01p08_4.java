/*
 * Shows a small search window with one text field and turns its contents into an SQL filter
 * fragment for the parent Pn01p08 window. The constructor takes the session parameters from args,
 * reads directories and database settings from the ini options, opens a JDBC connection and builds
 * the form with XmFormLayout. Pressing OK writes the fragment into the parent's sql_where, calls
 * the parent's pomrefresh, then closes the shared connection and disposes the window. Cancel and
 * the title-bar close both go through the same windowClosing handler, which also closes the
 * connection.
 */
package hr.obradex.pn.pn01p08;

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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Pn01p08_4 konstruira prozor za upit po šifri ili nazivu radnika i po
 * registraciji vozila
 **/

public class Pn01p08_4 extends MyJFrame {
  public String w_prghelp = "Pn01p08_4";
  // Direktoriji iz ini.xml datoteke
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public Connection con;
  // Parametri
  public String p_poduzece="0", p_nivo="0", p_skladiste="0", p_trgovina="0", p_godina="0", p_status="0", p_operater="";
   // GUI varijable
  JLabel poruka;
  // Ostale varijable
  public String werrmsg = "";
   /** GUI podaci */
   public JFormattedTextField  w_opis;
   /**
    * Holds this window so the anonymous listeners can hide, dispose or send events to it.
    */
   Pn01p08_4 frame;
   /**
    * Receives the built filter in its sql_where field and is refreshed through pomrefresh.
    */
   Pn01p08 parent;

   /**
    * The args array must hold at least seven elements, taken in order as company, level,
    * warehouse, shop, year, status and operator; fewer throws ArrayIndexOutOfBoundsException
    * before any GUI is built.
    */
   public Pn01p08_4(String[] args, Pn01p08 prnt) throws ParseException {

     super.setTitle("Traženje");

     setSize(450, 150);

     frame = this;
     parent = prnt;
     Fun.center(this);
     p_poduzece = args[0];
     p_nivo = args[1];
     p_skladiste = args[2];
     p_trgovina = args[3];
     p_godina = args[4];
     p_status = args[5];
     p_operater = args[6];
     // Čitanje direktorija iz ini.xml file-a
     try {
       // A failure to load the options is only printed, so construction continues and the option
       // reads below still run.
       IniXml.IniXml();
     }
     catch (Exception ep) {
       ep.printStackTrace();
     }
     // Any key missing from the options comes back as "undef".
     helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
     databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
     pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
     acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
     dbDriver = IniXml.opcije.get("dbDriver", "undef");
     dbUrl = IniXml.opcije.get("dbUrl", "undef");
     dbUser = IniXml.opcije.get("dbUser", "undef");
     dbPassword = IniXml.opcije.get("dbPassword", "undef");
     try {
       String databaseDriverName = this.dbDriver;
       // Loads the driver class named in the options before asking DriverManager for a connection;
       // if either step fails, con stays null and the later close calls throw
       // NullPointerException, which their catch (Exception) blocks print.
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     }
     catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
     }
     this.addWindowListener(new WindowAdapter() {
       public void windowClosing(WindowEvent e) {
         try {
           con.close();
         }
         catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }
       }
     });
     // Each '*' in a MaskFormatter mask accepts any character, so the mask's length caps how long
     // a name or registration can be.
     MaskFormatter f_naziv = new MaskFormatter("**************************************************");
     w_opis = new JFormattedTextField(f_naziv);
     w_opis.setValue(new String(""));
     JLabel l_opis = new JLabel(Fun.Convert("Naziv"));

     l_opis.setLabelFor(w_opis);
     w_opis.setToolTipText(Fun.Convert("Naziv zanimanja"));
     w_opis.setColumns(20);
     w_opis.requestFocus();

     poruka = new JLabel(" ");
     poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.green.darker());

     final JPanel textControlsPane = new JPanel();
          JButton wok = new JButton("OK");
          JButton wcancel = new JButton(Fun.Convert("Izlaz"));
          JButton whelp = new JButton(Fun.Convert("Pomo}"));
          wok.setMnemonic(KeyEvent.VK_O);
          wcancel.setMnemonic(KeyEvent.VK_I);
          whelp.setMnemonic(KeyEvent.VK_H);

          // Set actions for buttons
          wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              poruka.setText(" ");
              // An entry of exactly "0" clears the filter to a single space, so the parent shows
              // every row.
              if (w_opis.getText().trim().compareTo("0") == 0)
                parent.sql_where = " ";
              else {
            	int sifv = 0;
              	// Non-numeric text leaves sifv at 0 and falls through to the text search; for
              	// example "15" gives " and t1.sifrad = 15", while "ana" searches names and
              	// registrations for '%ANA%'.
              	try {sifv = Integer.parseInt(w_opis.getText().trim());}
                catch (Exception e1) { ;}
              	// Because 0 doubles as the parse-failure value, input such as "00" also ends up in
              	// the text search, with '%00%'.
              	if (sifv != 0)
                    parent.sql_where = " and t1.sifrad = " + sifv;
              	else
                  // apostrofi se udvostručuju da tekst ostane unutar SQL literala
                  parent.sql_where = " and ( UPPER(t2.ime) || ' ' || UPPER(t2.prezime) like '%" + w_opis.getText().toUpperCase().trim().replace("'", "''") + "%'" +
                                         "   OR UPPER(t3.reg) like '%" + w_opis.getText().toUpperCase().trim().replace("'", "''") + "%')";
              }
              // sql_where is always assigned before pomrefresh is called, on every branch above.
              parent.pomrefresh();
              frame.setVisible(false);
              try {
                con.close();
              }
              catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
              }
              frame.dispose();
        }});

          wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              // Sends WINDOW_CLOSING instead of disposing directly, so the connection is closed by
              // the listener registered in the constructor.
              frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
            }
          });

          whelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                     String[] ppp = new String[1];
              // The help file is helpDirectory + "/Pn01p08_4.pdf", built from w_prghelp and passed
              // to Fun.run as a one-element array.
              ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

              try
                     { Fun.run(ppp);
                     }
                     catch (Exception e)
                     { e.printStackTrace();
                     }
                }
          });

          // Create por container
          final JPanel por = new JPanel();
          por.setLayout(new GridLayout());
          por.add(poruka);
          por.setPreferredSize(new Dimension(590, 20));

          // String constraints
          String[] constraints = {
            "l_opis.top=form.top+20",
            "l_opis.left=form.left+60",
            "w_opis.top=l_opis.top",
            "w_opis.left=l_opis.right+20",
            "w_opis.right=form.right-20",
            "por.bottom=wcancel.top-4",
            "por.hcenter=form.hcenter",
            "wok.bottom=form.bottom-8",
            "wok.right=form.hcenter-20",
            "wcancel.bottom=wok.bottom",
            "wcancel.top=wok.top",
            "wcancel.left=wok.right+4",
            "whelp.bottom=wcancel.bottom",
            "whelp.top=wcancel.top",
            "whelp.left=wcancel.right+4",
          };
          // Every component name used in these constraints must match the name passed to
          // textControlsPane.add below, because that name is how the layout finds each component.
          XmFormLayout mfm = new XmFormLayout(constraints);
          mfm.setDebug(false);
          textControlsPane.setLayout(mfm);

          textControlsPane.setPreferredSize(new Dimension(300, 300));

          // Add components to container
          textControlsPane.add("l_opis",  l_opis);
          textControlsPane.add("w_opis", w_opis);

          textControlsPane.add("por",por);
          textControlsPane.add("wcancel",wcancel);
          textControlsPane.add("whelp",whelp);
          textControlsPane.add("wok",wok);
          setContentPane(textControlsPane);

      }

      /**
       * Because it takes two parameters, this is not a JVM entry point; it is called with the
       * parent window, builds this window and shows it.
       */
      public static void main(String[] args, Pn01p08 prnt) throws ParseException {

          Pn01p08_4 fr =  new Pn01p08_4(args, prnt);
          fr.setVisible(true);
    }
}

/*
 * Builds a small launcher window for a report that is run by Fu09p18_1. The constructor takes six
 * context values from its arguments, loads settings through IniXml, and opens a JDBC connection
 * that is closed when the window closes. The print button packs the context values, the partner
 * code range and any chosen output path into a parameter array. It checks that array with
 * Autorizacija and then hands it to Fu09p18_1.main. The export button first asks for a CSV path,
 * then clicks the print button so the same path runs with the file name filled in.
 */
package hr.obradex.fu.fu09p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.csv.csv_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Fu09p18 extends MyJFrame implements ActionListener {
   /**
    * Integer format with grouping turned off, so a value prints as plain digits, for example 348
    * rather than a grouped form.
    */
   private java.text.NumberFormat cijeli_brojevi;
   String w_prghelp = "Fu09p18";
   String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "";
   String acrobatpath = "", pdfDirectory = "";

   String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
   Connection con;

   String dateFormat = "";
   String p_poduzece = "0";
   String p_nivo = "0";
   String p_skladiste = "0";
   String p_trgovina = "0";
   String p_godina = "0";
   String p_status = "0";
   String p_operater = "";

   int p_sifpart = 0;

   javax.swing.JLabel poruka;
   String werrmsg = "";
 

   javax.swing.JFormattedTextField w_godina;
   JDateChooser w_do;
javax.swing.JFormattedTextField
      w_sifpart_od, 
      w_sifpart_do,
      w_opcina;

   Tpartner_Combo Csifpartod, Csifpartdo;
   Topcine_Combo Copcine;

   javax.swing.JRadioButton svi_ug,otvoreni_ug;
   javax.swing.JButton wok, wexport;
   Fu09p18 thisWindow;

   String outFile = "";
   boolean bcsv = false;
   /**
    * Platform line separator, read once when the frame is built.
    */
   String CRLF = System.getProperty("line.separator");

   public Fu09p18(String[] args) {
      super.setTitle("Listanje statistike izjava i računa za stanovništvo 3");
      thisWindow = this;
      setSize(600, 300);
      Fun.center(this);
      // The arguments must hold at least six entries, in the order company, level, warehouse,
      // shop, year and status. A shorter array throws before the window is built.
      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];

      // If the settings fail to load, the stack trace is printed and construction goes on. The
      // lookups below then fall back to their supplied defaults, such as "N/A" or "dd/MM/yyyy".
      try {
         IniXml.IniXml();
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

      // Loads the configured driver class by name, then connects with the configured URL and
      // credentials. On failure the error is only printed, so con keeps whatever value it had
      // before.
      try {
         String databaseDriverName = dbDriver;
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception ex) {
         ex.printStackTrace();
         System.out.println(ex.getMessage());
      }

      cijeli_brojevi = java.text.NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);
      java.text.DecimalFormat fiznos = new java.text.DecimalFormat("#####0.00");
      fiznos.setGroupingUsed(true);
      java.text.DecimalFormat f_sifra = new java.text.DecimalFormat("#####0");
      java.text.DecimalFormat fopcina = new java.text.DecimalFormat("###0");
      // The date chooser uses the configured date format and starts at the current date.
      w_do = new JDateChooser(dateFormat, "####/##/##", '_');
      w_do.setDate(new Date( ));

      JLabel l_opcina = new JLabel( "Za općinu" );
      JLabel l_od_part = new JLabel( "Od partnera" );
      JLabel l_do_part = new JLabel( "Do partnera" );

      l_opcina.setLabelFor(w_opcina);
      l_od_part.setLabelFor(w_sifpart_od);
      l_do_part.setLabelFor(w_sifpart_do);

      w_sifpart_od = new javax.swing.JFormattedTextField(f_sifra);
      w_sifpart_do = new javax.swing.JFormattedTextField(f_sifra);
      w_opcina = new javax.swing.JFormattedTextField(fopcina);

      // These defaults make the partner range 1 to 999999. The "#####0" pattern has no grouping,
      // so getText later yields "1" and "999999".
      w_sifpart_od.setValue(new Integer(1));
      w_sifpart_do.setValue(new Integer(999999));
      w_opcina.setValue(new Integer(348));

      // Each partner combo is tied to one code field and gets the company from args[0]. The
      // municipality combo is tied only to its field.
      Csifpartod = new Tpartner_Combo(w_sifpart_od, 15, args[0]);
      Csifpartdo = new Tpartner_Combo(w_sifpart_do, 15, args[0]);
      Copcine = new Topcine_Combo(  w_opcina, 15);

      w_opcina.setToolTipText("Za općinu");   
      w_sifpart_od.setToolTipText("Od partnera");
      w_sifpart_do.setToolTipText("Do partnera");

      

      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      poruka.setForeground(java.awt.Color.green.darker());

      javax.swing.JPanel textControlsPane = new javax.swing.JPanel();

      wok = new stampa3_button();
      wok.setFocusPainted(false);
      wok.setBorderPainted(false);
      wok.setMnemonic('S');

      javax.swing.JButton whelp = new help_button();
      whelp.setFocusPainted(false);
      whelp.setBorderPainted(false);
      whelp.setMnemonic('H');

      wexport = new csv_button();
      wexport.setFocusPainted(false);
      wexport.setBorderPainted(false);

      wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");
            // The array has thirteen slots. Only slots 0 to 9 are filled here, and slots 10 to 12
            // stay empty strings.
            String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Fu09p18";
            // The partner codes are passed as the trimmed display text of the formatted fields,
            // not as parsed numbers.
            par[7] = w_sifpart_od.getText().trim();
            par[8] = w_sifpart_do.getText().trim();
            // outFile is empty until the export button has chosen a path. After that, it holds the
            // last chosen path.
            par[9] = outFile;
            // The report runs only when the authorization check returns true. Otherwise an error
            // dialog is shown on this window.
            if (Autorizacija.Autorizacija(par)) {
               Fu09p18_1.main(par);
            } else {
               Fun.ErrDialog(thisWindow, "Niste autorizirani");
            }
         }
      });
      
      // Asks for a CSV file name, then runs the report through the print button
      wexport.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            FileDialog saveFile = 
                  new FileDialog(frame, 
                        Fun.Convert("Listanje statistike izjava i računa"), 
                        java.awt.FileDialog.SAVE
                     );

            // Starts in the user's home folder, or in "c:\" if that property is missing. The
            // suggested name is "LSIR_" plus an eight-digit yyyyMMdd date and ".csv".
            saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
            saveFile.setFile("LSIR_" + Fun.FormatDate(new Date(), "yyyyMMdd") + ".csv");
            // A SAVE FileDialog blocks while it is shown. getFile then returns the chosen name, or
            // null if the user cancelled, in which case nothing is run.
            saveFile.setVisible(true);
            saveFile.setVisible(false);
            if (saveFile.getFile() == null) {
               return;
            }
            outFile = saveFile.getDirectory() + saveFile.getFile();
            poruka.setText(Fun.Convert("Proces u toku"));
            bcsv = true;
            // doClick runs the print button's listener on this thread before returning. That
            // listener reads outFile, so outFile must be set before this call. The success message
            // is set after the report call returns.
            wok.doClick();
            poruka.setForeground(java.awt.Color.green.darker());
            poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
         }
      });

      whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            // Opens the help PDF named after w_prghelp inside the configured help directory. Any
            // failure is only printed.
            String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
            try {
               Fun.run(ppp);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      });

      // The connection is closed when the user closes the window. Exceptions from close are
      // printed and otherwise ignored.
      thisWindow.addWindowListener(new java.awt.event.WindowAdapter() {
         public void windowClosing(final java.awt.event.WindowEvent e) {
            try {
               con.close();
            } catch (Exception ex) {
               ex.printStackTrace();
               System.out.println(ex.getMessage());
            }
         }
      });

      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));

      JPanel p = new JPanel();
      p.add( wok, "Center" );
      p.add( whelp, "Center" );

      // XmFormLayout ties components by the names given in add. The message panel sits 80 below
      // the form top and is centered horizontally. The button row spans the full width, 3 below
      // the message panel.
      String[] constraints = {
            "por.top=form.top+80",
                  "por.hcenter=form.hcenter",
                  "p.left=form.left",
                  "p.right=form.right",
                  "p.top=por.bottom+3",
         };

      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);
      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(300, 300));

      textControlsPane.add("por", por);
      textControlsPane.add("p", p);
      setContentPane(textControlsPane);
   }

   /**
    * Empty, because every button has its own anonymous listener.
    */
   public void actionPerformed(ActionEvent e) {
   }

   // Main entry point.
   public static void main(String[] args) {
      // The window is built from the raw arguments, so the same six-value order applies here.
      JFrame frame = new Fu09p18(args);
      frame.setVisible(true);
   }
}

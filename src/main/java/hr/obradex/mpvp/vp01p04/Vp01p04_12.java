/*
 * Builds a Swing window that collects report parameters and starts the report Vp01p04_8. It takes
 * seven positional start-up arguments, reads paths, JDBC settings and a date format from
 * IniXml.opcije, and opens a database connection. The user sets a date range, a from/to pair of
 * warehouse codes, a from/to pair of movement-type codes and three item-kind check boxes. The
 * print button packs these into a 20-element string array for Vp01p04_8.main. main builds one
 * instance and calls main_1 on it; main_1 reconnects that instance and opens a second instance as
 * the visible window, and closing that window closes both connections.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Each instance holds its own connection in con and its own input fields. The p_ fields keep the
 * start-up arguments so the print handler can forward them unchanged.
 */
public class Vp01p04_12 extends MyJFrame implements ActionListener {

   public String w_prghelp = "Vp01p04_12";
   public String helpDirectory = "";
   public String databaseDirectory = "";
   public String sNameOfPdf = "";
   public String acrobatpath = "";
   public String pdfDirectory = "";
   public String dbDriver = "";
   public String dbUrl = "";
   public String dbUser = "";
   public String dbPassword = "";
   /**
    * Stays null if the driver cannot be loaded or the connection fails, because both the
    * constructor and main_1 only print the exception.
    */
   public Connection con;
   public String naziv_cjenika = "";
   public String dateFormat = "dd/MM/yyyy";
   public JFrame frame;
   /**
    * These "0" defaults are replaced by args[0] to args[5] in the constructor and in main_1, and
    * p_operater by args[6].
    */
   public String p_poduzece = "0";
   public String p_nivo = "0";
   public String p_skladiste = "0";
   public String p_trgovina = "0";
   public String p_godina = "0";
   public String p_status = "0";
   public String p_operater = "";
   /**
    * Rebuilt from an empty string on every print click, so an empty value after the three check
    * boxes means none of them was ticked.
    */
   public String w_filter = "";
   /**
    * Red message line at the bottom of the form. The print handler writes a warning into it or
    * resets it to a single space.
    */
   protected JLabel poruka;
   public String werrmsg = " ";
   public JFormattedTextField w_sifpart;
   public JFormattedTextField w_sifsklaod;
   public JFormattedTextField w_sifsklado;
   public JFormattedTextField w_datumod;
   public JFormattedTextField w_datumdo;
   
   public JFormattedTextField w_sifpromod;
   public JFormattedTextField w_sifpromdo;

   public TvrpromVpi_Combo Csifpromod;
   public TvrpromVpi_Combo Csifpromdo;

   public Tpartner_Combo Csifpart;
   public static JComponent p_artikal;
   public JCheckBox b_roba;
   public JCheckBox b_ambalaza;
   public JCheckBox b_usluge;

   /**
    * Needs at least seven arguments, or args[6] throws ArrayIndexOutOfBoundsException. args[2]
    * must parse as an int, or the warehouse field setup below throws NumberFormatException.
    */
   public Vp01p04_12(String[] args) {

      super.setTitle("Promet skladišta");

      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];

      try {
         // Failures here are only printed, so construction goes on with whatever IniXml.opcije
         // then holds.
         IniXml.IniXml();
      } catch (Exception ep) {
         ep.printStackTrace();
      }

      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      // This pattern drives both date fields, so their text, and the values later sent in par[7]
      // and par[8], follow it.
      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

      // naziv_cjenika is still empty at this point, so sNameOfPdf is just pdfDirectory followed by
      // ".pdf".
      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

      try {
         String databaseDriverName = dbDriver;

         // Loads and instantiates the driver class named in the configuration before DriverManager
         // is asked for a connection. Any failure leaves con null and is only printed.
         Class.forName(databaseDriverName).newInstance();

         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      }
      catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      // The "###0" pattern shows whole numbers without grouping separators, so a code of 1234
      // displays as 1234 and not as 1,234.
      final DecimalFormat f_sifskla = new DecimalFormat("###0");
      final DecimalFormat f_sifprom = new DecimalFormat("###0");

      w_sifsklaod = new JFormattedTextField(f_sifskla);
      w_sifsklado = new JFormattedTextField(f_sifskla);
      w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_sifpromod = new JFormattedTextField(f_sifprom);
      w_sifpromdo = new JFormattedTextField(f_sifprom);
      b_roba = new JCheckBox();
      b_ambalaza = new JCheckBox();
      b_usluge = new JCheckBox();

      // Initial values of the fields.

      w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));

      // Both warehouse fields start at the warehouse argument, so the initial range covers just
      // that one code.
      w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));

      w_datumod.setValue(new Date());
      w_datumdo.setValue(new Date());

      // The movement-type range starts at 0 through 9999; 00 is simply the int literal 0.
      w_sifpromod.setValue(new Integer(00));
      w_sifpromdo.setValue(new Integer(9999));

      // "Od datuma" defaults to January 1st of the current year.
      w_datumdo.setValue(new Date());
      // Only DATE and MONTH are changed, so the current year and time of day are kept. For
      // example, the 20th of month 6 becomes the 1st of month 0 of the same year.
      GregorianCalendar dod = new GregorianCalendar();
      dod.setTime((Date) w_datumdo.getValue());
      dod.set(GregorianCalendar.DATE, 1);
      dod.set(GregorianCalendar.MONTH, 0);
      Date odset = new Date();
      odset.setTime(dod.getTimeInMillis());
      w_datumod.setValue(odset);

      // Each combo is built around its text field, with 15 and the company argument args[0]. How
      // it fills or reads that field is decided inside TvrpromVpi_Combo.
      Csifpromod = new TvrpromVpi_Combo(w_sifpromod, 15, args[0]);

      Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo, 15, args[0]);

      // Fun.Convert is applied to every visible string before it reaches a label, tooltip or
      // button.
      final JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
      final JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));
      final JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
      final JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
      final JLabel bl_roba = new JLabel(Fun.Convert("Roba"));

      final JLabel bl_ambalaza = new JLabel(Fun.Convert("Ambalaža"));
      final JLabel bl_usluge = new JLabel(Fun.Convert("Usluge "));
      final JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
      final JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));

      // setLabelFor links each label to its control. The two movement-type labels are left
      // unlinked.
      w_sifsklaodLabel.setLabelFor(w_sifsklaod);
      w_sifskladoLabel.setLabelFor(w_sifsklado);
      w_datumodLabel.setLabelFor(w_datumod);
      w_datumdoLabel.setLabelFor(w_datumdo);
      bl_roba.setLabelFor(b_roba);
      bl_ambalaza.setLabelFor(b_ambalaza);
      bl_usluge.setLabelFor(b_usluge);

      w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
      w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
      w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
      w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
      b_roba.setToolTipText(Fun.Convert("Da li da štampa robu"));
      b_ambalaza.setToolTipText(Fun.Convert("Da li da štampa ambalazu"));
      b_usluge.setToolTipText(Fun.Convert("Da li da štampa usluge"));

      w_sifsklaod.setColumns(3);
      w_sifsklado.setColumns(3);
      w_datumod.setColumns(6);
      w_datumdo.setColumns(6);
      w_sifpromod.setColumns(3);
      w_sifpromdo.setColumns(3);
      // All three item kinds start ticked, so a first print without changes filters on 'R', 'A'
      // and 'U' together.
      b_roba.setSelected(true);
      b_ambalaza.setSelected(true);
      b_usluge.setSelected(true);

      // Padded with spaces so the label reserves width for later messages before any real text is
      // set.
      poruka = new JLabel("                                       ");

      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      // Lay out the text controls and the labels.
      final JPanel textControlsPane = new JPanel();
      final GridBagLayout gridbag = new GridBagLayout();
      final GridBagConstraints c = new GridBagConstraints();

      c.insets.left = 5;
      textControlsPane.setLayout(gridbag);

      // pozicioniranje labela i text polja unutar parent objekta
      c.anchor = GridBagConstraints.WEST;
      c.insets.left = 20;
      c.insets.top = 6;

      // Labele i text polja za datume

      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.gridx = 0;
      // Rows start at 3 and the message sits in row 13. GridBagLayout gives rows with no
      // components no height, so the gaps add no space.
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      // One GridBagConstraints object is reused throughout. setConstraints stores a copy, so later
      // changes to gridx and gridy do not move components already added.
      gridbag.setConstraints(w_datumodLabel, c);
      textControlsPane.add(w_datumodLabel);

      c.gridx = 1;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumod, c);
      textControlsPane.add(w_datumod);

      c.gridx = 2;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumdoLabel, c);
      textControlsPane.add(w_datumdoLabel);

      c.gridx = 3;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumdo, c);
      textControlsPane.add(w_datumdo);
      // Labele i kvadratici za robu, ambalazu i usluge

      c.gridx = 0;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(bl_roba, c);
      textControlsPane.add(bl_roba);

      c.gridx = 1;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(b_roba, c);
      textControlsPane.add(b_roba);

      c.gridx = 0;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(bl_ambalaza, c);
      textControlsPane.add(bl_ambalaza);

      c.gridx = 1;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(b_ambalaza, c);
      textControlsPane.add(b_ambalaza);

      c.gridx = 0;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(bl_usluge, c);
      textControlsPane.add(bl_usluge);

      c.gridx = 1;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(b_usluge, c);
      textControlsPane.add(b_usluge);

      // Labela i text polje za vrsta promjene

      c.gridx = 0;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpromodLabel, c);
      textControlsPane.add(w_sifpromodLabel);

      c.gridx = 1;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpromod, c);
      textControlsPane.add(w_sifpromod);

      c.gridx = 2;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Csifpromod, c);
      textControlsPane.add(Csifpromod);

      // Labela i text polje za vrsta promjene do
      c.gridx = 0;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpromdoLabel, c);
      textControlsPane.add(w_sifpromdoLabel);

      c.gridx = 1;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpromdo, c);
      textControlsPane.add(w_sifpromdo);

      c.gridx = 2;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Csifpromdo, c);
      textControlsPane.add(Csifpromdo);

      // Poruka
      c.gridwidth = GridBagConstraints.REMAINDER; // end row
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 13;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);

      // Put everything together.

      textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));

      // The form panel is wrapped in a vertical box. The outer content pane then stacks it above
      // the button row.
      final JPanel leftPane = new JPanel();
      final BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);

      leftPane.add(textControlsPane);

      final JPanel p = new JPanel();

      final JButton wcancel = new JButton(Fun.Convert("Clear"));
      final JButton whelp = new JButton(Fun.Convert("Pomoć"));
      final JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
      whelp.setMnemonic(KeyEvent.VK_H);
      wstampa1.setMnemonic(KeyEvent.VK_P);

      // Packs the form into par as follows: 0-5 are the start-up arguments, 6 is the operator,
      // 7-10 are the raw field text, 11 is the item-kind SQL fragment, and 12-13 are the
      // movement-type codes. Entries 14-19 stay empty strings.
      wstampa1.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            final String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            // This value is replaced by p_operater inside the try below, so par[6] ends up holding
            // the operator.
            par[6] = "Vp01p04_1";
            try {
               
               par[6] = p_operater;
               // getText returns the text as currently shown. Dates therefore go out in the
               // dateFormat pattern and codes in the ###0 format, not as Date or Integer objects.
               par[7] = w_datumod.getText(); // datum od
               par[8] = w_datumdo.getText(); // datum do
               par[9] = w_sifsklaod.getText(); // skladiste *
               par[10] = w_sifsklado.getText(); // skladiste *
                  
               // The first ticked box opens the fragment with "and t2.ambalaza in (", and each
               // later one appends a comma and its letter. For example, Roba and Usluge ticked
               // give " and t2.ambalaza in ( 'R' ,'U'", which par[11] then closes.
               w_filter = "";
               if (b_roba.isSelected()) {
                  
                  w_filter = w_filter +" and t2.ambalaza in ( 'R'";
               }

               if (b_ambalaza.isSelected()) {
                  
                  if (w_filter.compareTo("") == 0) {
                     w_filter = w_filter +" and t2.ambalaza in ( 'A'";
                  } else {
                     w_filter = w_filter + " ,'A'";
                  }
               }

               if (b_usluge.isSelected()) {
                  
                  if (w_filter.compareTo("") == 0) {
                     w_filter =  w_filter +" and t2.ambalaza in ( 'U'";
                  } else {
                     w_filter = w_filter + " ,'U'";

                  }

               }
               // The closing parenthesis is appended even when nothing was ticked, giving ") ".
               // That case never reaches the report because of the check below.
               par[11] = w_filter + ") ";
               
               par[12] = w_sifpromod.getText(); //  promene
               par[13] = w_sifpromdo.getText();

               // With no box ticked the report is not started, and a warning is shown instead.
               if (w_filter.compareTo("") == 0) {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Šta da štampa ako ne ni robu ni ambalazu ni usluge ?? "));

               } else {

                  // pokreni stampu
                  final Vp01p04_8 myprg = new Vp01p04_8();
                  // Runs the report in the same process with par. Any exception it throws is
                  // caught below and only printed, which leaves the message line as it was.
                  myprg.main(par);

                  poruka.setForeground(Color.red);
                  // Clears an earlier warning once the report call returns normally.
                  poruka.setText(Fun.Convert(" "));

               }
            } catch (Exception ep) {
               ep.printStackTrace();
            }
         }

      });

      wcancel.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
         }

      });
      whelp.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent A) {

            // The help path is helpDirectory, a slash, and w_prghelp with .pdf appended, e.g.
            // helpDirectory + "/Vp01p04_12.pdf". It is passed to Fun.run as a one-element array.
            final String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

            try {
               Fun.run(ppp);
            } catch (Exception e) {
               e.printStackTrace();
            }

         }

      });

      // The buttons are added before the BoxLayout is set. BoxLayout arranges whatever children
      // the panel has when it lays out, so they still appear left to right.
      p.add(wstampa1);
      p.add(whelp);

      final BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);

      final JPanel contentPane = new JPanel();
      final BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);

      contentPane.add(leftPane);
      contentPane.add(p);
      // Size and visibility are not set here; main_1 sets them on the frame it creates.
      setContentPane(contentPane);

   }

   public void actionPerformed(ActionEvent e) {
   }

   /**
    * Repeats the constructor's argument and configuration setup on this instance and reconnects
    * it. It then opens a new Vp01p04_12 as the visible window, and needs the same seven arguments.
    */
   public void main_1(String[] args) {

      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];

      try {
         IniXml.IniXml();
      } catch (Exception ep) {
         ep.printStackTrace();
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

      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

      try {
         String databaseDriverName = dbDriver;

         Class.forName(databaseDriverName).newInstance();

         // Closes the connection the constructor opened before replacing it, so this instance
         // holds at most one open connection from here on.
         if (con != null) {
            con.close();
         }
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      }
      catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      // The new frame's constructor opens its own connection. Two connections are therefore open
      // while the window is shown: the frame's and this instance's.
      frame = new Vp01p04_12(args);
      // close the database connection when the window closes
      frame.addWindowListener(new WindowAdapter() {
         @Override
         public void windowClosing(WindowEvent e) {

            // Each close sits in its own try, so a failure on the first connection, including a
            // null con, does not skip the second.
            try {
               ((Vp01p04_12) frame).con.close();
            } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }
            try {
               con.close();
            } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }

         }
      });

      // The size is fixed at 700 by 350 pixels before the frame is centred and shown.
      frame.setSize(700, 350);
      Fun.center(frame);
      frame.setVisible(true);
   }

   /**
    * Builds one instance, whose window is never shown, and uses it to run main_1, which creates
    * and shows the window the user works with. args must hold at least seven entries, with args[2]
    * numeric.
    */
   public static void main(String[] args) {
      Vp01p04_12 m = new Vp01p04_12(args);

      m.main_1(args);

   }

}

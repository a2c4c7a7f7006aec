/*
 * Shows a Swing form for adding a record to the tradclan table, which pairs a worker code with a
 * membership code and a description. main reads seven context arguments and loads settings from
 * IniXml into static fields. It then opens one shared static JDBC connection and only after that
 * builds the window, and it closes the connection when the window closes. Pressing OK runs
 * ctrl_dok, which checks the input format and then looks up the worker in tradniko and the
 * membership in tclan. If those checks pass, ins_dok rejects a duplicate pair, inserts the row,
 * and asks Od08p01 to refresh its list.
 */
package hr.obradex.od.od08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tclan_Combo;
import hr.obradex.util.Tradniko_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

// Program         :   Od08p01_1.java
//              Unos clanarine za radnika

public class Od08p01_1 extends MyJFrame implements ActionListener {
   /**
    * Integer format with grouping switched off, so 1234 is written as "1234" rather than "1,234".
    */
   private NumberFormat cijeli_brojevi;

   //program help file name
   public static String w_prghelp = "Od08p01_1";

   //INITXML START..................................
   //help file directory parameter
   public static String helpDirectory = "";

   //internal database directory parameter
   public static String databaseDirectory = "";

   //Acrobat Reader
   public static String sNameOfPdf = "";
   public static String acrobatpath = "";

   public static String pdfDirectory = "";

   public static String dbDriver = "";
   public static String dbUrl = "";
   public static String dbUser = "";
   public static String dbPassword = "";
   /**
    * One connection shared by the whole window. main opens it before the frame exists, ctrl_dok
    * and ins_dok run every query on it, and the windowClosing handler closes it.
    */
   public static Connection con;

   //INITXML END.......................................

   public static String w_poduzece = "0";
   /**
    * Context values copied from the command-line arguments in main. w_poduzece goes through
    * Integer.parseInt in every query, so it must hold numeric text. It is also handed to both
    * combos in the constructor, so main must set it before the frame is built.
    */
   public static String w_nivo = "0";
   public static String w_skladiste = "0";
   public static String w_trgovina = "0";
   public static String w_godina = "0";
   public static String w_status = "0";
   public static String w_operater = "";

   /**
    * Status line under the fields: red for errors and dark green after a successful insert. OK
    * clears it before each attempt.
    */
   protected JLabel poruka;
   public String werrmsg = "";

   //Pocetni unosni podaci
   public JFormattedTextField w_sifrad;
   public JFormattedTextField w_sifclan;
   public JFormattedTextField w_opis;

   //COMBO
   public Tclan_Combo Cclan;
   public Tradniko_Combo Cradniko;

   // Konstruktor
   public Od08p01_1() throws ParseException {

      super.setTitle(Fun.Convert("Unos nove \u010dlanarine za radnika"));

      setSize(600, 300);

      // Centriraj
      Fun.center(this);
      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);

      // These patterns put no cap on the number of digits, so the length limits of 4 and 3 are
      // enforced in ctrl_dok instead.
      DecimalFormat f_sifclan = new DecimalFormat("##0");
      DecimalFormat f_sifrad = new DecimalFormat("###0");
      // Thirty '*' mask positions: each accepts any character, which limits the description to 30
      // characters.
      MaskFormatter f_opis = new MaskFormatter("******************************");

      // inicijalne vrijednosti
      w_sifrad = new JFormattedTextField(f_sifrad);
      w_sifclan = new JFormattedTextField(f_sifclan);
      w_opis = new JFormattedTextField(f_opis);

      // The fields start at 0, and ctrl_dok rejects the text "0", so the form cannot be submitted
      // without entering both codes.
      w_sifrad.setValue(new Integer(0));
      w_sifclan.setValue(new Integer(0));
      w_opis.setValue(new String(""));
      
      // COMBO
      Cclan = new Tclan_Combo(w_sifclan, 15, w_poduzece);
      Cradniko = new Tradniko_Combo(w_sifrad, 15, w_poduzece);

      JLabel l_sifclan = new JLabel(Fun.Convert("[ifra \u010dlanarine : "));
      JLabel l_opis = new JLabel(Fun.Convert("Opis : "));
      JLabel l_sifrad = new JLabel(Fun.Convert("Radnik : "));

      // Labels for the fields
      l_sifclan.setLabelFor(w_sifclan);
      l_opis.setLabelFor(w_opis);
      l_sifrad.setLabelFor(w_sifrad);

      // Tooltip
      w_sifclan.setToolTipText(Fun.Convert("\u010clanarina "));
      w_opis.setToolTipText(Fun.Convert("Opis "));
      w_sifrad.setToolTipText(Fun.Convert("\u0160ifra radnika"));

      // Set width of column for value entry

      w_sifclan.setColumns(2);
      w_opis.setColumns(26);
      w_sifrad.setColumns(5);

      poruka = new JLabel(" ");

      // Setup the screen
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      // Put dok info in a labeled pane
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      textControlsPane.setLayout(gridbag);
      c.anchor = GridBagConstraints.WEST;
      c.insets.bottom = 10;
      c.insets.left = 10;

      //---------------------------- PUT all on the screen

      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;
      // slog 1
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_sifrad, c);
      textControlsPane.add(l_sifrad);
      // slog 2
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_sifclan, c);
      textControlsPane.add(l_sifclan);
      // slog 3
      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_opis, c);
      textControlsPane.add(l_opis);

      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifrad, c);
      textControlsPane.add(w_sifrad);
      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Cradniko, c);
      textControlsPane.add(Cradniko);

      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifclan, c);
      textControlsPane.add(w_sifclan);
      c.gridx = 2;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Cclan, c);
      textControlsPane.add(Cclan);

      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth = 2;
      c.gridheight = 1;
      gridbag.setConstraints(w_opis, c);
      textControlsPane.add(w_opis);

      // Poruke
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      // Row 14 places the message below rows 0 to 2; GridBagLayout gives the empty rows between
      // them no height.
      c.gridy = 14;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);

      // Put the buttons on the screen
      JPanel buttonPane = new JPanel();

      JButton wok = new JButton("OK");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));

      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      whelp.setMnemonic(KeyEvent.VK_H);

      // The OK flow runs entirely on the event thread, including the database calls, so the form
      // waits until the queries finish.
      wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Check the data

            poruka.setText(" ");
            // Order matters: nothing is written unless validation passes, and the parent list is
            // refreshed only when ins_dok() reports success.
            if (ctrl_dok() == true) {
               if (ins_dok()) //insert into DB
                  Od08p01.pomrefresh(); // refresh
            }
         }
      });

      wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Resets the input only; the status text is left as it is.
            clear_data();
         }
      });

      // HELP
      whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            // The help file path is built as directory + "/" + program name + ".pdf"; with
            // helpDirectory "/help" it becomes "/help/Od08p01_1.pdf". A launch failure is printed
            // to the console only.
            String[] ppp = { helpDirectory + "/"+w_prghelp+".pdf"};
            try
            {
               Fun.run(ppp);
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
         }
      });

      buttonPane.add(wok);
      buttonPane.add(wcancel);
      buttonPane.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
      buttonPane.setLayout(leftBox1);

      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(buttonPane);

      // setup the content pane
      setContentPane(contentPane);
   }

   // Action listener methods
   public void actionPerformed(ActionEvent e) {
   }

   // ---------------- Clear data ----------------------

   private boolean clear_data() {
      // Puts back the same initial values the constructor sets and moves the cursor to the worker
      // field. It always returns true, and neither caller uses the result.
      w_sifclan.setValue(new Integer(0));
      w_opis.setValue(new String(""));
      w_sifrad.setValue(new Integer(0));

      // Set the cursor

      w_sifrad.requestFocus();

      return true;
   }

   // ---------------- Validate inputs ----------------------

   private boolean ctrl_dok() {

      // w_sifrad
      if (w_sifrad.getText().trim().length() == 0) {
         w_sifrad.requestFocus();
         poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
         return false;
      }

      if (w_sifrad.getText().trim().compareTo("0") == 0) {
         w_sifrad.requestFocus();
         poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
         return false;
      }

      if (w_sifrad.getText().trim().length() > 4) {
         w_sifrad.requestFocus();
         poruka.setText(Fun.Convert("[ifra smije imati najvi{e 4 znamenke"));
         return false;
      }

      // w_sifclan
      if (w_sifclan.getText().trim().length() == 0) {
         w_sifclan.requestFocus();
         poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
         return false;
      }

      if (w_sifclan.getText().trim().compareTo("0") == 0) {
         w_sifclan.requestFocus();
         poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
         return false;
      }

      if (w_sifclan.getText().trim().length() > 3) {
         w_sifclan.requestFocus();
         poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
         return false;
      }

      // Postoji radnik
      try {
         String sql = " select * from tradniko where "
               + "        poduzece = ?  "
               + "  and  sifrad  = ?";
         // Any matching row is enough; rs.next() returning false means there is no worker with
         // this code in the company.
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(w_poduzece));
         stmt_read.setInt(2, Integer.parseInt(w_sifrad.getText().trim()));
         // Send the statement to the data base
         ResultSet rs = stmt_read.executeQuery();

         if (rs.next()) {
         } else {
            w_sifrad.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Radnik ne postoji !!"));
            stmt_read.close();
            return false;
         }

         stmt_read.close();
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return (false);
      }
      // Postoji clan
      try {
         String sql = " select * from tclan where "
               + "        poduzece = ?  "
               + "  and  sifclan  = ?";

         // Same existence test as for the worker, this time against the membership table for the
         // company.
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(w_poduzece));
         stmt_read.setInt(2, Integer.parseInt(w_sifclan.getText().trim()));
         // Send the statement to the data base
         ResultSet rs = stmt_read.executeQuery();

         if (rs.next()) {
         } else {
            w_sifclan.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("\u010clanarina ne postoji !!"));
            stmt_read.close();
            return false;
         }

         stmt_read.close();
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return (false);
      }

      return (true);
   }

   // ---------------- Insert into tradclan ----------------------

   private boolean ins_dok() {
      try {
         // First looks up an existing row with the same company, membership and worker. A match
         // shows a message and returns false without inserting, so each combination is stored only
         // once.
         PreparedStatement stmt = con.prepareStatement("insert into tradclan values (?,?,?,?)");
         String sql = " select * from tradclan where "
               + "        poduzece = ?  "
               + "  and  sifclan  = ?  "
               + "  and  sifrad   = ?";
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(w_poduzece));
         stmt_read.setInt(2, Integer.parseInt(w_sifclan.getText().trim()));
         stmt_read.setInt(3, Integer.parseInt(w_sifrad.getText().trim()));
         // Send the statement to the data base
         ResultSet rs = stmt_read.executeQuery();

         if (rs.next()) {
            w_sifrad.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Slog ve} postoji !!"));
            stmt_read.close();
            return (false);
         }

         // The insert is positional, so these bindings must follow tradclan's column order; the
         // trailing comments give it as poduzece, sifrad, sifclan, opis.
         stmt.setInt(1, Integer.parseInt(w_poduzece));                // poduzece
         stmt.setInt(2, Integer.parseInt(w_sifrad.getText()));        // sifrad
         stmt.setInt(3, Integer.parseInt(w_sifclan.getText()));       // sifclan

         // The description is taken as the mask field's text, at most 30 characters long.
         stmt.setString(4, w_opis.getText());                         // opis

         stmt.executeUpdate();

         // Success is shown before clear_data runs. Because clear_data leaves poruka alone, the
         // message stays visible after the fields are reset.
         poruka.setForeground(Color.green.darker());
         poruka.setText("Podaci dodani");

         stmt_read.close();

      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         poruka.setForeground(Color.red);
         // The driver's error text is appended to the message, and false is returned so the OK
         // handler skips the refresh.
         poruka.setText("Podaci nisu dodani: " + sqle.getMessage());
         return (false);
      }
      // The fields are cleared only after a successful insert, so rejected input stays on screen
      // for correction.
      clear_data();
      return (true);
   }

   // ---------------- MAIN ----------------------------

   public static void main(String args[]) {

      // Expects at least seven arguments in this order: company, level, warehouse, store, year,
      // status, operator. With fewer, an ArrayIndexOutOfBoundsException is thrown before the try
      // block and main ends.
      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];

      try {

         try {
            // A failure to load the settings is only printed. Any setting that is then missing
            // reads as "N/A" through the defaults below.
            IniXml.IniXml();
         } catch (Exception ep) {
            ep.printStackTrace();
         }

         //get INITXML inoformations......................

         helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
         databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
         pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
         acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

         // Driver class, URL and credentials all come from the settings; they feed Class.forName
         // and DriverManager.getConnection below.
         dbDriver = IniXml.opcije.get("dbDriver", "N/A");
         dbUrl = IniXml.opcije.get("dbUrl", "N/A");

         dbUser = IniXml.opcije.get("dbUser", "N/A");
         dbPassword = IniXml.opcije.get("dbPassword", "N/A");

         //.................................................

         // Connect to database

         try {
            String databaseDriverName = dbDriver;
            // If the driver or connection fails, the error is logged and shown to the user, and
            // the window does not open.
            Class.forName(databaseDriverName).newInstance();

            // Connect to the database
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            JOptionPane.showMessageDialog(null,
                  Fun.Convert("Nema veze s bazom podataka !!") + "\n" + sqle.getMessage(),
                  Fun.Convert("Unos nove \u010dlanarine za radnika"), JOptionPane.ERROR_MESSAGE);
            return;
         }

         // Setup the screen
         JFrame frame = new Od08p01_1();

         // Closes the shared connection when the user closes the window; a failure while closing
         // is only logged.
         frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
               try {
                  con.close();
               } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
               }
            }
         });

         frame.setVisible(true);
      }

      // Standard generated catch block
      catch (Exception e) {
         // Catches exceptions thrown while building the frame, such as ParseException from the
         // MaskFormatter in the constructor. The window is not shown.
         e.printStackTrace();
         System.out.println("Error in main");
      }
   }
}

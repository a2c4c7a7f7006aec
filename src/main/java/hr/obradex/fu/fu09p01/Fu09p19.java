/*
 * Shows a small Swing window that collects report parameters and starts the composter-request
 * object report. The constructor reads six positional arguments and the IniXml options, opens a
 * JDBC connection, builds the partner and municipality fields with their lookup combos, and wires
 * the buttons. The print button packs the context and field values into a 13-slot array and runs
 * Fu09p19_1.main synchronously once Autorizacija accepts it. The export button first asks for a
 * CSV path, stores it in outFile and then triggers the print button through doClick. Closing the
 * window closes the connection opened here.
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

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Fu09p19 extends MyJFrame implements ActionListener
{

   /**
    * Integer formatter, configured further down to print digits without grouping separators.
    */
   private NumberFormat cijeli_brojevi;

   String w_prghelp = "Fu09p19";
   String helpDirectory = "";
   String databaseDirectory = "";
   String sNameOfPdf = "";
   String acrobatpath = "";
   String pdfDirectory = "";
   String dbDriver = "";
   String dbUrl = "";
   String dbUser = "";
   String dbPassword = "";
   Connection con;
   String dateFormat = "";

   /**
    * Context values from args[0] to args[5]; the "0" defaults are always overwritten in the
    * constructor.
    */
   String p_poduzece = "0";
   String p_nivo = "0";
   String p_skladiste = "0";
   String p_trgovina = "0";
   String p_godina = "0";
   String p_status = "0";
   String p_operater = "";
   int p_sifpart = 0;
   JLabel poruka;

   String werrmsg = "";

   JFormattedTextField w_godina;
   JDateChooser w_do;
   JFormattedTextField w_sifpart_od;
   JFormattedTextField w_sifpart_do;
   JFormattedTextField w_opcina;
   Tpartner_Combo Csifpartod;
   Tpartner_Combo Csifpartdo;
   Topcine_Combo Copcine;
   JRadioButton svi_ug;
   JRadioButton otvoreni_ug;

   JButton wok;
   JButton wexport;

   Fu09p19 f1;
   
   /**
    * Set by the export handler to the chosen path and forwarded to the report as par[9] on the
    * next print.
    */
   String outFile = "";
   boolean bcsv = false;
   String CRLF = System.getProperty("line.separator");

   /**
    * The caller must pass at least six arguments; fewer throw ArrayIndexOutOfBoundsException
    * before any window is built.
    */
   public Fu09p19(String[] args)
   {
      super.setTitle("Spisak objekata sa zahtjevom za kompostere");
      f1 = this;
      setSize(600, 300);
      Fun.center(this);
      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      // A failed options load is only printed, and construction goes on with whatever the lookups
      // below return.
      try
      {
         IniXml.IniXml();
      }
      catch (Exception ep)
      {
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

      // A failed connection is only printed, so con stays null and the close in windowClosing then
      // lands in its catch block.
      try
      {
         String databaseDriverName = dbDriver;
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      /*
       * Specifikacija formata integer brojeva.
       */
      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);

      /*
       * Pripremanje objekata za unos podataka.
       */

      DecimalFormat fiznos = new DecimalFormat("#####0.00");
      fiznos.setGroupingUsed(true);

      DecimalFormat f_sifra = new DecimalFormat("#####0");
      DecimalFormat fopcina = new DecimalFormat("###0");

      // Date field using the configured date format with an input mask that uses '_' as the
      // placeholder; it starts at today.
      w_do = new JDateChooser(dateFormat, "####/##/##", '_');
      w_do.setDate(new Date());

      /*
       * Parametri
       */

      JLabel l_opcina = new JLabel("Za op\u0107inu");
      JLabel l_od_part = new JLabel("Od partnera");
      JLabel l_do_part = new JLabel("Do partnera");

      l_opcina.setLabelFor(w_opcina);
      l_od_part.setLabelFor(w_sifpart_od);
      l_do_part.setLabelFor(w_sifpart_do);

      w_sifpart_od = new JFormattedTextField(f_sifra);
      w_sifpart_do = new JFormattedTextField(f_sifra);
      w_opcina = new JFormattedTextField(fopcina);

      // The defaults 1 and 999999 cover every code the six-digit pattern "#####0" can show, so an
      // untouched range selects all partners.
      w_sifpart_od.setValue(new Integer(1));
      w_sifpart_do.setValue(new Integer(999999));
      w_opcina.setValue(new Integer(348));

      // Both partner combos are tied to their text fields, 15 wide, and scoped to the company in
      // args[0].
      Csifpartod = new Tpartner_Combo(w_sifpart_od, 15, args[0]);
      Csifpartdo = new Tpartner_Combo(w_sifpart_do, 15, args[0]);
      Copcine = new Topcine_Combo(w_opcina, 15);

      w_opcina.setToolTipText("Za op\u0107inu");
      w_sifpart_od.setToolTipText("Od partnera");
      w_sifpart_do.setToolTipText("Do partnera");

      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.green.darker());

      JPanel textControlsPane = new JPanel();

      wok = new stampa3_button();
      wok.setFocusPainted(false);
      wok.setBorderPainted(false);
      wok.setMnemonic(KeyEvent.VK_S);

      JButton whelp = new help_button();
      whelp.setFocusPainted(false);
      whelp.setBorderPainted(false);
      whelp.setMnemonic(KeyEvent.VK_H);

      wexport = new csv_button();
      wexport.setFocusPainted(false);
      wexport.setBorderPainted(false);

      // Print handler: clears the message, builds the argument array and hands it to the report
      // only after authorization.
      wok.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            poruka.setText(" ");

            // Has 13 slots, of which only 0 to 9 are filled; the rest stay empty strings.
            String[] par = { "", "", "", "", "", "", "", "", "", "", "", "",
                  "" };
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            // Fu09p19_1 stores args[6] as its operator value, so the program name travels in that
            // slot.
            par[6] = "Fu09p19";
            // getText returns the formatted text as shown in the field, trimmed before it is
            // passed on as a string.
            par[7] = w_sifpart_od.getText().trim();
            par[8] = w_sifpart_do.getText().trim();
            par[9] = outFile;

            // The report runs on the event thread, so the window does not respond until the PDF is
            // built and opened.
            if (Autorizacija.Autorizacija(par)) Fu09p19_1.main(par);
            else Fun.ErrDialog(f1, "Niste autorizirani");

         }
      });

      // Export handler: chooses a file, then runs the same print path with that file recorded in
      // outFile.
      wexport.addActionListener(new ActionListener()

      {
         public void actionPerformed(ActionEvent e)
         {
            // Create a file chooser
            FileDialog saveFile = new FileDialog(frame, Fun
                  .Convert("Listanje statistike izjava i ra\u010Duna"),
                  FileDialog.SAVE);
            // Starts in the user's home directory, or "c:\\" when that property is absent; the
            // suggested name carries today's date in yyyyMMdd form.
            saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
            saveFile.setFile("LSIR_" + Fun.FormatDate(new Date(), "yyyyMMdd")
                  + ".csv");
            // FileDialog is modal, so setVisible(true) blocks until the user confirms or cancels.
            saveFile.setVisible(true);
            saveFile.setVisible(false);

            // Cancelling leaves getFile null, so nothing runs and outFile keeps its previous
            // value.
            if (saveFile.getFile() == null) return;

            outFile = saveFile.getDirectory() + saveFile.getFile();

            poruka.setText(Fun.Convert("Proces u toku"));

            // doClick runs the print handler synchronously on this thread, so the message below is
            // set only after that handler returns.
            bcsv = true;
            wok.doClick();
            poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
         }
      });

      // Opens helpDirectory + "/Fu09p19.pdf" through Fun.run; a launch failure is only printed.
      whelp.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent event)
         {
            String[] cmd =
            { helpDirectory + "/" + w_prghelp + ".pdf" };
            try
            {
               Fun.run(cmd);
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
         }
      });

      // Closes the connection opened in this constructor; any failure, including a null
      // connection, is printed and ignored.
      f1.addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
            try
            {
               con.close();
            }
            catch (Exception sqle)
            {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }
         } // end windows closing
      });

      // Message strip with a fixed 590 by 20 size.
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));

      // Holds the print and help buttons.
      JPanel p = new JPanel();
      p.add(wok, BorderLayout.CENTER);
      p.add(whelp, BorderLayout.CENTER);

      // The message strip sits 80 below the form top and is centered horizontally, and the button
      // row spans the full width 3 below it; "por" and "p" must match the names used in add below.
      String[] constraints =
      { "por.top=form.top+80", "por.hcenter=form.hcenter", "p.left=form.left",
            "p.right=form.right", "p.top=por.bottom+3" };
      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);

      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(300, 300));

      textControlsPane.add("por", por);
      textControlsPane.add("p", p);

      setContentPane(textControlsPane);

   }

   /**
    * Empty because every button uses its own anonymous listener.
    */
   public void actionPerformed(ActionEvent e)
   {
   }

   /**
    * Entry point; args are passed straight to the constructor, which needs at least six of them.
    */
   public static void main(String[] args)
   {
      JFrame frame = new Fu09p19(args);
      frame.setVisible(true);
   }

}

/*
 * Builds a Swing form that runs a multi-step pass over tzalihe_mp for one p_poduzece, p_skladiste
 * and p_godina. Checkboxes pick which of four sredi_* steps run, two date fields bound the period,
 * and w_sifart can narrow it to one sifart. The Ok listener calls the selected steps in a fixed
 * order, each handing a 25-slot String array to its Vp06p02_2x program, and stops the chain at the
 * first failure. It then always recalculates the kolzal/vrizal columns and deletes rows for
 * articles whose ambalaza is 'U'. Settings and the JDBC connection are held in static fields
 * shared by every instance, and with args[7] equal to AUTOM the pass runs at once and the process
 * exits.
 */
package hr.obradex.mpvp.vp06p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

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
 * Window and controller in one class: the constructor lays out the form and wires the buttons,
 * main_1 loads settings and opens the connection before showing a second instance, and the private
 * steps read the widgets and p_* fields at click time.
 */
public class Vp06p02 extends MyJFrame implements ActionListener
 {

   ////////////////////
   //Start-help stuff//
   ////////////////////

   public static String w_prghelp = "Vp06p02";

   /**
    * Static, so the help button of any instance sees the value main_1 loads, even on an instance
    * built before main_1 ran.
    */
   public static String helpDirectory  = "";

   ////////////////////
   //Stop -help stuff//
   ////////////////////

   //////////////////////////
   //Start-database stuff  //
   //////////////////////////

   public static String databaseDirectory  = "";

   /**
    * Computed in main_1 as pdfDirectory followed directly by naziv_cjenika and ".pdf"; no
    * separator is inserted, so pdfDirectory must carry its own trailing one.
    */
   static public String sNameOfPdf = "";

   public static String acrobatpath = "";

   public static String pdfDirectory = "";

   public static String dbDriver  = "";

   public static String dbUrl  = "";

   public static String dbUser  = "";

   public static String dbPassword  = "";

   /**
    * Shared by all instances and reassigned by every constructor call from IniXml.getConnection();
    * brisi_usluge and update_zalihe run on whatever it holds at click time.
    */
   static public Connection con;

   public String naziv_cjenika = "Porezne_stope";

   /**
    * Pattern for both date fields; their getText() goes unchanged into slots 7 and 17 of the step
    * arrays, so the called programs receive dates in this form.
    */
   public String dateFormat = "dd/MM/yyyy";

   public JFrame frame;

   public JButton wok;

   //ULAZOM
   //
   //P_PODUZ
   //P_NIVO
   //P_OPERATER
   //P_TRGOVINA
   //P_GODINA
   //P_STATUS
   //
   public String p_poduzece = "0";
   /**
    * These context fields are filled from args[0] to args[6] in order, by the constructor and
    * again by main_1, so args must hold at least seven entries.
    */
   public String p_nivo = "0";
   public String p_skladiste = "0";
   public String p_trgovina = "0";
   public String p_godina = "0";
   public String p_status = "0";
   public String p_operater = "";
   /**
    * Taken from args[7]; only the exact text AUTOM after trimming makes the constructor click Ok
    * and exit, while any other value or a missing entry leaves the form interactive.
    */
   public String p_autom = "";
   /**
    * Optional args[15]; when non-empty, update_zalihe limits its recalculation to the sifart
    * values of the tprista_vp rows whose bropri equals it.
    */
   public String p_primka = "";
   /**
    * Optional args[16]; when empty, each step sends the text of w_sifart in its place.
    */
   public String p_artikal = "";
   
   public String w_filter = "";

   /**
    * Status line under the form; each step overwrites it, so after a run it shows the message of
    * the last step that ran.
    */
   protected  JLabel poruka;
   protected  JLabel poruka1;
   public     String werrmsg="";
              
   public JCheckBox w_ulaz;
   public JCheckBox w_izlaz;
   public JCheckBox w_zap;
   public JCheckBox w_prelaz;
   public JCheckBox w_nabavna; 
   JFormattedTextField w_datzal;
   JFormattedTextField w_datzalod;
   public JFormattedTextField w_sifart;
   public final JButton wartikli;
   /**
    * Static alias of w_sifart handed to the lookup started by the Artikal button; each
    * construction overwrites it, so it refers to the field of the most recently built instance.
    */
   public static JComponent wp_artikal;
   
   /**
    * Reads args[0] to args[6] without guards, so a shorter array throws; args[7], [15] and [16]
    * are optional and fall back on failure. p_godina must parse as an integer for the start-date
    * default. In AUTOM mode the final doClick runs the whole pass and System.exit, so the
    * constructor never returns.
    */
   public Vp06p02(String[] args) {

      super.setTitle("Sređivanje zaliha vp");

      p_poduzece     = args[0];
      p_nivo         = args[1];
      p_skladiste    = args[2];
      p_trgovina     = args[3];
      p_godina       = args[4];
      p_status       = args[5];
      p_operater     = args[6];
      try {
              // Loaded before getConnection so the connection comes from the parsed settings; a
              // failure is only printed and construction goes on.
              IniXml.IniXml();
      } catch( Exception ep ) {
              ep.printStackTrace();
      }

      con = IniXml.getConnection();
      
      try {
        // A short args array throws here and the catch keeps the field's empty default.
        p_primka     = args[15];       
      }
      catch (Exception e) {}

      try {
        p_artikal    = args[16];
      }
      catch (Exception e) {}
      
      try {
         p_autom     = args[7];
      }
      catch (Exception ep)
      { p_autom = ""; }      


      w_ulaz = new JCheckBox();
      w_izlaz = new JCheckBox();
      w_zap   = new JCheckBox();         
      w_prelaz   = new JCheckBox();         
      w_datzal = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_nabavna = new JCheckBox();
     
    
      JLabel wl_ulaz = new JLabel (Fun.Convert("Da li srediti ulaze     "));
      JLabel wl_izlaz = new JLabel (Fun.Convert("Da li srediti izlaze    "));      
      JLabel wl_zap = new JLabel (Fun.Convert("Da li srediti zapisnike "));
      JLabel wl_prelaz = new JLabel (Fun.Convert("Da li srediti prelaze "));
      JLabel wl_datzal = new JLabel (Fun.Convert("Srediti zalihe na dan"));
      
      wl_ulaz.setLabelFor(w_ulaz);
      wl_izlaz.setLabelFor(w_izlaz);
      wl_zap.setLabelFor(w_zap);
      wl_prelaz.setLabelFor(w_prelaz);
      wl_datzal.setLabelFor(w_datzal);      
     
      w_ulaz.setToolTipText(Fun.Convert("Da li srediti ulaz u skladi{te - primke "));
      w_izlaz.setToolTipText(Fun.Convert("Da li srediti izlaz iz skladi{ta - izdatnice"));
      w_zap.setToolTipText(Fun.Convert("Da li srediti zapisnike o promijen i cijena "));
      w_prelaz.setToolTipText(Fun.Convert("Da li srediti prelaznice"));
      w_datzal.setToolTipText(Fun.Convert("Datum do kojeg se sre|uju zalihe"));
      w_datzal.setColumns(6);
      // All four steps start selected, so a plain Ok or an automatic run processes every kind.
      w_ulaz.setSelected(true);
      w_izlaz.setSelected(true);
      w_zap.setSelected(true);
      w_prelaz.setSelected(true);
      // End date defaults to today; the start date below is derived from this value.
      w_datzal.setValue(new Date());
      

/////////////////////
      JLabel wl_nabavna = new JLabel (Fun.Convert("Ulaz po nabavnim cjenama  "));
      w_nabavna.setToolTipText(Fun.Convert("Da li srediti ulaz po nabavnim cjenama (razlika = marža"));
      wl_nabavna.setLabelFor(w_nabavna);
      // Off by default; only sredi_ulaz reads it, sending "1" in slot 8 when checked and "0"
      // otherwise.
      w_nabavna.setSelected(false);      
///////////////////// 

/////////////////////// 
                DecimalFormat f_sifart = new DecimalFormat("########0");
                 w_sifart = new JFormattedTextField(f_sifart);
                 w_sifart.setValue(new Integer(0));
                 // Published through the static field so the lookup launched from the Artikal
                 // button can reach it.
                 wp_artikal = w_sifart;      
              JLabel l_sifart = new JLabel(Fun.Convert("Za artikal "));
      
      w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koji sređujemo cjene"));
      w_sifart.setColumns(5);
///////////////////////

///////////////////
      w_datzalod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      JLabel l_datzalod = new JLabel(Fun.Convert("Srediti od "));
      w_datzalod.setToolTipText(Fun.Convert("Datum od kojeg se sređuj zalihe"));
      w_datzalod.setColumns(6);
      w_datzalod.setValue(new Date());

      // Default start date: 1 January of the working year
      GregorianCalendar dod=new GregorianCalendar();
      // Keeps today's time of day, then forces day 1, month 0 (January) and the year from
      // p_godina; a non-numeric p_godina throws NumberFormatException out of the constructor.
      dod.setTime((Date)w_datzal.getValue());
      dod.set(Calendar.DAY_OF_MONTH,1);
      dod.set(Calendar.MONTH,0);
      dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
      Date odset=new Date();
      odset.setTime(dod.getTimeInMillis());      
      w_datzalod.setValue(odset);

////////////////////


      poruka = new JLabel("                                      ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka1 = new JLabel("     ");
      poruka1.setHorizontalAlignment(SwingConstants.CENTER);
      poruka1.setForeground(Color.red);

      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      // Every cell gets 5 pixels of left inset and, once set below, 5 pixels of top inset.
      c.insets.left = 5;

      textControlsPane.setLayout(gridbag);

      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;

      c.insets.top = 5;
      // Rows used are 0 and 2 to 8; GridBagLayout gives empty rows no height, so the unused row 1
      // leaves no gap.
      c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(wl_ulaz, c); textControlsPane.add(wl_ulaz);
      c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_ulaz, c); textControlsPane.add(w_ulaz);

      c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(wl_izlaz, c); textControlsPane.add(wl_izlaz);
      c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_izlaz, c); textControlsPane.add(w_izlaz);

      c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(wl_prelaz, c); textControlsPane.add(wl_prelaz);
      c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_prelaz, c); textControlsPane.add(w_prelaz);

      c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(wl_zap, c); textControlsPane.add(wl_zap);
      c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_zap, c); textControlsPane.add(w_zap);

      c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(wl_nabavna, c); textControlsPane.add(wl_nabavna);
      c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_nabavna, c); textControlsPane.add(w_nabavna);

////////////////////////////////////
      c.gridx = 0; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(l_datzalod, c); textControlsPane.add(l_datzalod);
      c.gridx = 1; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_datzalod, c); textControlsPane.add(w_datzalod);

////////////////////////////////////
      c.gridx = 0; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(wl_datzal, c); textControlsPane.add(wl_datzal);
      c.gridx = 1; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_datzal, c); textControlsPane.add(w_datzal);

//////////////////////////////////// 
      c.gridx = 0; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(l_sifart, c); textControlsPane.add(l_sifart);
      c.gridx = 1; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifart, c); textControlsPane.add(w_sifart);

////////////////////////////////////
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0; c.gridy = 10; gridbag.setConstraints(poruka, c); textControlsPane.add(poruka);


      textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);

      JPanel p = new JPanel();
      wok = new JButton("Ok");
      JButton whelp = new JButton(Fun.Convert("Pomo}"));

      // Alt+O and Alt+H trigger the two buttons from the keyboard.
      wok.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);

      wartikli = new JButton("Artikal");
      wartikli.addActionListener( new ActionListener() {
          public void actionPerformed(ActionEvent e)
            {
                 // Nine slots: the six context values, p_operater in slot 6 and "0" in slots 7 and
                 // 8; slot 6 ends as p_operater because it is set again inside the try.
                 String[] par = { "","","","","","","","",""};
                 par[0] = p_poduzece;
                 par[1] = p_nivo;
                 par[2] = p_skladiste;
                 par[3] = p_trgovina;
                 par[4] = p_godina;
                 par[5] = p_status;
                 par[6] = "Mp30p01_1";
                 try {

                   par[6] = p_operater;
                   par[7] = "0";
                   par[8] = "0";

                     // Both the constructor and the static main of Mp25p01_art get the same array
                     // and wp_artikal as target; any exception is only printed.
                     new Mp25p01_art( par, wp_artikal);
                     Mp25p01_art.main( par, wp_artikal);

                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert(" "));
                 }
                 catch (Exception ep) {
                   ep.printStackTrace();
                 }
            }
      });
      wok.addActionListener( new ActionListener() {
          public void actionPerformed(ActionEvent e)
            {
                 // greska holds success: it starts true, each step that runs replaces it, and a
                 // false result skips the later steps. Unchecked steps keep the current value, so
                 // with w_ulaz unchecked sredi_izlaz still runs.
                 boolean greska = true;                 
                 System.out.println("izlazzzzzzz-"+w_izlaz.isSelected());
                 System.out.println("ulazzzzzzzzz-"+w_ulaz.isSelected());
                 System.out.println("zapppppzzz-"+w_zap.isSelected());                 
                 System.out.println("prelaz-"+w_prelaz.isSelected());                                  
                 
                 // Fixed order ulaz, izlaz, prelaz, zap; if sredi_ulaz returns false, the other
                 // three are skipped.
                 if (w_ulaz.isSelected()) greska = sredi_ulaz();
                 System.out.println("GRESKA ulaz-"+greska);
                 
                 if (w_izlaz.isSelected() && greska) greska = sredi_izlaz();
                 System.out.println("GRESKA izlaz -"+greska);
                 
                 if (w_prelaz.isSelected() && greska) greska = sredi_prelaz();
                 if (w_zap.isSelected() && greska) greska = sredi_zap();                 
                 // Runs whatever the steps returned, so totals are recalculated even after a
                 // failed step.
                 update_zalihe();
 
                 System.out.println("GRESKA prelaz -"+greska);

                 // Its result is not checked; rows for articles with ambalaza 'U' are removed
                 // after the recalculation.
                 brisi_usluge();                 
                 // Exits only in AUTOM mode; in interactive use the form stays open for another
                 // run.
                 if(p_autom.trim().compareTo("AUTOM")==0) 
                 {
                   Fun.MyDebug("izlazim automatika");
                   System.exit(0);
                 }
            }
      });
      whelp.addActionListener( new ActionListener()
        {
          public void actionPerformed( ActionEvent event )
          {
            String[] ppp = new String[1];
            // Built at click time, so it uses helpDirectory as loaded by main_1.
            ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

            try
            {
                  Fun.run( ppp );
            } catch( Exception e ) {

                  e.printStackTrace();
            }
          }

        });

      p.add(wok);
      p.add(whelp);

      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);

      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);

      setContentPane(contentPane);
      
      // The click runs the whole pass synchronously inside construction, and the Ok listener then
      // calls System.exit(0).
      if(p_autom.trim().compareTo("AUTOM")==0)  
      {
          Fun.MyDebug("AUTOM klik iz ok");
          wok.doClick();
      }

   }

   /**
    * Satisfies ActionListener; each button registers its own anonymous listener instead.
    */
   public void actionPerformed( ActionEvent e ) {}

   /**
    * Fills a 25-slot array and runs Vp06p02_22 on it. Slots 0 to 5 hold the context with
    * p_skladiste also in slot 3, 6 p_operater, 7 the end-date text, 8 the w_nabavna flag, 15
    * p_primka, 16 sifart and 17 the start-date text. Returns true and reports in poruka, or prints
    * the exception, reports failure and returns false.
    */
   private   boolean sredi_ulaz()
   {
                 String[] par = { "","","","","","","","","",
                 "","","","","","","","",
                 "","","","","","","",""};
                 par[0] = p_poduzece;
                 par[1] = p_nivo;
                 par[2] = p_skladiste;
                 par[3] = p_skladiste;   //PREKO SKLADISTA
                 par[4] = p_godina;
                 par[5] = p_status;
                 par[6] = "Vp06p02_22";
                 try {
                   par[6] = p_operater;
                   par[7] = w_datzal.getText();
                   par[8] = "0";
                   if(  w_nabavna.isSelected() ) par[8] = "1";
                   // Slots 9 to 14 and 18 to 24 stay empty strings.
                   par[15] = p_primka;
                   par[16] = p_artikal;
                   // compareTo("") is zero only for an empty string, so a blank p_artikal falls
                   // back to w_sifart, whose text may be "0".
                   if(p_artikal.trim().compareTo("")==0) 
                       par[16] = w_sifart.getText().trim();
                   par[17] = w_datzalod.getText();
                   Vp06p02_22 myprg = new Vp06p02_22();
                   myprg.main(par);
                   poruka.setForeground(Color.red);
                   poruka.setText( Fun.Convert("Ulaz obrađen ! "));
                   return true;
                 }
                 catch( Exception ep )
                 {
                   ep.printStackTrace();
                   poruka.setForeground(Color.red);
                   poruka.setText( Fun.Convert("Gre{ka kod obrade ulaza ! "));
                   return false;
                 }
     
   }
   /**
    * Same array layout as sredi_ulaz except slot 8, which is always "0"; runs Vp06p02_21 and
    * reports the outcome in poruka.
    */
   private   boolean sredi_izlaz()
   {
                 String[] par = { "","","","","","","","","",
                "","","","","","","","",
                "","","","","","","",""};
                 par[0] = p_poduzece;
                 par[1] = p_nivo;
                 par[2] = p_skladiste;
                 par[3] = p_skladiste ;   //PREKO SKLADISTA
                 par[4] = p_godina;
                 par[5] = p_status;
                 par[6] = "Vp06p02_21";
                 try {
                   par[6] = p_operater;
                   par[7] = w_datzal.getText();
                   par[8] = "0";
                   par[15] = p_primka;
                   par[16] = p_artikal;
                   if(p_artikal.trim().compareTo("")==0) 
                       par[16] = w_sifart.getText().trim();
                   par[17] = w_datzalod.getText();
                   Vp06p02_21 myprg = new Vp06p02_21();
                   myprg.main(par);
                   poruka.setForeground(Color.red);
                   poruka.setText( Fun.Convert("Izlaz obrađen ! "));
                   return true;
                 }
                 catch( Exception ep )
                 {
                   ep.printStackTrace();
                   poruka.setForeground(Color.red);
                   poruka.setText( Fun.Convert("Gre{ka kod obrade izlaza ! "));
                   return false;
                 }
   }
   /**
    * Same layout with slot 8 set to "0"; one array feeds Vp06p02_26 and then Vp06p02_27, and an
    * exception in the first skips the second and counts as a failure of the whole step.
    */
   private   boolean sredi_prelaz()
   {
                 String[] par = { "","","","","","","","","",
                 "","","","","","","","",
                 "","","","","","","",""};
                 par[0] = p_poduzece;
                 par[1] = p_nivo;
                 par[2] = p_skladiste;
                 par[3] = p_skladiste ;   //PREKO SKLADISTA
                 par[4] = p_godina;
                 par[5] = p_status;
                 par[6] = "Vp06p02_26";
                 try {
                   par[6] = p_operater;
                   par[7] = w_datzal.getText();
                   par[8] = "0";
                   par[15] = p_primka;
                   par[16] = p_artikal;
                   if(p_artikal.trim().compareTo("")==0)
                     par[16] = w_sifart.getText().trim();
                   par[17] = w_datzalod.getText();
                   Vp06p02_26 myprg = new Vp06p02_26();
                   myprg.main(par);
                   Vp06p02_27 myprg1 = new Vp06p02_27();
                   myprg1.main(par);                   
                   poruka.setForeground(Color.red);
                   poruka.setText( Fun.Convert("Prelaz obrađen ! "));
                 return true;
                 }
                 catch( Exception ep )
                 {
                   ep.printStackTrace();
                   poruka.setForeground(Color.red);
                   poruka.setText( Fun.Convert("Gre{ka kod obrade prelaza! "));
                 return false;
                 }
   }
   /**
    * Same layout, except slot 3 carries p_trgovina rather than p_skladiste; runs Vp06p02_23.
    */
   private   boolean sredi_zap()
   {
                 String[] par = { "","","","","","","","",
                 "","","","","","","","",
                 "","","","","","","","",""};
                 par[0] = p_poduzece;
                 par[1] = p_nivo;
                 par[2] = p_skladiste;
                 par[3] = p_trgovina;
                 par[4] = p_godina;
                 par[5] = p_status;
                 par[6] = "Vp06p02_23";
                 try {
                   par[6] = p_operater;
                   par[7] = w_datzal.getText();
                   par[8] = "0";
                   par[15] = p_primka;
                   par[16] = p_artikal;
                   if(p_artikal.trim().compareTo("")==0)
                     par[16] = w_sifart.getText().trim();
                   par[17] = w_datzalod.getText();
                   Vp06p02_23 myprg = new Vp06p02_23();
                   myprg.main(par);

                   poruka.setForeground(Color.red);
                   poruka.setText( Fun.Convert("Zapisnici obrađeni ! "));
                    return true;
                 }
                 catch( Exception ep )
                 {
                   ep.printStackTrace();
                   poruka.setForeground(Color.red);
                   poruka.setText( Fun.Convert("Gre{ka kod obrade zapisnika ! "));
                   return false;
                 }
     
   } 

   /**
    * Deletes the tzalihe_mp rows of this p_poduzece and p_godina whose siftrg equals p_skladiste
    * and whose sifart is marked ambalaza 'U' in tartikli for the same company. On any failure it
    * prints the error and returns false.
    */
   private boolean  brisi_usluge()    //TRBA POBRIST USLUGE  iz zaliha mp
   {                
        try {
                                               
          String sql = " delete from tzalihe_mp "
                      +" where poduzece = ?"
                      +"   and  godzal  = ?"
                      +"   and  siftrg  = ?"
                      +"   and  sifart in  "
                      +"       ( select sifart from tartikli "
                      +"        where poduzece = ?"
                      +"          and ambalaza = 'U' )";
               
            PreparedStatement stmt_read=con.prepareStatement(sql);
            // Parameters 1 and 4 both carry p_poduzece, one for the outer table and one for the
            // subquery.
            stmt_read.setString(1, p_poduzece.trim());
            stmt_read.setString(2, p_godina.trim());
            stmt_read.setString(3, p_skladiste.trim());
            stmt_read.setString(4, p_poduzece.trim());
            stmt_read.executeUpdate();
            stmt_read.close();
            return true;
        }
        catch( Exception sqle )
        {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            return false;
        }       
   }

   /**
    * Recomputes kolzal and vrizal in tzalihe_mp from their component columns for p_poduzece,
    * p_skladiste (bound to siftrg) and p_godina. An optional sifart filter is appended to the
    * WHERE clause together with its own placeholder values.
    */
   private void update_zalihe() {
        
        String sifart_filter1 = "";
        List<String> filter_params = new ArrayList<String>();
        // compareTo("") returns the string length, so greater than zero means non-empty; "123"
        // gives 3.
        if( p_artikal.trim().compareTo("")>0 )
        {
          sifart_filter1 = "and sifart = ?";
          filter_params.clear();
          filter_params.add(p_artikal.trim());
        }
      else
      {
        sifart_filter1 = "";
        filter_params.clear();
      }
      
      if( p_primka.trim().compareTo("")>0)
      {        
          // Selects the sifart values of the tprista_vp rows matching the same company,
          // p_skladiste and year with bropri equal to p_primka; its four parameters follow the
          // three of the main WHERE clause.
          String w_innn = "select t8.sifart  from tprista_vp t8 where  t8.poduzece = ?"+
                  " and  t8.sifskla = ?"+
                  " and  t8.godpri = ?"+
                  " and  t8.bropri = ?";   

        sifart_filter1 = "and sifart in ( "+w_innn+" ) ";
        filter_params.clear();
        filter_params.add(p_poduzece.trim());
        filter_params.add(p_skladiste.trim());
        filter_params.add(p_godina.trim());
        filter_params.add(p_primka.trim());
      }
      else
      {
        sifart_filter1 = "";
        filter_params.clear();
      }
      
        
        try {
                                               
          // Each total is the opening amount plus inflows minus outflows: kolinv 10, kolula 5,
          // kolizl 3, prelula 2, prelizl 1 gives kolzal 13. The value column also adds razlcije.
          String sql = "update tzalihe_mp set"+
                  "    kolzal = kolinv + kolula - kolizl + prelula - prelizl "+
                  " ,vrizal = vriinv + vriula - vriizl + vripula - vripizl + razlcije "+
                  " where poduzece = ?"+
                  " and  siftrg   = ?"+
                  " and  godzal = ?"+
                  " "+sifart_filter1;
                  
            System.out.println("update zalihe-"+sql);
            
            PreparedStatement stmt_read=con.prepareStatement(sql);
            // Placeholders are bound in text order: company, p_skladiste, year, then the filter's
            // own values; with a p_primka filter that is 3 + 4 = 7 parameters.
            int idx = 1;
            stmt_read.setString(idx++, p_poduzece.trim());
            stmt_read.setString(idx++, p_skladiste.trim());
            stmt_read.setString(idx++, p_godina.trim());
            for (String fp : filter_params)
              stmt_read.setString(idx++, fp);
            stmt_read.executeUpdate();
            stmt_read.close();
        }
        catch( Exception sqle )
        {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            // On failure sends ROLLBACK WORK on the shared connection; errors from the rollback
            // itself are swallowed.
            try 
            {
               Statement stmt = con.createStatement();
               stmt.executeUpdate( "ROLLBACK WORK" );
               stmt.close();
            } catch( Exception e ) {}
        }       
   }
   /**
    * Reloads the context from args, reads paths and database settings from IniXml.opcije into the
    * static fields, opens con through DriverManager, then builds and shows a new window. A
    * connection failure is only printed, so the window still opens.
    */
   public void main_1(String[] args) {


      p_poduzece     = args[0];
      p_nivo         = args[1];
      p_skladiste    = args[2];
      p_trgovina     = args[3];
      p_godina       = args[4];
      p_status       = args[5];
      p_operater     = args[6];

      try {
              IniXml.IniXml();
      } catch( Exception ep ) {
              ep.printStackTrace();
      }

      //HELP DIREKTORY
      helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");

      // databaseDirectory
      databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");

      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

      dbDriver  = IniXml.opcije.get("dbDriver", "N/A");

      dbUrl  = IniXml.opcije.get("dbUrl", "N/A");

      dbUser  = IniXml.opcije.get("dbUser", "N/A");

      dbPassword  = IniXml.opcije.get("dbPassword", "N/A");


      //IZRACUNAMO IME SLOZENO OD LOKACIJE PDF-OVA I IMENA CJENIKA
      sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";



    // Connect to the database
    try {
      // Uzmi ime drajvera za bazu
      String databaseDriverName = dbDriver;

      // Ucitaj haj klas
      Class.forName( databaseDriverName ).newInstance();

      // Create a connection to the database
      con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);


        } catch (Exception sqle) {
              sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
     }


    // The new instance's constructor reassigns con from IniXml.getConnection(), replacing the
    // connection opened just above.
    frame = new Vp06p02(args);

    //Close the connection if window closes
    frame.addWindowListener(new WindowAdapter() {
                                // Closes whatever con holds when the window closes; a failure is
                                // only printed.
                                public void windowClosing(WindowEvent e) {
                                   try {
                                     con.close();
                                   }
                                   catch( Exception sqle ) {

                                   sqle.printStackTrace();
                                   System.out.println( sqle.getMessage() );
                                   }

                                }
                              });



//    Set up the frame and display it
    frame.setSize(520, 430);

    Fun.center(frame);
    Fun.center(frame);

    frame.setVisible(true);



  };
  /**
   * Builds one instance, whose constructor already runs the pass and exits in AUTOM mode, then
   * main_1 builds and shows a second window. args needs at least eight entries, because args[7] is
   * read here without a guard.
   */
  public static void main (String args[])
  {
      System.out.println("Eto mainnnnnnnn");
      
      Vp06p02 m = new Vp06p02(args);
      m.main_1(args);
      if(args[7].compareTo("AUTOM")==0) 
      {
          Fun.MyDebug("AUTOM klik");
          m.wok.doClick();
      }
  }

}

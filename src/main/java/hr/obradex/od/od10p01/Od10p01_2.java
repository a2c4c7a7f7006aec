/*
 * Opens a Swing form for editing the parameters of one existing processing run stored in table
 * tparmobr, keyed by the company in p_poduzece and the run number passed as the eighth program
 * argument. main must run first: it copies the arguments into the static p_ fields, loads settings
 * through IniXml and opens the shared static connection con. The constructor then uses that
 * connection to read two check values and the run's row into the fields, and it locks the form
 * when the row's status is non-zero. OK runs ctrl_all, whose JOPPD rules query through
 * ProvjeriJoppd. If every check passes, ins_data runs inside one transaction, after which the
 * window closes and Od10p01.pomrefresh is called.
 */
package hr.obradex.od.od10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpodnos_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The widget fields hold the values being edited, while the static fields carry the session
 * context and connection that main sets up before the constructor runs and that the listeners,
 * ctrl_all, ProvjeriJoppd and ins_data read later.
 */
public class Od10p01_2 extends MyJFrame implements ActionListener {
  private  NumberFormat    cijeli_brojevi;

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
   */
  public static  String              w_prghelp         = "Od10p01_2";
  /**
   * These settings are filled by main from IniXml options, each falling back to "N/A" when its key
   * is absent; only helpDirectory and the four db values are used in this class.
   */
  public static  String              helpDirectory     = "";
  public static  String              databaseDirectory = "";
  public static  String              sNameOfPdf        = "";
  public static  String              acrobatpath       = "";
  public static  String              pdfDirectory      = "";
  public static  String              dbDriver          = "";
  public static  String              dbUrl             = "";
  public static  String              dbUser            = "";
  public static  String              dbPassword        = "";
  /**
   * The single connection shared by the constructor, ProvjeriJoppd and ins_data; the OK handler
   * switches it out of auto-commit for the update and back again, and the window-closing listener
   * closes it.
   */
  public static  Connection          con;

  /**
   * The session context, copied from args[0] to args[6] in main. Only p_poduzece is used here, as
   * the company key of every read and of the update.
   */
  public static  String              p_poduzece     = "0";
  public static  String              p_nivo         = "0";
  public static  String              p_skladiste    = "0";
  public static  String              p_trgovina     = "0";
  public static  String              p_godina       = "0";
  public static  String              p_status       = "0";
  public static  String              p_operater     = "";
  /**
   * Loaded once in the constructor through Fun.GetCheck under the keys MINPLA and MOLAK, and left
   * at 0 when reading or parsing fails. ctrl_all accepts minpla only as 0 or exactly w_chk_minpla,
   * and ins_data stores w_chk_molak in molak whenever minpla is above 0.
   */
  public static   double w_chk_minpla = 0;
  public static   double w_chk_molak = 0;
  /**
   * Both date fields use this pattern, and ctrl_all and ins_data cut their text at fixed positions
   * (0-2, 3-5, from 6), so those cuts depend on this exact dd/MM/yyyy layout.
   */
  public static  String              dateFormat     = "dd/MM/yyyy";

  /**
   * The run number, which is the second key of the row. It is set from args[7], made read-only,
   * and its text is bound as brobrad in the read, in the update and in every ProvjeriJoppd call.
   */
  public static  JFormattedTextField w_brobrad;
  public JFormattedTextField w_godobr;
  public JFormattedTextField w_mjeobr;
  public JFormattedTextField w_datobr;
  /**
   * This field holds the current date and is never added to the form; its year is the reference
   * that ctrl_all compares the processing date against.
   */
  public JFormattedTextField w_datobr_pom;
  public JFormattedTextField w_nazobr;
  public JFormattedTextField w_vrebod;
  public JFormattedTextField w_statobr;
  public JFormattedTextField w_fondsat;
  public JFormattedTextField w_vrstobr;
  public JFormattedTextField w_minpla;
  public JFormattedTextField w_akontapo;
  /**
   * The value written to column obusta: it starts at 1, and ins_data sets it to 2 when the
   * checkbox is cleared.
   */
  int                w_obusta      = 1;
  public JFormattedTextField w_idoid;
  JFormattedTextField w_bezdop;

  /**
   * The report submitter code; it is also handed to Cpodnos, which is built around this field.
   */
  public JFormattedTextField w_sifpodizv;
  public JFormattedTextField w_vrizv;
  
  JCheckBox          b_obusta;
  JComboBox          podplacCombo;
  Tpodnos_Combo     Cpodnos;

  /**
   * Holds the one window created in main; the OK handler hides and disposes it after a save
   * attempt.
   */
  public static   JFrame             frame;
  /**
   * The status line under the form: dark green for information, red for validation errors, a
   * closed run or a missing row.
   */
  JLabel             poruka;
  JLabel             linija;
  public String              werrmsg        = "";

  /**
   * The JOPPD number read from the row; ctrl_all passes it to every ProvjeriJoppd call together
   * with the run number.
   */
  int                brjoppd        = 0;
  int                insert_brojobr = 0;
  static int        w_konto8       = 0;


  /**
   * Builds every widget, loads the row for the run in args[7] and lays the form out. args must
   * have at least eight entries, and con must already be open, because the check values and the
   * row are read here; a failed read leaves the defaults in place.
   */
  public Od10p01_2(String[] args) throws ParseException {

        super.setTitle("Mijenjanje parametara obrade");
        setSize(800, 600); // Set the window size.
        Fun.center(this); 


    // Any exception from reading or parsing is swallowed, so w_chk_minpla stays 0 and ctrl_all
    // will then accept only 0 for minpla.
    try
      {
        w_chk_minpla = MyDouble.parseDouble(Fun.GetCheck(con,p_poduzece,"Od10p01","MINPLA"));
      }
       catch (Exception e1)
         {
          
         }

    // Same pattern for the molak value; on failure it stays 0, which ins_data then writes whenever
    // minpla is positive.
    try
      {
        w_chk_molak = MyDouble.parseDouble(Fun.GetCheck(con,p_poduzece,"Od10p01","MOLAK"));
      }
       catch (Exception e1)
         {

         }



    // These formats decide what each field shows and accepts. The grouped ones, such as
    // "##,###,##0.00", can put separators into getText, so their values are read back through
    // MyDouble.parseDouble, while the plain integer formats are read with Integer.parseInt.
    DecimalFormat f_brobrad = new DecimalFormat("#####0");
    DecimalFormat f_godobr  = new DecimalFormat("###0");
    DecimalFormat f_mjeobr  = new DecimalFormat("###0");
    // One '*' per allowed position, so any character is accepted in each position of the run name.
    MaskFormatter f_nazobr  = new MaskFormatter("******************************");
    DecimalFormat f_vrebod  = new DecimalFormat("##,###,##0.00");
    DecimalFormat f_statobr = new DecimalFormat("0");
    DecimalFormat f_fondsat = new DecimalFormat("###0");
    DecimalFormat f_vrstobr = new DecimalFormat("#0");
    DecimalFormat f_minpla  = new DecimalFormat("##,###,##0.00");
    DecimalFormat f_akontapo = new DecimalFormat("##0.00");
    DecimalFormat f_idoid   = new DecimalFormat("#########0");
    DecimalFormat f_bezdop  = new DecimalFormat("##0");
    
    

    // Every field gets a typed starting value so that later parsing of getText finds a number even
    // when no row is loaded; with statobr at 0, a missing row leaves the form open for editing.
    w_brobrad   = new JFormattedTextField(f_brobrad); w_brobrad.setValue(new Integer(0));
    w_godobr    = new JFormattedTextField(f_godobr);  w_godobr.setValue(new Integer(0));
    w_mjeobr    = new JFormattedTextField(f_mjeobr);  w_mjeobr.setValue(new Integer(0));

    // Both date fields start at today's date; only w_datobr is then overwritten from the row.
    w_datobr    = new JFormattedTextField(new SimpleDateFormat(dateFormat));w_datobr.setValue(new Date());
    w_datobr_pom= new JFormattedTextField(new SimpleDateFormat(dateFormat));w_datobr_pom.setValue(new Date());

    w_nazobr    = new JFormattedTextField(f_nazobr);  w_nazobr.setValue(new String(""));
    w_vrebod    = new JFormattedTextField(f_vrebod);  w_vrebod.setValue(new Double(0D));
    w_statobr   = new JFormattedTextField(f_statobr); w_statobr.setValue(new Integer(0));
    w_fondsat   = new JFormattedTextField(f_fondsat); w_fondsat.setValue(new Integer(0));
    w_vrstobr   = new JFormattedTextField(f_vrstobr); w_vrstobr.setValue(new Integer(0));
    w_minpla    = new JFormattedTextField(f_minpla);  w_minpla.setValue(new Double(0D));
    w_akontapo  = new JFormattedTextField(f_akontapo);w_akontapo.setValue(new Double(0D));
    w_idoid     = new JFormattedTextField(f_idoid);   w_idoid.setValue(new Integer(0));
    w_bezdop    = new JFormattedTextField(f_minpla);   w_bezdop.setValue(new Double(0D));

    // The submitter code starts at 1, inside the 1-9 range that ctrl_all enforces. w_vrizv gets no
    // starting value, so its text is empty until the row supplies one.
    w_sifpodizv = new JFormattedTextField(f_godobr);   w_sifpodizv.setValue(new Integer(1));
    w_vrizv     = new JFormattedTextField(f_vrstobr);  



    // The combo is constructed with the submitter-code field, the number 9 and the company number
    // as an int.
    Cpodnos        = new Tpodnos_Combo (w_sifpodizv,9,Fun.Str2Int(p_poduzece));

    b_obusta    = new JCheckBox();

    // The items are listed in code order from 0 to 15, so the selected index equals the leading
    // code. The index is stored in podplac and restored with setSelectedIndex, so the order of
    // these items must stay as it is.
    podplacCombo = new JComboBox<>();
    podplacCombo.addItem("0 - isplata plaće u cijelosti");
    podplacCombo.addItem("1 - isplata prvog dijela plaće");
    podplacCombo.addItem("2 - isplata drugog dijela plaće");
    podplacCombo.addItem("3 - isplata koja ne podliježe uplati doprinosa za mirovinsko ...");
    podplacCombo.addItem("4 - isplata koja ne podliježe uplati doprinosa na osnovicu");
    podplacCombo.addItem("5 - poslodavac koji ne uplaćuje doprinose nad kojim je otvoren postopak predstečajne nagodbe i to za vrijeme trajanja postopka sve do sklapanja nagodbe pred nadležnim trgovačkim sudom ili do obustave postupka");
    podplacCombo.addItem("6 - poslodavac koji ne uplaćuje doprinose ako ima zaposlene radnike za koje nije propisana obveza doprinosa na osnovicu i koji nisu obveznici mirovinskog osiguranja ta temelju individualizirane kapitalizirane štednje ");
    podplacCombo.addItem("7 - poslodavac koji ne uplaćuje doprinose, a podnio je zahtjev za reporogramiranje naplate poreznog duga ili zahtjev za otpis duga s osnove kamata i reprogram glavnice duga ili jednokratnu uplatu glavnice prema posebnom propisu, a o zahtjevu u trenutku isplate plaće, još nije odluleno");
    podplacCombo.addItem("8 - isplata primitka od kojeg se utvrdjuje drugi dohodak");
    podplacCombo.addItem("9 - isplata naknade plaće od strane poslodavca - naknada za bolovanje na teret HZZO-a");
    podplacCombo.addItem("10 - isplata mirovine ");
    podplacCombo.addItem("11 - isplata dohotka od osiguranja");
    podplacCombo.addItem("12 - isplata dohotka od kapitala ");
    podplacCombo.addItem("13 - isplata dohotka od posebne vrste imovine");
    podplacCombo.addItem("14 - isplata dohotka od imovinskih prava");
    podplacCombo.addItem("15 - isplata drugog dohotka koji ne podliježe obvezi isplate doprinosa  - autorski honorar ili isplata umirovljeniku");
           

    
        
                              
    // Labels go through Fun.Convert, except l_podplac, which takes its text as written.
    JLabel l_brobrad  = new JLabel(Fun.Convert("Broj obrade"));
    JLabel l_godobr   = new JLabel(Fun.Convert("Godina obrade"));
    JLabel l_mjeobr   = new JLabel(Fun.Convert("Mjesec obrade"));
    JLabel l_datobr   = new JLabel(Fun.Convert("Datum obrade"));
    JLabel l_nazobr   = new JLabel(Fun.Convert("Naziv obrade"));
    JLabel l_vrebod   = new JLabel(Fun.Convert("Vrijednost boda"));
    JLabel l_fondsat  = new JLabel(Fun.Convert("Fond sati"));
    JLabel l_vrstobr  = new JLabel(Fun.Convert("Vrsta obrade"));
    JLabel l_minpla   = new JLabel(Fun.Convert("Osnovni osobni odbitak"));
    JLabel l_akontapo = new JLabel(Fun.Convert("Post. por. akont."));
    JLabel l_obusta   = new JLabel(Fun.Convert("Obračun obustava"));
    JLabel l_idoid    = new JLabel(Fun.Convert("Vrsta korisnika prema načinu isplata plaća radnicima"));

    JLabel l_bezdop   = new JLabel(Fun.Convert("Max. plaća za dop. MIO"));

    JLabel l_podplac   = new JLabel("Podatak o plaći");

    JLabel l_sifpodizv = new JLabel(Fun.Convert("Podnositelj izvještaja"));
    JLabel l_vrizv     = new JLabel(Fun.Convert("Vrsta izvještaja JOPPD"));
    
    
    



                              // setLabelFor ties each label to its field for accessibility and
                              // mnemonic focus.
                              l_brobrad.setLabelFor(w_brobrad);
                              l_godobr.setLabelFor(w_godobr);
                              l_mjeobr.setLabelFor(w_mjeobr);
                              l_datobr.setLabelFor(w_datobr);
                              l_nazobr.setLabelFor(w_nazobr);
                              l_vrebod.setLabelFor(w_vrebod);
                              l_fondsat.setLabelFor(w_fondsat);
                              l_vrstobr.setLabelFor(w_vrstobr);
                              l_minpla.setLabelFor(w_minpla);
                              l_akontapo.setLabelFor(w_akontapo);
                              l_obusta.setLabelFor(b_obusta);
                              l_idoid.setLabelFor(w_idoid);
                              l_bezdop.setLabelFor(w_bezdop);
                              l_podplac.setLabelFor(podplacCombo);

                              l_sifpodizv.setLabelFor(w_sifpodizv);

                              l_vrizv.setLabelFor(w_vrizv);



                              w_brobrad.setToolTipText(Fun.Convert("Broj obrade"));
                              w_godobr.setToolTipText(Fun.Convert("Godina obrade"));
                              w_mjeobr.setToolTipText(Fun.Convert("Mjesec obrade"));
                              w_datobr.setToolTipText(Fun.Convert("Datum obrade"));
                              w_nazobr.setToolTipText(Fun.Convert("Naziv obrade"));
                              w_vrebod.setToolTipText(Fun.Convert("Vrijednost boda"));
                              w_fondsat.setToolTipText(Fun.Convert("Fond sati"));
                              w_vrstobr.setToolTipText(Fun.Convert("Vrsta obrade"));
                              w_minpla.setToolTipText(Fun.Convert("Osnovni osobni odbitak"));
                              w_akontapo.setToolTipText(Fun.Convert("Post. por. akont."));
                              b_obusta.setToolTipText(Fun.Convert("Obračun obustava "));
                              w_idoid.setToolTipText(Fun.Convert("Vrsta korisnika prema načinu isplata plaća radnicima"));

                              w_bezdop.setToolTipText(Fun.Convert("Max. plaća za dop. MIO"));
                              w_sifpodizv.setToolTipText(Fun.Convert("Šifra podnositelja izvjesštaja"));
                              w_vrizv.setToolTipText(Fun.Convert("Vrsta izvještaja JOPPD"));

                              Cpodnos.setToolTipText(Fun.Convert("Podositelj izvještaja"));
    

                              // A single space keeps the empty status line at text height so the
                              // layout does not shift when a message appears.
                              poruka = new JLabel(" ");
                              poruka.setHorizontalAlignment(JLabel.CENTER);
                              poruka.setForeground(Color.green.darker());

     // args[7] must be numeric; otherwise Integer.parseInt throws out of the constructor, and main
     // does not catch it.
     w_brobrad.setValue(new Integer (Integer.parseInt(args[7])));

                // The row is read by company and run number, both bound as strings; the run number
                // comes from the field text, which f_brobrad formats without grouping, e.g. 125 as
                // "125".
                try {
                   String sql = "select * " +
                               " from tparmobr " +
                               " where      poduzece = ?" +
                               " and  brobrad   = ?";

                   PreparedStatement stmt_read = con.prepareStatement(sql);
                   stmt_read.setString(1, p_poduzece);
                   stmt_read.setString(2, w_brobrad.getText());
                   ResultSet rs = stmt_read.executeQuery();

 
                   if (rs.next())
                     {
                            // Copies each column into its field; w_godobr and w_brobrad are
                            // display-only because they are never written back by ins_data.
                            w_godobr.setValue(new Integer(rs.getInt("godobr")));
                            w_mjeobr.setValue(new Integer(rs.getInt("mjeobr")));
                             // datobr is read as a string in yyyy-MM-dd form. If parsing fails,
                             // w_datobr is replaced by a new empty date field, and because the
                             // layout is built later, that new field is the one that gets shown.
                             try
                              {
                               SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                               w_datobr.setValue(datpom.parse(rs.getString("datobr")));
                              }
                               catch (Exception sqlf)
                                 {
                                     w_datobr = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                                 }
                            w_nazobr.setValue(new String(rs.getString("nazobr")));
                            w_vrebod.setValue(new Double(rs.getDouble("vrebod")));
                            w_statobr.setValue(new Integer(rs.getInt("statobr")));
                            w_fondsat.setValue(new Integer(rs.getInt("fondsat")));
                            w_vrstobr.setValue(new Integer(rs.getInt("vrstobr")));
                            w_minpla.setValue(new Double(rs.getDouble("minpla")));
                            w_akontapo.setValue(new Double(rs.getDouble("akontapo")));

                            // The box is ticked only when obusta equals 1; any other stored value,
                            // including 2, shows it cleared.
                            b_obusta.setSelected(Fun.myGetInt(rs,"obusta") == 1);

                            w_idoid.setValue(new Integer(rs.getInt("idoid")));
                            // bezdop is read as a decimal, matching the field format and the
                            // way ins_data stores it.
                            w_bezdop.setValue(new Double(rs.getDouble("bezdop")));

                            // podplac must lie between 0 and 15. Any other value makes
                            // setSelectedIndex throw into the outer catch, which skips the
                            // remaining assignments and the closed-status check.
                            podplacCombo.setSelectedIndex(Fun.myGetInt(rs,"podplac"));

                            w_sifpodizv.setValue(new Integer(rs.getInt("sifpodizv")));
                            w_vrizv.setValue(new Integer(rs.getInt("vrizv")));
                            brjoppd = Fun.myGetInt(rs,"brjoppd");

                     }
                  else
                     {
                      // No row for this company and run: the red message is shown and every field
                      // keeps its default.
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Podaci misteriozno nestali !!!)) "));
                  }

                   // A non-zero status marks the run as closed: every editable field and both the
                   // checkbox and the combo are locked, and the same test later disables OK.
                   if (Integer.parseInt(w_statobr.getText().trim()) != 0) {
                    w_mjeobr.setEditable(false);
                    w_nazobr.setEditable(false);
                    w_vrebod.setEditable(false);
                    w_datobr.setEditable(false);
                    w_fondsat.setEditable(false);
                    w_vrstobr.setEditable(false);
                    w_minpla.setEditable(false);
                    w_akontapo.setEditable(false);
                    b_obusta.setEnabled(false);
                    w_idoid.setEditable(false);
                    w_bezdop.setEditable(false);
                    w_sifpodizv.setEditable(false);
                    w_vrizv.setEditable(false);
                    podplacCombo.setEnabled(false);
                    
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Obrada je zaključena i ne može se mijenjati ! "));
                                }

                   rs.close();
                   stmt_read.close();
                 }

                 catch (Exception sqle)
                  {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                 }




                 // The run number and year are key or display values, so they are never editable,
                 // whatever the status.
                 w_brobrad.setEditable(false);
                 w_godobr.setEditable(false);


     
                             // setColumns sets each field's preferred width in character columns,
                             // which XmFormLayout uses when sizing components.
                             w_brobrad.setColumns(3);
                             w_godobr.setColumns(3);
                             w_datobr.setColumns(6);
                             w_mjeobr.setColumns(2);
                             w_nazobr.setColumns(20);
                             w_vrebod.setColumns(5);
                             w_fondsat.setColumns(5);
                             w_vrstobr.setColumns(2);
                             w_minpla.setColumns(5);
                             w_akontapo.setColumns(5);
                             w_idoid.setColumns(2);
                             w_bezdop.setColumns(5);     
                                
                            w_sifpodizv.setColumns(3); 
                            w_vrizv.setColumns(2); 


        w_godobr.requestFocus();

        linija = new JLabel("_______________________________________________________________________");
        linija.setHorizontalAlignment(JLabel.CENTER);
        linija.setForeground(Color.black.darker());


         // the read-only fields pass focus on to the date field
         w_godobr.addFocusListener(new FocusAdapter() {
                 public void focusGained(FocusEvent e) {
                   w_datobr.requestFocus();
             }
        });
          

         w_brobrad.addFocusListener(new FocusAdapter() {
                 public void focusGained(FocusEvent e) {
                   w_datobr.requestFocus();
             }
        });




        JPanel textControlsPane = new JPanel();
        // The mnemonics make Alt+O trigger OK and Alt+H trigger help.
        JButton wok         = new JButton("OK") ;
        JButton whelp       = new JButton(Fun.Convert("Pomo}"));


        wok.setMnemonic(KeyEvent.VK_O);
        // Repeats the status test from the load step, so a closed run cannot be saved even though
        // its fields are already locked.
        if (Integer.parseInt(w_statobr.getText().trim()) != 0) wok.setEnabled(false);
        whelp.setMnemonic(KeyEvent.VK_H);

        // The OK handler validates first. If ctrl_all fails, it returns with the form still open
        // and the red message shown; otherwise it saves in one transaction and closes the window.
        wok.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) 
	    {
               poruka.setText(" ");
               if (ctrl_all())
                 {
                    try
                      {
                        // Auto-commit is switched off so the update can be committed or rolled
                        // back as a unit. ins_data reports failure by returning false, which is
                        // turned into an exception here so the rollback path runs.
                        con.setAutoCommit(false);
                        if(!ins_data())
                           throw new Exception(" Greska kod dodavanja !!");

                        con.commit();


                        }
		      catch (Exception sqle)
		        {
                         // On failure the work is rolled back, auto-commit is restored and the
                         // message is shown in a dialog; errors during this cleanup are ignored.
                         try
                           {
                               con.rollback();
                               con.setAutoCommit(true);
                               System.out.println("rollback");

                               Fun.ErrDialog(null,sqle.getLocalizedMessage());
                            }
                             catch (Exception e1)
                                {
                                }
                        }

                      // Auto-commit is restored on the success path as well, so the shared
                      // connection is back in auto-commit mode after either outcome.
                      try
                        {
                         con.setAutoCommit(true);
                        }
                      catch (Exception e1)
                        {
                        }

                      // Once validation has passed, the window closes whether the save succeeded
                      // or was rolled back, and the parent list is refreshed through
                      // Od10p01.pomrefresh.
                      frame.setVisible(false);
                      frame.dispose();
                      Od10p01.pomrefresh();

                 }
            }
        });


       whelp.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent A)
              {
                 // The help file path is built from the configured help directory and w_prghelp,
                 // and Fun.run opens it; errors are only printed.
                 String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                 try {
                      Fun.run (ppp);
                     } catch (Exception e)
                          {
                           e.printStackTrace();
                          }

               }
        });






        // The panel holding the status line has a fixed preferred size of 590x20 so XmFormLayout
        // can centre it above the buttons.
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20)); 

 


     // Each constraint has the form name.edge=other.edge±offset, and every name must match the
     // name passed to textControlsPane.add. Labels sit at form.left+20, and rows stack at the
     // previous label's bottom+10. Most fields align to w_bezdop.left, which itself sits 20 px
     // right of its label, as w_idoid does. The vertical order runs godobr, brobrad, the rule
     // line, datobr, vrebod, nazobr, mjeobr, obusta, fondsat, vrstobr, minpla, akontapo, idoid,
     // bezdop, podplac, sifpodizv and vrizv. The message strip sits 4 px above OK, whose right
     // edge is 20 px left of centre, and help sits 4 px to OK's right.
     String[] constraints = {
              "l_godobr.top=form.top+10"   
              ,"l_godobr.left=form.left+20"

              ,"w_godobr.top=l_godobr.top"   
              ,"w_godobr.left=w_bezdop.left"

              ,"l_brobrad.top=l_godobr.bottom+10"   
              ,"l_brobrad.left=form.left+20"
              
              ,"w_brobrad.top=l_brobrad.top"   
              ,"w_brobrad.left=w_bezdop.left"
              
              ,"linija.top=l_brobrad.bottom+10"   
              ,"linija.left=form.left+20"
              ,"linija.right=form.right-20"
              
              ,"l_datobr.top=linija.bottom+10"   
              ,"l_datobr.left=form.left+20"
              
              ,"w_datobr.top=l_datobr.top"   
              ,"w_datobr.left=w_bezdop.left"
              
              ,"l_vrebod.top=l_datobr.bottom+10"   
              ,"l_vrebod.left=form.left+20"
              
              ,"w_vrebod.top=l_vrebod.top"   
              ,"w_vrebod.left=w_bezdop.left"

              ,"l_nazobr.top=l_vrebod.bottom+10"   
              ,"l_nazobr.left=form.left+20"
              
              ,"w_nazobr.top=l_nazobr.top"   
              ,"w_nazobr.left=w_bezdop.left"
              
              ,"l_mjeobr.top=l_nazobr.bottom+10"   
              ,"l_mjeobr.left=form.left+20"
              
              ,"w_mjeobr.top=l_mjeobr.top"   
              ,"w_mjeobr.left=w_bezdop.left"

              ,"l_obusta.top=l_mjeobr.bottom+10"   
              ,"l_obusta.left=form.left+20"

              ,"b_obusta.top=l_obusta.top"   
              ,"b_obusta.left=w_bezdop.left"

              ,"l_fondsat.top=l_obusta.bottom+10"   
              ,"l_fondsat.left=form.left+20"
              
              ,"w_fondsat.top=l_fondsat.top"   
              ,"w_fondsat.left=w_bezdop.left"
              
              ,"l_vrstobr.top=l_fondsat.bottom+10"   
              ,"l_vrstobr.left=form.left+20"
              
              ,"w_vrstobr.top=l_vrstobr.top"   
              ,"w_vrstobr.left=w_bezdop.left"
              
              ,"l_minpla.top=l_vrstobr.bottom+10"   
              ,"l_minpla.left=form.left+20"
              
              ,"w_minpla.top=l_minpla.top"   
              ,"w_minpla.left=w_bezdop.left"

              ,"l_akontapo.top=l_minpla.bottom+10"   
              ,"l_akontapo.left=form.left+20"

              ,"w_akontapo.top=l_akontapo.top"   
              ,"w_akontapo.left=w_bezdop.left"

              ,"l_idoid.top=l_akontapo.bottom+10"   
              ,"l_idoid.left=form.left+20"

              ,"w_idoid.top=l_idoid.top"   
              ,"w_idoid.left=l_idoid.right+20"

              ,"l_bezdop.top=l_idoid.bottom+10"   
              ,"l_bezdop.left=form.left+20"

              ,"w_bezdop.top=l_bezdop.top"   
              ,"w_bezdop.left=l_bezdop.right+20"
         
              ,"l_sifpodizv.top=l_podplac.bottom+10"   
              ,"l_sifpodizv.left=form.left+20"

              ,"w_sifpodizv.top=l_sifpodizv.top"   
              ,"w_sifpodizv.left=w_bezdop.left"

              ,"Cpodnos.top=l_sifpodizv.top"   
              ,"Cpodnos.left=w_sifpodizv.right+20"

              ,"por.bottom=wok.top-4"
              
              ,"l_podplac.top=l_bezdop.bottom+10"   
              ,"l_podplac.left=form.left+20"

              ,"podplacCombo.top=l_podplac.top"   
              ,"podplacCombo.left=w_bezdop.left"
              ,"podplacCombo.right=form.right-20"
              
              ,"l_vrizv.top=l_sifpodizv.bottom+10"   
              ,"l_vrizv.left=form.left+20"

              ,"w_vrizv.top=l_vrizv.top"   
              ,"w_vrizv.left=w_bezdop.left"
              
              ,"por.bottom=wok.top-4"   
             ,"por.hcenter=form.hcenter"

             ,"wok.bottom=form.bottom-8"   
             ,"wok.right=form.hcenter-20"

             ,"whelp.bottom=wok.bottom"   
             ,"whelp.top=wok.top"  
             ,"whelp.left=wok.right+4"


              };



                  // XmFormLayout resolves the named edge constraints; setDebug(false) keeps its
                  // diagnostic output off.
                  XmFormLayout mfm = new XmFormLayout(constraints);
                  mfm.setDebug(false);
                  

                  textControlsPane.setLayout(mfm);
                  textControlsPane.setPreferredSize(new Dimension(300, 300));


          // The names given here are the keys the constraint strings refer to, so renaming a
          // component means changing both places.
          textControlsPane.add("l_godobr", l_godobr);
          textControlsPane.add("w_godobr", w_godobr);
          textControlsPane.add("linija", linija);
          textControlsPane.add("l_brobrad", l_brobrad);
          textControlsPane.add("w_brobrad", w_brobrad);
          textControlsPane.add("l_datobr", l_datobr);
          textControlsPane.add("w_datobr", w_datobr);
          textControlsPane.add("l_vrebod", l_vrebod);
          textControlsPane.add("w_vrebod", w_vrebod);
          textControlsPane.add("l_nazobr", l_nazobr);
          textControlsPane.add("w_nazobr", w_nazobr);
          textControlsPane.add("l_mjeobr", l_mjeobr);
          textControlsPane.add("w_mjeobr", w_mjeobr);
          textControlsPane.add("l_obusta", l_obusta);
          textControlsPane.add("b_obusta", b_obusta);
          textControlsPane.add("l_fondsat", l_fondsat);
          textControlsPane.add("w_fondsat", w_fondsat);
          textControlsPane.add("l_vrstobr", l_vrstobr);
          textControlsPane.add("w_vrstobr", w_vrstobr);
          textControlsPane.add("l_minpla", l_minpla);
          textControlsPane.add("w_minpla", w_minpla);
          textControlsPane.add("l_akontapo", l_akontapo);
          textControlsPane.add("w_akontapo", w_akontapo);
          textControlsPane.add("l_idoid", l_idoid);
          textControlsPane.add("w_idoid", w_idoid);
          textControlsPane.add("l_bezdop", l_bezdop);
          textControlsPane.add("w_bezdop", w_bezdop);
          textControlsPane.add("l_sifpodizv", l_sifpodizv);
          textControlsPane.add("w_sifpodizv", w_sifpodizv);
          textControlsPane.add("Cpodnos", Cpodnos);
          textControlsPane.add("l_podplac", l_podplac);

          textControlsPane.add("podplacCombo", podplacCombo);

          textControlsPane.add("l_vrizv", l_vrizv);
          textControlsPane.add("w_vrizv", w_vrizv);
          
          textControlsPane.add("por", por);
          textControlsPane.add("whelp", whelp);
          textControlsPane.add("wok", wok);
          setContentPane(textControlsPane);

      }
   /**
    * Required by the implemented ActionListener interface, but nothing registers this object as a
    * listener; the buttons use their own anonymous handlers.
    */
   public void actionPerformed(ActionEvent e)
        {
        }


/**
 * Returns true when tjoppd_gla has a row for the company, run, JOPPD number and report type. Both
 * the run and the type are prefixed with "0" before binding, e.g. run "125" becomes "0125" and
 * type "1" becomes "01". No match returns false, and so does any exception, which is printed.
 */
private boolean ProvjeriJoppd(String poduzece, String obrada, int brjop, String vrizv)
{
  try {
      String sql = "select oznakajoppd   " +
                       " from tjoppd_gla "     +
                       " where poduzece  = ?" +
                       "   and brobrad   = ?" +
                       "   and brojoppd  = ?" +
                       "   and vrizvn    = ?";

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, poduzece);
          stmt_read.setString(2, "0" + obrada);
          stmt_read.setInt(3, brjop);
          stmt_read.setString(4, "0" + vrizv);
          ResultSet rs = stmt_read.executeQuery();              
       
            if (rs.next())
             {
                 rs.close();
                 stmt_read.close();
                 return true;
              }
       rs.close();
       stmt_read.close();
       return false;
      }
   catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }

}



/**
 * Runs the checks in a fixed order. The first failure moves focus to the offending field, shows a
 * red message and returns false; true comes back only when every check passes. The JOPPD checks
 * reach the database through ProvjeriJoppd.
 */
private boolean ctrl_all(){
    try
          {
            // substring(6) takes the year from dd/MM/yyyy text, and it is compared with the year
            // of w_datobr_pom, which holds today's date. A parse error here is only printed, and
            // the remaining checks still run.
            String ddd       = w_datobr.getText();
            String dyear     = ddd.substring(6);

            String ddd1      = w_datobr_pom.getText();
            String dyear1    = ddd1.substring(6);

           if (Integer.parseInt(dyear) != Integer.parseInt(dyear1))
               {
           
                  w_datobr.requestFocus();
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("GODINA DATUMA OBRADE NIJE JEDNAKA TEKUĆOJ GODINI !!!! "));
                  return  false;
               }
          
          
           }
        catch (Exception sqlf)
                {
                  System.out.println(sqlf);

                }

        
   
    // Required values: a point value other than zero, a non-blank name, a month from 1 to 12, and
    // non-zero working-hours fund, processing type and idoid.
    if (MyDouble.parseDouble(w_vrebod.getText().trim()) == 0)
      {
              w_vrebod.requestFocus();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Unos vrijednosti boda obavezan ! "));
              return  false;
       }
      else if (w_nazobr.getText().trim().compareTo("") == 0)
            {
               w_nazobr.requestFocus();
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Unos naziva obrade je obavezan ! "));
               return  false;
            }

      else if( ((Integer.parseInt(w_mjeobr.getText().trim())) < 1) ||
               ((Integer.parseInt(w_mjeobr.getText().trim())) > 12))

            {
               w_mjeobr.requestFocus();
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Mjesec obrade moǞe biti od 1 - 12 ! "));
               return  false;
            }
            
            
       else if (Integer.parseInt(w_fondsat.getText().trim()) == 0)
       
         {
           w_fondsat.requestFocus();
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Unos fonda sati je obavezan ! "));
           return  false;
         }
       else if (Integer.parseInt(w_vrstobr.getText().trim()) == 0)
               {
                 w_vrstobr.requestFocus();
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Unos vrste obrade je obavezan ! "));
                 return  false;
               }
        else if (Integer.parseInt(w_idoid.getText().trim()) == 0)
               {
                 w_idoid.requestFocus();
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Unos  obavezan ! "));
                 return  false;
               }

 
    // PROVJERE ZA JOPPD


           else if (Integer.parseInt(w_vrizv.getText().trim()) != 1 &&
                    Integer.parseInt(w_vrizv.getText().trim()) != 3) 
                  {
                   w_vrizv.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Može samo 1 – Podnosi se izvorno izvješće ,  3 – Dopuna/ispravak podataka na izvorno izvješće "));
                   return  false;
                 }

           else if (Integer.parseInt(w_vrizv.getText().trim()) == 3 &&
                    !ProvjeriJoppd(p_poduzece,w_brobrad.getText().trim(),brjoppd,"1"))
                 {
                   w_vrizv.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText("Nije kreiran JOPPD sa vrstom izvješća 1");
                   return  false;
                 }

           else if (Integer.parseInt(w_vrizv.getText().trim()) == 1 && 
                   (ProvjeriJoppd(p_poduzece,w_brobrad.getText().trim(),brjoppd,"2") ||
                    ProvjeriJoppd(p_poduzece,w_brobrad.getText().trim(),brjoppd,"3")))
                 
                 {
                   w_vrizv.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText("Postoji JOPPD sa vrstom izvješća 2 ili 3, izvorna obrada sa vrstom 1 se ne može mijenjati");
                   return  false;
                 }
                 
   

           else if (Integer.parseInt(w_sifpodizv.getText().trim()) < 1 || 
                    Integer.parseInt(w_sifpodizv.getText().trim()) > 9) 
                  {
                   w_sifpodizv.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Šifra podnositelja izvješća može biti između u intervalu od 1 do 9")); 
                   return  false;
                 }


           else if (MyDouble.parseDouble(w_minpla.getText().trim()) != 0.00 && 
                    MyDouble.parseDouble(w_minpla.getText().trim()) != w_chk_minpla ) 
                  {
                   w_minpla.requestFocus();
                   poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Može samo 0 ili mora biti "+w_chk_minpla )); 
                   return  false;
                 }


       else
         {
          return  true;
         }
  }


  /**
   * Writes the edited values back to the tparmobr row for this company and run, without
   * committing; the OK handler commits or rolls back. It returns false after printing any
   * exception, and true otherwise. The row count from executeUpdate is not examined, so an update
   * that matches no row still returns true.
   */
  private boolean ins_data()
      {
        try
       {
          PreparedStatement stmt = con.prepareStatement(
          "update tparmobr " +
           " set " +
           "  mjeobr   = ? ," +
           "  datobr   = ? ," +
           "  nazobr   = ? ," +
           "  vrebod   = ? ," +
           "  fondsat  = ? ," +
           "  vrstobr  = ? ," +
           "  minpla   = ? ," +
           "  akontapo = ? ," +
           "  obusta   = ? ," +
           "  idoid    = ? ," +  
           "  bezdop   = ? ," +  
           "  podplac  = ? ," +
           "  sifvrpri = ? ," +
           "  vrizv    = ? ," +
           "  sifpodizv= ? ," +
           "  molak    = ?  " +
           " where      poduzece = ?" +
           " and  brobrad   = ?");



           // A cleared checkbox stores obusta as 2; a ticked one keeps the field's current value.
           if (b_obusta.isSelected() == false)
                   { 
                    w_obusta = 2;
                   }

           stmt.setInt(1, Integer.parseInt(w_mjeobr.getText().trim()));


               // The dd/MM/yyyy text is cut at positions 0-2 for the day, 3-5 for the month and
               // from 6 for the year, then joined as yyyy-MM-dd, the form java.sql.Date.valueOf
               // expects. A failure is only printed, and parameter 2 is left unset.
               try
                {
           

                    String ddd       = w_datobr.getText();
                    String dday      = ddd.substring(0,2);
                    String dmonth    = ddd.substring(3,5);
                    String dyear     = ddd.substring(6);
                    String novi_datum = dyear+"-"+dmonth+"-"+dday;
                    stmt.setDate(2, java.sql.Date.valueOf(novi_datum));

                    }
                catch (Exception sqlf)
                  {
                    System.out.println(sqlf);

                 }
     
           // The parameter numbers follow the order of the SET list above, so adding a column
           // means renumbering every later parameter, up to the two WHERE keys.
           stmt.setString(3, w_nazobr.getText().trim());
           stmt.setDouble(4, MyDouble.parseDouble(w_vrebod.getText().trim()));
           stmt.setInt(5, Integer.parseInt(w_fondsat.getText().trim()));
           stmt.setInt(6, Integer.parseInt(w_vrstobr.getText().trim()));
           stmt.setDouble(7, MyDouble.parseDouble(w_minpla.getText().trim()));
           stmt.setDouble(8, MyDouble.parseDouble(w_akontapo.getText().trim()));

           stmt.setInt(9, w_obusta);
            
           stmt.setInt(10, Integer.parseInt(w_idoid.getText().trim()));
           stmt.setDouble(11, MyDouble.parseDouble(w_bezdop.getText().trim()));
           
           
           // The combo index is stored directly as the podplac code, because the items are listed
           // in code order.
           stmt.setInt(12, podplacCombo.getSelectedIndex());
           // sifvrpri is always written as 0 by this form.
           stmt.setInt(13, 0);     //sifvrpri
 
           stmt.setInt(14, Integer.parseInt(w_vrizv.getText().trim()));
           stmt.setInt(15, Integer.parseInt(w_sifpodizv.getText().trim()));
           
                // molak follows minpla: when minpla is above 0, the configured w_chk_molak is
                // stored, otherwise 0.
                if (MyDouble.parseDouble(w_minpla.getText().trim()) > 0)
                   stmt.setDouble(16, w_chk_molak);
                else
                   stmt.setDouble(16, 0D);

           // The WHERE keys are the same company and run-number text used when the row was read.
           stmt.setString(17, p_poduzece);
           stmt.setString(18, w_brobrad.getText());

           stmt.executeUpdate();
           stmt.close();

          // The success message is set, but the OK handler closes the window right afterwards.
          poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci promijenjeni");

        }
       catch (Exception sqle)
       {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }

      return true;
}




  /**
   * Entry point. args[0] to args[6] fill the p_ context fields and args[7] is read by the
   * constructor as the run number, so at least eight arguments are required.
   */
  public static void main(String[] args) throws ParseException {

       p_poduzece  = args[0];
       p_nivo      = args[1];
       p_skladiste = args[2];
       p_trgovina  = args[3];
       p_godina    = args[4];
       p_status    = args[5];
       p_operater  = args[6];

        
        try {
             // Loads the options that the lookups below read; a failure is only printed.
             IniXml.IniXml();
            }
           catch (Exception ep)
              {
               ep.printStackTrace();
              }
       
       helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
       dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
       dbUser            = IniXml.opcije.get("dbUser", "N/A");
       dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
        

        // The JDBC driver class is loaded by name and the shared connection is opened. On failure
        // the error is printed and con stays unset, so the constructor's queries fail into their
        // own catch blocks and the form opens with its default values.
        try
        {
         String databaseDriverName = dbDriver;
         Class.forName(databaseDriverName).newInstance();
         con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);

        }
       catch (Exception sqle)
       {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }


  // The window is built only after con is opened, because the constructor reads the check values
  // and the run's row through it.
  frame = new Od10p01_2(args);
    

        // Closing the window closes the shared connection; errors while closing are printed.
        frame.addWindowListener(new WindowAdapter() {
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

            }
        });

   frame.setVisible(true);

    }
}

/*
 * A Swing form that collects report criteria and starts the report. The criteria are ranges of
 * article, tax, goods group, date and record number, plus two record-type flags. The static main
 * builds one instance and calls main_1 on it. main_1 reloads the settings, opens a JDBC
 * connection, and then builds, sizes, centres and shows a second instance as the visible window.
 * The Print button copies the seven context values from args and the form's text into a positional
 * 27-slot array for Vp46p01_71.main. The static p_artikal tells the article picker which article
 * field to fill.
 */
package hr.obradex.mpvp.vp46p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Vp46p01_7 extends MyJFrame
 implements ActionListener {
 /**
  * Base name of the help PDF; the Help button appends ".pdf" to it.
  */
 public String w_prghelp = "Vp46p01_7";
 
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
  * Set in the constructor from IniXml.getConnection(); main_1 replaces it on its own instance with
  * a connection opened through DriverManager.
  */
 public Connection con;

 public String naziv_cjenika = "Rekapitulacija primki";
 public String dateFormat = "dd/MM/yyyy";
 public JFrame frame;
 /**
  * Context values copied from args[0..6]; each parameter array built here forwards them in the
  * same slots 0 to 6.
  */
 public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0",
 p_trgovina = "0", p_godina = "0", p_status = "0", p_operater="";
 public String w_filter = "";
 protected JLabel poruka;
 public String werrmsg = " ";

 public JFormattedTextField w_sifartod, w_sifartdo, w_sifporod, 
   w_sifpordo, w_robod, w_robdo, w_datumod, w_datumdo, w_odzap, 
   w_dozap, w_odkase, w_dokase, w_odz, w_doz, w_uvjet;

 public final JButton wartikli;

 public Tporez_Combo Csifporod, Csifpordo;
 public Trobgrup_Combo Crobod, Crobdo;

 public JCheckBox b_kasa, b_nazart;
 /**
  * Static, so it is shared by every instance; it stays null until one of the two article fields
  * has lost focus at least once.
  */
 public static JComponent p_artikal;
 JRadioButton butt_kasa, butt_primka;

 public Vp46p01_7(String[] args) {

  super.setTitle("Rekapitulacija stavaka automatskih zapisnika VP (po dokumentu) ");

  // args needs at least seven entries, and args[0] must parse as an int for the goods group combos
  // below.
  p_poduzece = args[0];
  p_nivo = args[1];
  p_skladiste = args[2];
  p_trgovina = args[3];
  p_godina = args[4];
  p_status = args[5];
  p_operater = args[6];

  p_poduzece = args[0];
  p_nivo = args[1];
  p_skladiste = args[2];
  p_trgovina = args[3];
  p_godina = args[4];
  p_status = args[5];
  p_operater = args[6];


  try {
   // Loads the settings that the opcije lookups read; a failure is only printed, so construction
   // goes on.
   IniXml.IniXml();
  } catch (Exception ep) {
   ep.printStackTrace();
  }

  // Each lookup falls back to its second argument when the key is absent, so a missing directory
  // becomes the text "N/A".
  helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
  acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

  dbDriver = IniXml.opcije.get("dbDriver", "N/A");
  dbUrl = IniXml.opcije.get("dbUrl", "N/A");
  dbUser = IniXml.opcije.get("dbUser", "N/A");
  dbPassword = IniXml.opcije.get("dbPassword", "N/A");

  dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

  // Plain concatenation with no separator, so pdfDirectory must end with one: "out/" gives
  // "out/Rekapitulacija primki.pdf".
  sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

  con = IniXml.getConnection();

  // These patterns have no grouping separator, and the trailing 0 forces at least one digit: 0
  // shows as "0" and 999999999 as "999999999".
  DecimalFormat f_sifart = new DecimalFormat("########0");
  DecimalFormat f_sifrogr = new DecimalFormat("###0");
  w_sifartod = new JFormattedTextField(f_sifart);
  w_sifartdo = new JFormattedTextField(f_sifart);
  w_sifporod = new JFormattedTextField(f_sifrogr);
  w_sifpordo = new JFormattedTextField(f_sifrogr);
  w_robod = new JFormattedTextField(f_sifrogr);
  w_robdo = new JFormattedTextField(f_sifrogr);
  w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  // The "from" fields default to 0 and the "to" fields to the widest value each pattern can show.
  // Left unchanged, the ranges therefore cover every article, tax code and goods group.
  w_sifartod.setValue(new Integer(0));
  w_sifartdo.setValue(new Integer(999999999));
  w_sifporod.setValue(new Integer(0));
  w_sifpordo.setValue(new Integer(9999));
  w_robod.setValue(new Integer(0));
  w_robdo.setValue(new Integer(9999));
  w_datumod.setValue(new Date());
  w_datumdo.setValue(new Date());
  // Each combo is given the text field it pairs with. The tax combos take the company as a String,
  // while the goods group combos parse it with Integer.parseInt, which throws on non-numeric text.
  Csifporod = new Tporez_Combo(w_sifporod, 15, p_poduzece);
  Csifpordo = new Tporez_Combo(w_sifpordo, 15, p_poduzece);
  Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
  Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));


  JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
  JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
  JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
  JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
  JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
  JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
  JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
  JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
  w_sifartodLabel.setLabelFor(w_sifartod);
  w_sifartdoLabel.setLabelFor(w_sifartdo);
  w_sifporodLabel.setLabelFor(w_sifporod);
  w_sifpordoLabel.setLabelFor(w_sifpordo);
  w_robodLabel.setLabelFor(w_robod);
  w_robdoLabel.setLabelFor(w_robdo);
  w_datumodLabel.setLabelFor(w_datumod);
  w_datumdoLabel.setLabelFor(w_datumdo);
  w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
  w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
  w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
  w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
  w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
  w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
  w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
  w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
  w_sifartod.setColumns(5);
  w_sifartdo.setColumns(5);
  w_sifporod.setColumns(3);
  w_sifpordo.setColumns(3);
  w_robod.setColumns(3);
  w_robdo.setColumns(3);
  w_datumod.setColumns(6);
  w_datumdo.setColumns(6);


  DecimalFormat f_z = new DecimalFormat("#####0");

  w_odkase = new JFormattedTextField(f_sifrogr);
  w_dokase = new JFormattedTextField(f_sifrogr);
  w_odz = new JFormattedTextField(f_z);
  w_doz = new JFormattedTextField(f_z);
  w_odkase.setValue(new Integer(0));
  w_dokase.setValue(new Integer(9999));
  w_odz.setValue(new Integer(0));
  w_doz.setValue(new Integer(999999));

  JLabel l_odkase = new JLabel(Fun.Convert("Od kase "));
  JLabel l_dokase = new JLabel(Fun.Convert("Do kase"));
  JLabel l_odz = new JLabel(Fun.Convert("Od Z-a "));
  JLabel l_doz = new JLabel(Fun.Convert("Do Z-a"));
  w_odkase.setToolTipText(Fun.Convert("Od kase za koju se lista"));
  w_dokase.setToolTipText(Fun.Convert("Do kase za koju se lista"));
  w_odz.setToolTipText(Fun.Convert("Od Z-a za koji se lista"));
  w_doz.setToolTipText(Fun.Convert("Dd Z-a za koji se lista"));

  w_odkase.setColumns(3);
  w_dokase.setColumns(3);
  w_odz.setColumns(6);
  w_doz.setColumns(6);


  MaskFormatter f_naziv = null;

  try {
   // Thirty '*' positions, each accepting any character. If the constructor throws, the empty
   // catch leaves f_naziv null for the field below.
   f_naziv = new MaskFormatter(
     "******************************"
     );
  } catch (Exception e1) {
  }
  w_uvjet = new JFormattedTextField(f_naziv);
  w_uvjet.setValue(new String("'R','A','U' "));
  JLabel uvjetLabel = new JLabel(Fun.Convert("Oznaka artikla in ( "));
  w_uvjet.setToolTipText(Fun.Convert("Može in( 'R' ,'A' , 'U', 'N') "));
  w_uvjet.setColumns(20);

  DecimalFormat f_zap = new DecimalFormat("#####0");
  w_odzap = new JFormattedTextField(f_zap);
  w_odzap.setValue(new Integer(0));
  JLabel l_odzap = new JLabel(Fun.Convert("Od zapisnika "));
  w_odzap.setColumns(6);

  w_dozap = new JFormattedTextField(f_zap);
  w_dozap.setValue(new Integer(999999));
  JLabel l_dozap = new JLabel(Fun.Convert("do zapisnika"));
  w_dozap.setColumns(6);

  // These buttons are not put in a ButtonGroup, so each toggles on its own and both start
  // selected. Each one sets its own flag slot when printing.
  butt_kasa = new JRadioButton("Samo zapisnici za Izdatnice", true);
  butt_kasa.setToolTipText(Fun.Convert("Samo zapisnici za Izdatnice !!!"));
  butt_primka = new JRadioButton("Samo zapisnici iz primki", true);
  butt_primka.setToolTipText(Fun.Convert("Samo zapisnici iz primki!!!"));


  // The run of blanks gives the label a preferred width before any message is set.
  poruka = new JLabel("                                       ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);

  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

  // remember the last article field left, for the article picker
  w_sifartod.addFocusListener(new FocusAdapter() {

   // Clicking Artikli takes focus from an article field, so at that moment p_artikal points at the
   // field just left; the picker then receives that field.
   public void focusLost(FocusEvent e) {
    p_artikal = w_sifartod;
   }
  });
  w_sifartdo.addFocusListener(new FocusAdapter() {

   public void focusLost(FocusEvent e) {
    p_artikal = w_sifartdo;
   }
  });

  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  // One constraints object is reused for every component. Each block therefore resets gridx, gridy
  // and the spans: labels go in column 0, fields in column 1, and the tax and goods group combos
  // in column 2.
  GridBagConstraints c = new GridBagConstraints();
  c.insets.left = 5;
  textControlsPane.setLayout(gridbag);
  c.anchor = GridBagConstraints.WEST;
  c.fill = GridBagConstraints.NONE;
  c.weightx = 0.0;
  c.weighty = 0.0;
  c.insets.top = 5;

  //Add components to the pane.
  c.gridx = 0;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifartodLabel, c);
  textControlsPane.add(w_sifartodLabel);

  c.gridx = 1;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifartod, c);
  textControlsPane.add(w_sifartod);

  c.gridx = 0;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifartdoLabel, c);
  textControlsPane.add(w_sifartdoLabel);

  c.gridx = 1;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifartdo, c);
  textControlsPane.add(w_sifartdo);

  c.gridx = 0;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifporodLabel, c);
  textControlsPane.add(w_sifporodLabel);

  c.gridx = 1;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifporod, c);
  textControlsPane.add(w_sifporod);

  c.gridx = 2;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(Csifporod, c);
  textControlsPane.add(Csifporod);

  c.gridx = 0;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifpordoLabel, c);
  textControlsPane.add(w_sifpordoLabel);

  c.gridx = 1;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifpordo, c);
  textControlsPane.add(w_sifpordo);

  c.gridx = 2;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(Csifpordo, c);
  textControlsPane.add(Csifpordo);

  c.gridx = 0;
  c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_robodLabel, c);
  textControlsPane.add(w_robodLabel);

  c.gridx = 1;
  c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_robod, c);
  textControlsPane.add(w_robod);

  c.gridx = 2;
  c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(Crobod, c);
  textControlsPane.add(Crobod);

  c.gridx = 0;
  c.gridy = 5;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_robdoLabel, c);
  textControlsPane.add(w_robdoLabel);

  c.gridx = 1;
  c.gridy = 5;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_robdo, c);
  textControlsPane.add(w_robdo);

  c.gridx = 2;
  c.gridy = 5;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(Crobdo, c);
  textControlsPane.add(Crobdo);

  c.gridx = 0;
  c.gridy = 6;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datumodLabel, c);
  textControlsPane.add(w_datumodLabel);

  c.gridx = 1;
  c.gridy = 6;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datumod, c);
  textControlsPane.add(w_datumod);

  c.gridx = 0;
  c.gridy = 7;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datumdoLabel, c);
  textControlsPane.add(w_datumdoLabel);

  c.gridx = 1;
  c.gridy = 7;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datumdo, c);
  textControlsPane.add(w_datumdo);

  c.gridx = 0;
  c.gridy = 8;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_odzap, c);
  textControlsPane.add(l_odzap);

  c.gridx = 1;
  c.gridy = 8;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_odzap, c);
  textControlsPane.add(w_odzap);

  c.gridx = 0;
  c.gridy = 9;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_dozap, c);
  textControlsPane.add(l_dozap);

  c.gridx = 1;
  c.gridy = 9;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_dozap, c);
  textControlsPane.add(w_dozap);



  c.gridx = 0;
  c.gridy = 10;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(butt_kasa, c);
  textControlsPane.add(butt_kasa);

  c.gridx = 0;
  c.gridy = 11;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(butt_primka, c);
  textControlsPane.add(butt_primka);

  // This changes the shared constraints for the message row only. It must come after all other
  // adds, or they would inherit the full-row span and centring.
  c.gridwidth = GridBagConstraints.REMAINDER; //end row
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;
  c.gridy = 13;
  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);


  textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));


  JPanel leftPane = new JPanel();

  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

  leftPane.setLayout(leftBox);

  leftPane.add(textControlsPane);

  JPanel p = new JPanel();


  wartikli = new JButton("Artikli");
  JButton wcancel = new JButton(Fun.Convert("Clear"));
  JButton whelp = new JButton(Fun.Convert("Pomo}"));

  JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

  whelp.setMnemonic(KeyEvent.VK_H);
  wartikli.setMnemonic(KeyEvent.VK_A);
  wstampa1.setMnemonic(KeyEvent.VK_P);

  wstampa1.addActionListener(new ActionListener() {

   public void actionPerformed(java.awt.event.ActionEvent e) {


    // All 27 slots start as "" so that slots this handler never fills (22 to 26) are empty strings
    // rather than null.
    String[] par = new String[27];

    for (int i = 0; i < 27; i++) {
     par[i] = "";
    }

    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = "Mp46p02_5";


    try {
     // Slot 6 ends up holding the operator; the earlier assignment is overwritten here.
     par[6] = p_operater;
     // getText returns the displayed text, not the value. A default article limit is sent as
     // "999999999", and dates go out in the dateFormat pattern.
     par[7] = w_sifartod.getText();
     par[8] = w_sifartdo.getText();
     par[9] = w_sifporod.getText();
     par[10] = w_sifpordo.getText();
     par[11] = w_robod.getText();
     par[12] = w_robdo.getText();
     par[13] = w_datumod.getText();
     par[14] = w_datumdo.getText();
     par[15] = w_odzap.getText();
     par[16] = w_dozap.getText();
     par[17] = w_odz.getText();
     par[18] = w_doz.getText();
     par[19] = w_uvjet.getText();
     par[20] = "";
     par[21] = "";
     // A selected button sends "1" and a cleared one sends "" (set just above). With both defaults
     // selected, slots 20 and 21 are both "1".
     if (butt_kasa.isSelected()) par[20] = "1";
     if (butt_primka.isSelected()) par[21] = "1";
     // Runs the report with the positional array. Any exception from it is only printed, and the
     // message label is not updated in that case.
     Vp46p01_71 myprg = new Vp46p01_71();
     myprg.main(par);

     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("   "));

    } catch (Exception ep) {
     ep.printStackTrace();
    }

   }
  });

  wartikli.addActionListener(new ActionListener() {

   public void actionPerformed(java.awt.event.ActionEvent e) {


    // The picker gets the same context in slots 0 to 5, the operator in slot 6 (the value assigned
    // first is overwritten), and "0" in slots 7 and 8.
    String[] par = new String[9];

    for (int i = 0; i < 9; i++) {
     par[i] = "";
    }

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

     // p_artikal may still be null here if neither article field has lost focus yet.
     new Mp25p01_art(par, p_artikal);
     Mp25p01_art.main(par, p_artikal);
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert(" "));

    } catch (Exception ep) {
     ep.printStackTrace();

    }
   }
  });

  wcancel.addActionListener(new ActionListener() {

   public void actionPerformed(java.awt.event.ActionEvent e) {
   }
  });

  whelp.addActionListener(new ActionListener() {

   public void actionPerformed(java.awt.event.ActionEvent event) {

    // With helpDirectory "help", this yields "help/Vp46p01_7.pdf", which is handed to Fun.run.
    String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

    try {
     Fun.run(ppp);
    } catch (Exception e) {
     e.printStackTrace();
    }
   }
  });

  p.add(wartikli);
  p.add(whelp);
  p.add(wstampa1);
  // Lays out the buttons added above in one horizontal row below the criteria panel.
  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);

  p.setLayout(leftBox1);

  JPanel contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);
  setContentPane(contentPane);

 }

 /**
  * Required by ActionListener; the buttons register their own anonymous listeners instead.
  */
 public void actionPerformed(ActionEvent e) {
  
 }

 
 /**
  * Called on the instance that static main built. It re-reads the same settings as the
  * constructor, then opens its own connection before building the window that is actually shown.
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
   // Loads the JDBC driver class by name. With the "N/A" default this throws, the error is
   // printed, and con keeps the value set by the constructor.
   Class.forName(databaseDriverName).newInstance();
   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  } catch (Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
  }

  // This new instance runs the full constructor again, including its own IniXml.getConnection()
  // call.
  frame = new Vp46p01_7(args);


  frame.addWindowListener(new WindowAdapter() {

   public void windowClosing(WindowEvent e) {
    try {
     // con here belongs to the instance running main_1, so closing the window closes the
     // DriverManager connection opened above, not the shown frame's own con.
     con.close();
    } catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }

   }
  });
  frame.setSize(800, 550);

  // Fun.center is called after the size is set, so it works with the final 800 by 550 dimensions.
  Fun.center(frame);
  frame.setVisible(true);



 }

 public static void main(String[] args) {
  // This instance is constructed but never shown; it only serves as the receiver for main_1, which
  // creates and displays the window.
  Vp46p01_7 m = new Vp46p01_7(args);
  m.main_1(args);

 }
}

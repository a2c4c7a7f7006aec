/*
 * Collects report filter ranges in a Swing form and passes them as one string array to
 * Mp35p01_25.main. The ranges are article codes, tax codes, goods groups, dates, cash registers, Z
 * numbers and an article-mark condition. main builds one instance from seven positional arguments
 * and calls main_1 on it. main_1 loads settings through IniXml, opens a JDBC connection, then
 * builds and shows a second instance of this class. Article-field focus writes the static
 * p_artikal, which the Artikli button hands to the article picker, and closing the shown window
 * closes the connection held by the calling instance.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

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

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class Mp35p01_15 extends MyJFrame
implements ActionListener
{
/**
 * Base name of the help PDF; the help button joins it to helpDirectory, giving helpDirectory +
 * "/Mp35p01_15.pdf".
 */
public String w_prghelp = "Mp35p01_15";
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
  /**
   * Joined directly after pdfDirectory in main_1 with no separator added, so pdfDirectory must end
   * with its own separator.
   */
  public String naziv_cjenika = "Rekapitulacija primki";
  /**
   * Read by the constructor for the date fields before main_1 replaces it from settings, so
   * construction always uses this default pattern.
   */
  public String dateFormat = "dd/MM/yyyy";
  public javax.swing.JFrame frame;
  /**
   * p_poduzece through p_operater are overwritten from args[0] to args[6]; p_poduzece must parse
   * as an int because the goods-group combos call Integer.parseInt on it.
   */
  public String p_poduzece  = "0";
  public String p_nivo  = "0";
  public String p_skladiste  = "0";
  public String p_trgovina  = "0";
  public String p_godina  = "0";
  public String p_status  = "0";
  public String p_operater = "";
  public String w_filter = "";
 /**
  * Red status line; each button handler blanks it after its called program returns without an
  * exception.
  */
 protected javax.swing.JLabel poruka;
 public String  werrmsg = " ";

 public javax.swing.JFormattedTextField w_sifartod;
 public javax.swing.JFormattedTextField w_sifartdo;
 public javax.swing.JFormattedTextField w_sifporod;
 public javax.swing.JFormattedTextField w_sifpordo;
 public javax.swing.JFormattedTextField w_robod;
 public javax.swing.JFormattedTextField w_robdo;
 public javax.swing.JFormattedTextField w_datumod;
 public javax.swing.JFormattedTextField w_datumdo;
 public javax.swing.JFormattedTextField w_odkase;
 public javax.swing.JFormattedTextField w_dokase;
 public javax.swing.JFormattedTextField w_odz;
 public javax.swing.JFormattedTextField w_doz;
 public javax.swing.JFormattedTextField w_uvjet;
 public final javax.swing.JButton  wartikli;

 public hr.obradex.util.Tporez_Combo Csifporod;
 public hr.obradex.util.Tporez_Combo Csifpordo;
 public hr.obradex.util.Trobgrup_Combo Crobod;
 public hr.obradex.util.Trobgrup_Combo Crobdo;
 public javax.swing.JCheckBox b_sifart;
 public javax.swing.JCheckBox b_nazart;
 /**
  * Static, so one value is shared by every instance, including the hidden calling instance and the
  * shown frame; it stays null until an article field first loses focus.
  */
 public static javax.swing.JComponent  p_artikal  ;

 /**
  * Needs at least seven arguments, otherwise args[6] throws ArrayIndexOutOfBoundsException; builds
  * the fields with defaults, lays them out and wires the buttons.
  */
 public Mp35p01_15(String[] args) {
  super.setTitle("Rekapitulacija prometa po PLU-ovima za interval");
  
p_poduzece = args[0];
p_nivo = args[1];
p_skladiste = args[2];
p_trgovina = args[3];
p_godina = args[4];
p_status = args[5];
p_operater = args[6];
   // Patterns without grouping, so 999999999 displays as "999999999" with no separators and the
   // field text can be passed on unchanged.
   java.text.DecimalFormat f_sifart = new java.text.DecimalFormat("########0");
   java.text.DecimalFormat f_sifrogr = new java.text.DecimalFormat("###0");

   w_sifartod = new javax.swing.JFormattedTextField(f_sifart);
   w_sifartdo = new javax.swing.JFormattedTextField(f_sifart);
   w_sifporod = new javax.swing.JFormattedTextField(f_sifrogr);
   w_sifpordo = new javax.swing.JFormattedTextField(f_sifrogr);
   w_robod = new javax.swing.JFormattedTextField(f_sifrogr);
   w_robdo = new javax.swing.JFormattedTextField(f_sifrogr);
   w_datumod = new javax.swing.JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
   w_datumdo = new javax.swing.JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
   // The "from" defaults are 0 and the "to" defaults are the largest value each pattern shows
   // (999999999, 9999), so an untouched form covers every code; both dates start as today.
   w_sifartod.setValue(new Integer(0));
   w_sifartdo.setValue(new Integer(999999999));
   w_sifporod.setValue(new Integer(0));
   w_sifpordo.setValue(new Integer(9999));
   w_robod.setValue(new Integer(0));
   w_robdo.setValue(new Integer(9999));
   w_datumod.setValue(new java.util.Date());
   w_datumdo.setValue(new java.util.Date());
   // Each combo is constructed with the text field it sits beside and the company code, so the
   // pair can work on the same value.
   Csifporod = new hr.obradex.util.Tporez_Combo(w_sifporod, 15, p_poduzece);
   Csifpordo = new hr.obradex.util.Tporez_Combo(w_sifpordo, 15, p_poduzece);
   Crobod = new hr.obradex.util.Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
   Crobdo = new hr.obradex.util.Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));
    javax.swing.JLabel w_sifartodLabel = new javax.swing.JLabel(hr.obradex.util.Fun.Convert( "Od artikla "));
    javax.swing.JLabel w_sifartdoLabel = new javax.swing.JLabel(hr.obradex.util.Fun.Convert( "Do artikla"));
    javax.swing.JLabel w_sifporodLabel = new javax.swing.JLabel(hr.obradex.util.Fun.Convert( "Od poreza "));
    javax.swing.JLabel w_sifpordoLabel = new javax.swing.JLabel(hr.obradex.util.Fun.Convert( "Do poreza "));
    javax.swing.JLabel w_robodLabel = new javax.swing.JLabel(hr.obradex.util.Fun.Convert( "Od robne grupa "));
    javax.swing.JLabel w_robdoLabel = new javax.swing.JLabel(hr.obradex.util.Fun.Convert( "Do robne grupe "));
    javax.swing.JLabel w_datumodLabel = new javax.swing.JLabel(hr.obradex.util.Fun.Convert( "Od datuma"));
    javax.swing.JLabel w_datumdoLabel = new javax.swing.JLabel(hr.obradex.util.Fun.Convert( "Do "));
   w_sifartodLabel.setLabelFor(w_sifartod);
   w_sifartdoLabel.setLabelFor(w_sifartdo);
   w_sifporodLabel.setLabelFor(w_sifporod);
   w_sifpordoLabel.setLabelFor(w_sifpordo);
   w_robodLabel.setLabelFor(w_robod);
   w_robdoLabel.setLabelFor(w_robdo);
   w_datumodLabel.setLabelFor(w_datumod);
   w_datumdoLabel.setLabelFor(w_datumdo);

   w_sifartod.setToolTipText(hr.obradex.util.Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
   w_sifartdo.setToolTipText(hr.obradex.util.Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
   w_sifporod.setToolTipText(hr.obradex.util.Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
   w_sifpordo.setToolTipText(hr.obradex.util.Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
   w_robod.setToolTipText(hr.obradex.util.Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
   w_robdo.setToolTipText(hr.obradex.util.Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
   w_datumod.setToolTipText(hr.obradex.util.Fun.Convert("Datum cijene od koje se lista "));
   w_datumdo.setToolTipText(hr.obradex.util.Fun.Convert("Datum cijene do koje se lista "));

   // Column counts only size the fields on screen; they do not limit how many digits can be typed.
   w_sifartod.setColumns(5);
   w_sifartdo.setColumns(5);
   w_sifporod.setColumns(3);
   w_sifpordo.setColumns(3);
   w_robod.setColumns(3);
   w_robdo.setColumns(3);
   w_datumod.setColumns(6);
   w_datumdo.setColumns(6);



   // Six-digit pattern for Z numbers, matching the 0 to 999999 default range set below.
   java.text.DecimalFormat f_z= new java.text.DecimalFormat("#####0");

   // Register numbers reuse the four-digit group pattern, so their range defaults to 0 to 9999.
   w_odkase = new javax.swing.JFormattedTextField(f_sifrogr);
   w_dokase = new javax.swing.JFormattedTextField(f_sifrogr);
   w_odz = new javax.swing.JFormattedTextField(f_z);
   w_doz = new javax.swing.JFormattedTextField(f_z);

   w_odkase.setValue(new Integer(0));
   w_dokase.setValue(new Integer(9999));
   w_odz.setValue(new Integer(0));
   w_doz.setValue(new Integer(999999));

    javax.swing.JLabel l_odkase = new javax.swing.JLabel(hr.obradex.util.Fun.Convert( "Od kase "));
    javax.swing.JLabel l_dokase = new javax.swing.JLabel(hr.obradex.util.Fun.Convert( "Do kase"));
    javax.swing.JLabel l_odz = new javax.swing.JLabel(hr.obradex.util.Fun.Convert( "Od Z-a "));
    javax.swing.JLabel l_doz = new javax.swing.JLabel(hr.obradex.util.Fun.Convert( "Do Z-a"));

   w_odkase.setToolTipText(hr.obradex.util.Fun.Convert("Od kase za koju se lista"));
   w_dokase.setToolTipText(hr.obradex.util.Fun.Convert("Do kase za koju se lista"));
   w_odz.setToolTipText(hr.obradex.util.Fun.Convert("Od Z-a za koji se lista"));
   w_doz.setToolTipText(hr.obradex.util.Fun.Convert("Dd Z-a za koji se lista"));
   w_odkase.setColumns(3);
   w_dokase.setColumns(3);
   w_odz.setColumns(6);
   w_doz.setColumns(6);

   // Every '*' in the mask accepts any character, so the condition field holds up to 30
   // characters; a constructor exception is swallowed and leaves f_naziv null.
   javax.swing.text.MaskFormatter f_naziv = null;
   try {f_naziv = new javax.swing.text.MaskFormatter("******************************");}
    catch (Exception e) {};
   w_uvjet = new javax.swing.JFormattedTextField(f_naziv);
   // The label ends with "in (", so the text is written as the inside of that list: quoted single
   // marks separated by commas.
   w_uvjet.setValue(new String("'R','A','U' ")); 
    javax.swing.JLabel l_uvjet = new javax.swing.JLabel(hr.obradex.util.Fun.Convert("Oznaka artikla in ( "));
 
   w_uvjet.setToolTipText(hr.obradex.util.Fun.Convert("Može in( 'R' ,'A' , 'U', 'N') "));
   w_uvjet.setColumns(20);



     // The blank-padded text gives the label its width before any message is shown.
     poruka = new javax.swing.JLabel("                                       ");
    poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    poruka.setForeground(java.awt.Color.red);
    poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));


   // remember the article field left last, so the article picker fills it
   w_sifartod.addFocusListener(new FocusAdapter() {
  // Clicking the Artikli button takes focus from the field first, so this runs before the picker's
  // handler reads p_artikal.
  public void focusLost(FocusEvent e) {
   p_artikal = w_sifartod;
} } );
   w_sifartdo.addFocusListener(new FocusAdapter() {
  public void focusLost(FocusEvent e) {
   p_artikal = w_sifartdo;
} } );

    // Grid of label in column 0, field in column 1 and, for tax and group rows, a combo in column
    // 2; rows 0 to 12 hold inputs and row 13 the message.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // Every component gets this left inset because the same constraints object is reused for all
    // of them.
    c.insets.left = 5;  //at the beginning of each line
    textControlsPane.setLayout(gridbag);

    // setConstraints stores a copy, so changing c afterwards for the next component does not move
    // components already added.
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;                       //reset to default
    c.weighty = 0.0;                       //reset to default
    c.insets.top = 3;  //after each additional line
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

    // The combo sits in column 2 on the same row as the field it was constructed with.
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
    gridbag.setConstraints(l_odkase, c);
    textControlsPane.add(l_odkase);

    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_odkase, c);
    textControlsPane.add(w_odkase);

    c.gridx = 0;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_dokase, c);
    textControlsPane.add(l_dokase);

    c.gridx = 1;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_dokase, c);
    textControlsPane.add(w_dokase);

    c.gridx = 0;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_odz, c);
    textControlsPane.add(l_odz);

    c.gridx = 1;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_odz, c);
    textControlsPane.add(w_odz);

    c.gridx = 0;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_doz, c);
    textControlsPane.add(l_doz);

    c.gridx = 1;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_doz, c);
    textControlsPane.add(w_doz);

    c.gridx = 0;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_uvjet, c);
    textControlsPane.add(l_uvjet);

    c.gridx = 1;
    c.gridy = 12;
    // Spanning three columns lets the 20-column condition field extend under the combo column
    // instead of widening column 1 for every row.
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjet, c);
    textControlsPane.add(w_uvjet);


    // REMAINDER plus CENTER makes the message row span the grid width and centres the text.
    c.gridwidth = GridBagConstraints.REMAINDER; //last
    c.anchor = GridBagConstraints.CENTER;

    c.gridx = 0;
    c.gridy = 13;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(javax.swing.BorderFactory.createCompoundBorder(
            javax.swing.BorderFactory.createTitledBorder(""),
            javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    // Vertical box wrapper so the bordered grid stacks cleanly inside the content pane.
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);



    JPanel p = new JPanel();
    wartikli = new javax.swing.JButton("Artikli");

    javax.swing.JButton wcancel = new javax.swing.JButton( hr.obradex.util.Fun.Convert("Clear"));
    javax.swing.JButton whelp = new javax.swing.JButton( hr.obradex.util.Fun.Convert("Pomo}"));

    javax.swing.JButton wstampa1 = new javax.swing.JButton( hr.obradex.util.Fun.Convert("Štampa"));


    // Alt+H, Alt+A and Alt+P trigger help, Artikli and print from the keyboard.
    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
    wstampa1.setMnemonic(KeyEvent.VK_P);

    // The print handler copies the seven context values and thirteen field texts into one array,
    // then runs the report program synchronously.
    wstampa1.addActionListener(new ActionListener () {
    public void actionPerformed(ActionEvent e) {


      // Twenty-seven slots; only 0 to 19 are filled below, and the rest are passed as empty
      // strings.
      String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","",""};
      par[0] = p_poduzece;
      par[1] = p_nivo;
      par[2] = p_skladiste;
      par[3] = p_trgovina;
      par[4] = p_godina;
      par[5] = p_status;
      par[6] = "Mp35p01_25";


       try {

        // par[6] ends up holding the operator, the same position the constructor reads args[6]
        // from.
        par[6] = p_operater;
        // getText returns the displayed text, including edits not yet committed; dates therefore
        // arrive as strings in the dateFormat pattern, not as Date values.
        par[7] =  w_sifartod.getText();
        par[8] =  w_sifartdo.getText();
        par[9] =  w_sifporod.getText();
        par[10] = w_sifpordo.getText();
        par[11] = w_robod.getText();
        par[12] = w_robdo.getText();
        par[13] = w_datumod.getText();
        par[14] = w_datumdo.getText();
        par[15] = w_odkase.getText();
        par[16] = w_dokase.getText();
        par[17] = w_odz.getText();
        par[18] = w_doz.getText();
        par[19] = w_uvjet.getText();

        // Any exception from creating or running the report is printed, and poruka is then left
        // unchanged.
        Mp35p01_25 myprg = new Mp35p01_25();
        myprg.main(par);
        
          // Reached only after main returns normally, so the message line is blanked just on
          // success.
          poruka.setForeground(java.awt.Color.red);
          poruka.setText(hr.obradex.util.Fun.Convert("   "));
      } catch(Exception ep) { ep.printStackTrace();  }


    }});

    // Opens the article picker, targeting the article field that last lost focus.
    wartikli.addActionListener(new ActionListener () {
    public void actionPerformed(ActionEvent e) {


      // Nine slots: the seven context values, then "0" in both positions 7 and 8.
      String[] par = {"","","","","","","","","" };
      par[0] = p_poduzece;
      par[1] = p_nivo;
      par[2] = p_skladiste;
      par[3] = p_trgovina;
      par[4] = p_godina;
      par[5] = p_status;
      par[6] = "Mp30p01_1";
          

       try {

        par[6] = p_operater;
        par[7] =  "0";
        par[8] =  "0";

        // p_artikal may still be null if neither article field has lost focus since start-up.
        Mp25p01_art m_application = new hr.obradex.util.Mp25p01_art(par,p_artikal);
        m_application.main(par,p_artikal);
          poruka.setForeground(java.awt.Color.red);
          poruka.setText(hr.obradex.util.Fun.Convert(" "));
      } catch(Exception ep) { ep.printStackTrace();  }


    }});



      wcancel.addActionListener(new ActionListener () {
      public void actionPerformed(ActionEvent e) {


            }});

                   // Builds the PDF path at click time, so it uses whatever helpDirectory holds
                   // then.
                   whelp.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        String[] ppp = { "" };
                        // Help opens a PDF named after w_prghelp in helpDirectory; helpDirectory
                        // is read in main_1 and copied to the displayed frame.
                        ppp[0] =  helpDirectory + "/" + w_prghelp + ".pdf";

                        try {
                            // Failures launching the file are printed only; the form stays open.
                            Fun.run(ppp);
                        } catch (Exception ex) {
                           ex.printStackTrace();  }
                    }
                });
        p.add(wartikli);
        p.add(whelp);

        p.add(wstampa1);
        // The horizontal box lays the button row out left to right in the order added.
        BoxLayout   leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);



 
             // Stacks the input grid above the button row.
             JPanel contentPane = new JPanel();
                
                BoxLayout   box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
                contentPane.setLayout(box);

 
        contentPane.add(leftPane);
        contentPane.add(p);
       setContentPane(contentPane);
  }

/**
 * Buttons use their own anonymous listeners, so this interface method does nothing.
 */
public void actionPerformed(ActionEvent e) {}
         
 /**
  * Repeats the argument parsing the constructor already did, loads settings, connects, then builds
  * and shows the visible frame.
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
     // A loading failure is only printed, so the lookups below still run.
     IniXml.IniXml();
      } catch (Exception ep) { ep.printStackTrace();  }

      // The second argument of each lookup is its fallback, so a missing key yields "N/A".
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      // dateFormat is read after this object's fields were built, so the date fields here keep the
      // default pattern; the new frame below gets the configured pattern applied to its date fields.
      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

      // With pdfDirectory "reports/" the result is "reports/Rekapitulacija primki.pdf".
      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


         try {
            // Connect to the database
            String databaseDriverName = dbDriver;
            // Loading the driver class runs its static initializer, which is how JDBC drivers
            // register with DriverManager; an "N/A" or unknown name throws, skipping getConnection
            // and leaving con null.
            Class.forName (databaseDriverName).newInstance ();
             con = DriverManager.getConnection  (dbUrl , dbUser , dbPassword );
           } catch (Exception sqle) {
             sqle.printStackTrace();
               // Connection failure is printed and execution continues, so the form still opens
               // without a connection.
               System.out.println(sqle.getMessage());  }

     // A second window object is built here; the one that called main_1 is never shown. Only the
     // new frame is displayed, while the connection and paths are stored on the calling object;
     // the help directory and dateFormat are copied to the new frame.
     Mp35p01_15 shown = new Mp35p01_15(args);
     shown.helpDirectory = helpDirectory;
     shown.dateFormat = dateFormat;
     // Replacing the formatter factory makes both date fields display and parse with the
     // configured pattern; their value stays today's date.
     shown.w_datumod.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter(new java.text.SimpleDateFormat(dateFormat))));
     shown.w_datumdo.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter(new java.text.SimpleDateFormat(dateFormat))));
     frame = shown;

     // Closes the calling instance's connection when the shown window closes; if connecting
     // failed, con is null and the resulting exception is caught and printed.
     frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
         try {
            con.close();
         } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage() );
         }
      }
     });

     // Fixed 700 by 450 size, passed to Fun.center, before showing.
     frame.setSize(700, 450);
     Fun.center(frame);
     frame.setVisible(true);
}

/**
 * Needs at least seven arguments; the instance built here only carries settings and the
 * connection, since main_1 displays a separate one.
 */
public static void main(String[] args) {
    Mp35p01_15  m = new Mp35p01_15(args);
    m.main_1(args);
}


}

/*
 * Builds a Swing form for choosing filter ranges for a report, then passes the choices as a
 * positional String array to Vp46p01_61.main. The constructor reads seven session arguments and
 * the configuration, creates formatted fields with default bounds, lays them out with
 * GridBagLayout, and wires the print, article-picker and help buttons. The static p_artikal links
 * the two article fields with the picker by recording whichever of them last lost focus. main
 * builds one instance and calls main_1 on it; main_1 opens a JDBC connection on that instance and
 * then builds and shows a second instance.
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
import javax.swing.text.MaskFormatter;

public class Vp46p01_6    extends MyJFrame
      implements ActionListener 
 {

 /**
  * Base name of the help PDF: the help button opens helpDirectory + "/" + this + ".pdf", e.g.
  * "help/Vp46p01_6.pdf" when helpDirectory is "help".
  */
 public String w_prghelp = "Vp46p01_6"  ; 

  /**
   * Loaded from IniXml.opcije in the constructor and again in main_1, with "N/A" as the fallback,
   * so a missing key yields a path such as "N/A/Vp46p01_6.pdf".
   */
  public  String     helpDirectory = "" ;
  public  String     databaseDirectory = "" ;
  public  String     sNameOfPdf ="" ;
  public  String     acrobatpath = "" ;
  public  String     pdfDirectory = "" ;
  /**
   * Used only by main_1 to load the driver and open con through DriverManager; the constructor
   * takes its connection from IniXml.getConnection instead.
   */
  public  String     dbDriver="" ;
  public  String     dbUrl="";
  public  String     dbUser="";
  public  String     dbPassword="" ;
  /**
   * Set twice on the instance that main runs: first by the constructor from IniXml.getConnection,
   * then by main_1 from DriverManager if that succeeds. On failure the first value stays.
   */
  public Connection con ;
  /**
   * Only feeds sNameOfPdf.
   */
  public  String  naziv_cjenika = "Rekapitulacija primki" ;

  /**
   * Pattern used both to show and to parse the two date fields, so the date text sent as par[13]
   * and par[14] is written in this pattern.
   */
  public   String dateFormat = "dd/MM/yyyy" ;

  public JFrame frame;
  /**
   * Session parameters taken from args[0] to args[6] in this order. They are forwarded unchanged
   * as the first entries of every parameter array built here. p_poduzece must be a decimal
   * integer, because the goods-group combos are built with Integer.parseInt(p_poduzece).
   */
  public  String p_poduzece = "0";
  public  String p_nivo     = "0";
  public  String p_skladiste= "0";
  public  String p_trgovina = "0";
  public  String p_godina   = "0";
  public  String p_status   = "0";
  public  String p_operater   = "";

  public String w_filter = "" ;


  //backend message handling classes
  protected  JLabel       poruka;
  public String werrmsg = " " ;



  /**
   * Lower and upper article code bounds, defaulting to 0 and 999999999 so the whole range is open.
   */
  public JFormattedTextField  w_sifartod  ;

  public JFormattedTextField  w_sifartdo  ;
  public JFormattedTextField  w_sifporod ;
  public JFormattedTextField  w_sifpordo ;
  public JFormattedTextField  w_robod ;
  public JFormattedTextField  w_robdo ;
  public JFormattedTextField  w_datumod ;
  public JFormattedTextField  w_datumdo ;

  /**
   * Record number range, default 0 to 999999, sent as par[15] and par[16].
   */
  public JFormattedTextField  w_odzap;
  public JFormattedTextField  w_dozap;

  public JFormattedTextField  w_odkase;
  public JFormattedTextField  w_dokase;

  /**
   * w_odz, w_doz and w_uvjet are given defaults but are not placed on the panel, so unless other
   * code sets them, par[17] to par[19] carry these defaults.
   */
  public JFormattedTextField  w_odz;
  public JFormattedTextField  w_doz;
  public JFormattedTextField  w_uvjet;

  /**
   * Final, so the constructor must assign it exactly once, which it does when building the button
   * row.
   */
  final public  JButton      wartikli;


    /**
     * Combos paired with the tax code fields; each is built with the field it belongs to and the
     * company code.
     */
    public  Tporez_Combo  Csifporod  ;
    public  Tporez_Combo  Csifpordo  ;



    public  Trobgrup_Combo Crobod  ;
    public  Trobgrup_Combo Crobdo  ;


    public JCheckBox   b_kasa;
    public JCheckBox   b_nazart;

    /**
     * Static, so it is shared by every instance of this class. It holds whichever article field
     * last lost focus and is null until one has. The Artikli listener hands it to the picker.
     */
    static public JComponent p_artikal;  


    /**
     * Each one sets a "1" flag in the print parameters when selected.
     */
    JRadioButton  butt_kasa;
    JRadioButton  butt_primka;



 /**
  * args must have at least seven elements, or the assignments below throw
  * ArrayIndexOutOfBoundsException before any component exists.
  */
 public Vp46p01_6(String args[]   )
    {

     super.setTitle("Rekapitulacija stavaka automatskih zapisnika VP (po stavkama i dokumentu) ")         ;

     p_poduzece = args[0] ;
     p_nivo     = args[1] ;
     p_skladiste= args[2] ;
     p_trgovina = args[3] ;
     p_godina   = args[4] ;
     p_status   = args[5] ;
     p_operater   = args[6] ;

// An initialisation failure is only printed; the reads below still run and fall back to "N/A".
try {
            IniXml.IniXml()    ;
}
catch(Exception ep) {
              ep.printStackTrace();
}


	helpDirectory =  (String) IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory =  (String) IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory =  (String) IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath =  (String) IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver= (String) IniXml.opcije.get("dbDriver", "N/A");
	dbUrl= (String) IniXml.opcije.get("dbUrl", "N/A");
	dbUser= (String) IniXml.opcije.get("dbUser", "N/A");
	dbPassword= (String) IniXml.opcije.get("dbPassword", "N/A");

         dateFormat =  (String) IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


     // No separator is added, so pdfDirectory must end with one: "out/" gives "out/Rekapitulacija
     // primki.pdf".
     sNameOfPdf = pdfDirectory + naziv_cjenika  + ".pdf"    ;
     con =  IniXml.getConnection()  ;
           

          // Patterns without grouping, so getText returns plain digits, for example "999999999"
          // rather than a grouped form. Each format object is shared by both fields of a pair.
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

            // The defaults make every numeric range open. Both dates start as today, so the
            // default date range covers a single day.
            w_sifartod.setValue(new Integer(0));
            w_sifartdo.setValue(new Integer(999999999));
            w_sifporod.setValue(new Integer(0));
            w_sifpordo.setValue(new Integer(9999));
            w_robod.setValue(new Integer(0));
            w_robdo.setValue(new Integer(9999));
            w_datumod.setValue(new Date());
            w_datumdo.setValue(new Date());
            // Built after the fields have their values; the goods-group pair parses the company
            // code as an int, the tax pair receives it as a String.
            Csifporod = new Tporez_Combo (w_sifporod  ,15,p_poduzece  );
            Csifpordo = new Tporez_Combo (w_sifpordo  ,15,p_poduzece  );
            Crobod = new Trobgrup_Combo (w_robod  ,15, Integer.parseInt(p_poduzece) );
            Crobdo = new Trobgrup_Combo (w_robdo  ,15, Integer.parseInt(p_poduzece) );

            JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
            JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
            JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
            JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
            JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
            JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
            JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
            JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
           



      // Links each label to its field for accessibility and label mnemonics.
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

             // Widths in character columns; they set the preferred size only, not the number of
             // digits allowed.
             w_sifartod.setColumns(5);
             w_sifartdo.setColumns(5);
             w_sifporod.setColumns(3);
             w_sifpordo.setColumns(3);
             w_robod.setColumns(3);
             w_robdo.setColumns(3);
             w_datumod.setColumns(6);
             w_datumdo.setColumns(6);

      DecimalFormat f_z=new DecimalFormat("#####0");


      // Same four-digit pattern as the tax and group codes.
      w_odkase  = new JFormattedTextField(f_sifrogr);
      w_dokase  = new JFormattedTextField(f_sifrogr);
      w_odz  = new JFormattedTextField(f_z);
      w_doz  = new JFormattedTextField(f_z);

      // Default kase range 0 to 9999 and Z range 0 to 999999.
      w_odkase    .setValue(new Integer(0));
      w_dokase    .setValue(new Integer(9999));
      w_odz    .setValue(new Integer(0));
      w_doz    .setValue(new Integer(999999));

    
      JLabel w_odkaseLabel = new JLabel(Fun.Convert("Od kase "));
      JLabel w_dokaseLabel = new JLabel(Fun.Convert("Do kase"));
      JLabel w_odzLabel = new JLabel(Fun.Convert("Od Z-a "));
      JLabel w_dozLabel = new JLabel(Fun.Convert("Do Z-a"));

      w_odkase  .setToolTipText(Fun.Convert("Od kase za koju se lista"));
      w_dokase  .setToolTipText(Fun.Convert("Do kase za koju se lista"));
      w_odz  .setToolTipText(Fun.Convert("Od Z-a za koji se lista"));
      w_doz  .setToolTipText(Fun.Convert("Dd Z-a za koji se lista"));

      w_odkase  .setColumns(3);
      w_dokase  .setColumns(3); 
      w_odz  .setColumns(6);
      w_doz  .setColumns(6);
         // Each '*' in the mask accepts any character, giving 30 positions. If the constructor
         // throws, the exception is swallowed and f_naziv stays null when the field is built.
         MaskFormatter f_naziv    = null ;
         try { f_naziv = new MaskFormatter("******************************");} catch (Exception e){}
      w_uvjet  = new JFormattedTextField(f_naziv);
      // Default condition text placed inside the "in (" shown by the label; the tooltip lists the
      // letters it may hold.
      w_uvjet.setValue(new String("'R','A','U' "));

      JLabel w_uvjetLabel = new JLabel(Fun.Convert("Oznaka artikla in ( "));
      w_uvjet  .setToolTipText(Fun.Convert("Mo\u017ee in( 'R' ,'A' , 'U', 'N') "));
      w_uvjet  .setColumns(20);
     // Record number fields use the same six-digit pattern as the Z fields.
     DecimalFormat f_zap=new DecimalFormat("#####0");
     w_odzap     = new JFormattedTextField(f_zap);
     w_odzap.setValue(new Integer(0));
     JLabel l_odzap = new JLabel(Fun.Convert("Od zapisnika "));

     w_odzap     .setColumns(6);
     w_dozap     = new JFormattedTextField(f_zap);
     w_dozap.setValue(new Integer(999999));
     JLabel l_dozap = new JLabel(Fun.Convert("do zapisnika"));

     w_dozap     .setColumns(6);

     // Both buttons start selected and are not in a ButtonGroup, so each toggles on its own and
     // both may be on or off at once.
     butt_kasa = new JRadioButton(    "Samo zapisnici za Izdatnice",true ); 
     butt_kasa.setToolTipText(Fun.Convert("Samo zapisnici za Izdatnice !!!"));

     butt_primka = new JRadioButton(    "Samo zapisnici iz primki",true ); 
     butt_primka.setToolTipText(Fun.Convert("Samo zapisnici iz primki!!!"));


     //backend message handling ini
      poruka = new JLabel("                                       ");
      // Message line centred in red; the print and picker listeners reset it to blank text after a
      // call returns normally.
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


       // remember the last article field so the article picker can fill it
       w_sifartod.addFocusListener (
              new FocusAdapter() {
                  // Recording on focus loss means that when the Artikli button is clicked, the
                  // field being edited loses focus first and becomes p_artikal before the picker
                  // opens.
                  public void focusLost (FocusEvent e) {
                      p_artikal = w_sifartod ;
                  }}  );


       w_sifartdo.addFocusListener (
              new FocusAdapter() {
                  public void focusLost (FocusEvent e) {
                     p_artikal = w_sifartdo ;
                       }}  );


 
        //
        //place components in a form pane
        //

        JPanel        textControlsPane = new JPanel();
      
        // One constraints object c is reused for every component. setConstraints stores a copy, so
        // later changes don't affect components already added, while values not reset (insets.left
        // 5, insets.top 5, anchor WEST) carry over to every later component.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
      
        c.insets.left = 5;

        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;  
        c.fill = GridBagConstraints.NONE;    
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets.top = 5;
        // Column 0 holds labels, column 1 the fields, and column 2 the combos beside the tax and
        // group fields; one row per field.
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
        // The combo sits to the right of the field it was built with.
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


        // Rows 8 and 9 hold the record range, the last inputs that are sent as par[15] and
        // par[16].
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


        // Rows 10 and 11 take the two flag buttons in column 0.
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


      
        // REMAINDER makes the message span the rest of the row. CENTER overrides the WEST anchor
        // used so far. Row 12 holds nothing, so GridBagLayout gives it no height.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;

        c.gridx = 0;
        c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
      
        // Titled border with an empty title, padded by five pixels on each side.
        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                        BorderFactory.createEmptyBorder(5,5,5,5)));

         //
         // place all components in left pane
         //
         JPanel leftPane= new JPanel();
      
         // Vertical box wrapping the form.
         BoxLayout leftBox= new BoxLayout( leftPane,   BoxLayout.Y_AXIS );
      
         leftPane.setLayout(leftBox);
         leftPane.add(textControlsPane);




        JPanel p = new JPanel();
      
         // wcancel and its empty listener are not added to the button panel p, which receives only
         // three buttons.
         wartikli= new JButton("Artikli");
         JButton wcancel = new JButton(Fun.Convert("Clear"));
      
         final JButton whelp=new JButton(Fun.Convert("Pomo}"));
         JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));

          // Alt+H for help, Alt+A for articles, Alt+P for printing, with the usual Swing mnemonic
          // handling.
          whelp.setMnemonic(KeyEvent.VK_H);
          wartikli.setMnemonic(KeyEvent.VK_A);
          wstampa1.setMnemonic(KeyEvent.VK_P);

          wstampa1.addActionListener(new ActionListener() {
               public void  actionPerformed(ActionEvent  e)  {


				// Holds 27 entries, indices 0 to 26. Indices 0 to 21 are filled below; 22 to 26
				// stay "". The receiver depends on these positions, so adding a filter means
				// appending at a fixed index.
				String    par[] = {
	                                             "",
                                                 "",
   	                                             "",
   	                                             "",
   	                                             "",
   	                                             "",

                                                 "",
                                                 "",
                                                 "",
   	                                             "",
   	                                             "",
   	                                             "",

      		                                     "",
      		                                     "",
                                                 "",
                                                 "",
                                                 "",
                                                 "",

                                                 "",
   	                                            ""  ,


   	                                            "",
   	                                            "",
   	                                            "",
   	                                            "",
	                                            "",
	                                            "",
	                                            "",

          } ;



    par[0] = p_poduzece  ; 
    par[1] = p_nivo  ; 
    par[2] = p_skladiste ; 
    par[3] = p_trgovina ; 
    par[4] = p_godina   ; 
    par[5] = p_status   ; 
    // Replaced by p_operater two lines below, so the receiver always gets the operator at index 6.
    par[6] = "Mp46p02_5";
    try {
    par[6] = p_operater   ; 
    // getText returns the displayed text, formatted by each field's formatter, including edits not
    // yet committed to the value.
    par[7] = w_sifartod.getText()  ;
    par[8] = w_sifartdo.getText()  ;
    par[9] = w_sifporod.getText()  ; 
    par[10] = w_sifpordo.getText()  ;
    par[11] = w_robod.getText()  ;
    par[12] = w_robdo.getText()  ; 
    // Dates travel as text in dateFormat, e.g. with "dd/MM/yyyy" a day is written as two-digit
    // day, month, then four-digit year.
    par[13] = w_datumod.getText()  ;
    par[14] = w_datumdo.getText()  ;
    par[15] = w_odzap.getText()  ;
    par[16] = w_dozap.getText()  ;
    par[17] = w_odz.getText()  ;
    par[18] = w_doz.getText()  ; 
    par[19] = w_uvjet.getText()  ; 
    // Flags start empty and become "1" only for a selected button, so the receiver sees "1" or ""
    // at 20 and 21.
    par[20] = ""  ;
    par[21] = ""  ;

    if (butt_kasa.isSelected())       par[20] = "1";
    if (butt_primka.isSelected())     par[21] = "1";


    // Runs on the event thread with the filled array. Any exception from it or from the reads
    // above is caught and printed, leaving the message line unchanged.
    Vp46p01_61   myprg = new Vp46p01_61() ;
    myprg.main (par) ;

                 // Reached only when main returns normally; it clears any earlier message.
                 poruka.setForeground(Color.red);
  				poruka.setText(Fun.Convert("   "));
          }
          catch (Exception ep)  {
              ep.printStackTrace();
          }
          }
          });


          wartikli.addActionListener(new ActionListener() {
               public void  actionPerformed(ActionEvent  e)  {


				// Nine entries: the seven session parameters plus two "0" values at indices 7 and
				// 8.
				String    par[] = {
                                                 "",
                                                 "",
   	                                             "",
   	                                             "",
   	                                             "",
   	                                             "",
                                                 "",
                                                 "",
                                                 ""
          } ;



    par[0] = p_poduzece  ; 
    par[1] = p_nivo  ; 
    par[2] = p_skladiste ; 
    par[3] = p_trgovina ; 
    par[4] = p_godina   ; 
    par[5] = p_status   ; 
    par[6] = "Mp30p01_1";
    try {
    par[6] = p_operater   ; 
    par[7] = "0"  ;
    par[8] = "0"  ;
    // Both the constructor and the static main of Mp25p01_art receive the same array and the
    // current p_artikal, which may be null if neither article field has lost focus yet.
    Mp25p01_art    w_artikl = new Mp25p01_art(par,p_artikal) ;
            Mp25p01_art.main(par,p_artikal);

                 poruka.setForeground(Color.red);
  				poruka.setText(Fun.Convert(" "));
          }
          catch (Exception ep)  {
              ep.printStackTrace();
          }
          }
          });


          // Empty body: pressing Clear changes nothing.
          wcancel.addActionListener(new ActionListener() {
               public void  actionPerformed(ActionEvent  e)  {
          }});

          whelp.addActionListener(new ActionListener() {
               public void  actionPerformed(ActionEvent  event)  
               {

				// One-element array holding the help PDF path, passed to Fun.run; an exception
				// from it is printed and the form stays open.
				String ppp[] = {
                         helpDirectory+"/"+w_prghelp+".pdf"
				};

      			try {
    				Fun.run(ppp);
                    }
                    catch (Exception e00) {
    				e00.printStackTrace();
                    }

         }    //actionperformed
         });    //addactionlistener

      // Button row order is Artikli, help, print.
      p.add(wartikli);
      p.add(whelp);
      p.add(wstampa1);
         //
         // place buttons in bottom pane
         //


     BoxLayout   leftBox1= new BoxLayout( p,   BoxLayout.X_AXIS );
                 // Horizontal box, so the buttons sit side by side at their preferred sizes.
                 p.setLayout(leftBox1);


//----------------------------------------------------------------------------
         BoxLayout box;            //Box Layout

         //
         //        place panes in content pane using box layout
         //
        JPanel contentPane = new JPanel();
      
         // Stacks the form above the button row.
         box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
         contentPane.setLayout(box);
         contentPane.add(leftPane);
         contentPane.add(p);

        setContentPane(contentPane);
      }                                          //Konstrukttor
 

 /**
  * None of the components built here registers the frame itself as a listener; each button has its
  * own anonymous listener, so this body is never reached from them.
  */
 public void actionPerformed(ActionEvent e)
          {

          }                    //Action




  /**
   * Repeats the argument and configuration reading of the constructor on this instance, then opens
   * its own connection and builds and shows a separate frame.
   */
  public void main_1(String[] args){

     p_poduzece = args[0] ;
     p_nivo     = args[1] ;
     p_skladiste= args[2] ;
     p_trgovina = args[3] ;
     p_godina   = args[4] ;
     p_status   = args[5] ;
    p_operater   = args[6] ;

try {
            IniXml.IniXml()    ;
}
catch(Exception ep) {
              ep.printStackTrace();
}


	helpDirectory =  (String) IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory =  (String) IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory =  (String) IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath =  (String) IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver= (String) IniXml.opcije.get("dbDriver", "N/A");
	dbUrl= (String) IniXml.opcije.get("dbUrl", "N/A");
	dbUser= (String) IniXml.opcije.get("dbUser", "N/A");
	dbPassword= (String) IniXml.opcije.get("dbPassword", "N/A");

          dateFormat =  (String) IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


     sNameOfPdf = pdfDirectory + naziv_cjenika  + ".pdf"    ;


          //database
          try {
          // Loading and instantiating the driver class registers it with DriverManager under the
          // JDBC driver convention. A bad class name or connection failure is printed, and con
          // keeps the value the constructor gave it.
          String databaseDriverName= dbDriver;
          Class.forName(databaseDriverName).newInstance();

          con =   DriverManager.getConnection(dbUrl, dbUser, dbPassword);
           }
           catch (Exception sqle) {

           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           }

 
	
      // A second, independent instance: its constructor reads the configuration again and sets its
      // own con from IniXml.getConnection.
      frame = new  Vp46p01_6 (args);
      // The anonymous listener refers to the con of the instance running main_1, not of the new
      // frame, so closing the window closes the connection opened above. Any exception, including
      // a null con, is printed.
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try  { con.close();}
          catch (Exception sqle) {

          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
         }}
      });


      // Fixed 800 by 550 window, centred by Fun.center before it is shown.
      frame.setSize(800,550);
      Fun.center(frame);
      frame.setVisible(true);

  }

  /**
   * Takes the same seven session arguments as the constructor.
   */
  public static void main(String args[]){

    // This instance is never made visible here. It serves as the holder on which main_1 runs and
    // keeps the connection that the window listener closes.
    Vp46p01_6 m = new Vp46p01_6 (args);
    m.main_1(args);
 }



}                // main class

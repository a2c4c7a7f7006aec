/*
 * Collects filter criteria for a report and passes them as an array of strings to Mp54p03_7.main.
 * The criteria are ranges of warehouse, date, transaction code, amount and invoice number, plus a
 * customer, an operator and an article. main builds a helper instance and calls main_1 on it,
 * which loads configuration, opens a JDBC connection and reads a tchk status that decides whether
 * the warehouse row appears. main_1 then builds a second instance, passing that status in args[8],
 * and that instance is the window that is shown. A CHAR_SIFRA check value, held in a static field
 * that both instances share, chooses how the search field resolves an article: through the tbarcod
 * table or through character article codes in tartikli. Either way the result lands in the article
 * field that the print action forwards.
 */
package hr.obradex.mpvp.mp54p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromMpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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
import javax.swing.text.MaskFormatter;

/**
 * A normal run creates two instances. The one built in main holds the connection opened in main_1
 * and the flag read from tchk. The one built inside main_1 is the window the user works with. The
 * implemented ActionListener method is empty, and all buttons use their own anonymous listeners.
 */
public class Mp54p03_11 extends MyJFrame implements ActionListener {

      

      /**
       * Base name of the help PDF; the help button opens helpDirectory + "/" + this value +
       * ".pdf".
       */
      public String      w_prghelp      = "Mp54p03_11";

      /**
       * Filled from the IniXml options in the constructor and again in main_1, each falling back
       * to "N/A" when its key is absent.
       */
      public String      helpDirectory      = "";
      public String      databaseDirectory  = "";


    /**
     * Set to pdfDirectory + naziv_liste + ".pdf"; naziv_liste stays empty in this class, so a
     * pdfDirectory of "out/" gives "out/.pdf".
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * In the instance built by main, the constructor first sets this from IniXml.getConnection(),
     * and main_1 then replaces it with a DriverManager connection when that succeeds. The window
     * closes it. In the shown window's instance it stays the IniXml connection, and the barcode
     * and article lookups use it.
     */
    public Connection con;
    public String naziv_liste = "";
    /**
     * Default pattern for the two date fields; the dateFormat option replaces it, so the dates
     * forwarded to the report are text in that pattern.
     */
    public String dateFormat = "dd/MM/yyyy";
    public JFrame frame;
    /**
     * Context taken from args[0] to args[6] in this order. All stay strings, but p_trgovina must
     * parse as an integer because it seeds both warehouse fields.
     */
    public String  p_poduzece = "0";
    public String  p_nivo = "0";
    public String  p_skladiste = "0";
    public String  p_trgovina = "0";
    public String  p_godina = "0";
    public String  p_status = "0";
    public String  p_operater = "";
    public String  w_filter = "";
    /**
     * Red status line; read_art_2 reports an unknown barcode here, and the print action blanks it
     * after the report call returns.
     */
    protected JLabel poruka;
    public String werrmsg = " ";



  /**
   * Filter inputs; the print button forwards their displayed text, not their values.
   */
  public JFormattedTextField w_sifpart, 
                             w_sifsklaod, w_sifsklado,
                             w_datumod, w_datumdo,
                             w_sifpromod,w_sifpromdo;
  /**
   * Pickers bound to the two transaction code fields, each built for the company in args[0].
   */
  public TvrpromMpi_Combo Csifpromod, Csifpromdo;
  public JFormattedTextField w_iznosod,  w_iznosdo,
                             w_racunod,  w_racundo,
                             w_sifart;

  /**
   * Operator filter, masked to exactly 20 characters of any kind.
   */
  JFormattedTextField w_oper;
 public  Tpartner_Combo Csifpart;
 public  Tauthor_Combo Cauthor;
 public  static   JComponent p_artikal;
  /**
   * A value of 1 adds the warehouse range row to the form; any other value leaves it out. The two
   * warehouse fields are still forwarded with their default value.
   */
  public int w_dali_skladiste = 0; 
  public  JCheckBox b_donos;
  public  JFormattedTextField w_barcod ;       
  /**
   * Static, so every instance shares it and each constructor overwrites it. A value of 1 makes the
   * search field visible and resolves character article codes; 0 resolves barcodes through
   * tbarcod.
   */
  public  static int  w_kljuc001_char_sifra=0;


//========================================================================


  public Mp54p03_11	(String[] args){

		       super();
               super.setTitle("Dnevnik računa VP po artiklima");
              

              
		   // args must have at least seven entries, because these reads sit outside any try and a
		   // shorter array throws out of the constructor.
		   p_poduzece= args[0];
		   p_nivo= args[1];
		   p_skladiste= args[2];
		   p_trgovina= args[3];
		   p_godina= args[4];
		   p_status= args[5];
		   p_operater= args[6];
           // A failed configuration load is only printed, and construction goes on with whatever
           // the option reads below return.
           try {
               IniXml.IniXml();
           }catch ( Exception ep ) {ep.printStackTrace();}
           helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
           databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
           pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
           acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
           dbDriver = IniXml.opcije.get("dbDriver","N/A");
           dbUrl = IniXml.opcije.get("dbUrl","N/A");
           dbUser = IniXml.opcije.get("dbUser","N/A");
           dbPassword = IniXml.opcije.get("dbPassword","N/A");
           dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	   sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	   // A missing or non-numeric args[8] sets the flag to 0 and hides the warehouse row; main_1
	   // always fills args[8] before building the window.
	   try{
              w_dali_skladiste = Integer.parseInt(args[8]);
    	      } catch (Exception sqle) { w_dali_skladiste = 0;}; 

// Create a formatter for decimal numbers.
	   DecimalFormat f_sifpart = new DecimalFormat("#####0");
	   DecimalFormat f_sifskla = new DecimalFormat("###0");
	   DecimalFormat f_sifprom = new DecimalFormat("###0");
	   DecimalFormat f_iznos   = new DecimalFormat("#######0.00");

	   w_sifpart    = new JFormattedTextField(f_sifpart);
	   w_sifsklaod  = new JFormattedTextField(f_sifskla);
	   w_sifsklado  = new JFormattedTextField(f_sifskla);
	   w_datumod    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	   w_datumdo    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	   w_sifpromod  = new JFormattedTextField(f_sifprom);
	   w_sifpromdo  = new JFormattedTextField(f_sifprom);
	   w_iznosod    = new JFormattedTextField(f_iznos);
	   w_iznosdo    = new JFormattedTextField(f_iznos);
	   w_racunod    = new JFormattedTextField(f_sifprom);
	   w_racundo    = new JFormattedTextField(f_sifprom);
  

	   // Defaults make each range as wide as the fields allow. Both warehouse bounds start at the
	   // store in p_trgovina, transaction codes run 0 to 9999, amounts -9999999 to 9999999 and
	   // invoices 1 to 999999.
	   w_sifpart.setValue(new Integer(0)); 
	   w_sifsklaod.setValue(new Integer(Integer.parseInt(p_trgovina))); 
	   w_sifsklado.setValue(new Integer(Integer.parseInt(p_trgovina))); 
           w_datumod.setValue(new Date());        
           w_datumdo.setValue(new Date());       
	   w_sifpromod.setValue(new Integer(0)); 
	   w_sifpromdo.setValue(new Integer(9999)); 
	   w_iznosod.setValue(new Double(-9999999));
	   w_iznosdo.setValue(new Double( 9999999));
	   w_racunod.setValue(new Integer(1)); 
	   w_racundo.setValue(new Integer(999999)); 
           w_racunod.setValue(Integer.parseInt("1"));
           w_racundo.setValue(Integer.parseInt("999999"));

    w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);
    w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);  

           w_datumdo.setValue(new Date());        
           // Derives the start date from today as held in w_datumdo: day of month becomes 1 and
           // month becomes 0, which is January. Any day of a year therefore becomes the first of
           // January of that year, and the time of day is kept.
           GregorianCalendar dod = new GregorianCalendar();
           dod.setTime((Date)w_datumdo.getValue());
           dod.set(Calendar.DATE, 1);
           dod.set(Calendar.MONTH, 0);
           java.util.Date odset = new java.util.Date();
           odset.setTime(dod.getTimeInMillis());
           w_datumod.setValue(odset);   // prvi dan tekuce godine

          // Each combo receives the field it fills, a width of 15 and the company; p_poduzece and
          // args[0] hold the same value here.
          Csifpart = new Tpartner_Combo(w_sifpart,  15 ,p_poduzece);
          Csifpromod = new TvrpromMpi_Combo(w_sifpromod,  15 ,args[0]);
          Csifpromdo = new TvrpromMpi_Combo(w_sifpromdo,  15 ,args[0]);

          b_donos = new JCheckBox();
          JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
          b_donosLabel.setLabelFor(b_donos);
          b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
          b_donos.setSelected(false);


          // Label texts pass through Fun.Convert before display, like every other user-facing
          // string in this class.
          JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
          JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
          JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));
          JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
          JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
          JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
          JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
          JLabel w_iznosodLabel = new JLabel(Fun.Convert("Od "));
          JLabel w_iznosdoLabel = new JLabel(Fun.Convert("Do "));
          JLabel w_racunodLabel = new JLabel(Fun.Convert("Od računa"));
          JLabel w_racundoLabel = new JLabel(Fun.Convert("Do računa"));


      MaskFormatter f_oper = null;
      try {
          f_oper = new MaskFormatter("********************");
      } catch (ParseException    e1) { }


      w_oper = new JFormattedTextField(f_oper);
      w_oper.setValue(new String(" "));
      w_oper.setHorizontalAlignment(SwingConstants.LEFT);  
      JLabel l_oper = new JLabel("Za operatera");  
      w_oper.setToolTipText("Za operatera");
      w_oper.setColumns(15);
      Cauthor = new Tauthor_Combo(w_oper,  15 ,p_poduzece);

      try{
         // Reads the Kljuc_001 / CHAR_SIFRA check value for the company. Any exception, including
         // a blank or non-numeric value, leaves the flag 0.
         w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, p_poduzece ,"Kljuc_001" ,"CHAR_SIFRA").trim());      
      }catch ( Exception ep ) { w_kljuc001_char_sifra = 0;} 

      MaskFormatter f_naziv = null;
      try {
         f_naziv = new MaskFormatter("******************************");
      } catch (Exception e1) { }

      // 30-character mask for the search field. Mask-formatted text carries placeholder padding,
      // which is why every reader of this field trims it.
      w_barcod = new JFormattedTextField(f_naziv);
      JLabel l_barcod = new JLabel(Fun.Convert("Barcod "));  
      // With flag 0 the label is replaced by the "Kat.broj" text; the replacement is the label
      // that gets added to the form.
      if ( w_kljuc001_char_sifra == 0 )
         l_barcod = new JLabel(Fun.Convert("Kat.broj "));  

      w_barcod.setToolTipText(Fun.Convert("Barcod koji tražimo"));
      w_barcod.setColumns(15);
      // The field and its label start hidden and are shown only when the flag is 1, with an orange
      // background.
      w_barcod.setVisible(false);
      l_barcod.setVisible(false);


      if ( w_kljuc001_char_sifra == 1 ){
	   w_barcod.setBackground(Color.ORANGE);
           w_barcod.setVisible(true);
           l_barcod.setVisible(true);
      }

      // When focus leaves the search field, its text is turned into an article number in w_sifart.
      // With flag 0, read_art_2 tries tbarcod first. If that fails and the text has fewer than 10
      // characters, the text itself becomes the article number: "12345" with no barcode match sets
      // 12345. Text that is not an integer makes Integer.parseInt throw and leaves w_sifart
      // unchanged. Blank text makes read_art_2 return true, so nothing is parsed. With flag 1,
      // w_sifart changes only when read_art_4 returns a nonzero number.
      w_barcod.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {
             String ccc = w_barcod.getText().trim(); 
             if ( w_kljuc001_char_sifra == 0 ){
                if ( ! read_art_2() ){
                   if ( ccc.length() < 10) 
                      w_sifart.setValue(new Integer(Integer.parseInt(ccc)));
                }
             }else{
 
                int sifra = read_art_4(ccc);
                if ( sifra != 0 ){
                   w_sifart.setValue(sifra);
                } 
             }
         }
      });

	// w_sifart is created after the focus listener above is registered. This works because the
	// listener reads it only when focus is lost, after construction has finished.
	DecimalFormat f_sifart = new DecimalFormat("########0");
	w_sifart= new JFormattedTextField(f_sifart);
	w_sifart.setValue(new Integer(0)); 
	// Article picker bound to w_sifart with width 25.
	Tartikli_Combo  Tartikli = new Tartikli_Combo(w_sifart,  25 ,p_poduzece);
	JLabel l_sifart = new JLabel(Fun.Convert ("Od artikla "));  
        w_sifart.setColumns(6);

// set field alignment and size.
         w_sifpartLabel.setLabelFor(w_sifpart);
         w_sifsklaodLabel.setLabelFor(w_sifsklaod);
         w_sifskladoLabel.setLabelFor(w_sifsklado);
         w_datumodLabel.setLabelFor(w_datumod);
         w_datumdoLabel.setLabelFor(w_datumdo);
         w_sifpromodLabel.setLabelFor(w_sifpromod);
         w_sifpromdoLabel.setLabelFor(w_sifpromdo);


         w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
         w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
         w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
         w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
         w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
         w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
         w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));

         w_sifpart.setColumns(4);
         w_sifsklaod.setColumns(3);
         w_sifsklado.setColumns(3);
         w_datumod.setColumns(6);
         w_datumdo.setColumns(6);
         w_sifpromod.setColumns(3);
         w_sifpromdo.setColumns(3);

         w_iznosod.setColumns(8);
         w_iznosdo.setColumns(8);
         w_racunod.setColumns(6);
         w_racundo.setColumns(6);

      poruka = new JLabel("                                       ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));



      // The window's own connection, used by read_art_2 and read_art_4 through the focus listener.
      con = IniXml.getConnection();

	

//-----------------------------------------------------------------------------------------------	      
         JPanel textControlsPane = new JPanel();
         GridBagLayout gridbag = new GridBagLayout();
         GridBagConstraints c = new GridBagConstraints();

         // One constraints object is reused for every cell, so each add sets gridx and gridy again
         // first. Rows are numbered with gaps (1, 3, 5, 7 and up). Rows without components take no
         // height, so leaving out row 1 closes up the form.
         c.insets.left =  5;

         textControlsPane.setLayout(gridbag);
         c.anchor = GridBagConstraints.WEST;
         c.fill   = GridBagConstraints.NONE;
         c.weightx = 0.0;
         c.weighty = 0.0;


    // Warehouse range row, added only when the flag is 1.
    if ( w_dali_skladiste == 1 )  {       


         c.gridx = 0; c.gridy = 1;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_sifsklaodLabel, c);
         textControlsPane.add(w_sifsklaodLabel);
         c.gridx = 1; c.gridy = 1;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_sifsklaod, c);
         textControlsPane.add(w_sifsklaod);
         c.gridx = 2; c.gridy = 1;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_sifskladoLabel, c);
         textControlsPane.add(w_sifskladoLabel);
         c.gridx = 3; c.gridy = 1;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_sifsklado, c);
         textControlsPane.add(w_sifsklado);
    }


         c.gridx = 0; c.gridy = 3;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_datumodLabel, c);
         textControlsPane.add(w_datumodLabel);
         c.gridx = 1; c.gridy = 3;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_datumod, c);
         textControlsPane.add(w_datumod);
         c.gridx = 2; c.gridy = 3;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_datumdoLabel, c);
         textControlsPane.add(w_datumdoLabel);
         c.gridx = 3; c.gridy = 3;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_datumdo, c);
         textControlsPane.add(w_datumdo);

         c.gridx = 0; c.gridy = 5;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_sifpartLabel, c);
         textControlsPane.add(w_sifpartLabel);
         c.gridx = 1; c.gridy = 5;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_sifpart, c);
         textControlsPane.add(w_sifpart);
         c.gridx = 2; c.gridy = 5;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(Csifpart, c);
         textControlsPane.add(Csifpart);
                               
         c.gridx = 0; c.gridy = 7;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_sifpromodLabel, c);
         textControlsPane.add(w_sifpromodLabel);
         c.gridx = 1; c.gridy = 7;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_sifpromod, c);
         textControlsPane.add(w_sifpromod);
         c.gridx = 2; c.gridy = 7;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(Csifpromod, c);
         textControlsPane.add(Csifpromod);
         c.gridx = 3; c.gridy = 7;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_sifpromdoLabel, c);
         textControlsPane.add(w_sifpromdoLabel);
         c.gridx = 4; c.gridy = 7;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_sifpromdo, c);
         textControlsPane.add(w_sifpromdo);
         c.gridx = 5; c.gridy = 7;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(Csifpromdo, c);
         textControlsPane.add(Csifpromdo);


         c.gridx = 0; c.gridy = 8;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_iznosodLabel, c);
         textControlsPane.add(w_iznosodLabel);
         c.gridx = 1; c.gridy = 8;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_iznosod, c);
         textControlsPane.add(w_iznosod);
         // Column 2 stays empty, so the upper amount bound uses columns 3 and 4, in line with the
         // upper transaction code in the row above.
         c.gridx = 3; c.gridy = 8;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_iznosdoLabel, c);
         textControlsPane.add(w_iznosdoLabel);
         c.gridx = 4; c.gridy = 8;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_iznosdo, c);
         textControlsPane.add(w_iznosdo);


         c.gridx = 0; c.gridy = 9;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(l_oper, c);
         textControlsPane.add(l_oper);
         c.gridx = 1; c.gridy = 9;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_oper, c);
         textControlsPane.add(w_oper);

         c.gridx = 2; c.gridy = 9;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(Cauthor, c);
         textControlsPane.add(Cauthor);

         // The search row is always added, but it is visible only when the flag is 1.
         c.gridx = 0; c.gridy = 10;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(l_barcod, c);
         textControlsPane.add(l_barcod);

         c.gridx = 1; c.gridy = 10;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_barcod, c);
         textControlsPane.add(w_barcod);

         c.gridx = 0; c.gridy = 11;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(l_sifart, c);
         textControlsPane.add(l_sifart);

         c.gridx = 1; c.gridy = 11;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_sifart, c);
         textControlsPane.add(w_sifart);
         c.gridx = 2; c.gridy = 11;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(Tartikli, c);
         textControlsPane.add(Tartikli);

         c.gridx = 0; c.gridy = 12;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_racunodLabel, c);
         textControlsPane.add(w_racunodLabel);
         c.gridx = 1; c.gridy = 12;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_racunod, c);
         textControlsPane.add(w_racunod);

         c.gridx = 2; c.gridy = 12;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_racundoLabel, c);
         textControlsPane.add(w_racundoLabel);
         c.gridx = 3; c.gridy = 12;
         c.gridwidth   = 1;  c.gridheight  = 1;          
         gridbag.setConstraints(w_racundo, c);
         textControlsPane.add(w_racundo);


     

      // The status line spans the rest of its row and is centred. fill stays NONE from the
      // settings above.
      c.gridwidth     = GridBagConstraints.REMAINDER; //end row
      c.anchor        = GridBagConstraints.CENTER;
      c.gridx         = 0;
      c.gridy         = 13;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);


//-----------------------------------------------------------------------------------------------	      

       textControlsPane.setBorder(BorderFactory.createCompoundBorder(
           BorderFactory.createTitledBorder(""),
           BorderFactory.createEmptyBorder(5,5,5,5)));

      JPanel leftPane = new JPanel();

      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);


      // Only the print and help buttons are added to this bar, left to right.
      JPanel p = new JPanel();
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp = new JButton(Fun.Convert("Pomoć"));
      JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

 
      // Alt+H opens help and Alt+P prints.
      whelp.setMnemonic('H');
      wstampa1.setMnemonic('P');

      wstampa1.addActionListener(new java.awt.event.ActionListener(){
      public void actionPerformed(ActionEvent e) {

                           // Packs the context and every filter into a 28-slot array, all slots
                           // starting empty, for Mp54p03_7.main. Slots 0-5 hold the context and
                           // slot 6 the operator. The remaining slots are 7-8 dates, 9-10
                           // warehouses, 11 and 12 both the customer, 13-14 transaction codes,
                           // 15-16 amounts, 17 operator filter, 18 article and 19-20 invoice
                           // numbers. Slots 21 to 27 stay empty.
                           String[] Mp54p03_1_param = { "","","","","","","","","","","","","","","","","","","","","","","","","","","","" };
                           
   			                     Mp54p03_1_param[0]=p_poduzece;
                           Mp54p03_1_param[1]=p_nivo;Mp54p03_1_param[2]=p_skladiste;
                           Mp54p03_1_param[3]=p_trgovina;Mp54p03_1_param[4]=p_godina;
                           Mp54p03_1_param[5]=p_status;Mp54p03_1_param[6]="Mp54p01_1";
                           try {
                           // Replaces the program name put in slot 6 just above, so the callee
                           // receives the operator there.
                           Mp54p03_1_param[6]=p_operater;
                           // Values are the displayed texts, so dates follow dateFormat and the
                           // operator filter keeps its mask padding.
                           Mp54p03_1_param[7]=w_datumod.getText();
                           Mp54p03_1_param[8]=w_datumdo.getText();
                           Mp54p03_1_param[9]=w_sifsklaod.getText();
                           Mp54p03_1_param[10]=w_sifsklado.getText();
                           Mp54p03_1_param[11]=w_sifpart.getText();
                           Mp54p03_1_param[12]=w_sifpart.getText();
                           Mp54p03_1_param[13]=w_sifpromod.getText();
                           Mp54p03_1_param[14]=w_sifpromdo.getText();
                           Mp54p03_1_param[15]=w_iznosod.getText();
                           Mp54p03_1_param[16]=w_iznosdo.getText();

                           Mp54p03_1_param[17]=w_oper.getText();
                           Mp54p03_1_param[18]=w_sifart.getText();
                           Mp54p03_1_param[19]=w_racunod.getText();
                           Mp54p03_1_param[20]=w_racundo.getText();
                           Mp54p03_7 myprg = new Mp54p03_7();
                           myprg.main(Mp54p03_1_param);



			   // The status line is blanked only after the report call returns; an exception from
			   // that call skips this and is only printed.
			   poruka.setForeground(Color.red);
             	                                 poruka.setText(Fun.Convert(" "));


                           }catch ( Exception ep ) { ep.printStackTrace();}

                          }
      });

      wcancel.addActionListener(new java.awt.event.ActionListener(){
          public void actionPerformed(ActionEvent e) { 
          }
      });



         whelp.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent event) {
           // With helpDirectory "help", the path is "help/Mp54p03_11.pdf", handed to Fun.run as a
           // one-element array; a failure is only printed.
           String [] ppp = { helpDirectory + "/" + w_prghelp+".pdf" };
           try
              {
                  Fun.run(ppp) ;
              }
              catch (Exception e)
              {
                  e.printStackTrace();
              }

         }
      }) ;


    p.add(wstampa1);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

// The form panel is stacked above the button bar.
JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);


    setContentPane(contentPane);

  }



      
      /**
       * Required by ActionListener but does nothing; no component registers this instance as a
       * listener.
       */
      public  void actionPerformed(ActionEvent e) {
	}

/**
 * Startup path run on the instance built by main. It repeats the configuration load and opens a
 * fresh JDBC connection with the configured driver, URL and credentials. It then reads the
 * warehouse flag and builds and shows a second instance as the real window. If the connection
 * fails, the error is printed and con keeps the IniXml connection this instance's constructor
 * took.
 */
public void main_1(String[] args) {
	   p_poduzece= args[0];
	   p_nivo= args[1];
	   p_skladiste= args[2];
	   p_trgovina= args[3];
	   p_godina= args[4];
	   p_status= args[5];
           p_operater= args[6];

           try {
               IniXml.IniXml();
           }catch ( Exception ep ) {ep.printStackTrace();}
           helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
           databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
           pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
           acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
           dbDriver = IniXml.opcije.get("dbDriver","N/A");
           dbUrl = IniXml.opcije.get("dbUrl","N/A");
           dbUser = IniXml.opcije.get("dbUser","N/A");
           dbPassword = IniXml.opcije.get("dbPassword","N/A");
           dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	   sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

	  try {
              String databaseDriverName = dbDriver ;
              // Loads and instantiates the class named by dbDriver so the driver is registered
              // with DriverManager before getConnection runs.
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	    }catch ( Exception sqle ) {sqle.printStackTrace(); 
      			       System.out.println ( sqle.getMessage() );
                              }

      // read_chk must run after con is set, because it queries through that field.
      read_chk();
      // The flag is passed to the new frame through args[8], so args is widened to nine
      // entries here. The constructor itself falls back to 0 when args[8] is missing or not a
      // number.
      if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
      args[8] = w_dali_skladiste + "";       
      // The new instance's constructor reloads configuration and takes its own IniXml connection.
      // It also rewrites the shared static CHAR_SIFRA flag.
      frame = new  Mp54p03_11(args);
      frame.addWindowListener(new WindowAdapter() {
         // Closing the window closes con of this instance, the connection main_1 set up, not the
         // shown frame's own con.
         public void windowClosing(WindowEvent e) {
            try{
              con.close();
            }catch ( Exception sqle ) {sqle.printStackTrace(); 
      			               System.out.println ( sqle.getMessage() );
                                      }
         }
      });


      // Fixed 950 by 260 window, centred by Fun.center before it is shown.
      frame.setSize(950, 260);
      Fun.center(frame);
      frame.setVisible(true );
}

      /**
       * Copies the status of the first tchk row, ordered by redni, for this company and program
       * 'Mp54p01_1' into w_dali_skladiste. When no row matches, or any error occurs (which is
       * printed), the flag keeps its value. Always returns true, and main_1 ignores the result.
       */
      private boolean read_chk( ){
         String sql = "";
         PreparedStatement stmt_read;
         ResultSet rs;

        try {
          sql  =  " select status from tchk where  poduzece     = ?"+ 
                  " and program  = 'Mp54p01_1' "+
                  " order by redni";
          stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, p_poduzece);
          rs = stmt_read.executeQuery();

          if ( rs.next() ) { 
                w_dali_skladiste = Fun.myGetInt(rs, "status");
            }

           rs.close();
           stmt_read.close();
        }catch ( Exception sqle ) { sqle.printStackTrace(); 
			            System.out.println ( sqle.getMessage() );
                                 }

        return(true);

      }


      
      /**
       * Looks up the trimmed, upper-cased search text for this company in tbarcod. Returns true
       * without a query when the field is blank, and true after setting w_sifart from the row's
       * sifart. Returns false with the red "Barcod ne postoji !" message when no row matches, and
       * false on any exception, including a sifart that is not an integer. A false result makes
       * the focus listener try the raw text as an article number.
       */
      private boolean read_art_2( ){
         String sql = "";
         PreparedStatement stmt_read;
         ResultSet rs;
      
        try {
          if (w_barcod.getText().trim().compareTo("") == 0) return true;
          sql = " select * from tbarcod "+
                " where barcode = ?"+
                " and trim(barcode)!= ''" +
                " and poduzece = ?" ; 
          Fun.MyDebug(sql);
          stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
          stmt_read.setString(2, p_poduzece.trim());
          rs = stmt_read.executeQuery();

          if ( ! rs.next() ) { 
                stmt_read.close();
                poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Barcod ne postoji !")); 
                return false;
            }
           w_sifart.setValue(new Integer(Integer.parseInt(rs.getString("sifart"))));
           stmt_read.close();
        }catch ( Exception sqle ) { sqle.printStackTrace(); 
  			            System.out.println ( sqle.getMessage() );
                        return false;
                                 }

         return true;
      }





     /**
      * Resolves a character article code to its numeric article number for this company. A leading
      * '*' is dropped and the rest trimmed and upper-cased, so "*ab12 " is matched as "AB12"
      * against trimmed sifartc. Returns the sifart of the first matching row. Returns 0 when
      * nothing matches or any exception occurs, such as an empty string, where substring(0,1)
      * throws. The focus listener treats 0 as not found.
      */
     private int read_art_4(String s){

	String sql;
        int result = 0;
	PreparedStatement stmt_read;
	ResultSet rs;

         try {
	    if ( s.substring(0,1).equals("*") ) s = s.substring(1);
            sql = " select sifart from tartikli where " +
            "           trim(sifartc) = ?" +
            "           and poduzece = ?";
            Fun.MyDebug("charart="+sql);
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s.trim().toUpperCase());
            stmt_read.setString(2, p_poduzece.trim());
            rs = stmt_read.executeQuery();

            // With no matching row the result ends as 0, and an exception thrown inside this
            // branch also ends as 0 through the catch below.
            if ( ! rs.next() ) { 
        	result = Fun.myGetInt(rs, "sifart");
   	        stmt_read.close();
        	result = 0;
             }else{	
 	      result = rs.getInt("sifart");
	     }
            stmt_read.close();
            }catch ( Exception sqle ) { sqle.printStackTrace(); 
                 System.out.println ( sqle.getMessage() );
        	 result = 0;
             }
         return(result);
      }






/**
 * Entry point; needs at least seven arguments. It builds a first instance, which lays out a full
 * form and takes an IniXml connection, then main_1 on it opens the working connection and creates
 * the window that is shown.
 */
public static void main(String[] args) {


	Mp54p03_11 m = new Mp54p03_11(args);
        m.main_1(args);

}
}

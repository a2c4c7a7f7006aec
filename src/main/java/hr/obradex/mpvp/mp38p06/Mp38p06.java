/*
 * Builds a Swing form that collects report filters and passes them, as positional string arrays,
 * to a print report, a CSV export or an article browser. The constructor reads seven startup
 * arguments into the p_ fields, loads settings through IniXml and opens a JDBC connection that the
 * window-closing handler closes. Each button handler copies the p_ fields and the current field
 * texts into fixed array slots, so those index positions are the contract with Mp38p06_1,
 * Mp38p06_CSV and Mp25p01_art. The static p_artikal remembers which article field last lost focus,
 * so the article browser knows which field to target. For the CSV export, select_CSV leaves the
 * chosen file in outFile and bcsv before the export is built.
 */
package hr.obradex.mpvp.mp38p06;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.FileDialog;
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

/**
 * Form window whose whole layout and every listener are set up in the constructor; the buttons use
 * their own anonymous listeners rather than this class's actionPerformed.
 */
public class Mp38p06 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = -5074052947337476583L;
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String      w_prghelp      = "Mp38p06";
	
	/**
	 * These settings are filled in the constructor from IniXml options, each falling back to "N/A"
	 * when its key is absent, except dateFormat.
	 */
	public String      helpDirectory  = "";
	public String      databaseDirectory  = "";
	public String      sNameOfPdf     = "";
	public String      acrobatpath    = "";
	public String      pdfDirectory   = "";
	public String      dbDriver       = "";
	public String      dbUrl          = "";
	public String      dbUser         = "";
	public String      dbPassword     = "";
	/**
	 * Pattern for both date fields. It falls back to dd/MM/yyyy, and the text the fields show in
	 * this pattern is what gets passed on to the reports.
	 */
	public String      dateFormat     = "";
	/**
	 * Opened in the constructor and closed by the window-closing handler. It stays null when
	 * loading the driver or connecting throws, because that exception is only printed.
	 */
	public Connection  con;
	public String      naziv_cjenika = "";
	
    
	public JFrame frame;

	/**
	 * Context values that the constructor overwrites from args[0] to args[6]. Every handler copies
	 * the first six into par[0] to par[5] and the operator into par[6].
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter   = "";


	/**
	 * Red status line in the bottom row of the form; the handlers reset its text after each
	 * action.
	 */
	protected JLabel poruka;
	public String werrmsg = " ";
   /**
    * Five partner code fields, each paired with a Tpartner_Combo. The first defaults to a fixed
    * code and the rest to 0, and their texts go to par[18] to par[22], with the first also in
    * par[7].
    */
   public JFormattedTextField w_sifpart1;
   public JFormattedTextField w_sifpart2;
   public JFormattedTextField w_sifpart3;
   public JFormattedTextField w_sifpart4;
   public JFormattedTextField w_sifpart5;
   public JFormattedTextField w_siftrgod;
   public JFormattedTextField w_siftrgdo;
   /**
    * Date range: the "do" field starts at the current date, and the "od" field starts at January 1
    * of the year passed in args[4].
    */
   public JFormattedTextField w_datumod;
   public JFormattedTextField w_datumdo;
   	/**
   	 * Article code range, defaulting to 0 through 999999999 and sent as par[12] and par[13].
   	 * Either field becomes p_artikal when it loses focus.
   	 */
   	public JFormattedTextField w_sifartod;
    public JFormattedTextField w_sifartdo;
  	/**
  	 * Goods group range (par[14] and par[15]) and turnover type range (par[16] and par[17]); both
  	 * default to 0 through 9999.
  	 */
  	public JFormattedTextField w_robod;
    public JFormattedTextField w_robdo;
    public JFormattedTextField w_sifpromod;
    public JFormattedTextField w_sifpromdo;

   /**
    * Final, so it must be assigned exactly once in the constructor; it opens the article browser.
    */
   public final JButton wartikli;

   public Trobgrup_Combo Crobod;
   public Trobgrup_Combo Crobdo;

   public Tpartner_Combo      Csifpart1;
   public Tpartner_Combo      Csifpart2;
   public Tpartner_Combo      Csifpart3;
   public Tpartner_Combo      Csifpart4;
   public Tpartner_Combo      Csifpart5;
   public Tvrprom_Combo       Csifpromod;
   public Tvrprom_Combo       Csifpromdo;

   

    /**
     * Report flags. Each one is sent as "1" when checked and "0" otherwise, in par[23], par[24]
     * and par[25] in this order.
     */
    public JCheckBox b_stampaj_sve;
    public JCheckBox b_nabcije;
    public JCheckBox b_sve_trg;
    /**
     * Static, so it is shared by every instance. It stays null until one of the article fields has
     * lost focus, and it is passed to Mp25p01_art.main so the browser knows which field to use.
     */
    public static JComponent  p_artikal;

    /**
     * Hand-off from select_CSV to the export handler: bcsv is true only after a file was chosen,
     * and outFile then holds directory plus file name.
     */
    boolean bcsv=false;
    String outFile="";
    /**
     * Always set to this in the constructor and used as the owner of the save dialog.
     */
    Mp38p06 f1;
    

   

/**
 * args needs at least seven elements, or an ArrayIndexOutOfBoundsException is thrown. args[0] and
 * args[4] must parse as integers, because Integer.parseInt is applied to them below. Either
 * exception propagates to main, which shows it in an error dialog.
 */
public Mp38p06(String[] args) {

		super();
	super.setTitle("Cijene dobavlja\u010da - usporedba cijena");
		
	f1=this;		
	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina  = args[4];
	p_status  = args[5];
	p_operater = args[6];
 	 // A failure here is only printed, so construction goes on and the settings are then read with
 	 // their fallback values.
 	 try{IniXml.IniXml();}
	        catch (Exception ep) {
	            ep.printStackTrace();
	        }
        helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath    = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver       = IniXml.opcije.get("dbDriver","N/A");
        dbUrl          = IniXml.opcije.get("dbUrl","N/A");
        dbUser         = IniXml.opcije.get("dbUser","N/A");
        dbPassword     = IniXml.opcije.get("dbPassword","N/A");
        dateFormat     = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
     
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";   
    
        try {

            String databaseDriverName = dbDriver;
            // Loads the JDBC driver class named in the settings before DriverManager is asked for
            // a connection.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         } 	
            catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          		}
    // The close call sits inside try/catch, so any exception it throws, including when con was
    // never opened, is printed and dispose still runs.
    addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
		try {
		     con.close();
	            }
	            catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	          		}
		   

	  

		dispose();
	}
	});
	   // None of these patterns has a grouping separator, so a code such as 1570 is shown and read
	   // back as "1570" rather than "1,570". The "0" at the end keeps at least one digit, so zero
	   // is shown as "0".
	   DecimalFormat      f_sifpart = new DecimalFormat("#####0");
	   DecimalFormat      f_siftrg  = new DecimalFormat("###0");
	   DecimalFormat      f_sifart  = new DecimalFormat("#####0");
		DecimalFormat f_sifrogr = new DecimalFormat("#0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
	   w_sifpart1  = new JFormattedTextField(f_sifpart);
	   w_sifpart2  = new JFormattedTextField(f_sifpart);
	   w_sifpart3  = new JFormattedTextField(f_sifpart);
	   w_sifpart4  = new JFormattedTextField(f_sifpart);
	   w_sifpart5  = new JFormattedTextField(f_sifpart);
	   w_siftrgod  = new JFormattedTextField(f_siftrg);
	   w_siftrgdo  = new JFormattedTextField(f_siftrg);
	   // Each date field gets its own SimpleDateFormat built from the configured pattern; the
	   // fields parse and display with it.
	   w_datumod   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	   w_datumdo   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	   w_sifartod  = new JFormattedTextField(f_sifart);
	   w_sifartdo  = new JFormattedTextField(f_sifart);
	   w_robod     = new JFormattedTextField(f_sifrogr);
	   w_robdo     = new JFormattedTextField(f_sifrogr);
	   w_sifpromod = new JFormattedTextField(f_sifprom);
	   w_sifpromdo = new JFormattedTextField(f_sifprom);

	   b_stampaj_sve = new JCheckBox();
	   b_nabcije = new JCheckBox();
	   b_sve_trg     = new JCheckBox();
	
	   w_sifpart1.setValue(new Integer(1570));
	   w_sifpart2.setValue(new Integer(0));
	   w_sifpart3.setValue(new Integer(0));
	   w_sifpart4.setValue(new Integer(0));
	   w_sifpart5.setValue(new Integer(0));
	   w_siftrgod.setValue(new Integer(1));
	   w_siftrgdo.setValue(new Integer(9999));
	   w_datumod.setValue(new Date());
	   w_datumdo.setValue(new Date());
	   w_sifartod.setValue(new Integer(0));
	   w_sifartdo.setValue(new Integer(999999999));
	   w_sifpromod.setValue(new Integer(0));
	   w_sifpromdo.setValue(new Integer(9999));
	   w_robod.setValue(new Integer(0));
	   w_robdo.setValue(new Integer(9999));

	   
	   // Only the day, month and year are changed, so the time of day from the current date is
	   // kept. For year Y, the start date becomes January 1 of Y at the current clock time.
	   GregorianCalendar dod = new GregorianCalendar();
	   dod.setTime((Date) w_datumdo.getValue());
	   dod.set(Calendar.DAY_OF_MONTH, 1);
	   dod.set(Calendar.MONTH, 0);
	   dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
	   Date odset = new Date();
	   odset.setTime(dod.getTimeInMillis());

	   w_datumod.setValue(odset);
	
	   // Each combo is given the text field it works with, so a choice in the combo and the code
	   // in the field refer to the same value.
	   Csifpart1 = new Tpartner_Combo(w_sifpart1, 15, p_poduzece);
	   Csifpart2 = new Tpartner_Combo(w_sifpart2, 15, p_poduzece);
	   Csifpart3 = new Tpartner_Combo(w_sifpart3, 15, p_poduzece);
	   Csifpart4 = new Tpartner_Combo(w_sifpart4, 15, p_poduzece);
	   Csifpart5 = new Tpartner_Combo(w_sifpart5, 15, p_poduzece);
	   Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
	   Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));
	   // Turnover type combos take the raw args[0], which is the same value as p_poduzece.
	   Csifpromod = new Tvrprom_Combo(w_sifpromod, 15, args[0]);
	   Csifpromdo = new Tvrprom_Combo(w_sifpromdo, 15, args[0]);
	  
	   JLabel             w_sifpartLabel1  = new JLabel(Fun.Convert("Za dobavlja\u010da "));
	   JLabel             w_sifpartLabel2  = new JLabel(Fun.Convert("Za dobavlja\u010da "));
	   JLabel             w_sifpartLabel3  = new JLabel(Fun.Convert("Za dobavlja\u010da "));
	   JLabel             w_sifpartLabel4  = new JLabel(Fun.Convert("Za dobavlja\u010da "));
	   JLabel             w_sifpartLabel5  = new JLabel(Fun.Convert("Za dobavlja\u010da "));
	   JLabel             w_siftrgodLabel  = new JLabel(Fun.Convert("Od trgovine "));
	   JLabel             w_siftrgdoLabel  = new JLabel(Fun.Convert("Do "));
	   JLabel             w_datumodLabel   = new JLabel(Fun.Convert("Od datuma"));
	   JLabel             w_datumdoLabel   = new JLabel(Fun.Convert("Do "));
	   JLabel             w_sifartodLabel  = new JLabel(Fun.Convert("Od artikla "));
	   JLabel             w_sifartdoLabel  = new JLabel(Fun.Convert("Do artikla"));
	   JLabel w_robodLabel = new JLabel(Fun.Convert("Od rob.gr."));
	   JLabel w_robdoLabel = new JLabel(Fun.Convert("Do"));
	   JLabel l_stampaj_sve = new JLabel(Fun.Convert("Štampati sve stavke"));
	   JLabel l_nabcije     = new JLabel(Fun.Convert("Nabavna vrijednost umjesto fakturne "));
	   JLabel l_sve_trg     = new JLabel(Fun.Convert("Kroz sve trgovine "));
	   JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
	   JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));

	
		// Links each label to its field for accessibility and mnemonics; the partner labels are
		// not linked.
		w_siftrgodLabel.setLabelFor(w_siftrgod);
		w_siftrgdoLabel.setLabelFor(w_siftrgdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_robodLabel.setLabelFor(w_robod);
		w_robdoLabel.setLabelFor(w_robdo);
	   w_sifpart1.setToolTipText(Fun.Convert("Šifra primarnog dobavljača  "));
	   w_sifpart2.setToolTipText(Fun.Convert("Šifra dobavljača  "));
	   w_sifpart3.setToolTipText(Fun.Convert("Šifra dobavljača  "));
	   w_sifpart4.setToolTipText(Fun.Convert("Šifra dobavljača  "));
	   w_sifpart5.setToolTipText(Fun.Convert("Šifra dobavljača  "));
	   w_siftrgod.setToolTipText(Fun.Convert("Od trgovine "));
	   w_siftrgdo.setToolTipText(Fun.Convert("Do trgovine"));
	   w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
	   w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
	   w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
	   w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
	   w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
	   w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
	   w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
	   w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
	   b_stampaj_sve.setToolTipText(Fun.Convert("Da štampa sve artikle an ne samo presijek "));
	   b_nabcije.setToolTipText(Fun.Convert("Da donese nabavnu cijenu umjesto fakturne "));
	   b_sve_trg.setToolTipText(Fun.Convert("Da cleda cijenu kroz sve trgovine "));
	   // By default only the flag whose value goes to par[25] is checked, so that slot is "1"
	   // unless the user clears it.
	   b_stampaj_sve.setSelected(false);
	   b_nabcije.setSelected(false);
	   b_sve_trg.setSelected(true);


	   // Visible widths in characters; they affect only the preferred size, not the number of
	   // digits accepted.
	   w_sifpart1.setColumns(4);
	   w_sifpart2.setColumns(4);
	   w_sifpart3.setColumns(4);
	   w_sifpart4.setColumns(4);
	   w_sifpart5.setColumns(4);
	   w_siftrgod.setColumns(3);
	   w_siftrgdo.setColumns(3);
	   w_datumod.setColumns(6);
	   w_datumdo.setColumns(6);
	   w_sifartod.setColumns(5);
	   w_sifartdo.setColumns(5);
	   w_robod.setColumns(3);
	   w_robdo.setColumns(3);
	   w_sifpromod.setColumns(3);
	   w_sifpromdo.setColumns(3);
	  
	   poruka =  new JLabel("                                       ");
	   poruka.setHorizontalAlignment(SwingConstants.CENTER);
	   poruka.setForeground(Color.red);
	   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	  
	   // Records this field as the target for the article browser whenever focus leaves it.
	   w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
			    p_artikal = w_sifartod;
			  
			}
		    });
	  
	   w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
			    p_artikal = w_sifartdo;
			   
			}
		    });
	
	//Create a panel that uses GridBagLayout.
	   JPanel textControlsPane = new JPanel();
	   // A single GridBagConstraints object is reused for every cell, so any field not set again
	   // (anchor, insets, fill) carries over from the previous placement.
	   GridBagLayout gridbag = new GridBagLayout();
	   GridBagConstraints c = new GridBagConstraints();
	   (c.insets).left=5;
	   textControlsPane.setLayout(gridbag);
	
	   c.anchor = GridBagConstraints.WEST;
	   (c.insets).top=10;
	   c.fill = GridBagConstraints.NONE;      //reset to default
	   c.weightx = 0.0;                       //reset to default
	   c.weighty = 0.0;                       //reset to default
	
	   
	
	   c.gridx = 0;
	   c.gridy = 0;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_sifpartLabel1, c);
	   textControlsPane.add(w_sifpartLabel1);
	   
	   c.gridx = 1;
	   c.gridy = 0;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_sifpart1, c);
	   textControlsPane.add(w_sifpart1);

	   c.gridx = 2;
	   c.gridy = 0;
	   c.gridwidth = 2;
	   c.gridheight = 1;
	   gridbag.setConstraints(Csifpart1, c);
	   textControlsPane.add(Csifpart1);
	   
	   c.gridx = 0;
	   c.gridy = 1;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_sifpartLabel2, c);
	   textControlsPane.add(w_sifpartLabel2);
	   
	   c.gridx = 1;
	   c.gridy = 1;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_sifpart2, c);
	   textControlsPane.add(w_sifpart2);

	   c.gridx = 2;
	   c.gridy = 1;
	   c.gridwidth = 2;
	   c.gridheight = 1;
	   gridbag.setConstraints(Csifpart2, c);
	   textControlsPane.add(Csifpart2);
	   
	 

	   // Row 2 holds no component, and GridBagLayout gives an empty row no height, so the partner
	   // rows appear one under another.
	   c.gridx = 0;
	   c.gridy = 3;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_sifpartLabel3, c);
	   textControlsPane.add(w_sifpartLabel3);
	   
	   c.gridx = 1;
	   c.gridy = 3;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_sifpart3, c);
	   textControlsPane.add(w_sifpart3);

	   c.gridx = 2;
	   c.gridy = 3;
	   c.gridwidth = 2;
	   c.gridheight = 1;
	   gridbag.setConstraints(Csifpart3, c);
	   textControlsPane.add(Csifpart3);
	   
	   c.gridx = 0;
	   c.gridy = 4;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_sifpartLabel4, c);
	   textControlsPane.add(w_sifpartLabel4);
	   
	   c.gridx = 1;
	   c.gridy = 4;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_sifpart4, c);
	   textControlsPane.add(w_sifpart4);

	   c.gridx = 2;
	   c.gridy = 4;
	   c.gridwidth = 2;
	   c.gridheight = 1;
	   gridbag.setConstraints(Csifpart4, c);
	   textControlsPane.add(Csifpart4);
	   
	   c.gridx = 0;
	   c.gridy = 5;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_sifpartLabel5, c);
	   textControlsPane.add(w_sifpartLabel5);
	   
	   c.gridx = 1;
	   c.gridy = 5;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_sifpart5, c);
	   textControlsPane.add(w_sifpart5);

	   c.gridx = 2;
	   c.gridy = 5;
	   c.gridwidth = 2;
	   c.gridheight = 1;
	   gridbag.setConstraints(Csifpart5, c);
	   textControlsPane.add(Csifpart5);

	   c.gridx = 0;
	   c.gridy = 6;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_sifartodLabel, c);
	   textControlsPane.add(w_sifartodLabel);
	   
	   c.gridx = 1;
	   c.gridy = 6;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_sifartod, c);
	   textControlsPane.add(w_sifartod);
	
	   c.gridx = 2;
	   c.gridy = 6;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_sifartdoLabel, c);
	   textControlsPane.add(w_sifartdoLabel);
	   
	   // The field shares cell (2,6) with its label. EAST anchoring pushes the field to the right
	   // end of the cell while the label stays at the left.
	   c.anchor = GridBagConstraints.EAST;	   
	   c.gridx = 2;
	   c.gridy = 6;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_sifartdo, c);
	   textControlsPane.add(w_sifartdo);
	   
	   // Restores WEST so that the cells placed after this are left-aligned again.
	   c.anchor = GridBagConstraints.WEST;	
	   c.gridx = 0;
	   c.gridy = 7;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_robodLabel, c);
	   textControlsPane.add(w_robodLabel);
       	   

	   c.gridx = 1;
	   c.gridy = 7;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_robod, c);
	   textControlsPane.add(w_robod);

	   c.gridx = 2;
	   c.gridy = 7;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(Crobod, c);
	   textControlsPane.add(Crobod);
	      
	   
	   c.gridx = 3;
	   c.gridy = 7;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_robdoLabel, c);
	   textControlsPane.add(w_robdoLabel);
       	   

	   c.gridx = 4;
	   c.gridy = 7;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_robdo, c);
	   textControlsPane.add(w_robdo);

	   c.gridx = 5;
	   c.gridy = 7;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(Crobdo, c);
	   textControlsPane.add(Crobdo);
      
	   c.gridx = 0;
	   c.gridy = 8;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_sifpromodLabel, c);
	   textControlsPane.add(w_sifpromodLabel);
       	   

	   c.gridx = 1;
	   c.gridy = 8;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_sifpromod, c);
	   textControlsPane.add(w_sifpromod);

	   c.gridx = 2;
	   c.gridy = 8;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(Csifpromod, c);
	   textControlsPane.add(Csifpromod);
	   
	   c.gridx = 3;
	   c.gridy = 8;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_sifpromdoLabel, c);
	   textControlsPane.add(w_sifpromdoLabel);
       	   

	   c.gridx = 4;
	   c.gridy = 8;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_sifpromdo, c);
	   textControlsPane.add(w_sifpromdo);

	   c.gridx = 5;
	   c.gridy = 8;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(Csifpromdo, c);
	   textControlsPane.add(Csifpromdo);
	   

	   c.gridx = 0;
	   c.gridy = 9;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_datumodLabel, c);
	   textControlsPane.add(w_datumodLabel);
	   
	   c.gridx = 1;
	   c.gridy = 9;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_datumod, c);
	   textControlsPane.add(w_datumod);
	
	   c.gridx = 2;
	   c.gridy = 9;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_datumdoLabel, c);
	   textControlsPane.add(w_datumdoLabel);
	   
	   // Same shared-cell arrangement as the article row: the label sits at the west end of cell
	   // (2,9) and the field at the east end.
	   c.anchor = GridBagConstraints.EAST;
	   c.gridx = 2;
	   c.gridy = 9;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(w_datumdo, c);
	   textControlsPane.add(w_datumdo);
	   
	   c.anchor = GridBagConstraints.WEST;
	   c.gridx = 0;
	   c.gridy = 10;   
	   c.gridwidth = 2;
	   c.gridheight = 1;
	   gridbag.setConstraints(l_stampaj_sve, c);
	   textControlsPane.add(l_stampaj_sve);

	   c.gridx = 2;
	   c.gridy = 10;   
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(b_stampaj_sve, c);
	   textControlsPane.add(b_stampaj_sve);
	   
	   c.gridx = 0;
	   c.gridy = 11;   
	   c.gridwidth = 2;
	   c.gridheight = 1;
	   gridbag.setConstraints(l_nabcije, c);
	   textControlsPane.add(l_nabcije);

	   c.gridx = 2;
	   c.gridy = 11;   
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(b_nabcije, c);
	   textControlsPane.add(b_nabcije);

	   c.gridx = 0;
	   c.gridy = 12;   
	   c.gridwidth = 2;
	   c.gridheight = 1;
	   gridbag.setConstraints(l_sve_trg, c);
	   textControlsPane.add(l_sve_trg);

	   c.gridx = 2;
	   c.gridy = 12;   
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(b_sve_trg, c);
	   textControlsPane.add(b_sve_trg);
	   
	   // REMAINDER with CENTER makes the status line span the rest of row 13 and sit centred.
	   c.gridwidth = GridBagConstraints.REMAINDER;
	   c.anchor = GridBagConstraints.CENTER;
	   c.gridx = 0;
	   c.gridy = 13;
	   gridbag.setConstraints(poruka, c);
	   textControlsPane.add(poruka);
	   
	
	   textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5,5,5,5)));
	
	   //Create a panel that uses BoxLayout.
	   JPanel leftPane = new JPanel();
	   // Vertical box holding the bordered form panel; the whole box is then stacked above the
	   // button row.
	   BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	   leftPane.setLayout(leftBox);
	  
	   leftPane.add(textControlsPane);
	 
	
	   JPanel p = new JPanel();
	   JButton wcancel    = new JButton(Fun.Convert("Clear"));
	   JButton whelp      = new JButton(Fun.Convert("Pomoć"));
	   JButton wstampa1   = new JButton(Fun.Convert("Štampa"));
	   wartikli          = new JButton("Artikli");
	   JButton wstampa2   = new JButton(Fun.Convert("Za naručiti"));
	   JButton wexport   = new JButton(Fun.Convert("CSV"));

	  
	 
	   // Alt-key shortcuts for CSV export, help and print.
	   wexport.setMnemonic(KeyEvent.VK_C);
	   whelp.setMnemonic(KeyEvent.VK_H);
	   wstampa1.setMnemonic(KeyEvent.VK_P);

	  
	  
	   



	

	     // Print: builds a 34-slot array in which par[6] ends up holding the operator. par[7] and
	     // par[18] both hold the first partner, and par[8] and par[9] both hold p_trgovina. Slots
	     // 26 to 33 stay "". getText passes the displayed text as typed, not a parsed value.
	     wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "",
						"", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
			    par[6] = "Mp38p06_1";		
				
				try {
					par[6] = p_operater;
					par[7]= w_sifpart1.getText();
					par[8] = p_trgovina;
					par[9] = p_trgovina;
					par[10]= w_datumod.getText();
					par[11]= w_datumdo.getText();
					par[12]= w_sifartod.getText();
					par[13]= w_sifartdo.getText();
					par[14]= w_robod.getText();
					par[15]= w_robdo.getText();
					par[16]= w_sifpromod.getText();
					par[17]= w_sifpromdo.getText();
					par[18]= w_sifpart1.getText();
					par[19]= w_sifpart2.getText();
					par[20]= w_sifpart3.getText();
					par[21]= w_sifpart4.getText();
					par[22]= w_sifpart5.getText();
					par[23]= "0";
					par[24]= "0";
					par[25]= "0";
					if (b_stampaj_sve.isSelected())  par[23] ="1";
					if (b_nabcije.isSelected())  par[24] ="1";
					if (b_sve_trg.isSelected())  par[25] ="1";
					// Launches the report, passing all collected parameters.
					Mp38p06_1 myprg = new Mp38p06_1(par);
					try { myprg.wait(100); }
					catch (Exception e1){} 
				    // Clears the status line after the report has been started.
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("   "));
				}
				catch (Exception ep) {
					ep.printStackTrace();
				}
			}

		});

	     
	     
	     wstampa2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String[] par = { "", "", "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
				    par[6] = "Mp38p06_3";		
					
					try {
						par[6] = p_operater;
						par[7]= w_sifpart1.getText();
						par[8] = p_trgovina;
						par[9] = p_trgovina;
						par[10]= w_datumod.getText();
						par[11]= w_datumdo.getText();
						par[12]= w_sifartod.getText();
						par[13]= w_sifartdo.getText();
						par[14]= w_robod.getText();
						par[15]= w_robdo.getText();
						par[16]= w_sifpromod.getText();
						par[17]= w_sifpromdo.getText();
					    poruka.setForeground(Color.red);
					    poruka.setText(Fun.Convert("   "));
					}
					catch (Exception ep) {
						ep.printStackTrace();
					}
				}

			});

	     
	       
	      wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
			
				}

			});
	      
	  	   whelp.addActionListener(new java.awt.event.ActionListener()
		  		  {
	  		      	public void actionPerformed(ActionEvent event)
	      			{
	  		      		// Path of the help PDF: helpDirectory, a slash, then w_prghelp with ".pdf"
	  		      		// added. Fun.run gets it as a one-element array.
	  		      		String []ppp={helpDirectory + "/" + w_prghelp + ".pdf"};
	  		      		 try
			                {  Fun.run( ppp); }
			                catch(Exception e)
			                { e.printStackTrace();
			                }
	      			}
	  		          }
	  		          );

	      
	  
	      // Article browser: a nine-slot array with the usual context in slots 0 to 6 and "0" in
	      // slots 7 and 8. The field that last lost focus is passed along with it.
	      wartikli.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
			
					String[] par = { "", "", "", "", "", "", "", "" ,""};
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
				    par[6] = "Mp30p01_1";		
					
					try {
						par[6] = p_operater;
						par[7]="0";
						par[8]="0";
						Mp25p01_art.main(par, p_artikal);
					    poruka.setForeground(Color.red);
					    poruka.setText(Fun.Convert(" "));

					}
					catch (Exception ep) {
						ep.printStackTrace();
					}
				}

			});
	      
	       
	      // CSV export: a 37-slot array. Authorization first sees the program id in par[6] and the
	      // operator in par[10]. Both slots are then overwritten with the operator and the start
	      // date, and the rest is filled like the print array.
	      wexport.addActionListener(new java.awt.event.ActionListener()
		  		  {
	  		      	public void actionPerformed(ActionEvent event)
	      			{
						String[] par = { "", "", "", "", "", "", "", "", "", "",
								"", "", "", "", "", "", "", "", "", "",
								"", "", "", "", "", "", "", "", "", "",
								"", "", "", "", "", "", "" };
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
					    par[6] = "Mp38p06_CSV";		
						par[10]= p_operater;
						// If authorization fails, only an error dialog is shown; no file is asked
						// for and nothing is exported.
						if (Autorizacija.K_Autorizacija(par)){
							try {
								par[6] = p_operater;
								par[7]= w_sifpart1.getText();
								par[8] = p_trgovina;
								par[9] = p_trgovina;
								par[10]= w_datumod.getText();
								par[11]= w_datumdo.getText();
								par[12]= w_sifartod.getText();
								par[13]= w_sifartdo.getText();
								par[14]= w_robod.getText();
								par[15]= w_robdo.getText();
								par[16]= w_sifpromod.getText();
								par[17]= w_sifpromdo.getText();
								par[18]= w_sifpart1.getText();
								par[19]= w_sifpart2.getText();
								par[20]= w_sifpart3.getText();
								par[21]= w_sifpart4.getText();
								par[22]= w_sifpart5.getText();
								par[23]= "0";
								par[24]= "0";
								par[25]= "0";
								if (b_stampaj_sve.isSelected())  par[23] ="1";
								if (b_nabcije.isSelected())  par[24] ="1";
								if (b_sve_trg.isSelected())  par[25] ="1";
								

								// Base name for the proposed file. select_CSV adds a prefix and
								// suffix, giving "CSV-Usporedba_cijena-.csv.csv" as the default
								// name.
								String ppp="Usporedba_cijena-.csv";
		      					if(select_CSV(ppp)){
		          					if(bcsv){
		          						// The chosen path goes into slot 26, right after the three
		          						// flags, and the export class is then created.
		          						par[26] = outFile;
		          					 	Fun.MyDebug("-csvrucni rad file ="+outFile);
		          					 	new Mp38p06_CSV(par); }
		              					// Reset so that the next export needs a fresh file choice.
		              					bcsv=false;		              					
		              				    poruka.setForeground(Color.red);
		              				    poruka.setText(Fun.Convert(" "));
		      					       }
							    poruka.setForeground(Color.red);
		                        poruka.setText(Fun.Convert(""));
							}
							catch (Exception ep) {
								ep.printStackTrace();
							}
	      					
						
						}
							else {
								Fun.ErrDialog(null,"Niste autorizirani!");
								
						}
			
	      			}
	  		          }
	  		          );

			
	      

	    	     
	      // Only these four buttons are put in the bottom row, laid out left to right.
	      p.add(wartikli);
	      p.add(wstampa1);
	      p.add(wexport);
	      p.add(whelp);
	     
	 
	      BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
	      p.setLayout(leftBox1);
	     
	
	  
	   //Put everything together, using a vertical BoxLayout.
	   JPanel contentPane = new JPanel();
	      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	      
	   contentPane.setLayout(box);
	   contentPane.add(leftPane);
	   contentPane.add(p);

	      setContentPane(contentPane);
	      setSize(900, 500);
	   // The size has to be set before Fun.center runs, so that centring is based on the final
	   // 900x500 window.
	   Fun.center(this);
	 }


   /**
    * Required by ActionListener; the buttons use their own listeners, so nothing is handled here.
    */
   public void actionPerformed(ActionEvent e) {
}


/**
 * Shows a modal save dialog that starts in c:\ and proposes "CSV-" + par.trim() + ".csv". It
 * returns true and sets outFile and bcsv when a file is chosen. It returns false when the dialog
 * is cancelled (getFile is null) or when an exception is thrown.
 */
private boolean select_CSV(String par) {

	try {

	          // Cleared first, so that a cancel or an error leaves no earlier choice in place.
	          bcsv = false;

	          FileDialog saveFile = new FileDialog(f1, Fun.Convert("Export u CSV"), FileDialog.SAVE);
	          //create a save dialog owned by "f1"
	          saveFile.setDirectory("c:\\");
	         saveFile.setFile("CSV-" + par.trim() + ".csv");
	          //Display the FileDialog
	          saveFile.setVisible(true);

	          // get the selected file name and directory in to a string
	          if (saveFile.getFile() != null) {
	             outFile = saveFile.getDirectory() + saveFile.getFile();
	             bcsv = true;
	             return true;
	          }
	          return false;


		                   }	
		    catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
		         }


}

/**
 * Entry point. Any exception from construction, such as too few arguments, is shown in an error
 * dialog instead of ending with a stack trace only.
 */
public static void main(String[] args) {
	try {

	    Mp38p06 m = new Mp38p06(args);
	    m.setVisible(true);
	}

	catch (Exception e) {
		e.printStackTrace();
		Fun.ErrDialog(null,e.getMessage());
	      
	}
}
 }

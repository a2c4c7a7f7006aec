/*
 * Collects report parameters in a Swing form and hands them, as one string array, to
 * Mp26p05_1.main. main builds one instance and then calls its main_1, which reads settings through
 * IniXml, opens a JDBC connection into con, and builds and shows a second instance as the visible
 * frame. Each constructor reads the same settings, copies seven positional arguments into the p_
 * fields, and lays out a date range, two code ranges paired with Tpartner_Combo and Tvrprom_Combo1
 * selectors, a receipt-number range and six sort check boxes. Pressing Ok turns the ticked boxes
 * into w_filter and passes context, range texts and filter in fixed slots of the array.
 */
package hr.obradex.mpvp.mp26p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo1;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp26p05 extends MyJFrame implements ActionListener 
{
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public  String w_prghelp         = "Mp26p05";
	/**
	 * These settings start empty and are filled from IniXml.opcije by the constructor and again by
	 * main_1, which uses "N/A" instead of "nema" as the default for a missing key.
	 */
	public String helpDirectory    = "";
	public String databaseDirectory = "";
	public String sNameOfPdf        = "";
	public String acrobatpath       = "";
	public String pdfDirectory      = "";
	/**
	 * The four database settings are used only by main_1, to load the driver class and open con.
	 */
	public String dbDriver          = ""; 
	public String dbUrl             = "";
	public String dbUser            = "";
	public String dbPassword        = "";
	
	/**
	 * Opened only by main_1; stays null when loading the driver or connecting fails, and is closed
	 * by the window listener added there.
	 */
	public Connection   con;
	/**
	 * Static, so every instance shares it; each constructor overwrites it from settings before
	 * building its date formatters.
	 */
	public static String dateFormat      = "dd/MM/yyyy";
	public String       naziv_liste      = "Rekapitulacija_primki_kratka_";


    /**
     * Set by main_1 to the second instance, the one actually made visible.
     */
    public JFrame                    frame;

    /**
     * Positional arguments 0 to 6, copied in the constructor and again in main_1, and forwarded
     * unchanged as par[0] to par[6] on Ok.
     */
    public String p_poduzece         = "0";
    public String p_nivo             = "0";
    public String p_skladiste        = "0";
	public String p_trgovina         = "0";
    public String p_godina           = "0";
    public String p_status           = "0";
    public String p_operater         = "";
    /**
     * Rebuilt from empty on every Ok click, so earlier selections never accumulate.
     */
    public String w_filter           = "";
 
    /**
     * Message label, set to the converted empty text after a hand-off to Mp26p05_1 returns.
     */
    protected JLabel           poruka;
    public String              werrmsg = "";
   
	/**
	 * 	Definirane komponente 
	 */
    public JFormattedTextField  w_sifpartod;
    /**
     * With w_sifpartod above, these are the from/to bounds of four ranges; their displayed texts,
     * not their values, become par[7] to par[14].
     */
    public JFormattedTextField  w_sifpartdo;
    public JFormattedTextField  w_sifpromod;
    public JFormattedTextField  w_sifpromdo;
    public JFormattedTextField  w_datumod;
    public JFormattedTextField  w_datumdo;
    public JFormattedTextField  w_bropriod;
    public JFormattedTextField  w_broprido;
    
    /**
     * Each selector is built around its matching from/to field, with width argument 15 and
     * args[0].
     */
    public Tpartner_Combo  Csifpartod;
    public Tpartner_Combo  Csifpartdo;
    public Tvrprom_Combo1  Csifpromod;
    public Tvrprom_Combo1  Csifpromdo;
    /**
     * Sort choices; Ok appends one column per ticked box in the fixed order brdost, datdost,
     * bropri, datpri, sifpart, sifprom, whatever order they were ticked in.
     */
    public JCheckBox       b_brdost;
    public JCheckBox   	   b_datdost;
    public JCheckBox       b_bropri;
    public JCheckBox   	   b_datpri;
    public JCheckBox       b_sifpart;
    public JCheckBox  	   b_sifprom;

	/**
	 *  Konstruktor klase
	 */
	public Mp26p05(String[] args) 
	{	      
      super.setTitle("Rekapitulacija primki po dobavljaču - kratka");

	  try 
	  {
		  	// A failed settings load is only printed, and construction goes on with whatever
		  	// IniXml.opcije then holds.
		  	IniXml.IniXml();
	  }
	  catch(Exception ep)
	  {
		  	ep.printStackTrace();
	  }
	  
	  helpDirectory         = IniXml.opcije.get("helpDirectory","nema");
	  databaseDirectory     = IniXml.opcije.get("databaseDirectory","nema");
	  pdfDirectory          = IniXml.opcije.get("pdfDirectory","nema");
	  acrobatpath           = IniXml.opcije.get("acrobatpath","nema");
	  dbDriver              = IniXml.opcije.get("dbDriver","nema");
	  dbUrl                 = IniXml.opcije.get("dbUrl","nema");
	  dbUser                = IniXml.opcije.get("dbUser","nema");
	  dbPassword            = IniXml.opcije.get("dbPassword","nema");
	  // Must be read before f_datum and the date fields are created below, since they take the
	  // pattern when constructed.
	  dateFormat            = IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 
	  // No separator is inserted, so pdfDirectory is joined directly: with pdfDirectory "out/"
	  // this gives "out/Rekapitulacija_primki_kratka_.pdf".
	  sNameOfPdf            = pdfDirectory + naziv_liste + ".pdf";
	  
	  // args needs at least seven elements, otherwise ArrayIndexOutOfBoundsException ends
	  // construction.
	  p_poduzece            = args[0];
	  p_nivo                = args[1];
	  p_skladiste           = args[2];
	  p_trgovina            = args[3];
	  p_godina              = args[4];
	  p_status              = args[5];
	  p_operater            = args[6];
	  
	  /**
		 * Formatiranje varijabli
		 */
		DecimalFormat f9_bropri       = new DecimalFormat("#####0");
		// The patterns have no grouping, so values print as plain digits, e.g. 99999999 shows as
		// "99999999" and is sent that way.
		DecimalFormat f8_sifpart      = new DecimalFormat("#######0");
		DecimalFormat f4_sifprom      = new DecimalFormat("###0");
		
		SimpleDateFormat f_datum        = new SimpleDateFormat(dateFormat);
		
		w_sifpartod      = new JFormattedTextField(f8_sifpart);
		w_sifpartdo      = new JFormattedTextField(f8_sifpart);
	    w_sifpromod      = new JFormattedTextField(f4_sifprom);
	    w_sifpromdo      = new JFormattedTextField(f4_sifprom);
	    w_datumod         = new JFormattedTextField(f_datum);
	    w_datumdo         = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_bropriod       = new JFormattedTextField(f9_bropri);
	    w_broprido       = new JFormattedTextField(f9_bropri);
	    b_brdost         = new JCheckBox();
	    b_datdost        = new JCheckBox();
	    b_bropri         = new JCheckBox();
	    b_datpri         = new JCheckBox();
	    b_sifpart        = new JCheckBox();
	    b_sifprom        = new JCheckBox();
	 
	    // Defaults cover each range fully: the upper bounds 99999999, 9999 and 999999 are the
	    // largest values with the 8, 4 and 6 digits of the matching patterns.
	    w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(99999999));
	    w_sifpromod.setValue(new Integer(0));
	    w_sifpromdo.setValue(new Integer(9999));
	    w_datumod.setValue(new java.util.Date());
	    w_datumdo.setValue(new java.util.Date());
	    w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));
		w_datumdo.setValue(new java.util.Date());
		
		//pocetni datum je prvi dan zadane godine
				
				java.util.GregorianCalendar dod = new java.util.GregorianCalendar();
				// The calendar starts from the current date and time held in w_datumdo.
				dod.setTime((java.util.Date)w_datumdo.getValue());
				
				dod.set(java.util.Calendar.DATE, 1);   //postavljanje na prvi dan u mjesecu
				dod.set(java.util.Calendar.MONTH, 0);  //postavljanje na prvi mjesec
				// Integer.parseInt throws NumberFormatException on a non-numeric year, uncaught
				// here; otherwise the result is the first day of the first month of that year,
				// keeping the current time of day, with fields resolved when getTimeInMillis is
				// called below.
				dod.set(java.util.Calendar.YEAR,Integer.parseInt(p_godina));   //postavljanje na zadanu godinu
				
				java.util.Date odset = new java.util.Date();
				
		        odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue((java.util.Date)odset);
	    // Built only after the bound fields hold their defaults, so each selector is created
	    // around an initialised field.
	    Csifpartod    = new Tpartner_Combo(w_sifpartod,15,(args)[0]);
	    Csifpartdo    = new Tpartner_Combo(w_sifpartdo,15,(args)[0]);
	    Csifpromod    = new Tvrprom_Combo1(w_sifpromod,15,(args)[0]);
	    Csifpromdo    = new Tvrprom_Combo1(w_sifpromdo,15,(args)[0]);
	    JLabel    w_sifpartodLabel   = new JLabel(Fun.Convert("Za partnera "));
		JLabel    w_sifpartdoLabel   = new JLabel(Fun.Convert("do "));
		JLabel    w_sifpromodLabel   = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel    w_sifpromdoLabel   = new JLabel(Fun.Convert("do "));
		JLabel    w_datumodLabel     = new JLabel(Fun.Convert("Od datuma "));
		JLabel    w_datumdoLabel     = new JLabel(Fun.Convert("do "));
		JLabel    w_bropriodLabel    = new JLabel(Fun.Convert("Od primke "));
		JLabel    w_bropridoLabel    = new JLabel(Fun.Convert("do "));
		JLabel    bl_brdost        =	new JLabel(Fun.Convert("Sort po broju dostavnice  "));
		JLabel    bl_datdost       = new JLabel(Fun.Convert("Sort po datumu dostavnice "));
		JLabel    bl_bropri        = new JLabel(Fun.Convert("Sort po broju primke      "));
		JLabel    bl_datpri        = new JLabel(Fun.Convert("Sort po datumu primke     "));
		JLabel    bl_sifpart       = new JLabel(Fun.Convert("Sort po partneru          "));
		JLabel    bl_sifprom       = new JLabel(Fun.Convert("Sort po vrsti prometa     "));

		
		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);
        bl_brdost.setLabelFor(b_brdost);
		bl_datdost.setLabelFor(b_datdost);
		bl_bropri.setLabelFor(b_bropri);
		bl_datpri.setLabelFor(b_datpri);
		bl_sifpart.setLabelFor(b_sifpart);
		bl_sifprom.setLabelFor(b_sifprom);
		
		
		
		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
		b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));
		b_datdost.setToolTipText(Fun.Convert("Da li da sortira po datumu dostavnice"));
		b_bropri.setToolTipText(Fun.Convert("Da li da sortira po broju primke"));
		b_datpri.setToolTipText(Fun.Convert("Da li da sortira po datumu primke"));
		b_sifpart.setToolTipText(Fun.Convert("Da li da sortira po {ifri partnera"));
		b_sifprom.setToolTipText(Fun.Convert("Da li da sortira po {ifri prometa"));

		// Column counts set only preferred widths; they do not limit how many characters can be
		// typed.
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
	    w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);    
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);

		b_brdost.setSelected(false);
		b_datdost.setSelected(false);
		// Only receipt-number sorting is on by default, so an untouched form sends w_filter as
		// ",t1.bropri".
		b_bropri.setSelected(true);
		b_datpri.setSelected(false);
		b_sifpart.setSelected(false);
		b_sifprom.setSelected(false);
		
		// The upper partner bound and its selector are disabled and never added to the panel
		// below, so par[8] carries the 99999999 text set above unless other code changes that
		// field.
		w_sifpartdo.setEnabled(false);
		Csifpartdo.setEnabled(false);
	    
		/**
		 *   Defiranje nedostupnih objekata 
		 */
        poruka         = new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    
	    /**
		 *   Definiranje aktivnih objekata 
		 */
	    
	    JPanel textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
		// The left inset and the anchor persist for every component below because the same
		// constraints object is reused; each block resets only gridx, gridy, gridwidth and
		// gridheight.
		c.insets.left = 5;
	    
	    textControlsPane.setLayout(gridbag);
	    
	    c.anchor = GridBagConstraints.WEST;
	    c.fill = GridBagConstraints.NONE;
	    c.weightx = 0.0;
	    c.weighty = 0.0;
	    
	    c.gridx = 0;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    // Row 1 holds the date range; column 2 stays empty on this row because only the two code
	    // rows place a selector there.
	    gridbag.setConstraints(w_datumodLabel, c);
	    textControlsPane.add(w_datumodLabel);
	    
	    c.gridx = 1;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumod, c);
	    textControlsPane.add(w_datumod);
	    
	    c.gridx = 3;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumdoLabel, c);
	    textControlsPane.add(w_datumdoLabel);
	    
	    c.gridx = 4;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumdo, c);
	    textControlsPane.add(w_datumdo);
	    
	    c.gridx = 0;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpartodLabel, c);
	    textControlsPane.add(w_sifpartodLabel);
	    
	    c.gridx = 1;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpartod, c);
	    textControlsPane.add(w_sifpartod);
	    
	    c.gridx = 2;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(Csifpartod, c);
	    textControlsPane.add(Csifpartod);
	    
	    c.gridx = 0;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpromodLabel, c);
	    textControlsPane.add(w_sifpromodLabel);
	    
	    c.gridx = 1;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpromod, c);
	    textControlsPane.add(w_sifpromod);
	    
	    c.gridx = 2;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(Csifpromod, c);
	    textControlsPane.add(Csifpromod);
	    
	    c.gridx = 3;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpromdoLabel, c);
	    textControlsPane.add(w_sifpromdoLabel);
	    
	    c.gridx = 4;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpromdo, c);
	    textControlsPane.add(w_sifpromdo);
	    
	    c.gridx = 5;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(Csifpromdo, c);
	    textControlsPane.add(Csifpromdo);

	    c.gridx = 0;
	    c.gridy = 4;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_bropriodLabel, c);
	    textControlsPane.add(w_bropriodLabel);
	    
	    c.gridx = 1;
	    c.gridy = 4;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_bropriod, c);
	    textControlsPane.add(w_bropriod);
	    
	    c.gridx = 3;
	    c.gridy = 4;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_bropridoLabel, c);
	    textControlsPane.add(w_bropridoLabel);
	    
	    c.gridx = 4;
	    c.gridy = 4;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_broprido, c);
	    textControlsPane.add(w_broprido);

	    // Sort labels span columns 2 and 3 with their boxes in column 4, one row each from 5 to
	    // 10.
	    c.gridx = 2;
	    c.gridy = 5;
	    c.gridwidth = 2;
	    c.gridheight = 1;
	    gridbag.setConstraints(bl_brdost, c);
	    textControlsPane.add(bl_brdost);
	    
	    c.gridx = 4;
	    c.gridy = 5;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(b_brdost, c);
	    textControlsPane.add(b_brdost);
	    
	    c.gridx = 2;
	    c.gridy = 6;
	    c.gridwidth = 2;
	    c.gridheight = 1;
	    gridbag.setConstraints(bl_datdost, c);
	    textControlsPane.add(bl_datdost);
	    
	    c.gridx = 4;
	    c.gridy = 6;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(b_datdost, c);
	    textControlsPane.add(b_datdost);
	    
	    c.gridx = 2;
	    c.gridy = 7;
	    c.gridwidth = 2;
	    c.gridheight = 1;
	    gridbag.setConstraints(bl_bropri, c);
	    textControlsPane.add(bl_bropri);
	    
	    c.gridx = 4;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(b_bropri, c);
	    textControlsPane.add(b_bropri);
	    
	    c.gridx = 2;
	    c.gridy = 8;
	    c.gridwidth = 2;
	    c.gridheight = 1;
	    gridbag.setConstraints(bl_datpri, c);
	    textControlsPane.add(bl_datpri);
	    
	    c.gridx = 4;
	    c.gridy = 8;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(b_datpri, c);
	    textControlsPane.add(b_datpri);
	    
	    c.gridx = 2;
	    c.gridy = 9;
	    c.gridwidth = 2;
	    c.gridheight = 1;
	    gridbag.setConstraints(bl_sifpart, c);
	    textControlsPane.add(bl_sifpart);
	    
	    c.gridx = 4;
	    c.gridy = 9;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(b_sifpart, c);
	    textControlsPane.add(b_sifpart);
	    
	    c.gridx = 2;
	    c.gridy = 10;
	    c.gridwidth = 2;
	    c.gridheight = 1;
	    gridbag.setConstraints(bl_sifprom, c);
	    textControlsPane.add(bl_sifprom);
	    
	    c.gridx = 4;
	    c.gridy = 10;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(b_sifprom, c);
	    textControlsPane.add(b_sifprom);
	  
	    // poruka spans from column 0 to the end of row 2, the same row as the partner controls,
	    // and is centred there.
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;
	    c.gridy = 2;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);

	    textControlsPane.setBorder(
	            BorderFactory.createCompoundBorder(
	                    BorderFactory.createTitledBorder(""),
	                                BorderFactory.createEmptyBorder(5,5,5,5)));

	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);
	    
	    JPanel buttonPane = new JPanel();

	    JButton   wok   	     = new JButton("Ok");
	    JButton   wcancel	     = new JButton(Fun.Convert("Clear"));
	    JButton   whelp	         = new JButton(Fun.Convert("Pomo}"));

	    wok.setMnemonic(KeyEvent.VK_O); 
	  	wcancel.setMnemonic(KeyEvent.VK_O); 
	  	whelp.setMnemonic(KeyEvent.VK_H); 
	    wok.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Every entry starts with a comma, so w_filter stays empty when no box is ticked;
				// with bropri and datpri ticked it becomes ",t1.bropri,t1.datpri".
				w_filter="";
				// Slaganje redoslijeda sortiranja
				if(b_brdost.isSelected()==true)
				{
					w_filter=w_filter+",t2.brdost";
				}	
				 
				if(b_datdost.isSelected()==true) 
				{
					w_filter=w_filter+",t2.datdost";
				}
				
                if(b_bropri.isSelected()==true) 
				{
					w_filter=w_filter+",t1.bropri";
				}	
				 
				if(b_datpri.isSelected()==true) 
				{
					w_filter=w_filter+",t1.datpri";
				}	

				if(b_sifpart.isSelected()==true) 
				{
					w_filter=w_filter+",t2.sifpart";
				}	
	
				if(b_sifprom.isSelected()==true) 
				{
					w_filter=w_filter+",t2.sifprom";
				}	
			
				// Eighteen slots; indexes 0 to 15 are filled below and 16 and 17 stay empty
				// strings.
				String par[]={"","","","","","","","","","","","","","","","","",""}; 	 
		    	
					par[0]=p_poduzece;
		            par[1]=p_nivo;
		            par[2]=p_skladiste;
		            par[3]=p_trgovina;
		            par[4]=p_godina;
		            par[5]=p_status;
		            par[6]="Mp26p01_1";
		            
		            try 
					{
		            	// Replaces the value written to par[6] just above, so slot 6 carries the
		            	// operator.
		            	par[6]=p_operater;
						
							par[7]=w_sifpartod.getText();
							par[8]=w_sifpartdo.getText();
							par[9]=w_sifpromod.getText();
							par[10]=w_sifpromdo.getText();
							// Dates go as text formatted with dateFormat, not as Date objects.
							par[11]=w_datumod.getText();
							par[12]=w_datumdo.getText();
							par[13]=w_bropriod.getText();
							par[14]=w_broprido.getText();
							par[15]=w_filter;
							// Runs synchronously on the event thread; the message is cleared only
							// if it returns without throwing, and any exception is printed and
							// leaves the form as it was.
							Mp26p05_1 myprg = new Mp26p05_1();
							myprg.main(par);
						 
							 poruka.setForeground(Color.red);
							 poruka.setText(Fun.Convert(""));
					}
					catch(Exception ep) 
					{
						ep.printStackTrace();
					}
			}	 
	    });

	  	wcancel.addActionListener(new ActionListener() 
	  	{

	  	  public void actionPerformed(ActionEvent e) 
	  	  {
	  		
	  	  }
	  	});
	  	   
	  	whelp.addActionListener(new ActionListener()
	  	{
	  		public void actionPerformed (ActionEvent evt) 
	  		{
	  			String []ppp=new String[1];
	   	    	// With helpDirectory "help" this gives "help/Mp26p05.pdf"; a missing key gives the
	   	    	// default directory name followed by the same file name.
	   	    	ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
	   	    	try 
	            { 
	                // Failures from Fun.run are printed only.
	                Fun.run(ppp);
	            }
	            catch (Exception e)
	            {
	                e.printStackTrace();
	            }       
	  		}
	  	 });
	    
	    buttonPane.add(wok);
	    buttonPane.add(whelp);

	    // BoxLayout places the buttons left to right in the order they were added.
	    BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
	    buttonPane.setLayout(leftBox1);

	    JPanel contentPane = new JPanel(); 
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    
	    contentPane.add(leftPane); 
	    contentPane.add(buttonPane); 

	    setContentPane(contentPane);
	}
	
	public void actionPerformed(ActionEvent e) 
	{

	}

	public void main_1(String[] args) 
	{
		   // Repeats the argument copying and settings reads of the constructor on this instance,
		   // the one main built.
		   p_poduzece       = (args)[0];
		   p_nivo           = (args)[1];
		   p_skladiste      = (args)[2];	
		   p_trgovina       = (args)[3];
		   p_godina         = (args)[4];
		   p_status         = (args)[5];
		   
		   p_operater       = (args)[6];
		  
		   try 
		   {
			  	IniXml.IniXml();
		   }
		   catch(Exception ep)
		   {
			  	ep.printStackTrace();
		   }
			  
		   helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		   pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		   acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		   dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		   dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		   dbUser            = IniXml.opcije.get("dbUser","N/A");
		   dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		   dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		   
		   sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";	  
		      
		   try
		   {
	           String databaseDriverName = dbDriver;
	           // Loading and instantiating the named class lets DriverManager find the driver; any
	           // failure here or in getConnection is printed, leaves con null, and the window is
	           // still built.
	           Class.forName(databaseDriverName).newInstance();
	           con  = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
		   }
		   catch(Exception sqle)
		   {
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage()); 
		   }

		   // A second instance is constructed for display; it repeats the settings load and
		   // layout, while con belongs to this instance.
		   frame = new Mp26p05(args);
		   frame.addWindowListener(new java.awt.event.WindowAdapter() 
		   {
		       public void windowClosing(java.awt.event.WindowEvent e) 
		       {
		          try
			      {
			    	 // Closes this instance's con; if connecting failed, con is null and the
			    	 // resulting NullPointerException is caught and printed.
			    	 con.close(); 
			      }
			      catch(Exception sqle)
			      {
			    	 sqle.printStackTrace();
			    	 System.out.println(sqle.getMessage()); 
			      }
		       }
		   });
		   
		   frame.setLocation(110,130);
		   frame.setSize(1000,300);
	       //Staviti prozor na sredinu zaslona
		   Fun.center(frame);
		   frame.setVisible(true);
	}
	/**
	 *   Main metoda
	 */
    public static void main(String[] args) 
    {
       // Construction runs first with the full settings and layout, then main_1 on the same
       // instance opens the connection and shows a new frame.
       Mp26p05 m = new Mp26p05(args);
       m.main_1(args);
   }  
}

/*
 * Builds and shows a Swing window that collects report parameters and passes them, as a string
 * array, to Mp27p07_2.main. main constructs one instance and calls main_1 on it; main_1 reloads
 * the XML options, opens the JDBC connection held in con, then constructs and shows a second
 * instance whose window-closing listener closes that connection. The constructor reads seven
 * positional arguments, sets default ranges and sort checkboxes, and lays out the date range above
 * a status label. Button listeners read the fields only when clicked, so they pass the window's
 * state at that moment.
 */
package hr.obradex.mpvp.mp27p07;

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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Each button gets its own anonymous listener, so the interface is met only by the empty
 * actionPerformed further down.
 */
public class Mp27p07 extends MyJFrame implements ActionListener{
	 
  /**
   * The help button builds its PDF path as helpDirectory + "/" + this value + ".pdf".
   */
  public String w_prghelp  = "Mp27p01";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory="";
  /**
   * Read from the options by both the constructor and main_1, but only main_1 uses them to open
   * con.
   */
  public String dbDriver = ""; 
  public String dbUrl = ""; 
  public String dbUser = ""; 
  public String dbPassword = ""; 
  /**
   * Opened in main_1 and closed when the shown frame's window is closing; stays null if loading
   * the driver or connecting fails.
   */
  public java.sql.Connection con;
  public String naziv_cjenika = "Rekapitulacija stanja zaliha";
  /**
   * Static, so main_1 can replace it from the options before it constructs the shown frame, whose
   * date fields then use that pattern; the instance made by main uses the value current at that
   * time, initially dd/MM/yyyy.
   */
  public static String dateFormat = "dd/MM/yyyy";
  public  JFrame frame;
  /**
   * These seven fields hold arguments 0 to 6, copied by both the constructor and main_1, and are
   * forwarded as par[0] to par[6].
   */
  public String  p_poduzece  = "0"; 
  public String  p_nivo      = "0"; 
  public String  p_skladiste = "0";
  public String  p_trgovina = "0"; 
  public String  p_godina    = "0"; 
  public String  p_status    = "0"; 
  public String  p_operater     = ""; 
  /**
   * Rebuilt from empty on every Ok or print click as a comma-prefixed list of column names; with
   * only the default checkbox ticked it is ",t1.bropri".
   */
  public String w_filter = "";
  /**
   * Status line; the print action turns it green while running and red is restored by Ok.
   */
  protected JLabel          poruka; 
  public String werrmsg = "";
  
  public JFormattedTextField            w_sifpartod; 
  public JFormattedTextField            w_sifpartdo; 
  public JFormattedTextField            w_sifpromod; 
  public JFormattedTextField            w_sifpromdo; 
  public JFormattedTextField            w_datumod; 
  public JFormattedTextField            w_datumdo; 
  public JFormattedTextField            w_bropriod; 
  public JFormattedTextField            w_broprido; 
 
  public JFormattedTextField w_formulaod,w_formulado;
  
  public Tpartner_Combo Csifpartod;
  public Tpartner_Combo Csifpartdo;
  public Tvrprom_Combo1  Csifpromod;
  public Tvrprom_Combo1  Csifpromdo;
  
  public JCheckBox b_brdost;
  public JCheckBox b_datdost;
  public JCheckBox b_bropri;
  public JCheckBox b_datpri;
  public JCheckBox b_sifpart;
  public JCheckBox b_sifprom;
  

 
  //Constructor
  public Mp27p07(String[] args){
    super.setTitle("Rekapitulacija stanja zaliha"); 
    // At least seven arguments are required; fewer throws ArrayIndexOutOfBoundsException before
    // any component exists.
    p_poduzece      = args[0]; 
    p_nivo          = args[1]; 
    p_skladiste     = args[2];
    p_trgovina     = args[3];
    p_godina        = args[4]; 
    p_status        = args[5]; 
    p_operater      = args[6]; 
    
    
	try {
		// If loading the options throws, the error is only printed and the reads below still run.
		IniXml.IniXml();
	}
	catch (Exception ep) {
	  ep.printStackTrace();
	}   

	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl    = IniXml.opcije.get("dbUrl", "N/A");
	dbUser   = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // No separator is inserted here, so pdfDirectory must end with one for the result to be a
    // usable path.
    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";  
    
    // Integer-only patterns whose width matches the widest default below: eight places for partner
    // codes up to 99999999, four for traffic codes up to 9999, six for receipt numbers up to
    // 999999 and for formulas.
    DecimalFormat f_bropri   = new DecimalFormat("#####0");
    DecimalFormat f_sifpart  = new DecimalFormat("#######0");
    DecimalFormat f_sifprom  = new DecimalFormat("###0");
    
    w_sifpartod = new JFormattedTextField(f_sifpart); 
    w_sifpartdo = new JFormattedTextField(f_sifpart);
    w_sifpromod = new JFormattedTextField(f_sifprom); 
    w_sifpromdo = new JFormattedTextField(f_sifprom); 
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_bropriod = new JFormattedTextField(f_bropri);
    w_broprido = new JFormattedTextField(f_bropri);


    b_brdost = new JCheckBox();
    b_datdost = new JCheckBox();
    b_bropri = new JCheckBox();
    b_datpri = new JCheckBox();
    b_sifpart = new JCheckBox();
    b_sifprom = new JCheckBox();
    
    // Each range defaults from zero to the all-nines value of its width, so an untouched window
    // spans every code of that width.
    w_sifpartod.setValue(new Integer(0));
    w_sifpartdo.setValue(new Integer(99999999));
    w_sifpromod.setValue(new Integer(0));
    w_sifpromdo.setValue(new Integer(9999));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    w_bropriod.setValue(new Integer(0));
    w_broprido.setValue(new Integer(999999));

    w_datumdo.setValue(new Date());
    
    // start date is the first of January of the selected year
    GregorianCalendar dod = new GregorianCalendar();
    // The calendar starts at today, taken from w_datumdo, and is moved to day 1 of month 0, which
    // is January, of year p_godina, keeping the current time of day; for any year Y the from-date
    // then shows 01/01/Y. A non-numeric p_godina makes parseInt throw NumberFormatException, which
    // is not caught here and aborts construction.
    dod.setTime((Date)w_datumdo.getValue());
    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH, 0);
    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
  
    Date odset = new Date();
    // Copies the calendar's instant into a plain Date, the type the date field's SimpleDateFormat
    // formats.
    odset.setTime(dod.getTimeInMillis());
    
    w_datumod.setValue(odset);
    
 
    
    Csifpartod = new Tpartner_Combo(w_sifpartod,15,args[0]);
    Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,args[0]);
    Csifpromod = new Tvrprom_Combo1(w_sifpromod,15,args[0]);
    Csifpromdo = new Tvrprom_Combo1(w_sifpromdo,15,args[0]);

    
    JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
    JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
    JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od datuma "));
    JLabel w_datumdoLabel   = new JLabel(Fun.Convert("do "));
    JLabel w_bropriodLabel  = new JLabel(Fun.Convert("Od primke "));
    JLabel w_bropridoLabel  = new JLabel(Fun.Convert("do "));
    JLabel bl_brdost  = new JLabel(Fun.Convert("Sort po broju dostavnice  "));
    JLabel bl_datdost  = new JLabel(Fun.Convert("Sort po datumu dostavnice "));
    JLabel bl_bropri  = new JLabel(Fun.Convert("Sort po broju primke      "));
    JLabel bl_datpri  = new JLabel(Fun.Convert("Sort po datumu primke     "));
    JLabel bl_sifpart  = new JLabel(Fun.Convert("Sort po partneru          "));
    JLabel bl_sifprom  = new JLabel(Fun.Convert("Sort po vrsti prometa     "));
    
 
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
    
    w_sifpartod.setColumns(5);
    w_sifpartdo.setColumns(5);
    w_sifpromod.setColumns(3);
    w_sifpromdo.setColumns(3);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_bropriod.setColumns(5);
    w_broprido.setColumns(5);
    // Only the receipt-number sort starts ticked, which is why the default filter is ",t1.bropri".
    b_brdost.setSelected(false);
    b_datdost.setSelected(false);
    b_bropri.setSelected(true);
    b_datpri.setSelected(false);
    b_sifpart.setSelected(false);
    b_sifprom.setSelected(false);
    
    // The formula range reuses the receipt-number format with defaults 0 to 99; only the Ok
    // listener reads these fields, into par[16] and par[17].
    w_formulaod = new JFormattedTextField(f_bropri);
    w_formulado = new JFormattedTextField(f_bropri);
    JLabel w_formulaodLabel = new JLabel(Fun.Convert("Od formule "));
    JLabel w_formuladoLabel = new JLabel(Fun.Convert("do "));
    w_formulaod.setToolTipText(Fun.Convert("Od koje do koje formule da listamo"));  
    w_formulado.setToolTipText(Fun.Convert("Od koje do koje formule da listamo"));  
    w_formulaod.setColumns(5);
    w_formulado.setColumns(5);
    w_formulaod.setValue(new Integer(0));
    w_formulado.setValue(new Integer(99));
    
     
    // The run of spaces gives the label a non-zero preferred width before any message is set.
    poruka                    = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0,0));


    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // Because the same constraints object is reused for every cell, this left inset of 5 applies
    // to all components placed below.
    c.insets.left = 5;
    
    textControlsPane.setLayout(gridbag);   

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //reset to default

    c.weightx = 0.0;                       //reset to default
    c.weighty = 0.0;                       //reset to default
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    // GridBagLayout.setConstraints keeps its own copy of c, which is what allows c to be changed
    // and reused for the next cell without moving this one.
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
    

    // REMAINDER makes the status label take the rest of row 2, and CENTER keeps its text in the
    // middle under the date fields.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 2;
   
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    
  
//Set up the leftPane
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
    BorderFactory.createTitledBorder(""),
    BorderFactory.createEmptyBorder( 5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    // The vertical box holds just the bordered grid panel, which is stacked above the button row
    // in contentPane.
    leftPane.add(textControlsPane); 
   
    JPanel p = new JPanel();  
    JButton wok         = new JButton("Ok");
    JButton wcancel     = new JButton(Fun.Convert("Clear"));
    JButton whelp        = new JButton(Fun.Convert("Pomo}"));   
    JButton wstampa     = new JButton("Štampa sume po VP");
    wok.setMnemonic('O');wcancel.setMnemonic('O');whelp.setMnemonic('H');

    
    // Fills the same slots 0 to 15 as the print action and adds the formula range at 16 and 17;
    // any later slots remain empty strings.
    wok.addActionListener(new java.awt.event.ActionListener() 
    {
    public void actionPerformed(ActionEvent e) { 
     w_filter = "";
     // The order of these tests fixes the column order: with every box ticked the result is
     // ",t2.brdost,t2.datdost,t1.bropri,t1.datpri,t2.sifpart,t2.sifprom", and with none ticked it
     // stays empty.
     if (b_brdost.isSelected()){w_filter = w_filter + ",t2.brdost"; }
     if (b_datdost.isSelected()){w_filter = w_filter + ",t2.datdost"; }
     if (b_bropri.isSelected()){w_filter = w_filter + ",t1.bropri"; }
     if (b_datpri.isSelected()){w_filter = w_filter + ",t1.datpri"; }
     if (b_sifpart.isSelected()){w_filter = w_filter + ",t2.sifpart"; }
     if (b_sifprom.isSelected()){w_filter = w_filter + ",t2.sifprom"; }
  

    //Set up the ok
    String[]          par = {"","","","","","","","","","","","","","","","","","","","","","","","","","",""};
    par[0] = p_poduzece; par[1] = p_nivo;     par[2] = p_skladiste;
    // par[6] first gets a fixed program name, but the assignment inside the try overwrites it with
    // the operator, so the operator is what ends up there.
    par[3] = p_trgovina; par[4] = p_godina;   par[5] = p_status; par[6] = "Mp27p01_1";
                     try { 

                      par[6]  = p_operater;   

                      // getText returns the text as currently displayed, including edits not yet
                      // committed to the field's value, so dates arrive in the dateFormat pattern
                      // and numbers as formatted digits.
                      par[7]  = w_sifpartod.getText();
                      par[8]  = w_sifpartdo.getText();
                      par[9] = w_sifpromod.getText();
                      par[10] = w_sifpromdo.getText();
                      par[11] = w_datumod.getText();
                      par[12] = w_datumdo.getText();
                      par[13] = w_bropriod.getText();
                      par[14] = w_broprido.getText();
                      par[15] = w_filter;
                      par[16] = w_formulaod.getText();
                      par[17] = w_formulado.getText();
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert(""));
                    }

                    catch (Exception ep) {
                      ep.printStackTrace();
                    }
    }});
    
    
    // Builds the filter and slots 0 to 15 exactly as the Ok listener does, leaves the formula
    // range out, and then runs Mp27p07_2.main with the array.
    wstampa.addActionListener(new java.awt.event.ActionListener() 
    {
    public void actionPerformed(ActionEvent e) { 
     w_filter = "";
     if (b_brdost.isSelected()){w_filter = w_filter + ",t2.brdost"; }
     if (b_datdost.isSelected()){w_filter = w_filter + ",t2.datdost"; }
     if (b_bropri.isSelected()){w_filter = w_filter + ",t1.bropri"; }
     if (b_datpri.isSelected()){w_filter = w_filter + ",t1.datpri"; }
     if (b_sifpart.isSelected()){w_filter = w_filter + ",t2.sifpart"; }
     if (b_sifprom.isSelected()){w_filter = w_filter + ",t2.sifprom"; }
  

    String[]          par = {"","","","","","","","","","","","","","","","","",""};
    par[0] = p_poduzece; par[1] = p_nivo;     par[2] = p_skladiste;
    par[3] = p_trgovina; par[4] = p_godina;   par[5] = p_status; par[6] = "Mp27p01_1";
                     try { 

                      par[6] = p_operater;  
                      par[7] = w_sifpartod.getText();
                      par[8] = w_sifpartdo.getText();
                      par[9] = w_sifpromod.getText();
                      par[10] = w_sifpromdo.getText();
                      par[11] = w_datumod.getText();
                      par[12] = w_datumdo.getText();
                      par[13] = w_bropriod.getText();
                      par[14] = w_broprido.getText();
                      par[15] = w_filter;
                    
                      // The green progress text is set before the call and replaced when it
                      // returns; the call runs synchronously on the event-dispatch thread, and if
                      // it throws, the catch prints the error and the progress text stays.
                      poruka.setForeground(Color.GREEN);
                      poruka.setText(Fun.Convert("Proces u toku"));
                      
                      Mp27p07_2 myprg = new Mp27p07_2();
                      myprg.main(par);
                      poruka.setText(Fun.Convert("Proces završen"));
                    }

                    catch (Exception ep) {
                      ep.printStackTrace();
                    }
    }});
    
    
    wcancel.addActionListener(new java.awt.event.ActionListener() 
    {
   	 public void actionPerformed(ActionEvent e) { 

    }});

    
    whelp.addActionListener(new java.awt.event.ActionListener() 
    {   public void actionPerformed(ActionEvent event) {
     // With helpDirectory "h" the path becomes "h/Mp27p01.pdf", passed to Fun.run as the single
     // array element.
     String[] ppp = {""};
     ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
  
    try {
        Fun.run(ppp);
    }  catch (Exception e)  { e.printStackTrace(); }
    
    }});  
    
    
    p.add(whelp);
    p.add(wstampa);

    BoxLayout          leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    // The layout is set after the buttons are added; BoxLayout still lays out the existing
    // children, side by side along the X axis.
    p.setLayout(leftBox1);


    JPanel contentPane = new JPanel(); 
    BoxLayout                 box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
  }

    /**
     * Empty, because every button in the window registers its own anonymous listener instead.
     */
    public void actionPerformed(ActionEvent e) { }
    /**
     * Repeats the argument and option loading of the constructor, also reads dateFormat, opens
     * con, and only then constructs and shows the frame the user sees.
     */
    public void main_1(String[] args) {

    p_poduzece      = args[0]; 
    p_nivo          = args[1]; 
    p_skladiste     = args[2];
    p_trgovina     = args[3];
    p_godina        = args[4]; 
    p_status        = args[5]; 
    p_operater      = args[6]; 
      
	try {
		IniXml.IniXml();
	}
	catch (Exception ep) {
	  ep.printStackTrace();
	}   

	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl    = IniXml.opcije.get("dbUrl", "N/A");
	dbUser   = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	// Read before the frame is constructed below, so the shown frame's date fields pick up the
	// configured pattern.
	dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";  

		try {
			String databaseDriverName = dbDriver;
			// Instantiating the driver class by name loads it for DriverManager; if this or
			// getConnection throws, the error is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
										}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// A new instance is built for display; con belongs to this instance, and the listener
		// below closes it when that frame's window is closing.
		frame = new Mp27p07(args);
	    frame.addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e) {
			
	    	try {
			  // When connecting failed, con is null here, so the resulting NullPointerException is
			  // caught and printed like any close error.
			  con.close();                         
		      }
			  catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
			   }
	        }});
	    // The window is sized to 600 by 250 and passed to Fun.center before setVisible shows it.
	    frame.setSize(600,250);
        Fun.center(frame);
        frame.setVisible(true);
	}    
	public static void main(String[] args) { 
    // The constructor already builds a full window for this instance, but main_1 displays the
    // separate instance it creates itself.
    Mp27p07 m = new Mp27p07(args);
    m.main_1(args);
  }

}

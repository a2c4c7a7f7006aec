/*
 * Builds a Swing form that collects report filters and hands them on as a positional string array.
 * The filters are partner code, article, goods-group and movement-code ranges, a date range and a
 * checkbox. The constructor reads session values from args, loads settings through IniXml, opens
 * one JDBC connection and lays out the fields. The connection is closed when the window closes.
 * The print button copies the field texts into a 20-slot array for Vp38p03_1. The articles button
 * opens Mp25p01_art on whichever article field last lost focus, tracked in the static p_artikal.
 */
package hr.obradex.mpvp.vp38p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.TvrpromVp_Combo;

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

public class Vp38p03 extends MyJFrame implements ActionListener 
{
	/**
	 * Base name of the help PDF. The help button builds helpDirectory + "/" + w_prghelp + ".pdf"
	 * from it.
	 */
	public String w_prghelp           =   "Vp38p03";
    /**
     * Each path setting below is read from IniXml.opcije in the constructor and becomes "N/A" when
     * its key is absent.
     */
    public String helpDirectory       =  "";
    public String databaseDirectory   =  "";
    public String sNameOfPdf          =  "";
    public String acrobatpath         = "";
    public String pdfDirectory        = "";
    /**
     * Driver class, URL and credentials used once in the constructor to open con.
     */
    public String dbDriver            = "";
    public String dbUrl               = "";
    public String dbUser              = "";
    public String dbPassword          = "";
    /**
     * Pattern for parsing and showing both date fields. It falls back to "dd/MM/yyyy" when the
     * setting is absent.
     */
    public String dateFormat          = "";
    /**
     * Opened in the constructor and closed by the window-closing handler. It stays null if loading
     * the driver or connecting throws.
     */
    public Connection con;

    /**
     * Joined with pdfDirectory to form sNameOfPdf. Because it is empty, sNameOfPdf is just
     * pdfDirectory + ".pdf".
     */
    public String    naziv_cjenika = "";
    
    public JFrame frame; 
    
    /**
     * Session values taken from args[0] to args[6]. They are copied unchanged into slots 0 to 6 of
     * the arrays passed by both buttons.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";
   
                              
    /**
     * Red status line under the form. Both button handlers reset its text after launching their
     * program.
     */
    protected JLabel poruka;
    
    public String werrmsg = " ";

	public JFormattedTextField w_sifpart            = null;
	public JFormattedTextField w_siftrgod           = null;
	public JFormattedTextField w_siftrgdo           = null;
    public JFormattedTextField w_datumod            = null;
	public JFormattedTextField w_datumdo            = null;
    public JFormattedTextField w_sifartod           = null;
	public JFormattedTextField w_sifartdo           = null;
	public JFormattedTextField w_robod              = null;
	public JFormattedTextField w_robdo              = null;
    public JFormattedTextField w_sifpromod          = null;
	public JFormattedTextField w_sifpromdo          = null;

	
	/**
	 * Final, so it is assigned exactly once in the constructor, before its listener is attached.
	 */
	public final JButton wartikli;
	
    public Trobgrup_Combo Crobod ;
    public Trobgrup_Combo Crobdo ;
    public Tpartner_Combo  Csifpart ;
    public TvrpromVp_Combo   Csifpromod ;
    public TvrpromVp_Combo   Csifpromdo ;

    public JCheckBox b_zalihe;
    
    /**
     * Static, so it is shared by every instance. It holds the article field that lost focus last
     * and stays null until one of them has lost focus. The articles button passes it to
     * Mp25p01_art.
     */
    public static JComponent p_artikal;
  
    public JCheckBox b_donos;

    /**
     * Expects at least seven args. Fewer throw ArrayIndexOutOfBoundsException, and main catches
     * that and shows it in an error dialog. p_poduzece and p_godina must parse as int, or a
     * NumberFormatException ends construction.
     */
    public Vp38p03(String[] args) {
     super.setTitle("VP Kumulativ za dobavlja\u010da zbirno");
     p_poduzece = args[0];
     p_nivo     = args[1];
     p_skladiste     = args[2];
     p_trgovina = args[3];
     p_godina   = args[4];
     p_status   = args[5];
     p_operater = args[6];

     // A failure to load the settings is only printed. The get calls below then fall back to their
     // defaults.
     try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); }
     helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
             
     databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");                
     pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");                
     acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");                
     dbDriver      = IniXml.opcije.get("dbDriver", "N/A");                
     dbUrl         = IniXml.opcije.get("dbUrl", "N/A");                
     dbUser        = IniXml.opcije.get("dbUser", "N/A");                
     dbPassword    = IniXml.opcije.get("dbPassword", "N/A");                
     dateFormat    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");                
  
     
//   Sustavske varijable - putanje za pdf, help  
     sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
     // Loading the driver class by name makes it available to DriverManager. Any failure is
     // printed, leaves con null and does not stop the form from being built.
     try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
     } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }


 
     // With con null, close() throws a NullPointerException. It is caught and printed, so
     // dispose() still runs.
     addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
           try { con.close(); } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
         
           dispose();
        }
     });
     
       // None of these patterns has a grouping separator, so getText yields plain digits. For
       // example, 9999 shows as "9999", not "9,999".
       DecimalFormat f_sifpart   = new DecimalFormat("#####0");
       DecimalFormat f_siftrg    = new DecimalFormat("###0");
       DecimalFormat f_sifart    = new DecimalFormat("#####0");
       DecimalFormat f_sifrogr   = new DecimalFormat("#0");
       DecimalFormat f_sifprom   = new DecimalFormat("###0");
       
        w_sifpart       = new JFormattedTextField(f_sifpart);
        w_siftrgod      = new JFormattedTextField(f_siftrg);
        w_siftrgdo      = new JFormattedTextField(f_siftrg);
        w_datumod       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sifartod      = new JFormattedTextField(f_sifart);
        w_sifartdo      = new JFormattedTextField(f_sifart);
        w_robod         = new JFormattedTextField(f_sifrogr);
        w_robdo         = new JFormattedTextField(f_sifrogr);
        w_sifpromod     = new JFormattedTextField(f_sifprom);
        w_sifpromdo     = new JFormattedTextField(f_sifprom);
		b_zalihe        = new JCheckBox();
		 
		 // Default ranges span everything the field formats allow, such as articles 0 to 999999999
		 // and groups 0 to 9999.
		 w_sifpart.setValue(new Integer(0)); 
		 w_siftrgod.setValue(new Integer(1));
		 w_siftrgdo.setValue(new Integer(9999));
		 // Both dates start as now. The block below then moves the start date.
		 w_datumod.setValue(new Date());  
		 w_datumdo.setValue(new Date());  
		 w_sifartod.setValue(new Integer(0)); 
		 w_sifartdo.setValue(new Integer(999999999));
		 w_sifpromod.setValue(new Integer(0)); 
		 w_sifpromdo.setValue(new Integer(9999));
		 w_robod.setValue(new Integer(0)); 
		 w_robdo.setValue(new Integer(9999));

		// postavi datum od na prvi dan odabrane godine
        GregorianCalendar dod = new GregorianCalendar(); 
        // Starts from the end date's value, which is now. Only day, month and year are set, so the
        // time of day of now is kept. The result is January 1 of the year in p_godina at the
        // current clock time.
        dod.setTime((Date)w_datumdo.getValue());
        		
		dod.set(GregorianCalendar.DATE,1);
		dod.set(GregorianCalendar.MONTH,0);
		dod.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

      // Each combo is bound to its text field with a width argument of 15 and the company code.
      // The partner and movement combos get it as a String (args[0] equals p_poduzece), while the
      // group combos get it parsed to int.
      Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece); 
      Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece)); 
      Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece)); 
      Csifpromod = new TvrpromVp_Combo(w_sifpromod,15,args[0]); 
      Csifpromdo = new TvrpromVp_Combo(w_sifpromdo,15,args[0]); 
    
      JLabel w_sifpartLabel     = new JLabel(Fun.Convert("Za dobavlja\u010da "));
      JLabel w_siftrgodLabel    = new JLabel(Fun.Convert("Od trgovine "));
      JLabel w_siftrgdoLabel    = new JLabel(Fun.Convert("Do "));
      JLabel w_datumodLabel     = new JLabel(Fun.Convert("Od datuma"));
      JLabel w_datumdoLabel     = new JLabel(Fun.Convert("Do "));
      JLabel w_sifartodLabel    = new JLabel(Fun.Convert("Od artikla "));
      JLabel w_sifartdoLabel    = new JLabel(Fun.Convert("Do artikla"));
      JLabel w_robodLabel       = new JLabel(Fun.Convert("Od rob.gr."));
      JLabel w_robdoLabel       = new JLabel(Fun.Convert("Do"));
      JLabel b_zaliheLabel      = new JLabel(Fun.Convert("Sa prodajom "));
      JLabel w_sifpromodLabel   = new JLabel(Fun.Convert("Od vr.prom  "));
      JLabel w_sifpromdoLabel   = new JLabel(Fun.Convert("do "));

      w_sifpartLabel.setLabelFor(w_sifpart);
      w_siftrgodLabel.setLabelFor(w_siftrgod);
      w_siftrgdoLabel.setLabelFor(w_siftrgdo);
      w_datumodLabel.setLabelFor(w_datumod);
      w_datumdoLabel.setLabelFor(w_datumdo);
      w_sifartodLabel.setLabelFor(w_sifartod);
      w_sifartdoLabel.setLabelFor(w_sifartdo);
      w_robodLabel.setLabelFor(w_robod);
      w_robdoLabel.setLabelFor(w_robdo);
      b_zaliheLabel.setLabelFor(b_zalihe);

      // Tooltip and label texts all pass through Fun.Convert before display.
      w_sifpart.setToolTipText(Fun.Convert("\u0160ifra dobavlja\u010da - 0 za sve dobavlja\u010de "));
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
      b_zalihe.setToolTipText(Fun.Convert("Da li da donese i prodaju za taj artikal "));
      b_zalihe.setSelected(false);
      
      // Column counts only set the preferred width in characters. They do not limit how many
      // digits can be typed.
      w_sifpart.setColumns(4);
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

      b_donos = new JCheckBox();
      JLabel b_donosLabel     = new JLabel(Fun.Convert("Suma po JM na kraju"));
      b_donosLabel.setLabelFor(b_donos);
      b_donos.setToolTipText(Fun.Convert("Da li da od}tampa sume po jedinici mjere na kraju ?"));
      b_donos.setSelected(false);

  
      poruka = new JLabel("                                       ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); 
      

      // Each article field records itself in p_artikal on focus loss. This tells the articles
      // button which field the user worked in last.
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
      
      
      // One GridBagConstraints object is reused for every component. setConstraints stores a copy,
      // so changing c afterward does not alter components already placed.
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      c.insets.left=5;
      textControlsPane.setLayout(gridbag);

      c.anchor = GridBagConstraints.WEST;
      c.insets.top = 10;
      c.fill = GridBagConstraints.NONE; 
      c.weightx = 0; c.weighty = 0; 
      c.gridx = 0; c.gridy = 0; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpartLabel, c); textControlsPane.add(w_sifpartLabel);
      c.gridx = 1; c.gridy = 0; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpart, c); textControlsPane.add(w_sifpart);
      c.gridx = 2; c.gridy = 0; c.gridwidth  = 2; c.gridheight = 1; gridbag.setConstraints(Csifpart, c); textControlsPane.add(Csifpart);

      c.gridx = 0; c.gridy = 1; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_sifartodLabel, c); textControlsPane.add(w_sifartodLabel);
      c.gridx = 1; c.gridy = 1; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_sifartod, c);      textControlsPane.add(w_sifartod);
      // The "to" label and field share cell (2,1). The label is anchored WEST and the field EAST,
      // so they sit at opposite edges of that cell. The same pattern repeats for the date row.
      c.gridx = 2; c.gridy = 1; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_sifartdoLabel, c); textControlsPane.add(w_sifartdoLabel);
      c.anchor = GridBagConstraints.EAST;
      c.gridx = 2; c.gridy = 1; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_sifartdo, c);      textControlsPane.add(w_sifartdo);
      c.anchor = GridBagConstraints.WEST;
      
      c.gridx = 0; c.gridy = 2; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_robodLabel, c); textControlsPane.add(w_robodLabel);
      c.gridx = 1; c.gridy = 2; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_robod, c); textControlsPane.add(w_robod);
      c.gridx = 2; c.gridy = 2; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(Crobod, c); textControlsPane.add(Crobod);
      c.gridx = 3; c.gridy = 2; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_robdoLabel, c); textControlsPane.add(w_robdoLabel);
      c.gridx = 4; c.gridy = 2; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_robdo, c); textControlsPane.add(w_robdo);
      c.gridx = 5; c.gridy = 2; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(Crobdo, c); textControlsPane.add(Crobdo);

      c.gridx = 0; c.gridy = 3; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpromodLabel, c); textControlsPane.add(w_sifpromodLabel);
      c.gridx = 1; c.gridy = 3; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpromod, c); textControlsPane.add(w_sifpromod);
      c.gridx = 2; c.gridy = 3; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(Csifpromod, c); textControlsPane.add(Csifpromod);
      c.gridx = 3; c.gridy = 3; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpromdoLabel, c); textControlsPane.add(w_sifpromdoLabel);
      c.gridx = 4; c.gridy = 3; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpromdo, c); textControlsPane.add(w_sifpromdo);
      c.gridx = 5; c.gridy = 3; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(Csifpromdo, c); textControlsPane.add(Csifpromdo);

      c.gridx = 0; c.gridy = 4; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_datumodLabel, c); textControlsPane.add(w_datumodLabel);
      c.gridx = 1; c.gridy = 4; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_datumod, c);      textControlsPane.add(w_datumod);
      c.gridx = 2; c.gridy = 4; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_datumdoLabel, c); textControlsPane.add(w_datumdoLabel);
      c.anchor = GridBagConstraints.EAST;
      c.gridx = 2; c.gridy = 4; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_datumdo, c);      textControlsPane.add(w_datumdo);
      c.anchor = GridBagConstraints.WEST;

      c.gridx = 0; c.gridy = 5; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(b_donosLabel, c); textControlsPane.add(b_donosLabel);
      c.gridx = 1; c.gridy = 5; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(b_donos, c);      textControlsPane.add(b_donos);

      
      // poruka spans the rest of the row at gridy 13. GridBagLayout gives empty rows no height, so
      // it appears directly below row 5.
      c.gridwidth = GridBagConstraints.REMAINDER; 
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0; c.gridy = 13; gridbag.setConstraints(poruka, c);      textControlsPane.add(poruka);
      textControlsPane.setBorder(
      BorderFactory.createCompoundBorder(
      BorderFactory.createTitledBorder(""),
      BorderFactory.createEmptyBorder(5,5,5,5)));
      
     
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);
      
      JPanel buttonPane           = new JPanel();
      JButton wcancel    = new JButton(Fun.Convert("Clear")); 
      JButton whelp      = new JButton(Fun.Convert("Pomo\u0107")); 
      JButton wstampa1       = new JButton(Fun.Convert("\u0160tampa")); 
      wartikli   = new JButton("Artikli"); 

      whelp.setMnemonic(KeyEvent.VK_H);
      wstampa1.setMnemonic(KeyEvent.VK_P);

      // Builds a fixed 20-slot array. Slots 0 to 5 hold session values and 6 holds the operator.
      // Slots 8 and 9 both hold p_skladiste. Slots 10 to 17 hold the date, article, group and
      // movement ranges as displayed text, and 18 holds the checkbox. Slot 19 stays "".
      wstampa1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
    	  String[] par = {"","","","","","","","","","","","","","","","","","","",""};
       	 par[0] = p_poduzece;
       	 par[1] = p_nivo;
       	 par[2] = p_skladiste;
       	 par[3] = p_trgovina;
       	 par[4] = p_godina;
       	 par[5] = p_status;
       	 par[6] = "Vp38p03_1";
		try { 

      
		 // This overwrites the "Vp38p03_1" placed in slot 6 just above, so the callee receives the
		 // operator there.
		 par[6] = p_operater;
         par[7] = w_sifpart.getText();
         par[8] = p_skladiste;
         par[9] = p_skladiste;
         // Dates go as text in the dateFormat pattern, so the receiving program must parse them
         // with the same pattern.
         par[10] = w_datumod.getText();
         par[11] = w_datumdo.getText();
         par[12] = w_sifartod.getText();
         par[13] = w_sifartdo.getText();
         par[14] = w_robod.getText();
         par[15] = w_robdo.getText();
         par[16] = w_sifpromod.getText();
         par[17] = w_sifpromdo.getText();
         // The checkbox travels as "1" when selected and "0" otherwise.
         if(b_donos.isSelected())     par[18] = "1";
         else  par[18] = "0";

         Vp38p03_1 myprg  = new Vp38p03_1(par);
         // Any exception from wait is swallowed, so the status reset below still runs.
         try { myprg.wait(100); } catch(Exception e1) {  }
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("   "));

		 } catch(Exception ep) { ep.printStackTrace(); }

        }  
      } );

    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          }} );

      whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
        // If helpDirectory was absent from the settings, the path becomes "N/A/Vp38p03.pdf".
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
        try {  Fun.run(ppp); } catch(Exception e) { e.printStackTrace(); }
        } } );
      
      
      
      wartikli.addActionListener(new ActionListener() {
  	    public void actionPerformed(ActionEvent e) {
  	   	 // Nine slots: session values in 0 to 5, the operator in 6 (overwriting "Mp30p01_1") and
  	   	 // "0" in 7 and 8.
  	   	 String[] par = {"","","","","","","","",""};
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
		   // Mp25p01_art is constructed and its static main is also called, both with the same
		   // array and the last-focused article field. p_artikal is null if neither article field
		   // has lost focus yet.
		   new Mp25p01_art(par,p_artikal);
		   Mp25p01_art.main(par,p_artikal);
		   poruka.setForeground(Color.red);
		   poruka.setText(Fun.Convert(" "));
         } catch(Exception ep) { ep.printStackTrace(); }
         }});
      
      
        // The buttons appear left to right in the order they are added here.
        buttonPane.add(wartikli);
        buttonPane.add(wstampa1);
        buttonPane.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
        buttonPane.setLayout(leftBox1);
        
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(buttonPane);

       setContentPane(contentPane);      
       // The size is fixed before Fun.center(this) is called with the frame.
       setSize(800,300);
       Fun.center(this);

       }

       /**
        * Does nothing. The shown buttons each use their own anonymous listener.
        */
       public void actionPerformed(ActionEvent e) {
       }

       /**
        * Any exception thrown while building the form is printed and shown through Fun.ErrDialog,
        * and the frame is then never made visible.
        */
       public static void main(String[] args) {

           try {
            Vp38p03 m = new Vp38p03(args);
            m.setVisible(true);
           } catch (Exception e) { e.printStackTrace(); Fun.ErrDialog(null,e.getMessage()); }
      }

}

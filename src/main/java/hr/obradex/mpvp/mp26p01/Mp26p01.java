/*
 * A Swing form that gathers filter ranges (partner, transaction type, date, receipt number) and
 * sort choices for a receipt recap, then passes them as one string array to Mp26p01_1's main when
 * Ok is pressed. The static main builds an instance and calls main_1 on it. main_1 reloads the
 * IniXml options, opens a JDBC connection into that instance's con, and builds a second Mp26p01 as
 * the window it shows. Closing that window closes the first instance's con. The constructor and
 * main_1 both read args[0] to args[6] (company, level, warehouse, store, year, status, operator),
 * so fewer than seven arguments throws ArrayIndexOutOfBoundsException.
 */
package hr.obradex.mpvp.mp26p01;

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

public class Mp26p01 extends MyJFrame implements ActionListener  {
	   	/**
	   	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp +
	   	 * ".pdf".
	   	 */
	   	public String 		w_prghelp = "Mp26p01";
	   	/**
	   	 * Read from IniXml options: the constructor falls back to "nema" and main_1 to "N/A".
	   	 */
	   	public String		helpDirectory="";
	public  String		databaseDirectory="";
	public  String		sNameOfPdf="";
	public  String		acrobatpath="";
	public  String		pdfDirectory ="";
	/**
	 * dbDriver, dbUrl, dbUser and dbPassword are used only in main_1, which loads the driver class
	 * and opens con with them.
	 */
	public  String		dbDriver ="";
	public  String		dbUrl ="";
	public  String		dbUser="";
	public  String		dbPassword="";
	/**
	 * Opened by main_1 on the instance running it, not on the frame it shows; the shown frame's
	 * window listener closes this same connection.
	 */
	public  Connection  con;
	/**
	 * Static, so a value read by any instance is seen by every instance. The constructor reads it
	 * before building the SimpleDateFormat for the date fields, so the option controls how those
	 * dates are shown and typed.
	 */
	public  static String    dateFormat   = "dd/MM/yyyy";
	/**
	 * Joined into sNameOfPdf as pdfDirectory + naziv_cjenika + ".pdf"; for a pdfDirectory of
	 * "out/" that gives "out/Porezne_stope.pdf".
	 */
	public  String		naziv_cjenika = "Porezne_stope";
	public  JFrame      frame;
	/**
	 * p_poduzece through p_operater are copied from args[0] to args[6] and go unchanged into
	 * par[0] to par[6] for the report.
	 */
	public  String		p_poduzece                      = "0";
	public  String		p_nivo                          = "0";
	public  String		p_skladiste                     = "0";
	public  String      p_trgovina                      = "0";
	public  String      p_godina                        = "0";
	public  String      p_status                        = "0";
	public  String      p_operater                      = "";
	/**
	 * Holds the sort columns that the Ok handler builds, each prefixed by a comma. For example,
	 * ticking b_bropri and b_datpri gives ",t1.bropri,t1.datpri". It is empty when no box is
	 * ticked.
	 */
	public  String      w_filter                        = "";
	
	/**
	 * Centred red message label; the Ok handler blanks it after the report call returns.
	 */
	protected JLabel poruka;
	public  String		werrmsg = "";
	
	/**
	 * Each from/to field pair bounds one filter. Their displayed text, not the parsed value,
	 * becomes par[7] to par[14].
	 */
	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public JFormattedTextField w_datumod  ;
	public JFormattedTextField w_datumdo  ;
	public JFormattedTextField w_bropriod ;
	public JFormattedTextField w_broprido ;
	
	/**
	 * The combo helpers take the matching text field, the number 15 and the company code args[0];
	 * each is placed beside its field in the grid.
	 */
	public Tpartner_Combo      Csifpartod;
	public Tpartner_Combo      Csifpartdo;
	public Tvrprom_Combo1      Csifpromod;
	public Tvrprom_Combo1      Csifpromdo;

	/**
	 * Sort checkboxes. Columns enter w_filter in the fixed order of the checks in the Ok handler,
	 * not in the order the boxes were ticked.
	 */
	public JCheckBox   b_brdost; 
	public JCheckBox   b_datdost; 
	public JCheckBox   b_bropri; 
	public JCheckBox   b_datpri; 
	public JCheckBox   b_sifpart; 
	public JCheckBox   b_sifprom; 
	/**
	 * Builds the whole form from args and the IniXml options. It does not open a database
	 * connection; only main_1 does that.
	 */
	public Mp26p01(String[] args) {
		super.setTitle("Rekapitulacija primki");
		// A failure to load the options is only printed, and construction goes on with whatever
		// IniXml.opcije then returns.
		try {IniXml.IniXml();} catch(Exception ep) {ep.printStackTrace();}

			 helpDirectory       	=IniXml.opcije.get("helpDirectory","nema");
			 databaseDirectory   	=IniXml.opcije.get("databaseDirectory","nema");
			 pdfDirectory         	=IniXml.opcije.get("pdfDirectory","nema");
			 acrobatpath		  	=IniXml.opcije.get("acrobatpath","nema");
			 dbDriver			  	=IniXml.opcije.get("dbDriver","nema");
			 dbUrl				  	=IniXml.opcije.get("dbUrl","nema");
			 dbUser				  	=IniXml.opcije.get("dbUser","nema");
			 dbPassword			  	=IniXml.opcije.get("dbPassword","nema");
			 // Must be read before the date formats below are created, or the fields would keep
			 // the old static pattern.
			 dateFormat			  	=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
			
		// Built here and again in main_1 from the same option, so the two agree while the options
		// do not change.
		sNameOfPdf   = pdfDirectory + naziv_cjenika + ".pdf";
		
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		
		// "#####0" and the other integer patterns show whole numbers with at least one digit and
		// no grouping separator, so 0 shows as "0".
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		DecimalFormat f_sifpart= new DecimalFormat("#######0");
		DecimalFormat f_sifprom= new DecimalFormat("###0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		
		w_sifpartod   = new JFormattedTextField(f_sifpart);
		w_sifpartdo   = new JFormattedTextField(f_sifpart);
		w_sifpromod   = new JFormattedTextField(f_sifprom);
		w_sifpromdo   = new JFormattedTextField(f_sifprom);      
		w_datumod     = new JFormattedTextField(f_datum);                    
		// Uses its own SimpleDateFormat with the same pattern, so the two date fields do not share
		// a formatter object.
		w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));                    
		w_bropriod    = new JFormattedTextField(f_bropri);
		w_broprido    = new JFormattedTextField(f_bropri);                   
		
		b_brdost  =new JCheckBox();
		b_datdost =new JCheckBox();
		b_bropri  =new JCheckBox();
		b_datpri  =new JCheckBox();
		b_sifpart =new JCheckBox();
		b_sifprom =new JCheckBox();

		// The defaults span the widest ranges the field widths allow: partner 0 to 99999999,
		// transaction type 0 to 9999, receipt 0 to 999999. Unless the user narrows them, nothing
		// is filtered out.
		w_sifpartod.setValue(new Integer(     0));
		w_sifpartdo.setValue(new Integer(99999999));
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_datumod  .setValue(new Date());
		w_datumdo  .setValue(new Date());
		w_bropriod .setValue(new Integer(     0));
		w_broprido .setValue(new Integer(999999));
		
		// The to-date becomes today. The from-date is then derived from it by moving to day 1,
		// January, and the year in p_godina, keeping the current time of day. A p_godina that is
		// not numeric makes parseInt throw NumberFormatException and aborts construction.
		w_datumdo.setValue(new Date());
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH,1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		// The calendar's millisecond value is copied into a fresh Date, because the field stores a
		// Date, not a Calendar.
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		
		w_datumod.setValue(odset);
		
		// Each combo is tied to its text field, presumably so that a choice in the list fills the
		// code into that field.
		Csifpartod = new Tpartner_Combo (w_sifpartod,15,args[0]);
		Csifpartdo = new Tpartner_Combo (w_sifpartdo,15,args[0]);
		Csifpromod = new Tvrprom_Combo1 (w_sifpromod,15,args[0]);
		Csifpromdo = new Tvrprom_Combo1 (w_sifpromdo,15,args[0]);
		JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od datuma ")); 
		JLabel w_datumdoLabel   = new JLabel(Fun.Convert("do ")); 
		JLabel w_bropriodLabel  = new JLabel(Fun.Convert("Od primke ")); 
		JLabel w_bropridoLabel  = new JLabel(Fun.Convert("do ")); 
		JLabel bl_brdost        = new JLabel(Fun.Convert("Sort po broju dostavnice  "));
		JLabel bl_datdost       = new JLabel(Fun.Convert("Sort po datumu dostavnice "));
		JLabel bl_bropri        = new JLabel(Fun.Convert("Sort po broju primke      "));
		JLabel bl_datpri        = new JLabel(Fun.Convert("Sort po datumu primke     "));
		JLabel bl_sifpart       = new JLabel(Fun.Convert("Sort po partneru          "));
		JLabel bl_sifprom       = new JLabel(Fun.Convert("Sort po vrsti prometa     "));
		
		w_sifpartodLabel.setLabelFor(w_sifpartod       );
		w_sifpartdoLabel.setLabelFor(w_sifpartdo       );
		w_sifpromodLabel.setLabelFor(w_sifpromod       );
		w_sifpromdoLabel.setLabelFor(w_sifpromdo       );
		w_datumodLabel.setLabelFor(w_datumod       );  
		w_datumdoLabel.setLabelFor(w_datumdo       );  
		w_bropriodLabel.setLabelFor(w_bropriod      );
		w_bropridoLabel.setLabelFor(w_broprido      );
		bl_brdost.setLabelFor(b_brdost     );
		bl_datdost.setLabelFor(b_datdost    );
		bl_bropri .setLabelFor(b_bropri     );
		bl_datpri .setLabelFor(b_datpri     );
		bl_sifpart.setLabelFor(b_sifpart    );
		bl_sifprom.setLabelFor(b_sifprom    );
		 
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
		                                                                                                                                     

		// Column counts only set preferred widths; the DecimalFormat patterns, not these counts,
		// limit the digits accepted.
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod  .setColumns(6);
		w_datumdo  .setColumns(6);
		w_bropriod .setColumns(5);
		w_broprido .setColumns(5);
		// Only b_bropri starts ticked, so pressing Ok without changes gives a w_filter of
		// ",t1.bropri".
		b_brdost.setSelected(false);
		b_datdost.setSelected(false);
		b_bropri.setSelected(true);
		b_datpri.setSelected(false);
		b_sifpart.setSelected(false);
		b_sifprom.setSelected(false);
		// The run of spaces gives the label a preferred width before any message is set.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// The constraints object c is reused for every component, so this 5-pixel left inset
		// applies to all of them.
		c.insets.left    = 5 ;           //left padding
		textControlsPane.setLayout(gridbag);

		// GridBagLayout.setConstraints stores a copy of c, so changing c afterwards does not
		// affect components already placed.
		c.anchor = GridBagConstraints.WEST; 
		c.fill   = GridBagConstraints.NONE;
		c.weightx = 0.0;			//request any extra horizontal space
		c.weighty = 0.0;			//request any extra vertical space
		// The range rows use a fixed column scheme: "from" label in column 0, field in 1, combo in
		// 2, "to" label in 3, field in 4, combo in 5. The date and receipt rows have no combos, so
		// columns 2 and 5 stay empty there.
		c.gridx = 0;                        //gridx
		c.gridy = 1;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;                        //gridx
		c.gridy = 1;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridx = 3;                        //gridx
		c.gridy = 1;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 4;                        //gridx
		c.gridy = 1;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 0;                        //gridx
		c.gridy = 2;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(w_sifpartodLabel, c);
		textControlsPane.add(w_sifpartodLabel);
		c.gridx = 1;                        //gridx
		c.gridy = 2;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(w_sifpartod, c);
		textControlsPane.add(w_sifpartod);
		c.gridx = 2;                        //gridx
		c.gridy = 2;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);
		c.gridx = 3;                        //gridx
		c.gridy = 2;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);
		c.gridx = 4;                        //gridx
		c.gridy = 2;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);
		c.gridx = 5;                        //gridx
		c.gridy = 2;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);


		c.gridx = 0;                        //gridx
		c.gridy = 3;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);
		c.gridx = 1;                        //gridx
		c.gridy = 3;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);
		c.gridx = 2;                        //gridx
		c.gridy = 3;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);
		c.gridx = 3;                        //gridx
		c.gridy = 3;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);
		c.gridx = 4;                        //gridx
		c.gridy = 3;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);
		c.gridx = 5;                        //gridx
		c.gridy = 3;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);

		c.gridx = 0;                        //gridx
		c.gridy = 4;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);
		c.gridx = 1;                        //gridx
		c.gridy = 4;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);
		c.gridx = 3;                        //gridx
		c.gridy = 4;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);
		c.gridx = 4;                        //gridx
		c.gridy = 4;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(w_broprido, c);
		textControlsPane.add(w_broprido);

		// Sort rows 5 to 10 put the label across columns 2 and 3 (gridwidth 2) and the checkbox in
		// column 4.
		c.gridx = 2;                        //gridx
		c.gridy = 5;                        //gridy
		c.gridwidth = 2;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(bl_brdost, c);
		textControlsPane.add(bl_brdost);
		c.gridx = 4;                        //gridx
		c.gridy = 5;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(b_brdost, c);
		textControlsPane.add(b_brdost);

		c.gridx = 2;                        //gridx
		c.gridy = 6;                        //gridy
		c.gridwidth = 2;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(bl_datdost, c);
		textControlsPane.add(bl_datdost);
		c.gridx = 4;                        //gridx
		c.gridy = 6;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(b_datdost, c);
		textControlsPane.add(b_datdost);

		c.gridx = 2;                        //gridx
		c.gridy = 7;                        //gridy
		c.gridwidth = 2;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(bl_bropri, c);
		textControlsPane.add(bl_bropri);
		c.gridx = 4;                        //gridx
		c.gridy = 7;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(b_bropri, c);
		textControlsPane.add(b_bropri);

		c.gridx = 2;                        //gridx
		c.gridy = 8;                        //gridy
		c.gridwidth = 2;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(bl_datpri, c);
		textControlsPane.add(bl_datpri);
		c.gridx = 4;                        //gridx
		c.gridy = 8;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(b_datpri, c);
		textControlsPane.add(b_datpri);

		c.gridx = 2;                        //gridx
		c.gridy = 9;                        //gridy
		c.gridwidth = 2;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(bl_sifpart, c);
		textControlsPane.add(bl_sifpart);
		c.gridx = 4;                        //gridx
		c.gridy = 9;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(b_sifpart, c);
		textControlsPane.add(b_sifpart);

		c.gridx = 2;                        //gridx
		c.gridy = 10;                        //gridy
		c.gridwidth = 2;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(bl_sifprom, c);
		textControlsPane.add(bl_sifprom);
		c.gridx = 4;                        //gridx
		c.gridy = 10;                        //gridy
		c.gridwidth = 1;                    //gridwidth
		c.gridheight= 1;                    //gridheight
		gridbag.setConstraints(b_sifprom, c);
		textControlsPane.add(b_sifprom);

		// REMAINDER makes poruka the last cell of its row. CENTER is set only now, so it affects
		// only poruka, the last component added with c.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;                        //gridx
		c.gridy = 2;                        //gridy
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		// The titled border with an empty title draws only a frame line; the inner empty border
		// adds 5 pixels of padding on each side.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));

		// Stacks the grid panel vertically. The content pane then places the button row p beneath
		// it.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);
		JPanel p = new JPanel();
		JButton  wok      = new JButton("Ok");
		JButton  wcancel  = new JButton(Fun.Convert("Clear"));
		JButton  whelp    = new JButton(Fun.Convert("Pomo}"));
		wok     .setMnemonic(KeyEvent.VK_O);
		wcancel .setMnemonic(KeyEvent.VK_O);
		whelp   .setMnemonic(KeyEvent.VK_H);
		// The Ok handler does three things: it rebuilds w_filter from the checkboxes, fills par,
		// and runs the recap through Mp26p01_1. Any exception in the report call is printed, and
		// the form stays open.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reset on every press so that repeated presses do not append the columns twice.
				w_filter = "";
				if (b_brdost.isSelected()) {w_filter = w_filter + ",t2.brdost";}
				if (b_datdost.isSelected()){w_filter = w_filter + ",t2.datdost";}
				if (b_bropri.isSelected()) {w_filter = w_filter + ",t1.bropri";}
				if (b_datpri.isSelected()) {w_filter = w_filter + ",t1.datpri";}
				if (b_sifpart.isSelected()){w_filter = w_filter + ",t2.sifpart";}
				if (b_sifprom.isSelected()){w_filter = w_filter + ",t2.sifprom";}
				// Eighteen slots. Only indexes 0 to 15 are filled, so par[16] and par[17] stay
				// empty strings.
				String[] par = {"","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp26p01_1";
				try {
					par[6]=p_operater;
					// getText returns the text currently shown in the field's own format, not the
					// committed value; dates therefore arrive in the dateFormat pattern.
					par[7]=w_sifpartod.getText();
					par[8]=w_sifpartdo.getText();
					par[9]=w_sifpromod.getText();
					par[10]=w_sifpromdo.getText();
					par[11]=w_datumod.getText();
					par[12]=w_datumdo.getText();
					par[13]=w_bropriod.getText();
					par[14]=w_broprido.getText();
					// The sort list goes last, with its leading comma intact.
					par[15]=w_filter;
					

					// The report receives the same positional layout built above: the seven
					// context values, then the four ranges as from/to text, then the sort list.
					Mp26p01_1 myprg = new Mp26p01_1();
					myprg.main(par);

					// Runs only if the report call returned without throwing; an exception skips
					// it and leaves poruka unchanged.
					poruka.setForeground(Color.red);
					poruka.setText       (Fun.Convert(""));

				} catch(Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});
		// Opens the help PDF by passing its path as a one-element array to Fun.run; failures are
		// only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp= {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Only Ok and Help are put in the button row.
		p.add(wok);
		p.add(whelp);
		// Replacing the layout after adding the buttons still works, because BoxLayout arranges
		// the children at layout time.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
		// The window body stacks the form panel above the button row.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}
	/**
	 * Required by the ActionListener interface. The buttons use their own anonymous listeners, and
	 * this object is not registered on any of them.
	 */
	public void actionPerformed(ActionEvent e) {

	}
	/**
	 * Reloads the context and options, opens the database connection, then builds and shows the
	 * real form window. It must run on an instance, because con and the window listener belong to
	 * it.
	 */
	public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater   = args[6];
		// Reading the options again here uses "N/A" as the fallback, unlike the constructor's
		// "nema".
		try {IniXml.IniXml();} catch(Exception ep) {ep.printStackTrace();}

		 helpDirectory       	=IniXml.opcije.get("helpDirectory","N/A");
		 databaseDirectory   	=IniXml.opcije.get("databaseDirectory","N/A");
		 pdfDirectory         	=IniXml.opcije.get("pdfDirectory","N/A");
		 acrobatpath		  	=IniXml.opcije.get("acrobatpath","N/A");
		 dbDriver			  	=IniXml.opcije.get("dbDriver","N/A");
		 dbUrl				  	=IniXml.opcije.get("dbUrl","N/A");
		 dbUser				  	=IniXml.opcije.get("dbUser","N/A");
		 dbPassword			  	=IniXml.opcije.get("dbPassword","N/A");
		 dateFormat			  	=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		
		sNameOfPdf    = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name must come before DriverManager.getConnection. If
			// either step fails, the error is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// A second instance is built from the same args; it is the one made visible and the one
		// the user works with.
		frame = new Mp26p01(args);
		// On close, the listener closes con of the instance that ran main_1. If con is null, the
		// resulting exception is caught and printed like any close error.
		frame.addWindowListener(new WindowAdapter() {public void windowClosing
				(WindowEvent e) {
			try         {con.close();}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		}
		});
			frame.setLocation(110,130);
		// The window is sized 1000 by 300 and then passed to Fun.center before being made visible.
		frame.setSize(1000,300);
		Fun.center(frame);
		frame.setVisible(true);
	}
	/**
	 * Entry point. It builds one instance only to call main_1 on it, and main_1 creates and shows
	 * the actual window.
	 */
	public static void main(String[] args) {
		Mp26p01 m = new Mp26p01(args);
		m.main_1(args);
	}
}

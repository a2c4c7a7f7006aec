/*
 * Builds a Swing form that collects filter ranges and sort choices for a goods-receipt recap
 * report, then hands them as a 20-element string array to Vp01p09_5.main when the print button is
 * pressed. The static main builds one instance from the raw arguments and calls main_1 on it.
 * main_1 loads the configuration again, opens a database connection and reads a status flag from
 * table tchk through read_chk, then builds a second instance, the one made visible, passing the
 * flag in args[8]. That flag decides in the constructor whether the warehouse range row is laid
 * out. Each constructor run also reads the configuration and opens its own connection, so main_1
 * must set args[8] before it creates the shown frame.
 */
package hr.obradex.mpvp.vp01p09;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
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

public class Vp01p09_9 extends MyJFrame implements ActionListener{
    	/**
    	 * Used only by the help button, which runs helpDirectory + "/" + w_prghelp + ".pdf", that
    	 * is "<helpDirectory>/Vp01p09_9.pdf".
    	 */
    	public String w_prghelp = "Vp01p09_9";
		public String helpDirectory = "";
		public String databaseDirectory = "";
		public String sNameOfPdf = "";
		public String acrobatpath = "";
		public String pdfDirectory="";
		public String dbDriver="";
		public String dbUrl="";
		public String dbUser="";
		public String dbPassword="";
		/**
		 * Set both by the constructor and by main_1, each on its own instance; read_chk queries
		 * through whatever connection main_1 stored here. Stays null if the driver load or connect
		 * fails, and the failure is only printed.
		 */
		public Connection con;
	    public String naziv_cjenika ="";
	    /**
	     * Replaced by the "dateFormat" configuration option, with this pattern as the default. The
	     * two date fields format with it, so the date text sent to the report (par[7], par[8]) is
	     * in this pattern.
	     */
	    public String dateFormat = "dd/MM/yyyy";
	    public JFrame frame;
	    /**
	     * p_poduzece to p_operater come from args[0] to args[6] and go back out unchanged as
	     * par[0] to par[6] on print. p_skladiste must parse as an int, because the constructor
	     * seeds the warehouse fields with Integer.parseInt(p_skladiste) outside any try.
	     */
	    public String p_poduzece = "0";
	    public String p_nivo = "0";
	    public String p_skladiste = "0";
	    public String p_trgovina = "0";
	    public String p_godina = "0";
	    public String p_status = "0";
	    public String p_operater = "";
	    /**
	     * Rebuilt from scratch on every print click, so earlier checkbox states never leak into a
	     * later report.
	     */
	    public String w_filter = "";
	    /**
	     * Red message label; the print handler blanks it after a report call returns without an
	     * exception.
	     */
	    protected JLabel poruka;
	    public String werrmsg = " ";
 	    public JFormattedTextField w_sifpart, w_sifsklaod, w_sifsklado, w_datumod, w_datumdo, 
 	    	w_sifpromod, w_sifpromdo,
	    	w_sifartod, w_sifartdo;
 	    public Tvrprom_Combo1 Csifpromod, Csifpromdo;
	    public Tpartner_Combo Csifpart;
    	public static JComponent p_artikal; 
	    /**
	     * Only the value 1 makes the constructor lay out the warehouse range row; a missing
	     * args[8], a non-number or any other value hides it.
	     */
	    public int w_dali_skladiste = 0;	// ZA KONTEKSTNOSENSITIVNA PRA[ANJA U CHKTABLICI
       	/**
       	 * Each selected box adds one sort column to w_filter, in the fixed order of the checks in
       	 * the print handler.
       	 */
       	public JCheckBox b_brdost, b_datdost, b_bropri, b_datpri, b_sifpart, b_sifprom;
 	    /**
 	     * Receipt number range, sent as par[18] and par[19].
 	     */
 	    public JFormattedTextField w_bropriod, w_broprido;

	    
	
	  /**
	   * args must hold at least seven elements (indices 0 to 6), or this throws before any UI is
	   * built. Index 8 is optional here; main_1 pads a shorter args to nine elements before it
	   * writes to it.
	   */
	  public Vp01p09_9(String[] args) {
	    	// From here on, a short args array fails at the first missing index, before any option
	    	// is read.
	    	super.setTitle("Rekapitulacija primki VP - duga");
		
				p_poduzece = args[0];
		        p_nivo = args[1];
		        p_skladiste = args[2]; 
		        p_trgovina = args[3];
		        p_godina = args[4];
		        p_status = args[5];
		        p_operater = args[6];
		        
	   
		        
		        try {
		        	// A failure here is only printed, and the constructor goes on to read the
		        	// options.
		        	IniXml.IniXml();
		        }
		        catch (Exception ep) {     
		        	ep.printStackTrace();
		        }

		    	// Each lookup falls back to its second argument when the key has no value, so an
		    	// unset path or credential becomes "N/A".
		    	helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
				databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
				pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
				acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
				dbDriver = IniXml.opcije.get("dbDriver","N/A");
				dbUrl = IniXml.opcije.get("dbUrl","N/A");
				dbUser = IniXml.opcije.get("dbUser","N/A");
				dbPassword = IniXml.opcije.get("dbPassword","N/A");
				dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

				// naziv_cjenika is still "" here, so the result is just pdfDirectory followed by
				// ".pdf".
				sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
		        
				
				
				/*    PRIPREMIM KONEKCIJU NA BAZU    */	
				try 
					{ String databaseDriverName = dbDriver;
	                 // The driver class name comes from configuration. Any failure in loading it
	                 // or connecting is caught and printed, leaving con null for later calls to
	                 // trip over inside their own try blocks.
	                 Class.forName(databaseDriverName).newInstance();
	                   con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	                }
	                catch (Exception sqle) {
	                  sqle.printStackTrace();
	                  System.out.println(sqle.getMessage());
	                }		        
		         try {
		             // Index 8 is optional. When args has eight or fewer elements, the
		             // ArrayIndexOutOfBoundsException lands in the catch, just as a non-numeric
		             // value does, and the flag becomes 0.
		             w_dali_skladiste = Integer.parseInt(args[8]); 
		         }
		         catch (Exception sqle) {
		         	w_dali_skladiste = 0;
		         }
		         // Patterns with no grouping separator, so codes show as plain digits. Because the
		         // last digit is 0, a value of zero still shows as "0" rather than an empty field.
		         DecimalFormat f_sifpart = new DecimalFormat("#####0");
		         DecimalFormat f_sifskla = new DecimalFormat("###0");
		         DecimalFormat f_sifprom = new DecimalFormat("###0");
		         DecimalFormat f_sifart = new DecimalFormat("########0");

		         w_sifartod = new JFormattedTextField (f_sifart);
		         w_sifartdo = new JFormattedTextField (f_sifart);
		         w_sifpart = new JFormattedTextField (f_sifpart);
		         w_sifsklaod = new JFormattedTextField (f_sifskla);
		         w_sifsklado = new JFormattedTextField (f_sifskla);
		         // An invalid dateFormat pattern from configuration makes SimpleDateFormat throw
		         // IllegalArgumentException here, which aborts the constructor.
		         w_datumod = new JFormattedTextField (new SimpleDateFormat(dateFormat));
		         w_datumdo = new JFormattedTextField (new SimpleDateFormat(dateFormat));
		         w_sifpromod = new JFormattedTextField (f_sifprom);
		         w_sifpromdo = new JFormattedTextField (f_sifprom);
		         b_brdost = new JCheckBox();
		         b_datdost = new JCheckBox();
		         b_bropri = new JCheckBox();
		         b_datpri = new JCheckBox();
		         b_sifpart = new JCheckBox();
		         b_sifprom = new JCheckBox();

		         

		         /* pocetne vrijednosti */
		         w_sifartod.setValue (new Integer (0));
		         // The upper defaults fill the digit width of each pattern (nine digits for
		         // articles, four for transaction types), so the initial ranges cover every code
		         // the fields can show.
		         w_sifartdo.setValue (new Integer (999999999));
		         w_sifpart.setValue (new Integer (0));
		         // Both warehouse bounds start at the caller's warehouse, so the default range is
		         // that single warehouse even when the row is hidden and cannot be edited.
		         w_sifsklaod.setValue (new Integer (Integer.parseInt(p_skladiste)));
		         w_sifsklado.setValue (new Integer (Integer.parseInt(p_skladiste)));
		         w_datumod.setValue (new Date());
		         w_datumdo.setValue (new Date());
		         w_sifpromod.setValue (new Integer (0));
		         w_sifpromdo.setValue (new Integer (9999));
		         
		         w_datumdo.setValue (new Date());
		         // datum od je prvi dan tekuce godine
		         GregorianCalendar dod = new GregorianCalendar();
		         dod.setTime((Date)w_datumdo.getValue());
		         dod.set(Calendar.DATE, 1);
		         
		         dod.set(Calendar.MONTH, 0);
		         Date odset = new Date();
		         odset.setTime(dod.getTimeInMillis());
		         w_datumod.setValue (odset);

		         /* vezni objekti */
		         Csifpart = new Tpartner_Combo (w_sifpart, 15, p_poduzece );
		         Csifpromod = new Tvrprom_Combo1 (w_sifpromod, 15, p_poduzece);
		         Csifpromdo = new Tvrprom_Combo1 (w_sifpromdo, 15, p_poduzece);

		         /* labele */
		         JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za dobavljača "));
		         JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
		         JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));
		         JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		         JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		         JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		         JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		         JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		         JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do "));
		         JLabel bl_brdost = new JLabel(Fun.Convert("Sort po broju dostavnice  "));
		         JLabel bl_datdost = new JLabel(Fun.Convert("Sort po datumu dostavnice "));
		         JLabel bl_bropri = new JLabel(Fun.Convert("Sort po broju primke      "));
		         JLabel bl_datpri = new JLabel(Fun.Convert("Sort po datumu primke     "));
		         JLabel bl_sifpart = new JLabel(Fun.Convert("Sort po partneru          "));
		         JLabel bl_sifprom = new JLabel(Fun.Convert("Sort po vrsti prometa     "));


		         /* asiociranje */
		         w_sifpartLabel.setLabelFor(w_sifpart);
		         w_sifsklaodLabel.setLabelFor(w_sifsklaod);
		         w_sifskladoLabel.setLabelFor(w_sifsklado);
		         w_datumodLabel.setLabelFor(w_datumod);
		         w_datumdoLabel.setLabelFor(w_datumdo);
		         w_sifpromodLabel.setLabelFor(w_sifpromod);
		         w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		         bl_brdost.setLabelFor(b_brdost);
		         bl_datdost.setLabelFor(b_datdost);
		         bl_bropri.setLabelFor(b_bropri);
		         bl_datpri.setLabelFor(b_datpri);
		         bl_sifpart.setLabelFor(b_sifpart);
		         bl_sifprom.setLabelFor(b_sifprom);

		         
		         /* TooTip za svako polje */ 	    	
		         w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača "));
		         w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
		         w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
		         w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		         w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		         w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		         w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		         
		         w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		         w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));

		         
		         b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));
		         b_datdost.setToolTipText(Fun.Convert("Da li da sortira po datumu dostavnice"));
		         b_bropri.setToolTipText(Fun.Convert("Da li da sortira po broju primke"));
		         b_datpri.setToolTipText(Fun.Convert("Da li da sortira po datumu primke"));
		         b_sifpart.setToolTipText(Fun.Convert("Da li da sortira po {ifri partnera"));
		         b_sifprom.setToolTipText(Fun.Convert("Da li da sortira po {ifri prometa"));
		         
		         
		         /*  veličine polja */

		         w_sifpart.setColumns(4);
		         w_sifsklaod.setColumns(3);
		         w_sifsklado.setColumns(3);
		         w_datumod.setColumns(6);
		         w_datumdo.setColumns(6);	
		         w_sifpromod.setColumns(3);
		         w_sifpromdo.setColumns(3);

		         w_sifartod.setColumns(6);
		         w_sifartdo.setColumns(6);
		         
		         /* inicijalizacija checkBox  */
		         b_brdost.setSelected(false);
		         b_datdost.setSelected(false);
		         // By default only the receipt-number sort is on, so an unchanged form sends
		         // w_filter as ",t1.bropri".
		         b_bropri.setSelected(true);
		         b_datpri.setSelected(false);
		         b_sifpart.setSelected(false);
		         b_sifprom.setSelected(false);

		         
			     /* raspon primki */
			     DecimalFormat f_bropri = new DecimalFormat("#####0");
			     w_bropriod = new JFormattedTextField (f_bropri);
			     w_broprido = new JFormattedTextField (f_bropri);
			     w_bropriod.setValue (new Integer (0));
			     w_broprido.setValue (new Integer (999999));
		         JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke "));
		         JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));

		         /* TooTip za svako polje */ 	    	
		         w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
		         w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
		         
		         w_bropriod.setColumns(5);
		         w_broprido.setColumns(5);
			 
		         
		         /*  work text */
		         poruka = new JLabel("                                       ");
		         poruka.setHorizontalAlignment(SwingConstants.CENTER);
		         poruka.setForeground(Color.red);
		         poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		         /*  paneli za prezentaciju */
		         
		         JPanel textControlsPane = new JPanel();
		         GridBagLayout gridbag = new GridBagLayout();
		         GridBagConstraints c = new GridBagConstraints();

		         
		         // One GridBagConstraints object is reused for every cell. insets, anchor, fill
		         // and weights therefore carry over from here, and each add below resets only
		         // gridx, gridy, gridwidth and gridheight.
		         c.insets.left = 5;
		         textControlsPane.setLayout(gridbag);

		         c.anchor = GridBagConstraints.WEST;
		         c.fill = GridBagConstraints.NONE;      //reset to default
		         c.weightx = 0.0;                       //reset to default
		         c.weighty = 0.0;                       //reset to default

		         // Rows used: 1 warehouses (only when the flag is 1), 2 articles, 3 dates, 5
		         // supplier, 7 transaction types, 8 receipt numbers, 9 to 14 sort checkboxes.
		         // GridBagLayout gives rows with no components zero height, so skipped row numbers
		         // and the hidden row leave no gap.
		         if (w_dali_skladiste == 1) {
		        	 c.gridx = 0;
		        	 c.gridy = 1;
		        	 c.gridwidth = 1;
		        	 c.gridheight = 1;
		        	 gridbag.setConstraints(w_sifsklaodLabel, c);
		        	 textControlsPane.add(w_sifsklaodLabel);
		        	 
		        	 c.gridx = 1;
		        	 c.gridy = 1;
		        	 c.gridwidth = 1;
		        	 c.gridheight = 1;
		        	 gridbag.setConstraints(w_sifsklaod, c);
		        	 textControlsPane.add(w_sifsklaod);

		        	 c.gridx = 2;
		        	 c.gridy = 1;
		        	 c.gridwidth = 1;
		        	 c.gridheight = 1;
		        	 gridbag.setConstraints(w_sifskladoLabel, c);
		        	 textControlsPane.add(w_sifskladoLabel);
		        	 
		        	 c.gridx = 3;
		        	 c.gridy = 1;
		        	 c.gridwidth = 1;
		        	 c.gridheight = 1;
		        	 gridbag.setConstraints(w_sifsklado, c);
		        	 textControlsPane.add(w_sifsklado);}

		         
		         
		         // Article range: label and field pairs in columns 0 to 3.
		         c.gridx = 0;
		         c.gridy = 2;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(w_sifartodLabel, c);
		         textControlsPane.add(w_sifartodLabel);
		         
		         c.gridx = 1;
		         c.gridy = 2;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(w_sifartod, c);
		         textControlsPane.add(w_sifartod);

		         
		         
		         
		         c.gridx = 2;
		         c.gridy = 2;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(w_sifartdoLabel, c);
		         textControlsPane.add(w_sifartdoLabel);
		         
		         c.gridx = 3;
		         c.gridy = 2;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(w_sifartdo, c);
		         textControlsPane.add(w_sifartdo);
		         c.gridx = 0;
		         c.gridy = 3;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(w_datumodLabel, c);
		         textControlsPane.add(w_datumodLabel);
		         
		         c.gridx = 1;
		         c.gridy = 3;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(w_datumod, c);
		         textControlsPane.add(w_datumod);
		         
		         c.gridx = 2;
		         c.gridy = 3;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(w_datumdoLabel, c);
		         textControlsPane.add(w_datumdoLabel);
		         
		         c.gridx = 3;
		         c.gridy = 3;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(w_datumdo, c);
		         textControlsPane.add(w_datumdo);

		         // The supplier combo goes in column 2, right after the code field.
		         c.gridx = 0;
		         c.gridy = 5;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(w_sifpartLabel, c);
		         textControlsPane.add(w_sifpartLabel);
		         
		         c.gridx = 1;
		         c.gridy = 5;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(w_sifpart, c);
		         textControlsPane.add(w_sifpart);

		         c.gridx = 2;
		         c.gridy = 5;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(Csifpart, c);
		         textControlsPane.add(Csifpart);

		         // The type range needs six columns because each bound has its own combo; the "do"
		         // label and upper field start at column 3.
		         c.gridx = 0;
		         c.gridy = 7;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(w_sifpromodLabel, c);
		         textControlsPane.add(w_sifpromodLabel);
		         
		         c.gridx = 1;
		         c.gridy = 7;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(w_sifpromod, c);
		         textControlsPane.add(w_sifpromod);

		         c.gridx = 2;
		         c.gridy =7;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(Csifpromod, c);
		         textControlsPane.add(Csifpromod);

		         c.gridx = 3;
		         c.gridy = 7;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(w_sifpromdoLabel, c);
		         textControlsPane.add(w_sifpromdoLabel);
		         
		         c.gridx = 4;
		         c.gridy = 7;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(w_sifpromdo, c);
		         textControlsPane.add(w_sifpromdo);

		         c.gridx = 5;
		         c.gridy =7;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(Csifpromdo, c);
		         textControlsPane.add(Csifpromdo);


		         
		         
		         /* broj primke */
			         c.gridx = 0;
			         c.gridy = 8;
			         c.gridwidth = 1;
			         c.gridheight = 1;
			         gridbag.setConstraints(w_bropriodLabel, c);
			         textControlsPane.add(w_bropriodLabel);
			         
			         c.gridx = 1;
			         c.gridy = 8;
			         c.gridwidth = 1;
			         c.gridheight = 1;
			         gridbag.setConstraints(w_bropriod, c);
			         textControlsPane.add(w_bropriod);
	
			         c.gridx = 3;
			         c.gridy =8;
			         c.gridwidth = 1;
			         c.gridheight = 1;
			         gridbag.setConstraints(w_bropridoLabel, c);
			         textControlsPane.add(w_bropridoLabel);
			         
			         c.gridx = 4;
			         c.gridy =8;
			         c.gridwidth = 1;
			         c.gridheight = 1;
			         gridbag.setConstraints(w_broprido, c);
			         textControlsPane.add(w_broprido);
		          
			         	         
		         /*  check box za sort  */
		         c.gridx = 2;
		         c.gridy = 9;
		         c.gridwidth = 2;
		         c.gridheight = 1;
		         gridbag.setConstraints(bl_brdost, c);
		         textControlsPane.add(bl_brdost);

		         c.gridx = 4;
		         c.gridy = 9;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(b_brdost, c);
		         textControlsPane.add(b_brdost);
		 
		         c.gridx = 2;
		         c.gridy = 10;
		         c.gridwidth = 2;
		         c.gridheight = 1;
		         gridbag.setConstraints(bl_datdost, c);
		         textControlsPane.add(bl_datdost);

		         c.gridx = 4;
		         c.gridy = 10;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(b_datdost, c);
		         textControlsPane.add(b_datdost);

		         c.gridx = 2;
		         c.gridy = 11;
		         c.gridwidth = 2;
		         c.gridheight = 1;
		         gridbag.setConstraints(bl_bropri, c);
		         textControlsPane.add(bl_bropri);

		         c.gridx = 4;
		         c.gridy = 11;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(b_bropri, c);
		         textControlsPane.add(b_bropri);

		         c.gridx = 2;
		         c.gridy = 12;
		         c.gridwidth = 2;
		         c.gridheight = 1;
		         gridbag.setConstraints(bl_datpri, c);
		         textControlsPane.add(bl_datpri);

		         c.gridx = 4;
		         c.gridy = 12;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(b_datpri, c);
		         textControlsPane.add(b_datpri);

		         c.gridx = 2;
		         c.gridy = 13;
		         c.gridwidth = 2;
		         c.gridheight = 1;
		         gridbag.setConstraints(bl_sifpart, c);
		         textControlsPane.add(bl_sifpart);

		         c.gridx = 4;
		         c.gridy = 13;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(b_sifpart, c);
		         textControlsPane.add(b_sifpart);

		         c.gridx = 2;
		         c.gridy = 14;
		         c.gridwidth = 2;
		         c.gridheight = 1;
		         gridbag.setConstraints(bl_sifprom, c);
		         textControlsPane.add(bl_sifprom);

		         c.gridx = 4;
		         c.gridy = 14;
		         c.gridwidth = 1;
		         c.gridheight = 1;
		         gridbag.setConstraints(b_sifprom, c);
		         textControlsPane.add(b_sifprom);


		         
		         
		         // The message label starts at column 0 of row 13 and takes the rest of that row
		         // (REMAINDER), centered. That row also holds the partner-sort label and checkbox
		         // in columns 2 to 4. The anchor change only affects this last cell.
		         c.gridwidth = GridBagConstraints.REMAINDER;     //end row
		         c.anchor = GridBagConstraints.CENTER;
		         c.gridx = 0;
		         c.gridy = 13;
		         gridbag.setConstraints(poruka, c);
		         textControlsPane.add(poruka);
		         
		         textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		                 BorderFactory.createTitledBorder(""),
		                 BorderFactory.createEmptyBorder(5,5,5,5)));

		         /*  paneli za komande */
		         
		         JPanel leftPane = new JPanel();
		         // Vertical box that wraps the grid panel so it stacks above the button row.
		         BoxLayout leftBox = new BoxLayout (leftPane, BoxLayout.Y_AXIS);
		         leftPane.setLayout (leftBox);
				 leftPane.add (textControlsPane);
		         
		         JPanel p;             //panel s komandnim dugmadima
		        
		         
				p = new JPanel();
		         
		         // Labels go through Fun.Convert just like the form labels.
		         JButton wcancel = new JButton(Fun.Convert("Clear"));
		         JButton whelp = new JButton(Fun.Convert("Pomoć"));		         
		         JButton wstampa1 = new JButton(Fun.Convert("Štampa"));



		         
		         // Alt+H and Alt+P trigger help and print from the keyboard.
		         whelp.setMnemonic(KeyEvent.VK_H);
		         wstampa1.setMnemonic(KeyEvent.VK_P);
		         
		         // Runs the report with the current form contents.
		         wstampa1.addActionListener(new ActionListener(){
	                  public void actionPerformed (ActionEvent e){
	                  	/* w_filter: dodatni stupci za sortiranje */
	                  	
	                  	w_filter = "";
	                  	// Each selected box appends a comma and a column, so a non-empty filter
	                  	// always starts with a comma. For example, receipt number plus partner
	                  	// gives ",t1.bropri,t2.sifpart". Column order follows these checks, not
	                  	// the order in which the boxes were ticked.
	                  	if (b_brdost.isSelected()) w_filter = w_filter + ",t2.brdost"; 
	                  	if (b_datdost.isSelected()) w_filter = w_filter + ",t2.datdost"; 
	                  	if (b_bropri.isSelected()) w_filter = w_filter + ",t1.bropri"; 
	                  	if (b_datpri.isSelected()) w_filter = w_filter + ",t2.datpri"; 
	                  	if (b_sifpart.isSelected()) w_filter = w_filter + ",t2.sifpart"; 
	                  	if (b_sifprom.isSelected()) w_filter = w_filter + ", t2.sifprom"; 

	                		
	                  	// Every slot starts as "", so the report always receives 20 non-null
	                  	// strings even if a getText call below throws.
	                  	String par[] = {"", "", "", "","","","","","","","","","","","","","","","",""};
	         	        par[0] = p_poduzece; 
	         	        par[1] = p_nivo;
	         	        par[2] = p_skladiste;
	         	        par[3] = p_trgovina;
	         	        par[4] = p_godina;
	         	        par[5] = p_status;
	         	     	par[6]= "Vp01p09_1";
	         	        try {
	         	        	par[6] = p_operater;
	         	        	// getText returns the text currently shown, including edits not yet
	         	        	// committed to the field's value. Dates arrive in the dateFormat
	         	        	// pattern and codes as plain digits.
	         	        	par[7] = w_datumod.getText();
	         	        	par[8] = w_datumdo.getText();
	         	        	par[9] = w_sifsklaod.getText();
	         	        	par[10] = w_sifsklado.getText();
	         	        	// Both par[11] and par[12] take the single supplier field's text.
	         	        	par[11] = w_sifpart.getText();
	         	        	par[12] = w_sifpart.getText();
	         	        	par[13] = w_sifpromod.getText();
	         	        	par[14] = w_sifpromdo.getText();
	         	        	par[15] = w_sifartod.getText();
	         	        	par[16] = w_sifartdo.getText();
	         	        	par[17] = w_filter;
	         	        	par[18] = w_bropriod.getText();
	         	        	par[19] = w_broprido.getText();
	         	        	// The report gets everything as text. The message label is blanked
	         	        	// only if this call returns normally; an exception is printed and the
	         	        	// label is left as it was.
	         	        	Vp01p09_5 myprg = new Vp01p09_5 ();
	         	        	myprg.main(par);
	                        poruka.setForeground (Color.RED);
	                        poruka.setText(Fun.Convert(" "));
	         	        }   
	         	        catch (Exception ep){
	         	        	ep.printStackTrace();
	         	        }
	                  }
	         });      

		           //button listeners 

		         wcancel.addActionListener(new ActionListener(){
		              public void actionPerformed(ActionEvent e){
		                 } }); 


		         // Opens the help PDF by passing the one-element path array to Fun.run. A failure
		         // is only printed.
		         whelp.addActionListener(new ActionListener(){				
		            	public void actionPerformed (ActionEvent event){
		            		String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"}; 
		            		try	{
		            			Fun.run(ppp);
		            		} catch (Exception e){
		            			e.printStackTrace();
		            		}
		            	}			 	
		            });  
		         // Only the print and help buttons are placed on the panel. Setting BoxLayout
		         // after the adds still works, because the layout is applied to existing children
		         // when the panel is validated.
		         p.add(wstampa1);
		         p.add(whelp);     //add buttons to panel
		         BoxLayout leftBox1 = new BoxLayout (p, BoxLayout.X_AXIS);
		         p.setLayout (leftBox1);

		         
		         /*  sklapanje objekata na glavninu prozora   */
		         JPanel contentPane = new JPanel();
		         BoxLayout box = new BoxLayout (contentPane, BoxLayout.Y_AXIS);
		         contentPane.setLayout(box); 		   
		         contentPane.add(leftPane);
		         contentPane.add(p);       //add buttons panel to panel
		         this.setContentPane(contentPane);

		         
	  }	    public void actionPerformed(ActionEvent e) {
	    } 	

	  /**
	   * Runs on an instance that main has already built, and repeats that constructor's argument
	   * and configuration reads because the visible frame is a separate object. Steps must stay in
	   * this order: connect, read the flag, place it in args[8], then build the frame.
	   */
	  public void main_1(String[] args) {
	    	
	    	p_poduzece = args[0];
	        p_nivo = args[1];
	        p_skladiste = args[2];
	        p_trgovina = args[3];
	        p_godina = args[4];
	        p_status = args[5];
	        p_operater = args[6];

		        // Same handling as in the constructor: a failure is printed and the option reads
		        // still follow.
		        try {
		        	IniXml.IniXml();
		        }
		        catch (Exception ep) {     
		        	ep.printStackTrace();
		        }

		    	helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
				databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
				pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
				acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
				dbDriver = IniXml.opcije.get("dbDriver","N/A");
				dbUrl = IniXml.opcije.get("dbUrl","N/A");
				dbUser = IniXml.opcije.get("dbUser","N/A");
				dbPassword = IniXml.opcije.get("dbPassword","N/A");
				dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
				
				sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

		         /*   PRIPREMIM KONEKCIJU NA BAZU   */
				
		        try {
					String databaseDriverName = dbDriver;
	                Class.forName(databaseDriverName).newInstance();
	                con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	                }
	                catch (Exception sqle) {
	                  sqle.printStackTrace();
	                  System.out.println(sqle.getMessage());
	                }

		       

			    
			    /*semafor*/
		        read_chk();
		        // Arrays.copyOf pads with nulls: seven arguments become nine, with args[7] null
		        // and args[8] the flag. When nine or more arguments arrive, the caller's own array
		        // is written instead.
		        if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
		        args[8] = w_dali_skladiste+"";	
		    	// The new frame parses args[8] in its constructor, so the warehouse row appears
		    	// only if the flag read above was 1.
		    	frame = new Vp01p09_9(args);  	    
		        // Closing the window closes the connection of this instance, the one main_1
		        // opened, and the one the shown frame opened in its constructor.
		        frame.addWindowListener(new WindowAdapter() {
		            public void windowClosing(WindowEvent e) {
		                try {
		                	con.close();
		                }
		                catch (Exception sqle) {
		                  sqle.printStackTrace();
		                  System.out.println(sqle.getMessage());
		                }
		                try {
		                	((Vp01p09_9) frame).con.close();
		                }
		                catch (Exception sqle) {
		                  sqle.printStackTrace();
		                  System.out.println(sqle.getMessage());
		                }
		             }
		        });
		        
		        //Create and set up the window.
				frame.setSize(1000,350);
		   		Fun.center(frame);
		   		frame.setVisible(true);
		        
	    }

	    
	     /**
	      * Reads the status of the first tchk row for this company and program 'Vp01p09_1', in
	      * redni order, into w_dali_skladiste; any further rows are ignored. A non-numeric company
	      * code, a null connection or an SQL error is caught and printed. The method returns true
	      * in every case, so its result says nothing about success.
	      */
	     private boolean read_chk() {
	    	 PreparedStatement stmt_read;
	    		try {
	    			String sql ="select status from tchk where "+
	                  		"  poduzece     = ? "+
	                  		" and program  = 'Vp01p09_1' "+
	               	 		" order by redni";
	    			stmt_read = con.prepareStatement(sql);
	    			// trim lets a company code padded with spaces still parse as an int.
	    			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	    			ResultSet rs = stmt_read.executeQuery();

	    		  	if (rs.next()){
		    				w_dali_skladiste = Fun.myGetInt(rs, "status"); 	
	    		  	}
	    		  	rs.close();
	    		  	stmt_read.close();
	    			    			  

	    		    } catch (Exception sqle) {
	                  sqle.printStackTrace();
	                  System.out.println(sqle.getMessage());
	    		    }  		  
	    			return true;
	    	  }
	    
	    

	    /**
	     * Builds an instance from the raw arguments, which runs the full constructor, then calls
	     * main_1 on it. main_1 creates and shows a separate frame, so m itself is never made
	     * visible. args needs at least seven elements.
	     */
	    public static void main (String[] args) {
	       Vp01p09_9 m = new Vp01p09_9(args);
	       m.main_1(args);

	    }
}

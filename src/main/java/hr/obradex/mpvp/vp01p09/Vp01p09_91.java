/*
 * Shows a Swing form for the filter range and sort order of a list of old goods receipts, then
 * hands those choices as text to Vp01p09_51 when the print button is pressed. Startup goes through
 * main, which builds one instance from the command-line arguments and then calls main_1 on it.
 * main_1 reloads the XML options and opens its own connection. It reads one flag from table tchk
 * and builds the visible window from the same arguments with that flag in slot 8. The flag decides
 * whether the warehouse range row is laid out. The window's close handler closes both instances'
 * connections.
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

public class Vp01p09_91 extends MyJFrame implements ActionListener
{
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public  String    w_prghelp              = "Vp01p09_91";
	public  String    helpDirectory          = "";
	public  String    databaseDirectory      = "";
	public  String    sNameOfPdf             = "";
	public  String    acrobatpath            = "";
	public  String    pdfDirectory           = "";
	/**
	 * These four values come from the XML options with "N/A" when a key is absent, and they are
	 * passed unchanged to Class.forName and DriverManager.getConnection.
	 */
	public  String    dbDriver               = "";               
	public  String    dbUrl                  = "";               
	public  String    dbUser                 = "";               
	public  String    dbPassword             = "";               
	/**
	 * Stays null if the first connection attempt in the constructor fails; main_1 replaces it only
	 * when its own attempt succeeds.
	 */
	public  Connection con;
	public  String    naziv_cjenika          = "";
	/**
	 * Pattern for both date fields, so the dates placed in par[7] and par[8] are text in this
	 * pattern, not Date objects.
	 */
	public  String               dateFormat         = "dd/MM/yyyy";  
	public  JFrame               frame; 
	/**
	 * Slots 0 to 6 of the startup arguments, kept as strings and forwarded in the same slots of
	 * the report parameters.
	 */
	public  String               p_poduzece         = "0";   
	public  String               p_nivo             = "0";   
	public  String               p_skladiste        = "0";   
	public  String               p_trgovina         = "0";   
	public  String               p_godina           = "0";   
	public  String               p_status           = "0";   
	public  String               p_operater         = "";    

	/**
	 * Rebuilt on each print click as a comma-led list of sort columns, for example
	 * ",t2.brtrgok,t1.bropri" with the default ticks.
	 */
	public  String               w_filter            = "";

	/**
	 * Red status line; the print handler resets it to a blank after the report call returns.
	 */
	protected javax.swing.JLabel poruka;
	public  String         werrmsg           = " ";

	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifsklaod;        
	public JFormattedTextField w_sifsklado;        
	public JFormattedTextField w_datumod;          
	public JFormattedTextField w_datumdo; 
	public JFormattedTextField w_sifpromod;       
	public JFormattedTextField w_sifpromdo;
	public Tvrprom_Combo1      Csifpromod;
	public Tvrprom_Combo1      Csifpromdo;        
	public JFormattedTextField w_sifartod;  
	public JFormattedTextField w_sifartdo;  
	public JFormattedTextField w_bropriod;  
	public JFormattedTextField w_broprido;  
	public Tpartner_Combo      Csifpart;

	public static JComponent p_artikal ;
	/**
	 * 1 makes the constructor lay out the warehouse range row; any other value, including the
	 * fallback 0, leaves that row off the form.
	 */
	public int w_dali_skladiste=0;

	/**
	 * Sort choices; each ticked box appends one column to w_filter, in the fixed order of the
	 * checks in the print handler, not in the order they were ticked.
	 */
	public JCheckBox b_brdost;
	public JCheckBox b_datdost;
	public JCheckBox b_bropri;
	public JCheckBox b_datpri;
	public JCheckBox b_sifpart;
	public JCheckBox b_sifprom;

	/**
	 * Needs at least seven arguments, or the array reads below throw. Slot 8 is optional, and slot
	 * 2 must parse as an integer for the warehouse fields.
	 */
	public Vp01p09_91(String[] args)
	{
		super.setTitle ("Rekapitulacija primki VP - duga- POMOĆNI");

		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		// A failure here is only printed, and the option reads below still run.
		try
		{
			hr.obradex.util.IniXml.IniXml();
		}
		catch (Exception ep) 
		{
			ep.printStackTrace();
		}	

		helpDirectory     = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
		dbUser            = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
		dbPassword        = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A"); 
		dateFormat        = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 
		// naziv_cjenika is still empty at this point, so the name is just pdfDirectory followed by
		// ".pdf".
		sNameOfPdf        = pdfDirectory + naziv_cjenika + ".pdf";


		try
		{
			String databaseDriverName = dbDriver;  

			// Loads the driver class named in the options so DriverManager can find it; a bad name
			// lands in the catch and leaves con null.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try
		{
			// A missing slot 8 or non-numeric text throws, and the catch turns both cases into 0,
			// so the warehouse row is hidden.
			w_dali_skladiste  = Integer.parseInt(args[8]);
		}
		catch (Exception sqle)
		{
			w_dali_skladiste = 0;
		}

		// Integer-only patterns with no grouping, so the codes show as plain digits, for example
		// 999999999 rather than a grouped number.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		DecimalFormat f_sifart  = new DecimalFormat("########0");

		w_sifartod = new JFormattedTextField(f_sifart);  
		w_sifartdo = new JFormattedTextField(f_sifart);          
		w_sifpart  = new JFormattedTextField(f_sifpart);     
		w_sifsklaod= new JFormattedTextField(f_sifskla);
		w_sifsklado= new JFormattedTextField(f_sifskla);       
		w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));  
		w_sifpromod= new JFormattedTextField(f_sifprom);       
		w_sifpromdo= new JFormattedTextField(f_sifprom);  
		b_brdost   = new JCheckBox();
		b_datdost  = new JCheckBox();
		b_bropri   = new JCheckBox();
		b_datpri   = new JCheckBox();
		b_sifpart  = new JCheckBox();
		b_sifprom  = new JCheckBox();

		// Defaults open every range as wide as the field patterns allow, while both warehouse
		// bounds start at the startup warehouse from slot 2.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_sifpart.setValue(new Integer(0));
		// A non-numeric slot 2 throws NumberFormatException here, and nothing in the constructor
		// catches it.
		w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());     
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_datumdo.setValue(new java.util.Date());

		// Moves the upper date to day 1 of month 0, which keeps the time of day. A today in
		// mid-June therefore gives a lower bound of the first of January of the same year.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime ((java.util.Date)w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH,        0);     
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Each combo is given the code field it sits beside, and the company code from slot 0.
		Csifpart     = new Tpartner_Combo(w_sifpart, 15,p_poduzece);
		Csifpromod   = new Tvrprom_Combo1 (w_sifpromod, 15, p_poduzece);
		Csifpromdo   = new Tvrprom_Combo1 (w_sifpromdo, 15, p_poduzece);

		JLabel w_sifpartLabel  = new JLabel(Fun.Convert("Za dobavljača "));
		JLabel w_sifsklaodLabel= new JLabel(Fun.Convert("Od skladišta "));
		JLabel w_sifskladoLabel= new JLabel(Fun.Convert("Do skladišta"));
		JLabel w_datumodLabel  = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel  = new JLabel(Fun.Convert("Do datuma"));
		JLabel w_sifpromodLabel= new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel= new JLabel(Fun.Convert("do "));      
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do "));

		JLabel bl_brdost      = new JLabel(Fun.Convert("Sort po starom broju  "));
		JLabel bl_datdost     = new JLabel(Fun.Convert("Sort po datumu dostavnice "));
		JLabel bl_bropri      = new JLabel(Fun.Convert("Sort po broju primke      "));
		JLabel bl_datpri      = new JLabel(Fun.Convert("Sort po datumu primke     "));
		JLabel bl_sifpart     = new JLabel(Fun.Convert("Sort po partneru          "));
		JLabel bl_sifprom     = new JLabel(Fun.Convert("Sort po vrsti prometa     "));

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

		w_sifpart.setColumns(4);
		w_sifsklaod.setColumns(3);     
		w_sifsklado.setColumns(3);
		w_datumod.setColumns(6);                                    
		w_datumdo.setColumns(6);         
		w_sifpromod.setColumns(3);     
		w_sifpromdo.setColumns(3);     
		w_sifartod.setColumns(6);
		w_sifartdo.setColumns(6);

		// Defaults sort by the old number and then by receipt number, which gives
		// ",t2.brtrgok,t1.bropri" unless the user changes the ticks.
		b_brdost.setSelected(true);
		b_datdost.setSelected(false);
		b_bropri.setSelected(true);
		b_datpri.setSelected(false);
		b_sifpart.setSelected(false);
		b_sifprom.setSelected(false);
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		w_bropriod = new JFormattedTextField(f_bropri);  
		w_broprido = new JFormattedTextField(f_bropri);          
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));
		JLabel w_bropriodLabel  = new JLabel(Fun.Convert("Od stare primke "));
		JLabel w_bropridoLabel  = new JLabel(Fun.Convert("do "));
		w_bropriod.setToolTipText(Fun.Convert("Stara primka od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Stara primka do kojeg se listaju podaci"));
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);


		poruka = new JLabel( "                                       ");
		poruka.setHorizontalAlignment(javax.swing.JLabel.CENTER); 
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		//Create the text controls and set up formatting.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// One constraints object is reused for every cell. This works because setConstraints
		// stores a copy, and it is also why the 5-pixel left inset and west anchor apply to every
		// component after it.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default

		// Row 1 exists only when the flag is 1; otherwise the rows below simply start higher.
		if (w_dali_skladiste==1)
		{	      c.gridx = 0;	       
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
		textControlsPane.add(w_sifsklado);
		}

		// Each row is a label followed by a field in columns 0 to 3, with the lower bound in
		// column 1 and the upper bound in column 3.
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


		// The skipped row numbers 4 and 6 add no space, because GridBagLayout gives rows with no
		// components zero height.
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
		c.gridy = 7;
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
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;                  
		gridbag.setConstraints(Csifpromdo, c); 
		textControlsPane.add(Csifpromdo);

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
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);
		c.gridx = 4;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;  
		gridbag.setConstraints(w_broprido, c);  
		textControlsPane.add(w_broprido);

		// Sort rows 9 to 14 put a two-column label at column 2 and its checkbox at column 4.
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

		// REMAINDER makes the message span from column 0 to the end of the row, and CENTER centres
		// it within that span.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);


		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));


		// The vertical box keeps the criteria panel above the button row added later.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		//---------------------------

		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		// Builds the report parameters from the current field texts, not from parsed values. An
		// unparsed edit is therefore sent as typed.
		wstampa1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				// Reset first so repeated clicks do not pile up columns from earlier runs.
				w_filter = "";
				if ((b_brdost.isSelected())) w_filter = w_filter + ",t2.brtrgok";
				if ((b_datdost.isSelected())) w_filter = w_filter + ",t2.datdost";
				if ((b_bropri.isSelected())) w_filter = w_filter + ",t1.bropri";
				if ((b_datpri.isSelected())) w_filter = w_filter + ",t2.datpri";
				if ((b_sifpart.isSelected())) w_filter = w_filter + ",t2.sifpart";
				if ((b_sifprom.isSelected())) w_filter = w_filter + ", t2.sifprom";

				// Twenty slots, 0 to 19, all starting empty, to match the fixed positions the
				// report reads.
				String par[] = {"","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp01p09_1";

				try
				{
					// par[6] ends up holding the operator, replacing the program name written into
					// it above.
					par[6] = p_operater;
					par[7]  = w_datumod.getText();
					par[8]  = w_datumdo.getText();
					par[9]  = w_sifsklaod.getText();
					par[10] = w_sifsklado.getText();
					par[11] = w_sifpart.getText();
					// The single partner field fills both slots 11 and 12 with the same code.
					par[12] = w_sifpart.getText();
					par[13] = w_sifpromod.getText();
					par[14] = w_sifpromdo.getText();
					par[15] = w_sifartod.getText();
					par[16] = w_sifartdo.getText();
					// The sort list keeps its leading comma.
					par[17] = w_filter;
					par[18] = w_bropriod.getText();
					par[19] = w_broprido.getText();

					// Runs synchronously on the event thread, so the form stays unresponsive until
					// the report call returns. Any exception is only printed.
					Vp01p09_51 myprg=new Vp01p09_51();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
			}
		});

		// Passes the help PDF path as a one-element array to Fun.run; a failure is only printed.
		whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try
				{
					Fun.run (ppp);
				}
				catch (Exception exc)
				{
					exc.printStackTrace();
				}
			}
		});

		p.add(wstampa1);
		p.add(whelp);
		// The horizontal box is set after the two buttons are added, and they keep their order,
		// print then help.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		//--------------------------------
		//Create a content pane, set layout
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	  	
	}
	/**
	 * The frame-level listener does nothing; each button reacts through its own anonymous
	 * listener.
	 */
	public void actionPerformed(ActionEvent e) 
	{
	}

	/**
	 * Loads config, connects, reads the check setting and opens the visible frame. A shorter args
	 * is padded to nine entries, because index 8 is overwritten with the check value before it is
	 * handed to the constructor.
	 */
	public  void main_1(String[] args)
	{
		// Same argument slots as the constructor; at least seven are needed here too.
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		try
		{
			hr.obradex.util.IniXml.IniXml();
		}
		catch (Exception ep) 
		{
			ep.printStackTrace();
		}	

		helpDirectory     = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
		dbUser            = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
		dbPassword        = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");											  
		dateFormat        = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 

		sNameOfPdf        = pdfDirectory + naziv_cjenika + ".pdf";


		try
		{
			String databaseDriverName = dbDriver;  

			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Must run after the connection attempt, because it queries through con, and before the
		// frame is built, because the flag it sets is passed in slot 8.
		read_chk();

		// copyOf pads with nulls, which is harmless because only slot 8 is then overwritten with
		// the flag as text.
		if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
		args[8] = w_dali_skladiste+"";
		// The new instance repeats the option load and connection itself, and lays out the
		// warehouse row from the slot-8 value set just above.
		frame = new Vp01p09_91(args);

		// The connections closed here are this instance's, the one main_1 opened, and the
		// frame's own connection.
		frame.addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e) 
			{
				try
				{
					// A null con throws here, and the catch only prints it, so the second close
					// still runs.
					con.close();
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				try
				{
					((Vp01p09_91) frame).con.close();
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// Size is fixed to 1000 by 350 before centring, so Fun.center works from the final
		// dimensions.
		frame.setSize(1000, 350);
		Fun.center(frame);
		frame.setVisible(true);
	}
	/**
	 * Sets w_dali_skladiste from the status of the lowest-redni tchk row for this company and
	 * program 'Vp01p09_1'.
	 */
	private boolean read_chk()
	{
		try
		{
			String sql = "select status from tchk where  poduzece     = ?" + 
			" and program  = 'Vp01p09_1' " +
			" order by redni"; 

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// p_poduzece is trimmed and parsed as a long; non-numeric text throws and is only
			// printed. A null con fails on prepareStatement and is caught in the same way.
			stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Only the first row in redni order is used; with no row the flag keeps its current
			// value.
			if (rs.next()) 
			{
				w_dali_skladiste            = Fun.myGetInt(rs,"status"); 
			}   
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}        
		// Always true, whether the read worked or failed, so the result cannot tell the two apart.
		return true;
	}
	/**
	 * Builds a first instance from the raw arguments, which runs the whole constructor. main_1 is
	 * what calls setVisible, on the instance it creates, not on m.
	 */
	public static void main(String[] args)
	{
		Vp01p09_91 m=new Vp01p09_91(args);
		m.main_1(args);
	}
}

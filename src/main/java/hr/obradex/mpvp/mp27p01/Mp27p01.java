/*
 * Builds a Swing window that collects report filters, namely date, partner, traffic-type code,
 * receipt number and formula ranges, plus sort checkboxes, and hands them as a positional string
 * array to Mp27p01_1 (Ok) or Mp27p01_2 (the sums-by-VP print button). Static main builds one
 * instance and calls main_1 on it, which reads the IniXml options, opens the JDBC connection into
 * that instance's con and then builds and shows a second Mp27p01 frame from the same args. The
 * seven p_* fields come from args[0..6] and are copied unchanged into slots 0-6 of every parameter
 * array. w_filter is rebuilt from the checkboxes on each button click.
 */
package hr.obradex.mpvp.mp27p01;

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
import javax.swing.SwingConstants;

/**
 * Listing primki
 */

public class Mp27p01 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + "Mp27p01" + ".pdf".
	 */
	public String                   w_prghelp     = "Mp27p01";
	public String                   helpDirectory = "";
	/**
	 * These option fields are read from IniXml.opcije with "N/A" passed as the default argument,
	 * in both the constructor and main_1.
	 */
	public String                   databaseDirectory = "";
	public String                   sNameOfPdf = "";
	public String                   acrobatpath = "";
	public String                   pdfDirectory = "";
	public String               	 dbDriver = "";
	public String               	 dbUrl = "";
	public String 	             	 dbUser = "";
	public String                    dbPassword = "";
	public Connection               con;
	/**
	 * Joined directly onto pdfDirectory to form sNameOfPdf with no separator added, so
	 * pdfDirectory must end with one for the file to land inside it.
	 */
	public String                   naziv_cjenika = "Rekapitulacija primki";
	
	/**
	 * Static and shared by every instance; the constructor reads it when creating the two date
	 * fields. main_1 overwrites it from the options before it builds its frame, so that frame uses
	 * the configured pattern while the instance built first in static main uses this default.
	 */
	public static String			 dateFormat = "dd/MM/yyyy";

	public JFrame                   frame;
	
	/**
	 * Filled from args[0] to args[6] in the constructor, so args needs at least seven entries.
	 * p_godina must also parse as an int or the constructor throws NumberFormatException when it
	 * computes the start date.
	 */
	public String                p_poduzece     = "0";
	public String                p_nivo         = "0";
	public String                p_skladiste    = "0";
	public String                p_trgovina     = "0";
	public String                p_godina       = "0";
	public String                p_status       = "0";		
	public String                p_operater     = "";
	
	/**
	 * Comma-prefixed list of sort columns, one entry per ticked checkbox in a fixed order. With
	 * b_bropri and b_sifpart ticked it becomes ",t1.bropri,t2.sifpart"; with none ticked it is "".
	 */
	public String  w_filter = "";
	
	/**
	 * Red status label; each report launch that returns without an exception resets its text.
	 */
	protected JLabel            poruka;
	public String               werrmsg        = "";	
	/**
	 * Paired "od"/"do" fields: each pair gives the lower and upper bound of one filter range, and
	 * both ends are passed on as their displayed text.
	 */
	public JFormattedTextField  w_sifpartod;
	public JFormattedTextField  w_sifpartdo;
	public JFormattedTextField  w_sifpromod;	
	public JFormattedTextField  w_sifpromdo;	
	public JFormattedTextField  w_datumod;
	public JFormattedTextField  w_datumdo;
	public JFormattedTextField  w_bropriod;
	public JFormattedTextField  w_broprido;
	public JFormattedTextField  w_formulaod;
	public JFormattedTextField  w_formulado;
	
	/**
	 * Combos built around the partner and traffic-type code fields, each given width 15 and the
	 * company code args[0].
	 */
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public Tvrprom_Combo1 Csifpromod;
	public Tvrprom_Combo1 Csifpromdo;
	
	/**
	 * Sort choices; each ticked box appends one column name to w_filter.
	 */
	public JCheckBox b_brdost;
	public JCheckBox b_datdost;
	public JCheckBox b_bropri;
	public JCheckBox b_datpri;
	public JCheckBox b_sifpart;
	public JCheckBox b_sifprom;
	/**
	 * Builds the whole form from args and the IniXml options; it needs no database connection,
	 * because the buttons only pass text values to the report classes.
	 */
	public Mp27p01(String[] args) {
		super.setTitle("Rekapitulacija primki po vrstama prometa");
		
		p_poduzece     = args[0];
		p_nivo         = args[1];
		p_skladiste    = args[2];
		p_trgovina     = args[3];
		p_godina       = args[4];
		p_status       = args[5];		
		p_operater     = args[6];
		
		// If loading the options throws, the trace is printed and construction continues with
		// whatever IniXml.opcije then returns.
		try {
			IniXml.IniXml();
		}		
		catch (Exception ep) {ep.printStackTrace();}
		
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A"); 
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A"); 
		dbDriver = IniXml.opcije.get("dbDriver","N/A"); 
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A"); 
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        // The patterns have no grouping separator, so codes show as plain digits. Their lengths of
        // 6, 8 and 4 places match the widest defaults set below (999999, 99999999 and 9999).
        DecimalFormat f_bropri = new DecimalFormat("#####0");
        DecimalFormat f_sifpart = new DecimalFormat("#######0");
        DecimalFormat f_sifprom = new DecimalFormat("###0");
        
        w_sifpartod     = new JFormattedTextField(f_sifpart);
        w_sifpartdo     = new JFormattedTextField(f_sifpart);
        
        w_sifpromod     = new JFormattedTextField(f_sifprom);
        w_sifpromdo     = new JFormattedTextField(f_sifprom);
        
        w_datumod           = new JFormattedTextField( new SimpleDateFormat(dateFormat) ); 
        w_datumdo           = new JFormattedTextField( new SimpleDateFormat(dateFormat) );		
        
        w_bropriod     = new JFormattedTextField(f_bropri);
        w_broprido     = new JFormattedTextField(f_bropri);
        
        b_brdost = new JCheckBox();
        b_datdost = new JCheckBox();
        b_bropri = new JCheckBox();
        b_datpri = new JCheckBox();
        b_sifpart = new JCheckBox();
        b_sifprom = new JCheckBox();
        
        // Defaults span the whole code range in each field, so an untouched form filters nothing
        // out on those ranges.
        w_sifpartod.setValue(new Integer(0));		
        w_sifpartdo.setValue(new Integer(99999999));
        w_sifpromod.setValue(new Integer(0));		
        w_sifpromdo.setValue(new Integer(9999));
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        w_bropriod.setValue(new Integer(0));		
        w_broprido.setValue(new Integer(999999));
        
		w_datumdo.setValue(new Date());
		
		// Moves the start date to 1 January of p_godina and keeps the current time of day. With
		// p_godina "2023" w_datumod becomes 1 January 2023, while w_datumdo stays at today.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH,1);
		dod.set(Calendar.MONTH,0);
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		Date odset=new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
        
        // Each combo is tied to the text field it is built with and placed beside it in the grid.
        Csifpartod = new Tpartner_Combo(w_sifpartod,15,args[0]);
        Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,args[0]);
        Csifpromod = new Tvrprom_Combo1(w_sifpromod,15,args[0]);
        Csifpromdo = new Tvrprom_Combo1(w_sifpromdo,15,args[0]);
				
        JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
        JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma ")); 
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));   
        JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke ")); 
        JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
        
        JLabel   bl_brdost        = new JLabel(Fun.Convert("Sort po broju dostavnice  ")); 
        JLabel   bl_datdost        = new JLabel(Fun.Convert("Sort po datumu dostavnice ")); 
        JLabel   bl_bropri        = new JLabel(Fun.Convert("Sort po broju primke      ")); 
        JLabel   bl_datpri        = new JLabel(Fun.Convert("Sort po datumu primke     ")); 
        JLabel   bl_sifpart        = new JLabel(Fun.Convert("Sort po partneru          ")); 
        JLabel   bl_sifprom        = new JLabel(Fun.Convert("Sort po vrsti prometa     ")); 
        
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
        
        // Column counts only set the preferred width of each field; they do not limit how many
        // characters can be typed.
        w_sifpartod.setColumns(5);
        w_sifpartdo.setColumns(5);
        
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);
        
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        
        w_bropriod.setColumns(5);
        w_broprido.setColumns(5);
        
        // Only the receipt-number sort starts ticked, so an untouched form sends w_filter
        // ",t1.bropri".
        b_brdost.setSelected(false);
        b_datdost.setSelected(false);
        b_bropri.setSelected(true);
        b_datpri.setSelected(false);
        b_sifpart.setSelected(false);
        b_sifprom.setSelected(false);
        
        // The formula range reuses the six-digit receipt pattern and defaults to 0..99; only the
        // Ok button sends it.
        w_formulaod     = new JFormattedTextField(f_bropri);
        w_formulado     = new JFormattedTextField(f_bropri);
        
        JLabel l_formulaod = new JLabel(Fun.Convert("Od formule ")); 
        JLabel l_formulado = new JLabel(Fun.Convert("do ")); 
        
        w_formulaod.setToolTipText(Fun.Convert("Od koje do koje formule da listamo"));
        w_formulado.setToolTipText(Fun.Convert("Od koje do koje formule da listamo"));
        
        w_formulaod.setColumns(5);
        w_formulado.setColumns(5);
        
        w_formulaod.setValue(new Integer(0));
        w_formulado.setValue(new Integer(99));

		// The run of spaces gives the empty label a visible width in the layout before any message
		// is set.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); 

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every component. Each block resets gridx, gridy,
		// gridwidth and gridheight, while insets.left = 5, anchor WEST and fill NONE carry over to
		// all of them.
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		
		// Grid plan for rows 1-5: column 0 holds the label, column 1 the "od" field, column 2 the
		// "od" combo, column 3 the "do" label, column 4 the "do" field and column 5 the "do"
		// combo. The date, receipt and formula rows leave columns 2 and 5 empty.
		c.gridx = 0;
		c.gridy = 1;		
		c.gridwidth = 1;
		c.gridheight = 1;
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

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);
		
		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);
		
		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);
		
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
		
		c.gridx = 0;
		c.gridy = 5;		
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_formulaod, c);
		textControlsPane.add(l_formulaod);	
		
		c.gridx = 1;
		c.gridy = 5;		
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_formulaod, c);
		textControlsPane.add(w_formulaod);

		c.gridx = 3;
		c.gridy = 5;		
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_formulado, c);
		textControlsPane.add(l_formulado);
		
		c.gridx = 4;
		c.gridy = 5;		
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_formulado, c);
		textControlsPane.add(w_formulado);
		
		// From row 6 to row 11 each sort label spans columns 2-3, with its checkbox in column 4
		// under the "do" fields.
		c.gridx = 2;
		c.gridy = 6;		
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_brdost, c);
		textControlsPane.add(bl_brdost);
		
		c.gridx = 4;
		c.gridy = 6;		
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_brdost, c);
		textControlsPane.add(b_brdost);
		
		
		c.gridx = 2;
		c.gridy = 7;		
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_datdost, c);
		textControlsPane.add(bl_datdost);
		
		c.gridx = 4;
		c.gridy = 7;		
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_datdost, c);
		textControlsPane.add(b_datdost);

		
		c.gridx = 2;
		c.gridy = 8;		
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_bropri, c);
		textControlsPane.add(bl_bropri);
		
		c.gridx = 4;
		c.gridy = 8;		
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_bropri, c);
		textControlsPane.add(b_bropri);

		c.gridx = 2;
		c.gridy = 9;		
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_datpri, c);
		textControlsPane.add(bl_datpri);
		
		c.gridx = 4;
		c.gridy = 9;		
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_datpri, c);
		textControlsPane.add(b_datpri);

		c.gridx = 2;
		c.gridy = 10;		
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_sifpart, c);
		textControlsPane.add(bl_sifpart);
		
		c.gridx = 4;
		c.gridy = 10;		
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sifpart, c);
		textControlsPane.add(b_sifpart);		

		c.gridx = 2;
		c.gridy = 11;		
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_sifprom, c);
		textControlsPane.add(bl_sifprom);
		
		c.gridx = 4;
		c.gridy = 11;		
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sifprom, c);
		textControlsPane.add(b_sifprom);			

		// REMAINDER and CENTER stay in the shared constraints after this point. Only the message
		// label is added after it.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		
		// The message label goes in row 2 from column 0 to the end of the row.
		c.gridx = 0;
		c.gridy = 2;		
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
							   BorderFactory.createTitledBorder(""),
							   BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		// The vertical box wraps the grid panel so it stacks above the button row in contentPane.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);		

		JPanel buttonPane = new JPanel();	    
	    JButton wok =     new JButton("Ok");
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton whelp =     new JButton(Fun.Convert("Pomo}"));
	    
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		JButton wstampa =     new JButton("\u0160tampa sume po VP");

		// The Ok handler rebuilds w_filter, packs the form into a 27-slot array and runs Mp27p01_1
		// with it.
		wok.addActionListener(new ActionListener() { 
		public void actionPerformed(ActionEvent e) { 		
				
				// Reset first so that filters from an earlier click do not pile up.
				w_filter = "";
				
				if(b_brdost.isSelected()) w_filter = w_filter + ",t2.brdost";
				if(b_datdost.isSelected()) w_filter = w_filter + ",t2.datdost";
				if(b_bropri.isSelected()) w_filter = w_filter + ",t1.bropri";
				if(b_datpri.isSelected()) w_filter = w_filter + ",t1.datpri";
				if(b_sifpart.isSelected()) w_filter = w_filter + ",t2.sifpart";
				if(b_sifprom.isSelected()) w_filter = w_filter + ",t2.sifprom";				

				// Slots 0-17 are filled below; slots 18-26 stay "".
				String[] par ={ "","","","","","","","","","","","","","","","","" ,"","","","","","" ,"","","",""}; 
				par[0]  = p_poduzece;             
				par[1]  = p_nivo;                       
				par[2]  = p_skladiste;                  
				par[3]  = p_trgovina;                   
				par[4]  = p_godina;                   
				par[5]  = p_status;                   
				// Overwritten with p_operater inside the try block, so slot 6 reaches the report
				// as the operator code.
				par[6] = "Mp27p01_1";
				try {                                     
					par[6] = p_operater;
					// getText passes each value as the string shown in the field; dates arrive
					// formatted with dateFormat, not as Date objects.
					par[7] = w_sifpartod.getText();
					par[8] = w_sifpartdo.getText();
					par[9] = w_sifpromod.getText();
					par[10] = w_sifpromdo.getText();
					par[11] = w_datumod.getText();
					par[12] = w_datumdo.getText();
					par[13] = w_bropriod.getText();
					par[14] = w_broprido.getText();
					par[15] = w_filter;
					par[16] = w_formulaod.getText();
					par[17] = w_formulado.getText();

					// A fresh report object is created on every click and runs on the event
					// thread, so the window waits until main returns.
					Mp27p01_1 myprg=new Mp27p01_1();
					myprg.main(par);
					
					// Reached only if the report returns normally. On an exception the trace is
					// printed and the message label keeps its previous text.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				}
				catch (Exception ep) {ep.printStackTrace();}
			}
		 });
		
		// Same steps as Ok, except that the array has 18 slots and the formula range is not sent,
		// so slots 16-17 stay "" before Mp27p01_2 runs.
		wstampa.addActionListener(new ActionListener() { 
		public void actionPerformed(ActionEvent e) { 		
				
				w_filter = "";
				
				if(b_brdost.isSelected()) w_filter = w_filter + ",t2.brdost";
				if(b_datdost.isSelected()) w_filter = w_filter + ",t2.datdost";
				if(b_bropri.isSelected()) w_filter = w_filter + ",t1.bropri";
				if(b_datpri.isSelected()) w_filter = w_filter + ",t1.datpri";
				if(b_sifpart.isSelected()) w_filter = w_filter + ",t2.sifpart";
				if(b_sifprom.isSelected()) w_filter = w_filter + ",t2.sifprom";				

				// Callers of Mp27p01_2 get indices 0-15 with the same meaning as in the Ok array.
				String[] par ={ "","","","","","","","","","","","","","","","","",""}; 
				par[0]  = p_poduzece;             
				par[1]  = p_nivo;                       
				par[2]  = p_skladiste;                  
				par[3]  = p_trgovina;                   
				par[4]  = p_godina;                   
				par[5]  = p_status;                   
				par[6] = "Mp27p01_1";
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
				

					Mp27p01_2 myprg=new Mp27p01_2();
					myprg.main(par);
					
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				}
				catch (Exception ep) {ep.printStackTrace();}
			}
		 });
		
		wcancel.addActionListener(new ActionListener() { 
		public void actionPerformed(ActionEvent e) { 		

		}
		});

		// Builds the help PDF path from the options and passes it to Fun.run as a one-element
		// array; a failure there is only printed.
		whelp.addActionListener(new ActionListener()
		    {
			  public void actionPerformed(ActionEvent event)
			  {				  
				  String[] ppp = {helpDirectory + "/"+w_prghelp+".pdf"};
				  
				   try {
						Fun.run(ppp);
					}
					catch(Exception e){e.printStackTrace(); }

			  }
			});
	    // The three buttons are laid out left to right in the order they are added.
	    buttonPane.add(wok);
	    buttonPane.add(whelp);
	    buttonPane.add(wstampa);
	    BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);
		
		// The final window stacks the form panel above the button row.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		
		contentPane.add(leftPane);
	    contentPane.add(buttonPane);

	    setContentPane(contentPane);
	    
	}	

    public void actionPerformed(ActionEvent  e) {
    	

	}
    
    /**
     * Loads the options, opens the JDBC connection into this instance's con and then creates and
     * shows the working frame. The window listener below is an inner class of this instance, so
     * closing the frame closes this instance's con.
     */
    public void main_1(String[] args) {
    	
		p_poduzece     = args[0];
		p_nivo         = args[1];
		p_skladiste    = args[2];
		p_trgovina     = args[3];
		p_godina       = args[4];
		p_status       = args[5];		
    	p_operater     = args[6];
    	
    	try {
	    	IniXml.IniXml();
	    } catch (Exception ep) {ep.printStackTrace(); }
	
	    helpDirectory = IniXml.opcije.get("helpDirectory","N/A"); 
	    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
	    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath","N/A"); 
	    dbDriver = IniXml.opcije.get("dbDriver","N/A"); 
	    dbUrl = IniXml.opcije.get("dbUrl","N/A");
	    dbUser = IniXml.opcije.get("dbUser","N/A"); 
	    dbPassword = IniXml.opcije.get("dbPassword","N/A");
	    // Set before the new frame is constructed at the end of this method, so that frame's date
	    // fields use the configured pattern.
	    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	    
	    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
	    
	    // Loads the driver class by the configured name and connects. If either step fails, the
	    // error is printed and con stays null.
	    try {
	    	String databaseDriverName = dbDriver;
	            Class.forName(databaseDriverName).newInstance();
	    	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch (Exception sqle) {
	      		sqle.printStackTrace();
	      		System.out.println(sqle.getMessage());
	    }
    	
    	frame = new Mp27p01(args);
    	// If the connection was never opened, con is null here; the NullPointerException is caught
    	// and printed like any other close failure.
    	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e )
		{
			try {
		              con.close();
		    } catch (Exception sqle) {
		        sqle.printStackTrace();
		              System.out.println(sqle.getMessage());
		    } 
		}
	
	    });    	
	    // Fixed 1000 by 350 size, centred by Fun.center before the frame becomes visible.
	    frame.setSize(1000, 350);
	    Fun.center(frame);
	    frame.setVisible(true);
    }
    	 	
	/**
	 * The instance m holds the options and connection set up in main_1; the window the user sees
	 * is the frame that main_1 creates.
	 */
	public static void main(String[] args) {

		Mp27p01    m = new Mp27p01(args);
	    m.main_1(args); 

	}
}

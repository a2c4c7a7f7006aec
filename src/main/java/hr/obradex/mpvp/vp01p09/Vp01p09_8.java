/*
 * Collects report criteria on a Swing form and passes them, as a twenty-string array, to
 * Vp01p09_81.main when the print button is pressed. The criteria are ranges for warehouse,
 * article, date, transaction type and receipt number, a partner code, and a set of sort columns.
 * At startup, main builds a first instance whose constructor loads settings from IniXml and opens
 * a JDBC connection. main_1 then uses that connection in read_chk to read a status flag from tchk
 * and writes the flag into args[8]. Next it builds the visible frame, whose constructor parses
 * args[8] to decide whether the warehouse range row is laid out. Closing the visible frame closes
 * the connections of both instances.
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
 * Each instance holds its own settings, connection and form fields. main creates two instances and
 * calls setVisible only on the one built in main_1.
 */
public class Vp01p09_8 extends MyJFrame implements ActionListener {
	/**
	 * The help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Vp01p09_8";
	
	/**
	 * These are filled from IniXml.opcije in both the constructor and main_1. A key missing from
	 * the settings yields the text N/A, which then goes into the help path or the JDBC call as it
	 * is.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath ="";
	public String pdfDirectory = "";
	public String dbDriver  = "";
	public String dbUrl  = "";
	public String dbUser  = "";
	public String dbPassword  = "";
	/**
	 * Opened by the constructor and again by main_1. It stays null when loading the driver or
	 * connecting fails; read_chk and the close listener both use it.
	 */
	public Connection con;
	public String naziv_cjenika = "";
	/**
	 * SimpleDateFormat pattern for both date fields. The report receives dates as text in this
	 * pattern because the print listener sends getText(), not the Date values.
	 */
	public String dateFormat = "dd/MM/yyyy";
	
	
	public JFrame frame;
	/**
	 * Copied from args[0]..args[6]. p_skladiste must parse as an int, because it seeds both
	 * warehouse range fields.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Rebuilt from the sort checkboxes on every print click and sent as par[17].
	 */
	public String w_filter = "";

	protected JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifsklaod;
	public JFormattedTextField w_sifsklado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public Tvrprom_Combo1 Csifpromod;
	public Tvrprom_Combo1 Csifpromdo;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;
	
	
	public Tpartner_Combo Csifpart;
	public static JComponent p_artikal;
	/**
	 * When this is 1, the warehouse range row is laid out. With any other value those fields stay
	 * off the form, but their values, both args[2], are still sent as par[9] and par[10].
	 */
	public int w_dali_skladiste = 0;
	
	
	/**
	 * Each checked box adds one column to w_filter. The order in the string follows the order of
	 * the if-blocks in the print listener, not the order in which boxes were clicked.
	 */
	public JCheckBox b_brdost;
	public JCheckBox b_datdost;
	public JCheckBox b_bropri;
	public JCheckBox b_datpri;
	public JCheckBox b_sifpart;
	public JCheckBox b_sifprom;


	/**
	 * Builds the whole form from args. At least seven elements are required, because
	 * args[0]..args[6] are read without checks. args[8] is optional. Like main_1, it also loads
	 * the settings and opens a connection, so every instance owns one.
	 */
	public Vp01p09_8(String[] args) {

		super.setTitle("Rekapitulacija primki VP - duga po VP");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try
		{
			IniXml.IniXml();
		} catch (Exception ep)
		{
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
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		
		try
		{
			String databaseDriverName = dbDriver;

			// Loading the driver class lets DriverManager find it. Any failure here or in
			// getConnection is only printed, and con stays null.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// da li postoji sifra skladista u tablici tchk
		try
		{
			// A missing args[8] (eight or fewer elements) raises ArrayIndexOutOfBoundsException
			// and non-numeric text raises NumberFormatException. Both are caught here and give 0.
			w_dali_skladiste = Integer.parseInt(args[8]);
		} catch (Exception sqle)
			{
				w_dali_skladiste = 0;
			}
			
		// These patterns have no grouping separator, so a code such as 999999999 is shown as plain
		// digits. That text is exactly what the print listener sends.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		DecimalFormat f_sifart = new DecimalFormat("########0");
		
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifsklaod = new JFormattedTextField(f_sifskla);
		w_sifsklado = new JFormattedTextField(f_sifskla);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		
		b_brdost = new JCheckBox();
		b_datdost = new JCheckBox();
		b_bropri = new JCheckBox();
		b_datpri = new JCheckBox();
		b_sifpart = new JCheckBox();
		b_sifprom = new JCheckBox();
		
		// The article range starts at 0..999999999 and the transaction-type range at 0..9999. Both
		// warehouse ends start at the args[2] warehouse. If args[2] is not numeric, parseInt
		// throws out of the constructor.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_sifpart.setValue(new Integer(0));
		w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		
		w_datumdo.setValue(new java.util.Date());
		
		// The from-date becomes day 1 of month 0 (January) in the year of the to-date, keeping the
		// current time of day. For example, any day of a given year produces the first of January
		// of that same year.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((java.util.Date) w_datumdo.getValue());
		dod.set(java.util.Calendar.DAY_OF_MONTH,1);
		dod.set(java.util.Calendar.MONTH, 0);
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		
		
		// Each combo is given the text field it sits beside and the company code p_poduzece.
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		Csifpromod = new Tvrprom_Combo1(w_sifpromod, 15, p_poduzece);
		Csifpromdo = new Tvrprom_Combo1(w_sifpromdo, 15, p_poduzece);
		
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
		// Only b_bropri starts checked, so an untouched form sends ",t1.bropri" as par[17].
		b_brdost.setSelected(false);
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
		
		JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke "));
		JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
		
		
		
		w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
		
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		
		
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// The same c is reused for every component. setConstraints stores a copy, so later changes
		// to c do not move components already placed. That is why each block sets gridx, gridy,
		// gridwidth and gridheight again.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; //reset to default
		c.weightx = 0.0; //reset to default
		c.weighty = 0.0; //reset to default


		// GridBagLayout gives a row with no components zero height. When this block is skipped,
		// row 1 collapses, just as the unused row numbers 4 and 6 do.
		if (w_dali_skladiste ==1)
		{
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
			textControlsPane.add(w_sifsklado);
		}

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
 
		// This row leaves column 2 empty, so the "do" label and upper receipt field sit one column
		// further right than in the article and date rows.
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


		// Each sort label spans columns 2 and 3, with its checkbox in column 4.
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

		// REMAINDER and CENTER stay set in c from here on, and only poruka is placed after this
		// point.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;

		// The red message label starts at column 0 of row 13 and runs to the end of that row.
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		// VK_H goes to help and VK_P to print; each is triggered with the look and feel's mnemonic
		// modifier key.
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		wstampa1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Reset on each click, so fragments from earlier clicks do not pile up.
				w_filter = "";
				
				if (b_brdost.isSelected()==true)
				{
					// Every fragment begins with a comma. For example, checking b_bropri and
					// b_sifpart gives ",t1.bropri,t2.sifpart". The sifprom fragment also carries a
					// space after its comma.
					w_filter = w_filter + ",t2.brdost"; 
				}
				
				if (b_datdost.isSelected()==true)
				{
					w_filter = w_filter + ",t2.datdost"; 
				}
				
				if (b_bropri.isSelected()==true)
				{
					w_filter = w_filter + ",t1.bropri"; 
				}
				
				if (b_datpri.isSelected()==true)
				{
					w_filter = w_filter + ",t2.datpri"; 
				}
				
				if (b_sifpart.isSelected()==true)
				{
					w_filter = w_filter + ",t2.sifpart"; 
				}
				
				if (b_sifprom.isSelected()==true)
				{
					w_filter = w_filter + ", t2.sifprom"; 
				}
				
				// Twenty slots, and indices 0..19 are all assigned below. getText returns the
				// field's current text even when an edit has not been committed or does not match
				// the format, so that text is what is sent.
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
					par[6] = p_operater;
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();
					par[9] = w_sifsklaod.getText();
					par[10] = w_sifsklado.getText();
					par[11] = w_sifpart.getText();
					par[12] = w_sifpart.getText();
					par[13] = w_sifpromod.getText();
					par[14] = w_sifpromdo.getText();
					par[15] = w_sifartod.getText();
					par[16] = w_sifartdo.getText();
					par[17] = w_filter;
					par[18] = w_bropriod.getText();
					par[19] = w_broprido.getText();
					
					// Hands par to Vp01p09_81.main. If anything throws, the exception is only
					// printed and poruka is not touched.
					Vp01p09_81 myprg = new Vp01p09_81();
					myprg.main(par);
					
					// Reached only after the call returns normally, and clears any message shown
					// earlier.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep)
				{
					ep.printStackTrace();
				}
			}
		}); //action listener
		
		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			}
		}); //action listener

		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// With helpDirectory missing from the settings, this becomes "N/A/Vp01p09_8.pdf".
				// The single path is given to Fun.run.
				final String[] ppp =
				{
						helpDirectory+"/" + w_prghelp + ".pdf"
				};
				try
				{
					Fun.run(ppp);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}); // whelp actionlistener

		// Adding children before setting the BoxLayout works, because BoxLayout arranges whatever
		// children the panel holds at layout time.
		p.add(wstampa1);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Stacks the criteria panel above the button row.
		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	/**
	 * Required by ActionListener; the buttons use the anonymous listeners added in the constructor
	 * instead.
	 */
	public void actionPerformed(ActionEvent e)
	{
	} //actionPerformed

	/**
	 * Does the real setup. It reloads the settings, opens its own connection, reads the tchk flag
	 * and then builds the visible frame. A shorter args is padded to 9 elements because args[8] is
	 * written here.
	 */
	public void main_1(String[] args)
	{
		
		// Set before read_chk, which needs p_poduzece as its query parameter.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try
		{
			IniXml.IniXml();
		} catch (Exception ep)
		{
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
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		
		try
		{
			String databaseDriverName = dbDriver;

			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		// Uses this instance's con. If no tchk row is found, w_dali_skladiste keeps the value this
		// instance's constructor took from args[8], or 0.
		read_chk();
		if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
		// The new frame's constructor parses this string back at args[8], which is how the flag
		// from tchk decides whether the warehouse row is laid out.
		args[8] = "" + w_dali_skladiste;
		
		// The frame built here gets its own connection in its constructor. The close listener
		// below closes it and the connection of this instance.
		frame = new Vp01p09_8(args);

		// Each close has its own try, so if the first one throws, for example a
		// NullPointerException on a null con, the second still runs.
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try
				{
					con.close();
				} catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				try
				{
					((Vp01p09_8) frame).con.close();
				} catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		}); //addWindowListener

		// Sized and centered before setVisible, so the frame first appears in its final place.
		frame.setSize(1000, 350);
		Fun.center(frame);

		frame.setVisible(true);
	}

	/**
	 * Takes the status from the first row in redni order, read via Fun.myGetInt. With no rows the
	 * flag is left unchanged. Errors, including a null con, are only printed. The method returns
	 * true on every path, and main_1 ignores the result.
	 */
	private boolean read_chk()
	{
		String sql;
		try
		{
			sql = "select status from tchk where "+
			" poduzece     = ? and "+
			" program  = 'Vp01p09_1'  "+
			" order by redni";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				w_dali_skladiste = Fun.myGetInt(rs,"status");
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * The constructor call here already builds a full form and opens a connection; main_1 then
	 * reuses that connection for the tchk lookup and builds the shown frame. When args has nine or
	 * more elements, main_1 writes the flag into this same array at index 8.
	 */
	public static void main(String[] args)
	{
		// ovise o parametrima

		Vp01p09_8 m = new Vp01p09_8(args);
		m.main_1(args);

	}
} //Vp01p09_8

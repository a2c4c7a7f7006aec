/*
 * Shows a Swing form for correcting the header of an existing retail invoice, with the invoice's
 * item rows listed below it as a read-only table. The constructor reads connection settings
 * through IniXml and opens one JDBC connection that every other method shares. It builds the
 * fields, lookup combos and buttons, then loads the invoice named by args[8] and args[10] through
 * citaj_izdatnicu and the citaj_* lookups. OK first runs ctrl_all, whose lookups set w_vlapart and
 * the name fields. It then calls insert_all, which wraps dodaj_glavu_izdatnice in one transaction
 * that updates the header and the item exit dates. The print, delete, article and comment buttons
 * pass the session context and document keys as a string array to other programs, and w_dali_pos
 * from read_chk selects the print program.
 */
package hr.obradex.mpvp.mp41p01;

import hr.obradex.mpvp.mp41p01f.Mp41p01f_101;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_31;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrplac_Combo;
import hr.obradex.util.TvrpromMpi_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

//****************************************
// Mp41p01_2 - Ispravak glave racuna -MP- 
//****************************************

public class Mp41p01_2 extends MyJFrame implements ActionListener {

	public String w_prghelp     = "Mp41p01_2";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	/**
	 * Single JDBC connection opened in the constructor and used by every lookup, by read_chk and
	 * by the save transaction; the window listener closes it when the frame is disposed.
	 */
	public Connection con;
	/**
	 * Row cap for reading: getFileStats and citaj_izdatnicu both set it to 999, so the table has
	 * 999 rows and at most 999 item rows are shown.
	 */
	public int wbrojac = 0;
	public int wbrojac_por = 0;

	protected JLabel poruka;
	protected JLabel poruka1;
	protected JLabel poruka2;
	protected JLabel poruka3;

	public String werrmsg     = "     ";
	public String sql_where   = "";
	public String w_poduzece  = "0";
	public String w_nivo      = "0";
	public String w_skladiste = "0";
	public String w_trgovina  = "0";
	public String w_godina    = "0";
	public String w_status    = "0";
	public String w_operater  = "";
	public String w_tipizda   = "0";

	public Object[][] porezi;

	private JTable jt;

	public int w_mijenjanje = 0;
	public int w_y = 0;
	public int w_editor = 0;
	public int w_editor1 = 0;

	public JFormattedTextField w_brojizd;
	public JFormattedTextField w_datizd;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart1;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_rabgla;
	public JFormattedTextField w_nazskla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	public JFormattedTextField w_primka;
	public JFormattedTextField w_obracpp;
	public JFormattedTextField w_nazobracpp;
	public JFormattedTextField w_dvo;
	public JFormattedTextField w_nacin_otp;
	public JTextArea    w_komentar;
	public JFormattedTextField w_sysdat;

	/**
	 * Reference to this frame for use inside the anonymous listeners, where this would mean the
	 * listener; Brisi passes it to Mp41p01_7 and Greska uses it as the dialog owner.
	 */
	public Mp41p01_2 f1;
	/**
	 * Caller handed to main; after OK, if it is an Mp41p01, its pomrefresh is called.
	 */
	public Object parent;
	public Tpartner_Combo Csifpart;
	public Ttrgovine_Combo Csiftrg;
	public Tskladis_Combo Csifskla;
	public TvrpromMpi_Combo Csifprom;
	public Tvrplac_Combo Cobracpp;
	public JComponent p_artikal;

	/**
	 * These four are filled from columns 4 to 7 of the matched tvrprom row each time citaj_sifprom
	 * succeeds.
	 */
	public int    tvrprom_oznaka;
	public int    tvrprom_dalicije;
	public int    tvrprom_zalumin;
	public int    tvrprom_vpcije;

	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	public double old_kolicina = 0;
	public double old_mpcije = 0;
	public double new_kolicina = 0;
	public double new_mpcije = 0;

	public double tzalihe_kolzal = 0;
	public double tzalihe_vrizal = 0;
	public double tzalihe_kolizl = 0;
	public double tzalihe_vriizl = 0;
	public double tzalihe_razlcije = 0;

	public double w_kolicna = 0; 
	public double w_stcije = 0; 
	public double w_mpcije = 0; 
	public double w_pstp = 0; 

	public double c_pom = 0;
	public double c_pom1 = 0;

	public double w_ukupno = 0;
	public double w_ukupno_por = 0;

	public int insert_bropri = 0;
	/**
	 * Number of the invoice being corrected, parsed from args[8], or 0 when the constructor falls
	 * back to blank defaults; citaj_izdatnicu uses it as a key, and the save copies it back into
	 * w_brojizd.
	 */
	public int insert_brojizd = 0;
	public int insert_brojfak = 0;
	public int insert_mp_bropri = 0;
	public int insert_mp_brtrgok = 0;
	public String tartikli_ambalaza;
	public int    tartikli_sifrogr;
	public int    tartikli_sifpor;
	public double tartikli_kolicina;
	public double temp_rabsta;

	/**
	 * Owner code of the partner, set only by a successful citaj_sifpart; dodaj_glavu_izdatnice
	 * parses it with Integer.parseInt for column vlapart, so ctrl_all has to run before the save.
	 */
	public String w_vlapart;
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;	

	public String temp_art = "";
	public int temp_calc = 0;
	public int win_calc = 0;
	/**
	 * Set from the first tchk row in read_chk. With 0, R1 goes to Mp41p01_3 and Račun to
	 * Mp41p01f_31; any other value sends both to Mp41p01f_101.
	 */
	public int w_dali_pos = 0;
	
	/**
	 * Assigned once in the constructor and disabled right away; nothing in this class enables it
	 * again.
	 */
	public final JButton wartikli;	
	public final JButton wkomentar;	
	
	// naslovi stupaca tablice stavki
	String[] titles = { "Red.\nbr", "Barcod","Artikal", " Naziv artikla ", "JM",    Fun.Convert("Koli~ina"), "Cijena", "Rabat" };

	/**
	 * Result of Fun.GetChk for program Mp41p01, check 11. Only the value 1 lets citaj_izdatnicu
	 * lock the payment type and date of invoices whose broobr is above 0.
	 */
	int w_dali_kp_vrplac = 0;  

	/**
	 * Expects at least eight args, in this order: firm, level, warehouse, shop, year, status,
	 * operator and document type, and args[3] must parse as an integer. The order of steps
	 * matters: the connection must exist before GetChk, the combos and read_chk, and the table
	 * must exist before citaj_izdatnicu writes rows into it.
	 */
	public Mp41p01_2(String[] args, Object prnt) throws ParseException {

		super.setTitle("Ispravak glave ra\u010duna Mp");
		f1 = this;
		parent = prnt;
		// Set window size
		setSize(800,560);
		// Set window location
		Fun.center(this);

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_tipizda   = args[7];
		
		// ********************************
		// spajanje na bazu
		// ********************************

		try {IniXml.IniXml(); } catch(Exception ep) {ep.printStackTrace();}
		// Each option falls back to "N/A" when it is absent from the configuration; a failed
		// driver load or connection is only printed, and construction continues.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// dateFormat drives both date fields, but the save slices the date text by fixed
		// positions, so it relies on a two-digit day, a separator, a two-digit month, a separator
		// and then the year, as in the dd/MM/yyyy default.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class registers it with DriverManager before getConnection looks
			// for a matching driver.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		// ********************************
		// zatvaranje baze prilikom izlaza
		// ********************************

		addWindowListener(new WindowAdapter() {
			// Closes the connection when the window is disposed (title bar, Exit button, delete).
			public void windowClosed(WindowEvent e)
			{try{con.close();} catch(Exception e1){};}
		});

		// ********************************
		// zaštite
		// ********************************

		w_dali_kp_vrplac = Fun.GetChk( con, w_poduzece, "Mp41p01", 11);  

		// ********************************
		// declaracije varijabli
		// ********************************

		DecimalFormat kune = new DecimalFormat ("##,###,##0.00");     
		// posto shows the header discount with two decimals. f_sifra has no grouping separator, so
		// codes display as plain digits that the lookups can read back with
		// Integer.parseInt(getText()).
		DecimalFormat posto = new DecimalFormat ("##0.00");     
		DecimalFormat f_sifra = new DecimalFormat ("###0");     
		// Each * in these masks accepts any character, so the name fields and the shipping-mode
		// field hold fixed-length free text.
		MaskFormatter f_naziv = new MaskFormatter ("******************************");     
		DecimalFormat f_brdok = new DecimalFormat ("#####0");     
		MaskFormatter f_dost  = new MaskFormatter ("***************");     

		// The document number starts at 0, the value the print and delete buttons treat as "no
		// invoice loaded".
		w_brojizd   = new JFormattedTextField(f_brdok);w_brojizd.setValue(new Integer(0));
		w_datizd    = new JFormattedTextField(new SimpleDateFormat(dateFormat));w_datizd.setValue(new Date());
		w_sysdat    = new JFormattedTextField(new SimpleDateFormat(dateFormat));w_sysdat.setValue(new Date());
		w_sifpart   = new JFormattedTextField(f_sifra);w_sifpart.setValue(new Integer(0));
		w_nazpart1  = new JFormattedTextField(f_naziv);w_nazpart1.setValue(new String(""));
		// The warehouse starts as the shop code args[3]; when an invoice is loaded, args[10]
		// replaces it.
		w_sifskla   = new JFormattedTextField(f_sifra);w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina)));
		w_rabgla    = new JFormattedTextField(posto);w_rabgla.setValue(new Double(0));
		w_nazskla   = new JFormattedTextField(f_naziv);w_nazskla.setValue(new String(""));
		w_sifprom   = new JFormattedTextField(f_sifra);w_sifprom.setValue(new Integer(0));
		w_nazprom   = new JFormattedTextField(f_naziv);w_nazprom.setValue(new String(""));
		w_siftrg    = new JFormattedTextField(f_sifra);w_siftrg.setValue(new Integer(0));
		w_naztrg    = new JFormattedTextField(f_naziv);w_naztrg.setValue(new String(""));
		w_primka    = new JFormattedTextField(f_brdok);w_primka.setValue(new Integer(0));
		// Payment type defaults to 1, so citaj_obracpp has a code to look up on a blank form.
		w_obracpp   = new JFormattedTextField(f_sifra);w_obracpp.setValue(new Integer(1));
		w_nazobracpp= new JFormattedTextField(f_naziv);w_nazobracpp.setValue(new String(""));
		w_dvo       = new JFormattedTextField(f_sifra);w_dvo.setValue(new Integer(0));
		w_nacin_otp = new JFormattedTextField(f_dost);w_nacin_otp.setValue(new String(""));

		// The comment area starts as a single space with line wrapping off; its text is written
		// unchanged into column komentar on save.
		w_komentar = new JTextArea(2, 50);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");
		JScrollPane komentar_pane = new JScrollPane(w_komentar);

		// ********************************
		// Inicijaliziranje combo boxova 
		// ********************************

		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
		Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(w_poduzece) );
		Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(w_poduzece));
		Csifprom = new TvrpromMpi_Combo(w_sifprom, 15, w_poduzece );
		Cobracpp = new Tvrplac_Combo(w_obracpp, 15, w_poduzece);

		// ********************************
		// labele 
		// ********************************

		JLabel l_brojizd   = new JLabel(Fun.Convert("Broj dokumenta"));
		JLabel l_datizd    = new JLabel(Fun.Convert("Datum dokumenta"));
		JLabel l_sifpart   = new JLabel(Fun.Convert("[ifra kupca"));
		JLabel l_sifskla   = new JLabel(Fun.Convert("[ifra skladi{ta"));
		JLabel l_rabgla    = new JLabel(Fun.Convert("Rabat"));
		JLabel l_sifprom   = new JLabel(Fun.Convert("[ifra prometa"));
		JLabel l_siftrg    = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_primka    = new JLabel(Fun.Convert("Primka"));
		JLabel l_obracpp   = new JLabel(Fun.Convert("Vr.plac."));
		JLabel l_dvo       = new JLabel(Fun.Convert("DVO"));
		JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
		JLabel l_komentar  = new JLabel(Fun.Convert("Komentar"));
		
		l_brojizd.setLabelFor(w_brojizd); 
		l_datizd.setLabelFor(w_datizd); 
		l_sifpart.setLabelFor(w_sifpart); 
		l_sifskla.setLabelFor(w_sifskla); 
		l_rabgla.setLabelFor(w_rabgla); 
		l_sifprom.setLabelFor(w_sifprom); 
		l_siftrg.setLabelFor(w_siftrg); 
		l_primka.setLabelFor(w_primka); 
		l_obracpp.setLabelFor(w_obracpp); 
		l_dvo.setLabelFor(w_dvo); 
		l_nacin_otp.setLabelFor(w_nacin_otp); 
		l_komentar.setLabelFor(w_komentar); 
			
		// ********************************
		// tooltip-i
		// ********************************

		w_brojizd.setToolTipText(Fun.Convert("Broj dokumenta"));
		w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
		w_nazpart1.setToolTipText(Fun.Convert("Naziv kupca"));
		w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
		w_rabgla.setToolTipText(Fun.Convert("Rabat"));
		w_nazskla.setToolTipText(Fun.Convert("Naziv skladi{ta"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
		w_nazprom.setToolTipText(Fun.Convert("Naziv prometa"));
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_naztrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_primka.setToolTipText(Fun.Convert("Primka"));
		w_obracpp.setToolTipText(Fun.Convert("[ifra vrste placanja"));
		w_nazobracpp.setToolTipText(Fun.Convert("Naziv vrste placanja"));
		w_dvo.setToolTipText(Fun.Convert("Datum dospije}a fakture"));
		w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
		w_komentar.setToolTipText(Fun.Convert("Komentar"));

		Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
		Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
		Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
		Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru vrste placanja"));
		
		// ********************************
		// MNEMONICI - KBD shortcuti
		// ********************************

		l_datizd.setDisplayedMnemonic('D');

		// ********************************
		// edit
		// ********************************

		w_brojizd.setEditable(false);
		// Only the date, partner, sales type and payment codes and the comment can be changed on
		// screen. Some fields, such as w_siftrg, w_primka, w_dvo and w_nacin_otp, are never added
		// to the panel, yet the save still writes back the values that citaj_izdatnicu put into
		// them.
		w_nazpart1.setEditable(false);
		w_sifskla.setEditable(false);
		w_nazskla.setEditable(false);
		w_rabgla.setEditable(false);
		w_nazprom.setEditable(false);
		w_naztrg.setEditable(false);
		w_nazobracpp.setEditable(false);

		// ********************************
		// velicine prozora centralni panel
		// ********************************

		w_brojizd.setColumns(6);
		w_datizd.setColumns(6);
		w_sifpart.setColumns(6);
		w_nazpart1.setColumns(20);
		w_sifskla.setColumns(6);
		w_nazskla.setColumns(20);
		w_rabgla.setColumns(6);
		w_sifprom.setColumns(6);
		w_nazprom.setColumns(20);
		w_siftrg.setColumns(6);
		w_naztrg.setColumns(20);
		w_obracpp.setColumns(6);
		w_nazobracpp.setColumns(20);
		w_primka.setColumns(6);
		w_dvo.setColumns(6);
		w_nacin_otp.setColumns(20);

		// read_chk needs the open connection and sets w_dali_pos before any print button can be
		// pressed.
		read_chk();

		// ********************************
		//poruka  into a label           
		// ********************************

		poruka  = new JLabel("   ");
		poruka1 = new JLabel("   ");
		poruka2 = new JLabel("   ");
		poruka3 = new JLabel("   ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// Layout the text controls in a panel.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// udaljenost od lijevog ruba 
		java.awt.Insets k = c.insets;
		// c.insets is the constraints object's own Insets; setConstraints copies the constraints,
		// so this 20-pixel left margin applies to every component added below.
		k.left = 20;

		textControlsPane.setLayout(gridbag);

		// velicina GLAVE racuna
		textControlsPane.setSize( 800,500);

		// ********************************
		// prozor GLAVA postavljanje redaka 
		// ********************************

		c.anchor =  GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brojizd, c);
		textControlsPane.add(l_brojizd);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojizd, c);
		textControlsPane.add(w_brojizd);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datizd, c);
		textControlsPane.add(l_datizd);

		// The date field shares the cell at column 2, row 0 with its label; the label is anchored
		// WEST and the field EAST, so both fit in the one cell.
		c.anchor =  GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datizd, c);
		textControlsPane.add(w_datizd);

		c.anchor =  GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazpart1, c);
		textControlsPane.add(w_nazpart1);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		// Rows 2, 3, 6 and 7 receive no components, and GridBagLayout gives empty rows no height,
		// so the visible rows stack without gaps.
		c.anchor =  GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c);
		textControlsPane.add(l_sifprom);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);

		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazprom, c);
		textControlsPane.add(w_nazprom);

		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom, c);
		textControlsPane.add(Csifprom);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_obracpp, c);
		textControlsPane.add(l_obracpp);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_obracpp, c);
		textControlsPane.add(w_obracpp);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazobracpp, c);
		textControlsPane.add(w_nazobracpp);

		c.gridx = 3;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cobracpp, c);
		textControlsPane.add(Cobracpp);

		c.anchor =  GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_komentar, c);
		textControlsPane.add(l_komentar);

		c.gridx = 1;
		c.gridy = 8;
		// The comment scroll pane spans three columns and three rows, starting at column 1 of row
		// 8.
		c.gridwidth = 3;
		c.gridheight = 3;
		gridbag.setConstraints(komentar_pane, c);
		textControlsPane.add(komentar_pane);

		c.anchor =  GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);

		c.anchor =  GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka2, c);
		textControlsPane.add(poruka2);

		c.anchor =  GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 12;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		c.gridwidth = GridBagConstraints.REMAINDER; //end row   
		c.anchor =  GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 16;

		// ukupna povrsina prozora GLAVA racuna
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" Glava ra\u010duna"),
		BorderFactory.createEmptyBorder(1,1,1,1)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// ********************************
		// Lowest button panel - GLAVA racuna
		// ********************************
		
		JPanel p = new JPanel();

		wartikli = new JButton("Artikli");
		JButton wok    = new JButton("OK");
		JButton wbrisi = new JButton("Brisi");
		JButton wcancel = new JButton("Clear");
		JButton wexit  = new JButton("Exit");
		JButton wstampa  = new JButton(Fun.Convert("R1"));
		JButton wstampar  = new JButton(Fun.Convert("Ra\u010dun"));
	       
		wartikli.setMnemonic(KeyEvent.VK_A);
		wbrisi.setMnemonic(KeyEvent.VK_B);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_1);
		wstampar.setMnemonic(KeyEvent.VK_R);
		
		wkomentar= new JButton("Komentar");	       
		wkomentar.setMnemonic(KeyEvent.VK_K);
		
	    wartikli.setEnabled(false);

		// adding R1 button action

		wstampa.addActionListener(new ActionListener() {
			//GLAVA
			public void actionPerformed(ActionEvent e)
			{
				// Eleven slots, so that par[10] exists for Mp41p01f_101. Slots 0 to 5 carry the
				// session context, and 6 to 9 carry the operator, warehouse, document number and
				// document type.
				String[] par = {"","","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				// A number of "0" means the constructor found no invoice to load, so nothing is
				// printed and only the red message appears.
				if(w_brojizd.getText().trim().compareTo("0") == 0) {
					// greska	je prazan broj izdatnice
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));
				}
				else {
					try {
						par[6] = w_operater;
						par[7] = w_sifskla.getText().trim();
						par[8] = w_brojizd.getText().trim();
						par[9] = w_tipizda;
						if(w_dali_pos==0) {
							Mp41p01_3.main(par);
						}
						else {
							// par[10] tells Mp41p01f_101 which print to run: "1" for the R1 button
							// and "0" for the Račun button.
							par[10] = "1";
							Mp41p01f_101.main(par);
						};
						// Clearing the message after a print removes any earlier error from the
						// status label.
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {ep.printStackTrace();}
					return;
				}
			}

		});

		// adding RACUN button action

		wstampar.addActionListener(new ActionListener() {
			//GLAVA
			public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				if(w_brojizd.getText().trim().compareTo("0") == 0) {
					// greska	je prazan broj izdatnice
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));
				}
				else {
					try {
						par[6] = w_operater;
						par[7] = w_sifskla.getText().trim();
						par[8] = w_brojizd.getText().trim();
						par[9] = w_tipizda;

						if(w_dali_pos==0) {
							Mp41p01f_31.main(par);
						}
						else {
						    par[10] = "0";
					    	Mp41p01f_101.main(par);
						};

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {ep.printStackTrace();}
					return;
				}
			}

		});

		// adding BRISI button action

		wbrisi.addActionListener(new ActionListener() {
			//GLAVA
			public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				if(w_brojizd.getText().trim().compareTo("0") == 0) {
					// greska	je prazan broj izdatnice
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));
				}
				else {
					try {
						par[6] = w_operater;
						par[7] = w_sifskla.getText().trim();
						par[8] = w_brojizd.getText().trim();
						par[9] = w_tipizda;

						// Mp41p01_7 receives this frame as well as the document keys.
						Mp41p01_7.main(par,f1);

					} catch (Exception ep) {ep.printStackTrace();}
					return;
				}
			}

		});

		// adding ARTIKLI button action

		wartikli.addActionListener(new ActionListener() {
			//GLAVA
			public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp41p01_2";

				try {
					par[6] = w_operater;
					par[7] = "0";
					par[8] = "0";
					Mp25p01_art.main(par,p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
				} catch (Exception ep) {ep.printStackTrace();}
				return;
			}

		});

		// adding OK button action

		wok.addActionListener(new ActionListener() {
			//GLAVA
			public void actionPerformed(ActionEvent e)
			{
				// ctrl_all fills w_vlapart, the tvrprom_* fields and the name fields that
				// insert_all depends on. insert_all's result is not checked, so the parent is
				// refreshed after any save attempt that passed validation.
				if( ctrl_all() == true ) {
					insert_all();
					if(parent!=null)
					{
						if(parent instanceof Mp41p01 )
						{
							((Mp41p01)parent).pomrefresh();
						}
					}
				}
			}

		});

		// adding CANCLE button action

		wcancel.addActionListener(new ActionListener() {
			//GLAVA
			public void actionPerformed(ActionEvent e)
			{
				// clear_all does nothing and returns true, so Clear leaves every field as it is.
				clear_all();
				return;
			}

		});

		// adding EXIT button action

		wexit.addActionListener(new ActionListener() {
			//GLAVA
			public void actionPerformed(ActionEvent e)
			{
				// dispose fires windowClosed, which closes the shared connection.
				setVisible(false);
				dispose();      
			}

		});

		// adding KOMENTAR button action

		wkomentar.addActionListener(new ActionListener() {
			//GLAVA
			public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp41p01_komentar";
				try {
					par[6] = w_operater;
					par[7] = "0";
					par[8] = "0";
					// The comment area itself is passed, not a copy of its text; whatever it holds
					// when OK is pressed is saved into column komentar.
					Mp41p01f_komentar.main(par,w_komentar);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
				} catch (Exception ep) {ep.printStackTrace();}
				return;
			}

		});

		// dodavanje buttona na panel

		p.add(wartikli);
		p.add(wok);
		p.add(wbrisi);
		p.add(wcancel);
		p.add(wstampa);
		p.add(wstampar);
		p.add(wexit);
		p.add(wkomentar);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// ********************************
		// sve u content pane
		// ********************************
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		// getFileStats supplies 999 blank rows in advance, because setValueAt in citaj_izdatnicu
		// can only write into rows that already exist.
		Object[][] stats = getFileStats();

		jt = new JTable(stats, titles){
				// Every cell is read-only; the save writes nothing from the table, so the item
				// rows are shown for reference only.
				public boolean isCellEditable(int rowIndex,
				int mColIndex) {
				 return false;
                               }
                        };

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);   
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		// The same renderer instance is used for the header of every column.
		for (Enumeration columns = jt.getColumnModel().getColumns(); columns.hasMoreElements();)
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);

		jt.getColumnModel().getColumn(0).setPreferredWidth( 60 );
		jt.getColumnModel().getColumn(1).setPreferredWidth(110);
		jt.getColumnModel().getColumn(2).setPreferredWidth( 80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(230);
		jt.getColumnModel().getColumn(4).setPreferredWidth( 50);
		jt.getColumnModel().getColumn(5).setPreferredWidth( 80);
		jt.getColumnModel().getColumn(6).setPreferredWidth( 80);
		jt.getColumnModel().getColumn(7).setPreferredWidth( 80);

		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(right);

		TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(right);

		TableColumn art1 = jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(right);

		// Quantity, price and discount share the grouped two-decimal format, so 1234.5 shows as
		// 1,234.50 with the default locale's separators. These columns must hold Double values,
		// which both getFileStats and citaj_izdatnicu supply.
		TableColumn kolicina = jt.getColumnModel().getColumn(5);
		kolicina.setCellRenderer(new DecimalRenderer(kune));

		TableColumn cijena = jt.getColumnModel().getColumn(6);
		cijena.setCellRenderer(new DecimalRenderer(kune));

		TableColumn rabat = jt.getColumnModel().getColumn(7);
		rabat.setCellRenderer(new DecimalRenderer(kune));

		try{
			// args[8] and args[10] are optional; if either is missing or not a number, the catch
			// below sets up a blank form for shop args[3]. The citaj_* methods catch their own
			// exceptions, so in practice only these two parses reach that catch.
			insert_brojizd = Integer.parseInt(args[8]);
			w_sifskla.setValue(new Integer(args[10]));

			// citanje glave izdatnice
			citaj_izdatnicu();
			// These lookups fill the name fields from the loaded codes; their return values are
			// ignored here.
			citaj_skladiste();
			citaj_obracpp();
			citaj_sifprom();
			citaj_sifpart();

		}catch (Exception e){

			insert_brojizd = 0;      
			// Shop and warehouse both start as the shop code from args[3].
			w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
			w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina)));
			citaj_skladiste();
			w_obracpp.setValue(new Integer(1));
			citaj_obracpp();

		};

		// dodavanje tabele u frejm za glavu racuna
		JScrollPane jsp = new JScrollPane(jt);
		// contentPane uses a BoxLayout, which ignores the BorderLayout.SOUTH constraint, so the
		// table simply follows the button row.
		contentPane.add(jsp, BorderLayout.SOUTH);

		setContentPane(contentPane);

	}       

	/**
	 * Every button has its own anonymous listener, so this interface method has no work to do.
	 */
	public void actionPerformed(ActionEvent e) {}

	/**
	 * Checks run in a fixed order and stop at the first failure, and each failure leaves a red
	 * message and focus on the field at fault. The order is: a non-zero sales type code of at most
	 * four characters, then the sales type, partner, warehouse and payment lookups. Because the
	 * lookups set w_vlapart and the tvrprom_* fields, ctrl_all must succeed before insert_all
	 * runs.
	 */
	private boolean ctrl_all()
	{

		int pom=0;

		pom = Integer.parseInt(w_sifprom.getText());

		if( pom==0 ){
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return false;
		}

		// The length test comes after the zero test, so a code such as 12345 passes the first test
		// and is rejected here.
		if(w_sifprom.getText().trim().length() > 4) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return false;
		}

		// kontrola šifre prometa 
		if( citaj_sifprom() == false ) { return false; }

		// kontrola šifre partnera 
		if( citaj_sifpart() == false ) { return false; }

		// kontrola šifre skladišta 
		if( citaj_skladiste() == false ) { return false; }

		// kontrola šifre načina plaćanja 
		if( citaj_obracpp() == false ) { return false; }

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Turns auto-commit off so that the header update and the item-date update in
	 * dodaj_glavu_izdatnice commit or roll back together. A false return rolls back without a
	 * dialog, because the method has already set the message. An exception rolls back and also
	 * opens an error dialog through Greska. Auto-commit is switched back on afterwards.
	 */
	private boolean insert_all()
	{
		try {
			con.setAutoCommit(false);

			// **************************
			// zapis glave racuna
			// **************************

			if( dodaj_glavu_izdatnice() == false ) {
				con.rollback();
				con.setAutoCommit(true);
				return false;
			}
			con.commit();

		}
		catch( Exception sqle)
		{
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			} catch(Exception e) { }
			return false;
		}
		try { con.setAutoCommit(true); } catch (Exception ify){}
		return true;
	}

	private boolean clear_all()
	{
			return true;
	}

	/**
	 * Writes the edited header back to tizdgla_mp, keyed by firm, warehouse, year and document
	 * number. It then copies the document date into datizl on the item rows in tizdsta_mp that
	 * have the same key. Both statements run on the caller's transaction, so insert_all decides
	 * whether to commit or roll back. Fixed values go into tippart, siftipk, tipizda (2), kamion,
	 * autom, izdat and sifval, replacing whatever the row held.
	 */
	private boolean dodaj_glavu_izdatnice()
	{
		try {
			PreparedStatement stmt = con.prepareStatement(
					"update tizdgla_mp "+
					"          set datizd  = ?, "+  // 1
					"     sifpart  = ?, "+          // 2
					"     vlapart  = ?, "+          // 3
					"     sifprom  = ?, "+          // 4
					"     obracpp  = ?, "+          // 5
					"     tippart  = ?, "+          // 6
					"     siftipk  = ?, "+          // 7
					"      rabgla  = ?, "+          // 8
					"     tipizda  = ?, "+          // 9
					"      sysdat  = ?, "+          // 10
					"      kamion  = ?, "+          // 11
					"       autom  = ?, "+          // 12
					"      rokdvo  = ?, "+          // 13
					"      nacotp  = ?, "+          // 14
					"       izdat  = ?, "+          // 15
					"    komentar  = ?, "+          // 16
					"      sifval  = ?, "+          // 17
					"      siftrg  = ?, "+          // 18
					"      datfak  = ?  "+          // 19
					"  where poduzece   = ? " +     // 20
					"   and sifskla   = ? " +       // 21
					"   and godizd    = ? " +       // 22
					"   and brojizd   = ? ");       // 23

					// The key is bound from the warehouse and number fields, which are read-only
					// on screen and so still match the loaded invoice.
					stmt.setInt(20, Integer.parseInt(w_poduzece.trim()));
					stmt.setInt(21, Integer.parseInt(w_sifskla.getText().trim()));
					stmt.setInt(22, Integer.parseInt(w_godina.trim()));
					stmt.setInt(23, Integer.parseInt(w_brojizd.getText().trim()));
					
					try {
						// The date text is sliced by position: characters 0 and 1 are the day, 3
						// and 4 the month, and everything from 6 on is the year. These are rebuilt
						// as yyyy-MM-dd for java.sql.Date.valueOf, and the same date goes into
						// datizd and datfak. A failure is only printed, which leaves parameters 1
						// and 19 unbound.
						ddd = w_datizd.getText();
						dday = ddd.substring(0,2);
						dmonth = ddd.substring(3,5);
						dyear = ddd.substring(6);
						novi_datum = dyear + "-" + dmonth + "-" + dday;
						stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
						stmt.setDate(19,java.sql.Date.valueOf(novi_datum));
					}catch (Exception sqlf) {             
	        	    	System.out.println(sqlf);
	        		};

					stmt.setInt(2,    Integer.parseInt(w_sifpart.getText()) );
					// w_vlapart must hold numeric text here; citaj_sifpart sets it during
					// ctrl_all.
					stmt.setInt(3,    Integer.parseInt(w_vlapart));
					stmt.setInt(4,    Integer.parseInt(w_sifprom.getText()));
					stmt.setInt(5,    Integer.parseInt(w_obracpp.getText()));
					stmt.setString(6," ");
					stmt.setInt(7, 0);
					stmt.setDouble(8, MyDouble.parseDouble(w_rabgla.getText()));
					stmt.setInt(9, 2);
					try {
						// w_sysdat was set when the window opened and is never changed, so sysdat
						// records the opening time, not the time of saving.
						ddd = w_sysdat.getText();
						dday = ddd.substring(0,2);
						dmonth = ddd.substring(3,5);
						dyear = ddd.substring(6);
						novi_datum = dyear + "-" + dmonth + "-" + dday;
						stmt.setDate(10,java.sql.Date.valueOf(novi_datum));
					}catch (Exception sqlf) {             
	        	    	System.out.println(sqlf);
	        		};
					stmt.setString(11," ");
	
					stmt.setInt(12,0);
					// Due days and shipping mode come from fields that are not on the panel, so
					// they carry back what citaj_izdatnicu loaded, or 0 and blank on a blank form.
					stmt.setInt(13,    Integer.parseInt(w_dvo.getText()));
					stmt.setString(14,w_nacin_otp.getText());
					stmt.setString(15,"  ");
					stmt.setString(16,w_komentar.getText());
					stmt.setInt(17,0);
					stmt.setInt(18,    Integer.parseInt(w_siftrg.getText()));

			// The success text is shown before executeUpdate runs. If the update throws, the
			// catch below replaces the message.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			stmt.executeUpdate();
			stmt.close();

			// **************************
			// REFRESH
			// **************************
	
			w_brojizd.setValue(new Integer(insert_brojizd));

			// **************************
			// datum izlaza na stavkama prati datum dokumenta
			// **************************
		
			stmt = con.prepareStatement(
					"update tizdsta_mp "+
					"          set datizl  = ? "+  // 1
					"  where poduzece   = ? " +    // 2
					"   and sifskla   = ? " +      // 3
					"   and godizd    = ? " +      // 4
					"   and brojizd   = ? ");      // 5

					stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
					stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
					stmt.setInt(4, Integer.parseInt(w_godina.trim()));
					stmt.setInt(5, Integer.parseInt(w_brojizd.getText().trim()));
					
					// Same positional date conversion as for the header, so the item exit dates
					// match the header date written in this transaction.
					try {
						ddd = w_datizd.getText();
						dday = ddd.substring(0,2);
						dmonth = ddd.substring(3,5);
						dyear = ddd.substring(6);
						novi_datum = dyear + "-" + dmonth + "-" + dday;
						stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
					}catch (Exception sqlf) {             
	        	    	System.out.println(sqlf);
	        		};

			// This message replaces "Podaci dodani" once the header update has passed.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promjenjeni");

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			poruka.setForeground(Color.red);
			// String.valueOf turns a null exception message into the text "null" instead of
			// throwing.
			poruka.setText(String.valueOf(sqle.getMessage()));
			// This method returns false instead of throwing. insert_all then rolls back both
			// updates.
			return false;
		}

		return true;
	}

	// *************************************
	// citanje glave izdatnice mp
	// *************************************
	private boolean citaj_izdatnicu()
	{
		// Loads one invoice by firm, year, warehouse and insert_brojizd, joining the header with
		// its sales type and item rows; each result row is one item, ordered by brstaiz. Because
		// the joins are inner, an invoice with no item rows, or whose sifprom has no tvrprom row,
		// returns nothing and the form keeps its defaults. Errors are printed, and the method
		// returns true in every case.
		try {

			String sql = "select "+
					"                       t1.datizd "+
					"	,	t1.sifpart   " +
					"	,	t1.sifprom   " +
					"	,	t1.siftrg    " +
					"	,	t1.sifskla   " +
					"	,	t1.obracpp   " +
					"	,	t1.rabgla    " +
					"	,	t1.komentar  " +
					"	,	t1.nacotp    " +
					"	,	t1.obracpp   " + 
					"	,	t1.bropri    " +
					"	,	t1.broobr    " +
					"	,	t1.rokdvo    " +
					"	,	t2.nazprom   " +           
					"	,	t3.brstaiz   " + 
					"	,	t3.sifart    " +
					"	,	t3.kolizl    " + 
					"	,	t3.vpcije    " +
					"	,	t3.rabsta    " +
					"	,	t3.nazart    " +
					"	,	t3.jm  "+
					"           from tizdgla_mp t1,tvrprom t2 , tizdsta_mp t3 " +
					"  where   t1.poduzece = ? " +
					"   and   t1.godizd   = ? " +
					"   and   t1.sifskla  = ? " +
					"   and   t1.brojizd  = ? " +
					"   and   t1.sifprom  = t2.sifprom " + 
					"   and   t1.poduzece = t2.poduzece " +
					"   and   t3.poduzece = t1.poduzece " +					
					"   and   t3.godizd   = t1.godizd" +
					"   and   t3.sifskla  = t1.sifskla  " + 
					"   and   t3.brojizd  = t1.brojizd" + 
					" order by t3.brstaiz ";

			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(4, insert_brojizd);
			ResultSet rs= stmt_read.executeQuery ();

			// At most 999 rows are read, matching the 999 rows prepared by getFileStats.
			wbrojac = 999;
			int i = 0;
			SimpleDateFormat datpom = new SimpleDateFormat(  "yyyy-MM-dd" );
			for( i=0; i<wbrojac; i++)
			{
				if( rs.next() ==false) break;
				// The lock test runs for every row, but broobr comes from the header, so every row
				// gives the same answer.
				if (w_dali_kp_vrplac==1)   { 
		        	// racun s obracunom: vrsta placanja i datum se ne mijenjaju
		        	if(Fun.myGetInt(rs, "broobr") > 0) { 
						// Disables the first child component of the payment combo along with the
						// payment code and date fields, so the stored payment type and date are
						// written back unchanged on save.
						Cobracpp.getComponent(0).setEnabled(false);
						w_obracpp.setEnabled(false);
						w_datizd.setEnabled(false);
		        	}
				}

				// Header columns repeat on every joined row, so only the first row fills the
				// header fields.
				if( i==0  ) 
				{
					// glava se puni iz prvog retka
					w_brojizd.setValue(new Integer(insert_brojizd));
					try {
						w_datizd.setValue(datpom.parse(rs.getString("datizd")));
						} catch (Exception sqlf) {             
		        	    // If the date cannot be parsed, the visible field is cleared so a date
		        	    // must be entered before saving.
		        	    w_datizd.setValue(null);
		        		};
					// Codes are read as strings and wrapped with new Integer or new Double. A null
					// column throws here and ends the loop through the catch, which leaves the
					// later rows unfilled.
					w_sifpart.setValue(new Integer(rs.getString("sifpart")));
					w_sifskla.setValue(new Integer(rs.getString("sifskla")));
					w_rabgla.setValue(new Double(rs.getString("rabgla")));
					w_sifprom.setValue(new Integer(rs.getString("sifprom")));
					w_siftrg.setValue(new Integer(rs.getString("siftrg")));
					w_primka.setValue(new Integer(rs.getString("bropri")));
					w_obracpp.setValue(new Integer(rs.getString("obracpp")));
					w_dvo.setValue(new Integer(rs.getString("rokdvo")));
					w_nacin_otp.setValue(rs.getString("nacotp"));
					w_komentar.setText(rs.getString("komentar"));
				}
				// Column 0 gets the stored item number in place of the placeholder. Columns 1 and
				// 2 show sifart as text and as an integer, and vpcije goes into the Cijena column.
				jt.setValueAt(new Integer(rs.getString("brstaiz")),i,0);
				jt.setValueAt(rs.getString("sifart"),i,1);
				jt.setValueAt(new Integer(rs.getString("sifart")),i,2);
				jt.setValueAt(rs.getString("nazart"),i,3);
				jt.setValueAt(rs.getString("jm"),i,4);
				jt.setValueAt(new Double(rs.getString("kolizl")),i,5);
				jt.setValueAt(new Double(rs.getString("vpcije")),i,6);
				jt.setValueAt(new Double(rs.getString("rabsta")),i,7);

			} // endo of for

			rs.close();
			stmt_read.close(); // close statement
		} catch ( Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		return true;
	}

	/**
	 * Builds 999 placeholder rows whose column types match what citaj_izdatnicu later writes.
	 * Column 0 holds "1" to "999" as text and column 2 holds an Integer. Columns 5 to 7 hold
	 * Doubles, so DecimalRenderer's cast succeeds even on empty rows.
	 */
	public  Object[][] getFileStats() {
		wbrojac = 999;
		Object[][] results = new Object[wbrojac][8];

		int i = 0;
		double zero=0;
		String pom="";

		for( i=0; i<wbrojac; i++)
		{

			results[i][0] = String.valueOf(i+1);
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(zero);
			results[i][6] = new Double(zero);
			results[i][7] = new Double(zero);
		}

		return results;
	}

	// *************************************
	// citanje tchk
	// *************************************

	private boolean read_chk()
	{
		try {

			// Sorting by the first three columns fixes which tchk row counts as the first; column
			// 5 of that row must hold integer text.
			String sql = "select * from tchk where " +
			"  poduzece     = ? " + 
			" and program  = 'Mp41p01' " + 
			" order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs= stmt_read.executeQuery ();

			// Only the first tchk row for Mp41p01 is read. A non-zero value in column 5 sends both
			// print buttons to Mp41p01f_101 instead of the regular reports. If there is no row,
			// w_dali_pos stays 0.
			if( rs.next() )
			{
				// POS oznaka: ako je postavljena, ispis ide preko Mp41p01f_101
				w_dali_pos = Integer.parseInt (rs.getString(5));
			}
			rs.next();
			rs.close();
			stmt_read.close();

		} catch ( Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		return true;
	}

	// ************************************
	// skladiste se ne provjerava
	// ************************************

	private boolean citaj_skladiste()
	{

		// Always returns true, so the warehouse step in ctrl_all never fails.
		return true;
	}

	// ************************************
	// citam vrstu prometa
	// ************************************

	private boolean citaj_sifprom()
	{
		// Searches only tvrprom rows with oznaka 3 for this firm, so a code that exists with
		// another oznaka is reported as missing. Columns are read by position: 3 is the name, and
		// 4 to 7 feed the tvrprom_* fields. A database error is printed and counts as success, so
		// ctrl_all carries on.
		try {
			String sql = "select * from tvrprom where  "+
			"     poduzece = ? " +
			" and  oznaka   =  3 " +
			"and  sifprom  = ?";
			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
			ResultSet rs= stmt_read.executeQuery ();

			if( rs.next() ) {
				w_nazprom.setValue(rs.getString(3));

				// postavljanje globalnih varijabli
				tvrprom_oznaka    = Integer.parseInt(rs.getString(4));
				tvrprom_dalicije  = Integer.parseInt(rs.getString(5));
				tvrprom_zalumin   = Integer.parseInt(rs.getString(6));
				tvrprom_vpcije    = Integer.parseInt(rs.getString(7));
				rs.close();
				stmt_read.close();
				return true;
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();
				w_sifprom.requestFocus();
				return false;
			}
		} catch ( Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
			return true;
	}

	// ************************************
	// citam partnera
	// ************************************

	private boolean citaj_sifpart()
	{
		// Matches the partner by code and firm and fills the name field and w_vlapart. An error
		// during the query is printed and returns true, and w_vlapart then keeps its earlier
		// value.
		try {
			String sql = " select * from tpartner  where sifpart  = ? " +
			"   and poduzece = ? "; 

			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs= stmt_read.executeQuery ();

			if( rs.next() ) {
				w_nazpart1.setValue(rs.getString("nazpart1"));
				w_vlapart=rs.getString("vlapart");
				rs.close();
				stmt_read.close();
				return true;
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch ( Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		return true;
	}

	// ************************************
	// citam vrstu placanja iz tablice
	// ************************************

	private boolean citaj_obracpp()
	{
		// Unlike the other lookups, an exception here returns false, so a database error stops OK
		// at this step. When the code is not found, the message is also written into the payment
		// name field.
		try {
			String sql = "select sifplac, "+
			"        nazplac " +
			"  from tvrplac  where poduzece = ? " +
			"   and sifplac = ? " +
			" order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_obracpp.getText().trim()));
			ResultSet rs= stmt_read.executeQuery ();

			if( rs.next() ) {
				w_nazobracpp.setValue(rs.getString("nazplac"));
				rs.close();
				stmt_read.close();
				return true;
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta placanja misteriozno nestala !! "));
				w_nazobracpp.setValue("Vrsta placanja misteriozno nestala !! ");
				w_obracpp.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch ( Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		return false;
	}

	// ************************************
	// prikaz decimalnih brojeva u tablici
	// ************************************

	class DecimalRenderer extends DefaultTableCellRenderer {
	    /**
	     * The constructor uses one DecimalFormat instance, kune, for all three numeric columns.
	     */
	    DecimalFormat formatter;

	    /**
	     * Builds its own DecimalFormat from a pattern; the constructor in this class uses only the
	     * DecimalFormat form below.
	     */
	    DecimalRenderer(String pattern) {
		this(new DecimalFormat(pattern));
	    }

	    DecimalRenderer(DecimalFormat formatter) {
		this.formatter = formatter;
		setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
	    }

	    /**
	     * Casts every non-null value to Double, so a column with this renderer must never hold an
	     * Integer or a String; null gives an empty cell.
	     */
	    public void setValue(Object value) {
		setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
	    }
	}

	// ********************************
	// porucivanje greske navrh
	// ********************************

	private void Greska(String errmsg){
		// Shows errmsg through Fun.ErrDialog with this frame as owner; insert_all uses it when the
		// save throws.
		Fun.ErrDialog(f1,errmsg );
	}

	/**
	 * Entry point for the calling program, which passes the argument array and itself as prnt.
	 * Construction errors, including a ParseException from a mask pattern, are printed and no
	 * window is shown.
	 */
	public static void main( String args[], Object prnt) {
		try {
			Mp41p01_2  tf = new Mp41p01_2(args , prnt);
			tf.setVisible(true);
		} catch (Exception e) { e.printStackTrace();System.out.println("Error in main");}
	}

}

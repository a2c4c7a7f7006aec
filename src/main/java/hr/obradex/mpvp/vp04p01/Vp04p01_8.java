/*
 * Copies an existing document. It loads the header and items of a source document, chosen by a
 * document number and warehouse passed in args, from tpredgla_vp and tpredsta_vp. It shows them in
 * a form and a read-only table, and on OK writes a copy under a newly allocated number. The
 * constructor reads settings from IniXml and opens one JDBC connection in con, which is closed
 * when the window closes. It then builds the form and loads either the source document or
 * new-document defaults. The copy runs in insert_all as one transaction: validate through
 * ctrl_all, take the next number from tbroj for document type 320, add the header, add each source
 * item, then commit or roll back as a whole. Form fields and instance fields such as w_vlapart,
 * w_dali_300 and insert_brojizd1 carry state from the lookup methods to the insert methods, so the
 * lookups must run first.
 */
package hr.obradex.mpvp.vp04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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

/**
 * Frame for the whole clone workflow. The anonymous button listeners and the private helpers read
 * and write the public fields below directly, so those fields are the shared state between the UI
 * steps and the database steps.
 */
public class Vp04p01_8 extends MyJFrame implements ActionListener {

    public String w_prghelp = "Vp04p01_8";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = ""; 
	public String pdfDirectory = "";
	
	/**
	 * JDBC settings read from IniXml in the constructor and used once to open con.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Pattern for both date fields. The insert methods slice date text at fixed character
	 * positions, so this pattern must keep day, month and year where dd/MM/yyyy has them.
	 */
	public String dateFormat = "";

	/**
	 * The single connection used by every query in this window. insert_all switches it to manual
	 * commit for the copy and back to auto-commit afterwards; the window listener closes it.
	 */
	public Connection con; 
	/**
	 * Row capacity of 999. getFileStats sets it to size the table model, and citaj_izdatnicu sets
	 * it to stop loading items after that many rows.
	 */
	public int wbrojac = 0; 
	public int wbrojac_por = 0;
	/**
	 * poruka carries every validation and result message of this window: red for problems, darker
	 * green after a successful copy.
	 */
	protected JLabel poruka;
	protected JLabel poruka1;
	protected JLabel poruka2;
	protected JLabel poruka3;
	
	public String werrmsg = "     ";
	public String sql_where = "";
	
	/**
	 * Copied from args[0] to args[7] in the constructor. w_poduzece and w_godina key every query,
	 * and these values are passed on again to the print, article and comment windows.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
    public String w_operater ="";
    public String w_tipizda ="0";

	public Object [] [] porezi;
    private JTable jt;
	public int w_mijenjanje = 0;
	public int w_y = 0;
	public int w_editor = 0;
	public int w_editor1 = 0;

	/**
	 * After loading, holds the source document number. After a successful copy it holds the new
	 * number. insert_all reads it to find the items to copy, so its value when OK is pressed
	 * decides the source.
	 */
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
	public JTextArea w_komentar;
	/**
	 * Today's date when the window opens, written to the header's sysdat. It is never placed in
	 * the layout.
	 */
	public JFormattedTextField w_sysdat;
	
    public Vp04p01_8 f1;

    
    public Object parent;
    public Tpartner_Combo Csifpart;
    public Ttrgovine_Combo Csiftrg;
    public Tskladis_Combo Csifskla;
    public TvrpromVpi_Combo Csifprom;
    public Tobracpp_Combo Cobracpp;
    public JComponent p_artikal;
    
	/**
	 * Filled by citaj_sifprom from columns 4 to 7 of the matching tvrprom row.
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

	
	/**
	 * Source document number parsed from args[8]. It is 0 when the constructor falls back to a new
	 * document.
	 */
	public int insert_bropri = 0;
	public int insert_brojizd = 0;
	/**
	 * Written to the header's brojfak. Nothing in this class assigns it, so it stays 0.
	 */
	public int insert_brojfak = 0;
	public int insert_mp_bropri = 0;
	public int insert_mp_brtrgok = 0;
	/**
	 * Number allocated for the copy. citaj_broj_izdatnice reads it from tbroj, and it becomes
	 * brojizd for the new header and for every copied item.
	 */
	public int insert_brojizd1 = 0;
    public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	public double temp_rabsta;
    /**
     * Set by citaj_sifpart from tpartner and parsed into the header's vlapart column.
     * citaj_sifpart must therefore succeed before dodaj_glavu_izdatnice runs, which ctrl_all
     * ensures.
     */
    public String w_vlapart;
 	/**
 	 * Scratch strings for rebuilding date text as yyyy-MM-dd. They are fields rather than locals,
 	 * so each conversion overwrites the previous one.
 	 */
 	public String ddd ;
 	public String dday ;
 	public String dmonth ;
 	public String dyear ;
	public String novi_datum;
    public String  temp_art = "";
    public int temp_calc = 0;      
    public int win_calc = 0;      
    /**
     * Set by citaj_dalioj from tvrdokum.oj. When it is 1, the tbroj counter is kept per warehouse,
     * and both the read and the update add an oj = sifskla filter.
     */
    public int w_dali_300 = 0;    
	public final JButton wartikli;
	public final JButton wkomentar;

	/**
	 * Eight column headers. Their order must match the eight entries per row built in
	 * getFileStats, the column indexes 0 to 7 written in citaj_izdatnicu, and the renderers set on
	 * columns 0 to 7.
	 */
	String[] titles = { "Red.\nbr","Barcod",  "Artikal",	" Naziv artikla "  ,  "JM"	,     Fun.Convert("Koli~ina") ,  "Cijena",  "Rabat" } ;

	/**
	 * Print switches loaded by read_chk from rows 3 to 7 of tchk. Only tip_racuna_1 and
	 * tip_racuna_3 are consulted, by the print button, and both may open a window on the same
	 * press. By default only the first is on.
	 */
	public int tip_racuna_1 = 1; 
	public int tip_racuna_2 = 0; 
	public int tip_racuna_3 = 0; 
	public int tip_racuna_4 = 0; 
	public int tip_racuna_5 = 0; 

	
		 		 		
	/**
	 * args[0] to args[7] fill w_poduzece through w_tipizda in that order. args[8] is the source
	 * document number and args[10] its warehouse; prnt is the window refreshed after a copy. The
	 * whole UI is built and the data loaded before the constructor returns.
	 */
	public Vp04p01_8 (String[] args,Object prnt) throws ParseException {
	    super.setTitle("Kloniranje ponude");
		f1 = this;
	    parent = prnt;
		setSize(800,560);
	    Fun.center(this);
		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
        w_operater   = args[6];
        w_tipizda    = args[7];
	    // A failure to load settings is only printed, and construction continues.
	    try {
	        IniXml.IniXml();
	    } catch(Exception ep) {
	         ep.printStackTrace();
	    }
		this.helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		this.dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser          = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword      = IniXml.opcije.get("dbPassword", "N/A");
		this.dateFormat      = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	    // Loads the driver class named in the settings and opens con. On failure con stays null,
	    // and every later query throws; the lookup methods catch and print that.
	    try { 
	         String databaseDriverName = this.dbDriver;
	         System.out.println(databaseDriverName);
	         Class.forName(databaseDriverName).newInstance ();
	     con = DriverManager.getConnection (this.dbUrl, this.dbUser , this.dbPassword ); 
	    } catch (Exception sqle) { sqle.printStackTrace();
	                                System.out.println (sqle.getMessage()); }

		// Closes con once the window is disposed, as the Exit button does. Errors on close are
		// ignored.
		addWindowListener(new WindowAdapter() {
	    public void windowClosed(WindowEvent e) {
	      try {
	        con.close();
	      } catch (Exception e1) {
	      }
	    }
		});

		// kune formats amounts with two decimals and digit grouping. f_sifra and f_brdok are plain
		// integers without grouping, so the text of those fields goes straight into
		// Integer.parseInt. The two MaskFormatters accept a fixed number of any characters.
		DecimalFormat         kune=new DecimalFormat("##,###,##0.00");
		DecimalFormat         posto=new DecimalFormat("##0.00");
		DecimalFormat         f_sifra=new DecimalFormat("###0");
		MaskFormatter         f_naziv=new MaskFormatter("******************************");
		DecimalFormat         f_brdok=new DecimalFormat("#####0");
		MaskFormatter         f_dost=new MaskFormatter("***************");
  	
		// Display-only and starts at 0. The print button treats the text "0" as "no document yet".
		w_brojizd       	= new JFormattedTextField(f_brdok);
		w_brojizd.setValue(new Integer(0));

    	// Both date fields parse and show text with dateFormat and start at today. w_datizd is
    	// overwritten with the source date when loading succeeds.
    	w_datizd        	= new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
		w_datizd.setValue(new java.util.Date());

    	w_sysdat        	= new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
		w_sysdat.setValue(new java.util.Date());

		w_sifpart       	= new JFormattedTextField(f_sifra);
		w_sifpart.setValue(new Integer(0));

		w_nazpart1       	= new JFormattedTextField(f_naziv);
		w_nazpart1.setValue(new String(""));

		w_sifskla       	= new JFormattedTextField(f_sifra);
		w_sifskla.setValue(new Integer(0));

		w_rabgla       	= new JFormattedTextField(posto);
		w_rabgla.setValue(new Double(0.00));


		w_nazskla       	= new JFormattedTextField(f_naziv);
		w_nazskla.setValue(new String(""));

		w_sifprom       	= new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));

		w_nazprom       	= new JFormattedTextField(f_naziv);
		w_nazprom.setValue(new String(""));

		w_siftrg       	    = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));

		w_naztrg       	    = new JFormattedTextField(f_naziv);
		w_naztrg.setValue(new String(""));

		w_primka          	= new JFormattedTextField(f_brdok);
		w_primka.setValue(new Integer(0));

		w_obracpp       	= new JFormattedTextField(f_sifra);
		w_obracpp.setValue(new Integer(0));

		w_nazobracpp   	= new JFormattedTextField(f_naziv);
		w_nazobracpp.setValue(new String(""));


		w_dvo              	= new JFormattedTextField(f_sifra);
		w_dvo.setValue(new Integer(0));

		w_nacin_otp        	= new JFormattedTextField(f_dost);
		w_nacin_otp.setValue(new String(""));

	    w_komentar    = new JTextArea(2, 50);
        w_komentar.setLineWrap(false);
	    w_komentar.setText(" ");
	    JScrollPane komentar_pane = new JScrollPane(w_komentar);
	    // Each combo gets the code field it is paired with and the company. The partner and
	    // trade-type combos take the company as text, the other three as int.
	    Csifpart      = new Tpartner_Combo(w_sifpart,15,w_poduzece);
	    Csiftrg       = new Ttrgovine_Combo(w_siftrg,15,Integer.parseInt(w_poduzece));
	    Csifskla       = new Tskladis_Combo(w_sifskla,15,Integer.parseInt(w_poduzece));
	    Csifprom      = new TvrpromVpi_Combo(w_sifprom,15,w_poduzece);
	    Cobracpp      = new Tobracpp_Combo(w_obracpp,15,w_poduzece);

		JLabel  l_brojizd       = new JLabel(Fun.Convert("Broj dokumenta"));
		JLabel  l_datizd       = new JLabel(Fun.Convert("Datum dokumenta"));
		JLabel  l_sifpart       = new JLabel(Fun.Convert("[ifra kupca"));
		JLabel  l_sifskla       = new JLabel(Fun.Convert("[ifra skladi{ta"));
		JLabel  l_rabgla       = new JLabel(Fun.Convert("Rabat"));
		JLabel  l_sifprom       = new JLabel(Fun.Convert("[ifra prometa"));
		JLabel  l_siftrg       = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel  l_primka       = new JLabel(Fun.Convert("Primka"));
		JLabel  l_obracpp       = new JLabel(Fun.Convert("Obr.poreza"));
		JLabel  l_dvo       = new JLabel(Fun.Convert("DVO"));
		JLabel  l_nacin_otp       = new JLabel(Fun.Convert("Na~in otpreme"));
		JLabel  l_komentar       = new JLabel(Fun.Convert("Komentar"));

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
		w_obracpp.setToolTipText(Fun.Convert("[ifra obra^una poreza"));
		w_nazobracpp.setToolTipText(Fun.Convert("Naziv obra~una poreza"));
		w_dvo.setToolTipText(Fun.Convert("Datum dospije}a fakture"));
		w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
		w_komentar.setToolTipText(Fun.Convert("Komentar"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
		Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
		Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
		Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));

		l_datizd.setDisplayedMnemonic('D');
		// Number, names, warehouse and rabgla are read-only. The name fields are filled only by
		// the citaj_ lookups, and the warehouse stays as loaded.
		w_brojizd.setEditable(false);
		w_nazpart1.setEditable(false);
		w_sifskla.setEditable(false);
		w_nazskla.setEditable(false);
		w_rabgla.setEditable(false);
		w_nazprom.setEditable(false);
		w_naztrg.setEditable(false);
		w_nazobracpp.setEditable(false);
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

        // Must run after con is opened. If con is null the query fails inside read_chk and the
        // print switches keep their defaults.
        read_chk();

	    poruka     = new JLabel("   ");
	    poruka1     = new JLabel("   ");
	    poruka2     = new JLabel("   ");
	    poruka3     = new JLabel("   ");

	    poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// One constraints object is reused for every component, so insets.left, anchor and fill
		// carry over until changed. setConstraints stores a copy, so later edits do not affect
		// components already placed.
		c.insets.left=20;

		textControlsPane.setLayout(gridbag);
		textControlsPane.setSize(800,500);


		// LINIJA 0
		// label broj dokumenta
		c.anchor = GridBagConstraints.WEST ;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx  = 0;
		c.gridy  = 0;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(l_brojizd,c); 
		textControlsPane.add(l_brojizd);

		// polje broj dokumenta
		c.gridx  = 1;
		c.gridy  = 0;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(w_brojizd,c); 
		textControlsPane.add(w_brojizd);

      
		// label DATUM
		c.gridx  = 2;
		c.gridy  = 0;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(l_datizd,c); 
		textControlsPane.add(l_datizd);

		// polje DATUM
		c.anchor = GridBagConstraints.EAST ;
		c.gridx  = 2;
		c.gridy  = 0;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(w_datizd,c); 
		textControlsPane.add(w_datizd);

      
		// LINIJA 1
		// label PARTNER
		c.gridx  = 0;
		// Anchor goes back to WEST here, because the EAST anchor set for the date field would
		// otherwise carry over to every following component.
		c.anchor = GridBagConstraints.WEST ;
		c.gridy  = 1;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(l_sifpart,c); 
		textControlsPane.add(l_sifpart);

		// polje sifra partnera
		c.gridx  = 1;
		c.gridy  = 1;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(w_sifpart,c); 
		textControlsPane.add(w_sifpart);

		// polje naziv partnera
		c.gridx  = 2;
		c.gridy  = 1;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(w_nazpart1,c); 
		textControlsPane.add(w_nazpart1);

		// combo box za partnera	
		c.gridx  = 3;
		c.gridy  = 1;
		c.anchor = GridBagConstraints.WEST ;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(Csifpart,c); 
		textControlsPane.add(Csifpart);


		// LINIJA 2
		// label
		c.gridx  = 0;
		c.gridy  = 2;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(l_sifskla,c); 
		textControlsPane.add(l_sifskla);
    
		// polje sifra skladista
		c.gridx  = 1;
		c.gridy  = 2;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(w_sifskla,c); 
		textControlsPane.add(w_sifskla);

		// polje naziv skladista
		c.gridx  = 2;
		c.gridy  = 2;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(w_nazskla,c); 
		textControlsPane.add(w_nazskla);


		// LINIJA 4
		// label   
		c.gridx  = 0;
		c.gridy  = 4;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(l_sifprom,c); 
		textControlsPane.add(l_sifprom);

		// polje sifra prometa
		c.gridx  = 1;
		c.gridy  = 4;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(w_sifprom,c); 
		textControlsPane.add(w_sifprom);


		// polje naziv prometa
		c.gridx  = 2;
		c.gridy  = 4;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(w_nazprom,c); 
		textControlsPane.add(w_nazprom);

		// combo box za vrstu prometa	
		c.gridx  = 3;
		c.gridy  = 4;
		c.anchor = GridBagConstraints.WEST ;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(Csifprom,c); 
		textControlsPane.add(Csifprom);


		// LINIJA 5
		// label   
		c.gridx  = 0;
		c.gridy  = 5;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(l_obracpp,c); 
		textControlsPane.add(l_obracpp);

		// polje sifra obracuna poreza
		c.gridx  = 1;
		c.gridy  = 5;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(w_obracpp,c); 
		textControlsPane.add(w_obracpp);


		// polje naziv obracuna poreza
		c.gridx  = 2;
		c.gridy  = 5;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(w_nazobracpp,c); 
		textControlsPane.add(w_nazobracpp);

		// combo box za obracun poreza	
		c.gridx  = 3;
		c.gridy  = 5;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(Cobracpp,c); 
		textControlsPane.add(Cobracpp);

		// LINIJA 6
		// label  
		c.gridx  = 0;
		c.gridy  = 6;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(l_rabgla,c); 
		textControlsPane.add(l_rabgla);

		// polje rabat
		c.gridx  = 1;
		c.gridy  = 6;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(w_rabgla,c); 
		textControlsPane.add(w_rabgla);


		// LINIJA 6
		// label   
		c.gridx  = 2;
		c.gridy  = 6;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(l_dvo,c); 
		textControlsPane.add(l_dvo);

		// polje DVO
		c.gridx  = 2;
		// Like the date, the DVO label and field share cell (2,6), split by WEST and EAST anchors.
		// The anchor is reset to WEST before the next row.
		c.anchor = GridBagConstraints.EAST ;
		c.gridy  = 6;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(w_dvo,c); 
		textControlsPane.add(w_dvo);


		//  LINIJA 7 
		// label nacin otpreme
		c.anchor = GridBagConstraints.WEST ;
		c.gridx  = 0;
		c.gridy  = 7;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(l_nacin_otp,c); 
		textControlsPane.add(l_nacin_otp);

		// polje nacin otpreme
		c.gridx  = 1;
		c.gridy  = 7;
		// gridwidth 3 lets the shipping field span columns 1 to 3, under the name fields and
		// combos.
		c.gridwidth = 3	;
		c.gridheight=1	;
		gridbag.setConstraints(w_nacin_otp,c); 
		textControlsPane.add(w_nacin_otp);



		// LINIJA 8
		// label komentar
		c.gridx  = 0;
		c.gridy  = 8;
		c.gridwidth = 1	;
		c.gridheight=1	;
		gridbag.setConstraints(l_komentar,c); 
		textControlsPane.add(l_komentar);

		// polje komentar
		c.gridx  = 1;
		c.gridy  = 8;
		c.gridwidth = 3	;
		// The comment pane spans three columns and three rows, starting at row 8.
		c.gridheight=3	;
		gridbag.setConstraints(komentar_pane,c); 
		textControlsPane.add(komentar_pane);

         // LINIJA 9
            c.anchor = GridBagConstraints.CENTER ;
	       	c.gridx  = 0;
		   	c.gridy  = 9;
			c.gridwidth = 6	;
			c.gridheight=1	;
			gridbag.setConstraints(poruka1,c); 
    		textControlsPane.add(poruka1);

                    
		//  LINIJA 10
        // poruka
        c.anchor = GridBagConstraints.CENTER ;
	    c.gridx  = 0;
	    c.gridy  = 10;
		c.gridwidth = 6	;
		c.gridheight=1	;
		gridbag.setConstraints(poruka2,c); 
    	textControlsPane.add(poruka2);


	
		//  LINIJA 12
		// poruka
		c.anchor = GridBagConstraints.CENTER ;
		c.gridx  = 0;
		c.gridy  = 12;
		c.gridwidth = 6	;
		c.gridheight=1	;
		gridbag.setConstraints(poruka,c); 
		textControlsPane.add(poruka);

		c.gridwidth = GridBagConstraints.REMAINDER ;
		c.anchor = GridBagConstraints.CENTER ;
		c.gridx  = 0;
		c.gridy  = 16;

		//  postavke okvir
		textControlsPane.setBorder(
		    BorderFactory.createCompoundBorder(
		        BorderFactory.createTitledBorder(" Glava ponude"),
		        BorderFactory.createEmptyBorder(1,1,1,1)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox =
		            new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel() ;  
		
		wartikli = new JButton("Artikli");		
		
		final JButton wok     = new JButton("OK");
		final JButton wcancel = new JButton("Clear");
		final JButton wexit   = new JButton("Exit");
		final JButton wstampa   = new JButton(Fun.Convert("[tampa"));


		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);

		
		wkomentar   = new JButton("Komentar");
		wkomentar.setMnemonic(KeyEvent.VK_K);
		wartikli.setEnabled(false);
			
	   	// Printing needs a saved document: a w_brojizd of 0 only shows a message. Otherwise par[6]
	   	// to par[9] carry w_operater, the warehouse, the document number and w_tipizda, and
	   	// par[10] stays empty.
	   	wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
	                  String[] par = {"","","","","","","","","","",""} ;
                      par[0] = w_poduzece ;
	                  par[1] = w_nivo ;
	                  par[2] = w_skladiste ;
	                  par[3] = w_trgovina ;
	                  par[4] = w_godina ;
	                  par[5] = w_status ;
	                  // Compares the trimmed text with "0", so it relies on f_brdok showing zero
	                  // as the single digit 0.
	                  if (w_brojizd.getText().trim().compareTo("0")==0) {
	                      poruka.setForeground(Color.red);
		   		          poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
		   		      } else {
	                         try {
	                            par[6] = w_operater;
	                            par[7] = w_sifskla.getText().trim();
	                            par[8] = w_brojizd.getText().trim();
								par[9] = w_tipizda;
	                            // Two independent checks rather than if/else, so with both
	                            // switches on, both print windows open.
	                            if (tip_racuna_1==1) {
	                               Vp04p01_3.main(par);
				                }
	                            if (tip_racuna_3==1) {
	                               Vp04p01_32.main(par);
				                }
	                               poruka.setForeground(Color.red);
	                               poruka.setText(Fun.Convert(" "));
	                        } catch (Exception ep) {
		                           ep.printStackTrace();
	                            }
		   	            }
    				}
	                });	   

		// Opens the article window with the session values, zeros in par[7] and par[8], and the
		// p_artikal component.
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

	          String[] par = {"","","","","","","","","" } ;
              par[0] = w_poduzece ;
	          par[1] = w_nivo ;
	          par[2] = w_skladiste ;
	          par[3] = w_trgovina ;
	          par[4] = w_godina ;
	          par[5] = w_status ;
	          par[6] = "Vp04p01_8" ;
	          try {
	              par[6] = w_operater;
	              par[7] = "0";
	              par[8] = "0";
	              Mp25p01_art.main(par,p_artikal);
	               poruka.setForeground(Color.red);
	               poruka.setText(Fun.Convert("  "));
	             } catch (Exception ep) {
		             ep.printStackTrace();
		         }

						
		   	}
	    });	   

		// The copy runs only after ctrl_all passes. The parent refresh then follows whatever
		// insert_all returns, and only a Vp04p01 or Vp04p02 parent is refreshed.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
	                   if (ctrl_all()) { insert_all () ;
			      		if (parent instanceof Vp04p01 )
					   				  ((Vp04p01)  parent).pomrefresh(); 

					  	if (parent instanceof Vp04p02 )
					   				  ((Vp04p02)  parent).pomrefresh(); 
	                   }
		   	}
	    });


		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			    clear_all ();
						
		   	}
	    });


        // dispose fires windowClosed, which closes con.
        wexit.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        			 setVisible(false); dispose();
                   }
    	});

	   	// Passes the w_komentar area itself, not its text, to Vp04p01_komentar.main, with the same
	   	// session values as the article window.
	   	wkomentar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

	          String[] par = {"","","","","","","","",""} ;
              par[0] = w_poduzece ;
	          par[1] = w_nivo ;
	          par[2] = w_skladiste ;
	          par[3] = w_trgovina ;
	          par[4] = w_godina ;
	          par[5] = w_status ;
	          par[6] = "Vp04p01_komentar";
	          try {
	              par[6] = w_operater;
	              par[7] = "0";
	              par[8] = "0";
	              Vp04p01_komentar.main(par,w_komentar);
	               poruka.setForeground(Color.red);
	               poruka.setText(Fun.Convert("  "));
	             } catch (Exception ep) {
		             ep.printStackTrace();
		         }
						
		   	}
	    });	   


		p.add(wartikli) ;
    	p.add(wok);
		p.add(wcancel);
        p.add(wstampa);
	 		p.add(wexit);
        p.add(wkomentar);


    	BoxLayout leftBox1 =
	   	        new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box =
		    			new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p) ; 

			
        // The model starts with 999 numbered blank rows from getFileStats. citaj_izdatnicu
        // overwrites rows from index 0 with setValueAt, so the row count never changes, and rows
        // past the last item keep their number and zeros.
        Object[][] stats = getFileStats();
        jt = new JTable(stats, titles) {
	        // Every cell refuses editing, and selection is switched off below, so the table is a
	        // view only.
	        public  boolean isCellEditable(int rowIndex, int mColIndex) {
        		return false;
        	}

        	};                
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);
		Font      pomfont       = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        // Puts one shared header renderer on all eight columns.
        Enumeration enum1 = jt.getColumnModel().getColumns();
	    while (enum1.hasMoreElements()) {
            ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(110);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(230);
		jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);

	    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
	    right.setHorizontalAlignment(SwingConstants.RIGHT);
	    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
	    centar.setHorizontalAlignment(SwingConstants.CENTER);


		TableColumn redni          = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(right);
		TableColumn art         = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(right);
		TableColumn art1        = jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(right);
		TableColumn kolicina           = jt.getColumnModel().getColumn(5);
		// Columns 5 to 7 use DecimalRenderer, which casts each value to Double. getFileStats and
		// citaj_izdatnicu put only Double objects in those columns.
		kolicina.setCellRenderer(new DecimalRenderer(kune));
		TableColumn cijena           = jt.getColumnModel().getColumn(6);
		cijena.setCellRenderer(new DecimalRenderer(kune));
		TableColumn rabat           = jt.getColumnModel().getColumn(7);
		rabat.setCellRenderer(new DecimalRenderer(kune));

        // Loading a source needs args[8] and args[10]. A short args array or an unparsable number
        // drops into the catch, which sets up a new-document state: the session shop and
        // warehouse, and tax code 1.
        try {
            insert_brojizd = Integer.parseInt(args[8]);
			w_sifskla.setValue(new Integer(args[10]));
			citaj_izdatnicu();
            // The name lookups run after citaj_izdatnicu because they read the code fields it has
            // just filled.
            citaj_skladiste();
            citaj_obracpp();
			citaj_sifprom();
			citaj_sifpart();
		} catch (Exception e) {
            insert_brojizd = 0;
            w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
            w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
            citaj_skladiste();
            w_obracpp.setValue(new Integer(1));
            citaj_obracpp();

		}

      	JScrollPane jsp = new JScrollPane(jt);
   		contentPane.add(jsp, BorderLayout.SOUTH);

        setContentPane(contentPane);
		
	}

	/**
	 * Required by ActionListener. The buttons use their own anonymous listeners.
	 */
	public void actionPerformed(ActionEvent e)    {
	}

	/**
	 * Validates the form before a copy and returns false at the first failing check, after
	 * focusing the field and writing the reason to poruka. The lookups also refresh names and fill
	 * w_vlapart and the tvrprom_ fields. Each lookup returns true after a database exception, so
	 * only a missing row blocks the copy.
	 */
	private boolean ctrl_all () {
	int pom = 0;
		pom = Integer.parseInt(w_sifprom.getText());
		if (pom==0) { w_sifprom.requestFocus();
                         poruka.setForeground(Color.red);
		   		         poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!")); return false;}

		// Example: a w_sifprom of 12345 passes the zero check above but fails here, because its
		// text is five characters long.
		if  (w_sifprom.getText().trim().length() > 4 ) {
                         w_sifprom.requestFocus();
                         poruka.setForeground(Color.red);
		   		         poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!")); return false;};
        if  (!citaj_sifprom()) return false;
        if  (!citaj_sifpart()) return false;
        if  (!citaj_skladiste()) return false;
        if  (!citaj_obracpp()) return false;
        	poruka.setForeground(Color.red);
		   	poruka.setText(Fun.Convert("  "));
		return true;

	}
	/**
	 * The order matters. The number is read and incremented before the header is inserted, and the
	 * header is inserted before the items. Any false result or exception rolls back everything,
	 * including the tbroj increment. Example: if tbroj holds 57, the copy gets 57 and tbroj is
	 * left at 58.
	 */
	private boolean insert_all () {
        try {
	       con.setAutoCommit(false);

	       if (!citaj_dalioj()) throw new Exception(" Greska  !!") ; 
		   if (!citaj_broj_izdatnice()) throw new Exception(" Greska  !!") ; 
           if (!update_broj_izdatnice()) throw new Exception(" Greska  !!") ; 
		   System.out.println("Menjammmmmm");


		   System.out.println("menjam glafuuuu glafuuuu");
		   if (!dodaj_glavu_izdatnice()) throw new Exception(" Greska glava  !!") ; 



	           // Items are read from the source document identified by w_godina, w_sifskla and the
	           // number still shown in w_brojizd. They are copied in brstaiz order, so item
	           // positions keep their sequence.
	           String sql = "select  *    from  tpredsta_vp   where  poduzece = ?   and  godizd   = ?"+
		              "   and  sifskla  = ?   and  brojizd  = ?"+
					  " order by brstaiz ";
		       System.out.println("citammmmmmm"+sql);
		
		    PreparedStatement   stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		    stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
		    stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
		    stmt_read.setInt(4, Integer.parseInt(w_brojizd.getText().trim()));
	        ResultSet rs          = stmt_read.executeQuery();

                     while (rs.next()) {
                              System.out.println("Stavka = "+rs.getString("brojizd"));
                            // One failing item aborts the loop and, through the catch, rolls back
                            // the header and any items already inserted.
                            if (!dodaj_stavku(rs)) throw new Exception(" Greska  !!") ; 

			        }
					rs.close();
					stmt_read.close();


			    // From here on w_brojizd shows the new number, so a second OK copies this new
			    // document rather than the original.
			    w_brojizd.setValue(new Integer(insert_brojizd1));
			   
                    poruka.setForeground(Color.green.darker());
				    poruka.setText("Podaci dodani");
 	                con.commit() ;
	        } 	catch (Exception sqle) {
			        try { con.rollback(); 
					    con.setAutoCommit(true); 
			            System.out.println("rollback"); 
				        Greska(sqle.getLocalizedMessage());
			          } catch (Exception e) {};	
					return false;
		  }
		// Auto-commit is restored on the success path too, so the later single lookups commit on
		// their own.
		try { con.setAutoCommit(true);} catch (Exception e) {};
	    return true;
	}

	/**
	 * Reads the oj flag of document type 320 for the company into w_dali_300. Returns false, with
	 * a message, if the type has no row; returns false on any exception. w_dali_300 is reset to 0
	 * first, so a failed read never leaves an earlier flag in place.
	 */
	private boolean citaj_dalioj () {
	   w_dali_300 = 0; 
	   try {
	           String sql =	" select oj from tvrdokum where       poduzece = ?"+
		             " and    sifdok =  320 ";

	           System.out.println(sql);
	           PreparedStatement   stmt_read = con.prepareStatement(sql);
	           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	           ResultSet rs          = stmt_read.executeQuery();
			  if (rs.next()) {
				   // oj is read as text and parsed, so a null or non-numeric column throws and the
				   // method returns false.
				   w_dali_300 =Integer.parseInt(rs.getString("oj"));
		           System.out.println("broj izdatnice = "+insert_brojizd1);
				   rs.close(); stmt_read.close();
				   return true;
			  }
              poruka.setForeground(Color.red);
		      poruka.setText(Fun.Convert("Dokument 320 misteriozno nestao :)) "));
		      rs.close();
		      stmt_read.close();
			  return false;
	   } catch (Exception sqle) {
	           sqle.printStackTrace();
	           System.out.println (sqle.getMessage());
	    }
	   return false;
	}

	/**
	 * Reads the counter for document type 320 in this company and year, per warehouse when
	 * w_dali_300 is 1, and takes it as the new document number. If several rows match, the first
	 * one returned is used.
	 */
	private boolean citaj_broj_izdatnice () {
		   
	   try {
           String sql =	"select broj          from tbroj        where poduzece  = ?"+
                        "   and godina    = ?"+
                        "   and sifdok    = 320 ";
           // The oj filter adds a third placeholder, which is bound below under the same
           // condition. The two checks must stay in step, or binding fails.
           if (w_dali_300==1) {sql += "   and oj        = ?";  }

           System.out.println("Citam iydatnicuuuuu");
			System.out.println (sql);
            PreparedStatement   stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
            if (w_dali_300==1) { stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim())); }
            ResultSet rs          = stmt_read.executeQuery();
            if (rs.next()) {
				   insert_brojizd1 =Integer.parseInt(rs.getString(1));
		           System.out.println("broj izdatnice = "+insert_brojizd1);
				   rs.close(); stmt_read.close();
				   return true;
			}
	        poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert("Broj 320 misteriozno nestao :)) "));
		    rs.close();
		    stmt_read.close();
			return false;
	   } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println (sqle.getMessage());
    }
	  return false;
	}

	/**
	 * Stores insert_brojizd1 + 1 as the next free number, under the same filter as the read. It
	 * runs inside the copy's transaction, so a later failure rolls it back.
	 */
	private boolean update_broj_izdatnice () {
		try {
         String pom = ""; 
         // pom adds a fourth placeholder, bound below only when w_dali_300 is 1.
         if (w_dali_300==1) {pom = "   and oj        = ?"; }

	        PreparedStatement stmt =
                 con.prepareStatement(
                      "update tbroj         set broj = ?      where poduzece  = ?"+
				      "   and godina    = ?"+
				      "   and sifdok    =  320 "+pom);

                stmt.setInt(1, insert_brojizd1+1);
                stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
                stmt.setInt(3, Integer.parseInt(w_godina.trim()));
                if (w_dali_300==1) { stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim())); }
                stmt.executeUpdate();
				return true;
		} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println (sqle.getMessage());
		}
		return false;
	}

	private boolean clear_all() {
		    		    
	return true;
	}


	/**
	 * Inserts the new header into tpredgla_vp from the form fields under insert_brojizd1.
	 * statusdo, siftipk, autom, sifval and broobr are written as 0; tippart and kamion as one
	 * space; izdat as two spaces. Returns false, with a message in poruka, on any exception.
	 */
	private boolean dodaj_glavu_izdatnice() {
		try {
	        PreparedStatement stmt =
             con.prepareStatement(
				"insert into tpredgla_vp   (     poduzece   "+
           		",         brojizd    "+
				",         godizd 	  "+
				",         datizd 	  "+
				",         sifpart    "+
				",         vlapart 	  "+
				",         sifprom    "+
				",         datfak 	  "+
				",         brojfak 	  "+
				",         sifskla 	  "+
				",         statusdo   "+
				",         obracpp 	  "+
				",         tippart 	  "+
				",         siftipk 	  "+
				",         rabgla 	  "+
				",         tipizda 	  "+
				",         punidat 	  "+
				",         sysdat 	  "+
				",         datobr 	  "+
				",         kamion 	  "+
				",         autom 	  "+
				",         rokdvo 	  "+
				",         nacotp 	  "+
				",         izdat 	  "+
				",         komentar   "+
				",         sifval 	  "+
				",         siftrg 	  "+
				",         bropri 	  "+	
				",         broobr 	  "	+
                ",         kor_ime      "+	
				
			   	")"+
			   	"  values ( ?,?,?,?,?,?,?,?,?,?,"+
			              "?,?,?,?,?, ?,null,?,null,?,"+
			              "?,?,?,?,?,?,?,?,?,? )");
	

	        // There are thirty columns but only 28 placeholders, because punidat and datobr get a
	        // literal null. From sysdat on, each parameter index is one or two lower than its
	        // column position: sysdat is parameter 17 and kor_ime parameter 28.
	        stmt.setInt(1,Integer.parseInt(w_poduzece));
	        stmt.setInt(2,insert_brojizd1);
	        stmt.setInt(3,Integer.parseInt(w_godina));

            // Rebuilds the date as year-month-day for java.sql.Date.valueOf by slicing the text at
            // fixed positions: characters 0 and 1 as day, 3 and 4 as month, 6 onward as year. This
            // fits dd/MM/yyyy. A failure is only printed and leaves parameter 4 unbound.
            try {ddd= w_datizd.getText();
	            dday= ddd.substring(0,2);
	            dmonth= ddd.substring(3,5);
	            dyear= ddd.substring(6);
		        novi_datum = dyear+"-"+dmonth+"-"+dday ; 
	            stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
		        } catch (Exception sqlf) {System.out.println(sqlf);};
	        stmt.setInt(5,Integer.parseInt(w_sifpart.getText()));
	        // w_vlapart comes from citaj_sifpart. If it was never set, parseInt throws and the
	        // header insert returns false.
	        stmt.setInt(6,Integer.parseInt(w_vlapart));
	        stmt.setInt(7,Integer.parseInt(w_sifprom.getText()));
	        
            // datfak gets the same date as datizd, sliced the same way.
            try {ddd= w_datizd.getText();
	            dday= ddd.substring(0,2);
	            dmonth= ddd.substring(3,5);
	            dyear= ddd.substring(6);
		        novi_datum = dyear+"-"+dmonth+"-"+dday ; 
	            stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
		        } catch (Exception sqlf) {System.out.println(sqlf);};


	        stmt.setInt(9,insert_brojfak);
	        stmt.setInt(10,Integer.parseInt(w_sifskla.getText()));
	        stmt.setInt(11,0);
            stmt.setInt(12,Integer.parseInt(w_obracpp.getText()));
	        stmt.setString(13," ");
	        stmt.setInt(14,0);
	        stmt.setDouble(15,MyDouble.parseDouble(w_rabgla.getText()));
	        // w_tipizda comes from args[7] and is stored unchanged as the header's tipizda.
	        stmt.setInt(16,Integer.parseInt(w_tipizda));
  

            // sysdat uses w_sysdat, whose text follows the same dateFormat and so the same
            // slicing.
            try {ddd= w_sysdat.getText();
	            dday= ddd.substring(0,2);
	            dmonth= ddd.substring(3,5);
	            dyear= ddd.substring(6);
		        novi_datum = dyear+"-"+dmonth+"-"+dday ; 
	            stmt.setDate(17,java.sql.Date.valueOf(novi_datum));
		        } catch (Exception sqlf) {System.out.println(sqlf);};


	    
	        stmt.setString(18," ");
	        stmt.setInt(19,0);
	        stmt.setInt(20,Integer.parseInt(w_dvo.getText()));
	        stmt.setString(21,w_nacin_otp.getText());
	        stmt.setString(22,"  ");
	        stmt.setString(23,w_komentar.getText());
	        stmt.setInt(24,0);
	        stmt.setInt(25,Integer.parseInt(w_siftrg.getText()));
	        // bropri takes w_primka, which is loaded from the source header and is not in the
	        // layout, so the copy keeps the source value.
	        stmt.setInt(26,Integer.parseInt(w_primka.getText()));
	        stmt.setInt(27,0);
		    stmt.setString(28,w_operater.trim());

		    stmt.executeUpdate();
		    stmt.close();
			return true;
		} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println (sqle.getMessage());
		            poruka.setForeground(Color.red);
				    poruka.setText("Greska kod dodavanja glave");
				    return false;
		}



	}

	/**
	 * Copies one source item row into tpredsta_vp. Position, article, quantity, prices, tax
	 * amounts and rates, name and unit come from rs unchanged. Company, new number, current year,
	 * date, partner, w_sifprom and warehouse come from the form, so items follow header changes
	 * made before OK. rs must already be on a row; the caller's loop ensures that.
	 */
	private boolean dodaj_stavku(ResultSet rs) {
		try {
	        PreparedStatement stmt =
             con.prepareStatement(
				"insert into tpredsta_vp   (     poduzece   "+
           		",         brojizd    "+
				",         godizd 	  "+
				",         brstaiz 	  "+
				",         sifart    "+
				",         datizl 	  "+
				",         sifpart 	  "+
				",         sifprom    "+
				",         sifskla 	  "+
				",         kolizl 	  "+
				",         vpmarz    "+
				",         vpcije 	  "+
				",         vtroizvo 	  "+
				",         vporez1 	  "+
				",         vporez2 	  "+
				",         vporez3 	  "+
				",         stopapos 	  "+
				",         stopafix 	  "+
				",         sifpor 	  "+
				",         vrabat 	  "+
				",         rabsta 	  "	+
				",         nazart 	  "+
				",         jm 	  	  "+
				",         broobr 	  "+
				",         tip 	      "+
				",         pet 		  "+
			   	")"+
			   	"  values ( ?,?,?,?,?,?,?,?,?,?,"+
			              "?,?,?,?,?,?,?,?,?,?,"+
			              "?,?,?,?,?,?)");

	        stmt.setInt(1,Integer.parseInt(w_poduzece));
	        // Every copied item gets insert_brojizd1, tying it to the header inserted just before.
	        stmt.setInt(2,insert_brojizd1);
	        stmt.setInt(3,Integer.parseInt(w_godina));
	        stmt.setInt(4,rs.getInt("brstaiz"));
	        stmt.setInt(5,rs.getInt("sifart"));

            // Item date is taken from w_datizd with the same fixed slicing as the header. A
            // failure leaves parameter 6 unbound and the insert then fails.
            try {ddd= w_datizd.getText();
	            dday= ddd.substring(0,2);
	            dmonth= ddd.substring(3,5);
	            dyear= ddd.substring(6);
		        novi_datum = dyear+"-"+dmonth+"-"+dday ; 
	            stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
		        } catch (Exception sqlf) {System.out.println(sqlf);};

	        stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));
	        stmt.setInt(8,Integer.parseInt(w_sifprom.getText()));
	        stmt.setInt(9,Integer.parseInt(w_sifskla.getText()));
	        stmt.setDouble(10,rs.getDouble("kolizl"));
	        stmt.setDouble(11,rs.getDouble("vpmarz"));
	        stmt.setDouble(12,rs.getDouble("vpcije"));
	        stmt.setDouble(13,rs.getDouble("vtroizvo"));
	        stmt.setDouble(14,rs.getDouble("vporez1"));
	        stmt.setDouble(15,rs.getDouble("vporez2"));
	        stmt.setDouble(16,rs.getDouble("vporez3"));
	        stmt.setDouble(17,rs.getDouble("stopapos"));
	        stmt.setDouble(18,rs.getDouble("stopafix"));
	        stmt.setDouble(19,rs.getDouble("sifpor"));
	        stmt.setDouble(20,rs.getDouble("vrabat"));
	        stmt.setDouble(21,rs.getDouble("rabsta"));
		    stmt.setString(22,rs.getString("nazart"));
		    stmt.setString(23,rs.getString("jm"));
		    stmt.setInt(24,rs.getInt("broobr"));
		    stmt.setString(25,rs.getString("tip"));
		    stmt.setDouble(26,rs.getDouble("pet"));

		    stmt.executeUpdate();
		    stmt.close();
			return true;
		} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println (sqle.getMessage());
		            poruka.setForeground(Color.red);
				    // The message text is the same as the header insert's, so poruka alone does
				    // not tell which insert failed. The error dialog from insert_all carries the
				    // exception text.
				    poruka.setText("Greska kod dodavanja glave");
				    return false;
		}



	}



	/**
	 * Loads the source document by joining its header with tvrprom on sifprom and poduzece, and
	 * with its items. All three joins are inner, so a header without items or without a matching
	 * tvrprom row loads nothing, and the form keeps its defaults. Errors are printed, and the
	 * method always returns true.
	 */
	private boolean citaj_izdatnicu() {
		  
	   try {
	           String sql = "select                        t1.datizd 	,       t1.sifpart   ,       t1.sifprom   ,       t1.siftrg    ,       t1.sifskla   ,       t1.obracpp   ,       t1.rabgla    ,       t1.komentar  "+
	                        ",       t1.nacotp    ,       t1.obracpp   ,       t1.bropri    ,       t1.rokdvo    ,       t2.nazprom   ,       t3.brstaiz   ,       t3.sifart    ,       t3.kolizl    ,       t3.vpcije    ,       t3.rabsta    ,       t3.nazart    ,       t3.jm "+
                             "   from tpredgla_vp t1,tvrprom t2 , tpredsta_vp t3   where   t1.poduzece = ?"+
	                        "   and   t1.godizd   = ?"+
	                        "   and   t1.sifskla  = ?"+
	                        "   and   t1.brojizd  = ?"+
	                        "   and   t1.sifprom  = t2.sifprom "+
	                        "   and   t1.poduzece = t2.poduzece "+
	                        "   and   t3.poduzece = t1.poduzece "+
	                        "   and   t3.godizd   = t1.godizd"+
	                        "   and   t3.sifskla  = t1.sifskla  "+
	                        "   and   t3.brojizd  = t1.brojizd"+
	                        " order by t3.brstaiz ";
	           System.out.println("citammmmmmm"+sql);
	           PreparedStatement   stmt_read = con.prepareStatement(sql);
	           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	           stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
	           stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
	           // insert_brojizd is the number from args[8], while the warehouse comes from
	           // w_sifskla, which the constructor has just set from args[10].
	           stmt_read.setInt(4, insert_brojizd);
	           ResultSet rs          = stmt_read.executeQuery();
	           wbrojac=999;
	           int i = 0;                

	          // Expects the driver to return datizd as yyyy-MM-dd text. The field then shows it in
	          // dateFormat.
	          SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");


	           // Stops at the first missing row, or after 999 rows to match the table model.
	           for (i=0;i<wbrojac;i++)  {
	               if (rs.next())
                   {
                         // Every joined row repeats the header columns, so the header fields are
                         // filled from the first row only.
                         if (i==0) {
		            		w_brojizd.setValue(new Integer(insert_brojizd));
                            try {w_datizd.setValue(datpom.parse(rs.getString("datizd")));} catch (Exception sqlf) {w_datizd       	= new JFormattedTextField(new SimpleDateFormat(dateFormat)); };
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

	                     // Column 0 gets the stored item position instead of the preset row
	                     // number. Columns 1 and 2 both show sifart, as text and as Integer.
	                     jt.setValueAt(new Integer(rs.getString("brstaiz")),i , 0);
	                     jt.setValueAt(rs.getString("sifart"),i , 1);
	                     jt.setValueAt(new Integer(rs.getString("sifart")),i , 2);
	                     jt.setValueAt(rs.getString("nazart"),i , 3);
	                     jt.setValueAt(rs.getString("jm"),i , 4);
	                     jt.setValueAt(new Double(rs.getString("kolizl")),i , 5);
	                     jt.setValueAt(new Double(rs.getString("vpcije")),i , 6);
	                     jt.setValueAt(new Double(rs.getString("rabsta")),i , 7);

                   } else {
	                   break; 
	               }
                }

	           rs.close();
	           stmt_read.close();


	   } catch (Exception sqle) {
	           sqle.printStackTrace();
	           System.out.println (sqle.getMessage());
	       }
	   return true;
	 }

       /**
        * Builds the initial 999 by 8 model. Column 0 holds the row number as text starting at 1.
        * The other columns hold empty text, Integer 0 or Double 0.0, so the renderers and later
        * setValueAt calls find matching types.
        */
       public Object[][] getFileStats(){
              wbrojac = 999;
              Object[][] results = new Object[wbrojac][8];
	          int i = 0;                
              double a = 0;

              String pom = "";
	          for (i=0;i<wbrojac;i++)  {
              
				     results[i][0] = String.valueOf(i + 1) ;
				     results[i][1] = "";
				     results[i][2] = new Integer(0);
				     results[i][3] = "";
				     results[i][4] = "";
				     results[i][5] = new Double(a);
				     results[i][6] = new Double(a);
				     results[i][7] = new Double(a);
              }

		        return results;
        }

	/**
	 * Reads the tchk rows for program Vp04p01 in this company, ordered by the first three columns.
	 * It skips the first two rows and takes column 5 of the next five as tip_racuna_1 to
	 * tip_racuna_5. Example: with four rows, rows 3 and 4 set tip_racuna_1 and tip_racuna_2, and
	 * the rest keep their defaults. A non-numeric column 5 ends reading there through the catch.
	 * Always returns true.
	 */
	private boolean read_chk() {
	try {
	   String sql = "select * from tchk where  poduzece     = ?"+
 	         		" and program  = 'Vp04p01' "+
	                " order by 1,2,3 ";
	   PreparedStatement   stmt_read = con.prepareStatement(sql);
	   stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	   ResultSet rs          = stmt_read.executeQuery();

	   // The return values are ignored. With fewer than three rows, the first if below finds no
	   // row and every switch keeps its default.
	   rs.next();
	   rs.next();
	   if (rs.next()) { 
			 tip_racuna_1 =Integer.parseInt(rs.getString(5));
	   }
	   if (rs.next()) { 
			 tip_racuna_2 =Integer.parseInt(rs.getString(5));
	   }
	   if (rs.next()) { 
			 tip_racuna_3 =Integer.parseInt(rs.getString(5));
	   }
	   if (rs.next()) { 
			 tip_racuna_4 =Integer.parseInt(rs.getString(5));
	   }

	   if (rs.next()) { 
			 tip_racuna_5 =Integer.parseInt(rs.getString(5));
	   }

	   rs.close();
	   stmt_read.close();
	} catch (Exception sqle) {
	    sqle.printStackTrace();
		System.out.println (sqle.getMessage());

	}
	return true;
	}	

	 /**
	  * Looks up the warehouse name for w_sifskla. With no row it writes the message into both
	  * poruka and w_nazskla and returns false. It returns true after a database exception, so an
	  * error does not stop ctrl_all.
	  */
	 private boolean citaj_skladiste () {
	         try {
	               String sql = "select sifskla,         nazskla   from tskladis  where poduzece = ?"+
	                            " and   sifskla   = ?"+
                                " order by 1,2";
                   PreparedStatement   stmt_read = con.prepareStatement(sql);
                   stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                   stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
	               ResultSet rs          = stmt_read.executeQuery();
	               if (rs.next()) {
                           w_nazskla.setValue(rs.getString("nazskla"));

	                       rs.close();

	                       stmt_read.close();

	                       return true;
	               } else {
                              poruka.setForeground(Color.red);
		   		              poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
                              w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
			                  w_sifskla.requestFocus();
	                          rs.close();
		                      stmt_read.close();
	                          return false;
			               }

	        } catch (Exception sqle) {
	               sqle.printStackTrace();
	               System.out.println (sqle.getMessage());
					return true;
	        }
    	}

	 /**
	  * Accepts only tvrprom rows with oznaka 2 for the given code. Reads columns 3 to 7 by
	  * position, so the stored column order must put the name third and four integer values after
	  * it; a non-numeric value lands in the catch, which returns true.
	  */
	 private boolean citaj_sifprom () {
	         try {
	               String sql = "select * from tvrprom where      poduzece = ?"+
	                            " and  oznaka   =  2 "+
	                            "and  sifprom  = ?";
                   PreparedStatement   stmt_read = con.prepareStatement(sql);
                   stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                   stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
	               ResultSet rs          = stmt_read.executeQuery();
	               if (rs.next()) {
                           w_nazprom.setValue(rs.getString(3));
                           tvrprom_oznaka 			=    Integer.parseInt(rs.getString(4));
                           tvrprom_dalicije         =    Integer.parseInt(rs.getString(5));
                           tvrprom_zalumin 			=    Integer.parseInt(rs.getString(6));
                           tvrprom_vpcije 			=    Integer.parseInt(rs.getString(7));
	                       rs.close();
	                       stmt_read.close();
	                       return true;
	               } else {
                              poruka.setForeground(Color.red);
		   		              poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
                              rs.close();
		                      stmt_read.close();
			                  w_sifprom.requestFocus();
	                          return false;
			               }

	        } catch (Exception sqle) {
	               sqle.printStackTrace();
	               System.out.println (sqle.getMessage());
	               return true;
	        }
    	}

	 /**
	  * Looks up the partner by w_sifpart in this company. It fills w_nazpart1 and w_vlapart, both
	  * needed later by the header insert. A missing partner returns false with a message; a
	  * database exception returns true, leaving w_vlapart as it was.
	  */
	 private boolean citaj_sifpart () {
	         try {
	               String sql = " select * from tpartner  where sifpart  = ?"+
                                "   and poduzece = ?";
                   PreparedStatement   stmt_read = con.prepareStatement(sql);
                   stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
                   stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
	               ResultSet rs          = stmt_read.executeQuery();
	               if (rs.next()) {
                           w_nazpart1.setValue(rs.getString("nazpart1"));
                           w_vlapart = rs.getString("vlapart");
	                         rs.close();
	                       stmt_read.close();
                           return true;
	               } else {
                        poruka.setForeground(Color.red);
		   		        poruka.setText(Fun.Convert("Partner ne postoji ! "));
            		    w_sifpart.requestFocus();
	                    rs.close();
		                stmt_read.close();
	                    return false;
                   
	               }
	        } catch (Exception sqle) {
                   sqle.printStackTrace();
	               System.out.println (sqle.getMessage());
	            return true;
	        }
    	}

	 /**
	  * Looks up the tax calculation name for w_obracpp. It has the same result rules as
	  * citaj_skladiste: false only for a missing row, true after an exception.
	  */
	 private boolean citaj_obracpp () {
	         try {
	               String sql = "select sifobrac,         nazobrac   from tobracpp  where poduzece = ?"+
	                            "   and sifobrac = ?"+
                                " order by 1,2";
                   PreparedStatement   stmt_read = con.prepareStatement(sql);
                   stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                   stmt_read.setInt(2, Integer.parseInt(w_obracpp.getText().trim()));
	               ResultSet rs          = stmt_read.executeQuery();
	               if (rs.next()) {
                           w_nazobracpp.setValue(rs.getString("nazobrac"));

	                       rs.close();

	                       stmt_read.close();

	                       return true;
	               } else {
                              poruka.setForeground(Color.red);
		   		              poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
                              w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
			                  w_obracpp.requestFocus();
	                          rs.close();
		                      stmt_read.close();
	                          return false;
			               }

	        } catch (Exception sqle) {
	               sqle.printStackTrace();
	               System.out.println (sqle.getMessage());
					return true;
	        }
    	}

	  /**
	   * Passes the message, with this frame, to Fun.ErrDialog.
	   */
	  private void Greska(String errmsg) { 
	         Fun.ErrDialog(f1,errmsg); }

		/**
		 * Right-aligns Double cell values and formats them with the given DecimalFormat; null
		 * shows as empty text. Example with kune: 1234.5 shows as 1,234.50 where the default
		 * locale groups with commas.
		 */
		class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;
			DecimalRenderer(String pattern) {
				this(new DecimalFormat(pattern));
			}
			DecimalRenderer(DecimalFormat formatter) {
				this.formatter = formatter;
            	setHorizontalAlignment(SwingConstants.RIGHT);
            }

			public void setValue(Object value) {
				// The cast means any non-Double value in these columns throws ClassCastException
				// while painting.
				setText((value == null) ? "" :
				formatter.format(((Double)value).doubleValue()) );
			}
		}


    /**
     * Entry point called by other windows with the constructor's args plus the parent. Any
     * construction error, such as a ParseException from a MaskFormatter, is printed, and no window
     * is shown.
     */
    public static void main(String[] args,Object prnt) {
    	try	{
            Vp04p01_8 tf = new Vp04p01_8(args,prnt);
	        tf.setVisible(true);
  		}
	    catch (Exception e) {
	          e.printStackTrace();
		      System.out.println("Error in main");
		}
   }


 }

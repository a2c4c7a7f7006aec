/*
 * Builds a small confirmation window that loads one stored document from tpredgla_vp and
 * tpredsta_vp into an in-memory JTable and can copy it into new tizdgla_vp and tizdsta_vp rows.
 * The document is chosen by its number in args[8] and its sifskla in args[10]. The constructor
 * runs the lookups one after another on one JDBC connection, filling the formatted fields and the
 * tvrprom_*, tobracpp_*, w_vlapart and similar fields that the write methods read later. Each of
 * the two buttons runs pretvorba or pretvorba_i. These turn off autocommit, take document numbers
 * from tbroj, insert the header, walk the table rows through ctrl_stavku_izdatnice,
 * dodaj_stavku_izdatnice and dodaj_zalihe, set statusdo to 1 on the source and commit, rolling
 * back on the first failure. pretvorba also takes a brojfak and, when w_dali_ira is 1, writes a
 * tira row and starts a posting call afterwards.
 */
package hr.obradex.mpvp.vp04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

/**
 * The class-level actionPerformed below is empty; every button gets its own anonymous listener in
 * the constructor.
 */
public class Vp04p01_4 extends hr.obradex.util.MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Vp04p01_4";
	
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
	 * The single connection that every read and write in the class uses; the conversion methods
	 * switch its autocommit off and back on around their transaction.
	 */
	public Connection con;
	public Connection con1;
	
	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * Default sifosl for the tira row. citaj_obracpp replaces it only when the tobracpp row has a
	 * non-zero sifosl.
	 */
	int tira_sifosl = 8;
	/**
	 * Default siftran for the tira row. citaj_obracpp replaces it whenever a tobracpp row is
	 * found, even with 0.
	 */
	int tira_siftran = 1;
	

 	public String url_dbf = "";

	public ResultSet rs1 = null;
	public ResultSet rs2 = null;
	public ResultSet rs3 = null;
	public ResultSet rs4 = null;
	
	public Statement stmt_read = null;
	public Statement stmt_read_plu = null;
	public Statement stmt_read_barcode = null;
	
	public String databaseDriverName_dbf = "";

	public int wbrojac = 0;
	public int wbrojac_por = 0;

	protected JLabel poruka1,poruka2,poruka3;
	
	public String sql_where="";
	/**
	 * Flags read by citaj_dalioj from tvrdokum.oj for sifdok 300, 310 and 600. A value of 1 adds
	 * "and oj = ?", bound to the w_sifskla text, to the matching tbroj read and update, and for
	 * 600 also picks the oj key of the tira row.
	 */
	public int w_dali_300 = 0;
	public int w_dali_310 = 0;
	public int w_dali_600 = 0;
	/**
	 * Set to 1 when loading the source fails or ctrl_ponuda refuses it; a non-zero value keeps
	 * both conversion buttons out of the window.
	 */
	public int w_error =0;
	
	public Vp04p01_4 f1;

	public JFormattedTextField w_datum            ;
	public JFormattedTextField w_brojizd          ;
	public JFormattedTextField w_datizd           ;
	public JFormattedTextField w_datdvo           ;
	public JFormattedTextField w_sifpart          ;
	public JFormattedTextField w_nazpart1         ;
	public JFormattedTextField w_sifskla          ;
	public JFormattedTextField w_rabgla           ;
	public JFormattedTextField w_nazskla          ;
	public JFormattedTextField w_sifprom          ;
	public JFormattedTextField w_nazprom          ;
	public JFormattedTextField w_siftrg           ;
	public JFormattedTextField w_naztrg           ;
	public JFormattedTextField w_primka           ;
	public JFormattedTextField w_obracpp          ;
	public JFormattedTextField w_nazobracpp       ;
	public JFormattedTextField w_dvo              ;
	public JFormattedTextField w_nacin_otp        ;
	public JTextArea w_komentar          ;
	public JFormattedTextField w_sysdat           ;
	
	public String  p_poduzece               ="0";
	public String  p_nivo                   ="0";
	public String  p_skladiste              ="0";
	public String  p_trgovina               ="0";
	public String  p_godina                 ="0";
	public String  p_status                 ="0";
	public String  p_operater              ="";

	public String  w_poduzece               ="0";
	public String  w_nivo                   ="0";
	public String  w_skladiste              ="0";
	public String  w_trgovina               ="0";
	public String  w_godina                 ="0";
	public String  w_status                 ="0";
	public String  w_operater              ="";
	public String  w_tipizda              ="0";
	public String  w_bropri_param              ="";
	public String  w_ponuda              ="0";
	
	public Object[][] porezi;
	
	/**
	 * Row storage for the loaded lines, built from getFileStats. The layout below does not place
	 * it in the window; it serves as the 999-row buffer that the conversion loops read.
	 */
	private JTable jt;
 	public int w_mijenjanje =0;
 	/**
 	 * Index of the table row currently being processed. The per-row methods read it instead of
 	 * taking a parameter, so it must be set before each of them runs.
 	 */
 	public int w_y =0;
 	public int w_editor = 0;
 	public int w_editor1 = 0;
	public String w_filter="";
 
	protected JLabel poruka,dummy;

	public String werrmsg=" ";
	
	public JFormattedTextField w_sifartod ;
	public final JButton wartikli ;
	
	public JComponent p_artikal;

	
	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;
	
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	
	/**
	 * old_* hold the quantity and rounded value of a tizdsta_vp line that ctrl_stavku_izdatnice
	 * found and deleted, zero when there was none. new_* hold the values just inserted. The stock
	 * and tira methods apply the difference new minus old.
	 */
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
	 * Document numbers taken from tbroj during a conversion: insert_brojizd for tizdgla_vp,
	 * insert_brojfak for brojfak, insert_redbri for tira. insert_brstaiz is the running line
	 * number within the new document.
	 */
	public int insert_bropri = 0;
	public int insert_brojizd = 0;
	public int insert_brojfak = 0;
	public int insert_mp_bropri = 0;
	public int insert_mp_brtrgok = 0;
	public int insert_redbri = 0;
	public int insert_brstaiz = 0;
	
	
	/**
	 * Filled per row by read_art_za_insert. An ambalaza value of "U" makes both loops skip the
	 * stock update for that row.
	 */
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	public double tartikli_pet;
	/**
	 * Discount percent of the current row, taken from table column 7 and reused by the tira
	 * methods to compute the discount amount.
	 */
	public double temp_rabsta;

	/**
	 * Set from tpartner.vlapart by citaj_sifpart; citaj_ugovor uses it as the sifpart key and
	 * dodaj_glavu_izdatnice parses it as an int, so both need citaj_sifpart to have found a row.
	 */
	public String w_vlapart;
		
	/**
	 * Scratch fields for turning the w_datizd or w_sysdat text into a yyyy-MM-dd string; several
	 * methods overwrite them in turn.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	
	public String temp_art ="";
	
	public int temp_calc = 0;

	public int win_calc = 0;

	/**
	 * Set by read_chk from column 5 of the first tchk row; 1 makes pretvorba take a tira number,
	 * write a tira row and call the posting routine after commit.
	 */
	public int w_dali_ira = 0;
	/**
	 * sifpor written into tira, taken by dodaj_ira as the smallest sifpor of a tporstop row with
	 * status 0.
	 */
	public String w_sifpor = "";
	/**
	 * Headers for the eight table columns: row number, article code as text, article code as
	 * Integer, name, unit, quantity, price, discount percent.
	 */
	String[] titles = { "Red.\nbr","Barcod" , "Artikal" , " Naziv artikla ","JM"  ,Fun.Convert("Koli~ina"),"Cijena","Rabat"};

	/**
	 * 1 when the tobracpp row has dalipdv set. Any other value zeroes the tax amounts and sends
	 * the net amount to the zero-rate and untaxed columns instead of a rate column.
	 */
	public int tobracpp_dalipdv = 1;
	
	public String w_pdvbroj = "";

	/**
	 * Totals of an existing tira row, loaded by dodaj_ira. mijenjaj_glavu_fakture adds the current
	 * row's difference to them.
	 */
	public double w_ira_ukupno = 0;
	public double w_ira_osnovica22 = 0;
	public double w_ira_porez22 = 0;
	public double w_ira_osnovica0 = 0;
	public double w_ira_osnovica10 = 0;
	public double w_ira_porez10 = 0;
	public double w_ira_osnovica23 = 0;
	public double w_ira_porez23 = 0;
	public double w_ira_osnovica25 = 0;
	public double w_ira_porez25 = 0;
	public double w_ira_osnovica5 = 0;
	public double w_ira_porez5 = 0;
	public double w_ira_osnovica13= 0;
	public double w_ira_porez13= 0;
	
	/**
	 * Last error text. Most failing steps store their message here, and the conversion methods
	 * append it to the exception they throw.
	 */
	public String w_greska = "";

	/**
	 * Written into tizdgla_vp.vrplac; stays 0 when the check lookup in the constructor fails or
	 * does not parse.
	 */
	public int w_vrplac = 0;

	String tugovor_datvaz = "";
	double tugovor_cijena = 0;
	double tugovor_rabat = 0;
	int tugovor_zad_cije = 0;
	int tugovor_s_izdatnica = 0;
	int tugovor_s_racun = 0;
	int tugovor_s_narudzba = 0;
	int tugovor_s_ponuda = 0;
	int tugovor_s_radnal = 0;

	/**
	 * Expects at least eleven arguments. Indices 0 to 8 are read directly, and args[10] is printed
	 * outside the try below, so a shorter array throws out of the constructor into main's catch.
	 */
	public Vp04p01_4(String args[]) throws ParseException {

		super.setTitle("Pretvorba ponude u fakturu");
		f1 = this;
		
		setSize(400,150);
		hr.obradex.util.Fun.center(this);

		// The p_* copies keep the launch parameters unchanged; the w_* copies below are the ones
		// the queries bind.
		p_poduzece               =args[0];
		p_nivo                   =args[1];
		p_skladiste              =args[2];
		p_trgovina               =args[3];
		p_godina                 =args[4];
		p_status                 =args[5];
		p_operater               =args[6];
		
		w_poduzece               =args[0];
		w_nivo                   =args[1];
		w_skladiste              =args[2];
		w_trgovina               =args[3];
		w_godina                 =args[4];
		w_status                 =args[5];
		w_operater               =args[6];
		// args[8] is both the source document number (w_ponuda, bound by ctrl_ponuda and
		// update_ponuda) and the first value of insert_brojizd used to load the lines.
		w_tipizda                =args[7];
		w_ponuda                 =args[8];

		try {
			// Loads the shared option store that the get calls below read. A failure is only
			// printed, so the defaults given to get then apply.
			hr.obradex.util.IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
	    }
		
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
	    dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
	    dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
	    dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
	    // The date substring logic in the write methods cuts day at 0-2, month at 3-5 and year
	    // from 6, which matches this default dd/MM/yyyy layout.
	    dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
	    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// ************************************************************
		// *** SPAJANJE NA BAZU
		// ************************************************************
		try {
			String databaseDriverName = dbDriver;
			// When the driver or connection fails the error is only printed and con stays null;
			// the lookups that follow then throw and are caught one by one, and the load step ends
			// with w_error set.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
        // Closes the connection when the window closes; any exception, including a null
        // connection, is ignored.
        addWindowListener(
           new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
				try {
			   		con.close();
				}
		   		catch (Exception ei) {
       	        }
            }
          }
        );
	
		try {
			// Reads the VRPLAC value checked under Vp03p01 for this company; any failure leaves
			// w_vrplac at 0.
			w_vrplac = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","VRPLAC"));
		}
		catch (Exception ea) {
		};
		
        // posto shows two decimals for rabgla, the DecimalFormat patterns render integer codes,
        // and each mask of asterisks accepts any character up to its length.
        DecimalFormat   posto            = new DecimalFormat("##0.00");
		DecimalFormat   f_sifra        = new DecimalFormat("###0");
		MaskFormatter   f_naziv         = new MaskFormatter("******************************");
		DecimalFormat   f_brdok       = new DecimalFormat("#####0");
		MaskFormatter   f_dost       = new MaskFormatter("***************");
		DecimalFormat   f_sifart       = new DecimalFormat("########0");

		w_sifartod       = new JFormattedTextField(f_sifart);
		w_sifartod      .setValue(new Integer(0));
		
		w_brojizd         = new JFormattedTextField(f_brdok);
		w_brojizd        .setValue(new Integer(0));

		// These date fields start at the current date and are parsed and shown with dateFormat;
		// w_datdvo is overwritten later by the tira methods.
		w_datdvo          = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdvo         .setValue(new Date());

		w_datizd          = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datizd         .setValue(new Date());

		w_sysdat          = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat         .setValue(new Date());

		w_sifpart         = new JFormattedTextField(f_sifra);
		w_sifpart        .setValue(new Integer(0));

		w_nazpart1        = new JFormattedTextField(f_naziv);
		w_nazpart1       .setValue(new String(""));

		w_sifskla         = new JFormattedTextField(f_sifra);
		w_sifskla        .setValue(new Integer(0));

		w_rabgla          = new JFormattedTextField(posto);
		w_rabgla         .setValue(new Double(0));

		w_nazskla         = new JFormattedTextField(f_naziv);
		w_nazskla        .setValue(new String(""));

		w_sifprom         = new JFormattedTextField(f_sifra);
		w_sifprom        .setValue(new Integer(0));

		w_nazprom         = new JFormattedTextField(f_naziv);
		w_nazprom        .setValue(new String(""));

		w_siftrg          = new JFormattedTextField(f_sifra);
		w_siftrg         .setValue(new Integer(0));

		w_naztrg          = new JFormattedTextField(f_naziv);
		w_naztrg         .setValue(new String(""));

		w_primka          = new JFormattedTextField(f_brdok);
		w_primka         .setValue(new Integer(0));

		w_obracpp         = new JFormattedTextField(f_sifra);
		w_obracpp        .setValue(new Integer(0));

		w_nazobracpp      = new JFormattedTextField(f_naziv);
		w_nazobracpp     .setValue(new String(""));

		w_dvo             = new JFormattedTextField(f_sifra);
		w_dvo            .setValue(new Integer(0));

		w_nacin_otp       = new JFormattedTextField(f_dost);
		w_nacin_otp      .setValue(new String(""));

		w_komentar      = new JTextArea(2,50);
		w_komentar     .setLineWrap(false);
		w_komentar     .setText(" ");
	
		JLabel          w_sifartodLabel    = new JLabel(Fun.Convert("@elite li stvarno pretvoriti ponudu "));
		JLabel          w_sifartod1Label    = new JLabel(Fun.Convert(" u fakturu? "));

		w_datum          = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum         .setValue(new Date());
		
		w_sifartodLabel   .setLabelFor(w_sifartod);
		w_sifartod        .setToolTipText(Fun.Convert(" Sve je jasno ???"));
		w_sifartod        .setColumns(5);
	
		// *** PRAZNI LABEL
		dummy  = new JLabel("                                     ");
		dummy  .setHorizontalAlignment(JLabel.CENTER);
		dummy  .setForeground(Color.red);
		dummy  .setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// *** PORUKA
		poruka = new JLabel("                                  ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// Runs before the table and lookups so that w_dali_ira is known before the buttons are
		// built.
		read_chk();

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx=0;
		c.gridy=0;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifartodLabel,c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx=0;
		c.gridy=1;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifartod1Label,c);
		textControlsPane.add(w_sifartod1Label);

		c.gridx=0;
		c.gridy=2;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(dummy,c);
		textControlsPane.add(dummy);
	
  		// PORUKA
	
		c.gridwidth = GridBagConstraints.REMAINDER; // END ROW
		c.anchor = GridBagConstraints.CENTER;
		c.gridx=0;
		c.gridy=3;
		gridbag.setConstraints(poruka,c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	        	                    BorderFactory.createTitledBorder(""),
	                					BorderFactory.createEmptyBorder(5,5,5,5)));

		// The table is created before the load below because citaj_izdatnicu writes into it with
		// setValueAt.
		Object[][] stats = getFileStats();
        jt = new JTable(stats, titles);
             
		System.out.println( "args8" + args[8]);
		System.out.println("args10" + args[10]);
		
		// *** CITAJ PONUDU U FAKTURU
		try {
			// Temporary use of insert_brojizd as the source number. citaj_broj_izdatnice
			// overwrites it with the new number during a conversion.
			insert_brojizd = Integer.parseInt(args[8]);
			// The sifskla key must be set before citaj_izdatnicu, which binds this field's text in
			// its WHERE clause.
			w_sifskla.setValue(new Integer(args[10]));
			System.out.println("procitao parametre");
			// Order matters: citaj_izdatnicu fills w_siftrg, w_sifskla, w_obracpp, w_sifprom and
			// w_sifpart, which the following lookups bind. citaj_sifpart sets w_vlapart, which
			// citaj_ugovor needs. The boolean results of the middle lookups are not checked, so a
			// missing row there only shows a message in poruka.
			citaj_izdatnicu();
			System.out.println("procitao izdatnicu");
			citaj_trgovinu();
			System.out.println("procitao trgovinu");
			citaj_skladiste();
			System.out.println("procitao skladiste");
			citaj_obracpp();
			System.out.println("procitao obracpp");
			citaj_sifprom();
			System.out.println("procitao sifprom");
			citaj_sifpart();
			System.out.println("procitao partneraaaa");
			citaj_ugovor();
			System.out.println("procitao ugovor");
			// A source whose statusdo is already 1 sets w_error, so the conversion buttons are not
			// added below.
			if(!ctrl_ponuda()) {
				w_error = 1;
			}
		}
		catch (Exception ei) {
			System.out.println( ei);
			w_error =1;
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Nema ponude !!!! "));
		}

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
   		JButton wok           = new JButton("Faktura");
   		JButton wok1           = new JButton("Izdatnica");
   		wartikli               = new JButton("Artikli");
   		JButton wcancel        = new JButton(Fun.Convert("Clear"));
   		JButton whelp          = new JButton(Fun.Convert("Pomo}"));

        whelp      .setMnemonic('H');        
        wartikli   .setMnemonic('A');        
        wok        .setMnemonic('O');
      
        wok        .addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
           		String[] par=new String[9];
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp04p01_4";

				try {
					
		    		par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					
					// pretvorba returns false after it has rolled back and shown the error dialog;
					// the message and buttons are only changed on success.
					if (pretvorba()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Ponuda je pretvorena u fakturu broj "+insert_brojfak));
						// Disabling both buttons after a success keeps this window from converting
						// the same source again, since update_ponuda has just set its statusdo.
						wok.setEnabled(false);
						wok1.setEnabled(false);
					}
				}	
				catch (Exception ep) {
          			ep.printStackTrace();
				}
          	}    
        });

  		wok1        .addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
           		String[] par=new String[9];
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp04p01_4";

				try {
					
		    		par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					
					if (pretvorba_i()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Ponuda je pretvorena u izdatnicu broj "+insert_brojizd));
						wok.setEnabled(false);
						wok1.setEnabled(false);
					}
				}	
				catch (Exception ep) {
          			ep.printStackTrace();
				}
          	}    
        });

		wcancel     .addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
			        }
		} );
		
        // Launches the help PDF through Fun.run; failures are printed and the window stays usable.
        whelp       .addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent A) {
	        	String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
	            System.out.println(ppp);
          		try {
  					Fun.run(ppp);
          		} 
          		catch (Exception e) {
					e.printStackTrace();
          		}
        	}
		});

		// The conversion buttons appear only when loading and ctrl_ponuda succeeded; help is
		// always present.
		if (w_error == 0) {
			p.add(wok);
			p.add(wok1);
		}
		p.add(whelp);
		
		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
    }

    /**
     * Builds the empty 999 x 8 grid behind the table. Column 1 starts as "" in every row, and the
     * conversion loops treat that value as the end-of-data marker and skip the row.
     */
    public Object[][] getFileStats() {
        wbrojac=999;

		Object[][] results = new Object[wbrojac][8];
        
		int i=0;

		double a = 0;
		String pom =new String("");

		for (i=0; i < wbrojac; i++ )
		{
			// Column 0 holds the 1-based row number as text; ctrl_stavku_izdatnice binds it as
			// brstaiz.
			results[i][0] = String.valueOf(i+1);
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
       
	//**************************************************************************************
	//** CITAJ PONUDU U FAKTURU  - START
	//**************************************************************************************

    private boolean citaj_izdatnicu() {
		
		// Joins the source header (t1), tvrprom (t2) and the source lines (t3) for one document.
		// Header values are copied into the form from the first row, and every row with non-zero
		// kolizl becomes one table row. Returns false and sets w_error on any exception.
		try {

			String sql = 
						 "select                        t1.datizd 	"+ 
						 ",       t1.sifpart   "+ 
						 ",       t1.sifprom   "+ 
						 ",       t1.siftrg    "+ 
						 ",       t1.sifskla   "+ 
						 ",       t1.obracpp   "+ 
						 ",       t1.rabgla    "+ 
						 ",       t1.komentar  "+ 
						 ",       t1.nacotp    "+ 
						 ",       t1.obracpp   "+ 
						 ",       t1.bropri    "+ 
						 ",       t1.rokdvo    "+ 
						 ",       t2.nazprom   "+ 
						 ",       t3.brstaiz   "+ 
						 ",       t3.sifart    "+ 
						 ",       t3.kolizl    "+ 
						 ",       t3.vpcije    "+ 
						 ",       t3.rabsta    "+ 
						 ",       t3.nazart    "+ 
						 ",       t3.jm           "+ 
						 "from tpredgla_vp t1"+ 
						 ",tvrprom t2 "+ 
						 ", tpredsta_vp t3   "+ 
						 "where   t1.poduzece = ? "+
						 "   and   t1.godizd   = ? "+
						 "   and   t1.sifskla  = ? "+
						 "   and   t1.brojizd  = ? "+
						 "   and   t1.sifprom  = t2.sifprom "+
						 "   and   t1.poduzece = t2.poduzece "+
						 "   and   t3.poduzece = t1.poduzece "+
						 "   and   t3.godizd   = t1.godizd"+
						 "   and   t3.sifskla  = t1.sifskla  "+
						 "   and   t3.kolizl  != 0 " + 
						 "   and   t3.brojizd  = t1.brojizd"+
						 " order by 1,7 ";

			System.out.println("citammmmmmm"+sql);
			// Local stmt_read and rs1 shadow the fields of the same names, so those fields stay
			// null.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece);
			stmt_read.setString(2,w_godina);
			stmt_read.setString(3,w_sifskla.getText());
			// insert_brojizd still holds the source number parsed from args[8] at this point.
			stmt_read.setInt(4,insert_brojizd);
			ResultSet rs1 = stmt_read.executeQuery();

			wbrojac=999;
			int i=0;

			// At most 999 lines fit, matching the grid size; further result rows are ignored.
			for (i=0; i < wbrojac && rs1.next(); i++ )
			{
					
					// All joined rows repeat the same header values, so only the first is copied;
					// new Integer or new Double on a null column throws and lands in the catch.
					if (i==0) {
						w_brojizd.setValue(new Integer(insert_brojizd));
						w_sifpart.setValue(new Integer(rs1.getString("sifpart")));
						w_sifskla.setValue(new Integer(rs1.getString("sifskla")));
						w_rabgla.setValue(new Double(rs1.getString("rabgla")));
						w_sifprom.setValue(new Integer(rs1.getString("sifprom")));
						w_siftrg.setValue(new Integer(rs1.getString("siftrg")));
						w_primka.setValue(new Integer(rs1.getString("bropri")));
						w_obracpp.setValue(new Integer(rs1.getString("obracpp")));
						w_dvo.setValue(new Integer(rs1.getString("rokdvo")));
						w_nacin_otp.setValue(rs1.getString("nacotp"));
						w_komentar.setText(rs1.getString("komentar"));
						
					}
					System.out.println("-------->"+rs1.getString("brstaiz"));
					// The article code goes in twice, as text in column 1, which marks the row as
					// used, and as Integer in column 2, which the write methods parse back.
					jt.setValueAt(new Integer(i+1),i, 0);
					jt.setValueAt(rs1.getString("sifart"),i, 1);
					jt.setValueAt(new Integer(rs1.getString("sifart")),i, 2);
					jt.setValueAt(rs1.getString("nazart"),i, 3);
					jt.setValueAt(rs1.getString("jm"),i, 4);
					jt.setValueAt(new Double(rs1.getString("kolizl")),i, 5);
					jt.setValueAt(new Double(rs1.getString("vpcije")),i, 6);
					jt.setValueAt(new Double(rs1.getString("rabsta")),i, 7);

			}

			rs1.close();
			stmt_read.close();
			return true;

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_error = 1;
		}

		return false;

	}

	
	private boolean citaj_trgovinu() {
		
		// Looks up the partner name of the shop in w_siftrg. A missing row shows a message and
		// returns false; an exception returns true.
		try {

			String sql = 
				    "select t1.poduzece "+ 
				       ",        t1.siftrg  "+ 
				       ",        t1.sifpart "+ 
				       ",        t2.nazpart1 "+ 
					   "   from ttrgovin t1 "+ 
					   " ,tpartner t2 "+ 
				       "where t1.poduzece = ? "+ 
				       " and   t2.poduzece = ? "+ 
				       " and   t1.siftrg   = ? "+  
					   " and   t1.sifpart = t2.sifpart " +
					   " order by 1,2"; 
					   

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece.trim());
			stmt_read.setString(2,w_poduzece.trim());
			// The code fields are read through getText, so their displayed format must parse as
			// plain integers on the database side.
			stmt_read.setString(3,w_siftrg.getText().trim());
			ResultSet rs2 = stmt_read.executeQuery();

			if(rs2.next()) {
				w_naztrg.setValue(rs2.getString("nazpart1"));
				rs2.close();
				stmt_read.close();
				return true;
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
				w_siftrg.requestFocus();
				rs2.close();
				stmt_read.close();
				return false;
			}



		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;

	}	

	private boolean citaj_skladiste() {
		
		// Fills the warehouse name for w_sifskla; same return pattern as citaj_trgovinu, with
		// false only when no row matches.
		try {

			String sql = "select sifskla, " + 
						 "        nazskla   "+
						 "from tskladis "+ 
						 "where poduzece = ? "+ 
						 " and   sifskla   = ? "+  
						 " order by 1,2"; 

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece.trim());
			stmt_read.setString(2,w_sifskla.getText().trim());
			ResultSet rs2 = stmt_read.executeQuery();

			if(rs2.next()) {
				w_nazskla.setValue(rs2.getString("nazskla"));
				rs2.close();
				stmt_read.close();
				return true;
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
				w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
				w_sifskla.requestFocus();
				rs2.close();
				stmt_read.close();
				return false;
			}



		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;

	}	

	private boolean citaj_sifprom() {
		
		// Only tvrprom rows with oznaka 2 qualify, so a sifprom of another kind is reported as
		// missing.
		try {


			String sql = "select * " + 
					     "from tvrprom where      poduzece = ? "+
							   "and  oznaka   =  2 "+
							   "and  sifprom  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece);
			stmt_read.setString(2,w_sifprom.getText());
			ResultSet rs1 = stmt_read.executeQuery();

			if(rs1.next()) {
				// Columns are read by position, counting from 1, so the tvrprom column order must
				// keep nazprom third and the four flags at positions 4 to 7.
				w_nazprom.setValue(rs1.getString(3));
				tvrprom_oznaka = Integer.parseInt(rs1.getString(4));
				tvrprom_dalicije = Integer.parseInt(rs1.getString(5));
				tvrprom_zalumin = Integer.parseInt(rs1.getString(6));
				tvrprom_vpcije = Integer.parseInt(rs1.getString(7));
				rs1.close();
				stmt_read.close();
				return true;
			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
			rs1.close();
			stmt_read.close();
			w_sifprom.requestFocus();
			return false;

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;

	}	

	private boolean citaj_sifpart() {
		
		// Loads the partner row for w_sifpart; besides the name it stores vlapart and pdvbroj,
		// which later become the contract key and the tira maticni value.
		try {


			String sql = " select * from tpartner "+  
							 " where sifpart  = ? " +   
							 "   and poduzece = ? " ;		
							 
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,w_sifpart.getText());
			stmt_read.setString(2,w_poduzece.trim());
			ResultSet rs2 = stmt_read.executeQuery();

			if(rs2.next()) {
				w_nazpart1.setValue(rs2.getString("nazpart1"));
				w_vlapart= rs2.getString("vlapart");
				w_pdvbroj = rs2.getString("pdvbroj");
				rs2.close();
				stmt_read.close();
				return true;
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs2.close();
				stmt_read.close();
				return false;
			}

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;

	}	

	private boolean citaj_obracpp() {
		
		// Loads the tax calculation type for w_obracpp; dalipdv drives every tax branch in the
		// write methods.
		try {

			String sql = "select sifobrac, "+
						  "        nazobrac, "+
					      "        dalipdv , "+
						  "        sifosl  , "+
						  "        siftran    "+
						  "from tobracpp  "+ 
						  "where poduzece = ? "+ 
						  "   and sifobrac = ? "+  
						  " order by 1,2"; 

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece.trim());
			stmt_read.setString(2,w_obracpp.getText().trim());
			ResultSet rs2 = stmt_read.executeQuery();

			if(rs2.next()) {
				w_nazobracpp.setValue(rs2.getString("nazobrac"));
				tobracpp_dalipdv = rs2.getInt("dalipdv");
				
				// A zero sifosl keeps the default of 8; see the field declaration for siftran.
				if(hr.obradex.util.Fun.myGetInt(rs2,"sifosl") != 0) {
					tira_sifosl = hr.obradex.util.Fun.myGetInt(rs2,"sifosl");
				}
				tira_siftran = hr.obradex.util.Fun.myGetInt(rs2,"siftran");
				
				rs2.close();
				stmt_read.close();
				return true;
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
				w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
				w_obracpp.requestFocus();
				rs2.close();
				stmt_read.close();
				return false;
			}



		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
			   
	}	

	private boolean pretvorba() {

		// Either all of the following writes commit together, or the catch rolls them back,
		// including the tbroj counter increments.
		try {

			con.setAutoCommit(false);

			// Steps must run in this order: the oj flags decide how tbroj is queried, the numbers
			// must exist before the header stores them (brojizd, brojfak and, in izdat,
			// insert_redbri), and the header must precede its lines.
			System.out.println( "INSERTISEM");

			// *** CITAJ FLAGOVE 300, 310, 600
			if (!citaj_dalioj()) {
				throw new Exception(" Greska kod citaj_dalioj!!\n"+ w_greska);
			}


			// *** CITAJ BROJ IZDATNICE
			if (!citaj_broj_izdatnice()) {
				throw new Exception(" Greska kod citaj_broj_izdatnice !!\n"+ w_greska);
			}

			// *** UPDATE BROJA IZDATNICE	
			if (!update_broj_izdatnice()) {
				throw new Exception(" Greska kod update_broj_izdatnice !!\n"+ w_greska);
			}		        	

			// *** CITAJ BROJ FAKTURE
			if (!citaj_broj_fakture()) {
				throw new Exception(" Greska kod citaj_broj_fakture !!\n"+ w_greska);
			}

			// *** UPDATE BROJA FAKTURE	
			if (!update_broj_fakture()) {
				throw new Exception(" Greska kod update_broj_fakture !!\n"+ w_greska);
			}		        	

			// *** ZA IRU UZMI BROJ
			if(w_dali_ira == 1) {
				// citaj_broj and update_broj throw instead of returning false; their exceptions
				// reach the same catch and rollback.
				if (!citaj_broj()) {
					throw new Exception(" Greska citaj_broj !!\n"+ w_greska);
				}			
				if (!update_broj()) {
					throw new Exception(" Greska update_broj !!\n"+ w_greska);
				}
			}		        		



			// *** DODAJ GLAVU IZDATNICE
			if (!dodaj_glavu_izdatnice()) {
				throw new Exception(" Greska kod dodaj_glavu_izdatnice !!\n"+ w_greska);
			}

			// *** PUNI TABELU
			wbrojac=999;
			int i=0;

			// Line numbers restart at 1 for the new document; dodaj_stavku_izdatnice increments
			// this before each insert.
			insert_brstaiz = 0;
			// dodaj_ira runs once, for the first non-empty row, so the tira amounts it writes come
			// from that row's values held in w_y, temp_rabsta, new_mpcije and the tporstop rates.
			boolean prvi_prolaz = true;

			for (i=0; i < wbrojac; i++ )
			{
				w_y = i;
			
				// Rows whose column 1 is still "" were never filled by citaj_izdatnicu; all 999
				// rows are scanned rather than stopping at the first empty one.
				if (jt.getValueAt(w_y,1).toString().compareTo("") == 0) {
					continue;
				}
				
				// Must run before dodaj_stavku_izdatnice: it sets old_kolicina and old_mpcije from
				// any existing line with the same keys and deletes that line so the insert does
				// not collide.
				if (!ctrl_stavku_izdatnice()) {
					throw new Exception(" Greska kod ctrl_stavku_izdatnice !!\n"+ w_greska);
				}
				
				if (!dodaj_stavku_izdatnice()) {
					throw new Exception(" Greska kod dodaj_stavku_izdatnice !!\n"+ w_greska);
				}

				Fun.MyDebug(" dodo stavku--"+tartikli_ambalaza+"---");

				// The stock step relies on tartikli_ambalaza and new_kolicina/new_mpcije, which
				// dodaj_stavku_izdatnice has just set for this row.
				if(tartikli_ambalaza.compareTo("U") != 0) {
				
					if (!dodaj_zalihe()) {
						throw new Exception(" Greska kod  dodaj_zalihe !!\n"+ w_greska);
					}
				}

				Fun.MyDebug(" dodo zalihe--");

				// *** AKO FAKTURISAMO,  odmah dodaj i iru
				if(w_dali_ira == 1) {

					if(prvi_prolaz) {
						if (!dodaj_ira()) {
							throw new Exception(" Greska  dodaj_ira !!\n"+ w_greska);
						}
					}
					prvi_prolaz = false;	
				}      
				Fun.MyDebug(" dodo iruuuu");

			}

			Fun.MyDebug(" zavrsena petlja stavkiii--");
			
			// *** AZURIRAJ PONUDU
			if (!update_ponuda()) {
				// Marks the source statusdo as 1 inside the same transaction, so a rollback also
				// leaves the source open for conversion.
				throw new Exception(" Greska kod update_ponuda !!\n"+ w_greska);
			}

			// The posting call below runs only after this commit, so it sees the new rows. Index 7
			// of its 12-element parameter array carries the new brojfak.
			con.commit();

			// *** AKO FAKTURISAMO IRU, POKRENI PROKNJIZAVANJE FAKTURE U IRU
			if(w_dali_ira == 1) {
				String[] par = {"","","","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_operater;
				par[7] = new StringBuilder(String.valueOf(insert_brojfak)).toString();

				hr.obradex.mpvp.vp03p01.Vp03p99_11.proknjizi_fakturu_u_iru(par);
			}
		}
		catch (Exception sqle) { 

			try {	
   	            // rollback, restoring autocommit and the error dialog are wrapped together; if
   	            // rollback throws, the remaining steps are skipped silently and false is still
   	            // returned.
   	            con.rollback();
   		        con.setAutoCommit(true);
				System.out.println("rollback "+ w_greska);
				Greska(sqle.getLocalizedMessage());
			}
			catch (Exception ei) {
			}

			return false;
		}

		try {	
	   		con.setAutoCommit(true);
		}
		catch (Exception ei) {
		}

		return true;


	}

	private boolean pretvorba_i() {

		try {

			// Same transaction shape as pretvorba without the brojfak and tira steps.
			con.setAutoCommit(false);

			Fun.MyDebug( "INSERTISEM - pretvorba_i !!!");

			// *** CITAJ FLAGOVE 300, 310, 600
			if (!citaj_dalioj()) {
				throw new Exception(" Greska kod pretvorbe u izdatnicu - citaj_dalioj !!\n"+ w_greska);
			}

			// *** CITAJ BROJ IZDATNICE
			if (!citaj_broj_izdatnice()) {
				throw new Exception(" Greska kod pretvorbe u izdatnicu - citaj_broj_izdatnice !!\n"+ w_greska);
			}

			// *** UPDATE BROJA IZDATNICE	
			if (!update_broj_izdatnice()) {
				throw new Exception(" Greska kod pretvorbe u izdatnicu  - update_broj_izdatnice !!\n"+ w_greska);
			}		        	
			

			// *** DODAJ GLAVU IZDATNICE
			if (!dodaj_glavu_izdatnice()) {
				// No brojfak is taken here, so the header's brojfak column receives whatever
				// insert_brojfak already holds, zero unless pretvorba ran earlier in this window.
				throw new Exception(" Greska kod pretvorbe u izdatnicu - dodaj_glavu_izdatnice !!\n"+ w_greska);
			}

			// *** PUNI TABELU, prazne linije se preskacu
			wbrojac=999;
			int i=0;

			insert_brstaiz = 0;

			for (i=0; i < wbrojac; i++ )
			{
				w_y = i;

				if (jt.getValueAt(w_y,1).toString().compareTo("") == 0) {
					continue;
				}
					
				if (!ctrl_stavku_izdatnice()) {
					throw new Exception(" Greska kod pretvorbe u izdatnicu - ctrl_stavku_izdatnice()!!\n"+ w_greska);
				}

				if (!dodaj_stavku_izdatnice()) {
					throw new Exception(" Greska kod pretvorbe u izdatnicu - dodaj_stavku_izdatnice !!\n"+ w_greska);
				}

				// *** ZA AMBALAZU "U" SE ZALIHE NE AZURIRAJU
				if(tartikli_ambalaza.compareTo("U") != 0) {
				
					if (!dodaj_zalihe()) {
						throw new Exception(" Greska kod  pretvorbe u izdatnicu - dodaj_zalihe !!\n"+ w_greska);
					}
				}
			}

			Fun.MyDebug(" zavrsio for next petlju ");
			
			// *** AZURIRAJ PONUDU
			if (!update_ponuda()) {
				throw new Exception(" Greska kod pretvorbe u izdatnicu !!\n"+ w_greska);
			}

			con.commit();

		}
		catch (Exception sqle) { 

			try {	
   	            con.rollback();
   		        con.setAutoCommit(true);
				System.out.println(sqle.toString());
				System.out.println("rollback  "+ w_greska);
				Greska(sqle.getLocalizedMessage());
			}
			catch (Exception ei) {
			}

			return false;
		}

		try {	
	   		con.setAutoCommit(true);
		}
		catch (Exception ei) {
		}

		return true;


	}

	// *** CITAJ ARTIKAL i PRIPADAJUCE MU TVRDE PARAMETRE ZA INSERT U IZDATNICU i IRU 
	private boolean read_art_za_insert(String art) {

		// The date variables below are locals that shadow the fields of the same names, so this
		// method leaves the shared date fields untouched.
		System.out.println("Artikal artikal");
		String ddd;
		String dday;
		String dmonth;
		String dyear;
		String novi_datum;

		try {

			// First query: article attributes. sifpor selects the tax rate, ambalaza controls the
			// stock step, and pet is copied into the line's last column.
			String sql = "select t1.sifart  " + 
					   ",    t1.nazart  " +
					   ",    t1.ambalaza  " +
					   ",    t1.sifpor  " +
					   ",    t1.pet  " +
					     "   from tartikli t1 " +
					     "   where          t1.sifart    = ? " +  
					     "   and     t1.poduzece  = ?" ;

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,art.trim());
			stmt_read.setString(2,w_poduzece);
			ResultSet rs3 = stmt_read.executeQuery();

			if(rs3.next()) {
				
				System.out.println("Artikallllllllll");

				// Integer.parseInt on a null sifpor throws; the catch then stores the message in
				// w_greska and returns false.
				tartikli_sifpor = Integer.parseInt(rs3.getString("sifpor"));
				tartikli_ambalaza = rs3.getString("ambalaza");
				tartikli_pet = rs3.getDouble("pet");
						
				stmt_read.close();
				// Placeholders so the locals are definitely assigned; if the date text is too
				// short, the parts not yet cut keep these single spaces.
				ddd = " ";
				dday = " ";
				dmonth = " ";
				dyear = " ";
				novi_datum = " ";
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;

			}
				
		}           
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			return false;
		}


		try {

			try {

				ddd = w_datizd.getText().trim();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);

			}

			catch (Exception sqlf) {
				System.out.println( sqlf);
			}

				
			// Turns the dd/MM/yyyy text into a yyyy-MM-dd string, bound as text below for
			// comparison with datum_vazenja.
			novi_datum = dyear+"-"+dmonth+"-"+dday;
				
			// Picks the tax rate row in force on the document date: rows valid from that date or
			// earlier, newest first, and only the first row is read.
			String sql = 
			   "select * from tporstop where        sifpor   = ? " +
					                       "  and  poduzece =    ? " +
					                       "  and  datum_vazenja <=  ? " +
					                       " order by datum_vazenja desc";	

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,tartikli_sifpor);
				stmt_read.setString(2,w_poduzece);
				stmt_read.setString(3,novi_datum);
				ResultSet rs3 = stmt_read.executeQuery();

			if(rs3.next()) {
				System.out.println("Naso porezzzz");
				// Each stopa and oznaka column must be non-null, since trim is called on it; only
				// stopa1 is used by the write methods.
				tporstop_stopa1 = Double.parseDouble(rs3.getString("stopa1").trim());
				tporstop_oznaka1 = rs3.getString("oznaka1").trim();
				
				tporstop_stopa2 = Double.parseDouble(rs3.getString("stopa2").trim());
				tporstop_oznaka2 = rs3.getString("oznaka2").trim();

				tporstop_stopa3 = Double.parseDouble(rs3.getString("stopa3").trim());
				tporstop_oznaka3 = rs3.getString("oznaka3").trim();

				tporstop_stopa4 = Double.parseDouble(rs3.getString("stopa4").trim());
				tporstop_oznaka4 = rs3.getString("oznaka4").trim();
								
			}
			else  {
				// No rate valid on or before the date makes the row, and with it the conversion,
				// fail.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
				stmt_read.close();
				return false;
			}

			stmt_read.close();
			return true;
		}           
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return false;

	}

	private boolean update_ponuda() {

		try {

	        // Updates the source header chosen by w_ponuda, not by the new number.
	        PreparedStatement stmt = con.prepareStatement("update tpredgla_vp    "+
														  "set statusdo = ?,      "+
														  "bropri   = ?,      "+
														  "brojfak  = ?     "+
														  "where           poduzece  = ? "+
														  " and     sifskla   = ? "+
														  " and     godizd    = ? "+  
														  " and     brojizd   = ?");
		    // statusdo 1 is the value ctrl_ponuda looks for to refuse a second conversion.
		    stmt.setInt(1,1);
			stmt.setInt(2,insert_brojizd);
			stmt.setInt(3,insert_brojizd);
			stmt.setString(4,w_poduzece);
			stmt.setString(5,w_sifskla.getText().trim());
			stmt.setString(6,w_godina);
			stmt.setString(7,w_ponuda);
	        stmt.executeUpdate();
  	        stmt.close();
			return true;
		}    
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	return false;
	}

	private boolean ctrl_ponuda() {

		// When no source header matches, the method returns true before the status check below.
		int w_statusdo = 0;
	
		try {
			String sql = "select statusdo   " +
					  	"   from tpredgla_vp   " +
				    	"   where          poduzece  = ? " + 
				    	"   and     sifskla   = ? " + 
				    	"   and     godizd    = ? " +
				    	"   and     brojizd   = ?" ; 
					  
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece);
			stmt_read.setString(2,w_sifskla.getText().trim());
			stmt_read.setString(3,w_godina);
			stmt_read.setString(4,w_ponuda);
			ResultSet rs3 = stmt_read.executeQuery();
			
			if(!rs3.next()) {
				
				w_statusdo = 1;
				stmt_read.close();
				return true;
			}
			else {
	 		    // A null statusdo makes parseInt throw, which returns false through the catch with
	 		    // the message in w_greska.
	 		    w_statusdo = Integer.parseInt(rs3.getString("statusdo"));
			}

			stmt_read.close();
		}           
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			return false;
		}

		if (w_statusdo == 1) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Dokument je ve\u0107 pretvoren u izdatnicu! "));
			w_greska = Fun.Convert("Dokument je ve\u0107 pretvoren u izdatnicu! ");
			return false;
		}


		return true;

	}

	private boolean ctrl_stavku_izdatnice() {

		// Looks for a line already stored under the new brojizd with the same line number as this
		// table row, records its quantity and value as the old amounts, then deletes it.
		try {
			String sql = "select *   " +
					  	"   from tizdsta_vp   " +
				    	"   where          poduzece  = ? " + 
				    	"   and     sifskla   = ? " + 
				    	"   and     godizd    = ? " +
				    	"   and     brojizd   = ? " +
				    	"   and     brstaiz   = ?"; 
					  
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece);
			stmt_read.setString(2,w_sifskla.getText().trim());
			stmt_read.setString(3,w_godina);
			stmt_read.setInt(4,insert_brojizd);
			// brstaiz is matched against the table row number in column 0, while
			// dodaj_stavku_izdatnice inserts with its own running counter; the two agree only
			// while no rows are skipped before this one.
			stmt_read.setString(5,jt.getValueAt(w_y,0).toString());
			ResultSet rs3 = stmt_read.executeQuery();
			
			// No existing line: both old amounts are zero and the delete below removes nothing.
			if(!rs3.next()) {
				old_kolicina = 0;
				old_mpcije = 0;
				stmt_read.close();
			}
			else {
				old_kolicina = Double.parseDouble(rs3.getString("kolizl"));
				old_mpcije = (Double.parseDouble(rs3.getString("vpcije"))*Double.parseDouble(rs3.getString("kolizl")));

				double pom=0;	
			    // Rounds price times quantity half-up to cents; for example 3 x 3.335 = 10.005 is
			    // stored as 10.01, subject to the exact binary value of the double.
			    BigDecimal b= new BigDecimal(0);
				BigDecimal a= new BigDecimal(0);

				pom = old_mpcije; 	
				a= new BigDecimal(pom);
				b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
				old_mpcije = b.doubleValue(); 
			
				stmt_read.close();
			}
		}           
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			return false;
		}

		try {

	        PreparedStatement stmt = con.prepareStatement("delete from  tizdsta_vp   " +
														    "where          poduzece  = ? " + 
															" and     sifskla   = ? " + 
															" and     godizd    = ? " +
															" and     brojizd   = ? " +
															" and     brstaiz   = ?");
			stmt.setString(1,w_poduzece);
			stmt.setString(2,w_sifskla.getText().trim());
			stmt.setString(3,w_godina);
			stmt.setInt(4,insert_brojizd);
			stmt.setString(5,jt.getValueAt(w_y,0).toString());
			
			System.out.println(stmt);

	        stmt.executeUpdate();
  	        stmt.close();
			return true;
		}    
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			return false;
		}

	}

	private boolean dodaj_stavku_izdatnice() {

		// Inserts one tizdsta_vp line for table row w_y. It first loads the article and tax rate,
		// then the cost price from the last stock receipt, computes margin, discount and tax, and
		// leaves new_kolicina and new_mpcije for the stock and tira steps.
		try {

			// ** UZIMANJE INFO O ARTIKLU
			if (!read_art_za_insert(jt.getValueAt(w_y,2).toString().trim())) {
				return false;
			}

			int w_bropri = 0;
			int w_brstapri = 0;
			String w_datpri = "";
			
			
			try {

				// tcijene points to the receipt line (bropri, brstapri, datpri) behind the
				// article's current price; siftrg is bound from the w_sifskla text.
				String sql = "select bropri   " +
						" ,    brstapri  " +
						" ,    datpri  " +
						"   from tcijene   " +
						"   where          sifart    = ? " +  
						"   and     poduzece  = ? " +
						"   and     siftrg    = ?"   ;

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1,jt.getValueAt(w_y,2).toString());
				stmt_read.setString(2,w_poduzece);
				stmt_read.setString(3,w_sifskla.getText().trim());
				ResultSet rs3 = stmt_read.executeQuery();
				
				if(!rs3.next()) {
					w_bropri = 0;
					w_brstapri = 0;
				}
				else {
					w_bropri = Integer.parseInt(rs3.getString("bropri"));
				    w_brstapri = Integer.parseInt(rs3.getString("brstapri"));
				    w_datpri = rs3.getString("datpri");
				}
				stmt_read.close();

			}           
			catch (Exception sqle) {
				// A failed price lookup is not fatal: the receipt keys fall back to 0, so the
				// tprista_vp query is skipped and cost and margin stay 0.
				w_bropri = 0;
				w_brstapri = 0;
				
				System.out.println("Exeption kod citanja cijena");
				w_greska = "Exeption kod citanja cijena";
			}

			double w_vpcije = 0;
			double w_marza = 0;
			double w_calc_rabat = 0;
			
			try {
				
				// Only a found receipt is looked up; its mpcije becomes the cost price w_vpcije
				// and jmpmarza the unit margin w_marza.
				if(w_bropri != 0) {

					String sql = 
						"select *    " +
						"   from tprista_vp   " +
						"   where        poduzece    = ? " +
						"   and     sifskla   = ? " +
						"   and     bropri    = ? " +
					    "   and     brstapri  = ? " +
					    "   and     datpri    = ?";
								
				
						
					System.out.println(sql);
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1,w_poduzece);
					stmt_read.setString(2,w_sifskla.getText());
					stmt_read.setInt(3,w_bropri);
					stmt_read.setInt(4,w_brstapri);
					stmt_read.setString(5,w_datpri);
					ResultSet rs3 = stmt_read.executeQuery();


					if(!rs3.next()) {
						System.out.println("Ne postojiiiii");
					}
					else {
						w_vpcije           = hr.obradex.util.Fun.myGetDouble(rs3,"mpcije");
						w_marza            = hr.obradex.util.Fun.myGetDouble(rs3,"jmpmarza");
					}
				
					stmt_read.close();
				}

			}           
			catch (Exception sqle) {
				System.out.println("NEMA cijeneee"+sqle.getMessage());
			}


			double pom=0;	
			BigDecimal b= new BigDecimal(0);
			BigDecimal a= new BigDecimal(0);
	
			new_kolicina = 0;
			new_mpcije = 0;

			// Incremented before the insert, so the first inserted line of a document gets 1.
			insert_brstaiz++;
			
			temp_rabsta = Double.parseDouble(jt.getValueAt(w_y,7).toString());
			
	        // Positional insert of 26 values, so the table column order of tizdsta_vp must match
	        // the parameter numbers below exactly.
	        PreparedStatement stmt = con.prepareStatement("insert into tizdsta_vp  values ( "+
												   " ?,?,?,?,?, "+
												   " ?,?,?,?,?, "+
												   " ?,?,?,?,?, "+
												   " ?,?,?,?,?, "+
												   " ?,?,?,?,?, "+
												   " ?  )");


		stmt.setInt(1,Integer.parseInt(w_poduzece));
		stmt.setInt(2,insert_brojizd);
		stmt.setInt(3,Integer.parseInt(w_godina));
		stmt.setInt(4,insert_brstaiz);
		stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y,2).toString()));	                      


		  try {

			 // A date text that does not split into valid day, month and year leaves parameter 6
			 // unbound and only prints the exception.
			 ddd = w_datizd.getText();

			 dday = ddd.substring(0,2);
			 dmonth = ddd.substring(3,5);
			 dyear = ddd.substring(6);
			 novi_datum = dyear+"-"+dmonth+"-"+dday;
			 stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
		  }	
		  catch (Exception sqlf) {
			 System.out.println( sqlf);
		  }	
	            
		stmt.setInt(7,Integer.parseInt(w_sifpart.getText())); 
	    stmt.setInt(8,Integer.parseInt(w_sifprom.getText()));	                      
		stmt.setInt(9,Integer.parseInt(w_sifskla.getText()));	                      
		stmt.setDouble(10,Double.parseDouble(jt.getValueAt(w_y,5).toString()));

		System.out.println("------kolicina--------");
		System.out.println("------kolicina--------"+Double.parseDouble(jt.getValueAt(w_y,5).toString()));
		
		// Margin amount: (unit margin + sale price - cost price) x quantity. For margin 2, price
		// 10, cost 8 and quantity 3 this gives (2 + 2) x 3 = 12. It is written unrounded.
		pom = 0; 	
		pom  = (w_marza + (Double.parseDouble(jt.getValueAt(w_y,6).toString()) - w_vpcije)) * 
				Double.parseDouble(jt.getValueAt(w_y,5).toString());

	    b= new BigDecimal(0);
		a= new BigDecimal(pom);
		b = a.setScale(2,BigDecimal.ROUND_HALF_UP);

	    stmt.setDouble(11,pom);
		stmt.setDouble(12,Double.parseDouble(jt.getValueAt(w_y,6).toString()));

		// Parameter 14 is bound further down, once the tax amount is known.
		stmt.setDouble(13,0);
		stmt.setDouble(15,0);
		stmt.setDouble(16,0);

		// The tax rate column holds stopa1 only when tax applies; otherwise 0.
		if (tobracpp_dalipdv == 1) {
			stmt.setDouble(17,tporstop_stopa1); 
		}	
        else {
			stmt.setDouble(17,0); 
        }

		stmt.setDouble(18,0);
	 	stmt.setInt(19,tartikli_sifpor);

		// Discount amount: percent x price / 100 x quantity; 10 % on price 10 and quantity 3 gives
		// 3.0, written unrounded.
		pom = 0; 	
		pom  = temp_rabsta*Double.parseDouble(jt.getValueAt(w_y, 6).toString()) /100 *
				Double.parseDouble(jt.getValueAt(w_y, 5).toString());

	    b= new BigDecimal(0);
		a= new BigDecimal(pom);
		b = a.setScale(2,BigDecimal.ROUND_HALF_UP);

		stmt.setDouble(20,pom);
		
		w_calc_rabat = pom;
		
		// Tax on the discounted amount, rounded to cents: (10 x 3 - 3) x 25 / 100 = 6.75 at a 25 %
		// rate; written only when dalipdv is 1.
		pom = 0; 	
		pom  = (Double.parseDouble(jt.getValueAt(w_y,6).toString()) * Double.parseDouble(jt.getValueAt(w_y, 5).toString()) 
				 - w_calc_rabat) * tporstop_stopa1 / 100;

	    b= new BigDecimal(0);
		a= new BigDecimal(pom);
		b = a.setScale(2,BigDecimal.ROUND_HALF_UP);

		if (tobracpp_dalipdv == 1) {
			stmt.setDouble(14,b.doubleValue());
		}	
        else {
			stmt.setDouble(14,0);
        }
       
        stmt.setDouble(21,temp_rabsta);

		System.out.println("rabsta ="+temp_rabsta);

		// Name and unit come from the table as loaded from tpredsta_vp, not from tartikli.
		stmt.setString(22,jt.getValueAt(w_y,3).toString());
		stmt.setString(23,jt.getValueAt(w_y,4).toString());
		stmt.setInt(24,0);
		stmt.setString(25,"1");
		stmt.setDouble(26,tartikli_pet);

		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
			   
	  	System.out.println(stmt.toString());

        stmt.executeUpdate();
        stmt.close();

		// These values feed dodaj_zalihe and the tira methods for this row: for the example,
		// new_kolicina 3 and new_mpcije 30.00, the undiscounted price x quantity.
		new_kolicina = Double.parseDouble(jt.getValueAt(w_y,5).toString());

		pom=0;	
		pom = Double.parseDouble(jt.getValueAt(w_y,6).toString()) *
					Double.parseDouble(jt.getValueAt(w_y,5).toString());
		b= new BigDecimal(0);
		a= new BigDecimal(pom);
		b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
		new_mpcije = b.doubleValue(); 


		w_brojizd.setValue(new Integer(insert_brojizd));

		}    
		catch (Exception sqle) {
				
			System.out.println(" errrorrrrrr"+con);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			return false;
		}

	System.out.println("retunisem true");
		return true;

	}

	private boolean dodaj_zalihe() {

		try {
			// Loads the stock row for this article, year and the w_sifskla key (bound to siftrg),
			// then updates it or inserts a new one with the same arithmetic.
			String sql = "select kolzal "+
			         "             ,     vrizal "+ 
				     "             ,     kolizl "+
					 "             ,     vriizl   "+
					 "          from tzalihe_mp     "+
					 "where poduzece  = ? "+
					 "   and siftrg    = ? "+
			         "   and godzal    = ? "+  
			         "   and sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece);
			stmt_read.setString(2,w_sifskla.getText().trim());
			stmt_read.setString(3,w_godina);
			stmt_read.setString(4,jt.getValueAt(w_y,2).toString().trim());
			ResultSet rs3 = stmt_read.executeQuery();
			
			// Reset first so that an insert for a missing row starts from zero totals.
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;

		
			if(rs3.next()) {
				tzalihe_kolzal = Double.parseDouble(rs3.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs3.getString(2));
				tzalihe_kolizl = Double.parseDouble(rs3.getString(3));
				tzalihe_vriizl = Double.parseDouble(rs3.getString(4));
	
				if (!upd_zalihe() ) {
					return false;
				}
			}
			else {
				if (!ins_zalihe() ) {
					return false;
				}
			}	

			rs3.close();
			stmt_read.close();

			return true;
	                    
		}    
	    catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			return false;
		}
	}

	private boolean ins_zalihe() {

		try {

	        // Positional insert of 16 values. Parameters 5 and 15 are bound to SQL NULL and 16 to
	        // the document date; the date-parsing blocks before 5 and 15 have no effect on their
	        // values.
	        PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp "+
														  "values ( ?,?,?,?,?,?,?,?,"+
														  " ?,?,?,?,?,?,?,?)");
	
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			// Article code parsed from table column 2; a non-numeric code throws and fails the
			// whole conversion.
			stmt.setInt(2,Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()));
			stmt.setInt(3,Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(4,Integer.parseInt(w_godina));

		 	try {

				 ddd = w_datizd.getText();

				 dday = ddd.substring(0,2);
				 dmonth = ddd.substring(3,5);
				 dyear = ddd.substring(6);
				 novi_datum = dyear+"-"+dmonth+"-"+dday;

				 stmt.setDate(5,null);
			}	
			   
			catch (Exception sqlf) {
			 	 w_greska = sqlf.toString();
				System.out.println( sqlf);
			}	

			stmt.setInt(6,0);
			stmt.setInt(7,0);
			
			// Stock quantity moves by old minus new, issued quantity by new minus old. With no
			// earlier row, old 0 and new 3, stock becomes -3 and issued 3; values move the same
			// way using old_mpcije and new_mpcije.
			stmt.setDouble(8,(tzalihe_kolzal + old_kolicina - new_kolicina));
			stmt.setDouble(9,(tzalihe_vrizal + old_mpcije - new_mpcije));
			stmt.setDouble(10,0);
			stmt.setDouble(11,0);
			stmt.setDouble(12,(tzalihe_kolizl - old_kolicina + new_kolicina));
			stmt.setDouble(13,(tzalihe_vriizl - old_mpcije + new_mpcije));
			stmt.setInt(14,0);
			
			try {

				 ddd = w_datizd.getText();

				 dday = ddd.substring(0,2);
				 dmonth = ddd.substring(3,5);
				 dyear = ddd.substring(6);
				 novi_datum = dyear+"-"+dmonth+"-"+dday;

				stmt.setDate(15,null);

			}	

			catch (Exception sqlf) {
				 System.out.println( sqlf);
				 w_greska = sqlf.toString();
			}	
			
		 	try {

				 ddd = w_datizd.getText();

				 dday = ddd.substring(0,2);
				 dmonth = ddd.substring(3,5);
				 dyear = ddd.substring(6);
				 novi_datum = dyear+"-"+dmonth+"-"+dday;

				stmt.setDate(16,java.sql.Date.valueOf(novi_datum));

			}	

			catch (Exception sqlf) {
				 System.out.println( sqlf);
				 w_greska = sqlf.toString();
			}	

	        stmt.executeUpdate();
	        stmt.close();

	     }    
		 catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				w_greska = sqle.getMessage();
				return false;
			}

			return true;


		}	

	private boolean upd_zalihe() {

			try {

	        // Applies the same deltas to an existing stock row, sets zadizlaz to the document
	        // date, and leaves the other columns unchanged.
	        PreparedStatement stmt = con.prepareStatement("update tzalihe_mp    "+
															"set kolzal = ?,      "+
															"vrizal = ?,      "+
															"kolizl = ?,      "+
															"vriizl = ?,      "+
															"zadizlaz = ?   "+
															"where poduzece  = ? "+
															"   and siftrg    = ? "+
															"   and godzal    = ? "+  
															"   and sifart    = ?");
			stmt.setString(6,w_poduzece);
			stmt.setString(7,w_sifskla.getText().trim());
			stmt.setString(8,w_godina);
			stmt.setString(9,jt.getValueAt(w_y,2).toString().trim());
	
	        // Example: kolzal 50 and kolizl 10 with old 0 and new 3 become 47 and 13; vrizal 500
	        // becomes 470 when new_mpcije is 30.
	        stmt.setDouble(1,(tzalihe_kolzal + old_kolicina - new_kolicina));
	        stmt.setDouble(2,(tzalihe_vrizal + old_mpcije - new_mpcije));
	        stmt.setDouble(3,(tzalihe_kolizl - old_kolicina + new_kolicina));
	        stmt.setDouble(4,(tzalihe_vriizl - old_mpcije + new_mpcije));
			
		 	try {

				 ddd = w_datizd.getText();

				 dday = ddd.substring(0,2);
				 dmonth = ddd.substring(3,5);
				 dyear = ddd.substring(6);
				 novi_datum = dyear+"-"+dmonth+"-"+dday;

				stmt.setDate(5,java.sql.Date.valueOf(novi_datum));

			}	

			catch (Exception sqlf) {
				 System.out.println( sqlf);
				 w_greska = sqlf.toString();
			}	

		    stmt.executeUpdate();
    	    stmt.close();

			return true;

	        }    
		    catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				w_greska = sqle.getMessage();
			}

			return false;

		}

    private boolean dodaj_glavu_izdatnice() {

		try {

	        // The VALUES list holds 33 placeholders for 35 columns because punidat and datobr are
	        // literal nulls. From sysdat onward the parameter number is therefore the column
	        // position minus one or two: sysdat is 17, kamion 18, rokdvo 20 and kor_ime 33.
	        PreparedStatement stmt = con.prepareStatement("insert into tizdgla_vp ( "+
															" poduzece  , "+  
															" brojizd   , "+  
															" godizd    , "+  
															" datizd    , "+  
															" sifpart   , "+  
															" vlapart   , "+  
															" sifprom   , "+  
															" datfak    , "+  
															" brojfak   , "+  
															" sifskla   , "+  
															" statusdo  , "+  
															" obracpp   , "+  
															" tippart   , "+  
															" siftipk   , "+  
															" rabgla    , "+  
															" tipizda   , "+  
															" punidat   , "+  
															" sysdat    , "+  
															" datobr    , "+  
															" kamion    , "+  
															" autom     , "+  
															" rokdvo    , "+  
															" nacotp    , "+  
															" izdat     , "+  
															" komentar  , "+  
															" sifval    , "+  
															" siftrg    , "+  
															" bropri    , "+  
															" broobr    , "+  
															" pronal    , "+  
															" zirorac   , "+  
															" autom_sk  , "+  
															" sat_fak   , "+  
															" vrplac    , "+  
															" kor_ime      "+  
															") "+
															" values (   ?,?,?,?,?,"+
															  " ?,?,?,?,?, "+
															  " ?,?,?,?,?, "+
															  " ?,null,?,null,?, "+
															  " ?,?,?,?,?, "+
															  " ?,?,?,?,?, "+
															  " ?,?,?,?,? )");


	        stmt.setInt(1,Integer.parseInt(w_poduzece));
	        // insert_brojizd is the number just taken from tbroj, not the source number.
	        stmt.setInt(2,insert_brojizd);		
	        stmt.setInt(3,Integer.parseInt(w_godina));
	    
		 	try {

				 ddd = w_datizd.getText();

				 dday = ddd.substring(0,2);
				 dmonth = ddd.substring(3,5);
				 dyear = ddd.substring(6);
				 novi_datum = dyear+"-"+dmonth+"-"+dday;

				stmt.setDate(4,java.sql.Date.valueOf(novi_datum));

			}	

			catch (Exception sqlf) {
				 System.out.println( sqlf);
				 w_greska = sqlf.toString();
			}	
		
	        stmt.setInt(5,Integer.parseInt(w_sifpart.getText()));
			// w_vlapart must hold an integer string; null or text throws and fails the conversion.
			stmt.setInt(6,Integer.parseInt(w_vlapart));

		    stmt.setInt(7,Integer.parseInt(w_sifprom.getText()));					


		 	try {

				 ddd = w_datizd.getText();

				 dday = ddd.substring(0,2);
				 dmonth = ddd.substring(3,5);
				 dyear = ddd.substring(6);
				 novi_datum = dyear+"-"+dmonth+"-"+dday;

				stmt.setDate(8,java.sql.Date.valueOf(novi_datum));

			}	
			catch (Exception sqlf) {
				 System.out.println( sqlf);
				 w_greska = sqlf.toString();
			}	

	        // brojfak is 0 or stale in pretvorba_i, where no fakture number is taken.
	        stmt.setInt(9,insert_brojfak);						
	        stmt.setInt(10,Integer.parseInt(w_sifskla.getText()));
		    stmt.setInt(11,0);							
		    stmt.setInt(12,Integer.parseInt(w_obracpp.getText()));
		    stmt.setString(13," ");
	  		stmt.setInt(14,0); 							
	        stmt.setDouble(15,MyDouble.parseDouble(w_rabgla.getText()));
		    // tipizda is written as 1 regardless of w_tipizda.
		    stmt.setInt(16,1);

		 	try {

				 // sysdat is taken from w_sysdat, which the constructor set to the current date.
				 ddd = w_sysdat.getText();

				 dday = ddd.substring(0,2);
				 dmonth = ddd.substring(3,5);
				 dyear = ddd.substring(6);
				 novi_datum = dyear+"-"+dmonth+"-"+dday;

				stmt.setDate(17,java.sql.Date.valueOf(novi_datum));
				
			}	

			catch (Exception sqlf) {
				 System.out.println( sqlf);
				 w_greska = sqlf.toString();
			}	


	        stmt.setString(18," ");							
	        stmt.setInt(19,0); 							
	        stmt.setInt(20,Integer.parseInt(w_dvo.getText()));
	        stmt.setString(21,w_nacin_otp.getText());
	        // izdat receives the tira number as text; it is 0 unless pretvorba took a 600 number.
	        stmt.setString(22,""+insert_redbri);					 							
	        stmt.setString(23,w_komentar.getText());	
		    stmt.setInt(24,0);
	        stmt.setInt(25,Integer.parseInt(w_siftrg.getText()));			
	        stmt.setInt(26,Integer.parseInt(w_primka.getText()));					 									
		    stmt.setInt(27,0);
		    stmt.setInt(28,0);
			
			// zirorac comes from citaj_iban, which returns "" when the lookup finds no row or
			// fails.
			stmt.setString(29,citaj_iban());
			
		    stmt.setInt(30,0);
	        // sat_fak is whatever Fun.MyTime returns at insert time.
	        stmt.setInt(31,Fun.MyTime());
	        stmt.setInt(32,w_vrplac);
		    stmt.setString(33,w_operater);

					poruka.setForeground(Color.green.darker());
					poruka.setText("Podaci dodani");
	                stmt.executeUpdate();
        	        stmt.close();
					w_brojizd.setValue(new Integer(insert_brojizd));
					return true;
            }    
            catch (Exception sqle) {
							sqle.printStackTrace();
    	                	System.out.println(sqle.getMessage());
							w_greska = sqle.getMessage();
							return false;
					}
	

        }

	private boolean update_broj_fakture() {

		try {

			// Advances the sifdok 310 counter past the number just read, e.g. broj 41 becomes 42.
			// With w_dali_310 set, only the row for this warehouse's oj is changed.
			String pom = "";
			
			// ako ima razgraniceno na MJESTO TROSKA uzeo na osnovu mjesta troska
			if(w_dali_310 == 1) {
				pom = "   and oj        = ?";
			}
			PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ?      " +
													    "where poduzece  = ? " +
													    "   and godina    = ? " +
													    "   and sifdok    =  310 "+pom);

			stmt.setInt(1,insert_brojfak+1);
			stmt.setString(2,w_poduzece);
			stmt.setString(3,w_godina);
			if(w_dali_310 == 1) {
				stmt.setString(4,w_sifskla.getText());
			}
			stmt.executeUpdate();

			return true;

		} 
		
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			return false;
		}
	}

	private boolean citaj_broj_fakture() {

		try {
			// Reads the next free sifdok 310 number into insert_brojfak. A missing row shows an
			// error dialog immediately and returns false, which pretvorba turns into a rollback.
			String sql = "select broj   " +
					   "     from tbroj   " +
					   "   where poduzece  = ? " +
					   "   and godina    = ? " +
				       "   and sifdok    = 310 ";
	
			// ako ima razgraniceno na MJESTO TROSKA uzeo na osnovu mjesta troska
			if(w_dali_310 == 1) {
				// The extra oj filter adds a third placeholder, so the bind below must follow the
				// same condition.
				sql = sql+"   and oj        = ?"; 
			}

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece);
			stmt_read.setString(2,w_godina);
			if(w_dali_310 == 1) {
				stmt_read.setString(3,w_sifskla.getText());
			}
			ResultSet rs1 = stmt_read.executeQuery();

			if(rs1.next()) {

				insert_brojfak = Integer.parseInt(rs1.getString(1));
				System.out.println("broj fakture = "+ insert_brojfak);
				rs1.close();
				stmt_read.close();
				return true;	
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
				w_greska = Fun.Convert("Broj 310 misteriozno nestao :)) ");
				rs1.close();
				stmt_read.close();
				Greska("Fale brojevi dokumenta !!!! - fatal error !");
				return false;

			}

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			return false;
		}

	}	

    private boolean update_broj_izdatnice() {

		// Same counter scheme as update_broj_fakture for sifdok 300; must follow
		// citaj_broj_izdatnice within the same transaction.
		try {


			String pom = "";
			
			// ako ima razgraniceno na MJESTO TROSKA uzeo na osnovu mjesta troska
			if(w_dali_300 == 1) {
				pom = "   and oj        = ?";
			}

			PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ?      " +
													    "where poduzece  = ? " +
													    "   and godina    = ? " +
													    "   and sifdok    =  300 "+pom);

			stmt.setInt(1,insert_brojizd+1);
			stmt.setString(2,w_poduzece);
			stmt.setString(3,w_godina);
			if(w_dali_300 == 1) {
				stmt.setString(4,w_sifskla.getText());
			}
			stmt.executeUpdate();

			return true;

		} 
		
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			return false;
		}
	}
    
	private boolean citaj_broj_izdatnice() {

		// Reads the next free sifdok 300 number into insert_brojizd, replacing the source number
		// placed there by the constructor.
		try {

			String sql = "select broj   " +
						"     from tbroj   " +
						"   where poduzece  = ? " +
						"   and godina    = ? " +
					    "   and sifdok    = 300 ";

			// ako ima razgraniceno na MJESTO TROSKA uzeo na osnovu mjesta troska
			
			if(w_dali_300 == 1) {
				sql = sql+"   and oj        = ?"; 
			}

			System.out.println("Citam iydatnicuuuuu");
			System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece);
			stmt_read.setString(2,w_godina);
			if(w_dali_300 == 1) {
				stmt_read.setString(3,w_sifskla.getText());
			}
			ResultSet rs1 = stmt_read.executeQuery();

			if(rs1.next()) {
				insert_brojizd = Integer.parseInt(rs1.getString(1));
				System.out.println("broj izdatnice = "+ insert_brojizd);
				rs1.close();
				stmt_read.close();
				return true;	
			}
			else {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
				w_greska = Fun.Convert("Broj 300 misteriozno nestao :)) ");
				rs1.close();
				stmt_read.close();
				Greska("Fale brojevi dokumenta !!!! - fatal error !");
				return false;

			}

		}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				w_greska = sqle.getMessage();

				return false;
			}
	}	

	private boolean citaj_dalioj() {

		// Reads tvrdokum.oj for sifdok 300, 310 and 600 in turn into the three w_dali_* flags; a
		// missing row for any of them stops with false and a message.
		try {

			String sql =" select oj from tvrdokum "+
						 "where       poduzece = ? " +
					     " and    sifdok =  300 "; 

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece);
			ResultSet rs1 = stmt_read.executeQuery();

			if(rs1.next()) {

				// A null or non-numeric oj throws and returns false through the first catch.
				w_dali_300 = Integer.parseInt(rs1.getString("oj"));
				System.out.println("broj izdatnice = "+ insert_brojizd);
				rs1.close();
				stmt_read.close();
			}
			else {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
				w_greska = Fun.Convert("Dokument 300 misteriozno nestao :)) ");
				rs1.close();
				stmt_read.close();
				return false;
			}

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			return false;
		}

		try {

			String sql =" select oj from tvrdokum "+
						 "where       poduzece = ? " +
					     " and    sifdok =  310 "; 

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece);
			ResultSet rs1 = stmt_read.executeQuery();

			if(rs1.next()) {

				w_dali_310 = Integer.parseInt(rs1.getString("oj"));
				System.out.println("broj izdatnice = "+ insert_brojizd);
			}
			else {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
				w_greska = Fun.Convert("Dokument 310 misteriozno nestao :)) ");
				rs1.close();
				stmt_read.close();
				return false;
			}


			sql =" select oj from tvrdokum "+
						 "where       poduzece = ? " +
					     " and    sifdok =  600 "; 

			System.out.println(sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece);
			rs1 = stmt_read.executeQuery();

			if(rs1.next()) {

				w_dali_600 = Integer.parseInt(rs1.getString("oj"));
				System.out.println("broj izdatnice = "+ insert_brojizd);
				rs1.close();
				stmt_read.close();
				return true;
			}
			else {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
				w_greska = Fun.Convert("Dokument 600 misteriozno nestao :)) ");
				rs1.close();
				stmt_read.close();

				return false;
			}

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			return true;
		}

	}	

	private boolean read_chk() {
	
		// Reads the settings stored in tchk for program Vp03p01_1; only column 5 of the first row
		// is used. With no row, w_dali_ira keeps its default 0.
		try {

			String sql = "select * from tchk "+
			 "where  poduzece     = ? " +
			 " and program  = 'Vp03p01_1' "+
			 " order by 1,2,3 ";
			 
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece);
			ResultSet rs1 = stmt_read.executeQuery();

			if(rs1.next()) {

				w_dali_ira  = Integer.parseInt(rs1.getString(5));

			}
			rs1.next();
			rs1.close();
			stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

		}
	return true;
	}

	private boolean citaj_broj() throws Exception {

		// Reads the next free sifdok 600 number into insert_redbri, filtered by this warehouse's
		// oj when w_dali_600 is 1; failures throw instead of returning false.
		String pom = "  ";

		// ako ima razgraniceno na MJESTO TROSKA uzeo na osnovu mjesta troska
		if(w_dali_600 == 1) {
			pom = "   and oj        = ?";
		}

		try {
	
			String sql = "select broj   " +
					   "     from tbroj   " +
					   "   where poduzece  = ? " +
					   "   and godina    = ? " +
				       "   and sifdok    =  600 "+pom;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece);
			stmt_read.setString(2,w_godina);
			if(w_dali_600 == 1) {
				stmt_read.setString(3,w_sifskla.getText());
			}
			ResultSet rs1 = stmt_read.executeQuery();
			if(rs1.next()) {
				insert_redbri = rs1.getInt(1);
				System.out.println("broj ira = "+ insert_redbri);
				rs1.close();
				stmt_read.close();
				return true;	
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
				w_greska = Fun.Convert("TBroj 600 ne postoji ");
				// This throw is caught just below and replaced by the general tbroj read error.
				throw new Exception(Fun.Convert("(600) !"));
			}			

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
		}
			
	}	

	private boolean update_broj() throws Exception {

		try {
	
			String pom = "  ";

			// ako ima razgraniceno na MJESTO TROSKA uzeo na osnovu mjesta troska
			if(w_dali_600 == 1) {
				pom = "   and oj        = ?";
			}
			PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ?      " +
						  							         "where poduzece  = ? " +
							                                 "   and godina    = ? " +
							                                 "   and sifdok    =  600 "+pom);

			// Advances the 600 counter, e.g. redbri 7 leaves broj at 8.
			stmt.setInt(1,insert_redbri+1);
			stmt.setString(2,w_poduzece);
			stmt.setString(3,w_godina);
			if(w_dali_600 == 1) {
				stmt.setString(4,w_sifskla.getText());
			}
			stmt.executeUpdate();
			return true;
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"+sqle.getMessage()));
			
		}	
	}

	private boolean dodaj_ira() {

		System.out.println("-----------------------------stopapor za iru ");
		
		// First finds the sifpor to store in tira: the smallest one among tporstop rows with
		// status 0 for this company.
		try {

		String sql = "select min(sifpor) "+
						  "from tporstop where         status =  0  "+
						  "and  poduzece  = ?";
						  
			 PreparedStatement stmt_read = con.prepareStatement(sql);
			 stmt_read.setString(1,w_poduzece);
		     ResultSet rs1 = stmt_read.executeQuery();
		
			System.out.println("stopapor za iru "+sql);
			

			 // An aggregate query always returns one row, so with no matching rows the value read
			 // is null rather than this branch.
			 if(!rs1.next()) {
			 
  				poruka.setForeground(Color.red);
				poruka.setText("Nema pdv-a !!!" );
				w_greska = "Nema pdv-a  u dodaj_ira!!!" ;
				stmt_read.close();
				return false ;
			 }
			 else
			 {
				w_sifpor = rs1.getString(1);
			 }
		 	 stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			return false;
		}		
		
		// The oj key is the shop (w_trgovina), or the warehouse field when w_dali_600 is 1.
		// dodaj_glavu_fakture writes the same key.
		String pom = w_trgovina;
		
		// ako ima razgraniceno na MJESTO TROSKA uzeo na osnovu mjesta troska
		if(w_dali_600 == 1) {
			pom = w_sifskla.getText();
		}

		try {
			
			// ** CITAJ POSTOJECI ZAPIS IRE
			String sql = "select              "+
			     "         poduzece "+
				",  oj       "+
				",  godina   "+
				",  redbri   "+
				",  brofak   "+
				",  datfak   "+
				",  datdvo   "+
				",  sifpart  "+
				",  maticni  "+
				",  sifpor   "+
				",  iznos    "+
				",  neoporez "+
				",  neizvoz  "+
				",  neostalo "+
				",  cl15osnov "+   // cl15osnov
				",  cl15porez "+   // cl15porez                  
				",  kposnov   "+  	
				",  kpporez   "+
				",  rjeseno   "+ 
				",  autom     "+ 
				",  broobr    "+ 
				",  opisfak   "+   // OPIS FAKTURE
				",  automsk   "+	
				",  nulaosn   "+
				",  autosk    "+	
				",  autook    "+	
				",  t10osnov  "+	
				",  t10porez  "+	
				",  dev       "+	   // dev
				",  iznosd    "+	   // iznosd
				",  netuzem   "+	
				",  t23osnov  "+	
				",  t23porez  "+	
				",  t25osnov  "+	
				",  t25porez  "+	
				",   t5osnov   "+	
				",   t5porez   "+
				",   t13osnov  "+
				",   t13porez       "+	
				" from tira           "+
				" where poduzece  = ? "+
				"   and godina    = ? "+
				"   and redbri    = ? "+
				"   and oj        = ?";

			// Reads any existing tira row for this redbri and oj so its totals can be extended
			// instead of inserting a duplicate key.
			System.out.println("Citam ira old"+sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece);
			stmt_read.setString(2,w_godina);
			stmt_read.setInt(3,insert_redbri);
			stmt_read.setString(4,pom);
			ResultSet rs1 = stmt_read.executeQuery();
			
			// Totals reset first so that a fresh insert starts from zero; each column read below
			// must be non-null for parseDouble.
			w_ira_ukupno = 0;
			w_ira_osnovica22 = 0;
			w_ira_porez22 = 0;
			w_ira_osnovica0 = 0;
			w_ira_osnovica10 = 0;
			w_ira_porez10 = 0;
			w_ira_osnovica23 = 0;
			w_ira_porez23 = 0;
			w_ira_osnovica25 = 0;
			w_ira_porez25 = 0;
			w_ira_osnovica5 = 0;
			w_ira_porez5 = 0;
			w_ira_osnovica13 = 0;
			w_ira_porez13 = 0;
			
			
			// The branch decides between adding to existing totals and inserting new ones; both
			// read the current row's amounts through w_y.
			if(rs1.next()) {
				
				w_ira_ukupno = Double.parseDouble(rs1.getString("iznos"));
				w_ira_osnovica22 = Double.parseDouble(rs1.getString("cl15osnov"));
				w_ira_porez22 = Double.parseDouble(rs1.getString("cl15porez"));
				w_ira_osnovica0 = Double.parseDouble(rs1.getString("neoporez"));
				w_ira_osnovica10 = Double.parseDouble(rs1.getString("t10osnov"));
				w_ira_porez10 = Double.parseDouble(rs1.getString("t10porez"));
				w_ira_osnovica23 = Double.parseDouble(rs1.getString("t23osnov"));
				w_ira_porez23 = Double.parseDouble(rs1.getString("t23porez"));
				w_ira_osnovica25 = Double.parseDouble(rs1.getString("t25osnov"));
				w_ira_porez25 = Double.parseDouble(rs1.getString("t25porez"));
				w_ira_osnovica5 = Double.parseDouble(rs1.getString("t5osnov"));
				w_ira_porez5 = Double.parseDouble(rs1.getString("t5porez"));
				w_ira_osnovica13 = Double.parseDouble(rs1.getString("t13osnov"));
				w_ira_porez13 = Double.parseDouble(rs1.getString("t13porez"));
				
				// AKO POSTOJI, MIJENJAJ
				if (!mijenjaj_glavu_fakture() ) {
					return false;
				}
			}
			else {
				if (!dodaj_glavu_fakture() ) {
					return false;
				}
			}	

			rs1.close();
			stmt_read.close();

			return true;
	                    
		}    
	    catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			return false;
		}
	}

  // **************************
  // DODAJ GLAVU FAKTURE - START
  // **************************

    private boolean dodaj_glavu_fakture() throws Exception {

		try {

		    // Positional insert of 47 values into tira. The rate columns that are filled are
		    // chosen by comparing stopa1 with 22, 0, 10, 23, 25, 5 and 13; a rate outside that
		    // list leaves all rate columns zero while iznos still includes the tax.
		    PreparedStatement stmt = con.prepareStatement("insert into tira (  poduzece ,  oj\t\t,  godina   ,  redbri   ,  brofak   ,  datfak   ,  datdvo   ,  sifpart  ,  maticni  ,  sifpor   ,  iznos    ,  neoporez ,  neizvoz  ,  neostalo ,  cl15osnov,  cl15porez,  kposnov  ,  kpporez  ,  rjeseno  ,  autom    ,  broobr   ,  opisfak  ,  automsk  ,  nulaosn  ,  autosk   ,  autook   ,  t10osnov ,  t10porez ,  dev      ,  iznosd   ,  netuzem  ,  t23osnov ,  t23porez ,  t25osnov ,  t25porez ,  sifras   ,  autogk   ,  rj       ,  t5osnov  ,  t5porez  ,  sifosl   ,  siftran   ,  t13osnov  ,  t13porez  ,  brrac     ,  prostor   ,  napl_ur      )  "+
														 
							"values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1,Integer.parseInt(w_poduzece));
			// The oj column follows the same choice as the lookup in dodaj_ira, so a later update
			// finds this row.
			if(w_dali_600 == 1) {
				stmt.setInt(2,Integer.parseInt(w_sifskla.getText()));
			}
			else {
				stmt.setInt(2,Integer.parseInt(w_trgovina));
			}		
			
			stmt.setInt(3,Integer.parseInt(w_godina));	
			stmt.setInt(4,insert_redbri);
			stmt.setInt(5,insert_brojfak);
			stmt.setDate(6,new java.sql.Date(((java.util.Date)w_datizd.getValue()).getTime()));

			// Due date = document date + w_dvo days; with w_dvo 30 the Calendar roll handles month
			// and year ends. The result is also written back to w_datdvo.
			ddd = w_datizd.getText();

			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);

			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday) );

			calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(w_dvo.getText()));
		
			w_datdvo.setValue(calendar.getTime());
		
			stmt.setDate(7,new java.sql.Date(((java.util.Date)w_datdvo.getValue()).getTime()));
			stmt.setInt(8,Integer.parseInt(w_sifpart.getText().trim()));		
			stmt.setString(9,w_pdvbroj);							
			// parseInt on w_sifpor throws if dodaj_ira read a null minimum; the catch turns that
			// into the IRA error.
			stmt.setInt(10,Integer.parseInt(w_sifpor));		

			double pom = 0;
			

				double w_calc_rabat = 0;
				double w_calc_por = 0;
			
				// Net amount of this row: rounded price x quantity minus rounded discount. Price
				// 10, quantity 3 and 10 % give 30.00 - 3.00 = 27.00.
				pom  = Double.parseDouble(jt.getValueAt(w_y,6).toString()) *	Double.parseDouble(jt.getValueAt(w_y,5).toString());
				new_mpcije = Fun.round(pom,2);	    

				pom = 0;
				pom  =  temp_rabsta*Double.parseDouble(jt.getValueAt(w_y,6).toString()) /100*	Double.parseDouble(jt.getValueAt(w_y,5).toString());
				// POREZ SE RACUNA NA OSNOVICU SA RABATOM
				w_calc_rabat = Fun.round(pom,2);
			
				new_mpcije =  Fun.round(new_mpcije - w_calc_rabat,2);
			
				pom = 0;
				// Tax on the net amount: 27.00 x 25 / 100 = 6.75; zero when dalipdv is not 1.
				pom = new_mpcije*tporstop_stopa1/100;
				if (tobracpp_dalipdv == 1) {
					w_calc_por = Fun.round(pom,2);	    
				}
				else {
					w_calc_por = 0;
				}
				
				
				// iznos = net + tax, 33.75 in the example; that example puts 27.00 into t25osnov
				// (34) and 6.75 into t25porez (35).
				stmt.setDouble(11,new_mpcije + w_calc_por);	

				stmt.setDouble(12, MyDouble.parseDouble("0"));	
				stmt.setDouble(13, MyDouble.parseDouble("0"));	
				stmt.setDouble(14, MyDouble.parseDouble("0"));

				// POREZI KOJE "IMAMO" ZA SADA
				// 22
				if (tobracpp_dalipdv == 1) {
					if(tporstop_stopa1 == 22) {
						stmt.setDouble(15, new_mpcije);	    
					}
					else {
						stmt.setDouble(15, 0);	
					}	
					if(tporstop_stopa1 == 22) {
						stmt.setDouble(16, w_calc_por);	    
					}
					else {
						stmt.setDouble(16, 0);	
					}	
				}
				else {
					stmt.setDouble(15, 0);	
					stmt.setDouble(16, 0);	
				}

				stmt.setDouble(17, MyDouble.parseDouble("0"));	
				stmt.setDouble(18, MyDouble.parseDouble("0"));	
				stmt.setInt(19, 0);	
				stmt.setInt(20, 0);	
				stmt.setInt(21, 0);									
				stmt.setString(22,"   ");								
				stmt.setInt(23, 0);	

				// 0
				if (tobracpp_dalipdv == 1) {
					// A zero rate, or no tax at all, sends the net amount to neoporez, parameter
					// 12, replacing the zero bound above.
					if(tporstop_stopa1 == 0) {
						stmt.setDouble(24, 0);	    
						stmt.setDouble(12, new_mpcije);	    
					}
					else {
						stmt.setDouble(24, 0);	
					}
				}
				else {
					stmt.setDouble(24, 0);	
					stmt.setDouble(12, new_mpcije);	    
				}	
			
				stmt.setInt(25, 0);	
				stmt.setInt(26, 0);	
				// 10
				if (tobracpp_dalipdv == 1) {
					if(tporstop_stopa1 == 10) {
						stmt.setDouble(27, new_mpcije);	    
					}
					else {
						stmt.setDouble(27, 0);	
					}	
					if(tporstop_stopa1 == 10) {
						stmt.setDouble(28, w_calc_por);	    
					}
					else {
						stmt.setDouble(28, 0);	
					}	
				}
				else {
					stmt.setDouble(27, 0);	
					stmt.setDouble(28, 0);	
				}

				stmt.setInt(29, 0);	
				stmt.setDouble(30, 0);	
				stmt.setDouble(31, 0);	
				// 23
				if (tobracpp_dalipdv == 1) {
					if(tporstop_stopa1 == 23) {
						stmt.setDouble(32, new_mpcije);	    
					}
					else {
						stmt.setDouble(32, 0);	
					}
					if(tporstop_stopa1 == 23) {
						stmt.setDouble(33, w_calc_por);	    
					}
					else {
						stmt.setDouble(33, 0);	
					}
				}
				else {
					stmt.setDouble(32, 0);	
					stmt.setDouble(33, 0);	
				}	

				// 25
				if (tobracpp_dalipdv == 1) {
					if(tporstop_stopa1 == 25) {
						stmt.setDouble(34, new_mpcije);	    
					}
					else {
						stmt.setDouble(34, 0);	
					}
					if(tporstop_stopa1 == 25) {
						stmt.setDouble(35, w_calc_por);	    
					}
					else {
						stmt.setDouble(35, 0);	
					}
				}
				else {
					stmt.setDouble(34, 0);	
					stmt.setDouble(35, 0);	
				}
				
				stmt.setInt(36,Integer.parseInt(w_sifprom.getText()));
				
				stmt.setDouble(37, 0);	
				stmt.setDouble(38, 0);	
				// 5
				if (tobracpp_dalipdv == 1) {
					if(tporstop_stopa1 == 5) {
						stmt.setDouble(39, new_mpcije);	    
					}
					else {
						stmt.setDouble(39, 0);	
					}
					if(tporstop_stopa1 == 5) {
						stmt.setDouble(40, w_calc_por);	    
					}
					else {
						stmt.setDouble(40, 0);	
					}
				}
				else {
					stmt.setDouble(39, 0);	
					stmt.setDouble(40, 0);	
				}	
				// sifosl is bound with setDouble although it is an integer-valued field; it comes
				// from tira_sifosl set in citaj_obracpp.
				stmt.setDouble(41, tira_sifosl);	
				stmt.setInt(42, tira_siftran);

				// 13
				if (tobracpp_dalipdv == 1) {
					if(tporstop_stopa1 == 13) {
						stmt.setDouble(43, new_mpcije);	    
					}
					else {
						stmt.setDouble(43, 0);	
					}
					if(tporstop_stopa1 == 13) {
						stmt.setDouble(44, w_calc_por);	    
					}
					else {
						stmt.setDouble(44, 0);	
					}
				}
				else {
					stmt.setDouble(43, 0);	
					stmt.setDouble(44, 0);	
				}	
				// brofak (5) and brrac (45) both receive the brojfak taken in pretvorba; prostor
				// gets the launch warehouse parameter and napl_ur is fixed at 1.
				stmt.setInt(45,insert_brojfak);						
				stmt.setString(46,w_skladiste);							
				stmt.setInt(47,1);

				System.out.println(stmt.toString());
				stmt.executeUpdate();

        	    stmt.close();
				

				return true;
            }    
            catch (Exception sqle) {
							sqle.printStackTrace();
    	                	System.out.println(sqle.getMessage());
							w_greska = sqle.getMessage();
							// Rethrown with the SQL message so pretvorba's catch shows it in the
							// dialog and rolls back.
							throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
	 					}
        }


	  // **************************
	  // DODAJ GLAVU FAKTURE - STOP
	  // **************************

   // ************************************************
   // AKO ZAPIS POSTOJI U TABELI IRA, MIJENJAJ GA
   // ************************************************
	  
  private boolean mijenjaj_glavu_fakture() throws Exception {

	  // Updates an existing tira row by adding this row's new amounts and subtracting the old
	  // line's amounts to the loaded totals. Date, partner, sifpor, sifras, sifosl and siftran are
	  // overwritten outright.
	  try {

		String pom_oj = w_trgovina;
		
		// ako ima razgraniceno na MJESTO TROSKA uzeo na osnovu mjesta troska
		if(w_dali_600 == 1) {
			pom_oj = w_sifskla.getText();
		}
		 
		PreparedStatement stmt =  con.prepareStatement("update tira set "+
													   "           datfak    = ?,  "+
													   "datdvo    = ?,  "+
													   "sifpart   = ?,  "+
													   "maticni   = ?,  "+
													   "sifpor    = ?,  "+
													   "iznos     = ?,  "+
													   "neoporez  = ?,  "+
													   "neizvoz   = ?,  "+
													   "neostalo  = ?,  "+
													   "cl15osnov = ?,  "+
													   "cl15porez = ?,  "+
													   "kposnov   = ?,  "+
													   "kpporez   = ?,  "+
													   "nulaosn   = ?,  "+
													   "t10osnov  = ?,  "+
													   "t10porez  = ?,  "+
													   "t23osnov  = ?,  "+
													   "t23porez  = ?,  "+
													   "t25osnov  = ?,  "+
													   "t25porez  = ?,  "+
													   "t5osnov  = ?,  "+
													   "t5porez  = ? , " +
													   "sifras   = ? , " + 
													   "sifosl   = ?,  "+
													   "siftran  = ?,   "+
													   "t13osnov = ?,  "+
													   "t13porez = ?" +
													   
													   
													   "   where poduzece  = ? " +
													   "   and godina    = ? " +
													   "   and redbri    = ? " +
													   "   and oj        = ?");

		 // The WHERE keys take parameters 28 to 31 after the 27 SET values; oj uses the same rule
		 // as dodaj_glavu_fakture.
		 stmt.setString(28,w_poduzece);
		 stmt.setString(29,w_godina);
		 stmt.setInt(30,insert_redbri);
		 stmt.setString(31,pom_oj);

		 stmt.setDate(1,new java.sql.Date(((java.util.Date)w_datizd.getValue()).getTime()));

		 ddd = w_datizd.getText();

		 dday = ddd.substring(0,2);
		 dmonth = ddd.substring(3,5);
		 dyear = ddd.substring(6);

		 Calendar calendar = Calendar.getInstance();
		 calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday) );

		 calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(w_dvo.getText()));

		 w_datdvo.setValue(calendar.getTime());

		 stmt.setDate(2,new java.sql.Date(((java.util.Date)w_datdvo.getValue()).getTime()));
		 stmt.setInt(3,Integer.parseInt(w_sifpart.getText().trim()));		
		 stmt.setString(4,w_pdvbroj);							
		 stmt.setInt(5,Integer.parseInt(w_sifpor));		


		 double pom = 0;

		 double w_calc_rabat = 0;
		 double w_calc_por = 0;
		 
		 // Same net and tax computation as dodaj_glavu_fakture; the row's net is rounded price x
		 // quantity minus rounded discount.
		 pom  = Double.parseDouble(jt.getValueAt(w_y,6).toString()) *
					Double.parseDouble(jt.getValueAt(w_y,5).toString());
		 new_mpcije = Fun.round(pom,2);	    
		 
		 
		 pom = 0;
		pom  =  temp_rabsta*Double.parseDouble(jt.getValueAt(w_y,6).toString()) /100*	Double.parseDouble(jt.getValueAt(w_y,5).toString());
		// POREZ SE RACUNA NA OSNOVICU SA RABATOM
		w_calc_rabat = Fun.round(pom,2);
	
		new_mpcije =  Fun.round(new_mpcije - w_calc_rabat,2);
	
		pom = 0;
		pom = new_mpcije*tporstop_stopa1/100;
		if (tobracpp_dalipdv == 1) {
			w_calc_por = Fun.round(pom,2);	    
		}

		
		 // Tax on the removed line, computed from old_mpcije at the current stopa1 and rounded;
		 // zero when ctrl_stavku_izdatnice found no earlier line.
		 double old_por = 0;
		 
		 if (tobracpp_dalipdv == 1) {
			 old_por = old_mpcije*tporstop_stopa1/100;
		 }
		 else {
			 old_por = 0;
		 }

		double ccc2 = Fun.round(old_por,2);
		 old_por = ccc2;

		 
		 // New total = old total + net + tax - old tax - old value; existing 100.00 with net
		 // 27.00, tax 6.75 and no old line gives 133.75.
		 stmt.setDouble(6,w_ira_ukupno + new_mpcije + w_calc_por - old_por - old_mpcije);	
		 stmt.setDouble(7, MyDouble.parseDouble("0"));	
		 stmt.setDouble(8, MyDouble.parseDouble("0"));	
		 stmt.setDouble(9, MyDouble.parseDouble("0"));	
		
		
		
		// POREZI KOJE "IMAMO" ZA SADA
		// 22
		if (tobracpp_dalipdv == 1) {
			if(tporstop_stopa1 == 22) {
				// Only the column of the current rate changes; every other rate column is written
				// back with its loaded value.
				stmt.setDouble(10, w_ira_osnovica22 + new_mpcije - old_mpcije);	    
			}
			else {
				stmt.setDouble(10, w_ira_osnovica22);	    
			}

			if(tporstop_stopa1 == 22) {
				stmt.setDouble(11, w_ira_porez22 + w_calc_por  - old_por);	    
			}
			else {
				stmt.setDouble(11, w_ira_porez22);	    
			}
		}
		else {
			stmt.setDouble(10, 0);	    
			stmt.setDouble(11, 0);	    
		}
				
				
		stmt.setDouble(12, MyDouble.parseDouble("0"));	
		stmt.setDouble(13, MyDouble.parseDouble("0"));	
	
		// 0
		if (tobracpp_dalipdv == 1) {
			if(tporstop_stopa1 == 0) {
				stmt.setDouble(14, 0);	    
				stmt.setDouble(7, w_ira_osnovica0 + new_mpcije - old_mpcije);	    
			}
			else {
				stmt.setDouble(14, 0);	    
				stmt.setDouble(7, w_ira_osnovica0);	
			}
		}
		else {
			stmt.setDouble(14, 0);	    
			// Without tax the net difference goes into neoporez, and the rate columns 10, 15 to
			// 22, 26 and 27 are set to zero, replacing their loaded values.
			stmt.setDouble(7, w_ira_osnovica0+ new_mpcije - old_mpcije);	    
		}

		// 10
		if (tobracpp_dalipdv == 1) {
			if(tporstop_stopa1 == 10) {
				stmt.setDouble(15, w_ira_osnovica10 + new_mpcije - old_mpcije);	    
			}
			else {
				stmt.setDouble(15, w_ira_osnovica10);	    
			}

			if(tporstop_stopa1 == 10) {
				stmt.setDouble(16, w_ira_porez10 + w_calc_por - old_por);	    
			}
			else {
				stmt.setDouble(16, w_ira_porez10);	    
			}
		}
		else {
			stmt.setDouble(15, 0);	    
			stmt.setDouble(16, 0);	    
		}
				

		// 23
		if (tobracpp_dalipdv == 1) {
			if(tporstop_stopa1 == 23) {
				stmt.setDouble(17, w_ira_osnovica23 + new_mpcije - old_mpcije);	    
			}
			else {
				stmt.setDouble(17, w_ira_osnovica23);	    
			}
				
			if(tporstop_stopa1 == 23) {
				stmt.setDouble(18, w_ira_porez23 + w_calc_por - old_por);	    
			}
			else {
				stmt.setDouble(18, w_ira_porez23);	    
			}
		}
		else {
			stmt.setDouble(17, 0);	    
			stmt.setDouble(18, 0);	    
		}
				
		// 25
		if (tobracpp_dalipdv == 1) {
			if(tporstop_stopa1 == 25) {
				stmt.setDouble(19, w_ira_osnovica25 + new_mpcije - old_mpcije);	    
			}
			else {
				stmt.setDouble(19, w_ira_osnovica25);	  
			}
				
			if(tporstop_stopa1 == 25) {
				stmt.setDouble(20, w_ira_porez25 + w_calc_por - old_por);	    
			}
			else {
				stmt.setDouble(20, w_ira_porez25);	    
			}
		}
		else {
			stmt.setDouble(19, 0);	    
			stmt.setDouble(20, 0);	    
		}
				
		// 5
		if (tobracpp_dalipdv == 1) {
			if(tporstop_stopa1 == 5) {
				stmt.setDouble(21, w_ira_osnovica5 + new_mpcije - old_mpcije);	    
			}
			else {
				stmt.setDouble(21, w_ira_osnovica5);	    
			}
				
			if(tporstop_stopa1 == 5) {
				stmt.setDouble(22, w_ira_porez5 + w_calc_por - old_por);	    
			}
			else {
				stmt.setDouble(22, w_ira_porez5);	    
			}
		}
		else {
			stmt.setDouble(21, 0);	    
			stmt.setDouble(22, 0);	    
		}
				
		// sifras takes the form's sifprom, as in the insert.
		stmt.setInt(23, Integer.parseInt(w_sifprom.getText().trim()));
		stmt.setInt(24, tira_sifosl);
		stmt.setInt(25, tira_siftran);
				
		// 13
		if (tobracpp_dalipdv == 1) {
			if(tporstop_stopa1 == 13) {
				stmt.setDouble(26, w_ira_osnovica13 + new_mpcije - old_mpcije);	    
			}
			else {
				stmt.setDouble(26, w_ira_osnovica13);	 
			}
				
			if(tporstop_stopa1 == 13) {
				stmt.setDouble(27, w_ira_porez13 + w_calc_por - old_por);	    
			}
			else {
				stmt.setDouble(27, w_ira_porez13);	    
			}
		}
		else {
			stmt.setDouble(26, 0);	    
			stmt.setDouble(27, 0);	    
		}
				

		stmt.executeUpdate();
  	    stmt.close();

		 return true;
		 
	  }    
	  catch (Exception sqle) {
			sqle.printStackTrace();
    	    System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
	  }        
  }

	
	private String citaj_iban() {
	
		// Returns the iban column of the first matching tpartner row, or "" when there is none;
		// exceptions are printed and also yield "".
		String result = "";
		
		try {

			String sql = " select * from tpartner  "+  
							 " where sifpart  = ? " +   
							 "   and poduzece = ? " ;		
							 
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece.trim());
			stmt_read.setString(2,w_poduzece.trim());
			ResultSet rs1 = stmt_read.executeQuery();

			if(rs1.next()) {
				result = rs1.getString("iban");
			}
			
			rs1.close();
			stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		return result;
	}

	private boolean citaj_ugovor() {
		
		try {
			// Reads the partner contract for this warehouse, newest datvaz first within the
			// ordering. Only the first row is used, and its dvo and rabat replace the values
			// copied from the source header.
			String sql = "select     poduzece "+  
						",sifpart  "+  
						 ",datvaz   "+
			 			 ",rabat    "+
						 ",dvo      "+
			 			 ",dalikomentar  "+
						 ",komentar      "+ 
			 			 ",s_izdatnica "+
						 ", s_racun     "+
						 ", s_narudzba  "+
						 ", s_ponuda    "+
						 ", s_radnal        "+
					     " from tugovori  "+
						 " where poduzece = ? "+  
						 "   and sifpart  = ? "+  
						 "   and sifskla  = ? "+
						 " order by 1,2,3 desc";    

					     PreparedStatement stmt_read = con.prepareStatement(sql);
						 stmt_read.setString(1,w_poduzece.trim());
						 // The contract key is vlapart, not sifpart, so citaj_sifpart must have
						 // run first; a null w_vlapart throws and the method returns false.
						 stmt_read.setString(2,w_vlapart.trim());
						 stmt_read.setString(3,w_sifskla.getText().trim());
						 ResultSet rs3 = stmt_read.executeQuery();

					if(rs3.next()) {
						w_dvo.setValue(new Integer(rs3.getString("dvo")));
						w_rabgla.setValue(new Double(rs3.getString("rabat")));
				
						double w_dalikomentar = 0;
				
						w_dalikomentar = rs3.getDouble("dalikomentar");
						// The contract comment replaces the source comment only when dalikomentar
						// is 1.
						if (w_dalikomentar == 1) {
							w_komentar.setText(new String(rs3.getString("komentar")));
						}
				
						try {
							tugovor_datvaz     = rs3.getString("datvaz"); 
							tugovor_datvaz     = ""; 
						}
						catch (Exception ea) {
							tugovor_datvaz     = "";
						};
				
						tugovor_s_izdatnica = hr.obradex.util.Fun.myGetInt(rs3,"s_izdatnica");
						tugovor_s_racun     = hr.obradex.util.Fun.myGetInt(rs3,"s_racun");
						tugovor_s_narudzba  = hr.obradex.util.Fun.myGetInt(rs3,"s_narudzba");
						tugovor_s_ponuda    = hr.obradex.util.Fun.myGetInt(rs3,"s_ponuda");
						tugovor_s_radnal    = hr.obradex.util.Fun.myGetInt(rs3,"s_radnal");
						tugovor_zad_cije    = hr.obradex.util.Fun.myGetInt(rs3,"zad_cije");
					}
  			

			rs3.close();
			stmt_read.close();
		
			// Returns true whether or not a contract row exists; in the no-row case the form
			// values from the source header stay in place.
			return true;
		}           
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		};
		
		return false;
	}
	
	/**
	 * Shows errmsg in the library's error dialog, owned by this frame.
	 */
	private void Greska(String errmsg) {
		Fun.ErrDialog(f1,errmsg);
	}
    /**
     * Entry point; the launch arguments go straight to the constructor, whose failures are printed
     * here, and the window is shown only if construction succeeded.
     */
    public static void main(String[] args) {
		try {
			Vp04p01_4 frm = new Vp04p01_4(args);
			frm.setVisible(true);
		}
		catch (Exception ep) {
           	ep.printStackTrace();
			System.out.println("Error in main");
     	}
    }
}

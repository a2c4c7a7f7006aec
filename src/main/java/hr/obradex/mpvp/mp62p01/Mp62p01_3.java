/*
 * Swing window that edits one numbered header row in t_takcije2_gla and its store rows in
 * t_akcije2_sta, showing the rows in a fixed 999-row table where table row index equals redbr
 * minus one. The OK button first validates through ctrl_all. It then saves inside one manual
 * transaction, either adding or editing a single store (ins_data) or adding every fiscal store
 * whose partner type is in the typed list (obradi_grupe); both paths first create the header when
 * the number field is still 0, taking the number from the tbroj counter. After each change
 * citaj_podatke reloads header and rows and locks the header fields, and citaj_broj_stavke finds
 * the next free row. Shared state sits in fields: w_broj_stavke holds the current or next row
 * number, and w_ispravak switches the next save between insert (0) and end-date update (1). Other
 * buttons delete a row and renumber the rest, unlock the row end date after a confirmation, and
 * pass the selected row or the whole list to other program classes.
 */
package hr.obradex.mpvp.mp62p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.delete.brisi2_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.lok.lokot1_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa1_button;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;


/**
 * Every button gets its own anonymous listener, and all database work goes through the con field.
 * Most methods reassign con from IniXml.getConnection() before they use it, so con always holds
 * the connection from the latest such call.
 */
public class Mp62p01_3 extends MyJFrame implements ActionListener
{
	private NumberFormat cijeli_brojevi;

	/**
	 * Part of the help file path: the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Mp62p01_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf="";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Set to "dd/MM/yyyy" in the constructor and used for w_datum and all four date choosers.
	 * ins_glava cuts w_datum's text at fixed positions 0-2, 3-5 and 6 onward, so the pattern must
	 * keep a two-digit day and month in front.
	 */
	String dateFormat="";
	public  Connection con;

	/**
	 * Filled from args[0] to args[6]. p_poduzece, p_trgovina and p_godina are pasted into every
	 * WHERE clause and parsed with Integer.parseInt for inserts, so they must hold plain integers.
	 */
	public String p_poduzece ="0";
	public String p_nivo     ="0";
	public String p_skladiste="0";
	public String p_trgovina ="0";
	public String p_godina   ="0";
	public String p_status   ="0";
	public String p_operater ="" ;
	public int    w_dali_sa_zalihama0 =0 ;

	/**
	 * Taken from args[8]; if it is above 0 the constructor loads that existing number.
	 * obradi_grupe overwrites it with the number in w_broj_liste, and brisi_stavku and
	 * ctrl_trg_vec_postoji_1 build their SQL from it.
	 */
	public int    p_brodok     = 0;
	public int    p_tip_liste  = 0;
	public int    p_tip_cijene = 0;
	public int    w_stavka        = 0;
	public  int wmjezad = 0;
	public String p_datumk = "";

	String stdateFormat = "dd.MM.yyyy";

	public static JComponent p_artikal;
	JLabel l1_sifart;
	JLabel l1_nazart;

	JLabel poruka;
	JLabel linija;
	JLabel linija1;
	public String werrmsg = "";

	/**
	 * Header start and end dates; they are copied into every inserted row and locked once a header
	 * exists.
	 */
	final JDateChooser w_datum_poc;
	final JDateChooser w_datum_kraj;
	/**
	 * End date of the single row being edited. It stays disabled until the otvori_datum
	 * confirmation succeeds, and it is the only source for datum_kraj in upd_stavka and in the
	 * group update of ctrl_trg_vec_postoji_1.
	 */
	final JDateChooser w_stavka_kraj;
	final JDateChooser w_datum_pred;

	public JFormattedTextField w_br_predcije;
	/**
	 * A value of 0 means no header exists yet; ins_data and ins_data_1 then draw a new number from
	 * tbroj. Any other value makes them append to that header.
	 */
	public JFormattedTextField w_broj_liste ;

	JTextArea  w_komentar_gla ;

	public JFormattedTextField w_br_cije ;
	public JFormattedTextField w_redbr   ;
	public JFormattedTextField w_trgovina;
	public JFormattedTextField w_datum   ;


	public JFrame frame;

	public Tpartner_Combo  Tsifart;
	
	public JFormattedTextField tippart;

	/**
	 * Gets pomrefresh() when this window closes and after a successful delete.
	 */
	Mp62p01_2 parent;
	Mp62p01_3 f1;

	private JTable jt;
	/**
	 * Fixed number of table rows. getFileStats, citaj_broj_stavke and clear_table all loop to this
	 * bound, and redbr values above it cannot be shown.
	 */
	public int    wbrojac       = 999;

	public String w_nazart         = "";
	/**
	 * Row number shared across methods: citaj_broj_stavke sets it to the first empty row,
	 * citaj_stavku sets it to the selected row, and citaj_podatke leaves it at the last redbr it
	 * read before citaj_broj_stavke resets it. Inserts, updates and deletes all use whatever it
	 * holds at that moment.
	 */
	public int    w_broj_stavke       = 0;

	public int    insert_primka       = 0;
	/**
	 * 0 makes ins_data insert a new row; 1 makes it update only datum_kraj of row w_broj_stavke.
	 * citaj_stavku and ctrl_akcije_za_brisanje set it to 1, and saves and reloads put it back to
	 * 0.
	 */
	public int    w_ispravak       = 0;

	/**
	 * Holds the store's partner name after ctrl_trg, or "ne postoji" when no store matched.
	 */
	public String trgovina_naziv=" ";
	final JButton wok;
	Ttrgovine_Combo   Ctrgovina;
	JRadioButton butt_tip;

	/**
	 * Eleven columns, in the order citaj_podatke fills them. "\n" starts a second header line in
	 * MultiLineHeaderRenderer. Columns 4, 7 and 10 hold the integer status flags that
	 * ColorCellRenderer reads to tint each row.
	 */
	String[] titles =
		new String[] { "Red\n.br", "Šifra", "Naziv trgovine",  "Dat.\n poc.",
			"Stat.", "Zap.", "Datum\nkraj.", "Stat", "Zap.","Dat.\n pred.", "Stat.\n pred." };

	/**
	 * args needs at least ten entries, since indexes 0 to 9 are read. Only index 8 is parsed as
	 * the number to open; a blank or non-numeric value falls back to 0, which opens an empty form.
	 */
	public Mp62p01_3(String[] args,Mp62p01_2 prnt) throws ParseException
	{
		super.setTitle("A K C I J E");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		dateFormat = "dd/MM/yyyy"; 

		Font pomfont = new Font("Dialog", Font.BOLD, 15);

		f1 = this;

		parent = prnt;

		Fun.MyDebug("----------"+args[7]);
		Fun.MyDebug("----------"+args[8]);
		Fun.MyDebug("----------"+args[9]);
		try {      p_brodok  =Integer.parseInt(args[8].trim()); }catch(Exception ep)
		{  p_brodok  = 0;}

		// Loads the options used below. A missing key yields "N/A", which later fails at
		// connection or file-open time rather than here.
		try{ IniXml.IniXml();  }catch(Exception ep){ep.printStackTrace();}
		helpDirectory     = IniXml.opcije.get("helpDirectory",   "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory",    "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath",     "N/A");
        
		dbDriver          = IniXml.opcije.get("dbDriver",        "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl",           "N/A");
		dbUser            = IniXml.opcije.get("dbUser",          "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword",      "N/A");
 		// Opens a connection with the configured driver, URL and credentials and closes it at
 		// once, printing any failure. The connection kept in con comes from IniXml.getConnection()
 		// right after.
 		try
		{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName ).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			con.close();
		}catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());}
		con = IniXml.getConnection();
		setSize(800, 700);

		Fun.center(this);

		// Closing the window asks the parent to refresh. A failure there, including a null parent,
		// is ignored so the close still goes ahead.
		this.addWindowListener(new WindowAdapter()
				{
			public void windowClosing(WindowEvent e)
			{

				try  {  parent.pomrefresh(); }
				catch (Exception e1){}
			}
				});


		// Today's date, shown in dd/MM/yyyy. It is used only as the header datum column in
		// ins_glava and has no place in the layout.
		w_datum         = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum.setValue(new Date());
		
		w_datum_poc = new JDateChooser(dateFormat, "####/##/##", '_');
		w_datum_poc.setDate(new Date());  
		JLabel l_datum_poc  = new JLabel("Početak");
		l_datum_poc.setLabelFor(w_datum_poc);
		w_datum_poc.setToolTipText("Datum početka akcije");


		w_datum_kraj = new JDateChooser(dateFormat, "####/##/##", '_');
		w_datum_kraj.setDate(new Date());  
		JLabel l_datum_kraj  = new JLabel("Kraj");
		l_datum_kraj.setLabelFor(w_datum_kraj);
		w_datum_kraj.setToolTipText("Datum kraja akcije");


		w_datum_pred = new JDateChooser(dateFormat, "####/##/##", '_');
		w_datum_pred.setDate(new Date());
		JLabel l_datum_pred  = new JLabel("Početak");
		w_datum_pred.setToolTipText("Datum početka Pred akcije");


		// Pattern "#####0" shows whole numbers with no grouping, so getText() returns text that
		// Integer.parseInt can read in ctrl_all and ins_glava.
		DecimalFormat f_br_predcije = new DecimalFormat("#####0");
		w_br_predcije         = new JFormattedTextField(f_br_predcije)         ;
		w_br_predcije.setValue(new Integer(0));
		JLabel l_br_predcije = new JLabel(Fun.Convert("Br. predcijenika"));
		w_br_predcije.setHorizontalAlignment(SwingConstants.RIGHT);
		w_br_predcije.setColumns(5);


		DecimalFormat f_broj_liste = new DecimalFormat("#####0");
		w_broj_liste         = new JFormattedTextField(f_broj_liste)         ;
		w_broj_liste.setValue(new Integer(0));
		JLabel l_broj_liste = new JLabel(Fun.Convert("Akcija br."));
		w_broj_liste.setHorizontalAlignment(SwingConstants.RIGHT);
		w_broj_liste.setColumns(5);

		DecimalFormat f_br_cije = new DecimalFormat("#####0");
		w_br_cije         = new JFormattedTextField(f_br_cije)         ;
		w_br_cije.setValue(new Integer(0));
		JLabel l_br_cije = new JLabel(Fun.Convert("Broj cjenika"));
		w_br_cije.setHorizontalAlignment(SwingConstants.RIGHT);
		w_br_cije.setColumns(5);


		w_komentar_gla     = new JTextArea(3, 50);
		w_komentar_gla.setLineWrap( true ) ;
		w_komentar_gla.setText(" ");
		JScrollPane komentar_gla_pane = new JScrollPane(w_komentar_gla);
		JLabel l_komentar1 = new JLabel(Fun.Convert("Komentar") );
		komentar_gla_pane.setToolTipText(Fun.Convert("Komentar primke"));

		DecimalFormat f_redbr = new DecimalFormat("##0");
		w_redbr = new JFormattedTextField(f_redbr);
		w_redbr.setValue(new Integer(0)) ;
		w_redbr.setHorizontalAlignment(SwingConstants.RIGHT) ;
		JLabel l_redbr = new JLabel(Fun.Convert("Red.br."));
		w_redbr.setToolTipText(Fun.Convert("Red.br.")) ;
		w_redbr.setColumns(3) ;
		// Display only: citaj_broj_stavke and citaj_stavku write the row number here.
		w_redbr.setFocusable(false) ;

		DecimalFormat f_siftrg = new DecimalFormat("##0");
		w_trgovina = new JFormattedTextField(f_siftrg);
		// Starts as Double 0.0. The "##0" pattern shows it as "0", so the later Integer.parseInt
		// of the text still works; the save paths reset it to Integer 0.
		w_trgovina.setValue(new Double(0)) ;
		JLabel l_trgovina = new JLabel(Fun.Convert("Trgovina"));
		w_trgovina.setHorizontalAlignment(SwingConstants.RIGHT) ;
		w_trgovina.setColumns(3) ;
		// Drop-down tied to w_trgovina for the company in p_poduzece. citaj_stavku disables its
		// first child component to lock the store choice while a row is edited.
		Ctrgovina = new Ttrgovine_Combo(w_trgovina,15,Integer.parseInt(p_poduzece));


		w_stavka_kraj = new JDateChooser(dateFormat, "####/##/##", '_');
		w_stavka_kraj.setDate(new Date());  
		JLabel l_stavka_kraj  = new JLabel("Datum završetka");
		l_stavka_kraj.setLabelFor(w_datum_kraj);
		w_stavka_kraj.setToolTipText("Datum kraja akcije");
		// Disabled until the lock button's confirmation, so the row end date cannot be changed by
		// accident.
		w_stavka_kraj.setEnabled(false);
		
		MaskFormatter f_tippart; 
		// Each '*' in a MaskFormatter accepts any character, so the field takes up to 60
		// characters of free text. split_tippart later splits that text into partner types.
		try{ f_tippart = new MaskFormatter("************************************************************");
		}catch(Exception ep){ f_tippart=null; }
		tippart         = new JFormattedTextField(f_tippart);
		JLabel l_tippart  = new JLabel("Tipovi trgovine ");
		tippart.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u tekuću trgovinu), više tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
        tippart.setColumns(8);
        
        // Built selected and then cleared, so group mode is off by default. Its state picks
        // ins_data or obradi_grupe on OK and changes which checks ctrl_all runs.
        butt_tip = new JRadioButton("Napuni po tipu ",true); 
		butt_tip.setToolTipText(Fun.Convert("Napuni podatke za sve tipove trgovina !!!"));
		butt_tip.setSelected(false);
		
				
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBackground(Color.red);

		linija  = new JLabel("_______________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());
		
		linija1 = new JLabel("_______________________________________________________________________________________________________");
		linija1.setHorizontalAlignment(SwingConstants.CENTER);
		linija1.setForeground(Color.black.darker());


		// Pre-fills all 999 rows with blanks and zero flags; the data methods then write into
		// those rows by index.
		Object[][] stats = getFileStats();


		// No cell can be edited in place. Rows change only through setValueAt calls from
		// citaj_podatke, upd_stavka and clear_table.
		jt = new JTable(stats, titles)
		{

			public boolean isCellEditable(int rowIndex, int mColIndex)
			{
				return false;
			}
		};

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionBackground(new Color(221, 255, 242));
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		// With row and column selection both off, turning on cell selection still lets
		// getSelectedRow report the row of the clicked cell, which the edit and work buttons read.
		jt.setCellSelectionEnabled(true);


		jt.getTableHeader().setFont(pomfont);
		// One shared renderer for every header so that titles with "\n" show on two lines.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		for (Enumeration enumjm = jt.getColumnModel().getColumns(); enumjm.hasMoreElements();)
		{
			((TableColumn) enumjm.nextElement()).setHeaderRenderer(h_renderer);
		}

		// Widths in pixels. AUTO_RESIZE_OFF keeps them fixed, and the scroll pane scrolls sideways
		// when they exceed its width.
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(50);
		jt.getColumnModel().getColumn(2).setPreferredWidth(300);
		jt.getColumnModel().getColumn(3).setPreferredWidth(85);
		jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		jt.getColumnModel().getColumn(5).setPreferredWidth(50);
		jt.getColumnModel().getColumn(6).setPreferredWidth(85);
		jt.getColumnModel().getColumn(7).setPreferredWidth(50);
		jt.getColumnModel().getColumn(8).setPreferredWidth(50);
		jt.getColumnModel().getColumn(9).setPreferredWidth(85);
		jt.getColumnModel().getColumn(10).setPreferredWidth(50);

		DecimalFormat kune = new DecimalFormat ("##,###,##0.00");
		DecimalFormat qty   = new DecimalFormat("#,###,##0.000");


		// Every column gets a ColorCellRenderer variant, so each cell of a row is tinted from the
		// same status columns 4, 7 and 10.
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer right            = new ColorCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer center           = new ColorCellRenderer();
		center.setHorizontalAlignment(SwingConstants.CENTER);
		ColorCellRenderer left             = new ColorCellRenderer();
		left.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn c0 = jt.getColumnModel().getColumn(0);
		c0.setCellRenderer (right);

		TableColumn c1 = jt.getColumnModel().getColumn(1);
		c1.setCellRenderer(right);

		TableColumn c2 = jt.getColumnModel().getColumn(2);
		c2.setCellRenderer(left);

		TableColumn c3 = jt.getColumnModel().getColumn(3);
		c3.setCellRenderer(right);

		TableColumn c4 = jt.getColumnModel().getColumn(4);
		c4.setCellRenderer(right);

		TableColumn c5 = jt.getColumnModel().getColumn(5);
		c5.setCellRenderer(right);

		TableColumn c6 = jt.getColumnModel().getColumn(6);
		c6.setCellRenderer(right);
		
		TableColumn c7 = jt.getColumnModel().getColumn(7);
		c7.setCellRenderer(right);

		TableColumn c8 = jt.getColumnModel().getColumn(8);
		c8.setCellRenderer(right);

		TableColumn c9 = jt.getColumnModel().getColumn(9);
		c9.setCellRenderer(right);

		TableColumn c10 = jt.getColumnModel().getColumn(10);
		c10.setCellRenderer(right);


		JScrollPane jsp      = new JScrollPane(jt);
		JPanel textControlsPane = new JPanel();

		wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(79);
		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(72);
		JButton wispravak = new ispravak1_button();
		wispravak.setBorderPainted(false);
		wispravak.setMnemonic(73);
		wispravak.setToolTipText("Ispravi stavku");

		JButton wbrisanje = new brisi2_button();
		wbrisanje.setBorderPainted(false);
		wbrisanje.setToolTipText("Briši stavku");
		
		JButton wstampa = new stampa1_button();
		wstampa.setBorderPainted(false);
		wstampa.setToolTipText("Štampa zadnjih cijena za akciju !!");
		wstampa.setMnemonic(80);
		
		JButton otvori_datum = new lokot1_button();
		otvori_datum.setBorderPainted(false);
		otvori_datum.setToolTipText("Otvori polja datum kraja akcije za ispravak");
		otvori_datum.setEnabled(false);

		// Passes the selected row to Mp62p01_4.obradi_stavku_akcije with mode "no-AUTOM" and opens
		// what it returns. Without a selected row it only shows a prompt.
		JButton JB_work = new JButton(Fun.Convert("Obradi trgovinu"));
		JB_work.setMnemonic(87);
		JB_work.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int yk = jt.getSelectedRow();

				try
				{

					if (yk > -1)
					{
						poruka.setText(Fun.Convert("WORK IN PROGRES"));

						// Positions 0-5 carry the session values, 6 the operator, 7 the number
						// from w_broj_liste and 8 the redbr read from column 0 of the selected
						// row. An empty row gives "" at position 8.
						String[] par =  {"","","","","","","","",""} ;
						par[0] = p_poduzece      ;
						par[1] = p_nivo          ;
						par[2] = p_skladiste     ;
						par[3] = p_trgovina      ;
						par[4] = p_godina        ;
						par[5] = p_status        ;
						try { 
							par[6] = p_operater     ;
							par[7] = w_broj_liste.getText().trim();
							par[8] = jt.getValueAt(yk, 0).toString();

							Mp62p01_4 myprg = new Mp62p01_4();
							String[] result =  myprg.obradi_stavku_akcije(par, "no-AUTOM");
							Fun.MyDebug("result[0]="+result[0]);
							Fun.MyDebug("result[1]="+result[1]);
							try { 
								// The second element of the result goes to FunPDF.string_to_pdf,
								// and the result of that goes to Fun.run. Any failure in this pair
								// is swallowed, so the message line is still cleared.
								String[] ppp = {FunPDF.string_to_pdf(result[1])};
								Fun.run(ppp);
							}catch(Exception e1){}
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
							} catch (Exception ep) { ep.printStackTrace() ; }
					} else
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj stavku za obradu"));
					}
				} catch (Exception ep)
				{
					ep.printStackTrace();
				}
			}
		});

		// Save runs only when ctrl_all passes, with auto-commit off. A false return from ins_data
		// or obradi_grupe is turned into an exception so that the catch block rolls back and shows
		// the message. Auto-commit is switched back on at the end whichever way the save ended.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {if(ctrl_all()) { try { con      = IniXml.getConnection() ;
				con.setAutoCommit(false);
				// Unselected means a single store from w_trgovina; selected means every store
				// whose partner type is listed in tippart.
				if( !butt_tip.isSelected() ) {
					if (!ins_data()  )    throw new Exception(" Greska kod dodavanja  !!");
				}else{
					if (!obradi_grupe()) throw new Exception(" Greska kod dodavanja  !!");
				}
				
				
				// The helpers reassign con from IniXml.getConnection() while they run, so commit
				// and rollback act on the connection con holds after they return.
				con.commit(); 
				}  catch(Exception sqle)  { try {con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
				}catch (Exception e1){}}
			try {con.setAutoCommit(true);}catch(Exception e1) {} } }});


		// Loads the selected row through citaj_stavku, which sets w_ispravak to 1 and
		// w_broj_stavke to that row. It also enables the lock button so the row end date can be
		// unlocked.
		wispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				try {  if (yk > -1) { citaj_stavku(yk); 
				otvori_datum.setEnabled(true);
				}else{poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));}
				} catch (Exception ep){ep.printStackTrace();}
			}   });
		
		otvori_datum.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				 // Only positions 0-6 are filled; the rest stay empty strings.
				 // FunDialog.DaNe_Kontrola_Dialog receives them together with con, and
				 // w_stavka_kraj is enabled only if it returns true.
				 String[] par =  {"","","","","","","","","", "","","","",""} ;
				  par[0] = p_poduzece      ;
				  par[1] = p_nivo          ;
				  par[2] = p_skladiste     ;
				  par[3] = p_trgovina      ;
				  par[4] = p_godina        ;
				  par[5] = p_status        ;
				  par[6] = p_operater      ;
				if (FunDialog.DaNe_Kontrola_Dialog(null,"Želite li stvarno promjeniti datum završetka akcije !!",con,par) ) {
					w_stavka_kraj.setEnabled(true);
				}
			}   });


		// Delete works on w_broj_stavke. The number comes from the edit button after a row is
		// chosen, and is otherwise the next free row number from citaj_broj_stavke.
		wbrisanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			   try {
			   // A value of 0 occurs only when citaj_broj_stavke found no empty row among all 999,
			   // or after clear_table.
			   if (w_broj_stavke == 0) {
				   poruka.setForeground(Color.red);
				   poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
			   }else if (Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku " + w_broj_stavke + " ?"))  && ctrl_akcije_za_brisanje() ){
				     try {
				          con.setAutoCommit(false);
				          // Changes are committed only when brisi_stavku returns true; any
				          // exception rolls back the delete and both renumbering updates together.
				          if ( !brisi_stavku()  )    throw new Exception(" Greska kod brisanje  !!");
				          con.commit();
				          // The parent refresh runs only after a successful commit.
				          if(parent != null) { parent.pomrefresh(); }
				   } catch(Exception sqle)
	                 {  try {con.rollback();   con.setAutoCommit(true);   System.out.println("rollback"); Fun.ErrDialog(null, sqle.getLocalizedMessage());  } 
	                       catch (Exception e1){}}
	                   try {con.setAutoCommit(true);} catch(Exception e1) {}
			  }
			}catch(Exception ep){ ep.printStackTrace() ;} 
		}});

		wstampa.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent evt) {
			
			 // par[9] is fixed at "0"; par[7] and par[8] carry the number and the list number from
			 // the form, and par[6] ends up as the operator.
			 String[] par =  {"","","","","","","","","", "","","",""} ;
			  par[0] = p_poduzece      ;
			  par[1] = p_nivo          ;
			  par[2] = p_skladiste     ;
			  par[3] = p_trgovina      ;
			  par[4] = p_godina        ;
			  par[5] = p_status        ;
			  par[6] = "Mp62p01_2"     ;
              try { par[6] = p_operater     ;
			    par[7] = w_broj_liste.getText().trim();
			    par[8] = w_br_cije.getText().trim()   ;
			    par[9] = "0"   ;  
				// A number of 0 means no header has been saved yet, so Mp62p01_26 is not started.
				if (Integer.parseInt(w_broj_liste.getText().trim()) == 0) {
					   poruka.setForeground(Color.red);
					   poruka.setText(Fun.Convert("A da prvo napravimo akciju ??"));
				}else{
				  Mp62p01_26 pom = new Mp62p01_26() ;
				  pom.main(par);

				  poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert(""));
				}
              } catch (Exception ep) { ep.printStackTrace() ; }
         }});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Help is a PDF named after w_prghelp, opened through Fun.run.
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
				try { Fun.run(ppp) ; } catch (Exception e) {e.printStackTrace(); }
			}
		});

		// Each entry has the form "name.edge=other.edge+offset". The names must match the keys
		// passed to textControlsPane.add below, and "form" refers to the panel itself.
		String[] constraints =
		{
				"l_broj_liste.top=form.top+30",
				"l_broj_liste.left=linija.left",
				"w_broj_liste.top=l_broj_liste.top",
				"w_broj_liste.left=l_broj_liste.right+50",
				
				"l_br_predcije.top=w_broj_liste.bottom+15",
				"l_br_predcije.left=linija.left",
				"w_br_predcije.top=l_br_predcije.top",
				"w_br_predcije.left=w_broj_liste.left",
				
				"l_datum_pred.top=l_br_predcije.top",
				"l_datum_pred.left=l_datum_poc.left",
				"w_datum_pred.top=l_datum_pred.top",
				"w_datum_pred.left=w_datum_poc.left",
				"w_datum_pred.right=w_datum_poc.right",

				"l_br_cije.top=l_br_predcije.bottom+15",
				"l_br_cije.left=linija.left",
				"w_br_cije.top=l_br_cije.top",
				"w_br_cije.left=w_broj_liste.left",
				
				"l_datum_poc.top=l_br_cije.top",
				"l_datum_poc.left=w_broj_liste.right+30",
				"w_datum_poc.top=l_datum_poc.top",
				"w_datum_poc.left=l_datum_poc.right+30",
				"w_datum_poc.right=l_datum_poc.left+175",
				
				"l_datum_kraj.top=l_datum_poc.top",
				"l_datum_kraj.left=w_datum_poc.right+30",
				"w_datum_kraj.top=l_datum_kraj.top",
				"w_datum_kraj.left=l_datum_kraj.right+30",
				"w_datum_kraj.right=l_datum_kraj.left+175",
				
				"l_komentar1.top=l_datum_poc.bottom+15",
				"l_komentar1.left=l_broj_liste.left",

				"komentar_gla_pane.top=l_br_cije.bottom+15",
				"komentar_gla_pane.left=w_broj_liste.left",
				"komentar_gla_pane.right=form.right-30",

				"linija.top=komentar_gla_pane.bottom",
				"linija.hcenter=form.hcenter",
				
				"l_redbr.top=linija.top+30",
				"l_redbr.left=linija.left",
				"w_redbr.top=l_redbr.top",
				"w_redbr.left=l_redbr.right+20",
				"l_trgovina.top=l_redbr.top",
				"l_trgovina.left=w_redbr.right+20",
				"w_trgovina.top=l_trgovina.top",
				"w_trgovina.left=l_trgovina.right+20",
				"Ctrgovina.top=w_trgovina.top",
				"Ctrgovina.left=w_trgovina.right+20",
				"l_stavka_kraj.top=l_redbr.top",
				"l_stavka_kraj.left=Ctrgovina.right+20",
				"w_stavka_kraj.top=l_redbr.top",
				"w_stavka_kraj.left=l_stavka_kraj.right+20",
				"w_stavka_kraj.right=linija.right",
				
				"butt_tip.top=l_stavka_kraj.bottom+20",
				"butt_tip.left=l_redbr.left",
				
				"l_tippart.vcenter=butt_tip.vcenter",
				"l_tippart.left=l_trgovina.left",
				"tippart.top=l_tippart.top",
				"tippart.left=Ctrgovina.left",
				"tippart.right=Ctrgovina.right",


				"jsp.top=linija.bottom+100",
				"jsp.left=form.left",
				"jsp.right=form.right",
				"jsp.bottom=poruka.top-30",

				"poruka.bottom=wok.top-4",
				"poruka.top=poruka.bottom-20",
				"poruka.left=jsp.left+10",
				"poruka.right=jsp.right-10",				

				"wok.bottom=form.bottom-8",
				"wok.left=form.left+50",

				"wispravak.bottom=form.bottom-8",
				"wispravak.top=wok.top",
				"wispravak.left=wok.right+4",

				"wbrisanje.bottom=form.bottom-8",
				"wbrisanje.top=wok.top",
				"wbrisanje.left=wispravak.right+4",

				"wstampa.bottom=form.bottom-8",
				"wstampa.top=wbrisanje.top",
				"wstampa.left=wbrisanje.right+4",

				"otvori_datum.bottom=form.bottom-8",
				"otvori_datum.top=wbrisanje.top",
				"otvori_datum.left=wstampa.right+4",
				
				"whelp.bottom=wstampa.bottom",
				"whelp.top=wstampa.top",
				"whelp.left=otvori_datum.right+4",

				"JB_work.bottom=wstampa.bottom",
				"JB_work.top=wstampa.top",
				"JB_work.left=whelp.right+4",

		};
		// Debug output of the form layout is switched off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));


		// The string key of each add call is the name that the constraint strings refer to.
		textControlsPane.add("l_broj_liste", l_broj_liste);
		textControlsPane.add("w_broj_liste", w_broj_liste);

		textControlsPane.add("l_datum_poc", l_datum_poc);
		textControlsPane.add("w_datum_poc", w_datum_poc);

		textControlsPane.add("l_datum_kraj", l_datum_kraj);
		textControlsPane.add("w_datum_kraj", w_datum_kraj);

		textControlsPane.add("l_br_cije", l_br_cije);
		textControlsPane.add("w_br_cije", w_br_cije);

		textControlsPane.add("l_br_predcije", l_br_predcije);
		textControlsPane.add("w_br_predcije", w_br_predcije);

		textControlsPane.add("l_datum_pred", l_datum_pred);
		textControlsPane.add("w_datum_pred", w_datum_pred);

		textControlsPane.add("l_komentar1", l_komentar1);
		textControlsPane.add("komentar_gla_pane", komentar_gla_pane);

		textControlsPane.add("linija", linija);
		
		textControlsPane.add("l_redbr", l_redbr);
		textControlsPane.add("w_redbr", w_redbr);

		textControlsPane.add("l_trgovina", l_trgovina);
		textControlsPane.add("w_trgovina", w_trgovina);
		textControlsPane.add("Ctrgovina", Ctrgovina);

		textControlsPane.add("l_stavka_kraj", l_stavka_kraj);
		textControlsPane.add("w_stavka_kraj",w_stavka_kraj);	
		
		textControlsPane.add("butt_tip",butt_tip);
		textControlsPane.add("l_tippart", l_tippart);
		

		textControlsPane.add("tippart", tippart);



		textControlsPane.add("jsp", jsp);

		textControlsPane.add("poruka", poruka);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wispravak", wispravak);

		textControlsPane.add("wbrisanje", wbrisanje);
		textControlsPane.add("JB_work", JB_work);
		textControlsPane.add("otvori_datum", otvori_datum);
		

		setContentPane(textControlsPane);

    	   // Runs after the layout so that w_redbr shows the first free row; with p_brodok above 0
    	   // the stored header and rows are then loaded into the form.
    	   citaj_broj_stavke()           ;
    	   w_redbr.setValue(w_broj_stavke) ;
   		   if (p_brodok > 0)
        {
   		   w_broj_liste.setValue(new Integer(p_brodok));
           citaj_podatke() ;
        }

	}
	public void actionPerformed(ActionEvent e)
	{
	}
	class DateRenderer extends ColorCellRenderer
		{
		private static final long serialVersionUID = 1L;
		DateFormat formatter                       = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer()
		{
			super();
		}

		public void setValue(Object value)
		{
			if (formatter == null)
			{
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}

			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}
 /**
  * Tints whole rows from the integer flags in model columns 4, 7 and 10, which are converted to
  * view indexes so that moving columns does not change the result.
  */
 class ColorCellRenderer extends DefaultTableCellRenderer 
  {
		private static final long serialVersionUID = 1L;
	
  public ColorCellRenderer() 
  { super() ;
  }

  public Component getTableCellRendererComponent( JTable table,   Object value,
                        boolean isSelected,  boolean hasFocus,
                        int row,  int column) 
  {
	  // Selected cells keep the default selection colours and skip the tinting.
	  Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column );
	  if (isSelected) return pt;
	  
    double poc = 0 ;
    double kraj = 0 ;
    double pred = 0 ;
    // A blank or non-numeric flag counts as 0, so empty rows stay white.
    try {
    	poc =  Integer.parseInt(table.getValueAt(row, table.convertColumnIndexToView( 4)).toString() );
    } catch (Exception ep) {poc = 0 ;}
    try {
    	kraj =  Integer.parseInt(table.getValueAt(row, table.convertColumnIndexToView( 7)).toString() );
    } catch (Exception ep) {kraj = 0 ;}
    
    try {
    	pred =  Integer.parseInt(table.getValueAt(row, table.convertColumnIndexToView( 10)).toString() );
    } catch (Exception ep) {pred = 0 ;}
    
    // Tints are applied in order, so a later one replaces an earlier one. Flags 1, 1 and 1 in
    // columns 10, 4 and 7 end with the column-7 tint, and only column 10 set to 1 gives the
    // column-10 tint.
    super.setBackground(new Color(255,255,255));

    if (pred == 1) 	super.setBackground(new Color(246,238,12));
    
    if (poc == 1) 	super.setBackground(new Color(224,240,224));
 
    if (kraj == 1) super.setBackground(new Color(240,224,224));
 


	  return pt;
  }
} 

	class ColorDecimalRenderer extends ColorCellRenderer
	{
		
		private static final long serialVersionUID = 1L;
		DecimalFormat formatter;
		ColorDecimalRenderer(String pattern)
		{
			this(new DecimalFormat(pattern));
		}

	ColorDecimalRenderer(DecimalFormat formatter)
	{
		super();
		this.formatter = formatter;
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public void setValue(Object value)
	{
		if (value == null)
		{
			setText("");
			return;
		}

		if (value instanceof Double)
			setText(formatter.format(((Double) value).doubleValue()));
		else
			setText(value.toString());

	}
}

 /**
  * Checks that the list number in w_br_cije is filled in and exists in c_tprigla_mp for this
  * company, store and year. It does this only while w_broj_liste is editable; otherwise it returns
  * true without a query.
  */
 private boolean ctrl_gla() {
                	
	 if(w_broj_liste.isEditable() ) {
     if(w_br_cije.getText().trim().compareTo("") == 0 ) {
    	 w_br_cije.requestFocus() ;
    	 poruka.setText(Fun.Convert("Unos  Cjenika za akciju je obavezan ! ")) ;
    	 return false;
     }
	 try  {  con      = IniXml.getConnection() ;
  	  // The number is pasted into the SQL as text, so the empty-text check above has to come first
  	  // to keep the WHERE clause complete.
  	  String sql = "select "
  		  + "  bropri     "
  	      + "  from c_tprigla_mp " 
  	      + "  where " 
		    + "         poduzece  = "  +  p_poduzece       
  		    + "    and  siftrg    = "  +  p_trgovina 
  		    + "    and  godpri    = "  +  p_godina   
  	      + "    and  bropri    = "  +  w_br_cije.getText().trim()    ;
  	     
  	          
      Fun.MyDebug( "--1--" + sql) ;
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
  
      // Only the existence of a row matters; its bropri value is not read.
      if(rs.next()) {}else {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("NEMA CIJENIKA !!!! "));
           stmt_read.close() ;
           return false ;
      }
      stmt_read.close() ;
      return true ;
   } catch(Exception sqle)  
   {  sqle.printStackTrace() ; System.out.println(sqle.getMessage());         return false ;}
  } else {
	  return true;
  }
}
 /**
  * Validation in a fixed order: list-number check, date order, the store checks in single mode,
  * and the type-list check in group mode. It stops and returns false at the first failure, with
  * the reason shown in poruka.
  */
 private boolean ctrl_all() {
	 
	 if(!ctrl_gla() ) return false;
	 
	 int pom_brpred  = Integer.parseInt(w_br_predcije.getText().trim());
	 int pom_br_cije = Integer.parseInt(w_br_cije.getText().trim());

	 // Dates are turned into yyyymmdd integers so they compare as numbers. Day 9 of month 4 adds
	 // 409 to year times 10000, so a later date always gives a larger number.
	 String ddd = Fun.FormatDate(w_datum_poc.getDate(), "dd.MM.yyyy");
	 int dday =Integer.parseInt(ddd.substring(0,2));
	 int dmonth=Integer.parseInt(ddd.substring(3,5));
	 int dyear=Integer.parseInt(ddd.substring(6));
     long num_dat_poc = (dyear * 10000 ) + (dmonth * 100  ) + (dday );

     String ddd1 = Fun.FormatDate(w_datum_pred.getDate(), "dd.MM.yyyy");
	 int dday1 =Integer.parseInt(ddd1.substring(0,2));
	 int dmonth1=Integer.parseInt(ddd1.substring(3,5));
	 int dyear1=Integer.parseInt(ddd1.substring(6));
     long num_dat_pred = (dyear1 * 10000 ) + (dmonth1 * 100  ) + (dday1 );
     
     
     
     // A preceding list number of 0 skips both checks for it.
     if (pom_brpred  > 0 ) {
    	 long num_dat_pred_lista = this.citaj_datum_cjenika(pom_brpred);
    	 
    	 // The date in w_datum_pred may not be later than the start date in w_datum_poc.
    	 if (num_dat_pred  >  num_dat_poc) {
    		 poruka.setText(Fun.Convert("Predcjenik ne može početi prije cjenika! "));
    		 return false ;
    	 }
    	 
    	 // citaj_datum_cjenika returns 0 when no list row exists, and 0 is never larger than a
    	 // real date, so a missing list passes this comparison.
    	 if (num_dat_pred_lista > num_dat_pred) {
    		 poruka.setText(Fun.Convert("Datum iz predcjenika ne može biti veći od datuma početka predcjenika ! "));
    		 return false ;
    	 }
     }
     
  	 // The list date must not be later than the start date: a list starting on the 20th fails for
  	 // a start date on the 10th of the same month.
  	 long num_dat_lista = this.citaj_datum_cjenika(pom_br_cije);
 	if (num_dat_lista >  num_dat_poc) {
		 poruka.setText(Fun.Convert("Datum iz cjenika ne može biti veći od datuma početka akcije ! "));
		 return false ;
	 }
     
     
   // In single mode the store must exist and must not already be on this number; group mode runs
   // its own handling in ctrl_trg_vec_postoji_1.
   if (!  butt_tip.isSelected() )    {
 	if(!ctrl_trg() ) return false ;
 	
 	 if( !ctrl_trg_vec_postoji()  ) return false ;
   }

  // Group mode needs at least one character in tippart.
  if ( butt_tip.isSelected() &&  tippart.getText().trim().compareTo("") == 0 )   {
 	 tippart.requestFocus();
 	 poruka.setText(Fun.Convert("Unos tipa trgovine je obavezan ako je selektirano punjenje po tipu! "));
 	 return false;
   }
	 
     return true ;
}
 /**
  * Reads datpri of the given list number from c_tprigla_mp and returns it as a yyyymmdd number, or
  * 0 when there is no row or the query fails.
  */
 private Long citaj_datum_cjenika(int brcije) {
	 long result = 0;
	 try  {  con      = IniXml.getConnection() ;
	  	  String sql = "select "
	  		  + "  datpri     "
	  	      + "  from c_tprigla_mp " 
	  	      + "  where " 
			    + "         poduzece  = "  +  p_poduzece       
	  	    + "    and  siftrg    = "  +  p_trgovina 
	  		    + "    and  godpri    = "  +  p_godina   
	  	      + "    and  bropri    = "  +  brcije    ;
	  	  
	      Fun.MyDebug( "--1--" + sql) ;
	      
	      Statement stmt_read = con.createStatement();
	      ResultSet rs = stmt_read.executeQuery(sql);
	  
	      // The date text is expected in year-month-day order with separators at positions 4 and
	      // 7, so the year is cut from 0-4, the month from 5-7 and the day from 8 onward.
	      if(rs.next()) { 	 String ddd = Fun.myGetString(rs,"datpri")  ; 
			 int dday =Integer.parseInt(ddd.substring(8));
			 int dmonth=Integer.parseInt(ddd.substring(5, 7));
			 int dyear=Integer.parseInt(ddd.substring(0,4));
		     result = (dyear * 10000 ) + (dmonth * 100  ) + (dday );
	      }else {
	           poruka.setForeground(Color.red);
	           poruka.setText(Fun.Convert("NEMA CIJENIKA !!!! "));
	           stmt_read.close() ;
	           return result ;
	      }
	      stmt_read.close() ;
	      
	      return result ;
	      
	   } catch(Exception sqle)  
	   {  sqle.printStackTrace() ; System.out.println(sqle.getMessage()); }
	 
	 return result ;
}
 
 /**
  * Joins ttrgovin with tpartner on sifpart to confirm that the store in w_trgovina exists for this
  * company, and stores its nazpart1 in trgovina_naziv.
  */
 private boolean ctrl_trg() {
	       try
		      {
		        String sql =new StringBuilder("select ")
		        .append(" t1.poduzece,")
		        .append(" t1.siftrg  ,")
		        .append(" t1.sifpart ,")
		        .append(" t2.nazpart1,")
		        .append(" t2.ulpart  ,")
		        .append(" t2.sifmje    ")
		    	.append("  from ttrgovin t1 ,tpartner t2 " )
		    	.append(" where t1.poduzece = ")
	    		.append(p_poduzece.trim())
		    	.append(" and   t2.poduzece = ")
	    		.append(p_poduzece.trim())
		    	.append(" and   t1.siftrg   = ")
	    		.append(w_trgovina.getText().trim() )
		    	.append(" and   t1.sifpart = t2.sifpart ")
		    	.append(" order by 1,2").toString();
		        Statement stmt_read = con.createStatement();
		        ResultSet rs = stmt_read.executeQuery(sql);
		        
	        
	       // The first row is enough; on no match the focus moves back to the store field.
	       if(rs.next()){
	    	    trgovina_naziv = Fun.myGetString(rs,"nazpart1")  ;
	        	 rs.close() ;
				 stmt_read.close() ;
	    	       return true ;
			} else 
	       { trgovina_naziv = "ne postoji" ;
		           poruka.setForeground(Color.red);
		           poruka.setText(Fun.Convert("Trgovina ne postoji  !! "));
		           w_trgovina.requestFocus() ;
		           rs.close() ;
				   stmt_read.close() ;
		           return false ;   
		     }
			} catch(Exception sqle)
			{ sqle.printStackTrace() ; System.out.println(sqle.getMessage());}
	      
	   return true; }
 
 
 
 /**
  * Refuses a store that already has a row under the current number. The refusal applies only in
  * insert mode, since during an edit (w_ispravak 1) the row found is the one being edited.
  */
 private boolean ctrl_trg_vec_postoji() {
      try
     {
    	 String sql = "" ;
    	 
   String sql_temp =
        " select  t1.poduzece , t1.siftrg   , t1.godina   , t1.broj_akcije, t1.redbr     , t1.siftrg_sta , t1.datum_poc  , t1.status_poc    , t1.zapisnik_poc  , t1.datum_kraj    , t1.status_kraj   , t1.zapisnik_kraj , t1.operater         from t_akcije2_sta  t1  where            t1.poduzece    = " 
          + p_poduzece + "   and   t1.siftrg      = " + p_trgovina + "   and   t1.godina      = " + p_godina + "   and   t1.broj_akcije = "        
          + w_broj_liste.getText().trim() + "   and   siftrg_sta     = "            
	      + w_trgovina.getText().trim();
	sql = sql_temp ;
    
    
     Statement stmt_read = con.createStatement();
     ResultSet rs = stmt_read.executeQuery(sql);

     // The message quotes the redbr of the existing row so the user can find it in the table.
     if(rs.next() && w_ispravak == 0){
     
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Trgovina već postoji  na rednom broju " + Fun.myGetInt(rs, "redbr") + " !!! "));
             w_trgovina.requestFocus() ;
             rs.close() ;
			 stmt_read.close() ;
	    	 return false ;
     }

	rs.close() ;
	stmt_read.close() ;
	} catch(Exception sqle)
	{
	 sqle.printStackTrace() ;
	 System.out.println(sqle.getMessage());
	}
	return true;
  }     

  

 /**
  * Single-store save. It first makes sure a header exists, then inserts or updates one row, and
  * finally locks the header fields and reloads the table. Any step that fails makes it return
  * false, which the OK listener turns into a rollback.
  */
 private boolean ins_data() {
	    try
		{
	    	String ddd = "" ; String  dday ="" ;String dmonth="" ;String dyear="";String novi_datum = "";

		    // A number of 0 means a new header; any other number must come from a loaded header,
		    // whose field citaj_podatke disabled.
		    int pom_dok = Integer.parseInt(w_broj_liste.getText());     
		    if (pom_dok == 0 ) {
		       if (!citaj_broj_pri()  )    throw new Exception(" Greska kod citanja broja akcije !!"); 
		       if (!update_broj_pri()  )    throw new Exception(" Greska kod update broj akcije !!"); 
		       if (!ins_glava()  )    throw new Exception(" Greska kod dodavanja glave akcije !!");
		       
		    } else {
		    	
		    	 // A non-zero number in a field that is still enabled was typed in by hand, so the
		    	 // save is refused rather than attaching rows to a header that was never loaded.
		    	 if (w_broj_liste.isEnabled() ) {
		    		 poruka.setForeground(Color.red);
		    		 poruka.setText(Fun.Convert("Broj akcije mora biti prazan kod dodavanja !! "));
		    		 throw new Exception(" Greska kod dodavanja !!"); 
		    	 }
		    }
		    
		    
		    // In insert mode the new row gets the first free redbr; in edit mode only datum_kraj
		    // of row w_broj_stavke changes.
		    if(w_ispravak == 0 ) {
		       if (!ins_stavka()  )    return false; 
		    } else {
		       if (!upd_stavka()  )    return false; 
		    }
			
			    // Header fields are locked after the first save, so later rows share the same
			    // header data.
			    w_datum_poc.setEnabled(false) ;
			    w_datum_kraj.setEnabled(false) ;
			    w_broj_liste.setEnabled(false) ;
			    w_komentar_gla.setEnabled(false) ;
			    w_br_cije.setEnabled(false) ;
			    w_datum_pred.setEnabled(false) ;
			    w_br_predcije.setEnabled(false) ;
			    w_trgovina.setEnabled(true) ;
			    w_trgovina.setValue(new Integer(0)) ;
			    w_trgovina.requestFocus() ;
			    // Both branches recompute the next free row; the edit branch also returns to
			    // insert mode.
			    if(w_ispravak == 0 ) {
			      citaj_broj_stavke()            ;
			    }else{
				  citaj_broj_stavke()            ;
			      w_trgovina.requestFocus() ;
			      w_ispravak = 0  ;
			    }
			    citaj_podatke() ;
			    
			    
			return true;
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace() ;
		    System.out.println(sqle.getMessage());
		}
		return false;
	}

 /**
  * Reads the current counter from tbroj for this company, year and store (oj), document code 116,
  * into w_broj_liste. A missing counter row stops the save.
  */
 private boolean  citaj_broj_pri()
 {   try
	{   con      = IniXml.getConnection() ;
        String sql = "select broj  "
        	+ "         from tbroj        "
	    	+ "        where poduzece  = " + p_poduzece
	    	+ "   and godina    = " + p_godina
	    	+ "   and oj        = " + p_trgovina
	    	+ "   and sifdok    = 116 " ;


        Fun.MyDebug(sql);
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
        if(rs.next())
        {
            // The counter value itself becomes the new number; update_broj_pri then stores the
            // value plus one.
            w_broj_liste.setValue(new Integer(rs.getInt("broj")));
            rs.close();
          stmt_read.close();
            return true ;
		}
        else
          { poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Broj 116 misteriozno nestao :)) "));
           rs.close();
           stmt_read.close();
           return false  ;}
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace() ;
		    System.out.println(sqle.getMessage());
		}
		return false;
 }
 /**
  * Moves the tbroj counter past the number just taken. The update must run after citaj_broj_pri
  * has written the number into w_broj_liste, because the new value is read from that field.
  */
 private boolean  update_broj_pri()
 {   try
	{    con      = IniXml.getConnection() ;

	    PreparedStatement stmt =
            con.prepareStatement("update tbroj "
		    + "        set broj = ? "
		    + "     where poduzece  = " +  p_poduzece
	        + "   and godina    = " + p_godina
	        + "  and oj        = " + p_trgovina
	        + "   and sifdok    =  116 ");

	    // Counter 42 gives number 42 for this header and leaves 43 in tbroj for the next one.
	    stmt.setInt(1,Integer.parseInt(w_broj_liste.getText())+1 );
	    Fun.MyDebug(stmt.toString());

	  stmt.executeUpdate();
	 return true ;

	}
	catch(Exception sqle)
	{
	    sqle.printStackTrace() ;
	    System.out.println(sqle.getMessage());
	}
	return false;
 }



	/**
	 * Inserts the header row with today's date, the comment, status 0, the operator, the list and
	 * preceding list numbers, and the three dates from the form. A date that fails to convert
	 * makes it return false before anything is written.
	 */
	private boolean ins_glava()
	{   try
		{
		    con      = IniXml.getConnection() ;

		    PreparedStatement stmt =
                con.prepareStatement(
                "insert into t_takcije2_gla ("

                    + " poduzece   "
                    + ", siftrg     "
                    + ", godina     "
                    + ", datum      "
                    + ", broj_akcije"
                    + ", opis       "
                    + ", status     "
                    + ", operater   "
                    + ", br_cije    "
                    + ", datum_poc  "
                    + ", datum_kraj "
                    + ", br_predcije "
                    + ", predcije_poc  "

                    +
                    ") values ("
                    +"  ?,?,?,?,?"
                    +", ?,?,?,?,?"
                    +", ?,?,? "
                    +")");
		stmt.setInt(1,Integer.parseInt(p_poduzece));
		stmt.setInt(2,Integer.parseInt(p_trgovina));
		stmt.setInt(3,Integer.parseInt(p_godina));
		
		      try {
		    	  // w_datum text is dd/MM/yyyy; the day, month and year are cut out and joined as
		    	  // yyyy-mm-dd, the only form java.sql.Date.valueOf accepts.
		    	  String ddd = w_datum.getText().trim()  ;
			    	String  dday = ddd.substring(0,2) ;
			    	String dmonth = ddd.substring(3,5) ;
			    	String dyear = ddd.substring(6) ;
			    	String novi_datum = dyear  + "-"  + dmonth  + "-"  + dday;
		    	  stmt.setDate(4,java.sql.Date.valueOf(novi_datum) );    
		    	  } catch(Exception sqlf) { System.out.println(sqlf); return false;}	
		
		
		stmt.setInt(5,Integer.parseInt(w_broj_liste.getText().trim()));
		stmt.setString(6,w_komentar_gla.getText());
		stmt.setInt(7,0);
		stmt.setString(8, p_operater);
		stmt.setInt(9,Integer.parseInt(w_br_cije.getText().trim()));
		



		// The choosers are formatted as dd-MM-yyyy and then rearranged into yyyy-mm-dd the same
		// way; a null date fails here and returns false.
		try {   String  ddd = Fun.FormatDate(w_datum_poc.getDate(), "dd-MM-yyyy");
	    	String  dday = ddd.substring(0,2) ;
	    	String dmonth = ddd.substring(3,5) ;
	    	String dyear = ddd.substring(6) ;
	    	String novi_datum = dyear  + "-"  + dmonth  + "-"  + dday ;
	     stmt.setDate(10,java.sql.Date.valueOf(novi_datum));  } catch(Exception sqlf) { System.out.println(sqlf); return false;}
		
		 
		try {   String  ddd = Fun.FormatDate(w_datum_kraj.getDate(), "dd-MM-yyyy");
	    	String  dday = ddd.substring(0,2) ;
	    	String dmonth = ddd.substring(3,5) ;
	    	String dyear = ddd.substring(6) ;
	    	String novi_datum = dyear  + "-"  + dmonth  + "-"  + dday ;
	     stmt.setDate(11,java.sql.Date.valueOf(novi_datum));  } catch(Exception sqlf) { System.out.println(sqlf); return false;}

	     

           
		stmt.setInt(12,Integer.parseInt(w_br_predcije.getText().trim()));
        try {   String  ddd = Fun.FormatDate(w_datum_pred.getDate(), "dd-MM-yyyy");
	    	String  dday = ddd.substring(0,2) ;
	    	String dmonth = ddd.substring(3,5) ;
	    	String dyear = ddd.substring(6) ;
	    	String novi_datum = dyear  + "-"  + dmonth  + "-"  + dday ;
	     stmt.setDate(13,java.sql.Date.valueOf(novi_datum));  } catch(Exception sqlf) { System.out.println(sqlf); return false;}
	    
		Fun.MyDebug(stmt.toString());
		stmt.executeUpdate();

		stmt.close();

		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
		return true;
		}
		
    	catch(Exception sqle)
		{
		    sqle.printStackTrace() ;
		    System.out.println(sqle.getMessage());
		}
		return false;
	}

       
	/**
	 * Inserts one row for the store in w_trgovina at redbr w_broj_stavke, copying the header's
	 * start, end and preceding dates, with every status and zapisnik flag set to 0.
	 */
	private boolean ins_stavka()
	{   try
		{
		    con      = IniXml.getConnection() ;

		    PreparedStatement stmt =
                con.prepareStatement(
                        "insert into t_akcije2_sta (" 
                        + " poduzece    "
            			+ " ,siftrg      "
            			+ " ,godina      "
            			+ " ,broj_akcije "
            			+ " ,redbr       "
            			+ " ,siftrg_sta  "
            			+ " ,datum_poc   "
            			+ " ,status_poc  "
            			+ " ,zapisnik_poc"
            			
            			+ " ,datum_kraj  "
            			+ " ,status_kraj "
            			+ " ,zapisnik_kraj "
            			+ " ,operater      "
            			+ " ,status_pred   "
		    			+ " ,predcije_poc   "
		    			+ " ) values ("
            			+" ?,?,?,?,?,"
            			+" ?,?,?,?,?,"
            			+" ?,?,?,?,?"
           	            + ")" );
		stmt.setInt(1  , Integer.parseInt(p_poduzece)  );
		stmt.setInt(2  , Integer.parseInt(p_trgovina)  );
		stmt.setInt(3  , Integer.parseInt(p_godina)  );
		stmt.setInt(4  , Integer.parseInt(w_broj_liste.getText().trim())  );
		// w_broj_stavke is the first empty table row found by citaj_broj_stavke, so the new row
		// lands right after the last shown row.
		stmt.setInt(5, w_broj_stavke);
		stmt.setInt(6  , Integer.parseInt(w_trgovina.getText().trim())     );
		
         try {   String  ddd = Fun.FormatDate(w_datum_poc.getDate(), "dd-MM-yyyy");
	    	String  dday = ddd.substring(0,2) ;
	    	String dmonth = ddd.substring(3,5) ;
	    	String dyear = ddd.substring(6) ;
	    	String novi_datum = dyear  + "-"  + dmonth  + "-"  + dday ;
	     stmt.setDate(7,java.sql.Date.valueOf(novi_datum));  } catch(Exception sqlf) { System.out.println(sqlf); return false;}
	      
        // The flags in columns 4, 5, 7, 8 and 10 start at 0, so a new row is white in the table
        // and can still be deleted.
        stmt.setInt(8, 0)                     ;
		stmt.setInt(9, 0)                     ;
		
		
        try {   String  ddd = Fun.FormatDate(w_datum_kraj.getDate(), "dd-MM-yyyy");
	    	String  dday = ddd.substring(0,2) ;
	    	String dmonth = ddd.substring(3,5) ;
	    	String dyear = ddd.substring(6) ;
	    	String novi_datum = dyear  + "-"  + dmonth  + "-"  + dday ;
	     stmt.setDate(10,java.sql.Date.valueOf(novi_datum));  } catch(Exception sqlf) { System.out.println(sqlf); return false;}
	     
 		stmt.setInt(11, 0)                     ;
		stmt.setInt(12, 0)                     ;
		stmt.setString(13, p_operater)        ;
		stmt.setInt(14, 0)                   ;
		
		 try {   String  ddd = Fun.FormatDate(w_datum_pred.getDate(), "dd-MM-yyyy");
		    	String  dday = ddd.substring(0,2) ;
		    	String dmonth = ddd.substring(3,5) ;
		    	String dyear = ddd.substring(6) ;
		    	String novi_datum = dyear  + "-"  + dmonth  + "-"  + dday ;
		     stmt.setDate(15,java.sql.Date.valueOf(novi_datum));  } catch(Exception sqlf) { System.out.println(sqlf); return false;}
		
		Fun.MyDebug(stmt.toString());
		stmt.executeUpdate();

		stmt.close();

		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
		return true;
		}
    	catch(Exception sqle)
		{
		    sqle.printStackTrace() ;
		    System.out.println(sqle.getMessage());
		}
		return false;
	}

       
	/**
	 * Changes only datum_kraj of row w_broj_stavke, taking it from w_stavka_kraj. It then writes
	 * the new date into table column 6 and unlocks the store fields for the next insert.
	 */
	private boolean upd_stavka()
	{
		
	 	String ddd = " " ; String  dday =" " ;String dmonth=" " ;String dyear=" ";String novi_datum = dyear  + "-"  + dmonth  + "-"  + dday;
		
		try
		{
		    con      = IniXml.getConnection() ;

		    PreparedStatement stmt =
                con.prepareStatement(
                      "update t_akcije2_sta "
                        + "         set datum_kraj = ? "
                        + "      where "
                        + "         poduzece  = " + p_poduzece
		                + "   and   siftrg    = " + p_trgovina 
                        + "   and   godina    = " + p_godina 
                        + "   and   broj_akcije  = " + w_broj_liste.getText().trim()  
                        + "   and   redbr          = " + w_broj_stavke);
		
		
		try {
	    	// Formatted as dd-MM-yyyy and rearranged to yyyy-mm-dd for the database; the same
	    	// parts are reused below to build the dd.MM.yyyy text for the table.
	    	ddd = Fun.FormatDate(w_stavka_kraj .getDate(), "dd-MM-yyyy");
	    	dday = ddd.substring(0,2) ;
	    	dmonth = ddd.substring(3,5) ;
	    	dyear = ddd.substring(6) ;
	    	novi_datum = dyear  + "-"  + dmonth  + "-"  + dday ;
	     stmt.setDate(1,java.sql.Date.valueOf(novi_datum));  } catch(Exception sqlf) { System.out.println(sqlf); return false;}
		 
		
		
		Fun.MyDebug(stmt.toString());
		stmt.executeUpdate();
		
		novi_datum = dday  + "."  + dmonth  + "."  + dyear;
		// Row index w_broj_stavke - 1 matches the placement used by citaj_podatke, so row 3 is
		// stored at index 2.
		jt.setValueAt(new String(novi_datum)            ,   w_broj_stavke - 1,  6 );
		
		// Going back to the first free row makes the next save an insert again.
		citaj_broj_stavke() ;
		w_redbr.setValue(new Integer(w_broj_stavke)); 
		w_trgovina.setValue(new Integer(0)); 
		w_trgovina.setEditable(true) ;
		Ctrgovina.getComponent(0).setEnabled(true) ;
		w_stavka_kraj.setEnabled(false);
		
		return true;
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace() ;
		    System.out.println(sqle.getMessage());
		}
		return false;
	}

       

	/**
	 * Deletes row w_broj_stavke of the current number and closes the gap in redbr so that numbers
	 * stay continuous from 1. It then clears and reloads the table.
	 */
	private boolean brisi_stavku()
	{
       try
		{   
			
			     String sql =
                   " select  t1.poduzece , t1.siftrg   , t1.godina   , t1.broj_akcije, t1.redbr     , t1.siftrg_sta , t1.datum_poc  , t1.status_poc    , t1.zapisnik_poc  , t1.datum_kraj    , t1.status_kraj   , t1.zapisnik_kraj , t1.operater         from t_akcije2_sta  t1  where            t1.poduzece    = " 
			     + p_poduzece + "   and   t1.siftrg      = " + p_trgovina + "   and   t1.godina      = " + p_godina + "   and   t1.broj_akcije = "  
                  
                  + p_brodok
                   + "   and   redbr          = " + w_broj_stavke  ;
                   Fun.MyDebug( sql) ;
                   
                   
		       Statement stmt_read = con.createStatement();
		       ResultSet rs = stmt_read.executeQuery(sql);

		       if(!rs.next() && Fun.myGetInt(rs, "status_poc") == 1) {
                        	 poruka.setForeground(Color.red);
                        	 poruka.setText("Akcija je počela ne može se brisati-zatvori ju!!! ");
                        	 return false ;
		       }

		    con      = IniXml.getConnection() ;
		       
		    // Only the one row is removed; the header and all other rows stay.
		    PreparedStatement stmt =
                con.prepareStatement( "delete from t_akcije2_sta  "
                   + "        where          "
                   + "           poduzece    = " + p_poduzece
                   + "   and   godina      = " + p_godina
		           + "   and   siftrg      = " + p_trgovina 
                   + "   and   broj_akcije  = " + w_broj_liste.getText().trim()    
                   + "   and   redbr       = " + w_broj_stavke  );

		    stmt.executeUpdate();
		    stmt.close() ;
		    
		    // renumber following rows: shift them out of range first, then back down by one
		      con      = IniXml.getConnection() ;
		      // Deleting row 3 of 5 turns rows 4 and 5 into 10004 and 10005 here.
		      stmt =
                 con.prepareStatement( "update  t_akcije2_sta  set redbr = redbr + 10000 "
                    + "  where            "
                    + "         poduzece    = " + p_poduzece
                    + "  and   godina      = " + p_godina
		            + "  and   siftrg      = " + p_trgovina 
                    + "   and   broj_akcije  = " + w_broj_liste.getText().trim()
                    + "  and   redbr       >   " + w_broj_stavke
                    );

 		    stmt.executeUpdate();
		    stmt.close();

		    con      = IniXml.getConnection() ;

		    // Subtracting 10001 brings 10004 and 10005 down to 3 and 4. This assumes fewer than
		    // 10000 rows, since the shifted numbers must stay above every number left in place.
		    stmt =
                con.prepareStatement( "update t_akcije2_sta  set "
		            + "redbr = redbr - 10001 "
        		    + "  where            "
				    + "         poduzece    = " + p_poduzece
				    + "  and   godina      = " + p_godina
		            + "  and   siftrg      = " + p_trgovina 
				    + "  and  broj_akcije  = " + w_broj_liste.getText().trim()  
				    + "  and   redbr       >   " + w_broj_stavke
				    );

		    stmt.executeUpdate();
		    stmt.close();



		      poruka.setForeground(Color.green.darker());
		      poruka.setText("Podaci brisani");
		      // The table is cleared first because citaj_podatke writes only the rows it reads;
		      // without it the old last row would stay on screen after the rows shift up.
		      clear_table();
		      w_ispravak = 0  ;
		      citaj_podatke();
		return true;
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace() ;
		    System.out.println(sqle.getMessage());
		}
		return false;
	}

 	
	
	/**
	 * Loads the header for the number in w_broj_liste into the form fields and writes every row
	 * into the table at index redbr - 1. It then locks the header fields and returns to insert
	 * mode at the first free row.
	 */
	private boolean citaj_podatke()
	{   try
		{
		    con      = IniXml.getConnection() ;
			String sqlg =
                " select  "
                    + "  t1.poduzece"
                    + "  , t1.siftrg   "
                    + "  , t1.godina   "
                    + "  , t1.datum    "
                    + "  , t1.broj_akcije"
                    + "  , t1.opis     "
                    + "  , t1.status   "
                    + "  , t1.operater "
                    + "  , t1.br_cije  "
                    + "  , t1.datum_poc"
                    + "  , t1.datum_kraj "
                    + "  , t1.br_predcije  "
                    + "  , t1.predcije_poc   "
              	  + " from t_takcije2_gla  t1  "
              	  + " where t1.poduzece   = " +  p_poduzece
	              + "   and   t1.siftrg   = " +  p_trgovina 
	              + "   and   t1.godina   = " +  p_godina  
                  + "   and   t1.broj_akcije = " +  w_broj_liste.getText().trim()   ;            
                   Fun.MyDebug(sqlg) ;
             Statement stmt_readg = con.createStatement();
             ResultSet rsg = stmt_readg.executeQuery(sqlg);
             // When no header row exists the fields keep their current values, and the row query
             // below still runs.
             if(rsg.next())
               {
            	 try {
	           w_datum_poc.setDate(Fun.myGetDate(rsg, "datum_poc"));
            	 }catch(Exception e) {}
            	 try {
	           w_datum_kraj.setDate(Fun.myGetDate(rsg, "datum_kraj"));
            	 }catch(Exception e) {}
            	 try {
            	 w_datum_pred.setDate(Fun.myGetDate(rsg, "predcije_poc"));
            	 }catch(Exception e) {}
            	 
 	           w_br_cije.setValue(Fun.myGetInt(rsg,"br_cije"));
 	           w_br_predcije.setValue(Fun.myGetInt(rsg,"br_predcije"));
 	           w_komentar_gla.setText(new String( Fun.myGetString(rsg, "opis")));

                }

                rsg.close();
                
                stmt_readg.close();          

                    
 		        con      = IniXml.getConnection() ;
                // The left join keeps rows whose store has no tpartner record; they still appear,
                // with whatever Fun.myGetString gives for the missing name.
                String sql = " select  t1.poduzece , t1.siftrg   , t1.godina   , t1.broj_akcije, t1.redbr     , t1.siftrg_sta , t1.datum_poc  , t1.status_poc    , t1.zapisnik_poc  , t1.datum_kraj    , t1.status_kraj   , t1.zapisnik_kraj , t1.operater      , t1.status_pred   , t1.predcije_poc  , t2.nazpart1         from t_akcije2_sta  t1  "
         +" left join tpartner t2 on t1.poduzece=t2.poduzece and  t1.siftrg_sta = t2.sifpart  where   t1.poduzece   = " 
        		+ p_poduzece + "   and   t1.siftrg   = " + p_trgovina + "   and   t1.godina   = " + p_godina + "   and   t1.broj_akcije = "  
        		+ w_broj_liste.getText().trim()
         + " order by redbr   ";                      
                Fun.MyDebug(sql) ;
             Statement stmt_read = con.createStatement();
             ResultSet rs = stmt_read.executeQuery(sql);
             int p_prenos = 0 ;
             double pom_sum  = 0 ;
              while(rs.next())
                {
                // Each row is placed by its redbr, not by its position in the result. A redbr of 0
                // or above 999 makes setValueAt throw, and the catch returns false.
                w_broj_stavke = Fun.myGetInt(rs, "redbr") ;
                jt.setValueAt(new Integer(w_broj_stavke)             , w_broj_stavke - 1,   0);
                jt.setValueAt(new Integer(rs.getInt("siftrg_sta" ))                   , w_broj_stavke - 1,   1);
                jt.setValueAt(new String( Fun.myGetString(rs, "nazpart1")) , w_broj_stavke - 1,  2);
                String ddd = Fun.FormatDate(Fun.myGetDate(rs, "datum_poc"), "dd.MM.yyyy");
                jt.setValueAt(new String(ddd )         , w_broj_stavke - 1,   3);
                jt.setValueAt(new Integer(rs.getInt("status_poc"))                            , w_broj_stavke - 1,   4);
                jt.setValueAt(new Integer(rs.getInt("zapisnik_poc"))                          , w_broj_stavke - 1,   5);
                ddd = Fun.FormatDate( Fun.myGetDate(rs, "datum_kraj"), "dd.MM.yyyy");
                jt.setValueAt(new String(ddd)           , w_broj_stavke - 1,   6);
                jt.setValueAt(new Integer(rs.getInt("status_kraj"))                           , w_broj_stavke - 1,   7);
                jt.setValueAt(new Integer(rs.getInt("zapisnik_kraj")) , w_broj_stavke - 1,   8);
                ddd = Fun.FormatDate( Fun.myGetDate(rs, "predcije_poc"), "dd.MM.yyyy");
                jt.setValueAt(new String(ddd)           , w_broj_stavke - 1,   9);
                jt.setValueAt(new Integer(rs.getInt("status_pred"))                           , w_broj_stavke - 1,   10);
      
        }
            // Once loaded, the header cannot be edited here, which is also the state ins_data
            // checks for with isEnabled.
            w_broj_liste.setEnabled(false) ;
	         w_datum_poc.setEnabled(false) ;
	         w_datum_kraj.setEnabled(false) ;
	         w_br_cije.setEnabled(false) ;
	         w_komentar_gla.setEnabled(false) ;
	         w_datum_pred.setEnabled(false) ;
	         w_br_predcije.setEnabled(false) ;
	         w_trgovina.setValue(new Integer(0)) ;
	         citaj_broj_stavke()            ;
	         w_ispravak = 0  ;
	         
              rs.close();
                
              stmt_read.close();          

              return true;
    
        }
		catch(Exception sqle)
		{
		    sqle.printStackTrace() ;
		    System.out.println(sqle.getMessage());
		}
        return false;
	}
	
	
	/**
	 * Makes table row p_bst the target of the next save or delete. It reads that row's redbr from
	 * column 0, loads its end date and store, and switches to edit mode.
	 */
	private boolean citaj_stavku(int p_bst)
	{   try
		{   int i = 0 ;
            double i1 =  0;
			 // Selecting an empty row gives "" here; the parse fails and the method returns false
			 // through the catch.
			 i = Integer.parseInt(jt.getValueAt(p_bst,0).toString());
			
			 w_broj_stavke = i ;
			 
		     con      = IniXml.getConnection() ;
             String sql = " select  t1.poduzece , t1.siftrg   , t1.godina   , t1.broj_akcije, t1.redbr     , t1.siftrg_sta , t1.datum_poc  , t1.status_poc    , t1.zapisnik_poc  , t1.datum_kraj    , t1.status_kraj   , t1.zapisnik_kraj , t1.operater         from t_akcije2_sta  t1  where "
          + " t1.poduzece   = " + p_poduzece + "   and   t1.siftrg   = " + p_trgovina + "   and   t1.godina   = " + p_godina + "   and   t1.broj_akcije = " 
          + w_broj_liste.getText().trim() 
          + "   and   redbr          = " + w_broj_stavke ;
            Fun.MyDebug(sql) ;
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
        if(rs.next())
               {
            try {
    	w_stavka_kraj.setDate( Fun.myGetDate(rs, "datum_kraj")) ;

            } catch(Exception ep) {}

                w_trgovina.setValue(new Integer(Fun.myGetInt(rs, "siftrg_sta")))  ;
                w_redbr.setValue(new Integer(w_broj_stavke)) ;
                // The store is locked during an edit because upd_stavka changes only the end date.
                w_trgovina.setEditable(false) ;
            	Ctrgovina.getComponent(0).setEnabled(false) ;
            	
                rs.close();
                
                stmt_read.close();          
                Fun.MyDebug("-------->>>>" + w_broj_stavke); 
                // Edit mode is set only when the row was found; an empty result leaves the
                // previous mode.
                w_ispravak = 1 ;
               }
        else {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
           rs.close();
           stmt_read.close();
           return false  ;
        }
        return true;
        }
		catch(Exception sqle)
		{
		    sqle.printStackTrace() ;
		    System.out.println(sqle.getMessage());
		}
        return false;
	}

	
	
	/**
	 * Builds the initial 999 by 11 table model: empty strings for text and date columns, and
	 * Integer 0 for the flag columns that ColorCellRenderer parses.
	 */
	private Object[][] getFileStats()
	{
		Object[][] results = new Object[wbrojac][11];
		int i = 0;
		double a = 0;
		for (i = 0; i < wbrojac; i++)
		{
			results[i][0] = "";
			results[i][1] = "";
			results[i][2] = "";
			
			results[i][3] = "";
			results[i][4] = new Integer(0);
			results[i][5] = new Integer(0);
			
			results[i][6] = "";
			results[i][7] = new Integer(0);
			results[i][8] = new Integer(0);
			results[i][9] = "";
			
			results[i][10] = new Integer(0);
		}
		return results;
	}
    private boolean read_chk()
    {
        try
        {
            con      = IniXml.getConnection() ;
             String sql ="select * from tchk where " 
          		      + " poduzece     = " + p_poduzece
			          + " and program  = 'Po26p01_1' "
                      + " order by 1,2,3 " ;
       		  Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            rs.next();
	       	  rs.close();
     	      stmt_read.close();
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace() ;
            System.out.println(sqle.getMessage());
        }
        return true;
    }


    /**
     * Scans column 0 from the top for the first cell that is empty or 0 and sets w_broj_stavke to
     * its index plus one. With rows 1 to 4 filled the result is 5; if all 999 rows are filled it
     * stays 0.
     */
    private boolean citaj_broj_stavke()
    {
	   int i = 0;
       int ipart =  0;
       w_broj_stavke = 0         ;
      
       for (i = 0; i < wbrojac; i++)
          {
		    try
                 { ipart =  Integer.parseInt(jt.getValueAt(i,0).toString());
		              }
            catch (Exception sqle)
		            { ipart = 0 ; }
            if (ipart == 0)
              {w_broj_stavke = i+1    ;
               break   ;
              }
		   }      
         w_redbr.setValue(new Integer(w_broj_stavke));
         poruka.setText(Fun.Convert(" "))   ;
    return true;
    }

	
/**
 * Puts every row back to the state getFileStats creates and resets the row number and edit mode,
 * so a later reload starts from an empty table.
 */
private boolean clear_table()
{
   int i = 0;
   w_broj_stavke       = 0 ;
   w_ispravak       = 0 ;
   for (i = 0; i < wbrojac; i++)
      {
	      jt.setValueAt("",   i,  0);
          jt.setValueAt("",   i,  1);
          jt.setValueAt("",   i,  2);  
          jt.setValueAt("",   i,  3); 
	      jt.setValueAt(new Integer(0),    i,  4);
          jt.setValueAt(new Integer(0),    i,  5);
          jt.setValueAt("",   i,  6);  
          jt.setValueAt(new Integer(0),   i,  7);
          jt.setValueAt(new Integer(0),    i,  8);
          jt.setValueAt("",   i,  9);  
          jt.setValueAt(new Integer(0),    i,  10);
      }
	return true;
}

class DecimalRenderer extends DefaultTableCellRenderer
{
    DecimalFormat formatter;
    DecimalRenderer(String pattern)
    {
        this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter)
    {
        this.formatter = formatter;
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public void setValue(Object value)
    {
        setText((value == null) ? "" : formatter
                .format(((Double)value).doubleValue()));
    }
}

  private boolean dali_ima_duplih(int sifart)
  {
        int i = 0;
        int ipart = 0;

        for (i = 0; i < wbrojac; i++)
        {
            try { ipart =  Integer.parseInt(jt.getValueAt(i,1).toString());
                   if (ipart == sifart)
                {  return true;}
            }
            catch (Exception sqle)
            {  ipart = 0 ; }
            if (ipart == 0 )
            {  break;}

        }
        poruka.setText(Fun.Convert(" "))   ;
        return false;
    }
  /**
   * Allows a delete only while the row's status_poc and status_kraj are both 0. On success it sets
   * w_ispravak to 1. A row that is not found also passes.
   */
  private boolean ctrl_akcije_za_brisanje() {
         try
         {
        	 int i = 0 ;
             double i1 =  0;

             
             con      = IniXml.getConnection() ;
             String sql = " select  t1.poduzece , t1.siftrg   , t1.godina   , t1.broj_akcije, t1.redbr     , t1.siftrg_sta , t1.datum_poc  , t1.status_poc    , t1.zapisnik_poc  , t1.datum_kraj    , t1.status_kraj   , t1.zapisnik_kraj , t1.operater         from t_akcije2_sta  t1  where "
            + " t1.poduzece   = " + p_poduzece + "   and   t1.siftrg   = " + p_trgovina + "   and   t1.godina   = " + p_godina + "   and   t1.broj_akcije = " 
            + w_broj_liste.getText().trim() 
            + "   and   redbr          = " + w_broj_stavke ;
             Fun.MyDebug(sql) ;
             Statement stmt_read = con.createStatement();
             ResultSet rs = stmt_read.executeQuery(sql);
         // status_poc is checked before status_kraj, so a row with both set shows the start
         // message.
         if(rs.next())
                {
             
                              	 if (Fun.myGetInt(rs, "status_poc") != 0) {
                                       poruka.setForeground(Color.red);
                                       poruka.setText(Fun.Convert("Akcija je počela ne može se više dirati !! "));
                                       rs.close();
                                 
                                       stmt_read.close();          
                              	    return false  ;
                              	 }
                              	 if (Fun.myGetInt(rs, "status_kraj") != 0) {
                                       poruka.setForeground(Color.red);
                                       poruka.setText(Fun.Convert("Akcija je završila i ne može se više dirati !! "));
                                       rs.close();
                                 
                                       stmt_read.close();          
                              	    return false  ;
                              	 }
                              	 

       }  
         rs.close();
           
           stmt_read.close();
           w_ispravak       = 1 ;
         return true   ;

         }
         catch(Exception sqle)
         {
             sqle.printStackTrace() ;
             System.out.println(sqle.getMessage());
         }
             return false;
          }
 /**
  * Group save: picks every ttrgovin store of this company with fiskal = 1 whose partner type is in
  * tippart, creates the header on the first match, and then adds or updates one row per store. It
  * reloads the table at the end and returns false on the first failing step or on any exception.
  */
 public boolean obradi_grupe()
 {
 	   String sql = "" ;
      try {
     	String filter = "" ;
     	List<String> tipovi = new ArrayList<String>();
     	// The types become bind parameters, one "?" per type: two types give "in ( ?,? )".
     	if ( butt_tip.isSelected() )   {
     		   tipovi = split_tippart(tippart.getText().trim());
     		   StringBuilder placeholders = new StringBuilder();
     		   for (int k = 0; k < tipovi.size(); k++) {
     			   if (k > 0) placeholders.append(",");
     			   placeholders.append("?");
     		   }
        	   filter = " and t1.siftrg in (  select sifpart from tpartner where  poduzece = "+ p_poduzece + " and tippart in ( "+ placeholders.toString() +" )  ) "    ;
     	} else { poruka.setText("Nešto se čudno dogodilo - nije selektirana grupa trgovina ! "); return false; }
     	
     	// Stores are handled in ascending siftrg order, so new rows get increasing redbr in that
     	// order.
     	sql = 
     	  "select t1.siftrg    from ttrgovin t1   where t1.poduzece = "+p_poduzece
            +"   and fiskal = 1 " +  filter +  " order by siftrg asc" ;
         Fun.MyDebug("--upit-->" + sql);
         PreparedStatement stmt_read = con.prepareStatement(sql);
         // Parameters are bound in list order, matching the placeholders built above.
         for (int k = 0; k < tipovi.size(); k++) {
        	 stmt_read.setString(k + 1, tipovi.get(k));
         }
         ResultSet rs = stmt_read.executeQuery();
         boolean prvi_prolaz = true ;
         while (rs.next()) {
          // The header is created only when at least one store matches, and p_brodok is synced to
          // the number so that ctrl_trg_vec_postoji_1 updates the same header it reads from.
          if ( prvi_prolaz ) {
        	  if (!ins_data_1()) return false;
        	  p_brodok     = Integer.parseInt(w_broj_liste.getText());
          	prvi_prolaz = false ;
          }
         // A store already present gets its end date updated from w_stavka_kraj; otherwise a new
         // row is inserted.
         if ( !ctrl_trg_vec_postoji_1( Fun.myGetInt(rs, "siftrg") ) ) return false ;
          	
         }
         stmt_read.close();
         citaj_podatke() ;
           return true ;
      }catch(Exception sqle)
      { sqle.printStackTrace() ; System.out.println(sqle.getMessage());}
       return false ;
     
 }

 /**
  * Splits the type text on commas outside single quotes. Whitespace outside quotes is dropped and
  * a doubled quote inside quotes keeps one quote. "'a', 'b'" gives a and b, "a b,c" gives ab and
  * c, "'x''y'" gives x'y, and empty text gives one empty value.
  */
 private static List<String> split_tippart(String text) {
	 List<String> values = new ArrayList<String>();
	 StringBuilder cur = new StringBuilder();
	 boolean quoted = false;
	 for (int i = 0; i < text.length(); i++) {
		 char c = text.charAt(i);
		 if (c == '\'') {
			 // Only inside quotes does '' count as a literal quote; a lone quote opens or closes a
			 // quoted part.
			 if (quoted && i + 1 < text.length() && text.charAt(i + 1) == '\'') { cur.append(c); i++; }
			 else quoted = !quoted;
		 } else if (c == ',' && !quoted) {
			 values.add(cur.toString());
			 cur.setLength(0);
		 } else if (quoted || !Character.isWhitespace(c)) {
			 cur.append(c);
		 }
	 }
	 // The last piece is always added, so a trailing comma gives a trailing empty value.
	 values.add(cur.toString());
	 return values;
 }

 /**
  * Handles one store in group mode: it updates datum_kraj of an existing row under p_brodok, or
  * inserts a new row through ins_stavka_1. It returns false only when formatting the end date
  * fails.
  */
 private boolean ctrl_trg_vec_postoji_1( int i_siftrg  ) {
       try
      {  String sql = "" ;
    String sql_temp =
        " select  t1.poduzece , t1.siftrg   , t1.godina   , t1.broj_akcije, t1.redbr     , t1.siftrg_sta , t1.datum_poc  , t1.status_poc    , t1.zapisnik_poc  , t1.datum_kraj    , t1.status_kraj   , t1.zapisnik_kraj , t1.operater         from t_akcije2_sta  t1  where            t1.poduzece    = " 
          + p_poduzece + "   and   t1.siftrg      = " + p_trgovina + "   and   t1.godina      = " + p_godina + "   and   t1.broj_akcije = "        
          + w_broj_liste.getText().trim() + "   and   siftrg_sta     = "            
	      + i_siftrg; 
        sql = sql_temp ;
        Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);
	     
        // The redbr of the row found is used in the update, so the existing row keeps its place.
        if(rs.next() ){
        PreparedStatement stmt =
       	     con.prepareStatement(
       	         "update t_akcije2_sta "
                    + "         set datum_kraj = ? " 
                    + "      where "
                    + "         poduzece  = " + p_poduzece
			        + "   and   siftrg    = " + p_trgovina 
			        + "   and   godina    = " + p_godina 
			        + "   and   broj_akcije  = " + p_brodok  
			        + "   and   redbr          = " + Fun.myGetInt(rs, "redbr") );

           try {  String  ddd = Fun.FormatDate(w_stavka_kraj .getDate(), "dd-MM-yyyy");
    	    	String  dday = ddd.substring(0,2) ;
    	    	String dmonth = ddd.substring(3,5) ;
    	    	String dyear = ddd.substring(6) ;
    	    	String novi_datum = dyear  + "-"  + dmonth  + "-"  + dday ;
    	     stmt.setDate(1,java.sql.Date.valueOf(novi_datum));  } catch(Exception sqlf) { System.out.println(sqlf); return false;}
       		 
       		Fun.MyDebug(stmt.toString());
           	stmt.executeUpdate();
	         }
        else {
         	
        	 ins_stavka_1(i_siftrg );
        }
      rs.close() ;
      stmt_read.close() ;

  } catch(Exception sqle)
	{
	      sqle.printStackTrace() ; 
        System.out.println(sqle.getMessage());
       
	}
  // An exception in the lookup or update is printed, and the method still returns true.
  return true;
 }     

 
 /**
  * Same insert as ins_stavka, but for the given store and with redbr taken from the database as
  * max + 1 instead of from the table, since the table is not reloaded between stores.
  */
 private boolean ins_stavka_1(int i_siftrg)
 {   try
	{
	    con      = IniXml.getConnection() ;
	    // Reading the maximum before each insert gives consecutive numbers within one group run:
	    // with rows up to 5, the next stores get 6, 7 and so on.
	    w_broj_stavke = citaj_broj_stavke_1();
		PreparedStatement stmt =
              con.prepareStatement(
                        "insert into t_akcije2_sta (" 
                        + " poduzece    "
            			+ " ,siftrg      "
            			+ " ,godina      "
            			+ " ,broj_akcije "
            			+ " ,redbr       "
            			+ " ,siftrg_sta  "
            			+ " ,datum_poc   "
            			+ " ,status_poc  "
            			+ " ,zapisnik_poc"
            			
            			+ " ,datum_kraj  "
            			+ " ,status_kraj "
            			+ " ,zapisnik_kraj "
            			+ " ,operater      "
            			+ " ,status_pred   "
		    			+ " ,predcije_poc   "
		    			+ " ) values ("
            			+" ?,?,?,?,?,"
            			+" ?,?,?,?,?,"
            			+" ?,?,?,?,?"
           	            + ")" );

		stmt.setInt(1  , Integer.parseInt(p_poduzece)  );
		stmt.setInt(2  , Integer.parseInt(p_trgovina)  );
		stmt.setInt(3  , Integer.parseInt(p_godina)  );
		stmt.setInt(4  , Integer.parseInt(w_broj_liste.getText().trim())  );
		stmt.setInt(5, w_broj_stavke);
		stmt.setInt(6  , i_siftrg     );
		
		
    try {   String  ddd = Fun.FormatDate(w_datum_poc.getDate(), "dd-MM-yyyy");
	    	String  dday = ddd.substring(0,2) ;
	    	String dmonth = ddd.substring(3,5) ;
	    	String dyear = ddd.substring(6) ;
	    	String novi_datum = dyear  + "-"  + dmonth  + "-"  + dday ;
	     stmt.setDate(7,java.sql.Date.valueOf(novi_datum));  } catch(Exception sqlf) { System.out.println(sqlf); return false;}
	      
        stmt.setInt(8, 0)                     ;
		stmt.setInt(9, 0)                     ;
		
		
        try {   String  ddd = Fun.FormatDate(w_datum_kraj.getDate(), "dd-MM-yyyy");
	    	String  dday = ddd.substring(0,2) ;
	    	String dmonth = ddd.substring(3,5) ;
	    	String dyear = ddd.substring(6) ;
	    	String novi_datum = dyear  + "-"  + dmonth  + "-"  + dday ;
	     stmt.setDate(10,java.sql.Date.valueOf(novi_datum));  } catch(Exception sqlf) { System.out.println(sqlf); return false;}
	     
 		stmt.setInt(11, 0)                     ;
		stmt.setInt(12, 0)                     ;
		stmt.setString(13, p_operater)        ;
		stmt.setInt(14, 0)                   ;
		
		 try {   String  ddd = Fun.FormatDate(w_datum_pred.getDate(), "dd-MM-yyyy");
		    	String  dday = ddd.substring(0,2) ;
		    	String dmonth = ddd.substring(3,5) ;
		    	String dyear = ddd.substring(6) ;
		    	String novi_datum = dyear  + "-"  + dmonth  + "-"  + dday ;
		     stmt.setDate(15,java.sql.Date.valueOf(novi_datum));  } catch(Exception sqlf) { System.out.println(sqlf); return false;}
		
		
            
  	  
		Fun.MyDebug(stmt.toString());
	  	stmt.executeUpdate();
	    stmt.close();

	  	poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
	    return true;
        }
    	catch(Exception sqle)
	    {
            sqle.printStackTrace() ;
            System.out.println(sqle.getMessage());
	    }
        return false;
 }

  /**
   * Header part of ins_data without the row insert and reload, which obradi_grupe does itself for
   * each store.
   */
  private boolean ins_data_1() {
 	    try
 		{
 	    	String ddd = "" ; String  dday ="" ;String dmonth="" ;String dyear="";String novi_datum = "";

 		    int pom_dok = Integer.parseInt(w_broj_liste.getText());     
 		    if (pom_dok == 0 ) {
 		       if (!citaj_broj_pri()  )    throw new Exception(" Greska kod citanja broja akcije !!"); 
 		       if (!update_broj_pri()  )    throw new Exception(" Greska kod update broj akcije !!"); 
 		       if (!ins_glava()  )    throw new Exception(" Greska kod dodavanja glave akcije !!");
 		       
 		    } else {
 		    	
 		    	 if (w_broj_liste.isEnabled() ) {
 		    		 poruka.setForeground(Color.red);
 		    		 poruka.setText(Fun.Convert("Broj akcije mora biti prazan kod dodavanja !! "));
 		    		 throw new Exception(" Greska kod dodavanja !!"); 
 		    	 }
 		    }
 		    
 		    
 			    w_datum_poc.setEnabled(false) ;
 			    w_datum_kraj.setEnabled(false) ;
 			    w_broj_liste.setEnabled(false) ;
 			    w_komentar_gla.setEnabled(false) ;
 			    w_br_cije.setEnabled(false) ;
 			    w_datum_pred.setEnabled(false) ;
 			    w_br_predcije.setEnabled(false) ;
 			    w_trgovina.setEnabled(true) ;
 			    w_trgovina.setValue(new Integer(0)) ;
 			    w_trgovina.requestFocus() ;
 			   
 			return true;
 		}
 		catch(Exception sqle)
 		{
 		    sqle.printStackTrace() ;
 		    System.out.println(sqle.getMessage());
 		}
 		return false;
 	}

   /**
    * Returns the highest redbr under the current number plus one: 5 gives 6. If the query fails,
    * the result stays 0 and becomes 1.
    */
   public  int  citaj_broj_stavke_1() {
	   int result = 0;
	   try
	 	{ String sql = " select  max(t1.redbr) as redni     from t_akcije2_sta  t1  where "
	            + "            t1.poduzece    = " + p_poduzece
			    + "   and   t1.siftrg      = " + p_trgovina
			    + "   and   t1.godina      = " + p_godina
			    + "   and   t1.broj_akcije = " + w_broj_liste.getText().trim()
			    ;
	          Statement stmt_read = con.createStatement();
	          ResultSet rs = stmt_read.executeQuery(sql);
	      if(rs.next())
	               {
	                result  =  Fun.myGetInt(rs, "redni") ;
	               }
	      rs.close();
	         stmt_read.close();  
	    } 
   	  catch(Exception sqle)
	 	{
	 	    sqle.printStackTrace() ;
	 	    System.out.println(sqle.getMessage());
	 	}
	   
	   result++;
      return result;  
   }
   
    /**
     * Builds a new frame from the same arguments and makes that one visible.
     */
    public  void main_1(String[] args,Mp62p01_2 prnt) throws ParseException
    {
        frame = new Mp62p01_3(args,prnt);
        frame.setVisible(true);
    }
 /**
  * main_1 is an instance method, so an instance is built first to call it; the window that appears
  * is the one main_1 creates.
  */
 public static void main(String[] args,Mp62p01_2 prnt) throws ParseException
    {
        Mp62p01_3 m = new Mp62p01_3(args,prnt);
        m.main_1(args,prnt);
     }

}

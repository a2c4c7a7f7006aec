/*
 * Swing form that creates and edits one document stored in tpredracun, over a JDBC connection it
 * opens itself from IniXml options. The header fields (number, date, partner, payment days,
 * description) sit above a 100-row item grid backed by the stats array, whose columns 8 to 13 keep
 * a snapshot of each row as last loaded or saved. When editing starts on another row,
 * isCellEditable first saves the row just left through insert_all, and the OK button saves the
 * header through insert_glava. Every item is its own tpredracun row that repeats the header
 * values, and a new document takes its number from the tbroj counter. Saves refresh the parent
 * form through pomrefresh.
 */
package hr.obradex.fd.fd05p01;

import hr.obradex.fd.fd06p01.Fd06p05;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.HcTableModel;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tfartikli_Search;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/** Forma za unos i ispravak predračuna
 */
public class Fd05p02_1 extends MyJFrame implements ActionListener {

	// DB specific
	public String w_prghelp = "Fd05p02_1";
	/**
	 * Paths and connection settings below are filled from IniXml options in the constructor, with
	 * "N/A" passed as the default for each missing key and dd/MM/yyyy for dateFormat.
	 */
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
	 * Single connection opened in the constructor and shared by every query in this class; it
	 * stays null if loading the driver or connecting fails, and it is closed when the window
	 * closes.
	 */
	public Connection con;


	/**
	 * Row capacity of the item grid, set to 100 by getFileStats and clear_all; the row loops in
	 * this class all assume 100 rows.
	 */
	public int wbrojac = 0;
	/**
	 * Status line of the form; red text is used for errors and green for success throughout.
	 */
	protected JLabel poruka;
	/**
	 * Message shared by the item editors, ctrl_art and the status line; Cell_1_Editor treats a
	 * non-blank value after the article lookup as a failed entry and keeps its editor open.
	 */
	public String werrmsg = "     ";
	public String sql_where = "";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_tip = ""; // 1- predracun, 2 - predracun za najam
	public String w_brodok_param = "";

	private JTable jt;
	/**
	 * Parsed from w_tip, 0 when not numeric; only the value 2 changes what is written, by setting
	 * the najam column to 1.
	 */
	public int i_tip = 0;
	/**
	 * Number of the document open in the form, 0 while a new document has not yet been saved;
	 * insert_glava and both update statements depend on it.
	 */
	public int i_brodok_param = 0;
	/**
	 * Number under which rows are written: reserved from tbroj by citaj_broj for a new document,
	 * or equal to i_brodok_param when a stored one is loaded; dodaj_glavu_fakture shows it in the
	 * number field after each insert.
	 */
	public int insert_brodok = 0;

	/**
	 * Set when insert_glava has just created the document, whose first insert already stored grid
	 * row w_y; insert_all reads it so that changed row is not stored a second time, then clears
	 * it.
	 */
	public boolean dodao_glavu = false;
	/**
	 * Index of the grid row being worked on, set by isCellEditable and the article editor; -1
	 * after the article editor fails, which blocks saving until an item is entered again.
	 */
	public int w_y = 0;
	/**
	 * Becomes 1 once a cell has been opened on row w_y; isCellEditable uses it to notice that the
	 * user moved to another row, so the previous row must be saved.
	 */
	public int w_editor = 0;
	public int w_editor1 = 0;
	/**
	 * Tax values of the current article, set by ctrl_art and GetArtPorez and written to porez1 and
	 * porez2; each assignment in this class sets w_porez1 to 0, while w_porez2 takes the article's
	 * porez column.
	 */
	double w_porez1 = 0;
	double w_porez2 = 0;
	/**
	 * Scratch quantity and price shared by the quantity and price editors and ctrl_art to compute
	 * a row amount.
	 */
	double new_kolicina = 0;
	double new_cijena = 0;
	/**
	 * autom value of the loaded header; when nonzero, the focus listener on the number field
	 * closes the form and leaves a message on the parent.
	 */
	int w_autom = 0;

	/**
	 * Backing rows for the grid, 100 by 14: column 0 is the 1-based row number, 1 the article
	 * code, 2 to 7 start as two empty strings, three zero doubles and a zero integer, and 8 to 13
	 * hold a snapshot of code, name, unit, quantity, price and amount as last loaded or saved. A
	 * zero in column 8 means the row has not been stored yet.
	 */
	Object[][] stats;
	public JFormattedTextField w_brodok;
	public JFormattedTextField w_datum;
	public JFormattedTextField w_sifpart;
	public Tpartner_Combo Csifpart;
	public JFormattedTextField w_nazorgj;
	public JFormattedTextField w_dvo;
	public JTextArea w_komentar;

	/**
	 * Form that opened this one; saves refresh it through pomrefresh.
	 */
	Fd05p02 parent;
	/**
	 * Reference to this frame for the listeners, which close it with setVisible(false) and
	 * dispose.
	 */
	Fd05p02_1 f1;

	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	/**
	 * Status read from tchk by read_chk for this program; stays 0 when no row exists.
	 */
	public int w_dali_ira = 0;
	
	/**
	 * Headers of the six visible grid columns: row number, article name, unit, quantity, price and
	 * amount.
	 */
	String[] titles = {"Rbr", 
			"Naziv proizvoda ili usluge",
			"JM",
			Fun.Convert("Koli~ina"),
			"Cijena",
			"Iznos"
	};
	
	/**
	 * args must hold at least nine entries in the order listed on main. The constructor reads
	 * settings, opens the connection, builds the form, and loads a stored document when args[8] is
	 * a nonzero number; otherwise it starts with an empty form.
	 */
	public Fd05p02_1(String[] args, Fd05p02 prnt) { 

		
		super.setTitle(Fun.Convert("Preadra~un"));
		
		this.setSize(800, 560);
		f1 = this;
		parent = prnt;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3].trim();
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tip = args[7];
		w_brodok_param = args[8];

		// Loads the option store; on failure the error is only printed and the defaults below
		// apply.
		try { 
			IniXml.IniXml();
		} catch (Exception ep) { 
			ep.printStackTrace();
		}


		{ 
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory",
					"N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			dateFormat = IniXml.opcije
					.get("dateFormat", "dd/MM/yyyy");

			try {

				String databaseDriverName = dbDriver;
				// Registers the JDBC driver by loading its class before DriverManager is asked for
				// a connection; any failure leaves con null and is only printed.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
		// Needs con, so it runs only after the connection attempt.
		read_chk();

		// Both closing and closed close the connection; calling close on an already closed JDBC
		// connection has no effect.
		this.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}// windowClosing

			public void windowClosed(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}// windowClosed
		});

		// Two decimals for quantity and amount, four for price; final because the renderers built
		// below use them.
		final DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		final DecimalFormat kune4 = new DecimalFormat("##,###,##0.0000");

		// Integer patterns without grouping, for the number, partner code and payment-days fields.
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		DecimalFormat f_dvo = new DecimalFormat("##0");

		/*
		 * Fields
		 */
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setPreferredSize(new Dimension(790, 16));
		
		w_brodok = new JFormattedTextField(f_sifra);
		// The date field parses and shows text with the configured dateFormat pattern.
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				
		w_sifpart = new JFormattedTextField(f_sifra);
		// Partner search combo built around w_sifpart, with width 15 and the company code.
		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);

		w_nazorgj = new JFormattedTextField();

		w_dvo = new JFormattedTextField(f_dvo);
		// Three rows by 50 columns, without line wrapping.
		w_komentar = new JTextArea(3,50);
		w_komentar.setLineWrap(false);

		// Labels
		JLabel l_brodok = new JLabel(Fun.Convert("Broj predra~una"));
		JLabel l_datum = new JLabel(Fun.Convert("Datum predra~una"));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
		JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
		JLabel l_komentar = new JLabel(Fun.Convert("Opis"));

		l_brodok.setLabelFor(w_brodok);
		l_datum.setLabelFor(w_datum);
		l_sifpart.setLabelFor(w_sifpart);
		l_dvo.setLabelFor(w_dvo);
		l_komentar.setLabelFor(w_komentar);

		w_brodok.setToolTipText(Fun.Convert("Broj predra~una"));
		w_datum.setToolTipText(Fun.Convert("Datum predra~una"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
		Csifpart.setToolTipText(Fun.Convert("Tra`enje - utipkaj dio naziva i pritisni F9"));
		w_nazorgj.setToolTipText(Fun.Convert("Radna jedinica"));
		w_dvo.setToolTipText(Fun.Convert("Rok pla}anja (u danima)"));
		w_komentar.setToolTipText(Fun.Convert("Opis predra~una"));

		w_brodok.setColumns(6);
		w_datum.setColumns(8);
		w_sifpart.setColumns(6);
		w_dvo.setColumns(4);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		/*
		 * parametar tip: 1- predracun, 2 - predracun za najam
		 */
		try { i_tip = Integer.parseInt(w_tip); } catch (Exception e) {i_tip = 0; } 
		/*
		 * brodok
		 */
		try { i_brodok_param = Integer.parseInt(w_brodok_param); } catch (Exception e) {i_brodok_param = 0; } 
		// When the form is opened with a document number, the header is loaded and the number
		// field locked; insert_brodok takes the same number so later item inserts go into this
		// document. Its items are loaded further down, once the grid exists.
		if (i_brodok_param != 0) {
			citaj_fakturu_glavu(i_brodok_param);
			w_brodok.setEditable(false);
			w_brodok.setEnabled(false);
			insert_brodok = i_brodok_param;
		}
		// Leaving the number field with the number of a stored document loads that document; a
		// blank, zero or unparsable entry is ignored, so a new document keeps number 0.
		w_brodok.addFocusListener(new FocusAdapter() { 
			public void focusLost(FocusEvent e) { 
				int ibroj = 0;
				try { ibroj = Integer.parseInt(w_brodok.getText().trim());}catch (Exception e1) {}
				if (ibroj != 0) { 
					// citaj_fakturu_glavu returns false when no row is found. The header fields
					// then keep their previous values.
					if (citaj_fakturu_glavu(ibroj)) { 
						// w_autom was just refreshed by citaj_fakturu_glavu for this number.
						if (w_autom != 0){
							parent.poruka.setForeground(Color.red);
							parent.poruka.setText(Fun.Convert("Dokument broj "+ibroj+" se nakon prijenosa u IR-a/SK ne mo\u017ee mijenjati."));
							f1.setVisible(false);
							f1.dispose();	
							return;
						}

						// Number and date are locked once a stored document is loaded, and the
						// current row goes back to the first before its items are read.
						w_brodok.setEditable(false);
						w_brodok.setEnabled(false);
						w_datum.setEditable(false);
						w_datum.setEnabled(false);
						i_brodok_param = ibroj;
						w_y = 0;
						insert_brodok = i_brodok_param;
						citaj_fakturu_stavke(ibroj);
					}
				}
			}});	
		
		// Form constraints
		String[] constraints = new String[] 
		                                  {
				"l_brodok.top=form.top+10",
				"l_brodok.left=form.left+20",
				"w_brodok.vcenter=l_brodok.vcenter",
				"w_brodok.left=l_brodok.right+8",

				"l_datum.vcenter=l_brodok.vcenter",
				"l_datum.right=w_datum.left-8",
				"w_datum.vcenter=l_datum.vcenter",
				"w_datum.right=form.right-20",

				"l_sifpart.top=l_brodok.bottom+12",
				"l_sifpart.left=l_brodok.left",
				"w_sifpart.vcenter=l_sifpart.vcenter",
				"w_sifpart.left=w_brodok.left",
				"w_sifpart.right=w_brodok.right",
				"Csifpart.vcenter=l_sifpart.vcenter",
				"Csifpart.left=w_sifpart.right+8",
				"Csifpart.right=l_datum.left-16",

				"l_dvo.vcenter=l_sifpart.vcenter",
				"l_dvo.left=l_datum.left",
				"w_dvo.vcenter=l_dvo.vcenter",
				"w_dvo.left=w_datum.left",
				"w_dvo.right=w_datum.right",

				"l_komentar.top=l_sifpart.bottom+12",
				"l_komentar.left=l_sifpart.left",
				"w_komentar.top=l_komentar.top",
				"w_komentar.left=w_brodok.left",
				"w_komentar.right=w_datum.right",
				"w_komentar.bottom=l_komentar.bottom+50",

				"porpane.top=w_komentar.bottom+8",
				"porpane.left=form.left",
				"porpane.right=form.right",

				"butpane.top=porpane.bottom+4",
				"butpane.hcenter=form.hcenter",

				"jsp.top=butpane.bottom+4",
				"jsp.left=form.left",
				"jsp.right=form.right",
				"jsp.bottom=form.bottom",

		};

		/*
		 * Panels
		 */
		JPanel textControlsPane = new JPanel();

		BoxLayout box = new BoxLayout(textControlsPane, BoxLayout.Y_AXIS);
		textControlsPane.setLayout(box);

		// Places the children by the names given to add below, using the constraint strings:
		// header rows at the top, then the status line, the buttons, and the grid stretched to the
		// bottom of the form.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension((int)790, (int)400));

		//porpane
		JPanel porpane = new JPanel();
		// Row that holds the status line.
		BoxLayout porBox1 = new BoxLayout(porpane, BoxLayout.X_AXIS);
		porpane.setLayout(porBox1);
		porpane.add(poruka);
		porpane.setPreferredSize(new Dimension((int)780, (int)20));

		//butpane
		JPanel butpane = new JPanel();
		BoxLayout leftBox1 = new BoxLayout(butpane, BoxLayout.X_AXIS);
		butpane.setLayout(leftBox1);

		JButton wok = new JButton("OK");
		JButton wstampa = new JButton("\u0160tampa");
		JButton wcancel = new JButton(Fun.Convert("Obri{i"));
		JButton wexit = new JButton("Izlaz");

		wok.setMnemonic(KeyEvent.VK_O);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_B);
		wexit.setMnemonic(KeyEvent.VK_I);

		butpane.add(wok);
		butpane.add(wstampa);
		butpane.add(wcancel);
		butpane.add(wexit);

		// Saves the header. For a new document this creates it together with the current row; for
		// a stored one it updates the header while it is unlocked. Either way the header is locked
		// afterwards.
		wok.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				if (ctrl_all()) { 
					// w_y is set to -1 when the article editor fails. In that case the header is
					// not saved until an item is entered again. A new document is also not saved
					// while its current row has no article.
					if (w_y < 0 || (i_brodok_param == 0 && jt.getValueAt(w_y, jt.convertColumnIndexToView(1)).toString().trim().length() == 0)) { 
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Najprije unesi stavku"));
					} else if (insert_glava()){
						protect_glava(false);
						// insert_glava already schedules a parent refresh after the current event;
						// this one runs at once.
						if (parent != null) { 
							parent.pomrefresh();
						}
					}
				}
			}});

		// Runs the print program Fd06p05 for the number shown in the number field, which is passed
		// in both slots 7 and 8; slot 6 ends up holding the operator and slot 9 holds "2".
		wstampa.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				String par[] = {"", "", "", "", "", "", "", "", "", ""};

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Fd06p05"; 

				try{
					par[6] = w_operater;
					par[7] = w_brodok.getText().trim();
					par[8] = w_brodok.getText().trim();
					par[9] = "2"; 
					Fd06p05.main(par);
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(" "));



				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}});

		// Only resets the form to a new document; nothing is deleted from the database.
		wcancel.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				clear_all();
			}});

		wexit.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				f1.setVisible(false);
				f1.dispose();	
			}});

		/*
		 * Stavke
		 */
		stats = getFileStats();
		// Local names for the same array and titles, used by the anonymous table class below;
		// clear_all refills this array in place and the field is assigned only once, so the local
		// always refers to the current rows.
		Object[][] stats = this.stats;
		String[] titles = this.titles;
		boolean[] zs = {true,false,true,true,true,true,true,true,false,false,false,false,false,false};
		@SuppressWarnings("serial")
		HcTableModel htm = new HcTableModel(stats, titles, zs);

		// Decides editability and also drives saving. JTable asks it before an edit starts, and
		// when the asked row differs from w_y while an editor was open, the row left behind is
		// first saved through insert_all. If that save fails, the row is put back from its
		// snapshot and editing is refused.
		jt = new JTable(htm) {
			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				
				// While the date field is editable (header not yet locked), a valid partner is
				// required before any item cell opens.
				if (w_datum.isEditable()){ // nova stavka
					if (!ctrl_all()) {
						return false;
					}
				}
				if ((w_y != rowIndex) && (w_editor != 0)) { 
					w_editor = 0;
					if (w_y != -1) { 
						if (!insert_all()) { 
							// Restores code, name, unit, quantity, price and amount from snapshot
							// columns 8 to 13.
							stats[w_y][1] = stats[w_y][8];
							jt.setValueAt(stats[w_y][9], w_y, jt.convertColumnIndexToView(1));
							jt.setValueAt(stats[w_y][10], w_y, jt.convertColumnIndexToView(2));
							jt.setValueAt(stats[w_y][11], w_y, jt.convertColumnIndexToView(3));
							jt.setValueAt(stats[w_y][12], w_y, jt.convertColumnIndexToView(4));
							jt.setValueAt(stats[w_y][13], w_y, jt.convertColumnIndexToView(5));
							return false;
						}
					}
				}

				// 1-sifart 1-nazart 2-jm 3-kolicina 4-cijena 5-iznos
				if (mColIndex == 0) { 
					return false;
				}
				// Each column from the unit onwards opens only when the article cell has text, so
				// the article is always chosen first.
				String art = jt.getValueAt(rowIndex, jt.convertColumnIndexToView(1)).toString().trim();
				int artp = 0;
				try{ artp = Integer.parseInt(art); } catch (Exception e) { }

				if (mColIndex > 1) { 
					if (artp == 0) {
						if (art.length() == 0) { 
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Najprije unesi artikal ({ifru ili naziv)")); 
							return false;
						}
					}
				}
				// Unit, quantity and price are each checked by the length of their cell text
				// before the next column may open.
				int pl = jt.getValueAt(rowIndex, jt.convertColumnIndexToView(2)).toString().length();
				if ((mColIndex > 2) && pl == 0) { 
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi jedinicu mjere (npr. KOM, M3 ...)")); 
					return false;
				}

				pl = jt.getValueAt(rowIndex, jt.convertColumnIndexToView(3)).toString().length();
				if ((mColIndex > 3) && pl == 0) { 
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi koli~inu")); 
					return false;
				}

				pl = jt.getValueAt(rowIndex, jt.convertColumnIndexToView(4)).toString().length();
				if ((mColIndex > 4) && pl == 0) { 
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi cijenu")); 
					return false;
				}
				// The amount is set by the quantity and price editors and by ctrl_art, so its cell
				// never opens.
				if (mColIndex == 5) { 
					return false;
				}
				// Ne dozvoli stiklirati sljedeću stavku ako prethodna nije unesena 
				if ((rowIndex > 0) && ((Integer)stats[rowIndex - 1][1]) == 0) {
					// The save above runs first, so a row whose new article has just received a
					// code from GetAllocSifart passes this test. Example: opening row index 2
					// while row index 1 still has code 0 shows Unesi prije stavku broj 2.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex)); 
					return false;                               
				}
				// The cell opens: the row is remembered so that a later move to another row
				// triggers its save.
				w_editor = 1;
				w_y = rowIndex;
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
				return true;
			}         
		};
		// Enter moves to the next cell under all three input map conditions, so it works with
		// focus on the table, inside an editor, or elsewhere in the window.
		jt.getInputMap(1). put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(0). put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(2). put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		// Fixed column widths with horizontal scrolling, and no row or column selection highlight.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		// Drop down btns in cell immediate start of edition
		jt.setSurrendersFocusOnKeystroke(true);


		/*
		 * Header
		 */
		Font pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);
		// One multi-line renderer instance is shared by every header.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enumx = jt.getColumnModel().getColumns();
		while (enumx.hasMoreElements()){
			((TableColumn)enumx.nextElement()).setHeaderRenderer(h_renderer);         
		}

		// Width
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(300);
		jt.getColumnModel().getColumn(2).setPreferredWidth(40);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);

		// Render
		DefaultTableCellRenderer desnoba = new DefaultTableCellRenderer();
		desnoba.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);  
		DefaultTableCellRenderer levis = new DefaultTableCellRenderer();
		levis.setHorizontalAlignment(DefaultTableCellRenderer.LEFT); 

		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(desnoba);
		TableColumn naziv = jt.getColumnModel().getColumn(1);
		naziv.setCellRenderer(levis);
		TableColumn jedmj = jt.getColumnModel().getColumn(2);
		jedmj.setCellRenderer(levis);
		TableColumn kolicina = jt.getColumnModel().getColumn(3);
		// Quantity and amount show two decimals, price four.
		kolicina.setCellRenderer(new DecimalRenderer(kune));
		TableColumn cijena = jt.getColumnModel().getColumn(4);
		cijena.setCellRenderer(new DecimalRenderer(kune4));
		TableColumn iznos = jt.getColumnModel().getColumn(5);
		iznos.setCellRenderer(new DecimalRenderer(kune));

		//clear_all
		if (i_brodok_param != 0) {
			w_y = 0;
			citaj_fakturu_stavke(i_brodok_param);
		} else {
			clear_all();
		}

		// Editors
		naziv.setCellEditor(new Cell_1_Editor());
		jedmj.setCellEditor(new Cell_2_Editor());
		kolicina.setCellEditor(new Cell_3_Editor());
		cijena.setCellEditor(new Cell_4_Editor());

		/*
		 * jsp
		 */
		JPanel jsp = new JPanel();
		// A 1-by-1 grid lets the scroll pane fill the panel that the form layout stretches to the
		// bottom.
		GridLayout splay = new GridLayout(1, 1);
		jsp.setLayout(splay);
		jsp.setPreferredSize(new Dimension((int)790, (int)200));

		JScrollPane js = new JScrollPane(jt);
		jsp.add(js);

		// Add components to the TextControlsPane:
		textControlsPane.add("l_brodok", l_brodok);
		textControlsPane.add("w_brodok", w_brodok);
		textControlsPane.add("l_datum", l_datum);
		textControlsPane.add("w_datum", w_datum);
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("l_dvo", l_dvo);
		textControlsPane.add("w_dvo", w_dvo);
		textControlsPane.add("l_komentar", l_komentar);
		textControlsPane.add("w_komentar", w_komentar);
		textControlsPane.add("porpane", porpane);
		textControlsPane.add("butpane", butpane);
		textControlsPane.add("jsp", jsp);

		// Add some blank space around the border of the panel:
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(" "),
				BorderFactory.createEmptyBorder(1, 1, 1, 1)));
		this.setContentPane(textControlsPane);
		Fun.center(this);
	}

	/**
	 * Required by ActionListener; every button has its own listener, so this does nothing.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/*
	 * Stavke
	 */
	@SuppressWarnings("serial")
	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor  { 
		/**
		 * Article editor: compsifra holds the article code beside the search field, and
		 * stopCellEditing reads the looked-up code from it.
		 */
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		JFormattedTextField compsifra = new JFormattedTextField(f_sifra);
		JComponent component;
		int rowindex;
		
		public Component getTableCellEditorComponent(JTable table,
				Object value,
				boolean isSelected,
				int rowIndex,
				int vColIndex) { 
			// A new search component is built for each edit around compsifra, the company and "1";
			// compsifra first gets the row's current code and the field gets the current name.
			rowindex = rowIndex;
			component = new Tfartikli_Search(compsifra, w_poduzece, "1");
			Fun.registerEnter(component);
			compsifra.setValue(stats[rowindex][1]);
			if (value != null) { 
				((JFormattedTextField) component).setValue(new String(value.toString()));
			} else { 
				((JFormattedTextField) component).setValue(new String());
			}
			component.putClientProperty("noautofocus", "true");
			return component;
		}
		//This method is called when a cell value is edited by the user.
		public Object getCellEditorValue() {
			return new String(((JFormattedTextField)component).getText().trim());
		}

		public boolean shouldSelectCell(EventObject event) {
			return true;
		}

		/**
		 * Returning false keeps the editor open. Example: typing 123 makes ctrl_art look up code
		 * 123; if it exists, its name, unit, price and tax fill the row, compsifra becomes 123 and
		 * stats[w_y][1] is set to 123. A typed name that is not found leaves the code at 0, so
		 * GetAllocSifart creates the article when the row is stored.
		 */
		public boolean stopCellEditing() {
			String s = (String) getCellEditorValue();
			if (s.compareTo("") == 0) { 
				werrmsg = Fun.Convert("Unos sifre/naziva artikla je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}
			// The row is taken from the table while editing is still active, and the message is
			// blanked so that only ctrl_art can set a new one.
			w_y = jt.getEditingRow();
			werrmsg = "          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			try {
				int ppp = 0;
				((JFormattedTextField) component).commitEdit();
				if (ctrl_art(compsifra, (JFormattedTextField) component)) { 
					try{ ppp = Integer.parseInt(compsifra.getText().trim()); } catch (Exception e) { }
				}

				// Check before editor stops, after that w_y is NOT valid
				if (werrmsg.trim().compareTo("") != 0) { 
					return false;
				}
				// Code 0 here stands for a new article name.
				stats[w_y][1] = new Integer(ppp);
			} catch (Exception e) {
				// -1 makes the OK button ask for an item and makes isCellEditable skip saving this
				// row.
				w_y = -1;
				return false;
			} 
			return super.stopCellEditing();
		}//stopCellEditing
	}

	@SuppressWarnings("serial")
	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor  { 
		/**
		 * Mask of exactly three characters of any kind, the same length used when the unit is
		 * written to the database.
		 */
		MaskFormatter f_jm;
		JComponent component;
		
		 Cell_2_Editor() { 
			 try { 
					f_jm = new MaskFormatter("***");	       
				} catch (Exception e) {
				};
				component = new JFormattedTextField(f_jm);
		}
		public Component getTableCellEditorComponent(JTable table,
				Object value,
				boolean isSelected,
				int rowIndex,
				int vColIndex) { 

			Fun.registerEnter(component);
			if (value != null) {
				((JFormattedTextField) component).setValue(new String(value.toString()));
			}
			component.putClientProperty("noautofocus", "true");
			return component;
		}
		//This method is called when a cell value is edited by the user.
		public Object getCellEditorValue() {
			return new String(((JFormattedTextField)component).getText().trim());
		}

		public boolean shouldSelectCell(EventObject event) {
			return true;
		}

		/**
		 * An empty unit keeps the editor open with an error message.
		 */
		public boolean stopCellEditing() {
			String s = (String) getCellEditorValue();
			if (s.compareTo("") == 0) { 
				werrmsg = Fun.Convert("Ukucajte jedinicu mjere !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}
			werrmsg = "          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			return super.stopCellEditing();
		}//stopCellEditing
	}

	@SuppressWarnings("serial")
	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor  { 

		/**
		 * Two decimals, the same as the quantity renderer.
		 */
		DecimalFormat f_kol = new DecimalFormat("##,###,##0.00");
		JComponent component = new JFormattedTextField(f_kol);

		public Component getTableCellEditorComponent(JTable table,
				Object value,
				boolean isSelected,
				int rowIndex,
				int vColIndex) { 

			Fun.registerEnter(component);
			// A zero quantity opens as an empty field rather than 0.00; the cell value must be a
			// Double.
			if (((Double)value) == 0) {
				((JFormattedTextField) component).setValue(null);
			} else {
				((JFormattedTextField) component).setValue(value);
			}
			component.putClientProperty("noautofocus", "true");
			return component;
		}
		public boolean shouldSelectCell(EventObject event) {
			return true;
		}

		//This method is called when a cell value is edited by the user.
		public Object getCellEditorValue() {
			// The text is parsed by MyDouble.parseDouble into the new quantity.
			String ppp = ((JTextField)component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}

		/**
		 * Writes the quantity into row w_y and recomputes the amount from it and the row's price,
		 * rounded to 2 decimals. Example: 2.5 × 12.3456 = 30.864, stored as 30.86.
		 */
		public boolean stopCellEditing() {
			new_kolicina = (Double) getCellEditorValue();
			jt.setValueAt(new Double(new_kolicina), w_y, jt.convertColumnIndexToView(3));

			new_cijena = (Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(4));
			double iznos = new_kolicina * new_cijena; 
			jt.setValueAt(new Double(Fun.round(iznos, 2)), w_y, jt.convertColumnIndexToView(5));
			return super.stopCellEditing();

		}//stopCellEditing
	}

	@SuppressWarnings("serial")
	public class Cell_4_Editor extends AbstractCellEditor implements TableCellEditor  { 
		DecimalFormat f_cij = new DecimalFormat("##,###,##0.0000");
		JComponent component = new JFormattedTextField(f_cij);

		public Component getTableCellEditorComponent(JTable table,
				Object value,
				boolean isSelected,
				int rowIndex,
				int vColIndex) { 
			Fun.registerEnter(component);
			// A zero price opens as an empty field; the cell value must be a Double.
			if (((Double)value) == 0) {
				((JFormattedTextField) component).setValue(null);
			} else {
				((JFormattedTextField) component).setValue(value);
			}
			component.putClientProperty("noautofocus", "true");
			return component;
		}
		public boolean shouldSelectCell(EventObject event) {
			return true;
		}

		//This method is called when a cell value is edited by the user.
		public Object getCellEditorValue() {
			String ppp = ((JTextField)component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}

		public boolean stopCellEditing() {
			// Mirrors the quantity editor with the roles swapped. Example: quantity 3 at price
			// 1.2345 gives 3.7035, stored as 3.70.
			new_cijena = (Double) getCellEditorValue();
			jt.setValueAt(new Double(new_cijena), w_y, jt.convertColumnIndexToView(4));
			new_kolicina = (Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(3));
			double iznos = new_kolicina * new_cijena; 
			jt.setValueAt(new Double(Fun.round(iznos, 2)), w_y, jt.convertColumnIndexToView(5));
			return super.stopCellEditing();
		}//stopCellEditing
	}

	/**
	 * Reads the header of document broj from its first tpredracun row for w_poduzece, w_trgovina
	 * and w_godina, and fills the header fields and w_autom. Returns true only when a row was
	 * found; an SQL error is printed and yields false unless it comes after the fields were
	 * filled.
	 */
	@SuppressWarnings("static-access")
	private boolean citaj_fakturu_glavu(int broj) { 
		boolean found = false;
		try {
			String sql = "select *  from tpredracun "
				+ " where poduzece    = ?"
				+ " and   oj          = ?"
				+ " and   godina      = ?"
				+ " and   brodok      = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, broj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_brodok.setValue(new Integer(Fun.myGetInt(rs, "brodok")));
				try { 
					// A date that cannot be read falls back to today.
					w_datum.setValue(Fun.myGetDate(rs, "datum"));
				} catch (Exception sqlf) {
					w_datum.setValue(new Date());
				}
				w_sifpart.setValue(new Integer(Fun.myGetInt(rs, "sifpart")));
				w_dvo.setValue(new Integer(Fun.myGetInt(rs, "dvo")));
				w_komentar.setText(new String(Fun.myGetString(rs, "komentar").trim()));
				w_autom = Fun.myGetInt(rs, "autom");
				found = true;
			} else { 
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Predra~un broj " + broj + " ne postoji !"));
			}
			rs.close();               
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The message is cleared only when the document was found.
		if (found) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("  "));
		}
		return found;
	}

	/**
	 * Fills grid rows from the tpredracun rows of document broj in redbr order, at most 100,
	 * writing each value both to the table and to snapshot columns 8 to 13 so an unchanged row is
	 * recognised later. Always returns true; SQL errors are only printed.
	 */
	private boolean citaj_fakturu_stavke(int broj) { 
		int i = 0;
		try {
			String sql = "select *  from tpredracun "
				+ " where poduzece    = ?"
				+ " and   oj          = ?"
				+ " and   godina      = ?"
				+ " and   brodok      = ?"
				+ " order by  redbr ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, broj);
			ResultSet rs = stmt_read.executeQuery();
			// Evaluate data and add rows to file
			{ 
				int wbrojac = 100;
				double wkolicina = 0;
				double wcijena = 0;
				double wiznos = 0;
				// All 100 row-number cells are renumbered before loading.
				for (i = 0; i < wbrojac; i++) {
					jt.setValueAt(new Integer(i+1), i, jt.convertColumnIndexToView(0));
				}

				for (i = 0; i < wbrojac && rs.next(); i++) {
					stats[i][1] = new Integer(Fun.myGetInt(rs, "sifart")); 
					stats[i][8] = new Integer(Fun.myGetInt(rs, "sifart")); 

					jt.setValueAt(new String(Fun.myGetString(rs, "nazart")), i, jt.convertColumnIndexToView(1));
					stats[i][9] = new String(Fun.myGetString(rs, "nazart"));
					
					jt.setValueAt(new String(Fun.myGetString(rs, "jm")), i, jt.convertColumnIndexToView(2));
					stats[i][10] = new String(Fun.myGetString(rs, "jm"));
					
					wkolicina = Fun.myGetDouble(rs, "kolicina"); 
					wcijena = Fun.myGetDouble(rs, "cijena");
					// The amount is recomputed as quantity × price rounded to 2 decimals. Example:
					// 3 × 4.1234 = 12.3702 gives 12.37.
					wiznos = Fun.round(wkolicina * wcijena, 2);

					jt.setValueAt(new Double(wkolicina), i, jt.convertColumnIndexToView(3));
					stats[i][11] = new Double(wkolicina);
					
					jt.setValueAt(new Double(wcijena), i, jt.convertColumnIndexToView(4));
					stats[i][12] = new Double(wcijena);

					jt.setValueAt(new Double(wiznos), i, jt.convertColumnIndexToView(5));
					stats[i][13] = new Double(wiznos);

				}
			}
			rs.close();
			stmt_read.close();
			
			// Runs after the pending table events: counts the leading rows with a nonzero code and
			// selects the first empty one. Example: three loaded items give nrec 3, so the fourth
			// row is selected.
			try { // fokus u zadnji zapis
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						int nrec = 0;
						for (int i = 0; i < 100; i++) { 
							if (((Integer)stats[i][1]) == 0) {
								break;
							}
							nrec ++;
						}
						jt.requestFocus();
						jt.getSelectionModel().setSelectionInterval(nrec, nrec);                          
					}
				});             
			} catch (Exception e1) {}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
		return true;
	}

	/**
	 * Returns the code for an article name. A tfartikli row with exactly that name under oj 1
	 * supplies its code. Otherwise a new code comes from the tfbroj counter with tip 2, and a new
	 * article row is inserted with grid row w_y's unit and price and the tax in w_porez2. Throws
	 * BMException when no code was obtained; it runs inside the caller's transaction.
	 */
	@SuppressWarnings("static-access")
	private int GetAllocSifart(String naziv) throws BMException {
		int newart = 0;
		int newredbr = 0;
		try {
			String sql = 
				"select        sifart   from tfartikli "
				+ " where        poduzece =  ?"
				+ "   and oj       = 1"
				+ "   and nazart   = ?"
				+ " order by redbr asc";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setString(2, naziv);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()){ 
				newart = Fun.myGetInt(rs, "sifart");
			} else {                            
				// The counter row holds the code to hand out now. Example: broj 57 gives code 57
				// and the counter becomes 58.
				String sqlb = "select broj          from tfbroj "
					+ " where poduzece  = ?"
					+ "   and oj        = ?"
					+ "   and godina    = ?"
					+ "   and tip       = 2";
				PreparedStatement stmtbr = con.prepareStatement(sqlb);
				stmtbr.setInt(1, Integer.parseInt(w_poduzece.trim()));
				stmtbr.setInt(2, Integer.parseInt(w_trgovina.trim()));
				stmtbr.setInt(3, Integer.parseInt(w_godina.trim()));
				ResultSet rsbr = stmtbr.executeQuery();
				if (rsbr.next()){
					newart = Fun.myGetInt(rsbr, "broj");
					String sqlu = "update tfbroj "
						+ " set broj = " + (newart + 1)
						+ " where poduzece  = ?"
						+ "   and oj        = ?"
						+ "   and godina    = ?"
						+ "   and tip       = 2";
					PreparedStatement stmtu = con.prepareStatement(sqlu);
					stmtu.setInt(1, Integer.parseInt(w_poduzece.trim()));
					stmtu.setInt(2, Integer.parseInt(w_trgovina.trim()));
					stmtu.setInt(3, Integer.parseInt(w_godina.trim()));
					stmtu.executeUpdate();
					stmtu.close();
				} else {  // Kreiraj broj
					// With no counter yet, the article gets code 1 and the counter is created
					// holding 2, the next code.
					newart = 1;
					String sqli = 
						"insert into tfbroj "
						+ "   (poduzece"
						+ ",    oj      "
						+ ",    godina  "
						+ ",    tip     "
						+ ",    broj    "
						+ ",    siftipk) values   ("
						+ "?"
						+ ", "
						+ "   ?"
						+ ", "
						+ "   ?"
						+ ", "
						+ "   2 , "
						+ "   2 , "
						+ "   0)";
					PreparedStatement stmti = con.prepareStatement(sqli);
					stmti.setInt(1, Integer.parseInt(w_poduzece.trim()));
					stmti.setInt(2, Integer.parseInt(w_trgovina.trim()));
					stmti.setInt(3, Integer.parseInt(w_godina.trim()));
					stmti.executeUpdate();
					stmti.close();                                  
				}
				// Novi redni broj
				String sqlr = 
					"select        max(redbr) as redbr "
					+ "   from tfartikli "
					+ " where        poduzece =  ?"
					+ "   and oj       = 1";
				// The new article goes after the highest redbr of the company, so its redbr is
				// that maximum plus 1.
				PreparedStatement stmtr = con.prepareStatement(sqlr);
				stmtr.setInt(1, Integer.parseInt(w_poduzece.trim()));
				ResultSet rsr = stmtr.executeQuery();
				if (rsr.next()){ 
					newredbr = 1 + Fun.myGetInt(rsr, "redbr");
				} else { 
					newredbr = 1;
				}
				rsr.close();
				stmtr.close();
				rsbr.close();
				stmtbr.close();

				String sqlai = 
					"insert into tfartikli "
					+ "   (poduzece"
					+ ",    oj      "
					+ ",    sifart  "
					+ ",    redbr   "
					+ ",    nazart  "
					+ ",    jm      "
					+ ",    cijena  "
					+ ",    porez) values   (?,?,?,?,?,?,?,?)";

				PreparedStatement stmtai = con.prepareStatement(sqlai);

				stmtai.setInt(1, Integer.parseInt(w_poduzece));
				stmtai.setInt(2, Integer.parseInt("1"));
				stmtai.setInt(3, newart);
				stmtai.setInt(4, newredbr);
				Fun.safeSetString(stmtai, 5, naziv, 250);                    
				Fun.safeSetString(stmtai, 6, jt.getValueAt(w_y, jt.convertColumnIndexToView(2)).toString().trim(), 3);
				double cijena = (Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(4));
				stmtai.setDouble(7, cijena);
				stmtai.setDouble(8, w_porez2);
				stmtai.executeUpdate();                  
				stmtai.close();
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
		// Also reached when an SQL error above was printed before a code was set.
		if (newart == 0) { 
			throw new BMException(Fun.Convert("Neuspje{no dodavanje nove {ifre artikla!"));
		}
		return newart;
	}

	/**
	 * Sets w_porez2 to the porez of the first article, by redbr, that matches both code and name;
	 * with no match, or on a printed error, both taxes stay 0.
	 */
	@SuppressWarnings("static-access")
	private void GetArtPorez(int sifart, String nazart) {
		/*
		 * Citaj porez 1
		 */
		w_porez1 = 0;               
		/*
		 * Citaj porez 2
		 */
		w_porez2 = 0;               

		try {
			String sql = 
				"select  porez   from tfartikli "
				+ " where        poduzece =  ?"
				+ "   and oj       = 1"
				+ "   and sifart   =  ?"
				+ "   and nazart   =  ?"
				+ " order by redbr asc";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, sifart);
			stmt.setString(3, nazart);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()){ 
				w_porez1 = 0;               
				w_porez2 = Fun.myGetDouble(rs, "porez");
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
	}

	/**
	 * Checks the partner code, whose text must parse as an integer. It must be nonzero and at most
	 * 6 characters long; on failure focus goes to the field and the message turns red. Example:
	 * 1234567 fails the length test.
	 */
	private boolean ctrl_all() {
		// Sifra partnera
		int pom = Integer.parseInt(w_sifpart.getText());
		if (pom == 0){ 
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			return false;
		}
		if (w_sifpart.getText().trim().length() > 6) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
			return false;
		}

		poruka.setForeground(Color.green);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Saves the header in one transaction. A new document reserves a number with citaj_broj,
	 * inserts its first row (header plus grid row w_y), then advances the counter, so the counter
	 * moves only together with a committed insert. A stored document is updated only while its
	 * partner field is unlocked. On failure all is rolled back, an error dialog is shown and false
	 * is returned.
	 */
	private boolean insert_glava() {
		try {
			con.setAutoCommit(false);

			if (i_brodok_param == 0) {
				citaj_broj();
				dodaj_glavu_fakture();
				update_broj();
				// From here on the form works on this number, and dodao_glavu tells insert_all
				// that row w_y is already stored.
				i_brodok_param = insert_brodok;
				dodao_glavu = true;
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");
			} else { 
				// The OK button and this branch both lock the header after saving, so later calls
				// from insert_all only commit.
				if (w_sifpart.isEditable()) {
					update_glavu_fakture();
					protect_glava(false);
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci a`urirani"));
				}
			}
			con.commit();
		} catch (Exception sqle) {
			// Rollback and restoring autocommit are guarded separately so that a failure in one
			// still lets the other run.
			try { try {con.rollback();} catch (Exception e1) {}
			try { con.setAutoCommit(true);} catch (Exception e1) {}
			System.err.println("rollback");

			System.err.println(sqle.getLocalizedMessage());
			Fun.ErrDialog(Fd05p02_1.this, sqle.getLocalizedMessage());
			} catch (Exception e1) {}
			return false;
		}
		// Autocommit is restored for later single statements, and the parent refresh runs after
		// the current event.
		try {con.setAutoCommit(true);} catch (Exception e1) {}
		if (parent != null) {
			try {
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						parent.pomrefresh();                         
					}
				});             
			} catch (Exception e1) {}
		}
		return true;
	}

	/**
	 * Saves grid row w_y after the header: first insert_glava, which may create the document with
	 * this very row, then the row's cells are checked, then dodaj_stavku inserts or updates the
	 * row. Returns false with a message on a check failure; exceptions from saving show an error
	 * dialog.
	 */
	private boolean insert_all() { 
		try { 
			if (insert_glava()) { // a|uriraj
				// Check art, kol, cij ...                    

				String nazart = "";
				// Each failed cast means the cell holds an unexpected type, and it is reported as
				// a missing value.
				try { 
					nazart = (String) jt.getValueAt(w_y, jt.convertColumnIndexToView(1));
				} catch (Exception e1) { 
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ukucajte naziv ili {ifru artikla!"));
					return false;
				}
				String jm = "";
				try { 
					jm = (String) jt.getValueAt(w_y, jt.convertColumnIndexToView(2));
				} catch (Exception e1) { 
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ukucajte jedinicu mjere!"));
					return false;
				}
				Double kolicina = new Double(0);
				try { 
					kolicina = (Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(3));
				} catch (Exception e1) { 
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ukucajte koli~inu!"));
					return false;
				}
				Double cijena = new Double(0);
				try { 
					cijena = (Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(4));
				} catch (Exception e1) { 
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ukucajte cijenu!"));
					return false;
				}
				Integer sifart1 = new Integer(0);
				try { 
					sifart1 = (Integer) stats[w_y][1];
				} catch (Exception e1) { 
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ne postoji {ifra artikla ???"));
					return false;
				}

				// A snapshot code that cannot be read counts as 0.
				Integer sifart2 = new Integer(0);
				try { 
					sifart2 = (Integer) stats[w_y][8];
				} catch (Exception e1) { 
					sifart2 = new Integer(0);
				}

				// A blank unit stops here. Otherwise dodaj_stavku runs in every case but one: the
				// row differs from its snapshot and insert_glava has just created the document,
				// because that insert already stored this row.
				if (jm.trim().compareTo("") == 0) { 
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ukucajte jedinicu mjere!"));
					return false;
				} else if  ((sifart1.equals(sifart2)) 
						&& (nazart.equals(stats[w_y][9]))
						&& (jm.equals(stats[w_y][10]))
						&& (kolicina.equals(stats[w_y][11]))
						&& (cijena.equals(stats[w_y][12]))
				)
				{
					dodaj_stavku();
				} else { 
					if (!dodao_glavu) {
						dodaj_stavku();
					}
				}
			} else {
				return false;
			}
			dodao_glavu = false;
			// Run after the row was handled, so the snapshot follows the table.
			stats[w_y][8] = stats[w_y][1];
			stats[w_y][9] = jt.getValueAt(w_y, jt.convertColumnIndexToView(1));
			stats[w_y][10] = jt.getValueAt(w_y, jt.convertColumnIndexToView(2));
			stats[w_y][11] = jt.getValueAt(w_y, jt.convertColumnIndexToView(3));
			stats[w_y][12] = jt.getValueAt(w_y, jt.convertColumnIndexToView(4));
			stats[w_y][13] = jt.getValueAt(w_y, jt.convertColumnIndexToView(5));
			return true;
		} catch (Exception sqle) {
			try { 
				Fun.ErrDialog(Fd05p02_1.this, sqle.getLocalizedMessage());
			} catch (Exception e) {}
			return false;
		}

	}

	/**
	 * Reserves a number for a new document from the tbroj counter with sifdok 812, creating the
	 * counter with broj 1 when it is absent, and sets insert_brodok. It then checks that no
	 * tpredracun row already uses that number. Any failure, including that check, is rethrown as a
	 * plain Exception with its message, and insert_glava rolls back. update_broj advances the
	 * counter later.
	 */
	private boolean citaj_broj() throws Exception {
		try {
			/*
			 * Procitaj iz tbroj
			 */
			String siftipk = "2";
			String sql = "select broj          from tbroj "
				+ " where poduzece  = ?"
				+ "   and oj        = ?"
				+ "   and godina    = ?"
				+ "   and sifdok    = 812";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// The counter holds the number to use now, and update_broj stores it plus 1.
				// Example: broj 41 gives document 41 and the counter becomes 42.
				insert_brodok = Fun.myGetInt(rs, "broj"); 
			} else { // Kreiraj broj
				insert_brodok = 1;
				String sqli = "insert into tbroj "
					+ "   (poduzece"
					+ ",    oj      "
					+ ",    godina  "
					+ ",    sifdok  "
					+ ",    broj) values   ("
					+ "?"
					+ ", "
					+ "   ?"
					+ ", "
					+ "   ?"
					+ ", "
					+ "   812 , "
					+ "   1"
					+ ")";
				PreparedStatement stmt = con.prepareStatement(sqli);
				stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
				stmt.setInt(3, Integer.parseInt(w_godina.trim()));
				stmt.executeUpdate();
			}
			rs.close();               
			stmt_read.close();
			/*
			 * Provjeri jel broj zauzet ....
			 */
			sql = "select *  from tpredracun "
				+ " where poduzece    = ?"
				+ " and   oj          = ?"
				+ " and   godina      = ?"
				+ " and   brodok      = ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_brodok);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				// An existing row with the reserved number means the counter is behind the stored
				// documents.
				throw new BMException(Fun.Convert("Ne{to nije u redu sa tabelom brojeva!\nPreadra~un br. " + insert_brodok + " ve} postoji."));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tfbroj!\n" + sqle.getMessage()));

		}
		return true;
	}
	/**
	 * Stores insert_brodok + 1 as the next tbroj number for sifdok 812; it runs inside
	 * insert_glava's transaction after the first row was inserted.
	 */
	private boolean update_broj() throws Exception {
		try {
			String sqlu = "update tbroj  "
				+ "       set broj = ?      "
				+ " where poduzece  = ?"
				+ "   and oj        = ?"
				+ "   and godina    = ?"
				+ "   and sifdok    = 812";

			PreparedStatement stmt = con.prepareStatement(sqlu);
			stmt.setInt(1, insert_brodok + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(4, Integer.parseInt(w_godina.trim()));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj!\n" + sqle.getMessage()));
		}
	}

	/**
	 * Inserts one tpredracun row that carries both the header fields and grid row w_y; it serves
	 * for the first row of a new document and, through dodaj_stavku, for each further new item. It
	 * needs w_y on a filled row, a Date in the date field, and integer text in the number, partner
	 * and payment-day fields. Errors are rethrown with a message.
	 */
	@SuppressWarnings("static-access")
	private boolean dodaj_glavu_fakture() throws Exception {
		try {
			// Kreiraj zapis u tpredracun

			String sqli = "insert into tpredracun "
				+ " (  poduzece  "
				+ " ,  oj        "
				+ " ,  godina    "
				+ " ,  brodok    "
				+ " ,  datum     "
				+ " ,  rj        "
				+ " ,  sifpart   "
				+ " ,  dvo       "
				+ " ,  redbr     "
				+ " ,  sifart    "
				+ " ,  nazart    "
				+ " ,  jm        "
				+ " ,  kolicina  "
				+ " ,  cijena    "
				+ " ,  broobr    "
				+ " ,  veza      "
				+ " ,  poziv     "
				+ " ,  komentar  "
				+ " ,  prevoznice"
				+ " ,  narudzbe  "
				+ " ,  porez1    "
				+ " ,  porez2    "
				+ " ,  sysdat    "
				+ " ,  brojobj   "
				+ " ,  autom     "
				+ " ,  brojink   "
				+ " ,  najam     "
				+ " ,  mjeseci   "
				+ " ,  mjeseci1  "
				+ " ,  tippart  )"
				+ " values ("
				+ "?,?,?,?,?"
				+ ",?,?,?,?,?"
				+ ",?,?,?,?,?"
				+ ",?,?,?,?,?"
				+ ",?,?,CURRENT_DATE,?,?"
				+ ",?,?,?,?,?"
				+ ")";

			PreparedStatement stmt = con.prepareStatement(sqli);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			// The number in the field is used when nonzero. After clear_all it holds 0, so the
			// reserved insert_brodok is used, and after the first insert it shows the document
			// number, so later items reuse it.
			int brf = Integer.parseInt(w_brodok.getText());

			if (brf  == 0) {
				brf = insert_brodok;
			}
			stmt.setInt(4, brf);
			stmt.setDate(5, new java.sql.Date(((Date) w_datum.getValue()).getTime()));

			stmt.setInt(6, 1);
			stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(8, Integer.parseInt(w_dvo.getText()));

			int insert_sifart = (Integer)stats[w_y][1];
			// redbr is the 1-based row number from stats column 0, with w_y + 1 as fallback, so
			// grid row index 3 becomes redbr 4. An article code of 0 stands for a new name, so a
			// code is allocated and written back to the row.
			int insert_redbr = (Integer)stats[w_y][0];
			String nazart = jt.getValueAt(w_y, jt.convertColumnIndexToView(1)).toString().trim();
			if (insert_redbr == 0) {
				insert_redbr = w_y + 1;
			}
			if (insert_sifart == 0) {
				insert_sifart = GetAllocSifart(nazart);
				stats[w_y][1] = new Integer(insert_sifart);
			}
			stmt.setInt(9, insert_redbr);
			stmt.setInt(10, insert_sifart);
			Fun.safeSetString(stmt, 11, nazart, 250);
			Fun.safeSetString(stmt, 12, jt.getValueAt(w_y, jt.convertColumnIndexToView(2)).toString().trim(), 3);
			double kolicina = (Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(3));
			stmt.setDouble(13, kolicina);

			double cijena = (Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(4));
			stmt.setDouble(14, cijena);
			stmt.setInt(15, 0);
			stmt.setInt(16, 0);
			stmt.setString(17, "");
			Fun.safeSetString(stmt, 18, w_komentar.getText().trim(), 2048);

			stmt.setString(19, "");

			stmt.setString(20, "");
			// Taxes come from the article master, matched by code and name.
			GetArtPorez(insert_sifart, nazart);
			stmt.setDouble(21, w_porez1);
			stmt.setDouble(22, w_porez2);

			// Ostalo
			stmt.setInt(23, 0); 
			stmt.setInt(24, 0);
			stmt.setInt(25, 0);
			// Only i_tip 2 marks the row with najam 1.
			if (i_tip == 2) {
				stmt.setInt(26, 1);
			} else {
				stmt.setInt(26, 0);
			}
			stmt.setInt(27, 0);
			stmt.setInt(28, 0);
			stmt.setString(29, "2");
			stmt.executeUpdate();                  
			stmt.close();
			// Shows the number under which the rows are written.
			w_brodok.setValue(new Integer(insert_brodok));
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja predra~una !\n\n" + sqle.getLocalizedMessage()));
		}

	}

	/**
	 * Writes the header values into every tpredracun row of document i_brodok_param, because each
	 * item row repeats them, then refreshes the parent after the current event. Errors are
	 * rethrown with a fixed message.
	 */
	private boolean update_glavu_fakture() throws Exception { 
		try {
			// Ažuriraj glavu u tpredracun
			String sqlu = "update tpredracun "
				+ "set "
				+"  dvo          = ?"
				+", komentar     = ?"
				+", prevoznice   = ?"
				+", narudzbe     = ?"
				+", najam        = ?"
				+", sifpart      = ?"
				+", datum        = ?"
				+" where poduzece = ?"
				+ "   and oj        = ?"
				+ "   and godina    = ?"
				+ "   and brodok    = ?";

			PreparedStatement stmt = con.prepareStatement(sqlu);

			// ostali podaci
			stmt.setInt(1, Integer.parseInt(w_dvo.getText()));
			Fun.safeSetString(stmt, 2, w_komentar.getText().trim(), 2048);
			stmt.setString(3, "");
			stmt.setString(4, "");
			if (i_tip == 2) {
				stmt.setInt(5, 1);
			} else {
				stmt.setInt(5, 0);
			}
			// podaci iz glave
			stmt.setInt(6, Integer.parseInt(w_sifpart.getText()));
			stmt.setDate(7, new java.sql.Date(((Date) w_datum.getValue()).getTime()));
			stmt.setInt(8, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(9, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(10, Integer.parseInt(w_godina.trim()));
			// No redbr condition, so all rows of the document are matched.
			stmt.setInt(11, i_brodok_param);
			
			stmt.executeUpdate();                  
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja predra~una !"));
		}
		if (parent != null) {
			try {
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						parent.pomrefresh();                         
					}
				});             
			} catch (Exception e1) {}
		}
		return true;
	}

	/**
	 * Stores grid row w_y in its own transaction. A zero code in snapshot column 8 means the row
	 * was never stored, so it is inserted through dodaj_glavu_fakture; otherwise the stored row
	 * with the same redbr is updated. Failures roll back and are rethrown with their message.
	 */
	private boolean dodaj_stavku() throws Exception {
		try {
			con.setAutoCommit(false);

			if ((Integer)stats[w_y][8] == 0) {// insert
				dodaj_glavu_fakture();
				poruka.setText("Podaci dodani");
			} else { 
				update_stavka_fakture();
				poruka.setText(Fun.Convert("Podaci a`urirani"));
			}

			con.commit();
		} catch (Exception sqle) {
			try{con.rollback();} catch (Exception e1) {}
			try{con.setAutoCommit(true);} catch (Exception e1) {}
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(sqle.getMessage());
		}
		try{con.setAutoCommit(true);} catch (Exception e1) {}
		if (parent != null) {
			try {
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						parent.pomrefresh();                         
					}
				});             
			} catch (Exception e1) {}
		}
		return true;
	}

	/**
	 * Updates the item fields of the tpredracun row whose redbr comes from stats column 0 (or w_y
	 * + 1), allocating an article code first when the row's code is 0 and refreshing both taxes
	 * from the article master.
	 */
	@SuppressWarnings("static-access")
	private boolean update_stavka_fakture() throws Exception { 
		try {
			// Ažuriraj stavku u tpredracun
			String sqlu = "update tpredracun "
				+ " set "
				+" rj      = ?"
				+", sifart = ?"
				+", nazart = ?"
				+", jm = ?"
				+", kolicina = ?"
				+", cijena = ?"
				+", porez1 = ?"
				+", porez2 = ?"
				+" where poduzece = ?"
				+ "   and oj        = ?"
				+ "   and godina    = ?"
				+ "   and brodok    = ?"
				+ "   and redbr     = ?";

			PreparedStatement stmt = con.prepareStatement(sqlu);

			// ostali podaci
			stmt.setInt(1, 1);             
			int insert_sifart = (Integer)stats[w_y][1];
			int insert_redbr = (Integer)stats[w_y][0];
			String nazart = jt.getValueAt(w_y, jt.convertColumnIndexToView(1)).toString().trim();
			if (insert_redbr == 0) {
				insert_redbr = w_y + 1;
			}
			if (insert_sifart == 0) {
				insert_sifart = GetAllocSifart(nazart);
				stats[w_y][1] = new Integer(insert_sifart);
			}

			stmt.setInt(2, insert_sifart);
			Fun.safeSetString(stmt, 3, nazart, 250);
			Fun.safeSetString(stmt, 4, jt.getValueAt(w_y, jt.convertColumnIndexToView(2)).toString().trim(), 3);
			double kolicina = (Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(3));
			stmt.setDouble(5, kolicina);

			double cijena = (Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(4));
			stmt.setDouble(6, cijena);

			GetArtPorez(insert_sifart, nazart);
			stmt.setDouble(7, w_porez1);
			stmt.setDouble(8, w_porez2);

			stmt.setInt(9, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(10, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(11, Integer.parseInt(w_godina.trim()));
			stmt.setInt(12, i_brodok_param);
			stmt.setInt(13, insert_redbr);
			stmt.executeUpdate();                  
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promjenjeni");
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja stavke !\n" + sqle.getMessage()));
		}
		return true;
	}
	/**
	 * true unlocks the header fields for input and false locks them, and the first child of the
	 * partner combo follows the same state; insert_glava relies on the partner field's editable
	 * flag to decide whether the header still needs updating.
	 */
	private boolean protect_glava(boolean state) { 
		w_brodok.setEditable(state);
		w_datum.setEditable(state);
		w_sifpart.setEditable(state);
		w_dvo.setEditable(state);
		w_komentar.setEditable(state);

		w_brodok.setEnabled(state);
		w_datum.setEnabled(state);
		w_sifpart.setEnabled(state);
		w_dvo.setEnabled(state);
		w_komentar.setEnabled(state);

		Csifpart.getComponent(0).setEnabled(state);

		return true;
	}

	/**
	 * Resets the form to a new document: number 0, today's date, partner 0, 15 payment days, a
	 * single space as description, header unlocked, both document numbers 0, and all 100 rows
	 * reset in place, snapshots included.
	 */
	private boolean clear_all() { 
		w_brodok.setValue(new Integer(0));
		w_datum.setValue(new Date());
		w_sifpart.setValue(new Integer(0));
		w_dvo.setValue(new Integer(15));
		w_komentar.setText(" ");
		protect_glava(true);
		w_brodok.requestFocus();	

		i_brodok_param = 0;
		insert_brodok = 0;

		wbrojac = 100;
		int i = 0;
		for (i = 0; i < wbrojac; i++) {
			stats[i][0] = new Integer(i + 1);
			stats[i][1] = new Integer(0);
			stats[i][2] = new String();
			stats[i][3] = new String();
			stats[i][4] = new Double(0);
			stats[i][5] = new Double(0);
			stats[i][6] = new Double(0);
			stats[i][7] = new Integer(0);
			stats[i][8] = new Integer(0);
			stats[i][9] = new String();
			stats[i][10] = new String();
			stats[i][11] = new Double(0);
			stats[i][12] = new Double(0);
			stats[i][13] = new Double(0);
		}
		((HcTableModel) jt.getModel()).fireTableChanged(new TableModelEvent(jt.getModel()));
		return true;
	}
	/**
	 * Reads status from tchk for this company and program name w_prghelp with redni 1 into
	 * w_dali_ira; with no row or on an error the value is left unchanged.
	 */
	private void read_chk() { 
		try {
			String sql = "select status from tchk "
				+ " where  poduzece     = ?"
				+ " and program  = ?"
				+ " and redni    = 1";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setString(2, w_prghelp);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_ira = Fun.myGetInt(rs, 1);
			}
			rs.close();               
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Looks up the article typed into the name field and fills grid row w_y. Text that parses to a
	 * nonzero integer is a code: a hit sets code, name, unit, price and taxes, and a miss sets
	 * werrmsg so the editor stays open. Any other text is an exact name: a hit sets code, unit,
	 * price and taxes, and a miss sets code 0 and zero taxes without an error, so the name is
	 * later created as a new article. Returns true only on a hit.
	 */
	@SuppressWarnings("static-access")
	private boolean ctrl_art(JFormattedTextField sifra, JFormattedTextField naziv) { 
		boolean artok = false;
		try {
			String sql = "";

			ResultSet rs = null;
			// The field's committed value is read as text.
			String nazart = naziv.getValue().toString().trim();
			int ppp = 0;
			// Example: "007" parses to 7 and is looked up as code 7, while "0" or "Vijak" is
			// looked up as a name.
			try{ ppp = Integer.parseInt(nazart); } catch (Exception e) { }
			if (ppp != 0) { 
				sql = "select  nazart,  jm    ,  cijena,  porez  "
					+ "   from tfartikli "
					+ " where        poduzece =   ?"
					+ "   and oj       = 1 "
					+ "   and sifart   =   ?"
					+ " order by redbr asc ";
				PreparedStatement pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
				pstmt.setInt(2, ppp);
				rs = pstmt.executeQuery();
				if (rs.next()) { 
					sifra.setValue(new Integer(ppp));
					naziv.setValue(new String(Fun.myGetString(rs, "nazart").trim()));
					jt.setValueAt(new String(Fun.myGetString(rs, "jm")), w_y, jt.convertColumnIndexToView(2));
					new_cijena = Fun.myGetDouble(rs, "cijena");
					jt.setValueAt(new Double(new_cijena), w_y, jt.convertColumnIndexToView(4));
					w_porez1 = 0;
					w_porez2 = Fun.myGetDouble(rs, "porez");
					artok = true;
				} else { 
					werrmsg = Fun.Convert("[ifra " + ppp + " ne postoji!");
					poruka.setForeground(Color.red);
					poruka.setText(werrmsg);
				}
				rs.close();
				pstmt.close();
			} else {
				sql = "select  sifart,  jm    ,  cijena,  porez  "
					+ "   from tfartikli "
					+ " where        poduzece =   ?"
					+ "   and oj       = 1 "
					+ "   and nazart   =  ?"
					+ " order by redbr asc";

				PreparedStatement pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
				pstmt.setString(2, nazart);
				rs = pstmt.executeQuery();
				if (rs.next()) { 
					sifra.setValue(new Integer(Fun.myGetInt(rs, "sifart")));
					jt.setValueAt(new String(Fun.myGetString(rs, "jm")), w_y, jt.convertColumnIndexToView(2));
					new_cijena = Fun.myGetDouble(rs, "cijena");
					jt.setValueAt(new Double(new_cijena), w_y, jt.convertColumnIndexToView(4));
					w_porez1 = 0;
					w_porez2 = Fun.myGetDouble(rs, "porez");
					artok = true;
				} else { // Ne postoji, dodaj novi  
					sifra.setValue(new Integer(0));
					w_porez1 = 0;
					w_porez2 = 0;
				}
				rs.close();
				pstmt.close();

			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Only a hit recomputes the amount. Example: quantity 4 at a found price of 2.5 gives
		// 10.00.
		if (artok) {
			new_kolicina = (Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(3));
			double iznos = new_kolicina * new_cijena; 
			jt.setValueAt(new Double(Fun.round(iznos, 2)), w_y, jt.convertColumnIndexToView(5));
		}

		return artok;

	}

	/**
	 * Builds the 100-row backing array once for the table model, each row numbered from 1 with
	 * empty or zero values and snapshots; clear_all repeats the same setup in place.
	 */
	public Object[][] getFileStats() {
		
		this.wbrojac = 100;
		Object[][] rstats = new Object[this.wbrojac][14];
		int i = 0;
		for (i = 0; i < wbrojac; i++){
			rstats[i][0] = new Integer(i + 1);
			rstats[i][1] = new Integer(0);
			rstats[i][2] = new String();
			rstats[i][3] = new String();
			rstats[i][4] = new Double(0);
			rstats[i][5] = new Double(0);
			rstats[i][6] = new Double(0);
			rstats[i][7] = new Integer(0);
			rstats[i][8] = new Integer(0);
			rstats[i][9] = new String();
			rstats[i][10] = new String();
			rstats[i][11] = new Double(0);
			rstats[i][12] = new Double(0);
			rstats[i][13] = new Double(0);
		}
		return rstats;
	}

	/**
	 * Right-aligned renderer that formats Double and Integer cells with its pattern; null shows as
	 * empty and a formatting exception as "00".
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;
		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			this.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);  
		}
		public void setValue(Object value) {
			try { 
				if (value == null) {
					setText("");
				} else {
					if (value instanceof Double) {
						setText(formatter.format(((Double) value).doubleValue()));
					}
					if (value instanceof Integer) {
						setText(formatter.format(((Integer) value).intValue()));
					}
				}
			} catch (Exception e) { 
				setText("00");
			}
		} 
	}

	/**
	 * Right-aligned renderer for Date cells using the configured dateFormat; strings are shown as
	 * they are and null as empty.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter;
		public DateRenderer() {

			formatter = new SimpleDateFormat(dateFormat);


		}

		public void setValue(Object value) {
			// Falls back to the default date format when none was set.
			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
			}
			this.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);  
			if (value == null) {
				setText(""); }
			if (value instanceof java.util.Date) {
				setText((value==null) ? "" : formatter.format(value));
			}
			if (value instanceof String) {
				setText(value.toString());
			}
			this.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);  
		}
	}

	/** 
	 * 9 arguments from  Fd05p02
	 * env[0] = w_poduzece;
	 * env[1] = w_nivo;
	 * env[2] = w_skladiste;
	 * env[3] = w_trgovina;
	 * env[4] = w_godina;
	 * env[5] = w_status;
	 * env[6] = w_operater;
	 * env[7] = w_tip;
	 * env[8] = w_brodok;
	 * @param args
	 */
	public static void main(String[] args, Fd05p02 prnt) throws Exception   {
		// Builds and shows the form with the arguments in the order listed above; construction
		// errors are printed, not thrown.
		try {
			//create a top-level container
			Fd05p02_1 tf = new Fd05p02_1(args, prnt);
			tf.setVisible(true);
		} catch (Exception e) { 
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}// main
	
}

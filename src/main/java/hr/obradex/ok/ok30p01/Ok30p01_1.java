/*
 * Swing window for entering and editing the items of one document stored in tizda_ok, with the
 * document's totals kept in a tizdas_ok row keyed by poduzece, godina and veza. The constructor
 * reads connection settings through IniXml and opens one JDBC Connection that every method shares.
 * It then builds the header fields, the totals grid and a 999-row item table, and loads an
 * existing document when args[7] holds a non-zero number. Saving an item runs the ctrl_* checks
 * and then ins_data inside one transaction. On a new document's first item, ins_data takes and
 * increments two counters in tbroj, then inserts or updates the item and shifts the running
 * totals. The d_* totals, the old_* and new_* amounts and the tipjela array carry state between
 * these steps, so citaj_stavku, ctrl_sifart and ctrl_kolicina must run before the save that reads
 * them.
 */
package hr.obradex.ok.ok30p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tjelo_Combo;
import hr.obradex.util.Tkis_Combo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridLayout;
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
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * One instance edits one document. The fields below hold both the on-screen controls and the
 * numeric state that the save and delete paths read and update.
 */
public class Ok30p01_1 extends MyJFrame implements ActionListener {
    private NumberFormat cijeli_brojevi;

    /**
     * Base name of the help PDF: the Pomoć button opens helpDirectory + "/" + w_prghelp + ".pdf"
     * through Fun.run.
     */
    public String w_prghelp = "Ok30p01_1";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    /**
     * Filled in the constructor from IniXml options, with "N/A" passed as the default to each get
     * call; the driver class name is loaded by reflection before connecting.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Opened in the constructor and used by every query and update in this class. Auto-commit is
     * switched off only around the OK and Brisanje actions, and the connection is closed by the
     * window-closing handler.
     */
    public Connection con;

    /**
     * Context taken from args[0] to args[6]. p_poduzece and p_godina are spliced into SQL text as
     * numeric literals and parsed with Integer.parseInt in several places, so they must be integer
     * strings.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    /**
     * Number of the document being edited; 0 means a new document. ins_data sets it to ibrodok
     * after the first save, so later saves skip the tbroj counters.
     */
    public int p_brodok = 0;
    /**
     * Filled by ctrl_obrt from the sifdje column of the first tradnja row for the company.
     */
    public int w_djelat = 0;
    /**
     * Pattern for w_datdok, replaced from the ini options. ins_tizda, upd_tizda and citaj_cijenu
     * cut the date text at fixed positions (day 0–1, month 3–4, year from 6), so the pattern must
     * keep that layout, as dd/MM/yyyy does.
     */
    public String dateFormat = "dd/MM/yyyy";
    String stdateFormat = "dd.MM.yyyy";

    /**
     * Status line under the table. Red marks a failed check; the default is dark green.
     */
    JLabel poruka;
    JSeparator linija, linija1;
    public String werrmsg = "";

    /**
     * Header fields (w_brodok to w_sifkis), the totals grid (w_gotovina to w_ukupno) and the entry
     * fields for one item (w_redbr to w_cijena). Most code reads them through getText and parses
     * the text, so the formats set in the constructor decide what parses.
     */
    public JFormattedTextField w_brodok, w_veza, w_dokument, w_datdok, w_sifkis, w_gotovina, w_ziro, w_konsum, w_picegot, w_piceziro,
	    w_picesum, w_hragot, w_hraziro, w_hrasum, w_ukupno, w_redbr, w_sifart, w_jmjere, w_kolicina, w_cijena;

    /**
     * Built around w_sifkis and w_sifart. Csifart.getText() supplies the article name written to
     * table column 2 and is set from nazjel when a document is loaded.
     */
    public Tkis_Combo Csifkis;
    public Tjelo_Combo Csifart;

    /**
     * Caller window; its pomrefresh runs on window close, on Izlaz and after a committed delete.
     */
    Ok30p01 parent;
    /**
     * Reference to this frame for the anonymous listeners: the Izlaz runnable hides and closes it,
     * and Stavka passes it to Ok30p01_3.main.
     */
    Ok30p01_1 f1;

    private JTable jt;

    /**
     * Capacity of the item table and of tipjela; citaj_broj_stavke scans this many rows for the
     * first free one.
     */
    public int wbrojac = 999;
    /**
     * 1-based number of the item being entered or edited; row w_broj_stavke - 1 of jt and of
     * tipjela belongs to it.
     */
    public int w_broj_stavke = 0;
    /**
     * Read after Ok30p01_3.main returns in the Stavka handler; a positive value is loaded with
     * citaj_stavku.
     */
    public int w_stavka = 0;
    /**
     * tip value per item, read from tjelo. Where the code branches on it, 1 routes the item's
     * amount to the Piće row and any other value to the Hrana row.
     */
    int[] tipjela = new int[wbrojac];
    /**
     * Document number and veza, either taken from tbroj for a new document or read from the first
     * stored item; iveza keys every tizdas_ok query.
     */
    public int ibrodok = 0;
    public int iveza = 0;
    /**
     * In-memory copy of the totals grid. az_dsum and az_sume derive the *sum and ukupno values
     * from these, and dodaj_sume reloads them from tizdas_ok.
     */
    public double d_gotovina = 0.0;
    public double d_ziro = 0.0;
    public double d_konsum = 0.0;
    public double d_picegot = 0.0;
    public double d_piceziro = 0.0;
    public double d_picesum = 0.0;
    public double d_hragot = 0.0;
    public double d_hraziro = 0.0;
    public double d_hrasum = 0.0;
    public double d_ukupno = 0.0;
    /**
     * Quantity, price and their rounded product for the current item, set by ctrl_kolicina and
     * written by ins_tizda and upd_tizda.
     */
    public double d_kolicina = 0.0;
    public double d_cijena = 0.0;
    public double d_iznos = 0.0;
    /**
     * Stored values of the item as it was before editing, split by type into old_picegot and
     * old_hragot. Filled by citaj_stavku, ins_data and brisi_stavku, and cleared after each save
     * or delete so the next item starts from zero.
     */
    public double old_kolicina = 0.0;
    public double old_cijena = 0.0;
    public double old_iznos = 0.0;
    /**
     * New amount of the current item, placed in exactly one of the two by ctrl_kolicina according
     * to tipjela.
     */
    public double new_picegot = 0.0;
    public double new_hragot = 0.0;
    public double old_picegot = 0.0;
    public double old_hragot = 0.0;

    /**
     * Headers for the six shown columns; JTable takes its column count from this array.
     */
    String[] titles = { "Red.br.", "Šifra", "Naziv artikla", "JM", "Količina", "Cijena" };

    /**
     * args[0] to args[6] are read outside any try block, so at least seven entries are required;
     * args[7] is optional.
     */
    public Ok30p01_1(String[] args, Ok30p01 prnt) {

	super.setTitle("P r o m e t");
	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];
	f1 = this;
	parent = prnt;
	try {
	    // A missing or non-numeric args[7] is caught and treated as 0, which opens an empty new
	    // document.
	    p_brodok = Integer.parseInt(args[7]);
	} catch (Exception ep) {
	    p_brodok = 0;
	}

	// get DB info from ini file //
	try {
	    // A failure to load the ini data is only printed, and the option lookups below still run.
	    hr.obradex.util.IniXml.IniXml();
	} catch (Exception ep) {
	    ep.printStackTrace();
	}
	helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
	dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
	dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
	dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	//// LOGON TO DATABASE /////

	try {
	    String databaseDriverName = dbDriver;
	    // Any failure to load the driver or connect is printed and construction continues.
	    Class.forName(databaseDriverName).newInstance();
	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	} catch (Exception sqle) {
	    sqle.printStackTrace();

	    System.out.println(sqle.getMessage());
	}

	// Closing the window refreshes the parent before closing the shared connection.
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {

		if (parent != null)
		    parent.pomrefresh();
		try {
		    con.close();
		} catch (Exception sqle) {
		    sqle.printStackTrace();

		    System.out.println(sqle.getMessage());
		}

	    }
	});

	// Reads the company's tradnja row into w_djelat before the controls are built.
	ctrl_obrt();

	setSize(800, 600);
	Fun.center(this);

	// media filteri
	cijeli_brojevi = NumberFormat.getIntegerInstance();
	// Integer format without thousands separators.
	cijeli_brojevi.setGroupingUsed(false);

	MaskFormatter f_dokument = null;
	// Patterns without commas produce no grouping, so the text of these fields parses directly
	// with Integer.parseInt, as ctrl_sifart, ins_tizda and Štampa do.
	java.text.DecimalFormat f_brodok = new java.text.DecimalFormat("#####0");
	java.text.DecimalFormat f_veza = new java.text.DecimalFormat("#######0");
	java.text.DecimalFormat f_sifkis = new java.text.DecimalFormat("###0");
	java.text.DecimalFormat f_sifart = new java.text.DecimalFormat("#####0");
	// Amount format with grouping and two decimals, used for the totals and for quantity and
	// price; those fields are read back through MyDouble.parseDouble.
	java.text.DecimalFormat f_iznos = new java.text.DecimalFormat("###,###,##0.00");
	java.text.DecimalFormat f_redbr = new java.text.DecimalFormat("##0");

	try {
	    // In a MaskFormatter each '*' accepts any character, so the document field takes exactly
	    // ten characters of any kind. A ParseException leaves f_dokument null.
	    f_dokument = new MaskFormatter("**********");
	} catch (java.text.ParseException e1) {
	}
	;

	w_brodok = new JFormattedTextField(f_brodok);
	w_veza = new JFormattedTextField(f_veza);
	w_dokument = new JFormattedTextField(f_dokument);
	// Built after dateFormat has been read from the ini options, so the ini pattern is the one
	// used.
	w_datdok = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_sifkis = new JFormattedTextField(f_sifkis);

	w_gotovina = new JFormattedTextField(f_iznos);
	w_ziro = new JFormattedTextField(f_iznos);
	w_konsum = new JFormattedTextField(f_iznos);
	w_picegot = new JFormattedTextField(f_iznos);
	w_piceziro = new JFormattedTextField(f_iznos);
	w_picesum = new JFormattedTextField(f_iznos);
	w_hragot = new JFormattedTextField(f_iznos);
	w_hraziro = new JFormattedTextField(f_iznos);
	w_hrasum = new JFormattedTextField(f_iznos);
	w_ukupno = new JFormattedTextField(f_iznos);

	w_redbr = new JFormattedTextField(f_redbr);
	w_sifart = new JFormattedTextField(f_sifart);
	w_jmjere = new JFormattedTextField();
	w_kolicina = new JFormattedTextField(f_iznos);
	w_cijena = new JFormattedTextField(f_iznos);

	// Initial values fix each field's value type (Integer, Double, String, Date) before the values
	// loaded later replace them.
	w_brodok.setValue(new Integer(0));
	w_veza.setValue(new Integer(0));
	w_dokument.setValue(new String(""));
	w_datdok.setValue(new Date());
	w_sifkis.setValue(new Integer(0));
	w_gotovina.setValue(new Double(0));
	w_ziro.setValue(new Double(0));
	w_konsum.setValue(new Double(0));
	w_picegot.setValue(new Double(0));
	w_piceziro.setValue(new Double(0));
	w_picesum.setValue(new Double(0));
	w_hragot.setValue(new Double(0));
	w_hraziro.setValue(new Double(0));
	w_hrasum.setValue(new Double(0));
	w_ukupno.setValue(new Double(0));
	w_redbr.setValue(new Integer(0));
	w_sifart.setValue(new Integer(0));
	w_jmjere.setValue(new String(""));
	w_kolicina.setValue(new Double(0));
	w_cijena.setValue(new Double(0));

	// Integer.parseInt(p_poduzece) here throws for a non-numeric company code and aborts
	// construction.
	Csifkis = new Tkis_Combo(w_sifkis, 15, Integer.parseInt(p_poduzece));
	Csifart = new Tjelo_Combo(w_sifart, 15, p_poduzece, p_godina);

	// definiraj labele
	JLabel l_brodok = new JLabel("Redni broj");
	JLabel l_veza = new JLabel("Veza");
	JLabel l_dokument = new JLabel("Broj dokumenta");
	JLabel l_datdok = new JLabel("Datum dokumenta");
	JLabel l_sifkis = new JLabel("Knj. isprava");
	JLabel l_got = new JLabel("U gotovini");
	JLabel l_zir = new JLabel("Preko žiro računa");
	JLabel l_sum = new JLabel("Kontrolna suma");
	JLabel l_ukprom = new JLabel("Ukupan promet");
	JLabel l_pice = new JLabel("Piće");
	JLabel l_hrana = new JLabel("Hrana");
	JLabel l_ukupno = new JLabel("Ukupno");
	JLabel l_redbr = new JLabel("Red.br.");
	JLabel l_sifart = new JLabel("Šifra i naziv artikla");
	JLabel l_jmjere = new JLabel("JM");
	JLabel l_kolicina = new JLabel("Količina");
	JLabel l_cijena = new JLabel("Cijena");

	l_brodok.setLabelFor(w_brodok);
	l_veza.setLabelFor(w_veza);
	l_dokument.setLabelFor(w_dokument);
	l_datdok.setLabelFor(w_datdok);
	l_sifkis.setLabelFor(w_sifkis);
	l_ukprom.setLabelFor(w_gotovina);
	l_pice.setLabelFor(w_picegot);
	l_hrana.setLabelFor(w_hragot);
	l_ukupno.setLabelFor(w_ukupno);

	w_brodok.setToolTipText("Redni broj dokumenta");
	w_veza.setToolTipText("Veza");
	w_dokument.setToolTipText("Broj dokumenta");
	w_datdok.setToolTipText("Datum dokumenta");
	w_sifkis.setToolTipText("Knjigovodstvena isprava");
	w_sifart.setToolTipText("Šifra artikla");
	w_kolicina.setToolTipText("Količina");
	w_cijena.setToolTipText("Cijena");

	// The document number and veza are display-only; they come from tbroj or from the loaded
	// document.
	w_brodok.setEnabled(false);
	// citaj_podatke and the item queries put w_brodok's text into their SQL, so it must carry the
	// passed number before citaj_podatke runs.
	w_brodok.setValue(new Integer(p_brodok));
	w_veza.setEnabled(false);
	w_veza.setValue(new Integer(0));

	// Item number, unit and all computed totals are read-only; code fills them through
	// citaj_broj_stavke, ctrl_sifart, az_dsum, az_sume and dodaj_sume.
	w_redbr.setEnabled(false);
	w_jmjere.setEnabled(false);
	w_picegot.setEnabled(false);
	w_hragot.setEnabled(false);
	w_konsum.setEnabled(false);
	w_picesum.setEnabled(false);
	w_hrasum.setEnabled(false);
	w_ukupno.setEnabled(false);

	w_brodok.setColumns(4);
	w_veza.setColumns(5);
	w_dokument.setColumns(8);
	w_datdok.setColumns(6);
	w_sifkis.setColumns(3);
	w_gotovina.setColumns(8);
	w_ziro.setColumns(8);
	w_konsum.setColumns(8);

	w_picegot.setColumns(8);
	w_piceziro.setColumns(8);
	w_picesum.setColumns(8);
	w_hragot.setColumns(8);
	w_hraziro.setColumns(8);
	w_hrasum.setColumns(8);
	w_ukupno.setColumns(8);

	w_redbr.setColumns(2);
	w_sifart.setColumns(5);
	w_jmjere.setColumns(2);
	w_kolicina.setColumns(8);
	w_cijena.setColumns(8);

	w_gotovina.setHorizontalAlignment(SwingUtilities.RIGHT);
	w_ziro.setHorizontalAlignment(SwingUtilities.RIGHT);
	w_konsum.setHorizontalAlignment(SwingUtilities.RIGHT);

	w_picegot.setHorizontalAlignment(SwingUtilities.RIGHT);
	w_piceziro.setHorizontalAlignment(SwingUtilities.RIGHT);
	w_picesum.setHorizontalAlignment(SwingUtilities.RIGHT);
	w_hragot.setHorizontalAlignment(SwingUtilities.RIGHT);
	w_hraziro.setHorizontalAlignment(SwingUtilities.RIGHT);
	w_hrasum.setHorizontalAlignment(SwingUtilities.RIGHT);
	w_ukupno.setHorizontalAlignment(SwingUtilities.RIGHT);
	w_kolicina.setHorizontalAlignment(SwingUtilities.RIGHT);
	w_cijena.setHorizontalAlignment(SwingUtilities.RIGHT);

	// A single space rather than an empty string keeps the label's height when no message is
	// shown.
	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.green.darker());

	linija = new JSeparator();
	linija1 = new JSeparator();

	//////// akcije

	w_dokument.addFocusListener(new java.awt.event.FocusAdapter() {
	    // Leaving an empty document number pulls focus back to the field.
	    public void focusLost(java.awt.event.FocusEvent e) {
		if (!ctrl_dokument()) {
		    w_dokument.requestFocus();
		}
	    }
	});
	w_gotovina.addFocusListener(new java.awt.event.FocusAdapter() {
	    public void focusLost(java.awt.event.FocusEvent e) {
		try {
		    // commitEdit turns the typed text into the field value, so the reformatted text is
		    // what gets parsed. Invalid text throws ParseException, which skips the rest and is
		    // printed.
		    w_gotovina.commitEdit();
		    d_gotovina = MyDouble.parseDouble(w_gotovina.getText());
		    // Only w_konsum depends on gotovina, so only it is refreshed before both checks run.
		    az_dsum();
		    w_konsum.setValue(new Double(d_konsum));
		    chk_gotovina();
		    chk_konsuma();
		} catch (Exception ex) {
		    ex.printStackTrace();
		}
	    }
	});
	w_ziro.addFocusListener(new java.awt.event.FocusAdapter() {
	    public void focusLost(java.awt.event.FocusEvent e) {
		try {
		    w_ziro.commitEdit();
		    d_ziro = MyDouble.parseDouble(w_ziro.getText());
		    az_dsum();
		    w_konsum.setValue(new Double(d_konsum));
		    chk_ziro();
		    chk_konsuma();
		} catch (Exception ex) {
		    ex.printStackTrace();
		}
	    }
	});
	w_piceziro.addFocusListener(new java.awt.event.FocusAdapter() {
	    public void focusLost(java.awt.event.FocusEvent e) {
		try {
		    w_piceziro.commitEdit();
		    // Changing the Piće column of the ziro part moves both the Piće sum and the grand
		    // total, so both fields are refreshed.
		    d_piceziro = MyDouble.parseDouble(w_piceziro.getText());
		    az_dsum();
		    w_picesum.setValue(new Double(d_picesum));
		    w_ukupno.setValue(new Double(d_ukupno));
		    chk_ziro();
		    chk_konsuma();
		} catch (Exception ex) {
		    ex.printStackTrace();
		}
	    }
	});
	w_hraziro.addFocusListener(new java.awt.event.FocusAdapter() {
	    public void focusLost(java.awt.event.FocusEvent e) {
		try {
		    w_hraziro.commitEdit();
		    d_hraziro = MyDouble.parseDouble(w_hraziro.getText());
		    az_dsum();
		    w_hrasum.setValue(new Double(d_hrasum));
		    w_ukupno.setValue(new Double(d_ukupno));
		    chk_ziro();
		    chk_konsuma();
		} catch (Exception ex) {
		    ex.printStackTrace();
		}
	    }
	});

	// Placeholder rows for the table, one per possible item; the call also clears tipjela.
	Object stats[][] = getFileStats();

	// Data model that is not editable
	jt = new JTable(stats, titles) {
	    // No cell can be edited by the user; rows change only through setValueAt calls in this
	    // class.
	    public boolean isCellEditable(int rowIndex, int mColIndex) {
		return false;
	    }
	};

	jt.addMouseListener(new java.awt.event.MouseAdapter() {
	    public void mouseClicked(java.awt.event.MouseEvent e) {
		// A double click loads the clicked item for editing. Rows are 0-based while item numbers
		// are 1-based, hence yk + 1.
		if (e.getClickCount() > 1) {
		    poruka.setText(" ");
		    int yk = jt.getSelectedRow();
		    try {
			if (yk > -1) {
			    citaj_stavku(yk + 1);
			    w_broj_stavke = yk + 1;
			} else {
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
			}
		    } catch (Exception ep) {
			ep.printStackTrace();
		    }
		}
	    }
	});
	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	jt.setSelectionBackground(new Color(221, 255, 242));

	// Cell selection alone is enabled; getSelectedRow still returns the row of the selected cell,
	// which is all the handlers use.
	jt.setRowSelectionAllowed(false);
	jt.setColumnSelectionAllowed(false);
	jt.setCellSelectionEnabled(true);

	Font pomfont = new Font("Dialog", Font.BOLD, 12);
	jt.getTableHeader().setFont(pomfont);
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	// Every column gets the same multi-line header renderer.
	for (Enumeration enum1 = jt.getColumnModel().getColumns(); enum1.hasMoreElements();) {
	    ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
	}

	// Widths 60+80+340+50+120+120 add up to 770 pixels; with AUTO_RESIZE_OFF they stay fixed and a
	// scroll bar appears if the window is narrower.
	jt.getColumnModel().getColumn(0).setPreferredWidth(60);
	jt.getColumnModel().getColumn(1).setPreferredWidth(80);
	jt.getColumnModel().getColumn(2).setPreferredWidth(340);
	jt.getColumnModel().getColumn(3).setPreferredWidth(50);
	jt.getColumnModel().getColumn(4).setPreferredWidth(120);
	jt.getColumnModel().getColumn(5).setPreferredWidth(120);

	// formater za kune
	java.text.DecimalFormat kune = new java.text.DecimalFormat("##,###,##0.00");

	// right renderer
	javax.swing.table.DefaultTableCellRenderer right = new javax.swing.table.DefaultTableCellRenderer();
	right.setHorizontalAlignment(SwingConstants.RIGHT);

	// centar renderer
	javax.swing.table.DefaultTableCellRenderer centar = new javax.swing.table.DefaultTableCellRenderer();
	centar.setHorizontalAlignment(SwingConstants.CENTER);

	// left renderer
	javax.swing.table.DefaultTableCellRenderer left = new javax.swing.table.DefaultTableCellRenderer();
	left.setHorizontalAlignment(SwingConstants.LEFT);

	// right alignment u column 0 i 1, left u column 2 i 3
	javax.swing.table.TableColumn c0 = jt.getColumnModel().getColumn(0);
	c0.setCellRenderer(right);
	javax.swing.table.TableColumn c1 = jt.getColumnModel().getColumn(1);
	c1.setCellRenderer(right);
	javax.swing.table.TableColumn c2 = jt.getColumnModel().getColumn(2);
	c2.setCellRenderer(left);
	javax.swing.table.TableColumn c3 = jt.getColumnModel().getColumn(3);
	c3.setCellRenderer(left);

	// decimale u column 4 i 5
	javax.swing.table.TableColumn c4 = jt.getColumnModel().getColumn(4);
	// Every write to columns 4 and 5 in this class stores a Double, which DecimalRenderer.setValue
	// relies on for its cast.
	c4.setCellRenderer(new DecimalRenderer(kune));
	javax.swing.table.TableColumn c5 = jt.getColumnModel().getColumn(5);
	c5.setCellRenderer(new DecimalRenderer(kune));

	JScrollPane jsp = new JScrollPane(jt);

	// Gradi panel sa kontrolama
	JPanel textControlsPane = new JPanel();

	// Gradi podnožje

	JButton wok = new JButton("OK");
	JButton wispravak = new JButton("Ispravak");
	JButton wbrisanje = new JButton("Brisanje");
	JButton wstavka = new JButton("Stavka");
	JButton wstampa = new JButton("Štampa");
	JButton wizlaz = new JButton("Izlaz");
	JButton whelp = new JButton("Pomoć");

	// keyboard shortcuts //

	wok.setMnemonic(KeyEvent.VK_O);
	wispravak.setMnemonic(KeyEvent.VK_I);
	wbrisanje.setMnemonic(KeyEvent.VK_B);
	wstavka.setMnemonic(KeyEvent.VK_S);
	wstampa.setMnemonic(KeyEvent.VK_P);
	wizlaz.setMnemonic(KeyEvent.VK_Z);
	whelp.setMnemonic(KeyEvent.VK_H);

	// action listeners

	wok.addActionListener(new ActionListener() {
	    // Saves the item in the entry fields. The checks short-circuit in order: ctrl_sifart fills
	    // tipjela for the item, and ctrl_kolicina then computes d_iznos and new_* from it, so
	    // ins_data depends on both having passed in this order.
	    public void actionPerformed(ActionEvent e) {

		boolean wkontrola = true;

		poruka.setText(" ");

		// datum nije kontroliran
		if (   !ctrl_dokument()
		    || !ctrl_sifkis()
		    || !ctrl_sifart()
		    || !ctrl_kolicina()
		   )
		    wkontrola = false;

		if (wkontrola) {
		    poruka.setText(" ");

		    try {
			// Everything ins_data writes, including the tbroj counter updates, becomes one
			// transaction.
			con.setAutoCommit(false);
			// ins_data reports failure by returning false, so it is turned into an exception here
			// to reach the rollback.
			if (!ins_data()) {
			    throw new Exception(" Greska kod dodavanja  !!");
			}
			con.commit();
		    } catch (Exception sqle) {
			try {
			    // Rollback undoes all statements executed so far, then the error is shown in a
			    // dialog.
			    con.rollback();
			    con.setAutoCommit(true);
			    System.out.println("rollback");
			    Fun.ErrDialog(null, sqle.getLocalizedMessage());
			} catch (Exception e1) {
			}
		    }
		    // Auto-commit is restored on both the success and the failure path.
		    try {
			con.setAutoCommit(true);
		    } catch (Exception e1) {
		    }
		}
	    }
	});

	wispravak.addActionListener(new java.awt.event.ActionListener() {
	    // Same as a double click on the table: loads the selected item into the entry fields.
	    public void actionPerformed(java.awt.event.ActionEvent e) {
		poruka.setText(" ");
		int yk = jt.getSelectedRow();
		try {
		    if (yk > -1) {
			citaj_stavku(yk + 1);
			w_broj_stavke = yk + 1;
		    } else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
		    }
		} catch (Exception ep) {
		    ep.printStackTrace();
		}
	    }
	});

	wbrisanje.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		poruka.setText(" ");
		try {
		    int ppp = 0;
		    int yk = jt.getSelectedRow();
		    if (yk > -1) {
		        try {
			    // Column 1 holds the article code; an empty row holds 0, and a failed parse also
			    // leaves ppp at 0.
			    ppp = Integer.parseInt(jt.getValueAt(yk, 1).toString());
		        } 
		        catch (Exception e1) {
			}
		    }
		    // With no row selected or an empty row selected, an error dialog is shown and the
		    // exception jumps to the outer catch, skipping the delete.
		    if (ppp == 0) {
			Fun.ErrDialog(null, "Selektiraj stavku za brisanje za početak !!");
			throw new Exception(" Selektiraj stavku za brisanje za početak !!");
		    }
		    if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku ?"))) {
			try {
			    con.setAutoCommit(false);
			    // Deletes the stored item whose number is the selected row + 1.
			    if (!brisi_stavku(yk + 1)) {
				throw new Exception(" Greska kod brisanja  !!");
			    }
			    con.commit();
			    if (parent != null)
				parent.pomrefresh();
			    // After the commit the document is reloaded from the database. For 5 items with
			    // item 2 deleted, citaj_podatke fills rows 0–3, row 4 still shows the old fifth
			    // item, and citaj_broj_stavke finds row 5 free and returns 6.
			    p_brodok = Integer.parseInt(w_brodok.getText().trim());
			    citaj_podatke();
			    citaj_broj_stavke();
			    w_redbr.setValue(new Integer(w_broj_stavke));
			    // Clears row w_broj_stavke - 2, which is row 4 in the example above and the stale
			    // copy of the old last item. The decrement then makes 5 the next free item number.
			    jt.setValueAt(new Integer(0), w_broj_stavke - 2, 1);
			    jt.setValueAt(new String(""), w_broj_stavke - 2, 2);
			    jt.setValueAt(new String(""), w_broj_stavke - 2, 3);
			    jt.setValueAt(new Double(0), w_broj_stavke - 2, 4);
			    jt.setValueAt(new Double(0), w_broj_stavke - 2, 5);
			    w_broj_stavke -= 1;
			    w_redbr.setValue(new Integer(w_broj_stavke));

			} catch (Exception sqle) {
			    try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
			    } catch (Exception e1) {
			    }
			}
			try {
			    con.setAutoCommit(true);
			} catch (Exception e1) {
			}
		    }
		} catch (Exception ep) {
		    ep.printStackTrace();
		}

	    }
	});

	wstavka.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		poruka.setText(" ");

		// w_sifkis stops being editable once an item has been saved or a document loaded, so
		// Stavka works only on a document that already exists.
		if (!w_sifkis.isEditable()) {
		    int yk = jt.getSelectedRow();
		    String[] par = { "", "", "", "", "", "", "", "", "" };
		    par[0] = p_poduzece;
		    par[1] = p_nivo;
		    par[2] = p_skladiste;
		    par[3] = p_trgovina;
		    par[4] = p_godina;
		    par[5] = p_status;
		    par[6] = "Ok30p01_3";

		    try {
			// The class name first put into par[6] is replaced by the operator before the call.
			// par[8] is the selected row + 1, or 0 when nothing is selected.
			par[6] = p_operater;
			par[7] = "0";
			par[8] = yk + 1 + "";
			Ok30p01_3.main(par, f1);
			// When the other window leaves a positive w_stavka, that item is loaded for editing.
			if (w_stavka > 0)
			    citaj_stavku(w_stavka);

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));
		    } catch (Exception ep) {
			ep.printStackTrace();
		    }
		    poruka.setText(" ");
		} else {
		    poruka.setText(" Prije ispravka bilo bi poželjno unesti temeljnicu ! ");
		}

	    }
	});

	wstampa.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent A) {
		// veza text has no grouping, so it parses directly; 0 means nothing has been saved yet and
		// the print is refused.
		int yk = Integer.parseInt(w_veza.getText().trim());
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Ok30p01_100";

		try {
		    if (yk > 0) {
			par[6] = p_operater;
			// The print receives the document number and veza as text in par[7] and par[8].
			par[7] = w_brodok.getText().trim();
			par[8] = w_veza.getText().trim();
			Ok30p01_101.main(par);
			jt.clearSelection();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(" "));
		    } else {
			poruka.setText(" Prije štampe bilo bi poželjno unesti temeljnicu ! ");
		    }
		} catch (Exception ep) {
		    ep.printStackTrace();
		}
	    }
	});

	wizlaz.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent e) {
		// Runs after the current event finishes. Event.WINDOW_DESTROY has the same id as
		// WindowEvent.WINDOW_CLOSING, so the windowClosing handler registered above also runs and
		// closes the connection.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
			parent.pomrefresh();
			f1.setVisible(false);
			f1.dispatchEvent(new java.awt.event.WindowEvent(f1, Event.WINDOW_DESTROY));
		    }
		});
	    }
	});

	whelp.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent A) {
		// Builds the help PDF path from the ini help directory and w_prghelp and hands it to
		// Fun.run.
		String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
		try {
		    Fun.run(ppp);
		} catch (Exception e) {
		    e.printStackTrace();
		}

	    }
	});

	w_cijena.addFocusListener(new java.awt.event.FocusAdapter() {
	    public void focusLost(java.awt.event.FocusEvent e) {
		// Leaving the price field presses OK, so tabbing out of the price saves the item.
		wok.doClick();
	    }

	    public void focusGained(java.awt.event.FocusEvent e) {
		// Entering the price or quantity field first looks up the article, so the unit, the item
		// type and a default price are filled before they are needed.
		ctrl_sifart();
	    }
	});

	w_kolicina.addFocusListener(new java.awt.event.FocusAdapter() {
	    public void focusGained(java.awt.event.FocusEvent e) {
		ctrl_sifart();
	    }
	});

	// umetni labele u pane
	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
	por.setPreferredSize(new Dimension(590,20));

	// Each string names a component by the key used in the add calls below and pins one of its
	// edges or centres to another component or to form, with an optional pixel offset. A key with
	// no matching add call has nothing to position.
	String constraints[] = {
	     "l_brodok.top=form.top+15"
	    ,"l_brodok.left=linija.left"
	    ,"w_brodok.vcenter=l_brodok.vcenter"
	    ,"w_brodok.left=w_dokument.left"
	    ,"l_veza.vcenter=l_brodok.vcenter"
	    ,"l_veza.left=l_datdok.left"
	    ,"w_veza.vcenter=l_veza.vcenter"
	    ,"w_veza.left=w_datdok.left"
	    ,"l_dokument.top=l_brodok.bottom+8"
	    ,"l_dokument.left=l_brodok.left"
	    ,"w_dokument.vcenter=l_dokument.vcenter"
	    ,"w_dokument.left=l_dokument.right+8"
	    ,"l_datdok.vcenter=l_dokument.vcenter"
	    ,"l_datdok.right=w_datdok.left-8"
	    ,"w_datdok.vcenter=l_datdok.vcenter"
	    ,"w_datdok.left=w_konsum.left"
	    ,"l_sifkis.top=l_dokument.bottom+10"
	    ,"l_sifkis.left=l_brodok.left"
	    ,"w_sifkis.vcenter=l_sifkis.vcenter"
	    ,"w_sifkis.left=w_dokument.left"
	    ,"Csifkis.vcenter=l_sifkis.vcenter"
	    ,"Csifkis.left=w_sifkis.right+20"

	    ,"linija.top=l_sifkis.bottom+10"
	    ,"linija.left=form.left+60"
	    ,"linija.right=form.right-60"

	    ,"l_got.top=linija.bottom+4"
	    ,"l_got.right=w_gotovina.right"
	    ,"l_zir.vcenter=l_got.vcenter"
	    ,"l_zir.right=w_ziro.right"
	    ,"l_sum.vcenter=l_got.vcenter"
	    ,"l_sum.right=w_konsum.right"
	    ,"l_ukprom.top=l_got.bottom+10"
	    ,"l_ukprom.left=linija.left"
	    ,"w_gotovina.vcenter=l_ukprom.vcenter"
	    ,"w_gotovina.right=w_ziro.left-w_konsum.left+w_ziro.right"
	    ,"w_ziro.vcenter=l_ukprom.vcenter"
	    ,"w_ziro.hcenter=l_ukprom.right+w_konsum.left*2/3"
	    ,"w_konsum.vcenter=l_ukprom.vcenter"
	    ,"w_konsum.right=linija.right"
	    ,"l_pice.top=l_ukprom.bottom+10"
	    ,"l_pice.left=l_ukprom.left"
	    ,"w_picegot.vcenter=l_pice.vcenter"
	    ,"w_picegot.right=w_gotovina.right"
	    ,"w_piceziro.vcenter=l_pice.vcenter"
	    ,"w_piceziro.hcenter=w_ziro.hcenter"
	    ,"w_picesum.vcenter=l_pice.vcenter"
	    ,"w_picesum.right=w_konsum.right"
	    ,"l_hrana.top=l_pice.bottom+10"
	    ,"l_hrana.left=l_ukprom.left"
	    ,"w_hragot.vcenter=l_hrana.vcenter"
	    ,"w_hragot.right=w_gotovina.right"
	    ,"w_hraziro.vcenter=l_hrana.vcenter"
	    ,"w_hraziro.hcenter=w_ziro.hcenter"
	    ,"w_hrasum.vcenter=l_hrana.vcenter"
	    ,"w_hrasum.right=w_konsum.right"
	    ,"l_ukupno.top=l_hrana.bottom+10"
	    ,"l_ukupno.right=w_hraziro.right"
	    ,"w_ukupno.vcenter=l_ukupno.vcenter"
	    ,"w_ukupno.right=w_konsum.right"

	    ,"linija1.top=w_ukupno.bottom+8"
	    ,"linija1.left=linija.left"
	    ,"linija1.right=linija.right"
	    ,"l_redbr.top=linija1.bottom+5"
	    ,"l_redbr.right=w_sifart.left-8"
	    ,"l_sifart.vcenter=l_redbr.vcenter"
	    ,"l_sifart.left=w_sifart.left"
	    ,"l_jmjere.vcenter=l_redbr.vcenter"
	    ,"l_jmjere.left=w_jmjere.left"
	    ,"l_kolicina.vcenter=l_redbr.vcenter"
	    ,"l_kolicina.right=w_kolicina.right"
	    ,"l_cijena.vcenter=l_redbr.vcenter"
	    ,"l_cijena.right=w_cijena.right"

	    ,"w_redbr.top=l_redbr.bottom+10"
	    ,"w_redbr.left=l_redbr.left"
	    ,"w_sifart.vcenter=w_redbr.vcenter"
	    ,"w_sifart.left=linija.left"
	    ,"Csifart.vcenter=w_redbr.vcenter"
	    ,"Csifart.left=w_sifart.right+8"
	    ,"Csifart.right=w_jmjere.left-8"
	    ,"w_jmjere.vcenter=w_redbr.vcenter"
	    ,"w_jmjere.right=w_kolicina.left-8"
	    ,"w_kolicina.vcenter=w_redbr.vcenter"
	    ,"w_kolicina.right=w_ziro.right"
	    ,"w_cijena.vcenter=w_redbr.vcenter"
	    ,"w_cijena.right=w_konsum.right"

	    ,"jsp.top=w_redbr.bottom+5"
	    ,"jsp.left=form.left"
	    ,"jsp.right=form.right"
	    ,"jsp.bottom=por.top-10"

	    ,"por.bottom=wizlaz.top-4"
	    ,"por.hcenter=form.hcenter"

	    ,"wok.bottom=form.bottom-8"
	    ,"wok.right=wispravak.left-4"

	    ,"wispravak.bottom=form.bottom-8"
	    ,"wispravak.top=wok.top"
	    ,"wispravak.right=wbrisanje.left-4"

	    ,"wbrisanje.bottom=form.bottom-8"
	    ,"wbrisanje.top=wok.top"
	    ,"wbrisanje.right=wstavka.left-4"

	    ,"wstavka.bottom=form.bottom-8"
	    ,"wstavka.top=wok.top"
	    ,"wstavka.hcenter=form.hcenter"

	    ,"wstampa.bottom=form.bottom-8"
	    ,"wstampa.top=wstavka.top"
	    ,"wstampa.left=wstavka.right+4"

	    ,"wizlaz.bottom=wok.bottom"
	    ,"wizlaz.top=wok.top"
	    ,"wizlaz.left=wstampa.right+4"

	    ,"whelp.bottom=wizlaz.bottom"
	    ,"whelp.top=wizlaz.top"
	    ,"whelp.left=wizlaz.right+4"

	};

	// XmFormLayout receives all constraints at once; setDebug(false) keeps its debug mode off.
	hr.obradex.util.XmFormLayout mfm = new hr.obradex.util.XmFormLayout(constraints);
	mfm.setDebug(false);
	textControlsPane.setLayout(mfm);

	textControlsPane.setPreferredSize(new Dimension(300, 300));

	// The first argument of each add is the key that the constraint strings refer to.
	textControlsPane.add("l_brodok", l_brodok);
	textControlsPane.add("w_brodok", w_brodok);
	textControlsPane.add("l_veza", l_veza);
	textControlsPane.add("w_veza", w_veza);
	textControlsPane.add("l_dokument", l_dokument);
	textControlsPane.add("w_dokument", w_dokument);
	textControlsPane.add("l_datdok", l_datdok);
	textControlsPane.add("w_datdok", w_datdok);
	textControlsPane.add("l_sifkis", l_sifkis);
	textControlsPane.add("w_sifkis", w_sifkis);
	textControlsPane.add("Csifkis", Csifkis);

	textControlsPane.add("linija", linija);

	textControlsPane.add("l_got", l_got);
	textControlsPane.add("l_zir", l_zir);
	textControlsPane.add("l_sum", l_sum);
	textControlsPane.add("l_ukprom", l_ukprom);
	textControlsPane.add("w_gotovina", w_gotovina);
	textControlsPane.add("w_ziro", w_ziro);
	textControlsPane.add("w_konsum", w_konsum);

	textControlsPane.add("l_pice", l_pice);
	textControlsPane.add("w_picegot", w_picegot);
	textControlsPane.add("w_piceziro", w_piceziro);
	textControlsPane.add("w_picesum", w_picesum);
	textControlsPane.add("l_hrana", l_hrana);
	textControlsPane.add("w_hragot", w_hragot);
	textControlsPane.add("w_hraziro", w_hraziro);
	textControlsPane.add("w_hrasum", w_hrasum);
	textControlsPane.add("l_ukupno", l_ukupno);
	textControlsPane.add("w_ukupno", w_ukupno);
	textControlsPane.add("linija1", linija1);

	textControlsPane.add("l_redbr", l_redbr);
	textControlsPane.add("l_sifart", l_sifart);
	textControlsPane.add("l_jmjere", l_jmjere);
	textControlsPane.add("l_kolicina", l_kolicina);
	textControlsPane.add("l_cijena", l_cijena);
	textControlsPane.add("w_redbr", w_redbr);
	textControlsPane.add("w_sifart", w_sifart);
	textControlsPane.add("Csifart", Csifart);
	textControlsPane.add("w_jmjere", w_jmjere);
	textControlsPane.add("w_kolicina", w_kolicina);
	textControlsPane.add("w_cijena", w_cijena);

	textControlsPane.add("jsp", jsp);
	textControlsPane.add("por", por);

	textControlsPane.add("wizlaz", wizlaz);
	textControlsPane.add("whelp", whelp);
	textControlsPane.add("wok", wok);
	textControlsPane.add("wstavka", wstavka);
	textControlsPane.add("wstampa", wstampa);
	textControlsPane.add("wispravak", wispravak);
	textControlsPane.add("wbrisanje", wbrisanje);

	setContentPane(textControlsPane);

	//// aktiviraj vrijednost forme ako pri pozivu je zadan broj dokumenta
	if (p_brodok != 0) {
	    citaj_podatke();
	}
	// Finds the first free table row and shows its number in w_redbr as the next item to enter.
	citaj_broj_stavke();
    }

    /**
     * Required by the ActionListener interface; every button in this class has its own anonymous
     * listener instead.
     */
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Checks that the Piće and Hrana amounts in the gotovina column add up to w_gotovina within
     * 0.01. It parses the displayed text, so the fields must be updated first. For 100.00 = 60.00
     * + 40.00 all three get w_sifart's background; 60.00 + 39.98 leaves a 0.02 gap and turns them
     * pink.
     */
    public boolean chk_gotovina() {
	double dgotovina = MyDouble.parseDouble(w_gotovina.getText());
	double dpgot = MyDouble.parseDouble(w_picegot.getText());
	double dhgot = MyDouble.parseDouble(w_hragot.getText());

	if (Math.abs(dpgot + dhgot - dgotovina) < 0.01) {
	    w_gotovina.setBackground(w_sifart.getBackground());
	    w_picegot.setBackground(w_sifart.getBackground());
	    w_hragot.setBackground(w_sifart.getBackground());
	    return true;
	} else {
	    w_gotovina.setBackground(Color.pink);
	    w_picegot.setBackground(Color.pink);
	    w_hragot.setBackground(Color.pink);
	    return false;
	}
    }

    /**
     * Same test for the ziro column: w_piceziro + w_hraziro must match w_ziro within 0.01,
     * otherwise all three turn pink.
     */
    public boolean chk_ziro() {
	double dziro = MyDouble.parseDouble(w_ziro.getText());
	double dpiceziro = MyDouble.parseDouble(w_piceziro.getText());
	double dhraziro = MyDouble.parseDouble(w_hraziro.getText());

	if (Math.abs(dpiceziro + dhraziro - dziro) < 0.01) {
	    w_ziro.setBackground(w_sifart.getBackground());
	    w_piceziro.setBackground(w_sifart.getBackground());
	    w_hraziro.setBackground(w_sifart.getBackground());
	    return true;
	} else {
	    w_ziro.setBackground(Color.pink);
	    w_piceziro.setBackground(Color.pink);
	    w_hraziro.setBackground(Color.pink);
	    return false;
	}
    }

    /**
     * Same test across the sum column: w_picesum + w_hrasum must match w_konsum within 0.01.
     */
    public boolean chk_konsuma() {
	double dkonsum = MyDouble.parseDouble(w_konsum.getText());
	double dpicesum = MyDouble.parseDouble(w_picesum.getText());
	double dhrasum = MyDouble.parseDouble(w_hrasum.getText());

	if (Math.abs(dpicesum + dhrasum - dkonsum) < 0.01) {
	    w_konsum.setBackground(w_sifart.getBackground());
	    w_picesum.setBackground(w_sifart.getBackground());
	    w_hrasum.setBackground(w_sifart.getBackground());
	    return true;
	} else {
	    w_konsum.setBackground(Color.pink);
	    w_picesum.setBackground(Color.pink);
	    w_hrasum.setBackground(Color.pink);
	    return false;

	}
    }

    /**
     * Recomputes the derived totals from the d_* inputs without touching any field; callers copy
     * the results into the fields they show. For gotovina 100 and ziro 50, konsum becomes 150.
     */
    public void az_dsum() {

	d_konsum = d_gotovina + d_ziro;
	d_picesum = d_picegot + d_piceziro;
	d_hrasum = d_hragot + d_hraziro;
	d_ukupno = d_picesum + d_hrasum;
    }

    /**
     * Looks up the entered article code in tjelo for the company and year. A miss shows a message,
     * focuses the code field and returns false; a hit fills the unit and the item's tipjela entry,
     * and fetches a price when none has been entered. Any exception, such as a non-numeric code,
     * also returns false.
     */
    private boolean ctrl_sifart() {
	try {
	    // The unit is cleared first so a failed lookup never leaves the previous article's unit
	    // showing.
	    w_jmjere.setValue("");
	    String sql = "select * from tjelo " + "where       poduzece = " + p_poduzece + " and  godina   = " + p_godina + " and  sifjel   = ?";
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
	    ResultSet rs = stmt_read.executeQuery();
	    if (!rs.next()) {
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Artikal ne postoji !! "));
		w_sifart.requestFocus();
		stmt_read.close();
		return false;
	    }
	    w_jmjere.setValue(Fun.myGetString(rs, "jm"));
	    // The type is stored for the current item, whose row is w_broj_stavke - 1.
	    tipjela[w_broj_stavke - 1] = Fun.myGetInt(rs, "tip");
	    // Only a zero price is replaced, so a typed price or one loaded by citaj_stavku stays as
	    // it is.
	    if (MyDouble.parseDouble(w_cijena.getText()) == 0) {
		citaj_cijenu(w_sifart.getText().trim(), w_datdok.getText().trim());
	    }

	    rs.close();
	    stmt_read.close();
	} catch (Exception sqle) {
	    sqle.printStackTrace();

	    System.out.println(sqle.getMessage());

	    return false;
	}
	return true;
    }

    /**
     * Takes the newest tcijena_ok price dated on or before the document date: rows come ordered by
     * datcij descending and only the first is used. With no match, w_cijena keeps its value. The
     * parameters hide the fields of the same names.
     */
    private void citaj_cijenu(String w_sifart, String w_datum) {
	try {

	    String sql = "select cijena          from tcijena_ok     where poduzece  = " + p_poduzece + "   and sifjel    = ?"
		    + "   and datcij   <= ?"
		    + " order by datcij desc";
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setInt(1, Integer.parseInt(w_sifart.trim()));
	    // Rearranges DD/MM/YYYY text into YYYYMMDD, bound as a string for the comparison with
	    // datcij.
	    stmt_read.setString(2, w_datum.substring(6) + w_datum.substring(3, 5) + w_datum.substring(0, 2));
	    ResultSet rs = stmt_read.executeQuery();
	    if (rs.next()) {
		w_cijena.setValue(new Double(Fun.myGetDouble(rs, "cijena")));
	    }
	    rs.close();
	    stmt_read.close();

	} catch (Exception sqle) {
	    sqle.printStackTrace();

	    System.out.println(sqle.getMessage());
	}
    }

    /**
     * Returns true only when a tkis row exists for the company and the entered code. A miss shows
     * a message and focuses the field; an exception is printed and also gives false.
     */
    private boolean ctrl_sifkis() {
	try {

	    String sql = "select * from tkis where       poduzece = " + p_poduzece + " and  sifkis   = ?";
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setInt(1, Integer.parseInt(w_sifkis.getText().trim()));
	    ResultSet rs = stmt_read.executeQuery();
	    if (!rs.next()) {
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Knjigovodstvena isprava ne postoji !! "));
		w_sifkis.requestFocus();
		stmt_read.close();
		return false;
	    }
	    stmt_read.close();
	    return true;

	} catch (Exception sqle) {
	    sqle.printStackTrace();

	    System.out.println(sqle.getMessage());
	}
	return false;
    }

    private boolean ctrl_dokument() {
	// Trimmed to blank means missing; the focus returns to the field and a message is shown.
	if (w_dokument.getText().trim().compareTo("") == 0) {
	    w_dokument.requestFocus();
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Unos broja dokumenta je obavezan !!!"));
	    return false;
	}
	return true;
    }

    /**
     * Rejects a zero quantity or price; other values, including negative ones, pass. It then
     * stores their product rounded by Fun.round(..., 2) and splits it by item type. For 3 × 12.50
     * and tip 1, d_iznos is 37.50, new_picegot 37.50 and new_hragot 0.
     */
    private boolean ctrl_kolicina() {
	d_kolicina = MyDouble.parseDouble(w_kolicina.getText());
	if (d_kolicina == 0.0) {
	    w_kolicina.requestFocus();
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Količina ne može biti  0 !"));
	    return false;
	}
	d_cijena = MyDouble.parseDouble(w_cijena.getText());
	if (d_cijena == 0.0) {
	    w_cijena.requestFocus();
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Cijena ne može biti  0 !"));
	    return false;
	}
	d_iznos = Fun.round(d_kolicina * d_cijena, 2);
	if (tipjela[w_broj_stavke - 1] == 1) {
	    new_picegot = d_iznos;
	    new_hragot = 0.0;
	} else {
	    new_hragot = d_iznos;
	    new_picegot = 0.0;
	}
	return true;

    }

    /**
     * Moves the gotovina totals by the change of the saved item. For a type-1 item, picegot gains
     * the new amount minus the old Piće part and hragot loses any old Hrana part. Example: an item
     * stored as Hrana 20.00 and saved as Piće 30.00 adds 30.00 to picegot and takes 20.00 from
     * hragot.
     */
    private boolean az_sume() {
	if (tipjela[w_broj_stavke - 1] == 1) {
	    d_picegot += (d_iznos - old_picegot);
	    d_hragot -= old_hragot;
	} else {
	    d_hragot += (d_iznos - old_hragot);
	    d_picegot -= old_picegot;
	}
	// The ziro parts do not change here, so only the sums and the grand total are recomputed and
	// shown, and the gotovina and sum checks rerun.
	d_picesum = d_picegot + d_piceziro;
	d_hrasum = d_hragot + d_hraziro;
	d_ukupno = d_picesum + d_hrasum;
	w_picegot.setValue(new Double(d_picegot));
	w_hragot.setValue(new Double(d_hragot));
	w_picesum.setValue(new Double(d_picesum));
	w_hrasum.setValue(new Double(d_hrasum));
	w_ukupno.setValue(new Double(d_ukupno));
	chk_gotovina();
	chk_konsuma();
	return true;
    }

    /**
     * Reads the counter in the tbroj row with oj 0 and sifdok 802 for the company and year into
     * ibrodok and w_brodok. A missing row shows a message and returns false.
     */
    private boolean citaj_broj_dok() {
	try {

	    String sql = "select broj          " + "from tbroj        " + "where poduzece  = " + p_poduzece + "   and godina    = " + p_godina
		    + "   and oj        = 0 " + "   and sifdok    = 802 ";
	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);
	    if (rs.next()) {
		ibrodok = (int) rs.getInt("broj");
		w_brodok.setValue(new Integer(ibrodok));
		rs.close();
		stmt_read.close();
		return true;
	    } else {
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Broj 802 misteriozno nestao :)) "));
		rs.close();
		stmt_read.close();
		return false;
	    }

	} catch (Exception sqle) {
	    sqle.printStackTrace();

	    System.out.println(sqle.getMessage());
	    return false;
	}

    }

    /**
     * Same as citaj_broj_dok for the tbroj row with sifdok 803, filling iveza and w_veza.
     */
    private boolean citaj_broj_veze() {
	try {

	    String sql = "select broj          " + "from tbroj        " + "where poduzece  = " + p_poduzece + "   and godina    = " + p_godina
		    + "   and oj        = 0 " + "   and sifdok    = 803 ";
	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);
	    if (rs.next()) {
		iveza = (int) rs.getInt("broj");
		w_veza.setValue(new Integer(iveza));
		rs.close();
		stmt_read.close();
		return true;
	    } else {
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Broj 803 misteriozno nestao :)) "));
		rs.close();
		stmt_read.close();
		return false;
	    }

	} catch (Exception sqle) {
	    sqle.printStackTrace();

	    System.out.println(sqle.getMessage());
	    return false;
	}

    }

    /**
     * Stores the shown veza plus one back into the sifdok 803 row, so a value read as 41 is saved
     * as 42. It runs inside the OK transaction, so a rollback undoes it.
     */
    private boolean update_broj_veze() {
	try {

	    PreparedStatement stmt = con
		    .prepareStatement("update tbroj         " + "set broj = ?      " + "where poduzece  = " + p_poduzece + "   and godina    = "
			    + p_godina + "  and oj        = 0 " + "   and sifdok    =  803 ");
	    stmt.setInt(1, Integer.parseInt(w_veza.getText()) + 1);
	    stmt.executeUpdate();
	    return true;
	} catch (Exception sqle) {
	    sqle.printStackTrace();

	    System.out.println(sqle.getMessage());
	    return false;
	}

    }

    /**
     * Stores the shown document number plus one in the sifdok 802 row, inside the same transaction
     * as the read.
     */
    private boolean update_broj_dok() {
	try {

	    PreparedStatement stmt = con
		    .prepareStatement("update tbroj         " + "set broj = ?      " + "where poduzece = " + p_poduzece + "   and godina   = " + p_godina
			    + "   and oj       = 0 " + "   and sifdok   = 802 ");
	    stmt.setInt(1, Integer.parseInt(w_brodok.getText()) + 1);
	    stmt.executeUpdate();
	    return true;
	} catch (Exception sqle) {
	    sqle.printStackTrace();

	    System.out.println(sqle.getMessage());
	    return false;
	}

    }

    /**
     * Finds the first table row whose article code is 0 or does not parse, and takes that row's
     * label in column 0 as the next item number. With rows 0–2 filled, row 3 is chosen and its
     * label "4" becomes w_broj_stavke. When all 999 rows are used, w_broj_stavke stays 0 and false
     * is returned.
     */
    private boolean citaj_broj_stavke() {
	int i = 0;
	int ipart = 0;
	w_broj_stavke = 0;
	for (i = 0; i < wbrojac; i++) {
	    try {
		// Column 1 may hold an Integer from getFileStats or a String from ins_data; toString
		// covers both.
		ipart = Integer.parseInt(jt.getValueAt(i, 1).toString());
	    } catch (Exception sqle) {
		ipart = 0;
	    }
	    ;
	    if (ipart == 0) {
		w_broj_stavke = Integer.parseInt(jt.getValueAt(i, 0).toString().trim());
		break;
	    }
	}
	if (w_broj_stavke == 0) {
	    poruka.setText(Fun.Convert(" Temeljnica moze imati 999 stavaka. "));
	    return false;
	} else {
	    w_redbr.setValue(new Integer(w_broj_stavke));
	    poruka.setText(" ");
	    return true;
	}
    }

    /**
     * Saves the current item. Either branch can fail and return false, which the OK handler rolls
     * back.
     */
    private boolean ins_data() {
	try {

	    // Only the first item of a new document takes a document number and a veza from tbroj and
	    // increments both counters.
	    if (p_brodok == 0 && Integer.parseInt(w_redbr.getText()) == 1) {
		if (!citaj_broj_dok()) {
		    throw new Exception(" Greska kod citanja rednog broja !!");
		} else {
		    if (!update_broj_dok()) {
			throw new Exception(" Greska kod ažuriranja rednog broja !!");
		    }
		}
		if (!citaj_broj_veze()) {
		    throw new Exception(" Greska kod citanja veze !!");
		} else {
		    if (!update_broj_veze()) {
			throw new Exception(" Greska kod update broj veze !!");
		    }
		}

	    }

	    // The table row for the current item shows the values being saved.
	    jt.setValueAt(w_sifart.getText(), w_broj_stavke - 1, 1);
	    jt.setValueAt(Csifart.getText(), w_broj_stavke - 1, 2);
	    jt.setValueAt(w_jmjere.getText(), w_broj_stavke - 1, 3);
	    jt.setValueAt(new Double(MyDouble.parseDouble(w_kolicina.getText())), w_broj_stavke - 1, 4);
	    jt.setValueAt(new Double(MyDouble.parseDouble(w_cijena.getText())), w_broj_stavke - 1, 5);

	    // The tjelo join gives the stored item's own tip, so its old amount is split by the type
	    // it had when it was saved.
	    String sql = "select t1.*, " + "       t2.tip   " + "from tizda_ok t1 "
		    + "left join tjelo t2 on        t2.poduzece=t1.poduzece    and t2.godina=t1.godina    and t2.sifjel=t1.sifart  " + "where        t1.poduzece =  "
		    + p_poduzece + "  AND  t1.godina   =  " + p_godina + "  AND  t1.brodok   =  " + w_brodok.getText() + "  AND  redbr       =  "
		    + w_redbr.getText();
	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);
	    // No stored row means a new item to insert; otherwise the stored quantity and price become
	    // old_* before the update.
	    if (!rs.next()) {
		if (!ins_tizda()) {
		    return false;
		}
	    } else {
		old_kolicina = Fun.myGetDouble(rs, "kolicina");
		old_cijena = Fun.myGetDouble(rs, "cijena");
		// The old amount is rounded the same way as d_iznos, so an unchanged item shifts the
		// totals by exactly 0.
		old_iznos = Fun.round(old_kolicina * old_cijena, 2);
		int temptip = Fun.myGetInt(rs, "tip");
		if (temptip == 1) {
		    old_picegot = old_iznos;
		    old_hragot = 0.0;
		} else {
		    old_hragot = old_iznos;
		    old_picegot = 0.0;
		}

		if (!upd_tizda()) {
		    return false;
		}
	    }
	    stmt_read.close();

	    // az_sume needs d_iznos and the old_* values, so it must run before they are reset below.
	    az_sume();
	    w_brodok.setEditable(false);
	    w_veza.setEditable(false);
	    w_dokument.setEditable(false);
	    w_datdok.setEditable(false);
	    w_sifkis.setEditable(false);
	    // Locks the header once the document has an item; the first child component of Csifkis is
	    // disabled as well.
	    Csifkis.getComponent(0).setEnabled(false);
	    // Moves entry to the next free row and clears the entry fields for it.
	    citaj_broj_stavke();
	    w_redbr.setValue(new Integer(w_broj_stavke));
	    w_sifart.setValue(new Integer(0));
	    w_jmjere.setValue(new String());
	    w_kolicina.setValue(new Double(0.0));
	    w_cijena.setValue(new Double(0.0));

	    old_kolicina = 0.0;
	    old_cijena = 0.0;
	    old_iznos = 0.0;
	    old_picegot = 0.0;
	    old_hragot = 0.0;
	    // From here on the document counts as existing, so later saves skip the tbroj counters.
	    p_brodok = ibrodok;
	    w_sifart.requestFocus();

	} catch (Exception sqle) {
	    sqle.printStackTrace();

	    System.out.println(sqle.getMessage());
	    return false;
	}
	return true;
    }

    /**
     * Writes the document totals to tizdas_ok and then inserts the item into tizda_ok. The totals
     * row is updated when it exists and inserted otherwise. In both cases the overall and ziro
     * values are written as they stand in memory, while picegot and hragot grow by this item's new
     * amount.
     */
    private boolean ins_tizda() {
	try {

	    String sql = "select * " 
		    + "from tizdas_ok " 
		    + "where        poduzece =  " + p_poduzece
		    + "  AND  godina   =  " + p_godina
		    + "  AND  veza     =  " + iveza;
	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);
	    PreparedStatement stmtu = null;
	    // The update and insert texts list their placeholders in the same order, values 1–6 and
	    // key 7–9, so one set of binds below serves both.
	    if (rs.next()) {
		stmtu = con.prepareStatement("update tizdas_ok set    " + "ukugot   = ?, "
			+ "   ukuziro  = ?,    " + "   picegot  = picegot + ?, " + "   piceziro = ?,    " + "   hragot   = hragot  + ?,    "
			+ "   hraziro  = ?   " + "where    poduzece = ? and    godina   = ? and    veza     = ? ");
	    } else {
		stmtu = con.prepareStatement("insert into tizdas_ok    " + "(ukugot   ,     ukuziro  ,     picegot  ,     piceziro ,     hragot   ,     hraziro  ,     poduzece ,     godina   ,     veza     ) "
			+ " values (    ?,?,?,    ?,?,?,    ?,?,?) ");
	    }
	    rs.close();
	    stmt_read.close();

	    stmtu.setDouble(1, d_gotovina);
	    stmtu.setDouble(2, d_ziro);
	    stmtu.setDouble(3, new_picegot);
	    stmtu.setDouble(4, d_piceziro);
	    stmtu.setDouble(5, new_hragot);
	    stmtu.setDouble(6, d_hraziro);
	    stmtu.setInt(7, (int) Fun.Str2Int(p_poduzece));
	    stmtu.setInt(8, (int) Fun.Str2Int(p_godina));
	    stmtu.setInt(9, iveza);
	    stmtu.executeUpdate();
	    stmtu.close();

	    PreparedStatement stmt = con
		    .prepareStatement("INSERT INTO tizda_ok " + "  (poduzece  ,  " + "   godina    ,  " + "   brodok    ,  " + "   datdok    ,  "
			    + "   veza      ,  " + "   sifpart   ,  " + "   sifkis    ,  " + "   redbr     ,  " + "   sifart    ,  " + "   kolicina  ,  "
			    + "   cijena    ,  " + "   prenos    ,  " + "   dokument  ,  " + "   ziro      ,  " + "   gotovina  ,  " + "   got       ,  "
			    + "   zir       ,  " + "   nar       ,  " + "   datupl    ,  " + "   pdv         ) " + "VALUES (  " + "             ?,?,?,?,?,  " + "   "
			    + "         ?,?,?,?,?,  " + "   " + "         ?,?,?,?,?,  " + "   " + "         ?,?,?,?,?   ) "

	    );
	    stmt.setInt(1, Integer.parseInt(p_poduzece));
	    stmt.setInt(2, Integer.parseInt(p_godina));
	    stmt.setInt(3, Integer.parseInt(w_brodok.getText()));

	    try {

		// A malformed date prints the error and returns false; the OK handler then rolls back the
		// tizdas_ok change already executed.
		String ddd = w_datdok.getText();
		String dday = ddd.substring(0, 2);
		String dmonth = ddd.substring(3, 5);
		String dyear = ddd.substring(6);
		String novi_datum = dyear + "-" + dmonth + "-" + dday;
		stmt.setDate(4, java.sql.Date.valueOf(novi_datum));

	    } catch (Exception sqlf) {
		System.out.println(sqlf);
		return false;
	    }

	    stmt.setInt(5, Integer.parseInt(w_veza.getText()));
	    // sifpart, prenos, ziro, got, zir, nar and pdv are written as 0 and datupl as NULL; the
	    // item amount d_iznos goes into the gotovina column.
	    stmt.setInt(6, 0);
	    stmt.setInt(7, Integer.parseInt(w_sifkis.getText()));
	    stmt.setInt(8, Integer.parseInt(w_redbr.getText()));
	    stmt.setInt(9, Integer.parseInt(w_sifart.getText()));
	    stmt.setDouble(10, d_kolicina);
	    stmt.setDouble(11, d_cijena);
	    stmt.setInt(12, 0);
	    stmt.setString(13, w_dokument.getText());

	    stmt.setDouble(14, 0.00);
	    stmt.setDouble(15, d_iznos);
	    stmt.setDouble(16, 0.00);
	    stmt.setDouble(17, 0.00);
	    stmt.setDouble(18, 0.00);

	    stmt.setNull(19, java.sql.Types.DATE);
	    stmt.setDouble(20, 0.00);
	    stmt.executeUpdate();
	    stmt.close();

	} catch (Exception sqle) {
	    sqle.printStackTrace();

	    System.out.println(sqle.getMessage());
	    return false;
	}
	return true;
    }

    /**
     * Same totals upsert as ins_tizda, except that picegot and hragot move by new minus old, so
     * the stored totals change only by the item's difference. It then rewrites the item row found
     * by document and item number.
     */
    private boolean upd_tizda() {
	try {
	    Statement stmt_read = null;
	    ResultSet rs = null;
	    String sql = "select *   " 
		    + "from tizdas_ok " 
		    + "where        poduzece =  " + p_poduzece
		    + "  AND  godina   =  " + p_godina
		    + "  AND  veza     =  " + iveza;
	    stmt_read = con.createStatement();
	    rs = stmt_read.executeQuery(sql);
	    PreparedStatement stmtu = null;
	    if (rs.next()) {
		stmtu = con.prepareStatement("update tizdas_ok set    " + "ukugot   = ?, "
			+ "   ukuziro  = ?,    " + "   picegot  = picegot + ?, " + "   piceziro = ?,    " + "   hragot   = hragot  + ?,    "
			+ "   hraziro  = ?   " + "where    poduzece = ? and    godina   = ? and    veza     = ? ");
	    } else {
		stmtu = con.prepareStatement("insert into tizdas_ok    " + "(ukugot   ,     ukuziro  ,     picegot  ,     piceziro ,     hragot   ,     hraziro  ,     poduzece ,     godina   ,     veza     ) "
			+ " values (    ?,?,?,    ?,?,?,    ?,?,?) ");
	    }
	    rs.close();
	    stmt_read.close();

	    stmtu.setDouble(1, d_gotovina);
	    stmtu.setDouble(2, d_ziro);
	    // Example: an item stored as Hrana 20.00 and saved as Piće 30.00 binds +30.00 for picegot
	    // and -20.00 for hragot.
	    stmtu.setDouble(3, new_picegot - old_picegot);
	    stmtu.setDouble(4, d_piceziro);
	    stmtu.setDouble(5, new_hragot - old_hragot);
	    stmtu.setDouble(6, d_hraziro);
	    stmtu.setInt(7, (int) Fun.Str2Int(p_poduzece));
	    stmtu.setInt(8, (int) Fun.Str2Int(p_godina));
	    stmtu.setInt(9, iveza);
	    stmtu.executeUpdate();
	    stmtu.close();

	    PreparedStatement stmt = con.prepareStatement("  UPDATE  tizda_ok   SET             " + "datdok     = ?,     " + "veza       = ?,     "
		    + "sifpart    = ?,     " + "sifkis     = ?,     " + "sifart     = ?,     " + "kolicina   = ?,     " + "cijena     = ?,     "
		    + "prenos     = ?,     " + "dokument   = ?,     " + "ziro       = ?,     " + "gotovina   = ?,     " + "got        = ?,     "
		    + "zir        = ?,     " + "nar        = ?,     " + "datupl     = ?,     " + "pdv        = ?    " + "WHERE                                poduzece =  "
		    + p_poduzece + "  AND   godina   =  " + p_godina + "  AND   brodok   =  " + w_brodok.getText() + "  AND   redbr    =  " + w_redbr.getText());
	    try {

		String ddd = w_datdok.getText();
		String dday = ddd.substring(0, 2);
		String dmonth = ddd.substring(3, 5);
		String dyear = ddd.substring(6);
		String novi_datum = dyear + "-" + dmonth + "-" + dday;
		stmt.setDate(1, java.sql.Date.valueOf(novi_datum));

	    } catch (Exception sqlf) {
		System.out.println(sqlf);
		return false;
	    }

	    stmt.setInt(2, Integer.parseInt(w_veza.getText()));
	    stmt.setInt(3, 0);
	    stmt.setInt(4, Integer.parseInt(w_sifkis.getText()));
	    stmt.setInt(5, Integer.parseInt(w_sifart.getText()));
	    stmt.setDouble(6, d_kolicina);
	    stmt.setDouble(7, d_cijena);
	    stmt.setInt(8, 0);
	    stmt.setString(9, w_dokument.getText());

	    stmt.setDouble(10, 0.00);
	    stmt.setDouble(11, d_iznos);
	    stmt.setDouble(12, 0.00);
	    stmt.setDouble(13, 0.00);
	    stmt.setDouble(14, 0.00);

	    // datupl receives the current date on every update.
	    stmt.setDate(15, new java.sql.Date(new Date().getTime()));
	    stmt.setDouble(16, 0.00);
	    stmt.executeUpdate();
	    stmt.close();

	} catch (Exception sqle) {
	    sqle.printStackTrace();

	    System.out.println(sqle.getMessage());
	    return false;
	}
	return true;
    }

    /**
     * Deletes item rb of the document. It reads the stored amount split by type (zeros when the
     * item is missing), deletes the row, renumbers the later items and subtracts the amount from
     * the tizdas_ok totals. The in-memory totals stay untouched; the Brisanje handler reloads them
     * from the database after the commit.
     */
    private boolean brisi_stavku(int rb) {
	try {
	    String sql = "select t1.*, " 
		    + "       t2.tip   " 
		    + "from tizda_ok t1 "
		    + "left join tjelo t2 on "
		    + "       t2.poduzece=t1.poduzece    and t2.godina=t1.godina    and t2.sifjel=t1.sifart  " 
		    + "where        t1.poduzece =  " + p_poduzece
		    + "  AND  t1.godina   =  " + p_godina
		    + "  AND  t1.brodok   =  " + w_brodok.getText()
		    + "  AND  redbr       =  " + rb;

	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);
	    if (!rs.next()) {
		old_kolicina = 0.0;
		old_cijena = 0.0;
		old_iznos = 0.0;
		old_picegot = 0.0;
		old_hragot = 0.0;
	    } else {
		old_kolicina = Fun.myGetDouble(rs, "kolicina");
		old_cijena = Fun.myGetDouble(rs, "cijena");
		old_iznos = Fun.round(old_kolicina * old_cijena, 2);
		int temptip = Fun.myGetInt(rs, "tip");
		if (temptip == 1) {
		    old_picegot = old_iznos;
		    old_hragot = 0.0;
		} else {
		    old_hragot = old_iznos;
		    old_picegot = 0.0;
		}
	    }
	    rs.close();
	    stmt_read.close();

	    PreparedStatement stmt = con.prepareStatement("  delete from  tizda_ok       "
		    + "WHERE                                poduzece =  " + p_poduzece + "  AND   godina   =  " + p_godina
		    + "  AND   brodok   =  " + w_brodok.getText() + "  AND   redbr    =  " + rb);
	    stmt.executeUpdate();

	    // Items after rb move down by one, so for 5 items with item 2 deleted, items 3–5 become
	    // 2–4. This keeps item numbers contiguous, so item n stays in table row n - 1.
	    stmt = con.prepareStatement("  update tizda_ok  set redbr = redbr - 1    "
		    + "WHERE                                poduzece =  " + p_poduzece + "  AND   godina   =  " + p_godina
		    + "  AND   brodok   =  " + w_brodok.getText() + "  AND   redbr    >  " + rb);
	    stmt.executeUpdate();
	    stmt.close();

	    PreparedStatement stmtu = null;

	    sql = "select *   " 
		    + "from tizdas_ok "
		    + "where        poduzece =  " + p_poduzece
		    + "  AND  godina   =  " + p_godina
		    + "  AND  veza     =  " + iveza;
	    stmt_read = con.createStatement();
	    rs = stmt_read.executeQuery(sql);
	    // A missing totals row for the veza is an error, and the caller rolls back the delete.
	    if (!rs.next()) {
		throw new Exception("Greška kod brisanja (ne postoji suma za vezu " + iveza + ")?!");
	    }

	    stmtu = con.prepareStatement("update tizdas_ok set    " 
		    + "picegot  = picegot - ?, " 
		    + "   hragot   = hragot  - ?   "
		    + "where    poduzece = ? and    godina   = ? and    veza     = ? ");

	    rs.close();
	    stmt_read.close();

	    stmtu.setDouble(1, old_picegot);
	    stmtu.setDouble(2, old_hragot);
	    stmtu.setInt(3, (int) Fun.Str2Int(p_poduzece));
	    stmtu.setInt(4, (int) Fun.Str2Int(p_godina));
	    stmtu.setInt(5, iveza);
	    stmtu.executeUpdate();
	    stmtu.close();

	} catch (Exception sqle) {
	    sqle.printStackTrace();

	    System.out.println(sqle.getMessage());
	    return false;
	}

	// Cleared only on success, so the next edit starts with no old amount.
	old_kolicina = 0.0;
	old_cijena = 0.0;
	old_iznos = 0.0;
	old_picegot = 0.0;
	old_hragot = 0.0;
	return true;
    }

    /**
     * Reads sifdje of the first tradnja row for the company into w_djelat. A missing row or an
     * exception returns false.
     */
    private boolean ctrl_obrt() {
	try {

	    String sql = "select * from tradnja where      poduzece = " + p_poduzece;
	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);
	    if (!rs.next()) {
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Obrt ne postoji !! "));
		stmt_read.close();
		return false;
	    }
	    w_djelat = (int) rs.getInt("sifdje");
	    stmt_read.close();
	} catch (Exception sqle) {
	    sqle.printStackTrace();

	    System.out.println(sqle.getMessage());
	    return false;
	}
	return true;
    }

    /**
     * Loads every stored item of the document into the table in redbr order and then loads the
     * totals. The first row also fills and locks the header and sets ibrodok and iveza. It returns
     * early for a new document.
     */
    private boolean citaj_podatke() {
	try {
	    if (p_brodok == 0) {
		return true;
	    }

	    String sql = "select t1.*, " + "       t2.nazjel, " + "       t2.jm, " + "       t2.tip   " + "from tizda_ok t1 "
		    + "left join tjelo t2 on        t2.poduzece=t1.poduzece    and t2.godina=t1.godina    and t2.sifjel=t1.sifart  " + "where        t1.poduzece =  "
		    + p_poduzece + "  AND  t1.godina   =  " + p_godina + "  AND  t1.brodok   =  " + w_brodok.getText() + " order by t1.poduzece,t1.brodok,t1.redbr";
	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);

	    // A running counter decides the table row, not the stored redbr; since item numbers stay
	    // contiguous the two agree. For 3 items the counter ends at 4, which becomes w_redbr.
	    w_broj_stavke = 1;
	    while (rs.next()) {
		if (w_broj_stavke == 1) {
		    ibrodok = (int) Fun.myGetInt(rs, "brodok");
		    iveza = (int) Fun.myGetInt(rs, "veza");
		    w_brodok.setValue(new Integer(ibrodok));
		    w_veza.setValue(new Integer(iveza));
		    w_dokument.setValue(Fun.myGetString(rs, "dokument"));
		    w_datdok.setValue(Fun.myGetDate(rs, "datdok"));
		    w_sifkis.setValue(new Integer(Fun.myGetInt(rs, "sifkis")));
		    // Checks the loaded code against tkis; a miss only shows a message.
		    ctrl_sifkis();

		    w_brodok.setEditable(false);
		    w_veza.setEditable(false);
		    w_dokument.setEditable(false);
		    w_datdok.setEditable(false);
		    w_sifkis.setEditable(false);
		    Csifkis.getComponent(0).setEnabled(false);
		}
		w_redbr.setValue(new Integer(Fun.myGetInt(rs, "redbr")));
		w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));
		Csifart.setText(Fun.myGetString(rs, "nazjel"));

		w_jmjere.setText(Fun.myGetString(rs, "jm"));
		w_kolicina.setValue(new Double(Fun.myGetDouble(rs, "kolicina")));
		w_cijena.setValue(new Double(Fun.myGetDouble(rs, "cijena")));
		tipjela[w_broj_stavke - 1] = Fun.myGetInt(rs, "tip");

		// The entry fields were just filled from the row, and dodaj_u_tabelu copies them into
		// table row w_broj_stavke - 1.
		dodaj_u_tabelu();
		w_broj_stavke++;
	    }
	    // Uses the iveza read from the first row to load the totals.
	    dodaj_sume();
	    w_sifart.setValue(new Integer(0));
	    w_jmjere.setText(new String());
	    w_kolicina.setValue(new Double(0.0));
	    w_cijena.setValue(new Double(0.0));
	    w_redbr.setValue(new Integer(w_broj_stavke));

	    rs.close();
	    stmt_read.close();
	    w_sifart.requestFocus();

	} catch (Exception sqle) {
	    sqle.printStackTrace();

	    System.out.println(sqle.getMessage());
	    return false;
	}
	return true;
    }

    /**
     * Copies the entry fields into table row w_broj_stavke - 1, so callers must fill the fields
     * and set the counter first.
     */
    private boolean dodaj_u_tabelu() {
	jt.setValueAt(w_sifart.getText(), w_broj_stavke - 1, 1);
	jt.setValueAt(Csifart.getText(), w_broj_stavke - 1, 2);
	jt.setValueAt(w_jmjere.getText(), w_broj_stavke - 1, 3);
	jt.setValueAt(new Double(MyDouble.parseDouble(w_kolicina.getText())), w_broj_stavke - 1, 4);
	jt.setValueAt(new Double(MyDouble.parseDouble(w_cijena.getText())), w_broj_stavke - 1, 5);
	return true;
    }

    /**
     * Loads the totals row for iveza and recomputes the sums. Without a row the d_* values keep
     * what they held. All ten grid fields are then shown and all three checks run.
     */
    private void dodaj_sume() {
	try {

	    String sql = "select *   " 
		    + "from tizdas_ok " 
		    + "where        poduzece =  " + p_poduzece
		    + "  AND  godina   =  " + p_godina
		    + "  AND  veza     =  " + iveza;
	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);
	    if (rs.next()) {
		d_gotovina = Fun.myGetDouble(rs, "ukugot");
		d_ziro = Fun.myGetDouble(rs, "ukuziro");
		d_konsum = d_gotovina + d_ziro;
		d_picegot = Fun.myGetDouble(rs, "picegot");
		d_piceziro = Fun.myGetDouble(rs, "piceziro");
		d_picesum = d_picegot + d_piceziro;
		d_hragot = Fun.myGetDouble(rs, "hragot");
		d_hraziro = Fun.myGetDouble(rs, "hraziro");
		d_hrasum = d_hragot + d_hraziro;
		d_ukupno = d_picesum + d_hrasum;
	    }
	    w_gotovina.setValue(new Double(d_gotovina));
	    w_ziro.setValue(new Double(d_ziro));
	    w_konsum.setValue(new Double(d_konsum));
	    w_picegot.setValue(new Double(d_picegot));
	    w_piceziro.setValue(new Double(d_piceziro));
	    w_picesum.setValue(new Double(d_picesum));
	    w_hragot.setValue(new Double(d_hragot));
	    w_hraziro.setValue(new Double(d_hraziro));
	    w_hrasum.setValue(new Double(d_hrasum));
	    w_ukupno.setValue(new Double(d_ukupno));
	    chk_gotovina();
	    chk_ziro();
	    chk_konsuma();
	    rs.close();
	    stmt_read.close();

	} catch (Exception sqle) {
	    sqle.printStackTrace();

	    System.out.println(sqle.getMessage());
	}
    }

    /**
     * Loads stored item p_bst into the entry fields and records its values as old_* for the next
     * save. When no such item exists, old_* are zeroed, the current tipjela entry is cleared and
     * true is returned, leaving the fields for a new item.
     */
    public boolean citaj_stavku(int p_bst) {
	try {

	    String sql = "select *   " 
		    + "from tizda_ok  " 
		    + "where        poduzece =  "
		    +  p_poduzece + "  AND  godina   =  " 
		    + p_godina + "  AND  brodok   =  "
		    + w_brodok.getText() + "  AND  redbr    =  " + p_bst;
	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);
	    if (!rs.next()) {
		old_kolicina = 0.0;
		old_cijena = 0.0;
		old_iznos = 0.0;
		old_hragot = 0.0;
		old_picegot = 0.0;
		tipjela[w_broj_stavke - 1] = 0;
		return true;
	    }
	    w_redbr.setValue(new Integer(Fun.myGetInt(rs, "redbr")));
	    w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));
	    old_kolicina = Fun.myGetDouble(rs, "kolicina");
	    old_cijena = Fun.myGetDouble(rs, "cijena");
	    old_iznos = Fun.round(old_kolicina * old_cijena, 2);
	    w_kolicina.setValue(new Double(old_kolicina));
	    w_cijena.setValue(new Double(old_cijena));
	    // ctrl_sifart fills the unit and tipjela for the article; its price lookup is skipped
	    // because a non-zero stored price is already in the field.
	    ctrl_sifart();
	    // The split follows the tipjela value ctrl_sifart just set, so it must come after that
	    // call.
	    if (tipjela[w_broj_stavke - 1] == 1) {
		old_picegot = old_iznos;
		old_hragot = 0.0;
	    } else {
		old_hragot = old_iznos;
		old_picegot = 0.0;
	    }
	    rs.close();
	    stmt_read.close();
	    w_sifart.requestFocus();

	} catch (Exception sqle) {
	    sqle.printStackTrace();

	    System.out.println(sqle.getMessage());

	    return false;
	}
	return true;
    }

    //// početni (prazni) podaci za tabelu stavaka temeljnice

    public Object[][] getFileStats() {
	// Eight slots per row, but JTable shows as many columns as titles has, so indices 0–5 are the
	// ones in use.
	Object[][] results = new Object[wbrojac][8];
	int i = 0;
	double a = 0;
	String pom = "";
	for (i = 0; i < wbrojac; i++) {
	    // brojac se povećava za 1 zbog samog rednog broja stavaka
	    results[i][0] = String.valueOf(i + 1);
	    results[i][1] = new Integer(0);
	    results[i][2] = "";
	    results[i][3] = "";
	    results[i][4] = new Double(a);
	    results[i][5] = new Double(a);
	    // Building the rows also clears every item type.
	    tipjela[i] = 0;

	}
	return results;
    }

    // decimalni formatter
    class DecimalRenderer extends DefaultTableCellRenderer {
	/**
	 * Pattern applied to every numeric cell this renderer shows.
	 */
	java.text.DecimalFormat formatter;

	DecimalRenderer(String pattern) {
	    // Builds the DecimalFormat from the pattern and delegates to the other constructor.
	    this(new java.text.DecimalFormat(pattern));
	}

	DecimalRenderer(java.text.DecimalFormat formatter) {
	    this.formatter = formatter;
	    // Numbers are right-aligned whichever constructor is used.
	    setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public void setValue(Object value) {
	    // null shows as empty text. Any other value is cast to Double, so a non-Double value would
	    // raise ClassCastException.
	    setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
	}
    }

    /**
     * Entry point used by the calling window. Any exception during construction is printed and
     * shown in an error dialog, and no window appears.
     */
    public static void main(String[] args, Ok30p01 prnt) {
	try {
	    Ok30p01_1 m = new Ok30p01_1(args, prnt);
	    m.setVisible(true);
	} catch (Exception e) {
	    e.printStackTrace();
	    Fun.ErrDialog(null, e.getLocalizedMessage());
	}
    }
}

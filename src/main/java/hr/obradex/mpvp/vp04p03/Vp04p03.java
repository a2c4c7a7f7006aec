/*
 * Shows work orders from tnalgla_vp for one company and year in a table, with each order's value
 * summed from its tnalsta_vp item lines, and lets the operator open entry, edit, print, invoice,
 * clone and marking windows for the selected rows. The constructor reads configuration and opens a
 * JDBC connection. It then loads per-program settings and per-operator properties into flags,
 * which getFileStats and pomrefresh turn into SQL filter fragments. Next it builds the table from
 * getFileStats and wires the buttons. pomrefresh later rewrites the same table cells in place,
 * while citaj_brofak and azuriraj_fakt read and update single orders. The fields sql_where,
 * sql_filter and w_limit are appended verbatim to every list query, and child windows receive this
 * frame as f1.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.fu.fu05p01.Fu05p21_2;
import hr.obradex.fu.fu06p01.Fu06p0462;
import hr.obradex.test.Blue;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * All state lives in instance fields so that the anonymous button listeners created in the
 * constructor and the query methods all see the same values.
 */
public class Vp04p03 extends MyJFrame {

    /**
     * Used both as the base name of the help PDF and as the program key under which operator
     * properties are read and written.
     */
    public String w_prghelp = "Vp04p03";
    public String helpDirectory = "";
    public String databaseDirectory = "";

    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";

    /**
     * Filled from IniXml options with the default "nema" when a key is missing, then used as-is
     * for driver loading and DriverManager.getConnection.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    /**
     * Appended verbatim after "order by 1 desc" in both list queries; it is static, so every
     * instance of this frame shares one value.
     */
    public static String w_limit = "";
    /**
     * Opened once in the constructor and closed by the window listener; every query here except
     * azuriraj_fakt runs on it.
     */
    public Connection con;

    /**
     * Fixed number of table rows: getFileStats allocates exactly this many rows, so the table
     * always has 200 rows, and any rows beyond the query result stay null until pomrefresh blanks
     * them.
     */
    public int wbrojac = 200;

    /**
     * Created only near the end of the constructor, after the listeners; the listeners read it
     * only when a button is clicked, by which time it is set.
     */
    protected JLabel poruka;
    /**
     * Extra WHERE fragments appended after sql_filter_top; each must be empty or start with " and
     * ", because they are concatenated straight into the query.
     */
    public String sql_where = "";
    public String sql_filter = "";
    /**
     * Rebuilt from the three operator flags at the start of every load, so a change to a flag
     * takes effect on the next getFileStats or pomrefresh call.
     */
    public String sql_filter_top = "";
    public String sql_skladiste = "";

    /**
     * Positional start-up arguments args[0] to args[7], kept as strings and concatenated directly
     * into SQL, so they must hold numeric text where the queries compare them to numeric columns.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    public String w_tipizda = "0";
    /**
     * brojizd of the first and last loaded row; because rows are ordered by order number
     * descending, w_prvi holds the highest number and w_zadnji the lowest.
     */
    public String w_prvi = "";
    public String w_zadnji = "";

    /**
     * Filled by read_chk from tchk rows by their position; print uses tip_racuna_1 and
     * tip_racuna_2 to decide which print windows to open, and both can open for one click.
     */
    int tip_racuna_1 = 0;
    int tip_racuna_2 = 0;
    int tip_racuna_3 = 0;
    int tip_racuna_4 = 0;
    int tip_racuna_5 = 0;
    /**
     * Operator flags parsed from user properties; the value 1 switches on the matching filter in
     * sql_filter_top, and any other value leaves that filter off.
     */
    int dali_samo_nefakturirani = 0;
    int dali_samo_za_fakturanje = 0;
    int dali_ct = 0;
    int samo_svoje_naloge = 0;
    int w_desni_prozor = 0;
    /**
     * Read with Fun.GetChk index 21; when it is 1, printing asks whether the filled-in form is
     * wanted.
     */
    int w_puna_prazna_stampa = 0;

    /**
     * When equal to "1", the warehouse condition is dropped from the list query and from
     * azuriraj_fakt's update, so orders of all warehouses are shown and updated.
     */
    String sve_naloge = "";

    /**
     * Self reference, because inside the anonymous listeners `this` is the listener; child windows
     * receive it as their owner.
     */
    Vp04p03 f1;

    JTable jt;

    /**
     * The "\n" in each title is what lets MultiLineHeaderRenderer draw a two-line header. The
     * order of the titles must match the result columns 0 to 10 filled by getFileStats and
     * pomrefresh.
     */
    String[] titles = { Fun.Convert("Broj \nnaloga"), Fun.Convert("Datum \nnaloga"), Fun.Convert("Kupac"),
	    Fun.Convert("Naziv kupca"), Fun.Convert("Iznos"), Fun.Convert("Broj \nfakture"),
	    Fun.Convert("Datum \nfakture"), Fun.Convert("Skladi{te"), Fun.Convert("Oper"), Fun.Convert("Ra\u010dun \nMP"),
	    Fun.Convert("Proiz.\nnalog") };

    // ********************************* MODELI **************************************
    DefaultTableModel _model = new DefaultTableModel();

    /**
     * Partner codes read per warehouse; orders for these partners are refused for VP and combined
     * invoicing. A value of 0, which is also used whenever the setting is missing or not numeric,
     * switches the check off.
     */
    public int w_partner1 = 0;
    public int w_partner2 = 0;

    /**
     * args must hold at least eight elements or an ArrayIndexOutOfBoundsException is thrown. The
     * order matters: the connection must exist before settings and properties are read, and the
     * flags must be set before getFileStats builds its filter.
     */
    public Vp04p03(String[] args) {
	super.setTitle("Radni nalozi");
	f1 = this;
	w_poduzece = args[0];
	w_nivo = args[1];
	w_skladiste = args[2];
	w_trgovina = args[3];
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];
	w_tipizda = args[7];
	setSize(800, 600);
	Fun.center(this);
	// ********************************* DB KONEKCIJA ***********************************
	try {
	    // A failure to load the configuration is only printed; the option reads below then fall
	    // back to "nema".
	    hr.obradex.util.IniXml.IniXml();
	} catch (Exception ep) {
	    ep.printStackTrace();
	}
	helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "nema");
	databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "nema");
	pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "nema");
	acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "nema");
	dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "nema");
	dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "nema");
	dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "nema");
	dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "nema");

	try {
	    String databaseDriverName = dbDriver;
	    // If loading the driver or connecting fails, the error is printed and con stays null, so
	    // every later query on it throws inside its own catch block.
	    Class.forName(databaseDriverName).newInstance();
	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}
	// Closes the shared connection when the window closes; any exception from close is swallowed.
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		try {
		    con.close();
		} catch (Exception e1) {
		}
	    }
	});

	// Any failure, whether a missing setting, a blank value or non-numeric text, makes the partner
	// code 0.
	try {
	    w_partner1 = Integer
		    .parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p03." + w_skladiste.trim(), "PARTNER1").trim());
	} catch (Exception sqle) {
	    w_partner1 = 0;
	}
	try {
	    w_partner2 = Integer
		    .parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p03." + w_skladiste.trim(), "PARTNER2").trim());
	} catch (Exception sqle) {
	    w_partner2 = 0;
	}
	w_puna_prazna_stampa = Fun.GetChk(con, w_poduzece, "Vp04p03", 21);

	read_chk();

	// For each property the same pattern applies: it is parsed as an int; if it is blank, "0" is
	// stored so the property exists next time; if it is non-blank and non-numeric, it is only
	// logged and the flag keeps its initial 0.
	String sp = Fun.getUserProp(con, w_operater.trim(), w_prghelp, "SAMO_SVOJE_NALOGE");
	try {
	    samo_svoje_naloge = Integer.parseInt(sp.trim());
	} catch (Exception e) {
	    if (sp.trim().compareTo("") == 0) {
		Fun.setUserProp(con, w_operater, w_prghelp, "SAMO_SVOJE_NALOGE", "0");
	    }
	    System.out.println("samo svoje naloge exeption=" + sp);
	}

	sve_naloge = Fun.getUserProp(con, w_operater.trim(), w_prghelp, "SVE_NALOGE");

	sp = Fun.getUserProp(con, w_operater.trim(), w_prghelp, "SAMO_NEFAKTURIRANI");
	try {
	    dali_samo_nefakturirani = Integer.parseInt(sp.trim());
	} catch (Exception e) {
	    if (sp.trim().compareTo("") == 0) {
		Fun.setUserProp(con, w_operater, w_prghelp, "SAMO_NEFAKTURIRANI", "0");
	    }
	    System.out.println("samo svoje naloge exeption=" + sp);
	}

	sp = Fun.getUserProp(con, w_operater.trim(), w_prghelp, "SAMO_ZA_FAKTURIRANJE");
	try {
	    dali_samo_za_fakturanje = Integer.parseInt(sp.trim());
	} catch (Exception e) {
	    if (sp.trim().compareTo("") == 0) {
		Fun.setUserProp(con, w_operater, w_prghelp, "SAMO_ZA_FAKTURIRANJE", "0");
	    }
	    System.out.println("samo svoje naloge exeption=" + sp);
	}

	// A 200×11 array whose unfilled rows are null; JTable keeps this data, so later refreshes
	// write into these same cells.
	Object[][] stats = getFileStats();

	jt = new JTable(stats, titles);
	jt = new JTable(stats, titles);

	// With auto-resize off, the preferred widths set below are kept and wide content scrolls
	// horizontally instead of being squeezed.
	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	jt.setColumnSelectionAllowed(false);

	JScrollPane jsp = new JScrollPane(jt);

	Font pomfont = new Font("Dialog", Font.BOLD, 15);
	jt.getTableHeader().setFont(pomfont);
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

	for (Enumeration enum1 = jt.getColumnModel().getColumns(); enum1.hasMoreElements();) {
	    ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
	}

	// Only columns 0 to 3 and 8 get explicit widths; the others keep JTable's default.
	jt.getColumnModel().getColumn(0).setPreferredWidth(90);
	jt.getColumnModel().getColumn(1).setPreferredWidth(80);
	jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	jt.getColumnModel().getColumn(3).setPreferredWidth(220);
	jt.getColumnModel().getColumn(8).setPreferredWidth(150);

	DecimalFormat kune = new DecimalFormat("##,###,##0.00");

	ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
	decimal_right.setHorizontalAlignment(JLabel.RIGHT);

	ColorCellRenderer renderer_right = new ColorCellRenderer();
	renderer_right.setHorizontalAlignment(JLabel.RIGHT);

	ColorCellRenderer renderer_center = new ColorCellRenderer();
	renderer_center.setHorizontalAlignment(JLabel.CENTER);

	ColorCellRenderer renderer_left = new ColorCellRenderer();
	renderer_left.setHorizontalAlignment(JLabel.LEFT);

	// Every column gets a ColorCellRenderer, so each cell's background reflects the invoice state
	// of its whole row; only the alignment differs, with columns 3 and 8 to 10 left-aligned.
	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(renderer_right);
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer(renderer_right);
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_right);
	TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	namecol3.setCellRenderer(renderer_left);
	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	namecol4.setCellRenderer(renderer_right);
	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	namecol5.setCellRenderer(renderer_right);
	TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	namecol6.setCellRenderer(renderer_right);
	TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	namecol7.setCellRenderer(renderer_right);
	TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	namecol8.setCellRenderer(renderer_left);
	TableColumn namecol9 = jt.getColumnModel().getColumn(9);
	namecol9.setCellRenderer(renderer_left);
	TableColumn namecol10 = jt.getColumnModel().getColumn(10);
	namecol10.setCellRenderer(renderer_left);

	JButton JB_unos = new JButton("Unos");
	JB_unos.setMnemonic(KeyEvent.VK_U);
	JButton JB_ispravak = new JButton("Ispravak");
	JB_ispravak.setMnemonic(KeyEvent.VK_S);
	JButton JB_ispravakG = new JButton("Ispr.gl.");
	JB_ispravakG.setMnemonic(KeyEvent.VK_G);

	JButton JB_help = new JButton(Fun.Convert("Pomo}"));
	JB_help.setMnemonic(KeyEvent.VK_H);

	JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));

	JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
	JB_stampa.setMnemonic(KeyEvent.VK_P);

	JButton JB_Faktura = new JButton(Fun.Convert("Faktura"));
	JButton JB_FakturaZbirna = new JButton(Fun.Convert("Faktura zbirna"));
	JB_FakturaZbirna.setMnemonic(KeyEvent.VK_Z);

	JButton JB_Maxdate = new JButton(Fun.Convert("Maksimalni datum"));

	JButton JB_oznfak = new JButton(Fun.Convert("Ozn.fak."));
	JB_oznfak.setMnemonic(KeyEvent.VK_O);

	JButton JB_kloniraj = new JButton(Fun.Convert("Kloniraj"));
	JB_kloniraj.setMnemonic(KeyEvent.VK_K);

	JButton JB_Racmp = new JButton(Fun.Convert("Rac.MP"));
	JB_Racmp.setMnemonic(KeyEvent.VK_M);

	JButton JB_refresh = new JButton(Fun.Convert("Osvje\u017ei"));
	JB_refresh.setMnemonic(KeyEvent.VK_M);

	// Conversion to a retail receipt. par[6] briefly holds a literal but is replaced by the
	// operator name before any window opens. Parsing an empty row's cells throws, which ends in
	// the catch block and leaves the message unchanged.
	JB_Racmp.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent A) {
		int yk = jt.getSelectedRow();
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Vp04p04_10";
		try {
		    if (yk > -1) {
			par[6] = w_operater;
			par[7] = w_tipizda;
			par[8] = jt.getValueAt(yk, 0).toString();
			par[9] = jt.getValueAt(yk, 1).toString();
			par[10] = jt.getValueAt(yk, 7).toString();
			// Opens the retail receipt window only when both broobr (column 9) and brojfak (column
			// 5) are 0. For example, broobr "12" with brojfak "0" shows the message with 12. When
			// both are above 0, the second message overwrites the first, so the invoice number is
			// the one shown.
			if (Integer.parseInt(jt.getValueAt(yk, 9).toString()) == 0
				&& Integer.parseInt(jt.getValueAt(yk, 5).toString()) == 0) {
			    Vp04p04_10.main(par);
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert(" "));
			} else {
			    if (Integer.parseInt(jt.getValueAt(yk, 9).toString()) > 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Radni nalog je ve\u0107 pretvoren u ra\u010dun MP broj "
					+ Integer.parseInt(jt.getValueAt(yk, 9).toString())));
			    }
			    if (Integer.parseInt(jt.getValueAt(yk, 5).toString()) > 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Radni nalog je ve\u0107 pretvoren u fakturu VP broj  "
					+ Integer.parseInt(jt.getValueAt(yk, 5).toString())));
			    }
			}
		    } else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj radni nalog za pretvorbu"));
		    }
		} catch (Exception ep) {
		    ep.printStackTrace();
		}
	    }
	});

	// New entry needs no selection: par[8] to par[10] stay empty strings.
	JB_unos.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent A) {
		String[] par = { "", "", "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Vp04p03_1";
		try {
		    par[6] = w_operater;
		    par[7] = w_tipizda;
		    Vp04p03_1.main(par, f1);
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert(" "));
		} catch (Exception ep) {
		    ep.printStackTrace();
		}
	    }
	});

	// Editing checks brojfak from the database through citaj_brofak rather than from the table
	// cell, so a conversion made since the last load still blocks the edit.
	JB_ispravak.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent A) {
		int yk = jt.getSelectedRow();
		String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Vp04p03_1";
		try {
		    if (yk > -1) {
			par[6] = w_operater;
			par[7] = w_tipizda;
			par[8] = jt.getValueAt(yk, 0).toString();
			par[9] = jt.getValueAt(yk, 1).toString();
			par[10] = jt.getValueAt(yk, 7).toString();
			int wbrofak = citaj_brofak(jt.getValueAt(yk, 0).toString(), jt.getValueAt(yk, 7).toString());
			if (wbrofak == 0) {
			    Vp04p03_1.main(par, f1);
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert(" "));
			} else {
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert(
				    "Radni nalog " + par[8] + " je ve\u0107 pretvoren u ra\u010dun broj " + wbrofak));
			}
		    } else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
		    }
		} catch (Exception ep) {
		    ep.printStackTrace();
		}
	    }
	});

	// Same guard as the edit button, but opens Vp04p03_2 instead.
	JB_ispravakG.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent A) {
		int yk = jt.getSelectedRow();
		String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Vp04p03_2";
		try {
		    if (yk > -1) {
			par[6] = w_operater;
			par[7] = w_tipizda;

			par[8] = jt.getValueAt(yk, 0).toString();
			par[9] = jt.getValueAt(yk, 1).toString();
			par[10] = jt.getValueAt(yk, 7).toString();
			int wbrofak = citaj_brofak(jt.getValueAt(yk, 0).toString(), jt.getValueAt(yk, 7).toString());
			if (wbrofak == 0) {
			    Vp04p03_2.main(par, f1);
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert(" "));
			} else {
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert(
				    "Radni nalog " + par[8] + " je ve\u0107 pretvoren u ra\u010dun broj " + wbrofak));
			}
		    } else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj radni nalog za ispravak"));
		    }
		} catch (Exception ep) {
		    ep.printStackTrace();
		}
	    }
	});

	// Resetting sql_where to blanks drops any search condition before reloading, so the full
	// filtered list comes back.
	JB_refresh.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent A) {
		try {
		    sql_where = "  ";
		    pomrefresh();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	});

	// Passes only the common parameters plus the operator; the search window gets f1 as its owner.
	JB_trazi.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent A) {
		String[] par = { "", "", "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Vp04p03_3";
		try {
		    par[6] = w_operater;
		    Vp04p03_6.main(par, f1);
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert(" "));
		} catch (Exception ep) {
		    ep.printStackTrace();
		}
	    }
	});

	// Print uses a different parameter layout: par[7] is the warehouse, par[8] and par[10] are the
	// order number, and par[9] is the fixed "5". When tip_racuna_1 and tip_racuna_2 are both 1,
	// two print windows open for one click.
	JB_stampa.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent A) {
		int yk = jt.getSelectedRow();
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Vp04p03_3";
		try {
		    if (yk > -1) {
			par[6] = w_operater;
			par[7] = jt.getValueAt(yk, 7).toString();
			par[8] = jt.getValueAt(yk, 0).toString();
			par[9] = "5";
			par[10] = jt.getValueAt(yk, 0).toString();
			if (tip_racuna_1 == 1) {
			    Vp04p03_3.main(par);
			}
			if (tip_racuna_2 == 1) {
			    if (w_puna_prazna_stampa == 1) {
				// A yes answer opens Vp04p03_32 and a no answer opens Vp04p03_32s; with
				// w_puna_prazna_stampa other than 1, Vp04p03_32 opens without asking.
				if (Fun.DaNeDialog(null, "Popunjeni radni nalog ?")) {
				    Vp04p03_32.main(par);
				} else {
				    Vp04p03_32s.main(par);
				}
			    } else {
				Vp04p03_32.main(par);
			    }
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));
		    } else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj izdatnicu/fakturu za {tampu"));
		    }
		} catch (Exception ep) {
		    ep.printStackTrace();
		}
	    }
	});

	// VP invoice: the partner check comes first. Column 2 is parsed as the partner code, so
	// selecting an empty row throws and is only printed.
	JB_Faktura.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent A) {
		int yk = jt.getSelectedRow();
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Vp04p03_4";
		try {
		    if (yk > -1) {
			par[6] = w_operater;
			par[7] = w_tipizda;
			par[8] = jt.getValueAt(yk, 0).toString();
			par[9] = jt.getValueAt(yk, 1).toString();
			par[10] = jt.getValueAt(yk, 7).toString();
			int pom = Integer.parseInt(jt.getValueAt(yk, 2).toString().trim());
			if (w_partner1 != 0 && pom == w_partner1) {
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert("Ovaj partner mo\u017ee samo pretvorbu u ra\u010dun MP !! "));
			    return;
			}
			if (w_partner2 != 0 && pom == w_partner2) {
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert("Ovaj partner mo\u017ee samo pretvorbu u ra\u010dun MP !! "));
			    return;
			}

			// Same rule as the retail receipt button: the invoice window opens only when neither
			// column 9 nor column 5 holds a document number.
			if (Integer.parseInt(jt.getValueAt(yk, 9).toString()) == 0
				&& Integer.parseInt(jt.getValueAt(yk, 5).toString()) == 0) {
			    Vp04p03_4.main(par);
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert(" "));
			} else {
			    if (Integer.parseInt(jt.getValueAt(yk, 9).toString()) > 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Radni nalog je ve\u0107 pretvoren u ra\u010dun MP broj "
					+ Integer.parseInt(jt.getValueAt(yk, 9).toString())));
			    }
			    if (Integer.parseInt(jt.getValueAt(yk, 5).toString()) > 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Radni nalog je ve\u0107 pretvoren u fakturu VP broj  "
					+ Integer.parseInt(jt.getValueAt(yk, 5).toString())));
			    }
			}
		    } else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj radni nalog za pretvorbu"));
		    }
		} catch (Exception ep) {
		    ep.printStackTrace();
		}
	    }
	});

	// Combined invoice for all of a partner's orders. par[11] carries the partner code. All checks
	// before the dialog return early with a message.
	JB_FakturaZbirna.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent A) {
		int yk = jt.getSelectedRow();
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Vp04p03_4";
		try {
		    if (yk > -1) {
			par[6] = w_operater;
			par[7] = w_tipizda;
			par[8] = jt.getValueAt(yk, 0).toString();
			par[9] = jt.getValueAt(yk, 1).toString();
			par[10] = jt.getValueAt(yk, 7).toString();
			par[11] = jt.getValueAt(yk, 2).toString();
			// Re-read on every click, so a change to the PODUZECE setting affects this button
			// without reopening the frame.
			String pod = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE").trim();
			int pom = Integer.parseInt(jt.getValueAt(yk, 2).toString().trim());
			if (w_partner1 != 0 && pom == w_partner1) {
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert("Ovaj partner mo\u017ee samo pretvorbu u ra\u010dun MP !! "));
			    return;
			}
			if (w_partner2 != 0 && pom == w_partner2) {
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert("Ovaj partner mo\u017ee samo pretvorbu u ra\u010dun MP !! "));
			    return;
			}

			// For any other PODUZECE value, nothing is converted and the click only clears the
			// message.
			if (pod.compareTo("USLUGA") == 0 || pod.compareTo("ODVODNJA") == 0) {
			    int wbrofak = citaj_brofak(jt.getValueAt(yk, 0).toString(), jt.getValueAt(yk, 7).toString());
			    if (wbrofak == 0) {
				// Code 999999 groups various partners, whose names come from the order comment, so
				// combining them into one invoice is refused.
				if (jt.getValueAt(yk, 2).toString().trim().compareTo("999999") == 0) {
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert(
					    "Radni nalozi sa \u0161ifrom 999999 - Razni partneri - ne mogu se zbirno fakturirati"));
				    return;
				}
				if (Fun.DaNeDialog(f1, "\u017delite li radne naloge za partnera "
					+ jt.getValueAt(yk, 2).toString().trim() + " - "
					+ jt.getValueAt(yk, 3).toString().trim() + " pretvoriti u jedan ra\u010dun")) {
				    Fu05p21_2.main(par, f1);
				}
			    } else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(
					"Radni nalog " + par[8] + " je ve\u0107 pretvoren u ra\u010dun broj " + wbrofak));
				return;

			    }
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));
		    } else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj radni nalog za pretvorbu"));
		    }
		} catch (Exception ep) {
		    ep.printStackTrace();
		}
	    }
	});

	// The selected row is read but not used; Fu06p0462 opens only for the same two PODUZECE values
	// that make this button visible.
	JB_Maxdate.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent A) {
		jt.getSelectedRow();
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Fu06p0462";
		try {
		    String pod = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE").trim();
		    if (pod.compareTo("USLUGA") == 0 || pod.compareTo("ODVODNJA") == 0) {
			Fu06p0462.main(par);
		    }
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert(" "));
		} catch (Exception ep) {
		    ep.printStackTrace();
		}
	    }
	});

	// Marking uses multi-row selection, and every selected row must have the partner of the first
	// selected row.
	JB_oznfak.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent A) {
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Vp04p03_4";
		try {
		    int[] p_selektirani = jt.getSelectedRows();
		    int i = 0, i_end = p_selektirani.length; // === count of rows
		    if (i_end > 0) {
			par[6] = w_operater;
			par[7] = w_tipizda;
			boolean ok = true;
			int yk = p_selektirani[0];
			int partner = 0;
			int pp = 0;
			String brojevi = "";
			try {
			    // Any exception while reading the rows, such as toString on a null cell of an
			    // unfilled row, gives the empty-row message and cancels marking.
			    partner = Fun.Str2Int(jt.getValueAt(yk, 2).toString());
			    for (i = 0; i < i_end; i++) {
				yk = p_selektirani[i];
				pp = Fun.Str2Int(jt.getValueAt(yk, 2).toString());
				if (partner != pp) {
				    ok = false;
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("Sve selektirane stavke moraju imati istog partnera"));
				    break;
				}
				if (i > 0) {
				    brojevi += ", ";
				}
				// Builds a list such as "105, 104" for rows 105 and 104; this is the
				// comma-separated format that azuriraj_fakt splits and trims.
				brojevi += jt.getValueAt(yk, 0).toString();
			    }
			} catch (Exception ep) {
			    ok = false;
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert("Prazne redove ne treba selektirati"));
			}
			if (ok) {
			    par[8] = brojevi;
			    Vp04p03_9.main(par, f1);
			}
		    } else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj radne naloge koje treba ozna~iti"));
		    }
		} catch (Exception ep) {
		    ep.printStackTrace();
		}
	    }
	});

	JB_help.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent A) {
		// The path is helpDirectory + "/Vp04p03.pdf"; when the option is missing it becomes
		// "nema/Vp04p03.pdf".
		String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
		try {
		    Fun.run(ppp);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	});

	// Cloning passes the selected order's number, date and warehouse in par[8] to par[10], the
	// same layout that edit uses.
	JB_kloniraj.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent A) {
		int yk = jt.getSelectedRow();
		String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Vp04p01_88";
		try {
		    if (yk > -1) {
			par[6] = w_operater;
			par[7] = w_tipizda;
			par[8] = jt.getValueAt(yk, 0).toString();
			par[9] = jt.getValueAt(yk, 1).toString();
			par[10] = jt.getValueAt(yk, 7).toString();
			Vp04p03_88.main(par, f1);
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));
		    } else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj radni nalog za kloniranje"));
		    }
		} catch (Exception ep) {
		    ep.printStackTrace();
		}
	    }
	});

	// Starts as a single space so the label keeps its height while empty; every handler clears it
	// back to " " after success.
	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	// JPanel's default FlowLayout ignores the BorderLayout constraints, so the buttons line up
	// left to right in the order they are added.
	JPanel p1 = new JPanel();
	p1.add(poruka, BorderLayout.CENTER);

	JPanel p = new JPanel();
	p.add(JB_unos, BorderLayout.CENTER);
	p.add(JB_ispravak, BorderLayout.CENTER);
	p.add(JB_ispravakG, BorderLayout.CENTER);
	p.add(JB_help, BorderLayout.CENTER);
	p.add(JB_trazi, BorderLayout.CENTER);
	p.add(JB_refresh, BorderLayout.CENTER);
	p.add(JB_stampa, BorderLayout.CENTER);
	p.add(JB_oznfak, BorderLayout.CENTER);
	JPanel p2 = new JPanel();
	p2.add(JB_kloniraj, BorderLayout.CENTER);
	p2.add(JB_Racmp, BorderLayout.CENTER);
	// Combined invoice and maximum date are shown only for PODUZECE "USLUGA" or "ODVODNJA", the
	// same values their listeners check again.
	String pod = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE").trim();
	if (pod.compareTo("USLUGA") == 0 || pod.compareTo("ODVODNJA") == 0) {
	    p2.add(JB_FakturaZbirna, BorderLayout.CENTER);
	    p2.add(JB_Maxdate, BorderLayout.CENTER);
	}

	p2.add(JB_Faktura, BorderLayout.CENTER);

	JPanel p3 = new JPanel();
	BorderLayout border = new BorderLayout();
	p3.setLayout(border);
	p3.add(p, BorderLayout.NORTH);
	p3.add(p2, BorderLayout.SOUTH);

	Container contentPane = getContentPane();
	// The table goes north, the message label in the centre, and the two button rows south.
	contentPane.add(jsp, BorderLayout.NORTH);
	contentPane.add(p1, BorderLayout.CENTER);
	contentPane.add(p3, BorderLayout.SOUTH);

	setContentPane(contentPane);

    }

    /**
     * Builds the filter, runs the grouped list query and copies at most wbrojac rows into a new
     * array; on any exception it prints the error and returns null.
     */
    public Object[][] getFileStats() {
	// ********************************** top 200 filter **********************************
	try {
	    sql_filter_top = "";
	    if (dali_samo_nefakturirani == 1) {
		sql_filter_top += " and t1.brojfak = 0";
	    }
	    if (dali_samo_za_fakturanje == 0) {
		sql_filter_top += "";
	    } else {
		sql_filter_top += " and autom = 0";
	    }
	    if (samo_svoje_naloge == 1) {
		sql_filter_top += " and kor_ime = '" + w_operater.trim().replace("'", "''") + "' ";
	    }
	    // The warehouse condition is added unless the SVE_NALOGE property is "1"; this uses the
	    // value read in the constructor, while pomrefresh reads it again.
	    if (sve_naloge.compareTo("1") == 0) {
		sql_skladiste = "";
	    } else {
		sql_skladiste = "   and   t1.sifskla  = " + w_skladiste;
	    }

	    // The order value is the sum of quantity times price over the left-joined item lines and
	    // is JDBC column 3. Grouping by every other selected column keeps one row per order, and
	    // "order by 1 desc" puts the highest order numbers first.
	    String sql = "select "
		    + "                     t1.brojizd  ,"
		    + "       t1.datizd   ,"
		    + "       "
		    + "sum(t3.kolizl*t3.vpcije)  ,"
		    + "       t1.sifpart  ,"
		    + "       t2.nazpart1 ,"
		    + "       t1.brojfak  ,"
		    + "       t1.datfak   ,"
		    + "       t1.sifskla  ,"
		    + "       t1.kor_ime  ,"
		    + "       t1.komentar ,"
		    + "       t1.broobr   ,"
		    + "        t1.pronal   "
		    + "    "
		    + "    "
		    + "from tnalgla_vp t1 left join tpartner t2 on "
		    + "  "
		    + "	     t2.poduzece = "
		    + w_poduzece
		    + "   	and  t2.sifpart  = t1.sifpart  "
		    + "	  left join tnalsta_vp t3 on  "
		    + "       "
		    + "	 t3.poduzece = t1.poduzece  "
		    + "   	and  t3.godizd   = t1.godizd    "
		    + "   	and  t3.sifskla  = t1.sifskla   "
		    + "   	and  t3.brojizd  = t1.brojizd   "
		    + " where   "
		    + "t1.poduzece = "
		    + w_poduzece
		    + "   and   "
		    + "t1.godizd   = "
		    + w_godina
		    + sql_skladiste
		    + sql_filter_top
		    + sql_where
		    + sql_filter
		    + " group by t1.brojizd  ,"
		    + "       t1.datizd   ,"
		    + "       t1.sifpart  ,"
		    + "       t2.nazpart1 ,"
		    + "       t1.brojfak  ,"
		    + "       t1.datfak   ,"
		    + "       t1.komentar ,"
		    + "       t1.sifskla  ,"
		    + "       t1.kor_ime  ,"
		    + "       t1.broobr, t1.pronal    "
		    + " order by 1 desc "
		    + w_limit;

	    String sqlcnt = "select count(*) "
		    + "         from tnalgla_vp t1   "
		    + " where   "
		    + "t1.poduzece = "
		    + w_poduzece
		    + "   and   "
		    + "t1.godizd   = "
		    + w_godina
		    + sql_skladiste
		    + sql_filter_top
		    + sql_where
		    + sql_filter;

	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sqlcnt);

	    rs.next();
	    rs.close();

	    rs = stmt_read.executeQuery(sql);

	    // Always wbrojac rows, even when fewer orders match; the trailing rows stay null.
	    Object[][] results = new Object[wbrojac][11];

	    int i = 0;
	    for (i = 0; i < wbrojac; i++) {
		if (!rs.next()) {
		    break;
		}
		if (i == 0) {
		    w_prvi = rs.getString("brojizd");
		}
		w_zadnji = rs.getString("brojizd");

		results[i][0] = rs.getString("brojizd");

		try {
		    // Rearranges a value shaped like yyyy-MM-dd into dd-MM-yyyy by character positions 8
		    // onward, 5–6 and 0–3. A null or shorter value throws, and the cell then gets a Date
		    // object instead of a string.
		    String ddd = rs.getString("datizd");
		    String dday = ddd.substring(8);
		    String dmonth = ddd.substring(5, 7);
		    String dyear = ddd.substring(0, 4);

		    String novi_datum = dday + "-" + dmonth + "-" + dyear;
		    results[i][1] = novi_datum;
		} catch (Exception sqlf) {
		    results[i][1] = new java.util.Date();
		}

		results[i][2] = rs.getString("sifpart");
		// Orders for partner 999999 show their own comment in place of the partner name.
		if (rs.getInt("sifpart") == 999999) {
		    results[i][3] = Fun.myGetString(rs,"komentar").trim();
		} else {
		    results[i][3] = rs.getString("nazpart1");
		}

		// Rounds the summed value half-up to two decimals; for example, 12.3456 becomes 12.35.
		BigDecimal b = new BigDecimal(0);
		BigDecimal a = new BigDecimal(Fun.myGetDouble(rs, 3));
		b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
		results[i][4] = b;

		results[i][5] = rs.getString("brojfak");
		try {
		    String ddd = rs.getString("datfak");
		    String dday = ddd.substring(8);
		    String dmonth = ddd.substring(5, 7);
		    String dyear = ddd.substring(0, 4);

		    String novi_datum = dday + "-" + dmonth + "-" + dyear;
		    results[i][6] = novi_datum;
		} catch (Exception sqlf) {
		    results[i][6] = new java.util.Date();
		}
		results[i][7] = rs.getString("sifskla");
		results[i][8] = rs.getString("kor_ime");
		results[i][9] = rs.getString("broobr");
		results[i][10] = rs.getString("pronal");
	    }
	    rs.close();
	    stmt_read.close();
	    return results;

	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}

	return null;
    }

    /**
     * Formats values by casting them to Double, so any other non-null value type would throw
     * ClassCastException.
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

	@Override
	public void setValue(Object value) {
	    setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
	}
    }

    /**
     * Reloads with the same query and filters but first re-reads SVE_NALOGE, so a changed property
     * takes effect. It writes into the existing wbrojac table rows instead of replacing the model,
     * and blanks every row beyond the result with "". The table can never show more than wbrojac
     * orders.
     */
    public void pomrefresh() {
	// ********************************** top 200 filter **********************************
	sql_filter_top = "";
	if (dali_samo_nefakturirani == 1) {
	    sql_filter_top += " and t1.brojfak = 0";
	}
	if (dali_samo_za_fakturanje == 0) {
	    sql_filter_top += "";
	} else {
	    sql_filter_top += " and autom = 0";
	}
	if (samo_svoje_naloge == 1) {
	    sql_filter_top += " and kor_ime = '" + w_operater.trim().replace("'", "''") + "' ";
	}
	sve_naloge = Fun.getUserProp(con, w_operater.trim(), w_prghelp, "SVE_NALOGE");
	if (sve_naloge.compareTo("1") == 0) {
	    sql_skladiste = "";
	} else {
	    sql_skladiste = "   and   t1.sifskla  = " + w_skladiste;
	}
	try {
	    // broobr and komentar are selected in a different order than in getFileStats, but fields
	    // are read by name; only the summed value is read by position and it is still column 3.
	    String sql = "select "
		    + "                     t1.brojizd  ,"
		    + "       t1.datizd   ,"
		    + "       "
		    + "sum(t3.kolizl*t3.vpcije)  ,"
		    + "       t1.sifpart  ,"
		    + "       t2.nazpart1 ,"
		    + "       t1.brojfak  ,"
		    + "       t1.datfak   ,"
		    + "       t1.sifskla  ,"
		    + "       t1.kor_ime  ,"
		    + "       t1.broobr   ,"
		    + "        t1.komentar ,"
		    + "       t1.pronal    " + "from tnalgla_vp t1 left join tpartner t2 on "
		    + "	     t2.poduzece = " + w_poduzece + "   and  t2.sifpart  = t1.sifpart  "
		    + "	  left join tnalsta_vp t3 on  t3.poduzece = t1.poduzece  " + "and   t3.godizd   = t1.godizd    "
		    + "and   t3.sifskla  = t1.sifskla   " + "and   t3.brojizd  = t1.brojizd   "
		    + "where   " + "t1.poduzece = " + w_poduzece + "   and   " + "t1.godizd   = " + w_godina
		    + sql_skladiste + sql_filter_top + sql_where + sql_filter
		    + " group by t1.brojizd  ," + "       t1.datizd   ," + "       t1.sifpart  ,"
		    + "       t2.nazpart1 ," + "       t1.brojfak  ," + "       t1.datfak   ,"
		    + "       t1.komentar ," + "       t1.sifskla  ," + "       t1.kor_ime , "
		    + " t1.broobr, t1.pronal " + " order by 1 desc " + w_limit;

	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);

	    String sqlcnt = "select count(*) " + "         from tnalgla_vp t1   " + " where   " + "t1.poduzece = "
		    + w_poduzece + "   and   " + "t1.godizd   = " + w_godina + sql_skladiste
		    + sql_filter_top + sql_where + sql_filter;

	    Statement stmt_read1 = con.createStatement();
	    ResultSet rs1 = stmt_read1.executeQuery(sqlcnt);

	    rs1.next();
	    rs1.close();

	    int i = 0;
	    for (i = 0; i < wbrojac; i++) {
		if (rs.next()) {
		    if (i == 0) {
			w_prvi = rs.getString("brojizd");
		    }
		    w_zadnji = rs.getString("brojizd");

		    jt.setValueAt(rs.getString("brojizd"), i, 0);

		    try {
			String ddd = rs.getString("datizd");
			String dday = ddd.substring(8);
			String dmonth = ddd.substring(5, 7);
			String dyear = ddd.substring(0, 4);
			String novi_datum = dday + "-" + dmonth + "-" + dyear;
			jt.setValueAt(novi_datum, i, 1);
		    } catch (Exception sqlf) {
			jt.setValueAt(new java.util.Date(), i, 1);
		    }

		    jt.setValueAt(rs.getString("sifpart"), i, 2);
		    if (rs.getInt("sifpart") == 999999) {
			jt.setValueAt(Fun.myGetString(rs,"komentar").trim(), i, 3);
		    } else {
			jt.setValueAt(rs.getString("nazpart1"), i, 3);
		    }

		    BigDecimal b = new BigDecimal(0);
		    BigDecimal a = new BigDecimal(Fun.myGetDouble(rs, 3));
		    b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
		    jt.setValueAt(b, i, 4);

		    jt.setValueAt(rs.getString("brojfak"), i, 5);
		    try {
			String ddd = rs.getString("datfak");
			String dday = ddd.substring(8);
			String dmonth = ddd.substring(5, 7);
			String dyear = ddd.substring(0, 4);
			String novi_datum = dday + "-" + dmonth + "-" + dyear;
			jt.setValueAt(novi_datum, i, 6);
		    } catch (Exception sqlf) {
			jt.setValueAt(new java.util.Date(), i, 6);
		    }
		    jt.setValueAt(rs.getString("sifskla"), i, 7);
		    jt.setValueAt(rs.getString("kor_ime"), i, 8);
		    jt.setValueAt(rs.getString("broobr"), i, 9);
		    jt.setValueAt(rs.getString("pronal"), i, 10);
		} else {
		    // Rows past the end of the result get empty strings, which ColorCellRenderer treats as
		    // 0 and therefore colours as not invoiced.
		    jt.setValueAt("", i, 0);
		    jt.setValueAt("", i, 1);
		    jt.setValueAt("", i, 2);
		    jt.setValueAt("", i, 3);
		    jt.setValueAt("", i, 4);
		    jt.setValueAt("", i, 5);
		    jt.setValueAt("", i, 6);
		    jt.setValueAt("", i, 7);
		    jt.setValueAt("", i, 8);
		    jt.setValueAt("", i, 9);
		    jt.setValueAt("", i, 10);
		}
	    } // for()
	    rs.close();
	    stmt_read.close();
	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}
	// Header renderers, widths and cell renderers are set again after the data so the table looks
	// the same as after the constructor's setup.
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

	for (Enumeration enum1 = jt.getColumnModel().getColumns(); enum1.hasMoreElements();) {
	    ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
	}

	jt.getColumnModel().getColumn(0).setPreferredWidth(90);
	jt.getColumnModel().getColumn(1).setPreferredWidth(80);
	jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	jt.getColumnModel().getColumn(3).setPreferredWidth(220);
	jt.getColumnModel().getColumn(8).setPreferredWidth(150);

	DecimalFormat kune = new DecimalFormat("##,###,##0.00");

	ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
	decimal_right.setHorizontalAlignment(JLabel.RIGHT);

	ColorCellRenderer renderer_right = new ColorCellRenderer();
	renderer_right.setHorizontalAlignment(JLabel.RIGHT);

	ColorCellRenderer renderer_center = new ColorCellRenderer();
	renderer_center.setHorizontalAlignment(JLabel.CENTER);

	ColorCellRenderer renderer_left = new ColorCellRenderer();
	renderer_left.setHorizontalAlignment(JLabel.LEFT);

	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(renderer_right);
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer(renderer_right);
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_right);
	TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	namecol3.setCellRenderer(renderer_left);
	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	namecol4.setCellRenderer(renderer_right);
	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	namecol5.setCellRenderer(renderer_right);
	TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	namecol6.setCellRenderer(renderer_right);
	TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	namecol7.setCellRenderer(renderer_right);
	TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	namecol8.setCellRenderer(renderer_left);
	TableColumn namecol9 = jt.getColumnModel().getColumn(9);
	namecol9.setCellRenderer(renderer_left);
	TableColumn namecol10 = jt.getColumnModel().getColumn(10);
	namecol10.setCellRenderer(renderer_left);

    }

    /**
     * Formats with the pattern dd.MM.yyyy; DateFormat.format accepts only Date or Number values,
     * so a string cell would throw IllegalArgumentException.
     */
    class DateRenderer extends ColorCellRenderer {
	private static final long serialVersionUID = 1L;

	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

	public DateRenderer() {
	    super();
	}

	@Override
	public void setValue(Object value) {
	    if (formatter == null) {
		formatter = DateFormat.getDateInstance();
		setHorizontalAlignment(JLabel.RIGHT);
	    }
	    setText((value == null) ? "" : formatter.format(value));
	    setHorizontalAlignment(JLabel.RIGHT);
	}
    }

    /**
     * Sets brojfak, statusdo and broobr on the listed orders. For example, "105, 104" gives the
     * placeholders "?, ?" bound as parameters 4 and 5. statusdo is 1 when brojfakture is non-zero,
     * and 0 clears it. A separate connection from IniXml.getConnection is opened and closed here.
     */
    boolean azuriraj_fakt(String brojevi, int brojfakture, int brojfakture_mp) {
	try {
	    // tnalgla_vp
	    String[] dijelovi = brojevi.split(",");
	    int[] brojeviNaloga = new int[dijelovi.length];
	    StringBuilder oznake = new StringBuilder();
	    for (int k = 0; k < dijelovi.length; k++) {
		brojeviNaloga[k] = Integer.parseInt(dijelovi[k].trim());
		if (k > 0) {
		    oznake.append(", ");
		}
		oznake.append("?");
	    }
	    String sql = "";
	    // Scopes the update to the frame's warehouse unless SVE_NALOGE is "1", the same rule the
	    // list query uses.
	    if (sve_naloge.compareTo("1") == 0) {
		sql = "update tnalgla_vp set   brojfak  = ? ,  statusdo = ?,  broobr   = ? "
			+ "  where poduzece = " + w_poduzece + "   and godizd   = " + w_godina + "   and brojizd  in ("
			+ oznake + ")";

	    } else {
		sql = "update tnalgla_vp set   brojfak  = ? ,  statusdo = ?,  broobr   = ? "
			+ "  where poduzece = " + w_poduzece + "   and godizd   = " + w_godina + "   and sifskla  = "
			+ w_skladiste + "   and brojizd  in (" + oznake + ")";
	    }

	    Connection conX5 = hr.obradex.util.IniXml.getConnection();
	    PreparedStatement stmt = conX5.prepareStatement(sql);
	    stmt.setInt(1, brojfakture);
	    if (brojfakture != 0) {
		stmt.setInt(2, 1);
	    } else {
		stmt.setInt(2, 0);
	    }
	    stmt.setInt(3, brojfakture_mp);
	    for (int k = 0; k < brojeviNaloga.length; k++) {
		stmt.setInt(4 + k, brojeviNaloga[k]);
	    }

	    System.out.println(stmt.toString());

	    stmt.executeUpdate();
	    stmt.close();
	    conX5.close();
	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    // Any failure, including NumberFormatException from an empty or non-numeric list item, is
	    // printed and reported as false.
	    return false;
	}

	return true;
    }

    /**
     * Colours each cell by its row's document numbers: brojfak (model column 5) plus broobr (model
     * column 9). A sum of 0 gives a reddish background and anything else a greenish one; for
     * example "0" and "12" give 12, so the row is green. Selection overrides this with the Blue
     * selection colour.
     */
    class ColorCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	public ColorCellRenderer() {
	    super();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
		int row, int column) {
	    Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	    double dug = 0;
	    try {
		// convertColumnIndexToView maps the model column to its current view position, so the
		// check still reads the right column after the user drags columns. An empty or null cell
		// throws NumberFormatException and counts as 0.
		dug = Integer.parseInt((String) table.getValueAt(row, table.convertColumnIndexToView(5)));
	    } catch (NumberFormatException e) {
		dug = 0;
	    }
	    double dug1 = 0;
	    try {
		dug1 = Integer.parseInt((String) table.getValueAt(row, table.convertColumnIndexToView(9)));
	    } catch (NumberFormatException e) {
		dug1 = 0;
	    }
	    dug += dug1;
	    if (dug == 0) {
		super.setBackground(new Color(240, 224, 224));
	    } else {
		super.setBackground(new Color(224, 240, 224));
	    }
	    if (isSelected) {
		super.setBackground(
			new Color(Blue.w_selection_RGB_R, Blue.w_selection_RGB_G, Blue.w_selection_RGB_B));
	    }
	    return pt;
	}
    }

    /**
     * Formats Double values with the pattern; any other non-null value, such as the BigDecimal
     * amounts, is shown through toString.
     */
    class ColorDecimalRenderer extends ColorCellRenderer {
	private static final long serialVersionUID = 1L;

	DecimalFormat formatter;

	ColorDecimalRenderer(String pattern) {
	    this(new DecimalFormat(pattern));
	}

	ColorDecimalRenderer(DecimalFormat formatter) {
	    super();
	    this.formatter = formatter;
	    setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public void setValue(Object value) {
	    if (value == null) {
		setText("");
	    } else if (value instanceof Double) {
		setText(formatter.format(((Double) value).doubleValue()));
	    } else {
		setText(value.toString());
	    }
	}
    }

    /**
     * Reads tchk rows for this program ordered by the first three columns and takes column 5 by
     * position. Rows 3 to 7 become tip_racuna_1 to tip_racuna_5, row 11 becomes dali_ct and row 13
     * becomes w_desni_prozor. Inserting or reordering rows shifts every value. A parse failure
     * stops the remaining reads but keeps the values already set.
     */
    private boolean read_chk() {
	try {
	    String sql = "select * from tchk where  poduzece     = " + w_poduzece + " and program  = 'Vp04p03' "
		    + " order by 1,2,3 ";

	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);

	    // settings are read by their row position; skipped rows are not used here
	    rs.next();
	    rs.next();
	    if (rs.next()) {
		tip_racuna_1 = Integer.parseInt(rs.getString(5));
	    }
	    if (rs.next()) {
		tip_racuna_2 = Integer.parseInt(rs.getString(5));
	    }
	    if (rs.next()) {
		tip_racuna_3 = Integer.parseInt(rs.getString(5));
	    }
	    if (rs.next()) {
		tip_racuna_4 = Integer.parseInt(rs.getString(5));
	    }
	    if (rs.next()) {
		tip_racuna_5 = Integer.parseInt(rs.getString(5));
	    }
	    rs.next();
	    rs.next();
	    rs.next();
	    if (rs.next()) {
		dali_ct = Integer.parseInt(rs.getString(5));
	    }
	    rs.next();
	    if (rs.next()) {
		w_desni_prozor = Integer.parseInt(rs.getString(5));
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
     * Looks up the stored invoice number for one order in one warehouse. Non-numeric inputs turn
     * into 0 and are queried as such. It returns 0 when no row matches or on any error, which
     * callers treat as "not yet invoiced".
     */
    int citaj_brofak(String sbrofak, String sskladiste) {
	int wbrofak = 0;
	try {
	    int wbrojizd = 0;
	    int wskladiste = 0;

	    try {
		wbrojizd = Integer.parseInt(sbrofak);
	    } catch (Exception e) {
		wbrojizd = 0;
	    }
	    try {
		wskladiste = Integer.parseInt(sskladiste);
	    } catch (Exception e) {
		wskladiste = 0;
	    }

	    String sql = "select brojfak       from tnalgla_vp  where poduzece = " + w_poduzece + "   and godizd   = "
		    + w_godina + "   and sifskla  = " + wskladiste + "   and brojizd  = " + wbrojizd;

	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);

	    if (rs.next()) {
		wbrofak = Fun.myGetInt(rs, "brojfak");
	    }
	    rs.close();
	    stmt_read.close();

	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());

	}

	return wbrofak;
    }

    /**
     * Builds the frame from the command-line arguments and shows it; any exception from the
     * constructor is printed.
     */
    public static void main(String args[]) {
	try {
	    Vp04p03 tf = new Vp04p03(args);
	    tf.setVisible(true);
	} catch (Exception e) {
	    e.printStackTrace();
	    System.out.println("Error in main");
	}
    }

}

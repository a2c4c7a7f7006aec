/*
 * Shows a Swing form that collects ranges of investment, plan and owner codes plus sort options,
 * and passes them as positional string arguments to the report program In10p06_1. The constructor
 * reads settings through IniXml, opens a JDBC connection, builds the input fields and their lookup
 * combos, lays them out with XmFormLayout constraint strings keyed by component names, and wires
 * the buttons. main builds one instance and calls main_1 on it. main_1 reloads the settings,
 * reopens that instance's connection, and creates a second, visible frame. Closing the second
 * frame closes its connection and the first instance's connection.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class In10p06 extends MyJFrame implements ActionListener {

	public String w_prghelp = "In10p06";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String dateFormat = "";

	public Connection con;
	/**
	 * Used only to build sNameOfPdf as pdfDirectory + naziv_liste + ".pdf". No separator is
	 * inserted, so a pdfDirectory of "/out/" yields "/out/Kratka kart. invest. sa medsum.pdf", and
	 * pdfDirectory must end with one.
	 */
	public String naziv_liste = "Kratka kart. invest. sa medsum";

	public JFrame frame;
	/**
	 * The "0" and "" defaults are always overwritten from args[0..6] in the constructor, and these
	 * seven values are forwarded as par[0..5] and par[6] when Ok is pressed.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	String w_filter = "";
	String w_order = "";
	String w_orderu = "";
	String w_orderf = "";
	String werrmsg = "";

	JFormattedTextField w_sifraiod;
	JFormattedTextField w_sifraido;
	JFormattedTextField w_sifplanod;
	JFormattedTextField w_sifplando;
	JFormattedTextField w_sifvlaod;
	JFormattedTextField w_sifvlado;
	JFormattedTextField w_statusod;
	JFormattedTextField w_statusdo;
	JFormattedTextField w_uvjet;

	I_Tinvest_Combo Csifinvod;
	I_Tinvest_Combo Csifinvdo;
	I_Tinvest_Combo Cvlasnikod;
	I_Tinvest_Combo Cvlasnikdo;
	I_Tvrplan_Combo Csifplaod;
	I_Tvrplan_Combo Csifplado;

	JCheckBox b_sifrainv;
	JCheckBox b_nazinv;
	JCheckBox b_sifplan;
	JCheckBox b_vlasnik;
	JCheckBox b_datum;
	JCheckBox b_partner;

	/**
	 * When true at the time Ok is pressed, outFile is sent as par[14]. The flag is then reset to
	 * false, so one setting affects only a single report run.
	 */
	boolean bcsv = false;
	String outFile = "";

	protected JLabel poruka;

	@Override
	public void actionPerformed(ActionEvent e) {

	}

	public In10p06(String args[]) {

		super.setTitle("Kratka kartica investicije sa medsum");

		try {
			// A settings failure is only printed, and construction continues with whatever
			// IniXml.opcije then holds. Each missing key falls back to "N/A", except dateFormat,
			// which falls back to dd/MM/yyyy.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = (pdfDirectory) + (naziv_liste) + ".pdf";

		// The driver is loaded by class name before connecting. On any failure con stays null and
		// the error is only printed, so the form is still built without a connection.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// args must hold at least seven elements, otherwise the constructor throws
		// ArrayIndexOutOfBoundsException before any UI exists.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// These patterns have no grouping separator, so 99999999 is displayed and read back by
		// getText as "99999999" rather than with thousands separators.
		DecimalFormat f_sifrai = new DecimalFormat("#######0");
		DecimalFormat f_sifpla = new DecimalFormat("##0");
		DecimalFormat f_status = new DecimalFormat("##0");
		DecimalFormat f_vlasnik = new DecimalFormat("#######0");

		this.w_sifraiod = new JFormattedTextField(f_sifrai);
		this.w_sifraido = new JFormattedTextField(f_sifrai);
		this.w_sifplanod = new JFormattedTextField(f_sifpla);
		this.w_sifplando = new JFormattedTextField(f_sifpla);
		this.w_sifvlaod = new JFormattedTextField(f_vlasnik);
		this.w_sifvlado = new JFormattedTextField(f_vlasnik);
		this.w_statusod = new JFormattedTextField(f_status);
		this.w_statusdo = new JFormattedTextField(f_status);
		this.w_sifraiod.setHorizontalAlignment(SwingConstants.RIGHT);
		this.w_sifraido.setHorizontalAlignment(SwingConstants.RIGHT);
		this.w_sifplanod.setHorizontalAlignment(SwingConstants.RIGHT);
		this.w_sifplando.setHorizontalAlignment(SwingConstants.RIGHT);
		this.w_sifvlaod.setHorizontalAlignment(SwingConstants.RIGHT);
		this.w_sifvlado.setHorizontalAlignment(SwingConstants.RIGHT);
		this.w_statusod.setHorizontalAlignment(SwingConstants.RIGHT);
		this.w_statusdo.setHorizontalAlignment(SwingConstants.RIGHT);

		this.b_sifrainv = new JCheckBox();
		this.b_nazinv = new JCheckBox();
		this.b_sifplan = new JCheckBox();
		this.b_vlasnik = new JCheckBox();
		this.b_datum = new JCheckBox();
		this.b_partner = new JCheckBox();

		// Each range starts at 0 and ends at an all-nines bound (8 digits for investments and
		// owners, 4 for plans, 3 for status), so pressing Ok without edits sends the full span.
		this.w_sifraiod.setValue(new Integer(0));
		this.w_sifraido.setValue(new Integer(99999999));
		this.w_sifplanod.setValue(new Integer(0));
		this.w_sifplando.setValue(new Integer(9999));
		this.w_sifvlaod.setValue(new Integer(0));
		this.w_sifvlado.setValue(new Integer(99999999));
		this.w_statusod.setValue(new Integer(0));
		this.w_statusdo.setValue(new Integer(999));

		// Each lookup combo is built around the text field it sits beside, with 15 and the company
		// code. The owner pair reuses the investment combo type.
		this.Csifinvod = new I_Tinvest_Combo(this.w_sifraiod, 15, p_poduzece);
		this.Csifinvdo = new I_Tinvest_Combo(this.w_sifraido, 15, p_poduzece);
		this.Cvlasnikod = new I_Tinvest_Combo(this.w_sifvlaod, 15, p_poduzece);
		this.Cvlasnikdo = new I_Tinvest_Combo(this.w_sifvlado, 15, p_poduzece);
		this.Csifplaod = new I_Tvrplan_Combo(this.w_sifplanod, 15, p_poduzece);
		this.Csifplado = new I_Tvrplan_Combo(this.w_sifplando, 15, p_poduzece);

		JLabel l_sifraiod = new JLabel(Fun.Convert("Od investicije "));
		JLabel l_sifraido = new JLabel(Fun.Convert("Do investicije "));
		JLabel l_sifplanod = new JLabel(Fun.Convert("Od plana "));
		JLabel l_sifplando = new JLabel(Fun.Convert("Do plana "));
		JLabel l_sifvlaod = new JLabel(Fun.Convert("Od vlasnika "));
		JLabel l_sifvlado = new JLabel(Fun.Convert("Do vlasnika "));
		JLabel lb_sifrainv = new JLabel(Fun.Convert("Sortirati po šifri investicije"));
		JLabel lb_nazinv = new JLabel(Fun.Convert("Sortirati po nazivu investicije"));
		JLabel lb_vlasnik = new JLabel(Fun.Convert("Sortirati po vlasniku investicije"));
		JLabel lb_datum = new JLabel(Fun.Convert("Sortirati po datumu investicije"));
		JLabel lb_partner = new JLabel(Fun.Convert("Sortirati po partneru"));

		this.w_sifraiod.setToolTipText(Fun.Convert("[ifra investicije od koje se prikazuju podaci"));
		this.w_sifraido.setToolTipText(Fun.Convert("[ifra investicije do koje se prikazuju podaci"));
		this.w_sifplanod.setToolTipText(Fun.Convert("[ifra plana od kojeg se prikazuju podaci"));
		this.w_sifplando.setToolTipText(Fun.Convert("[ifra plana do kojeg se prikazuju podaci"));
		this.w_sifvlaod.setToolTipText(Fun.Convert("[ifra vlasnika od kojeg se prikazuju podaci"));
		this.w_sifvlado.setToolTipText(Fun.Convert("[ifra vlasnika do koje se prikazuju podaci"));
		this.w_statusod.setToolTipText(Fun.Convert("Status  od kojeg se prikazuju podaci"));
		this.w_statusdo.setToolTipText(Fun.Convert("Status do kojeg se prikazuju podaci"));
		this.w_sifraiod.setColumns(7);
		this.w_sifraido.setColumns(7);
		this.w_sifplanod.setColumns(4);
		this.w_sifplando.setColumns(4);
		this.w_sifvlaod.setColumns(7);
		this.w_sifvlado.setColumns(7);
		this.w_statusod.setColumns(3);
		this.w_statusdo.setColumns(3);

		// The run of spaces gives the empty message label a visible width. The text is red and is
		// cleared after each report call that returns without an exception.
		this.poruka = new JLabel("                                    ");
		this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
		this.poruka.setForeground(Color.red);
		this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(this.poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JButton wok = new JButton("Ok");

		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Alt+O triggers Ok and Alt+H triggers help.
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		JPanel textControlsPane = new JPanel();

		// Each rule ties an edge or centre of a named component to the form or to another
		// component, and the names must match the strings passed to textControlsPane.add below.
		// Rows chain downward, each label's top being the previous label's bottom plus 10.
		// Inserting a row therefore means re-pointing the following row's top, and every field or
		// checkbox after the first row is right-aligned to w_sifraiod.
		String[] constraints = { "l_sifraiod.top=form.top+20", "l_sifraiod.left=form.left+20",
				"w_sifraiod.vcenter=l_sifraiod.vcenter", "w_sifraiod.left=l_sifraiod.right+80",
				"Csifinvod.vcenter=l_sifraiod.vcenter", "Csifinvod.left=w_sifraiod.right+20",
				"l_sifraido.top=l_sifraiod.bottom+10", "l_sifraido.left=form.left+20",
				"w_sifraido.vcenter=l_sifraido.vcenter", "w_sifraido.left=l_sifraido.right+80",
				"Csifinvdo.vcenter=l_sifraido.vcenter", "Csifinvdo.left=w_sifraido.right+20",
				"l_sifplanod.top=l_sifraido.bottom+10", "l_sifplanod.left=form.left+20",
				"w_sifplanod.vcenter=l_sifplanod.vcenter", "w_sifplanod.right=w_sifraiod.right",
				"Csifplaod.vcenter=l_sifplanod.vcenter", "Csifplaod.left=w_sifplanod.right+20",
				"l_sifplando.top=l_sifplanod.bottom+10", "l_sifplando.left=form.left+20",
				"w_sifplando.vcenter=l_sifplando.vcenter", "w_sifplando.right=w_sifraiod.right",
				"Csifplado.vcenter=l_sifplando.vcenter", "Csifplado.left=w_sifplando.right+20",
				"l_sifvlaod.top=l_sifplando.bottom+10", "l_sifvlaod.left=form.left+20",
				"w_sifvlaod.vcenter=l_sifvlaod.vcenter", "w_sifvlaod.right=w_sifraiod.right",
				"Cvlasnikod.vcenter=l_sifvlaod.vcenter", "Cvlasnikod.left=w_sifvlaod.right+20",
				"l_sifvlado.top=l_sifvlaod.bottom+10", "l_sifvlado.left=form.left+20",
				"w_sifvlado.vcenter=l_sifvlado.vcenter", "w_sifvlado.right=w_sifraiod.right",
				"Cvlasnikdo.vcenter=l_sifvlado.vcenter", "Cvlasnikdo.left=w_sifvlado.right+20",

				"lb_sifrainv.top=l_sifvlado.bottom+10", "lb_sifrainv.left=form.left+20",
				"b_sifrainv.vcenter=lb_sifrainv.vcenter", "b_sifrainv.right=w_sifraiod.right",

				"lb_nazinv.top=lb_sifrainv.bottom+10", "lb_nazinv.left=form.left+20",
				"b_nazinv.vcenter=lb_nazinv.vcenter", "b_nazinv.right=w_sifraiod.right",

				"lb_vlasnik.top=lb_nazinv.bottom+10", "lb_vlasnik.left=form.left+20",
				"b_vlasnik.vcenter=lb_vlasnik.vcenter", "b_vlasnik.right=w_sifraiod.right",

				"lb_datum.top=lb_vlasnik.bottom+10", "lb_datum.left=form.left+20",
				"b_datum.vcenter=lb_datum.vcenter", "b_datum.right=w_sifraiod.right",

				"lb_partner.top=lb_datum.bottom+10", "lb_partner.left=form.left+20",
				"b_partner.vcenter=lb_partner.vcenter", "b_partner.right=w_sifraiod.right",

				"por.bottom=wok.top-4", "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8",
				"wok.right=w_sifraiod.left+50", "whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=w_sifraiod.right+20" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		// This preferred size only matters until main_1 sizes the visible frame to 600x450.
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// The first argument of each add is the name the constraint strings use. A component added
		// under a name with no rules, or rules naming an absent component, breaks the layout.
		textControlsPane.add("l_sifraiod", l_sifraiod);
		textControlsPane.add("w_sifraiod", w_sifraiod);
		textControlsPane.add("Csifinvod", Csifinvod);
		textControlsPane.add("l_sifraido", l_sifraido);
		textControlsPane.add("w_sifraido", w_sifraido);
		textControlsPane.add("Csifinvdo", Csifinvdo);
		textControlsPane.add("l_sifplanod", l_sifplanod);
		textControlsPane.add("w_sifplanod", w_sifplanod);
		textControlsPane.add("Csifplaod", Csifplaod);
		textControlsPane.add("l_sifplando", l_sifplando);
		textControlsPane.add("w_sifplando", w_sifplando);
		textControlsPane.add("Csifplado", Csifplado);
		textControlsPane.add("l_sifvlaod", l_sifvlaod);
		textControlsPane.add("w_sifvlaod", w_sifvlaod);
		textControlsPane.add("Cvlasnikod", Cvlasnikod);
		textControlsPane.add("l_sifvlado", l_sifvlado);
		textControlsPane.add("w_sifvlado", w_sifvlado);
		textControlsPane.add("Cvlasnikdo", Cvlasnikdo);

		textControlsPane.add("lb_sifrainv", lb_sifrainv);
		textControlsPane.add("b_sifrainv", b_sifrainv);

		textControlsPane.add("lb_nazinv", lb_nazinv);
		textControlsPane.add("b_nazinv", b_nazinv);

		textControlsPane.add("lb_vlasnik", lb_vlasnik);
		textControlsPane.add("b_vlasnik", b_vlasnik);

		textControlsPane.add("lb_datum", lb_datum);
		textControlsPane.add("b_datum", b_datum);

		textControlsPane.add("lb_partner", lb_partner);
		textControlsPane.add("b_partner", b_partner);

		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

		// Builds the argument array from the current field texts and checkbox states, then runs
		// the report synchronously on the event thread, so the form stays unresponsive until
		// In10p06_1.main returns.
		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				String order;
				String orderu;
				String w_orderf;
				// Ordering always starts with the company column. Checked options are appended in
				// a fixed order (sifrai, nazivi, vlainv, datpiv) regardless of click order, so
				// checking name and date gives " t1.poduzece  , t1.nazivi  , t1.datpiv ".
				order = " t1.poduzece ";
				orderu = " t1.sifrai, t1.sifugo, t1.sifpart, t1.sifrad ";
				w_orderf = "t1.sifrai, redbru";

				// Positional parameters passed to the report program In10p06_1
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "In10p06_1";

				try {

					par[6] = p_operater;
					// getText returns the displayed text, so an edit not yet committed by the
					// formatter is still sent exactly as typed.
					par[7] = w_sifraiod.getText();
					par[8] = w_sifraido.getText();
					par[9] = w_sifplanod.getText();
					par[10] = w_sifplando.getText();
					par[11] = w_sifvlaod.getText();
					par[12] = w_sifvlado.getText();

					// Sorting by partner is not added here; that checkbox only changes orderu and
					// w_orderf below.
					if (b_sifrainv.isSelected()) {
						order = order + " , t1.sifrai ";
					}
					if (b_nazinv.isSelected()) {
						order = order + " , t1.nazivi ";
					}
					if (b_vlasnik.isSelected()) {
						order = order + " , t1.vlainv ";
					}
					if (b_datum.isSelected()) {
						order = order + " , t1.datpiv ";
					}

					w_order = order;
					par[13] = w_order;
					if (bcsv) {
						par[14] = outFile;
					} else {
						par[14] = "";
					}
					bcsv = false;
					// Partner sorting moves sifpart ahead of sifugo within each investment and
					// sorts the third order by partner before redbru. Without it, orderu stays "
					// t1.sifrai, t1.sifugo, t1.sifpart, t1.sifrad " and w_orderf stays "t1.sifrai,
					// redbru".
					if (b_partner.isSelected()) {
						orderu = " t1.sifrai, t1.sifpart, t1.sifugo, t1.sifrad   ";
						w_orderf = " t1.sifrai, t1.sifpart, t1.redbru ";
					}
					w_orderu = orderu;
					par[15] = w_orderu;
					// Only slots 0 to 16 are filled, so par[17] and par[18] always reach the
					// report as "".
					par[16] = w_orderf;
					// Any exception from the report is caught below, printed, and shown through
					// Fun.ErrDialog with its localized message. In that case the message label is
					// left untouched.
					In10p06_1 myprg = new In10p06_1();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText("");
				} catch (Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(null, ep.getLocalizedMessage());
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

			}
		});

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// With helpDirectory "/help" this builds "/help/In10p06.pdf", which Fun.run
				// receives as a one-element array. A launch failure is only printed.
				String[] ppp = { (helpDirectory) + "/" + (w_prghelp) + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Runs on the instance that main already constructed. It refreshes the settings and connection
	 * of that hidden instance, then builds and shows the real form.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		sNameOfPdf = (pdfDirectory) + (naziv_liste) + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// The constructor has already opened a connection for this instance, so that
			// connection is closed before a new one replaces it.
			if (this.con != null) this.con.close();
			this.con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The new frame's constructor repeats the settings load and opens its own connection, so
		// two connections stay open while the form is shown.
		frame = new In10p06(args);

		// Closing the window closes the connection opened inside the new frame and the one held
		// by this instance. A close failure, including a null connection, is only printed.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					((In10p06) frame).con.close();
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// The size is set before centring, because Fun.center is called on the frame after it has
		// been given its final dimensions.
		frame.setSize(600, 450);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * m builds a complete form and connection of its own but is never shown. Only the frame
	 * created inside main_1 becomes visible.
	 */
	public static void main(String[] args) {

		In10p06 m = new In10p06(args);
		m.main_1(args);

	}

}

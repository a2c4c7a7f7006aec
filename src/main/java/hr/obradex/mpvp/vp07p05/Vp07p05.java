/*
 * Swing window that copies documents from one of four source table sets into tira, chosen by a
 * one-digit source code that is typed or picked from a combo box. The constructor takes seven
 * positional arguments, loads settings through IniXml, opens the one JDBC connection that every
 * method shares, and builds the form. The accept button checks the code and calls PrihvatiFakt,
 * PrihvatiOK, PrihvatiVP or PrihvatiFF. Each reads the number range from the two fields and builds
 * one candidate tira row per document. It then updates an existing row that differs, inserts a new
 * row after reserving a number in tbroj for sifdok 600, or leaves the document alone; all writes
 * of a run are committed together or rolled back together. read_chk and citaj_skladiste fill the
 * fields w_dali_600, w_sifpor and oj_za_iru, which the VP and FF paths read.
 */
package hr.obradex.mpvp.vp07p05;

import hr.obradex.mpvp.vp03p01v21batch.Vp03p01v21_21batch;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Program za prihvat faktura u knjigu IRA.
 */
public class Vp07p05 extends MyJFrame {

	// ucitati iz ini
	String w_prghelp        = "Vp07p05" ; 
	/**
	 * Folder of the help PDF; the help button builds its path from this value and w_prghelp.
	 */
	String helpDirectory    = ""        ;
	String databaseDirectory= ""        ;
	String sNameOfPdf       = ""        ;
	String acrobatpath = "";
	String pdfDirectory     = ""        ;
	String dbDriver         = ""        ;
	/**
	 * dbDriver, dbUrl, dbUser and dbPassword come from the ini options and are used once, in the
	 * constructor, to open con.
	 */
	String dbUrl            = ""        ;
	String dbUser           = ""        ;
	String dbPassword       = ""        ;
	String dateFormat       = ""        ;
	/**
	 * Shown as the label of combo item 1. The constructor resets it to "." when the configured
	 * value is not an existing directory.
	 */
	String tprepPath        = ""        ;
	/**
	 * The single connection used by every query in the class. Each run switches auto-commit off
	 * and back on, and the window-closing handler and the exit button close it.
	 */
	Connection con;
  // potrebni parametri koji se prenose
	String  p_poduzece      = "0"       ;
	String  p_nivo          = "0"       ;
	/**
	 * Used only by the VP path, as the warehouse filter and as the key that citaj_skladiste looks
	 * up.
	 */
	String  p_skladiste     = "0"       ;
	String  p_trgovina      = "0"       ;
	String  p_godina        = "0"       ;
	String  p_status        = "0"       ;
	String  p_operater      = ""        ;
  
	String infilename       = null      ;

  
	/**
	 * Set by read_chk from tvrdokum.oj for sifdok 600 and left at 1 when that row is missing. When
	 * it is 1, PrihvatiVP writes and numbers rows under the warehouse-derived oj instead of
	 * p_trgovina.
	 */
	int     w_dali_600      = 1         ;
	/**
	 * Set by citaj_skladiste from tskladis.ira. Zero tells PrihvatiVP to use the warehouse code
	 * itself as oj, and any other value is used as oj directly.
	 */
	int     oj_za_iru       = 0         ;
	/**
	 * Overwritten for every VP row from tobracpp.dalipdv of that row's obracpp. A missing tobracpp
	 * row aborts the run before this field is assigned.
	 */
	int     tobracpp_dalipdv= 1         ;
	/**
	 * Filled by read_chk from the same tporstop row that supplies w_sifpor.
	 */
	double  tporstop_stopa1 = 0.00      ;
	/**
	 * Starts at 1 and is replaced by read_chk with the first sifpor found. PrihvatiVP and
	 * PrihvatiFF write it into the sifpor column of every row.
	 */
	int     w_sifpor        = 1         ;
	
	/**
	 * Status line under the form. The accept handler clears it first and treats empty text
	 * afterwards as valid input; runs set it green with the Padez summary.
	 */
	public JLabel poruka;
	/**
	 * Holds the partner name from the most recent CheckPart call, used only while building one
	 * listing line.
	 */
	String w_nazpart = "";

	/**
	 * Reference to the window for the anonymous listeners, where "this" would be the listener, so
	 * error dialogs get the frame as parent.
	 */
	Vp07p05 tf = null;

	static final Logger logger = Logger
			.getLogger("hr.obradex.mpvp.vp07p05");

	/** Parametri. */
	/** Izvor. */
	public JFormattedTextField w_sizvor;
	/** Izvor. */
	public JComboBox w_izvor;

	/** Od broja. */
	public JFormattedTextField w_odbrodok;
	/** Do broja. */
	public JFormattedTextField w_dobrodok;

  /**
   * When selected, PrihvatiVP replaces the document comment with brrac/prostor/napl_ur. When
   * cleared, the source komentar is kept.
   */
  public JCheckBox b_azopis;
  /**
   * When cleared, PrihvatiVP keeps sifosl and siftran from an existing tira row instead of taking
   * them from tobracpp. New rows always take the tobracpp values.
   */
  public JCheckBox b_azosl;

	/** Pro~itani podaci. */
	public JTextArea w_opis;

	/**
	 * Gumb.
	 */
	public JButton wobrada = null;

	/**
	 * Konstruktor. Postavlja komponente u radni prozor.
	 * 
	 * @param args
	 *            ulazni parametri
	 * @throws BMException
	 *             in exceptional conditions
	 */
	public Vp07p05(String[] args) throws BMException {

		// args must carry at least seven positional values, read in order below. A shorter array
		// throws ArrayIndexOutOfBoundsException out of the constructor, which main logs and
		// reports.
		super();

		super.setTitle("Prihvat faktura u knjigu IRA");

		tf = this;
		
		// ---------------------------- p_poduzece -------------------------
		p_poduzece=args[0]; 
		// ---------------------------- nivo -------------------------------
		p_nivo=args[1];
		// ---------------------------- p_skladiste ---------------------
		p_skladiste=args[2];
		// ---------------------------- trgovina ---------------------------
		p_trgovina=args[3];
		// ---------------------------- p_godina ---------------------------
		p_godina=args[4];
		// ---------------------------- status ----------------------
		p_status=args[5];
    // ---------------------------- operater ------------------------------
    p_operater=args[6];

		// Closing the window closes the shared connection. A failure there is ignored because the
		// frame is going away anyway.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try { 
				  con.close(); 
				} catch (SQLException e1) {
					// Ignore
				}
			}
		});

		// Procitaj iz ini file-a
		try {
			// A failed ini load is only logged. The code then goes on and reads options with the
			// defaults given below.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Vp07p05", "IniXml()", ep);
			ep.printStackTrace();
		}

		// Each option falls back to its second argument when absent, so a missing dbUrl or
		// dbDriver becomes the text N/A and the connection attempt below fails.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		tprepPath = IniXml.opcije.get("tprepPath", ".");

		// Spajanje na bazu
		try {

			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			// Loading the driver class by name lets it register itself with DriverManager before
			// getConnection looks for a driver matching dbUrl.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			logger.throwing("Vp07p05", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any driver or connection failure becomes a BMException, so the constructor never
			// finishes and main shows the message instead of an unusable window.
			throw new BMException(sqle.getMessage());
		}

		try {
			// A configured path that is not a directory, or one that throws while being checked,
			// is replaced by the working directory ".".
			File tpa = new File(tprepPath);
			if (!tpa.isDirectory())
				tprepPath = ".";
		} catch (Exception sqle) {
			tprepPath = ".";
		}

		// Formatirani tekstualni unos

		DecimalFormat fizvor = new DecimalFormat("0");
		// Both range fields share this pattern and accept whole numbers only, matching the six
		// columns set further down.
		DecimalFormat fbrodok = new DecimalFormat("#####0");

		// w_sizvor holds the single-digit source code that the accept handler parses. The combo
		// box fills it but the user may also type it.
		w_sizvor = new JFormattedTextField(fizvor);
		w_izvor = new JComboBox();
		// Item 1 shows the tprep path but is rejected by the accept handler, which only runs codes
		// 2 to 5.
		w_izvor.addItem("1 - " + tprepPath); 
		w_izvor.addItem("2 - Fakturiranje"); 
		w_izvor.addItem("3 - Obrtni\u010dke knjige"); 
		w_izvor.addItem("4 - VP fakture"); 
		w_izvor.addItem("5 - \u0160pedicija"); 

		w_odbrodok = new JFormattedTextField(fbrodok);
		w_dobrodok = new JFormattedTextField(fbrodok);
		// Both bounds start at 0, so accepting without editing them selects only document number
		// 0.
		w_odbrodok.setValue(new Integer(0));
		w_dobrodok.setValue(new Integer(0));

		b_azopis = new JCheckBox();
		b_azosl = new JCheckBox();
		
		// Both options start selected: VP comments are rebuilt, and sifosl/siftran are refreshed
		// on update.
		b_azopis.setSelected(true);
		b_azosl.setSelected(true);
		
		// Labela

		JLabel l_sizvor = new JLabel(Fun.Convert("Izvor"));
		JLabel l_opis = new JLabel(Fun.Convert("Pro~itani podaci:"));
		JLabel l_odbrodok = new JLabel(Fun.Convert("Od fakture"));
		JLabel l_dobrodok = new JLabel(Fun.Convert("Do fakture"));
		JLabel l_azopis = new JLabel("A\u017euriraj opis"); 
		JLabel l_azosl = new JLabel("A\u017euriraj osl./tran.");

		l_sizvor.setLabelFor(w_izvor);
		l_opis.setLabelFor(w_opis);
		l_odbrodok.setLabelFor(w_odbrodok);
		l_dobrodok.setLabelFor(w_dobrodok);
		l_azopis.setLabelFor(b_azopis);
		l_azosl.setLabelFor(b_azosl);
		
		// Tool tip-pevi

		w_sizvor.setToolTipText(Fun.Convert("Izvor podataka"));
		w_odbrodok.setToolTipText(Fun.Convert("Od broja fakture"));
		w_dobrodok.setToolTipText(Fun.Convert("Do broja fakture"));
		b_azopis.setToolTipText("A\u017euriraj opis (broj fakt / posl. prostor / napl. ur.)"); 
		b_azosl.setToolTipText("A\u017euriraj vrstu oslobo\u0111enja / vrstu transakcije"); 

		// Formatiraj polja
		w_sizvor.setColumns(1);
		w_odbrodok.setColumns(6);
		w_dobrodok.setColumns(6);

		// poruka
		poruka = new JLabel(" ");
		// Starts green. The accept handler turns it red for input errors, and successful runs set
		// it green again.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		// procitani podaci
		w_opis = new JTextArea(6, 50);
		// A monospaced font keeps the fixed-width columns built with RFormat and the 35-character
		// name padding aligned.
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		w_opis.setText(" ");

		// add scroll bars on the text area
		JScrollPane opis_pane = new JScrollPane(w_opis);

		// Tipke
		wobrada = new JButton(Fun.Convert("Prihvati"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		// Dodjeljivanje dogadjaja

		w_izvor.addActionListener(new java.awt.event.ActionListener() { 
							public void actionPerformed(ActionEvent e) {
								// Takes the first non-blank character of the chosen item, for
								// example "4 - VP fakture" gives "4". Choosing an item is also
								// what enables the accept button.
								String sel = ((JComboBox) e.getSource())
										.getSelectedItem().toString();
								w_sizvor.setText(sel.trim().substring(0, 1));
								// Re-enabling here is the only way to run again after a run
								// succeeds, because the accept handler disables the button on
								// success.
								wobrada.setEnabled(true);
							}
						});

		// The button stays disabled until a source is picked in the combo box.
		wobrada.setEnabled(false);
		wobrada.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {
					// iz stays 0 when parsing fails. The switch below never sees that value,
					// because the error message already blocks dispatch.
					int iz = 0;
					// Clearing the message is what lets the later length check mean that
					// validation passed.
					poruka.setText("");

					try {
						// Only codes 2, 3, 4 and 5 are accepted. Anything else, including 1,
						// leaves an error text in poruka and returns focus to the combo box.
						iz = Integer.parseInt(w_sizvor.getText().trim());

						if (!(iz == 2 || iz == 3 || iz == 4 || iz == 5)) {
							poruka.setText(Fun
									.Convert("[ifra izvora mo`e biti 2, 3, 4 ili 5!"));
							w_izvor.requestFocus();
						}
					} catch (Exception e1) {
						// Only sets a message if none exists. A parse failure happens before any
						// text is set, so in practice this always applies.
						if(poruka.getText().length() == 0)
						{
							poruka.setText(Fun
									.Convert("Unesi {ifru izvora ili odaberi iz combo box-a"));
							w_izvor.requestFocus();
						}
					}

					// Dispatch happens only with an empty message. Each Prihvati method runs its
					// own transaction and throws BMException on failure.
					if (poruka.getText().length() == 0) {

						switch (iz) {
						case 2:
							PrihvatiFakt();
							break;
						case 3:
							PrihvatiOK();
							break;
						case 4:
							PrihvatiVP();
							break;
						case 5:
							PrihvatiFF();
							break;
						}

						// Reached only when the chosen method returns normally. After an exception
						// the button stays enabled, so the same source can be retried without
						// reselecting it.
						wobrada.setEnabled(false);

					} else {
						// A validation message is shown in red and nothing is run.
						poruka.setForeground(Color.red);
					}

				} catch (BMException ep) {
					// BMException messages from the import methods are shown as they are. Other
					// exceptions also print their stack trace.
					Fun.ErrDialog(tf, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
				}
			}
		});

		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

				try {
					// Exit closes the connection first and then disposes the frame. A close error
					// is ignored.
					con.close(); 
				} catch (SQLException e1) {
					// Ignore
				}
				setVisible(false); 
				dispose(); 
				
			}
		});

		// Prikazivanje helpa
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				// Builds helpDirectory/Vp07p05.pdf and hands it to Fun.run. Failures are printed
				// only.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The status label sits in its own fixed-size panel so the layout can place it between the
		// text area and the buttons.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each entry ties an edge or center of a named component to another one or to the form.
		// The names must match the keys passed to textControlsPane.add below, or the component has
		// no constraints. For example, b_azopis takes its left edge from b_azosl, which sits 8
		// pixels right of l_azosl.
		String[] constraints = {
				"l_sizvor.top=form.top+20",
        "l_sizvor.left=form.left+20",
 				"w_sizvor.vcenter=l_sizvor.vcenter",
				"w_sizvor.left=l_sizvor.right+8",
				"w_izvor.vcenter=l_sizvor.vcenter",
				"w_izvor.left=w_sizvor.right+8",
				"w_izvor.right=form.right-20",
				"l_odbrodok.top=l_sizvor.bottom+12",
				"l_odbrodok.left=l_sizvor.left",
				"w_odbrodok.vcenter=l_odbrodok.vcenter",
				"w_odbrodok.left=l_odbrodok.right+8",
				"l_dobrodok.vcenter=l_odbrodok.vcenter",
				"l_dobrodok.left=form.hcenter",
				"w_dobrodok.vcenter=l_dobrodok.vcenter",
				"w_dobrodok.left=l_dobrodok.right+8",
				"l_azopis.top=l_odbrodok.bottom+12",
				"l_azopis.left=l_sizvor.left",
        "b_azopis.vcenter=l_azopis.vcenter",
				"b_azopis.left=b_azosl.left",
				"l_azosl.top=l_azopis.bottom+12", 
        "l_azosl.left=l_sizvor.left",
        "b_azosl.vcenter=l_azosl.vcenter",
				"b_azosl.left=l_azosl.right+8",
				"l_opis.top=l_azosl.bottom+12",
        "l_opis.left=l_sizvor.left",
        "opis_pane.top=l_opis.bottom+4", 
        "opis_pane.left=l_opis.left",
				"opis_pane.right=form.right-20", 
				"opis_pane.bottom=por.top-10", 
				// poruka
				"por.bottom=wcancel.top-4", 
				"por.hcenter=form.hcenter",
				"wcancel.bottom=form.bottom-8", 
				"wcancel.hcenter=form.hcenter",
				"wobrada.bottom=wcancel.bottom", 
				"wobrada.top=wcancel.top",
				"wobrada.right=wcancel.left-8", 
				"whelp.bottom=wcancel.bottom", 
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8" };

		// XmFormLayout resolves the constraint strings; the preferred size of 590 by 300 leaves
		// room for the fixed rows plus the text area.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));

		// The string keys here are the names used in the constraint list above.
		textControlsPane.add("l_sizvor", l_sizvor);
		textControlsPane.add("w_sizvor", w_sizvor);
		textControlsPane.add("w_izvor", w_izvor);

		textControlsPane.add("l_odbrodok", l_odbrodok);
		textControlsPane.add("w_odbrodok", w_odbrodok);
		textControlsPane.add("l_dobrodok", l_dobrodok);
		textControlsPane.add("w_dobrodok", w_dobrodok);

    textControlsPane.add("l_azopis", l_azopis);
    textControlsPane.add("b_azopis", b_azopis);
    textControlsPane.add("l_azosl", l_azosl);
    textControlsPane.add("b_azosl", b_azosl);
    
    textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("por", por);

		// Tipke
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);

		// Postavljanje glavnog prozora

		setContentPane(textControlsPane);

		// Fixed window size of 640 by 450, then centered through Fun.center.
		setSize(640, 450);
		Fun.center(this);
		
	} // Vp07p05

	/**
	 * Imports source 3. It groups tizdap_ok lines by brodok and partner, puts the whole line sum
	 * at one rate chosen by date from configuration, and decides bucket by bucket whether to
	 * insert or update the matching tira row. Unlike PrihvatiFakt, it leaves the source rows
	 * unmarked afterwards.
	 */
	private void PrihvatiOK() throws BMException {
		int recnum = 0;
		String area = "";

		// Set true only on a path that must write. It decides whether the shared binding block
		// runs for the current document.
		boolean idesh = false;

		int w_poduzece        = Integer.parseInt(p_poduzece);
		int w_trgovina        = Integer.parseInt(p_trgovina);
    int w_godina          = Integer.parseInt(p_godina);

		// The wd_ variables hold the values computed from the source for the current document.
		int wd_redbri         = 0         ;
		int wd_brofak         = 0         ;
		Date wd_datfak        = null      ;
		Date wd_datdvo        = null      ;
		int wd_sifpart        = 0         ;
		String wd_maticni     = ""        ;
		int wd_sifpor         = 0         ;
		double wd_iznos       = 0.00      ;
		double wd_neoporez    = 0.00      ;
		double wd_neizvoz     = 0.00      ;
		double wd_neostalo    = 0.00      ;
		double wd_cl15osnov   = 0.00      ;
		double wd_cl15porez   = 0.00      ;
		double wd_kposnov     = 0.00      ;
		double wd_kpporez     = 0.00      ;
		int wd_rjeseno        = 0         ;
		int wd_autom          = 0         ;
		int wd_broobr         = 0         ;
		String wd_opisfak     = ""        ;
		int wd_automsk        = 0         ;
		double wd_nulaosn     = 0.00      ;
		int wd_autosk         = 0         ;
		int wd_autook         = 0         ;
		double wd_t10osnov    = 0.00      ;
		double wd_t10porez    = 0.00      ;
		double wd_t23osnov    = 0.00      ;
		double wd_t23porez    = 0.00      ;
		double wd_t25osnov    = 0.00      ;
		double wd_t25porez    = 0.00      ;
		int wd_brrac          = 0         ;
		String wd_prostor     = ""        ;
		int wd_napl_ur        = 0         ;

		// The wi_ variables hold what will be bound to the insert or update: values read from an
		// existing tira row, overlaid with wd_ values when something differs.
		int wi_redbri         = 0         ;
		int wi_brofak         = 0         ;
		Date wi_datfak        = null      ;
		Date wi_datdvo        = null      ;
		int wi_sifpart        = 0         ;
		String wi_maticni     = ""        ;
		int wi_sifpor         = 0         ;
		double wi_iznos       = 0.00      ;
		double wi_neoporez    = 0.00      ;
		double wi_neizvoz     = 0.00      ;
		double wi_neostalo    = 0.00      ;
		double wi_cl15osnov   = 0.00      ;
		double wi_cl15porez   = 0.00      ;
		double wi_kposnov     = 0.00      ;
		double wi_kpporez     = 0.00      ;
		int wi_rjeseno        = 0         ;
		int wi_autom          = 0         ;
		int wi_broobr         = 0         ;
		String wi_opisfak     = ""        ;
		int wi_automsk        = 0         ;
		double wi_nulaosn     = 0.00      ;
		int wi_autosk         = 0         ;
		int wi_autook         = 0         ;
		double wi_t10osnov    = 0.00      ;
		double wi_t10porez    = 0.00      ;
		double wi_t23osnov    = 0.00      ;
		double wi_t23porez    = 0.00      ;
		double wi_t25osnov    = 0.00      ;
		double wi_t25porez    = 0.00      ;
		int wi_brrac          = 0         ;
		String wi_prostor     = ""        ;
		int wi_napl_ur        = 0         ;

		// Default exemption code. It is reset to 10 for every document and becomes 8 only under
		// the zero-base rule further down.
		int wd_sifosl         = 10        ;
		int wi_sifosl         = 10        ;

		try {

			// Bounds of the brodok range. Documents outside it are never read.
			long l_odbrodok = Fun.Str2Long(w_odbrodok.getText().trim());
			long l_dobrodok = Fun.Str2Long(w_dobrodok.getText().trim());

			// select statement for tizdap
			String sqlfu = ""
					+ "select    t1.brodok,"
					+ "         t1.sifpart,"
					+ "        t2.nazpart1,"
					+ "        max(t1.komentar) as komentar,"
					+ "        max(t1.datdok)   as datdok  ,"
					+ "        max(t1.dvo)      as dvo     ,"
					+ "        sum(round(t1.kolicina * t1.cijena,2)) as osn22 "
					+ "   from tizdap_ok t1 left join tpartner t2 "
					+ "                  on (t1.poduzece=t2.poduzece and "
					+ "                      t1.sifpart=t2.sifpart)  "
					+ "       where t1.poduzece = " + w_poduzece
					+ "   and    t1.godina   = " + w_godina
           + "   and   (t1.brodok between " + l_odbrodok + " and "
           + l_dobrodok + " ) "
					+ "   and    coalesce(t1.autom,0) in (0,2)  "
					+ "group by  t1.brodok ,"
					+ "         t1.sifpart,"
					+ "        t2.nazpart1"
					+ " order by t1.brodok";

			// The source query sums round(kolicina*cijena, 2) per brodok, sifpart and partner
			// name, takes the max of comment, date and dvo, and keeps only rows whose autom is
			// null, 0 or 2. Ordering by brodok gives the listing and the error message a
			// predictable document order.
			Statement stmtfu = con.createStatement();

			// Execute select query
			ResultSet rsfu = stmtfu.executeQuery(sqlfu);

			// The columns are listed in the same order as the update's SET list followed by its
			// WHERE keys. That is why one set of setX calls with indexes 1 to 36 serves either
			// statement.
			String sqlins = "insert into tira ("
          +"  brofak   ,"
					+ "  datfak   ,"
					+ "  datdvo   ,"
					+ "  sifpart  ,"
					+ "  maticni  ,"
					+ "  sifpor   ,"
					+ "  iznos    ,"
          +"  neoporez ,"
					+ "  neizvoz  ,"
          +"  neostalo ,"
          +"  cl15osnov,"
					+ "  cl15porez,"
					+ "  kposnov  ,"
					+ "  kpporez  ,"
					+ "  rjeseno  ,"
					+ "  autom    ,"
					+ "  broobr   ,"
					+ "  opisfak  ,"
					+ "  automsk  ,"
					+ "  nulaosn  ,"
					+ "  autosk   ,"
					+ "  autook   ,"
					+ "  t10osnov ,"
					+ "  t10porez ,"
					+ "  t23osnov ,"
					+ "  t23porez ,"
					+ "  t25osnov ,"
					+ "  t25porez ,"
					+ "  sifosl   ,"
					+ "  brrac    ,"
					+ "  prostor  ,"
					+ "  napl_ur  ,"

					+ "  poduzece ,"
					+ "  godina   ,"
					+ "  oj       ,"
					+ "  redbri      "
					+ " ) "
					+ " values ("
					+ " ?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?)";

			// Key columns poduzece, godina, oj and redbri come last, as parameters 33 to 36, to
			// line up with the insert.
			String sqlupd = "update tira set " + "  brofak   = ?,"
					+ "  datfak   = ?,"
					+ "  datdvo   = ?,"
					+ "  sifpart  = ?,"
					+ "  maticni  = ?,"
					+ "  sifpor   = ?,"
					+ "  iznos    = ?,"
					+ "  neoporez = ?,"
					+ "  neizvoz  = ?,"
					+ "  neostalo = ?,"
					+ "  cl15osnov= ?,"
					+ "  cl15porez= ?,"
					+ "  kposnov  = ?,"
					+ "  kpporez  = ?,"
					+ "  rjeseno  = ?,"
					+ "  autom    = ?,"
					+ "  broobr   = ?,"
					+ "  opisfak  = ?,"
					+ "  automsk  = ?,"
					+ "  nulaosn  = ?,"
					+ "  autosk   = ?,"
					+ "  autook   = ?,"
					+ "  t10osnov = ?,"
					+ "  t10porez = ?,"
					+ "  t23osnov = ?,"
					+ "  t23porez = ?,"
					+ "  t25osnov = ?,"
					+ "  t25porez = ?,"
					+ "  sifosl   = ?,"
					+ "  brrac    = ?,"
					+ "  prostor  = ?,"
					+ "  napl_ur  = ? "
					+ "  where        poduzece = ?   "
					+ "  and godina   = ?   "
					+ "  and oj       = ?   "
					+ "  and redbri   = ? ";

			// From here every insert, update and tbroj change stays pending until the commit after
			// the loop. Any exception rolls all of them back.
			con.setAutoCommit(false);
			PreparedStatement stmti = con.prepareStatement(sqlins);
			PreparedStatement stmtu = con.prepareStatement(sqlupd);

			// Counts written rows only. Documents skipped because broobr is set or because nothing
			// changed are not counted.
			int updated = 0;
			int inserted = 0;
			recnum = 0;

			// definicije za bloka 500
			Statement stmt_read = null;
			ResultSet rs = null;
			Statement stmtbr = null;
			ResultSet rsbr = null;
			PreparedStatement stmtbru = null;
			PreparedStatement stmtiu = null;
			String sqlb = "";
			String sql = "";

			// One iteration per grouped source row, that is, per document.
			while (rsfu.next()) {
				recnum++;
				idesh = false;

				wd_brofak = Fun.myGetInt(rsfu, "brodok");
				// The tira redbri is taken straight from the document number, so document 57 is
				// looked up and inserted as redbri 57.
				wd_redbri = wd_brofak;
				wd_datfak = Fun.myGetDate(rsfu, "datdok");
				wd_datdvo = new java.util.Date();
				
				// The due date is the document date plus dvo days. For example, a date plus 15
				// days rolls into the next month when needed, through GregorianCalendar.
				GregorianCalendar dod = new GregorianCalendar();
				dod.setTime(wd_datfak);
				dod.add(Calendar.DAY_OF_MONTH, Fun.myGetInt(rsfu, "dvo"));				
				wd_datdvo.setTime(dod.getTimeInMillis());
				
				wd_sifpart = Fun.myGetInt(rsfu, "sifpart");
				wd_maticni = "";
				// Source 3 always writes sifpor 1 and an empty maticni, so these never trigger an
				// update on their own.
				wd_sifpor = 1;

				// --------------------------------------------------------

				double osn22 = Fun.myGetDouble(rsfu, "osn22");
				double osn0 = 0.00;

				// The default rate comes from SHARACPRE. It is replaced by RSHARAC when the
				// document date is on or after RDHARAC, otherwise by SHARAC when it is on or after
				// DHARAC. The dates are compared as yyyy-MM-dd text, which gives date order only
				// when the GetCheck values use the same layout.
				double pstopa = Fun.Str2Int(Fun.GetCheck(con,p_poduzece,"ALL","SHARACPRE"));
				
				if (Fun.FormatDate(wd_datfak, "yyyy-MM-dd").compareTo(Fun.GetCheck(con, p_poduzece,"ALL","RDHARAC")) >= 0) {
					pstopa = Fun.Str2Int(Fun.GetCheck(con, p_poduzece,"ALL","RSHARAC"));
				} else {
					if (Fun.FormatDate(wd_datfak, "yyyy-MM-dd").compareTo(
							Fun.GetCheck(con, p_poduzece, "ALL", "DHARAC")) >= 0) {
						pstopa = Fun.Str2Int(Fun.GetCheck(con, p_poduzece, "ALL",
						"SHARAC"));
					}
				}

				// The rate is read as a whole percentage and turned into a fraction, so 25 becomes
				// 0.25.
				pstopa = pstopa / 100.0;

				// Example: osn22 100.00 at 0.25 gives por22 25.00 and iznos 125.00. osn0 is always
				// 0.00 on this path.
				double por22 = Fun.round(osn22 * pstopa, 2);
				double iznos = osn22 + por22 + osn0;

				wd_iznos = iznos;
				wd_neoporez=0.00;    
				wd_neizvoz=0.00;     
        wd_neostalo=0.00;
        
				
				// The bucket is chosen by rate: 0.25 is above 0.23 and goes to t25; 0.23 is above
				// 0.22 and goes to t23; 0.22 or lower goes to cl15. The two buckets not chosen are
				// zeroed so stale values from the previous document cannot carry over.
				if (pstopa > 0.23) {
					wd_t25osnov = osn22;
					wd_t25porez = por22;

					wd_t23osnov = 0.00;
					wd_t23porez = 0.00;

					wd_cl15osnov = 0.00;
					wd_cl15porez = 0.00;
				} else {
					if (pstopa > 0.22) {
						wd_t25osnov = 0.00;
						wd_t25porez = 0.00;

						wd_t23osnov = osn22;
						wd_t23porez = por22;

						wd_cl15osnov = 0.00;
						wd_cl15porez = 0.00;
					} else {
						wd_t25osnov = 0.00;
						wd_t25porez = 0.00;

						wd_t23osnov = 0.00;
						wd_t23porez = 0.00;

						wd_cl15osnov = osn22;
						wd_cl15porez = por22;
					}
				}

				wd_kposnov=0.00;     
				wd_kpporez=0.00;     
				wd_rjeseno=0;     
				wd_autom=0;     
				wd_broobr=0;     
				// The grouped max(komentar) becomes the tira comment; it is cut to 250 characters
				// only at binding time.
				wd_opisfak=Fun.myGetString(rsfu, "komentar").trim();
				wd_automsk=0;     
				wd_nulaosn=osn0;     
				wd_autosk=0;     
				wd_autook=0;     
				wd_t10osnov=0.00;     
				wd_t10porez=0.00;     
				wd_sifosl=10;
				// brrac repeats the document number, with fixed prostor "1" and napl_ur 1.
				wd_brrac=wd_brofak;     
				wd_prostor="1";   
				wd_napl_ur=1;     

        
        // For documents dated on or after the fixed cut-off in this comparison, a nonzero nulaosn
        // is moved into neoporez and the exemption code becomes 8.
        if (Fun.FormatDate(wd_datfak, "yyyy-MM-dd").compareTo("2013-07-01") >= 0) {
          if (wd_nulaosn != 0.00){
            wd_neoporez=wd_nulaosn;
            wd_nulaosn=0.00;
            wd_sifosl=8;
          }
        }

        // Da li vec postoji u tiri
				sql = ""
						+ "select *      from tira  where poduzece  = "
						+ w_poduzece + "   and oj        = " + w_trgovina
						+ "   and godina    = " + w_godina
						+ "   and redbri    = " + wd_redbri;

				// Create a Statement class to execute the SQL statement
				stmt_read = con.createStatement();

				// Execute the SQL statement and get the results in a Resultset
				rs = stmt_read.executeQuery(sql);

				// Process the Result Set
				if (rs.next()) {
					// A row whose broobr is nonzero is skipped entirely: no update, no count, no
					// listing.
					wi_broobr = Fun.myGetInt(rs, "broobr");
					if (wi_broobr != 0)
						continue;

					// Every compared column is loaded from the existing row so it can be compared
					// field by field with the computed wd_ values.
					wi_redbri       =Fun.myGetInt(rs, "redbri");
					wi_brofak       =Fun.myGetInt(rs, "brofak");
					wi_datfak       =Fun.myGetDate(rs, "datfak");
					wi_datdvo       =Fun.myGetDate(rs, "datdvo");
					wi_sifpart      =Fun.myGetInt(rs, "sifpart");
					wi_maticni      =Fun.myGetString(rs, "maticni").trim();
					wi_sifpor       =Fun.myGetInt(rs, "sifpor");
					wi_iznos        =Fun.myGetDouble(rs, "iznos");
					wi_neoporez     =Fun.myGetDouble(rs, "neoporez");
					wi_neizvoz      =Fun.myGetDouble(rs, "neizvoz");
					wi_neostalo     =Fun.myGetDouble(rs, "neostalo");
					wi_cl15osnov    =Fun.myGetDouble(rs, "cl15osnov");
					wi_cl15porez    =Fun.myGetDouble(rs, "cl15porez");
					wi_kposnov      =Fun.myGetDouble(rs, "kposnov");
					wi_kpporez      =Fun.myGetDouble(rs, "kpporez");
					wi_rjeseno      =Fun.myGetInt(rs, "rjeseno");
					wi_autom        =Fun.myGetInt(rs, "autom");
					wi_opisfak      =Fun.myGetString(rs, "opisfak".trim());
					wi_automsk      =Fun.myGetInt(rs, "automsk");
					wi_nulaosn      =Fun.myGetDouble(rs, "nulaosn");
					wi_autosk       =Fun.myGetInt(rs, "autosk");
					wi_autook       =Fun.myGetInt(rs, "autook");
					wi_t10osnov     =Fun.myGetDouble(rs, "t10osnov");
					wi_t10porez     =Fun.myGetDouble(rs, "t10porez");

					wi_t23osnov     =Fun.myGetDouble(rs, "t23osnov");
					wi_t23porez     =Fun.myGetDouble(rs, "t23porez");
					wi_t25osnov     =Fun.myGetDouble(rs, "t25osnov");
					wi_t25porez     =Fun.myGetDouble(rs, "t25porez");
					wi_sifosl       =Fun.myGetInt(rs,"sifosl");

					wi_brrac        =Fun.myGetInt(rs,     "brrac");
					wi_prostor      =Fun.myGetString(rs,  "prostor").trim();
					wi_napl_ur      =Fun.myGetInt(rs,     "napl_ur");        

					// Amounts count as equal when they differ by less than 0.01. Integers, dates
					// through Fun.dateCompare, and strings must match exactly. Any single
					// difference triggers an update; otherwise the document is left alone.
					if (wd_brofak != wi_brofak
							|| Fun.dateCompare(wd_datfak,wi_datfak) != 0
							|| Fun.dateCompare(wd_datdvo,wi_datdvo) != 0
							|| wd_sifpart != wi_sifpart
							|| wd_maticni.compareTo(wi_maticni) != 0
							|| wd_sifpor != wi_sifpor
							|| wd_sifosl != wi_sifosl
							|| Math.abs(wd_iznos - wi_iznos) >= .01 
							|| Math.abs(wd_neoporez - wi_neoporez) >= .01
							|| Math.abs(wd_neizvoz - wi_neizvoz) >= .01
							|| Math.abs(wd_neostalo - wi_neostalo) >= .01
							|| Math.abs(wd_cl15osnov - wi_cl15osnov) >= .01
							|| Math.abs(wd_cl15porez - wi_cl15porez) >= .01
							|| Math.abs(wd_kposnov - wi_kposnov) >= .01
							|| Math.abs(wd_kpporez - wi_kpporez) >= .01
							|| wd_opisfak.compareTo(wi_opisfak) != 0
							|| Math.abs(wd_nulaosn - wi_nulaosn) >= .01
							|| Math.abs(wd_t10osnov - wi_t10osnov) >= .01
							|| Math.abs(wd_t10porez - wi_t10porez) >= .01
							|| Math.abs(wd_t23osnov - wi_t23osnov) >= .01
							|| Math.abs(wd_t23porez - wi_t23porez) >= .01
							|| Math.abs(wd_t25osnov - wi_t25osnov) >= .01
							|| Math.abs(wd_t25porez - wi_t25porez) >= .01
							|| wd_brrac             != wi_brrac     
							|| wd_prostor.compareTo(wi_prostor) != 0
							|| wd_napl_ur           != wi_napl_ur        
							) {

						// Only the columns this import computes are overlaid. rjeseno, autom,
						// broobr, automsk, autosk, autook and redbri keep the values read from the
						// row, so the update writes them back unchanged.
						wi_brofak          =wd_brofak          ;
						wi_datfak          =wd_datfak          ;
						wi_datdvo          =wd_datdvo          ;
						wi_sifpart         =wd_sifpart         ;
						wi_maticni         =wd_maticni         ;
						wi_sifpor          =wd_sifpor          ;
						wi_iznos           =wd_iznos           ;
						wi_neoporez        =wd_neoporez        ;
						wi_neizvoz         =wd_neizvoz         ;
						wi_neostalo        =wd_neostalo        ;
						wi_cl15osnov       =wd_cl15osnov       ;
						wi_cl15porez       =wd_cl15porez       ;
						wi_kposnov         =wd_kposnov         ;
						wi_kpporez         =wd_kpporez         ;
						wi_opisfak         =wd_opisfak         ;
						wi_nulaosn         =wd_nulaosn         ;
						wi_t10osnov        =wd_t10osnov        ;
						wi_t10porez        =wd_t10porez        ;
						wi_t23osnov        =wd_t23osnov        ;
						wi_t23porez        =wd_t23porez        ;
						wi_t25osnov        =wd_t25osnov        ;
						wi_t25porez        =wd_t25porez        ;
						wi_sifosl          =wd_sifosl          ;
						wi_brrac           =wd_brrac           ;      
						wi_prostor         =wd_prostor         ;
						wi_napl_ur         =wd_napl_ur         ;
						// Selecting the statement object here is how the binding block below knows
						// whether it is updating or inserting.
						stmtiu = stmtu;

						idesh = true;

						updated = updated + 1;
					}
				} else {

					// Uzmi iz tbroj broj R-a
					sqlb = ""
							+ "select broj         from tbroj        where poduzece  = "
							+ w_poduzece + "   and oj        = " + w_trgovina
							+ "   and godina    = " + w_godina
							+ "   and sifdok    =  600 ";

					// Create a Statement class to execute the SQL statement
					stmtbr = con.createStatement();

					// Execute the SQL statement and get the results in a Resultset
					rsbr = stmtbr.executeQuery(sqlb);

					// Process the Result Set
					if (rsbr.next()) {
						// The sifdok 600 counter for this oj and year is raised to one past the
						// document number when it is lower. For example, counter 40 with document
						// 57 writes 58; counter 70 is written back as 70.
						wi_redbri = rsbr.getInt(1);	

						// update broja
						if (wi_redbri < wd_redbri) wi_redbri = wd_redbri + 1; 

						rsbr.close();
						stmtbr.close();

						// The counter update runs in the same transaction, so a later failure in
						// the run also rolls this change back.
						stmtbru = con.prepareStatement(""
								+ "update tbroj         set broj = " + (wi_redbri)
								+ " where poduzece  = " + w_poduzece
								+ "   and oj        = " + w_trgovina
								+ "   and godina    = " + w_godina
								+ "   and sifdok    =  600 ");
						stmtbru.executeUpdate();
						stmtbru.close();

					} else {
						// A missing counter row aborts the whole run; the catch below rolls back
						// and rethrows.
						throw new BMException(Fun.Convert("TBroj 600 ne postoji !"));
					}

					// priredi parametre za insert
					wi_redbri           =wd_redbri      ;  
					// After the counter step, the new row still gets the document number as
					// redbri. The counter value only advances tbroj.
					wi_brofak           =wd_brofak      ;  
					wi_datfak           =wd_datfak      ;  
					wi_datdvo           =wd_datdvo      ;  
					wi_sifpart          =wd_sifpart     ;  
					wi_maticni          =wd_maticni     ;  
					wi_sifpor           =wd_sifpor      ;  
					wi_iznos            =wd_iznos       ;  
					wi_neoporez         =wd_neoporez    ;  
					wi_neizvoz          =wd_neizvoz     ;  
					wi_neostalo         =wd_neostalo    ;  
					wi_cl15osnov        =wd_cl15osnov   ;  
					wi_cl15porez        =wd_cl15porez   ;  
					wi_kposnov          =wd_kposnov     ;  
					wi_kpporez          =wd_kpporez     ;  
					wi_rjeseno          =wd_rjeseno     ;  
					wi_autom            =wd_autom       ;  
					wi_broobr           =wd_broobr      ;  
					wi_opisfak          =wd_opisfak     ;  
					wi_automsk          =wd_automsk     ;  
					wi_nulaosn          =wd_nulaosn     ;  
					wi_autosk           =wd_autosk      ;  
					wi_autook           =wd_autook      ;  
					wi_t10osnov         =wd_t10osnov    ;  
					wi_t10porez         =wd_t10porez    ;  
					wi_t23osnov         =wd_t23osnov    ;  
					wi_t23porez         =wd_t23porez    ;  
					wi_t25osnov         =wd_t25osnov    ;  
					wi_t25porez         =wd_t25porez    ;  
					wi_sifosl           =wd_sifosl      ;  
					wi_brrac            =wd_brrac       ;    
					wi_prostor          =wd_prostor     ;  
					wi_napl_ur          =wd_napl_ur     ;        
					// Marks this document as an insert, which the binding block uses to choose the
					// statement and the listing uses to add a line.
					stmtiu = stmti;

					idesh = true;

					inserted = inserted + 1;
				}

				// Upis u tiru
				if (idesh) {

					// Indexes 1 to 32 follow the shared column order, and 33 to 36 are the key.
					// Dates are turned into java.sql.Date through their millisecond value.
					stmtiu.setInt(1, wi_brofak);
					stmtiu.setDate(2, new java.sql.Date(wi_datfak.getTime()));
					stmtiu.setDate(3, new java.sql.Date(wi_datdvo.getTime()));
					stmtiu.setInt(4, wi_sifpart);
					stmtiu.setString(5, wi_maticni);
					stmtiu.setInt(6, wi_sifpor);
					stmtiu.setDouble(7, wi_iznos);
					stmtiu.setDouble(8, wi_neoporez);
					stmtiu.setDouble(9, wi_neizvoz);
					stmtiu.setDouble(10, wi_neostalo);
					stmtiu.setDouble(11, wi_cl15osnov);
					stmtiu.setDouble(12, wi_cl15porez);
					stmtiu.setDouble(13, wi_kposnov);
					stmtiu.setDouble(14, wi_kpporez);
					stmtiu.setInt(15, wi_rjeseno);
					stmtiu.setInt(16, wi_autom);
					stmtiu.setInt(17, wi_broobr);
					// Ako je predugacak komentar skrati ga na 250
					if (wi_opisfak.length() > 250)
						wi_opisfak = wi_opisfak.substring(0, 250);
					// The comment was shortened just above to at most 250 characters before
					// binding. A longer source komentar is cut, not rejected.
					stmtiu.setString(18, wi_opisfak);
					stmtiu.setInt(19, wi_automsk);
					stmtiu.setDouble(20, wi_nulaosn);
					stmtiu.setInt(21, wi_autosk);
					stmtiu.setInt(22, wi_autook);
					stmtiu.setDouble(23, wi_t10osnov);
					stmtiu.setDouble(24, wi_t10porez);
					stmtiu.setDouble(25, wi_t23osnov);
					stmtiu.setDouble(26, wi_t23porez);
					stmtiu.setDouble(27, wi_t25osnov);
					stmtiu.setDouble(28, wi_t25porez);
					stmtiu.setInt(29, wi_sifosl);
					stmtiu.setInt(30, wi_brrac);     
					stmtiu.setString(31, wi_prostor);   
					stmtiu.setInt(32, wi_napl_ur);       

					// For an update these four values select the row; for an insert they fill the
					// last four columns.
					stmtiu.setInt(33, w_poduzece);
					stmtiu.setInt(34, w_godina);
					stmtiu.setInt(35, w_trgovina);
					stmtiu.setInt(36, wi_redbri);

					stmtiu.executeUpdate();


					// Only inserted documents are listed. Updated ones are counted in the message
					// but do not appear in the text area.
					if (stmtiu == stmti) {

						w_nazpart = CheckPart(w_poduzece, wi_sifpart);

						// Each line holds redbri in 8 columns, the partner code in 6, the name
						// padded with spaces and cut to exactly 35 characters, then the amount in
						// 18 columns.
						area = area + RFormat.RFormat(wi_redbri, 0, 8) + " ";
						area = area + RFormat.RFormat(wi_sifpart, 0, 6) + " ";
						area = area + (w_nazpart + RFormat.Repeat(" ", 35))
								.substring(0, 35) + "  ";
						area = area + RFormat.RFormat(wi_iznos, 0, 18);
						area = area + "\n";

					}

				}

			}

			// One commit covers every write of the run; auto-commit is then restored for the other
			// paths.
			con.commit();
			con.setAutoCommit(true);

			// Close blok 1000:
			try {
		    // Each close is guarded separately so a failure or a null reference skips only that
		    // one. rs and stmt_read refer to the last ones opened inside the loop.
		    rsfu.close();
			} catch (Exception e) {
			}

			try {
		    stmtfu.close();
			} catch (Exception e) {
			}

			try {
				stmti.close();
			} catch (Exception e) {
			}
			try {
				stmtu.close();
			} catch (Exception e) {
			}

			// Close blok 500:
			try {
		    rs.close();
			} catch (Exception e) {
			}
			try {
		    stmt_read.close();
			} catch (Exception e) {
			}
			try {
		    rsbr.close();
			} catch (Exception e) {
			}
			try {
		    stmtbr.close();
			} catch (Exception e) {
			}
			try {
		    stmtbru.close();
			} catch (Exception e) {
			}

			// Replaces the text area with the listing of this run, which is empty when nothing was
			// inserted.
			w_opis.setText(area);

			poruka.setForeground(Color.green.darker());
			// The message reports the counts of updated and inserted rows in the forms Padez
			// chooses.
			poruka.setText(Fun.Convert(Padez(updated, inserted)));

		} catch (BMException e) {
			try {
				// Rollback undoes every tira write and tbroj change of this run. Errors while
				// rolling back are ignored so the original failure still reaches the user.
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}

			// Rethrown with the same message, so the accept handler shows it unchanged.
			throw new BMException(e.getMessage());

		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}

			// Other failures are logged with the last document number and source row count. The
			// message shown also names the document that was being processed.
			logger.throwing("Vp07p05", "Import fakture " + wd_redbri + "\n"
					+ "recno: [" + recnum + "]\n", e);

			throw new BMException("Faktura " + wd_redbri + " " + e.getMessage());
		}
	}

	/**
	 * Imports source 2. It reads tracun grouped per document and rate, joins the rate rows of one
	 * document with a read-ahead loop, and fills one bucket per known rate. It then writes tira
	 * the same way as the other imports and finally bumps autom on the source rows of the range,
	 * all in one transaction.
	 */
	private void PrihvatiFakt() throws BMException {
		int recnum = 0;
		String area = "";

		boolean idesh = false;

		// Document number of the row read ahead. It is compared with the current one to find where
		// a document ends.
		int new_dok =0;

		int w_poduzece        = Integer.parseInt(p_poduzece);
		int w_trgovina        = Integer.parseInt(p_trgovina);
    int w_godina          = Integer.parseInt(p_godina);

		int wd_redbri         = 0         ;
		int wd_brofak         = 0         ;
		Date wd_datfak        = null      ;
		Date wd_datdvo        = null      ;
		int wd_sifpart        = 0         ;
		String wd_maticni     = ""        ;
		int wd_sifpor         = 0         ;
		double wd_iznos       = 0.00      ;
		double wd_neoporez    = 0.00      ;
		double wd_neizvoz     = 0.00      ;
		double wd_neostalo    = 0.00      ;
		double wd_cl15osnov   = 0.00      ;
		double wd_cl15porez   = 0.00      ;
		double wd_kposnov     = 0.00      ;
		double wd_kpporez     = 0.00      ;
		int wd_rjeseno        = 0         ;
		int wd_autom          = 0         ;
		int wd_broobr         = 0         ;
		String wd_opisfak     = ""        ;
		int wd_automsk        = 0         ;
		double wd_nulaosn     = 0.00      ;
		int wd_autosk         = 0         ;
		int wd_autook         = 0         ;
		double wd_t5osnov     = 0.00      ;
		double wd_t5porez     = 0.00      ;
		double wd_t10osnov    = 0.00      ;
		double wd_t10porez    = 0.00      ;
		double wd_t13osnov    = 0.00      ;
		double wd_t13porez    = 0.00      ;
		double wd_t23osnov    = 0.00      ;
		double wd_t23porez    = 0.00      ;
		double wd_t25osnov    = 0.00      ;
		double wd_t25porez    = 0.00      ;
		int wd_brrac          = 0         ;
		String wd_prostor     = ""        ;
		int wd_napl_ur        = 0         ;

		int wi_redbri         = 0         ;
		int wi_brofak         = 0         ;
		Date wi_datfak        = null      ;
		Date wi_datdvo        = null      ;
		int wi_sifpart        = 0         ;
		String wi_maticni     = ""        ;
		int wi_sifpor         = 0         ;
		double wi_iznos       = 0.00      ;
		double wi_neoporez    = 0.00      ;
		double wi_neizvoz     = 0.00      ;
		double wi_neostalo    = 0.00      ;
		double wi_cl15osnov   = 0.00      ;
		double wi_cl15porez   = 0.00      ;
		double wi_kposnov     = 0.00      ;
		double wi_kpporez     = 0.00      ;
		int wi_rjeseno        = 0         ;
		int wi_autom          = 0         ;
		int wi_broobr         = 0         ;
		String wi_opisfak     = ""        ;
		int wi_automsk        = 0         ;
		double wi_nulaosn     = 0.00      ;
		int wi_autosk         = 0         ;
		int wi_autook         = 0         ;
		double wi_t5osnov     = 0.00      ;
		double wi_t5porez     = 0.00      ;
		double wi_t10osnov    = 0.00      ;
		double wi_t10porez    = 0.00      ;
		double wi_t13osnov    = 0.00      ;
		double wi_t13porez    = 0.00      ;
		double wi_t23osnov    = 0.00      ;
		double wi_t23porez    = 0.00      ;
		double wi_t25osnov    = 0.00      ;
		double wi_t25porez    = 0.00      ;
		int wi_brrac          = 0         ;
		String wi_prostor     = ""        ;
		int wi_napl_ur        = 0         ;

		int wd_sifosl         = 10        ;
		int wi_sifosl         = 10        ;

		try {

			// The same bounds are used both for reading and for the final autom update, so exactly
			// the range that was read is marked.
			long l_odbrodok = Fun.Str2Long(w_odbrodok.getText().trim());
			long l_dobrodok = Fun.Str2Long(w_dobrodok.getText().trim());

			String sqlfu = ""
					+ "select    t1.brodok,"
					+ "         t1.sifpart,"
					+ "        t2.nazpart1,"
          +"        t1.porez2  ,"
          +"        max(coalesce(t1.fisbrodok,0)) as brrac,"
          +"        max(coalesce(t1.poslprostor,0)) as prostor,"
          +"        max(coalesce(t1.naplatniuredjaj,0)) as napl_ur,"
          +"        max(t1.komentar) as komentar,"
          +"        max(t1.datum) as datum,"
          +"        max(t1.dvo) as dvo,"
          +"    "
          +"    sum(round(t1.kolicina*t1.cijena,2)) as osn22 "
					+ "   from tracun t1 left join tpartner t2 "
					+ "                  on (t1.poduzece=t2.poduzece and "
					+ "                      t1.sifpart=t2.sifpart) "
					+ "       where "
					+ "        t1.poduzece = " + w_poduzece
					+ "   and    t1.godina   = " + w_godina
           + "   and   (t1.brodok between " + l_odbrodok + "        and "
           + l_dobrodok + " ) "
					+ "   and    coalesce(t1.autom,0) in (0,2)  "
					+ "group by t1.brodok, "
          +"          t1.sifpart, "
					+ "        t2.nazpart1,"
					+ "        t1.porez2   "
					+ " order by t1.brodok";

			// A scrollable result set is required because the inner loop reads one row ahead and
			// steps back with previous() when that row belongs to the next document.
			Statement stmtfu = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			// Execute select query
			ResultSet rsfu = stmtfu.executeQuery(sqlfu);

			// The column order matches the update's SET list followed by its keys, so parameters 1
			// to 36 carry values and 37 to 40 the key in both statements.
			String sqlins = "insert into tira ("
          +"  brofak   ,"
					+ "  datfak   ,"
					+ "  datdvo   ,"
					+ "  sifpart  ,"
					+ "  maticni  ,"
					+ "  sifpor   ,"
					+ "  iznos    ,"
          +"  neoporez ,"
					+ "  neizvoz  ,"
          +"  neostalo ,"
          +"  cl15osnov,"
					+ "  cl15porez,"
					+ "  kposnov  ,"
					+ "  kpporez  ,"
					+ "  rjeseno  ,"
					+ "  autom    ,"
					+ "  broobr   ,"
					+ "  opisfak  ,"
					+ "  automsk  ,"
					+ "  nulaosn  ,"
					+ "  autosk   ,"
					+ "  autook   ,"
					+ "  t10osnov ,"
					+ "  t10porez ,"
					+ "  t23osnov ,"
					+ "  t23porez ,"
					+ "  t25osnov ,"
					+ "  t25porez ,"
					+ "  sifosl   ,"
					+ "  t5osnov  ,"
					+ "  t5porez  ,"
					+ "  t13osnov ,"
					+ "  t13porez ,"
					+ "  brrac    ,"
					+ "  prostor  ,"
					+ "  napl_ur  ,"

					+ "  poduzece ,"
					+ "  godina   ,"
					+ "  oj       ,"
					+ "  redbri      "
					+ " ) "
					+ " values ("
					+ " ?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?)";

			// Same columns and order as the insert, with t5 and t13 placed after sifosl.
			String sqlupd = "update tira set" 
					+ "  brofak   = ?,"
					+ "  datfak   = ?,"
					+ "  datdvo   = ?,"
					+ "  sifpart  = ?,"
					+ "  maticni  = ?,"
					+ "  sifpor   = ?,"
					+ "  iznos    = ?,"
					+ "  neoporez = ?,"
					+ "  neizvoz  = ?,"
					+ "  neostalo = ?,"
					+ "  cl15osnov= ?,"
					+ "  cl15porez= ?,"
					+ "  kposnov  = ?,"
					+ "  kpporez  = ?,"
					+ "  rjeseno  = ?,"
					+ "  autom    = ?,"
					+ "  broobr   = ?,"
					+ "  opisfak  = ?,"
					+ "  automsk  = ?,"
					+ "  nulaosn  = ?,"
					+ "  autosk   = ?,"
					+ "  autook   = ?,"
					+ "  t10osnov = ?,"
					+ "  t10porez = ?,"
					+ "  t23osnov = ?,"
					+ "  t23porez = ?,"
					+ "  t25osnov = ?,"
					+ "  t25porez = ?,"
					+ "  sifosl   = ?,"

					+ "  t5osnov  = ?,"
					+ "  t5porez  = ?,"
					+ "  t13osnov = ?,"
					+ "  t13porez = ?,"
					+ "  brrac    = ?,"
					+ "  prostor  = ?,"
					+ "  napl_ur  = ? "
					+ "  where        poduzece = ?   "
					+ "  and godina   = ?   "
					+ "  and oj       = ?   "
					+ "  and redbri   = ? ";

			// From here all writes, including the final autom update, stay in one transaction.
			con.setAutoCommit(false);
			PreparedStatement stmti = con.prepareStatement(sqlins);
			PreparedStatement stmtu = con.prepareStatement(sqlupd);

			int updated = 0;
			int inserted = 0;
			recnum = 0;

			// definicije za bloka 500
			Statement stmt_read = null;
			ResultSet rs = null;
			Statement stmtbr = null;
			ResultSet rsbr = null;
			PreparedStatement stmtbru = null;
			PreparedStatement stmtiu = null;
			String sqlb = "";
			String sql = "";

      // Running values for the document being built; they are reset at the start of each document.
      double porezna_stopa =0.00;
      double osn22 =0.00;
      double por22 =0.00;
      double osn0 =0.00;
      double iznos =0.00;

			// The outer loop advances to the first rate row of each document. The inner loop
			// consumes that document's remaining rows.
			while (rsfu.next()) {
				recnum++;
				idesh = false;

				wd_brofak = Fun.myGetInt(rsfu, "brodok");
				wd_redbri = wd_brofak;
				// The document date comes from max(datum) of the group, and the due date adds
				// max(dvo) days.
				wd_datfak = Fun.myGetDate(rsfu, "datum");
				wd_datdvo = new java.util.Date();
				
  			wd_opisfak = Fun.myGetString(rsfu, "komentar").trim();
  			// brrac, prostor and napl_ur take the max of the fiscal fields, with null read as 0.
  			// prostor is stored as the number's text, so 3 becomes "3".
  			wd_brrac = Fun.myGetInt(rsfu, "brrac");
  			wd_prostor =""+Fun.myGetInt(rsfu, "prostor");
  			wd_napl_ur =  Fun.myGetInt(rsfu, "napl_ur");
  			
  			GregorianCalendar dod = new GregorianCalendar();
				dod.setTime(wd_datfak);
				dod.add(Calendar.DAY_OF_MONTH, Fun.myGetInt(rsfu, "dvo"));				
				wd_datdvo.setTime(dod.getTimeInMillis());
				
				wd_sifpart = Fun.myGetInt(rsfu, "sifpart");
				wd_maticni = "";
				wd_sifpor = 1;

				// ---------------------------------------------------------

        porezna_stopa =0.00;
        // Reset per document so amounts from the previous document cannot leak into this one.
        osn22 =0.00;
        por22 =0.00;
        osn0 =0.00;
        iznos =0.00;

        // Every rate bucket starts at zero. Only rates present in the document fill one.
        wd_t5osnov=0.00;
        wd_t5porez=0.00;
        wd_t10osnov=0.00;
        wd_t10porez=0.00;
        wd_t13osnov=0.00;
        wd_t13porez=0.00;
        
        wd_cl15osnov=0.00;      
        wd_cl15porez=0.00;      
        wd_t23osnov=0.00;
        wd_t23porez=0.00;
        wd_t25osnov=0.00;
        wd_t25porez=0.00;
        // Default exemption code. It becomes 8 only when the zero-rate rule below applies.
        wd_sifosl=10;
        
        // zbroji sve stope istog racuna
        do{ 
          // Each row is one rate of the document. porez2 is taken as a percentage, for example 25
          // for 25 percent.
          osn22 = Fun.myGetDouble(rsfu, "osn22");
          porezna_stopa =Fun.myGetDouble(rsfu, "porez2");
          
        // The tax is recomputed only for a nonzero rate. For a zero rate the earlier value is kept
        // but never used, because the zero bucket stores the base only.
        if (Math.abs(porezna_stopa) > .01) {
          por22 = Fun.round(osn22 * porezna_stopa / 100.0, 2);
        }

        // The gross amount of each rate row is added to the document total. For example, 100 at 25
        // plus 50 at 0 gives 125 plus 50, a total of 175.
        iznos += Fun.round(osn22 * (1 + porezna_stopa / 100),2);

        // A rate of exactly 0 puts its base into osn0, which becomes nulaosn.
        if (porezna_stopa == 0.00) {
          osn0 = osn22;
        }

        // Rates are matched with exact double equality against 5, 10, 13, 22, 23 and 25. A row at
        // any other rate still adds to iznos but lands in no bucket.
        if (porezna_stopa == 5.00) {
          wd_t5osnov = osn22;
          wd_t5porez = por22;
        }

        if (porezna_stopa == 10.00) {
          wd_t10osnov = osn22;
          wd_t10porez = por22;
        }

        if (porezna_stopa == 13.000) {
          wd_t13osnov = osn22;
          wd_t13porez = por22;
        }

        if (porezna_stopa == 22.00) {
          // A rate of 22 is stored in the cl15 columns.
          wd_cl15osnov = osn22;
          wd_cl15porez = por22;
        }

        if (porezna_stopa == 23.00) {
          wd_t23osnov = osn22;
          wd_t23porez = por22;
        }

        if (porezna_stopa == 25.00) {
          wd_t25osnov = osn22;
          wd_t25porez = por22;
        }
        
          // At the end of the data the cursor is put on the last row, so the outer rsfu.next()
          // returns false and the outer loop ends.
          if (!rsfu.next()) { 
            rsfu.last();
            break;
          }
          
          // Read ahead to see whether the next row still belongs to this document. The loop checks
          // only brodok, so rows that differ in sifpart are merged too.
          new_dok = Fun.myGetInt(rsfu, "brodok");
          
          if (new_dok != wd_brofak) {
            // Stepping back leaves the cursor on this document's last row, so the outer next()
            // lands on the first row of the new document.
            rsfu.previous();
            break;
          }
          
        }   while (true);
         
        
				// The total is the sum of the gross amounts built in the rate loop.
				wd_iznos=iznos;     
				wd_neoporez=0.00;    
				wd_neizvoz=0.00;     
  			wd_neostalo=0.00;

    		
        wd_kposnov=0.00;     
				wd_kpporez=0.00;     
				wd_rjeseno=0;     
				wd_autom=0;     
				wd_broobr=0;     
				wd_automsk=0;     
				// nulaosn takes the zero-rate base; it may be moved to neoporez below.
				wd_nulaosn=osn0;     
				wd_autosk=0;     
				wd_autook=0;     
        
        // Documents dated on or after the fixed cut-off in this comparison move a nonzero nulaosn
        // into neoporez and switch the exemption code to 8.
        if (Fun.FormatDate(wd_datfak, "yyyy-MM-dd").compareTo("2013-07-01") >= 0) {
          if (wd_nulaosn != 0.00){
            wd_neoporez=wd_nulaosn;
            wd_nulaosn=0.00;
            wd_sifosl=8;
          }
        }

				// Da li vec postoji u tiri
				sql = ""
						+ "select *      from tira  where poduzece  = "
						+ w_poduzece + "   and oj        = " + w_trgovina
						+ "   and godina    = " + w_godina
						+ "   and redbri    = " + wd_redbri;

				// Create a Statement class to execute the SQL statement
				stmt_read = con.createStatement();

				// Execute the SQL statement and get the results in a Resultset
				rs = stmt_read.executeQuery(sql);

				// Process the Result Set
				if (rs.next()) {
					// A tira row with broobr set is skipped and the next document is taken.
					wi_broobr = Fun.myGetInt(rs, "broobr");
					if (wi_broobr != 0)
						continue;

					wi_redbri       =Fun.myGetInt(rs, "redbri");
					wi_brofak       =Fun.myGetInt(rs, "brofak");
					wi_datfak       =Fun.myGetDate(rs, "datfak");
					wi_datdvo       =Fun.myGetDate(rs, "datdvo");
					wi_sifpart      =Fun.myGetInt(rs, "sifpart");
					wi_maticni      =Fun.myGetString(rs, "maticni").trim();
					wi_sifpor       =Fun.myGetInt(rs, "sifpor");
					wi_iznos        =Fun.myGetDouble(rs, "iznos");
					wi_neoporez     =Fun.myGetDouble(rs, "neoporez");
					wi_neizvoz      =Fun.myGetDouble(rs, "neizvoz");
					wi_neostalo     =Fun.myGetDouble(rs, "neostalo");
					wi_cl15osnov    =Fun.myGetDouble(rs, "cl15osnov");
					wi_cl15porez    =Fun.myGetDouble(rs, "cl15porez");
					wi_kposnov      =Fun.myGetDouble(rs, "kposnov");
					wi_kpporez      =Fun.myGetDouble(rs, "kpporez");
					wi_rjeseno      =Fun.myGetInt(rs, "rjeseno");
					wi_autom        =Fun.myGetInt(rs, "autom");
					wi_opisfak      =Fun.myGetString(rs, "opisfak".trim());
					wi_automsk      =Fun.myGetInt(rs, "automsk");
					wi_nulaosn      =Fun.myGetDouble(rs, "nulaosn");
					wi_autosk       =Fun.myGetInt(rs, "autosk");
					wi_autook       =Fun.myGetInt(rs, "autook");
					wi_t10osnov     =Fun.myGetDouble(rs, "t10osnov");
					wi_t10porez     =Fun.myGetDouble(rs, "t10porez");

					wi_t23osnov     =Fun.myGetDouble(rs, "t23osnov");
					wi_t23porez     =Fun.myGetDouble(rs, "t23porez");
					wi_t25osnov     =Fun.myGetDouble(rs, "t25osnov");
					wi_t25porez     =Fun.myGetDouble(rs, "t25porez");
					wi_sifosl     =Fun.myGetInt(rs,"sifosl");
					wi_t5osnov     =Fun.myGetDouble(rs, "t5osnov");
          wi_t5porez     =Fun.myGetDouble(rs, "t5porez");
          wi_t13osnov     =Fun.myGetDouble(rs, "t13osnov");
          wi_t13porez     =Fun.myGetDouble(rs, "t13porez");
					
          wi_brrac        =Fun.myGetInt(rs,     "brrac");
          wi_prostor      =Fun.myGetString(rs,  "prostor").trim();
          wi_napl_ur      =Fun.myGetInt(rs,     "napl_ur");        

					// Same rule as the other imports: amounts within 0.01 count as equal,
					// everything else must match exactly. The t5 and t13 pairs are part of the
					// comparison here.
					if (wd_brofak != wi_brofak
							|| Fun.dateCompare(wd_datfak,wi_datfak) != 0
							|| Fun.dateCompare(wd_datdvo,wi_datdvo) != 0
							|| wd_sifpart != wi_sifpart
							|| wd_maticni.compareTo(wi_maticni) != 0
							|| wd_sifpor != wi_sifpor
							|| wd_sifosl != wi_sifosl
							|| Math.abs(wd_iznos - wi_iznos) >= .01 
							|| Math.abs(wd_neoporez - wi_neoporez) >= .01
							|| Math.abs(wd_neizvoz - wi_neizvoz) >= .01
							|| Math.abs(wd_neostalo - wi_neostalo) >= .01
							|| Math.abs(wd_cl15osnov - wi_cl15osnov) >= .01
							|| Math.abs(wd_cl15porez - wi_cl15porez) >= .01
							|| Math.abs(wd_kposnov - wi_kposnov) >= .01
							|| Math.abs(wd_kpporez - wi_kpporez) >= .01
							|| wd_opisfak.compareTo(wi_opisfak) != 0
							|| Math.abs(wd_nulaosn - wi_nulaosn) >= .01
							
							|| Math.abs(wd_t5osnov - wi_t5osnov) >= .01
							|| Math.abs(wd_t5porez - wi_t5porez) >= .01
							|| Math.abs(wd_t10osnov - wi_t10osnov) >= .01
							|| Math.abs(wd_t10porez - wi_t10porez) >= .01
							|| Math.abs(wd_t13osnov - wi_t13osnov) >= .01
							|| Math.abs(wd_t13porez - wi_t13porez) >= .01
							
							|| Math.abs(wd_t23osnov - wi_t23osnov) >= .01
							|| Math.abs(wd_t23porez - wi_t23porez) >= .01
							|| Math.abs(wd_t25osnov - wi_t25osnov) >= .01
							|| Math.abs(wd_t25porez - wi_t25porez) >= .01
							|| wd_brrac             != wi_brrac     
							|| wd_prostor.compareTo(wi_prostor) != 0
							|| wd_napl_ur           != wi_napl_ur        
							) {

						wi_brofak          =wd_brofak          ;
						wi_datfak          =wd_datfak          ;
						wi_datdvo          =wd_datdvo          ;
						wi_sifpart         =wd_sifpart         ;
						wi_maticni         =wd_maticni         ;
						wi_sifpor          =wd_sifpor          ;
						wi_iznos           =wd_iznos           ;
						wi_neoporez        =wd_neoporez        ;
						wi_neizvoz         =wd_neizvoz         ;
						wi_neostalo        =wd_neostalo        ;
						wi_cl15osnov       =wd_cl15osnov       ;
						wi_cl15porez       =wd_cl15porez       ;
						wi_kposnov         =wd_kposnov         ;
						wi_kpporez         =wd_kpporez         ;
						wi_opisfak         =wd_opisfak         ;
						wi_nulaosn         =wd_nulaosn         ;
						
						wi_t5osnov         =wd_t5osnov         ;
            wi_t5porez         =wd_t5porez         ;
						wi_t10osnov        =wd_t10osnov        ;
						wi_t10porez        =wd_t10porez        ;
						wi_t13osnov        =wd_t13osnov        ;
            wi_t13porez        =wd_t13porez        ;

						wi_t23osnov        =wd_t23osnov        ;
						wi_t23porez        =wd_t23porez        ;
						wi_t25osnov        =wd_t25osnov        ;
						wi_t25porez        =wd_t25porez        ;
						wi_sifosl          =wd_sifosl          ;
						wi_brrac           =wd_brrac           ;      
						wi_prostor         =wd_prostor         ;
						wi_napl_ur         =wd_napl_ur         ;

						// Same overlay as in PrihvatiOK, with the t5 and t13 pairs added. Flag and
						// key columns keep the values stored in the row.
						stmtiu = stmtu;

						idesh = true;

						updated = updated + 1;
					}
				} else {

					// Uzmi iz tbroj broj R-a
					sqlb = ""
							+ "select broj         from tbroj        where poduzece  = "
							+ w_poduzece + "   and oj        = " + w_trgovina
							+ "   and godina    = " + w_godina
							+ "   and sifdok    =  600 ";

					// Create a Statement class to execute the SQL statement
					stmtbr = con.createStatement();

					// Execute the SQL statement and get the results in a Resultset
					rsbr = stmtbr.executeQuery(sqlb);

					// Process the Result Set
					if (rsbr.next()) {
						// The counter is raised to one past the document number when it is lower,
						// and otherwise written back unchanged. A missing counter row aborts the
						// run.
						wi_redbri = rsbr.getInt(1);	

						// update broja
						if (wi_redbri < wd_redbri) wi_redbri = wd_redbri + 1; 

						rsbr.close();
						stmtbr.close();

						stmtbru = con.prepareStatement(""
								+ "update tbroj         set broj = " + (wi_redbri)
								+ " where poduzece  = " + w_poduzece
								+ "   and oj        = " + w_trgovina
								+ "   and godina    = " + w_godina
								+ "   and sifdok    =  600 ");
						stmtbru.executeUpdate();
						stmtbru.close();

					} else {
						throw new BMException(Fun.Convert("TBroj 600 ne postoji !"));
					}

					// priredi parametre za insert
					wi_redbri           =wd_redbri      ;  
					// The inserted row takes the document number as redbri, as in PrihvatiOK.
					wi_brofak           =wd_brofak      ;  
					wi_datfak           =wd_datfak      ;  
					wi_datdvo           =wd_datdvo      ;  
					wi_sifpart          =wd_sifpart     ;  
					wi_maticni          =wd_maticni     ;  
					wi_sifpor           =wd_sifpor      ;  
					wi_iznos            =wd_iznos       ;  
					wi_neoporez         =wd_neoporez    ;  
					wi_neizvoz          =wd_neizvoz     ;  
					wi_neostalo         =wd_neostalo    ;  
					wi_cl15osnov        =wd_cl15osnov   ;  
					wi_cl15porez        =wd_cl15porez   ;  
					wi_kposnov          =wd_kposnov     ;  
					wi_kpporez          =wd_kpporez     ;  
					wi_rjeseno          =wd_rjeseno     ;  
					wi_autom            =wd_autom       ;  
					wi_broobr           =wd_broobr      ;  
					wi_opisfak          =wd_opisfak     ;  
					wi_automsk          =wd_automsk     ;  
					wi_nulaosn          =wd_nulaosn     ;  
					wi_autosk           =wd_autosk      ;  
					wi_autook           =wd_autook      ;  
					
					wi_t5osnov         =wd_t5osnov      ;
          wi_t5porez         =wd_t5porez      ;
					wi_t10osnov         =wd_t10osnov      ;
					wi_t10porez         =wd_t10porez      ;
					wi_t13osnov         =wd_t13osnov      ;
          wi_t13porez         =wd_t13porez      ;

					wi_t23osnov         =wd_t23osnov      ;
					wi_t23porez         =wd_t23porez      ;
					wi_t25osnov         =wd_t25osnov      ;
					wi_t25porez         =wd_t25porez      ;
					wi_sifosl           =wd_sifosl      ;
					wi_brrac            =wd_brrac       ;    
					wi_prostor          =wd_prostor     ;  
					wi_napl_ur          =wd_napl_ur     ;        
					stmtiu = stmti;

					idesh = true;

					inserted = inserted + 1;
				}

				// Upis u tiru
				if (idesh) {

					// Parameters 1 to 36 follow the insert column order, 37 to 40 the key. They
					// suit the update because its SET order is the same.
					stmtiu.setInt(1, wi_brofak);
					stmtiu.setDate(2, new java.sql.Date(wi_datfak.getTime()));
					stmtiu.setDate(3, new java.sql.Date(wi_datdvo.getTime()));
					stmtiu.setInt(4, wi_sifpart);
					stmtiu.setString(5, wi_maticni);
					stmtiu.setInt(6, wi_sifpor);
					
					stmtiu.setDouble(7, wi_iznos);
					
					stmtiu.setDouble(8, wi_neoporez);
					stmtiu.setDouble(9, wi_neizvoz);
					stmtiu.setDouble(10, wi_neostalo);
					stmtiu.setDouble(11, wi_cl15osnov);
					stmtiu.setDouble(12, wi_cl15porez);
					stmtiu.setDouble(13, wi_kposnov);
					stmtiu.setDouble(14, wi_kpporez);
					stmtiu.setInt(15, wi_rjeseno);
					stmtiu.setInt(16, wi_autom);
					stmtiu.setInt(17, wi_broobr);
					// Ako je predugacak komentar skrati ga na 250
					if (wi_opisfak.length() > 250)
						wi_opisfak = wi_opisfak.substring(0, 250);
					stmtiu.setString(18, wi_opisfak);
					stmtiu.setInt(19, wi_automsk);
					stmtiu.setDouble(20, wi_nulaosn);
					stmtiu.setInt(21, wi_autosk);
					stmtiu.setInt(22, wi_autook);
					
					// Parameters 23 to 29 are the t10, t23 and t25 pairs and sifosl; 30 to 33 are
					// the t5 and t13 pairs, matching their position after sifosl in both
					// statements.
					stmtiu.setDouble(23, wi_t10osnov);
					stmtiu.setDouble(24, wi_t10porez);
					stmtiu.setDouble(25, wi_t23osnov);
					stmtiu.setDouble(26, wi_t23porez);
					stmtiu.setDouble(27, wi_t25osnov);
					stmtiu.setDouble(28, wi_t25porez);
					stmtiu.setInt(29, wi_sifosl);
					stmtiu.setDouble(30, wi_t5osnov);
					stmtiu.setDouble(31, wi_t5porez);
					stmtiu.setDouble(32, wi_t13osnov);
					stmtiu.setDouble(33, wi_t13porez);
					stmtiu.setInt(34,wi_brrac);     
					stmtiu.setString(35,wi_prostor);   
					stmtiu.setInt(36,wi_napl_ur);         

					stmtiu.setInt(37, w_poduzece);
					stmtiu.setInt(38, w_godina);
					stmtiu.setInt(39, w_trgovina);
					stmtiu.setInt(40, wi_redbri);

					// Prints the bound statement to stdout before executing it; what this shows
					// depends on the driver's toString.
					System.out.println(stmtiu.toString());
					stmtiu.executeUpdate();


					// Only inserts are listed, in the same fixed-width layout as the other paths.
					if (stmtiu == stmti) {

						w_nazpart = CheckPart(w_poduzece, wi_sifpart);

						area = area + RFormat.RFormat(wi_redbri, 0, 8) + " ";
						area = area + RFormat.RFormat(wi_sifpart, 0, 6) + " ";
						area = area + (w_nazpart + RFormat.Repeat(" ", 35))
								.substring(0, 35) + "  ";
						area = area + RFormat.RFormat(wi_iznos, 0, 18);
						area = area + "\n";

					}

				}

			}

			// Every source row of the range with autom null, 0 or 2 has autom raised by one, so 0
			// becomes 1 and 2 becomes 3. The source query reads only 0 and 2, so these rows are
			// not picked up again.
			String sqluf = "" + "update tracun set autom = coalesce(autom,0)+1 "
					+ " where poduzece = " + w_poduzece + "   and godina   = "
					+ w_godina + " and   (brodok between " + l_odbrodok
					+ "        and " + l_dobrodok + " ) "
					+ "   and coalesce(autom,0) in (0,2)";

			PreparedStatement stmtuf = con.prepareStatement(sqluf);
			// This runs inside the transaction, before the commit, so the source rows are marked
			// only if all tira writes succeed.
			stmtuf.executeUpdate();

			// One commit covers the tira rows, the tbroj counters and the source marking.
			con.commit();
			con.setAutoCommit(true);

			// Close blok 1000:
			try {
				stmtuf.close();
			} catch (Exception e) {
			}

      try {
        rsfu.close();
        } catch (Exception e) {
      }

			try {
				stmtfu.close();
			} catch (Exception e) {
			}

			try {
				stmti.close();
			} catch (Exception e) {
			}
			try {
				stmtu.close();
			} catch (Exception e) {
			}

			// Close blok 500:
			try {
				rs.close();
			} catch (Exception e) {
			}
			try {
				stmt_read.close();
			} catch (Exception e) {
			}
			try {
				rsbr.close();
			} catch (Exception e) {
			}
			try {
				stmtbr.close();
			} catch (Exception e) {
			}
			try {
				stmtbru.close();
			} catch (Exception e) {
			}

			w_opis.setText(area);

			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez(updated, inserted)));

		} catch (BMException e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}

			throw new BMException(e.getMessage());

		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}

			logger.throwing("Vp07p05", "Import fakture " + wd_redbri + "\n"
					+ "recno: [" + recnum + "]\n", e);

			throw new BMException("Faktura " + wd_redbri + " " + e.getMessage());
		}
	}

	/**
	 * Imports source 4. It reads tizdgla_vp documents of one warehouse with per-rate totals
	 * computed in SQL, optionally recomputed through Vp03p01v21_21batch. It locates existing tira
	 * rows by fiscal number or redbri under an oj derived from configuration, and numbers new rows
	 * from tbroj. Both inserts and updates are listed.
	 */
	private void PrihvatiVP() throws BMException {
		int recnum = 0;
		String area = "";

		boolean idesh = false;

		int w_poduzece        = Integer.parseInt(p_poduzece);
		int w_trgovina        = Integer.parseInt(p_trgovina);
        // Parsed from p_skladiste; it is one of the candidates for the oj written into tira.
        int w_skladiste       = Integer.parseInt(p_skladiste);
    int w_godina          = Integer.parseInt(p_godina);

		// The obracpp of the current row, used to look up its tobracpp entry.
		int w_obracpp         = 0         ;
		int wd_redbri         = 0         ;
		int wd_brofak         = 0         ;
		Date wd_datfak        = null      ;
		Date wd_datdvo        = null      ;
		int wd_sifpart        = 0         ;
		String wd_maticni     = ""        ;
		int wd_sifpor         = 0         ;
		double wd_iznos       = 0.00      ;
		double wd_neoporez    = 0.00      ;
		double wd_neizvoz     = 0.00      ;
		double wd_neostalo    = 0.00      ;
		double wd_cl15osnov   = 0.00      ;
		double wd_cl15porez   = 0.00      ;
		double wd_kposnov     = 0.00      ;
		double wd_kpporez     = 0.00      ;
		int wd_rjeseno        = 0         ;
		int wd_autom          = 0         ;
		int wd_broobr         = 0         ;
		String wd_opisfak     = ""        ;
		int wd_automsk        = 0         ;
		double wd_nulaosn     = 0.00      ;
		int wd_autosk         = 0         ;
		int wd_autook         = 0         ;
		double wd_t5osnov     = 0.00      ;
		double wd_t5porez     = 0.00      ;
		double wd_t10osnov    = 0.00      ;
		double wd_t10porez    = 0.00      ;

		double wd_t23osnov    = 0.00      ;
		double wd_t23porez    = 0.00      ;
		double wd_t25osnov    = 0.00      ;
		double wd_t25porez    = 0.00      ;
		int wd_brrac          = 0         ;
		String wd_prostor     = ""        ;
		int wd_napl_ur        = 0         ;
		int wd_sifosl         = 10        ;
		// Defaults for exemption code, transaction code, flag and currency data; the exemption,
		// transaction and currency values are replaced from the source for every document.
		int wd_siftran        = 1         ;
		int wd_dalipdv        = 1         ;
		int wd_dev            = 0         ;
		double wd_iznosd      = 0.00      ;

		int wi_redbri         = 0         ;
		int wi_brofak         = 0         ;
		Date wi_datfak        = null      ;
		Date wi_datdvo        = null      ;
		int wi_sifpart        = 0         ;
		String wi_maticni     = ""        ;
		int wi_sifpor         = 0         ;
		double wi_iznos       = 0.00      ;
		double wi_neoporez    = 0.00      ;
		double wi_neizvoz     = 0.00      ;
		double wi_neostalo    = 0.00      ;
		double wi_cl15osnov   = 0.00      ;
		double wi_cl15porez   = 0.00      ;
		double wi_kposnov     = 0.00      ;
		double wi_kpporez     = 0.00      ;
		int wi_rjeseno        = 0         ;
		int wi_autom          = 0         ;
		int wi_broobr         = 0         ;
		String wi_opisfak     = ""        ;
		int wi_automsk        = 0         ;
		double wi_nulaosn     = 0.00      ;
		int wi_autosk         = 0         ;
		int wi_autook         = 0         ;
		double wi_t5osnov     = 0.00      ;
		double wi_t5porez     = 0.00      ;
		double wi_t10osnov    = 0.00      ;
		double wi_t10porez    = 0.00      ;

		double wi_t23osnov    = 0.00      ;
		double wi_t23porez    = 0.00      ;
		double wi_t25osnov    = 0.00      ;
		double wi_t25porez    = 0.00      ;
		int wi_brrac          = 0         ;
		String wi_prostor     = ""        ;
		int wi_napl_ur        = 0         ;
		int wi_sifosl         = 10        ;
		int wi_siftran        = 1         ;

		int wi_dev            = 0         ;
		double wi_iznosd      = 0.00      ;

		// When set to 1, only documents whose trimmed zki is '1' are read.
		int w_dali_kontrola = 0;
		String filter_kontrola = "";
		
		try {
      // uzmi iz tkonfig parametar KONTROLA

			try {
			  // Any failure to read or parse KONTROLA leaves the filter off.
			  w_dali_kontrola = Integer.parseInt(Fun.GetCheck(con,""+w_poduzece
			      ,"Vp03p01","KONTROLA"));
			} catch (Exception e) {
				// ignore
			}

			if (w_dali_kontrola == 1){
			  filter_kontrola = " and trim(t1.zki)='1' ";
			}

			// citaj konfiguraciju i skladiste
			read_chk(); 
			// read_chk, called just above, sets w_dali_600 and w_sifpor and throws if no rate row
			// exists. citaj_skladiste sets oj_za_iru; its false result is not checked, so
			// oj_za_iru then keeps its prior value, 0 on first use.
			citaj_skladiste();

			// Bounds on brojfak. Documents outside the range are not read.
			long l_odbrodok = Fun.Str2Long(w_odbrodok.getText().trim());
			long l_dobrodok = Fun.Str2Long(w_dobrodok.getText().trim());

			// Iznosi i porezi
			String sqlvp = "" + "select    t1.poduzece,"
      + "    t1.godizd  ,"
      + "    t1.sifskla ,"
      + "    t1.brojizd ,"
      + "    t1.brojfak,"
      + "    t1.datizd,"
      + "    t1.rokdvo,"
      + "    t1.vlapart,"
      + "    t3.pdvbroj,"
			+ "    max(coalesce(t1.komentar,'')) as komentar," 
			+ "    t1.obracpp,"
			+ "    t4.sifosl,"
			+ "    t4.siftran,"
			+ "    t4.dalipdv,"
			+ "    t1.datfak,"
			+ "    t1.sifskla,"
			+ "    coalesce(to_number('0' || "
			+ "trim(coalesce(t1.izdat,'0')),'999999'),"
			+ "t1.brojfak) "
			+ "    as redbri,"
			+ " "
			+ "    sum(case when coalesce(t2.stopapos, 0.00) > 13"
			+ "         then "
			+ "               coalesce(t2.vporez1, 0.00) "
			+ "          else "
			+ "               0.00"
			+ "       end ) as porez ,"
			+ "    sum(coalesce(t2.vrabat, 0.00) ) as vrabat ,"
			+ "    sum(case when coalesce(t2.stopapos, 0.00) > 13 "
			+ "         then "
			+ "               (round(coalesce(t2.kolizl, 0.00) * "
			+ "                      round(coalesce(t2.vpcije, 0.00), 4), 4)) -"
			+ "                coalesce(t2.vrabat, 0.00) +"
			+ "                coalesce(t2.vporez1, 0.00) "
			+ "         else "
			+ "               0.00"
			+ "       end ) as iznos,"
			+ "    sum(case when coalesce(t2.stopapos, 0.00)=0"
			+ "          then "
			+ "               (round(coalesce(t2.kolizl, 0.00) *"
			+ "                     round(coalesce(t2.vpcije, 0.00), 4), 4))  -"
			+ "               coalesce(t2.vrabat, 0.00) +"
			+ "               coalesce(t2.vporez1, 0.00) "
			+ "           else "
			+ "              0.00"
			+ "       end ) as nulaosn"
			+ " ,"
			+ "    sum(case when coalesce(t2.stopapos, 0.00) in (10,13)"
			+ "          then "
			+ "               (round(coalesce(t2.kolizl, 0.00) *"
			+ "                      round(coalesce(t2.vpcije, 0.00), 4), 4)) -"
			+ "                coalesce(t2.vrabat, 0.00) +"
			+ "                coalesce(t2.vporez1, 0.00) "
			+ "           else "
			+ "               0.00"
			+ "       end ) as iznos10,"
			+ "    sum(case when coalesce(t2.stopapos, 0.00) in (10,13)"
			+ "              then "
			+ "                    coalesce(t2.vporez1, 0.00) "
			+ "              else "
			+ "                   0.00"
			+ "       end ) as porez10,"
			+ " " 
			+ "    sum(case when coalesce(t2.stopapos, 0.00)=5"
			+ "          then "
			+ "               (round(coalesce(t2.kolizl, 0.00) *"
			+ "                      round(coalesce(t2.vpcije, 0.00), 4), 4)) -"
			+ "                coalesce(t2.vrabat, 0.00) +"
			+ "                coalesce(t2.vporez1, 0.00) "
			+ "           else "
			+ "              0.00"
			+ "       end ) as iznos5"
			+ " ,"
			+ "    sum(case when coalesce(t2.stopapos, 0.00)=5"
			+ "              then "
			+ "                    coalesce(t2.vporez1, 0.00) "
			+ "              else "
			+ "                   0.00"
			+ "       end ) as porez5,"
			+ "    max(coalesce(t5.sifval,0)) as dev,"
			+ "    (select sum("
            + " round( coalesce(t6.kolizl, 0.00) * coalesce(t6.vpcije, 0.00) - "
            + "coalesce(t6.vrabat,0.00), 4))"
            + "         from tizdstad_vp t6"
            + "                where t6.poduzece=t1.poduzece" + "          AND t6.godizd  =t1.godizd"
            + "             AND t6.sifskla =t1.sifskla" + "           AND t6.brojizd =t1.brojizd"
            + " ) as iznosd ,"

			+ "  sum( round( coalesce(t2.kolizl, 0.00) * "
            + "coalesce(t2.pet, 0.00) , 4)) as neostalo "
            
			+ "   from tizdgla_vp t1 left join tizdsta_vp t2 "
			+ "                      on (t2.poduzece=t1.poduzece and"
			+ "                          t2.godizd  =t1.godizd and"
			+ "                          t2.sifskla =t1.sifskla and"
			+ "                          t2.brojizd =t1.brojizd) "
            + "                  left join tpartner t3 "
			+ "                      on (t3.poduzece=t1.poduzece"
			+ "                       and t3.sifpart =t1.vlapart) "
            + "         		     left join tobracpp t4 "
			+ "                      on (t4.poduzece=t1.poduzece and "
			+ "                          t4.sifobrac=t1.obracpp) "
            + "         		     LEFT JOIN tizdglad_vp t5"
	 	    + "                      on (t5.poduzece=t1.poduzece"
	 	    + "						AND t5.godizd  =t1.godizd"
	 	    + "						  AND t5.sifskla =t1.sifskla"
	 	    + "						 AND t5.brojizd =t1.brojizd)"
            + "   where"
			+ "       t1.poduzece = " + w_poduzece
			+ " and   t1.godizd   = " + w_godina
			+ " and   t1.sifskla  = " + p_skladiste
			+ " and   (t1.brojfak between " + l_odbrodok
			+ " and " + l_dobrodok
			+ " ) " 
			+ filter_kontrola 
			+ " group by "					
			+ "   t1.poduzece, "
			+ "   t1.godizd  , "
			+ "   t1.sifskla , "
			+ "   t1.brojizd , "
			+ "   t1.brojfak,  "
			+ "   t1.datizd,   "
			+ "   t1.rokdvo,   "
			+ "   t1.vlapart,  "
			+ "   t3.pdvbroj,  "
			+ "   t1.obracpp,  "
			+ "   t4.sifosl,   "
			+ "   t4.siftran,  "
			+ "   t4.dalipdv,  "
			+ "   t1.datfak,   "
			+ "   t1.sifskla,  "
			+ "   coalesce(to_number('0' || "
			+ "trim(coalesce(t1.izdat,'0')),'999999'),"
			+ "t1.brojfak) " 
			+ " order by t1.brojfak";

			// The query returns one row per issue document. Lines with stopapos above 13 feed
			// iznos and porez; exactly 0 feeds nulaosn; 10 or 13 feeds iznos10 and porez10;
			// exactly 5 feeds iznos5 and porez5. Every line total is quantity times price, less
			// vrabat, plus vporez1. redbri comes from izdat read as a number and falls back to
			// brojfak only when that conversion yields null. iznosd is a correlated sum over
			// tizdstad_vp.
			Fun.MyDebug("--->"+sqlvp);
			// Auto-commit is switched off before the first read, so the row locks taken by the
			// later FOR UPDATE queries last until the commit or rollback.
			con.setAutoCommit(false);
			Statement stmtvp = con.createStatement();
			ResultSet rsvp = stmtvp.executeQuery(sqlvp);

			// t13osnov i t13porez primaju iznose za stope 10 i 13, t10 se upisuje kao 0
			String sqlins = "insert into tira (  brofak   ,"
					+ "  datfak   ," 
					+ "  datdvo   ," 
					+ "  sifpart  ,"
					+ "  maticni  ," 
					+ "  sifpor   ,"
					+ "  iznos    ," 
					+ "  neoporez ," 
					+ "  neizvoz  ,"
					+ "  neostalo ," 
					+ "  cl15osnov," 
					+ "  cl15porez,"
					+ "  kposnov  ," 
					+ "  kpporez  ," 
					+ "  rjeseno  ,"
					+ "  autom    ,"
					+ "  broobr   ," 
					+ "  opisfak  ,"
					+ "  automsk  ," 
					+ "  nulaosn  ,"
					+ "  autosk   ,"
					+ "  autook   ,"
					+ "  t5osnov  ," 
					+ "  t5porez  ," 
					+ "  t10osnov ,"
					+ "  t10porez ,"
					+ "  t13osnov ,"
					+ "  t13porez ,"
					+ "  t23osnov ," 
					+ "  t23porez ,"       
					+ "  t25osnov ,"
					+ "  t25porez ,"

					+ "  sifosl   ,"
					+ "  siftran  ,"
					+ "  brrac    ,"
					+ "  prostor  ,"
					+ "  napl_ur  ,"
					+ "  dev      ,"
					+ "  iznosd   ,"

					+ "  poduzece ,"
					+ "  godina   ,"
					+ "  oj       ,"
					+ "  redbri      ) "

					+ " values (" 
					+ " ?," 
					+ "?," 
					+ "?,"
					+ "?," 
					+ "?," 
					+ "?," 
					+ "?," 
					+ "?," 
					+ "?," 
					+ "?,"

					+ "?," 
					+ "?," 
					+ "?,"
					+ "?,"
					+ "?," 
					+ "?," 
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"

					+ "?," 
					+ "?," 
					+ "?," 
					+ "?,"
					+ "0,"
					+ "0," 

					+ "?," 
					+ "?," 
					+ "?," 
					+ "?,"
					+ "?," 
					+ "?,"
					+ "?," 
					+ "?," 
					+ "?," 
					+ "?,"

					+ "?," 
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?)";

			// t10osnov and t10porez are set to the literal 0 in the SQL text and take no
			// parameter. This keeps the parameter positions identical to the insert.
			String sqlupd = "update tira set " 
					+ "  brofak   = ?,"
					+ "  datfak   = ?,"
					+ "  datdvo   = ?,"
					+ "  sifpart  = ?," 
					+ "  maticni  = ?,"
					+ "  sifpor   = ?,"
					+ "  iznos    = ?,"
					+ "  neoporez = ?,"
					+ "  neizvoz  = ?," 
					+ "  neostalo = ?," 
					+ "  cl15osnov= ?,"
					+ "  cl15porez= ?,"
					+ "  kposnov  = ?,"
					+ "  kpporez  = ?,"
					+ "  rjeseno  = ?,"
					+ "  autom    = ?,"
					+ "  broobr   = ?,"
					+ "  opisfak  = ?,"
					+ "  automsk  = ?,"
					+ "  nulaosn  = ?,"
					+ "  autosk   = ?,"
					+ "  autook   = ?,"
					+ "  t5osnov  = ?,"
					+ "  t5porez  = ?," 
					+ "  t10osnov = 0,"
					+ "  t10porez = 0,"
					+ "  t13osnov = ?,"
					+ "  t13porez = ?," 

					+ "  t23osnov = ?,"
					+ "  t23porez = ?,"
					+ "  t25osnov = ?,"
					+ "  t25porez = ?,"

					+ "  sifosl   = ?,"
					+ "  siftran  = ?," 
					+ "  brrac    = ?,"
					+ "  prostor  = ?,"
					+ "  napl_ur  = ?,"
					+ "  dev      = ?,"
					+ "  iznosd   = ? " 
					+ "  where        poduzece = ? "
					+ "  and godina   = ? "
					+ "  and oj       = ? "
					+ "  and redbri   = ? ";

			// Both statements have 41 parameters: 37 values followed by poduzece, godina, oj and
			// redbri.
			PreparedStatement stmti = con.prepareStatement(sqlins);
			PreparedStatement stmtu = con.prepareStatement(sqlupd);

			int updated  = 0;
			int inserted = 0;
			recnum       = 0;

			// definicije za bloka 500
			Statement   stmt_read = null;
			ResultSet   rs        = null;
			Statement   stmtbr    = null;
			ResultSet   rsbr      = null;
			PreparedStatement stmtbru = null;
			PreparedStatement stmtiu  = null;

			String sqlb = "";
			String sql  = "";

			// The two date limits are read once per run and used for every document to move the
			// regular-rate amounts into the t23 or t25 columns.
			String dharac=Fun.GetCheck(con,p_poduzece,"ALL","DHARAC");
			String rdharac=Fun.GetCheck(con,p_poduzece,"ALL","RDHARAC");

			// When BEZ_POR_PO_ST is 1, the per-rate amounts from SQL are replaced by figures from
			// Vp03p01v21_21batch for each document.
			boolean b_bez_por_po_st = (1
					== Fun.Str2Int(
							Fun.GetCheck(con, ""+w_poduzece,
											"Vp03p01v21_21","BEZ_POR_PO_ST").trim() 
					));
			// A single instance is created per run and reused; each call to main reloads its
			// porezi table for the next document.
			Vp03p01v21_21batch ppp=null;
			if(b_bez_por_po_st)
				ppp = new Vp03p01v21_21batch();
			
			// One iteration per issue document. recnum counts them for the error log.
			while (rsvp.next()) {
				recnum++;
			  idesh = false;

        w_obracpp = Fun.myGetInt(rsvp,"obracpp");
        // Every document's obracpp must exist in tobracpp. A missing one aborts the run with a
        // message naming the code.
        sql = "select dalipdv    from tobracpp  where poduzece = "+
              w_poduzece + "   and sifobrac = " + w_obracpp ;
        
        stmt_read = con.createStatement();
        rs = stmt_read.executeQuery(sql);
        
        if(rs.next()){		    
          tobracpp_dalipdv = Fun.myGetInt(rs,"dalipdv") ;
        } else { 
          rs.close();
          stmt_read.close();
          throw new BMException(Fun.Convert("Tip obra~una poreza "+w_obracpp+" nije prijavljen!"));
        }
        
        rs.close();
        stmt_read.close();

        // brofak is the invoice number; redbri is the number derived from izdat in the query.
        wd_brofak =    Fun.myGetInt(rsvp,"brojfak");
				wd_redbri =    Fun.myGetInt(rsvp,"redbri");
				// The due date is the issue date plus rokdvo days.
				wd_datfak       =Fun.myGetDate(rsvp,"datizd");
        wd_datdvo =new java.util.Date();
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime(wd_datfak);
        dod.add(Calendar.DAY_OF_MONTH, Fun.myGetInt(rsvp, "rokdvo"));
        wd_datdvo.setTime(dod.getTimeInMillis());
        
				wd_sifpart =   Fun.myGetInt(rsvp,"vlapart");
        wd_maticni =   Fun.myGetString( rsvp,"pdvbroj");
				// The rate code is the one found by read_chk, the same for every document of the
				// run.
				wd_sifpor = w_sifpor;
  			wd_opisfak=Fun.myGetString(rsvp,"komentar").trim();


        // brrac repeats the invoice number, prostor is the warehouse code as text, and napl_ur is
        // fixed at 1.
        wd_brrac = wd_brofak;
        wd_prostor=""+Fun.myGetInt(rsvp, "sifskla");
        wd_napl_ur= 1;
          
        if (b_azopis.isSelected()){
          // With the option on, the comment becomes brrac/prostor/napl_ur, for example 1045/3/1
          // for invoice 1045 in warehouse 3.
          wd_opisfak=""+wd_brrac+"/"+wd_prostor+"/"+wd_napl_ur;
        }

        // The exemption and transaction codes come from the tobracpp join of the query; b_azosl
        // may later restore the stored ones on update.
        wd_sifosl=Fun.myGetInt(rsvp, "sifosl");
        wd_siftran=Fun.myGetInt(rsvp, "siftran");
        
        wd_dev    = Fun.myGetInt(rsvp,"dev");
        // dev and iznosd come from tizdglad_vp and tizdstad_vp, grouped per document in the query.
        wd_iznosd = Fun.myGetDouble(rsvp, "iznosd");
				// -----------------------------------------------------------

				double p_vporez = Fun.myGetDouble(rsvp, "porez");
				// The starting amounts are the SQL sums; the block below may replace them.
				double p_iznos = Fun.myGetDouble(rsvp, "iznos");
				double p_nulaosn = Fun.myGetDouble(rsvp, "nulaosn");

				double p_vporez10 = Fun.myGetDouble(rsvp, "porez10");
				double p_iznos10 = Fun.myGetDouble(rsvp, "iznos10");

				double p_vporez5 = Fun.myGetDouble(rsvp, "porez5");
				double p_iznos5 = Fun.myGetDouble(rsvp, "iznos5");

				//pozvati, ako je parametar za PDV po stopama true
				if(b_bez_por_po_st)				{ 
					// Positions 0 to 5 carry this window's own parameters, 6 a fixed program tag,
					// and 7 to 10 the warehouse and the invoice number, given twice. The remaining
					// slots stay empty.
					String par[]={"","","","","","","","","","","","","","","",""};  
					par[0]=p_poduzece;                                       
					par[1]=p_nivo;                                           
					par[2]=p_skladiste;                                       
					par[3]=p_trgovina;                                       
					par[4]=p_godina;                                         
					par[5]=p_status;                                         
					par[6]="Vp03p01_3";  

					par[7]=p_skladiste;
					par[8]=""+wd_brofak; 
					par[9]="5";
					par[10]=""+wd_brofak; 

					// After this call the code reads porezi[i][2] for each whole rate i from 0 to
					// 29 and treats it as the base at rate i.
					ppp.main(par,con);	
					
					// PDV-a 0
					p_nulaosn=Fun.round((Double) ppp.porezi[0][2],2);

					// PDV-a 5
					p_iznos5=Fun.round((Double) ppp.porezi[5][2],2);
					// Tax at 5 is derived from the base, and the gross is base plus tax. For
					// example, a base of 200 gives 10 tax and a gross of 210.
					p_vporez5=Fun.round(p_iznos5*5/100,2);
					p_iznos5=p_iznos5+p_vporez5;

					// PDV-a 10 i 13
					double p_10 = Fun.round((Double) ppp.porezi[10][2],2);
					// Rates 10 and 13 are combined into one gross and one tax figure. For example,
					// bases 100 and 200 give taxes 10 and 26, so the tax is 36 and the gross is
					// 336.
					double p_v10 = Fun.round(p_10 * 10 / 100,2);
					double p_13 = Fun.round((Double) ppp.porezi[13][2],2);
					double p_v13 = Fun.round(p_13 * 13 / 100,2);

					p_iznos10=p_10 + p_13 + p_v10 + p_v13;
					p_vporez10=p_v10 + p_v13;

					// Ostali pdv
					double s_osnovica=0.00;
					double s_porez=0.00;

					// All other rates below 30 are added into one base and one tax. A base of 100
					// at 25 adds 100 and 25; rates with zero base and zero tax are ignored.
					for (int i=0; i < 30; i++){
						if ( !(i == 0 || i == 5 || i == 10 || i == 13)) {
							double por_osn = Fun.round((Double) ppp.porezi[i][2],2);
							double por_izn = Fun.round(por_osn*i/100,2);
							if(!(por_osn==0 && por_izn == 0)){
								s_osnovica += por_osn; 
								s_porez+=por_izn;
							}
						}   
					}

					// The remaining rates replace the over-13 figures from SQL as the gross and
					// the tax.
					p_iznos = s_osnovica +s_porez;
					p_vporez = s_porez;
					
				}
				
        // The total adds the gross of every group plus the zero-rate base. The neostalo sum from
        // SQL is added again only when binding.
        wd_iznos = p_iznos + p_iznos10 + p_iznos5 + p_nulaosn;
        wd_neoporez = 0.00;
        wd_neizvoz = 0.00;
        wd_neostalo = Fun.myGetDouble(rsvp, "neostalo");
        // The base is the gross less the tax, for example 125 minus 25 gives 100. It sits in cl15
        // until the date check below moves it.
        wd_cl15osnov = Fun.round(p_iznos - p_vporez,2);
        wd_cl15porez = p_vporez;
        wd_kposnov = 0.00;
        wd_kpporez = 0.00;
        wd_rjeseno = 0;
        wd_autom = 0;
        wd_broobr = 0;

        wd_automsk = 0;
        wd_nulaosn = p_nulaosn;
        wd_autosk = 0;
        wd_autook = 0;
        // The 10/13 base is derived the same way. It is later bound into the t13 columns because
        // the t10 columns are literal zeros in the SQL.
        wd_t10osnov = Fun.round(p_iznos10 - p_vporez10,2);
        wd_t10porez = p_vporez10;

        wd_t5osnov = Fun.round(p_iznos5 - p_vporez5,2);
        wd_t5porez = p_vporez5;

        wd_t23osnov = 0.00;
        wd_t23porez = 0.00;
        wd_t25osnov = 0.00;
        wd_t25porez = 0.00;

        // Dated on or after RDHARAC, the regular amounts move to t25; otherwise, on or after
        // DHARAC, to t23; earlier documents keep them in cl15. The date is compared as yyyy-MM-dd
        // text with the configured values.
        if (Fun.FormatDate(wd_datfak, "yyyy-MM-dd").compareTo(rdharac) >= 0) {
          wd_t25osnov=wd_cl15osnov;
          wd_t25porez=wd_cl15porez;
          wd_cl15osnov=0.00;
          wd_cl15porez=0.00;
        } else {
          if (Fun.FormatDate(wd_datfak, "yyyy-MM-dd").compareTo(dharac) >= 0) {
            wd_t23osnov=wd_cl15osnov;
            wd_t23porez=wd_cl15porez;
            wd_cl15osnov=0.00;
            wd_cl15porez=0.00;
          }
        }

        // After the fixed cut-off in this comparison, a nonzero zero-rate base is moved to
        // neoporez; unlike the other paths the exemption code is not changed here.
        if (Fun.FormatDate(wd_datfak, "yyyy-MM-dd").compareTo("2013-07-01") >= 0) {
          if (wd_nulaosn != 0.00){
            wd_neoporez=wd_nulaosn;
            wd_nulaosn=0.00;
          }
        }

        // Da li vec postoji u tiri
        sql = ""
            + "select *      from tira  where poduzece  = "
            + w_poduzece 
            + "   and oj        = "
            + 
            (w_dali_600 == 1 ?  oj_za_iru == 0 ? w_skladiste : oj_za_iru : w_trgovina)

            + "   and godina    = " + w_godina
            + " and (  sifpart   not in "
            + " (select sifskla from tskladis where poduzece = "+w_poduzece+" ) and "
            + "        sifpart   not in "
            + " (select siftrg  from ttrgovin where poduzece = "+w_poduzece+" )  "
            + " )  "
            + "   and ((brrac     = "+wd_brrac
                +" and "
                +"          trim(prostor)   = '"+wd_prostor + "')"
                +" or "
                +"        redbri    = " +  		wd_redbri 
                +")"

                + " order by redbri"
                + " for update";

        // Create a Statement class to execute the SQL statement
        stmt_read = con.createStatement();

        // Execute the SQL statement and get the results in a Resultset
        rs = stmt_read.executeQuery(sql);

        // Process the Result Set
        if (rs.next()) {

          // The lookup just above searches the chosen oj and year for rows whose partner is
          // neither a warehouse nor a shop code, and matches either the same brrac with trimmed
          // prostor or the same redbri. It locks them for update and uses only the first by
          // redbri. A row with broobr set skips the document.
          wi_broobr = Fun.myGetInt(rs, "broobr");

          if (wi_broobr != 0)
            continue;

          // The found redbri replaces the computed one. A row matched by brrac and prostor is
          // therefore updated under its own number, not the one derived from izdat.
          wi_redbri = wd_redbri         = Fun.myGetInt(rs, "redbri");
          wi_brofak       =Fun.myGetInt(rs, "brofak");
  				wi_datfak       =Fun.myGetDate(rs, "datfak");
  				wi_datdvo       =Fun.myGetDate(rs, "datdvo");
  				wi_sifpart      =Fun.myGetInt(rs, "sifpart");
  				wi_maticni      =Fun.myGetString(rs, "maticni").trim();
  				wi_sifpor       =Fun.myGetInt(rs, "sifpor");
  				wi_iznos        =Fun.myGetDouble(rs, "iznos");
  				wi_neoporez     =Fun.myGetDouble(rs, "neoporez");
  				wi_neizvoz      =Fun.myGetDouble(rs, "neizvoz");
  				wi_neostalo     =Fun.myGetDouble(rs, "neostalo");
  				wi_cl15osnov    =Fun.myGetDouble(rs, "cl15osnov");
  				wi_cl15porez    =Fun.myGetDouble(rs, "cl15porez");
  				wi_kposnov      =Fun.myGetDouble(rs, "kposnov");
  				wi_kpporez      =Fun.myGetDouble(rs, "kpporez");
  				wi_rjeseno      =Fun.myGetInt(rs, "rjeseno");
  				wi_autom        =Fun.myGetInt(rs, "autom");
  				wi_opisfak      =Fun.myGetString(rs, "opisfak".trim());
  				wi_automsk      =Fun.myGetInt(rs, "automsk");
  				wi_nulaosn      =Fun.myGetDouble(rs, "nulaosn");
  				wi_autosk       =Fun.myGetInt(rs, "autosk");
  				wi_autook       =Fun.myGetInt(rs, "autook");
  				wi_t5osnov      =Fun.myGetDouble(rs, "t5osnov");
  				wi_t5porez      =Fun.myGetDouble(rs, "t5porez");
  				wi_t10osnov     =Fun.myGetDouble(rs, "t10osnov");
  				wi_t10porez     =Fun.myGetDouble(rs, "t10porez");

  				wi_t23osnov     =Fun.myGetDouble(rs, "t23osnov");
  				wi_t23porez     =Fun.myGetDouble(rs, "t23porez");
  				wi_t25osnov     =Fun.myGetDouble(rs, "t25osnov");
  				wi_t25porez     =Fun.myGetDouble(rs, "t25porez");
  				wi_sifosl       =Fun.myGetInt(rs, "sifosl");   
  				wi_siftran      =Fun.myGetInt(rs, "siftran");

  				wi_brrac        =Fun.myGetInt(rs,     "brrac");
  				wi_prostor      =Fun.myGetString(rs,  "prostor").trim();
  				wi_napl_ur      =Fun.myGetInt(rs,     "napl_ur");                     
          wi_dev          =Fun.myGetInt(rs,     "dev");   
          wi_iznosd       =Fun.myGetDouble(rs,  "iznosd");   

          // With the option cleared, the stored codes are copied into the computed ones, so they
          // never cause an update and are written back unchanged.
          if (!b_azosl.isSelected()){
            wd_sifosl=wi_sifosl;
            wd_siftran=wi_siftran;
          }
          
          // Same tolerance rule as the other paths: amounts within 0.01 count as equal. siftran,
          // dev and iznosd are also compared here.
          if (wd_brofak != wi_brofak
              || Fun.dateCompare(wd_datfak,wi_datfak) != 0
              || Fun.dateCompare(wd_datdvo,wi_datdvo) != 0
              || wd_sifpart             != wi_sifpart 
              || wd_maticni.compareTo(wi_maticni) != 0
              || wd_sifpor              != wi_sifpor  
              || wd_sifosl              != wi_sifosl
              || wd_siftran             != wi_siftran
              || Math.abs(wd_iznos - wi_iznos) >= .01 
              || Math.abs(wd_neoporez - wi_neoporez) >= .01
              || Math.abs(wd_neizvoz - wi_neizvoz) >= .01
              || Math.abs(wd_neostalo - wi_neostalo) >= .01 
              || Math.abs(wd_cl15osnov - wi_cl15osnov) >= .01
              || Math.abs(wd_cl15porez - wi_cl15porez) >= .01
              || Math.abs(wd_kposnov - wi_kposnov) >= .01
              || Math.abs(wd_kpporez - wi_kpporez) >= .01
              || wd_opisfak.compareTo(wi_opisfak) != 0
              || Math.abs(wd_nulaosn - wi_nulaosn) >= .01
              || Math.abs(wd_t5osnov - wi_t5osnov) >= .01
              || Math.abs(wd_t5porez - wi_t5porez) >= .01
              || Math.abs(wd_t10osnov - wi_t10osnov) >= .01
              || Math.abs(wd_t10porez - wi_t10porez) >= .01
              || Math.abs(wd_t23osnov - wi_t23osnov) >= .01
              || Math.abs(wd_t23porez - wi_t23porez) >= .01
              || Math.abs(wd_t25osnov - wi_t25osnov) >= .01
              || Math.abs(wd_t25porez - wi_t25porez) >= .01
              || wd_brrac             != wi_brrac     
                || wd_prostor.compareTo(wi_prostor) != 0
                || wd_napl_ur           != wi_napl_ur        
                  || wd_dev                 != wi_dev        
                    || Math.abs(wd_iznosd - wi_iznosd) >= .01 
          ) {
            
            // Only the computed columns are overlaid. Flag columns and redbri keep the stored
            // values.
            wi_brofak          =wd_brofak          ;
            wi_datfak          =wd_datfak          ;
            wi_datdvo          =wd_datdvo          ;
            wi_sifpart         =wd_sifpart         ;
            wi_maticni         =wd_maticni         ;
            wi_sifpor          =wd_sifpor          ;
            wi_iznos           =wd_iznos           ;
            wi_neoporez        =wd_neoporez        ;
            wi_neizvoz         =wd_neizvoz         ;
            wi_neostalo        =wd_neostalo        ;
            wi_cl15osnov       =wd_cl15osnov       ;
            wi_cl15porez       =wd_cl15porez       ;
            wi_kposnov         =wd_kposnov         ;
            wi_kpporez         =wd_kpporez         ;
            wi_opisfak         =wd_opisfak         ;
            wi_nulaosn         =wd_nulaosn         ;
            wi_t5osnov         =wd_t5osnov         ;
            wi_t5porez         =wd_t5porez         ;
            wi_t10osnov        =wd_t10osnov        ;
            wi_t10porez        =wd_t10porez        ;

            wi_t23osnov        =wd_t23osnov        ;
            wi_t23porez        =wd_t23porez        ;
            wi_t25osnov        =wd_t25osnov        ;
            wi_t25porez        =wd_t25porez        ;
            wi_sifosl          =wd_sifosl          ;
            wi_siftran          =wd_siftran          ;

            wi_brrac            =wd_brrac         ;    
              wi_prostor          =wd_prostor       ;  
                wi_napl_ur          =wd_napl_ur       ;        
                  wi_dev              =wd_dev           ;        
                    wi_iznosd          =wd_iznosd        ;        

                      // Marks an update; the listing prefixes these lines with U.
                      stmtiu = stmtu;

            idesh = true;
            updated = updated + 1;
          }
        } else {

          // Uzmi iz tbroj broj R-a
          sqlb = ""
              + "select broj         from tbroj        where poduzece  = "
              + w_poduzece + "   and oj        = "
              
            + 
            (w_dali_600 == 1 ?  oj_za_iru == 0 ? w_skladiste : oj_za_iru : w_trgovina)
              + "   and godina    = "
              + w_godina + "   and sifdok    =  600 "
              + " for update";

          // Create a Statement class to execute the SQL statement
          stmtbr = con.createStatement();

          // Execute the SQL statement and get the results in a Resultset
          rsbr = stmtbr.executeQuery(sqlb);

          // Process the Result Set
          if (rsbr.next()) {
            // New rows take the current counter value as redbri, and the counter is written back
            // incremented. For example, broj 120 gives redbri 120 and sets broj to 121; the
            // counter row is locked for the rest of the transaction.
            wi_redbri = rsbr.getInt(1);

            rsbr.close();
            stmtbr.close();

            stmtbru = con.prepareStatement(""
                + "update tbroj         set broj = " + (wi_redbri + 1)
                + " where poduzece  = " + w_poduzece
                + "   and oj        = " 
                
                  + 
                  (w_dali_600 == 1 ?  oj_za_iru == 0 ? w_skladiste : oj_za_iru : w_trgovina)
                
                  + "   and godina    = "
                  + w_godina + "   and sifdok    =  600 ");
            stmtbru.executeUpdate();
            stmtbru.close();

          } else {
            // A missing counter row for the derived oj aborts the run and rolls everything back.
            throw new BMException(Fun.Convert("TBroj 600 ne postoji !"));
          }

          // priredi parametre za insert
      	wi_brofak           =wd_brofak      ;  
      	// wi_redbri is not overwritten here, so the new row keeps the counter value rather than
      	// the number from izdat.
      	wi_datfak           =wd_datfak      ;  
      	wi_datdvo           =wd_datdvo      ;  
      	wi_sifpart          =wd_sifpart     ;  
      	wi_maticni          =wd_maticni     ;  
      	wi_sifpor           =wd_sifpor      ;  
      	wi_iznos            =wd_iznos       ;  
      	wi_neoporez         =wd_neoporez    ;  
      	wi_neizvoz          =wd_neizvoz     ;  
      	wi_neostalo         =wd_neostalo    ;  
      	wi_cl15osnov        =wd_cl15osnov   ;  
      	wi_cl15porez        =wd_cl15porez   ;  
      	wi_kposnov          =wd_kposnov     ;  
      	wi_kpporez          =wd_kpporez     ;  
      	wi_rjeseno          =wd_rjeseno     ;  
      	wi_autom            =wd_autom       ;  
      	wi_broobr           =wd_broobr      ;  
      	wi_opisfak          =wd_opisfak     ;  
      	wi_automsk          =wd_automsk     ;  
      	wi_nulaosn          =wd_nulaosn     ;  
      	wi_autosk           =wd_autosk      ;  
      	wi_autook           =wd_autook      ;  
      	wi_t5osnov          =wd_t5osnov      ;
      	wi_t5porez          =wd_t5porez      ;
      	wi_t10osnov         =wd_t10osnov      ;
      	wi_t10porez         =wd_t10porez      ;
      	wi_t23osnov         =wd_t23osnov      ;
      	wi_t23porez         =wd_t23porez      ;
      	wi_t25osnov         =wd_t25osnov      ;
      	wi_t25porez         =wd_t25porez      ;
      	wi_sifosl           =wd_sifosl      ;
      	wi_siftran          =wd_siftran      ;

      	wi_brrac            =wd_brrac       ;    
      	wi_prostor          =wd_prostor     ;  
      	wi_napl_ur          =wd_napl_ur     ;             
      	wi_dev              =wd_dev         ;        
      	wi_iznosd          	=wd_iznosd      ;        
      	        
      	// Marks an insert; the listing prefixes these lines with I.
      	stmtiu = stmti;         
          idesh = true;            

          inserted = inserted + 1; 
        }
                                   
        if (idesh) {               
                                   
          // Parameters follow the 41-slot order of both statements. The oj at 40 uses the same
          // expression as the lookup and the counter, so rows are written where they will be found
          // again.
          stmtiu.setInt(1, wi_brofak);
          stmtiu.setDate(2, new java.sql.Date(wi_datfak.getTime()));
          stmtiu.setDate(3, new java.sql.Date(wi_datdvo.getTime()));
          stmtiu.setInt(4, wi_sifpart);
          stmtiu.setString(5, wi_maticni);
          stmtiu.setInt(6, wi_sifpor);

          // The stored iznos adds neostalo to the computed total. The listing line below shows the
          // same sum.
          stmtiu.setDouble(7,  wi_iznos + wi_neostalo);

          stmtiu.setDouble(8,  wi_neoporez);
          stmtiu.setDouble(9,  wi_neizvoz);
          stmtiu.setDouble(10, wi_neostalo);
          stmtiu.setDouble(11, wi_cl15osnov);
          stmtiu.setDouble(12, wi_cl15porez);

          stmtiu.setDouble(13, wi_kposnov);
          stmtiu.setDouble(14, wi_kpporez);

          stmtiu.setInt(15, wi_rjeseno);
          stmtiu.setInt(16, wi_autom);
          stmtiu.setInt(17, wi_broobr);

          // Ako je predugacak komentar skrati ga na 250
          if (wi_opisfak.length() > 250)
            wi_opisfak = wi_opisfak.substring(0,250);

          stmtiu.setString(18, wi_opisfak);

          stmtiu.setInt(19, wi_automsk);
          stmtiu.setDouble(20, wi_nulaosn);
          stmtiu.setInt(21, wi_autosk);
          stmtiu.setInt(22, wi_autook);

          stmtiu.setDouble(23, wi_t5osnov);
          stmtiu.setDouble(24, wi_t5porez);

          // Positions 25 and 26 are the t13 placeholders in both statements, so the combined 10/13
          // figures go there.
          stmtiu.setDouble(25, wi_t10osnov);
          stmtiu.setDouble(26, wi_t10porez);

          stmtiu.setDouble(27, wi_t23osnov);
          stmtiu.setDouble(28, wi_t23porez);
          stmtiu.setDouble(29, wi_t25osnov);
          stmtiu.setDouble(30, wi_t25porez);

          stmtiu.setInt(31, wi_sifosl);
          stmtiu.setInt(32, wi_siftran);

          stmtiu.setInt(33, wi_brrac); 
          stmtiu.setString(34,wi_prostor);

          stmtiu.setInt(35, wi_napl_ur);
          stmtiu.setInt(36, wi_dev);
          stmtiu.setDouble(37, wi_iznosd);


          stmtiu.setInt(38, w_poduzece);
          stmtiu.setInt(39, w_godina);
          // With w_dali_600 = 1 the oj is oj_za_iru when nonzero, otherwise the warehouse code;
          // with any other value it is the shop code. For example, warehouse 3 with ira 0 gives oj
          // 3, and ira 7 gives oj 7.
          stmtiu.setInt(40, (w_dali_600 == 1
              ?  oj_za_iru == 0 ? w_skladiste : oj_za_iru
                  : w_trgovina));

          stmtiu.setInt(41, wi_redbri);

          stmtiu.executeUpdate();

          if (stmtiu == stmti) {
            area = area + "I: ";             
          } else {                           
            area = area + "U: "; 
          }

          w_nazpart = CheckPart(w_poduzece, wi_sifpart);

          area = area + RFormat.RFormat(wi_redbri, 0, 8) + " ";
          area = area + RFormat.RFormat(wi_sifpart, 0, 6) + " ";
          area = area + (w_nazpart + RFormat.Repeat(" ", 35))
              .substring(0, 35) + "  ";
          area = area + RFormat.RFormat(wi_iznos + wi_neostalo, 0, 18);
          area = area + "\n";

        } 

      } 

			// The commit also releases the row locks taken by the FOR UPDATE queries.
			con.commit();
			con.setAutoCommit(true);

			// Close blok 1000:
			try {
        rsvp.close();
			} catch (Exception e) {
			}
			try {
				stmtvp.close();
			} catch (Exception e) {
			}
			try {
				stmti.close();
			} catch (Exception e) {
			}
			try {
				stmtu.close();
			} catch (Exception e) {
			}

			// Close blok 500:
			try {
        rs.close();
			} catch (Exception e) {
			}
			try {
        stmt_read.close();
			} catch (Exception e) {
			}
			try {
        rsbr.close();
			} catch (Exception e) {
			}
			try {
        stmtbr.close();
			} catch (Exception e) {
			}
			try {
        stmtbru.close();
			} catch (Exception e) {
			}

			w_opis.setText(area);

			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez(updated, inserted)));

		} catch (BMException e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}

			throw new BMException(e.getMessage());

		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}

			logger.throwing("Vp07p05", "Import fakture VP " + wd_redbri + "\n"
					+ "recno: [" + recnum + "]\n", e);

			throw new BMException("Faktura " + wd_redbri + " " + e.getMessage());
		}
	}

	/**
	 * Imports source 5. It reads every line of s_tfakgla documents in the range, in document
	 * order, and uses a control break: line amounts are summed per document, and each time the
	 * number changes or the data ends, the finished document is compared with tira and inserted or
	 * updated. All taxed lines go to the t25 columns and untaxed lines to neoporez.
	 */
	private void PrihvatiFF() throws BMException {
		int recnum = 0;
		String area = "";

		boolean idesh = false;

		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_trgovina = Integer.parseInt(p_trgovina);
		int w_godina = Integer.parseInt(p_godina);

		int wd_redbri       = 0;      
		int wd_brofak       = 0;      
		Date wd_datfak      = null;   
		Date wd_datdvo      = null;   
		int wd_sifpart      = 0;      
		String wd_maticni   = "";     
		int wd_sifpor       = 0;      
		double wd_iznos     = 0.00;   
		double wd_neoporez  = 0.00;   
		double wd_neizvoz   = 0.00;   
		double wd_neostalo  = 0.00;   
		double wd_cl15osnov = 0.00;   
		double wd_cl15porez = 0.00;   
		double wd_kposnov   = 0.00;   
		double wd_kpporez   = 0.00;   
		int wd_rjeseno      = 0;      
		int wd_autom        = 0;      
		int wd_broobr       = 0;      
		String wd_opisfak   = "";     
		int wd_automsk      = 0;      
		double wd_nulaosn   = 0.00;   
		int wd_autosk       = 0;      
		int wd_autook       = 0;      
		double wd_t5osnov   = 0.00;   
		double wd_t5porez   = 0.00;   
		double wd_t10osnov  = 0.00;   
		double wd_t10porez  = 0.00;   
		double wd_t23osnov  = 0.00;   
		double wd_t23porez  = 0.00;   
		double wd_t25osnov  = 0.00;   
		double wd_t25porez  = 0.00;   
		int wd_brrac        = 0;      
		String wd_prostor   = "";     
		int wd_napl_ur      = 0;      

		int wi_redbri       = 0;      
		int wi_brofak       = 0;      
		Date wi_datfak      = null;   
		Date wi_datdvo      = null;   
		int wi_sifpart      = 0;      
		String wi_maticni   = "";     
		int wi_sifpor       = 0;      
		double wi_iznos     = 0.00;   
		double wi_neoporez  = 0.00;   
		double wi_neizvoz   = 0.00;   
		double wi_neostalo  = 0.00;   
		double wi_cl15osnov = 0.00;   
		double wi_cl15porez = 0.00;   
		double wi_kposnov   = 0.00;   
		double wi_kpporez   = 0.00;   
		int wi_rjeseno      = 0;      
		int wi_autom        = 0;      
		int wi_broobr       = 0;      
		String wi_opisfak   = "";     
		int wi_automsk      = 0;      
		double wi_nulaosn   = 0.00;   
		int wi_autosk       = 0;      
		int wi_autook       = 0;      
		double wi_t5osnov   = 0.00;   
		double wi_t5porez   = 0.00;   
		double wi_t10osnov  = 0.00;   
		double wi_t10porez  = 0.00;   
		double wi_t23osnov  = 0.00;   
		double wi_t23porez  = 0.00;   
		double wi_t25osnov  = 0.00;   
		double wi_t25porez  = 0.00;   
		int wi_brrac        = 0;      
		String wi_prostor   = "";     
		int wi_napl_ur      = 0;      

		int wd_sifosl       = 10;     
		int wi_sifosl       = 10;     

		int wd_siftran      = 1;      
		int wi_siftran      = 1;      

		int wd_dev          = 0;      
		int wi_dev          = 0;      
		double wd_iznosd    = 0.00;   
		double wi_iznosd    = 0.00;   

		// Header values of the document being summed. They are captured from its first line and
		// written when the next document starts or the data ends.
		int old_brojracuna  = 0;      
		int brojracuna      = 0;      
		int vrstaprom       = 0;      
		int sifpart         = 0;      
		Date datdug         = null;   
		Date datval         = null;   
		String oib          = "";     
		int sifosl          = 10 ;    
		int siftran         = 1; 
		int dev             = 0; 
		double iznosd       = 0; 

		// Values of the current line and the running sums; wu_ values restart at zero for each
		// document.
		int siftro          = 0;      
		double iznos        = 0.00;   
		double popustp      = 0.00;   
		int porez           = 0;      
		int kada            = 0;      
		double postpor      = 0.00;   
		double wu_neop      = 0.00;   
		double wu_osnovica  = 0.00;   
		double wu_pdv       = 0.00;   
		double wu_iznos     = 0.00;   
		double wu_osnpop    = 0.00;   
		double wu_popust    = 0.00;   
		double pompop       = 0.00;   
		double pompdv       = 0.00;   
		int pord            = 0;      

		try {
			// Called for w_sifpor, which is written into sifpor of every row. It throws if no rate
			// row is configured.
			read_chk(); // Stopa PDV-a, sif. porezne stope za PDV

			// ulazni parametri
			long l_odbrodok = Fun.Str2Long(w_odbrodok.getText().trim());
			// Bounds on brojracuna for the line query.
			long l_dobrodok = Fun.Str2Long(w_dobrodok.getText().trim());

			// Iznosi i porezi
			String sqlff = "" 
					+ "select      t4.brojracuna," 
					+ "     t4.vrstaprom," 
					+ "     t4.sifpart,"
					+ "     t4.datdug," 
					+ "     t4.datval,"
					+ "     t4.dev,"
					+ "     t4.iznosd,"
					+ "     t4.sifosl,"
					+ "     t4.siftran,"
					+ "     t5.oib,"
					+ "     t1.siftro ,"
					+ "     t1.naztros,"
					+ "     t1.tiptros,"
					+ "     t1.iznos  ,"
					+ "     t1.popustp," 
					+ "     t2.naztros as naztrost ,  " 
					+ "     t2.porez  ,"
					+ "     t2.kada   ," 
					+ "     t2.trosplatpr,  "
					+ "     t3.postpor,  "
					+ "     case when (((t4.vrstaprom <> 2) and ("
					+ "                t4.vrstaprom <> 6)) or"
					+ "             (t1.siftro > 95)) and"
					+ "             (t2.porez <> 0) and"
					+ "             ((t2.kada=0) or (t2.kada = t4.vrstaprom))"
					+ "        then " + "             1" + "        else "
					+ "             0" + "   end as pord "
					+ " from s_tfaksta t1 left join s_ttrosak t2" + "       on ("
					+ "t2.poduzece = t1.poduzece and "
					+ "t2.siftros  = t1.siftro)   " + "left join s_tporez t3"
					+ "       on (  t3.poduzece = t1.poduzece and "
					+ "t3.siftros  = t2.porez)" + "left join s_tfakgla t4"
					+ "       on (  " + "t4.poduzece  = t1.poduzece and "
					+ "t4.godina    = t1.godina   and "
					+ "t4.brojracuna= t1.brojracuna)   " + "left join tpartner t5"
					+ "       on (  " + "t5.poduzece  = t1.poduzece and "
					+ "t5.sifpart   = t4.sifpart)" + "             "
					+ "where t1.poduzece  = " + w_poduzece + "   and "
					+ "t1.godina    = " + w_godina + "   and "
					+ "t1.brojracuna between " + l_odbrodok + " and " + l_dobrodok
					+ " order by " + " " + " t1.brojracuna," + " "
					+ " case when (((t4.vrstaprom <> 2) and ("
					+ "               t4.vrstaprom <> 6)) or"
					+ "            (t1.siftro > 95)) and"
					+ "            (t2.porez <> 0) and"
					+ "            ((t2.kada=0) or (t2.kada = t4.vrstaprom))"
					+ "       then" + "            1" + "       else"
					+ "            0" + "  end," + "  t1.redbr";

			// The query returns one row per line, with header, partner OIB and cost-type data
			// joined in. pord is 1 when the line is taxed: the movement type is not 2 or 6, or
			// siftro is above 95; porez is nonzero; and kada is 0 or equals the movement type.
			// Ordering by brojracuna keeps each document's lines together, which the control break
			// depends on.
			Statement stmtff = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			// Execute select query
			ResultSet rsff = stmtff.executeQuery(sqlff);

			// 41 parameters: 37 values in the same order as the update's SET list, then the four
			// key columns.
			String sqlins = "insert into tira (  brofak   ,"
					+ "  datfak   ,"
					+ "  datdvo   ,"
					+ "  sifpart  ,"
					+ "  maticni  ,"
					+ "  sifpor   ,"
					+ "  iznos    ,"
					+ "  neoporez ,"
					+ "  neizvoz  ,"
					+ "  neostalo ,"
					+ "  cl15osnov,"
					+ "  cl15porez,"
					+ "  kposnov  ,"
					+ "  kpporez  ,"
					+ "  rjeseno  ,"
					+ "  autom    ,"
					+ "  broobr   ,"
					+ "  opisfak  ,"
					+ "  automsk  ,"
					+ "  nulaosn  ,"
					+ "  autosk   ,"
					+ "  autook   ,"
					+ "  t5osnov  ," 
					+ "  t5porez  ," 
					+ "  t10osnov ,"
					+ "  t10porez ," 
					+ "  t23osnov ," 
					+ "  t23porez ," 
					+ "  t25osnov ," 
					+ "  t25porez ," 

					+ "  sifosl   ,"
					+ " siftran   ,"
					+ " dev       ,"
					+ " iznosd    ,"

					+ "  brrac    ,"
					+ "  prostor  ,"
					+ "  napl_ur  ,"

					+ "  poduzece ,"
					+ "  godina   ,"
					+ "  oj       ,"
					+ "  redbri      " 
					+ " ) "

					+ " values (" + " ?," + "?," + "?," + "?," + "?," + "?,"
					+ "?," + "?," + "?," + "?," + "?," + "?," + "?," + "?," + "?,"
					+ "?," + "?," + "?," + "?," + "?," + "?," + 
					"?," + "?," + "?," + "?," + "?," + 
					"?," + "?,"	+ "?," + "?," + 
					"?," + "?," + "?," + "?," +
					"?," + "?," + "?," +
					"?," + "?," + "?," +

					"?)";

			// dev and iznosd sit between siftran and brrac here, matching the insert order.
			String sqlupd = "update tira set " + "  brofak   = ?,"
					+ "  datfak   = ?," 
					+ "  datdvo   = ?," 
					+ "  sifpart  = ?,"
					+ "  maticni  = ?," 
					+ "  sifpor   = ?,"
					+ "  iznos    = ?," 
					+ "  neoporez = ?," 
					+ "  neizvoz  = ?,"
					+ "  neostalo = ?," 
					+ "  cl15osnov= ?," 
					+ "  cl15porez= ?,"
					+ "  kposnov  = ?," 
					+ "  kpporez  = ?," 
					+ "  rjeseno  = ?,"
					+ "  autom    = ?," 
					+ "  broobr   = ?," 
					+ "  opisfak  = ?,"
					+ "  automsk  = ?," 
					+ "  nulaosn  = ?," 
					+ "  autosk   = ?,"
					+ "  autook   = ?," 
					+ "  t5osnov  = ?," 
					+ "  t5porez  = ?,"
					+ "  t10osnov = ?,"
					+ "  t10porez = ?,"
					+ "  t23osnov = ?,"
					+ "  t23porez = ?,"
					+ "  t25osnov = ?,"
					+ "  t25porez = ?,"
          + "  sifosl   = ?,"
					+ "  siftran  = ?," 
					+ "  dev      = ?," 
					+ "  iznosd   = ?," 

					+ "  brrac    = ?," 
					+ "  prostor  = ?," 
					+ "  napl_ur  = ? " 
					+ "  where        poduzece = ? "
					+ "  and godina   = ? " 
					+ "  and oj       = ? "
					+ "  and redbri   = ? ";

			// All writes of the run are held in one transaction from here.
			con.setAutoCommit(false);
			PreparedStatement stmti = con.prepareStatement(sqlins);
			PreparedStatement stmtu = con.prepareStatement(sqlupd);

			int updated = 0;
			int inserted = 0;
			recnum = 0;

			// definicije za bloka 500
			Statement stmt_read = null;
			ResultSet rs = null;
			Statement stmtbr = null;
			ResultSet rsbr = null;
			PreparedStatement stmtbru = null;
			PreparedStatement stmtiu = null;

			String sqlb = "";
			String sql = "";

			// An empty range throws before anything is written; the catch rolls back and shows the
			// message.
			if (!rsff.next()) {
				throw new BMException("Ne postoje fakure u zadanom intervalu!");
			} 

			// uzmi podatke iz zaglavlja
			old_brojracuna  = Fun.myGetInt(rsff,"brojracuna"); 
			// The header of the first document is read from the first row before rewinding.
			vrstaprom       = Fun.myGetInt(rsff,"vrstaprom");  
			sifpart         = Fun.myGetInt(rsff,"sifpart");    
			datdug          = Fun.myGetDate   (rsff,"datdug");       
			datval          = Fun.myGetDate   (rsff,"datval");       
			oib             = Fun.myGetString   (rsff,"oib").trim(); 
			sifosl          = Fun.myGetInt  (rsff,"sifosl");
			siftran         = Fun.myGetInt  (rsff,"siftran");
      dev         	  	= Fun.myGetInt(rsff,"dev");
      iznosd           		= Fun.myGetDouble(rsff,"iznosd");


			// Rewinding makes the loop below read the first row again as a line, so its amount is
			// counted.
			rsff.beforeFirst();

			// Set once next() runs out. The loop then makes one more pass to write the last
			// document.
			boolean beof = false;

			// Example with lines of documents 10, 10, 11: rows one and two are summed; row three
			// changes the number, so document 10 is written and summing restarts with row three;
			// the end of data then writes document 11.
			while(!beof){ 

				// Counts every pass, including the final pass that only writes the last document.
				recnum++;
				idesh = false;

				// On the final pass brojracuna keeps the last value, and beof alone triggers the
				// write.
				beof = !(rsff.next());
				if (! beof ){
					brojracuna      = Fun.myGetInt(rsff,"brojracuna"); 
				}

				// promjena dokumenta ili zadnji dokument
				if((beof)||(old_brojracuna != brojracuna)){

					// definiraj podatke za TIRA
					wd_brofak    = old_brojracuna;  
					// The tira number and brofak both come from the document number whose lines
					// were summed.
					wd_redbri    = wd_brofak; 
					wd_datfak    = datdug;
					// The document date is datdug and the due date is datval, both from the
					// header.
					wd_datdvo    = datval;
					wd_sifpart   = sifpart;
					wd_maticni   = oib;
					// The rate code found by read_chk applies to every document.
					wd_sifpor    = w_sifpor;

					// The comment is built from the month and year of datdug, for example "IFA: 03
					// mj " followed by the year.
					wd_opisfak= "IFA: "+Fun.FormatDate(datdug,"MM") + " mj " +
						Fun.FormatDate(datdug,"yyyy");

					// The total is the taxed gross plus the untaxed sum, and the untaxed sum alone
					// goes to neoporez.
					wd_iznos = wu_iznos + wu_neop;
					wd_neoporez=wu_neop;         
					wd_neizvoz=0.00;     
					wd_neostalo=0.00;
					wd_cl15osnov=0.00;  
					wd_cl15porez=0.00;  
					wd_kposnov=0.00;    
					wd_kpporez=0.00;    
					wd_rjeseno=0;       
					wd_autom=0;         
					wd_broobr=0;       
					wd_automsk=0;        
					wd_nulaosn=0.00;     
					wd_autosk=0;       
					wd_autook=0;         
					wd_t10osnov=0.00;   
					wd_t10porez=0.00;   
					wd_t5osnov=0.00;   
					wd_t5porez=0.00;   
					wd_sifosl=sifosl; 
					wd_siftran=siftran; 
          wd_dev          = dev; 
          wd_iznosd       = iznosd; 
          
					wd_t23osnov=0.00;    
					wd_t23porez=0.00;    
					// All taxed bases and taxes are put in the t25 columns, whatever postpor each
					// line used.
					wd_t25osnov=wu_osnovica;    
					wd_t25porez=wu_pdv;

					wd_brrac = wd_brofak;
					// Fixed fiscal location "01" and device 1, with brrac equal to the document
					// number.
					wd_prostor="01";  
					wd_napl_ur= 1;      

					// da li vec postoji u tiri
					sql = ""
							+ "select *      from tira  where poduzece  = "
							+ w_poduzece + "   and oj        = " + w_trgovina
							+ "   and godina    = " + w_godina
							+ "   and redbri    = " + wd_redbri;

					// Create a Statement class to execute the SQL statement
					stmt_read = con.createStatement();

					// Execute the SQL statement and get the results in a Resultset
					rs = stmt_read.executeQuery(sql);

					// Process the Result Set; obradjeni zapis (broobr != 0) se preskace
					upis_tire: {
					// The labeled block allows skipping the write without continue. continue would
					// skip the header roll-over and the end check below, so the next document
					// would be summed with the wrong header.
					if (rs.next()) {
						wi_broobr = Fun.myGetInt(rs, "broobr");
						// A row with broobr set is not rewritten, but processing still moves on to
						// the next document.
						if (wi_broobr != 0)
							break upis_tire;

						// All compared columns are read from the existing row.
						wi_redbri   = Fun.myGetInt(rs, "redbri");
						wi_brofak   = Fun.myGetInt(rs, "brofak");
						wi_datfak   = Fun.myGetDate(rs, "datfak");
						wi_datdvo   = Fun.myGetDate(rs, "datdvo");
						wi_sifpart  = Fun.myGetInt(rs, "sifpart");
						wi_maticni  = Fun.myGetString(rs, "maticni").trim();
						wi_sifpor   = Fun.myGetInt(rs, "sifpor");
						wi_iznos    = Fun.myGetDouble(rs, "iznos");
						wi_neoporez = Fun.myGetDouble(rs, "neoporez");
						wi_neizvoz  = Fun.myGetDouble(rs, "neizvoz");
						wi_neostalo = Fun.myGetDouble(rs, "neostalo");
						wi_cl15osnov= Fun.myGetDouble(rs, "cl15osnov");
						wi_cl15porez= Fun.myGetDouble(rs, "cl15porez");
						wi_kposnov  = Fun.myGetDouble(rs, "kposnov");
						wi_kpporez  = Fun.myGetDouble(rs, "kpporez");
						wi_rjeseno  = Fun.myGetInt(rs, "rjeseno");
						wi_autom    = Fun.myGetInt(rs, "autom");
						wi_opisfak  = Fun.myGetString(rs, "opisfak".trim());
						wi_automsk  = Fun.myGetInt(rs, "automsk");
						wi_nulaosn  = Fun.myGetDouble(rs, "nulaosn");
						wi_autosk   = Fun.myGetInt(rs, "autosk");
						wi_autook   = Fun.myGetInt(rs, "autook");
						wi_t5osnov  = Fun.myGetDouble(rs, "t5osnov");
						wi_t5porez  = Fun.myGetDouble(rs, "t5porez");
						wi_t10osnov = Fun.myGetDouble(rs, "t10osnov");
						wi_t10porez = Fun.myGetDouble(rs, "t10porez");
						wi_t23osnov = Fun.myGetDouble(rs, "t23osnov");
						wi_t23porez = Fun.myGetDouble(rs, "t23porez");
						wi_t25osnov = Fun.myGetDouble(rs, "t25osnov");
						wi_t25porez = Fun.myGetDouble(rs, "t25porez");               
						wi_sifosl   = Fun.myGetInt(rs, "sifosl");
						wi_siftran  = Fun.myGetInt(rs, "siftran");
            wi_dev      = Fun.myGetInt(rs, "dev");
            wi_iznosd   = Fun.myGetDouble(rs, "iznosd");
            

						wi_brrac    = Fun.myGetInt(rs, "brrac");
						wi_prostor  = Fun.myGetString(rs, "prostor").trim();
						wi_napl_ur  = Fun.myGetInt(rs, "napl_ur");

						// Same comparison rule as the other paths, with siftran, dev and iznosd
						// included.
						if (wd_brofak != wi_brofak
								|| Fun.dateCompare(wd_datfak,wi_datfak) != 0
								|| Fun.dateCompare(wd_datdvo,wi_datdvo) != 0
								|| wd_sifpart    != wi_sifpart 
								|| wd_maticni.compareTo(wi_maticni) != 0
								|| wd_sifpor     != wi_sifpor  
								|| wd_sifosl     != wi_sifosl
                || wd_siftran    != wi_siftran
                || wd_dev        != wi_dev
                || Math.abs(wd_iznosd - wi_iznosd) >= .01 
								|| Math.abs(wd_iznos - wi_iznos) >= .01 
								|| Math.abs(wd_neoporez - wi_neoporez) >= .01
								|| Math.abs(wd_neizvoz - wi_neizvoz) >= .01
								|| Math.abs(wd_neostalo - wi_neostalo) >= .01 
								|| Math.abs(wd_cl15osnov - wi_cl15osnov) >= .01
								|| Math.abs(wd_cl15porez - wi_cl15porez) >= .01
								|| Math.abs(wd_kposnov - wi_kposnov) >= .01
								|| Math.abs(wd_kpporez - wi_kpporez) >= .01
								|| wd_opisfak.compareTo(wi_opisfak) != 0
								|| Math.abs(wd_nulaosn - wi_nulaosn) >= .01
								|| Math.abs(wd_t5osnov - wi_t5osnov) >= .01
								|| Math.abs(wd_t5porez - wi_t5porez) >= .01
								|| Math.abs(wd_t10osnov - wi_t10osnov) >= .01
								|| Math.abs(wd_t10porez - wi_t10porez) >= .01 
								|| Math.abs(wd_t23osnov - wi_t23osnov) >= .01 
								|| Math.abs(wd_t23porez - wi_t23porez) >= .01 
								|| Math.abs(wd_t25osnov - wi_t25osnov) >= .01 
								|| Math.abs(wd_t25porez - wi_t25porez) >= .01 
								|| wd_brrac      != wi_brrac    
								|| wd_prostor.compareTo(wi_prostor) != 0
								|| wd_napl_ur    != wi_napl_ur) {

							wi_brofak          =wd_brofak          ;
							wi_datfak          =wd_datfak          ;
							wi_datdvo          =wd_datdvo          ;
							wi_sifpart         =wd_sifpart         ;
							wi_maticni         =wd_maticni         ;
							wi_sifpor          =wd_sifpor          ;
							wi_iznos           =wd_iznos           ;
							wi_neoporez        =wd_neoporez        ;
							wi_neizvoz         =wd_neizvoz         ;
							wi_neostalo        =wd_neostalo        ;
							wi_cl15osnov       =wd_cl15osnov       ;
							wi_cl15porez       =wd_cl15porez       ;
							wi_kposnov         =wd_kposnov         ;
							wi_kpporez         =wd_kpporez         ;
							wi_opisfak         =wd_opisfak         ;
							wi_nulaosn         =wd_nulaosn         ;
							wi_t5osnov         =wd_t5osnov         ;
							wi_t5porez         =wd_t5porez         ;
							wi_t10osnov        =wd_t10osnov        ;
							wi_t10porez        =wd_t10porez        ;
							wi_t23osnov        =wd_t23osnov        ;
							wi_t23porez        =wd_t23porez        ;
							wi_t25osnov        =wd_t25osnov        ;
							wi_t25porez        =wd_t25porez        ;
							wi_sifosl          =wd_sifosl          ;
							wi_siftran         =wd_siftran         ;
							wi_dev             =wd_dev             ;
							wi_iznosd          =wd_iznosd          ;
							wi_brrac           =wd_brrac           ;    
							wi_prostor         =wd_prostor         ;			
							wi_napl_ur         =wd_napl_ur         ;      

							// Only computed columns are overlaid; flags and redbri keep the stored
							// values.
							stmtiu = stmtu;

							idesh = true;

							updated = updated + 1;
						}
					} else {

						// Uzmi iz tbroj broj R-a
						sqlb = ""
								+ "select broj         from tbroj        where poduzece  = "
								+ w_poduzece + "   and oj        = " + w_trgovina
								+ "   and godina    = " + w_godina
								+ "   and sifdok    =  600 ";

						// Create a Statement class to execute the SQL statement
						stmtbr = con.createStatement();

						// Execute the SQL statement and get the results in a Resultset
						rsbr = stmtbr.executeQuery(sqlb);

						// Process the Result Set
						if (rsbr.next()) {
							// The counter is raised to one past the document number when it is
							// lower, and otherwise written back unchanged. A missing counter row
							// aborts the run.
							wi_redbri = rsbr.getInt(1);

							// update broja
							if (wi_redbri < wd_redbri)
								wi_redbri = wd_redbri + 1;

							rsbr.close();
							stmtbr.close();

							stmtbru = con.prepareStatement(""
									+ "update tbroj         set broj = " + (wi_redbri)
									+ " where poduzece  = " + w_poduzece
									+ "   and oj        = " + w_trgovina
									+ "   and godina    = " + w_godina
									+ "   and sifdok    =  600 ");
							stmtbru.executeUpdate();
							stmtbru.close();

						} else {
							throw new BMException(Fun.Convert("TBroj 600 ne postoji !"));
						}

						// priredi parametre za insert
						wi_redbri           =wd_redbri      ;  
						// New rows get the document number as redbri, as in sources 2 and 3.
						wi_brofak           =wd_brofak      ;  
						wi_datfak           =wd_datfak      ;  
						wi_datdvo           =wd_datdvo      ;  
						wi_sifpart          =wd_sifpart     ;  
						wi_maticni          =wd_maticni     ;  
						wi_sifpor           =wd_sifpor      ;  
						wi_iznos            =wd_iznos       ;  
						wi_neoporez         =wd_neoporez    ;  
						wi_neizvoz          =wd_neizvoz     ;  
						wi_neostalo         =wd_neostalo    ;  
						wi_cl15osnov        =wd_cl15osnov   ;  
						wi_cl15porez        =wd_cl15porez   ;  
						wi_kposnov          =wd_kposnov     ;  
						wi_kpporez          =wd_kpporez     ;  
						wi_rjeseno          =wd_rjeseno     ;  
						wi_autom            =wd_autom       ;  
						wi_broobr           =wd_broobr      ;  
						wi_opisfak          =wd_opisfak     ;  
						wi_automsk          =wd_automsk     ;  
						wi_nulaosn          =wd_nulaosn     ;  
						wi_autosk           =wd_autosk      ;  
						wi_autook           =wd_autook      ;  
						wi_t5osnov          =wd_t5osnov      ;
						wi_t5porez          =wd_t5porez      ;
						wi_t10osnov         =wd_t10osnov      ;
						wi_t10porez         =wd_t10porez      ;
						wi_t23osnov         =wd_t23osnov      ;
						wi_t23porez         =wd_t23porez      ;
						wi_t25osnov         =wd_t25osnov      ;
						wi_t25porez         =wd_t25porez      ;               
						wi_sifosl           =wd_sifosl      ;
						wi_siftran          =wd_siftran     ;
            wi_dev              =wd_dev     ;
            wi_iznosd           =wd_iznosd     ;
            
						wi_brrac            =wd_brrac       ;    
						wi_prostor          =wd_prostor     ;      
						wi_napl_ur          =wd_napl_ur     ;                
						// Marks an insert for the listing.
						stmtiu = stmti;         
						idesh = true;            

						inserted = inserted + 1; 
					}                 

					// The binding follows the 41-slot order shared by both statements, with the
					// shop code as oj.
					if (idesh) {              
						stmtiu.setInt(1, wi_brofak);
						stmtiu.setDate(2, new java.sql.Date(wi_datfak.getTime()));
						stmtiu.setDate(3, new java.sql.Date(wi_datdvo.getTime()));
						stmtiu.setInt(4, wi_sifpart);
						stmtiu.setString(5, wi_maticni);
						stmtiu.setInt(6, wi_sifpor);
						stmtiu.setDouble(7, wi_iznos);
						stmtiu.setDouble(8, wi_neoporez);
						stmtiu.setDouble(9, wi_neizvoz);
						stmtiu.setDouble(10, wi_neostalo);
						stmtiu.setDouble(11, wi_cl15osnov);
						stmtiu.setDouble(12, wi_cl15porez);
						stmtiu.setDouble(13, wi_kposnov);   
						stmtiu.setDouble(14, wi_kpporez);   
						stmtiu.setInt(15, wi_rjeseno);    
						stmtiu.setInt(16, wi_autom);      
						stmtiu.setInt(17, wi_broobr);    
						// Ako je predugacak komentar skrati ga na 250
						if (wi_opisfak.length() > 250)
							wi_opisfak = wi_opisfak.substring(0, 250);
						stmtiu.setString(18, wi_opisfak);
						stmtiu.setInt(19, wi_automsk);   
						stmtiu.setDouble(20, wi_nulaosn);
						stmtiu.setInt(21, wi_autosk);    
						stmtiu.setInt(22, wi_autook);    
						stmtiu.setDouble(23, wi_t5osnov);
						stmtiu.setDouble(24, wi_t5porez);
						stmtiu.setDouble(25, wi_t10osnov);
						stmtiu.setDouble(26, wi_t10porez);
						stmtiu.setDouble(27, wi_t23osnov);
						stmtiu.setDouble(28, wi_t23porez);
						stmtiu.setDouble(29, wi_t25osnov);
						stmtiu.setDouble(30, wi_t25porez);
						// sifosl, siftran, dev and iznosd take positions 31 to 34, before the
						// fiscal columns, as in the SQL text.
						stmtiu.setInt(31, wi_sifosl);
						stmtiu.setInt(32, wi_siftran);
						stmtiu.setInt(33, wi_dev);
						stmtiu.setDouble(34, wi_iznosd);
						stmtiu.setInt(35, wi_brrac);   
						stmtiu.setString(36,wi_prostor);
						stmtiu.setInt(37, wi_napl_ur); 
						// The key parameters 38 to 41 select the row for an update or fill the
						// last columns of an insert.
						stmtiu.setInt(38, w_poduzece);
						stmtiu.setInt(39, w_godina);  
						stmtiu.setInt(40, w_trgovina);  
						stmtiu.setInt(41,wi_redbri);  

						stmtiu.executeUpdate();

						if (stmtiu == stmti) {                 
							area = area + "I: ";             
						} else {                           
							area = area + "U: "; 
						}

						w_nazpart = CheckPart(w_poduzece, wi_sifpart);

						area = area + RFormat.RFormat(wi_redbri, 0, 8) + " ";
						area = area + RFormat.RFormat(wi_sifpart, 0, 6) + " ";
						area = area + (w_nazpart + RFormat.Repeat(" ", 35))
								.substring(0, 35) + "  ";
						area = area + RFormat.RFormat(wi_iznos, 0, 18);
						area = area + "\n";

					} // end bloka za update IRE
					}

					// After the last document has been handled there is no new header to take, so
					// the loop ends here.
					if (beof) break;

					// preuzmi novo zaglavlje 
					old_brojracuna  = brojracuna;
					// The new document's header is taken from the row that triggered the break;
					// that row is then processed as its first line below.
					vrstaprom       = Fun.myGetInt(rsff,"vrstaprom");  
					sifpart         = Fun.myGetInt(rsff,"sifpart");    
					datdug          = Fun.myGetDate   (rsff,"datdug");       
					datval          = Fun.myGetDate   (rsff,"datval");       
					oib             = Fun.myGetString   (rsff,"oib").trim(); 
					// pord is read here too, but the line section below reads it again for every
					// line.
					pord            = Fun.myGetInt(rsff,"pord");
					sifosl          = Fun.myGetInt  (rsff,"sifosl");
					siftran         = Fun.myGetInt  (rsff,"siftran");
          dev         		  = Fun.myGetInt  (rsff,"dev");
          iznosd           	  = Fun.myGetDouble    (rsff,"iznosd");
          
					// Sums restart at zero for the new document.
					wu_neop      = 0.00;     
					wu_osnovica  = 0.00; 
					wu_pdv       = 0.00;      
					wu_iznos     = 0.00;    
					wu_osnpop    = 0.00;   
					wu_popust    = 0.00;

				}           

				// Only line rows reach the summing code below; the final pass has none.
				if(beof)   break;

				// preuzmi podatke iz stavki racuna
				siftro    = Fun.myGetInt(rsff,"siftro");
				// A line contributes its amount, discount percentage, cost-type rule, rate and the
				// pord flag from the query.
				iznos     = Fun.myGetDouble(rsff,"iznos");
				popustp   = Fun.myGetDouble(rsff,"popustp");
				porez     = Fun.myGetInt(rsff,"porez");
				kada      = Fun.myGetInt(rsff,"kada");
				postpor   = Fun.myGetDouble(rsff,"postpor");
				// pord 0 sends the whole amount to the untaxed sum; pord 1 goes through discount
				// and tax.
				pord      = Fun.myGetInt(rsff,"pord");

				// stavke bez poreza idu u neoporezivi iznos
				if (pord == 0)  wu_neop += iznos;
				else { 
					// wu_osnpop collects the undiscounted amounts of lines that carry a discount.
					if(popustp != 0) {	wu_osnpop += iznos; }

					// The discount is taken off first. For example, 200 with 10 percent gives
					// pompop 180 and adds 20 to wu_popust.
					pompop = Fun.round(iznos*(1.00-(popustp/100.00)),2); 
					wu_osnovica += pompop;
					wu_popust   += iznos-pompop;
					pompdv=0.00;    

					// The tax repeats the conditions that set pord: movement type other than 2 and
					// 6, or siftro above 95; a nonzero porez; and kada 0 or equal to the movement
					// type.
					if (((vrstaprom != 2) && (vrstaprom != 6)) || 
							(siftro >95))       
					{ 
						// Tax is the discounted amount times postpor percent; for example 180 at
						// 25 gives 45.
						if(porez != 0 ) {   
							if ((kada == 0) || (kada == vrstaprom) ){
								pompdv += Fun.round(pompop*postpor/100.00,2); 
							}
						}   
					}

					// The taxed base and tax build t25osnov and t25porez for the document.
					wu_pdv   += pompdv; 

					// Gross is discounted base plus tax, for example 180 + 45 = 225 added to the
					// document total.
					wu_iznos += pompop + pompdv;                      
				}                                                     
			}                                                         


			// One commit covers all documents of the range and their counter changes.
			con.commit();
			con.setAutoCommit(true);


			// Close blok 1000:
			try {
				rsff.close();
			} catch (Exception e) {
			}

			try {
				stmtff.close();
			} catch (Exception e) {
			}

			try {
				stmti.close();
			} catch (Exception e) {
			}

			try {
				stmtu.close();
			} catch (Exception e) {
			}

			// Close blok 500:
			try {
				rs.close();
			} catch (Exception e) {
			}
			try {
				stmt_read.close();
			} catch (Exception e) {
			}
			try {
				rsbr.close();
			} catch (Exception e) {
			}
			try {
				stmtbr.close();
			} catch (Exception e) {
			}
			try {
				stmtbru.close();
			} catch (Exception e) {
			}

			w_opis.setText(area);

			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez(updated, inserted)));
		} catch (BMException e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			logger.throwing("Vp07p05", "Import fakture FF " + wd_redbri + "\n"
					+ "recno: [" + recnum + "]\n", e);
			throw new BMException("Faktura " + wd_redbri + " " + e.getMessage());
		}
	}

	/**
	 * Returns the partner's two name lines joined by a space, or a fixed unknown-partner text when
	 * no tpartner row exists or the query fails. A failure is logged and printed, not thrown, so
	 * the listing can always be built.
	 */
	private String CheckPart(int poduzece   ,int sifpart) {

		// The fallback text is returned unless a row is found below.
		String nazpart = Fun.Convert("*** Nepoznata {ifra partnera ***");

		try {
			// Looks the partner up by code and company; only the first row is used.
			String sql = "" + "select sifpart, nazpart1, nazpart2 "
					+ "from tpartner " + "where      sifpart  = " + sifpart
					+ " and poduzece = " + poduzece;
			// Create a Statement class to execute the SQL statement
			Statement stmt_read = con.createStatement();
			// Execute the SQL statement and get the results in a Resultset
			ResultSet rs = stmt_read.executeQuery(sql);

			// Get the data from the row using the column name
			// Process the Result Set
			if (rs.next()) {
				// Both parts are trimmed before joining, so a blank second line leaves a single
				// trailing space.
				nazpart = Fun.myGetString(rs, "nazpart1").trim() + " "
						+ Fun.myGetString(rs, "nazpart2").trim();
			}

			// Closing the statement also closes its result set under JDBC rules.
			stmt_read.close();
		} // try
		catch (Exception sqle) {
			// Errors are only logged; the caller then receives the fallback text.
			logger.throwing("Vp07p05", "CheckPart", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return nazpart;
	}

	/**
	 * Builds the status text from two counts, picking one of three word forms for each count by
	 * its last digit. Example: 3 or 22 take the first form; 1 or 21 the second; 0, 5, 11, 12 or 14
	 * the third.
	 */
	public String Padez(int upd, int ins) {

		String res = "";

		// Counts 12, 13 and 14 end in 2 to 4 but are excluded by the range test, so they fall to
		// the third form.
		int mod = upd % 10;

		// Last digit 2, 3 or 4 outside 12 to 14 selects the first form.
		if ((mod == 2 || mod == 3 || mod == 4)
				&& (upd < 12 || upd > 14)) {
			res = "A`urirane " + upd + " fakture, ";
		} else {
			// Last digit 1 takes the singular form except for 11.
			if ((mod == 1) && (upd != 11)) {
				res = "A`urirana " + upd + " faktura, ";
			} else {
				res = "A`urirano " + upd + " faktura, ";
			}
		}

		// The inserted count follows the same rules, with its own three word forms.
		mod = ins % 10;

		if ((mod == 2 || mod == 3 || mod == 4)
				&& (ins < 12 || ins > 14)) {
			res += "Dodane " + ins + " fakture.";
		} else {
			if ((mod == 1) && (ins != 11)) {
				res += "Dodana " + ins + " faktura.";
			} else {
				res += "Dodano " + ins + " faktura.";
			}
		}

		return res;
	}

	/**
	 * Reads the configuration that PrihvatiVP and PrihvatiFF depend on: the oj switch for sifdok
	 * 600 and the first qualifying rate row. Any failure, including a missing rate row, is
	 * rethrown as a BMException with a configuration-read message followed by the original text.
	 * It returns true otherwise.
	 */
	private boolean read_chk() throws Exception {
		try {
			// Reads the oj setting of document type 600 for the company.
			String sql = " select oj from tvrdokum where       poduzece = "
					+ p_poduzece + " and    sifdok =  600 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// Without a tvrdokum row, w_dali_600 keeps its current value, 1 by default.
				w_dali_600 = Fun.myGetInt(rs, "oj");
			}
			rs.close();

			// Picks the lowest sifpor among active rows marked 'P' whose stopa1 is between 11 and
			// 30 inclusive; LIMIT 1 keeps only that row.
			sql = "select sifpor, stopa1 from tporstop"
					+ " where         status =  0 "
					+ " and  poduzece = " + p_poduzece
					+ " and  oznaka1  = 'P'"
					+ " and  stopa1 between 11.00 and 30.00 "
					+ " order by 1 limit 1";

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			// No qualifying rate aborts the import; this BMException passes through the outer
			// catch and is wrapped again.
			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				throw new BMException(Fun.Convert("Stopa PDV-a nije prijavljena!"));
			}

			// Columns are read by position: 1 is sifpor, 2 is stopa1.
			w_sifpor = Fun.myGetInt(rs, 1);
			tporstop_stopa1 = Fun.myGetDouble(rs, 2);

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Every failure, SQL or missing configuration alike, leaves as one BMException so the
			// import's own catch can roll back.
			throw new BMException(Fun.Convert("Gre{ka kod ~itanja konfiguracije!\n"
					+ sqle.getMessage()));
		}
		return true;
	}

	/**
	 * Reads the ira value of the current warehouse into oj_za_iru. It returns true when found, and
	 * false when the warehouse row is missing or the query fails. Failures and missing rows do not
	 * throw; a missing row only leaves a red message in the status line.
	 */
	private boolean citaj_skladiste() {
		try {
			// The company and warehouse strings are trimmed and pasted into the SQL as numbers.
			String sql = ""
					+ "select sifskla,         "
					+ "nazskla ,      "
					+ "ira       "
					+ "from tskladis  "
					+ "where poduzece = "
					+ p_poduzece.trim()
					+ " and   sifskla  = "
					+ p_skladiste.trim()
					+ " order by 1,2";

			// Create a Statement class to execute the SQL statement
			Statement stmt_read = con.createStatement();

			// Execute the SQL statement and get the results in a Resultset
			ResultSet rs = stmt_read.executeQuery(sql);

			// Process the Result Set
			if (rs.next()) {
				// Zero here makes PrihvatiVP use the warehouse code as oj; any other value becomes
				// the oj itself.
				oj_za_iru = Fun.myGetInt(rs, "ira");
				rs.close();
				stmt_read.close();

				return true;

			} else {
				// The red message stays until the run ends and overwrites it with the green
				// result.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
				rs.close();
				stmt_read.close();
			}
		} catch (Exception sqle) {

			// Exceptions are only printed, so the caller sees false and oj_za_iru stays unchanged.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Reached when the row is missing or an exception occurred.
		return false;
	}

	/**
	 * Entry point: builds the window from the seven arguments and shows it. If construction fails,
	 * the error is logged and shown in a dialog with no parent frame, because ppf is still null.
	 */
	public static void main(String[] args) {
		// Stays null when the constructor throws, which the error dialog below receives as its
		// parent.
		Vp07p05 ppf = null;
		try {
			// The constructor connects to the database before the window exists, so a bad
			// configuration ends here without showing the form.
			ppf = new Vp07p05(args);
			ppf.setVisible(true); 
		} catch (Exception ex) {
			logger.throwing("Vp07p05", "main", ex);
			// Shows only the exception message; details go to the logger.
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}

}

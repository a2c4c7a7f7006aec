/*
 * Builds a Swing form that lets an operator create, for one company and one year, the database
 * records needed to open a shop, a warehouse, an IRA unit, a URA unit and a bookkeeping unit.
 * Ticking a checkbox enables the input fields that belong to it. The OK button runs ctrl_all and
 * then insert_all, which calls one ins_* method for each ticked section in a fixed order. Each
 * ins_* method takes a connection from IniXml, stores it in the shared static con, runs its own
 * transaction and calls the dodaj_* helpers, which insert a row only when no row with the same key
 * exists. Every helper appends a line to Log_0, and after the run OK passes that text through
 * FunPDF.string_to_pdf and hands the result to Fun.run.
 */
package hr.obradex.mpvp.mp90p02;

import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame is also its own ActionListener, but every button gets an anonymous listener in the
 * constructor, and those listeners carry all the behaviour.
 */
public class Mp90p02 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	// Baza
	public static String w_prghelp = "Mp40p01_1";
	/**
	 * main fills these paths from IniXml.opcije, with "N/A" as the default. helpDirectory is the
	 * only one read here, to build the help PDF path.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	/**
	 * main fills these from the same options and uses them to open the first connection. Each
	 * ins_* method then overwrites con with IniXml.getConnection(), so every dodaj_* helper works
	 * on whichever connection was stored last, and the window listener closes that one.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;

	// Parametri
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	/**
	 * A single-line status label that each dodaj_* call overwrites: red when the row already
	 * exists, dark green when it was inserted. After a run it shows only the outcome of the last
	 * helper called.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	/**
	 * w_poduzece shows the company code. It cannot take focus, and the inserts read p_poduzece
	 * directly rather than this field.
	 */
	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_trgovina;
	public JFormattedTextField w_skladis;
	public JFormattedTextField w_trg;
	public JFormattedTextField w_kor_ime;
	public JFormattedTextField w_pass;
	public JFormattedTextField w_ira;
	public JFormattedTextField w_ira_kor_ime;
	public JFormattedTextField w_ira_pass;
	public JFormattedTextField w_ura;
	public JFormattedTextField w_ura_kor_ime;
	public JFormattedTextField w_ura_pass;
	public JFormattedTextField w_knjige;
	public JFormattedTextField w_knjige_kor_ime;
	public JFormattedTextField w_knjige_pass;

	/**
	 * The first group decides which ins_* methods insert_all calls. b_trgovina and b_skladis
	 * together also choose the operator branch in ins_mp_vp.
	 */
	public JCheckBox b_orgjed;
	public JCheckBox b_trgovina;
	public JCheckBox b_skladis;
	public JCheckBox b_ira;
	public JCheckBox b_ura;
	public JCheckBox b_knjige;

	/**
	 * These ledger options are read only by ins_knjige. The b_knjige listener enables and disables
	 * them, but disabling a box does not clear its selection.
	 */
	public JCheckBox b_sk;
	public JCheckBox b_sd;
	public JCheckBox b_blagajna;
	public JCheckBox b_gk;
	public JCheckBox b_osa_si;
	public JCheckBox b_Od_ugovori;
	public JCheckBox b_pdv;

	public int w_mjenjanje = 0;
	public int status = 99;

	/**
	 * Log_0 collects the report text for one OK run. The OK handler resets it to "" before
	 * inserting, so its initial " " never reaches a report.
	 */
	public String Log_0 = " ";
	public String Log_1 = " ";
	public String Log_2 = " ";
	public String Log_3 = " ";

	/**
	 * Expects at least seven arguments, in the same order main reads them. MaskFormatter throws
	 * the declared ParseException, and a non-numeric first argument fails in Integer.parseInt.
	 */
	public Mp90p02(String[] arg) throws ParseException {
		super.setTitle("Otvaranje trgovine");
		setSize(1024, 900);
		Fun.center(this);

		p_poduzece = arg[0];
		p_nivo = arg[1];
		p_skladiste = arg[2]; // ne koristi se
		p_trgovina = arg[3]; // ne koristi se
		p_godina = arg[4];
		p_status = arg[5];
		p_operater = arg[6];

		MaskFormatter mf_sifra = new MaskFormatter("********************");
		MaskFormatter mf_red_br = new MaskFormatter("***************");
		MaskFormatter mf_naziv = new MaskFormatter(
				"**********************************************************************************************************************************************************************************************************************************************************");
		// The "###0" pattern formats with no grouping separator, so a value such as 1234 shows as
		// "1234" and not "1,234", and getText() stays parseable by Integer.parseInt in the
		// inserts. Each section below creates a new instance, so only w_skladis and w_trg share
		// one.
		DecimalFormat f_cijeli_broj = new DecimalFormat("###0"); // NumberFormat

		// Pozicija 1 izbornik

		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		// Starts at 0 and is then set to the company code from p_poduzece. The same value is set
		// again at the end of the constructor.
		w_poduzece.setValue(new Integer(0));
		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e      "));
		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_poduzece.setFocusable(false);
		w_poduzece.setColumns(5);

		f_cijeli_broj = new DecimalFormat("###0"); // NumberFormat
		w_skladis = new JFormattedTextField(f_cijeli_broj);
		w_skladis.setValue(new Integer(0));
		JLabel l_skladis = new JLabel(Fun.Convert("Skladi\u0161te"));
		w_skladis.setToolTipText(Fun.Convert("[ifra skladi\u0161ta"));
		w_skladis.setValue(new Integer(0));
		w_skladis.setColumns(5);

		// isti format kao w_skladis
		w_trg = new JFormattedTextField(f_cijeli_broj);
		w_trg.setValue(new Integer(0));
		JLabel l_trg = new JLabel(Fun.Convert("Trgovina"));
		w_trg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_trg.setValue(new Integer(0));
		w_trg.setColumns(5);

		// Each '*' in a MaskFormatter accepts any character, and the text keeps a fixed length of
		// 20 filled with the placeholder. That padding is why the inserts call trim() on these
		// fields before using them as a login or password.
		MaskFormatter mf_kor_ime = new MaskFormatter("********************");
		w_kor_ime = new JFormattedTextField(mf_kor_ime);
		JLabel l_kor_ime = new JLabel(Fun.Convert("Korisni\u010dko ime : "));
		w_kor_ime.setToolTipText(Fun.Convert("Korisni~ko ime"));
		w_kor_ime.setColumns(25);
		w_kor_ime.setValue(new String(""));

		// Uses the same 20-character mask as the user name, so a password longer than 20
		// characters cannot be entered.
		MaskFormatter mf_pass = new MaskFormatter("********************");
		w_pass = new JFormattedTextField(mf_pass);
		JLabel l_pass = new JLabel("Lozinka : ");
		w_pass.setToolTipText("Lozinka ");
		w_pass.setValue(new String(""));
		w_pass.setColumns(25);

		// oj za ira

		f_cijeli_broj = new DecimalFormat("###0"); // NumberFormat
		// This unit code becomes the partner code, the level-50 organisational unit code, both
		// location columns of the IRA operator and the oj of the IRA counters.
		w_ira = new JFormattedTextField(f_cijeli_broj);
		w_ira.setValue(new Integer(0));
		JLabel l_ira = new JLabel(Fun.Convert("Oj za IRU "));
		w_ira.setToolTipText(Fun.Convert("[Oj za IRU"));
		w_ira.setValue(new Integer(0));
		w_ira.setColumns(5);

		// polja korisnika i lozinke dijele formatere s w_kor_ime i w_pass
		w_ira_kor_ime = new JFormattedTextField(mf_kor_ime);
		JLabel l_ira_kor_ime = new JLabel(Fun.Convert("Korisni\u010dko ime IRA : "));
		w_ira_kor_ime.setToolTipText(Fun.Convert("Korisni~ko ime za IRU"));
		w_ira_kor_ime.setColumns(25);
		w_ira_kor_ime.setValue(new String(""));

		w_ira_pass = new JFormattedTextField(mf_pass);
		JLabel l_ira_pass = new JLabel("Lozinka za IRU : ");
		w_ira_pass.setToolTipText("Lozinka za IRU");
		w_ira_pass.setValue(new String(""));
		w_ira_pass.setColumns(25);

		// oj za URA

		f_cijeli_broj = new DecimalFormat("###0"); // NumberFormat
		// This unit code is used in the same four places for the URA section.
		w_ura = new JFormattedTextField(f_cijeli_broj);
		w_ura.setValue(new Integer(0));
		JLabel l_ura = new JLabel(Fun.Convert("Oj za URU "));
		w_ura.setToolTipText(Fun.Convert("[Oj za URU"));
		w_ura.setValue(new Integer(0));
		w_ura.setColumns(5);

		w_ura_kor_ime = new JFormattedTextField(mf_kor_ime);
		JLabel l_ura_kor_ime = new JLabel(Fun.Convert("Korisni\u010dko ime URA : "));
		w_ura_kor_ime.setToolTipText(Fun.Convert("Korisni~ko ime za URU"));
		w_ura_kor_ime.setColumns(25);
		w_ura_kor_ime.setValue(new String(""));

		w_ura_pass = new JFormattedTextField(mf_pass);
		JLabel l_ura_pass = new JLabel("Lozinka za URU : ");
		w_ura_pass.setToolTipText("Lozinka za URU");
		w_ura_pass.setValue(new String(""));
		w_ura_pass.setColumns(25);

		// oj za knjigovodstvo

		f_cijeli_broj = new DecimalFormat("###0"); // NumberFormat
		// This unit code is used in the same four places for the bookkeeping section, and also as
		// the oj of the ledger counters chosen by b_sk, b_sd, b_blagajna, b_gk and b_osa_si.
		w_knjige = new JFormattedTextField(f_cijeli_broj);
		w_knjige.setValue(new Integer(0));
		JLabel l_knjige = new JLabel(Fun.Convert("Oj za knjig. "));
		w_knjige.setToolTipText(Fun.Convert("[Oj zaknjigovodstvo"));
		w_knjige.setValue(new Integer(0));
		w_knjige.setColumns(5);

		w_knjige_kor_ime = new JFormattedTextField(mf_kor_ime);
		JLabel l_knjige_kor_ime = new JLabel(Fun.Convert("Korisni\u010dko ime knjig. : "));
		w_knjige_kor_ime.setToolTipText(Fun.Convert("Korisni~ko ime zaknjigovodstvo"));
		w_knjige_kor_ime.setColumns(25);
		w_knjige_kor_ime.setValue(new String(""));

		w_knjige_pass = new JFormattedTextField(mf_pass);
		JLabel l_knjige_pass = new JLabel("Lozinka za knjig. : ");
		w_knjige_pass.setToolTipText("Lozinka za knigovodstvo");
		w_knjige_pass.setValue(new String(""));
		w_knjige_pass.setColumns(25);

		// Unlike the other checkboxes, b_orgjed has no mouse listener: it enables no fields,
		// because ins_orgjed takes everything it needs from p_poduzece.
		b_orgjed = new JCheckBox();
		b_orgjed.setSelected(false);
		JLabel l_orgjed = new JLabel("Kreiraj organizacijsku strukturu : ");
		b_orgjed.setToolTipText("kreira organizacijsku strukturu nivo 10,20,30,40 kao i šifra poduzeća");

		b_trgovina = new JCheckBox();
		b_trgovina.setSelected(false);

		b_skladis = new JCheckBox();
		b_skladis.setSelected(false);

		b_ira = new JCheckBox();
		b_ira.setSelected(false);

		b_ura = new JCheckBox();
		b_ura.setSelected(false);

		b_knjige = new JCheckBox();
		b_knjige.setSelected(false);

		b_sk = new JCheckBox();
		b_sk.setSelected(false);
		JLabel l_sk = new JLabel("Saldakonti kupaca ");

		b_sd = new JCheckBox();
		b_sd.setSelected(false);
		JLabel l_sd = new JLabel("Saldakonti  dobavlja\u010da ");

		b_blagajna = new JCheckBox();
		b_blagajna.setSelected(false);
		JLabel l_blagajna = new JLabel("Blagajna");

		b_gk = new JCheckBox();
		b_gk.setSelected(false);
		JLabel l_gk = new JLabel("Glavna knjiga ");

		b_osa_si = new JCheckBox();
		b_osa_si.setSelected(false);
		JLabel l_osa_si = new JLabel("Osa/Si");

		b_Od_ugovori = new JCheckBox();
		b_Od_ugovori.setSelected(false);
		JLabel l_Od_ugovori = new JLabel("Od,kadrovska ugovori o djelu ");

		b_pdv = new JCheckBox();
		b_pdv.setSelected(false);
		JLabel l_pdv = new JLabel("Obra\u010dun PDV-a");

		JLabel linija1 = new JLabel("___________________________________________________________________________________");
		linija1.setHorizontalAlignment(SwingConstants.CENTER);
		linija1.setForeground(Color.black.darker());

		JLabel linija2 = new JLabel("___________________________________________________________________________________");
		linija2.setHorizontalAlignment(SwingConstants.CENTER);
		linija2.setForeground(Color.black.darker());

		JLabel linija3 = new JLabel("___________________________________________________________________________________");
		linija3.setHorizontalAlignment(SwingConstants.CENTER);
		linija3.setForeground(Color.black.darker());

		JLabel linija4 = new JLabel("___________________________________________________________________________________");
		linija4.setHorizontalAlignment(SwingConstants.CENTER);
		linija4.setForeground(Color.black.darker());

		// DISABLE
		
		w_skladis.setEnabled(false);
		w_trg.setEnabled(false);
		w_kor_ime.setEnabled(false);
		w_pass.setEnabled(false);
		w_ira.setEnabled(false);
		w_ira_kor_ime.setEnabled(false);
		w_ira_pass.setEnabled(false);
		w_ura.setEnabled(false);
		w_ura_kor_ime.setEnabled(false);
		w_ura_pass.setEnabled(false);
		w_knjige.setEnabled(false);
		w_knjige_kor_ime.setEnabled(false);
		w_knjige_pass.setEnabled(false);
        b_sk.setEnabled(false);
        b_sd.setEnabled(false);
        b_blagajna.setEnabled(false);
        b_gk.setEnabled(false);
        b_osa_si.setEnabled(false);
        b_Od_ugovori.setEnabled(false);
        b_pdv.setEnabled(false);
        

		// Pozicija 11 poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Pozicija 12 gumbi
		JPanel p = new JPanel();
		// The colours come from FunColor.C_desk_* fields, which main sets up through
		// FunColor.Init_Desktop_Color before it builds this frame. The two icons are loaded from
		// the classpath with getResource.
		buttonBlue wok = new buttonBlue("OK", "OK", "", "", "", 1, 180, 100, -10, 3,
				FunColor.C_desk_d_2.getRed(), FunColor.C_desk_d_2.getGreen(), FunColor.C_desk_d_2.getBlue(), 12,
				new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/ok.gif")),
				new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/ok_over.gif")), 20, 10);
		buttonBlue wcancel = new buttonBlue("Exit", "IZLAZ", "", "", "", 1, 180, 100, -10, 3,
				FunColor.C_desk_a_1.getRed(), FunColor.C_desk_a_1.getGreen(), FunColor.C_desk_a_1.getBlue(), 12,
				new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/izlaz.gif")),
				new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/izlaz_over.gif")), 20, 10);
		buttonBlue whelp = new buttonBlue("Pomoc", "POMO\u0106", "", "", "", 1, 180, 100, -10, 3,
				FunColor.C_desk_c_1.getRed(), FunColor.C_desk_c_1.getGreen(), FunColor.C_desk_c_1.getBlue(), 12,
				new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/help.gif")),
				new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")), 20, 10);

		// Pozicija 13 akcije gumbi

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Runs the whole job. It clears the status label, stops if ctrl_all returns false, empties
		// Log_0 so the report holds only this run, inserts, and then turns the log into the value
		// passed to Fun.run. The report is produced whatever insert_all returns, so a failed
		// section is visible only through the lines it added to Log_0. Exceptions from the PDF
		// step are only printed.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (!ctrl_all()) {
					return;
				}
				Log_0 = "";
				insert_all();

				try {
					String[] ppp = new String[1];
					ppp[0] = FunPDF.string_to_pdf(Log_0, 1);
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return;
			}
		});

		// The Exit button calls only clear_data. Closing the window is handled by the frame and
		// the listener added in main.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// Builds the help path from the configured directory and w_prghelp. With helpDirectory set
		// to "/help" the path is "/help/Mp40p01_1.pdf"; with the option missing it becomes
		// "N/A/Mp40p01_1.pdf".
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// mouseClicked arrives after the checkbox has already toggled, so isSelected() returns the
		// new state. The shared login and password fields stay enabled while either b_trgovina or
		// b_skladis is ticked, because ins_mp_vp creates one operator from them for both units.
		b_trgovina.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				Fun.MyDebug("---clicl-trg" + e.getClickCount());
				if (e.getClickCount() > 0) {
					if (b_trgovina.isSelected()) {
						w_trg.setEnabled(true);
						w_kor_ime.setEnabled(true);
						w_pass.setEnabled(true);
					} else {
						w_trg.setEnabled(false);
						if (!b_skladis.isSelected()) {
							w_kor_ime.setEnabled(false);
							w_pass.setEnabled(false);
						}
					}
					e.consume();
				}
			}
		});

		// This mirrors the b_trgovina listener. It keeps the shared login and password fields
		// enabled while the other box is still ticked.
		b_skladis.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				Fun.MyDebug("---clicl-skladis" + e.getClickCount());
				if (e.getClickCount() > 0) {
					if (b_skladis.isSelected()) {
						w_skladis.setEnabled(true);
						w_kor_ime.setEnabled(true);
						w_pass.setEnabled(true);
					} else {
						w_skladis.setEnabled(false);
						if (!b_trgovina.isSelected()) {
							w_kor_ime.setEnabled(false);
							w_pass.setEnabled(false);
						}
					}
					e.consume();
				}
			}
		});

		// The IRA code, login and password are switched together, because ins_ira needs all three
		// whenever b_ira is ticked.
		b_ira.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				Fun.MyDebug("---clicl-b_ira" + e.getClickCount());
				if (e.getClickCount() > 0) {
					if (b_ira.isSelected()) {
						w_ira.setEnabled(true);
						w_ira_kor_ime.setEnabled(true);
						w_ira_pass.setEnabled(true);
					} else {
						w_ira.setEnabled(false);
						if (!b_ira.isSelected()) {
							w_ira_kor_ime.setEnabled(false);
							w_ira_pass.setEnabled(false);
						}
					}
					e.consume();
				}
			}
		});

		// The URA code, login and password are switched together, for the same reason in ins_ura.
		b_ura.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				Fun.MyDebug("---clicl-b_ura" + e.getClickCount());
				if (e.getClickCount() > 0) {
					if (b_ura.isSelected()) {
						w_ura.setEnabled(true);
						w_ura_kor_ime.setEnabled(true);
						w_ura_pass.setEnabled(true);
					} else {
						w_ura.setEnabled(false);
						if (!b_ura.isSelected()) {
							w_ura_kor_ime.setEnabled(false);
							w_ura_pass.setEnabled(false);
						}
					}
					e.consume();
				}
			}
		});

		// Switches the bookkeeping fields and the seven ledger checkboxes together. Unticking
		// b_knjige only disables those boxes and leaves their selection as it was, but ins_knjige
		// runs only when b_knjige is ticked, so those selections are read only then.
		b_knjige.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				Fun.MyDebug("---clicl-b_ura" + e.getClickCount());
				if (e.getClickCount() > 0) {
					if (b_knjige.isSelected()) {
						w_knjige.setEnabled(true);
						w_knjige_kor_ime.setEnabled(true);
						w_knjige_pass.setEnabled(true);
                        b_sk.setEnabled(true);
                        b_sd.setEnabled(true);
                        b_blagajna.setEnabled(true);
                        b_gk.setEnabled(true);
                        b_osa_si.setEnabled(true);
                        b_Od_ugovori.setEnabled(true);
                        b_pdv.setEnabled(true);
						
					} else {
						w_knjige.setEnabled(false);
						if (!b_knjige.isSelected()) {
							w_knjige_kor_ime.setEnabled(false);
							w_knjige_pass.setEnabled(false);
		                    b_sk.setEnabled(false);
		                    b_sd.setEnabled(false);
		                    b_blagajna.setEnabled(false);
		                    b_gk.setEnabled(false);
		                    b_osa_si.setEnabled(false);
		                    b_Od_ugovori.setEnabled(false);
		                    b_pdv.setEnabled(false);
		                    
						}
					}
					e.consume();
				}
			}
		});

		// Postavljanje layouta
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel textControlsPane = new JPanel();
		// Input fields sit at x = 250 and the section checkboxes at x = 200 from the form's left
		// edge. For example, b_trgovina is placed at form.left+200 on the l_trg row, just left of
		// w_trg at form.left+250.
		int w_x_koord = 30;
		int w_x_koord1 = 250;
		int w_x_koord2 = 200;

		// Each entry ties one edge of a named component to an edge of the form or of another named
		// component, plus an offset. Rows are stacked 15 pixels below the previous row's bottom,
		// and 10 pixels in the ledger block. The names must match those used in
		// textControlsPane.add below. The message panel sits 10 pixels above the button panel, and
		// the button panel sits 8 pixels above the form's bottom edge.
		String[] constraints = { "l_poduzece.top=form.top+20", "l_poduzece.left=form.left+20",
				"w_poduzece.top=l_poduzece.top", "w_poduzece.left=form.left+" + w_x_koord1,
				"linija1.top=l_poduzece.bottom+15", "linija1.left=form.left+" + w_x_koord1,
				"l_orgjed.top=linija1.bottom+15", "l_orgjed.left=form.left+20", "b_orgjed.top=l_orgjed.top",
				"b_orgjed.left=form.left+" + w_x_koord1,
				"l_skladis.top=l_orgjed.bottom+15", "l_skladis.left=form.left+20", "w_skladis.top=l_skladis.top",
				"w_skladis.left=form.left+" + w_x_koord1,
				"l_trg.top=l_skladis.bottom+15", "l_trg.left=form.left+20", "w_trg.top=l_trg.top",
				"w_trg.left=form.left+" + w_x_koord1,
				"l_kor_ime.top=l_trg.bottom+15", "l_kor_ime.left=form.left+20", "w_kor_ime.top=l_kor_ime.top",
				"w_kor_ime.left=form.left+" + w_x_koord1, "l_pass.top=l_kor_ime.top",
				"l_pass.left=w_kor_ime.right+20", "w_pass.top=l_kor_ime.top", "w_pass.left=w_ira_pass.left",
				"linija2.top=l_kor_ime.bottom+15", "linija2.left=form.left+" + w_x_koord1,
				"l_ira.top=linija2.bottom+15", "l_ira.left=form.left+20", "w_ira.top=l_ira.top",
				"w_ira.left=form.left+" + w_x_koord1,
				"l_ira_kor_ime.top=l_ira.bottom+15", "l_ira_kor_ime.left=form.left+20",
				"w_ira_kor_ime.top=l_ira_kor_ime.top", "w_ira_kor_ime.left=form.left+" + w_x_koord1,
				"l_ira_pass.top=l_ira_kor_ime.top", "l_ira_pass.left=w_ira_kor_ime.right+20",
				"w_ira_pass.top=l_ira_kor_ime.top", "w_ira_pass.left=l_ira_pass.right+20",
				"linija3.top=l_ira_kor_ime.bottom+15", "linija3.left=form.left+" + w_x_koord1,
				"l_ura.top=linija3.bottom+15", "l_ura.left=form.left+20", "w_ura.top=l_ura.top",
				"w_ura.left=form.left+" + w_x_koord1,
				"l_ura_kor_ime.top=l_ura.bottom+15", "l_ura_kor_ime.left=form.left+20",
				"w_ura_kor_ime.top=l_ura_kor_ime.top", "w_ura_kor_ime.left=form.left+" + w_x_koord1,
				"l_ura_pass.top=l_ura_kor_ime.top", "l_ura_pass.left=w_ura_kor_ime.right+20",
				"w_ura_pass.top=l_ura_kor_ime.top", "w_ura_pass.left=l_ira_pass.right+20",
				"linija4.top=l_ura_kor_ime.bottom+15", "linija4.left=form.left+" + w_x_koord1,
				"l_knjige.top=linija4.bottom+15", "l_knjige.left=form.left+20", "w_knjige.top=l_knjige.top",
				"w_knjige.left=form.left+" + w_x_koord1,
				"l_knjige_kor_ime.top=l_knjige.bottom+15", "l_knjige_kor_ime.left=form.left+20",
				"w_knjige_kor_ime.top=l_knjige_kor_ime.top", "w_knjige_kor_ime.left=form.left+" + w_x_koord1,
				"l_knjige_pass.top=l_knjige_kor_ime.top", "l_knjige_pass.left=w_knjige_kor_ime.right+20",
				"w_knjige_pass.top=l_knjige_kor_ime.top", "w_knjige_pass.left=w_ura_pass.left",
				"b_trgovina.top=l_trg.top", "b_trgovina.left=form.left+" + w_x_koord2,
				"b_skladis.top=l_skladis.top", "b_skladis.left=form.left+" + w_x_koord2,
				"b_ira.top=l_ira.top", "b_ira.left=form.left+" + w_x_koord2,
				"b_ura.top=l_ura.top", "b_ura.left=form.left+" + w_x_koord2,
				"b_knjige.top=l_knjige.top", "b_knjige.left=form.left+" + w_x_koord2,
				"l_sk.top=l_knjige_kor_ime.bottom+15", "l_sk.left=form.left+20", "b_sk.top=l_sk.top","b_sk.left=form.left+" + w_x_koord2,
				"l_sd.top=l_sk.bottom+10",             "l_sd.left=form.left+20", "b_sd.top=l_sd.top","b_sd.left=form.left+" + w_x_koord2,
				"l_blagajna.top=l_sd.bottom+10",             "l_blagajna.left=form.left+20", "b_blagajna.top=l_blagajna.top","b_blagajna.left=form.left+" + w_x_koord2,
				"l_gk.top=l_blagajna.bottom+10",             "l_gk.left=form.left+20", "b_gk.top=l_gk.top","b_gk.left=form.left+" + w_x_koord2,
				"l_osa_si.top=l_gk.bottom+10",             "l_osa_si.left=form.left+20", "b_osa_si.top=l_osa_si.top","b_osa_si.left=form.left+" + w_x_koord2,
				"l_Od_ugovori.top=l_osa_si.bottom+10",             "l_Od_ugovori.left=form.left+20", "b_Od_ugovori.top=l_Od_ugovori.top","b_Od_ugovori.left=form.left+" + w_x_koord2,
				"l_pdv.top=l_Od_ugovori.bottom+10",             "l_pdv.left=form.left+20", "b_pdv.top=l_pdv.top","b_pdv.left=form.left+" + w_x_koord2,
				"por.bottom=p.top-10", "por.hcenter=form.hcenter",
				"p.bottom=form.bottom-8", "p.hcenter=form.hcenter" };

		// XmFormLayout takes the constraint strings above, and the components are then registered
		// under matching names; mfm.setDebug(false) is applied to the layout.
		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		// na pane dodaj controlse

		textControlsPane.add("l_poduzece", l_poduzece);
		textControlsPane.add("w_poduzece", w_poduzece);

		textControlsPane.add("l_orgjed", l_orgjed);
		textControlsPane.add("b_orgjed", b_orgjed);

		textControlsPane.add("l_skladis", l_skladis);
		textControlsPane.add("w_skladis", w_skladis);

		textControlsPane.add("l_trg", l_trg);
		textControlsPane.add("w_trg", w_trg);

		textControlsPane.add("l_kor_ime", l_kor_ime);
		textControlsPane.add("w_kor_ime", w_kor_ime);

		textControlsPane.add("l_pass", l_pass);
		textControlsPane.add("w_pass", w_pass);

		textControlsPane.add("l_ira", l_ira);
		textControlsPane.add("w_ira", w_ira);

		textControlsPane.add("l_ira_kor_ime", l_ira_kor_ime);
		textControlsPane.add("w_ira_kor_ime", w_ira_kor_ime);

		textControlsPane.add("l_ira_pass", l_ira_pass);
		textControlsPane.add("w_ira_pass", w_ira_pass);

		textControlsPane.add("l_ura", l_ura);
		textControlsPane.add("w_ura", w_ura);

		textControlsPane.add("l_ura_kor_ime", l_ura_kor_ime);
		textControlsPane.add("w_ura_kor_ime", w_ura_kor_ime);

		textControlsPane.add("l_ura_pass", l_ura_pass);
		textControlsPane.add("w_ura_pass", w_ura_pass);

		textControlsPane.add("l_knjige", l_knjige);
		textControlsPane.add("w_knjige", w_knjige);

		textControlsPane.add("l_knjige_kor_ime", l_knjige_kor_ime);
		textControlsPane.add("w_knjige_kor_ime", w_knjige_kor_ime);

		textControlsPane.add("l_knjige_pass", l_knjige_pass);
		textControlsPane.add("w_knjige_pass", w_knjige_pass);

		textControlsPane.add("b_trgovina", b_trgovina);
		textControlsPane.add("b_skladis", b_skladis);
		textControlsPane.add("b_ira", b_ira);
		textControlsPane.add("b_ura", b_ura);
		textControlsPane.add("b_knjige", b_knjige);

        textControlsPane.add("b_sk", b_sk);textControlsPane.add("l_sk", l_sk);
        textControlsPane.add("b_sd", b_sd);textControlsPane.add("l_sd", l_sd);
        textControlsPane.add("b_blagajna", b_blagajna);textControlsPane.add("l_blagajna", l_blagajna);
        textControlsPane.add("b_gk", b_gk); textControlsPane.add("l_gk", l_gk);
        textControlsPane.add("l_osa_si", l_osa_si); textControlsPane.add("b_osa_si", b_osa_si);
        textControlsPane.add("l_Od_ugovori", l_Od_ugovori); textControlsPane.add("b_Od_ugovori", b_Od_ugovori);
        textControlsPane.add("b_pdv", b_pdv);textControlsPane.add("l_pdv", l_pdv);
        
		textControlsPane.add("linija1", linija1);
		textControlsPane.add("linija2", linija2);
		textControlsPane.add("linija3", linija3);
		textControlsPane.add("linija4", linija4);

		textControlsPane.add("por", por);
		textControlsPane.add("p", p);

		setContentPane(textControlsPane);

		// Sets the company code again after the layout has been built, with the same value as
		// earlier.
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));

	} // end constructor

	public void actionPerformed(ActionEvent e) {

	}

	// Clear
	private boolean clear_data() {
		return true;
	}

	// Control
	private boolean ctrl_all() {
		return true;
	}

	// Insert
	private boolean insert_all() {

		try {

			if (b_orgjed.isSelected())
				ins_orgjed();
			if (b_trgovina.isSelected() || b_skladis.isSelected())
				ins_mp_vp();
			if (b_ira.isSelected())
				ins_ira();
			if (b_ura.isSelected())
				ins_ura();
			if (b_knjige.isSelected())
				ins_knjige();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} // try insert

	}

	/**
	 * All shop and warehouse records go into one transaction. Only the partner,
	 * organisational-unit and operator helpers can abort it, by returning false, which this method
	 * turns into an exception. dodaj_broj results are ignored, so a failed counter insert is only
	 * logged. An empty or non-numeric code field throws NumberFormatException, which leads to the
	 * same rollback.
	 */
	private boolean ins_mp_vp() {

		try {

			con = IniXml.getConnection();
			con.setAutoCommit(false);

			boolean status = true;
			// Example: with w_trg = 12 and p_poduzece = 5, this adds partner 12 named "Trgovina
			// 12" and a level-50 unit with code 12 owned by company 5. Each step is skipped
			// quietly if the row already exists.
			if (b_trgovina.isSelected()) {
				status = dodaj_partnera(Integer.parseInt(w_trg.getText()),
						"Trgovina " + w_trg.getText().trim());
				if (!status)
					throw new Exception(" Greska kod dodavanja trgovine !!");

				status = dodaj_orgjed(Integer.parseInt(w_trg.getText().trim()), 50, Integer.parseInt(p_poduzece),
						"Trgovina " + w_trg.getText().trim());
				if (!status)
					throw new Exception(" Greska kod dodavanja orgjed nivo 50 - trgovina !!");
			}
			if (b_skladis.isSelected()) {
				status = dodaj_partnera(Integer.parseInt(w_skladis.getText()),
						"Skladište " + w_skladis.getText().trim());
				if (!status)
					throw new Exception(" Greska kod dodavanja skladišta !!");

				status = dodaj_orgjed(Integer.parseInt(w_skladis.getText().trim()), 50, Integer.parseInt(p_poduzece),
						"Skladište " + w_skladis.getText().trim());
				if (!status)
					throw new Exception(" Greska kod dodavanja orgjed nivo 50 - skladište !!");
			}
			// With both units ticked, one operator is created whose warehouse column is the
			// w_skladis code and whose shop column is the w_trg code. The counters for oj 0, the
			// shop code and the warehouse code are then added. Counters passed "0" as the year are
			// stored with godina 0 instead of p_godina.
			if (b_skladis.isSelected() && b_trgovina.isSelected()) {
				status = dodaj_operatera(Integer.parseInt(w_skladis.getText()), Integer.parseInt(w_trg.getText()),
						w_kor_ime.getText().trim(), w_pass.getText().trim());
				if (!status)
					throw new Exception(" Greska kod dodavanja operatera skladište/trgovina !!");
				dodaj_broj(0, 100, p_godina);
				dodaj_broj(0, 101, p_godina);
				dodaj_broj(0, 105, p_godina);
				dodaj_broj(0, 110, p_godina);
				dodaj_broj(0, 900, p_godina);
				dodaj_broj(0, 120, p_godina);

				dodaj_broj(Integer.parseInt(w_trg.getText()), 500, p_godina);
				dodaj_broj(Integer.parseInt(w_trg.getText()), 501, p_godina);
				dodaj_broj(Integer.parseInt(w_trg.getText()), 505, p_godina);
				dodaj_broj(Integer.parseInt(w_trg.getText()), 510, p_godina);
				dodaj_broj(Integer.parseInt(w_trg.getText()), 520, p_godina);
				dodaj_broj(Integer.parseInt(w_trg.getText()), 550, p_godina);
				dodaj_broj(Integer.parseInt(w_trg.getText()), 560, p_godina);
				dodaj_broj(Integer.parseInt(w_trg.getText()), 600, p_godina);
				dodaj_broj(Integer.parseInt(w_trg.getText()), 601, p_godina);
				dodaj_broj(Integer.parseInt(w_trg.getText()), 610, "0");

				dodaj_broj(Integer.parseInt(w_trg.getText()), 590, "0");
				dodaj_broj(Integer.parseInt(w_trg.getText()), 591, "0");
				dodaj_broj(Integer.parseInt(w_trg.getText()), 503, "0");
				dodaj_broj(Integer.parseInt(w_trg.getText()), 502, "0");
				dodaj_broj(Integer.parseInt(w_trg.getText()), 511, "0");
				dodaj_broj(Integer.parseInt(w_trg.getText()), 115, "0");
				dodaj_broj(Integer.parseInt(w_trg.getText()), 116, "0");

				dodaj_broj(Integer.parseInt(w_skladis.getText()), 200, p_godina);
				dodaj_broj(Integer.parseInt(w_skladis.getText()), 210, p_godina);
				dodaj_broj(Integer.parseInt(w_skladis.getText()), 300, p_godina);
				dodaj_broj(Integer.parseInt(w_skladis.getText()), 310, p_godina);
				dodaj_broj(Integer.parseInt(w_skladis.getText()), 311, p_godina);
				dodaj_broj(Integer.parseInt(w_skladis.getText()), 320, p_godina);
				dodaj_broj(Integer.parseInt(w_skladis.getText()), 330, p_godina);
				dodaj_broj(Integer.parseInt(w_skladis.getText()), 340, p_godina);
				dodaj_broj(Integer.parseInt(w_skladis.getText()), 350, p_godina);
				dodaj_broj(Integer.parseInt(w_skladis.getText()), 600, p_godina);
				dodaj_broj(Integer.parseInt(w_skladis.getText()), 601, p_godina);
				dodaj_broj(Integer.parseInt(w_skladis.getText()), 602, p_godina);
				dodaj_broj(Integer.parseInt(w_skladis.getText()), 610, "0");

			} else { // samo trgovina/skladiste
				if (b_trgovina.isSelected()) {
					status = dodaj_operatera(Integer.parseInt(w_trg.getText()), Integer.parseInt(w_trg.getText()),
							w_kor_ime.getText().trim(), w_pass.getText().trim());
					if (!status)
						throw new Exception(" Greska kod dodavanja operatera -trgovina !!");
					dodaj_broj(0, 100, p_godina);
					dodaj_broj(0, 101, p_godina);
					dodaj_broj(0, 105, p_godina);
					dodaj_broj(0, 110, p_godina);
					dodaj_broj(0, 900, p_godina);
					dodaj_broj(0, 120, p_godina);

					dodaj_broj(Integer.parseInt(w_trg.getText()), 500, p_godina);
					dodaj_broj(Integer.parseInt(w_trg.getText()), 501, p_godina);
					dodaj_broj(Integer.parseInt(w_trg.getText()), 505, p_godina);
					dodaj_broj(Integer.parseInt(w_trg.getText()), 510, p_godina);
					dodaj_broj(Integer.parseInt(w_trg.getText()), 520, p_godina);
					dodaj_broj(Integer.parseInt(w_trg.getText()), 550, p_godina);
					dodaj_broj(Integer.parseInt(w_trg.getText()), 560, p_godina);
					dodaj_broj(Integer.parseInt(w_trg.getText()), 600, p_godina);
					dodaj_broj(Integer.parseInt(w_trg.getText()), 601, p_godina);
					dodaj_broj(Integer.parseInt(w_trg.getText()), 610, "0");

					dodaj_broj(Integer.parseInt(w_trg.getText()), 590, "0");
					dodaj_broj(Integer.parseInt(w_trg.getText()), 591, "0");
					dodaj_broj(Integer.parseInt(w_trg.getText()), 503, "0");
					dodaj_broj(Integer.parseInt(w_trg.getText()), 502, "0");
					dodaj_broj(Integer.parseInt(w_trg.getText()), 511, "0");

					dodaj_broj(Integer.parseInt(w_trg.getText()), 115, "0");
					dodaj_broj(Integer.parseInt(w_trg.getText()), 116, "0");

				}

				if (b_skladis.isSelected()) {
					status = dodaj_operatera(Integer.parseInt(w_skladis.getText()),
							Integer.parseInt(w_skladis.getText()), w_kor_ime.getText().trim(), w_pass.getText().trim());
					if (!status)
						throw new Exception(" Greska kod dodavanja operatera skladište/trgovina !!");
					dodaj_broj(0, 100, p_godina);
					dodaj_broj(0, 101, p_godina);
					dodaj_broj(0, 105, p_godina);
					dodaj_broj(0, 110, p_godina);
					dodaj_broj(0, 900, p_godina);
					dodaj_broj(0, 120, p_godina);

					dodaj_broj(Integer.parseInt(w_skladis.getText()), 200, p_godina);
					dodaj_broj(Integer.parseInt(w_skladis.getText()), 210, p_godina);
					dodaj_broj(Integer.parseInt(w_skladis.getText()), 300, p_godina);
					dodaj_broj(Integer.parseInt(w_skladis.getText()), 310, p_godina);
					dodaj_broj(Integer.parseInt(w_skladis.getText()), 311, p_godina);
					dodaj_broj(Integer.parseInt(w_skladis.getText()), 320, p_godina);
					dodaj_broj(Integer.parseInt(w_skladis.getText()), 330, p_godina);
					dodaj_broj(Integer.parseInt(w_skladis.getText()), 340, p_godina);
					dodaj_broj(Integer.parseInt(w_skladis.getText()), 350, p_godina);
					dodaj_broj(Integer.parseInt(w_skladis.getText()), 600, p_godina);
					dodaj_broj(Integer.parseInt(w_skladis.getText()), 601, p_godina);
					dodaj_broj(Integer.parseInt(w_skladis.getText()), 602, p_godina);
					dodaj_broj(Integer.parseInt(w_skladis.getText()), 610, "0");

				}
			}
			// The commit runs only when every checked helper returned true. Rows that dodaj_*
			// skipped because they already existed are not touched.
			con.commit();

		} catch (Exception sqle) {

			// Rolls back everything this method inserted and restores auto-commit before logging
			// the exception text. Exceptions raised here are swallowed, so the method still
			// returns false.
			try {
				con.rollback();
				con.setAutoCommit(true);

				System.out.println("rollback");
				dodaj_log_tekst(sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			return false;
		}
		// Restores auto-commit on the success path as well, so the connection stored in con is
		// left in auto-commit mode either way.
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}

		return true;
	}

	/**
	 * Creates, in one transaction, the IRA partner, its level-50 unit, its operator with the IRA
	 * code in both location columns, the company-wide counters with oj 0 and three IRA counters
	 * for the current year plus one with godina 0.
	 */
	private boolean ins_ira() {

		try {

			con = IniXml.getConnection();
			con.setAutoCommit(false);

			boolean status = true;
			status = dodaj_partnera(Integer.parseInt(w_ira.getText()), "IRA " + w_ira.getText().trim());
			if (!status)
				throw new Exception(" Greska kod dodavanja partnera za IRU !!");

			status = dodaj_orgjed(Integer.parseInt(w_ira.getText().trim()), 50, Integer.parseInt(p_poduzece),
					"Ira " + w_ira.getText().trim());
			if (!status)
				throw new Exception(" Greska kod dodavanja orgjed nivo 50 !!");

			status = dodaj_operatera(Integer.parseInt(w_ira.getText()), Integer.parseInt(w_ira.getText()),
					w_ira_kor_ime.getText().trim(), w_ira_pass.getText().trim());
			if (!status)
				throw new Exception(" Greska kod dodavanja operatera za IRU !!");
			dodaj_broj(0, 100, p_godina);
			dodaj_broj(0, 101, p_godina);
			dodaj_broj(0, 105, p_godina);
			dodaj_broj(0, 110, p_godina);
			dodaj_broj(0, 900, p_godina);
			dodaj_broj(0, 120, p_godina);

			dodaj_broj(Integer.parseInt(w_ira.getText()), 600, p_godina);
			dodaj_broj(Integer.parseInt(w_ira.getText()), 601, p_godina);
			dodaj_broj(Integer.parseInt(w_ira.getText()), 602, p_godina);
			dodaj_broj(Integer.parseInt(w_ira.getText()), 610, "0");

			con.commit();
		} catch (Exception sqle) {
			try {
				con.rollback();
				con.setAutoCommit(true);

				System.out.println("rollback");
				dodaj_log_tekst(sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			return false;
		}
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}

		return true;
	}

	/**
	 * Follows the same steps as ins_ira with the URA fields. Its unit counters are the three codes
	 * 450, 451 and 452, all for p_godina.
	 */
	private boolean ins_ura() {

		try {

			con = IniXml.getConnection();
			con.setAutoCommit(false);

			boolean status = true;
			status = dodaj_partnera(Integer.parseInt(w_ura.getText()), "URA " + w_ura.getText().trim());
			if (!status)
				throw new Exception(" Greska kod dodavanja partnera za URU !!");

			status = dodaj_orgjed(Integer.parseInt(w_ura.getText().trim()), 50, Integer.parseInt(p_poduzece),
					"Ura " + w_ura.getText().trim());
			if (!status)
				throw new Exception(" Greska kod dodavanja orgjed nivo 50 !!");

			status = dodaj_operatera(Integer.parseInt(w_ura.getText()), Integer.parseInt(w_ura.getText()),
					w_ura_kor_ime.getText().trim(), w_ura_pass.getText().trim());
			if (!status)
				throw new Exception(" Greska kod dodavanja operatera za URA !!");
			dodaj_broj(0, 100, p_godina);
			dodaj_broj(0, 101, p_godina);
			dodaj_broj(0, 105, p_godina);
			dodaj_broj(0, 110, p_godina);
			dodaj_broj(0, 900, p_godina);
			dodaj_broj(0, 120, p_godina);

			dodaj_broj(Integer.parseInt(w_ura.getText()), 450, p_godina);
			dodaj_broj(Integer.parseInt(w_ura.getText()), 451, p_godina);
			dodaj_broj(Integer.parseInt(w_ura.getText()), 452, p_godina);

			con.commit();
		} catch (Exception sqle) {
			try {
				con.rollback();
				con.setAutoCommit(true);

				System.out.println("rollback");
				dodaj_log_tekst(sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			return false;
		}
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}

		return true;
	}

	/**
	 * Follows the same steps as ins_ira with the bookkeeping fields, then adds counters for each
	 * ticked ledger option. Those counters use the bookkeeping code as oj, except for b_Od_ugovori
	 * and b_pdv, which add company-wide counters with oj 0.
	 */
	private boolean ins_knjige() {

		try {

			con = IniXml.getConnection();
			con.setAutoCommit(false);

			boolean status = true;
			status = dodaj_partnera(Integer.parseInt(w_knjige.getText()),
					"Knjigovodstvo " + w_knjige.getText().trim());
			if (!status)
				throw new Exception(" Greska kod dodavanja partnera za URU !!");

			status = dodaj_orgjed(Integer.parseInt(w_knjige.getText().trim()), 50, Integer.parseInt(p_poduzece),
					"Ura " + w_knjige.getText().trim());
			if (!status)
				throw new Exception(" Greska kod dodavanja orgjed nivo 50 !!");

			status = dodaj_operatera(Integer.parseInt(w_knjige.getText()), Integer.parseInt(w_knjige.getText()),
					w_knjige_kor_ime.getText().trim(), w_knjige_pass.getText().trim());
			if (!status)
				throw new Exception(" Greska kod dodavanja operatera za knjigovodstvo !!");
			dodaj_broj(0, 100, p_godina);
			dodaj_broj(0, 101, p_godina);
			dodaj_broj(0, 105, p_godina);
			dodaj_broj(0, 110, p_godina);
			dodaj_broj(0, 900, p_godina);
			dodaj_broj(0, 120, p_godina);

            if (b_sk.isSelected()) {
                dodaj_broj(Integer.parseInt(w_knjige.getText()), 621, p_godina);
                dodaj_broj(Integer.parseInt(w_knjige.getText()), 650, p_godina);
                dodaj_broj(Integer.parseInt(w_knjige.getText()), 660, p_godina);
                dodaj_broj(Integer.parseInt(w_knjige.getText()), 665, p_godina);
            }
            if (b_sd.isSelected()) {
                dodaj_broj(Integer.parseInt(w_knjige.getText()), 661, p_godina);
            }
            // Counter 621 for the bookkeeping unit is also added by b_sk. Skipping it here when
            // b_sk is ticked avoids a second lookup and an "already exists" line in the log for
            // the same key.
            if (b_blagajna.isSelected() && ! b_sk.isSelected() ) {
                dodaj_broj(Integer.parseInt(w_knjige.getText()), 621, p_godina);
            }
            if (b_gk.isSelected()) {
                dodaj_broj(Integer.parseInt(w_knjige.getText()), 662, p_godina);
            }
            if (b_osa_si.isSelected()) {
            	dodaj_broj(Integer.parseInt(w_knjige.getText()), 150, p_godina);
            	dodaj_broj(Integer.parseInt(w_knjige.getText()), 151, p_godina);
            }
            if (b_Od_ugovori.isSelected()) {
                dodaj_broj(0, 700, p_godina);
                dodaj_broj(0, 701, p_godina);
                dodaj_broj(0, 710, p_godina);
                dodaj_broj(0, 750, p_godina);
                dodaj_broj(0, 775, p_godina);
                dodaj_broj(0, 780, p_godina);
                dodaj_broj(0, 790, p_godina);
            }
            if (b_pdv.isSelected()) {
                dodaj_broj(0, 400, p_godina);
            }
			
            
			// As in ins_mp_vp, only the partner, unit and operator steps can cause a rollback. The
			// ledger counters' results are not checked.
			con.commit();
		} catch (Exception sqle) {
			try {
				con.rollback();
				con.setAutoCommit(true);

				System.out.println("rollback");
				dodaj_log_tekst(sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			return false;
		}
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}

		return true;
	}

	/**
	 * Creates four organisational units at levels 10, 20, 30 and 40, each with the company code as
	 * both code and owner. The lookup key includes the level, so these are four separate rows. For
	 * company 5 the names are "Poduzece 5", "Sektor5", "Radna jedinica5" and "Obračunska
	 * jedinica5".
	 */
	private boolean ins_orgjed() {

		try {

			con = IniXml.getConnection();
			con.setAutoCommit(false);

			boolean status = true;
			status = dodaj_orgjed(Integer.parseInt(p_poduzece), 10, Integer.parseInt(p_poduzece),
					"Poduzece " + p_poduzece);

			if (!status)
				throw new Exception(" Greska kod dodavanja orgjed nivo 10 !!");
			status = dodaj_orgjed(Integer.parseInt(p_poduzece), 20, Integer.parseInt(p_poduzece), "Sektor" + p_poduzece);
			if (!status)
				throw new Exception(" Greska kod dodavanja orgjed nivo 20 !!");

			status = dodaj_orgjed(Integer.parseInt(p_poduzece), 30, Integer.parseInt(p_poduzece),
					"Radna jedinica" + p_poduzece);
			if (!status)
				throw new Exception(" Greska kod dodavanja orgjed nivo 20 !!");

			status = dodaj_orgjed(Integer.parseInt(p_poduzece), 40, Integer.parseInt(p_poduzece),
					"Obračunska jedinica" + p_poduzece);
			if (!status)
				throw new Exception(" Greska kod dodavanja orgjed nivo 20 !!");

			con.commit();
		} catch (Exception sqle) {
			try {
				con.rollback();
				con.setAutoCommit(true);

				System.out.println("rollback");
				dodaj_log_tekst(sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			return false;
		}
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}

		return true;
	}

	/**
	 * Inserts a partner keyed by company and partner code, but only if no such row exists. An
	 * existing row counts as success and is not modified, so running OK again does not duplicate
	 * partners. It uses the connection currently stored in con, so it must run inside an ins_*
	 * method. Any exception is logged and returns false.
	 */
	private boolean dodaj_partnera(int sifpart, String naziv) {

		try {
			PreparedStatement stmt = con.prepareStatement(
					"insert into tpartner (" + "   poduzece   " + ",   sifpart    " + ",   nazpart1   "
							+ ",   sifmje     " + ",   tipira     " + ",   vlapart    " + ",   tippart    "
							+ ",   sifdrz        " + ") values (" + "    ?,?,?,?,?," + "    ?,?,?" + "      )");

			String sql = "select * from tpartner where " + "     poduzece   = ?" + " and   sifpart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, sifpart);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) { // provjera postojanja zapisa
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikal ve} postoji !! "));
				dodaj_log_tekst("- partner sa šifrom " + sifpart + " već postoji - idem dalje");

				stmt_read.close();

				return true; /* vec postoji - treba napremiti */
			}

			// The insert fills the place, IRA-type, owner, partner-type and country columns with
			// fixed values: the owner is the company itself, and the others are constants.
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, sifpart);
			stmt.setString(3, naziv);
			stmt.setInt(4, 52440);
			stmt.setInt(5, 1);
			stmt.setInt(6, Integer.parseInt(p_poduzece));
			stmt.setString(7, "I");

			stmt.setInt(8, 191);
			stmt.executeUpdate();

			/* postavljanje poruka */
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			dodaj_log_tekst("- DODAN partner sa šifrom " + sifpart);

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			dodaj_log_tekst(sqle.getMessage());
			System.out.println(sqle.getMessage());
			return false;
		} // try insert

		return true;
	}

	/**
	 * Inserts an operator keyed by company and trimmed login, only if that login is not yet
	 * present. The login is also stored as the display name, with level 0 and a blank oib. The
	 * warehouse and shop arguments go straight into their columns, so the callers decide whether
	 * they differ.
	 */
	private boolean dodaj_operatera(int skladiste, int trgovina, String korisnik, String pass) {

		try {
			PreparedStatement stmt = con.prepareStatement(
					"insert into tauthor (" + "   poduzece   " + ",   kor_ime " + ",   pass " + ",   ime " + ",   nivo "
							+ ",   skladiste " + ",   trgovina " + ",   oib    " + ") values (" + "    ?,?,?,?,?,"
							+ "    ?,?,?" + "      )");

			String sql = "select * from tauthor where " + "     poduzece   = ?" + " and   trim(kor_ime)  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setString(2, korisnik.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) { // provjera postojanja zapisa
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Operater ve} postoji !! "));
				dodaj_log_tekst("- operater " + korisnik + " već postoji - idem dalje");

				stmt_read.close();

				return true; /* vec postoji - treba napremiti */
			}

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setString(2, korisnik);
			stmt.setString(3, pass);
			stmt.setString(4, korisnik);
			stmt.setInt(5, 0);
			stmt.setInt(6, skladiste);
			stmt.setInt(7, trgovina);

			stmt.setString(8, " ");
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();

			/* postavljanje poruka */
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			// The log line includes the login and the password as entered, and it ends up in the
			// report produced by the OK handler.
			dodaj_log_tekst("- DODAN operater sa šifrom " + korisnik + " / " + pass + " skl=" + skladiste + " trg="
					+ trgovina);

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			dodaj_log_tekst(sqle.getMessage());
			System.out.println(sqle.getMessage());
			return false;
		} // try insert

		return true;
	}

	/**
	 * Inserts a document counter starting at 1, keyed by company, document code, year and oj, only
	 * if the key is absent. The year string is trimmed and parsed, so "0" is stored as year 0 and
	 * a non-numeric year is logged and returns false. The lookup and the insert bind their
	 * parameters in different column orders, so each index must follow its own statement.
	 */
	private boolean dodaj_broj(int oj, int sifdok, String godina) {

		try {

			PreparedStatement stmt = con.prepareStatement(
					"insert into tbroj (" + "   poduzece   " + ",   godina     " + ",   sifdok     " + ",   oj"
							+ "         " + ",   broj           " + ") values (" + "    ?,?,?,?,?" + "     )");

			String sql = "select * from tbroj where "
					+ "      poduzece   = ?"
					+ " and  sifdok     = ?"
					+ " and  godina     = ?"
					+ " and  oj        = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, sifdok);
			stmt_read.setInt(3, Integer.parseInt(godina.trim()));
			stmt_read.setInt(4, oj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) { // provjera postojanja zapisa
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj " + sifdok + " ve} postoji !! "));
				dodaj_log_tekst("Broj " + sifdok + " ve} postoji !! ");
				stmt_read.close();
				return true; /* vec postoji - treba napremiti */
			}

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(godina.trim()));
			stmt.setInt(3, sifdok);
			stmt.setInt(4, oj);
			stmt.setInt(5, 1);

			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();

			/* postavljanje poruka */
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani" );
			dodaj_log_tekst("- DODAN broj  " + sifdok + " OJ=" + oj );

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			dodaj_log_tekst(sqle.getMessage());
			System.out.println(sqle.getMessage());
			return false;
		} // try insert

		return true;
	}

	/**
	 * Inserts an organisational unit keyed by company, level and code, only if absent. The
	 * account, address and post columns are set to a single space, and the description to "Autom".
	 * The vlasnik argument fills the owner column; every caller here passes the company code.
	 */
	private boolean dodaj_orgjed(int sifra, int nivo, int vlasnik, String naziv) {

		try {
			PreparedStatement stmt = con.prepareStatement(
					"insert into torgjed (" + "   poduzece  " + ",   nivoorg " + ",   siforgj " + ",   vlasnik "
							+ ",   nazorgj " + ",   racziro " + ",   adrorg  " + ",   posta   " + ",   opis"
							+ "        " + ") values ("
							+ "    ?,?,?,?,?," + "    ?,?,?,?" + "      )");

			String sql = "select * from torgjed where " + "     poduzece   = ?" + " and   nivoorg  = ?"
					+ " and   siforgj  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, nivo);
			stmt_read.setInt(3, sifra);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) { // provjera postojanja zapisa
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("ORganizaciona jedinica ve} postoji !! "));
				dodaj_log_tekst("- Oj " + sifra + " nivo " + nivo + " već postoji - idem dalje");

				stmt_read.close();

				return true; /* vec postoji - treba napremiti */
			}

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, nivo);
			stmt.setInt(3, sifra);
			stmt.setInt(4, vlasnik);
			stmt.setString(5, naziv);

			stmt.setString(6, " ");
			stmt.setString(7, " ");
			stmt.setString(8, " ");
			stmt.setString(9, "Autom");

			stmt.executeUpdate();

			/* postavljanje poruka */
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			dodaj_log_tekst("- DODAN OJ " + sifra + " nivo " + nivo + " već postoji - idem dalje");

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			dodaj_log_tekst(sqle.getMessage());
			System.out.println(sqle.getMessage());
			return false;
		} // try insert

		return true;
	}

	/**
	 * Each entry is followed by " \n ", so every entry starts on a new line with a leading space.
	 * A null message from getMessage or getLocalizedMessage is appended as the text "null".
	 */
	public boolean dodaj_log_tekst(String tekst) {

		Log_0 = Log_0 + tekst + " \n ";

		return true;
	}

	// Start main
	public static void main(String args[]) throws ParseException {

		// Reads the same seven positional arguments the constructor reads, so fewer than seven
		// arguments fail with ArrayIndexOutOfBoundsException before any window appears.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure to load the configuration is only printed. Startup continues, and the lookups
		// below fall back to their "N/A" defaults wherever no value is found.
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

		// Loads the configured JDBC driver by reflection and opens the first connection into con.
		// On failure the error is printed and con stays unset until an ins_* method stores a
		// connection from IniXml.getConnection.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// **************************** Start application *********************

		FunColor.Init_Desktop_Color(Integer.parseInt(p_poduzece));
		JFrame frame = new Mp90p02(args);
		// On close, the listener closes whatever connection con holds at that moment. If con was
		// never set, the resulting NullPointerException is caught and printed like any other
		// exception.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setVisible(true);

	}
}

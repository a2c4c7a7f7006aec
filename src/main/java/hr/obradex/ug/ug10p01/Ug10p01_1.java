/*
 * Shows a Swing form that collects the parameters of a new tparmobr_ug row, inserts that row and
 * advances two counters in tbroj. main copies seven command-line arguments into the static p_
 * fields, loads settings through IniXml, opens the shared static JDBC connection and builds the
 * frame. When focus moves from w_godobr to w_brobrad, citaj_broj reads the tbroj counters with
 * sifdok 775 and 790 for the entered year. It stores them in insert_brojobr and joppd_broj and
 * locks the year. The OK button reruns that lookup through ctrl_all, then calls ins_data and
 * update_broj in one transaction, closes the frame and calls Ug10p01.pomrefresh.
 */
package hr.obradex.ug.ug10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpodnos_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Besides the form, the class holds process-wide state in static fields, so one instance created
 * through main is expected per process; the OK handler disposes the static frame, not this.
 */
public class Ug10p01_1 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	/**
	 * Joined as helpDirectory + "/" + w_prghelp + ".pdf" by the help button, so it must match the
	 * help file's base name.
	 */
	public static String w_prghelp = "Ug10p01_1";
	public static String helpDirectory="";
	public static String databaseDirectory="";
	/**
	 * Configuration strings filled by main from IniXml.opcije, each defaulting to "N/A" when the
	 * key is absent.
	 */
	public static String sNameOfPdf=""; 
	public static String acrobatpath="";
	public static String pdfDirectory="";
	public static String dbDriver="";
	public static String dbUrl="";
	public static String dbUser="";
	public static String dbPassword="";

	/**
	 * Shared by every query in this class; main opens it before constructing the frame, and the
	 * window-closing listener closes it.
	 */
	public static Connection con;

	/**
	 * Set from args[0] to args[6] in main; p_poduzece is parsed to int in the constructor and in
	 * every query, so it must hold a number before the frame is built.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	/**
	 * ins_data takes day, month and year from fixed character positions of w_datobr's text, so it
	 * depends on this exact pattern.
	 */
	public static String dateFormat = "dd/MM/yyyy";

	/**
	 * Set only in main; the OK handler hides and disposes it, so the form has to be launched
	 * through main for that step to work.
	 */
	public static JFrame frame;

	/**
	 * Status line under the fields; database checks switch its colour to red and a successful
	 * insert switches it back to dark green.
	 */
	JLabel poruka;
	JLabel linija;

	public String werrmsg = "";

	/**
	 * Static and filled with insert_brojobr by the focus listener; it is then made read-only so
	 * the number shown matches the counter that was read.
	 */
	public static JFormattedTextField w_brobrad;
	public JFormattedTextField w_godobr;
	public JFormattedTextField w_mjeobr;
	public JFormattedTextField w_datobr;
	public JFormattedTextField w_nazobr;
	public JFormattedTextField w_vrebod;
	public JFormattedTextField w_statobr;
	public JFormattedTextField w_fondsat;
	public JFormattedTextField w_vrstobr;
	public JFormattedTextField w_minpla;
	public JFormattedTextField w_idd;
	public JFormattedTextField w_obusta;
	public JFormattedTextField w_idoid;
	public JFormattedTextField w_datobr_pom;
	public JFormattedTextField w_sifpodizv;
	public JFormattedTextField w_brjoppd;
	public JFormattedTextField w_vrizv;
	public static JFormattedTextField w_joppd;


	/**
	 * The selected index, not the item text, is stored in the podplac column, so the item order
	 * must keep index equal to the leading code 0 to 15.
	 */
	JComboBox podplacCombo;
	Tpodnos_Combo Cpodnos;

	/**
	 * Filled by citaj_broj from the tbroj row with sifdok 775 and used as brobrad of the new row;
	 * update_broj writes it back plus one.
	 */
	int insert_brojobr = 0;
	/**
	 * Filled by citaj_broj from the tbroj row with sifdok 790, stored as brjoppd and written back
	 * plus one by update_broj.
	 */
	int joppd_broj= 0 ;
	static int w_konto8 = 0;

	/**
	 * Builds the fields with their formats and defaults, wires the focus and button listeners, and
	 * lays everything out with XmFormLayout; it throws ParseException because MaskFormatter can.
	 */
	public Ug10p01_1() throws ParseException{
		super.setTitle("Unos parametara obrade");
		this.setSize(800, 650);
		Fun.center(this);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Some formats are shared: f_godobr also serves w_sifpodizv, f_vrstobr serves w_vrizv and
		// f_brobrad serves w_brjoppd.
		DecimalFormat f_brobrad = new DecimalFormat("#####0");
		DecimalFormat f_godobr = new DecimalFormat("###0");
		DecimalFormat f_mjeobr = new DecimalFormat("###0");
		// Thirty asterisks let any character into thirty positions; the mask pads unused
		// positions, which is why every reader of w_nazobr trims its text, so an untouched name
		// trims to an empty string.
		MaskFormatter f_nazobr = new MaskFormatter("******************************");
		DecimalFormat f_vrebod = new DecimalFormat("##,###,##0.00");
		DecimalFormat f_statobr = new DecimalFormat("0");
		DecimalFormat f_fondsat = new DecimalFormat("###0");
		DecimalFormat f_vrstobr = new DecimalFormat("#0");
		DecimalFormat f_minpla = new DecimalFormat("##,###,##0.00");
		DecimalFormat f_idd = new DecimalFormat("#0");
		DecimalFormat f_obusta = new DecimalFormat("0");
		DecimalFormat f_idoid = new DecimalFormat("#########0");


		w_brobrad = new JFormattedTextField(f_brobrad);
		w_brobrad.setValue(new Integer(0));
		w_godobr = new JFormattedTextField(f_godobr);
		w_godobr.setValue(new Integer(0));
		w_mjeobr = new JFormattedTextField(f_mjeobr);
		w_mjeobr.setValue(new Integer(0));
		w_datobr = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datobr.setValue(new Date());
		w_datobr_pom = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datobr_pom.setValue(new Date());
		w_nazobr = new JFormattedTextField(f_nazobr);
		w_nazobr.setValue(new String(""));
		w_vrebod = new JFormattedTextField(f_vrebod);
		w_vrebod.setValue(new Double(0.00));
		w_statobr = new JFormattedTextField(f_statobr);
		w_statobr.setValue(new Integer(0));
		w_fondsat = new JFormattedTextField(f_fondsat);
		w_fondsat.setValue(new Integer(0));
		w_vrstobr = new JFormattedTextField(f_vrstobr);
		w_vrstobr.setValue(new Integer(0));
		w_minpla = new JFormattedTextField(f_minpla);
		w_minpla.setValue(new Double(0.00));
		w_idd = new JFormattedTextField(f_idd);
		w_idd.setValue(new Integer(0));
		w_obusta = new JFormattedTextField(f_obusta);
		// Fixed at 2 and read-only on the form; ctrl_all accepts only 1 or 2, and clear_data is
		// the only place that makes it editable again.
		w_obusta.setValue(new Integer(2));
		w_obusta.setEditable(false);
		w_idoid = new JFormattedTextField(f_idoid);
		w_idoid.setValue(new Integer(0));
		w_sifpodizv = new JFormattedTextField(f_godobr);
		// Defaults of 1 for w_sifpodizv and w_vrizv fall inside the ranges ctrl_all accepts (1 to
		// 9, and 1 or 3).
		w_sifpodizv.setValue(new Integer(1));
		w_vrizv = new JFormattedTextField(f_vrstobr);
		w_vrizv.setValue(new Integer(1));
		w_brjoppd = new JFormattedTextField(f_brobrad);
		w_brjoppd.setValue(new Integer(1));


		podplacCombo = new JComboBox();
		podplacCombo.addItem("0 - isplata pla\u0107e u cijelosti");
		podplacCombo.addItem("1 - isplata prvog dijela pla\u0107e");
		podplacCombo.addItem("2 - isplata drugog dijela pla\u0107e");
		podplacCombo.addItem("3 - isplata koja ne podlije\u017ee uplati doprinosa za mirovinsko ...");
		podplacCombo.addItem("4 - isplata koja ne podlije\u017ee uplati doprinosa na osnovicu");
		podplacCombo.addItem("5 - poslodavac koji ne upla\u0107uje doprinose nad kojim je otvoren postopak predste\u010dajne nagodbe i to za vrijeme trajanja postopka sve do sklapanja nagodbe pred nadle\u017enim trgova\u010dkim sudom ili do obustave postupka");
		podplacCombo.addItem("6 - poslodavac koji ne upla\u0107uje doprinose ako ima zaposlene radnike za koje nije propisana obveza doprinosa na osnovicu i koji nisu obveznici mirovinskog osiguranja ta temelju individualizirane kapitalizirane \u0161tednje ");
		podplacCombo.addItem("7 - poslodavac koji ne upla\u0107uje doprinose, a podnio je zahtjev za reporogramiranje naplate poreznog duga ili zahtjev za otpis duga s osnove kamata i reprogram glavnice duga ili jednokratnu uplatu glavnice prema posebnom propisu, a o zahtjevu u trenutku isplate pla\u0107e, jo\u0161 nije odluleno");
		podplacCombo.addItem("8 - isplata primitka od kojeg se utvrdjuje drugi dohodak");
		podplacCombo.addItem("9 - isplata naknade pla\u0107e od strane poslodavca - naknada za bolovanje na teret HZZO-a");
		podplacCombo.addItem("10 - isplata mirovine ");
		podplacCombo.addItem("11 - isplata dohotka od osiguranja");
		podplacCombo.addItem("12 - isplata dohotka od kapitala ");
		podplacCombo.addItem("13 - isplata dohotka od posebne vrste imovine");
		podplacCombo.addItem("14 - isplata dohotka od imovinskih prava");
		podplacCombo.addItem("15 - isplata drugog dohotka koji ne podlije\u017ee obvezi isplate doprinosa  - autorski honorar ili isplata umirovljeniku");

		podplacCombo.setSelectedIndex(0);

		// Receives w_sifpodizv, the number 9 and the company parsed from p_poduzece at
		// construction time, which is why main sets p_poduzece before creating the frame.
		Cpodnos = new Tpodnos_Combo(w_sifpodizv, 9,Fun.Str2Int(p_poduzece));


		JLabel l_brobrad = new JLabel(Fun.Convert("Broj obrade"));
		JLabel l_godobr = new JLabel(Fun.Convert("Godina obrade"));
		JLabel l_mjeobr = new JLabel(Fun.Convert("Mjesec obrade"));
		JLabel l_datobr = new JLabel(Fun.Convert("Datum obrade"));
		JLabel l_nazobr = new JLabel(Fun.Convert("Naziv obrade"));
		JLabel l_vrebod = new JLabel(Fun.Convert("Vrijednost boda"));
		JLabel l_fondsat = new JLabel(Fun.Convert("Fond sati"));
		JLabel l_vrstobr = new JLabel(Fun.Convert("Vrsta obrade"));
		JLabel l_minpla = new JLabel(Fun.Convert("Osnovni osobni odbitak"));
		JLabel l_idd = new JLabel(Fun.Convert("Kolona u IDD-u"));
		JLabel l_obusta = new JLabel(Fun.Convert("Obra\u010dun obustava"));
		JLabel l_idoid = new JLabel(Fun.Convert("Vrsta korisnika prema na\u010dinu isplata pla\u0107a radnicima"));
		JLabel l_podplac = new JLabel("Podatak o isplati");
		JLabel l_sifpodizv = new JLabel(Fun.Convert("Podnositelj izvje\u0161taja"));
		JLabel l_vrizv = new JLabel(Fun.Convert("Vrsta izvje\u0161taja"));

		l_brobrad.setLabelFor(w_brobrad);
		l_godobr.setLabelFor(w_godobr);
		l_mjeobr.setLabelFor(w_mjeobr);
		l_datobr.setLabelFor(w_datobr);
		l_nazobr.setLabelFor(w_nazobr);
		l_vrebod.setLabelFor(w_vrebod);
		l_fondsat.setLabelFor(w_fondsat);
		l_vrstobr.setLabelFor(w_vrstobr);
		l_minpla.setLabelFor(w_minpla);
		l_idd.setLabelFor(w_idd);
		l_obusta.setLabelFor(w_obusta);
		l_idoid.setLabelFor(w_idoid);
		l_podplac.setLabelFor(podplacCombo);
		l_sifpodizv.setLabelFor(w_sifpodizv);
		l_vrizv.setLabelFor(w_vrizv);


		w_brobrad.setToolTipText(Fun.Convert("Broj obrade"));
		w_godobr.setToolTipText(Fun.Convert("Godina obrade"));
		w_mjeobr.setToolTipText(Fun.Convert("Mjesec obrade"));
		w_datobr.setToolTipText(Fun.Convert("Datum obrade"));
		w_nazobr.setToolTipText(Fun.Convert("Naziv obrade"));
		w_vrebod.setToolTipText(Fun.Convert("Vrijednost boda"));
		w_fondsat.setToolTipText(Fun.Convert("Fond sati"));
		w_vrstobr.setToolTipText(Fun.Convert("Vrsta obrade"));
		w_minpla.setToolTipText(Fun.Convert("Osnovni osobni odbitak"));
		w_idd.setToolTipText(Fun.Convert("Kolona u IDD-u"));
		w_obusta.setToolTipText(Fun.Convert("Obra\u010dun obustava"));
		w_idoid.setToolTipText(Fun.Convert("Vrsta korisnika prema na\u010dinu isplata pla\u0107a radnicima"));
		w_sifpodizv.setToolTipText(Fun.Convert("\u0160ifra podnositelja izvjes\u0161taja"));
		w_vrizv.setToolTipText(Fun.Convert("Vrsta izvje\u0161taja"));
		Cpodnos.setToolTipText(Fun.Convert("Podositelj izvje\u0161taja"));

		w_brobrad.setColumns(3);
		w_godobr.setColumns(3);
		w_datobr.setColumns(6);
		w_mjeobr.setColumns(2);
		w_nazobr.setColumns(20);
		w_vrebod.setColumns(5);
		w_fondsat.setColumns(5);
		w_vrstobr.setColumns(2);
		w_minpla.setColumns(5);
		w_idd.setColumns(2);
		w_obusta.setColumns(2);
		w_idoid.setColumns(2);
		w_sifpodizv.setColumns(3);
		w_vrizv.setColumns(2);


		w_brobrad.requestFocus();


		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		linija = new JLabel("_______________________________________________________________________");
		linija.setHorizontalAlignment(JLabel.CENTER);
		linija.setForeground(Color.black.darker());

		// While the year is still editable and equals 0, leaving the field pulls focus back and
		// shows a message; Integer.parseInt throws NumberFormatException inside the listener if
		// the text is empty or not a number.
		w_godobr.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent e) {
				if (Integer.parseInt(w_godobr.getText().trim()) == 0 && w_godobr.isEditable()) {
					w_godobr.requestFocus();
					poruka.setText(Fun.Convert("Unos godine obrade je obavezan ! "));
				}
			}
		});

		// Entering w_brobrad triggers the counter lookup. The year-zero check does not return, so
		// citaj_broj still runs with the entered year. On success the number is shown, both
		// w_brobrad and w_godobr are locked so the year cannot change after the counters were
		// read, and focus moves to w_datobr; on failure focus goes back to the year.
		w_brobrad.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent e) {
				if (Integer.parseInt(w_godobr.getText().trim()) == 0  ) {
					w_godobr.requestFocus();
					poruka.setText(Fun.Convert("Unos broja obrade je obavezan ! "));
				}
				if (citaj_broj(w_godobr)) {
					w_brobrad.setValue(new Integer(insert_brojobr));
					w_brobrad.setEditable(false);
					w_godobr.setEditable(false);
					w_datobr.requestFocus();
					poruka.setText(Fun.Convert(" "));
				} else {
					w_godobr.requestFocus();
				}
			}
		});

		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic('O');
		wcancel.setMnemonic('C');
		whelp.setMnemonic('H');
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// ctrl_all starts with citaj_broj, so insert_brojobr and joppd_broj are reread
				// just before the insert even if the focus lookup already ran.
				if (!ctrl_all()) {
					return;
				}
				try {
					// With auto-commit off, the insert and both counter updates are committed
					// together or rolled back together.
					con.setAutoCommit(false);
					
					// A false from either step is turned into an exception so that control reaches
					// the rollback in the catch block; ins_data also returns false when the row
					// already exists.
					if(  ins_data() && update_broj()){
							
						} else {
							throw new Exception(" Greska kod dodavanja !!");
						}
					con.commit();
					
				} catch (Exception sqle) {
					// Any failure, whether a thrown SQL error or the exception above, rolls back,
					// restores auto-commit and shows the message in a dialog; errors raised during
					// the rollback itself are ignored.
					try {
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null, sqle.getLocalizedMessage());
						
					} catch (Exception e1) {
						;
					}
				}

				// Restores auto-commit after the commit path as well, since the catch block only
				// does so after a failure.
				try {
					con.setAutoCommit(true);
				} catch (Exception e1) {
					;
				}
				
				// Reached after both commit and rollback, so the form always closes after OK
				// passes validation, and Ug10p01.pomrefresh is called in either case.
				frame.setVisible(false);
				frame.dispose();
				Ug10p01.pomrefresh();
			}
		});
		// Clear only makes the fields editable again; it leaves their values unchanged.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		
		whelp.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Fun.run receives a one-element array holding the help PDF path; any exception is
				// only printed.
				String [] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// XmFormLayout rules written as "name.edge=other.edge+offset"; each name must match the
		// string passed to textControlsPane.add. Labels stack downward 10 pixels apart from the
		// form top. Most inputs take their left edge from w_minpla, whose left follows its own
		// label, and the buttons sit at the bottom around the horizontal centre.
		String[] constraints = new String[] { "l_godobr.top=form.top+10",
				"l_godobr.left=form.left+20", "w_godobr.top=l_godobr.top",
				"w_godobr.left=w_minpla.left",
				"l_brobrad.top=l_godobr.bottom+10",
				"l_brobrad.left=form.left+20",
				"w_brobrad.top=l_brobrad.top",
				"w_brobrad.left=w_minpla.left",
				"linija.top=l_brobrad.bottom+10",
				"linija.left=form.left+20",
				"linija.right=form.right-20",
				"l_datobr.top=linija.bottom+10",
				"l_datobr.left=form.left+20",
				"w_datobr.top=l_datobr.top", "w_datobr.left=w_minpla.left",
				"l_vrebod.top=l_datobr.bottom+10",
				"l_vrebod.left=form.left+20",
				"w_vrebod.top=l_vrebod.top",
				"w_vrebod.left=w_minpla.left",
				"l_nazobr.top=l_vrebod.bottom+10",
				"l_nazobr.left=form.left+20",
				"w_nazobr.top=l_nazobr.top", "w_nazobr.left=w_minpla.left",
				"l_mjeobr.top=l_nazobr.bottom+10",
				"l_mjeobr.left=form.left+20",
				"w_mjeobr.top=l_mjeobr.top", "w_mjeobr.left=w_minpla.left",
				"l_obusta.top=l_mjeobr.bottom+10",
				"l_obusta.left=form.left+20",
				"w_obusta.top=l_obusta.top", "w_obusta.left=w_minpla.left",
				"l_fondsat.top=l_obusta.bottom+10",
				"l_fondsat.left=form.left+20",
				"w_fondsat.top=l_fondsat.top", "w_fondsat.left=w_minpla.left",
				"l_vrstobr.top=l_fondsat.bottom+10",
				"l_vrstobr.left=form.left+20",
				"w_vrstobr.top=l_vrstobr.top", "w_vrstobr.left=w_minpla.left",
				"l_minpla.top=l_vrstobr.bottom+10",
				"l_minpla.left=form.left+20", "w_minpla.top=l_minpla.top",
				"w_minpla.left=l_minpla.right+20", "l_idd.top=l_minpla.bottom+10",
				"l_idd.left=form.left+20", "w_idd.top=l_idd.top",
				"w_idd.left=w_minpla.left",
				"l_idoid.top=l_idd.bottom+10",
				"l_idoid.left=form.left+20", "w_idoid.top=l_idoid.top",
				"w_idoid.left=l_idoid.right+20",
				"l_podplac.top=l_idoid.bottom+10",
				"l_podplac.left=form.left+20",
				"podplacCombo.top=l_podplac.top",
				"podplacCombo.left=w_idd.left",
				"podplacCombo.right=form.right-20",
				"l_sifpodizv.top=l_podplac.bottom+10",
				"l_sifpodizv.left=form.left+20",
				"w_sifpodizv.top=l_sifpodizv.top", "w_sifpodizv.left=w_minpla.left",
				"Cpodnos.top=l_sifpodizv.top",
				"Cpodnos.left=w_sifpodizv.right+20",
				"l_vrizv.top=l_sifpodizv.bottom+10",
				"l_vrizv.left=form.left+20",
				"w_vrizv.top=l_vrizv.top", "w_vrizv.left=w_sifpodizv.left",
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20",
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.left=wok.right+4",
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_godobr", l_godobr);
		textControlsPane.add("w_godobr", w_godobr);
		textControlsPane.add("linija", linija);
		textControlsPane.add("l_brobrad", l_brobrad);
		textControlsPane.add("w_brobrad", w_brobrad);
		textControlsPane.add("l_datobr", l_datobr);
		textControlsPane.add("w_datobr", w_datobr);
		textControlsPane.add("l_vrebod", l_vrebod);
		textControlsPane.add("w_vrebod", w_vrebod);
		textControlsPane.add("l_nazobr", l_nazobr);
		textControlsPane.add("w_nazobr", w_nazobr);
		textControlsPane.add("l_mjeobr", l_mjeobr);
		textControlsPane.add("w_mjeobr", w_mjeobr);
		textControlsPane.add("l_obusta", l_obusta);
		textControlsPane.add("w_obusta", w_obusta);
		textControlsPane.add("l_fondsat", l_fondsat);
		textControlsPane.add("w_fondsat", w_fondsat);
		textControlsPane.add("l_vrstobr", l_vrstobr);
		textControlsPane.add("w_vrstobr", w_vrstobr);
		textControlsPane.add("l_minpla", l_minpla);
		textControlsPane.add("w_minpla", w_minpla);
		textControlsPane.add("l_idd", l_idd);
		textControlsPane.add("w_idd", w_idd);
		textControlsPane.add("l_idoid", l_idoid);
		textControlsPane.add("w_idoid", w_idoid);
		textControlsPane.add("l_podplac", l_podplac);
		textControlsPane.add("podplacCombo", podplacCombo);
		textControlsPane.add("l_sifpodizv", l_sifpodizv);
		textControlsPane.add("w_sifpodizv", w_sifpodizv);
		textControlsPane.add("Cpodnos", Cpodnos);
		textControlsPane.add("l_vrizv", l_vrizv);
		textControlsPane.add("w_vrizv", w_vrizv);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		this.setContentPane(textControlsPane);

	}

	/**
	 * Required by the ActionListener interface; every button here has its own anonymous listener,
	 * so this stays empty.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Re-enables editing of every input field, including the ones the focus listener and the
	 * constructor locked, and always returns true.
	 */
	private boolean clear_data() {
		w_brobrad.setEditable(true);
		w_godobr.setEditable(true);
		w_mjeobr.setEditable(true);
		w_datobr.setEditable(true);
		w_nazobr.setEditable(true);
		w_vrebod.setEditable(true);
		w_statobr.setEditable(true);
		w_fondsat.setEditable(true);
		w_vrstobr.setEditable(true);
		w_minpla.setEditable(true);
		w_idd.setEditable(true);
		w_obusta.setEditable(true);
		w_idoid.setEditable(true);
		w_sifpodizv.setEditable(true);
		w_vrizv.setEditable(true);

		return true;
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, focusing that field and
	 * writing a message. For example, month 13, w_vrizv 2 or w_sifpodizv 10 each return false.
	 * Non-numeric text in an integer field throws NumberFormatException out of this method.
	 */
	private boolean ctrl_all() {

		// Reruns the counter lookup so that a missing counter row or an unclosed previous row also
		// blocks the insert.
		if (!citaj_broj(w_godobr)) {
			return false;
		}

		if(MyDouble.parseDouble(w_vrebod.getText().trim()) == 0) {
			w_vrebod.requestFocus();
			poruka.setText(Fun.Convert("Unos vrijednosti boda obavezan ! "));
			return false;
		}
		// The mask pads the name with placeholder characters, so only the trimmed text shows
		// whether anything was typed.
		if(w_nazobr.getText().trim().compareTo("")==0) {
			w_nazobr.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva obrade je obavezan ! "));
			return false;
		}
		if (Integer.parseInt(w_mjeobr.getText().trim()) < 1 || Integer.parseInt(w_mjeobr.getText().trim()) > 12 ) {
			w_mjeobr.requestFocus();
			poruka.setText(Fun.Convert("Mjesec obrade mo\u01de biti od 1 - 12 ! "));
			return false;
		}
		if (Integer.parseInt(w_obusta.getText().trim()) < 1 || Integer.parseInt(w_obusta.getText().trim()) > 2 ) {
			w_obusta.requestFocus();
			poruka.setText(Fun.Convert("Mo\u017ee samo 1 - Da ili 2 - Ne ! "));
			return false;
		}
		if(Integer.parseInt(w_fondsat.getText().trim()) == 0) {
			w_fondsat.requestFocus();
			poruka.setText(Fun.Convert("Unos fonda sati je obavezan ! "));
			return false;
		}
		if(Integer.parseInt(w_vrstobr.getText().trim()) == 0) {
			w_vrstobr.requestFocus();
			poruka.setText(Fun.Convert("Unos vrste obrade je obavezan ! "));
			return false;
		}
		if(Integer.parseInt(w_idoid.getText().trim()) == 0) {
			w_idoid.requestFocus();
			poruka.setText(Fun.Convert("Unos  obavezan ! "));
			return false;
		}

		if (Integer.parseInt(w_vrizv.getText().trim()) != 1 && Integer.parseInt(w_vrizv.getText().trim()) != 3 ) {
			w_vrizv.requestFocus();
			poruka.setText(Fun.Convert("Mo\u017ee samo 1 \u2013 Podnosi se izvorno izvje\u0161\u0107e ,  3 \u2013 Dopuna/ispravak podataka na izvorno izvje\u0161\u0107e "));
			return false;
		}
		
		if (Integer.parseInt(w_sifpodizv.getText().trim()) < 1  ||  Integer.parseInt(w_sifpodizv.getText().trim()) > 9 ) {
			w_sifpodizv.requestFocus();
			poruka.setText(Fun.Convert("\u0160ifra podnositelja izvje\u0161\u0107a mo\u017ee biti izme\u0111u u intervalu od 1 do 9"));
			return false;
		}
	return true;
		
	}
	/**
	 * Inserts one row built from the form and the counter values, unless a row with the same
	 * company and insert_brojobr already exists. It returns false on that duplicate or on any
	 * exception, which the OK handler turns into a rollback.
	 */
	private boolean ins_data() {
		
		 try {
			 String sql;
			 
			 PreparedStatement stmt = con.prepareStatement ("insert into tparmobr_ug ( poduzece ,  brobrad  ,  godobr   ,  mjeobr   ,  datobr   ,  nazobr   ,  vrebod   ,  statobr  ,  fondsat  ,  vrstobr  ,  minpla   ,  akontapo,  obusta   ,  idoid    ,  idd      ,  sifpodizv,  brjoppd,  vrizv,    podplac   ) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			 
				// Duplicate check on the pair (poduzece, brobrad), using the number citaj_broj
				// just read.
				sql = "select * from tparmobr_ug where      poduzece = ?"+
						" and  brobrad   = ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, insert_brojobr);
				ResultSet rs = stmt_read.executeQuery();
				// On a duplicate the message turns red and the method returns before any parameter
				// is bound or the insert runs.
				if (rs.next()) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("OBRADA VE\u0106 POSTOJI !! "));
					stmt_read.close();
					return false;

				} 
			 
			 stmt.setInt (1,Integer.parseInt (p_poduzece)); 
			 stmt.setInt (2,insert_brojobr); 
			 stmt.setInt (3,Integer.parseInt(w_godobr.getText().trim())); 
			 stmt.setInt (4,Integer.parseInt (w_mjeobr.getText().trim())); 
			 
			 // dd/MM/yyyy -> yyyy-MM-dd for java.sql.Date
			 try {
						String ddd   = w_datobr.getText(); 
						// Fixed positions 0–2, 3–5 and 6 onward hold only because dateFormat
						// always writes two-digit day and month; a parse failure here is only
						// printed.
						String dday  = ddd.substring(0,2);
						String dmonth= ddd.substring(3,5);
						String dyear = ddd.substring(6);         
						String novi_datum = dyear+"-"+dmonth+"-"+dday;
						stmt.setDate (5,java.sql.Date.valueOf(novi_datum));
						
					} catch (Exception sqlf) {
						System.out.println(sqlf);
						
					}
			 
			 stmt.setString (6, w_nazobr.getText().trim()); 
			 stmt.setDouble (7,MyDouble.parseDouble(w_vrebod.getText().trim())); 
			 // statobr is always 0 for a new row; citaj_broj refuses the next number while the
			 // previous row still has statobr 0.
			 stmt.setInt (8,0); 
			 stmt.setInt (9,Integer.parseInt(w_fondsat.getText().trim())); 
			 stmt.setInt (10,Integer.parseInt(w_vrstobr.getText().trim())); 
			 stmt.setDouble (11,MyDouble.parseDouble(w_minpla.getText().trim())); 
			 // akontapo is always stored as 0.
			 stmt.setDouble (12,0); 
			 stmt.setInt (13,Integer.parseInt(w_obusta.getText().trim())); 
			 stmt.setInt (14,Integer.parseInt(w_idoid.getText().trim())); 
			 stmt.setInt (15,Integer.parseInt(w_idd.getText().trim())); 
			 stmt.setInt (16,Integer.parseInt (w_sifpodizv.getText().trim())); 
			 // brjoppd comes from the 790 counter read by citaj_broj.
			 stmt.setInt (17,joppd_broj); 
			 stmt.setInt (18,Integer.parseInt (w_vrizv.getText().trim())); 
			 // The combo index is stored directly as the podplac code, for example index 9 stores
			 // 9.
			 stmt.setInt(19,podplacCombo.getSelectedIndex());
			 stmt.executeUpdate(); 
			 stmt.close(); 
			 
			 poruka.setForeground(Color.green.darker());
			 poruka.setText("Podaci dodani");
			 stmt_read.close();
			 
			 return true;
			 
			}catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			 }
	}

	
	
	/**
	 * The parameter shadows the field of the same name; both callers pass w_godobr. It runs three
	 * queries in order: the 775 counter, the previous row's status and the 790 counter. It sets
	 * insert_brojobr and joppd_broj as side effects and returns true only when all three pass.
	 */
	private boolean citaj_broj(JFormattedTextField w_godobr){
		try{
			
			
			int poduzece = Integer.parseInt(p_poduzece.trim());
			int godina = Integer.parseInt(w_godobr.getText().trim());

			String sql = "select broj          from tbroj        where poduzece  = ?"+
			"   and godina    = ?"+
			"   and oj        =  0 "+
			"   and sifdok    = 775 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, poduzece);
			stmt_read.setInt(2, godina);
			ResultSet rs = stmt_read.executeQuery();
			// Without a 775 counter row for this company and year, no number can be assigned, so
			// the lookup stops here.
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta broja  775 ne postoji u tabeli brojeva :)) "));
			    rs.close();
				stmt_read.close();
				return false;
			}
			// broj is read as a string and parsed, so a non-numeric value ends up in the catch
			// block and returns false.
			insert_brojobr = Integer.parseInt(rs.getString("broj"));
			rs.close();
			stmt_read.close();
			
			sql = "select *          from tparmobr_ug        where poduzece  = ?"+
			"   and brobrad  = ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, poduzece);
			// Looks at the row just below the next number; for example, a counter of 15 checks
			// brobrad 14. When no such row exists, as for the first number, the check passes.
			stmt_read.setInt(2, insert_brojobr-1);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				// A previous row with statobr 0 blocks the new one.
				if (Integer.parseInt(rs.getString("statobr")) ==0 ) {
				w_mjeobr.requestFocus();
				poruka.setText(Fun.Convert("Zadnja obrada nije zaklju\u010dena !!"));
				return false;
				}
			}
			rs.close();
			stmt_read.close();

			
			// Second counter, with sifdok 790; its value becomes brjoppd of the new row.
			sql = "select broj          from tbroj        where poduzece  = ?"+
					"   and godina    = ?"+
					"   and oj        =  0 "+
					"   and sifdok    =  790 ";

					stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, poduzece);
					stmt_read.setInt(2, godina);
					rs = stmt_read.executeQuery();
					if (rs.next()) {
						joppd_broj = Integer.parseInt(rs.getString("broj"));
						rs.close();
						stmt_read.close();
						return true;
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Broj 790 misteriozno nestao :)) "));
						rs.close();
						stmt_read.close();
						return false;
					}

			
			
		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}	
	}
	
	/**
	 * Advances both counters by one using the values citaj_broj last read; for example,
	 * insert_brojobr 15 writes 16. It runs inside the OK transaction, so a failed insert rolls
	 * these updates back as well. The year is read again from w_godobr, which is locked once the
	 * lookup succeeds.
	 */
	private boolean update_broj(){
		try{
			PreparedStatement stmt ;
			int poduzece = Integer.parseInt(p_poduzece.trim());
			int godina = Integer.parseInt(w_godobr.getText().trim());
			
			stmt = con.prepareStatement (
					"update tbroj         set broj = ?      where poduzece  = ?"+
					"   and godina    = ?"+
					"   and oj        =  0 "+
					"   and sifdok    =  775 ");
			stmt.setInt(1,insert_brojobr+1);
			stmt.setInt(2,poduzece);
			stmt.setInt(3,godina);
			stmt.executeUpdate();
			stmt.close();

			stmt = con.prepareStatement (
			"update tbroj         set broj = ?      where poduzece  = ?"+
			"   and godina    = ?"+
			"   and oj        =  0 "+
			"   and sifdok    =  790 ");
			stmt.setInt(1,joppd_broj+1);
			stmt.setInt(2,poduzece);
			stmt.setInt(3,godina);
			stmt.executeUpdate();
			
			
			
			return true;
		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
		
	}

	
	/**
	 * Expects at least seven arguments in a fixed order (company, level, warehouse, shop, year,
	 * status, operator); fewer cause ArrayIndexOutOfBoundsException before anything is shown.
	 */
	public static void main(String[] args) throws ParseException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
        
		try {
			// Loads the settings that fill IniXml.opcije; a failure is only printed, and the reads
			// below then fall back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}


		helpDirectory = IniXml.opcije.get( "helpDirectory", "N/A" );
		databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
		pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );
		acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A" );
		dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );
		dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );
		dbUser = IniXml.opcije.get( "dbUser", "N/A" );
		dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );

		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class by name before DriverManager opens the connection; on
			// failure con stays null and the error is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Built only after the p_ fields and the connection are set, since the constructor reads
		// p_poduzece.
		frame = new Ug10p01_1();

		// Closes the shared connection when the user closes the window.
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

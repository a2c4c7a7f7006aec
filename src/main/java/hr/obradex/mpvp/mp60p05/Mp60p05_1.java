/*
 * Turns one terminal list into a retail issue document and posts its stock, driven from a Swing
 * form. The constructor reads the context from args and the settings from IniXml, then builds a
 * form showing a random confirmation code. The OK handler runs insert_all only when that code is
 * typed back. insert_all calls the database steps in a fixed order inside one transaction, and
 * each step leaves state in fields that later steps read: w_dali_510, insert_brojizd,
 * insert_sifpart and the tporstop/tzalihe values. On success the list header is marked processed
 * and the parent window is asked to refresh.
 */
package hr.obradex.mpvp.mp60p05;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.help.help_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.mp60p02.Mp60p02_2;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Window that posts one list from t_tliste_gla/t_tliste_sta into tizdgla_mp, tizdsta_mp and
 * tzalihe_mp. Every step method returns false instead of throwing, so that insert_all can roll
 * back the whole batch.
 */
public class Mp60p05_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Mp60p05_1";

	public String helpDirectory = "";

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Connection shared by every step method; insert_all switches it out of auto-commit so that
	 * all inserts and updates commit or roll back together.
	 */
	public Connection con;
	public String naziv_cjenika = " ";
	/**
	 * Static, so the value loaded from settings in any constructor is seen by all instances; it
	 * sets the display pattern of the date chooser.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * Window that the Back button hides and disposes; the constructor sets it to this instance.
	 */
	Mp60p05_1 frame; 

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Number of the list to post, taken from args[8]; it stays 0 when args[8] is absent or not an
	 * integer, and the constructor then disables the form.
	 */
	public int p_broj_liste = 0;

	protected JLabel poruka;
	protected JLabel poruka1;

	public String werrmsg = "";

	public JFormattedTextField w_strana;
	public JFormattedTextField w_potvrda;
	JTextArea w_komentar;
	/**
	 * Random code from 0 to 9999, printed in the read-only text and compared with the value the
	 * user types into w_potvrda.
	 */
	int w_rnd_broj = 0;
	final JDateChooser w_datumod;

	/**
	 * Taken from the oj column of document type 510; when it is 1 the number counter in tbroj is
	 * kept per outlet, keyed by p_trgovina.
	 */
	public int w_dali_510 = 0;

	/**
	 * Both numbers get the same tbroj value in citaj_broj_izdatnice. The header, the items and the
	 * list header (its brdok column) all use it.
	 */
	public int insert_brojizd = 0;
	public int insert_brojfak = 0;
	/**
	 * Company-level defaults read once per constructor through Fun.GetCheck; being static, they
	 * are shared by all instances.
	 */
	public static int w_def_obracpp = 0;
	public static int w_def_sifpart = 0;
	public static int w_def_sifprom = 0;

	/**
	 * Loaded from the KNJIZENJE setting in the constructor.
	 */
	public static int w_dali_knjiz = 0;

	/**
	 * Tax rates and labels of the tax code of the item currently being written, overwritten for
	 * each item. Only stopa1 feeds the computed tax amount.
	 */
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	/**
	 * Snapshot of the existing stock row, loaded by dodaj_zalihe and read by upd_zalihe. kolula
	 * and vriula hold the kolizl and vriizl columns, not columns of the same name.
	 */
	public static double tzalihe_kolzal = 0;
	public static double tzalihe_vrizal = 0;
	public static double tzalihe_kolula = 0;
	public static double tzalihe_vriula = 0;

	/**
	 * Partner code chosen by dodaj_glavu_izdatnice and reused for every item row, so the header
	 * must be written before the items.
	 */
	public int insert_sifpart;

	/**
	 * The constructor needs at least seven args elements (indices 0 to 6); index 7 is not read,
	 * and index 8 is optional.
	 */
	public Mp60p05_1(String[] args, Mp60p02_2 parent) throws ParseException {

		super.setTitle("Kreiranje računa MP iz liste sa terminala !!");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		frame = this;

		// A missing or non-numeric args[8] lands in the catch and yields 0, which disables the
		// form further down.
		try {
			p_broj_liste = Integer.parseInt(args[8]);
		} catch (Exception ep) {
			p_broj_liste = 0;
		}

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Built from pdfDirectory and the one-space naziv_cjenika, giving a name of a single space
		// followed by .pdf.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");

		con = IniXml.getConnection();

		// Each setting is trimmed and parsed as an int; a blank or non-numeric value throws
		// NumberFormatException out of the constructor.
		w_def_obracpp = Integer.parseInt(Fun.GetCheck(con, p_poduzece,
				"Mp41p01_1", "SIFPLAC").trim());
		w_def_sifpart = Integer.parseInt(Fun.GetCheck(con, p_poduzece,
				"Mp41p01_1", "SIFPART").trim());
		w_def_sifprom = Integer.parseInt(Fun.GetCheck(con, p_poduzece,
				"Mp41p01_1", "SIFPROM").trim());
		w_dali_knjiz = Integer.parseInt(Fun.GetCheck(con, p_poduzece,
				"Mp41p01_1", "KNJIZENJE").trim());

		// Defaults to today. Every date column written by the step methods (issue, invoice, sys,
		// stock dates) takes this chosen date.
		w_datumod = new JDateChooser(dateFormat, "####/##/##", '_');
		w_datumod.setDate(new Date());
		JLabel l_datumod = new JLabel("Datum ");
		l_datumod.setLabelFor(w_datumod);
		w_datumod.setToolTipText("Datum ");

		// Shows the list number passed in args[8], formatted as a whole number with no grouping.
		DecimalFormat f_strana = new DecimalFormat("#####0");
		w_strana = new JFormattedTextField(f_strana);
		JLabel l_strana = new JLabel(Fun.Convert(
				((new StringBuilder("Lista")).toString())));
		w_strana.setHorizontalAlignment(JTextField.RIGHT);
		w_strana.setColumns(5);
		w_strana.setValue(new Integer(p_broj_liste));

		// Each '*' in the mask accepts any character, so up to ten characters can be typed; the OK
		// handler trims the text before parsing it.
		MaskFormatter f_potvrda = new MaskFormatter("**********");
		w_potvrda = new JFormattedTextField(f_potvrda);
		w_potvrda.setValue(new String(""));
		JLabel l_potvrda = new JLabel(Fun.Convert(
				((new StringBuilder(
						"Upiši gornju lozinku za potvrdu !!")).toString())));
		w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
		w_potvrda.setColumns(8);

		// Math.random() is below 1, so the cast yields 0 to 9999, e.g. 0.48213 * 10000 = 4821.3,
		// which becomes 4821.
		w_rnd_broj = (int) (Math.random() * 10000);
		w_komentar = new JTextArea(8, 50);
		w_komentar.setLineWrap(true);
		String tekst = "";

		tekst = tekst
				+ "Puni se sadržaj liste u račun za željeni datum na unešenu stranicu  \n";
		tekst = tekst
				+ "( Pazite da radite za tekući datum !!)!!\n";
		tekst = tekst + "  \n";
		tekst = tekst + "\n";
		tekst = tekst + "LOZINKA =" + w_rnd_broj + " \n";
		tekst = tekst + "\n";

		w_komentar.setText(tekst);

		JScrollPane komentar_pane = new JScrollPane(w_komentar);
		w_komentar.setEditable(false);

		poruka1 = new JLabel("  ");
		poruka1.setHorizontalAlignment(SwingConstants.CENTER);
		poruka1.setForeground(Color.red);

		poruka = new JLabel("                                    ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// The text area is read-only, so focus passed to it is moved on to the confirmation field.
		w_komentar.addFocusListener(new FocusAdapter() {

			public void focusGained(final FocusEvent e) {

				w_potvrda.requestFocus();
			}

		});

		JButton wizlaz = new nazad_button();
		wizlaz.setBorderPainted(false);
		wizlaz.setMnemonic(KeyEvent.VK_I);

		JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);

		JButton whelp = new help_button();

		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		// ---------------- OK
		wok.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Copies the context into an 18-slot array; slot 6 is first set to a fixed name
				// and then to p_operater.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Po99p01_1";

				try {
					par[6] = p_operater;

					int pom = 0;
					// A typed value that does not parse, such as letters, becomes 0 and so fails
					// the comparison unless the code happens to be 0. Example: code 4821 with
					// "4821" typed gives pom 4821, so insert_all runs.
					if (ctrl_all()) {
						try {
							pom = Integer.parseInt(w_potvrda.getText()
									.trim());
						} catch (Exception e1) {
							pom = 0;
						}
						if (pom != w_rnd_broj) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
							w_potvrda.requestFocus();
						} else {
							// After a successful post the OK button is disabled, so this window
							// cannot post the same list again, and the parent reloads its data.
							if (insert_all()) {
								poruka.setForeground(Color.green.darker());
								poruka.setText(Fun
										.Convert("Račun kreiran  !! "));

								wok.setEnabled(false);
								parent.pomrefresh();
							}

						}

					}
				} catch (Exception ep) {
					ep.printStackTrace();

				}

			}
		});

		wizlaz.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Hiding and disposal are queued on the event thread after the current event
				// finishes.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						frame.setVisible(false);
						frame.dispose();

					}
				});

			}
		});

		whelp.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {

				// Fun.run receives a one-element array holding the help PDF path.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					hr.obradex.util.Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		JPanel textControlsPane = new JPanel();

		// Each name here must match a key passed to textControlsPane.add below; positions are
		// chained from the label above, e.g. w_strana aligns its left edge with w_datumod.
		String[] constraints = {
				"l_datumod.top=form.top+20",
				"l_datumod.left=form.left+20",

				"w_datumod.top=l_datumod.top",
				"w_datumod.left=l_datumod.right+20",
				"w_datumod.right=w_datumod.left+100",

				"l_strana.top=l_datumod.bottom+20",
				"l_strana.left=form.left+20",

				"w_strana.top=l_strana.top",
				"w_strana.left=w_datumod.left",
				
				"komentar_pane.top=l_strana.bottom+20",
				"komentar_pane.left=form.left+20",
				"komentar_pane.right=form.right-20",

				"l_potvrda.top=komentar_pane.bottom+15",
				"l_potvrda.left=komentar_pane.left",

				"w_potvrda.top=l_potvrda.top",
				"w_potvrda.left=l_potvrda.right+20",

				"por.bottom=wok.top-10",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.left=form.left+140",

				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
				"wizlaz.left=wok.right+30",

				"whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wizlaz.right+30",

		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_strana", l_strana);
		textControlsPane.add("w_strana", w_strana);
		textControlsPane.add("komentar_pane", komentar_pane);
		textControlsPane.add("l_potvrda", l_potvrda);
		textControlsPane.add("w_potvrda", w_potvrda);
		textControlsPane.add("por", por);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

		// Without a list number, nothing can be posted: the date, the list field and OK are
		// disabled and an error is shown.
		if (p_broj_liste == 0) {
			w_strana.setEnabled(false);
			w_datumod.setEnabled(false);
			wok.setEnabled(false);
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Broj liste nije poslan kao parametar - GREŠKA ! "));
		}

	}

	/**
	 * Required by ActionListener; the buttons use their own anonymous listeners, so this does
	 * nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * The order matters. citaj_dalioj sets w_dali_510, which the two counter steps use. The
	 * counter is read with a lock and then advanced. The header sets insert_sifpart before the
	 * items use it. Finally the list header is marked done. Any false result becomes an exception,
	 * which rolls everything back.
	 */
	private boolean insert_all() {

		try {

			// Auto-commit must be off before citaj_broj_izdatnice, so that its FOR UPDATE lock on
			// the counter row holds until the commit or rollback below.
			con.setAutoCommit(false);

			if (!citaj_dalioj()) {
				throw new Exception(" Greska citaj_dalioj !!");
			}

			if (!citaj_broj_izdatnice()) {
				throw new Exception(" Greska  !!");
			}

			if (!update_broj_izdatnice()) {
				throw new Exception(" Greska  !!");
			}

			if (!dodaj_glavu_izdatnice()) {
				throw new Exception(" Greska  !!");
			}

			if (!dodaj_stavku_izdatnice()) {
				throw new Exception(" Greska  !!");
			}

			// Marks the list as processed (status 2, tip_obrade 20) and stores the new document
			// number in brdok, matching the row by company, outlet and list number.
			try {
				con = IniXml.getConnection();
				PreparedStatement stmt = con
						.prepareStatement("update t_tliste_gla set "
								+ "   status     = 2 , "
								+ "   tip_obrade = 20 , " + "   brdok      =  ?"
								+ " where   "
								+ "       poduzece    = ?"
								+ " and   siftrg      = ?"
								+ " and   broj_liste  = ?"
								+ "");

				stmt.setInt(1, insert_brojizd);
				stmt.setInt(2, Integer.parseInt(p_poduzece));
				stmt.setInt(3, Integer.parseInt(p_trgovina));
				stmt.setInt(4, p_broj_liste);

				stmt.executeUpdate();

				stmt.close();
				poruka.setForeground(Color.green.darker());
				poruka.setText("Inventura kreirana !");

			} catch (Exception sqle) {
				sqle.printStackTrace();

				System.out.println(sqle.getMessage());
				// Rethrowing sends control to the outer catch, so a failed status update also
				// undoes the document and stock rows.
				throw sqle; // na ovaj nacin ces exit !!
			}

			con.commit();
		} catch (Exception sqle) {
			// On any failure, the changes are rolled back, auto-commit is restored and the message
			// is shown in a dialog; errors during this cleanup are swallowed.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			return false;
		}

		// Restores auto-commit only after a successful commit; the failure path restores it in its
		// own catch.
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {

		}

		return true;
	}

	/**
	 * For each list item in redbr order, inserts one document line, looks up its tax rates, and,
	 * unless the article is packaging marked "U", updates the stock. Any failing item returns
	 * false, and insert_all rolls back the whole document.
	 */
	private boolean dodaj_stavku_izdatnice() {

		try {

			String ddd = "", dday = "", dmonth = "", dyear = "", novi_datum = "";

			// The left join keeps items whose article is missing from tartikli; their nazart,
			// jmjere, sifpor, pet and ambalaza then come back null.
			String sql = " select  "
					+ "t1.poduzece   , t1.siftrg     , t1.sifra      , t1.broj_liste , t1.redbr      ,"
					+ " t1.sifart     , t1.barcode    , t1.kolicina   , t1.cijena     , t1.komentar   ,"
					+ " t1.status     , t1.operater   , t2.nazart     , t2.jmjere     , t2.sifpor     , t2.pet "
					+ "      , t2.ambalaza "
					+ "  from t_tliste_sta t1   "
					+ " left join tartikli t2 on "
					+ " t1.poduzece  = t2.poduzece and t1.sifart    = t2.sifart  "
					+

					"  where   " + "        t1.poduzece    = ?"
					+ " and   t1.siftrg      = ?"
					+ " and   t1.broj_liste  = ?"
					+ " order by redbr   ";

			Fun.MyDebug("-stavka-" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina));
			stmt_read.setInt(3, p_broj_liste);
			ResultSet rs = stmt_read.executeQuery();
			int i = 0;

			while (rs.next()) {

				Fun.MyDebug("-------------------1-------------");
				PreparedStatement stmt = con
						.prepareStatement("insert into tizdsta_mp("
								+ "  poduzece  ,  brojizd   ,  godizd    ,  brstaiz   ,"
								+ "  sifart    ,  datizl    ,  sifpart   ,  sifprom   ,"
								+ "  sifskla   ,  kolizl    ,  vpmarz    ,  vpcije    ,"
								+ "  vtroizvo  ,  vporez1   ,  vporez2   ,  vporez3   ,"
								+ "  stopapos  ,  stopafix  ,  sifpor    ,  vrabat    ,"
								+ "  rabsta    ,  nazart    ,  jm        ,  broobr    ,"
								+ "  tip       ,  zapisnik  ,  pet          ) "
								+ "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, insert_brojizd);
				stmt.setInt(3, Integer.parseInt(p_godina));

				// Line numbers in the document start at 1 and follow the redbr order, not the
				// redbr values themselves.
				i++;
				stmt.setInt(4, i);
				stmt.setLong(5, rs.getLong("sifart"));

				try {
					// The chosen date is formatted as dd-MM-yyyy and then reassembled by substring
					// as yyyy-MM-dd, the only form java.sql.Date.valueOf accepts.
					ddd = hr.obradex.util.Fun.FormatDate(
							w_datumod.getDate(), "dd-MM-yyyy");
					dday = ddd.substring(0, 2);
					dmonth = ddd.substring(3, 5);
					dyear = ddd.substring(6);
					novi_datum = (new StringBuilder(String.valueOf(dyear)))
							.append("-").append(dmonth).append("-").append(dday)
							.toString();
					stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}

				stmt.setInt(7, insert_sifpart);
				stmt.setInt(8, w_def_sifprom);
				stmt.setInt(9, Integer.parseInt(p_trgovina));
				stmt.setDouble(10, rs.getDouble("kolicina"));
				stmt.setDouble(11, 0);
				stmt.setDouble(12, rs.getDouble("cijena"));
				stmt.setDouble(13, 0);

				Fun.MyDebug("-------------------2-------------");

				try {
					// Only tax rows with status 0 for this company are considered, and only the
					// first row returned is used.
					String sql_por = "select * from tporstop where  sifpor = ?" +

							" and " + " status =  0 " +

							" and  poduzece  = ?";

					Fun.MyDebug(sql_por);
					PreparedStatement stmt_read_por = con.prepareStatement(sql_por);
					stmt_read_por.setInt(1, Fun.myGetInt(rs, "sifpor"));
					stmt_read_por.setInt(2, Integer.parseInt(p_poduzece));
					ResultSet rs_por = stmt_read_por.executeQuery();
					if (rs_por.next()) {
						System.out.println("Naso porezzzz");

						// The rates are stored as text and parsed after trimming, so a null or
						// non-numeric rate throws and makes this method return false.
						tporstop_stopa1 = Double.parseDouble((rs_por
								.getString("stopa1").trim()));
						tporstop_oznaka1 = rs_por.getString("oznaka1").trim();

						tporstop_stopa2 = Double.parseDouble((rs_por
								.getString("stopa2").trim()));
						tporstop_oznaka2 = rs_por.getString("oznaka2").trim();

						tporstop_stopa3 = Double.parseDouble((rs_por
								.getString("stopa3").trim()));
						tporstop_oznaka3 = rs_por.getString("oznaka3").trim();

						tporstop_stopa4 = Double.parseDouble((rs_por
								.getString("stopa4").trim()));
						tporstop_oznaka4 = rs_por.getString("oznaka4").trim();

					} else {
						// Without a rate the item cannot be written, so the method stops;
						// insert_all then rolls back the header and earlier lines too.
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert(("Za {ifru poreza "
										+ Fun.myGetInt(rs, "sifpor") + " ne  postoje prijavljene stope !")));
						stmt_read_por.close();
						return false; // na ovaj nacin ces exit !!
					}

					stmt_read_por.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();

					System.out.println(sqle.getMessage());
					return false; // na ovaj nacin ces exit !!
				}

				Fun.MyDebug("-------------------3-------------");

				// Share of a tax-inclusive price that is tax. With stopa1 25, w_pstp = 2500 / 125
				// = 20, and a price of 12.50 gives 12.50 * 20 / 100 = 2.50, rounded to 2 decimals,
				// as vporez1.
				double w_pstp = 100 * tporstop_stopa1
						/ (100 + (tporstop_stopa1));

				stmt.setDouble(14, Fun.round(rs.getDouble("cijena") * w_pstp
						/ 100,2));
				stmt.setDouble(15, 0);
				stmt.setDouble(16, 0);
				stmt.setDouble(17, tporstop_stopa1);
				stmt.setDouble(18, 0);

				// sifpor is read with plain getInt here, while the rate lookup above read it
				// through Fun.myGetInt.
				stmt.setInt(19, rs.getInt("sifpor"));
				stmt.setDouble(20, 0);
				stmt.setDouble(21, 0);

				stmt.setString(22, rs.getString("nazart"));
				stmt.setString(23, rs.getString("jmjere"));
				stmt.setInt(24, 0);
				// The type column gets the text "2", the same value written as tipizda in the
				// header.
				stmt.setString(25, "2");

				stmt.setInt(26, 0);

				stmt.setDouble(27, rs.getDouble("pet"));

				Fun.MyDebug(stmt.toString());

				stmt.executeUpdate();

				stmt.close();

				// stavke s oznakom ambalaze "U" ne knjize zalihe
				if (Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0) { // ambalaza
					continue;
				}

				// The list price is passed as the tax-inclusive unit price, so stock values change
				// by quantity * cijena.
				if (!dodaj_zalihe(rs, rs.getDouble("cijena"))) {
					throw new Exception(" Greska kod dodavanja zaliha!!");
				}

			}
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
			return false; // na ovaj nacin ces exit !!
		}

		return true;

	}

	/**
	 * Reads the list header and writes one document header from it, with the number from tbroj,
	 * the chosen date and company defaults. It sets insert_sifpart for the item step, and returns
	 * false when the list header does not exist or the insert fails.
	 */
	private boolean dodaj_glavu_izdatnice() {

		String ddd = "", dday = "", dmonth = "", dyear = "", novi_datum = "";

		try {

			String sql = " select  " + "poduzece  , siftrg    , sifra     , "
					+ " datum     , broj_liste , opis       , status     , "
					+ " operater   , tip_obrade , brdok      , sifpart     "

					+ " from t_tliste_gla   "
					+

					"  where   " + "        poduzece    = ?"
					+ " and   siftrg      = ?"
					+ " and   broj_liste  = ?";

			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina));
			stmt_read.setInt(3, p_broj_liste);
			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching header row is used; no row means there is nothing to post.
			if (!rs.next()) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("Greška kod dodavanja glave računa !!");
				return false;
			}

			// punidat and datobr are given as null literals in VALUES, so there are 27 parameters
			// for 29 columns. From the 17th parameter on, numbers are shifted: 17 is sysdat and 27
			// is broobr.
			PreparedStatement stmt = con
					.prepareStatement("insert into tizdgla_mp ( "
							+ "poduzece , "
							+ " brojizd  , "
							+ " godizd   , "
							+ " datizd   , "
							+ " sifpart  , "
							+ " vlapart  , "
							+ " sifprom  , "
							+ " datfak   , "
							+ " brojfak  , "
							+ " sifskla  , "
							+ " statusdo , "
							+ " obracpp  , "
							+ " tippart  , "
							+ " siftipk  , " + " rabgla   , "
							+ " tipizda  , " + " punidat  , "
							+ " sysdat   , " + " datobr   , "
							+ " kamion   , " + " autom    , "
							+ " rokdvo   , " + " nacotp   , "
							+ " izdat    , " + " komentar , "
							+ " sifval   , " + " siftrg   , "
							+ " bropri   , " + " broobr     "
							+

							")" + "values ( "
							+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,null,?,null,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(p_godina));

			try {
				ddd = Fun.FormatDate(w_datumod.getDate(), "dd-MM-yyyy");
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = (new StringBuilder(String.valueOf(dyear)))
						.append("-").append(dmonth).append("-").append(dday)
						.toString();
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// A list header without a partner (0) falls back to the SIFPART default; the same code
			// is written as both sifpart and vlapart.
			if (rs.getInt("sifpart") != 0) {
				insert_sifpart = rs.getInt("sifpart");
			} else {
				insert_sifpart = w_def_sifpart;
			}

			stmt.setInt(5, insert_sifpart);
			stmt.setInt(6, insert_sifpart);
			stmt.setInt(7, w_def_sifprom);

			try {
				ddd = Fun.FormatDate(w_datumod .getDate(), "dd-MM-yyyy");
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = (new StringBuilder(String.valueOf(dyear)))
						.append("-").append(dmonth).append("-").append(dday)
						.toString();
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// The invoice number equals the document number, since both came from the same tbroj
			// read.
			stmt.setInt(9, insert_brojfak);
			stmt.setInt(10, Integer.parseInt(p_trgovina));

			stmt.setInt(11, 0);// statusdo

			stmt.setInt(12, w_def_obracpp);
			stmt.setString(13, " ");
			stmt.setInt(14, 0);

			stmt.setDouble(15, 0); // rabgla

			stmt.setInt(16, Integer.parseInt("2")); // tipizda

			// sysdat
			try {
				ddd = Fun.FormatDate(w_datumod.getDate(), "dd-MM-yyyy");
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = (new StringBuilder(String.valueOf(dyear)))
						.append("-").append(dmonth).append("-")
						.append(dday).toString();
				stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(18, " "); // kamion
			stmt.setInt(19, 0);
			stmt.setInt(20, 0);

			stmt.setString(21, " "); // nacotp

			stmt.setString(22, "  ");

			// The number and description are joined with no separator, e.g. list 15 with opis "
			// jutro" gives "Lista 15 jutro"; a null opis would add the text "null".
			stmt.setString(23, "Lista " + p_broj_liste + rs.getString("opis"));

			stmt.setInt(24, 0); // sifval
			stmt.setInt(25, Integer.parseInt(p_trgovina));
			stmt.setInt(26, 0); // bropri
			stmt.setInt(27, 0); // broobr

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt.executeUpdate();

			stmt.close();

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
			return false; // na ovaj nacin ces exit !!
		}

		return true;

	}

	/**
	 * Loads the oj flag for document type 510 into w_dali_510, and returns false when the type row
	 * is missing or its oj value is not an integer.
	 */
	private boolean citaj_dalioj() {
		try {

			String sql = " select oj from tvrdokum where"
					+ "       poduzece = ?" + " and    sifdok =  510 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_dali_510 = Integer.parseInt(rs.getString("oj"));
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert(("Dokument 510 misteriozno nestao :)) ")));
				rs.close();
				stmt_read.close();
				return false; // na ovaj nacin ces exit !!
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
			return false; // na ovaj nacin ces exit !!
		}

		return true;

	}

	/**
	 * Reads the current counter for document type 510 in this company and year, narrowed by outlet
	 * when w_dali_510 is 1. The value read is used directly as the new document number.
	 */
	private boolean citaj_broj_izdatnice() {
		try {

			String sql = "select broj "
					+ "         from tbroj       "
					+ "  where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and sifdok    = 510";

			// The extra oj condition and its third parameter are added together and only when
			// w_dali_510 is 1, so the placeholders always match the bound values.
			if (w_dali_510 == 1) {
				sql = sql + "   and oj        = ?";
			}
			// FOR UPDATE locks the counter row until the transaction ends, so another session
			// posting at the same time waits instead of reading the same number.
			sql = sql + " for update";

			Fun.MyDebug("Citam brrac" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_godina));
			if (w_dali_510 == 1) {
				stmt_read.setInt(3, Integer.parseInt(p_trgovina));
			}
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				insert_brojizd = Fun.myGetInt(rs, "broj");
				insert_brojfak = Fun.myGetInt(rs, "broj");

				System.out.println("broj računa = " + insert_brojizd);
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert(("Broj 510 misteriozno nestao :)) ")));
				rs.close();
				stmt_read.close();
				return false; // na ovaj nacin ces exit !!
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
			return false; // na ovaj nacin ces exit !!
		}

		return true;

	}

	/**
	 * Advances the counter past the number just taken, e.g. a counter at 120 gives the document
	 * number 120 and is stored as 121. The row key matches the read in citaj_broj_izdatnice,
	 * including the optional oj condition.
	 */
	private boolean update_broj_izdatnice() {
		try {

			String pom = "";

			if (w_dali_510 == 1) {
				pom = "   and oj        = ?";
			}

			PreparedStatement stmt = con
					.prepareStatement("update tbroj " + "        set broj = ? "
							+ "     where poduzece  = ?"
							+ "   and godina    = ?"
							+ "   and sifdok    =  510 " + pom + "");

			stmt.setInt(1, insert_brojizd + 1);
			stmt.setInt(2, Integer.parseInt(p_poduzece));
			stmt.setInt(3, Integer.parseInt(p_godina));
			if (w_dali_510 == 1) {
				stmt.setInt(4, Integer.parseInt(p_trgovina));
			}

			// The affected row count is not checked, so a successful update of zero rows still
			// returns true.
			stmt.executeUpdate();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
			return false; // na ovaj nacin ces exit !!
		}
	}

	/**
	 * Chooses between updating and creating the stock row for this article, outlet and year. The
	 * static totals are reset to 0 first, so a missing row never leaves the previous article's
	 * figures behind.
	 */
	private boolean dodaj_zalihe(ResultSet rs1, double mpcije) {
		try {

			String sql = "select kolzal , "
					+ "            vrizal , "
					+ "            kolizl , "
					+ "            vriizl "
					+ "         from tzalihe_mp     "
					+ "    where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and godzal    = ?"
					+ "   and sifart    = ?" +
					"";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina));
			stmt_read.setInt(3, Integer.parseInt(p_godina));
			stmt_read.setLong(4, rs1.getLong("sifart"));
			ResultSet rs = stmt_read.executeQuery();

			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolula = 0;
			tzalihe_vriula = 0;

			if (rs.next()) {
				tzalihe_kolzal = Fun.myGetDouble(rs, "kolzal");
				tzalihe_vrizal = Fun.myGetDouble(rs, "vrizal");
				tzalihe_kolula = Fun.myGetDouble(rs, "kolizl");
				tzalihe_vriula = Fun.myGetDouble(rs, "vriizl");

				if (!upd_zalihe(rs1, mpcije)) {
					return false; // na ovaj nacin ces exit !!
				}

			} else { // ako zaliha ne postoji za tu kombinaciju magacin artikl
				if (!ins_zalihe(rs1, mpcije)) {
					return false; // na ovaj nacin ces exit !!
				}
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
			return false; // na ovaj nacin ces exit !!
		}

		return true;

	}

	/**
	 * First stock row for the article in this outlet and year. kolzal and vrizal are written with
	 * the negated list quantity and value, and the issued quantity and value are written with the
	 * positive figures. Inventory quantities and values start at 0.
	 */
	private boolean ins_zalihe(ResultSet rs1, double mpcije) {

		String ddd = "", dday = "", dmonth = "", dyear = "", novi_datum = "";

		try {

			// zadizlaz is a null literal in VALUES, so 19 parameters fill 20 columns; parameters
			// 16 to 19 go to prelula, vripula, prelizl and vripizl.
			PreparedStatement stmt = con
					.prepareStatement("insert into tzalihe_mp ( "
							+ " poduzece , " + " sifart   , " + " siftrg   , "
							+ " godzal   , " + " datinv   , " + " kolinv   , "
							+ " vriinv   , " + " kolzal   , " + " vrizal   , "
							+ " kolula   , " + " vriula   , " + " kolizl   , "
							+ " vriizl   , " + " razlcije , " + " zadulaz  , "
							+ " zadizlaz , " + " prelula  , " + " vripula  , "
							+ " prelizl  , " + " vripizl    " + ") values ( "
							+ " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, rs1.getInt("sifart"));
			stmt.setInt(3, Integer.parseInt(p_trgovina));
			stmt.setInt(4, Integer.parseInt(p_godina));

			try {
				ddd = Fun.FormatDate(w_datumod.getDate(), "dd-MM-yyyy");
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = (new StringBuilder(String.valueOf(dyear)))
						.append("-").append(dmonth).append("-").append(dday)
						.toString();
				
				// The inventory date is always written as null; the date built just above is not
				// bound here.
				stmt.setDate(5, null);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(6, 0);
			stmt.setInt(7, 0);

			stmt.setDouble(8, -rs1.getDouble("kolicina")); // kolzal
			// The value is minus quantity times the tax-inclusive price. For example, 3 pieces at
			// 10.00 give -30.00.
			stmt.setDouble(9, -(rs1.getDouble("kolicina") * mpcije)); // vrizal

			stmt.setDouble(10, 0); // kolula
			stmt.setDouble(11, 0); // vriula

			stmt.setDouble(12, rs1.getDouble("kolicina")); // kolizl
			stmt.setDouble(13, rs1.getDouble("kolicina") * mpcije); // vriizl

			stmt.setDouble(14, 0); // razlcije

			// zadulaz
			try {
				ddd = Fun.FormatDate(w_datumod.getDate(), "dd-MM-yyyy");
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = (new StringBuilder(String.valueOf(dyear)))
						.append("-").append(dmonth).append("-").append(dday)
						.toString();
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setDouble(16, 0); // prelula
			stmt.setDouble(17, 0); // vripula
			stmt.setDouble(18, 0); // prelizl
			stmt.setDouble(19, 0); // vripizl
			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
			return false; // na ovaj nacin ces exit !!
		}
		return true;
	}

	/**
	 * Applies one issue to the loaded stock row. Stock quantity and value go down and issued
	 * quantity and value go up by the same amounts. Example: kolzal 10, vrizal 100, kolizl 2,
	 * vriizl 20, with 3 issued at 10.00, become 7, 70, 5 and 50.
	 */
	private boolean upd_zalihe(ResultSet rs1, double mpcije) {

		String ddd = "", dday = "", dmonth = "", dyear = "", novi_datum = "";

		try {

			PreparedStatement stmt = con
					.prepareStatement("update tzalihe_mp "
							+ "   set kolzal = ?, " + "     vrizal = ?, "
							+ "     kolizl = ?, " + "     vriizl = ?, "
							+ "     zadizlaz = ? " + "  where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and godzal    = ?"
							+ "   and sifart    = ?" + "");

			// Parameters are bound by position, so setting the key parameters 6 to 9 before the
			// values 1 to 5 does not change the statement.
			stmt.setInt(6, Integer.parseInt(p_poduzece));
			stmt.setInt(7, Integer.parseInt(p_trgovina));
			stmt.setInt(8, Integer.parseInt(p_godina));
			stmt.setLong(9, rs1.getLong("sifart"));

			stmt.setDouble(1, tzalihe_kolzal - rs1.getDouble("kolicina"));
			stmt.setDouble(2, tzalihe_vrizal - (rs1.getDouble("kolicina") * mpcije));

			stmt.setDouble(3, tzalihe_kolula + rs1.getDouble("kolicina"));
			stmt.setDouble(4, tzalihe_vriula + (rs1.getDouble("kolicina") * mpcije));

			// zadizlaz
			try {
				ddd = Fun.FormatDate(w_datumod.getDate(), "dd-MM-yyyy");
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = (new StringBuilder(String.valueOf(dyear)))
						.append("-").append(dmonth).append("-").append(dday)
						.toString();
				// The date of the latest issue is set to the chosen document date.
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
			return false; // na ovaj nacin ces exit !!
		}
		return true;
	}

	/**
	 * Returns true unconditionally, so the typed confirmation code is the only check before
	 * insert_all runs.
	 */
	private boolean ctrl_all() {

		return true;

	}// end of ctrl_all

	/**
	 * Opens a new window for the given args and parent rather than reusing this instance. It sets
	 * the context fields, reloads settings, then sizes, centres and shows the new frame.
	 */
	public void main_1(String[] args, Mp60p02_2 parent) {

		try {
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

			// The new instance's own constructor points its frame field at itself, so its Back
			// button disposes the window that is shown.
			frame = new Mp60p05_1(args, parent);

			// The closing handler does nothing, so closing the window behaves as the MyJFrame
			// default allows.
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				}
			});
			frame.setSize(600, 450);
			Fun.center(frame);
			frame.setVisible(true);

		} catch (Exception ep) {
			ep.printStackTrace();

		}

	}

	/**
	 * Builds one instance only to call main_1, which builds and shows a second one. Each
	 * construction reads the settings and opens a connection through IniXml.getConnection.
	 */
	public static void main(String[] args, Mp60p02_2 parent) {

		try {
			Mp60p05_1 m = new Mp60p05_1(args, parent);
			m.main_1(args, parent);

		} catch (Exception ep) {
			ep.printStackTrace();

		}

	}

}

/*
 * Copies the items of one terminal list from t_tliste_sta into the retail inventory table tinv_mp
 * for a chosen date and page, then marks that list as processed in t_tliste_gla. The constructor
 * reads the company, store, year and list number from args, builds the form and shows a random
 * password that the user must type back. On OK, ctrl_all checks the year and whether the page
 * already exists, then the password is compared, then sredi_inv runs sredi_01 inside one
 * transaction. After a successful load the OK button is disabled and the parent window is told to
 * refresh.
 */
package hr.obradex.mpvp.mp60p03;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.help.help_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.mp60p02.Mp60p02_2;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Mp60p03_1 extends MyJFrame implements ActionListener {

	/**
	 * Used both as the help PDF name and as the key passed to Fun.GetChk, which decides whether
	 * quantities are summed per article.
	 */
	public String w_prghelp = "Mp60p03_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String naziv_cjenika = " ";
	/**
	 * Static, so the value that main_1 reads from the configuration applies to every window built
	 * after it.
	 */
	public static String dateFormat = "dd/MM/yyyy";

	/**
	 * Set to this in the constructor, but main_1 replaces it with the new window it creates, so
	 * the exit button closes whichever window this field holds.
	 */
	Mp60p03_1 frame;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Taken from args[8]; a value of 0 disables the form.
	 */
	public int p_broj_liste = 0;
	public int p_tip_liste = 0;

	protected JLabel poruka;
	protected JLabel poruka1;
	public String werrmsg = "";
	public JFormattedTextField w_strana;
	public JFormattedTextField w_potvrda;
	JTextArea w_komentar;
	/**
	 * Drawn once per window from 0 to 9999; it is shown in the comment text and must be retyped
	 * before anything is written.
	 */
	int w_rnd_broj = 0;
	final JDateChooser w_datumod;

	
	/**
	 * Expects args[0] to args[6] to hold the company, level, warehouse, store, year, status and
	 * operator, args[8] the list number and args[9] the list type; the numeric ones fall back to 0
	 * when they are missing or don't parse.
	 */
	public Mp60p03_1(String[] args, Mp60p02_2 parent) throws ParseException {
		super.setTitle("Kreiranje inventure iz liste sa terminala !!");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		frame = this;
		try {
			p_broj_liste = Integer.parseInt(args[8]);
		} catch (Exception ep) {
			p_broj_liste = 0;
		}
		try {
			p_tip_liste = Fun.Str2Int(args[9].trim());
		} catch (Exception ep) {
			p_tip_liste = 0;
		}

		try {
			// The configuration must be loaded before helpDirectory is read; a load failure is
			// only printed, and the form is still built.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");

		// The mask and '_' placeholder must fit the dd/MM/yyyy pattern; the date defaults to
		// today.
		w_datumod = new JDateChooser(dateFormat, "##/##/####", '_');
		w_datumod.setDate(new Date());
		JLabel l_datumod = new JLabel("Datum inventure");
		l_datumod.setLabelFor(w_datumod);
		w_datumod.setToolTipText("Datum inventure");

		// The pattern "#####0" has no grouping separator, so the text holds plain digits that
		// Integer.parseInt can read later; the page defaults to the list number.
		DecimalFormat f_strana = new DecimalFormat("#####0");
		this.w_strana = new JFormattedTextField(f_strana);
		final JLabel l_strana = new JLabel(Fun.Convert("Strana"));
		w_strana.setHorizontalAlignment(SwingConstants.RIGHT);
		w_strana.setColumns(5);
		w_strana.setValue(new Integer(p_broj_liste));

		// Accepts up to ten characters of any kind; the entry only has to parse as the same
		// integer as w_rnd_broj.
		MaskFormatter f_potvrda = new MaskFormatter("**********");
		w_potvrda = new JFormattedTextField(f_potvrda);
		w_potvrda.setValue(new String(""));
		final JLabel l_potvrda = new JLabel(
				Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
		w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
		w_potvrda.setColumns(8);

		w_rnd_broj = (int) (Math.random() * 10000);

		w_komentar = new JTextArea(8, 50);
		w_komentar.setLineWrap(true);
		String tekst = "";
		tekst += "Puni se sadržaj liste u inventuru za željeni datum na unešenu stranicu  \n";
		tekst += "( tako je moguće složiti  više listi u jednu inventuru)!!\n";
		tekst += "  \n";
		tekst += "\n";
		tekst += "LOZINKA =" + w_rnd_broj + " \n";
		tekst += "\n";

		w_komentar.setText(tekst);
		JScrollPane komentar_pane = new JScrollPane(w_komentar);
		w_komentar.setEditable(false);

		poruka1 = new JLabel("  ");
		poruka1.setHorizontalAlignment(SwingConstants.CENTER);
		poruka1.setForeground(java.awt.Color.red);

		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(java.awt.Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// the read-only text passes focus on to the password field
		w_komentar.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				w_potvrda.requestFocus();
			}
		});

		final JButton wizlaz = new nazad_button();
		wizlaz.setBorderPainted(false);
		wizlaz.setMnemonic(KeyEvent.VK_I);

		final JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);

		final JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		// REGISTRACIJA AKCIJA
		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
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
					// Order matters: the date and page checks run first, then the password, and
					// only then anything is written. An entry that does not parse counts as 0, so
					// it matches only when the drawn number is 0. For example, with password 4821,
					// typing "4821" passes, while "482" shows the wrong-password message.
					if (ctrl_all()) {

						try {
							pom = Integer.parseInt(w_potvrda.getText().trim());
						} catch (Exception ep) {
							pom = 0;
						}
						if (pom != w_rnd_broj) {
							poruka.setForeground(java.awt.Color.red);
							poruka.setText(Fun
									.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
							w_potvrda.requestFocus();

						} else if (sredi_inv()) {
							poruka.setForeground(java.awt.Color.green.darker());
							poruka.setText(Fun
									.Convert("Inventura napunjena  !! "));
							// Disabling OK keeps this window from loading the same list into the
							// inventory a second time; pomrefresh lets the parent show the new
							// list status.
							wok.setEnabled(false);						   
							parent.pomrefresh();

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
				// Hiding and disposing are deferred to the event queue so that the button's event
				// finishes first.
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
			public void actionPerformed(ActionEvent A) {
				// The help file is helpDirectory/Mp60p03_1.pdf; without the setting, the path
				// starts with "nema".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel textControlsPane = new JPanel();
		// Each name on the left must match a key used in textControlsPane.add below, or
		// XmFormLayout cannot place that component.
		String[] constraints = {
				"l_datumod.top=form.top+20", // labela Datuma
				"l_datumod.left=form.left+20",
				"w_datumod.top=l_datumod.top", // datumod
				"w_datumod.left=l_datumod.right+20", 
				"w_datumod.right=w_datumod.left+100",
				"l_strana.top=l_datumod.bottom+20", // labela Strana
				"l_strana.left=form.left+20",
				"w_strana.top=l_strana.top", // strana
				"w_strana.left=w_datumod.left",
				"komentar_pane.top=l_strana.bottom+20", // komentar
				"komentar_pane.left=form.left+20",
				"komentar_pane.right=form.right-20",
				"l_potvrda.top=komentar_pane.bottom+15", // labela PotvRDA
				"l_potvrda.left=komentar_pane.left",
				"w_potvrda.top=l_potvrda.top", // potvrda
				"w_potvrda.left=l_potvrda.right+20",
				"por.bottom=wok.top-10", // poruka
				"por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", // OK
				"wok.left=form.left+140",
				"wizlaz.bottom=wok.bottom", // izlaz
				"wizlaz.top=wok.top",
				"wizlaz.left=wok.right+30",
				"whelp.bottom=wok.bottom", // help
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+30"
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

		// Without a list number there is nothing to load, so the date, page and OK controls stay
		// disabled and an error is shown.
		if (p_broj_liste == 0) {
			w_strana.setEnabled(false);
			w_datumod.setEnabled(false);
			wok.setEnabled(false);
			poruka.setForeground(java.awt.Color.red);
			poruka.setText(Fun
					.Convert("Broj liste nije poslan kao parametar - GREŠKA ! "));

		}

	} // konstruktor

	/**
	 * Required by the interface; each button has its own listener, so this one does nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Wraps sredi_01 in one transaction: autocommit is turned off, everything commits only when
	 * sredi_01 returns true, and any failure rolls back and shows the message. It returns true
	 * only when the work was committed.
	 */
	private boolean sredi_inv() {
		boolean ok = false;

		try {

			con = IniXml.getConnection();
			con.setAutoCommit(false);
			if (sredi_01()) {

			} else {
				// Throwing here sends a false result from sredi_01 into the same rollback path as
				// an SQL error.
				throw new Exception(new String(" Greska kod obrade !!"));
			}

			poruka.setForeground(java.awt.Color.red);
			poruka.setText(Fun.Convert(" Obrada završena ! "));

			con.commit();
			ok = true;

		} catch (Exception sqle) {
			try {
				con.rollback();
				// Autocommit is restored in the catch and again below, so the connection ends in
				// autocommit mode on both paths.
				con.setAutoCommit(true);
				System.out.println("rollback");
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
			} catch (Exception e) {

			}
		}
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {

		}
		return ok;
	}

	/**
	 * Reads the list rows, left-joined to tartikli for the tax code and to tcijene for the store's
	 * price, and inserts one tinv_mp row for each result row. It then updates the list header and
	 * returns false at the first exception, which lets sredi_inv roll back.
	 */
	private boolean sredi_01() {

		try {
			con = IniXml.getConnection();
			String sql = " select  t1.poduzece   , t1.siftrg     , t1.sifra      , t1.broj_liste , t1.sifart     , t1.kolicina   , t3.cijena1 as cijena     , t2.sifpor       from t_tliste_sta t1  left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart   left join tcijene  t3 on t1.poduzece = t3.poduzece and t1.siftrg = t3.siftrg and t1.sifart = t3.sifart   where          t1.poduzece    = "
					+ p_poduzece
					+ " and   t1.siftrg      = "
					+ p_trgovina
					+ " and   t1.broj_liste  = "
					+ p_broj_liste
					+ " order by t1.redbr ";

			// When the check returns 1, quantities are summed per article. kolicina becomes
			// sum(coalesce(kolicina,0)), the query groups by every column except the sixth one
			// (kolicina), and sorts by article. For example, article 100 read twice with 3 and 2
			// gives one row with quantity 5. In the replacement text "\\." becomes a plain ".".
			int sumkol = Fun.GetChk(con, p_poduzece, w_prghelp, 1);
			if (sumkol == 1) {
				sql = sql.replaceFirst("t1\\.kolicina",
						"sum(coalesce(t1\\.kolicina,0)) as kolicina");
				sql = sql.replaceFirst("order by t1\\.redbr",
						"group by 1,2,3,4,5,7,8 order by t1\\.sifart");
			}

			Fun.MyDebug(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// Instructions to be executed at each line
			PreparedStatement stmt;
			// Numbers rows 1, 2, 3 and so on in result order; this gives each item's position on
			// the page.
			int redbr = 0;
			double iznos;
			while (rs.next()) {
				redbr++;
				stmt = con
						.prepareStatement("insert into tinv_mp (  poduzece"
								+ " ,  siftrg  "
								+ " ,  godina  "
								+ " ,  sifart  "
								+ " ,  sifpor  "
								+ " ,  strana  "
								+ " ,  redbr   "
								+ " ,  datinv  "
								+ " ,  cijena  "
								+ " ,  kolinv  "
								+ " ,  vriinv     )"
								+ " values ( ?,?,?,?,?,?,?,?,?,?,?)");

				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, Integer.parseInt(p_trgovina));
				stmt.setInt(3, Integer.parseInt(p_godina));
				stmt.setInt(4, Fun.myGetInt(rs, "sifart"));
				stmt.setInt(5, Fun.myGetInt(rs, "sifpor"));
				// All rows go on the one page typed in the form; ctrl_all has already checked that
				// this page is empty for the date.
				stmt.setInt(6, Integer.parseInt(w_strana.getText()));
				stmt.setInt(7, redbr);

				try {
					// The date is formatted as dd-MM-yyyy, cut at positions 0-2, 3-5 and 6 onward,
					// and joined again as yyyy-MM-dd, which java.sql.Date.valueOf requires. A
					// failure here is only printed, and parameter 8 stays unbound.
					String ddd = Fun.FormatDate(w_datumod.getDate(),
					"dd-MM-yyyy");
					String dday = ddd.substring(0, 2);
					String dmonth = ddd.substring(3, 5);
					String dyear = ddd.substring(6);
					String novi_datum = dyear + "-" + dmonth + "-" + dday;
					
					stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}

				stmt.setDouble(9, Fun.myGetDouble(rs, "cijena"));
				stmt.setDouble(10, Fun.myGetDouble(rs, "kolicina"));
				// The value is price times quantity, passed to Fun.round with 2 places; for
				// example, price 12.50 and quantity 3 give 37.50.
				iznos = Fun.round(Fun.myGetDouble(rs, "cijena")
						* Fun.myGetDouble(rs, "kolicina"), 2);
				stmt.setDouble(11, iznos);

				stmt.executeUpdate();
				stmt.close();
			}
			
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// mark the list as processed (status 2, tip_obrade 10, brdok 1)
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("update t_tliste_gla set    status     = 2"
							+ " ,   tip_obrade = 10"
							+ " ,   brdok      = 1 "
							+ " where          poduzece    = "
							+ p_poduzece
							+ " and   siftrg      = "
							+ p_trgovina
							+ " and   broj_liste  = " + p_broj_liste);

			// Only the header row for this company, store and list number is changed.
			stmt.executeUpdate();
			stmt.close();

			poruka.setForeground(java.awt.Color.green.darker());
			poruka.setText("Inventura kreirana !");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	
	/**
	 * Returns false, with a red message, when the date's year differs from p_godina or when
	 * tinv_mp already has rows for this company, store, year, date and page. Any exception also
	 * returns false but leaves the message unchanged.
	 */
	private boolean ctrl_all() {

		try {
			con = IniXml.getConnection();
			
			  int pom_god = 0;
			  int pom_god1 = 0;
			  // The year is taken from the dd-MM-yyyy text, and the same pieces are rearranged
			  // into yyyy-MM-dd for the query below.
			  String ddd = Fun.FormatDate(w_datumod.getDate(),"dd-MM-yyyy");  
			  String dday=ddd.substring(0,2);
			  String dmonth=ddd.substring(3,5);
			  String dyear=ddd.substring(6);
			  String novi_datum = dyear+"-"+dmonth+"-"+dday;

			  pom_god  = Integer.parseInt(dyear);
			  pom_god1 = Integer.parseInt(p_godina);
			  if (pom_god != pom_god1) {
				 poruka.setForeground(java.awt.Color.red);
				 poruka.setText("Godina za koju radimo i godina iz datuma inventure maraju biti iste !");
				 Fun.MyDebug(pom_god+"=="+pom_god1);
				 return false;
			  }


			String sql = "select count(*) as ukupno from tinv_mp where       poduzece     = ?"
					+ " and  siftrg       = ?"
					+ " and  godina       = ?"
					+ " and  datinv       = ?"
					+ "  and  strana       = ?";

			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina));
			stmt_read.setInt(3, Integer.parseInt(p_godina));
			stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));
			stmt_read.setInt(5, Integer.parseInt(w_strana.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				int ukupno = Fun.myGetInt(rs, "ukupno");
				// Any existing row blocks the load, so several lists can share one inventory date
				// only if each uses its own page.
				if (ukupno > 0) {
					poruka.setForeground(java.awt.Color.red);
					poruka.setText("Stranica " + w_strana.getText().trim()
							+ " inventure već postoji !!!!");
					rs.close();
					stmt_read.close();
					return false;
				}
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
	 * Reloads the configuration and reads the directory and date format settings before creating a
	 * new window. Because dateFormat is static, that window's date chooser uses the configured
	 * format. The new window is stored in frame, sized to 600 by 450, centred and shown.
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

			helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
			acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

			// otvaranje konekcije sa bazom
			con = IniXml.getConnection();

			frame = new Mp60p03_1(args,parent);

			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {

				}
			});

			// Set the default size.
			frame.setSize(600, 450);

			// Center the window.
			Fun.center(frame);

			// Make it appear.
			frame.setVisible(true);

		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

	/**
	 * Builds one instance only in order to call main_1; the window that appears is the second
	 * instance that main_1 creates.
	 */
	public static void main(String[] args, Mp60p02_2 parent) {

		try {

			Mp60p03_1 m = new Mp60p03_1(args,parent);
			m.main_1(args,parent);

		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

	
} // class

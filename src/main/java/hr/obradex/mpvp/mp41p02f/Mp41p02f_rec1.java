/*
 * A Swing window for creating or editing one receipt record in the trecept table, keyed by
 * company, year and receipt number, with article, owner, author, date, an instruction text and an
 * animal text. The constructor reads the caller's argument array into static fields and builds the
 * form. It then loads an existing receipt (citaj_podatke) or prefills from the article's extra
 * data (citaj_artikal). The OK button runs ctrl_sifart and then ins_data, which chooses between
 * upd_recept and the numbering path of citaj_broj_recepta, update_broj_recepta and ins_recept. On
 * success it writes into the caller's result array and clicks the parent's OK button. Every
 * database method fetches the shared static connection from IniXml again before it works.
 */
package hr.obradex.mpvp.mp41p02f;

import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.komentar.komentar_button;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_komentar;
import hr.obradex.mpvp.mp50p01.Mp50p01_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

/**
 * Edit form for a single receipt, opened by Mp41p02f_1, which receives the saved keys through its
 * result array and its own OK button.
 */
public class Mp41p02f_rec1 extends MyJFrame implements ActionListener {
	private java.text.NumberFormat cijeli_brojevi;

	public static String w_prghelp = "Mp41p02f_rec1", helpDirectory = "",
			databaseDirectory = "", sNameOfPdf = "", acrobatpath = "",
			pdfDirectory = "";
	public static String dbDriver = "";

	public static String dbUrl = "";

	public static String dbUser = "";

	public static String dbPassword = "";
	public String dateFormat = "";
	public static Connection con;

	/**
	 * Context values copied from args[0..6] by both main and the constructor; they are static, so
	 * every instance of this form shares the last values written.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	/**
	 * Optional article, owner and receipt number from args[7..9], each falling back to 0 when
	 * missing or not numeric; p_recept also keys the row lookup in ins_data and upd_recept.
	 */
	public static int p_sifart = 0;
	public static int p_recept = 0;
	public static int p_sifpart = 0;

	protected JLabel poruka;

	public java.lang.String werrmsg = "";

	public JFormattedTextField w_broj_rec, w_sifart, w_pakovanje,
			w_recept_izdao;
	public JFormattedTextField w_sifpart;

	public JLabel l_uputa1;
	public JTextArea w_uputa1;
	public String l_button1, l_button2, l_button3, l_button4, l_button5,
			l_button6;
	public JTextArea w_zivotinja;

	public JButton wkomentar1 = null;

	public JButton wkomentar2 = null;

	public JFormattedTextField w_datrec;

	final TartikliN_Combo Csifart;

	public Tauthor_Combo Cauthor;
	public Tpartner_Combo Csifpart;

	/**
	 * Set to 1 when a record or article row is loaded and back to 0 otherwise; the save path does
	 * not read it and decides between insert and update by its own lookup.
	 */
	public static int w_dali_je_mjenjanje = 0;
	public JButton wok, wtip1, wtip2, wtip3, wtip4, wtip5, wtip6;
	/**
	 * Receipt number read from tbroj by citaj_broj_recepta and bound as broj_rec by ins_recept; it
	 * keeps its previous value (0 on a fresh form) when no tbroj row exists.
	 */
	public int insert_recept = 0;

	/**
	 * Expects args with at least seven entries; entries 7 to 9 are optional because their parsing
	 * is wrapped in try blocks. result must have at least four slots, since the OK handler writes
	 * indexes 1 to 3.
	 */
	public Mp41p02f_rec1(String[] args, final String[] result,
			final Mp41p02f_1 parent) throws ParseException {
		super.setTitle("R E C E P T");
		this.setSize(800, 800);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// A short args array throws ArrayIndexOutOfBoundsException here, which the catch turns
		// into 0, the same as a non-numeric value.
		try {
			p_sifart = Integer.parseInt(args[7]);
		} catch (Exception sqle) {
			p_sifart = 0;
		}
		;
		try {
			p_sifpart = Integer.parseInt(args[8]);
		} catch (Exception sqle) {
			p_sifpart = 0;
		}
		;
		try {
			p_recept = Integer.parseInt(args[9]);
		} catch (Exception sqle) {
			p_recept = 0;
		}
		;

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Only the first of many fetches; each database method below calls getConnection again and
		// overwrites this static field.
		con = IniXml.getConnection();

		/*
		 * w_broj_rec - recept
		 */
		DecimalFormat f_broj_rec = new DecimalFormat("#####0");
		w_broj_rec = new JFormattedTextField(f_broj_rec);
		w_broj_rec.setValue(new Integer(0)); // mora biti
												// ovako
		JLabel l_broj_rec = new JLabel(Fun.Convert("Recept"));
		w_broj_rec.setToolTipText(Fun.Convert("broj recepta"));
		w_broj_rec.setColumns(6);
		w_broj_rec.setEnabled(false);

		/*
		 * w_sifart - artikal [ifra artikla mora biti >0.
		 */
		DecimalFormat f_sifart = new DecimalFormat("#######0");
		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new Integer(0)); // mora biti
												// ovako
		JLabel l_sifart = new JLabel(Fun.Convert("Artikal"));
		w_sifart.setToolTipText(Fun.Convert("Artikal za koji unosimo podatke"));
		w_sifart.setColumns(6);
		// The combo is built around w_sifart and is later partly disabled through getComponent(0)
		// when a record is loaded, so the article cannot be changed during editing.
		Csifart = new TartikliN_Combo(w_sifart, 25, p_poduzece);

		/*
		 * w_sifpart - partner
		 */
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifpart.setValue(new Integer(0)); // mora biti
												// ovako
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra vlasnika"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra vlasnika"));
		w_sifpart.setColumns(6);
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		
		// Overrides the 0 set above with the owner code passed by the caller, before any record is
		// loaded.
		w_sifpart.setValue(new Integer(p_sifpart));

		/*
		 * w_pakovanje
		 */
		MaskFormatter f_nazart = new MaskFormatter(
				"****************************************************************************************************");
		w_pakovanje = new JFormattedTextField(f_nazart);
		w_pakovanje.setValue(new String(" ")); // mora biti
												// ovako
		JLabel l_pakovanje = new JLabel(Fun.Convert("Id"));
		w_pakovanje.setToolTipText(Fun
				.Convert("Indentifikacija ra\u010duna ako nije izdana od nas"));
		w_pakovanje.setColumns(25);

		/*
		 * w_recept_izdao
		 */
		MaskFormatter f_recept_izdao = new MaskFormatter(
				"**************************************************");
		w_recept_izdao = new JFormattedTextField(f_recept_izdao);
		w_recept_izdao.setValue(new String("IVAN")); // mora biti
		// ovako
		JLabel l_recept_izdao = new JLabel(Fun.Convert("Recept izdao"));
		w_recept_izdao.setToolTipText(Fun.Convert("Tko je izdao recept"));
		w_recept_izdao.setColumns(25);

		// Author combo attached to w_recept_izdao, the field whose trimmed text is stored as
		// rec_izdao.
		Cauthor = new Tauthor_Combo(w_recept_izdao, 25, p_poduzece);

		/*
		 * l_uputa1
		 */
		l_uputa1 = new JLabel(Fun.Convert(""));

		// The pattern comes from the dateFormat option, default dd/MM/yyyy; ins_recept and
		// upd_recept cut this text at fixed positions, so they rely on that two-digit day,
		// two-digit month, four-digit year layout.
		w_datrec = new JFormattedTextField(new java.text.SimpleDateFormat(
				dateFormat));
		w_datrec.setValue(new java.util.Date());
		JLabel l_datrec = new JLabel(Fun.Convert("Datum recepta"));
		w_datrec.setToolTipText(Fun.Convert("Datum recepta"));
		w_datrec.setColumns(6);

		w_uputa1 = new JTextArea(7, 50);
		w_uputa1.setLineWrap(false);
		w_uputa1.setText("");
		JScrollPane p_uputa1 = new JScrollPane(w_uputa1);

		w_zivotinja = new JTextArea(7, 50);
		w_zivotinja.setLineWrap(false);
		w_zivotinja.setText("");
		JScrollPane p_zivotinja = new JScrollPane(w_zivotinja);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(java.awt.Color.red);

		w_sifart.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
			}
		});
		Csifart.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
			}
		});

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Must run before the six wtip buttons are created, because their captions are the
		// l_button strings it fills from ttip_uputa.
		puni_labele();
		wtip1 = new JButton(l_button1);
		wtip2 = new JButton(l_button2);
		wtip3 = new JButton(l_button3);
		wtip4 = new JButton(l_button4);
		wtip5 = new JButton(l_button5);
		wtip6 = new JButton(l_button6);

		wok = new JButton("OK");
		wok.setMnemonic(KeyEvent.VK_O);
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		wcancel.setMnemonic(KeyEvent.VK_C);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wkomentar1 = new ispravak_button();
		wkomentar1.setBorderPainted(false);
		wkomentar1.setMnemonic(KeyEvent.VK_K);
		wkomentar1.setToolTipText("Unesi uputu 1");
		wkomentar2 = new komentar_button();
		wkomentar2.setBorderPainted(false);
		wkomentar2.setMnemonic(KeyEvent.VK_K);
		wkomentar2
				.setToolTipText("Komentar forma - formatiran unos - RECEPT-001 ");

		// Each of the six type buttons clears the message and, when its caption is non-blank,
		// loads the matching uputa_N column of the current article into w_uputa1 through
		// puni_text.
		wtip1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (l_button1.trim().length() > 0) {
					puni_text(1);
				}
			}
		});
		wtip2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (l_button2.trim().length() > 0) {
					puni_text(2);
				}
			}
		});
		wtip3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (l_button3.trim().length() > 0) {
					puni_text(3);
				}
			}
		});
		wtip4.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (l_button4.trim().length() > 0) {
					puni_text(4);
				}
			}
		});
		wtip5.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (l_button5.trim().length() > 0) {
					puni_text(5);
				}
			}
		});
		wtip6.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (l_button6.trim().length() > 0) {
					puni_text(6);
				}
			}
		});

		// Opens the comment editor on w_uputa1 with a nine-entry parameter array; index 6 ends up
		// holding the operator, because the literal is overwritten inside the try.
		wkomentar1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp04p01_komentar";
				try {
					par[6] = p_operater;

					par[7] = "0";
					par[8] = "0";
					Mp41p01f_komentar.main(par, w_uputa1);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Same pattern as the first comment button, but with a seventeen-entry array, the key
		// RECEPT-001 in index 7 and w_zivotinja as the target text area.
		wkomentar2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp04p01_komentar";
				try {
					par[6] = p_operater;

					par[7] = "RECEPT-001";
					Mp50p01_komentar.main(par, w_zivotinja);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				// The result array and the parent's OK click are reached only after validation and
				// a save path that reported true. result[1] takes the article as entered before
				// saving, result[2..3] the owner and receipt number as the fields show them.
				if (ctrl_sifart()) {
					// The article text is captured before ins_data, because a successful update
					// ends in clear_data, which resets w_sifart to 0 before the result is filled.
					String sifart_txt = w_sifart.getText().trim();
					if (ins_data()) {
						Fun.MyDebug("aaaaaaa");
						result[1] = sifart_txt;
						result[2] = w_sifpart.getText().trim();
						result[3] = w_broj_rec.getText().trim();

						// Clicking the parent's OK hands control back to Mp41p02f_1 after the
						// result slots are set, so the parent sees the new values.
						parent.wok.doClick();

						frame.setVisible(false);
						frame.dispose();
					}

				}
				;
			}
		});

		// Clear resets only the article, the Id field and the instruction text through clear_data;
		// the other fields keep their contents.
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help file path is the help directory plus this form's name with a .pdf
				// suffix, handed to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JLabel l_razmak1 = new JLabel(Fun.Convert("   "));
		JLabel l_razmak2 = new JLabel(Fun.Convert("   "));
		JLabel l_razmak3 = new JLabel(Fun.Convert("   "));

		JPanel p = new JPanel();
		p.add(wok);
		p.add(l_razmak1);
		p.add(wcancel);
		p.add(l_razmak2);
		p.add(whelp);
		p.add(l_razmak3);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel textControlsPane = new JPanel();

		// Form rules for XmFormLayout; the names used are the same ones passed to
		// textControlsPane.add below. Rows stack 15 pixels apart from the top, and most fields
		// align to w_sifart.left. The six type buttons sit 20 pixels above the instruction pane,
		// to its left, one under another.
		String[] constraints = {
				"l_broj_rec.top=form.top+40",
				"l_broj_rec.left=form.left+50",
				"w_broj_rec.top=l_broj_rec.top",
				"w_broj_rec.left=w_sifart.left",

				"l_sifart.top=l_broj_rec.bottom+15",
				"l_sifart.left=form.left+50",
				"w_sifart.top=l_sifart.top",
				"w_sifart.left=l_sifart.right+70",
				"Csifart.vcenter=l_sifart.vcenter",
				"Csifart.left=w_sifart.right+20",

				"l_sifpart.top=l_sifart.bottom+15",
				"l_sifpart.left=form.left+50",
				"w_sifpart.top=l_sifpart.top",
				"w_sifpart.left=w_sifart.left",
				"Csifpart.vcenter=l_sifpart.vcenter",
				"Csifpart.left=Csifart.left",

				"l_datrec.top=l_sifpart.bottom+15",
				"l_datrec.left=form.left+50",
				"w_datrec.top=l_datrec.top", "w_datrec.left=w_sifart.left",

				"l_recept_izdao.top=l_datrec.bottom+15",
				"l_recept_izdao.left=form.left+50",
				"w_recept_izdao.top=l_recept_izdao.top",
				"w_recept_izdao.left=w_sifart.left",

				"Cauthor.top=l_recept_izdao.top",
				"Cauthor.left=w_recept_izdao.right+30",

				"l_pakovanje.top=l_recept_izdao.bottom+15",
				"l_pakovanje.left=form.left+50",
				"w_pakovanje.top=l_pakovanje.top",
				"w_pakovanje.left=w_sifart.left",

				"l_uputa1.top=l_pakovanje.bottom+35",
				"l_uputa1.left=form.left+50", "p_uputa1.top=l_uputa1.top",
				"p_uputa1.left=w_sifart.left", "p_uputa1.right=p_uputa1.left+400",

				"wtip1.top=p_uputa1.top-20", "wtip1.left=form.left+50",
				"wtip1.right=wtip1.left+100", "wtip2.top=wtip1.bottom",
				"wtip2.left=form.left+50", "wtip2.right=wtip1.right",
				"wtip3.top=wtip2.bottom", "wtip3.left=form.left+50",
				"wtip3.right=wtip1.right", "wtip4.top=wtip3.bottom",
				"wtip4.left=form.left+50", "wtip4.right=wtip1.right",
				"wtip5.top=wtip4.bottom", "wtip5.left=form.left+50",
				"wtip5.right=wtip1.right", "wtip6.top=wtip5.bottom",
				"wtip6.left=form.left+50", "wtip6.right=wtip1.right",

				"wkomentar1.top=p_uputa1.top",
				"wkomentar1.left=p_uputa1.right+30",

				"p_zivotinja.top=p_uputa1.bottom+35",
				"p_zivotinja.left=form.left+50",
				"p_zivotinja.right=p_uputa1.right",

				"wkomentar2.top=p_zivotinja.top",
				"wkomentar2.left=p_uputa1.right+30",

				"poruka.bottom=p.top-4", "poruka.hcenter=form.hcenter",

				"p.bottom=form.bottom-8", "p.right=form.right",
				"p.left=form.left+200", };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(800, 600));

		textControlsPane.add("l_broj_rec", l_broj_rec);
		textControlsPane.add("w_broj_rec", w_broj_rec);

		textControlsPane.add("l_sifart", l_sifart);
		textControlsPane.add("w_sifart", w_sifart);
		textControlsPane.add("Csifart", Csifart);

		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);

		textControlsPane.add("w_recept_izdao", w_recept_izdao);
		textControlsPane.add("l_recept_izdao", l_recept_izdao);
		textControlsPane.add("Cauthor", Cauthor);

		textControlsPane.add("l_datrec", l_datrec);
		textControlsPane.add("w_datrec", w_datrec);

		textControlsPane.add("l_pakovanje", l_pakovanje);
		textControlsPane.add("w_pakovanje", w_pakovanje);

		textControlsPane.add("l_uputa1", l_uputa1);
		textControlsPane.add("p_uputa1", p_uputa1);

		textControlsPane.add("wkomentar1", wkomentar1);

		textControlsPane.add("wtip1", wtip1);
		textControlsPane.add("wtip2", wtip2);
		textControlsPane.add("wtip3", wtip3);
		textControlsPane.add("wtip4", wtip4);
		textControlsPane.add("wtip5", wtip5);
		textControlsPane.add("wtip6", wtip6);

		textControlsPane.add("p_zivotinja", p_zivotinja);

		textControlsPane.add("wkomentar2", wkomentar2);

		textControlsPane.add("poruka", poruka);
		textControlsPane.add("p", p);

		setContentPane(textControlsPane);

		// Load order: an existing receipt number wins, then an article passed by the caller,
		// otherwise the form starts empty with focus on the article field.
		if (p_recept != 0) {
			citaj_podatke();
		} else if (p_sifart != 0) {
			w_sifart.setValue(new Integer(p_sifart)); // mora biti
			w_sifpart.setValue(new Integer(p_sifpart)); // mora biti
			citaj_artikal();
		} else {
			w_sifart.requestFocus();
		}
	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Fills the six button captions from ttip_uputa rows of the current company. Captions are
	 * taken in the order the rows come back, since there is no ORDER BY, so button N shows the Nth
	 * row and not a particular sif_tip. With fewer than six rows the remaining l_button strings
	 * are left unassigned. It returns true whether or not the query succeeded.
	 */
	private boolean puni_labele() {
		String sql = "";
		try {
			con = IniXml.getConnection();

			sql = "select   poduzece   ,   sif_tip    ,   naz_tip        from ttip_uputa   where  poduzece = ?";

			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// The loop runs six times, but rs.next() only advances while rows remain, so extra
			// iterations do nothing.
			int i = 1;
			for (i = 1; i < 7; i++) {
				if (rs.next()) {
					if (i == 1) {
						l_button1 = Fun.myGetString(rs, "naz_tip");
					}
					;
					if (i == 2) {
						l_button2 = Fun.myGetString(rs, "naz_tip");
					}
					;
					if (i == 3) {
						l_button3 = Fun.myGetString(rs, "naz_tip");
					}
					;
					if (i == 4) {
						l_button4 = Fun.myGetString(rs, "naz_tip");
					}
					;
					if (i == 5) {
						l_button5 = Fun.myGetString(rs, "naz_tip");
					}
					;
					if (i == 6) {
						l_button6 = Fun.myGetString(rs, "naz_tip");
					}
					;
				}
			}

			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Returns the trimmed naz_tip of the type whose sif_tip equals redni for the current company,
	 * or an empty string when there is no such row or the query fails.
	 */
	private String get_tip(int redni) {
		String sql = "";
		String result = "";
		try {
			con = IniXml.getConnection();

			sql = "select   poduzece   ,   sif_tip    ,   naz_tip"
					+ "        from ttip_uputa"
					+ "   where  poduzece = ?"
					+ "  and sif_tip =  ?";

			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, redni);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				result = Fun.myGetString(rs, "naz_tip").trim();
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	/**
	 * Copies instruction column uputa_<redni> from tartikli_dodaci for the current article into
	 * w_uputa1. When no row exists the text area is left unchanged, and a redni outside 1 to 6
	 * changes nothing.
	 */
	private boolean puni_text(int redni) {
		String sql = "";
		try {
			con = IniXml.getConnection();

			sql = "select  poduzece,  sifart,  pakovanje,  uputa_1,  uputa_2,"
					+ "  uputa_3,  uputa_4,  uputa_5,  uputa_6   from tartikli_dodaci   where  poduzece = ?"
					+ "   and  sifart = ?";
					
			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			// A non-numeric article field makes parseInt throw here; the catch prints it and the
			// method still returns true.
			stmt_read.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				if (redni == 1) {
					w_uputa1.setText(Fun.myGetString(rs, "uputa_1"));
				}
				if (redni == 2) {
					w_uputa1.setText(Fun.myGetString(rs, "uputa_2"));
				}
				if (redni == 3) {
					w_uputa1.setText(Fun.myGetString(rs, "uputa_3"));
				}
				if (redni == 4) {
					w_uputa1.setText(Fun.myGetString(rs, "uputa_4"));
				}
				if (redni == 5) {
					w_uputa1.setText(Fun.myGetString(rs, "uputa_5"));
				}
				if (redni == 6) {
					w_uputa1.setText(Fun.myGetString(rs, "uputa_6"));
				}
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
	 * Loads the trecept row for company, year and p_recept into the form and switches to edit
	 * mode. It returns false without querying only when the article field text does not parse as
	 * an integer. Otherwise it returns true, even when the row is missing or the query fails.
	 */
	private boolean citaj_podatke() {
		String sql = "";
		try {
			int wbroj_rec = Integer.parseInt(w_sifart.getText().trim());
		} catch (Exception sqle) {
			return false;
		}
		;
		try {
			con = IniXml.getConnection();

			sql = "select  godina ,  broj_rec  ,  datum_rec  ,  redbr_ev  ,"
					+ "  zivotinja  ,  id  ,  vlasnik  ,  rec_izdao  ,  status"
					+ "  ,  recept_broj ,  godizd  ,  brojizd  ,  brstaiz"
					+ " ,   sifart   ,  uputa   "
					+ "    from trecept"
					+ " where      poduzece  = ?"
					+ " and   godina  = ?"
					+ " and  broj_rec = ?";

			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, p_recept);
			ResultSet rs = stmt_read.executeQuery();

			// Found: fields are filled from the row and the article and owner inputs are locked,
			// so a later save updates this same receipt.
			if (rs.next()) {
				w_broj_rec.setValue(new Integer(Fun.myGetInt(rs, "broj_rec")));
				w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));

				// datum_rec is read as text and parsed with the yyyy-MM-dd pattern before being
				// placed into the date field.
				SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
				try {
					w_datrec
							.setValue(datpom.parse(rs.getString("datum_rec")));

				} catch (Exception sqlf) {
					w_datrec = new JFormattedTextField(
							new java.text.SimpleDateFormat(dateFormat));
				}

				// The stored recept_broj column goes into the Id field (w_pakovanje), which
				// mirrors ins_recept writing w_pakovanje into recept_broj.
				w_pakovanje.setValue(new String(Fun.myGetString(rs,
						"recept_broj")));
				w_zivotinja.setText(new String(
						Fun.myGetString(rs, "zivotinja")));
				w_recept_izdao.setText(new String(Fun.myGetString(rs,
						"rec_izdao")));
				w_uputa1.setText(new String(Fun.myGetString(rs, "uputa")));

				poruka.setText(Fun.Convert("Mijenjanje"));
				w_dali_je_mjenjanje = 1;

				w_sifart.setEnabled(false);
				Csifart.getComponent(0).setEnabled(false);

				w_sifpart.setEnabled(false);
				Csifpart.getComponent(0).setEnabled(false);

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Novi artikal"));
				w_dali_je_mjenjanje = 0;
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
	 * Prefills the form from the article's tartikli_dodaci row when no receipt number was given.
	 * It picks an instruction text, runs the RECEPT-001 comment form on w_zivotinja, and locks the
	 * article and owner inputs. Like citaj_podatke, it returns false only for a non-numeric
	 * article field.
	 */
	private boolean citaj_artikal() {
		String sql = "";
		try {
			int wbroj_rec = Integer.parseInt(w_sifart.getText().trim());
		} catch (Exception sqle) {
			return false;
		}
		;
		try {
			con = IniXml.getConnection();

			sql = "select   poduzece   ,   sifart     ,   pakovanje  ,   uputa_1  "
					+ "  ,   uputa_2    ,   uputa_3    ,   uputa_4    ,   uputa_5"
					+ "    ,   uputa_6"
					+ "        from tartikli_dodaci"
					+ " where        poduzece = ?"
					+ "   and sifart   = ?";

			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));
				w_pakovanje.setValue(new String(
						Fun.myGetString(rs, "pakovanje")));

				String s_uputa1 = Fun.myGetString(rs, "uputa_1");
				String s_uputa2 = Fun.myGetString(rs, "uputa_2");
				String s_uputa3 = Fun.myGetString(rs, "uputa_3");
				String s_uputa4 = Fun.myGetString(rs, "uputa_4");
				String s_uputa5 = Fun.myGetString(rs, "uputa_5");
				String s_uputa6 = Fun.myGetString(rs, "uputa_6");

				int aktivan_tip_uputstva = 0;

				// The checks run from 6 down to 1, and each non-blank column overwrites the
				// previous choice, so the lowest-numbered non-blank column wins. Example: only
				// uputa_2 and uputa_5 filled gives the uputa_2 text and type 2. With all six blank
				// the type stays 0.
				if (s_uputa6.trim().length() > 0) {
					w_uputa1.setText(new String(Fun.myGetString(rs, "uputa_6")));
					aktivan_tip_uputstva = 6;
				}
				;
				if (s_uputa5.trim().length() > 0) {
					w_uputa1.setText(new String(Fun.myGetString(rs, "uputa_5")));
					aktivan_tip_uputstva = 5;
				}
				;
				if (s_uputa4.trim().length() > 0) {
					w_uputa1.setText(new String(Fun.myGetString(rs, "uputa_4")));
					aktivan_tip_uputstva = 4;
				}
				;
				if (s_uputa3.trim().length() > 0) {
					w_uputa1.setText(new String(Fun.myGetString(rs, "uputa_3")));
					aktivan_tip_uputstva = 3;
				}
				;
				if (s_uputa2.trim().length() > 0) {
					w_uputa1.setText(new String(Fun.myGetString(rs, "uputa_2")));
					aktivan_tip_uputstva = 2;
				}
				;
				if (s_uputa1.trim().length() > 0) {
					w_uputa1.setText(new String(Fun.myGetString(rs, "uputa_1")));
					aktivan_tip_uputstva = 1;
				}
				;

				// Builds the same seventeen-entry parameter array as the second comment button, so
				// the comment form can be driven here without a click.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp04p01_komentar";
				try {
					par[6] = p_operater;

					par[7] = "RECEPT-001";
					// Creates the comment form on w_zivotinja, sets its first field to the chosen
					// type's name from get_tip, presses its OK in code and disposes it, so its OK
					// action runs without the user. Any exception is printed, and loading
					// continues.
					Mp50p01_komentar pom = new Mp50p01_komentar(par, w_zivotinja);
					pom.w_polje1.setText(get_tip(aktivan_tip_uputstva));
					pom.wok.doClick();
					pom.dispose();

				} catch (Exception ep) {
					ep.printStackTrace();
				}

				poruka.setText(Fun.Convert("Mijenjanje"));
				w_dali_je_mjenjanje = 1;

				w_sifart.setEnabled(false);
				Csifart.getComponent(0).setEnabled(false);

				w_sifpart.setEnabled(false);
				Csifpart.getComponent(0).setEnabled(false);

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Novi artikal"));
				w_dali_je_mjenjanje = 0;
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
	 * Resets the article to 0 and the Id and instruction fields to empty, and re-enables the
	 * article input and its combo. The owner input keeps its enabled state. upd_recept also calls
	 * it after a successful update.
	 */
	private boolean clear_data() {

		w_sifart.setValue(new Integer(0)); // mora biti ovako
		w_sifart.requestFocus();
		w_dali_je_mjenjanje = 0;
		w_sifart.setEnabled(true);
		Csifart.getComponent(0).setEnabled(true);

		w_pakovanje.setValue(new String("")); // mora biti ovako

		w_uputa1.setText(new String(""));

		return true;
	}

	/**
	 * Accepts the article only when its trimmed text is non-empty, not exactly "0" and at most
	 * nine characters. For example, "1234567890" (ten characters) fails with a message and focus
	 * returns to the field.
	 */
	private boolean ctrl_sifart() {
		if (w_sifart.getText().trim().length() == 0) {
			w_sifart.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre artikla je obavezan"));
			return false;
		}
		;
		if (w_sifart.getText().trim().compareTo("0") == 0) {
			w_sifart.requestFocus();
			poruka.setText(Fun.Convert("[ifra artikla ne mo`e biti 0 !"));
			return false;
		}
		;
		if (w_sifart.getText().trim().length() > 9) {
			w_sifart.requestFocus();
			poruka.setText(Fun.Convert("[ifra artikla smije imati najvi{e 9 znamenki"));
			return false;
		}
		;

		return true;
	}

	// ubacujem u tablicu
	private boolean ins_data() {
		// Decides between update and insert by looking up trecept for company, year and p_recept,
		// and returns the chosen path's result or false on any exception.
		String sql = "";
		try {

			con = IniXml.getConnection();

			sql = "select  godina ,  broj_rec  ,  datum_rec  ,  redbr_ev  ,"
					+ "  zivotinja  ,  id  ,  vlasnik  ,  rec_izdao  ,  status"
					+ "  ,  recept_broj ,  godizd  ,  brojizd  ,  brstaiz"
					+ "    from trecept"
					+ " where      poduzece  = ?"
					+ " and   godina  = ?"
					+ " and  broj_rec = ?";

			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, p_recept);
			ResultSet rs = stmt_read.executeQuery();

			boolean ok;
			// Row present means the receipt is edited in place by upd_recept; the number and
			// counter are not touched.
			if (rs.next()) {
				Fun.MyDebug("-----update");
				ok = upd_recept();
			} else {
				// Insert path: the counter is read, then advanced, then the row is inserted, so a
				// failed insert still consumes the number. Example: tbroj.broj of 41 gives a
				// receipt numbered 41 and leaves the counter at 42.
				citaj_broj_recepta();
				update_broj_recepta();
				Fun.MyDebug("-----insert");
				ok = ins_recept();
			}

			stmt_read.close();

			return ok;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Reads the next receipt number for this company and year from tbroj into insert_recept.
	 * Returns false, with a red message, when no counter row matches or the query fails.
	 */
	private boolean citaj_broj_recepta() {
		String sql = "";
		try {
			con = IniXml.getConnection();

			sql = "select broj          from tbroj       "
					+ " where poduzece  = ?"
					+ "   and godina    = ?" + "   and sifdok    = 591 ";
			System.out.println(sql);
			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				insert_recept = Fun.myGetInt(rs, "broj");
				System.out.println("broj recepta = " + insert_recept);

				rs.close();
				stmt_read.close();

				return true;

			} else {
				poruka.setForeground(java.awt.Color.red);
				poruka.setText(Fun.Convert("Broj 510 misteriozno nestao :)) "));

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

	private boolean update_broj_recepta() {

		try {
			con = IniXml.getConnection();

			java.sql.PreparedStatement stmt = con
					.prepareStatement("update tbroj        "
							+ " set broj = ?     "
							+ " where poduzece  = ?"
							+ "   and godina    = ?"
							+ "   and sifdok    =  591 ");

			// Stores the number just read plus one; it depends on citaj_broj_recepta having run
			// first in the same save.
			stmt.setInt(1, insert_recept + 1);
			stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(p_godina.trim()));
		
			stmt.executeUpdate();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Inserts a new trecept row from the form fields and insert_recept. On success it shows the
	 * new number in w_broj_rec, which the OK handler then copies into result[3]. Returns false on
	 * any exception.
	 */
	private boolean ins_recept() {
		try {
			con = IniXml.getConnection();

			java.sql.PreparedStatement stmt = con
					.prepareStatement("insert into trecept "
							+ "(  poduzece   ,  godina     ,  broj_rec   ,  datum_rec  "
							+ ",  redbr_ev   ,  zivotinja  ,  id  ,  vlasnik  "
							+ ",  rec_izdao  ,  status  ,  recept_broj "
							+ ",  godizd  ,  brojizd  ,  brstaiz"
							+ ",  sifart   ,   uputa"
							+ "        ) values"
							+ "  ( ?,?,?,?,?,"
							+ " ?,?,?,?,?,"
							+ " ?,?,?,?,?,"
							+ "  ?   )");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_godina));
			stmt.setInt(3, insert_recept);
			try {
				// The date text is cut at fixed positions (0-2 day, 3-5 month, 6 onwards year) and
				// rebuilt as year-month-day for java.sql.Date.valueOf. Text in another layout
				// throws, the exception is printed and parameter 4 stays unbound.
				String ddd = w_datrec.getText();
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);

				String novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			;

			// Fixed values: redbr_ev, status and the three fields godizd, brojizd and brstaiz are
			// bound as 0, and the id column gets the literal text "id".
			stmt.setInt(5, 0);
			stmt.setString(6, w_zivotinja.getText());
			stmt.setString(7, "id");
			stmt.setInt(8,
					Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setString(9, w_recept_izdao.getText().trim());
			stmt.setInt(10, 0);
			// The Id field text is stored untrimmed in recept_broj, which citaj_podatke later
			// reads back into the same field.
			stmt.setString(11, w_pakovanje.getText());
			stmt.setInt(12, 0);
			stmt.setInt(13, 0);
			stmt.setInt(14, 0);

			stmt.setInt(15,
					Integer.parseInt(w_sifart.getText().trim()));

			stmt.setString(16, w_uputa1.getText().trim());

			stmt.executeUpdate();

			w_broj_rec.setValue(new Integer(insert_recept));

			poruka.setForeground(java.awt.Color.green.darker());
			poruka.setText("Podaci dodani");

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Updates only the date, animal text, author and instruction text of the receipt keyed by
	 * company, year and p_recept. Article, owner and recept_broj stay as stored. Returns false on
	 * any exception.
	 */
	private boolean upd_recept() {
		try {
			con = IniXml.getConnection();

			java.sql.PreparedStatement stmt = con
					.prepareStatement("update trecept  "
							+ " set              "
							+ "  datum_rec  = ?"
							+ " ,  zivotinja  = ?"
							+ " ,  rec_izdao  = ?"
							+ " ,  uputa      = ?   "
							+ " where      poduzece  = ?"
							+ " and   godina  = ?"
							+ " and  broj_rec = ?");

			// Same fixed-position date conversion as in ins_recept; a malformed date leaves
			// parameter 1 unbound.
			try {
				String ddd = w_datrec.getText();
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);

				String novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			;

			stmt.setString(2, w_zivotinja.getText());
			stmt.setString(3, w_recept_izdao.getText().trim());

			stmt.setString(4, w_uputa1.getText().trim());

			stmt.setInt(5, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(6, Integer.parseInt(p_godina.trim()));
			stmt.setInt(7, p_recept);

			stmt.executeUpdate();

			poruka.setForeground(java.awt.Color.green.darker());
			poruka.setText("Podaci promijenjeni");

			// Clearing after the update resets w_sifart to 0, which is why the OK handler reads
			// the article text before saving.
			clear_data();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Entry point used by the parent form. It fills the shared context fields and directory
	 * options, which the constructor repeats, then builds and shows the window.
	 */
	public static void main(String[] args, final String[] result,
			final Mp41p02f_1 parent) throws java.text.ParseException {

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

		// The window-closing handler is empty, so closing adds no behaviour of its own here.
		JFrame frame = new Mp41p02f_rec1(args, result, parent);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}

		});

		// pack() resizes the frame to its preferred size, derived from the content pane's 800 by
		// 600 preference, replacing the 800 by 800 set in the constructor; centring is then redone
		// for the new size.
		frame.pack();
		Fun.center(frame);

		frame.setVisible(true);
	}

}

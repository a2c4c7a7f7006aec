/*
 * Loads one payment-order row from tvirman_od and shows it on a HUB3 form, drawn as absolutely
 * placed Swing fields over a background image. The user can save edits back to that row, or save
 * and then print the form to a PDF that is opened at once. The constructor reads the user
 * arguments and the ini options, builds the fields, and calls PopuniVirman, which fills them and
 * sets ucitano. The buttons then run AzurirajVirman, which reads the form through PokupiPolja,
 * checks the IBANs and runs an update in a transaction, and StampajVirmanPM, which writes the PDF
 * through Report0. After each save or print, the parent list is refreshed through pomrefresh when
 * the parent is an Od15p01 or Od15p02.
 */
package hr.obradex.od.od15p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IBAN;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyDouble;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Button clicks are handled by anonymous listeners added in the constructor, so the
 * actionPerformed required by ActionListener is left empty.
 */
public class Od15p13 extends Od15p11_s implements ActionListener {

	/**
	 * <b>cijeli_brojevi</b> - NumberFormat
	 */
	NumberFormat cijeli_brojevi;

	/**
	 * <b>w_prghelp</b> = String
	 */
	String w_prghelp = "Od15p13";

	/**
	 * <b>resourcePath</b> = String
	 */
	String resourcePath = "";

	/**
	 * <b>dateFormat</b> = String
	 */
	String dateFormat = "";

	/**
	 * <b>w_redni</b> = String
	 */
	String w_redni = "";

	/**
	 * <b>poruka</b> = JLabel
	 */
	protected JLabel poruka;

	/**
	 * <b>werrmsg</b> - poruka o grešci
	 */
	public String werrmsg = "";
	/**
	 * PopuniVirman sets this to true once its query finishes without an exception, even when no
	 * row matched redni; AzurirajVirman refuses to save while it is false.
	 */
	boolean ucitano = false;

	/**
	 * <b>redni</b> - long - redni broj od otvorenog virmana
	 */
	long redni = 0;

	/**
	 * <b>w_invsif</b> - String - invsif ucitan sa virmana
	 */
	String w_invsif = "";
	/**
	 * Logical lines of Polje1, split by PokupiPolja and reset by clear_data.
	 */
	public String Polje1_1 = "";
	public String Polje1_2 = "";
	public String Polje1_3 = "";

	/**
	 * Logical lines of Polje5, split by PokupiPolja (wparm 7 to 9) and reset by clear_data.
	 */
	public String Polje5_1 = "";
	public String Polje5_2 = "";
	public String Polje5_3 = "";

	/**
	 * Set by PokupiPolja and reset by clear_data; wparm[14] takes the whole text of Polje10
	 * instead.
	 */
	public String Polje10_1 = "";
	public String Polje10_2 = "";
	public String Polje10_3 = "";

	// Polja od HUB3 forme
	public JFormattedTextField Polje0;

	/**
	 * Payer name: three lines built from tmatvir naziv1, naziv2 and nazsjed, and disabled so the
	 * user cannot edit it.
	 */
	public JBTextArea Polje1;

	/**
	 * Payer model, shown as "HR" plus the stored code; on save the first two characters are
	 * dropped and the rest is stored as sifzad.
	 */
	public JFormattedTextField Polje2;

	/**
	 * Payer IBAN, checked with IBAN.isValid on save only when it is not blank.
	 */
	public JFormattedTextField Polje3;

	/**
	 * Payer reference, limited by a 22-character mask and stored in zad1.
	 */
	public JFormattedTextField Polje4;

	/**
	 * Recipient name lines from ukorist1 and ukorist2; disabled and never written back by
	 * AzurirajVirman.
	 */
	public JBTextArea Polje5;

	/**
	 * Recipient model ("HR" plus code), stored in pozivbr1 after the first two characters are
	 * dropped.
	 */
	public JFormattedTextField Polje6;

	/**
	 * Recipient IBAN, checked like Polje3 and stored in the iban column.
	 */
	public JFormattedTextField Polje7;

	/**
	 * Recipient reference under a 22-character mask, stored in pozivbr2.
	 */
	public JFormattedTextField Polje8;

	/**
	 * Purpose text, loaded as svrdoz1 followed by svrdoz2 and split again at 30 characters on
	 * save.
	 */
	public JBTextArea Polje10;

	/**
	 * Order date, disabled; its text is passed to Report0 when printing.
	 */
	public JFormattedTextField Polje11;

	public JFormattedTextField Polje12;

	/**
	 * Stored in sifnam, with a length limit of 4 passed to safeSetString.
	 */
	public JFormattedTextField Polje13;

	/**
	 * Blank labels at the right edge of the form; clear_data resets them to a single space.
	 */
	public JLabel aPolje1;

	public JLabel aPolje2;

	public JLabel aPolje3;

	public JLabel aPolje4;

	public JLabel aPolje5;

	/**
	 * <b>kune</b> - za ispis decimalnih brojeva
	 */
	java.text.DecimalFormat kune = new java.text.DecimalFormat("##,###,##0.00");

	/**
	 * <b>f_datum</b> - MaskFormatter koji odre&#273;uje mask_op u formi za datum
	 */
	javax.swing.text.MaskFormatter f_datum = null;

	/**
	 * <b>f_poziv</b> - MaskFormatter koji odre&#273;uje mask_op u formi za poziv na broj
	 */
	javax.swing.text.MaskFormatter f_poziv = null;

	/**
	 * <b>vlogo</b> - ImageIcon podloge za HUB3
	 */
	ImageIcon vlogo = null;

	/**
	 * <b>Konstruktor</b>
	 * @param args String[]
	 */
	public Od15p13(String[] args) {
		// super(args) runs first, and then the user fields are assigned again from args, so args
		// must hold at least 8 elements or indexing throws.
		super(args);
		this.setVisible(false);
		// pokupi parametre usera
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_redni = args[7];

		// Turning grouping off keeps whole numbers free of thousands separators, e.g. 12345 is
		// formatted as "12345".
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false); // koristimo kao long tako da ne
		// koristimo tisuce

		try {
			// Two digits, two digits, four digits, separated by slashes, where each position is a
			// digit or a space; the space placeholder shows unfilled positions as blanks.
			f_datum = new javax.swing.text.MaskFormatter("**/**/****");
			f_datum.setValidCharacters("0123456789 ");
			f_datum.setPlaceholderCharacter(' ');
			f_poziv = new javax.swing.text.MaskFormatter("****");
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		try {
			// Parsed as an int even though redni is a long, so values beyond the int range fail
			// here. On failure the constructor returns before any field or panel is built.
			redni = Integer.parseInt(w_redni);
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, "Redni broj: " + e.getLocalizedMessage());
			return;
		}
		try {
			// A failure to load the options is only printed; the get calls below then supply
			// "undef" or the given defaults for keys that are missing.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// pokupi osnovne parametre
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		resourcePath = IniXml.opcije.get("resourcePath", "resources/");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Provisional name only; StampajVirmanPM builds the path again before writing.
		sNameOfPdf = pdfDirectory + "//" + GetNazivListe() + ".pdf";

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(java.awt.Color.green.darker());
		poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// setiraj sva polja
		JLabel knLabel = new JLabel("EUR");

		// Each reference field gets its own 22-character formatter; a ParseException is ignored
		// and leaves the formatter null.
		javax.swing.text.MaskFormatter mf_poziv = null;
		javax.swing.text.MaskFormatter mf_poziv2 = null;
		try {
			mf_poziv = new javax.swing.text.MaskFormatter("**********************");
			mf_poziv2 = new javax.swing.text.MaskFormatter("**********************");
		} catch (java.text.ParseException e2) {
		}

		// Amount field formatted with kune: two decimals and thousands grouping, e.g. 1234.5 shows
		// as 1,234.50 under the default locale's symbols.
		Polje0 = new JFormattedTextField(kune);
		Polje0.setValue(new Double(0.00));

		Polje1 = new JBTextArea();
		Polje1.setLineWrap(true);
		Polje2 = new JFormattedTextField();
		Polje3 = new JFormattedTextField();
		Polje4 = new JFormattedTextField(mf_poziv);
		Polje5 = new JBTextArea();
		Polje5.setLineWrap(true);

		Polje6 = new JFormattedTextField();
		Polje7 = new JFormattedTextField();
		Polje8 = new JFormattedTextField(mf_poziv2);
		Polje10 = new JBTextArea();
		Polje10.setLineWrap(true);
		Polje11 = new JFormattedTextField(f_datum);
		// Today's date as a starting value; PopuniVirman replaces it with the stored order date.
		Polje11.setValue(Fun.FormatDate(new java.util.Date(), dateFormat));
		Polje13 = new JFormattedTextField();

		// With COMMIT, text that does not parse stays in the field on focus loss instead of being
		// reverted.
		Polje4.setFocusLostBehavior(JFormattedTextField.COMMIT);
		Polje8.setFocusLostBehavior(JFormattedTextField.COMMIT);

		aPolje1 = new JLabel(" ");
		aPolje1.setHorizontalAlignment(SwingConstants.CENTER);
		aPolje2 = new JLabel(" ");
		aPolje3 = new JLabel(" ");
		aPolje4 = new JLabel(" ");
		aPolje5 = new JLabel(" ");

		// popuni virman
		PopuniVirman(redni);

		// panel sa botunima
		final JPanel p = new JPanel() {
			// Paints a white strip behind the buttons.
			public void paintComponent(java.awt.Graphics g) {
				super.paintComponent(g);
				Graphics2D g2 = (Graphics2D) g;
				g2.setColor(new Color(255, 255, 255));
				g2.fillRect(0, 0, 770, 50);
			}
		};
		JButton wok = new JButton(Fun.Convert("Spremi promjene"));
		JButton wprint = new JButton(Fun.Convert("Spremi / {tampaj"));
		JButton wcancel = new JButton(Fun.Convert("Obri{i"));
		JButton wexit = new JButton(Fun.Convert("Izlaz"));

		wok.setMnemonic(KeyEvent.VK_D);
		wprint.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_O);
		wexit.setMnemonic(KeyEvent.VK_I);
		// Clears only what is on screen; nothing in the database changes until a save.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		// Save only; any exception, including a failed IBAN check, is shown in an error dialog.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					AzurirajVirman();
				} catch (Exception e1) {
					Fun.ErrDialog(null, e1.getLocalizedMessage());
				}
			}
		});
		// Saves first; if AzurirajVirman throws, the PDF is not written.
		wprint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					AzurirajVirman();
					StampajVirmanPM();
				} catch (Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(null, ep.getLocalizedMessage());
				}
			}
		});
		p.add(wok);
		p.add(wprint);
		p.add(wcancel);
		p.add(wexit);

		java.net.URL url = null;
		// Background image of the HUB3 slip; when it is missing this is only logged and the form
		// is drawn on white.
		url = this.getClass().getResource("/hr/obradex/li/li03p01/hub3_bt.gif");
		if (url != null) {
			vlogo = new ImageIcon(url);
		} else {
			Fun.MyDebug("----------------nema podloge za hub3 ?------------");
		}

		int y_ofs = 10; // y ofset od dolje

		// Fills the panel white and draws the image 10 pixels from the top. The panel is then made
		// non-opaque and painted again so the child fields draw over the image.
		JPanel contentPane = new JPanel() {
			public void paintComponent(java.awt.Graphics g) {
				super.paintComponent(g);
				Graphics2D g2 = (Graphics2D) g;
				g2.setColor(new Color(255, 255, 255));
				g2.fillRect(0, 0, 766, 473);

				if (vlogo != null) {
					g.drawImage(vlogo.getImage(), 0, 10, new Color(255, 255, 255), null);
					this.setOpaque(false);// makni default pozadinu
					super.paintComponent(g);
				}
			}
		};
		// Null layout: every setBounds below is an absolute pixel position chosen to line up with
		// the background image.
		contentPane.setLayout(null);
		// oznaka valute
		contentPane.add(knLabel);
		knLabel.setBounds(390, 80, 30, 20);
		knLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

		contentPane.add(Polje0);
		Polje0.setHorizontalAlignment(SwingConstants.RIGHT);
		Polje0.setBounds(500, 80, 240, 20);

		contentPane.add(Polje1);
		Polje1.setBounds(30, 100, 190, 50);
		Polje1.setEnabled(false);

		contentPane.add(Polje3);
		Polje3.setBounds(390, 110, 300, 20);

		contentPane.add(Polje2);
		Polje2.setBounds(275, 150, 50, 20);

		contentPane.add(Polje4);
		Polje4.setBounds(380, 150, 360, 20);

		contentPane.add(Polje5);
		Polje5.setBounds(30, 230, 190, 50);
		Polje5.setEnabled(false);

		contentPane.add(Polje7);
		Polje7.setBounds(390, 180, 300, 20);

		contentPane.add(Polje6);
		Polje6.setBounds(275, 225, 50, 20);

		contentPane.add(Polje8);
		Polje8.setBounds(380, 225, 360, 20);

		contentPane.add(Polje10);
		Polje10.setBounds(425, 252, 320, 80);

		contentPane.add(Polje11);
		Polje11.setBounds(275, 314, 70, 20);
		Polje11.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		Polje11.setEnabled(false);

		contentPane.add(Polje13);
		Polje13.setBounds(275, 270, 50, 20);
		Polje13.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

		contentPane.add(aPolje1);
		aPolje1.setBounds(660, 60, 225, 20);
		aPolje1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		aPolje1.setBackground(new Color(255, 255, 255));

		contentPane.add(aPolje2);
		aPolje2.setBounds(660, 100, 225, 20);
		aPolje2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		aPolje2.setBackground(new Color(255, 255, 255));

		contentPane.add(aPolje3);
		aPolje3.setBounds(660, 135, 225, 20);
		aPolje3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		aPolje3.setBackground(new Color(255, 255, 255));

		contentPane.add(aPolje4);
		aPolje4.setBounds(660, 170, 225, 20);
		aPolje4.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		aPolje4.setBackground(new Color(255, 255, 255));

		contentPane.add(aPolje5);
		aPolje5.setBounds(660, 207, 225, 20);
		aPolje5.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		aPolje5.setBackground(new Color(255, 255, 255));

		// Status line under the form area, used for messages such as the save confirmation.
		contentPane.add(poruka);
		poruka.setBounds(0, 466 + 4, 766 + 10, 20);

		// panel sa botunima
		contentPane.add(p);
		// Button panel directly below the status line; the total height of 556 set below leaves
		// room for both.
		p.setBounds(0, 480 + 4, 766 + 10, 35); // cetiri na visinu -

		// dodaj contentpanel
		this.setContentPane(contentPane);
		// puna velicina
		this.setSize(766 + 10, 556);
		Polje1.requestFocus();

		Fun.center(this);
		this.setVisible(true);

	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Metoda <b>StampajVirmanPM</b> sprema virman u PDF i otvara ga
	 */
	public void StampajVirmanPM() {
		try {
			// Fallback name; it is used only if createTempFile below fails.
			sNameOfPdf = pdfDirectory + GetNazivListe() + ".pdf";
			File pdffile3 = new File(pdfDirectory);
			File pdffile1 = new File(GetNazivListe());
			try {
				// Creates a unique file named with the "Virman_isp_" prefix, a generated part and
				// ".pdf" inside pdfDirectory, so repeated prints do not overwrite each other.
				pdffile1 = File.createTempFile(GetNazivListe(), ".pdf", pdffile3);
				sNameOfPdf = pdffile1.getCanonicalPath();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Page of 595 by 843 points with zero margins; all positioning is left to Report0 and
			// the user offsets.
			com.lowagie.text.Rectangle pageSize = new com.lowagie.text.Rectangle(595f, 843f);
			document = new Document(pageSize, 0f, 0f, 0f, 0f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator(GetDocCreator());

			document.addSubject(GetDocSubject());

			// Per-user print offsets and line skip, read under the "Od15p11_2" key. An empty value
			// becomes "0", so parseDouble gets a number; a non-numeric value throws and ends in
			// the error dialog.
			String uxs = Fun.getUserProp(con, username, "Od15p11_2", "VirmanXOffset");
			String uys = Fun.getUserProp(con, username, "Od15p11_2", "VirmanYOffset");
			String uskips = Fun.getUserProp(con, username, "Od15p11_2", "VirmanYSkip");

			if (uxs.compareTo("") == 0) {
				uxs += "0";
			}
			if (uys.compareTo("") == 0) {
				uys += "0";
			}
			if (uskips.compareTo("") == 0) {
				uskips += "0";
			}

			double uxd = Double.parseDouble(uxs);
			double uyd = Double.parseDouble(uys);
			double uskipd = Double.parseDouble(uskips);

			// The document must be open before Report0 writes to it and closed before Fun.run
			// opens the file.
			document.open();

			Report0(Polje11.getText(), true, true, uxd, uyd, uskipd);

			document.close();

			// Passed as a one-element array so that a full path containing spaces stays a single
			// argument.
			String[] ppp = { sNameOfPdf }; // windows puna putanja sa razmacima
			Fun.run(ppp);

			// Lets the list that opened this form show the new print state.
			if (parent instanceof Od15p01) {
				((Od15p01) parent).pomrefresh();
			}
			if (parent instanceof Od15p02) {
				((Od15p02) parent).pomrefresh();
			}
		} catch (Exception er) {
			Fun.ErrDialog(null, er.getLocalizedMessage());
		}

	}

	/**
	 * Metoda <b>PokupiPolja</b> pakira polja sa virmana iz forme u niz od 19 elemenata
	 * @return String[]
	 */
	public String[] PokupiPolja() {
		// Nineteen slots, all starting empty; indexes 16 and 18 are never set, and index 17
		// carries Polje13.
		String[] wparm = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		try {
			int pos1_1 = 0;
			int pos1_2 = 0;
			int pos5_1 = 0;
			int pos5_2 = 0;
			int pos10_1 = 0;
			int pos10_2 = 0;
			try {
				// getLineStartOffset(1) throws when the text has only one line, and the substring
				// stops before the newline. For "A\nB" the offset is 2, so Polje1_1 is "A".
				pos1_1 = Polje1.getLineStartOffset(1);
				Polje1_1 = Polje1.getText().substring(0, pos1_1 - 1);
			} catch (Exception ep) {
				Polje1_1 = "";
			}
			try {
				pos1_2 = Polje1.getLineStartOffset(2);
				Polje1_2 = Polje1.getText().substring(pos1_1, pos1_2 - 1);
				Polje1_3 = Polje1.getText().substring(pos1_2);
			} catch (Exception ep) {
				// When there is no third line, the rest of the text becomes line two: for "A\nB"
				// this gives "B" and a single space for line three. For one-line text, pos1_1 is
				// still 0, so the whole text lands in Polje1_2.
				Polje1_2 = Polje1.getText().substring(pos1_1);
				Polje1_3 = " ";
			}

			try {
				// Same splitting as for Polje1, except that a missing second line leaves Polje5_1
				// as a single space instead of "".
				pos5_1 = Polje5.getLineStartOffset(1);
				Polje5_1 = Polje5.getText().substring(0, pos5_1 - 1);
			} catch (Exception ep) {
				Polje5_1 = " ";
			}
			try {
				pos5_2 = Polje5.getLineStartOffset(2);
				Polje5_2 = Polje5.getText().substring(pos5_1, pos5_2 - 1);
				Polje5_3 = Polje5.getText().substring(pos5_2);
			} catch (Exception ep) {
				Polje5_2 = Polje5.getText().substring(pos5_1);
				Polje5_3 = " ";
			}

			try {
				pos10_1 = Polje1.getLineStartOffset(1);
				Polje10_1 = Polje1.getText().substring(0, pos10_1 - 1);
			} catch (Exception ep) {
				Polje10_1 = "";
			}
			try {
				pos10_2 = Polje1.getLineStartOffset(2);
				Polje10_2 = Polje1.getText().substring(pos10_1, pos10_2 - 1);
				Polje10_3 = Polje1.getText().substring(pos10_2);
			} catch (Exception ep) {
				Polje10_2 = Polje1.getText().substring(pos10_1);
				Polje10_3 = " ";
			}

			// Index map: 0 amount, 1 to 3 payer lines, 4 payer model, 5 payer IBAN, 6 payer
			// reference, 7 to 9 recipient lines, 10 recipient model, 11 recipient IBAN, 12
			// recipient reference, 13 invsif, 14 purpose, 15 date, 17 Polje13.
			wparm[0] = Polje0.getText();
			wparm[1] = Polje1_1;
			wparm[2] = Polje1_2;
			wparm[3] = Polje1_3;

			wparm[4] = Polje2.getText(); // model

			wparm[5] = Polje3.getText().trim(); // iban
			wparm[6] = Polje4.getText(); // poziv

			wparm[7] = Polje5_1;
			wparm[8] = Polje5_2;
			wparm[9] = Polje5_3;

			wparm[10] = Polje6.getText(); // model

			wparm[11] = Polje7.getText().trim(); // iban
			wparm[12] = Polje8.getText(); // poziv
			// Hidden value kept from PopuniVirman so the save writes invsif back unchanged.
			wparm[13] = w_invsif; // invsif

			wparm[14] = Polje10.getText();
			wparm[15] = Polje11.getText();
			wparm[17] = Polje13.getText();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return wparm;
	}

	/**
	 * Metoda <b>AzurirajVirman</b> u tabelu tvirman_od stavlja model virmana
	 * @throws Exception
	 */
	public void AzurirajVirman() throws Exception {
		int pint = 0;
		String[] pparm;
		// Blocks saving when loading failed, so an update never runs against a form that was never
		// filled.
		if (!ucitano) throw new Exception("Virman nije ucitan - promjene se ne mogu spremiti");
		try {
			// Autocommit is off so the update commits as one unit. Any exception, including the
			// IBAN checks below, takes the catch path, which rolls back and restores autocommit.
			con.setAutoCommit(false);
			pparm = PokupiPolja();
			// kontrola ispravnosti IBAN-a
			if (pparm[5].trim().compareTo("") != 0) {
				// polje nije prazno - kontroliraj
				if (IBAN.isValid(pparm[5]) == false) {
					// Moves focus to the bad field so the user lands on it after the error dialog.
					Polje3.requestFocusInWindow();
					throw new Exception("IBAN platitelja nije ispravan");
				}
			}

			if (pparm[11].trim().compareTo("") != 0) {
				// polje nije prazno - kontroliraj
				if (IBAN.isValid(pparm[11]) == false) {
					Polje7.requestFocusInWindow();
					throw new Exception("IBAN primatelja nije ispravan");
				}
			}
			// Parameter order: 1 payer reference, 2 payer model, 3 invsif, 4 and 5 purpose halves,
			// 6 recipient model, 7 recipient reference, 8 amount, 9 sifnam, 10 payer IBAN, 11
			// recipient IBAN, 12 row number.
			PreparedStatement stmtins =
				con.prepareStatement("update tvirman_od"
					+ " set "
					+ "  zad1     = ?, "
					+ "  sifzad   = ?, "
					+ "  invsif   = ?, "
					+ "  svrdoz1  = ?, "
					+ "  svrdoz2  = ?, "
					+ "  pozivbr1 = ?, "
					+ "  pozivbr2 = ?, "
					+ "  iznos    = ?, "
					+ "  sifnam   = ?, "
					+ "  pm_ibanvl= ?, "
					+ "  iban     = ?   "
					+ "where "
					+ "      redni = ? ");
			// Polje4 - poziv na broj platitelja, Polje2 - model platitelja

			Fun.safeSetString(stmtins, 1, pparm[6], 22);
			try {
				// Drops the "HR" prefix: "HR05" gives "05", which becomes 5; text that is too
				// short or not numeric gives 0.
				pint = Fun.Str2Int(pparm[4].substring(2));
			} catch (Exception e) {
				pint = 0;
			}
			stmtins.setInt(2, pint);
			// invsif
			try {
				// invsif that is empty or not numeric is stored as 0.
				pint = Integer.parseInt(pparm[13]);
			} catch (Exception e) {
				pint = 0;
			}
			stmtins.setInt(3, pint);

			// polje 10
			String svr1 = "";
			String svr2 = "";
			// Splits the purpose at 30 characters: 45 characters give 30 in svrdoz1 and 15 in
			// svrdoz2, while 30 or fewer leave svrdoz2 empty.
			if (pparm[14].length() > 30) {
				svr1 = pparm[14].substring(0, 30);
				svr2 = pparm[14].substring(30);
			} else {
				svr1 = pparm[14];
			}
			Fun.safeSetString(stmtins, 4, svr1, 30);
			Fun.safeSetString(stmtins, 5, svr2, 30);

			// Polje6 - model primatelja
			try {
				pint = Fun.Str2Int(pparm[10].substring(2));
			} catch (Exception e) {
				pint = 0;
			}
			stmtins.setInt(6, pint);

			Fun.safeSetString(stmtins, 7, pparm[12], 22);

			// polje 0 - iznos
			stmtins.setDouble(8, MyDouble.parseDouble(pparm[0]));

			// polje 13 - operater
			Fun.safeSetString(stmtins, 9, pparm[17], 4);
			// polje 5 - IBAN platitelja
			Fun.safeSetString(stmtins, 10, pparm[5], 50);

			// polje 7 - IBAN primatelja
			Fun.safeSetString(stmtins, 11, pparm[11], 50);

			// where redni
			stmtins.setLong(12, redni);

			stmtins.executeUpdate();
			stmtins.close();

			// Autocommit is switched back on only after the commit, so later statements on the
			// shared connection commit as before.
			con.commit();
			con.setAutoCommit(true);

			if (parent instanceof Od15p01) {
				((Od15p01) parent).pomrefresh();
			}
			if (parent instanceof Od15p02) {
				((Od15p02) parent).pomrefresh();
			}

			poruka.setText(Fun.Convert("Virman a`uriran"));
		} catch (Exception sqle) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e) {
			}
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Rethrown with only the message, so the button listener's dialog shows the text of
			// the original error.
			throw new Exception(sqle.getMessage());
		}
	}

	/**
	 * Metoda <b>PopuniVirman</b> puni polja na HUB3 virmanu
	 * @param redni long - redni broj od tvirman_od
	 */
	public void PopuniVirman(long redni) {
		// Reads one order row. t5 is the order's partner, t2 is the partner whose code equals
		// t5.vlapart, t3 is t2's place, and t4 is the company's tmatvir row with sifzir 1. The
		// left joins keep the order row even when those rows are missing.
		String sql = "";
		try {
			sql = "select "
				+ " t1.redni     as t1_redni ,"
				+ " t1.poduzece  as t1_poduzece,"
				+ " t1.godina    as t1_godina,"
				+ " t1.redbru    as t1_redbru,"
				+ " t1.sifpart   as t1_sifpart,"
				+ " t1.zad1      as t1_zad1,"
				+ " t1.sifzad    as t1_sifzad,"
				+ " t1.invsif    as t1_invsif ,"
				+ " t1.svrdoz1   as t1_svrdoz1 ,"
				+ " t1.svrdoz2   as t1_svrdoz2,"
				+ " t1.ukorist1  as t1_ukorist1,"
				+ " t1.ukorist2  as t1_ukorist2,"
				+ " t1.pozivbr1  as t1_pozivbr1,"
				+ " t1.pozivbr2  as t1_pozivbr2,"
				+ " t1.iznos     as t1_iznos,"
				+ " t1.veza      as t1_veza,"
				+ " t1.statprt   as t1_statprt,"
				+ " t1.daliprt   as t1_daliprt,"
				+ " t1.sysdat    as t1_sysdat,"
				+ " t1.ziro      as t1_ziro,"
				+ " t1.iban      as t1_iban,"
				+ " t1.pm_ibanvl as t1_ibanvl,"
				+ " t1.sifnam    as t1_sifnam,"
				+ " t2.iban      as t2_iban     ,"
				+ " t2.sifpart   as t2_sifpart  ,"
				+ " t2.nazpart1  as t2_nazpart1 ,"
				+ " t2.nazpart2  as t2_nazpart2 ,"
				+ " t2.ulpart    as t2_ulpart   ,"
				+ " t2.sifmje    as t2_sifmje   ,"
				+ " t2.zirorac   as t2_zirorac  ,"
				+ " t2.pdvbroj   as t2_pdvbroj  ,"
				+ " t2.tipira    as t2_tipira   ,"
				+ " t2.vlapart   as t2_vlapart  ,"
				+ " t3.sifmje as t3_sifmje  ,"
				+ " t3.nazmje as t3_nazmje  ,"
				+ " t4.sifzir   as t4_sifzir  ,"
				+ " t4.sifsjed  as t4_sifsjed  ,"
				+ " t4.nazsjed  as t4_nazsjed  ,"
				+ " t4.naziv1   as t4_naziv1  ,"
				+ " t4.naziv2   as t4_naziv2  ,"
				+ " t4.zirovl   as t4_zirovl  ,"
				+ " t4.poziv2   as t4_poziv2  ,"
				+ " t4.poziv    as t4_poziv  ,"
				+ " t4.izdok    as t4_izdok  ,"
				+ " t4.oziro    as t4_oziro  ,"
				+ " t4.iban     as t4_ibanvl  ,"
				+ " t5.sifpart   as t5_sifpart  ,"
				+ " t5.nazpart1  as t5_nazpart1 ,"
				+ " t5.nazpart2  as t5_nazpart2 ,"
				+ " t5.ulpart    as t5_ulpart   ,"
				+ " t5.sifmje    as t5_sifmje   ,"
				+ " t5.zirorac   as t5_zirorac  ,"
				+ " t5.pdvbroj   as t5_pdvbroj  ,"
				+ " t5.tipira    as t5_tipira   ,"
				+ " t5.iban      as t5_iban     ,"
				+ " t5.vlapart   as t5_vlapart  "
				+ " from  tvirman_od t1 "
				+ "           left join tpartner t5 on   "
				+ "                     t5.poduzece  = t1.poduzece and"
				+ "                     t5.sifpart   =  t1.sifpart "
				+ "           left join tpartner t2 on   "
				+ "                     t2.poduzece  = t1.poduzece and"
				+ "                     t2.sifpart   =  t5.vlapart"
				+ "           left join tmjesto t3 on   "
				+ "                      t3.sifmje  = t2.sifmje "
				+ "                   left join tmatvir t4 on   "
				+ "                      t4.poduzece  = t1.poduzece and"
				+ "                    t4.sifzir    = 1"
				+ " where t1.redni   = " + redni;
			Fun.MyDebug("SQL=" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// Only the first row is used; when nothing matches, the fields keep their defaults.
			if (rs.next()) {
				// Polje0
				Polje0.setValue(new Double(Fun.myGetDouble(rs, "t1_iznos")));
				// Polje1 - naziv
				Polje1.setText(Fun.myGetString(rs, "t4_naziv1") + "\n" + Fun.myGetString(rs, "t4_naziv2") + "\n" + Fun.myGetString(rs, "t4_nazsjed"));
				// Polje2 - model platitelja
				Polje2.setValue("HR" + RFormat.RFormat(Fun.myGetInt(rs, "t1_sifzad"), 0, 2));

				// Polje3 - IBAN platitelja
				String ibanvl = Fun.myGetString(rs, "t1_ibanvl").trim();
				if (ibanvl.compareTo("") == 0) {
					ibanvl = Fun.myGetString(rs, "t4_ibanvl").trim();
				}
				Polje3.setText(ibanvl);

				// Polje4 - poziv na broj platitelja
				Polje4.setValue(Fun.myGetString(rs, "t1_zad1"));
				// Polje5 - naziv
				Polje5.setText(Fun.myGetString(rs, "t1_ukorist1") + "\n" + Fun.myGetString(rs, "t1_ukorist2") + "\n");
				// Polje6 - model primatelja
				Polje6.setValue("HR" + RFormat.RFormat(Fun.myGetInt(rs, "t1_pozivbr1"), 0, 2));
				// Polje7 - IBAN primatelja
				String iban = Fun.myGetString(rs, "t1_iban").trim();
				if (iban.compareTo("") == 0) {
					iban = Fun.myGetString(rs, "t2_iban");
				}
				Polje7.setText(iban);

				int sifpart = Fun.myGetInt(rs, "t5_sifpart");
				int vlapart = Fun.myGetInt(rs, "t5_vlapart");

				// Polje8 poziv na broj
				if (sifpart == vlapart) {
					Polje8.setValue(Fun.myGetString(rs, "t1_pozivbr2"));
				} else {
					Polje8.setText(Fun.myGetString(rs, "t5_iban"));
				}
				// Polje10 - svrha
				Polje10.setText(Fun.myGetString(rs, "t1_svrdoz1").trim() + Fun.myGetString(rs, "t1_svrdoz2").trim());

				java.util.Date dv = null;
				dv = Fun.myGetDate(rs, "t1_sysdat");
				// An order without a date shows today's date.
				if (dv == null) {
					dv = new java.util.Date();
				}

				// Polje11 - datum - t1_sysdat
				Polje11.setValue(Fun.FormatDate(dv, dateFormat));
				// Polje13
				Polje13.setText(Fun.myGetString(rs, "t1_sifnam"));
				// invsif - cuva se za spremanje
				w_invsif = Fun.myGetString(rs, "t1_invsif").trim();

			} // if (rs.next())
			rs.close();
			stmt_read.close();
			// Set even when no row matched.
			ucitano = true;
		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, "Virman: " + sqle.getLocalizedMessage());
		}
	} // public void PopuniVirman(long redni)

	/**
	 * Metoda <b>clear_data</b> briše polja virmana
	 * @return boolean
	 */
	private boolean clear_data() {
		// Polje2 and Polje6 get the Integer 0, so on save substring(2) of "0" throws and the model
		// is stored as 0. Polje1, Polje3, Polje5, Polje7 and Polje11 keep their text.
		Polje0.setValue(new Double(0));
		Polje2.setValue(new Integer(0));
		Polje4.setValue(new String(""));
		Polje6.setValue(new Integer(0));
		Polje8.setValue(new String(""));
		Polje10.setText(new String(""));
		Polje13.setValue(new String(""));

		Polje1_1 = "";
		Polje1_2 = "";
		Polje1_3 = "";

		Polje5_1 = "";
		Polje5_2 = "";
		Polje5_3 = "";

		Polje10_1 = "";
		Polje10_2 = "";
		Polje10_3 = "";

		aPolje1.setText(" ");
		aPolje2.setText(" ");
		aPolje3.setText(" ");
		aPolje4.setText(" ");
		aPolje5.setText(" ");

		// The result is always true and the button listener ignores it.
		return true;
	}

	/* Naziv liste - prefiks naziva PDF datoteke */
	@Override
	public String GetNazivListe() {
		// Prefix of the temp PDF name; it must stay at least three characters long for
		// File.createTempFile.
		return "Virman_isp_";
	}

	/* Kreator PDF dokumenta */
	@Override
	public String GetDocCreator() {
		return "BLUE IIS 1.00 - Od15p13";
	}

	/* Predmet PDF dokumenta */
	@Override
	public String GetDocSubject() {
		return "Virmani hub3";
	}

	/* Naslov na formi */
	@Override
	public String GetNaslov() {
		return "Ispravak virmana (HUB3)";
	}

	/* Update statusne tabele - obavili se sa listom, statusi se updateiraju */
	@Override
	public String GetUpdStatQuery() {
		// Sets daliprt to 0 and adds one to statprt for this order's row only.
		return "update tvirman_od"
			+ "     set daliprt = 0, "
			+ "      statprt = statprt + 1 "
			+ " where redni   = " + redni;
	}

	// *************************************************** REPORT PREKO SQL-a *****************************
	// *** Ovo se opcionalno moze programirati ako se zeli napraviti izvjestaj preko SQL-a
	// **************************************************************************************************
	@Override
	public String GetReportQuery() {
		// Uses the same joins and row filter as PopuniVirman with fewer columns; when the field
		// mapping changes, both queries must be kept in step.
		return "select "
			+ "         t1.zad1      as t1_zad1,"
			+ "        t1.sifzad    as t1_sifzad,"
			+ "        t1.invsif    as t1_invsif ,"
			+ "        t1.svrdoz1   as t1_svrdoz1 ,"
			+ "        t1.svrdoz2   as t1_svrdoz2,"
			+ "        t1.ukorist1  as t1_ukorist1,"
			+ "        t1.ukorist2  as t1_ukorist2,"
			+ "        t1.pozivbr1  as t1_pozivbr1,"
			+ "        t1.pozivbr2  as t1_pozivbr2,"
			+ "        t1.iznos     as t1_iznos,"
			+ "        t1.ziro      as t1_ziro,"
			+ "        t1.iban      as t1_iban,"
			+ "        t1.sifnam    as t1_sifnam,"
			+ "        t1.pm_ibanvl as t1_ibanvl,"
			+ "        t2.zirorac   as t2_zirorac  ,"
			+ "        t2.iban      as t2_iban     ,"
			+ "        t3.nazmje as t3_nazmje  ,"
			+ " "
			+ "        t4.nazsjed  as t4_nazsjed  ,"
			+ "        t4.naziv1   as t4_naziv1  ,"
			+ "        t4.naziv2   as t4_naziv2  ,"
			+ "        t4.zirovl   as t4_zirovl  ,"
			+ "        t4.iban     as t4_ibanvl  ,"
			+ " "
			+ "        t5.sifpart   as t5_sifpart  ,"
			+ "        t5.zirorac   as t5_zirorac  ,"
			+ "        t5.iban      as t5_iban     ,"
			+ "        t5.vlapart   as t5_vlapart  "
			+ "      from  tvirman_od t1 "
			+ "            left join tpartner t5 on   "
			+ "                    t5.poduzece  = t1.poduzece and"
			+ "                    t5.sifpart   = t1.sifpart "
			+ "                left join tpartner t2 on   "
			+ "                     t2.poduzece  = t1.poduzece and"
			+ "                     t2.sifpart   = t5.vlapart"
			+ "            left join tmjesto t3 on   "
			+ "                     t3.sifmje  = t2.sifmje "
			+ "                   left join tmatvir t4 on   "
			+ " "
			+ "                    t4.poduzece  = t1.poduzece and"
			+ "                    t4.sifzir    = 1 "
			+ " where t1.redni = " + redni;
	}

	/**
	 * MAIN
	 * @param args java.lang.String[]
	 * @param prnt java.lang.Object
	 */
	public static void main(String[] args, Object prnt) {
		// Because this main takes a second argument, it is called by other code rather than used
		// as a program entry point; the constructor has already shown the frame by the time it
		// returns.
		try {
			Od15p13 frame = new Od15p13(args);
			// parent is set after construction, which is still before any button click that calls
			// pomrefresh.
			frame.parent = prnt;
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
} // Od15p13

/*
 * Shows a small dialog that takes a date, then reads the payment orders returned by a
 * subclass-supplied query, prints them as a PDF list and writes them to a fixed-width transfer
 * file. The constructor loads settings through IniXml, opens one JDBC connection and builds the
 * form. The print button's handler checks the date, asks where to save the transfer file, creates
 * a temporary PDF and hands control to Report0. Report0 builds the PDF through PageHead, red_liste
 * and PageTail, writes the file through PisiTip0, PisiTip9 and PisiTip1, and runs the subclass's
 * status update, all in one transaction on the shared connection. The document and writer fields
 * are shared by every page-building method, so those methods work only between document.open and
 * document.close in the handler.
 */
package hr.obradex.ug.ug15p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Subclasses supply the six Get methods. GetNaslov is called from this constructor before any
 * subclass field initializer runs, so its result must not depend on subclass instance state.
 */
public abstract class Ug15p01_d extends MyJFrame implements
		java.awt.event.ActionListener {

	/**
	 * Stays null until the print handler creates it. PageHead, red_liste and PageTail add tables
	 * to it.
	 */
	Document document = null;
	/**
	 * Bound to document by the print handler. red_liste and PageTail ask it whether a table fits
	 * the current page.
	 */
	PdfWriter writer;
	private static final String R_CRLF = "\r\n";

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Ug15p01_3";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
	public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";

	public String fontpath = "", potpisfontpath = "";
	public String logoFile = "", logoX = "", logoY = "", logoposX = "",
			logoposY = "", logoOfset = "";
	/**
	 * Parsed from logoOfset in the constructor. getTableNaslov uses it as the starting offset of
	 * every title table.
	 */
	public float F_logoOfset;

	/**
	 * Stays null if loading the driver or connecting fails, because that exception is only
	 * printed.
	 */
	public Connection con;
	public JFrame frame;
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = " ";
	public JFormattedTextField w_datum;
	/**
	 * Filled by citaj_partnera before PageHead prints it. It holds either the partner's trimmed
	 * OIB or a message text.
	 */
	private String w_oib = "";
	/**
	 * Taken from the izdok column of the first report row, or 701 when that value is 0. PisiTip0
	 * appends it unpadded, so it fills its 3-character slot only when it has three digits, as 701
	 * does.
	 */
	int w_izdok = 0;
	/**
	 * When this is an Ug15p01 or an Ug15p02, the print handler calls its pomrefresh after a
	 * successful run. Any other value, including null, is ignored.
	 */
	Object parent = null;

	public abstract String GetNazivListe();

	public abstract String GetDocCreator();

	public abstract String GetDocSubject();

	public abstract String GetNaslov();

	/**
	 * The returned SQL must produce every column read later, from izdok and iznos through ziro and
	 * zirorac. Report0 replaces each occurrence of the words w_poduzece, w_godina and w_trgovina
	 * in the text with the field values.
	 */
	public abstract String GetReportQuery();

	/**
	 * Executed after the transfer file is written, inside the same transaction as the report
	 * query, with the same three placeholder substitutions.
	 */
	public abstract String GetUpdStatQuery();

	/**
	 * args must hold at least seven entries, in the order company, level, warehouse, shop, year,
	 * status and operator. A shorter array throws ArrayIndexOutOfBoundsException before the window
	 * is built.
	 */
	public Ug15p01_d(String[] args) {
		setTitle(Fun.Convert(GetNaslov()));

		frame = this;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		/*
		 * Citaj parametre iz ini datoteke
		 */
		try {
			// A failure to load the settings is only printed, and the lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		;
		/*
		 * Ucitaj direktorije i postavke
		 */
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		;
		// Any key missing from the settings yields the text "N/A".
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// When logoOfset is missing, the value "N/A" makes Float.parseFloat throw
		// NumberFormatException, and the constructor fails.
		F_logoOfset = Float.parseFloat(logoOfset);

		{ // JDBC Connection
			try {
				String databaseDriverName = dbDriver;
				// Any failure while loading the driver or connecting is printed and swallowed, so
				// the dialog still opens.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}

		// Zatvori konekciju pri zatvaranju prozora.
		addWindowListener(new WindowAdapter() {
			// windowClosing fires only when the user closes the window from its frame. The print
			// and exit buttons call dispose(), which fires windowClosed instead, so the second
			// handler releases the connection on those paths.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (SQLException e1) {
				}
			}
			public void windowClosed(WindowEvent e) { try{if(con!=null)con.close();} catch(SQLException e1){} }
		});

		setLocation(260, 250);
		setSize(500, 140);

		// The field parses and shows dd.MM.yyyy and starts with the current date.
		w_datum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		JLabel w_datumLabel = new JLabel(Fun.Convert("Datum diskete"));
		w_datumLabel.setLabelFor(w_datum);
		w_datum.setToolTipText(Fun.Convert("Datum diskete"));
		w_datum.setColumns(10);
		w_datum.setValue(new Date());
		// The run of spaces reserves width for the later error messages.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		/*
		 * Create a panel that uses GridBagLayout.
		 */
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// The same constraints object is reused for every cell, so this left inset applies to all
		// of them.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		// Line 0
		// setup gridbag.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		// output lijevo
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumLabel, c);
		textControlsPane.add(w_datumLabel);
		// output desno
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum, c);
		textControlsPane.add(w_datum);

		// poruka
		c.gridwidth = GridBagConstraints.REMAINDER;
		// The REMAINDER width set just above and this CENTER anchor hold only from here on,
		// because c is shared. Row 1 is left empty, which puts a gap above the message.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		;
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wpvirman = new JButton(Fun.Convert("Prijepis"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wpvirman.setMnemonic(KeyEvent.VK_T);

		wpvirman.addActionListener(new java.awt.event.ActionListener() {
			/*************************************
			 * Stampaj
			 ***********************************/
			public void actionPerformed(ActionEvent e) {
				// The steps are: check the date, choose the output file, create the PDF, run
				// Report0, close and open the PDF, refresh the parent, then dispose.
				try {
					// Test w_datuma
					SimpleDateFormat sf = new SimpleDateFormat("dd.MM.yyyy");
					ParsePosition pos = new ParsePosition(0);
					Date dd = new Date();
					try {
						// With a ParsePosition, DateFormat.parse returns null on unparseable text
						// instead of throwing. The null check below is therefore what actually
						// rejects a bad date.
						dd = sf.parse(w_datum.getText(), pos);
					} catch (Exception er) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Datum diskete je obavezan"));
						return;
					}
					;
					if (dd == null) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Datum diskete je obavezan"));
						return;
					}
					// Pitaj korisnika gdje zapisati datoteku virmana
					java.awt.Container fr = wpvirman;
					// Walks up the containers to the first Frame ancestor, which becomes the owner
					// of the FileDialog. The walk stops at null if no Frame is found.
					while (fr != null && !(fr instanceof Frame))
						fr = fr.getParent();
					FileDialog saveFile = new FileDialog((Frame) fr, Fun
							.Convert("Zapis virmana na disketu"),
							FileDialog.SAVE);
					saveFile.setDirectory("A:\\");
					// The default name is MM, then today's date as six digits (day, month,
					// two-digit year), then .zap. The entered date does not affect the name.
					saveFile.setFile("MM" + Fun.FormatDate(new Date(), "ddMMyy")
							+ ".zap");
					// A modal FileDialog blocks in show() until the user closes it. A null
					// getFile() means the user cancelled, and nothing is written.
					saveFile.show();
					saveFile.hide();
					if (saveFile.getFile() == null)
						return;
					String outFile = saveFile.getDirectory() + saveFile.getFile();

					// svaki pdf se kreira kao temp file
					sNameOfPdf = pdfDirectory + GetNazivListe() + ".pdf";
					File pdffile3 = new File(pdfDirectory);
					File pdffile1 = new File(GetNazivListe());
					// createTempFile adds a unique part to the name, so repeated runs do not
					// overwrite each other's PDFs. If it fails, the fixed name pdfDirectory + list
					// name + .pdf set just above is used.
					try {
						pdffile1 = File.createTempFile(GetNazivListe(), ".pdf", pdffile3);
						sNameOfPdf = pdffile1.getCanonicalPath();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}

					// A4 page with left and right margins of 26 points and top and bottom margins
					// of 25 points.
					document = new Document(PageSize.A4, 26, 26, 25, 25);

					writer = PdfWriter.getInstance(document,
							new FileOutputStream(sNameOfPdf));

					document.addAuthor("Example Soft d.o.o.");
					document.addCreator(GetDocCreator());
					document.addSubject(GetDocSubject());
					// The document must be open before Report0 adds any table.
					document.open();

					/*
					 * Ispis liste i zapis datoteke virmana
					 */
					Report0(dd, outFile);
					// Closing writes out the PDF so that it is complete before the file is handed
					// to Fun.run.
					document.close();
					String[] ppp = { sNameOfPdf };
					Fun.run(ppp);

					if (parent instanceof Ug15p01)
						((Ug15p01) parent).pomrefresh();
					if (parent instanceof Ug15p02)
						((Ug15p02) parent).pomrefresh();
					setVisible(false);
					dispose();
				}

				catch (Exception er) {
					// Any failure, including Report0's "no marked orders" message, is shown in a
					// dialog, and the window stays open for another try.
					er.printStackTrace();
					Fun.ErrDialog(null, er.getMessage());
				}
			}
		});

		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				/*
				 * Pokreni help
				 */
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				// Opens helpDirectory/Ug15p01_3.pdf, built from w_prghelp. A failure is only
				// printed.
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				;
			}
		});

		p.add(wpvirman);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	/**
	 * Required by the ActionListener interface. Each button has its own listener, so this stays
	 * empty.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Runs the report query, the PDF list, the transfer file and the status update in one
	 * transaction. Any exception rolls back the database work and is rethrown as BMException
	 * carrying its message. A transfer file already written to disk is not removed by the
	 * rollback.
	 */
	private void Report0(Date wdatum, String outf) throws BMException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;

		PreparedStatement stmtupd = null;
		String sqlup = null;

		int brstav = 0;
		double ukupno = 0;
		Date danasnji = new Date();
		try {
			// Autocommit is off so that the status update commits only after both outputs have
			// been produced.
			con.setAutoCommit(false);

			sql = GetReportQuery();
			// Zamijeni oznake parametara u upitu njihovim vrijednostima
			sql = sql.replaceAll("w_poduzece", w_poduzece);
			sql = sql.replaceAll("w_godina", w_godina);
			sql = sql.replaceAll("w_trgovina", w_trgovina);

			// A scroll-insensitive cursor is required because the rows are read three times, with
			// beforeFirst() here and with first() inside PisiTip0 and PisiTip9.
			stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			rs = stmt.executeQuery();
			// An empty result ends the run here with a BMException. The status update is never
			// reached.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema ozna~enih virmana\nza prijepis."));
			} else {
				// citaj partnera
				citaj_partnera(w_poduzece);

				// ispisi headere stranice liste
				PageHead(wdatum, rs);
				// izdok iz prvog zapisa, 701 ako nije zadan
				w_izdok = Fun.myGetInt(rs, "izdok");
				if (w_izdok == 0)
					w_izdok = 701;
				// The first rs.next() above already consumed row one, so the cursor is rewound
				// before the listing loop.
				rs.beforeFirst();
				while (rs.next()) {
					// ispisuje listu
					red_liste(wdatum, rs);
					// ukupno and brstav feed both the PDF summary and the type 9 record. For
					// example, rows of 100.00 and 250.50 give ukupno 350.5 and brstav 2.
					ukupno += Fun.myGetDouble(rs, "iznos");
					brstav++;
				}
				// ispisi sumu i footer
				PageTail(wdatum, rs, ukupno, brstav);

				//
				// Zapis slogova Tip0, Tip9 i Tip1 u datoteku virmana
				//
				DataOutputStream outstream = new DataOutputStream(
						new FileOutputStream(outf));
				// The record order is fixed: one type 0 header, one type 9 total, then one type 1
				// record per row. PisiTip0 and PisiTip9 reposition to the first row themselves,
				// and the loop below starts from a fresh rewind.
				PisiTip0(danasnji, rs, outstream);
				PisiTip9(wdatum, ukupno, brstav, rs, outstream);
				rs.beforeFirst();
				while (rs.next()) {
					PisiTip1(rs, outstream);
				}
				;

				outstream.close();
			}

			rs.close();
			stmt.close();

			// Update statusa naloga
			sqlup = GetUpdStatQuery();
			sqlup = sqlup.replaceAll("w_poduzece", w_poduzece);
			sqlup = sqlup.replaceAll("w_godina", w_godina);
			sqlup = sqlup.replaceAll("w_trgovina", w_trgovina);

			stmtupd = con.prepareStatement(sqlup);

			// The update runs on the same connection inside the open transaction, so it commits
			// together with nothing else and rolls back on any later failure.
			stmtupd.executeUpdate();
			stmtupd.close();

			con.commit();
			con.setAutoCommit(true);
		} catch (BMException e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			;
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			;
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/*
	 * Hrvatska slova (ISO-8859-2) zamijeni slovima bez dijakritika, ostale
	 * ne-ASCII znakove znakom '?'
	 */
	private byte[] ToCZS(byte[] red) {
		// Returns an array of the same length, so the fixed field widths are kept. The listed byte
		// values become the ASCII letters in the existing comments. Any other byte with the high
		// bit set becomes 63, and bytes 0 to 127 are copied unchanged.
		byte[] res = new byte[red.length];
		for (int i = 0; i < red.length; i++) {
			switch (red[i]) {
			case -87:
				res[i] = 83;
				break; // Š
			case -82:
				res[i] = 90;
				break; // Ž
			case -71:
				res[i] = 115;
				break; // š
			case -66:
				res[i] = 122;
				break; // ž
			case -58:
				res[i] = 67;
				break; // Ć
			case -56:
				res[i] = 67;
				break; // Č
			case -48:
				res[i] = 68;
				break; // Đ
			case -26:
				res[i] = 99;
				break; // ć
			case -24:
				res[i] = 99;
				break; // č
			case -16:
				res[i] = 100;
				break; // đ
			default:
				// Java bytes are signed, so a negative value here is an unsigned byte from 128 to
				// 255.
				if (red[i] < 0)
					res[i] = 63;
				else
					res[i] = red[i];
				break;
			}
		}
		return res;
	}

	/**
	 * Builds the type 0 header line from the first row. The field widths noted in the comments add
	 * up to 250 characters, followed by CRLF. The line is encoded in ISO-8859-2, one byte per
	 * character, before ToCZS converts it.
	 */
	private void PisiTip0(Date wdatum, ResultSet rs, DataOutputStream outStream)
			throws Exception {
		String red = "";
		rs.first();
		// 1.
		red = red + RFormat.RFormat(Fun.myGetInt(rs, "sifsjed"), 0, 5);// 5.
		// 2.
		red = red + RFormat.RFormat("", 1, 13);// 13.
		// 3.
		red = red + RFormat.RFormat(Fun.myGetString(rs, "naziv1"), 1, 50);// 50.
		// 4.
		red = red + RFormat.RFormat(Fun.myGetString(rs, "naziv2"), 1, 10);// 10.
		// 5.
		red = red + RFormat.RFormat(Fun.FormatDate(wdatum, "ddMMyy"), 1, 6);// 6.
		// 6.
		red = red + "000";// 3.
		// 7.
		red = red + RFormat.RFormat("", 1, 7);// 7.
		// 8.
		red = red + RFormat.RFormat("", 1, 1);// 1.
		// 9.
		red = red + RFormat.RFormat("", 1, 2);// 2.
		// 10.
		red = red + w_izdok;// 3.
		// 11.
		String zirovl = Fun.myGetString(rs, "zirovl").trim();
		// The account is split at its first hyphen. For "1234567-1234567890", "1234567" goes into
		// the 7-character field and "1234567890" into the 18-character field. Without a hyphen, or
		// with a hyphen in position 0, the 7-character field is blank and the whole string goes
		// into the 18-character field.
		int indm = zirovl.indexOf("-");
		if (indm > 0) {
			red = red + RFormat.RFormat(zirovl.substring(0, indm), 1, 7); // 7.
			red = red + RFormat.RFormat(zirovl.substring(indm + 1), 1, 18); // 18
		} else {
			red = red + RFormat.RFormat("", 1, 7); // 7
			red = red + RFormat.RFormat(zirovl, 1, 18); // 18.
		}
		;
		// 12.
		red = red + RFormat.RFormat("", 1, 116);// 116.

		// 13. Datum (8 znakova) npr. 01012014
		red = red + RFormat.RFormat(Fun.FormatDate(wdatum, "ddMMyyyy"), 1, 8);

		// 14. Oznaka sloga 0
		red = red + "0";

		// new line
		red = red + R_CRLF;
		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));

	}

	/**
	 * Builds the type 9 total line. Its noted widths also add up to 250 characters before CRLF. It
	 * carries the entered date, the total in hundredths and the record count.
	 */
	private void PisiTip9(Date wdatum, double ukupno, int brstav,
			ResultSet rs, DataOutputStream outStream) throws Exception {
		String red = "";
		rs.first();

		// 1.
		red = red + RFormat.RFormat("", 1, 5);// (5)
		// 2.
		red = red + RFormat.RFormat("", 1, 13);// (13)
		// 3.
		red = red + RFormat.RFormat(Fun.myGetString(rs, "naziv1"), 1, 50);// (50)
		// 4.
		red = red + RFormat.RFormat(Fun.myGetString(rs, "naziv2"), 1, 10);// (10)
		// 5.
		red = red
				+ RFormat.RFormat(
						FormatDouble(new Double(ukupno * 100), "000000000000000"),
						0, 15);// (15)
		// 6.
		red = red + RFormat.RFormat(brstav, 0, 5);// (5)
		// 7.
		String zirovl = Fun.myGetString(rs, "zirovl").trim();
		int indm = zirovl.indexOf("-");
		if (indm > 0) {
			red = red + RFormat.RFormat(zirovl.substring(0, indm), 1, 7); // (7)
			red = red + RFormat.RFormat(zirovl.substring(indm + 1), 1, 18); // (18)
		} else {
			red = red + RFormat.RFormat("", 1, 7); // 7
			red = red + RFormat.RFormat(zirovl, 1, 18); // 18.
		}
		// 8.
		red = red + RFormat.RFormat(Fun.FormatDate(wdatum, "ddMMyyyy"), 1, 8);// (8)
		// 9.
		red = red + RFormat.RFormat("", 1, 118);// (118)

		// 10. Oznaka sloga 9
		red = red + "9";

		red = red + R_CRLF;

		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));

	}

	/**
	 * Builds one type 1 line for the current row. Its noted widths also add up to 250 characters
	 * before CRLF, so all three record types have the same length.
	 */
	private void PisiTip1(ResultSet rs, DataOutputStream outStream)
			throws Exception {
		String red = "";
		// 1.
		red = red + RFormat.RFormat("", 1, 5);// (5)
		// 2.
		red = red + RFormat.RFormat("", 1, 13);// (13)
		// naziv primatelja 50 znakova
		red = red + RFormat.RFormat(
				Fun.myGetString(rs, "ukorist1").trim() + " "
						+ Fun.myGetString(rs, "ukorist2").trim(), 1, 50);// (50)
		// mjesto primatelja 10 znakova
		red = red + RFormat.RFormat(Fun.myGetString(rs, "nazmje"), 1, 10);// (10)

		// 4. Sifra zaduzenja
		red = red + RFormat.RFormat(Fun.myGetInt(rs, "sifzad"), 0, 2);// (2)
		// 5. Zaduzenje
		red = red + RFormat.RFormat(Fun.myGetString(rs, "zad1"), 1, 22);// (22)

		// 6. Svrha doznake
		red = red + RFormat.RFormat(Fun.myGetString(rs, "svrdoz1"), 1, 36);// (36)
		// 7. invsif
		red = red + RFormat.RFormat(Fun.myGetInt(rs, "invsif"), 0, 2);// (2)
		// 8. Uvijek 41
		red = red + RFormat.RFormat(41, 0, 2);// (2)
		// 9. Dvije nule
		red = red + "00";// (00)

		// 10. Iznos
		red = red
				+ RFormat.RFormat(
						FormatDouble(new Double(Fun.myGetDouble(rs, "iznos") * 100),
								"000000000000000"), 0, 13);// (13)

		// 11.1 Model poziva na broj odobrenja
		int pozivbr1 = Fun.myGetInt(rs, "pozivbr1");
		// A model of 0 is written as two spaces, not as "00".
		if (pozivbr1 == 0)
			red = red + "  "; // 2 razmaka
		else
			red = red + RFormat.RFormat(pozivbr1, 0, 2); // (2)

		// 11.2 Poziv na broj odobrenja i racun primatelja
		red = red + RFormat.RFormat(Fun.myGetString(rs, "pozivbr2"), 1, 22);
		String ziro = Fun.myGetString(rs, "ziro").trim();
		// Same hyphen split as the payer account in PisiTip0. Unlike red_liste, this code has no
		// fallback to zirorac, so an empty ziro leaves both fields blank.
		int indm = ziro.indexOf("-");
		if (indm > 0) {
			red = red + RFormat.RFormat(ziro.substring(0, indm), 1, 7); // (7)
			red = red + RFormat.RFormat(ziro.substring(indm + 1), 1, 18); // (18)
		} else {
			red = red + RFormat.RFormat("", 1, 7); // 7
			red = red + RFormat.RFormat(ziro, 1, 18); // 18.
		}
		// 12.
		red = red + RFormat.RFormat(1, 0, 2);
		// 13. Blanko 41 znak
		red = red + RFormat.RFormat("", 1, 41);
		// 14. Oznaka sloga 1
		red = red + "1";
		red = red + R_CRLF;
		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));

	}

	/**
	 * Seven columns whose relative widths add up to 100. getTableZaglavlje2 uses the same widths,
	 * so the header columns line up with the detail and summary rows.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(3);
		float[] headerwidths = { 5, 23, 5, 7, 15, 22, 23 }; // 100%
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// Callers override this offset with setOffset after filling the table.
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {
		// Four columns: a label, a value, then two columns that the callers fill with an empty
		// cell spanning 2, or with a label and a date.
		Table datatable = new Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 30, 40, 20, 10 }; // 100%
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private Table getTableZaglavlje2(boolean lt, boolean lb)
			throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 5, 23, 5, 7, 15, 22, 23 }; // 100%
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		// lt: gornji rub, lb: donji rub
		datatable.setBorder((lt ? 1 : 0) | (lb ? 2 : 0));
		datatable.setDefaultCellBorder((lt ? 1 : 0) | (lb ? 2 : 0));
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Writes the page header: dates, title, payer block and the two-line column header. It runs
	 * once at the start and again after each page break, reading naziv1 and zirovl from whatever
	 * row rs is on. Exceptions are only printed, so a failure can leave a partial header.
	 */
	private void PageHead(Date wdatum, ResultSet rs) {
		Paragraph newLine;
		Table zagtable1;
		Table tablenaslov;
		Cell cellnaslov;

		try {
			/*
			 * Create the normal output font.
			 */
			BaseFont wtimes = BaseFont.createFont(fontpath,
					"Cp1250", true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour9b = new Font(wtimes, 9, Font.BOLD);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			/*
			 * Create a blank line in the PDF file
			 */
			newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			/*
			 * Create a table for the header (no border) Datum predaje / valute
			 */
			zagtable1 = getTableZaglavlje1();
			// Each header row has four cells: an empty cell spanning 2, a right-aligned label,
			// then its value.
			Cell cellz = new Cell(new Phrase("", cour10b));
			cellz.setColspan(2);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Datum predaje "),
					cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);
			// The submission date is always today. The value date is the date entered in the
			// dialog.
			cellz = new Cell(new Phrase(Fun.FormatDate(new Date()), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("", cour10b));
			cellz.setColspan(2);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Datum valute "),
					cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.FormatDate(wdatum), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			//
			document.add(zagtable1);

			/*
			 * Create a table for the header (no border) NALOG ZA PRIJENOS
			 */
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("ZBIRNI NALOG ZA PRIJENOS"),
					cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// This offset overrides the settings offset from getTableNaslov and pulls the title
			// up.
			tablenaslov.setOffset(-20f);
			//
			document.add(tablenaslov);
			document.add(newLine);

			/*
			 * Create a table for the header (no border) Po nalogu
			 */
			zagtable1 = getTableZaglavlje1();
			cellz = new Cell(new Phrase(Fun.Convert("Po nalogu vlasnika ra~una"),
					cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "naziv1")),
					cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("", cour10b));
			cellz.setColspan(2);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Ra~un  nalogodavca"),
					cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "zirovl")),
					cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("", cour10b));
			cellz.setColspan(2);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Osobni identifikacijski broj"),
					cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			// Shows the OIB, or the message that citaj_partnera stored when no partner row was
			// found or the read failed.
			cellz = new Cell(new Phrase(w_oib, cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("", cour10b));
			cellz.setColspan(2);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);

			//
			document.add(zagtable1);

			/*
			 * Create a table for the header (no border) Knjizite ...
			 */
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(
					Fun.Convert("KNJI@ITE U KORIST RA^UNA"), cour10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-6f);

			document.add(tablenaslov);

			/*
			 * Zaglavlje stavki, prvi red
			 */
			zagtable1 = getTableZaglavlje2(true, false);
			zagtable1.setOffset(-4f);
			/* Redni broj */
			cellz = new Cell(new Phrase(Fun.Convert("Red."), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			/* Naziv primatelja */
			cellz = new Cell(new Phrase(Fun.Convert("Naziv primatelja"),
					cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("V.O."), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("[.Z. [.O."), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			/* Iznos */
			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			/* Racun primatelja */
			cellz = new Cell(new Phrase(
					Fun.Convert("Ra~un primatelja"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			/* Poziv na broj zaduzenja */
			cellz = new Cell(new Phrase(Fun.Convert("Poziv na broj zadu`enja"),
					cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			//
			document.add(zagtable1);

			/*
			 * Zaglavlje stavki, drugi red
			 */
			zagtable1 = getTableZaglavlje2(false, true);
			/* Redni broj */
			cellz = new Cell(new Phrase(Fun.Convert("Broj"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			/* Svrha doznake */
			cellz = new Cell(new Phrase(Fun.Convert("Svrha doznake"),
					cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// The second header row holds 1 + 5 (spanned) + 1 cells, which fills the seven
			// columns.
			cellz.setColspan(5);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			/* Poziv na broj odobrenja */
			cellz = new Cell(new Phrase(Fun.Convert("Poziv na broj odobrenja"),
					cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			//
			zagtable1.setOffset(-10f);
			document.add(zagtable1);
			document.add(newLine);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one order as a two-row, seven-column table: seven cells, then 1 + 5 (spanned) + 1.
	 * Exceptions are only printed, so a failing row is left out of the list, while Report0 still
	 * counts it and adds it to the total.
	 */
	private void red_liste(Date wdatum, ResultSet rs) {
		float L1 = 8, L2 = 8;
		DecimalFormat f_iznos;

		try {
			/*
			 * Create the normal output font.
			 */
			BaseFont wtimes = BaseFont.createFont(fontpath,
					"Cp1250", false);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			f_iznos = new DecimalFormat("###,###,###,##0.00");

			/*
			 * Create a table for the detail lines (rows).
			 */
			Table datatable = getTable();
			datatable.setOffset(-6f);
			Cell cell = null;

			/*
			 * redni broj
			 */
			cell = new Cell(new Phrase(rs.getRow() + "", cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			/* naziv primatelja */
			cell = new Cell(new Phrase(Fun.myGetString(rs, "ukorist1").trim() + " "
					+ Fun.myGetString(rs, "ukorist2").trim(), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			/* invsif */
			cell = new Cell(new Phrase("" + Fun.myGetString(rs, "invsif"), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			// The constant 41 matches field 8 of the type 1 record.
			cell = new Cell(new Phrase("41", cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			/* iznos */
			cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs, "iznos")), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			
			/* racun primatelja */
			String ziro = Fun.myGetString(rs, "ziro").trim();
			// When ziro is empty after trimming, the list shows zirorac instead.
			if (ziro.compareTo("")==0)
				ziro = Fun.myGetString(rs, "zirorac").trim();
			cell = new Cell(new Phrase(ziro, cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);			
			
			/* zaduzenje */
			cell = new Cell(new Phrase(	 RFormat.RFormat(Fun.myGetInt(rs, "sifzad"), 0, 2)+ "  "
					 + Fun.myGetString(rs, "zad1").trim(), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);
						
			/*
			 * Drugi red
			 */
			cell = new Cell(new Phrase("", cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(L2);
			datatable.addCell(cell);
			/* svrha */
			cell = new Cell(new Phrase(Fun.myGetString(rs, "svrdoz2").trim() + " "
					+ Fun.myGetString(rs, "svrdoz1").trim(), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setLeading(L2);
			datatable.addCell(cell);
			/* poziv na broj odobrenja */
			cell = new Cell(new Phrase(	RFormat.RFormat(Fun.myGetInt(rs, "pozivbr1"), 0, 2) + " "
					+ Fun.myGetString(rs, "pozivbr2").trim(), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L2);
			datatable.addCell(cell);

			// When the whole two-row table does not fit, the page is ended first and the header
			// repeated, so both lines of an order stay on the same page.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(wdatum, rs);
			}
			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the summary table: totals and count on two rows, then a spacer row spanning all seven
	 * columns, then the signature row. Cell spans add up to 7 in each row, for example 1 + 3 + 1 +
	 * 1 + 1 in the first row.
	 */
	private void PageTail(Date wdatum, ResultSet rs, double ukupno, int brstav) {
		Table datatable;

		try {
			/*
			 * Create the normal output font.
			 */
			BaseFont wtimes = BaseFont.createFont(fontpath,
					"Cp1250", true);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);

			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
			/*
			 * Create a table for the summary lines.
			 */
			datatable = getTable();

			Cell cellz = new Cell(new Phrase("", cour9));
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);
			cellz = new Cell(
					new Phrase(Fun.Convert("Suma iznosa"), cour9));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setColspan(3);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);
			cellz = new Cell(new Phrase(f_iznos.format(ukupno), cour9));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Ukupno naloga"),
					cour9));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);
			cellz = new Cell(new Phrase(brstav + "", cour9));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);
			//
			cellz = new Cell(new Phrase(
					Fun.Convert("Suma iznosa po zbirnom nalogu"), cour9));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setColspan(4);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);
			cellz = new Cell(new Phrase(f_iznos.format(ukupno), cour9));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);
			cellz = new Cell(new Phrase(
					Fun.Convert("Ukupno naloga po zbirnom nalogu"), cour9));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);
			cellz = new Cell(new Phrase(brstav + "", cour9));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);
			//
			cellz = new Cell(new Phrase("", cour9));
			cellz.setColspan(7);
			datatable.addCell(cellz);
			// When the lookup returns exactly USLUGA or ODVODNJA, the signature row becomes two
			// blocks (3 + 2 + 2 columns). Any other value gives one stamp-and-signature cell
			// spanning 7.
			String preduzece = Fun.GetCheck(con, w_poduzece,
					"Gk23p01_103", "PODUZECE");
			if ((preduzece.compareTo("USLUGA") == 0)
					|| (preduzece.compareTo("ODVODNJA") == 0)) {
				cellz = new Cell(new Phrase(Fun.Convert("Izradio/la"), cour9));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellz.setColspan(3);
				datatable.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert(""), cour9));
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cellz.setColspan(2);
				datatable.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("Odobrio/la"), cour9));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellz.setColspan(2);
				datatable.addCell(cellz);
			} else {
				cellz = new Cell(new Phrase(Fun
						.Convert("Pe~at i potpis nalogodavca"), cour9));
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cellz.setColspan(7);
				datatable.addCell(cellz);
			}

			// As in red_liste, the header is repeated on a new page when the summary does not fit.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(wdatum, rs);
			}
			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the partner linked to the company and stores only its OIB, taken from the first
	 * matching row. If there is no row, w_oib gets a fixed message. If reading the OIB fails,
	 * w_oib gets the exception text. A failing query throws BMException, which Report0 turns into
	 * a rollback.
	 */
	private void citaj_partnera(String poduzece) throws BMException {
		String sql;
		ResultSet rs;
		PreparedStatement stmt_read;
		try {

			sql = "select t1.nazpart1, " + "       t1.nazpart2 , "
					+ "        t1.ulpart , " + "        t3.nazmje , "
					+ "        t1.oib " + "      from tpartner t1, tpoduzec_ug t2, tmjesto t3 "
					+ " where t2.poduzece = ? "
					+ " and   t1.poduzece = t2.poduzece " + " and   t1.sifpart  = t2.sifpart  "
					+ " and   t3.sifmje   = t1.sifmje   ";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			rs = stmt_read.executeQuery();
			this.w_oib = "";
			/* Uzima se samo prvi zapis */
			if (rs.next()) {
				try {
					w_oib = (Fun.myGetString(rs, "oib")).trim();
				} catch (Exception sqle) {
					w_oib = sqle.getMessage();
				}
			} else
				w_oib = "Nedefinirana veza oj->partner";
			;
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * A pattern made only of zeros pads the value to that many digits and rounds it to a whole
	 * number with DecimalFormat's default HALF_EVEN mode. For example, 1234.5 with 15 zeros gives
	 * 000000000001234.
	 */
	String FormatDouble(Double val, String pattern) {
		DecimalFormat nf = new DecimalFormat(pattern);
		return nf.format(val.doubleValue());
	}
}

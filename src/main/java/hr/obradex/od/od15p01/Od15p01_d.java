/*
 * Builds one batch of payment orders into two outputs at once: a text transfer file of typed
 * records and a PDF summary of the same rows. After that it marks the rows as processed. A
 * subclass supplies the window title, the PDF name and metadata, the selecting query and the
 * status-update query. The constructor reads options through IniXml, opens one JDBC connection and
 * builds the input form. Pressing the transfer button checks both dates, asks for the output file,
 * opens an A4 PDF and calls Report0, which does all the database, PDF and file work in one
 * transaction and rolls back if any step fails.
 */
package hr.obradex.od.od15p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import hr.obradex.util.Tmatvir_Combo;

import java.awt.Color;
import java.awt.Component;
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
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Base frame for the batch transfer screens; a subclass only fills in the six abstract getters,
 * and everything else (form, PDF layout, record writing, commit) happens here.
 */
public abstract class Od15p01_d extends MyJFrame implements
		java.awt.event.ActionListener {

	/** Se desava na ACTION na nekoj komponenti */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * The PDF document and its writer are created in the transfer button handler and then used by
	 * PageHead, red_liste and PageTail, so those methods only work while a transfer run has the
	 * document open.
	 */
	Document document = null;
	PdfWriter writer;

	private static final String R_CRLF = "\r\n";
	
	
	/**
	 * Base name of the help PDF, opened from helpDirectory by the help button.
	 */
	public String w_prghelp = "Od15p01_3";
	
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = ""; // Naziv PDF file koji kreira aplikacija
	public String acrobatpath = ""; // Path do Acrobata
	public String pdfDirectory = ""; // Path do PDF file koji kreira aplikacija
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	/**
	 * Parsed copy of logoOfset, used as the initial offset of title tables.
	 */
	public float F_logoOfset;
	public String dateFormat = "";
	

	/**
	 * Single connection opened in the constructor and shared by every query here; Report0 switches
	 * it to manual commit for the run and back to auto-commit on both success and failure.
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

	/**
	 * Account type code typed by the user; Report0 puts its long value into the report query in
	 * place of w_sifzir.
	 */
	JFormattedTextField w_sifzir;
	/**
	 * Picker tied to w_sifzir, built with code 15 and the current company code.
	 */
	Tmatvir_Combo Csifzir;
	public JFormattedTextField w_datum;
	public JFormattedTextField w_datumv;
	public JCheckBox b_hypo;
	/**
	 * Identification number shown in the PDF header; filled by citaj_partnera, which Report0 calls
	 * before PageHead.
	 */
	private String w_oib = "";

	public abstract String GetNazivListe();

	public abstract String GetDocCreator();

	public abstract String GetDocSubject();

	public abstract String GetNaslov();

	/**
	 * The SQL text must contain the literal placeholders w_poduzece, w_godina, w_trgovina and
	 * w_sifzir, and must return the t1_, t2_zirorac, t3_nazmje and t4_ columns read by the record
	 * and PDF methods.
	 */
	public abstract String GetReportQuery();

	/**
	 * Placeholders w_poduzece, w_godina and w_trgovina are replaced here; w_sifzir is not replaced
	 * in this query.
	 */
	public abstract String GetUpdStatQuery();

	/**
	 * Document type code written into the type 0 record; taken from the first row's t4_izdok, with
	 * 701 used when that value is 0.
	 */
	int w_izdok = 0;
	Object parent = null;

	/**
	 * GetNaslov is called from this constructor before the subclass's own field initialisers run,
	 * so it must not depend on subclass instance fields.
	 */
	public Od15p01_d(String[] args) {
		super();
		setTitle(Fun.Convert(GetNaslov()));
		frame = this;

		// Expects at least seven arguments in this fixed order; a shorter array throws
		// ArrayIndexOutOfBoundsException here.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		/** Parametri iz iniciajlizacijskog fajla */
		try {
			// A failed load is only printed; the lookups below still run and return their
			// defaults.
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// The logoOfset option must hold a number; its default "N/A" would make parseFloat throw
		// and stop the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			String databaseDriverName = dbDriver;

			// Loading the driver class by name registers it with DriverManager; if loading or
			// connecting fails, the error is only printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		// Closes the shared connection when the window closes; both events are handled and close
		// errors are ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (SQLException e1) {
				}
			}
			public void windowClosed(WindowEvent e) {
				try {
					con.close();
				} catch (SQLException e1) {
				}
			}
		});
		setSize(600, 220);
		// The "#0" pattern accepts whole numbers only; the field starts at 1.
		DecimalFormat f_sifzir = new DecimalFormat("#0");
		w_sifzir = new JFormattedTextField(f_sifzir);
		Csifzir = new Tmatvir_Combo(w_sifzir, 15, w_poduzece);
		JLabel l_sifzir = new JLabel("Tip žiro računa");
		l_sifzir.setLabelFor(w_sifzir);
		w_sifzir.setToolTipText("Šifra žiro računa");
		w_sifzir.setColumns(4);
		w_sifzir.setValue(new Integer((int) 1));
		// Both date fields use the configured dateFormat pattern (default dd/MM/yyyy) and start at
		// the current date; the button handler parses them with the same pattern.
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_hypo = new JCheckBox();
		b_hypo.setSelected(false);
		JLabel w_datumLabel = new JLabel(Fun.Convert("Datum diskete"));
		JLabel w_datumvLabel = new JLabel(Fun.Convert("Datum valute"));
		JLabel w_hypoLabel = new JLabel(Fun
				.Convert("Tip sloga za Hypo Banku"));
		w_datumLabel.setLabelFor(w_datum);
		w_datumvLabel.setLabelFor(w_datumv);
		w_hypoLabel.setLabelFor(b_hypo);
		w_datum.setToolTipText(Fun.Convert("Datum diskete"));
		w_datumv.setToolTipText(Fun.Convert("Datum valute"));
		b_hypo.setToolTipText(Fun
				.Convert("Specijalni tip sloga za Hypo Banku?"));
		w_datum.setColumns(10);
		w_datumv.setColumns(10);
		w_datum.setValue(new Date());
		w_datumv.setValue(new Date());
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifzir, c);
		textControlsPane.add(l_sifzir);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifzir, c);
		textControlsPane.add(w_sifzir);
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifzir, c);
		textControlsPane.add(Csifzir);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumLabel, c);
		textControlsPane.add(w_datumLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum, c);
		textControlsPane.add(w_datum);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumvLabel, c);
		textControlsPane.add(w_datumvLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumv, c);
		textControlsPane.add(w_datumv);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_hypoLabel, c);
		textControlsPane.add(w_hypoLabel);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_hypo, c);
		textControlsPane.add(b_hypo);

		// From here the message label spans the whole remaining row and is centred under the
		// inputs.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 4;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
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
			public void actionPerformed(ActionEvent e) {

				try {

				SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
				ParsePosition pos = new ParsePosition(0);
				Date dd = new Date();
				Date dv = new Date();

				// parse s ParsePosition za neispravan unos vraća null
				try {
					// parse with a ParsePosition reads from the start of the text and ignores
					// anything left after a valid date, so "01/02/2023xyz" is accepted as a date.
					dd = sf.parse(w_datum.getText(), pos);
					// A null result is turned into an exception so that failed parses and other
					// errors both reach the same message and return.
					if (dd == null) {
						throw new IllegalArgumentException();
					}
				} catch (Exception er) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Datum diskete je obavezan"));
					return;
				}
				;

				try {
					// A fresh ParsePosition is needed because the first parse moved the index of
					// the old one.
					pos = new ParsePosition(0);
					dv = sf.parse(w_datumv.getText(), pos);
					if (dv == null) {
						throw new IllegalArgumentException();
					}
				} catch (Exception er) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Datum valute je obavezan"));
					return;
				}
				;
				Object fr = wpvirman;
				// Walks up the component parents from the button to the nearest Frame, which
				// becomes the owner of the file dialog.
				while (fr != null && !(fr instanceof Frame)) {
					fr = ((Component) fr).getParent();
				}
				// The suggested name is "MM" plus today's date as six digits (day, month,
				// two-digit year) and the .zap extension.
				FileDialog saveFile = new FileDialog((Frame) fr, Fun
						.Convert("Zapis virmana na disketu"),
						FileDialog.SAVE);
				saveFile.setDirectory("A:\\");
				saveFile.setFile("MM" + Fun.FormatDate(new Date(), "ddMMyy")
						+ ".zap");
				// FileDialog is modal, so setVisible(true) blocks until the user picks a file or
				// cancels.
				saveFile.setVisible(true);
				saveFile.setVisible(false);
				// A cancelled dialog returns a null file name; in that case nothing is written and
				// no PDF is made.
				if (saveFile.getFile() == null) {
					return;
				}
				String outFile = saveFile.getDirectory() + saveFile.getFile();

				// Fallback name in case creating the temp file below fails; createTempFile
				// otherwise gives each run a unique file in pdfDirectory, so earlier PDFs are not
				// overwritten.
				sNameOfPdf = pdfDirectory + GetNazivListe() + ".pdf";
				File pdffile3 = new File(pdfDirectory);
				File pdffile1 = new File(GetNazivListe());
				try {
					// createTempFile needs a prefix of at least three characters, so a short
					// GetNazivListe value throws here and the fallback name above is used.
					pdffile1 = File.createTempFile(GetNazivListe(), ".pdf",
							pdffile3);
					sNameOfPdf = pdffile1.getCanonicalPath();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				// ------------------

				document = new Document(PageSize.A4, 26, 26, 25, 25);
				// The writer must be attached before document.open(), and the open must come
				// before Report0 adds any tables.
				writer = PdfWriter.getInstance(document, new FileOutputStream(
						sNameOfPdf));
				document.addAuthor("Primjer Soft");
				document.addCreator(GetDocCreator());
				document.addSubject(GetDocSubject());
				document.open();

				// On any failure Report0 throws after rolling back, so the close, PDF viewer and
				// window disposal below are skipped and the error dialog is shown.
				Report0(dd, dv, outFile);

				// Closing the document finishes the PDF file, which must happen before it is
				// handed to Fun.run.
				document.close();

				// ------------------------ Otvara PDF
				String[] ppp = new String[1];
				ppp[0] = sNameOfPdf;
				Fun.run(ppp);
				// ----------------------

				if (parent instanceof Od15p01)
					((Od15p01) parent).pomrefresh();
				if (parent instanceof Od15p02)
					((Od15p02) parent).pomrefresh();
				setVisible(false);
				dispose();
				;
				} // try
				catch (Exception er) {
				er.printStackTrace();
				Fun.ErrDialog(null, er.getMessage());
				} // catch
			}
		});
		// Closes the form without writing anything; the connection is closed by the window
		// listener.
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});

		/** Pomoć preko HELP-a */
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Preko Fun-a otvaram PDF s uputama
				String[] ppp = new String[1];
				// Help file path is helpDirectory, a slash, the w_prghelp name and ".pdf", for
				// example "/help/Od15p01_3.pdf" when helpDirectory is "/help".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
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
		Fun.center(this);
	}

	// Ispis zbirnog naloga u PDF i zapis virmana u datoteku
	private void Report0(Date wdatum, Date wdatumv, String outf)
			throws BMException {

		int brstav = 0;
		double ukupno = 0;
		try {
			// Turning off auto-commit puts the query, file writing and status update in one
			// transaction, so the rows are marked only if every step before the commit succeeds.
			con.setAutoCommit(false);
			String sql = GetReportQuery();
			// replaceAll takes its first argument as a regular expression; these placeholder names
			// contain no special characters, so each one matches literally wherever it appears in
			// the SQL.
			sql = sql.replaceAll("w_poduzece", w_poduzece);
			sql = sql.replaceAll("w_godina", w_godina);
			sql = sql.replaceAll("w_trgovina", w_trgovina);
			sql = sql.replaceAll("w_sifzir", String.valueOf(((Number) w_sifzir
					.getValue()).longValue()));
			// A scroll-insensitive result set is required because the rows are read several times:
			// rs.beforeFirst() and rs.first() rewind it for the PDF loop, the header records and
			// the type 1 loop.
			PreparedStatement stmt = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stmt.executeQuery();
			// An empty result aborts the run with a BMException before any PDF content or file is
			// written; the catch below rolls back and throws it again.
			if (!rs.next()) {
				throw new BMException(Fun
						.Convert("Nema ozna~enih virmana\nza prijepis."));
			}
			// Must run before PageHead, which prints the w_oib value this call sets.
			citaj_partnera(w_poduzece);
			PageHead(wdatum, wdatumv, rs);
			// The cursor is still on the first row here, so the document type comes from that row.
			w_izdok = Fun.myGetInt(rs, "t4_izdok");
			if (w_izdok == 0) {
				w_izdok = 701;
			}
			// Rewinds to before the first row so the loop below covers every row, including the
			// first.
			rs.beforeFirst();
			while (rs.next()) {
				red_liste(wdatum, wdatumv, rs);
				ukupno += Fun.myGetDouble(rs, "t1_iznos");
				brstav++;
			}
			// ukupno and brstav now hold the total amount and row count, for example three rows of
			// 10.00, 20.50 and 5.25 give 35.75 and 3; both go to the PDF footer and the type 9
			// record.
			PageTail(wdatum, wdatumv, rs, ukupno, brstav);
			

			// The transfer file is created (or overwritten) only after the PDF body is complete.
			DataOutputStream outstream = new DataOutputStream(
					new FileOutputStream(outf));

		    // Record order in the file is one type 0 record, one type 9 record with the totals,
		    // then one type 1 record per row.
		    PisiTip0(wdatum,  rs, outstream);
		    PisiTip9(wdatumv, ukupno, brstav, rs, outstream);
            // After the type 0 and type 9 writers the cursor sits on the first row, so it is
            // rewound again before the per-row loop.
            rs.beforeFirst();
		    while (rs.next()) {
		    	PisiTip1( rs, outstream);
		    }
		    
			outstream.close();
			
			rs.close();
			stmt.close();

			// The status update runs after the file is closed, so a failure while writing the file
			// leaves the rows unmarked.
			String sqlup = GetUpdStatQuery();
			sqlup = sqlup.replaceAll("w_poduzece", w_poduzece);
			sqlup = sqlup.replaceAll("w_godina", w_godina);
			sqlup = sqlup.replaceAll("w_trgovina", w_trgovina);

			PreparedStatement stmtupd = con.prepareStatement(sqlup);
			stmtupd.executeUpdate();
			stmtupd.close();

			// Commit makes the status update permanent; auto-commit is then turned back on for
			// other users of the shared connection.
			con.commit();
			con.setAutoCommit(true);

			return;
		} catch (BMException e) {
			// Rollback undoes the status update if it already ran; errors while rolling back are
			// ignored so the original message is what gets thrown.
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
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

    /**
     * Returns a new array of the same length: each listed byte value, written as a signed Java
     * byte, is replaced by the single ASCII byte in its case. One byte in gives one byte out, so
     * the length of each record is unchanged.
     */
    private byte[] ToCZS(byte[] red) {
    	byte[] res = new byte[red.length];
    	
    	for (int i = 0; i < red.length; i++) {
    	  switch (red[i]) {  
    	  case -26:                 // ć
    	  case -24: res[i] =  99;   // č  
    		  break;
    	  case -16: res[i] = 100;   //  đ 
    		  break;
    	  case -71: res[i] = 115;   // š 
    		  break;
          case -87: res[i] =  83;   // Š 
    		  break;
    	  case -66: res[i] = 122;   // ž
    		  break;
    	  case -82: res[i] =  90;   // Ž 
    		  break;
    	  case -58: res[i] =  67;   // Ć 
    		  break;
    	  case -56: res[i] =  67;   // Č 
    		  break;
    	  case -48: res[i] =  68;   //  Đ 
    		  break;
    	  default :
    		  if (red[i] > 127 ) {
    		  res[i] = 63;
    		  } else {
    			  res[i] = red[i];  
    		  }
    	  }
    	}
    	// The input array is not modified; callers write only the returned copy.
    	return res;
    } 
	
	
	// Slog tipa 0 - podaci o nalogodavcu
	private void PisiTip0(Date wdatum,  ResultSet rs,
			DataOutputStream outStream) throws Exception {
		String red = "";

		// Moves to the first row because the cursor may be anywhere; the sender's name and account
		// are taken from that row.
		rs.first();
		red = red + RFormat.RFormat(Fun.myGetInt(rs, "t4_sifsjed"), 0, 5);
		red = red + RFormat.RFormat("", 1, 13);
		red = red + RFormat.RFormat(Fun.myGetString(rs, "t4_naziv1"), 1, 50);
		red = red + RFormat.RFormat(Fun.myGetString(rs, "t4_naziv2"), 1, 10);
		red = red + RFormat.RFormat(Fun.FormatDate(wdatum, "ddMMyy"), 1, 6);
		red = red + "000";
		red = red + RFormat.RFormat("", 1, 7);
		red = red + RFormat.RFormat("", 1, 1);
		red = red + RFormat.RFormat("", 1, 2);
		// The document type is appended as plain decimal digits, so 701 adds three characters and
		// a value with another number of digits changes where the later parts fall in the record.
		red = red + w_izdok;
		// An account like "2340009-1100012345" is split at the first hyphen into "2340009" and
		// "1100012345". With no hyphen, or a hyphen in first position, the first part is empty and
		// the whole text goes into the second part.
		String zirovl = Fun.myGetString(rs, "t4_zirovl").trim();
		int indm = zirovl.indexOf("-");
		if (indm > 0) {
			red = red + RFormat.RFormat(zirovl.substring(0, indm), 1, 7);
			red = red + RFormat.RFormat(zirovl.substring(indm + 1), 1, 18);
		} else {
			red = red + RFormat.RFormat("", 1, 7);
			red = red + RFormat.RFormat(zirovl, 1, 18);
		}
		red = red + RFormat.RFormat("", 1, 116);
		red = red + RFormat.RFormat(Fun.FormatDate(wdatum, "ddMMyyyy"), 1, 8);
		// The final character before CRLF marks the record type: 0 here, 9 for the totals record
		// and 1 for each order.
		red = red + "0";
		red = red + R_CRLF;
		// ISO-8859-2 stores each character in one byte, so ToCZS can map characters byte by byte.
		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	// Slog tipa 9 - ukupni iznos i broj naloga
	private void PisiTip9(Date wdatumv, double ukupno, int brstav, ResultSet rs,
			DataOutputStream outStream) throws Exception {
		String red = "";

		// Also moves to the first row; the caller rewinds again before writing the type 1 records.
		rs.first();
		red = red + RFormat.RFormat("", 1, 5);
		red = red + RFormat.RFormat("", 1, 13);
		red = red + RFormat.RFormat(Fun.myGetString(rs, "t4_naziv1"), 1, 50);
		red = red + RFormat.RFormat(Fun.myGetString(rs, "t4_naziv2"), 1, 10);
		// The total is written in the smallest unit with no separator: 35.75 times 100 gives 3575,
		// and the pattern "000000000000000" formats it as 000000000003575 (DecimalFormat rounds
		// half-even, so 123455.99999999999 becomes 123456).
		red = red
				+ RFormat.RFormat(FormatDouble(new Double(ukupno * 100),
						"000000000000000"), 0, 15);
		// brstav is the number of type 1 records written after this one.
		red = red + RFormat.RFormat(brstav, 0, 5);
		String zirovl = Fun.myGetString(rs, "t4_zirovl").trim();
		int indm = zirovl.indexOf("-");
		if (indm > 0) {
			red = red + RFormat.RFormat(zirovl.substring(0, indm), 1, 7);
			red = red + RFormat.RFormat(zirovl.substring(indm + 1), 1, 18);
		} else {
			red = red + RFormat.RFormat("", 1, 7);
			red = red + RFormat.RFormat(zirovl, 1, 18);
		}
		red = red + RFormat.RFormat(Fun.FormatDate(wdatumv, "ddMMyyyy"), 1, 8);
		red = red + RFormat.RFormat("", 1, 118);
		// The totals record ends with its type marker 9 and CRLF.
		red = red + "9";
		red = red + R_CRLF;
		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	// Slog tipa 1 - pojedinačni virman
	private void PisiTip1(ResultSet rs, DataOutputStream outStream)
			throws Exception {
		String red = "";

		
		red = red + RFormat.RFormat("", 1, 5);
		red = red + RFormat.RFormat("", 1, 13);
		// Recipient name is both name parts, each trimmed, joined with one space.
		red = red
				+ RFormat.RFormat(Fun.myGetString(rs, "t1_ukorist1")
						.trim()
						+ " "
						+ Fun.myGetString(rs, "t1_ukorist2")
								.trim(), 1, 50);
		red = red + RFormat.RFormat(Fun.myGetString(rs, "t3_nazmje"), 1, 10);
		red = red + RFormat.RFormat(Fun.myGetInt(rs, "t1_sifzad"), 0, 2);
		red = red + RFormat.RFormat(Fun.myGetString(rs, "t1_zad1"), 1, 22);
		// Purpose is joined first and trimmed afterwards, so an empty second part leaves no
		// trailing space.
		red = red
				+ RFormat.RFormat((Fun.myGetString(rs, "t1_svrdoz1")
						+ " "
						+ Fun.myGetString(rs, "t1_svrdoz2"))
								.trim(), 1, 36);
		red = red + RFormat.RFormat(Fun.myGetInt(rs, "t1_invsif"), 0, 2);
		// The constant 41 here matches the fixed "41" column printed in the PDF row by red_liste.
		red = red + RFormat.RFormat(41, 0, 2);
		red = red + "00";
		red = red
				+ RFormat.RFormat(FormatDouble(
						new Double(100 * Fun.myGetDouble(rs, "t1_iznos")),
						"000000000000000"), 0, 13);
		// A zero reference model is written as two spaces instead of digits.
		int pozivbr1 = Fun.myGetInt(rs, "t1_pozivbr1");
		if (pozivbr1 == 0) {
			red = red + "  ";
		} else {
			red = red + RFormat.RFormat(pozivbr1, 0, 2);
		}
		red = red + RFormat.RFormat(Fun.myGetString(rs, "t1_pozivbr2"), 1, 22);
		String ziro = Fun.myGetString(rs, "t1_ziro").trim();
		if (ziro.compareTo("") == 0) {
			ziro = Fun.myGetString(rs, "t2_zirorac").trim();
		}
		// Same hyphen split as the sender account in the type 0 record.
		int indm = ziro.indexOf("-");
		if (indm > 0) {
			red = red + RFormat.RFormat(ziro.substring(0, indm), 1, 7);
			red = red + RFormat.RFormat(ziro.substring(indm + 1), 1, 18);
		} else {
			red = red + RFormat.RFormat("", 1, 7);
			red = red + RFormat.RFormat(ziro, 1, 18);
		}
		// With the checkbox cleared the value 1 goes in here; with it set the field is two spaces.
		if (!b_hypo.isSelected()) {
			red = red + RFormat.RFormat(1, 0, 2);
		} else {
			red = red + "  ";
		}
		red = red + RFormat.RFormat("", 1, 41);
		// Each order record ends with its type marker 1 and CRLF.
		red = red + "1";
		red = red + R_CRLF;

		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * Seven-column borderless table used for each order row and for the footer; its cells are
	 * added row by row, so every row must fill exactly seven columns.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(3);
		// Relative widths summing to 100: number, recipient, two short codes, amount, account and
		// reference, in that order.
		float[] headerwidths = { 5, 23, 5, 7, 15, 22, 23 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1); // The default rowspan of a cell
		return datatable;
	}

	/**
	 * One full-width borderless column used for title lines; callers set their own offset after
	 * creating it.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1); // The default rowspan of a cell
		return datatable;
	}

	/**
	 * Four-column borderless table (widths 30, 40, 20, 10) for the date block and the sender block
	 * at the top of each page.
	 */
	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 30, 40, 20, 10 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1); // The default rowspan of a cell
		return datatable;
	}

	/**
	 * Same seven columns as getTable; lt draws a top border and lb a bottom border, so the call
	 * with (true, false) followed by the one with (false, true) gives a two-line column header
	 * framed above and below.
	 */
	private Table getTableZaglavlje2(boolean lt, boolean lb)
			throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 5, 23, 5, 7, 15, 22, 23 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		// The border flags are combined with bitwise OR; when both flags are false the value is 0
		// and no border is drawn.
		datatable.setBorder((lt ? Rectangle.TOP : 0)
				| (lb ? Rectangle.BOTTOM : 0));

		datatable.setDefaultCellBorder((lt ? Rectangle.TOP
				: 0)
				| (lb ? Rectangle.BOTTOM : 0));
		datatable.setDefaultRowspan(1); // The default rowspan of a cell
		return datatable;
	}

	/**
	 * Prints the page header: dates, title, sender name, account and identification number, then
	 * the two-line column header. It reads t4_naziv1 and t4_zirovl from the current row, and
	 * red_liste and PageTail call it again after each page break. Errors are only printed, so a
	 * failed header still lets the run continue.
	 */
	private void PageHead(Date wdatum, Date wdatumv, ResultSet rs) {

		try {

			// Loads the configured font with the Cp1250 encoding and embeds it in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour9b = new Font(wtimes, 9, Font.BOLD);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			Paragraph newLine;

			// Prazna linija
			newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);


			// PRVO ZAGLAVLJE
			Table zagtable1 = getTableZaglavlje1();
			// Each row of the date block is an empty cell spanning two columns plus a label and a
			// value, filling all four columns.
			Cell cellz = new Cell(new Phrase("", cour10b));
			cellz.setColspan(2);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Datum predaje "), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.FormatDate(wdatum), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("", cour10b));
			cellz.setColspan(2);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Datum valute "), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.FormatDate(wdatumv), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			// Adding the table writes it at the current position; later tables follow below it.
			document.add(zagtable1);
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun
					.Convert("ZBIRNI NALOG ZA PRIJENOS"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A negative offset pulls the title up towards the date block above.
			tablenaslov.setOffset(-20);
			document.add(tablenaslov);
			document.add(newLine);
			// DRUGO ZAGLAVLJE
			zagtable1 = getTableZaglavlje1();
			// Sender rows are label, value and an empty two-column cell, so each row uses all four
			// columns.
			cellz = new Cell(new Phrase(Fun
					.Convert("Po nalogu vlasnika ra~una"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert(Fun.myGetString(
					rs, "t4_naziv1")), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("", cour10b));
			cellz.setColspan(2);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Ra~un  nalogodavca"),
					cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert(Fun.myGetString(
					rs, "t4_zirovl")), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("", cour10b));
			cellz.setColspan(2);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun
					.Convert("Osobni identifikacijski broj"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			// Shows w_oib, which is the identification number or, when the lookup failed, the text
			// that citaj_partnera stored instead.
			cellz = new Cell(new Phrase(w_oib, cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("", cour10b));
			cellz.setColspan(2);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun
					.Convert("KNJI@ITE U KORIST RA^UNA"), cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			// Pulls the heading line closer to the sender block above it.
			tablenaslov.setOffset(-6);
			document.add(tablenaslov);
			// TRECE ZAGLAVLJE
			zagtable1 = getTableZaglavlje2(true, false);
			zagtable1.setOffset(-4);

			cellz = new Cell(new Phrase(Fun.Convert("Red."), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv primatelja"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("V.O."), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("[.Z. [.O."), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Ra~un primatelja"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Poziv na broj zadu`enja"),
					cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
			// CETVRTO ZAGLAVLJE
			zagtable1 = getTableZaglavlje2(false, true);
			cellz = new Cell(new Phrase(Fun.Convert("Broj"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(
					Fun.Convert("Svrha doznake"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(5);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(
					Fun.Convert("Poziv na broj odobrenja"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			// The negative offset keeps the two header lines visually joined.
			zagtable1.setOffset(-10);
			document.add(zagtable1);
			document.add(newLine);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one order to the PDF as a two-line, seven-column table. If the table does not fit on
	 * the current page, a new page with a fresh header is started first. Errors are wrapped in a
	 * RuntimeException, which Report0 catches and answers with a rollback.
	 */
	private void red_liste(Date wdatum, Date wdatumv, ResultSet rs) {
		float L1 = 8;
		float L2 = 8;
		try {
			// Same font file as the header but with embedding turned off.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", false);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

			// Kreirati tabelu
			Table datatable = getTable();
			datatable.setOffset(-6);
			Cell cell = null;

			// getRow gives the 1-based position of the current row, so the numbering follows the
			// query's order.
			cell = new Cell(new Phrase(rs.getRow() + "", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.myGetString(rs, "t1_ukorist1")
					.trim()
					+ " "
					+ Fun.myGetString(rs, "t1_ukorist2")
							.trim(), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.myGetString(rs, "t1_invsif")
					+ "", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("41", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(
					rs, "t1_iznos")), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			// The PDF falls back to t2_zirorac when t1_ziro is blank. The type 1 record in the
			// transfer file uses the same fallback.
			String ziro = Fun.myGetString(rs, "t1_ziro").trim();
			if (ziro.compareTo("") == 0) {
				ziro = Fun.myGetString(rs, "t2_zirorac").trim();
			}
			cell = new Cell(new Phrase(ziro.trim(), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(
					RFormat.RFormat(Fun.myGetInt(rs, "t1_sifzad"), 0, 2)
							+ "  " + Fun.myGetString(rs, "t1_zad1").trim(),
					cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			// Second line starts with an empty cell under the row number.
			cell = new Cell(new Phrase("", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(L2);
			datatable.addCell(cell);
			// Purpose text is printed as the second part followed by the first, each trimmed.
			cell = new Cell(new Phrase(Fun.myGetString(rs, "t1_svrdoz2")
					.trim()
					+ " "
					+ Fun.myGetString(rs, "t1_svrdoz1")
							.trim(), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setLeading(L2);
			datatable.addCell(cell);
			// The reference model is passed to RFormat even when it is 0; the file record writes
			// two spaces in that case instead.
			cell = new Cell(
					new Phrase(RFormat.RFormat(Fun.myGetInt(rs,
							"t1_pozivbr1"), 0, 2)
							+ " "
							+ Fun.myGetString(rs, "t1_pozivbr2").trim(),
							cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(L2);
			datatable.addCell(cell);
			// fitsPage checks the table against the space left on the page, so a row is never
			// split across pages and each new page repeats the header.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(wdatum, wdatumv, rs);
			}

			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown unchecked because the method declares no checked exceptions; this makes
			// Report0 roll back.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Adds the totals and signature block as one seven-column table; like the order rows, it moves
	 * to a new page with a header when it does not fit. Errors are only printed.
	 */
	private void PageTail(Date wdatum, Date wdatumv, ResultSet rs,
			double ukupno, int brstav) {
		// Kreirati paragraf i dodati u document...........
		try {
			// Font is loaded embedded, as in PageHead.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
			Table datatable = getTable();
			// First totals row: 1 + 3 + 1 + 1 + 1 = 7 columns, each with a top border.
			Cell cellz = new Cell(new Phrase("", cour9));
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Suma iznosa"), cour9));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setColspan(3);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);
			cellz = new Cell(new Phrase(f_iznos.format(ukupno), cour9));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Ukupno naloga"), cour9));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);
			cellz = new Cell(new Phrase(brstav + "", cour9));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);
			// Second totals row: 4 + 1 + 1 + 1 = 7 columns, repeating the same amount and count.
			cellz = new Cell(new Phrase(Fun.Convert("Suma iznosa po zbirnom nalogu"), cour9));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(4);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);
			cellz = new Cell(new Phrase(f_iznos.format(ukupno), cour9));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);			
			cellz = new Cell(new Phrase(Fun.Convert("Ukupno naloga po zbirnom nalogu"), cour9));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);
			cellz = new Cell(new Phrase(brstav + "", cour9));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);

			// PRAZAN RED
			cellz = new Cell(new Phrase("", cour9));
			cellz.setColspan(7);
			datatable.addCell(cellz);

			// Potpisi
			String preduzece = Fun.GetCheck(con,w_poduzece, "Gk23p01_103",
					"PODUZECE");
			// These two values get separate prepared-by and approved-by captions spanning 3 + 2 +
			// 2 columns; any other value gets one caption across all seven.
			if (preduzece.compareTo("USLUGA") == 0
					|| preduzece.compareTo("ODVODNJA") == 0) {
				cellz = new Cell(new Phrase(Fun.Convert("Izradio/la"), cour9));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setColspan(3);
				datatable.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert(""), cour9));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz.setColspan(2);
				datatable.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("Odobrio/la"), cour9));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setColspan(2);
				datatable.addCell(cellz);

			} else {
				cellz = new Cell(new Phrase(Fun
						.Convert("Pe~at i potpis nalogodavca"), cour9));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz.setColspan(7);
				datatable.addCell(cellz);

			}


			// The check happens after the signature rows are added, so the whole block moves to
			// the next page together.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(wdatum, wdatumv, rs);
			}
			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Vadi ostale podatke o partneru
	private void citaj_partnera(String poduzece) throws BMException {
		// Lookup na ostale partnere
		try {
			// Finds the partner linked to the company and reads its identification number; only
			// the first matching row is used.
			String sql = "select t1.nazpart1,"
					+ "        t1.nazpart2 ,"
					+ "        t1.ulpart ,"
					+ "        t3.nazmje ,"
					+ "        t1.oib "
					+ "   from tpartner t1, tpoduzec_od t2, tmjesto t3 "
					+ " where t2.poduzece = ? "
					+ " and   t1.poduzece = t2.poduzece "
					+ " and   t1.sifpart  = t2.sifpart  "
					+ " and   t3.sifmje   = t1.sifmje   ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			ResultSet rs = stmt_read.executeQuery();
			// Reset first so a value from an earlier run never remains.
			w_oib = "";
			if (rs.next()) {
				try {
					// The trimmed value of the oib column of the first row is stored.
					w_oib = Fun.myGetString(rs, "oib").trim();
				} catch (Exception sqle) {
					// If reading the column fails, the exception message itself is stored and then
					// printed in the header.
					w_oib = sqle.getMessage();
				}
			} else {
				// With no linked partner a fixed message is printed in place of the number.
				w_oib = "Nedefinirana veza oj->partner";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any query failure becomes a BMException, which makes Report0 roll back and stop
			// before the PDF header is drawn.
			throw new BMException(sqle.getMessage());
		}

	}

	/**
	 * Formats a number with a DecimalFormat pattern. With an all-zero pattern it gives a
	 * zero-padded whole number, for example 3575.0 with "000000000000000" gives 000000000003575.
	 */
	String FormatDouble(Double val, String pattern) {
		DecimalFormat nf = new DecimalFormat(pattern);
		return nf.format(val.doubleValue());
	}

}

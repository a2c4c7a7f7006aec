/*
 * Builds a batch payment file and a matching PDF listing from rows the subclass's query selects,
 * inside a small Swing form. The constructor reads settings through IniXml, opens the JDBC
 * connection kept in con and lays out an account-code field with its combo and two date fields.
 * The transfer button parses both dates, asks where to save the file, opens an iText document on a
 * temporary PDF and calls Report0. Report0 runs the query once and walks its scrollable result set
 * twice: first for the PDF header, rows and totals, then for the 300, 301, per-row 309 and 399
 * records. Only after both outputs are written does it run the status-update query and commit; a
 * failure rolls back. The document, writer, w_oib and w_izdok fields are shared state that must be
 * set before the helpers that read them run.
 */
package hr.obradex.od.od15p01;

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
import hr.obradex.util.IBAN;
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


public abstract class Od15p21_d extends MyJFrame implements ActionListener {
	/**
	 * Both are created on each transfer-button press, before Report0 runs; PageHead, red_liste and
	 * PageTail add to document and ask writer whether a table fits the page.
	 */
	Document document = null;
	PdfWriter writer;

	/**
	 * Ends every record line; EscapeStr also uses it as a regex, where the two control characters
	 * match themselves.
	 */
	private static final String R_CRLF="\r\n";

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp 	= "Od15p01_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf 	= "";
	public String acrobatpath 	= "";
	public String pdfDirectory 	= "";
	public String dbDriver 		= "";
	public String dbUrl 		= "";
	public String dbUser 		= "";
	public String dbPassword 	= "";
	public String fontpath 		= "";
	public String potpisfontpath= "";
	public String logoFile 		= "";
	public String logoX 		= "";
	public String logoY 		= "";
	public String logoposX 		= "";
	public String logoposY 		= "";
	public String logoOfset 	= "";
	/**
	 * Parsed from logoOfset in the constructor and used as the default offset of title tables;
	 * PageHead overrides it on both title tables it adds.
	 */
	public float  F_logoOfset;
	public String  dateFormat 	= "";
	public Connection con;
	public JFrame  frame;

	/**
	 * Filled from args[0] to args[6] in the constructor; several are spliced as text into the SQL
	 * in Report0 and citaj_partnera.
	 */
	public String  w_poduzece 	= "0";
	public String  w_nivo     	= "0";
	public String  w_skladiste 	= "0";
	public String  w_trgovina 	= "0";
	public String  w_godina 	= "0";
	public String  w_status 	= "0";
	public String  w_operater 	= "";
	public String  w_filter 	= "";

	/**
	 * Red message line under the fields, used to report a missing date without closing the form.
	 */
	protected JLabel poruka;
	public String werrmsg=" ";

	JFormattedTextField 	w_sifzir;
	Tmatvir_Combo			Csifzir;
	public JFormattedTextField 	w_datum;
	public JFormattedTextField 	w_datumv;
	public JCheckBox 		b_hypo;
	/**
	 * Set by citaj_partnera, then printed in the page header; holds the OIB, an exception message
	 * or a fixed notice when no row is found.
	 */
	private String 	w_oib 	= "";
	/**
	 * Read from the first result row in Report0, with 701 used when the column is 0, and written
	 * three wide into the 300 record.
	 */
	int  w_izdok 		= 0;
	
	/**
	 * Checked after a successful export to refresh an Od15p01 or Od15p02 owner; when it is null,
	 * neither instanceof test matches and nothing is refreshed.
	 */
	Object parent = null;

	/**
	 * Subclasses supply these. The query strings may contain the words w_poduzece, w_godina,
	 * w_trgovina and (for the report query only) w_sifzir, which Report0 replaces textually, and
	 * the report query must return the t1_ to t6_ columns read by the writers below.
	 */
	public abstract String GetNazivListe();
	public abstract String GetDocCreator();
	public abstract String GetDocSubject();
	public abstract String GetNaslov();
	public abstract String GetReportQuery();
	public abstract String GetUpdStatQuery();


	/**
	 * args needs at least seven entries (indexes 0 to 6). GetNaslov is called here, before the
	 * subclass's own field initializers have run, so it must not rely on subclass instance fields.
	 */
	public Od15p21_d(String[] args) {

		setTitle(Fun.Convert(GetNaslov()));
		frame = this;

		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];

		// A failure to load the settings is only printed; the reads below still run.
		try {
			IniXml.IniXml();
		}
		catch(Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","undef");
		acrobatpath = IniXml.opcije.get("acrobatpath","undef");
		dbDriver = IniXml.opcije.get("dbDriver","undef");
		dbUrl = IniXml.opcije.get("dbUrl","undef");
		dbUser = IniXml.opcije.get("dbUser","undef");
		dbPassword = IniXml.opcije.get("dbPassword","undef");
		fontpath = IniXml.opcije.get("fontpath","undef");
		logoFile = IniXml.opcije.get("logoFile","undef");
		logoX = IniXml.opcije.get("logoX","undef");
		logoY = IniXml.opcije.get("logoY","undef");
		logoposX = IniXml.opcije.get("logoposX","undef");
		logoposY = IniXml.opcije.get("logoposY","undef");
		logoOfset = IniXml.opcije.get("logoOfset","undef");
		// This pattern drives both the date fields and the parsing in the transfer handler, so
		// they always agree; dd/MM/yyyy is used when no setting is present.
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// logoOfset must be set to a number: the "undef" default cannot be parsed, and the
		// NumberFormatException would escape the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);

		// Loads the configured driver class by name and connects; a failure is printed and con
		// stays null.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,
					dbUser, dbPassword);
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the shared connection when the window is closed by the user, and also after
		// dispose, which fires windowClosed.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try { con.close(); } catch(SQLException e1){};
			}
			public void windowClosed(WindowEvent e) {
				try { con.close(); } catch(SQLException e1){};
			}
		});

		setSize(600, 220);

		// The "#0" pattern keeps the account code a whole number; the field starts at 1 and its
		// text is later substituted for w_sifzir in the report query.
		DecimalFormat f_sifzir = new DecimalFormat("#0");
		w_sifzir = new JFormattedTextField(f_sifzir);
		Csifzir = new Tmatvir_Combo(w_sifzir, 15, w_poduzece);

		JLabel l_sifzir = new JLabel("Tip žiro računa");
		l_sifzir.setLabelFor(w_sifzir);
		w_sifzir.setToolTipText("Šifra žiro računa");
		w_sifzir.setColumns(4);
		w_sifzir.setValue(new Integer(1));

		// Both dates start as today's date and use the configured dateFormat.
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_hypo 	= new JCheckBox();
		b_hypo.setSelected(false);

		JLabel w_datumLabel = new JLabel(Fun.Convert("Datum diskete"));
		JLabel w_datumvLabel = new JLabel(Fun.Convert("Datum valute"));
		JLabel w_hypoLabel = new JLabel(Fun.Convert("Tip sloga za Hypo Banku"));

		w_datumLabel.setLabelFor(w_datum);
		w_datumvLabel.setLabelFor(w_datumv);
		w_hypoLabel.setLabelFor(b_hypo);

		w_datum.setToolTipText(Fun.Convert("Datum diskete"));
		w_datumv.setToolTipText(Fun.Convert("Datum valute"));
		b_hypo.setToolTipText(Fun.Convert("Specijalni tip sloga za Hypo Banku?"));

		w_datum.setColumns(10);
		w_datumv.setColumns(10);
		w_datum.setValue(new Date());
		w_datumv.setValue(new Date());

		// The blank text gives the label an initial width so later messages have room.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// Grid: row 0 holds the account label, field and combo in columns 0 to 2, rows 1 and 2
		// hold the two dates, and the message label sits in row 4 across the full width.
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

		// REMAINDER makes the message cell span to the last column, and CENTER centres it there.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;		c.gridy = 4;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wpvirman = new JButton(Fun.Convert("Prijepis"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp  = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic('P');
		wcancel.setMnemonic('I');
		wpvirman.setMnemonic('T');
		// Runs the whole export: validate dates, choose the output file, create the PDF, call
		// Report0, show the PDF, refresh the parent and close the form.
		wpvirman.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
					ParsePosition pos = new ParsePosition(0);
					Date dd = new Date();
					Date dv = new Date();
					try {
						// ParsePosition starts at index 0 so parsing begins at the start of the
						// field text.
						dd = (java.util.Date)sf.parse(w_datum.getText(),pos);
					}
					catch(Exception er) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Datum diskete je obavezan"));
						return;
					}            
					try {
						// A fresh position is needed because the first parse advanced the shared
						// one past the end of the first date.
						pos = new ParsePosition(0);
						dv = (java.util.Date)sf.parse(w_datumv.getText(),pos);
					}
					catch(Exception er) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Datum valute je obavezan"));
						return;
					}            
					// walk up the component tree to the enclosing Frame
					Object fr;
					// Climbs getParent() from the button until a Frame is reached, because
					// FileDialog needs a Frame owner.
					for(fr=wpvirman;fr!=null && !(fr instanceof Frame);fr=((Component)fr).getParent());
					FileDialog saveFile =
						new FileDialog((Frame)fr, Fun.Convert("Zapis virmana na disketu"), FileDialog.SAVE);
					// Suggests A:\ and a name of "UN", the disk date as eight digits
					// year-month-day, and ".hub3".
					saveFile.setDirectory("A:\\");
					saveFile.setFile("UN" + 
							Fun.FormatDate(dd, "yyyyMMdd") + ".hub3");
					// The save dialog is modal, so this call blocks until the user closes it; on
					// cancel getFile() is null and the handler returns before anything is written.
					saveFile.setVisible(true);
					saveFile.setVisible(false);
					if (saveFile.getFile() == null) {
						return;
					}
					String outFile = saveFile.getDirectory()+ saveFile.getFile();
					// Fallback PDF path, kept if the temporary file below cannot be created.
					sNameOfPdf = pdfDirectory + GetNazivListe() + ".pdf";

					File pdffile3 = new File(pdfDirectory);
					File pdffile1 = new File(GetNazivListe());
					try {
						// createTempFile gives a unique name in pdfDirectory, so repeated exports
						// do not overwrite each other; it needs a prefix of at least three
						// characters, otherwise the exception is printed and the fallback path is
						// used.
						pdffile1 = File.createTempFile(GetNazivListe(), ".pdf", pdffile3);
						sNameOfPdf = pdffile1.getCanonicalPath();
					}
					catch(Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}

					// A4 with left/right margins of 26 and top/bottom margins of 25 points.
					document = new Document(PageSize.A4, 26, 26, 25, 25);
					writer = PdfWriter.getInstance(document,
							new FileOutputStream(sNameOfPdf));

					document.addAuthor("Primjer Soft d.o.o.");
					document.addCreator(GetDocCreator());
					document.addSubject(GetDocSubject());
					// The document must be open before Report0, because PageHead and red_liste add
					// tables to it directly.
					document.open();

					// A BMException from Report0 skips the steps below and ends in the outer
					// catch, which shows its message; the form then stays open.
					Report0(dd,dv,outFile);
					document.close();
					// Passes the finished PDF path to Fun.run.
					String[] ppp= {sNameOfPdf};
					Fun.run(ppp);

					if (parent instanceof Od15p01)
						((Od15p01)parent).pomrefresh() ;

					if (parent instanceof Od15p02)
						((Od15p02)parent).pomrefresh() ;

					// The form is closed only after a complete export.
					setVisible(false);
					dispose();
				}
				catch(Exception er) {
					er.printStackTrace();
					Fun.ErrDialog(null, er.getMessage());
				}            
			}
		});
		// Closes the form without exporting; dispose then fires windowClosed, which closes the
		// connection.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event)	{
				// Help file path is helpDirectory + "/" + w_prghelp + ".pdf".
				String[] ppp= {helpDirectory +"/"+ w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wpvirman);
		p.add(wcancel);
		p.add(whelp);

		// The three buttons sit side by side below the field panel, which contentPane stacks
		// vertically.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		this.setContentPane(contentPane);

		Fun.center(this);
	}

	/**
	 * Required by the interface; every button has its own anonymous listener, so this stays empty.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Runs the query, writes the PDF pages and the payment file, then marks the rows through the
	 * update query, all in one transaction. Any exception, including the RuntimeException from
	 * red_liste, leads to rollback and a BMException carrying the message.
	 */
	private void Report0(Date wdatum, Date wdatumv, String outf) throws BMException {

		int brstav = 0;
		double ukupno = 0;
		try {
			// Auto-commit is off so the status update commits only after both outputs succeed, and
			// can be rolled back.
			con.setAutoCommit(false);

			String sql = GetReportQuery();
			// Each placeholder word is replaced at every occurrence in the query text; replaceAll
			// reads the replacement as a regex replacement, where $ and backslash are special.
			sql = sql.replaceAll("w_poduzece",w_poduzece);
			sql = sql.replaceAll("w_godina",w_godina);
			sql = sql.replaceAll("w_trgovina",w_trgovina);
			sql = sql.replaceAll("w_sifzir",w_sifzir.getText());
			
			// A scroll-insensitive result set is needed because beforeFirst() and first() rewind
			// it below.
			PreparedStatement stmt = 
				con.prepareStatement(sql,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
			
			ResultSet rs = stmt.executeQuery();
			// An empty result ends the export with a message; otherwise the cursor stays on the
			// first row, which PageHead and the w_izdok read use.
			if (!rs.next())
				throw new BMException(Fun.Convert("Nema ozna~enih virmana\n" +
				"za prijepis."));

			// Must run before PageHead, which prints the w_oib this sets.
			citaj_partnera(w_poduzece);
			
			PageHead(wdatum,wdatumv,rs);
			
			w_izdok = Fun.myGetInt(rs, "t4_izdok");
			if (w_izdok == 0)
				w_izdok = 701;

			// Rewinds so the loop starts at row 1; the header pass left the cursor on the first
			// row.
			rs.beforeFirst();
			while (rs.next()) {
				red_liste(wdatum,wdatumv,rs);
				// ukupno and brstav feed both the PDF totals and the 301 record. Example: rows of
				// 100.00 and 25.50 give ukupno 125.5 and brstav 2.
				ukupno += Fun.myGetDouble(rs, "t1_iznos");
				brstav++;
			}

			PageTail(wdatum,wdatumv,rs,ukupno,brstav);

			
			// The payment file is written only after the whole PDF listing has been laid out.
			DataOutputStream outstream = new
			DataOutputStream(new FileOutputStream(outf));

			// The 300 and 301 writers reposition to the first row themselves; 301 needs the totals
			// gathered above.
			PisiTip300(wdatum,rs,outstream);
			PisiTip301(wdatumv,ukupno,brstav,rs,outstream);
			// Rewinds again so each row gets exactly one 309 record.
			rs.beforeFirst();
			while (rs.next()) {
				PisiTip309(rs,outstream);				
			}
			PisiTip399(outstream);


			outstream.close();
			rs.close();
			stmt.close();

			// Same textual substitution as for the report query, except that w_sifzir is not
			// replaced here.
			String sqlup = GetUpdStatQuery();
			sqlup = sqlup.replaceAll("w_poduzece",w_poduzece);
			sqlup = sqlup.replaceAll("w_godina",w_godina);
			sqlup = sqlup.replaceAll("w_trgovina",w_trgovina);
			PreparedStatement stmtupd = 
				con.prepareStatement(sqlup);

			stmtupd.executeUpdate();
			stmtupd.close();
			con.commit();
			con.setAutoCommit(true);
		}
		catch (BMException e) {
			try {con.rollback(); con.setAutoCommit(true);} catch(Exception e1) {}
			throw new BMException(e.getMessage());
		}
		catch(Exception e) {
			try {con.rollback(); con.setAutoCommit(true);} catch(Exception e1) {}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
		
	}

	/**
	 * Replaces line breaks inside a record so one record stays on one line. CRLF goes first and
	 * becomes two spaces, which keeps the length: "A\r\nB" gives "A  B". A lone "\r" or "\n"
	 * becomes one space.
	 */
	private String EscapeStr(String ins) {
		String siz="";

		siz = ins.replaceAll(R_CRLF,"  ");
		siz = siz.replaceAll("\r"," ");
		siz = siz.replaceAll("\n"," ");
		return siz;
	}

	/**
	 * Writes the 300 record from the first row: disk date, a fixed "4", w_izdok, a same-or-other
	 * flag comparing the two IBANs, the employer OIB twice around two 11-wide fields, padding and
	 * the "300" suffix. Its fixed widths and literals total 978 characters plus twice the OIB
	 * length.
	 */
	private void PisiTip300(Date wdatum, 
			ResultSet rs, 
			DataOutputStream outStream) throws Exception {
		String red = "";
		String ibanvl;
		String iban;
		String oibp;

		rs.first();
		red += RFormat.RFormat(Fun.FormatDate(wdatum,"yyyyMMdd"),1,8);
		red += "4";
		red += RFormat.RFormat(w_izdok,0,3);
		// Payer IBAN comes from t1_ibanvl, or from t4_ibanvl when that is blank; an invalid value
		// stops the export.
		ibanvl = Fun.myGetString(rs,"t1_ibanvl").trim();
		if (ibanvl.compareTo("") == 0)
			ibanvl = Fun.myGetString(rs,"t4_ibanvl").trim();
		if (IBAN.isValid(ibanvl) == false) {
			throw 
			new BMException("Neispravan IBAN platitelja (" +
					ibanvl + "), za šifru virmana " + w_sifzir.getText());
		}
		// Payee IBAN comes from t1_iban, or from t2_iban when that is blank.
		iban = 	Fun.myGetString(rs,"t1_iban").trim();
		if (iban.compareTo("") == 0) {
			iban = Fun.myGetString(rs,"t2_iban").trim();
		}
		if (IBAN.isValid(iban) == false) {
			throw 
			new BMException("Neispravan IBAN (" +
					iban + ")\n" +
					"za primatelja " +
					Fun.myGetInt(rs,"t5_sifpart") + "\n" +
					Fun.myGetString(rs,"t1_ukorist1").trim() + "\n" +
					Fun.myGetString(rs,"t1_ukorist2").trim());
		}
		// Compares the seven characters after the country code and check digits. For
		// HR0012345670000000001 and HR0012345679999999999, both give "1234567", so "2" is written;
		// any difference writes "1".
		if (iban.substring(4,11).compareTo(ibanvl.substring(4,11)) == 0)
			red += "2";
		else
			red += "1";
		// The OIB must pass Fun.KontrolaOIB or the export stops.
		oibp = Fun.myGetString(rs,"t6_oib").trim();
		if (Fun.KontrolaOIB(oibp) == false)
			throw new BMException("Neispravan OIB poslodavca (" +
					oibp + ")");
		red += oibp;
		red += RFormat.RFormat(Fun.myGetString(rs,"t6_matbrpodbr"),0,11);
		red += RFormat.RFormat("",0,11);
		red += oibp;
		red += RFormat.RFormat("",1,940);
		red += "300";
		red += R_CRLF;
		
		// Windows-1250 is the byte encoding used for every record.
		outStream.write(red.getBytes("Windows-1250"));
	}

	/**
	 * Writes the 301 record: payer IBAN, "EUR", two blank fields, record count, total in cents,
	 * value date, padding and "301". The widths total 21+3+21+3+5+20+8+916+3 = 1000 characters.
	 */
	private void PisiTip301(Date wdatumv, double ukupno, int brstav, ResultSet rs,
			DataOutputStream outStream) throws Exception {

		String red = "";
		String ibanvl;

		rs.first();
		ibanvl = Fun.myGetString(rs,"t1_ibanvl").trim();
		if (ibanvl.compareTo("") == 0)
			ibanvl = Fun.myGetString(rs,"t4_ibanvl").trim();
		if (IBAN.isValid(ibanvl) == false) {
			throw 
			new BMException("Neispravan IBAN platitelja (" +
					ibanvl + "), za šifru virmana " + w_sifzir.getText());
		}
		red += RFormat.RFormat(ibanvl,1,21);
		red += "EUR";
		red += RFormat.RFormat("",1,21);
		red += RFormat.RFormat("",1,3);
		red += RFormat.RFormat(brstav,0,5);
		// The total goes out in cents, 20 digits wide. Example: ukupno 1234.5 becomes 123450,
		// written as "00000000000000123450".
		red += RFormat.RFormat(
				FormatDouble(new Double(ukupno*100),"00000000000000000000")
				,0,20);
		red += RFormat.RFormat(Fun.FormatDate(wdatumv,"yyyyMMdd"),1,8);
		red += RFormat.RFormat("",1,916);
		red += "301";
		// Escaping happens before CRLF is added, so the terminator itself survives.
		red = EscapeStr(red);
		red += R_CRLF;
		outStream.write(red.getBytes("Windows-1250"));
	}

	/**
	 * Writes one 309 record for the row the cursor is on; it does not move the cursor. The widths
	 * total 1000 characters: 34+70+35+35+3+4+22+4+140+15+4+22+11+70+35+35+3+1+3+1+1+3+446+3.
	 */
	private void PisiTip309(ResultSet rs, 
			DataOutputStream outStream) throws Exception {
		String red = "";
		String iban;
		int pozivbr1;


		// Same IBAN fallback and check as in PisiTip300, repeated per row so each payee is
		// validated.
		iban = 	Fun.myGetString(rs,"t1_iban").trim();
		if (iban.compareTo("") == 0) {
			iban = Fun.myGetString(rs,"t2_iban").trim();
		}
		if (IBAN.isValid(iban) == false) {
			throw 
			new BMException("Neispravan IBAN (" +
					iban + ")\n" +
					"za primatelja " +
					Fun.myGetInt(rs,"t5_sifpart") + "\n" +
					Fun.myGetString(rs,"t1_ukorist1").trim() + "\n" +
					Fun.myGetString(rs,"t1_ukorist2").trim());
		}
		red += RFormat.RFormat(iban,1,34);
		red += RFormat.RFormat(
				Fun.myGetString(rs,"t1_ukorist1").trim() + " " +
				Fun.myGetString(rs,"t1_ukorist2").trim(),1,70);
		red += RFormat.RFormat(Fun.myGetString(rs,"t2_ulpart").trim(),1,35);
		red += RFormat.RFormat(Fun.myGetString(rs,"t3_nazmje"),1,35);
		red += "191";
		// A reference model is written as "HR" plus t1_sifzad in a width of 2; the reference
		// number follows in 22 characters.
		red += "HR" + RFormat.RFormat(Fun.myGetInt(rs,"t1_sifzad"),0,2);
		red += RFormat.RFormat(Fun.myGetString(rs,"t1_zad1"),1,22);
		red += RFormat.RFormat(Fun.myGetString(rs,"t1_sifnam"),1,4);
		red += RFormat.RFormat(
				Fun.myGetString(rs,"t1_svrdoz1").trim() + " " +
				Fun.myGetString(rs,"t1_svrdoz2").trim(),1,140);
		// The amount in cents, 15 wide. Example: 25.5 gives 2550, written as "000000000002550".
		red += RFormat.RFormat(FormatDouble(new Double(Fun.myGetDouble(rs,"t1_iznos")*100),"000000000000000"),0,15);
		pozivbr1 = Fun.myGetInt(rs,"t1_pozivbr1");
		red += "HR" + RFormat.RFormat(pozivbr1,0,2);
		red += RFormat.RFormat(Fun.myGetString(rs,"t1_pozivbr2"),1,22);
		red += RFormat.RFormat("",1,11);
		red += RFormat.RFormat("",1,70);
		red += RFormat.RFormat("",1,35);
		red += RFormat.RFormat("",1,35);
		red += "000";
		red += "0";
		red += "   ";
		red += "3";
		red += "0";
		red += RFormat.RFormat(Fun.myGetInt(rs,"t1_sifvrpri"),0,3);
		red += RFormat.RFormat("",1,446);
		red += "309";
		red = EscapeStr(red);
		red += R_CRLF;
		outStream.write(red.getBytes("Windows-1250"));
	}
	
	/**
	 * Closing record: 997 padding characters plus "399" gives the same 1000-character length.
	 */
	private void PisiTip399(DataOutputStream outStream) throws Exception {
		
		String red="";
		red += RFormat.RFormat("",1,997);
		red += "399";
		red += R_CRLF;
		outStream.write(red.getBytes("Windows-1250"));
	}

	/**
	 * Seven-column layout for the rows and totals; the relative widths 5+23+8+4+15+22+23 add up to
	 * 100. Both rows in red_liste and every row in PageTail fill exactly seven columns.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(7);

		datatable.setPadding(0);
		datatable.setSpacing(3);
		float headerwidths[] = { 5f, 23f, 8f, 4f, 15f, 22f, 23f };
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One full-width cell for titles. The configured offset is only a default; PageHead sets its
	 * own.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = { 100f };
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Four columns (30/40/20/10) for the date and payer blocks. Each row there is label, value and
	 * an empty cell spanning two.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float headerwidths[] = { 30f, 40f, 20f, 10f };
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Seven columns for the two column-header lines. lt and lb choose top and bottom rules, so the
	 * first call (true, false) draws only TOP and the second (false, true) only BOTTOM, framing
	 * the two lines together.
	 */
	private Table getTableZaglavlje2(boolean lt, boolean lb) throws BadElementException, DocumentException {
		Table datatable = new Table(7);

		datatable.setPadding(0);
		datatable.setSpacing(2);
		float headerwidths[] = { 5f, 23f, 5f, 7f, 15f, 22f, 23f };
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorder((lt?Rectangle.TOP:0)|(lb?Rectangle.BOTTOM:0)); 
		datatable.setDefaultCellBorder((lt?Rectangle.TOP:0)|(lb?Rectangle.BOTTOM:0)); 

		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Adds the page header from the row the cursor is on: dates, title, payer name, IBAN and
	 * w_oib, then the two column-header lines. red_liste and PageTail call it again after a page
	 * break. Exceptions are only printed, so the export goes on with a partial header.
	 */
	private void PageHead(Date wdatum, Date wdatumv, ResultSet rs) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour9b = new Font(wtimes, 9, Font.BOLD);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			// A line in a 4-point font, used as small vertical spacing.
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n",cour4u);
			Table zagtable1 = getTableZaglavlje1() ;
			Cell cellz = new Cell(new Phrase("", cour10b));
			cellz.setColspan(2);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Datum predaje "), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.FormatDate(wdatum), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour10b));
			cellz.setColspan(2);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Datum valute "), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.FormatDate(wdatumv), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
			
			// The negative offset pulls the title up toward the date block above it.
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("ZBIRNI NALOG ZA PRIJENOS"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-20);
			document.add(tablenaslov);
			document.add(newLine);
			
			zagtable1 = getTableZaglavlje1();
			cellz = new Cell(new Phrase(Fun.Convert("Po nalogu vlasnika ra~una"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "t4_naziv1")), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour10b));
			cellz.setColspan(2);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Ra~un  nalogodavca"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			// Same payer-IBAN fallback as the record writers, so the PDF shows the IBAN that goes
			// into the file.
			String ibanvl = Fun.myGetString(rs,"t1_ibanvl").trim();
			if (ibanvl.compareTo("") == 0)
				ibanvl = Fun.myGetString(rs,"t4_ibanvl").trim();
			cellz = new Cell(new Phrase(ibanvl, cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour10b));
			cellz.setColspan(2);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Osobni identifikacijski broj"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(w_oib, cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour10b));
			cellz.setColspan(2);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("KNJI@ITE U KORIST RA^UNA"), cour10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-6);
			document.add(tablenaslov);

			
			// The first header line is pulled up by 4 points and carries the top rule; the second,
			// below, carries the bottom rule.
			zagtable1 = getTableZaglavlje2(true,false);
			zagtable1.setOffset(-4);

			cellz = new Cell(new Phrase(Fun.Convert("Red."), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv primatelja"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(".N."), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("[.Z."), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Ra~un primatelja"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Poziv na broj zadu`enja"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

			zagtable1 = getTableZaglavlje2(false,true);
			cellz = new Cell(new Phrase(Fun.Convert("Broj"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Svrha doznake"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// Spanning five columns lines this caption up with the purpose text in the second line
			// of each row.
			cellz.setColspan(5);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("Poziv na broj odobrenja"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10);
			document.add(zagtable1);

			document.add(newLine);


			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one order as a two-line, seven-column table: number, payee, code, a fixed "41", amount,
	 * IBAN and debit reference; then purpose across five columns and the credit reference. Any
	 * failure is rethrown unchecked, so Report0 rolls back.
	 */
	private void red_liste(Date wdatum, Date wdatumv, ResultSet rs) {
		float L1 = 8;
		float L2 = 8;
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", false);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

			Table datatable = getTable();
			datatable.setOffset(-6);

			Cell cell = null;
			// getRow() is the 1-based position of the row in the result set, so numbering follows
			// query order and restarts at 1 for each export.
			cell = new Cell(new Phrase("" + rs.getRow(), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.myGetString(rs,"t1_ukorist1").trim() + " " +
					Fun.myGetString(rs,"t1_ukorist2").trim(), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("" + Fun.myGetString(rs,"t1_sifnam"), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("41", cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(
					f_iznos.format(Fun.myGetDouble(rs,"t1_iznos")), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			String iban = Fun.myGetString(rs,"t1_iban").trim();
			if (iban.compareTo("") == 0)
				iban = Fun.myGetString(rs,"t2_iban").trim();

			cell = new Cell(new Phrase(iban , cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			// The model number is padded to two characters, followed by two spaces and the
			// reference.
			cell = new Cell(new Phrase(
					RFormat.RFormat(Fun.myGetInt(rs,"t1_sifzad"),0,2) + "  " +
					Fun.myGetString(rs,"t1_zad1").trim(),cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("",cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(L2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(
					(Fun.myGetString(rs,"t1_svrdoz1").trim() + " " +
					Fun.myGetString(rs,"t1_svrdoz2").trim()).trim(),cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setLeading(L2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(
					RFormat.RFormat(Fun.myGetInt(rs,"t1_pozivbr1"),0,2) + " " +
					Fun.myGetString(rs,"t1_pozivbr2").trim(),cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L2);
			datatable.addCell(cell);

			
			// When the row does not fit on the current page, a new page is started and the header
			// repeated before the row is added, so a row is never split across pages.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(wdatum,wdatumv,rs);				
			}
			document.add(datatable);
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Adds the totals block (sum and count, each shown twice), then a signature area chosen by a
	 * company setting, with the same page-break check as the rows. Exceptions are only printed.
	 */
	private void PageTail(Date wdatum, Date wdatumv, ResultSet rs, double ukupno, int brstav) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
			
			Table datatable;
			datatable = getTable();
			// Row 1 spans 1+3+1+1+1 and row 2 spans 4+1+1+1 columns, each filling the seven
			// columns, with a top rule on every cell.
			Cell cellz = new Cell(new Phrase("", cour9));
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Suma iznosa"), cour9));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setColspan(3);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(ukupno), cour9));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Ukupno naloga"), cour9));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);

			cellz = new Cell(new Phrase( brstav + "", cour9));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Suma iznosa po zbirnom nalogu"), cour9));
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

			cellz = new Cell(new Phrase("" + brstav, cour9));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP);
			datatable.addCell(cellz);

			cellz = new Cell(new Phrase("" , cour9));
			cellz.setColspan(7);
			datatable.addCell(cellz);
			
		      // If Fun.GetCheck returns neither "USLUGA" nor "ODVODNJA", one full-width signature
		      // caption is added; otherwise two captions of three and two columns, with an empty
		      // two-column gap between them.
		      String preduzece = Fun.GetCheck(con,w_poduzece, "Gk23p01_103", "PODUZECE");
		      if ((preduzece.compareTo("USLUGA") != 0) &&
		    		  (preduzece.compareTo("ODVODNJA") != 0)){
		    	  cellz = new Cell(new Phrase(Fun.Convert("Pe~at i potpis nalogodavca"), cour9));
		    	  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    	  cellz.setColspan(7);
		    	  datatable.addCell(cellz);
		      }
		      else {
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
		      }
			
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(wdatum,wdatumv,rs);				
			}
			document.add(datatable);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the first partner row linked to the company in the tpoduzec_od table and stores its
	 * OIB in w_oib for the page header. Query failures become a BMException, which makes Report0
	 * roll back.
	 */
	private void citaj_partnera(String poduzece) throws BMException {
		
		try {
			
			String sql =
				"select t1.nazpart1,        " +
				"       t1.nazpart2 ,         " +
				"       t1.ulpart ,         " +
				"       t3.nazmje ,         " +
				"       t1.oib    " +
				"from tpartner t1, tpoduzec_od t2, tmjesto t3  " +
				"where t2.poduzece = " + poduzece + " " +
				"and   t1.poduzece = t2.poduzece " +
				"and   t1.sifpart  = t2.sifpart  " +
				"and   t3.sifmje   = t1.sifmje   ";
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// Cleared first, so a previous export's value never survives. A failure reading the
			// column stores its message instead, and a missing row stores a fixed notice.
			w_oib = "";
			if (rs.next()) {
				try {
					w_oib = Fun.myGetString(rs,"oib").trim();
				}
				catch(Exception sqle) {
					w_oib = sqle.getMessage();
				}
			}
			else
				w_oib = "Nedefinirana veza oj->partner";
			
			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

	}

	
	/**
	 * Formats with a pattern made of zeros, which pads with leading zeros and rounds to a whole
	 * number using DecimalFormat's default half-even rule. Example: 123450.0 with twenty zeros
	 * gives "00000000000000123450".
	 */
	String FormatDouble(Double val, String pattern) {
		DecimalFormat nf = new DecimalFormat(pattern);
		return nf.format(val.doubleValue());
	}
	
}

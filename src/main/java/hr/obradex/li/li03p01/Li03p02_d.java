/*
 * A dialog asks for two dates and a checkbox. On "Prijepis" it runs the subclass query and writes
 * two outputs from the same rows: a PDF listing and a fixed-width text file. The text file holds a
 * type 0 record, then a type 9 record, then one type 1 record per row. It then runs the subclass
 * update query and commits, all in one transaction on the connection opened by the constructor.
 * Rows whose t1_vrsta is nonzero are re-read from tvirman by their t1_redni, through column
 * aliases that match the main query. PageHead, red_liste and PageTail share document, writer, the
 * running row counter and w_pdvbroj, so citaj_partnera must run before the first PageHead.
 */
package hr.obradex.li.li03p01;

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

import java.awt.Color;
import java.awt.Container;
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

/**
 * Subclasses supply the window title, PDF naming and metadata, the selection query and the status
 * update query through the abstract Get methods.
 */
public abstract class Li03p02_d extends MyJFrame implements ActionListener {
	/**
	 * Set fresh by each Prijepis click and opened before Report0 runs. PageHead, red_liste and
	 * PageTail all add to this one document, and they use writer.fitsPage to decide page breaks.
	 */
	Document document = null;
	PdfWriter writer;
	/**
	 * Appended as the final piece of every record built by PisiTip0, PisiTip9 and PisiTip1.
	 */
	private static final String R_CRLF = "\r\n";
	public String w_prghelp = "Li03p02_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";    
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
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
	 * Parsed from logoOfset in the constructor and used as the starting offset of every title
	 * table made by getTableNaslov.
	 */
	public float F_logoOfset;
	public String dateFormat = "";
	public Connection con;
	public JFrame frame;
	/**
	 * These seven fields are filled in order from the constructor arguments. w_poduzece, w_godina
	 * and w_trgovina are also pasted into query text wherever their own names appear.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_filter = "";
	protected javax.swing.JLabel poruka;
	public String werrmsg = " ";
	public JFormattedTextField w_datum;
	public JFormattedTextField w_datumv;
	/**
	 * Decides what goes into positions 207-208 of each type 1 record: the value 1 when unchecked,
	 * two blanks when checked.
	 */
	public JCheckBox b_hypo;
	/**
	 * Filled by citaj_partnera before the first header is drawn and printed in every page header.
	 * It holds an exception message if the column could not be read.
	 */
	private String w_pdvbroj = "";
	/**
	 * Running row number printed in the first PDF column. It is incremented once per listed row
	 * and is not reset within the object, so numbering continues across pages.
	 */
	int w_brojac = 0;
	/**
	 * Checked after a successful run. If it holds a Li03p02 or Li03p03, that object's pomrefresh
	 * is called.
	 */
	Object parent = null;

	/**
	 * Builds the form, loads options and opens the database connection. Any failure in option
	 * loading or connecting is only printed, so the window still appears.
	 */
	public Li03p02_d(String[] args) {
		// GetNaslov runs here, while the superclass is still being constructed, so a subclass
		// override must not rely on its own instance fields, which are not yet initialised at this
		// point.
		setTitle(Fun.Convert(GetNaslov()));
		frame = this;
		// args must have at least seven entries, read by position 0 to 6; fewer entries throw
		// ArrayIndexOutOfBoundsException.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			// Loads the options read below. If this fails, the error is printed and each get falls
			// back to its default, which is "N/A" for most keys.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		;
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
		// logoOfset must be a number in the options. The "N/A" default would make parseFloat throw
		// NumberFormatException and stop the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			// Loads the JDBC driver class by name before connecting. If loading or connecting
			// fails, con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		;
		// Closes the shared connection when the window is closed from its frame, ignoring close
		// errors.
		addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						try {
							con.close();
						} catch (SQLException e2) {
						}
						;
					}
				}
				);
		setLocation(260,250);
		setSize(500,200);
		// l2l1-componente
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_hypo = new JCheckBox();
		b_hypo.setSelected(false);
		JLabel w_datumLabel = new JLabel(Fun.Convert("Datum diskete"));
		JLabel w_datumvLabel = new JLabel(Fun.Convert("Datum valute"));
		JLabel w_hypoLabel = new JLabel(Fun.Convert("Tip sloga za Hypo Banku"));
		w_datumLabel.setLabelFor(w_datum);
		w_datumvLabel.setLabelFor(w_datumv);
		w_hypoLabel.setLabelFor(b_hypo);
		// l4l1-setToolTipText
		w_datum.setToolTipText(Fun.Convert("Datum diskete"));
		w_datumv.setToolTipText(Fun.Convert("Datum valute"));
		b_hypo.setToolTipText(Fun.Convert("Specijalni tip sloga za Hypo Banku?"));
		w_datum.setColumns(10);
		w_datumv.setColumns(10);
		// Both fields start at the current date and time, so the user can run the transfer without
		// typing.
		w_datum.setValue(new Date());
		w_datumv.setValue(new Date());
		// The run of spaces gives the message label an initial preferred width, leaving room for
		// the error texts set later.
		poruka = new javax.swing.JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(java.awt.Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		// l2l1-layout
		JPanel textControlsPane = new JPanel();
		// Two-column grid: labels in column 0 and inputs in column 1 on rows 0 to 2, with the
		// message label on row 3.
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
		gridbag.setConstraints(w_datumLabel, c);
		textControlsPane.add(w_datumLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum, c);
		textControlsPane.add(w_datum);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumvLabel, c);
		textControlsPane.add(w_datumvLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumv, c);
		textControlsPane.add(w_datumv);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_hypoLabel, c);
		textControlsPane.add(w_hypoLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_hypo, c);
		textControlsPane.add(b_hypo);
		// REMAINDER with CENTER makes the message label span the whole last row, centred under
		// both columns.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 3;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));
		// l4l1-JPane-left
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// l2l1-button
		JPanel p = new JPanel();
		final JButton wpvirman = new JButton(Fun.Convert("Prijepis"));
		final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wpvirman.setMnemonic(KeyEvent.VK_T);
		// Validates both dates, asks for the output file, builds a PDF next to it, runs Report0,
		// opens the PDF and closes the dialog. Any exception from these steps ends in an error
		// dialog, and the remaining steps are skipped.
		wpvirman.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						try {
						SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
						ParsePosition pos = new ParsePosition(0);
						java.util.Date dd = new java.util.Date();
						java.util.Date dv = new java.util.Date();
						try {
							// The ParsePosition form of parse returns null instead of throwing on
							// bad text, so the null check turns it into an exception that reaches
							// the shared message path.
							dd = sf.parse(w_datum.getText(),pos);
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
							// A new ParsePosition is needed because the previous one was advanced
							// past the first date; reusing it would start parsing the second text
							// at the wrong index.
							pos = new ParsePosition(0);
							dv = sf.parse(w_datumv.getText(),pos);
							if (dv == null) {
								throw new IllegalArgumentException();
							}
						} catch (Exception er) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Datum valute je obavezan"));
							return;
						}
						;
						// find the enclosing frame to own the file dialog
						Container fr;
						fr = wpvirman;
						// FileDialog needs a Frame owner, so this walks up the container parents
						// from the button until it reaches one.
						while (fr != null && (!(fr instanceof java.awt.Frame))) {
							fr = fr.getParent();
						}
						;
						FileDialog saveFile = new FileDialog((Frame) fr, Fun.Convert("Zapis virmana na disketu"), FileDialog.SAVE);
						saveFile.setDirectory("A:\\");
						// The suggested name is "MM" followed by the disk date as day, month and
						// two-digit year, then ".zap".
						saveFile.setFile("MM"+Fun.FormatDate(dd,"ddMMyy")+".zap");
						// A FileDialog is modal, so setVisible(true) blocks until the user
						// confirms or cancels.
						saveFile.setVisible(true);
						saveFile.setVisible(false);
						// getFile returns null when the dialog is cancelled, and then nothing is
						// written.
						if(saveFile.getFile() == null) {
							return;
						}
						String outFile = saveFile.getDirectory()+ saveFile.getFile();
						// This default name is kept only if createTempFile below fails. Otherwise
						// a unique temporary file in pdfDirectory, prefixed by the list name,
						// replaces it.
						sNameOfPdf = pdfDirectory+GetNazivListe()+".pdf";
						File pdffile3 = new File(pdfDirectory);
						File pdffile1 = new File(GetNazivListe());
						try {
							pdffile1 = File.createTempFile(GetNazivListe(), ".pdf", pdffile3);
							sNameOfPdf = pdffile1.getCanonicalPath();
						} catch (Exception sqle) {
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
						}
						// A4 page with 26-point left and right margins and 25-point top and bottom
						// margins.
						document = new Document(PageSize.A4, 26, 26, 25, 25);
						writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
						document.addAuthor("Example Author");
						document.addCreator(GetDocCreator());
						document.addSubject(GetDocSubject());
						document.open();
						// Report0 fills the open document and writes the text file. If it throws,
						// the close, preview and dispose steps below are skipped and the outer
						// catch reports the message.
						Report0(dd,dv,outFile);
						document.close();
						String[] ppp = {sNameOfPdf};
						// The finished PDF path is handed to Fun.run as a single-element argument
						// array.
						Fun.run(ppp);
						if(parent instanceof Li03p02) {
							((Li03p02) parent).pomrefresh();
						}
						if(parent instanceof Li03p03) {
							((Li03p03) parent).pomrefresh();
						}
						// The dialog hides and releases itself only after a successful run, so
						// after an error the user can correct input and try again.
						setVisible(false);
						dispose();
						}
						catch (Exception er) {er.printStackTrace(); Fun.ErrDialog(null, er.getMessage());}
					}
				}
				);
		wcancel.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						setVisible(false);
						dispose();
					}
				}
				);
		whelp.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						// The help file path is helpDirectory, a slash, the w_prghelp name and
						// ".pdf".
						String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
						try {
							Fun.run(ppp);
						} catch (Exception e) {e.printStackTrace();}
					}
				}
				);
		p.add(wpvirman);
		p.add(wcancel);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		// l2l1-content
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane); 
	}

	/**
	 * Left empty: the class is registered as an ActionListener type, but every button uses its own
	 * anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	public abstract String GetNazivListe();
	public abstract String GetDocCreator();
	public abstract String GetDocSubject();
	public abstract String GetNaslov();

	/**
	 * The query must return t1_vrsta, t1_redni, t1_iznos, the t4_ header columns and the
	 * t1_/t2_/t3_ detail columns read below. Literal w_poduzece, w_godina and w_trgovina tokens in
	 * it are replaced before execution.
	 */
	public abstract String GetReportQuery();
	/**
	 * Makes two passes over one scrollable result set: the first adds PDF rows and sums totals,
	 * the second writes the text records. The update query and commit run only after both passes
	 * succeed. Any failure rolls back, restores auto-commit and is rethrown as BMException.
	 */
	private void Report0(Date wdatum, Date wdatumv, String outf) throws BMException {
		int brstav = 0;
		double ukupno = 0;
		int vrsta = 0;
		long redni = 0;
		try {
			// Auto-commit is turned off so that the status update and everything read for it end
			// in one commit, or one rollback on error.
			con.setAutoCommit(false);
			String sql = GetReportQuery();
			// replaceAll swaps each placeholder token in the query text for the current field
			// value, such as w_godina becoming the year passed in args[4].
			sql = sql.replaceAll("w_poduzece", w_poduzece);
			sql = sql.replaceAll("w_godina", w_godina);
			sql = sql.replaceAll("w_trgovina", w_trgovina);
			// A scroll-insensitive cursor is required because the result set is rewound twice with
			// beforeFirst and repositioned with first by the record writers; a forward-only cursor
			// would reject those calls.
			PreparedStatement stmt = con.prepareStatement(sql,
														  ResultSet.TYPE_SCROLL_INSENSITIVE,
														  ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stmt.executeQuery();
			// An empty selection stops the run before any page or file is written, and the
			// BMException catch below rolls back.
			if (!rs.next()){
				throw new BMException(Fun.Convert("Nema ozna~enih virmana\nza prijepis."));
			}
			// Must run before PageHead, which prints the w_pdvbroj this call sets.
			citaj_partnera(w_poduzece, w_trgovina);
			PageHead(wdatum, wdatumv, rs);
			// PageHead read from the first row, so the cursor goes back before it so that the loop
			// also lists that row.
			rs.beforeFirst();
			while(rs.next()){
				vrsta = Fun.myGetInt(rs,"t1_vrsta");
				redni = Fun.myGetLong(rs,"t1_redni");
				// Rows with vrsta 0 carry their own detail columns. Any other vrsta is listed from
				// the tvirman row whose redni matches, and a missing row aborts the whole run.
				if(vrsta == 0){
					red_liste(wdatum, wdatumv, rs);
				} else {
					// GetPMReportQuery ends with "redni = ", so the numeric redni completes the
					// where clause, for example redni 17 giving "where redni = 17".
					String sqlemb = GetPMReportQuery() + redni;
					sqlemb = sqlemb.replaceAll("w_poduzece", w_poduzece);
					sqlemb = sqlemb.replaceAll("w_godina", w_godina);
					sqlemb = sqlemb.replaceAll("w_trgovina", w_trgovina);
					PreparedStatement stmtemb = con.prepareStatement(sqlemb,
																	 ResultSet.TYPE_SCROLL_INSENSITIVE,
																	 ResultSet.CONCUR_READ_ONLY);
					ResultSet rsemb = stmtemb.executeQuery();
					if (!rsemb.next()){
						throw new BMException(Fun.Convert("Virman (pisa}a ma{ina)\nbroj " + redni + " nije pronadjen?."));
					}
					red_liste(wdatum, wdatumv, rsemb);
					rsemb.close();stmtemb.close();
				}
				// Totals always come from the main row's t1_iznos, even when the listed detail
				// came from the tvirman lookup.
				ukupno += Fun.myGetDouble(rs,"t1_iznos");
				brstav += 1;
			}
			PageTail(wdatum, wdatumv, rs, ukupno,brstav);

			// Records go out in the order type 0, type 9, then one type 1 per row, and the trailer
			// totals are already known from the first pass.
			DataOutputStream outstream = new DataOutputStream(new FileOutputStream(outf));
			PisiTip0(wdatum, rs, outstream);
			PisiTip9(wdatumv, ukupno, brstav, rs, outstream);
			// The second pass repeats the same vrsta branching as the first, so each row gives the
			// same detail source for the PDF and for the file.
			rs.beforeFirst();
			while(rs.next()){
				vrsta = Fun.myGetInt(rs,"t1_vrsta");
				redni = Fun.myGetLong(rs,"t1_redni");
				if(vrsta == 0){
					PisiTip1(rs, outstream);
				} else {
					String sqlemb = GetPMReportQuery() + redni;
					sqlemb = sqlemb.replaceAll("w_poduzece", w_poduzece);
					sqlemb = sqlemb.replaceAll("w_godina", w_godina);
					sqlemb = sqlemb.replaceAll("w_trgovina", w_trgovina);
					PreparedStatement stmtemb = con.prepareStatement(sqlemb,
																	 ResultSet.TYPE_SCROLL_INSENSITIVE,
																	 ResultSet.CONCUR_READ_ONLY);
					ResultSet rsemb = stmtemb.executeQuery();
					if (!rsemb.next()){
						throw new BMException(Fun.Convert("Virman (pisa}a ma{ina)\nbroj " + redni + " nije pronadjen?."));
					}
					PisiTip1(rsemb, outstream);
					rsemb.close();stmtemb.close();
				}
			}
			outstream.close();
			rs.close();
			stmt.close();
			// The subclass update runs last, inside the same transaction, and uses the same
			// placeholder substitution as the selection query.
			String sqlup = GetUpdStatQuery();

			sqlup = sqlup.replaceAll("w_poduzece", w_poduzece);
			sqlup = sqlup.replaceAll("w_godina", w_godina);
			sqlup = sqlup.replaceAll("w_trgovina", w_trgovina);

			PreparedStatement stmtupd = con.prepareStatement(sqlup);
			stmtupd.executeUpdate();
			stmtupd.close();
			con.commit();
			con.setAutoCommit(true);
		} catch (BMException e) {
			try {con.rollback(); con.setAutoCommit(true);} catch (Exception e1) {};
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			try {con.rollback(); con.setAutoCommit(true);} catch (Exception e1) {};
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	// replaces Croatian letters (ISO-8859-2) with plain ASCII letters
	private byte[] ToCZS(byte[] red){
		byte[] res = new byte[red.length];
		for (int i = 0; i < red.length; i++) {
			switch (red[i]) {
			case -16:
				res[i]=100; // d
				break;
			case -48:
				res[i]=68; // D
				break;
			case -26: 
				res[i]=99; // c
				break;
			case -87:
				res[i]=83; // S
				break;
			case -66:
				res[i]=122; // z
				break;
			case -71:
				res[i]=115; // s
				break;
			case -24:
				res[i]=99; // c
				break;
			case -58:
				res[i]=67; // C
				break;
			case -56:
				res[i]=67; // C
				break;
			case -82:
				res[i]=90; // Z
				break;
			default:
				// The 0xFF mask reads the byte as unsigned 0 to 255. Any byte above 127 not listed
				// above becomes 63, and plain ASCII bytes are copied unchanged.
				if((red[i] & 0xFF)>127){
					res[i]=63; // ?
				} else {
					res[i]=red[i];
				}
				break;
			}
		}
		return res;
	}

	/**
	 * Builds the type 0 record from the first row's header columns and the disk date, encodes it
	 * as ISO-8859-2, passes it through ToCZS and writes it.
	 */
	private void PisiTip0(Date wdatum, ResultSet rs, DataOutputStream outStream) throws Exception {
		String red = "";
		// Moves the cursor to the first row regardless of where the caller left it. Report0
		// rewinds again before its second loop.
		rs.first();
		red += RFormat.RFormat(Fun.myGetInt(rs,"t4_sifsjed"),0,5); // 1-5
		red += RFormat.RFormat("",1,13);  // 6-18
		red += RFormat.RFormat(Fun.myGetString(rs,"t4_naziv1"),1,50); // 19-68
		red += RFormat.RFormat(Fun.myGetString(rs,"t4_naziv2"),1,10); // 69-78
		red += RFormat.RFormat(Fun.FormatDate(wdatum, "ddMMyy"),1,6); // 79-84
		red += "000";                    // 85-87
		red += RFormat.RFormat("",1,7);  // 88-94
		red += RFormat.RFormat("",1,1);  // 95-95
		red += RFormat.RFormat("",1,2);  // 96-97
		red += "701";                    // 98-100
		// The account is split at the first dash into a 7-wide part and an 18-wide part. For
		// example, "1234567-1234567890" has its dash at index 7, giving "1234567" and
		// "1234567890".
		String zirovl = Fun.myGetString(rs,"t4_zirovl").trim();
		int indm = zirovl.indexOf("-");
		// When there is no dash (index -1) or the dash comes first (index 0), the whole trimmed
		// value goes into the 18-wide part, and the 7-wide part is built from an empty string.
		if(indm > 0){
			red += RFormat.RFormat(zirovl.substring(0,indm),1,7);   // 101-107
			red += RFormat.RFormat(zirovl.substring(indm+1),1,18);  // 108-125
		} else {
			red += RFormat.RFormat("",1,7);  // 101-107
			red += RFormat.RFormat(zirovl,1,18);  // 108-125
		}
		red += RFormat.RFormat("",1,116); // 126-241
		red += RFormat.RFormat(Fun.FormatDate(wdatum, "ddMMyyyy"),1,8); // 242-249
		red += "0";                      // 250
		red += R_CRLF;                   // 251-252
		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * Builds the type 9 record from the first row's header columns, the grand total, the record
	 * count and the value date, using the same account split as the type 0 record.
	 */
	private void PisiTip9(Date wdatumv, double ukupno, int brstav, ResultSet rs, DataOutputStream outStream) throws Exception {
		String red = "";
		rs.first();
		red += RFormat.RFormat("",1,5); // 1-5
		red += RFormat.RFormat("",1,13);  // 6-18
		red += RFormat.RFormat(Fun.myGetString(rs,"t4_naziv1"),1,50); // 19-68
		red += RFormat.RFormat(Fun.myGetString(rs,"t4_naziv2"),1,10); // 69-78
		// The total is multiplied by 100 to give hundredths, and the fifteen-zero pattern pads it.
		// For example, 1234.5 becomes 123450.0 and is printed as 000000000123450.
		red += RFormat.RFormat(FormatDouble(new Double(ukupno*100),"000000000000000"),0,15);  // 79-93
		// brstav is the number of rows counted in Report0's first pass, one per type 1 record.
		red += RFormat.RFormat(brstav,0,5);   // 94-98
		String zirovl = Fun.myGetString(rs,"t4_zirovl").trim();
		int indm = zirovl.indexOf("-");
		if(indm > 0){
			red += RFormat.RFormat(zirovl.substring(0,indm),1,7);   // 99-105
			red += RFormat.RFormat(zirovl.substring(indm+1),1,18);  // 106-123
		} else {
			red += RFormat.RFormat("",1,7);  // 99-105
			red += RFormat.RFormat(zirovl,1,18);  // 106-123
		}
		red += RFormat.RFormat(Fun.FormatDate(wdatumv, "ddMMyyyy"),1,8); // 124-131
		red += RFormat.RFormat("",1,118);  // 132-249
		red += "9";                      // 250
		red += R_CRLF;                   // 251-252
		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * Builds one type 1 record from the given row, which may be a main row or a tvirman lookup
	 * row; the aliases in GetPMReportQuery make both carry the same column names.
	 */
	private void PisiTip1(ResultSet rs, DataOutputStream outStream) throws Exception {
		String red = "";
		red += RFormat.RFormat("",1,5); // 1-5
		red += RFormat.RFormat("",1,13);  // 6-18
		// The name field joins the two trimmed name parts with a space and adds the trimmed street
		// after a comma, for example "A B, C".
		red += RFormat.RFormat(Fun.myGetString(rs,"t2_nazpart1").trim() + " " + 
									Fun.myGetString(rs,"t2_nazpart2").trim() + ", " +
									Fun.myGetString(rs,"t2_ulpart").trim(),1,50); // 19-68
		red += RFormat.RFormat(Fun.myGetString(rs,"t3_nazmje"),1,10); // 69-78
		red += RFormat.RFormat(Fun.myGetInt(rs,"t1_sifzad"),0,2);   // 79-80
		red += RFormat.RFormat(Fun.myGetString(rs,"t1_zad1"),1,22); // 81-102
		red += RFormat.RFormat(Fun.myGetString(rs,"t1_svrdoz").trim() + " " + 
				Fun.myGetString(rs,"t1_svrdoz1").trim(),1,36); // 103-138
		red += RFormat.RFormat(Fun.myGetInt(rs,"t1_invsif"),0,2);   // 139-140
		red += RFormat.RFormat(41,0,2);  // 141-142
		red += "00";                     // 143-144
		// The amount becomes hundredths as in the trailer, for example 50.25 becoming 5025.0,
		// before the fifteen-zero pattern is applied.
		red += RFormat.RFormat(FormatDouble(new Double(Fun.myGetDouble(rs,"t1_iznos") * 100),"000000000000000"),0,13); // 145-157
		int pozivbr1 = Fun.myGetInt(rs,"t1_pozivbr1");
		// A zero model number is written as two blanks rather than a formatted zero.
		if(pozivbr1 == 0) {
			red += "  ";          // 158-159
		} else {
			red += RFormat.RFormat(pozivbr1,0,2);  // 158-159
		}
		red += RFormat.RFormat(Fun.myGetString(rs,"t1_pozivbr2"),1,22);  // 160-181
		// Same first-dash split as the header account, applied to the payee account.
		String ziro = Fun.myGetString(rs,"t1_ziro").trim();
		int indm = ziro.indexOf("-");
		if(indm > 0){
			red += RFormat.RFormat(ziro.substring(0,indm),1,7);   // 182-188
			red += RFormat.RFormat(ziro.substring(indm+1),1,18);  // 189-206
		} else {
			red += RFormat.RFormat("",1,7);  // 182-188
			red += RFormat.RFormat(ziro,1,18);  // 189-206
		}
		if(!b_hypo.isSelected()){
			red += RFormat.RFormat(1,0,2);   // 207-208
		} else {
			red += "  ";              // 207-208
		}
		red += RFormat.RFormat("",1,41);  // 209-249
		red += "1";                      // 250
		red += R_CRLF;                   // 251-252
		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	public String GetPMReportQuery() {
		return
		"select " + 
		"        sifpar as t5_sifpart," +
		"        sifpar as t5_vlapart," +
		"        iznos  as t1_iznos," +
		"        pm_naziv1  as t4_naziv1," +
		"        pm_naziv2  as t4_naziv2," +
		"        pm_nazsjed as t4_nazsjed," +
		"        sifzad     as t1_sifzad," +
		"        pm_zirovl  as t4_zirovl," +
		"        zad1       as t1_zad1," +
		"        pm_nazpart1 as t2_nazpart1," +
		"        ''          as t2_nazpart2," +
		"        pm_ulpart  as t2_ulpart," +
		"        pm_nazmje  as t3_nazmje," +
		"        pozivbr1   as t1_pozivbr1," +
		"        ziro       as t1_ziro," +
		"        ziro       as t2_zirorac," +
		"        pozivbr2   as t1_pozivbr2," +
		"        pozivbr2   as t5_zirorac," +
		"        invsif     as t1_invsif," +
		"        svrdoz1    as t1_svrdoz1," +
		"        svrdoz     as t1_svrdoz," +
		"        pm_datum   as t1_sysdat " +
		" from  tvirman " +
		" where redni   = ";
	}

	/**
	 * Seven-column table for listing rows and totals. Its widths add up to 100 percent and match
	 * getTableZaglavlje2, so rows line up under the column headings.
	 */
	private com.lowagie.text.Table getTable() throws BadElementException, DocumentException  {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(3);
		float[] headerwidths = {5, 23, 5, 7, 15, 22, 23}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One-column full-width table for titles. Its initial offset comes from the logoOfset option,
	 * and callers may override it.
	 */
	private com.lowagie.text.Table getTableNaslov() throws BadElementException, DocumentException  {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Four-column table whose widths add up to 100 percent. Each header row fills it with either
	 * two blank columns plus a label and value, or a label and value plus two blank columns.
	 */
	private com.lowagie.text.Table getTableZaglavlje1() throws BadElementException, DocumentException  {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = {30, 40, 20, 10}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Seven-column heading table with the same widths as getTable. lt and lb choose a top and a
	 * bottom rule.
	 */
	private com.lowagie.text.Table getTableZaglavlje2(boolean lt, boolean lb) throws BadElementException, DocumentException  {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = {5, 23, 5, 7, 15, 22, 23}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		// The flags are OR-ed: true and false give TOP only, false and true give BOTTOM only, and
		// both false give no border.
		datatable.setBorder(((lt?Rectangle.TOP:0)|(lb?Rectangle.BOTTOM:0)));
		datatable.setDefaultCellBorder(((lt?Rectangle.TOP:0)|(lb?Rectangle.BOTTOM:0)));
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Draws the page header: the dates, the title, payer data from the current row of rs and
	 * w_pdvbroj, then two heading rows. Errors are printed and swallowed, so a failing header does
	 * not stop the report.
	 */
	private void PageHead(Date wdatum, Date wdatumv, ResultSet rs) {
		try 	{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD); // 4 Bold
			Font cour9b = new Font(wtimes, 9, Font.BOLD); // 9 Bold
			Font cour10b = new Font(wtimes, 10, Font.BOLD); // 10 Bold
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);
			com.lowagie.text.Table zagtable1 = getTableZaglavlje1();
			Cell cellz ;
			cellz = new Cell(new Phrase("", cour10b));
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
			// drugi red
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
			document.add(zagtable1);
			// naslov
			com.lowagie.text.Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("ZBIRNI NALOG ZA PRIJENOS"),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-20);
			document.add(tablenaslov);
			// Po nalogu: 
			document.add(newLine);
			zagtable1 = getTableZaglavlje1();
			cellz = new Cell(new Phrase(Fun.Convert("Po nalogu vlasnika ra~una"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			// Payer name and account come from whichever row rs is on. On a page break from
			// red_liste that may be a tvirman lookup row, which supplies the pm_ columns under
			// these aliases.
			cellz = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs,"t4_naziv1")), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("", cour10b));
			cellz.setColspan(2);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Ra~un  nalogodavca"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs,"t4_zirovl")), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("", cour10b));
			cellz.setColspan(2);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Mati~ni broj"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(w_pdvbroj, cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("", cour10b));
			cellz.setColspan(2);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("KNJI@ITE U KORIST RA^UNA"),cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-6);
			document.add(tablenaslov);
			// gornja linija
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
			cellz = new Cell(new Phrase(Fun.Convert("Poziv na broj zadu`enja"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
			// donja linija
			zagtable1 = getTableZaglavlje2(false, true);
			cellz = new Cell(new Phrase(Fun.Convert("Broj"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Svrha doznake"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(5);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Poziv na broj odobrenja"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(11);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(-10);
			document.add(zagtable1);
			document.add(newLine);
		} catch (Exception e) {
			e.printStackTrace();
		}
		;
	}

	/**
	 * Adds one two-line listing row for the current row of rs. It starts a new page with a
	 * repeated header first when the row would not fit the space left.
	 */
	private void red_liste(Date wdatum, Date wdatumv, ResultSet rs) {
		float L1 = 8;
		float L2 = 8;
		try 	{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", false);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
			com.lowagie.text.Table datatable = getTable();
			datatable.setOffset(-6);
			Cell cell = null;
			cell = new Cell(new Phrase(""+(++w_brojac), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(L1);
					datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.myGetString(rs,"t2_nazpart1").trim() , cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.myGetString(rs,"t1_invsif") + "" , cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("41" , cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			// Amounts use grouping and two decimals, so 1234567.5 prints as 1,234,567.50 under an
			// English locale.
			cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs,"t1_iznos")) , cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			// A blank t1_ziro falls back to t2_zirorac. In tvirman lookup rows both alias the same
			// column.
			String ziro = Fun.myGetString(rs,"t1_ziro").trim();
			if(ziro.compareTo("")==0) {
				ziro = Fun.myGetString(rs,"t2_zirorac").trim();
			}
			cell = new Cell(new Phrase(ziro , cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(RFormat.RFormat(Fun.myGetInt(rs,"t1_sifzad"),0,2) + "  " + Fun.myGetString(rs,"t1_zad1").trim(), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			// druga linija
			cell = new Cell(new Phrase("", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(L2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.myGetString(rs,"t1_svrdoz").trim() + " " + Fun.myGetString(rs,"t1_svrdoz1").trim(), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setLeading(L2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(RFormat.RFormat(Fun.myGetInt(rs,"t1_pozivbr1"),0,2) + " " + Fun.myGetString(rs,"t1_pozivbr2").trim(), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(L2);
			datatable.addCell(cell);
			// fitsPage checks the table against the space left on the current page. The header is
			// reprinted on the new page before the row is added.
			if(!writer.fitsPage(datatable)){
				document.newPage();
				PageHead(wdatum, wdatumv, rs);
			};
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		;
	}

	/**
	 * Adds the totals block, two total lines and a signature line, breaking to a new page with
	 * header when the block does not fit.
	 */
	private void PageTail(Date wdatum, Date wdatumv, ResultSet rs, double ukupno, int brstav) {
		try 	{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
			com.lowagie.text.Table datatable = getTable();
			// Each total line fills seven columns: 1 + 3 + 1 + 1 + 1 for the first, and 4 + 1 + 1
			// + 1 for the second.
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
			// prazna linija
			cellz = new Cell(new Phrase("", cour9));
			cellz.setColspan(7);
			datatable.addCell(cellz);
			// The signature row depends on the text Fun.GetCheck returns for this company.
			// "USLUGA" or "ODVODNJA" gives two centred captions across 3 + 2 + 2 columns; any
			// other value gives one caption spanning all seven.
			String preduzece = Fun.GetCheck(con, w_poduzece,"Gk23p01_103","PODUZECE");
			if(preduzece.compareTo("USLUGA")==0 || preduzece.compareTo("ODVODNJA")==0){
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
				cellz = new Cell(new Phrase(Fun.Convert("Pe~at i potpis nalogodavca"), cour9));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz.setColspan(7);
				datatable.addCell(cellz);
			};
			if(!writer.fitsPage(datatable)){
				document.newPage();
				PageHead(wdatum, wdatumv, rs);
			};
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		;
	}

	/**
	 * Reads the partner linked to the given company and shop and keeps only its pdvbroj, from the
	 * first matching row. Any failure outside that single read is rethrown as BMException, which
	 * Report0 turns into a rollback.
	 */
	private void citaj_partnera(String poduzece, String trgovina) throws BMException {
		try{
			String sql  = "" +
			"select t1.nazpart1, " +
			"       t1.nazpart2 , " +
			"        t1.ulpart , " +
			"        t3.nazmje , " +
			"        t1.pdvbroj " +
			"   from tpartner t1, ttrgovin t2, tmjesto t3 " +
			" where t2.poduzece = ? " +
			" and   t2.siftrg   = ? " +
			" and   t1.poduzece = t2.poduzece " +
			" and   t1.sifpart  = t2.sifpart  " +
			" and   t3.sifmje   = t1.sifmje   " ;
			// The two keys are bound as parameters here, unlike the placeholder replacement used
			// for the subclass queries.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, trgovina);
			ResultSet rs = stmt_read.executeQuery();
			// Cleared first so that a previous run's value never remains when no partner row
			// matches.
			w_pdvbroj = "";
			if(rs.next()){
				try {
					w_pdvbroj = Fun.myGetString(rs,"pdvbroj");
				} catch (Exception sqle) {
					// If the column read fails, the exception message itself is stored and later
					// printed in the header.
					w_pdvbroj = sqle.getMessage();
				}
			} else {
				w_pdvbroj = "";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		;
	}
	/**
	 * Formats a number with a DecimalFormat pattern. For example, the value 5025.0 with a
	 * fifteen-zero pattern gives 000000000005025.
	 */
	String FormatDouble(Double val, String pattern) {
		DecimalFormat nf = new DecimalFormat(pattern);
		return nf.format(val.doubleValue());
	}
	/**
	 * Runs after both outputs are written, with the same placeholder substitution, and its changes
	 * are committed together with the rest of the run.
	 */
	public abstract String GetUpdStatQuery();
}

/*
 * Builds a dialog that takes a bank-account code and two dates, and on one click turns the rows of
 * a subclass-supplied query into two outputs: a printed PDF summary order and a fixed-width text
 * file of payment records. It then runs a subclass-supplied status update. The constructor loads
 * settings through IniXml, opens the JDBC connection and wires the buttons. The transfer button's
 * handler opens the PDF Document and calls Report0, which drives PageHead, red_liste and PageTail
 * for the PDF and PisiTip300, 301, 309 and 399 for the file. The fields document, writer, con,
 * w_izdok and w_oib carry state between these steps, so citaj_partnera must run before PageHead,
 * and the PDF must be open while Report0 runs.
 */
package hr.obradex.od.od15p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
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
import javax.swing.SwingConstants;

/**
 * Subclasses must implement all six getters. GetNaslov is called from this constructor before any
 * subclass field initializer has run, so its implementation may only return constants or static
 * data.
 */
public abstract class Od15p11_d extends MyJFrame implements ActionListener {

	/**
	 * Created anew on each transfer click and closed after Report0; the page-building methods add
	 * tables to whichever document is current.
	 */
	Document document = null;
	/**
	 * Kept so that red_liste and PageTail can ask fitsPage before adding a table.
	 */
	com.lowagie.text.pdf.PdfWriter writer;

	/**
	 * Ends every record line of the output file, and EscapeStr turns any such pair inside field
	 * data into two spaces so a field never starts a new line.
	 */
	private static final String R_CRLF = "\r\n"; // CR LF
	
	// /=======GLOBAL VARIABLE DECLARATIONS=======/
	public String w_prghelp="Od15p01_3";

	/**
	 * Settings read from the IniXml options in the constructor; any key that is absent becomes the
	 * text undef.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
    /**
     * Passed unchanged to Class.forName and DriverManager.getConnection.
     */
    public String dbDriver="";
    public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";

	public String fontpath = "";
	public String potpisfontpath = "";

	public String logoFile = "";
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";
	public String logoOfset="";
	/**
	 * Numeric form of logoOfset, used as the starting vertical offset of every table built by
	 * getTableNaslov.
	 */
	public float F_logoOfset;
	/**
	 * Pattern shared by both date fields and by the parse in the transfer handler; defaults to
	 * dd/MM/yyyy when the option is missing.
	 */
	public String dateFormat="";

	public Connection con;
	public JFrame frame;

	/**
	 * Taken from the first seven constructor arguments; w_poduzece, w_godina and w_trgovina are
	 * also spliced into both SQL texts.
	 */
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="";
	public String w_filter="";

	/**
	 * Red status line under the fields, used for validation messages.
	 */
	protected  JLabel poruka;
	public   String werrmsg=" ";
	JFormattedTextField w_sifzir;
	/**
	 * Combo bound to w_sifzir; the text in w_sifzir (initially 1) is what Report0 substitutes for
	 * the w_sifzir token.
	 */
	Tmatvir_Combo Csifzir;
	public JFormattedTextField w_datum;
	public JFormattedTextField w_datumv;
	public JCheckBox b_hypo; 
	/**
	 * OIB text set by citaj_partnera and printed by PageHead; when the lookup fails it holds an
	 * error text instead.
	 */
	private String w_oib="";
	
	 /**
	  * Three-digit value placed in the 300 record. It is taken from t4_izdok of the first row,
	  * with 701 used when that column reads as 0.
	  */
	 int w_izdok    = 0;
	 
	 //parent is just a place-holder !!
	 Object parent=null;
	 
	 
	 /**
	  * Base name for the generated PDF. It is also the temp-file prefix, so it needs at least
	  * three characters for createTempFile to accept it.
	  */
	 public abstract String GetNazivListe() ;
	 public abstract String GetDocCreator();
	 public abstract String GetDocSubject();
	 public abstract String GetNaslov() ;
	 /**
	  * Query text whose tokens w_poduzece, w_godina, w_trgovina and w_sifzir are replaced
	  * textually. The page and record methods read its columns by name, such as t1_iznos, t1_iban
	  * and t4_naziv1.
	  */
	 public abstract String GetReportQuery() ;
	 /**
	  * Run after both outputs are written, in the same transaction; only w_poduzece, w_godina and
	  * w_trgovina are substituted in it.
	  */
	 public abstract String GetUpdStatQuery() ;
	
	/****************************/
	/*** THE CONSTRUCTOR *******/
	/**************************/
	public Od15p11_d(String[] args) {
		setTitle(Fun.Convert(GetNaslov()));
		frame=this;
		// args must hold at least seven values in this fixed order, or an
		// ArrayIndexOutOfBoundsException ends construction.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// A failed load is only printed; construction carries on with the lookups below.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = (String) IniXml.opcije.get("helpDirectory",
				"undef");
		databaseDirectory = (String) IniXml.opcije.get(
				"databaseDirectory", "undef");
		pdfDirectory = (String) IniXml.opcije.get("pdfDirectory",
				"undef");
		acrobatpath = (String) IniXml.opcije.get("acrobatpath",
				"undef");
		dbDriver = (String) IniXml.opcije.get("dbDriver",
		 "undef");
		dbUrl = (String) IniXml.opcije.get("dbUrl",
		"undef");
		dbUser = (String) IniXml.opcije.get("dbUser",
				"undef");
		dbPassword = (String) IniXml.opcije.get("dbPassword",
				"undef");
		
		fontpath = (String) IniXml.opcije.get("fontpath",
				"undef");
		logoFile = (String) IniXml.opcije.get("logoFile",
				"undef");
		logoX = (String) IniXml.opcije.get("logoX",
				"undef");
		logoY = (String) IniXml.opcije.get("logoY",
				"undef");
		logoposX = (String) IniXml.opcije.get("logoposX",
				"undef");
		logoposY = (String) IniXml.opcije.get("logoposY",
				"undef");
		logoOfset = (String) IniXml.opcije.get("logoOfset",
				"undef");
		dateFormat = (String) IniXml.opcije.get("dateFormat",
    		"dd/MM/yyyy");
		// logoOfset must be numeric: the undef default or any other non-number makes parseFloat
		// throw, and the dialog is never built.
		F_logoOfset=Float.parseFloat(logoOfset);
		// On any failure here the error is printed and con stays null, so the later database steps
		// fail when the button is used.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Both the closing and the closed event close the connection; an SQLException from close
		// is ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (SQLException d) {
					
				}
			}
			public void windowClosed(WindowEvent e) {
				try {
					con.close();
				} catch (SQLException d) {
					
				}
			}
		});
		setSize(600, 220);
		/**************/
		/*** fields ***/
		/**************/
		DecimalFormat f_sifzir = new DecimalFormat("#0");
		w_sifzir = new JFormattedTextField(f_sifzir);
		Csifzir = new Tmatvir_Combo(w_sifzir, 15, w_poduzece);
		JLabel l_sifzir = new JLabel("Tip \u017eiro ra\u010duna");
		l_sifzir.setLabelFor(w_sifzir);
		w_sifzir.setToolTipText("\u0160ifra \u017eiro ra\u010duna");
		w_sifzir.setColumns(4);
		w_sifzir.setValue(new Integer(1));
		// Both date fields use the configured pattern and start at the current date.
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
		w_datum.setToolTipText(Fun.Convert("Datum diskete"));
		w_datumv.setToolTipText(Fun.Convert("Datum valute"));
		b_hypo.setToolTipText(Fun.Convert("Specijalni tip sloga za Hypo Banku?"));
		w_datum.setColumns(10);
		w_datumv.setColumns(10);
		w_datum.setValue(new Date());
		w_datumv.setValue(new Date());

		/* poruka */
		poruka = new JLabel("                                       ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Row 0 holds the account label, field and combo, rows 1 and 2 hold the two dates, and row
		// 4 holds the message spanning all columns.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5; // left padding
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

		// REMAINDER makes the message take the rest of its row, and CENTER centres it there.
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

		/*******************/
		/*** button pane ***/
		/*******************/

		/* button pane */
		JPanel buttonPane = new JPanel();
		JButton wpvirman = new JButton(Fun.Convert("Prijepis"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic('P');
		wcancel.setMnemonic('I');
		wpvirman.setMnemonic('T');

		/* action listener na button pavi menu */
		wpvirman.addActionListener(new ActionListener() {
			// Runs the whole transfer. It reads both dates, asks where to save the payment file,
			// creates a temp PDF and lets Report0 fill the PDF and write the file. It then opens
			// the PDF, refreshes the parent and closes the dialog. Any exception is shown in an
			// error dialog and leaves the dialog open.
			public void actionPerformed(ActionEvent e) {
				try {
					SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
					ParsePosition pos = new ParsePosition(0);
					Date dd = new Date();
					Date dv = new Date();

					try {
						dd = sf.parse(w_datum.getText(), pos);
					} catch (Exception er) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Datum diskete je obavezan"));
						return;
					}
					try {
						// A new ParsePosition is needed because the first parse advanced the old
						// one past the first date.
						pos = new ParsePosition(0);
						dv = sf.parse(w_datumv.getText(), pos);
					} catch (Exception er) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Datum valute je obavezan"));
						return;
					}
					
					Object owner;
				    // Walks up the component tree from the button to the enclosing Frame, which
				    // the FileDialog needs as its owner.
				    for (owner = wpvirman; owner != null; owner = ((Component) owner).getParent()) {
				      if (owner instanceof java.awt.Frame)
				        break;
				    }
	    
					FileDialog saveFile = new FileDialog((Frame) owner, Fun.Convert("Zapis virmana na disketu"),FileDialog.SAVE);
					String outFile;
					saveFile.setDirectory("A:\\");
					// The suggested name is UN, then the disk date as eight yyyyMMdd digits, then
					// the .hub3 extension.
					saveFile.setFile("UN"+Fun.FormatDate(dd,"yyyyMMdd")+".hub3");

					// The dialog is modal, so setVisible(true) returns only after the user picks a
					// file or cancels. A null file name means cancel, and nothing is written.
					saveFile.setVisible(true);
					saveFile.setVisible(false);

					if (saveFile.getFile() == null)
						return;

					outFile = (saveFile.getDirectory() + saveFile.getFile());
					// Fallback name, kept if the temp file below cannot be created, for example
					// when the directory is missing or the list name is shorter than three
					// characters.
					sNameOfPdf = pdfDirectory + GetNazivListe() + ".pdf";

					File directoryFile = new File(pdfDirectory);
					File pdfTempFile = new File(GetNazivListe());
					try {
						// Gives each run its own file in pdfDirectory, so a PDF from an earlier
						// run is not overwritten.
						pdfTempFile = File.createTempFile(GetNazivListe(), ".pdf", directoryFile);
						sNameOfPdf = pdfTempFile.getCanonicalPath();

					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
					// A4 with 26-point left and right margins and 25-point top and bottom margins;
					// the document must be open before Report0 adds tables.
					document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
					writer = PdfWriter.getInstance(document,
							new FileOutputStream(sNameOfPdf));
					document.addAuthor("Sample Software d.o.o.");
					document.addCreator(GetDocCreator());
					document.addSubject(GetDocSubject());
					document.open();

					// Report0 writes the payment file and commits the status update. If it throws,
					// the document is left unclosed and control goes to the error dialog below.
					Report0(dd, dv, outFile);
					document.close();

					// Hands the PDF path to Fun.run for display.
					String[] cmd = {sNameOfPdf};
					Fun.run(cmd);

					// parent starts as null, so these refresh calls run only when it has been set
					// to one of these frames.
					if (parent instanceof Od15p01)
			        { 
			          ((Od15p01)parent).pomrefresh();
			        }   
					if (parent instanceof Od15p02)
			        { 
			          ((Od15p02)parent).pomrefresh();
			        }   
					setVisible(false);
					dispose();
				} catch (Exception er) {
					er.printStackTrace();
					Fun.ErrDialog(null, er.getMessage());
					return;
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		/* button pri pozivanju pomo\u0107i */
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				String[] cmd = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(cmd);
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		});

		buttonPane.add(wpvirman);
		buttonPane.add(wcancel);
		buttonPane.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);

		/***********************/
		/**** FINAL CONTENT ****/
		/***********************/
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		setContentPane(contentPane);
		Fun.center(this);
	}

	/**
	 * Required by ActionListener; the buttons use their own listeners, so this does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Runs in one transaction: reads the rows, prints the PDF body, writes the payment file, runs
	 * the status update and commits. Any failure rolls back and is rethrown as a BMException
	 * carrying the message; files already written stay on disk. Example: three rows of 100.00,
	 * 250.50 and 49.50 give ukupno 400.00 and brstav 3, which go to PageTail and to the 301
	 * record.
	 */
	private void Report0(Date wdatum,Date wdatumv, String outf) throws BMException {
		int    brstav=0;
		double ukupno=0.00;
		
		try {
		
 		// Auto-commit is off so the status update is committed only after both outputs succeed.
 		con.setAutoCommit(false);

			String sql=GetReportQuery(); 
			
			 // replaceAll treats the token as a regular expression and replaces it everywhere in
			 // the text, including inside longer names, so the query must use these tokens only as
			 // placeholders. A $ or backslash in a value would be read as part of the replacement
			 // syntax.
			 sql = sql.replaceAll("w_poduzece",w_poduzece);
			 sql = sql.replaceAll("w_godina",w_godina);
			 sql = sql.replaceAll("w_trgovina",w_trgovina);
			 String sifzir = w_sifzir.getText().trim();
			 // Only an optional minus and digits pass, e.g. 12 or -3. Anything else, including an
			 // empty field, stops here before the query runs.
			 if (!sifzir.matches("-?\\d+")) throw new BMException("Neispravna \u0161ifra \u017eiro ra\u010duna ("+sifzir+")");
			 sql = sql.replaceAll("w_sifzir",sifzir);


		    // A scroll-insensitive result set is needed because the rows are rewound with
		    // beforeFirst and first several times below.
		    PreparedStatement stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stmt.executeQuery();
			
			// An empty result ends the run with a message; nothing is printed or written.
			if(! rs.next()) throw new BMException(Fun.Convert("Nema ozna~enih virmana\nza prijepis."));
			
			// Loads w_oib before PageHead prints it.
			citaj_partnera(w_poduzece);
			PageHead(wdatum,wdatumv,rs) ; 
			// PageHead and this read use the first row; the cursor is then rewound so the loop
			// starts again from row one.
			w_izdok=Fun.myGetInt(rs, "t4_izdok") ; if(w_izdok==0) w_izdok=701;
			rs.beforeFirst();
			
			/* - procitaj red po red - */
			while (rs.next()) {
			    red_liste(wdatum,wdatumv,rs) ; 
			    // Sums the raw doubles; the same total feeds the printed sum and the cents value
			    // of the 301 record.
			    ukupno=ukupno+Fun.myGetDouble(rs, "t1_iznos");
			    brstav++;

			  }
			
			PageTail(wdatum,wdatumv,rs,ukupno,brstav);
		   
			/* off-line od naloga */
			DataOutputStream outstream = new DataOutputStream(new FileOutputStream(outf));
			PisiTip300(wdatum,rs,outstream);
			PisiTip301(wdatumv,ukupno,brstav,rs,outstream);
			rs.beforeFirst();
			while (rs.next()) {
			 PisiTip309(rs,outstream);
			}
			PisiTip399(outstream);
			outstream.close();
			rs.close();
			stmt.close();
			
			// Reached only if every record was written, so an invalid IBAN prevents the status
			// update.
			String sqlup=GetUpdStatQuery(); 
			sqlup = sqlup.replaceAll("w_poduzece",w_poduzece);
			sqlup = sqlup.replaceAll("w_godina",w_godina);
			sqlup = sqlup.replaceAll("w_trgovina",w_trgovina);
		    PreparedStatement stmtupd = con.prepareStatement(sqlup);
		    stmtupd.executeUpdate();
		    stmtupd.close();
		    con.commit();
			con.setAutoCommit(true);
		   	    
		} catch (BMException e) {
			// Rollback and the restore of auto-commit are best effort; their own errors are
			// ignored so the original message reaches the caller.
			try {con.rollback();con.setAutoCommit(true);} catch (Exception e1) {}
			throw new BMException(e.getMessage());	
		} catch (Exception e) {
			try {con.rollback();con.setAutoCommit(true);} catch (Exception e1) {}
			e.printStackTrace();
			throw new BMException(e.getMessage());	
		}

	}
	
	/**
	 * Replaces line breaks in a record with the same number of spaces, e.g. a CR LF pair with two
	 * spaces, so the record keeps its length and stays on one line.
	 */
	private String EscapeStr(String ins) {
		String siz="";
		
		siz=ins.replaceAll(R_CRLF,"  ");
		siz=siz.replaceAll("\r"," ");
		siz=siz.replaceAll("\n"," ");
		
		return siz;
	}
	
	/**
	 * Header record: the disk date as yyyyMMdd, the literal 1, w_izdok at width 3, then 985
	 * blanks. That is 997 characters requested before the three-character code 300.
	 */
	private void PisiTip300(Date wdatum,ResultSet rs, DataOutputStream outStream) throws Exception {
		String red="";
		rs.first();

		red=red+RFormat.RFormat(Fun.FormatDate(wdatum,"yyyyMMdd"),1,8);
		red=red+"1";
		red=red+RFormat.RFormat(w_izdok,0,3);
		red=red+RFormat.RFormat("", 1, 985);
		red=red+"300";
		red=red+R_CRLF;

		// Every record is encoded as Windows-1250 bytes; characters outside that code page become
		// the encoder's replacement byte.
		outStream.write(red.getBytes("Windows-1250"));		

	}// tip 300

	/**
	 * Batch record: the payer IBAN (width 21), EUR, blanks, the row count in five digits, the
	 * total in cents in twenty digits and the value date, padded to 997 characters before the code
	 * 301. Example: ukupno 400.00 becomes 40000, written as fifteen zeros followed by 40000.
	 */
	private void PisiTip301(Date wdatumv,double ukupno, int brstav,ResultSet rs , DataOutputStream outStream) throws Exception {
		String red="";
		// Reads the payer account from the first row, using t4_ibanvl when t1_ibanvl is blank;
		// PageHead prints the same choice.
		rs.first();
		String ibanvl=Fun.myGetString(rs, "t1_ibanvl").trim();
		if(ibanvl.compareTo("")==0) ibanvl=Fun.myGetString(rs, "t4_ibanvl").trim();
		// An invalid payer IBAN aborts the run, and Report0 rolls back the transaction.
		if ( ! IBAN.isValid(ibanvl)) throw new BMException ("Neispravan IBAN platitelja ("+ibanvl+"), za \u0161ifru virmana "+w_sifzir.getText());
		
		red=red+RFormat.RFormat(ibanvl, 1, 21);
		red=red+"EUR";
		red=red+RFormat.RFormat("", 1, 21);
		red=red+RFormat.RFormat("", 1, 3);

		red=red+RFormat.RFormat(brstav,0, 5);
		// A pattern with no fraction digits rounds the cent value to a whole number (half-even),
		// so a product that lands slightly below the true cent count still yields the right
		// digits.
		red=red+RFormat.RFormat(FormatDouble(ukupno*100, "00000000000000000000"),0,20);
		red=red+RFormat.RFormat(Fun.FormatDate(wdatumv,"yyyyMMdd"),1,8);
		red=red+RFormat.RFormat("", 1, 916);
		red=red+"301";
		
		// Escaping is applied before the terminator is added, so only line breaks inside field
		// data are replaced.
		red = EscapeStr(red) ;
		red=red+R_CRLF;

		outStream.write(red.getBytes("Windows-1250"));		

	}// tip 301

	/**
	 * One payment record per row. It holds the recipient IBAN, name, street and place, and the
	 * literal 191. Then come HR with a two-digit model and t1_zad1, t1_sifnam, the purpose text
	 * and the amount in cents. Last come HR with a model and t1_pozivbr2, blanks and fixed flags,
	 * together 997 characters before the code 309.
	 */
	private void PisiTip309(ResultSet rs , DataOutputStream outStream) throws Exception {
		String red="";
		String iban = Fun.myGetString(rs, "t1_iban").trim();
		// Uses t2_iban when t1_iban is blank, the same fallback red_liste prints.
		if(iban.compareTo("")==0) iban = Fun.myGetString(rs, "t2_iban").trim();
		// The error names the partner number and both name lines so the row can be found.
		if ( ! IBAN.isValid(iban)) throw new BMException ("Neispravan IBAN ("+iban+")\nza primatelja "+Fun.myGetInt(rs, "t5_sifpart")+"\n"+Fun.myGetString(rs, "t1_ukorist1").trim()+"\n"+Fun.myGetString(rs, "t1_ukorist2").trim());
		red=red+RFormat.RFormat(iban, 1, 34);
		red=red+RFormat.RFormat(Fun.myGetString(rs, "t1_ukorist1").trim()+" "+Fun.myGetString(rs, "t1_ukorist2").trim(),1,70);
		red=red+RFormat.RFormat(Fun.myGetString(rs, "t2_ulpart").trim(),1,35);
		red=red+RFormat.RFormat(Fun.myGetString(rs, "t3_nazmje"),1,35);
		red=red+"191";
		red=red+"HR"+RFormat.RFormat(Fun.myGetInt(rs, "t1_sifzad"),0,2);
		red=red+RFormat.RFormat(Fun.myGetString(rs, "t1_zad1"),1,22);
		red=red+RFormat.RFormat(Fun.myGetString(rs, "t1_sifnam"),1,4);
		red=red+RFormat.RFormat(Fun.myGetString(rs, "t1_svrdoz1").trim()+" "+Fun.myGetString(rs, "t1_svrdoz2").trim(),1,140);
		// Amount in cents in fifteen digits, e.g. 250.50 gives 25050, written as ten zeros then
		// 25050.
		red=red+RFormat.RFormat(FormatDouble(new Double(Fun.myGetDouble(rs, "t1_iznos")*100),"000000000000000"),0,15);
		int pozivbr1 = Fun.myGetInt(rs, "t1_pozivbr1");
		red=red+"HR"+RFormat.RFormat(pozivbr1,0,2);

		red=red+RFormat.RFormat(Fun.myGetString(rs, "t1_pozivbr2"),1,22);
		
		red=red+RFormat.RFormat("",1,11);
		red=red+RFormat.RFormat("",1,70);
		red=red+RFormat.RFormat("",1,35);
		red=red+RFormat.RFormat("",1,35);
		red=red+"000";
		red=red+"0";
		red=red+"   ";
		red=red+"3";
		red=red+"0";
		red=red+RFormat.RFormat("",1,449);
		red=red+"309";
		red = EscapeStr(red) ;
		red=red+R_CRLF;

		outStream.write(red.getBytes("Windows-1250"));		

	}// tip 309

	/**
	 * Closing record: 997 blanks and the code 399.
	 */
	private void PisiTip399(DataOutputStream outStream) throws Exception {
		String red="";
		red=red+RFormat.RFormat("", 1, 997);
		red=red+"399";
		red=red+R_CRLF;

		outStream.write(red.getBytes("Windows-1250"));		

	}// tip 399

	/**
	 * Seven columns for the list rows. red_liste fills seven single cells, then one cell, a
	 * five-column purpose cell and one more, so both lines of a row are full.
	 */
	private com.lowagie.text.Table getTable()
	throws BadElementException, DocumentException {
	     com.lowagie.text.Table datatable = new com.lowagie.text.Table(7);
			datatable.setPadding(0f) ; 
			datatable.setSpacing(3f) ;
			float[] headerwidths = { 5, 23, 8, 4, 15,22, 23}; // percentage
			datatable.setWidths(headerwidths);
			datatable.setWidth(100); // percentage
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0f);
			datatable.setDefaultCellBorder(0);
			datatable.setDefaultRowspan(1);
		
		return datatable;
	 }

	/**
	 * One full-width column whose offset starts from the configured logo offset; PageHead replaces
	 * that value before each use.
	 */
	private com.lowagie.text.Table getTableNaslov()
	throws BadElementException, DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
			datatable.setPadding(1f) ; 
			datatable.setSpacing(0f) ;
			datatable.setOffset(F_logoOfset);
			float[] headerwidths = {100}; // percentage
			datatable.setWidths(headerwidths);
			datatable.setWidth(100); // percentage
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0f);
			datatable.setDefaultCellBorder(0);
			datatable.setDefaultRowspan(1);
		
		return datatable;
	 }
	
	/**
	 * Four columns used for labels and values. PageHead fills each row either with a two-column
	 * blank, a label and a value, or with a label, a value and a two-column blank.
	 */
	private com.lowagie.text.Table getTableZaglavlje1()
	throws BadElementException, DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(4);
			datatable.setPadding(0f) ; 
			datatable.setSpacing(2f) ;
			float[] headerwidths = {30,40 ,20,10  }; // percentage
			datatable.setWidths(headerwidths);
			datatable.setWidth(100); // percentage
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0f);
			datatable.setDefaultCellBorder(0);
			datatable.setDefaultRowspan(1);
		
		return datatable;
	 }
	
	/**
	 * Seven columns like getTable, but the third and fourth are split 5 and 7 instead of 8 and 4.
	 * lt and lb choose top and bottom borders, so two of these tables stacked form one boxed
	 * two-line header.
	 */
	private com.lowagie.text.Table getTableZaglavlje2(boolean lt, boolean lb)
	throws BadElementException, DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(7);
			datatable.setPadding(0f) ; 
			datatable.setSpacing(2f) ;
			float[] headerwidths = { 5,23,5, 7, 15,22,23};
			datatable.setWidths(headerwidths);
			datatable.setWidth(100); // percentage
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(.1f);
			datatable.setBorder((lt ? com.lowagie.text.Rectangle.TOP : 0) | (lb ? com.lowagie.text.Rectangle.BOTTOM : 0)) ;
			datatable.setDefaultCellBorder((lt ? com.lowagie.text.Rectangle.TOP : 0) | (lb ? com.lowagie.text.Rectangle.BOTTOM : 0));
			datatable.setDefaultRowspan(1);
		
		return datatable;
	 }

	
	
	/**
	 * Prints the page heading: the disk and value dates, the title, the payer's name, account and
	 * OIB, and the two-line column header. It reads the current row of rs, so on a page break the
	 * heading shows that row's payer data. Errors are printed and swallowed, so a heading can be
	 * missing without stopping the run.
	 */
	private void PageHead(Date wdatum,Date wdatumv,ResultSet rs ) {
		
		try { 
			 // Loads fontpath with the Cp1250 encoding, embedded in the PDF.
			 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		      com.lowagie.text.Font cour4u  = new com.lowagie.text.Font(wtimes, 4, com.lowagie.text.Font.BOLD);
		      
		      com.lowagie.text.Font cour9b  = new com.lowagie.text.Font(wtimes, 9, com.lowagie.text.Font.BOLD);
		      com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.BOLD);
		    		 
		      com.lowagie.text.Font cour_naslov_b = new com.lowagie.text.Font(wtimes, 14, com.lowagie.text.Font.BOLD);
		      
		      				com.lowagie.text.Table zagtable1;
				                com.lowagie.text.Table tablenaslov;
		                        com.lowagie.text.Table zagtable2;
		                        com.lowagie.text.Paragraph newLine=new com.lowagie.text.Paragraph(); 
		      
		      newLine=new com.lowagie.text.Paragraph("\n",cour4u);
		      newLine=new com.lowagie.text.Paragraph("\n",cour4u);
		       /* ISPISUJE PO PREDAJI I VALUTI */
		 
		      zagtable1 = getTableZaglavlje1();
		      // Each of the two date rows is a two-column blank, a right-aligned label and the
		      // date, filling all four columns.
		      com.lowagie.text.Cell cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("", cour10b));
		      cellz.setColspan(2);
		      cellz.setLeading(10f);
		      zagtable1.addCell(cellz);
		      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Datum predaje "), cour9b));
		      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT);
		      cellz.setLeading(10f);
		      zagtable1.addCell(cellz);
		      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase( Fun.FormatDate(wdatum),cour9b));
		      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
		      cellz.setLeading(10f);
		      zagtable1.addCell(cellz);
		      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("", cour10b));
		      cellz.setColspan(2);
		      cellz.setLeading(11f);
		      zagtable1.addCell(cellz);
		      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Datum valute "), cour9b));
		      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT);
		      cellz.setLeading(11f);
		      zagtable1.addCell(cellz);
		      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase( Fun.FormatDate(wdatumv),cour9b));
		      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
		      cellz.setLeading(11f);
		      zagtable1.addCell(cellz);
			 
		 document.add(zagtable1);
		   
	      tablenaslov = getTableNaslov();      
	      com.lowagie.text.Cell cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("ZBIRNI NALOG ZA PRIJENOS"), cour_naslov_b));
	      cellnaslov.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_CENTER);
		  tablenaslov.addCell(cellnaslov);
		  
		  // A negative offset pulls the title up towards the date block, replacing the logo offset
		  // set in getTableNaslov.
		  tablenaslov.setOffset(-20.0f);
		  document.add(tablenaslov);
		 
	      document.add(newLine);
		 
	      zagtable1 = getTableZaglavlje1() ; 
	      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Po nalogu vlasnika ra~una"), cour9b));
	      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT) ;
	      cellz.setLeading(11f) ;
	      zagtable1.addCell(cellz) ;
	      
	      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert(Fun.myGetString(rs, "t4_naziv1")),cour9b)) ;
	      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT) ;
	      cellz.setLeading(11f) ;
	      zagtable1.addCell(cellz) ;
	      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("", cour10b));
	      cellz.setColspan(2);
	      cellz.setLeading(11f);
	      zagtable1.addCell(cellz);
	      
	      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Ra~un  nalogodavca"), cour9b));
	      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
	      cellz.setLeading(11f);
	      zagtable1.addCell(cellz); 
	      
	     // Same payer account choice as PisiTip301; here it is printed without the IBAN check that
	     // the file record applies.
	     String ibanvl=Fun.myGetString(rs, "t1_ibanvl").trim();
	     if(ibanvl.compareTo("")==0) ibanvl=Fun.myGetString(rs, "t4_ibanvl").trim();
	     
	      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(ibanvl,cour9b));
	      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
	      cellz.setLeading(11f);
	      zagtable1.addCell(cellz);
	     
	      
	      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("", cour10b));
	      cellz.setColspan(2);
	      cellz.setLeading(11f);
	      zagtable1.addCell(cellz);
	      // oib
	      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Osobni identifikacijski broj"), cour9b));
	      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
	      cellz.setLeading(11f);
	      zagtable1.addCell(cellz);
	     
	      // w_oib comes from citaj_partnera, which Report0 runs before this.
	      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(w_oib,cour9b));
	      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
	      cellz.setLeading(11f);
	      zagtable1.addCell(cellz);
	    
	      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("", cour10b));
	      cellz.setColspan(2);
	      cellz.setLeading(11f);
	      zagtable1.addCell(cellz);
	      
	      document.add(zagtable1);

	      tablenaslov = getTableNaslov();      
		  cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("KNJI@ITE U KORIST RA^UNA"), cour10b));
		  cellnaslov.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
		  tablenaslov.addCell(cellnaslov);
		  tablenaslov.setOffset(-6.0f);
		  document.add(tablenaslov);
	      
	      // First header line, with only a top border; its seven cells match the first seven cells
	      // of each list row.
	      zagtable1 = getTableZaglavlje2(true,false) ;
	      zagtable1.setOffset(-4.0f);
	      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Red."),cour9b)) ;
	      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT); 
	      cellz.setLeading(11f) ;
	      zagtable1.addCell(cellz);
	     
	      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Naziv primatelja"),cour9b));
	      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
	      cellz.setLeading(11f);
	      zagtable1.addCell(cellz);
	      
	      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert(".N."),cour9b));
	      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_CENTER);
	      cellz.setLeading(11f);
	      zagtable1.addCell(cellz);
	     
	      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("[.Z."),cour9b));
	      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_CENTER);
	      cellz.setLeading(11f);
	      zagtable1.addCell(cellz);
	      
	      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Iznos"),cour9b));
	      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT);
	      cellz.setLeading(11f);
	      zagtable1.addCell(cellz);
	      
	      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Ra~un primatelja"),cour9b));
	      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT) ;
	      cellz.setLeading(11f) ;
	      zagtable1.addCell(cellz);
	      
	      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Poziv na broj zadu`enja"),cour9b)) ;
	        cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT) ; 
	        cellz.setLeading(11f) ;
	      zagtable1.addCell(cellz);
	  
	      document.add(zagtable1);
	      
	      // Second header line, with only a bottom border: number, a five-column purpose cell and
	      // the credit reference, matching the second line of each list row.
	      zagtable2 = getTableZaglavlje2(false,true);
	      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Broj")
	        ,cour9b));
	      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT) ;
	      cellz.setLeading(11f) ;
	      zagtable2.addCell(cellz);
	      
	      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Svrha doznake")
            ,cour9b));
	      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT) ;
	      cellz.setColspan( 5) ;
	      cellz.setLeading(11f) ;
	      zagtable2.addCell(cellz);
	      
	      
	      cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Poziv na broj odobrenja")
			,cour9b));
	            cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT) ;
      cellz.setLeading(11f) ;
	      zagtable2.addCell(cellz);
		  
	      zagtable2.setOffset(-10.0f);
	      document.add(zagtable2);
	      document.add(newLine);   

	      
	    
		} catch (Exception e) {
		e.printStackTrace();
		}// catch
		
	
	}
	
	
	// pisi liniju lista
	private void red_liste( Date wdatum, Date wdatumv, ResultSet rs) { 
		
		
		// Prints one row as a two-line table. The first line holds the row number, recipient name,
		// t1_sifnam, the fixed text 41, the amount, the recipient IBAN and the debit reference.
		// The second holds an empty cell, the purpose and the credit reference.
		com.lowagie.text.Table datatable;
		float L1=8f,L2=8f;
			// jedna linija		
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", false);
			com.lowagie.text.Font cour9 = new com.lowagie.text.Font(wtimes, 9, com.lowagie.text.Font.NORMAL);
		    
			// Two decimals with grouping, e.g. 1234.5 prints as 1,234.50 with the default locale's
			// symbols.
			DecimalFormat f_iznos = new DecimalFormat( "###,###,###,##0.00" );
			datatable = getTable();
			datatable.setOffset(-6.0f);
			com.lowagie.text.Cell cell = null;
			
			// getRow gives the 1-based position of the row, used as the list's serial number.
			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(rs.getRow()+"", cour9));
			cell.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT) ;
			cell.setLeading(L1);
			datatable.addCell(cell);
			
			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.myGetString(rs, "t1_ukorist1").trim()+" "
				+Fun.myGetString(rs, "t1_ukorist2").trim(), cour9));
			cell.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.myGetString(rs, "t1_sifnam")+"", cour9));
			cell.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);
				
			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("41", cour9));
			cell.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			
			
			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase((f_iznos.format( Fun.myGetDouble(rs, "t1_iznos"))), cour9));
			cell.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			
			String iban = Fun.myGetString(rs, "t1_iban").trim();
			if(iban.compareTo("")==0) iban = Fun.myGetString(rs, "t2_iban").trim();
			
			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(iban, cour9));
			cell.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);		

		cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(RFormat.RFormat(Fun.myGetInt(rs, "t1_sifzad"),0,2)+"  "+Fun.myGetString(rs, "t1_zad1").trim(), cour9));
		cell.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
		cell.setLeading(L1);
		datatable.addCell(cell);	
		
		cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("", cour9));
		cell.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT);
		cell.setLeading(L2);
		datatable.addCell(cell);	
		
			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.myGetString(rs, "t1_svrdoz2").trim()+" "+Fun.myGetString(rs, "t1_svrdoz1").trim(), cour9));
			cell.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT) ;
			cell.setColspan( 5) ;
			cell.setLeading(L2);
			datatable.addCell(cell);
			
		cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(RFormat.RFormat(Fun.myGetInt(rs, "t1_pozivbr1"),0,2)+" "+Fun.myGetString(rs, "t1_pozivbr2").trim(), cour9));
		cell.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
		cell.setLeading(L2);
		datatable.addCell(cell);
				
		// If the row no longer fits, a new page is started and the heading printed again before
		// the row is added, so each page begins with its own header.
		if( !writer.fitsPage(datatable) ) {
			document.newPage();
			PageHead(wdatum,wdatumv,rs);
		}
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown unchecked so Report0's catch rolls back the transaction.
			throw new RuntimeException(e);
		}
		
		
		
	}
	
	/**
	 * Prints the totals twice, once as the list sum and once for the summary order, then the
	 * signature captions; each line fills seven columns, e.g. 1 + 3 + 1 + 1 + 1. Unlike red_liste,
	 * errors here are only printed, so a missing footer does not stop the run.
	 */
	private void PageTail(Date wdatum,Date wdatumv,ResultSet rs,double ukupno,int brstav) {
		
		try { 
			 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			  com.lowagie.text.Font cour9  = new com.lowagie.text.Font(wtimes, 9, com.lowagie.text.Font.NORMAL);
	       	         
			  DecimalFormat f_iznos = new DecimalFormat( "###,###,###,##0.00" );
	      com.lowagie.text.Table datatable = getTable();
		      com.lowagie.text.Cell cellz= new com.lowagie.text.Cell(new com.lowagie.text.Phrase("", cour9));
		      cellz.setBorder(com.lowagie.text.Table.TOP);
		      datatable.addCell(cellz);
		      
		      cellz= new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Suma iznosa"), cour9));
		      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT);
		      cellz.setColspan(3);
		      cellz.setBorder( com.lowagie.text.Table.TOP) ;
		      datatable.addCell(cellz);	
		      
		      cellz= new com.lowagie.text.Cell(new com.lowagie.text.Phrase((f_iznos.format(ukupno)), cour9));
		      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT);
		      cellz.setBorder( com.lowagie.text.Table.TOP) ;
		      datatable.addCell(cellz);
		      
		      cellz= new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Ukupno naloga"), cour9));
		      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT);
		      cellz.setBorder( com.lowagie.text.Table.TOP) ;
		      datatable.addCell(cellz);
		      
		      cellz= new com.lowagie.text.Cell(new com.lowagie.text.Phrase(brstav+"", cour9));
		      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
		      cellz.setBorder( com.lowagie.text.Table.TOP) ;
		      datatable.addCell(cellz);
		      
		      cellz= new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Suma iznosa po zbirnom nalogu"), cour9));
		      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
		      cellz.setColspan(4);
		      cellz.setBorder( com.lowagie.text.Table.TOP) ;
		      datatable.addCell(cellz);
		      
		      cellz= new com.lowagie.text.Cell(new com.lowagie.text.Phrase((f_iznos.format(ukupno)), cour9));
		      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT);
		      cellz.setBorder( com.lowagie.text.Table.TOP) ;
		      datatable.addCell(cellz);
		      
		      cellz= new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Ukupno naloga po zbirnom nalogu"), cour9));
		      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT);
		      cellz.setBorder( com.lowagie.text.Table.TOP) ;
		      datatable.addCell(cellz);
		      
		      cellz= new com.lowagie.text.Cell(new com.lowagie.text.Phrase(brstav+"", cour9));
		      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
		      cellz.setBorder( com.lowagie.text.Table.TOP) ;
		      datatable.addCell(cellz);
		      
		      cellz= new com.lowagie.text.Cell(new com.lowagie.text.Phrase("", cour9));
		      cellz.setColspan(7);
		      datatable.addCell(cellz);
		      
		      
		      // The answer of Fun.GetCheck for this company chooses the signature layout: USLUGA
		      // or ODVODNJA get two captions spread over seven columns, and anything else gets a
		      // single full-width caption.
		      String preduzece  = Fun.GetCheck(con,w_poduzece,"Gk23p01_103","PODUZECE"); 	
		      
		      if(preduzece.compareTo("USLUGA")==0 || preduzece.compareTo("ODVODNJA")==0)
		      {
		      cellz= new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Izradio/la"), cour9));
		      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_CENTER);
		      cellz.setColspan(3);
		      datatable.addCell(cellz);

		      cellz= new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert(""), cour9));
		      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
		      cellz.setColspan(2);
		      datatable.addCell(cellz);
		      
		      cellz= new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Odobrio/la"), cour9));
		      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_CENTER);
		      cellz.setColspan(2);
		      datatable.addCell(cellz);
		      }
		      else {
		    	  cellz= new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Pe~at i potpis nalogodavca"), cour9));
			      cellz.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
			      cellz.setColspan(7);
			      datatable.addCell(cellz); 
		      }
		      
		      // Same page-break rule as red_liste.
		      if( !writer.fitsPage(datatable) ) {
					document.newPage();
					PageHead(wdatum,wdatumv,rs);
				}    
			  document.add(datatable);
			  
	       		
	        }catch(Exception e){
		   e.printStackTrace();
		    }// catch
         }
	
	
	/**
	 * Reads the company's own partner record by joining the company, partner and place tables, and
	 * keeps only the oib of the first row. With no row, w_oib holds an explanatory text instead of
	 * a number; if reading the column fails, it holds the exception message. A failed query is
	 * rethrown as BMException, which ends Report0.
	 */
	private void citaj_partnera(String poduzece)  throws BMException {	    
		ResultSet rs;
		Statement stmt_read;
		String sql;

	try {

			sql = " select t1.nazpart1,"+
			      "        t1.nazpart2 ,"+	
			      "        t1.ulpart ,"+
			      "        t3.nazmje ,"+
			      "        t1.oib "+    
			      " from tpartner t1, tpoduzec_od t2, tmjesto t3 "+
			      " where t2.poduzece = "+poduzece +
			      " and   t1.poduzece = t2.poduzece "+
			      " and   t1.sifpart  = t2.sifpart  "+
			      " and   t3.sifmje   = t1.sifmje   ";
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			// Cleared first so a value from an earlier run cannot carry over.
			w_oib ="";
			if ( rs.next() ){
				try{ 
					w_oib=Fun.myGetString(rs, "oib").trim() ;
				} catch(Exception sqle) {  w_oib=sqle.getMessage(); }
			} else {
				w_oib="Nedefinirana veza oj->partner";
			}
			rs.close();
			stmt_read.close();
	} catch(Exception sqle) {  
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException (sqle.getMessage());
	}
    }

	/**
	 * Formats val with a pattern of zeros, which pads to the pattern length and rounds away any
	 * fraction, e.g. 25050.0 with fifteen zeros gives 000000000025050.
	 */
	String FormatDouble(Double val, String pattern) {
        DecimalFormat nf = new DecimalFormat(pattern);
        return nf.format(val.doubleValue());
      }

	
}

/*
 * Builds a bulk transfer order from payment rows chosen by a subclass's query, printing it as a
 * PDF list and writing the same rows as fixed-width HUB3 records to a file the user picks. The
 * constructor reads settings through IniXml, opens the shared JDBC connection and lays out a small
 * form with two date fields. The Prijepis button checks the dates, asks for the output file, opens
 * the PDF document and calls Report0. Report0 runs one transaction: it reads the rows, draws the
 * head, one entry per row and the totals, writes records 300, 301, 309 and 399, then runs the
 * status update and commits. The document and writer fields are shared by every drawing method, so
 * they must be opened before Report0 and closed after it returns.
 */
package hr.obradex.li.li03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IBAN;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;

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

/**
 * Zbirni nalog za prijenos: ispis PDF liste i zapis HUB3 datoteke.
 */

public abstract class Li03p12_d extends MyJFrame implements ActionListener {
  /**
   * Shared iText document that every drawing method adds to; the Prijepis handler creates and
   * opens it before Report0 and closes it afterwards.
   */
  Document document = null;

  /**
   * Bound to document; red_liste and PageTail call fitsPage on it to decide when to start a new
   * page.
   */
  PdfWriter writer;

  /**
   * Line end appended after every HUB3 record; EscapeStr also removes it from field data, so a
   * line break inside a value can't end a record early.
   */
  private static final String R_CRLF = "\r\n"; // oznaka promjene reda

  // **********************************************************************
  // trebaju se mijenjati u klasama

  public abstract String GetNazivListe();

  /**
   * GetNazivListe is used as the prefix of the temporary PDF file name, while GetDocCreator and
   * GetDocSubject only go into the PDF metadata.
   */
  public abstract String GetDocCreator();

  public abstract String GetDocSubject();

  public abstract String GetNaslov();

  /**
   * Must return a select whose text may contain the literal placeholders w_poduzece, w_godina and
   * w_trgovina, which Report0 replaces; the rows need t1_vrsta, t1_redni, t1_iznos and the other
   * t1_, t2_ and t4_ aliases read by the drawing and Pisi methods.
   */
  public abstract String GetReportQuery();

  /**
   * Run after the HUB3 file is closed, with the same placeholder substitution, and committed only
   * if every earlier step succeeded.
   */
  public abstract String GetUpdStatQuery();

  // **********************************************************************
  // ne bi se trebale mijenjati u klasama

  public String w_prghelp = "Li03p02_3";

  public String helpDirectory = "";

  public String databaseDirectory = "";

  /**
   * Path of the PDF for the current run: a temp file in pdfDirectory, or pdfDirectory plus
   * GetNazivListe and .pdf if the temp file can't be created.
   */
  public String sNameOfPdf = "";

  public String acrobatpath = "";

  public String pdfDirectory = "";

  public String dbDriver = "";

  public String dbUrl = "";

  public String dbUser = "";

  public String dbPassword = "";

  /**
   * Font file passed to BaseFont.createFont with the Cp1250 encoding by PageHead, red_liste and
   * PageTail.
   */
  public String fontpath = "";

  //

  public String potpisfontpath = "";

  public String logoFile = "";

  public String logoX = "";

  public String logoY = "";

  public String logoposX = "";

  public String logoposY = "";

  /**
   * Parsed into F_logoOfset by the constructor with Float.parseFloat, so the setting must hold a
   * number; the "undef" default would throw NumberFormatException.
   */
  public String logoOfset = "";

  /**
   * Starting offset of every title table from getTableNaslov; PageHead overrides it on each table
   * it fills.
   */
  public float F_logoOfset;
  
  /**
   * SimpleDateFormat pattern used both to display the two date fields and to parse them back;
   * defaults to dd/MM/yyyy.
   */
  public String dateFormat = "";

  //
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

  /**
   * Red label on the form where the date validation messages appear.
   */
  protected JLabel poruka;

  public String werrmsg = " ";

  /**
   * Disk date: used in the default output file name, in record 300 and in the PDF head.
   */
  public JFormattedTextField w_datum;

  /**
   * Value date: written into record 301 and shown in the PDF head.
   */
  public JFormattedTextField w_datumv;

  public JCheckBox b_hypo;
  
  
  /**
   * Set by citaj_partnera from the shop partner's pdvbroj and printed by PageHead in the owner
   * block; empty when no partner row is found.
   */
  private String w_pdvbroj = "";
  
  
  /**
   * Running entry number in the first PDF column; red_liste pre-increments it, so entries are
   * numbered 1, 2, 3 in drawing order, and nothing shown resets it.
   */
  int w_brojac  = 0;
 
  Object parent = null;
  
  // ------------------------------------------------------------------------------------------
  public Li03p12_d(String[] args) {

    // GetNaslov is abstract and runs here, before any subclass field initializers, so an
    // implementation must not depend on its own instance fields.
    setTitle(Fun.Convert(GetNaslov()));
    frame = this;
    //

    w_poduzece = args[0];
    // args[0] to args[6] fill w_poduzece through w_operater in declaration order; an array shorter
    // than seven throws ArrayIndexOutOfBoundsException.
    w_nivo     = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina   = args[4];
    w_status   = args[5];
    w_operater = args[6];

    // ---- citaj iz ini filea i prihvati parametre za rad
    try {
        // Loads the settings read from IniXml.opcije below; a failure is only printed and
        // construction continues with those lookups.
        IniXml.IniXml();

    } catch (Exception ep) {
        ep.printStackTrace();
    }

    helpDirectory   = IniXml.opcije.get("helpDirectory", "undef");
    databaseDirectory   = IniXml.opcije.get("databaseDirectory", "undef");
    
    pdfDirectory    = IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath     = IniXml.opcije.get("acrobatpath", "undef");

    dbDriver     = IniXml.opcije.get("dbDriver", "undef");
    dbUrl        = IniXml.opcije.get("dbUrl", "undef");
    dbUser       = IniXml.opcije.get("dbUser", "undef");
    dbPassword   = IniXml.opcije.get("dbPassword", "undef");
    fontpath     = IniXml.opcije.get("fontpath", "undef");

    //
    logoFile    = IniXml.opcije.get("logoFile", "undef");
    logoX       = IniXml.opcije.get("logoX", "undef");
    logoY       = IniXml.opcije.get("logoY", "undef");
    logoposX    = IniXml.opcije.get("logoposX", "undef");
    logoposY    = IniXml.opcije.get("logoposY", "undef");
    logoOfset   = IniXml.opcije.get("logoOfset", "undef");
    
    dateFormat   = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    
    F_logoOfset = Float.parseFloat(logoOfset);
    
    // ---- konektiraj se na bazu koja je zadana u ini file-u
    try {
        String databaseDriverName = dbDriver;

        System.out.println(databaseDriverName);

        // Loads and instantiates the driver class named in the settings so DriverManager can find
        // it before getConnection.
        Class.forName(databaseDriverName).newInstance();

        // A failed connection is only printed and con stays null; every later database step uses
        // this one connection.
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    // Closes the shared connection when the user closes the window; an SQLException on close is
    // ignored.
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            try {
                con.close();
            } catch (SQLException e1) {

            }
        }
    });
    // ----------------------------------------------------------------------------------------------------------------------------------
    setLocation(260, 250);
    setSize(500, 200);

    // Both fields use the same dateFormat pattern the Prijepis handler parses with, so what they
    // show can be read back.
    w_datum  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    b_hypo   = new JCheckBox();
    b_hypo.setSelected(false);

    JLabel w_datumLabel    = new JLabel(Fun.Convert("Datum diskete"));
    JLabel w_datumvLabel   = new JLabel(Fun.Convert("Datum valute"));
    JLabel w_hypoLabel     = new JLabel(Fun.Convert("Tip sloga za Hypo Banku"));
    
    w_datumLabel.setLabelFor(w_datum);
    w_datumvLabel.setLabelFor(w_datumv);
    w_hypoLabel.setLabelFor(b_hypo);
    
    w_datum.setToolTipText(Fun.Convert("Datum diskete"));
    w_datumv.setToolTipText(Fun.Convert("Datum valute"));
    b_hypo.setToolTipText(Fun.Convert("Specijalni tip sloga za Hypo Banku?"));

    w_datum.setColumns(10);
    w_datumv.setColumns(10);
    // Both dates start at the current date, so the form can be confirmed without typing.
    w_datum.setValue(new Date());
    w_datumv.setValue(new Date());

    // Filled with spaces so the label already takes width in the layout before any message is
    // shown.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // One GridBagConstraints object is reused for every cell; setConstraints copies it, so each
    // component keeps the values set just before its own call.
    c.insets.left = 5;

    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;

    // datum diskete
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumLabel, c);
    textControlsPane.add(w_datumLabel);
    //
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datum, c);
    textControlsPane.add(w_datum);
    // datum valute
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumvLabel, c);
    textControlsPane.add(w_datumvLabel);
    //
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumv, c);
    textControlsPane.add(w_datumv);

    // Poruka
    c.gridwidth = GridBagConstraints.REMAINDER; // end row
    // REMAINDER makes the message span the rest of row 3; row 2 holds no component and gets no
    // height, so the message sits directly under the value date.
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 3;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    // *****************************************************************
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    // ****************************************************************
    JPanel p = new JPanel();
    JButton wpvirman = new JButton(Fun.Convert("Prijepis"));
    JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wpvirman.setMnemonic(KeyEvent.VK_T);
    // ******************************************************************
    wpvirman.addActionListener(new ActionListener() {
       // Runs the whole export: check both dates, pick the output file, create and open the PDF,
       // call Report0, close and hand over the PDF, then close the form. Any exception, including
       // the BMException from Report0, is printed and shown with Fun.ErrDialog, and the form stays
       // open.
       public void actionPerformed(ActionEvent e) {
           try {
        	   
	    	  // 1.) datum
	    	  SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
	          // parse with a ParsePosition stops after the last character it can use, so text
	          // after a complete date is ignored; the position is consumed, which is why a new one
	          // is made before the value date.
	          ParsePosition pos = new ParsePosition(0);
	          Date dd = new Date();
	          Date dv = new Date();
	          try {
	        	  dd = sf.parse(w_datum.getText(), pos);
	          }
	          catch(Exception er) {
	        	  poruka.setForeground(Color.red);
	        	  poruka.setText(Fun.Convert("Datum diskete je obavezan"));
	        	  return;
	          }
	          // parse s ParsePosition ne baca iznimku, vec vraca null
	          if (dd == null) {
	        	  poruka.setForeground(Color.red);
	        	  poruka.setText(Fun.Convert("Datum diskete je obavezan"));
	        	  return;
	          }
	          try {
	        	  pos = new ParsePosition(0);        	  
	        	  dv = sf.parse(w_datumv.getText(), pos);
	          }
	          catch(Exception er) {
	        	  poruka.setForeground(Color.red);
	        	  poruka.setText(Fun.Convert("Datum valute je obavezan"));
	        	  return;
	          }
	          if (dv == null) {
	        	  poruka.setForeground(Color.red);
	        	  poruka.setText(Fun.Convert("Datum valute je obavezan"));
	        	  return;
	          }
	          
  	  	      // 2.) a: ili b: a ako nije drugačije
		      Object fr = wpvirman;
		      // Climbs the container chain from the button to the first Frame, which is this
		      // window, because FileDialog needs a Frame owner.
		      while (fr != null) {
		    	  if (fr instanceof  Frame) {
		    		  break;
		    	  }
		    	  fr = ((Component)fr).getParent();
		      }
		      
	     	  FileDialog saveFile = new FileDialog((Frame)fr, Fun.Convert("Zapis virmana na disketu"), FileDialog.SAVE);
	          // The dialog starts in A:\ with the name UN, the disk date as yyyyMMdd and the .hub3
	          // extension; the user may change both.
	          saveFile.setDirectory("A:\\");
	          saveFile.setFile("UN" + Fun.FormatDate(dd, "yyyyMMdd") + ".hub3");
	          // The modal dialog blocks until it is closed; getFile is null after a cancel, which
	          // ends the handler with no PDF and no database change.
	          saveFile.setVisible(true);
	          saveFile.setVisible(false);
	          if (saveFile.getFile() == null) {
	           	 return;
	          }
	          String outFile = saveFile.getDirectory() + saveFile.getFile();
	             
            // Fallback name, kept only if the temporary file below can't be created.
            sNameOfPdf = pdfDirectory + GetNazivListe() + ".pdf";
    		// Create temp file.
        	File pdfDirFile = new File(pdfDirectory);
        	File pdfFile = new File(GetNazivListe());
    		try {
    			// createTempFile adds a unique part between prefix and suffix, so repeated runs
    			// don't reuse a name; it throws if the GetNazivListe prefix is shorter than three
    			// characters or the directory is unusable, and then the fallback name stays.
    			pdfFile = File.createTempFile(GetNazivListe(), ".pdf", pdfDirFile);
    			sNameOfPdf = pdfFile.getCanonicalPath();
    		} 
    		catch (Exception sqle) {
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    		}

            // A4 page with margins of 26 points left and right and 25 points top and bottom.
            document = new Document(PageSize.A4, 26, 26, 25, 25);

            // The writer has to be attached before open so that everything added afterwards is
            // written to sNameOfPdf.
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            document.addAuthor("Primjer Softver d.o.o.");
            document.addCreator(GetDocCreator());
            document.addSubject(GetDocSubject());
            document.open();
            
	          // Writes all PDF content, the HUB3 file and the status update; the document is
	          // closed only when this returns without an exception.
	          Report0(dd, dv, outFile);
	          
            //
            document.close();
            String[] ppp = { sNameOfPdf };
            // Passes the finished PDF path to Fun.run only after close, so the file is complete by
            // then.
            Fun.run(ppp);

            if (parent instanceof Li03p02) {
            	((Li03p02) parent).pomrefresh();
            }
            if (parent instanceof Li03p03) {
            	((Li03p03) parent).pomrefresh();
            }
            
            
            // Reached only after a successful run; a failure leaves the form open for another try.
            setVisible(false);
            dispose();

        	  }
        	  catch(Exception er) {
        		er.printStackTrace();
        		Fun.ErrDialog(null, er.getMessage());
        	  }

          }

        });
		// ---------------
		wcancel.addActionListener(new ActionListener() { // Cancel
			public void actionPerformed(ActionEvent e) {

				// Closes the form without touching the database or any file.
				setVisible(false);
				dispose();
			}

		});

		// ------------- 
		whelp.addActionListener(new ActionListener() { // Help

			public void actionPerformed(ActionEvent event) {
				// Help path is helpDirectory, a slash, w_prghelp and .pdf.
				String[] ppp = { helpDirectory + "/"+ w_prghelp + ".pdf" };
				
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		// Lay out the buttons from left to right.

		p.add(wpvirman);
		p.add(wcancel);
		p.add(whelp);
		// An X-axis BoxLayout keeps the three buttons in one row in the order they were added.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Put everything together, using a vertical BoxLayout.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * Required by ActionListener; the buttons built here register their own anonymous listeners
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) {

	}
	
	
	//**************************************************************************
	// prijepis virmana: PDF lista i HUB3 datoteka
	//**************************************************************************
	
	private void Report0(Date wdatum, Date wdatumv, String outf) throws BMException  {
		// brstav counts rows and ukupno sums t1_iznos from the main result, both used by PageTail
		// and record 301; vrsta and redni hold the current row's kind and number.
		int brstav = 0;
		double ukupno = 0.0;
		int vrsta = 0;
		long redni = 0;
		
		try {
			// With auto-commit off, the status update belongs to one transaction; both catch
			// blocks roll back and restore auto-commit, so a failed run leaves statuses unchanged.
			con.setAutoCommit(false);
			
			// glavna select
			String sql = GetReportQuery();
            // replaceAll reads its first argument as a regex and its second as a replacement in
            // which $ and backslash are special; the placeholder names hold no regex characters.
            sql = sql.replaceAll("w_poduzece", w_poduzece);
            sql = sql.replaceAll("w_godina", w_godina);
            sql = sql.replaceAll("w_trgovina", w_trgovina);
            
			// A scroll-insensitive cursor is required because the rows are walked twice with
			// beforeFirst, and PisiTip300 and PisiTip301 jump back with first.
			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			
			ResultSet rs = stmt.executeQuery();
			// An empty selection stops the run before any PDF content or file is written; the
			// BMException is rolled back and rethrown below.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema ozna~enih virmana\nza prijepis."));
			}
			// Must run before PageHead, which prints the w_pdvbroj set here.
			citaj_partnera(w_poduzece, w_trgovina);
			// PageHead reads the owner fields from the first row, where rs.next left the cursor;
			// the following rewind lets the loop list that row too.
			PageHead(wdatum, wdatumv, rs);
			rs.beforeFirst();
			
			// lista sa iznosima
			PreparedStatement stmtemb;
			while (rs.next()) {
				vrsta = Fun.myGetInt(rs, "t1_vrsta");
				redni = Fun.myGetLong(rs,  "t1_redni");
				// Kind 0 rows carry every field in the main result; other kinds are read again
				// from tvirman by t1_redni through GetPMReportQuery, whose aliases match what
				// red_liste and PisiTip309 read.
				if (vrsta == 0) {
					red_liste(wdatum, wdatumv, rs); 
					
				} else {
					// select embedded
					String sqlemb = GetPMReportQuery() + redni;
					sqlemb = sqlemb.replaceAll("w_poduzece", w_poduzece);
					sqlemb = sqlemb.replaceAll("w_godina", w_godina);
					sqlemb = sqlemb.replaceAll("w_trgovina", w_trgovina);

					stmtemb = con.prepareStatement(sqlemb,
							ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
					ResultSet rsemb = stmtemb.executeQuery();
					if (!rsemb.next()) {
						// A missing row stops the whole run, which is then rolled back.
						throw new BMException(Fun.Convert("Virman (pisa}a ma{ina)\nbroj " + redni + " nije pronadjen?."));
					}
					red_liste(wdatum, wdatumv, rsemb); 
					rsemb.close();
					stmtemb.close();
				}
				// Total and count always come from the main row, even when the entry was drawn
				// from the looked-up row; rows of 100.00 and 250.50 give ukupno 350.50 and brstav
				// 2.
				ukupno += Fun.myGetDouble(rs, "t1_iznos"); 
				brstav++;
			}
			
			// zavrsi stranicu
			PageTail(wdatum, wdatumv, rs, ukupno, brstav);
			
	  	  	///////////////////////////////////////////// hub3
	  	  	DataOutputStream outstream = new DataOutputStream(new FileOutputStream(outf));
	  	  	//
	  	  	// ------ tip 300
	  	  	PisiTip300(wdatum, rs,  outstream);
	  	  	
	  	  	// ------ tip 301
		  	PisiTip301(wdatumv, ukupno, brstav, rs,  outstream);
		  	
		  	// ------ tip 309
		  	rs.beforeFirst();
			// Second pass over the same rows in the same order, so the 309 records follow the PDF
			// numbering; the rewind before it is needed because PisiTip301 left the cursor on the
			// first row.
			while (rs.next()) {
				vrsta = Fun.myGetInt(rs, "t1_vrsta");
				redni = Fun.myGetLong(rs,  "t1_redni");
				if (vrsta == 0) {
					PisiTip309(rs, outstream);
					
				} else {
					// select embedded
					String sqlemb = GetPMReportQuery() + redni;
					sqlemb = sqlemb.replaceAll("w_poduzece", w_poduzece);
					sqlemb = sqlemb.replaceAll("w_godina", w_godina);
					sqlemb = sqlemb.replaceAll("w_trgovina", w_trgovina);

					stmtemb = con.prepareStatement(sqlemb,
							ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
					ResultSet rsemb = stmtemb.executeQuery();
					if (!rsemb.next()) {
						throw new BMException(Fun.Convert("Virman (pisa}a ma{ina)\nbroj " + redni + " nije pronadjen?."));
					}
					PisiTip309(rsemb, outstream); 
					rsemb.close();
					stmtemb.close();
				}
			}
			
			// ------ tip 399
			PisiTip399(outstream);
			// The file is closed before the status update, so statuses only change once every
			// record has been written.
			outstream.close();
			rs.close();
			stmt.close();
			
			// update of statuses
			String sqlup = GetUpdStatQuery();
            sqlup = sqlup.replaceAll("w_poduzece", w_poduzece);
            sqlup = sqlup.replaceAll("w_godina", w_godina);
            sqlup = sqlup.replaceAll("w_trgovina", w_trgovina);
            // Uses the same substitutions as the select and is committed only together with
            // everything above.
            PreparedStatement stmtupd = con.prepareStatement(sqlup);
            
            stmtupd.executeUpdate();
            
            stmtupd.close();			
			con.commit();
			con.setAutoCommit(true);
			
			
		}
		catch(BMException e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			}
			catch(Exception e1) {
				
			}
			// The message is rethrown for the caller to show; rollback errors are ignored so they
			// don't replace it.
			throw new BMException(e.getMessage());
		}
		catch(Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			}
			catch(Exception e1) {
				
			}
			// Any other exception, such as an SQL or I/O error, is printed and wrapped in a
			// BMException with the same message.
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
	
	
	
	/**
	 * Turns line breaks inside a record into spaces without changing its length: CR LF becomes two
	 * spaces and any lone CR or LF one space, so "a\r\nb" stays four characters as "a  b". It runs
	 * before R_CRLF is appended, which would otherwise be removed too.
	 */
	private String  EscapeStr(String ins) {
		String siz = "";
		siz = ins.replaceAll(R_CRLF, "  "); // cr+lf u dva razmaka
		siz = siz.replaceAll("\r", " ");     // cr : 13
		siz = siz.replaceAll("\n", " ");     // lf : 10 
		return siz;
	}	


	// ------------------------------------------------------------------------------------------------
	// pise zaglavlje zbirnog naloga tip 300
	// ------------------------------------------------------------------------------------------------
	private void PisiTip300(Date wdatum, ResultSet rs, DataOutputStream outStream) throws Exception {
		// Header record: disk date as yyyyMMdd, the constant 1, t4_izdok at width 3, filler and
		// type 300; the widths 8 + 1 + 3 + 985 + 3 add up to 1000 characters before the line end.
		String red = "";
		
		try {
			// first reads the header field from row one, whatever the cursor position.
			rs.first();
			red = red + RFormat.RFormat(Fun.FormatDate(wdatum, "yyyyMMdd"), 1, 8); // GGGGMMDD
			red = red + "1";
			red = red + RFormat.RFormat(Fun.myGetInt(rs, "t4_izdok"), 0, 3);
			red = red + RFormat.RFormat("", 1, 985);
			red = red + "300";
			red = red + R_CRLF;
			// Windows-1250 stores each character of the record in one byte, so the byte count
			// matches the character widths.
			outStream.write(red.getBytes("Windows-1250" ));
		} 
		catch (Exception e) {
			throw e;
		}
	}
	
	// ------------------------------------------------------------------------------------------------
	// pise zaglavlje zbirnog naloga tip 301
	// ------------------------------------------------------------------------------------------------
	private void PisiTip301(Date wdatumv, double ukupno, int brstav, ResultSet rs, DataOutputStream outStream) throws Exception {
		// Batch header: payer IBAN, EUR, fillers, row count, total in cents, value date and type
		// 301; the widths 21 + 3 + 21 + 3 + 5 + 20 + 8 + 916 + 3 add up to 1000.
		String red = "";
		try {
			rs.first();
			String ibanvl = Fun.myGetString(rs, "t4_ibanvl").trim();
			// The payer IBAN from the first row is checked before this record is built; the
			// BMException leads to a rollback in Report0.
			if (!IBAN.isValid(ibanvl)) {
				throw new BMException("Neispravan IBAN platitelja (" + ibanvl + "),"+
						" za \u0161ifru virmana " + Fun.myGetString(rs, "t1_sifzir").trim());
			}
			
			red = red + RFormat.RFormat(ibanvl, 1, 21); // IBAN platitelja
			red = red + "EUR";
			
			red = red + RFormat.RFormat("", 1, 21);
			
			red = red + RFormat.RFormat("", 1, 3);
			red = red + RFormat.RFormat(brstav, 0, 5); // broj stavaka
			// Total in cents with twenty zero digits: 350.50 gives 35050 and then fifteen zeros
			// followed by 35050. A DecimalFormat with no fraction digits rounds half-even to a
			// whole number, absorbing binary errors such as 35049.99999.
			red = red + RFormat.RFormat(FormatDouble(new Double(ukupno * 100), "00000000000000000000"), 0, 20);
			
			
			red = red + RFormat.RFormat(Fun.FormatDate(wdatumv, "yyyyMMdd"), 1, 8); // GGGGMMDD datum valute
			
			red = red + RFormat.RFormat("", 1, 916);
			red = red + "301";
			// 
			red = EscapeStr(red);
			red = red + R_CRLF;
			outStream.write(red.getBytes("Windows-1250" ));
		} 
		catch (Exception e) {
			throw e;
		}
	}
	
	// ------------------------------------------------------------------------------------------------
	// pise stavku naloga tip 309
	// ------------------------------------------------------------------------------------------------
	private void PisiTip309(ResultSet rs, DataOutputStream outStream) throws Exception {
		// One item record per payment, built from the row rs is on; the widths 34 + 70 + 35 + 35 +
		// 3 + 4 + 22 + 4 + 140 + 15 + 4 + 22 + 11 + 70 + 35 + 35 + 3 + 1 + 3 + 1 + 1 + 449 + 3 add
		// up to 1000.
		String red = "";
		try {
			String iban = Fun.myGetString(rs, "t1_iban").trim();
			// Only t1_iban is checked here; an invalid value stops the run with the partner code
			// and name in the message.
			if (!IBAN.isValid(iban)) {
				throw new BMException("Neispravan IBAN "+ iban +"\nza primatelja "+ 
						Fun.myGetInt(rs, "t5_sifpart") +" "+ Fun.myGetString(rs, "t2_nazpart1").trim());
			}
			// ________________________________________________________________________________
			red = red + RFormat.RFormat(iban, 1, 34); 
			// Name is t2_nazpart1 and t2_nazpart2 joined by one space; for looked-up rows
			// t2_nazpart2 is the empty literal, leaving a trailing space in the 70-character
			// field.
			red = red + RFormat.RFormat(Fun.myGetString(rs, "t2_nazpart1").trim() + " " +
					Fun.myGetString(rs, "t2_nazpart2").trim(),
					1, 70);
			red = red + RFormat.RFormat(Fun.myGetString(rs, "t2_ulpart").trim(), 1, 35);
			red = red + RFormat.RFormat(Fun.myGetString(rs, "t3_nazmje"), 1, 35);
			//________________________________________________________________________________
			red = red + "191";
			// HR is followed by t1_sifzad at width 2, then t1_zad1 at width 22.
			red = red + "HR" + RFormat.RFormat(Fun.myGetInt(rs, "t1_sifzad"), 0, 2);
			red = red + RFormat.RFormat(Fun.myGetString(rs, "t1_zad1"), 1, 22);
			red = red + RFormat.RFormat(Fun.myGetString(rs, "t1_sifnam"), 1, 4);

			// Both purpose lines are joined by a space into one field of 35 * 4 = 140 characters.
			red = red + RFormat.RFormat(Fun.myGetString(rs, "t1_svrdoz").trim() + " " +
					Fun.myGetString(rs, "t1_svrdoz1").trim(),
					1, 35 * 4);

			// Amount in cents at width 15: 250.50 gives 25050, then ten zeros followed by 25050.
			red = red + RFormat.RFormat(FormatDouble(new Double(Fun.myGetDouble(rs, "t1_iznos") * 100), "000000000000000"), 0, 15);

			// poziv na broj
			int pozivbr1 = Fun.myGetInt(rs, "t1_pozivbr1");
			
			// t1_pozivbr1 with HR in front at width 2, then t1_pozivbr2 at width 22.
			red = red + "HR" + RFormat.RFormat(pozivbr1, 0, 2);
			red = red + RFormat.RFormat(Fun.myGetString(rs, "t1_pozivbr2"), 1, 22);
			//________________________________________________________________________________
			red = red + RFormat.RFormat("", 1,11);
			red = red + RFormat.RFormat("", 1,70);
			red = red + RFormat.RFormat("", 1,35);
			red = red + RFormat.RFormat("", 1,35);
			//________________________________________________________________________________
			red = red + "000";
			//________________________________________________________________________________
			red = red + "0";
			//________________________________________________________________________________
			red = red + "   ";
			red = red + "3";
			red = red + "0";
			red = red + RFormat.RFormat("", 1,449); // filler
			//________________________________________________________________________________
			red = red + "309";
			// Escaping runs on the finished record, just before the line end is added.
			red = EscapeStr(red);
			red = red + R_CRLF;
			outStream.write(red.getBytes("Windows-1250" ));
		} 
		catch (Exception e) {
			throw e;
		}
	}	

	// ------------------------------------------------------------------------------------------------
	// pise slog tip 399
	// ------------------------------------------------------------------------------------------------
	private void PisiTip399(DataOutputStream outStream) throws Exception {
		// Closing record: 997 characters of filler and the type 399, again 1000 characters before
		// the line end.
		String red = "";
		try {
			red = red + RFormat.RFormat("", 1, 997);
			red = red + "399";
			//
			red = red + R_CRLF;
			outStream.write(red.getBytes("Windows-1250" ));
		} 
		catch (Exception e) {
			throw e;
		}
	}	
	
	// 	
	// **************************************************************************
	// upit za pojedinacni virman (pisaca masina), redni broj se dodaje na kraj
	// **************************************************************************
	
	public String GetPMReportQuery() {
		
		// Returns a select ending in "where redni = " for the caller to append the row number. It
		// maps tvirman's pm_ columns to the aliases of the main query, with an empty literal for
		// t2_nazpart2 and iban and ziro each under two aliases. It contains no placeholders, so
		// the caller's replaceAll calls leave it unchanged.
		return 
		"select " + 
		"        sifpar as t5_sifpart,"+
		"        sifpar as t5_vlapart,"+
		"        iznos  as t1_iznos,"+
		"        pm_naziv1  as t4_naziv1,"+
		"        pm_naziv2  as t4_naziv2,"+
		"        pm_nazsjed as t4_nazsjed,"+
		"        sifzad     as t1_sifzad,"+
		"        pm_zirovl  as t4_zirovl,"+
		"        pm_ibanvl  as t4_ibanvl,"+
		"        zad1       as t1_zad1,"+
		"        pm_nazpart1 as t2_nazpart1,"+
		"        ''          as t2_nazpart2,"+
		"        pm_ulpart  as t2_ulpart,"+
		"        pm_nazmje  as t3_nazmje,"+
		"        pozivbr1   as t1_pozivbr1,"+
		"        ziro       as t1_ziro,"+
		"        iban       as t1_iban,"+
		"        iban       as t2_iban,"+
		"        sifnam     as t1_sifnam,"+
		"        ziro       as t2_zirorac,"+
		"        pozivbr2   as t1_pozivbr2,"+
		"        pozivbr2   as t5_zirorac,"+
		"        invsif     as t1_invsif,"+
		"        svrdoz1    as t1_svrdoz1,"+
		"        svrdoz     as t1_svrdoz,"+
		"        pm_datum   as t1_sysdat "+
		" from  tvirman "+
		" where redni   = ";						
		
	}

	// **************************************************************************
	// tablice za PDF
	// **************************************************************************
	
	private Table getTable() throws BadElementException, DocumentException { // 7 stupaca
		// Seven columns for one list entry, with relative widths 5 + 23 + 8 + 4 + 15 + 22 + 23 =
		// 100 over the full page width; red_liste fills two rows, the second using a five-column
		// span.
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(3);
		float[] headerwidths = { 5f, 23f, 8f, 4f, 15f, 22f, 23f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Missing cells are filled with empty ones, so a short last row still completes the grid.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan((short) 1);

		return datatable;
	}
	// ------------------------------------------------------------------------
	private Table getTableNaslov() throws BadElementException, DocumentException { // 1 stupac
		// Single-column title table whose offset starts at F_logoOfset; PageHead sets its own
		// offset after filling it.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan((short) 1);

		return datatable;
	}	
	// ------------------------------------------------------------------------
	private Table getTableZaglavlje1() throws BadElementException, DocumentException { // 4 stupaca
		// Four columns of 30, 40, 20 and 10 percent for the date and owner blocks in PageHead.
		Table datatable = new Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 30f, 40f, 20f, 10f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan((short) 1);

		return datatable;
	}	
	// ------------------------------------------------------------------------
	private Table getTableZaglavlje2(boolean lt, boolean lb) throws BadElementException, DocumentException { // 7 stupaca
		// Column header over the list: the middle pair is 5 + 7 instead of getTable's 8 + 4, the
		// same 12 in total, so the other columns line up with the entries.
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 5f, 23f, 5f, 7f, 15f, 22f, 23f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float)0.1);
		// lt and lb choose a thin top and/or bottom line for the table and its cells; PageHead
		// uses (true, false) and then (false, true), so the two header rows are framed above and
		// below.
		datatable.setBorder((lt ? Table.TOP : 0) | (lb ? Table.BOTTOM : 0));
		datatable.setDefaultCellBorder((lt ? Table.TOP : 0) | (lb ? Table.BOTTOM : 0));
		datatable.setDefaultRowspan((short) 1);

		return datatable;
	}	
	// **************************************************************************
	// zaglavlje stranice
	// **************************************************************************
	
	private void PageHead(Date wdatum, Date wdatumv, ResultSet rs) { 
		
			// -------------------------------------------------------
			try {
	          // **** fontovi ****
			  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			  // Draws the page head: the dates, the title, the owner block and the two-row column
			  // header. It reads t4_naziv1 and t4_ibanvl from the row rs is on, and red_liste and
			  // PageTail call it again after each page break. Exceptions are only printed, so a
			  // failed head doesn't stop the run.
			  Font cour4u = new Font(wtimes, 4, Font.BOLD);
			  Font cour9b = new Font(wtimes, 9, Font.BOLD);
			  Font cour10b = new Font(wtimes, 10, Font.BOLD);
			  Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			  // Empty 4-point paragraph used as a small vertical gap.
			  Paragraph newLine = new Paragraph("\n", cour4u);
			  newLine = new Paragraph("\n", cour4u);
			  
			  // Each row here is two spanned empty cells, a right-aligned caption and its date: 2
			  // + 1 + 1 = 4 cells.
			  Table zagtable1 = getTableZaglavlje1();
			  //-----------------------------
			  Cell cellz = new Cell(new Phrase("", cour10b));
			  cellz.setColspan(2);
			  cellz.setLeading(10);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  cellz = new Cell(new Phrase(Fun.Convert("Datum predaje "), cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cellz.setLeading(10);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  cellz = new Cell(new Phrase(Fun.FormatDate(wdatum), cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cellz.setLeading(10);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  //-----------------------------
			  cellz = new Cell(new Phrase("", cour10b));
			  cellz.setColspan(2);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  cellz = new Cell(new Phrase(Fun.Convert("Datum valute "), cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  cellz = new Cell(new Phrase(Fun.FormatDate(wdatumv), cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  document.add(zagtable1);
			  
			  //******************************************************************
			  // naslov
			  Table tablenaslov = getTableNaslov();
			  //-----------------------------
			  Cell cellnaslov = new Cell(new Phrase(Fun.Convert("ZBIRNI NALOG ZA PRIJENOS"), cour_naslov_b));
			  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  tablenaslov.addCell(cellnaslov);
			  tablenaslov.setOffset(-20); // gore
			  document.add(tablenaslov);
			  //******************************************************************
			  document.add(newLine);
			  //******************************************************************
			  
			  zagtable1 = getTableZaglavlje1();
			  //-----------------------------
			  cellz = new Cell(new Phrase(Fun.Convert("Po nalogu vlasnika ra~una"), cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cellz.setLeading(11);
			  // Owner rows are a caption, its value and two spanned empty cells, again four cells
			  // per row.
			  zagtable1.addCell(cellz);
			  //-----------------------------
		      cellz = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "t4_naziv1")), cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  //-----------------------------
			  cellz = new Cell(new Phrase("", cour10b));
			  cellz.setColspan(2);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  cellz = new Cell(new Phrase(Fun.Convert("Ra~un  nalogodavca"), cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
		      cellz = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "t4_ibanvl")), cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  //-----------------------------
			  cellz = new Cell(new Phrase("", cour10b));
			  cellz.setColspan(2);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  cellz = new Cell(new Phrase(Fun.Convert("Mati~ni broj"), cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
		      cellz = new Cell(new Phrase(w_pdvbroj, cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  //-----------------------------
			  cellz = new Cell(new Phrase("", cour10b));
			  cellz.setColspan(2);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  document.add(zagtable1);
			  //******************************************************************
			  tablenaslov = getTableNaslov();
			  //-----------------------------
			  cellnaslov = new Cell(new Phrase(Fun.Convert("KNJI@ITE U KORIST RA^UNA"), cour10b));
			  cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  tablenaslov.addCell(cellnaslov);
			  tablenaslov.setOffset(-6); // gore
			  document.add(tablenaslov);
			  //******************************************************************
			  zagtable1 = getTableZaglavlje2(true, false);
			  zagtable1.setOffset(-4); // gore
			  //-----------------------------
			  cellz = new Cell(new Phrase(Fun.Convert("Red."), cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  cellz = new Cell(new Phrase(Fun.Convert("Naziv primatelja"), cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  cellz = new Cell(new Phrase(Fun.Convert("[.N."), cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  cellz = new Cell(new Phrase(Fun.Convert("[.Z."), cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  cellz = new Cell(new Phrase(Fun.Convert("Ra~un primatelja"), cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  cellz = new Cell(new Phrase(Fun.Convert("Poziv na broj zadu`enja"), cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  document.add(zagtable1);
			  //******************************************************************
			  zagtable1 = getTableZaglavlje2(false, true);
			  //-----------------------------
			  cellz = new Cell(new Phrase(Fun.Convert("Broj"), cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  cellz = new Cell(new Phrase(Fun.Convert("Svrha doznake"), cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  // Second header row spans 1 + 5 + 1 = 7 columns, matching the second row of each
			  // entry.
			  cellz.setColspan(5);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  cellz = new Cell(new Phrase(Fun.Convert("Poziv na broj odobrenja"), cour9b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cellz.setLeading(11);
			  zagtable1.addCell(cellz);
			  //-----------------------------
			  zagtable1.setOffset(-10); // gore
			  document.add(zagtable1);
			  //******************************************************************
			  document.add(newLine);
			  //******************************************************************
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}
	// ************************************************************************************************
	// lista
	// ************************************************************************************************	
	private void red_liste(Date wdatum, Date wdatumv, ResultSet rs) {
		// Adds one entry as a two-row table from the row rs is on. The first row holds the
		// counter, name, t1_sifnam, the constant 41, amount, account, and t1_sifzad with t1_zad1.
		// The second row spans the purpose over five columns and ends with the t1_pozivbr1 and
		// t1_pozivbr2 reference.
		float L1 = 8; // razmak za 1 red
		float L2 = 8;
		
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", false);

			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			// Grouped pattern with two decimals, whose symbols follow the default locale; 1234.5
			// prints as 1,234.50 in an English locale.
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
			//
			// Definicija tablice
			//
			Table datatable = getTable();
			datatable.setOffset(-6); // gore
			
			Cell cell = null;
			//
			cell = new Cell(new Phrase("" + (++w_brojac), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.myGetString(rs, "t2_nazpart1").trim(), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("" + Fun.myGetString(rs, "t1_sifnam"), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("41", cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);
               
			cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs, "t1_iznos")), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			
			String iban = Fun.myGetString(rs, "t1_iban").trim();
			// A blank t1_iban falls back to t2_iban for the printed account.
			if (iban.compareTo("") == 0) {
				iban = Fun.myGetString(rs, "t2_iban").trim();  
			}
			cell = new Cell(new Phrase(iban, cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			
			//
			cell = new Cell(new Phrase(RFormat.RFormat(Fun.myGetInt(rs, "t1_sifzad"),0, 2) + "  " + Fun.myGetString(rs, "t1_zad1").trim(), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L1);
			datatable.addCell(cell);
			
			// drugi redak stavke               
			cell = new Cell(new Phrase("", cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(L2);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.myGetString(rs, "t1_svrdoz").trim() + " " + Fun.myGetString(rs, "t1_svrdoz1").trim(), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setLeading(L2);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(RFormat.RFormat(Fun.myGetInt(rs, "t1_pozivbr1"),0,2) + " " + Fun.myGetString(rs, "t1_pozivbr2").trim(), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(L2);
			datatable.addCell(cell);
			
			// If the entry doesn't fit the space left, a new page is started and the head is drawn
			// again from the same row, so the entry starts under a fresh head.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(wdatum, wdatumv, rs);
			} 

			document.add(datatable);
		} catch (Exception e) {
			// Errors are only printed and the run continues.
			e.printStackTrace();
		}
		
	}
	
	// odmah ispod stavki
	private void PageTail(Date wdatum, Date wdatumv, ResultSet rs, double ukupno, int brstav) { 
		
		// -------------------------------------------------------
		try {
          // **** fontovi ****
		  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

		  // Adds the totals under the last entry: ukupno and brstav twice, a blank row, then
		  // signature captions. The rows span 1 + 3 + 1 + 1 + 1 = 7 and 4 + 1 + 1 + 1 = 7 columns,
		  // then one 7-wide blank cell.
		  Font cour9 = new Font(wtimes, 9, Font.NORMAL);
		  DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
		  
		  Table datatable = getTable();

		  Cell cellz = new Cell(new Phrase("", cour9));
		  // Top borders on the first two rows draw the line between the entries and the totals.
		  cellz.setBorder(Table.TOP);
		  datatable.addCell(cellz);
		  
		  cellz = new Cell(new Phrase(Fun.Convert("Suma iznosa"), cour9));
		  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  cellz.setColspan(3);
		  cellz.setBorder(Table.TOP);
		  datatable.addCell(cellz);
		  
		  cellz = new Cell(new Phrase(f_iznos.format(ukupno), cour9));
		  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  cellz.setBorder(Table.TOP);
		  datatable.addCell(cellz);
		  
		  cellz = new Cell(new Phrase(Fun.Convert("Ukupno naloga"), cour9));
		  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  cellz.setBorder(Table.TOP);
		  datatable.addCell(cellz);
		  
		  cellz = new Cell(new Phrase( "" + brstav, cour9));
		  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		  cellz.setBorder(Table.TOP);
		  datatable.addCell(cellz);
		  // 2. retak
		  cellz = new Cell(new Phrase(Fun.Convert("Suma iznosa po zbirnom nalogu"), cour9));
		  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		  cellz.setColspan(4);
		  cellz.setBorder(Table.TOP);
		  datatable.addCell(cellz);
		  
		  cellz = new Cell(new Phrase(f_iznos.format(ukupno), cour9));
		  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  cellz.setBorder(Table.TOP);
		  datatable.addCell(cellz);
		  
		  cellz = new Cell(new Phrase(Fun.Convert("Ukupno naloga po zbirnom nalogu"), cour9));
		  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  cellz.setBorder(Table.TOP);
		  datatable.addCell(cellz);
		  
		  cellz = new Cell(new Phrase( "" + brstav , cour9));
		  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		  cellz.setBorder(Table.TOP);
		  datatable.addCell(cellz);
		  // 3. red
		  cellz = new Cell(new Phrase("", cour9));
		  cellz.setColspan(7);
		  datatable.addCell(cellz);
		  // 4. red
		  String preduzece = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE");
		  // A Fun.GetCheck result of USLUGA or ODVODNJA gives two signature captions spanning 3 +
		  // 2 + 2 columns and a 3-column note whose row is auto-filled; any other value gives one
		  // caption over all 7 columns.
		  if (preduzece.compareTo("USLUGA") == 0 || preduzece.compareTo("ODVODNJA") == 0) {
			  // potpisi 2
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
			  
			  // 5. red
			  cellz = new Cell(new Phrase(Fun.Convert("\n\nNapomena:"), cour9));
			  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cellz.setColspan(3);
			  datatable.addCell(cellz);
			  
		  }
		  else {
			  // potpis 1
			  cellz = new Cell(new Phrase(Fun.Convert("Pe~at i potpis nalogodavca"), cour9));
			  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cellz.setColspan(7);
			  datatable.addCell(cellz);
		  }
		  //-------------------------------------
		  if (!writer.fitsPage(datatable)) {
			  document.newPage();
			  PageHead(wdatum, wdatumv, rs);
		  } 
		  document.add(datatable);
		  //****************************************************************************************
	    } catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	// ------------------------------------------------------------------------------------------
	// cita podatke partnera trgovine (PDV broj)
	// ------------------------------------------------------------------------------------------
	
	private void citaj_partnera(String poduzece, String trgovina) throws BMException {
		try {
			
			// Joins partner, shop and place on poduzece, sifpart and sifmje for the given company
			// and shop, whose values are concatenated into the SQL text; only pdvbroj from the
			// first row is used.
			String sql = "select t1.nazpart1,        t1.nazpart2 ,         t1.ulpart ,         t3.nazmje ,         t1.pdvbroj   "+  
               " from tpartner t1, ttrgovin t2, tmjesto t3 "+  
               " where t2.poduzece = "+poduzece+
               " and   t2.siftrg   = "+trgovina+
               " and   t1.poduzece = t2.poduzece "+
               " and   t1.sifpart  = t2.sifpart  "+
               " and   t3.sifmje   = t1.sifmje   ";
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// Cleared first, so a value from an earlier call doesn't survive when no partner row
			// is found.
			w_pdvbroj = "";
			if (rs.next()) {
				try {
					w_pdvbroj = Fun.myGetString(rs, "pdvbroj");
				}
				catch(Exception sqle) {
					// If the column can't be read, its error message is stored instead and ends up
					// in the PDF.
					w_pdvbroj = sqle.getMessage();
				}
			}
			else {
				w_pdvbroj = "";
			}
			rs.close();
			stmt_read.close();

		}
		
		
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Query errors become a BMException, which Report0 rolls back and rethrows.
			throw new BMException(sqle.getMessage());
		}
		
	}	
	
	// ------------------------------------------------------------------------------------------------
	// format broja po zadanom uzorku
	// ------------------------------------------------------------------------------------------------
	String FormatDouble(Double val, String pattern) {
		// The Pisi methods pass patterns of zeros only, which give whole numbers padded with
		// leading zeros to the pattern length: 25050.0 with fifteen zeros becomes ten zeros
		// followed by 25050. A value with more digits than the pattern is not shortened.
		DecimalFormat nf = new DecimalFormat(pattern);
		return nf.format(val.doubleValue());
	}
	
}

/*
 * Gathers an account type code, a disk date and a value date in a small Swing form. On the
 * Prijepis button it turns the rows of a subclass-supplied query into two outputs: a PDF list of
 * payment orders and a text file of records whose field widths add up to 1000 characters.
 * Subclasses supply the title, PDF metadata, list name, the report query and the status-update
 * query. The constructor reads paths, database settings and the logo offset from IniXml and opens
 * the one JDBC connection the frame keeps until it closes. The button handler opens the PDF
 * document and writer, and then calls Report0, which draws the header, rows and trailer, writes
 * records 300, 301, one 309 per row and 399, and runs the status update in the same transaction
 * before committing.
 */
package hr.obradex.ug.ug15p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import hr.obradex.util.Tmatvir_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Subclasses fill in the six abstract getters. The rest of the flow, from the form to the PDF, the
 * record file and the commit, is shared here and runs against the fields below.
 */
public abstract class Ug15p11_d extends MyJFrame implements ActionListener {
	// declare and instantiate a new pdf document
	Document document = null;

	/**
	 * Created anew for each Prijepis run, right before the document is opened; red_liste and
	 * PageTail ask it whether a table still fits on the current page.
	 */
	PdfWriter writer;

	/**
	 * Every record ends with this pair. EscapeStr turns an embedded pair into two spaces so a
	 * field keeps its width.
	 */
	private static final String R_CRLF = "\r\n";
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp="Ug15p01_3";
	public String helpDirectory = "";
	public String databaseDirectory="";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * Read from IniXml in the constructor and used once there to open con.
	 */
	public String dbDriver="", dbUrl="", dbUser="",dbPassword="";
	public String fontpath = "";
	public String potpisfontpath = "";
	public String logoFile="";
	public String logoX="";  
	public String logoY="";  
	public String logoposX="";  
	public String logoposY="";
	public String logoOfset="";
	/**
	 * Parsed from logoOfset in the constructor. If the key is missing, the "undef" default makes
	 * Float.parseFloat throw, and the frame is not built.
	 */
	public float  F_logoOfset;
	/**
	 * The same pattern drives both date fields and the parsing in the Prijepis handler; it
	 * defaults to dd/MM/yyyy.
	 */
	public String dateFormat="";
	public Connection con;
	public JFrame frame;
	/**
	 * The first seven constructor arguments fill these in order. w_poduzece, w_godina and
	 * w_trgovina replace matching tokens in both SQL texts, and w_poduzece is also parsed as a
	 * long in citaj_partnera.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_filter="";
	/**
	 * Red message line in the form; the date checks write their text here.
	 */
	protected JLabel poruka;
	public String      werrmsg=" ";
	/**
	 * Integer-only field (format "#0") preset to 1. Its text replaces the w_sifzir token in the
	 * report query after numLiteral normalises it.
	 */
	JFormattedTextField   w_sifzir ;
	/**
	 * Built from w_sifzir, the number 15 and the company code, and placed next to the field in the
	 * first grid row.
	 */
	Tmatvir_Combo  Csifzir;
	public JFormattedTextField   w_datum;
	public JFormattedTextField   w_datumv;
	// tip sloga za Hypo banku
	public JCheckBox b_hypo;
	/**
	 * Set by citaj_partnera before PageHead prints it. It holds the partner's OIB, an exception
	 * message, or a fallback text when no partner row matches.
	 */
	private String w_oib="";
	/**
	 * Taken from t4_izdok of the first result row; a zero is replaced by 701.
	 */
	int w_izdok=0;
	/**
	 * Stays null unless set from outside; the Prijepis handler refreshes it only when it is a
	 * Ug15p01 or Ug15p02.
	 */
	Object parent = null;
	
	public abstract String GetNazivListe();
	public abstract String GetDocCreator();
	public abstract String GetDocSubject();
	public abstract String GetNaslov();
	/**
	 * Must return SQL containing the literal tokens w_poduzece, w_godina, w_trgovina and w_sifzir,
	 * and must yield the t1_, t2_, t3_, t4_ and t5_ columns read by Report0 and the record
	 * writers.
	 */
	public abstract String GetReportQuery();
	/**
	 * Gets the same token replacement as the report query except w_sifzir, and runs only after the
	 * record file is fully written.
	 */
	public abstract String GetUpdStatQuery();

	  /**
	   * args must hold at least seven entries, in the order company, level, warehouse, shop, year,
	   * status, operator; fewer entries throw ArrayIndexOutOfBoundsException before any UI exists.
	   */
	  public Ug15p11_d(String[] args) {
	    super();
	    this.setTitle(Fun.Convert(GetNaslov()));
	    frame=this;
	    w_poduzece = args[0];
	    w_nivo = args[1];
	    w_skladiste = args[2];
	    w_trgovina = args[3];
	    w_godina = args[4];
	    w_status = args[5];
	    w_operater = args[6];
	    try {
			// A load failure is only printed; the option reads below still run.
			IniXml.IniXml();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	    helpDirectory=IniXml.opcije.get("helpDirectory","undef");
	    databaseDirectory=IniXml.opcije.get("databaseDirectory","undef");
	    pdfDirectory=IniXml.opcije.get("pdfDirectory","undef");
	    acrobatpath=IniXml.opcije.get("acrobatpath","undef");
	    dbDriver= IniXml.opcije.get("dbDriver","undef");
	    dbUrl   = IniXml.opcije.get("dbUrl","undef");
	    dbUser  = IniXml.opcije.get("dbUser","undef");
	    dbPassword= IniXml.opcije.get("dbPassword","undef");
	    fontpath = IniXml.opcije.get("fontpath","undef");
	    logoFile  = IniXml.opcije.get("logoFile","undef");
	    logoX     = IniXml.opcije.get("logoX","undef");     
	    logoY     = IniXml.opcije.get("logoY","undef");     
	    logoposX  = IniXml.opcije.get("logoposX","undef");  
	    logoposY  = IniXml.opcije.get("logoposY","undef");
	    logoOfset = IniXml.opcije.get("logoOfset","undef");
        dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	    F_logoOfset = Float.parseFloat(logoOfset);
	   	try {
	  	      String databaseDriverName = dbDriver;
	  	      // Loads the configured JDBC driver class by name so DriverManager can find it for
	  	      // dbUrl.
	  	      Class.forName(databaseDriverName).newInstance();
			  // A failed connection is only printed and leaves con null, so any later query fails
			  // and shows through the Prijepis error dialog.
			  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	   	}catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
	    // Closes the connection when the window closes. windowClosed also fires after dispose(),
	    // which is how the Izlaz button and a successful run release it.
	    this.addWindowListener(new WindowAdapter() {
	      public void windowClosing (WindowEvent e) {
	      try{ 
	    	  con.close();
	    	  }catch(SQLException e1) {}
	      }
	      public void windowClosed(WindowEvent e) { try{if(con!=null)con.close();} catch(SQLException e1){} }
	    });
	    setSize(600, 220);
	    // "#0" allows whole numbers only, so the code field never takes decimals.
	    DecimalFormat	f_sifzir = new DecimalFormat("#0");
	    
	    w_sifzir  = new JFormattedTextField(f_sifzir);
	    Csifzir   = new Tmatvir_Combo(w_sifzir,15,w_poduzece);  
	    JLabel l_sifzir  = new JLabel("Tip žiro računa");
	    l_sifzir.setLabelFor( w_sifzir);
	    w_sifzir.setToolTipText("Šifra žiro računa");
	    w_sifzir.setColumns(4);
	    w_sifzir.setValue(new Integer(1));
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_hypo   = new JCheckBox();
		b_hypo.setSelected(false);
		JLabel w_datumLabel = new JLabel(Fun.Convert("Datum diskete"));
		JLabel w_datumvLabel= new JLabel(Fun.Convert("Datum valute"));
		JLabel w_hypoLabel  = new JLabel(Fun.Convert("Tip sloga za Hypo Banku"));

		w_datumLabel.setLabelFor( w_datum);
		w_datumvLabel.setLabelFor( w_datumv);
		w_hypoLabel.setLabelFor( b_hypo);

		w_datum.setToolTipText(Fun.Convert("Datum diskete"));
		w_datumv.setToolTipText(Fun.Convert("Datum valute"));
		b_hypo.setToolTipText(Fun.Convert("Specijalni tip sloga za Hypo Banku?"));

		w_datum.setColumns(10);
		w_datumv.setColumns(10);
		// Both dates start as today and are shown in dateFormat.
		w_datum.setValue(new java.util.Date());
		w_datumv.setValue(new java.util.Date());
	    // The blank text gives the message label its starting width, so later messages do not
	    // reflow the grid.
	    poruka = new JLabel("                                       ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	    // baner panel text controls
	    JPanel textControlsPane = new JPanel();
	    // Grid: row 0 holds the code label, field and combo; row 1 the disk date; row 2 the value
	    // date; row 4 the message.
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    c.insets.left = 5; 
	    textControlsPane.setLayout(gridbag);
	    c.anchor = GridBagConstraints.WEST;
	    c.fill = GridBagConstraints.NONE;      //reset to default
	    c.weightx = 0.0;                       //reset to default
	    c.weighty = 0.0;                       //reset to default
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
	    // REMAINDER makes the message span the whole last row, centred under the inputs.
	    c.gridwidth = GridBagConstraints.REMAINDER; //end row;
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;
	    c.gridy = 4;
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
	    JButton wpvirman =new JButton(Fun.Convert("Prijepis"));
	    JButton wcancel  =new JButton(Fun.Convert("Izlaz"));
	    JButton whelp    =new JButton(Fun.Convert("Pomoć"));
	    whelp.setMnemonic(KeyEvent.VK_P);
	    wcancel.setMnemonic(KeyEvent.VK_I);
	    wpvirman.setMnemonic(KeyEvent.VK_T);

	    // Runs the whole export. Any exception escaping the steps below is printed and shown in an
	    // error dialog, and the frame stays open.
	    wpvirman.addActionListener(new ActionListener(){
	      public void actionPerformed (ActionEvent e) {
	      try{
	        // Both dates are parsed with the same dateFormat the fields display.
	        SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
	        ParsePosition pos = new ParsePosition(0);
    	    java.util.Date dd=new java.util.Date(),dv=new java.util.Date();
    	    Object fr;
    	    try{
                dd=sf.parse(w_datum.getText(), pos);
    	    }   catch(Exception er)   {
      	    	poruka.setForeground(Color.red);
      	    	poruka.setText(Fun.Convert("Datum diskete je obavezan"));
    	    	return;
    	    }
    	    try{
    	    	// parse advances the ParsePosition index, so a fresh one is needed; reusing the
    	    	// first would start reading the value date past its text.
    	    	pos = new ParsePosition(0);
    	    	dv=sf.parse(w_datumv.getText(), pos);
    	    }   catch(Exception er)   {
      	    	poruka.setForeground(Color.red);
      	    	poruka.setText(Fun.Convert("Datum valute je obavezan"));
    	    	return;
    	    }
           	// Climbs from the button through its parents to the enclosing Frame, which FileDialog
           	// needs as its owner.
           	fr=wpvirman;  
           	while(fr!=null)      {
           		if(fr instanceof java.awt.Frame)		{
           			break;
           		}
           		fr=((java.awt.Component)fr).getParent();
           	}
    	    FileDialog saveFile = new FileDialog((Frame)fr,
    	    		   Fun.Convert("Zapis virmana na disketu"),FileDialog.SAVE); 
    	    // Suggested name: "UN", the disk date as eight digits yyyyMMdd, then ".hub3", in
    	    // directory A:\.
    	    saveFile.setDirectory("A:\\");
    	    saveFile.setFile("UN"+Fun.FormatDate(dd,"yyyyMMdd")+".hub3");
    	    // The save dialog is modal, so setVisible(true) returns only after the user picks a
    	    // file or cancels. A cancel leaves getFile() null and ends the run before any PDF or
    	    // database work.
    	    saveFile.setVisible(true); 
    	    saveFile.setVisible(false); 
    	    if(saveFile.getFile() == null) {return;} 
    	    String outFile = saveFile.getDirectory()+saveFile.getFile();
    	    // A unique temporary file in pdfDirectory replaces this default path, so repeated runs
    	    // do not overwrite each other. If creating it fails, the default path is used.
    	    sNameOfPdf=pdfDirectory+GetNazivListe()+".pdf";
          	File pdffile3 = new File(pdfDirectory);
          	File pdffile1 = new File(GetNazivListe());
    		try{
    			pdffile1=File.createTempFile(GetNazivListe(), ".pdf",pdffile3);
    			sNameOfPdf=pdffile1.getCanonicalPath();
    		}catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
    	    // A4 with margins of 26 pt left and right and 25 pt top and bottom.
    	    document = new Document(PageSize.A4, 26, 26, 25, 25);
      	    // The writer must exist before open(), because red_liste and PageTail call
      	    // writer.fitsPage while Report0 runs.
      	    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      	    document.addAuthor("Example Software Ltd");
      	    document.addCreator(GetDocCreator());
      	    document.addSubject(GetDocSubject());
          	// The document must be open while Report0 adds tables, and is closed only after
          	// Report0 returns normally.
          	document.open();
    	    Report0(dd,dv,outFile);//ispis stavki liste
    	    document.close();
    	    String ppp[]={sNameOfPdf};
    	    // The finished PDF path goes to Fun.run, the same call the help button uses for its
    	    // PDF.
    	    Fun.run(ppp);
    	    if (parent instanceof Ug15p01)
	        	((Ug15p01)parent).pomrefresh();
    	    if (parent instanceof Ug15p02)
	        	((Ug15p02)parent).pomrefresh();
    	    // The frame hides and disposes only after success. That fires windowClosed, which
    	    // closes the connection.
    	    setVisible(false);
		    dispose();
	      }   catch(Exception er)   {
	    	  er.printStackTrace();
        	  Fun.ErrDialog(null, er.getMessage());
	      }
	     }
	    });
	    wcancel.addActionListener(new ActionListener(){
	      public void actionPerformed (ActionEvent e) {
	        setVisible(false);
	        dispose();
	      }
	    });
	    whelp.addActionListener(new ActionListener(){
	      public void actionPerformed (ActionEvent event) {
	    	// Built from helpDirectory and w_prghelp; a failure is only printed.
	    	String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
		    try {
				Fun.run(ppp);
			}
		    catch (Exception e) {
				e.printStackTrace();
			}
	      }
	    });
	    p.add(wpvirman);
	    p.add(wcancel);
	    p.add(whelp);
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	    JPanel contentPane = new JPanel () ;
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane); 
	    contentPane.add(p);
	    setContentPane (contentPane);
	    Fun.center(this);
	  }
	        
	/**
	 * The buttons use their own anonymous listeners, so nothing reaches this method from them.
	 */
	public void actionPerformed (ActionEvent e) {
	      
	}	
   /**
     * ispisuje listu u PDF, zapisuje datoteku naloga i azurira status;
     * na kraju vraca setAutoCommit=true
     */
	private void Report0(java.util.Date wdatum,java.util.Date wdatumv,String outf) throws BMException
	{
		// Totals from the first pass over the rows. The PDF trailer and record 301 both use them,
		// so the two outputs agree.
		int brstav=0;
		double ukupno=0;
	    try {
		  // Auto-commit is off so that the status update is committed only if the PDF rows and the
		  // whole record file were produced. Every exit path below restores auto-commit.
		  con.setAutoCommit(false);
		  String sql=this.GetReportQuery();
		  
		  // Each literal token in the query text becomes the current value; for example every
		  // "w_godina" becomes the year argument.
		  sql=sql.replaceAll("w_poduzece", w_poduzece);
		  sql=sql.replaceAll("w_godina"  , w_godina);
		  sql=sql.replaceAll("w_trgovina", w_trgovina);
		  // The code field goes in as a plain number; non-numeric text throws here and ends in
		  // rollback and a BMException.
		  sql=sql.replaceAll("w_sifzir"  , numLiteral(w_sifzir.getText()));
	      // A scrollable result is needed because the rows are read three times (header, list,
	      // records) through beforeFirst and first.
	      PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		  ResultSet rs = stmt.executeQuery();
		  // With no rows the run stops before the record file is opened, and the rollback leaves
		  // every status unchanged.
		  if (!rs.next())
		  {
			  throw new BMException(Fun.Convert("Nema ozna~enih virmana\nza prijepis."));
		  }
		  // Must run before PageHead, which prints the w_oib this call sets.
		  citaj_partnera(w_poduzece);
		  PageHead(wdatum,wdatumv,rs);//header liste
		  // The cursor still sits on the first row here.
		  w_izdok=(int)Fun.myGetInt(rs,"t4_izdok");
		  if(w_izdok==0)
			  w_izdok=701;
		  // Rewinds so the list loop starts with the row already used for the header; without this
		  // the first order would be skipped.
		  rs.beforeFirst();
		  while (rs.next()) {
			  red_liste(wdatum,wdatumv,rs);//red liste
			  ukupno+=(double)Fun.myGetDouble(rs,"t1_iznos");
			  brstav++;  
		  }
		  PageTail(wdatum,wdatumv,rs,ukupno,brstav);//trailer liste
		  // The record file is opened only once the PDF content is built. It is written in the
		  // order 300, 301, one 309 per row, 399.
		  DataOutputStream outstream = new DataOutputStream(new FileOutputStream(outf));
		  //Tip 300 - zaglavlje
		  PisiTip300(wdatum,rs,outstream);
		  //Tip 301 - zaglavlje
		  PisiTip301(wdatumv,ukupno,brstav,rs,outstream);
		  //Tip 309 - stavke
		  rs.beforeFirst();
		  // One 309 record per row, in the same order as the PDF rows.
		  while (rs.next()) {
			  PisiTip309(rs,outstream);
		  }
		  //Tip 399 - zavrsetak
		  PisiTip399(outstream);
		  
		  // The file is closed before the status update, so the update runs only after every
		  // record has been written.
		  outstream.close();
		  rs.close();
		  stmt.close();
	      // Same token replacement as the report query, without w_sifzir.
	      String sqlup=this.GetUpdStatQuery();
		  sqlup=sqlup.replaceAll("w_poduzece", w_poduzece);
		  sqlup=sqlup.replaceAll("w_godina"  , w_godina);
		  sqlup=sqlup.replaceAll("w_trgovina", w_trgovina);
	      PreparedStatement stmtupd = con.prepareStatement(sqlup);
	      stmtupd.executeUpdate();   
	      stmtupd.close();
	      // Commits the status update, then returns the connection to auto-commit for later use.
	      con.commit();
		  con.setAutoCommit(true);
	    }
		catch(BMException e)
		{
		    // Rollback and restoring auto-commit happen before the rethrow; a failure in either is
		    // ignored so the original message is what surfaces.
		    try {con.rollback();con.setAutoCommit(true);} catch(Exception e1){}
		    throw new BMException(e.getMessage());
		}
	    catch (Exception e)
	    {
		    // Any other failure (SQL, IBAN check, number parse, I/O) is printed and wrapped in a
		    // BMException carrying the same message.
		    try {con.rollback();con.setAutoCommit(true);} catch(Exception e1){}
		    e.printStackTrace();
		    throw new BMException(e.getMessage());
	    }
	}
	
	private static String numLiteral(String s)
	{
		// Trims and parses as a long, then prints it back: " 0012 " gives "12", "-3" gives "-3",
		// and empty or non-digit text throws NumberFormatException.
		return String.valueOf(Long.parseLong(s.trim()));
	}
	
	private String EscapeStr(String ins)
	{
		String siz = ""; 
		// Keeps the length unchanged for CR LF pairs: "A\r\nB" becomes "A  B", four characters in
		// and out. A lone "\r" or "\n" becomes one space.
		siz=ins.replaceAll(R_CRLF,"  ").replaceAll("\r"," ").replaceAll("\n"," ");
		return siz;
	}
	
	/**
	 * Requested widths are 8 + 1 + 3 + 985 + 3 = 1000 characters before CR LF.
	 */
	private void PisiTip300(java.util.Date wdatum,ResultSet rs,DataOutputStream outStream) throws Exception
	{
		String red="";
		// Positions the cursor on the first row, because the caller leaves it past the last row
		// after the list loop.
		rs.first();
		//1.Datum diskete(8)
        red=red+RFormat.RFormat(Fun.FormatDate(wdatum,"yyyyMMdd"),1,8); 
        //2.Tehnicka specifikacija(1)
        red=red+"1";
		//3.Šifra usluge(3)
        red=red+RFormat.RFormat(Fun.myGetInt(rs,"t4_izdok"),0,3);
        //4.Razmaci(985)
        red=red+RFormat.RFormat("",1,985);
        //Tip sloga 300(3)
        red=red+"300";
        //-----------------------------------
		red=red+R_CRLF;
        // Windows-1250 is a single-byte code page, so each character becomes exactly one byte and
        // the record keeps its width.
        outStream.write(red.getBytes("Windows-1250"));
	}
	
	/**
	 * Requested widths are 21 + 3 + 21 + 3 + 5 + 20 + 8 + 916 + 3 = 1000 characters.
	 */
	private void PisiTip301(java.util.Date wdatumv,double ukupno,
		int brstav,ResultSet rs,DataOutputStream outStream) throws Exception
	{
		String red="";
		// The payer account is read from the first row; it is the same account on every row of the
		// batch.
		rs.first();
		//1.IBAN platitelja(21)
        String ibanvl= Fun.myGetString(rs, "t4_ibanvl").trim();
	    // An invalid payer IBAN ends the run with a message naming the IBAN and the account code;
	    // Report0 then rolls back.
	    if (!IBAN.isValid(ibanvl)) {
	        throw new BMException("Neispravan IBAN platitelja ("
	     	        			      + ibanvl + ")"
	     	        			      + ", za šifru virmana "
	     	        			      + w_sifzir.getText());
	     }
		red=red+RFormat.RFormat(ibanvl,1,21);
		//2.Valuta racuna platitelja(3)
        red=red+"EUR";
		//3.Razmaci(21)
        red=red+RFormat.RFormat("",1,21);
		//4.Razmaci(3)
        red=red+RFormat.RFormat("",1,3);
		//5.Broj naloga unutar zbirnog(5)
        red=red+RFormat.RFormat(brstav,0,5); 
		//6.Ukupan iznos uplate(20 lijevo s nulama)
        red=red+RFormat.RFormat(FormatDouble(new Double(ukupno*100),"00000000000000000000"),0,20); 
		//7.Datum valute(8)
        red=red+RFormat.RFormat(Fun.FormatDate(wdatumv,"yyyyMMdd"),1,8); 
		//8.Razmaci(916)
        red=red+RFormat.RFormat("",1,916);
        //Tip sloga 301(3)
        red=red+"301";
        //-----------------------------------
        red=EscapeStr(red);
		red=red+R_CRLF;
        outStream.write(red.getBytes("Windows-1250"));
	}
	
	/**
	 * Requested widths are 34 + 70 + 35 + 35 + 3 + 4 + 22 + 4 + 140 + 15 + 4 + 22 + 11 + 70 + 35 +
	 * 35 + 3 + 1 + 3 + 1 + 1 + 449 + 3 = 1000 characters.
	 */
	private void PisiTip309(ResultSet rs,DataOutputStream outStream) throws Exception
	{
		String iban="",red="";

		//1.IBAN primatelja(34)
        iban=Fun.myGetString(rs,"t1_iban").trim();
	    // The recipient IBAN is checked on every row. The error names the partner code and both
	    // name lines, so the user can find the order to correct.
	    if (!IBAN.isValid(iban)) {
	        throw new BMException("Neispravan IBAN ("
	     	        			      + iban + ")"
	     	        			      + "\nza primatelja "
	     	        			      + Fun.myGetInt(rs,"t5_sifpart")+"\n"
	     	        			      + Fun.myGetString(rs,"t1_ukorist1").trim()+"\n"
	     	        			      + Fun.myGetString(rs,"t1_ukorist2").trim());
	     }
        red=red+RFormat.RFormat(iban,1,34);
		//2.Naziv primatelja(70)
        red=red+RFormat.RFormat(Fun.myGetString(rs,"t1_ukorist1").trim()+" "
        		               +Fun.myGetString(rs,"t1_ukorist2").trim(),1,70);
		//3.Adresa primatelja(35)
        red=red+RFormat.RFormat(Fun.myGetString(rs,"t2_ulpart").trim(),1,35);
  		//4.Mjesto primatelja(35)
        red=red+RFormat.RFormat(Fun.myGetString(rs,"t3_nazmje"),1,35);
  		//5.Šifra zemlje(3)
        red=red+"191"; 
  		//6.Model zaduzenja(HR + 2)
        red=red+"HR";
        // The debit model field is "HR" followed by t1_sifzad in a two-character field, four
        // characters in all.
        red=red+RFormat.RFormat(Fun.myGetInt(rs,"t1_sifzad"),0,2); 
  		//7.Poziv na broj zaduzenja(22)
        red=red+RFormat.RFormat(Fun.myGetString(rs,"t1_zad1"),1,22);
  		//8.Šifra namjene(4)
        red=red+RFormat.RFormat(Fun.myGetString(rs,"t1_sifnam"),1,4);
  		//9.Svrha doznake(140)
        red=red+RFormat.RFormat(Fun.myGetString(rs,"t1_svrdoz1").trim()+" "+
        		               Fun.myGetString(rs,"t1_svrdoz2").trim(),1,140);
  		//10.Iznos(15 lijevo s nulama)
        red=red+RFormat.RFormat(FormatDouble(new Double(Fun.myGetDouble(rs,"t1_iznos")*100),"000000000000000"),0,15); 
		// Only the whole part of t1_pozivbr1 is kept; it is placed after "HR" in a two-character
		// field.
		int pozivbr1=(int)Fun.myGetInt(rs,"t1_pozivbr1");
		//11.Model odobrenja(HR + 2)
        red=red+"HR"+RFormat.RFormat(pozivbr1,0,2); 
		//12.Poziv na broj odobrenja(22)
        red=red+RFormat.RFormat(Fun.myGetString(rs,"t1_pozivbr2"),1,22);
  		//Razmaci(11, 70, 35, 35)
        red=red+RFormat.RFormat("",1,11);
        red=red+RFormat.RFormat("",1,70);
        red=red+RFormat.RFormat("",1,35);
        red=red+RFormat.RFormat("",1,35);
  		//Fiksne vrijednosti
        red=red+"000";
        red=red+"0";
        red=red+"   ";
        red=red+"3";
        red=red+"0";
  		//Razmaci(449)
        red=red+RFormat.RFormat("",1,449); 
        //Tip sloga 309(3)
        red=red+"309";
        //-----------------------------------
        red=EscapeStr(red);
		red=red+R_CRLF;
        outStream.write(red.getBytes("Windows-1250"));
	}
	
	/**
	 * Requested widths are 997 + 3 = 1000 characters. It is written once, after all 309 records.
	 */
	private void PisiTip399(DataOutputStream outStream) throws Exception
	{
		String red="";
		//1.Razmaci(997)
		red=red+RFormat.RFormat("",1,997);
        //Tip sloga 399(3)
        red=red+"399";
        //-----------------------------------
		red=red+R_CRLF;
        outStream.write(red.getBytes("Windows-1250"));
	}
	
  /**
   * Seven-column grid for the list rows and the trailer. Each row and trailer line must supply
   * cells whose colspans add up to 7.
   */
  private Table getTable() throws BadElementException, DocumentException { 
    Table datatable = new Table(7);     
    //Padding.
    datatable.setPadding(0);
    //Spacing. 
    datatable.setSpacing(3);
    
    //Set the relative widths of the columns in the table. The size of the array determines the number of columns.
    float[] headerwidths = {5,23,8,4,15,22,23};
    // The relative widths add up to 100, so each number is that column's percentage of the page
    // width.
    datatable.setWidths(headerwidths);
    
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    
    datatable.setBorderWidth(0);
    
    //Table.setDefaultCellBorder(int) sets the default border.
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
 
  /**
   * Single full-width table for the titles. Both callers in PageHead set their own offset after
   * this one.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException { 
    Table datatable = new Table(1);     
    //Padding.
    datatable.setPadding(1);
    //Spacing. 
    datatable.setSpacing(0);
    datatable.setOffset(this.F_logoOfset);
    
    //Set the relative widths of the columns in the table. The size of the array determines the number of columns.
    float[] headerwidths = {100};
    datatable.setWidths(headerwidths);
    
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    
    datatable.setBorderWidth(0);
    
    //Table.setDefaultCellBorder(int) sets the default border.
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  /**
   * Four-column grid (30/40/20/10) for the date block and the payer block; each row there adds
   * cells spanning 4 columns.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException { 
	    Table datatable = new Table(4);     
	    //Padding.
	    datatable.setPadding(0);
	    //Spacing. 
	    datatable.setSpacing(2);
	    
	    //Set the relative widths of the columns in the table. The size of the array determines the number of columns.
	    float[] headerwidths = {30,40,20,10};
	    datatable.setWidths(headerwidths);
	    
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    
	    datatable.setBorderWidth(0);
	    
	    //Table.setDefaultCellBorder(int) sets the default border.
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	  }

  
  /**
   * Column header table. lt draws a top line and lb a bottom line on the table and its cells.
   * PageHead uses one with the top line and one with the bottom line, so the two header rows form
   * one ruled band. The third and fourth widths are 5 and 7, where getTable uses 8 and 4.
   */
  private Table getTableZaglavlje2(boolean lt,boolean lb) throws BadElementException, DocumentException { 
    Table datatable = new Table(7);     
    //Padding.
    datatable.setPadding(0);
    //Spacing. 
    datatable.setSpacing(2);
    
    //Set the relative widths of the columns in the table. The size of the array determines the number of columns.
    float[] headerwidths = {5,23,5,7,15,22,23};
    datatable.setWidths(headerwidths);
    
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    
    datatable.setBorderWidth(0.1f);
    // For example lt=true and lb=false gives Table.TOP | 0, so only the top edge is drawn.
    datatable.setBorder((lt ? Table.TOP : 0)|(lb ? Table.BOTTOM : 0));
    
    //Table.setDefaultCellBorder(int) sets the default border.
    datatable.setDefaultCellBorder((lt ? Table.TOP : 0)|(lb ? Table.BOTTOM : 0));
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  /**
   * Draws the page header in order: dates, main title, payer block, subtitle, and two column
   * header rows. Report0 calls it at the start and red_liste and PageTail call it after every page
   * break, so each page repeats it. Errors are only printed, leaving a partial header.
   */
  private void PageHead(java.util.Date wdatum,java.util.Date wdatumv,ResultSet rs) {
	 try{
		// The CP1250 encoding and an embedded font let Croatian letters render as passed in.
		BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
		Font cour4u  = new Font(wtimes,4, Font.BOLD);
  	    Font cour9b  = new Font(wtimes, 9, Font.BOLD);
  	    Font cour10b = new Font(wtimes,10, Font.BOLD);
  	    Font cour_naslov_b = new Font(wtimes, 14,  Font.BOLD);
		
  	    Paragraph newLine = new Paragraph("\n", cour4u);
		newLine = new Paragraph("\n", cour4u);
		Table   zagtable1=null;
		Cell    cellz=null;
		zagtable1=getTableZaglavlje1(); //1.zaglavlje
	    // Each date row is an empty two-column cell, a right-aligned label and its value, filling
	    // the four columns.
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
        
		Table tablenaslov = getTableNaslov();    
		Cell  cellnaslov=null;
		cellnaslov = new Cell(new Phrase(Fun.Convert("ZBIRNI NALOG ZA PRIJENOS"), cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		// The negative offset pulls the title up toward the date block.
		tablenaslov.setOffset(-20f);
	    document.add(tablenaslov);		
        document.add(newLine); 
	    
        zagtable1=getTableZaglavlje1(); //2.Zaglavlje
        
	    // Payer rows are a label and its value, then an empty two-column cell to close the
	    // four-column row.
	    cellz = new Cell(new Phrase(Fun.Convert("Po nalogu vlasnika ra~una"), cour9b));
	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cellz.setLeading(11);
        zagtable1.addCell(cellz);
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
        cellz = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs,"t4_ibanvl")), cour9b));
	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cellz.setLeading(11);
        zagtable1.addCell(cellz);
 
        cellz = new Cell(new Phrase("", cour10b));
		cellz.setColspan(2);
	    cellz.setLeading(11);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(Fun.Convert("Osobni identifikacijski broj"), cour9b));
	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cellz.setLeading(11);
        zagtable1.addCell(cellz);
        // The value citaj_partnera stored for this company.
        cellz = new Cell(new Phrase(this.w_oib, cour9b));
	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cellz.setLeading(11);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase("", cour10b));
		cellz.setColspan(2);
	    cellz.setLeading(11);
        zagtable1.addCell(cellz);
	    
        document.add(zagtable1);
        
        //3.naslov
		tablenaslov = getTableNaslov();    
		cellnaslov = new Cell(new Phrase(Fun.Convert("KNJI@ITE U KORIST RA^UNA"), cour10b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(-6f);
	    document.add(tablenaslov);		
	    
	    // First header row: seven cells matching the seven list columns.
	    zagtable1=getTableZaglavlje2(true,false); //4.ZAGLAVLJE STAVAKA
        zagtable1.setOffset(-4f);
	    cellz = new Cell(new Phrase(Fun.Convert("Red."), cour9b));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setLeading(11);
        zagtable1.addCell(cellz);
        
	    cellz = new Cell(new Phrase(Fun.Convert("Naziv primatelja"), cour9b));
	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cellz.setLeading(11);
        zagtable1.addCell(cellz);
        
	    cellz = new Cell(new Phrase(Fun.Convert(".N."), cour9b));
	    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cellz.setLeading(11);
        zagtable1.addCell(cellz);
        
	    cellz = new Cell(new Phrase(Fun.Convert("[.Z."), cour9b));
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

	    // Second header row: one cell, a five-column cell and one cell, matching the second line
	    // of each list row.
	    zagtable1=getTableZaglavlje2(false,true); //5.ZAGLAVLJE STAVAKA
        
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
        zagtable1.setOffset(-10f);
        document.add(zagtable1);
        document.add(newLine); 
	 }
	 catch(Exception e){ e.printStackTrace();}
  }  

  /**
   * Draws one order as a seven-column table with two lines (identity, amount and accounts, then
   * purpose and approval reference), then adds it to the document. Errors are only printed, so a
   * failed row is left out of the PDF while the record file still gets its 309 record.
   */
  private void red_liste(java.util.Date wdatum,java.util.Date wdatumv,ResultSet rs) { //red liste
	    float L1 = 8f;
	    float L2 = 8f;
	 try{
		BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, false);
    	Font cour9  = new Font(wtimes, 9,  Font.NORMAL);
	    DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
		Table   datatable=getTable();           
		datatable.setOffset(-6f);
		Cell    cell=null;
		// getRow() is the 1-based position in the result. Because the loop starts from
		// beforeFirst, the first order prints as 1.
		cell=new Cell(new Phrase(rs.getRow()+"", cour9));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(L1);
	    datatable.addCell(cell);
	    
	    cell=new Cell(new Phrase(Fun.myGetString(rs,"t1_ukorist1").trim()+" "+
    		                     Fun.myGetString(rs,"t1_ukorist2").trim(), cour9));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.setLeading(L1);
	    datatable.addCell(cell);
	    
	    cell=new Cell(new Phrase(Fun.myGetString(rs,"t1_sifnam")+"", cour9));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.setLeading(L1);
	    datatable.addCell(cell);

	    cell=new Cell(new Phrase("41", cour9));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.setLeading(L1);
	    datatable.addCell(cell);

	   
	    // Two decimals with grouping every three digits; 1234567.5 prints as 1,234,567.50 under an
	    // English-style default locale.
	    cell=new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs,"t1_iznos")), cour9));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(L1);
	    datatable.addCell(cell);
	    
	    // IBAN primatelja; ako nije na nalogu, uzima se IBAN partnera
	    String iban=Fun.myGetString(rs,"t1_iban").trim();
	    // An empty t1_iban is detected by comparing with "" after trimming.
	    if (iban.compareTo("")==0)
	    	iban=Fun.myGetString(rs,"t2_iban").trim();
		cell=new Cell(new Phrase(iban, cour9));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.setLeading(L1);
	    datatable.addCell(cell);
	    
	    // The debit model appears as a two-character field, two spaces, then the trimmed
	    // reference.
	    cell=new Cell(new Phrase(RFormat.RFormat(Fun.myGetInt(rs,"t1_sifzad"),0,2)+"  "+
	    		                 Fun.myGetString(rs,"t1_zad1").trim(), cour9));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.setLeading(L1);
	    datatable.addCell(cell);
	    
	    cell=new Cell(new Phrase("", cour9));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(L2);
	    datatable.addCell(cell);
	    
	    cell=new Cell(new Phrase(Fun.myGetString(rs,"t1_svrdoz2").trim()+" "+
	    		                 Fun.myGetString(rs,"t1_svrdoz1").trim(), cour9));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.setColspan(5);
	    cell.setLeading(L2);
	    datatable.addCell(cell);
	    
	    cell=new Cell(new Phrase(RFormat.RFormat(Fun.myGetInt(rs,"t1_pozivbr1"),0,2)+
	    		                 " "+Fun.myGetString(rs,"t1_pozivbr2").trim(), cour9));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.setLeading(L2);
	    datatable.addCell(cell);
	    // Checks the whole two-line table at once, so both lines of an order always land on the
	    // same page, under a repeated header.
	    if (!writer.fitsPage(datatable)) {
	    	document.newPage(); //nova stranica sa zaglavljem
	    	PageHead(wdatum,wdatumv,rs);
	    }
    	document.add(datatable);
	 }
	 catch(Exception e){ e.printStackTrace();}
  }  
  
  /**
   * Adds the trailer under the last row: the sum and count printed twice, a blank line, and a
   * signature line. Errors are only printed.
   */
  private void PageTail(java.util.Date wdatum,java.util.Date wdatumv,ResultSet rs,double ukupno,int brstav) {
	    try{ 
	    	BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
	    	Font cour9 = new Font(wtimes, 9, Font.NORMAL);
	   	    DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
	   	    Table   datatable=getTable();          
        	Cell cellz=null;

		    // First line: an empty cell, a label over three columns, the amount, a label and the
		    // count, 7 columns in all.
		    cellz = new Cell(new Phrase("", cour9));
		    cellz.setBorder(Table.TOP);
            datatable.addCell(cellz);
            
		    cellz = new Cell(new Phrase(Fun.Convert("Suma iznosa"), cour9));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setColspan(3);
		    cellz.setBorder(Table.TOP);
            datatable.addCell(cellz);
            
		    cellz = new Cell(new Phrase(f_iznos.format(ukupno), cour9));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(Table.TOP);
            datatable.addCell(cellz);
            
		    cellz = new Cell(new Phrase(Fun.Convert("Ukupno naloga"), cour9));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(Table.TOP);
            datatable.addCell(cellz);

            cellz = new Cell(new Phrase(brstav+"", cour9));
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellz.setBorder(Table.TOP);
            datatable.addCell(cellz);

            
		    // Second line: a four-column label, the amount, a label and the count, again 7
		    // columns.
		    cellz = new Cell(new Phrase(Fun.Convert("Suma iznosa po zbirnom nalogu"), cour9));
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellz.setColspan(4);
		    cellz.setBorder(Table.TOP);
            datatable.addCell(cellz);
            
		    cellz = new Cell(new Phrase(f_iznos.format(ukupno), cour9));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(Table.TOP);
            datatable.addCell(cellz);
            
		    cellz = new Cell(new Phrase(Fun.Convert("Ukupno naloga po zbirnom nalogu"), cour9));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(Table.TOP);
            datatable.addCell(cellz);

            cellz = new Cell(new Phrase(brstav+"", cour9));
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellz.setBorder(Table.TOP);
            datatable.addCell(cellz);


            cellz = new Cell(new Phrase("", cour9));
            cellz.setColspan(7);
            datatable.addCell(cellz);

            String preduzece;
            // Looks up the company's setting through Fun.GetCheck with the two keys given. The
            // exact text decides which signature line follows.
            preduzece= Fun.GetCheck(con,w_poduzece,"Gk23p01_103","PODUZECE");
            // za USLUGA i ODVODNJA ispisuju se polja Izradio/la i Odobrio/la
        	if((preduzece.compareTo("USLUGA")==0) ||
        	   (preduzece.compareTo("ODVODNJA")==0)) {
        		 // Two labelled signature areas, spanning 3 + 2 + 2 columns.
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
        	}
        	else {
	            // For any other value, one caption spans all seven columns.
	            cellz = new Cell(new Phrase(Fun.Convert("Pe~at i potpis nalogodavca"), cour9));
	            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cellz.setColspan(7);
	            datatable.addCell(cellz);
        	}
	            
	    	    // The trailer is checked as a whole, so it is never split across pages. If it does
	    	    // not fit, it goes to a new page with the header repeated.
	    	    if (!writer.fitsPage(datatable)) {
	    	    	document.newPage(); //nova stranica sa zaglavljem
	    	    	PageHead(wdatum,wdatumv,rs);
	    	    }
	            document.add(datatable);
	    }catch(Exception e) { e.printStackTrace();}
  }

  /**
   * Reads the OIB of the partner linked to the company by joining partner, company and place
   * tables. It leaves w_oib empty, the trimmed OIB, an exception message, or a fixed text when no
   * row matches.
   */
  private void citaj_partnera(String poduzece) throws BMException
  {   
	   try{
		 // The join requires a matching place row as well, so a partner without a place row also
		 // ends in the no-match text.
		 String sql= "select t1.nazpart1, "+
		             "       t1.nazpart2 , "+
		             "       t1.ulpart , "+
		             "       t3.nazmje , "+
		             "       t1.oib    "+ 
		             "from tpartner t1, tpoduzec_ug t2, tmjesto t3 "+
		             " where t2.poduzece = ? "+
		             " and   t1.poduzece = t2.poduzece "+
		             " and   t1.sifpart  = t2.sifpart  "+
		             " and   t3.sifmje   = t1.sifmje   ";

		  PreparedStatement stmt_read=con.prepareStatement(sql); 
		  // A non-numeric company code throws here and surfaces as a BMException, stopping Report0
		  // before any header is drawn.
		  stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
		  ResultSet rs= stmt_read.executeQuery(); 
		  // Reset first, so a previous run's value never leaks into this one.
		  w_oib="";
		  if(rs.next()) {
			  try{ 
				  w_oib = Fun.myGetString(rs,"oib").trim(); 
			  }catch(Exception sqle) { w_oib=sqle.getMessage();}     
		  }
		  else
			  w_oib="Nedefinirana veza oj->partner";
		  rs.close();
		  stmt_read.close();
	   }catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());
	   throw new BMException(sqle.getMessage());
	   }    
  }

  String FormatDouble(Double val,String pattern) 
  {
	  // The pattern's zeros set the minimum digits. 5.0 with "000" gives "005", and -12.0 with
	  // "0000" gives "-0012", the minus sign adding one character.
	  DecimalFormat nf = new DecimalFormat(pattern);
	  return (String)nf.format(val.doubleValue());
  }
  
}

/*
 * Builds a Swing form that prints payment slips from database rows into a PDF. Subclasses supply
 * the title, the document metadata, the selection query and the status-update query through
 * abstract getters. The constructor reads settings from IniXml, opens one JDBC connection that all
 * methods share, and fills the offset fields from per-user properties. The print button creates
 * the document and writer and calls Report0, which runs the query and hands each row to
 * stamp_1virman with the coordinates of its slot on the page. stamp_1virman draws the fields
 * through the writer's direct content and, when enabled, a PDF417 barcode built by
 * kreiraj_3D_barcode from text whose amount comes from zero_pad. Report0 runs the status update in
 * the same transaction and commits only after every slip is drawn; the PDF is then opened with
 * Fun.run and the form disposes itself.
 */
package hr.obradex.od.od15p01;

import com.itextpdf.text.pdf.BarcodePDF417;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tmatvir_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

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
 * Subclasses must implement the six abstract getters. GetNaslov is called from this constructor
 * before any subclass constructor body runs, so its result must not depend on subclass instance
 * fields.
 */
public abstract class Od15p21_s extends MyJFrame implements ActionListener{
	/**
	 * Created anew on each press of the print button. Report0 uses it for newPage and the handler
	 * closes it; it is null until the first print.
	 */
	Document document = null;
	/**
	 * Bound to document by the print handler. stamp_1virman draws through its direct content, so
	 * it must exist before Report0 is called.
	 */
	PdfWriter writer;
	
	// *** definicija varijabli na nivou razreda ***
	public String w_prghelp = "Od15p21_2";
	
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "",dbUrl = "",dbUser = "",dbPassword = "";
	public String fontpath = "";
    public String potpisfontpath = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	/**
	 * Parsed in the constructor from logoOfset. An 'undef' or non-numeric setting makes
	 * Float.parseFloat throw, and construction fails.
	 */
	public float  F_logoOfset ;

	/**
	 * The one connection used for the settings lookups, the slip query and the status update, and
	 * closed by the window listener. It stays null if loading the driver or connecting fails.
	 */
	public Connection con;
	public JFrame frame;
	
	// parametri iz kojih dohvacamo firmu, skladiste, operatera, nivo
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0",w_trgovina = "0", w_godina = "0",  w_status = "0",w_operater = "";
	public String w_filter = "";
	
	/**
	 * Red status label spanning the bottom row of the form.
	 */
	protected JLabel poruka;

	public String werrmsg = " ";
	
	/**
	 * Account code field that Csifzir is built around; Report0 puts only its digits into the
	 * query.
	 */
	JFormattedTextField w_sifzir;
	Tmatvir_Combo Csifzir;
	public JFormattedTextField w_datum;
	
	public JCheckBox b_odrezak ;
	public JCheckBox b_3nastr ;
	public JFormattedTextField w_uxoff ;
	public JFormattedTextField w_uyoff ;
	public JFormattedTextField w_uyskip ;

	
	/**
	 * Set from outside. After a successful print, an Od15p01 or Od15p02 parent gets pomrefresh
	 * called; any other value is ignored.
	 */
	public Object parent;
	public String username = "";

	/**
	 * Key under which the three offsets are stored for each user; ID_XOFF, ID_YOFF and ID_YSKIP
	 * name the single values.
	 */
	public static final String STAMPA_ID = "Od15p21_2"; 
	public static final String ID_XOFF = "VirmanXOffset"; // pomak virmana na PDFu (x os)
	public static final String ID_YOFF = "VirmanYOffset"; // pomak virmana na PDFu (y os)
	public static final String ID_YSKIP = "VirmanYSkip"; //  yskip izmedju virmana (tri virmana na stranici)
	
	/**
	 * Barcode text of the slip being drawn, rebuilt for every row by stamp_1virman.
	 */
	public String w_3d_bc_txt = "";
	/**
	 * Read once in the constructor through Fun.GetChk. The PDF417 barcode is drawn on the stub
	 * only when this equals 1.
	 */
	public int w_dali_2d_bc = 0;
	
	
	
	
	//*****************************************************************************
	/** nove deklaracije --samo ih 'naslijedi' */
	public abstract String GetNazivListe();
	public abstract String GetDocCreator() ;
	public abstract String GetDocSubject() ;
	// title
	public abstract String GetNaslov();
	// reportQuery
	public abstract String GetReportQuery();
	/**
	 * Run by Report0 after all slips are drawn, inside the same transaction, with the same
	 * w_poduzece, w_godina and w_trgovina substitution as the report query.
	 */
	public abstract String GetUpdStatQuery();
	//******************************************************************************

	/* ***************************************konstruktor********************************** */
	/******************************************************************************************/
	/**
	 * Konstruktor forme za ispis virmana
	 * 
	 * @param args
	 *            parametri
	 */
	public Od15p21_s(String[] args) {

		// naslov forme
		this.setTitle(Fun.Convert(GetNaslov())); // uzimam iz potprograma
		frame = this;

		// preuzimam parametre
		// 0 - poduzece , 1-nivo, 2-skladiste, 3-trgovina, 4-godina, 5-status, 6-operater
		w_poduzece = args[0];
		// args must hold at least seven values, in the order poduzece, nivo, skladiste, trgovina,
		// godina, status, operater; fewer values throw ArrayIndexOutOfBoundsException.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// The OS login name is the key for the stored offsets, read below and written in Report0.
		username = System.getProperty("user.name");
		// dohvati parametre ini datoteke

		try {
			// A failed settings load is only printed, and construction goes on with the lookups
			// below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		// ---- podaci za bazu --------
		dbDriver = IniXml.opcije.get("dbDriver", "undef"); 
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		fontpath = IniXml.opcije.get("fontpath", "undef");
		logoFile = IniXml.opcije.get("logoFile", "undef");
		logoX = IniXml.opcije.get("logoX", "undef");
		logoY = IniXml.opcije.get("logoY", "undef");
		logoposX = IniXml.opcije.get("logoposX", "undef");
		logoposY = IniXml.opcije.get("logoposY", "undef");
		logoOfset = IniXml.opcije.get("logoOfset", "undef");
		F_logoOfset = Float.parseFloat(logoOfset);
		

		// If loading the driver or connecting fails, the error is printed and con stays null;
		// later calls receive it as it is.
		try {// Load the database driver
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Get a connection to the database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		w_dali_2d_bc = Fun.GetChk(con, w_poduzece, "ALL", 16);

		// zatvaranje prozora zatvara i vezu na bazu
		addWindowListener(new WindowAdapter() {
				// Both handlers close the connection. Closing an already closed JDBC connection
				// has no effect, so running both does no harm.
				public void windowClosing(WindowEvent e) {
					try {
						// Close database resources on exit
						con.close();
					} catch (SQLException sqle) {

					}
				}
				public void windowClosed(WindowEvent e) {
					try {
						// dispose() ne poziva windowClosing
						con.close();
					} catch (SQLException sqle) {

					}
				}
			});
		
//		 posloži ekranski izgled

		    this.setSize(600, 260);
		    
		    
			
			// Offsets show two decimals; the account code is a whole number.
			DecimalFormat off = new DecimalFormat("###0.00");
			DecimalFormat f_sifzir = new DecimalFormat("#0");
		    //aktivni dio
			w_sifzir = new JFormattedTextField(f_sifzir);
			Csifzir = new Tmatvir_Combo(w_sifzir, 15, w_poduzece);
			JLabel l_sifzir = new JLabel("Tip žiro računa");
			l_sifzir.setLabelFor(w_sifzir);
			w_sifzir.setToolTipText("Šifra žiro računa");
			w_sifzir.setColumns(4);
			// Account code 1 is the default until the user picks another.
			w_sifzir.setValue(new Integer(1));
			
			w_datum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
			b_odrezak = new JCheckBox();
			b_3nastr = new JCheckBox();
			w_uxoff = new JFormattedTextField(off);
			w_uyoff = new JFormattedTextField(off);
			w_uyskip = new JFormattedTextField(off);
			
			JLabel w_datumLabel = new JLabel(Fun.Convert("Datum virmana"));
			JLabel w_odrezakLabel = new JLabel(Fun.Convert("Odrezak ?"));
			JLabel w_3nastrLabel = new JLabel(Fun.Convert("3 na stranicu ?"));
			JLabel w_uxoffLabel = new JLabel(Fun.Convert("Pomak po x :"));
			JLabel w_uyoffLabel = new JLabel(Fun.Convert("Pomak po y :"));
			JLabel w_uyskipLabel = new JLabel(Fun.Convert("Me|urazmak po y :"));
			
			w_datumLabel.setLabelFor(w_datum);
			w_odrezakLabel.setLabelFor(b_odrezak);
			w_3nastrLabel.setLabelFor(b_3nastr);
			w_uxoffLabel.setLabelFor(w_uxoff);
			w_uyoffLabel.setLabelFor(w_uyoff);
			w_uyskipLabel.setLabelFor(w_uyskip);
			
			w_datum.setToolTipText(Fun.Convert("Datum virmana"));
			b_odrezak.setToolTipText(Fun.Convert("Da li {tampati i odrezak"));
			b_3nastr.setToolTipText(Fun.Convert("Da li {tampati 3 virmana na A4 (laser)"));
			w_uxoff.setToolTipText(Fun.Convert("Mikro pomak virmana po x osi."));
			w_uyoff.setToolTipText(Fun.Convert("Mikro pomak virmana po y osi."));
			w_uyskip.setToolTipText(Fun.Convert("Razmak me|u virmanima po y osi."));
			
			w_datum.setColumns(10);
			w_uxoff.setColumns(6);
			w_uyoff.setColumns(6);
			w_uyskip.setColumns(6);

			// The date starts empty. Report0 receives the field's raw text, so an empty field
			// prints an empty date.
			w_datum.setValue(null);
			b_odrezak.setSelected(true);
			b_3nastr.setSelected(true);
			// Offsets this user saved on the last print are restored here, so a calibration
			// carries over between runs.
			String uxs = Fun.getUserProp(con, username, STAMPA_ID, ID_XOFF);
			String uys = Fun.getUserProp(con, username, STAMPA_ID, ID_YOFF);
			String uskips = Fun.getUserProp(con, username, STAMPA_ID, ID_YSKIP);

			
			// An empty stored value becomes "0", so the Double constructor below gets a number.
			if (uxs.compareTo("") == 0) {uxs = uxs + "0";} 	
			if (uys.compareTo("") == 0) {uys = uys + "0";} 	
			if (uskips.compareTo("") == 0) {uskips = uskips + "0";} 
			w_uxoff.setValue(new Double(uxs));
			w_uyoff.setValue(new Double(uys));
			w_uyskip.setValue(new Double(uskips));
	
			
			poruka = new JLabel("                                       ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			    
			// ***********************************

		    // **** p0--- textBoxes ************************
		    JPanel textControlsPane = new JPanel();
		    // Labels go in column 0 and inputs in column 1 on rows 0 to 6. The account combo takes
		    // column 2 of row 0, and the message takes row 7.
		    GridBagLayout gridbag = new GridBagLayout();
		    GridBagConstraints c = new GridBagConstraints();
		    c.insets.left = 5;
		    
		    textControlsPane.setLayout(gridbag);

		    c.anchor = GridBagConstraints.WEST;
		    c.fill = GridBagConstraints.NONE;      //reset to default
		    c.weightx = 0.0;                       //reset to default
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
		    gridbag.setConstraints(w_odrezakLabel, c);
		    textControlsPane.add(w_odrezakLabel);
		    
		    c.gridx = 1;
		    c.gridy = 2;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(b_odrezak, c);
		    textControlsPane.add(b_odrezak);

		    c.gridx = 0;
		    c.gridy = 3;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_3nastrLabel, c);
		    textControlsPane.add(w_3nastrLabel);
		    
		    c.gridx = 1;
		    c.gridy = 3;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(b_3nastr, c);
		    textControlsPane.add(b_3nastr);

		    c.gridx = 0;
		    c.gridy = 4;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_uxoffLabel, c);
		    textControlsPane.add(w_uxoffLabel);
		    
		    c.gridx = 1;
		    c.gridy = 4;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_uxoff, c);
		    textControlsPane.add(w_uxoff);
		    
		    c.gridx = 0;
		    c.gridy = 5;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_uyoffLabel, c);
		    textControlsPane.add(w_uyoffLabel);
		    
		    c.gridx = 1;
		    c.gridy = 5;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_uyoff, c);
		    textControlsPane.add(w_uyoff);

		    c.gridx = 0;
		    c.gridy = 6;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_uyskipLabel, c);
		    textControlsPane.add(w_uyskipLabel);
		    
		    c.gridx = 1;
		    c.gridy = 6;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_uyskip, c);
		    textControlsPane.add(w_uyskip);

		    // poruka preko cijelog retka
		    c.gridwidth = GridBagConstraints.REMAINDER;
		    
		    c.anchor = GridBagConstraints.CENTER;
		    c.gridx = 0;
		    c.gridy = 7;
		    gridbag.setConstraints(poruka, c);
		    textControlsPane.add(poruka);

		    //**************************************
		    
			textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
		            createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));
			
			
			JPanel leftPane = new JPanel();
			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
			leftPane.setLayout(leftBox);
			
			leftPane.add(textControlsPane);
			
			// --- panel s gumbima ----
			JPanel p = new JPanel();
	        JButton wpvirman = new JButton(Fun.Convert("[tampa"));
			JButton wcancel = new JButton(Fun.Convert("Izlaz"));
			// -- dodao pomoc
			JButton whelp = new JButton(Fun.Convert("Pomoć"));
	
			whelp.setMnemonic(KeyEvent.VK_P);
			wcancel.setMnemonic(KeyEvent.VK_I);
			wpvirman.setMnemonic(KeyEvent.VK_T);
	
	        // **************************************	      
	     // ispis virmana 
		    wpvirman.addActionListener(new ActionListener() {
		    	// Print handler: builds the PDF, fills it through Report0, opens it, refreshes the
		    	// parent and closes the form. Any failure is shown in an error dialog and the form
		    	// stays open.
		    	public void actionPerformed(ActionEvent e) {
		    		try{
	
					sNameOfPdf = pdfDirectory+GetNazivListe()+".pdf";
					File pdffile3 = new File(pdfDirectory);
					File pdffile1 = new File(GetNazivListe());
					
	
					try {
					    // createTempFile gives each print a unique name in pdfDirectory. If it
					    // throws (for example, for a prefix shorter than three characters), the
					    // name stays pdfDirectory plus the list name plus .pdf.
					    pdffile1 =File.createTempFile(GetNazivListe(), ".pdf", pdffile3);
					    sNameOfPdf = pdffile1.getCanonicalPath();
				    } catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
				    }
					
					// Width is 595 points. Height 843 holds three slips of 280 points each (840);
					// height 281 holds one.
					Rectangle itextPageSize = new Rectangle(595, (b_3nastr.isSelected() ? 843 : 281));
					document = new Document(itextPageSize,0, 0, 0, 0);

					// The writer must be attached before open() and before Report0, because
					// stamp_1virman draws into its direct content.
					writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
					document.addAuthor("Example Company");
					document.addCreator(GetDocCreator());
					document.addSubject(GetDocSubject());
					document.open();
					// Offsets are parsed from the fields' text rather than their values, so an
					// edit the formatted field has not yet committed still counts.
					Report0(w_datum.getText(), b_odrezak.isSelected(), b_3nastr.isSelected(),
							    MyDouble.parseDouble(w_uxoff.getText().trim()),
							    MyDouble.parseDouble(w_uyoff.getText().trim()),
							    MyDouble.parseDouble(w_uyskip.getText().trim()));
	
					// Closing writes out the PDF; this must happen before the file is handed to
					// Fun.run.
					document.close();
					
					// tiskanje ---
					String ppp[] = new String[1];
					ppp[0] = sNameOfPdf;
					Fun.run(ppp);
		    		//---------------------------
		    		
		    		//--osvjezi virmane -- instancna provjera na pocetku
		    		if (parent instanceof Od15p01) { 
		    		   ((Od15p01)parent).pomrefresh(); 
		    		}
		    		//--osvjezi virmane -- instancna provjera na pocetku
		    		if (parent instanceof Od15p02) { 
		    		   ((Od15p02)parent).pomrefresh(); 
		    		}
		    		// --zatvori prozor
		        	setVisible(false);
		    		dispose();
			    	
		    		}
		    	
				catch (Exception er){
					// Report0 wraps its failures, including the case of no rows, in BMException,
					// and its message is shown here.
					Fun.ErrDialog(null, er.getLocalizedMessage());
				}
		   	}
		    });
	
			// -- izlaz --
		    wcancel.addActionListener(new ActionListener() {
			    // Exit only hides and disposes the form; windowClosed then closes the connection.
			    public void actionPerformed(ActionEvent e) {
		        	setVisible(false);
		    		dispose();
		        }
		    });
		    
	
			// -- pomoc --- 
			whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent A) {
					String[] ppp = new String[1];
					// The help file is a PDF named after w_prghelp inside helpDirectory.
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

			// ***** ****** ****aktivni dijlovi *******************
			
			JPanel contentPane = new JPanel();
			BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	
			contentPane.setLayout(box);
			contentPane.add(leftPane);
			contentPane.add(p);
	        
			this.setContentPane(contentPane);
			
			Fun.center(frame);
		}
	

    
	/**
	 * Required by the ActionListener interface. Each button has its own anonymous listener, so
	 * this stays empty.
	 */
	public void actionPerformed(ActionEvent e){
	}
	
 /******************************************************************************************************************/
 /******************************************************************************************************************/
 /******************************************************************************************************************/
 protected void Report0(String datum, boolean odrezak, boolean nastr3, double d_uxoff, double d_uyoff, double d_uyskip) throws BMException{
	 // Saves the offsets. Then, in one transaction, it reads the marked slips, draws each one in
	 // its slot and runs the status update. Any error rolls back, restores auto-commit and is
	 // rethrown as BMException.
	 try {

		 // These writes are issued before auto-commit is switched off below.
		 Fun.setUserProp(con, username, STAMPA_ID, ID_XOFF, d_uxoff+"");
		 Fun.setUserProp(con, username, STAMPA_ID, ID_YOFF, d_uyoff+"");
		 Fun.setUserProp(con, username, STAMPA_ID, ID_YSKIP, d_uyskip+"");

		con.setAutoCommit(false);

		// Placeholders are plain words in the subclass query, replaced with the current parameters
		// by replaceAll, which reads its first argument as a regular expression.
		String sql = GetReportQuery();
		sql = sql.replaceAll("w_poduzece", w_poduzece);
		sql = sql.replaceAll("w_godina", w_godina);
		sql = sql.replaceAll("w_trgovina", w_trgovina);
		// sifra ziro racuna je brojcana -- u upit idu samo znamenke
		sql = sql.replaceAll("w_sifzir", w_sifzir.getText().replaceAll("[^0-9]", ""));
		// Scroll-insensitive, so the probe with next() can be undone by beforeFirst() below.
		PreparedStatement stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		Fun.MyDebug("---upit virmani sepa --->" +sql);
		ResultSet rs = stmt.executeQuery();
		
		// An empty result raises BMException. The catch below rolls back and rethrows it with the
		// same message.
		if (!rs.next()) {
			throw(new BMException(Fun.Convert("Nema ozna~enih virmana\nza {tampu.")));

		} else {
			rs.beforeFirst();

			// pc counts down the free slots on the page, from the top slot to slot 0 at the
			// bottom.
			int nastr = (nastr3?3:1);
			int pc = nastr;
			
			while (rs.next()) {
				pc--;
				// y = pc*(280+yskip)+yoff and x = 9.5 plus the x offset. With three per page,
				// yskip 0 and yoff 0, the rows land at 560, 280 and 0. With one per page, pc is
				// always 0, so every slip sits at yoff.
				stamp_1virman(9.5f+(float)d_uxoff, pc*(280f+(float)d_uyskip)+(float)d_uyoff, rs, datum, odrezak);
				// Once the bottom slot is used, the counter resets and a new page begins, so a
				// fourth row goes to the top of page two.
				if (pc == 0 ) {pc = nastr; document.newPage();}

				
			}//while od not eof
		}
		rs.close();
		stmt.close();
		
		// -- odmah upiši obrađeno..
		String sqlup = GetUpdStatQuery();
		// The update gets the same substitutions, except for w_sifzir.
		sqlup = sqlup.replaceAll("w_poduzece", w_poduzece);
		sqlup = sqlup.replaceAll("w_godina", w_godina);
		sqlup = sqlup.replaceAll("w_trgovina", w_trgovina);
		PreparedStatement stmtupd = con.prepareStatement(sqlup);
		stmtupd.executeUpdate();
		stmtupd.close();
		
		// The commit happens only after every slip is drawn and the update has run. Auto-commit is
		// then restored for later calls.
		con.commit();
		con.setAutoCommit(true);


		}// try
	
	
		catch (BMException e) {
			// Rollback errors are swallowed, so the original message is the one rethrown.
			try{
				con.rollback();
				con.setAutoCommit(true);
			}
			catch(Exception e1){
			}		
			throw(new BMException(e.getMessage()));}
		catch (Exception e) {
			try{
				con.rollback();
				con.setAutoCommit(true);
			}
			catch(Exception e1){
			}
			e.printStackTrace();
			throw(new BMException(e.getMessage()));
		}
   }
 
 
 
 
 /******************************************************************************************************************/
 private void stamp_1virman(float xo, float yo, ResultSet rs, String datum, boolean odrezak)throws Exception {

		    // Draws one slip at origin (xo, yo) from the current row. The main part goes on the
		    // left. When odrezak is set, a stub copy is also drawn 428 to 434 points to the right,
		    // in smaller fonts, with the description and the optional barcode. Any error is
		    // printed and rethrown as a plain Exception carrying only the message.
		    try {
				// Set when the amount is zero; the amount text is then left blank on both parts.
				boolean wnula = false;
				
				// 1- direktni ispis u pdf
				PdfContentByte cb;
	
				cb = writer.getDirectContent();
				
				// The settings font path, with its first 'times' replaced by 'cour', gives the
				// single font used for every field, loaded with Cp1250 encoding and embedded.
				BaseFont wtimes = BaseFont.createFont(fontpath.replaceFirst("times", "cour"), "Cp1250", true);

				
			    // --izracunaj vrijednost polja
			    String Polje15 = "EUR";
			    // When sifpart equals vlapart, Polje9 takes t1_pozivbr2; otherwise it takes
			    // t5_iban.
			    int sifpart = Fun.myGetInt(rs, "t5_sifpart");
			    int vlapart = Fun.myGetInt(rs, "t5_vlapart");
			    
			    String Polje1 = RFormat.RFormat("="+
			    	    RFormat.RFormat(Fun.myGetDouble(rs, "t1_iznos"),1,20), 
			    	    0, 22);
			    
			    String Polje2_1 = RFormat.RFormat(Fun.myGetString(rs,"t4_naziv1"), 1, 25);
			    String Polje2_2 = RFormat.RFormat(Fun.myGetString(rs,"t4_naziv2"), 1, 25);
			    String Polje2_3 = RFormat.RFormat(Fun.myGetString(rs,"t4_nazsjed"), 1, 25);
			    String Polje3 = RFormat.RFormat(Fun.myGetInt(rs,"t1_sifzad"), 0, 2);
				// The payer account falls back to t4_ibanvl when t1_ibanvl is blank.
				String ibanvl = Fun.myGetString(rs, "t1_ibanvl").trim();
				if (ibanvl.compareTo("")==0){
					ibanvl = Fun.myGetString(rs, "t4_ibanvl").trim();
				}
			    
			    String Polje4 = RFormat.RFormat(ibanvl, 1, 25);
			    
			    
			    String Polje5 = RFormat.RFormat(Fun.myGetString(rs,"t1_zad1"), 1, 30);
			    String Polje6_1 = RFormat.RFormat(Fun.myGetString(rs,"t1_ukorist1"), 1, 25);
			    String Polje6_2 = RFormat.RFormat(Fun.myGetString(rs,"t1_ukorist2"), 1, 25);
			    String Polje6_3 = "";
			    String Polje7 = RFormat.RFormat(Fun.myGetInt(rs,"t1_pozivbr1"), 0, 2);
			    // A model number of 0 formats as "00" and is blanked, so only the "HR" prefix is
			    // printed for it.
			    if (Polje7.compareTo("00")==0){Polje7="";}
			    
			    
				// The recipient account is t1_iban, or t2_iban when that is blank; the barcode
				// uses the same value.
				String iban = Fun.myGetString(rs, "t1_iban").trim();
				if (iban.compareTo("")==0){
					iban = Fun.myGetString(rs, "t2_iban").trim();
				}
			    
			    String Polje8 = RFormat.RFormat(iban, 1, 25);
			    String Polje9;
			    if (sifpart == vlapart){
			    	Polje9 = RFormat.RFormat(Fun.myGetString(rs,"t1_pozivbr2"), 1, 30);
			    } else {
			    	Polje9 = RFormat.RFormat(Fun.myGetString(rs, "t5_iban").trim(), 1, 30);
			    }
			    
			    String Polje10 = RFormat.RFormat(Fun.myGetInt(rs,"t1_invsif"), 0, 2);
			    String Polje11 = RFormat.RFormat(Fun.myGetString(rs,"t1_svrdoz2").trim()+" "+
			    	                             Fun.myGetString(rs,"t1_svrdoz1").trim(),1 , 40);
			    String Polje12 = RFormat.RFormat(datum, 0, 10);
			    String Polje13 = RFormat.RFormat("", 0, 10);
			    String Polje14 = RFormat.RFormat(Fun.myGetString(rs, "t1_sifnam"), 1, 4);
			    
			    	    	
			    if (Fun.myGetDouble(rs,"t1_iznos")==0){
			    	wnula=true;
			    }
			    // ---- priprema podataka za 2d barkod
			    w_3d_bc_txt = ""; 
				// The barcode text holds one value per line, joined by newlines in the fixed order
				// below; an empty value still keeps its line.
				String lf = "\n";
				// The amount line for 1234.5 reads 000000000123450: the value is rounded to two
				// decimals and then zero_pad fills it to 15 digits.
				String zaglavlje = "HRVHUB30"+lf;
				String valuta = "EUR"+lf;
				// round da skrati na max 2 decimale
				String iznos = zero_pad(Fun.round(Fun.myGetDouble(rs, "t1_iznos"),2), 15)+lf;
				
				String naziv_uplatitelja = Fun.myGetString(rs,"t4_naziv1").trim();
				// The payer name is cut to 30 characters, and each payer address line to 27.
				if (naziv_uplatitelja.length() > 30){ naziv_uplatitelja = naziv_uplatitelja.substring(0, 30).trim(); }
				naziv_uplatitelja = naziv_uplatitelja + lf;
				String adresa_uplatitelja = Fun.myGetString(rs,"t4_naziv2").trim();
				String adresa_uplatitelja1 = "";
				// The second payer address line is filled only when the first is not blank.
				if (adresa_uplatitelja.compareTo("")!= 0) {adresa_uplatitelja1 = (Fun.myGetString(rs,"t4_nazsjed")).trim();}

				if (adresa_uplatitelja.length() > 27){ adresa_uplatitelja = adresa_uplatitelja.substring(0, 27); }
				if (adresa_uplatitelja1.length() > 27){ adresa_uplatitelja1 = adresa_uplatitelja1.substring(0, 27); }
				adresa_uplatitelja = adresa_uplatitelja + lf;
				adresa_uplatitelja1 = adresa_uplatitelja1 + lf;
				String sifra_zaduzenja = Fun.myGetInt(rs,"t1_sifzad")+lf;
				String naziv_primatelja =  Fun.myGetString(rs,"t1_ukorist1").trim()+lf;
				String adresa_primatelja =  Fun.myGetString(rs,"t1_ukorist2").trim()+lf;
				// The recipient's second address line is a single space.
				String adresa_primatelja1 =  " "+lf;
				String racun_uplatitelja =  Fun.myGetString(rs,"t4_ibanvl").trim();
				String racun_odobrenja =  iban;
				racun_odobrenja = racun_odobrenja+lf;
			    // The model line is "HR" plus the two-digit model number, followed by the
			    // reference on its own line. Unlike the printed field, "00" is kept here.
			    String model_odobrenja = "HR"+RFormat.RFormat(Fun.myGetInt(rs,"t1_pozivbr1"), 0, 2)+lf;
			    model_odobrenja += Fun.myGetString(rs,"t1_pozivbr2").trim()+lf;
				String stat_ob =  Fun.myGetString(rs, "t1_sifnam").trim()+lf;
			    String opis_placanja = Fun.myGetString(rs,"t1_svrdoz2").trim()+" "+ Fun.myGetString(rs,"t1_svrdoz1").trim();
			    // The description is cut to 35 characters.
			    if (opis_placanja.length() > 35){ opis_placanja = opis_placanja.substring(0, 35); }
				opis_placanja = opis_placanja + lf;
				
				String text = zaglavlje + valuta + iznos + naziv_uplatitelja + adresa_uplatitelja
					+ adresa_uplatitelja1 + naziv_primatelja + adresa_primatelja + adresa_primatelja1 
					+ racun_odobrenja + model_odobrenja + stat_ob + opis_placanja;
				

		        // The text is re-encoded through ISO-8859-2 bytes and Fun.ToCZS; on any failure
		        // the text is kept as built.
		        try{ 
		        	text = new String(Fun.ToCZS(text.getBytes("ISO-8859-2")));
		        } catch (Exception e){};
		        
		        Fun.MyDebug("virman="+text.length()+"======"+text);

				w_3d_bc_txt = text;

				// 2 - ispis u pdf
				
				// gornji dio osnovni: original
				cb.beginText();
				// Text positions are in points from the page's bottom left corner, shifted by the
				// slip origin.
				cb.setFontAndSize(wtimes, 10);
				cb.setTextMatrix(xo + 208f, yo + 249);
				cb.showText(Polje15);
				
				cb.setFontAndSize(wtimes, 12);
				cb.setTextMatrix(xo + 248f, yo + 250);
				// A zero amount prints an empty string instead of the amount.
				if (wnula) cb.showText(""); else cb.showText(Polje1);
				
				// donji dio -ponovo
				if (odrezak) {
					cb.setFontAndSize(wtimes, 10);
					cb.setTextMatrix(xo + 428, yo + 249f);
					cb.showText(Polje15);
					
					cb.setFontAndSize(wtimes, 10);
					cb.setTextMatrix(xo + 434, yo + 250f);
					if (wnula) cb.showText(""); else cb.showText(Polje1);
				}
				
				// Originalni dio
				cb.setFontAndSize(wtimes, 8);
				cb.setTextMatrix(xo + 8, yo + 247);
				cb.showText(Polje2_1);
				cb.setTextMatrix(xo + 8, yo + 235);
				cb.showText(Polje2_2);
				cb.setTextMatrix(xo + 8, yo + 223);
				cb.showText(Polje2_3);
				
				cb.setFontAndSize(wtimes, 12);
				cb.setTextMatrix(xo + 208f, yo + 232);
				cb.showText(Polje4);
				
				// donji dio -ponovo
				if (odrezak) {
					cb.setFontAndSize(wtimes, 8);
					cb.setTextMatrix(xo + 428, yo + 230f);
					cb.showText(Polje2_1);
				}
				
				cb.setFontAndSize(wtimes, 12);
				cb.setTextMatrix(xo + 144f, yo + 210f);
				// "HR" followed by the t1_sifzad code, left of Polje5.
				cb.showText("HR"+Polje3);
				
				cb.setFontAndSize(wtimes, 12);
				cb.setTextMatrix(xo + 198f, yo + 210f);
				cb.showText(Polje5);
				
				// donji dio -ponovo
				if (odrezak) {
					cb.setFontAndSize(wtimes, 8);
					cb.setTextMatrix(xo + 428f, yo + 208f);
					cb.showText("HR"+Polje3.trim()+" "+Polje5.trim());
				}
	
				cb.setFontAndSize(wtimes, 12);
				cb.setTextMatrix(xo + 208f, yo + 193f);
				cb.showText(Polje8);
				
				// donji dio -ponovo
				if (odrezak) {
					cb.setFontAndSize(wtimes, 10);
					cb.setTextMatrix(xo + 428f, yo + 191f);
					cb.showText(Polje8);
				}
				
				
				cb.setFontAndSize(wtimes, 12);
				cb.setTextMatrix(xo + 144f, yo + 170f);
				cb.showText("HR"+Polje7);
				
				cb.setFontAndSize(wtimes, 12);
				cb.setTextMatrix(xo + 198f, yo + 170f);
				cb.showText(Polje9);
				
				// donji dio -ponovo
				if (odrezak) {
					cb.setFontAndSize(wtimes, 8);
					cb.setTextMatrix(xo + 428, yo + 168f);
					cb.showText("HR"+Polje7.trim()+" "+Polje9.trim());
				}
				
				cb.setFontAndSize(wtimes, 12);
				cb.setTextMatrix(xo + 144f, yo + 145f);
				cb.showText(Polje14);

				//*************************************************************
				//***************posebno i za opis placanja********************
				//*************************************************************

				cb.endText();

				// select the font properties
				Font cour10 = new Font(wtimes, 10,  com.lowagie.text.Font.NORMAL);
				// ColumnText writes its own text blocks, so the text block above is closed before
				// it runs and a new one is opened after.
				ColumnText ct = new ColumnText(cb);
				int nNumLines = 4;
				Phrase myText = new Phrase(new Chunk(Polje11,cour10));
				// The column is 180 wide and 40 high with leading 10, so it fits four lines of
				// description; text that does not fit is not drawn.
				ct.setSimpleColumn(myText, 
						xo + 226f, yo + 125, 
						xo + 226f + 180f, yo + 125 + 10f*nNumLines, 
						10f, 4);
				ct.go();
				
				//*************************************************************
				//*************************************************************
				//*************************************************************
				
				cb.beginText();
				cb.setFontAndSize(wtimes, 10);
				cb.setTextMatrix(xo + 144f, yo + 121);
				cb.showText(Polje12);

				cb.setFontAndSize(wtimes, 8);
				cb.setTextMatrix(xo + 8, yo + 173);
				cb.showText(Polje6_1);
				cb.setTextMatrix(xo + 8, yo + 163);
				cb.showText(Polje6_2);
				cb.setTextMatrix(xo + 8, yo + 153);
				cb.showText(Polje6_3);
				cb.endText();
				
				// donji dio 
				// opis placanja i 2D barkod na odresku

				if (odrezak) {
					
					// select the font properties
					Font cour7 = new Font(wtimes, 7,  com.lowagie.text.Font.NORMAL);
					// Stub copy of the description in a 136 by 32 box with leading 8, again four
					// lines.
					ct = new ColumnText(cb);
					// koliko redaka
					nNumLines = 4;
					myText = new Phrase(new Chunk(Polje11.trim(),cour7));
					ct.setSimpleColumn(myText, 
							xo + 428f, yo + 125, 
							xo + 428f + 136f, yo + 125 + 8f*nNumLines, 
							8f, 4);
					ct.go();
					
					
					//--------------------------------------------------------
					// ****** PDF 417 barcode ***********************************
					//--------------------------------------------------------
					if (w_dali_2d_bc ==1) {
	
						// Obavezno kreiraj kao bufferedImage
					    java.awt.image.BufferedImage test_qr = kreiraj_3D_barcode (w_3d_bc_txt);
						Image w_image = Image.getInstance(test_qr, new Color(255, 255, 255));
						Fun.MyDebug("Image size="+w_image.height()+"/"+w_image.width());
						// The matrix draws the barcode stretched to its width plus 50 points at
						// its own height, placed at x 25 and 45 points above the slip origin. The
						// x position does not move with xo.
						cb.addImage(w_image, w_image.scaledWidth()+50, 
								0f,
								0f, 
								w_image.scaledHeight(),
								25f, 
								yo + 45);
	
					}
				    
				}
			}
			catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Report0 wraps this exception again in BMException.
			throw(new Exception(sqle.getMessage()));
		  }
	}
	
	//--------------------------------------------------------
	// ******* PDF 417 2 D barcode *****************************
	//--------------------------------------------------------
	public java.awt.image.BufferedImage kreiraj_3D_barcode(String text) {

		
		// Converts the text with Fun.Convert and keeps the low eight bits of each character as one
		// byte. It then renders the PDF417 barcode black on white into an RGB BufferedImage. On
		// any error it prints the trace and returns null.
		try {
			
			text = Fun.Convert(text);

			// 2 - String u Byte
			byte [] b = new byte[text.length()];
			// Each char is cut to its low byte, so characters above 255 lose their high bits.
			for (int k=0; k<text.length(); k++){
				b[k] = (byte)text.charAt(k);
			}
			BarcodePDF417 pdf417 = new BarcodePDF417();
			pdf417.setText(b);
			
			pdf417.setYHeight(1f);
			
			java.awt.Image image1 = pdf417.createAwtImage(Color.BLACK, Color.WHITE);
			//--------------------------------------------------------
			int x_size = image1.getWidth(null);
			int y_size = image1.getHeight(null);
			// Drawing the AWT image into a same-size TYPE_INT_RGB BufferedImage gives the
			// BufferedImage that stamp_1virman passes to Image.getInstance.
			java.awt.image.BufferedImage b_image = new java.awt.image.BufferedImage(x_size, y_size, java.awt.image.BufferedImage.TYPE_INT_RGB);
			b_image.getGraphics().drawImage(image1,0,0,null);
			b_image.getGraphics().dispose();
 			
			return b_image;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}
	
	
	//***************************************************
	// iznos bez decimalnog zareza, s vodecim nulama do zadane duzine
	private String zero_pad(double iznos, int duzina){
		// The pattern has no grouping, so removing the decimal separator (comma or dot, depending
		// on the default locale) leaves only digits and any minus sign; 1234.5 gives 123450.
		DecimalFormat fiznos = new DecimalFormat("########0.00");
		String result = "";
		result = fiznos.format(iznos).trim().replace(",", "").replace(".", "");
		String s1 = "0";
		// Zeros are added on the left until duzina is reached, so 123450 with duzina 15 becomes
		// 000000000123450. Longer results are returned unchanged.
		while (result.length()<duzina){
			result = s1+result;
		}
		return result;
	}
}

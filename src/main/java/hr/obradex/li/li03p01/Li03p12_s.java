/*
 * Builds a Swing dialog that prints payment slips from database rows into a PDF, one or three
 * slips per page, and then passes the file path to Fun.run. Subclasses supply the title, the PDF
 * metadata, the row query and the status-update query. The literal names w_poduzece, w_godina and
 * w_trgovina in those queries are replaced by values from the constructor arguments. The
 * constructor reads settings, opens the shared JDBC connection and builds the form. The print
 * button creates the PDF, and Report0 walks the rows, hands each to stamp_1virman at a computed
 * vertical slot, then runs the update and commits. stamp_1virman also assembles a
 * newline-separated text that kreiraj_3D_barcode turns into a PDF417 image, passed through the
 * shared field w_3d_bc_txt.
 */
package hr.obradex.li.li03p01;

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
 * Subclasses must implement the six Get methods. The constructor already calls GetNaslov, and Java
 * runs it before subclass field initialisers, so that implementation cannot rely on subclass
 * fields.
 */
public abstract class Li03p12_s extends MyJFrame implements ActionListener {
//inicijalizacija
	Document document = null;
	/**
	 * Created anew on each print and used by Report0 and stamp_1virman, which draw through
	 * writer's direct content; both are only usable while the print handler holds the document
	 * open.
	 */
	PdfWriter writer;

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp="Li03p12_2";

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
	 * Parsed from logoOfset in the constructor, so that setting must be a number: the default
	 * 'undef' makes Float.parseFloat throw and the constructor fail.
	 */
	public float F_logoOfset;

	/**
	 * The single connection used for options, user properties, the report and the update; the
	 * window-closing handler closes it.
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
	 * Form inputs read as text by the print handler; the date goes to stamp_1virman exactly as
	 * typed.
	 */
	public JFormattedTextField w_datum;
	public JCheckBox b_odrezak;
	public JCheckBox b_3nastr;
	public JFormattedTextField w_uxoff ;
	public JFormattedTextField w_uyoff ;
	public JFormattedTextField w_uyskip;
	public JFormattedTextField w_brojkopija;

	/**
	 * Set by the caller after construction; when it is a Li03p02 or Li03p03, its pomrefresh runs
	 * after a successful print.
	 */
	public Object parent;

	public String username = "";

	/**
	 * STAMPA_ID plus one of the three ID keys names a per-user property holding the last offsets,
	 * read in the constructor and written by Report0.
	 */
	public static final String STAMPA_ID = "Li03p12_2";
	public static final String  ID_XOFF = "VirmanXOffset";
	public static final String ID_YOFF = "VirmanYOffset";
	public static final String ID_YSKIP = "VirmanYSkip";

	/**
	 * Barcode text of the slip being drawn, rebuilt by stamp_1virman for each slip and passed from
	 * there to kreiraj_3D_barcode.
	 */
	public String w_3d_bc_txt="";
	/**
	 * A value of 1, loaded once in the constructor, adds the barcode to the stub; any other value
	 * leaves it out.
	 */
	public int w_dali_2d_bc=0;

	/**
	 * GetNazivListe gives the PDF file prefix, GetDocCreator and GetDocSubject the PDF metadata,
	 * and GetNaslov the window title.
	 */
	abstract public String GetNazivListe();
	abstract public String GetDocCreator();
	abstract public String GetDocSubject();
	abstract public String GetNaslov();
	/**
	 * The report query must return the columns read in Report0 and stamp_1virman, such as t1_vrsta
	 * and t1_redni; the update query runs once after all slips are drawn.
	 */
	abstract public String GetReportQuery();
	abstract public String GetUpdStatQuery();

	/**
	 * args needs at least seven entries, copied in order into w_poduzece, w_nivo, w_skladiste,
	 * w_trgovina, w_godina, w_status and w_operater; fewer raise ArrayIndexOutOfBoundsException.
	 */
	public Li03p12_s(String[] args) {
		setTitle(Fun.Convert(GetNaslov()));

		frame = this;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

	    username=System.getProperty("user.name");

		try {
			// A settings load failure is only printed; the lookups below give 'undef' for any key
			// they do not find.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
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

		// A failed driver load or connection is only printed, which leaves con null for the calls
		// that follow.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}//catch
		// Reads option 14 for the company under ALL; stamp_1virman compares the result with 1 to
		// decide on the barcode.
		w_dali_2d_bc=Fun.GetChk(con,w_poduzece,"ALL",14);

		
		//
		// zatvaranje baze i destroy forme
		//
		addWindowListener(new WindowAdapter() {
			// Closing the window releases the connection; an error while closing is ignored.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (SQLException e1) {
				}
			}
		});

		setSize(500, 240);
		// Offsets are shown with two decimals and the copy count as a whole number.
		DecimalFormat off = new DecimalFormat("###0.00");
		DecimalFormat kopije = new DecimalFormat("###");

		w_datum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		b_odrezak = new JCheckBox();
		b_3nastr = new JCheckBox();
		w_uxoff = new JFormattedTextField(off);
		w_uyoff = new JFormattedTextField(off);
		w_uyskip = new JFormattedTextField(off);
		w_brojkopija = new JFormattedTextField(kopije);

		JLabel w_datumLabel = new JLabel(Fun.Convert("Datum virmana"));
		JLabel w_odrezakLabel = new JLabel(Fun.Convert("Odrezak ?"));
		JLabel w_3nastrLabel = new JLabel(Fun.Convert("3 na stranicu ?"));
		JLabel w_uxoffLabel = new JLabel(Fun.Convert("Pomak po x :"));
		JLabel w_uyoffLabel = new JLabel(Fun.Convert("Pomak po y :"));
		JLabel w_uyskipLabel = new JLabel(Fun.Convert("Me|urazmak po y :"));
		JLabel w_brojkopijaLabel = new JLabel(Fun.Convert("Broj kopija:"));

		w_datumLabel.setLabelFor(w_datum);
		w_odrezakLabel.setLabelFor(b_odrezak);
		w_3nastrLabel.setLabelFor(b_3nastr);
		w_uxoffLabel.setLabelFor(w_uxoff);
		w_uyoffLabel.setLabelFor(w_uyoff);
		w_uyskipLabel.setLabelFor(w_uyskip);
		w_brojkopijaLabel.setLabelFor(w_brojkopija);

		w_datum.setToolTipText(Fun.Convert("Datum virmana"));
		b_odrezak.setToolTipText(Fun.Convert("Da li {tampati i odrezak"));
		b_3nastr.setToolTipText(Fun.Convert("Da li {tampati 3 virmana na A4 (laser)"));
		w_uxoff.setToolTipText(Fun.Convert("Mikro pomak virmana po x osi."));
		w_uyoff.setToolTipText(Fun.Convert("Mikro pomak virmana po y osi."));
		w_uyskip.setToolTipText(Fun.Convert("Razmak me|u virmanima po y osi."));
		w_brojkopijaLabel.setToolTipText(Fun.Convert("Broj kopija ponavljaju\u0107ih virmana. Obi\u010dno samo 1."));

		w_datum.setColumns(10);
		w_uxoff.setColumns(6);
		w_uyoff.setColumns(6);
		w_uyskip.setColumns(6);
		w_brojkopija.setColumns(2);

		w_datum.setValue(null);
		b_odrezak.setSelected(true);
		b_3nastr.setSelected(true);

		// Offsets saved by this OS user on an earlier print. An empty value becomes '0' so new
		// Double does not fail: '' gives 0.0, while '1.5' gives 1.5.
		String uxs=Fun.getUserProp(con,username,STAMPA_ID,ID_XOFF);
		String uys=Fun.getUserProp(con,username,STAMPA_ID,ID_YOFF);
		String uskips=Fun.getUserProp(con,username,STAMPA_ID,ID_YSKIP);

		if (uxs.compareTo("")==0) {uxs+="0";}
		if (uys.compareTo("")==0) {uys+="0";}
		if (uskips.compareTo("")==0) {uskips+="0";}

		w_uxoff.setValue(new Double(uxs));
		w_uyoff.setValue(new Double(uys));
		w_uyskip.setValue(new Double(uskips));

		// One copy by default; Report0 prints each row this many times.
		w_brojkopija.setValue(new Integer(1));

		// Red message line, padded with spaces so the grid reserves width for it.
		poruka = new JLabel(
				"                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Two-column grid with labels in column 0 and inputs in column 1 for rows 0 to 6; the
		// message label spans row 7.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		//======================================================================1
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
		//======================================================================2
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_odrezakLabel, c);
		textControlsPane.add(w_odrezakLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_odrezak, c);
		textControlsPane.add(b_odrezak);
		//======================================================================3
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_3nastrLabel, c);
		textControlsPane.add(w_3nastrLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_3nastr, c);
		textControlsPane.add(b_3nastr);
		//======================================================================4
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uxoffLabel, c);
		textControlsPane.add(w_uxoffLabel);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uxoff, c);
		textControlsPane.add(w_uxoff);
		//======================================================================5
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uyoffLabel, c);
		textControlsPane.add(w_uyoffLabel);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uyoff, c);
		textControlsPane.add(w_uyoff);
		//======================================================================6
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uyskipLabel, c);
		textControlsPane.add(w_uyskipLabel);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uyskip, c);
		textControlsPane.add(w_uyskip);
		//======================================================================7
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojkopijaLabel, c);
		textControlsPane.add(w_brojkopijaLabel);
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojkopija, c);
		textControlsPane.add(w_brojkopija);
		//======================================
		c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 7;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		        BorderFactory.createTitledBorder(""),
		        BorderFactory.createEmptyBorder(5,5,5,5)));
		
		// komponente na lijevom panelu
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// gumbi
		JPanel p = new JPanel();
		JButton wpvirman = new JButton(Fun.Convert("[tampa"));
		
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		
		wpvirman.setMnemonic(KeyEvent.VK_T);
		
	//  ispis virmana u PDF i prikaz
		wpvirman.addActionListener(new ActionListener() {
			// Builds the whole PDF in one pass: create the file, open the document, let Report0
			// stamp the slips and commit, close, open the result and refresh the parent. Any
			// exception is shown in a dialog and leaves the frame open.
			public void actionPerformed(ActionEvent e) {
				try {

				// PDF dio
				sNameOfPdf = pdfDirectory+GetNazivListe()+".pdf";
				File pdffile3 = new File(pdfDirectory);
				File pdffile1 = new File(GetNazivListe());
				try {
					// A unique name under pdfDirectory keeps successive prints from overwriting
					// each other; the list name is the prefix and a generated part follows it.
					pdffile1 = File.createTempFile(GetNazivListe(), ".pdf",pdffile3);
					sNameOfPdf = pdffile1.getCanonicalPath();
				}catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				// Width 595 points with one slip of 281 points per page, or 3*281 = 843 points for
				// three. Margins are zero because stamp_1virman positions everything absolutely.
				Rectangle pageSize =new Rectangle((float)595,(float) (b_3nastr.isSelected() ? 3*281 : 281));
				document = new Document(pageSize,0,0,0,0);
				writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
				document.addAuthor("Primjer Soft d.o.o.");
				document.addCreator(GetDocCreator());
				document.addSubject(GetDocSubject());
				// The document must be open before Report0 runs, since stamp_1virman draws into it
				// and Report0 calls newPage.
				document.open();


					// Values are parsed from the field texts, so typed but uncommitted edits
					// count. A non-numeric copy count throws and ends in the error dialog.
					Report0(w_datum.getText(),b_odrezak.isSelected(),b_3nastr.isSelected(),	
							MyDouble.parseDouble(w_uxoff.getText().trim()),
							MyDouble.parseDouble(w_uyoff.getText().trim()),
							MyDouble.parseDouble(w_uyskip.getText().trim()),
							Integer.parseInt(w_brojkopija.getText().trim()));		
				
				
				// Closing finishes the file before Fun.run is given its path.
				document.close();
				
				String [] ppp= {sNameOfPdf};
				Fun.run(ppp);
				
				

				// Only these two parent types are refreshed; any other parent, or null, is left
				// alone.
				if(parent instanceof Li03p02)
					((Li03p02) parent).pomrefresh();
				if(parent instanceof Li03p03)
					((Li03p03) parent).pomrefresh();

				setVisible(false);
				dispose();

				} catch (Exception er) {
					Fun.ErrDialog(null, er.getLocalizedMessage());
				}
			}
		});

	// prekini rad
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
	// pozovi help

		whelp.addActionListener(new ActionListener() {
	        // Opens helpDirectory/Li03p12_2.pdf through Fun.run; failures are only printed.
	        public void actionPerformed(ActionEvent evt) {
	            String[] ppp = new String[1];
	    		ppp[0] = helpDirectory + "/" + w_prghelp +".pdf";				
	    		try{
	    			Fun.run(ppp);
	    		}catch(Exception e){
	    			e.printStackTrace();
	    		}
	        }
		});

		p.add(wpvirman);
		p.add(wcancel);
		p.add(whelp);
		// Buttons sit in one row, placed under the form in the vertical content box.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// glavni ekran
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
				
		Fun.center(this);
	}
// prazna implementacija sucelja ActionListener
	public void actionPerformed(ActionEvent e) {
	}	  
	  
	/**
	 * Runs as one transaction. The row query, the slips and the status update succeed together,
	 * and any failure rolls back and is rethrown as BMException with the original message, so the
	 * update is not committed when drawing fails. Requires an open document.
	 */
	protected void Report0(String datum, boolean odrezak, boolean nastr3, double d_uxoff,double d_uyoff,double d_uyskip,int brkopija) throws BMException {
				
		try {
			
			// Written while auto-commit is still on, so these saves are outside the transaction
			// that the rollback below undoes.
			Fun.setUserProp(con,username,STAMPA_ID,ID_XOFF,d_uxoff+"");
			Fun.setUserProp(con,username,STAMPA_ID,ID_YOFF,d_uyoff+"");
			Fun.setUserProp(con,username,STAMPA_ID,ID_YSKIP,d_uyskip+"");

			con.setAutoCommit(false);
			String sql = GetReportQuery();
			
			// Replacement is purely textual: every occurrence of the literal names in the subclass
			// query becomes the constructor's value.
			sql=sql.replaceAll("w_poduzece",w_poduzece);
			sql=sql.replaceAll("w_godina",w_godina);
			sql=sql.replaceAll("w_trgovina",w_trgovina);
			
			// Scroll-insensitive so the emptiness test below can rewind with beforeFirst.
			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			Fun.MyDebug("---upit virmani li--->"+sql);
			ResultSet rs = stmt.executeQuery();
						
			// An empty result aborts with a message and rolls back; otherwise the cursor is
			// rewound so the loop also sees the first row.
			if (!rs.next()) throw new BMException(Fun.Convert("Nema ozna~enih virmana\nza {tampu."));
			else
			rs.beforeFirst();
			
		    // pc counts the free slots left on the current page, and each copy takes the next one
		    // from the top. With three per page, zero skip and zero y offset, pc goes 2, 1, 0,
		    // giving yo 560, 280 and 0. With one per page pc is 0 every time, so each slip gets
		    // its own page.
		    int nastr=(nastr3) ? 3 : 1;	
			int pc=nastr;
			
			while (rs.next()) {
								
				// Each row is stamped brkopija times in consecutive slots; a count of 0 or less
				// prints nothing for that row.
				for (int k=1;k<=brkopija;k++)
				{
					--pc;
					// t1_vrsta 0 means the report row itself carries the slip fields; any other
					// value loads them from tvirman by t1_redni through GetPMReportQuery.
					int vrsta= Fun.myGetInt(rs,"t1_vrsta");
					long redni = Fun.myGetLong(rs, "t1_redni");
					// x is 9.5 points in plus the user's x offset; y is the slot index times the
					// slot height (280 plus the skip), plus the y offset.
					if (vrsta==0)
					   stamp_1virman(9.5f+(float)d_uxoff,pc*(280f+(float)d_uyskip)+(float)d_uyoff,rs,datum,odrezak);
					else
					{
						// The query ends in 'where redni = ', so the number is appended directly.
						String sqlemb= GetPMReportQuery()+redni;
						sqlemb=sqlemb.replaceAll("w_poduzece",w_poduzece);
						sqlemb=sqlemb.replaceAll("w_godina",w_godina);
						sqlemb=sqlemb.replaceAll("w_trgovina",w_trgovina);
						
						Fun.MyDebug("virmani="+sqlemb);
						
						PreparedStatement stmtemb = con.prepareStatement(sqlemb, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
						ResultSet rsemb = stmtemb.executeQuery();
						
						// A missing tvirman row aborts the whole print and rolls back.
						if (!rsemb.next()) throw new BMException(Fun.Convert("Virman (pisa}a ma{ina)\nbroj "+redni+" nije pronadjen?."));
						
						stamp_1virman(9.5f+(float)d_uxoff,pc*(280f+(float)d_uyskip)+(float)d_uyoff,rsemb,datum,odrezak);
						
						rsemb.close();
						stmtemb.close();
					}
					// The page turns as soon as its bottom slot is filled, and pc is reset for the
					// next page.
					if (pc==0) {
					    pc=nastr;
					    document.newPage();
					  }					
					
				}
				
			} //while
			
			rs.close();
			stmt.close();
					

			// The subclass status update uses the same placeholder replacement and runs only after
			// every slip has been drawn.
			String sqlup = GetUpdStatQuery();

			sqlup=sqlup.replaceAll("w_poduzece",w_poduzece);
			sqlup=sqlup.replaceAll("w_godina",w_godina);
			sqlup=sqlup.replaceAll("w_trgovina",w_trgovina);

			PreparedStatement stmtupd = con.prepareStatement(sqlup);
			stmtupd.executeUpdate();
			stmtupd.close();


			// Commits the update and restores auto-commit for later use of the shared connection.
			con.commit();
			con.setAutoCommit(true);


		}  catch (BMException e) {
			// On both failure paths, rollback and restoring auto-commit are attempted with their
			// own errors ignored, so the original message reaches the caller.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {}	
			throw new BMException(e.getMessage());
		
		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {}	
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
		

	}
	
	/**
	 * Column aliases match the names stamp_1virman reads, so a tvirman row can be stamped like a
	 * report row. t5_sifpart and t5_vlapart both come from sifpar and are always equal, so Polje9
	 * takes pozivbr2. The caller appends the row number.
	 */
	public String GetPMReportQuery()
	{
		 return "select         sifpar as t5_sifpart,"+
		        "        sifpar as t5_vlapart,"+
		        "        iznos  as t1_iznos,"+
		        "        iban   as t1_iban,"+
		        "        sifnam as t1_sifnam,"+
		        "        iban   as t2_iban  ,"+
		        "        iban   as t5_iban  ,"+
		        "        pm_naziv1 as t4_naziv1,"+
		        "        pm_naziv2 as t4_naziv2,"+
		        "        pm_nazsjed as t4_nazsjed,"+
		        "        sifzad    as t1_sifzad,"+
		        "        pm_zirovl as t4_zirovl,"+
		        "        pm_ibanvl as t4_ibanvl,"+
		        "        zad1      as t1_zad1,"+
		        "        pm_nazpart1 as t2_nazpart1,"+
		        "        pm_ulpart as t2_ulpart,"+
		        "        pm_nazmje as t3_nazmje,"+
		        "        pozivbr1  as t1_pozivbr1,"+
		        "        ziro      as t1_ziro,"+
		        "        ziro      as t2_zirorac,"+
		        "        pozivbr2  as t1_pozivbr2,"+
		        "        pozivbr2  as t5_zirorac,"+
		        "        invsif    as t1_invsif,"+
		        "        svrdoz    as t1_svrdoz,"+
		        "        svrdoz1   as t1_svrdoz1,"+
		        "        pm_datum  as t1_sysdat"+
    		  "  from  tvirman"+
		      "  where redni   = ";
	}
	
	/**
	 * Draws one slip with its lower-left corner at xo, yo; every position below is in points
	 * relative to that corner. When odrezak is set, a shorter copy of the main fields goes on the
	 * stub from x 428, and the barcode may be added. Any error is printed and rethrown as a plain
	 * Exception with the same message.
	 */
	private void stamp_1virman(float xo,float yo,ResultSet rs,String datum,boolean odrezak) throws Exception {
		try {

			// Cleared so that a failure before the text is built leaves no text from the previous
			// slip.
			w_3d_bc_txt = "";
		    boolean wnula=false;
		    
		    PdfContentByte cb = writer.getDirectContent();
			// Takes the configured font path with its first 'times' changed to 'cour', loads it
			// with CP1250 encoding and embeds it.
			BaseFont wtimes = BaseFont.createFont(fontpath.replaceFirst("times","cour"),BaseFont.CP1250,true);
			
		    String Polje15=""+"EUR";
		    
		    // When these two codes are equal, Polje9 shows t1_pozivbr2; otherwise it shows
		    // t5_iban.
		    int sifpart = Fun.myGetInt(rs, "t5_sifpart");
		    int vlapart = Fun.myGetInt(rs, "t5_vlapart");
		    
		    
		    String Polje1 = RFormat.RFormat("="+RFormat.RFormat(Fun.myGetDouble(rs,"t1_iznos"),1,20),0,22);
			String Polje2_1 = RFormat.RFormat(Fun.myGetString(rs,"t4_naziv1"),1,25);
			String Polje2_2 = RFormat.RFormat(Fun.myGetString(rs,"t4_naziv2"),1,25);
			String Polje2_3 = RFormat.RFormat(Fun.myGetString(rs,"t4_nazsjed"),1,25);
			String Polje3  =  RFormat.RFormat(Fun.myGetInt(rs,"t1_sifzad"), 0, 2);
			String Polje4 = RFormat.RFormat(Fun.myGetString(rs,"t4_ibanvl"),1,25);
			String Polje5 = RFormat.RFormat(Fun.myGetString(rs,"t1_zad1"),1,30);
			String Polje6_1 = RFormat.RFormat(Fun.myGetString(rs,"t2_nazpart1"),1,25);
			String Polje6_2 = RFormat.RFormat(Fun.myGetString(rs,"t2_ulpart"),1,25);
			String Polje6_3 = RFormat.RFormat(Fun.myGetString(rs,"t3_nazmje"),1,25);
			String Polje7  =  RFormat.RFormat(Fun.myGetInt(rs,"t1_pozivbr1"), 0, 2);
			
			// The account comes from t1_iban, or from t2_iban when t1_iban is blank after
			// trimming.
			String iban = Fun.myGetString(rs,"t1_iban").trim();
			
			if (iban.compareTo("")==0)
			  iban = Fun.myGetString(rs,"t2_iban");
							
			String Polje8 = RFormat.RFormat(iban,1,25);
			
			String Polje9; 
			
			if (sifpart==vlapart)
				Polje9=RFormat.RFormat(Fun.myGetString(rs,"t1_pozivbr2"),1,30);
			else
				Polje9=RFormat.RFormat(Fun.myGetString(rs,"t5_iban"),1,30);
			
			
			
			String Polje10  = RFormat.RFormat(Fun.myGetInt(rs,"t1_invsif"), 0, 2);
			String svrdoz = Fun.myGetString(rs,"t1_svrdoz").trim();
			String Polje11 = RFormat.RFormat(svrdoz+" "+Fun.myGetString(rs,"t1_svrdoz1").trim(),1,40);
			
			String Polje12 = RFormat.RFormat(datum,0,10);
			String Polje13 = RFormat.RFormat("",0,10);
			String Polje14 = RFormat.RFormat(Fun.myGetString(rs,"t1_sifnam"),1,4);
		    
		    
			// A zero amount leaves the amount fields blank on the slip and stub. The barcode line
			// still carries it, since zero_pad turns 0.00 into fifteen zeros.
			if (Fun.myGetDouble(rs,"t1_iznos")==0.0) wnula=true;
		    	    	 		
			//============================================================================
			cb.beginText();
						 
						  // The barcode text has one value per line in fixed order: header,
						  // currency, amount, t4_naziv1, two t4 address lines, t2_nazpart1,
						  // t2_ulpart, t3_nazmje, t5_iban, two model and reference lines,
						  // t1_sifnam, and t1_svrdoz.
						  w_3d_bc_txt="";
						
						  String lf="\n";	
						  
						  
						  String zaglavlje="HRVHUB30"+lf;
	 					  String valuta="EUR"+lf;
						  
						  String iznos=zero_pad(Fun.round(Fun.myGetDouble(rs,"t1_iznos"),2),15)+lf;
				
						  String naziv_uplatitelja = Fun.myGetString(rs, "t4_naziv1").trim();
						  // Length limits apply to the barcode lines only: 30 characters for
						  // t4_naziv1, 27 for each t4 address line and 35 for the description. A
						  // 40-character name keeps its first 30, then is trimmed.
						  if (naziv_uplatitelja.length()>30) naziv_uplatitelja= naziv_uplatitelja.substring(0, 30).trim();
						  naziv_uplatitelja+=lf;
						  
						  String adresa_uplatitelja = Fun.myGetString(rs, "t4_naziv2").trim();
						  String adresa_uplatitelja1 = "";
						  
						  // t4_nazsjed is used only when t4_naziv2 is non-blank; otherwise both
						  // address lines are empty, but each still ends with its newline, so the
						  // line count stays fixed.
						  if (adresa_uplatitelja.compareTo("")!=0)
						  adresa_uplatitelja1 = Fun.myGetString(rs, "t4_nazsjed").trim();
						  
						  
						  if (adresa_uplatitelja.length()>27) adresa_uplatitelja= adresa_uplatitelja.substring(0, 27);
						  if (adresa_uplatitelja1.length()>27) adresa_uplatitelja1= adresa_uplatitelja1.substring(0, 27);
						  
						  adresa_uplatitelja+=lf;
						  adresa_uplatitelja1+=lf;
							
						  String model_uplatitelja=Fun.myGetInt(rs, "t1_sifzad")+lf;
						  
						  String naziv_primatelja=Fun.myGetString(rs, "t2_nazpart1").trim()+lf;
						  String adresa_primatelja=Fun.myGetString(rs, "t2_ulpart").trim()+lf;
						  String adresa_primatelja1=Fun.myGetString(rs, "t3_nazmje").trim()+lf;
						  
						  String racun_uplate = Fun.myGetString(rs, "t1_iban").trim();
						  
						  String racun_odobrenja = Fun.myGetString(rs, "t5_iban").trim();
						  
						  racun_odobrenja+=lf;
						  
						  // Two lines: 'HR' with t1_pozivbr1 formatted by RFormat to width 2, then
						  // t1_pozivbr2.
						  String model_odobrenja="HR"+RFormat.RFormat(Fun.myGetInt(rs, "t1_pozivbr1"), 0, 2)+lf;
						  model_odobrenja+=Fun.myGetString(rs, "t1_pozivbr2").trim()+lf;

						  String stat_ob=Fun.myGetString(rs, "t1_sifnam").trim()+lf;
						  
						  
						  String opis_placanja = Fun.myGetString(rs, "t1_svrdoz").trim();
						  if (opis_placanja.length()>35) opis_placanja=opis_placanja.substring(0,35);
						  
						  opis_placanja+=lf;
						  				
				String text = zaglavlje+valuta+iznos+naziv_uplatitelja+adresa_uplatitelja+adresa_uplatitelja1+
				naziv_primatelja + adresa_primatelja + adresa_primatelja1 +
				racun_odobrenja + model_odobrenja + stat_ob + opis_placanja;
				
				
    			try {
					// Re-encodes the text through ISO-8859-2 bytes and Fun.ToCZS, then decodes it
					// with the platform charset; if that throws, the text stays as built.
					text=new String( Fun.ToCZS(text.getBytes("ISO-8859-2")) );
				} catch (Exception e) {
				}
				Fun.MyDebug( "virman="+text.length()+"======"+text);
				
				w_3d_bc_txt = text;

			
			  
			  cb.setFontAndSize(wtimes, 10);
			  cb.setTextMatrix(xo+208f,yo+249f);
			  cb.showText(Polje15);

			  cb.setFontAndSize(wtimes, 12);
			  cb.setTextMatrix(xo+248f,yo+250f);
			  // The slip amount is in 12-point type; the stub repeats currency and amount in
			  // 10-point type, 220 and 186 points further right.
			  if (wnula) cb.showText(""); else cb.showText(Polje1);
			  
			  if (odrezak)
			  {
				  cb.setFontAndSize(wtimes, 10);
				  cb.setTextMatrix(xo+428f,yo+249f);
				  cb.showText(Polje15);

				  cb.setFontAndSize(wtimes, 10);
				  cb.setTextMatrix(xo+434f,yo+250f);
				  if (wnula) cb.showText(""); else cb.showText(Polje1);

			  }
			  
			  
			  // Three lines of t4_naziv1, t4_naziv2 and t4_nazsjed, 12 points apart, from y 247
			  // down to 223.
			  cb.setFontAndSize(wtimes, 8);
			  cb.setTextMatrix(xo+8f,yo+247f);
			  cb.showText(Polje2_1);

			  cb.setTextMatrix(xo+8f,yo+235f);
			  cb.showText(Polje2_2);

			  cb.setTextMatrix(xo+8f,yo+223f);
			  cb.showText(Polje2_3);
			  			  
			  cb.setFontAndSize(wtimes, 12);
			  cb.setTextMatrix(xo+208f,yo+232f);
			  cb.showText(Polje4);
			  
			  if (odrezak) {
			  cb.setFontAndSize(wtimes, 8);
			  cb.setTextMatrix(xo+428f,yo+230f);
			  cb.showText(Polje2_1);
			  }
			  			  
			  
			  cb.setFontAndSize(wtimes, 12);
			  cb.setTextMatrix(xo+144f,yo+210f);
			  // 'HR' plus the two-digit t1_sifzad, followed on the same line by t1_zad1 at x 198.
			  cb.showText("HR"+Polje3);
			  
			  cb.setFontAndSize(wtimes, 12);
			  cb.setTextMatrix(xo+198f,yo+210f);
			  cb.showText(Polje5);
			  
			  if (odrezak)
			  {
				cb.setFontAndSize(wtimes, 8);
				cb.setTextMatrix(xo+428f,yo+208f);
				cb.showText("HR"+Polje3.trim()+" "+Polje5.trim());
			  }
			  
			  
			  cb.setFontAndSize(wtimes, 12);
			  cb.setTextMatrix(xo+208f,yo+193f);
			  cb.showText(Polje8);
			  
			  if (odrezak)
			  {
				cb.setFontAndSize(wtimes, 10);
				cb.setTextMatrix(xo+428f,yo+191f);
				cb.showText(Polje8);
			  }			  
			  
			  
			  cb.setFontAndSize(wtimes, 12);
			  cb.setTextMatrix(xo+144f,yo+170f);
			  cb.showText("HR"+Polje7);
			  cb.setFontAndSize(wtimes, 12);
			  cb.setTextMatrix(xo+198f,yo+170f); 
			  // Polje9 holds either t1_pozivbr2 or t5_iban, as chosen above.
			  cb.showText(Polje9);
			  
			  if (odrezak)
			  {
				cb.setFontAndSize(wtimes, 10);
				cb.setTextMatrix(xo+428f,yo+168f);
				cb.showText("HR"+Polje7.trim()+" "+Polje9.trim());
			  }			  
			  
			  
			  cb.setFontAndSize(wtimes, 12);
			  cb.setTextMatrix(xo+144f,yo+145f);
			  cb.showText(Polje14);
				
		 	  
			  // The text object is closed here because ColumnText writes its own text blocks and
			  // PDF text objects cannot nest; a new one opens after it.
			  cb.endText();
	          
			  Font cour10 = new Font(wtimes,10,Font.NORMAL); 
			  ColumnText ct = new ColumnText(cb); 
			  // The purpose text wraps inside a box 180 points wide and 40 high, starting at x 226
			  // and y 125 from the slip corner, with 10-point leading.
			  ct.setSimpleColumn(new Phrase(new 
			  Chunk(Polje11,cour10)),xo+226f,yo+125f,xo+226f+180f,
			  yo+125f+40f,10,4); ct.go();
			  

			  cb.beginText();
			
			  
			  cb.setFontAndSize(wtimes, 10);
			  cb.setTextMatrix(xo+144f,yo+121f);
			  cb.showText(Polje12);
			  
			  cb.setFontAndSize(wtimes, 8);
			  cb.setTextMatrix(xo+8f,yo+173f);
			  cb.showText(Polje6_1);
			  cb.setTextMatrix(xo+8f,yo+163f);
			  cb.showText(Polje6_2);
			  cb.setTextMatrix(xo+8f,yo+153f);
			  cb.showText(Polje6_3);
			  
			  
			  cb.endText();
			  //============================================================================
			  
			  if (odrezak) {
					  // Stub summary of t2_nazpart1, t2_ulpart and the purpose in 7-point type,
					  // wrapped in a 136 by 32 point box with 8-point leading.
					  Font cour7 = new Font(wtimes,7,Font.NORMAL); 
					  ct = new ColumnText(cb); 
					  ct.setSimpleColumn(new Phrase(new 
					  Chunk(Polje6_1.trim()+"\n"+Polje6_2.trim()+"\n"+Polje11.trim(),cour7)),xo+428f,yo+125f,xo+428f+136f,
					  yo+125f+32f,8,4); ct.go();
					 
					  // The barcode is drawn only when the stub is printed and the option read in
					  // the constructor is 1.
					  if (w_dali_2d_bc==1)
					  {
						  BufferedImage test_qr=kreiraj_3D_barcode(w_3d_bc_txt);
						  Image w_image=Image.getInstance(test_qr, new Color(255,255,255));
						  Fun.MyDebug("Image size="+w_image.height()+"/"+w_image.width());
						  // Uses the matrix form of addImage: width is the image width plus 50
						  // points, height is the natural height, placed at x 25 and 45 points
						  // above the slot base. The x position does not include xo.
						  cb.addImage(w_image, w_image.scaledWidth()+50, 0, 0, w_image.scaledHeight(), 25, yo+45);  	
						  
					  }
			  
			  }
			 			  
			  
		} catch (Exception sqle) { sqle.printStackTrace();
		  System.out.println(sqle.getMessage()); throw new
		  Exception(sqle.getMessage());
		}
		  
	 }

	
	  /**
	   * Encodes the text as a PDF417 barcode with row height factor 1 and returns it as an RGB
	   * image, black on white; returns null if anything throws.
	   */
	  public BufferedImage kreiraj_3D_barcode (String text)
		{ 
	      
		  BufferedImage b_image=null;
		   
	      
			try { 
				
				text=Fun.Convert(text); // fix za žđč ćŽĐŠĆ
				
				byte [] b =new byte[text.length()];
				for (int k=0;k<text.length();k++)
				{ 
				   // The cast keeps only the low 8 bits of each char, so only codes up to 255 pass
				   // through unchanged.
				   b[k]=(byte) text.charAt(k);
				}
				 BarcodePDF417 pdf417 = new BarcodePDF417();
				    pdf417.setText(b);
				    pdf417.setYHeight(1f);
				    java.awt.Image image = pdf417.createAwtImage(Color.BLACK, Color.WHITE);
				    int x_size=  image.getWidth(null);
				    int y_size=  image.getHeight(null);
				    // Drawn into a TYPE_INT_RGB BufferedImage of the same size, so the caller gets
				    // a pixel image with the barcode's dimensions.
				    b_image = new BufferedImage( x_size,y_size,BufferedImage.TYPE_INT_RGB);
				    
				    b_image.getGraphics().drawImage(image, 0, 0, null);
				    b_image.getGraphics().dispose();
				    
					
				} catch (Exception e) {e.printStackTrace(); return null;}
		 
			return b_image;
		}
	

	/**
	 * duzina is a minimum length: shorter results are left-padded with zeros, and longer ones are
	 * returned unchanged.
	 */
	private String zero_pad(double iznos, int duzina) {
		DecimalFormat fiznos = new DecimalFormat("########0.00");
		String result = "";
		// The decimal separator, comma or point depending on the default locale, is removed,
		// so the amount is in cents: 12.34 becomes "1234", padded to 15 digits as
		// "000000000001234".
		result = fiznos.format(iznos).trim().replace(",", "").replace(".", "");
		while (result.length() < duzina) {
			result = "0" + result;
		}

		return result;
	}
}

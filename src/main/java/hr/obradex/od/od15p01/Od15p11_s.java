/*
 * Builds a print dialog that turns payment-order rows into a PDF, one or three orders to a page,
 * and can add a PDF417 barcode to each. The constructor reads settings through IniXml, opens the
 * JDBC connection, reads the barcode flag, restores the user's saved print offsets and lays out
 * the form. The print button creates a temporary PDF and opens the shared document and writer,
 * then calls Report0. Report0 runs the subclass query and calls stamp_1virman once per row, then
 * runs the subclass status update and commits. After that the button opens the file and refreshes
 * the parent.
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

public abstract class  Od15p11_s extends MyJFrame
implements ActionListener {
	/**
	 * Created fresh by the print button for each run. It must be open before Report0 runs, because
	 * Report0 calls newPage on it between pages.
	 */
	Document document = null;
	/**
	 * Bound to document by the print button before the document is opened; stamp_1virman draws
	 * through its direct content.
	 */
	PdfWriter writer ;
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public  String 	w_prghelp ="Od15p11_2";

	public String 	helpDirectory = "";
	public String 	databaseDirectory = "";

	/**
	 * Output path; the print button first sets it from pdfDirectory and then replaces it with the
	 * canonical path of the temporary file when that file can be created.
	 */
	public String sNameOfPdf ="";

	public String 	acrobatpath = "";
	public String 	pdfDirectory = "";
	/**
	 * The four connection settings are passed unchanged to Class.forName and
	 * DriverManager.getConnection in the constructor.
	 */
	public String 	dbDriver = "";			// from xml
	public String 	dbUrl = "";			// from xml
	public String 	dbUser = "";			// from xml
	public String 	dbPassword = "";			// from xml
	/**
	 * stamp_1virman builds its font path from this value by replacing the first "times" with
	 * "cour".
	 */
	public String 	fontpath = "";			// from xml
	public String 	potpisfontpath = "";
	public String 	logoFile = "";
	public String 	logoX = "";
	public String 	logoY = "";
	public String 	logoposX = "";
	public String 	logoposY = "";
	/**
	 * Must hold a number: with the "undef" default, Float.parseFloat throws NumberFormatException
	 * out of the constructor.
	 */
	public String 	logoOfset = "";
	public float 	F_logoOfset;


	public Connection con;


	// ------------------------------------------------------
	public JFrame frame;
	/**
	 * Filled from args[0]; the constructor reads args[0] through args[6], so fewer than seven
	 * arguments throws ArrayIndexOutOfBoundsException.
	 */
	public String	w_poduzece = "0";
	// -------------------- inicijalizira Para. --------
	public   String w_nivo = "0";
	public   String w_skladiste = "0";
	public   String w_trgovina = "0";
	public   String w_godina = "0";
	public   String w_status = "0";
	public   String w_operater = "";
	// --------------------------------------------------
	protected  JLabel poruka;
	public String werrmsg=" ";

	public String w_filter="";
	/**
	 * Account-type code; Report0 parses its text as an int and substitutes it for the w_sifzir
	 * token in both queries, so non-numeric text fails the print.
	 */
	JFormattedTextField		w_sifzir ;
	Tmatvir_Combo			Csifzir ;
	public JFormattedTextField	w_datum   ;
	public JCheckBox		b_odrezak ;
	public JCheckBox		b_3nastr ;
	/**
	 * The three offsets are in PDF points: w_uxoff shifts every order along x, w_uyoff shifts
	 * along y, and w_uyskip is added to the 280-point spacing between orders on one page.
	 */
	public JFormattedTextField	w_uxoff    ;
	public JFormattedTextField	w_uyoff    ;
	public JFormattedTextField	w_uyskip    ;
	/**
	 * When this is an Od15p01 or Od15p02, a successful print calls its pomrefresh.
	 */
	public Object parent;

	public String 	username = "";

	/**
	 * These hooks are called from the constructor or at print time. GetNaslov runs inside the
	 * superclass constructor, so an override cannot rely on the subclass's own instance fields
	 * being set yet.
	 */
	public abstract String GetNazivListe();
	public abstract String GetDocCreator();
	public abstract String GetDocSubject();
	public abstract String GetNaslov();
	/**
	 * Both queries may hold the literal tokens w_poduzece, w_godina, w_trgovina and w_sifzir,
	 * which Report0 replaces with the current values before running them.
	 */
	public abstract String  GetReportQuery();
	public abstract String GetUpdStatQuery();



	/**
	 * Together with ID_XOFF, ID_YOFF and ID_YSKIP, this forms the key under which Fun.getUserProp
	 * and Fun.setUserProp store each user's offsets.
	 */
	public static final String     STAMPA_ID = "Od15p11_2";

	public static final String    ID_XOFF = "VirmanXOffset";
	public static final String    ID_YOFF =  "VirmanYOffset";
	public static final String    ID_YSKIP =  "VirmanYSkip";

	/**
	 * Barcode text for the row being drawn; stamp_1virman resets it and rebuilds it for every row.
	 */
	public String w_3d_bc_txt= "";
	/**
	 * The barcode is drawn only when this equals 1.
	 */
	public int w_dali_2d_bc=0;

	public  Od15p11_s(String[] args)  {
		setTitle(Fun.Convert( GetNaslov() ));

		// ---------------------------------------------------
		frame = this;
		w_poduzece = args[0];

		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// -----------------------------------------------------

		// ---.dbinfo i init podataka
		// -----------------------------------------------------
		username = System.getProperty("user.name");
		

		// A failure here is only printed; the IniXml.opcije.get calls below still run.
		try {
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}
		// --------------------------------------------------------

		// ulazni automatski parametri
		// --------------------------------------------------------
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
		F_logoOfset=(float)Float.parseFloat(logoOfset);
		// --------------------------------------------------------------------
		try {
			// If loading the driver or connecting fails, the error is printed and con stays as it
			// was; the code below uses con regardless.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		}catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ----------------------------------------------------------------------
		
		// da li ispisati 2D barkod (PDF417)
		// ------------------------------------------------------------------------------------
		w_dali_2d_bc= Fun.GetChk( con, w_poduzece, "ALL", 16 );

		// zatvori konekciju pri zatvaranju prozora
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				}catch(SQLException sqle) {}
			}
			public void windowClosed(WindowEvent e) {
				try {
					con.close();
				}catch(SQLException sqle) {}
			}
		});
		// ------------------------------------------------------------------
		//
		setSize( 600,260);
		JLabel  l_sifzir;
		// Two decimal places for the three offset fields; the account-type field takes whole
		// numbers only.
		DecimalFormat off=new DecimalFormat( "###0.00");
		DecimalFormat f_sifzir=new DecimalFormat( "#0");
		w_sifzir=new JFormattedTextField( f_sifzir);
		Csifzir=new Tmatvir_Combo( w_sifzir,15,w_poduzece);

		l_sifzir = new JLabel("Tip žiro računa");
		l_sifzir.setLabelFor( w_sifzir);
		w_sifzir.setToolTipText("Šifra žiro računa");
		w_sifzir.setColumns(4);
		// Default account type is 1.
		w_sifzir.setValue(new Integer(1));

		w_datum   =new JFormattedTextField( new SimpleDateFormat("dd.MM.yyyy") );
		b_odrezak =new JCheckBox();
		b_3nastr =new JCheckBox();
		w_uxoff  =new JFormattedTextField( off );
		w_uyoff  =new JFormattedTextField( off );
		w_uyskip  =new JFormattedTextField( off );

		JLabel w_datumLabel =
			new JLabel(Fun.Convert("Datum virmana"));
		JLabel w_odrezakLabel =
			new JLabel(Fun.Convert("Odrezak ?"));
		JLabel w_3nastrLabel =
			new JLabel(Fun.Convert("3 na stranicu ?"));
		JLabel w_uxoffLabel  =
			new JLabel(Fun.Convert("Pomak po x :"));
		JLabel w_uyoffLabel  =
			new JLabel(Fun.Convert("Pomak po y :"));
		JLabel w_uyskipLabel  =
			new JLabel(Fun.Convert("Me|urazmak po y :"));

		w_datumLabel.setLabelFor( w_datum);
		w_odrezakLabel.setLabelFor( b_odrezak);
		w_3nastrLabel.setLabelFor( b_3nastr);
		w_uxoffLabel.setLabelFor( w_uxoff);
		w_uyoffLabel.setLabelFor( w_uyoff);
		w_uyskipLabel.setLabelFor( w_uyskip);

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
		// The date starts empty. Report0 receives its text as typed and prints it through RFormat
		// with width 10.
		w_datum.setValue(null);
		b_odrezak.setSelected(true);
		b_3nastr.setSelected(true);
		// nadji nove prop
		String uxs= Fun.getUserProp( con, username,STAMPA_ID,ID_XOFF );
		String uys= Fun.getUserProp( con, username,STAMPA_ID,ID_YOFF );
		String uskips= Fun.getUserProp( con, username,STAMPA_ID,ID_YSKIP );
		
		if (uxs.compareTo("")==0)  uxs=uxs+"0";
		if (uys.compareTo("")==0)  uys=uys+"0";
		if (uskips.compareTo("")==0)  uskips=uskips+"0";
		//
		w_uxoff.setValue(new Double(uxs) );
		w_uyoff.setValue(new Double(uys) );
		w_uyskip.setValue(new Double(uskips) );
		//
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);

		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left=5;

		textControlsPane.setLayout(gridbag);
		// --
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
//		---
		c.gridx    = 0;
		c.gridy    = 0;
		c.gridwidth    = 1;
		c.gridheight    = 1;
		gridbag.setConstraints(l_sifzir, c);
		textControlsPane.add(l_sifzir);
//		---
		c.gridx    = 1;
		c.gridy    = 0;
		c.gridwidth    = 1;
		c.gridheight    = 1;
		gridbag.setConstraints(w_sifzir, c);
		textControlsPane.add(w_sifzir);
//		---
		c.gridx    = 2;
		c.gridy    = 0;
		c.gridwidth    = 1;
		c.gridheight    = 1;
		gridbag.setConstraints(Csifzir, c);
		textControlsPane.add(Csifzir);


//		---
		c.gridx    = 0;
		c.gridy    = 1;
		c.gridwidth    = 1;
		c.gridheight    = 1;
		gridbag.setConstraints(w_datumLabel, c);
		textControlsPane.add(w_datumLabel);
//		--
		c.gridx    = 1;
		c.gridy    = 1;
		c.gridwidth    = 1;
		c.gridheight    = 1;
		gridbag.setConstraints(w_datum, c);
		textControlsPane.add(w_datum);
//		--
		c.gridx    = 0;
		c.gridy    = 2;
		c.gridwidth    = 1;
		c.gridheight    = 1;
		gridbag.setConstraints(w_odrezakLabel, c);
		textControlsPane.add(w_odrezakLabel);
//		--
		c.gridx    = 1;
		c.gridy    = 2;
		c.gridwidth    = 1;
		c.gridheight    = 1;
		gridbag.setConstraints(b_odrezak, c);
		textControlsPane.add(b_odrezak);
//		--
		c.gridx    = 0;
		c.gridy    = 3;
		c.gridwidth    = 1;
		c.gridheight    = 1;
		gridbag.setConstraints(w_3nastrLabel, c);
		textControlsPane.add(w_3nastrLabel);
//		--
		c.gridx    = 1;
		c.gridy    = 3;
		c.gridwidth    = 1;
		c.gridheight    = 1;
		gridbag.setConstraints(b_3nastr, c);
		textControlsPane.add(b_3nastr);
//		--
		c.gridx    = 0;
		c.gridy    = 4;
		c.gridwidth    = 1;
		c.gridheight    = 1;
		gridbag.setConstraints(w_uxoffLabel, c);
		textControlsPane.add(w_uxoffLabel);
//		--
		c.gridx    = 1;
		c.gridy    = 4;
		c.gridwidth    = 1;
		c.gridheight    = 1;
		gridbag.setConstraints(w_uxoff, c);
		textControlsPane.add(w_uxoff);
//		--
		c.gridx    = 0;
		c.gridy    = 5;
		c.gridwidth    = 1;
		c.gridheight    = 1;
		gridbag.setConstraints(w_uyoffLabel, c);
		textControlsPane.add(w_uyoffLabel);

//		--
		c.gridx    = 1;
		c.gridy    = 5;
		c.gridwidth    = 1;
		c.gridheight    = 1;
		gridbag.setConstraints(w_uyoff, c);
		textControlsPane.add(w_uyoff);
//		--
		c.gridx    = 0;
		c.gridy    = 6;
		c.gridwidth    = 1;
		c.gridheight    = 1;
		gridbag.setConstraints(w_uyskipLabel, c);
		textControlsPane.add(w_uyskipLabel);
//		--
		c.gridx    = 1;
		c.gridy    = 6;
		c.gridwidth    = 1;
		c.gridheight    = 1;
		gridbag.setConstraints(w_uyskip, c);
		textControlsPane.add(w_uyskip);
//		--
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor    = GridBagConstraints.CENTER;
		c.gridx    = 0;
		c.gridy    = 7;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add( poruka);
//	---

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5) ));
		// -----------------------------------------------------------------------------------
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();


		JButton wpvirman = new JButton(Fun.Convert("[tampa"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic(KeyEvent.VK_P);		// alt mnemonic za whelp
		wcancel.setMnemonic(KeyEvent.VK_I);			// alt mnemonic za wcancel
		wpvirman.setMnemonic(KeyEvent.VK_T);			// alt mnemonic za wpvirman

		wpvirman.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try{
					// Fallback path, kept only if createTempFile below fails.
					sNameOfPdf = pdfDirectory + GetNazivListe() +".pdf";
					File	pdffile3=new File( pdfDirectory );
					File	pdffile1=new File(GetNazivListe());
					try {
						// createTempFile needs a prefix of at least three characters and an
						// existing directory. Otherwise the exception is printed and the fixed
						// name above is used.
						pdffile1 = File.createTempFile(GetNazivListe(),".pdf", pdffile3);
						sNameOfPdf=pdffile1.getCanonicalPath();

					}catch(Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
					// ----
					// veli~ina pdf-a
					Rectangle pageSize=new Rectangle(595f, b_3nastr.isSelected()? 843:281 );;
					// Zero margins make the coordinates in stamp_1virman absolute page positions.
					document = new Document(pageSize,0f,0f,0f,0f);
					// ----
					writer = PdfWriter.getInstance(document, new FileOutputStream( sNameOfPdf));
					document.addAuthor("Example Soft d.o.o.");
					document.addCreator( GetDocCreator());
					document.addSubject( GetDocSubject()) ;
					// ---------------------------------------------------
					document.open();
					// ---------------------------------------------------

					Report0(w_datum.getText(), b_odrezak.isSelected(),b_3nastr.isSelected(), MyDouble.parseDouble(w_uxoff.getText().trim()),MyDouble.parseDouble(w_uyoff.getText().trim()),MyDouble.parseDouble(w_uyskip.getText().trim()));
					// Reached only when Report0 succeeds. On any exception the catch below shows
					// the message and the dialog stays open.
					document.close();

					String	ppp[] = {sNameOfPdf};
					// Hands the finished PDF path to Fun.run.
					Fun.run(ppp);

					if (parent instanceof Od15p01) {
						((Od15p01)parent).pomrefresh();
					}
					if (parent instanceof  Od15p02) {
						((Od15p02)parent).pomrefresh();
					}
					setVisible(false);
					dispose();
				}catch( Exception er) {
					Fun.ErrDialog(null, er.getLocalizedMessage());
				}
			}});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Help file path: helpDirectory, a slash, w_prghelp and ".pdf".
				String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
				try{
					Fun.run(ppp);
					
									}catch(Exception e) {e.printStackTrace();}

			}});

		//Lay out the navigation buttons.
		p.add(wpvirman);
		p.add(wcancel);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);


		// ----------------------------------------------------------
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

		Fun.center(this);
		//----
	}
	//--------------------------------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Draws every row of the report query onto the open document, then runs the status update in
	 * the same transaction. An empty result set or any failure rolls back and surfaces as
	 * BMException, so the status is changed only after all rows have been drawn.
	 */
	protected void Report0(String datum,boolean odrezak,boolean nastr3,double d_uxoff,double d_uyoff,double d_uyskip) throws BMException {

		PreparedStatement stmt;
		String sql = null;
		ResultSet rs;

		int nastr;
		int pc;
		// ------------------
		try {
			// The offsets are stored before the transaction begins.
			Fun.setUserProp( con, username,STAMPA_ID,ID_XOFF, ""+d_uxoff );
			Fun.setUserProp( con, username,STAMPA_ID,ID_YOFF, ""+d_uyoff );
			Fun.setUserProp( con, username,STAMPA_ID,ID_YSKIP, ""+d_uyskip );
			//----------------------------------------------------------------------------------
			con.setAutoCommit(false);

			sql = GetReportQuery();
			// replaceAll swaps each token name for its value. The account-type text is parsed as
			// an int first, so for example " 3 " becomes "3", while "x" throws
			// NumberFormatException and ends in rollback.
			sql=sql.replaceAll("w_poduzece",w_poduzece);
			sql=sql.replaceAll("w_godina",w_godina);
			sql=sql.replaceAll("w_trgovina",w_trgovina);
			sql=sql.replaceAll("w_sifzir",String.valueOf(Integer.parseInt(w_sifzir.getText().trim())));
			//
			stmt = con.prepareStatement( sql  ,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);

			Fun.MyDebug("---upit virmani od--->" + sql);
			// dohvati listu virmana za {tampu
			rs = stmt.executeQuery();
			// Probes for at least one row, throws the no-orders message if there is none, and
			// otherwise rewinds so the loop starts at the first row.
			if ( !rs.next() ) {
				throw new  BMException(Fun.Convert( "Nema ozna~enih virmana\nza {tampu." ));
			}
			rs.beforeFirst();
			// -----------------------------------
			nastr=(nastr3?3:1);
			pc=nastr;
			while ( rs.next() ) {
				pc--;
				// 9.5 points is the fixed left margin, to which the user's x offset is added.
				stamp_1virman( (float)9.5+(float)d_uxoff,(float)pc*((float)280+(float)d_uyskip)+(float)d_uyoff,rs,datum,odrezak );
				if (pc==0) {pc=nastr;document.newPage();}
			}
			rs.close();
			stmt.close();

			// update status virmana u tra"enom podru~ju...
			sql = GetUpdStatQuery();
			
			sql=sql.replaceAll("w_poduzece",w_poduzece);
			sql=sql.replaceAll("w_godina",w_godina);
			sql=sql.replaceAll("w_trgovina",w_trgovina);
			sql=sql.replaceAll("w_sifzir",String.valueOf(Integer.parseInt(w_sifzir.getText().trim())));

			PreparedStatement stmtupd = con.prepareStatement( sql  );
			stmtupd.executeUpdate();
			stmtupd.close();
			con.commit();
			con.setAutoCommit(true);
			return;
		} catch (BMException e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {}
			throw new  BMException(e.getMessage() );
		}catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {}
			e.printStackTrace();
			throw new  BMException(e.getMessage() );
		}
	}

	/**
	 * Draws one order from the current row with its origin at (xo, yo). Every position below is
	 * relative to that origin, and the stub on the right (x from 428) is drawn only when odrezak
	 * is set. The barcode text is built and stored in w_3d_bc_txt, and any failure is rethrown as
	 * a plain Exception carrying only the message.
	 */
	private void stamp_1virman(float xo,float yo,ResultSet rs, String datum ,boolean odrezak)throws Exception
	{
		try {

		// Subtracted from every text y position; at 0 it has no effect.
		float tweak = 0f;

		boolean wnula=false;
		w_3d_bc_txt="";

		PdfContentByte cb = writer.getDirectContent();
		// The font is created for each row from fontpath with its first "times" replaced by
		// "cour", using CP1250 encoding and embedded in the PDF.
		BaseFont wtimes = BaseFont.createFont(fontpath.replaceFirst("times", "cour"), BaseFont.CP1250 ,BaseFont.EMBEDDED);
		String Polje1; // iznos - DEBIT & CREDIT
		String Polje2_1; // nalogodavac (pla}a-alogodavac) NAZIV
		String Polje2_2; // nalogodavac (pla}a-alogodavac) ADRESA
		String Polje2_3; // nalogodavac (pla}a-alogodavac) MJESTO
		String Polje3; // SIFZAD - sifra zadva
		String Polje4; // IBAN - iban platitelja
		String Polje5; // ZAD1 - poziv na broj zaduzenja - svrha pla}anja
		String Polje6_1; // primatelj, ukorist -naziv
		String Polje6_2; // primatelj/ukorist- adresa
		String Polje6_3; // primatelj/ukorist- sjediste
		String Polje7; // POZIVBR1 - model
		String Polje8; // IBANUP - iban
		String Polje9; // POZIVBR2 ili iban partnera
		String Polje10; // INVSIF
		String Polje11; // svrha - svrha
		String Polje12; // datum
		String Polje13; // datum dospije}a
		String Polje14; 		// stat.oznaka
		String Polje15 = "EUR"; // valuta
		// ------------------------------------------------
		int sifpart = Fun.myGetInt(rs,"t5_sifpart");
		int vlapart = Fun.myGetInt(rs,"t5_vlapart");
		// ------------------------------------------------
		Polje1 = RFormat.RFormat("="+RFormat.RFormat(Fun.myGetDouble(rs,"t1_iznos"),1,20),0,22);

		Polje2_1 = RFormat.RFormat(Fun.myGetString(rs,"t4_naziv1"),1,25);
		Polje2_2 = RFormat.RFormat(Fun.myGetString(rs,"t4_naziv2"),1,25);
		Polje2_3 = RFormat.RFormat(Fun.myGetString(rs,"t4_nazsjed"),1,25);
		Polje3 = RFormat.RFormat(Fun.myGetInt(rs,"t1_sifzad"),0,2);
		String ibanvl="";
		// The payer account comes from t1_ibanvl and falls back to t4_ibanvl when that is blank.
		ibanvl = Fun.myGetString(rs,"t1_ibanvl").trim();
		if (ibanvl.compareTo("")==0) {
			ibanvl = Fun.myGetString(rs,"t4_ibanvl").trim();
		}
		Polje4 = RFormat.RFormat(ibanvl,1,25);
		Polje5 = RFormat.RFormat(Fun.myGetString(rs,"t1_zad1"),1,30);

		Polje6_1 = RFormat.RFormat(Fun.myGetString(rs,"t1_ukorist1"),1,25);
		Polje6_2 = RFormat.RFormat(Fun.myGetString(rs,"t1_ukorist2"),1,25);
		Polje6_3 = "";
		Polje7 = RFormat.RFormat(Fun.myGetInt(rs,"t1_pozivbr1"),0,2);
		// A model value of 0 formats as "00" and is blanked, so only "HR" is printed in the model
		// box.
		if (Polje7.compareTo("00")==0) Polje7="";

		String iban="";

		iban=Fun.myGetString(rs,"t1_iban").trim();
		// The row's payee account wins, and t2_iban is the fallback. The barcode below uses the
		// same account.
		if (iban.compareTo("")==0) {
			iban=Fun.myGetString(rs,"t2_iban");
		}

		Polje8 = RFormat.RFormat(iban,1,25);

		// When t5_sifpart equals t5_vlapart, the reference field shows t1_pozivbr2; otherwise it
		// shows t5_iban.
		if (sifpart==vlapart ) {
			Polje9 = RFormat.RFormat(Fun.myGetString(rs,"t1_pozivbr2"),1,30);
		} else {
			Polje9 = RFormat.RFormat(Fun.myGetString(rs,"t5_iban"),1,30);
		}
		Polje10 = RFormat.RFormat(Fun.myGetInt(rs,"t1_invsif"),0,2);
		Polje11= RFormat.RFormat(Fun.myGetString(rs,"t1_svrdoz2").trim()+" "+Fun.myGetString(rs,"t1_svrdoz1").trim(),1,40);
		Polje12 = RFormat.RFormat(datum,0,10);
		Polje13 = RFormat.RFormat("",0,10);
		Polje14 = RFormat.RFormat(Fun.myGetString(rs,"t1_sifnam"),1,4);
		// A zero amount blanks the printed amount in both the main part and the stub; the barcode
		// still carries the zero amount.
		if (Fun.myGetDouble(rs,"t1_iznos" )==0) wnula=true;

		// - tekst za PDF417 barkod
		String		lf="\n";
		String		zaglavlje="";
		String		valuta="";
		String		iznos="";
		String 		naziv_uplatitelja="";
		String 		adresa_uplatitelja="";
		String 		adresa_uplatitelja1="";
		String 		model_zaduzenja="";
		String 		naziv_primatelja="";
		String 		adresa_primatelja="";
		String 		adresa_primatelja1="";
		String 		racun_odobrenja="";
		String 		racun_zaduzenja="";
		String 		model_odobrenja="";
		String 		stat_ob="";
		String 		opis_placanja="";
		String 		text1;

		w_3d_bc_txt = "";
		//
		zaglavlje = "HRVHUB30"+lf;
		//
		valuta =  "EUR"+lf;
		//
		iznos = zero_pad(Fun.round(Fun.myGetDouble(rs,"t1_iznos"),2),15)+lf;
		// ------------------------------------------------------------------
		naziv_uplatitelja=Fun.myGetString(rs,"t4_naziv1").trim();
		// The payer name is cut to 30 characters and the two address lines to 27. The description
		// below is cut to 35.
		if (naziv_uplatitelja.length()>30){
			naziv_uplatitelja=naziv_uplatitelja.substring(0,30).trim();
		}
		naziv_uplatitelja+=lf;
		//nalogodavac (pla}a-alogodavac) adresa
		adresa_uplatitelja=Fun.myGetString(rs,"t4_naziv2").trim();
		//nalogodavac (pla}a-alogodavac) mjesto
		adresa_uplatitelja1="";
		// The place is read only when the address is not blank, so an empty address yields two
		// empty lines.
		if (adresa_uplatitelja.compareTo("")!=0 ) {
			adresa_uplatitelja1=Fun.myGetString(rs,"t4_nazsjed").trim();
		}
		//
		if (adresa_uplatitelja.length()>27){
			adresa_uplatitelja=adresa_uplatitelja.substring(0,27);
		}

		if (adresa_uplatitelja1.length()>27){
			adresa_uplatitelja1=adresa_uplatitelja1.substring(0,27);
		}
		// --
		adresa_uplatitelja += lf;
		adresa_uplatitelja1 += lf;
		//
		model_zaduzenja=Fun.myGetInt(rs,"t1_sifzad")+lf;
		// --
		naziv_primatelja=Fun.myGetString(rs,"t1_ukorist1").trim()+lf;
		adresa_primatelja=Fun.myGetString(rs,"t1_ukorist2").trim()+lf;
		// The third payee line is always a single space.
		adresa_primatelja1=" "+lf;
		//
		racun_zaduzenja=Fun.myGetString(rs,"t4_ibanvl").trim()+lf;
		racun_odobrenja=iban.trim()+lf;

		// Unlike the printed model, this line keeps "HR00" when the model is 0.
		model_odobrenja="HR"+RFormat.RFormat(Fun.myGetInt(rs,"t1_pozivbr1"),0,2)+lf;
		model_odobrenja+=Fun.myGetString(rs,"t1_pozivbr2").trim()+lf;

		stat_ob = Fun.myGetString(rs,"t1_sifnam").trim()+lf;

		opis_placanja = Fun.myGetString(rs,"t1_svrdoz2").trim()+" "+Fun.myGetString(rs,"t1_svrdoz1").trim();
		if (opis_placanja.length()>35){
			opis_placanja=opis_placanja.substring(0,35);
		}
		opis_placanja+=lf;

		text1=zaglavlje+valuta+iznos+naziv_uplatitelja+adresa_uplatitelja+adresa_uplatitelja1+naziv_primatelja+adresa_primatelja+adresa_primatelja1+racun_odobrenja+model_odobrenja+stat_ob+opis_placanja;

		try {
			// The text is passed as ISO-8859-2 bytes through Fun.ToCZS and rebuilt with the
			// platform default charset; if this throws, the unconverted text is kept.
			text1=new String(Fun.ToCZS(text1.getBytes( "ISO-8859-2")));
		} catch( Exception eee) {	}


		Fun.MyDebug("virman="+text1.length()+"======"+text1);


		w_3d_bc_txt = text1;

		// The first text block prints currency, amount, payer, payer account, debit model and
		// reference, payee account, credit model and reference, and purpose code.
		cb.beginText();
		// oznaka valute
		cb.setFontAndSize(wtimes, 10);
		cb.setTextMatrix ( xo+208,yo+249-tweak );
		cb.showText(Polje15);
		// iznos
		cb.setFontAndSize(wtimes, 12);
		cb.setTextMatrix ( xo+248,yo+250-tweak );
		if (wnula) {
			cb.showText("");
		} else {
			cb.showText(Polje1);
		}

		if (odrezak) {
			//----------------------------
			// pregledni dio oznaka valute

			cb.setFontAndSize(wtimes, 10);
			cb.setTextMatrix ( xo+428,yo+249-tweak );
			cb.showText(Polje15);

			// pregledni dio iznos
			cb.setFontAndSize(wtimes, 10);
			cb.setTextMatrix ( xo+434,yo+250-tweak );
			if (wnula) {
				cb.showText("");
			} else {
				cb.showText(Polje1);
			}
			//----------------------------
		}
		//----------------------------
		// nalog
		cb.setFontAndSize(wtimes, 8);
		cb.setTextMatrix ( xo+8,yo+247-tweak );
		cb.showText(Polje2_1);

		cb.setTextMatrix ( xo+8,yo+235-tweak );
		cb.showText(Polje2_2);

		cb.setTextMatrix ( xo+8,yo+223-tweak );
		cb.showText(Polje2_3);
		//----------------------------

		//IBAN
		cb.setFontAndSize(wtimes, 12);
		// Polje4 holds the payer account chosen above, not the payee's.
		cb.setTextMatrix ( xo+208,yo+232-tweak );
		cb.showText(Polje4);
		if (odrezak) {
			//----------------------------
			// pregledni dio - nalog
			cb.setFontAndSize(wtimes, 8);
			cb.setTextMatrix ( xo+428,yo+230-tweak );
			cb.showText(Polje2_1);
			//----------------------------
		}
		// model

		cb.setFontAndSize(wtimes, 12);
		cb.setTextMatrix ( xo+144,yo+210-tweak );
		cb.showText("HR"+Polje3);
		//----------------------------
		// poziv na broj zaduzenja
		cb.setFontAndSize(wtimes, 12);
		cb.setTextMatrix ( xo+198,yo+210-tweak );
		cb.showText(Polje5);
		// ---
		if (odrezak) {
			cb.setFontAndSize(wtimes, 8);
			cb.setTextMatrix ( xo+428,yo+208-tweak );
			cb.showText("HR"+Polje3.trim()+" "+Polje5.trim());
		}
		//----------------------------
		// broj ra~una

		cb.setFontAndSize(wtimes, 12);
		cb.setTextMatrix ( xo+208,yo+193-tweak );
		cb.showText(Polje8);
		// ---
		if (odrezak) {
			cb.setFontAndSize(wtimes, 10);
			cb.setTextMatrix ( xo+428,yo+191-tweak );
			cb.showText(Polje8);
		}
		//----------------------------

		// poziv na broj odobrenja
		cb.setFontAndSize(wtimes, 12);
		cb.setTextMatrix ( xo+144,yo+170-tweak );
		cb.showText("HR"+Polje7);
		// ---
		cb.setFontAndSize(wtimes, 12);
		cb.setTextMatrix ( xo+198,yo+170-tweak );
		cb.showText(Polje9);
		//
		if (odrezak) {
			cb.setFontAndSize(wtimes, 8);
			cb.setTextMatrix ( xo+428,yo+168-tweak );
			cb.showText("HR"+Polje7.trim()+" "+Polje9.trim());
		}

		//----------------------------
		// stat.oznaka

		cb.setFontAndSize(wtimes, 12);
		cb.setTextMatrix ( xo+144,yo+145-tweak );
		cb.showText(Polje14);
		//----------------------------

		// ------------------------------------------------
		cb.endText();
		Font cour10= new Font(wtimes,10,Font.NORMAL);

		// The payment description wraps inside a 180 by 40 point box with 10-point leading, so
		// text longer than the box's lines is not shown.
		ColumnText ct = new ColumnText(cb);
		ct.setSimpleColumn(
				new Phrase(new Chunk(Polje11,cour10)),
				xo+226f,
				yo+125f,
				xo+226f+180f,
				yo+125f+40f,
				10f, 4 );
		ct.go();

		// Second text block: the date, then the three payee lines at the left; the third line is
		// always empty.
		cb.beginText();

		cb.setFontAndSize(wtimes, 10);
		cb.setTextMatrix ( xo+144,yo+121-tweak );
		cb.showText(Polje12);

		cb.setFontAndSize(wtimes, 8);
		cb.setTextMatrix ( xo+8,yo+173-tweak );
		cb.showText(Polje6_1);

		cb.setTextMatrix ( xo+8,yo+163-tweak );
		cb.showText(Polje6_2);

		cb.setTextMatrix ( xo+8,yo+153-tweak );
		cb.showText(Polje6_3);
		// ---


		cb.endText();

		// The stub's three-line description and the barcode are drawn only when the stub is
		// enabled, so the barcode needs both odrezak and w_dali_2d_bc == 1.
		if (odrezak) {
			//---------------------------------------------------------------------------------------
			// pregledni dio svrha uplate 3 reda

			Font cour7= new Font(wtimes,7,Font.NORMAL);
			ct = new ColumnText(cb);
			ct.setSimpleColumn(
					new Phrase(new Chunk(Polje11.trim(),cour7)),
					xo+428f,
					yo+125f,
					xo+428f+136f,
					yo+125f+32f,
					8f, 4 );
			ct.go();



			//-------------------------------------------------------------------------------------------------------------
			// ispis PDF417 barkoda ako je uklju~en
			// ------------------------------------------------------------------

			if (w_dali_2d_bc==1) {
				java.awt.image.BufferedImage  test_qr = kreiraj_3D_barcode( w_3d_bc_txt );

				// White is passed as the colour for the image's transparent pixels.
				Image  w_image = Image.getInstance( test_qr, new java.awt.Color(255,255,255));
				Fun.MyDebug("Image size="+w_image.height()+"/"+w_image.width());
				// The barcode is stretched 50 points wider than its scaled width and keeps its
				// height. It sits 45 points above the order's origin, while its x of 25 does not
				// include xo.
				cb.addImage(w_image,w_image.scaledWidth()+50f,0,0,w_image.scaledHeight(),25f,yo+45f);
			}
		}
		//
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(sqle.getMessage());
		}
	}

	// -------------------------------------------------------------------------------------------------------
	//---------------------------------------------------------------------------------------------

	public BufferedImage kreiraj_3D_barcode( String text) {
		try {
			text=Fun.Convert(text);

			byte[] b = new byte[text.length()];

			for (int k=0; k<text.length(); k++){
				b[k] = (byte) text.charAt(k);
			}

			BarcodePDF417 pdf417 = new BarcodePDF417();
			pdf417.setText(b);
			// Sets each barcode row as tall as one module is wide.
			pdf417.setYHeight(1f);

			java.awt.Image image = pdf417.createAwtImage( Color.BLACK, Color.WHITE);
			// ----------------------------------- Kreiram drugi Image (RGB kopija)
			int x_size = image.getWidth(null);
			int y_size = image.getHeight(null);

			// Draws the AWT image into a TYPE_INT_RGB BufferedImage of the same size, which the
			// caller passes to Image.getInstance.
			java.awt.image.BufferedImage b_image = new  java.awt.image.BufferedImage(x_size, y_size,  java.awt.image.BufferedImage.TYPE_INT_RGB);

			b_image.getGraphics().drawImage(image ,0,0,null);
			//-------
			b_image.getGraphics().dispose();
			return b_image;
			//-------------------------------------------------------------------------------------
		} catch( Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	/**
	 * Formats with two decimals and no grouping, removes any comma or point, then left-pads with zeros to
	 * duzina. With a comma decimal separator, 1234.5 and 15 give "000000000123450". Longer results
	 * are not cut.
	 */
	private String zero_pad(double iznos,int duzina) {

		DecimalFormat fiznos=new DecimalFormat( "########0.00");
		String result="";

		// Both separators are stripped, so the result does not depend on the locale's decimal
		// mark. A negative amount keeps its minus sign behind the padding, so -5 with width 6
		// gives "00-500".
		result=fiznos.format(iznos).trim().replace(",","").replace(".","");

		while (result.length()<duzina)
			result="0"+result;

		return result;
	}
}

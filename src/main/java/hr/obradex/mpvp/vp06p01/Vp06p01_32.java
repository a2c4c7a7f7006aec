/*
 * Shows a small Swing window with one article's stored wholesale price and that price converted,
 * and closes back to the calling screen on Ok. Startup runs main, then main_1, then the
 * constructor. main_1 and the constructor each read the INI options, open a JDBC connection into
 * the shared static con, and call read_chk, which may set the static w_lindi. The constructor then
 * copies args into the p_ fields, loads cijena2 through read_cije, and fills the second field from
 * an Iznosi built on that price. main_1 keeps its window in the static frame, which the Ok handler
 * disposes; closing the window closes con.
 */
package hr.obradex.mpvp.vp06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Vp06p01_32 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; the Help button opens helpDirectory/Vp06p01_32.pdf.
	 */
	public String		w_prghelp			= "Vp06p01_32"; // naziv HELP

	// direktoriji ....................................................................................................................................................................................................
	public String		helpDirectory		= "";
	public String		databaseDirectory	= "";
	public String		sNameOfPdf			= "";
	public String		acrobatpath			= "";
	// INI -----
	public String		pdfDirectory		= "";

	public String		dbDriver			= "";
	public String		dbUrl				= "";
	public String		dbUser				= "";
	public String		dbPassword			= "";
	/**
	 * Static, so every instance shares one connection, and each new connect replaces the one
	 * stored before. The window listener in main_1 closes whichever connection is stored here when
	 * the window closes.
	 */
	public static Connection con;

	public String			naziv_cjenika		= "Cjenik_";

	/**
	 * Set only by main_1. The Ok handler hides and disposes whatever window this holds, so Ok
	 * relies on main_1 having run.
	 */
	public static JFrame	frame;

	public 	String p_poduzece	 		= "0";
	public 	String p_nivo	 			= "0";
	public 	String p_skladiste	 		= "0";	
	public 	String p_trgovina	 		= "0";
	public 	String p_godina	 			= "0";
	public 	String p_status	 			= "0";
	public 	String p_operater	 		= "";
	
	public 	String p_sifart	 		    = "0";

	public 	String w_filter	= "";


	protected JLabel poruka;
	public  String werrmsg					= " "; // sadrzaj zadnje ispred greske !

	public 	JFormattedTextField w_cijena_vp;
	public 	JFormattedTextField w_cijena_preracunata_vp;
	
	
	//lindi
	public static int w_lindi = 0;

	public Vp06p01_32(String[] args) {
		super.setTitle("Ispravak cijene");

		// pročitati direktorije ...............................................................................................................................................................................
		try 	{ 	IniXml.IniXml(); }
		catch(Exception ep) 	{ ep.printStackTrace(); }

		// Each missing key falls back to "N/A". With no dbDriver, Class.forName fails and the
		// exception is printed, so con keeps its earlier value.
		helpDirectory    = IniXml.opcije.get("helpDirectory",   "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory   	 = IniXml.opcije.get("pdfDirectory",    "N/A");
		acrobatpath		 = IniXml.opcije.get("acrobatpath",     "N/A");

		dbDriver		 = IniXml.opcije.get("dbDriver",        "N/A");
		dbUrl			 = IniXml.opcije.get("dbUrl",           "N/A");
		dbUser			 = IniXml.opcije.get("dbUser",          "N/A");
		dbPassword		 = IniXml.opcije.get("dbPassword",      "N/A");

		// For example, a pdfDirectory of "out/" gives "out/Cjenik_.pdf", because naziv_cjenika is
		// only the prefix "Cjenik_".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


		// Database connection setup
		try 	{ String databaseDriverName = dbDriver;
				  Class.forName(databaseDriverName).newInstance();
				  // If this throws, both later queries fail inside their own catch blocks. The
				  // window still opens, and the price stays 0.00.
				  con 	= DriverManager.getConnection(dbUrl,dbUser,dbPassword); 	// driver i url u memoriji  
		}  
		catch(Exception sqle) 	{ sqle.printStackTrace();  System.out.println(sqle.getMessage());	} 

		// CHK ....................................................................................................................................................................................................

		p_poduzece = args[0];
		// Runs before args[1..7] are copied, because the tchk query needs only the company code in
		// args[0].
		read_chk();

		// frejm, JLabel, JTextField, Buttons ...............................................................................................................................................................................................
		setSize(400,180); 				// xDimension,yDimension
		Fun.center(this);					// Fun.java

		// args must hold at least eight entries, with the article code last. A shorter array
		// throws ArrayIndexOutOfBoundsException before the window is built.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifart = args[7];

		// Two decimals with grouping by thousands, using the default locale's symbols. Under US
		// symbols, 1234.5 shows as 1,234.50.
		DecimalFormat f_cijena = new DecimalFormat ("##,###,##0.00");
		w_cijena_vp  = new JFormattedTextField( f_cijena);
		w_cijena_preracunata_vp  = new JFormattedTextField( f_cijena);
		// The price starts at zero so that an Iznosi can be built before the database read. Its
		// currency names are needed for the two labels.
		w_cijena_vp.setValue(new Double(0.0d));
		Iznosi x_euro_vp = new Iznosi(MyDouble.parseDouble(w_cijena_vp.getText()), new java.util.Date());
		
		JLabel  w_cijena1Label    = new JLabel(Fun.Convert("Cijena " + x_euro_vp.naziv_valute_original		));	
		JLabel  w_cijena2Label    = new JLabel(Fun.Convert("Cijena " + x_euro_vp.naziv_valute_izracunani	));
		w_cijena2Label.setLabelFor(w_cijena_vp);
		
		w_cijena_vp.setToolTipText(Fun.Convert("Veleprodajna cijena"));
		w_cijena_vp.setColumns(5);
		
		// Replaces the 0.00 with the stored price when a matching tcijene row exists. If no row
		// exists, the field keeps 0.00.
		read_cije();


		// .... poruke ako je doslo do pogreske ..............................................................................................................................................................................................
		poruka = new JLabel("                                       "); 		// mora biti JLabel ac: alert message !
		poruka.setHorizontalAlignment(JLabel.CENTER); 	// centar tjesta x-osi !
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(   		// .EmptyBorder(top, left, bottom, right)
				0,0,0,0));

		// Polja cijena u mrezi: label + polje po redu.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// A 5-pixel left inset on every cell keeps each field apart from its label.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		int      yRow = 0; 	// pozicija reda
		int		 xCol = 0;
		// 0. red:  label + FormattedTextField
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;	


		// xCol++ places the label in column 0 and the field in column 1. yRow++ after the field
		// moves to the next row, giving cells (0,0), (1,0), (0,1) and (1,1).
		c.gridx = xCol++;
		c.gridy = yRow;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena1Label, c);
		textControlsPane.add(w_cijena1Label);

		c.gridx = xCol++;
		c.gridy = yRow++;	
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena_vp, c);
		textControlsPane.add(w_cijena_vp);		
		
		// Rebuilt from the field's current text, so the converted amount comes from the price
		// read_cije just loaded, not from the initial zero.
		x_euro_vp = new Iznosi(MyDouble.parseDouble(w_cijena_vp.getText()), new java.util.Date());
		xCol = 0;
		
		c.gridx = xCol++;
		c.gridy = yRow;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena2Label, c);
		textControlsPane.add(w_cijena2Label);
				
		// Shows the Iznosi's converted amount in the second field. This field is not tied to the
		// first, so editing the price does not update it.
		w_cijena_preracunata_vp.setValue(new Double(x_euro_vp.iznos_izracunani));
		c.gridx = xCol++;
		c.gridy = yRow++;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena_preracunata_vp, c);
		textControlsPane.add(w_cijena_preracunata_vp);

		


		// 13. red:  alert poruka
		c.gridwidth = GridBagConstraints.REMAINDER;
		
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 13 is used only to put the alert below the price rows. GridBagLayout gives empty
		// rows no height, so the alert sits directly under row 1.
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// ................................................................................................................................................................................................
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));

		//okvir oko prozora ....................................................................................................................................................................................................
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);



		// buttons : OK, CANCEL, HELP ..................................................................................................................................................................................
		JPanel p = new JPanel();
		JButton wok       = new JButton("Ok");
		JButton wcancel   = new JButton(Fun.Convert("Clear"));
		final JButton whelp     = new JButton(Fun.Convert("Pomo}"));	

		whelp.setMnemonic(KeyEvent.VK_H);			
		wok.setMnemonic(KeyEvent.VK_O);			

		// urediti akcije koje se desavaju sa komandama

		// OK
		wok.addActionListener( new ActionListener() 	{ public void actionPerformed(ActionEvent e) 	{
			String[] par = {"","","","","","","","",""};
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Vp06p01_1";


			try {
				par[6] = p_operater;
				par[7] = "0";
				par[8] = "0";
			
				frame.setVisible(false); 
				frame.dispose();
			
				Vp06p01.pomrefresh();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" "));


			} catch (Exception ep) {   ep.printStackTrace();  } 

		}});  	


		// CANCEL
		wcancel.addActionListener( new ActionListener() 	{ public void actionPerformed(ActionEvent e){ }});			   


		// HELP
		whelp.addActionListener(new ActionListener() {	public void actionPerformed(ActionEvent A) 	{
			// A single-element array holding the help PDF's path, which is handed to Fun.run.
			String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

			try 	{  	Fun.run(ppp); 	}
			catch(Exception e) 	{ e.printStackTrace();}

		}});


		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p,  BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		

		// sredjivanje strukture i opcija prozora ..................................................................................................................................................................................................

				
		javax.swing.JPanel	cc		= new javax.swing.JPanel();
		
		// Stacks the bordered price panel above the row of buttons.
		BoxLayout box = new BoxLayout(cc, BoxLayout.Y_AXIS);
		cc.setLayout(box);
		cc.add(leftPane);			/// okvir 
		cc.add(p);
		
		setContentPane(cc);


	}







	/**
	 * Required by ActionListener. The buttons register their own anonymous listeners instead of
	 * this one.
	 */
	public void actionPerformed(ActionEvent e) {
	}



	/**
	 * Looks up the price by article code, store code (bound from p_skladiste) and company code,
	 * each trimmed. It copies cijena2 from the first row into w_cijena_vp and returns true. It
	 * returns false when no row matches or the query throws, leaving the field unchanged.
	 */
	private boolean read_cije()   {
		try {

			String sql = " select * from tcijene  where sifart = ? " + 
					" and siftrg   = ? and poduzece = ? "; 
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_sifart.trim());
			stmt_read.setString(2, p_skladiste.trim());
			stmt_read.setString(3, p_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery(); 	
			if(!rs.next()) {     
				stmt_read.close();  
				return(false);
			}  else {
				w_cijena_vp.setValue(new Double(rs.getDouble("cijena2")	))	;
				stmt_read.close();  
				return(true);
			}

		} 
		catch(Exception sqle) { 	  sqle.printStackTrace();    System.out.println(sqle.getMessage());   return(false);  } 
	}


	/**  CHK
	 */
	private boolean read_chk() {
		try {
			// citati vrijednost iz CHK za parametar Mp25
			String sql = "select * from tchk where "  +
			" poduzece     = ? " +              
			" and program  = 'Mp25p01' " +
			" order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery(); 
			// Rows come sorted by columns 1, 2 and 3, and the first two rows are skipped. Only the
			// third row's fifth column is parsed into the static w_lindi. With fewer than three
			// rows, w_lindi keeps its earlier value, which starts at 0.
			rs.next(); rs.next();
			if(rs.next()) {
				w_lindi =  Integer.parseInt(rs.getString(5));
			}
			rs.close(); stmt_read.close();

		} catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());   }

		// Returns true in every case, including after an exception, so callers cannot tell whether
		// w_lindi was set.
		return(true); 
	}





	/**
	 * Repeats the INI read, the connection and read_chk before constructing the window. The
	 * constructor then does all three again, so the connection stored in con is the one the
	 * constructor opened.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// pročitati direktorije ...............................................................................................................................................................................
		try 	{ 	IniXml.IniXml(); }
		catch(Exception ep) 	{ ep.printStackTrace(); }

		helpDirectory    = IniXml.opcije.get("helpDirectory",   "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory   	 = IniXml.opcije.get("pdfDirectory",    "N/A");
		acrobatpath		 = IniXml.opcije.get("acrobatpath",     "N/A");

		dbDriver		 = IniXml.opcije.get("dbDriver",        "N/A");
		dbUrl			 = IniXml.opcije.get("dbUrl",           "N/A");
		dbUser			 = IniXml.opcije.get("dbUser",          "N/A");
		dbPassword		 = IniXml.opcije.get("dbPassword",      "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


		// Database connection setup
		try 	{ String databaseDriverName = dbDriver;
		Class.forName(databaseDriverName).newInstance();
		con 	= DriverManager.getConnection(dbUrl,dbUser,dbPassword); 	// driver i url u memoriji  
		}  catch(Exception sqle) {    sqle.printStackTrace();    System.out.println(sqle.getMessage());    } 
		// CHK ....................................................................................................................................................................................................

		read_chk();

		// Creates a second instance and stores it in the static frame. This is the window that is
		// shown, not the instance main_1 was called on.
		frame = new Vp06p01_32(args);

		/// gasenje baze pri zatvaranju prozora

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

				// Closes the shared connection when the user closes the window. Any close error is
				// only printed.
				try 	{  	con.close(); 	}  catch(Exception sqle) {    sqle.printStackTrace();    System.out.println(sqle.getMessage());    } 
			}
		});


		frame.setVisible(true);

	} // end main_1() ..............................................................................................................................................................................................



	public static void main( String[] args) {

		// Builds one instance, which reads the database and lays out its window, and uses it only
		// to run main_1. main_1 creates and shows the visible window. args follows the layout the
		// constructor reads: company, level, warehouse, store, year, status, operator, article.
		final Vp06p01_32 m = new Vp06p01_32(args);
		m.main_1(args);


	} // end main()  ..............................................................................................................................................................................................................



} /// end class

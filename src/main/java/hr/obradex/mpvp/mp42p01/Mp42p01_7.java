/*
 * Shows a small Swing window where the user sets the layout of a sheet of price labels: rows,
 * columns, X and Y offset, row and column spacing, four print options and a print colour. It then
 * hands these values, together with the caller's context arguments, the JTable and the print mode,
 * to Mp42p01_52.main. The static main builds one instance, whose constructor reads the arguments
 * and IniXml settings, opens a JDBC connection, loads saved defaults from the user profile and
 * builds the form. It then calls main_1 on that instance, which repeats the settings and
 * connection steps, creates and shows a second frame, and closes both connections when that frame
 * is closed.
 */
package hr.obradex.mpvp.mp42p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * The frame implements ActionListener, but its own actionPerformed is empty; every button gets its
 * own anonymous listener in the constructor.
 */
public class Mp42p01_7 extends MyJFrame implements ActionListener   {

	/*===================================================================================
	 * 
	 * 
	 *                  Deklariraj varijable
	 * 
	 * 
	 *==================================================================================*/
	public String w_prghelp = "Mp42p01_7";                                    // za pomoc
	/**
	 * Filled from IniXml with "N/A" as the fallback; the help button opens helpDirectory + "/" +
	 * w_prghelp + ".pdf", e.g. "<helpDirectory>/Mp42p01_7.pdf".
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";	
	public String pdfDirectory = "";	
	/**
	 * The four connection settings come from IniXml and feed Class.forName and
	 * DriverManager.getConnection, both in the constructor and again in main_1.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	
	/**
	 * Opened in the constructor and reopened in main_1; it stays null if the connection attempt
	 * throws, because the exception is only printed. Fun.getUserProp reads saved defaults through
	 * it.
	 */
	public Connection con;                                              // baza, db konekcija
	/**
	 * In the constructor it is set to this instance; main_1 replaces it with the newly shown
	 * frame, which is also the parent of the error dialog raised by the print button.
	 */
	public Mp42p01_7 frame;                                                 // za prozore

	/**
	 * The "0" initial values are always overwritten from args[0] to args[5], and these context
	 * values are forwarded unchanged as par[0] to par[5] when printing.
	 */
	public String p_poduzece = "0";                                      // poduzece
	public String p_nivo = "0";                                      // nivo
	public String p_skladiste = "0";                                      // skladiste
	public String p_trgovina = "0";                                      // trgovina
	public String p_godina = "0";                                      // godina
	public String p_status = "0";                                      // status
	/**
	 * Taken from args[6] and sent to the printing program as par[6].
	 */
	public String p_operater = "";    
	public String w_filter = "";                                      // filter 
	public String werrmsg = "";                                       // poruka grešaka                                

	/**
	 * After the print call returns without an exception, its colour is set to red and its text is
	 * emptied.
	 */
	protected JLabel poruka = new JLabel( " " );

	/**
	 * The text typed into these six fields is copied as-is into par[13] to par[18], so the
	 * formatting set by their DecimalFormat is what the printing program receives.
	 */
	private JFormattedTextField w_redova;
	private JFormattedTextField w_kolona;
	private JFormattedTextField w_x_ofs;
	private JFormattedTextField w_y_ofs;
	private JFormattedTextField w_razmak_r;
	private JFormattedTextField w_razmak_k;

	/**
	 * The RGB components of the print colour, sent as par[23] to par[25]; they can be typed in or
	 * filled from the colour chooser.
	 */
	JFormattedTextField w_boja_r;
	JFormattedTextField w_boja_g;
	JFormattedTextField w_boja_b;
	
	/**
	 * The operating-system login name; together with w_prghelp it keys the user-profile lookups
	 * for saved layout values.
	 */
	public String username = "";                    // user name
	
	/*===================================================================================
	 * 
	 * 
	 *                  Konstruktor
	 * 
	 * 
	 *==================================================================================*/
	public Mp42p01_7(String[] args, JTable jt, int koja_stampa) { 
		
		// The title names a 7 x 4 sheet, which matches the fallback row and column counts used
		// below when no profile value exists.
		super.setTitle( "Štampa naljepnica sa cijenama - 7 x 4 " );
		frame = this;
		
		//
		// Input parametri
		//
		p_poduzece = args[0] ;                                                  // poduzece
		// args must hold at least seven entries (indices 0 to 6); a shorter array throws
		// ArrayIndexOutOfBoundsException before any component is built.
		p_nivo = args[1] ;                                                      // nivo
		p_skladiste = args[2] ;                                                 // skladiste
		p_trgovina = args[3] ;                                                 //pos
		p_godina = args[4] ;                                                    // godina
		p_status = args[5] ;                                                    // vrsta
		p_operater = args[6] ;
		
		username = System.getProperty( "user.name" );       
		//
		// inicijaliziraj varijable iz IniXml
		//
		try {
			// Loads the IniXml settings; a failure is only printed and construction goes on to
			// read IniXml.opcije anyway.
			IniXml.IniXml(); }
		catch ( Exception ep ) {
			ep.printStackTrace();    	  	
		}
		// Any key missing from the settings yields the literal "N/A".
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");					
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

		//
		// baza
		//
		try {
			/// Connect to database
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets it register with DriverManager before
			// getConnection; any failure, including a missing class, is printed and con keeps its
			// previous value.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		}
		catch (Exception   sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
		/*===================================================================================
		 * 
		 * 
		 *                  Inicijaliziraj komponente
		 * 
		 * 
		 *==================================================================================*/
		DecimalFormat f_i2 = new DecimalFormat( "##" );                     
		// "##" formats whole numbers with no decimals; "###0.00" always shows two decimals, e.g. 4
		// is displayed as 4.00 using the default locale's decimal separator.
		DecimalFormat f_point = new DecimalFormat( "###0.00" );                     
		w_redova = new JFormattedTextField( f_i2 );              
		w_kolona = new JFormattedTextField( f_i2 );              
		w_x_ofs = new JFormattedTextField( f_point );              
		w_y_ofs = new JFormattedTextField( f_point );              
		w_razmak_r = new JFormattedTextField( f_point );              
		w_razmak_k = new JFormattedTextField( f_point );              
		//
		// iz User Profila procitaj zadnje upisane vrijednosti
		//
		String uprop = Fun.getUserProp(con, username, w_prghelp, "REDOVA" );  
		// An empty profile value means nothing is saved yet, so 7 rows is used; the string is
		// converted with Fun.Str2Int before being set as an Integer.
		if (uprop.compareTo("") == 0) uprop = "7";
		w_redova.setValue( new Integer( Fun.Str2Int(uprop) ) );
		
		uprop = Fun.getUserProp(con, username, w_prghelp, "KOLONA" );  
		// Without a saved value the column count defaults to 4, giving 7 x 4 = 28 labels per sheet
		// together with the 7 rows.
		if (uprop.compareTo("") == 0) uprop = "4";
		w_kolona.setValue( new Integer( Fun.Str2Int(uprop) ) );
		
		uprop = Fun.getUserProp(con, username, w_prghelp, "X_OFS" );  
		// The offset defaults are written with a comma as decimal separator ("4,00", "10,00") and
		// parsed by MyDouble.parseDouble, the same parser used for the saved profile values.
		if (uprop.compareTo("") == 0) uprop = "4,00";
		w_x_ofs.setValue( new Double( MyDouble.parseDouble(uprop) ) );
		
		uprop = Fun.getUserProp(con, username, w_prghelp, "Y_OFS" );  
		if (uprop.compareTo("") == 0) uprop = "10,00";
		w_y_ofs.setValue( new Double( MyDouble.parseDouble(uprop) ) );
		
		uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_R" );  
		// The fallback row and column spacings are 120 and 143, parsed the same way as the
		// offsets.
		if (uprop.compareTo("") == 0) uprop = "120";
		w_razmak_r.setValue( new Double( MyDouble.parseDouble(uprop) ) );
		
		uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_K" );  
		if (uprop.compareTo("") == 0) uprop = "143";
		w_razmak_k.setValue( new Double( MyDouble.parseDouble(uprop) ) );
		
		
		JLabel l_redova = new JLabel( "Broj redova" );
		JLabel l_kolona = new JLabel( "Broj kolona" );
		JLabel l_x_ofs = new JLabel( "Odmak po X" );
		JLabel l_y_ofs = new JLabel( "Odmak po Y" );
		JLabel l_razmak_r = new JLabel( "Razmak redova" );
		JLabel l_razmak_k = new JLabel( "Razmak kolona" );
		// setLabelFor links each label to its field, so the label describes that field to
		// accessibility tools.
		l_redova.setLabelFor( w_redova );
		l_kolona.setLabelFor( w_kolona );
		l_x_ofs.setLabelFor( w_x_ofs );
		l_y_ofs.setLabelFor( w_y_ofs );
		l_razmak_r.setLabelFor( w_razmak_r );
		l_razmak_k.setLabelFor( w_razmak_k );
		
		//
		// dohvati tekući datum umanjen za 5 dana
		//
		Calendar calendar = Calendar.getInstance();
		calendar.add( calendar.DATE, -5 );
		//
		// podeđavanje pojedinih objekata
		//

		//
		//w_redova
		//
		w_redova.setToolTipText( Fun.Convert(  "Broj redova naljepnica\nna jednoj strani A4" ) );   

		//
		//w_kolona
		//
		w_kolona.setToolTipText( Fun.Convert(  "Broj kolona naljepnica\nna jednoj strani A4" ) ); 

		//
		//w_x_ofs
		//
		w_x_ofs.setToolTipText( Fun.Convert(  "Odmak po osi X (donji lijevi kut)" ) );   

		//
		//w_y_ofs
		//
		w_y_ofs.setToolTipText( Fun.Convert(  "Odmak po osi Y (donji lijevi kut)" ) );  

		//
		//w_razmak_r
		//
		w_razmak_r.setToolTipText( Fun.Convert(  "Razmak između redova" ) ); 

		//
		//w_razmak_k
		//
		w_razmak_k.setToolTipText( Fun.Convert(  "Razmak između kolona" ) );  

		//===================================================================================
		// 
		// b_barcod
		//
		// 
		//===================================================================================
		b_barcod = new JCheckBox( );
		// The barcode option starts selected; its state is sent as "1" or "0" in par[19].
		b_barcod.setSelected( true );
		JLabel l_barcod = new JLabel( Fun.Convert(  "Štampati barkod " ) );
		b_barcod.setToolTipText( Fun.Convert(  "Da li da štampati barkod na naljepnicu" ) );

		//===================================================================================
		// 
		// b_grid
		//
		// 
		//===================================================================================
		b_grid = new JCheckBox( );
		// The horizontal-lines option starts cleared and is sent in par[20].
		b_grid.setSelected( false );
		JLabel l_grid = new JLabel( Fun.Convert(  "Štampati crte " ) );
		b_grid.setToolTipText( Fun.Convert(  "Da li da štampati horizontalne crte na naljepnicu" ) );
		
		//===================================================================================
		// 
		// b_dobavljac
		//
		// 
		//===================================================================================
		b_dobavljac = new JCheckBox( );
		// The supplier option starts cleared and is sent in par[21].
		b_dobavljac.setSelected( false );
		JLabel l_dobavljac = new JLabel( Fun.Convert(  "Štampati dobavljača " ) );
		b_dobavljac.setToolTipText( Fun.Convert(  "Da li da štampati dobavljača na naljepnicu" ) );

		//===================================================================================
		// 
		// b_zapisnik
		//
		// 
		//===================================================================================
		b_zapisnik = new JCheckBox( );
		// The markdown-label option starts cleared and is sent in par[22].
		b_zapisnik.setSelected( false );
		JLabel l_zapisnik = new JLabel( Fun.Convert(  "Štampati sniženje" ) );
		b_zapisnik.setToolTipText( Fun.Convert(  "Da li da štampati naljepnicu za sniženje" ) );

		
		// setColumns only sets the preferred width in characters: 2 for the counts and 6 for the
		// decimal values.
		w_redova.setColumns( 2 );
		w_kolona.setColumns( 2 );
		w_x_ofs.setColumns( 6 );
		w_y_ofs.setColumns( 6 );
		w_razmak_r.setColumns( 6 );
		w_razmak_k.setColumns( 6 );
		
		
		// Boja font-a
		DecimalFormat f_boja_r = new DecimalFormat( "##0" );                     
		DecimalFormat f_boja_g = new DecimalFormat( "##0" );                     
		DecimalFormat f_boja_b = new DecimalFormat( "##0" );                     
		// Each colour field uses "##0", a whole number that shows at least one digit, so 0 is
		// displayed as "0".
		w_boja_r = new JFormattedTextField( f_boja_r );              
		w_boja_g = new JFormattedTextField( f_boja_g );              
		w_boja_b = new JFormattedTextField( f_boja_b );              
		// All three components start at 0, i.e. black, unless the user picks another colour.
		w_boja_r.setValue( new Integer( 0 ) );
		w_boja_g.setValue( new Integer( 0 ) );
		w_boja_b.setValue( new Integer( 0 ) );
		JLabel l_boja_r = new JLabel( "Boja R" );
		JLabel l_boja_g = new JLabel( "Boja G" );
		JLabel l_boja_b = new JLabel( "Boja B" );
		//
		//w_boja_r
		//
		w_boja_r.setToolTipText( "R komponenta (RGB) boje" );   

		//
		//w_boja_g
		//
		w_boja_g.setToolTipText( "G komponenta (RGB) boje" );  

		//
		//w_boja_b
		//
		w_boja_b.setToolTipText( "B komponenta (RGB) boje" );  

		w_boja_r.setColumns( 3 );     
		w_boja_g.setColumns( 3 );      
		w_boja_b.setColumns( 3 );      

		
		//===================================================================================
		// 
		// Inicijaliziraj panel
		//
		// 
		//===================================================================================
		
		//
		// Definiraj komande
		//
		JPanel textControlsPane = new JPanel();

		// The colour button opens a JColorChooser (Alt+B) and gets a preferred size of 120 x 60 so
		// it can show the chosen colour as its background.
		JButton wizbor = new JButton( Fun.Convert( "Izaberi boju" ) );
		wizbor.setMnemonic( KeyEvent.VK_B );
		Dimension velicina_tipke = new Dimension( 120, 60 );
		wizbor.setPreferredSize( velicina_tipke );

		JButton wok = new JButton( "Štampa" );
		JButton wexport = new JButton( "Export u CSV" );
		JButton wizlaz = new JButton( "Izlaz" );
		JButton whelp = new JButton( "Pomoć" );
		wok.setMnemonic( KeyEvent.VK_T );
		wexport.setMnemonic( KeyEvent.VK_E );
		wizlaz.setMnemonic( KeyEvent.VK_I );
		whelp.setMnemonic( KeyEvent.VK_P );

		// A one-cell strip, 590 x 20 preferred size, that the layout places just above the command
		// buttons.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize( new Dimension(590,20) );

		//
		// Definiraj layout
		//
		String[] constraints = { 
				//
				// redovi
				//
				"l_redova.top=form.top+30",
				"l_redova.left=form.left+40",
				"w_redova.vcenter=l_redova.vcenter",
				"w_redova.left=w_razmak_r.left",
				"l_kolona.vcenter=l_redova.vcenter",
				"l_kolona.left=form.hcenter",
				"w_kolona.vcenter=l_kolona.vcenter",
				"w_kolona.left=w_razmak_k.left",
				//
				// odmaci
				//
				"l_x_ofs.top=l_redova.bottom+12",
				"l_x_ofs.left=l_redova.left",
				"w_x_ofs.vcenter=l_x_ofs.vcenter",
				"w_x_ofs.left=w_redova.left",
				"l_y_ofs.vcenter=l_x_ofs.vcenter",
				"l_y_ofs.left=l_kolona.left",
				"w_y_ofs.vcenter=l_y_ofs.vcenter",
				"w_y_ofs.left=w_kolona.left",
				//
				// razmaci
				//
				"l_razmak_r.top=l_x_ofs.bottom+12",
				"l_razmak_r.left=l_redova.left",
				"w_razmak_r.vcenter=l_razmak_r.vcenter", 
				"w_razmak_r.left=l_razmak_r.right+8",
				"l_razmak_k.vcenter=l_razmak_r.vcenter",
				"l_razmak_k.left=l_kolona.left",
				"w_razmak_k.vcenter=l_razmak_k.vcenter", 
				"w_razmak_k.left=l_razmak_k.right+8",
				
				//
				// barcod
				//
				"l_barcod.top=l_razmak_r.bottom+12",
				"l_barcod.left=l_razmak_r.left",
				"b_barcod.vcenter=l_barcod.vcenter",
				"b_barcod.left=l_barcod.right+28",
				
				//
				// grid
				//
				"l_grid.top=l_barcod.bottom+12",
				"l_grid.left=l_barcod.left",
				"b_grid.vcenter=l_grid.vcenter",
				"b_grid.left=b_barcod.left",
				
				//
				// wizbor
				//
				"wizbor.top=l_grid.top",
				"wizbor.right=form.right-20", 
				
				//
				// b_dobavljac
				//
				"l_dobavljac.top=l_grid.bottom+12",
				"l_dobavljac.left=l_barcod.left",
				"b_dobavljac.vcenter=l_dobavljac.vcenter",
				"b_dobavljac.left=b_barcod.left",
				
				//
				// b_zapisnik
				//
				"l_zapisnik.top=l_dobavljac.bottom+12",
				"l_zapisnik.left=l_barcod.left",
				"b_zapisnik.vcenter=l_zapisnik.vcenter",
				"b_zapisnik.left=b_barcod.left",
				
				//
				// Poruka
				//
				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter", 
				//
				// Komande
				//
				"wok.bottom=form.bottom-8",
				"wok.right=wizlaz.left-4",
				"wizlaz.bottom=wok.bottom", 
				"wizlaz.top=wok.top", 
				"wizlaz.left=form.hcenter-2",
				"whelp.bottom=wizlaz.bottom", 
				"whelp.top=wizlaz.top", 
				"whelp.left=wizlaz.right+4" 
		};  
		
		// XmFormLayout places components from the constraint strings, which tie an edge or centre
		// of a named component to another component or to the form, with a pixel offset. For
		// example, w_razmak_r sits 8 px right of its label, and w_redova and w_x_ofs take the same
		// left edge, so the left-hand fields line up in one column.
		XmFormLayout mfm = new XmFormLayout( constraints ); 
		// Debug output of the layout stays off.
		mfm.setDebug( false );      // ( true / false )
		textControlsPane.setLayout( mfm );

		// The 350 x 300 preferred size is overridden by the 500 x 320 size that main_1 sets on the
		// shown frame.
		textControlsPane.setPreferredSize( new Dimension( 350, 300 ) );

		//
		// Dodaj labele i polja
		//
		textControlsPane.add( "l_redova", l_redova );
		textControlsPane.add( "l_kolona", l_kolona );
		textControlsPane.add( "l_x_ofs", l_x_ofs );
		textControlsPane.add( "l_y_ofs", l_y_ofs );
		textControlsPane.add( "l_razmak_r", l_razmak_r );
		textControlsPane.add( "l_razmak_k", l_razmak_k );
		
		// The name passed to add must match the name used in the constraint strings; a component
		// added under another name would not be placed by those constraints.
		textControlsPane.add( "w_redova", w_redova );
		textControlsPane.add( "w_kolona", w_kolona );
		textControlsPane.add( "w_x_ofs", w_x_ofs );
		textControlsPane.add( "w_y_ofs", w_y_ofs );
		textControlsPane.add( "w_razmak_r", w_razmak_r );
		textControlsPane.add( "w_razmak_k", w_razmak_k );

		textControlsPane.add( "l_barcod", l_barcod );
		textControlsPane.add( "b_barcod", b_barcod );
		
		textControlsPane.add( "l_grid", l_grid );
		textControlsPane.add( "b_grid", b_grid );

		textControlsPane.add( "l_dobavljac", l_dobavljac );
		textControlsPane.add( "b_dobavljac", b_dobavljac );

		textControlsPane.add( "l_zapisnik", l_zapisnik );
		textControlsPane.add( "b_zapisnik", b_zapisnik );

		
		textControlsPane.add( "wizbor", wizbor );
		
		//
		// Dodaj panel za poruku iznad tipki
		//
		textControlsPane.add( "por", por );
		//
		// Dodaj tipke
		//
		textControlsPane.add( "wizlaz", wizlaz );
		textControlsPane.add( "whelp", whelp );
		textControlsPane.add( "wok", wok );

		// The form panel replaces the frame's whole content pane.
		setContentPane(textControlsPane);
		//
		// kreiraj akcije
		//

		//==================================================== /
		// wexport
		//==================================================== /
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			} 
		});
		//==================================================== /
		// wok
		//==================================================== /
		wok.addActionListener(new ActionListener() {

			// Builds a fixed 35-slot parameter array whose positions the printing program reads by
			// index: 0–6 context and operator, 7–12 sent as "0", 13–18 layout, 19–22 option flags,
			// 23–25 colour; the slots after 25 stay empty strings.
			public void actionPerformed(ActionEvent e) {
				String[] par = { 
						"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,""
				};
				par[0] = p_poduzece;             // poduzece
				par[1] = p_nivo;             // nivo
				par[2] = p_skladiste;                                               //skladiste
				par[3] = p_trgovina;                                               //trgovina
				par[4] = p_godina;                                               //godina
				par[5] = p_status;                                                  // vrsta
				par[6] = "Mp42p06_4_1";    
				try {
					par[6] = p_operater;                                              // operater
					// Positions 7 to 12 are always sent as "0" from this window.
					par[7] = "0";
					par[8] = "0";
					par[9] = "0";
					par[10] = "0";
					par[11] = "0";
					par[12] = "0";
					// Indices 13 to 18 carry the layout values typed into the fields
					// (rows, columns, X and Y offset, row and column spacing).
					par[13] = w_redova.getText();
					par[14] = w_kolona.getText();
					par[15] = w_x_ofs.getText();
					par[16] = w_y_ofs.getText();
					par[17] = w_razmak_r.getText();
					par[18] = w_razmak_k.getText();
					par[19] = "0";                                              // barcod
					// Each checkbox becomes "1" when selected and "0" otherwise, e.g. barcode on
					// and lines off give par[19]="1" and par[20]="0".
					if ( b_barcod.isSelected() ) par[19] = "1";
					par[20] = "0";                                              // grid
					if ( b_grid.isSelected() ) par[20] = "1";
					par[21] = "0";                                              // dobavljac
					if ( b_dobavljac.isSelected() ) par[21] = "1";
					par[22] = "0";                                              // zapisnik
					if ( b_zapisnik.isSelected() ) par[22] = "1";

					// The colour components are sent as the field text, e.g. "255", "0", "0" for
					// pure red.
					par[23] = w_boja_r.getText();                                              // R
					par[24] = w_boja_g.getText();                                              // G
					par[25] = w_boja_b.getText();                                              // B
									
					// The printing program receives the parameter array together with the caller's
					// JTable and print mode, unchanged from those given to this window.
					Mp42p01_52  myprg = new  Mp42p01_52();
					myprg.main( par, jt, koja_stampa );
					// Runs only when the print call returns normally; a thrown exception skips it.
					poruka.setForeground( Color.red );
					poruka.setText( "" );
				}
				catch( BMException ep  )  {                               // bmrpg error
					// A BMException's message is shown in a dialog over this frame; any other
					// exception is only printed.
					Fun.ErrDialog( frame,  ep.getMessage() );
				}
				catch( Exception ep  )  {                               // exception
					ep.printStackTrace();    	  	
				}

			} 
		});
		//==================================================== /
		// wizbor
		//==================================================== /
		wizbor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { 
						"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,""
				};
				par[0] = p_poduzece;             // poduzece
				par[1] = p_nivo;             // nivo
				par[2] = p_skladiste;                                               //skladiste
				par[3] = p_trgovina;                                               //trgovina
				par[4] = p_godina;                                               //godina
				par[5] = p_status;                                                  // vrsta
				par[6] = "Ka18p01_1";    
				try {
					// With a null parent and a null initial colour the chooser opens with its
					// default; it returns null on cancel, and the fields then stay unchanged.
					Color newColor = JColorChooser.showDialog( null, "Izaberi boju cijene", null );
					if ( newColor != null ) {
						// The button background shows the picked colour, and its 0–255 red, green
						// and blue components are copied into the three colour fields that the
						// print button reads.
						wizbor.setBackground( newColor );
					    int w_r_color = newColor.getRed();
					    int w_g_color = newColor.getGreen();
					    int w_b_color = newColor.getBlue();
					    w_boja_r.setValue( new Integer( w_r_color ) );
						w_boja_g.setValue( new Integer( w_g_color ) );
						w_boja_b.setValue( new Integer( w_b_color ) );
					}
				}
				catch( Exception ep  )  {                               // exception
					ep.printStackTrace();    	  	
				}

			} 
		});
		//==================================================== /
		// wizlaz
		//==================================================== /
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// dispose releases the window and fires windowClosed, which the listener added in
				// main_1 uses to close the database connections.
				Mp42p01_7.this.setVisible( false );  
				Mp42p01_7.this.dispose();
			} 
		});
		//==================================================== /
		// whelp
		//==================================================== /
		whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event)  {
				// The help command is one element: the PDF path built from helpDirectory and
				// w_prghelp, handed to Fun.run.
				String cmdArray[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run( cmdArray );}
				catch(Exception e){
					e.printStackTrace(); }
			}
		});

	}   // end zaglavlje
	/*===================================================================================
	 * 
	 * 
	 *                  Actionperformed
	 *                  
	 * 
	 *==================================================================================*/
	public void actionPerformed( ActionEvent e ) {
	}   // end actionPerformed
	/*===================================================================================
	 * 
	 * 
	 *                  Main
	 * 
	 * 
	 *==================================================================================*/
	public void main_1( String[] args, JTable jt, int koja_stampa )  {

		//
		// Input parametri
		//
		p_poduzece = args[0] ;                                                  // poduzece
		// Repeats the constructor's argument and settings steps on this instance, so the same
		// seven arguments must be present again.
		p_nivo = args[1] ;                                                      // nivo
		p_skladiste = args[2] ;                                                 // skladiste
		p_trgovina = args[3] ;                                                 //trgovina
		p_godina = args[4] ;                                                    // godina
		p_status = args[5] ;                                                    // vrsta
		p_operater = args[6] ;  
		//
		// inicijaliziraj varijable iz IniXml
		//
		try {
			IniXml.IniXml(); }
		catch ( Exception ep ) {
			ep.printStackTrace();    	  	
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");					
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

		//
		// baza
		//
		try {
			/// Connect to database
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// The connection opened by this instance's constructor is closed before a new one
			// replaces it, so this instance keeps a single open connection.
			if ( con != null ) con.close();
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		}
		catch (Exception   sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
		// The new frame opens its own connection in its constructor. The listener below closes
		// both the frame's con and this instance's con.
		frame = new Mp42p01_7( args, jt, koja_stampa );
		// When the shown frame closes, its own connection and this instance's connection are both
		// closed; a failure is printed and the remaining close in the same try block is skipped.
		frame.addWindowListener(new  WindowAdapter()  {
			public void windowClosed(WindowEvent e) {
				try {
					frame.con.close();                                              // zatvori bazu
					con.close();                                                    // zatvori bazu
				}
				catch (Exception   sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});
		// The fixed 500 x 320 size takes precedence over the panel's preferred size; Fun.center
		// then positions the frame before it is shown.
		frame.setSize( 500, 320 );
		Fun.center( frame );
		frame.setVisible( true );

	}           // end Main
	/*===================================================================================
	 * 
	 * 
	 *                        Constructor / main
	 * 
	 * 
	 *==================================================================================*/
	public static void main( String[] args, JTable jt, int koja_stampa )  {

		// The first instance runs the full constructor and supplies main_1 and its connection, but
		// it is not made visible here; main_1 creates and shows the frame the user works with.
		Mp42p01_7 m = new Mp42p01_7( args, jt, koja_stampa  );
		m.main_1 ( args, jt, koja_stampa );

	}   // end main
	/**
	 * These checkboxes are declared here but created in the constructor, and the print button
	 * reads their states into par[19] to par[22].
	 */
	public JCheckBox b_barcod;    
	public JCheckBox b_grid;
	public JCheckBox b_dobavljac;
	public JCheckBox b_zapisnik;

	boolean bcsv = false;
	String outFile = "";

	public static String ID_PATH = "PTouchPath";

}

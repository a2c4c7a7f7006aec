/*
 * Runs a small Swing window that edits one existing o_tamog row, keyed by company and group code.
 * main copies the company and other context from args[0] to args[6], reads options through IniXml
 * and opens one shared static JDBC connection, and only then builds the frame. The constructor
 * reads the group code from args[7] and fills the fields from that row. The OK button runs
 * ctrl_all, which checks the code, the name and both account fields against tkontpl; ins_data then
 * writes the update inside a manual transaction, and Oa02p01.pomrefresh is called. The account
 * width, eight or six characters, comes from tchk through read_chk_konto and must be known before
 * the account fields are built.
 */
package hr.obradex.oa.oa02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/***********************************************************
 *
 * Program       : Oa02p01_2.java
 *
 * Opis          : Mijenjanje amortizacionih grupa
 *
 * Parametri     : p_poduzece
 *                 p_nivo
 *                 p_skladiste
 *                 p_trgovina
 *                 p_godina
 *                 p_status
 *
 * TABLEs        : o_tamog
 *
 ***********************************************************/
public class Oa02p01_2 extends MyJFrame implements ActionListener {
	private java.text.NumberFormat cijeli_brojevi; // cijeli broj bez grupings-a


	/**
	 * Base name of the help PDF; the help button opens helpDirectory, a slash, then this name plus
	 * ".pdf".
	 */
	public static String w_prghelp= "Oa02p01_2";
	public static String helpDirectory = ""; 
	public static String databaseDirectory = ""; 
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	/**
	 * Filled in main from the IniXml options, with "N/A" passed as the default, before con is
	 * opened.
	 */
	public static String dbDriver =  "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
	/**
	 * One connection shared by every query in the class; it is opened in main before the frame is
	 * built and closed when the window closes.
	 */
	public static Connection con;

	/**
	 * Context values copied from args[0] to args[5] in main; of these, only p_poduzece and
	 * p_godina are used by the queries and pickers here.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";

	/**
	 * Copied from args[6] in main.
	 */
	public static String p_operater = "";


	/**
	 * Status line under the fields: set green after a successful update and red for errors.
	 */
	JLabel poruka;

	public String werrmsg = "";
	public JFormattedTextField w_sifgrup;
	public JFormattedTextField w_nazgrup;
	public JFormattedTextField w_vjektr;
	public JFormattedTextField w_gstopa;
	public JFormattedTextField w_mstopa;
	public JFormattedTextField w_konto;
	public JFormattedTextField w_kontop;

	/**
	 * Nonzero means accounts are entered with eight characters; zero means six characters, padded
	 * with "00" for lookups. It is set by read_chk_konto and keeps its value when no tchk row is
	 * found or the read fails.
	 */
	static int w_konto8 = 0;
	/**
	 * Holds nazkon of the last account found by ctrl_konto and is cleared when a lookup finds
	 * nothing.
	 */
	public String w_konto_naziv = "";


	
	/**
	 * Account pickers bound to w_konto and w_kontop, built with company, year and "2", the same
	 * oznaka value ctrl_konto filters on.
	 */
	public Tkontpl_Combo Ckontpl;
	public Tkontpl_Combo Ckontplp;

	/**
	 * Builds the form and loads the group whose code is args[7]. main must have set con and the p_
	 * fields first, because both the tchk read and the o_tamog read use them.
	 */
	public Oa02p01_2(String[] args) throws ParseException {

		super.setTitle("Mijenjanje amortizacionih grupa");
		this.setSize(550,470);
		Fun.center(this);
		cijeli_brojevi = java.text.NumberFormat.getIntegerInstance(); //cijeli broj
		cijeli_brojevi.setGroupingUsed(false); //bez grupinga
		
		// Integer formats serve the code and the years, and one three-decimal format serves both
		// rates. In a MaskFormatter each * accepts any character, so the name takes 40 characters
		// and an account 8.
		DecimalFormat  f_sifgrup = new DecimalFormat("#####0");
		MaskFormatter  f_nazgrup = new MaskFormatter("****************************************");
		DecimalFormat  f_vjektr = new DecimalFormat("##0");
		DecimalFormat  f_gstopa = new DecimalFormat("##0.000");
		MaskFormatter  f_konto = new MaskFormatter("********");
		
		// Must run before the account fields are created, because a w_konto8 of 0 shrinks the
		// account mask to six characters.
		read_chk_konto();
		if( w_konto8 == 0) {
		    f_konto = new MaskFormatter("******");
		}
		
		w_sifgrup = new JFormattedTextField( f_sifgrup);
		w_nazgrup = new JFormattedTextField( f_nazgrup);
		w_vjektr= new JFormattedTextField( f_vjektr);
		w_gstopa= new JFormattedTextField( f_gstopa);
		w_mstopa= new JFormattedTextField( f_gstopa);
		w_konto = new JFormattedTextField( f_konto);
		// The credit account gets its own formatter with the same mask, since a Swing formatter is
		// installed on only one field at a time.
		w_kontop = new JFormattedTextField( new MaskFormatter( f_konto.getMask()));

		// Each field gets a value of the right type, which stays in place if the row cannot be
		// loaded.
		w_sifgrup.setValue( new Integer("0"));
		w_nazgrup.setValue( new String(""));
		w_vjektr.setValue( new Integer("0"));
		w_gstopa.setValue( new Double("0.0"));
		w_mstopa.setValue( new Double("0.0"));
		w_konto.setValue( new String(""));
		w_kontop.setValue( new String(""));

		Ckontpl = new Tkontpl_Combo(w_konto, p_poduzece, p_godina, "2" );
		Ckontplp = new Tkontpl_Combo(w_kontop, p_poduzece, p_godina, "2" );



		JLabel l_sifgrup = new JLabel( Fun.Convert( "Šifra "));
		JLabel l_nazgrup = new JLabel( Fun.Convert( "Naziv "));
		JLabel l_vjektr = new JLabel( Fun.Convert( "Vjek trajanja"));
		JLabel l_gstopa = new JLabel( Fun.Convert( "Godišnja stopa"));
		JLabel l_mstopa = new JLabel( Fun.Convert( "Mjesečna stopa"));
		JLabel l_konto = new JLabel( Fun.Convert( "Konto dugovni"));
		JLabel l_kontop = new JLabel( Fun.Convert( "Konto potražni"));

		l_sifgrup.setLabelFor( w_sifgrup );
		l_nazgrup.setLabelFor( w_nazgrup );
		l_vjektr.setLabelFor( w_vjektr );
		l_gstopa.setLabelFor( w_gstopa );
		l_mstopa.setLabelFor( w_mstopa );
		l_konto.setLabelFor( w_konto );
		l_kontop.setLabelFor( w_kontop );

		w_sifgrup.setToolTipText( Fun.Convert( "Šifra grupe"));
		w_nazgrup.setToolTipText( Fun.Convert( "Naziv grupe"));
		w_vjektr.setToolTipText( Fun.Convert( "Vjek trajanja"));
		w_gstopa.setToolTipText( Fun.Convert( "Godišnja stopa"));
		w_mstopa.setToolTipText( Fun.Convert( "Mjesečna stopa"));
		w_konto.setToolTipText( Fun.Convert( "Dugovni konto"));
		w_kontop.setToolTipText( Fun.Convert( "Potražni konto"));

		// The group code to edit arrives as args[7] and must parse as an integer; the query below
		// then uses this field's formatted text.
		w_sifgrup.setValue( new Integer( Integer.parseInt( args[7] )) );

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment( JLabel.CENTER);
		poruka.setForeground( Color.green.darker());

		try
		{
			// The company is bound as a parameter and the group code is spliced in from the field
			// text. Because #####0 has no grouping, that text is plain digits, for example 12.
			String sql = " select "
				+ "        poduzece , sifgrup   , nazgrup   , konto   , kontop  , vjektr   , gstopa    , mstopa     " 
				+ "   from o_tamog "
				+ "  where " 
				+ "               poduzece = ? "
					+ "  and   sifgrup   = " + w_sifgrup.getText()
					+ " order by poduzece,sifgrup";


			PreparedStatement stmt_read = con.prepareStatement( sql);
			stmt_read.setString( 1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();


			// Only the first row for company plus code is used. When none is found, a red message
			// appears and the fields keep their zero or empty defaults.
			if(rs.next())
			{
				w_nazgrup.setValue( new String( rs.getString( "nazgrup")) );
				w_konto.setValue( new String( rs.getString( "konto")) );
				w_vjektr.setValue( new Integer( rs.getInt("vjektr"))) ;
				w_gstopa.setValue( new Double( rs.getDouble( "gstopa"))) ;
				w_mstopa.setValue( new Double( rs.getDouble( "mstopa"))) ;
				w_kontop.setValue( new String( rs.getString( "kontop")) );

			}
			else
			{
				poruka.setForeground( Color.red);
				poruka.setText( Fun.Convert( "Fatalna greška- nema podataka !!!)) "));
			}
			rs.close();
			stmt_read.close();
		}
		catch ( Exception sqle )
		{ sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}

		// The code is the key of the row being edited, so it stays read-only.
		w_sifgrup.setEditable(false);
		w_sifgrup.setColumns( 4);
		w_nazgrup.setColumns( 20);
		w_vjektr.setColumns( 2);
		w_gstopa.setColumns( 4);
		w_mstopa.setColumns( 4);
		w_konto.setColumns( 5);
		w_kontop.setColumns( 5);

		w_sifgrup.requestFocus();

		// Focus that lands on the read-only code moves straight on to the name field.
		w_sifgrup.addFocusListener( new FocusAdapter() {
			public void focusGained( FocusEvent e )
			{
				w_nazgrup.requestFocus();
			}
		});


		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton( Fun.Convert( "Clear"));
   		JButton whelp = new JButton( Fun.Convert( "Pomo}"));
		wok.setMnemonic( KeyEvent.VK_O);
		wcancel.setMnemonic( KeyEvent.VK_C);
		whelp.setMnemonic( KeyEvent.VK_H);


		wok.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e )
			{
				//Prekida se ako dođe do problema na bilo kojoj liniji
				poruka.setText( " ");

				// Validation comes first. The update then runs with auto-commit off, so it is
				// committed or rolled back as one unit, and auto-commit is switched back on along
				// both paths.
				if( ctrl_all()) {
					try{
						con.setAutoCommit( false);
						// ins_data reports failure by returning false rather than throwing, so the
						// failure is turned into an exception to reach the rollback branch.
						if( !ins_data())
							throw new Exception( " Greska kod ispravka !!");
						con.commit(); 
					}
					catch( Exception sqle )
					{
						try{
							con.rollback( );
							con.setAutoCommit( true);
							System.out.println("rollback");
							Fun.ErrDialog( null, sqle.getLocalizedMessage());
						}
						catch( Exception e1 ) {}
					}
					try{
						con.setAutoCommit( true );
					}
					catch( Exception e1 ) {}

					// Called after every OK that passes validation, whether the update was
					// committed or rolled back.
					Oa02p01.pomrefresh();
				}

			}
		});

		// Clear resets every field, including the read-only code, to its default; a following OK
		// is then refused by ctrl_all's code check.
		wcancel.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e )
			{
				clear_data();
			}
		});

   		whelp.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent event )
			{
				String[] ppp = new String[  1];
				// The path is built as helpDirectory, a slash, then Oa02p01_2.pdf, and handed to
				// Fun.run as a one-element array.
				ppp[  0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try{
					Fun.run( ppp );
				} catch ( Exception e )
				{
					e.printStackTrace();
				}
			}
		});

		/*
		 * LAYOUT MANAGER CONSTRAINTS
		 *-------------------------------------------------------*/

		JPanel por = new JPanel();
		por.setLayout( new java.awt.GridLayout());
		por.add(poruka);
		por.setPreferredSize( new Dimension(590,20));


		// Labels sit 20 pixels from the form's left edge and 20 below the previous label. Every
		// field lines up at w_sifgrup.left, which is 90 pixels past the code label's right edge,
		// and each picker starts 10 pixels right of its field and is 300 wide. The buttons hang
		// off the form's horizontal centre and bottom, and the status panel sits 4 pixels above
		// them.
		String[] constraints =
		{
			"l_sifgrup.top=form.top+30", "l_sifgrup.left=form.left+20",
			"w_sifgrup.top=l_sifgrup.top", "w_sifgrup.left=l_sifgrup.right+90",
			"l_nazgrup.top=l_sifgrup.bottom+20", "l_nazgrup.left=form.left+20",
			"w_nazgrup.top=l_nazgrup.top", "w_nazgrup.left=w_sifgrup.left",
			"l_vjektr.top=l_nazgrup.bottom+20", "l_vjektr.left=form.left+20",
			"w_vjektr.top=l_vjektr.top", "w_vjektr.left=w_sifgrup.left",
			"l_gstopa.top=l_vjektr.bottom+20", "l_gstopa.left=form.left+20",
			"w_gstopa.top=l_gstopa.top", "w_gstopa.left=w_sifgrup.left",
			"l_mstopa.top=l_gstopa.bottom+20", "l_mstopa.left=form.left+20",
			"w_mstopa.top=l_mstopa.top", "w_mstopa.left=w_sifgrup.left",
			"l_konto.top=l_mstopa.bottom+20", "l_konto.left=form.left+20",
			"w_konto.top=l_konto.top", "w_konto.left=w_sifgrup.left",
			"Ckontpl.top=l_konto.top", "Ckontpl.left=w_konto.right+10", "Ckontpl.right=Ckontpl.left+300",
			"l_kontop.top=l_konto.bottom+20", "l_kontop.left=form.left+20",
			"w_kontop.top=l_kontop.top", "w_kontop.left=w_sifgrup.left",
			"Ckontplp.top=l_kontop.top", "Ckontplp.left=w_kontop.right+10", "Ckontplp.right=Ckontplp.left+300",
			"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
			"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
			"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+4",
			"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4"
		};

		// Each name passed to add below must match a name used in these constraints for its
		// component to be placed.
		XmFormLayout mfm= new XmFormLayout( constraints);
		mfm.setDebug( false );
		textControlsPane.setLayout( mfm);
		textControlsPane.setPreferredSize( new Dimension(300,300));


		//Add the components to the input pane.
		textControlsPane.add("l_sifgrup", l_sifgrup);
		textControlsPane.add("w_sifgrup", w_sifgrup);

		textControlsPane.add("l_nazgrup", l_nazgrup);
		textControlsPane.add("w_nazgrup", w_nazgrup);

		textControlsPane.add("l_vjektr", l_vjektr);
		textControlsPane.add("w_vjektr", w_vjektr);

		textControlsPane.add("l_gstopa", l_gstopa);
		textControlsPane.add("w_gstopa", w_gstopa);

		textControlsPane.add("l_mstopa", l_mstopa);
		textControlsPane.add("w_mstopa", w_mstopa);

		textControlsPane.add("l_konto", l_konto);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("Ckontpl", Ckontpl);

		textControlsPane.add("l_kontop", l_kontop);
		textControlsPane.add("w_kontop", w_kontop);
		textControlsPane.add("Ckontplp", Ckontplp);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		this.setContentPane( textControlsPane);

	}

	/**
	 * Required by ActionListener; the buttons have their own listeners, so this one does nothing.
	 */
	public void actionPerformed( ActionEvent e ) {}


	/**
	 * Puts every field back to its starting value, moves focus to the code and always returns
	 * true.
	 */
	private boolean clear_data()
	{
		w_sifgrup.setValue( new Integer("0"));
		w_nazgrup.setValue( new String(""));
		w_vjektr.setValue( new Integer("0"));
		w_gstopa.setValue( new Double("0.0"));
		w_mstopa.setValue( new Double("0.0"));
		w_konto.setValue( new String(""));
		w_kontop.setValue( new String(""));


		w_sifgrup.requestFocus();

		return true;

	}

	/**
	 * Stops at the first failing check, moves focus to that field and leaves the reason in poruka.
	 * A code that parses to 0 means nothing is loaded, for example after Clear.
	 */
	private boolean ctrl_all()
	{
		//CONTROL sifgrup
		if( Integer.parseInt( w_sifgrup.getText().trim()) == 0) {
			w_sifgrup.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre grupe je obavezan ! "));
			return false;
		} //if ctrl.. w

		//CONTROL nazgrup 
		if( w_nazgrup.getText().trim().length()== 0) {
			w_nazgrup.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva grupe je obavezan ! "));
			return false;
		} //if ctrl.. w

		if( !ctrl_konto( w_konto)) return false;
		if( !ctrl_konto( w_kontop)) return false;
		
		return true;
	} //ctrl_all


	/**
	 * Checks one account field in two steps. First, its trimmed length must equal the configured
	 * width. Then the entry plus its suffix must exist in tkontpl for the company, the year and
	 * oznaka 2. With w_konto8 at 0, an entry of 123456 is looked up as 12345600; otherwise an
	 * eight-character entry is looked up unchanged.
	 */
	private boolean ctrl_konto( JFormattedTextField w_konto) {

	    System.out.println( "ctrl-konto-" + w_konto.getText());
	    
	    int lenght_konto = 8;
	    String w_sufiks = "";

	    if( w_konto8 == 0) {
		lenght_konto = 6;
		w_sufiks = "00";
	    }
	    
	    System.out.println(     "kontooooooo-" 
		    + w_konto.getText().trim().length() + "-"
		    + lenght_konto);
		
	// Mask placeholders trim away, so a partly filled entry such as 1234 in a six-wide field has
	// length 4 and is rejected with the width message.
	if( w_konto.getText().trim().length() != lenght_konto) {
		w_konto.requestFocus();
		poruka.setForeground( Color.red);
		poruka.setText( Fun.Convert("Konto ima " + lenght_konto + " mjesta."));
		return false;
	    }
		
		try {
		String sql = "select * from tkontpl "
		    + "where       poduzece = ? " 
		    + " and  godina   = ? " 
		    + " and  konto    = ? "
		    + " and  oznaka   =  2 " ;

		System.out.println( sql);

		PreparedStatement stmt_read = con.prepareStatement( sql);
		stmt_read.setString( 1, p_poduzece);
		stmt_read.setString( 2, p_godina);
		stmt_read.setString( 3, w_konto.getText() + w_sufiks);
		ResultSet rs = stmt_read.executeQuery();

		if(!rs.next())
		{
			w_konto_naziv = "";
			poruka.setForeground( Color.red);
			poruka.setText( Fun.Convert( "Konto ne postoji !! "));
			w_konto.requestFocus();
			stmt_read.close();
		}

		// The account name is kept in w_konto_naziv.
		w_konto_naziv = rs.getString( "nazkon");

		System.out.println( "Konto-oj-" );
		
		stmt_read.close();

		} 
		catch ( Exception sqle ) { sqle.printStackTrace();
		System.out.println(sqle.getMessage());

		// Any exception during the lookup makes the check fail.
		return false;
		}
		return true;
	} //ctrl_konto( JFormattedTextField w_konto)




	/**
	 * Reads the width flag from the first tchk row for this company and program 'Gk01p01', ordered
	 * by the first three columns; its fifth column must parse as an integer. Always returns true,
	 * even when the read fails.
	 */
	private boolean read_chk_konto()
	{
		try
		{
			String sql =  "select * from tchk where " 
				+  " poduzece     = ? "
				+ " and program  = 'Gk01p01' "
				+ " order by 1,2,3 " ; 

			PreparedStatement stmt_read = con.prepareStatement( sql);
			stmt_read.setString( 1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if( rs.next())
				w_konto8  = Integer.parseInt( rs.getString(5));

			rs.close();
			stmt_read.close();

		} 
		catch ( Exception sqle )   { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}//catch

		return true;
	}


	/**
	 * Writes the edited fields back to the o_tamog row for this company and code. It returns false
	 * on any exception and leaves the commit or rollback to the caller.
	 */
	private boolean ins_data ()
	{

		try {


			PreparedStatement stmt = con.prepareStatement( " update o_tamog set "
					+ "  nazgrup = ? , konto = ? , vjektr  = ? , gstopa  = ? , mstopa  = ? , kontop  = ?   " 
					+ "  where "
					+ "              poduzece = ? "
					+ " and  sifgrup   = " + w_sifgrup.getText()
				);

			/*  options of passing  columns   */

			stmt.setString( 1, w_nazgrup.getText().trim()   );
			// Accounts are padded with zeros and cut to eight characters, so a six-character
			// 123456 is stored as 12345600 and an eight-character value is stored as it is.
			stmt.setString( 2, (w_konto.getText().trim() + "00000000").substring( 0, 8 )   );
			stmt.setInt( 3, Integer.parseInt( w_vjektr.getText().trim()));
			stmt.setDouble( 4, MyDouble.parseDouble( w_gstopa.getText().trim()));
			stmt.setDouble( 5, MyDouble.parseDouble( w_mstopa.getText().trim()));
			stmt.setString( 6, (w_kontop.getText().trim() + "00000000").substring( 0, 8 )   );
			stmt.setString( 7, p_poduzece);

			System.out.println( stmt.toString());
			stmt.executeUpdate();
			stmt.close();

			poruka.setForeground( Color.green.darker());
			// Shown in green only after executeUpdate returns without an exception.
			poruka.setText("Podaci promijenjeni");

			return true;
		}
		catch (Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}
	}//ins_data

	/**
	 * Expects at least eight arguments: args[0] to args[6] are read here, and args[7] is read by
	 * the constructor.
	 */
	public static void main(String[] args) throws ParseException
	{
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];

		p_operater = args[6];


		try {
                        // A failure here is only printed, and the option reads below still run.
                        IniXml.IniXml( );
                } catch (Exception ep) {
			ep.printStackTrace();
                }

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try{
			String databaseDriverName = dbDriver;
			// Loads and instantiates the configured JDBC driver class before asking DriverManager
			// for the connection. On failure, the error is printed and the frame is still built.
			Class.forName( databaseDriverName).newInstance();

			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
        } catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
        }


		JFrame frame = new Oa02p01_2(args);

		// Closing the window closes the shared connection.
		frame.addWindowListener( new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
                       try{
                        con.close(); 
                }
                catch ( Exception sqle ) { sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                }

			}
                }
                );
		frame.setVisible(true);
	}
} // class end

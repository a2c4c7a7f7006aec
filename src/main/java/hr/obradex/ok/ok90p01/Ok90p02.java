/*
 * Builds a small Swing form that creates the opening state for one company and year. It takes
 * seven launch arguments, reads connection settings through IniXml, opens one JDBC connection and
 * shows a template-company field beside a read-only year field. Pressing OK first runs ctrl_pod,
 * which refuses the run when tbroj counters 801 to 805 already exist for that company and year, or
 * when the template is still 0. It then runs ins_prg inside one manual transaction: ins_prg writes
 * five counter rows and copies code lists from the template company's previous year, and the
 * caller commits only when every statement succeeds. The shared connection con is opened in the
 * constructor, used by both OK steps and closed when the window closes.
 */
package hr.obradex.ok.ok90p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The frame registers as its own ActionListener type, but its class-level actionPerformed is
 * empty; the OK and help buttons each get their own anonymous listener.
 */
public  class Ok90p02 extends MyJFrame implements ActionListener {

	// Programska varijabla
	public String w_prghelp = "Ok90p02";

	// helpDirectory - direktorij za pomoc na mrezi
	public String helpDirectory = "";

	// databaseDirectory - direktorij za MySQL
	public String databaseDirectory = "";

	public String sNameOfPdf = "";

	// acrobatpath - putanja do programa za Acrobat Reader
	public String acrobatpath = "";

	// pdfDirectory - working direktorij za rad sa pdf.
	public String pdfDirectory = "";

	// Database params	
	public String dbDriver = "";	
	/**
	 * These are filled in the constructor from IniXml.opcije, with "N/A" passed as the default for
	 * each key, and are then used to load the driver and open con.
	 */
	public String dbUrl = "";	
	public String dbUser = "";	
	public String dbPassword = "";
	
	/**
	 * One connection is shared by ctrl_pod, ins_prg, the OK handler and the window-close handler;
	 * it stays null if opening fails in the constructor.
	 */
	public Connection con;
	
	// Parametri iz poziva
	String p_poduzece="0";
	/**
	 * These are filled from args[0] to args[6] in declaration order; p_poduzece is the target
	 * company for every insert, and p_godina seeds the year field.
	 */
	String p_nivo="0";
	String p_skladiste="0";	
	String p_trgovina="0";	
	String p_godina="0";
	String p_status="0";
	String p_operater="0";
	
	// Objekti na glavnom ekranu
	protected JLabel poruka;
	
	// Globalna poruka
	public String werrmsg = "";

	// Poduze}e predlo`ak
	public JFormattedTextField w_predl_pod;
	// Godina koju kreiramo
	public JFormattedTextField w_godina;

	// Number format
	private NumberFormat cijeli_brojevi;

	/**
	 * This is a self reference set at the start of the constructor and used there for sizing and
	 * for registering the window listener.
	 */
	Ok90p02 f1 = null;

	// Konstruktor
	public Ok90p02(String[] args) {
		super.setTitle(Fun.Convert("Po\u010detno stanje za novog obrtnika"));

		f1 = this;

		// Input parametri
		p_poduzece=args[0];
		// The constructor needs at least seven arguments; with fewer, indexing args throws
		// ArrayIndexOutOfBoundsException before any window is built.
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		

		// Pokupi parametre za aplikaciju.
		try {
			// Loads the settings that the opcije lookups below read; a failure here is only
			// printed, and construction continues.
			IniXml.IniXml();
		} catch (Exception ep) {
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

		// Otvori bazu
		try {
			// Loads the driver class by name, then connects; any failure is printed and leaves con
			// unassigned.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		f1.setSize(550,240);

		// Cijeli brojevi
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		DecimalFormat f_format;
		// The ###0 pattern formats whole numbers without grouping separators, so the starting
		// template value 0 shows as the text "0" that ctrl_pod compares against.
		f_format = new DecimalFormat("###0");

		// Predlozak poduzece - 1. polje na formi
		w_predl_pod = new JFormattedTextField(f_format);
		w_godina = new JFormattedTextField(f_format);
		// A starting value of 0 means no template has been chosen yet, and ctrl_pod rejects it.
		w_predl_pod.setValue(new Integer(0));

		// Godina ostaje ovako
		w_godina.setValue(new Integer(Integer.parseInt(p_godina)));
		
		// Label . . .
		JLabel w_predlLabel;
		JLabel w_godinaLabel;

		w_predlLabel           = new JLabel(       "Poduze\u0107e predlo\u017eak" );
		w_godinaLabel          = new JLabel(       "Godina za koju kreiramo po\u010detno stanje OK" );

		w_godinaLabel.setLabelFor(w_godina);
		w_predlLabel.setLabelFor(w_predl_pod);

		w_predl_pod.setToolTipText("Poduze\u0107e predlo\u017eak");
		w_godina.setToolTipText("Godina po\u010detnog stanja ");
		// The year cannot be changed in the form, so both checks and inserts always use the year
		// passed as args[4]; that argument must parse as an int, or the constructor throws before
		// this point.
		w_godina.setEditable(false); 
		w_godina.setEnabled(false);
			
		w_predl_pod.setColumns(5);
		w_godina.setColumns(5);

		// Labela za poruke . . .
		poruka = new JLabel("");
		// Rub za poruke . . .
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// -------------------------------------------------------------------------------
		// Grupa podataka
		// -------------------------------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		int y = 1;
		int x = 0;

		// ---------------------------------------------------------------------------------
		// 1. fieldframe - 

			y = 0;

			// 1. Poduze}e za predlo`ak
			y++;
			// The constraints object c is reused for every cell, so the anchor, fill and the left
			// 20 and top 10 insets set here carry over to all later components unless reset.
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.insets.left = 20;
			c.insets.top = 10;
			c.gridx = 0;
			c.gridy = y;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_predlLabel, c);
			textControlsPane.add(w_predlLabel);

			// 2. Koju godinu kreiramo 
			y++;
			c.gridx = 0;
			c.gridy = y;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_godinaLabel, c);
			textControlsPane.add(w_godinaLabel);

			// 1 
			x = 1;
			// The fields go in column 1 of rows 1 and 2, beside the labels already placed in
			// column 0 of the same rows.
			c.anchor = GridBagConstraints.WEST;
			c.gridx = x;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_predl_pod, c);
			textControlsPane.add(w_predl_pod);

			// 2 
			c.gridx = x;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_godina, c);
			textControlsPane.add(w_godina);

			// REMAINDER makes the message cell span the rest of its row, and CENTER centres the
			// text inside it.
			c.gridwidth = GridBagConstraints.REMAINDER; // kraj reda
			c.anchor = GridBagConstraints.CENTER;

			c.gridx = 0;
			// Row 14 lies far below the others, but GridBagLayout gives rows without components no
			// height, so the message appears directly under the year row.
			c.gridy = 14;
			gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);

		// Zavrsi odmah sa panelima . . . 
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Lijeva grupa
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// ------------------------------------------------------------------------------------------
		// p. buttoni
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton whelp = new JButton( Fun.Convert( "Pomo}" ) );
		// Alt+O triggers OK and Alt+H opens help.
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
		// OK
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
				// Kontrola unosa
				poruka.setText(" ");
				// ctrl_pod writes its own red message into poruka; when it returns false, nothing
				// is written to the database.
				if (ctrl_pod()) {
				} else {
					return;
				}

				// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
				// Update
				try {
					// Manual commit mode groups every insert from ins_prg into one transaction, so
					// a failure partway through leaves no partial opening state.
					con.setAutoCommit(false);
	              	
					// Insert
					if (ins_prg() == true) {
					} else {
						// ins_prg reports failure only by returning false, so the false is turned
						// into an exception here to reach the rollback path.
						throw new Exception(" Gre\u0161ka - kod kreiranja po\u010detnog stanja!");
					}
	              	
					con.commit();
					
				} catch (Exception sqle) {
	              	try{
	              		// Undoes any rows ins_prg wrote before it failed, then shows the exception
	              		// text in a dialog; an error during rollback is ignored.
	              		con.rollback();
	              		con.setAutoCommit(true);
	              		System.out.println("rollback");
	              		Fun.ErrDialog(null,sqle.getLocalizedMessage());
	              	}catch(Exception e1){}
	            }
				// Restores auto-commit after both the commit path and the rollback path.
				try{con.setAutoCommit(true);}catch(Exception e1){}

			} // public void actionPerformed(ActionEvent e) {
		}); // wok.addActionListener(new ActionListener()

		// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
		// Pozovi Help
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				
				// The help path is helpDirectory, a slash, w_prghelp and ".pdf"; for a help
				// directory h this gives h/Ok90p02.pdf, passed to Fun.run as a one-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp +".pdf"};
				try {
					Fun.run( ppp );
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		
		p.add(wok);
		p.add(whelp);

		// Raspored
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		// BoxLayout on the X axis places OK and help side by side in one row.
		p.setLayout(leftBox1);

		// ------------------------------------------------------------------------------------------
		// ------------------------------------------------------------------------------------------
		// Eventi na formi

		// Zatvara se formu . . .
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			try {
		    	 // Closes the shared connection when the window closes; if con is null or closing
		    	 // fails, the exception is only printed.
		    	 con.close();
		    } catch (Exception sqle) {sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());}
			}
		});

		// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
		// Glavna slika - 1 . . . 
		// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
		JPanel contentPane = new JPanel();
		// The vertical box stacks the form panel above the button row.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		Fun.center(this);
		
	}

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	public void actionPerformed(ActionEvent e) {
	}

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	private boolean ctrl_pod() {

		// result starts true, and each failed check sets it to false. Both checks always run, so
		// when both fail, the template message replaces the counter message in poruka.
		boolean result = true;
		
		try {
			// Counts existing tbroj rows with sifdok 801 to 805 for the target company and year,
			// which are the same codes ins_prg inserts. Any existing row blocks the run, because
			// ins_prg itself does not check for existing counters.
			String sql = "select count(*) from tbroj where       poduzece = ?"
				+ " and  godina   = ?"
				+ " and  sifdok   between 801 and 805 ";

			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setInt( 1, Integer.parseInt( p_poduzece.trim() ) );
			stmt_read.setInt( 2, Integer.parseInt( w_godina.getText().trim() ) );
	        ResultSet rs = stmt_read.executeQuery();
	        // count(*) always yields exactly one row, so the result of next() is not checked.
	        rs.next();
	        // Brojaci za godinu vec postoje
	        if (Fun.myGetInt( rs,1 ) > 0 ) {
				poruka.setForeground(Color.red);
				poruka.setText( Fun.Convert( "Ve} postoje broja~i za "+w_godina.getText().trim()+"  godinu!" ) );
				result = false;
			} 	        
	        
	        rs.close();
	        stmt_read.close();
	        
	        // Unos predloska poduze}a
	        if (w_predl_pod.getText().trim().compareTo("0") == 0) {
				// This compares the field's text, not its value, so an untouched field showing "0"
				// fails this check.
				poruka.setForeground(Color.red);
				poruka.setText( Fun.Convert("Unos poduze}a za predlo`ak obavezan") );
				result = false;
	        }

		} catch (Exception sqle) {
			// A database or parse error here is printed, and the method then returns whatever
			// result the checks had set so far.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		        

		return result;
	}

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	private boolean ins_prg() {

		// Writes the counters first, then copies template rows. Every statement runs on con, which
		// the caller has switched to manual commit, and any exception is printed and turned into
		// false so the caller rolls back.
		try {

			String sqlstr;
			int i;
			
			// One prepared statement is rebound and executed for each of the five counter rows.
			PreparedStatement stmt = con.prepareStatement( "insert into tbroj (  poduzece ,  godina   ,  sifdok   ,  oj       ,  broj        ) "+
			 											   "values (?,?,?,?,?)" );
	        // The loop runs for 801, 802, 803 and 804, each with oj 0 and broj 1. Code 805 is
	        // written after the loop with broj 200000, which gives the five codes that ctrl_pod
	        // counts.
	        for (i=801; i<805; i=i+1 ) {
	        	stmt.setInt   (        1  , Integer.parseInt( p_poduzece ));
	        	stmt.setInt   (        2  , Integer.parseInt( w_godina.getText() ));
	        	stmt.setInt   (        3  , i );
	        	stmt.setInt   (        4  , 0 );
	        	stmt.setInt   (        5  , 1 );
	        	stmt.executeUpdate();
	        }
        	stmt.setInt   (        1  , Integer.parseInt( p_poduzece ));
        	stmt.setInt   (        2  , Integer.parseInt( w_godina.getText() ));
        	stmt.setInt   (        3  , 805 );
        	stmt.setInt   (        4  , 0 );
        	stmt.setInt   (        5  , 200000 );
        	stmt.executeUpdate();		
			
			// The copies read the template's previous year; for year N, source rows have godina
			// N−1 and the new rows get godina N.
			int nova_godina  =  Integer.parseInt( w_godina.getText() );
			int stara_godina =  Integer.parseInt( w_godina.getText() ) -1;

			// One plain Statement runs all the copy queries. Their values are concatenated into
			// the SQL text, with the template company taken from w_predl_pod.getValue() and the
			// target company parsed from p_poduzece.
			Statement stmt_read = con.createStatement();
			
			// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -			
			sqlstr =
				" insert into tartikli_ok    "+
				"                            "+
				"    (poduzece,     godina,       sifart,       nazart,       jmjere,       "+
				"     vrsta,        tippica,      sifpor,       robgru)                      "+
				"                            "+
				"    select                  "+
				Integer.parseInt( p_poduzece ) + ", "+
				nova_godina + ","+
				
				"    t1.sifart, " +
				"    t1.nazart, " +
				"    t1.jmjere, " +		
				"    t1.vrsta,  " +
				"    t1.tippica," +
				"    t1.sifpor, " +
				"    t1.robgru  " +
				
				"   from tartikli_ok t1 " +
				"  where t1.godina = " + stara_godina + 
				"  and t1.poduzece = " + w_predl_pod.getValue() +
				
				"  and not exists (  " +
				"    select 1 from tartikli_ok " +
				"    where tartikli_ok.poduzece=" + Integer.parseInt( p_poduzece ) +
				"      and tartikli_ok.godina=" + nova_godina +
				"      and tartikli_ok.sifart=t1.sifart " +
				"    limit 1) " ;
				
			// Copies article rows; NOT EXISTS skips any sifart the target company already has for
			// the new year, so existing articles are never duplicated.
			stmt_read.executeUpdate( sqlstr );

			// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -			
			sqlstr =
				" insert into tjelo    " +
				"(poduzece,     godina,       sifjel,       nazjel,       jm,           tip,          sifpor)" +
				
				"    select " +
				Integer.parseInt( p_poduzece ) + ", "+
				nova_godina + "," +
				
				"    t1.sifjel, " +
				"    t1.nazjel, " +
				"    t1.jm,     " +		
				"    t1.tip,    " +
				"    t1.sifpor  " +
				
				"   from tjelo t1 " +
				"  where t1.godina = " + stara_godina +
				"  and t1.poduzece = " + w_predl_pod.getValue() +
				
				"  and not exists (  " +
				"    select 1 from tjelo " +
				"    where tjelo.poduzece=" + Integer.parseInt( p_poduzece ) +
				"      and tjelo.godina=" + nova_godina +
				"      and tjelo.sifjel=t1.sifjel " +
				"    limit 1) " ;
				
			// Copies tjelo rows the same way, skipping any sifjel the target already has for the
			// new year.
			stmt_read.executeUpdate( sqlstr );
			
			// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -			
			sqlstr =
				"insert into tnormati_ok   "  +
				" (poduzece,    godina,      redbr,       sifjel,      sifart,      kolicina)  " +
				"  select " + Integer.parseInt( p_poduzece ) + ", "+
				nova_godina + ", " +
				
				"    t1.redbr,   " +
				"    t1.sifjel,  " +
				"    t1.sifart,  " +		
				"    t1.kolicina " +		
				
				"   from tnormati_ok t1 " +
				"  where t1.godina = " + stara_godina + 
				"  and t1.poduzece = " + w_predl_pod.getValue() +
				
				"  and not exists (  " +
				"    select 1 from tnormati_ok " +
				"    where tnormati_ok.poduzece=" + Integer.parseInt( p_poduzece ) + 
				"      and tnormati_ok.godina=" + nova_godina +
				"      and tnormati_ok.sifjel=t1.sifjel " + 
				"      and tnormati_ok.redbr=t1.redbr " +
				"    limit 1) " ;

			// Norm rows are matched on the pair of sifjel and redbr, so one sifjel can bring
			// several redbr lines, and only pairs missing in the target year are inserted.
			stmt_read.executeUpdate( sqlstr );

			// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -			
			sqlstr =
				"insert into tpir   (poduzece,   godina,     sifpir,     inpr,       nazpir,     sifdje,     "+
				"sifun1,     sifun2,     sifun3,     sifun4)   " +
				
				
				"select "+ Integer.parseInt( p_poduzece ) + ", "+ nova_godina + "," +

				"    t1.sifpir, " +
				"    t1.inpr,   " +
				"    t1.nazpir, " +		
				"    t1.sifdje, " +
				"    t1.sifun1, " +
				"    t1.sifun2, " +		
				"    t1.sifun3, " +	
				"    t1.sifun4  " +	
					
				"  from tpir t1 " +
				" where t1.godina = " + stara_godina +" and t1.poduzece = " +  w_predl_pod.getValue() +   

				" and not exists (  " +
				"    select 1 from tpir " +
				"    where tpir.poduzece=" + Integer.parseInt( p_poduzece ) + 
				"      and tpir.godina=" + nova_godina +
				"      and tpir.sifpir=t1.sifpir "  + 
				"    limit 1) " ;
			
			// Copies tpir rows, including sifdje and the four sifun columns, and skips any sifpir
			// already present for the target company and year.
			stmt_read.executeUpdate( sqlstr );

			// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -			
			sqlstr =
				"insert into trobgrup_ok    (poduzece,    godina,       sifrogr,      nazrogr)    select " +
				
				Integer.parseInt( p_poduzece ) + ", " +
				nova_godina    + ", " +
				"    sifrogr, " +
				"    nazrogr  " +
				
				"   from trobgrup_ok t1 " +
				"  where t1.godina = " + stara_godina + 
				"  and t1.poduzece = "      + w_predl_pod.getValue() +
				
				"  and not exists (  " +
				"    select 1 from trobgrup_ok " +
				"    where trobgrup_ok.poduzece=" + Integer.parseInt( p_poduzece ) + 
				"      and trobgrup_ok.godina=" + nova_godina  +
				"      and trobgrup_ok.sifrogr=t1.sifrogr " +
				"    limit 1) " ;

			// Copies trobgrup_ok rows keyed by sifrogr; the columns are selected without the t1
			// prefix, but only t1 is in the FROM clause.
			stmt_read.executeUpdate( sqlstr );

			// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -			
			sqlstr =
				"insert into tkis     (poduzece,     sifkis,       nazkis)   select " +
				
				Integer.parseInt( p_poduzece ) + ", " +
				"    sifkis,"+
				"    nazkis " +
				
				"   from tkis t1 " +
				"  where poduzece = "      + w_predl_pod.getValue() +
				
				"  and not exists (  " +
				"    select 1 from tkis " +
				"    where tkis.poduzece=" + Integer.parseInt( p_poduzece ) + 
				"      and tkis.sifkis=t1.sifkis " +
				"    limit 1) " ;
			
			// tkis has no year column, so rows are copied from the template company regardless of
			// year and skipped when the target already has that sifkis.
			stmt_read.executeUpdate( sqlstr );

			// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -			
			sqlstr = " insert into tpartner    (poduzece,             sifpart,              nazpart1,"    +
				"nazpart2,             ulpart,               sifmje,               zirorac,    "    +
				"kontakt,              telefon,              fax,                  napomena,   "    +
				"email,                url,                  pdvbroj,              tipira,     "    +
				"vlapart,              tippart,              sifdrz,                oib,       "    +
				"iban,                  bic  )                                                 "    +
				"select                                                                       "    +
				"  " + Integer.parseInt( p_poduzece ) + ",          t1.sifpart,           t1.nazpart1,          t1.nazpart2,   "    +
				"  t1.ulpart,            t1.sifmje,            t1.zirorac,           t1.kontakt,    "    +
				"  t1.telefon,           t1.fax,               t1.napomena,          t1.email,      "    +
				"  t1.url,               t1.pdvbroj,           t1.tipira,            t1.vlapart,    "    +
				"  t1.tippart,           t1.sifdrz,               t1.oib,               t1.iban,   "    +
				"  t1.bic                                                             "    +
				"from tpartner t1 left join tpoduzece t2 on     t2.godina = "+nova_godina+" and"+
				"    t2.poduzece=" + Integer.parseInt( p_poduzece )  + "                                         "    +
				" where                   "                                        +
				"    t1.poduzece = " + w_predl_pod.getValue() + " and"                    +
				" not exists(               "                                        +
				"    select 1 from tpartner "                                        +
				"    where tpartner.poduzece=" + Integer.parseInt( p_poduzece ) + " and "                       +
				"          tpartner.sifpart=t1.sifpart       "                       +
				"    limit 1) "                                                       ;

			// Partners are also copied without regard to year. The left join to tpoduzece
			// contributes no selected columns and keeps each template partner whether or not a
			// matching tpoduzece row exists; any sifpart the target already has is skipped.
			stmt_read.executeUpdate( sqlstr );
			
			stmt.close();
			stmt_read.close();

			// The success text is set here, before the caller commits.
			poruka.setForeground( Color.green.darker() );
			poruka.setText("Po\u010detno stanje OK uspje\u0161no kreirano.");
					
	
		} catch (Exception sqle) {
		 // Any SQL or number-parsing failure is printed and reported as false, which leads the OK
		 // handler to roll back.
		 sqle.printStackTrace(); System.out.println(sqle.getMessage() );
			return false;
		}
		
		return true;
    }

		// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
		public static void main(String[] args) {

			// The arguments come straight from the command line, so they must supply the seven
			// values the constructor reads, with the year argument numeric.
			Ok90p02 tf = new Ok90p02(args);
			tf.setVisible(true);
		} // main

}

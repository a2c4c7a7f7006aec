/*
 * A Swing form that adds one row to the ttrgovin table for the company passed on the command line.
 * main copies seven positional arguments into static fields, loads settings through IniXml and
 * opens the shared JDBC connection in con before it builds and shows the frame. The constructor
 * lays out labelled input fields on a GridBagLayout panel, with OK, Clear and help buttons below
 * it. OK first runs ctrl_trg, which checks the fields and then calls ctrl_part to look up the
 * partner and check the fiscal code. If those pass, it runs ins_trg, which rejects clashing codes
 * before inserting, and then calls Mp14p01.pomrefresh. Every step reports back through the single
 * poruka label.
 */
package hr.obradex.mpvp.mp14p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp14p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, so 1234 is shown as "1234", not "1,234". This
	 * matters because ctrl_trg checks the text length and ins_trg feeds the text to
	 * Integer.parseInt, which would throw on a grouping separator.
	 */
	private NumberFormat cijeli_brojevi;

	// strings
	public static String w_prghelp          = "Mp14p01_1" ;
	/**
	 * Filled by main from the IniXml options, with "N/A" standing in for any key that is missing.
	 */
	public static String helpDirectory      = "";
	public static String databaseDirectory  = "";
	public static String sNameOfPdf         = "";
	public static String acrobatpath        = "";
	public static String pdfDirectory       = "";
	public static String dbDriver           = "";
	public static String dbUrl              = "";
	public static String dbUser             = "";
	public static String dbPassword         = "";

	/**
	 * One connection shared by ctrl_part and ins_trg, opened in main and closed when the window
	 * closes. If opening fails it stays null, every later query throws, and the catch blocks turn
	 * that into a false result.
	 */
	public static Connection con ;
	/**
	 * Launch context taken from main's arguments. Of these, only p_poduzece is read anywhere in
	 * this class: for the read-only company field, the partner combo and every query.
	 */
	public static String  p_poduzece       =  "0";
	public static String  p_nivo            =  "0";
	public static String  p_skladiste       =  "0";
	public static String  p_trgovina        =  "0";
	public static String  p_godina          =  "0";
	public static String  p_status          =  "0";
	public static String  p_operater        =  ""; 


	/**
	 * Status line shared by all the checks. It is red or darker red for errors, darker green after
	 * an insert, and reset to a blank on each OK press.
	 */
	protected JLabel      poruka            ;
	public String         werrmsg  = ""     ;

	public JFormattedTextField    w_poduzece     ;
	public JFormattedTextField    w_siftrg       ;
	public JFormattedTextField    w_sifpart      ;

	/**
	 * Read-only; ctrl_part fills it with the name of the partner it finds.
	 */
	public JFormattedTextField    w_nazpart      ;
	public JFormattedTextField    w_ira          ;
	public JFormattedTextField    w_fiskal       ;
	public JFormattedTextField    w_mar_var      ;



	public Mp14p01_1() {
		super.setTitle("Dodavanje nove trgovine");
		setSize(550,280);

		// inicijalizacija formata

		cijeli_brojevi  = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// POLJA
		w_poduzece           = new JFormattedTextField( cijeli_brojevi );
		w_siftrg             = new JFormattedTextField( cijeli_brojevi );
		w_sifpart            = new JFormattedTextField( cijeli_brojevi );
		w_nazpart     						 = new JFormattedTextField();
		w_ira                = new JFormattedTextField( cijeli_brojevi );

		// The defaults are zero, and ctrl_trg rejects a text of exactly "0", so store and partner
		// codes must be changed before OK can succeed.
		w_poduzece       .setValue (new Integer(0));
		w_siftrg       	 .setValue (new Integer(0));
		w_sifpart        .setValue (new Integer(0));
		w_nazpart        .setValue(new String(""));
		w_ira            .setValue (new Integer(0));

		// POPUP
		
		Tpartner_Combo      Csifpart    = new Tpartner_Combo(w_sifpart,25,p_poduzece);

		
		// LABELE
		
		JLabel l_poduzece      = new JLabel(Fun.Convert("Poduze}e       : "));
		JLabel l_siftrg        = new JLabel(Fun.Convert("[ifra trgovine : "));
		JLabel l_sifpart       = new JLabel(Fun.Convert("[ifra partnera : "));
		JLabel l_nazpart       = new JLabel(Fun.Convert("Naziv partnera : "));
		JLabel l_ira           = new JLabel(Fun.Convert("Oj za IRU mp   : "));

		l_poduzece.setLabelFor       ( w_poduzece );
		l_siftrg.setLabelFor         ( w_siftrg   );
		l_sifpart.setLabelFor        ( w_sifpart  );
		l_nazpart.setLabelFor        ( w_nazpart  );
		l_ira.setLabelFor            ( w_ira      );


		w_poduzece.setToolTipText(Fun.Convert("[ifra op}ine"));
		w_siftrg.setToolTipText  (Fun.Convert("Naziv op}ine"));
		w_sifpart.setToolTipText (Fun.Convert("[ifra `upanije"));
		w_nazpart.setToolTipText (Fun.Convert("Naziv `upanije"));
		w_ira.setToolTipText     (Fun.Convert("Oj na koji ce} se knjiziti knjiga popisa u IRI"));


		// Integer.parseInt throws NumberFormatException if the company argument is not numeric,
		// and the frame is then never built.
		w_poduzece.setValue (new Integer(Integer.parseInt(p_poduzece)));
		w_poduzece.setEditable(false);
		w_nazpart.setEditable (false);
		
		w_poduzece.setColumns (5);
		w_siftrg.setColumns   (5);
		w_sifpart.setColumns  (5);
		w_nazpart.setColumns  (35);
		w_ira.setColumns      (5);
		
	    // Plain integer pattern; ctrl_part accepts only 0, 1 and 99 here.
	    DecimalFormat f_fiskal     = new DecimalFormat("#0");
		w_fiskal                   = new JFormattedTextField(f_fiskal);
		w_fiskal.setValue(new Integer(0));
		JLabel l_fiskal            = new JLabel("Fiskalizacija ");
		w_fiskal.setToolTipText("Da li je fiskalizirano (za rad s gotovinom 0-ne, 1-da, 99-dodaj 99 prije poslovnog prostora) !!");
		w_fiskal.setColumns(2);

	    // Two decimal places; ins_trg reads this text back with MyDouble.parseDouble for the
	    // mar_var column.
	    DecimalFormat f_mar_var     = new DecimalFormat("#####0.00");
		w_mar_var                   = new JFormattedTextField(f_mar_var);
		w_mar_var.setValue(new Double(0.0));
		JLabel l_mar_var            = new JLabel("Odstupanja mar\u017ee ");
		w_mar_var.setToolTipText("Koje je odstupanje mar\u017ee kad se rekalkulira cijena !!");
		w_mar_var.setColumns(6);
		
		
		// poruka         
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));



		// new content pane
		JPanel textControlsPane = new JPanel();
		GridBagLayout      gridbag = new GridBagLayout();
		GridBagConstraints c       = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// One GridBagConstraints object is reused for every component.
		// GridBagLayout.setConstraints stores a copy, so changing c afterwards does not move
		// components already added. This first pass puts the labels right-aligned in column 0,
		// rows 0 to 6.
		c.anchor      = GridBagConstraints.EAST;
		c.fill        = GridBagConstraints.NONE;
		c.weightx     = 0.0;
		c.weighty     = 0.0;
		c.insets.top  = 5;                  //top padding

		c.gridx       = 0;
		c.gridy       = 0;
		c.gridwidth   = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(l_poduzece, c);
		textControlsPane.add(l_poduzece);

		c.gridx       = 0;
		c.gridy       = 1;
		c.gridwidth   = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(l_siftrg, c);
		textControlsPane.add(l_siftrg);

		c.gridx       = 0;
		c.gridy       = 2;
		c.gridwidth   = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);

		c.gridx       = 1;
		c.gridy       = 2;
		c.gridwidth   = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx       = 0;
		c.gridy       = 3;
		c.gridwidth   = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(l_nazpart, c);
		textControlsPane.add(l_nazpart);

		c.gridx       = 0;
		c.gridy       = 4;
		c.gridwidth   = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(l_ira, c);
		textControlsPane.add(l_ira);

		c.gridx       = 0;
		c.gridy       = 5;
		c.gridwidth   = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(l_fiskal, c);
		textControlsPane.add(l_fiskal);
		
		c.gridx       = 0;
		c.gridy       = 6;
		c.gridwidth   = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(l_mar_var, c);
		textControlsPane.add(l_mar_var);
	

		// Second pass: the input fields go left-aligned in column 1, on the same rows as their
		// labels.
		c.anchor      = GridBagConstraints.WEST;
		c.gridx       = 1;
		c.gridy       = 0;
		c.gridwidth   = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);

		c.gridx       = 1;
		c.gridy       = 1;
		c.gridwidth   = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);

		c.gridx       = 1;
		c.gridy       = 2;
		c.gridwidth   = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx       = 1;
		c.gridy       = 3;
		c.gridwidth   = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(w_nazpart, c);
		textControlsPane.add(w_nazpart);


		c.gridx       = 1;
		c.gridy       = 4;
		c.gridwidth   = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(w_ira, c);
		textControlsPane.add(w_ira);

		c.gridx       = 1;
		c.gridy       = 5;
		c.gridwidth   = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(w_fiskal, c);
		textControlsPane.add(w_fiskal);
		
		c.gridx       = 1;
		c.gridy       = 6;
		c.gridwidth   = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(w_mar_var, c);
		textControlsPane.add(w_mar_var);
		
		

	   // poruka 

		c.gridwidth   = GridBagConstraints.REMAINDER;
		c.anchor      = GridBagConstraints.CENTER;
		c.gridx       = 0;
		c.gridy       = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder( BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));


		//Make a panel with a box layout to hold some components.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		//Make a panel to hold the buttons, placed below the text and labels.
		JPanel p   =  new JPanel();   

		JButton wok          = new JButton("OK");
		JButton wcancel      = new JButton(Fun.Convert("Clear"));
		JButton whelp        = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// pomrefresh runs whenever ctrl_trg passes, whatever ins_trg returns; ins_trg reports its
		// own outcome in poruka.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				if ( ctrl_trg() ) {
					ins_trg();
					Mp14p01.pomrefresh();
				}


			}
		}
				);

		// Resets the entry fields only; the company field and the current message are left as they
		// are.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		}
				);

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// The help path is built from the configured directory and w_prghelp. Without a
				// helpDirectory setting this yields "N/A/Mp14p01_1.pdf". Failures are only
				// printed.
				String[] ppp = {  helpDirectory + "/" + w_prghelp + ".pdf"  };

				try {
					Fun.run(ppp);
				}
				catch (Exception e) {
					e.printStackTrace();
				}

			}

		});			


		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// glavni contentpane
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	/**
	 * Each button has its own anonymous listener, so nothing is routed through this method.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Restores the same defaults the constructor sets and puts focus back on the store code, ready
	 * for the next entry. ins_trg also calls it after a successful insert.
	 */
	private boolean clear_data() {

		w_siftrg.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));
		w_nazpart.setValue(new String(""));
		w_ira.setValue(new Integer(0));
		w_fiskal.setValue(new Integer(0));
		w_mar_var.setValue(new Double(0.0));
		w_siftrg.requestFocus();

		return true;
	}



	/**
	 * Checks run in a fixed order, and the first failure focuses its field, sets the message and
	 * returns false. The store code must be non-empty, not "0" and at most 4 characters (so
	 * "12345" fails). The partner code must be non-empty and not "0". Only then does it query the
	 * database through ctrl_part.
	 */
	private boolean ctrl_trg(){

		if ( w_siftrg.getText().trim().length() == 0 ) {
			w_siftrg.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezan"));
			return false;
		}

		if ( w_siftrg.getText().trim().compareTo("0") == 0 ){
			w_siftrg.requestFocus();
			poruka.setText(Fun.Convert("[ifra trgovine ne mo`e biti 0 !"));
			return false;
		}

		if ( w_siftrg.getText().trim().length() > 4 ){
			w_siftrg.requestFocus();
			poruka.setText(Fun.Convert("[ifra trgovine smije imati najvi{e 4 znamenke"));
			return false;
		}

		if ( w_sifpart.getText().trim().length() == 0 ) {
			w_sifpart.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre partnera je obavezan"));
			return false;
		}
		
		if ( w_sifpart.getText().trim().compareTo("0") == 0 ){
			w_sifpart.requestFocus();
			poruka.setText(Fun.Convert("[ifra partnera ne mo`e biti 0 !"));
			return false;
		}

		// ctrl_part may already have put a specific fiscal-code message in poruka. The generic
		// not-found text is used only when poruka is still blank, as after a missing partner or an
		// exception.
		if ( ctrl_part() == false ) {
			w_sifpart.requestFocus();
			if ( poruka.getText().trim().length() == 0 )
				poruka.setText(Fun.Convert("Partner ne postoji !"));
			return false;
		}

		return true;
	}


	/**
	 * Looks up the partner by company and partner code; a hit copies its name into w_nazpart. It
	 * then checks the fiscal code. Any exception, such as non-numeric text or a null connection,
	 * is printed and gives false.
	 */
	private boolean ctrl_part(){

		try {

			String sql; 

			sql =   "select * from tpartner where "+
					"        poduzece = ?" +
					"    and sifpart = ?";   

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if ( rs.next() ){

				try {
					// substring(0, 30) throws when the name is shorter than 30 characters, and the
					// catch then uses the whole name. A 12-character name is shown in full; a
					// 40-character name is cut to its first 30.
					w_nazpart.setValue(rs.getString("nazpart1").substring(0, 30));
				}
				catch (Exception sqle) {
					w_nazpart.setValue(rs.getString("nazpart1"));

				}
			}	
			else 
			{
				// Closing the statement also closes its ResultSet, under the JDBC rules.
				stmt_read.close();
				return false;
			}

			stmt_read.close();
			
			// 0 and 1 pass at once. 99 passes only when the FIS / PROSTOR_ERROR check value parses
			// to 1. Any other number is rejected with an explanation, and text that does not parse
			// goes to the outer catch.
			int pom = Integer.parseInt(w_fiskal.getText().trim());
			
			if ( pom == 0)
				return true;
			
			else if ( pom == 1)
				return true;
			
			else if ( pom == 99)
			{
				if ( Integer.parseInt(Fun.GetCheck(con, p_poduzece,"FIS","PROSTOR_ERROR").trim()) == 1)
						return true;
				else
				{
					poruka.setForeground(Color.red.darker());
					poruka.setText("Ako je fiskalizacija <> 0 i 1  mora biti upaljen PROSTOR_ERROR = 1 -  to radi samo BLUE MERLIN !!");
					return false;
				}
			}
			
			else
			{
				poruka.setForeground(Color.red.darker());
				poruka.setText("Da li je fiskalizirano (za rad s gotovinom 0-ne, 1-da, 99-dodaj 99 prije poslovnog prostora) !!");
				return false;
			}
			


		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Prepares the insert first and then runs the clash checks. Any failing check sets a red
	 * message and returns false before anything is written. On success it binds the six values in
	 * column-list order, executes, reports success and clears the form.
	 */
	private boolean ins_trg(){

		try {

			PreparedStatement stmt; 

			stmt = con.prepareStatement( 
					"insert into ttrgovin ( "+    
					"poduzece , siftrg   , sifpart  , ira      , fiskal   , mar_var   " +
					")"+                                                    
					"values(?,?,?,?,?,? )");                

			// Defaults to 0 when the VPMP check value cannot be fetched or parsed, and in that
			// case the warehouse clash check below still runs.
			int w_vpmp = 0;
			try {
				w_vpmp = Integer.parseInt(Fun.GetCheck(con, p_poduzece,"Mp41p01_1","VPMP").trim());
			}
			catch (Exception sqle){
			}

			// While VPMP is 0, a store code may not match an existing warehouse code for the same
			// company. For example, siftrg 12 is refused if tskladis already has sifskla 12.
			if ( w_vpmp == 0 )
			{

				String sql = "select sifskla from tskladis where poduzece = ?" +
						" and sifskla = ? ";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
				stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();

				if ( rs.next() ) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Dodavanje neuspje{no => postoji skladi{te s {ifrom " + w_siftrg.getText().trim()));
					stmt_read.close();
					return false;
				}
				rs.close();
				stmt_read.close();
			}

			// Rejects a store code that already exists in ttrgovin for this company, so each
			// company/code pair is added only once through this form.
			String sql = "select siftrg from ttrgovin where " +  
					" poduzece   = ?" +
					" and siftrg  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if ( rs.next() ) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina ve} postoji !! "));
				stmt_read.close();
				return false;
			}



			stmt.setInt(1, Integer.parseInt(w_poduzece.getText()));
			stmt.setInt(2, Integer.parseInt(w_siftrg.getText()));
			stmt.setInt(3, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(4, Integer.parseInt(w_ira.getText()));
			stmt.setInt(5, Integer.parseInt(w_fiskal.getText()));
			stmt.setDouble(6, MyDouble.parseDouble(w_mar_var.getText()));



			// No commit is issued here, so the write relies on the connection's auto-commit mode,
			// which is the JDBC default.
			stmt.executeUpdate();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			stmt_read.close();

			// poruka is not reset by clear_data, so "Podaci dodani" stays visible while the
			// emptied form waits for the next entry.
			clear_data();

			return true;

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before any window
	 * appears. If IniXml fails to load, the error is only printed. If connecting fails, an error
	 * dialog is shown but the frame still opens, and later queries then fail through their catch
	 * blocks.
	 */
	public static void main(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");

		// spajanje

		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class named in the configuration before DriverManager is asked
			// for a connection.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}

		JFrame frame = new Mp14p01_1();
		// Closes the shared connection when the window is closing. A null connection throws inside
		// the try, and the error is only printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});



		//Display the window.
		Fun.center(frame);
		frame.setVisible(true);

	}

}

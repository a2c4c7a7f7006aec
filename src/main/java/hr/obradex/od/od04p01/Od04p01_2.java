/*
 * Swing form that edits one existing tradmje row, keyed by company (w_poduzece) and the code
 * passed in args[7]. main copies args[0..6] into static fields, loads options through IniXml and
 * opens the shared JDBC connection con; only then does it build the frame. The constructor reads
 * the row into the formatted fields and keeps the loaded name and points in w_nazram_t and
 * w_brbod_t. OK runs ctrl_dok and then ins_dok, which updates the row, logs a name change and, for
 * each matching tradniko row, a points change, and then calls Od04p01.pomrefresh.
 */
package hr.obradex.od.od04p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tslozenost_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Buttons are handled by the anonymous listeners added in the constructor, not by this class's own
 * actionPerformed.
 */
public class Od04p01_2 extends MyJFrame implements
ActionListener {



	/**
	 * Integer format with grouping turned off, so 1234 formats as "1234" rather than with a
	 * separator.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Serves both as the help PDF base name (helpDirectory + "/" + w_prghelp + ".pdf") and as the
	 * program name passed to Fun.progLogPlace.
	 */
	public static String w_prghelp = "Od04p01_2"; //povratna vrijednost za promjenu dijelova naziva help dokumenta

	/**
	 * The help, database, PDF and acrobat paths are filled by main from IniXml.opcije, with "N/A"
	 * as the default passed to get.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";


	/**
	 * Read from IniXml in main and used only to load the driver class and open con.
	 */
	public static String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	/**
	 * Shared by the constructor's read and by ins_dok, so main must open it before the frame is
	 * built; it is closed when the window closes.
	 */
	public static Connection con;
	/**
	 * main copies these context values from args[0..6]; w_poduzece is the company key in every
	 * query here.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";


	/**
	 * Values as loaded by the constructor; ins_dok compares against them to decide what to log. If
	 * the row is not found they stay 0 and "".
	 */
	private static double  w_brbod_t=0;
	private static String w_nazram_t="";


	/**
	 * Status line: red for validation and database errors, dark green after a successful update.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField
	w_sifram,
	w_nazram, w_brbod;

	/**
	 * The field is handed to Tslozenost_Combo, and that combo, not the field, is what the grid
	 * shows.
	 */
	JFormattedTextField w_slozenost;
	public JFormattedTextField w_postotakdod;



	/**
	 * Result of Fun.GetCheck. When it equals "DOMPOREC" the Dodatak row is shown; it stays "" if
	 * GetCheck throws.
	 */
	String in_out ="";




	Tslozenost_Combo      Cslozenost;



	/**
	 * args must have at least 8 elements, because args[7] is parsed as an integer. A parse failure
	 * propagates to main, and so does a ParseException from MaskFormatter.
	 */
	public Od04p01_2(String [] args) throws java.text.ParseException {


		super.setTitle("Mijenjanje radnog mjesta");
		setSize (650, 260);
		Fun.center(this);




		try {
			in_out = Fun.GetCheck (Od04p01_2.con, Od04p01_2.w_poduzece, "Gk23p01_103", "PODUZECE");
		}
		catch (Exception ep ) {};


		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Three fixed decimals, so 12.5 displays as "12.500". The same formatter is shared by
		// w_brbod and w_postotakdod.
		DecimalFormat f_brbod = new DecimalFormat("#####0.000");
		DecimalFormat f_sifram = new DecimalFormat("###0");

		// Each '*' accepts any character, so the name is limited to the mask length and is padded
		// with placeholders. That padding is why later comparisons trim the text.
		MaskFormatter f_nazram  = new MaskFormatter( "****************************************************************" );

		DecimalFormat f_slozenost = new DecimalFormat("#0");


		w_sifram = new JFormattedTextField(f_sifram);
		w_nazram = new JFormattedTextField(f_nazram);
		w_brbod = new JFormattedTextField(f_brbod);
		w_slozenost = new JFormattedTextField(f_slozenost);
		w_postotakdod = new JFormattedTextField(f_brbod);

		// These defaults remain visible only when the row is not found.
		w_sifram.setValue(new Integer(0));
		w_nazram.setValue(new String(""));
		w_brbod.setValue(new Double(0));
		w_slozenost.setValue(new Integer(0));
		w_postotakdod.setValue(new Double(0));



		JLabel l_sifram = new JLabel(Fun.Convert("[i fra radnog mjesta : "));
		JLabel l_nazram = new JLabel(Fun.Convert("Naziv radnog mjesta : "));
		JLabel l_brbod = new JLabel(Fun.Convert("Broj bodova : "));
		JLabel l_slozenost = new JLabel(Fun.Convert("Slo\u017eenost : "));
		JLabel l_postotakdod = new JLabel(Fun.Convert("Dodatak : "));
		JLabel l_postotakdod_ = new JLabel(Fun.Convert("%                                                                                                                              "));


		l_sifram.setLabelFor(w_sifram);
		l_nazram.setLabelFor(w_nazram);
		l_brbod.setLabelFor(w_brbod);
		l_postotakdod.setLabelFor(w_postotakdod);
		l_postotakdod_.setLabelFor(w_postotakdod);


		w_sifram.setToolTipText(Fun.Convert("[ifra radnog mjesta"));
		w_nazram.setToolTipText(Fun.Convert("Naziv radnog mjesta"));
		w_brbod.setToolTipText(Fun.Convert("Broj bodova"));
		w_postotakdod.setToolTipText(Fun.Convert("Bruto dodatak na koeficijent"));






		// The value is parsed and then re-formatted, so "0012" becomes 12 and displays as "12".
		// That displayed text is what the queries bind as sifram.
		w_sifram.setValue(new Integer(Integer.parseInt(args[7])));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground (Color.red);

		try {
			String sql = " select * from tradmje where        poduzece = ? "+
			"  and  sifram   = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			// The formatted text is bound as a string rather than as the Integer value.
			stmt_read.setString(2, w_sifram.getText());



			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazram.setValue(new String(rs.getString("nazram")));
				w_brbod.setValue(new Double(rs.getDouble("brbod")));
				w_slozenost.setValue(Fun.myGetInt(rs,"slozenost"));
				w_postotakdod.setValue(new Double(rs.getDouble("postotakdod")));
				// Snapshot of the loaded name and points, used later to detect changes.
				w_brbod_t = new Double(rs.getDouble("brbod"));
				w_nazram_t = new String(rs.getString("nazram"));
			}
			else {
				// When no row matches, the fields keep their defaults and a red message is shown.
				poruka.setForeground (Color.red);
				poruka.setText (Fun.Convert("Radmo mjesto misteriozno nestalo !)) "));
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		// The combo wraps w_slozenost, so its choice is read back through w_slozenost.getText() in
		// ins_dok.
		Cslozenost = new      Tslozenost_Combo(w_slozenost,15);
		// The code is the UPDATE key, so it is read-only. The focus listener below also moves
		// focus on to the name field.
		w_sifram.setEditable(false);
		w_sifram.setColumns(4);
		w_nazram.setColumns(41);
		w_brbod.setColumns(4);
		w_postotakdod.setColumns(4);




		w_sifram.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent e)
			{
				w_nazram.requestFocus();
			}
		} );




		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);





		// Labels go in column 0, anchored EAST. Since c is reused, the bottom inset of 10 carries
		// over to every later component.
		c.anchor     = GridBagConstraints.EAST;
		c.insets.bottom = 10;
		c.fill       = GridBagConstraints.NONE;
		c.weightx    = 0.0;
		c.weighty    = 0.0;
		c.gridx      = 0;
		c.gridy      = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifram, c);
		textControlsPane.add(l_sifram);



		c.gridx      = 0;
		c.gridy      = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazram, c);
		textControlsPane.add(l_nazram);


		c.gridx      = 0;
		c.gridy      = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brbod, c);
		textControlsPane.add(l_brbod);

		c.gridx      = 0;
		c.gridy      = 3;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_slozenost, c);
		textControlsPane.add(l_slozenost);

		// The Dodatak label and its "%" suffix appear only for the DOMPOREC case. w_postotakdod is
		// still saved either way.
		if(in_out.compareTo("DOMPOREC")==0){

			c.gridx      = 0;
			c.gridy      = 4;
			c.gridwidth  = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_postotakdod, c);
			textControlsPane.add(l_postotakdod);


			c.gridx      = 1;
			c.gridy      = 4;
			c.gridwidth  = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_postotakdod_, c);
			textControlsPane.add(l_postotakdod_);
		}

		// Column 1 holds the editors, anchored WEST. All other settings of c are still inherited
		// from the label rows.
		c.anchor     =GridBagConstraints.WEST;

		c.gridx      = 1;
		c.gridy      = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifram, c);
		textControlsPane.add(w_sifram);


		c.gridx      = 1;
		c.gridy      = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazram, c);
		textControlsPane.add(w_nazram);

		c.gridx      = 1;
		c.gridy      = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brbod, c);
		textControlsPane.add(w_brbod);

		c.gridx      = 1;
		c.gridy      = 3;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cslozenost, c);
		textControlsPane.add(Cslozenost);

		if(in_out.compareTo("DOMPOREC")==0){

			c.gridx      = 1;
			c.gridy      = 4;
			c.gridwidth  = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_postotakdod, c);
			textControlsPane.add(w_postotakdod);

		}





		// GridBagLayout skips empty rows, so gridy 14 places the message directly under the last
		// used row, spanning all columns.
		c.gridwidth  =     GridBagConstraints.REMAINDER;
		c.anchor     =     GridBagConstraints.CENTER;
		c.gridx      = 0;
		c.gridy      = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);



		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));


		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout (leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);



		leftPane.add(textControlsPane);



		JPanel p = new JPanel();




		JButton wok = new JButton("OK");		
		JButton wcancel = new JButton(Fun.Convert("Clear"));		
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);




		JButton JB_bn = new JButton(Fun.Convert("Neto/Bruto"));
		JB_bn.setMnemonic(KeyEvent.VK_N);



		// Validation failure stops here with a message. Otherwise the update runs, and
		// Od04p01.pomrefresh is called whatever ins_dok returns.
		wok.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent  e)
			{
				poruka.setText(" ");

				if (ctrl_dok()) {
					ins_dok ();
					Od04p01.pomrefresh ();

				}
			}
		}  );

		// After Clear the code reads 0, so a following OK stops in ctrl_dok on the zero-code
		// check.
		wcancel.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent  e)
			{
				clear_data();
			}
		}  );


		whelp.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent  A)
			{
				String[] ppp = new String[1];
				// Builds the help path, e.g. helpDirectory "/h" gives "/h/Od04p01_2.pdf", and
				// hands it to Fun.run.
				ppp[0]= new String(helpDirectory+"/" +w_prghelp+".pdf");


				try {
					Fun.run(ppp); //ispis na ekran
				} catch(Exception e)
				{e.printStackTrace();}



				return;


			}
		}  );


		JB_bn.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent  A)
			{




				// par carries the six context values from Od04p01. par[6] is first the program
				// name checked by Autorizacija, then it is replaced by the operator before calling
				// Od04p01_6.main.
				String[] par = {"","","","","","",""};

				par[0] = Od04p01.w_poduzece;
				par[1] = Od04p01.w_nivo;
				par[2] = Od04p01.w_skladiste;
				par[3] = Od04p01.w_trgovina;
				par[4] = Od04p01.w_godina;
				par[5] = Od04p01.w_status;
				par[6] = "Od04p01_6";

				if (Autorizacija.Autorizacija(par)) {
					try{


						par[6] = Od04p01.w_operater; 
						Od04p01_6.main(par);
						poruka.setForeground (Color.red);
						poruka.setText (Fun.Convert(""));
					}
					catch (Exception ep)
					{
						ep.printStackTrace();
					}

				}

				return;


			}
		}  );







		p.add(wok );
		p.add(wcancel );
		p.add(whelp);
		p.add(JB_bn, BorderLayout.CENTER);



		// The layout is set after the buttons are added; BoxLayout X_AXIS then lays them out left
		// to right.
		BoxLayout leftBox1 = new BoxLayout (p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);




		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout (contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);


		setContentPane(contentPane);



	}



	/**
	 * Empty body that satisfies the ActionListener interface.
	 */
	public void actionPerformed(ActionEvent e)
	{




	} 



	//-------------------------------------------------------------------------------------------------------------------
	/**
	 * <br><b>Metoda  clear_data  brisanje podataka</b><br>
	 * <br>
	 *
	 *
	 *
	 */
	private boolean clear_data()
	{

		w_sifram.setValue(new Integer(0));

		w_nazram.setValue(new String(""));


		w_brbod.setValue(new Double(0));

		// Focus requested here is passed on to w_nazram by the focus listener on w_sifram.
		w_sifram.requestFocus();


		w_slozenost.setValue(new Integer(0));

		w_postotakdod.setValue(new Double(0));



		return true;

	}

	//-------------------------------------------------------------------------------------------------------------------
	/**
	 * <br><b>Metoda  ctrl_dok  Kontrola podataka</b><br>
	 * <br>
	 *
	 *
	 *
	 */
	private boolean ctrl_dok()
	{


		// Checks run in order, and the first failure focuses its field, sets poruka and returns
		// false. The zero-code and four-digit checks match the "###0" format; for example, 12345
		// is rejected.
		if (w_sifram.getText().trim().length()==0)
		{
			w_sifram.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre radnog mjesta je obavezan."));
			return false;
		}


		if (w_sifram.getText().trim().compareTo("0")==0)
		{
			w_sifram.requestFocus();
			poruka.setText(Fun.Convert("[ifra radnog mijesta ne mo`e biti 0 !"));
			return false;
		}


		if (w_sifram.getText().trim().length()>4)
		{
			w_sifram.requestFocus();
			poruka.setText(Fun.Convert("[ifra radnog mjesta smije imati najvi{e 4 znamenki"));
			return false;
		}




		// The text is trimmed so that mask padding alone counts as empty.
		if (w_nazram.getText().trim().compareTo("")==0)
		{
			w_nazram.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva radnog mjesta je obavezan!"));
			return false;
		}




		double pom=0;


		// A value of zero or below fails, e.g. "0.000" gives 0 and is rejected. Complexity and the
		// addition are not validated here.
		pom=MyDouble.parseDouble(w_brbod.getText());


		if (pom<=0)
		{
			w_brbod.requestFocus();
			poruka.setText(Fun.Convert("Unos broja bodova je obavezan!"));
			return false;

		}







		return true;
	}


	//-------------------------------------------------------------------------------------------------------------------
	/**
	 * <br><b>Metoda  ins_dok  Snimanje dokumenta</b><br>
	 * <br>
	 *
	 *
	 *
	 */
	private boolean ins_dok()
	{  
		try {
			// Updates the name, points, complexity and addition of the row matched by company and
			// the displayed code.
			PreparedStatement stmt = con.prepareStatement(
					" UPDATE tradmje       SET nazram    =  ? ,       brbod     =  ? , " +
					"		slozenost =  ? , " +
					"		postotakdod =  ?  " +
					" where                       poduzece = ? "+
					"  and  sifram   = ? ");


			// The name is stored as returned by getText, including any mask padding.
			stmt.setString (1, w_nazram.getText());
			stmt.setDouble (2, MyDouble.parseDouble(w_brbod.getText()));
			// Integer.parseInt throws on an empty or non-integer slozenost text; the exception is
			// caught below, so the UPDATE is skipped and false is returned with an error message
			// in poruka.
			stmt.setInt (3,  Integer.parseInt(w_slozenost.getText()));
			stmt.setDouble (4, MyDouble.parseDouble(w_postotakdod.getText()));
			stmt.setString (5, w_poduzece);
			stmt.setString (6, w_sifram.getText());




			stmt.executeUpdate();



			// The success message is set before logging, so a failure in the points-log query
			// below still leaves it shown and returns true.
			poruka.setForeground (Color.green.darker());
			poruka.setText ("Podaci promijenjeni");



			double w_brbod_novi=0;

			// If re-parsing fails, w_brbod_novi stays 0, which then counts as a change whenever
			// the loaded points were nonzero.
			try{ w_brbod_novi=MyDouble.parseDouble(w_brbod.getText());} catch(Exception e) {}
			int w_sifrad = 0;

			// Logs the old and new name only when their trimmed forms differ.
			if (w_nazram_t.trim().compareTo(w_nazram.getText().trim())!=0) {
				Fun.progLogPlace (con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, "0", w_operater, w_prghelp,"0"
						,new String("Izmjena naziva Radnog Mjesta "+w_sifram.getText().trim()), w_nazram_t.trim(),  w_nazram.getText().trim());
			}
			// Exact double comparison against the loaded value. For each tradniko row with the
			// same company and code, a log entry is written carrying that row's sifrad; no rows
			// means no log.
			if (w_brbod_t!=w_brbod_novi) {


				// A separate try, so errors in this logging are printed without turning the
				// completed update into a failure.
				try { 

				String sqlread= " select sifrad from tradniko where        poduzece = ? "+
				"  and  sifram   = ? ";
				PreparedStatement stmt_r = con.prepareStatement(sqlread);
				stmt_r.setString(1, w_poduzece);
				stmt_r.setString(2, w_sifram.getText());
				ResultSet rs1 = stmt_r.executeQuery();
				while (rs1.next()) {
					w_sifrad = Fun.myGetInt(rs1, "sifrad");

					Fun.progLogPlace (con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, "0", w_operater, w_prghelp,Integer.toString(w_sifrad)
							,new String("Izmjena bruto satnice Radnog Mjesta "+w_sifram.getText().trim()), Double.toString(w_brbod_t),  Double.toString(w_brbod_novi));

				}
				rs1.close();
				stmt_r.close();

				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println (sqle.getMessage());
				}

			}


			stmt.close();
			return true;


		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka kod promjene podataka !"));
			return false;
		}
	}

	//-------------------------------------------------------------------------------------------------------------------

	//-------------------------------------------------------------------------------------------------------------------
	/**
	 * <br><b>Metoda  main</b><br>
	 * <br>
	 * @param  args[] - argumenti komandne linije
	 *
	 */
	public static void main(String[] args)
	{
		// The constructor additionally reads args[7], so main needs at least eight arguments.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];   



		try {



			try { 

				// A load failure is only printed, and the option lookups below still run.
				IniXml.IniXml();
			}
			catch(Exception ep )
			{ ep.printStackTrace(); }



			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");



			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");





			try {
				String databaseDriverName  = dbDriver;
				// Loads the driver class reflectively and then connects. On failure con stays
				// unset, and the constructor's read fails and is printed.
				Class.forName (databaseDriverName).newInstance ();
				con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);

			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());
			}      


			JFrame frame = new Od04p01_2 (args);
			// Closes the shared connection when the window is closed.
			frame.addWindowListener( new WindowAdapter() {
				public void windowClosing( WindowEvent e )
				{
					try {
						con.close ();
					}
					catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println (sqle.getMessage());                 
					}             
				} } 
			);
			frame.setVisible( true );



		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}











	}




}

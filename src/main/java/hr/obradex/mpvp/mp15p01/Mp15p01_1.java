/*
 * Provides a Swing form for adding one till ("kasa") record to the tkase table for the company
 * passed on the command line. main stores the seven start arguments in static fields, reads paths
 * and database settings through IniXml, opens the shared static connection con and only then
 * builds the frame, because the constructor and the insert both parse p_poduzece. Pressing OK runs
 * the store-code check, then the till-code check, and only if both pass calls ins_kasa and then
 * Mp15p01.pomrefresh. ins_kasa reports duplicates, success or failure through the poruka label,
 * and the connection is closed when the window closes.
 */
package hr.obradex.mpvp.mp15p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;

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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp15p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the Help button appends ".pdf" to it and puts helpDirectory in
	 * front.
	 */
	public static String w_prghelp    = "Mp15p01_1";
	public static String helpDirectory	= "";
	public static String databaseDirectory	= "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver	 	= "";
	public static String dbUrl	 	= "";
	public static String dbUser	 	= "";
	public static String dbPassword	= "";
	/**
	 * Shared by every instance and opened once in main; if opening fails it stays null, and
	 * ins_kasa's calls on it then throw into its catch block.
	 */
	public static Connection con;
	/**
	 * Company code as text from args[0]; the constructor and ins_kasa pass it to Integer.parseInt,
	 * so main must assign it before the frame is built.
	 */
	public static String p_poduzece  = "0";
	public static String p_nivo      = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina  = "0";
	public static String p_godina    = "0";
	public static String p_status    = "0";
	public static String p_operater  = "";
	// za poruke
	protected JLabel poruka;
	public  String werrmsg = "";

	// opce varijable	
	public  JFormattedTextField w_poduzece;
	public  JFormattedTextField w_siftrg;
	public  JFormattedTextField w_sifkasa;
	public  JFormattedTextField w_nazkasa;
	public  JFormattedTextField w_path;
	public  JFormattedTextField w_username;
	public  JFormattedTextField w_pass;
	public  JFormattedTextField w_master;
	public  JFormattedTextField w_path_local;

	
	
	/**
	 * Builds the grid of labels and fields, the message line and the OK, Clear and Help buttons;
	 * it throws ParseException because MaskFormatter construction can throw it.
	 */
	public Mp15p01_1() throws ParseException
	{
		super.setTitle("Dodavanje nove kase");

	// formatiranje polja

	  DecimalFormat f_sifra    = new DecimalFormat("###0");

	  //naziv 250
	  MaskFormatter mf_naziv250  = new MaskFormatter(
	    "**********************************************************************************************************************************************************************************************************************************************************");
	  MaskFormatter mf_naziv50  = new MaskFormatter(
	    "**************************************************");

	  //Create the formatted text fields.

	  w_poduzece      = new JFormattedTextField(f_sifra);
	  w_siftrg        = new JFormattedTextField(f_sifra);
	  w_sifkasa       = new JFormattedTextField(f_sifra);
	  w_nazkasa       = new JFormattedTextField(mf_naziv250);
	  w_path          = new JFormattedTextField(mf_naziv250);
	  w_username      = new JFormattedTextField(mf_naziv50);
	  w_pass          = new JFormattedTextField(mf_naziv50);

	          // Store and till codes start at 0, which the OK checks reject, so the user must
	          // replace them.
	          w_siftrg        .setValue(new Integer(0));    // mora unijeti
	          w_sifkasa       .setValue(new Integer(0));    //  mora unijeti
	          w_nazkasa       .setValue(new String(""));
	          w_path          .setValue(new String(""));
	          w_username      .setValue(new String(""));    //  ne mora unijeti
	          w_pass          .setValue(new String(""));    //  ne mora unijeti

	  // provjeri trgovine

	   	Ttrgovine_Combo Csiftrg = new Ttrgovine_Combo( w_siftrg ,25 , Integer.parseInt(p_poduzece));

	  //Create labels for the text fields.

	  JLabel l_poduzece     = new JLabel(Fun.Convert("Poduze}e   : "));
	  JLabel l_siftrg       = new JLabel(Fun.Convert("[ifra trg. : "));
	  JLabel l_sifkasa      = new JLabel(Fun.Convert("[ifra kase : "));
	  JLabel l_nazkasa      = new JLabel(Fun.Convert("Naziv kase : "));
	  JLabel l_path         = new JLabel(Fun.Convert("Path       : "));
	  JLabel l_username     = new JLabel(Fun.Convert("Username   : "));
	  JLabel l_pass         = new JLabel(Fun.Convert("Password   : "));

	  //Associate the labels with the text fields.

	  l_poduzece   .setLabelFor(w_poduzece);
	  l_siftrg     .setLabelFor(w_siftrg);
	  l_sifkasa    .setLabelFor(w_sifkasa);
	  l_nazkasa    .setLabelFor(w_nazkasa);
	  l_path       .setLabelFor(w_path);
	  l_username   .setLabelFor(w_username);
	  l_pass    	.setLabelFor(w_pass);


	  //Add tool tips.

	  w_poduzece    .setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
	  w_siftrg      .setToolTipText(Fun.Convert("[ifra trgovine"));
	  w_sifkasa     .setToolTipText(Fun.Convert("[ifra kase"));
	  w_nazkasa     .setToolTipText(Fun.Convert("Naziv kase"));
	  w_path        .setToolTipText(Fun.Convert("jdbc:postgresql://10.20.30.40/baza"));
	  w_username    .setToolTipText(Fun.Convert("Username    "));
	  w_pass        .setToolTipText(Fun.Convert("Password    "));


	  //Set initial values.
	  w_poduzece    .setValue(new Integer(Integer.parseInt(p_poduzece)));

	  w_poduzece    .setEditable(false);
	  w_siftrg      .setColumns(5);
	  w_sifkasa     .setColumns(5);
	  w_nazkasa     .setColumns(40);
	  w_path        .setColumns(40);
	  w_username    .setColumns(40);
	  w_pass        .setColumns(40);




	// master

	  DecimalFormat f_master    = new DecimalFormat("0");
	  // Till type, one digit wide; the tooltip lists 1, 0 and 9. ins_kasa parses this text with
	  // Integer.parseInt.
	  w_master      = new JFormattedTextField(f_master);
	  w_master      .setValue(new Integer(0));
	  w_master      .setHorizontalAlignment(SwingConstants.RIGHT);
	  JLabel l_master    = new JLabel(Fun.Convert("Master     : "));
	  w_master       .setToolTipText(Fun.Convert("1-MASTER KASA , 0 - Normalna kasa , 9 - Lokalna kasa "));
	  w_master      .setColumns(1);


	// local

	  w_path_local       = new JFormattedTextField(mf_naziv250);
	  w_path_local       .setValue(new String(""));
	  w_path_local       .setHorizontalAlignment(SwingConstants.LEFT);
	  JLabel l_path_local    = new JLabel(Fun.Convert("Lokalno  : "));
	  w_path_local       .setToolTipText(Fun.Convert("jdbc:postgresql://192.168.1.1/baza"));
	  w_path_local      .setColumns(40);

	// za poruke

	  poruka         = new JLabel(" ");
	  poruka         .setHorizontalAlignment(SwingConstants.CENTER);
	  poruka         .setForeground(Color.red);
	  poruka         .setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	//Create a panel that uses GridBagLayout.

	  JPanel textControlsPane = new JPanel();
	  GridBagLayout gridbag = new GridBagLayout();
	  // One constraints object is reused for every component; setConstraints stores its own copy,
	  // so each later change affects only the components added after it. The insets set here (left
	  // 20, top 7) apply to all cells.
	  GridBagConstraints c = new GridBagConstraints();
	  c.insets.left = 20;
	  c.insets.top = 7;
	  textControlsPane.setLayout(gridbag);



	  // Column 0 holds the labels, right-aligned against the fields; rows 0 to 8 follow the order
	  // of the input column below.
	  c.anchor = GridBagConstraints.EAST;
	  c.fill = GridBagConstraints.NONE;      //reset to default
	  c.weightx = 0.0;                       //reset to default
	  c.weighty = 0.0;                       //reset to default
	  c.gridx = 0;
	  c.gridy = 0;
	  c.gridwidth  = 1;   //just this cell
	  c.gridheight = 1;   //just this cell
	  gridbag.setConstraints(l_poduzece, c);
	  textControlsPane.add(l_poduzece);
	  c.gridx = 0;
	  c.gridy = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(l_siftrg, c);
	  textControlsPane.add(l_siftrg);

	  c.gridx = 1;
	  c.gridy = 1;
	  c.gridwidth  = 1;   //just this cell
	  c.gridheight = 1;   //just this cell
	  gridbag.setConstraints(Csiftrg, c);
	  textControlsPane.add(Csiftrg);

	  c.gridx = 0;
	  c.gridy = 2;
	  c.gridwidth  = 1;   //just this cell
	  c.gridheight = 1;   //just this cell
	  gridbag.setConstraints(l_sifkasa, c);
	  textControlsPane.add(l_sifkasa);


	  c.gridx = 0;
	  c.gridy = 3;
	  c.gridwidth  = 1;   //just this cell
	  c.gridheight = 1;   //just this cell
	  gridbag.setConstraints(l_nazkasa, c);
	  textControlsPane.add(l_nazkasa);

	  c.gridx = 0;
	  c.gridy = 4;
	  c.gridwidth  = 1;   //just this cell
	  c.gridheight = 1;   //just this cell
	  gridbag.setConstraints(l_path, c);
	  textControlsPane.add(l_path);

	   // local

	  c.gridx = 0;
	  c.gridy = 5;
	  c.gridwidth  = 1;   //just this cell
	  c.gridheight = 1;   //just this cell
	  gridbag.setConstraints(l_path_local, c);
	  textControlsPane.add(l_path_local);



	  c.gridx = 0;
	  c.gridy = 6;
	  c.gridwidth  = 1;   //just this cell
	  c.gridheight = 1;   //just this cell
	  gridbag.setConstraints(l_username, c);
	  textControlsPane.add(l_username);

	  c.gridx = 0;
	  c.gridy = 7;
	  c.gridwidth  = 1;   //just this cell
	  c.gridheight = 1;   //just this cell
	  gridbag.setConstraints(l_pass, c);
	  textControlsPane.add(l_pass);

	// master

	  c.gridx = 0;
	  c.gridy = 8;
	  c.gridwidth  = 1;   //just this cell
	  c.gridheight = 1;   //just this cell
	  gridbag.setConstraints(l_master, c);
	  textControlsPane.add(l_master);




	//KOLONA ZA UNOS
	  c.anchor = GridBagConstraints.WEST;
	  c.gridx = 1;
	  c.gridy = 0;
	  c.gridwidth  = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(w_poduzece, c);
	  textControlsPane.add(w_poduzece);

	  c.gridx = 1;
	  c.gridy = 1;
	  c.gridwidth  = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(w_siftrg, c);
	  textControlsPane.add(w_siftrg);

	  c.gridx = 1;
	  c.gridy = 2;
	  c.gridwidth  = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(w_sifkasa, c);
	  textControlsPane.add(w_sifkasa);

	  c.gridx = 1;
	  c.gridy = 3;
	  c.gridwidth  = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(w_nazkasa, c);
	  textControlsPane.add(w_nazkasa);

	  c.gridx = 1;
	  c.gridy = 4;
	  c.gridwidth  = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(w_path, c);
	  textControlsPane.add(w_path);

	  //local

	   c.gridx = 1;
	  c.gridy = 5;
	  c.gridwidth  = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(w_path_local, c);
	  textControlsPane.add(w_path_local);

	  c.gridx = 1;
	  c.gridy = 6;
	  c.gridwidth  = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(w_username, c);
	  textControlsPane.add(w_username);

	  c.gridx = 1;
	  c.gridy = 7;
	  c.gridwidth  = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(w_pass, c);
	  textControlsPane.add(w_pass);

	  // master

	  c.gridx = 1;
	  c.gridy = 8;
	  c.gridwidth  = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(w_master, c);
	  textControlsPane.add(w_master);

	  // The message line sits in row 14, below the last field row 8, and spans the full width,
	  // centred.
	  c.gridwidth = GridBagConstraints.REMAINDER; //message spans the rest of the row
	  c.anchor = GridBagConstraints.CENTER;
	  c.gridx = 0;
	  c.gridy = 14;
	  gridbag.setConstraints(poruka, c);
	  textControlsPane.add(poruka);


	  textControlsPane.setBorder(
	  BorderFactory.createCompoundBorder(
	                               BorderFactory.createTitledBorder(""),
	                               BorderFactory.createEmptyBorder(5,5,5,5)));

	  //Put everything together, using BoxLayout.

	  JPanel leftPane = new JPanel();
	  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	  leftPane.setLayout(leftBox);
	  leftPane.add(textControlsPane);

	  JPanel p = new JPanel();

	  JButton wok      = new JButton("OK");

	  JButton wcancel  = new JButton(Fun.Convert("Clear"));

	  JButton whelp = new JButton(Fun.Convert("Pomo}"));

	  //Set the mnemonics for the buttons.
	  wok    .setMnemonic(KeyEvent.VK_O);
	  wcancel.setMnemonic(KeyEvent.VK_C);
	  whelp  .setMnemonic(KeyEvent.VK_H);

	  //Listen to button events.
	  wok.addActionListener(new ActionListener() {
		// mora evidentirati stavku 


		   @Override
		public void actionPerformed(ActionEvent e) {
			 // Clears the previous message so that only the result of this attempt is shown.
			 Mp15p01_1.this.poruka.setText(" ");

			
			// Checks run in order: store code, then till code, then the insert; the first failing
			// check sets the message and focus and stops the chain. pomrefresh runs after ins_kasa
			// whatever ins_kasa returns.
			if (ctrl_siftrg()==true)
			{
				if (ctrl_kasa()==true)
				{
				ins_kasa();
				Mp15p01.pomrefresh();
				}
			}

		  }
	   });
	  //Listen to button events.
	  wcancel.addActionListener(new ActionListener() {
	   
		   @Override
		public void actionPerformed(ActionEvent e) {
			clear_data();

		  
		  }               
	   });

	  //Listen to button events.

		  whelp.addActionListener(new ActionListener() {

		   @Override
		public void actionPerformed(ActionEvent event) {
			   String ppp[] = new String[1];
			   // Builds one path, for example a helpDirectory of "/h" gives "/h/Mp15p01_1.pdf",
			   // and hands it to Fun.run as a one-element array; any exception is only printed.
			   ppp[0] = helpDirectory +"/"+ w_prghelp+".pdf";
			   try {
			   Fun.run(ppp);
			   } catch (Exception e) {
				   e.printStackTrace();
			   }
			  }
		   });

	  p.add(wok);
	  p.add(wcancel);
	  p.add(whelp);

	  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);

	  p.setLayout(leftBox1);
	  JPanel contentPane = new JPanel();
	  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	  contentPane.setLayout(box);
	  contentPane.add(leftPane);
	  contentPane.add(p);

	  // The form panel sits above the button row in a vertical box.
	  setContentPane(contentPane);
	}
	   
	
	/**
	 * Required by the ActionListener interface; the buttons built in the constructor use their own
	 * anonymous listeners and never register the frame.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

	}
	
	/**
	 * Puts every input back to its starting value and moves focus to the store code; it always
	 * returns true, and no caller uses the result. It also clears the local path and master
	 * fields.
	 */
	private  boolean clear_data()
	{
		w_siftrg        .setValue(new Integer(0));    // mora unijeti
		w_sifkasa       .setValue(new Integer(0));    //  mora unijeti
		w_nazkasa       .setValue(new String(""));
		w_path          .setValue(new String(""));
		w_path_local    .setValue(new String(""));
		w_username      .setValue(new String(""));    //  ne mora unijeti
		w_pass          .setValue(new String(""));    //  ne mora unijeti
		w_siftrg.requestFocus();
		w_master        .setValue(new Integer(0));    //  ne mora unijeti
		
		return true ;
	}

	/**
	 * Checks the trimmed text of the till-code field: it must be non-empty, not exactly "0", and
	 * at most 4 characters. For example "12345" fails the last test, while "0012" passes. Each
	 * failure focuses the field, writes a message and returns false.
	 */
	private boolean ctrl_kasa() {

		if (w_sifkasa.getText().trim().length() == 0) {
			w_sifkasa.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifra kasa je obavezan"));
			return false;
		}
		if (w_sifkasa.getText().trim().compareTo("0") == 0) {
			w_sifkasa.requestFocus();
			poruka.setText(Fun.Convert("[ifra kase ne mo`e biti 0 !"));
			return false;
		}
		if (w_sifkasa.getText().trim().length() > 4) {
			w_sifkasa.requestFocus();
			poruka.setText(Fun.Convert("[ifra kasa smije imati najvi{e 4 znamenke"));
			return false;
		}

		return true;
	}

	/**
	 * Same three rules as ctrl_kasa, applied to the store-code field.
	 */
	private boolean ctrl_siftrg() {

		if (w_siftrg.getText().trim().length() == 0) {
			w_siftrg.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezan"));
			return false;
		}
		if (w_siftrg.getText().trim().compareTo("0") == 0) {
			w_siftrg.requestFocus();
			poruka.setText(Fun.Convert("[ifra trgovine ne mo`e biti 0 !"));
			return false;
		}
		if (w_siftrg.getText().trim().length() > 4) {
			w_siftrg.requestFocus();
			poruka.setText(Fun.Convert("[ifra trgovine smije imati najvi{e 4 znamenki"));
			return false;
		}

		return true;
	}

	
	/**
	 * Returns true only when the row was inserted. The SELECT on the key (company, store, till)
	 * runs first, so an existing till produces a red message instead of a second row. Any
	 * exception, including Integer.parseInt on non-numeric text or a null con, is printed and
	 * returns false, leaving the fields as they are.
	 */
	private boolean ins_kasa() {
		// stavke

		ResultSet rs;
		PreparedStatement stmt;
		PreparedStatement stmt_read;
		
		String sql;
		
		try {
			// insert kase
			stmt = con.prepareStatement("insert into tkase ("
					+ "   poduzece   "   // 1 
					+ " ,   siftrg     "   // 2 
					+ " ,   sifkasa    "   // 3 
					+ " ,   naziv_kase "   // 4 
					+ " ,   path       "   // 5 
					+ " ,   username   "   // 6 
					+ " ,   pass       "   // 7 
					+ " ,   master     "   // 8
					+ " ,   path_local "   // 9
					+ ") values (?,?,?,?,?,?,?,?,?)");
			
			/* check da li vec postoji stavka  */

			sql  ="select * from tkase where ";
			// All three key values are bound as parameters; the company code comes from the start
			// argument, not from the form.
			sql += " poduzece    = ?";
			sql += " and siftrg  = ?";	
			sql += " and sifkasa = ?";	
			
			 stmt_read     = con.prepareStatement(sql);
			 stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			 stmt_read.setInt(2, Integer.parseInt(w_siftrg .getText()));
			 stmt_read.setInt(3, Integer.parseInt(w_sifkasa.getText()));
			 rs            = stmt_read.executeQuery();	 
			 
			 // Any existing row counts as a duplicate; the insert statement is prepared but never
			 // run in that case.
			 if(rs.next()) {
				 
				 	poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Kasa ve} postoji !! "));
					stmt_read.close();
					return false ;
			 }		 			
						// dodaj novu kasu
						stmt.setInt(1   , Integer.parseInt(p_poduzece)); 
						stmt.setInt(2   , Integer.parseInt(w_siftrg .getText())); 
						stmt.setInt(3   , Integer.parseInt(w_sifkasa.getText())); 
						stmt.setString(4, w_nazkasa .getText());
						stmt.setString(5, w_path    .getText());
						stmt.setString(6, w_username.getText());
						stmt.setString(7, w_pass    .getText());
						stmt.setInt(8   , Integer.parseInt(w_master .getText()));
						stmt.setString(9, w_path_local    .getText());
						stmt.executeUpdate();
// poruka da je uspjesno dodana kasa
				 	     poruka.setForeground(Color.green.darker());
						 poruka.setText("Podaci dodani");
						 stmt_read.close();
						 // Clearing only after a successful insert lets the user correct the
						 // fields after a duplicate or an error.
						 clear_data();
				      	return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
	}
	   
	/**
	 * Expects at least seven arguments (company, level, warehouse, store, year, status, operator);
	 * fewer arguments cause an ArrayIndexOutOfBoundsException before any window appears.
	 */
	public static void main(String[] args) throws ParseException {

		// load parameters

		 p_poduzece  = args[0];
		 p_nivo      = args[1];
		 p_skladiste = args[2];
		 p_trgovina  = args[3];
		 p_godina    = args[4];
		 p_status    = args[5];
		 p_operater  = args[6];

		 try {
			  // Loads the option store read below; if loading fails, the stack trace is printed
			  // and startup continues.
			  IniXml.IniXml();
			   } catch(Exception ep) {ep.printStackTrace();}

		 // Each missing option falls back to "N/A", so a missing database entry only shows up when
		 // the connection attempt below fails.
		 helpDirectory     = IniXml.opcije.get("helpDirectory",    "N/A");
		 databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		 pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");
		 acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
		 dbDriver          = IniXml.opcije.get("dbDriver"         ,"N/A");
		 dbUrl             = IniXml.opcije.get("dbUrl"            ,"N/A");
		 dbUser            = IniXml.opcije.get("dbUser"           ,"N/A");
		 dbPassword        = IniXml.opcije.get("dbPassword"       ,"N/A");

	    try {
			String databaseDriverName = dbDriver;
			// The driver class named in the options is loaded by reflection before DriverManager
			// is asked for a connection; a failure is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

	   	final JFrame frame = new Mp15p01_1();

		frame.addWindowListener(new WindowAdapter() {
		    @Override
		    public void windowClosing(WindowEvent e) {
		    	// Closes the shared connection when the user closes the window; errors, including
		    	// a null con, are only printed.
		    	try {con.close();
				} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());
				} 
		    }
		});
		
	// postavljanje frame-a
	frame.setSize(700,350);
	Fun.center(frame);
	frame.setVisible(true);
	
	}
	
}

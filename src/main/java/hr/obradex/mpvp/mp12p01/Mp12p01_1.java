/*
 * Swing form that adds one document-type row to the tvrdokum table for the company passed on the
 * command line. main copies seven arguments into static fields, reads settings through IniXml,
 * opens the single shared JDBC Connection in con, and then builds and shows the frame. When the
 * window closes, its listener closes that connection. The OK button runs ctrl_dok, and only if it
 * returns true does it run ins_dok and then Mp12p01.pomrefresh; ins_dok inserts only when no row
 * with the same company and code already exists.
 */
package hr.obradex.mpvp.mp12p01;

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

/**
 * Mp12p01_1
 */
public class Mp12p01_1 extends MyJFrame implements ActionListener{
	/**
	 * Integer format with grouping turned off, so a code such as 1234 is shown as 1234 with no
	 * separator; ctrl_dok's four-character limit is measured on this text.
	 */
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp="Mp12p01_1";
	public static String helpDirectory ="";
	public static String databaseDirectory ="";
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory ="";
	public static String dbDriver="";
	public static String dbUrl="";
	public static String dbUser="";
	public static String dbPassword="";
	/**
	 * Set only in main before the frame is built; if loading the driver or connecting throws, the
	 * error is printed and con remains null.
	 */
	public static Connection con;
	/**
	 * Each starts as "0" and is overwritten from args in main; w_poduzece is parsed as the company
	 * key for both the lookup and the insert in ins_dok.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	
	/**
	 * Status label for validation and database messages; ins_dok sets it green on success and red
	 * when the code already exists.
	 */
	protected JLabel poruka;
	public String werrmsg="";

	public JFormattedTextField w_sifdok;
	public JFormattedTextField w_nazdok;
	public JFormattedTextField w_oj;
	public JFormattedTextField w_nulirati;
	
	/**
	 * Lays out four label and field pairs on rows 0 to 3 of a GridBagLayout, with labels in column
	 * 0 and fields in column 1, and puts the message label and the button row underneath.
	 */
	public Mp12p01_1() {
	/**
	 *  set texts
	 */
		super.setTitle("Dodavanje vrste dokumenata");
		this.setSize(650,280);

		/*
		 * set constants
		 */
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Pattern "0" has no decimal places and no grouping, so a value such as 1 is shown simply
		// as 1.
		final DecimalFormat ojFormat = new DecimalFormat("0");

		 w_sifdok = new JFormattedTextField(cijeli_brojevi);
		 w_nazdok = new JFormattedTextField();
		 w_oj = new JFormattedTextField(ojFormat);
		 // These starting values match the ones clear_data sets, so a fresh form and a cleared
		 // form look the same.
		 w_sifdok.setValue(new Integer(0));
		 w_nazdok.setValue(new String(""));
		 w_oj.setValue(new Integer(0));

		 JLabel l_sifdok = new JLabel(Fun.Convert("[ifra   : "));
		 JLabel l_nazdok = new JLabel(Fun.Convert("Naziv   : "));
		 JLabel l_oj = new JLabel(Fun.Convert("Unos oj : "));

		 l_sifdok.setLabelFor(w_sifdok);
		 l_nazdok.setLabelFor(w_nazdok);
		 l_oj.setLabelFor(w_oj);

		 w_sifdok.setToolTipText(Fun.Convert("[ifra"));
		 w_nazdok.setToolTipText(Fun.Convert("Naziv dokumenta"));
		 w_oj.setToolTipText(Fun.Convert("Da li se unosi oj 1-da 0 -ne "));

		 w_sifdok.setColumns(4);
		 w_nazdok.setColumns(30);
		 w_oj.setColumns(4);

		 final DecimalFormat f_nulirati = new DecimalFormat("0");
		 w_nulirati = new JFormattedTextField(f_nulirati);
		 w_nulirati.setValue(new Integer(0));
		 JLabel l_nulirati = new JLabel(Fun.Convert("Početni broj na : "));
		 w_nulirati.setToolTipText(Fun.Convert("Ako je nula ostavi od lani inače stavi 1"));
		 w_nulirati.setColumns(1);

	/**
	 *  add controls to the content pane
	 */

	    // status text field
	    poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	    // prepare text control panes
	    JPanel textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    textControlsPane.setLayout(gridbag);
	    // Labels are anchored EAST so they sit flush against the field column; the anchor is
	    // switched to WEST before the fields are placed.
	    c.anchor = GridBagConstraints.EAST;
	    c.fill = GridBagConstraints.NONE;
	    c.weightx = 0.0;
	    c.weighty = 0.0;
	    c.insets.top = 5;
	    c.insets.left = 5;

	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_sifdok, c);
	    textControlsPane.add(l_sifdok);
	    c.gridx = 0;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_nazdok, c);
	    textControlsPane.add(l_nazdok);

	    c.gridx = 0;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_oj, c);
	    textControlsPane.add(l_oj);
	    
	    c.gridx = 0;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_nulirati, c);
	    textControlsPane.add(l_nulirati);
	    
	    c.anchor = GridBagConstraints.WEST;
	    c.gridx = 1;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifdok, c);
	    textControlsPane.add(w_sifdok);

	    c.gridx = 1;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_nazdok, c);
	    textControlsPane.add(w_nazdok);
	    
	    c.gridx = 1;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_oj, c);
	    textControlsPane.add(w_oj);
	    
	    c.gridx = 1;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_nulirati, c);
	    textControlsPane.add(w_nulirati);

	    // Rows 4 to 13 hold no components and get no height in GridBagLayout, so the message spans
	    // all columns directly below row 3.
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;
	    c.gridy = 14;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);

	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	                                BorderFactory.createTitledBorder(""),
	                                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

	    // Put everything together, using vertical box layouts.
	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);

	    JPanel p = new JPanel();
	    final JButton wok = new JButton("OK");
	    final JButton wcancel = new JButton(Fun.Convert("Clear"));
	    final JButton whelp = new JButton(Fun.Convert("Pomo}"));

	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    whelp.setMnemonic(KeyEvent.VK_H);

	    wok.addActionListener (new ActionListener() {
	      public void actionPerformed(ActionEvent e)
	      {
	        // Clears the previous message first so an old error is not left on screen after a new
	        // attempt.
	        poruka.setText(" ");
	        // pomrefresh is called whenever validation passes, because ins_dok's boolean result is
	        // not checked here.
	        if (ctrl_dok())
	        {
				/*
				 * insert document data
				 */
				ins_dok();
				// osvjezi
				Mp12p01.pomrefresh();
	        }
	      }
	    });
	    wcancel.addActionListener (new ActionListener() {
	      public void actionPerformed(ActionEvent e)
	      {
	    	clear_data();
	      }
	    });

	    whelp.addActionListener (new ActionListener() {
	      public void actionPerformed(ActionEvent e)
	      {
	      	// Builds helpDirectory + "/Mp12p01_1.pdf"; when the setting is absent, helpDirectory
	      	// is "N/A" and the path becomes "N/A/Mp12p01_1.pdf". Any exception from Fun.run is
	      	// only printed.
	      	final String[] helpArgs = { helpDirectory +"/"+  w_prghelp + ".pdf"};
          try{
          	Fun.run(helpArgs);
          	}
          	catch (final Exception e2){
  	        	e2.printStackTrace();
          	}
	      }
	    });
	    p.add(wok);
	    p.add(wcancel);
	    p.add(whelp);
	    // Setting the layout after the buttons are added keeps their order, so they appear left to
	    // right as OK, Clear and help.
	    BoxLayout buttonBox = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(buttonBox);

		// add panes to content pane
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(p);
	    setContentPane(contentPane);
	}

	/**
	 * Does nothing; the buttons use their own anonymous listeners instead.
	 */
	public void actionPerformed(final ActionEvent e) {
	}

	/**
	 * Always returns true and puts focus back on the code field so the next entry can start there.
	 */
	private boolean clear_data(){
		w_sifdok.setValue(new Integer(0));
		w_nazdok.setValue(new String(""));
		w_oj.setValue(new Integer(0));
		w_nulirati.setValue(new Integer(0));
		
		w_sifdok.requestFocus();
		return true;
  	}

  	
	/**
	 * Runs its checks in order and stops at the first failure, putting focus on that field and
	 * setting the message. It reads the field's text, not its committed value.
	 */
	private boolean ctrl_dok(){
	/**
	 *  Control document data.
	 */
		if (w_sifdok.getText().trim().length()==0){
			w_sifdok.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre dokumenta je obavezan."));
			return false;
		}
		if (w_sifdok.getText().trim().compareTo("0")==0){
			w_sifdok.requestFocus();
			this.poruka.setText(Fun.Convert("[ifra dokumenta ne mo`e biti 0 !"));
			return false;
		}
		// Counts characters of the trimmed text, so 12345 is rejected while 1234 passes.
		if (w_sifdok.getText().trim().length()>4){
			w_sifdok.requestFocus();
			poruka.setText(Fun.Convert("[ifra dokumenta smije imati najvi{e 4 znamenke"));
			return false;
		}
		if (w_oj.getText().trim().length()==0){
			w_oj.requestFocus();
			poruka.setText(Fun.Convert("Mo`e samo 1-unosi se , 0-ne unosi se"));
			return false;
		}
		// Only 0 and 1 pass. Text that parseInt cannot read throws NumberFormatException out of
		// this method instead of setting a message.
		int pom=Integer.parseInt(w_oj.getText());
		if (pom>1 || pom<0){
			w_oj.requestFocus();
			poruka.setText(Fun.Convert("Mo`e samo 1-unosi se , 0-ne unosi se"));
			return false;
		}
		
		return true;
	}

	/**
	 * Returns false when the code already exists or any exception occurs, and returns true after
	 * inserting and clearing the form.
	 */
	private boolean ins_dok() { 
	   		PreparedStatement stmt;
	   		ResultSet rs;
	   		String sql;
	   		PreparedStatement stmt_read;
			try {
	   			// Prepared before the lookup, but only executed in the branch where no matching
	   			// row is found.
	   			stmt = con.prepareStatement("insert into tvrdokum (  poduzece ,  sifdok   ,  nazdok   ,  oj       ,  nulirati    )"+
			                                                           "values (?,?,?,?,?)"); 
	   			// check document data in database
	   			sql = " select * from tvrdokum where "+
	   			      " poduzece = ? and "+
					   " sifdok = ?";
	   			stmt_read = con.prepareStatement(sql);
	   			// A row with the same company and code means the type exists; for example, with
	   			// company 1 and code 12 already stored, the message is shown and nothing is
	   			// inserted.
	   			stmt_read.setInt(1,Integer.parseInt(w_poduzece));
	   			stmt_read.setInt(2,Integer.parseInt(w_sifdok.getText()));
	   			rs = stmt_read.executeQuery() ;
	   			if (rs.next()){
	   				poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Vrsta dokumenta ve} postoji u bazi podataka."));
	   				stmt_read.close();
	   				return false;
	   			}else{
					// not exist insert new document data
								stmt.setInt(1,Integer.parseInt(w_poduzece));
								stmt.setInt(2,Integer.parseInt(w_sifdok.getText()));
								stmt.setString(3,w_nazdok.getText());
								stmt.setInt(4,Integer.parseInt(w_oj.getText()));
								// w_nulirati starts at 0 in the constructor and is reset to 0 in
								// clear_data; if its text cannot be parsed, parseInt throws, the
								// exception is caught below and the row is not inserted.
								stmt.setInt(5,Integer.parseInt(w_nulirati.getText()));
							
								// Columns go in the order company, code, name, oj, nulirati,
								// matching the placeholders in the insert statement.
								stmt.executeUpdate();

					poruka.setForeground(Color.green.darker());
	   				poruka.setText("Podaci dodani");
					stmt_read.close();
					// Resets the fields after a successful insert, so the success message stays on
					// screen next to an empty form.
					clear_data();
					      
					return true;
	   			}
	   		} catch (final Exception sqle) {
	   			sqle.printStackTrace();
	   			System.out.println(sqle.getMessage());
	   			return false;
	   		}

	   }
	/**
	 * Run the application.
	 * 
	 * @param args
	 *          company, level, warehouse, shop, year, status and operator.
	 */
	public static void main(final String[] args) {
		// Reads seven positional arguments, indices 0 to 6; with fewer, an
		// ArrayIndexOutOfBoundsException is thrown before anything else runs.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
	   try {
	      // A failure while loading settings is printed and startup goes on; each lookup below
	      // then falls back to "N/A" for any missing key.
	      IniXml.IniXml();
	     }
	   catch (Exception ep) {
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
		
		
		try {
	   	    String databaseDriverName = dbDriver;
			// Loads the driver class named in dbDriver and creates an instance so the driver is
			// available to DriverManager before getConnection.
			Class.forName(databaseDriverName).newInstance();
	   		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (final Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
	   		}
	   
			/*
			 * ******Creating the user-interface and start the application.****
			 */
			final JFrame frame = new Mp12p01_1();
			// Closes the shared connection when the user closes the window; any exception,
			// including one from a null con, is printed.
			frame.addWindowListener(new WindowAdapter()
			{
			  public void windowClosing(WindowEvent e) {
			    try {
					con.close();
				} catch (final Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
		   		}
			  }
			});
			// pack resizes the frame to its content's preferred size, replacing the 650 by 280 set
			// in the constructor, and the frame is centred before it is shown.
			frame.pack();
		    Fun.center(frame);
			frame.setVisible(true);
	}

  
}

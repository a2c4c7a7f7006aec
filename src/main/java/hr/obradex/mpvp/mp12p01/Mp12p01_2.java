/*
 * Opens a Swing form that edits one document type row in table tvrdokum. The row is picked by the
 * company code in w_poduzece and the code passed as args[7]. main copies args[0..6] into static
 * fields, loads settings through IniXml, opens the shared static connection con and then builds
 * the frame, whose constructor reads the row to fill the fields. OK runs ctrl_dok and then
 * mje_dok, and calls Mp12p01.pomrefresh only when both succeed. Closing the window closes con.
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
import javax.swing.border.Border;

/*
 * =================================================================
 * mp12p01_2 Mijenjanje vrsta dokumenata.
 * =================================================================
 */
public class Mp12p01_2 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, used by w_sifdok so a code such as 1234 shows as
	 * "1234" rather than with a locale grouping separator; this also keeps the length check in
	 * ctrl_dok counting digits only.
	 */
	private NumberFormat cijeli_brojevi ;

	// uvijek treba mjenjati ovaj ispod
	public static String  w_prghelp =  "Mp12p01_2";

	/**
	 * Filled by main from the IniXml options, each falling back to "N/A" when its key is absent.
	 */
	public static String  helpDirectory = "";
	public static String  databaseDirectory = "";
	public static String  sNameOfPdf = "";
	public static String  acrobatpath = "";
	public static String	pdfDirectory	= "";
			
	/**
	 * The JDBC settings are read in main, and con is opened there before the frame is built; the
	 * constructor's select and mje_dok's update both go through this one static connection.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static   Connection con;

	/**
	 * Context values copied from the caller's args[0..6]; w_poduzece is bound into both the select
	 * and the update, so only rows of that company are read or changed.
	 */
	public static String  w_poduzece = "0";                // 1        sifra poduzeca
	public static String  w_nivo =  "0" ;                  // 1 ili 3  nivo dokumenta jedno ili trgovacko polje
	public static String  w_skladiste =  "0" ;             //        sifra skladista: 0-zajednicko polje
	public static String  w_trgovina =  "0" ;              //        sifra trgovine koju otvaramo:0-sve trgovine za podatke u podacima
	public static String  w_godina = "0" ;                 // 2001     godina evidencii
	public static String  w_status =  "0" ;                // 0        status dokumenta: 0-paralela, 1-back office
	public static String  w_operater = "" ;                //          tko je radio ovaj podatak

	/**
	 * Shows validation and database messages in red under the fields; OK blanks it before each
	 * attempt.
	 */
	protected JLabel poruka;
	public  String werrmsg ="";

	public  JFormattedTextField w_sifdok;		
	public  JFormattedTextField w_nazdok;		
	public  JFormattedTextField w_oj;		
	public  JFormattedTextField w_nulirati ;		

	/* 
	 * ========================================================
	 * Konstruktor klase. Args sadr`avaju varijable importirane
	 * sa glavnog programa, args[7] je {ifra dokumenta.
	 * ========================================================
	 */
	public Mp12p01_2(String[] args) {
		super.setTitle("Mijenjanje vrsti dokumenata");
		setSize(650, 280);
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		DecimalFormat f_oj = new DecimalFormat( "0" );
		w_sifdok = new JFormattedTextField(cijeli_brojevi);
		w_nazdok = new JFormattedTextField();
		w_oj = new JFormattedTextField(f_oj);
		w_sifdok.setValue(new Integer(0));
		w_nazdok.setValue(new String(""));
		w_oj.setValue(new Integer(0));
		JLabel l_sifdok = new JLabel(Fun.Convert("[ifra   : "));
		JLabel l_nazdok = new JLabel(Fun.Convert("Naziv   : "));
		JLabel l_oj     = new JLabel(Fun.Convert("Unos oj : "));
		l_sifdok.setLabelFor(w_sifdok);
		l_nazdok.setLabelFor(w_nazdok);
		l_oj.setLabelFor(w_oj);
		w_sifdok.setToolTipText(Fun.Convert("[ifra"));
		w_nazdok.setToolTipText(Fun.Convert("Naziv dokumenta"));
		w_oj.setToolTipText(Fun.Convert("Da li se unosi oj 1-da 0 -ne "));
		DecimalFormat f_nulirati = new DecimalFormat( "0" );
		w_nulirati  = new JFormattedTextField(f_nulirati);
		JLabel l_nulirati = new JLabel(Fun.Convert("Po\u010detni broj na : "));
		w_nulirati.setToolTipText(Fun.Convert("Ako je nula ostavi od lani ina\u010de stavi 1"));
		w_nulirati.setColumns(1);
		// Replaces the initial 0 with the code from args[7]; a missing or non-numeric args[7]
		// throws here, before the query and before any layout is built.
		w_sifdok.setValue(new Integer(Integer.parseInt(args[7])));
		poruka = new JLabel(" ");
		try {
		    String sql = "select "+
		    "   poduzece ,                  "+
		    "   sifdok   ,                  "+
		    "   nazdok   ,                  "+
		    "   oj       ,                  "+
		    "   nulirati                    "+
		    "from tvrdokum                  "+
		    "where                          "+
		    "     poduzece = ? " +
		    " and   sifdok = ? ";
		    // Both keys are bound as strings. If con was not opened in main, this call throws; the
		    // catch below only prints it, and the fields keep their initial values with no message
		    // shown.
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, w_poduzece);
		    stmt_read.setString(2, args[7]);
		    ResultSet rs = stmt_read.executeQuery();
		    if (rs.next()) {
	  	     w_nazdok.setValue(rs.getString("nazdok"));
	  	     // oj and nulirati are read as strings and parsed; a null or non-numeric value throws
	  	     // into the catch below, so nulirati can stay empty even when a row was found.
	  	     w_oj.setValue(Integer.valueOf(rs.getString("oj")));
	  	     w_nulirati.setValue(Integer.valueOf(rs.getString("nulirati")));
		    } else {
		 		// No row for this company and code: only the red message is set, and w_nulirati
		 		// keeps no value, because it is set solely on the success path above.
		 		poruka.setForeground(Color.red);
		 		poruka.setText(Fun.Convert("Vrsta dokumenta misteriozno "+
		 				                 "nestala :)) "));
		    }
		    rs.close();
		    stmt_read.close();
		} catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}
		// The code is the key of the row being updated, so it is shown read-only; ctrl_dok still
		// checks its text.
		w_sifdok.setEditable(false);
		w_sifdok.setColumns(4);
		w_nazdok.setColumns(35);
		w_oj.setColumns(4);
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		Border br = BorderFactory.createEmptyBorder(0, 0, 0, 0);
		poruka.setBorder(br);
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		// One constraints object is reused for every cell. setConstraints stores a copy, so
		// changing gridx and gridy for the next component does not move the earlier ones.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;       // tesko mijenjati
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top = 5; 
		c.insets.left = 5;

		// Labels go in column 0, rows 0 to 3, right-aligned so they sit against their fields.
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
		
		// Fields go in column 1, same rows as their labels, left-aligned.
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
		

		// The message spans all columns. Row 14 only places it below row 3, because the empty rows
		// between take no height.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		
		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();
		JButton wok= new JButton("OK");
		JButton wcancel= new JButton(Fun.Convert("Clear"));
		JButton whelp= new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_dok()) {
					// The parent list is refreshed only when validation passes and the update
					// succeeds; otherwise a message is shown.
					if (mje_dok()) {
						Mp12p01.pomrefresh();
					} else {
						poruka.setText(Fun.Convert("Gre{ka kod mijenjanja podataka."));
					}
				}	
				
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		
		whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event){
			 // The path is passed to Fun.run as a one-element array; any failure is only printed
			 // and the form stays open.
			 String ppp[] = { helpDirectory+ "/"+ w_prghelp+".pdf" };
			  try {
			   	   Fun.run(ppp) ;
			   } catch(Exception e) {
			     e.printStackTrace();
			   }
		 }
		});
		
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);

		// Lays the three buttons out in a single horizontal row under the field panel.
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
   		contentPane.add(leftPane);
   		contentPane.add(p);
		setContentPane(contentPane);
	}
	
	/**
	 * The buttons use their own anonymous listeners, and the shown code never registers this frame
	 * as a listener, so this method receives no button events.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/* 
	 * ==========================================================
	 * clear_data() - ne radi ni{ta, samo vra}a true.
	 * ==========================================================
	 */
	private boolean clear_data() {  
	return true;
	}

	/* 
	 * ==========================================================
	 * ctrl_dok() - ovo je metoda koja kontrolira podatke
	 *              unesene od strane korisnika na formi.
	 * ==========================================================
	 */
	private boolean ctrl_dok() {  
		// prvi je objekt sifdok
		if (w_sifdok.getText().trim().length() == 0) {
			w_sifdok.requestFocus();
			poruka.setText(Fun.Convert("Unos vrste dokumenta je obavezan."));
			return false;
		}
		// With grouping off, a code of zero shows as "0", so this text compare catches it.
		// Example: code 0 refocuses the field and shows the zero message.
		if  (w_sifdok.getText().trim().compareTo("0") == 0) {
			w_sifdok.requestFocus();
			poruka.setText(Fun.Convert("[ifra vrste dokumenta ne smije biti 0."));
			return false;
		}
		// More than four digits is rejected, e.g. 12345, matching the four-column width set on the
		// field.
		if (w_sifdok.getText().trim().length() > 4) {
			w_sifdok.requestFocus();
			poruka.setText(Fun.Convert("[ifra dokumenta smije imati najvi{e 4 znamenaka"));
			return false;
		}
		// objekt oj
		if (w_oj.getText().trim().length() == 0) {
			w_oj.requestFocus();
			poruka.setText(Fun.Convert("Mo`e samo 1-unosi se , 0-ne unosi se"));
			return false;
		}
		// oj must parse as an integer and lie in 0..1. Example: 2 or -1 fails the test below,
		// refocuses w_oj and shows the 1/0 message. nulirati is not checked here; mje_dok parses
		// it.
		int pom = Integer.parseInt(w_oj.getText());
	    if ((pom <= 1) && (pom >= 0)) {
	   	 // nista samo je za javu logicki proves
	    }else {
			w_oj.requestFocus();
			poruka.setText(Fun.Convert("Mo`e samo 1-unosi se , 0-ne unosi se"));
			return false;
	    }
		return true;
	}

	/* 
	 * ==========================================================
	 * mje_dok() - ovo je metoda koja mijenja podatke koje je 
	 *             unio korisnik na formi.
	 * ==========================================================
	 */
	private boolean mje_dok() {  
		try {
		  // The update is keyed by code and company, the same pair used by the constructor's
		  // select, and writes name, oj and nulirati.
		  PreparedStatement stmt =
		      con.prepareStatement ("UPDATE tvrdokum        " +
		      "SET nazdok =  ? ,                            " +
		      "    oj     =  ? ,                            " +
		      "    nulirati =  ?                             " +
		      "  WHERE sifdok =  ?                          " +
		      "   AND poduzece = ? ");
		  
		  // The name is written exactly as typed, while the code is trimmed before binding.
		  stmt.setString(1,w_nazdok.getText());
		  // An empty or non-numeric oj or nulirati makes parseInt throw. The catch below returns
		  // false, and the OK handler then shows the update error.
		  stmt.setInt(2,Integer.parseInt(w_oj.getText()));
		  stmt.setInt(3,Integer.parseInt(w_nulirati.getText()));
		  stmt.setString(4,w_sifdok.getText().trim());
		  stmt.setString(5,w_poduzece);
		  // The affected row count is not examined: any run without an exception returns true, and
		  // that triggers the parent refresh.
		  stmt.executeUpdate();
		  stmt.close();		
		} catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   // Any failure (no connection, parse error, SQL error) is printed and reported as false.
		   return false;
		}
		return true;
	}

	/* 
	 * ==========================================================
	 * Metoda main koja je omogu}uje samostalni rad modula.
	 * ==========================================================
	 */
	public static void main(String[] args){
		// Standalone use needs at least eight arguments: indexes 0 to 6 here and index 7 for the
		// document code read by the constructor.
		w_poduzece  =  args[0];                // 0 - zajednicko polje
		w_nivo      =  args[1];
		w_skladiste =  args[2];
		w_trgovina  =  args[3];                // 0 - zajednicko polje
		w_godina    =  args[4];
		w_status    =  args[5];
		w_operater  =  args[6];
		
        try {
             // Loads the settings read below from IniXml.opcije; a failure is only printed, and
             // the lookups still run.
             IniXml.IniXml();
        }   catch(Exception ep) {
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

		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings before connecting. If loading or
			// connecting fails, con is not assigned and the constructor's query fails inside its
			// own catch.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		}
		JFrame frame = new Mp12p01_2(args); 
		// Closing the window closes the shared connection; an error, including one from a
		// connection that was never opened, is printed only.
		frame.addWindowListener(new WindowAdapter(){
		 public void windowClosing(WindowEvent e){
			try {
		    con.close();
			}catch (Exception sqle) {
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
			}
		  }
		});
		// pack resizes the frame to the layout's preferred size, replacing the 650x280 set in the
		// constructor.
		frame.pack();
 	    Fun.center(frame);
		frame.setVisible(true);
	}
}

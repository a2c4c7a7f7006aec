/*
 * Shows a Swing form for renaming an existing cost-type indicator in table tindik_gk, picked by
 * the code in args[7] and the company in args[0]. The constructor reads settings through IniXml,
 * opens a JDBC connection, loads the current name for that code and shows it with the code field
 * locked, so only the name can change. OK runs ctrl_indik and then upd_indik, which rewrites the
 * name for that code and company. After a successful update the parent window, if any, is
 * refreshed and OK is disabled. The connection is closed with the window, and the help button
 * opens a PDF named after w_prghelp.
 */
package hr.obradex.gk.gk14p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Gk14p01_2 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help file; the help button puts helpDirectory in front of it and appends
	 * .pdf.
	 */
	public String w_prghelp="Gk14p01_2";

	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";

	public String dbDriver= "";
	public String dbUrl= "";
	public String dbUser= "";
	public String dbPassword= "";

	/**
	 * Opened in the constructor and used both to load the row and to update it; it stays null if
	 * loading the driver or connecting fails, and those calls then throw and their catch blocks
	 * report it.
	 */
	public Connection con;

	/** default vrijednosti za sifru poduzeca, nivo operatera, skladiste,
            trgovinu, godinu, status i operatera... primaju se preko args[] */

	public String w_poduzece  = "0";
	public String w_nivo      = "0";
	public String w_skladiste = "0";
	public String w_trgovina  = "0";
	public String w_godina    = "0";
	public String w_status    = "0";
	public String w_operater  = "";

	/** poruka o gresci */
	protected JLabel	poruka;
	public    String    werrmsg = "";
	/** JTextField - podaci  */
	public JFormattedTextField   w_sifra_vt;
	public JFormattedTextField   w_naziv;

	/** Frameovi */
	Gk14p01_2 f1;
	/**
	 * Window that opened this form; it may be null, which the OK handler checks before calling
	 * pomrefresh.
	 */
	Gk14p01 parent = null;
	
	/**
	 * Kept as a field rather than a local, so the OK listener can disable its own button after a
	 * successful update.
	 */
	JButton wok = null;

	/**
	 * args must hold at least eight entries: indexes 0 to 6 fill w_poduzece through w_operater,
	 * and index 7 is the code being edited. That code must parse as an integer, because a
	 * NumberFormatException from it is not caught and leaves the constructor.
	 */
	public Gk14p01_2(String args[], Gk14p01 prnt) {
		super.setTitle(Fun.Convert("Mijenjanje indikatora vrste troška GK"));
		parent=prnt;
		f1=this;
		f1.setSize(550,200);

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

		try {
			// Settings are loaded before they are read; a load failure is only printed, and each
			// get below passes "N/A" as its fallback value.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory     =IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      =IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       =IniXml.opcije.get("acrobatpath","N/A");

		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");

		// Make a database connection.
		try {
			// Creating an instance of the driver class registers it with DriverManager, so
			// getConnection can find a driver for dbUrl.
			String databaseDriverName  = dbDriver;
			((Class)Class.forName(databaseDriverName)).newInstance(); //load the driver
			con = DriverManager.getConnection(
					dbUrl,
					dbUser,
					dbPassword);
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		/** close db connection */
		f1.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Ties the connection's life to the window; any error from closing, including one
				// from a null con, is ignored.
				try {   con.close();} catch (Exception ex) {

				}

			}
		});

		Fun.center(f1);

		// Formatteri
		MaskFormatter mf_naziv  = null;
	        // Pattern ##0 formats without grouping separators, so the code shows as plain digits,
	        // which ctrl_indik compares as text and upd_indik parses back.
	        DecimalFormat f_sifra_vt  = new DecimalFormat("##0");

		// Each * accepts any character, so the name cannot be longer than the mask; the text is
		// padded to the mask length with the placeholder (a space by default), which is why the
		// checks trim it.
		try { mf_naziv  = new MaskFormatter("****************************************"); }
		 catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		/** Setting up formatted text fields */
		w_sifra_vt	= new JFormattedTextField(f_sifra_vt);
		w_naziv		= new JFormattedTextField(mf_naziv);
		w_sifra_vt.setValue(new Integer(0));
		w_naziv.setValue(new String(""));

		/** Declare JLabels */
		JLabel		l_sifra_vt   = new JLabel	(Fun.Convert("[ifra  : "));
		JLabel		l_naziv      = new JLabel	(Fun.Convert("Naziv  : "));
		/** Put the JLabels where they can be used */
		l_sifra_vt.setLabelFor(w_sifra_vt);
		l_naziv.setLabelFor(w_naziv);
		/** Add tooltips */
		w_sifra_vt.setToolTipText(Fun.Convert("[ifra indikatora vrste troška"));
		w_naziv.setToolTipText(Fun.Convert("Naziv indikatora vrste troška"));

		// Replaces the initial 0 with the code being edited, so args[7] "12" shows as "12";
		// upd_indik later reads the code back from this field.
		w_sifra_vt.setValue(new Integer(Integer.parseInt(args[7])));

		/** Create a label to put messages during an action event. */
		poruka	= new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		try {
			String sql="select * from tindik_gk " +
				"        where sifra_vt = ?" +
				"        and poduzece  = ?";
			// Loads the current name for this code and company so the user edits it rather than
			// retyping it. If no row matches, the name stays empty and a red message is shown; a
			// database error is only printed and the form still opens.
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setInt(1,Integer.parseInt(args[7]));
			stmt_read.setInt(2,Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
				w_naziv.setValue(rs.getString("naziv"));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Indikator misteriozno nestao !! "));
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		
		/** Set number of colums */
		w_sifra_vt.setEditable(false);
		w_sifra_vt.setColumns(5);
		w_naziv.setColumns(35);

		// sifra se ne mijenja - fokus ide na naziv
		w_sifra_vt.addFocusListener(new FocusAdapter() {	
			@Override
			public void focusGained(FocusEvent e) { w_naziv.requestFocus(); }
		});

		/** Panels */
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.EAST;  
		c.fill=GridBagConstraints.NONE;
		c.weightx = 0.0;c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth	= 1;
		c.gridheight	= 1;
		gridbag.setConstraints(l_sifra_vt, c);
		textControlsPane.add(l_sifra_vt);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth	= 1;
		c.gridheight	= 1;
		gridbag.setConstraints(l_naziv, c);
		textControlsPane.add(l_naziv);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth	= 1;
		c.gridheight	= 1;
		gridbag.setConstraints(w_sifra_vt, c);
		textControlsPane.add(w_sifra_vt);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth	= 1;
		c.gridheight	= 1;
		gridbag.setConstraints(w_naziv, c);
		textControlsPane.add(w_naziv);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// GridBagLayout collapses empty rows, so row 14 simply places the message below the two
		// field rows; REMAINDER lets it span both columns.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout  leftBox =	new BoxLayout (leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		/** Button panel */
		JPanel p = new JPanel();

		/** Command buttons */
		wok = new JButton ("OK");
		JButton 	wcancel = new JButton (Fun.Convert("Clear"));
		JButton 	whelp = new JButton (Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		/** wok listener */
		wok.addActionListener(new ActionListener() {	
			@Override
			public void actionPerformed(ActionEvent e) { 
				// Clears the previous message first, so an old error or success text does not stay
				// on screen for this attempt.
				poruka.setText(" ");
				if (ctrl_indik()) { 
					// OK is disabled only after a successful update, so a failed one can be retried.
					if (!upd_indik()) {
						return;
					}
					if (parent!=null){
						parent.pomrefresh();
					}
					wok.setEnabled(false);	
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {	
			@Override
			public void actionPerformed(ActionEvent e) {clear_data();  }
		});

		// otvara pdf datoteku s pomoci
		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent A){
				String[] ppp = new String[1];
				// For example, helpDirectory "/help" gives "/help/Gk14p01_2.pdf"; the one-element
				// array is handed to Fun.run.
				ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
				try{ Fun.run(ppp);} 
				catch(Exception e){ 
					e.printStackTrace();
				} // end of catch

			} 
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout (leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = 
			new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
		Fun.center(this);

	}
	/**
	 * Required by ActionListener; every button registers its own anonymous listener, so this body
	 * stays empty.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {}

	private boolean clear_data() {

		return true;
	}
	/**
	 * ctrl_indik - Kontrola ispravnosti podatka
	 * 
	 * @return   boolean, true ako ispravan
	 *  
	 */
	private boolean ctrl_indik() {

		// Checks run in order and stop at the first failure. The code comes from args[7] and
		// cannot be edited, so its checks fail only for a value such as "0" or "1000" (4 > 3); the
		// focus request on the code is then passed on to the name by the focus listener.
		if (w_sifra_vt.getText().trim().length()==0) {
			w_sifra_vt.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan"));
			return false;
		}
		if (w_sifra_vt.getText().trim().compareTo("0")==0) {
			w_sifra_vt.requestFocus();
			poruka.setText(Fun.Convert("Indikator ne mo`e biti 0 !"));
			return false;
		}
		if (w_sifra_vt.getText().trim().length()>3) {
			w_sifra_vt.requestFocus();
			poruka.setText(Fun.Convert("Indikator smije imati najvi{e 3 znamenki"));
			return false;
		}

		// This is the check a user usually meets: a blank name trims to empty even though the
		// masked text is padded to full width.
		if (w_naziv.getText().trim().length()==0) {
			w_naziv.requestFocus();
			poruka.setText(Fun.Convert("Naziv indikatora je obavezan"));
			return false;
		}

		return true;
	}

	/** Izvodi update  */
	private boolean upd_indik() {

		try {

			// UPDATE
			PreparedStatement stmt=con.prepareStatement(
					  "update tindik_gk "
					+ " set naziv =  ? "
					+ " where "
					+ "             sifra_vt  = ?"
					+ "     and   poduzece = ?");

			// Only naziv is written; the row is found by code and company, the same pair the
			// constructor used to load it.
			stmt.setString(1, w_naziv.getText());
			stmt.setInt(2, Integer.parseInt(w_sifra_vt.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_poduzece));
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni " );
			return true;

		} catch( Exception sqle ) {
			// On failure the exception text follows the red prefix, so the user sees why the
			// change was not saved.
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText("Podaci nisu promijenjeni: " + sqle.getMessage());
			return false;
		} 		
	}

	/**
	 * Builds the edit window from args and prnt and shows it; because of the second parameter, the
	 * JVM cannot use it as a launch entry point.
	 */
	public static void main(String args[], Gk14p01 prnt) { 
	 
		Gk14p01_2 tf=new Gk14p01_2(args,prnt);
		tf.setVisible(true);

	}
}

/*
 * Opens a small window that copies an existing scheme's rows in table tshema_gk to a new scheme
 * number and name, writing them into the current year and into the following one. The constructor
 * reads the company, year and other context from args and loads settings through IniXml. It then
 * opens its own JDBC connection in con and builds the form. Pressing OK runs ctrl_plac first, and
 * only when it passes does it call upd_tshema and then upd_tshema_g inside one transaction, after
 * which the parent window is refreshed. All three methods read the same form fields, so the target
 * number, name and source number are whatever the fields hold at that moment.
 */
package hr.obradex.mpvp.vp80p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TshemaGk_Combo;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Implements ActionListener only through the empty actionPerformed below; each button gets its own
 * anonymous listener in the constructor.
 */
public class Vp80p01_9 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping switched off, so 12345 shows as 12345 with no separator;
	 * ctrl_plac and the SQL parameters take the raw field text, and Integer.parseInt would reject
	 * a grouped value.
	 */
	private NumberFormat cijeli_brojevi;

	public String w_prghelp = "Vp80p01_9";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Single connection opened by the constructor and shared by ctrl_plac, upd_tshema and
	 * upd_tshema_g; closed when the window closes.
	 */
	public Connection con;
	/**
	 * Context values default to "0" and are overwritten from args[0] to args[6]; w_poduzece and
	 * w_godina are bound into every query, and w_godina must hold an integer because ctrl_plac
	 * parses it to get the following year.
	 */
	public String w_poduzece = "0";

	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "";

	protected JLabel poruka;

	public String werrmsg = "";
	/**
	 * w_sifplac holds the target scheme number, w_nazplac the new name and w_sifras1 the source
	 * scheme number; their trimmed text is what is bound into the SQL.
	 */
	public JFormattedTextField w_sifplac;
	public JFormattedTextField w_sifras1;
	public JFormattedTextField w_nazplac;
	
	
	public TshemaGk_Combo Cshema;
	

	Vp80p01_9 f1;
	Vp80p01_8 parent;
	

	/**
	 * Kept as a field so the OK listener can disable it after a successful copy, which stops the
	 * same copy from being inserted a second time.
	 */
	JButton wok = null;

	/**
	 * args must hold at least nine entries: indices 0 to 6 are the context values, 7 the target
	 * scheme number and 8 the name. If args[7] does not parse as an int, Integer.parseInt throws.
	 */
	public Vp80p01_9(String args[],Vp80p01_8 prnt) {
		super.setTitle("Kopiranje iz sheme");
		
		f1 = this;
		parent=prnt;
		
		f1.setSize(650, 240);
		Fun.center(f1);
		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// pg CONFIG properties
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Any key missing from the settings yields "N/A"; for the database keys that makes the
		// connection attempt below throw, so con is never assigned.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// database CONNECTION
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,
					dbUser,
					dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the shared connection when the window is closed; any exception, including one
		// from a null con, is swallowed.
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});
		

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_sifplac = new JFormattedTextField(cijeli_brojevi);
		w_sifras1 = new JFormattedTextField(cijeli_brojevi);
		w_nazplac = new JFormattedTextField();

		// The zero and empty defaults for w_sifplac and w_nazplac are replaced from args further
		// down; w_sifras1 stays 0 until a source is entered.
		w_sifplac.setValue(new Integer(0));
		w_sifras1.setValue(new Integer(0));
		w_nazplac.setValue(new String(""));

		TshemaGk_Combo Cshema = new TshemaGk_Combo(w_sifras1,25,
				  w_poduzece,
				  w_godina);
		    
		JLabel l_sifplac = new JLabel(Fun.Convert("[ifra sheme : "));
		JLabel l_sifras1 = new JLabel(Fun.Convert("Kopirati iz : "));
		JLabel l_nazplac = new JLabel(Fun.Convert("Naziv  : "));

		l_sifplac.setLabelFor(w_sifplac);
		l_nazplac.setLabelFor(w_nazplac);

		w_sifplac.setToolTipText(Fun.Convert("[ifra sheme knji\u017eenja"));
		w_sifras1.setToolTipText(Fun.Convert("[ifra sheme iz koje \u0107u pokupiti podatke"));
		w_nazplac.setToolTipText(Fun.Convert("Naziv sheme knji\u017eenja"));

		w_sifplac.setValue(new Integer(Integer.parseInt(args[7])));
		w_nazplac.setValue(new String(args[8]));

		w_sifplac.setEditable(false);
		w_sifplac.setColumns(5);
		w_sifras1.setColumns(5);
		w_nazplac.setColumns(40);

		  

		// sifra sheme se ne mijenja, fokus ide na izvornu shemu
		w_sifplac.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {

				w_sifras1.requestFocus();

			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JTextField.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Labels go in column 0 anchored east and fields in column 1 anchored west, one row each,
		// so each label sits right against its field.
		c.anchor = GridBagConstraints.EAST;
		c.insets.top = 5;

		// labele ----------------------------------------------------
		c.fill = GridBagConstraints.NONE; // reset to
		// default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1; // 1 column wide
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_sifplac, c);
		textControlsPane.add(l_sifplac);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1; // 1 column wide
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_nazplac, c);
		textControlsPane.add(l_nazplac);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1; // 1 column wide
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_sifras1, c);
		textControlsPane.add(l_sifras1);

		// polja ----------------------------------------------------
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1; // 1 column wide
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(w_sifplac, c);
		textControlsPane.add(w_sifplac);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1; // 1 column wide
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(w_nazplac, c);
		textControlsPane.add(w_nazplac);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1; // 1 column wide
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(w_sifras1, c);
		textControlsPane.add(w_sifras1);
		
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1; // 1 column wide
		c.gridheight = 1; // 1 row high
		// The combo sits in row 3, directly under the source field it was given.
		gridbag.setConstraints(Cshema, c);
		textControlsPane.add(Cshema);
		
		
		
		
				
		
		

		// poruka **************************************************************************************

		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		// REMAINDER makes the message span the full width; GridBagLayout gives empty rows no
		// height, so row 14 lands directly below row 3.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				
				
                
				// When ctrl_plac fails it has already written its own message to poruka, so
				// nothing more is shown here.
				if (ctrl_plac()) {
					// Both copies run in one transaction. If either fails, both are rolled back
					// and an error is shown instead of the success message.
					boolean copied = false;
					try {
						con.setAutoCommit(false);
						// && short-circuits, so upd_tshema_g is not run once upd_tshema has
						// returned false.
						copied = upd_tshema() && upd_tshema_g();
						if (copied) {
							con.commit();
						} else {
							con.rollback();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						copied = false;
					} finally {
						try {
							// Auto-commit is restored whether the copy committed, rolled back or
							// threw, because the other queries of this window use the same con.
							con.setAutoCommit(true);
						} catch (Exception ex) {
						}
					}
					if (!copied) {
						poruka.setForeground(Color.red);
						poruka.setText("Kopiranje sheme nije uspjelo !!");
						return;
					}
					// Refresh runs only after a commit, so the parent sees the new scheme.
					parent.refresh();
			    
					poruka.setForeground(Color.green.darker());
			
					poruka.setText(Fun.Convert("Shema dodana !! "));
				  
					wok.setEnabled(false);
				}
                
			}

		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				clear_data();

			}

		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {

				// Builds a one-element path from helpDirectory and w_prghelp: helpDirectory "/h"
				// gives "/h/Vp80p01_9.pdf", which is handed to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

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

		// Put everything together.

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);

		contentPane.add(p);

		setContentPane(contentPane);

		Fun.center(this);

	}

	/**
	 * Required by ActionListener; the buttons are wired to their own listeners instead.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	

	/**
	 * This resets only the source number and name. The target number in w_sifplac cannot be
	 * edited, so it is left as it was.
	 */
	private boolean clear_data() {
		w_sifras1.setValue(new Integer(0));
		w_nazplac.setValue(new String(""));

		return true;
	}

	/**
	 * Checks run in order and stop at the first failure. Each failure focuses the offending field
	 * and writes a message to poruka. The order is: name not blank, source not blank, source above
	 * 0, target not already present, source present. Both lookups match only the row with redbr =
	 * 1 and ozkni = 2, so one such row per year decides whether a scheme exists.
	 */
	private boolean ctrl_plac() {
		

		if (w_nazplac.getText().trim().length() == 0) {
			w_nazplac.requestFocus();
			poruka.setText(Fun
					.Convert("Unos naziva sheme je obavezan !!"));
			return false;
		}

		if (w_sifras1.getText().trim().length() == 0) {
			w_sifras1.requestFocus();
			poruka.setText(Fun
					.Convert("Unos sheme iz koje kopiramo je obavezan !!"));
			return false;
		}
		        
		     
		// "0" or "-3" is rejected here; any positive number passes on to the database lookups.
		if (Integer.parseInt(w_sifras1.getText().trim()) < 1) {
			w_sifras1.requestFocus();
			poruka.setText(Fun
					.Convert("\u0160ifra sheme mora biti ve\u0107a od 0 !!"));
			return false;
		}
	

		// provjera postoji li vec ciljna shema
		try {

			// With w_godina "10" this matches godina 10 or 11, the same two years the copy writes
			// into. A target scheme present in either year stops the copy.
			String sql = "select nazivs from tshema_gk "
					+ " where         poduzece =  ? "
					+ "  AND   godina  in (?, ?) "
					+ "  and   ozkni = 2 "
		            + "  AND   sifras   =  ? "
					+ "  AND   redbr    =  1 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			stmt_read.setString(3, String.valueOf(Integer.parseInt(w_godina.trim()) + 1));
			// The target scheme number comes from w_sifplac. That field is set from args[7] and
			// cannot be edited, so this checks whether the scheme being created already exists
			// in this year or the following one.
			stmt_read.setString(4, w_sifplac.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {

				w_nazplac.requestFocus();
				// Shows the name already stored under that target number.
				w_nazplac.setValue(rs
						.getString("nazivs"));

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Shema ve\u0107 postoji nije mogu\u0107e dodavanje !! "));
				rs.close();
				stmt_read.close();

				

				return false;
			} else {
				rs.close();
				stmt_read.close();
				

			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// provjera postoji li izvorna shema
	    try {

	        // The source is looked up in the current year only, because both inserts read their
	        // rows from godina = w_godina.
	        String sql = "select nazivs from tshema_gk "
	                  + " where         poduzece =  ? "
	                  + "  AND   godina   =  ? "
	                  + "  and   ozkni    = 2"
	                  + "  AND   sifras   =  ? "
	                  + "  AND   redbr    =  1 ";

	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, w_poduzece);
	        stmt_read.setString(2, w_godina);
	        stmt_read.setString(3, w_sifras1.getText().trim());
	        ResultSet rs = stmt_read.executeQuery();
	        if (rs.next()) {

	            rs.close();
	            stmt_read.close();
	            

	            return true;
	        } else {
	        	w_sifras1.requestFocus();
	        	poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Shema ne postoji - nemam \u0161ta dodati !! "));
	            rs.close();
	            stmt_read.close();
				return false;
	        }

	    } catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
	  
	    return true;
	}

	/**
	 * Copies every ozkni = 2 row of the source scheme in w_godina into the same year with one
	 * INSERT ... SELECT. The first two parameters replace the third and fourth values of each row
	 * with the target number and name, while redbr, konto, dali_rj, oznaka, formula and ozkni are
	 * carried over. With no column list, the selected values go into tshema_gk in its column
	 * order. Returns true once the statement runs, even if it inserted no rows, and false on any
	 * exception.
	 */
	private boolean upd_tshema() {
		try {

			
			PreparedStatement stmt = con
					.prepareStatement("Insert into  tshema_gk "
							+ "  select poduzece , godina   , ? , " 
							+ "? ," 
							+ " redbr    ," 
							+ " konto    ,"
							+ " dali_rj  ,"
							+ " oznaka   ,"
							+ " formula  , "
							+ " ozkni "
							+ " from tshema_gk where   "
							+ "        poduzece =  ? "
							+ "  AND   godina   =  ? " 
							+ "  and   ozkni = 2 "
							+ "  AND   sifras   =  ? ");
			stmt.setString(1, w_sifplac.getText().trim());
			stmt.setString(2, w_nazplac.getText().trim());
			stmt.setString(3, w_poduzece);
			stmt.setString(4, w_godina);
			stmt.setString(5, w_sifras1.getText().trim());

			stmt.executeUpdate();
			stmt.close();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		return false;
	}

	// kopija sheme i u sljedecu godinu
	private boolean upd_tshema_g() {

		try {

			
			// Same copy as upd_tshema, but written into godina + 1. For example, a source in year
			// 2023 produces rows in 2024. ctrl_plac checks beforehand whether the target scheme
			// already exists in the following year.
			PreparedStatement stmt = con
					.prepareStatement("Insert into  tshema_gk "
							+ "  select poduzece , godina + 1  , ? , " 
							+ "? ," 
							+ " redbr    ," 
							+ " konto    ,"
							+ " dali_rj  ,"
							+ " oznaka   ,"
							+ " formula  , "
							+ " ozkni "
							+ " from tshema_gk where   "
							+ "        poduzece =  ? "
							+ "  AND   godina   =  ? "
							+ "  and   ozkni = 2 "
							+ "  AND   sifras   =  ? ");
			// Parameters are bound in the same order as in upd_tshema; only the year expression in
			// the SELECT differs.
			stmt.setString(1, w_sifplac.getText().trim());
			stmt.setString(2, w_nazplac.getText().trim());
			stmt.setString(3, w_poduzece);
			stmt.setString(4, w_godina);
			stmt.setString(5, w_sifras1.getText().trim());

			stmt.executeUpdate();
			stmt.close();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return false;

	}


	/**
	 * The second parameter means the JVM cannot start the program here; this is a static helper a
	 * caller uses to build the window with its parent and show it.
	 */
	public static void main(String args[],Vp80p01_8 prnt) {

		// Create and set up the window.
		Vp80p01_9 tf = new Vp80p01_9(args,prnt);
		tf.setVisible(true);

	}

	

}

/*
 * Shows a window for changing the name of one existing tnap row, picked by the code in args[7] and
 * the company in args[0]. The constructor copies the user context, loads settings through IniXml
 * and opens the JDBC connection kept in con. It then reads the current name for that code into the
 * form and makes the code field read-only. The OK button runs ctrl_plac and then upd_sifplac,
 * which rewrites only the name column, refreshes the parent Li01p01 and disables OK. Closing the
 * window closes con.
 */
package hr.obradex.li.li01p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Li01p01_2 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	public String w_prghelp = "Li01p01_2";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = ""; 
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver  = "";
	public String dbUrl     = "";
	public String dbUser    = "";
	public String dbPassword= "";

	public java.sql.Connection con;
	public String w_poduzece = "0";
	public String w_nivo     = "0";
	public String w_skladiste= "0";
	public String w_trgovina = "0";
	public String w_godina   = "0";
	public String w_status   = "0";
	public String w_operater = "";

	protected JLabel poruka;
	public String werrmsg  = "";

	public JFormattedTextField w_sifplac;
	public JFormattedTextField w_nazplac;

	Li01p01_2 f1; 
	Li01p01 parent = null;

	/**
	 * args needs at least eight entries: indexes 0 to 6 are the user context, and index 7 is the
	 * code of the row to edit.
	 */
	public Li01p01_2(String[] args, Li01p01 prnt) {
		super.setTitle("Mijenjanje vrsta naplate ");
		parent = prnt;
		f1 = this;
		setSize(550, 250);
		Fun.center(this);

		// informacije o prijavljenom korisniku
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

		// citam iz IniXml
		try {
			// citanje parametara iz xml inicijalizacijske datoteke
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		//		Informacije iz konfiguracijske datoteke
		helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
		// N/A is passed as the fallback for each key. If dbDriver comes back as N/A, Class.forName
		// below throws, the error is only printed and con stays null, so the lookup further down
		// fails inside its own try.
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath     = IniXml.opcije.get("acrobatpath","N/A"); 
		dbDriver        = IniXml.opcije.get("dbDriver","N/A");
		dbUrl           = IniXml.opcije.get("dbUrl","N/A");
		dbUser          = IniXml.opcije.get("dbUser","N/A");
		dbPassword      = IniXml.opcije.get("dbPassword","N/A");

		// otvaramo bazu
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// Added after the connection attempt, and it reads con only at close. Any error there,
		// including a null con, is ignored.
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception ex2) {
				} // eat this exception
			}
		});

		// Grouping is off, so the code shows as plain digits and ctrl_plac's length check counts
		// only digits.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_sifplac = new JFormattedTextField(cijeli_brojevi);
		w_nazplac = new JFormattedTextField();
		// default values
		w_sifplac.setValue(new Integer(0));
		w_nazplac.setValue(new String(""));

		// opisi
		JLabel l_sifplac = new JLabel(Fun.Convert("[ifra naplate : "));
		JLabel l_nazplac = new JLabel(Fun.Convert("Naziv naplate : "));

		l_sifplac.setLabelFor(w_sifplac);
		l_nazplac.setLabelFor(w_nazplac);

		//tooltips
		w_sifplac.setToolTipText(Fun.Convert("[ifra naplate"));
		w_nazplac.setToolTipText(Fun.Convert("Naziv naplate"));

		// args[7] must parse as an int. This call sits outside any try, so a non-numeric value
		// makes construction fail. With the integer format, 05 is shown as 5.
		w_sifplac.setValue(new Integer(Integer.parseInt(args[7])));
		// Created before the lookup because a missing row writes its message here. The red
		// foreground set further down keeps that text as it is.
		poruka = new JLabel(" ");
		try
		{
			// ucitavanje naziva za zadanu sifru naplate
			String sql = 		
				"select * from tnap " 			 											+
				"        where tipnap = ? " 		    +
				"        and poduzece  = ?"	;

			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(args[7].trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			java.sql.ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// Only the first matching row is read. Its name is trimmed before display, so
				// upd_sifplac writes it back without surrounding spaces unless the user adds them.
				w_nazplac.setValue(rs.getString("naznap").trim());
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta naplate misteriozno nestala postoji !! "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// The code identifies the row being edited, so it is read-only and only the name can
		// change.
		w_sifplac.setEditable(false);
		
		w_sifplac.setColumns(5);
		w_nazplac.setColumns(35);

		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);
		// labeli left traka
		c.anchor=GridBagConstraints.EAST;
		// One constraints object is reused for every cell, so the EAST anchor holds for both
		// labels until it is switched to WEST for the inputs.
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifplac, c);
		textControlsPane.add(l_sifplac);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazplac, c);
		textControlsPane.add(l_nazplac);
		// inputi right traka
		c.anchor=GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplac, c);
		textControlsPane.add(w_sifplac);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazplac, c);
		textControlsPane.add(w_nazplac);


		// poruka span
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor=GridBagConstraints.CENTER;    //reset anchor
		c.gridx = 0;
		// Rows 2 to 13 are empty and take no height, so the message sits right under the name
		// field across the remaining columns.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// border oko textControlsPane
		textControlsPane.setBorder(
			BorderFactory.createCompoundBorder(
                                      BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		//  Buttoni
		JPanel p = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);


		// The success message and the disabled OK button are shown only when upd_sifplac
		// returns true; when it returns false an error message is shown and nothing else happens.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// logika promjene sifarnika
				poruka.setText(" ");
				if (ctrl_plac())
				{
					if (!upd_sifplac()) {
						poruka.setText(Fun.Convert("Promjena nije uspjela !"));
						return;
					}
					if (parent != null) parent.pomrefresh();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci promijenjeni"));
					// OK is never re-enabled in this window, so at most one successful change is
					// made per opening.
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
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// For example, helpDirectory docs gives docs/Li01p01_2.pdf. Any exception from
				// Fun.run is only printed.
				ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
				try {
					Fun.run(ppp);
				} catch(Exception e) {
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

		setContentPane(contentPane);
		Fun.center(this);

	} // i kraj konstruktora

	/**
	 * No component registers this frame as a listener; the buttons use their own anonymous
	 * listeners.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Clear also sets the read-only code to 0. A later OK then fails ctrl_plac at the zero check,
	 * and no update can run until the window is reopened.
	 */
	private boolean clear_data() {
		w_sifplac.setValue(new Integer(0));
		w_nazplac.setValue(new String(""));
		return true;
	}

	/**
	 * Same checks as the add window. Here the code comes from args[7], so a code such as 123 fails
	 * the length check, and that row can be shown but not changed.
	 */
	private boolean ctrl_plac()
	{
		if (w_sifplac.getText().trim().length() == 0) {
			w_sifplac.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre naplate je obavezan"));
			return false;
		}

		if (w_sifplac.getText().trim().compareTo("0") == 0) {
			w_sifplac.requestFocus();
			poruka.setText(Fun.Convert("[ifra naplate ne mo`e biti 0 !"));
			return false;
		}

		if (w_sifplac.getText().trim().length() > 2 ) {
			w_sifplac.requestFocus();
			poruka.setText(Fun.Convert("[ifra naplate smije imati najvi{e 2 znamenki"));
			return false;
		}

		return true;
	}

	/**
	 * Sets naznap for the row with this code and company. True only means the statement ran
	 * without an exception. The updated row count is not inspected, so a code with no matching row
	 * still returns true.
	 */
	private boolean upd_sifplac() 
	{
		try {
			java.sql.PreparedStatement stmt = con.prepareStatement("update tnap " +
				" set naznap=  ? "+
				" where              tipnap  = ?" +
				"     and   poduzece = ?");

			// The parameters follow the placeholders in order: the name, then the code, then the
			// company.
			stmt.setString	(1,  w_nazplac.getText());
			stmt.setInt		(2, Integer.parseInt(w_sifplac.getText().trim()));
			stmt.setInt		(3, Integer.parseInt(w_poduzece.trim()));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * A static helper rather than a JVM entry point, because of the extra parent argument.
	 */
	public static void main (String  args[], Li01p01 prnt) {
		Li01p01_2 tf = new Li01p01_2(args, prnt);
		tf.setVisible(true);
	}
}

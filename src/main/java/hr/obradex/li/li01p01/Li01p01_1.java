/*
 * Shows a window for adding one new row (a code and a name) to table tnap for the company given in
 * args. The constructor copies the user context from args and loads settings through IniXml. It
 * then opens a JDBC connection, kept in con for the life of the window, and builds the form. The
 * OK button runs ctrl_plac, then ins_sifplac, which inserts only when no row with the same code
 * and company exists, and then asks the parent Li01p01 to refresh. Closing the window closes con.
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

public class Li01p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, so a code such as 1234 shows as plain digits and
	 * ctrl_plac's length check counts only digits.
	 */
	private NumberFormat cijeli_brojevi;

	public String w_prghelp = "Li01p01_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = ""; 
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver  = "";
	public String dbUrl     = "";
	public String dbUser    = "";
	public String dbPassword= "";

	/**
	 * Shared by ins_sifplac and the window-closing handler. It stays null if the driver load or
	 * the connection fails, and then ins_sifplac fails inside its try and returns false.
	 */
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

	Li01p01_1 f1;
	public Li01p01 parent = null;

	public Li01p01_1(String[] args, Li01p01 prnt) {
		super.setTitle("Dodavanje nove vrste  naplate");
		setSize(550, 250);
		Fun.center(this);
		parent = prnt;
		f1 = this;
		
		// informacije o prijavljenom korisniku
		w_poduzece  = args[0];
		// args must hold at least seven entries. Index 0 (w_poduzece) is later parsed as an int
		// for both the lookup and the insert.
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

		// Registered before con is opened, but it reads con only when the window closes. Any
		// failure there, including a null con, is ignored.
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception ex2) {
				} // eat this exception
			}
		});

		//		Informacije iz konfiguracijske datoteke
		helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
		// N/A is passed as the fallback for each key. If dbDriver comes back as N/A, Class.forName
		// below throws, the error is only printed and the window still opens without a connection.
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

		w_sifplac.setColumns(5);
		w_nazplac.setColumns(35);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);
		// labeli left traka
		c.anchor=GridBagConstraints.EAST;
		// One constraints object is reused for every cell, so the EAST anchor stays in force for
		// both labels until it is switched to WEST for the inputs.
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
		// Rows 2 to 13 hold no components and take no height, so the message row sits directly
		// under the name field and spans the remaining columns.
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


		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// logika promjene sifarnika
				poruka.setText(" ");
				// The parent refresh runs whenever validation passes, whether or not ins_sifplac
				// actually inserted a row.
				if (ctrl_plac())
				{
					ins_sifplac();
					if (parent != null) parent.pomrefresh();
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
				// For example, helpDirectory docs gives docs/Li01p01_1.pdf. Any exception from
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
	 * No component registers this frame as a listener; each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Resets the code to 0 and the name to empty. Used by Clear and after a successful insert, so
	 * the form is ready for the next entry.
	 */
	private boolean clear_data() {
		w_sifplac.setValue(new Integer(0));
		w_nazplac.setValue(new String("")); 
		return true;
	}

	/**
	 * Checks the code field's current text in this order: empty, exactly 0, longer than two
	 * characters. The first failing check focuses the field, shows its message and returns false.
	 * For example, 7 passes, 0 fails the second check and 100 fails the third. The name is not
	 * checked, so an empty name passes.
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
	 * Returns false without inserting when tnap already has a row for this code and company, or
	 * when any exception occurs (the exception is only printed). Otherwise it inserts, shows the
	 * success text in green and clears the form.
	 */
	private boolean ins_sifplac() 
	{
		try {
			java.sql.PreparedStatement stmt = con.prepareStatement("insert into tnap values (?,?,?)");
			String sql = "select * from tnap where  tipnap = ? and "
				+ "poduzece = ?";

			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifplac.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			java.sql.ResultSet rs = stmt_read.executeQuery();
			if  (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta naplate ve} postoji !! "));
				stmt_read.close();
				return false;
			}

			// The insert has no column list, so the order company, code, name must match tnap's
			// column order.
			stmt.setInt		(1, Integer.parseInt(w_poduzece));
			stmt.setInt		(2, Integer.parseInt(w_sifplac.getText()));
			stmt.setString	(3,  w_nazplac.getText());

			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt_read.close();
			clear_data();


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
		Li01p01_1 tf = new Li01p01_1(args, prnt);
		tf.setVisible(true);
	}

}

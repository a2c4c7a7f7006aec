/*
 * A small Swing window that sets the active or inactive flag for articles chosen in the Mp21p01
 * list. The constructor loads settings, opens its own connection and builds one numeric field, a
 * red message label and Help and Promijeni buttons. Promijeni checks the value with
 * ctrl_neaktivan, turns auto-commit off and calls mje_data for the selected rows. On success it
 * commits, refreshes the list through Mp21p01's static members and closes the window. The static
 * main builds one instance and calls main_1 on it, which builds the window that is actually shown.
 */
package hr.obradex.mpvp.mp21p01;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Sets tartikli.neaktivan (0 active, 1 inactive) for every article selected in the Mp21p01 list (key in column 0),
 * in one transaction, then refreshes the list.
 */
public class Mp21p01_23 extends MyJFrame implements ActionListener {
	/**
	 * Name of the help PDF. Help opens helpDirectory/Mp21p01_23.pdf.
	 */
	public String w_prghelp = "Mp21p01_23";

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
	 * Opened in the constructor. Every update and the commit or rollback of one change run on it.
	 */
	public Connection con;

	public JFrame frame;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	protected JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_neaktivan;

	/**
	 * Set to this instance in the constructor. The Promijeni listener uses it to hide and dispose
	 * the window, and Greska uses it as the owner of the error dialog.
	 */
	public Mp21p01_23 f1;

	/**
	 * args needs at least seven entries (company through operator). p_selektirani holds row
	 * indexes into jt, and the listener captures both for mje_data.
	 */
	public Mp21p01_23(String[] args, int[] p_selektirani, JTable jt,
			Mp21p01 parent) {

		super.setTitle(Fun.Convert("Promjena aktivan/neaktivan"));

		f1 = this;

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

		// Only helpDirectory and the database settings are used later in this window.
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
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		new DecimalFormat("########0");
		// The pattern "#0" shows whole numbers. Together with the initial value 0 the field opens
		// showing 0, which is "active".
		DecimalFormat f_neaktivan = new DecimalFormat("#0");
		w_neaktivan = new JFormattedTextField(f_neaktivan);

		w_neaktivan.setValue(new Integer(0));
		JLabel w_neaktivanLabel = new JLabel(Fun.Convert("Neaktivan "));
		w_neaktivan.setToolTipText(Fun.Convert("0-aktivan 1-neaktivan"));

		w_neaktivanLabel.setLabelFor(w_neaktivan);


		w_neaktivan.setColumns(3);

		// The blank text keeps the label wide enough that a message fits without a layout change.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();

		GridBagConstraints c = new GridBagConstraints();

		// All components sit in one GridBagLayout. The label is in cell (0,0) and the field in
		// (1,0), both anchored west with a 5-pixel left inset.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_neaktivanLabel, c);
		textControlsPane.add(w_neaktivanLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_neaktivan, c);
		textControlsPane.add(w_neaktivan);


		// The message label spans the rest of its row. Empty grid rows take no height, so row 13
		// appears directly under the field.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;

		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// A titled border with an empty title and 5-pixel padding frames the controls.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("Promijeni"));

		// Alt+H opens help and Alt+P runs the change.
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// par carries the session values in positions 0 to 6 and is passed on to mje_data
				// as its args parameter.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp06p02_1";

				try {
					par[6] = p_operater;
					try {
						// If the value is not "0" or "1", ctrl_neaktivan shows the message and
						// nothing is written. The window stays open for correction.
						if (ctrl_neaktivan()) {
							// With auto-commit off, the updates for all selected rows commit or
							// roll back together.
							con.setAutoCommit(false);
							// A false result from mje_data is turned into an exception so that the
							// same rollback path handles it.
							if (!mje_data(par, p_selektirani, jt, parent))
								throw new Exception(
										"Greska - kod promjene aktivan/neaktivan");
							con.commit();
							// pomrefresh and poruka are static on Mp21p01, so the list is
							// refreshed without a reference to the parent instance.
							Mp21p01.pomrefresh();
							Mp21p01.poruka.setText(new String(
									" Aktivan/neaktivan promijenjen !"));
							// dispose fires windowClosed, and the listener added in main_1 then
							// closes the connections.
							f1.setVisible(false); // hide the Frame
							f1.dispose(); // free the system resources
						}
					} catch (Exception sqle) {
						// After a failure the updates are rolled back, auto-commit is restored and
						// the error text is shown in a dialog owned by this window.
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Greska(sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
					}
					// Auto-commit is set back on after both the success and the failure path.
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				// The help file path is built from helpDirectory and w_prghelp and handed to
				// Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Only Help and Promijeni go into the button row.
		p.add(whelp);
		p.add(wstampa1);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {
	}

    /**
     * Updates each selected row in turn on the connection the caller put into a transaction. An
     * empty selection returns true at once, so the caller commits nothing. Any exception returns
     * false and leaves the rollback to the caller.
     */
    private boolean mje_data(String[] args, int[] p_selektirani, JTable jt, Mp21p01 parent) {
        try {
            int i = 0;
        	int i_end = p_selektirani.length;
            if (i_end == 0)
                return true;
            int yk = 0;
            
             for (i = 0; i < i_end; i++) {			 
           	  // yk is a row index into jt. The article key is read from column 0 of that row.
           	  yk=p_selektirani[i];

			  PreparedStatement stmt = con
			   .prepareStatement
			   ("update tartikli set "
			    + "             neaktivan   =  ?"
			    + " where poduzece  = ?"
			    + "   and sifart = ?");
			  // The value is parsed again from the field for each row. ctrl_neaktivan has already
			  // limited it to "0" or "1".
			  stmt.setInt(1, Integer.parseInt(w_neaktivan.getText().trim()));
			  // p_poduzece is parsed without trimming, so it must be plain digits.
			  stmt.setInt(2, Integer.parseInt(p_poduzece));
			  // The key is parsed as a long after trimming. For example rows {2, 5} with keys
			  // "101" and "205" give two updates, for sifart 101 and 205.
			  stmt.setLong(3, Long.parseLong(jt.getValueAt(yk, 0).toString().trim()));
			     stmt.toString();
			 		 
			   // The statement text goes to the debug output before it runs.
			   Fun.MyDebug(stmt.toString());
			   stmt.executeUpdate ();
			   // Each statement is closed after its own update, and a new one is prepared for the
			   // next row.
			   stmt.close();
              }  
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

	/**
	 * The comparison is on the trimmed text, so "1" passes and "01" or "1.0" do not.
	 */
	private boolean ctrl_neaktivan() {
		String w_pom = w_neaktivan.getText().trim();
		if (w_pom.compareTo("0") != 0 && w_pom.compareTo("1") != 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Dozvoljeno je 0-aktivan ili 1-neaktivan !"));
			return false;
		}
		return true;
	}
	/**
	 * Shows errmsg in an error dialog owned by this window.
	 */
	private void Greska(String errmsg) {

		Fun.ErrDialog(f1, errmsg);
	}

	/**
	 * Closes c when it is not null. A failed close is printed and ignored.
	 */
	private void closeConnection(Connection c) {
		try {
			if (c != null)
				c.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Repeats the settings load, closes this instance's connection, opens a new one and then
	 * builds a separate instance that is displayed. The displayed instance opens its own
	 * connection in its constructor.
	 */
	public void main_1(String[] args, int[] p_selektirani, JTable jt, Mp21p01 parent) {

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
			Class.forName(databaseDriverName).newInstance();
			closeConnection(con);
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// shown is a second instance with its own fields and connection. The static main's
		// instance only serves to run this method.
		final Mp21p01_23 shown = new Mp21p01_23(args, p_selektirani, jt, parent);
		frame = shown;
		// windowClosed runs after dispose, for example after a successful change. It closes the
		// shown window's connection and this instance's connection.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				closeConnection(shown.con);
				closeConnection(con);
			}
		});
		// The window is 700 by 200 pixels and is centred before it is shown.
		frame.setSize(700, 200);
		Fun.center(frame);
		frame.setVisible(true);

	} // main_1

	/**
	 * Entry point from the list screen: a first instance is built and its main_1 opens the visible
	 * window.
	 */
	public static void main(String[] args, int[] p_selektirani, JTable jt, Mp21p01 parent) {
		Mp21p01_23 m = new Mp21p01_23(args, p_selektirani, jt, parent);
		m.main_1(args, p_selektirani, jt, parent);
	}

}

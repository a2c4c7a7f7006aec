/*
 * Lets a user type a numeric code, checks that the code exists in table trobgrup for the current
 * poduzece, and then writes it into column sifrogr of tartikli for each article whose row was
 * selected in a caller's JTable. The static main builds one instance and calls main_1 on it, which
 * replaces that instance's connection and then builds and shows a second instance. The shown
 * frame's Promijeni button runs ctrl_sifrogr and then mje_data inside one transaction on that
 * frame's connection, commits, refreshes Mp21p01 through its static members and disposes itself.
 * Each constructor reads IniXml and opens its own connection, and the listener added in main_1
 * closes both connections when the shown frame is disposed.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class Mp21p01_22 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Mp21p01_22";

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
	 * JDBC connection opened by the constructor and replaced in main_1; the check query and the
	 * updates both run on it, and it stays null if the driver or connection step failed.
	 */
	public Connection con;

	public String naziv_cjenika = "Rekapitulacija primki";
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

	public JFormattedTextField w_robod;
	public final JButton wartikli;
	public Trobgrup_Combo Crobod;

	/**
	 * Points at this instance so the anonymous listeners can reach the frame for the error dialog,
	 * hiding and disposing.
	 */
	public Mp21p01_22 f1;

	/**
	 * args must hold at least seven entries, copied into p_poduzece through p_operater in that
	 * order; args[0] must parse as an int because it is the poduzece value in every query and is
	 * passed to the combo.
	 */
	public Mp21p01_22(String[] args, int[] p_selektirani, JTable jt,
			Mp21p01 parent) {

		super.setTitle("Promijena robne grupe");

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

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// A missing key yields "N/A", which makes Class.forName or getConnection fail below; that
		// failure is only printed and con stays null.
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		new DecimalFormat("########0");
		// The pattern has no grouping separator, so a value such as 1234 shows as "1234" and the
		// text later passed to Integer.parseInt stays a plain number.
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		w_robod = new JFormattedTextField(f_sifrogr);

		w_robod.setValue(new Integer(0));
		JLabel w_robodLabel = new JLabel(Fun.Convert("Nova robna grupa "));
		w_robod.setToolTipText(Fun.Convert("[Nova robna grupa !"));

		w_robodLabel.setLabelFor(w_robod);

		Crobod = new Trobgrup_Combo(this.w_robod, 15,
				Integer.parseInt(p_poduzece));

		w_robod.setColumns(3);

		// The run of spaces gives the label an initial preferred width, so later messages have
		// room in the layout.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Lay out the text controls.
		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();

		GridBagConstraints c = new GridBagConstraints();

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
		gridbag.setConstraints(w_robodLabel, c);
		textControlsPane.add(w_robodLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robod, c);
		textControlsPane.add(w_robod);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Crobod, c);
		textControlsPane.add(Crobod);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 13 only places the message below the input row; GridBagLayout gives the empty rows
		// between them no height.
		c.gridy = 13;

		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("Promijeni"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		// Validates the code, then applies it to every selected row in one transaction, so the
		// database keeps none of the updates unless all of them succeed.
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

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
						// If ctrl_sifrogr returns false, no update runs and the frame stays open;
						// only the not-found case also shows a red message.
						if (ctrl_sifrogr()) {
							// Autocommit off lets all the per-row updates of mje_data be rolled
							// back together; mje_data reports failure as false, which is turned
							// into an exception so control reaches the rollback.
							con.setAutoCommit(false);
							if (!mje_data(par, p_selektirani, jt, parent))
								throw new Exception(
										"Greska - kod mijenjanja robne grupe");
							con.commit();
							Mp21p01.pomrefresh();
							Mp21p01.poruka.setText(new String(
									" Robna grupa promjenjena !"));
							// Disposing fires windowClosed on the listener added in main_1, which
							// closes the connections.
							f1.setVisible(false); // hide the Frame
							f1.dispose(); // free the system resources
						}
					} catch (Exception sqle) {
						// Undoes any rows already updated, restores autocommit and shows the
						// exception text in an error dialog.
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Greska(sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
					}
					// Runs on both paths so the connection is back in autocommit mode after either
					// a success or a failure.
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

				// For example, helpDirectory "/help" gives "/help/Mp21p01_22.pdf", which Fun.run
				// receives as its only argument.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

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
     * Each entry of p_selektirani is a row index into jt, and column 0 of that row holds the
     * sifart value; for indices {2, 5} with cells 1001 and 1007 it runs two updates setting
     * sifrogr to the typed code where poduzece matches and sifart is 1001 or 1007. Any exception,
     * such as a null or non-numeric cell, stops the loop and returns false without undoing earlier
     * rows; the caller's rollback does that.
     */
    private boolean mje_data(String[] args, int[] p_selektirani, JTable jt, Mp21p01 parent) {
        try {
            int i = 0;
        	int i_end = p_selektirani.length;
            // With no selected rows it reports success, so the caller commits an empty transaction
            // and closes the frame.
            if (i_end == 0)
                return true;
            int yk = 0;
            
             for (i = 0; i < i_end; i++) {			 
           	  yk=p_selektirani[i];

			  PreparedStatement stmt = con
			   .prepareStatement
			   ("update tartikli set "
			    + "             sifrogr   =  ?"
			    + " where poduzece  = ?"
			    + "   and sifart = ?");
			  stmt.setInt(1, Integer.parseInt(w_robod.getText().trim()));
			  stmt.setInt(2, Integer.parseInt(p_poduzece));
			  stmt.setLong(3, Long.parseLong(jt.getValueAt(yk, 0).toString().trim()));
			     stmt.toString();
			 		 
			   Fun.MyDebug(stmt.toString());
			   stmt.executeUpdate ();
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
	 * Returns true only when trobgrup has a row for p_poduzece and the typed code; a missing row
	 * sets the red message, while a parse or query error returns false and leaves the message
	 * unchanged.
	 */
	private boolean ctrl_sifrogr() {

		try {

			String sql = "select * from trobgrup where      poduzece  = ?"
					+ " and sifrogr   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_robod.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private void Greska(String errmsg) {

		Fun.ErrDialog(f1, errmsg);
	}

	/**
	 * Accepts null and is used both before reopening a connection and from the window listener;
	 * errors on close are only printed.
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
	 * Reads the settings and opens a connection for this instance, then builds a second frame that
	 * opens its own connection. Closing that frame closes both this instance's connection and the
	 * frame's own.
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

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// The connection the constructor opened for this instance is closed before a new one
			// replaces it in con.
			closeConnection(con);
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The frame actually shown is this second instance, which has its own connection; the
		// components of this instance are never displayed.
		final Mp21p01_22 shown = new Mp21p01_22(args, p_selektirani, jt, parent);
		frame = shown;
		frame.addWindowListener(new WindowAdapter() {
			// Fires once the shown frame is disposed, for example after a successful change, and
			// releases the shown frame's connection and then this instance's.
			public void windowClosed(WindowEvent e) {
				closeConnection(shown.con);
				closeConnection(con);
			}
		});
		frame.setSize(700, 200);
		Fun.center(frame);
		frame.setVisible(true);

	} // main_1

	/**
	 * The instance built here only carries the call to main_1, which builds and shows the visible
	 * frame.
	 */
	public static void main(String[] args, int[] p_selektirani, JTable jt, Mp21p01 parent) {
		Mp21p01_22 m = new Mp21p01_22(args, p_selektirani, jt, parent);
		m.main_1(args, p_selektirani, jt, parent);
	}

}

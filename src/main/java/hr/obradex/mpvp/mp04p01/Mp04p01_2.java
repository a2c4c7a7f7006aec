/*
 * Builds a Swing form for editing one tax row, chosen by the firm in args[0] and the integer code
 * in args[7]. The constructor reads its settings through IniXml and opens one JDBC connection in
 * con, which the frame keeps until its window closes. It then loads the row into the fields and
 * lays out the labels, fields, message line and buttons. OK runs ctrl_prg and then upd_prg on that
 * same connection, and after a successful update it asks the parent list to refresh through
 * pomrefresh.
 */
package hr.obradex.mpvp.mp04p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Frame for changing the tariff and name of the tax (tporez) whose code comes in args[7], for the firm in args[0];
 * OK updates the row and refreshes the Mp04p01 list.
 */
@SuppressWarnings("serial")
public class Mp04p01_2 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping turned off, so a code such as 1234 is shown without a
	 * separator.
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Mp04p01_2";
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
	 * Opened in the constructor, used by both the initial select and upd_prg, and closed by the
	 * windowClosing listener.
	 */
	public Connection con;
	/**
	 * Trimmed args[0], used as the poduzece key in both the select and the update.
	 */
	public String p_poduzece = "";

	/**
	 * Message line: red for errors and dark green after a successful update.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	/**
	 * Holds the code from args[7] and is not editable, so the update's where clause uses the code
	 * that was loaded.
	 */
	public JFormattedTextField w_sifpor;
	public JFormattedTextField w_tarifa;
	public JFormattedTextField w_nazpor;

	Mp04p01_2 f1;
	/**
	 * Stays null when no list is passed, and OK then updates without refreshing anything.
	 */
	Mp04p01 parent = null;

	/**
	 * args needs at least eight entries, and args[7] must parse as an int: the parse that fills
	 * w_sifpor sits outside any try, so a bad value throws out of the constructor.
	 */
	public Mp04p01_2(String [] args, Mp04p01 prnt) {

		super.setTitle("Ispravak poreza");
		parent = prnt;

		f1 = this;
		f1.setSize(550, 240);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each setting falls back to "N/A" when it is absent.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// A driver or connection failure is only printed, so con stays null and the read below
		// fails inside its own try.
		try {
			String databaseDriverName =  dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window closes the shared connection, and any error from close is ignored.
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		p_poduzece = args[0].trim();

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_sifpor = new JFormattedTextField(cijeli_brojevi);
		w_tarifa = new JFormattedTextField();
		w_nazpor = new JFormattedTextField();

		JLabel w_sifporLabel = new JLabel(Fun.Convert("[ifra poreza : "));
		JLabel w_tarifaLabel = new JLabel(Fun.Convert("Tarifa : "));
		JLabel w_nazporLabel = new JLabel(Fun.Convert("Naziv poreza : "));
		
		w_sifporLabel.setLabelFor(w_sifpor);
		w_tarifaLabel.setLabelFor(w_tarifa);
		w_nazporLabel.setLabelFor(w_nazpor);

		w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
		w_tarifa.setToolTipText(Fun.Convert("Tarifa"));
		w_nazpor.setToolTipText(Fun.Convert("Naziv poreza"));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		w_sifpor.setValue(new Integer(Integer.parseInt(args[7])));
		try {

			int wpom = Integer.parseInt(args[7]);
			// Only the first matching row is read, matched on both firm and code.
			String sql = "select * from tporez where         poduzece= ? and   sifpor  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setInt(2, wpom);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_tarifa.setValue(rs.getString("tarifa").trim());
				w_nazpor.setValue(rs.getString("nazpor").trim());
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Podaci misteriozno nestali porez "
						+ w_sifpor.getText().trim() + " ne postoji !"));
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any failure during the read returns here, before the layout and buttons are built.
			return;
		}

		w_sifpor.setColumns(3);
		w_tarifa.setColumns(15);
		w_nazpor.setColumns(35);

		w_sifpor.setEditable(false);

		// Labels go in column 0, anchored EAST, and fields in column 1, anchored WEST, on rows 0
		// to 2, so each label sits right against its field.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifporLabel, c);
		textControlsPane.add(w_sifporLabel);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_tarifaLabel, c);
		textControlsPane.add(w_tarifaLabel);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazporLabel, c);
		textControlsPane.add(w_nazporLabel);
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpor, c);
		textControlsPane.add(w_sifpor);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_tarifa, c);
		textControlsPane.add(w_tarifa);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazpor, c);
		textControlsPane.add(w_nazpor);

		// The message spans the remaining columns; GridBagLayout gives empty rows no height, so
		// gridy 14 still places it directly under row 2.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER; // align
		
		c.gridx = 0;
		c.gridy = 14;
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
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Clears the old message first. If ctrl_prg fails, it has already set its own error text.
		// If upd_prg fails, the line stays blank and the error goes only to the console. The
		// parent refreshes before the success text appears.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				if (ctrl_prg()) {
					if (upd_prg()) {
						if (parent != null) {
							parent.pomrefresh();
						}
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert("Podaci a`urirani !"));
					}
				}
			} 
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Fun.run gets a one-element array holding just the PDF path.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Only OK and help are placed in the button row.
		p.add(wok);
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

	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * The only check is a non-blank tax name, so an empty tariff is accepted.
	 */
	private boolean ctrl_prg() {
		if (w_nazpor.getText().trim().length() == 0) {
			w_nazpor.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos naziva poreza je obavezan"));
			return false;
		}
		return true;
	}

	/**
	 * Writes the trimmed tariff and name for the current code and firm, and binds the code as the
	 * field's text. It returns false after printing any exception; the count of changed rows is
	 * not checked.
	 */
	private boolean upd_prg() {

		try {
			PreparedStatement stmt = con
					.prepareStatement("update tporez set tarifa = ?, nazpor = ? where sifpor = ? and poduzece = ?");
			stmt.setString(1, w_tarifa.getText().trim());
			stmt.setString(2, w_nazpor.getText().trim());
			stmt.setString(3, w_sifpor.getText());
			stmt.setString(4, p_poduzece);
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
	 * Its second parameter means the JVM does not treat it as an entry point; callers use it to
	 * open the form for a given parent list.
	 */
	public static void main(String [] args, Mp04p01 prnt) {
		final Mp04p01_2 tf = new Mp04p01_2(args, prnt);
		tf.setVisible(true);
	} 

}

/*
 * Shows a read-only window for deleting one row of the tporez table, chosen by company and tax
 * code, and deletes it on request. The constructor reads connection settings through IniXml, opens
 * a JDBC connection and loads the row chosen by args[0] (company) and args[7] (code) into three
 * non-editable fields. It then lays out the form. The delete button calls del_prg, which runs the
 * DELETE using the code text shown in w_sifpor; on success it asks the parent to refresh and
 * disables itself. The connection is held in con and closed when the window closes.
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
 * The frame owns its own JDBC connection for its lifetime; arguments and the parent window are
 * supplied by the caller.
 */
@SuppressWarnings("serial")
public class Mp04p01_3 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	public String w_prghelp = "Mp04p01_3";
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
	 * Set in the constructor; stays null if driver loading or connecting fails, and later database
	 * calls then throw and are caught.
	 */
	public Connection con;
	public String p_poduzece = "";

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_sifpor;
	public JFormattedTextField w_tarifa;
	public JFormattedTextField w_nazpor;

	Mp04p01_3 f1;
	/**
	 * Optional; when non-null, its pomrefresh is called after a successful delete.
	 */
	Mp04p01 parent = null;

	/**
	 * Expects args[0] to be the company and args[7] an integer tax code; a short array or a
	 * non-numeric code throws out of the constructor, because the parse at the first setValue is
	 * not inside a try.
	 */
	public Mp04p01_3(String [] args, Mp04p01 prnt) {

		super.setTitle("Brisanje poreza");
		parent = prnt;

		f1 = this;
		f1.setSize(550, 240);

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

		// Each setting falls back to "N/A" when the options hold no value for that key.
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// povezivanje na bazu
		try {
			String databaseDriverName =  dbDriver;
			// Loading the driver class by name registers it with DriverManager before the
			// connection is requested.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window closes the shared connection; any failure, including a null con, is
		// silently ignored.
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// dohvati argumente...
		p_poduzece = args[0].trim();

		// Uses an integer format without grouping, so a code like 1234 is shown as "1234" rather
		// than "1,234"; del_prg later binds this exact text as the code parameter.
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

		// error labela
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		w_sifpor.setValue(new Integer(Integer.parseInt(args[7])));
		try {

			int wpom = Integer.parseInt(args[7]);
			String sql = "select * from tporez where         poduzece= ? and   sifpor  = ?";

			// Looks up by company and code and shows only the first matching row; if none matches,
			// the fields stay empty and a red message is set, while the window is still built.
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
			// Any database error here, including a null connection, leaves the constructor before
			// the layout and content pane are set, so the frame appears without fields or buttons.
			return;
		}

		w_sifpor.setColumns(3);
		w_tarifa.setColumns(15);
		w_nazpor.setColumns(35);

		// All three fields are display-only; the code that gets deleted is always the value loaded
		// here.
		w_sifpor.setEditable(false);
		w_tarifa.setEditable(false);
		w_nazpor.setEditable(false);

		// set-up glavni panel...
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// edit stuff
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		// ROW 0
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifporLabel, c);
		textControlsPane.add(w_sifporLabel);
		// ROW 1
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_tarifaLabel, c);
		textControlsPane.add(w_tarifaLabel);
		// ROW 2
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazporLabel, c);
		textControlsPane.add(w_nazporLabel);
		// ROW 0
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpor, c);
		textControlsPane.add(w_sifpor);
		// ROW 1
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_tarifa, c);
		textControlsPane.add(w_tarifa);
		// ROW 2
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazpor, c);
		textControlsPane.add(w_nazpor);

		// field error line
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

		// button panel
		JPanel p = new JPanel();
		JButton wok = new JButton("Brisati");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_B);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Clears the message, then shows a red failure text if del_prg returns false. On success
		// it calls the parent's pomrefresh, shows green text and disables the button, so the same
		// row cannot be deleted twice from this window.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");

				if (!del_prg()) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Podaci nisu brisani !"));
					return;
				}

				if (parent != null) {
					parent.pomrefresh();
				}

				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci brisani !"));
				wok.setEnabled(false);

			} 
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// The help PDF is named after w_prghelp; for example, a helpDirectory of "/help"
				// gives "/help/Mp04p01_3.pdf", which is passed to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// put everything into contentPane...
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

		// position
		Fun.center(this);

	}

	/**
	 * The buttons use their own anonymous listeners, and this frame is not registered on any of
	 * them, so this method does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Binds both the displayed code and the company as strings. It returns true whenever the
	 * statement runs without an exception, even if no row matched; any exception is printed and
	 * gives false.
	 */
	private boolean del_prg() {

		try {
			PreparedStatement stmt = con
					.prepareStatement("delete from  tporez where sifpor    = ? and poduzece  = ?");
			stmt.setString(1, w_sifpor.getText());
			stmt.setString(2, p_poduzece);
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
	 * Takes a parent window besides the arguments, so it is called from other code rather than
	 * used as a launcher entry point; it builds the window and makes it visible.
	 */
	public static void main(String [] args, Mp04p01 prnt) {
		final Mp04p01_3 tf = new Mp04p01_3(args, prnt);
		tf.setVisible(true);
	} 

}

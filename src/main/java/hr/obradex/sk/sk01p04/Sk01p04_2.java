/*
 * A Swing window for changing the name of one existing tjbiljeznik record, chosen by company and
 * by the code in args[7]. The constructor has the same settings and connection setup as the add
 * window, then loads the current name into the form. The code field cannot be edited and passes
 * focus on to the name field, so the record key stays the value loaded. OK runs ctrl_indik, then
 * upd_indik, which updates the name for that code and company. On success the parent window
 * refreshes and OK is disabled.
 */
package hr.obradex.sk.sk01p04;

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

/**
 * The lookup and update use the connection opened in the constructor, which stays open until the
 * window closes.
 */
public class Sk01p04_2 extends MyJFrame implements ActionListener {

	String w_prghelp = "Sk01p04";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	Connection con;

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";

	protected JLabel poruka;

	String werrmsg = "";

	JFormattedTextField w_sifra;
	JFormattedTextField w_naziv;
	Sk01p04_2 f1;
	Sk01p04 parent = null;
	/**
	 * Kept as a field so the OK listener can disable the button after a successful update.
	 */
	JButton wok = null;

	public Sk01p04_2(String[] args, Sk01p04 prnt) {

		super.setTitle("Mijenjanje javnog bilježnika");
		parent = prnt;
		f1 = this;

		f1.setSize(750, 200);

		// The caller must pass at least eight elements; args[7] holds the code of the record to
		// edit.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			hr.obradex.util.IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory",
				"N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get(
				"databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory",
				"N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Any exception from close is ignored without output.
		f1.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {

				try {
					con.close();
				} catch (Exception sqle) {
				}
			}
		});

		hr.obradex.util.Fun.center(f1); // centrira prozor

		DecimalFormat f_sifra_vt = new DecimalFormat("##0");

		w_sifra = new JFormattedTextField(f_sifra_vt);
		w_naziv = new JFormattedTextField();

		w_sifra.setValue(new Integer(0));
		w_naziv.setValue(new String(""));
		JLabel l_sifra = new JLabel(hr.obradex.util.Fun.Convert("[ifra  : "));
		JLabel l_naziv = new JLabel(hr.obradex.util.Fun.Convert("Naziv  : "));
		l_sifra.setLabelFor(w_sifra);
		l_naziv.setLabelFor(w_naziv);

		w_sifra.setToolTipText(hr.obradex.util.Fun.Convert("[ifra "));
		w_naziv.setToolTipText(hr.obradex.util.Fun.Convert("Naziv "));

		// poruka must exist before the lookup below can report a missing record
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// args[7] must parse as an int; this line has no surrounding catch, so a
		// NumberFormatException would leave the constructor.
		w_sifra.setValue(new Integer(Integer.parseInt(args[7]))); // sifra iz args[7]

		try {

			// The code and company are placed straight into the SQL text; with args[7] "12" and
			// company "1" the condition reads sifbilj = 12 and poduzece = 1.
			String sql = "select * from tjbiljeznik "
					+ "        where sifbilj = " + args[7]
					+ "        and poduzece  = " + w_poduzece;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// Only the first matching row is read. If none matches, the name field stays empty and
			// ctrl_indik will later refuse to save.
			if (rs.next()) {
				w_naziv.setValue(rs.getString("nazbilj"));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(hr.obradex.util.Fun
						.Convert("Podatak misteriozno nestao !! "));
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// With editing off and the focus listener below, the code shown always stays the args[7]
		// value that upd_indik uses as its key.
		w_sifra.setEditable(false); // ne može se mijenjati

		w_sifra.setColumns(5);
		w_naziv.setColumns(60);

		// Any focus on the code field, including requestFocus calls from ctrl_indik, is passed
		// straight on to the name field.
		w_sifra.addFocusListener(new FocusAdapter() {

			public void focusGained(final FocusEvent e) {
				w_naziv.requestFocus();

			}
		});

		/**** TXTPANE-1 *****/
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;

		c.weightx = 0.0; // reset to 0
		c.weighty = 0.0; // reset to 0

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifra, c);
		textControlsPane.add(l_sifra);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_naziv, c);
		textControlsPane.add(l_naziv);

		// sifra
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifra, c);
		textControlsPane.add(w_sifra);

		// naziv

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_naziv, c);
		textControlsPane.add(w_naziv);

		// poruka

		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory
				.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		/**** LEFP *****/

		// Put the text controls in the left-hand column
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		/**** BOTTOMPANE *****/

		JPanel p = new JPanel();

		wok = new JButton("OK");
		JButton wcancel = new JButton(hr.obradex.util.Fun.Convert("Clear"));
		JButton whelp = new JButton(hr.obradex.util.Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Validation must pass before the update runs, and the parent refreshes only when
				// upd_indik returns true.
				if (ctrl_indik()) {
					if (upd_indik()) {
						if (parent != null) {
							parent.pomrefresh();
						}
						// This runs only when upd_indik succeeds, so a failed save can be retried.
						wok.setEnabled(false); // samo jednom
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

			public void actionPerformed(ActionEvent A) {
				/*** pomoc ***/
				String[] ppp = new String[] { helpDirectory + "/" + w_prghelp
						+ ".pdf" };
				try {
					hr.obradex.util.Fun.run(ppp);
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

		/**** CONTENT *****/

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

		hr.obradex.util.Fun.center(this);

	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Leaves both fields unchanged and returns true, so the Clear button has no visible effect in
	 * this window.
	 */
	private boolean clear_data() {

		return true;
	}

	/**
	 * Because the code field is read-only and holds args[7], its checks fail only when that value
	 * is 0 or has more than three digits; for example, 1000 shows as "1000" and is rejected.
	 */
	private boolean ctrl_indik() {

		// Sifra			Not null

		if (w_sifra.getText().trim().length() == 0) {
			w_sifra.requestFocus();
			poruka.setText(hr.obradex.util.Fun.Convert("Unos {ifre je obavezan"));
			return false;
		} else if (w_sifra.getText().trim().compareTo("0") == 0) {
			w_sifra.requestFocus();
			poruka.setText(hr.obradex.util.Fun.Convert("Šifra ne mo`e biti 0 !"));
			return false;
		} else if (w_sifra.getText().trim().length() > 3) {
			w_sifra.requestFocus();
			poruka.setText(hr.obradex.util.Fun.Convert("Šifra smije imati najvi{e 3 znamenki"));
			return false;
		}

		// Naziv			Not Null
		else if (w_naziv.getText().trim().length() == 0) {
			w_naziv.requestFocus();
			poruka.setText(hr.obradex.util.Fun.Convert("Naziv je obavezan"));
			return false;
		}

		return true; // kad je sve ok
	}

	/**
	 * Only the name is a bound parameter; the code is taken from the field text and the company
	 * from w_poduzece. The method returns true whenever executeUpdate completes, whatever row
	 * count it reports.
	 */
	private boolean upd_indik() {

		try {

			PreparedStatement stmt = null;

			stmt = con
					.prepareStatement("update tjbiljeznik "
							+ " set nazbilj =  ? "
							+ " where "
							+ "             sifbilj  = "
							+ w_sifra.getText().trim()
							+ "     and   poduzece = " + w_poduzece);
			stmt.setString(1, w_naziv.getText());
			stmt.executeUpdate();

			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni ");

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Like the add window, this takes the parent as a second parameter, so the parent window opens
	 * the form through it.
	 */
	public static void main(String[] args, Sk01p04 prnt) {

		Sk01p04_2 tf = new Sk01p04_2(args, prnt);
		tf.setVisible(true);

	}

}

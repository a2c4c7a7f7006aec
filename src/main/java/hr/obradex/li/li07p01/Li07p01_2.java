/*
 * Shows a form for renaming one existing tvrprom_li row. main performs the same argument, settings
 * and connection setup as the adding form, then passes args to the constructor. The constructor
 * takes args[7] as the code, reads that row's nazprom into the name field and locks both key
 * fields. OK runs ctrl_kalo, then ins_kalo, which here updates nazprom of the row matched by
 * poduzece and sifprom, then Li07p01.pomrefresh. Closing the window closes the connection.
 */
package hr.obradex.li.li07p01;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Li07p01_2 extends MyJFrame implements
		ActionListener {

	private NumberFormat cijeli_brojevi;

	public static String w_prghelp = "Li07p01_2";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Must be open before the constructor runs, since the constructor queries through it.
	 */
	public static Connection con;

	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_naziv;

	/**
	 * args carries the same seven positional values as main plus args[7], the code of the row to
	 * edit.
	 */
	public Li07p01_2(String[] args) throws ParseException {

		super.setTitle("Mijenjanje vrste prometa Li");

		cijeli_brojevi = NumberFormat.getIntegerInstance();

		cijeli_brojevi.setGroupingUsed(false);

		MaskFormatter mf_naziv100 = new MaskFormatter(
				"****************************************************************************************************");

		w_poduzece = new JFormattedTextField((cijeli_brojevi));

		w_sifprom = new JFormattedTextField((cijeli_brojevi));

		w_naziv = new JFormattedTextField((mf_naziv100));

		w_sifprom.setValue(new Integer(0));

		w_naziv.setValue(new String(""));



		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e     : "));

		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa : "));

		JLabel l_naziv = new JLabel(Fun.Convert("Naziv : "));


		l_poduzece.setLabelFor(w_poduzece);

		l_sifprom.setLabelFor(w_sifprom);

		l_naziv.setLabelFor(w_naziv);

		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));

		w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));

		w_naziv.setToolTipText(Fun.Convert("Naziv vrste prometa u Li"));

		// The select below reads this value back through getText, which parses because grouping is
		// off: 1234 shows as "1234", not "1,234".
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));

		// Lies outside the try, so a non-numeric args[7] throws NumberFormatException out of the
		// constructor.
		w_sifprom.setValue(new Integer(Integer.parseInt(args[7])));

		try {

			String sql = " select * from tvrprom_li where        poduzece = ?"
					+ "  and  sifprom  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);

			stmt_read.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));

			stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));

			ResultSet rs = stmt_read.executeQuery();

			// Reads at most one row. When found, its nazprom fills the name field.
			if (rs.next()) {

				w_naziv.setValue(new String(rs.getString("nazprom")));

			}

			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Podaci misteriozno nestali :)) "));
			}

			// Reached only when no exception occurred earlier in the block.
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Both key fields are locked because ins_kalo uses them as the WHERE key, so they must
		// stay as loaded.
		w_poduzece.setEditable(false);
		w_sifprom.setEditable(false);


		w_poduzece.setColumns((5));

		w_sifprom.setColumns((1));

		w_naziv.setColumns((35));


		// Whenever the locked code field gains focus, by tabbing or from clear_data's
		// requestFocus, focus moves on to the name field.
		w_sifprom.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_naziv.requestFocus();
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment((JLabel.CENTER));
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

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
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c);
		textControlsPane.add(l_sifprom);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_naziv, c);
		textControlsPane.add(l_naziv);

		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_naziv, c);
		textControlsPane.add(w_naziv);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));


		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Same flow as the adding form, but ins_kalo here performs an update.
		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_kalo()) {
					ins_kalo();
					Li07p01.pomrefresh();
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

				String ppp[] = new String[] { helpDirectory + "/" + w_prghelp
						+ ".pdf" };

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
	 * Sets the locked code field to 0. A later OK then fails the zero check in ctrl_kalo until the
	 * form is reopened. The focus request ends up on the name field through the focus listener.
	 */
	private boolean clear_data() {



		w_sifprom.setValue(new Integer(0));

		w_naziv.setValue(new String(""));

		w_sifprom.requestFocus();

		return true;
	}

	/**
	 * With the code field locked and loaded from args[7], these checks accept only the single
	 * digits 1 to 9. For example, "10" fails on length and "0" fails on value.
	 */
	private boolean ctrl_kalo() {



		if (w_sifprom.getText().trim().length() == 0) {
			w_sifprom.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan"));
			return false;
		}

		if (w_sifprom.getText().trim().compareTo("0") == 0) {
			w_sifprom.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}

		if (w_sifprom.getText().trim().length() > 1) {
			w_sifprom.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 1 znamenku"));
			return false;
		}

		return true;

	}

	/**
	 * Sets nazprom to the name text for the row matched by company and code. The count of affected
	 * rows is not read, so the success message appears whenever executeUpdate returns.
	 */
	private boolean ins_kalo() {

		try {

			PreparedStatement stmt = con
					.prepareStatement(" update tvrprom_li " + " set nazprom  = ?"
							+ "      where        poduzece = ?"
							+ "  and  sifprom  = ?");

			stmt.setString(1, w_naziv.getText());

			// Here the company key comes from the field text, while the adding form uses
			// p_poduzece. Both hold the same value.
			stmt.setInt(2, Integer.parseInt(w_poduzece.getText().trim()));

			stmt.setInt(3, Integer.parseInt(w_sifprom.getText().trim()));

			stmt.executeUpdate();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");

			return true;

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * args needs at least eight elements here, because the constructor also reads args[7].
	 */
	public static void main(String[] args) throws ParseException

	{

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

		// The driver is loaded and the connection opened before the constructor, which uses con to
		// load the row.
		try {

			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();





			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);


		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		JFrame frame = new Li07p01_2(args);

		// Closes the shared connection on window close; any exception from close, including a null
		// con, is printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				}

				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Same fixed size and Fun.center call as the adding form before the frame is shown.
		frame.setSize(550, 200);

		Fun.center(frame);

		frame.setVisible(true);

	}
}

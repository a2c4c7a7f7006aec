/*
 * Shows a small Swing form that adds one row to tvrprom_li. main copies seven positional arguments
 * into the static p_ fields, loads settings through IniXml and opens the shared static connection,
 * all before it builds the frame, because the constructor reads p_poduzece and the OK handler uses
 * con. Pressing OK runs ctrl_kalo on the code field. It then runs ins_kalo, which looks for a row
 * with the same poduzece and sifprom and inserts only when none exists, and then
 * Li07p01.pomrefresh. Closing the window closes the connection.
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

public class Li07p01_1 extends MyJFrame implements
		ActionListener {

	/**
	 * Integer format with grouping turned off, shared by the numeric fields, so a value such as
	 * 1234 shows as "1234" and parses back with Integer.parseInt.
	 */
	private NumberFormat cijeli_brojevi;

	public static String w_prghelp = "Li07p01_1";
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
	 * Opened once in main and used by ins_kalo and by the window closing handler. If opening fails
	 * it stays null, and the exception in ins_kalo is caught and printed.
	 */
	public static Connection con;

	/**
	 * Filled from args[0] to args[6] in main before the constructor runs; ins_kalo reads
	 * p_poduzece directly as the company key.
	 */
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

	public Li07p01_1() throws ParseException {

		super.setTitle("Dodavanje nove vrste prometa Li");

		cijeli_brojevi = NumberFormat.getIntegerInstance();

		cijeli_brojevi.setGroupingUsed(false);

		// Mask of 100 '*' positions, each accepting any character, so the name holds at most 100
		// characters.
		MaskFormatter mf_naziv100 = new MaskFormatter(
				"****************************************************************************************************");

		w_poduzece = new JFormattedTextField((cijeli_brojevi));

		w_sifprom = new JFormattedTextField((cijeli_brojevi));

		w_naziv = new JFormattedTextField((mf_naziv100));

		// Starting at 0 means an untouched form fails the zero check in ctrl_kalo.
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

		// Company code comes from the launch argument and cannot be edited here.
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_poduzece.setEditable(false);


		w_poduzece.setColumns((5));

		// One column matches the one-character limit enforced by ctrl_kalo.
		w_sifprom.setColumns((1));

		w_naziv.setColumns((35));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment((JLabel.CENTER));
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		// Labels are right-aligned in column 0; the anchor switches to WEST further down so the
		// fields sit left-aligned in column 1.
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
		// Row 14 puts the message below rows 0 and 1. GridBagLayout gives the empty rows between
		// them no height.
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

		// Clears the old message, then validates and inserts. Li07p01.pomrefresh runs whenever
		// validation passes, whatever ins_kalo returns.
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

				// For example, helpDirectory "help" gives "help/Li07p01_1.pdf", which is passed to
				// Fun.run as a one-element array.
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

	/**
	 * Required by the ActionListener interface; each button has its own anonymous listener
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) {


	}

	/**
	 * Resets the code to 0 and the name to empty and moves focus to the code field. ins_kalo also
	 * calls it after a successful insert, ready for the next entry. Always returns true.
	 */
	private boolean clear_data() {



		w_sifprom.setValue(new Integer(0));

		w_naziv.setValue(new String(""));

		w_sifprom.requestFocus();

		return true;
	}

	/**
	 * Checks the trimmed text in order and stops at the first failure, setting focus and a
	 * message. The checks are: empty, exactly "0", then longer than one character. For example
	 * "12" passes the first two and fails the third, "-5" fails on length, and "7" passes.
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
	 * Reads before writing. If any row has the same poduzece and sifprom it shows a message and
	 * returns false without inserting; otherwise it inserts three values plus a null fourth
	 * column. Any exception, parse or SQL, is printed and gives false with the message left as it
	 * was.
	 */
	private boolean ins_kalo() {

		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tvrprom_li values (?,?,?,null)");

			String sql = "select * from tvrprom_li where "
					+ " poduzece    = ?"

					+ " and sifprom    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);

			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));

			stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));

			ResultSet rs = stmt_read.executeQuery();

			// The body returns on the first row, so the loop acts as a single existence check.
			while (rs.next()) {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("\u0160ifra ve} postoji !! "));
				stmt_read.close();
				return false;
			}

			// Parameters are the company from p_poduzece, the code as typed and the name text.
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));

			stmt.setInt(2, Integer.parseInt(w_sifprom.getText()));

			stmt.setString(3, w_naziv.getText());

			stmt.executeUpdate();

			// The label colour persists between presses, which is why the duplicate branch sets
			// red again before its message.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			stmt_read.close();

			clear_data();

			return true;
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * args must hold at least seven elements; fewer throws ArrayIndexOutOfBoundsException before
	 * any window appears.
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
			// A failure here is printed and execution continues; each lookup below passes "N/A" as
			// its default.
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
			// Loads the driver class by name so DriverManager can find it for the URL.
			Class.forName(databaseDriverName).newInstance();





			// If this fails the error is only printed and the frame still opens with con unset.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);


		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		JFrame frame = new Li07p01_1();

		// Closes the shared connection when the window closes; any exception from close, including
		// a null con, is printed.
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

		// Fixed size is set before Fun.center is called, then the frame is shown.
		frame.setSize(550, 200);

		Fun.center(frame);

		frame.setVisible(true);

	}
}

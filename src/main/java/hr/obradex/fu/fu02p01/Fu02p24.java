/*
 * Moves students into regular members for the objects of one unit: in every TOBJEKT row of company
 * args[0] and unit args[3] that still has students, POP5 is added to POP1 and POP5 is set to zero.
 * The user picks a partner number, where 0 means all partners, and confirms. The constructor reads
 * the connection options, opens the single connection and builds the form. The OK handler runs one
 * parameterised UPDATE and shows the number of changed rows in the message label. Closing the
 * window closes the connection.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import javax.swing.SwingConstants;

/**
 * Prebacivanje studenata u redovne stanare: in the objects (TOBJEKT) of the unit args[3], of one
 * partner or (partner 0) of all, the students (POP5) become regular members (POP1), after a
 * confirmation; the number of objects changed is shown.
 */
public class Fu02p24 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Fu02p24";
	public String helpDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened once in the constructor, shared by the OK handler and closed by the window listener;
	 * if opening fails it stays null, and the OK handler's exception then reaches the error
	 * dialog.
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
	/**
	 * Set by main after the constructor returns; the Izlaz button dispatches it so that leaving
	 * runs the same close path as the window's close box.
	 */
	WindowEvent windowClosingEvent;

	protected JLabel poruka;
	public JFormattedTextField w_sifpart;
	public Tpartner_Combo Csifpart;

	public Fu02p24(String[] args) {
		super.setTitle("Prebacivanje studenata u redovne stanare");
		this.frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// If the options cannot be loaded, only the stack trace is printed and every option below
		// falls back to its "N/A" default.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			Class.forName(dbDriver).newInstance();
			// A failure here is only printed, so the form still opens without a database
			// connection.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Closing first tries to close the connection, ignoring any error, and then disposes the
		// frame.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				frame.dispose();
			}
		});
		this.setSize(500, 200);
		Fun.center(this);

		// Integer-only field whose starting value 0 selects all partners; the combo below is built
		// on this same field.
		w_sifpart = new JFormattedTextField(new DecimalFormat("#####0"));
		w_sifpart.setValue(new Integer(0));
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Partner (0 = svi) "));
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera, 0 za sve objekte"));
		w_sifpart.setColumns(5);

		// The blank-padded text gives the label its width before any message is shown.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);
		c.gridx = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);
		// The combo takes three grid columns beside the field; the message label below spans the
		// whole row at grid row 2.
		c.gridx = 2; c.gridwidth = 3;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER; c.gridx = 0; c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel p = new JPanel();
		JButton wok = new JButton(Fun.Convert("OK"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wok.setMnemonic(KeyEvent.VK_O);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Answering No returns at once, and the database is not touched.
				if (!Fun.DaNeDialog(frame, Fun.Convert("Prebaciti studente u redovne stanare ?"))) return;
				try {
					int sifpart = Fun.Str2Int(w_sifpart.getText());
					// The partner filter is added only for a non-zero partner. Rows with pop5 = 0
					// are skipped, so they are not counted. Example: pop1 3 and pop5 2 become pop1
					// 5 and pop5 0.
					PreparedStatement stmt = con.prepareStatement("update tobjekt set pop1 = pop1 + pop5, pop5 = 0"
							+ " where poduzece = ? and oj = ? and pop5 > 0" + (sifpart != 0 ? " and sifpart = ?" : ""));
					stmt.setInt(1, Integer.parseInt(p_poduzece));
					stmt.setInt(2, Integer.parseInt(p_trgovina));
					// The third placeholder exists only when the partner clause was appended, so
					// it is bound under the same condition.
					if (sifpart != 0) stmt.setInt(3, sifpart);
					// broj is the number of updated TOBJEKT rows, which is shown to the user as
					// the count of moved objects.
					int broj = stmt.executeUpdate();
					stmt.close();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Preba~eno objekata: ") + broj);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(frame, ex.getLocalizedMessage());
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.dispatchEvent(windowClosingEvent);
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Help is the PDF named after w_prghelp in the configured help directory.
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
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(textControlsPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * Required by the ActionListener interface; every button has its own listener, so nothing
	 * happens here.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	public static void main(String[] args) {
		try {
			Fu02p24 tf = new Fu02p24(args);
			// Must be set before the Izlaz button is used, because its listener dispatches this
			// event.
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

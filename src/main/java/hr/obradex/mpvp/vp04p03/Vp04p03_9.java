/*
 * A dialog that asks for an invoice number and, once the user confirms, writes it into brojfak of
 * each tnalgla_vp header whose number appears in args[8]. While the dialog is open, Enter is
 * removed from the application-wide forward focus traversal keys so that Enter in the field can
 * press Ok. Both buttons put Enter back through restorefwd before disposing. azuriraj_fakt builds
 * an IN list with one placeholder per listed number.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Dialog that asks for an invoice number and writes it into the brojfak column of every work
 * order whose number is listed in args[8].
 */
public class Vp04p03_9 extends JDialog {

	public String w_prghelp = "Vp04p03_9";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * Passed unchanged to azuriraj_fakt, which splits it.
	 */
	public String brojevi = "";

	protected JLabel poruka;

	public String werrmsg = "";

	public JFormattedTextField w_redbru;
	JFrame parent = null;

	public Vp04p03_9(String args[], JFrame prnt) {
		super.setTitle("Unos broja fakture u radni nalog");
		parent = prnt;

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// args[8] holds the comma-separated work order numbers, for example "12, 15,20". An array
		// shorter than nine elements throws here.
		brojevi = args[8];

		// The current keyboard focus manager's default traversal keys are global, so this change
		// affects every window until restorefwd adds Enter back.
		Set set = new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(
				KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
		set.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(
				KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);

		// The pattern has no grouping and no decimals: 1234 is shown as "1234", and 0 as "0".
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		w_redbru = new JFormattedTextField(f_sifra6);
		w_redbru.setValue(new Integer(0));
		JLabel l_redbru = new JLabel(Fun.Convert("Broj fakture : "));
		w_redbru.setToolTipText(Fun.Convert("Broj fakture"));
		w_redbru.setColumns(5);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JButton cancelButton = new JButton("Izlaz");

		final JButton setButton = new JButton("Ok");

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The traversal keys are restored before disposal, so the change does not outlive
				// the dialog when it closes through this button.
				restorefwd();

				setVisible(false);
				dispose();
			}
		});

		setButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				restorefwd();

				// The number comes from the displayed text, not from the field's committed value.
				int brojfakture_ozn = (Fun.Str2Int(w_redbru.getText().trim()));

				// The update runs only after confirmation, but the dialog closes either way.
				if (Fun.DaNeDialog(parent, "Želite li stvarno označene radne naloge\n ažurirati sa brojem fakture="
						+ brojfakture_ozn + "\n"
						+ "Pritisni tipku početak nako što su podaci obrađeni radi osvježavanja slike na ekranu\n")) {
					// The returned flag is ignored. A failed update is only printed to the
					// console.
					azuriraj_fakt(brojevi, brojfakture_ozn);
				}

				setVisible(false);
				dispose();
			}
		});

		w_redbru.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent e) {
				if (!isNavigationKey(e.getKeyCode())) {
					if (isTypeAheadKey(e)) {
						if (e.getKeyCode() == KeyEvent.VK_ENTER) {
							// invokeLater delays the click until this key event has been handled.
							// Consuming the event keeps it from the key bindings, so the
							// default-button binding does not press Ok a second time.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									setButton.doClick();
								}
							});

							e.consume();
						}
					}
				}
			}

			public void keyTyped(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}

			boolean isTypeAheadKey(KeyEvent e) {
				// don't fire on ALT+key (mnemonics) or anything with Ctrl key
				if (e.isAltDown() || e.isControlDown() || e.isMetaDown()) {
					return false;
				}

				return true;
			}

			protected boolean isNavigationKey(int keyCode) {
				// Up and down arrows, including the keypad arrows, never press Ok.
				if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN
						|| keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()
						|| keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
					return true;
				}
				return false;
			}

		});

		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// Escape triggers the cancel button's last listener
		ActionListener[] cancact = cancelButton.getActionListeners();
		if (cancact.length > 0) {
			getRootPane().registerKeyboardAction(cancact[cancact.length - 1], stroke,
					JComponent.WHEN_IN_FOCUSED_WINDOW);
		}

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
		gridbag.setConstraints(l_redbru, c);
		textControlsPane.add(l_redbru);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redbru, c);
		textControlsPane.add(w_redbru);

		JPanel listPane = new JPanel();

		listPane.setLayout(new BoxLayout(listPane, BoxLayout.Y_AXIS));

		listPane.add(Box.createRigidArea(new Dimension(0, 5)));
		listPane.add(textControlsPane);
		listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPane.add(Box.createHorizontalGlue());

		buttonPane.add(setButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(cancelButton);

		Container contentPane = getContentPane();

		contentPane.add(listPane, BorderLayout.CENTER);
		contentPane.add(buttonPane, BorderLayout.SOUTH);

		// Enter pressed elsewhere in the dialog also presses Ok through the default button.
		getRootPane().setDefaultButton(setButton);

		pack();

	}

	private void restorefwd() {
		// Adds Enter back to the same global set that the constructor removed it from.
		Set set = new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(
				KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
		set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(
				KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);

	}

	/**
	 * Builds one ? placeholder per comma-separated number, so a work order number is never
	 * concatenated into the SQL. For example "3,7" becomes "in (?,?)" with parameters 5 and 6.
	 */
	boolean azuriraj_fakt(String brojevi, int brojfakture) {

		try {
			// Each call asks IniXml for a connection.
			Connection con = IniXml.getConnection();

			// An empty string still gives one element, the empty string, which is bound as the
			// only IN value. Spaces around the numbers are trimmed when they are bound.
			String[] lista = brojevi.split(",");
			StringBuilder oznake = new StringBuilder();
			for (int i = 0; i < lista.length; i++) {
				if (i > 0) {
					oznake.append(",");
				}
				oznake.append("?");
			}

			String sql = "update tnalgla_vp set " + "  brojfak = ? " + " where poduzece = ?"
					+ "   and godizd   = ?" + "   and sifskla  = ?" + "   and brojizd  in ("
					+ oznake + ")";

			// Parameters 1 to 4 are fixed. Work order numbers start at index 5 and are trimmed of
			// surrounding spaces.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, brojfakture);
			// Parameters 2 to 4 are bound as strings. sifskla is matched against w_skladiste,
			// which holds args[2].
			stmt.setString(2, w_poduzece);
			stmt.setString(3, w_godina);
			stmt.setString(4, w_skladiste);
			for (int i = 0; i < lista.length; i++) {
				stmt.setString(5 + i, lista[i].trim());
			}
			// What toString prints depends on the JDBC driver.
			Fun.MyDebug(stmt.toString());
			// The updated row count is not checked, so an update that matches no rows still
			// returns true.
			stmt.executeUpdate();

			stmt.close();

			return true;

		} catch (Exception sqle) {
			// Any exception, from getting the connection through to executing the update, is
			// printed and gives false.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}
	}

	public static void main(String[] args, JFrame prnt) {
		JDialog frame = new Vp04p03_9(args, prnt);
		// setSize after the constructor's pack replaces the packed size with 200 by 120.
		frame.setSize(200, 120);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

}

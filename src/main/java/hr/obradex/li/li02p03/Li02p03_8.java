package hr.obradex.li.li02p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Dijalog za unos uplata.
 */

public class Li02p03_8 extends JDialog {

	// variables

	public String w_prghelp = "Li02p03_8"; // naziv precice na help

	// local variables

	public String helpDirectory = ""; // naziv direktorija gdje je smjesten
										// help
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = ""; // naziv DB driver
	public String dbUrl = ""; // url za poziv baze podataka
	public String dbUser = ""; // DB user
	public String dbPassword = ""; // DB password

	// in parameters

	public String w_poduzece = "0"; // broj poduzeca
	public String w_nivo = "0";
	public String w_skladiste = "0"; // broj skladista
	public String w_trgovina = "0"; // broj trgovine
	public String w_godina = "0"; // godina
	public String w_status = "0";
	public String w_operater = ""; // sifra operatera

	// polja programa

	protected JLabel poruka; // deklariranje labela Poruka
	public String werrmsg = ""; // naziv varijable za tekst greske
	public JFormattedTextField w_redbru; // formatirano polje broja ulazne
											// fakture

	// frame constructor

	public Li02p03_8(String[] args) {
		super.setTitle("Unos uplata"); // naslov prozora

		// preuzmi parametre

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// disable focus traversal keys

		@SuppressWarnings({ "unchecked", "rawtypes" })
		final Set set = new HashSet(KeyboardFocusManager
				.getCurrentKeyboardFocusManager()
				.getDefaultFocusTraversalKeys(
						KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
		// Enter is dropped from the process-wide forward traversal keys so that pressing it in the
		// field reaches the key listener and default button instead of moving focus; this lasts
		// until restorefwd puts it back.
		set.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.setDefaultFocusTraversalKeys(
						KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);

		// ----- kreiranje komponenti

		// Formats to format and parse numbers

		DecimalFormat f_sifra6 = new DecimalFormat("#####0");

		// polje za broja ulazne fakture

		w_redbru = new JFormattedTextField(f_sifra6);
		w_redbru.setValue(new Integer(0)); // inicijalna vrijednost
		JLabel l_redbru = new JLabel(Fun.Convert("Broj UF-a : "));
		w_redbru.setToolTipText(Fun.Convert("Broj ulazne fakture"));
		w_redbru.setColumns(5); // sirina u znakovima

		// polje za opis

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingUtilities.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Create the buttons

		JButton cancelButton = new JButton("Izlaz");
		final JButton setButton = new JButton("Ok");

		// Register listeners for the buttons and key listener for enter

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Enter goes back into the global traversal keys before the dialog closes, since
				// the change made in the constructor applies to every window in the application,
				// not just this one.
				restorefwd();
				setVisible(false);
				dispose();
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				restorefwd();
				dispose();
			}
		});

		setButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Ten slots are passed on; index 6 carries the program name for the authorization
				// check and is then replaced by the operator code before the call.
				String[] par = { "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// The authorization check is made against Li02p03_4, the program opened next, and
				// not against this dialog.
				par[6] = "Li02p03_4";

				// AUTORIZACIJA

				if (Autorizacija.Autorizacija(par))

				{
					try {
						par[6] = w_operater;
						// The text goes on as typed and trimmed, so an uncommitted or empty entry
						// is passed through without being parsed here.
						par[7] = w_redbru.getText().trim();
						// pozovi Li02p03_4

						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								Li02p03_4.main(par, null);
							}
						});
					} catch (Exception ep) {
						ep.printStackTrace();
					}

				} else {
					Fun.ErrDialog(null, Fun.Convert("Niste autorizirani!"));
				}
			}
		});

		// key pressed

		KeyListener keyListener = new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// Enter with Alt, Ctrl or Meta held is skipped, and up/down arrows never trigger
				// the click.
				if (!isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						// The click is queued rather than run at once so the formatted field can
						// finish handling the key, and commit its value, first.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								setButton.doClick();
							}
						});

						// Consuming Enter stops the field and the root pane's default button from
						// acting on it a second time.
						e.consume();
					}
				}
			}

			public void keyTyped(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}

			// This is true only when none of Alt, Ctrl or Meta is held; Shift does not count.
			boolean isTypeAheadKey(KeyEvent e) {
				if (!e.isAltDown() && !e.isControlDown() && !e.isMetaDown())
					return true;
				else
					return false;
			}

			protected boolean isNavigationKey(int keyCode) {

				// check navigation keys

				if (keyCode == KeyEvent.VK_UP
						|| keyCode == KeyEvent.VK_DOWN
						|| keyCode == KeyStroke.getKeyStroke("KP_UP")
								.getKeyCode()
						|| keyCode == KeyStroke.getKeyStroke("KP_DOWN")
								.getKeyCode())
					return true;

				return false; // not in the map
			}
		};

		// kljuc za izlaz

		final KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// Escape is bound to the last listener added to the Izlaz button, the one registered
		// above, so Escape also puts Enter back and disposes the dialog.
		final ActionListener[] cancact = cancelButton.getActionListeners();
		if (cancact.length > 0)
			getRootPane().registerKeyboardAction(
					cancact[cancact.length - 1], stroke,
					JComponent.WHEN_IN_FOCUSED_WINDOW);

		w_redbru.addKeyListener(keyListener);

		// ------------------------------------- construct the textControlsPane

		JPanel textControlsPane = new JPanel(); // glavni panel za dijalog unosa
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0; // zauzece prostora
		c.weighty = 0.0; // zauzece prostora

		// specificiranje polja

		// Specifikacija, definicija polja za Broj ulazne fakture

		c.gridx = 0; // pozicija u gridu (kolona)
		c.gridy = 0; // pozicija u gridu (red)
		c.gridwidth = 1; // sirina grida (broj kolona )
		c.gridheight = 1; // visina grida (broj redova)
		gridbag.setConstraints(l_redbru, c); // veza izmedu grida i varijable
		textControlsPane.add(l_redbru); // JLabel se dodaje na panel

		c.gridx = 1; // pozicija u gridu (kolona)
		c.gridy = 0; // pozicija u gridu (red)
		c.gridwidth = 1; // sirina grida (broj kolona )
		c.gridheight = 1; // broj redova
		gridbag.setConstraints(w_redbru, c); // veza izmedu grida i varijable
		textControlsPane.add(w_redbru); // JFormattedTextField se dodaje na panel

		// panel za polja unosa

		JPanel listPane = new JPanel();
		listPane.setLayout(new BoxLayout(listPane, BoxLayout.Y_AXIS)); // da
																		// stoji
																		// u
																		// jednom
																		// stupcu
		listPane.add(Box.createRigidArea(new Dimension(0, 5)));
		listPane.add(textControlsPane);
		listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10)); // EmptyBorder(int
																				// top,
																				// int
																				// left,
																				// int
																				// bottom,
																				// int
																				// right)

		// buttonPane za dugmad

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS)); // da
																			// stoji
																			// u
																			// jednom
																			// redu
		buttonPane
				.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10)); // EmptyBorder(int
																			// top,
																			// int
																			// left,
																			// int
																			// bottom,
																			// int
																			// right)
		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(setButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(cancelButton);

		// ----- kraj

		// glavni prozor na koji se dodaju komponente

		Container contentPane = getContentPane();
		contentPane.add(listPane, BorderLayout.CENTER);
		contentPane.add(buttonPane, BorderLayout.SOUTH);
		// Ok is also the default button; the key listener consumes Enter pressed in the number
		// field, so this mostly matters when focus is on another component.
		getRootPane().setDefaultButton(setButton);
		pack();
	}

	private void restorefwd() {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		final Set set = new HashSet(KeyboardFocusManager
				.getCurrentKeyboardFocusManager()
				.getDefaultFocusTraversalKeys(
						KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
		set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.setDefaultFocusTraversalKeys(
						KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
	}

	/**
	 * Main method to start the application
	 */
	public static void main(String[] args) {
		JDialog frame = new Li02p03_8(args);
		// This fixed size replaces the packed size computed in the constructor.
		frame.setSize(200, 120);
		frame.setLocationRelativeTo(null); // prozor se prikazuje u sredistu
		frame.setVisible(true);

	}

}

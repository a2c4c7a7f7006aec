/*
 * Asks for a work-unit code in a dialog, checks authorization, and then starts Od10p07 with the
 * chosen code. The constructor copies the seven incoming parameters into fields and stops Enter
 * from moving focus anywhere in the application, so that Enter can press Ok instead. It then
 * builds the code field, its combo and two buttons, and packs the dialog. Ok passes the parameters
 * to Autorizacija and, when it agrees, hands Od10p07.main the same array with slot 3 replaced by
 * the typed code and slot 6 by the operator. Izlaz and Esc both give Enter back its focus role
 * before disposing the dialog.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.Torgjed_Combo;

import java.awt.AWTKeyStroke;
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

public class Od10p07_0 extends JDialog{
public String w_prghelp      = "Od10p07_0";
public String helpDirectory = "";
public String databaseDirectory = "";
public String sNameOfPdf  = "";
public String acrobatpath  = "";
public String pdfDirectory = "";
public String dbDriver = "";
public String dbUrl = "";
public String dbUser = "";
public String dbPassword = "";
/**
 * Filled from args[0] to args[6] in the constructor and copied into the parameter array when Ok is
 * pressed.
 */
public String w_poduzece = "0";
public String w_nivo = "0";
public String w_skladiste = "0";
public String w_trgovina = "0";
public String w_godina = "0";
public String w_status = "0";
public String w_operater = "";
protected JLabel poruka;
public String werrmsg = "";
Torgjed_Combo Csiforgj;
JFormattedTextField w_siforgj;           // sifra

/**
 * Expects at least seven arguments in the order company, level, warehouse, store, year, status,
 * operator. Fewer throws ArrayIndexOutOfBoundsException.
 */
public Od10p07_0(String[] args){
	super.setTitle("Odabir radne jedinice");
	w_poduzece = args[0];
	w_nivo = args[1];
	w_skladiste = args[2];
	w_trgovina = args[3];
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];

	// menjam naredbu na ENTER
	Set<AWTKeyStroke> set= new HashSet<AWTKeyStroke>(KeyboardFocusManager.getCurrentKeyboardFocusManager().
			getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
			// The change is made on the current KeyboardFocusManager's default set, so it applies
			// to every window in the application until restorefwd adds Enter back; 0 passed below
			// is the value of FORWARD_TRAVERSAL_KEYS.
			set.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
			KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(0, set);

	// The pattern has no grouping separator, so code 1234 is shown as 1234, not 1,234.
	DecimalFormat f_sifra4 = new DecimalFormat("###0");
	w_siforgj = new JFormattedTextField(f_sifra4);             // sifra
	Csiforgj = new Torgjed_Combo(w_siforgj,15,w_poduzece,50);	// sifra
	// new Integer throws NumberFormatException when the store argument is not a whole number, so
	// the dialog is never built in that case.
	w_siforgj.setValue(new Integer(w_trgovina));               // sifra
	JLabel l_siforgj = new JLabel("Radna jedinica ");			    // sifra

	w_siforgj.setToolTipText("Šifra radne jedinice");           // sifra
	w_siforgj.setColumns(4);                                   // sifra
	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(0); //center the text
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	// create buttons
	JButton cancelButton = new JButton("Izlaz");
	final JButton setButton  = new JButton("Ok");
	/////////////////////////////////////////////
	cancelButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Must run before dispose; otherwise Enter stays removed from focus traversal for the
			// rest of the application.
			restorefwd();
			setVisible(false); dispose();
		}});
	/////////////////////////////////////////////
	setButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Ten slots: 0-5 carry the incoming parameters and slot 6 first carries this dialog's
			// name for the Autorizacija call.
			String par[] = {"","","","","","","","","",""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Od10p07_0";
			if (Autorizacija.Autorizacija(par)) {
				try {
					// Once authorized, slot 6 becomes the operator and slot 3 the typed code,
					// replacing the store argument; the text is only trimmed, not checked as a
					// number.
					par[6]   = w_operater;
					par[3]   = w_siforgj.getText().trim();
					final String[] p2 = par;
					// p2 is a final alias so the anonymous Runnable can reach the array;
					// Od10p07.main runs later on the event thread, after this listener returns,
					// and this dialog stays open.
					SwingUtilities.invokeLater(new Runnable() { public void run() {Od10p07.main(p2);}});
				} catch(Exception ep) {ep.printStackTrace();}
			} else {
				Fun.ErrDialog(null,Fun.Convert("Niste autorizirani!"));
			}
		}});
	/////////////////////////////////////////////  press = Enter + Butt=OK
	w_siforgj.addKeyListener(new KeyListener() {
		// An Enter press with no Alt, Ctrl or Meta clicks Ok through invokeLater. Consuming the
		// event keeps the field's and the root pane's own Enter bindings from acting on the same
		// press.
		public void keyPressed(java.awt.event.KeyEvent e) {
			// ako je bilo koja strelica, onda nemoj pritisnuti botun
			if (!isNavigationKey(e.getKeyCode())) {
				// ako je pritisnut Alt, Ctrl ili Meta, onda nemoj pritisnuti botun
				if (isTypeAheadKey(e)) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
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
		public void keyReleased(java.awt.event.KeyEvent e) {
		}
		// Returns false when Alt, Ctrl or Meta is held, so for example Ctrl+Enter does not click
		// Ok.
		boolean isTypeAheadKey(java.awt.event.KeyEvent e) {
			boolean flag = true;
			if (e.isAltDown() || e.isControlDown() || e.isMetaDown()) {
				flag = false;
			}return flag;
		}
		// True for up and down arrows on both the main keys and the keypad; any other key code
		// gives false.
		protected boolean isNavigationKey(int keyCode) {
			boolean flag = !false;
			if (keyCode != KeyEvent.VK_UP && keyCode != KeyEvent.VK_DOWN &&
					keyCode != KeyStroke.getKeyStroke("KP_UP").getKeyCode() &&
					keyCode != KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
				flag = false;
			}return flag;
		}});

	// EXIT on ESC, but first restore CR as cycle key ...
	KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
	// Only one listener is added to cancelButton above, so Esc runs the same restore-and-dispose
	// code as Izlaz; the length check skips registration when there is none.
	ActionListener[] cancact = cancelButton.getActionListeners();
	if(cancact.length > 0) getRootPane().registerKeyboardAction(
			cancact[cancact.length - 1], stroke,JComponent.WHEN_IN_FOCUSED_WINDOW);

	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	textControlsPane.setLayout(gridbag);

	// layout items
	c.anchor = GridBagConstraints.EAST;
	c.fill = GridBagConstraints.NONE;   //reset to default
	c.weightx = 0.0;                    //reset to default
	c.weighty = 0.0;                    //reset to default

	// Row 0 holds the label in column 0, the code field in column 1 and the combo in column 2, the
	// combo spanning two columns.
	c.gridx = 0;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(l_siforgj, c);
	textControlsPane.add(l_siforgj);

	c.gridx = 1;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_siforgj, c);
	textControlsPane.add(w_siforgj);

	c.gridx = 2;
	c.gridy = 0;
	c.gridwidth = 2;
	c.gridheight = 1;
	gridbag.setConstraints(Csiforgj, c);
	textControlsPane.add(Csiforgj);

	// Now create a container for above panel
	JPanel listPane = new JPanel();
	listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
	listPane.add(Box.createRigidArea(new Dimension(0,5)));
	listPane.add(textControlsPane);
	listPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

	// Lay out the buttons
	JPanel buttonPane = new JPanel();
	buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
	buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
	buttonPane.add(Box.createHorizontalGlue());
	buttonPane.add(setButton);
	buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
	buttonPane.add(cancelButton);

	////////////////////////////////////////////////////////////////
	// Determine default button before you finish ...
	////////////////////////////////////////////////////////////////
	Container contentPane = getContentPane();
	contentPane.add(listPane,  BorderLayout.CENTER);
	contentPane.add(buttonPane, BorderLayout.SOUTH);
	// Makes Ok the root pane's default button, so Enter pressed while another component has focus
	// can also trigger it.
	getRootPane().setDefaultButton(setButton);

	pack();
}// contructor
////////////////////////////////////////////////////////////////
// Restore original focus cycle key
////////////////////////////////////////////////////////////////
private void restorefwd(){
	// Adds Enter to the current default forward keys; because a set is used, Enter already present
	// is not duplicated.
	Set<AWTKeyStroke> set = new HashSet<AWTKeyStroke>(
			KeyboardFocusManager.getCurrentKeyboardFocusManager().
			getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
	set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
	KeyboardFocusManager.getCurrentKeyboardFocusManager().
	setDefaultFocusTraversalKeys(0, set);
}

public static void main(String[] args) {
	//Create the dialog
	JDialog frame = new Od10p07_0(args);
	// Called after the constructor's pack, so the fixed 600x120 size replaces the packed size.
	frame.setSize(600,120);
	frame.setLocationRelativeTo(null);
	frame.setVisible(true);
}}

/*
 * Shows a small dialog that asks for one number, then starts Li02p01_4.main with it when
 * Autorizacija.Autorizacija accepts the session values. The constructor copies seven command-line
 * arguments into fields and removes plain Enter from the global forward focus keys. It then builds
 * the number field, the Ok and Izlaz buttons and the layout, and wires Enter, Escape and the close
 * box. Enter in the field clicks Ok. Izlaz, Escape and the close box call restorefwd to put Enter
 * back before the dialog is disposed. main builds, sizes and centres the dialog.
 */
package hr.obradex.li.li02p01;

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

public class Li02p01_8 extends JDialog {

	public String w_prghelp = "Li02p01_8";   //zamijeniti sa imenom programa

	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
    public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";

    public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0"; //String za cuvanje poslovne godine
	public String w_status="0"; //String za cuvanje statusa konekcije
	public String w_operater="";

	protected JLabel poruka;			//error message string
	public String werrmsg = "";
	public JFormattedTextField w_redbru;

	/**
	 * args must hold at least seven elements, indexes 0 to 6. A shorter array throws
	 * ArrayIndexOutOfBoundsException before any component is built.
	 */
	public Li02p01_8(String[] args) {
		super.setTitle("Unos uplata");

	    w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// Works on a copy of the current global forward traversal set and drops plain Enter, so
		// Enter no longer moves focus out of w_redbru. The change is process-wide, which is why
		// each closing path restores it.
		Set set= new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().
				getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
		set.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		KeyboardFocusManager.getCurrentKeyboardFocusManager().
				setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);

	    // 1. redbru
        DecimalFormat f_sifra6 = new DecimalFormat("#####0");
        w_redbru = new JFormattedTextField(f_sifra6);
        w_redbru.setValue(new Integer(0));
        JLabel l_redbru = new JLabel(Fun.Convert("Broj UF-a : "));
        w_redbru.setToolTipText(Fun.Convert("Broj ulazne fakture"));
		w_redbru.setColumns(5);

		poruka = new JLabel(" "); //error message string
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JButton cancelButton = new JButton("Izlaz");
		final JButton setButton = new JButton("Ok");

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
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
				// All ten slots start as empty strings, so slots 8 and 9, which are never filled
				// later, are not null.
				String[] par = new String[10]; par[0]="";par[1]="";par[2]="";par[3]="";par[4]="";
				par[5]="";par[6]="";par[7]="";par[8]="";par[9]="";
				par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste; par[3] = w_trgovina;
				par[4] = w_godina;
                par[5] = w_status;
                // Slot 6 carries the target program name only for the Autorizacija call. It is
                // overwritten with the operator before Li02p01_4 runs.
                par[6] = "Li02p01_4";
                if(Autorizacija.Autorizacija(par))
                {
				 // par1 refers to the same array as par, not a copy. The final variable exists so
				 // the anonymous Runnable can reach it.
				 final String[] par1 = par;
				  try {
					  par1[6] = w_operater;
					  // getText returns the text as displayed, including an edit that was not yet
					  // committed. For example, typing 123 and pressing Enter puts "123" into slot
					  // 7.
					  par1[7] = w_redbru.getText().trim();
					  // The call to Li02p01_4.main is queued for a later event-dispatch turn, so
					  // this listener returns before the next screen is built.
					  SwingUtilities.invokeLater(new Runnable() {public void run(){
                             Li02p01_4.main(par1,null);
					  }});
				  } catch (Exception ep) {
					  ep.printStackTrace();
				  }
                }
                else
                {
                	Fun.ErrDialog(null,Fun.Convert("Niste autorizirani!"));
                }
			 }
		 });


		w_redbru.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
    			// Enter pressed without Alt, Ctrl or Meta is consumed and turned into a queued Ok
    			// click. Arrow keys, modified keys and other keys fall through to the field's
    			// normal handling.
    			if (!isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
    				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
    					SwingUtilities.invokeLater(new Runnable() {public void run(){setButton.doClick();}});
    					e.consume();
    				}
      			}
  			}
  			public void keyTyped(KeyEvent e){}
  			public void keyReleased(KeyEvent e){}

  			boolean isTypeAheadKey(KeyEvent e) {
  				if (e.isAltDown() || e.isControlDown() || e.isMetaDown()) {
  					return false;
  				}
  				return true;
  			}

  			protected boolean isNavigationKey(int keyCode) {
  				// Resolves KP_UP and KP_DOWN to key codes on every call, so the keypad arrows
  				// count as navigation keys alongside the main up and down arrows.
  				if (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP
  						|| keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()
  						|| keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
  					return true;
  				}
  				return false;
  			}
	  });

		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// Escape is bound to the last listener registered on Izlaz, which is the anonymous one
		// added above. It runs the same restore-and-dispose steps while any component of the
		// window has focus.
		ActionListener[] cancact = cancelButton.getActionListeners();
		if (cancact.length > 0){
			this.getRootPane().registerKeyboardAction(cancact[cancact.length-1], stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		}

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		// The label and field share row 0, in columns 0 and 1, anchored east with no fill or
		// weight. Both therefore stay at their preferred size.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;  //reset to default
		c.weightx = 0.0;  //reset to default
		c.weighty = 0.0;  //reset to default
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
		listPane.add(Box.createRigidArea(new Dimension(0,5)));
		listPane.add(textControlsPane);
		listPane.setBorder(BorderFactory.createEmptyBorder (10, 10, 10, 10));
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder (0, 10, 10, 10));
		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(setButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(cancelButton);
		Container contentPane = getContentPane();
		contentPane.add(listPane, BorderLayout.CENTER);
		contentPane.add(buttonPane, BorderLayout.SOUTH);
		// Enter pressed on other components of the dialog reaches Ok through the root pane's
		// default button.
		getRootPane().setDefaultButton(setButton);
		pack();
  }


	/**
	 * Adds Enter back to the global forward focus keys, when the dialog is closed by Izlaz,
	 * Escape or its close box.
	 */
	private void restorefwd(){
		// Adding to a copied set makes the call harmless when Enter is already a forward key: the
		// set simply stays the same.
		Set set= new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().
				getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
		set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		KeyboardFocusManager.getCurrentKeyboardFocusManager().
				setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
	}


  public static void main(String args[]) {
    JDialog frame = new Li02p01_8(args);
    // This fixed 200 by 120 size replaces the size that pack chose in the constructor.
    frame.setSize(200, 120);
    frame.setLocationRelativeTo(null); //u centar ekrana
    frame.setVisible(true);
  }


}

/*
 * A keyboard focus manager that reacts to every focusOwner change in two steps. First it tries to
 * turn the text of the date field just left into a Date. Then it selects the whole text of the
 * newly focused text field, text area or spinner editor. Selection is deferred: tryToSelectAll
 * stores the target in the shared toSelect field and queues this object with
 * SwingUtilities.invokeLater, and run performs the selection later on the event thread. The
 * traversal overrides only delegate to the default manager, and main installs the manager with the
 * previous default traversal policy.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

/** Select the text in JTextFields, JTextAreas and JSpinners when they get
 *  focus, and try to repair the date typed into a date field that loses focus.
 */

public class SelectingKeyboardFocusManager extends DefaultKeyboardFocusManager
implements Runnable {
	/** Component whose text gets selected. */
	private JTextComponent toSelect;

	public SelectingKeyboardFocusManager() {
		addPropertyChangeListener("focusOwner",
				new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				String tip=" ";

				// The old owner counts as a date field only when it is a JFormattedTextField whose
				// formatter class is exactly javax.swing.text.DateFormatter; any other component
				// makes the cast throw, leaving tip blank.
				Object comp = evt.getOldValue();
				try{  tip = ((JFormattedTextField)comp).getFormatter().getClass().getTypeName().trim();}
				catch(Exception e){}
				if  (tip.compareTo("javax.swing.text.DateFormatter" ) == 0 )
				{
					String ddd = ((JFormattedTextField)comp).getText().trim();

					SimpleDateFormat df = new SimpleDateFormat("dd/mm/yyyy");
					// DateFormat.format rejects a String argument with IllegalArgumentException,
					// so the text of every such date field goes on to the length-based repair
					// below.
					try{ df.format( ddd ); }
					catch( Exception e)
					{
						// Ten characters are read as day, separator, month, separator, year, so
						// "25.02.2020" gives day 25, month 2 and year 2020. Calendar months are
						// zero-based, hence the minus one, and the time of day stays at the
						// current time because only date fields are set.
						if ( ddd.length() == 10 )
						{
							// tu je nes krivo
							String dday = ddd.substring(0,2);
							String dmonth = ddd.substring(3,5);
							String dyear = ddd.substring(6);
							String novi_datum= dday+"/"+dmonth+"/"+dyear;
							try
							{
								GregorianCalendar dod = new GregorianCalendar();
								dod.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dday));
								dod.set(Calendar.MONTH, Integer.parseInt(dmonth)-1);
								dod.set(Calendar.YEAR, Integer.parseInt(dyear));
								Date odset=new Date();
								odset.setTime(dod.getTimeInMillis());
								((JFormattedTextField)comp).setValue( odset );

							} catch(Exception e1) {e1.printStackTrace(); }

						}

						// Four characters are day and month. The year comes from today's date
						// rendered by a temporary field, whose text from index 6 onward is the
						// four-digit year, so "2502" gives 25 February of the current year.
						if ( ddd.length() == 4 )
						{
							// uzmi dan i mjesec..........ali za godinu uzmi tekuji.................

							JFormattedTextField p_datumdo = new JFormattedTextField(  new SimpleDateFormat("dd/mm/yyyy"));
							p_datumdo.setValue(new Date());

							String dday = ddd.substring(0,2);
							String dmonth = ddd.substring(2,4);

							String dyear =  p_datumdo.getText().substring(6) ;

							String novi_datum= dday+"/"+dmonth+"/"+dyear;
							try
							{
								GregorianCalendar dod = new GregorianCalendar();
								dod.set(Calendar.DAY_OF_MONTH,  Integer.parseInt(dday));   // novi datum do
								dod.set(Calendar.MONTH,  (Integer.parseInt(dmonth)-1) ) ;
								dod.set(Calendar.YEAR,   Integer.parseInt(dyear));
								Date odset=new Date();
								odset.setTime(dod.getTimeInMillis());
								((JFormattedTextField)comp).setValue( odset );
							} catch(Exception e1) { e1.printStackTrace(); }


						}

						// Eight characters are first read as ddMMyyyy ("25022020"). If that
						// throws, as with "25.02.20", the fallback reads positions 3-4 as the
						// month and prefixes "20" to the two-digit year.
						if ( ddd.length() == 8 )
						{
							/**   25 02 2020   **/
							String dday = ddd.substring(0,2);
							String dmonth = ddd.substring(2,4);
							String dyear = ddd.substring(4);

							String novi_datum= dday+"/"+dmonth+"/"+dyear;
							try
							{

								GregorianCalendar dod = new GregorianCalendar();
								dod.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dday));
								dod.set(Calendar.MONTH, Integer.parseInt(dmonth)-1);
								dod.set(Calendar.YEAR, Integer.parseInt( dyear ));
								Date odset=new Date();
								odset.setTime(dod.getTimeInMillis());
								((JFormattedTextField)comp).setValue( odset );
							} catch(Exception e1)
							{
								/** panika samo 25_02_20 **/
								dday = ddd.substring(0,2);
								dmonth = ddd.substring(3,5);
								dyear = "20"+ddd.substring(6);
								novi_datum= dday+"/"+dmonth+"/"+dyear;
								GregorianCalendar dod = new GregorianCalendar();
								dod.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dday));
								dod.set(Calendar.MONTH, Integer.parseInt(dmonth)-1);
								dod.set(Calendar.YEAR, Integer.parseInt( dyear ));
								Date odset=new Date();
								odset.setTime(dod.getTimeInMillis());
								((JFormattedTextField)comp).setValue( odset );
							}

						}
						else if ( ddd.length() == 6)
						{
							/**   12 12 20   **/
							String dday = ddd.substring(0,2);
							String dmonth = ddd.substring(2,4);

							// Six characters are ddMMyy; the int 20 concatenated with the last two
							// digits supplies the century, so "121220" becomes day 12, month 12,
							// year 2020.
							String dyear = 20+ddd.substring(4);  /**   20 ispred  12 12 xx   **/
							String novi_datum= dday+"/"+dmonth+"/"+dyear;
							GregorianCalendar dod = new GregorianCalendar();
							dod.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dday));
							dod.set(Calendar.MONTH, Integer.parseInt(dmonth)-1);
							dod.set(Calendar.YEAR, Integer.parseInt( dyear ));
							Date odset=new Date();
							odset.setTime(dod.getTimeInMillis());
							((JFormattedTextField)comp).setValue( odset );
						}

					}
				}


				// The new value is null when no component takes focus, so selection is attempted
				// only for a real new owner.
				if (evt.getNewValue() != null ) {
					tryToSelectAll(evt.getNewValue());
				}
			}
		});
	}


	private void tryToSelectAll(Object comp) {
		// client property "noautofocus" = true iskljucuje automatski odabir teksta
		Object prop = null;
		try
		{
			// A client property "noautofocus" whose string form is "true" opts a component out of
			// auto-selection; a non-JComponent makes the cast fail, which is only logged, and then
			// matches none of the branches below.
			prop = ((JComponent)comp).getClientProperty("noautofocus");
			if ((null != prop) && (prop.toString().compareTo("true") == 0)) return;
		}
		catch (Exception e)
		{
			System.out.println("autoselect: " + e.getMessage());
		}

		// Each call overwrites toSelect, so if several focus changes happen before the queued runs
		// execute, all of them act on the latest target.
		if (comp instanceof JTextField) {
			toSelect = (JTextComponent)comp;
			SwingUtilities.invokeLater(this);
		} else if (comp instanceof JTextArea) {
			toSelect = (JTextComponent)comp;
			SwingUtilities.invokeLater(this);
		} else if (comp instanceof JSpinner) {
			JSpinner spinner = (JSpinner)comp;
			// Spinners with other editors are skipped, since only DefaultEditor exposes its text
			// field here.
			if (spinner.getEditor() instanceof JSpinner.DefaultEditor) {
				toSelect = ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField();
				SwingUtilities.invokeLater(this);
			}
		}
	}

	@Override
	public void run() {
		// Putting the dot at the end and then moving it back to 0 selects the whole text and
		// leaves the caret at the start.
		if (toSelect.getDocument() != null ){
			Caret c =    toSelect.getCaret();
			c.setDot(toSelect.getDocument().getLength());
			c.moveDot(0);
		}

	}

	@Override
	public void focusPreviousComponent(Component aComponent) {
		super.focusPreviousComponent(aComponent);
	}

	@Override
	public void focusNextComponent(Component aComponent) {
		super.focusNextComponent(aComponent);
	}

	@Override
	public void upFocusCycle(Component aComponent) {
		super.upFocusCycle(aComponent);
	}

	@Override
	public void downFocusCycle(Container aContainer) {
		super.downFocusCycle(aContainer);
	}

	/** Test code. */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		KeyboardFocusManager oldManager =     FocusManager.getCurrentKeyboardFocusManager();
		// Copying the old default traversal policy keeps the Tab order unchanged after the manager
		// is replaced.
		KeyboardFocusManager newManager = new SelectingKeyboardFocusManager();
		newManager.setDefaultFocusTraversalPolicy(oldManager.getDefaultFocusTraversalPolicy());
		KeyboardFocusManager.setCurrentKeyboardFocusManager(newManager);
		// Enter also moves focus forward
		Set set = new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
		set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0 ));
		KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(KeyboardFocusManager.   FORWARD_TRAVERSAL_KEYS, set );
		Container content = frame.getContentPane();
		JTextField tf1 = new JTextField("Hello");
		JFormattedTextField tf2 = new JFormattedTextField("Hello");
		JBTextArea tf3 = new JBTextArea("Hello");
		content.add(tf1, BorderLayout.NORTH);
		content.add(tf2, BorderLayout.CENTER);
		content.add(tf3, BorderLayout.SOUTH);
		frame.pack();
		frame.show();
	}

}

/*
 * Shows a Swing window that starts a background job through a ProgressBean and reports its
 * progress. main stores the command-line values in static fields, wraps the bean with Spin.off and
 * builds the frame. The send button packs those values into a parameter array and calls start, and
 * the finished message appears only after start returns. While the job runs, the bean fires named
 * property changes that propertyChange turns into progress-bar updates, status text and lines
 * appended to the history area. Those events also set the working flag, which decides whether the
 * exit button cancels the job or closes the window, and the autostart value "AUTOM" makes the
 * frame press send itself and end the JVM afterwards.
 */
package hr.obradex.mpvp.mp34p11;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import spin.Spin;
import spin.off.ListenerSpinOver;

@SuppressWarnings("serial")
public class Mp34p11_3b extends MyJFrame implements PropertyChangeListener {
	// --- deklaracija varijabli ------------
	String w_prghelp = "Mp34p11_3b";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String tprepPath = "";
	Connection con;
	Connection dbfcon;
	/**
	 * Run parameters set by main from args 0 to 7 and copied into the start parameter array by the
	 * send button; they keep these defaults only if the frame is built without main.
	 */
	static String p_poduzece = "0";
	static String p_nivo = "0";
	static String p_skladiste = "0";
	static String p_trgovina = "0";
	static String p_godina = "0";
	static String p_status = "0";
	static String p_operater = "";
	static String p_autostart = "";
	/**
	 * Static, so the history area belongs to the class, and building a second frame replaces it.
	 */
	static JScrollPane history_pane;
	static JTextArea w_history;

	// --- deklaracija varijabli ------------
	String infilename = null;
	JLabel poruka;
	String w_nazpart = "";
	public JCheckBox b_local;
	/**
	 * The frame itself, used as the dialog parent inside the anonymous listeners, where this
	 * refers to the listener.
	 */
	Mp34p11_3b tf;
	final static Logger logger = Logger.getLogger("hr.obradex.mpvp.mp34p01");
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True from the records event, or any ERROR event, until the inserted or greska event; the
	 * exit button reads it to choose between cancelling and closing.
	 */
	boolean working = false;

	// -----------------------------------------------------------------------------------------------
	public Mp34p11_3b(ProgressBean progress) {
		super.setTitle("Prijenos operatera na blagajne (dodavanje/brisanje)");
		tf = this;
		// Spremi progressBean i prijavi se za njegove evente
		progressBean = progress;
		// Registering here routes the bean's progress events into propertyChange; events fired
		// before this line are not received.
		progressBean.addPropertyChangeListener(this);
		// Inicijalizacija IniXml-a
		try {
			// A failure is only logged and printed, and construction goes on to read the options
			// below.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Mp34p02_3b", "IniXml()", ep);
			ep.printStackTrace();
		}
		// Izvuci opcije..
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		tprepPath = IniXml.opcije.get("tprepPath", null);
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Scroll pane
		// First, create a cool border
		Border raisedbevel = BorderFactory.createRaisedBevelBorder();
		Border loweredbevel = BorderFactory.createLoweredBevelBorder();
		Border compound = BorderFactory.createCompoundBorder(raisedbevel,loweredbevel);
		addWindowListener( new WindowAdapter()
					{
				// Zatvaranje prozora prekida obradu u pozadini
				public void windowClosing( WindowEvent e )
				{
					// Closing the window only asks the bean to cancel; the frame does not dispose
					// itself here.
					progressBean.cancel();
				}	
					   
					});
		
		w_history = new JTextArea(10, 50);
		w_history.setLineWrap(false);
		w_history.setText("");
		w_history.setEditable(false);
		w_history.setAutoscrolls(true);
		w_history.setFont(new Font("Monospaced", Font.PLAIN, 12));
		history_pane = new JScrollPane(w_history);
		history_pane.setBackground(new Color(255, 255, 255));
		history_pane.setBorder(compound);
		b_local = new JCheckBox();
		b_local.setToolTipText(Fun.Convert("Slati samo u aktivnu trgovinu"));
		JLabel l_local = new JLabel("Poslati operatere samo za tekuću trgovinau?");
		b_local.setSelected(false);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		JPanel textControlsPane = new JPanel();
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		JButton wobrada = new JButton(Fun.Convert("Šalji"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		wobrada.addActionListener(new ActionListener() {
			@SuppressWarnings("deprecation")
			public void actionPerformed(ActionEvent e) {
				// Nineteen slots passed to start; only slots 0 to 7 and 10 are filled here, and
				// the rest stay empty strings.
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				String opis;
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp34p02_1";
				// Slot 7 is a flag, "0" by default and set to "1" below when the checkbox for the
				// current store only is ticked.
				par[7] = "0";
				par[10] = p_autostart;
				try {

					poruka.setText("");
					if ((poruka.getText()).length() == 0) {

						opis = "Proces u toku, pričekajte malo";
						poruka.setForeground(Color.red);
						poruka.setText(opis);
						if (b_local.isSelected()) {
							par[7] = "1";
						}
						// The lines after this run only once start has returned, so the finished
						// message and the automatic exit follow the whole job.
						progressBean.start(par);
						opis = "Proces završen.  ";
						poruka.setForeground(Color.red);
						poruka.setText(opis);
						// In automatic mode the JVM ends right after the job, so the window never
						// waits for a user.
						if (p_autostart.compareTo("AUTOM") == 0) {
							System.exit(0);
						}
						return;
					}
					poruka.setForeground(Color.red);
				} catch (Exception ex) {
					ex.printStackTrace();
					// An exception from start is shown in a dialog over this frame instead of
					// ending the program.
					Fun.ErrDialog(tf, ex.getMessage());
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// While a job is running, the exit button only cancels it; a second press after
				// the job stops closes the window.
				if ( working )
				{
					progressBean.cancel();
				}
				else
				{
					setVisible(false);
					dispose();
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// For example, helpDirectory "/docs" gives "/docs/Mp34p11_3b.pdf", and the default
				// "N/A" gives "N/A/Mp34p11_3b.pdf".
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// XmFormLayout constraints: name_of_component.side = name_of_anchor.side + offset
		String[] constraints = { "history_pane.left=form.left+20", 
								 "history_pane.top=form.top+20",
								 "history_pane.bottom=por.top-70", 
								 "history_pane.right=form.right-20",
								 "l_local.left=form.left+20", 
								 "l_local.bottom=progressBar.top-10",
								 "b_local.top=l_local.top", 
								 "b_local.right=history_pane.right",								 
								 "progressBar.left=form.left+20", 
								 "progressBar.right=form.right-20",
								 "progressBar.bottom=por.top-10", 
								 "por.bottom=wcancel.top-15",
								 "por.hcenter=form.hcenter", 
								 "wcancel.bottom=form.bottom-8", 
								 "wcancel.hcenter=form.hcenter",
								 "wobrada.bottom=wcancel.bottom", 
								 "wobrada.top=wcancel.top", 
								 "wobrada.right=wcancel.left-8",
								 "whelp.bottom=wcancel.bottom", 
								 "whelp.top=wcancel.top", 
								 "whelp.left=wcancel.right+8" };
		// The layout chains upward from the buttons: wcancel sits 8 above the form bottom, por 15
		// above wcancel, progressBar 10 above por, the checkbox row 10 above the bar, and
		// history_pane fills the space from 20 below the top to 70 above por.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));
		// Add components
		textControlsPane.add("history_pane", history_pane);
		textControlsPane.add("progressBar", progressBar);		
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("l_local", l_local);
		textControlsPane.add("b_local", b_local);
		setContentPane(textControlsPane);
		setSize(640, 450);
		Fun.center(this);
		// The automatic click comes last so that every component and listener already exists when
		// the job starts.
		if (p_autostart.compareTo("AUTOM") == 0) {
			wobrada.doClick();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Events are expected on the event dispatch thread, because this method updates Swing
		// components directly.
		Assert.isEDT();
		String evname = evt.getPropertyName();
		if ("records".equals(evname))
		{			// number observer
			// Every numeric event carries a Long as its new value; any other type fails this cast.
			long rec = (Long) evt.getNewValue();
			progressBar.setMaximum((int)rec);
			poruka.setForeground(Color.green.darker());
			poruka.setText("Za obraditi ukupno"+rec+" cijena!");
			// The records count becomes the bar maximum, so later value, inserted and ERROR
			// numbers move the bar within it.
			working = true;
		}
		if ("value".equals(evname))
		{			// number observer
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int)status);
		}
		// inserted is the final count: it fills the bar to that number, shows the count message
		// and clears working so exit closes the window.
		if ("inserted".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = false;
		}
		// Each ERROR branch follows one pattern: append a history line naming the number from the
		// new value, move the bar to that number, show the count message and keep working true.
		if ("ERROR001".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			Fun.MyDebug("ERROR 001!!");
			String pppp = w_history.getText();
			pppp=pppp+"GREŠKA 001 !!! -- NE MOGU PRISTUPITI KASI "+(int)ins+"\n\n";
			w_history.setText(pppp);
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = true;
		}	
		if ("ERROR002".equals(evname)) {
			long ins = (Long) evt.getNewValue();			
			// ERROR002 also reads the old value as the store number, and its history line reports
			// a successful transfer for that store.
			long trg = (Long) evt.getOldValue();
			Fun.MyDebug("ERROR 002!!-"+trg);
			String pppp = w_history.getText();
			pppp=pppp+"Trgovina: "+trg+"- Operateri uspješno preneseni na blagajnu "+(int)ins+"\n\n";
			w_history.setText(pppp);
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = true;
		}	
		if ("ERROR003".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			Fun.MyDebug("ERROR 003!!");
			String pppp = w_history.getText();
			pppp=pppp+"Greška 003 kod plu = trim(plu) za kasu "+(int)ins+"\n\n";
			w_history.setText(pppp);
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = true;
		}	
		if ("ERROR004".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			Fun.MyDebug("ERROR 004!!");
			String pppp = w_history.getText();
			pppp=pppp+"Greška 004 kod mjenjanja cijene za kasu "+(int)ins+"\n\n";
			w_history.setText(pppp);
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = true;
		}	
		if ("ERROR005".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			Fun.MyDebug("ERROR 005!!");
			String pppp = w_history.getText();
			pppp=pppp+"Greška 005 kod dodavanja robne grupe na kasu "+(int)ins+"\n\n";
			w_history.setText(pppp);
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = true;
		}	
		if ("ERROR006".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			Fun.MyDebug("ERROR 006!!");
			String pppp = w_history.getText();
			pppp=pppp+"Greška 006 kod prenosa na kasu "+(int)ins+"\n\n";
			w_history.setText(pppp);
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = true;
		}	
		if ("ERROR007".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			Fun.MyDebug("ERROR 007!!");
			String pppp = w_history.getText();
			pppp=pppp+"Greška 007 kod prenosa na kasu "+(int)ins+"\n\n";
			w_history.setText(pppp);
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = true;
		}	
		if ("ERROR008".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			Fun.MyDebug("ERROR 008!!");
			String pppp = w_history.getText();
			pppp=pppp+"Greška 008 kod punjenaja pakovanja "+(int)ins+"\n\n";
			w_history.setText(pppp);
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = true;
		}	
		if ("ERROR009".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			Fun.MyDebug("ERROR 009!!");
			String pppp = w_history.getText();
			pppp=pppp+"Nema table pakovanja na kasi "+(int)ins+"\n\n";
			w_history.setText(pppp);
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = true;
		}	
		if ("ERROR010".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			Fun.MyDebug("ERROR 010!!");
			String pppp = w_history.getText();
			// Unlike the other branches, this history line carries no number, though the bar still
			// moves to it.
			pppp=pppp+"Greška kod prenosa kartica kupaca "+"\n\n";
			w_history.setText(pppp);
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = true;
		}	
		// greska carries a message string instead of a number; it is shown in red and clears
		// working, so the exit button closes the window.
		if ("greska".equals(evname)) {
			String opis = ((String)evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			return;
		}
	}

	// Poruka o broju obradjenih slogova u ispravnom padezu
	public String Padez(int sta) {
		String res = "";
		// Picks the noun form from the last digit, with 11 to 14 as exceptions: 3 gives "sloga",
		// 13 gives "slogova", 21 gives "slog", 11 gives "slogova" and 112 gives "sloga".
		int mod = sta % 10;
		// The sta range check excludes 12, 13 and 14, whose last digits would otherwise select
		// "sloga".
		if (((mod == 2) || (mod == 3) || (mod == 4)) && ((sta < 12) || (sta > 14))) {
			res = "Obra|eno " + sta + " sloga.";
		} else if ((mod == 1) && (sta != 11)) {
			// Only numbers ending in 1, apart from 11, take the singular form.
			res = "Obra|en " + sta + " slog.";
		} else {
			res = "Obra|eno " + sta + " slogova.";
		}
		return res;
	}

	public static void main(String args[]) {
		// Arguments 0 to 6 are required; with fewer than seven, this indexing throws before any
		// window is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// The eighth argument is optional; if it is absent the index error is caught and autostart
		// stays empty.
		try {
			p_autostart = args[7];
		} catch (Exception ex) {
			p_autostart = "";
		}
		// The evaluator is set before Spin.off is called so that the proxy made below uses it.
		spin.Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		hr.obradex.mpvp.mp34p11.Mp34p11_3b ppf = null; 
		try {
			// The bean receives the same full argument array, while the frame receives only the
			// Spin proxy.
			ProgressBean progressBean = new Mp34p11_4b(args);
			ppf = 
				new hr.obradex.mpvp.mp34p11.Mp34p11_3b((ProgressBean) Spin.off(progressBean));
			ppf.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Mp34p02_3b", "main", ex);
			// If the constructor failed, ppf is still null and the dialog has no parent window.
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}
}

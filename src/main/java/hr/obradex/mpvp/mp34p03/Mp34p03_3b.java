/*
 * A Swing window that runs a cash-register price deletion job and shows its progress. main copies
 * the command-line arguments into static fields, builds the job as a ProgressBean wrapped by Spin,
 * builds this frame around it, and shows the frame only after a yes/no confirmation. The delete
 * button packs the static fields into a parameter array and calls start on the bean; the job
 * reports back through propertyChange, which updates the progress bar, the status label and the
 * history text. The working flag decides whether the exit button cancels the job or closes the
 * window. greskaPrijavljena stops the finished message from hiding a reported error.
 */
package hr.obradex.mpvp.mp34p03;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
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
import javax.swing.border.Border;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Mp34p03_3b extends MyJFrame  implements PropertyChangeListener {

	
	String w_prghelp = "Mp34p03_3b";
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
	 * Filled by main from args before the frame is built, and read by the delete button handler
	 * when it builds the job parameters.
	 */
	static String p_poduzece="0";
	static String p_nivo="0";
	static String p_skladiste="0";
	static String p_trgovina="0";
	static String p_godina="0";
	static String p_status="0";
	static String p_operater="";
	/**
	 * When set to "AUTOM", the constructor clicks the delete button itself and the handler ends
	 * the process once the job returns.
	 */
	static String p_autostart="";
	
	
	static JScrollPane history_pane;
	static JTextArea w_history;
	String infilename=null;
	JLabel poruka;
	
	String w_nazpart="";
	
	public  JCheckBox  b_local;
	
	/**
	 * Points to this frame so the anonymous listeners can use it as a dialog parent and dispose
	 * it.
	 */
	Mp34p03_3b tf;

	static final Logger logger = Logger
			.getLogger("hr.obradex.mpvp.mp34p01");
	
	private final JProgressBar progressBar;
	
	private final ProgressBean progressBean;
	
	/**
	 * True from the "records" event until "inserted" or "greska". The exit button reads it to
	 * choose between cancelling the job and closing the window.
	 */
	boolean working=false;
	/**
	 * Cleared before each start and set by a "greska" event, so the handler does not overwrite the
	 * error text with the finished message.
	 */
	boolean greskaPrijavljena = false;

	/**
	 * Registers this frame as the bean's listener before any job can start, so no progress event
	 * is missed, and then reads the help directory from IniXml options.
	 */
	public Mp34p03_3b(ProgressBean progress) {

		super.setTitle("Brisanje cijen na kasi!");
		tf = this;
		progressBean=progress;
		progressBean.addPropertyChangeListener(this);
		   
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Mp34p03_3b", "IniXml()", ep);
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		tprepPath = IniXml.opcije.get("tprepPath", null);
		
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	

		Border raisedbevel = BorderFactory.createRaisedBevelBorder();
		Border loweredbevel = BorderFactory.createLoweredBevelBorder();
		Border compound = BorderFactory.createCompoundBorder(raisedbevel,
				loweredbevel);

		// Closing the window only cancels the job. Disposing the frame is left to the exit button.
		addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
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
		
        b_local= new JCheckBox(); 
        b_local.setToolTipText(Fun.Convert("Da li da koristi lokalni pristup kasi"));
        JLabel l_local=new JLabel("Lokalni pristup kasi?");
        b_local.setSelected(false);
			

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		progressBar = new JProgressBar();
	
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		
		JButton wobrada = new JButton(Fun.Convert("BRIŠI"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);
		
		// Slots 0-5 carry the static run parameters, slot 6 a program name, slot 7 the local
		// access flag and slot 10 the autostart mode. The other slots are passed empty.
		wobrada.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "","","","","","","","",""};
				
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp34p03_1";
				par[7] = "0";
				par[10] = p_autostart;
				
				try {

					poruka.setText("");
					
					
					if (poruka.getText().length() == 0) {
						
						String opis = "Proces u toku, pričekajte malo";
						poruka.setForeground(Color.red);
						poruka.setText(opis);
						
						// "1" selects local access to the cash register
						if (b_local.isSelected()){
							par[7]="1";
						}
						
						greskaPrijavljena = false;
						// progressBean is a Spin.off proxy, so the job runs on another thread
						// while this handler waits, and the event thread keeps delivering progress
						// events. The lines after this call run only when the job has returned.
						progressBean.start(par);
						

						if (!greskaPrijavljena) {
						opis = "Proces završen.  ";
						poruka.setForeground (Color.red);
						poruka.setText(opis);
						}
						
						// In autostart mode, exit right after the job so no user has to close the
						// window.
						if (p_autostart.compareTo("AUTOM") == 0) {
							System.exit (0);
						}
						
						return;

					}
					poruka.setForeground(Color.red);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
				}
			}
		});

		wcancel.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {
				
				// While a job is running the button only asks the bean to cancel. The window is
				// disposed only when working is false.
				if (working){
					progressBean.cancel();	
				}else{
					tf.setVisible(false);
					tf.dispose();				
				}
				
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

			
				// Opens the help document helpDirectory/Mp34p03_3b.pdf through Fun.run. Failures
				// are only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
	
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



		// Each constraint names components by the key they are added under below, so a key renamed
		// in one place must be renamed in the other. history_pane stretches between the top of the
		// form and 70 pixels above the status panel. The buttons are centred on the exit button at
		// the bottom.
		String[] constraints = new String[] { "history_pane.left=form.left+20",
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
				"por.bottom=wcancel.top-15", "por.hcenter=form.hcenter",
				"wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter",
				"wobrada.bottom=wcancel.bottom",
				"wobrada.top=wcancel.top","wobrada.right=wcancel.left-8",
				"whelp.bottom=wcancel.bottom","whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8",};

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));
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

		// Runs during construction, so in autostart mode the job starts before main reaches the
		// confirmation dialog.
		if (p_autostart.compareTo("AUTOM") == 0) {
			wobrada.doClick();
		}

	}

	/**
	 * Runs on the event dispatch thread, as Assert.isEDT checks, because ListenerSpinOver passes
	 * bean events over to it. Numeric events carry a Long that is cast to int for the Swing
	 * widgets.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		Assert.isEDT();
		String evname = evt.getPropertyName();
		// The first event of a run. It sets the bar's maximum to the record count and marks the
		// job as running.
		if ("records".equals(evname)) {
			long rec = (Long) evt.getNewValue();
			this.progressBar.setMaximum((int) rec);
			poruka.setForeground(Color.green.darker());
			poruka.setText("Za obraditi ukupno " + rec + " cijena!");
			working=true;
		}
		if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue();
			this.progressBar.setValue((int) status);
		}

		// The final count. It fills the bar and clears working, so the exit button closes the
		// window again.
		if ("inserted".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			this.progressBar.setValue((int) ins);

			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
        	working=false;
		}

		// ERROR001 to ERROR010 each append a line to the history with the value sent by the job,
		// and move the bar to that value. They keep working true, so a run can go on past them.
		if ("ERROR001".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			Fun.MyDebug("ERROR 001!!");
			String pppp = w_history.getText();

			pppp += "GREŠKA 001 !!! -- NE MOGU PRISTUPITI KASI " + (int) ins
					+ "\n\n";
			w_history.setText(pppp);

			this.progressBar.setValue((int) ins);

			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
        	working=true;
		}

		// Although it arrives as an error code, this event reports a successful deletion for the
		// given register.
		if ("ERROR002".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			Fun.MyDebug("proces završen za kasi (poruka ERROR 002 - sve ok )!!");
			String pppp = w_history.getText();

			pppp += "Neaktivne cijene  uspješno obrisane na kasi "
					+ (int) ins + "\n\n";
			w_history.setText(pppp);

			this.progressBar.setValue((int) ins);

			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
        	working=true;
		}
		
		if ("ERROR003".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			Fun.MyDebug("ERROR 003!!");
			String pppp = w_history.getText();

			pppp += "Greška 003 kod plu = trim(plu) za kasu " + (int) ins
					+ "\n\n";
			w_history.setText(pppp);

			this.progressBar.setValue((int) ins);

			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
        	working=true;
		}

        if ("ERROR004".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			Fun.MyDebug("ERROR 004!!");
			String pppp = w_history.getText();

			pppp += "Greška 004 kod brisanja cijene na kas1  " + (int) ins
					+ "\n\n";
			w_history.setText(pppp);

			this.progressBar.setValue((int) ins);

			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
        	working=true;
		}

		if ("ERROR005".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			Fun.MyDebug("ERROR 005!!");
			String pppp = w_history.getText();

			pppp += "Greška 005 kod dodavanja robne grupe na kasu ????? " + (int) ins
					+ "\n\n";
			w_history.setText(pppp);

			this.progressBar.setValue((int) ins);

			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
        	working=true;
		}
        if ("ERROR006".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			Fun.MyDebug("ERROR 006!!");
			String pppp = w_history.getText();

			pppp += "Greška 006 kod brisanja na kasi " + (int) ins
					+ "\n\n";
			w_history.setText(pppp);

			this.progressBar.setValue((int) ins);

			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
        	working=true;
		}

        if ("ERROR007".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			Fun.MyDebug("ERROR 007!!");
			String pppp = w_history.getText();

			pppp += "Greška 007 kod brisanja na kasi " + (int) ins
					+ "\n\n";
			w_history.setText(pppp);

			this.progressBar.setValue((int) ins);

			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
        	working=true;
		}

        if ("ERROR008".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			Fun.MyDebug("ERROR 008!!");
			String pppp = w_history.getText();

			pppp += "Greška 008 kod punjenaja pakovanja " + (int) ins
					+ "\n\n";
			w_history.setText(pppp);

			this.progressBar.setValue((int) ins);

			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
        	working=true;
		}

        if ("ERROR009".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			Fun.MyDebug("ERROR 009!!");
			String pppp = w_history.getText();

			pppp += "Nema table pakovanja na kasi " + (int) ins
					+ "\n\n";
			w_history.setText(pppp);

			this.progressBar.setValue((int) ins);

			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
        	working=true;
		}

        if ("ERROR010".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			Fun.MyDebug("ERROR 010!!");
			String pppp = w_history.getText();

			pppp += "Greška kod prenosa kartica kupaca "
					+ "\n\n";
			w_history.setText(pppp);
			this.progressBar.setValue((int) ins);

			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
        	working=true;
		}
        
		// The only event carrying a String. It shows the text in red and marks the error as
		// reported, so the button handler keeps this text in place of the finished message.
		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
        	greskaPrijavljena = true;
        	working=false;
		}
	}

	/**
	 * Picks one of three message wordings from the count's last digit and the teens rule. For
	 * example, 21 ends in 1 and is not 11, giving "slog"; 23 ends in 3 and is outside 12..14,
	 * giving "sloga"; 12 ends in 2 but lies in 12..14, giving "slogova"; 11 and 20 also give
	 * "slogova".
	 */
	public String Padez(int sta) {
		String res = "";
		int mod = sta % 10;
		if (((mod == 2) || (mod == 3) || (mod == 4))
				&& ((sta < 12) || (sta > 14))) {
			res = "Obra|eno " + sta + " sloga.";
		} else {
			if ((mod == 1) && (sta != 11)) {
				res = "Obra|en " + sta + " slog.";
			} else {
				res = "Obra|eno " + sta + " slogova.";
			}
		}

		return res;

	}

	/**
	 * Needs at least seven arguments. Fewer throws an index error here, outside any try block. The
	 * eighth argument is optional.
	 */
	public static void main(final String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		try{
			// A missing eighth argument throws, and the catch turns that into an empty autostart
			// mode.
			p_autostart = args[7];

		}catch(Exception ex){
			p_autostart="";
		}
		

		// Spin must be set up before Spin.off is called below, so that listener callbacks from the
		// worker thread reach the event thread.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Mp34p03_3b ppf=null;

		try {
			
			// The same args go both to the job and, later, to the confirmation dialog.
			ProgressBean progressBean = new Mp34p03_4b(args);
			ppf = new Mp34p03_3b((ProgressBean) Spin.off(progressBean));

			String poruka = "Program briše sa kase artikle koji se ne koriste:  !!!\n  -  artikli koji nisu na zalihama u tekućoj godini !!!\n     a na kasi nisu imali promet ( bez obzira na godinu!!!\n     jer nam trebaju kontrolne trake ) !!!\n AKO SI SLUČAJNO UŠAO ISTO TAKO IZAĐI !!! \n";
		
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				logger.throwing("Mp34p03_3b", "IniXml()", ep);
				ep.printStackTrace();
			}
			Connection con1 = IniXml.getConnection();
			  
	          // If the user declines, main returns and the frame, already built, is never shown.
	          if (!FunDialog.DaNe_Kontrola_DialogS(null,poruka,con1,args)){
	        	  return;
	          }
			
	        ppf.setVisible(true);
		
		} catch (Exception ex) {
			logger.throwing("Mp34p03_3b", "main", ex);
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}
}

/*
 * Shows a Swing window that starts an archiving job run by a ProgressBean and reports its
 * progress. main builds the Arh001_1 bean, wraps it with Spin.off and passes the proxy to the
 * constructor. The constructor reads settings from IniXml, opens a JDBC connection, lays out a log
 * area, a progress bar, a message strip and five buttons, and registers the window as the bean's
 * property listener. The archive button calls start on the bean, and the bean then fires named
 * property events that propertyChange turns into progress, log lines and error messages. The
 * working flag, set and cleared by those events, decides whether the exit button cancels the job
 * or closes the window.
 */
package hr.obradex.arhiva;

import hr.obradex.button.arhiva.arhiva2_button;
import hr.obradex.button.data.data_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.tools.tools_button;
import hr.obradex.mpvp.mp19p01.Mp19p02;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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
public class Arh001 extends MyJFrame implements PropertyChangeListener {
	String w_prghelp = "Arh001";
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
	Connection con;
	Connection dbfcon;	
	String p_poduzece="0";
	String p_nivo="0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String infilename=null;
	JLabel poruka;
	JLabel linija;
	Arh001 tf;
	WindowEvent windowClosingEvent;
	final static Logger logger = Logger.getLogger("hr.obradex.update.Update003");
	public JTextArea w_opis;
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True from the "records" event until "inserted", "greska" or "greska-stop" arrives; while it
	 * is true, the exit button cancels the job instead of closing the window.
	 */
	boolean working = false;
	int w_dalibroj = 0;
	/**
	 * Disabled when a run starts and enabled again only by the two error events or by the catch
	 * blocks in the button listeners; a finished run ("inserted") leaves it disabled.
	 */
	public final JButton wobrada = new arhiva2_button();
	public ImageIcon logo;
	public ImageIcon logo1;
	private JLabel  photographLabel = new JLabel();
	private JLabel  photographLabel1 = new JLabel();
	
	public Arh001(ProgressBean progress, String args []) {
		super.setTitle(Fun.Convert("Arhiva"));
		tf = this;
		Border raisedbevel = BorderFactory.createRaisedBevelBorder();
		Border loweredbevel = BorderFactory.createLoweredBevelBorder();
		Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
		tf.getRootPane().setBorder(compound);
		tf.windowClosingEvent = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
		progressBean = progress;
		// args must hold at least seven entries, copied in order into p_poduzece through
		// p_operater; fewer throws ArrayIndexOutOfBoundsException, which main catches.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// From here on, every property event the bean fires reaches propertyChange in this window.
		progressBean.addPropertyChangeListener(this);         
        // A failed load is only logged, and the reads below still run, each with its second
        // argument as the fallback value.
        try {
        	IniXml.IniXml();
        } catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
                // Loads the driver class named in the settings, then connects; on any failure the
                // error is only printed, con stays null and the window still opens.
                try {
                        String databaseDriverName = dbDriver;
                        Class.forName(databaseDriverName).newInstance();
                        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
        photographLabel.setVerticalTextPosition(JLabel.BOTTOM);
        photographLabel.setHorizontalTextPosition(JLabel.CENTER);
        photographLabel.setHorizontalAlignment(JLabel.CENTER);
        photographLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5,5));
		// If the image resource is not on the classpath, the label shows a text caption instead of
		// an icon; the same holds for the second image below.
		java.net.URL logoUrl = getClass().getResource("/hr/obradex/update/update.gif");
		if (logoUrl != null) {
            logo = new ImageIcon(logoUrl);
            photographLabel.setIcon(logo);
        } else {
            photographLabel.setText("Acme Soft");
        }
        photographLabel1.setVerticalTextPosition(JLabel.BOTTOM);
        photographLabel1.setHorizontalTextPosition(JLabel.CENTER);
        photographLabel1.setHorizontalAlignment(JLabel.CENTER);
        photographLabel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5,5));
		java.net.URL globusUrl = getClass().getResource("/hr/obradex/arhiva/globus.gif");
		if (globusUrl != null) {
            logo1 = new ImageIcon(globusUrl);
            photographLabel1.setIcon(logo1);
        } else {
            photographLabel1.setText("Acme Soft");
        }
		// Closing the window cancels the bean's job and closes the database connection; exceptions
		// from close, including a null con when connecting failed, are printed and ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				progressBean.cancel();
           try {con.close();} catch (Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());}
				
			}
		});
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		linija = new JLabel("___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());
		JPanel textControlsPane = new JPanel();
		// Six rows by fifty columns with line wrap; it receives the text of every "list" and
		// "front" event.
		this.w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setText("");
		// the log area is read-only; hand focus away from it
		w_opis.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				photographLabel1.requestFocus();
				photographLabel1.repaint();
			}
		});
		JScrollPane opis_pane = new JScrollPane(w_opis);
		opis_pane.setBorder(compound);
		opis_pane.setBackground(new Color(255, 255, 255));
		progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
		wobrada.setBorderPainted(false);
		wobrada.setMnemonic(KeyEvent.VK_O);
		wobrada.setToolTipText("Arhiviraj");
		final JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
		whelp.setToolTipText("Pomoć");
		final JButton wprikaz  = new data_button();
		wprikaz.setBorderPainted(false);
		wprikaz.setMnemonic(KeyEvent.VK_P);
		wprikaz.setToolTipText("Prikaz arhiva");
		final JButton wcancel = new izlaz_button();
		wcancel.setBorderPainted(false);
		wcancel.setMnemonic(KeyEvent.VK_X);
		wcancel.setToolTipText("Prekini");
		final JButton wcfg = new tools_button();
		wcfg.setBorderPainted(false);
		wcfg.setToolTipText("Konfiguracija arhiviranja");
		// The button is disabled before start is called, and re-enabled here only if start throws;
		// start gets eleven empty strings and, through the Spin proxy, runs off the event dispatch
		// thread.
		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = {"", "", "", "", "", "", "", "", "", "", ""}; 
				try {
				wobrada.setEnabled(false);
				Fun.MyDebug("obradaaaaaa");
			    progressBean.start(par);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// working only turns true on the first "records" event, so a click after start but
				// before that event closes the window rather than cancelling the job.
				if (working) {
		            progressBean.cancel();
				} else {
					setVisible(false);
					dispose();
				}
			}
		});
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent A) {
				// Builds the manual path from helpDirectory and w_prghelp, e.g. "/opt/help" gives
				// "/opt/help/Arh001.pdf", and hands it to Fun.run as a one-element array; with the
				// setting missing it becomes "N/A/Arh001.pdf".
				String s1 = helpDirectory + "/" + w_prghelp + ".pdf";
				String ppp[] = {s1};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		wcfg.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Nineteen slots: 0 to 6 carry this window's context values unchanged, 7 and 8 get
				// fixed strings, and the rest stay empty before Mp19p02.main is called.
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""}; 
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				try {
					par[7] = "ARHIVA";
					par[8] = "arhive";
					Mp19p02.main(par);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});
		wprikaz.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Same argument layout as the configuration button, but passed to Arh001_2.main
				// instead.
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""}; 
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				try {
					par[7] = "ARHIVA";
					par[8] = "arhive";
					Arh001_2.main(par);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		por.setBackground(new Color(255, 255, 234));
		// XmFormLayout places each component by the name it is added with, so every name used in
		// these strings must match a name in the add calls below; the array length of 27 matches
		// indexes 0 to 26.
		String[] constraints = new String[27];
        constraints[0] = "photographLabel.left=form.left-5";
        constraints[1] = "photographLabel.top=form.top-5";
        constraints[2] = "photographLabel1.right=form.right-25";
        constraints[3] = "photographLabel1.top=form.top-5";
        // opis_pane stretches vertically from 90 px below the top of the form, below the two
        // images, down to 6 px above the progress bar, which in turn sits 5 px above the message
        // strip.
        constraints[4] = "opis_pane.top=form.top+90";
        constraints[5] = "opis_pane.left=form.left+20";
        constraints[6] = "opis_pane.right=form.right-20";
        constraints[7] = "opis_pane.bottom=progressBar.top-6";
        constraints[8] = "progressBar.left=opis_pane.left";
        constraints[9] = "progressBar.right=opis_pane.right";
        constraints[10] = "progressBar.bottom=por.top-5";
        // The button row hangs off wcancel, which sits 2 px above the bottom and 100 px left of
        // centre; wobrada goes 10 px to its left, and whelp, wprikaz and wcfg chain to its right
        // with 10 px gaps.
        constraints[11] = "por.bottom=wcancel.top-2";
        constraints[12] = "por.hcenter=form.hcenter";
        constraints[13] = "wcancel.bottom=form.bottom-2";
        constraints[14] = "wcancel.hcenter=form.hcenter-100";
        constraints[15] = "wobrada.bottom=wcancel.bottom";
        constraints[16] = "wobrada.top=wcancel.top";
        constraints[17] = "wobrada.right=wcancel.left-10";
        constraints[18] = "whelp.bottom=wcancel.bottom";
        constraints[19] = "whelp.top=wcancel.top";
        constraints[20] = "whelp.left=wcancel.right+10";
        constraints[21] = "wprikaz.bottom=wcancel.bottom";
        constraints[22] = "wprikaz.top=wcancel.top";
        constraints[23] = "wprikaz.left=whelp.right+10";
        constraints[24] = "wcfg.bottom=wcancel.bottom";
        constraints[25] = "wcfg.top=wcancel.top";
        constraints[26] = "wcfg.left=wprikaz.right+10";
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setBackground(new Color(255, 255, 234));
		textControlsPane.setPreferredSize(new Dimension(590, 300));
		textControlsPane.add("photographLabel", photographLabel);
		textControlsPane.add("photographLabel1", photographLabel1);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wprikaz", wprikaz);
		textControlsPane.add("wcfg", wcfg);
		setContentPane(textControlsPane);
		setSize(640, 600);
		Fun.center(this);
	}
	public void propertyChange(PropertyChangeEvent evt) {
		// The ListenerSpinOver evaluator set in main delivers these callbacks on the event
		// dispatch thread, and this assertion checks that before any Swing component is touched.
		Assert.isEDT();
        String evname = evt.getPropertyName();
		// "records" carries the total as a Long, and any other type throws ClassCastException
		// here; its int cast becomes the bar maximum, so 1500 records followed by a "value" of 750
		// shows 50%, since the bar's minimum is 0.
		if ("records".equals(evname)) {
			long rec = (Long) evt.getNewValue();
	        progressBar.setMaximum((int) rec);
	        working = true;
	        photographLabel1.repaint();
		}
        if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue();
	        progressBar.setValue((int) status);
	        photographLabel1.repaint();
		}
        if ("inserted".equals(evname)) {
			// Marks the run finished: working is cleared, so exit closes the window again, but
			// wobrada is not re-enabled here.
			Vector dva = (Vector) evt.getNewValue();
		    photographLabel1.repaint();
		    working = false;
		}
        if ("list".equals(evname)) {
			String line = ((String) evt.getNewValue()).toString();
	        w_opis.append(line);
	        photographLabel1.repaint();
		}
        // Both error events show their text in red in the message strip, clear working and
        // re-enable the archive button so that another run can be started.
        if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
        	poruka.setForeground(Color.red);
        	poruka.setText(opis);
        	working = false;
        	wobrada.setEnabled(true);
            photographLabel1.repaint();      	
		}
       if ("greska-stop".equals(evname)) {
    	   String opis = ((String) evt.getNewValue()).toString();
       	poruka.setForeground(Color.red);	
       	poruka.setText(opis);
       	working = false;
       	wobrada.setEnabled(true);
           photographLabel1.repaint();      	
		}
       // "front" text is appended to the log exactly like "list" text.
       if ("front".equals(evname)) {
			String line = ((String) evt.getNewValue()).toString();
	        w_opis.append(line);
	        photographLabel1.repaint();
		}
	}

	public static void main (String args []) {
	   // Set before Spin.off below, so the proxy created there uses this evaluator for the
	   // listener callbacks.
	   Spin.setDefaultOffEvaluator(new ListenerSpinOver());
       Arh001 ppf = null;
       try {
    	   // The bean is built from the same args the window receives.
    	   ProgressBean progressBean = new Arh001_1(args, ppf);  
    	   // Spin.off returns a proxy of the bean, and calls on it such as start and cancel run
    	   // off the event dispatch thread.
    	   ppf = new Arh001((ProgressBean) Spin.off(progressBean), args);
    	   ppf.setVisible(true);
       } catch(Exception ex) {
           logger.throwing(" "+"Arh001", "main", ex);
		   ex.printStackTrace();
		   Fun.ErrDialog(ppf,ex.getMessage());
       }
	}
}

/*
 * Builds the main application window. It copies the session (company, level, warehouse, shop,
 * year, status, operator) from the start arguments into public static fields, reads settings and a
 * database connection through IniXml, and starts a PurgeThread. It then loads the operator's
 * program rights and adds one left-side tab for each module menu bar, laid out above a status bar
 * that shows the session. Closing the window, directly or through zatvaraj, logs the exit, closes
 * the connection, stops the purger and ends the JVM.
 */
package hr.obradex.test;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PurgeThread;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GlavniMenu extends MyJFrame {
	private static final long serialVersionUID = 1L;
	JTabbedPane tabbedpane;
	public static String  w_prghelp         ="GlavniMenu";

	/**
	 * Session values, overwritten from args[0..6] by every constructor call; being static, they
	 * are shared by all instances.
	 */
	public static String  w_poduzece        ="0";
	public static String  w_nivo            ="0";
	public static String  w_skladiste       ="0";
	public static String  w_trgovina        ="0";
	public static String  w_godina          ="0";
	public static String  w_status          ="0";
	public static String  w_operater        ="";

	public static String  helpDirectory     ="";
	public static String  pdfDirectory      ="";
	public static String  logopath          ="";

	public static Connection con;
	/**
	 * Starts at 0 and is 2 while the constructor runs. It then takes the "ALog" check value from
	 * Fun.GetChk, with 1 as the default.
	 */
	public static int dali_ALog = 0;
	/**
	 * Program rights from Autorizacija.initAutorizacija, handed to each tab menu to decide which
	 * items appear.
	 */
	public static Vector  v_programi=null;

	public static final Color selTabColor = Color.red;

	/**
	 * Authorization key: slots 0-5 hold the session, slot 6 a fixed tag and slot 10 the operator;
	 * the rest stay empty.
	 */
	String[] aut = { "", "", "", "", "", "", "", "", "", "", "", "" };
	/**
	 * Arguments for the tab menus: slots 0-6 copy args, and slot 7 holds the name of the tab being
	 * built.
	 */
	String wparm[]={ "","","","","","","","","","","","","","" };
	GlavniMenu f1;
	WindowEvent windowClosingEvent;
	PurgeThread purger;

	/** Status info*/
	public static StatusBarPanel statusBar;

	public static int screen_size_x = 800;
	public static int screen_size_y = 700;

	/**
	 * Hides the frame and dispatches the stored WINDOW_CLOSING event, so the window listener runs
	 * and EXIT_ON_CLOSE then ends the JVM, just as if the user had closed the window.
	 */
	public void zatvaraj()
	{
		f1.setVisible(false);
		f1.dispatchEvent(windowClosingEvent);
	}

	/**
	 * Expects at least seven arguments; fewer throw ArrayIndexOutOfBoundsException when the
	 * session is copied.
	 */
	public GlavniMenu(String args[])
	{
		super.setTitle("Example Software Suite");
		dali_ALog=2;
		// A non-numeric size value makes parseInt throw, and the window is not built.
		screen_size_x = Integer.parseInt(IniXml.opcije.get("screen_size_x","800"));
		screen_size_y = Integer.parseInt(IniXml.opcije.get("screen_size_y","700"));
		setSize(screen_size_x,screen_size_y);
		Fun.center(this);
		f1 = this;
		f1.windowClosingEvent = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
		w_poduzece  =args[0];
		w_nivo      =args[1];
		w_skladiste =args[2];
		w_trgovina  =args[3];
		w_godina    =args[4];
		w_status    =args[5];
		w_operater  =args[6];
		System.setProperty("blueiis.poduzece",w_poduzece);
		try {
			// A failed settings load is only printed, and construction goes on.
			IniXml.IniXml();
		}catch(Exception ep){ep.printStackTrace();}
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		logopath          = IniXml.opcije.get("logoFileMaticni","N/A");
		setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);
		con = IniXml.getConnection();

		/* Pokretanje pozadinskog purger procesa */
		purger = new PurgeThread("purger");
		purger.start();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.out.println("GlavniMenu windowClosing");
				try {
					// Logging and closing share one try whose errors are ignored. The purger is
					// stopped in its own try, so that step runs even when these fail.
					Autorizacija.ALog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,
							w_godina,"0",w_operater,"IZLAZ",
							System.getProperty("user.name")+" NAPUŠTAM PROGRAM BYE BYE !!!");
					con.close();
				} catch (Exception e1) { }
				try { purger.vege();
				}catch(Exception pe){ Fun.MyDebug("Vege: "+pe.getMessage()); };
			}
		});
		aut[ 0] =w_poduzece;
		aut[ 1] =w_nivo;
		aut[ 2] =w_skladiste;
		aut[ 3] =w_trgovina;
		aut[ 4] =w_godina;
		aut[ 5] =w_status;
		aut[ 6] ="Zadnji_racun";
		aut[10] =w_operater;
		statusBar = new StatusBarPanel();

		// The rights must be loaded before the tabs below are built, because each tab filters its
		// items by them.
		v_programi =  Autorizacija.initAutorizacija(aut);
		for (int i=0;i<7;i++) wparm[i]=args[i];

		tabbedpane = new JTabbedPane();
		tabbedpane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		tabbedpane.setFocusable(false);

		// The module menus are the tabs (wparm[7] carries the tab's name to its menu); each item
		// checks its own rights.
		wparm[7] = "Veleprodaja \n ";
		// The same wparm array goes to every tab menu, so wparm[7] is set just before each one is
		// built.
		dodajTab(wparm[7], new Vp_menu(wparm, f1, v_programi).createMenuBar(wparm));
		wparm[7] = Fun.Convert("Saldakonti dobavlja~a \n ");
		dodajTab(wparm[7], new Sd_menu(wparm, f1, v_programi).createMenuBar(wparm));
		wparm[7] = "Investicije \n ";
		dodajTab(wparm[7], new Inu_menu(wparm, f1, v_programi).createMenuBar(wparm));

		statusBar.setPoduzece(w_poduzece) ;
		statusBar.setKorisnik(w_operater) ;
		statusBar.setGodina(w_godina) ;
		statusBar.setOj(w_trgovina) ;
		statusBar.setSkladiste(w_skladiste) ;
		statusBar.progOff() ;
		// The tab pane fills the form above the status bar, which is pinned to the bottom with a
		// height of 18.
		String[] constraints =
		{
				"tabbedpane.top=form.top",
				"tabbedpane.left=form.left",
				"tabbedpane.right=form.right",
				"tabbedpane.bottom=statusBar.top",
				"statusBar.top=form.bottom-18",
				"statusBar.left=form.left",
				"statusBar.right=form.right"
		};
		XmFormLayout tfm = new XmFormLayout(constraints);
		tfm.setDebug(false);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(tfm);
		contentPane.add("tabbedpane" ,tabbedpane);
		contentPane.add("statusBar"  ,statusBar);

		setContentPane(contentPane);
		Fun.center(this);
		tabbedpane.addChangeListener(new TabChangeListener());
		tabbedpane.setTabPlacement(JTabbedPane.LEFT);
		dali_ALog = Fun.GetChk(con,w_poduzece,"ALog",1);
	}

	private class TabChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent ce)
		{
			int iSelTab = tabbedpane.getSelectedIndex();
			if (iSelTab < 0) return;
			// The newly selected tab's current colour is copied to every tab, and then the
			// selected tab is painted red. For example, with tab 0 red and tab 2 chosen, tab 2's
			// plain colour goes to all tabs and tab 2 turns red.
			Color unSelectedBackground = tabbedpane.getBackgroundAt(iSelTab);
			for(int i=0; i<tabbedpane.getTabCount(); i++)
			{
				tabbedpane.setBackgroundAt(i, unSelectedBackground);
			}
			tabbedpane.setBackgroundAt(iSelTab, selTabColor);
		}
	}

	public class StatusBarPanel extends JPanel{
		private static final long serialVersionUID = 1L;
		private JLabel left, center;
		private JProgressBar progress;
		private String poduzece,godina,korisnik,trgovina,oj,skladiste;
		public StatusBarPanel(){
			setBorder (BorderFactory.createLoweredBevelBorder());
			left = new JLabel(" ");
			center = new JLabel(" ");
			// Range 0-32768 with value 0; only progOn and progOff drive the bar, by switching
			// indeterminate mode on or off.
			progress = new JProgressBar(0, 32768);
			progress.setValue(0);
			progress.setStringPainted(false);
			this.setLayout (new BorderLayout ());
			add (left, BorderLayout.WEST);

			JPanel pnlCen = new JPanel();
			pnlCen.setLayout(new GridLayout(1,1,0,0));

			center.setHorizontalAlignment(SwingConstants.CENTER);
			center.setBackground(Color.lightGray);
			pnlCen.add(center);
			add(pnlCen, BorderLayout.CENTER);
			add(progress, BorderLayout.EAST);
			poduzece="";
			// Defaults to the OS user name until setKorisnik replaces it.
			korisnik = System.getProperty("user.name");
			godina="";
			trgovina ="";
			oj="";
			skladiste="";
		}
		public void progOn(){progress.setIndeterminate(true);}
		public void progOff(){progress.setIndeterminate(false); progress.setValue(0);}
		public void setPoduzece(String v){poduzece=v  ;srefresh();}
		public void setKorisnik(String v){korisnik=v  ;srefresh();}
		public void setGodina(String v)  {godina=v    ;srefresh();}
		/**
		 * trgovina is only ever set to empty, here and in the constructor, so the shop part does
		 * not appear in the label.
		 */
		public void setOj(String v)      {oj=v        ;trgovina="";srefresh();}
		public void setSkladiste(String v){skladiste=v;srefresh();}
		/**
		 * Joins each non-empty field with its label. For example, poduzece "1" and korisnik "op1"
		 * with the others empty give "Poduzeće: 1  Korisnik: op1 ". A null field would throw from
		 * compareTo.
		 */
		public void srefresh(){String lf="";
			if(poduzece.compareTo("")!=0) lf=lf+"Poduzeće: "+poduzece.trim()+" ";
			if(korisnik.compareTo("")!=0) lf=lf+" Korisnik: "+korisnik.trim()+" ";
			if(godina.compareTo("")!=0)   lf=lf+" Godina: "+godina.trim()+" ";
			if(trgovina.compareTo("")!=0) lf=lf+" Trgovina: "+trgovina.trim()+" ";
			if(oj.compareTo("")!=0)       lf=lf+" Oj: "+oj.trim()+" ";
			if(skladiste.compareTo("")!=0) lf=lf+" Skladište: "+skladiste.trim()+" ";
			left.setText(lf);
		}
	}

	/**
	 * Puts the menu bar in a panel attached to the top, left and right, so it spans the tab's
	 * width at its own height. That panel is then added as a tab named name.
	 */
	private void dodajTab(String name, JMenuBar m1)
	{
		String[] c = { "m1.top=form.top", "m1.left=form.left", "m1.right=form.right" };
		XmFormLayout mfm = new XmFormLayout(c);
		mfm.setDebug(false);
		JPanel p = new JPanel();
		p.setLayout(mfm);
		p.add("m1", m1);
		tabbedpane.add(name, p);
	}

	public JTabbedPane getTabbedPane() { return  tabbedpane; }

	/**
	 * Reselects the current tab and calls updateUI to refresh it; nothing happens when no tab is
	 * selected.
	 */
	public void refresh_main()
	{
		int i = tabbedpane.getSelectedIndex();
		if (i < 0) return;
		tabbedpane.setSelectedIndex(i);
		tabbedpane.updateUI();
	}
}

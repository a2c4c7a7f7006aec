/*
 * Runs a daily archive job from a system-tray icon and opens archive-related windows from the
 * icon's popup menu. main copies seven command-line values into static fields, then
 * createAndShowGUI builds the tray icon and menu on the Swing thread, reads the daily start time
 * and hands it to ArhControl. ArhControl repeats the job every 24 hours on a one-thread scheduler.
 * If today's start time has already passed and the log table has no row for today, it also runs
 * the job right away. After each scheduled run it rewrites the tray tooltip with the next start
 * time, and the Izlaz item cancels the schedule before exiting.
 */
package hr.obradex.arhiva2;

import hr.obradex.mpvp.mp19p01.Mp19p02;
import hr.obradex.test.about.About;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Arh2000 {
	/**
	 * 24 * 3,600,000 = 86,400,000 ms, which fits in an int, so the product does not overflow
	 * before it widens to long.
	 */
	private static final long PERIOD24H = (24 * 3_600_000);
	/**
	 * The menu actions and the archive job read these fields at run time, so both use the values
	 * that main sets.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	class ArhControl {

		/**
		 * Scheduled runs happen on this pool thread, not on the Swing event thread.
		 */
		private final ScheduledExecutorService scheduler = 
				Executors.newScheduledThreadPool(1);

		ScheduledFuture<?> arhHandle;

		Runnable arhiviraj;
		
		public void arhivirajSvakiDan( String ukolikosati, TrayIcon tr) {

			// kreiraj posao
			arhiviraj = new Runnable() {
				@Override
				public void run() {
					try {
						// Only the first seven slots are filled from the static fields; the other
						// twelve stay empty strings.
						String[] par = {"", "", "", "", "",
								"", "", "", "", "",  
								"", "", "", "", "", 
								"", "", "", ""};

						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;
						par[6] = w_operater;

						Spin.setDefaultOffEvaluator(new ListenerSpinOver()) ;
						Arh2001  ppf= null ;
						ProgressBean  progressBean = new Arh2001_1(par,ppf)  ;
						// Arh2001 gets the Spin.off proxy of the bean, not the bean itself. The
						// window is kept hidden, and the job starts through a programmatic click
						// on wobrada.
						ppf = new Arh2001((hr.obradex.util.ProgressBean) Spin.off(progressBean),par);
						ppf.setVisible(false);
						ppf.wobrada.doClick();

					} catch (Exception e) {
						// The exception is caught so run returns normally. With
						// scheduleAtFixedRate, an exception escaping run would suppress all later
						// daily runs.
						System.out.println(e.getMessage());
						e.printStackTrace();						
					}	
					// The tooltip is refreshed after the run, so getDelay already points at the
					// next execution.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							postaviTooltip(tr);
						}
					});
				}
			};

			// da li je vec izvrsena danas ( provjera log)

			// kad sljedeciput ide
			// delay u ms od trenutka do 24 sata
			Date arhAt = new Date();
			// Joins today's date with the configured time. For example, "12:00:00" gives today at
			// 12:00:00, and atDelay is the number of milliseconds until then. It is negative if
			// that time has passed.
			arhAt = Fun.Str2Date(Fun.FormatDate(arhAt, "dd/MM/yyyy") + " " + ukolikosati, "dd/MM/yyyy HH:mm:ss");
			long atDelay = arhAt.getTime() - System.currentTimeMillis();


			// odbroji zadnju zi za 24h vise  
			if (atDelay < 0) {
				// Pushes the first run to tomorrow. At 14:00 with a 12:00:00 setting: -7,200,000 +
				// 86,400,000 = 79,200,000 ms, which is 22 hours.
				atDelay = atDelay+PERIOD24H;

				// test da li vec radjeno
				Connection con = IniXml.getConnection();
				try {
					// Looks up the log by today's date as an eight-digit yyyyMMdd number. When no
					// row exists, today's missed run is queued on the Swing thread at once, as
					// well as being scheduled for tomorrow.
					String sql = "select redni  from tarhiva_log where  datum = "+Fun.FormatDate(arhAt, "yyyyMMdd") ;
					Statement	stmt_read ;

					stmt_read = con.createStatement();
					ResultSet rs = stmt_read.executeQuery(sql);
					if (!rs.next()) {
						SwingUtilities.invokeLater(arhiviraj);
					}
					rs.close();
					stmt_read.close();
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}

			// planiraj pocetak
			arhHandle = scheduler.scheduleAtFixedRate(arhiviraj, atDelay, PERIOD24H, TimeUnit.MILLISECONDS);
			// Must follow the scheduling call, because postaviTooltip reads arhHandle.
			postaviTooltip(tr);
		}

		/**
		 * Next start time = the handle's remaining delay + now + 200 ms. It is shown as date and
		 * time in the tooltip. Calling this before arhHandle is set throws a NullPointerException.
		 */
		public void postaviTooltip(TrayIcon tr) {
			// naredno planiranje
			Date next = new Date();
			next.setTime(
					arhHandle.getDelay(TimeUnit.MILLISECONDS)
					+ System.currentTimeMillis() + 200);

			tr.setToolTip("Slijede"+'\u0107'+"a arhiva ide " +Fun.FormatDate(next, "dd.MM.yyyy") 
			+ " u " + Fun.FormatDate(next, "HH:mm:ss") + " sati" );
		}

		public void close() {
			// cancel(false) lets a run already in progress finish. shutdown then ends the pool
			// thread, so no further runs start.
			arhHandle.cancel(false);
			scheduler.shutdown();
		}
	}


	public static void main(String[] args) {

		final Arh2000 a2 = new Arh2000();

		// args needs at least seven entries, or an ArrayIndexOutOfBoundsException stops the
		// program before any GUI exists.
		w_poduzece = args[0];
		w_nivo  = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina = args[4];
		w_status  = args[5];
		w_operater = args[6];
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				a2.createAndShowGUI();
			}
		});
	}

	private void createAndShowGUI() {

		// Returning here also skips creating ArhControl, so no archive is ever scheduled without a
		// tray.
		if (!SystemTray.isSupported()) {
			System.out.println("SystemTray is not supported");
			return;
		}
		String osName = System.getProperty("os.name");
		// Create a pop-up menu components

		final PopupMenu popup = new PopupMenu();

		final TrayIcon trayIcon;

		// Linux gets a separate icon resource. createImage returns null if a resource is missing.
		if (osName.equals("Linux"))
			trayIcon = new TrayIcon(createImage("/hr/obradex/arhiva2/arh1s24.png", "tray icon"));
		else
			trayIcon = new TrayIcon(createImage("/hr/obradex/arhiva2/arh1s.png", "tray icon"));

		final SystemTray tray = SystemTray.getSystemTray();

		// Create popup menu components
		MenuItem aboutItem = new MenuItem("About");
		MenuItem arhiva = new MenuItem("Arhiva");
		MenuItem prikaz = new MenuItem("Prikaz");
		MenuItem konfig = new MenuItem("Konfiguracija");
		MenuItem exitItem = new MenuItem("Izlaz");

		//Add components to pop-up menu
		popup.add(arhiva);
		popup.add(prikaz);
		popup.add(konfig);
		popup.addSeparator();
		popup.add(aboutItem);
		popup.addSeparator();
		popup.add(exitItem);

		trayIcon.setPopupMenu(popup);

		try {
			// If the icon cannot be added, the method returns before any listeners or scheduling
			// are set up.
			tray.add(trayIcon);
		} catch (AWTException e) {
			System.out.println("TrayIcon could not be added.");
			return;
		}

		// Activating the icon itself only shows a hint that the menu opens with the right mouse
		// button.
		trayIcon.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(null,
						"Desna tipka mi"+'\u0161'+"a za menu");
			}
		});
		// One listener serves four items and dispatches on the item label, so each label here must
		// match the MenuItem text exactly. Izlaz has its own listener.
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MenuItem item = (MenuItem) e.getSource();
				System.out.println(item.getLabel());
				if ("Arhiva".equals(item.getLabel())) {
					String[] par = {"", "", "", "", "",
							"", "", "", "", "",  
							"", "", "", "", ""};

					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = w_operater;
					try {

						Arh2001.main( par) ;

					} catch (Exception ep) {
						ep.printStackTrace();
					}

				}
				if ("Prikaz".equals(item.getLabel())) {
					String[] par = {"", "", "", "", "",
							"", "", "", "", "",  
							"", "", "", "", ""};

					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = w_operater;
					try {
						// Prikaz and Konfiguracija also pass "ARHIVA2" and "arhive" in slots 7 and
						// 8. Arhiva and About leave those slots empty.
						par[7] = "ARHIVA2";
						par[8] = "arhive";
						Arh2001_2.main( par) ;

					} catch (Exception ep) {
						ep.printStackTrace();
					}

				}
				if ("Konfiguracija".equals(item.getLabel())) {
					String[] par = {"", "", "", "", "",
							"", "", "", "", "",  
							"", "", "", "", ""};

					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = w_operater;
					try {
						par[7] = "ARHIVA2";
						par[8] = "arhive";

						Mp19p02.main( par) ;

					} catch (Exception ep) {
						ep.printStackTrace();
					}

				}
				if ("About".equals(item.getLabel())) {
					String[] par = {"", "", "", "", "",
							"", "", "", "", "",  
							"", "", "", "", ""};

					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = w_operater;
					try {

						About.main(par);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		};

		// add listener
		arhiva.addActionListener(listener);
		prikaz.addActionListener(listener);
		konfig.addActionListener(listener);
		aboutItem.addActionListener(listener);

		// start arhiviranja
		final ArhControl arhcon = new ArhControl();
		
		// read ARH_TIME
		String arhsat = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "ARHIVA2",
				"ARH_TIME", "12:00:00");
		// ARH_TIME is read per company under "ARHIVA2", with "12:00:00" as the default. The value
		// must be in HH:mm:ss form to parse in arhivirajSvakiDan.
		arhcon.arhivirajSvakiDan(arhsat, trayIcon);

		// The exit listener is registered after scheduling because it needs arhcon to stop the
		// scheduler before the icon is removed and the JVM exits.
		exitItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				arhcon.close();
				tray.remove(trayIcon);
				System.exit(0);
			}
		});


	}
	/** Returns an Image, or null if the path was invalid. */
	protected static Image createImage(String path, String description) {
		URL imageURL ;
		Image img ;
		// The leading slash makes the path absolute on the classpath, not relative to this class's
		// package.
		imageURL = Arh2000.class.getResource(path);

		if (imageURL == null) {
			System.err.println("Resource not found: " + path);
			return null;
		} else {
			img = (new ImageIcon(imageURL, description)).getImage();

			return img;
		}
	}
}

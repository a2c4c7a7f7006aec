/*
 * Shows a small window for choosing a date range of the terminski plan for the sprava-usluga in
 * args[7]. The constructor copies args[0] to args[7], reads the help and date-format options, and
 * lays out two date fields and three buttons with XmFormLayout. OK passes the copied values plus
 * both dates, as typed, to Ft07p01_2.main. Izlaz closes the window, closing asks the parent
 * Ft05p01 to refresh, and help opens this program's PDF.
 */
package hr.obradex.ft.ft05p01;

import hr.obradex.ft.ft07p01.Ft07p01_2;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Choice of the days of the terminski plan of one sprava-usluga (args[7]); OK opens the plan
 * (Ft07p01_2) for these days, as the "Danas" and "30 dana" buttons of Ft05p01 do for theirs.
 */
public class Ft05p01_1 extends MyJFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Base name of the help PDF opened by the help button, as helpDirectory/Ft05p01_1.pdf.
	 */
	public String w_prghelp = "Ft05p01_1";
	public String helpDirectory = "";
	String dateFormat = "";

	/**
	 * Defaults only. The constructor overwrites all eight from args, so args needs at least eight
	 * entries.
	 */
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";
	public String p_sifsp    = "0";

	Ft05p01 parent;
	Ft05p01_1 frame;

	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;

	public Ft05p01_1(String[] args, Ft05p01 prnt) {

		super.setTitle("Terminski plan od-do");
		frame = this;
		parent = prnt;
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		p_sifsp    = args[7];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		// Both date fields parse and show text in this pattern, dd/MM/yyyy when the option is
		// absent. OK sends their text unchanged, so Ft07p01_2 receives the dates in this same
		// pattern.
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// Closing the window, by the title bar or through Izlaz, makes the parent refresh. Any
		// exception from that call, including one from a null parent, is ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					parent.pomrefresh();
				} catch (Exception e1) {
				}
			}
		});

		setSize(450, 180);
		Fun.center(this);

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Both ends start at today, so OK without edits asks for a one-day plan.
		w_datumod.setValue(new java.util.Date());
		w_datumod.setHorizontalAlignment(SwingConstants.LEFT);
		JLabel l_datumod = new JLabel("Od datuma");
		l_datumod.setLabelFor(w_datumod);
		w_datumod.setToolTipText("Prvi dan plana");
		w_datumod.setColumns(6);

		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new java.util.Date());
		w_datumdo.setHorizontalAlignment(SwingConstants.LEFT);
		JLabel l_datumdo = new JLabel("Do datuma");
		l_datumdo.setLabelFor(w_datumdo);
		w_datumdo.setToolTipText("Zadnji dan plana");
		w_datumdo.setColumns(6);

		w_datumod.requestFocusInWindow();

		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp  = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Ten slots: 0 to 7 are the caller's parameters, 8 and 9 the trimmed text of the
				// two date fields. getText returns what is typed even if the field has not
				// committed it.
				String[] par = {"","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				par[7] = p_sifsp;
				par[8] = w_datumod.getText().trim();
				par[9] = w_datumdo.getText().trim();
				try {
					Ft07p01_2.main(par);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding the window and then posting WINDOW_CLOSING runs the same listener as a
				// title-bar close, so the parent refreshes either way. invokeLater defers this
				// until the button event has finished.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp+".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Constraint names refer to the keys passed to add below, so renaming a component means
		// changing both. The labels sit 20 px in from the left and the fields start at 120 px. The
		// three buttons share one row along the bottom, placed around the form's horizontal
		// centre.
		String[] constraints = {
				"l_datumod.top=form.top+20",
				"l_datumod.left=form.left+20",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=form.left+120",

				"l_datumdo.top=l_datumod.bottom+12",
				"l_datumdo.left=form.left+20",
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=form.left+120",

				"wok.bottom=form.bottom-8",
				"wok.right=wizlaz.left-4",

				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=form.hcenter-30",

				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+4",
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 150));

		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);
	}

	/**
	 * Not a JVM entry point, since it takes the parent window; it only builds this window and
	 * shows it.
	 */
	public static void main(String[] args, Ft05p01 prnt) {
		Ft05p01_1 frm = new Ft05p01_1(args, prnt);
		frm.setVisible(true);
	}
}

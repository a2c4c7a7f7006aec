/*
 * Shows a small form for shifting the whole label sheet down and to the right and for choosing
 * whether a barcode is printed, then passes these choices to Mp42p01_51.main together with the
 * table. The two shift values are loaded from the user's stored properties when the form opens.
 * They are written back each time Štampa is pressed, so the next opening shows the last values
 * used. The first seven caller arguments and koja_stampa are passed on unchanged.
 */
package hr.obradex.mpvp.mp42p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Štampa naljepnica sa cijenama - 10 x 4 (Cijenici): the shift of the sheet from the top and the left
 * and whether the barcode is printed, then Mp42p01_51 prints the labels of the table's articles.
 * The shifts are kept per user (tuserprop). koja_stampa tells the caller's kind of labels (1 normal,
 * 2 with the price per unit of measure) and goes on in par[10].
 */
@SuppressWarnings("serial")
public class Mp42p01_4 extends MyJFrame {

	public String w_prghelp = "Mp42p01_4";
	public String helpDirectory = "";
	public Connection con;
	/**
	 * Holds this window so the anonymous Izlaz listener can dispose it.
	 */
	public Mp42p01_4 frame;

	public JFormattedTextField w_pomak_top;
	public JFormattedTextField w_pomak_left;
	public JCheckBox b_barcod;
	protected JLabel poruka = new JLabel(" ");

	/**
	 * The operating-system login name from user.name, used as the key under which the two shifts
	 * are stored.
	 */
	String username = "";

	public Mp42p01_4(final String[] args, final JTable jt, final int koja_stampa) {
		super.setTitle("\u0160tampa naljepnica sa cijenama - 10 x 4 ");
		frame = this;
		username = System.getProperty("user.name");
		// If the settings fail to load, the error is only printed and construction goes on.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();

		// The "##0" pattern shows and accepts whole numbers only, so both shift fields hold
		// integers.
		DecimalFormat f_pomak = new DecimalFormat("##0");
		w_pomak_top = new JFormattedTextField(f_pomak);
		w_pomak_left = new JFormattedTextField(f_pomak);
		// The stored text goes through MyDouble.parseDouble and an int cast, so a stored "7.9"
		// shows as 7. With no stored property the default "0" gives 0.
		w_pomak_top.setValue(new Integer((int) MyDouble.parseDouble(Fun.getUserProp(con, username, w_prghelp, "POMAK_TOP", "0"))));
		w_pomak_left.setValue(new Integer((int) MyDouble.parseDouble(Fun.getUserProp(con, username, w_prghelp, "POMAK_LEFT", "0"))));
		w_pomak_top.setColumns(4);
		w_pomak_left.setColumns(4);
		b_barcod = new JCheckBox();
		JLabel l_pomak_top = new JLabel("Pomak od vrha");
		JLabel l_pomak_left = new JLabel("Pomak s lijeva");
		JLabel l_barcod = new JLabel(Fun.Convert("Štampati barkod ?"));
		w_pomak_top.setToolTipText(Fun.Convert("Pomak cijele stranice prema dolje"));
		w_pomak_left.setToolTipText(Fun.Convert("Pomak cijele stranice udesno"));

		JButton wok = new JButton("\u0160tampa");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton("Pomo\u0107");

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// par has 11 slots. args must hold at least 7 elements or arraycopy throws; slots
				// 7 to 10 are filled below.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				System.arraycopy(args, 0, par, 0, 7);
				// The raw field text is taken rather than the committed value, so what is saved
				// and printed is exactly what the field shows.
				par[7] = w_pomak_top.getText().trim();
				par[8] = w_pomak_left.getText().trim();
				// The barcode choice goes on as the string "1" or "0".
				par[9] = b_barcod.isSelected() ? "1" : "0";
				par[10] = "" + koja_stampa;
				// The shifts are saved before printing starts, so they are kept even if Mp42p01_51
				// fails.
				Fun.setUserProp(con, username, w_prghelp, "POMAK_TOP", par[7]);
				Fun.setUserProp(con, username, w_prghelp, "POMAK_LEFT", par[8]);
				Mp42p01_51.main(par, jt);
				// Clears the message line and sets its colour to red.
				poruka.setForeground(Color.red);
				poruka.setText("");
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Each name in these rules must match a name given to textControlsPane.add below, or the
		// layout cannot place that component.
		String[] constraints = { "l_pomak_top.top=form.top+30", "l_pomak_top.left=form.left+40",
				"w_pomak_top.vcenter=l_pomak_top.vcenter", "w_pomak_top.left=l_pomak_top.left+120",
				"l_pomak_left.top=l_pomak_top.bottom+12", "l_pomak_left.left=l_pomak_top.left",
				"w_pomak_left.vcenter=l_pomak_left.vcenter", "w_pomak_left.left=w_pomak_top.left",
				"l_barcod.top=l_pomak_left.bottom+12", "l_barcod.left=l_pomak_top.left",
				"b_barcod.vcenter=l_barcod.vcenter", "b_barcod.left=w_pomak_top.left",
				"poruka.bottom=wizlaz.top-4", "poruka.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=wizlaz.left-4",
				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=form.hcenter-2",
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		// A fixed 320 by 200 preferred size, which pack() then uses for the window.
		textControlsPane.setPreferredSize(new java.awt.Dimension(320, 200));
		textControlsPane.add("l_pomak_top", l_pomak_top);
		textControlsPane.add("w_pomak_top", w_pomak_top);
		textControlsPane.add("l_pomak_left", l_pomak_left);
		textControlsPane.add("w_pomak_left", w_pomak_left);
		textControlsPane.add("l_barcod", l_barcod);
		textControlsPane.add("b_barcod", b_barcod);
		textControlsPane.add("poruka", poruka);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
		pack();
		Fun.center(this);
	}

	public static void main(String[] args, JTable jt, int koja_stampa) {
		Mp42p01_4 m = new Mp42p01_4(args, jt, koja_stampa);
		m.setVisible(true);
	}
}

/*
 * A search window that turns a partner code range into a list condition. OK writes the condition
 * into the static Fu09p08.w_sqlwhere and then calls Fu09p08.pomrefresh, so the two classes share
 * that static string and the refresh is what applies it. Each code field is paired with a
 * Tpartner_Combo built over the same field for the company in args[0]. Clear resets both fields to
 * 0, and Pomoć opens the window's help PDF.
 */
package hr.obradex.fu.fu09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Traženje za Fu09p08: a partner code range that becomes the list's condition (Fu09p08.w_sqlwhere)
 * before the list is read again, as Fu09p05_2 does for Fu09p05.
 */
public class Fu09p08_2 extends MyJFrame {

	/**
	 * Used to build the help file path: helpDirectory + "/" + w_prghelp + ".pdf", which ends in
	 * "/Fu09p08_2.pdf".
	 */
	public static String w_prghelp = "Fu09p08_2";
	/**
	 * Static and set in the constructor from IniXml.opcije, with "N/A" as the default value. This
	 * class never calls IniXml.IniXml() itself, so it reads the options as they were already
	 * loaded.
	 */
	public static String helpDirectory = "";
	public String p_poduzece = "0";

	protected JLabel poruka;
	public JFormattedTextField sifpartod;
	public JFormattedTextField sifpartdo;

	public Fu09p08_2(String[] args) {
		super.setTitle(Fun.Convert("Tra`enje partnera"));
		// args must hold at least one entry; the company code goes to both partner combos.
		p_poduzece = args[0];
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");

		NumberFormat cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Grouping is turned off so a code such as 1000 shows as "1000" with no locale separator,
		// and getText hands plain digits to Fun.Str2Int.
		cijeli_brojevi.setGroupingUsed(false);
		sifpartod = new JFormattedTextField(cijeli_brojevi);
		sifpartdo = new JFormattedTextField(cijeli_brojevi);
		Tpartner_Combo Csifpartod = new Tpartner_Combo(sifpartod, 15, p_poduzece);
		Tpartner_Combo Csifpartdo = new Tpartner_Combo(sifpartdo, 15, p_poduzece);
		JLabel sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		JLabel sifpartdoLabel = new JLabel(Fun.Convert("do "));
		sifpartodLabel.setLabelFor(sifpartod);
		sifpartdoLabel.setLabelFor(sifpartdo);
		sifpartod.setToolTipText("Unosi se po\u010detna \u0161ifra poslovnog partnera");
		sifpartdo.setToolTipText("Unosi se zavr\u0161na \u0161ifra poslovnog partnera");
		// The defaults 1 and 999999 match the widest range the six-digit codes allow, so pressing
		// OK untouched gives " and t1.sifpart between 1 and 999999".
		sifpartod.setValue(new Integer(1));
		sifpartdo.setValue(new Integer(999999));
		sifpartod.setColumns(5);
		sifpartdo.setColumns(5);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel por = new JPanel();
		por.setLayout(new java.awt.GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomo\u0107");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The text starts with " and", so it is added to a where clause that Fu09p08
				// already has. With "10" and "20" in the fields, the text is " and t1.sifpart
				// between 10 and 20". Both ends pass through Fun.Str2Int, so only integers reach
				// the SQL text.
				Fu09p08.w_sqlwhere = " and t1.sifpart between " + Fun.Str2Int(sifpartod.getText()) + " and "
						+ Fun.Str2Int(sifpartdo.getText());
				// A static call, so it works on Fu09p08's shared state. The new condition has no
				// effect until this refresh runs.
				Fu09p08.pomrefresh();
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clear sets both ends to 0 rather than back to the defaults, so OK right after
				// Clear gives "between 0 and 0".
				sifpartod.setValue(new Integer(0));
				sifpartdo.setValue(new Integer(0));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					// A failure to open the help file is only printed, and the window stays
					// usable.
					e.printStackTrace();
				}
			}
		});

		// Each name on the left must equal the key passed to textControlsPane.add below, such as
		// "Csifpartod". All six range controls sit on one row, 20 px below the top.
		String[] constraints = new String[] { "sifpartodLabel.top=form.top+20",
				"sifpartodLabel.left=form.left+20", "sifpartod.top=sifpartodLabel.top",
				"sifpartod.left=sifpartodLabel.right+20", "Csifpartod.top=sifpartodLabel.top",
				"Csifpartod.left=sifpartod.right+20", "sifpartdoLabel.top=form.top+20",
				"sifpartdoLabel.left=Csifpartod.right+20", "sifpartdo.top=sifpartdoLabel.top",
				"sifpartdo.left=sifpartdoLabel.right+20", "Csifpartdo.top=sifpartdoLabel.top",
				"Csifpartdo.left=sifpartdo.right+20",
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8",
				"wok.left=form.left+200", "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+10",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wcancel.right+10" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("sifpartodLabel", sifpartodLabel);
		textControlsPane.add("sifpartod", sifpartod);
		textControlsPane.add("Csifpartod", Csifpartod);
		textControlsPane.add("sifpartdoLabel", sifpartdoLabel);
		textControlsPane.add("sifpartdo", sifpartdo);
		textControlsPane.add("Csifpartdo", Csifpartdo);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	/**
	 * The window needs args[0], the company code. The size 800x200 is set before centering so that
	 * Fun.center works with the final size.
	 */
	public static void main(String[] args) {
		Fu09p08_2 frame = new Fu09p08_2(args);
		frame.setSize(800, 200);
		Fun.center(frame);
		frame.setVisible(true);
	}
}

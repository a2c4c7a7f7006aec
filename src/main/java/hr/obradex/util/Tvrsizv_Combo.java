/*
 * Keeps a fixed combo box of ten report-type codes in step with a caller's formatted field, in
 * both directions. Choosing an item writes its code into the field as an Integer, and a new value
 * in the field selects the item with the same code. No database query is run, though settings and
 * a connection are still loaded from IniXml.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.text.ParseException;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tvrsizv_Combo: padajuca lista fiksnih sifri; odabir upisuje sifru u zadano polje, a promjena polja bira stavku.
 */
public class Tvrsizv_Combo extends JPanel {

	public static String w_prghelp = "Tvrsizv_Combo";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static Connection con;
	public static int wbrojac = 0;
	/**
	 * Parallel to naziv: position i in one array matches position i in the other, and the combo's
	 * item indexes use the same positions.
	 */
	public static String[] sifra = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };
	public static String[] naziv = {
		"1 - Izvorno izvješće",
		"2 - Ispravak izvješća - brisanje",
		"3 - Ispravak izvješća - novi podaci",
		"4 - Izvješće bez stranice B",
		"5 - Dopuna izvješća",
		"6 - Ispravak dopune - brisanje",
		"7 - Ispravak dopune - novi podaci",
		"8 - Izvješće po nalogu",
		"9 - Ispravak izvješća po nalogu - brisanje",
		"10 - Ispravak izvješća po nalogu - novi podaci" };

	// definiranje labele za prikaz pomocne poruke
	protected JLabel poruka;

	Tvrsizv_Combo self;

	JFormattedTextField fld;

	public Tvrsizv_Combo(final JFormattedTextField w_sifdok) {

		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		con = IniXml.getConnection();

		setLayout(new BorderLayout());
		final JComboBox nazivCombo = new JComboBox(naziv);
		nazivCombo.setEditable(false);

		nazivCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();
				if (pp1 >= 0) {
					// For example, choosing the third item gives index 2, and sifra[2] is "3", so
					// the field receives Integer 3. The field's listener then selects the same
					// index, and setting an equal value again fires no property change, so the
					// round trip stops.
					w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp1])));
				}
			}
		});

		nazivCombo.setActionCommand("Izaberi vrstu izvješća");
		add(nazivCombo, BorderLayout.CENTER);
		fld = w_sifdok;

		self = this;
		// A value in the field selects the item with the same code; an unknown code clears the
		// selection.
		fld.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				try { ((JFormattedTextField) tf).commitEdit(); } catch (ParseException e1) { }
				try {
					// Integer 3 becomes "3", which is found at index 2. A null value throws and is
					// ignored, and the -1 from indexOf is what clears the selection.
					String tv = ((JFormattedTextField) tf).getValue().toString().trim();
					nazivCombo.setSelectedIndex(Arrays.asList(sifra).indexOf(tv));
				}
				catch (Exception e1) { }
			}
		});
	}
}

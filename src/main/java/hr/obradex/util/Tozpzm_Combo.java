/*
 * A fixed four-item combo pairs each label in naziv with the code at the same index in sifra and
 * keeps that pairing in step with the caller's field in both directions. Picking an item writes
 * its code into the field as an Integer, and a new field value selects the item whose code
 * matches. Settings and the connection are loaded through IniXml into static fields, although the
 * combo itself makes no query.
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
 * Tozpzm_Combo: padajuca lista fiksnih sifri; odabir upisuje sifru u zadano polje, a promjena polja bira stavku.
 */
public class Tozpzm_Combo extends JPanel {

	public static String w_prghelp = "Tozpzm_Combo";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static Connection con;
	public static int wbrojac = 0;
	/**
	 * Public static arrays shared by every instance; entry i of sifra must stay the code of entry
	 * i of naziv.
	 */
	public static String[] sifra = { "0", "1", "2", "3" };
	public static String[] naziv = {
		"0 - Nije prvi ni zadnji mjesec",
		"1 - Prvi mjesec",
		"2 - Zadnji mjesec",
		"3 - Prvi i zadnji mjesec" };

	// definiranje labele za prikaz pomocne poruke
	protected JLabel poruka;

	Tozpzm_Combo self;

	JFormattedTextField fld;

	public Tozpzm_Combo(final JFormattedTextField w_sifdok, int p_brojst, int p_poduzece) {

		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		con = IniXml.getConnection();

		setLayout(new BorderLayout());
		final JComboBox nazivCombo = new JComboBox(naziv);
		nazivCombo.setEditable(false);
		// p_brojst only limits how many rows the open list shows.
		nazivCombo.setMaximumRowCount(p_brojst);

		nazivCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();
				if (pp1 >= 0) {
					// Picking "2 - Zadnji mjesec" (index 2) writes Integer 2 into the field.
					w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp1])));
				}
			}
		});

		nazivCombo.setActionCommand("Izaberi oznaku");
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
					String tv = ((JFormattedTextField) tf).getValue().toString().trim();
					// setSelectedIndex fires the action listener above, which writes the same
					// Integer back; the field reports no change for an equal value, so the two
					// listeners stop there. Value 3 gives "3" and index 3.
					nazivCombo.setSelectedIndex(Arrays.asList(sifra).indexOf(tv));
				}
				catch (Exception e1) { }
			}
		});
	}
}

/*
 * Offers five letter codes with descriptive labels in a non-editable combo box linked to a
 * caller's formatted text field. Choosing a label stores its letter code in the field. A field
 * value change is trimmed and extended by this panel's "trimto" and "suffix" client properties,
 * then matched back to a code by exact text to select that entry.
 */
package hr.obradex.mpvp.vp08p01;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class E_oznaka_Combo extends JPanel {
	public String w_prghelp="E_id_Combo";
	public int wbrojac=0;  
	protected JLabel poruka;
	/**
	 * Codes and labels are parallel: "AE" at index 1 goes with the label at index 1.
	 */
	public static String[] sifra = {"S","AE","E","O","Z"};
	public static String[] naziv = {"S - standard","AE- prijenos porezne obveze","E - oslobođeno","O - (slovo o) neoporezivo","Z - nula posto"};
	
	E_oznaka_Combo self;
	JFormattedTextField fld;
	
	public E_oznaka_Combo(final JFormattedTextField w_sifdok, int p_brojst, int p_poduzece ) {
	
	setLayout(new BorderLayout());
	
    final JComboBox nazivCombo = new JComboBox(naziv);
    nazivCombo.setEditable(false);
    nazivCombo.setMaximumRowCount(p_brojst);

	nazivCombo.addActionListener(
	        new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					int pp1=((JComboBox)e.getSource()).getSelectedIndex();
					// Writing the code back makes the field's value listener select the same
					// index, so the round trip settles.
					w_sifdok.setValue(sifra[pp1]);
				}
	        });

	nazivCombo.setActionCommand("Izaberi ");
	
	add(nazivCombo, BorderLayout.CENTER);
	
	fld=w_sifdok;
	self=this;
	
	// Keep the combo selection in sync with the field value (letter code)
	w_sifdok.addPropertyChangeListener("value", new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			Object tf = e.getSource();
			try {
				((JFormattedTextField) tf).commitEdit();				
			} catch (ParseException e1) {
			}
			try {				
				String tv =((JFormattedTextField) tf).getValue().toString();
				Object suf=self.getClientProperty(new String("suffix"));
				Object trimto=self.getClientProperty(new String("trimto"));
				if (trimto != null && tv.length() >((Integer) trimto).intValue()) {
					tv = tv.substring(0, ((Integer) trimto).intValue());
				}
				if (suf != null && suf.toString().length()>0) {
					tv =  tv + suf.toString();
				}
				// Matching is exact and case-sensitive: with trimto 1, value "AE" becomes "A",
				// which matches nothing, so the selection is left alone.
				int idx = Arrays.asList(sifra).indexOf(tv);
				if (idx >= 0) {
					nazivCombo.setSelectedIndex(idx);
				}
			} catch (Exception e1) {
				
			}
		
		}
	});
}
	
/**
 * Takes a 1-based position, not a letter code: 2 returns the "AE" label.
 */
public static String naziv(int sifosl) {
	int idx=sifosl-1;
	if (idx>=0 && idx<=sifra.length-1) 
		return naziv[idx];
	else
		return "???!";  
}

public boolean contains(String sif) {
	return Arrays.asList(sifra).contains(sif); 
}

}

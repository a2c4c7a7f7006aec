/*
 * Shows four fixed labels in a non-editable combo box that is bound both ways to a caller's
 * formatted text field. Picking an entry writes its label into the field. A change of the field's
 * value is read as a 1-based number that selects an entry, after this panel's "trimto" and
 * "suffix" client properties have shaped the text.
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

public class E_id_Combo extends JPanel {
	public String w_prghelp="E_id_Combo";
	public int wbrojac=0;  
	protected JLabel poruka;
	/**
	 * Parallel arrays: code "3" sits at index 2 beside "LOC".
	 */
	public static String[] sifra = {"1","2","3","4"};
	public static String[] naziv = {"VAT","FRE","LOC","CAR"};
	
	E_id_Combo self;
	JFormattedTextField fld;
	
	
	public E_id_Combo(final JFormattedTextField w_sifdok, int p_brojst, int p_poduzece ) {
	
	setLayout(new BorderLayout());
	
    final JComboBox nazivCombo = new JComboBox(naziv);
    nazivCombo.setEditable(false);
    nazivCombo.setMaximumRowCount(p_brojst);

	nazivCombo.addActionListener(
	        new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					int pp1=((JComboBox)e.getSource()).getSelectedIndex();
					w_sifdok.setValue(naziv[pp1]);
				}
	        });

	nazivCombo.setActionCommand("Izaberi ");
	
	add(nazivCombo, BorderLayout.CENTER);
	
	fld=w_sifdok;
	self=this;
	
	// Keep the combo selection in sync with the field value (1-based code)
	w_sifdok.addPropertyChangeListener("value", new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			Object tf = e.getSource();
			try {
				((JFormattedTextField) tf).commitEdit();				
			} catch (ParseException e1) {
			}
			try {				
				String tv =((JFormattedTextField) tf).getValue().toString();
				// Trimming comes before the suffix: value "35" with trimto 1 gives "3", which
				// selects index 2.
				Object suf=self.getClientProperty(new String("suffix"));
				Object trimto=self.getClientProperty(new String("trimto"));
				if (trimto != null && tv.length() >((Integer) trimto).intValue()) {
					tv = tv.substring(0, ((Integer) trimto).intValue());
				}
				if (suf != null && suf.toString().length()>0) {
					tv =  tv + suf.toString();
				}
				// Text that fails to parse or falls outside 1..4 throws, and the catch keeps the
				// current selection.
				nazivCombo.setSelectedIndex(Integer.parseInt(tv)-1);
			} catch (Exception e1) {
				
			}
		
		}
	});
}
	
/**
 * Numbers outside 1..4, including 0, give "???!" rather than throwing.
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

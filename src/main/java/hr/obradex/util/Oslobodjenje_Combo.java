/*
 * Offers ten fixed entries in a drop-down bound to a caller's formatted field, and exposes a
 * static lookup from a code to its label. The static arrays are shared by every instance and by
 * naziv, with the label at index i belonging to code i+1. Choosing an entry writes its code to the
 * field. A change of the field's value, after optional trimming and suffixing through the panel's
 * client properties, selects the entry for that code.
 */
package hr.obradex.util;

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

public class Oslobodjenje_Combo extends JPanel {
    public String w_prghelp = "Oslobodjenje_Combo";
    public int wbrojac = 0;
    protected JLabel poruka;
    /**
     * Codes kept as strings and parsed to Integer when an entry is chosen; their order must match
     * naziv slot by slot.
     */
    public static String[] sifra = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };
    public static String[] naziv = {" 1. ISPORUKE U RH ZA KOJE PDV OBRAČUNAVA PRIMATELJ",
                                    " 2. ISPORUKE DOBARA OBAVLJENE U DRUGIM DRŽAVAMA ČLANICAMA",
                                    " 3. ISPORUKE DOBARA UNUTAR EU", " 4. OBAVLJENE USLUGE UNUTAR EU",
                                    " 5. OBAVLJENE USLUGE OSOBAMA BEZ SJEDIŠTA U RH",
                                    " 6. SASTAVLJANJE I POSTAVLJANJE DOBARA U DRUGOJ DRŽAVI ČLANICI EU",
                                    " 7. ISPORUKE NOVIH PRIJEVOZNIH SREDSTAVA U EU", " 8. TUZEMNE ISPORUKE",
                                    " 9. IZVOZNE ISPORUKE", "10. OSTALA OSLOBOĐENJA" };
    Oslobodjenje_Combo self;

    JFormattedTextField fld;

    public Oslobodjenje_Combo(final JFormattedTextField w_sifdok, int p_brojst, int p_poduzece) {

        setLayout(new BorderLayout());
        final JComboBox nazivCombo = new JComboBox(naziv);
        nazivCombo.setEditable(false);
        nazivCombo.setMaximumRowCount(p_brojst);

        nazivCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();
                // E.g. index 9 writes the Integer 10 into the field.
                w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp1])));
            }
        });

        nazivCombo.setActionCommand("Izaberi ");
        add(nazivCombo, BorderLayout.CENTER);
        fld = w_sifdok;
        self = this;
        fld.addPropertyChangeListener("value", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                Object tf = e.getSource();
                try {
                    ((JFormattedTextField) tf).commitEdit();
                } catch (ParseException exc) {
                }
                try {
                    String tv = ((JFormattedTextField) tf).getValue().toString();
                    // Read from the panel, not the field; e.g. with trimto set to Integer 1, a
                    // value of 10 is cut to "1" and selects index 0.
                    Object suf = self.getClientProperty(new String("suffix"));
                    Object trimto = self.getClientProperty(new String("trimto"));
                    if (trimto != null && tv.length() > ((Integer) trimto).intValue()) {
                        tv = tv.substring(0, ((Integer) trimto).intValue());
                    }
                    if (suf != null && suf.toString().length() > 0) {
                        tv += suf.toString();
                    }
                    // A value outside 1..10, a non-numeric result or a null value throws here; the
                    // exception is swallowed and the current selection stays.
                    nazivCombo.setSelectedIndex(Integer.parseInt(tv) - 1);
                } catch (Exception exc) {
                }
            }
        });
    }
    

    /**
     * Static lookup usable without an instance: 3 gives index 2 and the third label, while 0 or 11
     * fall outside the array and give the code followed by " - NEDEFINIRANO!".
     */
    public static String naziv(int sifosl) {
    	int idx = sifosl - 1;
    	if (idx >= 0 && idx <= sifra.length - 1) {
    		return naziv[idx];
    	} else {
    		return sifosl + " - NEDEFINIRANO!";
    	}
    }

    /**
     * Exact string match against the codes: "3" is found, but "03" or " 3" are not.
     */
    public boolean contains(String sif) {
    	return Arrays.asList(sifra).contains(sif);
    }

}

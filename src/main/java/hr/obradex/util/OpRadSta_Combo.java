/*
 * Shows a fixed two-entry drop-down inside a panel and keeps it in step with a caller-supplied
 * formatted field that holds the numeric code. The constructor fills parallel label and code
 * arrays, then wires two listeners: choosing an entry writes its code into the field, and a change
 * of the field's value selects the entry at code minus one. The round trip ends once the field
 * already holds an equal value, because no further value change is then fired.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class OpRadSta_Combo extends JPanel {
    public String w_prghelp = "RobAmb_Combo";

    public int wbrojac = 0;
    protected JLabel poruka;
    OpRadSta_Combo self;
    JFormattedTextField fld;

    /**
     * Citaj_naziv must run before the code array is created, because it sets wbrojac, which sizes
     * that array; both arrays end up with length 2.
     */
    public OpRadSta_Combo(final JFormattedTextField w_sifdok, int p_brojst, int p_poduzece) {
        String[] naziv = new String[Citaj_naziv()];
        String[] sifra = new String[wbrojac];
        naziv[0] = p_poduzece + "";

        // Puni_naziv writes slot 0 again, so the label shown first is its own text, not the
        // company number placed there above.
        Puni_naziv(naziv, sifra);

        setLayout(new BorderLayout());
        final JComboBox nazivCombo = new JComboBox(naziv);
        nazivCombo.setEditable(false);
        nazivCombo.setMaximumRowCount(p_brojst);

        nazivCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();
                // The selected index picks the code in the same slot, e.g. choosing the second
                // entry sets the field to 2.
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
                    // The properties are read from the panel through self, since inside the
                    // listener "this" is the listener; callers set "suffix" and "trimto" on this
                    // component, and trimto must be an Integer or the cast throws and the update
                    // is skipped.
                    Object suf = self.getClientProperty(new String("suffix"));
                    Object trimto = self.getClientProperty(new String("trimto"));
                    if (trimto != null && tv.length() > ((Integer) trimto).intValue()) {
                        tv = tv.substring(0, ((Integer) trimto).intValue());
                    }
                    if (suf != null && suf.toString().length() > 0) {
                        tv += suf.toString();
                    }
                    // Code 1 selects index 0; a null value or a number outside 1..2 throws, and
                    // the catch leaves the selection unchanged.
                    nazivCombo.setSelectedIndex(Integer.parseInt(tv) - 1);
                } catch (Exception exc) {
                }
            }
        });
    }

    public int Citaj_naziv() {
        wbrojac = 2;
        return wbrojac;
    }

    public static void Puni_naziv(String[] p_naziv, String[] p_sifra) {
        int j = 0;
        p_sifra[j] = "1";
        p_naziv[j++] = "1 - Rada         ";
        p_sifra[j] = "2";
        p_naziv[j++] = "2 - Stanovanja   ";
    }
}

/*
 * Builds a combo of eleven calculation items whose picks are added to a text field as a '+'-joined
 * list of item codes. Citaj_naziv fixes the array size and Puni_naziv fills the label and code
 * arrays index for index. A value listener on the field tries to turn the field value back into a
 * combo selection.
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

public class MpShema_Combo extends JPanel { 
	
	// inicijalizacija varijabli
	public String w_prghelp = "MpShema_Combo";
	public int wbrojac=0;
	protected JLabel  poruka;  
	MpShema_Combo self;
	JFormattedTextField fld;

	public MpShema_Combo(final JFormattedTextField w_sifdok,final int p_brojst, int p_poduzece) 
	{
		final String naziv[] =  new String[Citaj_naziv()];
		final String sifra[] =  new String[wbrojac];

		naziv[0]=""+p_poduzece;

		Puni_naziv(naziv,sifra);

		setLayout(new BorderLayout());
		final JComboBox nazivCombo = new JComboBox(naziv);
		nazivCombo.setEditable(false);
		nazivCombo.setMaximumRowCount(p_brojst);

		// appends the chosen code to the field, joined with '+'
		nazivCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				int pp1=0;
				JComboBox cb = (JComboBox)e.getSource();

				pp1 =(int)  cb.getSelectedIndex();
				// A blank field takes the code alone; otherwise it is added on. Field "Mp_marza"
				// plus item 3 gives "Mp_marza+Mp_Pdv_25".
				if (w_sifdok.getText().trim().compareTo("") == 0 )
					w_sifdok.setValue(new String (sifra[pp1]));
				else
					w_sifdok.setValue(new String (w_sifdok.getText().trim()+'+'+sifra[pp1].trim()));
			}
		}); 

		nazivCombo.setActionCommand("Izaberi ");
		add(nazivCombo, BorderLayout.CENTER);
		self = this;
		fld = w_sifdok;

		/**
		 * provjera promjene u unosu
		 */
		fld.addPropertyChangeListener("value", new PropertyChangeListener() { // formatted text fields
			public void propertyChange(PropertyChangeEvent e) {
				String tv;
				Object tf = e.getSource();  
				try {
					((JFormattedTextField) tf).commitEdit();
				} catch (ParseException e1) { };
				// Reads the value as an index into sifra, parses that code as a number and selects
				// one position before it. Any parse error or out-of-range index is swallowed and
				// leaves the selection unchanged.
				try
				{
					tv=((JFormattedTextField) tf).getValue().toString(); 
					int pom=0;
					pom = Integer.parseInt(tv);
					tv=sifra[pom];
					nazivCombo.setSelectedIndex(Integer.parseInt(tv)-1);
				}
				catch (Exception e1)
				{
				}				
			}
		});

	}
	/**
	 * Sets wbrojac as a side effect; the constructor calls this first so the code array can be
	 * sized from wbrojac.
	 */
	public  int Citaj_naziv()
	{
		wbrojac=11;
		return wbrojac;
	} 
	/**
	 * Both arrays need at least 11 slots. Label i describes code i, which keeps combo index and
	 * code aligned.
	 */
	public static  void Puni_naziv( String naziv[], String sifra[])
	{
		sifra[0]="Mp_neto_nabavna";
		sifra[1]="Mp_marza";
		sifra[2]="Mp_pet";
		sifra[3]="Mp_Pdv_25";
		sifra[4]="Mp_Pdv_13";
		sifra[5]="Mp_Pdv_5";
		sifra[6]="Mp_Pdv_0";
		sifra[7]="Mp_Ukupno_25";
		sifra[8]="Mp_Ukupno_13";
		sifra[9]="Mp_Ukupno_5";
		sifra[10]="Mp_Ukupno_0";
		naziv[0]="0  - Neto nabavna";
		naziv[1]="1  - Marža";
		naziv[2]="2  - Povratna naknada";
		naziv[3]="3  - Pdv 25%";
		naziv[4]="4  - Pdv 13%";
		naziv[5]="5  - Pdv 5%";
		naziv[6]="6  - Pdv 0%";
		naziv[7]="7  - Ukupno 25%";
		naziv[8]="8  - Ukupno 13%";
		naziv[9]="9  - Ukupno 5%";
	    naziv[10]="10 - Ukupno 0%";
	}
}; 
// *************** MpShema_Combo CLASS ******************************

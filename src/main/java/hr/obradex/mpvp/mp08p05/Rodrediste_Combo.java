/*
 * Builds a panel with a non-editable combo box of five fixed choices and keeps it in step with a
 * JFormattedTextField supplied by the caller. Each choice pairs a code letter, R, A, U, N or P,
 * with a label. Picking an item writes its letter into the field, and a change of the field's
 * value moves the selection to the matching item. Citaj_naziv must run before Puni_naziv, because
 * it sets wbrojac, the size of both arrays.
 */
package hr.obradex.mpvp.mp08p05;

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

public class Rodrediste_Combo  extends JPanel {
	public String w_prghelp = "RobAmb_Combo";
	/**
	 * Item count, which stays zero until Citaj_naziv sets it to 5.
	 */
	public int wbrojac = 0;
	// Definiranje poruke greske
    protected JLabel  poruka;
  
    Rodrediste_Combo  self;
    JFormattedTextField  fld;  
	
    
    public Rodrediste_Combo(final JFormattedTextField w_sifdok, 
                           		int p_brojst, int p_poduzece) {
         //		Ucitaj vrijednosti  
    	String [] naziv = new String [Citaj_naziv()];
    	String [] sifra = new String [wbrojac];
    	// Puni_naziv then fills all five entries, replacing this one.
    	naziv[0] = p_poduzece+"";
    	Puni_naziv (naziv, sifra);
		     
		        // Layout the components.
		    
	        setLayout(new BorderLayout());
	        final JComboBox nazivCombo = new JComboBox(naziv);
	        nazivCombo.setEditable(false);
	        // p_brojst sets how many rows the open list shows before it scrolls.
	        nazivCombo.setMaximumRowCount(p_brojst);
	        nazivCombo.addActionListener(   new ActionListener() 
        	{ @Override
        	public void actionPerformed(ActionEvent e) {
        	//kad se klikne na opciju  ComboBox
        		int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
        		// Selecting index i writes sifra[i]; for example, index 1 writes "A".
        		w_sifdok.setValue(sifra[pp1]);
        		
        	  }
            }
           );
           nazivCombo.setActionCommand("Izaberi Robu/Ambala\u017eu");
           add(nazivCombo, BorderLayout.CENTER);
           
           fld = w_sifdok;
           self=this;
           
           fld.addPropertyChangeListener ("value",
               new PropertyChangeListener () {
              	// iz fld property change u combo krene
                   //  ovim radim obrnuto   
                   
                   @Override
                   public void propertyChange(PropertyChangeEvent e) {
                       Object tf = e.getSource();
                       // Commits any typed text first; a parse failure is ignored and the current
                       // value is used.
                       try {
                    	   ((JFormattedTextField)tf).commitEdit();
                    	  }
                       catch (ParseException exc) {}
                        try {
                        	// The value is uppercased and a code letter becomes 1 to 5; other text
                        	// is passed to parseInt unchanged. For example, "a" becomes "A", then
                        	// "2", and selects index 1, while "3" selects index 2. Anything else
                        	// throws, is ignored, and the selection stays as it was.
                        	String tv = ((JFormattedTextField)tf).getValue().toString().toUpperCase();
                            //  slovnu oznaku pretvaramo u redni broj stavke
                        	if ( tv.trim().compareTo("R") == 0){
                        		tv = "1";
                        		                                }
                        	if ( tv.trim().compareTo("A") == 0){
                        		tv = "2";
                        		                                }
                        	if ( tv.trim().compareTo("U") == 0){
                        		tv = "3";
                        		                                }
                        	if ( tv.trim().compareTo("N") == 0){
                        		tv = "4";
                        		                                }
                        	if ( tv.trim().compareTo("P") == 0){
                        		tv = "5";
                        		                                }
                        	// When the combo listener writes back a letter equal to the current
                        	// value, no new value event follows.
                        	nazivCombo.setSelectedIndex(Integer.parseInt(tv) - 1);
                                                             }
                        catch (Exception exc) {
                       	                  }
                   }		  
                 }
             );
	   }
    public int Citaj_naziv () { 
    	
		 // Fixed at five, which matches the number of entries Puni_naziv writes.
		 wbrojac = 5;
	    return wbrojac;
	}
	public void  Puni_naziv (String [] naziv, String[] sifra) {
    	// rekord koji puni listu
    
		sifra[0] = "R";
		sifra[1] = "A";
		sifra[2] = "U";
		sifra[3] = "N";
		sifra[4] = "P";
		naziv[0] = "R - Roba         ";
		naziv[1] = "A - Ambala\u017ea";
		naziv[2] = "U - Usluge";
		naziv[3] = "N - Povratna naknada";
		naziv[4] = "P - Pakovanje karakter artikla";
  }

	
}//class

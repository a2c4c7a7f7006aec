package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.TartikliC_Combo;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class Vp03p02_1VE extends MyJFrame implements ActionListener {

	
	protected JLabel poruka ;
	public String werrmsg = "     " ;
	public String w_poduzece = "0" ;
	public String w_trgovina = "0" ;
	public String w_godina = "0" ;
	public JTable jt ;
	public int w_y = 0 ;
	public int w_editor = 0 ;
	public int w_editor1 = 0 ;
	public JComponent p_artikal ;
	public String kalk_sifart = "" ;
	public String kalk_bropri = "" ;
	public String kalk_brstapri = "" ;
	public String kalk_datpri = "" ;
	double w_vpcije = 0.0 ;
	double w_marza = 0.0 ;
	double w_pocetna_vpcije = 0.0 ;
	public String tartikli_sifartc = "" ;
	public int w_dali_help_enter = 1 ;
	public int w_dali_sa_zalihama0 = 0 ;
	public static int w_dali_fartc = 0 ;
	public TartikliCIJE_ZAL_Combo Tartikli ;
	public TartikliC_Combo Tartiklic ;
	public int w_dali_error_dialog = 0 ;
	public double temp_rabsta = 0.0 ;
	public double temp_kolicina = 0.0 ;
	public final JButton wartikli ;

	
	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
		JComponent component = new JTextField();

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);

			((JTextField) component).setText((String) value);

			wartikli.setEnabled(true);

			if (w_editor==0) w_editor=1 ;
			w_editor1 = 0 ;
			p_artikal = component ;
			return component;
		} // public getTableCellEditorComponent

		public Object getCellEditorValue() {
			long n_uneseno = 0 ;
			String s_uneseno = "" ;

			// trazi_charart == 1 : trazi po charartu
			// pom_trazi_nazart == 1 : trazi po nazivu artikla
			int trazi_charart=0 ;
			int pom_trazi_nazart=0 ;

			if(w_dali_help_enter==0) 
				return ((JTextField) component).getText();
			
			if(w_dali_help_enter==1) {
				// A nonzero result from read_art_4 ends the edit with the typed text unchanged; on
				// zero the input goes on to the numeric check and, failing that, to the article
				// dialog.
				if (read_art_4(((JTextField) component).getText().trim())!=0)
					return ((JTextField) component).getText();
			} // w_dali_help_enter==1

			JTextField pom = (JTextField) component ;
			s_uneseno = pom.getText().trim() ;

			if (s_uneseno.length()==0) {
				Fun.MyDebug("nisi  nista uneso=" + s_uneseno) ;
				return ((JTextField) component).getText();
			}
			
			try {	 
				// brojcana sifra se vraca kako je unesena
				if (w_kljuc001_char_sifra!=0) throw new Exception(" DUMMY !!") ;
				n_uneseno = Long.parseLong(s_uneseno) ;	
				
				return ((JTextField) component).getText();
			} catch (Exception e) {
				// nije broj : otvori dialog za izbor artikla
				if (s_uneseno.substring(0,1).compareTo("*")==0) {
					s_uneseno = s_uneseno.trim() ;
					s_uneseno = s_uneseno.substring(1) ;
					pom.setText(s_uneseno) ;
					trazi_charart=1 ;
				}

				// substring(0,2) throws on a one-character entry; the empty catch treats that as
				// "no // prefix".
				try {
					if (w_dali_fartc==1) {
						if (s_uneseno.substring(0,2).compareTo("//")==0) {
							pom_trazi_nazart=1 ;
							s_uneseno = s_uneseno.trim() ;
							s_uneseno = s_uneseno.substring(2) ;
							pom.setText(s_uneseno) ;
						}
					} // w_dali_fartc==1
				}
				catch(Exception e1) { 
				} // try

				JFormattedTextField w_nazpart ;
				w_nazpart = new JFormattedTextField(); ;
				w_nazpart.setValue(new String(s_uneseno));

				Tartiklic = new TartikliC_Combo(w_nazpart, 25, w_poduzece, w_trgovina,
						   w_godina, w_dali_sa_zalihama0);
				
				Tartikli = new TartikliCIJE_ZAL_Combo(w_nazpart, 25, w_poduzece,
						w_trgovina, w_godina, w_dali_sa_zalihama0);

				
	        String sifartc="" ;

			Integer sifra=0;
			// With w_kljuc001_char_sifra set to 1 the TartikliC_Combo dialog is always used, and
			// the chosen code is mapped through read_art_sifartc for display.
			if (w_kljuc001_char_sifra==1) {
				sifra = Tartiklic.dlg_part(w_poduzece, w_nazpart, w_trgovina,
							w_godina, w_dali_sa_zalihama0) ;
				sifartc = read_art_sifartc(sifra + "") ;
				Fun.MyDebug("aaaaa");
			} else if (w_dali_fartc==1)  {
				if (pom_trazi_nazart==1) {
					sifra = Tartikli.dlg_part(w_poduzece, w_nazpart, w_trgovina,
						    w_godina, w_dali_sa_zalihama0) ;
				}
				else
					if (trazi_charart==1) {
						sifra = Tartiklic.dlg_part(w_poduzece, w_nazpart, w_trgovina,
								w_godina, w_dali_sa_zalihama0) ;
					}
					else {
						sifra = Tartikli.dlg_part(w_poduzece, w_nazpart, w_trgovina,
							    w_godina, w_dali_sa_zalihama0) ;
					}
			}
			else {
				if (trazi_charart==1) 
					sifra = Tartiklic.dlg_part(w_poduzece, w_nazpart, w_trgovina,
							w_godina, w_dali_sa_zalihama0) ;				
				else
					sifra = Tartikli.dlg_part(w_poduzece, w_nazpart, w_trgovina,
							w_godina, w_dali_sa_zalihama0) ;
					
			}


				// A null code from the dialog clears the field; either way this returns "", so
				// stopCellEditing reports the article as missing and keeps the editor open until a
				// code is confirmed.
				if(sifra != null) {
					((JTextField) component).setText(sifra + "" ) ;
					
					// The sifartc value replaces the numeric code only in w_kljuc001_char_sifra
					// mode and only when the lookup gave a non-blank value.
					if (sifartc.trim().length()>0 && w_kljuc001_char_sifra==1)
					((JTextField) component).setText(sifartc) ;
				} else {
					((JTextField) component).setText("") ;
				}
				return "" ;	
			} // try-catch

		} // public Object getCellEditorValue()

		public boolean stopCellEditing() {
			String s = (String) getCellEditorValue();

			s.trim().compareTo("");
			// An empty article resets columns 1-4, 6 and 7 of the editing row together with the
			// kalk_ and price fields, so no values from a previous article stay on the row.
			if(s.trim().compareTo("") == 0  ) {
				werrmsg = Fun.Convert("Unos artikla je obavezan ! " + w_y) ;
				poruka.setForeground(Color.red) ;
				poruka.setText(werrmsg) ;
				jt.setValueAt("", jt.getEditingRow(), 1);
				jt.setValueAt(0, jt.getEditingRow(), 2);
				jt.setValueAt(" ", jt.getEditingRow(), 3);
				jt.setValueAt(" ", jt.getEditingRow(), 4);
				jt.setValueAt(new Double(00.0), jt.getEditingRow(), 6) ;
				jt.setValueAt(new Double(00.0), jt.getEditingRow(), 7);
				w_editor=0 ;
				w_dali_error_dialog = 0 ;
				
				tartikli_sifartc = "";
				
				kalk_sifart="0" ;
				kalk_bropri="0" ;
				kalk_brstapri="0" ;
				kalk_datpri=null ;
				w_vpcije = 0.00 ;
				w_marza = 0.00 ;
				w_pocetna_vpcije=w_vpcije ;
				temp_rabsta=0.00;
				
				
				// Returning false keeps the cell in editing mode, so the row cannot be left
				// without an article.
				return false ;
			} else {
				werrmsg = "          " ;
				poruka.setText(werrmsg) ;
				poruka.setForeground(Color.green.darker()) ;
				// ctrl_art may reject the code for this row; the editor then stays open.
				if(ctrl_art(s,jt.getEditingRow()) == false) return false;
			}
			
			wartikli.setEnabled(false);
			// w_y records the row of the accepted article; Cell_2_Editor uses it for
			// stavka_postoji.
			w_y = jt.getEditingRow() ;
			w_editor = 2 ;
	    
			return super.stopCellEditing();
		} // public boolean stopCellEditing
	} // Cell_1_Editor


	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);


		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);

				// nula se prikazuje kao prazno polje
				if(((Double) value).doubleValue() == 0.0d) {
					((JFormattedTextField) component).setValue(null);
				} else {
					((JFormattedTextField) component).setValue(value);  
				}

			return component;
		}
		
		
		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText() ; 
			// Text is parsed with MyDouble.parseDouble rather than the formatter's value, so the
			// typed text is what gets returned even if it was never committed.
			Double ppd = new Double(MyDouble.parseDouble(ppp));
 
			return ppd;
		}

		public boolean stopCellEditing() {
		     String s = ((JTextField) component).getText() ;
		     	
		     // kontrola kolicine (stupac 6 se ne kontrolira)
		     if(jt.getEditingColumn() != 6) {
		    	 temp_kolicina = MyDouble.parseDouble(s) ;
		    	 
		    	 
		    	 if(stavka_postoji(w_y)==false) {
		    		// A zero quantity is rejected only for a new item; an existing item may be set
		    		// to 0.
		    		if (temp_kolicina == 0) {
		    			poruka.setText(" Količina ne može biti 0 kod dodavanja nove stavke !!!!") ;  
		    			return false ;
		    		} else poruka.setText(" ") ;
		    	}
		    	
		     	if(ctrl_zalihe(0) == false) {
		     		return false;
		     	}
		     }
		     
			w_editor = 2;    
			return super.stopCellEditing();
		}
		

	}
	
	public void actionPerformed(ActionEvent ev) {}
   
   public static int w_kljuc001_char_sifra = 0;
	
	
	
} // class

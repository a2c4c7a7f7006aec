package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.TartikliC_Combo;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class Vp03p02_2VE extends MyJFrame implements ActionListener{

	public Connection con;
	protected JLabel poruka;
	public String
	werrmsg="     ",
	w_poduzece="0",
	w_nivo="0",
	w_skladiste="0",
	w_trgovina="0",
	w_godina="0",
	w_status="0";
	public JTable jt;
	public int
	w_y=0,
	w_editor=0,
	w_editor1=0;
	public JComponent p_artikal;
	public String
	kalk_sifart="",
	kalk_bropri="",
	kalk_brstapri="",
	kalk_datpri="";
	public double
	tugovor_rabat=0,
	trobgrup_rabat1=0;
	double
	w_vpcije=0.0,
	w_marza=0.0,
	w_pocetna_vpcije=0.0;
	public String tartikli_sifartc="";
	
	
	public int w_dali_help_enter=1;
	public int w_dali_sa_zalihama0=0;
	public int w_dali_blokada_no_fakcije=0;
	public static int w_dali_fartc=0;

	public TartikliCIJE_ZAL_Combo Tartikli;
	public TartikliC_Combo Tartiklic;
	public int w_dali_error_dialog=0;
	public double temp_rabsta=0.00;
	public double temp_kolicina=0.00;
	
	public static int w_kljuc001_char_sifra=0;
	public static String w_tpartner_tippart="";
	public double w_trobgrup_rabat1=0.0;
	public String minus_moze="";
	int x_rowIndex=-1;

	
	//Actions
     public final JButton wartikli;
     public void actionPerformed(ActionEvent e){
	 }
	
	
	public class Cell_1_Editor extends AbstractCellEditor implements
	TableCellEditor {
		JComponent component = new JTextField();
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
				int rowIndex, int vColIndex) {
			
			Fun.registerEnter(component);
			((JTextField) component).setText((String) value);
			wartikli.setEnabled(true);
			// w_editor goes 0 to 1 when an edit starts, to 2 when a value is accepted, and back to
			// 0 when the article is cleared.
			if (w_editor==0) w_editor=1;
			w_editor1=0;
			p_artikal=component;
			return component;
		}

		public Object getCellEditorValue() {
			
			
			if (w_dali_help_enter==0){
				return ((JTextField) component).getText();
			}
			// With help on, text that read_art_4 recognises (non-zero result) is accepted as typed
			// and no search dialog is opened.
			if (w_dali_help_enter==1 && read_art_4(((JTextField) component).getText().trim())!=0){
			 return ((JTextField) component).getText();
			}
			 JTextField pom=(JTextField)component;
			 String s_uneseno=pom.getText().trim();
			 long n_uneseno=0;

			 int trazi_charart=0;
			 int pom_trazi_nazart=0;
			 
			if (s_uneseno.length()==0){ //nisi  nista uneso
				Fun.MyDebug("nisi  nista uneso="+s_uneseno);
				return ((JTextField) component).getText();
			}
			 
			// A purely numeric entry is taken as an article code and returned unchanged; only text
			// that fails Long parsing falls through to the search below.
			try{
				n_uneseno=Long.parseLong(s_uneseno);
				 return ((JTextField) component).getText();
			}	catch( Exception e ) {
				 // non-numeric input: strip the "*" / "//" prefixes and search the articles
				 if (s_uneseno.substring(0, 1).compareTo("*")==0){
					 s_uneseno=s_uneseno.trim().substring(1);
					 pom.setText(s_uneseno);
					 trazi_charart=1;
				 }
				
				 // The "//" prefix is only stripped when w_dali_fartc is 1; a string shorter than
				 // two characters throws here and is left as it is.
				 if (w_dali_fartc==1){
					 try{
						 if (s_uneseno.substring(0, 2).compareTo("//")==0){
							 pom_trazi_nazart=1;
							 s_uneseno=s_uneseno.trim().substring(2);
							 pom.setText(s_uneseno);
						 }

					 } catch (Exception e1){
						 
					 }
						
			   		
				 }
				 
			 
				JFormattedTextField w_nazpart=new JFormattedTextField();
				w_nazpart.setValue(new String(s_uneseno));
				Tartiklic=new TartikliC_Combo(w_nazpart,25,w_poduzece,w_trgovina,w_godina,	w_dali_sa_zalihama0 );
				Tartikli=new TartikliCIJE_ZAL_Combo(w_nazpart,25,w_poduzece,w_trgovina,w_godina,	w_dali_sa_zalihama0);

				Integer sifra=0;
	    		String sifartc="";
				
				// The selection dialog runs only when w_kljuc001_char_sifra is 1; otherwise sifra
				// stays 0 and the cell ends up holding "0".
				if (w_kljuc001_char_sifra==1){
					
					
				      sifra=Tartiklic.dlg_part(
	 						w_poduzece,
	 						w_nazpart,
	 						w_trgovina,
	 						w_godina,
	 						w_dali_sa_zalihama0
	 					);
	    		      sifartc=read_art_sifartc(sifra+"");
	    		      jt.requestFocus();
	    		      Fun.MyDebug("aaaaa");
	    		  
				}
				
	    		
	    		if (sifra != null) {
				
	    		if (w_kljuc001_char_sifra==1){
					 ((JTextField) component).setText(sifra+"");
					 // When the chosen article has a non-empty sifartc, that code replaces the
					 // numeric sifra in the cell.
					 if (sifartc.trim().length()>0 && w_kljuc001_char_sifra==1){
						 ((JTextField) component).setText(sifartc);	
					 }	
	    		}else{
					 ((JTextField) component).setText(sifra+"");
					
				}				 
	    		}//sifra != null
				else {
					 ((JTextField) component).setText("");
				}
 				
 				return ((JTextField) component).getText();
			}
		} 

	
		//koristi dok se ne promjeni polje u tablici, ne zaboravi na super.s  !!
		public boolean stopCellEditing() {
			String s = (String) getCellEditorValue();
			s.trim().compareTo("");
			// An empty article clears the row's dependent columns and the kalk state, then returns
			// false so the editor stays open and the row cannot be left without an article.
			if (s.trim().compareTo("") == 0){
				 werrmsg = Fun.Convert("Unos artikla je obavezan ! "+w_y);
		         poruka.setForeground(Color.red);
			     poruka.setText(werrmsg);
			     jt.setValueAt(""				    , jt.getEditingRow(), 1);
			     jt.setValueAt(0				    , jt.getEditingRow(), 2);
			     jt.setValueAt(" "				    , jt.getEditingRow(), 3);
			     jt.setValueAt(" "				    , jt.getEditingRow(), 4);
			     jt.setValueAt(new Double(0.0)		, jt.getEditingRow(), 6);
			     jt.setValueAt(new Double(0.0)		, jt.getEditingRow(), 7);
	         	 w_editor=0;
			     w_dali_error_dialog=0;
			    
				tartikli_sifartc="";
				
				kalk_sifart="0";
				kalk_bropri="0";
				kalk_brstapri="0";
				kalk_datpri=null;
				w_vpcije=0;
				w_marza=0;
				w_pocetna_vpcije=w_vpcije;
				temp_rabsta=0;
			     
			     return false;
			}else {
				 werrmsg = "          ";
		         poruka.setText(werrmsg);
		         poruka.setForeground(Color.green.darker());	
				// ctrl_art must pass before the article button is disabled and w_editor marks the
				// cell as accepted (2).
				if (ctrl_art(s,jt.getEditingRow())==false ) return false;
				
				wartikli.setEnabled(false);
				w_y=jt.getEditingRow();
			  	w_editor=2;

				return super.stopCellEditing();
			
			}
		} 
	} // class Cell_1_Editor

	public class Cell_2_Editor extends AbstractCellEditor implements
	TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int rowIndex, int vColIndex) {

			//kada je 0 na oko stavlja null tako da ne stavlja po default 0 nego null
			

			Fun.registerEnter(component);
			
			 // A zero value is shown as an empty field so the user types over it instead of
			 // editing "0.00".
			 if (((Double) value).doubleValue() == 0.0) {
				 
			 	((JFormattedTextField) component).setValue(null);
			 	((JFormattedTextField) component).selectAll();
			 } else {
			 	((JFormattedTextField) component).setValue(value);
			 	((JFormattedTextField) component).selectAll();
			 }
			
			return component;
		}

		public Object getCellEditorValue() {
			String ppp=((JTextField) component).getText();
			Double ppd=new Double(MyDouble.parseDouble(ppp));
			return ppd;

		}

		public boolean stopCellEditing() {
			String s = ((JTextField) component).getText();
			temp_kolicina=MyDouble.parseDouble(s);

			try {
				w_y=jt.getSelectedRow();
			} catch (Exception ep) {
				w_y=-1;
			return false;
			}
			// A zero quantity is refused only for a new item; an existing item may be set to 0.
			if (stavka_postoji(w_y)==false){
				if (temp_kolicina==0){
		 			poruka.setText(" Količina ne može biti 0 kod dodavanja nove stavke !!!!");
					return false;
				}else{
		 			   poruka.setText(" ");
				}
			}
			
			// The stock check runs after the quantity check and can still keep the editor open.
			if (ctrl_zalihe(0)==false ) return false;
			
			w_editor=2;
			return super.stopCellEditing();
		}
		
		
	}

	
	
	public class Cell_3_Editor extends AbstractCellEditor implements
	TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int rowIndex, int vColIndex) {

			Fun.registerEnter(component);
			
			//kada je 0 na oko stavlja null tako da ne stavlja po default 0 nego null
			
			if (((Double) value).doubleValue() == 0.0) {
				((JFormattedTextField) component).setValue(null);
			} else {
				((JFormattedTextField) component).setValue(value);	
			}
			
	    	
			return component;
		}

		public Object getCellEditorValue() {
			String ppp=((JTextField) component).getText();
			Double ppd=new Double(MyDouble.parseDouble(ppp));
			return ppd;

		}
		
		public boolean stopCellEditing() {
			String s = ((JTextField) component).getText();
			temp_rabsta=MyDouble.parseDouble(s);
			
			
			w_y=jt.getSelectedRow(); 
			
			// For partners other than type "F", group rabat 9 forces the discount to 0; cancelling
			// the dialog keeps the editor open.
			if (w_tpartner_tippart.trim().compareTo("F")!=0){

				if (trobgrup_rabat1==9 && temp_rabsta >0){
					temp_rabsta=0.0;
					jt.setValueAt(0, w_y, 7);
					poruka.setText("RABAT ZA OVU GRUPU MOŽE BITI SAMO 0 !!");
					
					String par[]={"","","","","","","","",""};
					par[0]=w_poduzece;
					par[1]=w_nivo;
					par[2]=w_skladiste;
					par[3]=w_trgovina;
					par[4]=w_godina;
					par[5]=w_status;
					par[6]="PorukaPanel";
					
					
					if ( FunDialog.DaNe_Kontrola_Dialog(null,"RABAT ZA OVU GRUPU MOŽE BITI SAMO 0 !!",con,par)!=true)  {
						w_dali_error_dialog=0;
						return false;
					}	
					
		
				}
			}
			
			
			// The article code is read from column 2 of x_rowIndex, while w_y comes from the
			// selected row.
			int pom_art= Integer.parseInt(jt.getValueAt(x_rowIndex, 2).toString()); 
			
			if (pom_art==0){
	 			poruka.setText(" Unesi artikal za početak ");
				return false;
			}
			
			
			// Calculation data is reloaded when kalk_sifart is empty or kalk_bropri is empty or
			// "0"; the discount is then parsed again from the typed text.
			if (kalk_sifart.trim().compareTo("")==0 || kalk_sifart.trim().compareTo("")==0 || kalk_bropri.trim().compareTo("")==0 ||  kalk_bropri.trim().compareTo("0")==0 ){
			   read_art_kalk(pom_art+"",w_y);
		  	   temp_rabsta=MyDouble.parseDouble(s);

		  	   

		  	   
			}
			
			// If the loaded calculation belongs to another article, both article and calculation
			// data are reread for this row.
			if (pom_art!=Integer.parseInt(kalk_sifart)){
					
				String par[]={"","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="PorukaPanel";
				
				read_art_1(pom_art+"",w_y);
				read_art_kalk(pom_art+"",w_y);
				
			}
			
			
			
			double fakcije=citaj_fakcije();
			
			if (w_dali_blokada_no_fakcije==1 ){

				// w_dali_error_dialog set to 1 below stops the price check from asking again on
				// the next stop of the same edit.
				if (w_dali_error_dialog==0){
					double pom=0.00;

					// Net price = price (column 6, rounded to 2) minus the discount amount, e.g.
					// price 100.00 and rabat 15 give a 15.00 discount and 85.00 net, which is then
					// compared with the purchase price.
					pom=(temp_rabsta*Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)/100)*(1);
					pom=round(pom,2);
					double vrabat=pom;
					double w_calc_rabat=pom;
					
				
					pom=0;
					pom=Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)*(1)-w_calc_rabat;
					 BigDecimal b=new BigDecimal(0);
					 BigDecimal a=new BigDecimal(pom);
					 // Rounding mode 4 is ROUND_HALF_UP, so 85.005 becomes 85.01.
					 b=a.setScale(2,4);
					 pom=b.doubleValue();
					
					

					if (pom<fakcije){

						String par[]={"","","","","","","","",""};
						par[0]=w_poduzece;
						par[1]=w_nivo;
						par[2]=w_skladiste;
						par[3]=w_trgovina;
						par[4]=w_godina;
						par[5]=w_status;
						par[6]="PorukaPanel";
						w_dali_error_dialog=1;

						String porukas=" Šef je rekao da ovo ne valja !!!!"+" \n "  +" nabavna cijena artikla ="+fakcije+" a želite ga prodati po "+pom+"  \n "+" U svakom slučaju za nastavak moraš unesti lozinku (3) "+" ) " ;

						// With minus_moze set to "MINUS" a net price below the purchase price is
						// let through without the password dialog.
						if (minus_moze.trim().compareTo("MINUS")==0){
							//puštaj naprijed
						}else{
						   if ( FunDialog.DaNe_Kontrola_Dialog(null,porukas,con,par)!=true)  {
								
							 					poruka.setText(" Nabavna cijena artikla ="+fakcije+" a želite ga prodati po "+pom);
							 					w_dali_error_dialog=0;
							 					return false;

							 				}else{
							 					poruka.setText(" Nabavna cijena artikla ="+fakcije+" a želite ga prodati po "+pom);
										
							}
						}
					}						
				}			
			}

			
			// For type "F" partners the discount is derived rather than taken as typed, and
			// overwrites column 7 and temp_rabsta.
			if (w_tpartner_tippart.trim().compareTo("F")==0){
				double vetura_kolicina=0.00;
				try{
					vetura_kolicina=Fun.round(Double.parseDouble(jt.getValueAt(w_y, 5).toString()),2);
				}
				catch( Exception ep ) {
					vetura_kolicina=0;
				}

				if (vetura_kolicina > 0){
					double vetura_fakcije=0;
					double vetura_vpcije=0;
					double vetura_rabat=0;

					vetura_vpcije=Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2);
					Fun.MyDebug("aaaaaaaaaaaaaaaaa");
					
					  // The markup on the purchase price comes from w_trobgrup_rabat1 when it is
					  // non-zero, otherwise from tugovor_rabat.
					  if (w_trobgrup_rabat1==0){
					    vetura_fakcije=fakcije*(1+tugovor_rabat/100);  
					  }else{
					    vetura_fakcije=fakcije*(1+w_trobgrup_rabat1/100);	  
					  }
					  
					// Discount that makes the price equal the marked-up cost, e.g. cost 80.00 with
					// 10% gives 88.00; at price 100.00 the rabat is (1 - 0.88) * 100 = 12.00.
					vetura_rabat=(1-vetura_fakcije/vetura_vpcije)*100;
					vetura_rabat=Fun.round(vetura_rabat,2);
					jt.setValueAt(vetura_rabat, w_y, 7);
					temp_rabsta=vetura_rabat;
					
					
				}else{
					// With no positive quantity in column 5 the cost stays 0, so the computed
					// discount is 100.
					double vetura_fakcije=0;
					double vetura_vpcije=0;
					double vetura_rabat=0;

					vetura_vpcije=Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2);
					
					vetura_rabat=(1-vetura_fakcije/vetura_vpcije)*100;
					vetura_rabat=Fun.round(vetura_rabat,2);
					jt.setValueAt(vetura_rabat, w_y, 7);
					temp_rabsta=vetura_rabat;
										
				}
			}			
			
			return super.stopCellEditing();
		}
		
	}
	// class Cell_3_Editor

}

package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;

public class Vp03p02_1VE extends MyJFrame implements ActionListener{

	public  Connection  con;	
	public  int wbrojac = 0;	
	public  String w_poduzece  = "0";
	public  String w_trgovina  = "0";
	public  String w_godina    = "0";
	public  JFrame tf;
	public  JButton wok;
	static JTable jtz;
	ArrayList<Integer> skladista = new ArrayList<Integer>();

	String w_mail_vozilo = "";
	//============================================
	//  date izlaska i zadnje transakcije
	//============================================
	private Object[][] getFileStatsz () {
		// Each call appends six more store codes to the shared list, so it grows on every call;
		// only indexes 1 to 5 are read, and they always hold 501, 503, 505, 506 and 507.
		try {
			String c_skladista  = " ";
			skladista.add(500);
			skladista.add(501);
			skladista.add(503);
			skladista.add(505);
			skladista.add(506);
			skladista.add(507);

			int broj_trgovina = 6; // znaci samo 5 postoji
			// Starts at 1, so store 500 gets no extra columns; the five others yield
			// kolzal1..kolzal5 and prodavano1..prodavano5, numbered by loop index, not by store
			// code.
			for (int i=1;i<broj_trgovina;i++) {
				// Each extra store is a correlated subquery aliased t plus its code, e.g. t501,
				// joined on t1.sifart; a missing row becomes 0 for quantity and '-' for the sold
				// flag.
				c_skladista  += ", coalesce((select coalesce(kolzal,0) from tzalihe_mp t"+skladista.get(i)+" where poduzece = "+w_poduzece+" and godzal = "+w_godina+" and siftrg = "+skladista.get(i)+" and t1.sifart = t"+skladista.get(i)+".sifart),0) as kolzal"+i+
						", coalesce((select case when ( extract(year from zadizlaz)>= godzal and ( kolizl > 0 ) )"+
							      " then '+' else '-' end from tzalihe_mp t"+skladista.get(i)+" where poduzece = "+w_poduzece+" and godzal = "+w_godina+" and siftrg = "+skladista.get(i)+" and t1.sifart = t"+skladista.get(i)+".sifart),'-') as prodavano"+i;
			}
						
			// Filter values are concatenated as text, so w_poduzece, w_trgovina and w_godina must
			// hold plain numbers; the "0" defaults give a valid query.
			String sql = 
							
					" select t1.sifart     "+
					",       t2.sifartc    "+  
					",       t2.nazart     "+
					",       t1.siftrg     "+
					",       t1.kolzal      "+ 
					
					c_skladista +
					
					"  from tzalihe_mp t1, tartikli t2     "+ 
					" where   t1.poduzece = "+w_poduzece+  
					"   and   t1.siftrg   = "+w_trgovina+  
					"   and   t1.godzal   = "+w_godina  +
					"   and   t1.poduzece =  t2. poduzece  "+
					"   and   t2.sifart   = t1.sifart      "+
					"and   t2.sifartc  = '99999999999' "+
					"order by t2.sifartc";


			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			int i = 0;
		
			wbrojac = 1 ;
		
			// Always exactly one row of 8 columns: only the first result row is read, whatever the
			// query returns.
			Object results[][] = new Object[wbrojac][8];		

			if (rs.next()) {								
				results[i][0] = rs.getString("sifartc");
				String wnazart = Fun.myGetString(rs,"nazart").trim();
				// Article names are cut to 35 characters; a 40-character name keeps its first 35.
				if (wnazart.length() > 35) {
					wnazart= wnazart.substring(0,35);
				}
				results[i][1] = wnazart;
				results[i][2] = Fun.myGetInt   (rs,"kolzal");
				results[i][3] = Fun.myGetInt   (rs,"kolzal1")+" "+Fun.myGetString(rs,"prodavano1");
				results[i][4] = Fun.myGetInt   (rs,"kolzal2")+" "+Fun.myGetString(rs,"prodavano2");
				results[i][5] = Fun.myGetInt   (rs,"kolzal3")+" "+Fun.myGetString(rs,"prodavano3");
				results[i][6] = Fun.myGetInt   (rs,"kolzal4")+" "+Fun.myGetString(rs,"prodavano4");
				results[i][7] = Fun.myGetInt   (rs,"kolzal5")+" "+Fun.myGetString(rs,"prodavano5");
			} else {
				results[i][1] = "0";
				results[i][2] = " ";
				results[i][3] = " ";
				results[i][4] = " ";
				results[i][5] = " ";
				results[i][6] = " ";					
				results[i][7] = " ";					
			}						
			
			rs.close();
			stmt_read.close();
			
			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return null;
		}
	}
	/**
	 * Rewrites row 0 of the static table jtz in place for one article code; returns false on any
	 * exception, after printing it.
	 */
	private boolean refresh_jtz (String p_sifart,int rowIndex) {
		try {
			String c_skladista  = " ";
			// The same six codes are appended again here, growing the shared list on every refresh
			// too.
			skladista.add(500);
			skladista.add(501);
			skladista.add(503);
			skladista.add(505);
			skladista.add(506);
			skladista.add(507);
			int broj_trgovina = 6; // znaci samo 5 postoji
			for (int i=1;i<broj_trgovina;i++) {
				c_skladista  += ", coalesce((select coalesce(kolzal,0) from tzalihe_mp t"+skladista.get(i)+" where poduzece = "+w_poduzece+" and godzal = "+w_godina+" and siftrg = "+skladista.get(i)+" and t1.sifart = t"+skladista.get(i)+".sifart),0) as kolzal"+i+
						", coalesce((select case when ( extract(year from zadizlaz)>= godzal and ( kolizl > 0 ) )"+
							      " then '+' else '-' end from tzalihe_mp t"+skladista.get(i)+" where poduzece = "+w_poduzece+" and godzal = "+w_godina+" and siftrg = "+skladista.get(i)+" and t1.sifart = t"+skladista.get(i)+".sifart),'-') as prodavano"+i;
			}

			String sql = 
							
					" select t1.sifart     "+
					",       t2.sifartc    "+  
					",       t2.nazart     "+
					",       t1.siftrg     "+
					",       t1.kolzal      "+ 
					
					c_skladista +
					
					"  from tzalihe_mp t1, tartikli t2     "+ 
					" where   t1.poduzece = "+w_poduzece+  
					"   and   t1.siftrg   = "+w_trgovina+  
					"   and   t1.godzal   = "+w_godina  +
					"   and   trim(t2.sifartc)  = ? "+
					"   and   t1.poduzece =  t2. poduzece  "+
					"   and   t2.sifart   = t1.sifart      "+
					"order by t2.sifartc";


			


			// p_sifart must not be null, since it is trimmed before binding.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_sifart.trim());
			ResultSet rs = stmt_read.executeQuery();

			// This local wbrojac hides the field and is not read; the field keeps its earlier
			// value.
			int wbrojac = 1 ;
			int i = 0;


			if (rs.next()) {								
				jtz.setValueAt(rs.getString("sifartc"),0,0);
				String wnazart = Fun.myGetString(rs,"nazart").trim();
				if (wnazart.length() > 35) {
					wnazart= wnazart.substring(0,35);
				}
				jtz.setValueAt(wnazart,0,1);
				jtz.setValueAt(Fun.myGetInt   (rs,"kolzal"),0,2);
				// Column 3 (kolzal1/prodavano1) is not rewritten on a hit, so it keeps its
				// previous text.
				jtz.setValueAt(Fun.myGetInt   (rs,"kolzal2")+" "+Fun.myGetString(rs,"prodavano2"),0,4);
				jtz.setValueAt(Fun.myGetInt   (rs,"kolzal3")+" "+Fun.myGetString(rs,"prodavano3"),0,5);
				jtz.setValueAt(Fun.myGetInt   (rs,"kolzal4")+" "+Fun.myGetString(rs,"prodavano4"),0,6);
				jtz.setValueAt(Fun.myGetInt   (rs,"kolzal5")+" "+Fun.myGetString(rs,"prodavano5"),0,7);
			} else {
				jtz.setValueAt(" ",0,0);
				jtz.setValueAt(" ",0,1);
				jtz.setValueAt(" ",0,2);
				jtz.setValueAt(" ",0,3);
				jtz.setValueAt(" ",0,4);
				jtz.setValueAt(" ",0,5);					
				jtz.setValueAt(" ",0,6);					
				jtz.setValueAt(" ",0,7);					
			}						
			
			rs.close();
			stmt_read.close();
			
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
	}
	//
	// DaNe_Kontrola_Dialog_2
	//
	public  boolean DaNe_Kontrola_Dialog_2 (JFrame frame, String poruka) {
		MyJFrame aaa = new MyJFrame();
	
		JRadioButton b_001 = new JRadioButton("AR", false);
		JRadioButton b_002 = new JRadioButton("AUDI", false);
		JRadioButton b_003 = new JRadioButton("BMV", false);
		JRadioButton b_004 = new JRadioButton("CITROEN", false);
		JRadioButton b_005 = new JRadioButton("DACIA", false);
		JRadioButton b_006 = new JRadioButton("FIAT", false);
		JRadioButton b_007 = new JRadioButton("FORD", false);
		JRadioButton b_008 = new JRadioButton("HONDA", false);
		JRadioButton b_009 = new JRadioButton("KIA", false);
		JRadioButton b_010 = new JRadioButton("MERCEDES", false);
		JRadioButton b_011 = new JRadioButton("NISSAN", false);
		JRadioButton b_012 = new JRadioButton("OPEL", false);
		JRadioButton b_013 = new JRadioButton("PEUGEOT", false);
		JRadioButton b_014 = new JRadioButton("RENAULT", false);
		JRadioButton b_015 = new JRadioButton("SEAT", false);
		JRadioButton b_016 = new JRadioButton("SUZUKI", false);
		JRadioButton b_017 = new JRadioButton("ŠKODA", false);
		JRadioButton b_018 = new JRadioButton("TOYOTA", false);
		JRadioButton b_019 = new JRadioButton("VW", false);
	
		// The group makes the 19 radio buttons mutually exclusive, so at most one branch below
		// matches.
		ButtonGroup group1 = new ButtonGroup();
		
		group1.add(b_001);
		group1.add(b_002);
		group1.add(b_003);
		group1.add(b_004);
		group1.add(b_005);
		group1.add(b_006);
		group1.add(b_007);
		group1.add(b_008);
		group1.add(b_009);
		group1.add(b_010);
		group1.add(b_011);
		group1.add(b_012);
		group1.add(b_013);
		group1.add(b_014);
		group1.add(b_015);
		group1.add(b_016);
		group1.add(b_017);
		group1.add(b_018);
		group1.add(b_019);
	
	 
		Object[] array = {	b_001,b_002,b_003,b_004,b_005,b_006,b_007,b_008,b_009,b_010,b_011,b_012,b_013,b_014,b_015,b_016,b_017,b_018,b_019};
	
			// The new button is discarded; the handler is attached to the field wok, which must
			// already be set before this call.
			new JButton("OK");
			// The choice is read when the OK button gains focus, not when it is clicked.
			wok.addFocusListener(new FocusAdapter() {
		          public void focusGained(FocusEvent e) {
				  Fun.MyDebug("kilknuo okkkkk");
				  // Stays "Nije odabrano" when no button is selected.
				  w_mail_vozilo ="Nije odabrano";
				  if(b_001.isSelected()){  // AR
					  w_mail_vozilo = "AR";
				  }  
				  if(b_002.isSelected()){  // AUDI
					  w_mail_vozilo = "AUDI";
				  }  
				  if(b_003.isSelected()){  // BMW
					  w_mail_vozilo = "BMW";
			      }
	          if(b_004.isSelected()){  // CITROEN
					  w_mail_vozilo = "CITROEN";
	          }
	          if(b_005.isSelected()){  // DACIA
					  w_mail_vozilo = "DACIA";
	          }
	          if(b_006.isSelected()){  // FIAT
					  w_mail_vozilo = "FIAT";
	          }
	          if(b_007.isSelected()){  // FORD
					  w_mail_vozilo = "FORD";
		      }
	          if(b_008.isSelected()){  // HONDA
					  w_mail_vozilo = "HONDA";
	          }
	          if(b_009.isSelected()){  // KIA
					  w_mail_vozilo = "KIA";
	          }
	          if(b_010.isSelected()){  // MERCEDES
					  w_mail_vozilo = "MERCEDES";
		      }
	          if(b_011.isSelected()){  // NISSAN
					  w_mail_vozilo = "NISSAN";
	          }
	          if(b_012.isSelected()){  // OPEL
					  w_mail_vozilo = "OPEL";
		      }
	          if(b_013.isSelected()){  // PEUGEOT
					  // Stored as "PEUGOT", unlike the "PEUGEOT" label.
					  w_mail_vozilo = "PEUGOT";
		      }
	          if(b_014.isSelected()){  // RENAULT
					  w_mail_vozilo = "RENAULT";
	          }
	          if(b_015.isSelected()){  // SEAT
					  w_mail_vozilo = "SEAT";
		      }
	          if(b_016.isSelected()){  // SUZUKI
					  w_mail_vozilo = "SUZUKI";
		      }
	          if(b_017.isSelected()){  // SKODA
					  // Stored with the Š character, matching the label rather than the "SKODA"
					  // comment above.
					  w_mail_vozilo = "ŠKODA";
	          }
	          if(b_018.isSelected()){  // TOYOTA
					  w_mail_vozilo = "TOYOTA";
		      }
	          if(b_019.isSelected()){  // VW
					  w_mail_vozilo = "VW";
		      }			
		// Hides and releases the helper frame that parents the dialog once a choice is captured.
		aaa.setVisible(false); //you can't see me!
		      aaa.dispose(); //Destroy the JFrame object	
	           }
	        });
	
		// wok is the dialog's only option, so the dialog offers no separate cancel button.
		Object[] buttons = {wok};
	
		new JOptionPane();
		JOptionPane.showOptionDialog(aaa, array, " Slanje mail-a", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE,null,buttons,0);
	
	return true;
	}

	//
	// end DaNe_Kontrola_Dialog_2
	//

	public static void main(java.lang.String args[],Vp03p02 prnt) {
		try {			
			// The constructor taking (args, prnt) is required here; any exception is only printed
			// and the window is not shown.
			Vp03p02_1VE tf = new Vp03p02_1VE(args,prnt);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}							
	}

}

package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.fito.Fito;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Vp03p02_2VE extends MyJFrame implements ActionListener {
	
	public int wbrojac = 0;
	
	protected JLabel poruka;
	
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	
	public String w_godina = "0"; 
	public String w_status = "0"; 
	public String w_operater = "";

	public Object[] t_ugovori;
	
	public JTable jt;
	
	public JFormattedTextField w_brojizd;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_siftrg;	
	public JTextArea w_komentar;
	
	public JButton zakljuci_racun = null;
	
	public JFormattedTextField w_sysdat;
	
	public Connection con;
	public String kalk_bropri = "";
	public String kalk_brstapri = "";
	public String kalk_datpri = "";
	public int insert_brojizd= 0;
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	
	public static int w_kljuc001_char_sifra = 0;
	
	public StringBuffer soibkupca = new StringBuffer();

	// START FITO
	public Fito fito = null;			
	// END FITO
	
	ArrayList<Integer> skladista= new ArrayList<Integer>();
	
	private boolean zakljuci_racun() {
		PreparedStatement stmt;
		
		try {

			// update header
			stmt = con.prepareStatement("update tizdgla_vp "
					+ "         set zki  = '1' "
					+ " where poduzece   = " + w_poduzece 
					+ "   and sifskla   = ? "
					+ "   and godizd    = " + w_godina
					+ "   and brojizd   = ? ");
			stmt.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(2, Integer.parseInt(w_brojizd.getText().trim()));

			/*
			 * ispis poruke da su podaci promijenjeni
			 */
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");

			Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina,
					w_godina, w_status, w_operater, "Vp03p02_1",
					" Zaključena izdatnica  - " + w_brojizd.getText().trim() + " - " + stmt.toString() 
					+ Fun.MyTime() 
					+ " \n log2 = " 
					);
			/*
			 * izvrsavanje SQL zahtjeva
			 */
			stmt.executeUpdate();
			stmt.close();
			
			//START FITO
			if (fito.isFito()){
				String sql = "";
				if (Fun.Str2Int(Fun.GetCheck(con,w_poduzece, "FITO", "PAMTISZBOIB", "0"))!=0){
					sql = " select t2.redbr, t2.email as szboib from tpartner_tel t2 "
						+ " where t2.sifpart  = ? "
						+ "   and t2.kontakt  = '@SZBOIB'  "
						+ "   and t2.poduzece = " + w_poduzece.trim();
				
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
				    ResultSet rs = stmt_read.executeQuery();
				    if (rs.next()){
				    	int rbupd = Fun.myGetInt(rs, "redbr");
				    	String w_szboib = Fun.myGetString(rs, "szboib").trim();
				    	if (Fun.KontrolaOIB(soibkupca.toString())){
				    		if (w_szboib.compareTo(soibkupca.toString())!=0){
				    			//ima drugi oib
				    			//update tpartner_tel
				    			stmt = con.prepareStatement("update tpartner_tel set"
										+ "  email    = ? "
										+ "   where        poduzece = ? "
										+ "   and sifpart  = ? "
										+ "   and redbr    = ? ");
								stmt.setString(1, soibkupca.toString());
								stmt.setInt(2, Integer.parseInt(w_poduzece));
								stmt.setInt(3, Integer.parseInt(w_sifpart.getText()));
								stmt.setInt(4, rbupd);
								stmt.executeUpdate();
								stmt.close();
				    		}
				    	}
				    	
				    	
				    }
				    else{
				    	//nema zapisa - trazi se zadnji broj reda u kontaktima
				    	sql = " select coalesce(max(redbr),0) from tpartner_tel "
						    + " where sifpart  = ? "
				    	    + "   and poduzece = " +  w_poduzece.trim();
				    	stmt_read = con.prepareStatement(sql);
				    	stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
						rs = stmt_read.executeQuery();
						if (rs.next()){
							int rbins =1 + Fun.myGetInt(rs,1);
							//insert tpartner_tel
							if (Fun.KontrolaOIB(soibkupca.toString())){
								stmt.close();
								
								stmt = con.prepareStatement("insert into  tpartner_tel (" 
				    					+ "  poduzece  "
				    					+ ",  sifpart   "
				    					+ ",  redbr     "
				    					+ ",  kontakt   "
				    					+ ",  telefon   "
				    					+ ",  napomena  "
				    					+ ",  email     "
				    					+ ") values ("
				    					+ "  ?"
				    					+ ",?"
				    					+ ",?"
				    					+ ",?"
				    					+ ",?"
				    					+ ",?"
				    					+ ",?"
				    					+ " )");
								stmt.setInt(1, Integer.parseInt(w_poduzece));
								stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
								stmt.setInt(3, rbins);
								stmt.setString(4,"@SZBOIB");
								stmt.setString(5,"");
								stmt.setString(6,"");
								stmt.setString(7,soibkupca.toString());
								stmt.executeUpdate();
								stmt.close();
							}
							
						}
				    }
				    rs.close();
					stmt_read.close();
				}
				
			}		
			//END FITO
			
			return true;
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}

	}

	/*-------------------------------------------------------------------------
	----------------------------  Cita zadnju vpcije---------------------------
	---------------------------------------------------------------------------*/

	private double citaj_zadnju_cijenu(String p_artikal, int red) {
		
		try {
			
			con = IniXml.getConnection();

			String sql = 
			           "select vpcije, vrabat, rabsta"
					+  "   from tizdsta_vp  "
					+  "   where poduzece    = "  +  w_poduzece.trim()
			        +  " and   sifskla     = "  +  w_skladiste.trim()
					+  " and   sifart      = "  +  p_artikal
					+  " and   sifpart     = ? "
					+  " and   godizd      = "  +  w_godina
					+  " and   kolizl > 0  "
		            +  " order by  poduzece,sifskla,godizd desc , brojizd desc ";

			Fun.MyDebug("citaj_zadnju_cijenu="+sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				return 0;
			}

			
			double result = Fun.myGetDouble(rs, "vpcije");

			
			jt.setValueAt(new Double(Fun.myGetDouble(rs, "vpcije")), red, 6);
			jt.setValueAt(new Double(Fun.myGetDouble(rs, "rabsta")), red, 7);

			rs.close();
			stmt_read.close();
			return result;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return 0;

		}

	}
	
	
	/*----------------------------------------------------------------------------
	-----------  blokira forsirani ispravak i biljezi ga na izdatnici
	----------------------------------------------------------------------------*/

	private boolean blokiraj_forsirani_ispravak() {
		PreparedStatement stmt;
		
		try {

			// iskljucenje forsiranog ispravka u tchk
			stmt = con.prepareStatement("update tchk        set                   status  = 0 "
						+ "   where poduzece   = " + w_poduzece 
						+ "   and trim(program)  = 'Vp03p02_1' "
						+ "   and redni    =  3 ");
			stmt.executeUpdate();
			stmt.close();

			// update header forsirani ispravak
			stmt = con.prepareStatement("update tizdgla_vp "
					+ "         set      greska  = greska ||  ? "
					+ " where poduzece   = " + w_poduzece 
					+ "   and sifskla   = ? "
					+ "   and godizd    = " + w_godina
					+ "   and brojizd   = ? ");
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_brojizd.getText().trim()));

			// rastavljanje datuma dd.mm.yyyy
			try {
				
				ddd=w_sysdat.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear + "-" + dmonth +"-"+dday;
				
			    }catch (Exception sqlf) {
				    System.out.println(sqlf);
			    }    
			
				String opis = "FORSIRANI ISPRAVAK  dana " + dyear + "-" + dmonth +"-"+dday + " od strane operatera: " + w_operater;
			
				stmt.setString(1, opis);

			/*
			 * izvrsavanje SQL zahtjeva
			 */
		        Fun.MyDebug(stmt.toString());

				stmt.executeUpdate();
				stmt.close();

			
			return true;
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}

	}

	// cita fakcije umanjene za rabat iz stavke primke
	
	public double citaj_fakcije() {
		String sql = "";
		
		try {
			
			con = IniXml.getConnection();

			// saznaj da li je iskljucena zavisnost nabavnih troskova za knjizne artikle
			int w_nab_troskovi=0;
			
			try {
				w_nab_troskovi = Integer.parseInt(Fun.GetCheck(con,w_poduzece, "Kljuc_001", "NAB_TROSKOVI").trim());              
			}
			catch (Exception ep){
				w_kljuc001_char_sifra=0;
			}
			
            System.out.println("-ctrl vpcije > fakcije ");

            if (kalk_bropri.trim().compareTo("0") == 0){
            	System.out.println("-debug");
            }
            
            // provjera datuma primke prije slaganja upita
            try{
            kalk_datpri.substring(0,4);
            }
            catch (Exception sqlf) {
           	 System.out.println("-datum exeption kod citaj fakcije debug");
            }

			sql = 
			           "select *"
			        +  "          from tprista_mp"
					+  "   where          poduzece  = "  +  w_poduzece 
			        +  " and     siftrg   = ? "
					+  " and     godpri    = " + 	 kalk_datpri.substring(0,4)
					+  " and     bropri    = " + 	 kalk_bropri  
					+  " and     brstapri  = " + 	 kalk_brstapri; 
		                   

			Fun.MyDebug("ctrl vpcije > fakcije ="+sql+"=="+kalk_datpri);
			

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_siftrg.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				return 0;
			}

         	double x_euro; 
         	
	    	String d_dat="";
	        try{
	           String ddd=Fun.myGetString(rs, "datpri"); 
			   String dday=ddd.substring(8);
			   String dmonth=ddd.substring(5,7);
		       String dyear=ddd.substring(0,4);
			   String novi_datum=dday + "-" + dmonth +"-"+dyear;
			   d_dat = novi_datum;
	    	}
	    	catch (Exception e) {
		       d_dat = "";
	    	}

	    	double result = Fun.myGetDouble(rs, "fakcije") - Fun.myGetDouble(rs, "jrabat");

	    	
	        if (w_nab_troskovi==1) {
		     // da li nabavni troskovi ulaze u nabavnu cijenu knjiznog artikla igdje u programu
		     double zavtro = Fun.myGetDouble(rs, "jtros1") + Fun.myGetDouble(rs, "jtros2") + Fun.myGetDouble(rs, "jtros3");
		     zavtro = Fun.round(zavtro,2);

		     // nabavna vrijednost umanjenja za rabat knjiznog artikla -uracunani napamtivi troskovi
	         result = result + zavtro;
	        }    
			
	        x_euro = Iznosi_old.Iznosi_old(result,Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
	        result = x_euro;
			
			
			rs.close();
			stmt_read.close();
			return result;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(sql);
			return 0;

		}

	}

	
	private Object[] get_t_ugovori() {
		Object[] results = new Object[30];
	    int i=0;
		
		try {
	
					for (i = 0; i < 30; i++) {
						
						results[i] = "";

					}

			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
		
	}
	
    private void puni_ugovore(String tugovor_komentar ) {
    	
    	PreparedStatement stmt;
		
		int i=0;
		
		try {
			
			for (i = 0; i < 10; i++) {
				if (t_ugovori[i].toString().compareTo(tugovor_komentar.trim()) == 0) {
					break;
				}

		        // prvo prazno mjesto dobiva novi komentar
				if ((t_ugovori[i].toString().compareTo("")==0)){
					if (t_ugovori[i].toString().compareTo(tugovor_komentar.trim()) != 0) {
						
							t_ugovori[i] = tugovor_komentar.trim();
							
					
							String pom_komentar = Napuni_komentar();
							
							w_komentar.setText(pom_komentar);
						    Fun.MyDebug("Komentar="+pom_komentar);
						    
							try {

								// update header
								
								stmt = con.prepareStatement("update  tizdgla_vp"	
								+" set komentar = ? " 
								+" where poduzece    = " + w_poduzece.trim() 
								+" and   sifskla     = " + w_skladiste.trim() 
								+" and   godizd      = " + w_godina 
								+" and   brojizd     = " + insert_brojizd
								);
								stmt.setString(1, pom_komentar);

								System.out.println(stmt);
								/*
								 * izvrsavanje SQL zahtjeva
								 */
								stmt.executeUpdate();
								stmt.close();

								

							} catch (Exception sqle) {
								sqle.printStackTrace();
								System.out.println(sqle.getMessage());
								return;

							}
							
							
					}
					break;
			    }
					
				
			}

			

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	    
    }
    
    
    private String Napuni_komentar() {
    	
    	String results = "";
	
		int i=0;
		
		try {
			
			
					for (i = 0; i < 10; i++) {
						if (t_ugovori[i].toString().compareTo("")== 0) {
							continue;
						}
                        
						if (i==0){
							results = t_ugovori[i].toString().trim();
						}
						else{
							results = results +  " , "  + t_ugovori[i].toString().trim();
						}

					}

			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
    	
    }


    private void komentar_u_t_ugovori() {

    	int i=0;
		int pozicija=0;
        String PoljeKomentar;
        String w_right="";
        String w_left="";
		
		try {
			
		    PoljeKomentar = w_komentar.getText().toString().trim();
			
			for (i = 0; i < 10; i++) {
				pozicija=0;
				pozicija=PoljeKomentar.indexOf(",");
                w_right="";
                w_left="";

                if (pozicija <= 0){  
                	t_ugovori[i]=PoljeKomentar;
                	break;
                }
                
				w_left=PoljeKomentar.substring(0,pozicija).trim();
				w_right=PoljeKomentar.substring(pozicija+1,PoljeKomentar.length()).trim();

				t_ugovori[i]=w_left;
                
				PoljeKomentar=w_right;
			    
			}

			

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	    
    	
    }
    
	/*-------------------------------------------------------------------------
	-------------------  Provjerava postoji li stavka  ---------------------
	---------------------------------------------------------------------------*/

	private boolean stavka_postoji(int redbr) {

		System.out.println("-ctrl stavku izdatnice-tizdsta_vp---");
			
		try {

			// konekcija na bazu
			con = IniXml.getConnection();

			String sql = "select *"
		        +  "          from tizdsta_vp"
				+  "   where          poduzece  = "  +  w_poduzece 
		        +  " and     sifskla   = ? "
				+  " and     godizd    = " + 	 w_godina
				+  " and     brojizd   = " + 	 insert_brojizd 
				+  " and     brstaiz   = " + 	 jt.getValueAt(redbr,0).toString(); 
	                   
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}

	}
	
	// zalihe artikla po trgovinama iz liste skladista
    private Object[][] getFileStatsz() {

		
		try {
			String c_skladista=" ";
			skladista.add(new Integer(500));
			skladista.add(new Integer(501));
			skladista.add(new Integer(503));
			skladista.add(new Integer(505));
			skladista.add(new Integer(506));
			skladista.add(new Integer(507));
			int broj_trgovina=6;
    
			for(int i=  1; i < broj_trgovina; i++) {
				c_skladista=c_skladista+ ", coalesce((select coalesce(kolzal,0) from tzalihe_mp "
					      + "t"+ skladista.get(i)+ " where poduzece = "+ w_poduzece + " and godzal = "+ w_godina +" and siftrg = "
					      + skladista.get(i)+ " and t1.sifart = t"+skladista.get(i)+".sifart),0) as kolzal"+i +
                          ", coalesce((select case when ( extract(year from zadizlaz)>= godzal and ( kolizl > 0 ) )"+
                          " then '+' else '-' end from tzalihe_mp "
                          + "t"+ skladista.get(i)+ " where poduzece = "+ w_poduzece + " and godzal = "+ w_godina +" and siftrg = "
                          + skladista.get(i)+ " and t1.sifart = t"+skladista.get(i)+".sifart),'-') as prodavano"+i;
    
			}

			String sql = 

	                " select t1.sifart     "
			+       ",       t2.sifartc    "
			+       ",       t2.nazart     "
			+       ",       t1.siftrg     "
			+       ",       t1.kolzal      "
			+                  c_skladista
				
			+       "  from tzalihe_mp t1, tartikli t2     "
			+       " where   t1.poduzece = " + w_poduzece
			+       "   and   t1.siftrg   = " + w_trgovina
			+       "   and   t1.godzal   = " + w_godina
			+       "   and   t1.poduzece =  t2. poduzece  "
			+       "   and   t2.sifart   = t1.sifart      "
			+       "and   t2.sifartc  = '99999999999' "
			+       "order by t2.sifartc";
		
				
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
			String wnazart = "";

			wbrojac = 1;

			Object[][] results = new Object[wbrojac][8];

			int i = 0;

			if (rs.next()) {
				results[i][0] = rs.getString("sifartc");

				wnazart =  Fun.myGetString(rs, "nazart").trim();

				if (wnazart.length() > 35) {
					wnazart = wnazart.substring(0, 35);
				}

				results[i][1] = wnazart;

				results[i][2] = Fun.myGetInt(rs, "kolzal");
				
				results[i][3] = Fun.myGetInt(rs, "kolzal1") +" "+ Fun.myGetString(rs, "prodavano1");
				results[i][4] = Fun.myGetInt(rs, "kolzal2") +" "+ Fun.myGetString(rs, "prodavano2");
				results[i][5] = Fun.myGetInt(rs, "kolzal3") +" "+ Fun.myGetString(rs, "prodavano3");
				results[i][6] = Fun.myGetInt(rs, "kolzal4") +" "+ Fun.myGetString(rs, "prodavano4");
				results[i][7] = Fun.myGetInt(rs, "kolzal5") +" "+ Fun.myGetString(rs, "prodavano5");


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
			System.out.println(sqle.getMessage());
			return null;

		}

	}
	
	
	
}

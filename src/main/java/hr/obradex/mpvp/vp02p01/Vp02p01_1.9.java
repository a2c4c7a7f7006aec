package hr.obradex.mpvp.vp02p01;

import hr.obradex.riba.util.ProdajniListUtils;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.xml.ribaPL.DodajNoviProdajniList;
import hr.obradex.xml.ribaPL.ProdajniList;
import hr.obradex.xml.ribaPL.ProdajniListService;
import hr.obradex.xml.ribaPL.ProdajniListServiceSoap;
import hr.obradex.xml.ribaPL.Rezultat;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

public class Vp02p01_1 extends MyJFrame implements ActionListener{
  
  public static String helpDirectory  = "";
  public static String databaseDirectory = "";
  public static String acrobatpath ="";
  public static String pdfDirectory ="";
  public static String dbDriver="";
  public static String dbUrl="";
  public static String dbUser="";
  public static String dbPassword="";
  public static String dateFormat = "dd/MM/yyyy";
  public static Connection con = null;
  
  protected static JLabel poruka = null;
  public static String w_poduzece   = "0";
  public static String w_nivo       = "0";
  public static String w_skladiste  = "0";
  public static String w_trgovina   = "0";
  public static String w_godina     = "0";
  public static String w_status     = "0";
  public static String w_operater     = "";
  public static String w_bropri_param     = "";
  
  private static JTable jt;
  public static int  w_y = 0;

  public JFormattedTextField  w_cfr       = null;   
  public JFormattedTextField  w_deklaracija = null;   
  public static JFormattedTextField  w_datpri  = null;   
  public static JFormattedTextField  w_sifpart = null;   
  public JFormattedTextField  w_datdost       = null;   
  public static JFrame tf          = null;
  public static JFrame   f1 = null;
  public static String  s_serija = "";
  public static String  s_rok_trajanja = "";
  public static int insert_bropri        = 0;
  public static int insert_ljek        = 0;
  public double  tartikli_kolicina        = 0d;

  public static String ddd=null, novi_datum=null,dday=null,dmonth=null,dyear=null;   
  public static String temp_art = "";  
  public static String[] args_param = null;
  public static int w_dali_euro = 0;
  
  	private boolean posalji_prodajni_list() {
    	String p_kor_ime = "";
    	String p_kor_pass = "";
    		
		try {	  
	   		//generirati prodajni list i poslati podatke
	   		//podaci za prodajni list  
            p_kor_ime = "user@fishsale.example";
            p_kor_pass = "PASSWORD";
            
            //datum za prodajni list
            int p_KupacId 						= Integer.parseInt(Fun.GetCheck(con, w_poduzece,"RIBA","ID_KUPCA").trim());
            Date p_DatumKupnje                  = (Date)w_datdost.getValue();
            Date p_DatumIskrcaja                = (Date)w_datdost.getValue();
            
                                     String sql = "select t1.* , t2.naziv as naziv_isk, t3.nazmje as naziv_luke " 
                                     + " from r_tcfr t1  " 
                                     + " left join r_tluka t2 on t1.luka_isk = t2.luka_isk "
                                     + " left join tmjesto t3 on t1.mjesto_isk = t3.sifmje " 
                                     + " where t1.poduzece = " + w_poduzece 
                                     + " and " + "t1.sifpart = ? " 
                                     + " and " + "t1.cfr = ? "; 
                                     
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_sifpart.getText().trim());
				stmt_read.setString(2, w_cfr.getText().trim());
				ResultSet rs = stmt_read.executeQuery();
                                     
                                     if (rs.next()) {
                                      String p_MjestoKupnje                = (String)Fun.myGetString(rs, "naziv_luke"); 
                                      int p_MjestoKupnjeId 				   =         Fun.myGetInt(rs , "mjesto_isk") ;
                                      String p_MjestoIskrcaja			   = (String)Fun.myGetString(rs, "naziv_isk"); 
                                      int p_MjestoIskrcajaId 			   =         Fun.myGetInt(rs , "luka_isk") ;
                                      String p_opis 						= Fun.myGetString(rs, "NAZIV"); 

                             int p_PredbrojIskrcajneDeklaracije = 0;
                              int p_PredbrojIzvjesca              =0;
              		    if (Fun.myGetInt(rs , "status") == 19){//---deklaraicja uvoza
                                     p_PredbrojIskrcajneDeklaracije = Fun.myGetInt(rs , "status"); 
                                      p_PredbrojIzvjesca             =0;
                            }else{ //--izvjesce uvoza
                                       p_PredbrojIskrcajneDeklaracije =0;
                                        p_PredbrojIzvjesca              = Fun.myGetInt(rs , "status"); 
                            }
             
		    rs.close(); 		    
		    stmt_read.close();  

                              		    
                                        String p_CFR 	                         = "HRV"  + w_cfr.getText().trim();

				    int p_BrojPopratnice 						= 0;
				    int p_BrojIskrcajneDeklaracije 				= 0;
				    int p_BrojIzvjesca                                =0;
                              
                          if (p_PredbrojIskrcajneDeklaracije == 19){//---deklaraicja uvoza
                                p_BrojIskrcajneDeklaracije	 		= Integer.parseInt(w_deklaracija.getText().trim());
                                  p_BrojIzvjesca      =0;
                          }
                          if (p_PredbrojIzvjesca == 18){//---izvjesce uvoza
                                  p_BrojIskrcajneDeklaracije	 		=0;
                               p_BrojIzvjesca = Integer.parseInt(w_deklaracija.getText().trim());
                          }
                          if (p_opis.trim().compareTo("ZAMJENI")==0) { 
                                      p_BrojIskrcajneDeklaracije	 		= p_BrojIzvjesca;
                                      p_BrojIzvjesca = 0;
                                      p_PredbrojIskrcajneDeklaracije = p_PredbrojIzvjesca; 
                                     p_PredbrojIzvjesca = 0;
                          
                          }
                              
                     String p_TransportniList                          = "";
                    String p_Zona                            = "A";
                    ProdajniList p_list =  (ProdajniList)ProdajniListUtils.kreiraj_ProdajniList(p_KupacId,
                                                                    p_DatumKupnje, 
                                                                    p_DatumIskrcaja,
                                                                    p_MjestoKupnje,
                                                                    p_MjestoKupnjeId,
                                                                    p_MjestoIskrcaja,
                                                                    p_MjestoIskrcajaId,
                                                                    p_CFR,
                                                                    p_BrojPopratnice,	
                                                                    p_BrojIskrcajneDeklaracije, 
                                                                    
                    p_PredbrojIskrcajneDeklaracije,
                    p_BrojIzvjesca,
                    p_PredbrojIzvjesca,
                    p_TransportniList,
                    p_Zona);

						      String sql1 = "select  "
						      + "      t1.brstapri,"
        					      + "   t1.sifart,"
        					      + "   t1.kolicina,"
        					      + "   t1.jfakvrije,"
        					      + "   t2.sifrogr3,"
						      + "    t3.sifra , t3.naziv , t3.vrstamoror , t3.odrediste  , t3.prezentaci , t3.prezervaci , t3.svjezina  ,  t3.velicina  ,  t3.stanje  " 
        					      + "     from tprista_vp t1, tartikli t2,  r_riba t3 "
        					      + " where t1.poduzece    = " + w_poduzece.trim()
        					      + " and   t1.sifskla     = " + w_skladiste.trim()
        					      + " and   t1.godpri      = " + w_godina
        					      + " and   t1.bropri      = " + insert_bropri
        					      + " and   t1.poduzece    = t2.poduzece   "
        					      + " and   t1.sifart      = t2.sifart   "
        					      + " and   t1.kolicina <> 0  "
                                            + " and   t2.sifrogr3    = t3.sifra   " 
        					      + " order by  t1.brstapri asc";
                           Fun.MyDebug("stavke=" + sql1);        

                              			Statement stmt_read1 = con.createStatement();
        					      
        					      ResultSet rs1 = stmt_read1.executeQuery(sql1);
						     while (rs1.next()) {				
						       int p_VrstamorgID               =   Fun.myGetInt(rs1 , "vrstamoror");
						       int p_StanjeRibe                =   Fun.myGetInt(rs1 , "stanje");
                               double p_KolicinaKg             = 	Fun.round(Fun.myGetDouble(rs1 , "kolicina"),2);
                               double p_JedinicnaCijena		   = 	Fun.round(Fun.myGetDouble(rs1 , "jfakvrije"),2);
                               String p_Velicina 	           =	Fun.myGetString(rs1, "velicina");
                               String p_Prezentacija           = 	Fun.myGetString(rs1, "prezentaci");
                               String p_Prezervacija 		   = 	Fun.myGetString(rs1, "prezervaci");
                               String p_Svjezina 			   = 	Fun.myGetString(rs1, "svjezina");
                               int p_Odrediste        	= 			Fun.myGetInt(rs1 , "odrediste");
                               
                               ProdajniListUtils.dodajstavku_PL(p_list, 
                            		   p_VrstamorgID, 
							          		    	 p_StanjeRibe, 
									    p_KolicinaKg,    
									    p_JedinicnaCijena, 
									    p_Velicina, 
									    p_Prezentacija, 
									    p_Prezervacija, 
									    p_Svjezina,
									    p_Odrediste);
						        
						        
						        }//while stavki
						        
						        rs1.close();  		 		      
                              		stmt_read1.close();
							// the SOAP message carries the credentials, so it is not dumped to the output
							System.setProperty
							("com.sun.xml.ws.transport.http.client.HttpTransportPipe.dump", "false");
                           System.setProperty
							("com.sun.xml.internal.ws.transport.http.client.HttpTransportPipe.dump", "false");
                           System.setProperty
							("com.sun.xml.ws.transport.http.HttpAdapter.dump", "false");
                            System.setProperty
							("com.sun.xml.internal.ws.transport.http.HttpAdapter.dump", "false");
                        
							 String FISREADTIMEOUT  = Fun.GetCheck(con, w_poduzece,"FIS","FISREADTIMEOUT").trim();
							 String FISCONNTIMEOUT = Fun.GetCheck(con, w_poduzece,"FIS","FISCONNTIMEOUT").trim();
							 
							 java.lang.System.setProperty("sun.net.client.defaultConnectTimeout", FISCONNTIMEOUT);
							 //Timeout for waiting for data
							 java.lang.System.setProperty("sun.net.client.defaultReadTimeout", FISREADTIMEOUT);
							
                             JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.ribaPL");
							     
						     DodajNoviProdajniList dpl = ProdajniListUtils.objFactory.createDodajNoviProdajniList();
						     dpl.setKorisnickoIme(p_kor_ime);
				             dpl.setLozinka(p_kor_pass);
                             dpl.setDetails(p_list);
                             
                             Marshaller m = jc.createMarshaller();
						     m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
						     m.marshal(dpl, new FileOutputStream("c:\\racun\\DodajProdajniList.xml"));
						     ProdajniListService helloService = new ProdajniListService();
                 			 ProdajniListServiceSoap hello = helloService.getProdajniListServiceSoap();
						     
                             Fun.MyDebug("šaljemmm nešto"); 
						     
                             Rezultat odgovor= null;
						     
							 try
                            {	
                            	odgovor = hello.dodajNoviProdajniList(p_kor_ime, p_kor_pass, p_list);
							}
                            catch(Exception sqle)
                            {
                                        sqle.printStackTrace();
                                        System.out.println(sqle.getMessage());
                             }
                
                              Fun.MyDebug("---odgovor --------------------------------"); 
                              String com_poruka = "";
				    
                              if (odgovor != null){
                                    
                              				   m = jc.createMarshaller();
                              				   m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
                              				   
                                           Fun.MyDebug("flag =" + odgovor.isUspjesanUpis());
                                            Fun.MyDebug("getPogreska    =" + odgovor.getPogreska());
                                            
                                             if (odgovor.isUspjesanUpis() == true) {
                                             com_poruka = " PODACI USOJEŠNO UPISANI !!!";     
                                             update_prodajni_list_1(com_poruka, 1, dpl.toString(), " ");
                                             return true;
                                             }
                                             else {
                                             com_poruka = " >>>>  Greška kod upisa podataka  <<< \n \n";
                                             com_poruka = com_poruka +  "OPIS GREŠKE  = " + odgovor.getPogreska()+ " \n ";
                                             update_prodajni_list_1(" ", -1, dpl.toString(), com_poruka);
                                             }
                                             
                                 } else{ 
                                	 com_poruka = " >>>>  Greška kod upisa podataka  <<< "  + '\n' ;
                                	 com_poruka = com_poruka + "NEMA ODGOVORA - PONOVI" + " \n ";
                                	 update_prodajni_list_1(" ", -1, dpl.toString(), com_poruka);
                                 }
                          
                                        String[] par    = {"","","","","","","","",""};
               
                              	          par[0] = w_poduzece;
                              		      par[1] = w_nivo;
                              		      par[2] = w_skladiste;
                              		      par[3] = w_trgovina;
                              		      par[4] = w_godina;

                              		      par[5] = w_status;
                              				  
				    	 FunDialog.DaNe_Poruka_Dialog(f1,com_poruka,con,par);

						   return false;   	
	          
	         }//ima cfr
						 else{
	                                           poruka.setText ("Greška kod čitanja CFR-a !!");
	                                            return false;
	                                             }
	           
	  } catch (Exception  sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		  return false;   	
		}
         }//posalji_prodajni_list
    
	private boolean update_prodajni_list_1(String opis, int status, String poslan_xml, String p_error) {

		   try {

		   	PreparedStatement stmt = con.prepareStatement(
				        "update  tprod_list  set "                                                             
				    + "  greska      =  ? , " 
		                    + " zahtjev     =    ? , " 
				    + " odgovor     =   ? , " 
				    + " status     =   " + status + " , " 
				    + " retry_num   = retry_num + 1 "
				        + " where poduzece  = " + w_poduzece                    		          
				    + "   and sifskla    = " + w_skladiste 
		                    + "   and godpri    = " + w_godina 
				    + "   and bropri    = " + insert_bropri );
		   	stmt.setString(1, p_error);
		   	stmt.setString(2, poslan_xml);
		   	stmt.setString(3, opis);
		   	Fun.MyDebug(stmt.toString());

		   	stmt.executeUpdate();
		   	stmt.close();
		   	return true;

		   } catch (Exception  sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    return false;   	
			}
		   }
	
	  public static boolean DaNe_Kontrola_Dialog_2(JFrame  frame, String poruka) { 
		 int w_dali_kontrolirana = 0;
		 w_dali_euro  =0; 
		 
		 JCheckBox b_kontrola  = new JCheckBox();
		 JCheckBox b_euro  = new JCheckBox();

			 JLabel l_kontrola = new JLabel("Označiti primku kao kontroliranu ");
			 JLabel l_euro = new JLabel("Štampati i deviznu cijenu");
			 b_kontrola.setSelected(false);
			 b_euro.setSelected(false);
		int w_dali_kontrola_selected =                        
		Fun.GetChk(con,                                            
		                     w_poduzece ,
		                     "Mp25p01_4"
		                    ,5 );
		
		 b_kontrola.setSelected(false);
		  if (w_dali_kontrola_selected  == 1) {
		      b_kontrola.setSelected(true);
		  }

			 l_kontrola.setVisible(false);

			 b_kontrola.setVisible(false);

			 Object[] array = {l_kontrola, b_kontrola};
			 
			int n = JOptionPane.showConfirmDialog
			(frame, array, poruka,
		    JOptionPane.YES_NO_OPTION);   
			
			
			 w_dali_kontrolirana  =0;
              if (b_kontrola.isSelected())
                  w_dali_kontrolirana  =1;
		
		  w_dali_euro  =1;
         if (n == JOptionPane.YES_OPTION)
            return true;
				
		     return false;
	}	
	  
	  private boolean dodaj_stavku_evidencije() {
		  
		  try {
		   con = IniXml.getConnection();
		   	PreparedStatement stmt = con.prepareStatement(
				   
				       "insert into tev_ljek " + 
				       " ( " +       
				       " poduzece  " +
				       ", " +
				       " godina    " +
				       ", " +
				       " siftrg    " +
				       ", " +
				       " redbr     " +
				       ", " +
				       " oznaka    " +
				       ", " +
				       " bropri    " +
				       ", " +
				       " brstapri  " +
				       ", " +
				       " datknjiz  " +
				       ", " +
				       " serija    " +
				       ", " +
				       " rok_trajanja  " +
				       ", " +
				       " dat_recept    " +
				       ", " +
				       " ljek_propisao " +
				       ", " +
				       " zivotinja     " +
				       ", " +
				       " opis             " +
				       ") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? )"              
				       );               
		   	
		   		    stmt.setInt(1,Integer.parseInt(w_poduzece));                                         
		   	        stmt.setInt(2,Integer.parseInt(w_godina));                                             
	    		    stmt.setInt(3,Integer.parseInt(w_skladiste));                                          
	   	    		stmt.setInt(4, insert_ljek);                                            
	   	    		stmt.setInt(5, 1 );                                        
	   	    		stmt.setInt(6, insert_bropri);  
	   	    		stmt.setInt(7, Integer.parseInt((jt.getValueAt(w_y, 0)).toString()));   
	   	    		
	   	    		// dd/MM/yyyy -> yyyy-MM-dd
	   	    		try{
	   	    		 ddd= w_datpri.getText();
			         
		        	dday    =  ddd.substring(0,2);
		        	dmonth  =  ddd.substring(3,5);
		        	dyear   =  ddd.substring(6);
			 
		        	novi_datum  = dyear + "-" + dmonth + "-" + dday;
		        	
	   	    		stmt.setDate(8,java.sql.Date.valueOf(novi_datum)) ; 
                	}catch(Exception sqlf){
		    System.out.println(sqlf);
		     }
	   	    				                                       
				
	   	    		stmt.setString(9,s_serija);                                                                                      
	   	    		
    		        try{
	   	    		 ddd= s_rok_trajanja;
			         
		        	dday    =  ddd.substring(0,2);
		        	dmonth  =  ddd.substring(3,5);
		        	dyear   =  ddd.substring(6);
			 
		        	novi_datum  = dyear + "-" + dmonth + "-" + dday;
		        	
	   	    		stmt.setDate(10,java.sql.Date.valueOf(novi_datum)) ; 
                }catch(Exception sqlf){
		    System.out.println(sqlf);
		     }
	   	    		
	   	    		stmt.setDate(11,null);  
	  	    		stmt.setString(12," ");                                                                                      
	  	    		stmt.setString(13," ");                                                                                      

	  	    		stmt.setString(14,
	  	    					" " + temp_art +   
	  	    				    "-" + tartikli_kolicina + 
	  		    					" " + w_operater);                                                                                      
			      
	  	   stmt.executeUpdate();
           stmt.close();                                                                
			    		        
		    return true;
	    } catch (Exception  sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
			  return false;  	
		    }
	  
	  }
	  
	  private boolean mjenjaj_stavku_evidencije() {
		  
		  try {

			   con = IniXml.getConnection();
		      	PreparedStatement stmt = con.prepareStatement( 
			 "update tev_ljek " +                   
			 " set " +              
			 " datknjiz     = ?, " +
			 " serija       = ?, " +
			 " rok_trajanja = ? " +
			 " where " +
			 "     poduzece =  " + w_poduzece + 
			 " and godina   =  " + w_godina + 
			 " and siftrg   =  " + w_skladiste + 
			 " and redbr    =  " + insert_ljek     );               
			    
		      		// dd/MM/yyyy -> yyyy-MM-dd
		      		try{
		    	   	    		 ddd= w_datpri.getText();
				         
			        	dday    =  ddd.substring(0,2);
			        	dmonth  =  ddd.substring(3,5);
			        	dyear   =  ddd.substring(6);
				 
			        	novi_datum  = dyear + "-" + dmonth + "-" + dday;
			        	
		    	   	    		stmt.setDate(1,java.sql.Date.valueOf(novi_datum)) ; 
	                	}catch(Exception sqlf){
			    System.out.println(sqlf);
			     }
		
		      		stmt.setString(2,s_serija);                                                                                      
		      	
		      		try{
	   	    		 ddd= s_rok_trajanja;
			         
		        	dday    =  ddd.substring(0,2);
		        	dmonth  =  ddd.substring(3,5);
		        	dyear   =  ddd.substring(6);
			 
		        	novi_datum  = dyear + "-" + dmonth + "-" + dday;
		        	
	   	    		stmt.setDate(3,java.sql.Date.valueOf(novi_datum)) ; 
                }catch(Exception sqlf){
		    System.out.println(sqlf);
		     }
		      	     Fun.MyDebug("ev---" + stmt.toString());
		      	     
		      	stmt.executeUpdate();
		      	stmt.close();
		      	return true;
		    } catch (Exception  sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
				  return false;  	
			   }
			  
		  }
	  
    public static void main(String[] args) {

    	  w_poduzece   	= args[0];
          w_nivo       	= args[1];
          w_skladiste  	= args[2];
          w_trgovina   	= args[3];
          w_godina     	= args[4];
          w_status     	= args[5];
          w_operater     	= args[6];
          w_bropri_param     	= args[7];
          args_param          = args;
            try {
    						try {
    							IniXml.IniXml();
    						} catch(Exception ep) {
    							ep.printStackTrace();
    						}
    		            helpDirectory        = (String)IniXml.opcije.get("helpDirectory", "N/A");
    		            databaseDirectory    = (String)IniXml.opcije.get("databaseDirectory", "N/A");
    		            pdfDirectory         = (String)IniXml.opcije.get("pdfDirectory", "N/A");
    		            acrobatpath          = (String)IniXml.opcije.get("acrobatpath", "N/A");
    		            dbDriver             = (String)IniXml.opcije.get("dbDriver", "N/A");
    		            dbUrl                = (String)IniXml.opcije.get("dbUrl", "N/A");
    		            dbUser               = (String)IniXml.opcije.get("dbUser", "N/A");
    		            dbPassword           = (String)IniXml.opcije.get("dbPassword", "N/A");
    		            dateFormat           = (String)IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
                    try {
                	String databaseDriverName  = dbDriver;
                    Class.forName(databaseDriverName).newInstance();
                    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                    } catch(Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    }
                      

	             Vp02p01_1 tf = new Vp02p01_1();
                 tf.addWindowListener(new WindowAdapter() {

                     @Override
						public void windowClosing(WindowEvent e) {
                      	try {
                      		
                         Vp02p01.pomrefresh_s(); 
                          con.close();
                     } 
                     catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                     }
                         	
                     }
                     });
                 tf.setVisible(true);
                 
     }
     catch (Exception e) {
    	 e.printStackTrace();
    	 System.out.println("Error in main");
     }
    }
  }

package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

            public class Vp03p02_1 extends MyJFrame implements ActionListener { 
            
            	
            	  public Connection con; 
            	  
                  protected JLabel poruka;

                   public int w_dali_300 = 0;
                   public int w_dali_310 = 0; 
                   public int w_dali_600 = 0; 
                  
                  /* ************************** */
                  /* parametri iz glavnog      */
                  /* ************************** */
                  public String w_poduzece = "0"; 
                  public String w_nivo =     "0";
                  public String w_skladiste= "0";
                  public String w_trgovina = "0";
                  public String w_godina ="0";
                  public String w_status ="0";
                  public String w_operater = "";
                  public String w_tipizda = "0";
             
                  public JTable jt;
               
                  public int w_dali_smije_update = 0;
                  
                  public int w_y = 0 ;
                  public int w_editor = 0;
                  public  JFormattedTextField w_brojizd;
                  public  JFormattedTextField w_datizd; 
                  public  JFormattedTextField w_sifpart;
                  public  JFormattedTextField w_nazpart1;
                  public  JFormattedTextField w_sifskla;
                  public  JFormattedTextField w_rabgla;
                  public  JFormattedTextField w_nazskla;
                  public  JFormattedTextField w_sifprom;
                  public  JFormattedTextField w_nazprom;
                  public  JFormattedTextField w_siftrg;
                  public  JFormattedTextField w_naztrg;
                  public  JFormattedTextField w_primka;
                  public  JFormattedTextField w_obracpp;
                  public  JFormattedTextField w_nazobracpp;
                  public  JFormattedTextField w_dvo;
                  public  JFormattedTextField w_nacin_otp;
                  public  JTextArea w_komentar;
                  JFormattedTextField w_zki;
            	  public  JFormattedTextField w_zirorac;
                  public    Tpartner_Combo Csifpart;
                  public    Ttrgovine_Combo Csiftrg;
                  public    Tskladis_Combo Csifskla;
                  public    TvrpromVpi_Combo Csifprom;
                  public    Tobracpp_Combo Cobracpp;


                  public String kalk_sifart = "";
                  public String kalk_bropri = "";
                  public String kalk_brstapri = "";
                  public String kalk_datpri = "" ;
                  public double tugovor_rabat = 0;
                  public int insert_bropri = 0;
                  public int insert_brojizd = 0;
                  public int insert_mp_bropri = 0;
                  public int insert_mp_brtrgok = 0;
              
                  double w_vpcije = 0;
                  double w_marza = 0;
                  double w_pocetna_vpcije = 0;
               
                  public String tartikli_sifartc = "";
              
                  public    int w_dali_ira = 0;
                  public    int w_dali_force = 0;  
                  public String dali_je_e_racun = "";    
                  public int w_dali_kontrola = 0;
                  public int w_forsirani_ispravak = 0 ;
                  public static int w_ispravak_dana = 0 ;
                  public int w_dali_error_dialog = 0 ;
         
                  public  double temp_rabsta = 0;
                  public  double temp_kolicina = 0;

                  public  String novi_datum ;
                  public  String error_dodavanje = "";
                  public static String w_tpartner_tippart = "";
                  public String minus_moze = "";
                  
            
                  
                  
                  
                 /**
                  * Saves the current row w_y of jt and, when the header number is still "0", first
                  * creates the document header and its linked records. Every validation runs
                  * before the transaction starts, so a rejected row changes nothing in the
                  * database. Returns true only after a commit. Any false or exception from a step
                  * inside the transaction rolls back all of it and returns false.
                  */
                 public boolean insert_all() {
        
                	 
                	  // A zero quantity is refused only for a new item. An existing item can still
                	  // be saved with quantity 0. Column 5 must hold text that parses as a number,
                	  // or parseDouble throws before any check runs.
                	  if (!stavka_postoji (w_y) ) {
                             double temp_kolicina = Double.parseDouble(jt.getValueAt(w_y , 5).toString().trim());
                            if (temp_kolicina == 0 ) {
                          	 poruka.setText(" Količina ne može biti 0 kod dodavanja nove stavke !!!!");
                          	 return false;
                            }   else { 
                          	 poruka.setText(" ");
                              }
                	 }
                	 
            		 // The discount check runs only when the partner has a contract discount above
            		 // 0, the requested discount is higher, and the partner type is not "F". A
            		 // contract discount of 0 means no limit.
            		 if (temp_rabsta > tugovor_rabat  && tugovor_rabat > 0 && w_tpartner_tippart.trim().compareTo("F") != 0 ) { 
                         String [] par = {"","","","","","","","","" };
                         par[0] = w_poduzece ;
                         par[1] = w_nivo;
                         par[2] = w_skladiste ;
                         par[3]= w_trgovina ;
                         par[4] = w_godina;
                         par[5] = w_status;
                         par[6]="PorukaPanel";
                         w_dali_error_dialog = 1 ;
                         String porukas = " Šef je rekao da ovo ne valja !!!! \n  Ugovoreni rabat za ovog partnera je  " +  tugovor_rabat + "%  a ti mu želiš dati " + temp_rabsta +
                                      "  \n " +
                                     " U svakom slučaju za nastavak moraš unesti lozinku (4)" +
                                     " ) ";
                         
                         // With minus_moze set to "MINUS" no dialog is shown and the higher
                         // discount goes through. Otherwise the save continues only if the control
                         // dialog returns true.
                         if (minus_moze.trim().compareTo("MINUS") != 0 )
                        	 if (FunDialog.DaNe_Kontrola_Dialog(null , porukas , con, par) == false ) {
                                poruka.setText(" Pokušavaš dati veći rabat od ugovorenoga ");
                                w_dali_error_dialog = 0 ; 
                                return false;
                         }
                             
            		 }

                	 // If GetChk throws, the value stays 0, so all the closed, e-invoice, tax and
                	 // day-limit checks below still apply. Only a result of 1 skips them, and in
                	 // that case the forced correction is blocked and logged after the item is
                	 // written.
                	 int p_forsirani_ispravak = 0;
          	        try { 
                          p_forsirani_ispravak  =  Fun.GetChk(this.con, w_poduzece , "Vp03p02_1" , 3);
                        } catch (Exception e) { } 
                        if (p_forsirani_ispravak == 0 ) { 
                    	   if (w_dali_kontrola == 1 && w_zki.getText().trim().compareTo("Račun zaključen") == 0) {
                            Greska("Račun je zaključen i ne može se mjenjati !!! ");
                    	    return false;
                    	   }
                    	   if (dali_je_e_racun.trim().length() > 1 ) {
                    		Greska("E-račun je već prošao pod brojem " + dali_je_e_racun.trim())   ;   
                    		return false;
                    	   } 
                    	
                    	    if (w_dali_smije_update == 1 && w_dali_force == 0) {
                             Greska("Prošla je obrada poreza - dokument se ne moze mijenjati");
                             return false;
                           }  
                                     
                         // A w_ispravak_dana of 0 turns the day limit off. Otherwise w_datizd must
                         // be "dd.MM.yyyy", because the substrings assume fixed positions.
                         if (w_ispravak_dana != 0 ) { 
                          String D_ddd = w_datizd.getText().trim() ;
                          String D_dday = D_ddd.substring(0,2) ;
                          String D_dmonth = D_ddd.substring(3,5) ;
                          String D_dyear = D_ddd.substring(6);
                         SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
                         Calendar calendar = Calendar.getInstance();
                         // Calendar months start at 0, hence the minus 1. The time fields are left
                         // as they are, but only the date is formatted afterwards.
                         calendar.set(Integer.parseInt(D_dyear),Integer.parseInt(D_dmonth) - 1, Integer.parseInt(D_dday));
                         calendar.add(Calendar.DATE, w_ispravak_dana);
                         String datum_dvo = f_datum.format(calendar.getTime());
                         int datdo = 0; 
                         int dat_danas = 0; 
                     	  try { 
                     	    // Both dates become yyyymmdd integers so that a plain comparison
                     	    // orders them. Example: 28.02.2024 plus 5 days gives 04.03.2024, which
                     	    // is 20240304. If parsing fails, both stay 0 and the check below lets
                     	    // the save through.
                     	    datdo = Integer.parseInt (datum_dvo.substring(6) + datum_dvo.substring(3,5) + datum_dvo.substring(0,2));
                     	    String danas = f_datum.format(new java.util.Date());
                      	    dat_danas = Integer.parseInt (danas.substring(6) + danas.substring(3,5) + danas.substring(0,2));
                    	  } catch (Exception sqlf) {
                    	    System.out.println("Error DateDiff---");
                  	      } 
                     	  
                     	   // Editing is refused from the first day after the limit. On the last
                     	   // allowed day the two values are equal, so the save passes.
                     	   if (dat_danas > datdo ) {
                     		   String poruka = "  POKUŠAVATE MJENJATI RAČUN nakon više od " + w_ispravak_dana + " dana. \n" + 
                     				   "  ZABRANJENA OPERACIJA - NE MOŽE , STORNIRAJ  NOVIM DOKUMENTOM " + "\n" +
                     				   "  HVALA NA RAZUMJEVANJU !!   " + 
                                        "( " + w_brojizd.getText() + " / " + w_skladiste + " / " + w_datizd.getText() + "-" + jt.getValueAt(w_y , 0).toString() + " )" ;
                                         String [] par = {"","","","","","","","","" ,"","","","","","","","","" ,"",""};
                                        par[0] = w_poduzece ;
                                        par[1] = w_nivo;
                                        par[2] = w_skladiste ;
                                        par[3]= w_trgovina ;
                                        par[4] = w_godina;   
                                        par[5] = w_status;
                                        FunDialog.DaNe_Poruka_Dialog(null , poruka , con, par);
                                      return false;  
                                   }
                             }          	  
                    }       
                     
                     
                   	  // The tax calculation and the partner must exist before any number is
                   	  // reserved, so a missing code never uses up document numbers.
                   	  if (citaj_obracpp() == false ) {
                             Greska("Obračun poreza ne postoji!!!");
                             return false;
                           }
                    
                   	   if (citaj_sifpart() == false ) {
                            Greska("Partner ne postoji!!!");
                             return false;
                      }
                   
                   	   
                	   try {
                		  // From here on, every write belongs to one transaction. The FOR UPDATE
                		  // reads keep the tbroj counter rows locked until commit or rollback, so
                		  // two users cannot get the same number.
                		  con.setAutoCommit(false);
                		   System.out.println("INSERTISEM mp-vp");

                          // This must run before citaj_broj_izdatnice, because it sets w_dali_300,
                          // which decides whether the issue-note counter is kept per warehouse.
                          if (citaj_dalioj() == false) throw new Exception (" Greska !!");
                	
                	    // Only a document number of "0" means the header does not exist yet. In
                	    // that case every counter is read and then raised by one, and the headers
                	    // are inserted. Later rows of the same document skip this block.
                	    if (w_brojizd.getText().trim().compareTo("0") == 0 ) {  
                	     System.out.println("Insertisem glafuuuu");
                	     if (citaj_broj_izdatnice () == false )  throw new Exception (" Greska !!");
                             if (update_broj_izdatnice ()  == false ) throw new Exception (" Greska !!");
                   	    
                             // The invoice counter is used only for document type "3". The extra
                             // counter read by citaj_broj is used only when w_dali_ira is 1 as
                             // well, and the same condition controls dodaj_ira below.
                             if (w_tipizda.compareTo("3") == 0 ) {
                           	 if (citaj_broj_fakture () == false ) throw new Exception (" Greska !!");
                           	 if (update_broj_fakture()  == false ) throw new Exception (" Greska !!");
                             }
                             
                             
                         	 if (w_dali_ira == 1 && w_tipizda.compareTo("3") == 0 ) {
                            	 if (citaj_broj () == false ) throw  new Exception (" Greska !!");
            			   		if (update_broj()  == false ) throw new Exception (" Greska !!");
                          	 }
           
                             System.out.println("citaj broj primke");
                         	 // Counter 200 is kept per warehouse (w_sifskla). Counters 500 and 550
                         	 // are kept per shop (w_siftrg), so both fields must hold the codes
                         	 // stored in tbroj.
                         	 if (citaj_broj_primke () == false )  throw new Exception (" Greska !!");
            		System.out.println("update broj primke");
            			 if (update_broj_primke() == false 	)  throw new Exception (" Greska !!");
            			 System.out.println("citaj broj primke mp");
            			 if (citaj_broj_mp_primke() == false )  throw new Exception (" Greska !!");
            		System.out.println("update broj primke mp");
            			 if (update_broj_mp_primke()  == false) throw new Exception (" Greska !!");
            			 System.out.println("citaj broj trgok");
            			 if (citaj_broj_mp_brtrgok() == false)   throw new Exception (" Greska !!");
            		System.out.println("update broj trgok");
                     		 if (update_broj_mp_brtrgok() == false ) throw new Exception (" Greska !!");
            		          System.out.println("dodaj_glavu_izdatnice");
            		 // The headers are inserted only after every counter has been reserved,
            		 // because they use the insert_* values read above.
            		 if (dodaj_glavu_izdatnice() == false)  throw new Exception (" Greska !!");
            				  System.out.println("dodaj_glavu_primke_vp");
            		 if (dodaj_glavu_primke_vp() == false ) throw new Exception (" Greska !!");
                                  System.out.println("dodaj_glavu_primke_mp");
            		 if (dodaj_glavu_primke_mp()  == false ) throw new Exception (" Greska !!");
            				  System.out.println("dodaj_tk");
            		 if (dodaj_tk() == false ) throw new Exception (" Greska !!");
                	 
                	   }
                	  
                	    // After the first row is saved, the header fields and combos become
                	    // read-only, so later rows cannot change the partner, warehouse or other
                	    // header data of a stored document.
                	    this.protect_glava();
                	      	   
                	   if (ctrl_stavku_izdatnice() == false ) throw new Exception (" Greska !!");
                	   if (dodaj_stavku_izdatnice () == false)  throw new Exception (" Greska dodaj_stavku_izdatnice !! -" + error_dodavanje );
                	   
               			    System.out.println("--------aloooooooooooooo=");
                    	if (w_dali_ira == 1 && w_tipizda.compareTo("3") == 0) {
                         if (dodaj_ira () == false ) throw new Exception (" Greska !!");
                	    }
                    	
                    	if (p_forsirani_ispravak == 1) {
                     	 if (blokiraj_forsirani_ispravak () == false ) throw new  Exception (" Greska blokiraj ispravak  !!");
                         String D_ddd = w_datizd.getText().trim() ;
                         String D_dday = D_ddd.substring(0,2) ;
                         String D_dmonth = D_ddd.substring(3,5) ;
                         String D_dyear = D_ddd.substring(6);
                         novi_datum = D_dyear + "-" + D_dmonth + "-" + D_dday;
                         Fun.progLog(this.con ,w_poduzece , w_nivo ,w_skladiste ,w_trgovina ,w_godina , w_status , w_operater, "Vp03p02_2" , " ispravak stavke  izdatnice  a Forsirani ispravak = " + w_forsirani_ispravak + " - " +  novi_datum + " - " + " Izdatnica = " + w_brojizd.getText().trim() + " Stabva broj =" + jt.getValueAt(w_y , 0).toString() + "  " + Fun.MyTime() + " \n log2 = ");
                      }
                    	    

                    	    // The per-row working state is cleared before commit. If the commit
                    	    // throws, these fields stay cleared anyway.
                    	    w_editor = 0;
                    	    w_dali_error_dialog = 0 ; 
                    	    tartikli_sifartc = "";
                            kalk_sifart = "0";
                            kalk_bropri = "0";
                            kalk_brstapri = "0";
                            kalk_datpri = null;
                            w_vpcije = 0;
                            w_marza = 0;
                            w_pocetna_vpcije = 0;
                            temp_rabsta = 0 ;

                            
                    	    con.commit();
                   } catch (Exception sqle) {
                	   // Autocommit is switched back on only in this path and after the commit
                	   // below. Errors while doing so are ignored.
                	   try {
                          con.rollback();
                    	  con.setAutoCommit(true);
                	         System.out.println("rollback");
                	       } catch (Exception e) {};
                	   
             	      return false;
             }
                	   try {
    	                	  con.setAutoCommit(true);
    	                  } catch (Exception e) {};
                	   
                   return true;
                   
            }
                 
                 
                 /**
                  * Locks every header input. w_zirorac is disabled rather than set to read-only.
                  * Always returns true.
                  */
                 private boolean protect_glava() {  
        	 
                	     w_brojizd.setEditable(false);
                	     w_datizd.setEditable(false);
                	     w_sifpart.setEditable(false);
                	     w_nazpart1.setEditable(false);
                	     w_sifskla.setEditable(false);
                	     w_rabgla.setEditable(false);
                	     w_nazskla.setEditable(false);
                	     w_sifprom.setEditable(false);
                	     w_nazprom.setEditable(false);
                	     w_siftrg.setEditable(false);
                	     w_naztrg.setEditable(false);
                	     w_primka.setEditable(false);
                	     w_obracpp.setEditable(false);
                	     w_nazobracpp.setEditable(false);
                	     w_dvo.setEditable(false);
                	     w_nacin_otp.setEditable(false);
                	     w_komentar.setEditable(false);
                	     w_zirorac.setEnabled(false);

                	     Csifpart.setEnabled(false); 
                	     Csiftrg.setEnabled(false); 
                	     Csifskla.setEnabled(false); 
                	     Csifprom.setEnabled(false);
                	     Cobracpp.setEnabled(false); 




                 
                	     return true;
                 } 

                 
                 
                 
                  private boolean clear_all () {
                		
                	  return true;  
                      
                  }
                  
                  /**
                   * Reads the "oj" flag of document types 300, 310 and 600 into w_dali_300,
                   * w_dali_310 and w_dali_600. Returns true only if all three rows exist and parse
                   * as integers. A missing row shows a red message and returns false.
                   */
                  private boolean citaj_dalioj () {

                	   try {
                               String sql =
                              " select oj from tvrdokum where " +
                              "       poduzece = " + w_poduzece +
                              " and    sifdok =  300 " ;

                              System.out.println(sql);
                              Statement stmt_read;
                              stmt_read = con.createStatement();
                              ResultSet rs = stmt_read.executeQuery(sql);

                           if (rs.next()) {
                              // When oj is 1, the issue-note counter (300) is kept per warehouse.
                              // See citaj_broj_izdatnice.
                              w_dali_300 =    Integer.parseInt(rs.getString("oj").toString());
                              System.out.println("broj izdatnice = " + Integer.toString(insert_brojizd));

                              rs.close();
                              stmt_read.close();
                            } else {
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
                               return false; 
                            }  

                      } catch (Exception sqle) {
                              sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                              return false;
                      }
                	   
                	   try {
                              String sql =
                             " select oj from tvrdokum where " +
                             "       poduzece = " + w_poduzece +
                             " and    sifdok =  310 " ;

                             System.out.println(sql);
                             Statement stmt_read;
                             stmt_read = con.createStatement();
                             ResultSet rs = stmt_read.executeQuery(sql);

                          if (rs.next()) {
                             w_dali_310 =    Integer.parseInt(rs.getString("oj").toString());
                             System.out.println("broj izdatnice = " + Integer.toString(insert_brojizd));

                             rs.close();
                             stmt_read.close();
                           } else {
                             poruka.setForeground(Color.red);
                             poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
                              return false; 
                           }  


                        	   // This query is nested inside the 310 block, so it runs only after
                        	   // 310 was found.
                        	   try {
                                      String sql1 =
                                     " select oj from tvrdokum where " +
                                     "       poduzece = " + w_poduzece +
                                     " and    sifdok =  600 " ;

                                     System.out.println(sql1);
                                     Statement stmt_read1;
                                     stmt_read1 = con.createStatement();
                                     ResultSet rs1 = stmt_read1.executeQuery(sql1);

                                  if (rs1.next()) {
                                     w_dali_600 =    Integer.parseInt(rs1.getString("oj").toString());
                                     System.out.println("broj ira = " + Integer.toString(insert_brojizd));

                                     rs1.close();
                                     stmt_read1.close();
                                     return true;
                                   } else {
                                     poruka.setForeground(Color.red);
                                     poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
                                      return false; 
                                   }  





                             } catch (Exception sqle) {
                                     sqle.printStackTrace();
                                     System.out.println(sqle.getMessage());
                                     return false;
                             }   


                    } catch (Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                            return false;
                    }  			   



                }



                  /**
                   * Reads and locks the shop's counter for document type 500. It must run inside
                   * the open transaction, otherwise FOR UPDATE holds no lock until the matching
                   * update.
                   */
                  private boolean citaj_broj_mp_primke ()  {

                           try {
                            String sql =
                                     "select broj          from tbroj " +
                                     "       where poduzece  = " + w_poduzece +
                                     "   and godina    = " + w_godina +
                                     "   and oj        = ? " +
                                     "   and sifdok    =  500  for update";

                                      PreparedStatement stmt_read;
                                      stmt_read = con.prepareStatement(sql);
                                      stmt_read.setString(1, w_siftrg.getText().trim());
                                      ResultSet rs = stmt_read.executeQuery();

                                    if (rs.next()) {
                                      insert_mp_bropri = Integer.parseInt(rs.getString(1));
                                      System.out.println("insert_mp_bropri = " + Integer.toString(insert_mp_bropri));
                                      rs.close();
                                      stmt_read.close();
                                      return true;

                                   } else {
                                      poruka.setForeground(Color.red);
                                      poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
                                      return false;
                                  }  
                            } catch (Exception sqle) {
                                     sqle.printStackTrace();
                                     System.out.println(sqle.getMessage());
                                     return false;
                         }  	
                 }

                  /**
                   * Stores the value read by citaj_broj_mp_primke plus one, so the read value is
                   * the number used for the current document. Example: broj 41 means this document
                   * gets 41, and the counter becomes 42. An update that matches no row still
                   * returns true.
                   */
                  private boolean update_broj_mp_primke ()  {  
	                 
                	  try {
                   	  PreparedStatement stmt = con.prepareStatement(
                   			  "update tbroj         set broj = ?      where poduzece  = " + w_poduzece +
                                      "   and godina    = " + w_godina +
                                      "   and oj        = ? " +
                                      "   and sifdok    =  500 " );
                    
                   			  stmt.setInt(1, insert_mp_bropri+1);  
                   			  stmt.setString(2, w_siftrg.getText().trim());
                              stmt.executeUpdate();

                          return true;
        
                          } catch (Exception sqle) {
                                sqle.printStackTrace();
                                System.out.println(sqle.getMessage());
                                return false;
                        }    	 
                 }    


                      /**
                       * The same pattern as the 500 counter, for type 550 of the same shop.
                       */
                      private boolean citaj_broj_mp_brtrgok ()  {

                           try {
                            String sql =
                                     "select broj          from tbroj " +
                                     "       where poduzece  = " + w_poduzece +
                                     "   and godina    = " + w_godina +
                                     "   and oj        = ? " +
                                     "   and sifdok    =  550  for update";

                                      PreparedStatement stmt_read;
                                      stmt_read = con.prepareStatement(sql);
                                      stmt_read.setString(1, w_siftrg.getText().trim());
                                      ResultSet rs = stmt_read.executeQuery();

                                    if (rs.next()) {
                                      insert_mp_brtrgok = Integer.parseInt(rs.getString(1));
                                      System.out.println("insert_mp_brtrgok= " + Integer.toString(insert_mp_brtrgok));
                                      rs.close();
                                      stmt_read.close();
                                      return true;

                                   } else {
                                      poruka.setForeground(Color.red);
                                      poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
                                      return false;
                                  }  
                            } catch (Exception sqle) {
                                     sqle.printStackTrace();
                                     System.out.println(sqle.getMessage());
                                     return false;
                         }  	
                 }


                      /**
                       * Writes insert_mp_brtrgok plus one. It must follow citaj_broj_mp_brtrgok in
                       * the same transaction.
                       */
                      private boolean update_broj_mp_brtrgok ()  {  

                          try {
                        PreparedStatement stmt = con.prepareStatement(
                        		"update tbroj          set broj = ?      where poduzece  = " + w_poduzece +
                                        "   and godina    = " + w_godina +
                                        "   and oj        = ? " +
                                        "   and sifdok    =  550 " );

                               stmt.setInt(1, insert_mp_brtrgok+1);  
                               stmt.setString(2, w_siftrg.getText().trim());
                               stmt.executeUpdate();

                            return true;

                   } catch (Exception sqle) {
                             sqle.printStackTrace();
                             System.out.println(sqle.getMessage());
                             return false;
                   }    	 
                  }   		
                
                 
                 
                     /**
                      * Counter 200 is always per warehouse, unlike 300, which depends on
                      * w_dali_300.
                      */
                     private boolean citaj_broj_primke ()  {


                              try {
                               String sql =
                                        "select broj          from tbroj " +
                                        "       where poduzece  = " + w_poduzece +
                                        "   and godina    = " + w_godina +
                                        "   and sifdok    = 200 " +
                                        "   and oj        = ? " +
                                        "  for update";

                                         System.out.println("Citam iydatnicuuuuu");					
                                         System.out.println(sql);
                                         PreparedStatement stmt_read;
                                         stmt_read = con.prepareStatement(sql);
                                         stmt_read.setString(1, w_sifskla.getText().trim());
                                         ResultSet rs = stmt_read.executeQuery();

                                       if (rs.next()) {
                                    	  
                                         insert_bropri = Integer.parseInt(rs.getString(1));
                                         System.out.println("broj primke = " + Integer.toString(insert_bropri));
                                         rs.close();
                                         stmt_read.close();
                                         return true;

                                      } else {
                                         poruka.setForeground(Color.red);
                                         poruka.setText(Fun.Convert("Broj 200 misteriozno nestao :)) "));
                                         return false;
                                   }  
                            } catch (Exception sqle) {
                                   sqle.printStackTrace();
                                   System.out.println(sqle.getMessage());
                                   return false;
                        }  	
                 } 
                     
                     /**
                      * With w_dali_300 equal to 1, the counter row is selected by warehouse.
                      * Otherwise there is no oj filter, and only the first row returned is used.
                      */
                     private boolean citaj_broj_izdatnice ()  {

                         try {
                          String sql =
                                   "select broj          from tbroj " +
                                   "       where poduzece  = " + w_poduzece +
                                   "   and godina    = " + w_godina +
                                   "   and sifdok    = 300 " ;
                           
                         if (w_dali_300 == 1 )    sql = sql + "   and oj        = ? ";   

                           sql = sql + "   for update ";
                                     
                                   System.out.println("Citam iydatnicuuuuu");
                                   System.out.println(sql);
                                   PreparedStatement stmt_read;
                                   stmt_read = con.prepareStatement(sql);
                                   // The parameter is bound only when the placeholder was added
                                   // above. Binding it in the other case would fail because the
                                   // statement has no parameter.
                                   if (w_dali_300 == 1 )  stmt_read.setString(1, w_sifskla.getText().trim());
                                   ResultSet rs = stmt_read.executeQuery();

                                 if (rs.next()) {
                                    insert_brojizd = Integer.parseInt(rs.getString(1));
                                    System.out.println("broj izdatnice = " + Integer.toString(insert_brojizd));
                                   rs.close();
                                    stmt_read.close();
                                    return true;

                                } else {
                                    poruka.setForeground(Color.red);
                                    poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
                                    return false;
                              }  
                       } catch (Exception sqle) {
                              sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                              return false;
                  }  	
                  }    
                     
               

        }

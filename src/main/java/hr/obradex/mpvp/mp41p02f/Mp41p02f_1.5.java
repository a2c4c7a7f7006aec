package hr.obradex.mpvp.mp41p02f;
import hr.obradex.util.Fun;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;

   public class Mp41p02f_1 extends MyJFrame implements ActionListener{
 
  public Connection con;
  protected JLabel poruka;
  protected JLabel total1;
  public static int f_fiskalizacija=0;
  public String w_poduzece="0"; 
  public String w_trgovina="0"; 
  public String w_godina="0"; 
  public String w_operater="";
  public int w_y=0;
  public JFormattedTextField  w_brojizd;
  public JFormattedTextField  w_brojizd1;
  public JFormattedTextField  w_datizd; 
  public JFormattedTextField  w_sifpart; 
  public JFormattedTextField  w_sifskla; 
  public JFormattedTextField  w_rabgla;
  public JFormattedTextField  w_sifprom;
  public JFormattedTextField  w_siftrg; 
  public JFormattedTextField  w_primka; 
  public JFormattedTextField  w_obracpp;
  public JFormattedTextField  w_dvo;
  public JFormattedTextField  w_nacin_otp; 
  public JTextArea    w_komentar;
  public JFormattedTextField  w_paragon; 
  public JFormattedTextField  w_sysdat;
  public JFormattedTextField  w_sifval;
  public JFormattedTextField  w_tecaj;
  public JFormattedTextField  w_redbr;
  public JFormattedTextField  w_sifart;
  public JFormattedTextField  w_nazart;
  public JFormattedTextField  w_jm; 
  public JFormattedTextField  w_kolicina; 
  public JFormattedTextField  w_cijena; 
  public JFormattedTextField  w_rabat; 
  public double tporstop_stopa1;              // stopa poreza        
  public double old_kolicina=0,old_mpcije=0,old_vrabat=0;
  public double new_kolicina=0,new_mpcije=0; 
  public double w_pstp=0;
  public double Total=0; 
  public int insert_brojizd=0,insert_brojfak=0, insert_ljek=0;
  public int tartikli_sifpor=0;
  public double tartikli_pet=0;   
  public int tartikli_sifrogr3=0;  
  public String tvrplac_oznfis="";
  public double temp_rabsta = 0;   
  public String w_vlapart;
  
  public String ddd, dday,dmonth,dyear,novi_datum;

  public  static double zap_cijena1=0;    
  public  static int zap_primka=0,    zap_stavka=0;   
  public  static double zap1_cijena1=0;    
  public  static int zap1_primka=0,    zap1_stavka=0;      
  public  static double zap_kolicina=0;
  public  static int zap_redni=0;  

 public static int  w_robgrup_recept=999999;    
 public static int  w_fiskal_trans=0;

	/**
	 * Inserts the header row of a tizdgla_mp issue note for insert_brojizd and insert_brojfak. On
	 * success it shows both numbers in the form and returns true. Any exception is printed and the
	 * method returns false.
	 */
	private boolean dodaj_glavu_izdatnice(){
	    try {
   		     PreparedStatement pst=con.prepareStatement("insert into tizdgla_mp("+
            		            "  poduzece   "+    //  1
                                "  ,  brojizd    "+ //  2
                                "  ,  godizd     "+ //  3
                                "  ,  datizd     "+ //  4
                                "  ,  sifpart    "+ //  5
                                "  ,  vlapart    "+ //  6
                                "  ,  sifprom    "+ //  7
                                "  ,  datfak     "+ //  8
                                "  ,  brojfak    "+ //  9
                                "  ,  sifskla    "+ // 10
                                "  ,  statusdo   "+ // 11
                                "  ,  obracpp    "+ // 12
                                "  ,  tippart    "+ // 13
                                "  ,  siftipk    "+ // 14
                                "  ,  rabgla     "+ // 15
                                "  ,  tipizda    "+ // 16
                                "  ,  punidat    "+ // 17     
                                "  ,  sysdat     "+ // 18
                                "  ,  datobr     "+ // 19
                                "  ,  kamion     "+ // 20
                                "  ,  autom      "+ // 21
                                "  ,  rokdvo     "+ // 22
                                "  ,  nacotp     "+ // 23
                                "  ,  izdat      "+ // 24
                                "  ,  komentar   "+ // 25
                                "  ,  sifval     "+ // 26  
                                "  ,  siftrg     "+ // 27  
                                "  ,  bropri     "+ // 28  
                                "  ,  broobr     "+ // 29
                                "  ,  oper       "+ // 30
                                "  ,  sat        "+ // 31
                                "  ,  zki        "+ // 32
                                "  ,  jir        "+ // 33
                                "  ,  tecaj      "+ // 34
                                "  ,  paragon      "+ // 35
                                ")" +
 		                       "values ("+
 		                        " ?,?,?,?,?,?,?,?,?,?," +
                                "?,?,?,?,?, ?,null,?,null,?," +
                                "?,?,?,?,?, ?,?,?,?,? ," +
                                "?,?,?,?,?"+
                                ")");
               // Each parameter index here is one below its column number from 18 on: punidat
               // (column 17) and datobr (column 19) are written as null literals in VALUES, so the
               // query has 33 placeholders for 35 columns. Parameter 17 is sysdat, parameter 18 is
               // kamion, and so on down to parameter 33, which is paragon.
               pst.setInt( 1 ,  Integer.parseInt(w_poduzece));
               pst.setInt( 2 , insert_brojizd);
               pst.setInt( 3 , Integer.parseInt(w_godina));                         
               try{ 
                 // w_datizd must hold dd.mm.yyyy text. Characters 0-1 are the day, 3-4 the month,
                 // and 6 onward the year, rebuilt as yyyy-mm-dd for Date.valueOf. On a parse error
                 // the exception is only printed, and parameter 4 stays unset.
                 ddd= w_datizd.getText();
                 dday   = ddd.substring(0, 2);
                 dmonth = ddd.substring(3, 5);
                 dyear  = ddd.substring(6);
                 novi_datum=dyear+"-"+dmonth+"-"+dday;
                 pst.setDate(4,  java.sql.Date.valueOf(novi_datum));
                }catch (Exception sqlf) {System.out.println(sqlf);}

               pst.setInt( 5 , Integer.parseInt(w_sifpart.getText()));
               pst.setInt( 6 , Integer.parseInt(w_vlapart));  
               pst.setInt( 7 ,  Integer.parseInt(w_sifprom.getText()));
               // The issue date is parsed a second time into datfak, so the invoice date always
               // equals the issue date.
               try{
                 ddd= w_datizd.getText();
                 dday   = ddd.substring(0, 2);
                 dmonth = ddd.substring(3, 5);
                 dyear  = ddd.substring(6);
                 novi_datum=dyear+"-"+dmonth+"-"+dday;
                 pst.setDate(8,  java.sql.Date.valueOf(novi_datum));
                }catch (Exception sqlf) {System.out.println(sqlf);}
               pst.setInt( 9 ,          insert_brojfak);
               pst.setInt( 10 , Integer.parseInt(w_trgovina));                
               pst.setInt( 11 , 0);
               pst.setInt( 12 , Integer.parseInt(w_obracpp.getText()));
               pst.setString( 13 , " ");
               pst.setInt( 14 , 0);
               pst.setDouble(15, MyDouble.parseDouble(w_rabgla.getText()));               
               pst.setInt( 16 , Integer.parseInt("2"));
               // sysdat text uses the same dd.mm.yyyy layout. It fills parameter 17, which is the
               // sysdat column, because punidat is a null literal.
               try{ 
                 ddd= w_sysdat.getText();
                 dday   = ddd.substring(0, 2);
                 dmonth = ddd.substring(3, 5);
                 dyear  = ddd.substring(6);
                 novi_datum=dyear+"-"+dmonth+"-"+dday;
                 pst.setDate(17,  java.sql.Date.valueOf(novi_datum));
                }catch (Exception sqlf) {System.out.println(sqlf);}
               pst.setString( 18 , " ");
               pst.setInt( 19 , 0);
               pst.setInt( 20 , Integer.parseInt(w_dvo.getText()));
               pst.setString( 21 , w_nacin_otp.getText());
               pst.setString( 22 , "  "); 
               pst.setString( 23 , w_komentar.getText());
               pst.setInt( 24 , Integer.parseInt(w_sifval.getText()));
               pst.setInt( 25 , Integer.parseInt(w_siftrg.getText()));
               pst.setInt( 26 , Integer.parseInt(w_primka.getText()));
               pst.setInt( 27 , 0);
               pst.setString( 28 , (w_operater.trim()));
               // Fun.MyTime() fills the sat column.
               pst.setInt( 29 , Fun.MyTime());
              // ovdje je fiskalizacija
               if (f_fiskalizacija==1){  
                if (tvrplac_oznfis.compareTo("T")==0){ 	
                    if (w_fiskal_trans==1) {
                        pst.setString( 30 , "NO_FIS");
                        pst.setString( 31 , "NO_FIS");
                    } else {
                      pst.setString( 30 , " ");
                      pst.setString( 31, " ");
                    }
                 } else {
                   pst.setString( 30 , " ");
                   pst.setString( 31 , " ");
                 }  
               } else {
                pst.setString( 30 , "NO_FIS");
                pst.setString( 31 , "NO_FIS");
              }
              // Parameter 32 is tecaj and parameter 33 is paragon, both trimmed.
              pst.setDouble( 32 , MyDouble.parseDouble((w_tecaj.getText()).trim()));
              pst.setString( 33 , (w_paragon.getText()).trim());
              // The success message is set before executeUpdate runs.
              poruka.setForeground(Color.green.darker());
              poruka.setText ("Podaci dodani");
             pst.executeUpdate();
             pst.close();            
             // w_brojizd shows the invoice number and w_brojizd1 the internal issue number.
             w_brojizd.setValue(new Integer(insert_brojfak));
             w_brojizd1.setValue(new Integer(insert_brojizd)); 
             return true;
         }	
	  catch (Exception sqle)	{
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
					return false;
					}	
	}
	
         	
 /**
  * Prepares a line for rewriting. It refuses the change if the bill is already fiscalized, the
  * note exists, and payment type is not "T". It then loads the old line values into old_* and
  * deletes the line from both tizdsta_mp and tizdstad_mp. When the line does not exist, it returns
  * true before any delete.
  */
 private boolean ctrl_stavku_izdatnice(){
	    try {
              if  ((racun_fiskaliziran())&&(insert_brojizd >0)&&( tvrplac_oznfis.compareTo("T")!=0))  {       
               poruka.setForeground(Color.red);
               poruka.setText (Fun.Convert(" RAČUN JE NETKO VEĆ FISKALIZIRAO - ISPRAVAK NIJE DOZVOLJEN !!!!! " ));
               return false;
              }
	    		String TSQL = "select *" +
		   	        "          from tizdsta_mp "+
                    "   where          poduzece  = ?" +
		   	        "     and     sifskla   = ?" +
		   	        "     and     godizd    = ?" +
		   	        "     and     brojizd   = ?" +
		   	        "     and     brstaiz   = ?";
                            
             PreparedStatement stmt_read = con.prepareStatement(TSQL);
             stmt_read.setInt(1, Integer.parseInt(w_poduzece));
             stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
             stmt_read.setInt(3, Integer.parseInt(w_godina));
             stmt_read.setInt(4, insert_brojizd);
             stmt_read.setInt(5, Integer.parseInt(w_redbr.getText().trim()));
		ResultSet rs = stmt_read.executeQuery();
                 // zap_redni is reset here and then keeps the zapisnik of the deleted line.
                 // dodaj_stavku_izdatniced writes it back as column 26, so this method must run
                 // first for a line to keep its zapisnik.
                 zap_redni=0;
                if (!rs.next()) { // stavka ne postoji
                 // For a new line the old amounts are zero, so the later Total update only adds
                 // the new line.
                 old_kolicina=0; old_mpcije=0; old_vrabat=0;  
                  stmt_read.close();
                 // recept provjera
                   if (tartikli_sifrogr3==w_robgrup_recept )   {  
                     if  (!(citaj_broj_ljek())) {
                      throw new Exception(" Greska citaj_broj_evlijek !!");
                    }    
                      if  (!(update_broj_ljek()))  {
                        throw new Exception(" Greska update_broj_evlijek !!");
                      }    
                    }     
                 return true;
                }
		  else 
                    {
                     // insert_ljek keeps the prescription number (broobr) of the existing line.
                     insert_ljek=Fun.myGetInt(rs,"broobr");
    		     zap_redni=rs.getInt("zapisnik");
                     old_kolicina  = Double.parseDouble(rs.getString("kolizl"))   ; 
                     // old_mpcije is the line gross: unit price times quantity, rounded half up to
                     // 2 decimals. For example, 3 × 1.25 = 3.75.
                     old_mpcije    = Double.parseDouble(rs.getString("vpcije")) * Double.parseDouble(rs.getString("kolizl"));
                     old_vrabat    = Double.parseDouble(rs.getString("vrabat")); 
                     double pom=0;
                     BigDecimal b = new BigDecimal(0);
                     BigDecimal a = new BigDecimal(0);
                     pom=old_mpcije;
                     a = new BigDecimal(pom);
                     b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
                     old_mpcije=b.doubleValue();
                     stmt_read.close();
                     }
	    }	
	  catch (Exception sqle)	
             { sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               return false;
	     }	
	    // Deletes use the same five-part key as the read above: company, warehouse, year, note and
	    // line.
	    try  {   // brisi iz izdstavki    
                 PreparedStatement pst = con.prepareStatement("delete from "+
                            "  tizdsta_mp " +
                            "   where          poduzece  = ?" +
		   	                "     and     sifskla   = ?" +
		   	                "     and     godizd    = ?" +
		   	                "     and     brojizd   = ?" +
		   	                "     and     brstaiz   = ?"
		   	                	        );
                pst.setInt(1, Integer.parseInt(w_poduzece));
                pst.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
                pst.setInt(3, Integer.parseInt(w_godina));
                pst.setInt(4, insert_brojizd);
                pst.setInt(5, Integer.parseInt(w_redbr.getText().trim()));
                System.out.println (pst);
                pst.executeUpdate();
                pst.close();
	    }	
	   	   catch (Exception sqle)	
           { sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;
		   }	
	 
	    try   {   // brisi iz izdstad
         	  PreparedStatement pst = con.prepareStatement("delete from "+
                             " tizdstad_mp  "+
                             "   where          poduzece  = ?" +
		   	             "     and     sifskla   = ?" +
		   	             "     and     godizd    = ?" +
		   	             "     and     brojizd   = ?" +
		   	             "     and     brstaiz   = ?"
		   	                );
              pst.setInt(1, Integer.parseInt(w_poduzece));
              pst.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
              pst.setInt(3, Integer.parseInt(w_godina));
              pst.setInt(4, insert_brojizd);
              pst.setInt(5, Integer.parseInt(w_redbr.getText().trim()));
              System.out.println (pst);
              pst.executeUpdate();
              pst.close();
              
	    }	
	   	  catch (Exception sqle)	{
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
		   }	
	return true;
	}

        	
 /**
  * Writes one line into tizdstad_mp from the form fields and updates the running Total. It reads
  * the purchase price from tcijene and the margin from tprista_mp first. Any exception shows its
  * message in red and returns false.
  */
 private boolean dodaj_stavku_izdatniced(){
  try {

    // read_art_za_insert must run first. It supplies tporstop_stopa1, tartikli_sifpor and
    // tartikli_pet, which are used below.
    if ( !(read_art_za_insert((w_sifart.getText()).trim()))) return false;

      int w_bropri=0;
      int w_brstapri=0;
      String w_datpri="";
      double w_vpcije=0;
      double w_marza=0;
      double x_euro=0,w_calc_rabat=0;
            // zap_cijena1, zap_primka and zap_stavka are static, so they are shared by every
            // instance of this frame.
            zap_cijena1=0;    
            zap_primka=0;    zap_stavka=0;
           //  citaj primku  
           try 
	  { 
		String TSQL = "select bropri " +
			   ",    brstapri           "+  
			   ",    cijena1            "+ 
			   ",    datpri             "+   
			   " from tcijene "  +
			   " where "  +
			   "          sifart    = ?" +   
			   " and     poduzece  = ?" +   
			   " and     siftrg    = ?";
                           
                         PreparedStatement stmt_read = con.prepareStatement(TSQL);
                         stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
                         stmt_read.setInt(2, Integer.parseInt(w_poduzece));
                         // siftrg is matched against the warehouse field (w_sifskla), not against
                         // w_trgovina.
                         stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
		ResultSet rs = stmt_read.executeQuery();
		  // With no tcijene row, w_vpcije and w_marza stay 0. The margin then equals the whole
		  // selling price.
		  if (!rs.next()) { // ako nema u tcjene
                             w_bropri   =0;     
                             w_brstapri =0;       
                      }
		  else 
                    {
                             String d_dat="";
                             try  {
                                 // datpri is expected as yyyy-mm-dd and is turned into dd-mm-yyyy
                                 // for Fun.myTo_Date. On any error d_dat stays empty.
                                 String  ddd= Fun.myGetString(rs,"datpri");
                                 String dday   = ddd.substring(8); 
                                 String dmonth   = ddd.substring(5,7); 
                                 String dyear  = ddd.substring(0,4); 
                                String novi_datum=dday+"-"+dmonth+"-"+dyear;
                                 d_dat   = novi_datum; 
                                }catch (Exception e)
                                   {

                                   }

                     x_euro=Fun.myGetDouble(rs,"cijena1");  
                     // Iznosi_old converts the amount using the receipt date and the working year.
                     // The same conversion is applied to the margin below.
                     x_euro=Iznosi_old.Iznosi_old(x_euro, Fun.myTo_Date (d_dat),Integer.parseInt(w_godina));
                     w_bropri     =Integer.parseInt(rs.getString("bropri"));
                     w_brstapri   =Integer.parseInt(rs.getString("brstapri"));
                     w_datpri     =rs.getString("datpri");
                     w_vpcije      =x_euro;
                            zap_cijena1=x_euro;   
                            zap_primka=rs.getInt("bropri");
                            zap_stavka=rs.getInt("brstapri");
                              ///  cita  mp cijenu
        
                             try {
                               // datpri is placed into the SQL text as a quoted literal, not as a
                               // parameter. Its stored text form must match tprista_mp.datpri
                               // exactly.
                               String sql1="select jmpmarza"+
			   	              ",     mpcije           "+
                              " from tprista_mp "+
		   	                  " where        poduzece      = ?" +
		   	                  " and     siftrg    = ?" +
		   	                  " and     bropri    = ?" +
                              " and     brstapri  = ?" +
                              " and     datpri    ='" + w_datpri + "'" ;
  
               System.out.println (sql1);

     
                               PreparedStatement stmt_read1 = con.prepareStatement(sql1);
                               stmt_read1.setInt(1, Integer.parseInt(w_poduzece));
                               stmt_read1.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
                               stmt_read1.setInt(3, w_bropri);
                               stmt_read1.setInt(4, w_brstapri);
                               ResultSet rs1 = stmt_read1.executeQuery();
                
                               // When no receipt line exists, w_marza stays 0 and the insert still
                               // goes ahead.
                               if (!rs1.next()) { // ako nema u tprista_mp
               	                 System.out.println ("Ne postojiiiii primka iz cijena" );
                               }
                               else
                               {
                               x_euro=Fun.myGetDouble(rs1,"jmpmarza"); 
                               x_euro=Iznosi_old.Iznosi_old(x_euro, Fun.myTo_Date ( d_dat),Integer.parseInt(w_godina));
                               w_marza=x_euro;
                                   System.out.println ("Cijena u primki = " + w_vpcije );
                                }
                             stmt_read1.close();
                           }   
                               catch (Exception sqle)	
                            {
                               sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                              return false;
		                           }	
                              }
                stmt_read.close();
		  }
		  catch (Exception sqle)	
		   {
               sqle.printStackTrace();
                System.out.println(sqle.getMessage());
				poruka.setForeground(Color.red);
                poruka.setText (Fun.Convert(sqle.getMessage()));
				return false;
				}
	double pom=0; 
	BigDecimal b = new BigDecimal(0);
	BigDecimal a = new BigDecimal(0);
    new_kolicina=0; new_mpcije=0;   
    PreparedStatement pst = con.prepareStatement("insert into tizdstad_mp "+
             "  ( poduzece   "+    //  1
             "  ,  brojizd    "+   //  2
             "  ,  godizd     "+   //  3
             "  ,  brstaiz    "+   //  4
             "  ,  sifart     "+   //  5
             "  ,  datizl     "+   //  6
             "  ,  sifpart    "+   //  7
             "  ,  sifprom    "+   //  8
             "  ,  sifskla    "+   //  9
             "  ,  kolizl     "+   // 10
             "  ,  vpmarz     "+   // 11
             "  ,  vpcije     "+   // 12
             "  ,  vtroizvo   "+   // 13

              "  ,  vporez1    "+   // 14
              "  ,  vporez2    "+   // 15
              "  ,  vporez3    "+   // 16
              "  ,  stopapos   "+   // 17
              "  ,  stopafix   "+   // 18
              "  ,  sifpor     "+   // 19
              "  ,  vrabat     "+   // 20
              "  ,  rabsta     "+   // 21
              "  ,  nazart     "+   // 22
              "  ,  jm         "+   // 23

              "  ,  broobr     "+   // 24
              "  ,  tip        "+   // 25

              "  ,  zapisnik   "+   // 26
              "  ,  pet         "+  // 27

              ")"+
     

             "values ("+
 		     " ?,?,?,?,?,?,?,?,?,?," +
		     "?,?,?,?,?, ?,?,?,?,? ," +
		     "?,?,?,?,?,?,?  "+
            ")");

             // The per-unit discount is rounded to 2 decimals before it is taken off the price.
             // For example, 10% of 12.50 gives 1.25, so zap1_cijena1 is 11.25.
             double ccc_rabat=MyDouble.parseDouble(w_rabat.getText().trim())*MyDouble.parseDouble(w_cijena.getText().trim())/100;
             ccc_rabat=Fun.round(ccc_rabat, 2);
             zap1_cijena1= MyDouble.parseDouble(w_cijena.getText().trim()) -ccc_rabat;
             zap1_primka=0;    
             zap1_stavka= Integer.parseInt(w_redbr.getText().trim());
             zap_kolicina= MyDouble.parseDouble(w_kolicina.getText().trim());
             pst.setInt( 1 ,  Integer.parseInt(w_poduzece));
             pst.setInt( 2 ,  insert_brojizd);
             pst.setInt( 3 ,  Integer.parseInt(w_godina));
             pst.setInt( 4 ,  Integer.parseInt(w_redbr.getText().trim()));
             pst.setInt( 5 ,  Integer.parseInt(w_sifart.getText().trim()));

             try
             {

              this.ddd= w_datizd.getText();

               this.dday   = this.ddd.substring(0, 2);
               this.dmonth = this.ddd.substring(3, 5);
               this.dyear  = this.ddd.substring(6);
               this.novi_datum= this.dyear+"-"+ this.dmonth+"-"+ this.dday;
               pst.setDate(6,  java.sql.Date.valueOf(this.novi_datum));
              }
              catch (Exception sqlf) {System.out.println(sqlf);}


             pst.setInt( 7 ,  Integer.parseInt(w_sifpart.getText()));
             pst.setInt( 8 ,  Integer.parseInt(w_sifprom.getText()));
             pst.setInt( 9 ,  Integer.parseInt(w_trgovina));
             pst.setDouble(10, MyDouble.parseDouble(w_kolicina.getText().trim()));
             pom=0;

             // vpmarz = (margin + selling price − purchase price) × quantity, rounded to 2
             // decimals. For example, (2.00 + 12.50 − 10.00) × 2 = 9.00.
             pom  =((w_marza+(MyDouble.parseDouble(w_cijena.getText().trim())-w_vpcije))*
        	             MyDouble.parseDouble(w_kolicina.getText().trim())) ;
             b = new BigDecimal(0);
             a = new BigDecimal(pom);
             b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
             pst.setDouble(11, Fun.round(pom, 2));
             // Parameter 14, the included tax, is set further down once the discount is known. All
             // 27 parameters must be set before executeUpdate.
             pst.setDouble(12, Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()), 2));
             pst.setDouble(13, 0);
               //  14
             pst.setDouble(15, 0);
             pst.setDouble(16, 0);
             // stopapos stores the tax rate as a percentage, for example 25.
             pst.setDouble(17, tporstop_stopa1);
             pst.setDouble(18, 0);
             pst.setInt( 19 , tartikli_sifpor);
             pom=0;
             // vrabat = rabat% × price / 100 × quantity, stored without rounding. For example, 10%
             // × 12.50 × 2 = 2.50. The same unrounded value is subtracted from Total.
             pom=( MyDouble.parseDouble(w_rabat.getText().trim())*
        	          MyDouble.parseDouble(w_cijena.getText().trim())/100)*
        	          MyDouble.parseDouble(w_kolicina.getText().trim());
             b = new BigDecimal(0);
             a = new BigDecimal(pom);
             b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
             double w_pom_vrabat=pom;
             pst.setDouble(20, pom);
             w_calc_rabat= pom;
             // 14  ----------izracun tpor-----------------------------------
             double w_pstp=(tporstop_stopa1*100)/(100+tporstop_stopa1);
             pom=0;
             // The included tax is (price × quantity − discount − quantity × pet) × share / 100.
             // For example, (25.00 − 2.50 − 0) × 20 / 100 = 4.50.
             pom=( MyDouble.parseDouble(w_cijena.getText().trim())*MyDouble.parseDouble(w_kolicina.getText().trim())
                   -w_calc_rabat- MyDouble.parseDouble(w_kolicina.getText().trim())*tartikli_pet)*w_pstp/100;
             pom=Fun.round(pom, 2);
             pst.setDouble(14, pom);

             //  14 ---------------------------------------------------------
             pst.setDouble(21,  MyDouble.parseDouble(w_rabat.getText().trim()));
             System.out.println ("rabsta ="+ temp_rabsta);
             pst.setString(22, (w_nazart.getText().trim()));
             pst.setString(23, (w_jm.getText().trim()));
             pst.setInt( 24 , 0);
             pst.setString( 25 , "2");
             // zapisnik comes from the line deleted in ctrl_stavku_izdatnice, or is 0 for a new
             // line.
             pst.setInt( 26 , zap_redni);
             pst.setDouble(27, tartikli_pet);
              poruka.setForeground(Color.green.darker());
              poruka.setText ("Podaci dodani");
             System.out.println (pst.toString());
             pst.executeUpdate();
             pst.close();

     
			  
	// new_mpcije is price × quantity rounded half up to 2 decimals, matching how old_mpcije was
	// computed.
	new_kolicina  = MyDouble.parseDouble(w_kolicina.getText().trim())     ;
	pom=0;
        pom=MyDouble.parseDouble(w_cijena.getText().trim()) * MyDouble.parseDouble(w_kolicina.getText().trim());
	b = new BigDecimal(0);
	a = new BigDecimal(pom);
    b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
	new_mpcije    = b.doubleValue(); 

   System.out.println("===insert tprista===="+ pom + "/" + w_y);
    
       // update suma
   Total=Total - old_mpcije + old_vrabat+ new_mpcije - w_pom_vrabat;  
   // The pattern groups by thousands and always shows two decimals, using the default locale's
   // separators.
   DecimalFormat kune = new DecimalFormat("##,###,##0.00");  
 
   total1.setText(new String(kune.format(Total)));
   w_brojizd.setValue(new Integer(insert_brojfak));
   w_brojizd1.setValue(new Integer(insert_brojizd));
   return true;
    }	
	  catch (Exception sqle)	
          { 
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText (Fun.Convert(sqle.getMessage()));
			return false;
	  }	
	}
	
	
}

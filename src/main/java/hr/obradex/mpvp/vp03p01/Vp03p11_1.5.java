package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Vp03p11_1 extends MyJFrame implements ActionListener {


	public int sk_insert_brtem = 0;
	int w_vrplac           = 0;
    Connection con;
    protected JLabel	poruka;
	
	String w_poduzece    = "0";
	String w_godina      = "0";
	String w_operater    = "";
	String w_tipizda     = "0";
	
	
	private JTable jt;
	int w_y              = 0;
	
	
	JFormattedTextField w_brojizd,w_datizd              ,w_sifpart          ,w_sifskla;            
	JFormattedTextField w_rabgla        ,w_sifprom          ,w_siftrg;             
    JFormattedTextField w_primka        ,w_obracpp          ,w_dvo              ,w_nacin_otp;
    JTextArea w_komentar;
    JFormattedTextField w_zki;
    JFormattedTextField w_sysdat;
    JFormattedTextField w_zirorac;
	
    double tporstop_stopa1 =0;
    
	
	double old_kolicina = 0;
	double old_mpcije   = 0;
	double new_kolicina = 0;
	double new_mpcije   = 0;
	
	
	double tzalihe_kolzal = 0;
	double tzalihe_vrizal = 0;
	double tzalihe_kolizl = 0;
	double tzalihe_vriizl = 0;
	double kalk_nabcije    = 0;
	
	
	int insert_brojizd = 0;
	int insert_brojfak = 0, insert_redbri = 0; ;
	int tobracpp_dalipdv = 1; // da
	public int tartikli_sifpor = 0;
	public double tartikli_pet=0;       // poreza na potrosnju
	double temp_rabsta = 0;

	String w_vlapart;
		
	String ddd,dday,dmonth,dyear,novi_datum; // za pretvorbu datuma
	
	public String error_dodavanje = "";
	
	
	
	
	//---------------------------------------------------------------------------------------
	// glava izdatnice
	//---------------------------------------------------------------------------------------
	private boolean dodaj_glavu_izdatnice(){
        // Inserts the header of a new issue note under insert_brojizd. Returns false on any parse
        // or SQL error, after printing it.
        try{
            PreparedStatement stmt = con.prepareStatement(
            "insert into tizdgla_vp ("+
                 "  poduzece  "+
                 ",  brojizd \t"+
                 ",  godizd \t"+
                 ",  datizd \t"+
                 ",  sifpart \t"+
                 ",  vlapart \t"+
                 ",  sifprom \t"+
                 ",  datfak \t"+
                 ",  brojfak \t"+
                 ",  sifskla \t"+
                 ",  statusdo \t"+
                 ",  obracpp \t"+
                 ",  tippart \t"+
                 ",  siftipk \t"+
                 ",  rabgla \t"+
                 ",  tipizda \t"+
                 ",  punidat \t"+
                 ",  sysdat \t"+
                 ",  datobr \t"+
                 ",  kamion \t"+
                 ",  autom \t"+
                 ",  rokdvo \t"+
                 ",  nacotp \t"+
                 ",  izdat \t"+
                 ",  komentar \t"+
                 ",  sifval \t"+
                 ",  siftrg \t"+
                 ",  bropri \t"+
                 ",  broobr \t"+
                 ",  pronal    "+
                 ",  zirorac   "+
                 ",  autom_sk  "+
                 ",  sat_fak   "+
                 ",  vrplac    "+
                 ",  kor_ime   " +
                 ",   zki           " + 
                 ") values ( "+
                 	// poduzece
                 	"?,"+
                 	// brojizd
                 	"?,"+
                 	// godizd
                 	"?,"+
                 	// datizd
                 	"?,"+
                 	// sifpart
                 	"?,"+
                 	// vlapart
                 	"?,"+
                 	// sifprom
                 	"?,"+
                 	// datfak
                 	"?,"+
                 	// brojfak
                 	"?,"+
                 	// sifskla
                 	"?,"+
                 	// statusdo
                 	"?,"+
                 	// obracpp
                 	"?,"+
                 	// tippart
                 	"?,"+
                 	// siftipk
                 	"?,"+
                 	// rabgla
                 	"?,"+
                 	// tipizda
                 	" ?,"+
                 	// punidat
                 	"null,"+
                 	// sysdat
                 	"?,"+
                 	// datobr
                 	"null,"+
                 	// kamion
                 	"?,"+
                 	// autom
                 	"?,"+
                 	// rokdvo
                 	"?,"+
                 	// nacotp
                 	"?,"+
                 	// izdat
                 	"?,"+
                 	// komentar
                 	"?,"+
                 	// sifval
                 	"?,"+
                 	// siftrg
                 	"?,"+
                 	// bropri
                 	"?,"+
                 	// broobr 
                 	"?,"+
                 	// pronal
                 	"?,"+
                 	// zirorac
                 	"?,"+
                 	// autom_sk
                 	"?,"+
                 	// sat_fak
                 	"?,"+
                 	// vrplac
                 	"?,"+
                 	// kor_ime
                 	"?," +
                 	// zki
                 	"? )"); 
            
	        // poduzece
	        stmt.setInt( 1, Integer.parseInt(w_poduzece		   ));
	        // brojizd
	        stmt.setInt( 2, insert_brojizd);
	        // godizd
	        stmt.setInt( 3, Integer.parseInt(w_godina       )   );
	        // datizd
	        try {
		   		// Turns the dd.mm.yyyy text into yyyy-mm-dd for Date.valueOf, for example
		   		// "05.03.2024" becomes "2024-03-05". If the text is shorter or in another form,
		   		// the exception is only printed and parameter 4 stays unset.
		   		ddd = w_datizd.getText();
		   		dday =  ddd.substring(0,2) ;
		   		dmonth = ddd.substring(3,5) ;;
		   		dyear =  ddd.substring(6);
		   		novi_datum = dyear+"-"+dmonth+"-"+dday ;
		   		stmt.setDate( 4, java.sql.Date.valueOf( novi_datum ));
		   	} catch ( Exception sqlf ) {
	        	System.out.println(sqlf);
	        }	         
	        // sifpart
	        stmt.setInt( 5, Integer.parseInt(w_sifpart.getText()));
	        // vlapart
	        stmt.setInt( 6, Integer.parseInt(w_vlapart    ));
	        // sifprom
	        stmt.setInt( 7, Integer.parseInt(w_sifprom.getText()));
	        // datfak
	         try {
	    		// The invoice date (datfak) is taken from the same issue-date field as datizd, so
	    		// both columns always hold the same day.
	    		ddd = w_datizd.getText();
	    		dday =  ddd.substring(0,2) ;
	    		dmonth = ddd.substring(3,5) ;;
	    		dyear =  ddd.substring(6);
	    		novi_datum = dyear+"-"+dmonth+"-"+dday ;
	    	   	stmt.setDate( 8, java.sql.Date.valueOf( novi_datum ));
	    	} catch ( Exception sqlf ) {
	        	System.out.println(sqlf);
	        }	
	        // brojfak
	        stmt.setInt( 9, insert_brojfak);
	        // sifskla
	        stmt.setInt(10, Integer.parseInt(w_sifskla.getText()));
	        // statusdo
	        stmt.setInt(11, 0   );
	        // obracpp
	        stmt.setInt(12, Integer.parseInt(w_obracpp.getText()));
	        // tippart
	        stmt.setString(13,  " ");
	        // siftipk
	        stmt.setInt(14, 0          );
	        // rabgla
	        stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText())); 
	        // tipizda
	        stmt.setInt(16, Integer.parseInt(w_tipizda   ) );
	        // sysdat
	        try {
	    		ddd = w_sysdat.getText();
	    		dday =  ddd.substring(0,2) ;
	    		dmonth = ddd.substring(3,5) ;;
	    		dyear =  ddd.substring(6);
	    		novi_datum = dyear+"-"+dmonth+"-"+dday ;
	    		stmt.setDate( 17, java.sql.Date.valueOf( novi_datum ));
	    	} catch ( Exception sqlf ) {
	        	System.out.println(sqlf);
	        }	
	        // kamion
	        stmt.setString( 18,  " " );
	        // autom
	        stmt.setInt( 19, 0   );
	        // rokdvo
	        stmt.setInt( 20, Integer.parseInt(w_dvo.getText()));
	        // nacotp
	        stmt.setString( 21,  w_nacin_otp.getText());
	        // izdat (red_broj)
	        stmt.setString( 22,  "" + insert_redbri);
	        // komentar
	        stmt.setString(23, w_komentar.getText());
	        // sifval
	        stmt.setInt(24, 0        );
	        // siftrg
	        stmt.setInt(25, Integer.parseInt(w_siftrg.getText()));
	        // bropri
	        stmt.setInt(26, Integer.parseInt(w_primka.getText())   ); 
	        // broobr
	        stmt.setInt(27, 0                                   ); 
	        // pronal
	        stmt.setInt(28, 0                                );
	        // zirorac
	        stmt.setString(29,w_zirorac.getText().trim()     );  
	        // autom_sk
	        stmt.setInt(30, sk_insert_brtem                                )  ;
	        // sat_fak
	        stmt.setInt(31, Fun.MyTime()                               ); ;
	        // vrplac
	        stmt.setInt(32, w_vrplac                               ); ;
	        // kor_ime
	        stmt.setString(33, w_operater                                ); ;
	        // ZKI
	    	if(w_zki.getText().trim().compareTo("Račun otvoren")==0){ 
	            // ZKI is stored as "0" only when the field reads exactly "Račun otvoren" after
	            // trimming. Any other text, including an empty one, stores "1".
	            stmt.setString(34, "0");
	        } else {
	        	stmt.setString(34, "1");
	        }
	        
	        stmt.executeUpdate();
	        stmt.close();
	        // The number is shown in the form only after the insert has succeeded.
	        w_brojizd.setValue(new Integer(insert_brojizd));   
		  } catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage( ));
			return false;
		  }
	  return true;
	} 
	
	
	//---------------------------------------------------------------------------------------
	// procitaj postojecu stavku izdatnice i obrisi je
	//---------------------------------------------------------------------------------------
	
	private boolean ctrl_stavku_izdatnice(){
		try {
			   String sql = 
			          			  " select *"+ 
			               		  "          from tizdsta_vp  "+
			               		  "          where          "+
			               		  "          poduzece  = ?"+
			               		  " and     sifskla   = ?"+
			               		  " and     godizd    = ?"+
			               		  " and     brojizd   = ?"+ 
			               		  " and     brstaiz   = ?"
			               ;  

				   PreparedStatement stmt_read = con.prepareStatement(sql);
				   stmt_read.setInt(1, Integer.parseInt(w_poduzece));
				   stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
				   stmt_read.setInt(3, Integer.parseInt(w_godina));
				   stmt_read.setInt(4, insert_brojizd);
				   stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
				   ResultSet rs = stmt_read.executeQuery();
				
				// ako postoji, procitaj kolicinu i vrijednost
				if (rs.next()) {
					
					// Replacing an item works as read, then delete, then insert, so the old
					// quantity and value kept here let the stock update take the old item back out
					// before adding the new one.
					old_kolicina = Double.parseDouble(rs.getString("kolizl"));
					// The old value is net of discount: price times quantity minus the money
					// discount. For example 12.5 * 3 - 1.875 = 35.625, which rounds to 35.63
					// below.
					old_mpcije   = Double.parseDouble(rs.getString("vpcije"))*Double.parseDouble(rs.getString("kolizl"))
					                                                          -Double.parseDouble(rs.getString("vrabat")); 
					
					// smanjuj na 2 dec
					double pom = 0;
					BigDecimal b = new BigDecimal(0);
					BigDecimal a = new BigDecimal(0);
					
					pom = old_mpcije;
					
					a = new BigDecimal(pom);
					// HALF_UP to two decimals makes the stored old value match the value rounded
					// at insert time, so stock values cancel out when an item is replaced.
					b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
					 
					old_mpcije = b.doubleValue();
					
					
					
					stmt_read.close();
				} else {
					// With no existing item, old quantity and value are zero and nothing is
					// deleted, so the stock update only adds the new item.
					old_kolicina = 0;
					old_mpcije   = 0;
							
					stmt_read.close();
					
					return true;
				}
		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage( ));
			return false;
		}


		// obrisi postojecu stavku
		try {
			// The delete uses the same five key columns as the read above, so it removes exactly
			// the row whose old values were just saved.
			PreparedStatement stmt = con.prepareStatement(
					"delete from  " +
					" tizdsta_vp "  +
					"  where  " +
					"          poduzece  = ?"+
					" and     sifskla   = ?"+
					" and     godizd    = ?"+
					" and     brojizd   = ?"+ 
					" and     brstaiz   = ?"
			);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_brojizd);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
			stmt.executeUpdate( );
			
			stmt.close();
		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage( ));
			return false;
		}

		return true;

	}
	
	
	
	
	/**
	 * Inserts table row w_y as an issue-note item, computing margin, discount and tax, and leaves
	 * new_kolicina and new_mpcije set for the stock update.
	 */
	private boolean dodaj_stavku_izdatnice(){
		try {
					error_dodavanje ="";
		            // The article must be read first, because its tax code, excise amount and
		            // discount rate are used below.
		            if ( !read_art_za_insert(jt.getValueAt(w_y,1).toString().trim())) {
		            	Fun.MyDebug("greška readart za insert");
		            	return false;
		            } ;
		         
			int w_bropri = 0;
			int w_brstapri = 0;
			String w_datpri = "";
			
			double w_vpcije = 0;
			double w_marza = 0;
		  	double w_calc_rabat = 0;
		  	// procitaj cijene iz cijena
		  	try {
				   
		  		String sql = 
						" select bropri   ,"+
   					    "        brstapri ,"+
   						"        cijena1  ,"+
   						"        datpri    "+
					               		  "    from tcijene  "+
					               		  "   where          "+
					               		"          sifart    = ?"+
					               		"     and     poduzece  = ?"+
					               		"     and     siftrg    = ?"
					               		 			               ;

					   PreparedStatement stmt_read = con.prepareStatement(sql);
					   stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));
					   stmt_read.setInt(2, Integer.parseInt(w_poduzece));
					   stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
					   ResultSet rs = stmt_read.executeQuery();
					   
						// Only the first price row for the article, company and outlet is used.
						// Without a price row the item is refused and the error text is left for
						// the caller to roll back.
						if (rs.next()) {
							w_bropri 	= Integer.parseInt(rs.getString("bropri"));
							w_brstapri 	= Integer.parseInt(rs.getString("brstapri"));
							w_datpri 	= rs.getString("datpri");
							w_vpcije 	= Double.parseDouble(rs.getString("cijena1")); 
							
							stmt_read.close();
						} else {
							w_bropri = 0;
							w_brstapri = 0;
							
							poruka.setForeground(Color.red) ;
							poruka.setText (Fun.Convert("Nema cijene u cijenama " +
									" FATAL ERROR !!"));

							error_dodavanje ="Nema cijene u cijenama " +
							" FATAL ERROR !! - Rollback !!";
							
							Fun.MyDebug("Nema cijene u cijenama " +
							" FATAL ERROR !! - Rollback !!");
														
							return false;
						}
			 
		  	} catch ( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage( ));
				
				poruka.setForeground(Color.red) ;
				error_dodavanje ="Greška kod čitanja cijena u cijenama !!";
				poruka.setText (Fun.Convert("Greška kod čitanja cijena u cijenama !!" ));
				return false;
			  }						
	// prođi u pristine i procitaj sve
			  try {
				   
			  		String sql = 
					               		  "  select *    from tprista_vp  "+
					               		  "  where        poduzece    = ?"+
					               		  " and     sifskla   = ?"+
					               		  " and     bropri    = ?"+
					               		  " and     brstapri  = ?"+
					               		  " and     datpri    ='"+ w_datpri + "'" 
					               		 			               ;
			  		System.out.println(sql);

					   PreparedStatement stmt_read = con.prepareStatement(sql);
					   stmt_read.setInt(1, Integer.parseInt(w_poduzece));
					   stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
					   stmt_read.setInt(3, w_bropri);
					   stmt_read.setInt(4, w_brstapri);
					   ResultSet rs = stmt_read.executeQuery();
					   
						if (rs.next()) {
							// When a receipt item exists, its retail price replaces cijena1, and
							// the margin is taken from the same row. Without one, the margin is
							// zero and cijena1 is kept.
							w_vpcije = Double.parseDouble(rs.getString("mpcije"));
							w_marza = Double.parseDouble(rs.getString("jmpmarza"));
						} else {
							w_marza = 0;
						}
						stmt_read.close();
			 
			  	} catch ( Exception sqle ) {
					sqle.printStackTrace();
					System.out.println( sqle.getMessage( ));
					return false;
				  }
			  
			  double pom = 0;
			  BigDecimal b = new BigDecimal(0);
			  BigDecimal a = new BigDecimal(0);

				new_kolicina = 0;
				new_mpcije   = 0;
				
				PreparedStatement stmt = con.prepareStatement(
				"insert into tizdsta_vp values ( "
                 + "?,?,?,"  // 3
                 + "?,"      // 4
                 + "?,?," +  // 6
                  "?,?," + // 8
                  "?,?," + // 10
                  "?,?," + // 12
                  "?,?," + // 14
                  "?,?," + // 16
                  "?,?," + // 18
                  "?,?," + // 20
                  "?,?," + // 22
                  "?,?,"+  // 24
                  "?,?,"+  // 26
                  		  "?)"  // 27
                   );

        stmt.setInt( 1, Integer.parseInt(w_poduzece
               ));


        // 2 brojizd
       stmt.setInt(2, insert_brojizd);

       // 3 godizd
       stmt.setInt(3, Integer.parseInt(w_godina));


       //4 brstaiz
       stmt.setInt(4, Integer.parseInt(jt.getValueAt(w_y,0).toString()));

          // 5 sifart
          stmt.setInt(5, Integer.parseInt(  jt.getValueAt(w_y,1).toString()   ));


              //6 datizd
              
              	try {
              		ddd = w_datizd.getText();
              		dday =  ddd.substring(0,2) ;
              		dmonth = ddd.substring(3,5) ;;
              		dyear =  ddd.substring(6);
              		novi_datum = dyear+"-"+dmonth+"-"+dday ;
              		stmt.setDate( 6, java.sql.Date.valueOf( novi_datum ));
              	} catch ( Exception sqlf ) {
	               	System.out.println(sqlf);
	             }	
           
          
              // 7 sifpart
              stmt.setInt(7,Integer.parseInt( w_sifpart.getText()                  ));
              // 8 sifprom
              stmt.setInt(8,Integer.parseInt( w_sifprom.getText()                  ));

              // 9 sifskla
              stmt.setInt(9,Integer.parseInt( w_sifskla.getText()                  ));


              // 10 kolicina
              stmt.setDouble(10, Double.parseDouble(    jt.getValueAt(w_y,5).toString()                           ));
              // 11 marza
            	  pom = (w_marza+(Double.parseDouble(    jt.getValueAt(w_y,6).toString())
              	                	-w_vpcije))*Double.parseDouble(    jt.getValueAt(w_y,5).toString());
            	  					
              			// smanjuj na 2 dec 
	              
          	 
          	 b = new BigDecimal(0);
          	 a = new BigDecimal(0);

          	 a = new BigDecimal(pom);
          	 b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
          	 pom = b.doubleValue();
          	 
          	 
          	stmt.setDouble(11, b.doubleValue());
            // 12 cijena
            stmt.setDouble( 12, Double.parseDouble(         jt.getValueAt(w_y,6).toString()     ));


            // 13
            stmt.setDouble(13, 0);
            // 15
            stmt.setDouble(15, 0);
            
            // 16 kalk_nabcije
            stmt.setDouble(16, kalk_nabcije);

            // 17 stopa poreza


                               if ( tobracpp_dalipdv == 1) {
                                 // obracun s pdv
                                 stmt.setDouble(17, tporstop_stopa1);
                               } else {
                                 // obracun bez pdv
                                 stmt.setDouble(17,  0             );
                               }
            stmt.setDouble(18,  0);
            // 19 sifra poreza

            stmt.setInt(19,  tartikli_sifpor        );

              // 20 rabat u novcu
            
          pom = 0;
      	  // Money discount = rate% of price times quantity. For example 10 * 20 / 100 * 3 = 6.00,
      	  // rounded HALF_UP to two decimals.
      	  pom = temp_rabsta*Double.parseDouble(jt.getValueAt(w_y,6).toString())/100*Double.parseDouble(    jt.getValueAt(w_y,5).toString());			      
      	  // smanjuj na 2 dec 
      	 b = new BigDecimal(0);
      	 a = new BigDecimal(0);


      	 a = new BigDecimal(pom);
      	 b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
      	 pom = b.doubleValue();
      	 
      	  stmt.setDouble(20,  b.doubleValue()  );
      	  w_calc_rabat = pom;
            
	      	// smanjuj na 2 dec 
	      	 pom = 0;
           // Tax is charged on the discounted line value: (20 * 3 - 6) * 25 / 100 = 13.50. It is
           // stored only when the settlement includes VAT, and otherwise 0.
           pom = (Double.parseDouble(jt.getValueAt(w_y,6).toString())*
        		Double.parseDouble(jt.getValueAt(w_y,5).toString())-w_calc_rabat)*tporstop_stopa1/100;
      	 b = new BigDecimal(0);
      	 a = new BigDecimal(0);


      	 a = new BigDecimal(pom);
      	 b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
      	 pom = b.doubleValue();
            // 14 iznos poreza
               if ( tobracpp_dalipdv == 1) {
                 // obracun s pdv
                 stmt.setDouble(14,                   b.doubleValue()   );
               } else {
                 // obracun bez pdv
                 stmt.setDouble(14,                   0   );
               }
            
            // 21 stopa rabata
            stmt.setDouble(21,  temp_rabsta );

			          // 22 jmjart
			          stmt.setString(22,jt.getValueAt(w_y,2).toString().trim() );
			          // 23 konto - prva tri znaka
			          stmt.setString(23,(jt.getValueAt(w_y,4).toString().trim()+"    ").substring(0,3));
			          
			          	// 24 uvjminkol
			           	stmt.setInt(24, 0);
			           	
			           	// 25
			           	stmt.setString(25, w_tipizda);
			           	
			           	// 26 tartikli_pet
			           	stmt.setDouble(26, tartikli_pet);
			           	
			           	// 27 komentar
			           	String rezi_na_100 = jt.getValueAt(w_y,3).toString().trim();
			           	
			           	// The comment is cut to at most 100 characters before it is stored.
			           	if(rezi_na_100.length()>100) {
			           		rezi_na_100 = rezi_na_100.substring(0, 100);
			           	}
			           	
			           	stmt.setString(27, rezi_na_100);

			         poruka.setForeground(Color.green.darker()) ;
				     poruka.setText ("Podaci dodani" );
			         stmt.executeUpdate();
			         stmt.close();     
			  
			     //	postavi nove kolicine
			     new_kolicina = Double.parseDouble(jt.getValueAt(w_y,5).toString());			      
			     pom = 0;
             // The stock value of the new item is price times quantity without the discount, for
             // example 20 * 3 = 60.00. The total shown in column 8 subtracts the discount: 60 - 6
             // = 54.00.
             pom = Double.parseDouble(jt.getValueAt(w_y,6).toString())*
              		Double.parseDouble(jt.getValueAt(w_y,5).toString());			      
			      
			      
             b = new BigDecimal(0);
          	 a = new BigDecimal(0);

          	 a = new BigDecimal(pom);
          	 b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
          	 pom = b.doubleValue()  ;
			     new_mpcije   = b.doubleValue()  ; 

          double kolicina = Double.parseDouble(jt.getValueAt(w_y,5).toString());
          double vpcije = Double.parseDouble(jt.getValueAt(w_y,6).toString());
          double ukupno = Fun.round(kolicina * vpcije -w_calc_rabat,2);
          jt.setValueAt( new Double(ukupno),w_y,8);
          w_brojizd.setValue(new Integer(insert_brojizd)); 
      // Totals are refreshed only after both the row insert and the table update have succeeded.
      refresh_sume();
	    return true;
		  } catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage( ));
			error_dodavanje = "Greška kod Inserta !!";
			return false;
		  }
		 
	}
	
	
	
	
	
	
	/**
	 * Brings the stock for the item's article up to date, by updating an existing row or inserting
	 * a new one. It needs old_* and new_* set by the item methods first.
	 */
	private boolean dodaj_zalihe(){
		
		// citaj
		
		try {
			   
	  		String sql = 
					             "  select kolzal ,             " +
					                      "         vrizal ,             " +
					                      "         kolizl ,             " +
					                      "         vriizl         " +
					               		  "  from tzalihe_mp    "+
					               		  " where poduzece  = ?"+ 
					               		  "   and siftrg    = ?"+ 
					               		  "   and godzal    = ?"+ 
					               		  "   and sifart    = ?"
					               		 
					               ;  
	 		   PreparedStatement stmt_read = con.prepareStatement(sql);
	 		   stmt_read.setInt(1, Integer.parseInt(w_poduzece));
	 		   stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
	 		   stmt_read.setInt(3, Integer.parseInt(w_godina));
	 		   stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));
			   ResultSet rs = stmt_read.executeQuery();
			   
			   // ako postoji update kolzal vrizal kolizl vriizl
			   // new_kolicina, new_mpcije
				
				tzalihe_kolzal =0;
				tzalihe_vrizal =0;
				tzalihe_kolizl =0;
				tzalihe_vriizl =0;
				
				
				if (rs.next()) {
				
				// Columns are read by position, in the order of the select list: kolzal, vrizal,
				// kolizl, vriizl.
				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolizl = Double.parseDouble(rs.getString(3));
				tzalihe_vriizl = Double.parseDouble(rs.getString(4));

				if(! upd_zalihe()) return false;
				
			} else {
				// treba insertati
				
				if(! ins_zalihe()) return false;
				
			}
		   	
			rs.close();
			stmt_read.close();
			return true;
		
		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage( ));
			return false;
		}
		

		
	}
	
	/**
	 * Creates the stock row for an article, outlet and year that has none yet. The totals start
	 * from the zeroes set in dodaj_zalihe.
	 */
	private boolean ins_zalihe() {
			    try {
					
					PreparedStatement stmt = con.prepareStatement(
					"insert into tzalihe_mp values ( "
					+ "?,?,?,"  //3
					+ "?,"      //4
					+ "?,?, "  +//6
					"?,?," + // 8
					"?,?," + // 10
					"?,?," + // 12
					"?,?," + // 14
					"?,?" + // 16
					")"
					  );

					stmt.setInt( 1, Integer.parseInt(w_poduzece
					       ));

					  // sifart
					  stmt.setInt( 2, Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));
					  
					  // siftrg
					  stmt.setInt( 3, Integer.parseInt(w_sifskla.getText().trim()));
					  
	 	              stmt.setInt(  4, Integer.parseInt(w_godina        )   );
	 	              
	 	             try {
	 	            	 ddd = w_datizd.getText();
		         		dday =  ddd.substring(0,2) ;
		         		dmonth = ddd.substring(3,5) ;;
		         		dyear =  ddd.substring(6);
		         		novi_datum = dyear+"-"+dmonth+"-"+dday ;
		        		stmt.setDate( 5, null  );
		         	} catch ( Exception sqlf ) {
		             	System.out.println(sqlf);
		         }
		        	                           
	 	       
	              stmt.setInt( 6, 0   );  
	              stmt.setInt( 7, 0   );        
	              
	              // Balance = stored + old item - new item. For a first item of 5 pieces this
	              // gives 0 + 0 - 5 = -5. When an item changes from 3 to 5 pieces, only the
	              // difference of 2 is taken.
	              stmt.setDouble( 8,  tzalihe_kolzal + old_kolicina - new_kolicina      );
	              stmt.setDouble( 9,  tzalihe_vrizal + old_mpcije   - new_mpcije        );
	              stmt.setDouble( 10, 0  );
	              stmt.setDouble( 11, 0  );
	              // Issued quantity and value move opposite to the balance: - old + new. For
	              // example 0 - 3 + 5 = 2 when an item changes from 3 to 5 pieces.
	              stmt.setDouble( 12, tzalihe_kolizl - old_kolicina + new_kolicina       );
	              stmt.setDouble( 13, tzalihe_vriizl - old_mpcije   + new_mpcije         );
	              stmt.setInt(   14, 0 );
	              
	              
	              try {
	            	  ddd = w_datizd.getText();
	          		dday =  ddd.substring(0,2) ;
	          		dmonth = ddd.substring(3,5) ;;
	          		dyear =  ddd.substring(6);
	          		novi_datum = dyear+"-"+dmonth+"-"+dday ;
	         		stmt.setDate( 15, null  ); 
	          	} catch ( Exception sqlf ) {
	              	System.out.println(sqlf);
		         }
		                    
	              try {
	            	  ddd = w_datizd.getText();
	          		dday =  ddd.substring(0,2) ;
	          		dmonth = ddd.substring(3,5) ;;
	          		dyear =  ddd.substring(6);
	          		novi_datum = dyear+"-"+dmonth+"-"+dday ;
	         		// Only the last date column receives the issue date, converted in the same
	         		// dd.mm.yyyy to yyyy-mm-dd way as above.
	         		stmt.setDate( 16, java.sql.Date.valueOf( novi_datum ) );
	          	} catch ( Exception sqlf ) {
	              	System.out.println(sqlf);
		         }	  
	             stmt.executeUpdate();
		         stmt.close();     
					return true;
		  } catch ( Exception sqle ) {
						sqle.printStackTrace();
						System.out.println( sqle.getMessage( ));
						return false;
					}
		
	}

}

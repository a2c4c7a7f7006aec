package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

public class Vp03p02_2VE extends MyJFrame implements ActionListener
{
	
	public String dateFormat ="";

	//   <<-- Objects -->>  
	   
	//<<--JDBC connection object -->>

	public Connection con;

		
	//   <<-- Messages -->>

       
	protected JLabel poruka;	

	

	public String w_poduzece ="0";

	public String w_godina   ="0";

	public String w_operater ="";

	public String w_tipizda  ="0";

	
	//   <<-- Tables -->>  

	public JTable jt;                    

	public int w_y =0;
	
	public ResultSet rr1;		
	

        
       
	//   <<-- text fields -->> 
  
	public JFormattedTextField w_brojizd;
		
	
	
	public JFormattedTextField w_datizd;
	
	

	public JFormattedTextField w_sifpart;
		
		

	public JFormattedTextField w_sifskla;

	
	public JFormattedTextField w_sifprom;

	public JFormattedTextField w_nazprom;

	public JFormattedTextField w_siftrg;


        
        
        


        
      
  	public double tporstop_stopa1 ;


	/**
	 * Earlier quantity and values in these old_ fields are backed out of tzalihe_mp when the stock
	 * is recomputed.
	 */
	public double old_kolicina =0;



	public double old_kolicina_mp =0;

	public double old_mpcije_mp =0;

	
	public double old_artikal_mp =0;



	
	public double new_kolicina =0;
	
	public double new_mpcije =0;

	public double tzalihe_kolzal=0;
	
	public double tzalihe_vrizal=0;
	
	public double tzalihe_kolizl=0;
	
	public double tzalihe_vriizl=0;
	
	public double tzalihe_kolula=0;
	
	public double tzalihe_vriula=0;
	

	public int insert_bropri=0;
	
	public int insert_brojizd=0;
	
	public int  insert_mp_bropri=0;
	
	// MP izracun cije
	// podaci iz kk
	
	public int       kk_formula=1;
	
	         
	public double    kk_fakcije=0;      
	         
	public double    kk_fakrab=0;       
	         
	public String    kk_ozrab=   "";       
	         
	public double    kk_zavtro1=0;      
	         
	public String    kk_oztros1= "";       
	         
	public double    kk_zavtro2=0;      
	         
	public String    kk_oztros2= "";       
	         
	public double    kk_zavtro3=0;      
	
	         
	public String    kk_oztros3= "";       
	         
	public double    kk_mpmarza=0;      
	         
	public String    kk_ozmpmar= "" ;    
	         
	public int       kk_sifpor= 0;    
	         
	public double    kk_jporez=0;      
	         
	public double    kk_vporez=0;      
	         
	public double    kk_jfakvrije=0;       
	         
	public double    kk_jnabvrije=0;       
	         
	public double    kk_jrabat=0;      
	         
	public double    kk_jtros1=0;      
	         
	public double    kk_jtros2=0;      
	         
	public double    kk_jtros3=0;      
	         
	public double    kk_jmpmarza=0;       
	         
	public double    kk_mpcije=0;       
        
        
        
        double w_pocetna_vpcije=0;
	
	
	public String    tartikli_ambalaza="";
	
	public int       tartikli_sifpor= 0;    
	
	public double    tartikli_pet= 0;    
	
	/**
	 * Tax is written to the issue line only when this is 1.
	 */
	public int       tobracpp_dalipdv=1;  
	
	
	public double temp_rabsta=0;
	public double  temp_marza ;

	public String ddd;

	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	
	public String error_dodavanje="";
	
	
	
	public String minus_moze="";

//varijable za mail u slucaju 93-999
	
String w_salji_mail ="";
/**
 * Selects the mail wording in dodaj_stavku_izdatnice: 1 for "changed", anything else for "sold".
 */
int w_salji_mail_mje =0;

String w_mail_vozilo ="";
String ECIO_mail  ="prodaja@mail.example";
String drugi_mail   ="prodaja@mail.example";

	
 /*   <<-- DodajStavkuIzdatnice -->> */
  /*******************************************************************************/

	private  boolean dodaj_stavku_izdatnice() 
	{
	String w_Charart = "";
	     try 
		{
		error_dodavanje="";
                // Column 2 is the article code. If read_art_za_insert fails, nothing has been
                // written yet and the method stops.
                if(!read_art_za_insert(jt.getValueAt(w_y,2).toString().trim() 	))  
		   	{
		        return false;	
		        }

		// Column 1 is compared later with w_salji_mail to decide whether notification mail is
		// sent.
		w_Charart=jt.getValueAt(w_y,1).toString().trim();
               	//********************************************************************************
	        //   CITAJ PRIPREMU
		//********************************************************************************
		int w_bropri=0;
		int w_brstapri=0;
		String      w_datpri="";		
		double w_calc_rabat;
		
		  try {

			String sql = 	 "select bropri   "+
                        					",    brstapri "+			
                       						",    cijena2  "+
                        					",    datpri  "+			
		   				"   from tcijene"+

                        				"   where          sifart    = ? " +

                    				" and     poduzece  = ? " +

                      	 			" and     siftrg    = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

		            // With no tcijene row, bropri and brstapri become 0. w_pocetna_vpcije is a
		            // field that is not reset here, so it keeps whatever value it held before.
		            if(!rs.next()) 
                		{
                                w_bropri=0;
                                w_brstapri=0;
                		} 
                		else 
                		{
                		String d_dat = "";
                                    try
				 	 {
						// datpri is read as yyyy-MM-dd and reordered to dd-MM-yyyy for
						// Fun.myTo_Date. If it is shorter than the substrings need, d_dat stays
						// empty.
						String ddd = Fun.myGetString(rs,"datpri"); 					

						String dday = ddd.substring(8);
						String dmonth = ddd.substring(5,7);
						String dyear = ddd.substring(0,4);

						String novi_datum=dday + "-" + dmonth + "-" + dyear;
						  d_dat = novi_datum;
					 }catch(Exception d) {}
					 // The base price used for the margin comes from cijena2 passed through
					 // Iznosi_old, together with the receipt date and the working year.
					 double x_euro= Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena2"),
                                	       Fun.myTo_Date(d_dat),
        	                               Integer.parseInt(w_godina)  
                	                                                              );
                                // bropri, brstapri and datpri identify the receipt row looked up
                                // next in tprista_mp.
                                w_bropri =Integer.parseInt(rs.getString("bropri"));       		
                                w_brstapri =Integer.parseInt(rs.getString("brstapri"));       		
                                    w_datpri= rs.getString("datpri");       		
                                w_pocetna_vpcije=x_euro;   // tu imam vpcije uzeo aa moram i iz cijene                  		
                		}
      
                        stmt_read.close();
                        w_calc_rabat=0;
               	} 
               	catch( Exception sqle) 
                     	{
                       	sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
                        return false;
       	                }	
 
	   // citaj tprista_mp
			 
		 try {

			String sql = 	 "select *    "+
		   				"   from tprista_mp"+
                        				"   where        poduzece    = ? " +
                    				" and     siftrg    = ? " +
                    				" and     bropri    = ? " +
                    				" and     brstapri  = ? " +
                    				" and     datpri    = ? ";


			System.out.println(sql); 
                      	


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			stmt_read.setInt(3, w_bropri);
			stmt_read.setInt(4, w_brstapri);
			stmt_read.setString(5, w_datpri);
			
			ResultSet rs = stmt_read.executeQuery();
			// rr1 keeps this result set, so after next() it points at the first row if one exists.
			rr1=rs;
		
		            // puni_kk runs whether or not a row was found, so the kk_ fields are always
		            // refreshed before the inserts below use them.
		            if(!rs.next()) 
                		{
                                    puni_kk();
				    System.out.println("Ne postojiiiii"); 
                		} 
                		else 
                		{
                        	  puni_kk();
                		}
      
      	
			} catch( Exception sqle) 
                   	{
                      	sqle.printStackTrace();

                        System.out.println(sqle.getMessage());
                        return false;
       	                }
// izracun marze
			double pom=0;
			pom=0;
			new_kolicina=0;
			new_mpcije=0;
			// This insert has 27 positional placeholders and depends on the tizdsta_vp column
			// order. Every index 1 to 27 must be set or executeUpdate fails.
			PreparedStatement stmt = con.prepareStatement("insert into tizdsta_vp values ( "+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?, "+ 
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"?,"+
												"? )");		
												

			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,insert_brojizd);
			stmt.setInt(3,Integer.parseInt(w_godina));
			stmt.setInt(4,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
			stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y,2).toString()));	
		   		try 
				{
				
				this.ddd = w_datizd.getText();

				// w_datizd is expected as dd?MM?yyyy and is rebuilt as yyyy-MM-dd for
				// java.sql.Date.valueOf. If parsing fails, only the message is printed and
				// parameter 6 stays unset.
				this.dday = this.ddd.substring(0,2);
				this.dmonth = this.ddd.substring(3,5);
				this.dyear = this.ddd.substring(6);

				this.novi_datum=this.dyear + "-" + this.dmonth + "-" + this.dday;

				stmt.setDate(6, java.sql.Date.valueOf(this.novi_datum));
				 }catch(Exception sqlf) 
					 	{System.out.println(sqlf);}		
			stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(8,Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(9,Integer.parseInt(w_sifskla.getText()));
			stmt.setDouble(10,Double.parseDouble(jt.getValueAt(w_y,5).toString()));
			
			// izracunaj marzu
			pom=0;
			double ccc01=0;
			try
				{
				// Margin percent is (rounded sale price - base price) / base price * 100. For
				// example, 12.50 against 10.00 gives 25. A zero base price gives Infinity or NaN
				// in double arithmetic, not an exception, so the catch does not set 0 in that
				// case.
				temp_marza =(Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString().trim()),2)         
						-w_pocetna_vpcije  
						) / w_pocetna_vpcije	                 *100;	
				// Margin amount is percent/100 * quantity * base price, which equals quantity *
				// (price - base). For 25 percent, quantity 4 and base 10.00, this gives 10.00.
				pom = temp_marza/100* Double.parseDouble(jt.getValueAt(w_y,5).toString())   *w_pocetna_vpcije;
				System.out.println("--temp marza----->"+temp_marza+"-"+ 
						Double.parseDouble(jt.getValueAt(w_y,5).toString())+"-"+ 
						w_pocetna_vpcije+"-");
				ccc01 = Fun.round(pom,2);
				}catch(Exception sqlf) { ccc01=0 ;}
			stmt.setDouble(11,ccc01);
			stmt.setDouble(12,Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2 ));   
			
			
			stmt.setDouble(13,0);
			stmt.setDouble(15,0);
			stmt.setDouble(16,0);
			// Column 17 carries the tax rate only when tobracpp_dalipdv is 1. Column 14 follows
			// the same rule below.
			if(tobracpp_dalipdv==1)
				{
				stmt.setDouble(17,tporstop_stopa1);
				}
				else
				{
				stmt.setDouble(17,0);
				}
			stmt.setDouble(18,0);
			stmt.setInt(19,tartikli_sifpor);

			pom=0;
			// Rebate amount is rabsta percent of price times quantity, rounded to 2 places. For 5
			// percent, price 12.50 and quantity 4, this gives 2.50.
			pom=temp_rabsta*Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString().trim()),2 )/100* Double.parseDouble(jt.getValueAt(w_y,5).toString());
			double ccc0 = Fun.round(pom,2);
			double vrabat=ccc0;
			
			stmt.setDouble(20,vrabat);
                     	w_calc_rabat=vrabat;
                     	pom=0;
			double d_cije =Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2 );
			double d_kolicina =Double.parseDouble(jt.getValueAt(w_y,5).toString().trim());
			// Tax base is the rounded line value minus the rebate. For example, 12.50 * 4 = 50.00,
			// minus 2.50 = 47.50. At a 25 percent rate that is 11.875, which Fun.round takes to 2
			// places.
			double d_calc1 = Fun.round((d_cije*d_kolicina),  2);
			double d_calc2 = Fun.round((d_calc1-w_calc_rabat),  2);
			double d_calc3 = d_calc2*tporstop_stopa1/100;
			d_calc3 = Fun.round(d_calc3,2);
			if(tobracpp_dalipdv==1)
				{
				stmt.setDouble(14,d_calc3);
				}
				else
				{
				stmt.setDouble(14,0);
				}	
			stmt.setDouble(21,temp_rabsta);
			System.out.println("rabsta =" + temp_rabsta);
			stmt.setString(22,jt.getValueAt(w_y,3).toString().trim());	
			// Four spaces are appended before taking 3 characters, so values shorter than 3
			// characters do not throw and the column always gets exactly 3 characters.
			stmt.setString(23,(jt.getValueAt(w_y,4).toString().trim()+"    ").substring(0,3));	
			stmt.setInt(24,0);
			stmt.setInt(25,Integer.parseInt(w_tipizda));
			stmt.setDouble(26,tartikli_pet);
			
			   										
                     	// Column 27 is today's date as an unseparated yyyyMMdd string, built by
                     	// formatting with dd/MM/yyyy and reordering the pieces.
                     	String dateFormat = "dd/MM/yyyy";  
                     	JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                     	w_datumod.setValue(new Date());
			this.ddd = w_datumod.getText();

			this.dday = this.ddd.substring(0,2);
			this.dmonth = this.ddd.substring(3,5);
			this.dyear = this.ddd.substring(6);

			this.novi_datum=this.dyear + this.dmonth + this.dday;
			
			stmt.setString(27,this.novi_datum);
			this.poruka.setForeground(Color.green.darker());
			this.poruka.setText("Podaci dodani");
			System.out.println();
			
			stmt.executeUpdate();
			stmt.close();
			// new_kolicina and new_mpcije are set only after the tizdsta_vp insert succeeds.
			new_kolicina= Double.parseDouble(  jt.getValueAt(w_y,5).toString().trim()); 
			
			pom=0;
			pom=Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2 )*Double.parseDouble(
				jt.getValueAt(w_y,5).toString().trim())
				;
			double ccc1 = Fun.round(pom,2);
			new_mpcije=ccc1;
                                           	       
                                           	        double kolicina = Double.parseDouble(jt.getValueAt(w_y,5).toString());
                                           		double vpcije   = Double.parseDouble(jt.getValueAt(w_y,6).toString());
                                           		// Column 8 of the table shows quantity * price minus
                                           		// the rebate, rounded to 2 places. It uses the
                                           		// unrounded price, unlike the insert above.
                                           		double ukupno   = Fun.round((kolicina * vpcije)-vrabat,2);
      		                                        jt.setValueAt(new Double(ukupno),w_y,8);      
                                           		// The issue number field is set to insert_brojizd,
                                           		// the number this line was written under.
                                           		w_brojizd.setValue(new Integer(insert_brojizd));                                   	    
		}
		catch(Exception sqle) 
			{
		     sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
	                return false;
			}
		
	 // inseriraj u tprista_vp     
                try 
                	{
                	// 41 positional placeholders in tprista_vp column order. Only the first few
                	// columns are annotated.
                	PreparedStatement stmt = con.prepareStatement("insert into tprista_vp values "+
                	                                                "( ? "+                   //     poduzece 	int	4
                        	                                        ",? "+		  //	skladiste 	int	4
                                	                                ",? "+		  //	godina 		int	4
                                        	                        ",? "+	//datzal 		date	4
                                                	                ",? "+		//bropri 		int	4
                                                        	        ",? "+		//brstapri 	int	4
                                                        	        ",? "+		//sifart 		int	4
                                                        	        ",? "+		//sifpart 	int	4
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                        	        ",? "+
                                                    	              ",? )");
                      	stmt.setInt(1,Integer.parseInt(w_poduzece));
                      	stmt.setInt(2,Integer.parseInt(w_sifskla.getText()));
                      	stmt.setInt(3,Integer.parseInt(w_godina));

       
	   		try 
				{
				this.ddd = w_datizd.getText();

				this.dday = this.ddd.substring(0,2);
				this.dmonth = this.ddd.substring(3,5);
				this.dyear = this.ddd.substring(6);

				this.novi_datum=this.dyear + "-" + this.dmonth + "-" + this.dday;

				stmt.setDate(4, java.sql.Date.valueOf(this.novi_datum));
				 }catch(Exception sqlf) 
					 	{System.out.println(sqlf);}		
				// bropri here comes from insert_bropri, not from the receipt read from tcijene.
				stmt.setInt(5,insert_bropri);    // bropri                                    		
  				stmt.setInt(6,Integer.parseInt(jt.getValueAt(w_y,0).toString()));  // brstapri    		                                                 
    				stmt.setInt(7,Integer.parseInt(jt.getValueAt(w_y,2).toString()));   // sifart           								 
      				stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
      				stmt.setDouble(9,Double.parseDouble(jt.getValueAt(w_y,5).toString()));

                                                   		
                        	// Column 10 is always 3 in tprista_vp, while tprista_mp below receives
                        	// kk_formula.
                        	stmt.setInt(10,  3);
                      		stmt.setDouble(11,     kk_fakcije  );       
                      		stmt.setDouble(12,     kk_fakrab   );          
                      		stmt.setString(13,     kk_ozrab       );          
                      		stmt.setDouble(14,     kk_zavtro1  );         
                      		stmt.setString(15,     kk_oztros1  );         
                      		stmt.setDouble(16,     kk_zavtro2   );         
                      		stmt.setString(17,     kk_oztros2     );         
                      		stmt.setDouble(18,     kk_zavtro3   );         
                      		stmt.setString(19,     kk_oztros3  );           
                      		stmt.setDouble(20,     kk_mpmarza  );        
                      		stmt.setString(21,     kk_ozmpmar   );         
                      		stmt.setInt(22, tartikli_sifpor);     
                      		stmt.setDouble(23,     0);           
                      		stmt.setDouble(24,     0);           
                      		// Columns 25 and 35 take the retail price without margin and tax
                      		// (kk_mpcije - kk_mpmarza - kk_vporez). Column 39 takes it without tax
                      		// only.
                      		stmt.setDouble(25,     kk_mpcije-kk_mpmarza-kk_vporez  );           
                      		stmt.setString(26,     w_operater  );         
                      		stmt.setDouble(27,     kk_jfakvrije   );          
                      		stmt.setDouble(28,     kk_jnabvrije    );        
                      		stmt.setDouble(29,     kk_jrabat     );          
                      		stmt.setDouble(30,     kk_jtros1 );          
                      		stmt.setDouble(31,     kk_jtros2       );         
                      		stmt.setDouble(32,     kk_jtros3 );           
                      		stmt.setDouble(33,     kk_jmpmarza );          
                      		stmt.setDouble(34,     0);
                      		stmt.setDouble(35,     kk_mpcije-kk_mpmarza-kk_vporez);
                      		stmt.setDouble(36,     0);
                      		stmt.setString(37,     "" );                                       				
                      		stmt.setDouble(38,     0);
                      		stmt.setDouble(39,     kk_mpcije-kk_vporez);
                      		
                      		double pom_kol=0;
                      		
                      		pom_kol=Double.parseDouble(jt.getValueAt(w_y,5).toString());
                      		
				stmt.setDouble(40,     tartikli_pet);
				// Column 41 is the per-unit tartikli_pet multiplied by the line quantity.
				stmt.setDouble(41,     tartikli_pet*pom_kol);
                          	

                       	this.poruka.setForeground(Color.green.darker());
                   	this.poruka.setText("Podaci dodani");	

			System.out.println("Ambalazaaaaa=" + tartikli_ambalaza+"-"+tartikli_pet+"-"+pom_kol);
                   	// Rows whose tartikli_ambalaza is "U" are not inserted. The statement is still
                   	// closed and the method carries on.
                   	if(tartikli_ambalaza.compareTo("U") !=0)
                 	 	{
				stmt.executeUpdate();
                   	 	}                    	 	
                   	stmt.close();
                   	}

		catch(Exception sqle) 
			{
                   	sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
                   	return false;
			}
 // inseriraj u tprista_mp     
                try 
                    	{
                	// 37 positional placeholders in tprista_mp column order.
                	PreparedStatement stmt1 = con.prepareStatement("insert into tprista_mp values "+
			                                                "( ? "+                   //     poduzece 	int	4
                        			                                ",? "+		  //	SIFTRG 		int	4
                                			                        ",? "+		  //	godina 		int	4
                                        			                ",? "+	//datpri 		date	4
                                                			        ",? "+		//bropri 		int	4
                                                            			",? "+		//brstapri 	int	4
                                                        			",? "+		//sifart 		int	4
                                                        			",? "+		//sifpart 	int	4
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                        			",? "+
                                                    				  ",? )");
                              
           	      	stmt1.setInt(1,Integer.parseInt(w_poduzece));
              	 	stmt1.setInt(2,Integer.parseInt(w_siftrg.getText()));
              		stmt1.setInt(3,Integer.parseInt(w_godina));
	   		try 
				{
				this.ddd = w_datizd.getText();

				this.dday = this.ddd.substring(0,2);
				this.dmonth = this.ddd.substring(3,5);
				this.dyear = this.ddd.substring(6);

				this.novi_datum=this.dyear + "-" + this.dmonth + "-" + this.dday;
		
				stmt1.setDate(4, java.sql.Date.valueOf(this.novi_datum));
				 }catch(Exception sqlf) 
					 	{System.out.println(sqlf);}	

                             			stmt1.setInt(5,insert_mp_bropri);     // bropri                                    		
                               			stmt1.setInt(6,Integer.parseInt(jt.getValueAt(w_y,0).toString()));  // brstapri    		                                                 
                              			stmt1.setInt(7,Integer.parseInt(jt.getValueAt(w_y,2).toString()));   // sifart           								 
                              			stmt1.setInt(8,Integer.parseInt(w_sifpart.getText()));
                              			// Quantity is stored negated in tprista_mp, and column 37
                              			// is negated to match, so this row records an outflow.
                              			stmt1.setDouble(9,-1*Double.parseDouble(jt.getValueAt(w_y,5).toString()));


                        			 stmt1.setInt(10,               kk_formula  );
                              		 stmt1.setDouble(11,     kk_fakcije  );      
                              		 stmt1.setDouble(12,     kk_fakrab    );         
                              		 stmt1.setString(13,     kk_ozrab      );         
                              		 stmt1.setDouble(14,     kk_zavtro1   );        
                              		 stmt1.setString(15,     kk_oztros1    );        
                              		 stmt1.setDouble(16,     kk_zavtro2   );        
                              		 stmt1.setString(17,     kk_oztros2  );          
                              		 stmt1.setDouble(18,     kk_zavtro3  );        
                              		 stmt1.setString(19,     kk_oztros3    );        
                              		 stmt1.setDouble(20,     kk_mpmarza  );       
                              		 stmt1.setString(21,     kk_ozmpmar     );       
                              		 stmt1.setInt(22,     kk_sifpor        );       
                              		 stmt1.setDouble(23,     kk_jporez  );         
                              		 stmt1.setDouble(24,     kk_vporez      );     
                              		 stmt1.setDouble(25,     kk_mpcije   );         
                              		 stmt1.setString(26,     w_operater  );         
                              		 stmt1.setDouble(27,     kk_jfakvrije  );       
                              		 stmt1.setDouble(28,     kk_jnabvrije  );      
                              		 stmt1.setDouble(29,     kk_jrabat   );          
                              		 stmt1.setDouble(30,     kk_jtros1   );        
                              		 stmt1.setDouble(31,     kk_jtros2   );        
                              		 stmt1.setDouble(32,     kk_jtros3     );        
                              		 stmt1.setDouble(33,     kk_jmpmarza );                                     				
                              		 stmt1.setDouble(34,     tporstop_stopa1 );
                              		 stmt1.setDouble(35,     kk_mpcije);
                              		 
                              		 double pom_kol=0;
                      			pom_kol=Double.parseDouble(jt.getValueAt(w_y,5).toString());
					stmt1.setDouble(36,  tartikli_pet);
					stmt1.setDouble(37,  tartikli_pet*pom_kol*-1);
                               		System.out.println(stmt1.toString());

                               		this.poruka.setForeground(Color.green.darker());
                              		this.poruka.setText("Podaci dodani");
                           
                          		// As in tprista_vp, the insert is skipped when tartikli_ambalaza
                          		// is "U".
                          		if(tartikli_ambalaza.compareTo("U") !=0)
                                   		{
                                 	 	stmt1.executeUpdate();
                                   		}                    	 	
                          		stmt1.close();
                   	}

		catch(Exception sqle) 
			{
                  	sqle.printStackTrace();
		        	System.out.println(sqle.getMessage());
               		return false;
			}
     // update od tprigla_mp
      			
                	 try {
                	 	try { 

                			// Only the text is built here. If parsing fails, novi_datum keeps its
                			// value from the previous step.
                			this.ddd = w_datizd.getText();

					this.dday = this.ddd.substring(0,2);
					this.dmonth = this.ddd.substring(3,5);
					this.dyear = this.ddd.substring(6);

					this.novi_datum=this.dyear + "-" + this.dmonth + "-" + this.dday;

					
					}catch(Exception sqlf) 
						{System.out.println(sqlf);}
                
        	     		// Every tprigla_mp header matching company, shop, insert_mp_bropri and
        	     		// date gets status 0. This runs even when the line insert above was
        	     		// skipped.
        	     		PreparedStatement stmt1 = con.prepareStatement  ("update tprigla_mp    "+
                         	                                		"   set status = 0 " + 									
                                 	   				" where poduzece  = ? " +
                            	     				" and     siftrg    = ? " +
                            	     				" and     bropri    = ? " +
                             						" and     datpri    = ? "); 
                			stmt1.setInt(1, Integer.parseInt(w_poduzece.trim()));
                			stmt1.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
                			stmt1.setInt(3, insert_mp_bropri);
                			stmt1.setString(4, this.novi_datum);

                			stmt1.executeUpdate();
		        		stmt1.close();
						
						
                 	} 
                 	catch( Exception sqle) 
                      	{
                       	sqle.printStackTrace();
		                  System.out.println(sqle.getMessage());
                      	return false;
			}   


			    
 
	// citaj tzalihe


	      		  try {

					String sql = 	 "select kolzal ,"+
                        					 "             vrizal , "+            
                                				 "             kolula , "+           
                                				 "             vriula , "+
                                				 "              kolizl ,"+
                                				 "             vriizl " +
                                				 "          from tzalihe_mp     "+
                      						 "    where poduzece  = ? "+
                         					" and siftrg    = ? "+
                         					" and godzal    = ? "+
                          					" and sifart    = ? ";
                         				System.out.println("----tzalihe-mp-citam----" + sql); 
                      	
		
					PreparedStatement stmt_read1 = con.prepareStatement(sql);
					stmt_read1.setInt(1, Integer.parseInt(w_poduzece.trim()));
					stmt_read1.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
					stmt_read1.setInt(3, Integer.parseInt(w_godina.trim()));
					stmt_read1.setInt(4, Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()));
					ResultSet rs1 = stmt_read1.executeQuery();
					// kolizl and vriizl are not reset here. With no tzalihe_mp row they keep their
					// earlier values, and the update below then changes no row.
					tzalihe_kolzal=0;
					tzalihe_vrizal=0;
					tzalihe_kolula=0;
					tzalihe_vriula=0;
		               		
		            			if(!rs1.next()) 
                				{

						}
                				else 
                				{
                        			tzalihe_kolzal= Fun.myGetDouble(rs1,"kolzal");
                        			tzalihe_vrizal= Fun.myGetDouble(rs1,"vrizal");
                        			tzalihe_kolula= Fun.myGetDouble(rs1,"kolula");
                        			tzalihe_vriula= Fun.myGetDouble(rs1,"vriula");
                        			tzalihe_kolizl= Fun.myGetDouble(rs1,"kolizl");
                        			tzalihe_vriizl= Fun.myGetDouble(rs1,"vriizl"); 
                				}
      					rs1.close();
      					stmt_read1.close();

               			} 
               			catch( Exception sqle) 
                   		{
                      		sqle.printStackTrace();
                        
                       
		        	System.out.println(sqle.getMessage());
                        return false;
       	                }		   
		// azuriraj tzalihe_mp
				
		 try {
		
			String sql = ("update tzalihe_mp    set   kolzal = ?    ,"+
        			                                "      vrizal = ?,	"+    
                              				        "      kolizl   = ?,	"+
                      					        "      vriizl   = ?	,"+
                      				                "      zadizlaz = ?	 "+  
					" where poduzece  = ? "+
					" and siftrg    = ? "+
					" and godzal    = ? "+
					" and sifart    = ? "
                         			                        
                         			             );	
					
			PreparedStatement stmt = con.prepareStatement    (sql);

                 			System.out.println("-mp-------tzalihe_kolzal="+tzalihe_kolzal);
             			System.out.println("-mp-------tzalihe_kolizl="+tzalihe_kolizl);
             			System.out.println("-mp-------tzalihe_kolula="+tzalihe_kolula);
             			System.out.println("--------old_kolicina="+old_kolicina);
             			System.out.println("--------old_kolicina_mp="+old_kolicina_mp);
             			System.out.println("-------------------old_artikal_mp="+old_artikal_mp);
             			System.out.println("-------------------old_artikal_mp="+jt.getValueAt(w_y,2).toString());
             			
             			
             			System.out.println("--------new_kolicina="+new_kolicina);
             			System.out.println("------------------------");
             			
             			
             			System.out.println("-mp-------tzalihe_vrizal="+tzalihe_vrizal);
             			System.out.println("-mp-------tzalihe_vriula="+tzalihe_vriula);
             			System.out.println("--------old_mpcije_mp="+old_mpcije_mp);
             			
             			// New stock quantity is kolzal - old_kolicina_mp - quantity. For example,
             			// 10 in stock, old 0, line 3 gives 7.
             			stmt.setDouble(1,tzalihe_kolzal-old_kolicina_mp-Double.parseDouble(jt.getValueAt(w_y,5).toString()));
             			// Stock value becomes vrizal + old_mpcije_mp - quantity * kk_mpcije. For 3
             			// units at 8.00 with old 0, it drops by 24.00.
             			stmt.setDouble(2,tzalihe_vrizal-(-1.0)*old_mpcije_mp-Double.parseDouble(jt.getValueAt(w_y,5).toString())*kk_mpcije );
             			// Issued quantity becomes kolizl + old_kolicina_mp + quantity. With kolizl
             			// 5, old 0 and line 3, this gives 8.
             			stmt.setDouble(3,tzalihe_kolizl-(-1)*old_kolicina_mp+Double.parseDouble(jt.getValueAt(w_y,5).toString()));           
             			// Issued value becomes vriizl - old_mpcije_mp + quantity * kk_mpcije.
             			stmt.setDouble(4,tzalihe_vriizl-(old_mpcije_mp)+Double.parseDouble(jt.getValueAt(w_y,5).toString())*kk_mpcije);
             			stmt.setInt(6,Integer.parseInt(w_poduzece.trim()));
             			stmt.setInt(7,Integer.parseInt(w_siftrg.getText().trim()));
             			stmt.setInt(8,Integer.parseInt(w_godina.trim()));
             			stmt.setInt(9,Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()));
           		
           		System.out.println("----tzalihe-mp----"+ stmt.toString());   		
						
				           
				try {
				
					this.ddd = w_datizd.getText();

					this.dday = this.ddd.substring(0,2);
					this.dmonth = this.ddd.substring(3,5);
					this.dyear = this.ddd.substring(6);

					this.novi_datum=this.dyear + "-" + this.dmonth + "-" + this.dday;
		
					// zadizlaz is set to the issue date. If the date does not parse, parameter 5
					// stays unset and executeUpdate fails into the catch below.
					stmt.setDate(5, java.sql.Date.valueOf(this.novi_datum));
					} catch(Exception sqlf) 
						{System.out.println(sqlf);}		  	                   
					// The stock update is skipped for tartikli_ambalaza "U", matching the two
					// inserts.
					if(tartikli_ambalaza.compareTo("U") !=0)
                		  		{
		                		 stmt.executeUpdate();
		                		}                    	
                			stmt.close();
		                }
		        catch(Exception sqle) 
		        	{
		               sqle.printStackTrace();
		                System.out.println(sqle.getMessage());
		                return false;

				}

// ako je artikl 93-999 onda posalji mail
	if(minus_moze.trim().compareTo("MINUS") !=0 )
	{
		if(w_salji_mail.trim().compareTo("") !=0 )
		{
  		if( w_Charart.trim().compareTo( w_salji_mail.trim() ) ==0)
  		{
			// w_salji_mail_mje equal to 1 selects the "changed" wording. Any other value selects
			// the "sold" wording. Both go to the same two recipients.
			if(w_salji_mail_mje==1)
			{
				
				if(w_mail_vozilo.trim().compareTo("") !=0)
				{
					String Poruka= "Promjenjen je artikal 93-999 na " + w_nazprom.getText().trim()+" broj VP " + w_brojizd.getText().trim() + 
					" u trgovini " +w_siftrg.getText().trim() ;
					Poruka=Poruka +"\n"+ "Za vozilo: " + w_mail_vozilo;
					Fun.sendMail(ECIO_mail,"Prodaja 93-999", Poruka, w_operater,"");
					Fun.sendMail(drugi_mail,"Kopija - Prodaja 93-999", Poruka, w_operater, "");
					// w_mail_vozilo is cleared after sending, so a following line does not send
					// again until it is set anew.
					w_mail_vozilo="";
				}	
				}
				else
				{
				if(w_mail_vozilo.trim().compareTo("") !=0)
				{
					String Poruka= "Prodan je artikal 93-999 na " + w_nazprom.getText().trim()+" broj VP " + w_brojizd.getText().trim() + 
					" u trgovini " +w_siftrg.getText().trim() ;
					Poruka=Poruka +"\n"+ "Za vozilo: " + w_mail_vozilo;
					Fun.sendMail(ECIO_mail,"Prodaja 93-999", Poruka, w_operater,"");
					Fun.sendMail(drugi_mail,"Kopija - Prodaja 93-999", Poruka, w_operater, "");
					w_mail_vozilo="";
				}
					
				}
			
			  
		}
		}
	}
				   		    		   		
		// Totals are refreshed only after every step above has succeeded.
		refresh_sume();

 		                                        
    return true;
}

}

package hr.obradex.mpvp.vp03p01;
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
import java.sql.Statement;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Vp03p01_1 extends MyJFrame implements ActionListener {
    int w_vrplac=0;
	Connection con;

	protected JLabel poruka;
	protected JLabel poruka_artikal;
	int           w_dali_310=0;

	String	      w_poduzece="0";
	String	      w_godina="0";
	String	      w_operater="";
	String	      w_tipizda="0";

	private JTable jt;
	int            w_y=0;

	JFormattedTextField    w_brojizd;
	JFormattedTextField    w_datizd;
	JFormattedTextField    w_sifpart;
	JFormattedTextField    w_sifskla;
	JFormattedTextField    w_rabgla;
	JFormattedTextField    w_sifprom;
	JFormattedTextField    w_siftrg;
	JFormattedTextField    w_primka;
	JFormattedTextField    w_obracpp;
    JFormattedTextField    w_dvo;
    JFormattedTextField    w_nacin_otp;
    JTextArea              w_komentar;
    JFormattedTextField    w_zki;
    JFormattedTextField    w_sysdat;

    JFormattedTextField    w_zirorac;

	double        tporstop_stopa1;

	double        old_kolicina=0;
	double        old_mpcije=0;
	double        new_kolicina=0;
	double        new_mpcije=0;
	
	double        tzalihe_kolzal=0;
	double		  tzalihe_vrizal=0;
	double		  tzalihe_kolizl=0;
 	double	      tzalihe_vriizl=0;

 	double		  kalk_nabcije=0;

	int           insert_brojizd=0;
	int           insert_brojfak=0;
	int           insert_redbri=0;

	int           tobracpp_dalipdv=1;

	public int          tartikli_sifpor=0;
	public double       tartikli_pet=0d;
	public double       tartikli_marza=0d;


	public int dali_marza=0;    //  da li ima prava na marzu na artiklu

	double 		  temp_rabsta=0d;  // rabat  X od 100 pri unosu kolicine
	double 		  temp_kolicina=0d;  //    kolicina artikla pri prvoj manipulaciji kolicine

	String  w_vlapart;

	String ddd;
	String dday;
	String dmonth;
	String dyear;
	String novi_datum;

    public static int w_cijena_decimala=2;
    
    public String error_dodavanje="";
    
    public int    sk_insert_brtem=0;

	
	/**
	 * Stores insert_brojfak + 1 as the next free invoice number for document type 310, so
	 * insert_brojfak must already hold the number used by the current invoice. When w_dali_310 is
	 * 1 the counter is kept per warehouse, and the extra "oj" condition takes the warehouse code
	 * as a fourth parameter.
	 */
	private boolean update_broj_fakture()
	{
	 try
		{
		String	pom="";	
		if(w_dali_310==1) pom="   and oj        = ?";	
		PreparedStatement stmt = con.prepareStatement
		("update tbroj         set broj = ?      "+
		 "where poduzece  = ?" +
		"   and godina    = ?" +
		"   and sifdok    =  310 " + pom);

			stmt.setInt(1,insert_brojfak+1);      
			stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3,Integer.parseInt(w_godina.trim()));
			// This fourth parameter exists only when the "oj" condition was appended above, so
			// both must follow the same w_dali_310 test.
			if(w_dali_310==1) stmt.setInt(4,Integer.parseInt(w_sifskla.getText().trim()));
			stmt.executeUpdate();

		}catch(Exception sqle)
			{
			sqle.printStackTrace();System.out.println(sqle.getMessage());
			return false;
			}
		return true;
	}
	/**
	 * Inserts the document header, returning false on any error. It takes its number from
	 * insert_brojizd and insert_brojfak, which must be set beforehand.
	 */
	private boolean dodaj_glavu_izdatnice()
	{

		try
			{
			// 36 columns are listed but only 34 placeholders, because punidat and datobr are
			// written as literal null. From column 17 on, the parameter index no longer matches
			// the column number: parameter 17 binds sysdat, 19 binds autom, and 34 binds zki.
			PreparedStatement stmt = con.prepareStatement(
			"insert into tizdgla_vp (  "+
			"poduzece  "+//1    
			",  brojizd "+//2       
			",  godizd "+//3      
			",  datizd "+//4      
			",  sifpart "+//5      
			",  vlapart "+//6      
			",  sifprom "+//7      
			",  datfak "+//8      
			",  brojfak "+//9      
			",  sifskla "+//10      
			",  statusdo "+//11     
			",  obracpp "+//12      
			",  tippart "+//13      
			",  siftipk "+//14      
			",  rabgla "+//15      
			",  tipizda "+//16      
			",  punidat "+// 17      
			",  sysdat "+//18      
			",  datobr "+//19      
			",  kamion "+//20      
			",  autom "+//21       
			",  rokdvo "+//22      
			",  nacotp "+//23      
			",  izdat "+//24       
			",  komentar "+//25     
			",  sifval "+//26       
			",  siftrg "+//27       
			",  bropri "+//28       
			",  broobr "+//29       
			",  pronal    "+//30     
			",  zirorac   "+
			",  autom_sk  "+
			",  sat_fak   "+
			",  vrplac    "+//34         
			",  kor_ime   "+
			",   zki      "+
			") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, "+
			"           ?,null,?,null,?,?,?,?,?,?,?,?, "+    	
			"           ?,?,?,?,?,    ?,?,?,?             )");

			stmt.setInt(1,Integer.parseInt(w_poduzece));           // 1        poduzece
			stmt.setInt(2,insert_brojizd);                         // 2          brojizd
			stmt.setInt(3,Integer.parseInt(w_godina));              // 3      godizd

			// The screen date is dd.MM.yyyy and is rebuilt as yyyy-MM-dd for
			// java.sql.Date.valueOf. For example, the characters "dd.MM.yyyy" at positions 0-1,
			// 3-4 and 6 on become "yyyy-MM-dd". A parse error is only printed, leaving parameter 4
			// unbound.
			try
				{
				// datizd
				ddd  	         = w_datizd.getText();
				dday  	       = ddd.substring(0,2);
				dmonth  	     = ddd.substring(3,5);
				dyear  	       = ddd.substring(6);
				novi_datum     = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4,java.sql.Date.valueOf(novi_datum));     // datizd

				}catch(Exception sqlf){System.out.println(sqlf);}

			stmt.setInt(5,Integer.parseInt(w_sifpart.getText()));       // sifpart
			stmt.setInt(6,Integer.parseInt(w_vlapart));                 // vlapart
			stmt.setInt(7,Integer.parseInt(w_sifprom.getText()));       // sifprom

			// datfak is taken from the same screen field as datizd.
			try
				{
				// datizd
				ddd  	         = w_datizd.getText();
				dday  	       = ddd.substring(0,2);
				dmonth  	     = ddd.substring(3,5);
				dyear  	       = ddd.substring(6);
				novi_datum     = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(8,java.sql.Date.valueOf(novi_datum));     // datfak
				}catch(Exception sqlf){System.out.println(sqlf);}

			stmt.setInt(9,insert_brojfak);                              // brojfak
			stmt.setInt(10,Integer.parseInt(w_sifskla.getText()));      // sifskla
      stmt.setInt(11,0);                                          // statusdo
			stmt.setInt(12,Integer.parseInt(w_obracpp.getText()));      // obracpp

			stmt.setString(13," ");                                     // tippart
			stmt.setInt(14,0);                                          // siftipk

			stmt.setDouble(15,MyDouble.parseDouble(w_rabgla.getText()));        // Glavni rabat na fakturi
			stmt.setInt(16,Integer.parseInt(w_tipizda));                        // tipizda

			try
				{
				// sysdat
				ddd  	         = w_sysdat.getText();
				dday  	       = ddd.substring(0,2);
				dmonth  	     = ddd.substring(3,5);
				dyear  	       = ddd.substring(6);
				novi_datum     = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(17,java.sql.Date.valueOf(novi_datum));     // sysdat
				}catch(Exception sqlf){System.out.println(sqlf);}

			stmt.setString(18," ");                                     //  kamion
			stmt.setInt(19,0);
			stmt.setInt(20,Integer.parseInt(w_dvo.getText()));          //  rokdvo
			stmt.setString(21,w_nacin_otp.getText());
			// Parameter 22 lands in the izdat column and receives insert_redbri as text.
			stmt.setString(22,"" + insert_redbri);
			stmt.setString(23,w_komentar.getText());
			stmt.setInt(24,0);
    	stmt.setInt(25,Integer.parseInt(w_siftrg.getText()));      // siftrg
			stmt.setInt(26,Integer.parseInt(w_primka.getText()));      // primka
			stmt.setInt(27,0);
			stmt.setInt(28,0);

               
      stmt.setString(29,w_zirorac.getText().trim());
			stmt.setInt(30,sk_insert_brtem);
			stmt.setInt(31,Fun.MyTime());
			stmt.setInt(32,w_vrplac);         	
      stmt.setString(33,w_operater);
      
      // Only the exact text "Račun otvoren" in the zki field stores "0". Any other text, including
      // an empty field, stores "1".
      if(w_zki.getText().trim().compareTo("Račun otvoren")==0) stmt.setString(34,"0");
      else                                                     stmt.setString(34,"1");

		  stmt.executeUpdate();
			stmt.close();
			// The field is filled only after the insert succeeded.
			w_brojizd.setValue(new Integer(insert_brojizd));
			}catch(Exception sqle)
				{
				sqle.printStackTrace();System.out.println(sqle.getMessage());
				return false;
				}

			return true;
		}

	/**
	 * Called before a line is re-entered. It saves the existing line's quantity and value in
	 * old_kolicina and old_mpcije, then deletes that line so it can be inserted again. The line
	 * key is the row number in column 0 of table row w_y.
	 */
	private boolean ctrl_stavku_izdatnice()
	{
		String sql="";

		try
			{
			sql = "select *          from tizdsta_vp   where          poduzece  = ?" +
			" and     sifskla   = ?" +
			" and     godizd    = ?" +
			" and     brojizd   = ?" +
			" and     brstaiz   = ?";
           

            PreparedStatement  stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
            stmt_read.setInt(3,Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(4,insert_brojizd);
            stmt_read.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
            ResultSet  rs = stmt_read.executeQuery();

		    if(rs.next())
			    {

				old_kolicina = Double.parseDouble(rs.getString("kolizl"));	
			    // The old value is the line net of discount, vpcije * kolizl - vrabat. For
			    // example, 12.50 * 3 - 1.25 = 36.25. It is rounded half-up to w_cijena_decimala
			    // places.
			    old_mpcije   = Double.parseDouble(rs.getString("vpcije")) * Double.parseDouble(rs.getString("kolizl")) - Double.parseDouble(rs.getString("vrabat")) ;
				double pom=0; 				
                BigDecimal b = new BigDecimal (0); 					 
				BigDecimal a = new BigDecimal (0);                
                pom = old_mpcije;
                a = new BigDecimal (pom);
                b = a.setScale(Vp03p01_1.w_cijena_decimala, BigDecimal.ROUND_HALF_UP);
                old_mpcije = b.doubleValue();
				stmt_read.close();
				}
			else
				{
				
				// With no existing line there is nothing to delete. Both old values are zero and
				// the method reports success.
				old_kolicina=0;
				old_mpcije = 0;
				stmt_read.close();
				
				return true;
				}

			}catch(Exception sqle)
				{
				sqle.printStackTrace();System.out.println(sqle.getMessage());
				return false;
				}
			
	    
	    	
	    				
		try
			{
			sql =
			"delete from  tizdsta_vp   where          poduzece  = ?" +
			" and     sifskla   = ?" +
			" and     godizd    = ?" +
			" and     brojizd   = ?" +
			" and     brstaiz   = ?";


            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
            stmt.setInt(3,Integer.parseInt(w_godina.trim()));
            stmt.setInt(4,insert_brojizd);
            stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
            
		    stmt.executeUpdate();

			stmt.close();

			}catch(Exception sqle)
				{
				sqle.printStackTrace();System.out.println(sqle.getMessage());
				return false;
				}
		return true;
	}
	
	/**
	 * Inserts table row w_y as a document line, then refreshes the totals. It fails with
	 * error_dodavanje set when the article, its price or the insert cannot be processed.
	 */
	private boolean dodaj_stavku_izdatnice()
		{
			double pom;
		try
			{

			error_dodavanje =  "";	
				
		    if(read_art_za_insert(jt.getValueAt(w_y,2).toString().trim())==false) 
		    {    
		    	Fun.MyDebug("greška readart za insert");
                return false;
		    }
		    
	    int    w_bropri=0;
		int    w_brstapri=0;
        java.sql.Date w_datpri=null;
        double w_vpcije=0;
		double w_marza=0;
		double w_calc_rabat= 0;
			try
				{
				// The price is looked up with siftrg equal to the warehouse code from w_sifskla.
				// The row also gives the receipt key (bropri, brstapri, datpri) used in the next
				// query.
				String sql = "select bropri   ,    brstapri ,"+
								  						"    cijena1  ,    datpri     "+
								  						"from tcijene   where          "+
								  						"sifart    = ?" +
								  						" and     poduzece  = ?" +
								  						" and     siftrg    = ?";

                PreparedStatement   stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1,Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()));
                stmt_read.setInt(2,Integer.parseInt(w_poduzece.trim()));
                stmt_read.setInt(3,Integer.parseInt(w_sifskla.getText().trim()));
                ResultSet   rs = stmt_read.executeQuery();

				if(rs.next())
				{
					w_bropri=Integer.parseInt(rs.getString("bropri"));
					w_brstapri=Integer.parseInt(rs.getString("brstapri"));
					w_datpri=rs.getDate("datpri");
					
					String d_dat="";
					// datpri comes back as yyyy-MM-dd and is turned into dd-MM-yyyy for
					// Fun.myTo_Date. If reading it fails, d_dat stays "" and is passed on as it
					// is.
					try{				 
					String ddd  	    = Fun.myGetString(rs,"datpri");
					String dday  	  = ddd.substring(8);
					String dmonth  	= ddd.substring(5,7);
					String dyear  	= ddd.substring(0,4);
					String novi_datum = dday + "-" + dmonth + "-" + dyear;
					d_dat = novi_datum;
				    }catch(Exception e){} 
					
					double x_euro= Iznosi_old.Iznosi_old(Double.parseDouble(rs.getString("cijena1")),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)); 
					w_vpcije=x_euro;
                    
					
				}
				else
				{
					// A missing price aborts the line; nothing is inserted and false is returned.
					w_bropri=0;
					w_brstapri=0;
		            poruka.setForeground(Color.red);
		            poruka.setText(Fun.Convert("Nema cijene u cijenama  FATAL ERROR !!"));
		            error_dodavanje = "Nema cijene u cijenama  FATAL ERROR !! - Rollback !!";
		    	    Fun.MyDebug("Nema cijene u cijenama  FATAL ERROR !! - Rollback !!");
		            
		            
		            return false;
				}
                stmt_read.close();
                
				}catch(Exception sqle)
				{
                  	sqle.printStackTrace();System.out.println(sqle.getMessage());
                  	poruka.setForeground(Color.red);
                  	error_dodavanje = "Greška kod čitanja cijena u cijenama !!";
                	poruka.setText(Fun.Convert("Greška kod čitanja cijena u cijenama !!"));
                	return false;
				}


			try
				{
				String sql = "select *    from tprista_vp   where        "+
								  						" poduzece    = ?" +
								  						" and     sifskla   = ?" +
								  						" and     bropri    = ?" +
								  						" and     brstapri  = ?" +
								  						" and     datpri    = ?";

				System.out.println(sql);
                                      
                PreparedStatement  stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
                stmt_read.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
                stmt_read.setInt(3,w_bropri);
                stmt_read.setInt(4,w_brstapri);
                stmt_read.setDate(5,w_datpri);
 	            ResultSet  rs = stmt_read.executeQuery();

		        // When the receipt line exists, its mpcije replaces the price from tcijene, and
		        // jmpmarza supplies the margin. Without it the tcijene price is kept and the
		        // margin is 0.
		        if(rs.next())
			      {
				
				String d_dat="";
				try{				 
				String ddd  	    = Fun.myGetString(rs,"datpri");
				String dday  	  = ddd.substring(8);
				String dmonth  	= ddd.substring(5,7);
				String dyear  	= ddd.substring(0,4);
				String novi_datum = dday + "-" + dmonth + "-" + dyear;
				d_dat = novi_datum;
			    }catch(Exception e){} 				
				double x_euro= Iznosi_old.Iznosi_old(Double.parseDouble(rs.getString("mpcije")),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
				w_vpcije=x_euro;
                w_vpcije=x_euro;
				x_euro= Iznosi_old.Iznosi_old(Double.parseDouble(rs.getString("jmpmarza")),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
 				w_marza=x_euro;
				}else w_marza=0d;
                stmt_read.close();
  
				}catch(Exception sqle)
				{
  		        sqle.printStackTrace();System.out.println(sqle.getMessage());
                  	return false;
				}

				// new_kolicina and new_mpcije are cleared first, so a failure below leaves them at
				// zero.
				pom=0;
				new_kolicina = 0;
                new_mpcije = 0;

				         

		PreparedStatement stmt = con.prepareStatement(
		"insert into tizdsta_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, "+
		"            ?,?,?,?,?,?,?,?,?,?,?               )");

		stmt.setInt(1,Integer.parseInt(w_poduzece));    // poduzece               1 
		stmt.setInt(2,insert_brojizd);                  // brojizd                2    
    	stmt.setInt(3,Integer.parseInt(w_godina));      // godizd                 3    
    	stmt.setInt(4,Integer.parseInt(jt.getValueAt(w_y,0).toString()));      // brstaiz      4    
		stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y,2).toString()));      // sifart       5   

		try
		{
		ddd  	         = w_datizd.getText();          // datizd                       6
		dday  	       = ddd.substring(0,2);
		dmonth  	     = ddd.substring(3,5);
		dyear  	       = ddd.substring(6);
		novi_datum     = dyear + "-" + dmonth + "-" + dday;
		stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
		}catch(Exception sqlf){System.out.println(sqlf);}

		stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));          // sifpart        7
		stmt.setInt(8,Integer.parseInt(w_sifprom.getText()));          // sifprom        8
		stmt.setInt(9,Integer.parseInt(w_sifskla.getText()));          // sifskla        9
		stmt.setDouble(10,Double.parseDouble(jt.getValueAt(w_y,5).toString()));   // kolicina

		pom=0;
        // Column 11 is (margin + entered price - base price) * quantity. For example, (2 + 15 -
        // 12) * 4 = 20.
        pom=(w_marza + (Double.parseDouble(jt.getValueAt(w_y,6).toString()) - w_vpcije ) )*
       	Double.parseDouble(jt.getValueAt(w_y,5).toString());
		pom  = Fun.round(pom,Vp03p01_1.w_cijena_decimala);
        
        stmt.setDouble(11,pom);

		stmt.setDouble(12,Double.parseDouble(jt.getValueAt(w_y,6).toString()));   // vpcije

		stmt.setDouble(13,0);


		stmt.setDouble(15,0);

		stmt.setDouble(16,kalk_nabcije);                                 // nabcije

		if(tobracpp_dalipdv==1) stmt.setDouble(17,tporstop_stopa1);                // stopapdv
		else stmt.setDouble(17,0);                // stopapdv

		stmt.setDouble(18,0);
               
		stmt.setInt(19,tartikli_sifpor);          // Kljuc za porez na potrosnju



		if(dali_marza==1)
		{
		poruka_artikal.setText(" Artikal " + jt.getValueAt(w_y,2).toString().trim()+
									" "+Fun.Convert(              "Količina na zalihi = "      + tzalihe_kolzal
									              +"  Nova količina = "
                        + (tzalihe_kolzal + Double.parseDouble(jt.getValueAt(w_y,5).toString()) - temp_kolicina)    
										+ " OSTATAK marže------>"       + (tartikli_marza - temp_rabsta) + " %"));
		}		

		pom=0;
        // The line discount is rabsta percent of price times quantity. For example, 10 * 15 / 100
        // * 4 = 6.
        pom=(temp_rabsta*Double.parseDouble(jt.getValueAt(w_y,6).toString())/100) * Double.parseDouble(jt.getValueAt(w_y,5).toString());
		pom  = Fun.round(pom,Vp03p01_1.w_cijena_decimala);
        
        double vrabat = pom;        
        stmt.setDouble(20,pom);              // vrabat
		w_calc_rabat=pom;
		pom=0;
                                 
        // VAT is charged on the discounted amount. For example, (15 * 4 - 6) * 25 / 100 = 13.5. It
        // is stored only when tobracpp_dalipdv is 1.
        pom=(Double.parseDouble(jt.getValueAt(w_y,6).toString()) * Double.parseDouble(jt.getValueAt(w_y,5).toString()) - w_calc_rabat)  * tporstop_stopa1/100;
        pom  = Fun.round(pom,Vp03p01_1.w_cijena_decimala);
		
     

		if(tobracpp_dalipdv==1) stmt.setDouble(14,pom);                // iznos PDV-a
		else stmt.setDouble(14,0);

		stmt.setDouble(21,temp_rabsta);              //  rabat_stavka

		stmt.setString(22,jt.getValueAt(w_y,3).toString().trim());                 // jedmj
                
		// Padding with spaces before taking three characters keeps substring from failing on
		// values shorter than three.
		stmt.setString(23,(jt.getValueAt(w_y,4).toString().trim()+"    ").substring(0,3));

		stmt.setInt(24,0);

		stmt.setString(25,w_tipizda);
		stmt.setDouble(26,tartikli_pet);       // tartikli_pet
		poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");

		stmt.executeUpdate();
		stmt.close();
		// These are set only after a successful insert and hold the new quantity and the
		// undiscounted value price * quantity.
		new_kolicina = Double.parseDouble(jt.getValueAt(w_y,5).toString());
		pom=0;
        pom=Double.parseDouble(jt.getValueAt(w_y,6).toString())*Double.parseDouble(jt.getValueAt(w_y,5).toString());
		pom  = Fun.round(pom,Vp03p01_1.w_cijena_decimala);
        
        new_mpcije = pom ;
		
		double  kolicina = Double.parseDouble(jt.getValueAt(w_y,5).toString());
		double  vpcije = Double.parseDouble(jt.getValueAt(w_y,6).toString());
		// Table column 8 shows the net line total. With the numbers above, 4 * 15 - 6 = 54.
		double  ukupno = kolicina*vpcije-vrabat;
		ukupno = Fun.round(ukupno,Vp03p01_1.w_cijena_decimala);
		
		jt.setValueAt(new Double(ukupno),w_y,8);

		w_brojizd.setValue(new Integer(insert_brojizd));
		refresh_sume();

		}catch(Exception sqle)
			{
			sqle.printStackTrace();System.out.println(sqle.getMessage());
			error_dodavanje = "Greška kod Inserta !!";
			return false;
			}

	return true;
	}
	
	/**
	 * Updates the stock row for the article in row w_y, or creates it when none exists. Stock is
	 * keyed by siftrg, taken from the warehouse code, and by the current year.
	 */
	private boolean dodaj_zalihe()
		{
		String sql="";

		try{
        sql ="select kolzal ,             "+
				              "vrizal ,             "+
				              "kolizl ,             "+
				              "vriizl          "+
				              "from tzalihe_mp     where "+
				              "poduzece  = ?" +
		 		              "   and siftrg    = ?" +
				              "   and godzal    = ?" +
				              "   and sifart    = ?";

        PreparedStatement  stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
        stmt_read.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
        stmt_read.setInt(3,Integer.parseInt(w_godina.trim()));
        stmt_read.setInt(4,Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()));
        ResultSet  rs = stmt_read.executeQuery();

		// These fields are cleared before the read, so ins_zalihe sees zeros when no stock row
		// exists.
		tzalihe_kolzal=0;
		tzalihe_vrizal=0;
		tzalihe_kolizl=0;
		tzalihe_vriizl=0;

		if(rs.next())
		  {
			  tzalihe_kolzal=Double.parseDouble(rs.getString(1));
			  tzalihe_vrizal=Double.parseDouble(rs.getString(2));
			  tzalihe_kolizl=Double.parseDouble(rs.getString(3));
			  tzalihe_vriizl=Double.parseDouble(rs.getString(4));
			  if(upd_zalihe()==false) return false;
  		  }
			else
            {
              if(ins_zalihe()==false) return false;
			}
		rs.close();
		stmt_read.close();
			}catch(Exception sqle)
				{
				sqle.printStackTrace();System.out.println(sqle.getMessage());
				return false;
				}
		return true;
	}
	
	
}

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
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Form for entering issue lines. Each stored line touches the issue lines, the VP and MP receipt
 * lines, the MP receipt header and the MP stock totals, with no enclosing transaction.
 */
public class Vp03p02_1 extends MyJFrame implements ActionListener {
	public Connection con;
	protected JLabel poruka;
	public String  w_poduzece="0";
	public String  w_godina="0";
	public String  w_operater="";
	public String  w_tipizda="0";

	public JTable jt;
	public int w_y=0;
	public ResultSet rr1;

	//podaci izlaza
	public JFormattedTextField w_brojizd;
	public JFormattedTextField w_datizd;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_siftrg;
    public double tporstop_stopa1;
	public double old_kolicina=0;
	public double old_kolicina_mp=0;
	public double old_mpcije_mp=0;
	public double old_artikal_mp=0;
	public double new_kolicina=0;
	public double new_mpcije=0;
	
	public double tzalihe_kolzal=0;
	public double tzalihe_vrizal=0;
    public double tzalihe_kolizl=0;
    public double tzalihe_vriizl=0;
    public double tzalihe_kolula=0;
    public double tzalihe_vriula=0;

    public int  insert_bropri=0;
    public int  insert_brojizd=0;
    public int  insert_mp_bropri=0;
    
    public int kk_formula=1;
    public double kk_fakcije=0;
	public double kk_fakrab=0;
	public String kk_ozrab="";
	public double kk_zavtro1=0;
	public String kk_oztros1="";
	public double kk_zavtro2=0;
	public String kk_oztros2="";
	public double kk_zavtro3=0;
	public String kk_oztros3="";
	public double kk_mpmarza=0;
	public String kk_ozmpmar="";
	public int kk_sifpor=0;     
	public double kk_jporez=0;  
	public double kk_vporez=0;
    public double kk_jfakvrije=0;
    public double kk_jnabvrije=0;
    public double kk_jrabat=0;
    public double kk_jtros1=0;
    public double kk_jtros2=0;
    public double kk_jtros3=0;
    public double kk_jmpmarza=0;
    public double kk_mpcije=0;
    
    double w_pocetna_vpcije=0;

    
    public  String tartikli_ambalaza="";
    public int tartikli_sifpor=0;    
    public double tartikli_pet=0;   
    
    public int tobracpp_dalipdv=1;     

	public double temp_rabsta=0;
	public double temp_marza=0;
	
	public String ddd,dday,dmonth,dyear,novi_datum;
	public String error_dodavanje="";
    
    
	//kraj podataka izlaza
	/*
	 * Stores one issue line: reads the article and its price record, inserts the issue line
	 * and the VP and MP receipt lines, resets the MP receipt header status and updates the
	 * MP stock totals.
	 */
	private boolean dodaj_stavku_izdatnice() {
		try {
			
			error_dodavanje="";

			//1. citaj podatke artikla
			if (read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim())==false) return false;
			double w_calc_rabat=0;
			int w_bropri=0,w_brstapri=0;
			String w_datpri="";
			//seek prvu puristu
			try{
			    String sql="select bropri   "+
					       ",    brstapri "+
					       ",    cijena2  "+
					       ",    datpri    "+
					       " from tcijene   "+
					       "where          sifart    = ?"+
					       " and     poduzece  = ?"+
					       " and     siftrg    = ?";
			    
				PreparedStatement stmt_read=con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
				stmt_read.setInt(2,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(3,Integer.parseInt(w_siftrg.getText().trim()));
				ResultSet rs=stmt_read.executeQuery();	
	    		// With no price record the receipt keys stay 0, and w_pocetna_vpcije keeps any
	    		// value from an earlier line.
	    		if (rs.next()==false) {
					   w_bropri=0;w_brstapri=0;
				   
			    }else{
			    	
						 String d_dat="";
						 // datpri is read as yyyy-MM-dd and rebuilt as dd-MM-yyyy for
						 // Fun.myTo_Date. If it cannot be split, an empty date is passed on.
						 try {
							 String ddd=Fun.myGetString(rs,"datpri");
							 String dday=ddd.substring(8);
					 		 String dmonth=ddd.substring(5,7);
					 		 String dyear=ddd.substring(0,4);
					 		 String novi_datum=dday+"-"+dmonth+"-"+dyear;
							 d_dat=novi_datum;
						 } catch (Exception e) {}
				 		 // Converts the stored price2 using its receipt date and the working year.
				 		 // The result becomes the base price for the margin below.
				 		 double x_euro=Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena2"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
						 w_bropri=Integer.parseInt(rs.getString("bropri"));
						 w_brstapri=Integer.parseInt(rs.getString("brstapri"));
						 w_datpri=rs.getString("datpri");
						 w_pocetna_vpcije =x_euro;
				}
				stmt_read.close();
		    } catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
			//kraj citanja prve pristalice
			try{
			    String sql="select *  "+
				               "  from tprista_mp  "+ 
				               " where        poduzece    = ?"+
				               " and     siftrg    = ?"+
				               " and     bropri    = ?"+
				               " and     brstapri  = ?"+
				               " and     datpri    = ?";
			    System.out.println(sql);
				PreparedStatement stmt_read=con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2,Integer.parseInt(w_siftrg.getText().trim()));
				stmt_read.setInt(3,w_bropri);
				stmt_read.setInt(4,w_brstapri);
				stmt_read.setString(5,w_datpri);
				ResultSet rs=stmt_read.executeQuery();	
				rr1=rs;
				// puni_kk runs whether or not the MP receipt row exists; the row is shared through
				// rr1.
				if (rs.next()==false) {
			         puni_kk();
			          System.out.println("Ne postojiiiii");
		  
				} else {
 
					puni_kk();
								}

		} catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		}	
		double pom=0;
		new_kolicina=0;
		
		new_mpcije=0;
		//dodaj novi stavku teoretske kar se tice generirane pristalice
	        PreparedStatement stmt = con.prepareStatement("insert into tizdsta_vp values ( ?,?,?,?,?," +
	        		"?,?,?,?,?,"+
	        		"?,?,?,?,?, "+  
	                "?,?,?,?,?," +
	        		"?,?,?,?,?,? "+
	        		")");

			 stmt.setInt(1,Integer.parseInt(w_poduzece));
			 stmt.setInt(2,insert_brojizd);
			 stmt.setInt(3,Integer.parseInt(w_godina));
			 stmt.setInt(4,Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			 stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
			 // The form date is dd-MM-yyyy and is turned into yyyy-MM-dd for
			 // java.sql.Date.valueOf. On a bad date, parameter 6 is left unbound and the execute
			 // that follows fails.
			 try {
				 ddd=w_datizd.getText();
				 dday=ddd.substring(0,2);
				 dmonth=ddd.substring(3,5);
				 dyear=ddd.substring(6);
				 novi_datum=dyear+"-"+dmonth+"-"+dday;
			     stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
			 } catch(Exception sqlf) {
				 System.out.println(sqlf);
			 }
			 stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));
			 stmt.setInt(8,Integer.parseInt(w_sifprom.getText()));
			 stmt.setInt(9,Integer.parseInt(w_sifskla.getText()));
			 stmt.setDouble(10,Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
               pom=0;
		    	double ccc01=0;
		    	   try{
		    		   // Margin in percent of the entered price over the price-list price. Entered
		    		   // price 12 and w_pocetna_vpcije 10 give 20. A zero price-list price makes
		    		   // this a division by zero, which is infinite or NaN for doubles, not an
		    		   // exception.
		    		   temp_marza=(Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)-
		    		    w_pocetna_vpcije)/w_pocetna_vpcije*100;
		    		   // Margin amount for the whole quantity: 20/100 * 5 pcs * 10 = 10.00 after
		    		   // rounding.
		    		   pom=temp_marza/100*Double.parseDouble(jt.getValueAt(w_y, 5).toString())*w_pocetna_vpcije ;
		    		   System.out.println("--temp marza----->"+temp_marza+"-"+Double.parseDouble(jt.getValueAt(w_y, 5).toString())+"-"+w_pocetna_vpcije+"-");
		    		   ccc01=Fun.round(pom,2);
		    	    	} catch(Exception sqlf) {
		    	    		 ccc01=0;
		    	     		 
		    	    	 }	
                 stmt.setDouble(11,ccc01);
               
			    stmt.setDouble(12,Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2));
		        stmt.setDouble(13,0);
                stmt.setDouble(15,0);
                stmt.setDouble(16,0);
                if (tobracpp_dalipdv==1) stmt.setDouble(17,tporstop_stopa1); else stmt.setDouble(17,0);    //porez stopa                         
                
                stmt.setDouble(18,0);
                stmt.setInt(19,tartikli_sifpor);
               pom=0;
               // Discount amount is the percentage times the rounded price times the quantity. 10%
               // of 12.00 times 5 gives 6.00.
               pom=(temp_rabsta*Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)/100)*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
               double ccc0=Fun.round(pom,2);
               double vrabat=ccc0;
               stmt.setDouble(20,ccc0);
               w_calc_rabat=ccc0;
			   pom=0;
			double d_cije=Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2);
			double d_kolicina=Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			// Line tax base: the price times the quantity, rounded, less the discount. 12.00 * 5 =
			// 60.00, minus 6.00 gives 54.00, and 25% tax gives 13.50.
			double d_calc1=Fun.round((d_cije*d_kolicina),2);
			double d_calc2=Fun.round((d_calc1-w_calc_rabat),2);
			double d_calc3=d_calc2*tporstop_stopa1/100;
		    d_calc3=Fun.round(d_calc3,2);
		    // Tax amount and tax rate (17) are stored only when tobracpp_dalipdv is 1, otherwise
		    // as 0.
		    if (tobracpp_dalipdv==1) stmt.setDouble(14,d_calc3);  else stmt.setDouble(14,0);
							  
			  stmt.setDouble(21,temp_rabsta);
			  System.out.println("rabsta ="+temp_rabsta);
               stmt.setString(22,jt.getValueAt(w_y, 3).toString().trim());
               // Pads the text before cutting it to 3 characters, so a shorter or empty value does
               // not throw.
               stmt.setString(23,(jt.getValueAt(w_y, 4).toString().trim()+"    ").substring(0, 3));
               stmt.setInt(24,0);
               stmt.setInt(25,Integer.parseInt(w_tipizda));
               stmt.setDouble(26,tartikli_pet);

               poruka.setForeground(Color.green.darker());
               poruka.setText("Podaci dodani");
               System.out.println();
 		       stmt.executeUpdate();
 		       stmt.close();
				
 		       
 		       new_kolicina=Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			    pom=0;
	    		pom=Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2) *Double.parseDouble(jt.getValueAt(w_y, 5).toString()) ;
	    		double ccc1=Fun.round(pom,2);
	    		new_mpcije=ccc1;
	   			double kolicina = Double.parseDouble(jt.getValueAt(w_y,5).toString());
	   			double vpcije = Double.parseDouble(jt.getValueAt(w_y,6).toString());
	   			double ukupno = Fun.round((kolicina*vpcije - vrabat),2);
	   			// Column 8 shows the line total net of discount: 5 * 12 - 6 = 54.00.
	   			jt.setValueAt(new Double (ukupno),w_y,8);
               w_brojizd.setValue(new Integer(insert_brojizd));

		    } catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		 }

		//2.2 Vpristalice
		
		try{
			 PreparedStatement stmt = con.prepareStatement("insert into tprista_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  )");
			 
			 stmt.setInt(1,Integer.parseInt(w_poduzece));
			 stmt.setInt(2,Integer.parseInt(w_sifskla.getText()));
			 stmt.setInt(3,Integer.parseInt(w_godina));			 	 
			 try {
				 ddd=w_datizd.getText();
				 dday=ddd.substring(0,2);
				 dmonth=ddd.substring(3,5);
				 dyear=ddd.substring(6);
				 novi_datum=dyear+"-"+dmonth+"-"+dday;
			     stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
			 } catch(Exception sqlf) {
				 System.out.println(sqlf);
			 }
			 
			 stmt.setInt(5,insert_bropri);	                
			 
			 stmt.setInt(6,Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			 stmt.setInt(7,Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
			 stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
			 
			 stmt.setDouble(9,Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
			 
			 // The VP receipt line always stores formula 3, while the MP line uses kk_formula.
			 stmt.setInt(10,3);
			 stmt.setDouble(11,kk_fakcije);  
			 stmt.setDouble(12,kk_fakrab);
			 stmt.setString(13,kk_ozrab);
			 
			 stmt.setDouble(14,kk_zavtro1);
			 stmt.setString(15,kk_oztros1);
			 stmt.setDouble(16,kk_zavtro2);
			 stmt.setString(17,kk_oztros2);
			 stmt.setDouble(18,kk_zavtro3);
			 
			 stmt.setString(19,kk_oztros3);
			 stmt.setDouble(20,kk_mpmarza);
			 stmt.setString(21,kk_ozmpmar);
			 stmt.setInt(22,tartikli_sifpor);    //tprista_sifpor
			 
			 stmt.setDouble(23,0);
			 stmt.setDouble(24,0);
			 // Price before margin and tax: kk_mpcije 125, kk_mpmarza 20 and kk_vporez 25 give 80.
			 stmt.setDouble(25,kk_mpcije-kk_mpmarza-kk_vporez);
			 stmt.setString(26,w_operater);
			 stmt.setDouble(27,kk_jfakvrije);
			 stmt.setDouble(28,kk_jnabvrije);
			 
			 stmt.setDouble(29,kk_jrabat);
			 stmt.setDouble(30,kk_jtros1);
			 stmt.setDouble(31,kk_jtros2);
			 stmt.setDouble(32,kk_jtros3);
			 stmt.setDouble(33,kk_jmpmarza);
			 
			 stmt.setDouble(34,0);
			 stmt.setDouble(35,kk_mpcije-kk_mpmarza-kk_vporez);
			 stmt.setDouble(36,0);
			 stmt.setString(37,"");
			 stmt.setDouble(38,0);
			 // Price net of tax only: 125 - 25 = 100.
			 stmt.setDouble(39,kk_mpcije-kk_vporez);
		     double pom_kol=0;
		     pom_kol=Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			 stmt.setDouble(40,tartikli_pet);
			 stmt.setDouble(41,tartikli_pet*pom_kol);
				   
				   poruka.setForeground(Color.green.darker());
				   poruka.setText("Podaci dodani");
		    System.out.println("Ambalazaaaaa="+tartikli_ambalaza+"-"+tartikli_pet+"-"+pom_kol);
		    // When tartikli_ambalaza is "U" the VP receipt line is not written, although the issue
		    // line above already was.
		    if (tartikli_ambalaza.compareTo("U")!=0) stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		}	
		
		//3.MP-pristalice
		try{
			 PreparedStatement stmt = con.prepareStatement("insert into tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

               stmt.setInt(1,Integer.parseInt(w_poduzece));
			   stmt.setInt(2,Integer.parseInt(w_siftrg.getText()));
			   stmt.setInt(3,Integer.parseInt(w_godina));			 	 
			   try {
			       ddd=w_datizd.getText();
				   dday=ddd.substring(0,2);
				   dmonth=ddd.substring(3,5);
				   dyear=ddd.substring(6);
				   novi_datum=dyear+"-"+dmonth+"-"+dday;
				   stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
			   } catch(Exception sqlf) {
		  		   System.out.println(sqlf);
			   }
               stmt.setInt(5,insert_mp_bropri);	
			   stmt.setInt(6,Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			   stmt.setInt(7,Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
			   stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
			   // The MP receipt line holds the quantity negated, since the goods leave the shop.
			   // The package total in 37 is negated the same way.
			   stmt.setDouble(9,(-1)*Double.parseDouble(jt.getValueAt(w_y, 5).toString()));

			   stmt.setInt(10,kk_formula);
				   stmt.setDouble(11,kk_fakcije);
				   stmt.setDouble(12,kk_fakrab);
			   stmt.setString(13,kk_ozrab);
			   stmt.setDouble(14,kk_zavtro1);
			   stmt.setString(15,kk_oztros1);
			   stmt.setDouble(16,kk_zavtro2);
			   stmt.setString(17,kk_oztros2);
			   stmt.setDouble(18,kk_zavtro3);
			   stmt.setString(19,kk_oztros3);
			   stmt.setDouble(20,kk_mpmarza);
			   stmt.setString(21,kk_ozmpmar);
			   stmt.setInt(22,kk_sifpor);    //tprista_sifpor
			   stmt.setDouble(23,kk_jporez);       
			   stmt.setDouble(24,kk_vporez);
			   stmt.setDouble(25,kk_mpcije);
			   stmt.setString(26,w_operater);
			   stmt.setDouble(27,kk_jfakvrije);
			   stmt.setDouble(28,kk_jnabvrije);			 
			   stmt.setDouble(29,kk_jrabat);
			   stmt.setDouble(30,kk_jtros1);
			   stmt.setDouble(31,kk_jtros2);
			   stmt.setDouble(32,kk_jtros3);
			   stmt.setDouble(33,kk_jmpmarza);
			   stmt.setDouble(34,tporstop_stopa1);
			   stmt.setDouble(35,kk_mpcije);
		       double pom_kol=0;
		       pom_kol=Double.parseDouble(jt.getValueAt(w_y, 5).toString());
		       stmt.setDouble(36,tartikli_pet);
		       stmt.setDouble(37,tartikli_pet*pom_kol*(-1));
		       System.out.println(stmt.toString());
			   poruka.setForeground(Color.green.darker());
			   poruka.setText("Podaci dodani");
		       // Same "U" rule as the VP insert: packaging lines write no MP receipt row.
		       if (tartikli_ambalaza.compareTo("U")!=0) stmt.executeUpdate();
			   stmt.close();

		} catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		}	
		
        //4.MP-Tprigla
		try{
			try {
				ddd=w_datizd.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
		    } catch(Exception sqlf) {
	  		   System.out.println(sqlf);
		    }

			// Resets the status of the MP receipt header this line joins to 0. novi_datum is bound
			// as text in yyyy-MM-dd form. If the date failed to parse, the value left from an
			// earlier step is used.
			PreparedStatement stmt = con.prepareStatement("update tprigla_mp "+
				"   set status = 0 "+                                     
                " where poduzece  = ?"+  
                " and     siftrg    = ?"+
                " and     bropri    = ?"+
                " and     datpri    = ?");
				   stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
				   stmt.setInt(2,Integer.parseInt(w_siftrg.getText().trim()));
				   stmt.setInt(3,insert_mp_bropri);
				   stmt.setString(4,novi_datum);
				   stmt.executeUpdate();
				   stmt.close();
		} catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		}	
		
		//5.1.Tzalihe-MP

		try{
			String sql="select kolzal "+
			           ",             vrizal "+
			           ",             kolula "+
			           ",             vriula "+
			           ",              kolizl "+
			           ",             vriizl "+
			           "         from tzalihe_mp    "+ 
			           " where poduzece  = ?"+
			           "   and siftrg    = ?"+
			           "   and godzal    = ?"+
			           "   and sifart    = ?";
            System.out.println("----tzalihe-mp-citam----"+sql);
			PreparedStatement stmt_read=con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2,Integer.parseInt(w_siftrg.getText().trim()));
			stmt_read.setInt(3,Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4,Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
			ResultSet rs=stmt_read.executeQuery();	
			
			tzalihe_kolzal=0;
			tzalihe_vrizal=0;
		    tzalihe_kolula=0;
		    tzalihe_vriula=0;
         
			// A missing stock row leaves the totals at 0 for the update. kolizl and vriizl are not
			// reset, so they keep values from an earlier call.
			if (rs.next()==false) {
		    } else {
						 tzalihe_kolzal=Fun.myGetDouble(rs,"kolzal");
						 tzalihe_vrizal=Fun.myGetDouble(rs,"vrizal");
						 tzalihe_kolula=Fun.myGetDouble(rs,"kolula");			   
						 tzalihe_vriula=Fun.myGetDouble(rs,"vriula");
						 tzalihe_kolizl=Fun.myGetDouble(rs,"kolizl");
						 tzalihe_vriizl=Fun.myGetDouble(rs,"vriizl");
				         //citaj zalihe
			   }
			rs.close();
			stmt_read.close();
			
	    } catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
			
		try {
			
			PreparedStatement stmt = con.prepareStatement("update tzalihe_mp "+
   	                                "   set kolzal = ?, "+
	                                "     vrizal = ?, "+
	                                "     kolizl   = ?, "+
	                                "     vriizl   = ?, "+
	                                "     zadizlaz = ?  "+
	                                " where poduzece  = ?"+
	                                "   and siftrg    = ?"+
	                                "   and godzal    = ?"+
	                                "   and sifart    = ?");
			stmt.setInt(6,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(7,Integer.parseInt(w_siftrg.getText().trim()));
			stmt.setInt(8,Integer.parseInt(w_godina.trim()));
			stmt.setInt(9,Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
			System.out.println("-mp-------tzalihe_kolzal="+tzalihe_kolzal);
			System.out.println("-mp-------tzalihe_kolizl="+tzalihe_kolizl);
			System.out.println("-mp-------tzalihe_kolula="+tzalihe_kolula);                                                     
			System.out.println("--------old_kolicina="+old_kolicina);
			System.out.println("--------old_kolicina_mp="+old_kolicina_mp);
            System.out.println("-------------------old_artikal_mp="+old_artikal_mp);
            System.out.println("-------------------old_artikal_mp="+jt.getValueAt(w_y, 2).toString());
            System.out.println("--------new_kolicina="+new_kolicina);
            System.out.println("------------------------");
			System.out.println("-mp-------tzalihe_vrizal="+tzalihe_vrizal);
			System.out.println("-mp-------tzalihe_vriula="+tzalihe_vriula);                       
			System.out.println("--------old_mpcije_mp="+old_mpcije_mp);
            // Stock quantity falls by the new quantity and by old_kolicina_mp, so an edited line's
            // earlier quantity is taken into account. With kolzal 10, old 0 and quantity 3, kolzal
            // becomes 7.
            stmt.setDouble(1,tzalihe_kolzal-old_kolicina_mp-Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
            // Stock value falls by quantity times kk_mpcije and adds back old_mpcije_mp. With
            // kolicina 2, kk_mpcije 10 and old_mpcije_mp 0, vrizal drops by 20.
            stmt.setDouble(2,tzalihe_vrizal- (-1.0)*old_mpcije_mp -Double.parseDouble(jt.getValueAt(w_y, 5).toString())*kk_mpcije);                                               
            // kolizl grows by the new quantity, while old_kolicina_mp is added rather than taken
            // away.
            stmt.setDouble(3,tzalihe_kolizl-(-1.0)*old_kolicina_mp  + Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
            stmt.setDouble(4,tzalihe_vriizl-old_mpcije_mp +Double.parseDouble(jt.getValueAt(w_y, 5).toString())*kk_mpcije);
            System.out.println("----tzalihe-mp----"+stmt.toString());
		    try {
				ddd=w_datizd.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
		    } catch(Exception sqlf) {
	  		   System.out.println(sqlf);
		    }
		    // Articles with ambalaza "U" never change the MP stock totals, matching the skipped
		    // receipt inserts above.
		    if (tartikli_ambalaza.compareTo("U")!=0) stmt.executeUpdate();
            stmt.close();               

	    } catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}	
		// The totals are refreshed only after every step succeeds. Any failure returns false and
		// leaves earlier inserts in place.
		refresh_sume();
		return true;
	}
}

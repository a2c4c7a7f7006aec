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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Mp41p02f_1 extends MyJFrame implements ActionListener {


	public String dateFormat = "";

	public Connection con;

	public int wbrojac = 0;

	protected JLabel poruka;
	protected JLabel total1;

	public static int w_dalizapisnik = 0;
	public static int w_dalizalihe = 0;
	public static int w_dali_stazal = 0;
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	private JTable jt;
	
	public int w_y	= 0;
	public JFormattedTextField w_brojizd;
	public JFormattedTextField w_brojizd1;
	public JFormattedTextField w_datizd;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_rabgla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_primka;
	public JFormattedTextField w_obracpp;
	public JFormattedTextField w_dvo;
	public JFormattedTextField w_nacin_otp;
	public JTextArea w_komentar;

	public JFormattedTextField w_paragon;
	public JFormattedTextField w_sifval;
	public JFormattedTextField w_tecaj;

	public JFormattedTextField w_redbr;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_nazart;
	public JFormattedTextField w_jm;

	public JFormattedTextField w_kolicina;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_rabat;
	
	public double tporstop_stopa1 ;
	public double new_kolicina = 0;
	public double new_mpcije = 0;
	public double w_pstp = 0;
	public  double Total = 0;

	public int insert_brojizd;
	public int insert_brojfak;
	
	public int tartikli_sifpor;
	public double tartikli_pet = 0;
	public int tartikli_sifrogr3 = 0;
	
	public int trecept_broj_recepta;
	
	public double temp_rabsta = 0;
	
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	public int w_dali_pos = 0;

	public static double zap_cijena1 = 0;
	public static int zap_primka = 0;
	public static int zap_stavka = 0;
	public static double zap1_cijena1 = 0;
	public static int zap1_primka = 0;
	public static int zap1_stavka = 0;
	public static double zap_kolicina = 0;
	public static int zap_redni = 0;
	public static int w_robgrup_recept = 999999;
	String[] result = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			""};
	public int w_z = 0;
	
	private boolean dodaj_stavku_izdatnice() {
		//kod svega vezanog uz strane valute uvjek dodavati 191 u jedinicu cijene		
		if(this.tartikli_sifrogr3==this.w_robgrup_recept    ){
			   try{
				 if(Integer.parseInt(this.result[3].trim()) < 1){
					 poruka.setText("Unos recepta je obavezan kod dodavanja !!! ");
					 return false;
				 }
			   }
			   catch(Exception sqle){
			 				 poruka.setText("Unos recepta je obavezan kod dodavanja !!! ");
			 				 return false;
			   }
		}

		double d_tecaj  = MyDouble.parseDouble(w_tecaj.getText().trim());
		double d_cijena = MyDouble.parseDouble(w_cijena.getText().trim());

		// cijena u stranoj valuti preracunava se po tecaju
		int i_sifval = Integer.parseInt(w_sifval.getText().trim());
		// Any currency code other than 191 is converted to the local amount before anything reads
		// w_cijena. Example: price 12.50 at rate 7.5 becomes 93.75, and every later step uses that
		// value.
		if(i_sifval != 191){
			double p99		= Fun.round((d_cijena * d_tecaj),2);
			w_cijena.setValue(new Double(p99));
		}



		try{
			// ako postoji vec stavka s istom sifrom artikla
			if(!read_art_za_insert(w_sifart.getText().trim())) return false;
			// cita cijenik tcijene ...................
			// po poduzecu, skladistu (siftrg) i sifri artikla

			int  	w_bropri	=  0;
			int  	w_brstapri  =  0;
			String 	w_datpri	= "";
			
			double w_vpcije =  0;
			double w_marza	=  0;
			double w_calc_rabat = 0;
			zap_cijena1 = 0;
			zap_primka  = 0;
			zap_stavka  = 0;
			try{
				String sql =   "select bropri   ,"  
							 + "    brstapri ,"  
							 + "    cijena1  ,"  
							 + "    datpri   "  
							 + "  from tcijene   where "
							 + "          sifart    = ?"
							 + " and     poduzece  = ?"
							 + " and     siftrg    = ?";
				PreparedStatement stmt_read = con.prepareStatement( sql );
				stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
				stmt_read.setInt(2, Integer.parseInt(w_poduzece));
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();
				// With no price row, w_vpcije and w_marza stay 0. The margin below then becomes
				// price times quantity.
				if ( !rs.next() ) {
					w_bropri	=  0;
					w_brstapri  =  0;
				}
				else{
					
					String d_dat = "";
					try{
						String ddd = Fun.myGetString(rs,"datpri");
						String dday = ddd.substring(8);
						String dmonth = ddd.substring(5,7);
						String dyear = ddd.substring(0,4);
						String novi_datum = dday + "-" + dmonth + "-" + dyear;						
						d_dat = novi_datum;
						}catch(Exception e){}
					// datpri is turned from yyyy-MM-dd into dd-MM-yyyy for Iznosi_old. If that
					// fails, d_dat stays empty and the call still runs.
					double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1") , Fun.myTo_Date( d_dat) ,   Integer.parseInt(this.w_godina));

					w_bropri	= Integer.parseInt(     rs.getString("bropri") );
					w_brstapri  = Integer.parseInt( rs.getString("brstapri")  );
					w_datpri	=                   rs.getString("datpri");
					w_vpcije	= x_euro;
					
					zap_cijena1 = x_euro;
					zap_primka  = rs.getInt("bropri"); 
					zap_stavka  = rs.getInt("brstapri");  
					// trazi marzu
					try{
						String sql1 =  "select jmpmarza,"
									 + "     mpcije  "
									 + "  from tprista_mp   where "
									 + "        poduzece  	= ?"
									 + " and     siftrg    	= ?"
									 + " and     bropri    	= ?"
									 + " and     brstapri  	= ?"
									 + " and     datpri    	= ?";
						System.out.println(sql1);
							PreparedStatement stmt_read1 = con.prepareStatement( sql1 );
							stmt_read1.setInt(1, Integer.parseInt(w_poduzece));
							stmt_read1.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
							stmt_read1.setInt(3, w_bropri);
							stmt_read1.setInt(4, w_brstapri);
							stmt_read1.setString(5, w_datpri);
						ResultSet rs1 = stmt_read1.executeQuery();
							// A missing tprista_mp row only prints a message, and w_marza stays 0.
							if ( !rs1.next() ) {
								System.out.println("Ne postojiiiiii primka iz cijena");
							}
							else{							
								x_euro =Iznosi_old.Iznosi_old(Fun.myGetDouble(rs1,"jmpmarza") , Fun.myTo_Date( d_dat) ,   Integer.parseInt(this.w_godina));

								w_marza = x_euro;
							
								System.out.println("Cijena u primki = " + w_vpcije);								
							}
							stmt_read1.close();
					}catch(Exception sqle){
								sqle.printStackTrace();
								System.out.println(sqle.getMessage());
								// A failure in the margin lookup returns false with no message,
								// and stmt_read is left open.
								return false;
					}	//prista_mp								
				}
				stmt_read.close();
			}catch(Exception sqle){
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(sqle.getMessage()));
						return false;
				}//tcijene
				
				
				double pom = 0; // pom zbog zaokruzivanja
				BigDecimal b = new BigDecimal(0);
				BigDecimal a = new BigDecimal(0);
				this.new_kolicina	= 0 ;
			    this.new_mpcije		= 0;
				PreparedStatement stmt = con.prepareStatement(
				"insert into tizdsta_mp ("
			    + " poduzece   , "
			    + " brojizd    , "
			    + " godizd     , "
			    + " brstaiz    , "
			    + " sifart     , "
			    + " datizl     , "
			    + " sifpart    , "
			    + " sifprom    , "
			    + " sifskla    , "
			    + " kolizl     , "
			    + " vpmarz     , "
			    + " vpcije     , "
			    + " vtroizvo   , "
			    + " vporez1    , "
			    + " vporez2    , "
			    + " vporez3    , "
			    + " stopapos   , "
			    + " stopafix   , "
			    + " sifpor     , "
			    + " vrabat     , "
			    + " rabsta     , "
			    + " nazart     , "
			    + " jm       , "
			    + " broobr     , "
			    + " tip        , "
			    + " zapisnik   , "				
			    + " pet          "				
			    + ")"				
			    + "values ("		
			    + " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
			    + ")"				
				);

			    // Unit discount is rounded to 2 decimals and subtracted to give the discounted
			    // unit price kept in zap1_cijena1. Example: 10% of 12.50 gives 1.25, so 11.25.
			    double ccc_rabat =   MyDouble.parseDouble(w_rabat.getText().trim())
                       * MyDouble.parseDouble(w_cijena.getText().trim())/ 100;
                
			    ccc_rabat = Fun.round(ccc_rabat , 2);
			    zap1_cijena1 = MyDouble.parseDouble(w_cijena.getText().trim()) - ccc_rabat;
			    zap1_primka  = 0;
			    zap1_stavka  = Integer.parseInt(w_redbr.getText().trim());
			    
			    zap_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());
                
				stmt.setInt(    1, Integer.parseInt(this.w_poduzece) );
			    stmt.setInt(    2, insert_brojizd);
				stmt.setInt(    3, Integer.parseInt(this.w_godina) );
			    stmt.setInt(    4, Integer.parseInt(w_redbr.getText().trim()));
			    stmt.setInt(    5, Integer.parseInt(w_sifart.getText().trim()));
			    // datum iz dd-MM-yyyy u yyyy-MM-dd
			    try{
			    	this.ddd = w_datizd.getText();
			    	this.dday = this.ddd.substring(0,2);
			    	this.dmonth = this.ddd.substring(3,5);
			    	this.dyear = this.ddd.substring(6);
			    	this.novi_datum = this.dyear + "-" + this.dmonth + "-" + this.dday; 
			    	// The field is dd-MM-yyyy and is rebuilt as yyyy-MM-dd for Date.valueOf. If
			    	// parsing fails, parameter 6 is left unset and executeUpdate fails.
			    	stmt.setDate(   6, java.sql.Date.valueOf(this.novi_datum));
			    }catch(Exception sqlf){
			    	System.out.println(sqlf);
			    }
			    stmt.setInt(    7, Integer.parseInt(w_sifpart.getText()));
			    stmt.setInt(    8, Integer.parseInt(w_sifprom.getText()));
			    stmt.setInt(    9, Integer.parseInt(this.w_trgovina));
			    // kod marze imas (vpcije+vtroizvo)
			    //a              jedinicni mpcije		
			    //b              rabat jedinicni
			    stmt.setDouble(10,MyDouble.parseDouble(w_kolicina.getText().trim()) );
				// pom = 0 zbog zaokruzivanja
			    pom = 0;
 				// red primke * (x_mpcije-x_cijena)	    
				pom =(w_marza+(MyDouble.parseDouble(w_cijena.getText().trim())-w_vpcije))
                   * MyDouble.parseDouble(w_kolicina.getText().trim());
				// mzd('X',adr_val(y,nt_vprmarz))*(valizl-mgetcols(yy,nt_vpcije))*nt_kolizl)
				 b    = new BigDecimal(0);
				 a    = new BigDecimal(pom);
				 // b is not read afterwards, so the value that is stored is Fun.round(pom, 2).
				 b    = a.setScale(2,BigDecimal.ROUND_HALF_UP);
				 
			    stmt.setDouble( 11,Fun.round(pom , 2)    );
			    stmt.setDouble(12,Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()) , 2));
			    stmt.setDouble(13, 0   );
			    stmt.setDouble(15, 0   );
			    stmt.setDouble(16, 0   );
			    stmt.setDouble(17, tporstop_stopa1 );
			    stmt.setDouble(18, 0   );
			    stmt.setInt(19, tartikli_sifpor );
			    // vrabat
    			pom = 0;   
			   // (nt_rabat/100)*(valizl*nt_kolizl)
    		    pom = MyDouble.parseDouble(w_rabat.getText().trim())
    		        * MyDouble.parseDouble(w_cijena.getText().trim())/100
    		        * MyDouble.parseDouble(w_kolicina.getText().trim());
   		    	 b    = new BigDecimal(0);
				 a    = new BigDecimal(pom);
				 b    = a.setScale(2,BigDecimal.ROUND_HALF_UP);
                double w_pom_vrabat = pom;
	            stmt.setDouble(20, pom);
	            w_calc_rabat = pom;
	            
	            // Share of a tax-inclusive amount that is tax: 100*s/(100+s). For a rate of 25
	            // this gives 20, so 20% of a gross amount is the tax.
	            double w_pstp = 100 * this.tporstop_stopa1 /(100+tporstop_stopa1);
	            
	            // vporez1
    			pom = 0;   
        	    // Tax base is gross line value less line discount and less quantity times
        	    // tartikli_pet, then taken at w_pstp percent. Example: price 10, qty 3, discount
        	    // 3.00, pet 0 gives (30-3)*20/100 = 5.40.
        	    pom = (     MyDouble.parseDouble(w_cijena.getText().trim())
                	*  MyDouble.parseDouble(w_kolicina.getText().trim())
                	-   w_calc_rabat
                    -   MyDouble.parseDouble(w_kolicina.getText().trim()) * tartikli_pet
                    ) * w_pstp /100 ;
				pom = Fun.round(pom, 2);
	            // Parameter 14 is set here, not in order, because it needs w_calc_rabat from the
	            // vrabat step above.
	            stmt.setDouble(14, pom);
	            
			    stmt.setDouble(21, MyDouble.parseDouble(w_rabat.getText().trim())  );
				System.out.println("rabsta =" + this.temp_rabsta);
			    stmt.setString(22,w_nazart.getText().trim() );
			    stmt.setString(23,w_jm.getText().trim()     );
			    // A recipe number of 0 in result[3] falls back to trecept_broj_recepta. A
			    // non-numeric value throws and the insert is abandoned.
			    if(Integer.parseInt(result[3].trim()) == 0)
			    	 stmt.setInt(24,  this.trecept_broj_recepta);
			    else
			    	 stmt.setInt(24,  Integer.parseInt(result[3].trim()));
				stmt.setString(25,"2");
				stmt.setInt   (26, zap_redni    );
				stmt.setDouble(27,  tartikli_pet);
			    // The success text is shown before executeUpdate. On failure the catch replaces it
			    // with the error.
			    poruka.setForeground(Color.green.darker());
			    poruka.setText("Podaci dodani");
			    System.out.println();
		        stmt.executeUpdate();
			    stmt.close();
			    
			    // spremi postojecu kolicinu
			    // spremi postojeci iznos
			    this.new_kolicina	= MyDouble.parseDouble(w_kolicina.getText().trim()) ;
				
				pom = 0;   
				//mzd(korig,"X",valizl,nt_vpcije)
	    		 pom =MyDouble.parseDouble(w_cijena.getText().trim())*
	    	      MyDouble.parseDouble(w_kolicina.getText().trim());
		    	 b    = new BigDecimal(0);
				 a    = new BigDecimal(pom);
				 b    = a.setScale(2,BigDecimal.ROUND_HALF_UP);
                 // new_mpcije keeps the unrounded gross value (price times quantity) rounded
                 // half-up to 2 decimals, without discount.
                 this.new_mpcije		= b.doubleValue();
                 
				System.out.println("===insert tprista===="+pom+"/"+w_y);
				 w_brojizd.setValue(new Integer(insert_brojfak));
				 w_brojizd1.setValue(new Integer(insert_brojizd));

	    
			return true;
		}catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(sqle.getMessage()));
					return false;
			}
	}

	
	private boolean citaj_izdatnicu(int insert_brojizd) {
		// Total is reset so that each read sums only this document's lines.
		Total=0;
        try{
            String sql =
                       "select "
                       + "                         t1.datizd "
                       + " ,       t1.sifpart   "
                       + " ,       t1.sifprom   "
                       + " ,       t1.siftrg    "
                       + " ,       t1.sifskla   "
                       + " ,       t1.obracpp   "
                       + " ,       t1.rabgla    "
                       + " ,       t1.komentar  "
                       + " ,       t1.nacotp    "
                       + " ,       t1.obracpp   "
                       + " ,       t1.bropri    "
                       + " ,       t1.tecaj     "
                       + " ,       t1.sifval    "
                       + " ,       t1.rokdvo    "
                       + " ,       t1.paragon   "
                       + " ,       t1.brojfak   "

                       + " ,       t2.nazprom   "

                       + " ,       t3.brstaiz   "
                       + " ,       t3.sifart    "
                       + " ,       t3.kolizl    "
                       + " ,       t3.vpcije as vpcije191  " 
                       + " ,      ( select  t4.vpcije from   tizdstad_mp t4 where  "
                       + "    t4.poduzece = t1.poduzece   "
                       + "    and   t4.godizd   = t1.godizd     "
                       + "    and   t4.sifskla  = t1.sifskla    "
                       + "    and   t4.brojizd  = t1.brojizd    "
                       + "    and   t4.brstaiz  = t3.brstaiz)  as vpcije "
                       + " ,       t3.rabsta    "
                       + " ,       t3.vrabat    "
                       
                       + " ,       t3.nazart    "
                       + " ,       t3.jm        "
                       + " ,       t1.broobr    "
                       + "    "
                       + "    "
                       + "    "
                       + " from tvrprom t2 , tizdsta_mp t3, tizdgla_mp t1"
                       + " where   t1.poduzece = ?"
                       + "   and   t1.godizd   = ?"
                       + "   and   t1.sifskla  = ?"
                       + "   and   t1.brojizd  = ?"
                       + "   and   t1.sifprom  = t2.sifprom "
                       + "   and   t1.poduzece = t2.poduzece "
                       + "   and   t3.poduzece = t1.poduzece "
                       + "   and   t3.godizd   = t1.godizd"
                       + "   and   t3.sifskla  = t1.sifskla  "
                       + "   and   t3.brojizd  = t1.brojizd"
                       + " order by t3.brstaiz "
                       ;
            System.out.println("citammmmmmm" + sql);
                PreparedStatement stmt_read = con.prepareStatement( sql );
                stmt_read.setInt(1, Integer.parseInt(this.w_poduzece));
                stmt_read.setInt(2, Integer.parseInt(this.w_godina));
                stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
                stmt_read.setInt(4, insert_brojizd);
                ResultSet rs = stmt_read.executeQuery();
                int i = 0;
        		// postavke defaultnih vrijednosti
        		wbrojac = 999;
        		i = 0;
        		       	
        		SimpleDateFormat  datpom = new SimpleDateFormat ("yyyy-MM-dd");
        		
         		// At most 999 lines are read, which matches the 999 table rows built by
         		// getFileStats.
         		for( i = 0 ; i < wbrojac ; i++ ) {
            		if ( ! rs.next() ) break;
                    // zaglavlje se puni iz prvog reda
                    if ( i == 0 ) {
 					 this.insert_brojfak = Fun.myGetInt(rs,"brojfak");
  					 w_brojizd.setValue(new Integer(insert_brojfak));
  					 w_brojizd1.setValue(new Integer(insert_brojizd));

					 try{
     					 w_datizd.setValue(datpom.parse(rs.getString("datizd")));
					 }catch(Exception sqlf){
						 // On a bad date a new field is created, but it is not placed on the form,
						 // so the visible field keeps its old value.
						 w_datizd = new JFormattedTextField( new SimpleDateFormat(dateFormat));
					 }
                     w_sifpart.setValue(new Integer(rs.getString("sifpart")));
                     w_sifskla.setValue(new Integer(rs.getString("sifskla")));
                     w_rabgla.setValue( new Double( rs.getString("rabgla")));
                     w_sifprom.setValue(new Integer(rs.getString("sifprom")));
                     w_siftrg.setValue( new Integer(rs.getString("siftrg")));
                     w_primka.setValue( new Integer(rs.getString("bropri")));
                     w_obracpp.setValue(new Integer(rs.getString("obracpp")));
                     w_dvo.setValue(new Integer(rs.getString("rokdvo")));
                     w_nacin_otp.setValue(rs.getString("nacotp"));
                     w_komentar.setText(rs.getString("komentar"));
                     
                     
                     w_sifval.setValue( new Integer( Fun.myGetInt(rs, "sifval")   ) );
                     w_tecaj.setValue(  new Double ( Fun.myGetDouble(rs,"tecaj") ) );
                     w_paragon.setText( rs.getString("paragon") );
                     
                     
                     w_z = Fun.myGetInt(rs, "broobr");

                    }
  					jt.setValueAt(new Integer(rs.getString("brstaiz")),   i,0);

  					jt.setValueAt(rs.getString("sifart"),     i,1);
  					jt.setValueAt(new Integer(rs.getString("sifart")),i,2);
  					
  					jt.setValueAt(rs.getString("nazart"),i,3);
  					jt.setValueAt(rs.getString("jm"),i,4);
  					jt.setValueAt(new Double(rs.getString("kolizl")),  i,5);
                    
  					double d_vpcije = 0;
  					// Currency 191 uses the line's own price. Any other currency uses the matching
  					// tizdstad_mp price from the subquery, which is null, so 0, when that row is
  					// missing.
  					if(Fun.myGetInt(rs, "sifval") == 191){
  						   d_vpcije = rs.getDouble("vpcije191");
  					}else{
  						   d_vpcije = rs.getDouble("vpcije");
  					}

  					jt.setValueAt(new Double(d_vpcije),                i,6);
  					jt.setValueAt(new Double(rs.getString("rabsta")),  i,7);
  					
  					
  					Fun.myGetDouble(rs, "kolizl");
  					
  					double pom_mpvrije = 0;
                    // kolicina * vpcije
  					pom_mpvrije = d_vpcije*Fun.myGetDouble(rs, "kolizl");
  			        double new_mpcije = Fun.round(pom_mpvrije, 2);
  			      // kol * vpcije * rabat/100
  			    
  			        double pom_rab =    Fun.myGetDouble(rs, "rabsta")
                    * d_vpcije /100
                    * Fun.myGetDouble(rs, "kolizl");
					 double w_pom_vrabat = Fun.round(pom_rab , 2);
  					// Table value is price times quantity less discount, each rounded to 2
  					// decimals.
  					jt.setValueAt(new Double(new_mpcije-w_pom_vrabat),i,8);
                    // Total uses the stored vrabat, not the discount computed for column 8, so the
                    // two can differ.
                    Total += rs.getDouble("kolizl")*d_vpcije-rs.getDouble("vrabat");
                    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
  					total1.setText(new String(kune.format(Total)));

         		}
                
                rs.close();
                stmt_read.close();
                return true;
           }catch(Exception sqle){
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(sqle.getMessage()));
                    return false;
            }
	}

   public Object[][] getFileStats() {
		// postavke defaultnih vrijednosti
		wbrojac = 999;
		// The table always has 999 rows of empty defaults. Column 0 numbers the rows from 1.
		Object [][] results = new Object[wbrojac][9];
		int i = 0;
		double a = 0;
		for( i = 0 ; i < wbrojac; i++ ) {
		       results[i][0] =    (new StringBuilder( String.valueOf(i + 1))).toString();
		       results[i][1] = "";
		       results[i][2] = new Integer(0);
		       results[i][3] = "";
		       results[i][4] = "";
		       results[i][5] = new Double(a);
		       results[i][6] = new Double(a);
		       results[i][7] = new Double(a);
		       results[i][8] = new Double(a);
		}
		return results;
	}

   private boolean read_chk() {
       // postavke se citaju redom iz tchk, peti stupac je vrijednost
       try{
           // Settings are read under program Mp41p01, not this class's own name.
           String sql = "select * from tchk where  poduzece     = ?" 
            			+ " and program  = 'Mp41p01' " 
					    + " order by 1,2,3 ";

               PreparedStatement stmt_read = con.prepareStatement( sql );
               stmt_read.setInt(1, Integer.parseInt(w_poduzece));
               ResultSet rs = stmt_read.executeQuery();
               // pos izdatnice
			   if ( !rs.next() ) {
				}else{
				    w_dali_pos                = Integer.parseInt(rs.getString(5));
				}
               // mpvp/audit
			   if ( !rs.next() ) {
				}else{
				    w_dalizapisnik                = Integer.parseInt(rs.getString(5));
				}
               // zalihe po artiklima audit
			   if ( !rs.next() ) {
				}else{
				    w_dalizalihe = Integer.parseInt(rs.getString(5));
				}
               // stanje po artiklima zaliha mpvp
			   if(  !rs.next() ) {
				}else{
				    w_dali_stazal = Integer.parseInt(rs.getString(5));
				}
			   rs.close();
               stmt_read.close();
           }catch(Exception sqle){
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(sqle.getMessage()));
           }
        // Returns true even after an error. The message is only shown in poruka.
        return true;
   }

   private boolean citaj_skladiste() {
   		return true;
   }

}

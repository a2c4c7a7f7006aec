package hr.obradex.mpvp.mp25p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Frame that builds store receipts ("primka") from tpluret register lines: one hidden Mp25p05_Kalk
 * per line, confirmed by clicking its wok button, with each line also written to the table jt.
 */
public class Mp25p05_1 extends MyJFrame implements ActionListener {

	// frequently used variables
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;
	protected static JLabel poruka;
	
	public static String sql_where_tpluret = ""; 
	
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status  = "0";
	public static String w_operater ="";
	public static String w_bropri_param ="";
	public static String dateFormat = "dd/MM/yyyy";
	private static JTable jt;
	public static int w_y = 0;
	
	public static JFormattedTextField w_bropri;
	public static JFormattedTextField w_datpri;
	public static JFormattedTextField w_sifskla;
	public static JFrame tf;
	public double tartikli_kolicina;
	public static String temp_art="";
	
	public int broj_fakture_za_update=0;
	public int broj_stavke_za_update=0;
	
	public String datum_filter_tpluret = "";
	
	// pri citanju tpluret-a
	public double w_citaj_fakcije = 0;
	public double w_citaj_rabat = 0;
	public double w_citaj_zavtro = 0;
	
    public int     t_dalipdv        = 0;
    
    public double primka_maloprodaja=0;
    public double primka_veleprodaja=0;

	public boolean procitaj_z_tpluret() {          // primka za sve obracune u periodu

		try {
	    	Fun.MyDebug("Pročitao z_obračune  tpluret !! ");
			// The SQL always returns 1 as dalipdv, so the t_dalipdv == 0 branch below never runs
			// for rows from this query. vpcije is cijena1 less popust percent; for example cijena1
			// 100 with popust 10 gives 90.
			String strsql = "select       t1.siftrg as sifskla  ,         t1.z as broobr,         t1.datz as datizl   ,        t1.brrac as brojizd  ,        t1.sifpart  ,        t1.redbr as brstaiz ,       t1.brrac  as brojizdatnice ,        '  ' as nazpart1 , 		 t1.sifart   , 		 t1.pet   , 		 t1.kolicina as  kolizl   ,         ( t1.cijena1-(t1.popust*t1.cijena1/100) ) as vpcije   , 		 t4.nazart  ,   		 t4.jmjere  ,        1 as dalipdv     from tpluret t1,  tartikli t4  "+
			        " where t1.poduzece  = ?"+
			        " and "+
			        "       t1.siftrg    = ?"+
			        " and "+
				    "       t1.godina    = ?   and "+
				    "       t1.poduzece  = t4.poduzece and "+
		            "       t1.sifart    = t4.sifart   and "+
 				    "       t1.poduzece  = t4.poduzece and "+
 				    "       t4.ambalaza = \'R\'  "+sql_where_tpluret+datum_filter_tpluret;
 	    	Fun.MyDebug(strsql);
     	
    	    	PreparedStatement stmt = con.prepareStatement(strsql);   // read statement
    	    	stmt.setString(1, w_poduzece);
    	    	stmt.setString(2, w_trgovina);
    	    	stmt.setString(3, w_godina);
    	    	ResultSet rs = stmt.executeQuery();    // read tpluret
        	    
    			// w_y starts at -1 and is raised before each row is used, so the first row goes to
    			// table row 0 and to par[9] = "0". The table must already have at least as many
    			// rows as the query returns.
    			w_y = -1;
                
    			while (rs.next()) {

    			    Fun.MyDebug("obrađujem= "+Fun.myGetInt(rs,"sifart" ));

    				int t_sifart    			        = Fun.myGetInt(rs,"sifart" );
    				double t_kolicina                   = Fun.myGetDouble(rs,"kolizl" );
    				double t_mpcije                     = Fun.myGetDouble(rs,"vpcije" );
    				double t_pet                        = Fun.myGetDouble(rs,"pet" );

    		    	try {
    		          SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
    		          // datizl is parsed as yyyy-MM-dd. If parsing fails, w_datpri is replaced by
    		          // an empty field with the configured format, so par[10] for that line is
    		          // empty and later rows write into the new field.
    		          w_datpri.setValue(datpom.parse(Fun.myGetString(rs,"datizl")));
    		        } catch (Exception sqlf) {
    		        	w_datpri = new JFormattedTextField (new SimpleDateFormat(dateFormat));
    		        }
    		    	
    		    	t_dalipdv = Fun.myGetInt(rs,"dalipdv" );
                    broj_fakture_za_update = Fun.myGetInt(rs,"brojizdatnice" );
                    broj_stavke_za_update  = Fun.myGetInt(rs,"brstaiz" );
                    tartikli_kolicina = t_kolicina;
    		    	
                    temp_art =  new StringBuilder(String.valueOf(t_sifart)).toString();
                    
			        if (  t_sifart == 200246 ) {   // artificial break, used for debugging
				        Fun.MyDebug("debugiram");			        	
			        }
                    // read_art_automatika runs before the calculation is built, which lets it set
                    // per-article state that the rest of this row relies on.
                    this.read_art_automatika(temp_art);
 				
    				String sifart_kal = temp_art; 

			        double t_fakcije = citaj_zadnju_kalkulaciju (   sifart_kal,  Fun.myGetString(rs,"datizl")  );   
			        
			        w_y++;

                    String[]   par =  new String[]{"","","","","","","","","","","","",""};
			        
			        par[0]   = w_poduzece;
                    par[1]   = w_nivo;
			        par[2]   = w_sifskla.getText().trim();
					par[3]   = w_trgovina;
					par[4]   = w_godina;
					par[5]   = w_status;
					
					try {
					  par[6]   = w_operater;
					  par[7]   = sifart_kal;
					  par[8]   = w_bropri.getText();

					  par[9]   = ""+w_y;
			          par[10]  = w_datpri.getText();


			          // The Kalk frame is packed but kept hidden. It is driven through its fields
			          // and its OK button, so every row creates a new frame that is never disposed
			          // here.
			          Mp25p05_Kalk         Kalkulacija = new Mp25p05_Kalk(par);   // instanciranje
			          Kalkulacija.pack();
			          Kalkulacija.setVisible(false);

                      // odradi ručnu kalkulaciju + fakture
			        
			          Kalkulacija.tvrkalk_decimale = 2;
			          Kalkulacija.k_vrkalk.setValue(3);
			          Kalkulacija.tvrkalk_sifkalk  = 3;

					  Kalkulacija.k_fakcije.setValue(t_fakcije);

					  // With no VAT, all four tax slots are zeroed and marked "P" before
					  // refresh_kalk, so the recalculation uses no tax.
					  if ( t_dalipdv == 0 )  {
						  Kalkulacija.k_pdv.setValue(0);
						  Kalkulacija.tporstop_stopa1    = 0;
						  Kalkulacija.tporstop_oznaka1   = "P";
						  
						  Kalkulacija.tporstop_stopa2    = 0;
						  Kalkulacija.tporstop_oznaka2   = "P";
						  
						  Kalkulacija.tporstop_stopa3    = 0;
						  Kalkulacija.tporstop_oznaka3   = "P";
						  
						  Kalkulacija.tporstop_stopa4    = 0;
						  Kalkulacija.tporstop_oznaka4   = "P";						  
					  }
			          // refresh_kalk runs both before and after the retail price is set. The first
			          // call applies the cost inputs; the second applies what ctrl_mpcije derives
			          // from the new price.
			          Kalkulacija.refresh_kalk();
			          // This path multiplies the line price by 1.25 and then subtracts pet before
			          // ctrl_mpcije runs. Example: vpcije 80, pet 2 gives 98. procitaj_z_tpluret1
			          // passes t_mpcije - t_pet without the factor.
			          Kalkulacija.k_mpcije.setValue( new Double(t_mpcije*1.25 - t_pet) );
			          Kalkulacija.ctrl_mpcije();
			          Kalkulacija.refresh_kalk();

			          Kalkulacija.wok.doClick();
			          
			  	      poruka.setForeground(Color.red);
			          poruka.setText(Fun.Convert(" ")); 

					} catch (Exception ep) {
						ep.printStackTrace();
					}
					
					// insert_all runs once per row, after the calculation has been confirmed, and
					// uses the per-row fields set above (broj_fakture_za_update,
					// broj_stavke_za_update, tartikli_kolicina, temp_art).
					insert_all();

					jt.setValueAt(t_sifart,w_y,   1);
					jt.setValueAt(t_sifart,w_y,   2);
					jt.setValueAt(Fun.myGetString(rs,"nazart"),w_y,  3);
					jt.setValueAt(Fun.myGetString(rs,"nazart"),w_y,  4);
					jt.setValueAt(t_kolicina                 ,w_y,   5);


    			} // end while rs
    			
    	    	rs.close();
    	    	stmt.close();
		} catch (Exception sqle) {
	        sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	return false;
		}
		return true;	
	}   // end of procitaj_z_tpluret()
	
	
	/**
	 * Rebuilds an existing receipt. It finds the receipt whose comment names Z report args[17],
	 * deletes its retail and wholesale parts, then posts every tpluret line again. Returns false
	 * if no such receipt exists or if SQL fails.
	 */
	public boolean procitaj_z_tpluret1(String args[]) {          // primka za sve obracune u periodu

		 try {
            // read tprigla_mp

            String  sql="select brdost, bropri "+
	                    "       from tprigla_mp "+
  						"       where poduzece  = ?"+
						"   and godpri    = ?"+
						"   and siftrg    = ?"+
						"   and trim(komentar) =  ? ";

			Fun.MyDebug("----"+">"+ sql);
            ResultSet rs = null;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_godina);
            stmt_read.setString(3, w_trgovina);
            // The match is on the exact comment text after trim, so the prefix must be identical
            // to the one used when the receipt was created. args must have at least 18 entries.
            stmt_read.setString(4, "Dostavnica je primka u vp Razduženje od Z = "+args[17].trim());
        	rs             = stmt_read.executeQuery();         // read tprigla_mp

        	if (rs.next()) {
        		System.out.println("insert_mp_bropri = "+Fun.myGetInt(rs,"bropri"  )+" / "+ Fun.myGetInt(rs,"brdost"  ) );
        		primka_maloprodaja = Fun.myGetInt(rs,"bropri" );
        		// brdost is stored as text and must parse as an integer. Otherwise the exception
        		// ends the whole method with false, and nothing is deleted.
        		primka_veleprodaja = Integer.parseInt(Fun.myGetString(rs,"brdost").trim() );
        		w_datpri.setEditable(false);
        		w_bropri_param = new StringBuilder(String.valueOf(primka_maloprodaja)).toString();
        		
                // The header is read before the old rows are deleted, so the receipt number and
                // date are kept for reposting.
                this.citaj_primku_glavu();
                
                // Deletion happens before the lines are reposted. If the loop below fails partway,
                // the receipt is left partly rebuilt.
                this.delete_mp();
                this.update_status_mp();
                this.delete_vp();
                rs.close();
                stmt_read.close();
        	
				Fun.MyDebug("Pročitao z_obračune !! ");

				String strsql = "select       t1.siftrg as sifskla  ,         t1.z as broobr,         t1.datz as datizl   ,        t1.brrac as brojizd  ,        t1.sifpart  ,        t1.redbr as brstaiz ,       t1.brrac  as brojizdatnice ,        '  ' as nazpart1 , 		 t1.sifart   , 		 t1.pet   , 		 t1.kolicina as  kolizl   ,         ( t1.cijena1-(t1.popust*t1.cijena1/100) ) as vpcije   , 		 t4.nazart  ,   		 t4.jmjere  ,        1 as dalipdv     from tpluret t1,  tartikli t4  "+
								" where t1.poduzece  = ?"+
								" and "+
								"       t1.siftrg    = ?"+
								" and "+
								"       t1.godina    = ?   and "+
								"       t1.poduzece  = t4.poduzece and "+
								"       t1.sifart    = t4.sifart   and "+
								"       t1.poduzece  = t4.poduzece and "+
								"       t4.ambalaza = \'R\'  "+sql_where_tpluret;
				Fun.MyDebug(strsql);

				PreparedStatement stmt = con.prepareStatement(strsql);   // read statement
				stmt.setString(1, w_poduzece);
				stmt.setString(2, w_trgovina);
				stmt.setString(3, w_godina);
				rs = stmt.executeQuery();    // read tpluret

				w_y = -1;

				while (rs.next()) {

					Fun.MyDebug("obrađujem= "+Fun.myGetInt(rs,"sifart" ));

					int t_sifart    			        = Fun.myGetInt(rs,"sifart" );
					double t_kolicina                   = Fun.myGetDouble(rs,"kolizl" );
					double t_mpcije                     = Fun.myGetDouble(rs,"vpcije" );
					double t_pet                        = Fun.myGetDouble(rs,"pet" );

					try {
						SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
						w_datpri.setValue(datpom.parse(Fun.myGetString(rs,"datizl")));
					} catch (Exception sqlf) {
						w_datpri = new JFormattedTextField (new SimpleDateFormat(dateFormat));
					}

					t_dalipdv = Fun.myGetInt(rs,"dalipdv" );
					broj_fakture_za_update = Fun.myGetInt(rs,"brojizdatnice" );
					broj_stavke_za_update  = Fun.myGetInt(rs,"brstaiz" );
					tartikli_kolicina = t_kolicina;

					temp_art =  new StringBuilder(String.valueOf(t_sifart)).toString();

					if (  t_sifart == 200246 ) {   // artificial break, used for debugging
						Fun.MyDebug("debugiram");			        	
					}
					this.read_art_automatika(temp_art);

					String sifart_kal = temp_art; 

					double t_fakcije = citaj_zadnju_kalkulaciju (   sifart_kal,  Fun.myGetString(rs,"datizl")  );   

					w_y++;

					String[]   par =  new String[]{"","","","","","","","","","","","",""};

					par[0]   = w_poduzece;
					par[1]   = w_nivo;
					par[2]   = w_sifskla.getText().trim();
					par[3]   = w_trgovina;
					par[4]   = w_godina;
					par[5]   = w_status;

					try {
						par[6]   = w_operater;
						par[7]   = sifart_kal;
						par[8]   = w_bropri.getText();

						par[9]   = w_y+"";
						par[10]  = w_datpri.getText();


						Mp25p05_Kalk         Kalkulacija = new Mp25p05_Kalk(par);   // instanciranje
						Kalkulacija.pack();
						Kalkulacija.setVisible(false);

						// odradi ručnu kalkulaciju + fakture

						Kalkulacija.tvrkalk_decimale = 2;
						Kalkulacija.k_vrkalk.setValue(3);
						Kalkulacija.tvrkalk_sifkalk  = 3;

						Kalkulacija.k_fakcije.setValue(t_fakcije);
						Kalkulacija.k_fakrab.setValue(w_citaj_rabat);
						Kalkulacija.k_ozrab.setValue('P');
						Kalkulacija.k_zavtro1.setValue(w_citaj_zavtro);
						Kalkulacija.k_oztros1.setValue('P');
						// k_fakcije is set twice. This second value, w_citaj_fakcije, replaces the
						// t_fakcije set above, so the result of citaj_zadnju_kalkulaciju does not
						// reach the calculation on this path.
						Kalkulacija.k_fakcije.setValue(w_citaj_fakcije);

						if ( t_dalipdv == 0 )  {
							Kalkulacija.k_pdv.setValue(0);
							Kalkulacija.tporstop_stopa1    = 0;
							Kalkulacija.tporstop_oznaka1   = "P";

							Kalkulacija.tporstop_stopa2    = 0;
							Kalkulacija.tporstop_oznaka2   = "P";

							Kalkulacija.tporstop_stopa3    = 0;
							Kalkulacija.tporstop_oznaka3   = "P";

							Kalkulacija.tporstop_stopa4    = 0;
							Kalkulacija.tporstop_oznaka4   = "P";						  
						}

						Kalkulacija.refresh_kalk();
						Kalkulacija.k_mpcije.setValue( new Double(t_mpcije - t_pet) );
						Kalkulacija.ctrl_mpcije();
						Kalkulacija.refresh_kalk();

						Kalkulacija.wok.doClick();

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" ")); 
					} catch (Exception ep) {
						ep.printStackTrace();
					}

					insert_all();

					jt.setValueAt(t_sifart,w_y,   1);
					jt.setValueAt(t_sifart,w_y,   2);
					jt.setValueAt(Fun.myGetString(rs,"nazart"),w_y,  3);
					jt.setValueAt(Fun.myGetString(rs,"nazart"),w_y,  4);
					jt.setValueAt(t_kolicina                 ,w_y,   5);
        	    } // end while
               rs.close();
               stmt.close();
              }
        	else 
        	 {
        		poruka.setForeground(Color.red);
	    		poruka.setText(Fun.Convert("Nema primkeeeee 111:)) "));
	
				return false;
        	}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;	
	}   // end of procitaj_z_tpluret1()
	

	/**
	 * Expects at least 8 args: company, level, warehouse, shop, year, status, operator and receipt
	 * number, in that order. The same array goes to the constructor.
	 */
	public static void main(String[] args) {
        	
        w_poduzece     = args[0];       
        w_nivo         = args[1];
        w_skladiste    = args[2];
        w_trgovina     = args[3];
        w_godina       = args[4];
        w_status       = args[5];   
        w_operater     = args[6];
        w_bropri_param = args[7];
        
		try {
			try {
			  IniXml.IniXml();
			} catch (Exception ep) {
					ep.printStackTrace();
			}			
			helpDirectory     = IniXml.opcije.get("helpDirectory"    , "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory      = IniXml.opcije.get("pdfDirectory" ,     "N/A");
			acrobatpath       = IniXml.opcije.get("acrobatpath" ,      "N/A");
			dbDriver          = IniXml.opcije.get("dbDriver"    ,      "N/A");
			dbUrl             = IniXml.opcije.get("dbUrl"       ,      "N/A");
			dbUser            = IniXml.opcije.get("dbUser"      ,      "N/A");
			dbPassword        = IniXml.opcije.get("dbPassword"  ,      "N/A");
			// A missing setting falls back to "N/A", except dateFormat, which defaults to
			// dd/MM/yyyy.
			dateFormat        = IniXml.opcije.get("dateFormat"  ,      "dd/MM/yyyy");
			try {
		  	  // If getConnection fails, the error is only printed and con stays null, so the frame
		  	  // still opens and any later query will throw.
		  	  con = IniXml.getConnection();

			} catch (Exception sqle) {
					sqle.printStackTrace();
				  System.out.println(sqle.getMessage());
			}
			final Mp25p05_1 tf = new Mp25p05_1(args);        // instanciranje
			// windowClosing is empty, so closing follows the frame's default close operation.
			tf.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
				}
			});
			tf.setVisible(true);
			
		} catch (Exception e) {
   	         e.printStackTrace();
		     System.out.println("Error in main");
		}	
	}
}

package hr.obradex.mpvp.mp25p05;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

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

@SuppressWarnings("serial")
public class Mp25p05_1 extends MyJFrame implements ActionListener
{
	public static Connection     con              ;	
	public static int            wbrojac           = 0;
	protected static JLabel      poruka            ;	
	public static String         w_poduzece        = "0";
	public static String         w_trgovina        = "0";
	public static String         w_godina          = "0";
	private static JTable jt;
	public static int w_y                          = 0;	
	public        JFormattedTextField w_siftrg     ;
	public        JFormattedTextField w_naztrg     ;
	public static JFormattedTextField w_bropri     ;
	public        JFormattedTextField w_bropri1    ;
	public static JFormattedTextField w_datpri     ;
	public static JFormattedTextField w_sifpart    ;
	public        JFormattedTextField w_nazpart1   ;
	public        JFormattedTextField w_sifprom    ;
	public        JFormattedTextField w_nazprom    ;
	public        JFormattedTextField w_komentar   ;
	public        JFormattedTextField w_brdost     ;
	public        JFormattedTextField w_datdost    ;
	public        JFormattedTextField w_brrac      ;
	public        JFormattedTextField w_datrac     ;
	public        JFormattedTextField w_transdoc   ;
	public        JFormattedTextField w_dattrans   ;
	public        JFormattedTextField w_doprsa     ;
	public        JFormattedTextField w_sysdat     ;
    public static JFormattedTextField w_sifskla    ;
    public        Tpartner_Combo      Csifpart     ;
    public        Tvrprom_Combo       Csifprom     ;
    public int tvrprom_oznaka                      ;
    public int tvrprom_dalicije                    ;
    public int tvrprom_zalumin                     ;
    public int tvrprom_vpcije                      ;
	public static Double s_kalkulacija_0  = new Double(0.0);
	public static Double s_kalkulacija_1  = new Double(0.0);
	public static Double s_kalkulacija_2  = new Double(0.0);
	public static Double s_kalkulacija_3  = new Double(0.0);
	public static Double s_kalkulacija_4  = new Double(0.0);
	public static Double s_kalkulacija_5  = new Double(0.0);
	public static Double s_kalkulacija_6  = new Double(0.0);
	public static Double s_kalkulacija_7  = new Double(0.0);
	public static Double s_kalkulacija_8  = new Double(0.0);
	public static Double s_kalkulacija_9  = new Double(0.0);
	public static Double s_kalkulacija_10 = new Double(0.0);
	public static Double s_kalkulacija_11 = new Double(0.0);
	public static Double s_kalkulacija_12 = new Double(0.0);
	public static Double s_kalkulacija_13 = new Double(0.0);
	public static Double s_kalkulacija_14 = new Double(0.0);
	public static Double s_kalkulacija_15 = new Double(0.0);
	public static double old_kolicina              = 0.00 ;
	public static double old_mpcije                = 0.00 ;
	public static double tzalihe_kolzal            = 0.00 ;
	public static double tzalihe_vrizal            = 0.00 ;
	public static double tzalihe_kolula            = 0.00 ;
	public static double tzalihe_vriula            = 0.00 ;
	public static double tcijene_cijena1           = 0.00 ;
	public static int    tcijene_flag              = 0    ;
	public static double zap_cijena1               = 0.00 ;
	public static int    zap_primka                = 0    ;
	public static int    zap_stavka                = 0    ;
	public static double zap_kolicina              = 0.00 ;
	public static int    insert_bropri             = 0    ;
	public static int    insert_brojtk             = 0    ;
    public        double tartikli_kolicina                ;
	public static String ddd,dday,dmonth,dyear,novi_datum ;
    public static String temp_art = ""                    ;
    public  int temp_calc = 0                             ;

	/**
	 * Inserts one header row into trgok for this receipt. It returns false when any value fails to
	 * parse or the insert throws.
	 */
	private boolean dodaj_tk() 
	{
 	    try
		{ 
 	    	PreparedStatement stmt = con.prepareStatement(
 				"insert into trgok " +
 				"values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			
 			stmt.setInt (1,  Integer.parseInt (w_poduzece  ));
 			stmt.setInt (2,  Integer.parseInt (w_godina    ));
 			stmt.setInt (3,  Integer.parseInt (w_trgovina  ));
 			stmt.setInt (4,  insert_brojtk                   );
			try	{
				ddd=w_datpri.getText();
				// The receipt date is expected as dd.mm.yyyy, read by fixed positions; if the text
				// is shorter the date is logged and left unset, and the insert then fails on the
				// missing parameter.
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf){System.out.println(sqlf);}  
 			stmt.setInt (6,  Integer.parseInt (w_sifpart.getText())  );
 			stmt.setInt (7,  insert_bropri                   );
 			// text is cut to 30 characters; shorter text is stored whole
 			try	{
 				// substring(0,30) throws when the joined text is shorter than 30 characters, and
 				// the catch then stores the text whole.
 				stmt.setString (8, (w_brdost.getText().trim() + '/' + w_sifprom.getText().trim() + '-' + w_nazpart1.getText().trim()).substring(0,30));
			} catch (Exception sqlf){
                stmt.setString (8, w_brdost.getText().trim() + '/' + w_sifprom.getText().trim() + '-' + w_nazpart1.getText().trim());
		    } 
 			stmt.setDouble(9, 0.00                         );
 			stmt.setDouble(10,0.00                         );
 			stmt.setDouble(11,0.00                         );
 			stmt.setDouble(12,0.00                         );
 			// The last three columns are written as 1, 0 and 0 for every new record.
 			stmt.setInt(13,1                               );
 			stmt.setInt(14,0                               );
 			stmt.setInt(15,0                               );
			stmt.executeUpdate();
			stmt.close();
		}
	    catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
		return true;
	}
	
	/**
	 * Looks up the stored price of temp_art in this shop, then updates it or inserts a new one. It
	 * returns false on any failure.
	 */
	private boolean dodaj_cijenu() 
	{
		// The flag is forced to 1 just before the test, so this method returns true at once and
		// the price lookup below it does not run.
		tvrprom_dalicije = 1;
		if (tvrprom_dalicije == 1) return true;
 	    try
		{ 
 			String sql =
				"select datpri ,cijena1 ,flag, bropri, brstapri "  +
				"      from tcijene "                              +
				"      where poduzece  = " + w_poduzece + " "         +
				"   and siftrg    = " + w_trgovina + " "         +
				"   and sifart    = " + temp_art + " ";
            Statement stmt_read = con.createStatement();  
            ResultSet rs = stmt_read.executeQuery(sql);
            tcijene_cijena1 = 0.00;
            tcijene_flag = 0;
            zap_cijena1 = 0.00;
            zap_primka = 0;
            zap_stavka = 0;
            try	{
				ddd=w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
			} catch (Exception sqlf){System.out.println(sqlf);}  
			int i1,i2;
			i2=0;
			// The entered date and the stored date are both packed as yyyymmdd integers so they
			// compare in order, e.g. 05.03.2024 becomes 20240305; if a date cannot be parsed its
			// value stays at 0.
			i1 = ((Integer.parseInt(dyear)  * 10000)+  (Integer.parseInt(dmonth)  * 100)+  Integer.parseInt(dday));      
			if (rs.next())
            {
               	try	{
            		novi_datum = rs.getString(1);
    				dyear=novi_datum.substring(0,4);
    				dmonth=novi_datum.substring(5,7);
    				dday=novi_datum.substring(8);
    				i2 = ((Integer.parseInt(dyear)  * 10000)+  (Integer.parseInt(dmonth)  * 100)+  Integer.parseInt(dday));      
               	} catch (Exception e){};	
              	tcijene_cijena1 = rs.getDouble("cijena1");
               	tcijene_flag = rs.getInt("flag");
              	zap_cijena1 = rs.getDouble("cijena1");
               	zap_primka = rs.getInt("bropri");
               	zap_stavka = rs.getInt("brstapri");
              	// The stored price is overwritten only when its receipt date is on or before the
              	// date entered here, so a later-dated price already in tcijene is kept.
              	if (i2 <= i1)
               	if (!upd_cije()) return false;
            }
            else
            if (!ins_cije()) return false;
 			rs.close();
			stmt_read.close();
 		}
	    catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
		return true;
	}
	
	/**
	 * Inserts a price row for temp_art, tied to this receipt and its table line, with the entered
	 * date in both date columns.
	 */
	private boolean ins_cije() 
	{
 	    try
		{ 
 	    	PreparedStatement stmt = con.prepareStatement(
 				"insert into tcijene " +
 				"values ( ?,?,?,?,?,?,?,?,?,?,?,? )");
			
 			stmt.setInt (1,  Integer.parseInt (w_poduzece));
 			stmt.setInt (2,  Integer.parseInt (w_trgovina));
 			stmt.setInt (3,  Integer.parseInt (temp_art));
 			stmt.setInt (4,  insert_bropri               );
 			// The item number is taken from column 0 of table row w_y, so w_y must point at the
 			// line being saved.
 			stmt.setInt (5,  Integer.parseInt (jt.getValueAt(w_y,0).toString()));
			try	{
				ddd=w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf){System.out.println(sqlf);}  
			// The second price column holds s_kalkulacija_8 minus s_kalkulacija_15, e.g. 12.50 -
			// 2.50 = 10.00.
			double pom = s_kalkulacija_8 - s_kalkulacija_15;
 			stmt.setDouble(7,s_kalkulacija_8          );     
 			stmt.setDouble(8,pom                      );
 			stmt.setDouble(9,0.00                     );
 			stmt.setInt(10,0                          );
			try	{
				ddd=w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(11, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf){System.out.println(sqlf);}       
 			stmt.setInt(12, 0                             );
			stmt.executeUpdate();
			stmt.close();
		}
	    catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	

		return true;
	}

	/**
	 * Overwrites the price of temp_art in this shop with this receipt's number, line and date, and
	 * resets flag to 0.
	 */
	private boolean upd_cije() 
	{
 	    try
		{ 
 	    	PreparedStatement stmt = con.prepareStatement(
 				"update tcijene " +
                "        set bropri   = ?  ,      " +
                "            brstapri = ?  ,      " +
                "            datpri   = ?  ,      " +
                "            cijena1  = ?  ,      " +
                "            cijena2  = ?  ,      " +
                "            cijena3  = ?  ,      " +
                "            flag     = 0          " +
                "      where poduzece  = ? "         +
				"   and siftrg    = ? "         +
				"   and sifart    = ? "
				);
									
 			stmt.setInt(1,insert_bropri                           );
 			stmt.setInt(2,Integer.parseInt (jt.getValueAt(w_y,0).toString()));
            try	{
				ddd=w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf){System.out.println(sqlf);}  
			double pom = s_kalkulacija_8 - s_kalkulacija_15;
 			stmt.setDouble(4,s_kalkulacija_8                      );
 			stmt.setDouble(5,pom                                  );
 			stmt.setDouble(6,0.00                                 );
 			stmt.setInt(7,Integer.parseInt (w_poduzece.trim())    );
 			stmt.setInt(8,Integer.parseInt (w_trgovina.trim())    );
 			stmt.setInt(9,Integer.parseInt (temp_art.trim())      );
			// This statement is never closed here, unlike the others in this class.
			stmt.executeUpdate();
		}
	    catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
		
    /**
     * Updates the stock row for this company, shop, year and item if there is one, or inserts a
     * new row if not.
     */
    private boolean dodaj_zalihe() 
	{
 	    try
		{ 
 			String sql =
				"select kolzal ,             " +
			    "       vrizal ,             " +
			    "       kolula ,             " +
			    "       vriula          " +
			    "      from tzalihe_mp " +
			    "     where poduzece  = ? "    +
			    "   and siftrg    = ? "    +
		     	"   and godzal    = ? "    +
				"   and sifart    = ? ";
            PreparedStatement stmt_read = con.prepareStatement(sql);  
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(4, Integer.parseInt(temp_art.trim()));
            ResultSet rs = stmt_read.executeQuery();
            tzalihe_kolzal = 0.00;
            tzalihe_vrizal = 0.00;
            tzalihe_kolula = 0.00;
            tzalihe_vriula = 0.00;
            zap_kolicina = 0.00;
            if (rs.next())
            {   
               	// The columns are read as strings and parsed, so a null column throws, and the
               	// whole stock update returns false.
               	tzalihe_kolzal  = Double.parseDouble(rs.getString(1));
               	tzalihe_vrizal  = Double.parseDouble(rs.getString(2));
               	tzalihe_kolula  = Double.parseDouble(rs.getString(3));
               	tzalihe_vriula  = Double.parseDouble(rs.getString(4));
               	// The stock read here is kept in zap_kolicina before upd_zalihe changes the row.
               	zap_kolicina = tzalihe_kolzal;
              	if (!upd_zalihe()) return false;
            }
            else if (!ins_zalihe()) return false;
 			rs.close();
			stmt_read.close();
 		}
	    catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
		return true;
	}
	
	private boolean ins_zalihe() 
	{
 	    try
		{ 
 	    	PreparedStatement stmt = con.prepareStatement(
 				"insert into tzalihe_mp " +
 				"values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null )");
			
 			stmt.setInt (1,  Integer.parseInt (w_poduzece));
 			stmt.setInt (2,  Integer.parseInt (temp_art));
 			stmt.setInt (3,  Integer.parseInt (w_trgovina));
 			stmt.setInt (4,  Integer.parseInt (w_godina));
 			try	{
				ddd=w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				// The date string is built here, yet column 5 is always set to null; only column
				// 15 gets the receipt date.
				stmt.setDate(5, null);
			} catch (Exception sqlf){System.out.println(sqlf);}   
 			stmt.setInt(6,0                                      );
 			stmt.setInt(7,0                                      );
 			// A new stock row starts with the line quantity in both the stock and the receipt
 			// columns, valued at quantity times s_kalkulacija_8.
 			stmt.setDouble(8, tartikli_kolicina                  );
 			stmt.setDouble(9, tartikli_kolicina * s_kalkulacija_8);
 			stmt.setDouble(10,tartikli_kolicina                  );
 			stmt.setDouble(11,tartikli_kolicina * s_kalkulacija_8);
 			stmt.setInt(12,0        );
 			stmt.setInt(13,0        );
 			stmt.setInt(14,0        );
			try	{
				ddd=w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf){System.out.println(sqlf);}       
			stmt.executeUpdate();
			stmt.close();
		}
	    catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
		return true;
	}
	
	/**
	 * Moves the stored stock and receipt totals by the change in this line and sets zadulaz to the
	 * receipt date.
	 */
	private boolean upd_zalihe() 
	{
 	    try
		{ 
 	    	PreparedStatement stmt = con.prepareStatement(
 			"update tzalihe_mp " +
            "   set kolzal = ?,      " +
         	"       vrizal = ?,      " +
          	"       kolula = ?,      " +
          	"       vriula = ?,      " +
			"       zadulaz = ?   " +
          	"  where poduzece  = ? "         +
			"   and siftrg    = ? "         +
		    "   and godzal    = ? "         +
			"   and sifart    = ? "
			);
		
 			// The previous quantity of this line is taken out and the new one added, e.g. stock
 			// 10, old 4, new 6 gives 12; value moves the same way using the old and new retail
 			// prices.
 			stmt.setDouble(1,tzalihe_kolzal - old_kolicina + tartikli_kolicina);	
 			// The value change is old quantity times old price out and new quantity times the
 			// price in s_kalkulacija_8 in, e.g. 100 - 4*5 + 6*5.5 = 113.
 			stmt.setDouble(2,tzalihe_vrizal - old_kolicina * old_mpcije + tartikli_kolicina * s_kalkulacija_8);
 			stmt.setDouble(3,tzalihe_kolula - old_kolicina + tartikli_kolicina);
 			stmt.setDouble(4,tzalihe_vriula - old_kolicina * old_mpcije + tartikli_kolicina * s_kalkulacija_8);
			
			try	{
				ddd=w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf){System.out.println(sqlf);}       
 			stmt.setInt(6,Integer.parseInt (w_poduzece.trim()));
 			stmt.setInt(7,Integer.parseInt (w_trgovina.trim()));
 			stmt.setInt(8,Integer.parseInt (w_godina.trim())  );
 			stmt.setInt(9,Integer.parseInt (temp_art.trim())  );
			stmt.executeUpdate();
			stmt.close();
		}
	    catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
		
    /**
     * Makes every header field read-only once the header is fixed.
     */
    private boolean protect_glava()
	{
  	    w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(false);
		w_sifpart.setEditable(false);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(false);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(false);
		w_brdost.setEditable(false);
		w_datdost.setEditable(false);
		w_brrac.setEditable(false);
		w_datrac.setEditable(false);
		w_transdoc.setEditable(false);
		w_dattrans.setEditable(false);
		w_doprsa.setEditable(false);
       Csifpart.setEnabled(false);
       Csifprom.setEnabled(false);
       w_sifskla.setEditable(false);
		return true;
	}

    /**
     * Resets the form for a new receipt: sets the editable fields, looks up the shop name, clears
     * all totals and refills the table.
     */
    boolean clear_all()
	{    
  	    w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(true);
		w_sifpart.setEditable(true);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(true);
		w_brdost.setEditable(true);
		w_datdost.setEditable(true);
		w_brrac.setEditable(true);
		w_datrac.setEditable(true);
		w_transdoc.setEditable(false);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);
		
		// The shop code is shown before the lookup and cleared again below, so it is set to 0 once
		// the method ends.
		w_siftrg.setValue     (new Integer(Integer.parseInt(w_trgovina)));   
		
	    try
		{
			String sql =
			"select t1.poduzece,        " +
			"       t1.siftrg  ,        " +
			"       t1.sifpart ,        " +
			"       t2.nazpart1    " +
			"  from ttrgovin t1 ,tpartner t2 " +
			"     where t1.poduzece = ? and   " +
			"           t2.poduzece = ? and   " +
			"           t1.siftrg   = ? and   " +
			"           t1.sifpart = t2.sifpart " +
			" order by 1,2";
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
        	stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
        	stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// The shop name is taken from the partner row joined through the shop's sifpart.
			if (rs.next())
			{
			    w_naztrg.setValue(rs.getString(4));
			    	
			}
			else
			{
			    poruka.setForeground ( Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				// When no shop row matches, the message goes both to the status label and into the
				// name field.
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			}
			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	    }
        // read_chk runs before the fields are cleared, so anything it writes to the fields shown
        // below is overwritten.
        read_chk();
 		
		w_siftrg.setValue       (new Integer(0));   
		w_naztrg.setValue       (new String("")); 
		w_bropri.setValue       (new Integer(0)); 
		w_bropri1.setValue      (new String("")); 
		w_datpri.setValue       (new Date()); 
		w_sifpart.setValue      (new Integer(0)); 
		w_nazpart1.setValue     (new String("")); 
		w_sifprom.setValue      (new Integer(0)); 
		w_nazprom.setValue      (new String("")); 
		w_komentar.setValue     (new String("")); 
		w_brdost.setValue       (new String("")); 
		w_datdost.setValue      (new Date()); 
		w_brrac.setValue        (new String("")); 
		w_datrac.setValue       (new Date()); 
		w_transdoc.setValue     (new String("VP->MP"));
		w_dattrans.setValue  	    (new Date()); 
		w_doprsa.setValue       (new String("")); 
		w_sysdat.setValue       (new Date()); 
		w_datpri.requestFocus(); 	
		tvrprom_oznaka        = 0;
		tvrprom_dalicije        = 0;
		tvrprom_zalumin        = 0;
		tvrprom_vpcije        = 0;

		s_kalkulacija_0  = new Double(0.0);
		s_kalkulacija_1  = new Double(0.0);
		s_kalkulacija_2  = new Double(0.0);
		s_kalkulacija_3  = new Double(0.0);
		s_kalkulacija_4  = new Double(0.0);
		s_kalkulacija_5  = new Double(0.0);
		s_kalkulacija_6  = new Double(0.0);
		s_kalkulacija_7  = new Double(0.0);
		s_kalkulacija_8  = new Double(0.0);
		s_kalkulacija_9  = new Double(0.0);
		s_kalkulacija_10 = new Double(0.0);
		s_kalkulacija_11 = new Double(0.0);
		s_kalkulacija_12 = new Double(0.0);
		s_kalkulacija_13 = new Double(0.0);
		s_kalkulacija_14 = new Double(0.0);
		s_kalkulacija_15 = new Double(0.0);
		old_kolicina = 0.00;
		old_mpcije   = 0.00;
		tzalihe_kolzal = 0.00;
		tzalihe_vrizal = 0.00;
		tzalihe_kolula = 0.00;
		tzalihe_vriula = 0.00;
		insert_bropri = 0;
		insert_brojtk = 0;
		temp_art  = "";   
		temp_calc = 0;   
		
        // All 999 table rows are reset, and each gets its row number, starting at 1, in column 0;
        // the table must have at least that many rows.
        wbrojac = 999;   	
        int i = 0;
        double amount = 0.00;
        String pom = "";

        for (i=0;i<wbrojac;i++ )
        {
		jt.setValueAt(String.valueOf(i+1), i,0);
		jt.setValueAt("", i,1);
		jt.setValueAt(new Integer(0), i,2);
		jt.setValueAt("", i,3);
		jt.setValueAt("", i,4);
		jt.setValueAt(new Double(amount),i,5);
        }
		return true;
	} 
	
}

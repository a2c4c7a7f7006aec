package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Vp03p11_1 extends MyJFrame implements ActionListener{

	String dateFormat = "";
	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	Connection con;

	int wbrojac = 0;
	protected JLabel poruka;
	

	String w_poduzece = "0";
	String w_skladiste = "0";
	String w_godina   = "0";

	private JTable jt;

	int w_dali_smije_update = 0;
	int w_y 				= 0;


	JFormattedTextField     w_brojizd;
	JFormattedTextField     w_datizd;
	JFormattedTextField     w_sifpart;
	JFormattedTextField     w_sifskla;
	JFormattedTextField 	w_rabgla;
	JFormattedTextField     w_nazskla;
	JFormattedTextField     w_sifprom;
	JFormattedTextField     w_nazprom;
	JFormattedTextField     w_siftrg;
	JFormattedTextField     w_primka;
	JFormattedTextField     w_obracpp;
	JFormattedTextField     w_dvo;
	JFormattedTextField     w_nacin_otp;
	JTextArea				w_komentar;
	JFormattedTextField     w_zki;
	public JButton  zakljuci_racun	= null;
	JFormattedTextField     w_zirorac;

	Vp03p11_1 f1;

	int tvrprom_oznaka;
	int tvrprom_dalicije;
	int tvrprom_zalumin;
	int tvrprom_vpcije;
	int tvrprom_indik_sk;
	int tvrprom_azur_zal = 0;
	



	int oj_za_iru = 0;

	double old_kolicina = 0.0;
	double old_mpcije   = 0.0;
	double new_kolicina = 0.0;
	double new_mpcije   = 0.0;

	double tzalihe_kolzal = 0.0;
	double tzalihe_vrizal = 0.0;

	double tzalihe_kolizl = 0.0;
	double tzalihe_vriizl = 0.0;
	
	int     insert_brojizd = 0;
    int     insert_redbri  = 0;
    int     w_dali_ira  = 0;
    int		w_dali_stazal = 0;
    public  int     w_dali_force = 0;
    int     w_dali_sk = 0;
    int     w_dali_ziro = 0;
    public   int     w_dali_blok_siftrg = 0;
    public   int     w_dali_blok_sifskla = 0;
    public int w_dali_kontrola_dupli = 0;

    String  ddd;
    String  dday;
    String  dmonth;
    String  dyear;
    String  novi_datum;
    public int w_dali_poziv_kalk = 0;
    
 	public int      sk_siforgj;
 	public int      sk_simbol;
 	public int      sk_konto_kn;
 	public int      sk_konto_dev;
 	public int      sk_kam;
 	public int      sk_insert_brtem = 0;


	
	
		    
    /**
     * Writes stock for one article after its line changed. It relies on old_/new_ values and
     * tzalihe_ values being loaded beforehand. Returns false on any exception.
     */
    private boolean upd_zalihe()
    {
    	try{

    		String sql= "update tzalihe_mp " +
    			  	"   set kolzal = ?, " +
    			  	"      vrizal = ?, " +
    			  	"      kolizl = ?, " +
    			  	"      vriizl = ?, " +
    			  	"      zadizlaz = ?  " +
    			  	 "  where poduzece  = " + w_poduzece  +
    			  	 "   and siftrg    = ? " +
					 "   and godzal    = " + w_godina    +					
					 "   and sifart    = ? ";

    		PreparedStatement stmt= con.prepareStatement(sql);
    		// Parameters 6 and 7 pick the row by the warehouse field and by the article in column
    		// 1 of the selected table row w_y.
    		stmt.setInt(6, Integer.parseInt(w_sifskla.getText().trim()));
    		stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));

    		// Stock is corrected by the difference between the old and new line. Reversing the old
    		// quantity and applying the new one means an edit from 5 to 8 pieces on stock 100
    		// writes kolzal 97 and kolizl +3.
    		stmt.setDouble(1, tzalihe_kolzal + old_kolicina - new_kolicina);
    		stmt.setDouble(2, tzalihe_vrizal + old_mpcije   - new_mpcije);

    		// The issued totals move opposite to stock, so kolzal + kolizl stays unchanged by an
    		// edit.
    		stmt.setDouble(3, tzalihe_kolizl - old_kolicina + new_kolicina);
    		stmt.setDouble(4, tzalihe_vriizl - old_mpcije   + new_mpcije);

    		// datum izdatnice dd.MM.yyyy -> yyyy-MM-dd za zadizlaz
    		try{
    			
    			// The date field is expected as dd.MM.yyyy, with day at 0-2, month at 3-5 and year
    			// from 6. For example, 07.03.2024 becomes 2024-03-07 for java.sql.Date.valueOf.
    			ddd = w_datizd.getText();
    			
    			dday   = ddd.substring(0, 2);    			
    			dmonth = ddd.substring(3, 5);
    			dyear  = ddd.substring(6);
    			
    			novi_datum = dyear + "-" + dmonth + "-" + dday;
    			
    			// If the text is shorter or not in that shape, this step throws, the exception is
    			// only printed, and parameter 5 stays unset.
    			stmt.setDate(5, java.sql.Date.valueOf(novi_datum));

    		} catch(Exception sqlf) { 
    			
    			System.out.println(sqlf);
    		} 
 
    		stmt.executeUpdate();
    		
    		stmt.close();

    		return true;

    	} catch(Exception sqle) { 
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return false;
    	} 

    } // upd_zalihe

    
    /**
     * Loads the document insert_brojizd into the header fields and table. It then checks whether
     * tax processing already covers it. Returns false, and sets w_dali_smije_update to 1, when the
     * document must not be changed.
     */
    private boolean citaj_izdatnicu()
    { 
    
    	int test_ira = 0;
        double kolicina;
        double vpcije;
        double vrabat;
        double ukupno;
    	try{

    		String sql= "select " +   
    			"                        t1.datizd " +
    			"\t,       t1.sifpart   " +
    			"       ,       t1.sifprom   " +
    			"       ,       t1.siftrg    " +
    			"       ,       t1.sifskla   " +
    			"       ,       t1.obracpp   " +
    			"       ,       t1.rabgla    " +
    			"       ,       t1.komentar  " +
    			"       ,       t1.nacotp    " +
    			"       ,       t1.izdat     " +
    			"       ,       t1.obracpp   " +
    			"       ,       t1.bropri    " +
    			"       ,       t1.rokdvo    " +
    			"       ,       t1.zirorac   " +
    			"       ,       t1.autom_sk  " +
    			"       ,       t1.zki       " +
    		    "       ,       t2.nazprom   " +
    			"       ,       t3.brstaiz   " +
    			"       ,       t3.sifart    " +
    		    "       ,       t3.kolizl    " +
    		    "       ,       t3.vpcije    " +
    		    "       ,       t3.rabsta    " +
    		    "       ,       t3.vrabat    " +
    		    "       ,       t3.nazart    " +
    			"       ,       t3.voucher   " +
    		    "       ,       t3.jm        " +
                "    from tizdgla_vp t1,tvrprom t2 , tizdsta_vp t3 " +
                "  where   t1.poduzece = " + w_poduzece +
                "   and   t1.godizd   = " + w_godina +
                "   and   t1.sifskla  = ? " +
                "   and   t1.brojizd  = " + insert_brojizd +
                "   and   t1.sifprom  = t2.sifprom " +
                "   and   t1.poduzece = t2.poduzece " +
                "   and   t3.poduzece = t1.poduzece " +
                "   and   t3.godizd   = t1.godizd" +
                 "   and   t3.sifskla  = t1.sifskla  " + 
                 "   and   t3.brojizd  = t1.brojizd" +
                  " order by t3.brstaiz ";

    		
    		
    		PreparedStatement stmt_read= con.prepareStatement(sql);
    		stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

    		// The cap of 999 matches the row count built by getFileStats. Lines beyond it are not
    		// read.
    		wbrojac = 999;

            int i = 0;
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
            while(i< wbrojac && rs.next())
            { 
            		
                // Every result row repeats the header columns, so header fields are filled from
                // the first row only.
                if (i == 0)
                { 
                	w_brojizd.setValue(new Integer(insert_brojizd));
                	 try{
                	
						w_datizd.setValue(datpom.parse(rs.getString("datizd")));
                	
                	 } catch(Exception sqlf) { 
                		 // When the stored date cannot be parsed, the field is replaced by a new,
                		 // empty one with dateFormat.
                		 w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                	 } 
                	w_sifpart.setValue(new Integer(rs.getString("sifpart")));
                	w_sifskla.setValue(new Integer(rs.getString("sifskla")));
                	w_rabgla.setValue(new Double(rs.getString("rabgla")));
                	w_sifprom.setValue(new Integer(rs.getString("sifprom")));
                	w_siftrg.setValue(new Integer(rs.getString("siftrg")));
                	w_primka.setValue(new Integer(rs.getString("bropri")));
                	w_obracpp.setValue(new Integer(rs.getString("obracpp")));
                	w_dvo.setValue(new Integer(rs.getString("rokdvo")));
                	w_nacin_otp.setValue(rs.getString("nacotp"));
                	w_komentar.setText(rs.getString("komentar"));
                	w_zirorac.setText(rs.getString("zirorac"));
                	try{

                		// An empty zki and "0" both mean an open invoice. Only "0" hides the close
                		// button. Any other value means the invoice is closed.
                		if(rs.getString("zki").trim().compareTo("") == 0)
                		{
                			w_zki.setText("Ra\u010dun otvoren");
                			w_zki.setForeground(Color.green.darker());                			
                			
                		}
                		else if(rs.getString("zki").trim().compareTo("0")== 0)
                		{
                			w_zki.setValue(new String("Ra\u010dun otvoren"));
                			w_zki.setForeground(Color.green.darker());  
                			
                			zakljuci_racun.setVisible(false);
                		}
                		else
                		{
                			w_zki.setValue(new String("Ra\u010dun zaklju\u010den"));
                			w_zki.setForeground(Color.RED);
                			            			
                			
                		}

                	} catch (Exception eee)  {
                		// zapisi bez zki
                		w_zki.setValue(new String("Ra\u010dun otvoren"));
                		w_zki.setForeground(Color.green.darker());  
                	}
                	
                } // if i == 0
                jt.setValueAt(new Integer(rs.getString("brstaiz")),i,0);
                jt.setValueAt((rs.getString("sifart")),i,1);
                jt.setValueAt(new Integer((rs.getString("sifart"))),i,1);
                jt.setValueAt(rs.getString("nazart").trim(),i,2);
                jt.setValueAt(Fun.myGetString(rs,"voucher").trim(),i,3);
                jt.setValueAt(rs.getString("jm"),i,4);
                jt.setValueAt(new Double(rs.getString("kolizl")),i,5);
                jt.setValueAt(new Double(rs.getString("vpcije")),i,6);
                jt.setValueAt(new Double(rs.getString("rabsta")),i,7);
				kolicina = Fun.myGetDouble(rs, "kolizl");
				vpcije   = Fun.myGetDouble(rs, "vpcije");
				vrabat   = Fun.myGetDouble(rs, "vrabat");
				// Line total is quantity times price minus the discount amount, rounded to 2
				// decimals. For example, 3 x 10.00 - 1.50 = 28.50.
				ukupno   = Fun.round(kolicina * vpcije - vrabat,2);
				jt.setValueAt(new Double(ukupno),i,8);
                
				sk_insert_brtem = Fun.myGetInt(rs, "autom_sk");
				
				// try zbog starih zapisa (izdat moze biti null)
				try {
 					// izdat links to the tira row. When it is missing or not a number, the line
 					// gets 0. test_ira keeps the value from the last line that parsed.
 					insert_redbri   =  Integer.parseInt(rs.getString("izdat").trim());
 					test_ira   =  Integer.parseInt(rs.getString("izdat").trim());
 				} catch (Exception eee) {
 					insert_redbri   =  0;
 					w_dali_ira = 0;
 				}
				
                i++;
                
            } // while rs.next()

            rs.close();
            stmt_read.close();
            
            // Totals are recalculated only after all lines are placed in the table.
            refresh_sume();
            
    	} catch(Exception sqle) { 
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return false;
    	}
    	

	    	
	    try{
			

	    		// A tira row with nonzero broobr means tax processing has run. When no row is
	    		// found, editing stays allowed.
	    		String sql= "select *     " +   
    				 "     from tira " +
    				 "  where  " +  
    				 "          poduzece  = " + w_poduzece +
    				 " and     oj        = ? " +
    				 " and     godina    = " + w_godina +
    				 " and     redbri    = " + test_ira ;
    				 
	    		// The oj is bound from the warehouse field.
	    		PreparedStatement stmt_read= con.prepareStatement(sql);
	    		stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
	    		ResultSet rs = stmt_read.executeQuery();

	           if(rs.next())
	        	{  
	        		int pom = Integer.parseInt(rs.getString("broobr").trim()); 
	        		if (pom != 0) {
	    			Greska("Pro\u0161la je obrada poreza - dokument se ne moze mijenjati");
	    			w_dali_smije_update = 1;
	        		 return false;
	        		} // if
	        	}
	    	stmt_read.close();
	    	 
	    } catch(Exception sqle) { 
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    	return false;
	    }
    	// Reached only when no blocking tira row exists, so editing is allowed again.
    	w_dali_smije_update = 0;
    		    	
    	return true;

    } //citaj_izdatnicu()

   /**
    * Greska.
    *
    * @param errmsg the errmsg
    *
    * Ispise poruku greske
    */
   private void Greska(String errmsg)
    {
        Fun.ErrDialog(f1,errmsg);
    }

    /**
     * Builds the empty line table: 999 rows by 9 columns. The first column holds the 1-based row
     * number as text, and numeric columns start at 0.0.
     */
    public Object[][] getFileStats()
    {

		wbrojac = 999;

    	Object[][] results = new Object [wbrojac][9];
        int i = 0;
        double a = 0d;

        for (i = 0; i < wbrojac; i++)
        {
        	results[i][0] = (i+1) + "";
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
    
    /**
     * Builds the single totals row, labeled in column 3. Its four numeric columns start at 0.0.
     */
    public Object[][] getFileStatsSume()
    {
 
    	Object[][] results = new Object [1][9];
        int i = 0;
        double a = 0d;
    
        	results[i][0] = "";
        	results[i][1] = "";
        	results[i][2] = "";
			results[i][3] = "UKUPNO";
			results[i][4] = "";
        	results[i][5] = new Double(a);
        	results[i][6] = new Double(a);
        	results[i][7] = new Double(a);
        	results[i][8] = new Double(a);
        return results;
    }


	/** Read_Chk()
	 * 
	 * Cita zastavice programa Vp03p02_1 iz tablice tchk, redom po retcima:
	 * w_dali_ira, w_dali_stazal, w_dali_force, w_dali_poziv_kalk, w_dali_sk,
	 * w_dali_ziro, w_dali_blok_siftrg, w_dali_blok_sifskla, w_dali_kontrola_dupli
	 * */
    private boolean read_chk()
    {
    	try{
    		
    		String sql= "select * from tchk where  poduzece     = " + w_poduzece +
    		             " and program  = 'Vp03p02_1' " +
    		             " order by 1,2,3 ";
    		Statement stmt_read= con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next())	
            	w_dali_ira = Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	w_dali_stazal = Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	w_dali_force = Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	w_dali_poziv_kalk = Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	w_dali_sk= Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	w_dali_ziro= Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	w_dali_blok_siftrg= Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	w_dali_blok_sifskla= Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	w_dali_kontrola_dupli= Integer.parseInt(rs.getString(5));
            
			
            rs.close();
            stmt_read.close();	

        }  catch(Exception sqle)  {
	   	
    		sqle.printStackTrace();
   	        System.out.println(sqle.getMessage());
		return false;
   	} 
   	
   	    	
   	return true;
   	
   } // read_chk()
    
	
	/** Read_Chk_1()
	 * 
	 * Cita tipove racuna programa Vp03p01_6 iz tablice tchk, redom po retcima:
	 * tip_racuna_1 .. tip_racuna_5
	 * */
    private boolean read_chk_1()
    {
    	try{
    		
    		String sql= "select * from tchk where  poduzece     = " + w_poduzece +
    		             " and program  = 'Vp03p01_6' " +
    		             " order by 1,2,3 ";
    		Statement stmt_read= con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            // The rows fill tip_racuna_1 to tip_racuna_5 in sort order. Extra rows are ignored.
            if (rs.next())	
            	tip_racuna_1 = Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	tip_racuna_2 = Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	tip_racuna_3 = Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	tip_racuna_4 = Integer.parseInt(rs.getString(5));
            if (rs.next())	
            	tip_racuna_5 = Integer.parseInt(rs.getString(5));
            
           rs.close();
           stmt_read.close();	

        }  catch(Exception sqle)  {
	   	
    		sqle.printStackTrace();
   	        System.out.println(sqle.getMessage());
   			
   	} 
   	
   	    	
   	return true;
   	
   } // read_chk_1()
    
   
	/** Provjera da li je skladiste misteriozno nestalo
    */
    private boolean citaj_skladiste()
    {
    	try{

    		String sql= "select sifskla, " +
        		        "         nazskla,  " +
                        "         ira " +
        		        "from tskladis " +
        		        "where poduzece = "  + w_poduzece.trim() +
        		        " and   sifskla   = ? " +
        		        " order by 1,2";

    		PreparedStatement stmt_read= con.prepareStatement(sql);
    		stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
    		ResultSet rs = stmt_read.executeQuery();
 		
    		if (rs.next())
 	    	{
    			w_nazskla.setValue(rs.getString("nazskla"));
 	    		// The warehouse's ira value is kept as the oj used for tira.
 	    		oj_za_iru = Fun.myGetInt(rs,"ira");
     			
     			rs.close();
     			stmt_read.close();
 	    	} else {
 	    		poruka.setForeground(Color.red);
 	    		poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
 	    		w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
 	    		w_sifskla.requestFocus();
 	    		
 	    		rs.close();
 	    		stmt_read.close();
 	    		
 	    		return false;
 	    	}
    	} catch(Exception sqle) { 
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return false;
    	} 
    	return true; 
    } // citaj_skladiste()
    
    /** Provjera da li je vrsta prometa OK
     *  puni:
     *  tvrprom_oznaka
     *        tvrprom_dalicije
     *        tvrprom_zalumin
     *        tvrprom_vpcije
     *        tvrprom_indik_sk
     *        tvrprom_azur_zal
     *        
     *  Kod knjizenja u SK provjerava i indikator i orgjed za SK
     */
     private boolean citaj_sifprom()
     {
     	try{
     		
     		String sql= " select  poduzece ,  " +
     		             " sifprom  ,  " +
 		                 " nazprom  ,  " +
 		                 " oznaka   ,  " +
 		                 " dalicije ,  " +
 		                 " zalumin  ,  " +
 		                 " vpcije   ,  " +
 		                 " avans    ,  " +
 		                 " indik_sk ,  " +
 		                 " azur_zal   " +
 		                 
 			            "  from tvrprom where " +
 			            "       poduzece = "  + w_poduzece  +
 			            " and  oznaka   =  2 " +
 			            " and  sifprom  = ? ";

     		PreparedStatement stmt_read= con.prepareStatement(sql);
     		stmt_read.setInt(1, Integer.parseInt(w_sifprom.getText().trim()));
             ResultSet rs = stmt_read.executeQuery();

 			if(rs.next() == false)
 	        {  
 				poruka.setForeground(Color.red);
 				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));	
 				Fun.MyDebug("eror kod vrste prometa !!!");	
 	        	rs.close();
 	        	stmt_read.close();
 	        	w_sifprom.requestFocus();
 	        	return false;
 	        }   else {
 	        	w_nazprom.setValue(rs.getString("nazprom"));
 	            tvrprom_oznaka    = Integer.parseInt(rs.getString("oznaka"));
 		    	 tvrprom_dalicije  = Integer.parseInt(rs.getString("dalicije"));
 		    	 tvrprom_zalumin   = Integer.parseInt(rs.getString("zalumin"));
 		    	 tvrprom_vpcije    = Integer.parseInt(rs.getString("vpcije"));
 		    	 tvrprom_indik_sk  = Integer.parseInt(rs.getString("indik_sk"));
 		    	 tvrprom_azur_zal  = Integer.parseInt(rs.getString("azur_zal"));
 		    	 
 		    	 rs.close();
 		    	 stmt_read.close();
 		    	 
 		    	 // With booking to SK switched off, the SK indicator and org unit checks are
 		    	 // skipped.
 		    	 if (w_dali_sk == 0)
 		    	 	return true;
 		    	 	 
 					// With SK switched on, three checks must all pass in order. The type needs a
 					// nonzero indik_sk, that indicator must exist in tindik_sk, and the warehouse
 					// needs an org unit and symbol in torgjed_sk.
 					if (w_dali_sk == 1 && tvrprom_indik_sk == 0)
 					{
 						poruka.setForeground(Color.red);
 						poruka.setText(Fun.Convert("Indikatora knji\u017eenja u SK == 0 a prijavljena je AUTOMATIKA !!  "));	
 					    w_sifprom.requestFocus();
 					    return false;
 					} else if (!citaj_indik_sk())
 						{
 					          poruka.setForeground(Color.red);
 					          poruka.setText(Fun.Convert("Indikator knji\u017eenja u SK  iz vrste prometa nije prijavljen u SK !!  "));
 					          w_sifprom.requestFocus();
 					          return false;
 						} else if (citaj_torgjed_sk())
 							{
 								  return true;
 							} else {
 								poruka.setForeground(Color.red);
 								poruka.setText(Fun.Convert("Orgjed i simbol knji\u017eenja za skladi\u0161te  nije prijavljen u SK !!  "));
 				 			    w_sifprom.requestFocus();
 				 			    return false;
 							}
 	        } // else
 	        
     	       	
     	} catch(Exception sqle) { 
     		sqle.printStackTrace();
     		System.out.println(sqle.getMessage());
     		return false;
     	} 
     	
     } // citaj_sifprom
     

     // Ako se nesto zapisuje u SK mora imati indikator_sk

    /**
     * Citaj indik sk.
     *
     * @return true, if successful
     */
    private boolean citaj_indik_sk()
    {
    	try{
    		
    		String sql= " select  poduzece  ,  " +
    					" oznaka    ,  " +
    				    " indik     ,  " +
    				    " kontokn   ,  " +
    				    " kontodev  ,  " +
    				    " kam          " +
    				    " from tindik_sk  " +
	                    " where        poduzece = " + w_poduzece.trim() +
	                    "   and oznaka = 1 " + 
                        "   and indik = " + tvrprom_indik_sk;
    		             
    		           
    		Statement stmt_read= con.createStatement();
    		ResultSet rs = stmt_read.executeQuery(sql);
 		
    		if (rs.next())
 	    	{
                 
                    sk_konto_kn= Fun.myGetInt(rs,"kontokn");
                    sk_konto_dev= Fun.myGetInt(rs,"kontodev");
                    sk_kam= Fun.myGetInt(rs,"kam");
    		
    		} else {
    			
    			rs.close();
    	    	stmt_read.close();
 	    		
 	    		return false;
 	    	}
    		
    		rs.close();
        	stmt_read.close();
    		
    		// sk_ fields are already overwritten when these checks reject the row.
    		if (sk_kam== 0)
    			return false;
    		
    		if (sk_konto_kn== 0)
    			return false;

    	} catch(Exception sqle) { 
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return false;
    	} 
    	
    	
    	
    	return true;
    	
    } // citaj_indik_sk
    
   

    
    /** Provjera organizacijske jedinice skladista za SK
     *  Provjera simbola za SK
     */
    private boolean citaj_torgjed_sk()
    {
    	try{
    		
    		String sql= " select  poduzece     ,  " +
    					" siforgj      ,  " +
    					" siforgj_sk   ,  " +
    					" simbol_sk    ,  " +
 	                    " simbol_sk_sum,  " +	                    
 	                    " siforgj_sd   ,  " +
 	                    " simbol_sd    ,  " +
 	                    " simbol_sd_sum   " +
 	                    " from torgjed_sk  " +
	                    " where        poduzece = " + w_poduzece.trim() +
	                    "   and siforgj  = " + w_skladiste.trim();

    		Statement stmt_read= con.createStatement();
    		ResultSet rs = stmt_read.executeQuery(sql);
 		
    		if (rs.next())
 	    	{
                 
                    sk_siforgj= Fun.myGetInt(rs,"siforgj_sk");
                    sk_simbol= Fun.myGetInt(rs,"simbol_sk");
                    
                    // Returning here leaves rs and stmt_read open.
                    if (sk_siforgj== 0)
                		return false;
                    
                    if (sk_simbol== 0)
                		return false;
    		
    		} else {
    			
    			rs.close();
    	    	stmt_read.close();
 	    		
 	    		return false;
 	    	}
    		rs.close();
    		stmt_read.close();
    	}  catch(Exception sqle)  {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return false;
    	} 
    	return true;
    	
    } // citaj_torgjed_sk
    
    

}

package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

public class Vp03p02_2VE extends MyJFrame implements ActionListener{
	
	public Connection con;

	public int wbrojac=0;
	public int w_dali_600=0;
	public String w_poduzece="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";

	/**
	 * Inserts one tira header built from the single table row w_y: the net amount, VAT and the
	 * amount from column 5 times tartikli_pet. Any failure, including a number parse on a UI
	 * field, comes back as one Exception carrying the original message.
	 */
	private boolean dodaj_glavu_fakture() throws Exception {
		try {
			PreparedStatement stmt;
			
			stmt = con.prepareStatement(""+
				"insert into tira "+
				"	(  "+
				"    poduzece , "+
				"    oj		, "+
				"    godina   , "+
				"    redbri   , "+
				"    brofak   , "+
				"    datfak   , "+
				"    datdvo   , "+
				"    sifpart  , "+
				"    maticni  , "+
				"    sifpor   , "+
				"    iznos    , "+
				"    neoporez , "+
				"    neizvoz  , "+
				"    neostalo , "+
				"    cl15osnov, "+
				"    cl15porez, "+
				"    kposnov  , "+
				"    kpporez  , "+
				"    rjeseno  , "+
				"    autom    , "+
				"    broobr   , "+
				"    opisfak  , "+
				"    automsk  , "+
				"    nulaosn  , "+
  				"    autosk   , "+
				"    autook   , "+
				"    t10osnov , "+
				"    t10porez , "+
				"    dev      , "+
				"    iznosd   , "+
  				"    netuzem  , "+
				"    t23osnov , "+
				"    t23porez , "+
				"    t25osnov , "+
				"    t25porez , "+
				"    sifras   , "+
				"    autogk   , "+
				"    rj       , "+
				"    t5osnov  , "+
				"    t5porez  , "+
				"    sifosl   , "+
				"    siftran  , "+
				"    t13osnov  , "+
				"    t13porez  , "+
				"    brrac     , "+
				"    prostor   , "+
				"    napl_ur      "+
				"	)  "+
				"values ( "+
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
				"?,"+
				"?,"+
				"? , "+
				"?  "+
				")"
			);

			double pom_kol=0;
			// This is the quantity in column 5 times tartikli_pet, rounded to 2 decimals. It goes
			// into neostalo and is also added to iznos.
			pom_kol=Double.parseDouble(jt.getValueAt(w_y,5).toString())*tartikli_pet;
			pom_kol = Fun.round(pom_kol, 2);
			
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			if (w_dali_600==1) {
				if (oj_za_iru==0) {
					stmt.setInt(2,Integer.parseInt(w_skladiste));
				} else {
					stmt.setInt(2,oj_za_iru);
				}
			} else {
				stmt.setInt(2,Integer.parseInt(w_trgovina));
			}
			stmt.setInt(3,Integer.parseInt(w_godina));
			stmt.setInt(4,insert_redbri);
			
			stmt.setInt(5,insert_brojfak);
			stmt.setDate(6,new java.sql.Date(((java.util.Date)w_datizd.getValue()).getTime()));

		  ddd=w_datizd.getText();
		  // The date text must be in the fixed dd?mm?yyyy layout, with the day at 0-1, the month
		  // at 3-4 and the year from 6 on. Shorter text makes substring throw, and that ends up in
		  // the catch below.
		  dday=ddd.substring(0,2);
		  dmonth=ddd.substring(3,5);
		  dyear=ddd.substring(6);
	  		    
		  java.util.Calendar calendar = java.util.Calendar.getInstance();
          // Calendar months start at 0, so the month entered is reduced by 1.
          calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
          // 5 = Calendar.DATE - odreðujemo da gledamo datum
       	  calendar.add(5, Integer.parseInt(w_dvo.getText()));
          w_datdvo.setValue(calendar.getTime());
					  	    
	  		stmt.setDate(7,new java.sql.Date(((java.util.Date)w_datdvo.getValue()).getTime()));
			stmt.setInt(8,Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setString(9,w_pdvbroj);
			stmt.setInt(10,Integer.parseInt(w_sifpor));
			
			double pom=0;
			double w_calc_rabat=0;
			double w_calc_por=0;

			// The unit price from column 6 is rounded to 2 decimals before it is multiplied by the
			// quantity. For example, 12.345 becomes 12.35, and times 4 that gives 49.40.
			pom = Fun.round((double)Double.parseDouble(jt.getValueAt(w_y,6).toString()),2) * Double.parseDouble(jt.getValueAt(w_y,5).toString());
			double ccc0=(double)round(pom, 2);
			new_mpcije=ccc0;

			pom=0;
			// The discount is temp_rabsta percent of the same rounded line value. With 10%, 49.40
			// gives 4.94, so the net becomes 44.46.
			pom = temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2) / 100* Double.parseDouble(jt.getValueAt(w_y,5).toString());
			w_calc_rabat=Fun.round(pom, 2);
			new_mpcije=new_mpcije-w_calc_rabat;
			
			pom=0;
			// The tax is the net times the rate in tporstop_stopa1. With 25%, 44.46 gives 11.115.
			// It is not rounded here, and it only counts when tobracpp_dalipdv is 1.
			pom = (new_mpcije) * tporstop_stopa1 / 100;
			double ccc2=pom;
			if (tobracpp_dalipdv == 1) {
				w_calc_por=ccc2;
			} else {
				w_calc_por=0;
			}

			// iznos is net plus tax plus pom_kol, for example 44.46 + 11.115 + 2.00.
			stmt.setDouble(11,new_mpcije+w_calc_por+pom_kol);
			stmt.setDouble(12,MyDouble.parseDouble("0"));
			stmt.setDouble(13,MyDouble.parseDouble("0"));
			stmt.setDouble(14,pom_kol);

			System.out.println("=====new mpcije=======>"+new_mpcije);
			
			// Only the column pair that matches the current rate gets the net and the tax. All
			// other rate pairs get 0. A rate with no pair here leaves only iznos carrying the
			// amount.
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 22) stmt.setDouble(15,new_mpcije); else stmt.setDouble(15,0);
				if (tporstop_stopa1 == 22) stmt.setDouble(16,w_calc_por); else stmt.setDouble(16,0);
			} else {
				stmt.setDouble(15,0);
				stmt.setDouble(16,0);
			}
			
			stmt.setDouble(17,MyDouble.parseDouble("0"));
			stmt.setDouble(18,MyDouble.parseDouble("0"));
			
			stmt.setInt(19,0);

			stmt.setInt(20,0);
			stmt.setInt(21,0);

			stmt.setInt(45,insert_brojfak);  // broj racuna
			stmt.setString(46,w_skladiste); // orgj
			stmt.setInt(47,1);	// temp uplaceno
		
			// When check 3 of "Vp07p01_1" is 1 for the company, the description becomes
			// "brojfak/skladiste/1 - godina", for example "15/3/1 - " followed by the year.
			// Otherwise it is three spaces.
			if (Fun.GetChk(con,w_poduzece,"Vp07p01_1",3)==1) { // opis fakture s brojem racuna
				stmt.setString(22,insert_brojfak+"/"+w_skladiste+"/1 - "+w_godina);
			} else {	
				stmt.setString(22,"   ");
			}
			
			stmt.setInt(23,0);

			// This has to run after parameter 12 is first set to 0. For a 0 rate, or when there is
			// no VAT, it overwrites neoporez with the net amount.
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 0) {
					stmt.setDouble(24,0);
					stmt.setDouble(12,new_mpcije);
				} else {
					stmt.setDouble(24,0);
				}
             } else {
 		        stmt.setDouble(24,0);
 		        stmt.setDouble(12,new_mpcije);
		     }
				

		    stmt.setInt(25,0);
			stmt.setInt(26,0);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 10) stmt.setDouble(27,new_mpcije); else stmt.setDouble(27,0);
				if (tporstop_stopa1 == 10) stmt.setDouble(28,w_calc_por); else stmt.setDouble(28,0);
			} else {
				stmt.setDouble(27,0);
				stmt.setDouble(28,0);
			}

			stmt.setInt(29,0);
			stmt.setDouble(30,0);
			stmt.setDouble(31,0);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 23) stmt.setDouble(32,new_mpcije); else stmt.setDouble(32,0);
				if (tporstop_stopa1 == 23) stmt.setDouble(33,w_calc_por); else stmt.setDouble(33,0);
			} else {
				stmt.setDouble(32,0);
				stmt.setDouble(33,0);
			}

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 25) stmt.setDouble(34,new_mpcije); else stmt.setDouble(34,0);
				if (tporstop_stopa1 == 25) stmt.setDouble(35,w_calc_por); else stmt.setDouble(35,0);
			} else {
				stmt.setDouble(34,0);
				stmt.setDouble(35,0);
			}

			stmt.setInt(36,Integer.parseInt(w_sifprom.getText().trim()));
			
	    	stmt.setDouble(37,0);
			stmt.setDouble(38,0);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 5) stmt.setDouble(39,new_mpcije); else stmt.setDouble(39,0);
				if (tporstop_stopa1 == 5) stmt.setDouble(40,w_calc_por); else stmt.setDouble(40,0);
			} else {
				stmt.setDouble(39,0);
				stmt.setDouble(40,0);
			}
						
			stmt.setInt(41,tira_sifosl);
			stmt.setInt(42,tira_siftran);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 13) stmt.setDouble(43,new_mpcije); else stmt.setDouble(43,0);
				if (tporstop_stopa1 == 13) stmt.setDouble(44,w_calc_por); else stmt.setDouble(44,0);
			} else {
				stmt.setDouble(43,0);
				stmt.setDouble(44,0);
			}

			stmt.setInt(45,insert_brojfak);  // broj racuna
			stmt.setString(46,w_skladiste); // orgj
			stmt.setInt(47,1); // temp uplaceno

			stmt.executeUpdate();
			stmt.close();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
		}
	}

	/**
	 * Updates the existing tira header by swapping in this row's new values for its old ones. The
	 * header's previous sums come from the w_ira_* fields, and the row's old values come from
	 * old_mpcije and old_kolicina. Those fields must be loaded before this is called.
	 */
	private boolean mijenjaj_glavu_fakture() throws Exception {
		try {
		PreparedStatement stmt;
		
		int pom_oj;
		// The oj is chosen the same way as in the insert, but it reads the warehouse from
		// w_sifskla instead of w_skladiste.
		if (w_dali_600==1) {
			if (oj_za_iru==0) {
				pom_oj=Integer.parseInt(w_sifskla.getText().trim());
			} else {
				pom_oj=oj_za_iru;
			}
		} else {
			pom_oj=Integer.parseInt(w_trgovina);
		}
					
		stmt = con.prepareStatement(""+
				"update tira "+
			    "            set "+
			    "            datfak    = ?,"+
			    "        	 datdvo    = ?,"+
			    "            sifpart   = ?,"+
			    "            maticni   = ?,"+
			    "            sifpor    = ?,"+
			    "            iznos     = ?,"+
			    "            neoporez  = ?,"+
			    "            neizvoz   = ?,"+
			    "            neostalo  = ?,"+
			    "            cl15osnov = ?,"+
			    "            cl15porez = ?,"+
			    "            kposnov   = ?,"+
			    "            kpporez   = ?,"+
			    "            nulaosn   = ?,"+
			    "            t10osnov  = ?,"+
			    "            t10porez  = ?,"+
			    "            t23osnov  = ?,"+
			    "            t23porez  = ?,"+
			    "            t25osnov  = ?,"+
			    "            t25porez  = ?,"+
			    "            sifras    = ?,"+
			    "            t5osnov   = ?,"+
			    "            t5porez   = ?,"+
			    "            sifosl    = ?,"+
			    "            siftran   = ?,"+
			    "            t13osnov  = ?,"+
			    "            t13porez  = ?"+
			    "   where poduzece  = ?"+
			    "   and oj        = ?"+
			    "   and godina    = ?"+
			    "   and redbri    = ?"+
			    "   and oj        = ?"
		);

		double pom_kol=0;
		pom_kol=(double)Double.parseDouble(jt.getValueAt(w_y,5).toString())*tartikli_pet;
		pom_kol = Fun.round(pom_kol, 2);
		
		stmt.setDate(1,new java.sql.Date(((java.util.Date)w_datizd.getValue()).getTime()));
	  
	    ddd=w_datizd.getText();
	    dday=ddd.substring(0,2);
	    dmonth=ddd.substring(3,5);
	    dyear=ddd.substring(6);
	  		    
	    java.util.Calendar calendar = java.util.Calendar.getInstance();
	    calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
	    // 5 = Calendar.DATE - odreðujemo da gledamo datum
	    calendar.add(5, Integer.parseInt(w_dvo.getText()));
	    w_datdvo.setValue(calendar.getTime());

	    stmt.setDate(2,new java.sql.Date(((java.util.Date)w_datdvo.getValue()).getTime()));

	  	stmt.setInt(3,Integer.parseInt(w_sifpart.getText().trim()));
	  	stmt.setString(4,w_pdvbroj);
	  	stmt.setInt(5,Integer.parseInt(w_sifpor));
			
		double pom=0;
		double w_calc_rabat=0;
		double w_calc_por=0;

		pom = Fun.round((double)Double.parseDouble(jt.getValueAt(w_y,6).toString()),2) * Double.parseDouble(jt.getValueAt(w_y,5).toString());
		double ccc0=round(pom, 2);
		new_mpcije=ccc0;

		pom=0;
		pom = temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2) / 100* Double.parseDouble(jt.getValueAt(w_y,5).toString());
		w_calc_rabat=round(pom, 2);
		// Unlike the insert, the net amount after discount is rounded here to 2 decimals.
		new_mpcije=round(new_mpcije-w_calc_rabat,2);

		pom=0;
		pom = new_mpcije * tporstop_stopa1 / 100;
		double ccc1=pom;
		if (tobracpp_dalipdv == 1) {
			w_calc_por=ccc1;
		}
		
		double old_por=0;			
		if (tobracpp_dalipdv == 1) {
			// The old tax is recomputed from old_mpcije at the current rate and rounded to 2
			// decimals. It is not read from the header.
			old_por = old_mpcije * tporstop_stopa1 / 100;
		} else {
			old_por=0;
		}
		double ccc2=round(old_por, 2);
		old_por=ccc2;

		// The new total is the old header total with the row's old share taken out and its new
		// share added. For example, 500 + 90 + 2 + 22.5 - 20 - 80 - 2 gives 512.5, where 2 is
		// pom_kol and also old_kolicina times tartikli_pet.
		stmt.setDouble(6,w_ira_ukupno+new_mpcije+pom_kol+w_calc_por-old_por-old_mpcije-old_kolicina*tartikli_pet);
    	stmt.setDouble(7,MyDouble.parseDouble("0"));
		stmt.setDouble(8,MyDouble.parseDouble("0"));
		// neostalo is adjusted the same way: the old quantity amount comes out and the new one
		// goes in.
		stmt.setDouble(9,w_ira_pet-old_kolicina*tartikli_pet+pom_kol);

	    // The pair for the current rate is adjusted by the difference. Every other rate pair is
	    // written back unchanged. Without VAT, all rate pairs are reset to 0.
	    if (tobracpp_dalipdv == 1) {
			if (tporstop_stopa1 == 22) stmt.setDouble(10,w_ira_osnovica22+new_mpcije-old_mpcije); else stmt.setDouble(10,w_ira_osnovica22);
			if (tporstop_stopa1 == 22) stmt.setDouble(11,w_ira_porez22+w_calc_por-old_por); else stmt.setDouble(11,w_ira_porez22);
		} else {
			stmt.setDouble(10,0);
			stmt.setDouble(11,0);
		}
		
		stmt.setDouble(12,MyDouble.parseDouble("0"));
		stmt.setDouble(13,MyDouble.parseDouble("0"));

		// This runs after parameter 7 is set to 0. For a 0 rate, or when there is no VAT, neoporez
		// is the old base plus the change in net.
		if (tobracpp_dalipdv == 1) {
			if (tporstop_stopa1 == 0) {
				stmt.setDouble(14,0);
				stmt.setDouble(7,w_ira_osnovica0+new_mpcije-old_mpcije);
			} else {
				stmt.setDouble(14,0);
			}
        } else {
	        stmt.setDouble(14,0);
		    stmt.setDouble(7,w_ira_osnovica0+new_mpcije-old_mpcije);
		}
		if (tobracpp_dalipdv == 1) {
			if (tporstop_stopa1 == 10) stmt.setDouble(15,w_ira_osnovica10+new_mpcije-old_mpcije); else stmt.setDouble(15,w_ira_osnovica10);
			if (tporstop_stopa1 == 10) stmt.setDouble(16,w_ira_porez10+w_calc_por-old_por); else stmt.setDouble(16,w_ira_porez10);
		} else {
			stmt.setDouble(15,0);
			stmt.setDouble(16,0);
		}

		if (tobracpp_dalipdv == 1) {
			if (tporstop_stopa1 == 23) stmt.setDouble(17,w_ira_osnovica23+new_mpcije-old_mpcije); else stmt.setDouble(17,w_ira_osnovica23);
			if (tporstop_stopa1 == 23) stmt.setDouble(18,w_ira_porez23+w_calc_por-old_por); else stmt.setDouble(18,w_ira_porez23);
		} else {
			stmt.setDouble(17,0);
			stmt.setDouble(18,0);
		}
		
		if (tobracpp_dalipdv == 1) {
			if (tporstop_stopa1 == 25) stmt.setDouble(19,w_ira_osnovica25+new_mpcije-old_mpcije); else stmt.setDouble(19,w_ira_osnovica25);
			if (tporstop_stopa1 == 25) stmt.setDouble(20,w_ira_porez25+w_calc_por-old_por); else stmt.setDouble(20,w_ira_porez25);
		} else {
			stmt.setDouble(19,0);
			stmt.setDouble(20,0);
		}

		stmt.setInt(21,Integer.parseInt(w_sifprom.getText().trim()));
		if (tobracpp_dalipdv == 1) {
			if (tporstop_stopa1 == 5) stmt.setDouble(22,w_ira_osnovica5+new_mpcije-old_mpcije); else stmt.setDouble(22,w_ira_osnovica5);
			if (tporstop_stopa1 == 5) stmt.setDouble(23,w_ira_porez5+w_calc_por-old_por); else stmt.setDouble(23,w_ira_porez5);
		} else {
			stmt.setDouble(22,0);
			stmt.setDouble(23,0);
		}
	    
		stmt.setInt(24,tira_sifosl);
		stmt.setInt(25,tira_siftran);

		if (tobracpp_dalipdv == 1) {
			if (tporstop_stopa1 == 13) stmt.setDouble(26,w_ira_osnovica13+new_mpcije-old_mpcije); else stmt.setDouble(26,w_ira_osnovica13);
			if (tporstop_stopa1 == 13) stmt.setDouble(27,w_ira_porez13+w_calc_por-old_por); else stmt.setDouble(27,w_ira_porez13);
		} else {
			stmt.setDouble(26,0);
			stmt.setDouble(27,0);
		}

		// uvjeti where dijela
		stmt.setInt(28,Integer.parseInt(w_poduzece));
		stmt.setInt(29,Integer.parseInt(w_sifskla.getText().trim()));
		stmt.setInt(30,Integer.parseInt(w_godina));
		stmt.setInt(31,insert_redbri);
		stmt.setInt(32,pom_oj);

		System.out.println("update_ira --->"+stmt.toString());
			
		stmt.executeUpdate();
		stmt.close();

		return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
		}
	}

 	
	public JTable jt;
	public int w_y=0;
	
	int oj_za_iru=0;

	/**
	 * Shows the message in an error dialog owned by f1.
	 */
	private void Greska(String errmsg) {
		Fun.ErrDialog(f1,errmsg);
	}
	
	int tira_sifosl=8;
	int tira_siftran=1;

	/**
	 * Builds the empty data for the grid: 999 rows with 9 columns. Each row is numbered from 1,
	 * column 2 is Integer 0, columns 5 to 8 are Double 0, and the rest are empty strings. The
	 * fixed size is stored in wbrojac.
	 */
	public Object[][] getFileStats() {
		wbrojac=999;
		Object[][] results = new Object[wbrojac][9];

		int i =0;	    
		double zeroAmount=0;
		for (i = 0; i < wbrojac; i++) {
		    results[i][0] = String.valueOf(i + 1); 
		    results[i][1] = "";
		    results[i][2] = new Integer(0);
		    results[i][3] = "";
		    results[i][4] = "";
		    results[i][5] = new Double(zeroAmount);
			results[i][6] = new Double(zeroAmount);
			results[i][7] = new Double(zeroAmount);
		    results[i][8] = new Double(zeroAmount);
		}
	    return results;
	}

	/**
	 * Builds the single totals row labelled "UKUPNO", with the same 9 columns and zeros in columns
	 * 5 to 8.
	 */
	public Object[][] getFileStatsSume() {
		Object[][] results = new Object[1][9];
	    results[0][0] = "";
	    results[0][1] = "";
	    results[0][2] = "";
	    results[0][3] = "UKUPNO";
	    results[0][4] = "";
	    results[0][5] = new Double(0);
		results[0][6]=new Double(0);
		results[0][7]=new Double(0);		
		results[0][8]=new Double(0);
	    return results;
	}	

	public Vp03p02_2VE f1;  

	public JFormattedTextField w_datizd;
	public JFormattedTextField w_datdvo;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_dvo;
	
	public double old_kolicina=0;
	public double old_mpcije=0;
	public double new_mpcije=0;

	// sume starog iraHeadera a za potrebe insert/update
	public double w_ira_ukupno=0;

	public double w_ira_osnovica22=0;
	public double w_ira_porez22=0;

	public double w_ira_osnovica0=0;
	public double w_ira_pet=0;

	public double w_ira_osnovica10=0;
	public double w_ira_porez10=0;

	public double w_ira_osnovica23=0;
	public double w_ira_porez23=0;

	public double w_ira_osnovica25=0;
	public double w_ira_porez25=0;

	public double w_ira_osnovica5=0;
	public double w_ira_porez5=0;

	public double w_ira_osnovica13=0;
	public double w_ira_porez13=0;

	/**
	 * The VAT rate in percent. Only 0, 5, 10, 13, 22, 23 and 25 have their own columns.
	 */
	public double tporstop_stopa1;
	
	public int insert_brojfak=0;
	public int insert_redbri=0;
	
	public double tartikli_pet=0;
	
	/**
	 * 1 means VAT is charged. Any other value sends the whole amount to neoporez and sets all tax
	 * columns to 0.
	 */
	public int tobracpp_dalipdv=1;
	public String w_sifpor="";
	public String w_pdvbroj="";
	public double temp_rabsta=0;	

	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;

}

/*
 * Exports a semicolon-separated text file of per-article sales totals for one partner code, over a
 * store range and a date range, followed by a totals row. main reads the argument array, loads
 * settings through IniXml and opens the JDBC connection and the output stream. It then calls
 * PageHead for the title and filter lines, writes the column header row, and calls Report0 for the
 * data and totals rows. The connection con, the stream outstream, CRLF, the row counter i and the
 * running sums are fields, so PageHead and Report0 depend on main having opened con and outstream
 * first.
 */
package hr.obradex.mpvp.mp70p09;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

public class Mp70p09_2CSV {

	static com.lowagie.text.Document document = null;
	static com.lowagie.text.pdf.PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset;
	public java.sql.Connection con;
	
    /**
     * Prefix of the name stored in sNameOfPdf by main.
     */
    public String naziv_cjenika = "Rek_prometa_z05_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_pluod = "0";
	public String w_pludo = "0";
	/**
	 * The tax, group, quantity and amount bounds are pasted directly into the SQL text of Report0
	 * as between ranges, so both ends are inclusive.
	 */
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public String w_orderby = "";
	public String w_plu = "";
	public int w_sifrogr = 0;
	public int w_sifpor = 0;
    public String w_ddd = "";
    public String w_dday = "";
    public String w_dmonth = "";
    public String w_dyear = "";
    public int w_trgod = 0;
    public int w_trgdo = 0;
    public int w_sifpart = 0;  
	public int w_brojst = 0;
	/**
	 * Upper row limit for Report0: 0 means no limit, and any other value N stops the loop after N
	 * rows, so a sort choice plus N gives a top-N list.
	 */
	public int w_brojstdo = 0;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";
	public String w_barcode = "";
	public String w_plu_old = "";
	public double w_pstp = 0;
	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * Number of data rows Report0 has written, compared against w_brojstdo before each row.
	 */
	public int i = 0;
	public double pom_calc = 0;
	public int w_tekuci_partner =0;
	public String w_nazpart="";
	/**
	 * Running totals for the totals row; they start at zero with the object and Report0 only adds
	 * to them, and the sum1_ fields receive the same additions.
	 */
	public double sum_mp = 0;
	public double sum_mar = 0;
	public double sum_por = 0;
	public double sum1_mp = 0;
	public double sum1_mar = 0;
	public double sum1_por = 0;
	
    /**
     * Day, month and year pieces of args[13] and args[14], cut by fixed character positions in
     * Report0.
     */
    String ddd = "";
    String dday = "";
    String dmonth = "";
    String dyear = "";
    
	String ddd_1 = "";
    String dday_1 = "";
    String dmonth_1 = "";
    String dyear_1 = "";
	
    /**
     * Platform line separator, so rows end with "\r\n" on Windows and "\n" elsewhere.
     */
    String CRLF = System.getProperty("line.separator");
    /**
     * Set to true in main whenever the output path is not blank.
     */
    boolean boutfile = false;
    String w_outFile = "";
    java.io.DataOutputStream	outstream;
	
	/**
	 * Bounds for the summed vri_mar (w_iznosod/w_iznosdo) and summed kolicina (w_kolod/w_koldo)
	 * filters in Report0.
	 */
	public double w_iznosod = 0;
	public double w_iznosdo = 0;
	public double w_kolod = 0;
	public double w_koldo = 0;

	
	
	/**
	 * Positions used in args: 0 to 12 are company, level, warehouse, store, year, status,
	 * operator, article range, tax range and group range; 13 and 14 are the dates; 15 and 16 the
	 * store range; 17 and 18 the row limits; 19 the partner code; 20 the sort choice; 21 the
	 * output path; and 22 to 25 the amount and quantity bounds. The parse calls here sit outside
	 * any try, so a non-numeric argument throws out of main before anything is opened.
	 */
	public void main(String args[], Mp70p09 parent) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_pluod = args[7];
		w_pludo = args[8];
		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);
		w_rogrod =Integer.parseInt(args[11]);
		w_rogrdo =Integer.parseInt(args[12]);
		w_brojst =Integer.parseInt(args[17]);
		w_brojstdo =Integer.parseInt(args[18]);
        w_iznosod =Double.parseDouble(args[22]);
        w_iznosdo =Double.parseDouble(args[23]);
        w_kolod =Double.parseDouble(args[24]);
        w_koldo =Double.parseDouble(args[25]);
        
		w_outFile = args[21].trim();  
		Fun.MyDebug("exportiram-" + w_outFile);
		
		// A blank path returns before settings, connection or file are touched, so boutfile is
		// always true past this point.
		if(w_outFile.compareTo("") == 0){return;}
		if (w_outFile.compareTo("") != 0) {
			boutfile = true;
		}
		
		// citaj inicijalne postavke
		try {
			IniXml.IniXml();
		} catch (Exception ep ) { ep.printStackTrace(); }
		// Each missing setting falls back to "N/A"; an "N/A" driver fails in forName below, which
		// prints the error and returns before the file is created.
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		fontpath = IniXml.opcije.get("fontpath","N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");

		// With args[7] equal to "100" the name ends in "Rek_prometa_z05_-100.pdf", appended
		// directly to pdfDirectory with no separator added.
		sNameOfPdf =  pdfDirectory
				+ naziv_cjenika + "-" + args[7].trim() + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by its configured name so DriverManager can find it for
			// dbUrl.
			java.lang.Class.forName(databaseDriverName).newInstance();
			con = java.sql.DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}

		try {
			// otvaram potreban filestream
			if (boutfile)
				{// otvori zapisivanje ako je dokument
				// FileOutputStream creates the file, or truncates an existing one, before any line
				// is written.
				outstream =
				 new java.io.DataOutputStream(
				 new java.io.FileOutputStream(w_outFile));
				}

            // napuni report header
            PageHead(args);
            
    		if (boutfile)
    			
    			{
    				String rec = "";
    				// Six columns, matching the six fields per row that Report0 writes.
    				rec="1 Šifra artikla;" +
    					 "2 Naziv        ;" +
    					 "3 Količina     ;" +
    					 "4 Neto nabavna;" +
    					 "5 Marža + rabat;" +
    					 "6 Mpvrije     ;" +
    					 CRLF;
    				// getBytes() encodes with the platform default charset, so accented letters in
    				// the file depend on the running JVM.
    				outstream.write(rec.getBytes());
    		    }  
            // puni report body
            Report0(args);

            if (boutfile) 
              {
            	outstream.close();
              }
            // Reached only when header, body and stream close all succeeded.
            parent.poruka.setText("Export završen !");
            
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
		}catch(Exception e){e.printStackTrace();
			try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
		}
            
	}

	/**
	 * Parses the arguments again, builds one aggregate query, writes one row per result and then
	 * the totals row. The dates must be at least six characters and laid out as day in positions
	 * 0-1, month in 3-4 and year from 6 on, as in "dd.mm.yyyy"; a shorter string throws, and the
	 * error is rethrown as RuntimeException.
	 */
	private void Report0(String[] args) {
		try {
            boolean boProlaz = true;
            w_poduzece = args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina = args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];
            w_pluod = args[7];
            w_pludo = args[8];
            w_porezod = Integer.parseInt(args[9]);
            w_porezdo = Integer.parseInt(args[10]);
            w_rogrod =Integer.parseInt(args[11]);
            w_rogrdo =Integer.parseInt(args[12]);
            ddd = args[13].trim();
            dday   = ddd.substring(0,2);
            dmonth = ddd.substring(3,5);
            dyear  =  ddd.substring(6);
    		
            ddd_1 = args[14].trim();
            dday_1   = ddd_1.substring(0,2);
            dmonth_1 = ddd_1.substring(3,5);
            dyear_1  =  ddd_1.substring(6);

            w_trgod =Integer.parseInt(args[15]);
            w_trgdo =Integer.parseInt(args[16]);
            w_sifpart =Integer.parseInt(args[19]);
            
            String rec = "";
            
            //orderby
            
            int w_sort = Integer.parseInt(args[20]);

            // Sort 1 is by summed quantity, 2 by summed value and 3 by summed vri_mar, all
            // descending; any other value adds no order by clause.
            String w_order="";
            if (w_sort==1) {w_order=" order by t1.kolicina desc";}
            if (w_sort==2) {w_order=" order by t1.vrijednost desc";}
            if (w_sort==3) {w_order=" order by t1.vri_mar desc";}
            
            
            //----------- article_za -------------
            
            String za_artikle =  " select distinct(t9.sifart)"
				+ " from  tprista_mp t9"
				+ " where t9.poduzece = " + w_poduzece                
                +	" and   t9.godpri   between " + dyear + " and " + dyear_1
                + " and   t9.siftrg  between " +  w_trgod +  " and " +  w_trgdo
                + " and   t9.sifpart  = " + w_sifpart
                + " and   t9.kolicina  <> 0 " 
                + "UNION"
                +  " select distinct(t9.sifart) "
				+ " from  tprista_mp t9, tzalihe_mp t10 "
				+ " where t9.poduzece = " + w_poduzece                
                +	" and   t9.godpri   between " + dyear + " and " + dyear_1                
                + " and   t9.siftrg  between " +  w_trgod +  " and " +  w_trgdo
                + " and   t9.sifpart  = " + w_sifpart
                + " and   t9.kolicina  <> 0 "
                + " and t10.poduzece = t9.poduzece "
                + " and t10.godZAL =  " + w_godina 
                + " and t10.siftrg =   t9.siftrg "
                + " and t10.sifART =   t9.sifART "
                + " and t10.kolinv > 0 ";
            
            // select po artici
            String sql = "select    "
            		 +"t1.sifart,    "
            		 +"t1.kolicina,    "
            		 +"t1.vrijednost,    "
            		 +"t1.pet,    "
            		 +"t1.porez,    "
            		 +"t1.vri_mar,    "
            		 +"t2.nazart    "
            		 +"from      "
            		 +"(  "
            		 +"select   poduzece , "
            		 +"  sifart , "
            		 +"    sum(kolicina ) as kolicina, "
            		 +" sum(vrijednost ) as vrijednost, "
            		 +" sum(pet) as pet , "
            		 +" sum(pdv*kolicina) as porez , "
            		 +" sum(marza*kolicina) as vri_mar "
            		 +"  from tpluret t4 where poduzece = " + w_poduzece.trim() + " and "
            		 +" siftrg  between " + w_trgod  + " and " + w_trgdo + " and "
             		 +" sifart  between ? and ?"
             		 
             	     +" and  datz  between '" + java.sql.Date.valueOf(dyear +"-"+  dmonth + "-" + dday) 
             	     + "'"  + " and '" + java.sql.Date.valueOf(dyear_1 +"-"+  dmonth_1 + "-" + dday_1) 
             	     + "'"  
             	     + " and   sifart in (" +  za_artikle + " )     "
             	     + " group by  poduzece, sifart  "
            		 +" ) "
             	     + " t1 left join tartikli t2  on "
            		 +"\tt2.poduzece=t1.poduzece and "
            		 +"\tt2.sifart=t1.sifart "
            		 +" where "
            		  +" t2.sifpor  between " + w_porezod + " and "
            		  + w_porezdo + " and "
            		 +" t2.sifrogr between " + w_rogrod + " and "
            		 + w_rogrdo   + " and "

            		 +" t1.kolicina between " + w_kolod + " and "
            		 + w_koldo   + " and "

            		 +" t1.vri_mar  between " + w_iznosod + " and "
            		 + w_iznosdo + w_order;
              
            Fun.MyDebug(sql);
            java.sql.PreparedStatement stmt = this.con.prepareStatement(sql);
            // Only the article code range is bound, and as strings; the two question marks are the
            // between bounds on sifart.
            stmt.setString(1, w_pluod);
            stmt.setString(2, w_pludo);
            java.sql.ResultSet rs = stmt.executeQuery();
            
            double w_pom;
            double posto;
            i=0;
            while (rs.next()) {
                // Checked before writing, so with w_brojstdo equal to 10 the rows for i from 0 to
                // 9 are written and the loop ends at the eleventh.
                if (w_brojstdo != 0 && w_brojstdo == i){break;} 
            	rec = "";
            	rec = rec + Fun.myGetString(rs,"sifart") + ";"; 
            	rec = rec + Fun.Convert(Fun.myGetString(rs,"nazart").trim()) + ";";

                // kol
                w_pom = 0;
                try {w_pom = Fun.myGetDouble(rs,"kolicina");} catch (Exception e){}
                rec = rec + (FormatDouble(w_pom))  + ";";

                // neto vri
                w_pom = 0;
                // Net purchase value is value minus margin minus tax, for example 125.00 minus
                // 20.00 minus 25.00 gives 80.00; a read failure leaves 0 in that column.
                try {w_pom = Fun.myGetDouble(rs,"vrijednost") -
                Fun.myGetDouble(rs,"vri_mar") -Fun.myGetDouble(rs,"porez");} catch (Exception e){}
                rec = rec + (FormatDouble(w_pom)) + ";";
                
                // mar + rabat
                w_pom = 0;
                try {w_pom = Fun.myGetDouble(rs,"vri_mar");} catch (Exception e){}
                rec = rec + (FormatDouble(w_pom)) + ";";
                
                // mp vri
                w_pom = 0;
                try {w_pom = Fun.myGetDouble(rs,"vrijednost");} catch (Exception e){}
                rec = rec + (FormatDouble(w_pom)) + ";";
                

                posto = 0;
                try {posto = (Fun.myGetDouble(rs,"vri_mar")/
                		Fun.myGetDouble(rs,"vrijednost")*100);
                posto = Fun.round(posto, 2);
                } catch (Exception sqle)  { posto = 0;}
                
                rec=rec+CRLF;
                outstream.write(rec.getBytes());
                // These reads sit outside any inner try, so a failure here ends the loop through
                // the outer catch after the row is already written.
                sum_mp = sum_mp + Fun.myGetDouble(rs,"vrijednost");
                sum_mar = sum_mar + Fun.myGetDouble(rs,"vri_mar");
                sum_por = sum_por + Fun.myGetDouble(rs,"porez");
                sum1_mp = sum1_mp + Fun.myGetDouble(rs,"vrijednost");
                sum1_mar = sum1_mar + Fun.myGetDouble(rs,"vri_mar");
                sum1_por = sum1_por + Fun.myGetDouble(rs,"porez");
                i++;
            }
          
            // ispis totala
            rec = "";
            rec = rec + " " + ";"; 
            rec = rec + "U K U P N O " + ";";
            rec = rec + " " + ";";

            // neto vri
            w_pom = 0;
            // Same net formula as per row, applied to the sums.
            try {w_pom = sum_mp -sum_mar-sum_por;} catch (Exception e){}
            rec = rec + (FormatDouble(w_pom)) + ";";
            
            // mar + rabat
            w_pom = 0;
            try {w_pom = sum_mar;} catch (Exception e){}
            rec = rec + (FormatDouble(w_pom)) + ";";
            
            // mp vri
            w_pom = 0;
            try {w_pom = sum_mp;} catch (Exception e){}
            rec = rec + (FormatDouble(w_pom)) + ";";
            

            posto = 0;
            try {posto = (sum_mar/
            		sum_mp *100);
            posto = Fun.round(posto, 2);
            } catch (Exception sqle)  { posto = 0;}
            
            rec=rec+CRLF;
            outstream.write(rec.getBytes());

            // Closed only on the success path.
            rs.close();
            stmt.close();
        
		}catch (Exception e){e.printStackTrace(); throw new RuntimeException(e);}
		
	}
	

	/**
	 * Writes the title line, the store, article, tax and group range lines, and a line with the
	 * partner code and the name loaded by citaj_partnera. Any exception is printed and swallowed,
	 * so main goes on to write the column row and the body regardless.
	 */
	private void PageHead(String[] args) {
	    try{
            //napuni header (sam ga ispiši) 
            String rec="";
            rec = Fun.Convert("Top lista  najprodavanijih artikala po dobavljaču s  maržom");
                 rec=rec+CRLF;
                 outstream.write(rec.getBytes());

      // trgovina
      rec = "Od trgovine " + args[15].trim() + " do " + args[16].trim();
      rec = Fun.Convert(rec);
      rec=rec+CRLF;
      outstream.write(rec.getBytes());

      // Sets the store range fields; Report0 parses the same arguments again before it builds its
      // query.
      w_trgod =Integer.parseInt(args[15]);
      w_trgdo =Integer.parseInt(args[16]);
      
      // plu
      rec = "Od artikla " + args[7].trim() + " do  " + args[8].trim();
      rec = Fun.Convert(rec);
      rec=rec+CRLF;
      outstream.write(rec.getBytes());
      
      // porez
      rec = "Od poreza " + args[9].trim() + " do  " + args[10].trim();
      rec = Fun.Convert(rec);
      rec=rec+CRLF;
      outstream.write(rec.getBytes());
      
      // rogr
      rec = "Od robne grupe " + args[11].trim() + " do  " + args[12].trim();
      rec = Fun.Convert(rec);
      rec=rec+CRLF;
      outstream.write(rec.getBytes());
      
      // datum od do
      String ddd = args[13].trim();
      String dday   = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear  =  ddd.substring(6);
      
      String ddd_1 = args[14].trim();
      String dday_1   = ddd_1.substring(0,2);
      String dmonth_1 = ddd_1.substring(3,5);
      String dyear_1  =  ddd_1.substring(6);
      
      rec = "Od datuma  " +  dday  + "." + dmonth +  "." + 
      dyear +  "." + " do  " +  dday_1  + "." + dmonth_1 +  "." + 
      dyear_1   + ".";

      rec = Fun.Convert(rec);
      rec=rec+CRLF;
      
      // Must be set before citaj_partnera, whose query reads w_sifpart.
      w_sifpart =Integer.parseInt(args[19]);
      
      citaj_partnera();
  
      rec =  w_sifpart + " " + w_nazpart.trim();
      
      rec=rec+CRLF;
      outstream.write(rec.getBytes());
      
    }catch(Exception e){e.printStackTrace();}
    
  }
	/**
	 * Reads nazpart1 from the first tpartner row for the company and w_sifpart into w_nazpart,
	 * with fixed text when no row is found or the column read fails. A query failure only prints,
	 * leaving w_nazpart at its previous value, and the method always returns true.
	 */
	private boolean citaj_partnera(){

		try {

			String sql = "select poduzece, "
					+		"       nazpart1   "
					+	" from tpartner "
					+	" where poduzece = " + w_poduzece.trim() + " and "
					+	"  sifpart =  " + w_sifpart
					+	" order by sifpart";

			java.sql.Statement stmt_read = this.con.createStatement();
			java.sql.ResultSet rs = stmt_read.executeQuery(sql);

			// read from master file
			if (rs.next()) {
				try{
					
				w_nazpart = rs.getString("nazpart1");
			  	

				}catch ( Exception sqle )  {
					w_nazpart =  "Nema partnera";}
				
			} else {
				w_nazpart = "Nije našao partnera";
				
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	
	}
	
	/**
	 * Looks up the partner name of store w_trgovina through the ttrgovin and tpartner join and
	 * keeps its first 35 characters in w_naztrg; a shorter name makes substring throw, and the
	 * catch then stores the full name. No matching row gives a fixed text, and the method always
	 * returns true.
	 */
	private boolean citaj_trgovinu(){

		try {

			String sql = "select t1.poduzece, "
					+		"       t1.siftrg  , "
					+		"       t1.sifpart , "
					+	    "       t2.nazpart1   "
					+	" from ttrgovin t1 ,tpartner t2"
					+	" where t1.poduzece = " + w_poduzece.trim() + " and "
					+	"  t1.siftrg   = " + w_trgovina.trim()
					+	" and   t1.poduzece = t2.poduzece"
					+	" and   t1.sifpart = t2.sifpart "
					+	" order by 1,2";

			java.sql.Statement stmt_read = this.con.createStatement();
			java.sql.ResultSet rs = stmt_read.executeQuery(sql);

			// read from master file
			if (rs.next()) {
				try{
					
				w_naztrg = rs.getString(4).substring(0,35);
			  	
				}catch ( Exception sqle )  {
					w_naztrg = rs.getString(4);}
				
			} else {
				w_naztrg = "Trgovina misteriozno nestala!";
				
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	
	}
	

    /**
     * Formats the value with RFormat.RFormat(val, 0, 18), trims it and removes every '.'
     * character, so "1.234" would become "1234".
     */
    String FormatDouble(double val) {
    String siz = "";
    siz = RFormat.RFormat(val, 0, 18).trim();
    siz = siz.replaceAll("\\.", "");    
    return siz;
    }  

}

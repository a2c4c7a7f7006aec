/*
 * Exports a retail inventory list, together with each article's last purchase calculation, to a
 * semicolon-separated text file. main reads positional arguments into the w_ fields, opens the
 * output stream and the connection obtained through IniXml, then calls Report0. Report0 runs one
 * query that merges counted inventory rows with uncounted stock articles. On the first row it has
 * PageHead write the title and column header, using the store name that citaj_trgovinu loads into
 * w_naztrg, and then it writes one record per row. The private methods depend on outstream and
 * con, which only main sets, so main has to run first. main returns false for an empty output file
 * name or any exception raised while opening or writing the file.
 */
package hr.obradex.mpvp.mp30p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp30p01_CSV {

	static Document document = null;
	static PdfWriter writer;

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
 	public String logoposX= "";
 	public String logoposY= "";
 	public String logoOfset= "";
 	public String fontpath= ""; 	
 	public String potpisfontpath=""; 	

 	public float F_logoOfset; 
 		
	public Connection con;
	
	public String naziv_cjenika="Invt_list_71_";

	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";
	public int  w_artod=0;
	public int  w_artdo=0;
	public int  w_strod=0;
	public int  w_strdo=0;
	public int  w_novastr=0;
	
	
	public int w_stranas = 0;
	public int w_strana = 0;
	public int w_redbr = 0;
	public int w_sifart = 0;
	public int w_sifpor =0;

	public double w_kolinv =0;
	public double w_cijena =0;
	public double w_vriinv =0;

	public String  w_nazart="";
	public String  w_jmjere="";
	public double  w_marza =0;
	
	public String  w_nazmje = "";
	public String  w_naztrg = "";
	public String  w_naziv_kase = "";
	/**
	 * 1 makes the exported amounts per-unit values; any other value, or a missing or non-numeric
	 * args[14], multiplies them by the inventory quantity.
	 */
	public int w_cijena_za_1=0;
 
 	/**
 	 * Despite its name, this holds the platform line separator read from the system property, so
 	 * records end with "\r\n" or "\n" depending on the JVM's platform.
 	 */
 	String CRLF = System.getProperty ( "line.separator" );
 
 	 String    w_outFile = "" ;

	
	DataOutputStream outstream;

	// konstruktor
	public Mp30p01_CSV() {
	}

	/**
	 * Arguments are positional: 0–6 company, level, warehouse, store, year, status and operator;
	 * 7–8 article range; 9–10 page range; 11 new-page flag; 12 inventory date; 14 per-unit flag;
	 * 15 output path. The integer parses and args[15] sit outside any try, so bad numbers or fewer
	 * than 16 entries throw out of main instead of returning false.
	 */
	public boolean main( String[] args  ) {
			 
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_artod = Integer.parseInt(args[7]);
		w_artdo = Integer.parseInt(args[8]);
		w_strod = Integer.parseInt(args[9]);
		w_strdo = Integer.parseInt(args[10]);
		w_novastr = Integer.parseInt(args[11]);
		
		// 1 = iznosi po jedinici umjesto pomnozeni inventurnom kolicinom
		try {
			w_cijena_za_1 = Integer.parseInt(args[14]);
		} catch ( Exception ep ) {
			w_cijena_za_1 = 0;
		}
		 // izlazna datoteka
		 w_outFile = args[15].trim();
		 Fun.MyDebug("exportiram-" + w_outFile );
	     // An empty path after trimming ends the run before any configuration is loaded or any
	     // file is created.
	     if ( w_outFile.compareTo("")==0 )
	       return false;							 
				 

		// A failed configuration load is only printed, and the run still continues to
		// getConnection.
		try {
			IniXml.IniXml();
		}
		catch ( Exception ep ) {    ep.printStackTrace();   }

		con = IniXml.getConnection();
		databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
		pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );
		acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A" );
		try {   

			// FileOutputStream creates the file or truncates an existing one, so a failed run can
			// leave a partial or empty file behind.
			outstream = new DataOutputStream( new FileOutputStream( w_outFile ) );

			Report0(args);

			// If Report0 or close throws, the stream is closed in the catch and false is returned.
			outstream.close();
			// A failure when closing the connection is only printed, and the result stays true
			// because the file was already written and closed.
			try{
				con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return true;

		}
		catch (Exception e)     {            
			// If the FileOutputStream constructor threw, outstream keeps its earlier value, which
			// is null on a first call, and the null check prevents a second exception.
			if (outstream != null) try { outstream.close(); } catch (Exception e1) { e1.printStackTrace(); }
			e.printStackTrace();  
			return false;
		}

	}

 

	/**
	 * Writes the header and one semicolon-separated record per article. Any exception is printed
	 * and passed on, so main reports failure.
	 */
	private void Report0(String[] args ) {
		// Any exception, including an invalid date in args[12], is printed and rethrown as a
		// RuntimeException, and main's catch then turns it into false.
		String rec = "";
		// REPORT0 glavna

		try     {

			boolean boProlaz = true;
			String sql = "";
			
			// These fields are parsed again from the same array that main has already read, so
			// both methods see identical values.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_artod = Integer.parseInt(args[7]);
			w_artdo = Integer.parseInt(args[8]);
			w_strod = Integer.parseInt(args[9]);
			w_strdo = Integer.parseInt(args[10]);
			w_novastr = Integer.parseInt(args[11]);

			// Expects the date as dd?mm?yyyy, with any single separator at positions 2 and 5. For
			// example "dd.mm.yyyy" gives day 0–2, month 3–5 and year from 6, which are reassembled
			// below as yyyy-mm-dd for Date.valueOf. That call throws IllegalArgumentException when
			// the pieces do not form a valid date.
			String ddd = args[12].trim();
				String dday = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear = ddd.substring(6);

			// This replaces the connection that main stored, and main closes whatever con refers
			// to after Report0 returns.
			con = IniXml.getConnection();

			// The first branch selects counted inventory rows for the company, store, year,
			// inventory date, article range and page range. The two left joins attach the price
			// row and, through its receipt keys, the matching receipt line, so articles without a
			// price or receipt still appear with null calculation columns. The article ranges and
			// the date are concatenated into the text as literals, and only the four string
			// filters use placeholders.
			sql = " select "+
			  "  t1.strana    "+
			  " ,  t1.redbr     "+
			  " ,  t1.sifart    "+
			  " ,  t1.sifpor    "+
			  " ,  t1.kolinv    "+
			  " ,  t1.cijena    "+
			  " ,  t1.vriinv    "+
			  " ,  t2.nazart    "+
			  " ,  t2.jmjere    "+
			  " ,  t2.ambalaza  "+
			  " ,  t2.pet       "+
			  " ,  t4.formula   "+
			  " ,  t4.datpri    "+
			  " ,  t4.bropri    "+
			  " ,  t4.brstapri  "+
			  " ,  t4.jfakvrije "+
			  " ,  t4.jnabvrije "+
			  " ,  t4.jrabat    "+
			  " ,  t4.jtros1    "+
			  " ,  t4.jtros2    "+
			  " ,  t4.jtros3    "+
			     " ,  t4.jporez    "+
			     " ,  t4.vporez    "+
			     " ,  t4.jmpmarza  "+
			     " ,  t4.stopapor  "+
			     " ,  t4.jmpvrije  "+
				 " ,  t4.pet       "+
				" ,  t4.vpet    "+
			  "from  tinv_mp t1  "+      
				"      left join tcijene t3  "+
				"  on   "+          
				"           t3.poduzece  = t1.poduzece   "+    
				"       and  t3.siftrg    = t1.siftrg    "+   
				"       and  t3.sifart    = t1.sifart    "+
			      "  left join tprista_mp t4  "+
			      "  on    "+               
				"           t4.poduzece  = t3.poduzece "+      
				"       and  t4.siftrg    = t3.siftrg "+       
				"       and  t4.bropri    = t3.bropri    "+
				"       and  t4.brstapri  = t3.brstapri  "+  
				"       and  t4.datpri    = t3.datpri  "+
				" , tartikli t2 " + 
				" where t1.poduzece = ? "+ 
				" and  t2.poduzece  = ? "+ 
				" and  t1.siftrg   = ? "+
				" and  t1.godina = ? "+ 
				" and  t1.sifart  between "+w_artod+" and "+w_artdo+
				" and  t1.strana  between "+w_strod+" and "+w_strdo+
			    " and  t1.datinv  = '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
			     " and  t1.sifart = t2.sifart";

			
			// ostali artikli iz ZALIHA!
			String sql2 = " select   "+
							" 999999 as strana "+                                                                                                                                
							" ,  0"+                                                                                                                                             
							" ,  t1.sifart    "+                                                                                                                                 
							" ,  t2.sifpor    "+                                                                                                                                 
							" ,  0   "+                                                                                                                                          
							" ,  0  "+                                                                                                                                           
							" ,  0   "+                                                                                                                                          
							" ,  t2.nazart    "+                                                                                                                                 
							" ,  t2.jmjere    "+                                                                                                                                 
							" ,  t2.ambalaza  "+                                                                                                                                 
							" ,  t2.pet       "+                                                                                                                                 
							" ,  t4.formula   "+                                                                                                                                 
							" ,  t4.datpri    "+                                                                                                                                 
							" ,  t4.bropri    "+                                                                                                                                 
							" ,  t4.brstapri  "+                                                                                                                                 
							" ,  t4.jfakvrije "+                                                                                                                                 
							" ,  t4.jnabvrije "+                                                                                                                                 
							" ,  t4.jrabat    "+                                                                                                                                 
							" ,  t4.jtros1    "+                                                                                                                                 
							" ,  t4.jtros2    "+                                                                                                                                 
							" ,  t4.jtros3    "+                                                                                                                                 
							" ,  t4.jporez    "+                                                                                                                                 
							" ,  t4.vporez    "+                                                                                                                                 
							" ,  t4.jmpmarza  "+                                                                                                                                 
							" ,  t4.stopapor  "+                                                                                                                                 
							" ,  t4.jmpvrije  "+                                                                                                                                 
							" ,  t4.pet       "+                                                                                                                                 
							" ,  t4.vpet    "+                                                                                                                                    
							" from  tzalihe_mp t1   "+                                                                                                                           
							" 	   left join tcijene t3  "+                                                                                                                         
							" 	   on                            "+                                                                                                                 
							" 	   t3.poduzece  = t1.poduzece       "+                                                                                                               
							" 	   and  t3.siftrg    = t1.siftrg    "+                                                                                                                  
							" 	   and  t3.sifart    = t1.sifart    "+                                                                                                                  
							"    left join tprista_mp t4  "+                                                                                                                        
							"    on                     "+                                                                                                                            
							"    t4.poduzece  = t3.poduzece     "+                                                                                                                     
							" 	   and  t4.siftrg    = t3.siftrg  "+                                                                                                                    
							" 	   and  t4.bropri    = t3.bropri  "+                                                                                                                    
							" 	   and  t4.brstapri  = t3.brstapri   "+                                                                                                                 
							" 	   and  t4.datpri    = t3.datpri   "+                                                                                                                   
							" , tartikli t2        "+                                                                                                                            
							" where t1.poduzece = ? "+
							" and  t2.poduzece  = ? "+
							" and  t1.siftrg   = ? "+
							" and  t1.godzal = ? "+
							" and  t1.sifart  between "+w_artod+" and "+w_artdo+                                                                                                                    
							" and  t1.sifart not in (                                                    "+                                                                                                    
							" select t9.sifart from tinv_mp t9 where   "+                                                                                                                        
							" t9.poduzece = t1.poduzece and  "+                                                                                                                                 
							" t9.siftrg=t1.siftrg and  "+                                                                                                                                       
							" t9.godina =t1.godzal and   "+                                                                                                                                   
							" t9.datinv  = '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ) "+                                                                                                        
							" and  t1.sifart = t2.sifart"  ;                                                                                                                                    
	
			// spajanje stavki inventure i zaliha, sortirano po strani i rednom broju
			sql = sql+" union "+sql2; 
			// Wrapping the union lets the ORDER BY apply to the merged rows. Because stock-only
			// rows use page 999999, they sort after every real inventory page. They all share
			// redbr 0, so their order among themselves is left to the database. UNION also removes
			// rows that are identical across all columns.
			sql = " select * "+
				  " from ( "+sql+") t9 order by "+
				  "  t9.strana, "+
				  "t9.redbr "	;      
			
			Fun.MyDebug(sql);
			
			PreparedStatement stmt = con.prepareStatement(sql);
			// The merged text holds eight placeholders, four per branch, and both branches use the
			// same order (company, company, store, year). The loop therefore fills p = 1..4 for
			// the inventory branch and 5..8 for the stock branch with the same four values.
			int p = 1;
			for ( int u = 0; u < 2; u++ ) {
				stmt.setString(p++, w_poduzece.trim());
				stmt.setString(p++, w_poduzece.trim());
				stmt.setString(p++, w_trgovina.trim());
				stmt.setString(p++, w_godina.trim());
			}
			ResultSet rs = stmt.executeQuery();
			
			DecimalFormat df = new DecimalFormat( "###,##0.00" );	


			// This stays true until the first row arrives, so the header is written only when
			// there is data, and the no-data message below is written only when there is none.
			boolean prvi_prolaz = true;

			while ( rs.next()) { 
				

				if ( prvi_prolaz ) {
						prvi_prolaz = false;
						PageHead(args);
				}
				
			 

				// These fields are assigned but not written out; the record below reads its
				// columns from the result set again.
				w_kolinv = Fun.myGetDouble( rs, "kolinv" );
				w_cijena = Fun.myGetDouble( rs, "cijena" );
				w_vriinv = Fun.myGetDouble( rs, "vriinv" );
				
				w_nazart = Fun.myGetString( rs, "nazart" );
				w_jmjere = Fun.myGetString( rs, "jmjere" );
			

			     String d_dat = "";
			     try {
			    	 
						// Turns a yyyy-mm-dd receipt date into dd-mm-yyyy, taking the day from 8,
						// the month from 5–7 and the year from 0–4. When the left join found no
						// receipt or the text is shorter, the exception is swallowed and d_dat
						// stays "" for the conversions below.
						String ddd1 = Fun.myGetString(rs, "datpri" ); 
		                    String dday1 = ddd1.substring(8);
		                    String dmonth1 = ddd1.substring(5,7);
		                    String dyear1 = ddd1.substring(0,4);
		                    String novi_datum = dday1+"-"+dmonth1+"-"+dyear1;
					 
			
					    d_dat = novi_datum;
					 }catch( Exception e ){;}
			    

				    // Stock-only rows select 0 as kolinv, so all their amounts come out 0 unless
				    // the per-unit flag is 1. For example, a converted unit value of 2.50 with
				    // kolinv 4 gives 10.00, and with the flag set to 1 it gives 2.50.
				    double mnoziti = Fun.myGetDouble( rs, "kolinv" );            
				 	if ( w_cijena_za_1  ==  1 )
				 		mnoziti =1;
				 
					// Each of the eleven receipt values (invoice value, discount, purchase value,
					// three costs, margin, tax and tax amount, retail value, pet) goes through the
					// same Iznosi_old call. Every call uses the same receipt date and report year,
					// and its result is then scaled by mnoziti.
					double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jfakvrije" ), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
					double w_fakvrije=x_euro*mnoziti;
							

					x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jrabat" ), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
					double w_jrabat=x_euro*mnoziti;

					 x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jnabvrije" ), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
					double w_jnabvrije=x_euro*mnoziti;

					 x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros1" ), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
					double w_jtros1=x_euro*mnoziti;

					 x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros2" ), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
					double w_jtros2=x_euro*mnoziti;

					x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros3" ), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
					double w_jtros3=x_euro*mnoziti;

					x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jmpmarza" ), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
					double w_jmpmarza=x_euro*mnoziti;

					x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jporez" ), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
					double w_jporez=x_euro*mnoziti;

					x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "vporez" ), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
					double w_vporez=x_euro*mnoziti;

					x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jmpvrije" ), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
					double w_jmpvrije=x_euro*mnoziti;

					x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "pet" ), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
					double w_pet=x_euro*mnoziti;
				
					
								// Builds 26 fields in the same order as the header's 26 columns,
								// each followed by ';', including the last one. Quantity, price
								// and inventory value are written as stored, without scaling, and
								// datpri is written raw rather than as the reformatted d_dat.
								rec = w_trgovina + ";" 							// trgovina  
								
								+ Fun.myGetInt( rs, "strana") + ";" 
								
								+ Fun.myGetInt( rs, "redbr") + ";" 
								
								+ Fun.myGetInt( rs, "sifart") + ";"
								
								+ Fun.myGetString( rs, "nazart").trim() + ";" 

								+ Fun.myGetInt( rs, "sifpor") + ";" 
								
								+ Fun.myGetString( rs, "jmjere").trim() + ";"
								
								+ Fun.myGetString( rs, "ambalaza").trim() + ";"
								
								+ FormatDouble(Fun.myGetDouble( rs, "kolinv" ) )+ ";"
								
								+ FormatDouble( Fun.myGetDouble( rs, "cijena" ) )+ ";"
								

								+ FormatDouble( Fun.myGetDouble( rs, "vriinv" ) ) + ";"
								
								+ Fun.myGetInt( rs, "formula") + ";"
								
								+FormatDouble(w_fakvrije)  + ";"
								
								+ FormatDouble(w_jrabat) + ";"
								
								+ FormatDouble(w_jnabvrije) + ";"

								+ FormatDouble(w_jtros1) + ";"
								
								+ FormatDouble(w_jtros2) + ";"
								
								+ FormatDouble(w_jtros3) + ";"
								
								+ FormatDouble(w_jmpmarza) + ";"
								
								+ FormatDouble(w_jporez) + ";"
								
								+ FormatDouble(w_vporez) + ";"
								
								+ FormatDouble(w_jmpvrije) + ";"
								
								+ FormatDouble(w_pet) + ";"
								
								+ Fun.myGetString(rs, "datpri") + ";"
								
								+ Fun.myGetInt( rs, "bropri") + ";"
								
								+ Fun.myGetInt( rs, "brstapri") + ";"
								
								+ CRLF ;
					
					// getBytes uses the platform default charset, so how the text is encoded in
					// the file depends on the JVM's platform.
					outstream.write( rec.getBytes() );

			}
		
			if ( prvi_prolaz ) {
			 rec = "Nema podataka za obradu !!"+" "+CRLF;
			  outstream.write( rec.getBytes() );
			}
			 
			// These closes run only on the normal path; after an exception the result set and
			// statement are left to the connection close in main.
			rs.close();
			stmt.close();

		}catch (Exception e){             
			e.printStackTrace();                  
			throw new RuntimeException(e);
		}

		return;

	}
	
	/**
	 * Formats the value with RFormat at 0 and 18, trims it and then removes every '.', whatever
	 * role the dot has in RFormat's output. The pattern is escaped because replaceAll treats its
	 * first argument as a regular expression.
	 */
	String FormatDouble( double val ) {
	
		String siz = "";
		siz = RFormat.RFormat(val,0,18).trim();
		
		siz = siz.replaceAll( "\\.","" );
		return siz;
	}


	/**
	 * Writes five lines: a title with the inventory date as dd.mm.yyyy., the article range, the
	 * page range, the store code and name, and the column header. An exception is only printed, so
	 * the header can be cut short while Report0 still goes on writing records.
	 */
	private void PageHead( String[] args ) {
		String rec = "";

		try   
		{

			// This first lookup's result is overwritten by the second call below, before w_naztrg
			// is used on the store line.
			citaj_trgovinu();
			 
			String ddd = args[12].trim();
				 String dday = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear = ddd.substring(6);
			rec = "Inventurna lista sa zadnjom kalkulacijom "+dday+"."+dmonth+"."+dyear+"."+CRLF;
			outstream.write( rec.getBytes() );

			rec = "Od artikla "+args[7].trim()+" do  "+args[8].trim() +CRLF ;
			outstream.write( rec.getBytes() );

			rec = "Od strane "+args[9].trim()+" do  "+args[10].trim() +CRLF ;            
			outstream.write( rec.getBytes() );

			citaj_trgovinu();

 			rec =  "TRGOVINA: "+args[3].trim()+ "  " +w_naztrg  +CRLF;            
			outstream.write( rec.getBytes() );

			// The column order here has to match the field order in Report0's record; a column
			// added on one side only shifts every later value under the wrong heading.
			rec = "Trgovina;Strana;Red.br.;Šifra artikla;Naziv artikala;Šifra Poreza;JM;Ambalaža;Inventurna količina;"+
				  "Inventurna cijena;inventurna vrijednost;Formula;Fakvrije;Rabat(vri);Nabvrije;Troškovi 1;"+
				  "Troškovi 2;Troškovi 3;Marža;Porez%;Porez;Mpcije+(pet);Pet;Datum;Broj primke;Stavka;"+CRLF;
			outstream.write( rec.getBytes() );

 		}catch (Exception e){             
			e.printStackTrace();                  
		};

		return;
	}

	/**
	 * Loads the first partner name for the company and store into w_naztrg, which only PageHead
	 * reads. Query failures are printed and leave w_naztrg unchanged, and the method returns true
	 * in every case.
	 */
	private boolean citaj_trgovinu( ) {
		try     {

				String sql = 
					"select t1.poduzece, "+
					"       t1.siftrg  , "+
					"       t1.sifpart , "+
					"       t2.nazpart1 "+
					
					"   from ttrgovin t1 ,tpartner t2 "+
					"where t1.poduzece = ? "+
					" and   t2.poduzece = ? "+
					" and   t1.siftrg   = ? "+
					" and   t1.poduzece = t2.poduzece" +
					" and   t1.sifpart = t2.sifpart"+
					" order by 1,2" ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();

			if ( rs.next() ) {
				try {
					// Cuts the name to 35 characters. A shorter name makes substring throw, and
					// the catch then keeps the whole name.
					w_naztrg = rs.getString(4).substring(0,35);
				} catch ( Exception sqle ) {
					w_naztrg = rs.getString(4);
				}
			}else{
				// With no matching store-partner row, this fixed text appears on the header's
				// store line instead of a name.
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


}//end of class

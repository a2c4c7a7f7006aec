/*
 * Writes a semicolon-separated export of sales totals per product group and destination country,
 * with a short text header, to the file named in the last argument. main reads the arguments and
 * the IniXml options, opens an A4 PDF in a temporary file plus the export stream, then calls
 * PageHead for the header lines and Report0 for the data rows. Report0 opens the database
 * connection that main closes afterwards. The argument array is shared through the w_ fields, so
 * PageHead must run after outstream is opened and Report0 must run before con is closed. The other
 * helpers read prices, store names and barcodes through that same connection.
 */
package hr.obradex.mpvp.vp51p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp51p01_1CSV {
	
	  /**
	   * Static, so every instance shares one document and writer, and each call to main replaces
	   * them.
	   */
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
	  public String logoposX = "";
	  public String logoposY = "";
	  public String logoOfset= "";
	  public String fontpath = "";
	  public String potpisfontpath = "";
	  /**
	   * Parsed in main from the logoOfset option and used as the top offset of the table built by
	   * getTableNaslov.
	   */
	  public float F_logoOfset;
	  
	  /**
	   * Opened in Report0 and closed at the end of main; citaj_cijenu, citaj_trgovinu and
	   * GetBarcode need it open.
	   */
	  public Connection con;
	 
	  public String naziv_cjenika = "Rek_prometa_";
	 
	
	  	public String w_poduzece = "0";
	  	public String w_nivo ="0";
	  	public String w_skladiste = "0";
	  	public String w_trgovina = "0";
	  	public String w_godina = "0";
	  	public String w_status = "0";
	  	public String w_operater = "0";
	  	public String w_pluod = "0";
	  	public String w_pludo = "0";
	  	public int w_porezod = 0;
	  	public int w_porezdo = 0;
	  	public int w_rogrod = 0;
	  	public int w_rogrdo = 0;
	  	public String w_orderby = "";
	  	public String w_plu = "";
	  	public int w_sifrogr = 0;
	  	public int w_sifpor = 0;
	  	public String w_ddd="";
	  	public String w_dday="";
	  	public String w_dmonth="";
	  	public String w_dyear="";
	  	public int w_trgod=0;
	  	public int w_trgdo=0;
	  	public int w_brojst = 0;
	  	public int w_brojstdo = 0;
	 
		public String w_nazmje = "";
		public String w_naztrg = "";
		public String w_nazart = "";
		public String w_naziv_kase = "";
	  	public String w_barcode = "";
	  	public String w_plu_old = "";

	  	public double  w_pstp = 0;
	  	
		public int wbrojac = 0;
		public int ppppp = 0; //pomocna varijabla - brojac (pomicanje reda ispisa)
		public int i = 0 ; //pomocna varijabla - brojac (broj redova ispisa)
		
		public double pom_calc = 0; // pomocne varijable računanja
	
		String w_order = " order by vrijednost desc";
		String w_order_opis  = " sort po vrijednosti ";
		int sort = 0;

		/**
		 * Taken from the line.separator property, so each record ends with the platform's
		 * separator, for example just "\n" on Unix-like systems.
		 */
		String CRLF = System.getProperty("line.separator");  
		
		/**
		 * Set only when an output path is given; because main returns early when the path is
		 * empty, this is always true once the export starts.
		 */
		boolean boutfile = false;
		String w_outFile = "";
		DataOutputStream    outstream;
	
		public double w_nabcije = 0;
		public double w_marza = 0;
		
		
		public String w_uvjet = "";
		
	/**
	 * The argument array needs at least 22 entries, because index 21 is read; the entries parsed
	 * with Integer.parseInt must hold whole numbers, or the exception leaves main before any file
	 * is opened.
	 */
	public void main(String[] args, Vp51p01 parent) {
								
		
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
		
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);
		

		// Indices 13 to 16 (the date range and the store range) are parsed later, in Report0 and
		// PageHead.
		w_brojst = Integer.parseInt(args[17]);
		w_brojstdo = Integer.parseInt(args[18]);
		
		
		
		
		// Trimmed, so a path made only of spaces counts as empty and ends the run at the next
		// check.
		w_outFile =	 args[21].trim();
		
		Fun.MyDebug("exportiram-"+w_outFile);
		
		
		if (w_outFile.compareTo("") ==  0) return;
		
		
		if (w_outFile.compareTo("") != 0) boutfile = true;
		
		try { 
				// A failure to load the configuration is only printed, so the options that follow
				// may fall back to "N/A".
				IniXml.IniXml();
				 } 
				 catch(Exception ep){
					ep.printStackTrace();
				 }
		 
				 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
				 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
				 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
				 dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 
				 dbUrl = IniXml.opcije.get("dbUrl", "N/A");
				 dbUser = IniXml.opcije.get("dbUser", "N/A");
				 dbPassword = IniXml.opcije.get("dbPassword", "N/A");
				 fontpath = IniXml.opcije.get("fontpath", "N/A");
				 potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
				 // This name is used only if the temporary file below cannot be created, because a
				 // successful createTempFile replaces it with the canonical path.
				 sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
				 
				 File pdffile3 = new File(pdfDirectory);
				 File pdffile1 = new File(naziv_cjenika);
				  
				 
				    try {
					      // createTempFile adds a unique part between the prefix and ".pdf", so
					      // repeated runs in the same directory do not overwrite each other's PDF.
					      pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
					      sNameOfPdf = pdffile1.getCanonicalPath();
					      
					} catch (Exception sqle) {
				            sqle.printStackTrace();
				            System.out.println(sqle.getMessage());
				    }		 
				 
				//uzimamo parametre za logo 
				   logoFile = IniXml.opcije.get("logoFile", "N/A");
				   logoX = IniXml.opcije.get("logoX", "N/A");
				   logoY = IniXml.opcije.get("logoY", "N/A");
				   logoposX = IniXml.opcije.get("logoposX", "N/A");
				   logoposY = IniXml.opcije.get("logoposY", "N/A");
				   logoOfset = IniXml.opcije.get("logoOfset","N/A");
				   // Float.parseFloat runs outside any try block, so a logoOfset option that is
				   // missing ("N/A") or not numeric throws out of main before the PDF is created.
				   F_logoOfset = Float.parseFloat(logoOfset);

		        try {
		            //step 1: creation of a document-object
		            document = new Document(PageSize.A4, 26, 26, 25, 25);
		            //step 2: we create a writer that listens
		            //to the document and directs a PDF-stream to a file
			    	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		        	MyPageEvents events = new MyPageEvents();
			    	writer.setPageEvent(events);
			    	   document.addAuthor("Example Soft d.o.o.");
			    	   document.addCreator("Mp/Vp.java ver. 1.04");
			    	   document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));
		            //step 3: we open the document
		            document.open();
		            
			    	   // Opened before PageHead, which writes to outstream with no boutfile check
			    	   // of its own.
			    	   if (boutfile) outstream = new   DataOutputStream(new FileOutputStream(w_outFile));
		            //step 4: we add content to the document
		           PageHead(args);
		           
		           
		           if (boutfile) {
		        	   String rec="";
		        	   // The header line has twelve labels, one for each field of the records
		        	   // Report0 writes.
		        	   rec = "1 Šifra artikla ;2 Naziv artikla ;3 Vrsta posla;4 Uvjeti isporuke1;5 Uvjeti isporuke2   ;6 Vrsta prometa ;7 Zemlja isporuke;8 Zemlja porijekla;8 Neto masa ;9 Količina ;10 Fak. vrijednost ;11 Stat. vrijednost ;"+CRLF; 
		        	   outstream.write(rec.getBytes());
		        	   
		           }
		           // The export stream is closed only after Report0 returns, and Report0 catches
		           // its own exceptions, so rows written before an error are still flushed.
		           Report0(args);
		            //step 5: we close the document
		           if (boutfile) outstream.close();
		            
		            // Adds a blank paragraph so the PDF has content on close.
		            document.add(new com.lowagie.text.Paragraph(" "));
		            document.close();
		           
		            
		           	parent.poruka.setText("Export završen !");
		           	
		           		           	
		            
					// con was opened in Report0; if that connection attempt failed, con may be
					// null and the exception is caught and printed here.
					try {
		    			   con.close(); 
		    			} catch (Exception sqle) {
		    	            sqle.printStackTrace();
		                	System.out.println(sqle.getMessage());
		    			}  
 
		        }
		        catch(Exception e)
		        {
		            e.printStackTrace();
		        }
	   }
	

	
	/**
	 * Rebuilds the filters from the same arguments as main, opens the connection, runs one grouped
	 * query and writes one record per result row to outstream. Any exception is printed, and the
	 * remaining rows are not written.
	 */
	private void Report0(String[] args){
		 try {
			 
			  boolean boProlaz =true;
			  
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
			  w_rogrod = Integer.parseInt(args[11]);
			  w_rogrdo = Integer.parseInt(args[12]);
			 
			  
			  // Dates are read by position, in the form dd?mm?yyyy: characters 0–1 give the day,
			  // 3–4 the month and everything from index 6 the year, whatever the separators are.
			  String ddd = args[13].trim();
			  String dday = ddd.substring(0,2);
			  String dmonth = ddd.substring(3,5);
			  String dyear = ddd.substring(6);

			   
			  String ddd_1 = args[14].trim();
			  String dday_1 = ddd_1.substring(0,2);
			  String dmonth_1 = ddd_1.substring(3,5);
			  String dyear_1 = ddd_1.substring(6);

			  w_trgod = Integer.parseInt(args[15]);
			  w_trgdo = Integer.parseInt(args[16]);
			  
			  // Turns a comma-separated list such as "'A',5" into "?,?" placeholders and keeps the
			  // values so that they can be bound in the same order later.
			  w_uvjet = args[19]; 
			  List<String> uvjetVrijednosti = new ArrayList<String>();
			  String uvjetSql = "";
			  if (w_uvjet.trim().compareTo("") != 0) {
				  StringBuilder oznake = new StringBuilder();
				  for (String vrijednost : w_uvjet.split(",")) {
					  if (oznake.length() > 0) oznake.append(",");
					  oznake.append("?");
					  uvjetVrijednosti.add(vrijednost.trim());
				  }
				  // Left as an empty string when the argument is blank, so the query then has no
				  // packaging filter and no extra parameters.
				  uvjetSql = " and  t2.ambalaza in( "+ oznake +" ) ";
			  }
			  
			  
			  
			  
			   try{
			        // create a connection to the database
				   		String databaseDriverName = dbDriver;
				   		// Loads the JDBC driver class named in the options before asking
				   		// DriverManager for a connection.
				   		Class.forName(databaseDriverName).newInstance();
				   		

				   		// If this fails, the error is only printed and con keeps its previous
				   		// value, so prepareStatement below fails and the outer catch ends the
				   		// report without rows.
				   		con = DriverManager.getConnection(dbUrl, dbUser,dbPassword); 

			          
				      } catch (Exception sqle) {
				            sqle.printStackTrace();
				            System.out.println(sqle.getMessage());
				      }
			  
						
		      		// Loads the configured font file with the Cp1250 encoding, embedded.
		      		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",  true);
		      		Font       times = new com.lowagie.text.Font(wtimes, 8,  com.lowagie.text.Font.NORMAL);
		      		Font       timesBlue = new com.lowagie.text.Font(wtimes, 4,  com.lowagie.text.Font.BOLD);
		      		Font       timesNaslov = new com.lowagie.text.Font(wtimes, 10,  com.lowagie.text.Font.NORMAL);
		      		Font       timesNaslovBold = new com.lowagie.text.Font(wtimes, 12,  com.lowagie.text.Font.BOLD);

			 // Sums issued quantity, net mass (quantity × pakoart) and value (quantity × vpcije
			 // minus vrabat, 0 when null) per group code sifrogr1, country code kod2 and group
			 // name. Partners whose sifdrz is 191 are left out. Only netto, kolicina and
			 // vrijednost are written to the export.
			 String sql =  "select  t2.sifrogr1 as sifart , "+
			 			"  t5.kod2 as drzava , "+
						"  sum(coalesce(t1.kolizl,0) ) as kolicina, "+
						" sum(coalesce(t1.kolizl*t2.pakoart,0) ) as netto, "+
						" sum(coalesce( (t1.kolizl*t1.vpcije) - t1.vrabat ,0) ) as vrijednost, "+
						" sum(( t1.vporez1 ) ) as porez, "+
						" sum(t1.kolizl * t1.pet ) as pet, "+

						" sum(t1.vpmarz-t1.vrabat ) as vri_mar ," +
					
						" t6.nazrogr as nazart " +
					
 
 						" from tizdsta_vp t1, tartikli t2 , " + 
						" tpartner t4, tdrzava t5 , trobgrup t6 "+
						" where t1.poduzece = ? "+
						" and  t1.godizd = ? "+
						" and  t1.poduzece = t2.poduzece "+
	 					" and  t1.sifart = t2.sifart "+
						" and  t1.sifskla  between ? and ? " +
						" and  t1.sifart  between ? and ? " +
						" and  t2.sifpor  between ? and ? " +
						" and  t2.sifrogr between ? and ? " +
						uvjetSql +
						" and  t1.datizl  between ? " +
						" and ? "+


						" and  t4.poduzece  = ? " +
						" and  t4.sifpart  = t1.sifpart" +
						" and  t4.sifdrz  <> 191 "+
						" and  t4.sifdrz  = t5.sifdrz   "+
						" and  t2.poduzece = t6.poduzece "+
						" and  t2.sifrogr1  = t6.sifrogr "+


						" group by t2.sifrogr1, t5.kod2 , t6.nazrogr "+

						" order by t2.sifrogr1 asc, t5.kod2 asc , t6.nazrogr ";
						
						
						  Fun.MyDebug(sql);
	
			 			
			    		PreparedStatement stmt = con.prepareStatement(sql);
			    		// The parameters are bound strictly in the order of the placeholders:
			    		// company, year, store range (sifskla), article range, tax range, group
			    		// range, then the packaging values, the date range and the company again
			    		// for tpartner.
			    		int idx = 1;
			    		stmt.setInt(idx++, Integer.parseInt(w_poduzece.trim()));
			    		stmt.setInt(idx++, Integer.parseInt(w_godina.trim()));
			    		stmt.setInt(idx++, w_trgod);
			    		stmt.setInt(idx++, w_trgdo);
			    		stmt.setString(idx++, w_pluod);
			    		stmt.setString(idx++, w_pludo);
			    		stmt.setInt(idx++, w_porezod);
			    		stmt.setInt(idx++, w_porezdo);
			    		stmt.setInt(idx++, w_rogrod);
			    		stmt.setInt(idx++, w_rogrdo);
			    		// Each value is bound as text if it is quoted and as a BigDecimal
			    		// otherwise, matching the placeholders built above.
			    		for (String vrijednost : uvjetVrijednosti) {
			    			postaviVrijednost(stmt, idx++, vrijednost);
			    		}
			    		// Rebuilds the date as yyyy-mm-dd for Date.valueOf, which throws
			    		// IllegalArgumentException on any other shape.
			    		stmt.setDate(idx++, Date.valueOf(dyear+"-" + dmonth+"-"+dday ));
			    		stmt.setDate(idx++, Date.valueOf(dyear_1+"-" + dmonth_1+"-"+dday_1 ));
			    		stmt.setInt(idx++, Integer.parseInt(w_poduzece.trim()));
			    		ResultSet rs = stmt.executeQuery();
			    		DecimalFormat format1 = new DecimalFormat("###,##0.00");
			    		DecimalFormat format3 = new DecimalFormat("######,##0.000");
			    		// Pads the group code to eight digits, for example 123 becomes "00000123".
			    		DecimalFormat f_artikal = new DecimalFormat("00000000");
			    		float w_ofset=5;
			    		double w_suma = 0;
			    		double w_suma_m = 0;
			    		double w_suma_por = 0;
			    		double w_suma_pet = 0;
				 		
			    		while ( rs.next() ) 
			    		{
				  			String rec="";


				  			rec += f_artikal.format(Fun.myGetInt(rs, "sifart") ) + ";"; //1
				  			rec += Fun.myGetString(rs, "nazart").trim() + ";"; //2
				  			// Fields 3 to 6 are fixed values written identically on every row.
				  			rec += "11" + ";"; // 3
				  			rec += "DAP" + ";"; // 4
				  			rec += "2" + ";"; // 5
				  			rec += "3" + ";"; // 6
				  			// Field 8 is always a single space; only netto, kolicina and
				  			// vrijednost come from the query after it.
				  			rec += Fun.Convert(Fun.myGetString(rs, "drzava")).trim() + ";"; //7
				  			rec += " " + ";"; //8
				  			 
				  			// The value is written twice, as fields 11 and 12, so the invoice
				  			// value and the statistical value are always equal.
				  			rec += FormatDouble(Fun.myGetDouble(rs, "netto"))  + ";"; //8
				  			rec += FormatDouble(Fun.myGetDouble(rs, "kolicina"))  + ";"; //9
				  			rec += FormatDouble(Fun.myGetDouble(rs, "vrijednost"))  + ";"; //10
				  			rec += FormatDouble(Fun.myGetDouble(rs, "vrijednost"))  + ";"; //11
				  			rec += CRLF;

			 	  			// Converted with getBytes(), which uses the platform default charset.
			 	  			outstream.write(rec.getBytes());

				  		// Counts the exported rows in the instance field i, which is not reset
				  		// between calls.
				  		i++;

			    		} //while rs
			    		rs.close();
			    		stmt.close();
			    		return;
				          
				     		} catch (Exception e) 
			    		{
			    			e.printStackTrace();
			    		}
	}  	

	

	        
	/**
	 * A value wrapped in single quotes is bound as a string with the quotes removed and each
	 * doubled quote undone: 'AB''C' becomes AB'C. Any other value must parse as a BigDecimal (for
	 * example "5"); otherwise a NumberFormatException ends Report0.
	 */
	private void postaviVrijednost(PreparedStatement ps, int index, String vrijednost) throws SQLException {
		if (vrijednost.length() >= 2 && vrijednost.startsWith("'") && vrijednost.endsWith("'")) {
			ps.setString(index, vrijednost.substring(1, vrijednost.length() - 1).replace("''", "'"));
		} else {
			ps.setBigDecimal(index, new BigDecimal(vrijednost));
		}
	}

	/**
	 * Builds a borderless one-column table at full width, pushed down by the logo offset from the
	 * options.
	 */
	private com.lowagie.text.Table getTableNaslov()throws BadElementException, DocumentException {
		 	com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
			datatable.setPadding(1);
			datatable.setSpacing(0);
			
			datatable.setOffset(F_logoOfset);
			float[] headerwidths = { 100f}; // percentage
									
			datatable.setWidths(headerwidths);
			datatable.setWidth(100f); // percentage
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0f);
			datatable.setDefaultCellBorder(com.lowagie.text.Table.NO_BORDER);
			datatable.setDefaultRowspan(1);

			return datatable;
	}
	
	/**
	 * Builds a six-column full-width table with borders only at the top and bottom and 6 points of
	 * cell spacing.
	 */
	private com.lowagie.text.Table getTableZaglavlje1()throws BadElementException, DocumentException {
	 	com.lowagie.text.Table datatable = new com.lowagie.text.Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		// These relative widths sum to 91.
		float[] headerwidths = { 15f,30f,12f,12f,12f,10f}; // percentage

									
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(com.lowagie.text.Table.TOP
	            + com.lowagie.text.Table.BOTTOM);
		datatable.setDefaultCellBorder(com.lowagie.text.Table.TOP
                + com.lowagie.text.Table.BOTTOM); 
		
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
	
	      /**
	       * Writes the plain-text report header: the title lines, the store, article, tax and
	       * group ranges from the arguments, the date range rebuilt as dd.mm.yyyy. and the sort
	       * description. Errors are only printed.
	       */
	      private void PageHead(String[] args)
	      {
	         try {
	              
	             String rec = "Top lista najprodavanijih artikala sa maržom"+CRLF;
	             outstream.write(rec.getBytes());
	             rec = "Točna marža na dan prodaje/zadnji izlaz! "+CRLF;
	             outstream.write(rec.getBytes());
	             rec = Fun.Convert("Od trgovine "+ args[15].trim() + " do " + args[16].trim()) +CRLF;
	             outstream.write(rec.getBytes());
	             rec = Fun.Convert("Od artikla "+ args[7].trim() + " do  " + args[8].trim()) +CRLF;
	             outstream.write(rec.getBytes());
	             rec =  Fun.Convert("Od poreza "+ args[9].trim() + " do  " + args[10].trim() ) +CRLF;
	             outstream.write(rec.getBytes());
	             rec =   Fun.Convert("Od robne grupe "+ args[11].trim() + " do  " + args[12].trim()) +CRLF;
	             outstream.write(rec.getBytes());
	             // Uses the same positional date parsing as Report0, so both read args[13] and
	             // args[14] the same way.
	             String ddd = args[13].trim();
	  		  	 String dday = ddd.substring(0,2);
	  		     String dmonth = ddd.substring(3,5);
	  		     String dyear = ddd.substring(6);
	  		   
	  		     String ddd_1 = args[14].trim();
				 String dday_1 = ddd_1.substring(0,2);
				 String dmonth_1 = ddd_1.substring(3,5);
				 String dyear_1 = ddd_1.substring(6);
	             rec =  Fun.Convert("Od datuma  "+ dday + "."+ dmonth + "."+ dyear + "." + 
	            		 " do  " + dday_1 + "."+ dmonth_1 + "."+ dyear_1 + ".") +CRLF;
	             
	             outstream.write(rec.getBytes());
	          	 rec =  Fun.Convert(w_order_opis) +CRLF;
	             outstream.write(rec.getBytes());
	          
	         } 
	         catch(Exception e)
	         {
	             e.printStackTrace();
	         }
	      }    

	   /**
	    * Draws a footer on each PDF page with a small signature line and "Strana N / total", where
	    * the total is filled into a shared template once the document closes.
	    */
	   private class MyPageEvents extends PdfPageEventHelper {
		    /** The PdfTemplate that contains the total number of pages. */
		   
		   PdfContentByte cb;
		   /**
		    * One 50×50 template is placed on every page, so the text written into it at close
		    * appears on all pages at once.
		    */
		   PdfTemplate template;
		   BaseFont bf = null;
		   
		    /**
		     * @see com.lowagie.text.pdf.PdfPageEventHelper#onOpenDocument(
		     *     com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
		     */
		    public void onOpenDocument(PdfWriter writer, Document document) {
		      try 
		      {
		        // Exceptions here are swallowed, leaving bf, cb or template null for the later
		        // callbacks.
		        bf = BaseFont.createFont("Helvetica", BaseFont.WINANSI, false);
		        cb = writer.getDirectContent();
		        template = cb.createTemplate(50, 50);
		      }
		      catch(DocumentException de) 
		      {
		      }
		      catch(IOException ioe) 
		     {
		      }
		    }

		    /**
		     * @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(
		     *     com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
		     */
		    public void onEndPage(PdfWriter writer, Document document) {
		      cb.beginText();
			  String potpis= "Example Soft Information Systems";
		      cb.setFontAndSize(bf, 4);
		      // The signature is centred at x=24, y=14 in 4-point type, separate from the 8-point
		      // page text.
		      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis , 24 , 14, 0);	  
		      int pageN = writer.getPageNumber();
		      String text = "Strana   " +(pageN) +"  /  ";
		      cb.setFontAndSize(bf, 8);
		      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534 , 18, 0);
		      cb.endText();
		      // Placed at the same point where the page text is right-aligned, so the total
		      // appears right after the slash.
		      cb.addTemplate(template, 534 , 18);
		    }

		    /**
		     * @see com.lowagie.text.pdf.PdfPageEventHelper#onCloseDocument(
		     *     com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
		     */
		    public void onCloseDocument(PdfWriter writer, Document document) {
		      template.beginText();
		      template.setFontAndSize(bf, 8);
		      // By close time the page number has already moved past the last page, so 1 is
		      // subtracted; after 3 pages this writes "3".
		      template.showText(String.valueOf(writer.getPageNumber() - 1));
		      template.endText();

		      
		    }
		  }

	   /**
	    * Looks up the purchase price and the margin of one article in store w_trgovina through the
	    * price row's receipt keys, and keeps only the first row. It always returns true, so
	    * callers learn of a miss only from the zero values.
	    */
	   private boolean citaj_cijenu(int sifart){ 
		   // Reset first, so a missing row or a failed query leaves both at 0 rather than at the
		   // previous article's values.
		   w_nabcije = 0 ;
		   w_marza = 0 ;
		   
		      Statement stmt_read = null;
		      ResultSet rs;
		        try {
		   	            String sql = "select " +
		 				"       t1.sifart             , "+
		 				"       t1.cijena2              , "+
		 				"       t1.cijena1              , "+
		 				"       t1.datpri               , "+
		 				"       t2.nazart               , "+

		 				"      t3.jnabvrije as nabcije ,"+
		 				"      t3.mpmarza       "+
		 				
		 				"          from tcijene t1, tartikli t2, tprista_mp t3 "+

		 				" where t1.poduzece = ? "+ 
		 				" and  t1.siftrg   = ? "+

		 				" and  t1.sifart   = ? " +

		 				" and t1.poduzece = t2.poduzece " +
		 				" and t1.sifart = t2.sifart " +
		 				
		 				" and t1.poduzece = t3.poduzece " +
		 				" and t1.siftrg   = t3.siftrg   " +
		 				" and t1.sifart   = t3.sifart   " +
		 				" and t1.bropri   = t3.bropri   " +
		 				" and t1.brstapri = t3.brstapri " +
		 				" and t1.datpri   = t3.datpri   " 		 				;
		 			PreparedStatement ps_read = con.prepareStatement(sql);
		 			ps_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		 			ps_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
		 			ps_read.setInt(3, sifart);
		 			stmt_read = ps_read;
		 		    rs = ps_read.executeQuery();
		 		   if (rs.next()) {
                          // The purchase price is passed through Fun.round with 2 before it is
                          // stored.
                          w_nabcije = Fun.round(Fun.myGetDouble(rs, "nabcije"),2);
                          w_marza = Fun.myGetDouble(rs, "mpmarza");
                       }
                       rs.close();
		 		   stmt_read.close();
		        } catch (Exception sqle) 
		        {
		            sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		        }
		        
		        return true;

		}
		/**
		 * Sets w_naztrg to the partner name of store w_trgovina in company w_poduzece. If no row
		 * matches, a fixed message is stored; on a query error the previous name is kept. It
		 * always returns true.
		 */
		private boolean citaj_trgovinu(){
		    	    	       Statement stmt_read = null;
		    	    	       ResultSet rs;
		               try {
		            String sql = "select t1.poduzece, "+
		       	    	       "       t1.siftrg  , "+
		       	    	       "       t1.sifpart , "+
		       	    	       "       t2.nazpart1 "+
		       	    	       "   from ttrgovin t1 ,tpartner t2"+
		       	    	       " where t1.poduzece = ? "+
		       	    	       " and   t1.siftrg   = ? "+
		  					   " and   t1.poduzece = t2.poduzece"+
		  					   " and   t1.sifpart = t2.sifpart "+
		       	    	       " order by 1,2";
		        			PreparedStatement ps_read = con.prepareStatement(sql);
		        			ps_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		        			ps_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
		        			stmt_read = ps_read;
		        		    rs = ps_read.executeQuery();
		        		   if (rs.next()) {
		        			   try {
		        				   // Cut to 35 characters; a shorter name makes substring throw,
		        				   // and the catch then keeps the whole name.
		        				   w_naztrg = rs.getString(4).substring(0, 35);
		        				   } catch (Exception sqle) {
		        					   w_naztrg = rs.getString(4);
		        				   }
		        				   
		        			    }	else {
		        					   	w_naztrg = "Trgovina misteriozno nestala!";
		        					   }
		                               rs.close();
		        		   stmt_read.close();
		               } catch (Exception sqle) 
		               {
		                   sqle.printStackTrace();
		                   System.out.println(sqle.getMessage());
		               }
		               
		               return true;
		    	}
		
		/**
		 * Formats the value with RFormat.RFormat(val, 0, 18), trims it and removes every "."
		 * character, so a result such as "1.234" is written as "1234".
		 */
		String FormatDouble(double val){
			String siz = "";		
				
			siz = RFormat.RFormat(val, 0,18).trim();
			
			siz =	siz.replaceAll("\\.", "");
			
		return siz ; 

		}
		
		/**
		 * Returns the barcode with the highest oid for the article, or the article number as text
		 * when it has none, for example 42 gives "42". If the query fails, an empty string is
		 * returned.
		 */
		private String GetBarcode(int w_sifart){
		 	String barcode = "";
		 	try {
		   		String sql =   " select barcode from tbarcod where "+
		     			"      poduzece  = ? " +
		     			" and sifart    = ? "+
		     			" order by oid desc";
			 
			 
			 Statement stmt_read = null;
			 ResultSet rs;
			 PreparedStatement ps_read = con.prepareStatement(sql);
			 ps_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			 ps_read.setInt(2, w_sifart);
			 stmt_read = ps_read;
			 rs = ps_read.executeQuery();

			 // Ordering by oid desc makes this first row the most recently inserted barcode.
			 if (rs.next()){
			    barcode = Fun.myGetString(rs, "barcode");
			 } else {
			    barcode = w_sifart+"";
			 }
			 rs.close();
			 stmt_read.close();
		   
	
		 	}   catch(Exception sqle){
					            	sqle.printStackTrace();
					            	System.out.println(sqle.getMessage());
		 	}
		return barcode;
		}
}

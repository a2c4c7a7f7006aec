/*
 * Writes a semicolon-separated text export that ranks the articles received from one partner, per
 * store, by purchase value, and adds margin figures. `main` reads the arguments and the INI
 * options, then opens the output stream. `PageHead` writes the title and filter lines, `main`
 * writes the column header, and `Report0` opens the database connection, runs the grouped query
 * and writes the rows and totals. All of these share their state through instance fields: the
 * filters, the open stream, the connection, the current store and the running sums. `Report0` must
 * run before any helper that queries the database, because it is the only place that assigns
 * `con`.
 */
package hr.obradex.mpvp.mp70p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Holds every filter, output handle and running total as fields, so one instance serves one export
 * run and its methods communicate only through these fields.
 */
public class Mp70p04_3CSV {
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
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset;
	
	public Connection con;

	public String naziv_cjenika = "Rek_prometa_z05_";
	public String w_poduzece= "0";
	public String w_nivo= "0";
	public String w_skladiste= "0";
	public String w_trgovina= "0";
	public String w_godina= "0";
	public String w_status= "0";
	public String w_operater= "0";
	public String w_pluod= "0";
	public String w_pludo= "0";
	public int    w_porezod= 0;
	public int    w_porezdo= 0;
	public int    w_rogrod= 0;
	public int    w_rogrdo= 0;
	public String w_orderby= "";
	public String w_plu= "";
	public int    w_sifrogr= 0;
	public int    w_sifpor= 0;
	public String w_ddd= "";
	public String w_dday= "";
	public String w_dmonth= "";
	public String w_dyear= "";
	public int    w_trgod= 0;
	public int    w_trgdo= 0;
	public int    w_sifpart= 0;
	public int    w_brojst= 0;
	public int    w_brojstdo= 0;
	public String w_nazmje= "";
	public String w_naztrg= "";
	public String w_nazart= "";
	public String w_naziv_kase= "";
	public String w_barcode= "";
	public String w_plu_old= "";
	public double  w_pstp= 0;
	public int        wbrojac= 0;
	public int        ppppp= 0;
	public int        i= 0;
	public double pom_calc = 0;
	/**
	 * Despite its name, this holds the store code (`siftrg`) of the store whose block is being
	 * written; 0 means no store has started yet.
	 */
	public int w_tekuci_partner = 0;
	public String w_nazpart = "";
	/**
	 * Per-store sums of purchase value and margin; they are reset to 0 after each store total line
	 * is written.
	 */
	public double sum_mp = 0;
	public double sum_mar = 0;
	/**
	 * Grand totals over all printed rows of every store, written once in the final "S V E U K U P
	 * N O" line.
	 */
	public double sum1_mp = 0;
	public double sum1_mar = 0;

	String ddd = "";
	String dday = "";
	String dmonth = "";
	String dyear = "";

	String ddd_1 = "";
	String dday_1 = "";
	String dmonth_1 = "";
	String dyear_1 = "";
	int w_siftrg = 0;
	int w_partner = 0;
	/**
	 * Every record written to the export ends with the platform line separator, not with a fixed
	 * CR LF pair.
	 */
	String CRLF = System.getProperty("line.separator");
	boolean boutfile = false;
	/**
	 * Set only when `Report0` fails, so that `main` does not report a successful export.
	 */
	boolean boGreska = false;
	String w_outFile = "";
	DataOutputStream outstream;

	/**
	 * Expects at least 22 arguments, because index 21 (the output file path) is read. Indices 13
	 * and 14 are dates in dd.mm.yyyy form, 15 and 16 are the store range, 17 and 18 are the first
	 * and last rank to list, and 19 is the partner code.
	 */
	public void main(String[] args,Mp70p04 parent) {

		
		//parametri
        w_poduzece= 	    args[0];
        w_nivo= 	    	args[1];
        w_skladiste= 	    args[2];
        w_trgovina= 		args[3];
        w_godina= 			args[4];
        w_status= 			args[5];
        w_operater= 		args[6];
        w_pluod= 		    args[7];
        w_pludo= 		    args[8];
        w_porezod= 		Integer.parseInt(args[9]);
        w_porezdo= 		Integer.parseInt(args[10]);
        w_rogrod= 			Integer.parseInt(args[11]);
        w_rogrdo= 			Integer.parseInt(args[12]);
    	w_brojst = Integer.parseInt(args[17]);
    	w_brojstdo = Integer.parseInt(args[18]);
    	    	
        // The trimmed output path decides everything else. If it is empty, nothing is read or
        // written; otherwise `boutfile` becomes true for the rest of the run.
        w_outFile = args[21].trim();
      	Fun.MyDebug("exportiram-" + w_outFile);


		if (w_outFile.compareTo("") == 0) {
			return;
		}
      	
      	if (w_outFile.compareTo("") != 0){
      		boutfile = true;
      	}
    	
		// The options are read from the static `IniXml.opcije` after this load. Every missing key
		// falls back to the text "N/A".
		try {IniXml.IniXml();} catch(Exception ep) {ep.printStackTrace();}

		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		fontpath = IniXml.opcije.get("fontpath","N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");

		//pdf ime datoteke
        sNameOfPdf = pdfDirectory + naziv_cjenika  + "-"+ args[7].trim()+ ".pdf";
        File pdffile3=new File(pdfDirectory);
        File pdffile1=new File(naziv_cjenika );
        // Creates an empty file with a unique name in `pdfDirectory`, using the `naziv_cjenika`
        // prefix and a ".pdf" suffix, and replaces `sNameOfPdf` with its canonical path. If
        // creation fails, the name built from `args[7]` stays.
        try{
           pdffile1= File.createTempFile(naziv_cjenika,".pdf",pdffile3);
           sNameOfPdf = pdffile1.getCanonicalPath();
        }
        catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
		
      	logoFile = IniXml.opcije.get("logoFile","N/A");
        logoX		 = IniXml.opcije.get("logoX","N/A");
        logoY		 = IniXml.opcije.get("logoY","N/A");
        logoposX	 = IniXml.opcije.get("logoposX","N/A");
        logoposY	 = IniXml.opcije.get("logoposY","N/A");
        logoOfset = IniXml.opcije.get("logoOfset","N/A");
        
        // `logoOfset` must be numeric text. With the "N/A" default, `parseFloat` throws before the
        // output file is opened, and the exception leaves `main` uncaught.
        F_logoOfset = Float.parseFloat(logoOfset);


		try {

			if (boutfile) {
				// Opens the output file, creating or truncating it. This stream must exist before
				// `PageHead` and `Report0` run, since both write to it.
				outstream = new DataOutputStream(new FileOutputStream (w_outFile));
			}
			 
			PageHead(args);
			if (boutfile) {
				// This is the column header for the six values written per article row: code,
				// name, quantity, amount, margin with discount, and margin percent.
				String rec ="1 Šifra artikla;2 Naziv        ;3 Količina     ;4 Iznos (+ pdv);5 Marža + rabat;6 Marža %      ;" + CRLF;
				outstream.write(rec.getBytes());
			}
			// `Report0` catches its own exceptions and sets `boGreska`, so the stream is still
			// closed here even after a failed query.
			Report0(args);

			if (boutfile) {
				outstream.close();
			}
        	// The success message is shown only when `Report0` ran without error. An exception
        	// earlier in this try block skips both the message and the closing of the connection.
        	if (!boGreska) parent.poruka.setText ("Export završen !");

			try {
	            con.close();
	        }
	        catch(Exception sqle){
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Produces the ranked body of the export. In the query result, rows of one store arrive
	 * together, sorted by descending purchase value, and the loop writes only ranks `w_brojst`
	 * through `w_brojstdo` of each store. Each store block ends with a total line, and a grand
	 * total follows all stores.
	 */
	private void Report0 (String[] args) {
		try {
			boolean boProlaz = true;
			boolean boKraj = false;
			boolean boNoviRed = false;

	        w_poduzece = 		    args[0];
	        w_nivo = 	    		args[1];
	        w_skladiste = 	    args[2];
	        w_trgovina = 				args[3];
	        w_godina = 					args[4];
	        w_status = 					args[5];
	        w_operater = 				args[6];
	        w_pluod = 		    args[7];
	        w_pludo = 		    args[8];
	        w_porezod = 				Integer.parseInt(args[9]);
	        w_porezdo = 				Integer.parseInt(args[10]);
	        w_rogrod = 					Integer.parseInt(args[11]);
	        w_rogrdo = 					Integer.parseInt(args[12]);
	        ddd = 							args[13].trim();
			  // Date arguments are split by fixed positions, so they must be exactly dd.mm.yyyy:
			  // day at characters 0–1, month at 3–4, and the year from character 6 on. A shorter
			  // string throws `StringIndexOutOfBoundsException`.
			  dday = ddd.substring(0,2);
			  dmonth = ddd.substring(3,5);
			  dyear = ddd.substring(6);

	        ddd_1 = 						args[14].trim();
			  dday_1 = ddd_1.substring(0,2);
			  dmonth_1 = ddd_1.substring(3,5);
			  dyear_1 = ddd_1.substring(6);
			  
	  		w_trgod = Integer.parseInt(args[15]);
	  		w_trgdo = Integer.parseInt(args[16]);
	    	w_partner = Integer.parseInt(args[19]);
	    	// The same argument fills both the partner code used by `citaj_partnera` and the
	    	// partner filter of the main query.
	    	w_sifpart = Integer.parseInt(args[19]);

			//baza
			try{
				String databaseDriverName = dbDriver;
				// This is the only place `con` is assigned. If the connection fails, the error is
				// printed, and the later `prepareStatement` call throws into the outer catch.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			}
			catch(Exception sqle){
				sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
			}

			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font wfdata = new Font(wtimes, 8, Font.NORMAL);
			Font wfdata_b = new Font(wtimes, 4, Font.BOLD);
			Font wfdata1 = new Font(wtimes, 10, Font.NORMAL);
			Font wfdata1_b = new Font(wtimes, 12, Font.BOLD);
		    String sql = "";
					sql = "";
					sql = sql + "select  ";
					sql = sql + " t1.siftrg,  ";
					sql = sql + " t1.sifpart,  ";
					sql = sql + " t1.sifart ,  ";
					sql = sql + " t2.sifrogr,  ";
					sql = sql + " t2.nazart ,  ";
					sql = sql + " sum(kolicina) as kolicina ,  ";
					sql = sql + " sum(kolicina * jnabvrije) as iznos ,";
					sql = sql + " sum(jrabat * kolicina) as rabat ,  ";
					// For formula 1 the margin includes the discount (quantity × `jmpmarza` +
					// quantity × `jrabat`). Other rows count quantity × `jmpmarza` only.
					sql = sql + " sum(case when (t1.formula=1) " ;
					sql = sql + "           then ((t1.kolicina * t1.jmpmarza ) ";
					sql = sql + "                 +(t1.kolicina * t1.jrabat ) ";
					sql = sql + " ) " ;
					sql = sql + "           else ((t1.kolicina * t1.jmpmarza )) ";
					sql = sql + " end) " ;
					sql = sql + " as marza ";
					sql = sql + " from  tprista_mp t1  ";
					sql = sql + "       left join tartikli t2 ";
					sql = sql + "         on  ";
					sql = sql + "               t2.poduzece = t1.poduzece and";
					sql = sql + "               t2.sifart   = t1.sifart ";
					sql = sql + " where t1.poduzece = ?";

					Integer.parseInt(Fun.GetCheck(
							con,w_poduzece,"Mp70p01","OD_PARTNERA").trim());

					// Numeric filters are concatenated directly into the SQL text. Only the
					// company code and the article range are bound as parameters.
					sql = sql + " and t1.sifpart = " + w_sifpart;

					sql = sql + " and  t1.siftrg   between  " + w_trgod + " and " + w_trgdo;
					sql = sql + " and  t1.sifart   between  ? and ?";
					sql = sql + " and  t2.sifrogr  between  " + w_rogrod + " and " + w_rogrdo;
					// Each date is rebuilt as yyyy-mm-dd for `Date.valueOf`, which throws
					// `IllegalArgumentException` when the pieces are not valid numbers. The
					// resulting value is then quoted into the SQL.
					sql = sql + " and  t1.datpri  between '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'";
					sql = sql + " and '" + java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'";
					sql = sql + " group by t1.siftrg, t1.sifpart,t2.sifrogr, t1.sifart ,t2.nazart  ";
					// Sorting by store and then by descending `iznos` is what makes the row
					// position within a store its rank. The loop below depends on all rows of a
					// store being contiguous.
					sql = sql + " order by t1.siftrg asc, t1.sifpart,  iznos desc ";
					
					Fun.MyDebug(sql);
					
			PreparedStatement stmt = con.prepareStatement(sql);
			// The parameter order must match the three `?` marks: company, then the first article
			// code, then the last article code.
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_pluod.trim());
			stmt.setString(3, w_pludo.trim());
			ResultSet rs = stmt.executeQuery();

			double w_pom = 0;
		    DecimalFormat	twoDigits = new DecimalFormat( "###,##0.00" );
		    DecimalFormat	threeDigits = new DecimalFormat( "######,##0.000" );

	        						float w_ofset = 5;
			i = 0;
			// `boNoviRed` is true when a skip loop has already moved the cursor onto the first row
			// of the next store. The loop then reuses that row instead of calling `next()`, which
			// would lose it.
			while (boNoviRed || rs.next()) {
				boNoviRed = false;

				// When the first row arrives, the store header is written and the leading ranks
				// are skipped, exactly as in the store-change branch, except that no previous
				// total is written.
				if  (w_tekuci_partner == 0){
					//prvi slog
					w_tekuci_partner = Fun.myGetInt (rs, "siftrg");
					w_nazpart = "";
					i = 0;
	        		// Writes a blank separator line before each store header; the store-change
	        		// branch below writes two.
	        		String prazan_red = CRLF;
	       			outstream.write(prazan_red.getBytes());

					citaj_partnera();
					citaj_trgovinu();
					String rec = ""+ w_tekuci_partner + " " + w_nazpart.trim()+";";
	       			rec = rec + "TRGOVINA  " + w_tekuci_partner + " - " + w_naztrg;
	       			rec = rec + CRLF ;
	       			outstream.write(rec.getBytes());
					// This skips w_brojst-1 rows so listing starts at rank w_brojst. For example
					// w_brojst=3 skips two rows and prints from the third. The skip stops early
					// when the store changes or the rows run out.
					for (int i1=0; i1<w_brojst-1; i1++) {
						if (!rs.next()) {
							boKraj = true;
							break;
						}
						if (w_tekuci_partner == Fun.myGetInt (rs, "siftrg")) {
							i++;
						} else {
							boNoviRed = true;
							break;
						}
					}
					if (boKraj) break;
					if (boNoviRed) continue;
				}

			     // A new `siftrg` closes the previous store: its total line is written and its
			     // sums are cleared. After that, the header for the new store is written and its
			     // leading ranks are skipped.
			     if  (w_tekuci_partner != Fun.myGetInt (rs, "siftrg")) {
					String rec = "";
					double posto = 0;
						try {
							// The store margin percent is total margin over total amount × 100,
							// rounded to 2 decimals. For example, a margin sum of 50 on an amount
							// sum of 400 gives 12.5.
							posto = (sum_mar/sum_mp)*100;
							posto = Fun.round(posto,2);
						} catch (Exception sqle) {
							posto = 0d;
						}
			        rec = "";
					rec = rec + " " + ";";
					rec = rec + Fun.Convert("U K U P N O ".trim())+";;";
					rec = rec + FormatDouble(sum_mp)+";";
					rec = rec + FormatDouble(sum_mar)+";";
					
					rec = rec + FormatDouble(posto)+";";

					rec = rec + CRLF;
			   		outstream.write(rec.getBytes());
					
					sum_mp = 0d;
					sum_mar = 0d;

					// The new store code must be read before `citaj_trgovinu`, because that lookup
					// filters on `w_tekuci_partner`.
					w_tekuci_partner = Fun.myGetInt (rs, "siftrg");
					w_nazpart = "";
					i = 0;
	        		String prazan_red = CRLF;
	       			outstream.write(prazan_red.getBytes());

	        		prazan_red = CRLF;
	       			outstream.write(prazan_red.getBytes());
					
					citaj_partnera();
					citaj_trgovinu();
					rec = ""+ w_tekuci_partner + " " + w_nazpart.trim()+";";
	       			rec = rec + "TRGOVINA  " + w_tekuci_partner + " - " + w_naztrg;
	       			rec = rec + CRLF ;
	       			outstream.write(rec.getBytes());
					for (int i1=0; i1<w_brojst-1; i1++) {
						if (!rs.next()) {
							boKraj = true;
							break;
						}
						if (w_tekuci_partner == Fun.myGetInt (rs, "siftrg")) {
							i++;
						} else {
							boNoviRed = true;
							break;
						}
					}
					if (boKraj) break;
					if (boNoviRed) continue;

				}

				// `i` holds the rank minus one of the current row. For example, with `w_brojst`=3
				// and `w_brojstdo`=10, ranks 3 to 10 are printed while `i` goes from 2 to 9; when
				// `i` reaches 10, the store is closed here.
				if  (w_brojstdo == i ) {
			         double posto = 0;
					try {
						posto = (sum_mar/sum_mp)*100;
						posto = Fun.round(posto,2);
					} catch (Exception sqle) {
						posto = 0d;
					}

			        String rec = "";
					rec = rec + " " + ";";
					rec = rec + Fun.Convert("U K U P N O ".trim())+";;";
					rec = rec + FormatDouble(sum_mp)+";";
					rec = rec + FormatDouble(sum_mar)+";";
					rec = rec + FormatDouble(posto)+";";

					rec = rec + CRLF;
			   		outstream.write(rec.getBytes());
					
					sum_mp = 0d;
					sum_mar = 0d;

					// preskoci ostale slogove tekuce trgovine
					while (w_tekuci_partner == Fun.myGetInt (rs, "siftrg")) {
						// Moves past the unlisted rows of the finished store. If the result set
						// ends here, `boProlaz` is cleared so the total already written for this
						// store is not written again after the loop.
						if (!rs.next()) {
							boKraj = true;
							boProlaz = false;
							break;
						}
					}
					if (boKraj) break;

					// The cursor now rests on the first row of the next store, so a new header is
					// written, and the leading ranks are skipped again before that row is printed.
					w_tekuci_partner = Fun.myGetInt (rs, "siftrg");
					w_nazpart = "";
					i = 0;
	        		String prazan_red = CRLF;
	       			outstream.write(prazan_red.getBytes());

					citaj_partnera();
					citaj_trgovinu();
					rec = ""+ w_tekuci_partner + " " + w_nazpart.trim()+";";
	       			rec = rec + "TRGOVINA  " + w_tekuci_partner + " - " + w_naztrg;
	       			rec = rec + CRLF ;
	       			outstream.write(rec.getBytes());
					for (int i1=0; i1<w_brojst-1; i1++) {
						if (!rs.next()) {
							boKraj = true;
							break;
						}
						if (w_tekuci_partner == Fun.myGetInt (rs, "siftrg")) {
							i++;
						} else {
							boNoviRed = true;
							break;
						}
					}
					if (boKraj) break;
					if (boNoviRed) continue;
				}
				// Writes one article row: code, converted name, quantity, purchase value and
				// margin. Quantity, value and margin each fall back to 0 when the read throws.
				if  (w_tekuci_partner > 0) {
			        String rec = "";
					rec = rec + "" + Fun.myGetString(rs,"sifart")+""+";";
					rec = rec + Fun.Convert(Fun.myGetString(rs,"nazart").trim())+ ";";

					w_pom = 0;
					try {
						w_pom = Fun.myGetDouble(rs,"kolicina");
					} catch (Exception ep) {
					}
					rec = rec + FormatDouble(w_pom)+";";

					w_pom = 0;
					try {
						w_pom = Fun.myGetDouble(rs,"iznos");
					} catch (Exception ep) {
					}
					rec = rec + FormatDouble(w_pom)+";";

					w_pom = 0;
					try {
						w_pom = Fun.myGetDouble(rs,"marza");
					} catch (Exception ep) {
					}
					rec = rec + FormatDouble(w_pom)+";";

					
					double posto = 0;
						try {
							// Row percent is margin over purchase value × 100, rounded to 2
							// decimals. For example, margin 25 on value 200 gives 12.5.
							posto = (Fun.myGetDouble(rs,"marza") / Fun.myGetDouble(rs,"iznos"))*100;
							posto = Fun.round(posto,2);
						} catch (Exception sqle) {
							posto = 0d;
						}
					rec = rec + FormatDouble(posto)+";";

					rec = rec + CRLF;
			   		outstream.write(rec.getBytes());

					// Only printed rows add to the sums, so the store and grand totals cover the
					// listed rank window rather than all rows of a store.
					sum_mp = sum_mp + Fun.myGetDouble(rs,"iznos");
					sum_mar = sum_mar + Fun.myGetDouble(rs,"marza");
					sum1_mp = sum1_mp + Fun.myGetDouble(rs,"iznos");
					sum1_mar = sum1_mar + Fun.myGetDouble(rs,"marza");
				}

				w_ofset = -8f;
				// Every pass that reaches this point counts one rank, including passes that only
				// printed a row.
				i++;
			}

		     double posto = 0;

			 // This writes the total of the last store block. It is skipped only when that block
			 // was already closed by the rank-limit branch, which happens when the results ran out
			 // while skipping. With no rows at all, this line is still written, with zero sums.
			 if (boProlaz) {
				String rec = "";
				rec = "";
				rec = rec + " " + ";";
				rec = rec + Fun.Convert("U K U P N O ".trim())+";;";
				rec = rec + FormatDouble(sum_mp)+";";
				rec = rec + FormatDouble(sum_mar)+";";

				posto = 0;
					try {
						posto = (sum_mar/sum_mp)*100;
						posto = Fun.round(posto,2);
					} catch (Exception sqle) {
						posto = 0d;
					}
				rec = rec + FormatDouble(posto)+";";
				rec = rec + CRLF;
		   		outstream.write(rec.getBytes());
			}

			{
				// The grand total is always written, using the `sum1_` sums gathered across all
				// stores.
				String rec = "";
				rec = rec + " " + ";";
				rec = rec + Fun.Convert("S V E U K U P N O ".trim())+";;";
				rec = rec + FormatDouble(sum1_mp)+";";
				rec = rec + FormatDouble(sum1_mar)+";";
				posto = 0;
				try {
					posto = (sum1_mar/sum1_mp)*100;
					posto = Fun.round(posto,2);
				} catch (Exception sqle) {
					posto = 0d;
				}
					
				rec = rec + FormatDouble(posto)+";";

				rec = rec + CRLF;
		   		outstream.write(rec.getBytes());
			}
				
	   		rs.close();
            stmt.close();

		} catch (Exception e) {
			boGreska = true;
			e.printStackTrace();
		}
	}

/**
 * Builds a single-column, full-width iText table with a bottom border (border value 2) and zero
 * border width.
 */
private Table getTableCrta() throws BadElementException,DocumentException{
   Table datatable = new Table(1);
   float headerwidths[] = {100};//%
   datatable.setPadding(1);
   datatable.setSpacing(0);
   datatable.setWidths(headerwidths);
   datatable.setWidth(100);//% in relation to page-width
   datatable.setAutoFillEmptyCells(true);
   datatable.setBorder(2);
   datatable.setDefaultCellBorder(2);
   datatable.setBorderWidth(0f);
   datatable.setDefaultRowspan(1);
return datatable;
}
/**
 * Builds a six-column, borderless, full-width table with relative column widths of 15, 30 and four
 * times 12.
 */
private Table getTable() throws BadElementException,DocumentException{
   Table datatable = new Table(6);
   float headerwidths[] = {15,30,12,12,12,12};//percentage
   datatable.setPadding(0);
   datatable.setSpacing(1);
   datatable.setWidths(headerwidths);
   datatable.setWidth(100);//% in relation to page-width
   datatable.setAutoFillEmptyCells(true);
   datatable.setBorderWidth(0f);
   datatable.setDefaultCellBorder(0);
   datatable.setDefaultRowspan(1);
return datatable;
}
/**
 * Builds a single-column, borderless title table offset by `F_logoOfset`, so `main` must already
 * have parsed that value.
 */
private Table getTableNaslov() throws BadElementException,DocumentException{
   Table datatable = new Table(1);
   float headerwidths[] = {100};//%
   datatable.setPadding(1);
   datatable.setSpacing(0);
   datatable.setOffset(F_logoOfset);
   datatable.setWidths(headerwidths);
   datatable.setWidth(100);//% in relation to page-width
   datatable.setAutoFillEmptyCells(true);
   datatable.setBorderWidth(0);
   datatable.setDefaultCellBorder(0);
   datatable.setDefaultRowspan(1);
return datatable;
}

/**
 * Builds the six-column header table with top and bottom borders (border value 3 = top + bottom)
 * and the same column widths as `getTable`.
 */
private Table getTableZaglavlje1() throws BadElementException,DocumentException{
   Table datatable = new Table(6);
   float headerwidths[] = {15,30,12,12,12,12};//percentage
   datatable.setPadding(0);
   datatable.setSpacing(2);
   datatable.setWidths(headerwidths);
   datatable.setWidth(100);//% in relation to page-width
   datatable.setAutoFillEmptyCells(true);
   datatable.setBorderWidth((float)0.1);
   datatable.setBorder(3);
   datatable.setDefaultCellBorder(3);
   datatable.setDefaultRowspan(1);
return datatable;
}

/**
 * Writes the report title and one line per filter range, using the raw argument text. Any
 * exception, including one from a short date string, is printed and stops the remaining header
 * lines.
 */
private void PageHead (String[] args) {
	try {
		
		citaj_partnera();
		String rec = Fun.Convert("Top lista nabave artikala po dobavljaču s  maržom")+CRLF;
   		outstream.write(rec.getBytes());

		rec = Fun.Convert("Od trgovine " + args[15].trim() + " do " + args[16].trim()) + CRLF;
   		outstream.write(rec.getBytes());

  		// The store range is also stored in the fields that `Report0` and `citaj_marzu` put into
  		// their SQL.
  		w_trgod = Integer.parseInt(args[15]);
  		w_trgdo = Integer.parseInt(args[16]);
		
		rec = Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()) + CRLF;
   		outstream.write(rec.getBytes());

		rec = Fun.Convert("Od poreza "+args[9].trim() + " do  " + args[10].trim()) + CRLF;
   		outstream.write(rec.getBytes());

		rec = Fun.Convert("Od robne grupe "+args[11].trim() + " do  " + args[12].trim()) + CRLF;
   		outstream.write(rec.getBytes());

		// These locals shadow the date fields, so this method leaves them unchanged; `Report0`
		// fills them separately.
		String ddd = args[13].trim();
		  String dday = ddd.substring(0,2);
		  String dmonth = ddd.substring(3,5);
		  String dyear = ddd.substring(6);

		String ddd_1 = args[14].trim();
		  String dday_1 = ddd_1.substring(0,2);
		  String dmonth_1 = ddd_1.substring(3,5);
		  String dyear_1 = ddd_1.substring(6);

		// The dates are printed back in day.month.year. form, with a trailing dot after the year.
		rec = Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear + "."+ " do  "+dday_1+"."+dmonth_1+"."+dyear_1 + ".") + CRLF;
   		outstream.write(rec.getBytes());
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Loads the partner name into `w_nazpart`, using `w_partner` and the company code. A missing row
 * gives a fixed "not found" text. A query failure is only printed and leaves `w_nazpart` as it
 * was. The result is always true.
 */
private boolean citaj_partnera(){
	String sql = "";
	try{
		sql = "select poduzece, ";
		sql = sql + "       nazpart1 ";
		sql = sql + "   from tpartner";
		sql = sql + " where poduzece = ?";
		sql = sql + " and   sifpart =  " + w_partner ;
		sql = sql + " order by sifpart";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			try{
				w_nazpart=rs.getString("nazpart1");
			}
			catch(Exception sqle){
				w_nazpart="Nema partnera";
			}
		} else {w_nazpart="Nije našao partnera";}
		rs.close();
		stmt_read.close();
		}
	catch(Exception sqle){
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	return true;
}

/**
 * Loads into `w_naztrg` the partner name linked to store `w_tekuci_partner`, through the
 * `ttrgovin`/`tpartner` join. When no row is found, a fixed fallback text is used instead.
 */
private boolean citaj_trgovinu(){
	String sql = "";
	try{
		sql = "select t1.poduzece, ";
		sql = sql + "       t1.siftrg  , ";
		sql = sql + "       t1.sifpart , ";
		sql = sql + "       t2.nazpart1 ";
		sql = sql + "   from ttrgovin t1 ,tpartner t2";
		sql = sql + " where t1.poduzece = ?";
		sql = sql + " and   t1.siftrg   = " + w_tekuci_partner ;
		sql = sql + " and   t1.poduzece = t2.poduzece";
		sql = sql + " and   t1.sifpart = t2.sifpart " ;
		sql = sql + " order by 1,2";
		Fun.MyDebug(sql);

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		ResultSet rs = stmt_read.executeQuery();
		
		if (rs.next()) {
			try {
				// Keeps the first 35 characters. A shorter name makes `substring` throw, and the
				// catch then uses the full name, so a 20-character name is kept whole.
				w_naztrg = rs.getString(4).substring(0,35);
			} catch (Exception sqle) {
				w_naztrg = rs.getString(4);
			}
		} else {
			w_naztrg = "Trgovina misteriozno nestala!";
		}
		rs.close();
		stmt_read.close();
		}
	catch(Exception sqle){
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	return true;
}

/**
 * Returns the margin per unit of one article in the store and date range for the year `w_godina`:
 * summed margin divided by summed quantity, rounded to 2 decimals. For example, a margin of 30
 * over 12 units gives 2.5. With no row, or on any exception, it returns 0.
 */
private double citaj_marzu(long p_sifart){
	String sql = "";
    double w_result = 0;
	try{
		sql = "select ";
		sql = sql + "   sum(case when (t1.formula=1) " ;
		sql = sql + "           then ((t1.kolicina * t1.jmpmarza ) ";
		sql = sql + "                 +(t1.kolicina * t1.jrabat ) ";
		sql = sql + " ) " ;
		sql = sql + "           else ((t1.kolicina * t1.jmpmarza )) ";
		sql = sql + " end) " ;
		sql = sql + " as vri_mar ";

		sql = sql + "   ,sum(t1.kolicina)as  kolicina ";
		sql = sql + "  from tprista_mp t1  ";
		sql = sql + "   where t1.poduzece    = ?";
		sql = sql + " and   t1.siftrg      between  " + w_trgod + " and " + w_trgdo;
		sql = sql + " and   t1.godpri      = ?";
		sql = sql + " and   t1.sifart =  " + p_sifart;
		// Rows with formula 8, or with formula 9 and above, are left out, and both price columns
		// must be positive.
		sql = sql + " and   t1.formula <> 8";
		sql = sql + " and   t1.mpcije > 0 ";
		sql = sql + " and   t1.jnabvrije > 0 ";
		sql = sql + " and   t1.formula     < 9 ";

		// Relies on the date fields already set by `Report0`; before that they are empty and
		// `Date.valueOf` throws, which leaves the result at 0.
		sql = sql + " and   t1.datpri  between '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'";
		sql = sql + " and '" + java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'";

				
		Fun.MyDebug(sql);			
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1, w_poduzece.trim());
		stmt.setString(2, w_godina.trim());
		ResultSet rs = stmt.executeQuery();

		if (rs.next()) {
			double w_marza = Fun.myGetDouble(rs,"vri_mar");
			double w_kolcina = Fun.myGetDouble(rs,"kolicina");

			w_result = Fun.round(w_marza/w_kolcina,2);

		}
		rs.close();
            stmt.close();
		}
	catch(Exception e){
	}
	return w_result;
}

/**
 * Formats a number with `RFormat.RFormat(val, 0, 18)`, trims it, and deletes every '.' character
 * from the result. If that text were 1.250,00, it would become 1250,00.
 */
String FormatDouble (double val) {
	String siz = "";
	siz = RFormat.RFormat(val,0,18).trim();
	siz = siz.replaceAll("\\.", "");
	return siz;
}
}

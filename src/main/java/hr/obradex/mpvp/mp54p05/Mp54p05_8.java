/*
 * Builds a landscape A4 PDF journal of invoice lines per article, read from a JDBC database. Each
 * row shows purchase cost, margin, wholesale amount, tax, discount and margin percent, and a
 * totals row closes the table. main reads the first seven arguments and the IniXml settings,
 * creates a uniquely named PDF in the configured directory, opens the static document and writer
 * with a page-event handler, and calls Report0. Report0 opens con, runs one parameterised query,
 * loads cost data for each row into Kalk_54 through FunMp54, and writes one row table per record,
 * starting a new page with repeated headings when a row does not fit. w_vpmp, set in main, picks
 * both the margin routine and the heading labels.
 */
package hr.obradex.mpvp.mp54p05;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.mpvp.mp54p03.FunMp54;
import hr.obradex.mpvp.mp54p03.Kalk_54;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * main is an instance method, so a caller constructs this class and calls it; document and writer
 * are static, so every instance writes through the same pair.
 */
public class Mp54p05_8 {

	static Document document=null;
    static PdfWriter writer;
	
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String logoFile="";
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";
	public String logoposXr="";
	public String logoposYr="";
	public String logoOfset="";
	public String fontpath="";
	public String potpisfontpath="";
	
    /**
     * Parsed from logoOfset in main without a try, so a value that is not a float ends main with a
     * NumberFormatException before any PDF is opened.
     */
    public float F_logoOfset=0.0f;
	
	public Connection con;
	
	/**
	 * Used as the temp-file prefix and as the fallback file name when the temp file cannot be
	 * created.
	 */
	public String naziv_liste="Dnevnik_faktura_sa_marzom_";
	
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";
	public int    w_artod=0;
	public int    w_artdo=0;
	public int    w_porezod=0;
	public int    w_porezdo=0;
	public int    w_rogrod=0;
	public int    w_rogrdo=0;

    public String w_orderby="";

	public int    w_sifart=0;
	public String w_nazart="";
	public String w_jmjere="";
	public int    w_sifrogr=0;
	public String w_ambalaza="";
	public int    w_sifpor=0;
	public int    w_artikal=0;

    public String w_nazskla="";
    public String w_naztrg="";
    public String w_nazprom="";

	public int wbrojac=0;
	public int ppppp=0;
	public int i=0;

	public double pom_calc=0;

	public double w_suma=0.0;

    /**
     * Read from the Kljuc_001/CHAR_SIFRA setting; 1 prints the sifartc column as the article code,
     * and any other value or a failed lookup prints sifart.
     */
    public int w_kljuc001_char_sifra=0;

    /**
     * 0 or 1, decided in main by comparing warehouse and shop codes; 0 selects citaj_marzu_mp, 1
     * selects citaj_marzu_vp, and both values also switch the heading wording.
     */
    int w_vpmp=0;
	
	
	/**
	 * Only args[0] to args[6] are read here, but Report0 and PageHead read up to args[20], so the
	 * array needs at least 21 entries.
	 */
	public void main(String[] args) { 
		
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];

		// A failure to load the settings is only printed, and the lookups below still run.
		try {
			IniXml.IniXml();
		} catch (Exception   ep) {
			ep.printStackTrace();
		}
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");

        // Concatenated without a separator, so pdfDirectory must end with one; with "/tmp/pdf/"
        // this gives "/tmp/pdf/Dnevnik_faktura_sa_marzom_.pdf", which stays in use only if
        // createTempFile fails.
        sNameOfPdf=pdfDirectory+naziv_liste+".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a generated part between prefix and ".pdf", so repeated runs
			// produce separate files instead of overwriting one report.
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX    = IniXml.opcije.get("logoX", "N/A");
		logoY    = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr= IniXml.opcije.get("logoposXr", "N/A");
		logoposYr= IniXml.opcije.get("logoposYr", "N/A");
		logoOfset= IniXml.opcije.get("logoOfset", "N/A");
        F_logoOfset=Float.parseFloat(logoOfset);

        
        w_vpmp=0;
        try {
        	w_vpmp = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","VPMP."+w_skladiste).trim());
        } catch (Exception  ep) {
        	w_vpmp=0;
        }
        // the same warehouse and shop means a wholesale (VP) report
        if(w_skladiste.trim().compareTo(w_trgovina.trim())!=0){
        	w_vpmp=0;
        } else {
        	w_vpmp=1;
        }

		
		try {
			// A4 rotated to landscape with 26-point left and right margins and 25-point top and
			// bottom margins; the footer x position 794 in MyPageEvents falls inside this page
			// width.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
	
	        // The page event must be registered before document.open(), because onOpenDocument
	        // creates the content byte and template that onEndPage and onCloseDocument use.
	        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	        MyPageEvents events = new MyPageEvents();
	        writer.setPageEvent(events);
	
			// Metadata
			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Mp55p04_8");
			document.addSubject("Dnevnik faktura sa marzom Vp");
			
			document.open();
			
			// Report0 opens con and writes all content, so it has to run between open() and
			// close().
			Report0(args);
	
			// we close the document
			document.close();

            // document.close() above has already fired onCloseDocument, which fills in the page
            // total; if the connection was never made, con is null and the resulting exception is
            // caught here.
            try {
            	con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            String[] ppp={sNameOfPdf};
            Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Reads the rest of the positional arguments: 7 and 8 are dd.mm.yyyy dates, 9 and 10 the
	 * sifskla range, 12 a partner code, 13 and 14 the sifprom range, 15 and 16 kolizl bounds, 17
	 * an operator name, 18 an article code, and 19 and 20 the brojizd range. Any exception ends
	 * the report at that point, and the PDF keeps only what was already added.
	 */
	private void Report0(String[] args) {
		
		try {
			
			w_poduzece = args[0];
			w_nivo     = args[1];
			w_skladiste= args[2];
			w_trgovina = args[3];
			w_godina   = args[4];
			w_status   = args[5];
			w_operater = args[6];
			String wdatumod= args[7];
			String wdatumdo= args[8];
			String wsifsklaod= args[9];
			String wsifsklado= args[10];
			String wsifpromod= args[13];
			String wsifpromdo= args[14];
			String w_where  = "";
			List<String> w_where_par = new ArrayList<String>();
			
			// A positive args[12] filters on that exact partner; args[11] only appears in the
			// heading. A non-numeric args[12] throws into the outer catch before the query runs.
			if(Integer.parseInt(args[12])>0) {
				w_where = " and t2.sifpart = ? ";
				w_where_par.add(args[12]);
			}
			
			int w_vlasnik=0;
			if(w_vlasnik==1) {
			    if (Integer.parseInt(args[12])>0){
			    	w_where = " and t2.vlapart = ? ";
			    	w_where_par.clear();
			    	w_where_par.add(args[12]);
			    }
			}
			
			// An empty args[17] means no operator filter; otherwise trimmed KOR_IME must equal the
			// trimmed value.
			if(args[17].trim().compareTo("")!=0){
				w_where = w_where + " and TRIM(t2.KOR_IME)  = ?";
				w_where_par.add(args[17].trim());
			}
			try {
				// "0" or a non-numeric args[18] leaves out the article filter, because the parse
				// error is swallowed.
				if(Integer.parseInt(args[18].trim())!=0){
					w_where = w_where + " and t1.sifart  = ?";
					w_where_par.add(args[18].trim());
				}
			} catch (Exception   ep){
			}

			String w_racunod= args[19];
			String w_racundo= args[20];
			
			// Both bounds stay 0 when parsing fails, and "kolizl between 0 and 0" together with
			// "kolizl <> 0" then matches no rows.
			double wiznosod=0;
			double wiznosdo=0;
			try {
				wiznosod=MyDouble.parseDouble(args[15]);
			} catch (Exception   ep){
			}
			try {
				wiznosdo=MyDouble.parseDouble(args[16]);
			} catch (Exception   ep){
			}

			// Fixed positions: characters 0-1 are the day, 3-4 the month and 6 onward the year, so
			// any single-character separator works; month "03" becomes index 2 because
			// GregorianCalendar months start at zero.
			String ddd = wdatumod;
			String dday=  ddd.substring(0,2); 
			String dmonth=ddd.substring(3,5);
			String dyear= ddd.substring(6); 
			GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
			java.util.Date w_datumod = new java.util.Date();
			w_datumod.setTime(gc.getTimeInMillis());
			
			
			ddd = wdatumdo;
			dday=  ddd.substring(0,2); 
			dmonth=ddd.substring(3,5);
			dyear= ddd.substring(6); 
			gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
			java.util.Date w_datumdo = new java.util.Date();
			w_datumdo.setTime(gc.getTimeInMillis());
	
	        
	        // The connection is kept in the field con, because citaj_skladiste reuses it and main
	        // closes it; if this fails, con stays null and prepareStatement below throws into the
	        // outer catch.
	        try {
	            String databaseDriverName = dbDriver;
	            Class.forName(databaseDriverName).newInstance();
	            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	        } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
	        
            
            try {
            	w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","CHAR_SIFRA").trim());
            } catch (Exception   ep){
            	w_kljuc001_char_sifra = 0;
            }


	        // The font file is embedded with CP1250 encoding, so letters such as č and š in names
	        // and headings print correctly.
	        BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			// Placeholders are bound in this order: company, sifskla range, datfak range, godizd,
			// sifprom range, kolizl range, brojizd range, then the optional filters in the order
			// they were appended to w_where. There is no ORDER BY clause.
			String strsql= "select t1.sifskla  "+
			"        ,t2.datfak as datizl   "+
			"        ,t2.brojfak as brojizd  "+
			"        ,t2.tipizda  "+
			"        ,t1.sifpart  "+
			"        ,t3.nazpart1 "+
			" 		,t1.sifart   "+
			"        ,t4.sifartc  "+
			" 		,t1.kolizl   "+
			"        ,t1.vpcije   "+
			"        ,t1.vpmarz   "+
			"        ,t1.vporez1  "+
			"        ,t1.vporez2  "+
			"        ,t1.vporez3  "+
			"        ,t1.stopapos "+
			"        ,t1.vrabat   "+
			" 		,t4.nazart       "+
			"  from  tpredsta_vp t1, tpredgla_vp t2, tpartner t3, tartikli t4 "+
			"  where  t1.poduzece  = ? and "+
			"       t1.sifskla   between ? and ? and "+
			"       t2.datfak    between ? and ?  and "+
			"       t1.poduzece  = t2.poduzece and "+
			"       t1.sifskla   = t2.sifskla  and "+
			"       t1.godizd    = t2.godizd   and " +
			"       t1.godizd    = ?   and " +
			"       t1.brojizd   = t2.brojizd  and "+
			"       t1.poduzece  = t3.poduzece and "+
			"       t1.sifpart   = t3.sifpart  and "+
			"       t1.poduzece  = t4.poduzece and "+
			"       t1.sifart    = t4.sifart   and "+
			"       t1.kolizl <> 0  and "+
			"       t2.sifprom   between ? and ? and "+
			"       t1.kolizl    between ? and ? and "+
			"       t2.brojizd   between ? and ? "+ 
			" "+w_where+                 
			" "; 

			PreparedStatement stmt= con.prepareStatement(strsql);
            // The running index keeps the bindings aligned with the placeholders; the twelve fixed
            // parameters take 1 to 12, and the extras start at 13.
            int w_par=1;
            stmt.setString(w_par++, w_poduzece);
            stmt.setString(w_par++, wsifsklaod);
            stmt.setString(w_par++, wsifsklado);
            stmt.setDate(w_par++, new java.sql.Date(w_datumod.getTime()));
            stmt.setDate(w_par++, new java.sql.Date(w_datumdo.getTime()));
            stmt.setString(w_par++, w_godina);
            stmt.setString(w_par++, wsifpromod);
            stmt.setString(w_par++, wsifpromdo);
            stmt.setDouble(w_par++, wiznosod);
            stmt.setDouble(w_par++, wiznosdo);
            stmt.setString(w_par++, w_racunod);
            stmt.setString(w_par++, w_racundo);
            for (String w_val : w_where_par) {
            	stmt.setString(w_par++, w_val);
            }
			Fun.MyDebug(stmt.toString()); 
			ResultSet rs =stmt.executeQuery();
	        int w_sifskla=0;
	        double w_kolicina=0.0;
	        double t_kolicina=0.0;
	        double w_vpcije=0.0;

            String w_sifart="";
            String w_nazart="";
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// The title block is written before any row is read, so an empty result still produces
			// a titled page, but with no store line and no column header.
			PageHead(args);

			Cell cell=null;
			Table datatable=null;
			// The store line and column header are first printed for the first row; after that
			// they are reprinted only on page breaks, using the sifskla of the row that forced the
			// break.
			boolean prvi_prolaz=true;
			int w_ofset=0;
			
			w_suma=0.0;
			
			double w_nabcije=0.0;
			double w_nabvri=0.0;
			double w_marza=0.0;
			double w_vpiznos=0.0;
			double pom_porez=0.0;
			double w_porez=0.0;
			double w_porstop=0.0;
			double w_mpcije=0.0;
			double w_mpiznos=0.0;
			double w_postmarz=0.0;
			double w_vrabat=0.0;
            String w_datizl="";
			
			double t_nabvri=0.0;
			double t_marza= 0.0;
			double t_vpiznos=0.0;
			double tom_porez=0.0;
			double t_porez=0.0;
			double t_porstop=0.0;
			double t_mpcije=0.0;
			double t_mpiznos=0.0;
			double t_mpmarz=0.0;
			double t_vrabat=0.0;
			
	    	int w_sifart_num=0 ;


	        while (rs.next()) {
	        	// Every per-row value is reset, so nothing carries over from the previous record.
	        	w_nabcije=0.0;
				w_nabvri=0.0;
				w_marza=0.0;
				w_vpiznos=0.0;
				pom_porez=0.0;
				w_porez=0.0;
				w_porstop=0.0;
				w_mpcije=0.0;
				w_mpiznos=0.0;
				w_postmarz=0.0;
				w_vrabat=0.0;

	        	w_sifskla =rs.getInt("sifskla");
	        	Fun.MyDebug("----->"+rs.getString("sifartc"));

		        if (prvi_prolaz){
					prvi_prolaz=false;
					PageHead1(w_sifskla);
		        }

		        
			    w_sifart_num=Fun.myGetInt(rs, "sifart");
                w_datizl=rs.getString("datizl");
                
                // After the FunMp54 call, the costs are read from Kalk_54's static fields
                // k_nabcije, k_tros1 to k_tros3 and k_mpcije rather than from this instance; the
                // lookup uses the invoice date string and w_trgovina.
                Kalk_54 kalk=new Kalk_54();
                
                if(w_vpmp==0){
                   FunMp54.citaj_marzu_mp(w_poduzece, ""+w_sifart_num, w_datizl, w_trgovina, w_godina, kalk);
                } else {
                   FunMp54.citaj_marzu_vp(w_poduzece, ""+w_sifart_num, w_datizl, w_trgovina, w_godina, kalk);
                }
			    
                
	        	w_kolicina=Fun.myGetDouble(rs, "kolizl");
	        	w_vpcije=Fun.myGetDouble(rs, "vpcije");
	        	// Each part is rounded to two decimals before summing: 10.004 + 0.333 + 0 + 0
	        	// gives 10.00 + 0.33 = 10.33, and with quantity 3 the purchase amount is 30.99.
	        	w_nabcije=Fun.round(Kalk_54.k_nabcije,2)+Fun.round(Kalk_54.k_tros1,2)+Fun.round(Kalk_54.k_tros2,2)+Fun.round(Kalk_54.k_tros3,2);
	        	w_nabvri=Fun.round(w_nabcije*w_kolicina,2);
	        	w_porez=Fun.myGetDouble(rs, "vporez1");
	        	w_porstop=Fun.myGetDouble(rs, "stopapos");
	        	double w_pstp=100*w_porstop/(100.0+w_porstop);
	        	w_mpcije=Kalk_54.k_mpcije;
	        	w_vrabat=Fun.myGetDouble(rs, "vrabat");

	        	// The discount is subtracted after rounding the line amount: 12.50 × 3 = 37.50,
	        	// minus a rabat of 1.50, gives 36.00; adding vporez1 of 9.00 makes the MP amount
	        	// 45.00.
	        	w_vpiznos=Fun.round(w_vpcije*w_kolicina,2)-w_vrabat;
	        	w_mpiznos=w_vpiznos+w_porez;
			    	
			    	try {
			    		// With the numbers above, the margin is 36.00 − 30.99 = 5.01.
			    		w_marza=Fun.round(w_vpiznos-w_nabvri,2);
			    	} catch (Exception ep){
			    		w_marza=0.0;
			    	}
			    	try {
			    		// (36.00 / 30.99 − 1) × 100 = 16.1665, rounded to 16.17; a purchase amount
			    		// of 0 makes the double division yield Infinity or NaN instead of
			    		// throwing.
			    		w_postmarz=Fun.round(   (w_vpiznos / w_nabvri - 1.0 ) *100, 2);
			    	} catch (Exception ep){
			    		w_postmarz=0.0;
			    	}
			    			    	
			    	// The running sums feed the UKUPNO row written after the loop.
			    	t_nabvri+=w_nabvri;
					t_marza+= w_marza;
					t_vpiznos+=w_vpiznos;
					t_porez+=w_porez;
					t_porstop+=w_porstop;
					t_mpcije+=w_mpcije;
					t_mpiznos+=w_mpiznos;
					t_mpmarz+=w_postmarz;
					t_kolicina+=w_kolicina;
					t_vrabat+=w_vrabat;

					
					if(w_kljuc001_char_sifra == 1) {
						w_sifart=Fun.myGetString(rs, "sifartc");
					} else {
						w_sifart=Fun.myGetString(rs, "sifart");
					}
					w_nazart=Fun.myGetString(rs, "nazart").trim();
					// Names longer than 30 characters are cut so they fit the wide second column.
					int duzina=30;
					if(w_nazart.length()>duzina){
						w_nazart=w_nazart.substring(0,duzina);
					}
	
					// Each record becomes its own one-row table, so fitsPage can test it before
					// adding and a page break always falls between rows.
					datatable = getTable();
					datatable.setOffset(w_ofset);
	
		 			// The thirteen cells follow the column order of the header built in PageHead1,
		 			// and getTable gives both the same widths.
		 			cell = new Cell(new Phrase(w_sifart,cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
		 			cell = new Cell(new Phrase(w_nazart,cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
		 			cell = new Cell(new Phrase(fiznos.format(w_kolicina),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
		 			cell = new Cell(new Phrase(fiznos.format(w_nabcije),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
		 			cell = new Cell(new Phrase(fiznos.format(w_nabvri),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
		 			cell = new Cell(new Phrase(fiznos.format(w_marza),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
		 			cell = new Cell(new Phrase(fiznos.format(w_vpcije),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
		 			cell = new Cell(new Phrase(fiznos.format(w_vpiznos),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
		 			cell = new Cell(new Phrase(fiznos.format(w_porez),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
		 			cell = new Cell(new Phrase(fiznos.format(w_mpcije),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
		 			cell = new Cell(new Phrase(fiznos.format(w_vrabat),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
		 			cell = new Cell(new Phrase(fiznos.format(w_mpiznos),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
		 			cell = new Cell(new Phrase(fiznos.format(w_postmarz),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					
                    // When the row would overflow, a new page is started and both heading blocks
                    // are repeated before the row is added.
                    if (! writer.fitsPage(datatable)) { 
						document.newPage();

						PageHead(args);
					    PageHead1(w_sifskla);
                   	}

					document.add(datatable);
	        } 
	        
            rs.close();
            stmt.close();

			// The totals row fills 13 columns: a label spanning two, then eleven cells, with empty
			// text in the four unit-price and percent columns.
			datatable = getTable();
			datatable.setOffset(w_ofset);

			cell = new Cell(new Phrase("UKUPNO:",cour10));
			cell.setColspan(2);
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_kolicina),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_nabvri),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_marza),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_vpiznos),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_porez),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_vrabat),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_mpiznos),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

		    // The same overflow check as for data rows; with no rows read, w_sifskla is still 0,
		    // and the store line looks up code 0.
		    if (! writer.fitsPage(datatable)) { 
				document.newPage();
				PageHead(args);
			    PageHead1(w_sifskla);
        	}

			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	

	/**
	 * Every table with 13 columns goes through this method, so the header, data and total rows
	 * line up; spacing 6 with padding 0 separates the cells without borders.
	 */
	private Table getTable() throws BadElementException,DocumentException{
		
		Table datatable = new Table(13);

		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = {12, 24, 8,8,8,8,8,8,8,8,8,8,8}; // percentage
 		datatable.setWidths(headerwidths);
 		datatable.setWidth(105); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}


	/**
	 * A borderless single-column table that PageHead and PageHead1 use for each heading line.
	 */
	private Table getTableNaslov() throws BadElementException,DocumentException{
		
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = {100}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}

	
	
	
	/**
	 * Builds a new font on every call, including the repeats after page breaks; the negative
	 * offsets pull the heading lines closer together.
	 */
	private void PageHead(String[] args) {
		
		try {

	        BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Cell cellnaslov=null;
			Table tablenaslov = getTableNaslov();

			// w_vpmp only switches between the two title strings.
			if(w_vpmp==0){
			    cellnaslov = new Cell(new Phrase("Dnevnik računa VP po artiklima",cour_naslov_b));
			} else {
			    cellnaslov = new Cell(new Phrase("Dnevnik računa vP  po artiklima",cour_naslov_b));
			}
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			
			document.add(tablenaslov);




			tablenaslov = getTableNaslov();
			// Prints args[7] and args[8] as the date range and args[19] and args[20] as the
			// invoice-number range, exactly as passed.
			cellnaslov = new Cell(new Phrase("Od "+args[7]+" do "+args[8]+", od računa "+args[19]+" dod " +args[20],cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);



			String s_oper="";
			if(args[17].trim().compareTo("")!=0){
				s_oper="     Za operatera : "+args[17].trim();
			} 

			tablenaslov = getTableNaslov();
			// w_vpmp 1 labels the args[9] to args[10] range as shops, and 0 labels it as
			// warehouses.
			if(w_vpmp==1){
				cellnaslov = new Cell(new Phrase("Od trgovine "+args[9]+" do trgovine "+args[10]+s_oper,cour10));
			} else {
				cellnaslov = new Cell(new Phrase("Od skladišta "+args[9]+" do skladišta "+args[10]+s_oper,cour10));
			}
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od partnera "+args[11]+" do partnera "+args[12],cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);


			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od vrste prometa "+args[13]+" do "+args[14],cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

		} catch (Exception   e) {
			e.printStackTrace();
		}

	}
	

	/**
	 * Writes the line for one sifskla, with its name taken from citaj_skladiste, followed by the
	 * bold column header that uses the same layout as the data rows.
	 */
	private void PageHead1(int wsifskla) {
		
		try {

	        BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov=null;
			String wnazskla=citaj_skladiste(wsifskla);
			
			// The labels here are the reverse of the range line in PageHead: 0 prints "Trgovina",
			// 1 prints "Skladište".
			if(w_vpmp==0) {			
			   cellnaslov = new Cell(new Phrase("Trgovina: "+wsifskla+" - "+wnazskla,cour10));
			} else {
			   cellnaslov = new Cell(new Phrase("Skladište: "+wsifskla+" - "+wnazskla,cour10));	
			}
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);




			Table zagtable1 = getTable();
			zagtable1.setOffset(-5);
			Cell cellz=null;


            cellz = new Cell(new Phrase("Šifra.",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Naziv artikla",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
 
            cellz = new Cell(new Phrase("Količina",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
 
            cellz = new Cell(new Phrase("Nab.cij.",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Nab.iznos",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
 
            cellz = new Cell(new Phrase("Marža",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("VP cij.",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
 
            cellz = new Cell(new Phrase("VP iznos",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Porez",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
 
            cellz = new Cell(new Phrase("MP cij.",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
 
            cellz = new Cell(new Phrase("Rabat",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
 
            cellz = new Cell(new Phrase("MP iznos",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
 
            cellz = new Cell(new Phrase("% Marže",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

            document.add(zagtable1);

		} catch (Exception   e) {
			e.printStackTrace();
		}
		
	}
	



	/**
	 * Writes a small signature line and a "Strana n / total" footer on every page; the total is a
	 * shared template that is filled only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		// This is the contentbyte object of the writer
		PdfContentByte cb;

		// We will put the final number of pages in a template
		PdfTemplate template;

		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
		    try {
  	        	// Exceptions are swallowed here, so a failure leaves bf, cb or template unset for
  	        	// the later callbacks.
  	        	bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				// The 50 × 50 template is empty until onCloseDocument draws into it; every page
				// references the same template, so each one shows the final count.
				template = cb.createTemplate(50, 50);
		    } catch (DocumentException   e) {
		    	
		    } catch (IOException   e) {
		    	
		    }
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis="Example Information Systems";

			cb.setFontAndSize(bf, 4);
			// The signature is drawn in 4-point text centred at x 24, y 14, near the lower left
			// corner.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,(float)24.0, (float)14.0, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   "+pageN+"  /  ";
			cb.setFontAndSize(bf, 8);
			// Position of the Strana number in the navigation zone
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, (float)794.0, (float)18.0, 0);
			cb.endText();
			cb.addTemplate(template,(float)794.0, (float)18.0);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close time the writer's page counter is one past the last page, so 1 is
			// subtracted to get the number of pages written.
			template.showText(String.valueOf(writer.getPageNumber()-1));
			template.endText();
		}
	}

	
	
	
	
	
	/**
	 * Looks up the name in tpartner using the sifskla as sifpart, within the current company; any
	 * exception is printed, and the method then returns an empty string.
	 */
	private String citaj_skladiste(int wsifskla){
		
		String wnazskla="";
		try {
           String sql=      "select t1.nazpart1   from tpartner t1"+
           "  where t1.poduzece = ?"+
           "   and t1.sifpart  = ?";
           PreparedStatement stmt_read = con.prepareStatement(sql) ;
           stmt_read.setString(1, w_poduzece.trim());
           stmt_read.setInt(2, wsifskla);
           ResultSet rs = stmt_read.executeQuery();
           rs.next();
           wnazskla=Fun.myGetString(rs, "nazpart1");

           rs.close() ;
           stmt_read.close() ;
       } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       } 
       
		return wnazskla;
		
	}

	
}

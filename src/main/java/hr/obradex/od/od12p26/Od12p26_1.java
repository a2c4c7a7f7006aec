/*
 * Builds a monthly work-hours list from a JDBC database: for a company and a range of processing
 * runs it groups hour records by organisational unit and employee and totals them per hour type.
 * The output is either a landscape A3 PDF table or a semicolon-separated text file, depending on
 * whether an output file name is passed. The constructor reads configuration and arguments, opens
 * the PDF document and calls Report0, which connects, loads company, partner and period data, and
 * lets NapuniSate lay out the hour-type columns before it streams the sorted rows. The two modes
 * share the same instance fields for running totals, current employee and column layout, so
 * NapuniSate must finish before any row is processed or any page header is drawn.
 */
package hr.obradex.od.od12p26;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Doumble;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

public class Od12p26_1 {

	/**
	 * Created in the constructor and used by PageHead, GetRotatedText and Report0 to add content
	 * and to test whether a table still fits on the page.
	 */
	Document document = null;
	PdfWriter writer;

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";

	String fontpath = "";
	String fontpathb = "";

	String resourcePath = "";

	
	float F_logoOfset = 0;

	Connection con;

	/**
	 * Used as the prefix of the temporary PDF file name created in pdfDirectory.
	 */
	String naziv_liste = "RadneListePune_";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";

	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";

	String w_brobradod = "0";
	String w_brobraddo = "0";
	String w_siforgj = "";
	String w_siforgjdo = "";

	/**
	 * A non-empty value selects text-file output instead of the PDF view.
	 */
	String w_outFile = ""; 

	String CRLF = System.getProperty("line.separator");
	boolean boutfile = false;
	int w_mjeobr = 0;
	int w_godobr = 0;

	int i_siforgj = 0;
	int i_siforgjdo = 0;

	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	
	long w_sifpart = 0;
	long w_matbroj = 0;

	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";

	/**
	 * Running state of the current group: the o_ fields hold the unit and employee of the previous
	 * row, and a difference from siforgj or sifrad marks a group change.
	 */
	int brstr = 0;
	int redbr = 0;
	int o_siforgj = 0;
	int siforgj = 0;
	String nazorgj = "";
	int o_sifrad = 0;
	int sifrad = 0;
	String prezime = "";
	String ime = "";

	int mjezad = 0;
	double kindik = 0;
	int sifvrsat = 0;
	double brsat = 0;

	/**
	 * Number of hour columns; the tables have four identifying columns before these, so KOLONA+4
	 * in total.
	 */
	static int KOLONA = 26;

	/**
	 * Row 0 of wr_sati holds the hour-type code shown in each column and row 1 the running sums of
	 * the current employee; row 1 of w_sati holds the sums of the current unit.
	 */
	double[][] wr_sati = new double[2][KOLONA];
	double[][] w_sati = new double[2][KOLONA];
	/**
	 * s_sati holds the header label of each column; b_sati marks columns already swapped when
	 * NapuniSate reorders the unpaid types.
	 */
	String[] s_sati = new String[KOLONA];
	boolean[] b_sati = new boolean[KOLONA];

	/**
	 * In PDF mode maps an hour-type code, as a string, to its column index; in file mode Report0
	 * replaces it with per-employee sums keyed by satnica plus code.
	 */
	HashMap vrmap = new HashMap();
	int i_ulidx; // It is the last index of paid hours
	int i_neulidx; // It is the first index of not paid hours
	/**
	 * Column used as the overflow column for paid (1) or unpaid (2) types, or -1 when there is no
	 * overflow; the s_ostalo strings list the codes merged into it.
	 */
	int i_ostalo1 = -1;
	int i_ostalo2 = -1;
	String s_ostalo1 = "";
	String s_ostalo2 = "";

	/**
	 * Maps the satnica-plus-code key to the hour-type name, for file output only; rad_sat_srt is
	 * its sorted form, whose entries carry KEY and VALUE, and it fixes the column order of the
	 * header and of every record.
	 */
	HashMap rad_sat = new HashMap();
	Vector rad_sat_srt;

	static final Logger logger = Logger.getLogger("hr.obradex.od.od12p15_1");


	/**
	 * Expects at least twelve positional arguments: company, level, warehouse, shop, year, status,
	 * operator, first and last run number, first and last unit code, and the output file name.
	 */
	public Od12p26_1(String args[]) throws BMException{

		try {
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
		
		// Use the date format from the configuration file if it exists
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		resourcePath = IniXml.opcije.get("resourcePath", "resources/"); 
		
		fontpath = IniXml.opcije.get("fontpath", "");
		fontpathb = IniXml.opcije.get("fontpathb", "");

		// Fallback name, kept only when creating the temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		w_brobradod  = args[7];
		w_brobraddo  = args[8];

		w_siforgj = args[9];
		w_siforgjdo = args[10];

		w_outFile = args[11]; //Dali ispisati na ekran ili u file
		if (w_outFile.compareTo("") != 0)
			boutfile = true;

		// Both bounds at zero mean no unit filter in either query.
		i_siforgj = Fun.Str2Int(w_siforgj);
		i_siforgjdo = Fun.Str2Int(w_siforgjdo);
		
		//kreiraj privremenu PDF datoteku u direktoriju za PDF
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try{
			// Gives each report a fresh file with a generated suffix, so reports run one after
			// another do not overwrite each other.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		try{
			// A3 rotated to landscape, with margins of 26 points left and right and 25 top and
			// bottom.
			document = new Document(PageSize.A3.rotate(), 26, 26, 25, 25); 
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf)); 
			document.addAuthor("Example Soft"); 
			document.addCreator("OD java ver. 1.00"); 
			document.addSubject(Fun.Convert("Listanje radne liste nakon unosa"));
			document.open();

			Report0();

			// The document must be closed before the file is handed on, so that the PDF is
			// complete.
			document.close();
			try{
				// The connection is opened inside Report0, so it only exists once Report0 has
				// started.
				con.close ();
			}catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			//Otvori PDF ako se ne ispisuje u datoteku
			if (!boutfile){
				String ppp[] = new String[1];
				ppp[0] = sNameOfPdf;
				Fun.run(ppp);
			}

		}
		catch(BMException ep) {
			// Only BMException leaves the constructor; any other failure is printed and the
			// constructor returns normally.
			throw new BMException(ep.getMessage());
		}
		catch (Exception e)	{
			e.printStackTrace();
		}
	}


	private void Report0() throws BMException {

		try{
			int idxsat = 0;
			double sati = 0;

			int satnica = 0;
			
			//povlačenje radnih listi prema zadanim uvjetima
			String strsql = "";
			// Joins each hour record to its employee, the employee's level-50 unit, and that
			// unit's owner at level 40, which is the unit the report groups by; the hour-type
			// table supplies satnica, where 1 marks paid hours.
			strsql = "select " +  
			"  t3.siforgj, " +  
			"  t3.nazorgj, " +  
			" " +  
			"  t1.sifrad , " +  
			"  t1.mjezad , " +   
			"  t1.prezime," + 
			"  t1.ime    , " +  
			" " +  
			"  t4.sifvrsat," + 
			"  t4.brsat   , " +  
			"  t5.satnica   " +     
			"  from tradsat t4 left join tradniko t1 on " +  
			"  	t1.poduzece=t4.poduzece and " +  
			"  	t1.sifrad=t4.sifrad " + 
			" " +  
			"  left join torgjed t2 on " +  
			"  	t2.poduzece=t1.poduzece and " +  
			"  	t2.nivoorg=50 and " +     
			"  	t2.siforgj=t1.mjezad " + 
			" " +  
			"  left join torgjed t3 on " + 
			" 	t3.poduzece=t1.poduzece and " +   
			" 	t3.nivoorg=40 and " +     
			" 	t3.siforgj=t2.vlasnik " +  
			"  left join tvrsat t5 on " +     
			"       t5.poduzece=t4.poduzece and " +     
			"       t5.sifvrsat=t4.sifvrsat " + 
			" where " +  
			"  	t4.poduzece = ? and t4.brobrad  between ? and ?";

			// The unit bounds come from Fun.Str2Int and are appended to the SQL as integers, not
			// bound as parameters.
			if (i_siforgj != 0 || i_siforgjdo != 0) 
				strsql += " and t3.siforgj >= " + i_siforgj + " and t3.siforgj <= " + i_siforgjdo;
			// The group-change test in both loops depends on this order keeping all rows of one
			// unit together.
			strsql += " order by t3.siforgj, " +         
			"          t1.prezime, " +  
			"	      t1.ime      ";

			try	{
				String databaseDriverName = dbDriver;                      
				Class.forName (databaseDriverName).newInstance();
				con = 
						DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			}catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// A scrollable result set is needed so the cursor can be moved back with beforeFirst
			// after the first row is read.
			PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_brobradod);
			stmt.setString(3, w_brobraddo);
			ResultSet rs = stmt.executeQuery();
			if (rs.next() == false)  {
				throw new BMException("Ne postoje podaci za zadane uvjete.");
			}

			// Primes the previous-group fields from the first row, so the first pass of the loop
			// does not see a group change and write an empty employee.
			o_siforgj = Fun.myGetInt(rs, "siforgj");
			nazorgj = Fun.myGetString(rs, "nazorgj").trim();   
			o_sifrad = Fun.myGetInt(rs, "sifrad");
			mjezad = Fun.myGetInt(rs, "mjezad");
			prezime = Fun.myGetString(rs, "prezime").trim();
			ime = Fun.myGetString(rs, "ime").trim();

			// Rewinds so that the loops below process the first row again.
			rs.beforeFirst();

			// Order matters: CitajPoduzece sets w_sifpart for CitajPartnera, CitajParametre sets
			// w_godobr, and NapuniSate fills vrmap, the column arrays and rad_sat before
			// rad_sat_srt is sorted.
			CitajPoduzece();
			CitajPartnera();
			CitajParametre(w_brobradod);
			NapuniSate();
			rad_sat_srt = Fun.SortHashMap(rad_sat);
			
			//ispis u izlaznu datoteku
			if (boutfile) {
				
				//otvori izlaznu datoteku u koju se redom pišu zapisi
				DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outFile));

				// Header record: four fixed columns, then one name per hour type in rad_sat_srt
				// order, matching the values PisiRec writes.
				String rec = "\"Redni broj\";\"Šifra radnika\";\"Mjesto zaduženja\";\"Prezime i ime\"";
				for (int i1 = 0; i1 <  rad_sat_srt.size();i1++){
					rec +=  ";\"" + ((HashMap)rad_sat_srt.get(i1)).get("VALUE").toString() + "\"";
				}
				rec +=  CRLF;
				outstream.write(rec.getBytes());
				
                // Discards the column map built by NapuniSate; from here vrmap holds the current
                // employee's sums.
                vrmap = new HashMap();
                Object oS = null;
                String sKey = "";
                double sumsat = 0;

				redbr = 0;
				//pisanje u datoteku uz sukcesivno povlačenje zapisa
				while (rs.next()) {
                    siforgj = Fun.myGetInt(rs, "siforgj");
                    sifrad = Fun.myGetInt(rs, "sifrad");

                    // On a group change the finished employee is written first, with redbr raised
                    // beforehand so the record carries its own number, and then the new employee's
                    // data is loaded.
                    if ( o_siforgj != siforgj || o_sifrad != sifrad) {
                    	redbr++;
                        PisiRec(outstream);
                        vrmap = new HashMap();

                        o_siforgj = siforgj;
                        o_sifrad = sifrad;
                        nazorgj = Fun.myGetString(rs, "nazorgj").trim();
                        mjezad = Fun.myGetInt(rs, "mjezad");
                        prezime = Fun.myGetString(rs,"prezime").trim();
                        ime = Fun.myGetString(rs,"ime").trim();
                    }
                    sifvrsat = Fun.myGetInt(rs, "sifvrsat");

                    brsat = Fun.myGetDouble(rs, "brsat");

                    satnica = Fun.myGetInt(rs, "satnica");
                    // Built in the same way as the rad_sat keys in NapuniSate, so PisiRec finds
                    // the sums under the keys of rad_sat_srt.
                    sKey = RFormat.FormatInteger(new Integer(satnica), "0") +
                    		RFormat.FormatInteger(new Integer(sifvrsat), "0000");
                    
                    oS = vrmap.get(sKey);
				    if (oS == null) {
                        vrmap.put(sKey, new Doumble(brsat));
                    }else
                    {
                        sumsat = ((Doumble)oS).getValue();
                        ((Doumble)oS).setValue(sumsat + brsat);
                    }
				}
				//zapis zadnjeg radnika
				redbr++;
				PisiRec(outstream);
				outstream.close();
	            rs.close();
	            stmt.close();
	            return;
			}
			//ispis u PDF
			else{
				// Each employee's rows and any unit total go into one table, created only when
				// something is added and added to the document on the next change.
				Table datatable = null;

				brstr = 0;
				PageHead();

				while (rs.next ()) {
					siforgj  = Fun.myGetInt(rs,"siforgj");
					sifrad = Fun.myGetInt(rs,"sifrad");

					if (o_siforgj != siforgj || o_sifrad != sifrad) {
						//Ukupno(za radnika)
						sati = 0;
						// Sums every column, total columns included; the sum only decides whether
						// the employee has any hours worth printing.
						for(int i1 = 0; i1 < KOLONA; i1++)
							sati += wr_sati[1][i1] ;
						if (Math.abs(sati)  > 0.01) {
							if(datatable == null) {
								datatable = getTable();
							}
							UkupnoRadnik(datatable);
						}
						// Employee sums reset on every change, unit sums only on a unit change.
						for(int i1 = 0; i1 < KOLONA; i1++) wr_sati[1][i1] = 0;

						if (o_siforgj != siforgj) {
							//Ukupno OJ
							if (datatable == null) {
								datatable = getTable();
							}
							UkupnoOJ(datatable);
							for(int i1 = 0; i1 < KOLONA; i1++) w_sati[1][i1] = 0;
							redbr = 0;

						}

						if (datatable != null) {
							// Starts a new page with a fresh header when the table would not fit
							// with a 12-point margin.
							if (! writer.fitsPage(datatable, 12)) {
								document.newPage();
								PageHead();
							}
							document.add(datatable);
						}
						datatable = null;

						// Each unit starts on its own page; nazorgj is read before PageHead so the
						// header shows the new unit.
						if (o_siforgj != siforgj) {
							//Novi list
							document.newPage();
							nazorgj = Fun.myGetString(rs, "nazorgj").trim();
							PageHead();
							redbr = 0;
						}

						o_siforgj = siforgj;
						o_sifrad = sifrad;

						mjezad = Fun.myGetInt(rs, "mjezad");
						prezime = Fun.myGetString(rs,"prezime").trim();
						ime = Fun.myGetString(rs,"ime").trim();
					}

					sifvrsat  = Fun.myGetInt(rs,"sifvrsat");
					brsat = Fun.myGetDouble(rs,"brsat");

					// Types that NapuniSate never placed in a column are skipped; a message is
					// printed only when the skipped hours are not negligible.
					Object vrsath = vrmap.get(sifvrsat + "");
					if (vrsath == null) {
						if (Math.abs(brsat) > 0.01) {
							System.out.println("Skipped!!!: " + sifvrsat);
						}
						continue;
					}

					idxsat = ((Integer)vrsath).intValue();
					wr_sati[1][idxsat] += brsat;
					w_sati[1][idxsat] += brsat;

					// Indices up to i_ulidx are paid columns, whose hours also go to the paid
					// total at i_ulidx+1; all others go to the last column. With i_ulidx 2, a paid
					// type in column 1 adds to columns 1 and 3, and an unpaid one adds to its
					// column and to 25.
					if (idxsat <= i_ulidx) {
						wr_sati[1][i_ulidx+1] += brsat;
						w_sati[1][i_ulidx+1] += brsat;
					}else {
						wr_sati[1][KOLONA-1] += brsat;
						w_sati[1][KOLONA-1] += brsat;
					}
				}   

				// Flushes the last employee and the last unit after the loop; unlike a group
				// change, the employee row is added here without the small-sum check.
				if (datatable == null) {
					datatable = getTable();	
				}
				UkupnoRadnik(datatable);
				UkupnoOJ(datatable);
					
				if (! writer.fitsPage(datatable, 12)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			
				rs.close();
				stmt.close();
				return;
			}
		}
		catch(BMException ep){
			throw new BMException(ep.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}


	//Zapisuje jedan redak (radnika) u izlaznu datoteku
	private void PisiRec(DataOutputStream outStream) throws Exception{

		// Builds one record: number, employee code, assignment unit and name, then one value per
		// hour type.
		String red = "";
		
		String sKey = "";
		Object oS = null;
		double sumsat = 0;
		
		red +=  redbr;		
		red +=  ";";
		red +=	o_sifrad;   
		red +=  ";";
		red +=	mjezad; 		
		red +=  ";";
		// The name is written as ="..." so that a spreadsheet keeps it as text.
		red +=	"=\"" + prezime + " " + ime + "\"";
        // Walks rad_sat_srt, so values follow the same order as the header; a type the employee
        // has no hours for is written as 0,00.
        for (int i = 0; i <  rad_sat_srt.size(); i++){
        	sKey = ((HashMap)rad_sat_srt.get(i)).get("KEY").toString();
            oS = vrmap.get(sKey);
            if (oS == null) {
            	red +=  ";0,00";
            }
            else
            {
                sumsat = ((Doumble)oS).getValue();
            	red +=  ";" ;
                red += FormatDouble(sumsat); 
            }
        }
        red +=  CRLF;
        outStream.write(red.getBytes());
	}
	
    //Formatiranje satnih iznosa
	String FormatDouble(double val){

		// Removes every dot from RFormat's result, so a dot-grouped value such as 1.234,50 comes
		// out as 1234,50.
		String siz = "";
		siz = RFormat.RFormat(val, 0, 18).trim();
		siz = siz.replaceAll("\\.","");
		return siz;
	}


	/**
	 * Appends one employee row: redbr is raised first, then the four identifying cells and the
	 * KOLONA sums from wr_sati row 1. Sums under 0.01 stay blank, others get one decimal, so 8
	 * prints as 8.0 with the default locale's separator. Failures are printed and swallowed, which
	 * can leave a partial row.
	 */
	private void UkupnoRadnik (Table table){
		try{
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true); 
			Font timesdet = new Font(wtimes, 8f, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("###0.0");
			Cell cell = null;
			float detld = 12f;
			
			redbr++;
			cell = new Cell(new Phrase(redbr + " ",timesdet));			
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);

			cell = new Cell(new Phrase(o_sifrad + " ",timesdet));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);

			cell = new Cell(new Phrase(mjezad + " ",timesdet));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);

			cell = new Cell(new Phrase(" "+prezime+" "+ime,timesdet));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(detld);
			table.addCell(cell);

			for (int i = 0; i < KOLONA; i++) {
				if(Math.abs(wr_sati[1][i]) < 0.01){
					cell = new Cell(new Phrase("",timesdet));  
				}
				else{
					cell = new Cell(new Phrase(fiznos.format(wr_sati[1][i]),timesdet));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(detld);
				table.addCell(cell);
			}
			return;
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}


	private Table getTable() throws BadElementException, DocumentException {
		// The four identifying columns get relative widths 2, 2, 3 and 14, which sum to 21; the
		// remaining 79 are split evenly, so each of the 26 hour columns is about 3.04 wide.
		Table datatable =  new Table(KOLONA+4); //!!! Prvi parametar predstavlja broj kolona
		datatable.setOffset(-4);
		datatable.setPadding(0);
		datatable.setSpacing(1f);
		float[] headerwidths = new float[KOLONA+4];
		headerwidths[0] = (float)2.0;
		headerwidths[1] = (float)2.0;
		headerwidths[2] = (float)3.0;
		headerwidths[3] = (float)14.0;

		float colw = (100 - headerwidths[0] - headerwidths[1] - headerwidths[2] - headerwidths[3])/KOLONA;
		for (int i = 0; i < KOLONA ; i++){
			headerwidths[i+4] = colw;
		}

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); //!!! percentage
		// Fills any cells missing from a row, so a row shorter than the column count still closes.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth(0.1f);
		datatable.setDefaultCellBorder(Table.BOX);
		datatable.setDefaultRowspan(1);

		return datatable;
	}


	/**
	 * Uses the same widths as getTable so the header columns line up with the data columns below
	 * them.
	 */
	private PdfPTable getPTable() throws BadElementException, DocumentException {
		PdfPTable datatable =  new PdfPTable(KOLONA+4);

		float[] headerwidths = new float[KOLONA+4];
		headerwidths[0] = (float)2.0;
		headerwidths[1] = (float)2.0;
		headerwidths[2] = (float)3.0;
		headerwidths[3] = (float)14.0;

		float colw = (100 - headerwidths[0] - headerwidths[1] - headerwidths[2] - headerwidths[3])/KOLONA;
		for (int i = 0; i < KOLONA ; i++){
			headerwidths[i+4] = colw;
		}
		datatable.setWidthPercentage(100f);
		datatable.setWidths(headerwidths);
		datatable.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		datatable.getDefaultCell().setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);

		return datatable;
	}


	private void PageHead() {
		try{
			// Counts the pages drawn in this report.
			brstr++;
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true); 
			BaseFont warialb = BaseFont.createFont(resourcePath + "fonts/arialbd.ttf","Cp1250",true); 
			Font times8  = new Font(wtimesb, 8f, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8f, Font.BOLD);
			Font times12b = new Font(wtimesb, 12f, Font.BOLD);
			Font arial6b  = new Font(warialb, 6f, Font.BOLD);

			PdfPTable tablenaslov = getPTable();
			PdfPCell cell = null;
			// Splits KOLONA+3 columns into about 4:11:8 for partner name, title and date; with
			// KOLONA 26 that is 5, 14 and 10 columns, 29 in all.
			int k1 = (int)((3+KOLONA)*4f/23f);
			int k3 = (int)((3+KOLONA)*8f/23f);
			int k2 = 3+KOLONA-(k1+k3);
			
			cell = new PdfPCell(new Phrase(w_nazpart1 + " " + w_nazpart2, times8b));  
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setColspan(k1);
			cell.setBorderWidth(0);
			cell.setBorder(PdfPCell.NO_BORDER);
			tablenaslov.addCell(cell);

			// Each call to CitajParametre runs a query and overwrites w_mjeobr and w_godobr, so
			// the year shown comes from the last run of the range, and both queries run again on
			// every page.
			cell = new PdfPCell(new Phrase("RADNA LISTA ZA " +
					" PERIOD OD " +
					CitajParametre(w_brobradod) + " DO " + CitajParametre(w_brobraddo) +
					"  MJESECA  " + w_godobr + "  GODINE\n" +
					"OBRAČUNSKA JEDINICA: " +
					nazorgj, times12b));

			cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell.setColspan(k2);
			cell.setBorderWidth(0);
			cell.setBorder(PdfPCell.NO_BORDER);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(new Phrase(
					"Datum: " + Fun.FormatDate(new java.util.Date(),stdateFormat),
					times8));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
			cell.setColspan(k3);
			cell.setBorderWidth(0);
			cell.setBorder(PdfPCell.NO_BORDER);
			tablenaslov.addCell(cell);
				
			cell = new PdfPCell (new Phrase("",arial6b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorderWidth(0);
			cell.setBorder(PdfPCell.NO_BORDER);
			cell.setColspan(KOLONA+3);
			tablenaslov.addCell(cell);

			cell = new PdfPCell (GetRotatedText("REDNI BROJ",6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setVerticalAlignment(PdfPCell.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);

			cell = new PdfPCell (GetRotatedText("ŠIFRA\nRADNIKA", 6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setVerticalAlignment(PdfPCell.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);

			cell = new PdfPCell (GetRotatedText("MJESTO\nZADUŽENJA",6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setVerticalAlignment(PdfPCell.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);

			cell = new PdfPCell (new Phrase("  PREZIME I IME", arial6b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);

			// One rotated label per hour column; unused columns keep an empty label.
			for (int i = 0; i < KOLONA; i++) {
				cell = new PdfPCell (GetRotatedText(s_sati[i],6));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setVerticalAlignment(PdfPCell.ALIGN_BOTTOM);
				tablenaslov.addCell(cell);
			}

			document.add(tablenaslov);
			return;
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Draws each line of the text into a template and rotates it 90 degrees. The width is that of
	 * the widest line, and lines are drawn downward from chunks*size. For "ŠIFRA\nRADNIKA" at size
	 * 6: two lines at heights 12 and 6, and a template height of 22. For empty text nothing is
	 * drawn and the template is 8 by 4.
	 */
	private Image GetRotatedText(String text, int size) throws DocumentException, IOException {
		PdfTemplate template = writer.getDirectContent().createTemplate(120, 30);

		BaseFont bf = BaseFont.createFont(resourcePath + "fonts/arialbd.ttf", "Cp1250",true);

		float width = 0;
		StringTokenizer tk = new StringTokenizer(text, "\n");
		int chunks = 0;

		while (tk.hasMoreTokens()) {
			width = Math.max(width, bf.getWidthPoint(tk.nextToken().trim(), size));
			chunks++;
		}

		int top = (int)(chunks*size);
		template.beginText();
		template.setTextMatrix(4, top+2);
		template.setFontAndSize(bf, size);

		tk = new StringTokenizer(text, "\n");
		chunks = 0;
		while (tk.hasMoreTokens()) {
			template.setTextMatrix(4, top - chunks*size);
			template.showText(tk.nextToken().trim());
			chunks++;
		}
		template.endText();
		// Shrinks the 120 by 30 drawing area to the text actually drawn before it becomes an
		// image.
		template.setWidth(width+8);
		template.setHeight((chunks+1)*size+4);
		Image img = Image.getInstance(template);
		img.setRotationDegrees(90.0f);
		return img;
	}


	/**
	 * Appends the unit total row: an "UKUPNO :" label spanning the four identifying columns, then
	 * w_sati row 1 in the same format as the employee rows.
	 */
	private void UkupnoOJ(Table tablenaslov) {

		try{
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);  
			Font times10b = new Font(wtimesb, 8f, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###0.0");
			Cell cell = null;

			cell = new Cell(new Phrase("UKUPNO :" , times10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(4);
			cell.setLeading(12f);
			tablenaslov.addCell(cell);


			for (int i = 0; i < KOLONA; i++) {
				if(Math.abs(w_sati[1][i]) < 0.01)
					cell = new Cell(new Phrase("",times10b));
				else
					cell = new Cell(new Phrase(fiznos.format(w_sati[1][i]),times10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(12f);
				tablenaslov.addCell (cell);
			}
		}
		catch (Exception e)	{
			e.printStackTrace();
		}
	}


	/**
	 * Reads the company's own partner code into w_sifpart, which CitajPartnera needs; a missing
	 * company or any other failure becomes a BMException.
	 */
	private void CitajPoduzece() throws BMException {
		try{
			String sql =  
				"select sifpart " +
				"  from tpoduzec_od " +
				" where " +
				"       poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				throw new BMException("Poduzeće (" + w_poduzece + ") nije prijavljeno!"); 
			}
			w_sifpart =  Fun.myGetLong(rs, "sifpart");

			rs.close();
			stmt_read.close();
			return;
		}catch(Exception e){
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Loads the company's partner name, address, place and VAT number; the page header shows only
	 * the two name parts.
	 */
	private void CitajPartnera() throws BMException {
		try{
			String sql = 
				"select t1.nazpart1 , " +
				"       t1.nazpart2 , " +
				"       t1.pdvbroj  , " +
				"       t1.ulpart   , " +
				"       t1.sifmje   , " +
				"       t2.nazmje     " +
				"  from tpartner t1 left join tmjesto t2 on " +
				"                t2.sifmje = t1.sifmje " +
				" where " +
				"       t1.poduzece = ?" +
				"   and t1.sifpart  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setLong(2, w_sifpart);

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				throw new BMException("Partner (" + w_sifpart + ") ne postoji?!");
			}

			w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
			w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
			w_ulpart = Fun.myGetString(rs, "ulpart").trim();
			w_mjepart = Fun.myGetString(rs, "nazmje").trim();
			w_sifmje = Fun.myGetInt(rs, "sifmje");
			w_pdvbroj = Fun.myGetString(rs, "pdvbroj").trim();
			w_matbroj = Fun.Str2Long(w_pdvbroj);

			rs.close();
			stmt_read.close();
			return;
		}catch(Exception e){
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}  
	}

	/**
	 * Loads month and year of one processing run into w_mjeobr and w_godobr and returns the month;
	 * a run that does not exist raises a BMException.
	 */
	private int CitajParametre(String w_brobrad) throws BMException {
		try{
			String sql =
				"select mjeobr  , " +
				"       godobr    " +
				"  from tparmobr " +
				" where " +
				"       poduzece = ?" +
				"   and brobrad  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_brobrad);

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				rs.close();
				stmt_read.close();
				throw new BMException("Obrada broj " + w_brobrad + " ne postoji!");
			}

			w_mjeobr = Fun.myGetInt(rs, "mjeobr");
			w_godobr = Fun.myGetInt(rs, "godobr");

			rs.close();
			stmt_read.close();

		}catch(BMException ep){
			throw new BMException(ep.getMessage());
		}
		catch(Exception e){
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}  
		return w_mjeobr;
	}

	/**
	 * Assigns every hour type with non-negligible hours in the selected range to a column, using
	 * one layout for all units, and fills vrmap, the column labels and rad_sat. Paid types take
	 * columns upward from 0, other types downward from KOLONA-2, and the last column and the
	 * column after the paid block hold the totals.
	 */
	private void NapuniSate() throws BMException {

		try {
			int sifvrsat = 0;
			String nazsat = "";
			double brsat = 0;
			int satnica = 0;
			String sKey = "";
			int sifvrsatidx = 0;
			int nidx = 0;
			int sif = 0;

			Object oS = null;

			// Uses the same joins and filters as Report0, so the layout covers exactly the rows
			// the report will show; rows are ordered by unit and hour-type code.
			String sql = "select t4.siforgj, " +
			"        t1.sifvrsat," +
			"        t1.brsat," +
			"        t5.nazsat," +
			"        t5.satnica" +
			" from tradsat t1 left join tradniko t2 on " +
			"  	   t2.poduzece=t1.poduzece and " +
			"  	   t2.sifrad=t1.sifrad " +
			"	 " +
			"  left join torgjed t3 on " +
			"  	   t3.poduzece=t2.poduzece and " +
			"  	   t3.nivoorg=50 and  " +
			"  	   t3.siforgj=t2.mjezad " +
			"	 " +
			"  left join torgjed t4 on " +
			" 	   t4.poduzece=t1.poduzece and  " +
			" 	   t4.nivoorg=40 and  " +
			" 	   t4.siforgj=t3.vlasnik " +
			"        left join tvrsat t5 on " +
			"        t5.poduzece=t1.poduzece and  " +
			"        t5.sifvrsat=t1.sifvrsat " +
			" where " +
			"  	  t1.poduzece = ? and t1.brobrad  between ? and ?";
			if (i_siforgj != 0 || i_siforgjdo != 0) 
				sql += " and t4.siforgj >= " + i_siforgj + " and t4.siforgj <= " + i_siforgjdo;
			sql += " order by 1,2";

			// Clears the state of any earlier layout, because these arrays are instance fields.
			for (int i = 0; i < KOLONA; i++) {
				wr_sati[0][i] = 0;
				wr_sati[1][i] = 0;

				w_sati[0][i] = 0;
				w_sati[1][i] = 0;

				b_sati[i] = false;

				s_sati[i] = "";
			}


			i_ostalo1 = -1;
			i_ostalo2 = -1;
			s_ostalo1 = "";
			s_ostalo2 = "";


			// With nothing placed, the paid block ends before 0 and the unpaid block starts at
			// KOLONA-1, which remains the unpaid total.
			i_ulidx = -1;
			i_neulidx = KOLONA - 1;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_brobradod);
			stmt_read.setString(3, w_brobraddo);

			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				sifvrsat = Fun.myGetInt(rs, "sifvrsat");
				brsat = Fun.myGetDouble(rs, "brsat");
				nazsat = Fun.myGetString(rs, "nazsat").trim();
				satnica = Fun.myGetInt(rs, "satnica");

                //popis vrsta sati (ključ: satnica + šifra) za izlaznu datoteku
                if (Math.abs(brsat) > 0.01) {
	            	sKey = RFormat.FormatInteger(new Integer(satnica), "0") +
                		   RFormat.FormatInteger(new Integer(sifvrsat), "0000");
	            	
                	Object satvrsat = rad_sat.get(sKey);
	                if (satvrsat == null) {
	                	rad_sat.put(sKey, new String(nazsat));
	                }
                }

				Object vrsath = vrmap.get(sifvrsat + "");

				if (Math.abs(brsat) > 0.01 && vrsath == null) {
					if (satnica == 1) {
						// A new column is taken only while more than two columns separate the
						// blocks, keeping one free for the paid total. With KOLONA 26 and only
						// paid types, i_ulidx rises to 23, column 24 becomes the paid total, and
						// any further paid type shares column 23.
						if (i_neulidx - i_ulidx > 2) {
							i_ulidx++;

							vrmap.put(sifvrsat +"", new Integer(i_ulidx));
							wr_sati[0][i_ulidx] = sifvrsat;
							s_sati[i_ulidx] = SrediNazsat(nazsat);
						} else {
							// Once the blocks meet, a new type shares the last column taken, which
							// becomes the overflow column and later gets an OSTALO label.
							vrmap.put(sifvrsat + "", new Integer(i_ulidx));
							if (i_ostalo1 == -1)
								i_ostalo1 = i_ulidx;
						}
					} else {
						if (i_neulidx - i_ulidx > 2) {
							i_neulidx--;

							vrmap.put(sifvrsat +"", new Integer(i_neulidx));
							wr_sati[0][i_neulidx] = sifvrsat;
							s_sati[i_neulidx] = SrediNazsat(nazsat);
						} else {
							vrmap.put(sifvrsat + "", new Integer(i_neulidx));
							if (i_ostalo2 == -1)
								i_ostalo2 = i_neulidx;
						}
					}
				}
			}
			rs.close();
			stmt_read.close();

			// With no paid types, i_ulidx is -1 and the paid total lands in column 0.
			s_sati[i_ulidx + 1] = "U K U P N O";
			s_sati[KOLONA - 1] = "UKUPNO";


			// Iterates the keys, reading the next one through a caught exception to detect the
			// end; replacing the value of an existing key is not a structural change, so the
			// iterator stays valid.
			Set keyset = vrmap.keySet();
			Iterator oKi = keyset.iterator();
			Object key = null;
			try {
				key = oKi.next();
			} catch (Exception e) {
				key = null;
			}

			while (key != null) {
				sKey = key.toString().trim();
				sifvrsat = Fun.Str2Int(sKey);
				oS = vrmap.get(sKey);
				if (oS != null) {
					sifvrsatidx = Fun.Str2Int(oS.toString());

					// Every code mapped to the paid overflow column, including the type first
					// placed there, is listed in its OSTALO label.
					if (sifvrsatidx == i_ulidx) {
						if (i_ostalo1 != -1) {
							if (s_ostalo1.compareTo("") == 0) {
								s_ostalo1 += sifvrsat;
							}
							else {
								s_ostalo1 += ", " + sifvrsat;
							}
						}
					} else if (sifvrsatidx >= i_neulidx) {
						if (sifvrsatidx == i_neulidx && i_ostalo2 != -1) {
							if (s_ostalo2.compareTo("") == 0) {
								s_ostalo2 += sifvrsat;
							}
							else {
								s_ostalo2 += ", " + sifvrsat;
							}
						}

						// Mirrors the unpaid block so the first type seen ends up leftmost. With
						// KOLONA 26 and three types at 24, 23 and 22, i_neulidx is 22: 24 maps to
						// 22, 22 to 24, and 23 stays in place. b_sati ensures each pair of columns
						// is swapped only once.
						nidx = KOLONA - 2 - sifvrsatidx + i_neulidx;
						if (!b_sati[sifvrsatidx]) {
							nazsat = s_sati[sifvrsatidx];
							s_sati[sifvrsatidx] = s_sati[nidx];
							s_sati[nidx] = nazsat;

							sif = (int)wr_sati[0][sifvrsatidx];
							wr_sati[0][sifvrsatidx] = wr_sati[0][nidx];
							wr_sati[0][nidx] = sif;

							b_sati[sifvrsatidx] = true;
							b_sati[nidx] = true;
						}

						vrmap.put(sifvrsat + "", new Integer(nidx));
					}
				}

				try {
					key = oKi.next();
				} catch (Exception e) {
					key = null;
				}
			}

			if (i_ostalo1 != -1) {
				s_sati[i_ulidx] = SrediNazsat("OSTALO (" + s_ostalo1 + ")");
			}

			if (i_ostalo2 != -1) {
				// The unpaid overflow column was at i_neulidx, which the mirroring moves to
				// KOLONA-2.
				s_sati[KOLONA - 2] = SrediNazsat("OSTALO (" + s_ostalo2 + ")");
			}
			
			return;
		}
		catch(Exception e){
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}  
	}

	/**
	 * Splits a label longer than 12 characters at a space, looking first in the middle third, then
	 * in the middle half. For "OSTALO (12, 15)", length 15, the middle third spans indices 5 to 9,
	 * which holds a space at 6, so the result is "OSTALO" and "(12, 15)" on two lines. Shorter
	 * labels, or labels with no space in either range, are returned unchanged.
	 */
	private String SrediNazsat(String text) {
		String res = text;
		int tl = text.length();
		int sp = 0;

		if (tl > 12) {
			if (text.substring(tl / 3, 2 * tl / 3).indexOf(' ') >= 0) {
				sp = tl / 3 + text.substring(tl / 3, 2 * tl / 3).indexOf(' ');
			} else if (text.substring(tl / 4, 3 * tl / 4).indexOf(' ') >= 0) {
				sp = tl / 4 + text.substring(tl / 4, 3 * tl / 4).indexOf(' ');
			}

			if (sp > 0) {
				res = text.substring(0, sp) + "\n" + text.substring(sp + 1);
			}

		}
		return res;
	}

	public static void main(String[] args) {
		try {
			Od12p26_1 m = new Od12p26_1(args);
			try {
				m.wait(1);
			}
			catch (Exception ignorable) { }
		}
		catch (BMException ep) {
			ep.printStackTrace();
			Fun.ErrDialog(null, ep.getLocalizedMessage());
		}
	}
}

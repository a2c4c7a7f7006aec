/*
 * Exports a per-partner ranked list of articles, with quantity, amount, margin and purchase-price
 * columns, to a semicolon-separated text file. main reads the configuration, opens the database
 * connection and the output stream, then has PageHead write the parameter lines, writes the column
 * header itself, and has Report0 stream one grouped query and write the rows. Report0 keeps, for
 * each partner, only the rows ranked w_brojst to w_brojstdo by amount, and closes each block with
 * a subtotal line and the whole file with a grand total. The lookup helpers fill shared fields
 * such as w_nazpart, w_nabcije and w_marza, which the caller reads right after each call, so con
 * and outstream must already be open. The iText table builders and the page-event class hold PDF
 * layout settings.
 */
package hr.obradex.mpvp.mp70p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp70p04_21CSV {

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
	/**
	 * Prefix of sNameOfPdf, which main builds as pdfDirectory + prefix + "-" + trimmed args[7] +
	 * ".pdf".
	 */
	public String naziv_cjenika = "Rek_prometa_z05_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Bound as string parameters 2 and 3 of the main query, so the article range is compared by
	 * the database, not in Java.
	 */
	public String w_pluod = "0";
	public String w_pludo = "0";
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public String w_orderby = "";
	public String w_plu = "";
	public int w_sifrogr  =  0;
	public int w_sifpor  = 0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int   w_sifpart =  0;
	/**
	 * First and last rank kept per partner; 1 and 10 keep each partner's ten largest amounts.
	 */
	public int   w_brojst = 0;
	public int   w_brojstdo = 0;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";
	public String w_barcode = "";
	public String w_plu_old = "";
	public double w_pstp = 0; // stopa poreza
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0.0;
	/**
	 * Partner whose block is being written; 0 until Report0 reads the first row.
	 */
	public int w_tekuci_partner = 0;
	public String w_nazpart = "";
	/**
	 * Per-partner subtotals, reset after each U K U P N O line.
	 */
	public double sum_mp = 0.0;
	public double sum_mar = 0.0;
	/**
	 * Grand totals, never reset, written once as S V E U K U P N O.
	 */
	public double sum1_mp = 0.0;
	public double sum1_mar = 0.0;

	/**
	 * Date parts parsed by Report0 and reused by citaj_marzu, which therefore depends on Report0
	 * having set them.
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
	 * Output fields of citaj_cijenu for the article it was last called with.
	 */
	public double  w_nabcije  = 0.0;
	public double  w_marza = 0.0;
	
	/**
	 * Platform line separator, so on Unix each record ends with a single newline.
	 */
	String CRLF = System.getProperty("line.separator");
	boolean boutfile = false;
	String w_outFile ="";

	DataOutputStream outstream;

	/**
	 * Entry point called with the parent window; args must hold at least 22 entries, because
	 * indices 0 to 21 are read here and in PageHead and Report0.
	 */
	public void main(String[] args, Mp70p04 parent) {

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
		w_brojst = Integer.parseInt(args[17]);
		w_brojstdo = Integer.parseInt(args[18]);
		w_outFile = args[21].trim();

		Fun.MyDebug("exportiram-" + w_outFile);
		// An empty output path ends the export before any configuration or database work.
		if (w_outFile.compareTo("") == 0)
			return;
		if (w_outFile.compareTo("") != 0)
			boutfile = true;
		// Iniciraj IniXml
		try {
			// Loads the configuration read below; if loading fails, the stack trace is printed and
			// each get falls back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + "-"+ args[7].trim()+".pdf";
        try {
			String databaseDriverName =  dbDriver;
			// The driver class is loaded by name so DriverManager can find it; on failure the
			// error is printed and con stays unset.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			if (boutfile)
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			// Order matters: parameter lines, then column header, then data rows, all into
			// outstream, which must be open first.
			PageHead(args);
			if (boutfile)
			{
				// Nine columns in the exact order Report0 writes each data row's values.
				String rec = "1 Šifra artikla;2 Barcod       ;3 Naziv        ;4 Količina     ;5 Iznos ( - pdv );6 Marža + rabat;7 Marža %      ;8 Nabavna Cijena;9 Marža KALK   ;" + CRLF;
				// getBytes uses the platform default charset, so the accented letters come out in
				// that encoding.
				outstream.write(rec.getBytes());
			}
			Report0(args);
			if (boutfile)
				outstream.close();
			parent.poruka.setText("Export završen !");
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		}

		catch (Exception e)

		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs the grouped query and writes the ranked rows, partner subtotals and grand total; any
	 * exception is printed and stops the remaining output.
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
			w_rogrod = Integer.parseInt(args[11]);
			w_rogrdo = Integer.parseInt(args[12]);
			ddd = args[13].trim();
			// The date argument is read by position: characters 0-1 are the day, 3-4 the month,
			// and from 6 the year; they are reassembled as year-month-day for Date.valueOf below.
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			ddd_1 = args[14].trim();
			dday_1 = ddd_1.substring(0, 2);
			dmonth_1 = ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);
			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);
			w_sifpart  =   Integer.parseInt(args[19]); 
	
			// If the font at fontpath cannot be loaded, the exception reaches the outer catch
			// before the query runs, and no rows are written.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			
			Font wfsitno = new Font(wtimes, 8, Font.NORMAL);
			Font wffitno = new Font(wtimes, 4, Font.BOLD);
			Font wfsred = new Font(wtimes, 10, Font.NORMAL);
			Font wfveliki = new Font(wtimes, 12, Font.BOLD);

			

			// One row per partner, group and article. iznos is quantity × jnabvrije; marza adds
			// the rabat only for formula 1, so kolicina 2, jmpmarza 3, jrabat 1 gives 8 with
			// formula 1 and 6 otherwise.
			String sql = "select  t1.sifpart, "
					+ " t1.sifart , "
					+ " t2.sifrogr, "
					+ " t2.nazart , "
					+ " sum(kolicina) as kolicina , "
					+ " sum(kolicina * jnabvrije) as iznos ,"
					+ " sum(jrabat * kolicina) as rabat ,"
					+ "  sum(" 
					+ "case when (t1.formula=1) "
					+ "           then ((t1.kolicina * t1.jmpmarza )"  
					+ " +(t1.kolicina * t1.jrabat )  ) " 
					+			"           else ((t1.kolicina * t1.jmpmarza ))" 
					+ " end) "
					+ " as marza "
					+ " "
					+ "  from  tprista_mp t1 "
					+ "        left join tartikli t2"
					+ "   on" + "                    t2.poduzece = t1.poduzece "
					+ "and" + "                  t2.sifart   = t1.sifart "
					+ "       where t1.poduzece = ?";

			
	      
			// Lower partner bound comes from the OD_PARTNERA setting; a non-numeric value makes
			// parseInt throw into the outer catch.
			int w_od_sifpart = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp70p01","OD_PARTNERA").trim());
			// A nonzero partner argument selects that single partner instead of the range.
			if (w_sifpart  != 0)
				sql = sql + " and t1.sifpart = " + w_sifpart;
			else
				sql = sql + " and "
						+ " t1.sifpart "
					+"  between  "
					+ "" +  w_od_sifpart + ""
					+" and 999999 ";
			
			// Store, group and date ranges are concatenated as literals; only the company and the
			// article range use placeholders, numbered 1 to 3 in the order set below.
			sql = sql + " and "
					+ " t1.siftrg "
				+"  between  "
				+ "" + w_trgod +""
				+" and "
				+ "" + w_trgdo + ""
				+ " and "
			    + " t1.sifart "
			+"  between  "
			+ "?"
			+" and "
			+ "?"
			+ " and "
		    + " t2.sifrogr "
		    + " between  "
		    + "" + w_rogrod +""
			+" and "
			+ "" + w_rogrdo + ""
		    + " and "
		   + " t1.datpri "
				+" between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday)+ "'"
				+" and '"
				+ Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'"
	 		+ " group by t1.sifpart,t2.sifrogr, t1.sifart ,t2.nazart  "
			 + " order by t1.sifpart,  iznos desc";

			 Fun.MyDebug(sql);
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_pluod.trim());
			stmt.setString(3, w_pludo.trim());
			ResultSet rs = stmt.executeQuery();
			DecimalFormat df2 = new DecimalFormat("###,##0.00");
			DecimalFormat df3 = new DecimalFormat("######,##0.000");
			 
			float w_ofset = 5.0f;
			i = 0;

			// Rows arrive ordered by partner, then by iznos descending, so a row's position within
			// its partner's run is its rank by amount.
			redovi: while (rs.next()) {

				// First row of the result: open the first block and skip w_brojst-1 rows, so
				// w_brojst 3 skips two and starts at rank 3.
				if (w_tekuci_partner == 0)
				{
					w_tekuci_partner = Fun.myGetInt(rs,"sifpart");
					
					w_nazpart = "";
					i = 0;
					String rec = w_tekuci_partner
							 + " " + w_nazpart.trim()
							+ CRLF;
					outstream.write(rec.getBytes());
					int ii =  0;
					for (ii = 0; ii < w_brojst-1; ii++)
					{
						// Running out of rows while skipping jumps out of the row loop straight to
						// the closing totals.
						if (!rs.next()) break redovi;
						// A partner with too few rows stops the skip on the next partner's first
						// row, which the while below then handles.
						if (w_tekuci_partner != Fun.myGetInt(rs,"sifpart"))
							break;
					}

				}

				// A loop, not an if: after skipping for the new partner, the cursor may already
				// sit on yet another partner, so blocks are closed and opened until the row
				// belongs to w_tekuci_partner.
				while (w_tekuci_partner != Fun.myGetInt(rs,"sifpart"))
				{
					String rec = "";
					rec = rec + " " + ";" ;
					// Subtotal layout: blank column 1, label in column 2, columns 3 and 4 empty,
					// then sum_mp, sum_mar and the percentage in columns 5 to 7.
					rec = rec + Fun.Convert("U K U P N O ".trim()) + ";;;" ;
					rec = rec + FormatDouble(sum_mp) + ";" ;
					rec = rec + FormatDouble(sum_mar) + ";" ;
					double posto = 0.0;
					try
					{
						// Margin share of the amount: sum_mar 25 and sum_mp 200 give 12.5; falls
						// back to 0.0 if computing or rounding throws.
						posto =(sum_mar /  sum_mp) * 100.00;
						posto = Fun.round(posto, 2);
					} catch (Exception sqle)
					{
				
						posto = 0.0;
					}
					rec = rec + FormatDouble( posto) + ";" ;
					rec = rec + CRLF ;
					outstream.write(rec.getBytes());

					// Resetting here keeps one partner's subtotal from carrying into the next; the
					// sum1 totals keep running.
					sum_mp = 0.0;
					sum_mar = 0.0;
				
					w_tekuci_partner = Fun.myGetInt(rs,"sifpart");
					w_nazpart = "";
					i = 0;
					citaj_partnera();
					rec = w_tekuci_partner
							 + " " + w_nazpart.trim()
							+ CRLF;
					outstream.write(rec.getBytes());
					int ii =  0;
					for (ii = 0; ii < w_brojst-1; ii++)
					{
						if (!rs.next()) break redovi;
						if (w_tekuci_partner != Fun.myGetInt(rs,"sifpart"))
							break;
					}

				}
				
				 // i counts rows written since the current partner block began. When the row of
				 // rank w_brojstdo is written, the block is closed and the rest of that partner's
				 // rows are skipped.
				 if (w_brojstdo - Math.max(w_brojst - 1, 0) == i)
				{
					String rec = "";
					rec = rec + " " + ";" ;
					rec = rec + Fun.Convert("U K U P N O ".trim()) + ";;;" ;
					rec = rec + FormatDouble(sum_mp) + ";" ;
					rec = rec + FormatDouble(sum_mar) + ";" ;
					double posto = 0.0;
					try
					{
						posto =(sum_mar /  sum_mp) * 100.00;
						posto = Fun.round(posto, 2);
					} catch (Exception sqle)
					{
				
						posto = 0.0;
					}
					rec = rec + FormatDouble( posto) + ";" ;
					rec = rec + CRLF ;
					outstream.write(rec.getBytes());

					sum_mp = 0.0;
					sum_mar = 0.0;		

					// Advances past the rest of the closed partner's rows and stops on the first
					// row of the next partner.
					while (w_tekuci_partner == Fun.myGetInt(rs,"sifpart"))
					{
						rs.next();
				
					}

					w_tekuci_partner = Fun.myGetInt(rs,"sifpart");
					w_nazpart = "";
					i = 0;
					// A header is written only for a positive partner number; row 437 applies the
					// same test to data rows.
					if (w_tekuci_partner > 0)
					{
						citaj_partnera();
						rec = w_tekuci_partner
								+ " " + w_nazpart.trim()
								+ CRLF;
						outstream.write(rec.getBytes());

					}
					int ii =  0;
					// Skips the first ranks of the new partner; if the partner changes during the
					// skip, the new one gets a header and ii = -1 restarts the count at 0 after
					// ii++, so skipping counts from that partner's own first row.
					for (ii = 0; ii < w_brojst-1; ii++)
					{
						if (!rs.next()) break redovi;
						if (w_tekuci_partner != Fun.myGetInt(rs,"sifpart"))
						{
							w_tekuci_partner = Fun.myGetInt(rs,"sifpart");
							if (w_tekuci_partner > 0)
							{
								citaj_partnera();
								outstream.write((w_tekuci_partner + " " + w_nazpart.trim() + CRLF).getBytes());
							}
							ii = -1;
						}
					}

				}
				
				
				if (w_tekuci_partner > 0)
				{
					String rec = "";
					
					// Data row columns: article code, barcodes, name, quantity, amount, margin,
					// margin %, purchase price, and the margin from citaj_cijenu.
					rec = rec + Fun.myGetString(rs,"sifart") + ";" ;
					String bar = GetBarcode(Fun.myGetInt(rs,"sifart")).trim();
					rec = rec + bar + ";" ;
					rec = rec + Fun.Convert(Fun.myGetString(rs,"nazart").trim()) + ";" ;
					  double w_pom = 0.0;
					  try
					  {
						  // A value that cannot be read is written as 0.0, because the catch
						  // leaves w_pom at its reset value.
						  w_pom = Fun.myGetDouble(rs,"kolicina");
					  } catch(Exception ep)
					  {
						  
					  }
					  rec = rec + FormatDouble(w_pom) + ";" ;

					  w_pom = 0.0;
					  try
					  {
						  w_pom = Fun.myGetDouble(rs,"iznos");
					  } catch(Exception ep)
					  {
						  
					  }
					  rec = rec + FormatDouble(w_pom) + ";" ;
					  
					  w_pom = 0.0;
					  try
					  {
						  w_pom = Fun.myGetDouble(rs,"marza");
					  } catch(Exception ep)
					  {
						  
					  }
					  
					  rec = rec + FormatDouble(w_pom) + ";" ;
					  double posto = 0.0;
					  try
					  {
							
							// Row percentage: marza 30 on iznos 120 gives 25.0; 0.0 if reading or
							// rounding throws.
							posto =( Fun.myGetDouble(rs,"marza") /   Fun.myGetDouble(rs,"iznos") ) * 100.00;
							posto = Fun.round(posto, 2);
					 
					  } catch (Exception sqle)
					  {
						
							posto = 0.0;
					  }
					  
					  rec = rec + FormatDouble( posto) + ";" ;
					  

					  // Must run before columns 8 and 9 are appended, because it refills w_nabcije
					  // and w_marza for this article.
					  citaj_cijenu(Fun.myGetInt(rs,"sifart"));
					  rec = rec + FormatDouble(w_nabcije) + ";" ;
					  rec = rec + FormatDouble(w_marza) + ";" ;

					
				
					 rec = rec + CRLF ;

					outstream.write(rec.getBytes());

					// Each written row adds to both the partner subtotal and the grand total.
					sum_mp = sum_mp + Fun.myGetDouble(rs,"iznos");
					sum_mar = sum_mar + Fun.myGetDouble(rs,"marza");
					
					sum1_mp = sum1_mp + Fun.myGetDouble(rs,"iznos");
					sum1_mar = sum1_mar + Fun.myGetDouble(rs,"marza");
				}
				w_ofset = -8.0f;
				// i advances once per pass and is what the rank check above compares against.
				i++;
			}

			{

				// After the loop, the last partner's subtotal and then the grand total are
				// written; with no rows at all both lines carry zero amounts.
				String rec = "";
				rec = rec + " " + ";" ;
				rec = rec + Fun.Convert("U K U P N O ".trim()) + ";;;" ;
				rec = rec + FormatDouble(sum_mp)+ ";" ;
				rec = rec + FormatDouble(sum_mar) + ";" ;
				double posto = 0.0;
				try
				{
					posto =(sum_mar /  sum_mp) * 100.00;
					posto = Fun.round(posto, 2);
				} catch (Exception sqle)
				{
			
					posto = 0.0;
				}
				rec = rec + FormatDouble( posto) + ";" ;
				rec = rec + CRLF ;
				
				outstream.write(rec.getBytes());

				rec = "";
			    rec = rec + " " + ";" ;
				rec = rec + Fun.Convert("S V E U K U P N O ".trim()) + ";;;" ;
				rec = rec + FormatDouble(sum1_mp) + ";" ;
				rec = rec + FormatDouble(sum1_mar) + ";" ;
			    posto = 0.0;
				try
				{
					posto =(sum1_mar /  sum1_mp) * 100.00;
					posto = Fun.round(posto, 2);
				} catch (Exception sqle)
				{
			
					posto = 0.0;
				}
				rec = rec + FormatDouble( posto) + ";" ;
				rec = rec + CRLF ;
				
				outstream.write(rec.getBytes());
			
			}
			rs.close();

			stmt.close();

		}

		catch (Exception e)

		{
			e.printStackTrace();
		}
	}
	

	/**
	 * One-column, full-width table with only a bottom border, giving a horizontal rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths = { 100 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0f);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Nine columns with relative widths summing to 144, so the name column gets 40/144 of the
	 * width; the widths array length must equal the column count.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(9);

		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 12, 20, 40, 14, 14, 14, 10, 10, 10 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0F);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Single-column title table, shifted down by F_logoOfset.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0F);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Same nine-column layout as getTable, but with spacing 2 and thin top and bottom borders for
	 * a header row.
	 */
	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {
		Table datatable = new Table(9);

		datatable.setPadding(0);
		datatable.setSpacing(2);

		float[] headerwidths = { 12, 20, 40, 14, 14, 14, 10, 10, 10 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1F);
		// TOP and BOTTOM are separate bit flags, so adding them selects both edges.
		datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;

	}

	/**
	 * Writes the parameter lines that head the export (title, then store, article, tax, group and
	 * date ranges) straight from args; exceptions are printed and the export carries on.
	 */
	private void PageHead(String[] args) {

		try {
			
			
			citaj_partnera();
			String rec = Fun.Convert("Top lista artikala po dobavljaču s  maržom".trim()
					+ " + kalk") + CRLF;
			 
			
			 
		
			outstream.write(rec.getBytes());

			rec = Fun.Convert("Od trgovine "
					+ args[15].trim()
					+ " do "
					+ args[16].trim()) + CRLF;
			outstream.write(rec.getBytes());
			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);

		
		    rec = Fun.Convert(  "Od artikla "
					+ args[7].trim()
					+ " do  " 
					+	args[8].trim()) + CRLF;
			
			outstream.write(rec.getBytes());
			
			
			rec = Fun.Convert(  "Od poreza "
					+ args[9].trim()
					+ " do  " 
					+	args[10].trim()) + CRLF;
			
			outstream.write(rec.getBytes());
			
			
			rec = Fun.Convert(  "Od robne grupe "
					+ args[11].trim()
					+ " do  " 
					+	args[12].trim()) + CRLF;
			
			outstream.write(rec.getBytes());
			
		
			// These locals shadow the fields of the same names, so the field date parts are set
			// only by Report0.
			String ddd = "";
			String dday = "";
			String dmonth = "";
			String dyear = "";
			
			String ddd_1 = "";
			String dday_1 = "";
			String dmonth_1 = "";
			String dyear_1 = "";
			
			ddd = args[13].trim();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			
			ddd_1 = args[14].trim();
			dday_1 = ddd_1.substring(0, 2);
			dmonth_1 = ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);
			
			 // Shown as day.month.year, with a dot after each part.
			 rec = Fun.Convert(  "Od datuma  "
				+ dday + ".".trim() + dmonth + ".".trim() + dyear + ".".trim()
				+ " do  " 
				+ dday_1 + ".".trim() + dmonth_1 + ".".trim() + dyear_1 + ".".trim()) + CRLF;
		
			outstream.write(rec.getBytes());
			
			 rec = "1 Šifra artikla;2 Barcod       ;3 Naziv        ;4 Količina     ;5 Iznos\n ( - pdv );6 Marža\n + rabat;7 Nabavna\nCijena ;Marža\nKALK;" + CRLF;


		} catch (Exception e) {
			e.printStackTrace();
		}

	};

	// page numbers
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		/**
		 * Creates the footer font and a 50×50 template once per document; if either fails, the
		 * exception is ignored and the fields stay null.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
						false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Each page footer gets a 4-point label centred at (24, 14) and "Strana N / "
		 * right-aligned to x 534; the template placed at that same point shows the total page
		 * count after it.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Example Software d.o.o.";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			cb.addTemplate(template, 534, 18);
		}

		/**
		 * The template is filled only at close, and every page's footer refers to it, so all pages
		 * show the final count; at close the writer's page number is one past the last page, hence
		 * the -1.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Puts the name of partner w_tekuci_partner into w_nazpart, or a not-found text when no row
	 * matches; it always returns true, and on a query error the name is left unchanged.
	 */
	private boolean citaj_partnera() {
		boolean vrati = true;
		try {

			String sql = "select poduzece, "
					+ "       nazpart1 "
					+ "   from tpartner"
					+ "  where poduzece = ?" +
					" and   sifpart =  " + w_tekuci_partner +
					" order by sifpart";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					w_nazpart = rs.getString("nazpart1");
				} catch (Exception sqle) {
					w_nazpart = "Nema partnera";
				}

			} else {
				w_nazpart = "Nije našao partnera";

			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return vrati;
	}

	/**
	 * Looks up the name of store w_trgovina through its partner row into w_naztrg, with a fallback
	 * text when the store is missing.
	 */
	private boolean citaj_trgovinu() {
		boolean vrati = true;
		try {

			String sql = "select t1.poduzece, "
					+ "       t1.siftrg  , "
					+ "       t1.sifpart , "
					+ "       t2.nazpart1 "
					+ "   from ttrgovin t1 ,tpartner t2"
					+ " where t1.poduzece = ?" +
					" and   t1.siftrg   = ?" +
					" and   t1.poduzece = t2.poduzece"
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					// substring(0, 35) throws for names shorter than 35 characters, so a
					// 20-character name is kept whole by the catch.
					w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString(4);
				}

			} else {
				w_naztrg = "Trgovina misteriozno nestala!";

			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return vrati;
	}

	
	/**
	 * Average margin per unit of one article over the store range, year and dates, excluding
	 * formula 8 and 9 and above, and rows without positive prices; vri_mar 50 over kolicina 20
	 * gives 2.5, and any exception gives 0.0.
	 */
	private double citaj_marzu(long p_sifart) {
		double w_result = 0.0;
		try {

			String sql = "select "
					+ "   sum(case when (t1.formula=1) "
					+ "           then ((t1.kolicina * t1.jmpmarza ) "
					+ "+(t1.kolicina * t1.jrabat )  ) "
					+ "           else ((t1.kolicina * t1.jmpmarza )) end)  as vri_mar , "
					+ "   sum(t1.kolicina)as  kolicina "
					+ " from tprista_mp t1 "
					+ "   where t1.poduzece    = ?"
					+ " and   t1.siftrg      between  " + w_trgod
					+ " and " + w_trgdo + " "  
					+ " and   t1.godpri      = ?"
				
					 + " and   t1.sifart =  " + p_sifart
					+ " and   t1.formula <> 8"
					+ " and   t1.mpcije > 0 "
					+ " and   t1.jnabvrije > 0 "
					 +  " and   t1.formula     < 9 "
					 + " and   t1.datpri "
					 + " between " 
					 + "'"
					+ Date.valueOf(dyear + "-" + dmonth + "-" + dday)
					+ "'" + " and "
					+ "'"
					+ Date.valueOf(dyear_1 + "-" + dmonth_1 + "-"
							+ dday_1) + "'";
		
					

			Fun.MyDebug(sql);

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina.trim());

			ResultSet rs = stmt.executeQuery();
			if (rs.next())

			{
			
				double w_marza = Fun.myGetDouble(rs,"vri_mar");
				double w_kolcina =  Fun.myGetDouble(rs,"kolicina");
			
				
				w_result = w_marza / w_kolcina;
				w_result = Fun.round(w_result, 2);
			}
			rs.close();
			stmt.close();
			
			return w_result;

		} catch (Exception e) {
		}
		return w_result;
	}
	
	
	/**
	 * Returns every barcode of the article joined into one string, with line breaks after codes
	 * other than the first, or "" when there are none or the query fails.
	 */
	private String GetBarcode(int w_sifart)
	{
		String barcode = "";
		
		try {
			String sql = "select barcode from tbarcod "
				+ "where      poduzece  = ?"
				+ " and sifart    = " + w_sifart;
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		ResultSet rs = stmt_read.executeQuery();
		boolean prvi_prolaz = true;

		while (rs.next()) {
			if (prvi_prolaz)
			{
				barcode = barcode + Fun.myGetString(rs,"barcode").trim();
				prvi_prolaz = false;
			}
			else 
				barcode = barcode + Fun.myGetString(rs,"barcode").trim() + "\n";
			
		}
		rs.close();
		stmt_read.close();
		
		return barcode;
		
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		

		return barcode;
	}
	private boolean citaj_cijenu( int sifart ) {
		boolean vrati = true;
		// Reset first, so an article with no matching price row reports zeros instead of the
		// previous article's values.
		w_nabcije = 0.0;
		w_marza = 0.0;
		try {

			String sql = "select "
					+ "t1.sifart             ,"
					+ "t1.cijena2              ,"
					+ "t1.cijena1              ,"
					+ "t1.datpri               ,"
					+ "t2.nazart               ,"
					+ "t3.jnabvrije as nabcije ,"
					+ "t3.mpmarza "
					+ "  from tcijene t1, tartikli t2, tprista_mp t3 "
					+ " where t1.poduzece = ?"
					+ " and  t1.siftrg   = ?"
					+ " and  t1.sifart   = " + sifart
					+ " and t1.poduzece = t2.poduzece "
					+ " and t1.sifart = t2.sifart "
					   ;

			// Joins the price row to its receipt line by store, article, receipt number, receipt
			// item and date.
			sql = sql + " and t1.poduzece = t3.poduzece "
				
					+ " and t1.siftrg   = t3.siftrg   "
					+ " and t1.sifart   = t3.sifart   "
					+ " and t1.bropri   = t3.bropri   "
					+ " and t1.brstapri = t3.brstapri "
					+ " and t1.datpri   = t3.datpri   ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			// Uses the single store from args[3], not the store range of the main query.
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used; with no ORDER BY, which row that is is left to
			// the database.
			if (rs.next()) {
				w_nabcije = Fun.round(Fun.myGetDouble(rs, "nabcije"), 2);
				w_marza = Fun.myGetDouble(rs, "mpmarza");
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return vrati;
	}

	// formatira iznos bez tocaka kao separatora tisucica
	String FormatDouble( double val )
	
	{
		 String siz = "";
		  
		 
				 siz = RFormat.RFormat(val, 0, 18);
				 siz = siz.trim();
				 // The escaped dot in the regex matches a literal '.', so every dot in the RFormat
				 // output is removed.
				 siz = siz.replaceAll("\\.", "");
			
	
		 return siz;
		
	} 
	


}

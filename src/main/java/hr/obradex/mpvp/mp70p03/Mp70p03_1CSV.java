/*
 * Exports a semicolon-separated supplier ranking to a text file. For each partner it gives
 * purchase value, margin including discount, margin percentage and tax, summed over a filtered
 * range of retail receipt lines. main copies the argument array into fields, reads connection
 * settings from IniXml and opens a JDBC connection and the output stream. It then calls PageHead
 * for the filter description lines, writes the column titles and calls Report0 for the data rows
 * and a closing total. The stream and connection are shared fields, so PageHead and Report0 must
 * run after main opens them and before it closes them.
 */
package hr.obradex.mpvp.mp70p03;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp70p03_1CSV {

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
	public String w_poduzece = "0";
	public String w_nivo = "0";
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
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	public int w_trgod = 0; 
	public int w_trgdo = 0;
	/**
	 * First row of the sorted result to export, counted from 1; a value of 1 or less skips
	 * nothing.
	 */
	public int w_brojst = 0;
	/**
	 * Last row position to export, counted from 1: with w_brojst 3 and this 5, rows 3, 4 and 5 are
	 * written; a value below the skipped count never matches the counter, so every remaining row
	 * is written.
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
	public int i = 0;
	public double pom_calc =0;
	 /**
	  * Line ending appended to every record; it follows the platform, so output differs between
	  * operating systems.
	  */
	 String CRLF=System.getProperty("line.separator");
	boolean boutfile=false;
	String w_outFile="";
	/**
	 * Opened in main and written by PageHead and Report0; each record is converted with getBytes,
	 * which uses the platform default charset.
	 */
	DataOutputStream outstream ;

	/**
	 * Free-text term from args[25]; when non-blank it limits partners to those whose note contains
	 * it.
	 */
	public String w_uvjet = "";

	@SuppressWarnings("deprecation")
	public void main(String args[], Mp70p03 parent) {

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
		// args[26] is the output path; an empty value ends the export before anything is opened.
		w_outFile = args[26].trim();

		

		
		Fun.MyDebug("exportiram-"+w_outFile);
		if(w_outFile.compareTo("") == 0) {return;}
		// After the early return this always sets boutfile, so the writes in PageHead and Report0,
		// which do not check it, always have a stream.
		if(w_outFile.compareTo("") != 0) {boutfile = true;}
		
		try{
			// A failure here is only printed, and the settings lookups below still run.
			IniXml.IniXml();
		}catch(Exception ep) {ep.printStackTrace();}
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()+ ".pdf";


		try 
		{		
			String databaseDriverName = dbDriver;		
			// Instantiating the driver class registers it with DriverManager for drivers that are
			// not loaded automatically.
			Class.forName(databaseDriverName).newInstance();
			con = (Connection) DriverManager.getConnection(dbUrl,dbUser,dbPassword);			
			
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try 
		{		
			if(boutfile) outstream = new DataOutputStream(new FileOutputStream(w_outFile));

			// Header lines go first, so the file starts with the filter description before the
			// column titles and data.
			PageHead(args);
					
			//zaglavlje
			if(boutfile) {
			 // Column titles in the same order as the six fields Report0 writes per row.
			 String rec="1 Šifra partnera;2 Naziv partnera;3 Nabavna (-PDV);4 Marža(+rabat) ;5 Marža %       ;6 PDV ;" + CRLF;
			  outstream.write(rec.getBytes());
			}

			
			
	 	  Report0(args);
			
	 	 if(boutfile) outstream.close();

			// Report0 catches its own exceptions, so this message is set whenever the stream
			// closes without error, even if the query failed.
			parent.poruka.setText("Export završen !");

			try 
			{		
				con.close(); 
			} 
			catch (Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} catch (Exception e) 
		{
			e.printStackTrace();
		}

	}

	/**
	 * Re-parses the arguments, runs one grouped query and writes one line per partner plus a total
	 * line; the running sums cover only the written rows, so the total matches the exported window
	 * rather than the whole result.
	 */
	private void Report0(String[] args) {
		try {
			int i = 0;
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
			// args[13] and args[14] are read as dd.mm.yyyy: characters 0-1 day, 3-4 month, from 6
			// the year, reassembled below as yyyy-mm-dd for Date.valueOf.
			String ddd = args[13].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String ddd_1 = args[14].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);			
			
			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);
			w_uvjet = args[25];
			boolean imaUvjet = w_uvjet.trim().compareTo("")!=0;
			String uvjetSql = "";
			// Optional partner filter bound as parameter 16, so the number of parameters depends
			// on imaUvjet.
			if(imaUvjet) uvjetSql = " and t1.sifpart in (select sifpart from tpartner t10 " +
			"where lower(trim(coalesce(t10.napomena,''))) like ?) ";
			// iznos is purchase value (quantity times unit purchase price); marza adds the
			// discount only for formula 1 lines; porez takes vporez as a line total for formula 8
			// and as a per-unit amount otherwise.
			String sql = "select  t1.sifpart, "+
			         " t2.nazpart1, "+
			         " sum(kolicina) as kolicina , "+
			         " sum(kolicina * jnabvrije) as iznos , "+
			         "sum(jrabat * kolicina) as rabat , "+
			         " sum(case when (t1.formula=1) "+
			         "           then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  ) "+
			         "           else ((t1.kolicina * t1.jmpmarza )) end) "+
			         " as marza ,  ";
           sql+= "  sum(case when (t1.formula=8) then t1.vporez " +
           "           else (t1.vporez * t1.kolicina) end) "+
           " as porez  ";
           // tprigla_mp only requires a matching header for each line through the four key columns
           // in the WHERE clause; conditions on t12 there also drop lines with no matching article
           // row.
           sql += " from tprigla_mp t3, tprista_mp t1 "+
					"        left join tpartner t2 " +
					"  on " +
					"                   t2.poduzece = t1.poduzece and " +
					"                 t2.sifpart   = t1.sifpart ";
					sql += "             left join tartikli t12 " +
					"  on " +
					"                   t12.poduzece = t1.poduzece and " +
					"                 t12.sifart   = t1.sifart ";
					sql += "       where t1.poduzece = ?"+
					" and  t1.siftrg   between  ?"+
					" and ?"+
					" and  t1.sifart   between  ?"+
					" and ?"+
					" and  t12.sifrogr  between  ?"+
					" and ?"+
					" and  t12.sifrogr1 between ?"+
					" and ?"+
					" and  t12.sifrogr2 between ?"+
					" and ?"+
					" and  t12.sifrogr3 between ?"+
					" and ?"+
					" and  t1.datpri  between ?"+
					" and ?"+
					" and t1.poduzece = t3.poduzece "+
					" and t1.siftrg   = t3.siftrg "+
					" and t1.godpri   = t3.godpri "+
					" and t1.bropri   = t3.bropri "+uvjetSql+

					" group by t1.sifpart , t2.nazpart1 order by iznos desc ";
	 
			Fun.MyDebug(sql);
			PreparedStatement stmt = con.prepareStatement(sql);
			// Parameter order follows the placeholders: company, store range, article range, the
			// four group ranges from args 11-12 and 19-24, then the two dates.
			stmt.setBigDecimal(1, new BigDecimal(w_poduzece.trim()));
			stmt.setInt(2, w_trgod);
			stmt.setInt(3, w_trgdo);
			stmt.setBigDecimal(4, new BigDecimal(w_pluod.trim()));
			stmt.setBigDecimal(5, new BigDecimal(w_pludo.trim()));
			stmt.setInt(6, w_rogrod);
			stmt.setInt(7, w_rogrdo);
			stmt.setBigDecimal(8, new BigDecimal(args[19].trim()));
			stmt.setBigDecimal(9, new BigDecimal(args[20].trim()));
			stmt.setBigDecimal(10, new BigDecimal(args[21].trim()));
			stmt.setBigDecimal(11, new BigDecimal(args[22].trim()));
			stmt.setBigDecimal(12, new BigDecimal(args[23].trim()));
			stmt.setBigDecimal(13, new BigDecimal(args[24].trim()));
			stmt.setDate(14, Date.valueOf(dyear + "-" + dmonth + "-" + dday));
			stmt.setDate(15, Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1));
			// Matches the term anywhere in the lowercased, trimmed note; " Akcija " becomes
			// "%akcija%".
			if(imaUvjet) stmt.setString(16, "%" + w_uvjet.toLowerCase().trim() + "%");
			ResultSet rs = stmt.executeQuery();
			DecimalFormat df2 = new DecimalFormat ("###,##0.00");
			DecimalFormat dfv = new DecimalFormat ("######,##0.000");
			double w_suma = 0;
			double w_suma_m = 0;
			double w_suma_p = 0;
			i=0;
			// skip rows before the requested starting row
			for (i=0; i<w_brojst-1;i++) rs.next();
			while(rs.next())	 {
				// i counts the rows skipped and written so far, so this stops after row
				// w_brojstdo.
				if (w_brojstdo == i) break;
				String rec ="";
				rec = rec + Fun.myGetString(rs,"sifpart") +";";
				rec = rec + Fun.Convert(Fun.myGetString(rs,"nazpart1")).trim() +";";
				
				double w_pom =0;
				try { w_pom = Fun.myGetDouble(rs,"iznos");} catch (Exception e) { }
				rec = rec + FormatDouble(w_pom) +";";
				
				w_pom =0;
				try { w_pom = Fun.myGetDouble(rs,"marza");} catch (Exception e) { }
				rec = rec + FormatDouble(w_pom)+";";
				
				double posto =0;
				// Example: iznos 200.00 and marza 50.00 give 25.00; any exception while reading or
				// rounding leaves 0.
				try {posto	   = Fun.myGetDouble(rs,"marza")/Fun.myGetDouble(rs, "iznos")*100;
				     posto= Fun.round(posto,2);
				} catch (Exception sqle) {posto = 0;}
				rec = rec + FormatDouble(posto)+";";
				
				w_pom =0;
				try { w_pom = Fun.myGetDouble(rs,"porez");} catch (Exception e) { }
				rec = rec + FormatDouble(w_pom)+";";
				
				// Sums take only rows that were written, after the skip and before the break.
				w_suma   = w_suma  +Fun.myGetDouble(rs,"iznos");
				w_suma_m = w_suma_m+Fun.myGetDouble(rs,"marza");
				w_suma_p = w_suma_p+Fun.myGetDouble(rs,"porez");
				rec = rec  +CRLF;
				outstream.write(rec.getBytes());
				i++;
				
			}
			// The total line leaves the partner code empty and puts the label in the name column,
			// so the sums line up under columns 3 to 6.
			String rec ="";
			rec=rec+";";
			rec=rec+"U K U P N O "+";";
			rec=rec+FormatDouble(w_suma)+";";
			rec=rec+FormatDouble(w_suma_m)+";";
			// The percentage is recomputed from the totals rather than averaged from row
			// percentages, so partners with larger purchase value weigh more.
			double posto=w_suma_m/w_suma*100;
			posto= Fun.round(posto,2);
			rec=rec+FormatDouble(posto)+";";
			rec=rec+FormatDouble(w_suma_p)+";";
			rec=rec+CRLF;
			outstream.write(rec.getBytes());
			
		    rs.close();
		    stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes the report title and one line per filter range, each passed through Fun.Convert; an
	 * exception is printed and leaves any lines already written in the file.
	 */
	private void PageHead(String[] args) {
		try {
			Fun.MyDebug("pagehead-----------------");
		  String rec =Fun.Convert(("Top lista dobavljača"))+CRLF;
		  outstream.write(rec.getBytes());
		  
			rec =Fun.Convert(("Marža s uključenim rabatom "))+CRLF;
			outstream.write(rec.getBytes());
				
			
		 rec = Fun.Convert(("Od trgovine " + args[15].trim() + " do "
					+ args[16].trim()))+CRLF;
		  outstream.write(rec.getBytes());
		 // Sets the store range fields here as well; Report0 later assigns the same values from
		 // the same arguments.
		 w_trgod = Integer.parseInt(args[15]);
		 w_trgdo = Integer.parseInt(args[16]);
		 
		 rec = Fun.Convert(("Od artikla " + args[7].trim() + " do  "
					+ args[8].trim()))+CRLF;
		  outstream.write(rec.getBytes());
		
		  
		 rec = Fun.Convert(("Od poreza " + args[9].trim() + " do  "+ args[10].trim()))+CRLF;
		  outstream.write(rec.getBytes());
		  
		 rec = Fun.Convert(("Od robne grupe " + args[11].trim() + " do  "
					+ args[12].trim()))+CRLF;
		  outstream.write(rec.getBytes());

		  
			String ddd = args[13].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String ddd_1 = args[14].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
			  rec = Fun.Convert(("Od datuma  " + dday+"."+dmonth+"."+dyear+"."+" do  "+ dday_1+"."+dmonth_1+"."+dyear_1+"."))+CRLF;
			  outstream.write(rec.getBytes());
			  
		} catch (Exception e) {e.printStackTrace(); }

	}

	/**
	 * Looks up the name of store w_trgovina in company w_poduzece through its partner record,
	 * stores it in w_naztrg cut to 35 characters, and returns true in every case, including
	 * errors.
	 */
	private boolean citaj_trgovinu() {

		try {
			String sql = "select t1.poduzece,"
					+ "       t1.siftrg  ,"
					+ "       t1.sifpart ,"
					+ "       t2.nazpart1"
					+ "  from ttrgovin t1 ,tpartner t2"
					+ " where t1.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and   t1.poduzece = t2.poduzece"
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setBigDecimal(1, new BigDecimal(w_poduzece.trim()));
			stmt_read.setBigDecimal(2, new BigDecimal(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) 
		
			{
				try 
				{
					// substring throws for names shorter than 35 characters, and the catch then
					// keeps the whole name.
					w_naztrg = (String) rs.getString(4).substring(0, 35);
				} 
				catch (Exception sqle) 
				{
					w_naztrg = (String) rs.getString(4);
				}

			} 
			else 
			{
				// Placeholder name used when no store row matches.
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
	 * Formats through RFormat with arguments 0 and 18, trims surrounding spaces, then removes
	 * every period from the text.
	 */
	String FormatDouble(double val) {
		String siz = "";
		siz = RFormat.RFormat(val, 0, 18).trim();
		siz = siz.replaceAll("\\.","");
		return siz;
	}
}

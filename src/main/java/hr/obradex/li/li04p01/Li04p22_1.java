/*
 * Exports a date-ranged list of payments, with their ledger account names and partner tax numbers,
 * to a semicolon-separated file that the user picks. main copies the seven context arguments,
 * loads connection settings from the shared XML options and hands off to Report0. Report0
 * connects, asks for an output path, runs one parameterized query and streams each row through
 * ispisi_stavku. The static writer outcsv and the counter brojac_stavke are shared between Report0
 * and ispisi_stavku, so ispisi_stavku may only run while Report0 has the writer open.
 */
package hr.obradex.li.li04p01;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Li04p22_1 {
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public java.sql.Connection con;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	private int w_redbru = 0;
	private String w_datupl = "";
	private double w_placeno = 0;
	private String w_konto = "";
	private String w_nazkonto = "";
	private String w_nazpart = "";	private String w_oibpart = "";
	public String dateFormat = "dd/MM/yyyy";

	private String wdatumod = "";
	private String wdatumdo = "";
	static int brojac_stavke = 0;

	public static BufferedWriter outcsv;
	static String CRLF = System.getProperty("line.separator");

	public static JTable jt;
	static NumberFormat nf1 = NumberFormat.getNumberInstance(Locale.FRANCE);
	static DecimalFormat kune = (DecimalFormat) nf1;

	/**
	 * Indexes 0 to 6 are read here outside any try, so fewer than seven arguments throw straight
	 * to the caller. Report0 also needs indexes 7 and 8, the from and to date texts.
	 */
	public void main(String args[]){
		w_poduzece = args[0]; w_nivo = args[1]; w_skladiste = args[2];
		w_trgovina = args[3]; w_godina = args[4]; w_status = args[5]; w_operater = args[6];

		try {	     	
			hr.obradex.util.IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");

		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
		Report0(args);	

	}
	private void Report0(String args[]) {
		try {
			w_poduzece = args[0]; w_nivo = args[1]; w_skladiste = args[2];
			w_trgovina = args[3]; w_godina = args[4]; w_status = args[5]; w_operater = args[6];
			wdatumod = args[7]; wdatumdo = args[8];
			String strsql = "";

			try { 

				final String databaseDriverName = dbDriver;
				// A failed driver load or connection only prints the error and leaves con null;
				// the finally block skips closing a null connection.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
			catch(Exception sqle)  {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			JScrollPane jsp = new JScrollPane(jt);

			brojac_stavke = 1;

			String outFile,defdir,outtmpl;
			Object fr   = null;
			outFile="";
			outtmpl = "Lista uplata sa kontima GK";
			// walk up the component tree looking for an owning frame
			for ( fr = jsp; fr != null && !(fr instanceof Frame); fr = ((Component) fr).getParent());

			FileDialog saveFile =  new FileDialog(
					(Frame)fr,
					"Lista uplata sa kontima GK",
					FileDialog.SAVE);

			// Reads the last save directory stored for this operator under the program key
			// "Li04p22", through the open connection. A blank value falls back to the root "/".
			defdir = hr.obradex.util.Fun.getUserProp(con, w_operater, "Li04p22", "savedir");
			defdir = defdir.trim(); 
			if (defdir.compareTo("") == 0) defdir = "/";
			saveFile.setDirectory(defdir);
			saveFile.setFile(outtmpl);
			// Showing the FileDialog blocks until the user picks a file or cancels. A null file
			// name means cancel, and this return still runs the finally that closes the
			// connection.
			saveFile.setVisible(true);
			saveFile.setVisible(false);
			if(saveFile.getFile() == null) return;
			outFile = saveFile.getDirectory()+saveFile.getFile();

			// ".csv" is appended to whatever name the user chose, so accepting the default writes
			// "Lista uplata sa kontima GK.csv".
			outcsv = new BufferedWriter(new FileWriter(outFile+".csv"));

			String rec = "URA;\"Datum uplate\";\"Naziv partnera\";\"OIB partnera\";Placeno;Konto;\"Naziv konta\";"+CRLF;

			outcsv.write(rec);

			// Selects tfinau rows with oznakadp 10 for the company. Accounts are matched to
			// tkontpl by appending two zeros, so konto 1200 matches tkontpl konto 120000; partners
			// are matched by partner code. Both dates are bound as strings and parsed by to_date
			// with dateFormat, and rows come back ordered by payment date.
			strsql = "select "+
					"  t1.veza, "+ 
					"  t1.datizv, "+
					"  t1.iznos, "+
					"  t1.konto, "+
					"  t1.nazivp, "+
					"  t2.nazkon, "+
					"  t3.oib "+
					"from tfinau t1 "+
					"left join tkontpl t2 "+ 
					"on t1.poduzece  = t2.poduzece and t1.godina = t2.godina "+
					"left join tpartner t3 "+
					"on t1.sifpart = t3.sifpart and t1.poduzece = t3.poduzece "+
					"where t1.poduzece  = "+w_poduzece+" "+
					" and t1.konto::text || '00' = t2.konto "+
					" and t1.oznakadp    = 10        		 and "+
					"       t1.datizv between to_date(?,?) and "+
					"                         to_date(?,?) "+
					" order by t1.datizv "		;

			java.sql.PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, wdatumod);
			stmt.setString(2, dateFormat);
			stmt.setString(3, wdatumdo);
			stmt.setString(4, dateFormat);
			java.sql.ResultSet rs = stmt.executeQuery(); 
			while (rs.next()) {

				// veza goes out as the first column, under the header URA.
				w_redbru = hr.obradex.util.Fun.myGetInt(rs, "veza");
				w_placeno = hr.obradex.util.Fun.myGetDouble(rs, "iznos");
				w_datupl = hr.obradex.util.Fun.myGetString(rs, "datizv");
				w_nazpart = hr.obradex.util.Fun.myGetString(rs, "nazivp");
				w_konto = hr.obradex.util.Fun.myGetString(rs, "konto");
				w_nazkonto = hr.obradex.util.Fun.myGetString(rs, "nazkon");
				w_oibpart = hr.obradex.util.Fun.myGetString(rs, "oib");

				// Partner name is trimmed here and the tax number inside ispisi_stavku. Each row
				// is written to the file as it is read, with nothing collected in memory.
				ispisi_stavku(w_redbru, w_datupl, w_nazpart.trim(),w_oibpart, w_placeno, w_konto, w_nazkonto);}

			rs.close(); 
			stmt.close();
			outcsv.close();
		} catch(Exception e) {
			e.printStackTrace();}
		finally {
			try { if (con != null) con.close(); } catch(Exception e) { e.printStackTrace(); }
		}
	}
	
	/**
	 * Writes one line of seven fields, each followed by ";", then the platform line separator,
	 * matching the header's column order. The amount uses the French number format, so 1234.5 is
	 * written with a comma as the decimal separator and a space character as thousands grouping.
	 */
	public static void ispisi_stavku(
		int redbru, String datupl, String nazpart, String oibpart, 
		Double placeno, String konto, String nazkonto) {

	try {
		outcsv.write(redbru+";");
		outcsv.write(datupl+";");
		outcsv.write(nazpart+";");
		outcsv.write(oibpart.trim()+";");
		outcsv.write(kune.format(placeno)+";");
		outcsv.write(konto+";");
		outcsv.write(nazkonto+";");
		outcsv.write(CRLF);
	} catch(IOException e){e.printStackTrace();}

	// A failed write is only printed and the counter still advances, so after n rows
	// brojac_stavke, which Report0 resets to 1, holds n + 1.
	brojac_stavke++;
	}
}

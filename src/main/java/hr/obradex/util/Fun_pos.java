/*
 * Formats receipt text and sends it to a receipt printer. It also reads fiscal receipt data,
 * operator tax numbers and counts of unfiscalised receipts from the database. The static fields
 * are shared printer configuration that every method reads, so the setters must run before
 * printing. Pisi_red and KontrolniToPrt choose one of three routes. If z_printer starts with "@",
 * text builds up in z_tekst and is flushed through printerService, followed by raw control bytes.
 * If isJavaPrt is false, lines and codes go straight to the given FileWriter. Otherwise lines
 * collect in z_tekst and are rendered on a cut string by PrintajTekst, which draws them through
 * Document.
 */
package hr.obradex.util;

import hr.obradex.kasatrg.qr_test.QR_Printer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Logger;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaTray;
import javax.swing.JButton;
import javax.swing.JLabel;

public class Fun_pos {

	/**
	 * Selects the route when z_printer does not start with "@": false writes to the FileWriter,
	 * true buffers into z_tekst for PrintajTekst.
	 */
	static boolean isJavaPrt = false;
	/**
	 * Prefix that marks a control string as a cut; KontrolniToPrt matches it with startsWith and
	 * flushes the buffered text when it matches.
	 */
	static String z_cut = "K";
	static String z_open = ""; // niz koji otvara ladicu
	/**
	 * Only getInit returns this field; setInit writes z_inits instead.
	 */
	static String z_init = "z_init";
	static String z_inits = ""; // niz za inicijalizaciju printera

	/**
	 * Prefix that marks a line-feed control string; the feed count is parsed from this same text,
	 * so with "d5" the Java-print route takes substring(1) = "5" and appends five newlines.
	 */
	static String z_pomak = "d5";
	/**
	 * Pending receipt text, one line per "\n"; it is cleared after each flush to printerService or
	 * after a successful PrintajTekst.
	 */
	static String z_tekst = "";
	static String z_font = "Monospaced";
	static String z_font_size = "8";
	/**
	 * Integer copy of z_font_size that Document uses to build its font; setFontSize updates both
	 * fields so they stay in step.
	 */
	static int zi_font_size = 8;
	/**
	 * "R" selects reverse landscape and "L" landscape in PrintajTekst; any other value prints
	 * portrait.
	 */
	static String z_orientation = "P";
	/**
	 * A leading "@" selects the printerService route, and the rest of the string is the printer
	 * name passed to it.
	 */
	static String z_printer = "";

	/**
	 * Margins are in inches and are multiplied by POINTS_PER_INCH when the paper is built.
	 */
	static double TOP_MARGIN = 0.0;
	static double LEFT_MARGIN = 0.0;
	static double RIGHT_MARGIN = 0.0;
	static double BOTTOM_MARGIN = 0.0;

	/**
	 * Paper width and minimum height are in inches, while LINE_HP is already in points per text
	 * line and is used without conversion.
	 */
	static double PAGE_W = 2.83;
	static double PAGE_H = 12;
	static double LINE_HP = 12;
	static int COPIES = 1;
	/**
	 * Index into the eight-entry tray table in PrintajTekst, where 0 selects MediaTray.TOP.
	 */
	static int MEDIA_TRAY = 0;

	static int POINTS_PER_INCH = 72;

	static final Logger logger = Logger.getLogger("hr.obradex.util");

	public static boolean getJavaPrt() {
		return isJavaPrt;
	}

	public static void setJavaPrt(boolean jp) {
		isJavaPrt = jp;
	}

	public static String getPrinter() {
		return z_printer;
	}

	public static void setPrinter(String cs) {
		z_printer = cs;
	}

	public static String getCut() {
		return z_cut;
	}

	public static void setCut(String cs) {
		z_cut = cs;
	}

	public static String getOpen() {
		return z_open;
	}

	public static void setOpen(String ps) {
		z_open = ps;
	}

	public static String getPomak() {
		return z_pomak;
	}

	public static void setPomak(String ps) {
		z_pomak = ps;
	}

	public static String getInit() {
		return z_init;
	}

	public static void setInit(String cs) {
		z_inits = cs;
	}

	public static String getFont() {
		return z_font;
	}

	public static void setFont(String fs) {
		z_font = fs;
	}

	public static String getOrientation() {
		return z_orientation;
	}

	public static void setOrientation(String so) {
		z_orientation = so;
	}

	public static String getFontSize() {
		return z_font_size;
	}

	public static int getFontSizei() {
		return zi_font_size;
	}

	/**
	 * Keeps the text and integer forms of the size together; the integer is whatever Fun.Str2Int
	 * returns for the text.
	 */
	public static void setFontSize(String fs) {
		z_font_size = fs;
		zi_font_size = Fun.Str2Int(fs);
	}

	public static double getTopMargin() {
		return TOP_MARGIN;
	}

	/**
	 * Each margin and page setter parses its text with MyDouble.parseDouble and stores inches for
	 * PrintajTekst.
	 */
	public static void setTopMargin(String sd) {
		TOP_MARGIN = MyDouble.parseDouble(sd);
	}

	public static double getLeftMargin() {
		return LEFT_MARGIN;
	}

	public static void setLeftMargin(String sd) {
		LEFT_MARGIN = MyDouble.parseDouble(sd);
	}

	public static double getRightMargin() {
		return RIGHT_MARGIN;
	}

	public static void setRightMargin(String sd) {
		RIGHT_MARGIN = MyDouble.parseDouble(sd);
	}

	public static double getPageW() {
		return PAGE_W;
	}

	public static void setPageW(String sd) {
		PAGE_W = MyDouble.parseDouble(sd);
	}

	public static double getPageH() {
		return PAGE_H;
	}

	public static void setPageH(String sd) {
		PAGE_H = MyDouble.parseDouble(sd);
	}

	public static double getLineHP() {
		return LINE_HP;
	}

	public static void setLineHP(String sd) {
		LINE_HP = MyDouble.parseDouble(sd);
	}

	/**
	 * Single shared print service used by the "@" route for both text and raw bytes.
	 */
	public static PrinterService printerService = new PrinterService();

	/**
	 * Prints the first ten header lines, skipping blank ones. With z_centar == 1 each line is
	 * trimmed and left-padded toward a 40-column centre, and the caller's array is changed in
	 * place. An array shorter than ten, or a null entry, throws mid-loop: lines already sent stay
	 * printed and the error is only logged.
	 */
	public static void GlavaRacuna(String z_glava1[], FileWriter out, int z_centar)   {
		try {        
		int i = 0;
		// ispisati glavu
		for (i = 0; i < 10; i++) {
			if(z_centar == 1) {
				 int pom = z_glava1[i].trim().length();

				 z_glava1[i] = z_glava1[i].trim();
                 
                 // (40 - pom) / 2 is integer division before rounding, so "ABC" (length 3) gives
                 // 37 / 2 = 18 spaces; lines of 40 or more characters get none.
                 double pom1 = Fun.round((40 - pom ) / 2 , 0);

				 int j = 0;
                 for(j = 0; j < pom1; j++) {
                   z_glava1[i] = " " + z_glava1[i];
                 }
			}

			if(z_glava1[i].trim().compareTo("")!=0)
			  Pisi_red(z_glava1[i], out);
		}

		return;
		}
		catch(Exception e) {
					e.printStackTrace();
					System.out.println("Greška kod štampe glave");
		}
	}


	/**
	 * Prints the first ten footer lines unchanged, skipping blank ones; it needs at least ten
	 * non-null entries, as GlavaRacuna does.
	 */
	public static void RepRacuna(String z_rep[], FileWriter out        )  {
	try {
		int i = 0;
		// ispisati rep
		for (i = 0; i < 10; i++) {
			if(z_rep[i].trim().compareTo("")!=0)
				Pisi_red(z_rep[i], out);
		}

		return;
		}
		catch(Exception e) {
					e.printStackTrace();
					System.out.println("Greška kod štampe repa");
		}
	}


	/**
	 * Sends one line along the current route: it is buffered for "@" printers and Java printing,
	 * and written directly followed by CR LF otherwise.
	 */
	public	static   void Pisi_red(String red, FileWriter out)    {
		try{
			// An empty z_printer makes substring(0, 1) throw; the exception is logged and the line
			// then goes through the isJavaPrt check below.
			if (z_printer.substring(0, 1).compareTo("@") == 0) {
				z_tekst = z_tekst + red + "\n";
				return;
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in Pisi_red @");
		}		
		
		
		try {
		if(isJavaPrt==false) {
			out.write(red);
			// Bytes 13 and 10 end the line as CR LF for the device.
			out.write(13);
			out.write(10);
		} else {
			z_tekst = z_tekst + red + "\n";
		}
		}
		catch(Exception e) {
					e.printStackTrace();
					System.out.println("Error in Pisi_red");
		}
	}


/**
 * Prints a two-line receipt header. The number is left-padded to six columns, so "42" becomes four
 * spaces plus "42"; longer numbers are left as they are. The operator part is padded or cut to
 * exactly 20 characters so "RACUN BROJ" starts in a fixed column. datum must be "YYYY-MM-DD" or
 * longer; it is reordered to "DD.MM.YYYY", where the day part is everything from index 8 on.
 */
public static void ZaglavljeRacuna(String brrac, FileWriter out, String oper, String datum)   {
	try {
		 String w_red = "";
		 String pom1 =  brrac.trim();
		 int pp = pom1.length();
		 int j = 0;
		 for(j=pp; j < 6; j++) { pom1 = " " + pom1; }
        
		 w_red = "OPER: " + oper.trim() + "                                        ";
		 w_red = w_red.substring(0,20);
         w_red = w_red + "RACUN BROJ :  " + pom1;
		 Pisi_red(w_red, out);
		 
		 w_red = "BLAGAJNA: 1                   ";
		 w_red = w_red + datum.substring(8) +"."+datum.substring(5,7) + "."+datum.substring(0,4);
		 Pisi_red(w_red, out);

	return;
	}
	catch(Exception e) {
				e.printStackTrace();
				System.out.println("Greška kod štampe glave");
	}
}

/**
 * Prints the fiscal header from the closing row (funkcija 28) of receipt args[7] in k_tpluret.
 * That header is the receipt number with premises and register codes, operator, date and time, and
 * then ZKI and JIR between dashed rules. The args are parsed before the try, so a non-numeric
 * entry among indexes 0–5 or 7 throws NumberFormatException to the caller. Later failures are only
 * logged.
 */
public static void ZaglavljeRacunaFis(String brrac, FileWriter out  , String [] args     ,int w_dali_czs  , int w_dali_croascii     )   {
	String w_crta	  = "----------------------------------------";
	
	// svi numericki argumenti moraju biti ispravni brojevi
	int     w_poduzece = Integer.parseInt(args[0]);
	// Indexes 1, 2, 4 and 5 are parsed only to check that they are numbers; their values are
	// discarded.
	Integer.parseInt(args[1]);
	Integer.parseInt(args[2]);
	int     w_trgovina = Integer.parseInt(args[3]);
	Integer.parseInt(args[4]);
	Integer.parseInt(args[5]);
	String  w_operater = args[6];
	int     w_brrac    = Integer.parseInt(args[7]);
	try {

		Connection con = IniXml.getConnection();
		String sql = "";	  

		sql  = "select  " 

		+
		"  t1.poduzece   ,"+
		"  t1.siftrg     ,"+
		"  t1.godina     ,"+
		"  t1.sifkasa    ,"+
		"  t1.brrac      ,"+
		"  t1.redbr      ,"+
		"  t1.funkcija   ,"+
		"  t1.plu        ,"+
		"  t1.sifart     ,"+
		"  t1.kolicina   ,"+
		"  t1.cijena1    ,"+
		"  t1.cijena2    ,"+
		"  t1.popust     ,"+
		"  t1.vrijednost ,"+
		"  t1.datz       ,"+
		"  t1.z          ,"+
		"  t1.oper       ,"+
		"  t1.sifplac    ,"+
		"  t1.sysdat     ,"+
		"  t1.status     ,"+
		"  t1.trgok      ,"+
		"  t1.sifpart    ,"+
		"  t1.pet        ,"+
		"  t1.vrijeme    ,"+
		"  t1.zki        ,"+
		"  t1.jir        ,"+
		"  t1.retry_num  ,"+	
		"  t1.greska     ,"+
		"  t1.paragon    ,"+
		"  t1.zahtjev    ,"+
		"  t1.odgovor    ,"+
		"  t1.fistime     "+	  
		" from k_tpluret t1 "+	 
		"   where t1.poduzece    = "+w_poduzece+
		" and   t1.siftrg      = "+w_trgovina+ 
		" and   t1.brrac       = "+w_brrac   +  
		" and   t1.funkcija    = 28 "         +
		" order by "+				  
		" poduzece,siftrg,sifkasa,godina,brrac,redbr"; 	        

		System.out.println("zaglavlje="+sql);   

		Statement stmt = con.createStatement();
		ResultSet rs = stmt.executeQuery(sql);

		// A missing row is only logged; the receipt number line below is still printed before the
		// row's fields are read.
		if (!rs.next())	{
			Fun.MyDebug("Nema zaključnog sloga računa - recovery progres !!!");
		} 

		con = IniXml.getConnection();
		// Premises and register codes come from settings under the "FIS" group for this company.
		String p_prostor   = Fun.GetCheck(con, ""+w_poduzece, "FIS", "FISPROSTOR");
		String p_blagajna   = Fun.GetCheck(con, ""+w_poduzece, "FIS", "FISBROJBLAGAJNE");

		String red = "";
		red = red+"RAČUN BR.: ";

		// The flags pass the label bytes through Fun's character converters; new String(...) then
		// decodes the result with the platform default charset.
		if(w_dali_czs == 1) red = new String(Fun.ToCROASCI(red.trim().getBytes("ISO-8859-2")));
		if(w_dali_croascii == 1) red = new String(Fun.ToCZS(red.getBytes("ISO-8859-2")));

		String s_brrac      = (RFormat.StrRight(""+w_brrac,7)+"/")+p_prostor+"/"+p_blagajna;
		s_brrac = s_brrac.trim();

		// Right-aligns the number in the 29 columns after the label: a combined string of length 9
		// gets a 20-space pad.
		red = red + RFormat.Repeat(" ", (29-s_brrac.length()))   + s_brrac;   
		Pisi_red(red, out);

		String pom_datum = rs.getString("sysdat");
		String pom_dyear = pom_datum.substring(0,4);
		String pom_dmonth = pom_datum.substring(5,7);
		String pom_dday = pom_datum.substring(8);

		String racun_datum = pom_dday+"."+pom_dmonth+"."+pom_dyear;
		String p_time = Fun.myGetString(rs, "vrijeme");
		p_time = p_time.trim();
		// The stored time is an HHMMSS number without leading zeros; padding to six digits turns
		// "93015" into "093015" and then "09:30:15". An empty value is not padded and makes
		// substring(0, 2) throw into the catch.
		if(p_time.length() == 1) { p_time = "00000" + p_time; }
		if(p_time.length() == 2) { p_time = "0000" + p_time; }
		if(p_time.length() == 3) { p_time = "000" + p_time; }
		if(p_time.length() == 4) { p_time = "00" + p_time; }
		if(p_time.length() == 5) { p_time = "0" + p_time; }
		p_time = p_time.substring(0, 2)+":"+p_time.substring(2, 4)+":"+p_time.substring(4);

		String racun_sat   = p_time;	

		String oper = Fun.myGetString(rs, "oper");
		oper = oper.trim();

		String pom_oib = "";

		// Pads the trimmed operator code to four columns after "OPER: ".
		red = "OPER: "+oper+RFormat.Repeat(" ", 4-oper.length());
		red = red + "           "+racun_datum+" "+racun_sat;
		Pisi_red(red, out);
		Pisi_red(w_crta, out);

		red = "ZKI: "+Fun.myGetString(rs,"zki");
		Pisi_red(red, out);

		red = "JIR:"+Fun.myGetString(rs,"jir");
		Pisi_red(red, out);

		Pisi_red(w_crta, out);
	}
	catch(Exception e) {
				e.printStackTrace();
				System.out.println("Greška kod štampe glave");
	}
}

/**
 * Same as ZaglavljeRacunaFis, except the closing row is read from k_tz2. The operator is read as
 * an integer and right-aligned in four columns, so operator 7 prints three spaces before "7".
 */
public static void ZaglavljeRacunaFis1(String brrac, FileWriter out  , String [] args   ,int w_dali_czs  , int w_dali_croascii       )   {
	String w_crta	  = "----------------------------------------";
	
	// svi numericki argumenti moraju biti ispravni brojevi
	int     w_poduzece = Integer.parseInt(args[0]);
	Integer.parseInt(args[1]);
	Integer.parseInt(args[2]);
	int     w_trgovina = Integer.parseInt(args[3]);
	Integer.parseInt(args[4]);
	Integer.parseInt(args[5]);
	String  w_operater = args[6];
	int     w_brrac    = Integer.parseInt(args[7]);
	try {

		Connection con = IniXml.getConnection();
		String sql = "";	  

		sql  = "select  " 

		+
		"  t1.poduzece   ,"+
		"  t1.siftrg     ,"+
		"  t1.godina     ,"+
		"  t1.sifkasa    ,"+
		"  t1.brrac      ,"+
		"  t1.redbr      ,"+
		"  t1.funkcija   ,"+
		"  t1.plu        ,"+
		"  t1.sifart     ,"+
		"  t1.kolicina   ,"+
		"  t1.cijena1    ,"+
		"  t1.cijena2    ,"+
		"  t1.popust     ,"+
		"  t1.vrijednost ,"+
		"  t1.datz       ,"+
		"  t1.z          ,"+
		"  t1.oper       ,"+
		"  t1.sifplac    ,"+
		"  t1.sysdat     ,"+
		"  t1.status     ,"+
		"  t1.trgok      ,"+
		"  t1.sifpart    ,"+
		"  t1.pet        ,"+
		"  t1.vrijeme    ,"+
		"  t1.zki        ,"+
		"  t1.jir        ,"+
		"  t1.retry_num  ,"+	
		"  t1.greska     ,"+
		"  t1.paragon    ,"+
		"  t1.zahtjev    ,"+
		"  t1.odgovor    ,"+
		"  t1.fistime     "+	  
		" from k_tz2 t1 "+	 
		"   where t1.poduzece    = "+w_poduzece+
		" and   t1.siftrg      = "+w_trgovina+ 
		" and   t1.brrac       = "+w_brrac   +  
		" and   t1.funkcija    = 28 "         +
		" order by "+				  
		" poduzece,siftrg,sifkasa,godina,brrac,redbr"; 	        

		System.out.println(sql);   

		Statement stmt = con.createStatement();
		ResultSet rs = stmt.executeQuery(sql);

		if (!rs.next())	{
			Fun.MyDebug("Nema zaključnog sloga računa - recovery progres !!!");
		} 

		con = IniXml.getConnection();
		String p_prostor   = Fun.GetCheck(con, ""+w_poduzece, "FIS", "FISPROSTOR");
		String p_blagajna   = Fun.GetCheck(con, ""+w_poduzece, "FIS", "FISBROJBLAGAJNE");

		String red = "";
		red = red+"RAČUN BR.: ";

		if(w_dali_czs == 1) red = new String(Fun.ToCROASCI(red.trim().getBytes("ISO-8859-2")));
		if(w_dali_croascii == 1) red = new String(Fun.ToCZS(red.getBytes("ISO-8859-2")));

		String s_brrac      = (RFormat.StrRight(""+w_brrac,7)+"/")+p_prostor+"/"+p_blagajna;
		s_brrac = s_brrac.trim();

		red = red + RFormat.Repeat(" ", (29-s_brrac.length()))   + s_brrac;   
		Pisi_red(red, out);

		String pom_datum = rs.getString("sysdat");
		String pom_dyear = pom_datum.substring(0,4);
		String pom_dmonth = pom_datum.substring(5,7);
		String pom_dday = pom_datum.substring(8);

		String racun_datum = pom_dday+"."+pom_dmonth+"."+pom_dyear;
		String p_time = Fun.myGetString(rs, "vrijeme");
		p_time = p_time.trim();
		if(p_time.length() == 1) { p_time = "00000" + p_time; }
		if(p_time.length() == 2) { p_time = "0000" + p_time; }
		if(p_time.length() == 3) { p_time = "000" + p_time; }
		if(p_time.length() == 4) { p_time = "00" + p_time; }
		if(p_time.length() == 5) { p_time = "0" + p_time; }
		p_time = p_time.substring(0, 2)+":"+p_time.substring(2, 4)+":"+p_time.substring(4);

		String racun_sat   = p_time;	

		String pom_oib = "";

		// The number of padding spaces is 4 minus the digit count of the operator number.
		red = "OPER: "+RFormat.Repeat(" ", 4-(""+Fun.myGetInt(rs, "oper")).length())+Fun.myGetInt(rs, "oper");
		red = red + "           "+racun_datum+" "+racun_sat;
		Pisi_red(red, out);
		Pisi_red(w_crta, out);

		red = "ZKI: "+Fun.myGetString(rs,"zki");
		Pisi_red(red, out);

		red = "JIR:"+Fun.myGetString(rs,"jir");
		Pisi_red(red, out);

		Pisi_red(w_crta, out);
	}
	catch(Exception e) {
				e.printStackTrace();
				System.out.println("Greška kod štampe glave");
	}
}

/**
 * Handles a control string for a receipt that carries a JIR QR code. For an "@" printer and a cut
 * string, the pending text is flushed, the QR code is printed by QR_Printer, feed lines are added
 * and flushed, and then the cut codes are sent as bytes. For an "@" printer, any other string
 * falls through to the direct or Java-print handling below.
 */
public static  void KontrolniToPrt(String str, FileWriter out , String TEXT_BC_QR, String QR_PRINTER, int QR_SIZE)  {

	char[] result = new char[0];
	String pom1 = "";

	try {
		String w_red = "";

		int j =0;
		if (z_printer.startsWith("@")) {
			if (str.startsWith(z_cut)) { 				
				printerService.printString(z_printer.substring(1),
								Fun_pos.z_tekst
						      );				
				Fun_pos.z_tekst = "";
				
				QR_Printer.print_JirQR(TEXT_BC_QR,
						 QR_PRINTER,
						 null,        // ne zelimo prikaz
						 QR_SIZE
						 );	
				
				// The feed count here is parsed from the whole z_pomak text, not from substring(1)
				// as in the Java-print branch.
				int lines = Fun.Str2Int(z_pomak.substring(0));
				for (j = 0; j < lines; j++) {
					 Fun_pos.z_tekst = Fun_pos.z_tekst + "\n";
				}
					
				printerService.printString(z_printer.substring(1),
										  Fun_pos.z_tekst
										 );		
	
				Fun_pos.z_tekst = "";				
				
				// The control string is read as three-digit decimal groups, each followed by one
				// separator character: group j covers characters 4j to 4j+3, so "027,105" yields
				// 27 and then 105. Up to ten groups are read, and the first group that is missing
				// or not numeric stops the loop by setting j to 10.
				for (j = 0; j < 10; j++) {
					try {
						pom1 = str.substring((j * 3) + j, (j * 3) + 3 + j);
						int w_code = Integer.parseInt(pom1);

						// The cast keeps only the low eight bits, so codes from 0 to 255 reach the
						// printer as single bytes.
						byte[] cr = { (byte) w_code };

					
						printerService.printBytes(z_printer.substring(1),
												  cr
												 );

					} catch (Exception e) {
						j = 10;
					}
				}
				
				return;
			}					
		}


		if(isJavaPrt == false) {			  		
			for (j = 0; j < 10; j++) {
				try {
					pom1 = str.substring((j * 3) + j, (j * 3) + 3 + j);
					int w_code = Integer.parseInt(pom1);
	
					// In direct mode each decoded code is written as one char to the FileWriter.
					out.write((char) w_code);
	
				} catch (Exception e) {
					j = 10;
				}
			}
		} else {	
			// Java-print mode only acts on feed and cut prefixes: feeds add blank lines to
			// z_tekst, and a cut renders the whole buffer.
			if(str.startsWith(z_pomak)) {
				int lines = Fun.Str2Int(z_pomak.substring(1));
				for(j=0;j<lines;j++) {
					 Fun_pos.z_tekst = Fun_pos.z_tekst + "\n";
				}
			}  
			if(str.startsWith(z_cut)) { 
            	 PrintajTekst();
           	}
		}

	} catch (Exception e) {
		e.printStackTrace();
		System.out.println("Greška kod string to char");
	}

}

/**
 * General control-string handler for the feed, init, cut and drawer-open prefixes. For an "@"
 * printer, a feed string adds blank lines and goes on checking; the first of init, cut or open
 * that matches flushes the buffer, sends the decoded bytes and returns. A string that matches none
 * of them falls through to the direct or Java-print handling.
 */
public static  void KontrolniToPrt(String str, FileWriter out )  {

	char[] result = new char[0];
	String pom1 = "";

	try {
		String w_red = "";

		int j =0;
		if (z_printer.startsWith("@")) {
			if(str.startsWith(z_pomak)) {
				int lines = Fun.Str2Int(z_pomak.substring(0));
				for(j=0;j<lines;j++) {
					 Fun_pos.z_tekst = Fun_pos.z_tekst + "\n";
				}
			} 
			
			if (str.startsWith(z_inits)) {	
				printerService.printString(z_printer.substring(1),
								Fun_pos.z_tekst
						      );
				
				Fun_pos.z_tekst = "";

				// Init sequences may carry up to 15 three-digit groups, where cut and open allow
				// 10; the failing index is logged before the loop ends.
				for (j = 0; j < 15; j++) {
					try {
						pom1 = str.substring((j * 3) + j, (j * 3) + 3 + j);
						int w_code = Integer.parseInt(pom1);

						byte[] cr = { (byte) w_code };

						
						printerService.printBytes(z_printer.substring(1),
												  cr
												);
					} catch (Exception e) {
						Fun.MyDebug("j===" + j);
						j = 15;
					}
				}

				return;
			}
			
			if (str.startsWith(z_cut)) { 				
				printerService.printString(z_printer.substring(1),
								Fun_pos.z_tekst
						      );				
				Fun_pos.z_tekst = "";
				
				for (j = 0; j < 10; j++) {
					try {
						pom1 = str.substring((j * 3) + j, (j * 3) + 3 + j);
						int w_code = Integer.parseInt(pom1);

						byte[] cr = { (byte) w_code };

					
						printerService.printBytes(z_printer.substring(1),
												  cr
												 );

					} catch (Exception e) {
						j = 10;
					}
				}
				
				return;
			}		
			
			// Flushes pending text before the drawer-open codes, so text already buffered prints
			// before the drawer opens.
			if (str.startsWith(z_open)) { 			
				printerService.printString(z_printer.substring(1),
								Fun_pos.z_tekst
						      );				
				Fun_pos.z_tekst = "";
				
				for (j = 0; j < 10; j++) {
					try {
						pom1 = str.substring((j * 3) + j, (j * 3) + 3 + j);
						int w_code = Integer.parseInt(pom1);

						byte[] cr = { (byte) w_code };

					
						printerService.printBytes(z_printer.substring(1),
												  cr
												 );

					} catch (Exception e) {
						j = 10;
					}
				}
				
				return;
			}		
		}


		// Decodes the groups exactly as the "@" branches do, but writes them as chars to the
		// FileWriter.
		if(isJavaPrt == false) {			  		
			for (j = 0; j < 10; j++) {
				try {
					pom1 = str.substring((j * 3) + j, (j * 3) + 3 + j);
					int w_code = Integer.parseInt(pom1);
	
					out.write((char) w_code);
	
				} catch (Exception e) {
					j = 10;
				}
			}
		} else {	
			if(str.startsWith(z_pomak)) {
				int lines = Fun.Str2Int(z_pomak.substring(1));
				for(j=0;j<lines;j++) {
					 Fun_pos.z_tekst = Fun_pos.z_tekst + "\n";
				}
			}  
			if(str.startsWith(z_cut)) { 
            	 PrintajTekst();
           	}
		}

	} catch (Exception e) {
		e.printStackTrace();
		System.out.println("Greška kod string to char");
	}

}




/**
 * Turns a tax rate charged on the net amount into the share of the gross amount: 25 gives 100 × 25
 * / 125 = 20.
 */
public  static double Preracunata_stopa(double w_pdv) {
	double result = (double) 0.0;

	result = (double) 100.0 * w_pdv / (100.0+w_pdv);

	return result;
}

public static JButton B_Izlaz(){

	JButton tipka = new JButton();
	int w_font_size = 30;

	Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
	tipka.setLayout(new BorderLayout());
	JLabel  label1 = new JLabel("IZLAZ");
	label1.setFont(labelFont);
	label1.setHorizontalAlignment(JLabel.CENTER);
	JLabel  label2 = new JLabel("");
	label2.setFont(labelFont);
	label2.setHorizontalAlignment(JLabel.CENTER);
	JLabel  label3 = new JLabel("");
	label3.setFont(labelFont);
	label3.setHorizontalAlignment(JLabel.CENTER);

    tipka.add("North" , label1);
    tipka.setMnemonic(KeyEvent.VK_I);

    tipka.setBackground(new java.awt.Color(255, 89, 8));

	return tipka;
}

/**
 * Returns the "oib" column of the tauthor row for this company whose trimmed kor_ime equals the
 * trimmed konobar. It returns "ne postoji" when no row matches and "" when any exception occurs.
 * The name is bound as a parameter, while the company number is concatenated into the SQL.
 */
public static String citaj_oib_konobara(int poduzece, String konobar) {
	//*************************************************
	// citaj iz tauthora oib po paramteru kor_ime
	//*************************************************
	try {

		Connection con = IniXml.getConnection();  	
		String rezult = "ne postoji";

		String sql = "select " +
		"           ime , "+
		"oib   "+
		"from tauthor "+
		" where "+
		"       poduzece  = "+poduzece+
		" and trim(' ' from kor_ime)  = ? ";

		Fun.MyDebug("Citamo OIB operater-"+sql);
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, konobar.trim());
		ResultSet rs = stmt_read.executeQuery();

		if (rs.next()) {
			rezult  = Fun.myGetString(rs, "oib");
		}

		rs.close();
		stmt_read.close();

		return rezult;
	}

	catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return "";
	}                     
}


/**
 * Counts closing rows (funkcija 28) for this company and register whose JIR is null or blank,
 * first in k_tpluret and then in k_tz2, and returns the sum. Any exception returns 0, even if the
 * first count had already succeeded.
 */
public static int pisi_nefiskalizirano(String poduzece, String w_sifkasa) {
	//*************************************************
	// broji nefiskalizirane racune u k_tpluret i k_tz2
	//*************************************************
	int ukupno_nefis = 0;
	try {

		Connection con = IniXml.getConnection();  	

		String sql = " select count(*) as ukupno "+ 
			"  from k_tpluret  t1 where "+
			"      t1.poduzece = ? " +
			" and  t1.sifkasa  = ? " +
			" and  t1.funkcija  = 28" +
			" and  ( ( trim(t1.jir) = '') or (t1.jir is null)  )";   

		Fun.MyDebug("Funpos-nefis-"+sql);
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, poduzece);
		stmt_read.setString(2, w_sifkasa);
		ResultSet rs = stmt_read.executeQuery();

		if (rs.next()) {
			ukupno_nefis = ukupno_nefis + Fun.myGetInt(rs, "ukupno");			
		}

		rs.close();
		stmt_read.close();

		con = IniXml.getConnection();  	
		sql = " select count(*) as ukupno "+ 
			"  from k_tz2  t1 where "+
			"      t1.poduzece = ? " +
			" and  t1.sifkasa  = ? " +
			" and  t1.funkcija  = 28" +
			" and  ( ( trim(t1.jir) = '') or (t1.jir is null)  )";   

		Fun.MyDebug("Funpos-nefis-"+sql);
		stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, poduzece);
		stmt_read.setString(2, w_sifkasa);
		rs = stmt_read.executeQuery();

		if (rs.next()) {
			ukupno_nefis = ukupno_nefis + Fun.myGetInt(rs, "ukupno");			
		}

		rs.close();
		stmt_read.close();


		return ukupno_nefis;
	}

	catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println("nefiskalizirani="+sqle.getMessage());
		return 0;
	}                     
}

/**
 * Prints an issue-slip header like ZaglavljeRacuna but without the document number. The operator
 * line is padded or cut to 20 characters, and datum must be "YYYY-MM-DD" or longer.
 */
public static void ZaglavljeIzdatnice(String brrac, FileWriter out, String oper, String datum)   {
	try {
		 String w_red = "";
		 String pom1 =  brrac.trim();
		 int pp = pom1.length();
		 int j = 0;
		 for(j=pp; j < 6; j++) { pom1 = " " + pom1; }
        
		 w_red = "OPER: " + oper.trim() + "                                        ";
		 w_red = w_red.substring(0,20);
         Pisi_red(w_red, out);
		 
		 w_red = "BLAGAJNA: 1                   ";
		 w_red = w_red + datum.substring(8) +"."+datum.substring(5,7) + "."+datum.substring(0,4);
		 Pisi_red(w_red, out);
		 
	return;
	}
	catch(Exception e) {
				e.printStackTrace();
				System.out.println("Greška kod štampe glave");
	}
}

/**
 * Loads POS options and sends the configured drawer-open string through KontrolniToPrt to a
 * FileWriter on the configured port. The defaults are "lpt1" and "undef". An "@" printer still
 * takes the printerService route rather than the port.
 */
public static void Otvori_ladicu() {

	try {

		PosXml.PosXml();
		String z_port = PosXml.opcije.get("z_port", "lpt1");
		String z_open_string = PosXml.opcije.get("z_open_string","undef");

		FileWriter out = new FileWriter(z_port);
		KontrolniToPrt(z_open_string, out);

		out.close();
	}
	catch(Exception e) {
				e.printStackTrace();
				System.out.println("Error in main");
	}
}          

	/**
	 * Renders z_tekst as one Java 2D page through the default PrinterJob. Exceptions from setting
	 * up the page are rethrown as BMException. Exceptions from the print call itself are only
	 * logged and leave z_tekst uncleared, so the text can be printed again on the next cut.
	 */
	static void PrintajTekst() throws BMException {

  		try {
   			String[] tk = z_tekst.split("\n");
   			PrinterJob printJob = PrinterJob.getPrinterJob();
   			Book book = new Book();

   			PageFormat documentPageFormat = new PageFormat();

   			if (z_orientation.compareTo("R") == 0)	{
   				documentPageFormat.setOrientation(PageFormat.REVERSE_LANDSCAPE);
   			} else if(z_orientation.compareTo("L") == 0) {
    			documentPageFormat.setOrientation(PageFormat.LANDSCAPE);
   			} else {
   				documentPageFormat.setOrientation(PageFormat.PORTRAIT);
   			}
   			Paper pap = new Paper();

   			// Height grows with the text. Thirty lines at 12 points need 360 points, less than the
   			// 12 × 72 = 864 minimum, so the page stays 864 points tall; 100 lines give 1200
   			// points. Width 2.83 × 72 is 203.76 points.
   			pap.setSize(PAGE_W * POINTS_PER_INCH, Math.max(tk.length * LINE_HP ,PAGE_H * POINTS_PER_INCH));
   			// The printable height is exactly the line count times LINE_HP, starting below the top
   			// margin.
   			pap.setImageableArea(LEFT_MARGIN * POINTS_PER_INCH, TOP_MARGIN * POINTS_PER_INCH, (PAGE_W - LEFT_MARGIN - RIGHT_MARGIN) * POINTS_PER_INCH, tk.length * LINE_HP);
   			documentPageFormat.setPaper(pap);
   			book.append(new Document(tk), documentPageFormat);

   			printJob.setPageable(book);

   			try {
    		   PrintRequestAttributeSet atts = new HashPrintRequestAttributeSet();
    		   MediaTray[] myEnumValueTable = { MediaTray.TOP, MediaTray.MIDDLE,MediaTray.BOTTOM,
                                        MediaTray.ENVELOPE, MediaTray.MANUAL,MediaTray.LARGE_CAPACITY,
                                        MediaTray.MAIN,MediaTray.SIDE  };
			  //    at set paper to use in page setup
		      atts.add(myEnumValueTable[MEDIA_TRAY]);        
      		  // A MEDIA_TRAY outside 0–7 throws before this call and is caught below, so nothing
      		  // prints and the buffer is kept.
      		  printJob.print(atts);
        	// obrisati ispisani tekst
              
              z_tekst = "";  
           } catch (Exception ex) {
           	ex.printStackTrace();
       	   }

   	}   		
   	catch (Exception e) {
            e.printStackTrace();
            throw new BMException(e.getMessage());
	}          
}


   	/**
   	 * Single-page Printable that draws the given lines top to bottom in the configured font.
   	 */
   	static class Document implements Printable {

		String[] trac;

		public Document(String[] tekst) {
   			trac = tekst;
		}

		public int print(Graphics g, PageFormat pageFormat, int page) throws PrinterException {
   			// Only page index 0 exists, which matches the one-page Book built in PrintajTekst.
   			if (page > 0) { 
    				return Printable.NO_SUCH_PAGE;
			}

   			Graphics2D g2d = (Graphics2D) g;	

   			g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
   			g2d.setPaint(Color.black);
			//  name	font name: Dialog, DialogInput,Monospaced, Serif .. (String)
            //		style	font style: PLAIN, BOLD, ITALIC (int)
            //		size	point size of Font (int)
   			
  			Font tekstFont = new Font(z_font, Font.PLAIN, zi_font_size);   
   			
  			g2d.setFont(tekstFont);                             
   			FontMetrics fontMetrics = g2d.getFontMetrics();
   			int i = 0;
  
   			// Line spacing is ascent plus descent of the current font, with no leading; it does
   			// not depend on LINE_HP, which only sizes the paper.
   			double linesp =  fontMetrics.getAscent() + fontMetrics.getDescent();
   			
   			double tekstX = 0D;	
   			// The first baseline sits one line-height down, so the ascent of the first line stays
   			// inside the imageable area.
   			double tekstY = linesp; 
              
          
   			for(i=0; i < trac.length; i++) {
				g2d.drawString(trac[i], (int)tekstX, (int)tekstY);
				tekstY += linesp;
			}	

   			return Printable.PAGE_EXISTS;
   		}
   	}
}

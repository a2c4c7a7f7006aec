/*
 * Builds a PDF sheet of price labels on A4 and opens it. main reads settings through IniXml,
 * creates a temp PDF, opens the document and calls generateReport, then closes everything and
 * passes the file path to Fun.run. generateReport parses the layout arguments, opens the database
 * connection, reads the shop record and prints one label run per JTable row. The static document
 * and writer, plus the cr/ck grid cursor, are shared by both label methods. Each label method
 * advances the cursor and starts a new page when the rows fill up.
 */
package hr.obradex.mpvp.mp42p05;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.Barcode39;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.JTable;

public class Mp42p05_31 {
	/**
	 * Static, so every instance shares them; main sets them before any label method reads them.
	 */
	static Document document = null;
	static PdfWriter writer;
public String w_prghelp = "Mp42p05";//ime programa za help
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
public String logoposXr = "";
public String logoposYr = "";
public String logoOfset = "";
public String fontpath = "";
public String resourcePath = "";
public float F_logoOfset = 0F;
public Connection con; 
public String naziv_liste = "Naljepnice";
public String w_poduzece="0";
public String w_nivo="0";
public String w_skladiste="0";
public String w_trgovina = "0";
public String w_godina = "0";
public String w_status = "0";
public String w_operater = "0";
/**
 * Label grid layout, filled from args 13 to 18 in generateReport: rows and columns per page, the
 * page offsets, and the row and column pitch in points.
 */
int i_redova = 0;
int i_kolona = 0;;
double d_x_ofs = 0.00D;
double d_y_ofs = 0.00D;
double d_razmak_r = 0.00D;
double d_razmak_k = 0.00D;
int i_cijena = 0;
int i_zvijezdica = 0;
int w_godobr = 0;
int w_mjeobr = 0;
String username = "";
String CRLF = System.getProperty("line.separator");
public String w_naztrg="";
/**
 * Current label row (cr) and column (ck) on the page; both label methods advance them, so a run
 * picks up where the previous one stopped.
 */
public int cr=0;
public int ck=0;
int preskoci_x_naljepnica = 0;


    /**
     * args needs at least 22 entries, because generateReport reads indexes up to 21; the JTable
     * supplies the label rows.
     */
    public void main(String[] args, JTable jt) throws BMException {   
    w_poduzece = args[0];
    w_nivo = args [1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    username = System.getProperty("user.name");

    try {
    	IniXml.IniXml();
    }catch(Exception ep) {
    	ep.printStackTrace();
    }
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver     = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl        = IniXml.opcije.get("dbUrl", "N/A");
    dbUser       = IniXml.opcije.get("dbUser", "N/A");
    dbPassword   = IniXml.opcije.get("dbPassword", "N/A");   
    resourcePath = IniXml.opcije.get("resourcePath","resources/");	
    // Default name, replaced below when the temp file is created; if createTempFile fails, output
    // goes to this fixed path.
    sNameOfPdf   = pdfDirectory + naziv_liste + ".pdf";
    File pdfDir  = new File(pdfDirectory);
    File tempFile  = new File(naziv_liste);
    try{
    	// createTempFile puts a generated part between the prefix and ".pdf", so each run writes a
    	// separate file in pdfDirectory.
    	tempFile = File.createTempFile(naziv_liste,".pdf",pdfDir);
    	sNameOfPdf = tempFile.getCanonicalPath();
    	}catch(Exception sqle) { 
    	sqle.printStackTrace(); 
        System.out.println(sqle.getMessage()); 
    }

    logoFile     = IniXml.opcije.get("logoFile", "N/A");
    logoX        = IniXml.opcije.get("logoX", "N/A");
    logoY        = IniXml.opcije.get("logoY", "N/A");
    logoposX     = IniXml.opcije.get("logoposX", "N/A");
    logoposY     = IniXml.opcije.get("logoposY", "N/A");
    logoposXr    = IniXml.opcije.get("logoposXr", "N/A");
    logoposYr    = IniXml.opcije.get("logoposYr", "N/A");
    logoOfset    = IniXml.opcije.get("logoOfset", "N/A");
    fontpath     = IniXml.opcije.get("fontpath", "N/A");
    
    // This runs outside any try, so if logoOfset is missing, the "N/A" default makes parseFloat
    // throw before a PDF is started.
    F_logoOfset = Float.parseFloat(logoOfset);

try{
	// Zero margins, because labels are placed at absolute coordinates measured against the A4 size
	// of 595 by 842 points.
	document = new Document(PageSize.A4, 0F, 0F, 0F, 0F);
	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	document.addAuthor("Example Soft d.o.o.");
	document.addCreator("MpVp ver. 1.00");
	document.addSubject("Naljepnice s cijenama");
	document.open();
    
	// Must run between open and close, because it writes through the static writer.
	generateReport(args, jt);
	
	document.close();
	try {
		// con is opened inside generateReport, not here.
		con.close();
	}catch(Exception sqle) { 
		sqle.printStackTrace(); 
	    System.out.println(sqle.getMessage()); 
	}

	String ppp[] = {sNameOfPdf};
	Fun.run(ppp);
}catch (Exception e) {
	// Any failure is passed up as a BMException that keeps only the message.
	throw new BMException(e.getMessage());
}


}
    
private void generateReport( String[] args, JTable jt) throws BMException {    
	try {
		w_poduzece = args[0]; 
		w_nivo = args [1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// Args 13 to 21 hold the layout: grid size, offsets, spacing, the price flag, the
		// start/stop-text flag and how many positions to skip.
		i_redova    = Fun.Str2Int(args[13]);
		i_kolona    = Fun.Str2Int(args[14]);
		d_x_ofs     = MyDouble.parseDouble(args[15]);
		d_y_ofs     = MyDouble.parseDouble(args[16]);
		d_razmak_r  = MyDouble.parseDouble(args[17]);
		d_razmak_k  = MyDouble.parseDouble(args[18]);
		i_cijena    = Fun.Str2Int(args[19]);
		i_zvijezdica = Fun.Str2Int(args[20]);
		preskoci_x_naljepnica = Fun.Str2Int(args[21]);

			try {
				String databaseDriverName = dbDriver; // Name of the Database driver
				// A driver or connection failure is only printed, and execution continues with con
				// as it was.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); // Parameters: URL, username, password; 
			}catch(Exception sqle) { 
				sqle.printStackTrace(); 
			    System.out.println(sqle.getMessage()); 
			}

			// Saves the six layout values as user properties, keyed by OS user name and program
			// name.
			Fun.setUserProp(con,username,w_prghelp,"REDOVA",args[13]);
			Fun.setUserProp(con,username,w_prghelp,"KOLONA", args[14]);
			Fun.setUserProp(con,username,w_prghelp,"X_OFS", args[15]);
			Fun.setUserProp(con,username,w_prghelp,"Y_OFS" , args[16]);
			Fun.setUserProp(con,username,w_prghelp,"RAZMAK_R", args[17]);
			Fun.setUserProp(con,username,w_prghelp,"RAZMAK_K", args[18]);
			cr = 0;
			ck = 0;
			int petlja = 0;

		//dohvati podatke o trgovini
				citaj_trgovinu();	
				
				String w_sifart = "";
				String w_nazart = "";
				String w_jmjere = "";
				double w_cijena = 0.00D;
				String w_barkod = "";
				int w_komada = 0;

				int brojac = 0;
				// Advances the cursor without drawing, so printing can start partway through a
				// used sheet. Example with 3 columns and a skip of 4: ck goes 1, 2, 0 (cr becomes
				// 1), 1, so the first label lands at row 1, column 1.
				if(preskoci_x_naljepnica!=0) {
					// preskoci zadani broj pozicija naljepnica
					Stampaj_praznu_naljepnicu(cr,ck,"353450" ,preskoci_x_naljepnica);
				}


				// Rows are read until the first row whose article code is blank or the last row.
				while(petlja==0 && brojac < jt.getRowCount()) {
					Fun.MyDebug("------brojac ="+brojac);
					w_sifart = jt.getValueAt(brojac, 0).toString().trim();
					w_nazart = jt.getValueAt(brojac, 1).toString();
					w_jmjere = jt.getValueAt(brojac, 2).toString();
					// A blank code returns from the whole method, so later rows are never printed.
					if(w_sifart.trim().compareTo("")==0) {
						petlja = 1;
						return;
					}
					// Column 3 holds the price and column 5 the copy count; a non-numeric count
					// makes parseInt throw, which ends the run as a BMException.
					w_cijena = MyDouble.parseDouble(jt.getValueAt(brojac, 3).toString());
					w_barkod = jt.getValueAt(brojac, 4).toString().trim();
					w_komada = Integer.parseInt(jt.getValueAt(brojac, 5).toString());
							
					Stampaj_naljepnicu(cr, ck, ""+w_sifart, w_nazart, w_jmjere, w_cijena, w_barkod, w_komada);
					brojac++;
						
				}//end while brojac

	} catch (Exception e) { 
		e.printStackTrace();
		throw new BMException(e.getMessage());
	}
}// end generate

/**
 * Draws komada copies of one label, each as a one-column table holding the barcode, the name, an
 * optional price row, a euro price row and an empty row. Exceptions are only logged, so the
 * calling row loop goes on.
 */
private void Stampaj_naljepnicu(int row, int col, String sifart, String nazart, String jmjere, double cijena, String w_barkod, int komada) {
		
		try {
// *************************************************************************
// 		naljepnica se uvijek pozicionira redom/kolonom		
// *************************************************************************
//definitions		
			BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf" 
	                ,"Cp1250", true);

	    	Font arial4  = new Font(warial, 5, Font.NORMAL); 
	    	Font arial6 = new Font(warial, 6, Font.NORMAL); 
	    	Font arial12b = new Font(warial, 10, Font.BOLD); 
	    	Font arial7 = new Font(warial, 7, Font.NORMAL);

	    	DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

			PdfContentByte cb = writer.getDirectContent();

			// barkod
			Barcode39 code39 = new Barcode39();
			code39.setCode(w_barkod);
			code39.setStartStopText(false);
			// With i_zvijezdica equal to 1, the human-readable text under the barcode shows the
			// Code 39 start/stop characters.
			if(i_zvijezdica==1) {
				code39.setStartStopText(true);
			}



			Image image39 = code39.createImageWithBarcode(cb, null, null);   

			PdfPTable table = new PdfPTable(1);
	     	table.getDefaultCell().setBorder(0);
	     	table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
	     	table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
	     	// Column width is the page width left after the x offset, split evenly; for example,
	     	// an offset of 10 with 3 columns gives 195 points.
	     	table.setTotalWidth((float)(595.00D-d_x_ofs)/i_kolona);
			int i = 0;
			for(i=0;i<komada;i++) {
				
				// A new table for each copy, so rows from earlier copies don't pile up in the
				// table that is written.
				table = new PdfPTable(1);
				
				code39.setCode(w_barkod);
				code39.setStartStopText(false);
				if(i_zvijezdica==1) {
					code39.setStartStopText(true);
				}

				image39 = code39.createImageWithBarcode(cb, null, null);   

				PdfPCell barcodeCell = new PdfPCell(new Phrase(new Chunk(image39, 0F, 0F)));
				barcodeCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				barcodeCell.setBorder(Rectangle.NO_BORDER);

				table.addCell(barcodeCell);
				
				PdfPCell cell = new PdfPCell(new Phrase(8F,new Chunk(nazart,arial6)));
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				table.addCell(cell);
				
				DecimalFormat f_t_euro = new DecimalFormat("##0.00000");
				DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

				// Iznosi is built from the price and today's date and supplies the original and
				// computed amounts and their currency names.
				Iznosi x_euro = new Iznosi(cijena, new Date());
				
				// When i_cijena is not 1, a blank chunk keeps the row, so the rows below keep
				// their vertical position.
				if(i_cijena==1) {
					cell = new PdfPCell(new Phrase(8F,new Chunk(f_iznos.format(x_euro.iznos_originalni) + " " 
                        			+ x_euro.naziv_valute_original ,arial12b)));
				}else {
					cell = new PdfPCell(new Phrase(8F,new Chunk("     " ,arial12b)));
				}
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				// Negative padding pulls this row up against the name row.
				cell.setPadding(-5F);
				cell.setRightIndent(30F);
				table.addCell(cell);

                cell = new PdfPCell(new Phrase( f_cijena.format(x_euro.iznos_izracunani) +" "
                		+ x_euro.naziv_valute_izracunani  + "         ." ,arial12b));
                
                // The row that is actually added shows the original amount followed by a euro
                // sign.
                cell = new PdfPCell(new Phrase( f_cijena.format(x_euro.iznos_originalni) +" €"
                		+ "         ." ,arial12b));
                
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setPadding(6F);
				table.addCell(cell);

// celija s tecajem se gradi, ali se ispod zamjenjuje praznim redom
				if(x_euro.naziv_valute_izracunani.trim().compareTo("kn")==0) {
					cell = new PdfPCell(new Phrase("Tečaj: 1" + x_euro.naziv_valute_izracunani + " = "+f_t_euro.format(x_euro.tecaj_kn_eu) +
							x_euro.naziv_valute_original ,arial4));
				}else {
					cell = new PdfPCell(new Phrase("Tečaj: 1" + x_euro.naziv_valute_izracunani + " = "+f_t_euro.format(x_euro.tecaj_eu_kn) +
							x_euro.naziv_valute_original ,arial4));
				}
				String red_1 = "Tečaj: 1 EUR = 7,53450 kn";
				red_1 = "";

             	// The empty phrase still adds a row, which keeps the label height the same.
             	cell = new PdfPCell(new Phrase(red_1,arial4));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setPadding(-10.5F);
				cell.setRightIndent(100F);
				table.addCell(cell);

				table.setTotalWidth((float)(595.00D-d_x_ofs)/i_kolona);






   				// x is the x offset plus column pitch times ck. y counts down from the top of the
   				// 842-point page by the y offset, the barcode's bar height and text size, and row
   				// pitch times cr. Example: y offset 20 and row pitch 70 at cr 2 give 842 minus
   				// (160 plus bar height plus text size). writeSelectedRows places the table's
   				// top-left corner at this point.
   				table.writeSelectedRows(0, -1, (float)(d_x_ofs+d_razmak_k*ck), (float)(842.00-(d_y_ofs+code39.getBarHeight()     
   				+ code39.getSize()+d_razmak_r*cr	)), cb);

   				// Wraps the column into the next row, and after the last row starts a new page.
   				// With 3 columns and 8 rows, the label at cr 7, ck 2 sets ck to 0 and cr to 8,
   				// which resets cr and calls newPage.
   				ck++;
   				if (ck==i_kolona) {
   					ck=0;
   					cr++;
   				}

   				if (cr==i_redova) {
   					cr=0;
   					document.newPage();
   				}
   				
			}
			// After the loop, i equals komada.
			Fun.MyDebug("-gotova stampa--"+i);
   				
   				
   				
		} catch(Exception de) {
			Fun.MyDebug("-exeption stampaj red--");
		    de.printStackTrace();
		}
		

	}
// ------------------------------------------------		
	private boolean citaj_trgovinu() {

		try {
	            String sql= "select t1.poduzece," +
	            			"             t1.siftrg  ," +
	            			"             t1.sifpart ," +
	            			"             t2.nazpart1    from ttrgovin t1 ,"+
	            			"tpartner t2 where "+
	            			"t1.poduzece = ? and "+
	            			"  "+
	            			"t2.poduzece = ? and "+
	            			"  "+
	            			"t1.siftrg   = ? and "+
	            			"  "+
	            			"t1.sifpart = t2.sifpart "+
	            			" order by 1,2";
	            PreparedStatement stmt_read = con.prepareStatement(sql);
	            // The company code is bound twice, once for each table.
	            stmt_read.setString(1, w_poduzece.trim());
	            stmt_read.setString(2, w_poduzece.trim());
	            stmt_read.setString(3, w_trgovina.trim());
	            ResultSet rs = stmt_read.executeQuery();
				if (rs.next())
				{
// naziv trgovine, najvise 35 znakova
                    try {

                    	// substring throws for names shorter than 35 characters, and the catch
                    	// then keeps the full name.
                    	w_naztrg = rs.getString(4).substring(0,35);

                    }catch(Exception sqle) {
                    	w_naztrg = rs.getString(4);

                    }
	    				

				}//end if rs
				else
				{
					// Used when no shop row matches.
					w_naztrg = "Trgovina misteriozno nestala!";
				}


				rs.close();
					stmt_read.close(); 
		}catch(Exception sqle) { 
            // sve ostalo
    		sqle.printStackTrace(); 
            System.out.println(sqle.getMessage()); 
        
            
		}
		return true;
	}

// ------------------------------------------------
	private void Stampaj_praznu_naljepnicu(int row, int col, String barkod, int komada) {
		
		try {
// *************************************************************************
// 		naljepnica se uvijek pozicionira redom/kolonom		
// *************************************************************************

			BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf" 
	                ,"Cp1250", true);

	    	Font arial4  = new Font(warial, 5, Font.NORMAL); 
	    	Font arial6 = new Font(warial, 6, Font.NORMAL); 
	    	Font arial12b = new Font(warial, 10, Font.BOLD); 
	    	Font arial7 = new Font(warial, 7, Font.NORMAL);

	    	DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

			PdfContentByte cb = writer.getDirectContent();

			Barcode39 code39 = new Barcode39();
			code39.setCode(barkod);
			code39.setStartStopText(false);
			if(i_zvijezdica==1) {
				code39.setStartStopText(true);
			}

			Image image39 = code39.createImageWithBarcode(cb, null, null);   

			PdfPTable table = new PdfPTable(1);
	     	table.getDefaultCell().setBorder(0);
	     	table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
	     	table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
	     	table.setTotalWidth((float)(595.00D-d_x_ofs)/i_kolona);
			int i = 0;
			for(i=0;i<komada;i++) {
				// Increments before checking, matching the order used after each printed label, so
				// one skip uses up exactly one position.
				ck++;
				if (ck==i_kolona) {
					ck=0;
					cr++;
				}

				if (cr==i_redova) {
					cr=0;
					document.newPage();
				}
				
			}
			Fun.MyDebug("-gotova stampa--"+i);
   				
   				
   				
		} catch(Exception de) {
			Fun.MyDebug("-exeption stampaj red--");
		    de.printStackTrace();
		}
		

	}

}//end class

/*
 * Builds an A4 PDF sheet of price labels and opens it once it is written. main reads paths and
 * database settings through IniXml, creates a uniquely named PDF in pdfDirectory, opens the static
 * iText document and calls Report0. Report0 parses the grid layout from args, connects over JDBC
 * and stores the layout per user. It then calls Stampaj_naljepnicu, which draws each label at
 * absolute coordinates. The shared cr/ck cursor fields carry the next free grid cell across calls,
 * and the document and writer must be open before any label is drawn.
 */
package hr.obradex.naljepnice;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JTable;

public class Na04p02_1 {

    /**
     * Static, so every instance shares one open document and writer; main sets them before Report0
     * runs and Stampaj_naljepnicu draws through them.
     */
    static Document document = null;
    static PdfWriter writer;

    public String w_prghelp = "Na04p02_1";
    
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
    
    public float F_logoOfset = 0.0f;

    public Connection con;
    public String naziv_liste = "Naljepnice";
    
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    
    /**
     * Grid layout from args 13 to 18: rows and columns per page, outer margins in points, and the
     * gaps between rows and between columns.
     */
    int i_redova = 0;
    int i_kolona = 0;
    
    double d_x_ofs = 0.0;
    double d_y_ofs = 0.0;
    double d_razmak_r = 0.0;
    double d_razmak_k = 0.0;

    int i_cijena = 0;
    int i_zvijezdica = 0;

    float f_x = 0;
    float f_y = 0;
    int i_font = 0;
    int i_nazart = 0;
    
    int w_godobr = 0;
    int w_mjeobr = 0;

    String username = "";
    
    String CRLF = System.getProperty("line.separator");
		
    public String w_naztrg = "";
    
    /**
     * Grid cursor for the next free label cell, row cr and column ck, both counted from the top
     * left; Report0 resets it and Stampaj_naljepnicu advances it.
     */
    public int cr = 0;
    public int ck = 0;
    
	/**
	 * Read from the check setting in Report0 and set to 0 whenever the value is missing or not an
	 * integer.
	 */
	public int w_BC39_CHECK = 0;
	
	/**
	 * Expects at least 25 entries in args; indexes 0 to 6 are the session keys, and the layout
	 * values start at index 13.
	 */
	public void main(String[] args, JTable jt) throws BMException {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		username = System.getProperty("user.name");
		
		 try {IniXml.IniXml();} 
		 catch(Exception ep){ep.printStackTrace();}
		 
		 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");	
		
		 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		 dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		 dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		 dbUser = IniXml.opcije.get("dbUser", "N/A");
		 dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		 resourcePath = IniXml.opcije.get("resourcePath", "resources/");
		 
         sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
        // createTempFile adds a unique part between the naziv_liste prefix and .pdf, so runs do
        // not overwrite each other; if it fails, sNameOfPdf keeps the fixed name built just above.
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try {
        	pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
		 logoFile = IniXml.opcije.get("logoFile", "N/A");	
		 logoX = IniXml.opcije.get("logoX", "N/A");
		 logoY = IniXml.opcije.get("logoY", "N/A");
		 logoposX = IniXml.opcije.get("logoposX", "N/A");
		 logoposY = IniXml.opcije.get("logoposY", "N/A");
		 logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		 logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		 logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		 fontpath = IniXml.opcije.get("fontpath", "N/A");
		 
		 // Sits outside the try below, so an unparsable logoOfset, including the "N/A" default,
		 // throws NumberFormatException instead of BMException.
		 F_logoOfset = Float.parseFloat(logoOfset); 
		
		try {
			// Zero margins are harmless because labels are placed with writeSelectedRows at
			// absolute page coordinates, which ignore margins.
			document = new Document(PageSize.A4, 0, 0, 0, 0);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			document.addAuthor("Example Labels d.o.o.");
			document.addCreator("MpVp ver. 1.00");
			document.addSubject("Naljepnice s cijenama");
			document.open();
			Report0(args, jt);
			document.close();
			// Closed in its own try, so a null or failed connection is only logged and the
			// finished PDF is still handed to Fun.run.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

            String[] ppp = {sNameOfPdf};
            Fun.run(ppp);
						
		} catch (Exception e) {
			throw new BMException(e.getMessage());
		}
	}
	
	/**
	 * Any failure here is rethrown as BMException, which main wraps again with the same message.
	 */
	private void Report0(String[] args, JTable jt) throws BMException {
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			 i_redova = Fun.Str2Int(args[13]);
			 i_kolona = Fun.Str2Int(args[14]);
			 
			 d_x_ofs = MyDouble.parseDouble(args[15]);
			 d_y_ofs = MyDouble.parseDouble(args[16]);
			 d_razmak_r = MyDouble.parseDouble(args[17]);
			 d_razmak_k = MyDouble.parseDouble(args[18]);

			 i_cijena = Fun.Str2Int(args[19]);
			 i_zvijezdica = Fun.Str2Int(args[20]);
			 
			 // Both values are parsed, so malformed input still raises an error, and are then
			 // replaced with fixed sizes.
			 f_x = (float) MyDouble.parseDouble(args[21].trim());
			 f_y = (float) MyDouble.parseDouble(args[22].trim());
			 
			 f_x = 150;
			 f_y = 70;
			 
			 i_font = Fun.Str2Int(args[23]);

			 i_nazart = Fun.Str2Int(args[24]);

			// A failed connection is only printed, leaving con null for the calls that follow.
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			try {
				w_BC39_CHECK = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp42p05", "BC39_CHECK").trim());
			}
			catch(Exception ep) {
				w_BC39_CHECK = 0;
			}	
			
			// Stores the raw layout strings for this user under the W_PRGHELP key.
			Fun.setUserProp(con, username, w_prghelp, "REDOVA", args[13]);
			Fun.setUserProp(con, username, w_prghelp, "KOLONA", args[14]);
			Fun.setUserProp(con, username, w_prghelp, "X_OFS", args[15]);
			Fun.setUserProp(con, username, w_prghelp, "Y_OFS", args[16]);
			Fun.setUserProp(con, username, w_prghelp, "RAZMAK_R", args[17]);
			Fun.setUserProp(con, username, w_prghelp, "RAZMAK_K", args[18]);
			Fun.setUserProp(con, username, w_prghelp, "W_X", args[21]);
			Fun.setUserProp(con, username, w_prghelp, "W_Y", args[22]);
			Fun.setUserProp(con, username, w_prghelp, "W_FONT", args[23]);
			
			 cr = 0;
			 ck = 0;
			 
			int petlja = 0;

			citaj_trgovinu();

			String w_sifart = "";
			String w_nazart = "";
			String w_jmjere = "";
			double w_cijena = 0.0;
			String w_barkod = "";
			int w_komada = 0;
			
			int brojac = 0;

			// With the fixed article values below, the code is non-empty, so the first pass prints
			// and the second pass stops on brojac > 0; Stampaj_naljepnicu therefore runs once with
			// 50 labels.
			while (petlja == 0) {
				
				Fun.MyDebug("------brojac =" + brojac);

				w_sifart = "2425";
				w_nazart = "testirammmm";
				w_jmjere = "JM";

				if (w_sifart.trim().compareTo("") == 0) {
					petlja = 1;
					break;
				}
				
				if(brojac>0) {
					petlja = 1;
					break;
				}

				w_cijena = 12.34;
				w_barkod = "123456";
				w_komada = 50;

				Stampaj_naljepnicu(cr, ck, w_sifart + "", w_nazart, w_jmjere, w_cijena, w_barkod, w_komada);
				
				brojac ++;

			}

        } catch (Exception e) {
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }
	}
	/**
	 * Draws komada copies of one image, one per grid cell, starting from the row and column held
	 * in cr and ck; row and col are not read.
	 */
	private void Stampaj_naljepnicu(int row, int col, String sifart, String nazart, String jmjere, double cijena, String w_barkod, int komada) {
        try {
            BaseFont warial = BaseFont.createFont(resourcePath + "fonts/arial.ttf", BaseFont.CP1250, true);
            Font font_1 = new Font(warial, i_font, 0);
			Font font_2 = new Font(warial, i_font + 12 - 6, 1);
			DecimalFormat df = new DecimalFormat("######,##0.00");

			int i;
            PdfContentByte cb = writer.getDirectContent();
            PdfPTable table = new PdfPTable(1);

			// The cell size splits the A4 area (595 x 842 points) minus both margins evenly, e.g.
			// with d_y_ofs = 21 and 8 rows, (842 - 42) / 8 = 100 points per row. Gaps are not
			// subtracted here.
			float pdf_y = (float) ((842.0 - (2*d_y_ofs)) / i_redova) ;
			float pdf_x = (float) ((595.0 - (2*d_x_ofs)) / i_kolona) ;
            table.setTotalWidth(pdf_x);
            
            Fun.MyDebug("----PDF_x---->" + pdf_x + " / " + pdf_y);

			i = 0;
			for(i=0; i < komada ; i++ )
			{
	            table = new PdfPTable(1);
	            table.getDefaultCell().setBorder(0);
	            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
	            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
	            table.setTotalWidth(pdf_x);
	            
	        	String imeslike = "naljepnica.jpg";
	        	// The image is loaded by a relative file name, so it resolves against the working
	        	// directory, and it is reloaded for each label.
	        	Image image39 = Image.getInstance(imeslike);
	        	// Scales the image proportionally to fit the cell without going past its width or
	        	// height.
	        	image39.scaleToFit(pdf_x, pdf_y);
	    		PdfPCell cell1 = new PdfPCell(image39);
                table.addCell(cell1);
				// PDF y runs upward from the bottom, so the top edge is 842 minus the offset; e.g.
				// with cr = 2, pdf_y = 100, d_y_ofs = 21 and no gap, the top is at 842 - (21 +
				// 200) = 621.
				table.writeSelectedRows(0, -1, (float) (d_x_ofs + ((pdf_x + d_razmak_k) * ck) ), (float) (842.0 - (d_y_ofs + ((pdf_y + d_razmak_r) * cr ))), cb);
				
                // These values repeat the placement coordinates only for the debug line below,
                // including the gap values d_razmak_r and d_razmak_k.
                double d_1 = (d_x_ofs + ((pdf_x + d_razmak_k) * ck) );
                double d_2 = (842.0 - (d_y_ofs + ((pdf_y + d_razmak_r) * cr ))) ;
                Fun.MyDebug("----pisem---->" + d_1 + " / " + d_2 + " / " + d_razmak_r * cr);
				
				// Fills rows left to right. With 3 columns and 8 rows, a page holds 24 labels, so
				// 50 labels fill two pages and put 2 on the third.
				ck ++;
				
				if(ck==i_kolona){
					ck=0;
					cr ++;
				}
				// This is checked after the column wrap, so a new page starts right after the last
				// cell of the bottom row is used.
				if(cr==i_redova){
					cr=0;
					document.newPage();
				}
			}
			Fun.MyDebug("-gotova stampa--" + i);
        } catch (Exception de) {
            Fun.MyDebug("-exeption stampaj red--");
            de.printStackTrace();
        }
    }
	
    /**
     * Sets w_naztrg from the partner joined to the store. It returns true on every path, including
     * after a failed query.
     */
    private boolean citaj_trgovinu() {
        try {
            PreparedStatement stmt_read;
            ResultSet rs;
            String sql = "select t1.poduzece, " +
                    "            t1.siftrg  , " +
                    "            t1.sifpart , " +
                    "            t2.nazpart1    from ttrgovin t1 ,tpartner t2 " +
                    "where t1.poduzece = ?" +
                    " and   t2.poduzece = ?" +
                    " and   t1.siftrg   = ?" +
                    " and   t1.sifpart = t2.sifpart " +
                    " order by 1,2";
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_poduzece.trim());
            stmt_read.setString(3, w_trgovina.trim());
            rs = stmt_read.executeQuery();
            if (rs.next()) {
                try {
                    // substring(0, 35) throws when the name is shorter than 35 characters, so the
                    // catch falls back to the full name. The name is cut only when it is longer.
                    w_naztrg = rs.getString(4).substring(0, 35);
                } catch (Exception sqle) {
                    w_naztrg = rs.getString(4);
                }
            } else
                w_naztrg = "Trgovina misteriozno nestala!";
            rs.close();
            stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
        return true;
    }
}

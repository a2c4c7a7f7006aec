/*
 * Prints price labels with Code 39 barcodes into a temporary A4 PDF, then passes the file path to
 * Fun.run. main reads settings through IniXml, creates the PDF held in the static document and
 * writer fields, and calls Report0. Report0 parses the layout arguments, connects to the database,
 * saves part of the layout as user properties, reads the shop name and walks the JTable rows. For
 * each row, Stampaj_naljepnicu draws that many labels on a grid, using the shared cursor fields cr
 * and ck, which persist between rows. main closes the connection opened in Report0 only after the
 * document is closed.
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
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JTable;

public class Mp42p05_51 {
   /**
    * Static, so every instance shares them; main sets both, and Stampaj_naljepnicu uses writer for
    * direct drawing and document for page breaks.
    */
   static Document document = null;
   static PdfWriter writer;

   public String w_prghelp         = "Mp42p05"; 
   public String databaseDirectory = "";
   public String sNameOfPdf        = "";
   public String acrobatpath       = "";
   public String pdfDirectory       = "";
   public String dbDriver          = "";
   public String dbUrl             = "";
   public String dbUser            = "";
   public String dbPassword        = "";
   public String logoFile          = "";
   public String logoX             = "";
   public String logoY             = "";
   public String logoposX          = ""; 
   public String logoposY          = "";
   public String logoposXr         = ""; 
   public String logoposYr         = "";
   public String logoOfset         = "";
   public String fontpath          = "";
   public String resourcePath       = "";
   
   /**
    * Filled by Float.parseFloat in main outside any try, so a missing logoOfset key (default
    * "N/A") throws NumberFormatException before the PDF is created.
    */
   public float  F_logoOfset = (float)0.00;
   public Connection con;
   public String naziv_liste  = "Naljepnice";
   
   public String w_poduzece   = "0";
   public String w_nivo       = "0";
   public String w_skladiste  = "0";
   public String w_trgovina   = "0";
   public String w_godina     = "0";
   public String w_status     = "0";
   public String w_operater   = "0";
   
   /**
    * Layout values parsed from args[13] to args[24] in Report0; offsets and spacings are in PDF
    * points.
    */
   int i_redova         = 0;
   int i_kolona         = 0;
   double d_x_ofs         = 0;
   double d_y_ofs         = 0;
   double d_razmak_r      = 0;
   double d_razmak_k      = 0;
   int i_cijena         = 0;
   int i_zvijezdica     = 0;
   float f_x             = 0;
   float f_y             = 0;
   int i_font           = 0; 
   int i_nazart         = 0;
   
   int w_godobr      = 0; 
   int w_mjeobr      = 0;
   String username = "";
   
   String CRLF     = System.getProperty("line.separator");
   
   public String w_naztrg       = "";
   
   /**
    * Label grid cursor: cr is the current row and ck the current column on the page.
    */
   public int    cr  = 0;
   public int    ck  = 0;

   /**
    * A value of 1 makes the barcode carry a check character; any other value leaves it off.
    */
   public int    w_BC39_CHECK  = 0;
   
   /**
    * args must hold at least 25 entries, because Report0 reads up to args[24]; settings are loaded
    * before the PDF file name is built.
    */
   public void main( String[] args, JTable jt ) throws BMException {
	      w_poduzece        = args[0];
	      w_nivo            = args[1];
	      w_skladiste       = args[2];	   
	      w_trgovina        = args[3];
	      w_godina          = args[4];
	      w_status          = args[5];
	      w_operater        = args[6];

	      username            = System.getProperty("user.name");
	      
	      // -----------------------------------------------
	      // Citaj postavke iz ini datoteke
	      // -----------------------------------------------
	      try { IniXml.IniXml();}
	      catch (Exception ep) {ep.printStackTrace();}
	      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	      pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	      acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	      dbDriver          = IniXml.opcije.get("dbDriver","N/A");
	      dbUrl             = IniXml.opcije.get("dbUrl","N/A");
	      dbUser            = IniXml.opcije.get("dbUser","N/A");
	      dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		  resourcePath      = IniXml.opcije.get("resourcePath","resources/");		  

		  // Fallback name, kept only if the temporary file below cannot be created.
		  sNameOfPdf  = pdfDirectory+naziv_liste+".pdf";

		  File pdffile3 = new File (pdfDirectory);
		  File pdffile1 = new File (naziv_liste);
		  
		  try {
			    // createTempFile inserts a generated part between prefix and ".pdf", so each run
			    // writes a new file in pdfDirectory instead of overwriting the last one.
			    pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			    sNameOfPdf = pdffile1.getCanonicalPath();
		  }   
		  catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); } 
	     
	      logoFile      = IniXml.opcije.get("logoFile","N/A");
	      logoX         = IniXml.opcije.get("logoX","N/A");
	      logoY         = IniXml.opcije.get("logoY","N/A");
	      logoposX      = IniXml.opcije.get("logoposX","N/A"); 
	      logoposY      = IniXml.opcije.get("logoposY","N/A");
	      
	      logoposXr      = IniXml.opcije.get("logoposXr","N/A"); 
	      logoposYr      = IniXml.opcije.get("logoposYr","N/A");

	      
	      logoOfset      = IniXml.opcije.get("logoOfset","N/A");
	      
	      fontpath      = IniXml.opcije.get("fontpath","N/A");
	      
	      
	      F_logoOfset  = Float.parseFloat(logoOfset);
	      
	      try {
	         // Zero margins; label positions are absolute points from the bottom-left of a 595 x
	         // 842 page.
	         document = new Document(PageSize.A4, 0f, 0f, 0f, 0f); //formata A4 - 595x842 D=L
	         writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	         document.addAuthor("Primjer Soft d.o.o.");
	         document.addCreator("MpVp ver. 1.00");
	         document.addSubject("Naljepnice s cijenama");
	         document.open();

	         // Must run between open and close, since labels are drawn straight into the open
	         // writer.
	         Report0(args,jt); 
	         document.close();
	         try {
	          // con is set in Report0; if the connection failed it is still null, and the
	          // exception from close is caught here so the PDF is still opened.
	          con.close();
	         } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
	           
	         String ppp[]= new String[1];
	         ppp[0] = sNameOfPdf;
	         Fun.run(ppp);
	         
	      } catch (Exception e) {
	         // Any failure above, including from Report0, is rethrown with only its message, and
	         // Fun.run is then skipped.
	         throw new BMException(e.getMessage());
	      }   
	   }
	
	private void  Report0(String[] args, JTable jt) throws BMException {
		try {

		      w_poduzece = args[0];
		      w_nivo     = args[1];
		      w_skladiste= args[2];	      
		      w_trgovina = args[3];
		      w_godina   = args[4];
		      w_status   = args[5];
		      w_operater = args[6];
		      
		      // Indices 7 to 12 are not read here; layout starts at index 13.
		      i_redova     = Fun.Str2Int(args[13]);
		      i_kolona     = Fun.Str2Int(args[14]);
		      
		      d_x_ofs      = MyDouble.parseDouble(args[15]);
		      d_y_ofs      = MyDouble.parseDouble(args[16]);

		      d_razmak_r     = MyDouble.parseDouble(args[17]);
		      d_razmak_k     = MyDouble.parseDouble(args[18]);
		      i_cijena     = Fun.Str2Int(args[19]);
		      i_zvijezdica = Fun.Str2Int(args[20]);
		      f_x          = (float)MyDouble.parseDouble(args[21].trim());
		      f_y          = (float)MyDouble.parseDouble(args[22].trim());
		      i_font       = Fun.Str2Int(args[23]);
		      i_nazart     = Fun.Str2Int(args[24]);
		      
		      // ---------------------------
		      // Spajanje na bazu       
		      // ---------------------------

		      try {
		         String databaseDriverName = dbDriver;
		         // A failed driver load or connection is only printed, so later steps run with con
		         // as it stands.
		         Class.forName(databaseDriverName).newInstance();
		         con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		      } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}

		      try {
		    		// A missing setting or a non-numeric value falls back to 0, meaning no check
		    		// character.
		    		w_BC39_CHECK = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp42p05","BC39_CHECK").trim());
		    	 } catch (Exception ep) {
		         w_BC39_CHECK = 0;
		      }

		      // Stores the layout for this user and program; the price, star and name flags (args
		      // 19, 20, 24) are not stored.
		      Fun.setUserProp(con,username,w_prghelp,"REDOVA",args[13]);
		      Fun.setUserProp(con,username,w_prghelp,"KOLONA",args[14]);
		      Fun.setUserProp(con,username,w_prghelp,"X_OFS",args[15]);
		      Fun.setUserProp(con,username,w_prghelp,"Y_OFS",args[16]);
		      Fun.setUserProp(con,username,w_prghelp,"RAZMAK_R",args[17]);
		      Fun.setUserProp(con,username,w_prghelp,"RAZMAK_K",args[18]);
		      Fun.setUserProp(con,username,w_prghelp,"W_X",args[21]);
		      Fun.setUserProp(con,username,w_prghelp,"W_Y",args[22]);
		      Fun.setUserProp(con,username,w_prghelp,"W_FONT",args[23]);
		      
		      // Resetting the cursor makes each run start at the top-left label of the page.
		      cr = 0;
		      ck = 0;

		    	  int petlja = 0;
		    	  /*
		    	  -------------------------------
		    	  Ovdje citaj trgovinu
		    	  -------------------------------
		    	  */
		      citaj_trgovinu();
		      /*
		    	  -------------------------------
					 Varijable iz tablice
		    	  -------------------------------
		    	  */

		    	  String w_sifart   = "";

		    	  String   w_nazart   = "";
		    	  String   w_jmjere   = "";
		    	  double   w_cijena   = 0;
		    	  String   w_barkod   = "";
		    	  int      w_komada   = 0;	      

		    	  int brojac = 0;
		    	  /*
		    	  -------------------------------
		    	  Ovdje citaj redove liste do prvog praznog
		    	  -------------------------------
		    	  */

		      while  ( petlja == 0 && brojac < jt.getRowCount() ) {
		    	Fun.MyDebug("------brojac ="+brojac);
		    	 w_sifart  		= jt.getValueAt(brojac,0).toString().trim();
		    	 w_nazart	 	= jt.getValueAt(brojac,1).toString();
		    	 w_jmjere		= jt.getValueAt(brojac,2).toString();
		    	 
		    	 if ((w_sifart.trim()).compareTo("")==0){ 
		    	  petlja = 1;
		    	  return ;
		    	 }

					// Column 3 is the price, column 4 the barcode and column 5 the label count; a
					// non-integer count throws and ends the report through BMException, after the
					// earlier rows have been drawn.
					w_cijena 	= MyDouble.parseDouble(jt.getValueAt(brojac,3).toString());
					w_barkod		= jt.getValueAt(brojac,4).toString().trim();
					w_komada	 	= Integer.parseInt(jt.getValueAt(brojac,5).toString());

					// The cursor passed here is ignored; the method reads and advances the cr and
					// ck fields directly.
					Stampaj_naljepnicu(cr,ck,w_sifart,w_nazart,w_jmjere,w_cijena,w_barkod,w_komada);

					brojac++;
		    }   
		      
		} catch (Exception e) {
		      e.printStackTrace();
		     throw new BMException(e.getMessage());
		} 
	}
   
	/**
	 * Draws komada copies of one label, each as a one-column table written at an absolute
	 * position.
	 */
	private void Stampaj_naljepnicu(int row,int col,String sifart, String nazart, String jmjere, 
			                       double cijena, String w_barkod, int komada){
		try {
			
		  // The font is embedded with Cp1250 encoding so Croatian letters print.
		  BaseFont warial   = BaseFont.createFont(resourcePath+"fonts/arial.ttf","Cp1250",true);

			Font arial6       = new Font(warial, i_font,0); // Normalno
			// Bold size is i_font + 6, e.g. i_font 6 gives 12.
			Font arial12b     = new Font(warial, 12+i_font-6,1);  // Bold 
			
			// Two decimals with grouping, using the default locale's separators.
			DecimalFormat f_iznos   = new DecimalFormat("######,##0.00");

			PdfContentByte cb = writer.getDirectContent();

			  Barcode39 code39 = new Barcode39();
			  if (w_BC39_CHECK==1) code39.setGenerateChecksum(true);
			  code39.setCode(w_barkod);
			  code39.setStartStopText(false);
			  if (i_zvijezdica==1) code39.setStartStopText(true);
			  
			  Image image39    = code39.createImageWithBarcode(cb, null, null);
			  
				PdfPTable table = new PdfPTable(1);
				table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
				table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
				table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

				table.setTotalWidth(((float)(595-d_x_ofs))/i_kolona);
				int i=0;
				// A count of zero or less draws nothing and leaves the cursor unchanged.
				for (i=0;i<komada;i++) {
				   table = new PdfPTable(1);
					  // --------------------------------------------
					  
					  code39.setCode(w_barkod);
					  code39.setStartStopText(false);
					  if (i_zvijezdica==1) code39.setStartStopText(true);
					  
					  image39    = code39.createImageWithBarcode(cb, null, null);
					  
					  float fitWidth  = f_x;
					  float fitHeight = f_y;
					  // Scales the barcode image to fit within f_x by f_y while keeping its
					  // proportions.
					  image39.scaleToFit( fitWidth, fitHeight);
					  
				     PdfPCell cell1 = new PdfPCell(new Phrase(new Chunk(image39,0f,0f)));
				     cell1.setHorizontalAlignment(Element.ALIGN_LEFT);					  
					  cell1.setBorder(Rectangle.NO_BORDER);
					  table.addCell(cell1);
					  
					  PdfPCell cell    = new PdfPCell(new Phrase( 8,new Chunk(nazart,arial6)));
					  // With i_nazart 1 the name is replaced by spaces, so the cell stays but
					  // shows no text.
					  if (i_nazart==1) cell    = new PdfPCell(new Phrase( 8,new Chunk("      ",arial6)));
					  cell.setBorder(Rectangle.NO_BORDER);
					  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					  cell.setVerticalAlignment(Element.ALIGN_TOP);
					  // Integer division: i_font 7 gives a top padding of -3, pulling the name up
					  // toward the barcode.
					  cell.setPaddingTop((-1*i_font)/2);
					  table.addCell(cell);
					  if (i_cijena==1)
					     cell = new PdfPCell(new Phrase( 8,new Chunk(f_iznos.format(cijena)+" kn               ",arial12b)));
					  else
					     cell = new PdfPCell(new Phrase( 8,new Chunk("     ",arial12b)));
					     
					  cell.setBorder(Rectangle.NO_BORDER);
					  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					  cell.setVerticalAlignment(Element.ALIGN_TOP);
					  // Negative padding tightens the price row against the name row.
					  cell.setPadding(-5);
					  cell.setRightIndent(30);
					  table.addCell(cell);
					  
					  // Each label gets an equal share of the width left after the x offset, e.g.
					  // offset 10 and 3 columns give 195 points.
					  table.setTotalWidth(((float)(595-d_x_ofs))/i_kolona);
					  // writeSelectedRows takes the table's top edge; e.g. x offset 10, column
					  // spacing 190, ck 2 gives x 390, and y is 842 minus the y offset, the
					  // barcode's bar height and text size, and d_razmak_r times cr.
					  table.writeSelectedRows(0,-1,(float)(d_x_ofs+(d_razmak_k*ck)),(float)(842-(d_y_ofs+code39.getBarHeight()+code39.getSize()+(d_razmak_r*cr))),cb);
					  ck++;
					  // Fills columns first; a full row moves to the next row, and a full page of
					  // i_redova rows starts a new page and returns to row 0.
					  if (ck==i_kolona) {ck=0;cr++;} 
					  if (cr==i_redova) {cr=0; document.newPage(); }
					  	 
				}            	   
			Fun.MyDebug("-gotova stampa--"+i);

		} catch (Exception  ds ) {
			Fun.MyDebug("-exeption stampaj red--");
			ds.printStackTrace();
		}
	}
	
	
	/**
	 * Looks up the shop's partner name by company and shop code; it returns true whether or not
	 * the lookup succeeds.
	 */
	private boolean citaj_trgovinu()
	{
	            try {
					String sql = "select t1.poduzece, " +
					             "       t1.siftrg  , "    + 
					             "       t1.sifpart , "  +	             
					             "       t2.nazpart1    "+	           
					             "  from ttrgovin t1 ,tpartner t2 "+
							         " where t1.poduzece = ?"+
							         " and   t2.poduzece = ?"+                 
							         " and   t1.siftrg   = ?"+
							         " and   t1.sifpart = t2.sifpart "+
							         " order by 1,2";

					PreparedStatement stmt_read=con.prepareStatement(sql);
					stmt_read.setString(1, w_poduzece.trim());
					stmt_read.setString(2, w_poduzece.trim());
					stmt_read.setString(3, w_trgovina.trim());
			        ResultSet rs = stmt_read.executeQuery();
			            
			        if (rs.next())
			        {
			        	  try {
			        		  // substring throws for names shorter than 35 characters, and the
			        		  // catch then keeps the full name, so longer names are cut to 35.
			        		  w_naztrg = rs.getString(4).substring(0,35);                
			        	  } catch (Exception sqle) { w_naztrg = rs.getString(4);}
			        }
			        else
			        {
			        	 // Fallback text when no shop row matches the company and shop code.
			        	 w_naztrg = "Trgovina misteriozno nestala!"; 
			        }
			           rs.close();                
			           stmt_read.close();
		        	} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}		
			
	      return true;
	}

}

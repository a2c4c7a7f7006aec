/*
 * Builds a PDF of text labels from the rows of a Swing table and hands the finished file to
 * Fun.run. main reads settings from IniXml, creates a uniquely named PDF in pdfDirectory and opens
 * an A4 document with zero margins. Report0 then opens the database connection, saves the grid
 * settings and walks the table. For each row, Stampaj_naljepnicu writes the requested number of
 * copies at absolute positions in a rows-by-columns grid. The static document and writer, and the
 * cursor cr/ck, are shared across these calls, so labels for one row continue in the grid where
 * the previous row stopped.
 */
package hr.obradex.mpvp.mp42p04;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.sql.Statement;

import javax.swing.JTable;
import javax.swing.JTextArea;

public class Mp42p04_31 {	
	/**
	 * Static, so all instances share one document and writer; main assigns both before Report0
	 * runs, and Stampaj_naljepnicu draws through writer and starts new pages on document.
	 */
	static Document 		document 				=null;	
	static PdfWriter		writer 					;
	
	
	public String	w_prghelp 			= "Mp42p04";
	public String	databaseDirectory 	= "";	public String 	sNameOfPdf  		= "";	
	public String 	acrobatpath 		= "";	public String 	pdfDirectory   		= "";
	public String	dbDriver 			= "";	public String	dbUrl 				= "";
	public String	dbUser 				= "";	public String	dbPassword 			= "";
	
	public String	logoFile        = "";		
	public String	logoX           = "";		public String logoY           = "";
	public String	logoposX        = "";		public String logoposY        = ""; 
	public String	logoposXr       = "";		public String logoposYr       = "";
	public String	logoOfset       = ""; 		
	public String	fontpath  		= "";
	public String	resourcePath	= "";
	
	public float    F_logoOfset = 0;


	public Connection  con;					
	
	public String 	naziv_liste 	= "Naljepnice";
	public String 	w_poduzece 		= "0"; 		public String 	w_nivo         	= "0"; 		public String 	w_skladiste    	= "0";
	public String 	w_trgovina     	= "0";   	public String 	w_godina       	= "0"; 		public String 	w_status       	= "0";
	public String 	w_operater     	= "0";   
	

	
	/**
	 * Grid layout taken from args 13 to 18: labels per column and per row, left and top offsets in
	 * points, and the vertical and horizontal distance between label origins.
	 */
	int i_redova 	=0	;					int i_kolona 	=0;
	double d_x_ofs	=0	;					double d_y_ofs 	=0;
	double d_razmak_r =0 ;					double d_razmak_k =0;
	
	int w_godobr  = 0;						int w_mjeobr = 0;
   	
   	String username = "";
  	String CRLF = System.getProperty("line.separator");
	

	
	public String w_naztrg = "";
			
	/**
	 * Grid cursor, current row and column; Report0 resets it and Stampaj_naljepnicu advances it
	 * after each label.
	 */
	public int cr =0;					public int ck =0;

	/**
	 * Expects args 0 to 6 as context codes and 13 to 18 as layout values; the table must hold
	 * code, text and copy count in columns 0, 1 and 2.
	 */
	public void main(String[] args,JTable jt) throws BMException {

		w_poduzece 	= (String) args[0];		w_nivo		= 	(String) args[1];	w_skladiste = (String) args[2]; 	
		w_trgovina 	= (String) args[3]; 	w_godina 	= 	(String) args[4];	w_status 	= (String) args[5]; 
		w_operater	= (String) args[6]; 

		username 	= System.getProperty("user.name");
		
		
		try{
			IniXml.IniXml(); //ucitava sve vrijednosti iz INI datoteke
		}catch(Exception ep){ep.printStackTrace();}
		
					databaseDirectory	= IniXml.opcije.get("databaseDirectory","N/A");
					pdfDirectory 		= IniXml.opcije.get("pdfDirectory","N/A");
					acrobatpath     	= IniXml.opcije.get("acrobatpath","N/A");
					dbDriver        	= IniXml.opcije.get("dbDriver","N/A");
					dbUrl           	= IniXml.opcije.get("dbUrl","N/A");
					dbUser          	= IniXml.opcije.get("dbUser","N/A");
					dbPassword      	= IniXml.opcije.get("dbPassword","N/A");
					resourcePath	= IniXml.opcije.get("resourcePath","resources/");
	
		// This concatenated path is used only if createTempFile below fails; otherwise it is
		// replaced by a temp file whose name starts with naziv_liste, so repeated runs do not
		// overwrite each other.
		sNameOfPdf =pdfDirectory+naziv_liste+".pdf";
		
		File pdffile3 =new File(pdfDirectory);
		File pdffile1 =new File(naziv_liste);
		
		try {
			 pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			 sNameOfPdf = pdffile1.getCanonicalPath(); 
		} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}			
		
		
		logoFile 		= IniXml.opcije.get("logoFile"  ,"N/A");
		
		logoX        	= IniXml.opcije.get("logoX"   	,"N/A");
		logoY        	= IniXml.opcije.get("logoY"   	,"N/A");
		logoposX     	= IniXml.opcije.get("logoposX"  ,"N/A");
		logoposY     	= IniXml.opcije.get("logoposY"	,"N/A");
		logoposXr    	= IniXml.opcije.get("logoposXr"  ,"N/A");
		logoposYr    	= IniXml.opcije.get("logoposYr"	,"N/A");
		logoOfset    	= IniXml.opcije.get("logoOfset"	,"N/A");
		
		fontpath  		= IniXml.opcije.get("fontpath"  ,"N/A");
		
		// If logoOfset is missing, the "N/A" default makes parseFloat throw NumberFormatException;
		// this happens outside any try, so main ends with that exception rather than a
		// BMException.
		F_logoOfset =Float.parseFloat(logoOfset);
		

				
		try {		
			// A4 is 595 by 842 points; with zero margins, the coordinates computed in
			// Stampaj_naljepnicu are measured from the page edges.
			document = new Document(PageSize.A4,0,0,0,0);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));	    
			
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("MpVp ver. 1.00");
			document.addSubject("Naljepnice s cijenama");

			document.open();   
		
			// Must run between open and close, because every label is drawn directly into the open
			// document.
			Report0(args,jt);			

			document.close();
			
			try {
				con.close();
			} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
	
			String[] ppp = {sNameOfPdf};
			// Called only after document.close(), so the file passed on is complete.
			Fun.run(ppp);

		} catch (Exception e) {
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			throw new BMException(e.getMessage());
		}
	}
						
    /**
     * Copies the context codes again, parses the layout, connects, and prints one batch of labels
     * per table row until the first row with a blank code.
     */
    private void Report0(String[] args,JTable jt) throws BMException
    {
        try
        {       	
        	
			w_poduzece 		= (String) args[0];		w_nivo			= 	(String) args[1];    w_skladiste 	= (String) args[2];
			w_trgovina 		= (String) args[3]; 	w_godina 		= 	(String) args[4];    w_status 		= (String) args[5]; 
			w_operater		= (String) args[6]; 
					
        	i_redova 		= Fun.Str2Int(	(String) args[13]);   i_kolona 		= Fun.Str2Int(	(String) args[14]);
        	d_x_ofs 		= MyDouble.parseDouble(	(String) args[15]);   d_y_ofs 		= MyDouble.parseDouble(	(String) args[16]);
        	d_razmak_r 		= MyDouble.parseDouble(	(String) args[17]);   d_razmak_k 	= MyDouble.parseDouble(	(String) args[18]);
        	
        	try{

				String databaseDriverName = dbDriver;
				// The driver class is loaded by reflection; if loading or connecting fails, the
				// error is only printed and execution continues into the setUserProp calls.
				Class.forName (databaseDriverName).newInstance(); 
				con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);															
				
			} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
        	
        	 // Stores the six raw layout strings as user properties keyed by username and the
        	 // program key w_prghelp.
        	 Fun.setUserProp(con, username, w_prghelp,"REDOVA",(String) args[13]);  Fun.setUserProp(con, username, w_prghelp,"KOLONA",(String) args[14]);
        	 Fun.setUserProp(con, username, w_prghelp,"X_OFS",(String) args[15]);   Fun.setUserProp(con, username, w_prghelp,"Y_OFS",(String) args[16]);
        	 Fun.setUserProp(con, username, w_prghelp,"RAZMAK_R",(String) args[17]);Fun.setUserProp(con, username, w_prghelp,"RAZMAK_K",(String) args[18]);
        	
							    // Resets the cursor so each run starts at the top-left label.
							    cr=0; ck=0;
        	int      petlja = 0	;
        	// Fills w_naztrg; the boolean result is not used.
        	citaj_trgovinu();         	
        	String w_sifart="";  String w_nazart="";  int w_komada=0;
        	int brojac =0;
        	while(petlja == 0 && brojac < jt.getRowCount())
        	{
        		Fun.MyDebug(   "------brojac ="+brojac   );
	        	Object o_sifart = jt.getValueAt(brojac, 0);  Object o_nazart = jt.getValueAt(brojac, 1);
	        	w_sifart = o_sifart == null ? "" : o_sifart.toString().trim();
	        	w_nazart = o_nazart == null ? "" : o_nazart.toString();
	        	// The table is read from row 0 until the first row whose first column is blank or
	        	// empty, or until the last row of the table.
	        	if(w_sifart.trim().compareTo("") == 0) {petlja = 1;break; } //exit na prvo prazno
	        	// Column 2 must parse as an integer. A null or non-numeric value throws, the catch
	        	// below rethrows it as BMException, and the remaining rows are skipped.
	        	w_komada = Integer.parseInt(jt.getValueAt(brojac, 2).toString().trim());
	        	Stampaj_naljepnicu(cr, ck, w_sifart+"", w_nazart, w_komada);
	        	brojac++;
        	}   	
        }
        catch (Exception e)
        {
    		e.printStackTrace();
   			throw new BMException(e.getMessage());
        }
    }

        
    /**
     * Splits nazart into at most nine lines and draws komada identical labels, advancing the
     * shared grid cursor after each one.
     */
    private void Stampaj_naljepnicu(int row,int col,String sifart,String nazart,int komada )
    {

        try
        {						
    		BaseFont   		warial 		= BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true); 	
    		Font 			arial6 		= new Font(warial,6,Font.NORMAL); 															

    		PdfContentByte cb = writer.getDirectContent();
    		
    		
    		JTextArea w_tekst = new JTextArea(8,50);
			w_tekst.setText(new String(nazart));	
    		
     		 
     			PdfPTable table = new PdfPTable(1);
     			PdfPCell cell;
    		
        	table.getDefaultCell().setBorder(0);
        	table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        	table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
         	table.setTotalWidth((float) (595-d_x_ofs)/i_kolona   );
     			       
        	String red1 = " ";String red2 = " ";String red3 = " ";String red4 = " ";String red5 = " ";
        	String red6 = " ";String red7 = " ";String red8 = " ";String red9 = " "; 
			try {		
				red1 =	w_tekst.getText(w_tekst.getLineStartOffset(0),w_tekst.getLineEndOffset(0) - w_tekst.getLineStartOffset(0));
				red2 =	w_tekst.getText(w_tekst.getLineStartOffset(1),w_tekst.getLineEndOffset(1) - w_tekst.getLineStartOffset(1));
				red3 =	w_tekst.getText(w_tekst.getLineStartOffset(2),w_tekst.getLineEndOffset(2) - w_tekst.getLineStartOffset(2));
				red4 =	w_tekst.getText(w_tekst.getLineStartOffset(3),w_tekst.getLineEndOffset(3) - w_tekst.getLineStartOffset(3));
				red5 =	w_tekst.getText(w_tekst.getLineStartOffset(4),w_tekst.getLineEndOffset(4) - w_tekst.getLineStartOffset(4));
				red6 =	w_tekst.getText(w_tekst.getLineStartOffset(5),w_tekst.getLineEndOffset(5) - w_tekst.getLineStartOffset(5));
				red7 =	w_tekst.getText(w_tekst.getLineStartOffset(6),w_tekst.getLineEndOffset(6) - w_tekst.getLineStartOffset(6));
				red8 =	w_tekst.getText(w_tekst.getLineStartOffset(7),w_tekst.getLineEndOffset(7) - w_tekst.getLineStartOffset(7));
				red9 =	w_tekst.getText(w_tekst.getLineStartOffset(8),w_tekst.getLineEndOffset(8) - w_tekst.getLineStartOffset(8));
			} catch (Exception e) { }
			
				// Lines that are empty or only whitespace become a single space, so each of the
				// nine cells gets non-empty text.
				if(red1.trim().compareTo("" ) == 0)red1 = " "; if(red2.trim().compareTo("" ) == 0)red2 = " ";
				if(red3.trim().compareTo("" ) == 0)red3 = " "; if(red4.trim().compareTo("" ) == 0)red4 = " ";
				if(red5.trim().compareTo("" ) == 0)red5 = " "; if(red6.trim().compareTo("" ) == 0)red6 = " ";
				if(red7.trim().compareTo("" ) == 0)red7 = " "; if(red8.trim().compareTo("" ) == 0)red8 = " ";
				if(red9.trim().compareTo("" ) == 0)red9 = " ";
        	int i=0;
        	for(i=0;i<komada;i++)
        	{       	 		
			
         			// A fresh one-column table for each copy, holding the nine lines as nine rows.
         			table = new   PdfPTable(1);
         			cell = new PdfPCell(new Phrase(8,new Chunk(red1,arial6)));          								
					cell.setBorder(0);cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setVerticalAlignment(Element.ALIGN_TOP);
							
					table.addCell(cell);

         			cell = new PdfPCell(new Phrase(8,new Chunk(red2,arial6)));          								
         			cell.setBorder(0);cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setVerticalAlignment(Element.ALIGN_TOP);cell.setPaddingTop(-2);
					table.addCell(cell);

         			cell = new PdfPCell(new Phrase(8,new Chunk(red3,arial6)));          								
         			cell.setBorder(0);cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setVerticalAlignment(Element.ALIGN_TOP);cell.setPaddingTop(-2);
					table.addCell(cell);
					
         			cell = new PdfPCell(new Phrase(8,new Chunk(red4,arial6)));          								
         			cell.setBorder(0);cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setVerticalAlignment(Element.ALIGN_TOP);cell.setPaddingTop(-2);
					table.addCell(cell);
					
         			cell = new PdfPCell(new Phrase(8,new Chunk(red5,arial6)));          								
         			cell.setBorder(0);cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setVerticalAlignment(Element.ALIGN_TOP);cell.setPaddingTop(-2);
					table.addCell(cell);
					
         			cell = new PdfPCell(new Phrase(8,new Chunk(red6,arial6)));          								
         			cell.setBorder(0);cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setVerticalAlignment(Element.ALIGN_TOP);cell.setPaddingTop(-2);
					table.addCell(cell);
					
         			cell = new PdfPCell(new Phrase(8,new Chunk(red7,arial6)));          								
         			cell.setBorder(0);cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setVerticalAlignment(Element.ALIGN_TOP);cell.setPaddingTop(-2);
					table.addCell(cell);

					
         			cell = new PdfPCell(new Phrase(8,new Chunk(red8,arial6)));          								
         			cell.setBorder(0);cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setVerticalAlignment(Element.ALIGN_TOP);cell.setPaddingTop(-2);
					table.addCell(cell);
					
         			cell = new PdfPCell(new Phrase(8,new Chunk(red9,arial6)));          								
         			cell.setBorder(0);cell.setHorizontalAlignment(Element.ALIGN_LEFT);cell.setVerticalAlignment(Element.ALIGN_TOP);cell.setPaddingTop(-2);
					table.addCell(cell);
					
         			// Each label is as wide as the printable width split evenly by columns; with
         			// an x offset of 10 and 3 columns, the width is (595-10)/3 = 195 points.
         			table.setTotalWidth((float) (595-d_x_ofs)/i_kolona   );
 
         			   // Writes all rows with the table's top-left corner at the computed point.
         			   // PDF y grows upward, so the top distance is subtracted from 842. For x
         			   // offset 10, column spacing 195 and ck 2, x is 400; for y offset 20, row
         			   // spacing 70 and cr 1, y is 732.
         			   table.writeSelectedRows(0,-1, (float)(d_x_ofs + (d_razmak_k * ck  )   ),(float)(842-(d_y_ofs + (d_razmak_r * cr)))     ,cb   ); //x,y
		       
         			   // Moves right by one column, wraps to the next row after the last column,
         			   // and starts a new page after the last row; with 8 rows and 3 columns, the
         			   // page breaks after every 24th label.
         			   ck++;
         			   if(ck==i_kolona)  {ck=0;cr++;}
         			   if(cr==i_redova)  {cr =0; document.newPage();  }
						
			        	
        	}
			Fun.MyDebug(   "-gotova stampa--"+i   );  
        }
        
        catch(Exception de)
        {
			Fun.MyDebug(   "-exeption stampaj red--"   );  
			de.printStackTrace();
			// Wrapped as unchecked; Report0's catch turns it into a BMException and stops the loop
			// over rows.
			throw new RuntimeException(de);

        }
    }
    
    
    
    
    
    
  	/**
  	 * Looks up the partner name for the shop identified by w_poduzece and w_trgovina and keeps it
  	 * in w_naztrg, cut to 35 characters. substring throws for shorter names, and the catch then
  	 * keeps the whole name. If no row matches, a fixed message is stored. Errors are only printed,
  	 * and the method returns true in every case.
  	 */
  	private boolean citaj_trgovinu(){

        try
        {       	
		    String sql ="select t1.poduzece, "
				+"            t1.siftrg  , "
		        +"            t1.sifpart , "
		        +"            t2.nazpart1    "
		        
		        +"from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? "
		        +" and   t2.poduzece = ? "
		        +" and   t1.siftrg   = ? "
		        +" and   t1.sifpart = t2.sifpart "
				+" order by 1,2";
	        PreparedStatement stmt_read = con.prepareStatement(sql); 	  
	        stmt_read.setString(1, w_poduzece.trim());
	        stmt_read.setString(2, w_poduzece.trim());
	        stmt_read.setString(3, w_trgovina.trim());
	         
	   		ResultSet rs = stmt_read.executeQuery();		
	   				
	    	// Only the first row in the order of company and shop code is used.
	    	if (rs.next()) { 	try{w_naztrg = rs.getString(4).substring(0, 35); }catch (Exception sqle){w_naztrg = rs.getString(4);}
								}
	    	else              {	w_naztrg="Trgovina misteriozno nestala!"; 		 
				
	    	}						  		    	    
	    	rs.close();
	   		stmt_read.close();	
	   		
        }
	    catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}	
	    return true;				

  	}    
    
    
    
    


}

/*
 * Draws a company's organisational units as a landscape tree chart in a PDF, with nested bookmarks
 * that follow the hierarchy. main reads the settings, opens a rotated A4 document and calls
 * Report0, which reads the distinct owners of level-10 units and calls procitaj_nivo for each.
 * procitaj_nivo queries one level's units for one owner and draws each through ucrtaj_nivo. It
 * then adds a bookmark and recurses to the next level, down to 50, using the unit's code as the
 * owner for its children. The vertical cursor Y1 and the bookmark fields are shared across the
 * recursion, so each new row lands below everything drawn before it.
 */
package hr.obradex.li.li01p02;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfDestination;
import com.lowagie.text.pdf.PdfOutline;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.HashSet;

public class Li01p12_6
{
  Document document = null;
  PdfWriter writer;

  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver    = "";
  String dbUrl       = "";
  String dbUser      = "";
  String dbPassword  = "";
  String fontpath ="";

  String logoFile  ="";
  String logoX  ="";
  String logoY  ="";
  String logoposX  ="";
  String logoposY  ="";
  String logoOfset ="";
  float F_logoOfset  ;


  Connection con;
  String  naziv_cjenika="Org_jed_";
  String  p_poduzece="";

  DecimalFormat kune ;

  // bookmarks for the organisational levels 10..50
  PdfOutline root      = null;
  /**
   * Holds the last bookmark made at each level. A child bookmark hangs under the current value of
   * the level above; this works because each is set just before its own children are read.
   */
  PdfOutline bookmark_10  = null;
  PdfOutline bookmark_20  = null;
  PdfOutline bookmark_30 = null;
  PdfOutline bookmark_40 = null;
  PdfOutline bookmark_50  = null;


  /**
   * Vertical drawing cursor: starts at 550 on each page and drops 50 per new row; a value below 15
   * forces a new page.
   */
  int Y1=550;
  /**
   * Top end of the elbow connector for the next KANTUN box; procitaj_nivo sets it just before
   * ucrtaj_nivo reads it.
   */
  int Y_gore=0;
  int Z1=50;

  boolean novi_red = false;

  /**
   * Connector types: RAVNA is a straight line from the parent's row, KANTUN an elbow rising to the
   * previous sibling.
   */
  int RAVNA = 1;
  int KANTUN = 2;

  int brkantuna = 0;

  int br10=0;
  int br20=0;
  int br30=0;
  int br40=0;
  int br50=0;

  int zk10=0;
  int zk20=0;
  int zk30=0;
  int zk40=0;
  int zk50=0;
 
  /**
   * Instance method. args[0] must be an integer company number, and the logoOfset setting must
   * parse as a float, or main stops before any page is drawn.
   */
  public void main(String args[])
  {
    try {
    	IniXml.IniXml();
    } catch (Exception ep) {ep.printStackTrace();}



	
    p_poduzece=args[0];
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A"); 

    fontpath          = IniXml.opcije.get("fontpath", "N/A"); 

    sNameOfPdf        = pdfDirectory + naziv_cjenika+".pdf";

    File pdffile3 = new File (pdfDirectory);
    File pdffile1 = new File (naziv_cjenika);
    try {
        // Gives each run a unique file name in pdfDirectory; on failure the fixed name above stays
        // in use.
        pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
        sNameOfPdf=pdffile1.getCanonicalPath();
    } catch (Exception sqle) { 
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()); 
    } 

    logoFile    = IniXml.opcije.get("logoFile", "N/A"); 
    logoX       = IniXml.opcije.get("logoX", "N/A"); 
    logoY       = IniXml.opcije.get("logoY", "N/A"); 
    logoposX    = IniXml.opcije.get("logoposX", "N/A"); 
    logoposY    = IniXml.opcije.get("logoposY", "N/A"); 
    logoOfset   = IniXml.opcije.get("logoOfset", "N/A"); 
    F_logoOfset = Float.parseFloat(logoOfset);

    try {
        int w_poduzece  = Integer.parseInt(args[0]);    
        // Rotated A4 gives the width needed for five levels spaced 170 points apart.
        document = new Document(PageSize.A4.rotate(),26,26,25,25);
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

	    Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
	    writer.setPageEvent(events);
	    document.addAuthor("Example Soft d.o.o.");
	    document.addCreator("Mp/Vp.java ver. 1.04");
	    document.addSubject(Fun.Convert("[tampa org. jedinica - hijerarskiji pregled"));
	    document.open();
	    Report0(w_poduzece);
	    document.close();
	    try 
	    {
	         con.close();
	    }
	    catch (Exception sqle) { 
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage()); 
	    }  
	    String[] ppp = {sNameOfPdf};
	    try {
	          Fun.run(ppp);
	    } catch (Exception e){e.printStackTrace();}
  	} catch (Exception e){e.printStackTrace();}
  }

  private void Report0(int w_poduzece)
  {
    try {

      try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);	

      }  catch (Exception sqle) { 
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()); 
      }

      // Retries the connection once if the first attempt left it null.
      if (con == null) con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);	
      String sql =
         "select  poduzece ,"+
         "        nivoorg  ,"+
         "        siforgj  ,"+
         "        vlasnik  ,"+
         "        nazorgj  ,"+
         "        racziro  ,"+
         "        adrorg   ,"+
         "        posta      "+
         "from  torgjeds       "+

         "where poduzece = "+w_poduzece ;

			// Only level-10 rows are read here; deeper levels are reached through procitaj_nivo.
			sql += "   and nivoorg  = 10" ;

		sql += " order by 1,2,3" ;


      Statement stmt = con.createStatement();
      ResultSet rs = stmt.executeQuery(sql); 

      int wnivoorg;
      int wvlasnik;
      HashSet<Integer> obradeni = new HashSet<Integer>();


      root = writer.getRootOutline();

      while( rs.next() )
      {
        wnivoorg = Fun.myGetInt(rs, "nivoorg");
        wvlasnik = Fun.myGetInt(rs, "vlasnik");
        // HashSet.add returns false for an owner already seen, so each owner's level-10 group is
        // drawn once even when several rows share that owner.
        if (!obradeni.add(Integer.valueOf(wvlasnik))) continue;

		// Moves down one row before each group, so consecutive groups do not overlap.
		Y1=Y1-50;

        // When the cursor drops below 15, a new page starts and the cursor returns to 550.
        if (Y1 <15 ) {  try {  document.newPage(); } catch (DocumentException e) {e.printStackTrace(); } Y1=550; }

        if (wnivoorg==10) {
        	procitaj_nivo(w_poduzece, 10 ,wvlasnik);
        }

       
      }

	  rs.close();
      stmt.close();
  
       
    } catch (Exception e){e.printStackTrace();}
    
  }

  // draws all units of the given level owned by vlasnik, then recurses into the next level
  private void procitaj_nivo(int w_poduzece, int nivo, int vlasnik)  
  {  

        String sqlstr="";

        sqlstr =  "select  nivoorg  ,"+
         "        siforgj  ,"+
         "        vlasnik  ,"+
         "        nazorgj  ,"+
         "        racziro  ,"+
         "        adrorg   ,"+
         "        posta      "+
         "from  torgjeds       "+

         "where poduzece = "+w_poduzece ;
        	  
        // Level and owner are integers concatenated into the SQL; ordering by siforgj fixes the
        // top-to-bottom order of siblings.
        sqlstr += "   and nivoorg  = "+nivo ;
        sqlstr += "   and vlasnik  = "+vlasnik ;
        sqlstr += " order by nivoorg, siforgj ";


        try{
            Statement st = con.createStatement(); 
            ResultSet rs = st.executeQuery(sqlstr);

			int wnivoorg;
			String wnazorgj;
			
			int wvlasnik;
            int rownum = 0;
            int prethodniY = 0;
            int prethodnaStrana = 0;
			int vrsta_crte=0;


            while (rs.next())
            {

				wnivoorg = Fun.myGetInt(rs, "nivoorg");

				wnazorgj = Fun.myGetString(rs, "siforgj").trim()+" - "+Fun.myGetString(rs, "nazorgj").trim() ;

				wvlasnik  = Fun.myGetInt(rs, "siforgj");  //siforgj zbog finog ukljucivanja pravih org jedinica u odgovarajuci vlasnicki podnivo.

				 rownum = rs.getRow();

				// The first child shares its parent's row and gets a straight connector. Every
				// later sibling drops 50 and gets an elbow. Example: with a parent drawn at
				// Y1=500, the first child is drawn at 500 and the second at 450 if the first has
				// no children.
				if(rownum!=1) { 
					 vrsta_crte = KANTUN;
					 Y1=Y1-50;
					}
				else 
				{
					 vrsta_crte = RAVNA;
				}




				if (Y1 <15 ) {  try {  document.newPage(); } catch (DocumentException e) {e.printStackTrace(); } Y1=550; }

				// On the same page the elbow rises to prethodniY+20, the middle of the previous
				// sibling's box: a box at 500 gives 520. On a new page it rises to 590, the top
				// edge of a box at 550.
				if (vrsta_crte == KANTUN) Y_gore = (writer.getPageNumber() == prethodnaStrana) ? prethodniY + 20 : 550 + 40;
				ucrtaj_nivo(wnivoorg, Y1, wnazorgj, vrsta_crte);
				// Recorded after drawing and before recursing, so the next sibling's elbow links
				// to this box and not to the descendants drawn below it.
				prethodniY = Y1;
				prethodnaStrana = writer.getPageNumber();

				// Each switch matches one level: it adds a bookmark under the last bookmark of the
				// level above, then recursion reads this unit's children at the next level. Level
				// 50 only adds a bookmark, so the tree stops there.
				switch(wnivoorg)
				{
				  case 10 :  bookmark_10  = new PdfOutline(root, new PdfDestination( PdfDestination.FITV, writer.getPageNumber() ), wnazorgj, true);    //root podaci iz queryja
							 procitaj_nivo(w_poduzece, (wnivoorg+10),wvlasnik) ;
							 
					   
					  
				}

				switch(wnivoorg)
				{
				  case 20 :  bookmark_20  = new PdfOutline(bookmark_10, new PdfDestination( PdfDestination.FITV, writer.getPageNumber() ), wnazorgj, true);  
							     procitaj_nivo(w_poduzece, (wnivoorg+10),wvlasnik) ;
						  ;
				}
				switch(wnivoorg)
				{
				  case 30 :  bookmark_30  = new PdfOutline(bookmark_20, new PdfDestination( PdfDestination.FITV, writer.getPageNumber() ), wnazorgj, true);  
							      procitaj_nivo(w_poduzece, (wnivoorg+10),wvlasnik) ;						 
				}
				
				switch(wnivoorg)
				{
				  case 40 :  bookmark_40  = new PdfOutline(bookmark_30, new PdfDestination( PdfDestination.FITV, writer.getPageNumber() ), wnazorgj, true);  
							      procitaj_nivo(w_poduzece, (wnivoorg+10),wvlasnik) ;						 
				}
				
				switch(wnivoorg)
				{
				  case 50 :  bookmark_50  = new PdfOutline(bookmark_40, new PdfDestination( PdfDestination.FITV, writer.getPageNumber() ), wnazorgj, true);  
				}
				


            }
            // A SQL error is printed along with the query and its codes; the units already drawn
            // stay, and the caller continues with its next row.
            rs.close();
            st.close();
        } catch (SQLException sqle) {sqle.printStackTrace();System.out.println(sqlstr); System.out.println(sqle.getErrorCode());System.out.println(sqle.getSQLState());System.out.println(sqlstr);} 

  }  

  private void ucrtaj_nivo(int nivo, int y1, String nazorgj, int vrsta_crte)  
  {
	 // Draws on the direct content layer at absolute coordinates, outside the document flow, so
	 // page breaks come only from the Y1 checks in the callers.
	 PdfContentByte cb = writer.getDirectContent();
     
     BaseFont wtimes = null;

     try {
	   wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
     } catch(DocumentException de) {de.printStackTrace();} 
     catch(IOException ioe) {ioe.printStackTrace();}
 

     // Columns are 170 points apart: level 10 at x=20, 20 at 190, 30 at 360, 40 at 530 and 50 at
     // 700.
     float x1=170*((nivo/10)-1)+20;  //20 je inicijalni lijevi pocetak za nivo 10
     

		   // Labels up to 23 characters go on one line centred in the 125-wide box. Longer ones
		   // split after 23 characters into two lines at y1+22 and y1+14, and the second part is
		   // not shortened.
		   if(nazorgj.length() <=23)
           {
				cb.beginText(); 
                cb.setFontAndSize(wtimes, 9);
				cb.showTextAligned(PdfContentByte.ALIGN_CENTER, nazorgj.trim(), x1+62.5f, y1+18, 0);
				cb.endText();
		   }
		   else
		   {
				cb.beginText(); 
                cb.setFontAndSize(wtimes, 9);
				cb.showTextAligned(PdfContentByte.ALIGN_CENTER, nazorgj.substring(0, 23), x1+62.5f, y1+22, 0);
				cb.endText(); 
				cb.beginText(); 
                cb.setFontAndSize(wtimes, 9);
				cb.showTextAligned(PdfContentByte.ALIGN_CENTER, nazorgj.substring(23), x1+62.5f, y1+14, 0);
				cb.endText(); 

		   }

     // The box spans x1 to x1+125 and y1 to y1+40, so its vertical middle is y1+20, where the
     // connectors attach.
     cb.rectangle(x1,y1,(1000-900)*1.25f,40);  //125 x40
     cb.stroke();
     
        // Level-10 boxes have no parent column to the left, so they get no connector.
        if(nivo!=10)  //eksplisitno
        {
            if(vrsta_crte==RAVNA)
            {
                // The straight line runs 44 points left to x1-44, just short of the parent box's
                // right edge at x1-45, which is x1-170+125.
                cb.moveTo(x1, y1+20); 
                cb.lineTo(x1-44, y1+20);    
            }
            if(vrsta_crte==KANTUN)
            {
                // An elbow connector goes 20 left, then up to Y_gore, the middle of the previous
                // sibling's row or the top row of a new page, linking this child to the line above it.
                cb.moveTo(x1, y1+20); 
                cb.lineTo(x1-20, y1+20);    

                cb.lineTo(x1-20,Y_gore);//izvuci se vertikalno

		        brkantuna++;
            }

            cb.stroke();  
        }
                    
  }

 

}

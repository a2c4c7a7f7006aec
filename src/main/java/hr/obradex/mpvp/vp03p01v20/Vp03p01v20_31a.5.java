package hr.obradex.mpvp.vp03p01v20;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import java.io.IOException;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import javax.swing.JTextArea;


public abstract class Vp03p01v20_31a 
	{
	
	
	Document document = null;
	PdfWriter writer;
	public String logoFile = "";
	public String logoX ="";
	public String logoY ="";
	public String logoposX ="";
	public String logoposY ="";
	public int  pomak_adr = 0;
	public String fontpath = "";
	
	String p_broj = "0";
	int p_broj_fakture = 0;
	public int tizdgla_sifprom = 0;
	public int tizdgla_obracpp = 0;
	int dali_sifskla =0;
	public float  F_logoOfset;
	public String w_poduzece = "0";
	public String w_sifskla = "";
	public String w_tipizda = "";
	public String  w1_nazpart1 ="";
	public String  w1_nazpart2 ="";
	public String  w1_ulpart ="";
	public String  w1_opcina ="";
	public  String w1_zirorac ="";
	public String w1_pdv ="";
	public int w1_tipira = 0;
	
	public String  w_nazpart1 ="";
	public String  w_nazpart2 ="";
	public String  w_ulpart ="";
	public String  w_opcina ="";
	public String w_zirorac ="";
	public String w_pdv ="";
	public String w_oib = "";
	public int w_tipira = 0;
	public int w_tipira_poduzece = 0;
	
	public String w_opis_3d = "";
	public float qr_y = 0;
	   
	public String w_nazskla = "";
	public String w_glava = "";
	public int w_daliglava = 0;
	public String w_zag = "";
	public int w_dalizag = 0;
	public int pomak_strane = 0;
	public int pomak_jpg = 0;
	public String w_naziv_dokumenta   = "RAČUN";
	public String w_pozivnabroj   = "partner-račN";
	public int w_desni_prozor = 0;
	
	boolean prvi_prolaz = true;
	
	int broj_strane = 0;

	public String ddd_datpri="";
	
	public void PageHead99(String[] args, ResultSet rs1) 
    {
      try
            {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour14b   = new Font( wtimes, 14,  Font.BOLD);
      Font cour_naslov_b    = new Font( wtimes, 22,  Font.NORMAL);
      float visina_tabele_data =0;
      float visina_tabele_partner = 0;
      float visina_tabele_r1 = 0; 
      
      // broj_strane counts how many times a header was built, and PageHead199 prints it in its
      // continuation title.
      broj_strane = broj_strane+1;
      float w_prozor = 300f;
  	// The date block sits at x = 300 on the right by default; w_desni_prozor = 1 swaps it to the
  	// left edge and moves the partner block to the right.
  	if ( ( w_desni_prozor == 1))  
	   {
		w_prozor = 0f;   
	   }
    PdfContentByte cb = writer.getDirectContent();
    SimpleDateFormat  f_datum = new SimpleDateFormat ("dd.MM.yyyy");
    float p_x = 50;
    float p_y = 50;
    float logoWidth = 100;
    float logoHeight = 50;
    float logoPosX = 400;
    float logoPosY = 790;

    try
		    {
    		// All four values must parse; one bad string stops the rest from being read, so later
    		// fields keep their defaults (100 x 50 at 400, 790) while earlier ones keep parsed
    		// values.
    		logoWidth = Float.parseFloat( logoX);
    		logoHeight = Float.parseFloat( logoY);
    		logoPosX = Float.parseFloat( logoposX);
    		logoPosY = Float.parseFloat( logoposY);
		    }
    	catch (Exception e)
    	      				{
    			e.printStackTrace();
	                } 
    float par_pomak = 0;
    // With no text header the logo image is drawn directly at absolute coordinates; otherwise a
    // text header table is added to the flow and its height is used as the logo height and offset.
    if (  w_daliglava == 0 )
      {
      Image jpeg = Image.getInstance( logoFile );
      jpeg.scaleToFit( logoWidth, logoHeight);
      cb.addImage( jpeg, jpeg.getScaledWidth(), 0 , 0, jpeg.getScaledHeight(), logoPosX, logoPosY );
      par_pomak = jpeg.getScaledHeight();
      }
  	else
  	{
       PdfPTable glava = getTableNaslov();
      PdfPCell cellz       = null;
      cellz       = new PdfPCell( new Phrase( w_glava, cour14b ));
      cellz.disableBorderSide(15);
      glava.addCell(cellz);
      document.add( glava );
      logoHeight = glava.getTotalHeight();
      logoWidth =  glava.getTotalWidth();
      logoPosX = 20f;
      logoPosY = (float) document.top();
      // F_logoOfset accumulates with every call, so each further page header is moved down by the
      // header height again.
      F_logoOfset = F_logoOfset+  glava.getTotalHeight();
      pomak_jpg = 0;
      par_pomak = glava.getTotalHeight();
      }
    PdfPTable tablenaslov = getTableNaslov();
    PdfPCell cellnaslov       = null;
    cellnaslov       = new PdfPCell( new Phrase( " " , cour_naslov_b));
    try  
       	 {
      if (rs1.next())
        {
      // citaj_partnera fills the shared w_ fields; the order matters because each call overwrites
      // them. The company is read first to keep its tipira, then the customer copied into w1_
      // fields, and last the issuer, whose values stay in w_.
      citaj_partnera ( w_poduzece );

      w_tipira_poduzece =  w_tipira;

      w_pozivnabroj =rs1.getString("vlapart").trim() + "-"+ rs1.getString("brojfak").trim();
	  citaj_partnera ( rs1.getString("sifpart").trim());
   
      w1_nazpart1 =w_nazpart1;
      w1_nazpart2 =w_nazpart2;
      w1_ulpart =w_ulpart;
      w1_opcina =w_opcina;
      w1_zirorac =w_zirorac;
      w1_pdv =w_pdv;
      w1_tipira =w_tipira;
      citaj_partnera ( rs1.getString("vlapart").trim());
      citaj_trgovinu ();
      citaj_vrprom ( rs1.getString("sifprom").trim());
      citaj_skladiste ( rs1.getString("sifskla").trim());
      citaj_obracpp ( rs1.getString("obracpp").trim());

      String w_info_izdavateljaofis= "OIB: " + w_oib.trim();
      
      // datizd and datfak are expected as text in yyyy-MM-dd form; substring(8) takes everything
      // after the day position, so a longer value such as with a time part breaks parseInt.
      String ddd = rs1.getString("datizd");
      String dday = ddd.substring(8);
      String dmonth = ddd.substring(5,7);
      String dyear = ddd.substring(0,4);
      ddd_datpri = ddd;
      rs1.getDate("datizd");
	  // Issue notes of type 2 or 4 use the issue date; all other types take the invoice date and
	  // also store it in ddd_datpri.
	  if ( ( w_tipizda.compareTo("2")==0  )||( w_tipizda.compareTo("4")==0  ))
				    	{
						ddd = rs1.getString("datizd");
						}
				    	else
				    	{
						ddd = rs1.getString("datfak");
						ddd_datpri = ddd;
				    	}
      dday = ddd.substring(8);
      dmonth = ddd.substring(5,7);
      dyear = ddd.substring(0,4);
      Calendar calendar = Calendar.getInstance();
      // Calendar months are zero based, hence the minus one; adding rokdvo days rolls across
      // months, e.g. 2024-01-25 plus 10 gives 4 February. The formatted result is not kept.
      calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday) );
       calendar.add (Calendar.DAY_OF_MONTH, Integer.parseInt(rs1.getString("rokdvo")) );
      java.util.Date d1 = calendar.getTime();
      f_datum.format(d1);
      PdfPTable table_datumi    = getTableDatumi();
  	  p_x = w_prozor;
  	  	if ( ( w_desni_prozor == 1))
  	  		{
  	  	  	  p_x =  20f;   	  			
  	  		}
  	  	else
  		  		{
	   	      	p_x = w_prozor;   	  			
		  		}	 
  	  // visina_tabele_r1 stays 0 here, so the date table starts right under the logo offset.
  	  p_y = logoPosY-F_logoOfset -pomak_jpg -visina_tabele_r1;
  	  
      visina_tabele_data = p_y - (float)table_datumi.getTotalHeight();
      table_datumi.writeSelectedRows( 0, 20, p_x, p_y, cb );
 
  	   PdfPTable tablenaslov7 = getTableNaslov7();
       p_x = (float) w_prozor+20f ;
	   	if ( ( w_desni_prozor == 1))
	  		{
	 	  	  p_x =  320f;   	  			
	  		}
	  	else
		  		{
  	      		p_x = 20f;   	  			
		  		}	   
	    p_y = logoPosY-F_logoOfset -pomak_jpg-pomak_adr;
	    tablenaslov7.writeSelectedRows( 0, 20, p_x, p_y, cb );
	  	visina_tabele_partner	= p_y-(float)tablenaslov7.getTotalHeight();

      p_broj = rs1.getString("brojfak").trim();
      p_broj_fakture = Fun.myGetInt(rs1,"brojfak");

	  // For types 2 and 4 the document number shown is the issue number instead of the invoice
	  // number.
	  if ( w_tipizda.compareTo("2") == 0  )
		  	{
          p_broj = rs1.getString("brojizd").trim();
      	  	}
	  if ( w_tipizda.compareTo("4") == 0  )
	  	{
      p_broj = rs1.getString("brojizd").trim();
  	  	}

      tizdgla_sifprom = rs1.getInt("sifprom");
      tizdgla_obracpp = rs1.getInt("obracpp");
      w_naziv_dokumenta = Koja_izdatnica ( w_tipizda);
      // The suffix "/1" is fixed, so every title and the 3D description end with store code, 1 and
      // the year.
      w_opis_3d = "Racun " +p_broj + "/"+w_sifskla+"/"+1 +" - " + dyear ;
      String naslo= w_naziv_dokumenta + " : " +p_broj + "/"+w_sifskla+"/"+1 +" - " + dyear ;
      cellnaslov       = new PdfPCell( new Phrase( naslo, cour_naslov_b));
      // The offset below reads the title/partner/date heights as PDF y-coordinates measured from
      // the bottom; the smaller one is the lower table edge, so the gap from the current writer
      // position to it becomes top padding and the title starts under both tables.
      PdfPTable naslov = getTableNaslov();
      cellnaslov.setHorizontalAlignment(1);
      cellnaslov.disableBorderSide(15); 
      // the title is pushed below the lower of the date and partner tables
      cellnaslov.setPaddingTop( (float) (writer.getVerticalPosition(false)-Math.min(visina_tabele_data,visina_tabele_partner)));
      naslov.addCell(cellnaslov);
      document.add(naslov);

        if ( w_daliglava ==  0)
		    	{
		    	qr_y =writer.getVerticalPosition(false) - 25f;
		    	}
		    	else
		    	{
		    	qr_y =writer.getVerticalPosition(false) - 25f;
		    	}
      PageHead_zag();
       
        }
      else
        {
        cellnaslov       = new PdfPCell( new Phrase( " "  , cour_naslov_b));
        cellnaslov.setHorizontalAlignment(1);
        cellnaslov.disableBorderSide(15); 
        // With no row in rs1 the tables were never drawn, so both heights are still 0; the padding
        // then reduces to 820 minus logoPosY, e.g. 820 - 790 = 30 with the default logo position.
        cellnaslov.setPaddingTop( (float) (Math.max(visina_tabele_data,visina_tabele_partner)+(820f-(float)logoPosY)));
        tablenaslov.addCell(cellnaslov);     
         document.add( tablenaslov );
        }
	  
        }
        catch (Exception sqle)
                {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage()); 
                }
    } 
    catch (Exception e)
    {
      e.printStackTrace();
    } 
  } 
	
	 private  class MyPageEvents extends PdfPageEventHelper 
	    {
		  PdfContentByte cb;
		  PdfTemplate template;
		  BaseFont bf = null;
	    public void onOpenDocument(PdfWriter writer,  Document document) 
		   {
		   try {
			        // Helvetica with WinAnsi is a built-in font, so page numbering works without
			        // the external font file; a failure here is swallowed and leaves bf, cb and
			        // template null, making every later page event throw.
			        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
			        cb = writer.getDirectContent();
			        // holds the total page count, filled in when the document closes
			        template = cb.createTemplate(50, 50);
			        }
		   catch (DocumentException de) 
			        {
			        } 
		   catch (IOException ioe) 
		   			{
			        }
			     }
	    public void onStartPage(PdfWriter writer,  Document document) 
			    {
			     // The page events are private and registered elsewhere in this class; prvi_prolaz
			     // only flips to false on the first page started after the document is open.
			     if ( ( document.isOpen() ) )
			    	 {
			    	 if ( ( prvi_prolaz ))
			    	 {
			    	 prvi_prolaz = false;
			    	 }
			    	 }
			     }

	    public void onEndPage(PdfWriter writer,  Document document) 
		    {
	    
	    			// beginText is matched by the endText below; every exception inside is caught
	    			// so the text block is always closed before the template is added.
	    			cb.beginText();
	            if ( w_dalizag == 1)
	            	{
		            try
				    	 	{
			    	 	      // the footer text is split into at most three lines
			    	 	      JTextArea w_komentar  = new JTextArea(2,50);
					    	          w_komentar.setText(w_zag);
					  		          String w_red01 ="";
					  		          String w_red02 ="";
					  		          String w_red03 ="";
					    	          // getLineEndOffset includes the line break; cutting two
					    	          // characters assumes CR LF endings. A missing line, or a
					    	          // line shorter than two characters, throws and leaves that
					    	          // row empty instead of failing the footer.
					    	          try { w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0)-2);  } catch (Exception e) {} 
					    	          try { w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1)-2);  } catch (Exception e) {} 
					    	          try { w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2)-2);  } catch (Exception e) {}
					    	          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
					    	          cb.setFontAndSize(wtimes, 8 );
					    	          String dash ="_________________________________________________________________________________________________________________________________________";
					    	          cb.showTextAligned(Element.ALIGN_LEFT, dash, 24, 64, 0);
					    	          cb.showTextAligned(Element.ALIGN_LEFT, Fun.Convert ( w_red01), 24,  54, 0);
					    	          cb.showTextAligned(Element.ALIGN_LEFT, Fun.Convert ( w_red02), 24,  44, 0);
					    	          cb.showTextAligned(Element.ALIGN_LEFT, Fun.Convert ( w_red03), 24,  34, 0);
				    	 	  
				    	 	
				    	 	}
				           	catch (Exception sqle)
				                   {
				                   // If the font file cannot be loaded, the footer falls back to
				                   // the built-in Helvetica font from onOpenDocument and prints a
				                   // marker instead of the comment lines.
				                   System.out.println( sqle.getMessage());
				                   cb.setFontAndSize(bf, 8);
				                   cb.showTextAligned(PdfContentByte.ALIGN_LEFT, " greskaaaa", 24, 34, 0);
				                   }
	            	}
	            if ( dali_sifskla   ==  1)
	            	{
		            String text1 = w_nazskla;
				    cb.setFontAndSize(bf, 8);
				    cb.showTextAligned(PdfContentByte.ALIGN_LEFT, text1, 24, 18+pomak_strane, 0);
	            	}

	    	String potpis  = "Northwind Softworks";
		    cb.setFontAndSize(bf, 4);
		    cb.showTextAligned(PdfContentByte.ALIGN_LEFT, potpis, 24, 14+pomak_strane, 0);
		    
	        int pageN = writer.getPageNumber();
	        String text = "";
	        text= "Strana   "  + pageN +  "  /  ";
	        cb.setFontAndSize(bf, 8);
	        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18+pomak_strane, 0);
            cb.endText();
	        // The template is drawn at the same point where the right-aligned "Strana n / " ends,
	        // so the total page count written at close appears right after the slash.
	        cb.addTemplate(template, 534, 18+pomak_strane);
		    }

	    public void onCloseDocument(PdfWriter writer, Document document) 
		    {
		    	template.beginText();
		    	template.setFontAndSize(bf, 8);
		    	// onEndPage for the last page has already advanced the page counter, so one is
		    	// subtracted to get the real total; the text lands in the template every page
		    	// footer already placed.
		    	template.showText(String.valueOf(writer.getPageNumber() - 1));
		    	template.endText();
			}
	    }

	 
	 	 
//*******************************************************************
		 
	 private  class MyPageEvents1 extends PdfPageEventHelper 
	    {
		  PdfContentByte cb;
		  PdfTemplate template;
		  BaseFont bf = null;
	    public void onOpenDocument(PdfWriter writer,  Document document) 
		   {
		   try {
			        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
			        cb = writer.getDirectContent();
			        template = cb.createTemplate(50, 50);
			        }
		   catch (DocumentException de) 
			        {
			        } 
		   catch (IOException ioe) 
		   			{
			        }
			     }

	    /**
	     * Same footer as MyPageEvents, but the page number text and the total are left blank, for
	     * documents that must not show page counts.
	     */
	    public void onEndPage(PdfWriter writer,  Document document) 
		    {
	    
	    			cb.beginText();
	            if ( w_dalizag == 1)
	            	{
		            try
				    	 	{
			    	 	      JTextArea w_komentar  = new JTextArea(2,50);
					    	          w_komentar.setText(w_zag);
					  		          String w_red01 ="";
					  		          String w_red02 ="";
					  		          String w_red03 ="";
					    	          try { w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0)-2);  } catch (Exception e) {} 
					    	          try { w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1)-2);  } catch (Exception e) {} 
					    	          try { w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2)-2);  } catch (Exception e) {}
					    	          
					    	          
					    	          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
					    	          cb.setFontAndSize(wtimes, 8 );
					    	          String dash ="_________________________________________________________________________________________________________________________________________";
					    	          cb.showTextAligned(Element.ALIGN_LEFT, dash, 24, 64, 0);
					    	          cb.showTextAligned(Element.ALIGN_LEFT, Fun.Convert ( w_red01), 24,  54, 0);
					    	          cb.showTextAligned(Element.ALIGN_LEFT, Fun.Convert ( w_red02), 24,  44, 0);
					    	          cb.showTextAligned(Element.ALIGN_LEFT, Fun.Convert ( w_red03), 24,  34, 0);
				    	 	  
				    	 	
				    	 	}
				           	catch (Exception sqle)
				                   {
				                   System.out.println( sqle.getMessage());
				                   cb.setFontAndSize(bf, 8);
				                   cb.showTextAligned(PdfContentByte.ALIGN_LEFT, " greskaaaa", 24, 34, 0);
				                   }
	            	}
	            if ( dali_sifskla   ==  1)
	            	{
		            String text1 = w_nazskla;
				    cb.setFontAndSize(bf, 8);
				    cb.showTextAligned(PdfContentByte.ALIGN_LEFT, text1, 24, 18+pomak_strane, 0);
	            	}

	    	String potpis  = "Northwind Softworks";
		    cb.setFontAndSize(bf, 4);
		    cb.showTextAligned(PdfContentByte.ALIGN_LEFT, potpis, 24, 14+pomak_strane, 0);
		    

	        String text = "";
	        text= " ";
	        cb.setFontAndSize(bf, 8);
	        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18+pomak_strane, 0);
            cb.endText();
	        cb.addTemplate(template, 534, 18+pomak_strane);
		    }

	    public void onCloseDocument(PdfWriter writer, Document document) 
		    {
		    	template.beginText();
		    	template.setFontAndSize(bf, 8);
		    	template.showText("");
		    	template.endText();
			}
	    }

	 
	 
	 	 
	 protected void PageHead199(  String[] args, ResultSet rs1 , float p_x, float p_y, PdfContentByte cb) 
	    {
	      try
	            {
	      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	      Font cour8 = new Font( wtimes, 8,  Font.NORMAL);
	      Font cour_naslov_b    = new Font( wtimes, 22,  Font.BOLD);
	      
	      PdfPTable tablenaslov = getTableNaslov();
	      PdfPCell cellnaslov       = null;
	      cellnaslov       = new PdfPCell( new Phrase( "" , cour_naslov_b));
	      // PageHead199 reads the current row without calling next, so rs1 must already be
	      // positioned on a row.
	      String ddd = rs1.getString("datizd");
	      String dyear = ddd.substring(0,4);


	      String p_broj = "0";
	      p_broj = rs1.getString("brojfak").trim();
	      tizdgla_sifprom = rs1.getInt("sifprom");
	      // tizdgla_obracpp is read from sifprom here, not from obracpp as in PageHead99.
	      tizdgla_obracpp = rs1.getInt("sifprom");
	  	  if ( w_tipizda.compareTo("2") == 0  )
			  	{
	    	  	p_broj  = rs1.getString("brojizd").trim();
	    	  	}
	  	  if ( w_tipizda.compareTo("4") == 0  )
	  	  		{
	  		  	p_broj  = rs1.getString("brojizd").trim();
	  	  		}

	      String naslo= w_naziv_dokumenta + " : " +p_broj + "/"+w_sifskla+"/"+1 +" - " + dyear+" ( strana " + broj_strane + ") ";
	      cellnaslov      = new PdfPCell( new Phrase( naslo , cour_naslov_b ));
	      cellnaslov.setHorizontalAlignment(1);
	      tablenaslov.addCell(cellnaslov);
	      // Spacing before has no effect on writeSelectedRows, which places the title at the
	      // absolute p_x, p_y.
	      tablenaslov.setSpacingBefore(-4); 
	      tablenaslov.writeSelectedRows( 0, 20, p_x, p_y, cb );

	      PdfPTable prije = getTableNaslov();
	      PdfPCell cellzz       = null;
	      cellzz       = new PdfPCell( new Phrase( ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>><<  test  <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" , cour8 ));
	      cellzz.disableBorderSide(15); 
	      prije.addCell(cellzz);
	      prije.setSpacingBefore(10); 
	      document.add( prije ); // ovo je bitno za razak po stranici

	      
	      PdfPTable crta = getTableCrta();
	      PdfPCell cellz = null;
	      cellz       = new PdfPCell( new Phrase( "", cour8 ));
	      crta.addCell(cellz);
	      crta.setSpacingBefore(0); 
	      document.add( crta ); // ovo je bitno za razak po stranici
	      
	      }
	        catch (Exception e)
	        {
	        	e.printStackTrace();
	        }
	    } 


	 protected void PageHead2(  String[] args, ResultSet rs1 , float par_pomak) 
	    {
	    try
	            {
	      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	      Font cour8 = new Font( wtimes, 8,  Font.NORMAL);
	      Font cour_naslov_b    = new Font( wtimes, 22,  Font.BOLD);
	      PdfPTable tablenaslov = getTableNaslov();
	      PdfPCell cellnaslov       = null;
	      cellnaslov       = new PdfPCell( new Phrase( " " , cour_naslov_b));
	      cellnaslov       = new PdfPCell( new Phrase( ""  , cour_naslov_b ));
	      cellnaslov.disableBorderSide(15); 
	      cellnaslov.setColspan(2);
	      tablenaslov.addCell(cellnaslov);
	      document.add(tablenaslov);

	      PdfPTable crta = getTableCrta();
	      PdfPCell cellz = null;
	      cellz       = new PdfPCell( new Phrase( "", cour8 ));
	      cellz.disableBorderSide(15); 
	      crta.addCell(cellz);
	      // The par_pomak spacing before the line table pushes the page flow down past the
	      // absolutely drawn header.
	      crta.setSpacingBefore(par_pomak); 
	      document.add( crta ); // ovo je bitno za razak po stranici
	      
	      }
	        catch (Exception e)
	        {
	        	e.printStackTrace();
	        }
	    } 
	 
	 
	 }

/*
 * Renders a label as a JPEG file. kreiraj_logo loads one row from table tnaljep by company key and
 * label number, and parses its objekt column as a run of name/value pairs. For each element it
 * draws text, a barcode picture, an image file or a line onto a white canvas of the given size.
 * Attribute pairs collect in local variables until a getImageFile pair draws the element and
 * clears them, so getImageFile must come last in each element. The constructor only loads
 * configuration into public fields, which the static methods cannot read; kreiraj_logo_testa
 * writes a fixed two-line test picture.
 */
package hr.obradex.naljepnice;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class Na03p01 {


    /**
     * Filled by the constructor from IniXml options, with N/A passed as the lookup default.
     */
    public String databaseDirectory="";
    public String sNameOfPdf="";
    public String acrobatpath="";
    public String pdfDirectory="";

    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    public String fontpath="";
    public String fontpathb="";
    public String potpisfontpath="";

    public String logoFile="";
    public String logoX="";
    public String logoY="";
    public String logoposX="";
    public String logoposY="";
    public String logoOfset="";

    /**
     * Loads the XML configuration, then copies ten options into the fields; args is not read. A
     * failure while loading is only printed, and the option reads still run afterwards.
     */
    public Na03p01(String[] args){

        try {
             IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A" );

        dbDriver = IniXml.opcije.get("dbDriver", "N/A" );
        dbUrl = IniXml.opcije.get("dbUrl", "N/A" );
        dbUser = IniXml.opcije.get("dbUser", "N/A" );
        dbPassword = IniXml.opcije.get("dbPassword", "N/A" );
        fontpath = IniXml.opcije.get("fontpath", "N/A" );
        fontpathb = IniXml.opcije.get("fontpathb", "N/A" );
        potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A" );
    
    }

    /**
     * Returns true once the JPEG is written to realpath. Returns false when the label row is
     * missing, when the write fails, or when an error escapes the element handling. x and y are
     * the canvas width and height in pixels, args[0] selects the company, p_parametar the label
     * number, and jsp is used to reach the barcode picture resource.
     */
    public static boolean kreiraj_logo( String[] args, String   realpath, JPanel jsp, int x, int y, int p_parametar )  {
  // These locals hold the attributes of the element being parsed; they persist across loop passes
  // until a getImageFile pair draws the element and clears them.
  String w_tekst = "";
  String w_objekt = "";

  String w_funkcija = "";
  String w_funvrije = "";
  int    w_id_tipke  = 0;
  String w_tip_tipke  = "";
  String w_tekst_tipke  = "";
  String w_str_x = "";
  String w_str_y = "";
  String w_pozicija= "";
  String w_mjesto_naljepnice = "";
  String w_pozx = "";
  String w_pozy = "";  
  String w_fontsize = "";
  String w_fontwe = "";




try {
       Connection con = IniXml.getConnection(); 
	    int w_ukupno = 3;

	      int x_size = x;
	      int y_size = y;
 
              // TYPE_INT_RGB has no alpha channel, so the white fill gives an opaque background
              // for the JPEG written at the end.
              BufferedImage bufferedImage = new BufferedImage(x_size, y_size, BufferedImage.TYPE_INT_RGB);
              Graphics2D g = bufferedImage.createGraphics();
              g.setColor(Color.WHITE);
              g.fillRect(0, 0, bufferedImage.getWidth(), bufferedImage.getHeight());
              g.dispose();
              // A second Graphics on the same image; everything it draws lands in bufferedImage,
              // which ImageIO writes later. The bold 30 font set here is replaced for each
              // element.
              Graphics g1 = bufferedImage.getGraphics(); 
	      g1.setColor(Color.BLACK);
              int w_font_size=30;
	      Font textFont = new Font("Helvetica", Font.BOLD, w_font_size  );
	      g1.setFont(textFont);



       try {  
      
           String sql = " select "+
                        " sifra " +
                        ",  tekst " +
                        ",  oznaka" +
                        ", objekt " +
                        " from tnaljep where "+
                        " poduzece = ? " +
                        " and "+
                        " sifra     = ? " +
                        " order by 1";

           Fun.MyDebug("Učitavam "+sql ); 
           PreparedStatement stmt_read  = con.prepareStatement(sql); 
           // args[0] binds poduzece. With an empty args the index error goes to the inner catch,
           // whose empty font size then fails parseInt, so the method returns false.
           stmt_read.setString(1, args[0]);
           stmt_read.setInt(2, p_parametar);
           ResultSet rs         = stmt_read.executeQuery();
		
	  // Only the first row is used. With no row the method returns false and no file is written.
	  if ( ! rs.next() ) {
	      rs.close();
	      stmt_read.close();
           Fun.MyDebug("Naljepnica "+p_parametar+" Ne postoji !!" );
	      return false;
	      }
            else {
                 w_tekst = Fun.myGetString(rs, "tekst" );
                 w_objekt = Fun.myGetString(rs, "objekt" );

	      rs.close();
	      stmt_read.close();
                 // Drops the first and last character of objekt, so an objekt shorter than two
                 // characters throws here and ends in the inner catch.
                 w_objekt = w_objekt.substring(1);
                 w_objekt = w_objekt.substring(0, w_objekt.length() - 1 );

                 w_funkcija = "";
                 w_funvrije = "";
                 w_id_tipke = 0;
                 w_tip_tipke="";
                 w_tekst_tipke="";
                 w_fontsize = "";
                 w_fontwe = "";
                 w_str_x = "";
        	 w_str_y = "";
         	 w_pozicija= "";
                 w_mjesto_naljepnice = "";
         	 w_pozx = "";
        	 w_pozy = "";                 


            // objekt je niz parova "funkcija; vrijednost; ", getImageFile zatvara opis jednog elementa
            do {
		    // The name ends at the first semicolon, and substring(x_position+2) skips that
		    // semicolon and one following space. For "getFontSize; 30; getImageFile; a.png; " the
		    // semicolon is at 11, the name is getFontSize and the remainder starts at 13 with "30;
		    // ...". A semicolon at position 0, or none at all, makes the name "1" and leaves the
		    // trimmed remainder to be read as the value.
		    int x_position = w_objekt.indexOf(";");
                    String w_right = "";
                    String w_left  = "";

                  if (x_position > 0)  {
                    w_left  = w_objekt.substring(0,x_position).trim();
                    w_right = w_objekt.substring(x_position+2);
                  }
                  else { 
                    w_right = w_objekt.trim();
                    w_left = "1";
                    }
	          // The loop ends only when the remainder is exactly empty. The example's last pair
	          // "a.png; " has length 7 and substring(7) gives ""; a last value with no "; " after
	          // it empties the remainder as well.
	          w_objekt = w_right;

                //---funckija------------------------------------------------------------

                  w_funkcija = w_left;

                if ( w_funkcija.trim().compareTo("getImageFile") == 0 ) Fun.MyDebug("debugiram slikuuuu");                        

	            // Same split for the value: "30; getImageFile; ..." gives 30 and a remainder
	            // starting at 4. If no usable semicolon remains, the remainder is cleared and
	            // w_funvrije keeps its previous value. A semicolon that is the last character
	            // makes substring throw, which jumps to the inner catch.
	            x_position = w_objekt.indexOf(";");
                    w_right = "";
                    w_left  = "";
    
                  if (x_position > 0)  {
                    w_left  = w_objekt.substring(0,x_position).trim();
                    w_funvrije = w_left;

                    w_right = w_objekt.substring(x_position+2);
                  }
                  else { 
                    w_right = "";
                    w_left = "1";
                    }

                  // Each recognised name, matched exactly after trimming, stores its trimmed
                  // value. getTipkaId is parsed to an int, so a non-numeric id throws into the
                  // inner catch; unrecognised names such as "1" are ignored.
                  w_objekt = w_right;

                //---vrijednost------------------------------------------------------------

                 if ( w_funkcija.trim().compareTo("getTipkaId") == 0 )  w_id_tipke = Integer.parseInt( w_funvrije.trim() );
  	         if ( w_funkcija.trim().compareTo("getTipkaTip") == 0  ) w_tip_tipke = w_funvrije.trim();
    	         if ( w_funkcija.trim().compareTo("getTipkaTxt") == 0  ) w_tekst_tipke = w_funvrije.trim();            
    	         if ( w_funkcija.trim().compareTo("getFontSize") == 0 ) w_fontsize = w_funvrije.trim();            
    	         if ( w_funkcija.trim().compareTo("getFontTpe") == 0 ) w_fontwe = w_funvrije.trim();            
    	         if ( w_funkcija.trim().compareTo("getTipkaX") == 0   ) w_str_x = w_funvrije.trim();
    	         if ( w_funkcija.trim().compareTo("getTipkaY") == 0   ) w_str_y = w_funvrije.trim();
    	         if ( w_funkcija.trim().compareTo("getTipkaPozX") == 0  ) w_pozx = w_funvrije.trim();
    	         if ( w_funkcija.trim().compareTo("getTipkaPozY") == 0  ) w_pozy = w_funvrije.trim();
    	         if ( w_funkcija.trim().compareTo("getOrjentacija") == 0  ) w_pozicija = w_funvrije.trim();
    	         if ( w_funkcija.trim().compareTo("getImageFile") == 0  ) w_mjesto_naljepnice = w_funvrije.trim();

                 if ( w_funkcija.trim().compareTo("getImageFile") == 0 ) {
        		// Size and style are parsed only here, so every element needs getFontSize and
        		// getFontTpe before its getImageFile. The style number goes straight to Font,
        		// where 0 is plain, 1 bold and 2 italic.
        		w_font_size = Integer.parseInt( w_fontsize );
		        textFont = new Font("Helvetica", Integer.parseInt( w_fontwe ) , w_font_size  );
			g1.setFont(textFont);
             		// Text is placed with its baseline at pozY plus Y. For example, pozY 10 and Y
             		// 20 put the baseline at 30, so Y acts as the line height above the baseline.
                // Any type other than BarCod, Slika, Crta H and Crta V is treated as text.
                if ( ( w_tip_tipke.trim().compareTo("BarCod") != 0 )    && ( w_tip_tipke.trim().compareTo("Slika") != 0 )  && ( w_tip_tipke.trim().compareTo("Crta H") != 0 )  && ( w_tip_tipke.trim().compareTo("Crta V") != 0 ) )  {
             		g1.drawString(   w_tekst_tipke , Integer.parseInt(w_pozx) , Integer.parseInt(w_pozy) + Integer.parseInt(w_str_y)  );
                        Fun.MyDebug("----pisem----->" + w_tip_tipke+ " " +w_pozx+"/"+w_pozy );
                 }
                 else if ( w_tip_tipke.trim().compareTo("BarCod") == 0 )  {
                       // The leading slash makes the lookup absolute on the classpath, so jsp's
                       // class only provides the loader. The stock barcode picture is stretched to
                       // X by Y with its top-left corner at pozX, pozY.
                       URL url = jsp.getClass().getResource("/hr/obradex/naljepnice/barcod.gif");
                       ImageIcon pom_sljikica = new ImageIcon(url);
    		       Image image_w = pom_sljikica.getImage();
    		       Image newimg = image_w.getScaledInstance(Integer.parseInt(w_str_x), Integer.parseInt(w_str_y), Image.SCALE_SMOOTH);
    		       pom_sljikica = new ImageIcon(newimg);

                       g1.drawImage(newimg, Integer.parseInt(w_pozx) , Integer.parseInt(w_pozy), null);
                 }
                 else if ( w_tip_tipke.trim().compareTo("Slika") == 0 )  {

                       // The path is the getImageFile value. The picture is scaled to five pixels
                       // less than X and Y, so X 100 and Y 60 give 95 by 55, drawn with its
                       // top-left corner at pozX, pozY.
                       ImageIcon pom_sljikica = new ImageIcon( w_mjesto_naljepnice );
    		       Image image_w = pom_sljikica.getImage();
    		       Image newimg = image_w.getScaledInstance(Integer.parseInt(w_str_x)-5, Integer.parseInt(w_str_y)-5, Image.SCALE_SMOOTH);
    		       pom_sljikica = new ImageIcon(newimg);
                       g1.drawImage(newimg, Integer.parseInt(w_pozx), Integer.parseInt(w_pozy) , null);
                 }
                 else if ( w_tip_tipke.trim().compareTo("Crta V") == 0 )  {
                    // Vertical line Y pixels long, going down from pozX, pozY.
                    g1.drawLine( Integer.parseInt(w_pozx), Integer.parseInt(w_pozy), Integer.parseInt(w_pozx), Integer.parseInt(w_pozy)+Integer.parseInt(w_str_y) );
                 }
                 else  {
                    // Only Crta H reaches here: a horizontal line X pixels long to the right of
                    // pozX, pozY.
                    g1.drawLine( Integer.parseInt(w_pozx), Integer.parseInt(w_pozy), Integer.parseInt(w_pozx)+Integer.parseInt(w_str_x), Integer.parseInt(w_pozy) );
                 }
                 // Clears the element's attributes for the next one, except w_tip_tipke, which
                 // carries over, so an element without getTipkaTip reuses the previous type.
                 w_funkcija = "";
                 w_funvrije = "";
                 w_id_tipke = 0;
                 w_tekst_tipke = "";
                 w_fontsize = "";
                 w_fontwe = "";
                 w_str_x = "";
        	 w_str_y = "";
         	 w_pozicija= "";
                 w_mjesto_naljepnice = "";
         	 w_pozx = "";
        	 w_pozy = "";                 
                 }

	      } while ( w_objekt.length() != 0  );

	}
       }catch (Exception sqle){ 

       // Any exception from the query or the parsing lands here, and the element in progress is
       // drawn once from whatever values were collected. If those values do not parse, for example
       // an empty font size, the new exception goes to the outer catch and the method returns
       // false without writing the file; otherwise the picture is still written below.
       Fun.MyDebug("----exeption----->" + w_tip_tipke+ " " +w_pozx+"/"+w_pozy );

        // Here the image path is the last value read, whatever name it belonged to.
        w_mjesto_naljepnice = w_funvrije.trim();
        w_font_size = Integer.parseInt( w_fontsize );
        textFont = new Font("Helvetica", Integer.parseInt( w_fontwe ) , w_font_size  );
	g1.setFont(textFont);

        if ( ( w_tip_tipke.trim().compareTo("BarCod") != 0 )    && ( w_tip_tipke.trim().compareTo("Slika") != 0 )  && ( w_tip_tipke.trim().compareTo("Crta H") != 0 )  && ( w_tip_tipke.trim().compareTo("Crta V") != 0 ) )  {
           g1.drawString(   w_tekst_tipke , Integer.parseInt(w_pozx) , Integer.parseInt(w_pozy) + Integer.parseInt(w_str_y)  );
           Fun.MyDebug("----pisem----->" + w_tip_tipke+ " " +w_pozx+"/"+w_pozy );
           }
        else if ( w_tip_tipke.trim().compareTo("BarCod") == 0 )  {
              URL url = jsp.getClass().getResource("/hr/obradex/naljepnice/barcod.gif");
              ImageIcon pom_sljikica = new ImageIcon(url);
    	      Image image_w = pom_sljikica.getImage();
    	      Image newimg = image_w.getScaledInstance(Integer.parseInt(w_str_x), Integer.parseInt(w_str_y), Image.SCALE_SMOOTH);
    	      pom_sljikica = new ImageIcon(newimg);
              g1.drawImage(newimg, Integer.parseInt(w_pozx) , Integer.parseInt(w_pozy), null);
          }  
          else if ( w_tip_tipke.trim().compareTo("Slika") == 0 )  {
                ImageIcon pom_sljikica = new ImageIcon( w_mjesto_naljepnice );
    	        Image image_w = pom_sljikica.getImage();
    	        Image newimg = image_w.getScaledInstance(Integer.parseInt(w_str_x)-5, Integer.parseInt(w_str_y)-5, Image.SCALE_SMOOTH);
    	        pom_sljikica = new ImageIcon(newimg);
                g1.drawImage(newimg, Integer.parseInt(w_pozx), Integer.parseInt(w_pozy) , null);
          }
          else if ( w_tip_tipke.trim().compareTo("Crta V") == 0 )  {
             g1.drawLine( Integer.parseInt(w_pozx), Integer.parseInt(w_pozy), Integer.parseInt(w_pozx), Integer.parseInt(w_pozy)+Integer.parseInt(w_str_y) );
          }
          else  {
             g1.drawLine( Integer.parseInt(w_pozx), Integer.parseInt(w_pozy), Integer.parseInt(w_pozx)+Integer.parseInt(w_str_x), Integer.parseInt(w_pozy) );
          }

                    w_funkcija = "";
                    w_funvrije = "";
                    w_id_tipke = 0;
                    w_tekst_tipke = "";
                    w_fontsize = "";
                    w_fontwe = "";
                    w_str_x = "";
                    w_str_y = "";
                    w_pozicija= "";
                    w_mjesto_naljepnice = "";
                    w_pozx = "";
                    w_pozy = "";                 
                 } 

            try
               { 
		// Written as JPEG to realpath, reached after a normal parse or after the inner catch
		// finished drawing.
		ImageIO.write( bufferedImage , "jpg", new File( realpath ));
               } 

              catch (IOException e) {
                   e.printStackTrace();
                   return false;
              }
       }
      catch (Exception sqle){ 
            // Failures of getConnection, errors thrown inside the inner catch, and other errors
            // end here with false and no file.
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            return false;
            }
        return true;
      }

/**
 * Draws two fixed test strings on a white x by y canvas and writes it as JPEG to realpath,
 * returning false only on a write error; no database is read.
 */
public static boolean kreiraj_logo_testa( String[] args, String realpath, JPanel jsp, int x, int y, int p_parametar )  {
          int x_size = x;
          int y_size = y;
         BufferedImage bufferedImage = new BufferedImage(x_size, y_size, BufferedImage.TYPE_INT_RGB);
	 Graphics2D g = bufferedImage.createGraphics();
      	 g.setColor(Color.WHITE);
         g.fillRect(0, 0, bufferedImage.getWidth(), bufferedImage.getHeight());
      	 g.dispose();
      
      	 Graphics g1 = bufferedImage.getGraphics();
         g1.setColor(Color.BLACK);
         int w_font_size=30;
	 Font textFont = new Font("Helvetica", Font.BOLD, w_font_size  );
	g1.setFont(textFont);

	// drawString places the baseline at y, so the text at 0 sits above the top edge and is mostly
	// cut off, while the 30-point text at 40 fits.
	g1.drawString(   "test ispis 0, 0" , 0 , 0 );
	g1.drawString(   "test ispis 0, 40" , 0 , 40 );
        try
           { 
	    ImageIO.write( bufferedImage , "jpg", new File( realpath ));
           } 
          catch (IOException e) {
               e.printStackTrace();
               return false;
          }
        return true;
      }

}

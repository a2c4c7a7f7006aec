/*
 * Renders one label as a JPEG. The constructor reads settings from the IniXml options.
 * kreiraj_logo paints a white canvas sized from a Na04p02_2.ParametriData, parses its d_objekt
 * text into element attributes and writes the picture to naljepnica.jpg. The parse loop stores
 * each attribute as a raw string in the w_ fields. When an element's getImageFile pair arrives, it
 * calls pisi_red, which reads those same fields, draws a barcode, picture, line or text on the
 * shared Graphics, and clears them. Because the fields are the only channel between the two
 * methods, values one element leaves behind are seen by the next.
 */
package hr.obradex.naljepnice;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

 public class Na03p02 {
 
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String fontpath = "";
    public String fontpathb = "";
    public String potpisfontpath = "";
    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoOfset = "";
   
    /**
     * Parser state shared with pisi_red: w_funkcija holds the attribute name just read and
     * w_funvrije the last value read.
     */
    public String 	w_tekst      = "";
    public String 	w_objekt     = "";
    public String 	w_funkcija   = "";
    public String 	w_funvrije   = "";
    public int 		w_tipka_id   = 0;

    /**
     * Attributes of the element being built, kept as raw strings; pisi_red parses the numeric ones
     * with Integer.parseInt, so an empty or non-numeric value makes that call throw.
     */
    public String 	w_getTipkaTip  = "";
    public String 	w_getTipkaTxt  = "";
    public String 	w_getFontSize  = "";
    public String 	w_getFontTpe   = "";
    public String 	w_getTipkaX    = "";
    public String 	w_getTipkaY    = "";
    public String 	w_getTipkaPozX = "";
    public String 	w_getTipkaPozY = "";
    public String 	w_getOrjentacija = "";
    public String 	w_getImageFile = "";
    
    /**
     * Used by pisi_red, which replaces both for every element; kreiraj_logo declares its own
     * locals with the same names instead.
     */
    int 	w_font_size	 = 30; 
    Font 	textFont	 = new Font("Helvetica", Font.BOLD,w_font_size);
    
	public Na03p02(String[] args)
		{
		// If loading the options fails, the stack trace is printed and the constructor still goes
		// on to read the options below.
		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); } 
		
		// Each key that is absent from the options leaves the string "N/A" in its field; the other
		// public strings stay empty.
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory 	  = IniXml.opcije.get("pdfDirectory"     ,"N/A");
		acrobatpath  	  = IniXml.opcije.get("acrobatpath"      ,"N/A");
		dbDriver     	  = IniXml.opcije.get("dbDriver"         ,"N/A");
		dbUrl        	  = IniXml.opcije.get("dbUrl"            ,"N/A");
		dbUser       	  = IniXml.opcije.get("dbUser"           ,"N/A");
		dbPassword   	  = IniXml.opcije.get("dbPassword"       ,"N/A");
		fontpath          = IniXml.opcije.get("fontpath"         ,"N/A");
		fontpathb         = IniXml.opcije.get("fontpathb"        ,"N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath"   ,"N/A"); 
        }
    
	/**
	 * Returns false when the connection call or the JPEG write throws. A failure while parsing or
	 * drawing elements still leads to a written file and true.
	 */
	public boolean kreiraj_logo(String args[], Na04p02_2.ParametriData d_par)
	   {	
	       // The returned connection is not kept. If this call throws, the outer catch returns
	       // false before any drawing.
	       try { IniXml.getConnection();
	        
	        int w_ukupno = 3;
							 
			int  x_size	 = d_par.d_x_size; 
			int	 y_size	 = d_par.d_y_size; 
			
			// TYPE_INT_RGB has no alpha channel and starts out black, so the white fill below is
			// what gives the label its background.
			BufferedImage image = new BufferedImage(x_size,y_size, java.awt.image.BufferedImage.TYPE_INT_RGB ) ;      
		    
		    Graphics2D g = image.createGraphics();
		    g.setColor(Color.WHITE);
		    g.fillRect(0,0,image.getWidth(),image.getHeight());
		    g.dispose();
		    
		    // A fresh Graphics is taken after the fill context was disposed; every element is
		    // drawn through g1.
		    Graphics g1 = image.getGraphics();
		    g1.setColor(Color.BLACK);
		    int     w_font_size = 30; 
		    Font textFont = new Font("Helvetica", Font.BOLD,w_font_size);
		    g1.setFont(textFont);
		    try { 	w_tekst  = d_par.d_tekst; 
					w_objekt = d_par.d_objekt;
					
					// Strips the first and last character, e.g. "{getTipkaTip; Tekst; }" becomes
					// "getTipkaTip; Tekst; ". A d_objekt shorter than two characters makes one of
					// these calls throw, which jumps to the catch that draws with whatever the
					// fields still hold from an earlier call.
					w_objekt = w_objekt.substring(1);
					w_objekt = w_objekt.substring(0,w_objekt.length()-1);
					
					// Resets the element state before parsing, because pisi_red only clears it
					// after a successful draw.
					w_funkcija   = "";
					w_funvrije   = "";
					w_tipka_id   = 0;

					w_getTipkaTip  = "";
					w_getTipkaTxt  = "";
					w_getFontSize  = "";
					w_getFontTpe   = "";
					w_getTipkaX    = "";
					w_getTipkaY    = "";
					w_getTipkaPozX = "";
					w_getTipkaPozY = "";
					w_getOrjentacija = "";
					w_getImageFile = "";
					
					// the object text is a sequence of "name; value; " pairs, one element ends with getImageFile
					 do {
					     
		                     // A separator at index 0 fails pozicija>0, so an empty name is
		                     // handled as if no ";" were left, and the rest is used up.
		                     int pozicija           = w_objekt.indexOf(";");
		                     String w_right      = "";
		                     String w_left       = "";
		   
		                     if (pozicija>0) 
		                        {	
		                            w_left  = w_objekt.substring(0,pozicija).trim();
		                            // The +2 skips the ";" and the one character after it, so
		                            // pairs must be separated by "; ". A ";" that is the last
		                            // character makes this substring throw.
		                            w_right = w_objekt.substring(pozicija + 2);
		                        }
		                     else
		                        {	
		                            // With no usable ";" left, the remainder is used up, so the
		                            // loop stops after this pass.
		                            w_right = "";
		                            // "1" matches no attribute name, so this pass only ends the
		                            // loop.
		                            w_left  = "1";
		                        }
		                
		                     w_objekt= w_right;
		                     w_funkcija   = w_left;
		                     
		                     if (w_funkcija.trim().compareTo("getImageFile")==0 )
                                {	    
		                            Fun.MyDebug("debugiram slikuuuu");
		                         }
		                     
		                     // Second half of the pair: the value up to the next ";".
		                     pozicija           = w_objekt.indexOf(";");
		                     w_right      = "";
		                     w_left       = "";
		   
		                     if (pozicija>0) 
		                        {									
		                                w_left        = w_objekt.substring(0,pozicija).trim();
		                                w_funvrije    = w_left;
		                                w_right       = w_objekt.substring(pozicija + 2);
		                        }
		                     else
		                        {	
		                                // With no separator left, w_funvrije keeps the value from
		                                // the previous pair. The trimmed remainder is parsed on
		                                // the next pass, where it finds no ";" and ends the loop
		                                // without being used.
		                                w_right = w_objekt.trim();
		                                w_left  = "1";
		                        }
		                
		                     w_objekt= w_right;
		    
		                     // A non-numeric id throws here, which stops the loop and sends
		                     // control to the catch that draws the partial element.
		                     if (w_funkcija.trim().compareTo("getTipkaId")==0 )
		                         {	w_tipka_id = Integer.parseInt(w_funvrije.trim());
		                          }
		                     if (w_funkcija.trim().compareTo("getTipkaTip")==0 )
		                         {	w_getTipkaTip = w_funvrije.trim();
		                          }
		                     if (w_funkcija.trim().compareTo("getTipkaTxt")==0 )
		                         {
		                         	    // The text source is chosen by the current type, so
		                         	    // getTipkaTip has to come before getTipkaTxt in the
		                         	    // string. Otherwise the type left from the previous
		                         	    // element decides, because pisi_red does not clear
		                         	    // w_getTipkaTip. Appending "" turns the field into text
		                         	    // whatever its type; an unknown type leaves w_getTipkaTxt
		                         	    // unchanged.
		                         	    switch (w_getTipkaTip.trim()) 
		
				                         {   case "Primka":                                                                       	       	              
				                         	      	w_getTipkaTxt = d_par.d_primka+""; 																			   
				                         	        break;   
				                                 case "Cijena Vp":
				                            		    w_getTipkaTxt = d_par.d_vpcije+""; 
				                            	    break;  
				                                 case "Cijena za JM":
					                                // This type always gets "0", which pisi_red prints
					                                // as "0.00".
					                                w_getTipkaTxt = 0+"";
					                            	break;
				                         	      
				                                 case "Cijena MP":
				                            	 	w_getTipkaTxt =  d_par.d_mpcije+""; ;
				                            	    break;
				                                 case "Šifra artikla":
					                                w_getTipkaTxt = d_par.d_sifart+"";
					                                break;
				                                 case "Karakter Šifra":
				                            		w_getTipkaTxt = d_par.d_sifartc; 
				                                    break;
				                                 case "Jedinica mjere":
				                            		w_getTipkaTxt =  d_par.d_jmjere;
				                            	    break;
				                                 case "Naziv artikla":
				                            		w_getTipkaTxt = d_par.d_nazart; 
		                             			    break;
					                             case "Tekst":
					                            		// Only for "Tekst" is the pair's own value the
					                            		// printed text; every other listed type takes it
					                            		// from d_par.
					                            		w_getTipkaTxt = w_funvrije.trim(); 
					                            	break;
					                             case "Sadržaj":
						                                w_getTipkaTxt = d_par.d_sadrjm+""; 
						                          	break;
						                          
		                         	      	default:
		                         	      }
                                   
		                      }
		                     if (w_funkcija.trim().compareTo("getFontSize")==0 )
		                         {	w_getFontSize = w_funvrije.trim();
		                          }
		                     if (w_funkcija.trim().compareTo("getFontTpe")==0 )
		                         {	w_getFontTpe = w_funvrije.trim();
		                          }
		                     
		                     if (w_funkcija.trim().compareTo("getTipkaX")==0 )
		                         {	w_getTipkaX = w_funvrije.trim();
		                          }
		                     if (w_funkcija.trim().compareTo("getTipkaY")==0 )
		                         {	w_getTipkaY = w_funvrije.trim();
		                          }
		                     if (w_funkcija.trim().compareTo("getTipkaPozX")==0 )
		                         {	w_getTipkaPozX = w_funvrije.trim();
		                          }
		                     if (w_funkcija.trim().compareTo("getTipkaPozY")==0 )
		                         {	w_getTipkaPozY = w_funvrije.trim();
		                          }
		                     if (w_funkcija.trim().compareTo("getOrjentacija")==0 )
		                         { w_getOrjentacija = w_funvrije.trim();
		                          }
		                     // getImageFile closes an element: its value is stored and the element
		                     // is drawn at once. An element without this pair is never drawn
		                     // unless parsing later throws.
		                     if (w_funkcija.trim().compareTo("getImageFile")==0 )
		                     {	w_getImageFile = w_funvrije.trim();
		                     	pisi_red(g1,d_par);
		                     }
		                     
					      } while (w_objekt.length()!=0);
					 } catch (Exception sqle) {  
							// On any parse error, the fields collected so far are drawn once. The
							// method then still writes the file and can return true.
							pisi_red(g1,d_par);
						} 
				 
		      try {           
				   // The file name is relative, so the JPEG lands in the working directory and
				   // replaces the one from the previous call.
				   ImageIO.write( image, "jpg" , new File( "naljepnica.jpg" ) );
				   } catch ( IOException e ) {
                        e.printStackTrace();
				   
				   return false;	
		        }
		} catch (Exception sqle) { 
			                       sqle.printStackTrace();
					               System.out.println(sqle.getMessage());
					               return false;					    
        }
		return true;
		} 
		
            /**
             * Draws one element from the w_ fields and clears them. It always returns true,
             * because errors are only printed. Any bad number makes a parse call throw, which
             * skips both the drawing and the clearing, so the stale values reach the next element.
             */
            public boolean pisi_red(Graphics g1, Na04p02_2.ParametriData d_par)
                    {
                    
		            	    try { 
		            	    	  
		            	    	  // Both use the default locale's symbols. f_iznos groups
		            	    	  // thousands and keeps two decimals (1234.5 gives 1,234.50 with
		            	    	  // English symbols); f_iznosS keeps three decimals without
		            	    	  // grouping (0.5 gives 0.500).
		            	    	  DecimalFormat f_iznos  = new DecimalFormat("##,##0.00"); 		       
		            	    	  DecimalFormat f_iznosS = new DecimalFormat("##0.000"); 		       
			        		      Fun.MyDebug("----exeption----->"+w_getTipkaTip+" "+w_getTipkaPozX+"/"+w_getTipkaPozY);
		    		            		    
		    		              // Overwrites the stored file name with the last value read. When
		    		              // called from the getImageFile branch, that is the same value.
		    		              w_getImageFile = w_funvrije.trim();
		    		            		   
		    		              w_font_size = Integer.parseInt(w_getFontSize);
		    		              // The style is read as a number and passed as the Font style,
		    		              // e.g. 0 for plain or 1 for bold. The metrics below come from
		    		              // this font.
		    		              textFont = new Font("Helvetica", Integer.parseInt(w_getFontTpe),w_font_size);
		    		              
		    		              g1.setFont(textFont);
		    		              FontMetrics fontMetrics = g1.getFontMetrics();
		    		              
		    		              if (w_getTipkaTip.trim().compareTo("BarCod")==0 || w_getTipkaTip.trim().compareTo("Slika")==0 || w_getTipkaTip.trim().compareTo("Crta H")==0 || w_getTipkaTip.trim().compareTo("Crta V")==0)
			                        {  	
		      	                       // Barcode: built at the box size by Na04p02_2.kreiraj_BC,
		      	                       // scaled to width X and height Y, and drawn with its
		      	                       // top-left corner at PozX, PozY.
		      	                       if ( w_getTipkaTip.trim().compareTo("BarCod")==0)
		                                    {                    
		                                        ImageIcon pom_sljikica = new ImageIcon("barcod.gif");
				                            
		                    	                Na04p02_2 ccc1 = new Na04p02_2();
		                                        Image image_w =ccc1.kreiraj_BC(d_par,Integer.parseInt(w_getTipkaX),Integer.parseInt(w_getTipkaY));
		                       	                Image newimg = image_w.getScaledInstance(Integer.parseInt(w_getTipkaX), Integer.parseInt(w_getTipkaY),  java.awt.Image.SCALE_SMOOTH);
		                       	                pom_sljikica = new ImageIcon(newimg);
		                       	            
		                       	                g1.drawImage(newimg, Integer.parseInt(w_getTipkaPozX) , Integer.parseInt(w_getTipkaPozY),   null ); 
		      		                        }
			                            else if ( w_getTipkaTip.trim().compareTo("Slika")==0)
		                                    {                    
		                                        ImageIcon pom_sljikica = new ImageIcon(w_getImageFile);
		                                        Image image_w = pom_sljikica.getImage();
		                                        // The picture is loaded from w_getImageFile and
		                                        // scaled 5 pixels smaller than the box. For example,
		                                        // X=100 and Y=50 give a 95 by 45 image drawn at
		                                        // PozX, PozY.
		                                        Image newimg = image_w.getScaledInstance(Integer.parseInt(w_getTipkaX)-5, Integer.parseInt(w_getTipkaY)-5,  java.awt.Image.SCALE_SMOOTH);
		                              	        pom_sljikica = new ImageIcon(newimg);		                              	        
		                              	        g1.drawImage(newimg, Integer.parseInt(w_getTipkaPozX) , Integer.parseInt(w_getTipkaPozY),   null ); 
		      		                        }
			                            else if ( w_getTipkaTip.trim().compareTo("Crta V")==0)
	                                        {	                            
			                            		 // A vertical line of length Y going down from PozX,
			                            		 // PozY; X is not used here.
			                            		 g1.drawLine(Integer.parseInt(w_getTipkaPozX), Integer.parseInt(w_getTipkaPozY),Integer.parseInt(w_getTipkaPozX),Integer.parseInt(w_getTipkaPozY)+Integer.parseInt(w_getTipkaY)); 
				                             }
			                            else
		                                     {
		                            	       	  // Any other type reaching this branch is "Crta H": a
		                            	       	  // horizontal line of length X to the right of PozX,
		                            	       	  // PozY.
		                            	       	  g1.drawLine(Integer.parseInt(w_getTipkaPozX),Integer.parseInt(w_getTipkaPozY),Integer.parseInt(w_getTipkaPozX)+Integer.parseInt(w_getTipkaX),Integer.parseInt(w_getTipkaPozY)); 
				                             }		    		              
			                        }
		    		              else
		                    	     {
		                    	        	    // Text is drawn with its baseline at PozY + Y.
		                    	        	    // Primka, both Cijena types handled here, Cijena MP
		                    	        	    // and Sadržaj start at PozX plus the width of the
		                    	        	    // unformatted text. For example, PozX=10 and a text
		                    	        	    // 40 pixels wide start the string at 50. The other
		                    	        	    // types start at PozX.
		                    	        	    switch (w_getTipkaTip.trim()) 
		    			
		                                         {   case "Primka":
		                                        	    g1.drawString(w_getTipkaTxt,Integer.parseInt(w_getTipkaPozX)+fontMetrics.stringWidth(w_getTipkaTxt),Integer.parseInt(w_getTipkaPozY)+Integer.parseInt(w_getTipkaY));
		                                        	    break; 
		                                                case "Cijena za JM":
		                                                    // Double.parseDouble needs a plain number; a text
		                                                    // that does not parse throws and skips this
		                                                    // element's drawing.
		                                                    g1.drawString(f_iznos.format(Double.parseDouble(w_getTipkaTxt)),Integer.parseInt(w_getTipkaPozX)+fontMetrics.stringWidth(w_getTipkaTxt),Integer.parseInt(w_getTipkaPozY)+Integer.parseInt(w_getTipkaY));
		                                	                break; 
		                                                case "Cijena Vp":
		                                        	    	g1.drawString(f_iznos.format(Double.parseDouble(w_getTipkaTxt)),Integer.parseInt(w_getTipkaPozX)+fontMetrics.stringWidth(w_getTipkaTxt),Integer.parseInt(w_getTipkaPozY)+Integer.parseInt(w_getTipkaY));
		                                	                break; 
		                                                case "Cijena MP":
		                                        	 		g1.drawString(w_getTipkaTxt,Integer.parseInt(w_getTipkaPozX)+fontMetrics.stringWidth(w_getTipkaTxt),Integer.parseInt(w_getTipkaPozY)+Integer.parseInt(w_getTipkaY));
		                                        	    	break;
		                                                case "Šifra artikla":
		                                        	    	g1.drawString(w_getTipkaTxt,Integer.parseInt(w_getTipkaPozX),Integer.parseInt(w_getTipkaPozY)+Integer.parseInt(w_getTipkaY));
		                                        	    	break;
		                                                case "Karakter Šifra":
		                                        	    	g1.drawString(w_getTipkaTxt,Integer.parseInt(w_getTipkaPozX),Integer.parseInt(w_getTipkaPozY)+Integer.parseInt(w_getTipkaY));
		                                        	    	break;
		                                                case "Jedinica mjere":
		                                        	    	g1.drawString(w_getTipkaTxt,Integer.parseInt(w_getTipkaPozX),Integer.parseInt(w_getTipkaPozY)+Integer.parseInt(w_getTipkaY));
		                                        	    	break;
		                                                case "Naziv artikla":
		                                        	    	g1.drawString(w_getTipkaTxt,Integer.parseInt(w_getTipkaPozX),Integer.parseInt(w_getTipkaPozY)+Integer.parseInt(w_getTipkaY));
		                                        	    	break;
		                                                case "Tekst":
		                                        	    	g1.drawString(w_getTipkaTxt,Integer.parseInt(w_getTipkaPozX),Integer.parseInt(w_getTipkaPozY)+Integer.parseInt(w_getTipkaY));
		                                        	    	break;
		                                             case "Sadržaj":
		                            	    	         // The shift uses the width of the raw text, while
		                            	    	         // the string drawn is the three-decimal form, so the
		                            	    	         // two can differ in width.
		                            	    	         g1.drawString(f_iznosS.format(Double.parseDouble(w_getTipkaTxt)),Integer.parseInt(w_getTipkaPozX)+fontMetrics.stringWidth(w_getTipkaTxt),Integer.parseInt(w_getTipkaPozY)+Integer.parseInt(w_getTipkaY));
		                            	    	      	break; 
		                                        	 default:
		                                                g1.drawString(w_getTipkaTxt,Integer.parseInt(w_getTipkaPozX),Integer.parseInt(w_getTipkaPozY)+Integer.parseInt(w_getTipkaY));
		                                		   } 	    		           
		              		                     Fun.MyDebug("----pisem----->"+w_getTipkaTip+" "+w_getTipkaPozX+"/"+w_getTipkaPozY);
		                    	     }		    	
		                     
		                    	    // Clears everything except w_getTipkaTip, which stays as the
		                    	    // default type for the next element.
		                    	    w_funkcija   = "";
		                            w_funvrije   = "";
		                            w_tipka_id   = 0;

		                            w_getTipkaTxt  = "";
		                            w_getFontSize  = "";
		                            w_getFontTpe   = "";
		                            w_getTipkaX    = "";
		                            w_getTipkaY    = "";
		                            w_getTipkaPozX = "";
		                            w_getTipkaPozY = "";
		                            w_getOrjentacija = "";
		                            w_getImageFile = "";
		                            
		                         } catch (Exception sqle) {  
		               			    sqle.printStackTrace();
		         				    System.out.println(sqle.getMessage());
		         				 }
		                 
		            
		            return true;
		            
		}
 }

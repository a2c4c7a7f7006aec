/*
 * Produces a stamped copy of a PDF. Likvidiraj_doc reads positional arguments into the w_ fields
 * and reserves a new temporary PDF in the configured pdfDirectory. It then has a kreiraj_logo
 * overload draw a stamp image at the path in args[7]; the stamp combines a bundled seal, the
 * operator's signature file, a date, and the operator's name from table tauthor. Finally,
 * watermarkPdf lays that image at half opacity over the centre of every page of args[8] and writes
 * the result to the temporary file. The kreiraj_logo overloads read w_poduzece and w_operater, so
 * they depend on Likvidiraj_doc having set them. Potpis_rwatermarkPdf works on its own: it stamps
 * a small line with the logged-in operator's name and, optionally, the date and time.
 */
package hr.obradex.dok.do02p01;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import hr.obradex.test.GlavniMenu;
import hr.obradex.test.GlavniMenuMPVP;
import hr.obradex.util.Fun;
import hr.obradex.util.FunFile;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.JFormattedTextField;

public class Do02p01_likvidiraj  {

	 /**
	  * Set by Likvidiraj_doc from args[0] to args[6]. kreiraj_logo parses w_poduzece as an int and
	  * uses w_operater as the login key. With the empty initial values, parseInt throws and the
	  * lookup reports an error.
	  */
	 String w_poduzece = "";
	 String w_nivo = "";	
	 String w_skladiste = "";
	 String w_trgovina = "";
	 String w_godina = "";
	 String w_status = "";
	 String w_operater = "";
	 
	 String sNameOfPdf_prava = "";
	 String sNameOfPdf = "";
	 static String sNameOfPdf1 = "";
	 
	 String pdfDirectory = "";
	 String naziv_cjenika = "spojeno";
	
	 
	 
	/**
	 * args[9] is read outside any try, so an array with fewer than ten elements throws
	 * ArrayIndexOutOfBoundsException to the caller; args[10] is optional. Returns the canonical
	 * path of the new PDF, or an empty string when the stamp could not be drawn or watermarking
	 * threw. If temp-file creation failed, the empty sNameOfPdf is passed on as the output path.
	 */
	public  String Likvidiraj_doc(String[] args) {
				
		w_poduzece    =  args[0] ;
		w_nivo    	  =  args[1] ;
		w_skladiste   =  args[2] ;
		w_trgovina    =  args[3] ;
		w_godina      =  args[4] ;
		w_status      =  args[5] ;
		w_operater    =  args[6] ;
		
		sNameOfPdf_prava = args[9].trim() ;
		sNameOfPdf = "";		
		sNameOfPdf1 = "";
			
		
	
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		naziv_cjenika = "spojeno";
				
		File pdffile3 = new File(pdfDirectory); 
		File pdffile1 = new File(naziv_cjenika);
		File pdffile_temp = new File(naziv_cjenika + "_temp");
		
		try {						
			// createTempFile creates an empty file named spojeno, then random characters, then
			// .pdf, inside pdfDirectory, so each call gets a distinct output file. On failure the
			// exception is only printed and sNameOfPdf stays empty.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);			
			sNameOfPdf=pdffile1.getCanonicalPath();		
			
		} catch (Exception sqle) {
			  sqle.printStackTrace();
			   System.out.println(sqle.getMessage());		                          			
		}
		
		String datum_likvidiranja = "";
		
		try {
			// A missing args[10] throws ArrayIndexOutOfBoundsException, which is caught here and
			// treated the same as an empty date.
			datum_likvidiranja = args[10].trim();
		}catch (Exception e) {
			datum_likvidiranja = "";
		}
		
		try {
			
				// With no date argument, the stamp shows today's date; otherwise the given text is
				// drawn as the date. Both branches return sNameOfPdf on success and an empty
				// string when the stamp fails.
				if (datum_likvidiranja.length() == 0) {
						if (kreiraj_logo(args[7]) == true) {
								watermarkPdf(args, args[8], args[7], sNameOfPdf);
							} else {
							return "";
						}
					return sNameOfPdf ;
				}else {					
					if (kreiraj_logo(args[7], datum_likvidiranja) == true) {
						watermarkPdf(args, args[8], args[7], sNameOfPdf);
					} else {
						return "";
					}
				}
			
			return sNameOfPdf ;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		
	}
	

	

	
	/**
	 * Draws a 305x207 JPEG at realpath. It starts with a white background, adds pecatz.gif at the
	 * top-left and the operator's signature image at (150,120), then writes today's date at
	 * (90,120) and the operator's name at (20,170) in 27-point bold. The operator row comes from
	 * tauthor by company and login. Returns false after an error dialog when the row is missing,
	 * any step throws, or the write fails.
	 */
	public   boolean kreiraj_logo(String realpath) {
		
				      					
		
		PreparedStatement stmt_read;
		ResultSet rs;
		String sql  = "";	     			 
		String w_error = "zadnja operacije";
	     try {
			
	     				     												
				     
				String w_ime   = "???? ??????";
				String s_potpis = "C:\\korisnik\\likvidirano\\Korisnik2.gif";
						
				
				
				try {

					// Database errors are reported and no stamp is drawn.
					Connection con = IniXml.getConnection();
										
					sql = " select  poduzece ," +     
							"  kor_ime  ," +                                  
							"  pass     ," +  
							"  ime      ," +
							"  nivo     ," +  
							"  skladiste," +                         
							"  trgovina ," +
							"  oib      ," +
							"  filepotpis ," + 
							"  novi           " + 
							" from  tauthor              " +
							" where poduzece = ?" + 
							" and kor_ime = ?";			
					
					stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
					stmt_read.setString(2, w_operater.trim());
					rs = stmt_read.executeQuery();
					
					
					// When no operator row matches, a stamp image left at realpath by an earlier
					// call is removed; errors from the delete are ignored.
					if (rs.next() != true) {
						Fun.ErrDialog(null,"NEMA PODATAKA O OPERATERU  " + w_operater.trim() + " !!! - FATALNA GRE\u0160KA ");
						Fun.MyDebug("NEMA OPERATERAAAA");
						try {
							FunFile.delete(realpath);		
						}catch (Exception e) {
							
						}
						return false;
					}
					
					
														
							w_ime = Fun.myGetString(rs,"ime") ;
							// filepotpis is used below as a filesystem path. If that file cannot
							// be read, ImageIO.read throws and the outer catch returns false, so
							// in this overload the stamp depends on the signature file.
							s_potpis = Fun.myGetString(rs,"filepotpis") ;										
					rs.close();
					stmt_read.close();
				
				} catch (Exception sqle) {
					
				   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
				   Fun.ErrDialog(null,"Gre\u0161ka kod kreiranja pe\u010data " + w_error.trim() + " !!! - FATALNA GRE\u0160KA ");
				   return false;
				}
				
				

				
				
				URL s_pecat = getClass().getResource("/hr/obradex/dok/do02p01/pecatz.gif");

				
				int x_size = 305;				
				int y_size = 207;
				BufferedImage image = new BufferedImage(x_size, y_size, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
			
		        g.setColor(Color.WHITE);
		        g.fillRect(0, 0, image.getWidth(), image.getHeight());
				
		     
				// w_error records the current step so the outer error dialog can name the step
				// that failed.
				w_error="dodajem pe\u010dat";
				// If pecatz.gif is not on the classpath, getResource returns null and
				// ImageIO.read(URL) throws IllegalArgumentException, ending in the outer catch.
				BufferedImage img_pecat = ImageIO.read(s_pecat);
				g.drawImage(img_pecat, 0,0,null);
				
				
		        
		     
		 		
				w_error = "dodajem potpis operatera";
		    	BufferedImage img_potpis = ImageIO.read(new File(s_potpis));
                int x = img_potpis.getWidth(null);
                int y = img_potpis.getHeight(null);
			    g.drawImage(img_potpis, 150, 120, null);
			    
			    
				
			    
			    w_error = " nema ";
			    // The new Graphics from getGraphics draws on the same image, so the text is
			    // painted over the seal and signature.
			    g.dispose();
			    
			    Graphics g1 = image.getGraphics();
			   
			    g1.setColor(Color.BLACK);			   
			   
			    int w_font_size  = 27;
			    
			    Font textFont = new Font("Helvetica", Font.BOLD, w_font_size);
			    g1.setFont(textFont);	
			    
				// This colour replaces the black set just above, so both strings are drawn in RGB
				// (51,255,51).
				g1.setColor(new Color(51,255,51));
				
				
				// The text field formats today's date as a two-digit day and month and a
				// four-digit year, separated by dots.
				JFormattedTextField w_datum  = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
				w_datum.setValue(new java.util.Date());			    
				String red = w_datum.getText();								
				
				g1.drawString(red, 90,120);
			    g1.drawString(w_ime, 20,170);
			
			
			    try {
					// The image is encoded as JPEG whatever extension realpath has; watermarkPdf
					// later reads it from the same path.
					ImageIO.write(image, "jpg",new File(realpath));
					return true;
				} catch (IOException e) {					
					e.printStackTrace();
					return false;
				}
		
			
			    
				
				
		  } catch (Exception sqle) {
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
			   Fun.ErrDialog(null,"Gre\u0161ka kod kreiranja pe\u010data " + w_error.trim() + " !!! - FATALNA GRE\u0160KA ");
			 
			   return false;
		  }
			
		
	}

		
	
	
	
	
	



	/**
	 * Same drawing as the one-argument overload, but with two differences. datum_lik is drawn as
	 * the date text exactly as given, with no parsing. A signature file that cannot be read is
	 * skipped silently, so the stamp is still written with the seal, date and name.
	 */
	public  boolean  kreiraj_logo(String realpath, String datum_lik) {
				
					
		
		PreparedStatement stmt_read;
		ResultSet rs;
		String sql  = "";	     			 
		String w_error = "zadnja operacije";
	     try {
			
	     				     												
				     
				String w_ime   = "???? ??????";
				String s_potpis = "C:\\korisnik\\likvidirano\\Korisnik2.gif";
						
				
				
				try {

					Connection con = IniXml.getConnection();
										
					sql = " select  poduzece ," +     
							"  kor_ime  ," +                                  
							"  pass     ," +  
							"  ime      ," +
							"  nivo     ," +  
							"  skladiste," +                         
							"  trgovina ," +
							"  oib      ," +
							"  filepotpis ," + 
							"  novi           " + 
							" from  tauthor              " +
							" where poduzece = ?" + 
							" and kor_ime = ?";			
					
					stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
					stmt_read.setString(2, w_operater.trim());
					rs = stmt_read.executeQuery();
					
					
					
					
					if (rs.next() != true) {
						Fun.ErrDialog(null,"NEMA PODATAKA O OPERATERU  " + w_operater.trim() + " !!! - FATALNA GRE\u0160KA ");
						Fun.MyDebug("NEMA OPERATERAAAA");
						try {
							FunFile.delete(realpath);		
						}catch (Exception e) {
							
						}
						return false;
					}
					
					
														
							w_ime = Fun.myGetString(rs,"ime") ;
							s_potpis = Fun.myGetString(rs,"filepotpis") ;										
					rs.close();
					stmt_read.close();
				
				} catch (Exception sqle) {
					
				   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
				   Fun.ErrDialog(null,"Gre\u0161ka kod kreiranja pe\u010data " + w_error.trim() + " !!! - FATALNA GRE\u0160KA ");
				   return false;
				}
				
				

				
				
				URL s_pecat = getClass().getResource("/hr/obradex/dok/do02p01/pecatz.gif");

				
				int x_size = 305;				
				int y_size = 207;
				BufferedImage image = new BufferedImage(x_size, y_size, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
			
		        g.setColor(Color.WHITE);
		        g.fillRect(0, 0, image.getWidth(), image.getHeight());
				
		     
				w_error="dodajem pe\u010dat";
				BufferedImage img_pecat = ImageIO.read(s_pecat);
				g.drawImage(img_pecat, 0,0,null);
				
				
		        
		     
		 
				
			    // This inner catch keeps signature failures from reaching the outer catch, unlike
			    // the other overload.
			    try {
					w_error = "dodajem potpis operatera";
			    	BufferedImage img_potpis = ImageIO.read(new File(s_potpis));
	                int x = img_potpis.getWidth(null);
	                int y = img_potpis.getHeight(null);
				    g.drawImage(img_potpis, 150, 120, null);
			    }catch(Exception e7) {
			    	
			    }
			    
			    
				
			    
			    w_error = " nema ";
			    g.dispose();
			    
			    Graphics g1 = image.getGraphics();
			   
			    g1.setColor(Color.BLACK);			   
			   
			    int w_font_size  = 27;
			    
			    Font textFont = new Font("Helvetica", Font.BOLD, w_font_size);
			    g1.setFont(textFont);	
			    
				g1.setColor(new Color(51,255,51));
				
				
				
				
				String red = datum_lik;					
				
				g1.drawString(red, 90,120);
			    g1.drawString(w_ime, 20,170);
			
			
			    try {
					ImageIO.write(image, "jpg",new File(realpath));
					return true;
				} catch (IOException e) {					
					e.printStackTrace();
					return false;
				}
		
			
			    
				
				
		  } catch (Exception sqle) {
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
			   Fun.ErrDialog(null,"Gre\u0161ka kod kreiranja pe\u010data " + w_error.trim() + " !!! - FATALNA GRE\u0160KA ");
			 
			   return false;
		  }
			
		
	}	
	
	
	
	
	
	
	/**
	 * Reads file_source, draws the image file at path image on every page's over-content, and
	 * writes the result to file_to. The image is scaled to 70% of its size, centred on each page,
	 * with 50% fill opacity.
	 */
	public  void watermarkPdf(String args[], String file_source, String image, String file_to) throws IOException, DocumentException {
String slika = image;
	    
	   
	    String src = file_source;
	    String dest = file_to;	    
	  
	    PdfReader reader = new PdfReader(src);
	    int n = reader.getNumberOfPages();
	    // PdfStamper writes the modified document to dest. The output is complete only after
	    // stamper.close(), which runs before reader.close().
	    PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(dest));
	   
	   
	    com.itextpdf.text.Font f = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.HELVETICA, 30);
	    new Phrase("My watermark (text)",f);
	    Image img = Image.getInstance(slika);
	    
	    // For example, an image whose scaled size is 305x207 gives w = 213.5 and h = 144.9.
	    float w = img.getScaledWidth() * 0.7f;
	    float h = img.getScaledHeight() * 0.7f;

	    PdfGState gs1 = new PdfGState();
	    
	    gs1.setFillOpacity(0.5f);
	    PdfContentByte over;

	    for (int i = 1; i <= n; i++) {
	      Rectangle pagesize = reader.getPageSize(i);
	      // (x, y) is the page centre; subtracting half of w and h places the image's centre
	      // there. For example, on a 595x842 page, x = 297.5 and y = 421, so a 213.5x144.9 image
	      // has its lower-left corner at (190.75, 348.55).
	      float x = (pagesize.getLeft() + pagesize.getRight()) / 2;
	      float y = (pagesize.getTop() + pagesize.getBottom()) / 2;
	      over = stamper.getOverContent(i);
	      // saveState and restoreState confine the 0.5 opacity to this image, so later drawing on
	      // the same page's over-content is not affected.
	      over.saveState();
	      over.setGState(gs1);	    
	      // The six numbers form a transformation matrix: w and h scale the image, the zeros mean
	      // no rotation or skew, and the last two give the lower-left position.
	      over.addImage(img, w, 0, 0, h, x - (w / 2), y - (h / 2));
	      over.restoreState();
	    }
	    
	    stamper.close();
	    reader.close();
	  }
	
	

	
	/**
	 * Stamps a fixed label, followed by the operator's name and an optional date and time, as
	 * 6-point text at (20,20) on every page of file_source, at 80% opacity, and writes the result
	 * to file_to. The company and operator come from GlavniMenu, or from GlavniMenuMPVP when
	 * GlavniMenu's company is "0".
	 */
	public  void Potpis_rwatermarkPdf(String[] args, String file_source,String file_to) throws IOException, DocumentException {
				
				String src = file_source;
				String dest = file_to;					
				
				PreparedStatement stmt_read;
				ResultSet rs;
				String sql  = "";	     			 
			    
				String w_ime = "??????";
				
				
				try {

					Connection con = IniXml.getConnection();

					String p_poduzece = GlavniMenu.w_poduzece;
					String p_operater = GlavniMenu.w_operater;
				
					if (GlavniMenu.w_poduzece.trim().compareTo("0") == 0) {
						p_poduzece = GlavniMenuMPVP.w_poduzece;
						p_operater = GlavniMenuMPVP.w_operater;


					}
					
					
								
					
					sql = " select  poduzece ," +     
							"  kor_ime  ," +                                  
							"  pass     ," +  
							"  ime      ," +
							"  nivo     ," +  
							"  skladiste," +                         
							"  trgovina ," +
							"  oib      ," +
							"  filepotpis ," + 
							"  novi           " + 
							" from  tauthor              " +
							" where poduzece = ?" + 
							" and kor_ime = ?";			
					
					stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
					stmt_read.setString(2, p_operater);
					rs = stmt_read.executeQuery();				
				
					// A missing operator row, or a database error caught below, does not stop the
					// stamp; the name keeps its placeholder text.
					if (rs.next() != true) {
						Fun.ErrDialog(null,"NEMA PODATAKA O OPERATERU  " + GlavniMenu.w_operater.trim() + " !!! - FATALNA GRE\u0160KA ");
						Fun.MyDebug("NEMA OPERATERAAAA");
						w_ime = "?????";
					} else{
						w_ime = Fun.myGetString(rs,"ime") ;
					}
					
					rs.close();
					stmt_read.close();
				
				} catch (Exception sqle) {
					
				   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
		               
				}
				
				PdfReader reader = new PdfReader(src);
				int n = reader.getNumberOfPages();
				PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(dest));
				
				
				com.itextpdf.text.Font f = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.HELVETICA, 6);
				
				
				BaseFont wtimes = null;
				com.itextpdf.text.Font f_times = null;  
				
				
				
				 try {		
					 				  
					    // The font file path comes from the fontpath option, and CP1250 encoding
					    // is used for the letters in the stamp label. An IOException here is only
					    // printed, leaving f_times null; a DocumentException propagates to the
					    // caller.
					    wtimes = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), BaseFont.CP1250, BaseFont.EMBEDDED);
					    f_times = new com.itextpdf.text.Font(wtimes, 6, com.itextpdf.text.Font.NORMAL);
					    
					} catch (IOException e) {
					    e.printStackTrace();
					}	

				
				
				String dateFormat="dd/MM/yyyy";
				JFormattedTextField w_sysdat=new JFormattedTextField(new SimpleDateFormat(dateFormat));		   	
			    w_sysdat.setValue(new java.util.Date());
			    String ddd = "";
			    String dday = "";
			    String dmonth = "";
			    String dyear = "";
			    String novi_datum = "";
			    
			    try {
			    					    	
			    	
			    	// Rebuilds dd/MM/yyyy as dd.MM.yyyy by fixed positions: characters 0-1 are the
			    	// day, 3-4 the month, and 6 onward the year.
			    	ddd = w_sysdat.getText();
			    	dday = ddd.substring(0,2);
			    	dmonth = ddd.substring(3,5);
			    	dyear = ddd.substring(6);
			    	novi_datum = dday + "." + dmonth + "." + dyear ;

			    }catch(Exception sqlf){ System.out.println(sqlf);}
			    
			    
				
				int vrijeme = 0;
				// The code treats this value as an HHmmss number without leading zeros and pads it
				// to six digits before splitting. For example, 93005 becomes 093005 and then
				// 09:30:05; 4505 becomes 004505 and then 00:45:05. A three-digit value is not
				// padded, so substring(2,4) throws and the blank template is kept.
				vrijeme = Fun.MyTime();
				String p_time = "  :  :  ";
				
				try {
					p_time = vrijeme + "";
					
					if (p_time.length() == 4) {
						p_time = "00" + p_time;
					}	
					
					if (p_time.length() == 5) {
						p_time = "0" + p_time;
					}	
					
					p_time = p_time.substring(0,2) + ":" + p_time.substring(2,4) + ":" +p_time.substring(4);
					
				} catch (Exception sqle) {
					  p_time = "  :  :  ";
				}
								
				
				
				// Date and time are appended only when GetChk checks 10 and 11 return 1. They are
				// re-read for GlavniMenuMPVP's company when GlavniMenu's is "0", matching the
				// operator lookup above.
				int dali_datum = Fun.GetChk(IniXml.getConnection(), GlavniMenu.w_poduzece, "ALL", 10);
				int dali_sat = Fun.GetChk(IniXml.getConnection(), GlavniMenu.w_poduzece, "ALL", 11);
				
				if (GlavniMenu.w_poduzece.trim().compareTo("0") == 0) {
					dali_datum = Fun.GetChk(IniXml.getConnection(), GlavniMenuMPVP.w_poduzece, "ALL", 10);
					dali_sat = Fun.GetChk(IniXml.getConnection(), GlavniMenuMPVP.w_poduzece, "ALL", 11);

				}
				
				// s_datum starts with a space, so with both checks on, the text reads name, two
				// spaces, date, one space, time.
				String s_datum  = " ";
				
				
				if (dali_datum == 1) {
					s_datum =  s_datum + " " + novi_datum;
				}
				
				
				if (dali_sat == 1) {
					s_datum =  s_datum + " " + p_time;
				}
				
					
				
				Phrase p = new Phrase("Dokument od\u0161tampao/la: " + w_ime + s_datum ,f_times);
				
				PdfGState gs1 = new PdfGState();
				
				gs1.setFillOpacity(0.8f);
				PdfContentByte over;

				for (int i = 1; i <= n; i++) {
					Rectangle pagesize = reader.getPageSize(i);
					float x = (pagesize.getLeft() + pagesize.getRight()) / 2;
					float y = (pagesize.getTop() + pagesize.getBottom()) / 2;
					over = stamper.getOverContent(i);
					over.saveState();
					over.setGState(gs1);
				
					
					// The label is drawn left-aligned with its start at (20,20) in page
					// coordinates and no rotation.
					ColumnText.showTextAligned(over, Element.ALIGN_LEFT, p, 20, 20, 0);
					
					over.restoreState();
					
				}
				stamper.close();
				reader.close();
			  }
	
	
}

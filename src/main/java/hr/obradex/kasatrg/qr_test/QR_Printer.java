/*
 * Prints a QR code for a given text, either as raster data written straight to a stream or through
 * the Java print system. print_JirQR picks the route. For the name "@IMAGE" it calls printImage,
 * which builds a QR image with kreiraj_qr_barcode2, reads its pixels and packs them into 24-row
 * bit image bands framed by Commands sequences. For any other name it looks up a print service
 * with that name, stores the text in the static QR_txt and starts a job whose print callback draws
 * the canvas from kreiraj_logo. QR_txt must therefore be set before job.print runs.
 */
package hr.obradex.kasatrg.qr_test;

import com.itextpdf.text.pdf.BarcodeQRCode;

import hr.obradex.util.Fun;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.FileOutputStream;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.swing.JTextArea;

public class QR_Printer implements Printable {  
	  
	/**
	 * Read by print on each callback; print_JirQR assigns it just before job.print, since the
	 * Printable instance itself carries no text.
	 */
	public static String QR_txt="";
	
	@Override
	public int print(Graphics g, PageFormat pf, int page)  
			throws PrinterException {  
		// Returning NO_SUCH_PAGE here is what stops the print system from asking for more pages.
		if (page > 0) { /* We have only one page, and 'page' is zero-based */  
			return NO_SUCH_PAGE;  
		}  
	    System.out.println("Printer Page width="+pf.getWidth()+" height="+pf.getHeight());  
	    System.out.println("Printer paper width="+pf.getPaper().getWidth()+" height="+pf.getPaper().getHeight());  
	    
	    Graphics2D g2d = (Graphics2D)g;  
	    g2d.translate(pf.getImageableX(),pf.getImageableY());
	    // This translation adds to the first one rather than replacing it. With imageable X 18 and
	    // Y 36, the origin ends at (18+36, 36+18) = (54, 54) from the page corner.
	    g2d.translate((int)pf.getImageableY(),(int)pf.getImageableX()); 

	    // The canvas is built here only to read its size and is built again inside drawImage. It
	    // is drawn at its own 300 by 300 size.
	    BufferedImage w_slika=kreiraj_logo(QR_txt);	    
	    System.out.println("Slika ="+w_slika.getWidth()+" height="+w_slika.getHeight());  
	    g2d.drawImage(kreiraj_logo(QR_txt), 0, 0,w_slika.getWidth(), w_slika.getHeight(), null);
	    
	    /* tell the caller that this page is part of the printed document */  
	    return PAGE_EXISTS;  
	}  
	
	public static void print_JirQR(String qr_txt,String p_printer, FileOutputStream out,int qr_size) {
		 // ako je printer "@IMAGE" onda salji sliku u out kao ESC/POS bit image
		
		if("@IMAGE".equals(p_printer)){
			printImage(qr_txt,out,qr_size);
			return;
		}else{
		PrinterJob job = PrinterJob.getPrinterJob();  

		job.setPrintable(new QR_Printer());    
		
	 	 //Pronadji koji printer treba
		
		int service_number=0;
		// Service names are trimmed before an exact, case-sensitive comparison with p_printer,
		// which itself is not trimmed. The first match wins, and service_number keeps its index
		// after the break.
		PrintService[] printServices = PrinterJob.lookupPrintServices();
		boolean nasao_printer=false;
		for ( ; service_number<printServices.length; service_number++ ){
    	    if (printServices[service_number].getName().trim().equals(p_printer)){
    	    	nasao_printer=true;
    	    	break;
    	    	
    	    }
		}
		// With no match, service_number equals printServices.length, so returning here keeps that
		// index from being used.
		if(nasao_printer==false){
			Fun.DaNeDialog(null,"Printer ne postoji \u00a8!!! >>>"+p_printer.trim()+"<<<");
			return;
		}
		
    	try {
			// A failure here is only logged, and the method still goes on to print with whatever
			// service the job then has.
			job.setPrintService(printServices[service_number]);
		} catch (PrinterException e1) {
			e1.printStackTrace();
		}	
    	
    	try {
    		// This is set right before job.print because print reads the text from this static
    		// field, not from the job.
    		QR_txt=qr_txt;   
    		HashPrintRequestAttributeSet attr=new HashPrintRequestAttributeSet();
    		
    		// The printable area is given in inches starting at the origin, and this attribute set
    		// applies only to this one job.
    		attr.add(new MediaPrintableArea(0.0f, 0.0f, 204.66142f, 9286.299f, MediaPrintableArea.INCH));
    		job.print(attr);  
    	} catch (PrinterException e) {
    		e.printStackTrace();
    		Fun.ErrDialog(null, e.getLocalizedMessage());
    	}  
		}
	} 
			 
	/**
	 * Returns a 300 by 300 white RGB canvas with the 120-pixel QR from kreiraj_qr_barcode drawn at
	 * (10, 10). Any exception in the try is logged, and whatever canvas exists so far is returned,
	 * which is null if the exception came before it was created.
	 */
	public static BufferedImage kreiraj_logo(String qr_txt) {
        BufferedImage image = null;
        try {
            int x_slova_u_redu=40;    
            
            int x_size=300;	
            int y_size=300;
            image = new BufferedImage(x_size, y_size, BufferedImage.TYPE_INT_RGB);           
                     
            Graphics2D g = image.createGraphics();
            // The white fill matters because a new TYPE_INT_RGB image starts black, and the
            // transparent parts of the QR image would otherwise show as black.
            g.setColor(Color.WHITE );
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();                     
            Graphics g1 = image.getGraphics(); 
                        
            g1.setColor(Color.BLACK);            
            BufferedImage test_qr=kreiraj_qr_barcode(qr_txt);

            Image w_jpeg=test_qr;
            g1.drawImage(w_jpeg, 10, 10, null, null);	           
            
        } catch (Exception sqle) {
            sqle.printStackTrace();  
            System.out.println(sqle.getMessage()); 

        }
        return image;
    }
	
	
	 /**
	  * Removes the first line from the text area and returns it: for "ab\ncd" it returns "ab" and
	  * leaves "cd". With no newline, indexOf gives -1 and substring(0, -1) throws before setText,
	  * so the area is left as is and "" is returned. Any other exception, such as from a null
	  * argument, also yields "".
	  */
	 public static String Get_line(JTextArea w_koment){
	    	String s_komentar="";
	    	
	    	int pozicija=0;
	    	String w_right="";
	    	String w_result="";
	    	
	    	try{
	    		s_komentar=w_koment.getText();
	    		
	    		pozicija=s_komentar.indexOf("\n");
                
	    		w_right=s_komentar.substring(pozicija+1,s_komentar.length());
	    		w_result=s_komentar.substring(0,pozicija);
	    		w_koment.setText(w_right);

                   
	    	}catch (Exception sqle){
	    		return "";
	    	}
	    	return w_result;
	    }

	
	/**
	 * Encodes the text after Fun.Convert and copies the QR onto a 120 by 120 ARGB image. Pixels
	 * the copy does not cover keep alpha 0, which shouldPrintColor treats as blank. On any
	 * exception it logs the error and returns null.
	 */
	public static BufferedImage kreiraj_qr_barcode(String text) {
		
		try {
			text=Fun.Convert(text);
			byte b[ ] = new byte[ text.length() ];
			for( int k = 0 ; k < text.length(); k++) {
				b[ k ] = (byte)text.charAt( k );
			}
		    BarcodeQRCode qrcode = new BarcodeQRCode(text,120, 120, null);
		    java.awt.Image image = qrcode.createAwtImage(Color.BLACK, Color.WHITE);
		    
		    /** 6 je TYPE_INT_ARGB */
		    BufferedImage bufImg= new BufferedImage(120,120,6);
		    bufImg.getGraphics().drawImage(image, 0, 0, null);
		    bufImg.getGraphics().dispose();
		    qrcode.getImage();

		    return bufImg;
		    
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Works like kreiraj_qr_barcode, with qr_size as both the requested QR size and the side of
	 * the returned image.
	 */
	public static BufferedImage kreiraj_qr_barcode2(String text, int qr_size) {
		
		try {
			text=Fun.Convert(text);
			byte b[ ] = new byte[ text.length() ];
			for( int k = 0 ; k < text.length(); k++) {
				b[ k ] = (byte)text.charAt( k );
			}
		    BarcodeQRCode qrcode = new BarcodeQRCode(text ,qr_size,qr_size, null);
		    java.awt.Image image = qrcode.createAwtImage(Color.BLACK, Color.WHITE);
		    
		    /** 6 je TYPE_INT_ARGB */
		    BufferedImage bufImg= new BufferedImage(qr_size,qr_size,6);
		    bufImg.getGraphics().drawImage(image, 0, 0, null);
		    bufImg.getGraphics().dispose();
		    qrcode.getImage();

		    return bufImg;
		    
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * For qr_size 250, the width bytes are 0xFA and 0x00, and bands go out at y = 0, 24, ..., 240,
	 * eleven in all, each with 3 × 250 = 750 bytes of image data. The last band's rows past 249
	 * are sent as zero bits. If kreiraj_qr_barcode2 returns null, getPixelsSlow throws a
	 * NullPointerException that reaches the caller.
	 */
	public static void printImage(String qr_txt, FileOutputStream out, int qr_size) {

		BufferedImage test_qr=kreiraj_qr_barcode2(qr_txt,qr_size);

	    int[][] pixels = getPixelsSlow(test_qr);

	    // We need to send the black pixels of the image to the printer so that it draw the QR code.
	    for (int y = 0; y < pixels.length; y += 24) {

	      // When done sending graphics, a newline is added to the output
	      // so that the printer actually prints what has been sent so far

	      write(Commands.LINE_SPACE_24,out); // May have to adjust if the gaps become irregular
	      write(Commands.SELECT_BIT_IMAGE_MODE,out); // Bit image mode, 24-dot, "send me n bytes and I'll print them as an image", n follows
	      write(new byte[]{ (byte)(0xff & pixels[y].length), (byte)((0xff00 & pixels[y].length) >> 8) },out); // Width, 16-bit: low byte first, then high byte.
	      for (int x = 0; x < pixels[y].length; x++) {
	        write(recollectSlice(y, x, pixels),out);
	      }

	      write(Commands.CTL_LF,out); // Advance to the next line so that we start sending image data from the beginning

	    }
	    // These extra line feeds add blank lines below the last band of the code.
	    write(Commands.CTL_LF,out);
	    write(Commands.CTL_LF,out);
	    write(Commands.CTL_LF,out);
	    write(Commands.CTL_LF,out); 
	    write(Commands.CTL_LF,out);
	    
	}
	
	/**
	 * Copies the pixels into a [row][column] array of packed ARGB ints, so pixels.length is the
	 * height and each row's length is the width, as printImage expects.
	 */
	private static int[][] getPixelsSlow(BufferedImage image) {
	    int width = image.getWidth();
	    int height = image.getHeight();
	    int[][] result = new int[height][width];



	    for (int row = 0; row < height; row++) {
	      for (int col = 0; col < width; col++) {
	        result[row][col] = image.getRGB(col, row);
	      }
	    }

	    return result;
	  }
	
	/**
	 * Packs a 24-pixel-high column at x, starting at row y, into three bytes, with the top row of
	 * each group of eight in the highest bit; rows beyond the image stay 0. For example, a dark
	 * pixel at row y + 9 falls in group i = 1 at b = 1 and sets 0x40 in the second byte.
	 */
	private static byte[] recollectSlice(int y, int x, int[][] img) {
	    byte[] slices = new byte[] { 0, 0, 0 };
	    for (int yy = y, i = 0; yy < y + 24 && i < 3; yy += 8, i++) {
	      byte slice = 0;
	      for (int b = 0; b < 8; b++) {
	        int yyy = yy + b;
	        if (yyy >= img.length) {
	          continue;
	        }
	        int col = img[yyy][x];
	        boolean v = shouldPrintColor(col);
	        slice |= (byte) ((v ? 1 : 0) << (7 - b));
	      }
	      slices[i] = slice;
	    }

	    return slices;
	  }

	  /**
	   * A pixel prints only when it is fully opaque and its weighted luminance is below 127. Black
	   * gives 0 and prints, gray (100, 100, 100) gives about 100 and prints, and gray (200, 200,
	   * 200) or white does not.
	   */
	  private static boolean shouldPrintColor(int col) {
	    final int threshold = 127;
	    int a, r, g, b, luminance;
	    a = (col >> 24) & 0xff;
	    if (a != 0xff) { // Ignore transparencies
	      return false;
	    }

	    r = (col >> 16) & 0xff;
	    g = (col >> 8) & 0xff;
	    b = col & 0xff;

	    luminance = (int) (0.299 * r + 0.587 * g + 0.114 * b);

	    return luminance < threshold;
	  }
	
	 /**
	  * Exceptions, including the NullPointerException from a null stream, are logged and
	  * swallowed, so printImage keeps writing the remaining commands after a failed write.
	  */
	 public static void write(byte[] command,FileOutputStream out) {
		    try {
		       out.write(command);
		    } catch (Exception e) {
		    System.err.println(e.getMessage());
		    e.printStackTrace();
		    }
	 }


	/**
	 * Takes the print service route, so the null stream is never touched and qr_size 250 has no
	 * effect.
	 */
	public static void main(String[] args) {
		String qr_txt="https://porezna.gov.hr/rn?zki=72c978cf58b760777dbaf81358548755&datv=20200615_0954&izn=2955,98";
		print_JirQR(qr_txt,"STAR2",null,250);
	}
}

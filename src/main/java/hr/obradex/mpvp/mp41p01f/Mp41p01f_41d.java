/*
 * Builds one retail invoice as an A4 PDF and then passes its path to Fun.run. The constructor
 * reads settings, connects to the database, picks a unique file name and runs Report0 while the
 * document is open. Report0 runs the invoice query twice: one result set drives the line loop, and
 * the other is handed to PageHead, which redraws the page heading whenever a page break is forced.
 * Each line prints as two rows, and running totals in shared fields feed group subtotals, grand
 * totals, a per-rate VAT table and a packaging refund line. A nested page-event class draws footer
 * text and a page count.
 */
package hr.obradex.mpvp.mp41p01f;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BarcodeQRCode;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JTextArea;

//********************************************************************************
public class Mp41p01f_41d {
	   //***************************************************************************
		public int w_R_oker      = 246 ; //F6;
	    /**
	     * Each colour is stored as three int components from 0 to 255, later passed to
	     * java.awt.Color and wrapped in an iText BaseColor. The oker triple fills the
	     * column-heading cells of the line table and of the VAT table.
	     */
	    public int w_G_oker      = 245 ; //F5;
	    public int w_B_oker      = 227 ; //E3;

	    /**
	     * The plava triple fills the group heading row that is printed when lines are sorted by
	     * goods group.
	     */
	    public int w_R_plava     =  86 ; //56;
	    public int w_G_plava     = 187 ; //BB;
	    public int w_B_plava     = 245 ; //F5;

	    public int w_R_zuta1     = 252 ; //FC;
	    public int w_G_zuta1     = 254 ; //FE;
	    public int w_B_zuta1     = 108 ; //6C;

	    public int w_R_zuta2     = 248 ; //F8;
	    public int w_G_zuta2     = 210 ; //D2;
	    public int w_B_zuta2     =  30 ; //1E;

	    public int w_R_siva      = 173 ; //AD;
	    public int w_G_siva      = 173 ; //AD;
	    public int w_B_siva      = 173 ; //AD;

	    public int w_R_crvena    = 252 ; //FC;
	    public int w_G_crvena    = 170 ; //AA;
	    public int w_B_crvena    = 141 ; //8D;

	    public int w_R_zelena    = 134 ; //86;
	    public int w_G_zelena    = 254 ; //FE;
	    public int w_B_zelena    = 122 ; //7A;

	    public int w_R_boja      = 252 ; //FC;
	    public int w_G_boja      = 170 ; //AA;
	    public int w_B_boja      = 141 ; //8D;

	   //***************************************************************************

		Document  document = null;
	    /**
	     * The writer is bound to the document in the constructor. Report0 and PageHead use it to
	     * read the current vertical position and to draw directly onto the page.
	     */
	    PdfWriter writer;
	    public String	databaseDirectory	="";
	    public String   sNameOfPdf="";
	    public String   acrobatpath="";

	    public String	pdfDirectory="";
	    public String   dbDriver="";
	    public String   dbUrl="";
	    public String   dbUser="";
	    public String   dbPassword="";
	    public String   logoFile="";
	    public String   logoX="";
	    public String   logoY="";
	    public String   logoposX="";
	    public String   logoposY="";
	    public String   logoOfset="";
	    public String   fontpath="";
	    public String   potpisfontpath="";
	    public float    F_logoOfset;

	    /**
	     * This single connection is shared by every lookup except citaj_oper, which asks IniXml
	     * for its own connection.
	     */
	    public Connection con;

	    /**
	     * Prefix of the generated PDF name. File.createTempFile needs a prefix of at least three
	     * characters, and this value meets that.
	     */
	    public String naziv_cjenika    ="Rac_MP_";
	    public String w_poduzece=  "0";
	    public String w_nivo    =	"0";
	    public String w_skladiste=	"0";
	    public String w_trgovina=	"0";
	    public String w_godina  =	"0";
	    public String w_status  =	"0";
	    public String w_operater=	"";
	    public String w_sifskla =	"";
	    public String w_brojizd =   "";
	    public String w_tipizda =   "";
	    public int    w_tipiz   =   0  ;
	    public String w_nazpart1="";
	    public String w_nazpart2="";
	    public String w_ulpart  ="";
	    public String w_opcina  ="";
	    public String w_zirorac = "";
	    public String w_pdv     = "";
	    public String w_oib     = "";
	    public int	  w_tipira  =  0  ;
	    public int    w_drzava  =  0  ;
	    public String w_nazmje  ="";
	    public  String w_naztrg  ="";
	    public String w_nazskla ="";

	    public String w_nazobracpp ="";
	    public String w_nazprom    ="";
	    public String tvrprom_kraj ="";

	    /**
	     * Boxed per-line values taken from the first row of each line, used only for formatting.
	     * The k_ primitives below carry the same numbers into the totals.
	     */
	    public  Double w_kolicina=new Double(0.00);
	    public  Double w_vpcije  =new Double(0.00);
	    public  Double w_vpvrije =new Double(0.00);
	    public  Double w_rabvrije=new Double(0.00);
	    public  Double w_porez   =new Double(0.00);
	    public  Double w_porvrije=new Double(0.00);
	    public  Double w_zanaplatu=new Double(0.00);
	    public  Double w_zavtro1 =new Double(0.00);
	    public  Double w_zavtro2 =new Double(0.00);
	    public  Double w_zavtro3 =new Double(0.00);

	    /**
	     * Boxed copies of the second row's values, which are read from tizdstad_mp for the same
	     * line number.
	     */
	    public  Double wd_kolicina=new Double(0.00);
	    public  Double wd_vpcije  =new Double(0.00);
	    public  Double wd_vpvrije =new Double(0.00);
	    public  Double wd_rabvrije=new Double(0.00);
	    public  Double wd_porez   =new Double(0.00);
	    public  Double wd_porvrije=new Double(0.00);
	    public  Double wd_zanaplatu=new Double(0.00);
	    public  Double wd_zavtro1 =new Double(0.00);
	    public  Double wd_zavtro2 =new Double(0.00);
	    public  Double wd_zavtro3 =new Double(0.00);

	    /**
	     * Per-line primitives from the first row. They are zeroed at the end of every loop pass,
	     * so a column that fails to read in the next line falls back to 0 instead of the previous
	     * line's value.
	     */
	    public  double k_kolicina=0.00;
	    public  double k_vpcije  =0.00;
	    public  double k_vpvrije =0.00;
	    public  double k_rabvrije=0.00;
	    public  double k_porez   =0.00;
	    public  double k_porvrije=0.00;
	    public  double k_zanaplatu=0.00;

	    /**
	     * Per-line primitives from the second row, zeroed together with the k_ fields after each
	     * line.
	     */
	    public  double kd_kolicina=0.00;
	    public  double kd_vpcije  =0.00;
	    public  double kd_vpvrije =0.00;
	    public  double kd_rabvrije=0.00;
	    public  double kd_porez   =0.00;
	    public  double kd_porvrije=0.00;
	    public  double kd_zanaplatu=0.00;

	    /**
	     * Grand totals over the first rows, summed only for lines whose article has ambalaza R, r
	     * or U. k1_zanaplatu becomes both the printed total and the amount in the QR text, and
	     * k1_pet decides whether the packaging refund row appears.
	     */
	    public  double k1_kolicina=0.00;
	    public  double k1_vpcije  =0.00;
	    public  double k1_vpvrije =0.00;
	    public  double k1_rabvrije=0.00;
	    public  double k1_porez   =0.00;
	    public  double k1_porvrije=0.00;
	    public  double k1_zanaplatu=0.00;
	    public  double k1_osnovica0=0.00;
	    public  double k1_osnovica10=0.00;
	    public  double k1_osnovica22=0.00;
	    public  double k1_osnovica23=0.00;
	    public  double k1_pet     =0.00;

	    /**
	     * Grand totals over the second rows. k1d_zanaplatu is printed under the main total,
	     * labelled with the document currency name.
	     */
	    public  double k1d_kolicina=0.00;
	    public  double k1d_vpcije  =0.00;
	    public  double k1d_vpvrije =0.00;
	    public  double k1d_rabvrije=0.00;
	    public  double k1d_porez   =0.00;
	    public  double k1d_porvrije=0.00;
	    public  double k1d_zanaplatu=0.00;
	    public  double k1d_osnovica0=0.00;
	    public  double k1d_osnovica10=0.00;
	    public  double k1d_osnovica22=0.00;
	    public  double k1d_osnovica23=0.00;
	    public  double k1d_pet     =0.00;

	    /**
	     * Goods-group subtotals over the first rows. They are reset each time the group code
	     * changes, and kr_zanaplatu is printed in the group's UKUPNO row.
	     */
	    public  double kr_kolicina=0.00;
	    public  double kr_vpcije  =0.00;
	    public  double kr_vpvrije =0.00;
	    public  double kr_rabvrije=0.00;
	    public  double kr_porez   =0.00;
	    public  double kr_porvrije=0.00;
	    public  double kr_zanaplatu=0.00;
	    public  double kr_osnovica0=0.00;
	    public  double kr_osnovica10=0.00;
	    public  double kr_osnovica22=0.00;
	    public  double kr_osnovica23=0.00;
	    public  double kr_pet     =0.00;

	    /**
	     * Goods-group subtotals over the second rows, reset together with the kr_ fields.
	     */
	    public  double krd_kolicina=0.00;
	    public  double krd_vpcije  =0.00;
	    public  double krd_vpvrije =0.00;
	    public  double krd_rabvrije=0.00;
	    public  double krd_porez   =0.00;
	    public  double krd_porvrije=0.00;
	    public  double krd_zanaplatu=0.00;
	    public  double krd_osnovica0=0.00;
	    public  double krd_osnovica10=0.00;
	    public  double krd_osnovica22=0.00;
	    public  double krd_osnovica23=0.00;
	    public  double krd_pet     =0.00;

	    public  double k_zavtro =0.00;
	    public  double k_zavtro1 =0.00;
	    public  double k_zavtro2=0.00;
	    public  double k_zavtro3=0.00;

	    public  double kd_zavtro =0.00;
	    public  double kd_zavtro1 =0.00;
	    public  double kd_zavtro2=0.00;
	    public  double kd_zavtro3=0.00;

	    /**
	     * Header text from tracgla. When w_daliglava is non-zero, PageHead prints w_glava as a
	     * table row in place of the logo image.
	     */
	    public  String w_glava  ="";
	    public  int    w_daliglava=0;
	    public  String w_prije  ="";
	    public  String w_poslije="";

	    public  String w_zag   ="";

	    /**
	     * Flags of 1 switch on the w_prije text printed under the page heading, the w_poslije text
	     * printed after the totals, and the three-line w_zag footer drawn by onEndPage.
	     */
	    public  int    w_daliprije=0;
	    public  int    w_daliposlije=0;
	    public  int    w_dalizag=0;

	    public  String k_ozrab="";
	    public  String k_oztros1="";
	    public  String k_oztros2="";
	    public  String k_oztros3="";
	    /**
	     * Read from tcheck entry POMAK, and 0 if that value is missing or not numeric. It raises
	     * the footer and page-count text by this many points, and it is passed as the needed
	     * height when the VAT and packaging rows test for space.
	     */
	    public  int    pomak_strane=0;

	    /**
	     * Rebuilt for every line as "(oznfis) - nazplac", so the payment line after the totals
	     * shows the value from the last line read.
	     */
	    public  String  w_nazplac="";

	    /**
	     * Default title, replaced in PageHead by the tcheck value unless the document type is 5.
	     */
	    public String w_naziv_dokumenta   = "RAČUN";
	    public String w_pozivnabroj="partner-račN";
	    public int    wbrojac = 0;
	    public int    ppppp = 0;
	    public int    i     = 0;
	    public double pom_calc = 0;

	    /**
	     * Default signature line, overwritten by citaj_potpis when tkomentar holds a matching row.
	     */
	    public String tractxt_potpis   = "        Fakturirao                                                                                                  Direktor " ;

	    /**
	     * When this is 1, the date block moves to the left and the buyer address block to the
	     * right. With the default 0, dates sit on the right and the address on the left.
	     */
	    public int w_desni_prozor=0;
	    public int pomak_desno   =0;
	    /**
	     * Extra downward shift in points for the absolutely placed buyer address, loaded from
	     * tlogo.pomak_adr by citaj_logo.
	     */
	    public int pomak_adr=0;
	    public int pomak_jpg=0;

	    /**
	     * Option flags read in Report0 and PageHead. A value of 1 switches on the behaviour; any
	     * other value leaves the default.
	     */
	    int dali_kolicina_0=0;
	    int dali_sort_robgrup=0;
	    int dali_robgrup_sume=0;
	    int w_dali_obracun_pdv=0;
	    int dali_pdv_po_obracpp=0;
	    int dali_naziv_art=0;

	    /**
	     * Four text holders that rastavi_nazart fills by cutting an article name at fixed
	     * positions. Their trimmed text becomes the first four cells of each line row.
	     */
	    public JFormattedTextField w_usluga;
	    public JFormattedTextField w_razdoblje;
	    public JFormattedTextField w_osoba;
	    public JFormattedTextField w_dana;

	    /**
	     * Currency short name and exchange rate of the document, copied from the header row in
	     * PageHead. The rate divides the domestic VAT amounts into the currency columns.
	     */
	    public String  valuta_nazval= "Kn";
	    public double valuta_tecaj  = 0.00;
	    /**
	     * QR payload built in two parts: the fiscal code, date and time while the first line is
	     * read, then the amount once the totals are known.
	     */
	    public String  TEXT_BC_QR = "";

	    /**
	     * This field is cleared by onStartPage on the first page. Report0 declares a local
	     * variable of the same name, so the line loop does not see this field.
	     */
	    boolean prvi_prolaz=true;

	    //***************************************************************************
	    public static void main (String args[]) {
	        try {
	            // All the work, from reading settings to writing the PDF, runs inside the
	            // constructor.
	            Mp41p01f_41d m = new Mp41p01f_41d(args);
	            try { m.wait(100); }
	            catch (Exception e) { }
	        } catch (Exception e) {
	            e.printStackTrace();
	            System.out.println("Error in main");
	        }
	    }
	    //***************************************************************************
	    public Mp41p01f_41d(String[] args) {
	        // At least ten arguments are required, and indexing throws on a shorter array. The
	        // first nine positions fill the company, level, warehouse, shop, year, status,
	        // operator, warehouse code and issue number. The tenth is the document type, which
	        // chooses the query filter and the title layout.
	        w_poduzece     = args[0];   //poduzece
	        w_nivo         = args[1];   //nivo
	        w_skladiste    = args[2];
	        w_trgovina     = args[3];
	        w_godina       = args[4];
	        w_status       = args[5];
	        w_operater     = args[6];   //operater
	        w_sifskla      = args[7];   //skladiste
	        w_brojizd      = args[8];   //broj izdatnice
	        w_tipizda      = args[9];   //tip_izdatnice

	        // Fields are created before any PDF work because rastavi_nazart and the line rows read
	        // them.
	        w_usluga	   = new JFormattedTextField();
	        w_usluga.setValue(new String(" "));
	        w_razdoblje    = new JFormattedTextField();
	        w_razdoblje.setValue(new String(" "));
	        w_osoba        = new JFormattedTextField();
	        w_osoba.setValue(new String(" "));
	        w_dana         = new JFormattedTextField();
	        w_dana.setValue(new String(" "));
	        //uzmi podatke iz INI datoteke
	        try {
	            // IniXml must be initialised before IniXml.opcije is read. A failure is only
	            // printed, and each key then falls back to "N/A".
	            IniXml.IniXml();
	        } catch (Exception ep) {
	            ep.printStackTrace();
	        };
	        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	        pdfDirectory	  = IniXml.opcije.get("pdfDirectory","N/A");
	        acrobatpath	      = IniXml.opcije.get("acrobatpath","N/A");
	        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
	        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
	        dbUser            = IniXml.opcije.get("dbUser","N/A");
	        dbPassword        = IniXml.opcije.get("dbPassword","N/A");
	        fontpath          = IniXml.opcije.get("fontpath","N/A");
	        potpisfontpath    = IniXml.opcije.get("potpisfontpath","N/A");

	        try {
	            // If no connection is obtained, con stays null and every later query fails inside
	            // its own catch block.
	            con          =IniXml.getConnection();
	        } catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());} ;
	        // This name is used only when createTempFile fails. Otherwise the canonical path of
	        // the new, uniquely named file replaces it.
	        sNameOfPdf          =pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
	        //*************************************************
	        //*****      TRICK ZA GENERIRANJE RANDOM FILENAME
	        File pdfDirFile      =new File(pdfDirectory);
	        File tempPdfFile     =new File(naziv_cjenika);
	        // createTempFile makes an empty file named "Rac_MP_" plus a generated part plus ".pdf"
	        // in pdfDirectory. Concurrent runs therefore never write to the same file.
	        try {  tempPdfFile      =File.createTempFile (naziv_cjenika, ".pdf", pdfDirFile); sNameOfPdf=tempPdfFile.getCanonicalPath(); }
	       	catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());};
	        //*************************************************

	        logoFile          = IniXml.opcije.get("logoFile","N/A")  ;
	        // The INI logo settings are defaults only. citaj_logo replaces them with the tlogo row
	        // for this company and shop when such a row exists.
	        logoX             = IniXml.opcije.get("logoX","N/A")     ;
	        logoY             = IniXml.opcije.get("logoY","N/A")     ;
	        logoposX          = IniXml.opcije.get("logoposX","N/A")  ;
	        logoposY          = IniXml.opcije.get("logoposY","N/A")  ;
	        logoOfset         = IniXml.opcije.get("logoOfset","N/A") ;
	        // Must run before the next statement because it can replace logoOfset, and must run
	        // after the connection is opened because it queries tlogo.
	        citaj_logo();

	        // logoOfset must be numeric here. PageHead uses it as the leading of the title cell,
	        // which moves all following heading content down by that many points.
	        F_logoOfset=Float.parseFloat(logoOfset);

	        // step 1: creation of a document-object
	        try {
	            // A4 is 595 points wide, so the 26-point side margins leave 543 points. Every
	            // 530-point table fits inside that width.
	            document = new Document(PageSize.A4, 26, 26, 25, 25);
	            // step 2: creation of a writer
	            writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	            // page event listener for header and footer

	            MyPageEvents events = new MyPageEvents();
	            // The listener must be registered before document.open, so that onOpenDocument
	            // creates its font and page-count template.
	            writer.setPageEvent(events);

	            document.addAuthor("Example Software d.o.o.");
	            document.addCreator("Mp/Vp.java ver. 1.04");
	            document.addSubject(Fun.Convert("RaČun"));
	            document.open();
	            // Report0 writes the whole invoice. document.close then fires onCloseDocument,
	            // which fills in the total page count before the file is handed to Fun.run.
	            Report0(args);
	            document.close();
	            String[] runArgs={sNameOfPdf};
	            Fun.run(runArgs);
	        } catch (Exception e) { e.printStackTrace(); };
	    }
	    //***************************************************************************
	    private void Report0(String[] args)  {
	        try {

	            // Company-level options from Fun.GetChk. Option 18 of Mp41p01 enables the tobracpp
	            // lookup in citaj_vrprom. Options 1 and 2 of Mp41p01_41 enable sorting by goods
	            // group and the group subtotals.
	            dali_pdv_po_obracpp=Fun.GetChk(con,w_poduzece,"Mp41p01",18);
	            dali_sort_robgrup=Fun.GetChk(con,w_poduzece,"Mp41p01_41",1);
	            dali_robgrup_sume=Fun.GetChk(con,w_poduzece,"Mp41p01_41",2);
	            dali_naziv_art=Fun.GetChk(con,w_poduzece,"Mp41p01_41",3);

	            try {
	                // A missing or non-numeric POMAK entry, including the empty string that
	                // GetCheck returns when no row exists, leaves the shift at 0.
	                pomak_strane=Integer.parseInt(GetCheck(w_poduzece,"Mp41p01","POMAK").trim());
	            } catch (Exception sqle) { pomak_strane=0;}

	            try {
	                dali_kolicina_0=Fun.GetChk(con,w_poduzece,"Mp41p01",16);
	            } catch (Exception sqle) { dali_kolicina_0=0;}
	            //******************************************************* prije poslije
	            try {
	                // Reads the optional texts and their on/off flags for this company and shop.
	                // If no row exists, all texts stay empty and all flags stay 0.
	                ResultSet rs=FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_trgovina) );
	                if (rs.next()) {
	                    w_prije     = rs.getString("prije".trim()     );
	                	w_poslije   = rs.getString("poslije".trim()   );
	                	w_zag       = rs.getString("zag".trim()       );
	                    w_daliprije = Integer.parseInt(rs.getString("daliprije".trim()));
	          		    w_daliposlije = Integer.parseInt(rs.getString("daliposlije".trim()));
	                    w_dalizag       = Integer.parseInt(rs.getString("dalizag".trim()));
	                }
	                rs.close();
	            } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }


	            try {
	                // Reads the optional header text for this company and shop. If no row exists,
	                // w_daliglava stays 0 and the logo image is used.
	                String sql="select *    from tracgla  where poduzece = ?" +
	                									" and   oj       = ?" ;
	                PreparedStatement stmt_read = con.prepareStatement(sql);
	                stmt_read.setString(1, w_poduzece.trim());
	                stmt_read.setString(2, w_trgovina.trim());
	                ResultSet rs        = stmt_read.executeQuery();
	                if (rs.next()) {
	                    w_daliglava   = Integer.parseInt(rs.getString("daliglava".trim()));
	                    w_glava       = rs.getString("glava");
	                }
	                rs.close();
	                stmt_read.close();}
	            catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	            //***************************************************
	            BaseFont wtimes=BaseFont.createFont(fontpath, "Cp1250", true);
	            // Cp1250 is the Windows Central European code page, and the true flag embeds the
	            // font in the PDF. cour10b is 12 points despite its name, the same size as
	            // cour12b.
	            Font cour8    = new Font(wtimes, 8, Font.BOLD);
	            Font cour10   = new Font(wtimes, 10, Font.NORMAL);
	            Font cour10b  = new Font(wtimes, 12,  Font.BOLD);
	            Font cour12b  = new Font(wtimes, 12,  Font.BOLD);

	            Font poziv	  = new Font(wtimes, 12,  Font.BOLD);

	            // Thirty rows indexed by VAT rate, from 0 to 29. Column 2 gathers the tax base and
	            // column 3 the tax amount, and both start at zero.
	            Object [][]porezi=getPorezi();

	            String w_filter   =  " ";

	            // Document type 5 is looked up by invoice number (brojfak) rather than by issue
	            // number (brojizd). The same choice is repeated in citaj_deviznu_izdatnicu.
	            if (w_tipizda.compareTo("5")==0) { w_filter="   and t1.brojfak       = ?";}
	            else                             { w_filter="   and t1.brojizd     = ?";}

	            String w_zki="";
	            String w_jir="";
	            // By default, lines with zero quantity are left out. Option 16 of Mp41p01 removes
	            // this condition, so such lines are printed too.
	            String w_nula =  " and   t2.kolizl <> 0  ";
	            if (dali_kolicina_0==1) { w_nula="";}

	            // Normal order follows the line number. With group sorting on, lines come ordered
	            // by goods group and article, which the group-change test in the loop depends on.
	            String w_sort=" order by  poduzece,godizd,brojizd,brstaiz ";
	            if (dali_sort_robgrup==1) {w_sort=" order by  poduzece,godizd,sifrogr,sifart ";  }

	            // Joins header, lines, articles, payment methods and currencies. Each result row
	            // is one invoice line carrying a full copy of the header columns, so either result
	            // set can supply header data.
	            String sql="select t1.poduzece   ,        t1.brojizd    ,        t1.godizd     ,        t1.datizd     ,        t1.sifpart    ,        t1.vlapart    ,        t1.sifprom    ,        t1.datfak     ,        t1.brojfak    ,        t1.sifskla    ,        t1.statusdo   ,        t1.obracpp    ,        t1.tippart    ,        t1.siftipk    ,        t1.rabgla     ,        t1.tipizda    ,        t1.punidat    ,        t1.sysdat     ,        t1.datobr     ,        t1.kamion     ,        t1.autom      ,        t1.rokdvo     ,        t1.nacotp     ,        t1.izdat      ,        t1.komentar   ,        t1.sifval     ,        t5.kratval as nazval  ,        t1.tecaj      ,        t1.siftrg     ,        t1.bropri     ,        t1.broobr     ,        t1.oper ,        t1.sat  ,        t1.zki  ,        t1.jir  ,        t1.retry_num ,        t1.greska ,        t1.paragon ,        t1.zahtjev ,        t1.odgovor ,        t1.fistime ,        t2.brstaiz    ,        t2.sifart     ,        t2.kolizl     ,        t2.vpmarz     ,        t2.vpcije     ,        t2.vtroizvo   ,        t2.vporez1    ,        t2.vporez2    ,        t2.vporez3    ,        t2.stopapos   ,        t2.stopafix   ,        t2.sifpor     ,        t2.vrabat     ,        t2.rabsta     ,        t2.nazart     ,        t2.jm          ,        t2.broobr     ,        t2.tip     ,        t2.pet     ,        t3.ambalaza   ,        t3.sifrogr   ,        t4.oznfis    ,        t4.nazplac       from tizdgla_mp t1 , tizdsta_mp t2, tartikli t3, tvrplac t4 , tvalute t5   where t1.poduzece    = ?" +
	                                         " and   t2.poduzece    = ?" +
	                                         " and   t3.poduzece    = ?" +
	                                         " and   t4.poduzece    = ?" +
	                                         " and   t1.sifskla     = ?"+
	                                         " and   t2.sifskla     = ?"+
	                                         " and   t5.poduzece    = ?"+
	                                         w_nula+
	                                         " and   t1.godizd      = ?" +
	                                         " and   t2.godizd      = ?" +
	                                         " and   t1.brojizd     = "+"t2.brojizd "+
	                                         " and   t2.sifart      = "+"t3.sifart  "+
	                                         " and   t1.obracpp     = "+"t4.sifplac  "+
	                                         " and   t1.sifval      = "+"t5.sifval  "+
	                                         w_filter+w_sort;

	            Fun.MyDebug("PRT="+sql);
	            // Parameters in placeholder order: four company codes for t1 to t4, two warehouse
	            // codes, the company code for t5, two years, and the number matched by the filter.
	            String[] sqlParams = { w_poduzece.trim(), w_poduzece.trim(), w_poduzece.trim(), w_poduzece.trim(),
	                                   w_sifskla.trim(), w_sifskla.trim(), w_poduzece.trim(),
	                                   w_godina, w_godina, w_brojizd.trim() };
	            PreparedStatement stmt = con.prepareStatement(sql);
	            // A second, independent cursor over the same rows. PageHead moves it one row per
	            // call, so the line loop in rs is not disturbed by page headings.
	            PreparedStatement stmt1 = con.prepareStatement(sql);
	            for (int n = 0; n < sqlParams.length; n++) {
	                stmt.setString(n + 1, sqlParams[n]);
	                stmt1.setString(n + 1, sqlParams[n]);
	            }
	            ResultSet rs=stmt.executeQuery();
	            ResultSet rs1=stmt1.executeQuery();

	            // Draws the first page heading before any line is written, and moves rs1 onto the
	            // first row.
	            PageHead(args, rs1);

	            // The grouping sizes are set by the last group in each pattern, so all of these
	            // group thousands by three; for example 1234567.891 becomes 1,234,567.891 with a
	            // quantity pattern. f_tecaj has no grouping and is used only for the QR amount.
	            DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
	            DecimalFormat f_tecaj    = new DecimalFormat("#0.00");
	            DecimalFormat f_iznos    = new DecimalFormat("######,##0.00");
	            DecimalFormat f_rabat    = new DecimalFormat("####0.00");
	            DecimalFormat f_postotak = new DecimalFormat("##0.00");
	            //***************************************************
	            //***************************************************
	            PdfPTable datatable = getTable();

	            PdfPCell cell=new PdfPCell(new Phrase(" ", cour10));

	            int w_broj_stavke=0;
	            int w_sifrogr=0;
	            // Local flag that marks the first line, separate from the field of the same name
	            // that the page events use.
	            boolean prvi_prolaz=true;


	            prvi_prolaz=true;
	            // Each pass prints one invoice line as two table rows. Before that, it may close a
	            // goods group and open the next one.
	            while (rs.next()) {
	            	//====================================================================//
	            	if (prvi_prolaz==true) {
	            		 // Begins the QR text with the fiscal code taken from rs1. rs1 is read
	            		 // here rather than rs because PageHead has already moved it onto a row.
	            		 TEXT_BC_QR="https://porezna.gov.hr/rn?zki=";
	            		 TEXT_BC_QR=TEXT_BC_QR+Fun.myGetString(rs1,"zki").trim()+"&";
	     	        	 String ddd=rs1.getString("datizd");
	     	             // The date is read as text shaped like yyyy-MM-dd. The day is taken from
	     	             // index 8, the month from 5 to 7 and the year from 0 to 4, then joined as
	     	             // yyyyMMdd.
	     	             String  dday = ddd.substring(8);
	     	             String  dmonth = ddd.substring(5,7);
	     	             String  dyear = ddd.substring(0,4);
	     	             TEXT_BC_QR=TEXT_BC_QR+"datv="+dyear+dmonth+dday+"_";
	     	             // The time column is stored as digits without separators and is
	     	             // left-padded to six digits. For example, 93015 becomes 093015, and the
	     	             // first four characters, 0930, give hours and minutes. An empty value
	     	             // becomes "  :  :  ", whose first four characters go into the QR text as
	     	             // they are.
	     	             String p_time="  :  :  ";
	     				 try {
	     		             p_time=Fun.myGetString(rs1,"sat").trim();
	     		             if (p_time.length()==0) {p_time="  :  :  ";}
	     		             if (p_time.length()==1) {p_time="00000"+p_time;}
	     		             if (p_time.length()==2) {p_time="0000"+p_time;}
	     		             if (p_time.length()==3) {p_time="000"+p_time;}
	     		             if (p_time.length()==4) {p_time="00"+p_time;}
	     		             if (p_time.length()==5) {p_time="0"+p_time;}
	     				 } catch (Exception sqle) { p_time="  :  :  ";}

	     	             TEXT_BC_QR=TEXT_BC_QR+p_time.substring(0,4)+"&";

	     	            // Remembers the first line's goods group, so the change test below does
	     	            // not fire on the first row.
	     	            w_sifrogr=Fun.myGetInt(rs,"sifrogr");
	            		prvi_prolaz=false;
	            		// With group sorting on, the first group gets a blue heading spanning all
	            		// eight columns.
	            		if (dali_sort_robgrup==1) {
	            			// grupiranje robe po grupama
	            			datatable = getTable();
	        	            cell=new PdfPCell(new Phrase(citaj_robgr(w_sifrogr) , cour8));
	        	            cell.setBorder(15);
	        	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            			cell.setBackgroundColor(new BaseColor(new java.awt.Color(w_R_plava,w_G_plava,w_B_plava)));
	        	            cell.setColspan(8);
	        	            datatable.addCell(cell);
	     	            	// Each table is measured before it is added. If it would reach into
	     	            	// the bottom 170 points, a new page is started and the heading is
	     	            	// redrawn.
	     	            	if (!writer_fitsPage(writer,datatable.getTotalHeight())) {
	        					document.newPage();
	        					PageHead(args,rs1);
	            			}

	        	            document.add(datatable);
	            		}
	            	}

	            	// Goods groups only change at boundaries when lines are sorted by group. With
	            	// the default sort, the same group can appear again later and produce a
	            	// further subtotal.
	            	if (w_sifrogr!= Fun.myGetInt(rs,"sifrogr")) { //provjera za novu grupu
	            		if (dali_robgrup_sume==1) {
	            			datatable = getTable();
	                        cell=new PdfPCell(new Phrase(" ", cour8));
	                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                        cell.setColspan(1);
	                        datatable.addCell(cell);

	        	            // The subtotal takes two rows. The top row, with only its top and side
	        	            // borders, carries the domestic amount. The next table, with only its
	        	            // bottom and side borders, carries the second-row amount, so the pair
	        	            // looks like one boxed cell.
	        	            cell=new PdfPCell(new Phrase("UKUPNO "+citaj_robgr(w_sifrogr).trim(), cour8));
	        	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        	            cell.setColspan(4);
	        				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
	        	            datatable.addCell(cell);

	        				cell=new PdfPCell(new Phrase(f_iznos.format(kr_zanaplatu), cour8));
	        	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        	            cell.setColspan(2);
	        				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
	        				datatable.addCell(cell);

	        	            cell=new PdfPCell(new Phrase("Kn", cour8));
	        	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        	            cell.setColspan(1);
	        	            cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
	        				datatable.addCell(cell);

	     	            	if (!writer_fitsPage(writer,datatable.getTotalHeight())) {
	        					document.newPage();
	        					PageHead(args,rs1);
	            			}

	        	            document.add(datatable);

	            			//********************************
	            			datatable = getTable();
	                        cell=new PdfPCell(new Phrase(" ", cour8));
	                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                        cell.setColspan(1);
	                        datatable.addCell(cell);

	        	            cell=new PdfPCell(new Phrase("", cour8));
	        	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        	            cell.setColspan(4);
	        				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
	        	            datatable.addCell(cell);

	        				cell=new PdfPCell(new Phrase(f_iznos.format(krd_zanaplatu), cour8));
	        	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        	            cell.setColspan(2);
	        				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
	        				datatable.addCell(cell);

	        	            cell=new PdfPCell(new Phrase(valuta_nazval, cour8));
	        	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        	            cell.setColspan(1);
	        	            cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
	        				datatable.addCell(cell);
	        				//*********************************************************
	        				//*********************************************************
	     	            	if (!writer_fitsPage(writer,datatable.getTotalHeight())) {
	        					document.newPage();
	        					PageHead(args,rs1);
	            			}

	        	            document.add(datatable);

	            		}
	            		// Group sums are cleared only after the old group's subtotal is printed,
	            		// and before the current line is added to them.
	            		kr_kolicina  =0;
	            		kr_vpcije    =0;
	            		kr_vpvrije   =0;
	            		kr_rabvrije  =0;
	            		kr_porez     =0;
	            		kr_porvrije  =0;
	            		kr_zanaplatu =0;
	            		kr_osnovica0 =0;
	            		kr_osnovica10=0;
	            		kr_osnovica22=0;
	            		kr_osnovica23=0;
	            		kr_pet       =0;

	            		krd_kolicina  =0;
	            		krd_vpcije    =0;
	            		krd_vpvrije   =0;
	            		krd_rabvrije  =0;
	            		krd_porez     =0;
	            		krd_porvrije  =0;
	            		krd_zanaplatu =0;
	            		krd_osnovica0 =0;
	            		krd_osnovica10=0;
	            		krd_osnovica22=0;
	            		krd_osnovica23=0;
	            		krd_pet       =0;

	            		// The new group code is stored from the current row, and its heading is
	            		// printed before the line that opened the group.
	            		w_sifrogr=Fun.myGetInt(rs,"sifrogr");
	            		if (dali_sort_robgrup==1) {
	            			// grupiranje robe po grupama
	            			datatable = getTable();
	        	            cell=new PdfPCell(new Phrase(citaj_robgr(w_sifrogr).trim() , cour8));
	        	            cell.setBorder(15);
	        	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            			cell.setBackgroundColor(new BaseColor(new java.awt.Color(w_R_plava,w_G_plava,w_B_plava)));
	        	            cell.setColspan(8);
	        	            datatable.addCell(cell);
	     	            	if (!writer_fitsPage(writer,datatable.getTotalHeight())) {
	        					document.newPage();
	        					PageHead(args,rs1);
	            			}

	        	            document.add(datatable);
	            		}
	            	}
	                // Counts printed lines; the count is not shown in the document.
	                w_broj_stavke++;
	                //*****************************************
	                //*****************************************
	                //*****************************************
	                datatable = getTable();
	                // Payment method text for the line after the totals. oznfis goes in
	                // parentheses before the payment method name.
	                w_nazplac="("+Fun.myGetString(rs,"oznfis")+") - "+rs.getString("nazplac");

	                // Must run before the first four cells are built, because those cells read the
	                // text holders it fills.
	                rastavi_nazart(rs.getString("nazart"));

	                // The first row's cells have only top and side borders. The matching second
	                // row has only bottom and side borders, so each line reads as one two-row box.
	                cell=new PdfPCell(new Phrase(w_usluga.getText().trim(), cour8));
	                cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
	                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	                datatable.addCell(cell);

	                cell=new PdfPCell(new Phrase(w_razdoblje.getText().trim(), cour8));
	                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	                cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
	                datatable.addCell(cell);

	                cell=new PdfPCell(new Phrase(w_osoba.getText().trim(), cour8));
	                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	                cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
	                datatable.addCell(cell);

	                cell=new PdfPCell(new Phrase(w_dana.getText().trim(), cour8));
	                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	                cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
	                datatable.addCell(cell);

	                try {
	                	// If the quantity column cannot be read, a blank cell is shown and
	                	// k_kolicina keeps the 0 left by the previous reset.
	                	w_kolicina=new Double(rs.getDouble("kolizl"));
	                	k_kolicina=rs.getDouble("kolizl");
	                	cell=new PdfPCell(new Phrase(f_kolicina.format(w_kolicina), cour8));
	    			} catch (Exception sqle) {
	    					w_kolicina=new Double(0.00);
	    				cell=new PdfPCell(new Phrase(" ", cour8));
	    			}
	    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
	    			datatable.addCell(cell);

	    			try {
	    					w_vpcije=new Double(rs.getDouble("vpcije"));
	    					k_vpcije=rs.getDouble("vpcije");
	    					cell=new PdfPCell(new Phrase(f_iznos.format(w_vpcije), cour8));

	    			} catch (Exception sqle) {cell=new PdfPCell(new Phrase("??????", cour10));}

	    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
	    			datatable.addCell(cell);
	    			//*****************************************
	    			double    pom    = 0;
	    			// Line value is quantity times unit price, passed through Fun.round to 2
	    			// decimals. The amount to pay then subtracts the discount value from vrabat.
	    			// For example, 3 × 19.99 gives 59.97, and a discount of 5.00 leaves 54.97.
	    			pom     = k_kolicina*k_vpcije;
	    			k_vpvrije = Fun.round(pom,2);
	    			w_vpvrije = new Double(Fun.round(pom,2));

	    			try {
	    					w_rabvrije=new Double(rs.getDouble("rabsta"));
	    					w_rabvrije=new Double(rs.getDouble("vrabat"));
	    					k_rabvrije=rs.getDouble("vrabat");
	    			} catch (Exception sqle) {w_rabvrije=new Double(0.00); k_rabvrije=0;}
	    			//*****************************************
	    			try {
	    					// stopapos is the VAT rate. Its whole-number form is later used as the
	    					// row index into the porezi table.
	    					w_porez=new Double(rs.getDouble("stopapos"));
	    					k_porez=rs.getDouble("stopapos");
	    			} catch (Exception sqle) {w_porez=new Double(0.00); k_porez=0;}
	    			//*****************************************
	    			try {
	    					w_porvrije=new Double(rs.getDouble("vporez1"));
	    					k_porvrije=rs.getDouble("vporez1");
	    			} catch (Exception sqle) {w_porvrije=new Double(0.00); k_porvrije=0;}
	    			//*****************************************
	    			//*****************************************

	    			k_zanaplatu=k_vpvrije-k_rabvrije;
	    			w_zanaplatu=new Double(k_zanaplatu);
	    			//******************************************************************************
	    			//******************************************************************************
	    			//******************************************************************************
	    			cell=new PdfPCell(new Phrase(f_iznos.format(k_zanaplatu), cour8));

	    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
	    			datatable.addCell(cell);

	                // The currency label of the first row is fixed. The second row uses
	                // valuta_nazval, read from the header.
	                cell=new PdfPCell(new Phrase("Kn", cour8));
	    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
	    			datatable.addCell(cell);
	            	if (!writer_fitsPage(writer,datatable.getTotalHeight())) {
	   					document.newPage();
	   					PageHead(args,rs1);
	       			}
	                document.add(datatable);

	    			//******************************************************************************
	    			//******************************************************************************
	    			ResultSet rsd=citaj_deviznu_izdatnicu(Fun.myGetInt(rs,"poduzece"),Fun.myGetInt(rs,"brojizd"),Fun.myGetInt(rs,"godizd"),Fun.myGetInt(rs,"sifskla"),Fun.myGetInt(rs,"brstaiz"));
	    			if (!rsd.next()) {Fun.MyDebug("nema stavke devizne izdatnice-"+Fun.myGetInt(rs,"brstaiz") );
	    			}
	    			// A fresh table for the second row, built the same way as the first but from
	    			// rsd and with the first four cells left blank.
	    			datatable = getTable();
	    			//*******************************
	    			rastavi_nazart(rs.getString("nazart"));

	    			cell=new PdfPCell(new Phrase("", cour8));
	    			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
	    			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    			datatable.addCell(cell);
	                cell=new PdfPCell(new Phrase("", cour8));
	                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	                cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
	                datatable.addCell(cell);
	                cell=new PdfPCell(new Phrase("", cour8));
	                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	                cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
	                datatable.addCell(cell);
	                cell=new PdfPCell(new Phrase("", cour8));
	                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	                cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
	                datatable.addCell(cell);

	    			try {
	    					wd_kolicina=new Double(rsd.getDouble("kolizl"));
	    					kd_kolicina=rsd.getDouble("kolizl");
	    					cell=new PdfPCell(new Phrase(f_kolicina.format(wd_kolicina), cour8));

	    			} catch (Exception sqle) {
	    					w_kolicina=new Double(0.00);
	    				    cell=new PdfPCell(new Phrase(" ", cour8));
	    			}
	    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
	    				datatable.addCell(cell);

	    			try {
	    					wd_vpcije=new Double(rsd.getDouble("vpcije"));
	    					kd_vpcije=rsd.getDouble("vpcije");
	    					cell=new PdfPCell(new Phrase(f_iznos.format(wd_vpcije), cour8));

	    			} catch (Exception sqle) {cell=new PdfPCell(new Phrase("??????", cour10));}

	    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
	    				datatable.addCell(cell);
	    			//*****************************************
	    			pom     = 0;
	    			// Same calculation as the first row, using the second-row quantity and price.
	    			pom     = kd_kolicina*kd_vpcije;
	    			kd_vpvrije = Fun.round(pom,2);
	    			wd_vpvrije = new Double(Fun.round(pom,2));

	    			try {
	    					wd_rabvrije=new Double(rsd.getDouble("rabsta"));
	    					wd_rabvrije=new Double(rsd.getDouble("vrabat"));
	    					kd_rabvrije=rsd.getDouble("vrabat");
	    			} catch (Exception sqle) {wd_rabvrije=new Double(0.00); kd_rabvrije=0;}
	    			//*****************************************
	    			try {
	    					wd_porez=new Double(rsd.getDouble("stopapos"));
	    					kd_porez=rsd.getDouble("stopapos");
	    			} catch (Exception sqle) {wd_porez=new Double(0.00); kd_porez=0;}
	    			//*****************************************
	    			try {
	    					wd_porvrije=new Double(rsd.getDouble("vporez1"));
	    					kd_porvrije=rsd.getDouble("vporez1");
	    			} catch (Exception sqle) {wd_porvrije=new Double(0.00); kd_porvrije=0;}
	    			//*****************************************
	    			//*****************************************

	    			kd_zanaplatu=kd_vpvrije-kd_rabvrije;
	    			wd_zanaplatu=new Double(kd_zanaplatu);
	    			//******************************************************************************
	    			//******************************************************************************
	    			//******************************************************************************
	    			cell=new PdfPCell(new Phrase(f_iznos.format(kd_zanaplatu), cour8));

	    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
	    			datatable.addCell(cell);

	                cell=new PdfPCell(new Phrase(valuta_nazval, cour8));
	    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
	    			datatable.addCell(cell);
	    			// The second row gets its own space check, so a line's two rows can be split
	    			// across a page break.
	    			if (!writer_fitsPage(writer,datatable.getTotalHeight())) {
	         			document.newPage();
	         			PageHead(args,rs1);
	             	}

	    			document.add(datatable);

	    			//******************************************************************************
	    			//******************************************************************************
	    			if (Fun.myGetString(rs, "ambalaza").trim().compareTo("R")==0
	    			|| (Fun.myGetString(rs, "ambalaza").trim().compareTo("r")==0)
	    			|| (Fun.myGetString(rs, "ambalaza").trim().compareTo("U")==0) 		)
	    		                    			{
	    				// Only articles whose ambalaza code is R, r or U are added to the grand
	    				// totals, the group subtotals and the VAT table. Lines with any other code
	    				// are printed but not counted.
	    				k1_kolicina=k1_kolicina+ k_kolicina;
	    				k1_vpcije  =k1_vpcije  +k_vpcije  ;
	    				k1_vpvrije =k1_vpvrije +k_vpvrije ;
	    				k1_rabvrije=k1_rabvrije+k_rabvrije;
	    				k1_porez   =k1_porez   +k_porez   ;
	    				k1_porvrije=k1_porvrije+k_porvrije;
	    				k1_zanaplatu=k1_zanaplatu+k_zanaplatu;

	    				k1d_kolicina=k1d_kolicina+ kd_kolicina;
	    				k1d_vpcije  =k1d_vpcije  +kd_vpcije  ;
	    				k1d_vpvrije =k1d_vpvrije +kd_vpvrije ;
	    				k1d_rabvrije=k1d_rabvrije+kd_rabvrije;
	    				k1d_porez   =k1d_porez   +kd_porez   ;
	    				k1d_porvrije=k1d_porvrije+kd_porvrije;
	    				k1d_zanaplatu=k1d_zanaplatu+kd_zanaplatu;

	    				// Second-row values feed both the grand totals and the group subtotals, in
	    				// step with the first-row sums below.
	    				krd_kolicina=krd_kolicina+ kd_kolicina;
	    				krd_vpcije  =krd_vpcije  +kd_vpcije  ;
	    				krd_vpvrije =krd_vpvrije +kd_vpvrije ;
	    				krd_rabvrije=krd_rabvrije+kd_rabvrije;
	    				krd_porez   =krd_porez   +kd_porez   ;
	    				krd_porvrije=krd_porvrije+kd_porvrije;
	    				krd_zanaplatu=krd_zanaplatu+kd_zanaplatu;

	    				kr_kolicina=kr_kolicina+ k_kolicina;
	    				kr_vpcije  =kr_vpcije  +k_vpcije  ;
	    				kr_vpvrije =kr_vpvrije +k_vpvrije ;
	    				kr_rabvrije=kr_rabvrije+k_rabvrije;
	    				kr_porez   =kr_porez   +k_porez   ;
	    				kr_porvrije=kr_porvrije+k_porvrije;
	    				kr_zanaplatu=kr_zanaplatu+k_zanaplatu;

	    				//******************************
	    				// povratna naknada ambalaze
	    				double pet=Fun.myGetDouble(rs,"pet");
	    				// Packaging refund per line is the unit fee from the pet column times the
	    				// first-row quantity. For example, a fee of 0.50 on 12 pieces adds 6.00 to
	    				// k1_pet and kr_pet.
	    				double petvrije=pet*k_kolicina;

	    				k1_pet=k1_pet+petvrije;
	    				kr_pet=kr_pet+petvrije;
	    				//*****
	    				double petd=Fun.myGetDouble(rsd,"pet");
	    				// The second-row refund uses the second-row fee and the first-row quantity
	    				// k_kolicina.
	    				double petvrijed=petd*k_kolicina;

	    				k1d_pet=k1d_pet+petvrijed;
	    				krd_pet=krd_pet+petvrijed;

	    				// The flag is set by PageHead from the partner's invoice type and possibly
	    				// cleared by citaj_vrprom. PageHead runs before this loop, so the flag is
	    				// already decided.
	    				if (w_dali_obracun_pdv==1) {
	    					//******************************
	    					int index_porez =Fun.myGetInt(rs,"stopapos");

	    					// The base is the line value less discount, tax and packaging refund.
	    					// For example, 125.00 − 0 − 25.00 − 0 adds 100.00 to the base, and
	    					// 25.00 to the tax, in row 25 when stopapos is 25.
	    					pom_calc = (Double)porezi[index_porez][2]+(k_vpvrije-k_rabvrije-k_porvrije-petvrije);
	    					porezi[index_porez][2]=new Double(pom_calc);

	    					pom_calc = (Double)porezi[index_porez][3]+k_porvrije;
	    					porezi[index_porez][3]=new Double(pom_calc);

	    				}
	    			}

	    			// Clearing the per-line values makes sure the next line starts from zero,
	    			// whatever its reads produce.
	    			k_kolicina =0;
	    			k_vpcije   =0;
	    			k_vpvrije  =0;
	    			k_rabvrije =0;
	    			k_porez    =0;
	    			k_porvrije =0;
	    			k_zanaplatu=0;

	    			kd_kolicina =0;
	    			kd_vpcije   =0;
	    			kd_vpvrije  =0;
	    			kd_rabvrije =0;
	    			kd_porez    =0;
	    			kd_porvrije =0;
	    			kd_zanaplatu=0;
	            }

            	// Closes the last group after the loop. It also runs when no line was read; it
            	// then uses group code 0 and zero sums.
            	if (dali_robgrup_sume==1) {
        			datatable = getTable();
                    cell=new PdfPCell(new Phrase(" ", cour8));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setColspan(1);
                    datatable.addCell(cell);

    	            cell=new PdfPCell(new Phrase("UKUPNO "+citaj_robgr(w_sifrogr).trim() , cour8));
    	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	            cell.setColspan(4);
    				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
    	            datatable.addCell(cell);

    				cell=new PdfPCell(new Phrase(f_iznos.format(kr_zanaplatu), cour8));
    	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	            cell.setColspan(2);
    				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
    				datatable.addCell(cell);

    	            cell=new PdfPCell(new Phrase("Kn", cour8));
    	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	            cell.setColspan(1);
    	            cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
    				datatable.addCell(cell);

 	            	if (!writer_fitsPage(writer,datatable.getTotalHeight())) {
    					document.newPage();
    					PageHead(args,rs1);
        			}

    	            document.add(datatable);

    				//********************************
    				datatable = getTable();
                    cell=new PdfPCell(new Phrase(" ", cour8));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setColspan(1);
                    datatable.addCell(cell);

    	            cell=new PdfPCell(new Phrase("", cour8));
    	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	            cell.setColspan(4);
    				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
    	            datatable.addCell(cell);

    				cell=new PdfPCell(new Phrase(f_iznos.format(krd_zanaplatu), cour8));
    	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	            cell.setColspan(2);
    				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
    				datatable.addCell(cell);

    	            cell=new PdfPCell(new Phrase(valuta_nazval, cour8));
    	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	            cell.setColspan(1);
    	            cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
    				datatable.addCell(cell);
    				//*********************************************************
    				//*********************************************************
 	            	if (!writer_fitsPage(writer,datatable.getTotalHeight())) {
    					document.newPage();
    					PageHead(args,rs1);
        			}

    	            document.add(datatable);
            	}
	            //******************************************************************************
	            //******************************************************************************
	            datatable = getTable();
	            // The invoice total uses the same two-row box as the group subtotals. The domestic
	            // total is on top, with the second-row total and currency name below.
	            cell=new PdfPCell(new Phrase(" ", cour8));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            // Border value 15 is the sum of the four side bits (top 1, bottom 2, left 4, right
	            // 8). disableBorderSide(15) removes every side, and setBorder(15) draws every
	            // side.
	            cell.disableBorderSide(15);
	            cell.setColspan(1);
	            datatable.addCell(cell);

	            cell=new PdfPCell(new Phrase("UKUPNO ZA NAPLATU:", cour10b));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setColspan(4);
	            cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
	            datatable.addCell(cell);

	            cell=new PdfPCell(new Phrase(f_iznos.format(k1_zanaplatu), cour10b));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            cell.setColspan(2);
	            cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
	            datatable.addCell(cell);

	          	cell=new PdfPCell(new Phrase("Kn", cour10b));
	    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
	    			datatable.addCell(cell);

	            if (!writer_fitsPage(writer,datatable.getTotalHeight())) {
					document.newPage();
					PageHead(args,rs1);
    			}

	            document.add(datatable);

	            //******************************************************************************
	            //******************************************************************************
	            datatable = getTable();
	            cell=new PdfPCell(new Phrase(" ", cour8));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            cell.disableBorderSide(15);
	            cell.setColspan(1);
	            datatable.addCell(cell);

	            cell=new PdfPCell(new Phrase("", cour10b));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setColspan(4);
	            cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
	            datatable.addCell(cell);

	            cell=new PdfPCell(new Phrase(f_iznos.format(k1d_zanaplatu), cour10b));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            cell.setColspan(2);
	            cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
	            datatable.addCell(cell);

	            cell=new PdfPCell(new Phrase(valuta_nazval, cour10b));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
	    			datatable.addCell(cell);

	            if (!writer_fitsPage(writer,datatable.getTotalHeight())) {
					document.newPage();
					PageHead(args,rs1);
    			}

	            document.add(datatable);
	            //******************************************************************************
	            //******************************************************************************
	            if (w_dali_obracun_pdv==1) {
	            	// The VAT heading appears only when VAT is calculated. The first cell spans
	            	// all columns with a 20-point leading, giving a blank gap above the headings.
	            	datatable = getTable_pdv();
		            cell=new PdfPCell(new Phrase("    ", cour8));
		            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		            cell.disableBorderSide(15);
		            cell.setLeading(20,0);
		            cell.setColspan(8);
		            datatable.addCell(cell);

		            cell=new PdfPCell(new Phrase("PDV", cour8));
		            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		            cell.setBorder(15);
		            cell.setBackgroundColor(new BaseColor(new java.awt.Color(w_R_oker,w_G_oker,w_B_oker)));
		            datatable.addCell(cell);

		            cell=new PdfPCell(new Phrase("Osnovica\nKn", cour8));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            cell.setBorder(15);
		            cell.setBackgroundColor(new BaseColor(new java.awt.Color(w_R_oker,w_G_oker,w_B_oker)));
		            datatable.addCell(cell);

		            cell=new PdfPCell(new Phrase("Porez\nKn", cour8));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            cell.setBorder(15);
		            cell.setBackgroundColor(new BaseColor(new java.awt.Color(w_R_oker,w_G_oker,w_B_oker)));
		            datatable.addCell(cell);

		            cell=new PdfPCell(new Phrase("Ukupno\nKn", cour8));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            cell.setBorder(15);
		            cell.setBackgroundColor(new BaseColor(new java.awt.Color(w_R_oker,w_G_oker,w_B_oker)));
		            datatable.addCell(cell);
		            //******************************************************************************
		            cell=new PdfPCell(new Phrase("Osnovica\n"+valuta_nazval, cour8));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            cell.setBorder(15);
		            cell.setBackgroundColor(new BaseColor(new java.awt.Color(w_R_oker,w_G_oker,w_B_oker)));
		            datatable.addCell(cell);

		            cell=new PdfPCell(new Phrase("Porez\n"+valuta_nazval, cour8));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            cell.setBorder(15);
		            cell.setBackgroundColor(new BaseColor(new java.awt.Color(w_R_oker,w_G_oker,w_B_oker)));
		            datatable.addCell(cell);

		            cell=new PdfPCell(new Phrase("Ukupno\n"+valuta_nazval, cour8));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            cell.setBorder(15);
		            cell.setBackgroundColor(new BaseColor(new java.awt.Color(w_R_oker,w_G_oker,w_B_oker)));
		            datatable.addCell(cell);
		            //******************************************************************************
		            cell=new PdfPCell(new Phrase("", cour8));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            datatable.addCell(cell);
		            // Here the space check passes pomak_strane instead of a table height. With the
		            // default 0, a page break happens only once the position is already below 170.
		            if (!writer_fitsPage(writer,pomak_strane)) {
						document.newPage();
						PageHead(args,rs1);
	    			}
		            document.add(datatable);
	            }
	            int pom_pomak=-19;
	            // Walks all thirty rate rows. Without VAT calculation, no amount was ever added,
	            // so every row stays zero and none is printed.
	            for (i=0;i<30;i++){
	            	double por_osn =(Double)porezi[i][2];
		            double por_izn =(Double)porezi[i][3];

		            // A rate row is printed when its base or its tax is non-zero, labelled by its
		            // index, as in "25%".
		            if (por_osn !=0 || por_izn !=0) {
		            	datatable= getTable_pdv();
		            	cell=new PdfPCell(new Phrase(i+"%", cour8));
		                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		                cell.setBorder(15);
		                datatable.addCell(cell);

		                cell=new PdfPCell(new Phrase(f_iznos.format(por_osn), cour8));
		                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                cell.setBorder(15);
		                datatable.addCell(cell);

		                cell=new PdfPCell(new Phrase(f_iznos.format(por_izn), cour8));
		                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                cell.setBorder(15);
		                datatable.addCell(cell);

		                // The total column is base plus tax. The last three columns divide base,
		                // tax and total by the document exchange rate, rounded to 2 decimals; for
		                // example, 100.00 at rate 7.5 shows 13.33.
		                cell=new PdfPCell(new Phrase(f_iznos.format(por_osn+por_izn), cour8));
		                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                cell.setBorder(15);
		                datatable.addCell(cell);
		                //******************************************************************************
		                double calc=Fun.round(por_osn/valuta_tecaj,2);
		                cell=new PdfPCell(new Phrase(f_iznos.format(calc), cour8));
		                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                cell.setBorder(15);
		                datatable.addCell(cell);

		                calc=Fun.round(por_izn/valuta_tecaj,2);
		                cell=new PdfPCell(new Phrase(f_iznos.format(calc), cour8));
		                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                cell.setBorder(15);
		                datatable.addCell(cell);

		                calc=Fun.round((por_osn+por_izn)/valuta_tecaj,2);
		                cell=new PdfPCell(new Phrase(f_iznos.format(calc), cour8));
		                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                cell.setBorder(15);
		                datatable.addCell(cell);

			            if (!writer_fitsPage(writer,pomak_strane)) {
							document.newPage();
							PageHead(args,rs1);
		    			}
		                document.add(datatable);
		                pom_pomak=-2;
		            }
	            }
	            // The packaging refund row is printed only when some counted line had a non-zero
	            // fee. The text spans three of the five columns, and the amount takes the fourth.
	            if (k1_pet!=0) {
		            datatable = getTable1();

		            //******************************************************************************
		            cell=new PdfPCell(new Phrase("Povratna naknada ambalaže", cour8));
		            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		            cell.setColspan(3);
		            datatable.addCell(cell);

		            cell=new PdfPCell(new Phrase(f_iznos.format(k1_pet), cour8));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            datatable.addCell(cell);

		            cell=new PdfPCell(new Phrase("", cour8));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            datatable.addCell(cell);

		            if (!writer_fitsPage(writer,pomak_strane)) {
						document.newPage();
						PageHead(args,rs1);
	    			}

		            document.add(datatable);
		            pom_pomak=-17;
	            }
	            // The payment method shown is the one from the last line read, held in w_nazplac.
	            datatable=getTableNaslov();
	            cell=new PdfPCell(new Phrase("Plaćeno sa " + w_nazplac, poziv));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.disableBorderSide(15);
	            datatable.addCell(cell);
	            if (!writer_fitsPage(writer,datatable.getTotalHeight())) {
					document.newPage();
					PageHead(args,rs1);
    			}

	            document.add(datatable);



	            // The amount uses two decimals with a comma as separator; with a period-decimal
	            // locale, 1234.5 becomes 1234,50. This completes the QR payload after the fiscal
	            // code, date and time.
	            String iznosStr = f_tecaj.format(k1_zanaplatu);
				String iznosZarez = iznosStr.replace('.',',');

				TEXT_BC_QR=TEXT_BC_QR+"izn="+iznosZarez;

	            // The QR image goes on the under-content layer of whatever page is current at this
	            // point, at a fixed spot 450 points from the left and 75 from the bottom.
	            BarcodeQRCode qrcode=new BarcodeQRCode(TEXT_BC_QR,100,100,null);
	            Image img=qrcode.getImage();
	            PdfContentByte cb=writer.getDirectContentUnder();
	            float x=450;
	            float y=75;
	            cb.addImage(img,img.getScaledWidth(),0,0,img.getScaledHeight(),x,y);


				// Closing text from traccfg, followed by the kraj text of the transaction type
				// loaded by citaj_vrprom.
				if (w_daliposlije==1) {
					PdfPTable prije = getTableNaslov();
					cell=new PdfPCell(new Phrase(w_poslije+"\n"+tvrprom_kraj, cour12b));
	        		cell.disableBorderSide(15);
					prije.addCell(cell);
					document.add(prije);
				}

				datatable=getTable1_1();
				// Loads the signature text before the cell is built, so a tkomentar row replaces
				// the default spacing text.
				citaj_potpis();

	            cell=new PdfPCell(new Phrase(tractxt_potpis, cour10b));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setColspan(7);
	            datatable.addCell(cell);


	            if (!writer_fitsPage(writer,datatable.getTotalHeight())) {
					document.newPage();
					PageHead(args,rs1);
    			}

	            document.add(datatable);
	            //******************************************************************************
	            //******************************************************************************





	            rs.close();
	            // Closes only the line cursor and its statement.
	            stmt.close();
        } catch (Exception e) { e.printStackTrace(); }
    }
    //**************************************************************************************************
    private PdfPTable getTable() throws BadElementException, DocumentException {
        // Eight relative column widths for the line rows: service, period, person, days, quantity,
        // price, amount and currency label. The total width is locked at 530 points, so the
        // 25-unit column gets 25/96 of the width, about 138 points.
        PdfPTable datatable = new PdfPTable(8);
        float[] headerwidths = {  25, 15, 10, 10, 10, 10, 10, 6 };
        datatable.setWidths(headerwidths);
        datatable.setLockedWidth(true);
        datatable.setTotalWidth(530);
        return datatable;
    }

    //**************************************************************************************************
    private PdfPTable getTable1() throws BadElementException, DocumentException {
        // Five columns for the packaging refund row: a label spanning the first three, the amount,
        // and an empty wide cell.
        PdfPTable datatable = new PdfPTable(5);
        float[] headerwidths = {  22, 11, 11, 11, 40   };
        datatable.setWidths(headerwidths);
        datatable.setLockedWidth(true);
        datatable.setTotalWidth(530);
        return datatable;
    }
    //**************************************************************************************************
    private PdfPTable getTable_pdv() throws BadElementException, DocumentException {
        // Seven columns for the VAT table: rate, then base, tax and total in domestic currency,
        // then the same three in the document currency.
        PdfPTable datatable = new PdfPTable(7);
        float[] headerwidths = {  22, 11, 11, 11, 11, 11 ,11 };
        datatable.setWidths(headerwidths);
        datatable.setLockedWidth(true);
        datatable.setTotalWidth(530);
        return datatable;
    }
    //**************************************************************************************************
    private PdfPTable getTable1_1() throws BadElementException, DocumentException {
        // Seven-column table for the signature text, which spans all columns.
        PdfPTable datatable = new PdfPTable(7);
        float[] headerwidths = {  46, 10, 10, 10, 10, 10, 20   };
        datatable.setWidths(headerwidths);
        datatable.setLockedWidth(true);
        datatable.setTotalWidth(530);
        return datatable;
    }

    //**************************************************************************************************
    private PdfPTable getTableNaslov() throws BadElementException, DocumentException {
        // Single full-width column for headings, free text and spacers.
        PdfPTable datatable = new PdfPTable(1);
        float[] headerwidths = { 100 };
        datatable.setWidths(headerwidths);
        datatable.setLockedWidth(true);
        datatable.setTotalWidth(530);
        return datatable;
    }
    //**************************************************************************************************
    private PdfPTable getTableNaslov5() throws BadElementException, DocumentException {
        // Five equal columns. The comment row puts a label in the first column and spans the text
        // over the other four.
        PdfPTable datatable = new PdfPTable(5);
        float[] headerwidths = {  20, 20, 20, 20, 20 };
        datatable.setWidths(headerwidths);
        datatable.setLockedWidth(true);
        datatable.setTotalWidth(530);
        return datatable;
    }
    //**************************************************************************************************
    private PdfPTable getTableCrta() throws BadElementException, DocumentException {
        PdfPTable datatable = new PdfPTable(1);
        float[] headerwidths = { 100 };
        datatable.setWidths(headerwidths);
        datatable.setLockedWidth(true);
        datatable.setTotalWidth(530);
        return datatable;
    }
    //**************************************************************************************************
    private PdfPTable getTableZaglavlje1() throws BadElementException, DocumentException {
        // Eleven columns for the currency line, whose single cell spans all of them.
        PdfPTable datatable = new PdfPTable(11);
        float[] headerwidths = { 7, 7, 25, 7, 10, 10, 10, 10, 10, 10,10 };
        datatable.setWidths(headerwidths);
        datatable.setLockedWidth(true);
        datatable.setTotalWidth(530);
        return datatable;
    }
    //**************************************************************************************************
    private PdfPTable getTableZaglavlje_1() throws BadElementException, DocumentException {
        PdfPTable datatable = new PdfPTable(8);
        // Same widths as getTable, so the column headings line up with the line rows below them.
        float[] headerwidths = {  25, 15, 10, 10, 10, 10, 10, 6 };
        datatable.setWidths(headerwidths);
        datatable.setLockedWidth(true);
        datatable.setTotalWidth(530);
        return datatable;
    }
    //**************************************************************************************************
    private PdfPTable getTableDatumi() throws BadElementException, DocumentException {
        // Narrow 300-point label/value table for the dates, place and operator. Its horizontal
        // alignment is set by the caller.
        PdfPTable datatable = new PdfPTable(2);
        float[] headerwidths = {  15, 25 };
        datatable.setWidths(headerwidths);
        datatable.setLockedWidth(true);
        datatable.setTotalWidth(300);
        return datatable;
    }
    //**************************************************************************************************
    private PdfPTable getTablezki() throws BadElementException, DocumentException {
        // 300-point table with a short label column for the ZKI and JIR codes.
        PdfPTable datatable = new PdfPTable(2);
        float[] headerwidths = {  7, 38 };
        datatable.setWidths(headerwidths);
        datatable.setLockedWidth(true);
        datatable.setTotalWidth(300);
        return datatable;
    }

    //**************************************************************************************************
    private PdfPTable getTableNaslov7() throws BadElementException, DocumentException {
        PdfPTable datatable = new PdfPTable(2);
        // The first column is an indent of pomak_desno + 5 units against 55 for the text. With
        // pomak_desno at 0, the address text gets 55/60 of 530 points, about 486.
        float[] headerwidths = { pomak_desno+5, 55};
        datatable.setWidths(headerwidths);
        datatable.setLockedWidth(true);
        datatable.setTotalWidth(530);
        return datatable;
    }

    //**************************************************************************************************
    private PdfPTable getTableNaslov2() throws BadElementException, DocumentException {
        // Three columns for the title row: a two-column spacer cell, then the invoice-type label.
        PdfPTable datatable = new PdfPTable(3);
        float[] headerwidths = { 10, 5, 20 };
        datatable.setWidths(headerwidths);
        datatable.setLockedWidth(true);
        datatable.setTotalWidth(530);
        return datatable;
    }


    private void PageHead(String[] args,ResultSet rs1){
        try {
        // Document type 3 gets no heading. rs1 still moves one row, so its position stays in step
        // with the other calls.
        if (w_tipizda.trim().compareTo("3")==0) {rs1.next(); return;}
        //************************************************************
        //******************** kreni od vrha
    	BaseFont wtimes=BaseFont.createFont(fontpath, "Cp1250", true);
    	// Fonts are created on each call because PageHead runs once per page. cour8 here is normal
    	// weight, while Report0's cour8 is bold.
    	Font cour8    = new Font(wtimes, 8,     Font.NORMAL);
        Font cour10   = new Font(wtimes, 10,    Font.NORMAL);
        Font cour12   = new Font(wtimes, 12,    Font.NORMAL);
        Font cour12b  = new Font(wtimes, 12,    Font.BOLD);
        Font cour14b  = new Font(wtimes, 14,    Font.BOLD);
        Font cour_naslov_b= new Font(wtimes, 20,Font.BOLD);

        // The logo is drawn on the under-content layer, below the tables that are added to the
        // page flow.
        PdfContentByte cb=writer.getDirectContentUnder();
        // logo size and position from the configuration
        float a=100;
        // Defaults for logo size and position. If one of the configured values fails to parse, the
        // values already parsed stay in effect and the rest keep these defaults.
        float b=50;
        float x=400;
        float y=790;
        try {
	        a=Float.parseFloat(logoX);
	        b=Float.parseFloat(logoY);
	        x=Float.parseFloat(logoposX);
	        y=Float.parseFloat(logoposY);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        // Either the logo image, scaled to fit inside a × b while keeping its proportions and
        // placed at x, y, or the tracgla heading text as a full-width row. The two are never both
        // drawn.
        if (w_daliglava==0) {
        	Image jpeg=Image.getInstance(logoFile);
	        jpeg.scaleToFit(a,b);
	        cb.addImage(jpeg,jpeg.getScaledWidth(),0,0,jpeg.getScaledHeight(),x,y);
        } else {
        	PdfPTable    glava= getTable();
			PdfPCell cellz=new PdfPCell(new Phrase(w_glava,cour14b));
	        cellz.setLeading(10,0);
	        glava.addCell(cellz);
	        document.add(glava);
        }
        //*********************************************
        //*********************************************
        PdfPTable tablenaslov = getTableNaslov();
        PdfPCell cellnaslov   = new PdfPCell(new Phrase(" ", cour_naslov_b));
        float p_x=50;
        float p_y=50;

        float visina_tabele_r1   = 0;
        float visina_tabele_data = 0;
        x=20;
        // y starts at the top margin line, 842 − 25 = 817 points on A4, and is used to place the
        // address block.
        y=document.top();
        try {
	        // Each call moves rs1 one row. If there is no further row, only the missing-invoice
	        // title is printed.
	        if (rs1.next()) { //jesi li nasao robu
	        	// This first lookup uses the company code as the partner code. It sets w_tipira,
	        	// which chooses the R-1 or R-2 label below, before citaj_partnera is called again
	        	// for the buyer.
	        	citaj_partnera(w_poduzece);

	        	String w_zki="";
	        	String w_jir="";
	        	w_zki=Fun.myGetString(rs1, "zki");
	        	w_jir=Fun.myGetString(rs1, "jir");

	        	//glava i vrsta prometa
        		PdfPTable tablenaslov2 = getTableNaslov2();
                cellnaslov = new PdfPCell(new Phrase("", cour_naslov_b));
                cellnaslov.disableBorderSide(15);
                cellnaslov.setColspan(2);
                cellnaslov.setLeading(25,0);
                tablenaslov2.addCell(cellnaslov);
                //*****************************************
                Fun.MyDebug("TIP IZDa ="+w_tipizda);

                cellnaslov = new PdfPCell(new Phrase("", cour_naslov_b));

                // Types 2 and 4 get a blank label; other types show R-1 or R-2 from the partner's
                // invoice type. Invoice type 3 turns off VAT calculation, and any other value
                // turns it on.
                if (w_tipizda.compareTo("2")==0 || w_tipizda.compareTo("4")==0) {
                	// normalni maloprodajni racun
                	if (w_tipira==1) { cellnaslov   = new PdfPCell(new Phrase("  ", cour_naslov_b));}
                	if (w_tipira==2) { cellnaslov   = new PdfPCell(new Phrase("  ", cour_naslov_b));}

                } else {  //veleprodajni racun
                	if (w_tipira==1) { cellnaslov   = new PdfPCell(new Phrase("R-1", cour_naslov_b));}
                	if (w_tipira==2) { cellnaslov   = new PdfPCell(new Phrase("R-2", cour_naslov_b));}
                }
                //*****
                if (w_tipira==3) {w_dali_obracun_pdv=0;} else {w_dali_obracun_pdv=1;}

            	cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cellnaslov.disableBorderSide(15);
                // The label's leading, logo offset plus pomak_jpg, sets how far below the top the
                // rest of the heading starts. This leaves room for the logo drawn above.
                cellnaslov.setLeading(F_logoOfset+pomak_jpg, 0);
                tablenaslov2.addCell(cellnaslov);

                // This height is taken before the table is added and is subtracted from the top to
                // place the address block below the title row.
                visina_tabele_r1=tablenaslov2.getTotalHeight();
                Fun.MyDebug("ofset="+F_logoOfset);
                Fun.MyDebug("ofset="+pomak_jpg);

                document.add(tablenaslov2);


                //*********************************************
	        	//*********************************************
                citaj_partnera  (rs1.getString("vlapart").trim());
                // These lookups fill the shop, transaction-type, warehouse-name and payment-type
                // fields. citaj_vrprom may also clear the VAT flag that was just set.
                citaj_trgovinu  ();
                citaj_vrprom    (rs1.getString("sifprom").trim());
                citaj_skladiste ();
                citaj_obracpp   (rs1.getString("obracpp").trim());

                String ddd=rs1.getString("datizd");
                String  dday = ddd.substring(8);
                String  dmonth = ddd.substring(5,7);
                String  dyear = ddd.substring(0,4);

                String s_oib="OIB: ";
                s_oib=s_oib+w_oib.trim();

                if (w_tipizda.compareTo("5")!=0) {
                	// For every type except 5, the title comes from tcheck. When no row exists,
                	// GetCheck returns an empty string and the title is blank.
                	w_naziv_dokumenta= Koja_izdatnica();
                }
                ddd=rs1.getString("datizd");
                dday = ddd.substring(8);
                dmonth = ddd.substring(5,7);
                dyear = ddd.substring(0,4);
                // Value 2 is right alignment in iText and 0 is left, so the date tables sit on the
                // right unless w_desni_prozor is 1.
                int w_prozor=2;
                if (w_desni_prozor==1) { w_prozor=0;}
                float ofset_desno=-13;

                PdfPTable table_datumi = getTableDatumi();
                PdfPCell cell=null;
                cell=new PdfPCell(new Phrase("Datum i vrijeme", cour12));
                cell.disableBorderSide(15);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    			table_datumi.addCell(cell);

    			String p_time="  :  :  ";
				try {
		             // Same six-digit padding as for the QR text, then split into hh:mm:ss; for
		             // example, 93015 becomes 09:30:15. An empty or unreadable value leaves the
		             // placeholder "  :  :  ".
		             p_time=Fun.myGetString(rs1,"sat").trim();
		             if (p_time.length()==1) {p_time="00000"+p_time;}
		             if (p_time.length()==2) {p_time="0000"+p_time;}
		             if (p_time.length()==3) {p_time="000"+p_time;}
		             if (p_time.length()==4) {p_time="00"+p_time;}
		             if (p_time.length()==5) {p_time="0"+p_time;}

		             p_time=p_time.substring(0,2)+":"+p_time.substring(2,4)+":"+p_time.substring(4);
				} catch (Exception sqle) { p_time="  :  :  ";}



                // Both the date shown here and the delivery date below come from datfak.
                cell=new PdfPCell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1,  "datfak"),"dd.MM.yyyy") + " , "+p_time, cour12));
    			cell.disableBorderSide(15);
    			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    			table_datumi.addCell(cell);

    			table_datumi.setHorizontalAlignment(w_prozor);
    			document.add(table_datumi);



    			table_datumi = getTableDatumi();
    			cell=null;
                cell=new PdfPCell(new Phrase("Mjesto",  cour12));
                cell.disableBorderSide(15);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    			table_datumi.addCell(cell);
    			// Place of issue: the shop code is passed on as a partner code, and the partner's
    			// place name is shown.
    			cell=new PdfPCell(new Phrase(citaj_mjesto_skladista(w_trgovina), cour12));
    			cell.disableBorderSide(15);
    			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    			table_datumi.addCell(cell);

    			table_datumi.setHorizontalAlignment(w_prozor);
    			document.add(table_datumi);

    			table_datumi = getTableDatumi();
    			cell=null;
                cell=new PdfPCell(new Phrase("Datum isporuke", cour12));
                cell.disableBorderSide(15);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    			table_datumi.addCell(cell);
    			cell=new PdfPCell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1,  "datfak"),"dd.MM.yyyy"), cour12));
    			cell.disableBorderSide(15);
    			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    			table_datumi.addCell(cell);
    			table_datumi.setHorizontalAlignment(w_prozor);
    			document.add(table_datumi);

    			table_datumi = getTableDatumi();
                cell=new PdfPCell(new Phrase("Operater", cour12));
                cell.disableBorderSide(15);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    			table_datumi.addCell(cell);
    			// Operator name looked up from the operator code stored on the invoice. An unknown
    			// operator shows an empty cell.
    			cell=new PdfPCell(new Phrase(citaj_oper(w_poduzece,Fun.myGetString(rs1, "oper")), cour12));
    			cell.disableBorderSide(15);
    			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    			table_datumi.addCell(cell);
    			table_datumi.setHorizontalAlignment(w_prozor);
    			document.add(table_datumi);
    			//****************************
    			//****************************
    			//****************************
    			table_datumi = getTablezki();
                // The fiscal codes are printed as stored. They are empty strings when the columns
                // hold no value, assuming Fun.myGetString behaves that way.
                cell=new PdfPCell(new Phrase("ZKI", cour10));
                cell.disableBorderSide(15);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    			table_datumi.addCell(cell);
    			cell=new PdfPCell(new Phrase(w_zki, cour10));
    			cell.disableBorderSide(15);
    			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    			table_datumi.addCell(cell);
    			table_datumi.setHorizontalAlignment(w_prozor);
    			document.add(table_datumi);
    			//******************
    			table_datumi = getTablezki();
                cell=new PdfPCell(new Phrase("JIR", cour10));
                cell.disableBorderSide(15);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    			table_datumi.addCell(cell);
    			cell=new PdfPCell(new Phrase(w_jir, cour10));
    			cell.disableBorderSide(15);
    			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    			table_datumi.addCell(cell);
    			table_datumi.setHorizontalAlignment(w_prozor);
    			document.add(table_datumi);
    			//****************************
    			//****************************
    			//****************************

	        	//*********************************************
	        	//*********************************************
                //**********************************************************
                //********************** naziv partnera
                //**********************************************************
                if (Fun.myGetInt(rs1, "vlapart") != 999999) {
            	 // Partner code 999999 skips the address block entirely. For any other code, the
            	 // buyer's data replaces the fields loaded earlier. Fields that a missing partner
            	 // leaves unset keep their earlier values.
            	 citaj_partnera  (rs1.getString("vlapart").trim());
                 w_prozor=0;
                 if (w_desni_prozor==1) { w_prozor=2;}

                 // Each address line is a pair: an empty indent cell and a text cell. The second
                 // name line, street and place lines are added only when those values are not
                 // empty, and the OIB line is always added.
                 PdfPTable tablenaslov7 = getTableNaslov7();
                 cellnaslov = new PdfPCell(new Phrase("", cour10  ));
                 cellnaslov.disableBorderSide(15);
                 tablenaslov7.addCell(cellnaslov);

                 cellnaslov = new PdfPCell(new Phrase(w_nazpart1.trim(), cour12));
                 cellnaslov.disableBorderSide(15);
                 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                 tablenaslov7.addCell(cellnaslov);
                 tablenaslov7.setSpacingBefore(-50);
                 tablenaslov7.setHorizontalAlignment(w_prozor);

                 if (w_nazpart2.trim().compareTo("")!=0) {
                   cellnaslov = new PdfPCell(new Phrase( "",cour12));
                   cellnaslov.disableBorderSide(15);
                   tablenaslov7.addCell(cellnaslov);

                   cellnaslov = new PdfPCell(new Phrase(w_nazpart2.trim(), cour12));
                   cellnaslov.disableBorderSide(15);
                   cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                   tablenaslov7.addCell(cellnaslov);
                 }
                 //********************************************************************************
                 if (w_ulpart.compareTo("")!=0) {
                 cellnaslov = new PdfPCell(new Phrase( "",cour12));
                 cellnaslov.disableBorderSide(15);
                 tablenaslov7.addCell(cellnaslov);

                 cellnaslov = new PdfPCell(new Phrase(w_ulpart.trim(), cour12));
                 cellnaslov.disableBorderSide(15);
                 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                 tablenaslov7.addCell(cellnaslov);
                 }
                 //********************************************************************************
                 if (w_opcina.compareTo("")!=0) {
                 cellnaslov = new PdfPCell(new Phrase( "", cour12));
                 cellnaslov.disableBorderSide(15);
                 tablenaslov7.addCell(cellnaslov);

                 cellnaslov = new PdfPCell(new Phrase(w_opcina.trim()+" "+w_nazmje ,cour12));
                 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                 cellnaslov.disableBorderSide(15);
                 tablenaslov7.addCell(cellnaslov);
                 }
                 //********************************************************************************
                 cellnaslov = new PdfPCell(new Phrase( "", cour12));
                 cellnaslov.disableBorderSide(15);
                 tablenaslov7.addCell(cellnaslov);

                 cellnaslov = new PdfPCell(new Phrase(s_oib.trim()     , cour12));
                 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                 cellnaslov.disableBorderSide(15);
                 tablenaslov7.addCell(cellnaslov);

                 p_x=x;
                 p_x=w_prozor;
                 if (w_desni_prozor==1){p_x=20;} else {p_x=w_prozor;}
                 // The block's top edge is the page top less the configured address shift and the
                 // title-row height. For example, 817 − 40 − 60 = 717 points.
                 p_y=y-pomak_adr -visina_tabele_r1 ;
                 visina_tabele_data=p_y-table_datumi.getTotalHeight();



				 // writeSelectedRows draws the rows at a fixed position without moving the
				 // document flow, so the address can sit beside the date tables.
				 tablenaslov7.writeSelectedRows(0, 20,p_x,p_y , cb);
				 //******* PRAZAN RED SAMO DA TABELA PO KOJOJ TRAZIM JE U NOVOM REDU
                 PdfPTable naslov = getTableNaslov();
                 cellnaslov = new PdfPCell(new Phrase(" ", cour_naslov_b));
                 cellnaslov.disableBorderSide(15);

                 // A spacer whose leading is 800 − p_y − pomak_adr − 60 pushes the next flowing
                 // content down past the absolutely placed address. With p_y at 717 and a shift of
                 // 40, that is −17 points.
                 cellnaslov.setLeading(800-p_y-pomak_adr-60, 0);

                 naslov.addCell(cellnaslov);
                 document.add(naslov);
                 //******************************

                }
                //**********************************************************
	            //**********************************************************
                cellnaslov   = new PdfPCell(new Phrase(" ", cour_naslov_b));
                PdfPTable naslov = getTableNaslov();
                String p_broj="0";
				p_broj=rs1.getString("brojfak").trim();
                // The register code in the number comes from the single tkase row with master 9.
                // It is 0 if there is no such row and −1 if there are several.
                int pom_napl_ur=citaj_kasu(w_poduzece,w_trgovina);
                cellnaslov = new PdfPCell(new Phrase(" ", cour_naslov_b));
                // The title reads title text, then "number/warehouse/register - year", with the
                // year cut from datizd and a 60-point leading above it.
                cellnaslov = new PdfPCell(new Phrase(w_naziv_dokumenta+" : " + p_broj+"/"+w_sifskla+"/"+pom_napl_ur+" - "+dyear, cour_naslov_b));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellnaslov.setLeading(60,0);
				cellnaslov.disableBorderSide(15);
				naslov.addCell(cellnaslov);
				document.add(naslov);

            	// A comment row appears only when komentar is not empty after trimming.
            	if (rs1.getString("komentar").trim().compareTo("")!=0) {
            		PdfPTable    tablekomentar= getTableNaslov5();
        			cellnaslov=new PdfPCell(new Phrase("Komentar", cour12));
                    tablekomentar.addCell(cellnaslov);

                    cellnaslov=new PdfPCell(new Phrase(rs1.getString("komentar").trim(), cour12));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cellnaslov.setColspan(4);
                    tablekomentar.addCell(cellnaslov);
                    document.add(tablekomentar);

                }
            } else { //nema unosa
               // Reached when rs1 has no further row, so the heading says the invoice is missing,
               // quoting the warehouse argument.
               cellnaslov = new PdfPCell(new Phrase(" ", cour_naslov_b));
               cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Račun broj :")+args[7]+"misteriozno je nestao ???", cour_naslov_b));
               cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
               tablenaslov.addCell(cellnaslov);
               document.add(tablenaslov);
            }
        } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

        // Optional opening text from traccfg, repeated on every page heading.
        if (w_daliprije==1) {
    		PdfPTable prije = getTableNaslov();
    		PdfPCell cellz=new PdfPCell(new Phrase(w_prije,cour12b));
    		prije.addCell(cellz);
    		document.add(prije);
    	}
        //************************************************************
        //***** valuta i tecaj
        PdfPTable tecaj = getTableZaglavlje1();

        PdfPCell cell=new PdfPCell(new Phrase("", cour12));
        cell.disableBorderSide(15);

        // The currency name and rate are refreshed from rs1 on each heading, so Report0's VAT
        // conversion uses the values from the latest call.
        valuta_nazval=Fun.myGetString(rs1, "nazval");
        valuta_tecaj =Fun.myGetDouble(rs1, "tecaj");

        cell=new PdfPCell(new Phrase(" Valuta "+ Fun.myGetInt(rs1, "sifval")+" - "+ Fun.myGetString(rs1, "nazval")+
        		"     Tečaj : " +    Fun.myGetDouble(rs1, "tecaj"), cour12));
        cell.disableBorderSide(15);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(11);


        tecaj.addCell(cell);

        document.add(tecaj);

        //************************************************************
        //***** zaglavlje
        //************************************************************
        PdfPCell cellz = new PdfPCell(new Phrase(""     , cour8));

		// Column headings use the same widths as the line rows. Each is a two-line label passed
		// through Fun.Convert and filled with the oker colour.
		PdfPTable zagtable1 = getTableZaglavlje_1();
		cellz = new PdfPCell(new Phrase(" ", cour8));
		cellz = new PdfPCell(new Phrase(Fun.Convert("Usluga\nService"),     cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellz.setBorder(15);
		cellz.setBackgroundColor(new BaseColor(new java.awt.Color(w_R_oker,w_G_oker,w_B_oker)));
		zagtable1.addCell(cellz);

		cellz = new PdfPCell(new Phrase(Fun.Convert("Razdoblje\nPeriod")      , cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellz.setBorder(15);
		cellz.setBackgroundColor(new BaseColor(new java.awt.Color(w_R_oker,w_G_oker,w_B_oker)));
		zagtable1.addCell(cellz);

		cellz = new PdfPCell(new Phrase(Fun.Convert("Osoba\nPerson")       , cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellz.setBorder(15);
		cellz.setBackgroundColor(new BaseColor(new java.awt.Color(w_R_oker,w_G_oker,w_B_oker)));
		zagtable1.addCell(cellz);

		cellz = new PdfPCell(new Phrase(Fun.Convert("Dana\nDays")         , cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellz.setBorder(15);
		cellz.setBackgroundColor(new BaseColor(new java.awt.Color(w_R_oker,w_G_oker,w_B_oker)));
		zagtable1.addCell(cellz);

		cellz = new PdfPCell(new Phrase(Fun.Convert("Količina\nQuantity")   , cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz.setBorder(15);
		cellz.setBackgroundColor(new BaseColor(new java.awt.Color(w_R_oker,w_G_oker,w_B_oker)));
		zagtable1.addCell(cellz);

		cellz = new PdfPCell(new Phrase(Fun.Convert("Cijena\nPrice")      , cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz.setBorder(15);
		cellz.setBackgroundColor(new BaseColor(new java.awt.Color(w_R_oker,w_G_oker,w_B_oker)));
		zagtable1.addCell(cellz);

		cellz = new PdfPCell(new Phrase(Fun.Convert("Iznos\nAmount")       , cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz.setBorder(15);
		cellz.setBackgroundColor(new BaseColor(new java.awt.Color(w_R_oker,w_G_oker,w_B_oker)));
		zagtable1.addCell(cellz);

		cellz = new PdfPCell(new Phrase(Fun.Convert("Val")                , cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz.setBorder(15);
		cellz.setBackgroundColor(new BaseColor(new java.awt.Color(w_R_oker,w_G_oker,w_B_oker)));
		zagtable1.addCell(cellz);


		//********************************
		document.add(zagtable1);
			} catch (Exception e) { e.printStackTrace(); }

	}


	/*************************************************************/
    private class MyPageEvents extends PdfPageEventHelper {

        /**
         * cb is the over-content layer used for footer text, and template is a 50 × 50 placeholder
         * that receives the total page count once the document closes.
         */
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

        /**
         * A failure to create the font or template is ignored, leaving bf or template null for the
         * later events.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);

            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }
        }

        /**
         * Clears the outer prvi_prolaz field on the first page that starts while the document is
         * open.
         */
        public void onStartPage(PdfWriter writer, Document document) {
            if (document.isOpen() && prvi_prolaz) {
                {
                  prvi_prolaz=false;
                }
            }
        }

        /**
         * All footer text is drawn inside one text block, between beginText and endText on the
         * over-content layer.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            cb.beginText();
            if (w_dalizag==1) {
                try {
	    		JTextArea  w_komentar = new JTextArea(2, 50);
	    		w_komentar.setText(w_zag);

	    		String w_red01="";
	    		String w_red02="";
	    		String w_red03="";

	    		// Each line loses its trailing line break, CR LF or bare LF. A
	    		// line that does not exist throws, and the empty catch leaves that line blank.
	    		try { w_red01 =w_komentar.getText().substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");} catch (Exception e) {};
				try { w_red02 =w_komentar.getText().substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");} catch (Exception e) {};
				try { w_red03 =w_komentar.getText().substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");} catch (Exception e) {};


                	// The three lines go under an underscore rule at 64 points, at heights 54, 44
                	// and 34, 24 points from the left edge. Missing lines print as empty strings.
                	BaseFont wtimes=BaseFont.createFont(fontpath, "Cp1250", true);
					cb.setFontAndSize(wtimes, 8);
	                cb.showTextAligned(Element.ALIGN_LEFT, "_________________________________________________________________________________________________________________________________________",   24, 64, 0);

	                cb.showTextAligned(Element.ALIGN_LEFT, Fun.Convert(w_red01),   24, 54, 0);
	                cb.showTextAligned(Element.ALIGN_LEFT, Fun.Convert(w_red02),  24, 44, 0);
	                cb.showTextAligned(Element.ALIGN_LEFT, Fun.Convert(w_red03),   24, 34, 0);
                } catch (Exception sqle) {System.out.println(sqle.getMessage()); cb.setFontAndSize(bf, 8); cb.showTextAligned(Element.ALIGN_LEFT,  " greskaaaa",   24, 34, 0);};
            }


            //footer
            String potpis = "Example Information Systems" ;
            // The footer text is 4 points high, and both it and the page number move up by
            // pomak_strane.
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(Element.ALIGN_LEFT, potpis ,   24, 14+pomak_strane, 0);

            //page count
            int pageN = writer.getPageNumber();
            // Draws "Strana n  /  " ending at x 534, right-aligned. The template placed at that
            // same point later receives the total page count.
            String text = "Strana   " + pageN + "  /  ";
            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18+pomak_strane, 0);
            cb.endText();
            cb.addTemplate(template, 534, 18+pomak_strane);

        }

        /**
         * Fires on document.close, after the last page has ended, when the writer's page number is
         * one past the last page. Subtracting 1 gives the total page count shown in every footer.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }

    }
    /*************************************************************/
    //**********************************************************************
    //**********************************************************************
	//**********************************************************************
    private boolean citaj_partnera(String sifpart){
        // Reads a partner by code within this company and fills the name, address, tax and country
        // fields. The place name is then looked up from the partner's sifmje. It returns true even
        // when a query fails.
        try {
            String sql="select  poduzece  ,  sifpart   ,  nazpart1  ,  nazpart2  ,  ulpart    ,  sifmje    ,  zirorac   ,  kontakt   ,  telefon   ,  fax       ,  napomena  ,  email     ,  url       ,  pdvbroj   ,  tipira    ,  vlapart   ,  tippart   ,  sifdrz    ,  oib       ,  iban      ,  bic          from tpartner  where sifpart = ?"+
             			"   and poduzece= ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, sifpart);
            stmt_read.setString(2, w_poduzece);
            ResultSet rs        = stmt_read.executeQuery();
            if (rs.next()) {
            	// Names and street are cut to 35 characters. A shorter value makes substring
            	// throw, and the catch keeps the full value; for example, a 20-character name
            	// stays whole.
            	try {
            		w_nazpart1 = rs.getString("nazpart1").substring(0,35);} catch (Exception sqle) {w_nazpart1 = rs.getString("nazpart1"); }
            	try {
            	w_nazpart2 = rs.getString("nazpart2").substring(0,35);}  catch (Exception sqle) {w_nazpart2 =rs.getString("nazpart2"); }
            	try {
                w_ulpart   = rs.getString("ulpart").substring(0,35);}    catch (Exception sqle) {w_ulpart   =rs.getString("ulpart"); }
                w_opcina   = rs.getString("sifmje");
                w_pdv      = rs.getString("pdvbroj").trim();
                w_oib      = rs.getString("oib").trim();
                w_tipira   = Integer.parseInt(rs.getString("tipira"));

                w_zirorac  = rs.getString("zirorac").trim();

                w_drzava  =Fun.myGetInt(rs,"sifdrz");
            } else {
             	// A missing partner gets placeholder texts and place code 0. The tax numbers and
             	// invoice type are not reset, so they keep any earlier values.
             	w_nazpart1  = "Partner ne postoji !";
                w_nazpart2  = "Partner ne postoji !";
                w_ulpart    = "Partner ne postoji !";
                w_opcina    = "0";
                w_drzava    =0;
            }
            rs.close();
            stmt_read.close();
            // The place name follows the same 35-character rule. A missing place shows a fixed
            // text.
            sql=" select  sifmje ,  nazmje    from tmjesto     where sifmje  = ?"+" order by 1";
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_opcina);
            rs        = stmt_read.executeQuery();

	        if (rs.next()) {
	        	try {
                w_nazmje  = rs.getString("nazmje").substring(0,35);} catch (Exception sqle) {w_nazmje = rs.getString("nazmje");            }
	        } else { w_nazmje  = "Mjesto ne postoji !";}
	        rs.close();
	        stmt_read.close();
	        }
        catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
        return true;
    }
    //**********************************************************************
    //**********************************************************************
	//**********************************************************************
    private boolean citaj_trgovinu() {
        // Shop name comes from the partner linked to the shop in ttrgovin, read by column position
        // 4 (nazpart1) and cut to 35 characters.
        try {
            String sql="select t1.poduzece,             t1.siftrg  ,             t1.sifpart ,             t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"+
             " and   t2.poduzece = ?"+
             " and   t1.siftrg   = ?"+
             " and   t1.sifpart = t2.sifpart "+
             " order by 1,2";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_poduzece.trim());
            stmt_read.setString(3, w_trgovina.trim());
            ResultSet rs        = stmt_read.executeQuery();
            if (rs.next()) {
	        	try {
                w_naztrg = rs.getString(4).substring(0,35);
	        	} catch (Exception sqle) {w_naztrg = rs.getString(4);}
            } else { w_naztrg = "Trgovina misteriozno nestala!";
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
	    return true;
    }
    //*************************************************************************************
    //* tabele tvrprom i tobracpp
    //*************************************************************************************
    private boolean  citaj_vrprom(String sifprom) {
        // Loads the transaction-type name from column 3 and its kraj text. The kraj text is
        // trimmed in both the normal path and the catch path.
        try {
        	String sql="select * from tvrprom where      poduzece = ?"+
			" and  sifprom  = ?";
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setString(1, w_poduzece);
        	stmt_read.setString(2, sifprom);
        	ResultSet rs        = stmt_read.executeQuery();

	         if (rs.next()) {
	         	try {
	         	w_nazprom     = rs.getString(3).substring(0,35);
	         	tvrprom_kraj  = rs.getString("kraj").trim();
	         	} catch (Exception sqle) {w_nazprom = rs.getString(3); tvrprom_kraj=Fun.myGetString(rs, "kraj").trim();}
	         } else { w_nazprom = "Vrsta prometa ne postoji!";}
	         rs.close();
	         stmt_read.close();

	         // With option 18 on, dalipdv from tobracpp, keyed by the transaction-type code, can
	         // change the VAT flag. It is read only when the flag is currently 1, so it can never
	         // turn VAT back on.
	         if (dali_pdv_po_obracpp==1) {
	     	        sql="select * from tobracpp where      poduzece  = ?"+
	     			" and  sifobrac  = ?";
			        stmt_read = con.prepareStatement(sql);
			        stmt_read.setString(1, w_poduzece);
			        stmt_read.setString(2, sifprom);
		            rs        = stmt_read.executeQuery();
		            if (rs.next()) {
				            if (w_dali_obracun_pdv==1) { w_dali_obracun_pdv=Fun.myGetInt(rs,"dalipdv"); }
		            }
		            rs.close();
		            stmt_read.close();
	         }
	         //***********************************
	     } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
      return true;
  }
    //**********************************************************************
	private String citaj_robgr(int sifra) {
		// Returns the goods-group name, or an empty string if the group is not found or the query
		// fails.
		String result="";
	    try {
            	String sql="select nazrogr from trobgrup where      poduzece = ?"+
				" and  sifrogr  = ?";
            	PreparedStatement stmt_read = con.prepareStatement(sql);
            	stmt_read.setString(1, w_poduzece);
            	stmt_read.setInt(2, sifra);
	            ResultSet rs        = stmt_read.executeQuery();
	            if (rs.next()) { result=Fun.myGetString(rs, "nazrogr"); }
	            rs.close();
	            stmt_read.close();
	     } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
	     return result;
	}
	//**********************************************************************
	//**********************************************************************
	//**********************************************************************
	private String Koja_izdatnica(){
		// Returns the default title only when the lookup throws. GetCheck returns an empty string
		// when no row exists.
		String nazrac =  "RAČUN br: ";
		try {
			nazrac = GetCheck(w_poduzece,"Mp41p01_1","RACUN").trim();
		} catch (Exception e) {};
		return new String(nazrac);
	}
	//**********************************************************************
    //**********************************************************************
	//**********************************************************************
    private boolean citaj_skladiste() {
        // Fills w_nazskla with the shop partner's name by the same query as citaj_trgovinu. It
        // returns false when the shop has no row.
        try {
            String sql="select t1.poduzece,             t1.siftrg  ,             t1.sifpart ,             t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"+
             " and   t2.poduzece = ?"+
             " and   t1.siftrg   = ?"+
             " and   t1.sifpart = t2.sifpart "+
             " order by 1,2";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_poduzece.trim());
            stmt_read.setString(3, w_trgovina.trim());
            ResultSet rs        = stmt_read.executeQuery();
            if (rs.next()) {
	        	try {
                w_nazskla = rs.getString("nazpart1").substring(0,35);
	        	} catch (Exception sqle) {w_nazskla = rs.getString("nazpart1");}
            } else { w_nazskla = " Trgovina nestalaaaa ";
                     return false;
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
	    return true;
    }
    //*************************************************************************************
    //*************************************************************************************
    //*************************************************************************************
    private boolean  citaj_obracpp (String w_obracpp) {
        // Loads the name of the tax-calculation type shown by its code, or a fixed text when the
        // code is unknown.
        try {
        	String sql="select sifobrac,         nazobrac   from tobracpp  where poduzece = ?"+
			"   and sifobrac = ?"+
			" order by 1,2";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_obracpp.trim());
            ResultSet rs1        = stmt_read.executeQuery();
            if (rs1.next()) {w_nazobracpp = rs1.getString("nazobrac"); }
	        else { w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! "; }
            rs1.close();
            stmt_read.close();
        } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
        return true;
    }
  //*************************************************************************************
  private String GetCheck(String pod, String prog, String id) {
	  // Returns the sifra column of the tcheck row for company, program and id. It returns an
	  // empty string when no row exists or the query fails.
	  String val="";
      try {
              String sql=" select * from tcheck  where poduzece = ?"+
              "   and program  = ?"+
              "   and id  = ?";

              PreparedStatement stmt_read1 = con.prepareStatement(sql);
              stmt_read1.setString(1, pod.trim());
              stmt_read1.setString(2, prog.trim());
              stmt_read1.setString(3, id.trim());
              ResultSet rs1=stmt_read1.executeQuery();
              if (rs1.next()) { val=rs1.getString("sifra");
              }
              rs1.close();
              stmt_read1.close();
      } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
	  return val;
  }
  //*************************************************************************************
  //*************************************************************************************
  //*************************************************************************************
  private boolean citaj_logo(){
	    // Replaces the INI logo settings with the tlogo row for this company and shop. The file
	    // name gets the "resources/" prefix, and pomak_adr is set only from here.
	    try {
          String sql="select *    from tlogo  where poduzece = ?"+
           " and   oj       = ?"  ;
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, w_poduzece.trim());
          stmt_read.setString(2, w_trgovina.trim());
          ResultSet rs        = stmt_read.executeQuery();
          if (rs.next()) {
        	  logoFile  ="resources/"+rs.getString("filelong").trim();
        	  logoX     =rs.getString("logoxl").trim();
        	  logoY     =rs.getString("logoyl").trim();
        	  logoposX  =rs.getString("logoposxl").trim();
        	  logoposY  =rs.getString("logoposyl").trim();
        	  logoOfset =rs.getString("logoofsetl").trim();
        	  pomak_adr =Fun.myGetInt(rs, "pomak_adr");

          }
          rs.close();
          stmt_read.close();
	    } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
      return true ;
  }



    private boolean citaj_potpis() {
        // Replaces the default signature text with row 1 of program Mp41p01.potpis for this
        // company, if such a row exists.
        try {
            String sql="select  poduzece,   program ,   redni   ,   opis    ,   brredova,   vrijednost    from tkomentar where      poduzece = ?"+
                 " and program  = 'Mp41p01.potpis'"+" and redni    =  1";
            Fun.MyDebug("-----"+sql);
            PreparedStatement stmt_read=con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs=stmt_read.executeQuery();
            if  (rs.next()){
            	tractxt_potpis            = Fun.myGetString(rs,"vrijednost");
            }

            rs.close();
            stmt_read.close();


        } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
        return true;
    }

    private Object[][] getPorezi() {
		// The array has 31 rows, but only rows 0 to 29 are filled. Each filled row holds the rate,
		// a label and three zero amounts, and Report0 reads columns 2 and 3.
		Object[][] results = new Object[31][5];
        try {
            for (i = 0; i < 30; i++) {
            	results[i][0]=new Integer(i);
            	results[i][1]=" PDV "+i+"%";
            	results[i][2]=new Double(0.00);
            	results[i][3]=new Double(0.00);
            	results[i][4]=new Double(0.00);
            }
            return results;
        } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
        return results;
    }


    private String citaj_mjesto_skladista(String w_sifskla) {
    	// Despite the parameter name, the caller passes the shop code. It is matched against the
    	// partner code, and the left join gives an empty or missing place name when the partner
    	// has no place.
    	String result="";
    	try {
            String sql="select t1.sifmje,         t2.nazmje   from tpartner t1     "+
            " left join tmjesto t2 on t1.sifmje = t2.sifmje "+
            " where poduzece = ?"+
			" and   sifpart   = ?"+
			" order by 1,2";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_sifskla.trim());
            ResultSet rs1        = stmt_read.executeQuery();
            if (rs1.next()) {result = Fun.myGetString(rs1, "nazmje"); }
             rs1.close();
            stmt_read.close();
         } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
        return result;
    }


    public static String  citaj_oper(String poduzece, String oper) {
    	// Static, so it uses its own connection from IniXml.getConnection instead of the instance
    	// field. Returns the trimmed operator name, or an empty string when the operator is
    	// unknown or the query fails.
    	try {
    		Connection con          =IniXml.getConnection();
    		String rezult="";
            String sql=       "select            kor_ime ,ime , oib   from tauthor   where        poduzece  = ?" +
            " and  kor_ime = ?";
            PreparedStatement stmt_read=con.prepareStatement(sql);
            stmt_read.setString(1, poduzece);
            stmt_read.setString(2, oper);
            ResultSet rs=stmt_read.executeQuery();
            if (rs.next()){
            	rezult=Fun.myGetString(rs,"ime").trim();
            }
            rs.close();
            stmt_read.close();
            return rezult;
    	} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());
    	return "";}
    }

    private int citaj_kasu(String poduzece,String siftrg) {
    	// Returns 0 when no register for the shop is marked master 9, its sifkasa when exactly one
    	// is, and −1 when a second row follows.
    	int result=0;
    	try {
            String sql="select sifkasa  from tkase where  poduzece     = ?"+
                " and siftrg  =  ?"+
                " and master  =  9"+
                " order by 1";
            PreparedStatement stmt_read=con.prepareStatement(sql);
            stmt_read.setString(1, poduzece);
            stmt_read.setString(2, siftrg);
            ResultSet rs=stmt_read.executeQuery();
            if  (rs.next()){
            	result=Fun.myGetInt(rs, "sifkasa");
            } else {result=0; Fun.MyDebug("----error---nema kase s oznakom master = 9");}
            // A second row means more than one register is marked master 9, and the result is set
            // to −1.
            if  (rs.next()){
            	result=-1; Fun.MyDebug("----error--- više kasa ima oznaku master = 9");
            }

            rs.close();
            stmt_read.close();
         } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
        return result;
    }
    //**************************************************************************************************
    private boolean rastavi_nazart(String nazart) {
		// The fields are cleared first so that a short name does not leave parts from the previous
		// line.
		w_usluga.setValue(new String(""));
		w_razdoblje.setValue(new String(""));
		w_osoba.setValue(new String(""));
		w_dana.setValue(new String(""));

    	// Fixed layout: characters 0 to 49 hold the service, 50 to 72 the period, 73 to 76 the
    	// person, and everything from 77 the days. Any name shorter than 77 characters makes a
    	// substring throw, and the whole name then goes into the service field with the other
    	// three left empty.
    	try {
    		w_usluga   .setValue(new String(nazart.substring(0 ,50)));
    		w_razdoblje.setValue(new String(nazart.substring(50,73)));
    		w_osoba    .setValue(new String(nazart.substring(73,77)));
    		w_dana     .setValue(new String(nazart.substring(77   )));


        } catch (Exception sqle) {
        	w_usluga.setValue(new String(nazart));
        }
        return true;
    }
    //**************************************************************************************************
    private ResultSet citaj_deviznu_izdatnicu(int poduzece,int brojizd,int godizd,int sifskla,int brstaiz) {
    	// Returns null when the query fails. The line loop calls next on the result, so a failure
    	// here ends Report0 through its outer catch.
    	ResultSet rs=null;

        try {
        	String w_filter   =  " ";

            if (w_tipizda.compareTo("5")==0) { w_filter="   and t1.brojfak       = ?";}
            else                             { w_filter="   and t1.brojizd     = ?";}

        	// Same column list as the main query, reading tizdstad_mp instead of tizdsta_mp and
        	// narrowed to one line by brstaiz. Lines with zero quantity are always excluded here.
        	String sql="select t1.poduzece   ,        t1.brojizd    ,        t1.godizd     ,        t1.datizd     ,        t1.sifpart    ,        t1.vlapart    ,        t1.sifprom    ,        t1.datfak     ,        t1.brojfak    ,        t1.sifskla    ,        t1.statusdo   ,        t1.obracpp    ,        t1.tippart    ,        t1.siftipk    ,        t1.rabgla     ,        t1.tipizda    ,        t1.punidat    ,        t1.sysdat     ,        t1.datobr     ,        t1.kamion     ,        t1.autom      ,        t1.rokdvo     ,        t1.nacotp     ,        t1.izdat      ,        t1.komentar   ,        t1.sifval     ,        t5.kratval as nazval  ,        t1.tecaj      ,        t1.siftrg     ,        t1.bropri     ,        t1.broobr     ,        t1.oper ,        t1.sat  ,        t1.zki  ,        t1.jir  ,        t1.retry_num ,        t1.greska ,        t1.paragon ,        t1.zahtjev ,        t1.odgovor ,        t1.fistime ,        t2.brstaiz    ,        t2.sifart     ,        t2.kolizl     ,        t2.vpmarz     ,        t2.vpcije     ,        t2.vtroizvo   ,        t2.vporez1    ,        t2.vporez2    ,        t2.vporez3    ,        t2.stopapos   ,        t2.stopafix   ,        t2.sifpor     ,        t2.vrabat     ,        t2.rabsta     ,        t2.nazart     ,        t2.jm          ,        t2.broobr     ,        t2.tip     ,        t2.pet     ,        t3.ambalaza   ,        t4.oznfis    ,        t4.nazplac   ,         t5.nazval       from tizdgla_mp t1 , tizdstad_mp t2, tartikli t3, tvrplac t4 , tvalute t5  where t1.poduzece    = ?" +
            			" and   t2.poduzece    = ?"+
			            " and   t3.poduzece    = ?"+
			            " and   t4.poduzece    = ?"+
        			    " and   t5.poduzece    = ?"+
			            " and   t1.sifskla     = ?"+
			            " and   t2.sifskla     = ?"+
			            " and   t2.kolizl <> 0  "+
			            " and   t1.godizd      = ?" +
			            " and   t2.godizd      = ?" +
			            " and   t1.brojizd     =  ?"+
			            " and   t2.brojizd     =  t1.brojizd   "+
			            " and   t2.brstaiz     =  ?"+
			            " and   t2.sifart      = t3.sifart  "+
			            " and   t1.obracpp     = t4.sifplac  "+
			            " and   t1.sifval      = t5.sifval  "+
			            w_filter+" order by  poduzece,godizd,brojizd,brstaiz ";


            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setInt(1, poduzece);
            stmt.setInt(2, poduzece);
            stmt.setInt(3, poduzece);
            stmt.setInt(4, poduzece);
            stmt.setInt(5, poduzece);
            stmt.setInt(6, sifskla);
            stmt.setInt(7, sifskla);
            stmt.setInt(8, godizd);
            stmt.setInt(9, godizd);
            stmt.setInt(10, brojizd);
            stmt.setInt(11, brstaiz);
            stmt.setString(12, w_brojizd.trim());
            rs=stmt.executeQuery();
            Fun.MyDebug("devizna stavka-"+sql);

        } catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());};
        return rs;
    }
    //**************************************************************************************************
    //**************************************************************************************************
    //**************************************************************************************************
    protected boolean writer_fitsPage(PdfWriter writer, float pomak) {
        // getVerticalPosition(false) gives the current distance from the bottom edge. The check
        // fails when the needed height would take the position below 170 points. For example, at
        // 300 with a 140-point table, 160 < 170, so the caller starts a new page.
        float trenutna_pozicija=writer.getVerticalPosition(false)  ;
    	if  (trenutna_pozicija-pomak<170) { return false;} else  { return true ;}
    }


 }


//*************************************************************************
//*************************************************************************
//*************************************************************************

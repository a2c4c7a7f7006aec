/*
 * Builds wholesale invoice and issue PDFs for one document or a range of documents. When an ERacun
 * is passed in, it also fills that e-invoice and sends it with the PDF attached. main reads the
 * arguments and settings, opens the connection and the iText document and picks a footer page
 * event; Report0 or Report0_broobr then loop over the documents and call Report1 for each one.
 * Report1 runs the item query twice, one cursor for the rows and one (ppp_rs1) for header columns,
 * lets PageHead draw the header, gives each row to the subclass's Pisi_red, and then prints
 * totals, the VAT table, closing text and signature. Running totals, the porezi tax buckets and
 * the w_ partner fields are shared instance state that each step resets or overwrites in a fixed
 * order.
 */
package hr.obradex.mpvp.vp03p01v21;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.eracun.ERacun;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunFile;
import hr.obradex.util.FunRacun;
import hr.obradex.util.Iznosi;
import hr.obradex.util.eracun.IERacun;
import java.sql.SQLException;
import java.text.DecimalFormat;
import com.itextpdf.text.pdf.BarcodeQRCode;
import com.itextpdf.text.pdf.PdfContentByte;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JTextArea;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import java.io.IOException;
import hr.obradex.util.FunVp;
import javax.swing.JFormattedTextField;

/**
 * Base of the invoice layout Vp03p01v21_21 (the one chosen with BEZ_POR_PO_ST): the same report
 * body as Vp03p01v20_31a, with its own tcheck settings under "Vp03p01v21_21", the price decimals of
 * the document's turnover type (CIJENE_DEC.n of Vp03p01, as on the entry screen), the contract's
 * s_racun, the item-by-item tax option SUMIRATI_ART and the header offset G_HEDER_OFSET.
 */
public abstract class Vp03p01v21_21a {

	/**
	 * Created in main once per run and closed either in main or, for an e-invoice, at the end of
	 * Report1. All PageHead variants and Pisi_red add content to it.
	 */
	Document document = null;
	/**
	 * The writer's vertical position drives every page-fit check and places the title, QR code,
	 * signature and stamp.
	 */
	PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = ""; 
	public String pdfDirectory = ""; 
	/**
	 * Driver class and connection data read from the ini; main uses them once to open con.
	 */
	public String dbDriver = ""; 
	public String dbUrl = ""; 
	public String dbUser = ""; 
	public String dbPassword = ""; 

	// Logo
	public String logoFile = ""; 
	/**
	 * Maximum logo width and height as text. PageHead parses them and falls back to a 100 by 50
	 * box when they don't parse.
	 */
	public String logoX = ""; 
	public String logoY = "";
	/**
	 * Absolute logo position as text, defaulting to 400, 790 in PageHead. citaj_logo can replace
	 * the size, position and offset from tlogo.
	 */
	public String logoposX = ""; 
	public String logoposY = "";
	/**
	 * Text form of the header offset; main parses it into F_logoOfset right after citaj_logo.
	 */
	public String logoOfset = "";
	// ispis adrese, broja r,vrste je na 0 ili na ? s lijeve strane...(pomak nadesno...)
	public int pomak_adr = 0; 
	/**
	 * Font file for all body text. The footers fall back to built-in Helvetica when it can't be
	 * loaded.
	 */
	public String fontpath = "";
	public String potpisfontpath = "";

	/**
	 * Set by PageHead to brojfak, or to brojizd for types 2 and 4; it goes into the title, the
	 * payment description and the e-invoice number.
	 */
	String p_broj = "0";   // broj prohoda
	/**
	 * Invoice number of the current header as an integer; Koja_izdatnica treats 0 as a document
	 * without an invoice number.
	 */
	int p_broj_fakture=0;

	/**
	 * Turnover type and tax calculation code of the current header, set in PageHead before
	 * Koja_izdatnica and citaj_cijena_decimala read them.
	 */
	public int tizdgla_sifprom=0;
	public int tizdgla_obracpp=0;

	/**
	 * Filled by read_chk from the first five tchk rows of Vp03p01_6, by row position.
	 */
	int tip_racuna_1=0;
	int tip_racuna_2=0;
	int tip_racuna_3=0;
	int tip_racuna_4=0;
	int tip_racuna_5=0;

	// dali se ispisuje PMV broj na drugoj strani izdatnice
	int Pdv_broj_na2=0;

	int dali_ziro=1; // ispis zipro racuna

	int dali_kolicina_0=0; // ispis stavki koje imaju kolicinu = 0

	int dali_komentar=0; // ispis komentara ako postoji

	/**
	 * 0 makes Report1 use the query that folds the discount into the unit price and returns zero
	 * discount columns.
	 */
	int dali_rabat=0; // rabat
	/**
	 * 1 adds the business unit block to the partner box when the invoiced and the receiving
	 * partner differ.
	 */
	int dali_pm=0;

	/**
	 * dali_sifartc 1 prints sifartc from tartikli in the item code column instead of sifart.
	 * dali_sifskla 1 prints the warehouse name in the footer.
	 */
	int dali_sifartc= 0;
	int dali_sifskla= 0;


	int dali_komentar_sivi=0; // komentar sivim slovima ispod artikla
	int dali_nacotp=0; // ispis nacina otpreme
	int dali_skrati_izdat=0; // skrati izdatnicu...
	int dali_oib_adresa=0; // dali podaci u 3 reda OIB, ADRESA na vrhu racuna....
	int w_dali_zag_nasve=1; // zaglavlje na svakoj izdatnici (0 = samo na prvoj)

	int w_dali_barcod=0; // dali ispis bar koda na kraju izdatnice.......
	/**
	 * Nonzero allows the R-1 or R-2 mark in the header, for types other than 2 and 4.
	 */
	int dali_pisatiR1 = 0;
	int dali_graf_oper=0; // potpis operatera grafikom
	int dali_graf_pecat=0; // potpis pecata grafikom

	int dali_blok_ukupno=0; // ukupno u HRK i EUR u jednom bloku	
	int dali_lot=0; // Lot na izdatnici	
	int dali_datum_dost=0; // ispis datuma dostave	

	int PDF_IME=0; // 0=random, 1= po broju dok.


	/**
	 * 1 draws the 3D barcode at the end of each document; Report1 reads both values from tcheck
	 * for every document.
	 */
	int DALI_BC3D=0;
	int DALI_BC3D_KRAJ=0;

	/**
	 * 1 draws a 75 by 75 QR code holding TEXT_BC_QR on the first header of each document.
	 */
	int DALI_BC_QR=0;
	String TEXT_BC_QR="";

	/**
	 * Color names from tcheck. main turns them into the Color fields below through
	 * FunColor.donesi_boju.
	 */
	String BOJA_KOMENTAR="";
	String BOJA_ZAGLAVLJA="";
	String BOJA_ZAG_POR="";

	/**
	 * C_BOJA_ZAG_POR fills the VAT table header cells and C_BOJA_KOMENTAR the shaded comment box.
	 */
	Color C_BOJA_KOMENTAR=null;
	Color C_BOJA_ZAGLAVLJA=null;
	Color C_BOJA_ZAG_POR=null;

	/**
	 * Vertical distance subtracted from the logo Y when the R mark, dates and partner tables are
	 * placed. It starts from the ini or tlogo offset and can be replaced in Report1 from
	 * POMAK_OD_JPG.
	 */
	public float F_logoOfset;

	/**
	 * Opened in main from the ini driver data. getMail, getPJ, dodaj_dokumente and
	 * dali_vrdok_po_oj replace it with IniXml.getConnection(), so later code uses whichever
	 * connection was set last.
	 */
	public Connection con;

	/**
	 * Prefix of the PDF file name in both naming modes.
	 */
	public String naziv_cjenika = "Izd_Rac_";

	/**
	 * Run parameters copied from args in main; w_brojizd is rewritten for each document of a
	 * range.
	 */
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="";
	public String w_sifskla="";
	public String w_brojizd="";
	public String w_brojizddo="";
	public String w_tipizda="";
	/**
	 * Invoice number of the last item row read. Report1 uses it to find the archived attachments.
	 */
	public int w_brojfak=0;
	public int w_tipiz=0;
	/**
	 * Copy of the invoiced partner (header sifpart), taken before the receiving partner overwrites
	 * the w_ fields.
	 */
	public String w1_nazpart1="";
	public String w1_nazpart2="";
	public String w1_ulpart="";
	public String w1_opcina="";

	public String w1_zirorac="";
	public String w1_iban="";
	public String w1_pdv="";
	public String w1_oib="";
	public int w1_tipira=0;

	/**
	 * Fields of whichever partner citaj_partnera read last. Once a header is finished they hold
	 * the receiving partner (vlapart).
	 */
	public String w_nazpart1="";
	public String w_nazpart2="";
	public String w_ulpart="";
	public String w_opcina="";

	public String w_zirorac="";
	public String w_iban="";
	public String w_pdv="";
	public String w_oib="";
	public String w_drzava="";
	public int  w_tipira=0;

	/**
	 * tipira of the company itself, saved before the partner lookups overwrite w_tipira. The VAT
	 * table is printed only when it is below 3.
	 */
	public int w_tipira_poduzece=0;
	/**
	 * Text "Broj fito iskaznice: ..." built by citaj_partnera for a matching partner type,
	 * otherwise a single space.
	 */
	public String w_fito_broj="";

	/**
	 * vlapart column of the last partner row read; citaj_ugovor looks up the contract with it.
	 */
	public String w_vlapart="";
	/**
	 * Payment description in the form "Racun number/warehouse/1 - year", sent as the e-invoice
	 * payment text.
	 */
	public String w_opis_3d=""; 
	/**
	 * QR code position: x stays at 515, y is set 25 points below the flow position after the
	 * title.
	 */
	public float qr_x=515F;
	public float qr_y=0F; 

	/**
	 * Place, shop and warehouse names from the lookups; w_nazskla appears in the footer when
	 * dali_sifskla is 1.
	 */
	public String w_nazmje="";
	public String w_naztrg="";
	public String w_nazskla="";

	/**
	 * Names from the tax calculation and turnover type lookups; tvrprom_vpcije is read from
	 * tvrprom together with the name.
	 */
	public String w_nazobracpp="";
	public String w_nazprom="";
	public int tvrprom_vpcije=0;

	/**
	 * avans flag of the turnover type. Nonzero labels the total as an amount already paid.
	 */
	public int w_avans=0;

	// total 
	public Double w_kolicina=new Double(0);
	/**
	 * Object copies of the current row's price, value, discount, rate, tax and amount, which
	 * Pisi_red_abstract formats into the row cells.
	 */
	public Double w_vpcije=new Double(0);
	public Double w_vpvrije=new Double(0);
	public Double w_rabvrije=new Double(0);
	public Double w_porez=new Double(0);
	public Double w_porvrije=new Double(0);
	public Double w_zanaplatu=new Double(0);
	public Double w_pet=new Double(0);

	public Double w_zavtro1=new Double(0);
	public Double w_zavtro2=new Double(0);
	public Double w_zavtro3=new Double(0);

	// stranica
	public double k_kolicina=0;
	/**
	 * Current item values used for arithmetic. Pisi_red_abstract zeroes them after each counted
	 * item, and Report0 zeroes them before each document.
	 */
	public double k_vpcije=0;
	public double k_vpvrije=0;
	public double k_rabvrije=0;
	public double k_porez=0;
	public double k_porvrije=0;
	public double k_zanaplatu=0;
	public double k_pet=0;

	/**
	 * Document totals, summed only for items whose ambalaza is R, r or U. The summary row and the
	 * e-invoice totals read them.
	 */
	public double k1_kolicina=0;
	public double k1_vpcije=0;
	public double k1_vpvrije=0;
	public double k1_rabvrije=0;
	public double k1_porez=0;
	public double k1_porvrije=0;

	/**
	 * Per-rate totals, zeroed together with the other document totals before each document.
	 */
	public double k1_porvrije0=0;
	public double k1_porvrije10=0;
	public double k1_porvrije22=0;
	public double k1_porvrije23=0;

	public double k1_zanaplatu=0;
	public double k1_osnovica0=0;
	public double k1_osnovica10=0;
	public double k1_osnovica22=0;
	public double k1_osnovica23=0;

	/**
	 * Packaging fee total, pet times quantity over the counted items. It is added to the amount to
	 * pay and sent as a separate e-invoice charge.
	 */
	public double k1_pet=0;

	public double k_zavtro=0;
	public double k_zavtro1=0;
	public double k_zavtro2=0;
	public double k_zavtro3=0;

	/**
	 * Static, so every instance in the same JVM shares one quantity sum; Report1 resets it right
	 * after printing.
	 */
	static  double suma_kolicina=0;

	/**
	 * Header settings from tracgla: w_daliglava 0 draws the logo image, any other value prints
	 * w_glava as a text block.
	 */
	public String w_glava="";
	public int w_daliglava=0;
	/**
	 * Texts and flags from traccfg: w_prije goes under the header, w_poslije after the totals, and
	 * w_zag holds the footer lines and the e-invoice issuer text.
	 */
	public String w_prije="";
	public String w_poslije="";
	public String w_zag="";
	public int w_daliprije=0;
	public int w_daliposlije=0;
	public int w_dalizag=0;

	public String k_ozrab="";
	public String k_oztros1="";
	public String k_oztros2="";
	public String k_oztros3="";


	/**
	 * Item counter printed in the second column; a row skipped for zero quantity gives its number
	 * back.
	 */
	int w_broj_stavke=0;


	/**
	 * pomak_strane raises the footer lines, pomak_jpg lowers the header tables, and pomak_desno
	 * widens the first column of the partner box.
	 */
	public int pomak_strane=0;
	public int pomak_jpg=0;
	public int pomak_adrese=0;
	public int pomak_desno=0;

	/**
	 * w_POMAK_BLOK_DATUM moves the dates block up; w_ODUZMI_POTPIS enlarges the fit check before
	 * the signature row.
	 */
	public int w_POMAK_BLOK_DATUM=0;
	public int w_ODUZMI_POTPIS=0;


	/**
	 * Defaults that PageHead replaces: the title from Koja_izdatnica and the payment reference
	 * vlapart-brojfak.
	 */
	public String w_naziv_dokumenta="RAČUN"; 
	public String w_pozivnabroj="partner-račN"; 


	public int wbrojac=0;
	public int ppppp=0;
	/**
	 * Shared loop counter used by Report0, Report0_broobr, getPorezi and the two tax loops in
	 * Report1. Each of them overwrites its value.
	 */
	public int i=0;
	/**
	 * Scratch value used while adding into the porezi table.
	 */
	public double pom_calc=0;

	/**
	 * 1 puts the dates block on the left at x 20 and the partner box on the right at x 320.
	 */
	public int w_desni_prozor=0;

	/**
	 * Default signature line, replaced by citaj_potpis when tkomentar has a matching row.
	 */
	public String tractxt_potpis="        Fakturirao                                                                                                  Direktor ";


	/**
	 * Account from the header row. When it is non-empty it takes the place of the company account
	 * on the PDF and in the e-invoice.
	 */
	public String w_ziro_gla="";
	public int w_dali_iban=0;
	public int w_dali_opomene=0;

	public int w_dali_komentar_art=0;
	/**
	 * Counts Koja_izdatnica calls. Nothing in this class resets it, so in a multi-document run
	 * only the first call appends the turnover and tax texts.
	 */
	public int Koja_izdatnica_prolaz=0;

	/**
	 * Set from every printed row. The partner code becomes the mail partner of a single-document
	 * run and is also passed on by GetParams.
	 */
	public String iosi_sifpart="";
	public String iosi_datum="";
	/**
	 * w_dali_zag_na_iosi goes into slot 21 of GetParams.
	 */
	public int w_dali_iosi=0;
	public int w_dali_zag_na_iosi=0;
	/**
	 * Partner type that gets the fito card line; an empty value turns the line off for every
	 * partner.
	 */
	public String w_fito_tippart="";
	/**
	 * 1 sends every header whose zki column isn't "1" to PageHead2 instead of the full header.
	 */
	public int w_dali_kontrola=0;
	/**
	 * Processing-number range from args[11] and args[12]. Both 0 means the plain document range is
	 * printed.
	 */
	public int w_broobrod=0;
	public int w_broobrdo=0;
	/**
	 * mail_sifpart "0" means no partner is passed to Fun.run. autom_mail 1 comes from "AUTOM-MAIL"
	 * in args[20].
	 */
	public String mail_sifpart="0";
	public int autom_mail=0;


	/**
	 * One row per whole VAT rate: column 0 is the rate, 1 the label, 2 the net base, 3 the tax and
	 * 4 is only zeroed. Report1 rebuilds it with getPorezi for each document.
	 */
	Object[][] porezi;

	/**
	 * Element count of the layout. main maps 11 to koji_colspan 0 and 12 to 1 for the subclass.
	 */
	int broj_elemanata=11; 
	int koji_colspan=0; 
	/**
	 * prvi_prolaz is true only while the first header of a document is built; broj_strane counts
	 * headers of the current document.
	 */
	boolean prvi_prolaz=true;
	int broj_strane=0;
	/**
	 * Border color from FunColor, used for the framed summary and VAT cells.
	 */
	Color border_color;

	/**
	 * Tax calculation row from citaj_obracpp. dalipdv 1 sends standard-rated VAT rows in the
	 * e-invoice summary; otherwise the e_ fields and the description are sent.
	 */
	public int tobracpp_sifobrac=0;
	public String tobracpp_nazobrac="";
	public int tobracpp_dalipdv=0;
	public int tobracpp_sifosl=0;
	public String tobracpp_opis="";
	public int tobracpp_siftran=0;		
	public String tobracpp_e_id="";
	public String tobracpp_e_opis="";
	public String tobracpp_e_oznaka="";

	/**
	 * e-invoice payment code from tvrplac, with 40 as the fallback.
	 */
	public int tvrplac_e_racun_vrplac = 40;


	/**
	 * Argument array of the current run; Report0 writes the current document number into its slot
	 * 8.
	 */
	public String[] ppp_args=null;

	/**
	 * Second cursor over the same item query. PageHead moves it to the first row, and later code
	 * reads header columns such as vrplac from it.
	 */
	public ResultSet ppp_rs1 = null;

	/**
	 * w_eracun is null on a plain print and b_eracun is true only inside main(String[], ERacun).
	 * getMail sets the error flag and appends to the error text when the buyer's e-mail contact is
	 * missing.
	 */
	ERacun w_eracun = null;
	public boolean b_eracun = false;
	public boolean b_eracun_error = false;
	public String s_eracun_error = "";

	/**
	 * Document date text in yyyy-MM-dd form, from datfak or from datizd for types 2 and 4. The
	 * total block uses it for the currency conversion.
	 */
	public String ddd_datpri = "";
	
	/**
	 * 1 recomputes the tax from the price with tax and shows value plus tax as the total, with an
	 * empty discount total.
	 */
	int revers_indikator = 0;
	
	
	/**
	 * Contract settings from citaj_ugovor; dalikomentar 9 prints the contract comment instead of
	 * the header comment.
	 */
	int tugovor_dali_komentar=0;
	String tugovor_komentar="";
	int tugovor_s_racun=0;

	// price decimals of the document's turnover type and the format built from them
	int w_cijena_decimala=2;
	DecimalFormat f_cijena=new DecimalFormat("##,###,##0.00");

	int SUMIRATI_ART=0;     // 1 = tax of each item computed from its rounded net amount
	float G_heder_ofset=10; // space above the column header
	
	
	/**
	 * Subclass hook, called once right after the first header of each document and at the end of
	 * PageHead99 when that method finds a row.
	 */
	public abstract void PageHead_zag();


	/**
	 * Full-width layout for the one-line blocks; the fee line, the total block and the signature
	 * text use cells that span 11 columns.
	 */
	public abstract PdfPTable getTableZaglavlje1() throws BadElementException, DocumentException;


	/**
	 * Layout of one item row. Pisi_red_abstract and its barcode row each fill a fresh table from
	 * it for every item.
	 */
	public abstract PdfPTable getTable() throws BadElementException, DocumentException;


	/**
	 * Prints one item from rs11 with rs22 as the header cursor; Pisi_red_abstract below is a
	 * complete implementation a subclass can call.
	 */
	public abstract void Pisi_red(String[] args, ResultSet rs11, ResultSet rs22);


	/**
	 * Layout of the summary row, which Report1 fills with eight cells in a fixed order.
	 */
	public abstract PdfPTable getTable1() throws BadElementException, DocumentException;


	/**
	 * Turns the amount to pay into barcode text; kreiraj_3D_barcode then makes the image that
	 * Report1 places on the page.
	 */
	public abstract String pripremi_3d_bc(double val);


	public abstract Image kreiraj_3D_barcode(String bc);



	/**
	 * Builds the same PDF but keeps it for the e-invoice. Report1 closes the document, attaches it
	 * and sends p_eracun, and main skips its own close and viewer step.
	 */
	public void main( String[] argss, ERacun p_eracun) {

		// The flag is set only for the duration of the run. The sNameOfPdf and document-close
		// branches in main depend on it.
		w_eracun = p_eracun;
		b_eracun = true;
		main(argss);
		b_eracun = false;
	}



	/**
	 * Entry point of the print. args 0 to 6 are company, level, warehouse, shop, year, status and
	 * operator; 7 is the warehouse code for the items; 8 and 10 are the document range; 9 is the
	 * type; 11 and 12 are the processing range; 15 is 99 for an automatic run; and 20 carries the
	 * mail flag.
	 */
	public void main( String[] args ) {


		// args[0] to args[11] are read outside any try, so an array with fewer than 12 entries
		// ends main with an exception before the PDF exists.
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		w_sifskla=args[7];
		w_brojizd=args[8];
		w_tipizda=args[9];
		w_brojizddo=args[10];
		
		// args[11] is read twice: here any value other than exactly "1" turns the reverse
		// indicator off, and below it is parsed again as the start of the processing-number range,
		// so "1" there also means w_broobrod = 1.
		if ( args[11].compareTo("1") == 0){
			revers_indikator = 1;
		}else{
			revers_indikator = 0;
		}


		// Kept in a field so Report1, the headers and the page events can reach the arguments.
		ppp_args = args; 
		// definicija boja
		FunColor.Init_Color(Integer.parseInt(args[0]));
		border_color = FunColor.Color_Border;

		try{
			// If args[11] or args[12] is not an integer, or args has fewer than 13 entries, both
			// bounds fall back to 0, and main then prints the plain document range through Report0
			// instead of the processing-number range.
			w_broobrod = Integer.parseInt(args[11]);
			w_broobrdo = Integer.parseInt(args[12]);
		}catch (Exception ep){
			w_broobrod=0;
			w_broobrdo=0;
		}

		try{
			// A missing args[20] throws and is caught, which leaves automatic mail off.
			if ( args[20].trim().compareTo("AUTOM-MAIL") == 0 ){
				autom_mail = 1;
			}
		}catch(Exception ep){
			autom_mail = 0;
		}

		// Only 11 or 12 elements are mapped. Any other broj_elemanata leaves koji_colspan at its
		// previous value.
		if (broj_elemanata==11)
			koji_colspan=0;
		if (broj_elemanata==12)
			koji_colspan=1;

		try{
			// A failing ini load is only printed, and the run continues with whatever options are
			// available.
			IniXml.IniXml();
		}catch (Exception ep){
			ep.printStackTrace();
		}



		// Ini options are read once per run; each missing key gives "N/A".
		databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
		pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );
		acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A" );  
		dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );  

		dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );  
		dbUser = IniXml.opcije.get( "dbUser", "N/A" );  
		dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );  

		fontpath = IniXml.opcije.get( "fontpath", "N/A" );  
		potpisfontpath = IniXml.opcije.get( "potpisfontpath", "N/A" );  

		try{
			String databaseDriverName = dbDriver;
			// The driver is loaded by class name before DriverManager is asked. Any failure is
			// only printed, and every later query then fails in its own catch.
			Class.forName( databaseDriverName ).newInstance();
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );   	
		}catch ( Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try{
			// IME_PDF 1 names the file after the document number. Anything else, including a
			// missing row, gives 0 and a temporary name.
			PDF_IME = Integer.parseInt( GetCheck( w_poduzece, "Vp03p01v21_21", "IME_PDF").trim());
		}catch( Exception sqle ){
			PDF_IME = 0;
		}

		// This name is used only when PDF_IME is 1 and no eRacun is being built. It comes from
		// args[8] before Report0 overwrites args[8] per document.
		sNameOfPdf = pdfDirectory + naziv_cjenika+args[8].trim()+".pdf";

		File pdffile3 = new File(pdfDirectory);

		// Placeholder File; only the PDF_IME 0 branch replaces it with a real temporary file.
		File pdffile1 = new File(naziv_cjenika);
		try {
			// With PDF_IME 0 the name built above is replaced by a unique temp file in
			// pdfDirectory, so repeated runs do not overwrite each other. With 1 the file is named
			// after args[8] and an existing file of that name is overwritten.
			if ( PDF_IME == 0 ){
				pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
				sNameOfPdf = pdffile1.getCanonicalPath(); 
			}

		}catch ( Exception sqle ){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		// 19 - zaglavlje na svakoj izdatnici
		w_dali_zag_nasve= Fun.GetChk( con, w_poduzece, "Vp03p01_6", 19 );
		try {
			// ZAGLAVLJE_NA_1 overrides check 19 when it parses. An empty or non-numeric value
			// keeps the check's result.
			int pp_zag=Integer.parseInt(GetCheck(w_poduzece,"Vp03p01v21_21","ZAGLAVLJE_NA_1").trim());
			//0 = svako , 1 = samo prva
			if (pp_zag==1)
				w_dali_zag_nasve=0;
			else
				w_dali_zag_nasve=1;
			
		}catch( Exception sqle ){
			PDF_IME = 0;
		}
		
		

		// 22 - bar kod na kraju izdatnice
		w_dali_barcod= Fun.GetChk( con, w_poduzece, "Vp03p01_6", 22 );
		// The IBAN flag comes from Mp08p01_1; the other flags come from numbered checks of
		// Vp03p01_6.
		w_dali_iban= Fun.GetChk( con, w_poduzece, "Mp08p01_1", 4 );
		dali_blok_ukupno= Fun.GetChk( con, w_poduzece, "Vp03p01_6", 26 );
		dali_lot= Fun.GetChk( con, w_poduzece, "Vp03p01_6", 27 );

		dali_pisatiR1= Fun.GetChk( con, w_poduzece, "Vp03p01_6", 28,1 );

		w_dali_iosi= Fun.GetChk( con, w_poduzece, "Vp03p01_6", 23 );
		w_dali_zag_na_iosi= Fun.GetChk( con, w_poduzece, "Vp03p01_6", 24 );

		try {
			// A missing or non-numeric KONTROLA leaves control mode off.
			w_dali_kontrola = Integer.parseInt( Fun.GetCheck( con, w_poduzece, "Vp03p01", "KONTROLA") );
		}catch ( Exception ep){
		}

		// Empty names are passed to donesi_boju unchanged.
		BOJA_KOMENTAR = GetCheck(w_poduzece,"Vp03p01v21_21","BOJA_KOMENTAR").trim();
		BOJA_ZAGLAVLJA = GetCheck(w_poduzece,"Vp03p01v21_21","BOJA_ZAGLAVLJA").trim();
		BOJA_ZAG_POR = GetCheck(w_poduzece,"Vp03p01v21_21","BOJA_ZAG_POR").trim();

		C_BOJA_KOMENTAR = FunColor.donesi_boju(BOJA_KOMENTAR);
		C_BOJA_ZAGLAVLJA = FunColor.donesi_boju(BOJA_ZAGLAVLJA);
		C_BOJA_ZAG_POR = FunColor.donesi_boju(BOJA_ZAG_POR);

		// 1 draws the operator signature image, or the stamp image, under the signature row in
		// Report1.
		dali_graf_oper = Fun.GetChk( con, w_poduzece, "Vp03p01_6.potpis", 1 );
		dali_graf_pecat = Fun.GetChk( con, w_poduzece, "Vp03p01_6.potpis", 2 );


		try{
			// Empty when the setting is missing, which turns the fito line off.
			w_fito_tippart = GetCheck(w_poduzece,"Vp03p01_6","FITO_TIPPART").trim();
		}catch ( Exception sqle ){
			w_fito_tippart = "";
		}

		// datum dostave
		try{
			dali_datum_dost = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01v21_21", "DATUM_ DOST"));
		}catch ( Exception sqle ){
			dali_datum_dost=0;
		}


		try{
			w_dali_komentar_art = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01v21_21", "KOMENTAR_ART" ));
			// Article comments force lot printing on, whatever the Vp03p01_6 check 27 returned
			// just above.
			if ( w_dali_komentar_art == 1){
				dali_lot=1;
			}
		}catch(Exception sqle){
			w_dali_komentar_art = 0;
		}

		try{
			// A non-numeric value leaves the offset at its current value, 0 at start.
			w_POMAK_BLOK_DATUM = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01v21_21", "POMAK_BLOK_DATUM" ));
		}catch(Exception ep){
		}

		try{
			w_ODUZMI_POTPIS = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01v21_21", "ODUZMI_POTPIS" ));
		}catch(Exception ep){
		}



		// Logo
		logoFile = IniXml.opcije.get( "logoFile", "N/A" );  
		logoX = IniXml.opcije.get( "logoX", "N/A" );  
		logoY = IniXml.opcije.get( "logoY", "N/A" );  
		logoposX = IniXml.opcije.get( "logoposX", "N/A" );  
		logoposY = IniXml.opcije.get( "logoposY", "N/A" );  
		logoOfset = IniXml.opcije.get( "logoOfset", "N/A" );  

		// citaj_logo runs after the ini values are read, so a tlogo row for this company and
		// warehouse overrides them.
		citaj_logo(); 

		// logoOfset comes from the ini with "N/A" as default. A missing key makes this parse throw
		// outside any try, which ends main before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);


		try{
			if ( b_eracun ){
				// For an eRacun the name is fixed to number-warehouse-1.pdf, overriding both
				// naming modes above, so a later run for the same document overwrites it.
				sNameOfPdf = pdfDirectory + args[8].trim()+"-"+w_sifskla+"-"+1+".pdf";
			}


			// Portrait A4 with 26 point side margins and 25 point top and bottom margins.
			document = new Document( PageSize.A4,  26, 26, 25, 25);
			// The file at sNameOfPdf is created or overwritten here, before any document is
			// printed.
			writer = PdfWriter.getInstance( document, new FileOutputStream( sNameOfPdf ) );

			// Non-numeric bounds throw into the outer catch, so nothing is printed and the file
			// stays without content.
			int p1 = Integer.parseInt(w_brojizd);
			int p2 = Integer.parseInt(w_brojizddo);

			
			// The page-event class depends on whether one document or a range is printed. It is
			// chosen once per run, from the original range bounds, before Report0 rewrites
			// w_brojizd.
			if ( p1 == p2 ){ // 1 dok
				MyPageEvents event = new MyPageEvents();
				writer.setPageEvent( event );
			}else{ // vise dok
				MyPageEvents1 event1 = new MyPageEvents1();
				writer.setPageEvent( event1 );
			}


			document.addAuthor( "Example Soft d.o.o." );
			document.addCreator( "Mp/Vp.java ver. 1.04" );
			document.addSubject(Fun.Convert("Izdatnica/RaČun - Vp03p01v21_21a"));

			// Opening fires onOpenDocument of the chosen page event, which prepares the footer
			// font and the page-count template.
			document.open();

			// Cleared before printing, so a partner from a previous run is never passed on.
			mail_sifpart = "0";


			// The processing-number path runs only when at least one bound is non-zero. With both
			// at 0, documents w_brojizd..w_brojizddo are printed inclusively, e.g. 100..102 gives
			// three documents.
			if ( w_broobrod == 0 && w_broobrdo == 0 ){
				// Report0 walks the document number range; Report0_broobr selects documents by
				// processing number.
				Report0( args );					
			}else{
				Report0_broobr( args );
			}


			// kod eRacuna dokument ostaje otvoren i ne prikazuje se
			if (! b_eracun ){

				document.close();
				// Fun.run receives 43 slots: index 0 is the PDF path, 10 and 11 carry the mail
				// partner and the auto-mail flag, and 30..38 copy selected args. The slot
				// positions must stay aligned with what Fun.run reads.
				String ppp[] = { "","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};

				// Slots 30 to 36 mirror args[0] to args[6], slot 37 takes the type args[9] and
				// slot 38 the number args[8].
				ppp[30] = args[0];
				ppp[31] = args[1];
				ppp[32] = args[2];
				ppp[33] = args[3];
				ppp[34] = args[4];
				ppp[35] = args[5];
				ppp[36] = args[6];
				ppp[37] = args[9];
				ppp[38] = args[8];


				// The mail partner is set only when Report0 printed a single document. For a range
				// or a processing-number batch it stays "0" and no partner is passed on.
				if ( mail_sifpart.compareTo("0") != 0 ){
					ppp[10] = mail_sifpart;
					if ( autom_mail == 1){
						ppp[11] = "AUTOM-MAIL";
					}else{
						ppp[11] = "";
					}
				}

				int automatska_obrada = 0;
				try{
					// A missing or non-numeric args[15] counts as 0, so the PDF is shown.
					automatska_obrada=Integer.parseInt( args[15].trim());
				}catch(Exception ep){}

				// 99 = automatska obrada bez prikaza
				if ( automatska_obrada != 99){
					ppp[0] = sNameOfPdf;
					Fun.run(ppp);
				}

			}


			// The connection is closed after the report even when a document stays open for an
			// eRacun, so nothing after main can use con.
			try{
				con.close();
			}catch( Exception sqle ){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}catch( Exception e ){
			// Any failure after the file is created ends main here, and the connection close above
			// is skipped.
			e.printStackTrace();
		}	 
	}


	// ispis izdatnica od w_brojizd do w_brojizddo
	private void Report0(String[] args) {
		// For each number from w_brojizd to w_brojizddo the number is written into w_brojizd and
		// args[8], all totals are zeroed, Report1 builds the document and a new page is started.
		try{

			ppp_args = args;

			// definicija  porezi  tablice
			Object[][] porezi =  getPorezi();

			// This local table shadows the field; Report1 fills the field table from its own
			// getPorezi call.
			int p1 = Integer.parseInt(w_brojizd);
			int p2 = Integer.parseInt(w_brojizddo); 

			// The bounds are inclusive, and a range whose end is below its start prints nothing.
			for ( int j = p1; j < p2 + 1; j++ ){

				// bindStavke reads w_brojizd and Report1 reads args[8] for the attachment name, so
				// both must carry the current number.
				w_brojizd = new StringBuilder().append( j ).toString();
				args[8] = new StringBuilder().append( j ).toString();

				// Tax buckets and all running totals must be zeroed before each document,
				// otherwise sums from the previous invoice would carry into the next. k_pet is not
				// among the page totals reset here.
				i = 0;
				while(i < porezi.length){
					porezi[i][2]=new Double(0);
					porezi[i][3]=new Double(0);
					porezi[i][4]=new Double(0);
					i++;
				}

				k_kolicina = 0;
				k_vpcije = 0;
				k_vpvrije = 0;
				k_rabvrije = 0;
				k_porez = 0;
				k_porvrije = 0;
				k_zanaplatu = 0;

				k1_kolicina = 0;
				k1_vpcije = 0;
				k1_vpvrije = 0;
				k1_rabvrije = 0;
				k1_porez = 0;
				k1_porvrije = 0;
				k1_porvrije0 = 0;
				k1_porvrije10 = 0;
				k1_porvrije22 = 0;
				k1_porvrije23 = 0;

				k1_zanaplatu = 0;
				k1_pet = 0;
				k1_osnovica0 = 0;
				k1_osnovica10 = 0;
				k1_osnovica22 = 0;
				k1_osnovica23 = 0;

				// Report1 catches its own errors, so one failing document doesn't stop the rest of
				// the range.
				Report1(args);
				// Each document starts on a fresh page. This also leaves an empty trailing page
				// break request after the last document.
				document.newPage();


				if ( p1 == p2 ){
					// iosi_sifpart holds the partner of the last row that Report1 printed.
					mail_sifpart = iosi_sifpart;
				}

			}


		}
		catch( Exception e ){
			e.printStackTrace();
		}
	}


	// grupni ispis po broju obrade
	private void Report0_broobr(String[] args){
		try{

			// definicija  porezi  tablice
			Object[][] porezi =  getPorezi();

			// Distinct invoice numbers whose header processing number lies in the inclusive range,
			// in ascending order, for this company, year and warehouse w_skladiste.
			String sql = "select   "+  
					"        distinct(t1.brojfak  )  "+
					" from tizdgla_vp t1 "+ 
					" where   t1.poduzece = ? "+
					"   and   t1.godizd   = ? "+
					"   and   t1.sifskla  = ? "+
					"   and   t1.broobr between ? "+ 
					" and ? "+
					" order by brojfak asc ";
			Fun.MyDebug(sql);


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			stmt_read.setString(3, w_skladiste);
			// The range bounds are bound as integers and the other keys as strings.
			stmt_read.setInt(4, w_broobrod);
			stmt_read.setInt(5, w_broobrdo);
			ResultSet rs = stmt_read.executeQuery();

			// Every number gets the same reset and Report1 call as in Report0.
			while ( rs.next() ){

				i = 0;
				while(i < porezi.length){
					porezi[i][2]=new Double(0);
					porezi[i][3]=new Double(0);
					porezi[i][4]=new Double(0);

					i++;
				}


				k_kolicina = 0;
				k_vpcije = 0;
				k_vpvrije = 0;
				k_rabvrije = 0;
				k_porez = 0;
				k_porvrije = 0;
				k_zanaplatu = 0;

				k1_kolicina = 0;
				k1_vpcije = 0;
				k1_vpvrije = 0;
				k1_rabvrije = 0;
				k1_porez = 0;
				k1_porvrije = 0;

				k1_porvrije0 = 0;
				k1_porvrije10 = 0;
				k1_porvrije22 = 0;
				k1_porvrije23 = 0;

				k1_zanaplatu = 0;
				k1_pet = 0;
				k1_osnovica0 = 0;
				k1_osnovica10 = 0;
				k1_osnovica22 = 0;
				k1_osnovica23 = 0;


				// Report1 reads the current invoice number from args[8] and w_brojizd, so both
				// must be set before the call.
				args[8] = new StringBuilder().append( Fun.myGetInt( rs, "brojfak") ).toString();
				// The item query filter still follows w_tipizda: type 5 compares this number with
				// brojfak, other types compare it with brojizd.
				w_brojizd = new StringBuilder().append( Fun.myGetInt( rs, "brojfak") ).toString();

				// ovdje ispisuj	
				Report1(args);
				document.newPage();

			}


		}
		catch( Exception e ){
			e.printStackTrace();
		}
	}


    /**
     * Binds the eight placeholders of the item query in order: company for t1, t2 and t3, then
     * warehouse for t1 and t2, then year for t1 and t2, and last the document number. The
     * zero-quantity filter adds no placeholder, so these indexes stay fixed whether or not it is
     * present.
     */
    private void bindStavke(PreparedStatement ps) throws SQLException
    {
        ps.setString(1, w_poduzece.trim());
        ps.setString(2, w_poduzece.trim());
        ps.setString(3, w_poduzece.trim());
        ps.setString(4, w_sifskla.trim());
        ps.setString(5, w_sifskla.trim());
        ps.setString(6, w_godina.trim());
        ps.setString(7, w_godina.trim());
        // Index 8 always takes w_brojizd, even when the filter compares t1.brojfak (document type
        // 5).
        ps.setString(8, w_brojizd.trim());
    }

    // Builds the document: settings, item rows, totals, tax table, e-invoice data and signature block
    private void Report1(String args[])
    {  
        //**** Podaci o poduzecu
        try
        {
            //********************* Ispis zaglavlja pripremimo
            try
            {
               // A missing or non-numeric setting falls back to 0 here.
               pomak_strane = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01","POMAK").trim());          
            } 
            catch (Exception sqle)
            {
               pomak_strane =0;
            }

            try
            {
               // POMAK_OD_JPG lowers the header tables; Koja_izdatnica reads the same setting
               // again when it builds the title.
               pomak_jpg = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01v21_21","POMAK_OD_JPG").trim());          
            } 
            catch (Exception sqle)
            {
               pomak_jpg =0;
            }
            try
            {
               // POMAK_DESNO widens the first column of the partner box through getTableNaslov7.
               pomak_desno = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01","POMAK_DESNO").trim());          
            } 
            catch (Exception sqle)
            {
               pomak_desno =0;
            }

            
            // If a setting can't be read or parsed, the field keeps its current value, which is 0,
            // or "" for the text.
            try{  DALI_BC3D = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01v21_21","DALI_BC3D").trim());    } catch (Exception e){}
            try{  DALI_BC3D_KRAJ = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01v21_21","DALI_BC3D_KRAJ").trim());    } catch (Exception e){}
            try{  DALI_BC_QR = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01v21_21","DALI_BC_QR").trim());    } catch (Exception e){}
            try{  TEXT_BC_QR = GetCheck(w_poduzece,"Vp03p01v21_21","TEXT_BC_QR").trim();    } catch (Exception e){}
            try{  SUMIRATI_ART = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01v21_21","SUMIRATI_ART").trim());    } catch (Exception e){}
            try{  G_heder_ofset = Float.parseFloat(GetCheck(w_poduzece,"Vp03p01v21_21","G_HEDER_OFSET").trim());    } catch (Exception e){}

	    // read_chk has to run before the item query is built, because dali_kolicina_0 and
	    // dali_rabat choose its filter and its price columns.
	    read_chk();
		      
          try
          {
                  // Any failure reading the text settings is printed and skipped, and the report
                  // goes on with the current prije/poslije/zag values.
                  ResultSet rs = FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_skladiste));
                  // Only the first traccfg row is used. With no row, the texts and flags keep the
                  // values from the previous document.
                  if (rs.next())
                  {
                     w_prije     = rs.getString("prije".trim());
                     w_poslije   = rs.getString("poslije".trim());
                     w_zag       = rs.getString("zag".trim());
                     // A null or non-numeric flag throws here, and the catch below skips the
                     // remaining fields and the two settings that follow.
                     w_daliprije = Integer.parseInt(rs.getString("daliprije").trim());
                     w_daliposlije = Integer.parseInt(rs.getString("daliposlije").trim());
                     w_dalizag   = Integer.parseInt(rs.getString("dalizag").trim());
                         
                  }
                  rs.close();

                   try
                   {
                        // F_logoOfset is only updated when POMAK_OD_JPG parses as a float;
                        // otherwise it keeps its current value.
                        logoOfset =  GetCheck(w_poduzece,"Vp03p01v21_21","POMAK_OD_JPG").trim();
                        F_logoOfset = Float.parseFloat(logoOfset);
                   } catch (Exception e){}

                   try{
                        // POMAK_ADRESA, when numeric, replaces the pomak_adr value taken from
                        // tlogo.
                        pomak_adr = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01v21_21","POMAK_ADRESA").trim());
                   } catch (Exception e){}
          }
          catch (Exception sqle)
          {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
          }

        
          try
          {
            PreparedStatement  stmt_read;
            ResultSet  rs;

             String SqlQw = "select *    "  
                            + " from tracgla "
                            + " where poduzece = ?"
                            + " and   oj       = ?";

                      // tracgla is matched on company and org unit, with the warehouse code
                      // w_skladiste as the unit.
                      stmt_read = con.prepareStatement( SqlQw );   
                      stmt_read.setString(1, w_poduzece.trim());
                      stmt_read.setString(2, w_skladiste.trim());
                      rs = stmt_read.executeQuery( );
                      if (rs.next())
                      {
                          // With no tracgla row the logo mode from the previous document stays.
                          w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
                          w_glava     = rs.getString("glava");
                      }

               rs.close();
               stmt_read.close();    
          }
          catch (Exception sqle)
          {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
          }


          // Cp1250 covers the Croatian letters in the fixed labels. The font is embedded so the
          // PDF shows them without the font installed.
          BaseFont wtimes =  BaseFont.createFont(fontpath,"Cp1250", true);

          Font cour8 = new Font(wtimes, 8f,   Font.NORMAL);
          // All fonts share the embedded Cp1250 base font; cour10b is 12 point bold and is used
          // for the total, the fee and the type 4 signature labels.
          Font cour7_b = new Font(wtimes, 7f,   Font.BOLD);
          Font cour6_b = new Font(wtimes, 6f,   Font.BOLD);
          Font cour10 = new Font(wtimes, 10f,   Font.NORMAL);
          Font cour10b = new Font(wtimes, 12f,   Font.BOLD);

          // A fresh table, so every document starts with 30 zeroed rate rows.
          porezi = getPorezi();
          //******* Ispisivanje

          String w_filter = " ";
          // Document type 5 is selected by invoice number; every other type is selected by issue
          // number.
          if (w_tipizda.compareTo("5") == 0 )
          {
              w_filter = " and   t1.brojfak    = ? ";
          }
          else
          {
             w_filter = " and   t1.brojizd     = ? ";
          }


          // data table

          String  w_nula = " and   t2.kolizl <> 0  ";

          // When dali_kolicina_0 is 1 the filter is dropped, so lines with zero quantity are
          // printed too.
          if (dali_kolicina_0 == 1)
          {
                w_nula = "";
          }

          // In this variant the discount is folded into the unit price and both discount columns
          // come back as 0. For example, vpcije 10.00, kolizl 3 and vrabat 3.00 give round((30 -
          // 3) / 3, 2) = 9.00.
          String sql_bez_rabata = "select t1.poduzece " +  
	  "       ,        t1.brojizd " + 
	  "       ,        t1.godizd " + 
	  "       ,        t1.datizd 	" + 
	  "       ,        t1.sifpart " + 
	  "       ,        t1.vlapart " + 
	  "       ,        t1.sifprom  " + 
	  "       ,        t1.datfak 	" + 
	  "       ,        t1.brojfak " + 
	  "       ,        t1.sifskla " + 
	  "       ,        t1.statusdo  " + 
	  "       ,        t1.obracpp " + 
	  "       ,        t1.tippart  " + 
	  "       ,        t1.siftipk " + 
	  "       ,        t1.rabgla 	" + 
	  "       ,        t1.tipizda  " + 
	  "       ,        t1.punidat " + 
	  "       ,        t1.sysdat 	" + 
	  "       ,        t1.datobr 	" + 
	  "       ,        t1.kamion 	" + 
	  "       ,        t1.autom 	" + 
	  "       ,        t1.rokdvo 	" + 
	  "       ,        t1.nacotp 	" + 
	  "       ,        t1.izdat 	" + 
	  "       ,        t1.komentar  " + 
	  "       ,        t1.sifval 	" + 
	  "       ,        t1.siftrg 	" + 
	  "       ,        t1.bropri 	" + 
	  "       ,        t1.broobr 	" + 
	  "       ,        t1.zirorac 	" + 
	  "       ,        t1.sat_fak  " + 
	  "       ,        t1.vrplac  " + 
	  "       ,        t1.kor_ime " + 
	  "       ,        t1.zki " + 
	  "       ,        t2.brstaiz " + 
	  "       ,        t2.sifart 	" + 
	  "       ,        t2.kolizl 	" + 
	  "       ,        t2.vpmarz 	" + 
	  "       ,        case when t2.kolizl = 0 then t2.vpcije else round(( (t2.vpcije * t2.kolizl ) - t2.vrabat) /  t2.kolizl,2) end as vpcije " + 
	  "       ,        t2.vtroizvo " + 
	  "       ,        t2.vporez1 " + 
	  "       ,        t2.vporez2 " + 
	  "       ,        t2.vporez3 " + 
	  "       ,        t2.stopapos " + 
	  "       ,        t2.stopafix " + 
	  "       ,        t2.sifpor 	" + 
	  "       ,        0 as vrabat 	" + 
	  "       ,        0 as rabsta  " + 
	  "       ,        t2.nazart  " + 
	  "       ,        t2.jm 	" + 
	  "       ,        t2.broobr 	" + 
	  "       ,        t2.tip 	" + 
	  "       ,        t2.voucher " + 
          "       ,        t3.ambalaza " + 
          "       ,        t3.sifartc " + 
          "       ,        t2.pet " + 
               "          from tizdgla_vp t1 " +
               "             , tizdsta_vp t2" +
               ", tartikli t3 " +
               " where t1.poduzece    = ? " +
               " and   t2.poduzece    = ? " + 
               " and   t3.poduzece    = ? " +
               " and   t1.sifskla     = ? " +
               " and   t2.sifskla     = ? " + w_nula +
               " and   t1.godizd      = ? " + 
               " and   t2.godizd      = ? " + 
               " and   t1.brojizd     = t2.brojizd " + 
               " and   t2.sifart      = t3.sifart  "    +
                w_filter +
               " order by  poduzece,godizd,brojizd,brstaiz ";


	// Same columns in the same order as sql_bez_rabata; only vpcije, vrabat and rabsta differ, so
	// Pisi_red can read either result by column name.
	String sql = "select t1.poduzece " +
	"       ,        t1.brojizd " +
	"       ,        t1.godizd " +
	"       ,        t1.datizd 	" +
	"       ,        t1.sifpart " +
	"       ,        t1.vlapart " +
	"       ,        t1.sifprom  " +
	"       ,        t1.datfak 	" +
	"       ,        t1.brojfak " +
	"       ,        t1.sifskla " +
	"       ,        t1.statusdo  " +
	"       ,        t1.obracpp " +
	"       ,        t1.tippart  " +
	"       ,        t1.siftipk " +
	"       ,        t1.rabgla 	" +
	"       ,        t1.tipizda  " +
	"       ,        t1.punidat " +
	"       ,        t1.sysdat 	" +
	"       ,        t1.datobr 	" +
	"       ,        t1.kamion 	" +
	"       ,        t1.autom 	" +
	"       ,        t1.rokdvo 	" +
	"       ,        t1.nacotp 	" +
	"       ,        t1.izdat 	" +
	"       ,        t1.komentar  " +
	"       ,        t1.sifval 	" +
	"       ,        t1.siftrg 	" +
	"       ,        t1.bropri 	" +
	"       ,        t1.broobr 	" +
	"       ,        t1.zirorac 	" +
	"       ,        t1.sat_fak  " +
	"       ,        t1.vrplac  " +
	"       ,        t1.kor_ime " +
	"       ,        t1.zki " +
	"       ,        t2.brstaiz " +
	"       ,        t2.sifart 	" +
	"       ,        t2.kolizl 	" +
	"       ,        t2.vpmarz 	" +
	"       ,        t2.vpcije 	" +
	"       ,        t2.vtroizvo " +
	"       ,        t2.vporez1 " +
	"       ,        t2.vporez2 " +
	"       ,        t2.vporez3 " +
	"       ,        t2.stopapos " +
	"       ,        t2.stopafix " +
	"       ,        t2.sifpor 	" +
	"       ,        t2.vrabat 	" +
	"       ,        t2.rabsta  " +
	"       ,        t2.nazart  " +
	"       ,        t2.jm 	" +
	"       ,        t2.broobr 	" +
	"       ,        t2.tip 	" +
	"       ,        t2.voucher " +
        "       ,        t3.ambalaza " +
        "       ,        t3.sifartc " +
        "       ,        t2.pet " +
             "          from tizdgla_vp t1 " +
             "             , tizdsta_vp t2" +

             ", tartikli t3 " +
             " where t1.poduzece    = ? " +
             " and   t2.poduzece    = ? " +
             " and   t3.poduzece    = ? " +
             " and   t1.sifskla     = ? " +
             " and   t2.sifskla     = ? " + w_nula +
             " and   t1.godizd      = ? " +
             " and   t2.godizd      = ? " +
             " and   t1.brojizd     = t2.brojizd " +
             " and   t2.sifart      = t3.sifart  "    +
              w_filter +
             " order by  poduzece,godizd,brojizd,brstaiz ";

// With dali_rabat 0 the folded-price query replaces the one that returns vrabat and rabsta as
// stored.
if (dali_rabat == 0)
{
          sql = sql_bez_rabata;

}



Fun.MyDebug(sql);

          PreparedStatement  stmt  = null;
 	  PreparedStatement  stmt1 = null;
	   ResultSet  rs    = null;

	  // The item cursor rs walks the rows that Pisi_red prints.
	  stmt = con.prepareStatement( sql );   
	  // The same query runs a second time so ppp_rs1 is a separate cursor that PageHead and the
	  // payment-method lookup can read header columns from while rs walks the item rows.
	  stmt1 = con.prepareStatement( sql );   
	  // Both statements get identical bindings, so the two cursors return the same rows in the
	  // same order.
	  bindStavke(stmt);
	  bindStavke(stmt1);

	   rs   = stmt.executeQuery( );

	   ppp_rs1   = stmt1.executeQuery( );


                // PageHead sees prvi_prolaz true only for this first header. The flag is set false
                // before any item row or page break, so later calls can tell repeat headers apart.
                prvi_prolaz = true;
                // broj_strane restarts for each document, so rules for page one, such as the QR
                // code, apply again.
                broj_strane = 0;
                // PageHead reads the first row of ppp_rs1 and leaves the cursor on it; later
                // header lookups read that same row.
                PageHead(args, ppp_rs1);
                // PageHead has read the turnover type; the prices of the rows follow it.
                citaj_cijena_decimala();
                
            // PageHead_zag runs here only for the first page of the document; later pages get
            // their header from the page breaks.
            PageHead_zag();
            prvi_prolaz = false;
            
	   // Three decimals for quantities and grouped two decimals for amounts in the summary row.
	   DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
           DecimalFormat f_iznos    = new DecimalFormat("######,##0.00");

          PdfPTable datatable = getTable( );

          PdfPCell cell = new PdfPCell(new Phrase(" ", cour10));


          // The item counter restarts for each document.
          w_broj_stavke =0;
          // Pisi_red adds each item row and accumulates the k1_ totals and suma_kolicina that the
          // summary row prints below. w_brojfak ends up holding the last row's invoice number,
          // which is used later for the attachments.
          while (rs.next())
          {

              // Read before Pisi_red, so it is set even for a row that is then skipped for zero
              // quantity.
              w_brojfak = Fun.myGetInt(rs,"brojfak");


              // Pisi_red gets both cursors: the row to print and the header cursor for its date
              // and page breaks.
              Pisi_red(args,  rs, ppp_rs1);

          } //end of while

              // Summary row. The cells must follow the column order of getTable1: label, quantity,
              // blank, value, discount, blank, tax, total.
              datatable = getTable1( );
              cell = new PdfPCell(new Phrase("UKUPNO:", cour8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                // 15 sets all four borders, so the label, value, discount, blank, tax and total
                // cells are framed.
                cell.setBorder(15);
          cell.setBorderColor(new BaseColor(border_color));

              datatable.addCell(cell);

              cell = new PdfPCell(new Phrase( f_kolicina.format(suma_kolicina) , cour8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              // The quantity cell and the blank cell after it have no frame.
              cell.disableBorderSide(15);
              cell.setColspan(1);

              datatable.addCell(cell);

              // suma_kolicina is static, so it is reset right after printing. Otherwise the next
              // report built in the same JVM would start from this document's quantity.
              suma_kolicina = 0.00;
              cell = new PdfPCell(new Phrase( " " , cour8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.disableBorderSide(15);
              cell.setColspan(1);

              datatable.addCell(cell);

              // Net value total, the sum of the rounded line values of the counted items.
              cell = new PdfPCell(new Phrase( f_iznos.format(k1_vpvrije) , cour8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setBorder(15);
          cell.setBorderColor(new BaseColor(border_color));

              datatable.addCell(cell);

              // For reverse charge the discount cell stays empty and the total shows value plus
              // tax, instead of the amount to pay.
              if (revers_indikator == 1)
              {
                cell = new PdfPCell(new Phrase( "", cour8));
              }
              else
              {
                cell = new PdfPCell(new Phrase( f_iznos.format(k1_rabvrije) , cour8));
              }
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setBorder(15);
          cell.setBorderColor(new BaseColor(border_color));

              datatable.addCell(cell);


              cell = new PdfPCell(new Phrase( " " , cour8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setBorder(15);
          cell.setBorderColor(new BaseColor(border_color));


              datatable.addCell(cell);

              // Tax total; with revers_indikator 1 it is the sum of the recomputed tax.
              cell = new PdfPCell(new Phrase( f_iznos.format(k1_porvrije) , cour8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setBorder(15);
          cell.setBorderColor(new BaseColor(border_color));

              datatable.addCell(cell);

              if (revers_indikator == 1)
              {
                 // For example, value 100.00 and tax 25.00 show 125.00 in the total cell.
                 cell = new PdfPCell(new Phrase( f_iznos.format(k1_vpvrije+k1_porvrije) , cour8));
              }
              else
              {
                 // k1_zanaplatu is the sum of value minus discount plus tax over the counted
                 // items, without the packaging fee.
                 cell = new PdfPCell(new Phrase( f_iznos.format(k1_zanaplatu) , cour8));
              }
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setBorder(15);
          cell.setBorderColor(new BaseColor(border_color));


              datatable.addCell(cell);

              
              // Every block below follows the same rule: if the table doesn't fit in the space
              // left on the page, start a new page and repeat the page header before adding the
              // table.
              if (writer_fitsPage(writer,datatable.getTotalHeight()) == false)
              {
                 document.newPage(); 
                 // The repeated header is drawn before the summary row lands on the new page.
                 PageHead(args, ppp_rs1);

              }

              document.add(datatable);

              //************* E-racun: povratna naknada za ambalazu
              if (b_eracun && k1_pet != 0)
              {
                  // Sent only for an e-invoice with a fee: k1_pet is the charge amount, zero-rated
                  // with code E, followed by its reason text.
                  IERacun.SpecNaknadaPorez pdv = new IERacun.SpecNaknadaPorez();
                  pdv.indikator = true;
                  pdv.opis      = "Povratna naknada";
                  pdv.faktor    = 1.0;
                  pdv.iznos     = k1_pet;
                  pdv.osnovica  = 0.5;
                  pdv.oznaka    = "E";
                  pdv.naziv     = "OSLOBOĐENO_POREZA";
                  pdv.stopa     = 0;
                  pdv.razlog    = "Ne ulazi u poreznu osnovicu temeljem čl 33.st. 3. Zakona o pdvu";
                  pdv.shema_id  = "VAT";
                  pdv.shema_tip = "ZeroRated";
                  w_eracun.setSpecNaknada(pdv);
              }


              //**** Pisi porez
             if (w_tipira_poduzece < 3)
             {

                    // This block runs only when w_tipira_poduzece, the company's tipira saved in
                    // PageHead, is below 3; at 3 or above neither the VAT table nor the fee line
                    // is printed.
                    float pad_top = 5f;
                    float pad_bottom = 5f;


                     // Header row of the VAT table: rate, base, tax and total in the first four
                     // 11% columns, followed by an unframed empty cell in the remaining 56%.
                     datatable = getTablePorezi( );
                     cell = new PdfPCell(new Phrase( "PDV" , cour8));
                     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                     cell.setBorder(15);
                     cell.setBorderColor(new BaseColor(border_color));


                     // The header cells get the BOJA_ZAG_POR background and 5 points of padding
                     // above and below.
                     cell.setBackgroundColor(new BaseColor(C_BOJA_ZAG_POR));
   
                           cell.setPaddingTop(pad_top);
                           cell.setPaddingBottom(pad_bottom);

                     datatable.addCell(cell);

                     cell = new PdfPCell(new Phrase( "Osnovica" , cour8));
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     cell.setBorder(15);
                     cell.setBorderColor(new BaseColor(border_color));
                     cell.setBackgroundColor(new BaseColor(C_BOJA_ZAG_POR));
   
                           cell.setPaddingTop(pad_top);
                           cell.setPaddingBottom(pad_bottom);

                     datatable.addCell(cell);

                     cell = new PdfPCell(new Phrase( "Porez" , cour8));
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     cell.setBorder(15);
                     cell.setBorderColor(new BaseColor(border_color));
                     cell.setBackgroundColor(new BaseColor(C_BOJA_ZAG_POR));
   
                           cell.setPaddingTop(pad_top);
                           cell.setPaddingBottom(pad_bottom);

                     datatable.addCell(cell);

                     cell = new PdfPCell(new Phrase( "Ukupno" , cour8));
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     cell.setBorder(15);
                     cell.setBorderColor(new BaseColor(border_color));
                     cell.setBackgroundColor(new BaseColor(C_BOJA_ZAG_POR));

                           cell.setPaddingTop(pad_top);
                           cell.setPaddingBottom(pad_bottom);

                     datatable.addCell(cell);

                     // The fifth cell only fills the remaining width and has no frame.
                     cell = new PdfPCell(new Phrase( "" , cour8));
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     cell.disableBorderSide(15);
                     datatable.addCell(cell);


                     if (writer_fitsPage(writer,datatable.getTotalHeight()))
                     {
                     }
                     else
                     {
                         document.newPage();
                         PageHead(args, ppp_rs1);

                      }

                      document.add(datatable);

                int    pom_ofset         = 0;

                // porezi has one row per whole VAT rate from 0 to 29. Column 2 holds the tax base
                // and column 3 the tax amount. Rates with neither a base nor tax are skipped, and
                // the row index is printed as the rate, so row 25 prints as "25%".
                for(i=0; i<30;i++)
                {
                  // Columns 2 and 3 hold Double objects, so the casts hold for every row from 0 to
                  // 29.
                  double por_osn = ((Double) porezi[i][2]).doubleValue();
                  double por_izn = ((Double) porezi[i][3]).doubleValue();

                  
                  if ((por_osn != 0) || (por_izn != 0))
                  {
                     datatable = getTablePorezi( );
                         // Each rate row is its own small table, so the page-fit check and a
                         // possible page break happen per row.
                         cell = new PdfPCell(new Phrase( i + "%", cour8));
                         // For example, a base in row 13 prints with the label "13%".
                         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                         cell.setBorder(15);
                         cell.setBorderColor(new BaseColor(border_color));
                         datatable.addCell(cell);

                         // The base is the sum of value minus discount of the counted items at
                         // this rate.
                         cell = new PdfPCell(new Phrase( f_iznos.format(por_osn) , cour8));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         cell.setBorder(15);
                         cell.setBorderColor(new BaseColor(border_color));
                         datatable.addCell(cell);

                         cell = new PdfPCell(new Phrase( f_iznos.format(por_izn) , cour8));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         cell.setBorder(15);
                         cell.setBorderColor(new BaseColor(border_color));
                         datatable.addCell(cell);

                         // The row total is base plus tax, for example 100.00 + 25.00 = 125.00.
                         cell = new PdfPCell(new Phrase( f_iznos.format(por_osn + por_izn) , cour8));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         cell.setBorder(15);
                         cell.setBorderColor(new BaseColor(border_color));
                         datatable.addCell(cell);

                         cell = new PdfPCell(new Phrase( "" , cour8));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         cell.disableBorderSide(15);
                         datatable.addCell(cell);

                     if (writer_fitsPage(writer,datatable.getTotalHeight()+pom_ofset))
                     {
                     }
                     else
                     {
                         document.newPage();
                         PageHead(args, ppp_rs1);

                      }

                      datatable.setSpacingBefore(pom_ofset);

                      // The row is added after the fit check, so a page break puts the repeated
                      // header above it.
                      document.add(datatable);

                      pom_ofset = 0;
                    }  // end of if (por_osn....)
                 } // end of for(i=0;i<30;i++)


                // The packaging fee line is printed only when k1_pet is non-zero.
                if (k1_pet != 0)
                {
                // The fee line uses the full-width table and the 12 point bold font.
                datatable = getTableZaglavlje1( );
                // The label is padded with spaces and followed by the formatted fee total.
                cell = new PdfPCell(new Phrase( "Naknada za ambalažu          " + f_iznos.format(k1_pet) , cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.disableBorderSide(15);
                cell.setColspan(11);

                datatable.addCell(cell);

                if (writer_fitsPage(writer,datatable.getTotalHeight()) == false)
                {
                    document.newPage();
                    PageHead(args, ppp_rs1);

                }


                document.add(datatable);
                } 

           } // end of  (if w_tipira_poduzece < 3)

                    // The summary object and the counter exist on every run, but only the
                    // e-invoice path fills and sends them.
                    IERacun.Porez  slog_pdv = new IERacun.Porez();
                    int redbr_pdv_total = 0;
                if (b_eracun)
                {

                    // The e-invoice VAT summary walks the same 30 rate rows and uses the same
                    // non-zero test as the printed table, so the two lists match.
                    for(i=0; i<30;i++)
                    {
                        // Same base and tax values that the printed VAT rows show.
                        double por_osn = ((Double) porezi[i][2]).doubleValue();
                        double por_izn = ((Double) porezi[i][3]).doubleValue();


                        if ((por_osn != 0) || (por_izn != 0))
                        {

                            //************* E-racun
                               try
                               {
                                   IERacun.StavkaPoreza stavka_pdv = new IERacun.StavkaPoreza();

                                  // If the treatment has dalipdv 1, rows are standard-rated VAT,
                                  // and the 0% row is marked "Z" while other rates use the
                                  // treatment's code. If not, all rows take the name, code,
                                  // reason, scheme and type from the treatment (tobracpp_*).
                                  if (tobracpp_dalipdv == 1)
                                  {
                                      // The rate is the row index rounded to a whole number, so
                                      // row 25 gives 25.
                                      stavka_pdv.stopa     = Fun.round(i,0);
                                      stavka_pdv.osnovica  = por_osn;
                                      stavka_pdv.naziv     = "PDV";
                                      if (i == 0)
                                      {
                                        stavka_pdv.oznaka    = "Z";
                                      }
                                      else
                                      {
                                        stavka_pdv.oznaka    = tobracpp_e_oznaka;
                                      }
                                      stavka_pdv.pdv       = por_izn;

                                      // redbr numbers the VAT rows 1, 2, 3 in the order they are
                                      // added; the packaging row below continues the same count.
                                      redbr_pdv_total++;
                                      // redbr gives each summary row its position, starting at 1.
                                      stavka_pdv.redbr     = redbr_pdv_total;
                                      stavka_pdv.shema     = "VAT";
                                      stavka_pdv.tip       = "StandardRated";

                                      slog_pdv.stavke.add(stavka_pdv);
                                      // ukpdv sums only the rate rows. The packaging row added
                                      // below has tax 0 and doesn't change it.
                                      slog_pdv.ukpdv       += por_izn;

                                  }
                                  else
                                  {
                                      stavka_pdv.stopa     = Fun.round(i,0);
                                      stavka_pdv.osnovica  = por_osn;
                                      stavka_pdv.naziv     = tobracpp_nazobrac;
                                      stavka_pdv.oznaka    = tobracpp_e_oznaka;
                                      stavka_pdv.pdv       = por_izn;
                                      stavka_pdv.razlog     = tobracpp_opis;
                                        redbr_pdv_total++;
                                        stavka_pdv.redbr = redbr_pdv_total;

                                      // With dalipdv not 1, scheme and type come from the tax
                                      // calculation's e_id and e_opis, which citaj_obracpp sets to
                                      // VAT and StandardRated when e_id is empty.
                                      stavka_pdv.shema     = tobracpp_e_id;
                                      stavka_pdv.tip       = tobracpp_e_opis;
                                      slog_pdv.stavke.add(stavka_pdv);
                                      slog_pdv.ukpdv       += por_izn;
                                  }
                                  slog_pdv.ukpdv = slog_pdv.ukpdv;

                                } catch (Exception e){}

                         }

                    } // end of za(i=0; i<30;i++)
                }

                    if (b_eracun)
                    {

                      // The packaging refund is added as the last zero-rated summary row, with
                      // k1_pet as its base, after all rate rows.
                      if  (k1_pet != 0)
                      {
                        // The fee row has rate 0, tax 0, code E and the VAT scheme with type
                        // ZeroRated.
                        IERacun.StavkaPoreza stavka_pdv = new IERacun.StavkaPoreza();

                        stavka_pdv.stopa     = 0;
                        stavka_pdv.osnovica  = k1_pet;
                        stavka_pdv.naziv     = "HR-POV_NAK";
  
                        stavka_pdv.oznaka    = "E";
                        stavka_pdv.pdv       = 0;
                        stavka_pdv.razlog     = "Ne ulazi u poreznu osnovicu temeljem čl 33.st. 3. Zakona o pdvu";
                        
                        redbr_pdv_total++;
                        stavka_pdv.redbr  = redbr_pdv_total;
  
                        stavka_pdv.shema  = "VAT";
                        stavka_pdv.tip    = "ZeroRated";
                        slog_pdv.stavke.add(stavka_pdv);

                    }
                      // The summary is handed over once, after all rows are collected.
                      w_eracun.setRekapitulacijaPDV(slog_pdv);
                    }

   

             // define data table data table
              if (dali_blok_ukupno == 1)
              {
                // The total block is printed only when dali_blok_ukupno is 1. It has four parts,
                // the amount, a blank line, the amount in words and the payment method, and each
                // is its own full-width table with its own fit check.
                datatable = getTableZaglavlje1( );


                // ddd_datpri is read as yyyy-MM-dd: year from index 0 to 4, month from 5 to 7, and
                // day from index 8 to the end. These are reassembled as dd-MM-yyyy for
                // Fun.myTo_Date. A value shorter than 8 characters throws, and the outer catch
                // ends the report there.
                String ddd = ddd_datpri;

                // Day is everything after index 8, so the text has to be exactly a date for the
                // parse in Fun.myTo_Date.
                String dday   = ddd.substring(8);
                String dmonth = ddd.substring(5,7);
                String dyear  = ddd.substring(0,4);
                String d_dat  = dday + "-" + dmonth + "-" + dyear;

                 DecimalFormat f_tecaj  = new DecimalFormat("##0.00000");
                // The amount to pay always includes the packaging fee: k1_zanaplatu 125.00 plus
                // k1_pet 2.00 gives 127.00, which is also the amount written in words.
                Iznosi x_euro = new Iznosi(k1_zanaplatu + k1_pet, Fun.myTo_Date(d_dat));

                // For advance documents (w_avans not 0) the same amount is labelled as already
                // paid.
                if (w_avans == 0)
                {
                    // naziv_valute_original follows the amount directly, with no space between
                    // them.
                    cell = new PdfPCell(new Phrase("Ukupno za platiti:     " + f_iznos.format(k1_zanaplatu + k1_pet) + x_euro.naziv_valute_original, cour10b));

                }
                else
                {
                    cell = new PdfPCell(new Phrase("Avansno plaćeno:  " + f_iznos.format(k1_zanaplatu + k1_pet) + x_euro.naziv_valute_original, cour10b));
                }
                cell.setColspan(11);
                cell.disableBorderSide(15);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            
                datatable.addCell(cell);

                // The repeated header goes in before the total lands on the new page.
                if (writer_fitsPage(writer,datatable.getTotalHeight()) == false)
                {
                    document.newPage();
                    PageHead(args, ppp_rs1);

                }

                document.add(datatable);



                datatable = getTableZaglavlje1( );

                // An empty full-width row used as vertical space.
                cell = new PdfPCell(new Phrase( "", cour10));
                cell.setColspan(11);
                cell.disableBorderSide(15);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                if (writer_fitsPage(writer,datatable.getTotalHeight()) == false)
                {
                    document.newPage();
                    PageHead(args, ppp_rs1);
                }

                document.add(datatable);

                datatable = getTableZaglavlje1( );
                // x_euro.slovima is the same total written in words.
                cell = new PdfPCell(new Phrase( "Slovima : " + x_euro.slovima , cour10));
                cell.disableBorderSide(15);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setColspan(11);
                
                datatable.addCell(cell);

                if (writer_fitsPage(writer,datatable.getTotalHeight()) == false)
                {
                    document.newPage();
                    PageHead(args, ppp_rs1);
                }

                document.add(datatable);
              

                datatable = getTableZaglavlje1( );
                // The payment method code is read from the header cursor ppp_rs1, not from the
                // item cursor.
                cell = new PdfPCell(new Phrase( "Način plaćanja : " + citaj_nazplac(w_poduzece, Fun.myGetInt(ppp_rs1,"vrplac")), cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.disableBorderSide(15);
                cell.setColspan(11);
                
                datatable.addCell(cell);

                if (writer_fitsPage(writer,datatable.getTotalHeight()) == false)
                {
                    document.newPage();
                    PageHead(args, ppp_rs1);

                }


                // The payment method row closes the total block.
                document.add(datatable);

              }



             // The closing text replaces every @@POREZ@@ with the amount to pay, printed without a
             // sign, so -127.00 appears as 127,00 in the default locale format. replaceAll treats
             // the first argument as a regex, and this placeholder has no special characters.
             if (w_daliposlije == 1)
             {
                String izn_por = w_poslije;
                     
                // Formatted with grouping and two decimals; a negative total is multiplied by -1
                // first.
                String pom = new String(f_iznos.format(k1_zanaplatu + k1_pet));
                if ((k1_zanaplatu + k1_pet) < 0)
                {
                  pom = new String(f_iznos.format((k1_zanaplatu + k1_pet)*-1));
                }
                izn_por = pom;
                // The substitution changes the field itself. The next document reloads w_poslije
                // from traccfg before it is used again.
                w_poslije = w_poslije.replaceAll("@@POREZ@@",izn_por);

               // Naslov stranice
               PdfPTable prije = getTableNaslov();
               // The closing text goes into a single-column, full-width table without a frame.
               cell = new PdfPCell(new Phrase(w_poslije,cour10));
               cell.disableBorderSide(15);
               prije.addCell(cell);

               if (writer_fitsPage(writer,prije.getTotalHeight()) == false)
               {
                    document.newPage();
                    PageHead(args, ppp_rs1);

               }

              document.add(prije);

             }


            // define data table data table
            datatable = getTable1_1( );
            // citaj_potpis is called before tractxt_potpis is used below.
            citaj_potpis();

            // Document type 4 gets an "Izdao" / "Preuzeo" signature row with five blank cells
            // between them and 30 points of space above. The page-fit check adds those 30 points.
            if (w_tipizda.compareTo("4") == 0)
            {
               // The type 4 signature row uses the seven-column table from getTable1_1, with
               // "Izdao" in the wide first column and "Preuzeo" in the last.
               cell = new PdfPCell(new Phrase( "Izdao" , cour10b));
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               cell.disableBorderSide(15);
               datatable.addCell(cell);


               cell = new PdfPCell(new Phrase( " " , cour8));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               cell.disableBorderSide(15);
               datatable.addCell(cell);

               cell = new PdfPCell(new Phrase( " " , cour8));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               cell.disableBorderSide(15);
               datatable.addCell(cell);

               cell = new PdfPCell(new Phrase( " " , cour8));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               cell.disableBorderSide(15);
               datatable.addCell(cell);


               cell = new PdfPCell(new Phrase( " " , cour8));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               cell.disableBorderSide(15);
               datatable.addCell(cell);

               cell = new PdfPCell(new Phrase( " " , cour8));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               cell.disableBorderSide(15);
               datatable.addCell(cell);


               cell = new PdfPCell(new Phrase( "Preuzeo" , cour10b));
               cell.disableBorderSide(15);
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               datatable.addCell(cell);

               // The 30 points of spacing are part of the fit check, so the row and its gap move
               // to the next page together.
               if (writer_fitsPage(writer,datatable.getTotalHeight()+30) == false)
               {
                 document.newPage();
                 PageHead(args, ppp_rs1);

               }


               datatable.setSpacingBefore(30);
               document.add(datatable);
            }
            else
            {

               datatable = getTableZaglavlje1 ();

               // The signature text is one left-aligned cell across all 11 columns, with no frame.
               cell = new PdfPCell(new Phrase(tractxt_potpis, cour10 ));
            
               cell.disableBorderSide(15);
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               cell.setColspan(11);

               datatable.addCell(cell);


               datatable.setSpacingBefore(0);
               // w_ODUZMI_POTPIS is added to the height in the fit check, so a larger value forces
               // the page break earlier and keeps room below the signature line.
               if (writer_fitsPage(writer,datatable.getTotalHeight() + w_ODUZMI_POTPIS) == false)
               {
                 document.newPage();
                 PageHead(args, ppp_rs1);
               }

               // writer.getVerticalPosition after this add is where the signature and stamp images
               // are placed.
               document.add(datatable);

               if (dali_graf_oper == 1)
               {
                   // Operator signature and stamp images are placed at the current vertical
                   // position, just below the signature row that was just added.
                   potpis_oper(args,writer.getVerticalPosition(false));
               }

               
               if (dali_graf_pecat == 1)
               {
                  // The stamp uses the same vertical reference as the operator signature.
                  pecat(args,writer.getVerticalPosition(false));
               }

            } // end of if (w_tipizda.compareTo("4") == 0)              


              if (DALI_BC3D == 1)

              {

                  // The barcode encodes the amount to pay including the packaging fee. It is
                  // placed at fixed coordinates 20,75, measured in points from the page's
                  // bottom-left, regardless of where the content ended.
                  String bc_txt = pripremi_3d_bc(k1_zanaplatu + k1_pet);
                  // The image is added with an absolute position, so it doesn't move the document
                  // flow.
                  Image w_3d_bc = kreiraj_3D_barcode(bc_txt);

                    writer.getDirectContent();

                            w_3d_bc.setAbsolutePosition(20,75);
                            document.add(w_3d_bc);

              }

              // The item cursor and its statement are closed after the last item and the closing
              // blocks.
              rs.close();
              stmt.close();

        //******* Ovdje dolazi e-racun

        try
        {
            // e-invoice totals: net is value minus discount, the amount without VAT adds the
            // packaging fee, and both the amount with VAT and the amount to pay add it to
            // k1_zanaplatu. For example, 100.00 value, 10.00 discount and 2.00 fee give net 90.00
            // and without-VAT 92.00. Any failure here is ignored.
            w_eracun.setPlacanjeVrsta("40");
            // On a plain print w_eracun is null, so the first call throws and the empty catch
            // skips this whole block.
            w_eracun.setTotalNeto(k1_vpvrije - k1_rabvrije);
            w_eracun.setTotalBezPDV(k1_vpvrije - k1_rabvrije + k1_pet);
            // The discount has no separate total; the net amount already has it taken off.
            w_eracun.setTotalPopust(0.00);
            if (k1_pet != 0)
            {
               w_eracun.setTotalNaknade(k1_pet);
            }
            // The amount with VAT and the amount to pay are the same value, including the
            // packaging fee.
            w_eracun.setTotalSaPDV(k1_zanaplatu + k1_pet);
            w_eracun.setTotalZaPlatiti(k1_zanaplatu + k1_pet);
        } catch (Exception e){}

        int automatska_obrada = 0;
        try
        {
           // args[15] equal to 99 marks an automatic run: no dialog on a send error and no opening
           // of the PDF. A missing or non-numeric value counts as 0.
           automatska_obrada = Integer.parseInt(args[15].trim());
        } catch (Exception e){}



        // Only the e-invoice path continues here; on a plain run main closes the document and
        // shows it.
        if (b_eracun)
        {
        // The document is closed before the file is read into the attachment, so the attachment
        // holds the complete PDF.
        document.close();

        if (!b_eracun_error)
        {
        try
        {
            // The attachment name is args[8], the warehouse code and "1", joined with dashes and
            // ending in .pdf.
            w_eracun.setAttachmentFilename(0, args[8].trim() + "-" +  w_sifskla + "-" + "1" + ".pdf");
            // FunFile reads the closed PDF into bytes as attachment 0; archived files follow from
            // index 1.
            w_eracun.setAttachmentData(0, FunFile.File_to_Byte(sNameOfPdf));

            // w_brojfak is the invoice number of the last item row of this document.
            dodaj_dokumente(w_brojfak + "");

            String e_greska  = "";
            String e_kod_greska = "";
            String e_racun_id = "";

            // Both outcomes are written back to tizdgla. Only the success path stores the returned
            // invoice ID, and its message dialog is shown even in automatic runs.
            if (w_eracun.posalji())
            {

                e_greska  = w_eracun.getGreska();
                e_kod_greska = w_eracun.getKodGreske();
                e_racun_id = w_eracun.getOdgovorId();

                // Success stores the message, the returned ID and the timestamps on the header
                // row.
                update_tizdgla(e_greska, e_kod_greska,e_racun_id);

                FunDialog.DaNe_Poruka_Dialog( null, e_greska + "\n E-racun ID = " + e_racun_id.trim(), con, args);

            }

            else
            {
                e_greska  = w_eracun.getGreska();
                e_kod_greska = w_eracun.getKodGreske();

                // Failure stores the message and the error code with a timestamp; the dialog is
                // shown only for interactive runs.
                update_tizdgla_error(e_greska, e_kod_greska);
                if (automatska_obrada != 99)
                {
                    FunDialog.DaNe_Poruka_Dialog( null, e_greska, con, args);
                }
            }
        } catch (Exception e){}
        }
        else
        {
            // If the e-invoice was flagged as failed while it was being built, nothing is sent and
            // the stored message is shown.
            FunDialog.DaNe_Poruka_Dialog( null, s_eracun_error, con, args);
        }

        //********* Poslati na mail
        String ppp[] = {"","","","","","","","","","","","","","","","","",""};
        // 18 slots: 0 is the PDF path, 10 the mail partner and 11 the auto-mail flag; the others
        // stay empty.
        if (mail_sifpart.compareTo("0") != 0)
        {
            ppp[10] = mail_sifpart;
            if (autom_mail == 1)
            {
                ppp[11] = "AUTOM-MAIL";
            }
            else
            {
                ppp[11] = "";
            }
        }

        //********* Otvori PDF
        if (automatska_obrada != 99)
        {
            // For a single document mail_sifpart is still "0" here, because Report0 sets it only
            // after Report1 returns.
            ppp[0] = sNameOfPdf;
            Fun.run(ppp);
        }

        } // end of if (b_eracun)

        }
        catch (Exception de)
        {
            // Any exception not caught earlier ends the report at that point; the stack trace is
            // printed and nothing is rethrown.
            de.printStackTrace();
        }
    }


	/**
	 * funkcija koja ispisuje jednu stavku
	 * @param rs - stavka
	 * @param rs1 - zaglavlje
	 */

	public void Pisi_red_abstract(String[] args, ResultSet rs , ResultSet rs1) {		

		// Builds one item row in a fresh table: marker, number, code, name, unit, quantity, price,
		// value, discount, rate, tax and amount. A zero-quantity row can be dropped, the row is
		// added with a page-fit check, and items with ambalaza R, r or U are added to the document
		// totals and to porezi.
		try {

			/**
			 * Formati za ispis decimalnih brojeva
			 */
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
			// f_porez prints the rate with two decimals and no grouping; f_rabat and f_rabatposto
			// print the discount amount and percentage.
			DecimalFormat f_porez = new DecimalFormat("#0.00");
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			DecimalFormat f_rabat = new DecimalFormat("####0.00");
			DecimalFormat f_rabatposto = new DecimalFormat("##0.00");


			// The font is loaded with CP1250 encoding and embedded so Croatian characters print.
			// It is loaded again for every row.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);                

			// The row cells use the bold 8 point font. The 7 point one is for long discount text,
			// and the normal 10 point one for a few fallback cells.
			Font cour8 = new Font(wtimes, 8, Font.BOLD);
			Font cour7 = new Font(wtimes, 7, Font.BOLD);
			Font cour6 = new Font(wtimes, 6, Font.BOLD);
			Font cour12 = new Font(wtimes, 10, Font.NORMAL);      
			Font cour12b = new Font(wtimes, 12, Font.BOLD);

			PdfPTable datatable = getTable();                                                

			PdfPCell cell;

			cell = new PdfPCell( new Phrase(" ", cour12));

			// These fields are set before the zero-quantity check, so they are updated even for
			// rows that are skipped.
			iosi_sifpart = Fun.myGetString(rs,"sifpart");
			// The date is read from the header cursor rs1, not from the item row.
			iosi_datum = Fun.FormatDate(Fun.myGetDate(rs1,"datfak"),"dd/MM/yyyy");

			/**
			 *  uvecaj broj stavke za redak 
			 */
			w_broj_stavke ++;       

			// A new table replaces the one built above, so every item is its own one-row table.
			datatable = getTable();

			// A positive pet marks the row with N in the first column.
			double pom_pet = rs.getDouble("pet");
			if (pom_pet>0)
			{
				// The marker cell shows "N" for an item that carries a packaging fee and a blank
				// for all others.
				cell = new PdfPCell( new Phrase("N", cour8));             
			}
			else
			{
				cell = new PdfPCell( new Phrase(" ", cour8));             				
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Broj stavke

			try{		       
				// The number comes from w_broj_stavke after the increment above, so the first
				// counted item is 1.
				cell = new PdfPCell( new Phrase(w_broj_stavke+"", cour8));
			} catch (Exception sqle) {
				cell = new PdfPCell( new Phrase(" ", cour8));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// ŠIFRA ARTIKLA		    
			try{
				if (dali_sifartc == 1)
				{
					// The code is trimmed; a null code throws, and the cell shows a fixed error
					// text instead.
					cell = new PdfPCell( new Phrase(rs.getString("sifartc").trim(), cour8));		    	
				}
				else
				{
					cell = new PdfPCell( new Phrase(rs.getString("sifart").trim(), cour8));
				}
			} catch (Exception sqle) {
				cell = new PdfPCell( new Phrase("Nema artiklaaaa!!", cour8));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// NAZIV ARTIKLA
			try{
				String temp_nazart = rs.getString("nazart").trim(); 
				if (dali_lot==1)
				{
					// The lot from the voucher column is appended to the name in parentheses.
					temp_nazart = temp_nazart +" (LOT: " + (rs.getString("voucher")+"   ").trim() +")";
				}		    		
				cell = new PdfPCell( new Phrase(temp_nazart, cour8));
			} catch (Exception sqle) {
				cell = new PdfPCell( new Phrase("Nema jm !!", cour8));
			}
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// JM
			try{
				// The unit is right-aligned like the numeric columns.
				cell = new PdfPCell( new Phrase( rs.getString("jm").trim(), cour8));
			} catch (Exception sqle) {
				cell = new PdfPCell( new Phrase("Nema jm !!", cour8));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);


			// KOLIČINA
			try{
				// The quantity is kept both as an object for printing and as a primitive for the
				// calculations.
				w_kolicina = new Double(rs.getDouble("kolizl"));
				// A failed read leaves k_kolicina at its value from the last reset, 0.
				k_kolicina = rs.getDouble("kolizl");
				cell = new PdfPCell( new Phrase(f_kolicina.format(w_kolicina), cour8));		    	
			}catch (Exception sqle) {
				w_kolicina = new Double(0);
				cell = new PdfPCell( new Phrase(" ", cour8));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			/** Ako je parametar 0: stavke s kolicinom 0 se ne ispisuju 
			 * 
			 */            

			if ((dali_kolicina_0 ==0)&&(k_kolicina==0))
			{
				// Undo the increment so that a row skipped for zero quantity does not use up an
				// item number. The cells already added to datatable are dropped because the table
				// never reaches the document.
				w_broj_stavke -=1;
				return;
			}

			// VP ĆIJENA                                
			try{
				w_vpcije = new Double(rs.getDouble("vpcije"));
				// In the folded-price query vpcije already has the discount per unit taken off.
				k_vpcije = rs.getDouble("vpcije");
				cell = new PdfPCell( new Phrase( f_iznos.format(w_vpcije), cour8));
			}
			catch (Exception sqle) {
				cell = new PdfPCell( new Phrase("??????", cour12));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// VP VRIJEDNOST 

			double pom=0;

			pom = k_kolicina*k_vpcije;
			// The line value is rounded to 2 decimals before it is printed and summed. For
			// example, 3 x 1.333 = 3.999, which becomes 4.00. Totals and the porezi table use this
			// rounded value.
			k_vpvrije = Fun.round(pom,2);
			// Same rounded value as an object, used for the value cell.
			w_vpvrije = new Double(Fun.round(pom, 2));


			try{                    	    		
				cell = new PdfPCell( new Phrase( f_iznos.format(w_vpvrije), cour8));
			} catch (Exception sqle) {
				w_kolicina = new Double(0);
				cell = new PdfPCell( new Phrase(" ", cour8));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);


			try{                    	    		
				// rabsta is the discount percentage and vrabat the discount amount; the
				// folded-price query returns 0 for both.
				Double w_rabposto = new Double(rs.getDouble("rabsta"));
				w_rabvrije = new Double(rs.getDouble("vrabat"));
				k_rabvrije = rs.getDouble("vrabat");

				// Rates of 10% and above produce longer text, so the smaller 7pt font is used to
				// keep it in the cell.
				if (w_rabposto>9.999)
				{		    	    	
					// The cell shows percentage and amount, e.g. "12.50% 3.75" with the default
					// symbols.
					cell = new PdfPCell( new Phrase( f_rabatposto.format(w_rabposto)+"% "+ f_rabat.format(w_rabvrije), cour7));	    	    		
				}
				else
				{
					cell = new PdfPCell( new Phrase( f_rabatposto.format(w_rabposto)+"% "+ f_rabat.format(w_rabvrije), cour8));		    	    		    		
				}
			} catch (Exception sqle) {
				// A failed discount read counts as no discount in the amount and the totals.
				w_rabvrije = new Double(0);
				k_rabvrije = 0;
				cell = new PdfPCell( new Phrase(" ", cour8));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			try{

				w_porez = new Double(rs.getDouble("stopapos"));
				// The rate comes from stopapos and is printed with two decimals; the porezi row
				// index is read from the same column.
				k_porez = rs.getDouble("stopapos");

				cell = new PdfPCell( new Phrase( f_porez.format(w_porez), cour8));		    			    	

			}
			catch (Exception sqle) {
				w_porez = new Double(0.0);
				k_porez = 0;
				cell = new PdfPCell( new Phrase(" ", cour8));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			double w_mpcije = 0;

			try{ 
				w_porvrije = new Double(rs.getDouble("vporez1"));
				// vporez1 is the stored tax of the line; the branch below decides whether it is
				// used or recomputed.
				k_porvrije = rs.getDouble("vporez1");


				// The price with tax is used only in the revers branch below.
				w_mpcije = w_vpcije.doubleValue()*(1+(w_porez.doubleValue()/100));

				if (revers_indikator==1) 
				{
					// With revers_indikator 1 the tax is recalculated from the price including
					// tax, not read from vporez1. For example, price 10.00 at 25% gives 12.50;
					// with quantity 2 that is 25.00 x 0.25 = 6.25. The result is not rounded.
					w_porvrije = new Double(w_mpcije * k_kolicina ) * (w_porez.doubleValue()/100);
					k_porvrije = w_porvrije;

				}
				else
				{
					// Without reverse charge the stored tax vporez1 is used unchanged.
					w_porvrije = new Double(rs.getDouble("vporez1")) ; 
					k_porvrije = rs.getDouble("vporez1");

				}

				// The printed tax is the value from whichever branch ran.
				cell = new PdfPCell( new Phrase( f_iznos.format(w_porvrije), cour8));

			}catch (Exception sqle) {
				w_porvrije = new Double(0);
				k_porvrije = 0;
				cell = new PdfPCell( new Phrase(" ", cour12));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The amount to pay is net value minus discount plus tax. For example, 20.00 - 2.00 +
			// 4.50 = 22.50. The values come from the k_ fields, so a failed read of discount or
			// tax counts as 0.
			k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;
			w_zanaplatu = new Double(k_zanaplatu);

			// The amount cell always shows the computed k_zanaplatu, never a stored column.
			cell = new PdfPCell( new Phrase( f_iznos.format(k_zanaplatu), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);


			// The fit is checked before the row is added, so a whole row moves to a new page
			// together with a repeated page head.
			if (!writer_fitsPage(writer,datatable.getTotalHeight()))
			{

				// The page break happens before this row is added, so the new page starts with the
				// header and then this row.
				document.newPage();

				PageHead(args,ppp_rs1); 
			}

			// Negative spacing pulls each one-row table up against the previous one so rows print
			// as a continuous list.
			datatable.setSpacingBefore((float)-10);

			document.add(datatable);

			/** Ispis barcoda */
			if (w_dali_barcod == 1)
			{
				// Optional second line under the item: an empty cell across two columns, then the
				// item's barcode across nine.
				datatable = getTable();                                                

				cell = new PdfPCell( new Phrase( " ", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(2);
				datatable.addCell(cell);


				// GetBarcode returns the newest barcode of the item, or "" when it has none.
				String bar = GetBarcode( rs.getInt("sifart")).trim();

				cell = new PdfPCell( new Phrase( bar, cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(9);
				datatable.addCell(cell);

				// The barcode row is added only when the barcode is longer than 6 characters;
				// otherwise the prepared table is discarded.
				if (bar.trim().length()>6)
				{	
					datatable.setSpacingBefore((float)-10);
					document.add(datatable);
				}
			}


			/** u tablicu poreza ubacuju se vrijednosti
			 *  za stavke s ambalazom R, r ili U
			 */       		
			if ((rs.getString("ambalaza").trim().compareTo("R")==0)||(rs.getString("ambalaza").trim().compareTo("r")==0)||(rs.getString("ambalaza").trim().compareTo("U")==0))
			{				
				// Rows with any other ambalaza value are printed but never reach the totals; a
				// null ambalaza throws and ends the item at this point.
				k1_kolicina += k_kolicina;
				k1_vpcije += k_vpcije;
				k1_vpvrije += k_vpvrije;
				k1_rabvrije += k_rabvrije;
				k1_porez += k_porez;
				k1_porvrije += k_porvrije;
				k1_zanaplatu += k_zanaplatu;
				// pet is weighted by quantity here, unlike the plain per-item sums above.
				k1_pet += rs.getDouble("pet") * k_kolicina;

				// porezi is indexed directly by the integer tax rate, so rate 25 uses row 25. The
				// array must have a row for every rate that occurs. Columns 2 and 3 must already
				// hold Double values.
				int index_porez = Fun.myGetInt(rs,"stopapos");	      			

				Fun.MyDebug(index_porez+"-"+porezi[index_porez][2]);

				// Column 2 accumulates the net base after discount for this rate.
				pom_calc = ((Double)porezi[index_porez][2]).doubleValue()+(k_vpvrije-k_rabvrije);
				// For example, a counted line with value 20.00 and discount 2.00 adds 18.00 to the
				// base of its rate.
				porezi[index_porez][2] = new Double(pom_calc);         				

				// Column 3 accumulates the tax for this rate.
				pom_calc = ((Double)porezi[index_porez][3]).doubleValue()+k_porvrije;
				porezi[index_porez][3] = new Double(pom_calc);         				

			}


			// Reset the per-item values so the next item does not inherit values from this one.
			k_kolicina=0;
			k_vpcije=0;
			k_vpvrije=0;
			k_rabvrije=0;
			k_porez=0;
			k_porvrije=0;
			k_zanaplatu=0;


		}catch(Exception e){

			// Any exception ends this item at that point. Everything after it is not done,
			// including the sums and the reset of the item values.
			e.printStackTrace();


		}                 

	}

	private PdfPTable getTablePorezi() throws BadElementException, DocumentException {

		PdfPTable datatable = new PdfPTable(5);                                                                                                
		// Widths are relative and sum to 100 across the fixed 560 width, so each unit is 5.6
		// points.
		float[] headerwidths = {11,11,11,11,56};                
		datatable.setTotalWidth(560);
		datatable.setWidths(headerwidths);                         
		datatable.setLockedWidth(true);

		return datatable;

	}

	private PdfPTable getTable1_1() throws BadElementException, DocumentException {

		// Relative widths 46:10:10:10:10:10:20 sum to 116 over 560 points, so the first column is
		// about 222 points and each 10 is about 48.
		PdfPTable datatable = new PdfPTable(7);                                                                                                
		float[] headerwidths = {46,10,10,10,10,10,20};
		datatable.setTotalWidth(560);
		datatable.setWidths(headerwidths);                         
		datatable.setLockedWidth(true);

		return datatable;

	}

	private PdfPTable getTableNaslov() throws BadElementException, DocumentException {

		// Single full-width column of 560 points, used for titles, comments and closing text.
		PdfPTable datatable = new PdfPTable(1);                                                                                                
		float[] headerwidths = {100};
		datatable.setTotalWidth(560);        
		datatable.setWidths(headerwidths);                                 
		datatable.setLockedWidth(true);

		return datatable;

	}

	/**
	 * tablica za naslov s dva stupca
	 */

	private PdfPTable getTableNaslov7() throws BadElementException, DocumentException {

		PdfPTable datatable = new PdfPTable(2);                                                                                                
		// The first column grows with pomak_desno. With pomak_desno 0 the ratio is 5:55 of 280,
		// giving about 23.3 points, which shifts the second column right.
		float[] headerwidths = {((float)pomak_desno+5),55};
		datatable.setTotalWidth(280);        
		datatable.setWidths(headerwidths);                                 
		datatable.setLockedWidth(true);

		return datatable;                
	}

	private PdfPTable getTableNaslov2() throws BadElementException, DocumentException {

		// Widths 10:5:20 over 560 give 160, 80 and 320 points; the R mark sits right-aligned in
		// the last column.
		PdfPTable datatable = new PdfPTable(3);                                                                                                
		float[] headerwidths = {10,5,20};
		datatable.setTotalWidth(560);        
		datatable.setWidths(headerwidths);                                 
		datatable.setLockedWidth(true);

		return datatable;                
	}

	private PdfPTable getTableCrta() throws BadElementException, DocumentException {

		// Unlike the other tables, no total width is locked here, so the width follows the table
		// defaults.
		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);

		return datatable;
	}

	/**
	 * Tablica s dva stupca za ispis datuma
	 *
	 * @return tablica sirine 280
	 * @throws BadElementException
	 * @throws DocumentException
	 */        

	private PdfPTable getTableDatumi() throws BadElementException, DocumentException {

		// 20:35 over 280 points gives about 101.8 points for the labels and 178.2 for the values.
		PdfPTable datatable = new PdfPTable(2);                                                                                                
		float[] headerwidths = {20,35};
		datatable.setTotalWidth(280);        
		datatable.setWidths(headerwidths);                                 
		datatable.setLockedWidth(true);

		return datatable;                
	}


	/**
	 * Draws the full header of a page: logo or text header, R mark, dates block, partner box,
	 * title, shipping method, comment and QR code. It also runs the partner, turnover and tax
	 * lookups for the document and fills the e-invoice header. Report1 calls it once per document
	 * and again after every page break.
	 */
	public void PageHead(String[] args, ResultSet rs1 ) {

		try {

			// Cp1250 covers the Croatian letters used in the labels. Embedding the font keeps them
			// readable where the font is not installed.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", BaseFont.EMBEDDED);

			new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);
			Font cour14b = new Font(wtimes, 14, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 22, Font.NORMAL);

			float visina_tabele_data = 0;
			float visina_tabele_partner = 0;
			float visina_tabele_r1=0;

			// broj_strane counts calls to this method, one per page. It is what makes page 1
			// different: the QR code is drawn only while it is below 2, and errors after page 1
			// end the method early.
			broj_strane++;

			writer.getPageNumber();

			// When the header is set to print only on the first page (w_dali_zag_nasve 0), every
			// later page gets the short header from PageHead99 instead, and nothing else in this
			// method runs for it.
			if (w_dali_zag_nasve==0 && broj_strane>1) {
				PageHead99(args, rs1 ) ;
				return;
			}
			
			// 300 is the x of the dates block in the default layout.
			float w_prozor=300;
			if (w_desni_prozor == 1)
				// pisi u desni prozor
				w_prozor=0;
			

			// Tables drawn on the direct content at absolute positions don't move the document
			// flow.
			PdfContentByte cb = writer.getDirectContent();


			// Format of the due date shown in the dates block.
			java.text.SimpleDateFormat f_datum = new java.text.SimpleDateFormat ("dd.MM.yyyy");

			float p_x;
			float p_y;

			// set pos and size
			float logoMaxW = 100;
			// Defaults: a 100 by 50 box at 400, 790.
			float logoMaxH = 50;

			float logoPlaceX = 400;
			float logoPlaceY = 790;

			// The four values are parsed one by one. If a later one fails, the earlier ones keep
			// their parsed value and the rest keep the defaults above.
			try	{

				logoMaxW = Float.parseFloat(logoX);
				logoMaxH = Float.parseFloat(logoY);

				logoPlaceX = Float.parseFloat(logoposX);
				logoPlaceY = Float.parseFloat(logoposY);
				
			}

			catch (Exception e) {

				e.printStackTrace();
			}
		

			
			float par_pomak=0;

			// With w_daliglava 0 the logo image is drawn at an absolute spot, and its scaled
			// height becomes the offset for what follows. Otherwise the w_glava text is added to
			// the flow as a table, and its size and the page top take over the logo box values.
			if ( w_daliglava==0) { // LOGO OV DIRECT

				// A missing logo file throws into the outer catch, and the rest of the header is
				// skipped.
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(logoMaxW, logoMaxH);
				
				// The transform scales the image to its fitted size and puts its lower-left corner
				// at the logo position.
				cb.addImage(jpeg,jpeg.getScaledWidth(),0,0,jpeg.getScaledHeight(),logoPlaceX, logoPlaceY);
				// The scaled logo height is kept in par_pomak; control mode passes it plus 50 to
				// PageHead2.
				par_pomak=jpeg.getScaledHeight(); 

			}

			else

			{ // LOGO OV TABLE

				PdfPTable glava = getTableNaslov();     
				
				PdfPCell cellz;
				cellz = new PdfPCell(new Phrase(w_glava, cour14b));    
				// 15 sets all four border bits (top 1, bottom 2, left 4, right 8), so the cell has
				// no frame. Every cell below uses the same value.
				cellz.disableBorderSide(15);
				glava.addCell(cellz);
				// This table is added to the flow, so it pushes the title and the items down by
				// its own height.
				document.add(glava);
				
				logoMaxH = glava.getTotalHeight();
				logoMaxW = glava.getTotalWidth();
				logoPlaceX = 20;
				// document.top() is the y of the top margin, 842 - 25 = 817 on A4 with this
				// document's 25 point margin.
				logoPlaceY = document.top();

				// F_logoOfset is a field and grows by the table height on every call. The blocks
				// placed further down are measured from it.
				F_logoOfset += glava.getTotalHeight();
				// The text header cancels the POMAK_OD_JPG shift, so the tables are placed only by
				// F_logoOfset.
				pomak_jpg = 0;
				par_pomak= glava.getTotalHeight();
				
			}

			
			PdfPTable tablenaslov = getTableNaslov();

			PdfPCell cellnaslov = new PdfPCell(new Phrase(" ", cour_naslov_b)); 

			try {

				// Only the first row of rs1 is used. With no row, the else branch only reserves
				// blank space for the title.
				if (rs1.next()) {

					
					// With control mode on, the document gets the other header (PageHead2) and
					// this method returns when the zki column is anything but "1" or cannot be
					// read.
					if (w_dali_kontrola==1)
						try {	
							if (Fun.myGetString(rs1, "zki").trim().compareTo("1")!=0) {
								
								PageHead2(args, rs1, par_pomak+50);
								return;
							}
						}catch (Exception e) {	
							PageHead2(args, rs1, par_pomak+50);
							return;
						}
										
					// citaj_partnera overwrites the shared w_ partner fields, so the order of
					// calls matters. First the company is read, and its invoice type and account
					// are kept here. Then sifpart is copied into the w1_ fields. Then vlapart is
					// read last, so the w_ fields hold the buyer for the address box.
					citaj_partnera(w_poduzece);
					w_tipira_poduzece = w_tipira;
					String w_ziro_racun_izdavatelja = w_zirorac;
					
					
					//  firma
                   
					PdfPTable tablenaslov2 = getTableNaslov2();
					// An empty cell across the first two columns leaves the R mark in the third.
					cellnaslov = new PdfPCell(new Phrase("", cour_naslov_b));      
					cellnaslov.disableBorderSide(15);

					cellnaslov.setColspan(2);
					tablenaslov2.addCell(cellnaslov);

					cellnaslov = new PdfPCell(new Phrase("", cour_naslov_b));
					
					// The R-1 or R-2 mark is printed only when dali_pisatiR1 is set, and never for
					// tipizda 2 or 4, which get blank text.
					if (dali_pisatiR1!=0) { // JEL PISI R PRI IZDATNICI 2
						if ((w_tipizda.compareTo("2"))!=0 && (w_tipizda.compareTo("4"))!=0) {
							// w_tipira at this point belongs to the company, read just above.
							if (w_tipira == 1) cellnaslov = new PdfPCell(new Phrase("R-1", cour_naslov_b)); 
							if (w_tipira == 2) cellnaslov = new PdfPCell(new Phrase("R-2", cour_naslov_b)); 
						} else {
							if (w_tipira == 1) cellnaslov = new PdfPCell(new Phrase("  ", cour_naslov_b)); 
							if (w_tipira == 2) cellnaslov = new PdfPCell(new Phrase("  ", cour_naslov_b)); 
						}
					}
					
					cellnaslov.disableBorderSide(15);

					cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);

					tablenaslov2.addCell(cellnaslov);

					// Its height is subtracted when the dates block is placed below it.
					visina_tabele_r1=tablenaslov2.getTotalHeight();

					
					// nalon u odabranu poziciju
					p_x = logoPlaceX ;
					// The R mark table is placed at the logo position, lowered by the accumulated
					// offsets.
					p_y = logoPlaceY - F_logoOfset - pomak_jpg ;

					// writeSelectedRows draws rows 0 to 19 with the table's top-left corner at
					// p_x, p_y.
					tablenaslov2.writeSelectedRows(0, 20,  p_x, p_y, cb);

					// The payment reference is vlapart-brojfak, for example partner 123 and
					// invoice 45 give "123-45".
					w_pozivnabroj = rs1.getString("vlapart").trim()+"-"+rs1.getString("brojfak").trim();
					
					
					citaj_partnera(rs1.getString("sifpart").trim());

					w1_nazpart1 = w_nazpart1;
					w1_nazpart2 = w_nazpart2;
					w1_ulpart   = w_ulpart;
					w1_opcina   = w_opcina;
					w1_zirorac   = w_zirorac;
					w1_pdv = w_pdv;
					w1_tipira = w_tipira; 

					citaj_partnera( rs1.getString("vlapart").trim() );
					citaj_trgovinu();
					// These lookups fill the turnover, warehouse and tax calculation fields that
					// the title, footer and e-invoice need.
					citaj_vrprom(rs1.getString("sifprom").trim());
					citaj_skladiste(rs1.getString("sifskla").trim());  
					citaj_obracpp(rs1.getString("obracpp").trim());
					
					
					// OIB of the receiving partner, the last one read.
					String s_oib = "OIB: "+w_oib.trim();

					// The date string is taken as yyyy-MM-dd. For "2023-05-17" this gives year
					// 2023, month 05 and day 17. substring(8) takes everything after the day
					// position, so any trailing time text would break parseInt below.
					String ddd = rs1.getString("datizd");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5,7);
					String dyear = ddd.substring(0,4);
					
					// ddd_datpri starts as datizd and is replaced by datfak for types other than 2
					// and 4.
					ddd_datpri = ddd;

					// The delivery date row prints this issue date.
					java.util.Date datizd = rs1.getDate("datizd");
					
					// Types 2 and 4 are dated by datizd. All others use datfak, which also
					// replaces ddd_datpri.
					if (w_tipizda.compareTo("2")!=0 && w_tipizda.compareTo("4")!=0) { 
					     ddd = rs1.getString("datfak");
					     ddd_datpri = ddd;
					} else {
						ddd = rs1.getString("datizd");
					}
					
					dday = ddd.substring(8);
					dmonth = ddd.substring(5,7);
					dyear = ddd.substring(0,4);
					

					Calendar calendar = Calendar.getInstance();
					// Calendar months start at 0, hence the minus 1. rokdvo is a number of days,
					// so 17.05.2023 plus 30 days gives 16.06.2023.
					calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
					calendar.add(Calendar.DATE,Integer.parseInt(rs1.getString("rokdvo")));
					String datum_dvo =  f_datum.format(calendar.getTime());

					PdfPTable table_datumi = getTableDatumi();
					PdfPCell cell = null;

					cell = new PdfPCell(new Phrase("Datum i vrijeme", cour12));    
					cell.disableBorderSide(15);
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					
					// Blank time pattern, shown when sat_fak is missing or too short.
					String p_time ="  :  :  ";

					try { 

					  // sat_fak dolazi kao HHmmss, kraci oblici se dopunjuju nulama
					  p_time = Fun.myGetString(rs1,"sat_fak").trim();
					  
					  // Short times are padded on the left to 6 digits. "93015" becomes
					  // "09:30:15", and "1530" becomes "00:15:30". Anything that cannot be cut
					  // this way falls back to the blank pattern.
					  if (p_time.length() == 4)
					  	p_time = "00"+p_time;
					  if (p_time.length() == 5)
					  	p_time = "0"+p_time;
					  
					  p_time = p_time.substring(0,2) + ":"+p_time.substring(2,4) +":"+  p_time.substring(4);
					  
					}
				    catch (Exception sqle) {

				    	p_time ="  :  :  ";
				    
				    }
					
					if (w_tipizda.compareTo("2")!=0 && w_tipizda.compareTo("4")!=0) { 
												
						// The document date cell shows the date and the time separated by a comma.
						cell = new PdfPCell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1,"datfak"),"dd.MM.yyyy")+ " , "+p_time, cour12));    
						 
					} else {
						
						cell = new PdfPCell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1,"datizd"),"dd.MM.yyyy")+ " , "+p_time, cour12));    
						
					}

					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					
					cell.disableBorderSide(15);
					table_datumi.addCell(cell);
			

					// DODAVANJE MJESTA
					
					cell = new PdfPCell(new Phrase("Mjesto", cour12));    
					// The place row is printed for every document type.
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(15);
					table_datumi.addCell(cell);
		

					
					// The place is the one of the partner record whose code equals the warehouse
					// code.
					cell = new PdfPCell(new Phrase(citaj_mjesto_skladista(w_sifskla), cour12));    
					cell.disableBorderSide(15);
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);

					// A non-numeric w_tipizda throws here. The outer catch then ends the dates
					// block.
					int temp_tipizda =  Integer.parseInt(w_tipizda);

					// With dali_skrati_izdat on, types 2 and 4 leave out the due date, payment
					// reference and IBAN rows.
					if ( !(dali_skrati_izdat==1 && (temp_tipizda == 2 || temp_tipizda == 4)) ) { 

						// The due date is the document date plus rokdvo days, calculated above.
						cell = new PdfPCell(new Phrase("Rok pla\u0107anja", cour12));    
						cell.disableBorderSide(15);
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
	
						cell = new PdfPCell(new Phrase(datum_dvo, cour12));    
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.disableBorderSide(15); 
						table_datumi.addCell(cell);          
	
						cell = new PdfPCell(new Phrase("Poziv na broj", cour12));    
						cell.disableBorderSide(15);
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
	
						// The payment reference printed here is the same value sent in the
						// e-invoice.
						cell = new PdfPCell(new Phrase(w_pozivnabroj, cour12));    
						cell.disableBorderSide(15);
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);

						// A non-empty account on the header row takes precedence over the
						// company's own account, both on the PDF and in the e-invoice.
						w_ziro_gla =  Fun.myGetString(rs1,"zirorac");
						if (w_ziro_gla.trim().compareTo("")!=0)
							w_ziro_racun_izdavatelja = w_ziro_gla;
											
						if (dali_ziro==1) {

							// The IBAN row appears only when dali_ziro is 1, which is its starting
							// value.
							cell = new PdfPCell(new Phrase("IBAN", cour12));    
							cell.disableBorderSide(15);
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							table_datumi.addCell(cell);
						
						
							cell = new PdfPCell(new Phrase(w_ziro_racun_izdavatelja.trim(), cour12));    
							cell.disableBorderSide(15);
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							table_datumi.addCell(cell);
						}
					}
					
					// OIB KUPCA
					
					if (dali_oib_adresa==0) {           
						
						// With dali_oib_adresa 0 the buyer's OIB goes in the dates block; with 1
						// it goes in the partner box instead.
						cell = new PdfPCell(new Phrase("OIB kupca", cour12));    
						
						cell.disableBorderSide(15);
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
					
					
						cell = new PdfPCell(new Phrase(w_oib, cour12));    
						cell.disableBorderSide(15);
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);          
						
					}
				
					cell = null;          

					// The delivery date row is always printed, with either the issue date or the
					// kamion text.
					cell = new PdfPCell(new Phrase("Datum isporuke", cour12));    
					
					cell.disableBorderSide(15);
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);

					
					// With dali_datum_dost on, the kamion column replaces the delivery date unless
					// it is blank.
					if (dali_datum_dost==0) {  
						
						cell = new PdfPCell(new Phrase(Fun.FormatDate(datizd,"dd.MM.yyyy"), cour12));     
						cell.disableBorderSide(15);
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						
					} else {
						
						// A blank kamion falls back to the issue date.
						if ((Fun.myGetString(rs1, "kamion").trim().compareTo(""))==0) {
							cell = new PdfPCell(new Phrase(Fun.FormatDate(datizd,"dd.MM.yyyy"), cour12));
						} else {
						cell = new PdfPCell(new Phrase(Fun.myGetString(rs1, "kamion"), cour12));
						}
						cell.disableBorderSide(15);
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						
					}

					cell = new PdfPCell(new Phrase("Operater", cour12));    
					
					cell.disableBorderSide(15);
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);

					// Operator name from tauthor for the header's kor_ime, or an empty cell when
					// none is found.
					cell = new PdfPCell(new Phrase(citaj_oper(w_poduzece, Fun.myGetString(rs1, "kor_ime")), cour12));    
					cell.disableBorderSide(15);
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);



					// In the left layout the dates go at x 300 and the partner box at x 20. In the
					// right layout these swap to 20 and 320.
					p_x = w_prozor;
					
					if (w_desni_prozor == 1) {
						p_x = 20;
					} else
					
					p_x = w_prozor ;
					// The dates block starts below the R mark table. w_POMAK_BLOK_DATUM moves it
					// up when positive.
					p_y = logoPlaceY - F_logoOfset - pomak_jpg - visina_tabele_r1 + w_POMAK_BLOK_DATUM  ;
					
					// visina_tabele_data and visina_tabele_partner hold the bottom y of the two
					// absolutely drawn blocks. The title is later placed below them.
					visina_tabele_data =  p_y - table_datumi.getTotalHeight();
					
					// The dates block is drawn at an absolute position and does not take space in
					// the flow.
					table_datumi.writeSelectedRows(0, 20,  p_x, p_y, cb);


					// PODACI O PARTNERU U PRAVOKUTNIKU IZRADJENOM TABELOM

					int w_cell_ofset=0;
					
					// Every row pairs an empty indent cell with a text cell; the first pair is a
					// blank spacer.
					PdfPTable tablenaslov7 = getTableNaslov7();
					w_cell_ofset=0;

					//ODVOJNI RED
					cellnaslov = new PdfPCell(new Phrase("", cour10)); 
					cellnaslov.disableBorderSide(15);
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new PdfPCell(new Phrase( w_nazpart1.trim(), cour12)); 
					cellnaslov.disableBorderSide(15);
					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);

					tablenaslov7.addCell(cellnaslov);
					
					// The second name line appears only when it is not blank.
					if (w_nazpart2.trim().compareTo("")!=0) {
						cellnaslov = new PdfPCell(new Phrase("", cour12));  
						cellnaslov.disableBorderSide(15);
						tablenaslov7.addCell(cellnaslov);
						
						cellnaslov = new PdfPCell(new Phrase( w_nazpart2.trim(), cour12));  
						cellnaslov.disableBorderSide(15);
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
					}

					// Pdv_broj_na2 decides whether the OIB line comes right after the names (1) or
					// after the address (0). Either way it is printed only when dali_oib_adresa is
					// 1.
					if (Pdv_broj_na2==1 && dali_oib_adresa==1) { // OIB SE PISE NA VRHU

						cellnaslov = new PdfPCell(new Phrase("", cour12));    

						cellnaslov.disableBorderSide(15);
						tablenaslov7.addCell(cellnaslov);

						cellnaslov = new PdfPCell(new Phrase(s_oib.trim(), cour12));  
						cellnaslov.disableBorderSide(15);
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);

						
					}
			

					// Street and place lines are compared untrimmed, so a value of spaces still
					// prints a line.
					if (w_ulpart.compareTo("")!=0) {

						cellnaslov = new PdfPCell(new Phrase("", cour12)); 
						cellnaslov.disableBorderSide(15);
						tablenaslov7.addCell(cellnaslov);

						
						cellnaslov = new PdfPCell(new Phrase( w_ulpart.trim(), cour12)); 
						cellnaslov.disableBorderSide(15);
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
					}

					if (w_opcina.compareTo("")!=0) {
						cellnaslov = new PdfPCell(new Phrase("", cour12)); 
						cellnaslov.disableBorderSide(15);
						tablenaslov7.addCell(cellnaslov);

						// The sifmje code is followed by the place name from tmjesto.
						cellnaslov = new PdfPCell(new Phrase( w_opcina.trim()+" "+w_nazmje    , cour12)); 
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						cellnaslov.disableBorderSide(15);
						tablenaslov7.addCell(cellnaslov);

						
					}


					if (Pdv_broj_na2==0 && dali_oib_adresa==1) { // OIB SE PISE NA DNU
						
						cellnaslov = new PdfPCell(new Phrase("", cour12));     
						cellnaslov.disableBorderSide(15);
						tablenaslov7.addCell(cellnaslov);

						cellnaslov = new PdfPCell(new Phrase(s_oib.trim(), cour12));      
						cellnaslov.disableBorderSide(15);
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
					}

					
					// The business unit is listed only when the invoiced partner differs from the
					// receiving partner and dali_pm is set. The three empty pairs keep the
					// two-column layout and leave a spacer row.
					if (rs1.getInt("sifpart")!=rs1.getInt("vlapart") && dali_pm==1  ) { // DAJ PODATKE O POSLOVNOJ JEDINICI
						
						cellnaslov = new PdfPCell(new Phrase("", cour12));     
						cellnaslov.disableBorderSide(15);
						tablenaslov7.addCell(cellnaslov);

						cellnaslov = new PdfPCell(new Phrase("", cour12));      
						cellnaslov.disableBorderSide(15);
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						
						cellnaslov = new PdfPCell(new Phrase("", cour12));     
						cellnaslov.disableBorderSide(15);
						tablenaslov7.addCell(cellnaslov);

						cellnaslov = new PdfPCell(new Phrase("Poslovna jedinica :", cour12));      
						cellnaslov.disableBorderSide(15);
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						
						cellnaslov = new PdfPCell(new Phrase("", cour12));     
						cellnaslov.disableBorderSide(15);
						tablenaslov7.addCell(cellnaslov);

						// The business unit lines come from the w1_ copy of the invoiced partner.
						cellnaslov = new PdfPCell(new Phrase(w1_nazpart1.trim(), cour12));      
						cellnaslov.disableBorderSide(15);
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
	
						if (w1_nazpart2.trim().compareTo("")!=0) {
							cellnaslov = new PdfPCell(new Phrase("", cour12));  
							cellnaslov.disableBorderSide(15);
							tablenaslov7.addCell(cellnaslov);
							
							cellnaslov = new PdfPCell(new Phrase( w1_nazpart2.trim(), cour12));  
							cellnaslov.disableBorderSide(15);
							cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);
						}
					}
				
					p_x = w_prozor + 20;
					
					if (w_desni_prozor == 1) {
						p_x = 320;
					} else
					p_x = 20 ;
				
					// The partner box starts pomak_adr below the logo line and, unlike the dates
					// block, does not subtract the R mark height.
					p_y = logoPlaceY - F_logoOfset - pomak_jpg - pomak_adr;
					tablenaslov7.writeSelectedRows(0, 20,  p_x, p_y, cb);
					
					visina_tabele_partner = p_y - tablenaslov7.getTotalHeight();
					
					// Types 2 and 4 are numbered by brojizd, and all others by brojfak. The title
					// and the e-invoice number both use p_broj.
					p_broj = rs1.getString("brojfak").trim(); 
					// p_broj_fakture stays the invoice number even for types 2 and 4.
					p_broj_fakture = Fun.myGetInt(rs1,"brojfak"); 
					if ((w_tipizda.compareTo("2"))==0 ) {
						p_broj = rs1.getString("brojizd").trim();
					}
					if ((w_tipizda.compareTo("4"))==0 ) {
						p_broj = rs1.getString("brojizd").trim();
					}

					tizdgla_sifprom = rs1.getInt("sifprom");
					tizdgla_obracpp = rs1.getInt("obracpp");

					// Koja_izdatnica reads p_broj_fakture and tizdgla_sifprom, so both have to be
					// set first.
					w_naziv_dokumenta =  Koja_izdatnica( w_tipizda    );
					
					w_opis_3d= "Racun "+p_broj+ "/"+w_sifskla+"/"+1+ " - "+dyear;

					// The title text is the document name, " : ", number/warehouse/1, " - " and
					// the year.
					cellnaslov = new PdfPCell(new Phrase(w_naziv_dokumenta+" : "+p_broj+ "/"+w_sifskla+"/"+1+ " - "+dyear, cour_naslov_b)); 
					PdfPTable naslov = getTableNaslov();
					
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellnaslov.disableBorderSide(15);
			
					// The drawn tables do not move the flow position, so the title's top padding
					// pushes it 20 points below whichever block reaches lower.
					cellnaslov.setPaddingTop((writer.getVerticalPosition(false)-Math.min(visina_tabele_data ,visina_tabele_partner ))+20 );
							
					naslov.addCell(cellnaslov);
					// The title is the first thing this method adds to the flow after the optional
					// text header.
					document.add(naslov);

					if (w_daliglava == 0) {
						// The QR code is placed 25 points below the flow position reached after
						// the title.
						qr_y = writer.getVerticalPosition(false) -25;
					} else
					qr_y = writer.getVerticalPosition(false) -25;

					// NACIN OTPREME   
					
					String w_nacotp =  rs1.getString("nacotp").trim();

					// The shipping method is printed 20 points below the title, only when enabled
					// and not blank.
					if (dali_nacotp == 1 && w_nacotp.compareTo("")!=0) {
						
						PdfPTable tablekomentar = getTableNaslov();
						cellnaslov = new PdfPCell(new Phrase("Na\u010din otpreme : "+w_nacotp, cour12)); 
						cellnaslov.disableBorderSide(15);
						cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
						tablekomentar.addCell(cellnaslov);
						
						tablekomentar.setSpacingBefore((float) 20);
										
						document.add(tablekomentar);
					}
					
					// KOMENTAR
					String w_komentar =  rs1.getString("komentar").trim();
					
					// citaj_ugovor uses w_vlapart as left by the last citaj_partnera call.
					citaj_ugovor();
					
					// With dali_komentar 0 neither the contract comment nor the header comment is
					// printed.
					if (dali_komentar == 1) {

						
						// A contract comment (tugovor_dali_komentar 9) replaces the row comment.
						// Nothing is printed unless dali_komentar is 1.
						if (tugovor_dali_komentar==9) {
															
							PdfPTable tablekomentar = getTableNaslov();

							cellnaslov = new PdfPCell(new Phrase(tugovor_komentar, cour12));     
							cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED); 
							
							cellnaslov.disableBorderSide(15);

							tablekomentar.addCell(cellnaslov);
	
							
							tablekomentar.setSpacingBefore((float) 20.0);
							
							document.add(tablekomentar);

						} else		
						
						
						if (w_komentar.compareTo("")!=0) {
							
							PdfPTable tablekomentar = getTableNaslov();
							cellnaslov = new PdfPCell(new Phrase(w_komentar, cour12));   
							cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
							cellnaslov.disableBorderSide(15);
	
							// The shaded frame builds a BaseColor from C_BOJA_KOMENTAR, so that
							// color has to be set whenever dali_komentar_sivi is 1.
							if (dali_komentar_sivi==1) {
								cellnaslov.setBorderWidth((float) 0.1);
								cellnaslov.setBorder(PdfPCell.BOX);
								cellnaslov.setBackgroundColor(new BaseColor(C_BOJA_KOMENTAR));
							}

							tablekomentar.addCell(cellnaslov);
	
							// The comment sits 20 points below the previous block.
							tablekomentar.setSpacingBefore((float) 20.0);
							
							document.add(tablekomentar);
						  
						  }
   
					} 

					
					
					if (DALI_BC_QR == 1 && broj_strane < 2) { 
						
						// The QR code is 75 by 75 points and is added at an absolute position, so
						// it doesn't move the flow.
						BarcodeQRCode qrcode = new BarcodeQRCode(TEXT_BC_QR, 75, 75, null);
						Image img = qrcode.getImage();

						img.setAbsolutePosition(qr_x,qr_y);
						document.add(img);
												
					}

					// Any exception while filling w_eracun is dropped without a message. The PDF
					// content above is already written by then.
					try {
		
					// The company is read again so that the seller fields get its data. The buyer
					// is reread before the buyer fields are filled.
					citaj_partnera(w_poduzece);
				
					// Everything from here to the end of this try only fills w_eracun. On a plain
					// print w_eracun is null, so the first call throws and the block is skipped.
					w_eracun.setVrstaRacuna(1);

					// Seller OIB comes from the company row read just above.
					w_eracun.setProdavacOIB(w_oib);
					w_eracun.setTipRacuna("380");

					String d_dat =  dday+"-"+dmonth+"-"+dyear;
					new DecimalFormat("##0.00000");
					// The amount 10.0 serves only to get the currency names for this date.
					Iznosi x_euro = new Iznosi(10.0, Fun.myTo_Date(d_dat));
					
					
					// Invoices dated after 2022 take the currency name from Iznosi. Older ones use
					// HRK. dyear here still comes from datfak or datizd, depending on the type.
					if (Integer.parseInt(dyear.trim()) > 2022)
						w_eracun.setValuta(x_euro.naziv_valute_eu);
					else
						w_eracun.setValuta("HRK");

					// UBL version and the default customization, which the ER_SERVIS value below
					// may replace.
					w_eracun.setVerzijaUBLa("2.1");
					w_eracun.setKastomizacija("urn:cen.eu:en16931:2017");

					int w_tip_e_racuna = 0;
					// A missing or non-numeric ER_SERVIS shows a dialog and leaves the whole
					// method. The w_prije text and phytosanitary number are then not added either.
					try { 
						w_tip_e_racuna = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "ERACUN", "ER_SERVIS"));
						}catch (Exception sqle) {
							 FunDialog.DaNe_Poruka_Dialog(null, "TIP E-RA\u010cUNA NE MO\u017dE PITI PRAZAN - GRE\u0160KA U KONFIGURACIJI !!!", con, args);
							 return;
						}	
					

					// Service 1 keeps the EN 16931 customization. Any other value switches to the
					// FINA customization set here.
					if (w_tip_e_racuna == 1)
						w_eracun.setKastomizacija("urn:cen.eu:en16931:2017");
					else 
						w_eracun.setKastomizacija("urn:invoice.hr:ubl-2.1-customizations:FinaInvoice");


					// Same number-warehouse-1 form as the e-invoice PDF file name.
					w_eracun.setBrojRacuna( p_broj+"-"+w_sifskla+"-"+1);

					w_eracun.setDatumRacuna(Fun.myGetDate(rs1, "datfak")) ;

					// The delivery date equals the invoice date in the e-invoice.
					w_eracun.setDatumIsporuke(Fun.myGetDate(rs1, "datfak")) ;

					// The dates are derived again from datfak whatever the type, so the e-invoice
					// always uses the invoice date.
					ddd = rs1.getString("datfak");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5,7);
					dyear = ddd.substring(0,4);
					
 					calendar = Calendar.getInstance();
					calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
					calendar.add(Calendar.DATE,Integer.parseInt(rs1.getString("rokdvo")));

					 p_time ="  :  :  ";

					try { 

					  p_time = Fun.myGetString(rs1,"sat_fak").trim();
					  
					  if (p_time.length() == 4)
					  	p_time = "00"+p_time;
					  if (p_time.length() == 5)
					  	p_time = "0"+p_time;
					  
					  // The e-invoice time keeps only hours and minutes, for "093015" that is
					  // "09:30".
					  p_time = p_time.substring(0,2) + ":"+p_time.substring(2,4) ;
					  
					}
				    catch (Exception sqle) {

				    	p_time ="  :  :  ";
				    
				    }
					 
					
					// The invoice date plus hours and minutes is parsed with the pattern
					// dd/MM/yyyy HH:mm.
					Date wdat = Fun.Str2Date(dday+"/"+dmonth+"/"+dyear+" "+p_time, "dd/MM/yyyy HH:mm"); 
					w_eracun.setVrijemeRacuna(wdat); 

					ddd = rs1.getString("datfak");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5,7);
					dyear = ddd.substring(0,4);

					calendar = Calendar.getInstance();
					calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
					calendar.add(Calendar.DATE,Integer.parseInt(rs1.getString("rokdvo")));

					// The due date is datfak plus rokdvo days.
					w_eracun.setDatumDVO(calendar.getTime()) ;

					w_eracun.setKomentar(rs1.getString("komentar").trim());
						
						// Seller data come from the company row read above.
						w_eracun.setProdavacAdresa( w_ulpart.trim()+" , "+w_opcina+" "+w_nazmje);
						w_eracun.setProdavacDrzava(w_drzava);

						w_eracun.setProdavacKbr(" ");
						
						w_eracun.setProdavacMjesto(w_nazmje);
						w_eracun.setProdavacNaziv( w_nazpart1.trim()+" "+ w_nazpart2.trim());
						w_eracun.setProdavacPosta( w_opcina);
						
						
						// This lookup uses a fresh IniXml connection and the company from the
						// system property, not w_poduzece. Value 2 selects one profile and any
						// other value the other.
						String pom_servis = 	Fun.GetCheck(IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "ERACUN", "ER_SERVIS"); 

						if (pom_servis.trim().compareTo("2")==0) {
							w_eracun.setProfil("MojEracunInvoice");
						} else
							w_eracun.setProfil("Blue IIS");
						
						String w_red01 = "";
						String w_red02 = "";
						String w_red03 = "";
						// The text area serves only to split w_zag into lines.
						JTextArea  p_komentar = new JTextArea(2, 50);
						
						
						p_komentar.setText(w_zag);

						try {
							// Each of the first three lines of w_zag is cut without its trailing
							// line break. A line that does not exist leaves its variable empty.
							w_red01 = p_komentar.getText().substring(p_komentar.getLineStartOffset(0), p_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");
						} catch (Exception ex) {
						}
						
						try {
							w_red02 = p_komentar.getText().substring(p_komentar.getLineStartOffset(1), p_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");
						} catch (Exception ex) {
						}
						
						try {
							w_red03 = p_komentar.getText().substring(p_komentar.getLineStartOffset(2), p_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");
						} catch (Exception ex) {
						}
												
						int servis = Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "ERACUN", "ER_SERVIS"));
						
						// Only service 2 gets the issuer text and the buyer e-mail.
						switch (servis) {
						case 2: //   <cac:AccountingSupplierParty>
							// The three lines are joined, the first two with a space and the third
							// directly after the second.
							w_eracun.setIzdavateljRacuna(w_red01.trim()+" "+w_red02.trim()+w_red03.trim());						
							break;
						}
						
						String komentar =   Fun.myGetString(rs1, "komentar").trim()+" ";
						
						// A comment that contains "ugovor" in any letter case is sent as the
						// contract number. Any other comment is sent as the order number. Both
						// carry the trailing space added above.
						if (komentar.toLowerCase().indexOf("ugovor") >= 0 ) {
							w_eracun.setBrojUgovora(komentar);
						} else
							w_eracun.setBrojNarudzbe(komentar);

						// Reading the receiving partner again means the buyer fields, and every
						// later reader of the w_ fields, see it.
						citaj_partnera( rs1.getString("vlapart").trim() );
						
						
						w_eracun.setKupacAdresa( w_ulpart.trim()+" , "+w_opcina+" "+w_nazmje);
						w_eracun.setKupacDrzava(w_drzava);

						w_eracun.setKupacKbr(" ");
						
						w_eracun.setKupacMjesto(w_nazmje);
						w_eracun.setKupacOIB(w_oib);

						w_eracun.setKupacNaziv( w_nazpart1.trim()+" "+ w_nazpart2.trim());
						w_eracun.setKupacPosta( w_opcina);

						switch (servis) {
						case 2:
							w_eracun.setKupacEmail(getMail(Fun.myGetInt(rs1, "vlapart")));
							break;
						}
						
						// A non-empty @PJ contact is sent as the buyer's business unit.
						String w_kupac_pj = getPJ(Fun.myGetInt(rs1, "vlapart"));
						
						if (w_kupac_pj.trim().compareTo("")!=0)
							w_eracun.setKupacPoslJedinica(w_kupac_pj);
					
						// The IBAN is the same account printed in the dates block, header account
						// first.
						w_eracun.setPlacanjeIBAN(w_ziro_racun_izdavatelja.trim());

						w_eracun.setPlacanjeModel("HR00");
						w_eracun.setPlacanjeOpis(w_opis_3d);
						// Payment reference vlapart-brojfak under the HR00 model.
						w_eracun.setPlacanjePNB(w_pozivnabroj);
						
		  			    w_eracun.getIzdavateljRacuna();

				} catch (Exception es) {
				}
					
				} else {
					
					cellnaslov = new PdfPCell(new Phrase(" ", cour_naslov_b));     
					
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellnaslov.disableBorderSide(15);
	
					// With no header row the title cell is only spacing: 820 minus the logo Y,
					// plus the larger block bottom, which is still 0 here.
					cellnaslov.setPaddingTop((820f-logoPlaceY)+Math.max(visina_tabele_data ,visina_tabele_partner ));
					
					tablenaslov.addCell(cellnaslov);
					document.add(tablenaslov);

					
				}
			}
			
			catch (Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				
				// On page 1 an error still lets the prije text and the fito line print; on later
				// pages the method ends here.
				if (broj_strane>1)
					return;
			}
					
			if (w_daliprije == 1) {

				PdfPTable prije = getTableNaslov();     
				
				PdfPCell cellz;
				// The text from traccfg goes 10 points below the previous block.
				cellz = new PdfPCell(new Phrase(w_prije, cour12));    
				cellz.disableBorderSide(15);
				prije.addCell(cellz);

				prije.setSpacingBefore((float) 10.0);
				document.add(prije);
				
			}
			
			
			// FITOSANITARNI BROJ 
			
			citaj_partnera( rs1.getString("vlapart").trim() );
			// Only a value longer than one character is printed.
			if (w_fito_broj.trim().length() > 1) { 
				PdfPTable prije = getTableNaslov();     
				
				PdfPCell cellz;
				// The fito text is printed in the 12 point bold font.
				cellz = new PdfPCell(new Phrase(w_fito_broj.trim(), cour12b));    
				cellz.disableBorderSide(15);
				prije.addCell(cellz);

				document.add(prije);

				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Repeats the logo, the positioned dates and partner tables and the title from the header
	 * cursor, then calls PageHead_zag. It adds no comment, QR code or e-invoice data, and each
	 * call advances rs1 by one row.
	 */
	public void PageHead99(String[] args, ResultSet rs1) 
    {
      try
            {
      // Same Cp1250 embedded font as the full header.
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
    // Format of the due date, which this method computes but does not print.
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
    // Fallback table, used only when rs1 has no further row.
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

      // The payment reference is rebuilt from the current row.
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
      // The dates table gets no cells here, so only its position is calculated.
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
      // Drawn at an absolute position, so the flow doesn't move.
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

      // p_broj is refreshed from the row this call moved to.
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
      // Koja_izdatnica runs again on each continuation header; the append to w_poslije happens
      // only on its first call.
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
      // Adding the title moves the flow below the header area.
      document.add(naslov);

        if ( w_daliglava ==  0)
		    	{
		    	qr_y =writer.getVerticalPosition(false) - 25f;
		    	}
		    	else
		    	{
		    	qr_y =writer.getVerticalPosition(false) - 25f;
		    	}
      // The column header is repeated only when a row was found.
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

	 /**
	  * Footer for a single-document print: optional three footer lines with a rule, the warehouse
	  * name, a small fixed signature line and "Strana n / total". The total is filled in when the
	  * document closes.
	  */
	 private  class MyPageEvents extends PdfPageEventHelper 
	    {
		  /**
		   * bf, cb and template are shared by all page events of this writer.
		   */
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
	            // The footer lines are drawn only when traccfg's dalizag is 1.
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
					    	          // getLineEndOffset includes the line break, CR LF or bare
					    	          // LF, which is stripped. A missing line throws and leaves that
					    	          // row empty instead of failing the footer.
					    	          try { w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");  } catch (Exception e) {} 
					    	          try { w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");  } catch (Exception e) {} 
					    	          try { w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");  } catch (Exception e) {}
					    	          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
					    	          // Footer lines use the body font at 8 points.
					    	          cb.setFontAndSize(wtimes, 8 );
					    	          String dash ="_________________________________________________________________________________________________________________________________________";
					    	          // The rule is at y 64 and the three lines at 54, 44 and 34,
					    	          // 10 points apart, all starting at x 24.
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
	            // The warehouse name is at y 18 plus pomak_strane, the same height as the page
	            // number.
	            if ( dali_sifskla   ==  1)
	            	{
		            String text1 = w_nazskla;
				    cb.setFontAndSize(bf, 8);
				    cb.showTextAligned(PdfContentByte.ALIGN_LEFT, text1, 24, 18+pomak_strane, 0);
	            	}

	    	String potpis  = "Northwind Softworks";
		    cb.setFontAndSize(bf, 4);
		    // The 4 point signature line sits at y 14 plus pomak_strane, just below the warehouse
		    // name.
		    cb.showTextAligned(PdfContentByte.ALIGN_LEFT, potpis, 24, 14+pomak_strane, 0);
		    
	        // Current page number, right-aligned so it ends at x 534.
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
		  /**
		   * Same setup as MyPageEvents: built-in Helvetica, the direct content and a 50 by 50
		   * template.
		   */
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
	            // The footer lines are drawn only when traccfg's dalizag is 1, as in MyPageEvents.
	            if ( w_dalizag == 1)
	            	{
		            try
				    	 	{
			    	 	      JTextArea w_komentar  = new JTextArea(2,50);
					    	          w_komentar.setText(w_zag);
					  		          String w_red01 ="";
					  		          String w_red02 ="";
					  		          String w_red03 ="";
					    	          try { w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");  } catch (Exception e) {} 
					    	          try { w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");  } catch (Exception e) {} 
					    	          try { w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");  } catch (Exception e) {}
					    	          
					    	          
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
				    // The warehouse name line is the same as in the single-document footer.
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
	        // The template stays empty, because onCloseDocument writes an empty string into it.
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

	 /**
	  * Places a continuation title with the page number at an absolute position, then adds two
	  * tables to the flow. It reads the current row of rs1 and sets tizdgla_sifprom.
	  */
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

	      // The title ends with the page count, so the second header of a document ends in "(
	      // strana 2) ".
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
	      // The rule table is added to the flow, so the items continue below it.
	      document.add( crta ); // ovo je bitno za razak po stranici
	      
	      }
	        catch (Exception e)
	        {
	        	e.printStackTrace();
	        }
	    }

	 /**
	  * Control-mode header: an empty title table, then an empty line table placed par_pomak points
	  * lower, so items start below the drawn logo.
	  */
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
	      // The empty title table still takes a row of height in the flow.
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


  /**
   * Loads one partner into the shared w_ fields, then the place name from tmjesto and the kod2
   * country code from tDRZAVA. Each call overwrites what the previous one left.
   */
  protected boolean citaj_partnera(String sifpart) {
    int i_drzava = 0;
    try {
      String sql = "select *"
          + " from tpartner "
          + " where sifpart = ?"
          + "  "
          + " and poduzece= ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      // sifpart is bound as text and matched together with the company.
      stmt_read.setString(1, sifpart);
      stmt_read.setString(2, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        try {
          // Names and streets are cut to 65 characters. A shorter value makes substring throw, and
          // the catch then stores the untrimmed value (or null).
          w_nazpart1 = rs.getString("nazpart1").substring(0, 65);
        }
        catch (Exception sqle) {
          w_nazpart1 = rs.getString("nazpart1");
        }
        try {
          w_nazpart2 = rs.getString("nazpart2").substring(0, 65);
        }
        catch (Exception sqle) {
          w_nazpart2 = rs.getString("nazpart2");
        }
        try {
          w_ulpart = rs.getString("ulpart").substring(0, 65);
        }
        catch (Exception sqle) {
          w_ulpart = rs.getString("ulpart");
        }
        // sifmje is kept as text and used for the place lookup below.
        w_opcina = rs.getString("sifmje");
        // A null pdvbroj, oib or iban throws here. The outer catch then skips the place and
        // country lookups, leaving w_nazmje and w_drzava from any earlier call.
        w_pdv = rs.getString("pdvbroj").trim();
        w_oib = rs.getString("oib").trim();
        // A null or non-numeric tipira also throws into the outer catch.
        w_tipira = Integer.parseInt(rs.getString("tipira"));
        w_zirorac = rs.getString("iban").trim();
        w_vlapart = Fun.myGetString(rs, "vlapart");
        i_drzava = Fun.myGetInt(rs, "sifdrz");
        
        // The fito card text is only set when a fito partner type is configured (non-empty) and it
        // equals this partner's type. Otherwise it is a single space, not empty.
        if(w_fito_tippart.trim().compareTo(Fun.myGetString(rs,"tippart").trim())==0 && w_fito_tippart.trim().compareTo("")!=0){
            w_fito_broj = "Broj fito iskaznice: "+  Fun.myGetString(rs,"napomena").trim();
        }else{
            w_fito_broj = " ";
        }
      }
      else {
        // When the partner is missing, sifmje "0" is used, so the place lookup below still runs
        // with that code.
        w_nazpart1 = "Partner ne postoji !";
        w_nazpart2 = "Partner ne postoji !";
        w_ulpart = "Partner ne postoji !";
        // i_drzava stays 0 in this branch, so the country lookup runs with code 0 and gives "N/A"
        // unless such a row exists.
        w_opcina = "0";
        w_oib = "";
        w_vlapart = "";
        w_fito_broj = " ";
      }
      rs.close();
      stmt_read.close(); 
      //procitaj mjesto
      sql
          = "select *"
          + "         "
          + " from tmjesto"
          + "    "
          + " where sifmje  = ?"
          + " order by 1";

      stmt_read = con.prepareStatement(sql);
      // The place is looked up by code alone, without the company.
      stmt_read.setString(1, w_opcina);
      rs = stmt_read.executeQuery();
      if (rs.next()) {
        try {
          // The place name is the second column, cut to 35 characters when it is longer.
          w_nazmje = rs.getString(2).substring(0, 35);
        }
        catch (Exception sqle) {
          w_nazmje = rs.getString(2);
        }
      }
      else {
        w_nazmje = "Mjesto ne postoji !";
      }
      rs.close();
      stmt_read.close();
      
      sql = "select   sifdrz ,"
            + "  nazdrz, "
            + " kod2 , "
            + " kod3 "
            + "  from tDRZAVA"
            + "   where sifdrz  = ?"
            +" order by 1";
      stmt_read = con.prepareStatement(sql);
      // A partner without sifdrz gives code 0 through myGetInt.
      stmt_read.setInt(1, i_drzava);
      rs = stmt_read.executeQuery();

      if (rs.next()) {
          w_drzava = Fun.myGetString(rs, "kod2");
      } else {
          w_drzava = "N/A";
      }
      rs.close();
      stmt_read.close();
    
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // The method always returns true, even on a missing partner or a SQL error. Callers can only
    // detect failure from the placeholder texts in the fields.
    return true;
  }

  /**
   * Reads the shop name for w_trgovina (args[3]) through ttrgovin and its partner record. The name
   * is cut to 35 characters, or replaced by a fixed text when missing.
   */
  private boolean citaj_trgovinu() {

    try {
      //procitaj trgovine
      String sql = "select t1.poduzece, "
          + "            t1.siftrg  , "
          + "            t1.sifpart , "
          + "            t2.nazpart1 "
          + "   from ttrgovin t1 ,tpartner t2"
          + " where t1.poduzece = ?"
          + " and   t2.poduzece = ?"
          + " and   t1.siftrg   = ?"
          + " and   t1.sifpart = t2.sifpart "
          + " order by 1,2";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_poduzece.trim());
      stmt_read.setString(3, w_trgovina.trim());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        try {
          // The shop name is the partner's nazpart1, the fourth column.
          w_naztrg = rs.getString(4).substring(0, 35);
        }
        catch (Exception sqle) {
          w_naztrg = rs.getString(4);
        }
      }
      else {
        w_naztrg = "Trgovina misteriozno nestala!";
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * Reads the turnover type: column 3 as its name, plus vpcije and avans.
   */
  private boolean citaj_vrprom(String sifprom) {
    //poglej tvrprom

    try {
      String sql = "select *"
          + " from tvrprom where      poduzece = ?"
          + " and  sifprom  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, sifprom);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        try {
          // A name shorter than 35 characters throws before vpcije and avans are read. The catch
          // keeps the full name and sets avans to 0, and tvrprom_vpcije keeps its previous value.
          w_nazprom = rs.getString(3).substring(0, 35);
          tvrprom_vpcije = Fun.myGetInt(rs,"vpcije");
          w_avans = rs.getInt("avans");
        }
        catch (Exception sqle) {
          w_nazprom = rs.getString(3);
          w_avans = 0;
        }
      }
      else {
        // On a missing movement type, only the name is replaced. tvrprom_vpcije and w_avans keep
        // the values from any earlier lookup.
        w_nazprom = "Vrsta prometa ne postoji!";
      }
      rs.close();
      stmt_read.close();

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * Returns the document title for a type: a default for each type from 1 to 5, replaced by
   * TIPIZDA_n from tcheck and then by FunVp.citaj_nazrac for the turnover type. The first call
   * also appends the turnover and tax texts to w_poslije.
   */
  private String Koja_izdatnica(String w_tipizda){

    Fun.MyDebug("----tip izdatnice-------" + w_tipizda);

    // Defaults before the tcheck overrides; types 1 and 5 share the same text.
    String s_tipizda_1 = "Račun br. ";
    String s_tipizda_2 = "Izdatnica ";
    String s_tipizda_3 = "RAČUN - DOSTAVNICA br: ";
    String s_tipizda_4 = "Izdatnica iz Mp ";
    String s_tipizda_5 = "Račun br. ";
    try {
      pomak_jpg = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01v21_21",
          "POMAK_OD_JPG").trim());
    }
    catch (Exception sqle) {
      pomak_jpg = 0;
    }

    // Both branches load the same POMAK_OD_JPG setting, so types 2 and 4 end up with the same
    // offset as every other type.
    if (Integer.parseInt(w_tipizda.trim()) == 2
        || Integer.parseInt(w_tipizda.trim()) == 4) {
      try {
        pomak_jpg = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01v21_21",
            "POMAK_OD_JPG").trim());
      }
      catch (Exception sqle) {
        pomak_jpg = 0;
      }
    }

    String ppp = "";

    //Procitaj tipove izdatnica
    try {
      // A configured name replaces the default; an empty one keeps it.
      ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_1").trim();
      if (ppp.compareTo("") != 0) {
        // A trailing space is appended so the document number can be concatenated straight after
        // the title.
        s_tipizda_1 = ppp + " ";
      }
    }
    catch (Exception e) {}

    try {
      ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_2").trim();
      if (ppp.compareTo("") != 0) {
        s_tipizda_2 = ppp + " ";
      }
    }
    catch (Exception e) {}

    try {
      ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_3").trim();
      if (ppp.compareTo("") != 0) {
        s_tipizda_3 = ppp + " ";
      }
    }
    catch (Exception e) {}

    try {
      ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_4").trim();
      if (ppp.compareTo("") != 0) {
        s_tipizda_4 = ppp + " ";
      }
    }
    catch (Exception e) {}

    try {
      ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_5").trim();
      if (ppp.compareTo("") != 0) {
        s_tipizda_5 = ppp + " ";
      }
    }
    catch (Exception e) {}

    // Any type outside 1 to 5 keeps this text.
    String result = ("Nepoznati tip izdatnice -" + w_tipizda.trim());

    // The exact comparison does not trim, so " 1" matches no type and falls through to the
    // "unknown type" text.
    if (w_tipizda.compareTo("1") == 0) {
      result = new String(s_tipizda_1);
    }

    if (w_tipizda.compareTo("2") == 0) {
      result = new String(s_tipizda_2);
    }

    if (w_tipizda.compareTo("3") == 0) {
      result = new String(s_tipizda_3);
    }

    if (w_tipizda.compareTo("4") == 0) {
      result = new String(s_tipizda_4);
    }

    if (w_tipizda.compareTo("5") == 0) {
      result = new String(s_tipizda_5);
    }

    String result1 = "";
      // With no invoice number the real document type is passed through. Otherwise only types 2
      // and 4 keep their own code and every other type is looked up as "1".
      if (p_broj_fakture == 0) {
        result1 = FunVp.citaj_nazrac(con, Integer.parseInt(w_poduzece),
            tizdgla_sifprom, result, w_tipizda);
      }
      else {
        if (w_tipizda.compareTo("2") == 0 || w_tipizda.compareTo("4") == 0) {
          result1 = FunVp.citaj_nazrac(con, Integer.parseInt(w_poduzece),
              tizdgla_sifprom, result, w_tipizda);
        }
        else {
          result1 = FunVp.citaj_nazrac(con, Integer.parseInt(w_poduzece),
              tizdgla_sifprom, result, "1");
        }
      }

    // An empty lookup result keeps the configured or default title. A non-empty one overrides it.
    if (result1.compareTo("") != 0) {
      result = result1;
    }

    // Only the first call appends the movement-type and tax-calculation texts to w_poslije. Later
    // calls return just the document name, so the same texts are not appended twice.
    if (Koja_izdatnica_prolaz > 0) {
      return result;
    }

    // Texts of the turnover type and of the tax calculation are appended in that order.
    w_poslije = FunVp.citaj_tvrprom_txt(con, Integer.parseInt(w_poduzece),
        tizdgla_sifprom, w_poslije);
   ///obracuni posle fakture
    w_poslije = FunVp.citaj_obracpp_txt(con, Integer.parseInt(w_poduzece),
                                        tizdgla_obracpp, w_poslije);

    Koja_izdatnica_prolaz++;

      return result;
  }

  /**
   * Reads the warehouse name into w_nazskla, trimmed; a missing warehouse gets a fixed text.
   */
  private boolean citaj_skladiste(String w_sifskla) {
    try {
      //procitaj skladiste
      String sql = "select sifskla, "
          + "        nazskla  "
          + "  from tskladis "
          + " where poduzece = ?"
          + " and   sifskla   = ?"
          + " order by 1,2";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_sifskla.trim());
      ResultSet rs = stmt_read.executeQuery();
      // The result set and statement are only closed on the found path.
      if (rs.next()) {
        w_nazskla = rs.getString("nazskla").trim();
        rs.close();
        stmt_read.close();
        return true;
      }
      else {
        w_nazskla = " Skaldiste nestalooooo ";
        // Only this method returns false, for a missing warehouse. A SQL error still ends in true.
        return false;
      }
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * The warehouse code is matched as a partner code (sifpart), so the place comes from the partner
   * record with that code. The left join gives an empty result when the place row is missing.
   */
  private String citaj_mjesto_skladista(String w_sifskla) {

    String result = "";
    try {
      //procitaj mjesto
      String sql = "select t1.sifmje, "
          + "        t2.nazmje"
          + "   from tpartner t1 "
          + "    left join tmjesto t2 on t1.sifmje = t2.sifmje "
          + " where poduzece = ?"
          + " and   sifpart   = ?"
          + " order by 1,2";


      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_sifskla.trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        // nazmje can be empty when the partner has no matching place row in the left join.
        result = Fun.myGetString(rs, "nazmje");
      }
      rs.close();
      stmt_read.close();

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return result;

  }

  /**
   * Loads the tax calculation row by code into the tobracpp_ fields and w_nazobracpp.
   */
  private boolean citaj_obracpp(String w_obracpp) {
    try {
      String sql = 
              "select          sifobrac , "
              + "        nazobrac , "
              + "        dalipdv  , "
              + "        sifosl   , "
              + "        opis     , "
              + "        siftran  , "
              + "         e_id     , "
              + "         e_opis   , "
              + "         e_oznaka   "
              + " from tobracpp "
              + " where poduzece = ?"
              + "   and sifobrac = ?"
              + " order by 1,2";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_obracpp.trim());
      ResultSet rs1 = stmt_read.executeQuery();
      if (rs1.next()) {
        // w_nazobracpp keeps the name untrimmed, while tobracpp_nazobrac is trimmed.
        w_nazobracpp =  rs1.getString("nazobrac");
        tobracpp_sifobrac = Fun.myGetInt(rs1,   "sifobrac");
        tobracpp_nazobrac = Fun.myGetString(rs1,"nazobrac").trim();
        tobracpp_dalipdv = Fun.myGetInt(rs1,    "dalipdv");
        tobracpp_sifosl =  Fun.myGetInt(rs1,    "sifosl");
        tobracpp_opis = Fun.myGetString(rs1,    "opis").trim();
        tobracpp_siftran = Fun.myGetInt(rs1,    "siftran");
        tobracpp_e_id = Fun.myGetString(rs1,    "e_id").trim();
        tobracpp_e_opis = Fun.myGetString(rs1,  "e_opis").trim();
        tobracpp_e_oznaka = Fun.myGetString(rs1,  "e_oznaka").trim();
          // bez e-oznake uzima se standardna stopa PDV-a
          if(tobracpp_e_id.trim().compareTo("")==0){
              tobracpp_e_id="VAT";
              tobracpp_e_opis="StandardRated";
              tobracpp_e_oznaka="S";
              
          }
      }
      else {
        // On a missing row every tobracpp field is reset except tobracpp_e_oznaka, which keeps its
        // previous value.
        w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";

                tobracpp_sifobrac = 0;
                tobracpp_nazobrac = "";
                tobracpp_dalipdv = 0;
                tobracpp_sifosl =  0;
                tobracpp_opis = "";
                tobracpp_siftran = 0;
                tobracpp_e_id = "";
                tobracpp_e_opis ="";
      }
      rs1.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * Reads the sifra column of tcheck for company, program and id, all three trimmed.
   */
  private String GetCheck(String pod, String prog, String id) {
    String val = "";

    try {
      String sql;
      sql =
          " select * from tcheck "
          + " where poduzece = ?"
          + "   and program  = ?"
          + "   and id  = ?";
      PreparedStatement stmt_read1 = con.prepareStatement(sql);
      stmt_read1.setString(1, pod.trim());
      stmt_read1.setString(2, prog.trim());
      stmt_read1.setString(3, id.trim());
      ResultSet rs1 = stmt_read1.executeQuery();
      // Returns "" when there is no matching row or the query fails. A null column value is
      // returned as null, so callers that trim it rely on their own catch.
      if (rs1.next()) {
        val = rs1.getString("sifra");
      }
      rs1.close();
      stmt_read1.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Every value read is also printed to the console.
    System.out.println("GetCheck = " + val);
    return val;
  }

  private boolean read_chk() {
    // postavke se citaju redom, jedna po retku tchk
    try {
      String sql;
      // The program key is fixed to Vp03p01_6, so only the company changes the result.
      sql = "select * from tchk where  poduzece     = ?" +
          " and program  = 'Vp03p01_6' " + " order by 1,2,3 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();

      // Settings are read by row position, not by id: the first row (ordered by the first three
      // columns) sets tip_racuna_1, the second sets tip_racuna_2, and so on through
      // dali_oib_adresa. Inserting or deleting a row shifts every later setting, and fields past
      // the last row keep their initial values.
      if (rs.next()) {
        // Column 5 must hold an integer string. A non-numeric value throws, the catch below
        // swallows it, and every later setting keeps its default.
        tip_racuna_1 = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        tip_racuna_2 = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        tip_racuna_3 = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        tip_racuna_4 = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        tip_racuna_5 = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        Pdv_broj_na2 = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_ziro = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_kolicina_0 = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_komentar = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_rabat = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_pm = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_sifartc = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        w_desni_prozor = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_sifskla = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_komentar_sivi = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_nacotp = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_skrati_izdat = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_oib_adresa = Integer.parseInt(rs.getString(5));
      }

      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * Loads the signature text from tkomentar, row redni 1, first the generic key and then the one
   * for the document type.
   */
  private boolean citaj_potpis() {
    try {
      //procitaj potpis
      String sql
          = "select  poduzece,"
          + "   program ,"
          + "   redni   ,"
          + "   opis    ,"
          + "   brredova,"
          + "   vrijednost   "
          + "    from tkomentar"
          + " where      poduzece = ?"
          + " and program  = 'Vp03p01_32.potpis'"
          + " and redni    =  1";
      Fun.MyDebug("-----" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      // The generic signature row is read first. A per-type row ("Vp03p01_32.potpis." + w_tipizda)
      // overrides it, and if neither exists the default text in tractxt_potpis stays.
      if (rs.next()) {
        tractxt_potpis  =  Fun.myGetString(rs, "vrijednost");
      }
      rs.close();
      stmt_read.close();
      sql
          = "select  poduzece,"
          + "   program ,"
          + "   redni   ,"
          + "   opis    ,"
          + "   brredova,"
          + "   vrijednost   "
          + "    from tkomentar"
          + " where      poduzece = ?"
          + " and program  = ?"
          + " and redni    =  1";
      Fun.MyDebug("-----" + sql);
      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      // w_tipizda is appended untrimmed, so it must match the stored program key exactly.
      stmt_read.setString(2, "Vp03p01_32.potpis." + w_tipizda);
      rs = stmt_read.executeQuery();
      if (rs.next()) {
        tractxt_potpis  =  Fun.myGetString(rs, "vrijednost");
      }
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * Reads the logo settings of this company and warehouse from tlogo.
   */
  private boolean citaj_logo() {

    try {
      //procitaj logo
      String sql = "select *  "
          + "  from tlogo "
          + " where poduzece = ?"
          + " and   oj       = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_skladiste.trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        // Logo fields change only when a row exists for this company and org unit (the warehouse
        // code). Otherwise the previous or default values stay.
        logoFile = "resources/" + rs.getString("filelong").trim();
        // Size and position stay as text and are parsed in PageHead.
        logoX =rs.getString("logoxl").trim();
        logoY = rs.getString("logoyl").trim();
        logoposX = rs.getString("logoposxl").trim();
        logoposY = rs.getString("logoposyl").trim();
        // logoofsetl replaces logoOfset before main parses it into F_logoOfset.
        logoOfset = rs.getString("logoofsetl").trim();
        // pomak_adr from tlogo shifts the partner box down; Report1 may replace it from
        // POMAK_ADRESA.
        pomak_adr = Fun.myGetInt(rs, "pomak_adr");
      }
      rs.close();
      stmt_read.close();

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  private Object[][] getPorezi() {
    // The table has 31 rows, but only indexes 0 to 29 are filled (rate i labelled " PDV i%",
    // amounts 0.0). Row 30 stays null in every column.
    Object d[][] = new Object[31][5];

    try {
      // The loop uses the shared field i, so any other use of i is overwritten by this call and
      // left at 30 afterwards.
      i = 0;
      while (i < 30) {
        // Column 0 holds the rate as an Integer, the same number as the row index.
        d[i][0] = new Integer(i);
        d[i][1] = " PDV " + i + "%";
        d[i][2] = new Double(0);
        d[i][3] = new Double(0);
        d[i][4] = new Double(0);
        i++;
      }
      return d;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return d;
  }

    /**
     * Returns the payment method text for a code and records its e-invoice payment code in
     * tvrplac_e_racun_vrplac.
     */
    public String     citaj_nazplac(String poduzece, int sifplac) {
        try {
            // A connection comes from IniXml here instead of the con field, so this lookup does
            // not depend on con being set.
            Connection con=IniXml.getConnection();
            String rezult="";
            
            String sql="select "
                    + "           nazplac, oznfis, e_racun_vrplac "
                    + "    from  tvrplac "
                    + "      where "
                    + "       poduzece  = ?"
                    + " and sifplac = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, poduzece);
            stmt_read.setInt(2, sifplac);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // The result has the form "(oznfis) nazplac", for example "(G) Gotovina". It is ""
                // when no row is found or on error.
                rezult=  "("+
                        Fun.myGetString(rs, "oznfis").trim() +
                        ") "+
                        Fun.myGetString(rs, "nazplac").trim();
                tvrplac_e_racun_vrplac = Fun.myGetInt(rs,"e_racun_vrplac");
                // A stored 0 or NULL payment code falls back to 40, the same value the field
                // starts with.
                if(tvrplac_e_racun_vrplac==0){
                    tvrplac_e_racun_vrplac = 40;
                }
            }
            
            rs.close();
            stmt_read.close();

      return rezult;
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return  "";
        }
    }


    /**
     * Looks up an operator's display name in tauthor for the given company. Returns "" when no row
     * matches or on any error, so callers cannot tell a missing operator from a failed query.
     */
    public static String citaj_oper(String poduzece, String oper ) {
		try {
    		Connection con = IniXml.getConnection();
            String rezult = ""; 
    		String sql = "select            kor_ime ,"+
    		                              "ime , oib   "+
    	             	 "from tauthor   "+
    	          	     "where        poduzece  = ?"  +
    	                    " and  kor_ime = ?"; 
    		PreparedStatement stmt_read = con.prepareStatement(sql);
    		stmt_read.setString(1, poduzece);
    		stmt_read.setString(2, oper);
    		ResultSet rs = stmt_read.executeQuery();
	        if (rs.next()) {
	        	rezult = Fun.myGetString(rs,"ime").trim();	
	         }
	        rs.close();
	        stmt_read.close();
	        return rezult;
	    } catch (Exception sqle) {
			sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return "";
	    }
	}

	/**
	 * Draws the operator's signature image under the page content. Any failure, including a
	 * missing image file, only logs "nema potpisa!!" and leaves the PDF without a signature.
	 */
	private void potpis_oper(String[] args,float kraj_podataka) {
		try {
	        // Content under the page text, so the image sits behind anything drawn over it.
	        PdfContentByte cb     = writer.getDirectContentUnder();
	        String logoFile = ""; 
			float x      = 50;
			float y      = kraj_podataka;
			float scaleW = 100;
		    float scaleH = 50;
			try {	    		
				String sql = "select            kor_ime ,"+
	    		                              "ime , oib, filepotpis   "+
	    	             	 "from tauthor   "+
	    	          	     "where        poduzece  = ?"  +
	    	                    " and  kor_ime = ?"; 
	    		PreparedStatement stmt_read = con.prepareStatement(sql);
	    		stmt_read.setString(1, w_poduzece);
	    		// w_operater is args[6], the operator running the print, not the header's kor_ime.
	    		stmt_read.setString(2, w_operater);
	    		ResultSet rs = stmt_read.executeQuery();
		        // With no tauthor row the method returns before closing rs and stmt_read.
		        if (rs.next()) {
		        	logoFile = Fun.myGetString(rs,"filepotpis").trim();
		        	File fromFile = new File(logoFile);
	                // A path that does not exist as given is retried relative to "resources/"; the
	                // second path is not checked, so Image.getInstance below decides.
	                if (!fromFile.exists()) {
	                	logoFile = "resources/"+Fun.myGetString(rs,"filepotpis").trim(); 
	                }	                   
		        } else { return ;}
		        rs.close();
		        stmt_read.close();
			} catch (Exception sqle) {
				
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				  
			}
			// Each setting that is absent or not a number keeps its default (x=50, scale 100x50);
			// the catches only reset pomak_strane.
			try {x =Float.parseFloat(GetCheck(w_poduzece, "Vp03p01_6", "POTPIS_X").trim());} catch (Exception sqle) { pomak_strane=0;}
			try {y =Float.parseFloat(GetCheck(w_poduzece, "Vp03p01_6", "POTPIS_Y").trim());} catch (Exception sqle) { pomak_strane=0;}
			try {scaleW =Float.parseFloat(GetCheck(w_poduzece, "Vp03p01_6", "POTPIS_A").trim());} catch (Exception sqle) { pomak_strane=0;}
			try {scaleH =Float.parseFloat(GetCheck(w_poduzece, "Vp03p01_6", "POTPIS_B").trim());} catch (Exception sqle) { pomak_strane=0;}
			// A missing image file throws into the outer catch, which logs and skips the
			// signature.
			Image jpeg   = Image.getInstance(logoFile);	
			// The configured y is relative to where the data ends, e.g. POTPIS_Y=20 with
			// kraj_podataka=150 places the image at 170. Without a POTPIS_Y setting y becomes
			// 2*kraj_podataka.
			y = y + kraj_podataka;
			jpeg.scaleToFit(scaleW, scaleH);
			cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), x, y);
	    } catch (Exception e) {
	        Fun.MyDebug("nema potpisa!!");
	        return;
	    }
	}

	/**
	 * Draws the stamp image from tlogo for this company and warehouse, under the page content. Any
	 * failure is printed and the stamp is skipped.
	 */
	private void pecat(String[] args,float kraj_podataka) {
		try {
	        // The stamp size and position come from the ...p columns of the same tlogo row as the
	        // logo.
	        PdfContentByte cb     = writer.getDirectContentUnder();
			String logoFile = "";
			String logoX = ""; 
			String logoY = "";
			String logoposX = "";
			String logoposY = "";
			float x      = 50;
			float y      = kraj_podataka;
			float scaleW = 100;
		    float scaleH = 50;
			try {	    		
				String sql = "select *    from tlogo  where poduzece = ?"+
			                 " and   oj       = ?";
					 PreparedStatement stmt_read = con.prepareStatement(sql);
					 stmt_read.setString(1, w_poduzece.trim());
					 stmt_read.setString(2, w_skladiste.trim());
			    	 ResultSet rs = stmt_read.executeQuery();
			    	 if (rs.next()) {
			            logoFile = Fun.myGetString(rs,"filepecat").trim();	
			            File fromFile = new File(logoFile);
		                if (!fromFile.exists()) {
		                	logoFile = "resources/"+Fun.myGetString(rs,"filepecat").trim(); 
		                }	              		            
			            // These fields are locals here, separate from the logo fields with the
			            // same names.
			            logoX = rs.getString("logoxp").trim();
			            logoY = rs.getString("logoyp").trim();
			            logoposX = rs.getString("logoposxp").trim();
			            logoposY = rs.getString("logoposyp").trim();		            
			            // This writes the logoOfset field, not a local; a value left from an
			            // earlier call stays in place if this read does not happen.
			            logoOfset = rs.getString("logoofsetp").trim();
			         } else { 
			        	 rs.close();
			        	 stmt_read.close();
			        	 return ;
			        	}
			        rs.close();
			        stmt_read.close();
			} catch (Exception sqle) {
				
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				  
			}
			// One parse failure skips the remaining assignments, so later values keep their
			// defaults.
			try {
				scaleW = Float.parseFloat(logoX);
				scaleH = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
			    e.printStackTrace();
			}
			Image jpeg   = Image.getInstance(logoFile);	
			// This overrides the y parsed from logoposyp: the stamp is always placed at logoofsetp
			// above kraj_podataka, and an unparsable offset aborts the stamp through the outer
			// catch.
			y = Float.parseFloat(logoOfset) + kraj_podataka;
			jpeg.scaleToFit(scaleW, scaleH);
			cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), x, y);
	    } catch (Exception e) {
	        e.printStackTrace();
	        return;
	    }
	}

	/**
	 * Returns the barcode with the highest oid for the item, or "" when there is none or the query
	 * fails.
	 */
	private String GetBarcode(int w_sifart) {
		String barcode = "";
		try {
			String sql = "select barcode from tbarcod where      poduzece  = ?"+
						 " and sifart    = ?"+
						 " order by oid desc ";
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setString(1, this.w_poduzece);
	    	stmt_read.setInt(2, w_sifart);
	    	ResultSet rs = stmt_read.executeQuery();
		    if (rs.next()) {
		       // Only the first row of the descending oid order is taken.
		       barcode= Fun.myGetString(rs,"barcode"); ;
		    } else barcode = "";
		    rs.close();
		    stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}
	    return barcode;
	}

	/**
	 * Builds the fixed 22-slot parameter array for a report call. Slots 7 and 8 both get today's
	 * date as dd/MM/yyyy, slots 12 and 13 both get iosi_sifpart, and 16/17 give the amount range
	 * 0.01 to 999999999.99. Callers rely on the positions, so do not reorder.
	 */
	public String[] GetParams()   throws Exception {
		String[] par=new String[]{"0","0","0",
	                              "0","0","0",
		                          "0",
		                          "","","","","","","","","","","","","","","","",""};
	    par[0] = w_poduzece;	  //*to je poduzece
		par[1] = w_nivo; 		  //*to je nivo
		par[2] = w_skladiste;     //*to je skladiste
		par[3] = w_trgovina;
		par[4] = w_godina;        //*to je godina
		par[5] = w_status;
		par[6] = w_operater;	  //* to je operater
		String dateFormat = "dd/MM/yyyy";
		// The formatted text field is used only to turn the current date into text.
		JFormattedTextField w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());
		par[7]  = w_sysdat.getText();
		par[8]  = w_sysdat.getText();
		par[9]  = "";
		par[10] = "";
		par[11] = "";
		par[12] = iosi_sifpart;	
		par[13] = iosi_sifpart;
		par[14] = "";
		par[15] = "0";
		par[16] = "0.01";
		par[17] = "999999999.99";
		par[18] = "";
		par[19] = "10";
		par[20] = "0";
		par[21] = w_dali_zag_na_iosi + "";
		return par;
	}

	/**
	 * Writes one bordered or unbordered text cell at an absolute position by rendering a one-cell
	 * table; x1/y1 are the row range and x2/y2 the page coordinates passed to writeSelectedRows.
	 */
	private void Pozicioniraj_ispis(String text,float width,Font font,int aligment,int border,int x1,int y1,float x2,float y2,PdfContentByte cb ) throws Exception {
		// getTable is the subclass's row layout; its total width is replaced by width.
		PdfPTable ptable = getTable();
		ptable.setTotalWidth(width);
		PdfPCell pcell = null;
		pcell = new PdfPCell(new Phrase(text,font));
		pcell.setHorizontalAlignment(aligment);
		pcell.setBorder(border);
		// Leading is 2 points fixed plus 1.2 times the font size.
		pcell.setLeading(2f,(float)1.2);
		ptable.addCell(pcell);
		ptable.writeSelectedRows(x1, y1, x2, y2, cb);
		return;
	}

    /**
     * Records a successful e-invoice send on the issue header: error text, e-invoice id, response
     * time and request timestamp. Matches on company, warehouse, year and invoice number;
     * e_kod_greska is not stored. Returns false on any SQL error.
     */
    private boolean update_tizdgla(String e_greska,String e_kod_greska,String e_racun_id) {
    	try {	       
    		PreparedStatement stmt = con.prepareStatement(
    			"update tizdgla_vp          set  "+
    			   " greska   =  ? , "+
    			   " e_racun  =  ? , "+
    			   " odgovor  =  ?,"+
    			   " zahtjev  =  ? "+
    			 "where poduzece   = ?"     +
    			 "   and sifskla   = ?"+
    			 "   and godizd    = ?"       +
    			 "   and brojfak   = ?");
    		stmt.setString(1, e_greska.trim());
    		stmt.setString(2, e_racun_id.trim());
    		// odgovor gets the system date and time, and zahtjev the value of Fun.MyTimeS.
    		stmt.setString(3, Fun.mySysDate()+"  "+Fun.MyTime());
    		stmt.setString(4, String.valueOf(Fun.MyTimeS()));
    		stmt.setString(5, w_poduzece);
    		// The warehouse key is w_skladiste (args[2]), and w_brojizd is compared with the
    		// brojfak column.
    		stmt.setString(6, w_skladiste.trim());
    		stmt.setString(7, w_godina);
    		stmt.setString(8, w_brojizd.trim());
    		    Fun.MyDebug("e-arcunID="+stmt.toString());
        	stmt.executeUpdate();
    		stmt.close();
	        return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			  
	        return false;
		}
	}

    /**
     * Records a failed send: the error text plus "code - date time" in odgovor, leaving e_racun
     * unchanged.
     */
    private boolean update_tizdgla_error(String e_greska,String e_kod_greska) {
    	try {	        	 
    		PreparedStatement stmt = con.prepareStatement(
    			"update tizdgla_vp          set  "+
    			" greska   =  ? , "+
    			" odgovor  =  ? "+
    			"where poduzece   = ?"     +
    			"   and sifskla   = ?"+
    			"   and godizd    = ?"       +
    			"   and brojfak   = ?");
    		stmt.setString(1, e_greska.trim());
    		// The code and the date and time are joined with " - ".
    		stmt.setString(2, e_kod_greska.trim()+" - "+Fun.mySysDate()+"  "+Fun.MyTime());
    		stmt.setString(3, w_poduzece);
    		stmt.setString(4, w_skladiste.trim());
    		stmt.setString(5, w_godina);
    		stmt.setString(6, w_brojizd.trim());
        		Fun.MyDebug("e-arcunID ERROR="+stmt.toString());
    		stmt.executeUpdate();
    		stmt.close();
	        return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			  
	        return false;
		}
	}

    private String getMail(int sifra) {
        String result="";
	    try {
    		// Replaces the shared con field; later methods use whatever connection this leaves.
    		con = IniXml.getConnection();
    		String sql =" select   poduzece  ,"+
	            	        	   "  sifpart   ,"+
	            	        	   "  redbr     ,"+
	            	        	   "  kontakt   ,"+
	            	        	   "  telefon   ,"+
	            	        	   "  napomena  ,"+
	            	        	   "  email        "+
	            	           "from tpartner_tel  "+
	            	           "where  poduzece = ? and "+
	            	           " sifpart  = ? and "+ 
	            	           " trim(upper(kontakt))    = "+ "'@RACUN'";	
    		PreparedStatement stmt_read = con.prepareStatement(sql);
    		stmt_read.setString(1, w_poduzece);
    		stmt_read.setInt(2, sifra);
    		ResultSet rs = stmt_read.executeQuery();
	        if(rs.next()) {	 
	            result = Fun.myGetString(rs,"email").trim();	
	         } else {
	        	 // Without that contact the returned text is an explanation. For service 2 the
	        	 // e-invoice is also marked failed, so Report1 shows the message instead of
	        	 // sending.
	        	 result ="nema kontakta @RACUN za partnera "+sifra;
	        	 int servis=Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"), "ERACUN", "ER_SERVIS"));
	        	 switch (servis) {
	        	 case 2:
	        		 b_eracun_error = true;
	        		 s_eracun_error =s_eracun_error+" - "+result;  
	        	 }
	         }
	        rs.close();
	        stmt_read.close();
	    } catch (Exception sqle) {
			sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
	    return result;
	}

    private String getPJ(int sifra) {
        String result="";
	    try {
    		con = IniXml.getConnection();
    		String sql =" select   poduzece  ,"+
	            	        	   "  sifpart   ,"+
	            	        	   "  redbr     ,"+
	            	        	   "  kontakt   ,"+
	            	        	   "  telefon   ,"+
	            	        	   "  napomena  ,"+
	            	        	   "  email        "+
	            	           "from tpartner_tel  "+
	            	           "where  poduzece = ? and "+
	            	           " sifpart  = ? and "+ 
	            	           " trim(upper(kontakt))   = "+ "'@PJ'";	
    		PreparedStatement stmt_read = con.prepareStatement(sql);
    		stmt_read.setString(1, w_poduzece);
    		stmt_read.setInt(2, sifra);
    		ResultSet rs = stmt_read.executeQuery();
	        if(rs.next()) {	 
	            result = Fun.myGetString(rs,"email").trim();	
	         } else {
	        	 result ="";
	         }
	        rs.close();
	        stmt_read.close();
	    } catch (Exception sqle) {
			sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
	    return result;
	}

    /**
     * True while at least 170 points would remain below the current position after moving down by
     * pomak, e.g. position 300 and pomak 120 leaves 180 and fits.
     */
    protected boolean writer_fitsPage(PdfWriter writer, float pomak) {
   	    float trenutna_pozicija = writer.getVerticalPosition(false);
   	    // 170 keeps content above the footer lines that the page events draw between y 14 and 64.
   	    if (trenutna_pozicija-pomak < 170) {
   	       return false;	
   	    } else {
   	   	   return true;
   	    }   
    }

    /**
     * Attaches every archived file of document type 310 with number w_brdok to the e-invoice,
     * numbering attachments from 1 in query order. The oj filter is added only when the document
     * type is kept per unit.
     */
    private void dodaj_dokumente(String w_brdok) {
		String sql_where = "";
		try {
			boolean po_oj = dali_vrdok_po_oj("310");
			// With po_oj the unit filter comes before year, type 310 and number; without it only
			// year, type and number remain.
			sql_where = " and t1.oj     =  ?"+
					    " and t1.godina =  ?"+
			    	    " and t1.sifdok =  "+310+
			    	    " and t1.brdok  =  ?";  
			if (! po_oj) {
				sql_where = 
					    " and t1.godina =  ?"+
			    	    " and t1.sifdok =  "+310+
			    	    " and t1.brdok  =  ?";  
			}
    		con = IniXml.getConnection();
    		String sql = "select"+
    	    "    t1.poduzece ,"+ 
    		"    t1.oj       ,"+
    	    "    t1.godina   ,"+ 
    	    "    t1.sifdok   ,"+  
    	    "    t1.brdok    ,"+
    	    "    t1.redbr    ,"+ 
    	    "    t1.path     ,"+ 
    	    "    t1.opis     ,"+
    	    "    t1.status   ,"+
    	    "    t1.sifpart  ,"+
    	    "    t2.nazdok      "+
    		"from tdocarh t1 , tvrdokum t2  "+
    	    "where t1.poduzece    = ?"+ 
    	    " and   t2.poduzece    = t1.poduzece   "+
    	    " and   t2.sifdok      = t1.sifdok   "+sql_where+
    	    " order by  t1.poduzece, t1.oj, t1.godina, t1.sifdok, t1.brdok desc, t1.redbr desc"; 
    		Fun.MyDebug("getfilestats"+sql);
	    	 PreparedStatement stmt_read = con.prepareStatement(sql);
	    	 // Parameters are bound in the same order the where clauses appear, so the warehouse
	    	 // is bound only when po_oj added its placeholder.
	    	 int par = 1;
	    	 stmt_read.setString(par++, w_poduzece.trim());
	    	 if (po_oj) {
	    		 stmt_read.setString(par++, w_skladiste);
	    	 }
	    	 stmt_read.setString(par++, w_godina);
	    	 stmt_read.setString(par++, w_brdok);
	    	 ResultSet rs = stmt_read.executeQuery();
	    	 // Index 0 already holds the invoice PDF, so archived files start at 1.
	    	 int brojac = 1;
	    	 while (rs.next()) {
	    		  Fun.MyDebug("dodajem----->"+Fun.myGetString(rs,"path"));
	    		  String doc_path = Fun.myGetString(rs,"path").trim();
				  // The stored path is both the attachment name and the file that is read.
				  w_eracun.setAttachmentFilename(brojac, doc_path);
				  w_eracun.setAttachmentData(brojac,FunFile.File_to_Byte(doc_path));
				  brojac++;
	         }
	         rs.close();
	         stmt_read.close();
			} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
    }

    /**
     * True only when tvrdokum marks the document type with oj = 1; an unknown type or an error
     * gives false.
     */
    private boolean dali_vrdok_po_oj(String vrdok)  {
		boolean dali_oj = false;
		try {
			con = IniXml.getConnection();
			// tvrdokum is read for the company and the document type code as text.
			String sql = " select oj from tvrdokum "+
			             "where       poduzece = ?" +
						 " and    sifdok =  ?";		 
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, vrdok);
			ResultSet rs = stmt_read.executeQuery();
		    if (rs.next()) {
		       if (Fun.myGetInt(rs,"oj")==1) {dali_oj=true;}
	       }
		    rs.close();
	        stmt_read.close();
	 	} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false; 
		}
		return dali_oj;
	}

    /**
     * Loads the comment settings from the partner's contract for this warehouse; with several rows
     * the one with the latest datvaz wins. Without a row the fields keep their previous values.
     * Returns false only on an SQL error.
     */
    private boolean citaj_ugovor()    {
    	try {
    		// Sorted by company, partner and datvaz descending, so the first row is the newest
    		// contract.
    		String sql = "select     poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar , komentar     ,  s_izdatnica ,  s_racun     ,  s_narudzba  ,  s_ponuda    ,  s_radnal  "+     
    		        " from tugovori  "+
    		        " where poduzece = ?"+
    		        "   and sifpart  = ?"+
    		        "   and sifskla  = ?"+
    		        " order by 1,2,3 desc";
    		Fun.MyDebug(sql);
    		PreparedStatement stmt_read = con.prepareStatement(sql);
    		stmt_read.setString(1, w_poduzece.trim());
    		stmt_read.setString(2, w_vlapart.trim());
    		stmt_read.setString(3, w_skladiste);
    		ResultSet rs = stmt_read.executeQuery();
    		if (rs.next()) {
    			this.tugovor_komentar = Fun.myGetString(rs,"komentar").trim();	    			
    			this.tugovor_dali_komentar = Fun.myGetInt(rs,"dalikomentar");	  				
    			this.tugovor_s_racun = Fun.myGetInt(rs,"s_racun");
    		}    
    		rs.close(); 
    		stmt_read.close();     	    
    	} catch (Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return false;
    	}  
    	return true;
    }

    /**
     * Price decimals of the document's turnover type (tcheck Vp03p01, CIJENE_DEC.sifprom), 2 when
     * the setting is missing, and the matching price format.
     */
    private void citaj_cijena_decimala() {
    	try {
    		// The key carries the turnover type, e.g. CIJENE_DEC.3 for sifprom 3.
    		w_cijena_decimala = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01", "CIJENE_DEC." + tizdgla_sifprom).trim());
    	} catch (Exception e) {
    		w_cijena_decimala = 2;
    	}
    	f_cijena = new DecimalFormat("##,###,##0.00");
    	// Any other value, including 0 or 1, keeps the two-decimal format.
    	if (w_cijena_decimala == 3) {
    		f_cijena = new DecimalFormat("#,###,##0.000");
    	}
    	if (w_cijena_decimala == 4) {
    		f_cijena = new DecimalFormat("####,##0.0000");
    	}
    	if (w_cijena_decimala == 5) {
    		f_cijena = new DecimalFormat("###,##0.00000");
    	}
    }

}

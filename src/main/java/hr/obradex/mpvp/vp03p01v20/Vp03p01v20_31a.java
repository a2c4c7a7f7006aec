package hr.obradex.mpvp.vp03p01v20;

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

public abstract class Vp03p01v20_31a {

	Document document = null;
	PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = ""; 
	public String pdfDirectory = ""; 
	public String dbDriver = ""; 
	public String dbUrl = ""; 
	public String dbUser = ""; 
	public String dbPassword = ""; 

	// Logo
	public String logoFile = ""; 
	public String logoX = ""; 
	public String logoY = "";
	public String logoposX = ""; 
	public String logoposY = "";
	public String logoOfset = "";
	// ispis adrese, broja r,vrste je na 0 ili na ? s lijeve strane...(pomak nadesno...)
	public int pomak_adr = 0; 
	public String fontpath = "";
	public String potpisfontpath = "";

	String p_broj = "0";   // broj prohoda
	int p_broj_fakture=0;

	public int tizdgla_sifprom=0;
	public int tizdgla_obracpp=0;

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

	int dali_rabat=0; // rabat
	int dali_pm=0;

	int dali_sifartc= 0;
	int dali_sifskla= 0;


	int dali_komentar_sivi=0; // komentar sivim slovima ispod artikla
	int dali_nacotp=0; // ispis nacina otpreme
	int dali_skrati_izdat=0; // skrati izdatnicu...
	int dali_oib_adresa=0; // dali podaci u 3 reda OIB, ADRESA na vrhu racuna....
	int w_dali_zag_nasve=1; // zaglavlje na svakoj izdatnici (0 = samo na prvoj)

	int w_dali_barcod=0; // dali ispis bar koda na kraju izdatnice.......
	int dali_pisatiR1 = 0;
	int dali_graf_oper=0; // potpis operatera grafikom
	int dali_graf_pecat=0; // potpis pecata grafikom

	int dali_blok_ukupno=0; // ukupno u HRK i EUR u jednom bloku	
	int dali_lot=0; // Lot na izdatnici	
	int dali_datum_dost=0; // ispis datuma dostave	

	int PDF_IME=0; // 0=random, 1= po broju dok.


	int DALI_BC3D=0;
	int DALI_BC3D_KRAJ=0;

	int DALI_BC_QR=0;
	String TEXT_BC_QR="";

	String BOJA_KOMENTAR="";
	String BOJA_ZAGLAVLJA="";
	String BOJA_ZAG_POR="";

	Color C_BOJA_KOMENTAR=null;
	Color C_BOJA_ZAGLAVLJA=null;
	Color C_BOJA_ZAG_POR=null;

	public float F_logoOfset;

	public Connection con;

	public String naziv_cjenika = "Izd_Rac_";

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
	public int w_brojfak=0;
	public int w_tipiz=0;
	public String w1_nazpart1="";
	public String w1_nazpart2="";
	public String w1_ulpart="";
	public String w1_opcina="";

	public String w1_zirorac="";
	public String w1_iban="";
	public String w1_pdv="";
	public String w1_oib="";
	public int w1_tipira=0;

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

	public int w_tipira_poduzece=0;
	public String w_fito_broj="";

	public String w_vlapart="";
	public String w_opis_3d=""; 
	public float qr_x=515F;
	public float qr_y=0F; 

	public String w_nazmje="";
	public String w_naztrg="";
	public String w_nazskla="";

	public String w_nazobracpp="";
	public String w_nazprom="";
	public int tvrprom_vpcije=0;

	public int w_avans=0;

	// total 
	public Double w_kolicina=new Double(0);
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
	public double k_vpcije=0;
	public double k_vpvrije=0;
	public double k_rabvrije=0;
	public double k_porez=0;
	public double k_porvrije=0;
	public double k_zanaplatu=0;
	public double k_pet=0;

	public double k1_kolicina=0;
	public double k1_vpcije=0;
	public double k1_vpvrije=0;
	public double k1_rabvrije=0;
	public double k1_porez=0;
	public double k1_porvrije=0;

	public double k1_porvrije0=0;
	public double k1_porvrije10=0;
	public double k1_porvrije22=0;
	public double k1_porvrije23=0;

	public double k1_zanaplatu=0;
	public double k1_osnovica0=0;
	public double k1_osnovica10=0;
	public double k1_osnovica22=0;
	public double k1_osnovica23=0;

	public double k1_pet=0;

	public double k_zavtro=0;
	public double k_zavtro1=0;
	public double k_zavtro2=0;
	public double k_zavtro3=0;

	static  double suma_kolicina=0;

	public String w_glava="";
	public int w_daliglava=0;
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


	int w_broj_stavke=0;


	public int pomak_strane=0;
	public int pomak_jpg=0;
	public int pomak_adrese=0;
	public int pomak_desno=0;

	public int w_POMAK_BLOK_DATUM=0;
	public int w_ODUZMI_POTPIS=0;


	public String w_naziv_dokumenta="RAČUN"; 
	public String w_pozivnabroj="partner-račN"; 


	public int wbrojac=0;
	public int ppppp=0;
	public int i=0;
	public double pom_calc=0;

	public int w_desni_prozor=0;

	public String tractxt_potpis="        Fakturirao                                                                                                  Direktor ";


	public String w_ziro_gla="";
	public int w_dali_iban=0;
	public int w_dali_opomene=0;

	public int w_dali_komentar_art=0;
	public int Koja_izdatnica_prolaz=0;

	public String iosi_sifpart="";
	public String iosi_datum="";
	public int w_dali_iosi=0;
	public int w_dali_zag_na_iosi=0;
	public String w_fito_tippart="";
	public int w_dali_kontrola=0;
	public int w_broobrod=0;
	public int w_broobrdo=0;
	public String mail_sifpart="0";
	public int autom_mail=0;


	Object[][] porezi;

	int broj_elemanata=11; 
	int koji_colspan=0; 
	boolean prvi_prolaz=true;
	int broj_strane=0;
	Color border_color;

	public int tobracpp_sifobrac=0;
	public String tobracpp_nazobrac="";
	public int tobracpp_dalipdv=0;
	public int tobracpp_sifosl=0;
	public String tobracpp_opis="";
	public int tobracpp_siftran=0;		
	public String tobracpp_e_id="";
	public String tobracpp_e_opis="";
	public String tobracpp_e_oznaka="";

	public int tvrplac_e_racun_vrplac = 40;


	public String[] ppp_args=null;

	public ResultSet ppp_rs1 = null;

	ERacun w_eracun = null;
	public boolean b_eracun = false;
	public boolean b_eracun_error = false;
	public String s_eracun_error = "";

	public String ddd_datpri = "";
	
	int revers_indikator = 0;
	
	
	int tugovor_dali_komentar=0;
	String tugovor_komentar="";
	
	
	public abstract void PageHead_zag();


	public abstract PdfPTable getTableZaglavlje1() throws BadElementException, DocumentException;


	public abstract PdfPTable getTable() throws BadElementException, DocumentException;


	public abstract void Pisi_red(String[] args, ResultSet rs11, ResultSet rs22);


	public abstract PdfPTable getTable1() throws BadElementException, DocumentException;


	public abstract String pripremi_3d_bc(double val);


	public abstract Image kreiraj_3D_barcode(String bc);



	public void main( String[] argss, ERacun p_eracun) {

		// The flag is set only for the duration of the run. The sNameOfPdf and document-close
		// branches in main depend on it.
		w_eracun = p_eracun;
		b_eracun = true;
		main(argss);
		b_eracun = false;
	}



	public void main( String[] args ) {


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
			IniXml.IniXml();
		}catch (Exception ep){
			ep.printStackTrace();
		}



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
			Class.forName( databaseDriverName ).newInstance();
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );   	
		}catch ( Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try{
			PDF_IME = Integer.parseInt( GetCheck( w_poduzece, "Vp03p01v20_31", "IME_PDF").trim());
		}catch( Exception sqle ){
			PDF_IME = 0;
		}

		// This name is used only when PDF_IME is 1 and no eRacun is being built. It comes from
		// args[8] before Report0 overwrites args[8] per document.
		sNameOfPdf = pdfDirectory + naziv_cjenika+args[8].trim()+".pdf";

		File pdffile3 = new File(pdfDirectory);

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
			int pp_zag=Integer.parseInt(GetCheck(w_poduzece,"Vp03p01v20_31","ZAGLAVLJE_NA_1").trim());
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
		w_dali_iban= Fun.GetChk( con, w_poduzece, "Mp08p01_1", 4 );
		dali_blok_ukupno= Fun.GetChk( con, w_poduzece, "Vp03p01_6", 26 );
		dali_lot= Fun.GetChk( con, w_poduzece, "Vp03p01_6", 27 );

		dali_pisatiR1= Fun.GetChk( con, w_poduzece, "Vp03p01_6", 28,1 );

		w_dali_iosi= Fun.GetChk( con, w_poduzece, "Vp03p01_6", 23 );
		w_dali_zag_na_iosi= Fun.GetChk( con, w_poduzece, "Vp03p01_6", 24 );

		try {
			w_dali_kontrola = Integer.parseInt( Fun.GetCheck( con, w_poduzece, "Vp03p01", "KONTROLA") );
		}catch ( Exception ep){
		}

		BOJA_KOMENTAR = GetCheck(w_poduzece,"Vp03p01v20_31","BOJA_KOMENTAR").trim();
		BOJA_ZAGLAVLJA = GetCheck(w_poduzece,"Vp03p01v20_31","BOJA_ZAGLAVLJA").trim();
		BOJA_ZAG_POR = GetCheck(w_poduzece,"Vp03p01v20_31","BOJA_ZAG_POR").trim();

		C_BOJA_KOMENTAR = FunColor.donesi_boju(BOJA_KOMENTAR);
		C_BOJA_ZAGLAVLJA = FunColor.donesi_boju(BOJA_ZAGLAVLJA);
		C_BOJA_ZAG_POR = FunColor.donesi_boju(BOJA_ZAG_POR);

		dali_graf_oper = Fun.GetChk( con, w_poduzece, "Vp03p01_6.potpis", 1 );
		dali_graf_pecat = Fun.GetChk( con, w_poduzece, "Vp03p01_6.potpis", 2 );


		try{
			w_fito_tippart = GetCheck(w_poduzece,"Vp03p01_6","FITO_TIPPART").trim();
		}catch ( Exception sqle ){
			w_fito_tippart = "";
		}

		// datum dostave
		try{
			dali_datum_dost = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01v20_31", "DATUM_ DOST"));
		}catch ( Exception sqle ){
			dali_datum_dost=0;
		}


		try{
			w_dali_komentar_art = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01v20_31", "KOMENTAR_ART" ));
			// Article comments force lot printing on, whatever the Vp03p01_6 check 27 returned
			// just above.
			if ( w_dali_komentar_art == 1){
				dali_lot=1;
			}
		}catch(Exception sqle){
			w_dali_komentar_art = 0;
		}

		try{
			w_POMAK_BLOK_DATUM = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01v20_31", "POMAK_BLOK_DATUM" ));
		}catch(Exception ep){
		}

		try{
			w_ODUZMI_POTPIS = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01v20_31", "ODUZMI_POTPIS" ));
		}catch(Exception ep){
		}



		// Logo
		logoFile = IniXml.opcije.get( "logoFile", "N/A" );  
		logoX = IniXml.opcije.get( "logoX", "N/A" );  
		logoY = IniXml.opcije.get( "logoY", "N/A" );  
		logoposX = IniXml.opcije.get( "logoposX", "N/A" );  
		logoposY = IniXml.opcije.get( "logoposY", "N/A" );  
		logoOfset = IniXml.opcije.get( "logoOfset", "N/A" );  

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


			document = new Document( PageSize.A4,  26, 26, 25, 25);
			writer = PdfWriter.getInstance( document, new FileOutputStream( sNameOfPdf ) );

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
			document.addSubject(Fun.Convert("Izdatnica/RaČun - Vp03p01v20_31a"));

			document.open();

			mail_sifpart = "0";


			// The processing-number path runs only when at least one bound is non-zero. With both
			// at 0, documents w_brojizd..w_brojizddo are printed inclusively, e.g. 100..102 gives
			// three documents.
			if ( w_broobrod == 0 && w_broobrdo == 0 ){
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
			e.printStackTrace();
		}	 
	}


	// ispis izdatnica od w_brojizd do w_brojizddo
	private void Report0(String[] args) {
		try{

			ppp_args = args;

			// definicija  porezi  tablice
			Object[][] porezi =  getPorezi();

			int p1 = Integer.parseInt(w_brojizd);
			int p2 = Integer.parseInt(w_brojizddo); 

			for ( int j = p1; j < p2 + 1; j++ ){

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

				Report1(args);
				// Each document starts on a fresh page. This also leaves an empty trailing page
				// break request after the last document.
				document.newPage();


				if ( p1 == p2 ){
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
			stmt_read.setInt(4, w_broobrod);
			stmt_read.setInt(5, w_broobrdo);
			ResultSet rs = stmt_read.executeQuery();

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

}

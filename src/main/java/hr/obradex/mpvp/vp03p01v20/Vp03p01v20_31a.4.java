package hr.obradex.mpvp.vp03p01v20;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BarcodeQRCode;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;
import hr.obradex.util.eracun.ERacun;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JTextArea;

/*
 * TIP RAČUNA 31A
 */

public abstract class Vp03p01v20_31a {

	Document document = null;
	PdfWriter writer;
	public String logoFile = "";
	public String logoX   = "";
	public String logoY   = "";
	public String logoposX="";
	public String logoposY="";
	public int    pomak_adr=0;
	public String fontpath   = ""; 

	String p_broj = "0";
	int p_broj_fakture = 0;

	public int tizdgla_sifprom = 0;
	public int tizdgla_obracpp = 0;
	
	int   Pdv_broj_na2=0; 

	int dali_ziro=1;

	int dali_komentar=0;
	
	int dali_pm=0;
	
	int dali_komentar_sivi=0;
	int dali_nacotp=0;
	int dali_skrati_izdat=0;
	int dali_oib_adresa=0;
	int w_dali_zag_nasve=1;
	int dali_pisatiR1=0;
	int dali_datum_dost=0;
	int DALI_BC_QR=0;
	String TEXT_BC_QR="";
	Color C_BOJA_KOMENTAR=null;

	public float F_logoOfset;
	public Connection con;
	
	
	public String   w_poduzece = "0";
	public String   w_sifskla = "";
	public String   w_tipizda = "";

	public String   w1_nazpart1="";
	public String   w1_nazpart2="";
	public String   w1_ulpart="";
	public String   w1_opcina="";
	public String   w1_zirorac="";
	public String   w1_pdv="";
	public int   w1_tipira=0; 

	
	
	public String   w_nazpart1="";
	public String   w_nazpart2="";
	public String   w_ulpart="";
	public String   w_opcina="";
	public String   w_zirorac="";
	public String   w_pdv="";
	public String   w_oib="";
	
	public String   w_drzava="";
	

	public int      w_tipira=0;
	public int      w_tipira_poduzece=0;

	
	public String   w_fito_broj="";
	public String   w_opis_3d="";

	public float qr_x  =  515; 
	public float qr_y  =  0; 

	// izvuceni parametri iz glave
	public String   w_nazmje="";
	public String   w_glava ="";
	public int      w_daliglava=0;  
	public String   w_prije ="";
	public String   w_zag ="";
	public int      w_daliprije=0;
	public int      pomak_jpg = 0;

	public int w_POMAK_BLOK_DATUM = 0;
	public String w_naziv_dokumenta = "RA\u010cUN";
	public String w_pozivnabroj = "partner-ra\u010dN";
	
	public int w_desni_prozor = 0; // 0-lijevi podaci o partneru , 1 desni

	public String w_ziro_gla=""; 
	
	public int w_dali_kontrola=0;
	int broj_strane = 0;
	
	ERacun   w_eracun = null;
	
	public String ddd_datpri = "";
	
	int tugovor_dali_komentar = 0;
	String tugovor_komentar = "";
	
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
			
			float w_prozor=300;
			if (w_desni_prozor == 1)
				// pisi u desni prozor
				w_prozor=0;
			

			PdfContentByte cb = writer.getDirectContent();


			java.text.SimpleDateFormat f_datum = new java.text.SimpleDateFormat ("dd.MM.yyyy");

			float p_x;
			float p_y;

			// set pos and size
			float logoMaxW = 100;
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

				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(logoMaxW, logoMaxH);
				
				cb.addImage(jpeg,jpeg.getScaledWidth(),0,0,jpeg.getScaledHeight(),logoPlaceX, logoPlaceY);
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
				document.add(glava);
				
				logoMaxH = glava.getTotalHeight();
				logoMaxW = glava.getTotalWidth();
				logoPlaceX = 20;
				logoPlaceY = document.top();

				// F_logoOfset is a field and grows by the table height on every call. The blocks
				// placed further down are measured from it.
				F_logoOfset += glava.getTotalHeight();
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
					cellnaslov = new PdfPCell(new Phrase("", cour_naslov_b));      
					cellnaslov.disableBorderSide(15);

					cellnaslov.setColspan(2);
					tablenaslov2.addCell(cellnaslov);

					cellnaslov = new PdfPCell(new Phrase("", cour_naslov_b));
					
					// The mark is printed only when dali_pisatiR1 is set, and never for
					// tipizda 2 or 4, which get blank text.
					if (dali_pisatiR1!=0) { // JEL PISI R PRI IZDATNICI 2
						if ((w_tipizda.compareTo("2"))!=0 && (w_tipizda.compareTo("4"))!=0) {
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

					visina_tabele_r1=tablenaslov2.getTotalHeight();

					
					// nalon u odabranu poziciju
					p_x = logoPlaceX ;
					// The R mark table is placed at the logo position, lowered by the accumulated
					// offsets.
					p_y = logoPlaceY - F_logoOfset - pomak_jpg ;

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
					citaj_vrprom(rs1.getString("sifprom").trim());
					citaj_skladiste(rs1.getString("sifskla").trim());  
					citaj_obracpp(rs1.getString("obracpp").trim());
					
					
					String s_oib = "OIB: "+w_oib.trim();

					// The date string is taken as yyyy-MM-dd. For "2023-05-17" this gives year
					// 2023, month 05 and day 17. substring(8) takes everything after the day
					// position, so any trailing time text would break parseInt below.
					String ddd = rs1.getString("datizd");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5,7);
					String dyear = ddd.substring(0,4);
					
					ddd_datpri = ddd;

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
												
						cell = new PdfPCell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1,"datfak"),"dd.MM.yyyy")+ " , "+p_time, cour12));    
						 
					} else {
						
						cell = new PdfPCell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1,"datizd"),"dd.MM.yyyy")+ " , "+p_time, cour12));    
						
					}

					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					
					cell.disableBorderSide(15);
					table_datumi.addCell(cell);
			

					// DODAVANJE MJESTA
					
					cell = new PdfPCell(new Phrase("Mjesto", cour12));    
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(15);
					table_datumi.addCell(cell);
		

					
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
					
					table_datumi.writeSelectedRows(0, 20,  p_x, p_y, cb);


					// PODACI O PARTNERU U PRAVOKUTNIKU IZRADJENOM TABELOM

					int w_cell_ofset=0;
					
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
				
					p_y = logoPlaceY - F_logoOfset - pomak_jpg - pomak_adr;
					tablenaslov7.writeSelectedRows(0, 20,  p_x, p_y, cb);
					
					visina_tabele_partner = p_y - tablenaslov7.getTotalHeight();
					
					// Types 2 and 4 are numbered by brojizd, and all others by brojfak. The title
					// and the e-invoice number both use p_broj.
					p_broj = rs1.getString("brojfak").trim(); 
					p_broj_fakture = Fun.myGetInt(rs1,"brojfak"); 
					if ((w_tipizda.compareTo("2"))==0 ) {
						p_broj = rs1.getString("brojizd").trim();
					}
					if ((w_tipizda.compareTo("4"))==0 ) {
						p_broj = rs1.getString("brojizd").trim();
					}

					tizdgla_sifprom = rs1.getInt("sifprom");
					tizdgla_obracpp = rs1.getInt("obracpp");

					w_naziv_dokumenta =  Koja_izdatnica( w_tipizda    );
					
					w_opis_3d= "Racun "+p_broj+ "/"+w_sifskla+"/"+1+ " - "+dyear;

					cellnaslov = new PdfPCell(new Phrase(w_naziv_dokumenta+" : "+p_broj+ "/"+w_sifskla+"/"+1+ " - "+dyear, cour_naslov_b)); 
					PdfPTable naslov = getTableNaslov();
					
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellnaslov.disableBorderSide(15);
			
					// The drawn tables do not move the flow position, so the title's top padding
					// pushes it 20 points below whichever block reaches lower.
					cellnaslov.setPaddingTop((writer.getVerticalPosition(false)-Math.min(visina_tabele_data ,visina_tabele_partner ))+20 );
							
					naslov.addCell(cellnaslov);
					document.add(naslov);

					if (w_daliglava == 0) {
						// The QR code is placed 25 points below the flow position reached after
						// the title.
						qr_y = writer.getVerticalPosition(false) -25;
					} else
					qr_y = writer.getVerticalPosition(false) -25;

					// NACIN OTPREME   
					
					String w_nacotp =  rs1.getString("nacotp").trim();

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
					
					citaj_ugovor();
					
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
	
							tablekomentar.setSpacingBefore((float) 20.0);
							
							document.add(tablekomentar);
						  
						  }
   
					} 

					
					
					if (DALI_BC_QR == 1 && broj_strane < 2) { 
						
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
				
					w_eracun.setVrstaRacuna(1);

					w_eracun.setProdavacOIB(w_oib);
					w_eracun.setTipRacuna("380");

					String d_dat =  dday+"-"+dmonth+"-"+dyear;
					new DecimalFormat("##0.00000");
					Iznosi x_euro = new Iznosi(10.0, Fun.myTo_Date(d_dat));
					
					
					// Invoices dated after 2022 take the currency name from Iznosi. Older ones use
					// HRK. dyear here still comes from datfak or datizd, depending on the type.
					if (Integer.parseInt(dyear.trim()) > 2022)
						w_eracun.setValuta(x_euro.naziv_valute_eu);
					else
						w_eracun.setValuta("HRK");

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


					w_eracun.setBrojRacuna( p_broj+"-"+w_sifskla+"-"+1);

					w_eracun.setDatumRacuna(Fun.myGetDate(rs1, "datfak")) ;

					w_eracun.setDatumIsporuke(Fun.myGetDate(rs1, "datfak")) ;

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
					 
					
					Date wdat = Fun.Str2Date(dday+"/"+dmonth+"/"+dyear+" "+p_time, "dd/MM/yyyy HH:mm"); 
					w_eracun.setVrijemeRacuna(wdat); 

					ddd = rs1.getString("datfak");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5,7);
					dyear = ddd.substring(0,4);

					calendar = Calendar.getInstance();
					calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
					calendar.add(Calendar.DATE,Integer.parseInt(rs1.getString("rokdvo")));

					w_eracun.setDatumDVO(calendar.getTime()) ;

					w_eracun.setKomentar(rs1.getString("komentar").trim());
						
						w_eracun.setProdavacAdresa( w_ulpart.trim()+" , "+w_opcina+" "+w_nazmje);
						w_eracun.setProdavacDrzava(w_drzava);

						w_eracun.setProdavacKbr(" ");
						
						w_eracun.setProdavacMjesto(w_nazmje);
						w_eracun.setProdavacNaziv( w_nazpart1.trim()+" "+ w_nazpart2.trim());
						w_eracun.setProdavacPosta( w_opcina);
						
						
						String pom_servis = 	Fun.GetCheck(IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "ERACUN", "ER_SERVIS"); 

						if (pom_servis.trim().compareTo("2")==0) {
							w_eracun.setProfil("MojEracunInvoice");
						} else
							w_eracun.setProfil("Blue IIS");
						
						String w_red01 = "";
						String w_red02 = "";
						String w_red03 = "";
						JTextArea  p_komentar = new JTextArea(2, 50);
						
						
						p_komentar.setText(w_zag);

						try {
							// Each of the first three lines of w_zag is cut without its last two
							// characters. A line that does not exist leaves its variable empty.
							w_red01 = p_komentar.getText().substring(p_komentar.getLineStartOffset(0), p_komentar.getLineEndOffset(0)-2);
						} catch (Exception ex) {
						}
						
						try {
							w_red02 = p_komentar.getText().substring(p_komentar.getLineStartOffset(1), p_komentar.getLineEndOffset(1)-2);
						} catch (Exception ex) {
						}
						
						try {
							w_red03 = p_komentar.getText().substring(p_komentar.getLineStartOffset(2), p_komentar.getLineEndOffset(2)-2);
						} catch (Exception ex) {
						}
												
						int servis = Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "ERACUN", "ER_SERVIS"));
						
						// Only service 2 gets the issuer text and the buyer e-mail.
						switch (servis) {
						case 2: //   <cac:AccountingSupplierParty>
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
						
						String w_kupac_pj = getPJ(Fun.myGetInt(rs1, "vlapart"));
						
						if (w_kupac_pj.trim().compareTo("")!=0)
							w_eracun.setKupacPoslJedinica(w_kupac_pj);
					
						w_eracun.setPlacanjeIBAN(w_ziro_racun_izdavatelja.trim());

						w_eracun.setPlacanjeModel("HR00");
						w_eracun.setPlacanjeOpis(w_opis_3d);
						w_eracun.setPlacanjePNB(w_pozivnabroj);
						
		  			    w_eracun.getIzdavateljRacuna();

				} catch (Exception es) {
				}
					
				} else {
					
					cellnaslov = new PdfPCell(new Phrase(" ", cour_naslov_b));     
					
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellnaslov.disableBorderSide(15);
	
					cellnaslov.setPaddingTop((820f-logoPlaceY)+Math.max(visina_tabele_data ,visina_tabele_partner ));
					
					tablenaslov.addCell(cellnaslov);
					document.add(tablenaslov);

					
				}
			}
			
			catch (Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				
				if (broj_strane>1)
					return;
			}
					
			if (w_daliprije == 1) {

				PdfPTable prije = getTableNaslov();     
				
				PdfPCell cellz;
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
				cellz = new PdfPCell(new Phrase(w_fito_broj.trim(), cour12b));    
				cellz.disableBorderSide(15);
				prije.addCell(cellz);

				document.add(prije);

				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}

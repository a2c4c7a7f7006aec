/*
 * Renders the item rows of an invoice PDF with iText. It also draws the column header and prepares
 * the payment text and PDF417 image for the page. `main` picks the border color and the
 * reverse-charge style mode, then hands off to the parent's `main`. `Pisi_red` turns one
 * result-set record into a 12-cell row and computes its amounts. It adds qualifying rows to the
 * inherited totals and tax buckets, and mirrors each printed item into the `ERacun` object.
 * `Pisi_red` sets the static quantity total and the fields `s_racun`, `s_ziro_gla` and
 * `iosi_sifpart`; `vrati_sumu_kolicina` and `pripremi_3d_bc` later read them. `GetBarcode` and
 * `citaj_logo` read the database through the inherited connection `con`.
 */
package hr.obradex.mpvp.vp03p01v21;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BarcodePDF417;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.eracun.ERacun;
import hr.obradex.util.eracun.IERacun;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp03p01v21_21 extends Vp03p01v21_21a  {
  float[] hw  = {4, 6, 30, 10, 5, 8, 8, 8,10, 8, 8, 8};
  int broj_elemanata = 12;
  
  String  kolona_vauc=" ";
  /**
   * Invoice number from the last row handled by `Pisi_red`; `pripremi_3d_bc` puts it into the
   * payment reference line.
   */
  String  s_racun ="";
  /**
   * Account from the header record of the last row; when it is not blank, `pripremi_3d_bc` uses it
   * in place of the issuer's own `w_zirorac`.
   */
  String  s_ziro_gla = "";
  Color  border_color;
  
  /**
   * When 1, each row shows a retail price (price plus tax) instead of the discount, and the row's
   * tax is taken out of the gross amount rather than read from `vporez1`.
   */
  int  revers_indikator = 0;
	@Override
	public   void main(String args[]) {
	  super.broj_elemanata = 12;  
	  int w_broj_stavke = 0;
	  
	  Fun.MyDebug("-----------------maiiiinnn-------------------"); 	  
	  // `args[0]` must parse as an integer, or `main` throws before anything is printed.
	  FunColor.Init_Color(Integer.parseInt(args[0]));
	  border_color =    FunColor.Color_Border;
	  
	  
      try{
    	  // If `args[11]` is "1" the mode switches on, but a parsable `args[12]` switches it off
    	  // again and is kept in `w_broobrdo`. For example, "1" with "5" gives mode 0, while "1"
    	  // with "x" gives mode 1. Too few arguments land in the outer catch and give 0.
    	  if (args[11].compareTo("1")==0){
        	  revers_indikator = 1;
        	  try{
        		  w_broobrdo = Integer.parseInt(args[12]);
        		  revers_indikator = 0;
        	  }catch (Exception e){
        	  }  
    	  }else{
  	  		  revers_indikator = 0;  
    	  }
  	  }catch (Exception  e){
  		  revers_indikator = 0;  
  	  }
	  
      
  	  
	  // `suma_kolicina` is static and `Pisi_red` only adds to it, so it must be cleared before
	  // each print run or quantities from an earlier run would carry over.
	  suma_kolicina = 0d;
	
      super.main(args);
      
  	  
  	  
	} // main
  
  @Override
  public   void main(String args[], ERacun w_eracun) {
	  super.broj_elemanata = 12;  
	  int w_broj_stavke = 0;
	  Fun.MyDebug("----------------kreiram e_racun-------------------"); 	  
	  FunColor.Init_Color(Integer.parseInt(args[0]));
	  border_color =    FunColor.Color_Border;
	  
      super.main(args, w_eracun);
      
  	  
  	  
	} // main
  
  
  
  @Override
  public   void Pisi_red(String[] args, ResultSet rs, ResultSet rs1) {
	  try {	  

		String s_nazart;
		DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
		DecimalFormat f_porez    = new DecimalFormat("#0.00"); 
		DecimalFormat f_iznos    = new DecimalFormat("######,##0.00");
		DecimalFormat f_rabat    = new DecimalFormat("####0.00");
		DecimalFormat f_rabatposto    = new DecimalFormat("##0.00");
		
		// The font is rebuilt for every row; Cp1250 with embedding lets the cells print Croatian
		// letters.
		BaseFont wtimes =   BaseFont.createFont(  fontpath,  "Cp1250",true);
	    Font cour8  = new Font(wtimes, 8, Font.NORMAL);
	    Font cour7  = new Font(wtimes, 7, Font.BOLD);
	    Font cour6  = new Font(wtimes, 6, Font.BOLD);
	    Font cour10  = new Font(wtimes,10, Font.NORMAL);
	    Font cour10b = new Font(wtimes,12, Font.BOLD);
		
		
	    PdfPTable datatable = getTable();
	      	    
	      PdfPCell cell = new PdfPCell(new Phrase(" ", cour10));

	    iosi_sifpart = Fun.myGetString(rs, "sifpart");
	    iosi_datum   = Fun.FormatDate(Fun.myGetDate(rs1, "datfak"),"dd/MM/yyyy");

	    s_racun     = Fun.myGetString(rs, "brojfak");
	    s_ziro_gla  = Fun.myGetString(rs1, "zirorac");  // ziro glavnog knjigovode
	    
	    // The item counter is an inherited field, not the local in `main`. It gives the row's
	    // ordinal and the zero-based e-invoice index (`w_broj_stavke - 1`).
	    w_broj_stavke++ ;
	    double  w_rabposto = 0d;

	    datatable = getTable();
	    
	    double pom_pet = rs.getDouble("pet");
	    // A positive `pet` value marks the row with "N" in the narrow first column. That column
	    // has no right border and the ordinal cell has no left border, so the two read as one box
	    // under the header's "RB" cell.
	    if (pom_pet  > 0){
	    	cell = new PdfPCell(new Phrase("N", cour8));
	    }else{
	    	cell = new PdfPCell(new Phrase(" ", cour8));
	    }
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
	    cell.setBorder(Rectangle.LEFT | Rectangle.TOP | Rectangle.BOTTOM);
	    cell.setBorderColor(new BaseColor(border_color));
	    datatable.addCell(cell);
	    

	    try{                      ////   RB
	      cell = new PdfPCell(new Phrase( w_broj_stavke+"", cour8));
	    }catch  (Exception   sqle) {
	      cell = new PdfPCell(new Phrase(" ", cour8));
	 	}
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
	    cell.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
	    cell.setBorderColor(new BaseColor(border_color));
	    datatable.addCell(cell);
	    try{                      ////   Sifra
	      cell = new PdfPCell(new Phrase(rs.getString("sifart").trim(), cour8));
	    }catch  (Exception   sqle) {
	      cell = new PdfPCell(new Phrase("Nema artiklaaaa!!", cour8));
	 	}
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
	    cell.setBorder(Rectangle.BOX);
	    cell.setBorderColor(new BaseColor(border_color));
	    datatable.addCell(cell);

	    s_nazart = "???";
	    try{     //// Naziv artikla
	  	  s_nazart = rs.getString("nazart").trim();
	    }catch  (Exception   sqle) {
	  	  s_nazart  = "Nema naziva artikla !!";
	 	}
	    
	    
	    // The optional extras stack inside the name cell: the LOT suffix from `voucher`, then the
	    // supplier article code on its own line above the name, then the barcode on its own line
	    // below it.
	    if (dali_lot== 1 ){
	   	 s_nazart = s_nazart+ " (LOT: "+ (rs.getString("voucher")+"   ").trim()+")";  
	   }
	    if (dali_sifartc == 1){
	    	String s_sifartc = "";
	    	try{     //// sifra artikla dobavljaca
	    		s_sifartc = rs.getString("sifartc").trim();
	    	}catch  (Exception   e) {
	    		s_sifartc  = "";
	    	}
	    	if ( s_sifartc.trim().length() >0 ){   // ima sifre artikla dobavljaca
	    		s_nazart = s_sifartc+"\n"+ s_nazart ; 
	    	}
	
	    }
	    if  (w_dali_barcod == 1  ){
	      String bar = GetBarcode(rs.getInt("sifart")).trim();
	      // Barcodes of six characters or fewer, including the empty string `GetBarcode` returns
	      // on a miss, are left off the name.
	      if (bar.trim().length() > 6 ){
	    	  s_nazart = s_nazart +"\n"+ bar;  
	      }
	    }
		
		
	    cell = new PdfPCell(new Phrase(s_nazart, cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT );
	    cell.setBorder(Rectangle.BOX);
	    cell.setBorderColor(new BaseColor(border_color));
	    datatable.addCell(cell);
	    try{                      /// jedinica mjere
	      cell = new PdfPCell(new Phrase(rs.getString("jm").trim(), cour8));
	    }catch  (Exception   sqle) {
	      cell =  new PdfPCell(new Phrase("Nema jm !!", cour8));
	 	}
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
	    cell.setBorder(Rectangle.BOX);
	    cell.setBorderColor(new BaseColor(border_color));
	    datatable.addCell(cell);
	    try{                      /// kolicina
	      // If the quantity read fails, the boxed value becomes 0. `k_kolicina` then keeps its
	      // earlier value, which is 0 after the reset at the end of the previous printed row.
	      w_kolicina = new Double(rs.getDouble("kolizl"));
	      k_kolicina  = rs.getDouble("kolizl");
	      cell = new PdfPCell(new Phrase(f_kolicina.format(w_kolicina), cour8));
	      suma_kolicina = suma_kolicina + w_kolicina;
	    }catch  (Exception   sqle) {
	      w_kolicina = new Double(0);;
	      cell = new PdfPCell(new Phrase(" ", cour8));
	 	}
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
	    cell.setBorder(Rectangle.BOX);
	    cell.setBorderColor(new BaseColor(border_color));
	    datatable.addCell(cell);
	    
	    
	    // Unless zero-quantity rows are allowed, the row is abandoned here. The counter is undone,
	    // and the half-built table is never added to the document. This return also skips the
	    // e-invoice entry and the field reset at the end.
	    if	( dali_kolicina_0==0 && k_kolicina==0 )   {
		      w_broj_stavke--;
	      return   ;
	    }  

	    

	    try{                      /// cijena
	      w_vpcije = new Double(rs.getDouble("vpcije"));
	      k_vpcije = rs.getDouble("vpcije");
	      cell = new PdfPCell(new Phrase(f_cijena.format(w_vpcije), cour8));
	    }catch  (Exception   sqle) {
	      cell = new PdfPCell(new Phrase("??????", cour10));
	    }
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
	    cell.setBorder(Rectangle.BOX);
	    cell.setBorderColor(new BaseColor(border_color));
	    datatable.addCell(cell);
 	    double pom = 0d;
	    // Line value before discount, rounded to the inherited price precision. For example, 3 ×
	    // 2.50 gives 7.50.
	    pom = k_kolicina * k_vpcije;           /// cijena prije rabata
	    k_vpvrije = Fun.round(pom, w_cijena_decimala );
	    w_vpvrije = new Double(Fun.round(pom,w_cijena_decimala));
	    try{                      /// iznos prije rabata
	      cell = new PdfPCell(new Phrase(f_cijena.format(w_vpvrije), cour8));
	    }catch  (Exception   sqle) {
	      w_kolicina = new Double(0);;
	      cell = new PdfPCell(new Phrase(" ", cour8));
	    }
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
	    cell.setBorder(Rectangle.BOX);
	    cell.setBorderColor(new BaseColor(border_color));
	    datatable.addCell(cell);
	    double w_mpcije = 0;
	    // In reverse mode the column holds the retail unit price, that is price × (1 + rate/100).
	    // For example, 10.00 at 25 gives 12.50. No discount is read, so `w_rabposto` stays 0 and
	    // `k_rabvrije` keeps its reset value.
	    if  (revers_indikator==1){
		    try{                      /// MP Cijena
		      w_vpcije = new Double(rs.getDouble("vpcije"));
		      w_porez  =  new Double(rs.getDouble("stopapos"));
		      w_mpcije = w_vpcije*(1+w_porez/100);
		      cell = new PdfPCell(new Phrase(f_iznos.format(w_mpcije), cour8));
		    }catch  (Exception   sqle) {
		      w_vpcije = new Double(0);;
		      w_porez = new Double(0);
		      cell = new PdfPCell(new Phrase(" ", cour8));
		    }
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
		    cell.setBorder(Rectangle.BOX);
		    cell.setBorderColor(new BaseColor(border_color));
		    datatable.addCell(cell);
	    }else{
		    try{                      /// rabat
		      w_rabposto = new Double(rs.getDouble("rabsta"));
		      w_rabvrije = new Double(rs.getDouble("vrabat"));
		      k_rabvrije = rs.getDouble("vrabat");

		      
		      // Discounts of 10% or more switch to the 7-point bold font, leaving room for the
		      // extra digit in "percent% amount".
		      if (w_rabposto>9.999){
			      cell = new PdfPCell(new Phrase(f_rabatposto.format(w_rabposto)+"% "+f_rabat.format(w_rabvrije), cour7));
			  }else{
			      cell = new PdfPCell(new Phrase(f_rabatposto.format(w_rabposto)+"% "+f_rabat.format(w_rabvrije), cour8));
			  }
		    }catch  (Exception   sqle) {
		      w_rabvrije = new Double(0);
		      k_rabvrije = 0;
		      cell = new PdfPCell(new Phrase(" ", cour8));
		    }
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
		    cell.setBorder(Rectangle.BOX);
		    cell.setBorderColor(new BaseColor(border_color));
		    datatable.addCell(cell);
	    }
	    try{                      /// %PDV
	      w_porez = new Double(rs.getDouble("stopapos"));
	      k_porez = rs.getDouble("stopapos");
	      cell = new PdfPCell(new Phrase(f_porez.format(w_porez), cour8));
	    }catch  (Exception   sqle) {
	      w_porez = new Double(0);
	      k_porez = 0;
	      cell = new PdfPCell(new Phrase(" ", cour8));
	    }
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
	    cell.setBorder(Rectangle.BOX);
	    cell.setBorderColor(new BaseColor(border_color));
	    datatable.addCell(cell);
	    
	    
		
	    try{                      /// Poreza
	    // Reverse mode pulls the tax out of the gross amount. For example, with a retail price of
	    // 12.50, quantity 2 and rate 25, the gross is 25.00 and the tax is 25 − 25/1.25 = 5.00.
	    if  (revers_indikator==1){	    
	    	w_porvrije = new Double(w_mpcije*k_kolicina - ((w_mpcije*k_kolicina)/(1+w_porez/100)));
	    	k_porvrije = w_porvrije;
	    }else{	    	
	    	w_porvrije = new Double(rs.getDouble("vporez1"));
	    	k_porvrije = rs.getDouble("vporez1");

	    	// When articles are summed, the stored `vporez1` is replaced by a per-row figure. For
	    	// example, value 100, discount 10 and rate 25 give round(90 × 25/100, 2) = 22.50.
	    	if (SUMIRATI_ART == 1  ) { // OBRACUNATI PDV  ZA JEDNU STAVKU
				 double aaa = Fun.round(k_vpvrije-k_rabvrije, 2);
				 aaa = Fun.round((aaa*w_porez / 100),2);
				 w_porvrije = new Double(aaa);
	    		 k_porvrije = w_porvrije;
			}
	    	
	    }
	      cell = new PdfPCell(new Phrase(f_iznos.format(w_porvrije), cour8));
	      // With contract type 4 this column shows the discounted unit price instead of the tax,
	      // matching the "VPC-RAB." header. For example, 10.00 with 15% gives 10 − 1.50 = 8.50.
	      // The tax is still computed and carried into the totals.
	      if (tugovor_s_racun == 4){ // cijena umanjena za rabat
	    	  double pom_izn = w_vpcije - Fun.round( ((w_vpcije * w_rabposto) /100) , 2);
	    	  
      	      cell = new PdfPCell(new Phrase(f_iznos.format(pom_izn), cour8));
		  }
	    }catch  (Exception   sqle) {
	      w_porvrije = new Double(0);
	      k_porvrije = 0;
	      cell = new PdfPCell(new Phrase(" ", cour10));
	    }
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
	    cell.setBorder(Rectangle.BOX);
	    cell.setBorderColor(new BaseColor(border_color));
	    datatable.addCell(cell);

	    // The amount due is the gross in reverse mode (12.50 × 2 = 25.00). Otherwise it is value −
	    // discount + tax, for example 100 − 10 + 22.50 = 112.50.
	    if	(revers_indikator==1) {
	    	k_zanaplatu = w_mpcije*k_kolicina;
	    }else{
	    	k_zanaplatu = k_vpvrije   - k_rabvrije   + k_porvrije;
	    }
	    w_zanaplatu = new Double(k_zanaplatu);
   
	    cell = new PdfPCell(new Phrase(f_iznos.format(k_zanaplatu), cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
	    cell.setBorder(Rectangle.BOX);
	    cell.setBorderColor(new BaseColor(border_color));
	    datatable.addCell(cell);

	    // If the parent's fit check says the row will not fit, a new page is opened and the header
	    // is redrawn before the row, so no row is printed without its column titles.
	    if	(!writer_fitsPage(writer, datatable.getTotalHeight() - 100)) {
	      document.newPage();
	      PageHead(args, ppp_rs1);
	    }
	    
	    
	    document.add(datatable);
	    
	    
	    // Only rows whose `ambalaza` is "R", "r" or "U" feed the `k1_` totals and the tax buckets;
	    // other rows are printed but not summed here. `k1_pet` weights `pet` by quantity.
	    if (Fun.myGetString(rs, "ambalaza").trim().compareTo("R")==0   || Fun.myGetString(rs, "ambalaza").trim().compareTo("r")==0   ||Fun.myGetString(rs, "ambalaza").trim().compareTo("U")==0 ) {
	      k1_kolicina += k_kolicina;
	      k1_vpcije   += k_vpcije;
	      k1_vpvrije  += k_vpvrije;
	      k1_rabvrije += k_rabvrije;
	      k1_porez    += k_porez;
	      k1_porvrije += k_porvrije;
	      k1_zanaplatu += k_zanaplatu;
	      k1_pet  += rs.getDouble("pet")*k_kolicina;
	      
	      // The buckets are indexed by the integer tax rate. At rate 25, `porezi[25][2]` collects
	      // the taxable base (value − discount) and `porezi[25][3]` collects the tax, so the array
	      // needs a row for every rate that occurs.
	      int index_porez =  Fun.myGetInt(rs, "stopapos");  
	      Fun.MyDebug(index_porez+ "-"+ porezi[index_porez][2]);
	      pom_calc  = (Double)porezi[index_porez][2]  + (k_vpvrije - k_rabvrije);
	      porezi[index_porez][2] = new Double(pom_calc);  //oporeziva osnovica
          pom_calc = (Double)porezi[index_porez][3]  + k_porvrije;
          porezi[index_porez][3] = new Double(pom_calc);  // vv poreza
  
	    }
	    

		// Mirrors the printed row into the e-invoice at zero-based position `w_broj_stavke - 1`.
		// Any exception here is swallowed, so the PDF row stands even if the e-invoice entry is
		// incomplete.
		try{
			  w_eracun.setStavkaRb(w_broj_stavke-1,w_broj_stavke);
			  w_eracun.setStavkaBarcod(w_broj_stavke-1,GetBarcode(rs.getInt("sifart")).trim());
			  
			  w_eracun.setStavkaIznosNeto(w_broj_stavke-1,k_vpvrije   - k_rabvrije   );
			  w_eracun.setStavkaJedinicnaCijena(w_broj_stavke-1,k_vpcije);
			  w_eracun.setStavkaJedinicnaKolicina(w_broj_stavke-1,k_kolicina);
			  w_eracun.setStavkaJedinicnaKolicinaJM(w_broj_stavke-1,"H87");
			  w_eracun.setStavkaJM(w_broj_stavke-1,"H87");
			  w_eracun.setStavkaKolicina(w_broj_stavke-1,k_kolicina);
			  w_eracun.setStavkaNaziv(w_broj_stavke-1,s_nazart);
			  w_eracun.setStavkaOpis(w_broj_stavke-1,s_nazart);
			  // Any nonzero `pet` adds a fixed fee of 0.5 to the e-invoice item, whatever the
			  // quantity.
			  if  (rs.getDouble("pet")!=0){
				  w_eracun.setStavkaIznosNaknade(w_broj_stavke-1,0.5d);
				  w_eracun.setStavkaNazivNaknade(w_broj_stavke-1,"Povratna Naknada");
				  
			  }
			  
			  IERacun.Porez slog_pdv = new IERacun.Porez();
			  IERacun.StavkaPoreza stavka_pdv = new IERacun.StavkaPoreza();
			  // The rate is rounded to a whole number, and the base is value minus discount, the
			  // same base that feeds the tax buckets.
			  stavka_pdv.stopa = Fun.round(w_porez,0);
			  stavka_pdv.osnovica   =      (k_vpvrije   - k_rabvrije );
			  
			  // With VAT, a zero rate forces category "Z" and any other rate uses the configured
			  // category. Without VAT, the name, reason, scheme and type all come from the
			  // configured tax treatment (the `tobracpp_` fields).
			  if (tobracpp_dalipdv == 1 ){        // Sa PDV-om
				  stavka_pdv.naziv      =      "PDV";
				  if  (w_porez==0){
				  	stavka_pdv.oznaka      =      "Z"   ;    // S,Z,E,O
				  }else{
				  	stavka_pdv.oznaka      =      tobracpp_e_oznaka   ;    // S,Z,E,O
				  }
				  stavka_pdv.pdv        =      k_porvrije;
				  stavka_pdv.redbr      =      1;
				  stavka_pdv.shema      =      "VAT";
				  stavka_pdv.tip        =      "StandardRated";
				  
			  }else{        // PDV MODEL IZ BAZE
				  stavka_pdv.naziv      =      tobracpp_nazobrac;
				  stavka_pdv.oznaka      =      tobracpp_e_oznaka   ;    // S,Z,E,O
				  stavka_pdv.oznaka      =      tobracpp_e_oznaka   ;    // S,Z,E,O
				  
				  stavka_pdv.pdv        =      k_porvrije;
				  stavka_pdv.razlog     =      tobracpp_opis;
				  stavka_pdv.redbr      =      1;
				  stavka_pdv.shema      =      tobracpp_e_id;
				  stavka_pdv.tip        =      tobracpp_e_opis;
			  }
			  
			  slog_pdv.stavke.add(stavka_pdv);
			  slog_pdv.ukpdv  =      k_porvrije;
			  w_eracun.setStavkaPDV(w_broj_stavke-1,slog_pdv);
			  w_eracun.setStavkaPopust(w_broj_stavke-1, k_rabvrije);
			  // The discount factor is a fraction rounded to four places. For example, 15% gives
			  // 0.15.
			  w_eracun.setStavkaPopustFaktor(w_broj_stavke-1, Fun.round(w_rabposto/100,4));
			  w_eracun.setStavkaPopustOpis(w_broj_stavke-1, "rabat");
			  w_eracun.setStavkaPopustOsnovica(w_broj_stavke-1,k_vpvrije );
			  w_eracun.setStavkaPopustOznaka(w_broj_stavke-1, false);
			  w_eracun.setStavkaSifra(w_broj_stavke-1,rs.getString("sifart").trim());
		}catch  (Exception    e) {
		}    

	      
		  // Clears the per-row amounts so stale values from this row cannot leak into the next
		  // row's cells or totals.
		  k_kolicina =  0d;
		  w_kolicina = new Double(0);;
		  k_vpcije = 0d;
		  k_vpvrije = 0d;
		  k_rabvrije = 0d;
		  k_porez = 0d;
		  k_porvrije = 0d;
		  k_zanaplatu = 0d;
	  } catch  (Exception    e) {
	  	e.printStackTrace();    
	  }  
	  
  } // Pisi_red

  
  
  @Override
  public   PdfPTable getTable()  throws BadElementException, DocumentException  {
		PdfPTable datatable = new PdfPTable(12);  
	    float[] headerwidths = { 2, 5,  7, 25,  7, 10, 10, 10, 10, 10, 10, 10};
	    datatable.setTotalWidth(560);
	    datatable.setWidths(headerwidths);
	    datatable.setLockedWidth(true);
	    return  datatable;
  }   
  @Override
  public   PdfPTable getTable1()  throws BadElementException, DocumentException  {
		// Eight columns with the same 116-weight total. The first weight, 46, equals the first
		// five item columns (2 + 5 + 7 + 25 + 7), so the other seven line up under the numeric
		// item columns.
		PdfPTable datatable = new PdfPTable(8);
	    float[] headerwidths = { 46, 10, 10, 10, 10, 10, 10, 10 };
	    datatable.setTotalWidth(560);
	    datatable.setWidths(headerwidths);
	    datatable.setLockedWidth(true);
	    return  datatable;
  }   
  
  @Override
  public   PdfPTable getTableZaglavlje1()  throws BadElementException, DocumentException  {
		// Header layout with 11 columns. The first weight, 7, covers the item row's first two
		// columns (2 + 5), so each header cell sits over its data column.
		PdfPTable datatable = new PdfPTable(11);
	    float[] headerwidths = { 7, 7,  25, 7, 10, 10, 10, 10, 10, 10, 10 };
	    datatable.setTotalWidth(560);
	    datatable.setWidths(headerwidths);
	    datatable.setLockedWidth(true);
	    return  datatable;
  }   
  @Override
  public   void PageHead_zag() {
	  try {
		BaseFont wtimes =   BaseFont.createFont(  fontpath,  "Cp1250",true);
	    Font cour8 = new Font(wtimes,8, Font.NORMAL);
		  
		float pad_top =5f;
		float pad_bottom = 5f;	
	    PdfPTable zagtable1 = getTableZaglavlje1();
	    zagtable1.setSpacingBefore(10);
	    // Extra space is left when a barcode/QR is printed. `G_heder_ofset`, set further down,
	    // finally overrides both earlier spacing values.
	    if  (DALI_BC_QR==1){
		    zagtable1.setSpacingBefore(20);
	    }
	    PdfPCell cellz = new PdfPCell(new Phrase(Fun.Convert("RB"), cour8));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.BOX);
	    cellz.setBorderColor(new BaseColor(border_color));
	    cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
	    cellz.setPaddingTop(pad_top);
	    cellz.setPaddingBottom(pad_bottom);
	    zagtable1.addCell(cellz);

	    cellz = new PdfPCell(new Phrase(Fun.Convert("[ifra"), cour8));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.BOX);
	    cellz.setBorderColor(new BaseColor(border_color));
	    cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
	    cellz.setPaddingTop(pad_top);
	    cellz.setPaddingBottom(pad_bottom);
	    zagtable1.addCell(cellz);
	    
	    cellz = new PdfPCell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour8));
	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cellz.setBorder(Rectangle.BOX);
	    cellz.setBorderColor(new BaseColor(border_color));
	    cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
	    cellz.setPaddingTop(pad_top);
	    cellz.setPaddingBottom(pad_bottom);
	    zagtable1.addCell(cellz);
	    
	    cellz = new PdfPCell(new Phrase(Fun.Convert("JM"), cour8));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.BOX);
	    cellz.setBorderColor(new BaseColor(border_color));
	    cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
	    cellz.setPaddingTop(pad_top);
	    cellz.setPaddingBottom(pad_bottom);
	    zagtable1.addCell(cellz);
	    
	    cellz = new PdfPCell(new Phrase(Fun.Convert("Koli\u010Dina"), cour8));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.BOX);
	    cellz.setBorderColor(new BaseColor(border_color));
	    cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
	    cellz.setPaddingTop(pad_top);
	    cellz.setPaddingBottom(pad_bottom);
	    zagtable1.addCell(cellz);
	    
	    cellz = new PdfPCell(new Phrase(Fun.Convert("Cijena"), cour8));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.BOX);
	    cellz.setBorderColor(new BaseColor(border_color));
	    cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
	    cellz.setPaddingTop(pad_top);
	    cellz.setPaddingBottom(pad_bottom);
	    zagtable1.addCell(cellz);
	    
	    cellz = new PdfPCell(new Phrase(Fun.Convert("Iznos"), cour8));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.BOX);
	    cellz.setBorderColor(new BaseColor(border_color));
	    cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
	    cellz.setPaddingTop(pad_top);
	    cellz.setPaddingBottom(pad_bottom);
	    zagtable1.addCell(cellz);
	    
	    if	  (revers_indikator==1) {
		    cellz = new PdfPCell(new Phrase(Fun.Convert("MP cijena"), cour8));
	    }else{
		    cellz = new PdfPCell(new Phrase(Fun.Convert("Rabat"), cour8));
	    }
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.BOX);
	    cellz.setBorderColor(new BaseColor(border_color));
	    cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
	    cellz.setPaddingTop(pad_top);
	    cellz.setPaddingBottom(pad_bottom);
	    zagtable1.addCell(cellz);
	    
	    cellz = new PdfPCell(new Phrase(Fun.Convert("P D V"), cour8));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.BOX);
	    cellz.setBorderColor(new BaseColor(border_color));
	    cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
	    cellz.setPaddingTop(pad_top);
	    cellz.setPaddingBottom(pad_bottom);
	    zagtable1.addCell(cellz);
	    
	    if	  (tugovor_s_racun ==4){
		    cellz = new PdfPCell(new Phrase(Fun.Convert("VPC-RAB."), cour8));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.BOX);
		    cellz.setBorderColor(new BaseColor(border_color));
		    cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
		    cellz.setPaddingTop(pad_top);
		    cellz.setPaddingBottom(pad_bottom);
		    zagtable1.addCell(cellz);
		    
	    }else{
		    cellz = new PdfPCell(new Phrase(Fun.Convert("Por."), cour8));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.BOX);
		    cellz.setBorderColor(new BaseColor(border_color));
		    cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
		    cellz.setPaddingTop(pad_top);
		    cellz.setPaddingBottom(pad_bottom);
		    zagtable1.addCell(cellz);
		    
	    }
	    cellz = new PdfPCell(new Phrase(Fun.Convert("Za napl."), cour8));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.BOX);
	    cellz.setBorderColor(new BaseColor(border_color));
	    cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
	    cellz.setPaddingTop(pad_top);
	    cellz.setPaddingBottom(pad_bottom);
	    zagtable1.setSpacingBefore(G_heder_ofset);
	    zagtable1.addCell(cellz);
	    document.add(zagtable1);
	    
		  
	  } catch  (Exception    e) {
		  e.printStackTrace();
	  }		  
  } // PageHead_zag
	
  
  
  /**
   * Returns the newest barcode (highest `oid`) for this company and article, or an empty string if
   * there is none or the query fails.
   */
  private String GetBarcode(int w_sifart){
  String   sql;
  String   barcode = "";
  
  try{

  sql = "select barcode from tbarcod where      poduzece  = ?" +
                                        " and sifart    = ?" + 
                                        " order by oid desc ";


  
  
  PreparedStatement stmt_read = con.prepareStatement(sql);
  stmt_read.setString(1, w_poduzece);
  stmt_read.setInt(2, w_sifart);
  ResultSet rs=stmt_read.executeQuery();


  if (rs.next()){
    barcode = Fun.myGetString(rs, "barcode");
  }else{
   barcode = "";
  }
  rs.close();
  stmt_read.close();

  
  }catch  (Exception   sqle) {
  	sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
  return  barcode;
  
  } //  GetBarcode
  
 
  @Override
  public   String pripremi_3d_bc(double za_naplatu)  {

    String rezult = "";
    // `citaj_partnera` fills shared fields, so the call order matters. The payer name, payer
    // address and reference (`w_vlapart`) are taken before the second call overwrites those fields
    // with the issuing company's own data.
    citaj_partnera(iosi_sifpart);
    String lf = "\n";
    // zaglavlje
    String zaglavlje = "HRVHUB30"+lf;
    // valuta
    String valuta="EUR"+lf;
    // iznos
    String iznos =    zero_pad(Fun.round(za_naplatu,2) ,15  )+lf;
    // naziv uplatitelja
    String naziv_uplatitelja =    w_nazpart1.trim()+" "+w_nazpart2.trim();
    if (naziv_uplatitelja.length()>30){
      naziv_uplatitelja = naziv_uplatitelja.substring(0,30);
    }
    naziv_uplatitelja = naziv_uplatitelja+lf;
    // adresa uplatitelja
    String adresa_uplatitelja = w_ulpart.trim();
    String adresa_uplatitelja1 = "";
    // The second payer address line is only filled when a street exists and the municipality code
    // is not "9999"; otherwise it stays an empty line, so the line count is unchanged.
    if  (adresa_uplatitelja.compareTo("")!=0 && w_opcina.trim().compareTo("9999")!=0){
       adresa_uplatitelja1 = w_opcina.trim()+" "+w_nazmje.trim();
    }

    if (adresa_uplatitelja.length()>27){
        adresa_uplatitelja= adresa_uplatitelja.substring(0,27);
    }
    if (adresa_uplatitelja1.length()>27){
        adresa_uplatitelja1= adresa_uplatitelja1.substring(0,27);
    }
    adresa_uplatitelja= adresa_uplatitelja+lf;
    adresa_uplatitelja1= adresa_uplatitelja1+lf;
    // pnb odobrenja
    String pnb_odobrenja =    w_vlapart.trim()+"-"+s_racun.trim()+lf;

    // naziv primatelja
    citaj_partnera(w_poduzece);
    String naziv_primatelja =    w_nazpart1.trim()+lf;
    // adresa_primatelja
    String adresa_primatelja =    w_ulpart.trim()+lf;
    // adresa_primatelja1
    String adresa_primatelja1 =    w_opcina.trim()+" "+w_nazmje.trim()+lf;
    // ziro racun izdavatelja
    String w_ziro_racun_izdavatelja = w_zirorac;
    String racun_odobrenja = "";
    if (s_ziro_gla.trim().length()>0){
      racun_odobrenja = s_ziro_gla.trim();
    }else{
      racun_odobrenja = w_zirorac;
    }
    racun_odobrenja+=lf;
    // model_odobrenja
    String model_odobrenja =  "HR00"+lf;
    // statisticki obrazec
    String stat_ob = "OTHR"+lf;
    // opis placanja
    String opis_placanja = w_opis_3d;
    if (opis_placanja.length()>35){
      opis_placanja= opis_placanja.substring(0,35);
    }
    opis_placanja = opis_placanja+lf;
    // sve
    String text = zaglavlje+valuta+iznos+naziv_uplatitelja+adresa_uplatitelja+adresa_uplatitelja1+naziv_primatelja+adresa_primatelja+adresa_primatelja1+racun_odobrenja+model_odobrenja+pnb_odobrenja+stat_ob+opis_placanja;
    try{
    	// The text is re-encoded as ISO-8859-2 bytes through `Fun.ToCZS`. If that fails, the
    	// unconverted text is returned.
    	text =  new String(Fun.ToCZS(text.getBytes("ISO-8859-2")));
    }catch (Exception e){
    	
    }
     return text;
  } //   pripremi_3d_bc
  
  
  /**
   * Formats to two decimals, strips "," and "." and left-pads with zeros. For example, 123.45 with
   * length 15 becomes "000000000012345". Values already at or above the length are returned as is.
   */
  private  String zero_pad(double iznos, int duzina ){
    DecimalFormat fiznos = new DecimalFormat("########0.00");
    String result = "";
    result = fiznos.format(iznos).trim().replace(",","").replace(".","");
    while (result.length() < duzina){
      result = "0"+result;
    }
    return result;
  } //  zero_pad
  /**
   * Returns the static quantity total that `Pisi_red` adds to and `main` clears.
   */
  public static double vrati_sumu_kolicina(){
	 return suma_kolicina; 
  } // vrati_sumu_kolicina  
  
  // barcod
	public Image aaakreiraj_3D_barcode(String text){
	    try{
	    	text = Fun.Convert(text);
	    	text = Fun.Convert(text);
	    	
	    	
	        // Each character is cast to a byte, so only the low eight bits of each char reach the
	        // PDF417 encoder.
	        byte b[] = new byte[text.length()];
	        for(int k = 0; k < text.length(); k++){
	            b[k] =  (byte)text.charAt(k);
	        }
	        BarcodePDF417 pdf417 = new BarcodePDF417();
	        pdf417.setText(b);
	        
	        Image img = pdf417.getImage();
	        img.scalePercent(105,70*pdf417.getYHeight());  // hor, ver

	        
	        
	        img.setAbsolutePosition(10f, 45f);  
            return img;
	    
	    }catch  (Exception    e) {
	      e.printStackTrace();
	      return  null;
	    }    
	  }//aaakreiraj_3D_barcode
	  
	@Override
	public Image kreiraj_3D_barcode(String text){
	    try{
	    	text = Fun.Convert(text);
	    	text = Fun.Convert(text);
	    	
	    	
	        byte b[] = new byte[text.length()];
	        for(int k = 0; k < text.length(); k++){
	            b[k] =  (byte)text.charAt(k);
	        }
	        BarcodePDF417 pdf417 = new BarcodePDF417();
	        pdf417.setText(b);
	        
	        Image img = pdf417.getImage();
	        // Scales to 105% horizontally and 70 × the module height vertically, so bars come out
	        // taller than the default aspect. On any error the method returns null.
	        img.scalePercent(105,70*pdf417.getYHeight());  // hor, ver
            return img;
	    
	    }catch  (Exception    e) {
	      e.printStackTrace();
	      return  null;
	    }    
	  }//kreiraj_3D_barcode
	 
  /**
   * Loads logo file, size, position, offset and address shift for the company and warehouse from
   * `tlogo` into inherited fields. With no matching row the fields stay unchanged, and the method
   * returns true even when the query fails.
   */
  private boolean citaj_logo() {  /// zna se i sifra objekta oj
	    String   sql;
	    
	    try{
	    	
	    sql = "select *    from tlogo  "+
	          "where poduzece = ?"+
	          " and   oj       = ?";
	    
	    
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, w_poduzece.trim());
	    stmt_read.setString(2, w_skladiste.trim());
	    ResultSet rs=stmt_read.executeQuery();
	    
	    if (rs.next()){
	    
	    	logoFile =    "resources/"+rs.getString("filelong").trim();
	    	logoX =   rs.getString("logoxl").trim();
	    	logoY =   rs.getString("logoyl").trim();	
	    	logoposX =   rs.getString("logoposxl").trim();	
	    	logoposY =   rs.getString("logoposyl").trim();
	    	logoOfset = rs.getString("logoofsetl").trim();
	    	pomak_adr = Fun.myGetInt(rs, "pomak_adr");
	    } 
	    rs.close();
	    stmt_read.close();
	    
	    
	    }catch  (Exception   sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    
	    }
	    
	    
	    return true;
	    
  } // citaj_logo   
    
 

}

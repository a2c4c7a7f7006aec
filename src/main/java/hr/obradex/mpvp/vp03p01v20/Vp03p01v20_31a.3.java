package hr.obradex.mpvp.vp03p01v20;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Ispis PDF izvjestaja: redak stavke i tablice za pojedine dijelove ispisa.
 */
public abstract class Vp03p01v20_31a {

	Document document = null;        
	com.itextpdf.text.pdf.PdfWriter writer;    

	public String fontpath = "";    

	int dali_kolicina_0 = 0;

	/** 
	 * dali se stampa sifartc ili  sifart
	 */
	int dali_sifartc = 0;
	/** 
	 * Dali se ispisuju barcodovi
	 */
	int w_dali_barcod = 0;

	/** 
	 * dali se ispisuje LOT sirovine
	 */
	int dali_lot = 0;


	/** 
	 * vrijednosti tekuce stavke
	 */
	public Double w_kolicina = new Double(0.0);     
	public Double w_vpcije   = new Double(0.0);
	public Double w_vpvrije  = new Double(0.0);
	public Double w_rabvrije = new Double(0.0);
	public Double w_porez    = new Double(0.0);
	public Double w_porvrije = new Double(0.0);
	public Double w_zanaplatu = new Double(0.0);

	/** 
	 * kolicine po stavci
	 */
	public double k_kolicina=0;
	public double k_vpcije=0;
	public double k_vpvrije=0;
	public double k_rabvrije=0;
	public double k_porez=0;
	public double k_porvrije=0;
	public double k_zanaplatu=0;

	/** 
	 * sume po racunu
	 */
	public double k1_kolicina=0;
	public double k1_vpcije=0;
	public double k1_vpvrije=0;
	public double k1_rabvrije=0;
	public double k1_porez=0;
	public double k1_porvrije=0;
	public double k1_zanaplatu=0;
	public double k1_pet=0;

	public int pomak_desno=0;

	public double pom_calc=0;

	public String iosi_sifpart = "";
	public String iosi_datum = "";



	Object[][] porezi;


	/** Broj stavke koja se trenutno obradjuje 
	 * 
	 */

	int w_broj_stavke = 0;


	public ResultSet ppp_rs1 = null;

	int revers_indikator = 0;

	/**
	 * funkcija koja ispisuje jednu stavku
	 * @param rs - stavka
	 * @param rs1 - zaglavlje
	 */

	public void Pisi_red_abstract(String[] args, ResultSet rs , ResultSet rs1) {		

		try {

			/**
			 * Formati za ispis decimalnih brojeva
			 */
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
			DecimalFormat f_porez = new DecimalFormat("#0.00");
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			DecimalFormat f_rabat = new DecimalFormat("####0.00");
			DecimalFormat f_rabatposto = new DecimalFormat("##0.00");


			// The font is loaded with CP1250 encoding and embedded so Croatian characters print.
			// It is loaded again for every row.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);                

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
			iosi_datum = Fun.FormatDate(Fun.myGetDate(rs1,"datfak"),"dd/MM/yyyy");

			/**
			 *  uvecaj broj stavke za redak 
			 */
			w_broj_stavke ++;       

			datatable = getTable();

			// A positive pet marks the row with N in the first column.
			double pom_pet = rs.getDouble("pet");
			if (pom_pet>0)
			{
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
				Double w_rabposto = new Double(rs.getDouble("rabsta"));
				w_rabvrije = new Double(rs.getDouble("vrabat"));
				k_rabvrije = rs.getDouble("vrabat");

				// Rates of 10% and above produce longer text, so the smaller 7pt font is used to
				// keep it in the cell.
				if (w_rabposto>9.999)
				{		    	    	
					cell = new PdfPCell( new Phrase( f_rabatposto.format(w_rabposto)+"% "+ f_rabat.format(w_rabvrije), cour7));	    	    		
				}
				else
				{
					cell = new PdfPCell( new Phrase( f_rabatposto.format(w_rabposto)+"% "+ f_rabat.format(w_rabvrije), cour8));		    	    		    		
				}
			} catch (Exception sqle) {
				w_rabvrije = new Double(0);
				k_rabvrije = 0;
				cell = new PdfPCell( new Phrase(" ", cour8));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			try{

				w_porez = new Double(rs.getDouble("stopapos"));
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
					w_porvrije = new Double(rs.getDouble("vporez1")) ; 
					k_porvrije = rs.getDouble("vporez1");

				}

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

			cell = new PdfPCell( new Phrase( f_iznos.format(k_zanaplatu), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);


			// The fit is checked before the row is added, so a whole row moves to a new page
			// together with a repeated page head.
			if (!writer_fitsPage(writer,datatable.getTotalHeight()))
			{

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
				datatable = getTable();                                                

				cell = new PdfPCell( new Phrase( " ", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(2);
				datatable.addCell(cell);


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

		PdfPTable datatable = new PdfPTable(7);                                                                                                
		float[] headerwidths = {46,10,10,10,10,10,20};
		datatable.setTotalWidth(560);
		datatable.setWidths(headerwidths);                         
		datatable.setLockedWidth(true);

		return datatable;

	}


	private PdfPTable getTableNaslov() throws BadElementException, DocumentException {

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

		PdfPTable datatable = new PdfPTable(2);                                                                                                
		float[] headerwidths = {20,35};
		datatable.setTotalWidth(280);        
		datatable.setWidths(headerwidths);                                 
		datatable.setLockedWidth(true);

		return datatable;                
	}        

}

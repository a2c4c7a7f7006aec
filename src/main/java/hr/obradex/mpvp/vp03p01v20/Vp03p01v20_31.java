/*
 * Renders the item table of an invoice PDF with iText, one bordered row per result-set line, and
 * records each item in an e-invoice object and in running totals held in superclass fields. The
 * two main entry points set the border color (and, in one case, the revers flag) and then delegate
 * to the superclass. Pisi_red draws an item row and PageHead_zag the matching header; both choose
 * the eighth column from the same revers_indikator flag. Each row's amounts pass through shared k_
 * fields that are summed and then zeroed before the next row. Further helpers read barcodes and
 * logo settings from the database and build the text and PDF417 image of a payment barcode.
 */
package hr.obradex.mpvp.vp03p01v20;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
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

/**
 * The 12-column row layout here must stay in step with getTable, getTableZaglavlje1 and getTable1,
 * whose relative widths each sum to 116 so their column edges line up.
 */
public class Vp03p01v20_31 extends Vp03p01v20_31a {
	// Faktura sa porezom na artiklima
	float[] hw = { 4, 6, 30, 10, 5, 8, 8, 8, 10, 8, 8, 8 };
	/**
	 * Count of data columns per item row; main copies the same value into the superclass field.
	 */
	int broj_elemanata = 12;
	String kolona_vauc = " ";
	String s_racun = "";
	String s_ziro_gla = "";
	/**
	 * Set in main; every cell border drawn by this class wraps it in a new BaseColor, so main must
	 * run before any row or header is drawn.
	 */
	Color border_color;
	/**
	 * A value of 1 switches the eighth column from discount to a tax-inclusive unit price and
	 * changes how tax and payable amounts are computed in Pisi_red.
	 */
	int revers_indikator = 0;

	public void main(String[] args) {
		super.broj_elemanata = 12;
		int w_broj_stavke = 0;
		Fun.MyDebug("-----------------maiiiinnn-------------------");
		// args[0] must parse as an integer, otherwise NumberFormatException escapes before
		// anything is drawn.
		FunColor.Init_Color(Integer.parseInt(args[0]));
		border_color = FunColor.Color_Border;
		try {
			// Argument 12 equal to "1" turns revers mode on; a shorter args array throws
			// ArrayIndexOutOfBoundsException, caught below, so the flag falls back to 0.
			if (args[11].compareTo("1") == 0) {
				revers_indikator = 1;
			} else {
				revers_indikator = 0;
			}
		} catch (Exception e1) {
			revers_indikator = 0;
		}
		// Resets the static quantity total that Pisi_red adds to and vrati_sumu_kolicina reads, so
		// an earlier run does not carry over.
		suma_kolicina = 0;
		super.main(args);
	}

	/**
	 * Unlike main(String[]), this path leaves revers_indikator and suma_kolicina untouched, so the
	 * flag keeps whatever value this instance already holds (0 if never set).
	 */
	public void main(String[] args, ERacun w_eracun) {
		super.broj_elemanata = 12;
		int w_broj_stavke = 0;
		Fun.MyDebug("----------------kreiram e_racun-------------------");
		FunColor.Init_Color(Integer.parseInt(args[0]));
		border_color = FunColor.Color_Border;
		super.main(args, w_eracun);
	}

	/**
	 * Draws one item as its own one-row table, adds it to the document, then records it in the
	 * e-invoice and in tax totals. Columns: marker, item number, code, name, unit, quantity,
	 * price, amount, discount or retail price, tax rate, tax amount, payable. Exceptions outside
	 * the inner try blocks are printed and end the row early.
	 */
	public void Pisi_red(String[] args, ResultSet rs, ResultSet rs1) {
		try {
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
			DecimalFormat f_porez = new DecimalFormat("#0.00");
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			DecimalFormat f_rabat = new DecimalFormat("####0.00");
			DecimalFormat f_rabatposto = new DecimalFormat("##0.00");
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour7 = new Font(wtimes, 7, Font.BOLD);
			Font cour3 = new Font(wtimes, 6, Font.BOLD);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font courb10 = new Font(wtimes, 12, Font.BOLD);
			PdfPTable datatable = getTable();
			PdfPCell cell;
			cell = new PdfPCell(new Phrase(" ", cour10));
			// Kept in fields so pripremi_3d_bc can later use the partner, invoice number and
			// account of the last row drawn.
			iosi_sifpart = Fun.myGetString(rs, "sifpart");
			iosi_datum = Fun.FormatDate(Fun.myGetDate(rs1, "datfak"), "dd/MM/yyyy");
			s_racun = Fun.myGetString(rs, "brojfak");
			s_ziro_gla = Fun.myGetString(rs, "zirorac");

			// Inherited counter, 1-based on the printed row; the e-invoice uses it minus one as a
			// 0-based index.
			w_broj_stavke++;
			double w_rabposto = 0;

			datatable = getTable();

			// FORMATIRANJE TABELE
			double pom_pet = 0;
			pom_pet = rs.getDouble("pet");
			// A positive pet value marks the row with N; the same column also drives the k1_pet
			// total and the e-invoice fee line below.
			if (pom_pet > 0) {
				cell = new PdfPCell(new Phrase("N", cour8));
			} else {
				cell = new PdfPCell(new Phrase(" ", cour8));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(PdfPCell.TOP + PdfPCell.LEFT + PdfPCell.BOTTOM);
			cell.setBorderColor(new BaseColor(border_color));
			datatable.addCell(cell);

			// BROJ STAVKE
			try {
				cell = new PdfPCell(new Phrase(w_broj_stavke + "", cour8));
			} catch (Exception sqle) {
				cell = new PdfPCell(new Phrase(" ", cour8));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(PdfPCell.TOP + PdfPCell.BOTTOM + PdfPCell.RIGHT);
			cell.setBorderColor(new BaseColor(border_color));
			datatable.addCell(cell);

			// SIFRA
			try {
				cell = new PdfPCell(new Phrase(rs.getString("sifart").trim(), cour8));
			} catch (Exception sqle) {
				cell = new PdfPCell(new Phrase("Nema artiklaaaa!!", cour8));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(PdfPCell.BOTTOM + PdfPCell.RIGHT + PdfPCell.LEFT + PdfPCell.TOP);
			cell.setBorderColor(new BaseColor(border_color));
			datatable.addCell(cell);

			// NAZIV ARTIKLA
			String s_nazart = "???";
			try {
				s_nazart = rs.getString("nazart").trim();
			} catch (Exception sqle) {
				s_nazart = "Nema naziva artikla !!";
			}
			// The LOT suffix is added only when the voucher column is non-empty.
			if (dali_lot == 1) {
				String wlot = "";
				if (Fun.myGetString(rs, "voucher").compareTo("") != 0)
					s_nazart = s_nazart + " (LOT: "
							+ (rs.getString("voucher") + "   ").trim() + ")";
			}
			// The item's sifartc code, when present, goes on a separate line above the name.
			if (dali_sifartc == 1) {
				String s_sifartc = "";
				try {
					s_sifartc = rs.getString("sifartc").trim();
				} catch (Exception e) {
				}
				if (s_sifartc.trim().length() > 0) {
					s_nazart = s_sifartc + "\n" + s_nazart;
				}
			}
			if (w_dali_barcod == 1) {
				String bar = GetBarcode(rs.getInt("sifart")).trim();
				// Barcodes of 6 characters or fewer are not shown; GetBarcode returns an empty
				// string when none is found.
				if (bar.trim().length() > 6) {
					s_nazart = s_nazart + "\n" + bar;
				}
			}

			cell = new PdfPCell(new Phrase(s_nazart, cour8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(PdfPCell.BOTTOM + PdfPCell.RIGHT + PdfPCell.LEFT + PdfPCell.TOP);
			cell.setBorderColor(new BaseColor(border_color));
			datatable.addCell(cell);

			// JM
			try {
				cell = new PdfPCell(new Phrase(rs.getString("jm").trim(), cour8));
			} catch (Exception sqle) {
				cell = new PdfPCell(new Phrase("Nema jm !!", cour8));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(PdfPCell.BOTTOM + PdfPCell.RIGHT + PdfPCell.LEFT + PdfPCell.TOP);
			cell.setBorderColor(new BaseColor(border_color));
			datatable.addCell(cell);

			// KOLICINA
			try {
				// k_kolicina keeps the primitive copy used in all later arithmetic; a read failure
				// leaves it as the previous reset left it.
				w_kolicina = new Double(rs.getDouble("kolizl"));
				k_kolicina = rs.getDouble("kolizl");
				cell = new PdfPCell(new Phrase(f_kolicina.format((w_kolicina)),
						cour8));
				suma_kolicina = suma_kolicina + w_kolicina;
			} catch (Exception sqle) {
				w_kolicina = new Double(0);
				cell = new PdfPCell(new Phrase(" ", cour8));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(PdfPCell.BOTTOM + PdfPCell.RIGHT + PdfPCell.LEFT + PdfPCell.TOP);
			cell.setBorderColor(new BaseColor(border_color));
			datatable.addCell(cell);
			// When zero-quantity rows are suppressed, the counter is rolled back and the method
			// returns before document.add, so the partly built table is discarded and nothing
			// reaches the totals or the e-invoice.
			if (dali_kolicina_0 == 0 && k_kolicina == 0) {
				w_broj_stavke--;
				return;
			}

			// VPCIJE
			try {
				w_vpcije = new Double(rs.getDouble("vpcije"));
				k_vpcije = rs.getDouble("vpcije");
				cell = new PdfPCell(new Phrase(f_iznos.format((w_vpcije)), cour8));
			} catch (Exception sqle) {
				cell = new PdfPCell(new Phrase("??????", cour10));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(PdfPCell.BOTTOM + PdfPCell.RIGHT + PdfPCell.LEFT + PdfPCell.TOP);
			cell.setBorderColor(new BaseColor(border_color));
			datatable.addCell(cell);

			// VP IZNOS
			double pom = 0;
			// Amount is quantity times unit price rounded to 2 decimals, e.g. 2 × 12.50 = 25.00;
			// this rounded k_vpvrije feeds the payable sum, the totals and the e-invoice net.
			pom = k_kolicina * k_vpcije;
			k_vpvrije = Fun.round(pom, 2);
			w_vpvrije = new Double(Fun.round(pom, 2));
			try {
				cell = new PdfPCell(new Phrase(f_iznos.format((w_vpvrije)),
						cour8));
			} catch (Exception sqle) {
				w_kolicina = new Double(0);
				cell = new PdfPCell(new Phrase(" ", cour8));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(PdfPCell.BOTTOM + PdfPCell.RIGHT + PdfPCell.LEFT + PdfPCell.TOP);
			cell.setBorderColor(new BaseColor(border_color));
			datatable.addCell(cell);

			double w_mpcije = 0;

			// Revers mode shows the price with tax instead of the discount: vpcije 10 at rate 25
			// gives 10 × 1.25 = 12.50. w_rabposto and k_rabvrije are not read in this branch and
			// stay 0.
			if (revers_indikator == 1) {
				try {
					w_vpcije = new Double(rs.getDouble("vpcije"));
					w_porez = new Double(rs.getDouble("stopapos"));
					w_mpcije = w_vpcije * (1 + (w_porez / (double) 100));
					cell = new PdfPCell(new Phrase(f_iznos.format((w_mpcije)),
							cour8));
				} catch (Exception sqle) {
					w_vpcije = new Double(0);
					w_porez = new Double(0);
					cell = new PdfPCell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(PdfPCell.BOTTOM + PdfPCell.RIGHT
						+ PdfPCell.LEFT + PdfPCell.TOP);
				cell.setBorderColor(new BaseColor(border_color));
				datatable.addCell(cell);
			} else {
				// RABAT
				try {
					w_rabposto = new Double(rs.getDouble("rabsta"));
					w_rabvrije = new Double(rs.getDouble("vrabat"));
					k_rabvrije = rs.getDouble("vrabat");
					// Rates from 10 up use the 7-point bold font, lower ones 8-point; the cell
					// shows percent and discount amount, e.g. "10.00% 2.50".
					if (w_rabposto > 9.999) {
						cell = new PdfPCell((new Phrase(f_rabatposto.format((w_rabposto))
								+ "% " + f_rabat.format(w_rabvrije), cour7)));
					} else {
						cell = new PdfPCell((new Phrase(f_rabatposto.format((w_rabposto))
								+ "% " + f_rabat.format(w_rabvrije), cour8)));
					}
				} catch (Exception sqle) {
					w_rabvrije = new Double(0);
					k_rabvrije = 0;
					cell = new PdfPCell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(PdfPCell.BOTTOM + PdfPCell.RIGHT
						+ PdfPCell.LEFT + PdfPCell.TOP);
				cell.setBorderColor(new BaseColor(border_color));
				datatable.addCell(cell);
			}

			// POREZ
			try {
				w_porez = new Double(rs.getDouble("stopapos"));
				k_porez = rs.getDouble("stopapos");
				cell = new PdfPCell(new Phrase(f_porez.format((w_porez)), cour8));
			} catch (Exception sqle) {
				w_porez = new Double(0);
				k_porez = 0;
				cell = new PdfPCell(new Phrase(" ", cour8));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(PdfPCell.BOTTOM + PdfPCell.RIGHT + PdfPCell.LEFT + PdfPCell.TOP);
			cell.setBorderColor(new BaseColor(border_color));
			datatable.addCell(cell);

			// POREZ IZNOS
			try {
				// In revers mode tax is backed out of the gross: retail 12.50 × quantity 2 =
				// 25.00, and 25.00 − 25.00 / 1.25 = 5.00; otherwise the stored vporez1 is used as
				// is.
				if (revers_indikator == 1) {
					w_porvrije = new Double(w_mpcije * k_kolicina - w_mpcije
							* k_kolicina
							/ (1 + w_porez.doubleValue() / (double) 100));
					k_porvrije = w_porvrije;
				} else {
					w_porvrije = new Double(rs.getDouble("vporez1"));
					k_porvrije = rs.getDouble("vporez1");
				}
				cell = new PdfPCell(new Phrase(f_iznos.format((w_porvrije)), cour8));
			} catch (Exception sqle) {
				w_porvrije = new Double(0);
				k_porvrije = 0;
				cell = new PdfPCell(new Phrase(" ", cour10));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(PdfPCell.BOTTOM + PdfPCell.RIGHT + PdfPCell.LEFT + PdfPCell.TOP);
			cell.setBorderColor(new BaseColor(border_color));
			datatable.addCell(cell);

			// Payable is the gross retail value in revers mode (25.00 above), else amount −
			// discount + tax, e.g. 25.00 − 2.50 + 5.63 = 28.13.
			if (revers_indikator == 1) {
				k_zanaplatu = w_mpcije * k_kolicina;
			} else {
				k_zanaplatu = (k_vpvrije - k_rabvrije + k_porvrije);
			}
			w_zanaplatu = new Double(k_zanaplatu);
			cell = new PdfPCell(new Phrase(f_iznos.format(k_zanaplatu), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(PdfPCell.BOTTOM + PdfPCell.RIGHT + PdfPCell.LEFT + PdfPCell.TOP);
			cell.setBorderColor(new BaseColor(border_color));
			datatable.addCell(cell);

			// If the row, less a 100-point allowance, no longer fits, a new page is started and
			// PageHead redraws its header before the row is added, so the row lands under a fresh
			// page header.
			if (!writer_fitsPage(writer, datatable.getTotalHeight() - 100)) {
				document.newPage();
				PageHead(args, ppp_rs1);
			}
			document.add(datatable);

			// Only rows whose ambalaza is R, r or U go into the k1_ totals and the per-rate table;
			// other rows are still printed and sent to the e-invoice.
			if (Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0
					|| Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0
					|| Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0) {
				k1_kolicina += k_kolicina;
				k1_vpcije += k_vpcije;
				k1_vpvrije += k_vpvrije;
				k1_rabvrije += k_rabvrije;
				k1_porez += k_porez;
				k1_porvrije += k_porvrije;
				k1_zanaplatu += k_zanaplatu;
				// k1_pet accumulates the per-unit pet value times quantity.
				k1_pet += rs.getDouble("pet") * k_kolicina;
				// povratne naknade
				int index_porez;
				// The rate read as an integer is the row index into porezi, so rate 25 updates
				// porezi[25]; column 2 collects net base (amount minus discount) and column 3 tax.
				// A rate outside the array throws into the outer catch, ending the method there.
				index_porez = Fun.myGetInt(rs, "stopapos");
				Fun.MyDebug(index_porez + "-" + porezi[index_porez][2]);
				;
				pom_calc = (Double) porezi[index_porez][2]
						+ (k_vpvrije - k_rabvrije);
				porezi[index_porez][2] = new Double(pom_calc);
				pom_calc = (Double) porezi[index_porez][3] + k_porvrije;
				porezi[index_porez][3] = new Double(pom_calc);

			}

			// e racun - pojedinacni stavovi
			try {
				// Every e-invoice item field uses the 0-based index w_broj_stavke − 1; any failure
				// in this block is swallowed, so the PDF row stands and the reset below still
				// runs.
				w_eracun.setStavkaRb(w_broj_stavke - 1, w_broj_stavke);

				w_eracun.setStavkaBarcod(w_broj_stavke - 1, GetBarcode(rs
						.getInt("sifart")).trim());

				w_eracun.setStavkaIznosNeto(w_broj_stavke - 1, k_vpvrije
						- k_rabvrije);
				w_eracun.setStavkaJedinicnaCijena(w_broj_stavke - 1, k_vpcije);
				w_eracun.setStavkaJedinicnaKolicina(w_broj_stavke - 1,
						k_kolicina);
				// H87 is the UN/ECE unit code for piece, sent for every item regardless of the
				// printed unit.
				w_eracun.setStavkaJedinicnaKolicinaJM(w_broj_stavke - 1, "H87");
				w_eracun.setStavkaJM(w_broj_stavke - 1, "H87");
				w_eracun.setStavkaKolicina(w_broj_stavke - 1, k_kolicina);
				w_eracun.setStavkaNaziv(w_broj_stavke - 1, s_nazart);
				w_eracun.setStavkaOpis(w_broj_stavke - 1, s_nazart);
				// Any nonzero pet adds a fixed 0.50 fee named Povratna Naknada to the item.
				if (rs.getDouble("pet") != 0) {
					w_eracun.setStavkaIznosNaknade(w_broj_stavke - 1, 0.50);
					w_eracun.setStavkaNazivNaknade(w_broj_stavke - 1,
							"Povratna Naknada");
				}

				// PDV

				IERacun.Porez slog_pdv = new IERacun.Porez();
				IERacun.StavkaPoreza stavka_pdv = new IERacun.StavkaPoreza();
				// The rate is rounded to a whole number for the e-invoice, and the tax base is the
				// same net amount that goes into porezi.
				stavka_pdv.stopa = Fun.round(w_porez, 0);
				stavka_pdv.osnovica = (k_vpvrije - k_rabvrije);

				// With tobracpp_dalipdv equal to 1 the item is tagged as standard VAT, with
				// category Z when the rate is zero; otherwise name, category, scheme, type and
				// reason all come from the tobracpp_ settings.
				if (tobracpp_dalipdv == 1) {
					stavka_pdv.naziv = "PDV";
					if (w_porez.doubleValue() == 0.00) {
						stavka_pdv.oznaka = "Z";
					} else {
						stavka_pdv.oznaka = tobracpp_e_oznaka;
					}
					stavka_pdv.pdv = k_porvrije;
					stavka_pdv.redbr = 1;
					stavka_pdv.shema = "VAT";
					stavka_pdv.tip = "StandardRated";

				} else {
					stavka_pdv.naziv = tobracpp_nazobrac;
					stavka_pdv.oznaka = tobracpp_e_oznaka;
					stavka_pdv.oznaka = tobracpp_e_oznaka;
					stavka_pdv.pdv = k_porvrije;
					stavka_pdv.razlog = tobracpp_opis;
					stavka_pdv.redbr = 1;
					stavka_pdv.shema = tobracpp_e_id;
					stavka_pdv.tip = tobracpp_e_opis;

				}

				slog_pdv.stavke.add(stavka_pdv);

				slog_pdv.ukpdv = k_porvrije;

				w_eracun.setStavkaPDV(w_broj_stavke - 1, slog_pdv);
				w_eracun.setStavkaPopust(w_broj_stavke - 1, k_rabvrije);
				// Discount factor is the percentage over 100 to 4 places, e.g. 10% gives 0.1.
				w_eracun.setStavkaPopustFaktor(w_broj_stavke - 1,
						Fun.round(w_rabposto / 100, 4));
				w_eracun.setStavkaPopustOpis(w_broj_stavke - 1, "rabat");
				w_eracun.setStavkaPopustOsnovica(w_broj_stavke - 1, k_vpvrije);
				w_eracun.setStavkaPopustOznaka(w_broj_stavke - 1, false);
				w_eracun.setStavkaSifra(w_broj_stavke - 1, rs.getString(
						"sifart").trim());
			} catch (Exception e) {
			}

			// Shared per-row fields are zeroed so values from this row cannot leak into the next
			// one, e.g. a revers row, which never sets k_rabvrije, then uses 0 as its discount.
			k_kolicina = 0;
			w_kolicina = new Double(0);

			k_vpcije = 0;
			k_vpvrije = 0;
			k_rabvrije = 0;
			k_porez = 0;
			k_porvrije = 0;
			k_zanaplatu = 0;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Relative widths 2+5+7+25+7+10×7 = 116 over a locked 560-point width, so one unit is about
	 * 4.83 points and the name column about 121 points.
	 */
	public PdfPTable getTable() throws BadElementException, DocumentException {

		PdfPTable datatable = new PdfPTable(12);
		float[] headerwidths = { 2, 5, 7, 25, 7, 10, 10, 10, 10, 10, 10, 10 };

		datatable.setTotalWidth(560);
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);
		return datatable;
	}

	/**
	 * Its first width, 46, equals the first five data columns (2+5+7+25+7), so its other seven
	 * columns align with the numeric data columns from price onward.
	 */
	public PdfPTable getTable1() throws BadElementException, DocumentException {

		PdfPTable datatable = new PdfPTable(8);
		float[] headerwidths = { 46, 10, 10, 10, 10, 10, 10, 10 };

		datatable.setTotalWidth(560);
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);
		return datatable;
	}

	/**
	 * Its first width, 7, matches the marker and number columns together (2+5), so the RB header
	 * spans both and the other ten headers sit over their data columns.
	 */
	public PdfPTable getTableZaglavlje1() throws BadElementException,
			DocumentException {

		PdfPTable datatable = new PdfPTable(11);
		float[] headerwidths = { 7, 7, 25, 7, 10, 10, 10, 10, 10, 10, 10 };

		datatable.setTotalWidth(560);
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);
		return datatable;
	}

	/**
	 * Adds the column-header row; the eighth label follows revers_indikator exactly as Pisi_red
	 * picks retail price or discount, so headers and rows agree. Errors are printed and the header
	 * is skipped.
	 */
	public void PageHead_zag() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			float pad_top = 5;
			float pad_bottom = 5;
			PdfPCell cellz;
			PdfPTable zagtable1 = getTableZaglavlje1();
			zagtable1.setSpacingBefore(10);
			// Extra space above the header when DALI_BC_QR is 1.
			if (DALI_BC_QR == 1) {
				zagtable1.setSpacingBefore(20);
			}

			cellz = new PdfPCell(new Phrase(Fun.Convert("RB"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(PdfPCell.LEFT + PdfPCell.TOP + PdfPCell.RIGHT
					+ PdfPCell.BOTTOM);
			cellz.setBorderColor(new BaseColor(border_color));
			cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
			cellz.setPaddingTop(pad_top);
			cellz.setPaddingBottom(pad_bottom);
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(Fun.Convert("[ifra"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(PdfPCell.LEFT + PdfPCell.TOP + PdfPCell.RIGHT
					+ PdfPCell.BOTTOM);
			cellz.setBorderColor(new BaseColor(border_color));
			cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
			cellz.setPaddingTop(pad_top);
			cellz.setPaddingBottom(pad_bottom);

			zagtable1.addCell(cellz);
			cellz = new PdfPCell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(PdfPCell.LEFT + PdfPCell.TOP + PdfPCell.RIGHT
					+ PdfPCell.BOTTOM);
			cellz.setBorderColor(new BaseColor(border_color));
			cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
			cellz.setPaddingTop(pad_top);
			cellz.setPaddingBottom(pad_bottom);
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(new Phrase(Fun.Convert("JM"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(PdfPCell.LEFT + PdfPCell.TOP + PdfPCell.RIGHT
					+ PdfPCell.BOTTOM);
			cellz.setBorderColor(new BaseColor(border_color));
			cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
			cellz.setPaddingTop(pad_top);
			cellz.setPaddingBottom(pad_bottom);
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(new Phrase(Fun.Convert("Koli\u010dina"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(PdfPCell.LEFT + PdfPCell.TOP + PdfPCell.RIGHT
					+ PdfPCell.BOTTOM);
			cellz.setBorderColor(new BaseColor(border_color));
			cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
			cellz.setPaddingTop(pad_top);
			cellz.setPaddingBottom(pad_bottom);
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(Fun.Convert("Cijena"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(PdfPCell.LEFT + PdfPCell.TOP + PdfPCell.RIGHT
					+ PdfPCell.BOTTOM);
			cellz.setBorderColor(new BaseColor(border_color));
			cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
			cellz.setPaddingTop(pad_top);
			cellz.setPaddingBottom(pad_bottom);
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(Fun.Convert("Iznos"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(PdfPCell.LEFT + PdfPCell.TOP + PdfPCell.RIGHT
					+ PdfPCell.BOTTOM);
			cellz.setBorderColor(new BaseColor(border_color));
			cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
			cellz.setPaddingTop(pad_top);
			cellz.setPaddingBottom(pad_bottom);
			zagtable1.addCell(cellz);

			if (revers_indikator == 1) {
				cellz = new PdfPCell(new Phrase(Fun.Convert("MP cijena"), cour8));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(PdfPCell.LEFT + PdfPCell.TOP + PdfPCell.RIGHT
						+ PdfPCell.BOTTOM);
				cellz.setBorderColor(new BaseColor(border_color));
				cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
				cellz.setPaddingTop(pad_top);
				cellz.setPaddingBottom(pad_bottom);
				zagtable1.addCell(cellz);
			} else {
				cellz = new PdfPCell(new Phrase(Fun.Convert("Rabat"), cour8));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(PdfPCell.LEFT + PdfPCell.TOP + PdfPCell.RIGHT
						+ PdfPCell.BOTTOM);
				cellz.setBorderColor(new BaseColor(border_color));
				cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
				cellz.setPaddingTop(pad_top);
				cellz.setPaddingBottom(pad_bottom);
				zagtable1.addCell(cellz);
			}

			cellz = new PdfPCell(new Phrase(Fun.Convert("Stopa"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(PdfPCell.LEFT + PdfPCell.TOP + PdfPCell.RIGHT
					+ PdfPCell.BOTTOM);
			cellz.setBorderColor(new BaseColor(border_color));
			cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
			cellz.setPaddingTop(pad_top);
			cellz.setPaddingBottom(pad_bottom);
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(Fun.Convert("P D V"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(PdfPCell.LEFT + PdfPCell.TOP + PdfPCell.RIGHT
					+ PdfPCell.BOTTOM);
			cellz.setBorderColor(new BaseColor(border_color));
			cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
			cellz.setPaddingTop(pad_top);
			cellz.setPaddingBottom(pad_bottom);
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(Fun.Convert("Za napl."), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(PdfPCell.LEFT + PdfPCell.TOP + PdfPCell.RIGHT
					+ PdfPCell.BOTTOM);
			cellz.setBorderColor(new BaseColor(border_color));
			cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
			cellz.setPaddingTop(pad_top);
			cellz.setPaddingBottom(pad_bottom);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the barcode of the newest row (highest oid) for the company and item code, or an
	 * empty string when there is none or the query fails.
	 */
	private String GetBarcode(int w_sifart) {
		String barcode = "";

		try {
			String sql = "select barcode from tbarcod" + " where"
					+ "      poduzece  = ? and "
					+ "sifart    = ? order by oid desc ";
			PreparedStatement stmt_read;
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, w_sifart);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				barcode = Fun.myGetString(rs, "barcode");
			} else {
				barcode = "";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return barcode;

	}

	/**
	 * Builds newline-separated payment-barcode text in a fixed order: header HRVHUB30, currency,
	 * amount, payer name and two address lines, recipient name and two address lines, account,
	 * model HR00, reference, purpose code OTHR, description. Call it after Pisi_red, since
	 * reference and account come from the last row drawn.
	 */
	public String pripremi_3d_bc(double za_naplatu) {
		String rezult = "";
		// citaj_partnera fills the shared w_nazpart1, w_ulpart, w_opcina and w_nazmje fields;
		// payer values must be copied out before the second call below overwrites them with the
		// recipient's.
		citaj_partnera(iosi_sifpart);
		String lf = "\n";

		String zaglavlje = "HRVHUB30" + lf;
		String valuta = "EUR" + lf;
		// The amount becomes 15 digits of cents, e.g. 28.13 gives 000000000002813.
		String iznos = (zero_pad(Fun.round(za_naplatu, 2), 15)) + lf;
		String naziv_uplatitelja = (w_nazpart1.trim() + " " + w_nazpart2
				.trim());
		if (naziv_uplatitelja.length() > 30)
			naziv_uplatitelja = naziv_uplatitelja.substring(0, 30);
		naziv_uplatitelja = naziv_uplatitelja + (lf);
		String adresa_uplatitelja = w_ulpart.trim();
		String adresa_uplatitelja1 = "";
		// The second payer address line is filled only when a street is set and opcina is not
		// 9999; otherwise it is an empty line.
		if (adresa_uplatitelja.compareTo("") != 0 && w_opcina.trim().compareTo("9999")!=0) {
			adresa_uplatitelja1 = w_opcina.trim() +" "+ w_nazmje.trim();
		}
		if (adresa_uplatitelja.length() > 27)
			adresa_uplatitelja = adresa_uplatitelja.substring(0, 27);
		if (adresa_uplatitelja1.length() > 27)
			adresa_uplatitelja1 = adresa_uplatitelja1.substring(0, 27);
		adresa_uplatitelja = adresa_uplatitelja + (lf);
		adresa_uplatitelja1 = adresa_uplatitelja1 + (lf);
		// Reference is w_vlapart, a hyphen and the invoice number.
		String pnb_odobrenja = w_vlapart.trim() + "-" + s_racun.trim() + lf;
		// primatelj
		citaj_partnera(w_poduzece);
		String naziv_primatelja = w_nazpart1.trim() + lf;
		String adresa_primatelja = w_ulpart.trim() + lf;
		String adresa_primatelja1 = w_opcina.trim() + " " + w_nazmje.trim()
				+ lf;

		String w_ziro_racun_izdavatelja = w_zirorac;
		String racun_odobrenja = "";
		// The account from the last row wins; w_zirorac is used only when that is blank.
		if (s_ziro_gla.trim().length() > 0) {
			racun_odobrenja = s_ziro_gla.trim();
		} else {
			racun_odobrenja = w_zirorac;
		}
		racun_odobrenja = racun_odobrenja + lf;
		String model_odobrenja = "HR00" + lf;
		String stat_ob = "OTHR" + lf;
		String opis_placanja = w_opis_3d;
		if (opis_placanja.length() > 35)
			opis_placanja = opis_placanja.substring(0, 35);
		opis_placanja = opis_placanja + lf;
		String text = zaglavlje + valuta + iznos + naziv_uplatitelja
				+ adresa_uplatitelja + adresa_uplatitelja1 + naziv_primatelja
				+ adresa_primatelja + adresa_primatelja1 + racun_odobrenja
				+ model_odobrenja + pnb_odobrenja + stat_ob + opis_placanja;

		try {
			// Text is encoded as ISO-8859-2, passed through Fun.ToCZS and rebuilt with the
			// platform charset; on failure the unconverted text is returned.
			text = new String(Fun.ToCZS(text.getBytes("ISO-8859-2")));
		} catch (Exception e) {
		}
		;
		return (text);
	}

	/**
	 * Formats with two decimals, strips both comma and dot so the result is in hundredths whatever
	 * the locale separator, then prepends zeros up to duzina: 1234.5 gives 123450, then
	 * 000000000123450 for length 15. Longer results are not cut.
	 */
	private String zero_pad(double iznos, int duzina) {
		DecimalFormat fiznos = new DecimalFormat("########0.00");
		String result = "";
		result = fiznos.format(iznos);
		result = result.trim().replace(",", "").replace(".", "");

		while (result.length() < duzina) {
			result = "0" + result;
			;
		}
		return result;
	}

	/**
	 * Static, so it reports the quantity total across all rows drawn since main last reset it.
	 */
	public static double vrati_sumu_kolicina() {
		return suma_kolicina;
	}

	/**
	 * Same as kreiraj_3D_barcode, but also fixes the image at absolute position (10, 45) on the
	 * page.
	 */
	public Image aaakreiraj_3D_barcode(String text) {
		Image img = null;
		try {

			text = Fun.Convert(text);
			text = Fun.Convert(text);
			// Each char is cast to one byte, keeping only its low 8 bits, so by this point the
			// text must hold single-byte characters to reach PDF417 unchanged.
			byte[] b = new byte[text.length()];
			for (int k = 0; k < text.length(); k++) {
				b[k] = (byte) text.charAt(k);
			}
			BarcodePDF417 pdf417 = new BarcodePDF417();
			pdf417.setText(b);
			img = pdf417.getImage();
			img.scalePercent(105, 70 * pdf417.getYHeight());
			img.setAbsolutePosition(10, 45);
			return img;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public Image kreiraj_3D_barcode(String text) {
		Image img = null;
		try {

			text = Fun.Convert(text);
			text = Fun.Convert(text);
			byte[] b = new byte[text.length()];
			for (int k = 0; k < text.length(); k++) {
				b[k] = (byte) text.charAt(k);
			}
			BarcodePDF417 pdf417 = new BarcodePDF417();
			pdf417.setText(b);
			img = pdf417.getImage();
			// Scales to 105% horizontally and 70 × YHeight percent vertically, e.g. a YHeight of 3
			// gives 210%. Null is returned on any failure.
			img.scalePercent(105, 70 * pdf417.getYHeight());

			return img;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Loads logo path, size, position and offset strings plus pomak_adr for the company and the
	 * w_skladiste unit into shared fields; with no matching row the fields keep their previous
	 * values. Returns true in every case, even after an error.
	 */
	private boolean citaj_logo() {

		try {
			String sql = "select *    from tlogo " + " where "
					+ "poduzece = ? and "
					+ "  oj       = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// The file name is stored relative to the resources directory.
				logoFile = "resources/" + rs.getString("filelong").trim();
				logoX = rs.getString("logoxl").trim();
				logoY = rs.getString("logoyl").trim();
				logoposX = rs.getString("logoposxl").trim();
				logoposY = rs.getString("logoposyl").trim();
				logoOfset = rs.getString("logoofsetl").trim();
				pomak_adr = Fun.myGetInt(rs, "pomak_adr");

			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
}

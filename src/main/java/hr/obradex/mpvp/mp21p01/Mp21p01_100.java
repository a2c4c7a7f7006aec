/*
 * Swing window that adds new rows to the tartikli article table for one company and changes
 * existing ones. main copies seven command-line arguments into static session fields, loads
 * settings through IniXml, opens the shared JDBC connection con and only then builds the frame,
 * because the constructor already queries the database for its switches. Leaving the
 * article-number field calls citaj_podatke, which either loads the stored row and sets
 * w_dali_je_mjenjanje to 1, or marks the entry as new. Both the add and the change button run the
 * same chain of ctrl_ validators; add then goes through ins_data, ins_art, ins_slijedeci,
 * ins_barcode and clear_data, and change goes through ins_data1 and upd_art. The numbering helpers
 * donesi_slijedeci, donesi_slijedeci1 and donesi_slijedeci_veciod propose a free article number,
 * either from the tbroj counter or from a gap in the article group.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.mpvp.mp21p03.Mp21p03_1;
import hr.obradex.mpvp.mp21p03.Mp21p03_3;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RobAmb_Combo;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tjmjere_Combo;
import hr.obradex.util.Tpetgru_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/* ******************************************************************** */
/* Funkcija : GUI za ulaz podataka u tabelu artikala                    */
/* ******************************************************************** */

public class Mp21p01_100 extends MyJFrame implements ActionListener

{

	/**
	 * Integer format with grouping switched off, built in the constructor.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public static String w_prghelp     = "Mp21p01_100"; // za help

	/**
	 * Set by main from the IniXml option helpDirectory, with "N/A" as the fallback passed to get;
	 * the help button builds its path from it.
	 */
	public static String helpDirectory  = "";   // Direktorij za help
	/**
	 * This and the option fields below are filled by main from IniXml options of the same name,
	 * each with the "N/A" fallback.
	 */
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * Class name that main loads with Class.forName before it asks DriverManager for a connection.
	 */
	public static String dbDriver = "";
	/**
	 * The URL, user and password below are passed unchanged to DriverManager.getConnection in
	 * main.
	 */
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Shared connection opened in main and used by nearly every query in this class; the window
	 * listener closes it when the frame closes. If opening fails, the exception is only printed
	 * and the frame is still built.
	 */
	public static Connection con;
	/**
	 * Company number taken from args[0]. It is concatenated into almost every SQL statement and
	 * parsed with Integer.parseInt, so it must be numeric.
	 */
	public static String p_poduzece  ="0";
	/**
	 * Session values from args[1] to args[5]; p_trgovina and p_godina narrow the tbroj numbering
	 * rows, and all of them are passed on in the extra-information call.
	 */
	public static String p_nivo      ="0";
	public static String p_skladiste ="0";
	public static String p_trgovina  ="0";
	public static String p_godina    ="0";
	public static String p_status    ="0";
	/**
	 * Operator from args[6]; it is passed as ppp[6] to Mp21p03_1 or Mp21p03_3 once authorization
	 * succeeds.
	 */
	public static String p_operater  =""   ;


	// *********************************************************************
	// *********************************************************************
	// *********************************************************************

	protected JLabel poruka;

	public String werrmsg ="";

	//Fields for data entry
	public static JFormattedTextField w_sifart;
	/**
	 * Alphanumeric article code of up to 15 characters. ctrl_sifartc checks it for uniqueness, and
	 * when ambalaza is P, ctrl_char_art reads it as the number of the base article.
	 */
	public        JFormattedTextField w_sifartc;
	/**
	 * Full article name, limited to the length of its mask.
	 */
	public        JFormattedTextField w_nazart;
	/**
	 * Till name of exactly 15 mask positions; entering it copies the first 15 characters of the
	 * full name when the two texts differ.
	 */
	public        JFormattedTextField w_nazart1;
	/**
	 * Unit of measure, three mask characters, also fillable from the Tjmjere_Combo lookup.
	 */
	public        JFormattedTextField w_jmjere;
	/**
	 * One-character type code. ctrl_ambalaza accepts only R, U, N, P or A, and only R causes
	 * ins_zalihe to create a stock row.
	 */
	public        JFormattedTextField w_ambalaza;
	/**
	 * Content per unit, a decimal parsed with MyDouble.parseDouble when saving.
	 */
	public        JFormattedTextField w_sadrjm;
	/**
	 * Package size. It must be non-zero when the type code is P (see ctrl_char_art).
	 */
	public        JFormattedTextField w_pakoart;
	/**
	 * Goods group. It must be non-zero, have at most four digits and exist in trobgrup. Its value
	 * also selects the numbering strategy in donesi_slijedeci.
	 */
	public        JFormattedTextField w_sifrogr;
	/**
	 * Tax code. It starts at w_default_sifpor and must match a tporez row joined to tporstop with
	 * status 0.
	 */
	public        JFormattedTextField w_sifpor;
	public        JFormattedTextField w_minzal;
	public        JFormattedTextField w_maxzal;
	public        JFormattedTextField w_pet;
	public        JFormattedTextField w_lokacija;
	public        JFormattedTextField w_barcod;
	/**
	 * PET group with at most two characters. 0 is accepted even when tpetgru has no such row.
	 */
	public        JFormattedTextField w_petgru;
	/**
	 * Three extra group codes. They are read-only unless switches 12 to 14 from tchk are 1.
	 */
	public        JFormattedTextField w_sifrogr1;
	public        JFormattedTextField w_sifrogr2;
	public        JFormattedTextField w_sifrogr3;
	/**
	 * Status value that only upd_art writes; ins_art leaves it out of its column list.
	 */
	public        JFormattedTextField w_neaktivan;

	/**
	 * Initial item list for the barcode combo; it is empty, so the combo starts with no entries.
	 */
	public static String[] naziv = {};
	/**
	 * Barcodes typed for the current article and not yet saved. ins_barcode writes them after a
	 * successful insert, and clear_data replaces the vector with an empty one.
	 */
	static Vector vbarcod;

	public static String[] sifra = {};

	/**
	 * Field switches read positionally from tchk by read_chk. For the editable fields, 0 makes the
	 * field read-only and skips it in focus traversal. Switches 1 to 8 default to 1 and 9 to 14
	 * default to 0, so the defaults apply only where tchk has fewer rows.
	 */
	public static int t_chk_1 = 1;
	public static int t_chk_2 = 1;
	public static int t_chk_3 = 1;
	public static int t_chk_4 = 1;
	public static int t_chk_5 = 1;
	public static int t_chk_6 = 1;
	public static int t_chk_7 = 1;
	public static int t_chk_8 = 1;
	public static int t_chk_9  = 0;
	public static int t_chk_10 = 0;
	public static int t_chk_11 = 0;
	public static int t_chk_12 = 0;
	public static int t_chk_13 = 0;
	public static int t_chk_14 = 0;


	/**
	 * Copy of switch 9. When it is 1, a typed barcode longer than 13 characters is cut to its
	 * first 12, so "12345678901234" is stored as "123456789012".
	 */
	public static int w_lindi = 0;

	/**
	 * The oj value of the tvrdokum row for document 100. When it is 1, the tbroj counter is also
	 * filtered by store p_trgovina.
	 */
	public static int w_dali_100= 0; 
	// *******  globalna varijabla  za flag  100

	public static int w_dali_je_mjenjanje= 0;
	// *******  globalna varijabla, 
	// *******  ako je bilo unosa postavi na 1

	public static int w_dali_autom_slijedeci= 0;
	/**
	 * Goods group that was in effect when donesi_slijedeci last proposed a number.
	 * donesi_slijedeci1 reuses it to repeat the same strategy, and clear_data resets it to 0.
	 */
	public static int w_autom_robgrup    = 0;
	/**
	 * Switch 17 from Fun.GetChk. When it is 1, the alphanumeric code is converted to upper case on
	 * leaving the field and again in ctrl_sifartc.
	 */
	public static int w_dali_char_to_upper = 0;


	/**
	 * Editable combo in which barcodes are typed. Its listener checks each new entry against
	 * tbarcod before adding it to the list and to vbarcod.
	 */
	public JComboBox Cbarcod;

	/**
	 * Add button; its listener validates and then calls ins_data.
	 */
	public JButton wok;

	/**
	 * Tax code from setting SIFPOR; it is used as the initial and cleared value of w_sifpor.
	 */
	public static int w_default_sifpor = 0;
	/**
	 * Setting PRIMKA_VETURA; when it is 1, the change button is hidden.
	 */
	public static int w_primka_vetura = 0;

	/**
	 * Store numbers from settings DODAJ_ZAL_1 to DODAJ_ZAL_5. Each value above 0 makes ins_data
	 * call ins_zalihe for that store after a new article is inserted.
	 */
	public static int w_DODAJ_ZAL_1 = 0;
	public static int w_DODAJ_ZAL_2 = 0;
	public static int w_DODAJ_ZAL_3 = 0;
	public static int w_DODAJ_ZAL_4 = 0;
	public static int w_DODAJ_ZAL_5 = 0;


	//**************************************************************************************
	//**************************************************************************************
	//*****************************  METHODS  **********************************************
	//**************************************************************************************
	//**************************************************************************************
	public Mp21p01_100() throws  ParseException
	{
		// The settings reads below need con and p_poduzece, so main must set both before calling
		// this constructor.
		super.setTitle("Dodavanje novog artikla");

		// Switch 16 enables the retry path in ins_data, which picks a new number when the current
		// one was taken by someone else.
		w_dali_autom_slijedeci = Fun.GetChk(con,p_poduzece,"Mp21p01",16);

		w_dali_char_to_upper = Fun.GetChk(con,p_poduzece,"Mp21p01",17);

		// This parse has no fallback, unlike the settings read below, so the SIFPOR setting must
		// hold an integer.
		w_default_sifpor = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp21p01","SIFPOR").trim());

		// A missing or non-numeric PRIMKA_VETURA setting counts as 0.
		try{
			w_primka_vetura=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Kljuc_001","PRIMKA_VETURA").trim());}
		catch(Exception ep)
		{w_primka_vetura = 0;		    }

		// All five store settings share one try. If any of them fails to parse, all five are reset
		// to 0, including those already read.
		try{
			w_DODAJ_ZAL_1=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp21p01","DODAJ_ZAL_1").trim());
			w_DODAJ_ZAL_2=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp21p01","DODAJ_ZAL_2").trim());
			w_DODAJ_ZAL_3=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp21p01","DODAJ_ZAL_3").trim());
			w_DODAJ_ZAL_4=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp21p01","DODAJ_ZAL_4").trim());
			w_DODAJ_ZAL_5=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp21p01","DODAJ_ZAL_5").trim());}
		catch(Exception ep)
		{
			w_DODAJ_ZAL_1 = 0;
			w_DODAJ_ZAL_2 = 0;
			w_DODAJ_ZAL_3 = 0;
			w_DODAJ_ZAL_4 = 0;
			w_DODAJ_ZAL_5 = 0;
		}




		// Ovi integer formati ne smiju imati grupiranje 

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Without this, a number such as 12345 would be formatted with a grouping separator.
		cijeli_brojevi.setGroupingUsed(false);



		//Create a formatted text field.
		DecimalFormat f_sifart    = new DecimalFormat("#######0");
		// A MaskFormatter '*' accepts any character, and the number of stars fixes the field
		// length, here 15 characters.
		MaskFormatter f_sifartc   = new MaskFormatter("***************"); 
		MaskFormatter f_nazart    = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************"); 
		MaskFormatter f_nazart1   = new MaskFormatter("***************"); 
		MaskFormatter f_jmjere    = new MaskFormatter("***"); 
		MaskFormatter f_ambalaza  = new MaskFormatter("*"); 
		// Shared by the five quantity fields. It shows three decimals and thousands grouping, so
		// 1234.5 displays as 1,234.500 in the default locale's symbols.
		DecimalFormat f_kolicina  = new DecimalFormat("###,##0.000");
		DecimalFormat f_sifrogr   = new DecimalFormat("###0");
		DecimalFormat f_sifpor    = new DecimalFormat("###0");
		DecimalFormat f_lokacija = new DecimalFormat("#######0");
		MaskFormatter f_barcod = new MaskFormatter("******************************");
		DecimalFormat f_petgru    = new DecimalFormat("#0");

		// Each field gets its own formatter; the DecimalFormat ones hand back their text, which
		// the save methods parse again.
		w_sifart    = new JFormattedTextField(f_sifart);
		w_sifartc   = new JFormattedTextField(f_sifartc);
		w_nazart    = new JFormattedTextField(f_nazart);
		w_nazart1   = new JFormattedTextField(f_nazart1);
		w_jmjere    = new JFormattedTextField(f_jmjere);
		w_ambalaza  = new JFormattedTextField(f_ambalaza);
		w_sadrjm    = new JFormattedTextField(f_kolicina);
		w_pakoart   = new JFormattedTextField(f_kolicina);
		w_sifrogr   = new JFormattedTextField(f_sifrogr);
		w_sifpor    = new JFormattedTextField(f_sifpor);
		w_minzal    = new JFormattedTextField(f_kolicina);
		w_maxzal    = new JFormattedTextField(f_kolicina);
		w_pet       = new JFormattedTextField(f_kolicina);
		w_lokacija = new JFormattedTextField(f_lokacija);
		w_petgru    = new JFormattedTextField(f_petgru);

		w_sifrogr1  = new JFormattedTextField(f_sifrogr);
		w_sifrogr2  = new JFormattedTextField(f_sifrogr);
		w_sifrogr3  = new JFormattedTextField(f_sifrogr);

		w_barcod = new JFormattedTextField(f_barcod);

		// These starting values must match those in clear_data, which restores them after every
		// save or clear.
		w_sifart.setValue(new Integer(0));
		w_sifartc.setValue(new String(""));
		w_nazart.setValue(new String(""));   
		w_nazart1.setValue(new String(""));  
		w_jmjere.setValue(new String(""));   
		w_ambalaza.setValue(new String("R"));
		w_sadrjm.setValue(new Double(0.0)); 
		w_pakoart.setValue(new Double(0.0)); 
		w_sifrogr.setValue(new Integer(0));
		w_sifpor.setValue(new Integer(w_default_sifpor));     
		w_minzal.setValue(new Double(0.0)); 
		w_maxzal.setValue(new Double(0.0)); 
		w_pet.setValue(new Double(0.0)); 
		w_lokacija.setValue(new Integer(0)); 
		w_petgru.setValue(new Integer(0)); 
		w_sifrogr1.setValue(new Integer(0));
		w_sifrogr2.setValue(new Integer(0));
		w_sifrogr3.setValue(new Integer(0));

		w_barcod.setValue(new String(""));

		// Starts the list of pending barcodes for the first article.
		vbarcod = new Vector();

		// Each lookup combo is given the text field it fills and the company; the group, tax,
		// article, type, unit and PET lookups are placed next to their fields below.
		Trobgrup_Combo Csifrogr = 
				new Trobgrup_Combo(w_sifrogr, 25, Integer.parseInt(p_poduzece));		
		Tporez_Combo Csifpor =
				new Tporez_Combo(w_sifpor, 25, p_poduzece);		
		TartikliN_Combo Tartiklin = 
				new TartikliN_Combo(w_sifart,25, p_poduzece);		
		RobAmb_Combo Crobamb = 
				new RobAmb_Combo(w_ambalaza,25, Integer.parseInt(p_poduzece));
		Tjmjere_Combo Cjmjere = 
				new Tjmjere_Combo(w_jmjere,  p_poduzece);
		Tpetgru_Combo Cpetgru = 
				new Tpetgru_Combo(w_petgru,25, Integer.parseInt(p_poduzece));		

		Trobgrup_Combo Csifrogr1 = 
				new Trobgrup_Combo(w_sifrogr1, 25, Integer.parseInt(p_poduzece));		
		Trobgrup_Combo Csifrogr2 = 
				new Trobgrup_Combo(w_sifrogr2, 25, Integer.parseInt(p_poduzece));		
		Trobgrup_Combo Csifrogr3 = 
				new Trobgrup_Combo(w_sifrogr3, 25, Integer.parseInt(p_poduzece));		

		// Built from the empty naziv array, so the list holds only barcodes added during entry.
		Cbarcod  = new JComboBox (naziv);

		Cbarcod.setEditable(true);
		Cbarcod.setMaximumRowCount(25);

		// A barcode is accepted only when it was typed rather than picked (index below 0), an
		// article number above 0 is set, the text is not empty, and ctrl_barcode finds no existing
		// tbarcod row. Accepted codes go both into the visible list and into vbarcod.
		Cbarcod.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {


				// A typed value that is not in the list gives -1 here.
				int pp1=((JComboBox)e.getSource()).getSelectedIndex();

				// The article number is read from the field text, so a barcode can only be
				// attached once a positive number is entered.
				int pp2=Integer.parseInt(w_sifart.getText());

				String pp3=new String("");
				// getSelectedItem can return null, and toString then throws; the catch keeps pp3
				// empty, so that case adds nothing.
				try{
					pp3 = ((JComboBox)e.getSource()).getSelectedItem().toString();
				}catch(Exception e1){ }


				// Ako je barcoda vise od 13 podataka uzmi samo 12

				if(pp1 < 0 && pp2 > 0 && pp3.compareTo("") > 0 && ctrl_barcode(pp3))
				{	
					try{
						String pom =((JComboBox)e.getSource()).getSelectedItem().toString();
						// Applies the 13 and 12 character rule of w_lindi before the code is
						// stored.
						if(w_lindi==1 && pom.length()>13) {pom=pom.substring(0, 12);	}
						Cbarcod.addItem(pom);
						vbarcod.add(pom);
					}catch(Exception e1)	{ }
				}
				// Clearing the selection leaves the editor ready for the next code, which again
				// arrives with index -1.
				Cbarcod.setSelectedIndex(-1);


			}
		});

		Cbarcod.setActionCommand("Izaberi bar cod");

		//Create the labels.
		JLabel l_sifart    = new JLabel(Fun.Convert("[ifra artikla          "));
		// All label and tooltip texts pass through Fun.Convert before they are shown.
		JLabel l_sifartc   = new JLabel(Fun.Convert("Alfanumeri~ka {ifra    "));
		JLabel l_nazart    = new JLabel(Fun.Convert("Naziv artikla          "));
		JLabel l_nazart1   = new JLabel(Fun.Convert("Naziv za kasu          "));
		JLabel l_jmjere    = new JLabel(Fun.Convert("Jedinica mijere        "));
		JLabel l_ambalaza  = new JLabel(Fun.Convert("Roba/Ambala`a          "));
		JLabel l_sadrjm    = new JLabel(Fun.Convert("Sadr`aj jedinice mjere "));
		JLabel l_pakoart   = new JLabel(Fun.Convert("Pakovanje artikla      "));
		JLabel l_sifrogr   = new JLabel(Fun.Convert("Robna grupa            "));
		JLabel l_sifpor    = new JLabel(Fun.Convert("Porez                  "));
		JLabel l_minzal    = new JLabel(Fun.Convert("Minimalna zaliha       "));
		JLabel l_maxzal    = new JLabel(Fun.Convert("Maximalna zaliha       "));
		JLabel l_pet       = new JLabel(Fun.Convert("Povratna naknada amb.  "));
		JLabel l_lokacija = new JLabel(Fun.Convert("Lokacija artikla       "));
		JLabel l_barcode = new JLabel(Fun.Convert("Barcodovi              "));
		JLabel l_petgru    = new JLabel(Fun.Convert("PET grupa              "));
		JLabel l_sifrogr1   = new JLabel(Fun.Convert("Grupa 1                "));
		JLabel l_sifrogr2   = new JLabel(Fun.Convert("Grupa 2                "));
		JLabel l_sifrogr3   = new JLabel(Fun.Convert("Grupa 3                "));

		// Linking each label to its field lets accessibility tools and label mnemonics reach the
		// field.
		l_sifart.setLabelFor(w_sifart);

		l_sifartc.setLabelFor(w_sifartc);

		l_nazart.setLabelFor(w_nazart);		

		l_nazart1.setLabelFor(w_nazart1);		

		l_jmjere.setLabelFor(w_jmjere);		

		l_ambalaza.setLabelFor(w_ambalaza);

		l_sadrjm.setLabelFor(w_sadrjm);

		l_pakoart.setLabelFor(w_pakoart);

		l_sifrogr.setLabelFor(w_sifrogr);

		l_sifpor.setLabelFor(w_sifpor);

		l_minzal.setLabelFor(w_minzal);

		l_maxzal.setLabelFor(w_maxzal);

		l_pet.setLabelFor(w_pet);

		l_lokacija.setLabelFor(w_lokacija);

		l_petgru.setLabelFor(w_petgru);

		l_sifrogr1.setLabelFor(w_sifrogr1);

		l_sifrogr2.setLabelFor(w_sifrogr2);

		l_sifrogr3.setLabelFor(w_sifrogr3);


		//Add tool tips for fields

		w_sifart.setToolTipText(Fun.Convert("[ifra artikla "));
		// Tooltips give the meaning and example values of each field.
		w_sifartc.setToolTipText(Fun.Convert("Alfanumeri`ka {ifra artikla"));
		w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
		w_nazart1.setToolTipText(Fun.Convert("Naziv artikla koji se prenosi na kase"));
		w_jmjere.setToolTipText(Fun.Convert("jedinica mjere (L,KOM,KG,....)"));
		w_ambalaza.setToolTipText(Fun.Convert("Oznaka da li je artikal roba ili abalaza \n"+
				" A-ambala`a ili R-roba"));
		w_sadrjm.setToolTipText(Fun.Convert("Sadrzaj jedinice mjere (npr. pivo od pola litre ima jm L-litar a sadr`aj je 0,5 )"));
		w_pakoart.setToolTipText(Fun.Convert("Pakovanje artikla, za gornji primjer to bi bilo 20 "));
		w_sifrogr.setToolTipText(Fun.Convert("[ifra robne grupa"));
		w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
		w_minzal.setToolTipText(Fun.Convert("Minimalne zalihe"));
		w_maxzal.setToolTipText(Fun.Convert("Maximalne zalihe"));
		w_pet.setToolTipText(Fun.Convert("Povratna naknada za ambalažu"));
		w_lokacija.setToolTipText(Fun.Convert("Lokacija artikla"));
		w_petgru.setToolTipText(Fun.Convert("Grupa za PET"));
		w_sifrogr1.setToolTipText(Fun.Convert("Grupa 1"));
		w_sifrogr2.setToolTipText(Fun.Convert("Grupa 2"));
		w_sifrogr3.setToolTipText(Fun.Convert("Grupa 3"));

		// The status field is created after the others. It defaults to 0 and is reset to 0 by
		// clear_data.
		DecimalFormat f_neaktivan    = new DecimalFormat("#0");
		w_neaktivan    = new JFormattedTextField(f_neaktivan);
		w_neaktivan.setValue(new Integer(0));

		JLabel l_neaktivan = new JLabel(Fun.Convert("Neaktivan"));
		w_neaktivan.setToolTipText(Fun.Convert("9-svi ina\u010de po une\u0161enom statusu 0-aktivan 1-neaktivan"));
		w_neaktivan.setColumns(2);

		// read_chk must run before the switch tests below, because they read the values it loads.
		read_chk();

		// Each disabled switch makes its field both read-only and unfocusable, so Tab skips it;
		// clear_data later reapplies only the read-only part.
		if (t_chk_1 == 0 )
		{
			w_nazart1.setEditable(false);
			w_nazart1.setFocusable(false);
		}

		if (t_chk_2 == 0 ) 
		{
			w_sifartc.setEditable(false);
			w_sifartc.setFocusable(false);
		}

		if (t_chk_3 == 0 ) 
		{
			w_sadrjm.setEditable(false);
			w_sadrjm.setFocusable(false);
		}

		if (t_chk_4 == 0 ) 
		{
			w_pakoart.setEditable(false);
			w_pakoart.setFocusable(false);
		}

		if (t_chk_5 == 0 ) 
		{
			w_minzal.setEditable(false);
			w_minzal.setFocusable(false);
		}

		if (t_chk_6 == 0 ) 
		{
			w_maxzal.setEditable(false);
			w_maxzal.setFocusable(false);
		}

		if (t_chk_7 == 0 ) 
		{
			w_lokacija.setEditable(false);
			w_lokacija.setFocusable(false);
		}

		// Switch 8 covers the barcode combo; the focus listeners further down turn the combo back
		// on when the switch is 1.
		if (t_chk_8 == 0 ) 
		{
			Cbarcod.setEditable(false);
			Cbarcod.setFocusable(false);
		}

		// Switches 9 and 10 are not field switches; they feed w_lindi and ctrl_sifartc.
		if (t_chk_11 == 0 ) 
		{
			w_petgru.setEditable(false);
			w_petgru.setFocusable(false);
		}

		if (t_chk_12 == 0 ) 
		{
			w_sifrogr1.setEditable(false);
			w_sifrogr1.setFocusable(false);
		}

		if (t_chk_13 == 0 ) 
		{
			w_sifrogr2.setEditable(false);
			w_sifrogr2.setFocusable(false);
		}

		if (t_chk_14 == 0 ) 
		{
			w_sifrogr3.setEditable(false);
			w_sifrogr3.setFocusable(false);
		}


		// Column counts set the preferred widths used by pack.
		w_sifart.setColumns(5);
		w_sifartc.setColumns(10);
		w_nazart.setColumns(30);
		w_nazart1.setColumns(10);
		w_jmjere.setColumns(3);
		w_ambalaza.setColumns(1);
		w_sadrjm.setColumns(10);
		w_pakoart.setColumns(10);
		w_sifrogr.setColumns(5);
		w_sifpor.setColumns(5);
		w_minzal.setColumns(10);
		w_maxzal.setColumns(10);
		w_pet.setColumns(10);
		w_lokacija.setColumns(5);
		w_petgru.setColumns(2);
		w_sifrogr1.setColumns(5);
		w_sifrogr2.setColumns(5);
		w_sifrogr3.setColumns(5);

		w_sifart.requestFocus();

		// Single status line. Errors are shown in red and successful saves switch it to dark
		// green.
		poruka  = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);

		poruka.setForeground(Color.red);

		// Leaving the article-number field loads the stored row or marks a new entry. With switch
		// 8 on, it then reopens the barcode combo, overriding the lock citaj_podatke sets for an
		// existing article.
		w_sifart.addFocusListener(new FocusAdapter()
		{public void focusLost(FocusEvent e) { citaj_podatke(); 

		if(t_chk_8 ==1)
		{
			Cbarcod.setEditable(true);
			Cbarcod.setFocusable(true);
		}

		}});

		// Entering the alphanumeric code also reloads the article, so a number typed and then left
		// by mouse is still looked up.
		w_sifartc.addFocusListener(new FocusAdapter()
		{public void focusGained(FocusEvent e) { citaj_podatke();

		if(t_chk_8 ==1)
		{
			Cbarcod.setEditable(true);
			Cbarcod.setFocusable(true);
		}

		}});

		// On leaving the code it may be upper-cased first, so the uniqueness check compares the
		// stored form; ctrl_sifartc's result only sets the status message here.
		w_sifartc.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e) { 
				if(w_dali_char_to_upper == 1)
				w_sifartc.setValue(w_sifartc.getText().trim().toUpperCase());
			ctrl_sifartc(); 
			}});

		// Entering the name field reloads the article only while the alphanumeric code is blank.
		w_nazart.addFocusListener(new FocusAdapter()
		{public void focusGained(FocusEvent e) { if(w_sifartc.getText().trim().compareTo("") == 0) 
		citaj_podatke(); }});

		// Whenever the till name differs from the full name, entering it replaces it with the full
		// name padded with 15 spaces and cut to 15 characters. For example, "Mineral water 0.5L"
		// becomes "Mineral water 0" and "Pivo" becomes "Pivo" followed by 11 spaces.
		w_nazart1.addFocusListener(new FocusAdapter()
		{public void focusGained(FocusEvent e) {    if(w_nazart.getText().trim().compareTo(w_nazart1.getText().trim()) != 0)
		{  String ppp1 = w_nazart.getText().trim() + "               "; 
		ppp1=ppp1.substring(0,15); 
		w_nazart1.setValue(new String(ppp1)); }}});

		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		//Lay out the text controls and the labels.

		JPanel textControlsPane = new JPanel();
		// One GridBagConstraints object is reused for every cell, so each block below sets all the
		// values it depends on.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);


		{

			// Column 0, rows 0 to 19, holds the labels, all anchored left with no stretching.
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;      //reset to default
			c.weightx = 0.0;                       //reset to default
			c.weighty = 0.0;                       //reset to default
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sifart, c);		
			textControlsPane.add(l_sifart);	    
			c.gridx = 0;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sifartc, c);		
			textControlsPane.add(l_sifartc);	    
			c.gridx = 0;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_nazart, c);		
			textControlsPane.add(l_nazart);	    
			c.gridx = 0;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_nazart1, c);		
			textControlsPane.add(l_nazart1);	    
			c.gridx = 0;
			c.gridy = 4;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_jmjere, c);		
			textControlsPane.add(l_jmjere);	    
			c.gridx = 0;
			c.gridy = 5;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_ambalaza, c);		
			textControlsPane.add(l_ambalaza);	    
			c.gridx = 0;
			c.gridy = 6;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sadrjm, c);		
			textControlsPane.add(l_sadrjm);		    
			c.gridx = 0;
			c.gridy = 7;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_pakoart, c);		
			textControlsPane.add(l_pakoart);		    
			c.gridx = 0;
			c.gridy = 8;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sifrogr, c);		
			textControlsPane.add(l_sifrogr);		    
			c.gridx = 0;
			c.gridy = 9;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sifpor, c);		
			textControlsPane.add(l_sifpor);		    
			c.gridx = 0;
			c.gridy = 10;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_minzal, c);		
			textControlsPane.add(l_minzal);		    
			c.gridx = 0;
			c.gridy = 11;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_maxzal, c);		
			textControlsPane.add(l_maxzal);		    
			c.gridx = 0;
			c.gridy = 12;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_pet, c);		
			textControlsPane.add(l_pet);		    
			c.gridx = 0;
			c.gridy = 13;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_lokacija, c);		
			textControlsPane.add(l_lokacija);		    
			c.gridx = 0;
			c.gridy = 14;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_petgru, c);		
			textControlsPane.add(l_petgru);		    
			c.gridx = 0;
			c.gridy = 15;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_barcode, c);		
			textControlsPane.add(l_barcode);		    
			c.gridx = 0;
			c.gridy = 16;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sifrogr1, c);		
			textControlsPane.add(l_sifrogr1);		    
			c.gridx = 0;
			c.gridy = 17;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sifrogr2, c);		
			textControlsPane.add(l_sifrogr2);		    
			c.gridx = 0;
			c.gridy = 18;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sifrogr3, c);		
			textControlsPane.add(l_sifrogr3);		    
			c.gridx = 0;
			c.gridy = 19;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_neaktivan, c);		
			textControlsPane.add(l_neaktivan);		    

			c.anchor = GridBagConstraints.WEST;

			// Column 1 holds the input fields. Column 2, spanning two cells and anchored right,
			// holds the lookup combos beside their fields.
			c.gridx = 1;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifart, c);		
			textControlsPane.add(w_sifart);
			c.gridx = 2;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(Tartiklin, c);		
			textControlsPane.add(Tartiklin);

			c.gridx = 1;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifartc, c);		
			textControlsPane.add(w_sifartc);	    
			// The name field spans two columns because it is the widest input.
			c.gridx = 1;
			c.gridy = 2;
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(w_nazart, c);		
			textControlsPane.add(w_nazart);	    
			c.gridx = 1;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_nazart1, c);		
			textControlsPane.add(w_nazart1);	    
			c.gridx = 1;
			c.gridy = 4;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_jmjere, c);		
			textControlsPane.add(w_jmjere);		    
			// The anchor is switched to EAST for each combo and back to WEST for the next field,
			// because the constraints object carries it over.
			c.anchor = GridBagConstraints.EAST;
			c.gridx = 2;
			c.gridy = 4;
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(Cjmjere, c);		
			textControlsPane.add(Cjmjere);		    
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 1;
			c.gridy = 5;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_ambalaza, c);		
			textControlsPane.add(w_ambalaza);		    
			c.anchor = GridBagConstraints.EAST;
			c.gridx = 2;
			c.gridy = 5;
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(Crobamb, c);		
			textControlsPane.add(Crobamb);		    
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 1;
			c.gridy = 6;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sadrjm, c);		
			textControlsPane.add(w_sadrjm);		    
			c.gridx = 1;
			c.gridy = 7;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_pakoart, c);		
			textControlsPane.add(w_pakoart);		    
			c.gridx = 1;
			c.gridy = 8;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifrogr, c);		
			textControlsPane.add(w_sifrogr);
			c.anchor = GridBagConstraints.EAST;
			c.gridx = 2;
			c.gridy = 8;
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(Csifrogr, c);		
			textControlsPane.add(Csifrogr);		    
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 1;
			c.gridy = 9;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpor, c);		
			textControlsPane.add(w_sifpor);		    
			c.anchor = GridBagConstraints.EAST;
			c.gridx = 2;
			c.gridy = 9;
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(Csifpor, c);		
			textControlsPane.add(Csifpor);		    
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 1;
			c.gridy = 10;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_minzal, c);		
			textControlsPane.add(w_minzal);		    
			c.gridx = 1;
			c.gridy = 11;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_maxzal, c);		
			textControlsPane.add(w_maxzal);		    
			c.gridx = 1;
			c.gridy = 12;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_pet, c);		
			textControlsPane.add(w_pet);		    
			c.gridx = 1;
			c.gridy = 13;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_lokacija, c);		
			textControlsPane.add(w_lokacija);		    
			c.gridx = 1;
			c.gridy = 14;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_petgru, c);		
			textControlsPane.add(w_petgru);		    
			c.anchor = GridBagConstraints.EAST;
			c.gridx = 2;
			c.gridy = 14;
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(Cpetgru, c);		
			textControlsPane.add(Cpetgru);		    
			c.anchor = GridBagConstraints.WEST;
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 1;
			// The barcode combo takes both field columns of its row.
			c.gridy = 15;
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(Cbarcod, c);		
			textControlsPane.add(Cbarcod);		    
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 1;
			c.gridy = 16;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifrogr1, c);		
			textControlsPane.add(w_sifrogr1);
			c.anchor = GridBagConstraints.EAST;
			c.gridx = 2;
			c.gridy = 16;
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(Csifrogr1, c);		
			textControlsPane.add(Csifrogr1);		    
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 1;
			c.gridy = 17;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifrogr2, c);		
			textControlsPane.add(w_sifrogr2);
			c.anchor = GridBagConstraints.EAST;
			c.gridx = 2;
			c.gridy = 17;
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(Csifrogr2, c);		
			textControlsPane.add(Csifrogr2);		    
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 1;
			c.gridy = 18;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifrogr3, c);		
			textControlsPane.add(w_sifrogr3);
			c.anchor = GridBagConstraints.EAST;
			c.gridx = 2;
			c.gridy = 18;
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(Csifrogr3, c);		
			textControlsPane.add(Csifrogr3);		    
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 1;
			c.gridy = 19;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_neaktivan, c);		
			textControlsPane.add(w_neaktivan);		    
			// The status line spans the full width below all fields, in row 20.
			c.gridwidth = GridBagConstraints.REMAINDER; //end row
			c.anchor = GridBagConstraints.CENTER; //bottom
			c.gridx = 0;
			c.gridy = 20;
			gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);   
		}

		// Titled border with an empty title plus 5-pixel padding around the field grid.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));


		// Vertical box that holds the field panel above the button row.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p  = new JPanel();
		// Add and change buttons share the same validation chain and differ only in the save
		// method they call.
		wok = new JButton("Dodaj");		  wok.setMnemonic(KeyEvent.VK_D);
		JButton wok1 = new JButton("Mijenjaj");		wok1.setMnemonic(KeyEvent.VK_M);

		// With PRIMKA_VETURA set, only adding is offered.
		if(w_primka_vetura == 1)
			wok1.setVisible(false);		

		JButton wcancel = new JButton(Fun.Convert("Clear"));	  wcancel.setMnemonic(KeyEvent.VK_C);
		JButton whelp   = new JButton(Fun.Convert("Pomo}"));       whelp.setMnemonic(KeyEvent.VK_H);
		JButton wslijedeci = new JButton(Fun.Convert("Sljede\u0107i"));    wslijedeci.setMnemonic(KeyEvent.VK_S);

		JButton JB_dod_inf = new JButton("Dodatne informacije");
		JB_dod_inf.setMnemonic(KeyEvent.VK_I);

		// The extra-information button is shown only when the IniXml option veterinaMenu is
		// exactly "1".
		if(IniXml.opcije.get("veterinaMenu", "N/A").compareTo("1")!=0)
			JB_dod_inf.setVisible(false);



		// Builds the nine-entry parameter array for the extra-information program. Slots 0 to 5
		// carry the session, and slot 6 holds the program name during authorization before it is
		// replaced with the operator. Slot 7 holds the article number, or "0" when none is
		// entered.
		JB_dod_inf.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent event) {

				String[]	ppp={"","","","","","","","","" };
				ppp[0]=p_poduzece;
				ppp[1]=p_nivo;
				ppp[2]=p_skladiste;
				ppp[3]=p_trgovina;
				ppp[4]=p_godina;
				ppp[5]=p_status;
				ppp[6]="Mp21p03_1";

				// Setting ART_DODACI selects the program: 0 opens Mp21p03_1 and any other value
				// opens Mp21p03_3. It is parsed without a fallback.
				int w_kljuc001_art_dodaci=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Kljuc_001","ART_DODACI").trim());

				if(w_kljuc001_art_dodaci == 0)
				{
					// Authorization is checked against the array while slot 6 still names
					// Mp21p03_1.
					if(Autorizacija.Autorizacija(ppp))			
					{
						try{
						// A non-numeric number field throws here; the catch only prints the trace
						// and opens nothing.
						int yk =Integer.parseInt(w_sifart.getText().trim());
						if(yk > 0) 
						{ ppp[6]=p_operater;
						ppp[7]=w_sifart.getText().trim();
						Mp21p03_1.main(ppp);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));      
						}       
						else 
						{ ppp[6]=p_operater;
						ppp[7]="0";
						Mp21p03_1.main(ppp);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));      
						}
						}
						catch(Exception ep){ 	ep.printStackTrace();}					
					}
					else
					{
						// Fun.Greska is called with null when authorization is refused.
						Fun.Greska(null);
					}
				}
				else
				{
					if(Autorizacija.Autorizacija(ppp))			
					{
						// The same flow as above, except that it opens Mp21p03_3.
						try{int yk =Integer.parseInt(w_sifart.getText().trim());
						if(yk > 0) 
						{ ppp[6]=p_operater;
						ppp[7]=w_sifart.getText().trim();
						Mp21p03_3.main(ppp);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));      
						}
						else 
						{ ppp[6]=p_operater;
						ppp[7]="0";
						Mp21p03_3.main(ppp);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));      
						}
						}
						catch(Exception ep){ 	ep.printStackTrace();}									
					}
					else
					{
						Fun.Greska(null);
					}
				}
			}
		});



		// The validators short-circuit in this order: number, type, group, tax, PET group, then
		// code. The first one that fails sets the message and stops the chain, and ins_data runs
		// only when all of them pass.
		wok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				if(ctrl_sifart() && ctrl_ambalaza() && ctrl_sifrogr() && ctrl_sifpor() && ctrl_petgru() && ctrl_sifartc())
				{	ins_data();	}
			}
		});

		// The change path uses the same checks, so a change is held to the same rules as an
		// insert.
		wok1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				if(ctrl_sifart() && ctrl_ambalaza() && ctrl_sifrogr() && ctrl_sifpor() && ctrl_petgru() && ctrl_sifartc())
				{	ins_data1();	}
			}
		});

		// A non-zero number starts a search for the first free number at or above it. For example,
		// 150 with 150 and 151 taken proposes 152. With 0 the counter or group strategy of
		// donesi_slijedeci is used instead.
		wslijedeci.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if(w_sifart.getText().trim().compareTo("0") != 0  )
				{	donesi_slijedeci_veciod(Integer.parseInt(w_sifart.getText().trim()));
				}
				else
				{	donesi_slijedeci();	}
			}
		});

		// Clear resets the form to its starting values and drops any pending barcodes.
		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// Opens the PDF named after w_prghelp through Fun.run; errors are only printed.
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[]	ppp={ helpDirectory+"/" + w_prghelp + ".pdf" };
				try {

					Fun.run(ppp);  
				} catch (Exception e) { e.printStackTrace();	}

			}
		});

		p.add(wok);
		p.add(wok1);
		p.add(wcancel);
		p.add(whelp);
		p.add(JB_dod_inf);
		p.add(wslijedeci);
		// Buttons are laid out left to right in the order they were added.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		//Put everything together.
		JPanel contentPane = new JPanel();
		// The field area sits above the button row in one vertical box that becomes the content
		// pane.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}  // end of Mp21p01_100()

	/**
	 * The frame is registered as an ActionListener type, but every button uses its own anonymous
	 * listener, so this is never the path taken.
	 */
	public void actionPerformed(ActionEvent e) { }


	// *********************************************************************
	// *********************************************************************
	// *********************************************************************
	private boolean citaj_podatke()
	{
		// A blank or non-integer article number returns false before any query runs.
		try {
			Integer.parseInt(w_sifart.getText().trim());}
		catch(Exception sqle) { return false;	}

		try
		{		    
			// Reads the single article row for this company and number, with every column the form
			// shows.
			String sql="select   poduzece   ,   sifart     ,   sifartc    ,   nazart     ,   nazart1    "+
					",   jmjere     ,   ambalaza   ,   sadrjm     "+
					",   pakoart    ,   sifrogr    ,   sifpor 	"+
					",   minzal     ,   maxzal     ,   lokacija   "+
					",   pet        ,   petgru     ,   sifrogr1   "+
					",   sifrogr2   ,   sifrogr3   ,   neaktivan   "+
					"   from tartikli "+
					" where        poduzece    = "+p_poduzece+  
					"   and sifart   = "+w_sifart.getText().trim(); 

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// A found row fills every field, switches the form to change mode (w_dali_je_mjenjanje
			// = 1) and locks the barcode combo. When no row is found, the fields keep whatever
			// they last held, and only the message and mode change to new.
			if (rs.next())
			{
				w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart")));

				w_sifartc.setValue(Fun.myGetString(rs,"sifartc"));
				w_nazart.setValue(Fun.myGetString(rs,"nazart"));
				w_nazart1.setValue(Fun.myGetString(rs,"nazart1"));
				w_jmjere.setValue(Fun.myGetString(rs,"jmjere"));
				w_ambalaza.setValue(Fun.myGetString(rs,"ambalaza"));
				w_sadrjm.setValue(new Double(Fun.myGetDouble(rs,"sadrjm")));
				w_pakoart.setValue(new Double(Fun.myGetDouble(rs,"pakoart"))); 
				w_sifrogr.setValue(new Integer(Fun.myGetInt(rs,"sifrogr")));
				w_sifpor.setValue(new Integer(Fun.myGetInt(rs,"sifpor")));     
				w_minzal.setValue(new Double(Fun.myGetDouble(rs,"minzal"))); 
				w_maxzal.setValue(new Double(Fun.myGetDouble(rs,"maxzal"))); 
				w_lokacija.setValue(new Integer(Fun.myGetInt(rs,"lokacija")));
				w_pet.setValue(new Double(Fun.myGetDouble(rs,"pet"))); 
				w_petgru.setValue(new Integer(Fun.myGetInt(rs,"petgru"))); 
				w_sifrogr1.setValue(new Integer(Fun.myGetInt(rs,"sifrogr1")));
				w_sifrogr2.setValue(new Integer(Fun.myGetInt(rs,"sifrogr2")));
				w_sifrogr3.setValue(new Integer(Fun.myGetInt(rs,"sifrogr3")));

				w_neaktivan.setValue(new Integer(Fun.myGetInt(rs,"neaktivan")));

				poruka.setText(Fun.Convert("Mijenjanje"));      
				Cbarcod.setEditable(false);

				w_dali_je_mjenjanje=1;
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Novi artikal"));      
				Cbarcod.setEditable(true);

				w_dali_je_mjenjanje=0;
			}

			// Closing the result and statement releases them before the next focus event runs
			// another lookup.
			rs.close();

			stmt_read.close();}

		catch(Exception sqle)
		{	sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}

		// The result is true whenever the number parsed, even if the query threw.
		return true;
	}		


	// *********************************************************************
	// Funkcija : Briše podatke sa forme
	// *********************************************************************

	private boolean clear_data()
	{
		// These values repeat the constructor's initial values, including R as type and the
		// default tax code.
		w_sifart.setValue(new Integer(0));

		w_sifartc.setValue(new String(""));
		w_nazart.setValue(new String(""));   
		w_nazart1.setValue(new String(""));  
		w_jmjere.setValue(new String(""));   

		w_ambalaza.setValue(new String("R"));

		w_sadrjm.setValue(new Double(0.0)); 
		w_pakoart.setValue(new Double(0.0)); 
		w_sifrogr.setValue(new Integer(0));
		w_sifpor.setValue(new Integer(w_default_sifpor));     
		w_minzal.setValue(new Double(0.0)); 
		w_maxzal.setValue(new Double(0.0)); 
		w_lokacija.setValue(new Integer(0)); 

		w_pet.setValue(new Double(0.0)); 
		w_petgru.setValue(new Integer(0)); 
		w_sifrogr1.setValue(new Integer(0));
		w_sifrogr2.setValue(new Integer(0));
		w_sifrogr3.setValue(new Integer(0));

		w_neaktivan.setValue(new Integer(0));

		w_barcod.setValue(new String(""));

		// A new empty vector discards barcodes that were typed but not saved.
		vbarcod  = new Vector();

		// Focus goes back to the number field for the next entry.
		w_sifart.requestFocus();


		// The read-only switches are reapplied. The focusable state set in the constructor is left
		// as it is.
		if (t_chk_1 == 0 )
		{
			w_nazart1.setEditable(false);
		}

		if (t_chk_2 == 0 ) 
		{
			w_sifartc.setEditable(false);
		}

		if (t_chk_3 == 0 ) 
		{
			w_sadrjm.setEditable(false);
		}

		if (t_chk_4 == 0 ) 
		{
			w_pakoart.setEditable(false);
		}

		if (t_chk_5 == 0 ) 
		{
			w_minzal.setEditable(false);
		}

		if (t_chk_6 == 0 ) 
		{
			w_maxzal.setEditable(false);
		}

		if (t_chk_7 == 0 ) 
		{
			w_lokacija.setEditable(false);
		}

		if (t_chk_8 == 0 ) 
		{
			Cbarcod.setEditable(false);
		}

		if (t_chk_11 == 0 ) 
		{
			w_petgru.setEditable(false);
		}

		// The list is emptied and given one 30-space placeholder, then locked. Barcode entry
		// reopens only when a focus listener sees switch 8 set to 1.
		Cbarcod.removeAllItems();

		Cbarcod.addItem("                              ");
		Cbarcod.setEditable(false);

		// Back to new-entry mode, and the saved group for automatic numbering is forgotten.
		w_dali_je_mjenjanje=0;
		w_autom_robgrup = 0;

		return true;
	}


	// *********************************************************************
	// *********************************************************************
	// *********************************************************************
	// Funkcija : Kontrola 
	// *********************************************************************

	private boolean ctrl_sifart()
	{

		// All checks work on the trimmed text. Empty text, exactly "0", or more than nine
		// characters is rejected, so "1234567890" fails the length test.
		if(w_sifart.getText().trim().length() == 0 )
		{
			w_sifart.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre artikla je obavezan"));      
			return false;
		}

		if(w_sifart.getText().trim().compareTo("0") == 0 )
		{
			w_sifart.requestFocus();
			poruka.setText(Fun.Convert("[ifra artikla ne mo`e biti 0 !"));      
			return false;
		}

		if(w_sifart.getText().trim().length() > 9 )
		{
			w_sifart.requestFocus();
			poruka.setText(Fun.Convert("[ifra artikla smije imati najvi{e 9 znamenki"));      
			return false;
		}

		return true;
	}

	/**
	 * Beyond the format checks, the group must exist as a trobgrup row for this company. A query
	 * error also rejects it.
	 */
	private boolean ctrl_sifrogr()
	{

		// The rules are the same as for the article number, with a limit of four characters, so
		// 12345 is rejected.
		if(w_sifrogr.getText().trim().length() == 0 )
		{
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("Unos robne grupe je obavezan"));      
			return false;
		}

		if(w_sifrogr.getText().trim().compareTo("0") == 0 )
		{
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("[ifra robne grupe ne mo`e biti 0 !"));      
			return false;
		}

		if(w_sifrogr.getText().trim().length() > 4 )
		{
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("[ifra robne grupe smije imati najvi{e 4 znamenke"));      
			return false;
		}

		try
		{
			String sql = "select * from trobgrup where      poduzece  = "+p_poduzece+
					" and sifrogr   = "+w_sifrogr.getText(); 

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// An unknown group sets the message but, unlike the format checks above, does not move
			// the focus.
			if(!rs.next()        )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));      
				stmt_read.close();
				return false;
			}

			stmt_read.close();
		}
		catch(Exception sqle)
		{	sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		}

		return true;
	}


	/**
	 * The PET group may be 0 without any tpetgru row; any other value must exist in tpetgru for
	 * this company.
	 */
	private boolean ctrl_petgru()
	{

		if(w_petgru.getText().trim().length() == 0 )
		{
			w_petgru.requestFocus();
			poruka.setText(Fun.Convert("Unos pet grupe je obavezan"));      
			return false;
		}

		// More than two characters is rejected, so 100 fails before any query runs.
		if(w_petgru.getText().trim().length() > 2 )
		{
			w_petgru.requestFocus();
			poruka.setText(Fun.Convert("[ifra pet grupe smije imati najvi{e 4 znamenke"));      
			return false;
		}

		try
		{
			String sql = "select * from tpetgru where      poduzece  = "+p_poduzece+
					" and petgru   = "+w_petgru.getText(); 

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if(!rs.next()        )
			{
				// Only a non-zero value without a matching row is an error.
				if(Integer.parseInt(w_petgru.getText()) != 0)
				{    
					w_petgru.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("[ifra PET grupe ne postoji !! "));      
					stmt_read.close();
					return false;
				}
			}

			stmt_read.close();
		}
		catch(Exception sqle)
		{	sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		}

		return true;
	}


	/**
	 * Normalises the type code to upper case in the field itself, so "p" is stored as "P", then
	 * checks the allowed set.
	 */
	private boolean ctrl_ambalaza()
	{

		w_ambalaza.setValue(w_ambalaza.getText().trim().toUpperCase());

		if(w_ambalaza.getText().trim().compareTo("R") != 0 &&   
				w_ambalaza.getText().trim().compareTo("U") != 0 &&
				w_ambalaza.getText().trim().compareTo("N") != 0 &&
				w_ambalaza.getText().trim().compareTo("P") != 0 &&
				w_ambalaza.getText().trim().compareTo("A") != 0 
				)
		{
			w_ambalaza.requestFocus();
			poruka.setText(Fun.Convert("Mo`e biti samo R-roba, U-usluge , A-ambala`a, N-naknada !"));      
			return false;
		}

		// A P type also needs a valid base article, which ctrl_char_art checks.
		if(w_ambalaza.getText().trim().compareTo("P") == 0)
			return ctrl_char_art();

		return true;
	}

	/**
	 * For type P, the alphanumeric code must be the number of an existing article of this company,
	 * and the package size must be non-zero.
	 */
	private boolean ctrl_char_art()
	{

		try
		{
			String sql = "select * from tartikli where      poduzece  = "+p_poduzece+
					" and sifart = ?"; 

			// Fun.MyDebug receives the query text before it runs.
			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A code that is not an integer throws here and lands in the catch below, which shows
			// the same base-article message.
			stmt_read.setInt(1, Integer.parseInt(w_sifartc.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if(!rs.next()        )
			{
				w_sifartc.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(
						Fun.Convert("Kod pakovanje  u alfanumeri\u010dkoj \u0161ifri mora biti artikal \u010dije je ovo pakovanje ")); 
				stmt_read.close();
				return false;
			}

			// The package size is parsed from the field text with MyDouble.parseDouble; 0.000
			// counts as not entered.
			double pom_pak = MyDouble.parseDouble(w_pakoart.getText().trim());

			if(pom_pak == 0)			 
			{
				w_pakoart.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Kod pakovanje  se unosi pakovanje !! ")); 
				stmt_read.close();
				return false;
			}

			stmt_read.close();
		}
		catch(Exception sqle)
		{
			w_sifartc.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(
					Fun.Convert("Kod pakovanje  u alfanumeri\u010dkoj \u0161ifri mora biti artikal \u010dije je ovo pakovanje ")); 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}


	/**
	 * The format rules match the group check: not empty, not "0", at most four characters.
	 */
	private boolean ctrl_sifpor()
	{

		if(w_sifpor.getText().trim().length() == 0 )
		{
			w_sifpor.requestFocus();
			poruka.setText(Fun.Convert("Unos poreza je obavezan"));      
			return false;
		}

		if(w_sifpor.getText().trim().compareTo("0") == 0 )
		{
			w_sifpor.requestFocus();
			poruka.setText(Fun.Convert("[ifra poreza ne mo`e biti 0 !"));      
			return false;
		}

		if(w_sifpor.getText().trim().length() > 4 )
		{
			w_sifpor.requestFocus();
			poruka.setText(Fun.Convert("[ifra poreza smije imati najvi{e 4 znamenke"));      
			return false;
		}

		try
		{
			// The tax code must exist in tporez and have a tporstop row with status 0 for the same
			// company; either table lacking the row rejects it.
			String sql = "select *  "+   	
					" from tporez t1,tporstop t2 "+
					" where t1.poduzece = "+p_poduzece+	            	             
					" and   t1.poduzece = t2.poduzece "+            	                
					" and   t1.sifpor   = t2.sifpor "+
					" and   t2.status   = 0 "+
					" and  t1.sifpor    = "+w_sifpor.getText(); 

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (!rs.next())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra poreza ne postoji !! "));      
				w_sifpor.requestFocus();
				stmt_read.close();
				return false;
			}      

			stmt_read.close();
		}
		catch(Exception sqle)
		{	sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		}

		return true;
	}

	/**
	 * Returns false when tbarcod already holds this barcode for the company, naming the owning
	 * article from column 2, which holds the article number in the order ins_barcode inserts. A
	 * query error also returns false, so the barcode is not added.
	 */
	private boolean ctrl_barcode(String w_code)
	{
		try
		{
			String sql = "select * from tbarcod where      poduzece  = "+p_poduzece+
					" and barcode   = ?"; 

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_code);
			ResultSet rs = stmt_read.executeQuery();

			if(        rs.next()        )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Bar kod ve} postoji na artiklu ")+rs.getString(2).trim());      
				stmt_read.close();
				return false;
			}

			// A successful check clears any earlier message.
			poruka.setText(Fun.Convert(" "));      

			stmt_read.close();
		}
		catch(Exception sqle)

		{	sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		}

		return true;
	}

	/**
	 * Checks that no other article of this company already uses the alphanumeric code.
	 */
	private boolean ctrl_sifartc()
	{

		// With switch 10 off, the code is neither required nor checked.
		if(t_chk_10 == 0) return true;

		int w_kljuc001_char_sifra=0;

		// A missing or non-numeric CHAR_SIFRA setting counts as 0, which makes the code optional.
		try{
			w_kljuc001_char_sifra=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Kljuc_001","CHAR_SIFRA").trim());					}
		catch(Exception ep)
		{	w_kljuc001_char_sifra = 0;	}

		// An empty code passes when CHAR_SIFRA is 0. Otherwise it is required.
		if(w_sifartc.getText().trim().length() == 0 )
		{

			if(w_kljuc001_char_sifra == 0) return true;

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos [ifre je obavezan !!! "));      
			w_sifartc.requestFocus();
			return false;
		}

		// Upper-casing before the query makes the lookup match the stored upper-case form when
		// switch 17 is on.
		if(w_dali_char_to_upper==1)
		w_sifartc.setValue(w_sifartc.getText().trim().toUpperCase());

		try
		{
			// Stored codes are trimmed in SQL and the typed code in Java, so padding on either
			// side does not hide a duplicate.
			String sql = "select * from tartikli where      poduzece  = "+p_poduzece+
					" and trim(sifartc)  = ?"; 

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifartc.getText().trim());
			ResultSet rs = stmt_read.executeQuery();

			if(        rs.next()        )
			{
				// A hit on the same article number is accepted, so saving a change keeps the
				// article's own code.
				if(rs.getInt("sifart") ==  Integer.parseInt(w_sifart.getText()))
				{
					// ista sifra pripada ovom artiklu
				} else
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("[ifra artikla dobavlja\u0105a ve} postoji na artiklu"+rs.getString("sifart")+"  !! "));      
					stmt_read.close();
					return false;}
			}

			stmt_read.close();
		}
		catch(Exception sqle)
		{	sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		}

		return true;
	}
	// *********************************************************************
	// *********************************************************************
	// *********************************************************************
	// Funkcija : Snimanje podataka u bazu podataka
	// *********************************************************************

	private boolean ins_data()
	{



		// Existence is checked again just before inserting, because the number may have been taken
		// since the form was loaded.
		try
		{
			String sql = 
					"select sifart from tartikli "+
							" where      poduzece  = "+p_poduzece+                            
							" and   sifart  = "+w_sifart.getText();   

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next())
			{
				// In change mode the user is sent to the change button instead.
				if(w_dali_je_mjenjanje == 1)
				{
					Fun.ErrDialog(null,"Artikal ve} postoji !!! idi na mijenjanje ");
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Postoji tipka za mijenjanje "));      
					return false;
				}

				// With automatic numbering on, a clash means another user inserted that number
				// first. donesi_slijedeci1 moves the counter and proposes a new number, and the
				// user presses add again.
				if(w_dali_autom_slijedeci == 1)
				{
					donesi_slijedeci1();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Netko je bio br\u017ei i unesao artikal - pritisni ponovo DODAJ !! "));      
					return false;
				}

				Fun.ErrDialog(null,"Artikal ve} postoji !!! idi na mijenjanje ");
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikal ve} postoji !!! idi na mijenjanje "));      	 

				return false;
			}

			// The number and type are saved before ins_art, because ins_art ends with clear_data
			// and the form would then show 0 and R.
			int pomart= Integer.parseInt(w_sifart.getText().trim());
			String amb=w_ambalaza.getText().trim();
			ins_art();

			// Each configured store gets stock and price rows for the new article.
			if(w_DODAJ_ZAL_1 > 0)  ins_zalihe(w_DODAJ_ZAL_1, pomart, amb);
			if(w_DODAJ_ZAL_2 > 0)  ins_zalihe(w_DODAJ_ZAL_2, pomart, amb);
			if(w_DODAJ_ZAL_3 > 0)  ins_zalihe(w_DODAJ_ZAL_3, pomart, amb);
			if(w_DODAJ_ZAL_4 > 0)  ins_zalihe(w_DODAJ_ZAL_4, pomart, amb);
			if(w_DODAJ_ZAL_5 > 0)  ins_zalihe(w_DODAJ_ZAL_5, pomart, amb);

			stmt_read.close();

		}
		catch(Exception sqle)
		{	sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		}

		return true;

	}

	/**
	 * Updates only an existing row. When the number is not found, it tells the user to use add.
	 */
	private boolean ins_data1()
	{

		try
		{
			String sql = 
					"select sifart from tartikli "+
							" where      poduzece  = "+p_poduzece+                            
							" and   sifart  = "+w_sifart.getText();   

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next())
			{
				upd_art();

				stmt_read.close();

				return true;
			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Artikal ne postoji !!! idi na dodavanje "));      	 

			return false;
		}
		catch(Exception sqle)
		{	sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		}
	}

	/**
	 * Inserts the form as a new tartikli row. On success it stores the number as the counter,
	 * writes pending barcodes and clears the form.
	 */
	private boolean ins_art()
	{
		try
		{
			// Nineteen columns, company first; neaktivan is not among them.
			PreparedStatement stmt=con.prepareStatement(
					"insert into tartikli ("+
							"   poduzece   "+
							",   sifart     "+
							",   sifartc    "+
							",   nazart     "+
							",   nazart1    "+
							",   jmjere     "+
							",   ambalaza   "+
							",   sadrjm     "+
							",   pakoart    "+
							",   sifrogr    "+
							",   sifpor     "+
							",   minzal     "+
							",   maxzal     "+
							",   lokacija   "+
							",   pet        "+
							",   petgru     "+
							",   sifrogr1   "+
							",   sifrogr2   "+
							",   sifrogr3      "+
							" ) values   ("+
							" ?,?,?,?,?,  "+  //5 
							" ?,?,?,?,?,  "+  //10
							" ?,?,?,?,?,  "+  //15
							" ?,?,?,?  "+     //19
							")"); 

			// The numeric fields are parsed from their displayed text, so any parse error lands in
			// the catch and nothing is inserted.
			stmt.setInt(1,Integer.parseInt(p_poduzece));
			stmt.setInt(2,Integer.parseInt(w_sifart.getText()));
			stmt.setString(3,w_sifartc.getText());
			stmt.setString(4,w_nazart.getText());
			stmt.setString(5,w_nazart1.getText());
			stmt.setString(6,w_jmjere.getText());
			stmt.setString(7,w_ambalaza.getText());
			stmt.setDouble(8,MyDouble.parseDouble(w_sadrjm.getText()));
			stmt.setDouble(9,MyDouble.parseDouble(w_pakoart.getText()));
			stmt.setInt(10,Integer.parseInt(w_sifrogr.getText()));
			stmt.setInt(11,Integer.parseInt(w_sifpor.getText()));
			stmt.setDouble(12,MyDouble.parseDouble(w_minzal.getText()));
			stmt.setDouble(13,MyDouble.parseDouble(w_maxzal.getText()));
			stmt.setInt(14,Integer.parseInt(w_lokacija.getText()));
			stmt.setDouble(15,MyDouble.parseDouble(w_pet.getText()));
			stmt.setInt(16,Integer.parseInt(w_petgru.getText()));
			stmt.setInt(17,Integer.parseInt(w_sifrogr1.getText()));
			stmt.setInt(18,Integer.parseInt(w_sifrogr2.getText()));
			stmt.setInt(19,Integer.parseInt(w_sifrogr3.getText()));

			// The order matters here: ins_slijedeci and ins_barcode both read w_sifart, which
			// clear_data resets to 0.
			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");      	   
			ins_slijedeci();
			ins_barcode();
			clear_data();
		}
		catch(Exception sqle)
		{	
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());  	    
			return false;
		}

		return true;
	}


	/**
	 * Writes every editable column, including neaktivan, back to the row chosen by company and
	 * number, then clears the form. Pending barcodes are not written on this path.
	 */
	private boolean upd_art()
	{
		try
		{
			PreparedStatement stmt = con.prepareStatement(
					"update tartikli set "+
							"              sifartc  = ? "+	  
							" , nazart   = ? "+
							" , nazart1  = ? "+
							" , jmjere   = ? "+
							" , ambalaza = ? "+
							" , sadrjm   = ? "+
							" , pakoart  = ? "+
							" , sifrogr  = ? "+
							" , sifpor   = ? "+
							" , minzal   = ? "+
							" , maxzal   = ? "+
							" , lokacija = ? "+
							" , pet      = ? "+
							" , petgru   = ? "+
							" , sifrogr1 = ? "+
							" , sifrogr2 = ? "+
							" , sifrogr3 = ? "+
							" , neaktivan = ? "+
							" where                  poduzece = "+
							p_poduzece+
							"    and  sifart   = "+w_sifart.getText()); 

			// The parameter order follows the SET list; company and number are in the WHERE
			// clause, not in the parameters.
			stmt.setString(1,w_sifartc.getText());	  
			stmt.setString(2,w_nazart.getText());
			stmt.setString(3,w_nazart1.getText());
			stmt.setString(4,w_jmjere.getText());
			stmt.setString(5,w_ambalaza.getText());
			stmt.setDouble(6,MyDouble.parseDouble(w_sadrjm.getText()));
			stmt.setDouble(7,MyDouble.parseDouble(w_pakoart.getText()));
			stmt.setInt(8,Integer.parseInt(w_sifrogr.getText()));
			stmt.setInt(9,Integer.parseInt(w_sifpor.getText()));
			stmt.setDouble(10,MyDouble.parseDouble(w_minzal.getText()));
			stmt.setDouble(11,MyDouble.parseDouble(w_maxzal.getText()));
			stmt.setInt(12,Integer.parseInt(w_lokacija.getText()));
			stmt.setDouble(13,MyDouble.parseDouble(w_pet.getText()));
			stmt.setInt(14,Integer.parseInt(w_petgru.getText()));
			stmt.setInt(15,Integer.parseInt(w_sifrogr1.getText()));
			stmt.setInt(16,Integer.parseInt(w_sifrogr2.getText()));
			stmt.setInt(17,Integer.parseInt(w_sifrogr3.getText()));
			stmt.setInt(18,Integer.parseInt(w_neaktivan.getText()));

			// The form is cleared only after the update succeeds; on failure the entered values
			// stay on screen.
			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");      	   
			clear_data();
		}
		catch(Exception sqle) 
		{ 	sqle.printStackTrace();
		System.out.println(sqle.getMessage());  	    
		return false; 
		}

		return true;
	}

	/**
	 * Writes each pending barcode as a company, article and barcode row in tbarcod.
	 */
	private boolean ins_barcode()
	{
		try
		{  
			int i=0;

			// Each code is inserted with its own prepared statement under the current article
			// number.
			for(i=0; i<vbarcod.size();i++)
			{
				PreparedStatement stmt=con.prepareStatement(
						"insert into tbarcod values (?,?,?)");

				stmt.setInt(1,Integer.parseInt(p_poduzece));
				stmt.setInt(2,Integer.parseInt(w_sifart.getText()));
				stmt.setString(3,vbarcod.get(i).toString());

				stmt.executeUpdate();
			}
			for(i=0; i<vbarcod.size() ; i++)
			{ vbarcod.remove(i); }

		}catch(Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());  	    
			return false; }

		return true;
	}


	// *********************************************************************
	// *********************************************************************
	// *********************************************************************
	// Funkcija : Čita checkove iz tabele tchk za dati program
	// *********************************************************************

	private boolean read_chk()
	{

		// Loads the field switches from tchk for this company and program Mp21p01.
		try
		{
			// Rows are sorted by their first three columns, and the nth row's fifth column becomes
			// t_chk_n. Order, not any key value, decides which switch a row sets.
			String sql =
					"select * from tchk where  "+		
							"  poduzece     = "+ 
							p_poduzece   +         
							" and program  = 'Mp21p01' "+  
							" order by 1,2,3 ";    

			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			// With fewer rows, the remaining switches keep their defaults. A non-numeric value
			// jumps to the catch and leaves the later switches unread.
			if (rs.next())   // 01
			{ t_chk_1 = Integer.parseInt(rs.getString(5)); }          

			if (rs.next())   // 02
			{ t_chk_2 = Integer.parseInt(rs.getString(5)); } 

			if (rs.next())   // 03
			{ t_chk_3 = Integer.parseInt(rs.getString(5)); } 

			if (rs.next())   // 04
			{ t_chk_4 = Integer.parseInt(rs.getString(5)); } 

			if (rs.next())   // 05
			{ t_chk_5 = Integer.parseInt(rs.getString(5)); } 

			if (rs.next())   // 06
			{ t_chk_6 = Integer.parseInt(rs.getString(5)); } 

			if (rs.next())   // 07
			{ t_chk_7 = Integer.parseInt(rs.getString(5)); } 

			if (rs.next())   // 08
			{ t_chk_8 = Integer.parseInt(rs.getString(5)); } 

			// The ninth row also sets w_lindi, the barcode-shortening switch.
			if (rs.next())   // 09
			{ t_chk_9 = Integer.parseInt(rs.getString(5)); 
			w_lindi = Integer.parseInt(rs.getString(5));	
			}

			if (rs.next())   // 10
			{ t_chk_10 = Integer.parseInt(rs.getString(5)); } 

			if (rs.next())   // 11
			{ t_chk_11 = Integer.parseInt(rs.getString(5)); } 

			if (rs.next())   // 12
			{ t_chk_12 = Integer.parseInt(rs.getString(5)); } 

			if (rs.next())   // 13
			{ t_chk_13 = Integer.parseInt(rs.getString(5)); } 

			if (rs.next())   // 14
			{ t_chk_14 = Integer.parseInt(rs.getString(5)); } 

			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle)
		{   sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}   

		// The result is true even when the query failed.
		return true;
	}


	/**
	 * Proposes the next article number, either from the tbroj counter (group 0) or from the first
	 * gap in the chosen goods group.
	 */
	private void donesi_slijedeci()
	{
		try
		{  
			// Reads the oj value of document 100 again each time, so the counter filter follows
			// the current setting.
			String sql=" select oj from tvrdokum " +
					" where       poduzece = "+p_poduzece+
					" and    sifdok =  100 ";   

			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next())
			{   
				w_dali_100 = Integer.parseInt(rs.getString("oj"));
			}

			rs.close();
			stmt_read.close();

		}catch(Exception sqle) 	{   sqle.printStackTrace(); System.out.println(sqle.getMessage()); } 


		// Group 0 selects the counter. Any other group searches that group's numbers. The choice
		// is remembered for donesi_slijedeci1.
		int i  = 0;
		i = Integer.parseInt(w_sifrogr.getText());
		w_autom_robgrup = i; 


		if(i == 0)  //ako je fiksna   
		{
			Fun.MyDebug("------jedan----");

			try
			{   
				// Counter row for this company, year and document 100, also filtered by store when
				// w_dali_100 is 1.
				String sql="select * from tbroj where "+
						"      poduzece  = "+p_poduzece+ 
						" and   godina  = "+p_godina+
						" and   sifdok  = 100";  

				if(w_dali_100 == 1)
					sql=sql+"   and oj        = "+p_trgovina; 

				Statement stmt_read = con.createStatement();
				ResultSet rs 	    = stmt_read.executeQuery(sql);
				int ppp = 0;

				// Starts at counter + 1 and skips taken numbers: with counter 120 and 121 taken,
				// 122 is proposed. Without a tbroj row, the field is left unchanged.
				if(rs.next()) 
				{	ppp = Integer.parseInt(rs.getString(5));
				ppp++;

				// preskoci zauzete sifre
				for( ; ctrl_dali_slobodne(ppp) == false ; ppp++  )
				{
				}

				w_sifart.setValue(new Integer(ppp));
				}

				stmt_read.close();

			} catch(Exception sqle)			{   sqle.printStackTrace(); System.out.println(sqle.getMessage()); 			} 
		} else
		{
			try
			{   

				// Numbers of this group in ascending order, scanned for the first gap whose first
				// number is free.
				String sql="select sifart from tartikli where "+
						"      poduzece  = "+p_poduzece+                            
						" and sifrogr   = "+w_sifrogr.getText()+
						" order by sifart asc ";   

				Statement stmt_read = con.createStatement(); 
				ResultSet rs = stmt_read.executeQuery(sql);

				Fun.MyDebug("------dva----"+sql);

				int pom = 0;

				// For numbers 501, 502 and 505, the scan keeps 502, sees that 503 is below 505 and
				// free, and stops, so 503 is proposed. With no gap the result is the last number +
				// 1, and an empty group gives 1.
				while(rs.next())
				{
					if(pom == 0) 
					{  pom = rs.getInt("sifart"); 
					} else
					{ 
						if(pom+1 < (rs.getInt("sifart"))  && ctrl_dali_slobodne(pom+1))  
							break;
						else 
						{ pom	= rs.getInt("sifart"); 
						}}}   
				w_sifart.setValue(new Integer(pom+1));
				stmt_read.close();

			}  catch(Exception sqle){ sqle.printStackTrace();  System.out.println(sqle.getMessage());}
		}
	}     


	/**
	 * Returns true only when the company has no article with this number. An existing row or a
	 * query error gives false.
	 */
	private boolean ctrl_dali_slobodne(int sifart) 
	{
		try
		{   	  		
			String sql="select * from tartikli where "+
					"      poduzece  = "+p_poduzece+ 
					" and sifart  = "+sifart; 

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (!rs.next()) return true; 

			stmt_read.close();
			return false;

		} catch(Exception sqle)
		{
			sqle.printStackTrace(); 	 
			System.out.println(sqle.getMessage());  
			return false; 
		}
	}
	
	/**
	 * Used after an insert clash. ins_slijedeci first stores the taken number as the counter, then
	 * a new number is proposed with the strategy saved in w_autom_robgrup.
	 */
	private void donesi_slijedeci1() 
	{
		
      ins_slijedeci();

      try
      {   
    	  String sql=" select oj from tvrdokum " +
    	  " where       poduzece = "+p_poduzece+
    	  " and    sifdok =  100 ";   

    	  Statement stmt_read = con.createStatement(); 
    	  ResultSet rs = stmt_read.executeQuery(sql);

    	  if (rs.next())
    	  {   
    		  w_dali_100 = Integer.parseInt(rs.getString("oj"));
    	  }

    	  rs.close();
    	  stmt_read.close();

      }catch(Exception sqle) 	{   sqle.printStackTrace(); System.out.println(sqle.getMessage()); } 


      int i  = 0;
      i = w_autom_robgrup; 


      // The counter path proposes counter + 1 without the free-number loop. If 130 was taken and
      // just stored, 131 is proposed.
      if(i == 0)  //ako je fiksna   
      {
    	  try
    	  {   
    		  String sql="select * from tbroj where "+
    		  "      poduzece  = "+p_poduzece+ 
    		  " and   godina  = "+p_godina+
    		  " and   sifdok  = 100";  

    		  if(w_dali_100 == 1)
    			  sql=sql+"   and oj        = "+p_trgovina; 

    		  Statement stmt_read = con.createStatement();
    		  ResultSet rs 	    = stmt_read.executeQuery(sql);
              
    		  int ppp = 0;
    		  
    		  if(rs.next()) 
    		  	{	ppp = Integer.parseInt(rs.getString(5));
    		  	ppp++;
    		  	
     		  	w_sifart.setValue(new Integer(ppp));
    		  	}

    		  stmt_read.close();

    	  } catch(Exception sqle)			{   sqle.printStackTrace(); System.out.println(sqle.getMessage()); 			} 
      } else
      {
    	  // The group path repeats the gap search of donesi_slijedeci, using the group currently
    	  // in the field.
    	  try
    	  {   
    		  
    		  String sql="select sifart from tartikli where "+
    		  "      poduzece  = "+p_poduzece+                            
    		  " and sifrogr   = "+w_sifrogr.getText()+
    		  " order by sifart asc ";   

    		  Statement stmt_read = con.createStatement(); 
    		  ResultSet rs = stmt_read.executeQuery(sql);
    		  
    		  int pom = 0;
    		  
    		  while(rs.next())
    		  {
    			  if(pom == 0) 
    			  {  pom = rs.getInt("sifart"); 
    			  	} else
    			  { 
    			  	if(pom+1 < (rs.getInt("sifart"))  && ctrl_dali_slobodne(pom+1))  
    					break;
        			  else 
        			  { pom	= rs.getInt("sifart"); 
        			  }}}   
    		  w_sifart.setValue(new Integer(pom+1));
    		  stmt_read.close();
    		  
    	  }  catch(Exception sqle){ sqle.printStackTrace();  System.out.println(sqle.getMessage());}
      }
	}


	/**
	 * Stores the current article number as the document-100 counter for this company and year.
	 */
	private static void ins_slijedeci()
   {

      try
      {  
    	  String sql=" select oj from tvrdokum " +
    	  " where       poduzece = "+p_poduzece+
    	  " and    sifdok =  100 ";

    	  Statement stmt_read = con.createStatement();

    	  ResultSet rs = stmt_read.executeQuery(sql);

    	  if (rs.next())     {
    		  w_dali_100 = Integer.parseInt(rs.getString("oj"));
    	  }

    	  rs.close();
    	  stmt_read.close();

      }catch(Exception sqle) 	{ 
    	  sqle.printStackTrace(); 
    	  System.out.println(sqle.getMessage()); 
    	  } 

      // The store filter is added only when w_dali_100 is 1, matching how the counter is read.
      try
      {  
    	  String sql="";

    	  if(w_dali_100 == 1)
    		  sql=sql+"   and oj        = "+p_trgovina; 

    	  PreparedStatement stmt=con.prepareStatement(
    	  "update tbroj set " +	    
    	  "            broj  = ?   where poduzece  = "+
    	  p_poduzece+
    	  "  and  godina    = "+p_godina+
    	  "  and  sifdok    = 100 "+sql); 

    	  // The counter takes the value in the number field, so this must run before clear_data
    	  // resets it.
    	  stmt.setInt(1,Integer.parseInt(w_sifart.getText()));
    	  

    	  stmt.executeUpdate();

      }   catch(Exception sqle) 
      { sqle.printStackTrace(); 
      System.out.println(sqle.getMessage());}
   }

	/**
	 * Finds the first free number at or above wsifart. Each step asks for the smallest existing
	 * number in the range wsifart to 999999.
	 */
	private int donesi_slijedeci_veciod(int wsifart) 
	{

		ResultSet   rs;
		PreparedStatement stmt;

		try
		{   
            // This query uses IniXml.getConnection rather than con.
            stmt = IniXml.getConnection().prepareStatement(
  	        " select min(sifart)     from tartikli        where poduzece =    "+p_poduzece+
  	        "    and sifart   between  ? and 999999 ");    
    	
            rs = null;
          
            stmt.setInt(1,wsifart);

              rs = stmt.executeQuery();

            if (rs.next())
            {
            	int pom_sifart = Fun.myGetInt(rs,1);

                // A minimum above wsifart, or none at all, means wsifart is free: it is put in the
                // field and announced. Otherwise wsifart is taken and the search continues at
                // wsifart + 1. For example, with 150 and 151 present and 160 the next one, 150
                // leads to 151, then to 152, which is proposed.
                if( pom_sifart > wsifart || rs.getObject(1) == null)
                  {
               	  w_sifart.setValue(new Integer(wsifart));
	              poruka.setForeground(Color.green.darker());
	              poruka.setText(Fun.Convert("Slijede\u0107i redni broj artikla je " + wsifart));      	   
	                return wsifart;
             	 } else
  		            {
                 	donesi_slijedeci_veciod(wsifart+1);
                 	rs.close();stmt.close();
               	 }

                rs.close();stmt.close();
            }  


            rs.close();stmt.close();
          }
         catch(Exception sqle) 
         {
        	 sqle.printStackTrace(); 
        	 System.out.println(sqle.getMessage());
          }

   		return wsifart;
	}//donesi slijedeci veci od	

	
	/**
	 * Creates starting rows for a new article in one store: a zeroed tzalihe_mp stock row only for
	 * type R, then a zeroed tcijene price row for every type.
	 */
	private boolean ins_zalihe(int siftrg, int sifart, String amb)
	{
		
		// Types other than R skip the stock row but still get the price row.
		if(amb.compareTo("R") == 0 )
	   {
		try
		{
			PreparedStatement stmt=con.prepareStatement(
			"insert into tzalihe_mp values ( "+
		     " ?,?,?,?,?,?,?,?,?,?,"+
		     " ?,?,?,?,?,?)");
			   
			   // In tzalihe_mp the article comes before the store; in tcijene below, the store
			   // comes before the article.
			   stmt.setInt(1,Integer.parseInt(p_poduzece)); 
			   stmt.setInt(2,sifart);
			   stmt.setInt(3,siftrg);
			   stmt.setInt(4,Integer.parseInt(p_godina));  
			   // Date columns are set to null, and each of these calls has its own try, so one
			   // rejected null is only printed.
			   try{ stmt.setDate(5,null);} catch(Exception sqlf)
			   { System.out.println(sqlf); }
			   stmt.setInt(6,0);
			   stmt.setInt(7,0);
			   stmt.setDouble(8,0);      
			   stmt.setDouble(9,0);      
			   stmt.setDouble(10,0);
			   stmt.setDouble(11,0);
			   stmt.setDouble(12,0);       
			   stmt.setDouble(13,0);       
			   stmt.setInt(14,0);
			   try{ stmt.setDate(15,null);} catch(Exception sqlf)
			   { System.out.println(sqlf); } 
			   try{ stmt.setDate(16,null);} catch(Exception sqlf)
			   { System.out.println(sqlf); }

			   stmt.executeUpdate();

			   stmt.close();

		}catch(Exception e){}
		}

	// cijene
		
		try
		{
			PreparedStatement stmt=con.prepareStatement(
			"insert into tcijene values ( "+
		     " ?,?,?,?,?,?,?,?,?,?,"+
		     " ?,?,?)");
			   
			   stmt.setInt(1,Integer.parseInt(p_poduzece)); 
			   stmt.setInt(2,siftrg);
			   stmt.setInt(3,sifart);
			   stmt.setInt(4,0);  
			   stmt.setInt(5,0);  
			   try{ stmt.setDate(6,null);} catch(Exception sqlf)
			   { System.out.println(sqlf); }
			   stmt.setDouble(7,0.0);      
			   stmt.setDouble(8,0.0);      
			   stmt.setDouble(9,0.0);
			   stmt.setInt(10,0);
			   try{ stmt.setDate(11,null);} catch(Exception sqlf)
			   { System.out.println(sqlf); }
			   stmt.setInt(12,0);
			   // The last tcijene column receives the company number again.
			   stmt.setInt(13,Integer.parseInt(p_poduzece));

			   stmt.executeUpdate();

			   stmt.close();

		}catch(Exception e){}
			
       return true;
	}

	
	// *******************************************************************************
	// *******************************************************************************
	// *******************************************************************************
	// *******************************************************************************

	public static void main(String[] args) throws  ParseException
	{
		 
		
		// args must hold at least seven entries, in this order, or the array access throws before
		// any window is built.
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];

		try{
         // Loads the settings that back IniXml.opcije; a failure is printed and start-up
         // continues.
         IniXml.IniXml();
		} catch (Exception ep){ ep.printStackTrace(); }
        
        helpDirectory = (String) IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = (String) IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = (String) IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = (String) IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = (String) IniXml.opcije.get("dbUrl", "N/A");
        dbUser = (String) IniXml.opcije.get("dbUser", "N/A");
        dbPassword = (String) IniXml.opcije.get("dbPassword", "N/A");

		try
		{
			String databaseDriverName =  dbDriver;

			// The connection is opened before the frame is built, because the constructor reads
			// settings through con.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);        
		}
		catch(Exception sqle)
		{   sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}   

		// The constructor reads switches and fields from the static state set above.
		JFrame frame = new Mp21p01_100();

		// Closing the window closes the shared connection; errors while closing are only printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {con.close();}
				catch(Exception sqle)  {  sqle.printStackTrace();  System.out.println(sqle.getMessage());  } }});


		// Sized from the preferred sizes, centred by Fun.center, then shown.
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
	}
}

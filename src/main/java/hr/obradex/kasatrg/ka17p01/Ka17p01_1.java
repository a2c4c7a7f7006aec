package hr.obradex.kasatrg.ka17p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.MaskFormatter;

//*******************************************************
//*  Ka17p01_1():  specifikacija novca u kasi
//*******************************************************
public class Ka17p01_1 extends MyJFrame {

	private static final long serialVersionUID = 1L;

	// ------ DEFINICIJE VARIJABLI ---------------
	public String w_prghelp = "Ka17p01_1";

	/**
	 * Filled from the ini options in the constructor. The help button joins helpDirectory, a
	 * slash, w_prghelp and ".pdf" into the path it hands to Fun.run.
	 */
	public String helpDirectory = "";		//help direktoriji
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";		//---- spajanje na bazu
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	/**
	 * Reassigned from IniXml.getConnection() at the start of every database method and several
	 * times in the OK handler. The transaction opened by OK therefore spans the helper methods
	 * only as far as getConnection hands back the same connection on each call.
	 */
	public Connection con; 


	//------------ ostala polja
	public int wbrojac = 999;
	protected JLabel poruka;
	public String sql_where = " ";

	/**
	 * Context copied from args[0] to args[6] in the constructor and kept as strings. w_poduzece,
	 * w_godina, w_trgovina and w_skladiste are parsed with Integer.parseInt(trim()) each time a
	 * query binds them, so a non-numeric value fails only inside a database method, which then
	 * returns false. w_godina also selects the currency set. w_nivo and w_status only travel to
	 * the print authorization.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
		public String w_skladiste = "0";                    
		public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	
	/**
	 * Specification number taken from args[7]. The value 0, which is also used when args[7] is
	 * absent or not an integer, makes the constructor ask citaj_broj_spec for the next free number
	 * instead of loading stored rows.
	 */
	public int    w_spec = 0;

	Ka17p01_1 f1;

	JTable jt;

	/**
	 * Piece counts, one field per line. w_1 to w_18 hold whole numbers that ctrl_sume multiplies
	 * by the face value in the matching w_l field. w_19 has a two-decimal format and is added to
	 * the total as an amount on its own, not multiplied.
	 */
	public JFormattedTextField  w_1;
	public JFormattedTextField  w_2;
	public JFormattedTextField  w_3;
	public JFormattedTextField  w_4;
	public JFormattedTextField  w_5;
	public JFormattedTextField  w_6;
	public JFormattedTextField  w_7;
	public JFormattedTextField  w_8;
	public JFormattedTextField  w_9;
	public JFormattedTextField  w_10;
	public JFormattedTextField  w_11;
	public JFormattedTextField  w_12;
	public JFormattedTextField  w_13;
	public JFormattedTextField  w_14;
	public JFormattedTextField  w_15;
	public JFormattedTextField  w_16;
	public JFormattedTextField  w_17;
	public JFormattedTextField  w_18;
	public JFormattedTextField  w_19;

	public JFormattedTextField  w_l1;
	public JFormattedTextField  w_l2;
	public JFormattedTextField  w_l3;
	public JFormattedTextField  w_l4;
	public JFormattedTextField  w_l5;
	public JFormattedTextField  w_l6;
	public JFormattedTextField  w_l7;
	public JFormattedTextField  w_l8;
	public JFormattedTextField  w_l9;
	public JFormattedTextField  w_l10;
	public JFormattedTextField  w_l11;
	public JFormattedTextField  w_l12;
	public JFormattedTextField  w_l13;
	public JFormattedTextField  w_l14;
	public JFormattedTextField  w_l15;
	public JFormattedTextField  w_l16;
	public JFormattedTextField  w_l17;
	public JFormattedTextField  w_l18;
	public JFormattedTextField  w_l19;

	/**
	 * Per-line subtotals, count times face value. ctrl_sume writes ws_1 to ws_18 after each
	 * successful recalculation. They are disabled, display-only fields.
	 */
	public JFormattedTextField  ws_1;
	public JFormattedTextField  ws_2;
	public JFormattedTextField  ws_3;
	public JFormattedTextField  ws_4;
	public JFormattedTextField  ws_5;
	public JFormattedTextField  ws_6;
	public JFormattedTextField  ws_7;
	public JFormattedTextField  ws_8;
	public JFormattedTextField  ws_9;
	public JFormattedTextField  ws_10;
	public JFormattedTextField  ws_11;
	public JFormattedTextField  ws_12;
	public JFormattedTextField  ws_13;
	public JFormattedTextField  ws_14;
	public JFormattedTextField  ws_15;
	public JFormattedTextField  ws_16;
	public JFormattedTextField  ws_17;
	public JFormattedTextField  ws_18;
	public JFormattedTextField  ws_19;

	/**
	 * w_total and w_razlika are outputs of ctrl_sume. w_kontrolna is the amount the user expects,
	 * and w_razlika is measured against it. w_brojspec holds the specification number that every
	 * k_tspec query and the counter update key on. w_oper and w_komentar are saved on every row.
	 */
	public JFormattedTextField  w_total;
	public JFormattedTextField  w_razlika;
	public JFormattedTextField  w_brojspec;
	public JFormattedTextField  w_oper;
	public JFormattedTextField  w_komentar;
	public JFormattedTextField  w_kontrolna;
	public int w_y = 0;

	private Font numericFont;
	private Font labelFont;
	private Font tableFont;
	private Font totalFont;

	String s_where = "";

	JLabel linija1;
	JLabel linija2;

	/**
	 * Date of the specification, formatted with the ini dateFormat pattern. ins_all does not use
	 * its parsed value; it slices the field's text by character position.
	 */
	public JFormattedTextField w_sysdat;

	/**
	 * Three labels per line: l_n_1 before the count, l_n_2 before the face value with the currency
	 * sign, and l_n_3 "=" before the subtotal.
	 */
	JLabel l_1_1;
	JLabel l_1_2;
	JLabel l_1_3;
	JLabel l_2_1;
	JLabel l_2_2;
	JLabel l_2_3;
	JLabel l_3_1;
	JLabel l_3_2;
	JLabel l_3_3;
	JLabel l_4_1;
	JLabel l_4_2;
	JLabel l_4_3;
	JLabel l_5_1;
	JLabel l_5_2;
	JLabel l_5_3;
	JLabel l_6_1;
	JLabel l_6_2;
	JLabel l_6_3;
	JLabel l_7_1;
	JLabel l_7_2;
	JLabel l_7_3;
	JLabel l_8_1;
	JLabel l_8_2;
	JLabel l_8_3;
	JLabel l_9_1;
	JLabel l_9_2;
	JLabel l_9_3;
	JLabel l_10_1;
	JLabel l_10_2;
	JLabel l_10_3;
	JLabel l_11_1;
	JLabel l_11_2;
	JLabel l_11_3;
	JLabel l_12_1;
	JLabel l_12_2;
	JLabel l_12_3;
	JLabel l_13_1;
	JLabel l_13_2;
	JLabel l_13_3;
	JLabel l_14_1;
	JLabel l_14_2;
	JLabel l_14_3;
	JLabel l_15_1;
	JLabel l_15_2;
	JLabel l_15_3;
	JLabel l_16_1;
	JLabel l_16_2;
	JLabel l_16_3;
	JLabel l_17_1;
	JLabel l_17_2;
	JLabel l_17_3;
	JLabel l_18_1;
	JLabel l_18_2;
	JLabel l_18_3;
	JLabel l_19_1;
	JLabel l_19_2;
	JLabel l_19_3;

	/**
	 * Counter value last read from tbroj by citaj_broj_spec, also copied into w_brojspec.
	 */
	int w_brojac_x = 0;

	JButton JB_izlaz;

	//----------------------------------------------------------
	//----------------- INICIJALIZACIJA ------------------------
	//----------------------------------------------------------
	public Ka17p01_1(String [] args) throws ParseException {
		// Builds the form and loads its data before returning, so main only has to make it
		// visible. args[0] to args[6] are read without a bounds check, so fewer than seven entries
		// throws out of the constructor. The declared ParseException can come from the
		// MaskFormatter patterns below.
		super();

		setTitle(Fun.Convert("Specifikacija"));
		f1 = this;
		f1.setSize(500,670);
		Fun.center(f1);

		//----------------- PARAMETRI ---------------------
		w_poduzece    = args[0];
		w_nivo        = args[1];
		w_skladiste   = args[2];
		w_trgovina    = args[3];
		w_godina      = args[4];
		w_status      = args[5];    
		w_operater    = args[6];
		try {
			// Any failure leaves 0, including a missing eighth argument or text such as "abc".
			// That value later triggers the counter lookup at the end of the constructor.
			w_spec        = Integer.parseInt(args[7].trim());
		} catch (Exception ep) {
			w_spec = 0;
		}

		// ------------ CITANJE IZ INI FILE -----------------
		try { IniXml.IniXml(); } catch (Exception e1) { }




		helpDirectory     = IniXml.opcije.get("helpDirectory","mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory" ,"mujo");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","mujo");
		acrobatpath       = IniXml.opcije.get("acrobatpath","mujo");
		// dateFormat drives the w_sysdat formatter, so its pattern decides the text that ins_all
		// later cuts into day, month and year.
		dateFormat        = IniXml.opcije.get("dateFormat", "mujo");

		// The windowClosing handler is empty. The Exit button is the path in this class that hides
		// and disposes the frame.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

			}
		});

		//-----------------  FORMATI ZA POLJA ---------------
		DecimalFormat    f_komada      = new DecimalFormat   ("######0"); 
		DecimalFormat    f_komadal      = new DecimalFormat   ("###0.00"); 
		DecimalFormat    f_komadaw      = new DecimalFormat   ("#####0.00"); 
		DecimalFormat    f_suma      = new DecimalFormat   ("###,##0.00"); 
		DecimalFormat    f_total      = new DecimalFormat   ("#,###,##0.00"); 
		DecimalFormat    f_brojspec      = new DecimalFormat   ("#####0"); 
		// A '*' in a MaskFormatter accepts any character, so these masks allow 16 and 32
		// characters of free text. Shorter text is padded to the mask length, which is why ins_all
		// trims operator and comment before saving.
		MaskFormatter    f_oper = new MaskFormatter("****************");  
		MaskFormatter    f_komentar = new MaskFormatter("********************************");  

		// Starts at today's date, so a new specification is dated now unless citaj_podatke
		// replaces it with the stored date.
		w_sysdat  = new JFormattedTextField(new SimpleDateFormat(dateFormat));  
		w_sysdat.setValue(new Date());
		w_sysdat.setColumns(6);
		
		JLabel l_sysdat  = new JLabel(Fun.Convert("Datum")); 		
		w_sysdat.setToolTipText(Fun.Convert("Datum specifikacije"));      

		w_1  = new JFormattedTextField(f_komada);  
		w_2  = new JFormattedTextField(f_komada);  
		w_3  = new JFormattedTextField(f_komada);  
		w_4  = new JFormattedTextField(f_komada);  
		w_5  = new JFormattedTextField(f_komada);  
		w_6  = new JFormattedTextField(f_komada);  
		w_7  = new JFormattedTextField(f_komada);  
		w_8  = new JFormattedTextField(f_komada);  
		w_9  = new JFormattedTextField(f_komada);  
		w_10  = new JFormattedTextField(f_komada);  
		w_11  = new JFormattedTextField(f_komada);  
		w_12  = new JFormattedTextField(f_komada);  
		w_13  = new JFormattedTextField(f_komada);  
		w_14  = new JFormattedTextField(f_komada);  
		w_15  = new JFormattedTextField(f_komada);  
		w_16  = new JFormattedTextField(f_komada);  
		w_17  = new JFormattedTextField(f_komada);  
		w_18  = new JFormattedTextField(f_komada);  
		w_19  = new JFormattedTextField(f_komadaw);  

		// Every count starts at 0 so ctrl_sume can parse all fields even when no stored rows are
		// loaded.
		w_1.setValue(new Integer (0));
		w_2.setValue(new Integer (0));
		w_3.setValue(new Integer (0));
		w_4.setValue(new Integer (0));
		w_5.setValue(new Integer (0));
		w_6.setValue(new Integer (0));
		w_7.setValue(new Integer (0));
		w_8.setValue(new Integer (0));
		w_9.setValue(new Integer (0));
		w_10.setValue(new Integer (0));
		w_11.setValue(new Integer (0));
		w_12.setValue(new Integer (0));
		w_13.setValue(new Integer (0));
		w_14.setValue(new Integer (0));
		w_15.setValue(new Integer (0));
		w_16.setValue(new Integer (0));
		w_17.setValue(new Integer (0));
		w_18.setValue(new Integer (0));
		w_19.setValue(new Integer (0));

		w_1.setColumns(6);
		w_2.setColumns(6);
		w_3.setColumns(6);
		w_4.setColumns(6);
		w_5.setColumns(6);
		w_6.setColumns(6);
		w_7.setColumns(6);
		w_8.setColumns(6);
		w_9.setColumns(6);
		w_10.setColumns(6);
		w_11.setColumns(6);
		w_12.setColumns(6);
		w_13.setColumns(6);
		w_14.setColumns(6);
		w_15.setColumns(6);
		w_16.setColumns(6);
		w_17.setColumns(6);
		w_18.setColumns(6);
		w_19.setColumns(6);

		w_1.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_2.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_3.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_4.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_5.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_6.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_7.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_8.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_9.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_10.setHorizontalAlignment( JTextField.RIGHT );
		w_11.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_12.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_13.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_14.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_15.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_16.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_17.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_18.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_19.setHorizontalAlignment( JTextField.RIGHT ); 	


		w_l1  = new JFormattedTextField(f_komada);  
		w_l2  = new JFormattedTextField(f_komada);  
		w_l3  = new JFormattedTextField(f_komada);  
		w_l4  = new JFormattedTextField(f_komada);  
		w_l5  = new JFormattedTextField(f_komada);  
		w_l6  = new JFormattedTextField(f_komada);  
		w_l7  = new JFormattedTextField(f_komada);  
		w_l8  = new JFormattedTextField(f_komada);  
		w_l9  = new JFormattedTextField(f_komadal);  
		w_l10  = new JFormattedTextField(f_komadal);  
		w_l11  = new JFormattedTextField(f_komadal);  
		w_l12  = new JFormattedTextField(f_komadal);  
		w_l13  = new JFormattedTextField(f_komadal);  
		w_l14  = new JFormattedTextField(f_komadal);  
		w_l15  = new JFormattedTextField(f_komadal);  
		w_l16  = new JFormattedTextField(f_komadal);  
		w_l17  = new JFormattedTextField(f_komadal);  
		w_l18  = new JFormattedTextField(f_komadal);  
		w_l19  = new JFormattedTextField(f_komadal);  


		if ( Fun.Str2Int(w_godina) < 2023 )
		{
			w_l1.setValue(new Integer (1000));
			w_l2.setValue(new Integer (500));
			w_l3.setValue(new Integer (200));
			w_l4.setValue(new Integer (100));
			w_l5.setValue(new Integer (50));
			w_l6.setValue(new Integer (20));
			w_l7.setValue(new Integer (10));
			w_l8.setValue(new Integer (5));

			w_l9.setValue(new Integer (25));
			w_l10.setValue(new Integer (5));
			w_l11.setValue(new Integer (2));
			w_l12.setValue(new Integer (1));
			w_l13.setValue(new Double (0.5));
			w_l14.setValue(new Double (0.2));
			w_l15.setValue(new Double (0.1));
			w_l16.setValue(new Double (0.05));
			w_l17.setValue(new Double (0.02));
			w_l18.setValue(new Double (0.01));
			w_l19.setValue(new Double (1.00));
		}
		else //------------ ovo je EURO ---------------
		{
			w_l1.setValue(new Integer (500));
			w_l2.setValue(new Integer (200));
			w_l3.setValue(new Integer (100));
			w_l4.setValue(new Integer (50));
			w_l5.setValue(new Integer (20));
			w_l6.setValue(new Integer (10));
			w_l7.setValue(new Integer (5));
			w_l8.setValue(new Integer (2));

			w_l9.setValue(new Integer (1));
			w_l10.setValue(new Double (0.5));
			w_l11.setValue(new Double (0.2));
			w_l12.setValue(new Double (0.1));
			w_l13.setValue(new Double (0.05));
			w_l14.setValue(new Double (0.02));
			w_l15.setValue(new Double (0.01));
			w_l16.setValue(new Double (0.00));
			w_l17.setValue(new Double (0.00));
			w_l18.setValue(new Double (0.00));
			w_l19.setValue(new Double (1.00));

		}
		w_l1.setColumns(6);
		w_l2.setColumns(6);
		w_l3.setColumns(6);
		w_l4.setColumns(6);
		w_l5.setColumns(6);
		w_l6.setColumns(6);
		w_l7.setColumns(6);
		w_l8.setColumns(6);
		w_l9.setColumns(6);
		w_l10.setColumns(6);
		w_l11.setColumns(6);
		w_l12.setColumns(6);
		w_l13.setColumns(6);
		w_l14.setColumns(6);
		w_l15.setColumns(6);
		w_l16.setColumns(6);
		w_l17.setColumns(6);
		w_l18.setColumns(6);
		w_l19.setColumns(6);

		// Face values are not editable on screen; citaj_podatke is the only place that changes
		// them after construction.
		w_l1.setEnabled(false);
		w_l2.setEnabled(false);
		w_l3.setEnabled(false);
		w_l4.setEnabled(false);
		w_l5.setEnabled(false);
		w_l6.setEnabled(false);
		w_l7.setEnabled(false);
		w_l8.setEnabled(false);
		w_l9.setEnabled(false);
		w_l10.setEnabled(false);
		w_l11.setEnabled(false);
		w_l12.setEnabled(false);
		w_l13.setEnabled(false);
		w_l14.setEnabled(false);
		w_l15.setEnabled(false);
		w_l16.setEnabled(false);
		w_l17.setEnabled(false);
		w_l18.setEnabled(false);
		w_l19.setEnabled(false);

		ws_1  = new JFormattedTextField(f_suma);  
		ws_2  = new JFormattedTextField(f_suma);  
		ws_3  = new JFormattedTextField(f_suma);  
		ws_4  = new JFormattedTextField(f_suma);  
		ws_5  = new JFormattedTextField(f_suma);  
		ws_6  = new JFormattedTextField(f_suma);  
		ws_7  = new JFormattedTextField(f_suma);  
		ws_8  = new JFormattedTextField(f_suma);  
		ws_9  = new JFormattedTextField(f_suma);  
		ws_10  = new JFormattedTextField(f_suma);  
		ws_11  = new JFormattedTextField(f_suma);  
		ws_12  = new JFormattedTextField(f_suma);  
		ws_13  = new JFormattedTextField(f_suma);  
		ws_14  = new JFormattedTextField(f_suma);  
		ws_15  = new JFormattedTextField(f_suma);  
		ws_16  = new JFormattedTextField(f_suma);  
		ws_17  = new JFormattedTextField(f_suma);  
		ws_18  = new JFormattedTextField(f_suma);  
		ws_19  = new JFormattedTextField(f_suma);  

		ws_1.setValue(new Double (0));
		ws_2.setValue(new Double (0));
		ws_3.setValue(new Double (0));
		ws_4.setValue(new Double (0));
		ws_5.setValue(new Double (0));
		ws_6.setValue(new Double (0));
		ws_7.setValue(new Double (0));
		ws_8.setValue(new Double (0));
		ws_9.setValue(new Double (0));
		ws_10.setValue(new Double (0));
		ws_11.setValue(new Double (0));
		ws_12.setValue(new Double (0));
		ws_13.setValue(new Double (0));
		ws_14.setValue(new Double (0));
		ws_15.setValue(new Double (0));
		ws_16.setValue(new Double (0));
		ws_17.setValue(new Double (0));
		ws_18.setValue(new Double (0));
		ws_19.setValue(new Double (0));

		ws_1.setColumns(6);
		ws_2.setColumns(6);
		ws_3.setColumns(6);
		ws_4.setColumns(6);
		ws_5.setColumns(6);
		ws_6.setColumns(6);
		ws_7.setColumns(6);
		ws_8.setColumns(6);
		ws_9.setColumns(6);
		ws_10.setColumns(6);
		ws_11.setColumns(6);
		ws_12.setColumns(6);
		ws_13.setColumns(6);
		ws_14.setColumns(6);
		ws_15.setColumns(6);
		ws_16.setColumns(6);
		ws_17.setColumns(6);
		ws_18.setColumns(6);
		ws_19.setColumns(6);

		// Subtotals are display-only and change only through ctrl_sume.
		ws_1.setEnabled(false);
		ws_2.setEnabled(false);
		ws_3.setEnabled(false);
		ws_4.setEnabled(false);
		ws_5.setEnabled(false);
		ws_6.setEnabled(false);
		ws_7.setEnabled(false);
		ws_8.setEnabled(false);
		ws_9.setEnabled(false);
		ws_10.setEnabled(false);
		ws_11.setEnabled(false);
		ws_12.setEnabled(false);
		ws_13.setEnabled(false);
		ws_14.setEnabled(false);
		ws_15.setEnabled(false);
		ws_16.setEnabled(false);
		ws_17.setEnabled(false);
		ws_18.setEnabled(false);
		ws_19.setEnabled(false);

		ws_1.setHorizontalAlignment( JTextField.RIGHT ); 	
		ws_2.setHorizontalAlignment( JTextField.RIGHT ); 	
		ws_3.setHorizontalAlignment( JTextField.RIGHT ); 	
		ws_4.setHorizontalAlignment( JTextField.RIGHT ); 	
		ws_5.setHorizontalAlignment( JTextField.RIGHT ); 	
		ws_6.setHorizontalAlignment( JTextField.RIGHT ); 	
		ws_7.setHorizontalAlignment( JTextField.RIGHT ); 	
		ws_8.setHorizontalAlignment( JTextField.RIGHT ); 	
		ws_9.setHorizontalAlignment( JTextField.RIGHT ); 	
		ws_10.setHorizontalAlignment( JTextField.RIGHT );
		ws_11.setHorizontalAlignment( JTextField.RIGHT ); 	
		ws_12.setHorizontalAlignment( JTextField.RIGHT ); 	
		ws_13.setHorizontalAlignment( JTextField.RIGHT ); 	
		ws_14.setHorizontalAlignment( JTextField.RIGHT ); 	
		ws_15.setHorizontalAlignment( JTextField.RIGHT ); 	
		ws_16.setHorizontalAlignment( JTextField.RIGHT ); 	
		ws_17.setHorizontalAlignment( JTextField.RIGHT ); 	
		ws_18.setHorizontalAlignment( JTextField.RIGHT ); 	
		ws_19.setHorizontalAlignment( JTextField.RIGHT ); 	


		w_total  = new JFormattedTextField(f_total);  
		w_total.setValue(new Double (0));
		w_total.setColumns(6);
		w_total.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_total.setEnabled(false);

		w_razlika  = new JFormattedTextField(f_total);  
		w_razlika.setValue(new Double (0));
		w_razlika.setColumns(6);
		w_razlika.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_razlika.setEnabled(false);


		// w_kontrolna stays enabled because it is the amount the user types to check the count
		// against. ins_all does not store it, so it only affects w_razlika on screen.
		w_kontrolna  = new JFormattedTextField(f_total);  
		w_kontrolna.setValue(new Double (0));
		w_kontrolna.setColumns(6);
		w_kontrolna.setHorizontalAlignment( JTextField.RIGHT ); 	


		w_brojspec  = new JFormattedTextField(f_brojspec);  

		// Shows w_spec at first; citaj_broj_spec may replace it with the counter value. The field
		// is disabled, so the user never types the number.
		w_brojspec.setValue(new Integer (w_spec));
		w_brojspec.setColumns(6);
		w_brojspec.setHorizontalAlignment( JTextField.RIGHT ); 	
		w_brojspec.setEnabled(false);

		w_oper  = new JFormattedTextField(f_oper);  
		// The operator from args[6] is shown and saved on each row. citaj_podatke overwrites it
		// with the operator stored on the first row of an existing specification.
		w_oper.setValue(new String (w_operater));
		w_oper.setColumns(12);
		w_oper.setEnabled(false);

		w_komentar  = new JFormattedTextField(f_komentar);  
		w_komentar.setValue(new String (""));
		w_komentar.setColumns(22);
		
		JLabel l_total  = new JLabel(Fun.Convert("Ukupno")); 		
		w_total.setToolTipText(Fun.Convert("Ukupno"));      

		JLabel l_razlika  = new JLabel(Fun.Convert("Razlika")); 		
		w_razlika.setToolTipText(Fun.Convert("Razlika"));      
		
		JLabel l_brojspec  = new JLabel(Fun.Convert("Specifikacija broj")); 		
		w_brojspec.setToolTipText(Fun.Convert("Broj specifikacije"));      

		JLabel l_oper  = new JLabel(Fun.Convert("za operatera")); 		
		w_oper.setToolTipText(Fun.Convert("Operater za kojeg radimo"));      

		JLabel l_komentar  = new JLabel(Fun.Convert("Komentar")); 		
		w_komentar.setToolTipText(Fun.Convert("Komentar"));      

		JLabel l_kontrolna  = new JLabel(Fun.Convert("Ukupni iznos")); 		
		w_kontrolna.setToolTipText(Fun.Convert("Ukupan iznos za kontrolu"));      



		//---------------- FONTOVI -----------------
		numericFont = new Font("Helvetica", Font.BOLD, 20);
		labelFont = new Font("Helvetica", Font.BOLD, 20);
		tableFont = new Font("Helvetica", Font.PLAIN, 20);
		totalFont = new Font("Helvetica", Font.BOLD, 50);				

		//-------------------- EVENT NA FOKUS ---------------

		w_kontrolna.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();
			}
		});  

		w_kontrolna.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});  

		w_1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();
			}
		});  		
		w_1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});  		
		w_2.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_3.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_3.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_4.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_4.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_5.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_5.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_6.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();			
			}
		});
		w_6.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_7.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_7.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_8.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_8.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_9.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();			
			}
		});
		w_9.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_10.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();			
			}
		});
		w_10.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_11.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();			
			}
		});  		
		w_11.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});  		
		w_12.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_12.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_13.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_13.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_14.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_14.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_15.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_15.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_16.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();			
			}
		});
		w_16.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_17.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_17.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_18.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_18.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_komentar.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_19.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sume();
			}
		});
		w_19.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_sume();
			}
		});
		
		//-------------------- EVENT-i na dugmad -------------
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		// Keyboard mnemonics on the buttons: H for help, O for OK, P for print, X for exit.
		JB_help.setMnemonic(KeyEvent.VK_H);


		JButton JB_ok = new JButton(Fun.Convert("Ok"));
		JB_ok.setMnemonic(KeyEvent.VK_O);

		JButton JB_stampa = new JButton(Fun.Convert("\u0160tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		JB_izlaz = new JButton(Fun.Convert("Exit"));
		JB_izlaz.setMnemonic(KeyEvent.VK_X);



		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help PDF path is passed to Fun.run as a one-element array; any failure is
				// only printed to the console.
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		);

		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Exit hides and disposes this frame only; no data is saved on this path.
				try {
					f1.setVisible(false);
					f1.dispose();		
					
				} catch (Exception e) {		
					e.printStackTrace();
				}   
			}
		}
		);



		// Saves the form as one transaction: autocommit off, ins_data deletes and re-inserts the
		// rows and advances the counter, then commit. A false result from ins_data is turned into
		// an exception so the catch path rolls back and shows a dialog. Because ins_data catches
		// its own SQL errors and only returns false, the dialog carries the generic text, not the
		// driver's message.
		JB_ok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The message is cleared first so an earlier "Podaci dodani" does not stay on
				// screen during a failed save.
				poruka.setText(" ");
				Fun.MyDebug( "------insertisem" );	
				try { 
					con = IniXml.getConnection(); 
					con.setAutoCommit(false);

					boolean ins_rs = ins_data();
					if(!ins_rs) throw new Exception(" Greska kod dodavanja  !!");

					//obavezni commit ako je sve u redu 
					con = IniXml.getConnection(); 

					con.commit();



					poruka.setText("Podaci dodani");

				}
				catch (Exception sqle) {
					// Rollback, restoring autocommit and the dialog share their own try, so an
					// error there is dropped instead of escaping the listener.
					try {   con = IniXml.getConnection(); 
					con.rollback();
					con.setAutoCommit(true);
					System.out.println( "rollback" ); 

					Fun.ErrDialog(null, sqle.getLocalizedMessage());
					} catch(Exception sqlr) {};
					System.out.println( "-------izlazima" );	
				}  

				// Autocommit is turned back on after both the success and failure paths, so later
				// reads on the connection are not left in an open transaction.
				con = IniXml.getConnection(); 
				try { 
					con.setAutoCommit(true);
				} catch (Exception sqle) { 
				}
			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
			
				// Fixed 14-slot parameter array, all slots set to "" first so no null reaches the
				// callee. Slots 0 to 5 carry the context, slot 6 this program's name for the
				// authorization check, and slot 10 the operator.
				String [] par = new String[14];
				par[0] = ""; par[1] = "";   par[2]  = "";   par[3]  = ""; par[4] = ""; 
				par[5] = ""; par[6] = "";   par[7]  = "";   par[8]  = ""; 
				par[9] = ""; par[10]= "";   par[11] = "";   par[12] = "";  par[13] = "";   
			
				par[10] = w_operater;	
				par[0] = w_poduzece;     par[1] = w_nivo;       par[2] = w_skladiste;
				par[3] = w_trgovina;     par[4] = w_godina;     par[5] = w_status;     par[6] = "Ka17p01_1";
				
				// Only when K_Autorizacija accepts the array is slot 6 switched to the operator
				// and slot 7 set to the shown specification number, and then Ka17p01_111.main is
				// called with the same array. The number sent is whatever w_brojspec shows,
				// whether or not OK has been pressed.
				if (Autorizacija.K_Autorizacija(par)) {
				try {
						par[6]  = w_operater;
						par[7]  = w_brojspec.getText().trim();	
					
						Ka17p01_111.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
		
					} catch (Exception ep) {
						
						ep.printStackTrace();

					}
				}
				else {
						Fun.ErrDialog(null, "Niste autorizirani!");
					
				}   
	
			}
		}
		);




		// Status line for save results and row errors. It must exist before citaj_podatke runs at
		// the end of the constructor, because that method writes missing-line messages into it.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		poruka.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				System.out.println( "----poruka GAINED FOKUS----" );
			}
		}
		);
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));



		linija1   = new JLabel("______________________________________________________________");         
		linija1.setHorizontalAlignment(JLabel.CENTER);                         
		linija1.setForeground(Color.black.darker());    

		linija2   = new JLabel("______________________________________________________________");         
		linija2.setHorizontalAlignment(JLabel.CENTER);                         
		linija2.setForeground(Color.black.darker());    


		// Same year test as the face values, so the currency sign and the face-value set always
		// switch together.
		String  ekn = "kn";
		if ( Fun.Str2Int(w_godina) >= 2023 )  ekn = "\u20ac";  // ovo je EURO

		// Every line gets the same three labels; only the currency part of the middle label
		// changes with the year.
		l_1_1 = new JLabel("Kom ");          l_1_2 = new JLabel("po "+ekn+" ");   l_1_3 = new JLabel(    "=");  
		l_2_1 = new JLabel("Kom ");          l_2_2 = new JLabel("po "+ekn+" ");   l_2_3 = new JLabel(    "=");  
		l_3_1 = new JLabel("Kom ");          l_3_2 = new JLabel("po "+ekn+" ");   l_3_3 = new JLabel(    "=");  
		l_4_1 = new JLabel("Kom ");          l_4_2 = new JLabel("po "+ekn+" ");   l_4_3 = new JLabel(    "=");  
		l_5_1 = new JLabel("Kom ");          l_5_2 = new JLabel("po "+ekn+" ");   l_5_3 = new JLabel(    "=");  
		l_6_1 = new JLabel("Kom ");          l_6_2 = new JLabel("po "+ekn+" ");   l_6_3 = new JLabel(    "=");  
		l_7_1 = new JLabel("Kom ");          l_7_2 = new JLabel("po "+ekn+" ");   l_7_3 = new JLabel(    "=");  
		l_8_1 = new JLabel("Kom ");          l_8_2 = new JLabel("po "+ekn+" ");   l_8_3 = new JLabel(    "=");  
		l_9_1 = new JLabel("Kom ");          l_9_2 = new JLabel("po "+ekn+" ");   l_9_3 = new JLabel(    "=");  
		l_10_1 = new JLabel("Kom ");          l_10_2 = new JLabel("po "+ekn+" ");   l_10_3 = new JLabel(    "=");  
		l_11_1 = new JLabel("Kom ");          l_11_2 = new JLabel("po "+ekn+" ");   l_11_3 = new JLabel(    "=");  
		l_12_1 = new JLabel("Kom ");          l_12_2 = new JLabel("po "+ekn+" ");   l_12_3 = new JLabel(    "=");  
		l_13_1 = new JLabel("Kom ");          l_13_2 = new JLabel("po "+ekn+" ");   l_13_3 = new JLabel(    "=");  
		l_14_1 = new JLabel("Kom ");          l_14_2 = new JLabel("po "+ekn+" ");   l_14_3 = new JLabel(    "=");  
		l_15_1 = new JLabel("Kom ");          l_15_2 = new JLabel("po "+ekn+" ");   l_15_3 = new JLabel(    "=");  
		l_16_1 = new JLabel("Kom ");          l_16_2 = new JLabel("po "+ekn+" ");   l_16_3 = new JLabel(    "=");  
		l_17_1 = new JLabel("Kom ");          l_17_2 = new JLabel("po "+ekn+" ");   l_17_3 = new JLabel(    "=");  
		l_18_1 = new JLabel("Kom ");          l_18_2 = new JLabel("po "+ekn+" ");   l_18_3 = new JLabel(    "=");  
		l_19_1 = new JLabel("Kom ");          l_19_2 = new JLabel("po "+ekn+" ");   l_19_3 = new JLabel(    "=");  

		// ----------- raspored polja --------------------------------------------
		JPanel textControlsPane = new JPanel();

		String [] constraints = {

				"l_brojspec.top=form.top+15",
				"l_brojspec.left=form.left+20",

				"w_brojspec.top=l_brojspec.top",
				"w_brojspec.left=l_brojspec.right+20",

				"l_oper.top=l_brojspec.top",
				"l_oper.left=w_brojspec.right+20",

				"w_oper.top=l_brojspec.top",
				"w_oper.left=l_oper.right+20",

				"l_kontrolna.top=l_brojspec.bottom+10",
				"l_kontrolna.left=form.left+20",

				"w_kontrolna.top=l_kontrolna.top",
				"w_kontrolna.left=w_brojspec.left",

				"l_sysdat.top=l_kontrolna.top",
				"l_sysdat.left=l_oper.left",

				"w_sysdat.top=l_kontrolna.top",
				"w_sysdat.left=w_oper.left",

				"linija1.top=l_kontrolna.bottom",
				"linija1.left=form.left+20",

				"l_1_1.top=linija1.bottom+5",
				"l_1_1.left=form.left+50",

				"w_1.top=linija1.bottom+10",
				"w_1.left=form.left+100",

				"l_1_2.top=linija1.bottom+10",
				"l_1_2.left=form.left+190",

				"w_l1.top=linija1.bottom+10",
				"w_l1.left=form.left+230",

				"l_1_3.top=linija1.bottom+10",
				"l_1_3.left=form.left+320",

				"ws_1.top=linija1.bottom+10",
				"ws_1.left=form.left+350",



				"l_2_1.top=l_1_1.bottom+5",
				"l_2_1.left=form.left+50",

				"w_2.top=l_1_1.bottom+10",
				"w_2.left=form.left+100",

				"l_2_2.top=l_1_1.bottom+10",
				"l_2_2.left=form.left+190",

				"w_l2.top=l_1_1.bottom+10",
				"w_l2.left=form.left+230",

				"l_2_3.top=l_1_1.bottom+10",
				"l_2_3.left=form.left+320",

				"ws_2.top=l_1_1.bottom+10",
				"ws_2.left=form.left+350",



				"l_3_1.top=l_2_1.bottom+5",
				"l_3_1.left=form.left+50",

				"w_3.top=l_2_1.bottom+10",
				"w_3.left=form.left+100",

				"l_3_2.top=l_2_1.bottom+10",
				"l_3_2.left=form.left+190",

				"w_l3.top=l_2_1.bottom+10",
				"w_l3.left=form.left+230",

				"l_3_3.top=l_2_1.bottom+10",
				"l_3_3.left=form.left+320",

				"ws_3.top=l_2_1.bottom+10",
				"ws_3.left=form.left+350",

				"l_4_1.top=l_3_1.bottom+5",
				"l_4_1.left=form.left+50",

				"w_4.top=l_3_1.bottom+10",
				"w_4.left=form.left+100",

				"l_4_2.top=l_3_1.bottom+10",
				"l_4_2.left=form.left+190",

				"w_l4.top=l_3_1.bottom+10",
				"w_l4.left=form.left+230",

				"l_4_3.top=l_3_1.bottom+10",
				"l_4_3.left=form.left+320",

				"ws_4.top=l_3_1.bottom+10",
				"ws_4.left=form.left+350",



				"l_5_1.top=l_4_1.bottom+5",
				"l_5_1.left=form.left+50",

				"w_5.top=l_4_1.bottom+10",
				"w_5.left=form.left+100",

				"l_5_2.top=l_4_1.bottom+10",
				"l_5_2.left=form.left+190",

				"w_l5.top=l_4_1.bottom+10",
				"w_l5.left=form.left+230",

				"l_5_3.top=l_4_1.bottom+10",
				"l_5_3.left=form.left+320",

				"ws_5.top=l_4_1.bottom+10",
				"ws_5.left=form.left+350",


				"l_6_1.top=l_5_1.bottom+5",
				"l_6_1.left=form.left+50",

				"w_6.top=l_5_1.bottom+10",
				"w_6.left=form.left+100",

				"l_6_2.top=l_5_1.bottom+10",
				"l_6_2.left=form.left+190",

				"w_l6.top=l_5_1.bottom+10",
				"w_l6.left=form.left+230",

				"l_6_3.top=l_5_1.bottom+10",
				"l_6_3.left=form.left+320",

				"ws_6.top=l_5_1.bottom+10",
				"ws_6.left=form.left+350",



				"l_7_1.top=l_6_1.bottom+5",
				"l_7_1.left=form.left+50",

				"w_7.top=l_6_1.bottom+10",
				"w_7.left=form.left+100",

				"l_7_2.top=l_6_1.bottom+10",
				"l_7_2.left=form.left+190",

				"w_l7.top=l_6_1.bottom+10",
				"w_l7.left=form.left+230",

				"l_7_3.top=l_6_1.bottom+10",
				"l_7_3.left=form.left+320",

				"ws_7.top=l_6_1.bottom+10",
				"ws_7.left=form.left+350",

				"l_8_1.top=l_7_1.bottom+5",
				"l_8_1.left=form.left+50",

				"w_8.top=l_7_1.bottom+10",
				"w_8.left=form.left+100",

				"l_8_2.top=l_7_1.bottom+10",
				"l_8_2.left=form.left+190",

				"w_l8.top=l_7_1.bottom+10",
				"w_l8.left=form.left+230",

				"l_8_3.top=l_7_1.bottom+10",
				"l_8_3.left=form.left+320",

				"ws_8.top=l_7_1.bottom+10",
				"ws_8.left=form.left+350",

				"l_9_1.top=l_8_1.bottom+5",
				"l_9_1.left=form.left+50",

				"w_9.top=l_8_1.bottom+10",
				"w_9.left=form.left+100",

				"l_9_2.top=l_8_1.bottom+10",
				"l_9_2.left=form.left+190",

				"w_l9.top=l_8_1.bottom+10",
				"w_l9.left=form.left+230",

				"l_9_3.top=l_8_1.bottom+10",
				"l_9_3.left=form.left+320",

				"ws_9.top=l_8_1.bottom+10",
				"ws_9.left=form.left+350",

				"l_10_1.top=l_9_1.bottom+5",
				"l_10_1.left=form.left+50",

				"w_10.top=l_9_1.bottom+10",
				"w_10.left=form.left+100",

				"l_10_2.top=l_9_1.bottom+10",
				"l_10_2.left=form.left+190",

				"w_l10.top=l_9_1.bottom+10",
				"w_l10.left=form.left+230",

				"l_10_3.top=l_9_1.bottom+10",
				"l_10_3.left=form.left+320",

				"ws_10.top=l_9_1.bottom+10",
				"ws_10.left=form.left+350",



				"l_11_1.top=l_10_1.bottom+5",
				"l_11_1.left=form.left+50",

				"w_11.top=l_10_1.bottom+10",
				"w_11.left=form.left+100",

				"l_11_2.top=l_10_1.bottom+10",
				"l_11_2.left=form.left+190",

				"w_l11.top=l_10_1.bottom+10",
				"w_l11.left=form.left+230",

				"l_11_3.top=l_10_1.bottom+10",
				"l_11_3.left=form.left+320",

				"ws_11.top=l_10_1.bottom+10",
				"ws_11.left=form.left+350",


				"l_12_1.top=l_11_1.bottom+5",
				"l_12_1.left=form.left+50",

				"w_12.top=l_11_1.bottom+10",
				"w_12.left=form.left+100",

				"l_12_2.top=l_11_1.bottom+10",
				"l_12_2.left=form.left+190",

				"w_l12.top=l_11_1.bottom+10",
				"w_l12.left=form.left+230",

				"l_12_3.top=l_11_1.bottom+10",
				"l_12_3.left=form.left+320",

				"ws_12.top=l_11_1.bottom+10",
				"ws_12.left=form.left+350",



				"l_13_1.top=l_12_1.bottom+5",
				"l_13_1.left=form.left+50",

				"w_13.top=l_12_1.bottom+10",
				"w_13.left=form.left+100",

				"l_13_2.top=l_12_1.bottom+10",
				"l_13_2.left=form.left+190",

				"w_l13.top=l_12_1.bottom+10",
				"w_l13.left=form.left+230",

				"l_13_3.top=l_12_1.bottom+10",
				"l_13_3.left=form.left+320",

				"ws_13.top=l_12_1.bottom+10",
				"ws_13.left=form.left+350",

				"l_14_1.top=l_13_1.bottom+5",
				"l_14_1.left=form.left+50",

				"w_14.top=l_13_1.bottom+10",
				"w_14.left=form.left+100",

				"l_14_2.top=l_13_1.bottom+10",
				"l_14_2.left=form.left+190",

				"w_l14.top=l_13_1.bottom+10",
				"w_l14.left=form.left+230",

				"l_14_3.top=l_13_1.bottom+10",
				"l_14_3.left=form.left+320",

				"ws_14.top=l_13_1.bottom+10",
				"ws_14.left=form.left+350",



				"l_15_1.top=l_14_1.bottom+5",
				"l_15_1.left=form.left+50",

				"w_15.top=l_14_1.bottom+10",
				"w_15.left=form.left+100",

				"l_15_2.top=l_14_1.bottom+10",
				"l_15_2.left=form.left+190",

				"w_l15.top=l_14_1.bottom+10",
				"w_l15.left=form.left+230",

				"l_15_3.top=l_14_1.bottom+10",
				"l_15_3.left=form.left+320",

				"ws_15.top=l_14_1.bottom+10",
				"ws_15.left=form.left+350",


				"l_16_1.top=l_15_1.bottom+5",
				"l_16_1.left=form.left+50",

				"w_16.top=l_15_1.bottom+10",
				"w_16.left=form.left+100",

				"l_16_2.top=l_15_1.bottom+10",
				"l_16_2.left=form.left+190",

				"w_l16.top=l_15_1.bottom+10",
				"w_l16.left=form.left+230",

				"l_16_3.top=l_15_1.bottom+10",
				"l_16_3.left=form.left+320",

				"ws_16.top=l_15_1.bottom+10",
				"ws_16.left=form.left+350",


				"l_17_1.top=l_16_1.bottom+5",
				"l_17_1.left=form.left+50",

				"w_17.top=l_16_1.bottom+10",
				"w_17.left=form.left+100",

				"l_17_2.top=l_16_1.bottom+10",
				"l_17_2.left=form.left+190",

				"w_l17.top=l_16_1.bottom+10",
				"w_l17.left=form.left+230",

				"l_17_3.top=l_16_1.bottom+10",
				"l_17_3.left=form.left+320",

				"ws_17.top=l_16_1.bottom+10",
				"ws_17.left=form.left+350",

				"l_18_1.top=l_17_1.bottom+5",
				"l_18_1.left=form.left+50",

				"w_18.top=l_17_1.bottom+10",
				"w_18.left=form.left+100",

				"l_18_2.top=l_17_1.bottom+10",
				"l_18_2.left=form.left+190",

				"w_l18.top=l_17_1.bottom+10",
				"w_l18.left=form.left+230",

				"l_18_3.top=l_17_1.bottom+10",
				"l_18_3.left=form.left+320",

				"ws_18.top=l_17_1.bottom+10",
				"ws_18.left=form.left+350",

				"w_komentar.top=w_18.bottom+5",
				"w_komentar.left=form.left+50",
				"w_komentar.right=w_l18.right",

				"l_19_3.top=l_18_1.bottom+10",
				"l_19_3.left=form.left+320",                                     

				"w_19.top=l_18_1.bottom+10",
				"w_19.left=form.left+350",                                     

				"linija2.top=w_komentar.bottom",
				"linija2.left=form.left+20",


				"l_total.top=linija2.bottom+5",
				"l_total.right=w_komentar.right",

				"w_total.top=l_total.top",
				"w_total.right=w_19.right",

				"l_razlika.top=l_total.bottom+10",
				"l_razlika.right=w_komentar.right",

				"w_razlika.top=l_razlika.top",
				"w_razlika.right=w_19.right",


				"por.bottom=form.bottom-50",
				"por.hcenter=form.hcenter",                        


				"JB_ok.bottom=form.bottom-8",
				"JB_ok.left=form.left+90",  


				"JB_help.bottom=form.bottom-8",
				"JB_help.left=JB_ok.right+20",                         

				"JB_stampa.bottom=form.bottom-8",
				"JB_stampa.left=JB_help.right+20",                       

				"JB_izlaz.bottom=form.bottom-8",
				"JB_izlaz.left=JB_stampa.right+20",  

		};       


		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false); 

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_brojspec", l_brojspec);
		textControlsPane.add("w_brojspec", w_brojspec);
		textControlsPane.add("l_oper", l_oper);
		textControlsPane.add("w_oper", w_oper);
		textControlsPane.add("l_kontrolna", l_kontrolna);
		textControlsPane.add("w_kontrolna", w_kontrolna);
		textControlsPane.add("l_sysdat", l_sysdat);
		textControlsPane.add("w_sysdat", w_sysdat);
		textControlsPane.add("linija1", linija1);


		textControlsPane.add("l_1_1", l_1_1);
		textControlsPane.add("w_1", w_1); 
		textControlsPane.add("l_1_2", l_1_2);
		textControlsPane.add("w_l1", w_l1); 
		textControlsPane.add("l_1_3", l_1_3);
		textControlsPane.add("ws_1", ws_1); 

		textControlsPane.add("l_2_1", l_2_1);
		textControlsPane.add("w_2", w_2); 
		textControlsPane.add("l_2_2", l_2_2);
		textControlsPane.add("w_l2", w_l2); 
		textControlsPane.add("l_2_3", l_2_3);
		textControlsPane.add("ws_2", ws_2); 

		textControlsPane.add("l_3_1", l_3_1);
		textControlsPane.add("w_3", w_3); 
		textControlsPane.add("l_3_2", l_3_2);
		textControlsPane.add("w_l3", w_l3); 
		textControlsPane.add("l_3_3", l_3_3);
		textControlsPane.add("ws_3", ws_3); 

		textControlsPane.add("l_4_1", l_4_1);
		textControlsPane.add("w_4", w_4); 
		textControlsPane.add("l_4_2", l_4_2);
		textControlsPane.add("w_l4", w_l4); 
		textControlsPane.add("l_4_3", l_4_3);
		textControlsPane.add("ws_4", ws_4); 

		textControlsPane.add("l_5_1", l_5_1);
		textControlsPane.add("w_5", w_5); 
		textControlsPane.add("l_5_2", l_5_2);
		textControlsPane.add("w_l5", w_l5); 
		textControlsPane.add("l_5_3", l_5_3);
		textControlsPane.add("ws_5", ws_5); 

		textControlsPane.add("l_6_1", l_6_1);
		textControlsPane.add("w_6", w_6); 
		textControlsPane.add("l_6_2", l_6_2);
		textControlsPane.add("w_l6", w_l6); 
		textControlsPane.add("l_6_3", l_6_3);
		textControlsPane.add("ws_6", ws_6); 

		textControlsPane.add("l_7_1", l_7_1);
		textControlsPane.add("w_7", w_7); 
		textControlsPane.add("l_7_2", l_7_2);
		textControlsPane.add("w_l7", w_l7); 
		textControlsPane.add("l_7_3", l_7_3);
		textControlsPane.add("ws_7", ws_7); 

		textControlsPane.add("l_8_1", l_8_1);
		textControlsPane.add("w_8", w_8); 
		textControlsPane.add("l_8_2", l_8_2);
		textControlsPane.add("w_l8", w_l8); 
		textControlsPane.add("l_8_3", l_8_3);
		textControlsPane.add("ws_8", ws_8); 

		textControlsPane.add("l_9_1", l_9_1);
		textControlsPane.add("w_9", w_9); 
		textControlsPane.add("l_9_2", l_9_2);
		textControlsPane.add("w_l9", w_l9); 
		textControlsPane.add("l_9_3", l_9_3);
		textControlsPane.add("ws_9", ws_9); 

		textControlsPane.add("l_10_1", l_10_1);
		textControlsPane.add("w_10", w_10); 
		textControlsPane.add("l_10_2", l_10_2);
		textControlsPane.add("w_l10", w_l10); 
		textControlsPane.add("l_10_3", l_10_3);
		textControlsPane.add("ws_10", ws_10); 

		textControlsPane.add("l_11_1", l_11_1);
		textControlsPane.add("w_11", w_11); 
		textControlsPane.add("l_11_2", l_11_2);
		textControlsPane.add("w_l11", w_l11); 
		textControlsPane.add("l_11_3", l_11_3);
		textControlsPane.add("ws_11", ws_11); 

		textControlsPane.add("l_12_1", l_12_1);
		textControlsPane.add("w_12", w_12); 
		textControlsPane.add("l_12_2", l_12_2);
		textControlsPane.add("w_l12", w_l12); 
		textControlsPane.add("l_12_3", l_12_3);
		textControlsPane.add("ws_12", ws_12); 

		textControlsPane.add("l_13_1", l_13_1);
		textControlsPane.add("w_13", w_13); 
		textControlsPane.add("l_13_2", l_13_2);
		textControlsPane.add("w_l13", w_l13); 
		textControlsPane.add("l_13_3", l_13_3);
		textControlsPane.add("ws_13", ws_13); 

		textControlsPane.add("l_14_1", l_14_1);
		textControlsPane.add("w_14", w_14); 
		textControlsPane.add("l_14_2", l_14_2);
		textControlsPane.add("w_l14", w_l14); 
		textControlsPane.add("l_14_3", l_14_3);
		textControlsPane.add("ws_14", ws_14); 

		textControlsPane.add("l_15_1", l_15_1);
		textControlsPane.add("w_15", w_15); 
		textControlsPane.add("l_15_2", l_15_2);
		textControlsPane.add("w_l15", w_l15); 
		textControlsPane.add("l_15_3", l_15_3);
		textControlsPane.add("ws_15", ws_15); 

		textControlsPane.add("l_16_1", l_16_1);
		textControlsPane.add("w_16", w_16); 
		textControlsPane.add("l_16_2", l_16_2);
		textControlsPane.add("w_l16", w_l16); 
		textControlsPane.add("l_16_3", l_16_3);
		textControlsPane.add("ws_16", ws_16); 

		textControlsPane.add("l_17_1", l_17_1);
		textControlsPane.add("w_17", w_17); 
		textControlsPane.add("l_17_2", l_17_2);
		textControlsPane.add("w_l17", w_l17); 
		textControlsPane.add("l_17_3", l_17_3);
		textControlsPane.add("ws_17", ws_17); 

		textControlsPane.add("l_18_1", l_18_1);
		textControlsPane.add("w_18", w_18); 
		textControlsPane.add("l_18_2", l_18_2);
		textControlsPane.add("w_l18", w_l18); 
		textControlsPane.add("l_18_3", l_18_3);
		textControlsPane.add("ws_18", ws_18); 
		
		textControlsPane.add("w_komentar", w_komentar); 

		textControlsPane.add("l_19_3", l_19_3);
		textControlsPane.add("w_19", w_19); 

		textControlsPane.add("linija2", linija2);

		textControlsPane.add("l_total", l_total);
		textControlsPane.add("w_total", w_total); 

		textControlsPane.add("l_razlika", l_razlika);
		textControlsPane.add("w_razlika", w_razlika); 

		textControlsPane.add("por", por);
		textControlsPane.add("JB_help", JB_help);
		textControlsPane.add("JB_ok", JB_ok);
		textControlsPane.add("JB_stampa", JB_stampa);
		textControlsPane.add("JB_izlaz", JB_izlaz);


		setContentPane(textControlsPane);

		// The && order matters: the counter lookup runs only when the field shows 0. If that
		// lookup fails, OK is disabled and loading is skipped, leaving a form that can still print
		// or exit. Otherwise citaj_podatke loads any rows already stored for the number, and
		// ctrl_sume fills subtotals and totals from them.
		if ( Integer.parseInt(w_brojspec.getText()) == 0 && !citaj_broj_spec() ) {
			JB_ok.setEnabled(false); 
			return;
		}
		citaj_podatke();
		ctrl_sume();


	}

	//-----------createTextPane (metoda) ----------------------------------
	private JTextPane createTextPane() {

		JTextPane textPane = new JTextPane();
		return textPane;
	}     


	//--------------------------------------- ctrl_sume (metoda) ------------------------------------------------
	private boolean ctrl_sume()  {
		// Recomputes all subtotals and totals from the text of the fields. Each count 1 to 18 is
		// multiplied by its face value, and w_19 is added as a bare amount to give w_total;
		// w_razlika is w_total minus w_kontrolna. Example: 3 × 100 + 4 × 0.50 + 1.25 in w_19 makes
		// 303.25, and a control amount of 300 leaves 3.25. If any field fails to parse, the error
		// is printed, nothing is written back and false is returned. Callers ignore the result.
		int    p_1 = 0;
		int    p_2 = 0;
		int    p_3 = 0;
		int    p_4 = 0;
		int    p_5 = 0;
		int    p_6 = 0;
		int    p_7 = 0;
		int    p_8 = 0;
		int    p_9 = 0;
		int    p_10 = 0;
		int    p_11 = 0;
		int    p_12 = 0;
		int    p_13 = 0;
		int    p_14 = 0;
		int    p_15 = 0;
		int    p_16 = 0;
		int    p_17 = 0;
		int    p_18 = 0;
		double p_19 = 0;
		                    
		double ps_1 = 0;
		double ps_2 = 0;
		double ps_3 = 0;
		double ps_4 = 0;
		double ps_5 = 0;
		double ps_6 = 0;
		double ps_7 = 0;
		double ps_8 = 0;
		double ps_9 = 0;
		double ps_10 = 0;
		double ps_11 = 0;
		double ps_12 = 0;
		double ps_13 = 0;
		double ps_14 = 0;
		double ps_15 = 0;
		double ps_16 = 0;
		double ps_17 = 0;
		double ps_18 = 0;
		double ps_19 = 0;
		                    
		double pl_1 = 0;
		double pl_2 = 0;
		double pl_3 = 0;
		double pl_4 = 0;
		double pl_5 = 0;
		double pl_6 = 0;
		double pl_7 = 0;
		double pl_8 = 0;
		double pl_9 = 0;
		double pl_10 = 0;
		double pl_11 = 0;
		double pl_12 = 0;
		double pl_13 = 0;
		double pl_14 = 0;
		double pl_15 = 0;
		double pl_16 = 0;
		double pl_17 = 0;
		double pl_18 = 0;
		double pl_19 = 0;
		                    
		try {

			double    p_kontrolna = MyDouble.parseDouble (w_kontrolna.getText().trim());
			// The old total and difference are parsed only to be overwritten below, but a parse
			// failure here still aborts the whole recalculation.
			double    p_total   = MyDouble.parseDouble (w_total.getText().trim());
			double    p_razlika = MyDouble.parseDouble (w_razlika.getText().trim());

			p_1 = Integer.parseInt(w_1.getText().trim());
			p_2 = Integer.parseInt(w_2.getText().trim());
			p_3 = Integer.parseInt(w_3.getText().trim());
			p_4 = Integer.parseInt(w_4.getText().trim());
			p_5 = Integer.parseInt(w_5.getText().trim());
			p_6 = Integer.parseInt(w_6.getText().trim());
			p_7 = Integer.parseInt(w_7.getText().trim());
			p_8 = Integer.parseInt(w_8.getText().trim());
			p_9 = Integer.parseInt(w_9.getText().trim());
			p_10 = Integer.parseInt(w_10.getText().trim());
			p_11 = Integer.parseInt(w_11.getText().trim());
			p_12 = Integer.parseInt(w_12.getText().trim());
			p_13 = Integer.parseInt(w_13.getText().trim());
			p_14 = Integer.parseInt(w_14.getText().trim());
			p_15 = Integer.parseInt(w_15.getText().trim());
			p_16 = Integer.parseInt(w_16.getText().trim());
			p_17 = Integer.parseInt(w_17.getText().trim());
			p_18 = Integer.parseInt(w_18.getText().trim());
			p_19 = MyDouble.parseDouble (w_19.getText().trim());

			// Face values are read back from the text of their fields, so a vrikov loaded with
			// more than two decimals takes part as displayed, rounded to two.
			pl_1 = MyDouble.parseDouble (w_l1.getText().trim());
			pl_2 = MyDouble.parseDouble (w_l2.getText().trim());
			pl_3 = MyDouble.parseDouble (w_l3.getText().trim());
			pl_4 = MyDouble.parseDouble (w_l4.getText().trim());
			pl_5 = MyDouble.parseDouble (w_l5.getText().trim());
			pl_6 = MyDouble.parseDouble (w_l6.getText().trim());
			pl_7 = MyDouble.parseDouble (w_l7.getText().trim());
			pl_8 = MyDouble.parseDouble (w_l8.getText().trim());
			pl_9 = MyDouble.parseDouble (w_l9.getText().trim());
			pl_10 = MyDouble.parseDouble (w_l10.getText().trim());
			pl_11 = MyDouble.parseDouble (w_l11.getText().trim());
			pl_12 = MyDouble.parseDouble (w_l12.getText().trim());
			pl_13 = MyDouble.parseDouble (w_l13.getText().trim());
			pl_14 = MyDouble.parseDouble (w_l14.getText().trim());
			pl_15 = MyDouble.parseDouble (w_l15.getText().trim());
			pl_16 = MyDouble.parseDouble (w_l16.getText().trim());
			pl_17 = MyDouble.parseDouble (w_l17.getText().trim());
			pl_18 = MyDouble.parseDouble (w_l18.getText().trim());

			ps_1 = p_1 * pl_1;
			ps_2 = p_2 * pl_2;
			ps_3 = p_3 * pl_3;
			ps_4 = p_4 * pl_4;
			ps_5 = p_5 * pl_5;
			ps_6 = p_6 * pl_6;
			ps_7 = p_7 * pl_7;
			ps_8 = p_8 * pl_8;
			ps_9 = p_9 * pl_9;
			ps_10 = p_10 * pl_10;
			ps_11 = p_11 * pl_11;
			ps_12 = p_12 * pl_12;
			ps_13 = p_13 * pl_13;
			ps_14 = p_14 * pl_14;
			ps_15 = p_15 * pl_15;
			ps_16 = p_16 * pl_16;
			ps_17 = p_17 * pl_17;
			ps_18 = p_18 * pl_18;
			// The sum uses double arithmetic, so cent values such as 0.1 may carry tiny binary
			// errors that the two-decimal display rounds away.
			p_total = ps_1 + ps_2 + ps_3 + ps_4 + ps_5 + ps_6 + ps_7 + ps_8 + ps_9 + ps_10 + ps_11 + ps_12 + ps_13 + ps_14 + ps_15 + ps_16 + ps_17 + ps_18 + p_19;
			// A positive difference means the counted amount is above the control amount; a
			// negative one means it is below.
			p_razlika = p_total - p_kontrolna ; 

			// Results go back through setValue so each field's format renders them, for example
			// 1234.5 as 1,234.50 in w_total with the default locale's signs.
			w_total.setValue(new Double(p_total));
			w_razlika.setValue(new Double(p_razlika));
			ws_1.setValue(new Double(ps_1));
			ws_2.setValue(new Double(ps_2));
			ws_3.setValue(new Double(ps_3));
			ws_4.setValue(new Double(ps_4));
			ws_5.setValue(new Double(ps_5));
			ws_6.setValue(new Double(ps_6));
			ws_7.setValue(new Double(ps_7));
			ws_8.setValue(new Double(ps_8));
			ws_9.setValue(new Double(ps_9));
			ws_10.setValue(new Double(ps_10));
			ws_11.setValue(new Double(ps_11));
			ws_12.setValue(new Double(ps_12));
			ws_13.setValue(new Double(ps_13));
			ws_14.setValue(new Double(ps_14));
			ws_15.setValue(new Double(ps_15));
			ws_16.setValue(new Double(ps_16));
			ws_17.setValue(new Double(ps_17));
			ws_18.setValue(new Double(ps_18));
			return true;
		} catch(Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} 

	//--------------------------------------- citaj_broj_spec  (metoda) ------------------------------------------------
	private boolean citaj_broj_spec()  {
		// Reads the counter for document code 852 from tbroj, keyed by company, year and
		// w_trgovina as oj, and shows it as the specification number. It only reads; update_broj
		// advances the counter later, during a save. With no counter row it shows an error dialog
		// and returns false, which makes the constructor disable OK.
		try { 
			con = IniXml.getConnection(); 


			String sql =   "select broj "  
					+ "         from tbroj "    
					+ "        where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and oj        = ?"
					+ "   and sifdok    =  852 ";         

			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used; any further rows are ignored.
			if (rs.next()) { 
				w_brojac_x  = Fun.myGetInt(rs, "broj");

				w_brojspec.setValue(new Integer(w_brojac_x));

				rs.close();
				stmt_read.close();
				return true;
			}
			Fun.ErrDialog(f1, "NEMA PRIJAVLJENIH BROJEVA SPECIFIKACIJA - 852 !!!");
			System.out.println( "Broj 852 misteriozno nestao :)) " );
			System.out.println( sql );
			rs.close();
			stmt_read.close();
			return false;
		}
		catch(Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} 
	//--------------------------------------- update_broj (metoda) ------------------------------------------------
	private boolean update_broj()  {
		// Moves the counter to one past the number being saved, but only while the stored counter
		// is not already above it. Example: with the counter at 15, saving 15 sets it to 16;
		// saving 10 matches no row and leaves 15. It returns true whether or not a row changed,
		// including when no counter row exists. Only an exception gives false.
		try { 
			con = IniXml.getConnection(); 

			PreparedStatement stmt = con.prepareStatement(
					  "update tbroj         "
							+ "set broj = ?      "
							+ "where poduzece  = ?"
							+ "   and godina    = ?"
							+ "   and oj        = ?"
							+ "   and sifdok    =  852 "
							+ "   and broj     <= ?" );
			// Parameter 1 is the new value, the number plus one; parameter 5 is the number itself,
			// used as the upper bound in the where clause.
			stmt.setInt (1,Integer.parseInt(w_brojspec.getText().trim()) + 1);
			stmt.setInt (2,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt (3,Integer.parseInt(w_godina.trim()));
			stmt.setInt (4,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt (5,Integer.parseInt(w_brojspec.getText().trim()));

			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate(); 
			return true;
		}
		catch(Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} 
	//--------------------------------------- citaj_podatke (metoda) ------------------------------------------------
	private boolean citaj_podatke()  {

		try { 
			con = IniXml.getConnection(); 
			String sql =   "select   sifkov    "
					+ "   ,   komada    "
					+ "   ,   oper      "
					+ "   ,   komentar  "
					+ "   ,   datum     "
					+ "    ,  vrikov         "
					+ "      from k_tspec "
					+ " where         poduzece  =  ?"
					+ "  and   godina    =  ?"
					+ "  and   siftrg    =  ?"
					+ "  and   sifkasa   = ?"
					+ "  and   brojspec  =  ?"
					+ " order by sifkov "   ;

			Fun.MyDebug("mujo="+sql );   
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			// sifkasa is bound from w_skladiste and siftrg from w_trgovina. ins_data, ins_all and
			// delete_spec use the same pairing, so reads, deletes and inserts address the same
			// rows.
			stmt_read.setInt(4, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(5, Integer.parseInt(w_brojspec.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) { 
				w_1.setValue(new Integer (Fun.myGetInt(rs,"komada")));
				w_l1.setValue(new Double (Fun.myGetDouble(rs,"vrikov")));
				w_komentar.setValue(Fun.myGetString(rs,"komentar"));
				w_oper.setValue(Fun.myGetString(rs,"oper"));

				try {
					// Stored date text is parsed as yyyy-MM-dd and then shown in the ini pattern
					// of w_sysdat.
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_sysdat.setValue (datpom.parse(Fun.myGetString(rs,"datum")));
				} catch (Exception sqlf) {
					w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));  
				}

			}
			else {
				stmt_read.close();
				return true;
			}
			if (rs.next()) { 
				w_2.setValue(new Integer (Fun.myGetInt(rs,"komada")));
				w_l2.setValue(new Double (Fun.myGetDouble(rs,"vrikov")));
			}
			else {
				// Reading stops at the first absent line. That line and all later ones keep their
				// defaults, so the totals still show the lines that were loaded.
				poruka.setText("Greška kod spec - 2 ");
				stmt_read.close();
				return true;
			}            

			if (rs.next()) { 
				w_3.setValue(new Integer (Fun.myGetInt(rs,"komada")));
				w_l3.setValue(new Double (Fun.myGetDouble(rs,"vrikov")));
			}
			else {
				poruka.setText("Greška kod spec - 3 ");
				stmt_read.close();
				return true;
			}            


			if (rs.next()) { 
				w_4.setValue(new Integer (Fun.myGetInt(rs,"komada")));
				w_l4.setValue(new Double (Fun.myGetDouble(rs,"vrikov")));
			}
			else {
				poruka.setText("Greška kod spec - 4 ");
				stmt_read.close();
				return true;
			}            


			if (rs.next()) { 
				w_5.setValue(new Integer (Fun.myGetInt(rs,"komada")));
				w_l5.setValue(new Double (Fun.myGetDouble(rs,"vrikov")));
			}
			else {
				poruka.setText("Greška kod spec - 5 ");
				stmt_read.close();
				return true;
			}            


			if (rs.next()) { 
				w_6.setValue(new Integer (Fun.myGetInt(rs,"komada")));
				w_l6.setValue(new Double (Fun.myGetDouble(rs,"vrikov")));
			}
			else { 
				poruka.setText("Greška kod spec - 6 ");
				stmt_read.close();
				return true;
			}            


			if (rs.next()) { 
				w_7.setValue(new Integer (Fun.myGetInt(rs,"komada")));
				w_l7.setValue(new Double (Fun.myGetDouble(rs,"vrikov")));
			}
			else {
				poruka.setText("Greška kod spec - 7 ");
				stmt_read.close();
				return true;
			}            


			if (rs.next()) { 
				w_8.setValue(new Integer (Fun.myGetInt(rs,"komada")));
				w_l8.setValue(new Double (Fun.myGetDouble(rs,"vrikov")));
			}
			else {
				poruka.setText("Greška kod spec - 8 ");
				stmt_read.close();
				return true;
			}            


			if (rs.next()) { 
				w_9.setValue(new Integer (Fun.myGetInt(rs,"komada")));
				w_l9.setValue(new Double (Fun.myGetDouble(rs,"vrikov")));
			}
			else {
				poruka.setText("Greška kod spec - 9 ");
				stmt_read.close();
				return true;
			}            

			if (rs.next()) { 
				w_10.setValue(new Integer (Fun.myGetInt(rs,"komada")));
				w_l10.setValue(new Double (Fun.myGetDouble(rs,"vrikov")));
			}
			else {
				poruka.setText("Greška kod spec - 10 ");
				stmt_read.close();
				return true;
			}

			if (rs.next()) { 
				w_11.setValue(new Integer (Fun.myGetInt(rs,"komada")));
				w_l11.setValue(new Double (Fun.myGetDouble(rs,"vrikov")));
			}
			else {
				poruka.setText("Greška kod spec - 11 ");
				stmt_read.close();
				return true;
			}

			if (rs.next()) { 
				w_12.setValue(new Integer (Fun.myGetInt(rs,"komada")));
				w_l12.setValue(new Double (Fun.myGetDouble(rs,"vrikov")));
			}
			else {
				poruka.setText("Greška kod spec - 12 ");
				stmt_read.close();
				return true;
			}

			if (rs.next()) { 
				w_13.setValue(new Integer (Fun.myGetInt(rs,"komada")));
				w_l13.setValue(new Double (Fun.myGetDouble(rs,"vrikov")));
			}
			else {
				poruka.setText("Greška kod spec - 13 ");
				stmt_read.close();
				return true;
			}

			if (rs.next()) { 
				w_14.setValue(new Integer (Fun.myGetInt(rs,"komada")));
				w_l14.setValue(new Double (Fun.myGetDouble(rs,"vrikov")));
			}
			else {
				poruka.setText("Greška kod spec - 14 ");
				stmt_read.close();
				return true;
			}

			if (rs.next()) { 
				w_15.setValue(new Integer (Fun.myGetInt(rs,"komada")));
				w_l15.setValue(new Double (Fun.myGetDouble(rs,"vrikov")));
			}
			else {
				poruka.setText("Greška kod spec - 15 ");
				stmt_read.close();
				return true;
			}

			if (rs.next()) { 
				w_16.setValue(new Integer (Fun.myGetInt(rs,"komada")));
				w_l16.setValue(new Double (Fun.myGetDouble(rs,"vrikov")));
			}
			else {
				poruka.setText("Greška kod spec - 16 ");
				stmt_read.close();
				return true;
			}

			if (rs.next()) { 
				w_17.setValue(new Integer (Fun.myGetInt(rs,"komada")));
				w_l17.setValue(new Double (Fun.myGetDouble(rs,"vrikov")));
			}
			else {
				poruka.setText("Greška kod spec - 17 ");
				stmt_read.close();
				return true;
			}

			if (rs.next()) { 
				w_18.setValue(new Integer (Fun.myGetInt(rs,"komada")));
				w_l18.setValue(new Double (Fun.myGetDouble(rs,"vrikov")));
			}
			else {
				poruka.setText("Greška kod spec - 18 ");
				stmt_read.close();
				return true;
			}
			
			if (rs.next()) { 
				w_19.setValue(new Double (Fun.myGetDouble(rs,"komada")));
				w_l19.setValue(new Double (Fun.myGetDouble(rs,"vrikov")));
			}
			else {
				poruka.setText("Greška kod spec - 19 ");
				stmt_read.close();
				return true;
			}            

			stmt_read.close();
			return true;

		}
		catch(Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} 

	//--------------------------------------- ins_data (metoda) ------------------------------------------------
	private boolean ins_data()  {

		// Chooses between replace and fresh insert. It checks for any k_tspec row with this key
		// and number; if one exists, delete_spec removes all of them first so the nineteen inserts
		// from ins_all do not duplicate lines. Any false or exception returns false, which the OK
		// handler turns into a rollback.
		try { 
			con = IniXml.getConnection(); 
			String sql =   "select oper  from k_tspec "
					+ " where         poduzece  =  ?"
					+ "  and   godina    =  ?"
					+ "  and   siftrg    =  ?"
					+ "  and   sifkasa   =  ?"
					+ "  and   brojspec  =  ?";

			Fun.MyDebug("mujo="+sql );   
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(5, Integer.parseInt(w_brojspec.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) { 
				if ( !delete_spec() ) return false;
			}
			// Rows are always inserted. ins_all also advances the counter, but never moves it back
			// when an older specification was replaced.
			if ( !ins_all() ) return false;
			System.out.println( "zavrsavam insert" );
			stmt_read.close();
			return true;
		}
		catch(Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} 


	//--------------------------------------- ins_all (metoda) ------------------------------------------------
	private boolean ins_all()  {
		// Advances the counter first and stops with a message if that update throws, before any
		// row is written. Then one prepared insert is reused nineteen times, once per line. sifkov
		// is the line number 1 to 19, komada comes from the count field and vrikov from the
		// face-value field; operator, comment, year and date repeat on every row.
		try { 
			if ( !update_broj() ) {
				poruka.setText("Greška kod update broj 852 !!! ");
				poruka.setForeground(Color.red.brighter());
				return false;
			};
			con = IniXml.getConnection(); 

			PreparedStatement stmt = con.prepareStatement(
					"insert into k_tspec ( "
					+ " poduzece "
					+ ",  siftrg   "
					+ ",  sifkasa  "
					+ ",  brojspec "
					+ ",  sifkov   "
					+ ",  komada   "
					+ ",  oper     "
					+ ",  komentar "
					+ ",  vrikov   "
					+ ",  godina   "
					+ ",  datum    "
					+ ") values (?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt    (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt    (2,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt    (3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt    (4,Integer.parseInt(w_brojspec.getText().trim()));
			stmt.setDouble (5,1);
			// Counts are parsed with MyDouble.parseDouble here, unlike the Integer.parseInt used
			// in ctrl_sume, and are bound as doubles.
			stmt.setDouble (6,MyDouble.parseDouble(w_1.getText().trim()));
			stmt.setString (7,w_oper.getText().trim());
			stmt.setString (8,w_komentar.getText().trim());
			stmt.setDouble (9,MyDouble.parseDouble(w_l1.getText().trim()));  
			stmt.setInt   (10,Integer.parseInt(w_godina.trim()));
			try {
				// The date text is cut by position: characters 0–1 are the day, 3–4 the month and
				// 6 onward the year, so text such as 25.03.2024 becomes 2024-03-25 for
				// java.sql.Date.valueOf. This only matches patterns with a two-digit day and month
				// first, each followed by one separator. Otherwise substring or valueOf throws,
				// the error is printed and parameter 11 keeps whatever was bound for the previous
				// row. The same block repeats for every line.
				String ddd    = w_sysdat.getText();
				String dday   = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String novi_datum = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate  (11,java.sql.Date.valueOf ( novi_datum ));
			} catch (Exception sqlf) {   
				System.out.println(sqlf );
			}

			// Each executeUpdate writes one line. The next block rebinds all eleven parameters
			// before the following call.
			stmt.executeUpdate(); 

			stmt.setInt    (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt    (2,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt    (3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt    (4,Integer.parseInt(w_brojspec.getText().trim()));
			stmt.setDouble (5,2);
			stmt.setDouble (6,MyDouble.parseDouble(w_2.getText().trim()));
			stmt.setString (7,w_oper.getText().trim());
			stmt.setString (8,w_komentar.getText().trim());
			stmt.setDouble (9,MyDouble.parseDouble(w_l2.getText().trim()));  
			stmt.setInt   (10,Integer.parseInt(w_godina.trim()));
			try {
				String ddd    = w_sysdat.getText();
				String dday   = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String novi_datum = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate  (11,java.sql.Date.valueOf ( novi_datum ));
			} catch (Exception sqlf) {   
				System.out.println(sqlf );
			}

			stmt.executeUpdate(); 

			stmt.setInt    (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt    (2,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt    (3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt    (4,Integer.parseInt(w_brojspec.getText().trim()));
			stmt.setDouble (5,3);
			stmt.setDouble (6,MyDouble.parseDouble(w_3.getText().trim()));
			stmt.setString (7,w_oper.getText().trim());
			stmt.setString (8,w_komentar.getText().trim());
			stmt.setDouble (9,MyDouble.parseDouble(w_l3.getText().trim()));  
			stmt.setInt   (10,Integer.parseInt(w_godina.trim()));
			try {
				String ddd    = w_sysdat.getText();
				String dday   = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String novi_datum = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate  (11,java.sql.Date.valueOf ( novi_datum ));
			} catch (Exception sqlf) {   
				System.out.println(sqlf );
			}

			stmt.executeUpdate(); 

			stmt.setInt    (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt    (2,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt    (3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt    (4,Integer.parseInt(w_brojspec.getText().trim()));
			stmt.setDouble (5,4);
			stmt.setDouble (6,MyDouble.parseDouble(w_4.getText().trim()));
			stmt.setString (7,w_oper.getText().trim());
			stmt.setString (8,w_komentar.getText().trim());
			stmt.setDouble (9,MyDouble.parseDouble(w_l4.getText().trim()));  
			stmt.setInt   (10,Integer.parseInt(w_godina.trim()));
			try {
				String ddd    = w_sysdat.getText();
				String dday   = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String novi_datum = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate  (11,java.sql.Date.valueOf ( novi_datum ));
			} catch (Exception sqlf) {   
				System.out.println(sqlf );
			}

			stmt.executeUpdate(); 


			stmt.setInt    (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt    (2,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt    (3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt    (4,Integer.parseInt(w_brojspec.getText().trim()));
			stmt.setDouble (5,5);
			stmt.setDouble (6,MyDouble.parseDouble(w_5.getText().trim()));
			stmt.setString (7,w_oper.getText().trim());
			stmt.setString (8,w_komentar.getText().trim());
			stmt.setDouble (9,MyDouble.parseDouble(w_l5.getText().trim()));  
			stmt.setInt   (10,Integer.parseInt(w_godina.trim()));
			try {
				String ddd    = w_sysdat.getText();
				String dday   = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String novi_datum = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate  (11,java.sql.Date.valueOf ( novi_datum ));
			} catch (Exception sqlf) {   
				System.out.println(sqlf );
			}

			stmt.executeUpdate(); 

			stmt.setInt    (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt    (2,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt    (3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt    (4,Integer.parseInt(w_brojspec.getText().trim()));
			stmt.setDouble (5,6);
			stmt.setDouble (6,MyDouble.parseDouble(w_6.getText().trim()));
			stmt.setString (7,w_oper.getText().trim());
			stmt.setString (8,w_komentar.getText().trim());
			stmt.setDouble (9,MyDouble.parseDouble(w_l6.getText().trim()));  
			stmt.setInt   (10,Integer.parseInt(w_godina.trim()));
			try {
				String ddd    = w_sysdat.getText();
				String dday   = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String novi_datum = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate  (11,java.sql.Date.valueOf ( novi_datum ));
			} catch (Exception sqlf) {   
				System.out.println(sqlf );
			}

			stmt.executeUpdate(); 

			stmt.setInt    (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt    (2,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt    (3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt    (4,Integer.parseInt(w_brojspec.getText().trim()));
			stmt.setDouble (5,7);
			stmt.setDouble (6,MyDouble.parseDouble(w_7.getText().trim()));
			stmt.setString (7,w_oper.getText().trim());
			stmt.setString (8,w_komentar.getText().trim());
			stmt.setDouble (9,MyDouble.parseDouble(w_l7.getText().trim()));  
			stmt.setInt   (10,Integer.parseInt(w_godina.trim()));
			try {
				String ddd    = w_sysdat.getText();
				String dday   = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String novi_datum = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate  (11,java.sql.Date.valueOf ( novi_datum ));
			} catch (Exception sqlf) {   
				System.out.println(sqlf );
			}

			stmt.executeUpdate(); 

			stmt.setInt    (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt    (2,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt    (3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt    (4,Integer.parseInt(w_brojspec.getText().trim()));
			stmt.setDouble (5,8);
			stmt.setDouble (6,MyDouble.parseDouble(w_8.getText().trim()));
			stmt.setString (7,w_oper.getText().trim());
			stmt.setString (8,w_komentar.getText().trim());
			stmt.setDouble (9,MyDouble.parseDouble(w_l8.getText().trim()));  
			stmt.setInt   (10,Integer.parseInt(w_godina.trim()));
			try {
				String ddd    = w_sysdat.getText();
				String dday   = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String novi_datum = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate  (11,java.sql.Date.valueOf ( novi_datum ));
			} catch (Exception sqlf) {   
				System.out.println(sqlf );
			}

			stmt.executeUpdate(); 

			stmt.setInt    (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt    (2,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt    (3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt    (4,Integer.parseInt(w_brojspec.getText().trim()));
			stmt.setDouble (5,9);
			stmt.setDouble (6,MyDouble.parseDouble(w_9.getText().trim()));
			stmt.setString (7,w_oper.getText().trim());
			stmt.setString (8,w_komentar.getText().trim());
			stmt.setDouble (9,MyDouble.parseDouble(w_l9.getText().trim()));  
			stmt.setInt   (10,Integer.parseInt(w_godina.trim()));
			try {
				String ddd    = w_sysdat.getText();
				String dday   = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String novi_datum = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate  (11,java.sql.Date.valueOf ( novi_datum ));
			} catch (Exception sqlf) {   
				System.out.println(sqlf );
			}

			stmt.executeUpdate(); 

			stmt.setInt    (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt    (2,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt    (3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt    (4,Integer.parseInt(w_brojspec.getText().trim()));
			stmt.setDouble (5,10);
			stmt.setDouble (6,MyDouble.parseDouble(w_10.getText().trim()));
			stmt.setString (7,w_oper.getText().trim());
			stmt.setString (8,w_komentar.getText().trim());
			stmt.setDouble (9,MyDouble.parseDouble(w_l10.getText().trim()));  
			stmt.setInt   (10,Integer.parseInt(w_godina.trim()));
			try {
				String ddd    = w_sysdat.getText();
				String dday   = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String novi_datum = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate  (11,java.sql.Date.valueOf ( novi_datum ));
			} catch (Exception sqlf) {   
				System.out.println(sqlf );
			}

			stmt.executeUpdate(); 

			stmt.setInt    (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt    (2,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt    (3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt    (4,Integer.parseInt(w_brojspec.getText().trim()));
			stmt.setDouble (5,11);
			stmt.setDouble (6,MyDouble.parseDouble(w_11.getText().trim()));
			stmt.setString (7,w_oper.getText().trim());
			stmt.setString (8,w_komentar.getText().trim());
			stmt.setDouble (9,MyDouble.parseDouble(w_l11.getText().trim()));  
			stmt.setInt   (10,Integer.parseInt(w_godina.trim()));
			try {
				String ddd    = w_sysdat.getText();
				String dday   = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String novi_datum = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate  (11,java.sql.Date.valueOf ( novi_datum ));
			} catch (Exception sqlf) {   
				System.out.println(sqlf );
			}

			stmt.executeUpdate(); 

			stmt.setInt    (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt    (2,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt    (3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt    (4,Integer.parseInt(w_brojspec.getText().trim()));
			stmt.setDouble (5,12);
			stmt.setDouble (6,MyDouble.parseDouble(w_12.getText().trim()));
			stmt.setString (7,w_oper.getText().trim());
			stmt.setString (8,w_komentar.getText().trim());
			stmt.setDouble (9,MyDouble.parseDouble(w_l12.getText().trim()));  
			stmt.setInt   (10,Integer.parseInt(w_godina.trim()));
			try {
				String ddd    = w_sysdat.getText();
				String dday   = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String novi_datum = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate  (11,java.sql.Date.valueOf ( novi_datum ));
			} catch (Exception sqlf) {   
				System.out.println(sqlf );
			}

			stmt.executeUpdate(); 

			stmt.setInt    (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt    (2,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt    (3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt    (4,Integer.parseInt(w_brojspec.getText().trim()));
			stmt.setDouble (5,13);
			stmt.setDouble (6,MyDouble.parseDouble(w_13.getText().trim()));
			stmt.setString (7,w_oper.getText().trim());
			stmt.setString (8,w_komentar.getText().trim());
			stmt.setDouble (9,MyDouble.parseDouble(w_l13.getText().trim()));  
			stmt.setInt   (10,Integer.parseInt(w_godina.trim()));
			try {
				String ddd    = w_sysdat.getText();
				String dday   = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String novi_datum = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate  (11,java.sql.Date.valueOf ( novi_datum ));
			} catch (Exception sqlf) {   
				System.out.println(sqlf );
			}

			stmt.executeUpdate(); 

			stmt.setInt    (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt    (2,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt    (3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt    (4,Integer.parseInt(w_brojspec.getText().trim()));
			stmt.setDouble (5,14);
			stmt.setDouble (6,MyDouble.parseDouble(w_14.getText().trim()));
			stmt.setString (7,w_oper.getText().trim());
			stmt.setString (8,w_komentar.getText().trim());
			stmt.setDouble (9,MyDouble.parseDouble(w_l14.getText().trim()));  
			stmt.setInt   (10,Integer.parseInt(w_godina.trim()));
			try {
				String ddd    = w_sysdat.getText();
				String dday   = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String novi_datum = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate  (11,java.sql.Date.valueOf ( novi_datum ));
			} catch (Exception sqlf) {   
				System.out.println(sqlf );
			}

			stmt.executeUpdate(); 


			stmt.setInt    (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt    (2,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt    (3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt    (4,Integer.parseInt(w_brojspec.getText().trim()));
			stmt.setDouble (5,15);
			stmt.setDouble (6,MyDouble.parseDouble(w_15.getText().trim()));
			stmt.setString (7,w_oper.getText().trim());
			stmt.setString (8,w_komentar.getText().trim());
			stmt.setDouble (9,MyDouble.parseDouble(w_l15.getText().trim()));  
			stmt.setInt   (10,Integer.parseInt(w_godina.trim()));
			try {
				String ddd    = w_sysdat.getText();
				String dday   = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String novi_datum = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate  (11,java.sql.Date.valueOf ( novi_datum ));
			} catch (Exception sqlf) {   
				System.out.println(sqlf );
			}

			stmt.executeUpdate(); 

			stmt.setInt    (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt    (2,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt    (3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt    (4,Integer.parseInt(w_brojspec.getText().trim()));
			stmt.setDouble (5,16);
			stmt.setDouble (6,MyDouble.parseDouble(w_16.getText().trim()));
			stmt.setString (7,w_oper.getText().trim());
			stmt.setString (8,w_komentar.getText().trim());
			stmt.setDouble (9,MyDouble.parseDouble(w_l16.getText().trim()));  
			stmt.setInt   (10,Integer.parseInt(w_godina.trim()));
			try {
				String ddd    = w_sysdat.getText();
				String dday   = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String novi_datum = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate  (11,java.sql.Date.valueOf ( novi_datum ));
			} catch (Exception sqlf) {   
				System.out.println(sqlf );
			}

			stmt.executeUpdate(); 

			stmt.setInt    (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt    (2,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt    (3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt    (4,Integer.parseInt(w_brojspec.getText().trim()));
			stmt.setDouble (5,17);
			stmt.setDouble (6,MyDouble.parseDouble(w_17.getText().trim()));
			stmt.setString (7,w_oper.getText().trim());
			stmt.setString (8,w_komentar.getText().trim());
			stmt.setDouble (9,MyDouble.parseDouble(w_l17.getText().trim()));  
			stmt.setInt   (10,Integer.parseInt(w_godina.trim()));
			try {
				String ddd    = w_sysdat.getText();
				String dday   = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String novi_datum = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate  (11,java.sql.Date.valueOf ( novi_datum ));
			} catch (Exception sqlf) {   
				System.out.println(sqlf );
			}

			stmt.executeUpdate(); 

			stmt.setInt    (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt    (2,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt    (3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt    (4,Integer.parseInt(w_brojspec.getText().trim()));
			stmt.setDouble (5,18);
			stmt.setDouble (6,MyDouble.parseDouble(w_18.getText().trim()));
			stmt.setString (7,w_oper.getText().trim());
			stmt.setString (8,w_komentar.getText().trim());
			stmt.setDouble (9,MyDouble.parseDouble(w_l18.getText().trim()));  
			stmt.setInt   (10,Integer.parseInt(w_godina.trim()));
			try {
				String ddd    = w_sysdat.getText();
				String dday   = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String novi_datum = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate  (11,java.sql.Date.valueOf ( novi_datum ));
			} catch (Exception sqlf) {   
				System.out.println(sqlf );
			}

			stmt.executeUpdate(); 

			stmt.setInt    (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt    (2,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt    (3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt    (4,Integer.parseInt(w_brojspec.getText().trim()));
			stmt.setDouble (5,19);
			// The last row stores the free amount from w_19 as komada, with the value of w_l19 as
			// vrikov.
			stmt.setDouble (6,MyDouble.parseDouble(w_19.getText().trim()));
			stmt.setString (7,w_oper.getText().trim());
			stmt.setString (8,w_komentar.getText().trim());
			stmt.setDouble (9,MyDouble.parseDouble(w_l19.getText().trim()));  
			stmt.setInt   (10,Integer.parseInt(w_godina.trim()));
			try {
				String ddd    = w_sysdat.getText();
				String dday   = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear  = ddd.substring(6);
				String novi_datum = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate  (11,java.sql.Date.valueOf ( novi_datum ));
			} catch (Exception sqlf) {   
				System.out.println(sqlf );
			}

			stmt.executeUpdate(); 

			// The insert statement is closed only after all nineteen rows succeed. An exception on
			// any row returns false, and the OK handler rolls back.
			stmt.close();
			return true;


		}
		catch(Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} 
	//--------------------------------------- delete_spec (metoda) ------------------------------------------------
	private boolean delete_spec()  {
		// Removes every k_tspec row for the company, year, w_trgovina, w_skladiste and
		// specification number, whatever lines they hold. ins_data calls it only when such rows
		// exist, inside the same save.
		try { 
			con = IniXml.getConnection(); 

			PreparedStatement stmt = con.prepareStatement(
					  "delete from k_tspec  "
							+ " where             poduzece  =  ?"
							+ "  and   godina    =  ?"
							+ "  and   siftrg    =  ?"
							+ "  and   sifkasa    =  ?"
							+ "  and   brojspec  =  ?" );
			stmt.setInt (1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt (2,Integer.parseInt(w_godina.trim()));
			stmt.setInt (3,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt (4,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt (5,Integer.parseInt(w_brojspec.getText().trim()));

			stmt.executeUpdate(); 

			stmt.close();
			return true;


		}
		catch(Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} 

	//---------------------------------------------------------------
	//---------------------- M A I N --------------------------------
	//--------------------------------------------------------------- 
	public static void main(String [] args) {
		// Entry point. args must follow the order the constructor reads: at least seven strings,
		// plus an optional eighth for the specification number. Constructor errors, including too
		// few arguments, are printed, and no window appears.
		try {

			Ka17p01_1 tf = new Ka17p01_1(args);
			tf.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

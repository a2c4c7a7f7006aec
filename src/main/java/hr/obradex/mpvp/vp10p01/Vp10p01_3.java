/*
 * Opens one stock-take row of tinv_mp, chosen by company, store, year, date, page, line and
 * article code passed as arguments, in a form where the article code, price and quantity can be
 * changed and saved back. The constructor reads configuration through IniXml, connects over JDBC,
 * loads the tchk flags that decide which fields are editable, then loads the row and validates its
 * article. Article validation (ctrl_art) resolves the typed text as a barcode, a character code or
 * a numeric code, fills the name and w_sifpor, and replaces the price with the tcijene price.
 * Leaving the quantity field recomputes the value as price times quantity and presses Ok. Ok
 * validates again and runs upd_inv, which checks that exactly one row matches the original key and
 * then updates it. Instance fields (flags, d_ amounts, w_sifpor) carry state between these
 * handlers, so ctrl_art must run before each save.
 */
package hr.obradex.mpvp.vp10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/*
        Program za mijenjanje poslovne inventure uz promjenu cijene i šifre artikla
*/
public class Vp10p01_3 extends MyJFrame implements ActionListener
{

public String w_prghelp="Vp10p01_3";
public  String helpDirectory="";
public  String databaseDirectory="";
public  String sNameOfPdf="";
public  String acrobatpath="";
public  String pdfDirectory="";
public  String dbDriver="";
public  String dbUrl="";
public  String dbUser="";
public  String dbPassword="";
/**
 * Single JDBC connection used by every query here. It stays null if the driver or the connection
 * fails in the constructor, and each later query then ends in its catch block.
 */
public  Connection con;
/**
 * Used only to build sNameOfPdf, which is pdfDirectory plus this text plus .pdf.
 */
public  String naziv_cjenika="Rekapitulacija primki";
/**
 * Pattern for the date field. main_1 replaces it from configuration before building the visible
 * frame, and upd_inv expects the text it produces to have the day at positions 0-1, the month at
 * 3-4 and the year from position 6 on.
 */
public static String dateFormat="dd/MM/yyyy";
public  JFrame frame;

/**
 * Run parameters copied from args[0] to args[6]. p_poduzece, p_skladiste and p_godina are pasted
 * into SQL text as they are, so they must be literals the database accepts as numbers.
 */
public String p_poduzece="0";
public String p_nivo="0";
public String p_skladiste="0";
public String p_trgovina="0";
public String p_godina="0";
public String p_status="0";
public String p_operater="";
/**
 * Article code of the row being edited, taken from args[10]. upd_inv finds the row by this value,
 * not by the current field, so the row can still be found after its code is changed in the form.
 */
public String p_sifart="";

public String w_filter="";


protected JLabel poruka;
public String werrmsg=" ";


/**
 * Input fields. w_sifart accepts a numeric code, a barcode or, when w_dali_char is 1, a character
 * code, and ctrl_art replaces its value with the numeric code it resolves.
 */
public JFormattedTextField w_datinv;
public JFormattedTextField w_strana;
public JFormattedTextField w_redbr;
public JFormattedTextField w_sifart;
public JFormattedTextField w_nazart;
public JFormattedTextField w_cijena;
public JFormattedTextField w_kolinv;
public JFormattedTextField w_vriinv;

/**
 * Flags taken from column 5 of successive tchk rows by read_chk. w_dali_cijena set to 1 lets the
 * price be typed instead of taken from tcijene. w_dali_strana and w_dali_redbr govern focus
 * skipping. w_dali_char enables lookup by character code.
 */
public int w_dali_cijena    = 0;
public int w_dali_strana    = 0;
public int w_dali_redbr     = 0;
public int w_dali_automatski= 0;
public int w_dali_sumirati  = 0;
public int w_dali_char      = 0;


/**
 * Value of the sifpor column of the last article found by read_art_1. pomrefresh resets it to 0,
 * so it is correct for upd_inv only because the Ok handler calls ctrl_art just before saving.
 */
public int w_sifpor=0;
/**
 * Amounts computed from the fields by the quantity and Ok handlers and written by upd_inv. When
 * the Ok handler saves, d_vriinv is d_cijena times d_kolinv.
 */
public double d_cijena=0;
public double d_kolinv=0;
public double d_vriinv=0;

/**
 * Static, so it is shared by all instances. It is set to w_sifart just before the article list is
 * opened and is passed to Mp25p01_art together with the parameters.
 */
public static JComponent p_artikal;

/**
 * Ok button. upd_inv disables it after a successful save, and the quantity field's focus-lost
 * listener presses it programmatically.
 */
public final  JButton wartikli;
final  JButton wok;



/**
 * Expects at least 11 arguments: args[0..6] are the run parameters, args[7] is the stock-take date
 * as dd?MM?yyyy text, args[8] the page, args[9] the line number and args[10] the article code.
 * Fewer arguments throw ArrayIndexOutOfBoundsException before the window is built.
 */
public Vp10p01_3(String[] args) throws ParseException {

	//---------------------------------------------
	//-- Naslov ekrana formirati prema programu
	//-- Parametri koji su potrebni za rad programa
	//---------------------------------------------
	 super.setTitle("Mijenjanje inventure s promjenom šifre artikla");

	 p_poduzece =   args[0];
	 p_nivo     =   args[1];
	 p_skladiste=   args[2];
	 p_trgovina =   args[3];
	 p_godina   =   args[4];
	 p_status   =   args[5];
	 p_operater =   args[6] ;
	 p_sifart   =   args[10].trim();

	 // citanje XML datoteke u koju je zapisana konfiguracija
	//(,h,k,s),task ,sifpop,program,operater,
	// datum inventure, strana, redbr, sifart



      try {
            // Loads configuration into IniXml.opcije. On failure only the stack trace is printed,
            // and the lookups below pass N/A as their default.
            IniXml.IniXml();
	  } catch (Exception ep) {
			ep.printStackTrace();
	  }

      helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
	  pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
	  acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

      dbDriver = IniXml.opcije.get("dbDriver","N/A");
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
      dbUser = IniXml.opcije.get("dbUser","N/A");
      dbPassword = IniXml.opcije.get("dbPassword","N/A");



	  sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

		//---------------------------------------------
		//-- Spajanje na bazu
		//---------------------------------------------
		try {
			String databaseDriverName = dbDriver;
			// Loads and instantiates the driver class named in the configuration so that
			// DriverManager can find a driver for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


//--------------------------------------------------------------------------
//-- Formatiranja za formatirana polja formatirana polja
//--
//--------------------------------------------------------------------------

    DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
    // The integer formats have no grouping, so Integer.parseInt can read the field text back
    // directly. The amount fields use grouped thousands and are read back through
    // MyDouble.parseDouble.
    DecimalFormat f_bropri = new DecimalFormat("#####0");
    DecimalFormat f_sifart = new DecimalFormat("#######0");
	// Each asterisk is one position that accepts any character, which fixes the length of the name
	// shown.
	MaskFormatter f_naziv = new MaskFormatter("**************************************************");


	//---------------------------------------------
	//-- Deklaracija objekata za prihvat ulaza s
	//-- tastature
	//---------------------------------------------
	w_datinv  =   new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_strana  =   new JFormattedTextField(f_bropri);
	w_redbr   =   new JFormattedTextField(f_bropri);
	w_sifart  =   new JFormattedTextField(f_sifart);
	w_nazart  =   new JFormattedTextField(f_naziv);
	w_cijena  =   new JFormattedTextField( f_iznos);
	w_kolinv  =   new JFormattedTextField( f_iznos);
	w_vriinv  =   new JFormattedTextField( f_iznos);


	// Defaults shown when no row matches the arguments. The article code 0 is still passed to
	// ctrl_art below.
	w_datinv.setValue(new Date());
	w_strana.setValue(new Integer(0));
	w_redbr. setValue(new Integer(0));
	w_sifart.setValue(new Integer(0));
	w_nazart.setValue(new String(" "));
	w_cijena.setValue(new Double(0.0));
	w_kolinv.setValue(new Double(0.0));
	w_vriinv.setValue(new Double(0.0));

	// Flags must be loaded before the row is read, because ctrl_art and pomrefresh below consult
	// them.
	read_chk(con);




	//---------------------------------------------
	//-- Deklaracija opisa za ulazna polja
	//--
	//---------------------------------------------
	JLabel w_datinvLabel =  new JLabel(Fun.Convert("Datum inventure"));
	JLabel w_stranaLabel =  new JLabel(Fun.Convert("Strana "));
	JLabel w_redbrLabel  =  new JLabel(Fun.Convert("Redni broj"));
	JLabel w_sifartLabel =  new JLabel(Fun.Convert("[ifra artikla "));
	JLabel w_nazartLabel =  new JLabel(Fun.Convert(""));
	JLabel w_cijenaLabel =  new JLabel(Fun.Convert("Cijena "));
	JLabel w_kolinvLabel =  new JLabel(Fun.Convert("Kolicina "));
	JLabel w_vriinvLabel =  new JLabel(Fun.Convert("Vrijednost"));


	//---------------------------------------------
	//-- Pridruživanje opisa ulaznim poljima
	//--
	//---------------------------------------------
	w_datinvLabel.setLabelFor(w_datinvLabel);
	w_stranaLabel.setLabelFor(w_stranaLabel);
	w_redbrLabel .setLabelFor(w_redbrLabel);
	w_sifartLabel.setLabelFor(w_sifartLabel);
	w_nazartLabel.setLabelFor(w_nazartLabel);
	w_cijenaLabel.setLabelFor(w_cijenaLabel);
	w_kolinvLabel.setLabelFor(w_kolinvLabel);
	w_vriinvLabel.setLabelFor(w_vriinvLabel);


	//---------------------------------------------
	//-- Definiranje pomoćnog teksta
   	//--
	//---------------------------------------------
	w_datinv. setToolTipText(Fun.Convert("Datum inventure"));
	w_strana. setToolTipText(Fun.Convert("Strana s koje se prepisuje inventura"));
	w_redbr.  setToolTipText(Fun.Convert("Redni broj na stranici"));
	w_sifart. setToolTipText(Fun.Convert("[ifra artikla"));
	w_nazart. setToolTipText(Fun.Convert("Naziv artikla"));
	w_cijena. setToolTipText(Fun.Convert("Cijena"));
	w_kolinv. setToolTipText(Fun.Convert("Koli~ina"));
	w_vriinv. setToolTipText(Fun.Convert("Vrijednost"));

	//---------------------------------------------
	//-- Zauzeo veličinu za prihvat znakova
	//--
	//---------------------------------------------
	 w_datinv.setColumns(6);
	 w_strana.setColumns(6);
	 w_redbr .setColumns(6);
	 w_sifart.setColumns(10);
	 w_nazart.setColumns(25);
	 w_cijena.setColumns(6);
	 w_kolinv.setColumns(6);
	 w_vriinv.setColumns(6);

	//---------------------------------------------
	//-- Objekt koji pristupa istima samo u citanju
	//--
	//---------------------------------------------
	 w_nazart.setEditable(false);
	 w_vriinv.setEditable(false);


     poruka = new JLabel( "                                      " );
	poruka.setHorizontalAlignment(0); // 0 centar, 2 lijevo, 4 desno
	poruka.setForeground(Color.red);
	poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );

	//---------------------------------------------
	//-- Parametri za pozivani objekt -prethodni
	//-- Datum dodjeljen pomoćnim objektima
	//---------------------------------------------
	String ddd="";
	String dday="";
	String dmonth="";
	String dyear="";
	String novi_datum="";
	try{
	  // args[7] is cut by position into the yyyy-MM-dd form the query uses. For text laid out as
	  // dd/MM/yyyy the parts are 0-2, 3-5 and from 6 on, so any single-character separator works.
	  // A shorter string throws and skips all the loading below.
	  ddd = args[7] ;
	  dday   = ddd.substring(0, 2);
	  dmonth = ddd.substring(3, 5);
	  dyear  = ddd.substring(6);
	  novi_datum = dyear + "-" + dmonth + "-" + dday;


	//---------------------------------------------
	//-- Prijprema SQL za citanje podataka
	//--
	//---------------------------------------------
	String sql = "select * from tinv_mp " +
		 			" where " +
				 	"       poduzece     = " + p_poduzece    +
				 	" and  siftrg       = " + p_skladiste  +
				 	" and  godina       = " + p_godina     +
				 	" and  datinv       = '" + novi_datum   + "'" +
				 	" and  strana       = " + args[8].trim() +
				 	" and  redbr        = " + args[9].trim() +
				 	" and  sifart       = " + args[10].trim();

	//---------------------------------------------
	//-- SQL citanje podataka iz baze podataka
	//--
	//---------------------------------------------
	Statement stmt_read = con.createStatement();
	ResultSet rs = stmt_read.executeQuery(sql);

	//---------------------------------------------
	//-- Obrada upita
 	//--
	//---------------------------------------------
	if (rs.next()){
			// Reset first so the field still has a value if the stored date cannot be parsed.
			w_datinv.setValue(new Date());

			try {
				SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
				 // Column 8 holds the date as yyyy-MM-dd text. Columns are read by position, so
				 // the column order of tinv_mp must match these indexes.
				 w_datinv.setValue(datpom.parse(rs.getString(8)));
			} catch (Exception sqlf) {
				w_datinv = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
			}

			// Positions 6, 7, 4, 9, 10 and 11 are the page, line, article code, price, quantity
			// and value.
			w_strana.setValue(new Integer(rs.getInt(6)));
			w_redbr. setValue(new Integer(rs.getInt(7)));
			w_sifart.setValue(new Integer(rs.getInt(4)));
			w_cijena.setValue(new Double(rs.getDouble(9)));
			w_kolinv.setValue(new Double(rs.getDouble(10)));
			w_vriinv.setValue(new Double(rs.getDouble(11)));


	}

	        // Validates the loaded code even when no row was found. For a valid article this fills
	        // the name and replaces the stored price with the tcijene price, or with 0.0 when
	        // there is none.
	        ctrl_art(w_sifart.getText());

			// Locks the key fields after loading. It also resets w_sifpor, which the Ok handler
			// refills before saving.
			pomrefresh();



	//---------------------------------------------
	//-- Kraj ooperacije
	//--
	//---------------------------------------------
	rs.close();
	stmt_read.close();




	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}



	//---------------------------------------------------------
	//-- Markiranje teksta nakon ulaska u ulazno polje
	//---------------------------------------------------------
	w_cijena.addFocusListener(new FocusAdapter() {
		// Selection is deferred with invokeLater until the pending focus handling has finished, so
		// the caret placement that follows does not replace it.
		public void focusGained(FocusEvent fe) {
	        SwingUtilities.invokeLater(new Runnable() {
	          public void run() {
	        	  ((JTextField) fe.getSource()).selectAll();
	          }
	        });
	      }
	});


	//---------------------------------------------------------
	//-- Markiranje teksta nakon ulaska u ulazno polje
	//--
	//---------------------------------------------------------
	w_cijena.addMouseListener(new MouseAdapter() {
		// Same deferred select-all after a mouse click, so clicking into the price also selects
		// the whole amount.
		public void mouseReleased(MouseEvent me) {
	        SwingUtilities.invokeLater(new Runnable() {
	          public void run() {
	        	  ((JTextField) me.getSource()).selectAll();
	          }
	        });
	      }
	});

	//---------------------------------------------------------
	//-- Markiranje teksta nakon ulaska u ulazno polje
	//--
	//---------------------------------------------------------
	w_kolinv.addFocusListener(new FocusAdapter() {
		// Same select-all behaviour for the quantity field when it gains focus.
		public void focusGained(FocusEvent fe) {
	        SwingUtilities.invokeLater(new Runnable() {
	          public void run() {
	        	  ((JTextField) fe.getSource()).selectAll();
	          }
	        });
	      }
	});

	//---------------------------------------------------------
	//-- Markiranje teksta nakon ulaska u ulazno polje
	//--
	//---------------------------------------------------------
	w_kolinv.addMouseListener(new MouseAdapter() {
		// Same select-all behaviour for the quantity field after a mouse click.
		public void mouseReleased(MouseEvent me) {
	        SwingUtilities.invokeLater(new Runnable() {
	          public void run() {
	        	  ((JTextField) me.getSource()).selectAll();
	          }
	        });
	      }
	});





	//---------------------------------------------------------
	//-- Blokiranje kursorea na objekatu strana
	//--
	//---------------------------------------------------------
	w_strana.addFocusListener(new FocusAdapter(){
	    // pomrefresh makes the page field non-editable, so focus that arrives here while the page
	    // flag is 0 is passed on to the line number field.
	    public void focusGained(FocusEvent e){
	    	if (w_dali_strana==0 && w_strana.isEditable()==false)
	    		 w_redbr.requestFocus();
	}});

	//---------------------------------------------------------
	//-- Blokiranje kursorea na objekatu redni broj
	//--
	//---------------------------------------------------------
	w_redbr.addFocusListener(new FocusAdapter(){
	    // Likewise, focus that reaches the locked line number field while its flag is 0 moves on
	    // to the article code.
	    public void focusGained(FocusEvent e){
	    	if (w_dali_redbr==0 && w_redbr.isEditable()==false)
	    		w_sifart.requestFocus();
	}});



	//---------------------------------------------------------
	//-- Kontrola šifre artikla pri izlasku iz polja
	//--
	//---------------------------------------------------------
	w_sifart.addFocusListener(new FocusAdapter(){
	   // Leaving the code field resolves and validates it at once, so the name and price are
	   // updated before the user reaches the price or the quantity.
	   public void focusLost(FocusEvent e){
		      ctrl_art(w_sifart.getText());

     }});






	//---------------------------------------------------------
	//-- Blokiranje kursorea na objekatu naziv artikla
	//--
	//---------------------------------------------------------
	w_nazart.addFocusListener(new FocusAdapter(){
	    // The name field is read-only. Reaching it by Tab moves on to the price when w_dali_cijena
	    // is 1 and to the quantity otherwise. An invalid code does not move focus on from here.
	    public void focusGained(FocusEvent e){

	    	if (ctrl_art(w_sifart.getText())) {
	    		if (w_dali_cijena==0) w_kolinv.requestFocus();
	    		else w_cijena.requestFocus();
	    	}
    }});

	//---------------------------------------------------------
	//-- Kontrola artikla pri ulasku u količinu
	//--
	//---------------------------------------------------------
	w_kolinv.addFocusListener(new FocusAdapter(){
	    // Validating again overwrites w_cijena with the catalog price. When the price is typed by
	    // the user (flag 1), the typed text is saved before the call and restored after it.
	    public void focusGained(FocusEvent e){
		      String s_cijena=w_cijena.getText();
		      ctrl_art(w_sifart.getText());
		      if (w_dali_cijena==1) w_cijena.setText(s_cijena);
    }});










	//---------------------------------------------------------
	//-- Izračun vrijednosti pri izlasku iz količine
	//--
	//---------------------------------------------------------
	w_kolinv.addFocusListener(new FocusAdapter(){
	    // Recomputes the value when the quantity is left, using the same price restore as above.
	    // For example, price 12.50 and quantity 4 put 50.00 into w_vriinv.
	    public void focusLost(FocusEvent e){
	    	String s_cijena=w_cijena.getText();
	    	if (ctrl_art(w_sifart.getText())){
	    		if (w_dali_cijena==1) w_cijena.setText(s_cijena);
	    		d_cijena=MyDouble.parseDouble(w_cijena.getText());
	    		d_kolinv=MyDouble.parseDouble(w_kolinv.getText());
	    		d_vriinv=MyDouble.parseDouble(w_vriinv.getText());
	    		d_vriinv=d_cijena * d_kolinv;
	    		w_vriinv.setValue(new Double(d_vriinv));
	    	}
    }});


	//---------------------------------------------
	//-- Deklariranje osnovnog panela za objekte
	//--
	//---------------------------------------------
	JPanel textControlsPane = new JPanel();
	// Two-column grid: labels in column 0 and fields in column 1, rows 1 to 7, with the message
	// line in row 8.
	GridBagLayout        gridbag =  new GridBagLayout();
	GridBagConstraints   c       =  new GridBagConstraints();
	c.insets.left = 5;

	textControlsPane.setLayout(gridbag);





		        // These settings stay the same for every cell added below, and only the position
		        // changes until the message row.
		        c.anchor = GridBagConstraints.WEST;
		        c.fill = GridBagConstraints.NONE;


		        c.weightx = 0.0;
		        c.weighty = 0.0;

		        c.gridx = 0;
		        c.gridy = 1;
		        c.gridwidth = 1;
		        c.gridheight = 1;
		        gridbag.setConstraints(w_datinvLabel, c);
		        textControlsPane.add(w_datinvLabel);

		        c.gridx = 1;
		        c.gridy = 1;
		        c.gridwidth = 1;
		        c.gridheight = 1;
		        gridbag.setConstraints(w_datinv, c);
		        textControlsPane.add(w_datinv);



		        c.gridx = 0;
		        c.gridy = 2;
		        c.gridwidth = 1;
		        c.gridheight = 1;
		        gridbag.setConstraints(w_stranaLabel, c);
		        textControlsPane.add(w_stranaLabel);

		        c.gridx = 1;
		        c.gridy = 2;
		        c.gridwidth = 1;
		        c.gridheight = 1;
		        gridbag.setConstraints(w_strana, c);
		        textControlsPane.add(w_strana);



		        c.gridx = 0;
		        c.gridy = 3;
		        c.gridwidth = 1;
		        c.gridheight = 1;
		        gridbag.setConstraints(w_redbrLabel, c);
		        textControlsPane.add(w_redbrLabel);

		        c.gridx = 1;
		        c.gridy = 3;
		        c.gridwidth = 1;
		        c.gridheight = 1;
		        gridbag.setConstraints(w_redbr, c);
		        textControlsPane.add(w_redbr);



		        c.gridx = 0;
		        c.gridy = 4;
		        c.gridwidth = 1;
		        c.gridheight = 1;
		        gridbag.setConstraints(w_sifartLabel, c);
		        textControlsPane.add(w_sifartLabel);

		        c.gridx = 1;
		        c.gridy = 4;
		        c.gridwidth = 1;
		        c.gridheight = 1;
		        gridbag.setConstraints(w_sifart, c);
		        textControlsPane.add(w_sifart);


		        // The name field sits beside the code in row 4 and spans columns 2 and 3.
		        c.gridx = 2;
		        c.gridy = 4;
		        c.gridwidth = 2;
		        c.gridheight = 1;
		        gridbag.setConstraints(w_nazart, c);
		        textControlsPane.add(w_nazart);

		        c.gridx = 0;
		        c.gridy = 5;
		        c.gridwidth = 1;
		        c.gridheight = 1;
		        gridbag.setConstraints(w_cijenaLabel, c);
		        textControlsPane.add(w_cijenaLabel);

		        c.gridx = 1;
		        c.gridy = 5;
		        c.gridwidth = 1;
		        c.gridheight = 1;
		        gridbag.setConstraints(w_cijena, c);
		        textControlsPane.add(w_cijena);


		        c.gridx = 0;
		        c.gridy = 6;
		        c.gridwidth = 1;
		        c.gridheight = 1;
		        gridbag.setConstraints(w_kolinvLabel, c);
		        textControlsPane.add(w_kolinvLabel);

		        c.gridx = 1;
		        c.gridy = 6;
		        c.gridwidth = 1;
		        c.gridheight = 1;
		        gridbag.setConstraints(w_kolinv, c);
		        textControlsPane.add(w_kolinv);




		        c.gridx = 0;
		        c.gridy = 7;
		        c.gridwidth = 1;
		        c.gridheight = 1;
		        gridbag.setConstraints(w_vriinvLabel, c);
		        textControlsPane.add(w_vriinvLabel);

		        c.gridx = 1;
		        c.gridy = 7;
		        c.gridwidth = 1;
		        c.gridheight = 1;
		        gridbag.setConstraints(w_vriinv, c);
		        textControlsPane.add(w_vriinv);



		        // REMAINDER with CENTER makes the message line span the rest of row 8 and centers
		        // it there.
		        c.gridwidth = GridBagConstraints.REMAINDER;
		        c.anchor = GridBagConstraints.CENTER;
		        c.gridx = 0;
		        c.gridy = 8;
		        gridbag.setConstraints(poruka, c);
		        textControlsPane.add(poruka);


		        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		                BorderFactory.createTitledBorder(""),
		                BorderFactory.createEmptyBorder(5,5,5,5)));




	//---------------------------------------------
	//-- Formirati lijevi panel
	//--
	//---------------------------------------------
	JPanel leftPane = new JPanel();

	// The input panel is stacked vertically, and the button bar is placed under it further below.
	BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);
	leftPane.add(textControlsPane);


	//------------------------------------------------------
	//-- Definirati kontrolni panel koji se prostire cijelom
	//-- duljinom i sadrži gumbe za operacije
	//--------------------------------------------------------
	JPanel p;


	p = new JPanel();

	//------------------------------------------------------
	//-- Definicija gumba za operacije
	//--------------------------------------------------------
	 wok = new JButton("Ok");
	 wartikli = new JButton("Artikli");
	final JButton wcancel = new JButton(Fun.Convert("Clear"));
	final JButton whelp = new JButton(Fun.Convert("Pomo}"));


	//------------------------------------------------------
	//-- Slova koja se povezuju s gumbom
	//--------------------------------------------------------

	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_O);
	whelp.setMnemonic(KeyEvent.VK_H);


	//------------------------------------------------------
	//-- Formiranje poleda gumba
	//--------------------------------------------------------
	wok.addActionListener(new ActionListener() {
		// Ok validates the code again, which also refills w_sifpor. It restores a typed price when
		// w_dali_cijena is 1, recomputes the value and saves. Vp10p01.pomrefresh() and the local
		// pomrefresh run after upd_inv whether or not it succeeded.
		public void actionPerformed(ActionEvent e) {

			String s_cijena=w_cijena.getText();
			if (ctrl_art(w_sifart.getText())){
				if (w_dali_cijena==1) w_cijena.setText(s_cijena);
				d_cijena=MyDouble.parseDouble(w_cijena.getText());
				d_kolinv=MyDouble.parseDouble(w_kolinv.getText());
				d_vriinv=d_cijena * d_kolinv;
				w_vriinv.setValue(new Double(d_vriinv));

				upd_inv(con);
				Vp10p01.pomrefresh();
				pomrefresh();
			}
		}
	});


	//------------------------------------------------------
	//-- Formiranje poleda gumba
	//-- Liste artikala šifarnika artikala
	//--------------------------------------------------------
	wartikli.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Nine parameters: the six run parameters, the operator in slot 6 (its first value is
			// overwritten inside the try) and 0 in slots 7 and 8.
			String[] par={"", "", "", "", "", "" , "" ,"", ""};
			par[0]=p_poduzece;
			par[1]=p_nivo;
			par[2]=p_skladiste;
			par[3]=p_trgovina;
			par[4]=p_godina;
			par[5]=p_status;
			par[6]="Vp10p01_3";

			try {
					par[6]=p_operater;
					par[7]="0";
					par[8]="0";
					// The code field is stored in the static p_artikal and passed with the
					// parameters to Mp25p01_art, both to its constructor and to its main.
					p_artikal=w_sifart;
					new  Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);
					// Clears the message line once the list has been opened.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
		 	  	} catch (Exception ep) {
					ep.printStackTrace();
			  	}





		}
	});



	//------------------------------------------------------
	//-- Formiranje poleda gumba
	//-- Oslobadjanje objekata za ulaz i poruke
	//--------------------------------------------------------
	wcancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {


		}
	});

	//------------------------------------------------------
	//-- Formiranje poleda gumba
	//--
	//--------------------------------------------------------
	whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event){

	          // Help is the file named after w_prghelp in helpDirectory, handed to Fun.run as a
	          // one-element argument array.
	          String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
		  try {





               Fun.run(ppp);

		          } catch (Exception e) {
    				e.printStackTrace();
		         }
		}
	});



	//------------------------------------------------------
	//-- Samoaktivnost inventure i artikala
	//--
	//--------------------------------------------------------
	w_kolinv.addFocusListener(new FocusAdapter(){
	    // Leaving the quantity also presses Ok, so tabbing out of the quantity saves the row.
	    // After one successful save wok is disabled, and doClick on a disabled button fires no
	    // action.
	    public void focusLost(FocusEvent e){
	    	wok.doClick();
	    }});


	//------------------------------------------------------
	//-- Klijevi pridruženi gumbima pod formom
	//--
	//--------------------------------------------------------
	p.add(wok);
	p.add(wartikli);
	p.add(whelp);


	// The buttons are laid out in one horizontal row.
	BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
	p.setLayout(leftBox1);

	JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
	contentPane.setLayout(box);



	contentPane.add(leftPane);
	contentPane.add(p);



	//---------------------------------------------
	//-- Vidljivo iscrtavanje panela
	//--
	//---------------------------------------------
	setContentPane(contentPane);

}


/**
 * The frame is registered as an ActionListener by type only. This method does nothing, because
 * each button has its own listener.
 */
public void actionPerformed(ActionEvent e) {

}

/**
 * Returns true when the typed text leads to an article in tartikli. The text is first tried as a
 * barcode, and a match replaces w_sifart with the article code. Either way read_art_1 then checks
 * the current field text, so a plain numeric code that is not a barcode still passes. On success
 * the message line is cleared.
 */
private boolean ctrl_art(String s){
	if (read_art_2(s)==false) {
		if (read_art_1(w_sifart.getText())==false) return false;
	} else {
		if (read_art_1(w_sifart.getText())==false) return false;
	}
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert("  "));
	return true;

}

/**
 * Looks up the article and its price for code s, filling w_nazart, w_sifpor and w_cijena. Returns
 * false when the code is not numeric, is not found, or a query fails.
 */
private boolean read_art_1(String s) {

	// With character codes enabled, a match in sifartc replaces both the field and s with the
	// numeric code. Otherwise s is parsed as it is.
	if (w_dali_char==1 && read_art_3())  s=w_sifart.getText();

	try {
		String sql="select * from tartikli " +
				  " where   sifart = ?" +
				  "   and poduzece = " + p_poduzece;

		PreparedStatement stmt_read = con.prepareStatement(sql);
		// A non-numeric s throws NumberFormatException here and lands in the catch block, which
		// zeroes the price and returns false without showing a message.
		stmt_read.setInt(1, Integer.parseInt(s.trim()));
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()){

			w_nazart.setValue(new String(rs.getString("nazart")));
			w_sifpor=rs.getInt("sifpor");

 		} else {

	    	// When the code is not found, the message line shows the error and focus goes back to
	    	// the code field.
	    	poruka.setForeground(Color.red);
		 	poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
		 	w_sifart.requestFocus();
			stmt_read.close();
			return false;
		}

	 	stmt_read.close();
   	} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
 		    w_cijena.setValue(new Double(0.0));
 		    return false;
	}

	Fun.MyDebug(" procito artikal");




	//---------------------------
	//-- procitati cijenu
  	//---------------------------
	try {
		// The price comes from tcijene for the same company and store (siftrg matched with
		// p_skladiste), using cijena1 of the first row returned.
		String sql="select * from tcijene " +
				   "where       sifart    = ?" +
				   " and  poduzece  = " +  p_poduzece +
				   " and  siftrg    = " +  p_skladiste;
		Fun.MyDebug(" procito cijenu-"+sql);
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(s.trim()));
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()){

			w_cijena.setValue(new Double(rs.getDouble("cijena1")));
			Fun.MyDebug(" procito cijenu1-"+rs.getDouble("cijena1"));

 		} else {
 		    // No price row means a price of 0.0, and the article still counts as valid.
 		    w_cijena.setValue(new Double(0.0));
		}
	 	stmt_read.close();

	} catch (Exception sqle) {

			sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return false;
    }


	 return true;
}


/**
 * Looks s up as a barcode in tbarcod for this company. On a match it writes that row's sifart into
 * w_sifart and returns true, otherwise false. Query errors are printed and also give false, so
 * ctrl_art falls through to the numeric lookup.
 */
private boolean read_art_2(String s) {
	try {
		String sql=" select * from tbarcod " +
				  " where upper(barcode) = ?" +
				  "  and poduzece  = " + p_poduzece;

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, s.trim());
		ResultSet rs = stmt_read.executeQuery();

		if (rs.next()){
			w_sifart.setValue(new Integer(rs.getInt("sifart")));
 		} else {
			stmt_read.close();
		 	return false;
		}

	 	stmt_read.close();

	 	return true;

	} catch (Exception sqle) {
			sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return false;
	}
}


/**
 * Looks the current code-field text up in sifartc, with both sides trimmed and upper-cased, so
 * case and surrounding spaces do not matter. On a match w_sifart becomes the numeric sifart.
 */
private boolean read_art_3() {
	try {
		String sql=" select * from tartikli " +
				  " where                trim(upper(sifartc)) = trim(upper(?))" +
				  "           and poduzece = " + p_poduzece.trim();

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_sifart.getText().trim());
		ResultSet rs = stmt_read.executeQuery();

		if (rs.next()){
			w_sifart.setValue(new Integer(rs.getInt("sifart")));
 		} else {
			stmt_read.close();
		 	return false;
		}

	 	stmt_read.close();

	 	return true;

	} catch (Exception sqle) {
			sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return false;
	}
}


/**
 * Reads up to six tchk rows of program Mp30p01 for this company, ordered by the first three
 * columns, and takes column 5 of each row in turn as the flag for price, page, line, automatic,
 * sum and char. Missing rows leave the later flags at 0. A non-numeric column 5 throws and leaves
 * that flag and the later ones unchanged, yet the method still returns true. The order of the rows
 * in tchk therefore decides which flag each value sets.
 */
private boolean read_chk(Connection con){
	try {
		String sql="select * from tchk" +
				  " where  poduzece     = " + p_poduzece +
				  " and program  = 'Mp30p01' " +
				  " order by 1,2,3 ";

		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		if (rs.next()){
				w_dali_cijena= Integer.parseInt(rs.getString(5));
	 	}
		if (rs.next()){
				w_dali_strana= Integer.parseInt(rs.getString(5));
	 	}
		if (rs.next()){
				w_dali_redbr= Integer.parseInt(rs.getString(5));
	 	}
		if (rs.next()){
				w_dali_automatski= Integer.parseInt(rs.getString(5));
	 	}
		if (rs.next()){
				w_dali_sumirati= Integer.parseInt(rs.getString(5));
	 	}
		if (rs.next()){
				w_dali_char= Integer.parseInt(rs.getString(5));
	 	}

	 	rs.close();


	 	stmt_read.close();
   	} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
 		   return true;
	}

	//------------------------------------------------
	//-- Kraj ooperacije
	//--
	//------------------------------------------------



	//------------------------------------------------
	//-- vrati uspjesno
	//--
	//------------------------------------------------

		return true;

}

//---------------------------------------------------------
//-- Zasad oprema
//--
//---------------------------------------------------------
private void pomrefresh(){


	// Called after loading and after each Ok. w_sifpor is cleared here, so any save must refill it
	// through ctrl_art first.
	w_sifpor=0;

		// Date, page and line are part of the row key and are locked here. Only the code, the
		// quantity and, when w_dali_cijena is 1, the price remain editable.
		w_datinv.setEditable(false);
	w_datinv.setEnabled(false);
    	 w_nazart.setEditable(false);
    	 w_vriinv.setEditable(false);

    	 w_strana.setEditable(false);
    	 w_strana.setEnabled(false);
    	 w_redbr.setEditable(false);
    	 w_redbr.setEnabled(false);



		// With w_dali_cijena at 0 the price always comes from tcijene and cannot be typed.
		if (w_dali_cijena==0) w_cijena.setEditable(false);
   		//---------------------
   		//- blokirati strane
   		//---------------------
     	if (w_dali_strana==0){
	     	  // The page and line fields are already locked above, so these branches mainly move
	     	  // focus. When both flags are 0, the last request leaves focus on the code field.
	     	  w_strana.setEditable(false);
	     	w_redbr.requestFocus();
	     }




     	//---------------------
   		//- blokirati redne brojeve
   		//---------------------
     	if (w_dali_redbr==0){
	     	w_redbr.setEditable(false);
	     	w_sifart.requestFocus();
	     }






}





//---------------------------------------------------------
//-- Update podatka u datoteci koji vrši inventuru
//--
//--
//---------------------------------------------------------
private boolean upd_inv(Connection con) {

	//---------------------------------------------
	//-- Parametri za pozivani objekt -prethodni
	//-- Datum dodjeljen pomoćnim objektima
	//---------------------------------------------
	String ddd="";
	// upd_inv checks that exactly one tinv_mp row matches the original key and then updates it
	// from d_cijena, d_kolinv, d_vriinv, w_sifpor and the code field. It returns false on any
	// failure, which leaves the form editable.
	String dday="";
	String dmonth="";
	String dyear="";
	String novi_datum="";
	try{
	  // The date text is split by position exactly as in the constructor. This relies on
	  // dateFormat placing the day, month and year at positions 0, 3 and 6.
	  ddd    = w_datinv.getText() ;
	  dday   = ddd.substring(0, 2);
	  dmonth = ddd.substring(3, 5);
	  dyear  = ddd.substring(6);
	  novi_datum = dyear + "-" + dmonth + "-" + dday;



	//---------------------------------------------
	//-- Prijprema SQL za citanje podataka
	//--
	//---------------------------------------------
	String sql = "select count(*) from tinv_mp " +
		 		 " where " +
			 	 "       poduzece     = " + p_poduzece    +
			 	 " and  siftrg       = " + p_skladiste +
			 	 " and  godina       = " + p_godina    +
			 	 " and  datinv       = '" + novi_datum + "'" +
			 	 " and  strana       = " + w_strana.getText().trim() +
			 	 " and  redbr        = " + w_redbr.getText().trim()  +
			 	 " and  sifart       = " + p_sifart;

	//---------------------------------------------
	//-- SQL citanje podataka iz baze podataka
	//--
	//---------------------------------------------
	Fun.MyDebug(sql);
	Statement stmt_read = con.createStatement();
	ResultSet rs = stmt_read.executeQuery(sql);

	//---------------------------------------------
	//-- Obrada upita
 	//-- mora postojati tocno jedan slog
	//---------------------------------------------
	if (rs.next()){
		// The count must be exactly 1 so that the update below touches one row. Zero or several
		// matches stop the save with a message and focus on the code field.
		int pom=rs.getInt(1);
		if (pom != 1) {
			rs.close();

		  	stmt_read.close();
	    	poruka.setForeground(Color.red);
		 	poruka.setText(Fun.Convert("Greška ima više stavaka s istim ključem!! !! "));
		 	w_sifart.requestFocus();
			return false;
		}

	} else {
		rs.close();
	  	stmt_read.close();
    	poruka.setForeground(Color.red);
	 	poruka.setText(Fun.Convert("Slog misteriozno pobjegaoooooo !! "));
	 	w_sifart.requestFocus();
		return false;
	}
	//---------------------------------------------
	//-- Kraj ooperacije
	//--
	//---------------------------------------------
	rs.close();
	stmt_read.close();
	} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		return false;
	}





	try {

		// The WHERE clause matches on p_sifart, the code the row had when it was opened, while SET
		// writes the code now in w_sifart. This is the step that changes the row's article.
		PreparedStatement stmt = con.prepareStatement(
				 "update tinv_mp " +
				 "       set " +
								 "       sifpor= ?   ," +
								 "       cijena= ?   ," +
				 				 "       kolinv= ?   ," +
						 		 "       vriinv= ?   ," +
								 "       sifart= ?     " +
				 				 "where " +
					 		 	 "poduzece     = " + p_poduzece   +
					 		 	 "  and  siftrg       = " + p_skladiste +
					 		 	 "  and  godina       = " + p_godina    +
					 		 	 "  and  datinv       = '" + novi_datum + "'" +
					 		 	 "  and  strana       = " + w_strana.getText().trim() +
					 		 	 "  and  redbr        = " + w_redbr.getText().trim()  +
					 		 	 "  and  sifart       = " + p_sifart);


		// The parameter order must match the SET list: sifpor, cijena, kolinv, vriinv, sifart.
		stmt.setInt(1,w_sifpor);
		stmt.setDouble(2,d_cijena);
		stmt.setDouble(3,d_kolinv);
		stmt.setDouble(4,d_vriinv);
		// The code text parses directly because its format has no separators; for example, 1234567
		// is shown and read back as 1234567.
		stmt.setInt(5,Integer.parseInt(w_sifart.getText()));
		stmt.executeUpdate();
		stmt.close();


		// After saving, code, price and quantity are locked and Ok is disabled, so the form saves
		// at most once.
		w_sifart.setEditable(false);
		w_cijena.setEditable(false);
		w_kolinv.setEditable(false);

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Podaci promjenjeni !!"));
		wok.setEnabled(false);

    } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		return false;
	}

	//---------------------------------------------
	//-- Uspješno
	//--
	//---------------------------------------------
	return true;

	}



      /**
       * Reads the configuration again, this time also dateFormat, and opens a connection for this
       * instance. It then builds and shows the window as a new frame. The static dateFormat is set
       * first so that the new frame's date field uses the configured pattern.
       */
      public void main_1(String[] args)  throws ParseException {

		 p_poduzece =   args[0];
		 p_nivo     =   args[1];
		 p_skladiste=   args[2];
		 p_trgovina =   args[3];
		 p_godina   =   args[4];
		 p_status   =   args[5];
		 p_operater =   args[6] ;


	 // citanje XML datoteke u koju je zapisana konfiguracija
	//(,h,k,s),task ,sifpop,program,operater,
	// datum inventure, strana, redbr, sifart



      try {
            IniXml.IniXml();
	  } catch (Exception ep) {
			ep.printStackTrace();
	  }

      helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
	  pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
	  acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

      dbDriver = IniXml.opcije.get("dbDriver","N/A");
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
      dbUser = IniXml.opcije.get("dbUser","N/A");
      dbPassword = IniXml.opcije.get("dbPassword","N/A");

      dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");





	  sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

		//---------------------------------------------
		//-- Spajanje na bazu
		//---------------------------------------------
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


        // The new frame reads the configuration and connects again in its own constructor.
        frame = new  Vp10p01_3(args);



		//----------------------------------------------------------
		//-- pritiskom na gumb ugasi) prekinuti rad s bazom
		//----------------------------------------------------------
		frame.addWindowListener(new WindowAdapter() {

			// Closing the window closes con of the instance running main_1. A failure is only
			// printed.
			public void windowClosing(WindowEvent e) {
				try {
						  con.close();
                  } catch (Exception sqle) {
	    		       sqle.printStackTrace();
    		           System.out.println(sqle.getMessage());

			   }

			}
		});






        //Display the window.
        frame.setSize(600,250);
        // Fixed size of 600 by 250, positioned by Fun.center before it is shown.
        Fun.center(frame); // funkcija centriranja
        frame.setVisible(true);

}


/**
 * Builds an instance from args and calls main_1 on it. That instance is never made visible itself;
 * the window shown is the one main_1 creates.
 */
public static void main(String[] args)  throws ParseException {

    new Vp10p01_3(args).main_1(args);

}

}

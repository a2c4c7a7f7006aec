/*
 * Shows a Swing filter window for article listings. Formatted fields, most paired with a lookup
 * combo, collect ranges of article codes, tax codes and four pairs of goods-group codes, plus a
 * partner code, a one-character goods/packaging mask and a free-text condition, while four grouped
 * radio buttons pick the sort column. Each print or export button turns the radio choice into an
 * ORDER BY fragment in w_filter, packs the caller context and the field texts into a String array,
 * and hands it to the main method of a separate report class; the slot layout differs per button.
 * The static main builds one instance and calls main_1 on it, which loads settings through IniXml,
 * opens a JDBC connection and builds a second instance that becomes the visible frame. The static
 * p_artikal records the article field that last lost focus so the Artikli button can pass it on,
 * and select_CSV sets bcsv and outFile, which the CSV button reads right after calling it.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RobAmb_Combo;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.TrobgrupN_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp21p01_4 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help document: the help button builds helpDirectory + "/" + this + ".pdf",
	 * so with helpDirectory "help" the path passed on is "help/Mp21p01_4.pdf".
	 */
	public String w_prghelp = "Mp21p01_4";

	/**
	 * Static, so the value main_1 loads from settings is visible to every instance, including the
	 * frame main_1 builds afterwards and the help listener, which reads it at click time.
	 */
	public static String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * JDBC settings read in main_1 and passed to DriverManager; they stay empty until main_1 runs,
	 * so the constructor does not depend on them.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * The constructor fills this from IniXml.getConnection(), and main_1 then overwrites it, on
	 * the instance main_1 runs on, with a connection from DriverManager; the window-closing
	 * handler closes that second one.
	 */
	public Connection con;

	/**
	 * Joined directly between pdfDirectory and ".pdf" in main_1, with no separator added, so the
	 * directory setting has to end with its own separator to form a usable path.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * Set by main_1 to the second instance it builds; that instance, not the one main_1 runs on,
	 * is the window the user sees.
	 */
	public JFrame frame;

	// Odabrano poduzece klijenta
	public String p_poduzece = "0";
	// Odabl=rani nivo
	public String p_nivo = "0";
	// Odabrana oznaka skladista u trgovini
	public String p_skladiste = "0";
	// Odabrana oznaka klijenta (trgovine)
	public String p_trgovina = "0";
	// Odabrana = oznaka godine
	public String p_godina = "0";
	// Odabrani status
	public String p_status = "0";
	// Oznaka ulogiranog operatera
	public String p_operater = "";
	
	// Filter za sql
	public String w_filter = "";		

	// Job status poruka
	protected JLabel poruka;
	public String werrmsg = "";
	
    /**
     * Article range fields; their text goes into slots 7 and 8 of every report array, the two
     * article combos are built on them, and their focus listeners update p_artikal.
     */
    public JFormattedTextField w_sifartod;
    public JFormattedTextField w_sifartdo;
    public JFormattedTextField w_sifporod;
    public JFormattedTextField w_sifpordo;
    public JFormattedTextField w_robod;
    public JFormattedTextField w_robdo;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_ambalaza;
	public JFormattedTextField w_uvjet;

    /**
     * Extra goods-group pairs numbered 1 to 3; they feed slots 15 to 20 of every report array in
     * the order od1, do1, od2, do2, od3, do3.
     */
    public JFormattedTextField w_robod1;
    public JFormattedTextField w_robdo1;
    public JFormattedTextField w_robod2;
    public JFormattedTextField w_robdo2;
    public JFormattedTextField w_robod3;
    public JFormattedTextField w_robdo3;
    
    /**
     * Final because the constructor assigns it exactly once; its listener launches Mp25p01_art
     * with the article field held in p_artikal.
     */
    public final JButton   wartikli;
	public Tporez_Combo Csifporod;
    public Tporez_Combo Csifpordo;
    public TrobgrupN_Combo Crobod;
    public TrobgrupN_Combo Crobdo;
    
    public TrobgrupN_Combo Crobod1;
    public TrobgrupN_Combo Crobdo1;
    public TrobgrupN_Combo Crobod2;
    public TrobgrupN_Combo Crobdo2;
    public TrobgrupN_Combo Crobod3;
    public TrobgrupN_Combo Crobdo3;

    /**
     * The partner field goes to slot 14 only for the barcode, character-code and supplier buttons;
     * the article print and CSV buttons put the packaging mask in slot 14 instead.
     */
    public Tpartner_Combo Csifpart;
    public RobAmb_Combo Crobamb;

	/**
	 * Sort choices; they share one ButtonGroup, so at most one is selected and each report handler
	 * emits a single ORDER BY column.
	 */
	public JRadioButton b_sifart;
    public JRadioButton b_nazart;
    public JRadioButton b_robgrup;
    public JRadioButton b_porez;

    // Pointer na text koji u cat upisujemo
	public static JComponent p_artikal;
	/**
	 * Set to true by select_CSV only when the save dialog returns a file name; the CSV handler
	 * checks it and resets it to false after launching the export.
	 */
	boolean bcsv = false;
    /**
     * Full path chosen in the save dialog, directory and file name joined; placed in slot 21 of
     * the CSV argument array.
     */
    String outFile = "";

	/**
	 * Expects args to hold at least seven strings: company, level, warehouse, store, year, status
	 * and operator, in that order; fewer throws ArrayIndexOutOfBoundsException before any field is
	 * built. args[0] must also parse as an int for the packaging combo, otherwise
	 * NumberFormatException escapes the constructor. The declared ParseException comes from the
	 * MaskFormatter patterns.
	 */
	public Mp21p01_4(String[] args) throws java.text.ParseException {

		// Naslov
		super.setTitle(Fun.Convert("[tampa artikala")); 

		// Postavi varijable trenutnog stanja
		// Odabrano poduzece klijenta
		p_poduzece = args[0];
		// Odabl=rani nivo
		p_nivo = args[1];
		// Odabrana oznaka skladista u trgovini
		p_skladiste = args[2];
		// Odabrana oznaka klijenta (trgovine)
		p_trgovina = args[3];
		// Odabrana = oznaka godine
		p_godina = args[4];
		// Odabrani status
		p_status = args[5];
		// Oznaka ulogiranog operatera
		p_operater = args[6];

		// Konektiraj se na bazu
		con = IniXml.getConnection();
		
		
    	// The patterns contain no grouping separator, so a value such as 999999999 is shown, and
    	// read back by getText, as the plain digits "999999999", which is the string the reports
    	// receive.
    	DecimalFormat f_sifart = new DecimalFormat("########0");	    	    			
    	DecimalFormat f_sifpart = new DecimalFormat("#######0");	    	    			
    	DecimalFormat f_sifrogr = new DecimalFormat("###0");	    	    			
		// The mask "*" accepts exactly one character of any kind, matching the single-letter codes
		// in the tooltip; the longer mask caps the free-text condition at the mask length and pads
		// unused places with the formatter's default space placeholder, which is why the handlers
		// trim both texts.
		MaskFormatter  f_ambalaza = new MaskFormatter("*");
		MaskFormatter  f_naziv = new MaskFormatter("******************************");

    	// Tax-code and goods-group fields all share the four-digit pattern f_sifrogr, while
    	// articles and partner use their own wider patterns.
    	w_sifartod = new JFormattedTextField(f_sifart);	    			
    	w_sifartdo = new JFormattedTextField(f_sifart);	    			
    	w_sifporod = new JFormattedTextField(f_sifrogr);	    			
    	w_sifpordo = new JFormattedTextField(f_sifrogr);	    			
    	w_robod = new JFormattedTextField(f_sifrogr);	    			
    	w_robdo = new JFormattedTextField(f_sifrogr);	    			
    	w_robod1 = new JFormattedTextField(f_sifrogr);	    			
        w_robdo1 = new JFormattedTextField(f_sifrogr);
        w_robod2 = new JFormattedTextField(f_sifrogr);
        w_robdo2 = new JFormattedTextField(f_sifrogr);
        w_robod3 = new JFormattedTextField(f_sifrogr);
        w_robdo3 = new JFormattedTextField(f_sifrogr);
    	w_sifpart = new JFormattedTextField(f_sifpart);	    			
    	w_ambalaza = new JFormattedTextField(f_ambalaza);	    			
    	w_uvjet = new JFormattedTextField(f_naziv);	    			

		
	    // The article lookup combos are locals: they are bound to w_sifartod and w_sifartdo here
	    // and afterwards reachable only through the panel they are added to.
	    Tartikli_Combo Cartikliod = new Tartikli_Combo(w_sifartod,25,p_poduzece);
	    Tartikli_Combo Cartiklido = new Tartikli_Combo(w_sifartdo,25,p_poduzece);
	    b_sifart = new JRadioButton();
	    b_nazart = new JRadioButton();
	    b_robgrup = new JRadioButton();
	    b_porez = new JRadioButton();

	    // Defaultne vrijednosti na ekran	       	        	
	    w_sifartod.setValue(new Integer(0));		    	
	    // Defaults span the whole range, so an untouched form sends "0" and "999999999" for
	    // articles and "0" and "9999" for the four-digit tax and goods-group fields.
	    w_sifartdo.setValue(new Integer(999999999));
	    
	    w_sifporod.setValue(new Integer(0));		    	
	    w_sifpordo.setValue(new Integer(9999));
	    w_robod.setValue(new Integer(0));		    	
	    w_robdo.setValue(new Integer(9999));		    	
	    w_robod1.setValue(new Integer(0));		    	
        w_robdo1.setValue(new Integer(9999));		    	
        w_robod2.setValue(new Integer(0));          
        w_robdo2.setValue(new Integer(9999));       
        w_robod3.setValue(new Integer(0));          
        w_robdo3.setValue(new Integer(9999));       
	    // Partner code 0 is what the barcode, character-code and supplier reports receive in slot
	    // 14 if the user leaves this field alone.
	    w_sifpart.setValue(new Integer(0));		    	
        // "*" is the tooltip's code for all kinds; reports receive it trimmed in slot 14 or slot
        // 22 depending on the button.
        w_ambalaza.setValue(new String("*"));
	    w_uvjet.setValue(new String(""));		    	
        
	    // Preuzmi kontrole iz baze
	    Csifporod = new Tporez_Combo(w_sifporod ,15,p_poduzece);
        Csifpordo = new Tporez_Combo(w_sifpordo ,15,p_poduzece);
        Crobod = new TrobgrupN_Combo(w_robod ,15,p_poduzece);
        Crobdo = new TrobgrupN_Combo(w_robdo ,15,p_poduzece);
        Csifpart = new Tpartner_Combo(w_sifpart ,15,p_poduzece);
        // Every other combo receives its field, a width and the company code as a String; this one
        // takes the company code as an int, so a non-numeric args[0] fails here.
        Crobamb = new RobAmb_Combo(w_ambalaza ,25,Integer.parseInt(p_poduzece));
	    Crobod1 = new TrobgrupN_Combo(w_robod1 ,15,p_poduzece);
        Crobdo1 = new TrobgrupN_Combo(w_robdo1 ,15,p_poduzece);
        Crobod2 = new TrobgrupN_Combo(w_robod2 ,15,p_poduzece);
        Crobdo2 = new TrobgrupN_Combo(w_robdo2 ,15,p_poduzece);
        Crobod3 = new TrobgrupN_Combo(w_robod3 ,15,p_poduzece);
        Crobdo3 = new TrobgrupN_Combo(w_robdo3 ,15,p_poduzece);
        
	    // Definiraj labele
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla ")); 
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla")); 
		JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza ")); 
		JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
		JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa ")); 
    	JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));  
    	JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za dobavlja~a  "));   	
        JLabel l_ambalaza = new JLabel(Fun.Convert("Roba/Ambala`a          ")); 
    	JLabel w_uvjetLabel = new JLabel("Tekst ");
    	JLabel l_robod1 = new JLabel(Fun.Convert("Od rob. grupe 1")); 
        JLabel l_robdo1 = new JLabel(Fun.Convert("Do rob. grupe 1"));  
        JLabel l_robod2 = new JLabel(Fun.Convert("Od rob. grupe 2")); 
        JLabel l_robdo2 = new JLabel(Fun.Convert("Do rob. grupe 2"));  
        JLabel l_robod3 = new JLabel(Fun.Convert("Od rob. grupe 3")); 
        JLabel l_robdo3 = new JLabel(Fun.Convert("Do rob. grupe 3"));  

    	JLabel b_sifartLabel = new JLabel(Fun.Convert("Sort po {ifri artikla ")); 
    	JLabel b_nazartLabel = new JLabel(Fun.Convert("Sort po nazivu artikla"));  
    	JLabel b_robgrupLabel = new JLabel(Fun.Convert("Sort po robnoj grupi  "));  
    	JLabel b_porezLabel = new JLabel(Fun.Convert("Sort po {ifri poreza  "));  
	    
	    // Poveži labele i polja
	    w_sifartodLabel.setLabelFor(w_sifartod);
	    // setLabelFor ties each label to its component, so the label's mnemonic and accessible
	    // name refer to that field or radio button.
	    w_sifartdoLabel.setLabelFor(w_sifartdo);
	    w_sifporodLabel.setLabelFor(w_sifporod);
	    w_sifpordoLabel.setLabelFor(w_sifpordo);
	    w_robodLabel.setLabelFor(w_robod);
	    w_robdoLabel.setLabelFor(w_robdo);
	    w_sifpartLabel.setLabelFor(w_sifpart);
	    
	    b_sifartLabel.setLabelFor(b_sifart);
	    b_nazartLabel.setLabelFor(b_nazart);
	    b_robgrupLabel.setLabelFor(b_robgrup);
	    b_porezLabel.setLabelFor(b_porez);

	    // Tooltipovi
	    
	    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
	    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
	    w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
	    w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
	    w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
	    w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
	    w_sifpart.setToolTipText(Fun.Convert("[ifra partnera za koje se prikazuju podaci (samo za artikle dobavlja~a)"));
	    w_ambalaza.setToolTipText(Fun.Convert(" A-ambala`a , R-roba, U usluge , '*' - sve"));
	    w_uvjet.setToolTipText("Dio naziva ili karakter \u0161ifra artikla");

	    b_sifart.setToolTipText(Fun.Convert("Da li da sortira po {ifri artikla"));
	    b_nazart.setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));
	    b_robgrup.setToolTipText(Fun.Convert("Da li da sortira po robnoj grupi"));
	    b_porez.setToolTipText(Fun.Convert("Da li da sortira po {ifri poreza"));
	  
	    // Kolona za vidjeti cijeli naziv na ekranu
	    w_sifartod.setColumns(5);
	    w_sifartdo.setColumns(5);
	    w_sifporod.setColumns(3);
	    w_sifpordo.setColumns(3);
	    w_robod.setColumns(3);
	    w_robdo.setColumns(3);
	    w_sifpart.setColumns(5);
	    w_ambalaza.setColumns(1);
		w_uvjet.setColumns(20);
	    w_robod1.setColumns(3);
        w_robdo1.setColumns(3);
        w_robod2.setColumns(3);
        w_robdo2.setColumns(3);
        w_robod3.setColumns(3);
        w_robdo3.setColumns(3);

	    // Article code is the default sort, so an untouched form yields the ORDER BY column
	    // sifart.
	    b_sifart.setSelected(true);
	    b_nazart.setSelected(false);
	    b_robgrup.setSelected(false);
	    b_porez.setSelected(false);

	    // The group makes the four buttons mutually exclusive: selecting one clears the others.
	    ButtonGroup group = new ButtonGroup();
	    group.add(b_sifart); 	    
	    group.add(b_nazart); 	    
	    group.add(b_robgrup); 	    
	    group.add(b_porez); 	    
	    
	    // JOB STATUS PORUKA
		poruka = new JLabel("                                    ");
		// Red status line; each report handler sets it to the converted single-space text after a
		// successful launch.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);

		poruka.setForeground(Color.red);

		// Rub same labele
		poruka.setBorder((javax.swing.BorderFactory
				.createEmptyBorder(0, 0, 0, 0)));

		// Potreban panel zbog pozicioniranja
		JPanel por = new JPanel();
		// GridLayout with no arguments gives a single cell, so the label fills por, which is sized
		// 590 by 20 pixels and placed just above the button row by the form constraints.
		por.setLayout(new GridLayout());
		// Dodaj labelu u panel
		por.add(poruka);
		// Napravi poruku dovoljno {irokom
		por.setPreferredSize(new Dimension(590, 20));

		// *********************************************************************************
		// Dodaj listenere
		// *********************************************************************************
		w_sifartod.addFocusListener( 
				new java.awt.event.FocusAdapter() {
					// Records which article field was left last; the Artikli button hands this
					// component to Mp25p01_art. Until either field loses focus the static stays
					// null, and being static it is shared by all instances.
					public void focusLost(FocusEvent e) {
						p_artikal = w_sifartod;
					}
				});
	    w_sifartdo.addFocusListener( 
				new java.awt.event.FocusAdapter() {
					public void focusLost(FocusEvent e) {
						p_artikal = w_sifartdo;
					}
				});

		// Panel za botune
		JPanel p = new JPanel();

		// Dodaj botune
		// CREATE BUTTONS PANEL

		// Napravi botune
		JButton  wok = new JButton("Ok");
		// Only wartikli is kept in a field; the other buttons are locals whose listeners are
		// attached below.
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear")); 
		JButton whelp = new JButton(Fun.Convert("Pomo}")); 
		JButton wstampa1 = new JButton(Fun.Convert("[tampa artikala")); 
		JButton wstampa2 = new JButton(Fun.Convert("[tampa barcodova")); 
		JButton wstampa21 = new JButton(Fun.Convert("[tampa char. \u0160ifra")); 
		JButton wstampa3 = new JButton(Fun.Convert("Artikli dobavlja~a")); 
		JButton w_csv = new JButton(Fun.Convert("Export u CSV")); 

		// Mnemonici
		wok.setMnemonic(KeyEvent.VK_O);
		// Mnemonics let the help and Artikli buttons, as well as Ok, be pressed from the keyboard
		// with the look and feel's mnemonic modifier.
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);

		// DODAJ LISTENERE
		// ActionListener za wstampa1: Tampa artikala - uvjeti:
		// w_sifartod.getText(),w_sifartdo.getText(),
		//                               w_sifporod.getText(),w_sifpordo.getText(),
		//                               w_robod.getText(),w_robdo.getText()
		//                               w_filter
		//                               w_ambalaza.getText()
		wstampa1.addActionListener(
				new ActionListener() {
					// Builds w_filter and then the argument array: slots 0 to 5 copy the context,
					// 6 the operator, 7 and 8 the article range, 9 and 10 the tax range, 11 and 12
					// the goods-group range, 13 the ORDER BY text, 14 the trimmed packaging mask,
					// 15 to 20 the extra goods-group ranges, 21 the trimmed text condition; the
					// remaining slots stay empty strings. The array goes to Mp21p01_10.main.
					public void actionPerformed(ActionEvent e) {
						// The counter i decides whether a comma is needed before a column; with
						// the default selection the result is " order by  sifart", whose double
						// space does not matter in SQL.
						w_filter = " order by ";
						int i=0;
						if (b_sifart.isSelected()) { if (i==0)  
							{ w_filter=w_filter+" sifart";} else { w_filter=w_filter+",sifart";}
						i++; }
						if (b_nazart.isSelected())  
							{if (i==0) {w_filter=w_filter+" nazart";} else { w_filter=w_filter+",nazart";}
						i++; }
						if (b_robgrup.isSelected())  
							{if (i==0) {w_filter=w_filter+" sifrogr";} else { w_filter=w_filter+",sifrogr";}						
						i++; }
						if (b_porez.isSelected())  
							{
							if (i==0) {w_filter=w_filter+" sifpor";} else { w_filter=w_filter+",sifpor";}						
						i++; }
						
						// Fallback for the case where no button is selected, for example after a
						// clearSelection on the group, so the clause is never left as a bare "
						// order by ".
						if (i==0) { w_filter=w_filter+" sifart";}
						
						// Inicijalno polje
						String [] par = { "","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""     									};		
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;

						// The literal written here is replaced by p_operater on the first
						// statement of the try block, so slot 6 carries the operator code.
						par[6] = "Mp21p01_4"; 
						try {
							par[6] = p_operater; 							
																 par[7] = w_sifartod.getText();
																 par[8] = w_sifartdo.getText();
																 par[9] = w_sifporod.getText();
																 par[10] = w_sifpordo.getText(); 
																 par[11] = w_robod.getText();
																 par[12] = w_robdo.getText();
																 par[13] = w_filter;
																 // trim() matters for the mask-formatted fields: both
																 // the one-character packaging code and the text
																 // condition may carry placeholder spaces from their
																 // formatters.
																 par[14] = w_ambalaza.getText().trim();
																 par[15] = w_robod1.getText();
		                                                         par[16] = w_robdo1.getText(); 
		                                                         par[17] = w_robod2.getText();
		                                                         par[18] = w_robdo2.getText();
		                                                         par[19] = w_robod3.getText(); 
		                                                         par[20] = w_robdo3.getText();
		                                                         par[21] = w_uvjet.getText().trim();
								
								
							// Pozovi program na isti nivo
							Mp21p01_10 myprg = null;
							// A fresh Mp21p01_10 is created on every click and its main receives
							// the filled array.
							myprg = new Mp21p01_10();
							myprg.main(par);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" ")); 
							
						} catch (Exception ep) { 
							// Any exception from building the array or launching the report is
							// only printed; the status-line reset below it is then skipped.
							ep.printStackTrace();
						}
					}
				});
		// ActionListener za wstampa2: Tampa barcodova - uvjeti:
		// w_sifartod.getText(),w_sifartdo.getText(),
		//                               w_sifporod.getText(),w_sifpordo.getText(),
		//                               w_robod.getText(),w_robdo.getText()
		//                               w_filter
		//                               w_sifpart.getText()
		wstampa2.addActionListener(
				new ActionListener() {
					// Same ORDER BY construction as the article print, but the array differs in
					// two slots: 14 carries the partner code and 22 the trimmed packaging mask.
					// The array goes to Mp21p01_11.main.
					public void actionPerformed(ActionEvent e) {

						w_filter = " order by ";
						int i=0;
						if (b_sifart.isSelected()) { if (i==0)  
							{ w_filter=w_filter+" sifart";} else { w_filter=w_filter+",sifart";}
						i++; }
						if (b_nazart.isSelected())  
							{if (i==0) {w_filter=w_filter+" nazart";} else { w_filter=w_filter+",nazart";}
						i++; }
						if (b_robgrup.isSelected())  
							{if (i==0) {w_filter=w_filter+" sifrogr";} else { w_filter=w_filter+",sifrogr";}						
						i++; }
						if (b_porez.isSelected())  
							{
							if (i==0) {w_filter=w_filter+" sifpor";} else { w_filter=w_filter+",sifpor";}						
						i++; }
						
						if (i==0) { w_filter=w_filter+" sifart";}
						
						// Inicijalno polje
						String [] par = { "","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""     									};		
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;

						par[6] = "Mp21p01_4"; 
						try {
							par[6] = p_operater; 	
																		 par[7] = w_sifartod.getText();
																		 par[8] = w_sifartdo.getText();
																		 par[9] = w_sifporod.getText();
																		 par[10] = w_sifpordo.getText(); 
																		 par[11] = w_robod.getText();
																		 par[12] = w_robdo.getText();
																		 par[13] = w_filter;
																		 par[14] = w_sifpart.getText();
																		 par[15] = w_robod1.getText();
                                                                         par[16] = w_robdo1.getText(); 
                                                                         par[17] = w_robod2.getText();
                                                                         par[18] = w_robdo2.getText();
                                                                         par[19] = w_robod3.getText(); 
                                                                         par[20] = w_robdo3.getText();
                                                                         par[21] = w_uvjet.getText().trim();
                                                                         par[22] = w_ambalaza.getText().trim();
			
							// Pozovi program na isti nivo
							Mp21p01_11 myprg = null;
							myprg = new Mp21p01_11();
							myprg.main(par);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" ")); 
							
						} catch (Exception ep) { 
							ep.printStackTrace();
						}
					}
				});	
		
		// ActionListener za wstampa21: Tampa char. {ifara
		// w_sifartod.getText(),w_sifartdo.getText(),
		//                               w_sifporod.getText(),w_sifpordo.getText(),
		//                               w_robod.getText(),w_robdo.getText()
		//                               w_filter
		//                               w_sifpart.getText()
		wstampa21.addActionListener(
				new ActionListener() {
					// Same array layout as the barcode button, partner in slot 14 and packaging
					// mask in slot 22, but sent to Mp21p01_13.main.
					public void actionPerformed(ActionEvent e) {
						w_filter = " order by ";
						int i=0;
						if (b_sifart.isSelected()) { if (i==0)  
							{ w_filter=w_filter+" sifart";} else { w_filter=w_filter+",sifart";}
						i++; }
						if (b_nazart.isSelected())  
							{if (i==0) {w_filter=w_filter+" nazart";} else { w_filter=w_filter+",nazart";}
						i++; }
						if (b_robgrup.isSelected())  
							{if (i==0) {w_filter=w_filter+" sifrogr";} else { w_filter=w_filter+",sifrogr";}						
						i++; }
						if (b_porez.isSelected())  
							{
							if (i==0) {w_filter=w_filter+" sifpor";} else { w_filter=w_filter+",sifpor";}						
						i++; }
						
						if (i==0) { w_filter=w_filter+" sifart";}
						
						// Inicijalno polje
						String [] par = { "","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""     									};		
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;

						par[6] = "Mp21p01_4"; 
						try {
							par[6] = p_operater; 	
																		 par[7] = w_sifartod.getText();
																		 par[8] = w_sifartdo.getText();
																		 par[9] = w_sifporod.getText();
																		 par[10] = w_sifpordo.getText(); 
																		 par[11] = w_robod.getText();
																		 par[12] = w_robdo.getText();
																		 par[13] = w_filter;
																		 par[14] = w_sifpart.getText();
																		 par[15] = w_robod1.getText();
                                                                         par[16] = w_robdo1.getText(); 
                                                                         par[17] = w_robod2.getText();
                                                                         par[18] = w_robdo2.getText();
                                                                         par[19] = w_robod3.getText(); 
                                                                         par[20] = w_robdo3.getText();
                                                                         par[21] = w_uvjet.getText().trim();
                                                                         par[22] = w_ambalaza.getText().trim();
			
							// Pozovi program na isti nivo
							Mp21p01_13 myprg = null;
							myprg = new Mp21p01_13();
							myprg.main(par);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" ")); 
							
						} catch (Exception ep) { 
							ep.printStackTrace();
						}
					}
				});	
		
		// ActionListener za wstampa3: Tampa artikala dobavlja~a - uvjeti:
		// w_sifartod.getText(),w_sifartdo.getText(),
		//                               w_sifporod.getText(),w_sifpordo.getText(),
		//                               w_robod.getText(),w_robdo.getText()
		//                               w_filter
		//                               w_sifpart.getText()
		wstampa3.addActionListener(
				new ActionListener() {
					// The supplier-article button repeats that layout, partner in 14 and packaging
					// in 22, and sends the array to Mp21p01_12.main.
					public void actionPerformed(ActionEvent e) {
						w_filter = " order by ";
						int i=0;
						if (b_sifart.isSelected()) { if (i==0)  
							{ w_filter=w_filter+" sifart";} else { w_filter=w_filter+",sifart";}
						i++; }
						if (b_nazart.isSelected())  
							{if (i==0) {w_filter=w_filter+" nazart";} else { w_filter=w_filter+",nazart";}
						i++; }
						if (b_robgrup.isSelected())  
							{if (i==0) {w_filter=w_filter+" sifrogr";} else { w_filter=w_filter+",sifrogr";}						
						i++; }
						if (b_porez.isSelected())  
							{
							if (i==0) {w_filter=w_filter+" sifpor";} else { w_filter=w_filter+",sifpor";}						
						i++; }
						
						if (i==0) { w_filter=w_filter+" sifart";}
						
						// Inicijalno polje
						String [] par = { "","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""     									};		
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;

						par[6] = "Mp21p01_4"; 
						try {
							par[6] = p_operater; 	
																		 par[7] = w_sifartod.getText();
																		 par[8] = w_sifartdo.getText();
																		 par[9] = w_sifporod.getText();
																		 par[10] = w_sifpordo.getText(); 
																		 par[11] = w_robod.getText();
																		 par[12] = w_robdo.getText();
																		 par[13] = w_filter;
																		 par[14] = w_sifpart.getText();
																		 par[15] = w_robod1.getText();
	                                                                     par[16] = w_robdo1.getText(); 
	                                                                     par[17] = w_robod2.getText();
	                                                                     par[18] = w_robdo2.getText();
	                                                                     par[19] = w_robod3.getText(); 
	                                                                     par[20] = w_robdo3.getText();
	                                                                     par[21] = w_uvjet.getText().trim();
	                                                                     par[22] = w_ambalaza.getText().trim();
	                                                                     
							// Pozovi program na isti nivo
							Mp21p01_12 myprg = null;
							myprg = new Mp21p01_12();
							myprg.main(par);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" ")); 
							
						} catch (Exception ep) { 
							ep.printStackTrace();
						}
					}
				});	

		// ActionListener za wartikli: Unos novog ili promjena postojeceg artikla 
		wartikli.addActionListener(
				new ActionListener() {
					// Builds a shorter nine-slot array: context and operator in slots 0 to 6 and
					// "0" in slots 7 and 8, then calls the static Mp25p01_art.main with that array
					// and p_artikal, which is still null if no article field has lost focus yet.
					public void actionPerformed(ActionEvent e) {
						
						// Inicijalno polje
						String [] par = { "","","","","","","","",""     									};		
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;

						// As in the report handlers, this literal is overwritten by the operator
						// code inside the try block.
						par[6] = "Mp30p01_1"; 
						try {
							par[6] = p_operater; 	
							par[7] = "0";
							par[8] = "0";																						
							// Pozovi program 
							Mp25p01_art.main(par,p_artikal);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" ")); 
							
						} catch (Exception ep) { 
							ep.printStackTrace();
						}
					}
				});	


		//ActionListener za wcancel:
		wcancel.addActionListener(
			  new ActionListener() {
				  public void actionPerformed(ActionEvent e) {
					 }
		      });

		//ActionListener za pomoc:
		whelp.addActionListener(
			      new ActionListener() {
			          // The path is rebuilt on each click from the static helpDirectory, so it
			          // reflects the value main_1 loaded even when this listener was created
			          // before that load; the one-element array goes to Fun.run and failures are
			          // only printed.
			          public void actionPerformed(ActionEvent A) {				
							String [] ppp = {helpDirectory +"/"+ w_prghelp +".pdf"};			
			      			try {
								Fun.run(ppp);
							} 
							catch (Exception e) {e.printStackTrace();} 		                						                  			
			  }
			});   		                
		
		// ActionListener za w_csv: CSV sifarnika artikala uvjeti:
		// w_sifartod.getText(),w_sifartdo.getText(),
		//                                w_sifporod.getText(),w_sifpordo.getText(),
		//                                w_robod.getText(),w_robdo.getText()
		//                                w_filter
		//                                w_ambalaza.getText()
		//                                w_robod1.getText(),w_robdo1.getText(),w_robod2.getText(),w_robdo2.getText(),w_robod3.getText(),w_robdo3.getText()
		//                                w_uvjet.getText(),String ppp: dio naziva CSV datoteke
		w_csv.addActionListener(
		new ActionListener() {
			// CSV export fills the same slots as the article print up to slot 20, then puts the
			// trimmed text condition in slot 22 and the chosen output path in slot 21; the export
			// runs only when the save dialog returned a file.
			public void actionPerformed(ActionEvent e) {
				w_filter = " order by ";
				int i=0;
				if (b_sifart.isSelected()) { if (i==0)  
					{ w_filter=w_filter+" sifart";} else { w_filter=w_filter+",sifart";}
				i++; }
				if (b_nazart.isSelected())  
					{if (i==0) {w_filter=w_filter+" nazart";} else { w_filter=w_filter+",nazart";}
				i++; }
				if (b_robgrup.isSelected())  
					{if (i==0) {w_filter=w_filter+" sifrogr";} else { w_filter=w_filter+",sifrogr";}						
				i++; }
				if (b_porez.isSelected())  
					{
					if (i==0) {w_filter=w_filter+" sifpor";} else { w_filter=w_filter+",sifpor";}						
				i++; }
				
				if (i==0) { w_filter=w_filter+" sifart";}
				
				// Inicijalno polje
				String [] par = { "","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""     									};		
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Mp21p01_4"; 
				try {
					par[6] = p_operater; 	
																 par[7] = w_sifartod.getText();
																 par[8] = w_sifartdo.getText();
																 par[9] = w_sifporod.getText();
																 par[10] = w_sifpordo.getText(); 
																 par[11] = w_robod.getText();
																 par[12] = w_robdo.getText();
																 par[13] = w_filter;
																 par[14] = w_ambalaza.getText().trim();
																 par[15] = w_robod1.getText();
		                                                         par[16] = w_robdo1.getText(); 
		                                                         par[17] = w_robod2.getText();
		                                                         par[18] = w_robdo2.getText();
		                                                         par[19] = w_robod3.getText(); 
		                                                         par[20] = w_robdo3.getText();
		                                                         // Slot 21 is left empty here and receives outFile
		                                                         // after the dialog below.
		                                                         par[22] = w_uvjet.getText().trim();

					// Pozovi program na isti nivo
					Mp21p01_10CSV myprg = null;
					// Prefix for the suggested file name; select_CSV turns it into
					// "CSV-Sifarnik_artikala_.csv".
					String ppp = "Sifarnik_artikala_";
				    // select_CSV blocks on a modal save dialog and returns true only after it has
				    // stored outFile and set bcsv, so on a chosen file both checks pass together;
				    // on cancel nothing is launched and slot 21 stays empty.
				    if (select_CSV(ppp)) {
					    if ( (bcsv == true))
					    {
						   par[21] = outFile;
						   myprg = new Mp21p01_10CSV();
						   myprg.main(par);
					    }
					    // Reset after use; select_CSV also clears the flag at its start, so a
					    // cancelled or failed dialog always leaves it false.
					    bcsv = false;

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" ")); 
				    }
					
				    // The status line is reset here as well, so it is cleared even when the dialog
				    // was cancelled.
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert(" "));
					
				} catch (Exception ep) { 
					ep.printStackTrace();
				}
			}
		});

		
		// Rasporedi botune
		p.add(wartikli);
		// The order of these add calls is the left-to-right order of the button row once the
		// X_AXIS BoxLayout is applied.
		p.add(whelp);	
		p.add(wstampa1);	
		p.add(wstampa2);	
		p.add(wstampa21);
		p.add(wstampa3);	
		p.add(w_csv);	

		// Horizontalno
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		// BoxLayout arranges whatever children p has at layout time, so setting it after the add
		// calls gives the same result as setting it before.
		p.setLayout(leftBox1);
		
		// ********************************************************************************************
		// Postavi constraint stringove i panel na kojima je mreza koju cemo rasporediti
		// ********************************************************************************************
		String[] constraints = {
				// ****************** REDAK 1 *********************																		   
				"w_sifartodLabel.top=form.top+20",						
				"w_sifartodLabel.left=form.left+20",									
			   	"w_sifartod.vcenter=w_sifartodLabel.vcenter",					
			   	"w_sifartod.left=form.left+130",									
			   	"Cartikliod.vcenter=w_sifartodLabel.vcenter",					
			   	"Cartikliod.left=form.left+210",									
			    "Cartikliod.right=form.left+460",
			   	"w_sifartdoLabel.top=w_sifartodLabel.top",						
			   	"w_sifartdoLabel.left=form.left+480",									
			   	"w_sifartdo.vcenter=w_sifartdoLabel.vcenter",					
			   	"w_sifartdo.left=form.left+580",									
			   	"Cartiklido.vcenter=w_sifartdoLabel.vcenter",					
			   	"Cartiklido.left=form.left+660",									
			    "Cartiklido.right=form.left+910",
			   	// ****************** REDAK 2 *********************																		   
			   	"w_sifporodLabel.top=w_sifartodLabel.bottom+15",						
			   	"w_sifporodLabel.left=form.left+20",									
			   	"w_sifporod.vcenter=w_sifporodLabel.vcenter",					
		       	"w_sifporod.left=form.left+130",									
		       	"Csifporod.vcenter=w_sifporodLabel.vcenter",					
		       	"Csifporod.left=form.left+210",									
		       	"Csifporod.right=form.left+460",
			   	"w_sifpordoLabel.top=w_sifporodLabel.top",						
			   	"w_sifpordoLabel.left=form.left+480",									
			   	"w_sifpordo.vcenter=w_sifpordoLabel.vcenter",					
			   	"w_sifpordo.left=form.left+580",									
			   	"Csifpordo.vcenter=w_sifpordoLabel.vcenter",					
			   	"Csifpordo.left=form.left+660",									
			    "Csifpordo.right=form.left+910",
			   	// ****************** REDAK 3 *********************																		   
			   	"w_robodLabel.top=w_sifporodLabel.bottom+15",						
			   	"w_robodLabel.left=form.left+20",									
			   	"w_robod.vcenter=w_robodLabel.vcenter",					
		       	"w_robod.left=form.left+130",									
		       	"Crobod.vcenter=w_robodLabel.vcenter",					
		       	"Crobod.left=form.left+210",									
		       	"Crobod.right=Csifporod.right",
			   	"w_robdoLabel.top=w_robodLabel.top",						
			   	"w_robdoLabel.left=form.left+480",									
			   	"w_robdo.vcenter=w_robdoLabel.vcenter",					
			   	"w_robdo.left=form.left+580",									
			   	"Crobdo.vcenter=w_robdoLabel.vcenter",					
			   	"Crobdo.left=form.left+660",									
			    "Crobdo.right=form.left+910",
			   	// ****************** REDAK 4 *********************																		   
			   	"l_robod1.top=w_robodLabel.bottom+15",						
			   	"l_robod1.left=form.left+20",									
			   	"w_robod1.vcenter=l_robod1.vcenter",					
		       	"w_robod1.left=form.left+130",									
		       	"Crobod1.vcenter=l_robod1.vcenter",					
		       	"Crobod1.left=form.left+210",									
		       	"Crobod1.right=Csifporod.right",
			   	"l_robdo1.top=l_robod1.top",						
			   	"l_robdo1.left=form.left+480",									
			   	"w_robdo1.vcenter=l_robdo1.vcenter",					
			   	"w_robdo1.left=form.left+580",									
			   	"Crobdo1.vcenter=l_robdo1.vcenter",					
			   	"Crobdo1.left=form.left+660",									
			    "Crobdo1.right=form.left+910",
			   	// ****************** REDAK 5 *********************																		   
			    "l_robod2.top=l_robod1.bottom+15",                        
                "l_robod2.left=form.left+20",                                   
                "w_robod2.vcenter=l_robod2.vcenter",                    
                "w_robod2.left=form.left+130",                                  
                "Crobod2.vcenter=l_robod2.vcenter",                     
                "Crobod2.left=form.left+210",                                   
                "Crobod2.right=Csifporod.right",
	            "l_robdo2.top=l_robod2.top",                      
                "l_robdo2.left=form.left+480",                                  
                "w_robdo2.vcenter=l_robdo2.vcenter",                    
                "w_robdo2.left=form.left+580",                                  
                "Crobdo2.vcenter=l_robdo2.vcenter",                     
                "Crobdo2.left=form.left+660",                                   
                "Crobdo2.right=form.left+910",
	            // ****************** REDAK 6 *********************                                                                         
                "l_robod3.top=l_robod2.bottom+15",                        
                "l_robod3.left=form.left+20",                                   
                "w_robod3.vcenter=l_robod3.vcenter",                    
                "w_robod3.left=form.left+130",                                  
                "Crobod3.vcenter=l_robod3.vcenter",                     
                "Crobod3.left=form.left+210",                                   
                "Crobod3.right=Csifporod.right",
	            "l_robdo3.top=l_robod3.top",                      
                "l_robdo3.left=form.left+480",                                  
                "w_robdo3.vcenter=l_robdo3.vcenter",                    
	            "w_robdo3.left=form.left+580",                                  
                "Crobdo3.vcenter=l_robdo3.vcenter",                     
	            "Crobdo3.left=form.left+660",                                   
                "Crobdo3.right=form.left+910",
                // ****************** REDAK 7 *********************                                                                         
                "w_sifpartLabel.top=l_robdo3.bottom+15",						
			   	"w_sifpartLabel.left=form.left+220",									
			   	"w_sifpart.vcenter=w_sifpartLabel.vcenter",					
		       	"w_sifpart.left=form.left+330",
			   	"Csifpart.vcenter=w_sifpartLabel.vcenter",					
		       	"Csifpart.left=form.left+410",									
		       	"Csifpart.right=Csifpart.left+200",
				// ****************** REDAK 8 *********************																		   
				"l_ambalaza.top=w_sifpartLabel.bottom+15",					
				"l_ambalaza.left=form.left+220",								
			   	"w_ambalaza.vcenter=l_ambalaza.vcenter",				
		       	"w_ambalaza.left=form.left+330",
			   	"Crobamb.vcenter=l_ambalaza.vcenter",				
		       	"Crobamb.left=form.left+410",									
		       	"Crobamb.right=Crobamb.left+200",
				// ****************** REDAK 9 *********************																		   
			   	"w_uvjetLabel.top=w_ambalaza.bottom+15",						
			   	"w_uvjetLabel.left=l_ambalaza.left",									
			   	"w_uvjet.vcenter=w_uvjetLabel.vcenter",					
		       	"w_uvjet.left=w_ambalaza.left",
			    "w_uvjet.right=Crobamb.right",
				// ****************** REDAK 10*********************																		   
				"b_sifartLabel.top=w_uvjetLabel.bottom+15",						
			   	"b_sifartLabel.left=form.left+220",									
			   	"b_sifart.vcenter=b_sifartLabel.vcenter",					
			    "b_sifart.left=form.left+380",
			   	"b_nazartLabel.top=b_sifartLabel.bottom+15",						
			   	"b_nazartLabel.left=form.left+220",									
			   	"b_nazart.vcenter=b_nazartLabel.vcenter",					
			    "b_nazart.left=form.left+380",
			   	"b_robgrupLabel.top=b_nazartLabel.bottom+15",						
			   	"b_robgrupLabel.left=form.left+220",									
			   	"b_robgrup.vcenter=b_robgrupLabel.vcenter",					
			    "b_robgrup.left=form.left+380",
			   	"b_porezLabel.top=b_robgrupLabel.bottom+15",						
			   	"b_porezLabel.left=form.left+220",									
			   	"b_porez.vcenter=b_porezLabel.vcenter",					
			    "b_porez.left=form.left+380",
			   	
				// **** POVEZI POSLJEDNJI R<EDAK S DNOM
				"por.bottom=p.top-4", 
				"por.hcenter=form.hcenter", 
				"p.hcenter=form.hcenter-2",
				"p.bottom=form.bottom-8",
				
				// *********************************************************************************************************
		};
		// Napravi novi panel
		JPanel textControlsPane = new JPanel();

		// Postavi mu layout koji pozicionira komponente u redove i kolone
		// na isti nacin kako FormattLayout u gornjMotifu
		XmFormLayout mfm = new XmFormLayout(constraints);

		// Each constraint string above attaches an edge or centre of a named component to the form
		// or to another component with a pixel offset: rows start 15 pixels below the previous
		// row's bottom, the left half spans 20 to 460 and the right half 480 to 910, and the
		// message and button panels are pinned near the bottom. Debug output stays off.
		mfm.setDebug(false);
		// Rows are chained, for example the tax row's label top is w_sifartodLabel.bottom+15, so
		// inserting a row means pointing the next row's top constraint at the new row's label.
		textControlsPane.setLayout(mfm);
		// This preferred size has no visible effect once main_1 sizes the frame to 940 by 510,
		// because the content pane fills the frame.
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// Dodaj sve komponente u panel
		textControlsPane.add("w_sifartodLabel", w_sifartodLabel);	
		// The first argument of each add must match the name used in the constraint strings, so
		// renaming a component means changing both places; the two article combos are reachable
		// only under these names.
		textControlsPane.add("w_sifartod", w_sifartod);	
		textControlsPane.add("Cartikliod", Cartikliod);	
		textControlsPane.add("w_sifartdoLabel", w_sifartdoLabel);	
		textControlsPane.add("w_sifartdo", w_sifartdo);	
		textControlsPane.add("Cartiklido", Cartiklido);	
		textControlsPane.add("w_sifporodLabel", w_sifporodLabel);	
		textControlsPane.add("w_sifporod", w_sifporod);
		textControlsPane.add("Csifporod", Csifporod);
		textControlsPane.add("w_sifpordoLabel", w_sifpordoLabel);	
		textControlsPane.add("w_sifpordo", w_sifpordo);
		textControlsPane.add("Csifpordo", Csifpordo);
		textControlsPane.add("w_robodLabel", w_robodLabel);	
		textControlsPane.add("w_robod", w_robod);
		textControlsPane.add("Crobod", Crobod);
		textControlsPane.add("w_robdoLabel", w_robdoLabel);	
		textControlsPane.add("w_robdo", w_robdo);
		textControlsPane.add("Crobdo", Crobdo);
		
		// The extra goods-group rows 1 to 3 follow the same label, field and combo pattern as the
		// first goods-group row.
		textControlsPane.add("l_robod1", l_robod1);
        textControlsPane.add("w_robod1", w_robod1);
        textControlsPane.add("Crobod1", Crobod1);
        textControlsPane.add("l_robdo1", l_robdo1);
        textControlsPane.add("w_robdo1", w_robdo1);
        textControlsPane.add("Crobdo1", Crobdo1);

        textControlsPane.add("l_robod2", l_robod2);
        textControlsPane.add("w_robod2", w_robod2);
        textControlsPane.add("Crobod2", Crobod2);
        textControlsPane.add("l_robdo2", l_robdo2);
        textControlsPane.add("w_robdo2", w_robdo2);
        textControlsPane.add("Crobdo2", Crobdo2);

        textControlsPane.add("l_robod3", l_robod3);
        textControlsPane.add("w_robod3", w_robod3);
        textControlsPane.add("Crobod3", Crobod3);
        textControlsPane.add("l_robdo3", l_robdo3);
        textControlsPane.add("w_robdo3", w_robdo3);
        textControlsPane.add("Crobdo3", Crobdo3);
        
		textControlsPane.add("w_sifpartLabel", w_sifpartLabel);	
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("l_ambalaza", l_ambalaza);
		textControlsPane.add("w_ambalaza", w_ambalaza);
		textControlsPane.add("Crobamb", Crobamb);
		textControlsPane.add("w_uvjetLabel", w_uvjetLabel);	
		textControlsPane.add("w_uvjet", w_uvjet);	
		textControlsPane.add("b_sifartLabel", b_sifartLabel);	
		textControlsPane.add("b_sifart", b_sifart);	
		textControlsPane.add("b_nazartLabel", b_nazartLabel);	
		textControlsPane.add("b_nazart", b_nazart);	
		textControlsPane.add("b_robgrupLabel", b_robgrupLabel);	
		textControlsPane.add("b_robgrup", b_robgrup);	
		textControlsPane.add("b_porezLabel", b_porezLabel);	
		textControlsPane.add("b_porez", b_porez);	

		
		// Poruka
		textControlsPane.add("por", por);
		// Botuni
		textControlsPane.add("p", p);

		// Stavi panel u masku
		setContentPane(textControlsPane);

	    } 
	
		/**
		 * No button here registers this instance; each button has its own anonymous listener, so
		 * this method exists only to satisfy the ActionListener interface.
		 */
		public void actionPerformed(ActionEvent e) { 
			
		}
	  
		/**
		 * Instance-level start-up: copies the seven context strings again, loads settings, opens
		 * its own JDBC connection and then constructs a fresh Mp21p01_4 as the window. The same
		 * args array goes to that constructor, so the seven-element requirement applies to both
		 * instances.
		 */
		public void main_1(String[] args) {

			// Postavi varijable trenutnog stanja
			// Odabrano poduzece klijenta
			p_poduzece = args[0];
			// Odabl=rani nivo
			p_nivo = args[1];
			// Odabrana oznaka skladista u trgovini
			p_skladiste = args[2];
			// Odabrana oznaka klijenta (trgovine)
			p_trgovina = args[3];
			// Odabrana = oznaka godine
			p_godina = args[4];
			// Odabrani status
			p_status = args[5];
			// Oznaka ulogiranog operatera
			p_operater = args[6];

			// OTVORI BAZU
			try {
				// A failed settings load is printed and execution continues, so the lookups below
				// still run against whatever IniXml holds at that point.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			// Each lookup passes "N/A" as the second argument, used for a key that is missing.
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			// Example: pdfDirectory "out/" gives "out/Rekapitulacija primki.pdf".
			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

			try {
				String databaseDriverName = dbDriver;
				// Instantiating the driver class lets DriverManager find it before the connection
				// request; if loading or connecting fails, the error is printed and con keeps the
				// value the constructor gave it.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Napravi novu masku

			try {
				// The window shown is this new instance; its constructor takes its own connection
				// through IniXml.getConnection(), separate from the one opened just above.
				frame = new Mp21p01_4(args);
				// Closing the window closes con of the instance running main_1, the connection
				// from DriverManager, not the frame's own one; any failure in close is caught and
				// printed.
				frame.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						try {
							con.close();
						} catch (Exception sqle) {
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
						}
					}
				});
				// A width of 940 pixels leaves room for the widest constraint, form.left+910; the
				// frame then goes to Fun.center before setVisible makes it appear.
				frame.setSize(940, 510);
			    Fun.center(frame);
				frame.setVisible(true);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}

		/**
		 * Shows a modal save dialog suggesting "CSV-" + par.trim() + ".csv" and returns true only
		 * when a file name was chosen, after storing the full path in outFile and setting bcsv.
		 * Cancelling returns false with bcsv false, and any exception is printed and also yields
		 * false.
		 */
		private boolean select_CSV(String par) {

			try {	 
					bcsv = false; 
					// The dialog is owned by this window.
					FileDialog saveFile = new FileDialog(this, Fun.Convert("Export u CSV"), FileDialog.SAVE);
				    saveFile.setDirectory("c:\\");
				    saveFile.setFile("CSV-"+par.trim()+".csv");
					// show() blocks for this modal dialog until the user confirms or cancels; show
					// and hide act like setVisible(true) and setVisible(false).
					saveFile.show();
					saveFile.hide();
					// getFile() is null when the dialog was cancelled, which is the only way this
					// method returns false without an exception.
					if (saveFile.getFile() == null) { return false; }
			        // Directory and file name are joined as returned, with no separator inserted
			        // between them.
			        outFile = saveFile.getDirectory()+saveFile.getFile();
			        bcsv = true;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			} 	
			return true;
		}

		/**
		 * Entry point: builds an instance m from args, a complete window with its own connection
		 * that is never made visible, and runs main_1 on it, which builds and shows the real
		 * frame. Errors from either step are printed.
		 */
		public static void main(String[] args) {
			try {
				Mp21p01_4 m = new Mp21p01_4(args);
				m.main_1(args);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
	}

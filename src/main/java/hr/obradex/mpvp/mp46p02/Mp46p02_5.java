/*
 * Builds a Swing form that collects report parameters and passes them on as a string array. The
 * parameters are ranges for article code, tax code, goods group and date, plus two source flags.
 * main builds a form from the seven context arguments and calls main_1 on it. main_1 loads
 * settings through IniXml, opens the JDBC connection held in con, then builds and shows a second
 * form whose window close releases that connection. The print button packs the context values and
 * the current field texts into a 27-slot array for Mp46p02_51.main. The Artikli button hands the
 * context and the article field that last lost focus to Mp25p01_art.
 */
package hr.obradex.mpvp.mp46p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener, but each button gets its own anonymous listener, so the class-level
 * handler is never the one that runs.
 */
public class Mp46p02_5 extends MyJFrame implements ActionListener {

//---------------------------------------------------------------
// Mp46p02_5
//----------------------------------------------------------------
	public String w_prghelp = " Mp46p02_5";
	/**
	 * main_1 fills these configuration strings, falling back to "N/A". Only helpDirectory is
	 * copied to the form that is actually shown.
	 */
	public String helpDirectory = "", databaseDirectory = "";
	public String sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
	public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	/**
	 * Opened in main_1 and closed when the shown window closes. It stays null if loading the
	 * driver or connecting threw.
	 */
	public Connection con;
	/**
	 * main_1 appends ".pdf" to this to build sNameOfPdf.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * The constructor reads this field's initial value when it builds the two date fields.
	 */
	public String dateFormat = "dd/MM/yyyy";
	/**
	 * main_1 points this at the form it shows, so the close listener can be attached.
	 */
	public JFrame frame;
	// podaci koji se prenose u formu
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0",
			p_trgovina = "0", p_godina = "0", p_status = "0", p_operater = "";


    public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = " ";
	
	/**
	 * The article range defaults to 0..999999999. The pattern "########0" prints integers without
	 * grouping separators, so the upper bound shows as "999999999".
	 */
	public  JFormattedTextField w_sifartod; // Unos parametara
	public  JFormattedTextField w_sifartdo; // Unos parametara
	public  JFormattedTextField w_sifporod; // Unos parametara
	public  JFormattedTextField w_sifpordo; // Unos parametara
	public  JFormattedTextField w_robod; // Unos parametara
	public  JFormattedTextField w_robdo; // Unos parametara
	public  JFormattedTextField w_datumod; // Unos parametara
	public  JFormattedTextField w_datumdo; // Unos parametara
	public  JFormattedTextField w_odkase; // Unos parametara
	public  JFormattedTextField w_dokase; // Unos parametara
	public  JFormattedTextField w_odz; // Unos parametara
	public  JFormattedTextField w_doz; // Unos parametara
	
	
	/**
	 * Its text goes unchanged into par[19], e.g. the default "'R','A','U' ".
	 */
	public  JFormattedTextField w_uvjet;
	
	/**
	 * Declared final, so it must be assigned exactly once in the constructor, which it is when the
	 * button panel is built.
	 */
	public final JButton wartikli;
	public  Tporez_Combo Csifporod;
	public  Tporez_Combo Csifpordo;
	public  Trobgrup_Combo Crobod;
	public  Trobgrup_Combo Crobdo;
	
	
	public  JCheckBox b_kasa; 
	public  JCheckBox b_nazart; 
	
    // polje sifre artikla koje je zadnje imalo fokus
    public static JComponent p_artikal;
    /**
     * The two options are not in a ButtonGroup, so each can be on or off independently. Each one
     * sets its own flag in the print array.
     */
    JRadioButton butt_kasa;
    JRadioButton butt_primka;

	/**
	 * args needs at least seven entries, with args[0] numeric, because it is parsed for the
	 * goods-group combos. Otherwise the constructor throws before any window exists.
	 */
	public Mp46p02_5(String[] args) {
		super.setTitle("Rekapitulacija stavaka automatskih zapisnika zapisnika");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		
	      // za parametar    
		DecimalFormat f_sifart = new DecimalFormat( "########0"); 
	    // One format instance is shared by the tax, goods-group and register fields. "###0"
	    // renders whole numbers such as 9999 without separators.
	    DecimalFormat f_sifrogr = new DecimalFormat( "###0"); 
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_sifporod = new JFormattedTextField(f_sifrogr);
		w_sifpordo = new JFormattedTextField(f_sifrogr);
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// The defaults span each full code range: article 0..999999999, tax and group 0..9999. An
		// untouched form therefore selects everything.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_sifporod.setValue(new Integer(0));
		w_sifpordo.setValue(new Integer(9999));
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));
		// Both dates default to the current day, so the initial date range covers a single day.
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		// Each combo is built with its text field and the company code. The tax combos take the
		// code as a string, the goods-group combos as an int.
		Csifporod = new Tporez_Combo(w_sifporod, 15, p_poduzece);
		Csifpordo = new Tporez_Combo(w_sifpordo, 15, p_poduzece);
		Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));
		
		
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
		JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
		JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
		JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
		JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
		
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_sifporodLabel.setLabelFor(w_sifporod);
		w_sifpordoLabel.setLabelFor(w_sifpordo);
		w_robodLabel.setLabelFor(w_robod);
		w_robdoLabel.setLabelFor(w_robdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
 
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
		w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
		
		
		// Column counts set only the preferred width; they do not limit how many digits can be
		// typed.
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_sifporod.setColumns(3);
		w_sifpordo.setColumns(3);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		
		DecimalFormat f_z= new DecimalFormat( "#####0"); 
		
	      // These register and Z-number fields get default values and tooltips. Their text is
	      // passed to the report as par[15] to par[18].
	      w_odkase = new JFormattedTextField(f_sifrogr);
	      w_dokase = new JFormattedTextField(f_sifrogr);
	      w_odz = new JFormattedTextField(f_z);
	      w_doz = new JFormattedTextField(f_z);
	      
			w_odkase.setValue(new Integer(0));
			w_dokase.setValue(new Integer(9999));
			w_odz.setValue(new Integer(0));
			w_doz.setValue(new Integer(999999));
			
			JLabel w_odkaseLabel = new JLabel(Fun.Convert("Od kase "));
			JLabel w_dokaseLabel = new JLabel(Fun.Convert("Do kase"));
			JLabel w_odzLabel = new JLabel(Fun.Convert("Od Z-a "));
			JLabel w_dozLabel = new JLabel(Fun.Convert("Do Z-a"));
			w_odkase.setToolTipText(Fun.Convert("Od kase za koju se lista"));
			w_dokase.setToolTipText(Fun.Convert("Do kase za koju se lista"));
			w_odz.setToolTipText(Fun.Convert("Od Z-a za koji se lista"));
			w_doz.setToolTipText(Fun.Convert("Dd Z-a za koji se lista"));
			
            w_odkase.setColumns(3);
            w_dokase.setColumns(3);
            w_odz.setColumns(6);
            w_doz.setColumns(6);
            
			// A '*' in a MaskFormatter mask accepts any character, so this 30-character mask lets
			// the condition field hold up to 30 characters of any kind.
			MaskFormatter f_naziv = null;
			try {
				f_naziv =  new MaskFormatter("******************************");
			} catch (Exception e1) {
			}
			w_uvjet = new JFormattedTextField(f_naziv); 
			w_uvjet.setValue(new String("'R','A','U' "));
			JLabel w_uvjetLabel = new JLabel(Fun.Convert("Oznaka artikla in ( "));
		    w_uvjet.setToolTipText(Fun.Convert("Može in( 'R' ,'A' , 'U', 'N') "));
			w_uvjet.setColumns(20);
			
			// Both options start selected, so by default par[20] and par[21] are both "1".
			butt_kasa = new JRadioButton("Samo zapisnici sa kasa", true);
			butt_kasa.setToolTipText(Fun.Convert("Samo zapisnici sa kasa!!!"));
			butt_primka = new JRadioButton("Samo zapisnici iz primki", true);
			butt_primka.setToolTipText(Fun.Convert("Samo zapisnici iz primki!!!"));

		    
			// -----------------------------------
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		  // These two focus listeners record in the static p_artikal whichever article field was
		  // left last. That field is what the Artikli button passes to the lookup. Until one of
		  // them loses focus, p_artikal stays null.
		  w_sifartod.addFocusListener(new FocusAdapter() {
			    public void focusLost(FocusEvent e) {
			       p_artikal =w_sifartod;
			 }
			});      
		  w_sifartdo.addFocusListener(new FocusAdapter() {
			    public void focusLost(FocusEvent e) {
			        p_artikal =w_sifartdo;
			 }
			});
		// --------- make form contents -----------
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// This single constraints object is reused for every cell, so the left inset of 5 and the
		// top inset of 5 apply throughout.
		c.insets.left = 5;
		

		textControlsPane.setLayout(gridbag);
		// setConstraints copies the constraints it is given, so changing c afterwards for the next
		// cell does not move components already added.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.insets.top = 5;
		 c.gridx = 0; 
		  c.gridy = 0; 
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  // Grid plan: column 0 holds labels, column 1 holds input fields, and column 2 holds the
		  // tax and goods-group combos in rows 2 to 5.
		  gridbag.setConstraints(w_sifartodLabel, c); 
		  textControlsPane.add(w_sifartodLabel); 
		  
		  c.gridx = 1;
		  c.gridy = 0;
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  gridbag.setConstraints(w_sifartod, c); 
		  textControlsPane.add(w_sifartod); 
		  
		   c.gridx = 0;
		   c.gridy = 1; 
		   c.gridwidth = 1; 
		   c.gridheight = 1; 
		   gridbag.setConstraints(w_sifartdoLabel, c);
		   textControlsPane.add(w_sifartdoLabel);  
		  
		  c.gridx = 1;
		  c.gridy = 1;
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  gridbag.setConstraints(w_sifartdo, c); 
		  textControlsPane.add(w_sifartdo); 
		  
		  // -----------------
		  c.gridx = 0;
		  c.gridy = 2; 
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  gridbag.setConstraints(w_sifporodLabel, c); 
		  textControlsPane.add(w_sifporodLabel); 
		  
		  c.gridx = 1;
		  c.gridy = 2; 
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  gridbag.setConstraints(w_sifporod, c); 
		  textControlsPane.add(w_sifporod); 
		  
		  
		  c.gridx = 2;
		  c.gridy = 2; 
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  gridbag.setConstraints(Csifporod, c); 
		  textControlsPane.add(Csifporod); 
		  
		  
		  c.gridx = 0;
		  c.gridy = 3; 
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  gridbag.setConstraints(w_sifpordoLabel, c); 
		  textControlsPane.add(w_sifpordoLabel); 
		  
		  
		  c.gridx = 1;
		  c.gridy = 3; 
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  gridbag.setConstraints(w_sifpordo, c); 
		  textControlsPane.add(w_sifpordo); 
		  
		  
		  c.gridx = 2;
		  c.gridy = 3;
		  c.gridwidth = 1;
		  c.gridheight = 1;
		  gridbag.setConstraints(Csifpordo, c);
		  textControlsPane.add(Csifpordo);
		  
		  // --------------
		  c.gridx = 0;
		  c.gridy = 4; 
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  gridbag.setConstraints(w_robodLabel, c); 
		  textControlsPane.add(w_robodLabel); 
		  
		  c.gridx = 1;
		  c.gridy = 4; 
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  gridbag.setConstraints(w_robod, c); 
		  textControlsPane.add(w_robod); 
		  
		  c.gridx = 2;
		  c.gridy = 4; 
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  gridbag.setConstraints(Crobod, c); 
		  textControlsPane.add(Crobod); 
		  
		  // --------------
		  c.gridx = 0;
		  c.gridy = 5; 
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  gridbag.setConstraints(w_robdoLabel, c); 
		  textControlsPane.add(w_robdoLabel); 
		  
		  c.gridx = 1;
		  c.gridy = 5; 
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  gridbag.setConstraints(w_robdo, c); 
		  textControlsPane.add(w_robdo); 
		  
		  
		  c.gridx = 2;
		  c.gridy = 5; 
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  gridbag.setConstraints(Crobdo, c); 
		  textControlsPane.add(Crobdo); 
		  
		  // --------
		  c.gridx = 0;
		  c.gridy = 6; 
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  gridbag.setConstraints(w_datumodLabel, c); 
		  textControlsPane.add(w_datumodLabel); 
		  
		  c.gridx = 1;
		  c.gridy = 6; 
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  gridbag.setConstraints(w_datumod, c); 
		  textControlsPane.add(w_datumod); 
		  
		  // ------
		  c.gridx = 0;
		  c.gridy = 7; 
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  gridbag.setConstraints(w_datumdoLabel, c); 
		  textControlsPane.add(w_datumdoLabel); 
		  
		  c.gridx = 1;
		  c.gridy = 7; 
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  gridbag.setConstraints(w_datumdo, c); 
		  textControlsPane.add(w_datumdo); 
		  
		  // -------------------
		  c.gridx = 0;
		  c.gridy = 8; 
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  // The two source options occupy rows 8 and 9 in column 0.
		  gridbag.setConstraints(butt_kasa, c); 
		  textControlsPane.add(butt_kasa); 
		  
		  // -------------------
		  c.gridx = 0;
		  c.gridy = 9; 
		  c.gridwidth = 1; 
		  c.gridheight = 1; 
		  gridbag.setConstraints(butt_primka, c); 
		  textControlsPane.add(butt_primka); 
		  

		// REMAINDER makes the message span every column, centered. Rows 10 to 12 hold nothing, so
		// the layout gives them no height.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// The empty titled border draws a frame around the grid, and the inner empty border adds 5
		// pixels of padding.
		textControlsPane
				.setBorder(BorderFactory.createCompoundBorder(BorderFactory
						.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// Stacks the grid panel vertically. The button row is added below it in the content pane.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// --------------
		JPanel p = new JPanel();
		// Mnemonics: Alt+A opens articles, Alt+H opens help, Alt+P prints.
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
	
		
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		
		
		
		// Print handler. It snapshots the form into an array and calls the report program
		// synchronously on the event thread.
		wstampa1.addActionListener(new ActionListener() {
			@SuppressWarnings("deprecation")
			public void actionPerformed(ActionEvent e) {
				// The array has 27 slots. Indices 0 to 21 are filled below, and 22 to 26 stay
				// empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", 
						        "", "", "", "", ""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// This value is replaced by the operator at the next assignment, so par[6] always
				// ends up holding p_operater.
				par[6] = "Mp46p02_5";
				try {
					par[6] = p_operater;
					// getText returns the displayed text, not the parsed value. An untouched upper
					// article bound arrives as "999999999", and dates arrive formatted with the
					// form's date pattern.
					par[7] = w_sifartod.getText(); 
					par[8] = w_sifartdo.getText();
					par[9] = w_sifporod.getText();
					par[10] = w_sifpordo.getText();
					par[11] = w_robod.getText();
					par[12] = w_robdo.getText();
					par[13] = w_datumod.getText();
					par[14] = w_datumdo.getText();
					par[15] = w_odkase.getText();
					par[16] = w_dokase.getText();
					par[17] = w_odz.getText();
					par[18] = w_doz.getText();
					par[19] = w_uvjet.getText();
					par[20] = "";
					par[21] = "";
					
					// Each flag is "1" when its option is selected and otherwise stays "".
					if(butt_kasa.isSelected()) par[20] = "1";
					if(butt_primka.isSelected()) par[21] = "1";
					// If the report call throws, the stack trace is printed and the message label
					// is left as it was.
					Mp46p02_51 myprg = new Mp46p02_51();
				   
				    myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText((Fun.Convert("   ")));

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
	
		
		// Article lookup handler. It sends a 9-slot array: the context in 0 to 5, the operator in
		// 6, and "0" in 7 and 8.
		wartikli.addActionListener(new ActionListener() {
	          @SuppressWarnings("deprecation")
			public void actionPerformed(ActionEvent e) {
		          String[] par = { "", "", "", "", "", "", "", "", "" };
		          par[0] = p_poduzece;
		          par[1] = p_nivo;
		          par[2] = p_skladiste;
		          par[3] = p_trgovina;
		          par[4] = p_godina;
		          par[5] = p_status;
		          par[6] = "Mp30p01_1";
		          try {
		            par[6] = Mp46p02_5.this.p_operater;
		            par[7] = "0";
		            par[8] = "0";
		            // Both the constructor and the static main of Mp25p01_art receive par and the
		            // article field that last lost focus, which may be null.
		            new Mp25p01_art(par, p_artikal);
		            Mp25p01_art.main(par, p_artikal);
		            poruka.setForeground(Color.red);
		            poruka.setText(Fun.Convert(" "));
		          } catch (Exception ep) {
		            ep.printStackTrace();
		         }
			         
		       }
		    });
	
	
			wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
			});

		// Opens the help PDF via Fun.run. Because w_prghelp begins with a space, a helpDirectory
		// of "help" yields "help/ Mp46p02_5.pdf". The form's helpDirectory is "" unless main_1
		// copied it in.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = {helpDirectory + "/" + w_prghelp +".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// Only these three buttons are placed on the button row, laid out left to right by the
		// BoxLayout installed next.
		p.add(wartikli);
		p.add(whelp);
		p.add(wstampa1);


		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		// --------------
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	
	
	/**
	 * Satisfies the ActionListener interface. Nothing is registered with this instance as a
	 * listener.
	 */
	public void actionPerformed(ActionEvent e) {
	
	}
	
/**
 * Order matters here: settings are read first, then the connection is opened, then the form is
 * built. A failure in IniXml or in connecting is printed and the method carries on.
 */
public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// No separator is inserted, so pdfDirectory must end with one. For example, "reports/"
		// gives "reports/Rekapitulacija primki.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings before asking DriverManager for a
			// connection with the configured URL and credentials.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// -----------------
		Mp46p02_5 shown = new Mp46p02_5(args);
		shown.helpDirectory = helpDirectory;
		frame = shown;
		// Closing the shown window closes con. If con is null, the resulting exception is caught
		// and printed.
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
		// Sets a fixed 700x450 size, centers the window with Fun.center, and only then makes it
		// visible.
		frame.setSize(700, 450);
		Fun.center(frame);
		frame.setVisible(true);
	}
	
	
	
	/**
	 * The instance built here is never made visible. It holds the settings and connection, and
	 * main_1 builds and shows the window the user sees.
	 */
	public static void main(String[] args) {
		Mp46p02_5 m = new Mp46p02_5(args);

	    m.main_1(args);
	}
	
	
	
}

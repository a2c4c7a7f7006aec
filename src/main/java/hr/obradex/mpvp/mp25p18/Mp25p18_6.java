/*
 * Builds a Swing form for printing article lists. It collects ranges of article codes, tax codes
 * and four pairs of goods-group codes, plus a supplier code, a goods/packaging kind and one sort
 * choice. Each input is a formatted text field paired with a combo built around that same field,
 * and XmFormLayout places both by the names given when they are added. The print buttons turn the
 * sort choice into an ORDER BY fragment and copy the session codes and field texts into a
 * positional string array. Startup goes main → constructor → main_1, which loads settings, opens a
 * JDBC connection and shows a second instance as the window.
 */
package hr.obradex.mpvp.mp25p18;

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

/**
 * Only the frame built in main_1 is shown. The instance that main creates runs main_1 and owns the
 * connection that the window-closing listener closes.
 */
public class Mp25p18_6 extends MyJFrame implements java.awt.event.ActionListener
{
	/**
	 * Base name of the help PDF. The help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Mp25p18_6";
	/**
	 * Static, so it is shared by all instances. main_1 sets it on one instance, and the shown
	 * frame's help listener reads it at click time. It stays "" if main_1 never ran.
	 */
	public static String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * dbDriver, dbUrl, dbUser and dbPassword are filled by main_1 from the options, with "N/A"
	 * when a key is absent. main_1 passes them to Class.forName and DriverManager.getConnection.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * The constructor assigns this from IniXml.getConnection(). On the instance running main_1 it
	 * is then replaced by the DriverManager connection, but only if that connection succeeds.
	 */
	public Connection con;
	/**
	 * main_1 joins this with pdfDirectory to form sNameOfPdf.
	 */
	public String naziv_cjenika = "Cjenik";
	public JFrame frame;

	/**
	 * Session codes, copied in order from args[0] to args[6]. Every parameter array the buttons
	 * build starts with them in this same order. p_poduzece must be numeric, because RobAmb_Combo
	 * receives Integer.parseInt of it.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	
	/**
	 * Shared by all three print buttons and rebuilt from scratch on each click: " order by "
	 * followed by one column name.
	 */
	public String w_filter = "";

	/**
	 * Red message line. Each button resets it to Fun.Convert(" ") once its parameters are built.
	 */
	protected JLabel   poruka;
	public String      werrmsg="";
	
	/**
	 * Article code range. The defaults 0 and 999999999 leave every article code of up to nine
	 * digits inside the range when the user edits nothing.
	 */
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	
	/**
	 * Tax and goods-group ranges share a four-digit pattern. Each defaults to 0..9999, which spans
	 * all four-digit codes.
	 */
	public JFormattedTextField w_sifporod;
	public JFormattedTextField w_sifpordo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_ambalaza;
	/**
	 * Three more goods-group range pairs (1 to 3). They are sent as par[15] to par[20] in the
	 * print parameters.
	 */
	public JFormattedTextField w_robod1;
	public JFormattedTextField w_robdo1;	
	public JFormattedTextField w_robod2;
	public JFormattedTextField w_robdo2;
	public JFormattedTextField w_robod3;
	public JFormattedTextField w_robdo3;
	/**
	 * Final because the constructor assigns it exactly once. It opens the article picker for
	 * whichever article field p_artikal names.
	 */
	public final JButton wartikli;

	/**
	 * Each combo is built around the text field it sits beside, together with the company code
	 * p_poduzece.
	 */
	public Tporez_Combo   Csifporod;
	public Tporez_Combo   Csifpordo;
	public TrobgrupN_Combo   Crobod;
	public TrobgrupN_Combo   Crobdo;
	public TrobgrupN_Combo   Crobod1;
	public TrobgrupN_Combo   Crobdo1;
	public TrobgrupN_Combo   Crobod2;
	public TrobgrupN_Combo   Crobdo2;
	public TrobgrupN_Combo   Crobod3;
	public TrobgrupN_Combo   Crobdo3;
	public Tpartner_Combo   Csifpart;
	public RobAmb_Combo      Crobamb;

	/**
	 * All four sort buttons join one ButtonGroup, so at most one is selected at a time. b_sifart
	 * starts selected.
	 */
	public JRadioButton b_sifart;
	public JRadioButton b_nazart;
	public JRadioButton b_robgrup;
	public JRadioButton b_porez;
	
	// Article field that last lost focus; the article picker writes its choice into it
	public static JComponent p_artikal;
	
	/**
	 * Needs at least seven args, otherwise ArrayIndexOutOfBoundsException is thrown. It builds
	 * every control, listener and the content pane, but does not size or show the window; main_1
	 * does that. ParseException can come from the MaskFormatter pattern.
	 */
	public Mp25p18_6(String[] args) throws java.text.ParseException
	{
		super.setTitle (Fun.Convert("[tampa artikala"));
		
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
		// Taken before main_1 has called IniXml.IniXml() on this instance, so it depends on
		// whatever state IniXml already holds.
		con = IniXml.getConnection();
		
		// These patterns contain only '#' and '0', so they format whole numbers without grouping
		// separators; for example, 1234 shows as "1234".
		java.text.DecimalFormat     f_sifart = new java.text.DecimalFormat("########0");
		java.text.DecimalFormat     f_sifpart = new java.text.DecimalFormat("#######0");
		java.text.DecimalFormat     f_sifrogr = new java.text.DecimalFormat("###0");
		// A mask of "*" accepts exactly one character of any kind, which is why the packaging
		// field is one column wide.
		javax.swing.text.MaskFormatter    f_ambalaza = new  javax.swing.text.MaskFormatter("*");
		
		
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_sifporod = new JFormattedTextField(f_sifrogr);
		w_sifpordo = new JFormattedTextField(f_sifrogr);
		
		
		w_robod    = new JFormattedTextField(f_sifrogr);
		w_robdo    = new JFormattedTextField(f_sifrogr);
		w_robod1    = new JFormattedTextField(f_sifrogr);
		w_robdo1    = new JFormattedTextField(f_sifrogr);
		w_robod2    = new JFormattedTextField(f_sifrogr);
		w_robdo2   = new JFormattedTextField(f_sifrogr);
		w_robod3    = new JFormattedTextField(f_sifrogr);
		w_robdo3    = new JFormattedTextField(f_sifrogr);
		w_sifpart  = new JFormattedTextField(f_sifpart);
		w_ambalaza = new JFormattedTextField(f_ambalaza);

		Tartikli_Combo   Cartikliod = new Tartikli_Combo(w_sifartod,25,p_poduzece);
		Tartikli_Combo   Cartiklido = new Tartikli_Combo(w_sifartdo,25,p_poduzece);
		b_sifart = new javax.swing.JRadioButton();
		b_nazart = new javax.swing.JRadioButton();
		b_robgrup = new javax.swing.JRadioButton();
		b_porez = new javax.swing.JRadioButton();
		
		// Defaults cover the widest range, so pressing a print button straight away selects
		// everything.
		w_sifartod.setValue (new Integer(0));
		w_sifartdo.setValue (new Integer(999999999));
	
		w_sifporod.setValue (new Integer(0));
		w_sifpordo.setValue (new Integer(9999));
		w_robod.setValue (new Integer(0));
		w_robdo.setValue (new Integer(9999));

		w_robod1.setValue (new Integer(0));
		w_robdo1.setValue (new Integer(9999));
		w_robod2.setValue (new Integer(0));
		w_robdo2.setValue (new Integer(9999));
		w_robod3.setValue (new Integer(0));
		w_robdo3.setValue (new Integer(9999));
		
		w_sifpart.setValue (new Integer(0));
		// According to its tooltip, '*' selects every kind (goods, packaging and services).
		w_ambalaza.setValue (new String("*"));
		
		// Built after the default values are set, so each combo's text field already holds a
		// value.
		Csifporod = new Tporez_Combo(w_sifporod,15,p_poduzece);
		Csifpordo = new Tporez_Combo(w_sifpordo,15,p_poduzece);
		Crobod = new TrobgrupN_Combo(w_robod,15,p_poduzece);
		Crobdo = new TrobgrupN_Combo(w_robdo,15,p_poduzece);
		Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		Crobamb = new RobAmb_Combo(w_ambalaza,25,Integer.parseInt(p_poduzece));
		
		Crobod1 = new TrobgrupN_Combo(w_robod1,15,p_poduzece);
		Crobdo1 = new TrobgrupN_Combo(w_robdo1,15,p_poduzece);
		Crobod2 = new TrobgrupN_Combo(w_robod2,15,p_poduzece);
		Crobdo2 = new TrobgrupN_Combo(w_robdo2,15,p_poduzece);
		Crobod3 = new TrobgrupN_Combo(w_robod3,15,p_poduzece);
		Crobdo3 = new TrobgrupN_Combo(w_robdo3,15,p_poduzece);
				
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
		JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
		JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
		JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
		JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za dobavlja~a  "));
		JLabel l_ambalaza = new JLabel(Fun.Convert("Roba/Ambala`a          "));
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
		
		w_sifartodLabel.setLabelFor(w_sifartod);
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
				
		
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
		w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera za koje se prikazuju podaci (samo za artikle dobavlja~a)"));
		w_ambalaza.setToolTipText(Fun.Convert(" A-ambala`a , R-roba, U usluge , '*' - sve"));
		b_sifart.setToolTipText(Fun.Convert("Da li da sortira po {ifri artikla"));
		b_nazart.setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));
		b_robgrup.setToolTipText(Fun.Convert("Da li da sortira po robnoj grupi"));
		b_porez.setToolTipText(Fun.Convert("Da li da sortira po {ifri poreza"));
		
		// Column counts set the preferred widths that XmFormLayout uses when it places the fields.
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_sifporod.setColumns(3);
		w_sifpordo.setColumns(3);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		w_sifpart.setColumns(5);
		w_ambalaza.setColumns(1);
		
		w_robod1.setColumns(3);
		w_robdo1.setColumns(3);
		w_robod2.setColumns(3);
		w_robdo2.setColumns(3);
		w_robod3.setColumns(3);
		w_robdo3.setColumns(3);
		
		b_sifart.setSelected(true);
		b_nazart.setSelected(false);
		b_robgrup.setSelected(false);
		b_porez.setSelected(false);
	
		// Selecting any member clears the others, so the sort logic in the print listeners always
		// sees one button selected, or none.
		ButtonGroup group = new ButtonGroup();
	    group.add(b_sifart);
	    group.add(b_nazart);
	    group.add(b_robgrup);
	    group.add(b_porez);
	    
	    // The initial run of spaces gives the label width. The por panel pins it at 590x20 just
	    // above the button row.
	    poruka=new JLabel("                                    ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));   
		JPanel por = new JPanel ();
		por.setLayout(new GridLayout() );
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));
		
		// These listeners record the article field that lost focus last. p_artikal stays null
		// until one of the two fields has lost focus at least once.
		w_sifartod.addFocusListener(new FocusAdapter() {
								public void focusLost(FocusEvent e) {
								Mp25p18_6.p_artikal=w_sifartod;
								};
							});
		w_sifartdo.addFocusListener(new FocusAdapter() {
								public void focusLost(FocusEvent e) {
								Mp25p18_6.p_artikal=w_sifartdo;
								};
							});
		
		JPanel p = new JPanel(); 
				
		JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("[tampa artikala"));
		JButton wstampa2 = new JButton(Fun.Convert("[tampa barcodova"));
		JButton wstampa3 = new JButton(Fun.Convert("Artikli dobavlja~a"));
			
		// Alt+O, Alt+H and Alt+A trigger the Ok, help and article buttons.
		wok.setMnemonic(KeyEvent.VK_O);		
		whelp.setMnemonic(KeyEvent.VK_H);		
		wartikli.setMnemonic(KeyEvent.VK_A);	
	
		// Prints articles. Sort column names are appended in fixed order: sifart, nazart, sifrogr,
		// sifpor. The first is prefixed with a space and any later one with a comma. With
		// b_robgrup selected, the result is " order by  sifrogr". If no button is selected, i
		// stays 0 and sifart is used.
		wstampa1.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
							
				w_filter=" order by ";	
				
				int i=0;
				
				if (b_sifart.isSelected())
				{
					if (i==0) 
					{
						w_filter=w_filter+" sifart";
					}
					else 
					{
						w_filter=w_filter+",sifart";
					}
					i++;
				}
				if (b_nazart.isSelected())
				{
					if (i==0) 
					{
						w_filter=w_filter+" nazart";
					}
					else 
					{
						w_filter=w_filter+",nazart";
					}
					i++;
				}
				if (b_robgrup.isSelected())
				{
					if (i==0) 
					{
						w_filter=w_filter+" sifrogr";
					}
					else 
					{
						w_filter=w_filter+",sifrogr";
					}
					i++;
				}
				if (b_porez.isSelected())
				{
					if (i==0) 
					{
						w_filter=w_filter+" sifpor";
					}
					else 
					{
						w_filter=w_filter+",sifpor";
					}
					i++;
				}
				if (i==0) 
				{
					w_filter=w_filter+" sifart";
				}
			
				// Holds 29 empty slots. Indices 21 to 28 stay "".
				String[] par = new String[] { "","","","","","","","","","","","","","","","","","","","","","",""
                  ,"","","","","",""};
				par[0]= p_poduzece;
				par[1]= p_nivo;
				par[2]= p_skladiste;
				par[3]= p_trgovina;
				par[4]= p_godina;
				par[5]= p_status;
				par[6]=   "Mp21p01_4";
	        	try			
	     		{ 
				// Index 6 ends up holding the operator, because this assignment replaces the
				// literal set just above.
				par[6]= p_operater;
				// getText returns the displayed text, including an edit the user has not yet
				// committed as the field's value.
				par[7]=  w_sifartod.getText();
				par[8]=  w_sifartdo.getText();
				par[9]=  w_sifporod.getText();
				par[10]= w_sifpordo.getText();
				par[11]= w_robod.getText();
				par[12]= w_robdo.getText();
				par[13]= w_filter;
				// Here slot 14 carries the trimmed goods/packaging kind. The other two print
				// buttons put the supplier code in this slot instead.
				par[14]= w_ambalaza.getText().trim();
				par[15]= w_robod1.getText();
				par[16]= w_robdo1.getText();
				par[17]= w_robod2.getText();
				par[18]= w_robdo2.getText();
				par[19]= w_robod3.getText();
				par[20]= w_robdo3.getText();
									
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" ")); 				
			} catch (Exception ep) { ep.printStackTrace();}   				
		}});   
 		
		// Barcode print. The sort clause and array are built exactly as for the article print,
		// except that par[14] is the supplier code.
		wstampa2.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
							
				w_filter=" order by ";	
				
				int i=0;
				
				if (b_sifart.isSelected())
				{
					if (i==0) 
					{
						w_filter=w_filter+" sifart";
					}
					else 
					{
						w_filter=w_filter+",sifart";
					}
					i++;
				}
				if (b_nazart.isSelected())
				{
					if (i==0) 
					{
						w_filter=w_filter+" nazart";
					}
					else 
					{
						w_filter=w_filter+",nazart";
					}
					i++;
				}
				if (b_robgrup.isSelected())
				{
					if (i==0) 
					{
						w_filter=w_filter+" sifrogr";
					}
					else 
					{
						w_filter=w_filter+",sifrogr";
					}
					i++;
				}
				if (b_porez.isSelected())
				{
					if (i==0) 
					{
						w_filter=w_filter+" sifpor";
					}
					else 
					{
						w_filter=w_filter+",sifpor";
					}
					i++;
				}
				if (i==0) 
				{
					w_filter=w_filter+" sifart";
				}
			
				String[] par = new String[] { "","","","","","","","","","","","","","","","","","","","","","",""
                  ,"","","","","",""};
				par[0]= p_poduzece;
				par[1]= p_nivo;
				par[2]= p_skladiste;
				par[3]= p_trgovina;
				par[4]= p_godina;
				par[5]= p_status;
				par[6]=   "Mp21p01_4";
	        	try			
	     		{ 
				par[6]= p_operater;
				par[7]=  w_sifartod.getText();
				par[8]=  w_sifartdo.getText();
				par[9]=  w_sifporod.getText();
				par[10]= w_sifpordo.getText();
				par[11]= w_robod.getText();
				par[12]= w_robdo.getText();
				par[13]= w_filter;
				par[14]= w_sifpart.getText();
				par[15]= w_robod1.getText();
				par[16]= w_robdo1.getText();
				par[17]= w_robod2.getText();
				par[18]= w_robdo2.getText();
				par[19]= w_robod3.getText();
				par[20]= w_robdo3.getText();
									
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" ")); 				
			} catch (Exception ep) { ep.printStackTrace();}   				
		}});   
 		
 		// Supplier-article print. In the code shown, its parameters match the barcode button's,
 		// with the supplier code at par[14].
 		wstampa3.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
							
				w_filter=" order by ";	
				
				int i=0;
				
				if (b_sifart.isSelected())
				{
					if (i==0) 
					{
						w_filter=w_filter+" sifart";
					}
					else 
					{
						w_filter=w_filter+",sifart";
					}
					i++;
				}
				if (b_nazart.isSelected())
				{
					if (i==0) 
					{
						w_filter=w_filter+" nazart";
					}
					else 
					{
						w_filter=w_filter+",nazart";
					}
					i++;
				}
				if (b_robgrup.isSelected())
				{
					if (i==0) 
					{
						w_filter=w_filter+" sifrogr";
					}
					else 
					{
						w_filter=w_filter+",sifrogr";
					}
					i++;
				}
				if (b_porez.isSelected())
				{
					if (i==0) 
					{
						w_filter=w_filter+" sifpor";
					}
					else 
					{
						w_filter=w_filter+",sifpor";
					}
					i++;
				}
				if (i==0) 
				{
					w_filter=w_filter+" sifart";
				}
			
				String[] par = new String[] { "","","","","","","","","","","","","","","","","","","","","","",""
                  ,"","","","","",""};
				par[0]= p_poduzece;
				par[1]= p_nivo;
				par[2]= p_skladiste;
				par[3]= p_trgovina;
				par[4]= p_godina;
				par[5]= p_status;
				par[6]=   "Mp21p01_4";
	        	try			
	     		{ 
				par[6]= p_operater;
				par[7]=  w_sifartod.getText();
				par[8]=  w_sifartdo.getText();
				par[9]=  w_sifporod.getText();
				par[10]= w_sifpordo.getText();
				par[11]= w_robod.getText();
				par[12]= w_robdo.getText();
				par[13]= w_filter;
				par[14]= w_sifpart.getText();
				par[15]= w_robod1.getText();
				par[16]= w_robdo1.getText();
				par[17]= w_robod2.getText();
				par[18]= w_robdo2.getText();
				par[19]= w_robod3.getText();
				par[20]= w_robdo3.getText();

							
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" ")); 				
			} catch (Exception ep) { ep.printStackTrace();}   				
		}});   
 		
 		// Opens the article picker with a nine-slot array. Slots 0 to 6 hold the session codes
 		// (slot 6 ends as the operator), and slots 7 and 8 hold "0".
 		wartikli.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				String[] par = new String[] {"", "", "", "", "", "", "", "", ""};
				par[0]= p_poduzece;
				par[1]= p_nivo;
				par[2]= p_skladiste;
				par[3]= p_trgovina;
				par[4]= p_godina;
				par[5]= p_status;
				par[6]=  "Mp30p01_1";
	        	try			
	     		{ 
				par[6]= p_operater;
				par[7]= "0";
				par[8]= "0";
				// Passes the article field recorded by the focus listeners. This is still null if
				// neither article field has lost focus yet.
				Mp25p01_art.main(par,p_artikal);
									
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" ")); 
				
				}catch (Exception ep) { ep.printStackTrace();}				
			}});   
 		
 		wcancel.addActionListener (new ActionListener()
		{
			public void actionPerformed(ActionEvent e) {
			}
		});
 		
 		// The path is built at click time. With helpDirectory "/help" it is "/help/Mp25p18_6.pdf";
 		// with the "N/A" default it is "N/A/Mp25p18_6.pdf".
 		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    String[] ppp = new String[] { helpDirectory+"/"+w_prghelp+".pdf"};
				
			try {
				// Any failure to launch the PDF is only printed; the form stays open.
				Fun.run(ppp);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			}});
				
		
		
		// The help and print buttons form one row. The BoxLayout is created for p itself, because
		// a BoxLayout can only lay out the container it was built for.
		p.add(wartikli);
		p.add(whelp);
		p.add(wstampa1);
		p.add(wstampa2);
		p.add(wstampa3);

		BoxLayout leftBox1 = 
		new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Each string ties one edge of a named component to another component's edge or to the
		// form, plus an offset. The "from" column sits at left 20/130/210 and the "to" column at
		// 480/580/660. Each row starts 15 px below the previous label's bottom; for example,
		// w_sifporodLabel.top = w_sifartodLabel.bottom + 15. The right-hand combos end at
		// form.left + 910, inside the 940 px width that main_1 sets.
		String[] constraints1 = {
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
						
		"w_sifpartLabel.top=l_robdo3.bottom+15",
		"w_sifpartLabel.left=form.left+220",
				
		"w_sifpart.vcenter=w_sifpartLabel.vcenter",
		"w_sifpart.left=form.left+330",
		
		"Csifpart.vcenter=w_sifpartLabel.vcenter",
		"Csifpart.left=form.left+410",
		"Csifpart.right=Csifpart.left+200",
	
		"l_ambalaza.top=w_sifpartLabel.bottom+15",
		"l_ambalaza.left=form.left+220",
	
	
		"w_ambalaza.vcenter=l_ambalaza.vcenter",
		"w_ambalaza.left=form.left+330",
	
	
		"Crobamb.vcenter=l_ambalaza.vcenter",
		"Crobamb.left=form.left+410",
		"Crobamb.right=Crobamb.left+200",		
		
		"b_sifartLabel.top=l_ambalaza.bottom+15",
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
  
		
		"por.bottom=p.top-4",
		"por.hcenter=form.hcenter",				
	
		"p.hcenter=form.hcenter-2",
		"p.bottom=form.bottom-8",
		
		
		};
	
		// The 300x300 preferred size is not the window size; main_1 calls setSize(940, 500) on the
		// shown frame.
		JPanel textControlsPane = new JPanel();
		XmFormLayout mfm = new XmFormLayout(constraints1);
		mfm.setDebug(false) ;
		textControlsPane.setLayout(mfm) ; 
		textControlsPane.setPreferredSize(new Dimension(300, 300));
				
		// Each name here must match the name used in constraints1, because XmFormLayout resolves
		// its rules by these strings.
		textControlsPane.add("w_sifartodLabel",w_sifartodLabel);
		textControlsPane.add("w_sifartod",w_sifartod);
		textControlsPane.add("Cartikliod",Cartikliod);
		
		textControlsPane.add("w_sifartdoLabel",w_sifartdoLabel);
		textControlsPane.add("w_sifartdo",w_sifartdo);	
	    textControlsPane.add("Cartiklido",Cartiklido);
	    
		textControlsPane.add("w_sifporodLabel",w_sifporodLabel);
		textControlsPane.add("w_sifporod",w_sifporod);		
		textControlsPane.add("Csifporod",Csifporod);
					
		textControlsPane.add("w_sifpordoLabel",w_sifpordoLabel);
		textControlsPane.add("w_sifpordo",w_sifpordo);		
		textControlsPane.add("Csifpordo",Csifpordo);
		
		textControlsPane.add("w_robodLabel",w_robodLabel);
		textControlsPane.add("w_robod",w_robod);		
		textControlsPane.add("Crobod",Crobod);
		
		textControlsPane.add("w_robdoLabel",w_robdoLabel);
		textControlsPane.add("w_robdo",w_robdo);		
		textControlsPane.add("Crobdo",Crobdo);
		
		textControlsPane.add("l_robod1",l_robod1);
		textControlsPane.add("w_robod1",w_robod1);		
		textControlsPane.add("Crobod1",Crobod1);
		
		textControlsPane.add("l_robdo1",l_robdo1);
		textControlsPane.add("w_robdo1",w_robdo1);		
		textControlsPane.add("Crobdo1",Crobdo1);
		
		textControlsPane.add("l_robod2",l_robod2);
		textControlsPane.add("w_robod2",w_robod2);		
		textControlsPane.add("Crobod2",Crobod2);
		
		textControlsPane.add("l_robdo2",l_robdo2);
		textControlsPane.add("w_robdo2",w_robdo2);		
		textControlsPane.add("Crobdo2",Crobdo2);
		
		textControlsPane.add("l_robod3",l_robod3);
		textControlsPane.add("w_robod3",w_robod3);		
		textControlsPane.add("Crobod3",Crobod3);
		
		textControlsPane.add("l_robdo3",l_robdo3);
		textControlsPane.add("w_robdo3",w_robdo3);		
		textControlsPane.add("Crobdo3",Crobdo3);
					
		textControlsPane.add("w_sifpartLabel",w_sifpartLabel);
		textControlsPane.add("w_sifpart",w_sifpart);		
		textControlsPane.add("Csifpart",Csifpart);
		
		textControlsPane.add("l_ambalaza",l_ambalaza);
		textControlsPane.add("w_ambalaza",w_ambalaza);		
		textControlsPane.add("Crobamb",Crobamb);
		
		textControlsPane.add("b_sifartLabel",b_sifartLabel);
		textControlsPane.add("b_sifart",b_sifart);	
		
		textControlsPane.add("b_nazartLabel",b_nazartLabel);
		textControlsPane.add("b_nazart",b_nazart);	
				
		textControlsPane.add("b_robgrupLabel",b_robgrupLabel);
		textControlsPane.add("b_robgrup",b_robgrup);	
		
		textControlsPane.add("b_porezLabel",b_porezLabel);
		textControlsPane.add("b_porez",b_porez);	
		
		
		
				
		// Added last. The constraints put p 8 px above the form's bottom and por 4 px above p,
		// both centred horizontally.
		textControlsPane.add("por",por);
		textControlsPane.add("p",p);

		setContentPane(textControlsPane);

	}

	/**
	 * The buttons use their own anonymous listeners, so this interface method has nothing to do.
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) {
		
	}

	/**
	 * Order matters. The settings must be loaded before the options are read, and the connection
	 * must be opened before the window is built. Each failure is printed, and the method carries
	 * on with whatever values it already has.
	 */
	public void main_1(String[] args)
	{
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];

		try {
			// A failure here is only printed. The option reads below still run and may fall back
			// to "N/A".
			IniXml.IniXml();
			
		} catch (Exception ep) {
			ep.printStackTrace();
		}	
		
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		
		// Joined with no separator. With pdfDirectory "C:/pdf/" the result is "C:/pdf/Cjenik.pdf",
		// but without a trailing slash the name runs into the directory.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf"; 
		
	  try 
	  {  // Load class into memory
		  String databaseDriverName = dbDriver;   
	   	  // Loads the configured driver class by name before DriverManager is asked for a
	   	  // connection.
	   	  Class.forName(databaseDriverName).newInstance();	   
	  
	  // Connect to the configured database
	      con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);	   
	    
	  }catch (Exception sqle) {	    
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	  }
	 
	try 
	{

		
		// Builds the visible form as a new instance. Its constructor fetches its own con from
		// IniXml.getConnection() and reads the session codes again from args.
		frame = new Mp25p18_6(args);
              
		frame.addWindowListener(new WindowAdapter()
	    {
			public void windowClosing(WindowEvent e)
			{
				try
				{ 
					// con here belongs to the instance running main_1: the DriverManager
					// connection, or the constructor's one if that connection failed. It is not
					// the shown frame's field.
					con.close();
	
				}
	            catch (Exception sqle) {
			      sqle.printStackTrace();
			      System.out.println(sqle.getMessage());
			    }   
	
			}
			});
        
	        // The size fits the layout's rightmost constraint at 910 px. Fun.center is called
	        // before setVisible so the window first appears already positioned.
	        frame.setSize(940, 500);
	        Fun.center(frame);
	        frame.setVisible(true);

	    }catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }  

	}

	
	/**
	 * Constructs an instance that is never shown, then calls main_1 on it to load settings and
	 * show the real frame. Missing or bad args end up printed by this catch.
	 */
	public static void main(String[] args) {		

		try 
		{

			Mp25p18_6 m = new Mp25p18_6(args);
			m.main_1(args);

	    }catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }  

	}
	
}

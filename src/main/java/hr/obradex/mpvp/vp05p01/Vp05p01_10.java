/*
 * Builds a Swing form of range filters (article codes, tax codes, w_rob codes, amounts,
 * quantities, dates and two check boxes) and, on each button, packs the current field texts into a
 * positional String array that it hands to the main method of another program. The constructor
 * copies the launch parameters, reads the configuration, gives every field a wide default range
 * and lays out the panels. main_1 opens the database connection and shows a further instance of
 * the form. The handlers share the instance fields w_filter, bcsv and outFile and the static
 * p_artikal, so values carry from one action to the next. The position of each value in the array
 * is the only contract with the called program, and the layout differs between the export handler
 * and the print handlers.
 */
package hr.obradex.mpvp.vp05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.Color;
import java.awt.FileDialog;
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
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Works as both the launcher (main and main_1, which hold the connection) and the form itself;
 * each button gets its own anonymous listener rather than going through this class's
 * actionPerformed.
 */
public class Vp05p01_10         extends MyJFrame implements ActionListener
{
    /**
     * Base name of the help PDF: the help button opens helpDirectory + "/" + this value + ".pdf".
     */
    public String w_prghelp  = "Vp05p01_10";
    
	/**
	 * Set from the configuration in the constructor, with a marker default when the key is absent;
	 * main_1 sets it again, on its own instance, with "N/A" as the default.
	 */
	public String                helpDirectory  = "";
	public String                databaseDirectory  = "";
	/**
	 * Built in main_1 as pdfDirectory + naziv_cjenika + ".pdf" with no separator added, so
	 * pdfDirectory has to end with one.
	 */
	public String                sNameOfPdf       = "";
	public String				 acrobatpath	= "";
	public String				 pdfDirectory	= "";
	public String				 dbDriver	= "";
	public String				 dbUrl			= "";
	public String				 dbUser			= "";
	public String				 dbPassword		= "";
	/**
	 * Opened by main_1 on the instance that runs it, and closed by the closing listener of the
	 * window it shows; it stays null if connecting fails.
	 */
	public Connection            con;
	public String naziv_cjenika="Stanje zaliha";
	/**
	 * Static, so the constructor's configuration read replaces it for every instance; it has to be
	 * set before the date formatters in the constructor are built.
	 */
	public static String dateFormat = "dd/MM/yyyy";
    
	// ~ INSTANCE FIELD DECLARATIONS. Some UI components, variables................
	public  JFrame  frame;
	/**
	 * Launch parameters copied from args[0] to args[6]; the handlers forward them at the start of
	 * each parameter array.
	 */
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";

	/**
	 * Sort clause sent to the called programs at par[14]. The print and CTRL handlers reset it
	 * before use, while the export handler sends whatever value it holds at that moment.
	 */
	public String w_filter = "";
	
	/**
	 * Message line in red; each handler clears it only after its call returns without throwing.
	 */
	protected JLabel poruka;
	public  String	werrmsg=" ";

	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_sifporod;
	public JFormattedTextField w_sifpordo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_iznosod;
	public JFormattedTextField w_iznosdo;
	public JFormattedTextField w_kolod;
	public JFormattedTextField w_koldo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public final JButton wartikli = new JButton("Artikli");
	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;
	/**
	 * Checked by default; every handler sends par[13] as "0" when it is checked and "1" when it is
	 * not.
	 */
	public JCheckBox   b_sifart;
	/**
	 * Sent at par[15] by the print and CTRL handlers ("1" when checked, "0" otherwise); the export
	 * handler does not send it.
	 */
	public JCheckBox   b_nazart;

	// CSV
    public static JComponent p_artikal;
	/**
	 * Set by select_CSV only when a file was chosen; the export handler clears it again after use.
	 */
	boolean bcsv=false;
	/**
	 * Full output path from the save dialog: the directory followed by the file name.
	 */
	String outFile="";
	
    
	// ~ CONSTRUCTOR...............................................................
	public Vp05p01_10(String[] args)
	{
		super.setTitle(Fun.Convert("[tampa stanja zaliha VP- SKRAĆENO "));
		    // args must hold at least seven entries; otherwise this throws
		    // ArrayIndexOutOfBoundsException before any part of the form exists.
		    p_poduzece  = args[0];
			p_nivo      = args[1];
			p_skladiste = args[2];
			p_trgovina  = args[3];
			p_godina    = args[4];
			p_status    = args[5];
			p_operater  = args[6];
		
		// Configuration is loaded before any option is read; a failure is only printed and
		// construction continues.
		try {IniXml.IniXml();}
		catch(Exception ep){ep.printStackTrace();}
		
		helpDirectory = IniXml.opcije.get("helpDirectory","NEMAAAAA");													   
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		//DecimalFormat
		DecimalFormat f_sifart = new DecimalFormat("########0");
		// Integer patterns with no grouping character, so the default 999999999 shows as 999999999
		// and not with separators.
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		w_sifartod  = new JFormattedTextField(f_sifart); 
		w_sifartdo  = new JFormattedTextField(f_sifart); 
		w_sifporod  = new JFormattedTextField(f_sifrogr); 
		w_sifpordo  = new JFormattedTextField(f_sifrogr); 
		w_robod  = new JFormattedTextField(f_sifrogr); 
		w_robdo  = new JFormattedTextField(f_sifrogr); 
		b_sifart = new JCheckBox();
		b_nazart = new JCheckBox();
		// Each from/to pair starts wide apart: 0 to 999999999 for articles, and 0 to 9999 for the
		// tax and w_rob codes.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_sifporod.setValue(new Integer(0));
		w_sifpordo.setValue(new Integer(9999));
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));
		// Each combo is built after its paired field has a value and receives that field, 15 and
		// the company code. Integer.parseInt on p_poduzece throws NumberFormatException for a
		// non-numeric code and aborts construction.
		Csifporod=new Tporez_Combo(w_sifporod,15,p_poduzece);
		Csifpordo=new Tporez_Combo(w_sifpordo,15,p_poduzece);
		Crobod=new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
		Crobdo=new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));

		JLabel w_sifartodLabel   = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel   = new JLabel(Fun.Convert("Do artikla"));
		JLabel w_sifporodLabel   = new JLabel(Fun.Convert("Od poreza "));
		JLabel w_sifpordoLabel   = new JLabel(Fun.Convert("Do poreza "));
		JLabel w_robodLabel   = new JLabel(Fun.Convert("Od robne grupa "));
		JLabel w_robdoLabel   = new JLabel(Fun.Convert("Do robne grupe "));
		JLabel b_sifartLabel   = new JLabel(Fun.Convert("Artikli sa količinom 0 ")); 
		JLabel b_nazartLabel   = new JLabel(Fun.Convert("Ukupno komadno")); 
		
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_sifporodLabel.setLabelFor(w_sifporod);
		w_sifpordoLabel.setLabelFor(w_sifpordo);
		w_robodLabel.setLabelFor(w_robod);
		w_robdoLabel.setLabelFor(w_robdo);
		b_sifartLabel.setLabelFor(b_sifart);
		b_nazartLabel.setLabelFor(b_nazart);
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
		w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		b_sifart.setToolTipText(Fun.Convert("Da li da {tampa i artikle s količinom 0"));
		b_nazart.setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));
	
		
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_sifporod.setColumns(3);
		w_sifpordo.setColumns(3);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		// Default states: b_sifart checked, so par[13] goes out as "0"; b_nazart unchecked, so
		// par[15] goes out as "0".
		b_sifart.setSelected(true);
		b_nazart.setSelected(false);

		
		// Two decimals and no grouping: the default -9999999 shows as -9999999.00. The same
		// pattern is reused for the quantity fields below.
		DecimalFormat f_iznos = new DecimalFormat("#######0.00"); 
		w_iznosod  = new JFormattedTextField(f_iznos); 
		w_iznosdo  = new JFormattedTextField(f_iznos); 
		w_iznosod.setValue(new Double(-9999999));
		w_iznosdo.setValue(new Double(9999999));
		w_iznosod.setHorizontalAlignment(JTextField.RIGHT);
		w_iznosdo.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_iznosod = new JLabel(Fun.Convert("Od "));
		JLabel l_iznosdo = new JLabel(Fun.Convert("Do "));
		w_iznosod.setColumns(8);
		w_iznosdo.setColumns(8);

		w_kolod  = new JFormattedTextField(f_iznos); 
		w_koldo  = new JFormattedTextField(f_iznos); 
		w_kolod.setValue(new Double(-9999999));
		w_koldo.setValue(new Double(9999999));
		w_kolod.setHorizontalAlignment(JTextField.RIGHT);
		w_koldo.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_kolod = new JLabel(Fun.Convert("Količina Od "));
		JLabel l_koldo = new JLabel(Fun.Convert("Do "));
		w_kolod.setColumns(8);
		w_koldo.setColumns(8);

		// Both date fields use the configured pattern, and handlers send their shown text at
		// par[20] and par[21], so the called program receives dates in this pattern.
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat); 
		w_datumod  = new JFormattedTextField(f_datum); 
		w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());

		// start date: 1 January of the working year
		GregorianCalendar dod=new GregorianCalendar();
		// Starts from today's value, so the time of day is kept and only day, month (0 is January)
		// and year are replaced. For working year Y, the field shows 01/01/Y in the default
		// pattern. A non-numeric p_godina throws NumberFormatException here.
		dod.setTime( (java.util.Date) w_datumdo.getValue());
		dod.set(Calendar.DATE,1);
		dod.set(Calendar.MONTH,0);
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		java.util.Date odset=new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma "));
		JLabel l_datumdo = new JLabel(Fun.Convert("do "));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		
		//poruka
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JTextField.CENTER);
		poruka.setForeground(Color.red);

 		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
 		// Records which article field the user left last. Clicking the Artikli button moves focus
 		// to it, so focusLost fires before the button's action and p_artikal is already current.
 		w_sifartod.addFocusListener(new FocusAdapter(){public void focusLost(FocusEvent e){p_artikal=w_sifartod;}});			
 		w_sifartdo.addFocusListener(new FocusAdapter(){public void focusLost(FocusEvent e){p_artikal=w_sifartdo;}});			
				
		//*************************************************************************
		//* Container
		//*************************************************************************
        //* TableSetup panel *************
		JPanel textControlsPane = new JPanel();
		// Column 0 holds the labels, column 1 the input fields, and column 2 the combos on the tax
		// and w_rob rows; rows 0 to 13 follow the order below.
		GridBagLayout      gridbag = new GridBagLayout();
		GridBagConstraints c       = new GridBagConstraints();
		c.insets.left    = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor    = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE;
		c.weightx   = 0.0;                     c.weighty = 0.0;
		c.insets.top     = 5;
		
		// A single GridBagConstraints object is reused for every cell. This works because
		// setConstraints stores a copy, so later changes to c do not move components already
		// added.
		c.gridx=0;c.gridy=0;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifartodLabel,c);textControlsPane.add(w_sifartodLabel);
		c.gridx=1;c.gridy=0;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifartod,c);textControlsPane.add(w_sifartod);
		c.gridx=0;c.gridy=1;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifartdoLabel,c);textControlsPane.add(w_sifartdoLabel);
		c.gridx=1;c.gridy=1;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifartdo,c);textControlsPane.add(w_sifartdo);
		c.gridx=0;c.gridy=2;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifporodLabel,c);textControlsPane.add(w_sifporodLabel);
		c.gridx=1;c.gridy=2;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifporod,c);textControlsPane.add(w_sifporod);
		c.gridx=2;c.gridy=2;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(Csifporod,c);textControlsPane.add(Csifporod);
		c.gridx=0;c.gridy=3;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifpordoLabel,c);textControlsPane.add(w_sifpordoLabel);
		c.gridx=1;c.gridy=3;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifpordo,c);textControlsPane.add(w_sifpordo);
		c.gridx=2;c.gridy=3;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(Csifpordo,c);textControlsPane.add(Csifpordo);
		c.gridx=0;c.gridy=4;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_robodLabel,c);textControlsPane.add(w_robodLabel);
		c.gridx=1;c.gridy=4;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_robod,c);textControlsPane.add(w_robod);
		c.gridx=2;c.gridy=4;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(Crobod,c);textControlsPane.add(Crobod);
		c.gridx=0;c.gridy=5;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_robdoLabel,c);textControlsPane.add(w_robdoLabel);
		c.gridx=1;c.gridy=5;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_robdo,c);textControlsPane.add(w_robdo);
		c.gridx=2;c.gridy=5;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(Crobdo,c);textControlsPane.add(Crobdo);
		c.gridx=0;c.gridy=6;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(l_iznosod,c);textControlsPane.add(l_iznosod);
		c.gridx=1;c.gridy=6;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_iznosod,c);textControlsPane.add(w_iznosod);
		c.gridx=0;c.gridy=7;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(l_iznosdo,c);textControlsPane.add(l_iznosdo);
		c.gridx=1;c.gridy=7;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_iznosdo,c);textControlsPane.add(w_iznosdo);
		c.gridx=0;c.gridy=8;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(l_kolod,c);textControlsPane.add(l_kolod);
		c.gridx=1;c.gridy=8;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_kolod,c);textControlsPane.add(w_kolod);
		c.gridx=0;c.gridy=9;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(l_koldo,c);textControlsPane.add(l_koldo);
		c.gridx=1;c.gridy=9;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_koldo,c);textControlsPane.add(w_koldo);
		c.gridx=0;c.gridy=10;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(b_sifartLabel,c);textControlsPane.add(b_sifartLabel);
		c.gridx=1;c.gridy=10;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(b_sifart,c);textControlsPane.add(b_sifart);
		c.gridx=0;c.gridy=11;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(b_nazartLabel,c);textControlsPane.add(b_nazartLabel);
		c.gridx=1;c.gridy=11;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(b_nazart,c);textControlsPane.add(b_nazart);
		c.gridx=0;c.gridy=12;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(l_datumod,c);textControlsPane.add(l_datumod);
		c.gridx=1;c.gridy=12;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_datumod,c);textControlsPane.add(w_datumod);
		c.gridx=0;c.gridy=13;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(l_datumdo,c);textControlsPane.add(l_datumdo);
		c.gridx=1;c.gridy=13;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_datumdo,c);textControlsPane.add(w_datumdo);
		// message line
		c.gridwidth = GridBagConstraints.REMAINDER;c.anchor    = GridBagConstraints.CENTER;c.gridx=0;c.gridy=13;
		gridbag.setConstraints(poruka,c);textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS); 
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane); 
	
		// Horizontal button row; contentPane stacks the filter panel above it.
		JPanel p=new JPanel();
		final JButton wcancel  = new JButton(Fun.Convert("Clear"));
        final JButton whelp    = new JButton(Fun.Convert("Pomo}"));
        final JButton wstampa1   = new JButton(Fun.Convert("[tampa"));
        final JButton wstampa2   = new JButton(Fun.Convert("[tampa skraćena"));
        final JButton wstampa3   = new JButton(Fun.Convert("[tampa nabcije."));
        final JButton wexport   = new JButton(Fun.Convert("Export u CSV"));
		final JButton wctrl      = new JButton(Fun.Convert("CTRL"));
        whelp.setMnemonic(KeyEvent.VK_H); wartikli.setMnemonic(KeyEvent.VK_A);
        wstampa1.setMnemonic(KeyEvent.VK_P); wstampa2.setMnemonic(KeyEvent.VK_S);
		// Export: runs Vp05p01_22 only after the save dialog returned a file. The layout differs
		// from the print handlers: amounts at 15 and 16, quantities at 17 and 18, output path at
		// 19, and fixed "0" at 21 to 26, with no b_nazart flag and no dates.
		wexport.addActionListener(new ActionListener()
								   {public void actionPerformed(ActionEvent e)
									{
										// The highest index written here is 26, so the literal
										// must keep at least 27 entries or an assignment below
										// throws ArrayIndexOutOfBoundsException.
										String[] par={"","","","","","","","","","","","","","","","","","","","","","",
												"","","","","","","","","","","","","","","","","","","","","",""};
										par[0]=p_poduzece; par[1]=p_nivo; par[2]=p_skladiste;
										par[3]=p_trgovina; par[4]=p_godina;par[5]=p_status;
										par[6]="Mp33p01_12";
										try{
											// select_CSV turns this into the suggested file name
											// CSV-Stanje_zaliha_.csv.
											String ppp="Stanje_zaliha_";
											if(select_CSV(ppp))
											{
												par[6]=p_operater;
												par[7]=w_sifartod.getText();
												par[8]=w_sifartdo.getText();
												par[9]=w_sifporod.getText();
												par[10]=w_sifpordo.getText();
												par[11]=w_robod.getText();
												par[12]=w_robdo.getText();
												if(b_sifart.isSelected())par[13]="0";
												else par[13]="1";
												// Not reset in this handler, so it carries the sort
												// clause of the last print or CTRL click, or "" if
												// none has run.
												par[14]=w_filter;
												// The field text is parsed and turned back into a
												// string, so the called program gets the parsed
												// numeric form rather than the formatted text.
												par[15]=""+(MyDouble.parseDouble(w_iznosod.getText().trim()));
												par[16]=""+(MyDouble.parseDouble(w_iznosdo.getText().trim()));
												par[17]=""+(MyDouble.parseDouble(w_kolod.getText().trim()));
												par[18]=""+(MyDouble.parseDouble(w_koldo.getText().trim()));
												par[21]="0";
												par[22]="0";
												par[23]="0";
												par[24]="0";
												par[25]="0";
												par[26]="0";
												// bcsv is true here because select_CSV sets it just
												// before returning true; it is cleared afterwards,
												// as select_CSV also does at its start.
												if(bcsv){par[19]=outFile;Vp05p01_22 myprg = new Vp05p01_22(); myprg.main(par);}
												bcsv=false;
												poruka.setForeground(Color.red);
												poruka.setText(Fun.Convert(" "));
											}
										}
										catch(Exception ep){ep.printStackTrace();}
									 }											   });
        // CTRL: same parameter layout as the first print handler, but the array goes to
        // Vp05p01_ctrl.
        wctrl.addActionListener(new ActionListener()
								 {public void actionPerformed(ActionEvent e)
									{
										// w_filter is a field, so it is reset before the sort
										// clause is appended; without the reset, each click would
										// append " order by sifart" once more.
										w_filter="";
										if(0==0){w_filter+=" order by sifart";}
										//ARTIKLI
										String[] par={"","","","","","","","","","","","","","","","","","","","","","",
												"","","","","","","",""};
										par[0]=p_poduzece; par[1]=p_nivo; par[2]=p_skladiste;
										par[3]=p_skladiste; par[4]=p_godina;par[5]=p_status;
										par[6]="Vp05p01_20";
										try{
											par[6]=p_operater;
											par[7]=w_sifartod.getText();
											par[8]=w_sifartdo.getText();
											par[9]=w_sifporod.getText();
											par[10]=w_sifpordo.getText();
											par[11]=w_robod.getText();
											par[12]=w_robdo.getText();
											if(b_sifart.isSelected())par[13]="0";
											else par[13]="1";
											par[14]=w_filter;
											if(b_nazart.isSelected())par[15]="1";
											else par[15]="0";
											// Amount bounds go at 16 and 17 and quantity bounds at
											// 18 and 19, one slot later than in the export layout
											// because par[15] holds the b_nazart flag.
											par[16]=""+MyDouble.parseDouble(w_iznosod.getText().trim());
											par[17]=""+MyDouble.parseDouble(w_iznosdo.getText().trim());
											par[18]=""+(MyDouble.parseDouble(w_kolod.getText().trim()));
											par[19]=""+(MyDouble.parseDouble(w_koldo.getText().trim()));
											// Dates go out as the text the fields show, in the
											// configured pattern, not as Date values.
											par[20]=w_datumod.getText();
											par[21]=w_datumdo.getText();
											Vp05p01_ctrl myprg = new Vp05p01_ctrl(); myprg.main(par);
											poruka.setForeground(Color.red);
											poruka.setText(Fun.Convert("   "));
										  }catch(Exception ep){ep.printStackTrace();}
									 }											   });
        // First print: 0 to 5 are launch values, 6 is the operator, 7 to 12 are the code ranges,
        // 13 is the b_sifart flag, 14 the sort clause, 15 the b_nazart flag, 16 to 19 the amount
        // and quantity bounds, and 20 and 21 the dates; the array goes to Vp05p01_20.
        wstampa1.addActionListener(new ActionListener()
								 {public void actionPerformed(ActionEvent e)
									{
										w_filter="";
										if(0==0){w_filter+=" order by sifart";}
										//ARTIKLI
										String[] par={"","","","","","","","","","","","","","","","","","","","","","",
												"","","","","","","",""};
										par[0]=p_poduzece; par[1]=p_nivo; par[2]=p_skladiste;
										par[3]=p_skladiste; par[4]=p_godina;par[5]=p_status;
										par[6]="Vp05p01_20";
										try{
											par[6]=p_operater;
											par[7]=w_sifartod.getText();
											par[8]=w_sifartdo.getText();
											par[9]=w_sifporod.getText();
											par[10]=w_sifpordo.getText();
											par[11]=w_robod.getText();
											par[12]=w_robdo.getText();
											if(b_sifart.isSelected())par[13]="0";
											else par[13]="1";
											par[14]=w_filter;
											if(b_nazart.isSelected())par[15]="1";
											else par[15]="0";
											par[16]=""+MyDouble.parseDouble(w_iznosod.getText().trim());
											par[17]=""+MyDouble.parseDouble(w_iznosdo.getText().trim());
											par[18]=""+(MyDouble.parseDouble(w_kolod.getText().trim()));
											par[19]=""+(MyDouble.parseDouble(w_koldo.getText().trim()));
											par[20]=w_datumod.getText();
											par[21]=w_datumdo.getText();
											// Runs on the event thread; the message line is
											// cleared only when this call returns without
											// throwing.
											Vp05p01_20 myprg = new Vp05p01_20(); myprg.main(par);
											poruka.setForeground(Color.red);
											poruka.setText(Fun.Convert("   "));
										  }catch(Exception ep){ep.printStackTrace();}
									 }											   });
		// Same layout as the first print handler, in a shorter array whose highest written index
		// is 21, passed to Vp05p01_21.
		wstampa2.addActionListener(new ActionListener()
								 {public void actionPerformed(ActionEvent e)
									{ 	
										w_filter="";
										if(0==0){
											w_filter+=" order by sifart";
										}
										//ARTIKLI
										String[] par={"","","","","","","","","","","","","","","","","","","","","","",
												"","","",""};
										par[0]=p_poduzece; par[1]=p_nivo; par[2]=p_skladiste;
										par[3]=p_skladiste; par[4]=p_godina;par[5]=p_status;
										par[6]="Vp05p01_21";
										try{
											par[6]=p_operater;
											par[7]=w_sifartod.getText(); //artikli od
											par[8]=w_sifartdo.getText(); //do
											par[9]=w_sifporod.getText(); //porezi od
											par[10]=w_sifpordo.getText(); //do
											par[11]=w_robod.getText(); //roba od
											par[12]=w_robdo.getText();   //do
											if(b_sifart.isSelected())par[13]="0";
											else par[13]="1";
											par[14]=w_filter;
											if(b_nazart.isSelected())par[15]="1";
											else par[15]="0";
											par[16]=""+MyDouble.parseDouble(w_iznosod.getText().trim());
											par[17]=""+MyDouble.parseDouble(w_iznosdo.getText().trim());
											par[18]=""+(MyDouble.parseDouble(w_kolod.getText().trim()));
											par[19]=""+(MyDouble.parseDouble(w_koldo.getText().trim()));
											par[20]=w_datumod.getText(); //datum od
											par[21]=w_datumdo.getText(); //do
											Vp05p01_21 myprg = new Vp05p01_21(); myprg.main(par);
											poruka.setForeground(Color.red);
											poruka.setText(Fun.Convert("   "));
										  }catch(Exception ep){ep.printStackTrace();}
									 }											   });
		// Same layout again, passed to Vp05p01_23.
		wstampa3.addActionListener(new ActionListener()
								 {public void actionPerformed(ActionEvent e)
									{ 	
										w_filter="";
										if(0==0){
											w_filter+=" order by sifart";
										}
										//ARTIKLI
										String[] par={"","","","","","","","","","","","","","","","","","","","","","",
												"","","",""};
										par[0]=p_poduzece; par[1]=p_nivo; par[2]=p_skladiste;
										par[3]=p_skladiste; par[4]=p_godina;par[5]=p_status;
										par[6]="Vp05p01_21";
										try{
											par[6]=p_operater;
											par[7]=w_sifartod.getText(); //artikli od
											par[8]=w_sifartdo.getText(); //do
											par[9]=w_sifporod.getText(); //porezi od
											par[10]=w_sifpordo.getText(); //do
											par[11]=w_robod.getText(); //roba od
											par[12]=w_robdo.getText();   //do
											if(b_sifart.isSelected())par[13]="0";
											else par[13]="1";
											par[14]=w_filter;
											if(b_nazart.isSelected())par[15]="1";
											else par[15]="0";
											par[16]=""+MyDouble.parseDouble(w_iznosod.getText().trim());
											par[17]=""+MyDouble.parseDouble(w_iznosdo.getText().trim());
											par[18]=""+(MyDouble.parseDouble(w_kolod.getText().trim()));
											par[19]=""+(MyDouble.parseDouble(w_koldo.getText().trim()));
											par[20]=w_datumod.getText(); //datum od
											par[21]=w_datumdo.getText(); //do
											Vp05p01_23 myprg = new Vp05p01_23(); myprg.main(par);
											poruka.setForeground(Color.red);
											poruka.setText(Fun.Convert("   "));
										  }catch(Exception ep){ep.printStackTrace();}
									 }											   });
		wartikli.addActionListener(new ActionListener()
								       {
			                       	 public void actionPerformed(ActionEvent e)
								         {
				                       	   // Nine entries: launch values at 0 to 5, operator at 6,
				                       	   // and "0" at 7 and 8.
				                       	   String[] par={"","","","","","","","",""};
										   par[0]=p_poduzece; par[1]=p_nivo; par[2]=p_skladiste;
										   par[3]=p_trgovina; par[4]=p_godina;par[5]=p_status;
										   par[6]="Mp30p01_1";
										   try{
											   par[6]=p_operater;
											   par[7]="0";
											   par[8]="0";
											   // p_artikal is still null here if neither article
											   // field has lost focus yet.
											   Mp25p01_art.main(par,p_artikal);
											   poruka.setForeground(Color.red);
											   poruka.setText(Fun.Convert(" "));
										   }
										   catch(Exception ep){ep.printStackTrace();}
			                       	 }
								       });
		wcancel.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){}});
        whelp.addActionListener(new ActionListener() // HELP
                {
					public void actionPerformed(ActionEvent A) 
					{
						// When the help key was missing, the constructor's fallback marker becomes
						// the directory part of this path; a failure in Fun.run is only printed.
						String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
						try{Fun.run(ppp);} catch (Exception e){e.printStackTrace();}
				   	}
				});
		p.add(wartikli);
		p.add(whelp);
		p.add(wstampa1);
		p.add(wstampa2);
		p.add(wstampa3);
		p.add(wexport);
		p.add(wctrl);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS); 
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		BoxLayout box      = new BoxLayout(contentPane, BoxLayout.Y_AXIS); 
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p); 
		this.setContentPane(contentPane);
	}
	// ~ METHODS (EVENT) ..........................................................
    public void actionPerformed(ActionEvent e) {}
	
	
	/**
	 * Runs on an existing instance. It reloads the configuration into this instance, opens the
	 * database connection held here, then builds and shows a further instance of the form whose
	 * closing listener closes this instance's con.
	 */
	public void main_1(String[] args) 
	{
		p_poduzece  = args[0];
	    p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		try
		{
			// ~ INIT IniXml
			IniXml.IniXml();
		}
		catch(Exception ep){ep.printStackTrace();}
				
		// Each key falls back to "N/A" when absent.
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory	  = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath		  = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver		  = IniXml.opcije.get("dbDriver","N/A");
		dbUrl		      = IniXml.opcije.get("dbUrl","N/A");
		dbUser		      = IniXml.opcije.get("dbUser","N/A");
		dbPassword		  = IniXml.opcije.get("dbPassword","N/A");
		// Example: pdfDirectory "pdf/" gives "pdf/Stanje zaliha.pdf".
		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
					
		// ~ CONNECT TO DATABASE  
		try
		{ 
		  String databaseDriverName = dbDriver;
		  // Loads and instantiates the configured driver class before DriverManager is asked for a
		  // connection. Any failure, such as a missing class or a bad URL or credentials, is
		  // printed and con remains unset.
		  Class.forName(databaseDriverName).newInstance();
		  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} 
		catch (Exception sqle) 
		{sqle.printStackTrace();System.out.println(sqle.getMessage());}
			 
		// ~ MANAGE FORM
        frame = new Vp05p01_10(args); 
        // The listener refers to con of the instance running main_1, not to the new frame, whose
        // con the constructor does not set. If con is null, close throws NullPointerException,
        // which the catch prints.
        frame.addWindowListener(
			new WindowAdapter()
            {public void windowClosing(WindowEvent e){try{con.close();}catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}}});
        // Fixed 700 by 540 size, centred before it is made visible.
        frame.setSize(700, 540);
		Fun.center(frame);
        frame.setVisible(true);
    }// main_1()
 	/**
 	 * Opens a save dialog starting in c:\ with "CSV-" + trimmed par + ".csv" as the suggested
 	 * name. show() blocks until the modal dialog closes, and getFile() returns null on cancel. It
 	 * returns true and sets outFile and bcsv only when a file was chosen; any exception gives
 	 * false.
 	 */
 	private boolean select_CSV(String par )
		{
	     try
		 {bcsv=false;
	      FileDialog saveFile = new FileDialog(this, Fun.Convert("Export u CSV"), FileDialog.SAVE);
		  saveFile.setDirectory("c:\\");
		  saveFile.setFile("CSV-"+par.trim()+".csv");
		  saveFile.show(); 
		  saveFile.hide();
		  if (saveFile.getFile() == null)return false;
		  // Directory and file name are joined exactly as the dialog returns them.
		  outFile = saveFile.getDirectory()+saveFile.getFile();
		  bcsv=true; 
		  return true;
		 }
		 catch (Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
		}
	
	/*==========================================================================
	* Main
	*=========================================================================*/   
	public static void main(String[] args) 
	{ 
		// This instance holds the configuration and the connection once main_1 runs; main_1 makes
		// a further instance visible.
		Vp05p01_10 m = new Vp05p01_10(args);
		m.main_1(args);
	}// main()
}// class

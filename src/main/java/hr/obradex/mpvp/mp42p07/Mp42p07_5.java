/*
 * Builds a Swing form that sets up carton-label printing on a grid of labels. The grid is rows,
 * columns, offsets, spacing, barcode size and font size, each read per user through
 * Fun.getUserProp with a fixed fallback. The user then enters article, lot, use-by date, packaging
 * and label count. Leaving the article field runs citaj_bc and read_art_1 against the shared JDBC
 * connection `con`, which fill w_bc and w_pakovanje. The print button copies the fields into a
 * positional string array and, if ctrl_all accepts them, passes it to Mp42p07_51.main.
 */
package hr.obradex.mpvp.mp42p07;

import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The class-level actionPerformed does nothing; each button gets its own anonymous listener inside
 * the constructor.
 */
public class Mp42p07_5 extends MyJFrame implements ActionListener {
	/**
	 * Serves two purposes: it is the program key for every Fun.getUserProp lookup, and it names
	 * the help file, opened as helpDirectory + "/Mp42p07_5.pdf".
	 */
	public String w_prghelp="Mp42p07_5";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in the constructor and in main_1, and used by the property lookups and both article
	 * queries; stays null if opening fails.
	 */
	public Connection con;
	public String dateFormat = "";
	
	/**
	 * Set to this instance by the constructor, then replaced in main_1 by the newly built, visible
	 * frame.
	 */
	public Mp42p07_5 frame;
	
	/**
	 * The p_ fields take positions 0 to 6 of the argument array and are forwarded as par[0] to
	 * par[6] when printing; p_poduzece also filters both article queries.
	 */
	public String p_poduzece = "0";    
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";    
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter ="";
	public String werrmsg="";
	
	/**
	 * Status line for validation messages, shown in red between the fields and the buttons.
	 */
	protected JLabel poruka    = new JLabel("  ");
	
	private JFormattedTextField 
	w_redova;
	
	private JFormattedTextField
	w_kolona, 
	w_x_ofs, 
	w_y_ofs, 
	w_razmak_r, 
	w_razmak_k, 
	w_font, 
	w_x, 
	w_y;
	
	public JCheckBox b_cijene; 
	public JCheckBox b_zvijezdica; 
	public JCheckBox b_nazart; 
	
	public JFormattedTextField w_sifart; 
	public JFormattedTextField w_bc; 
	
	public JFormattedTextField w_lot; 
	public JFormattedTextField w_pakovanje;
	public JFormattedTextField w_kolicina;
	public JFormattedTextField w_datizd; 
	
	public String username="";
	boolean bcsv= false;
	
	String outFile="";
    public static String ID_PATH = "PTouchPath";

	/**
	 * Reads args[0] to args[6] directly, so fewer than seven arguments throws
	 * ArrayIndexOutOfBoundsException before any window exists.
	 */
	public Mp42p07_5(String[] args) {
		super.setTitle("Štampa logisitčkih naljepnica za karton 2 x 2 ");
		frame= this;
		setSize(600,550);
		Fun.center(this);
		p_poduzece=args[0];
		p_nivo= args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater= args[6];
		username = System.getProperty("user.name");

		// A failure to load the configuration is only printed. Each setting below then takes the
		// default given with it, and dateFormat falls back to dd/MM/yyyy, which later drives how
		// w_datizd parses and shows dates.
		try{  IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace();}
		helpDirectory    = IniXml.opcije.get("helpDirectory"   ,"N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory"    ,"N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath"     ,"N/A");
		dbDriver         = IniXml.opcije.get("dbDriver"        ,"N/A");
		dbUrl            = IniXml.opcije.get("dbUrl"           ,"N/A");
		dbUser           = IniXml.opcije.get("dbUser"          ,"N/A");
		dbPassword       = IniXml.opcije.get("dbPassword"      ,"N/A");
		dateFormat       = IniXml.opcije.get("dateFormat"      ,"dd/MM/yyyy");
		
	               try {   
	                   // The driver class is loaded by name from the configuration. On any failure
	                   // the exception is only printed and `con` keeps its previous value, so the
	                   // property reads and queries that follow get that value.
	                   String databaseDriverName = dbDriver;        
	                   Class.forName(databaseDriverName).newInstance();
	                   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);                                                              
	                } catch(Exception sqle) { 
	               	sqle.printStackTrace();
	              	System.out.println(sqle.getMessage());
	                }	       
		    	// f_i2 shows whole numbers and f_point shows two decimals. For example, 460
		    	// appears as 460.00, with the decimal separator set by the default locale; this
		    	// displayed text is what later goes into par.
		    	DecimalFormat f_i2     = new  DecimalFormat("##");
		    	DecimalFormat f_point  = new  DecimalFormat("###0.00");
		    	w_redova      = new JFormattedTextField(f_i2);
		    	w_kolona      = new JFormattedTextField(f_i2); 
		    	w_x_ofs       = new JFormattedTextField(f_point);
		    	w_y_ofs       = new JFormattedTextField(f_point);
		    	w_razmak_r    = new JFormattedTextField(f_point);
		    	w_razmak_k    = new JFormattedTextField(f_point);
		    	w_x           = new JFormattedTextField(f_point);
		    	w_y           = new JFormattedTextField(f_point);
		    	w_y           = new JFormattedTextField(f_point);
		    	w_font        = new JFormattedTextField(f_i2);
		    	String uprop =""; 
		    	
		    	// Each layout setting follows the same rule: an empty string from the
		    	// user-property store means nothing is stored, so a fixed default is used. Here 2
		    	// rows and 2 columns give a 2 x 2 grid.
		    	uprop=Fun.getUserProp(con,username,w_prghelp,"REDOVA");
		    	if (uprop.compareTo("")==0) uprop="2"; 
		    	w_redova.setValue(new Integer (Fun.Str2Int(uprop)));
		    	
		    	uprop=Fun.getUserProp(con,username,w_prghelp,"KOLONA");
		    	if (uprop.compareTo("")==0) uprop="2"; 
		    	w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));   	

		    	uprop=Fun.getUserProp(con,username,w_prghelp,"X_OFS");
		    	Fun.MyDebug("------"+uprop+"-----"+w_prghelp );
		    	// The decimal defaults use a comma, for example "15,00" and "300,40", and are
		    	// converted with MyDouble.parseDouble rather than Double.parseDouble.
		    	if (uprop.compareTo("")==0) uprop="15,00"; 
		    	w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
		    	
		    	uprop=Fun.getUserProp(con,username,w_prghelp,"Y_OFS");
		    	if (uprop.compareTo("")==0) uprop="5,00"; 
		    	w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
		    	
		    	uprop=Fun.getUserProp(con,username,w_prghelp,"RAZMAK_R");
		    	if (uprop.compareTo("")==0) uprop="460,00";
		    	w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));
		    	
		    	uprop=Fun.getUserProp(con,username,w_prghelp,"RAZMAK_K");
		    	if (uprop.compareTo("")==0) uprop="300,40";
		    	w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));
		    	
		    	uprop=Fun.getUserProp(con,username,w_prghelp,"W_X");
		    	if (uprop.compareTo("")==0) uprop="250";
		    	w_x.setValue(new Double(MyDouble.parseDouble(uprop)));
		    	
		    	uprop=Fun.getUserProp(con,username,w_prghelp,"W_Y");
		    	if (uprop.compareTo("")==0) uprop="100";
		    	w_y.setValue(new Double(MyDouble.parseDouble(uprop)));
		    	
		    	uprop=Fun.getUserProp(con,username,w_prghelp,"W_FONT");
		    	if (uprop.compareTo("")==0) uprop="6";
		    	// Unlike the other numeric settings, the font size is parsed with
		    	// Integer.parseInt, so a stored value such as "6.5" throws NumberFormatException
		    	// and aborts construction.
		    	w_font.setValue(new Integer(Integer.parseInt(uprop)));
		    	
		    	// On print, the states of b_cijene and b_zvijezdica become "1" or "0" in par[19]
		    	// and par[20].
		    	b_cijene = new JCheckBox();
		    	JLabel l_cijene     = new JLabel(Fun.Convert("Štampati i cijenu? ")); 
		    	b_cijene.setSelected(false);
		    	
		    	b_zvijezdica = new JCheckBox();
		    	JLabel l_zvijezdica     = new JLabel(Fun.Convert("Štampati * ? ")); 
		    	b_zvijezdica.setSelected(false);
		    	
		    	b_nazart = new JCheckBox();
		    	JLabel l_nazart     = new JLabel(Fun.Convert("Ne štampati naziv artikla")); 
		    	b_nazart.setSelected(false);
		    	
		    	JLabel l_redova
		    	                    = new JLabel("Broj redova");
		    	JLabel l_kolona
		    	                    = new JLabel("Broj kolona");
		    	JLabel l_x_ofs
		    	                    = new JLabel("Odmak po X");
		    	JLabel l_y_ofs
		    	                    = new JLabel("Odmak po Y");
		    	JLabel l_razmak_r
		    	                    = new JLabel("Razmak redova");
		    	JLabel l_razmak_k
		    	   					= new JLabel("Razmak kolona");
		    	JLabel l_x
		    	                    = new JLabel("Širina bar coda");
		    	JLabel l_y
		    	                    = new JLabel("Visina bar coda");
		    	JLabel l_font
	                                = new JLabel("Veličina fonta");
		    	
		    	l_redova .setLabelFor(w_redova);
		    	l_kolona .setLabelFor(w_kolona);
		    	l_x_ofs  .setLabelFor(w_x_ofs);
		    	l_y_ofs  .setLabelFor(w_y_ofs);
		    	l_razmak_r  .setLabelFor(w_razmak_r);
		    	l_razmak_k  .setLabelFor(w_razmak_k);
		    	
		    	java.util.Calendar calendar = java.util.Calendar.getInstance();
		    	calendar.add(
		    			java.util.Calendar.DATE, -5);
		    	
		    	w_redova  .setToolTipText(Fun.Convert("Broj redova naljepnica\n"+"na jednoj strani A4"));
		    	w_kolona  .setToolTipText(Fun.Convert("Broj kolona naljepnica\n"+"na jednoj strani A4"));
		    	w_x_ofs   .setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
		    	w_y_ofs   .setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
		    	w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
		    	w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));
		    	w_x       .setToolTipText(Fun.Convert("širina"));
		    	w_y       .setToolTipText(Fun.Convert("Visina"));
	                l_font    .setToolTipText("Veličina fonta"); 
		    	w_redova  .setColumns(2);
		    	w_kolona  .setColumns(2);
		    	w_x_ofs   .setColumns(6);
		    	w_y_ofs   .setColumns(6);
		    	w_razmak_r.setColumns(6);
		    	w_razmak_k.setColumns(6);
		    	w_x       .setColumns(6);
		    	w_y       .setColumns(6);
			    w_font    .setColumns(2);

		    	// Article code with up to nine digits and no decimals; it starts at 2.
		    	DecimalFormat f_sifart = new  DecimalFormat("########0");
		    	w_sifart = new JFormattedTextField(f_sifart);
		    	w_sifart.setValue(2);

		    	// The combo is bound to w_sifart, and its first child component gets the
		    	// barcode-lookup focus listener below.
		    	Tartikli_Combo Csifart = new Tartikli_Combo(w_sifart,25,p_poduzece);
		    	JLabel l_sifart = new JLabel(Fun.Convert("Od artikla "));
		  	    	
		    	w_sifart.setColumns(6);
		    	poruka   .setHorizontalAlignment(SwingConstants.CENTER);
		    	poruka   .setForeground(java.awt.Color.red);
		    	
		    	// Each '*' in a MaskFormatter accepts any character, so this mask allows up to 50
		    	// characters. If the ParseException occurs it is ignored and f_naziv stays null.
		    	// The same formatter object is passed to w_bc, w_lot and w_pakovanje.
		    	MaskFormatter f_naziv = null;
		    	try {
		    		f_naziv = new MaskFormatter("**************************************************");
		    	} catch (java.text.ParseException e1) {}
		    	w_bc      = new JFormattedTextField(f_naziv);
		    	w_bc      .setColumns(16);
		    	// Not focusable, so its value changes only through the barcode lookup after an
		    	// article is chosen.
		    	w_bc      .setFocusable(false);
		    	
		    	w_lot     = new JFormattedTextField(f_naziv);
		    	w_lot     .setValue("2as35");
		    	w_lot     .setColumns(16);
		    	JLabel l_lot      = new JLabel(Fun.Convert("LOT:"));
		    	
		    	// Parses and shows the date with the configured dateFormat and starts at the
		    	// current date; par[26] takes its text as shown.
		    	w_datizd = new  JFormattedTextField (new SimpleDateFormat(dateFormat));
				w_datizd.setValue(new Date());
		    	JLabel l_datizd    = new JLabel(Fun.Convert("Upotrijebiti do"));
		    	w_datizd.setToolTipText(Fun.Convert("Upotrijebiti do"));
		    	w_datizd  .setColumns(6);
		    	
		    	w_pakovanje= new JFormattedTextField(f_naziv);
		    	w_pakovanje.setValue(" ");
		    	w_pakovanje.setColumns(16);
		    	JLabel l_pakovanje      = new JLabel(Fun.Convert("Pakovanje"));
		    	
		    	// Label count shown as a plain integer, starting at 3; ctrl_all later reparses it
		    	// and requires at least 1.
		    	DecimalFormat f_kolicina= new  DecimalFormat("###0");
		    	w_kolicina      = new JFormattedTextField(f_kolicina);
		    	w_kolicina      .setValue(new Double(3));
		    	w_kolicina      .setHorizontalAlignment(SwingConstants.RIGHT);
		    	w_kolicina      .setToolTipText(Fun.Convert("Broj naljepnica"));
		    	JLabel l_kolicina= new JLabel(Fun.Convert("Broj naljepnica"));
		    	w_kolicina      .setColumns(7);
		    	// When the combo's first component loses focus, w_sifart's text is parsed as an
		    	// int. Non-numeric text throws NumberFormatException inside the handler, and code
		    	// 0 skips the lookup. Any other code refreshes both w_bc and, through read_art_1,
		    	// w_pakovanje.
		    	Csifart.getComponent(0).addFocusListener(new FocusAdapter() {
		    		public void focusLost(FocusEvent e) {
		    			int pom = 0; 
		    			pom = Integer.parseInt(w_sifart.getText());
		    			if(pom!=0){    				
		    				w_bc.setValue(citaj_bc(w_sifart.getText()));
		    			}
		    			
		    		}
		    	});		
		    	// Any focus arriving at w_redova is sent straight on to the article code field.
		    	w_redova.addFocusListener(new FocusAdapter() {
		    		public void focusGained(FocusEvent e) {
		    			w_sifart.requestFocus();
		    		}
		    	});		
		    	// The same lookup runs when w_sifart itself loses focus, so it fires whether the
		    	// user leaves the code field or the combo.
		    	w_sifart.addFocusListener(new FocusAdapter() {
		    		public void focusLost(FocusEvent e) {
		    			int pom = 0; 
		    			pom = Integer.parseInt(w_sifart.getText());
		    			if(pom!=0){    				
		    				w_bc.setValue(citaj_bc(w_sifart.getText()));
		    			}   							
		    		}
		    	});		

				JPanel textControlsPane = new JPanel();
				JButton whelp = new help_button();
				whelp.setBorderPainted(false);
				whelp.setMnemonic(KeyEvent.VK_H);
				JButton wizlaz = new izlaz_button();
				wizlaz.setBorderPainted(false);
				wizlaz.setMnemonic(KeyEvent.VK_X);
				JButton wok = new stampa_button(); 
				wok  .setBorderPainted(false);
				wok.setToolTipText("Štampa ");
				JPanel por = new JPanel();
				por.setLayout(new GridLayout());
				por  .add(poruka);
				por  .setPreferredSize(new Dimension(590, 20));
				
				// Each rule has the form name.edge = other.edge plus or minus pixels, with "form"
				// meaning the panel. The names must match the strings passed to
				// textControlsPane.add below, or the component cannot be placed. Rows are built
				// downward from l_redova, with a 12-pixel gap each, and the buttons are centred on
				// wizlaz at the bottom.
				String[] constraints = {
						"l_redova.top=form.top+30",
										"l_redova.left=form.left+40",
						"w_redova.vcenter=l_redova.vcenter",
						"w_redova.left=w_razmak_r.left",
						"l_kolona.vcenter=l_redova.vcenter",
										"l_kolona.left=form.hcenter",
						"w_kolona.vcenter=l_kolona.vcenter",
						"w_kolona.left=w_razmak_k.left",
						"l_x_ofs.top=l_redova.bottom+12",
						"l_x_ofs.left=l_redova.left",
						"w_x_ofs.vcenter=l_x_ofs.vcenter",
						"w_x_ofs.left=w_redova.left",
						"l_y_ofs.vcenter=l_x_ofs.vcenter",
										"l_y_ofs.left=l_kolona.left",
						"w_y_ofs.vcenter=l_y_ofs.vcenter",
						"w_y_ofs.left=w_kolona.left",
						"l_razmak_r.top=l_x_ofs.bottom+12",
						"l_razmak_r.left=l_redova.left",
						"w_razmak_r.vcenter=l_razmak_r.vcenter",
						"w_razmak_r.left=l_razmak_r.right+8",
						"l_razmak_k.vcenter=l_razmak_r.vcenter",
						"l_razmak_k.left=l_kolona.left",
						"w_razmak_k.vcenter=l_razmak_k.vcenter",
						"w_razmak_k.left=l_razmak_k.right+8",
						"l_x.top=l_razmak_r.bottom+12",
						"l_x.left=l_redova.left",
						"w_x.vcenter=l_x.vcenter",
						"w_x.left=w_redova.left",
						"l_y.vcenter=l_x.vcenter",
										"l_y.left=l_kolona.left",
						"w_y.vcenter=l_y.vcenter",
						"w_y.left=w_kolona.left",
						"l_sifart.top=l_x.bottom+32",
						"l_sifart.left=l_redova.left",
						"w_sifart.vcenter=l_sifart.vcenter",
						"w_sifart.left=w_redova.left",
						"Csifart.vcenter=l_sifart.vcenter",
						"Csifart.left=w_sifart.right+20",
						"Csifart.right=form.right-20",
						"w_bc.vcenter=l_sifart.bottom+12",
						"w_bc.left=w_sifart.right+20",
						"w_bc.right=form.right-20",
						"l_lot.top=w_bc.bottom+12",
						"l_lot.left=l_redova.left",
						"w_lot.vcenter=l_lot.vcenter",
						"w_lot.left=w_redova.left",
											
						"l_datizd.top=w_lot.bottom+12",
						"l_datizd.left=l_redova.left",
						"w_datizd.vcenter=l_datizd.vcenter",
						"w_datizd.left=w_redova.left",
	
						"l_pakovanje.top=w_datizd.bottom+12",
						"l_pakovanje.left=l_redova.left",
						"w_pakovanje.vcenter=l_pakovanje.vcenter",
						"w_pakovanje.left=w_redova.left",
						"l_kolicina.top=l_pakovanje.bottom+12",
						"l_kolicina.left=l_redova.left",
						"w_kolicina.vcenter=l_kolicina.vcenter",
						"w_kolicina.left=w_redova.left",
						"poruka.bottom=wizlaz.top-4",
										"poruka.left=form.left",
										"poruka.right=form.right",
											
										"wok.bottom=form.bottom-8",
										"wok.right=wizlaz.left-4",
										"wizlaz.bottom=wok.bottom",
										"wizlaz.top=wok.top",
										"wizlaz.hcenter=form.hcenter",
										"whelp.bottom=wizlaz.bottom",
										"whelp.top=wizlaz.top",
										"whelp.left=wizlaz.right+4"
										};
				// XmFormLayout resolves the named constraints; debug output is switched off.
				XmFormLayout mfm = new XmFormLayout(constraints);
				mfm   . setDebug(false);
				textControlsPane.setLayout(mfm);
				textControlsPane.setPreferredSize(new Dimension(300, 250));
				
				textControlsPane.add("l_redova" ,    l_redova);
				textControlsPane.add("l_kolona" ,    l_kolona);
				textControlsPane.add("l_x_ofs"  ,    l_x_ofs);
				textControlsPane.add("l_y_ofs"  ,    l_y_ofs);
				textControlsPane.add("l_razmak_r"  , l_razmak_r);
				textControlsPane.add("l_razmak_k"  , l_razmak_k);
				
				textControlsPane.add("w_redova" ,    w_redova);
				textControlsPane.add("w_kolona" ,    w_kolona);
				textControlsPane.add("w_x_ofs"  ,    w_x_ofs);
				textControlsPane.add("w_y_ofs"  ,    w_y_ofs);
				textControlsPane.add("w_razmak_r"  , w_razmak_r);
				textControlsPane.add("w_razmak_k"  , w_razmak_k);
				textControlsPane.add("w_x"     ,     w_x);
				textControlsPane.add("w_y"     ,     w_y);
				textControlsPane.add("l_x"     ,     l_x);
				textControlsPane.add("l_y"     ,     l_y);
				
				textControlsPane.add("w_sifart"    , w_sifart);
				textControlsPane.add("l_sifart"    , l_sifart);
				textControlsPane.add("Csifart"     , Csifart);
				textControlsPane.add("w_bc"        , w_bc);
				textControlsPane.add("w_lot"        , w_lot);
				textControlsPane.add("l_lot"        , l_lot);
				textControlsPane.add("w_datizd" ,w_datizd);
				textControlsPane.add("l_datizd" ,l_datizd);
				textControlsPane.add("w_kolicina" ,w_kolicina);
				textControlsPane.add("l_kolicina" ,l_kolicina);
				textControlsPane.add("w_pakovanje" ,w_pakovanje);
				textControlsPane.add("l_pakovanje" ,l_pakovanje);
				
				textControlsPane.add("poruka"   ,   poruka);
				textControlsPane.add("wizlaz" ,     wizlaz);
										textControlsPane.add("whelp" ,      whelp);
												textControlsPane.add("wok" ,        wok);
						setContentPane(textControlsPane);
				

				// Builds a 37-slot argument array for the printing program. Slots 0 to 5 hold the
				// context, slot 6 ends up holding p_operater, and slots 7 to 12 are "0". Slots 13
				// to 18 hold the grid layout, 19 and 20 the two flags, 21 and 22 the barcode size,
				// and 23 to 27 the article data. The remaining slots stay empty.
				wok.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
							String[] par = {
									"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
								    	
								    	par[0] = p_poduzece;
								    	par[1] = p_nivo;
								    	par[2] = p_skladiste;
								    	par[3] = p_trgovina;
								    	par[4] = p_godina;
								    	par[5] = p_status;
								    	par[6] = "Mp42p05_3_1";
								    	
						try{
					    	par[6] = p_operater;
					    	par[7] = "0";
					    	par[8] = "0";
					    	par[9] = "0";
					    	par[10] = "0";
					    	par[11] = "0";
					    	par[12] = "0";
					    	// Values are copied as the fields display them, so numbers carry the
					    	// locale formatting of their DecimalFormat, for example "15.00".
					    	par[13] = w_redova.getText();
					    	par[14] = w_kolona.getText();
					    	par[15] = w_x_ofs.getText();
					    	par[16] = w_y_ofs.getText();
					    	par[17] = w_razmak_r.getText();
					    	par[18] = w_razmak_k.getText();
					    	if (b_cijene.isSelected()) par[19]="1";
							else par[19]="0";
					    	if (b_zvijezdica.isSelected()) par[20]="1";
							else par[20]="0";
					    	par[21] = w_x.getText();
					    	par[22] = w_y.getText();
					    	
					    	par[23] = w_sifart.getText();
					    	par[24] = w_lot.getText();
					    	par[25] = w_kolicina.getText();
					    	par[26] = w_datizd.getText();
					    	par[27] = w_pakovanje.getText();
					    	// Printing starts only after every ctrl_all check passes, and a
					    	// successful run clears the status line. Any exception from the copy
					    	// or the print call is only printed.
					    	if(ctrl_all()){
						    	Mp42p07_51 myprg = new Mp42p07_51();
					    		myprg.main(par);
								poruka  . setForeground(java.awt.Color.red);
								poruka  . setText("");
					    	}
						} catch (Exception ep) {ep.printStackTrace();} 

					}
				});

				
				// Only hides and disposes the window; the connection is closed by the
				// windowClosing listener added in main_1.
				wizlaz.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						setVisible(false);		
						dispose();
					}
				});		
				
				// Passes the help PDF path as a one-element array to Fun.run; a failure is only
				// printed.
				whelp  . addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent A){
						String[] ppp = new String[1] ;
						ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
						try{     
							Fun.run(ppp);
						} catch (Exception e) {e.printStackTrace();} 
					}	
				});
		
		

	}
	public void actionPerformed(ActionEvent e)     
	{     
	}
	/**
	 * Checks run in order: packaging, then count, then lot. The first failure moves focus to the
	 * bad field, shows a red message and returns false. Any exception, such as a non-numeric
	 * count, is printed and returns false without a message.
	 */
	private boolean ctrl_all () {
		try {		    	
	    	// Packaging must contain an X in either case. For example, "12 X 1" passes and "12
	    	// kom" fails.
	    	if  (w_pakovanje.getText().toUpperCase().indexOf("X") < 0) {
				w_pakovanje  . requestFocus();
				poruka  . setForeground(java.awt.Color.red);
	    		poruka  . setText("pakovanje jhe formata (KOMADI X JEDINICA MJERE)");
	    		return false;
	    	}
			// The count is trimmed and parsed as an int, so "3" passes and "0" fails.
			if( Integer.parseInt(w_kolicina.getText().trim()) < 1) 
				
			{
		    	w_kolicina  . requestFocus();
				poruka  . setForeground(java.awt.Color.red);
	    		poruka  . setText("Količinqa mora biti veća od 0");
		    	return false;
			}
			
			// The text is trimmed so that padding spaces in the masked lot field count as empty.
			if(w_lot.getText().trim().compareTo("")!= 0){
			}
	    	else    	
	    	{

		    	w_lot  . requestFocus();
				poruka  . setForeground(java.awt.Color.red);
	    		poruka  . setText("Unos LOT-a obavezan");
		    	return false;
	    	}
			
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		}
		return true;
	}
	
	/**
	 * First refreshes w_pakovanje through read_art_1, then reads barcodes for the article and
	 * company. Only the first row is used, trimmed. If no row matches, the fixed "XXXXXXXXXXXXX"
	 * text is returned, and any exception returns "ERROR-BARCOO" instead.
	 */
	private String citaj_bc( String p_sifart) {
		String sql   = "";
		String result= "XXXXXXXXXXXXX";
		ResultSet rs = null;
		PreparedStatement stmt_read;
		try{     
			read_art_1(p_sifart);
			sql=" select barcode from tbarcod ";
			sql=sql+" where sifart = ?";
			sql=sql+" and poduzece = ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_sifart.trim());
			stmt_read.setString(2, p_poduzece.trim());
			rs = stmt_read.executeQuery();
	  		while(rs.next()) {
	  			result=Fun.myGetString(rs, "barcode").trim();
	  			break;
	   		}
	  		stmt_read.close();
		} catch (Exception sqle) {sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	        return "ERROR-BARCOO";
		} 

		return result;
	}

	/**
	 * An empty or blank code returns false with no query. Each matching row overwrites w_pakovanje
	 * with "pakoart X sadrjm" in whole numbers, so pakoart 12 and sadrjm 1.0 give "12 X 1". If no
	 * row matches, the field keeps its text, and false is returned only for blank input or an
	 * exception.
	 */
	private boolean read_art_1(String s) {
		ResultSet rs= null;
		DecimalFormat f1= new DecimalFormat("#####0.00");
		DecimalFormat f_int  = new  DecimalFormat("#####0");

		if(s.trim().compareTo("") == 0) return false;
		try{     
			PreparedStatement stmt_read;

			String sql="select * from tartikli " +
					   " where sifart   = ?" +
					   "   and poduzece = ?" ;
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			stmt_read.setString(2, p_poduzece.trim());
			rs = stmt_read.executeQuery();

		 	while (rs.next()){
		  			// f_int uses DecimalFormat's default half-even rounding, so 2.5 becomes "2"
		  			// and 3.5 becomes "4".
		  			String w_pak   = f_int.format(Fun.myGetDouble(rs, "pakoart"))+
		  			" X "+
		  			f_int.format(Fun.myGetDouble(rs, "sadrjm"));
		  			
		  			w_pakovanje.setValue(w_pak);
		   	}
		 	
		 	stmt_read.close();
		 	
		} catch (Exception sqle) {sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} 
		return true;
	}

	/**
	 * Loads the same arguments, configuration and connection onto the instance it is called on,
	 * then builds a new frame whose constructor repeats that work for itself.
	 */
	public void main_1(String[] args) {

		p_poduzece=args[0];
		p_nivo= args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];  
		p_operater = args[6];  
		
		
		try{  IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace();}
		helpDirectory    = IniXml.opcije.get("helpDirectory"   ,"N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory"    ,"N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath"     ,"N/A");
		dbDriver         = IniXml.opcije.get("dbDriver"        ,"N/A");
		dbUrl            = IniXml.opcije.get("dbUrl"           ,"N/A");
		dbUser           = IniXml.opcije.get("dbUser"          ,"N/A");
		dbPassword       = IniXml.opcije.get("dbPassword"      ,"N/A");

             try {   
                 String databaseDriverName = dbDriver;        
                 Class.forName(databaseDriverName).newInstance();
                 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);                                                              
              } catch(Exception sqle) { 
             	sqle.printStackTrace();
            	System.out.println(sqle.getMessage());
              }	       
		
		frame = new Mp42p07_5 (args);
		
		//-------------------------------------------      
	    // Standardni izlaz FRAMEA  
	    //-------------------------------------------      
		frame.addWindowListener(new WindowAdapter() {
			// The `con` here is the field of the instance main_1 runs on, not the one opened by
			// the new frame's constructor.
			public void windowClosing(WindowEvent e) {
				try{  con.close(); 
				} catch(Exception sqle) { 
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});    
		frame.setVisible(true);

	

	}
	/**
	 * The first instance is built only to call main_1; the window actually shown is the one main_1
	 * creates.
	 */
	public static void main(String[] args) 
	{			
		Mp42p07_5 m =
	    	new Mp42p07_5(args);
		m.main_1(args);	
	}
}

/*
 * Builds a Swing frame that collects report filters and launches up to five report programs,
 * Vp71p04_1 to Vp71p04_5, with them. The filters are a date span defaulting from January 1 of the
 * working year to today, warehouse, article and goods-group ranges, an item range and a customer.
 * The constructor reads settings through IniXml, opens a JDBC connection, builds the controls and
 * places them by name with XmFormLayout. The jracun table is backed by the inner MyTableModel,
 * which loads one tchk row per report choice (description plus a Da/Ne checkbox); the print button
 * reads those checkboxes by row position. Every button handler checks authorization first, then
 * packs the session values and filter texts into a String array with fixed indexes, the only
 * contract with the called programs.
 */
package hr.obradex.mpvp.vp71p04;

import hr.obradex.button.komentar.komentar_button;
import hr.obradex.mpvp.mp50p01.Mp50p01_komentar;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Holds the session context received in args (company, level, warehouse, shop, year, status,
 * operator) as strings; each handler copies them into par[0] to par[5] before calling another
 * program, and par[6] or par[10] carries the operator.
 */
public class Vp71p04  extends MyJFrame {

	//Parametri iz ini -a
 	public    String w_prghelp = "Vp71p04";
	public    String helpDirectory    = "";
	public    String databaseDirectory    = "";
	public    String sNameOfPdf    = "";
	public    String acrobatpath    = "";
	public    String pdfDirectory    = "";
	public    String dbDriver        = "";
	public    String dbUrl           = "";
	public    String dbUser          = "";
	public    String dbPassword      = "";
	public    String dateFormat    = "dd/MM/yyyy";
	public    Connection con;
	/**
	 * Row count from the last tskladis count in getTrgovine, used there to size the result array;
	 * the starting 999 is what sizes it if the first count query fails.
	 */
	public    int wbrojac = 999;
	
	protected  JLabel    poruka;	
	public     String    sql_where    = " ";
	public     String    w_poduzece    = "0";
	public     String    w_nivo           = "0";
	public     String    w_skladiste     = "0";
	public     String    w_trgovina  = "0";
	public     String    w_godina   		= "0";
	public     String    w_status   		= "0";
	public     String    w_operater   		= "";
	public     int       w_z            = 0;

	public   JFrame             tf;
	/**
	 * Refers to this same frame; it is the owner of the CSV save dialog in select_CSV.
	 */
	Vp71p04 f1 ;
	
public JFormattedTextField w_trazi;
    public JLabel         l_trazi;
	
	public JFormattedTextField w_trgod, w_trgdo;
	public JFormattedTextField  w_sifartod, w_sifartdo;
	public JFormattedTextField  w_robod, w_robdo;
    public JFormattedTextField   w_datumod  ,w_datumdo;
    public JFormattedTextField   w_brojst  ,w_brojstdo;
    public JFormattedTextField   w_sifpart;
    
    public       Trobgrup_Combo  Crobod;
    public       Trobgrup_Combo  Crobdo;
    public       Tpartner_Combo    Csifpart;

Vector vnames ;
DefaultTableModel _model = new DefaultTableModel();
DefaultTableModel _Rmodel;
Vector columnNames     ;
Vector Rtitles;
public JTable jracun ;
public String w_prikazan_prg  = "";
public int w_y = 0;

 private Font numericFont;
    private Font labelFont;
    private Font tableFont;
   
    private Font totalFont;
   
	String s_table  = "";
	String s_where  = " and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and  t2.program  = t1.program ) > 0";

   
	
JButton B_brisi= null; 	
JButton B_ispravi_sta= null; 	



    private           boolean DEBUG = false;

    public Object[][]    t_trgovine;
    public JTextArea       w_komentar;
    public Tkomentari_Combo        Ckomentar;
    public JFormattedTextField     w_koji_komentar;
	
	
		 
		 public JButton wkomentar1 = null;
		 
		 
/**
 * Set by select_CSV: bcsv turns true and outFile gets directory plus file name only when the user
 * confirms the save dialog; the export handler resets bcsv after use.
 */
boolean bcsv=false;
String outFile="";

/**
 * Expects args with at least seven entries in the order company, level, warehouse, shop, year,
 * status, operator; company and year must parse as integers, since the combos and the default
 * start date call Integer.parseInt on them.
 */
public Vp71p04 (String[] args ) throws ParseException {


      super.setTitle("Statistika po kupcima VP  - top lista artikla");
      f1 = this;
      
      f1.setSize(1024,  768);

		
      Fun.center(f1);
	  
	  
w_poduzece    = args[0]; 
w_nivo        = args[1]; 
w_skladiste   = args[2]; 
w_trgovina    = args[3]; 
w_godina      = args[4]; 
w_status      = args[5]; 
w_operater    = args[6]; 
											
	//IniXml - parametri
try
	{
    
				// A failure while loading settings is only printed, and construction goes on to
				// read the values from IniXml.opcije with the defaults given below.
				IniXml.IniXml() ;

			}
			catch (Exception ep)
			{
			     ep.printStackTrace();
			}
	
	helpDirectory        = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver             = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl                = IniXml.opcije.get("dbUrl", "N/A");
    dbUser               = IniXml.opcije.get("dbUser", "N/A");
    dbPassword           = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat           = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
				

try
{	
    String databaseDriverName = dbDriver;
    // The driver class named in the settings is loaded reflectively before connecting. If either
    // step fails, the trace plus driver, URL and user are printed and con stays null; the table
    // model's query then fails and the table shows no rows.
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
}
catch(Exception sqle){
	sqle.printStackTrace();
	System.out.println("1="+dbDriver);
	System.out.println("2="+dbUrl);
	System.out.println("3="+dbUser);
	System.out.println(sqle.getMessage());
	}
	

this._Rmodel = new MyTableModel();

addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e)
{
}
});


    numericFont        = new Font("Helvetica",Font.BOLD,20);
    labelFont          = new Font("Helvetica",Font.BOLD,20);
    tableFont          = new Font("Helvetica",Font.PLAIN,20);
    totalFont          = new Font("Helvetica",Font.BOLD,50);
    DecimalFormat f_num = new DecimalFormat("####,##0.00");
	
// Twenty '*' positions, each of which accepts any character, so the search field takes up to 20
// characters.
MaskFormatter  f_trazi   = new MaskFormatter("********************");	
// These numeric patterns have no grouping separator, so getText() gives plain digits, for example
// 9999 rather than 9,999. That text goes as-is into SQL parameters and Integer.parseInt.
DecimalFormat  f_siftrg   = new DecimalFormat("###0");
DecimalFormat  f_sifart   = new DecimalFormat("########0");
DecimalFormat  f_sifrogr   = new DecimalFormat("###0");
DecimalFormat    f_brojst   = new DecimalFormat("#####0");

  /*****  trazi     *****/ 

        w_trazi = new JFormattedTextField(f_trazi);
        w_trazi.setValue(new String(""));
		l_trazi = new JLabel(Fun.Convert("Traži"));
        
		w_trazi.setColumns(15);

 /****  Od Skladiste  *****/	
    w_trgod       = new JFormattedTextField(f_siftrg);	
	// Default warehouse range is 0 to 9999, set on the two fields here and at w_trgdo.
	w_trgod.setValue(new Double(0));
	JLabel l_trgod   = new JLabel(Fun.Convert("Od skladišta"));	
	w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
	w_trgod.setColumns(3);
	Tskladis_Combo  Ctrgod = new Tskladis_Combo(w_trgod,15, Integer.parseInt(w_poduzece) );
	
   /****  Do Skladiste  *****/	
    w_trgdo       = new JFormattedTextField(f_siftrg);
        
		w_trgdo.setValue(new Double(9999));
		 
		JLabel l_trgdo   = new JLabel(Fun.Convert("Do skladišta"));	
		w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
		
		w_trgdo.setColumns(3);
		Tskladis_Combo  Ctrgdo = new Tskladis_Combo(w_trgdo,15, Integer.parseInt(w_poduzece) );
		
    /**** od  Artikl  *****/	
    
		w_sifartod     = new JFormattedTextField(f_sifart);
		w_sifartod.setValue(new Integer(0));
		w_sifartod.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifartod      = new JLabel(Fun.Convert("Od artikla "));
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartod.setColumns(5);
		
		TartikliN_Combo Csifartod = new TartikliN_Combo(w_sifartod, 25, w_poduzece  );
		
    /**** do  Artikl  *****/	
    
		w_sifartdo     = new JFormattedTextField(f_sifart);
		// Together with the 0 on w_sifartod, this default leaves the article filter open over the
		// nine-digit range the pattern allows.
		w_sifartdo.setValue(new Integer(999999999));
		w_sifartdo.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifartdo      = new JLabel(Fun.Convert("Do artikla"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_sifartdo.setColumns(5);
		
		TartikliN_Combo Csifartdo = new TartikliN_Combo(w_sifartdo, 25, w_poduzece  );
		
		/**** od  robne grupe   *****/	
    
		w_robod     = new JFormattedTextField(f_sifrogr);
		w_robod.setValue(new Integer(0));
		w_robod.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_robod      = new JLabel(Fun.Convert("Od robne grupa "));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		Crobod = new Trobgrup_Combo(w_robod,15, Integer.parseInt(w_poduzece) );
		w_robod.setColumns(3);
		
		/**** do  robne grupe   *****/	
    
		w_robdo     = new JFormattedTextField(f_sifrogr);
		w_robdo.setValue(new Integer(9999));
		w_robdo.setHorizontalAlignment(SwingConstants.RIGHT);
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		JLabel l_robdo      = new JLabel(Fun.Convert("Do robne grupe "));
		Crobdo = new Trobgrup_Combo(w_robdo,15, Integer.parseInt(w_poduzece) );
		w_robdo.setColumns(3);
		
		/**** od datuma *****/	
	
		w_datumod   = new JFormattedTextField(new     SimpleDateFormat(dateFormat));
		w_datumod.setValue(new Date());
		
		JLabel l_datumod      = new JLabel(Fun.Convert("Od datuma"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumod.setColumns(6);
		
		w_datumdo   = new JFormattedTextField(new     SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new Date());
		
		JLabel l_datumdo      = new JLabel(Fun.Convert("Do "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_datumdo.setColumns(6);
		
			   // pocetni datum je 1. sijecnja radne godine
			   GregorianCalendar  dod  = new GregorianCalendar();
               
               // Starts from the to-date (today), then forces day 1, month 0 (January) and the
               // year from args[4], keeping the time of day, which the date text does not show.
               // The default span therefore runs from January 1 of the working year up to today.
               dod.setTime((Date) w_datumdo.getValue());
		         
			   dod.set(Calendar.DATE,1);
               dod.set(Calendar.MONTH,0);
               dod.set(Calendar.YEAR,Integer.parseInt(w_godina));
			   
				Date    odset  = new Date();
				odset.setTime(dod.getTimeInMillis());
                w_datumod.setValue(odset);
		
    /****  Od  stavke *****/	
    
		w_brojst     = new JFormattedTextField(f_brojst);
		// Default item range is 1 to 100 (w_brojstdo below); both texts are passed on as par[17]
		// and par[18].
		w_brojst.setValue(new Integer(1));
		w_brojst.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_brojst      = new JLabel(Fun.Convert("Od stavke"));
		w_brojst.setToolTipText(Fun.Convert("Od koje do koje stavaka da prikazemo ?"));
		w_brojst.setColumns(5);
		
		/**** do  stavke *****/
		

		w_brojstdo     = new JFormattedTextField(f_brojst);
		w_brojstdo.setValue(new Integer(100));
		w_brojst.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_brojstdo      = new JLabel(Fun.Convert("Do"));
		w_brojstdo.setToolTipText(Fun.Convert("Od koje do koje  stavaka da prikazemo ?"));
		w_brojstdo.setColumns(5);
		
		
		/****  šifra kupca *****/
	 
		DecimalFormat   f_sifpart = new DecimalFormat("#####0");
		w_sifpart     = new JFormattedTextField(f_sifpart);
        // Customer 0 means no customer chosen; the reports behind table rows 2 and 3 refuse to run
        // with it.
        w_sifpart.setValue(new Integer(0));
		JLabel l_sifpart     = new JLabel(Fun.Convert("Za kupca "));
		w_sifpart.setToolTipText(Fun.Convert("Šifra kupca  "));
		w_sifpart.setColumns(4);
		
		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece );
			
				/*****  komentar  *****/ 
    
		MaskFormatter  f_naziv   = new MaskFormatter("******************************");
        w_koji_komentar = new JFormattedTextField(f_naziv);
        w_koji_komentar.setValue(new String(""));
        w_koji_komentar.setToolTipText(Fun.Convert("Naziv vrste placanja"));
        w_koji_komentar.setColumns(20);
        // Overrides the empty value set just above; both comment handlers send this text as par[7]
        // and fall back to their own key only when the user has cleared it.
        w_koji_komentar.setValue(new String("Vp71p04"));
        
        w_komentar   = new JTextArea(2, 50); 
        
        w_komentar.setLineWrap(false);
       
        w_komentar.setText(" ");
		
        JLabel  l_komentar= new JLabel(Fun.Convert("Komentar"));
        w_komentar.setToolTipText(Fun.Convert("Komentar"));
        
        JScrollPane jspko   = new JScrollPane(w_komentar);
        
        Ckomentar = new Tkomentari_Combo(w_koji_komentar, 15, w_poduzece );
		
		 wkomentar1 = new komentar_button();
        wkomentar1.setBorderPainted(false);
        wkomentar1.setMnemonic(KeyEvent.VK_K);
        wkomentar1.setToolTipText ("Komentar forma - formatiran unos - Mp41p01f.1 ");


		/****   tablica izvjestaja za ispis   *****/

DefaultTableModel _Rmodel = new MyTableModel();


jracun = new JTable(_Rmodel);
Font pomfont = new Font("Dialog",Font.BOLD,15);			
// With auto-resize off, the widths of 435 and 80 px set below are kept and the table scrolls
// sideways if needed.
jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
jracun.setColumnSelectionAllowed(false);
JScrollPane jspr = new JScrollPane(jracun);
jspr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
pomfont = new Font("Dialog",Font.BOLD,15);			
jracun.getTableHeader().setFont(pomfont);

// Assumes two columns, which getRFileStats_names always supplies, even when the data query failed
// and the table has no rows.
jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
jracun.getColumnModel().getColumn(1).setPreferredWidth(80);
jracun.setFont(pomfont);

int i = 0;
int wbr = jracun.getRowCount();
// Rows are made 30 px high to fit the 15-pt bold font; heights are per row, so only the rows
// present now are set, and pomrefreshR repeats this after reloading.
for (i=0;i<wbr;i++)
{
jracun.setRowHeight(i, 30) ;	
}
		
		
		// On leaving the comment combo, builds an Mp50p01_komentar from par and the w_komentar
		// area, then clicks its wok button in code. par[6] is first filled with a placeholder and
		// then overwritten by the operator; par[7] is the combo text or "Vp71p03" when that text
		// is blank.
		Ckomentar.getComponent(0).addFocusListener(new FocusAdapter() {
			  public void focusLost(FocusEvent e)  {
						String   par[]  = { "","","","","","","","","" };
						par[0]    = w_poduzece;					
						par[1]    = w_nivo; 
						par[2]    = w_skladiste;     
						par[3]    = w_trgovina;  
						par[4]    = w_godina;    
						par[5]    = w_status;
						par[6]    = "Vp04p01_komentar";   
						
	try	{		
	 
	par[6]=w_operater; 
		   Fun.MyDebug("----->"+w_koji_komentar.getText().trim());	
		    par[7]="Vp71p03";

		if ( w_koji_komentar.getText().trim().length() >0) { par[7]=w_koji_komentar.getText().trim(); }
		
		
		Mp50p01_komentar  pppp = new Mp50p01_komentar(par, w_komentar);
        
			                     pppp.wok.doClick();
		 
		   	          poruka.setForeground(Color.red);
		              poruka.setText(Fun.Convert("  "));
	 
	  }
	        catch(Exception ep) { ep.printStackTrace(); 	
			}						

    		} });


JButton JB_ok      = new JButton("Štampa");
JB_ok.setMnemonic(KeyEvent.VK_P);
JButton JB_trazi     = new JButton(Fun.Convert("Tra`i"));
JB_trazi.setMnemonic(KeyEvent.VK_T);
JButton JB_refres    = new JButton(Fun.Convert("Osvije`i"));
JB_refres.setMnemonic(KeyEvent.VK_O);
JButton JB_help    = new JButton(Fun.Convert("Pomo}"));
JB_help.setMnemonic(KeyEvent.VK_H);
JButton wexport = new JButton(Fun.Convert("CSV"));
wexport.setMnemonic(KeyEvent.VK_C);



		// Same parameter packing as the combo focus handler, but calls the static
		// Mp50p01_komentar.main with w_komentar, and the fallback key for an empty field is
		// "Mp41p01f.1".
		wkomentar1.addActionListener(new ActionListener() {			
		
		public void actionPerformed(ActionEvent e)
	{
	
			String   par[]  = { "","","","","","","","","" };
			par[0]    = w_poduzece;					
			par[1]    = w_nivo; 
			par[2]    = w_skladiste;     
			par[3]    = w_trgovina;  
			par[4]    = w_godina;    
			par[5]    = w_status;    
			par[6]    = "Vp04p01_komentar";   
			
		
	 try	{
	 
	         par[6]=w_operater;   
			 		   Fun.MyDebug("----->"+w_koji_komentar.getText().trim());	
					    par[7]="Mp41p01f.1";
			
				if ( w_koji_komentar.getText().trim().length() >0) { par[7]=w_koji_komentar.getText().trim(); }
				
		
	 	Mp50p01_komentar.main(par,  w_komentar ) ;
						
	        	          poruka.setForeground(Color.red);
	                      poruka.setText(Fun.Convert("  "));
 	
	  	}
	      catch(Exception ep) { ep.printStackTrace(); 	
			}	

    		} });

// Checks rights for program key Vp71p04 through K_Autorizacija, with the operator in par[10];
// without them an error dialog is shown and no report runs.
JB_ok.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent A)
{
    String   par[]  = { "","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","" };
	par[0]    = w_poduzece;					
	par[1]    = w_nivo; 
	par[2]    = w_skladiste;     
	par[3]    = w_trgovina;  
	par[4]    = w_godina;    
	par[5]    = w_status;    
	par[6]    = "Vp71p04";   
	
    /*   sada proveri AUTORIZACIJE  */						
	par[10]=w_operater;
	if ( Autorizacija.K_Autorizacija(par)    )   { 
													
	try	{
		     // After the check, par[6] and par[10] are reused: par[6] becomes the operator and
		     // par[10] the fixed "9999" beside par[9] "0". Filter texts fill par[7] to par[19] in
		     // a fixed order. The called programs get this same array, so existing indexes must
		     // stay where they are, and a new value needs a free slot.
		     par[6]=w_operater;   
             par[7]= w_sifartod.getText(); //od artikla
			 par[8]= w_sifartdo.getText(); //do artikla
			 par[9]= "0";
			 par[10]= "9999";
			 par[11]= w_robod.getText();
			 par[12]= w_robdo.getText();
			 par[13]= w_datumod.getText();
			 par[14]= w_datumdo.getText();
			 par[15]= w_trgod.getText();
			 par[16]= w_trgdo.getText();
			 par[17]= w_brojst.getText();
             par[18]= w_brojstdo.getText();
             par[19]= w_sifpart.getText();
			
			/* komentar  */
			String s_komentar=w_komentar.getText();
	        int pozicija=s_komentar.indexOf(":");
	        String w_right = s_komentar.substring(pozicija+1, s_komentar.length());
			par[20] = w_right;
		      
		    	try	{	
				     
				        
				        // Rows are checked by position: row 0 runs Vp71p04_1, row 1 Vp71p04_2, and
				        // so on up to row 4. The tchk rows for Vp71p04, ordered by redni, must
				        // line up with these reports. Every checked row runs, so one click may
				        // start several reports. With fewer than five rows, getValueAt throws, and
				        // the inner catch skips the remaining checks.
				        if ( ((Boolean)     jracun.getValueAt(0,1)).booleanValue()  )  
				        {
							
				        Vp71p04_1   myprg = new Vp71p04_1();  
						myprg.main(par);
						 
						}
                        
				        
				        if ( ((Boolean)     jracun.getValueAt(1,1)).booleanValue()  )  
				        {
							
				        Vp71p04_2   myprg = new Vp71p04_2();  
						myprg.main(par);
						 
						}
						
						if ( ((Boolean)     jracun.getValueAt(2,1)).booleanValue()  )  
				        {
							// The reports behind rows 2 and 3 need a single customer; with 0 the
							// status line asks for one and focus moves to the customer field. An
							// empty or non-numeric field throws NumberFormatException, which the
							// inner catch handles, skipping the rows after it.
							if (  Integer.parseInt(w_sifpart.getText() ) !=  0) {
							Vp71p04_3   myprg = new Vp71p04_3();  
							myprg.main(par);
							}
							else {
					        	          poruka.setForeground(Color.red);
	                                      poruka.setText(Fun.Convert("Može samo za jednog partnera - odaberi !! "));
										  w_sifpart.requestFocus();
 
							}
						 
						}
						   if ( ((Boolean)     jracun.getValueAt(3,1)).booleanValue()  )  
				        {
							
							if (  Integer.parseInt(w_sifpart.getText() ) !=  0) {
							Vp71p04_4   myprg = new Vp71p04_4();  

							myprg.main(par);
						    }
							
							else {
					        	          poruka.setForeground(Color.red);
	                                      poruka.setText(Fun.Convert("Može samo za jednog partnera - odaberi !! "));
										  w_sifpart.requestFocus();
 
							}
							
					}
					if ( ((Boolean)     jracun.getValueAt(4,1)).booleanValue()  )  
				        {
							
				        Vp71p04_5   myprg = new Vp71p04_5();  

						myprg.main(par);
						 
						}
				
						
	
	}
	        catch(Exception ep) { ep.printStackTrace(); 		}			
	
	}                     /*  try zadnji  */
	        catch(Exception ep) { ep.printStackTrace(); 		}
 		  			 	} 
						
						else
									{
		 Fun.ErrDialog(null, "Niste autorizirani!");
		 	return ;
		}
		
   /*   ovako je gotova autorizacija  */



 }	
 });
    
 // Export checks rights with Autorizacija.Autorizacija under program key "Vp70p01_1", not with
 // K_Autorizacija as printing does, and par[10] holds no operator for this call.
 wexport.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent A)
{
    String   par[]  = { "","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","" };
	par[0]    = w_poduzece;					
	par[1]    = w_nivo; 
	par[2]    = w_skladiste;     
	par[3]    = w_trgovina;  
	par[4]    = w_godina;    
	par[5]    = w_status;    
	par[6]    = "Vp70p01_1";   

	/*   sada proveri AUTORIZACIJE  */							
	if ( Autorizacija.Autorizacija(par)    )   {
	try	{
		     par[6]=w_operater;   
             par[7]= w_sifartod.getText(); //od artikla
			 par[8]= w_sifartdo.getText(); //do artikla
			 par[9]= "0";
			 par[10]= "9999";
			 par[11]= w_robod.getText();
			 par[12]= w_robdo.getText();
			 par[13]= w_datumod.getText();
			 par[14]= w_datumdo.getText();
			 par[15]= w_trgod.getText();
			 par[16]= w_trgdo.getText();
			 par[17]= w_brojst.getText();
             par[18]= w_brojstdo.getText();
             par[19]= w_sifpart.getText();
			 
			 
			/* komentar  */
			String s_komentar=w_komentar.getText();
	        int pozicija=s_komentar.indexOf(":");
	        String w_right = s_komentar.substring(pozicija+1, s_komentar.length());
			par[20] = w_right;
		      
							// The prefix becomes part of the proposed file name, so the dialog
							// offers CSV-cjenik_kupci-.csv.
							String ppp = "";
								ppp = "cjenik_kupci-";
								
								if (select_CSV(ppp)) {
									if (bcsv==true){
								
							// par[27] = izlazna CSV datoteka
							par[27]=outFile;
							Fun.MyDebug("-csv file ="+outFile);
							Vp71p04_5  Csv_obrazac = new Vp71p04_5();
							Csv_obrazac.main(par);
									}
								// Cleared so that the next export needs a new confirmation in the
								// save dialog.
								bcsv=false;
								
					              poruka.setForeground(Color.red);
	                              poruka.setText(Fun.Convert(" "));
								}
					
								
					               poruka.setForeground(Color.red);
	                               poruka.setText(Fun.Convert(""));
						
	}                     /*  try zadnji  */
	     
	 catch(Exception ep) { ep.printStackTrace(); 		}			

 		  			 	} 
						
						else
									{
		 Fun.ErrDialog(null, "Niste autorizirani!");
		 	return ;
		}
		
   /*   ovako je gotova autorizacija  */

 }	
 });
 
/*##############################################################################################################*/

JB_trazi.addActionListener(new ActionListener() {
// Only checks rights for key Vp71p04_6 and clears the status line; the handler runs no query.
public void actionPerformed(ActionEvent A)
{
    String   par[]  = { "","","","","","","","","","","" };
	par[0]    = w_poduzece;					
	par[1]    = w_nivo; 
	par[2]    = w_skladiste;     
	par[3]    = w_trgovina;  
	par[4]    = w_godina;    
	par[5]    = w_status;    
	par[6]    = "Vp71p04_6";   



    /*   sada proveri AUTORIZACIJE  */						
	par[10]=w_operater;
	if ( Autorizacija.K_Autorizacija(par)    )   {
	                                                    	
	try	{
		
		          poruka.setForeground(Color.red);
	              poruka.setText(Fun.Convert(""));
		     
		 
	  	} 	       /* try zadnji */          
	      catch(Exception ep) { ep.printStackTrace(); 	
		}	
 }
 else     { Fun.ErrDialog(null, "Niste autorizirani!");
		  	return ;
	        }

   /*   ovako je gotova autorizacija  */
	

 }	
 });



JB_refres.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent A)
{


// Reloads the report choices from tchk, discarding checkbox changes made in the table.
pomrefreshR(w_prikazan_prg);

            
 }	
 });

JB_help.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent A)
{

		        // The help file is helpDirectory + "/" + w_prghelp + ".pdf", for example
		        // <helpDirectory>/Vp71p04.pdf, passed to Fun.run as a one-element array.
		        String[] ppp  = { helpDirectory+"/"+w_prghelp+".pdf" };
                try{
	                Fun.run(ppp);
                    } 
                    catch (Exception e) { e.printStackTrace(); } 


 }	
 });


/*##############################################################################################################*/

		
w_trazi.addFocusListener(new FocusAdapter() {
public void focusLost(FocusEvent e)
	{

    w_trazi.getText().trim(); 

	}	});



		
		// poruka is created after the handlers that use it; they run only on user events after
		// construction, so the field is set by then.
		poruka = new JLabel("  ");

        poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		
		
		
// The status line sits in its own panel of fixed 590 x 20 px size, which the layout centers
// horizontally near the bottom.
JPanel por = new JPanel();
por.setLayout(new GridLayout());
por.add(poruka);
por.setPreferredSize(new Dimension(590,20));			 
	
JPanel  textControlsPane = new JPanel();

// Each entry ties one edge of a named component to another's edge plus a pixel offset, and the
// names must match the first argument of textControlsPane.add below. Labels sit at form.left+10,
// fields at +120, and combos at +200, stretching to 30 px left of the table jspr. jspr starts at
// +470 and ends 150 px above the bottom. Filter groups are 35 px apart, and the two rows within a
// group 15 px.
String[]   constraints  = { 
							 "l_datumod.top=form.top+30",  "l_datumod.left=form.left+10", 
							 "w_datumod.top=l_datumod.top",  "w_datumod.left=l_datumod.right+20", 
							 "l_datumdo.top=l_datumod.top",  "l_datumdo.left=w_datumod.right+20", 
							 "w_datumdo.top=l_datumod.top",  "w_datumdo.left=l_datumdo.right+20", 
 
							 "l_trgod.top=l_datumod.bottom+35",  "l_trgod.left=form.left+10", 
                             "w_trgod.top=l_trgod.top",  "w_trgod.left=form.left+120",							  
 							 "Ctrgod.top=l_trgod.top",  "Ctrgod.left=form.left+200", "Ctrgod.right=jspr.left-30",
							 
							 "l_trgdo.top=l_trgod.bottom+15",   "l_trgdo.left=form.left+10",
							 "w_trgdo.top=l_trgdo.top",  "w_trgdo.left=form.left+120",							  
 							 "Ctrgdo.top=l_trgdo.top",  "Ctrgdo.left=form.left+200", "Ctrgdo.right=jspr.left-30",
						
							 "l_sifartod.top=l_trgdo.bottom+35",   "l_sifartod.left=form.left+10",
							 "w_sifartod.top=l_sifartod.top",  "w_sifartod.left=form.left+120",
							 "Csifartod.top=l_sifartod.top",   "Csifartod.left=form.left+200", "Csifartod.right=jspr.left-30", 
							
							 "l_sifartdo.top=l_sifartod.bottom+15",  "l_sifartdo.left=form.left+10", 
							 "w_sifartdo.top=l_sifartdo.top",  "w_sifartdo.left=form.left+120", 
							 "Csifartdo.top=l_sifartdo.top",   "Csifartdo.left=form.left+200", "Csifartdo.right=jspr.left-30",

							 "l_robod.top=l_sifartdo.bottom+35",  "l_robod.left=form.left+10", 
							 "w_robod.top=l_robod.top",  "w_robod.left=form.left+120", 
							 "Crobod.top=l_robod.top",   "Crobod.left=form.left+200", "Crobod.right=jspr.left-30", 
							 
							 "l_robdo.top=l_robod.bottom+15",  "l_robdo.left=form.left+10", 
							 "w_robdo.top=l_robdo.top",  "w_robdo.left=form.left+120", 
							 "Crobdo.top=l_robdo.top",   "Crobdo.left=form.left+200", "Crobdo.right=jspr.left-30", 
 
                             "l_brojst.top=l_robdo.bottom+35",   "l_brojst.left=form.left+10",
							 "w_brojst.top=l_brojst.top",  "w_brojst.left=form.left+120",
							 
							 "l_brojstdo.top=l_robdo.bottom+35",   "l_brojstdo.left=w_brojst.right+20",
							 "w_brojstdo.top=l_brojst.top",  "w_brojstdo.left=l_brojstdo.right+20",

							 "l_sifpart.top=l_brojst.bottom+35",   "l_sifpart.left=form.left+10",
							 "w_sifpart.top=l_sifpart.top",  "w_sifpart.left=form.left+120",
							 "Csifpart.top=l_sifpart.top",  "Csifpart.left=form.left+200",  "Csifpart.right=jspr.left-30",
							 				 					
                             "jspr.top=form.top+30", "jspr.left=form.left+470", "jspr.right=form.right-10", "jspr.bottom=form.bottom-150",
						     "JB_ok.top=jspr.bottom+20",  "JB_ok.left=jspr.left",
							 "wexport.top=JB_ok.top",  "wexport.left=JB_ok.right+20", 
                            
							 "por.bottom=form.bottom-50", "por.hcenter=form.hcenter", 
							 "JB_trazi.bottom=form.bottom-8",  "JB_trazi.left=form.left+140",
							
							 "JB_help.bottom=JB_trazi.bottom",  "JB_help.top=JB_trazi.top","JB_help.left=JB_trazi.right+4",
							 "JB_refres.bottom=JB_help.bottom",  "JB_refres.top=JB_help.top","JB_refres.left=JB_help.right+4",

                           };
                            
		
		
		
XmFormLayout mfm = new XmFormLayout(constraints);
				mfm.setDebug(false);
				textControlsPane.setLayout(mfm);
				
				textControlsPane.setPreferredSize(new Dimension(300, 300));
				
				textControlsPane.add("l_datumod", l_datumod);
				textControlsPane.add("w_datumod", w_datumod);
				textControlsPane.add("l_datumdo", l_datumdo);
				textControlsPane.add("w_datumdo", w_datumdo);
				
				textControlsPane.add("l_trgod", l_trgod);
				textControlsPane.add("w_trgod", w_trgod);
				textControlsPane.add("Ctrgod", Ctrgod);
				 
				textControlsPane.add("l_trgdo", l_trgdo);
				textControlsPane.add("w_trgdo", w_trgdo);
				textControlsPane.add("Ctrgdo", Ctrgdo);
				 
				textControlsPane.add("l_sifartod", l_sifartod);
				textControlsPane.add("w_sifartod", w_sifartod);
				textControlsPane.add("Csifartod", Csifartod);
				
				textControlsPane.add("l_sifartdo", l_sifartdo);
				textControlsPane.add("w_sifartdo", w_sifartdo);
				textControlsPane.add("Csifartdo", Csifartdo);
				
				textControlsPane.add("l_robod", l_robod);
				textControlsPane.add("w_robod", w_robod);
				textControlsPane.add("Crobod", Crobod);
				
				textControlsPane.add("l_robdo", l_robdo);
				textControlsPane.add("w_robdo", w_robdo);
				textControlsPane.add("Crobdo", Crobdo);
				
				textControlsPane.add("l_brojst", l_brojst);
				textControlsPane.add("w_brojst", w_brojst);
				
				textControlsPane.add("l_brojstdo", l_brojstdo);
				textControlsPane.add("w_brojstdo", w_brojstdo);
				
				textControlsPane.add("l_sifpart", l_sifpart);
				textControlsPane.add("w_sifpart", w_sifpart);
				textControlsPane.add("Csifpart", Csifpart);
				
				textControlsPane.add("jspr", jspr);
				textControlsPane.add("JB_ok", JB_ok);
				textControlsPane.add("por", por);
				
				textControlsPane.add("JB_trazi", JB_trazi);
				textControlsPane.add("JB_help", JB_help);
				textControlsPane.add("JB_refres", JB_refres);
				textControlsPane.add("wexport",  wexport);
				
				// The name-keyed panel becomes the whole frame content, so the window size of 1024
				// x 768 bounds the form offsets above.
				this.setContentPane(textControlsPane);
		
/****  kraj konstruktor *****/				
	}	

private JTextPane createTextPane()
{
	JTextPane textPane = new JTextPane();
	return textPane;
}

  /**
   * Formats cell values with the configured dateFormat and right-aligns them; a null value shows
   * as empty text. If the formatter is ever null, the locale's default date format is used
   * instead.
   */
  class DateRenderer extends DefaultTableCellRenderer {
        DateFormat formatter;
        public DateRenderer() {  formatter = new SimpleDateFormat(dateFormat); }

        public void setValue(Object value) {
            if (formatter==null) {
                formatter = DateFormat.getDateInstance();
                this.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            this.setText((value == null) ? "" : formatter.format(value));
 this.setHorizontalAlignment(SwingConstants.RIGHT);
        }
 

  }
       /**
        * Formats Double cell values with the given pattern, right-aligned; null shows as empty,
        * and any other type fails the cast. With "####,##0.00" in an English locale, 1234.5 shows
        * as 1,234.50.
        */
       class DecimalRenderer extends DefaultTableCellRenderer {
        DecimalFormat formatter;
        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
            
           
        }
        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            this.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public void setValue(Object value) {

            this.setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        }

  }
     

         /**
          * Reads the tchk rows of the current company for program Vp71p04, ordered by company,
          * program and redni, into one Vector per row holding opis and a Boolean. The Boolean is
          * false only when the trimmed status equals "0", so "1" or "x" both give true. A null
          * status or a null connection throws; errors are printed and null is returned, which
          * MyTableModel.getRowCount turns into zero rows.
          */
         public Vector getRFileStats()  {
          
     try {
          String  sql = "select t1.poduzece   ,        t1.program    ,        t1.redni      ,        "
                       +"t1.opis       ,        t1.status        from tchk t1  where               poduzece =  ? " 
					   +" and   program  = 'Vp71p04' "
                       +" order by 1,2,3"; 
					   
		Fun.MyDebug("---Rgetfilestats="+sql);
          
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
        ResultSet rs = stmt_read.executeQuery();
          
       Vector results = new Vector();
       Vector red = null; int i = 0;
       
             while (rs.next())  { 
				 red = new Vector();
			red.add(   rs.getString("opis") ); 
			
			if (rs.getString(5).trim().compareTo("0")==0) {
			  red.add(new Boolean(false));
			}
			else
			{
			red.add(new Boolean(true));
			}
		  
		  results.add(red);
		  
		  } /*  while zadnji   */
           
           rs.close();
           stmt_read.close();
		   return results;
 
         }
         catch(Exception sqle){
	       sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }
         return null;
}
/*   *** kraj getRfilestats ***  	*/


    public    Object[][] getTrgovine()    
	{
	
// Runs two passes with the same tskladis filter: company, and sifskla between the from- and
// to-warehouse texts. A count sizes the array, then the codes fill it in ascending order. Each row
// holds its index in column 0, the warehouse code in columns 1 and 2, and zero Doubles in columns
// 3 to 13.
String sql_count = "";
try   {
      sql_count = " select count(*)  from tskladis t1  where                t1.poduzece  = ? "
    +" and  t1.sifskla  between ? and ? ";
	  
         PreparedStatement stmt_count = con.prepareStatement(sql_count);
         stmt_count.setString(1, w_poduzece);
         stmt_count.setString(2, w_trgod.getText());
         stmt_count.setString(3, w_trgdo.getText());
         ResultSet rs1 = stmt_count.executeQuery();
         if (rs1.next())
         {
             wbrojac  = rs1.getInt(1);     
         } else { wbrojac = 0; }
         
         rs1.close();
         stmt_count.close();
        }

		catch(Exception sqle){
        	    // On failure wbrojac keeps its previous value, so the array below is sized by the
        	    // last successful count or by 999.
        	    sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            
         } 
	  
         /** prvi put smo zbrojili  sempl broj tako da mozemo deklarirati polje **/
 
         Object[][]    t_trgovine = new Object[wbrojac][14];
		 int i =0;
		 
		         for (i=0; i< wbrojac ; i++ )
         {
			t_trgovine[i][0] = new Integer(i);
			t_trgovine[i][1] = new Integer(0);
			t_trgovine[i][2] = new Integer(0);
			t_trgovine[i][3] = new Double(0);
			t_trgovine[i][4] = new Double(0);
			t_trgovine[i][5] = new Double(0);
			t_trgovine[i][6] = new Double(0);
			t_trgovine[i][7] = new Double(0);
			t_trgovine[i][8] = new Double(0);
			t_trgovine[i][9] = new Double(0);
			t_trgovine[i][10] = new Double(0);
			t_trgovine[i][11] = new Double(0);
			t_trgovine[i][12] = new Double(0);
			t_trgovine[i][13] = new Double(0);
			
         }
		 
         /*** sada dohvacamo sifre skladista ***/

		
	 try  {
      sql_count = " select      sifskla   from tskladis t1  where                t1.poduzece  = ? "
    +" and  t1.sifskla  between ? and ? "
	+" order by sifskla asc       ";
	  
		
         PreparedStatement stmt_count = con.prepareStatement(sql_count);
         stmt_count.setString(1, w_poduzece);
         stmt_count.setString(2, w_trgod.getText());
         stmt_count.setString(3, w_trgdo.getText());
         ResultSet rs1 = stmt_count.executeQuery();
         i=0;
         // If more rows come back than were counted, indexing past the array throws; the catch
         // prints it and the partly filled array is returned.
         while (rs1.next()){ 
		  
		    
			t_trgovine[i][1] = new Integer(Fun.myGetInt(rs1,"sifskla"));
			
			t_trgovine[i][2] = new Integer(Fun.myGetInt(rs1,"sifskla"));
			
			
			i++;
		 
		} /*** while zatvori **/

         rs1.close();
         stmt_count.close();
         return                    t_trgovine;
}
         catch(Exception   sqle){
	         sqle.printStackTrace();
             System.out.println(sqle.getMessage());
         }
         
return                    t_trgovine;
}
	
         /**
          * Two headers whose order matches the row vectors from getRFileStats: description first,
          * Da/Ne second.
          */
         public Vector getRFileStats_names()
         {
         Vector results = new Vector();
 
			results.add(Fun.Convert("Opis"));
			results.add(Fun.Convert("Da/Ne"));

         return results;
         }

/*   *** kraj getRfilestats_names ***  	*/

public void pomrefreshR(String   p_prg)
                   {

	
	String   par[]  = { "","","","","","","" };
	par[0]    = w_poduzece;
	par[1]    = w_nivo;
	par[2]    = w_skladiste;
	par[3]    = w_trgovina;
	par[4]    = w_godina;
	par[5]    = w_status;
	par[6]    = w_operater;


	((MyTableModel) jracun.getModel()).pomrefresh();
int i = 0;
int wbr = jracun.getRowCount();
Fun.MyDebug("=??"+"======="+wbr);
for (i=0;i<wbr;i++)
{
	Fun.MyDebug("=??"+"======="+i);
	jracun.setRowHeight(i, 30) ;

}

	                             poruka.setForeground(Color.red);
	                             poruka.setText(Fun.Convert(""));
 
	  
						  }
	
/*   *** kraj pomrefreshR ***    */

/*   *** Kontrola svih ***    */							

private boolean ctrl_all()
{
  return true;
}   

/******* Kraj kontrola ************/



/*   *** klasa MyTableModel ***    */							

    class MyTableModel extends DefaultTableModel {

        private Vector columnNames;
        private Vector data;

        MyTableModel() {
		columnNames = Vp71p04.this.getRFileStats_names();
			
          	data = Vp71p04.this.getRFileStats();
        }

        public int getColumnCount() 
		{
			return columnNames.size() ; 
		}

        /**
         * The catch also covers the superclass constructor, which calls getRowCount before data is
         * assigned, and a null result from getRFileStats; both give 0 rows.
         */
        public int getRowCount() { 
 

                 try{
			        return data.size(); }
			        catch ( Exception e ) { return 0;  } 
	      
          }
        
		 public String getColumnName(int col) {   return (String)columnNames.get(col); }
		public Object getValueAt(int row, int col) { 
						Vector pom; 
						pom = (Vector)data.get(row);	  
				  		Object pom1 = pom.get(col);
	                	return pom1;
						 }

                    
          /**
           * The class is taken from row 0, so column 1 reports Boolean and JTable shows a
           * checkbox; this needs at least one loaded row.
           */
          public Class getColumnClass(int c) {
	        Vector pom; 
		            pom = (Vector)data.get(0);	  
				  	Object pom1 = pom.get(c);
	
            return pom1.getClass();
        }

        /**
         * Only the description column (0) is read-only; every column from 1 on, here just Da/Ne,
         * can be edited.
         */
        public boolean isCellEditable(int row, int col) {
            // samo stupac Da/Ne se moze mijenjati
            if (col < 1) {
                return false;
            } else {
                return true;
            }
        }

                               /**
                                * Writes the new value into the row vector and notifies the table.
                                * Changes stay in memory; nothing here writes them to tchk, and
                                * pomrefresh reloads the stored status.
                                */
                               public void setValueAt(Object value, int row, int col) {

								if (DEBUG) {
                    System.out.println("Setting value at " + row + "," + col
                                       + " to " + value
                                       + " (an instance of " 
                                       + value.getClass() + ")");
                }
                
				Vector pom; 
		        pom = (Vector)data.get(row);
		        
				Object pom1 = pom.get(col);
								
				Fun.MyDebug("---getvalue--"+pom1.toString().trim()+"-"+row+"-"+col);

                pom.setElementAt(value, col);

                data.setElementAt(pom, row);
				
								
                fireTableCellUpdated(row, col);

                if (DEBUG) {
                    System.out.println("New value of data:");
                    printDebugData();
                }

			             }
							   

         /**
          * Reloads headers and rows from the outer frame and fires a full data change, so the
          * table re-reads row count and all cells.
          */
         public void pomrefresh()
		 {
				
columnNames = Vp71p04.this.getRFileStats_names();
data        = Vp71p04.this.getRFileStats();
		  
                  fireTableDataChanged();	
		}
		
						   
						   

        private void printDebugData() {
	        System.out.println("-----debug data jos ne radi nistaaa--------");
			}
							   
	            }  /* Zatvara Class model */  
		
		
/***************************************** kraj  MyTableModel **************/

private boolean select_CSV(String par){
		try {
			bcsv=false;
			FileDialog saveFile =
			new FileDialog(f1,Fun.Convert("Export u CSV"), FileDialog.SAVE);
		    saveFile.setDirectory("c:\\");
		    saveFile.setFile("CSV-"+par.trim()+".csv");
		    saveFile.setVisible(true);
            if (saveFile.getFile() == null) return false;
		 	outFile=saveFile.getDirectory() + saveFile.getFile();
		 	bcsv = true;
	 		return true;
		}
		catch(Exception sqle){
	 		sqle.printStackTrace();
	 		System.out.println(sqle.getMessage());
	 		return false;
	     }
	 }



 /*****************************************/

          public void main_1(String[] args) 
		  { 
			  	try {
					 
					 w_poduzece    = args[0]; 
w_nivo        = args[1]; 
w_skladiste   = args[2]; 
w_trgovina    = args[3]; 
w_godina      = args[4]; 
w_status      = args[5]; 
w_operater    = args[6]; 

				//IniXml - parametri
try
{
    
				IniXml.IniXml() ;

			}
			catch (Exception ep)
			{
			     ep.printStackTrace();
			}
				helpDirectory        = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver             = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl                = IniXml.opcije.get("dbUrl", "N/A");
    dbUser               = IniXml.opcije.get("dbUser", "N/A");
    dbPassword           = IniXml.opcije.get("dbPassword", "N/A");
    					 				

    try
    {	
	    String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch(Exception sqle){
        sqle.printStackTrace();
		System.out.println(sqle.getMessage());
    }

                    	
			tf  = new Vp71p04(args);
	
	tf.setVisible(true);
	
	}
		  catch (Exception e)  { e.printStackTrace(); System.out.println("Error in main"); }
		 
	}
                                                                                                              	
/**
 * Program entry point; args follows the same seven-entry contract as the constructor, and a
 * failure during construction is only printed.
 */
public  static void main(String[] args)  {
	         
try {
	   Vp71p04 m = new Vp71p04(args) ;
       m.setVisible(true);
	}
	catch (Exception e)  { e.printStackTrace(); System.out.println("Error in main");}
	}
	

}

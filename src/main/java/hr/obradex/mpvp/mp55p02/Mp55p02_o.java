/*
 * Shows a small confirmation window that, when Ok is pressed, writes an order header and one order
 * line per article for a shop, all in one database transaction. The constructor copies the
 * caller's parameters (company, level, warehouse, shop, year, status, operator, a day window and
 * an SQL filter fragment) into fields, reads settings through IniXml and opens the single JDBC
 * connection every method shares. pretvorba drives the work: citaj_podatke loads the article rows,
 * and citaj_izlaz and citaj_potrazuje compute per-article figures over the last w_dana days. The
 * first row also takes and advances a document number from tbroj and inserts the header, and every
 * row inserts one line. Any failure rolls everything back and shows an error dialog, while success
 * commits and reports the number in the poruka label.
 */
package hr.obradex.mpvp.mp55p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame is registered as an ActionListener, but its own actionPerformed is empty; each button
 * works through its own anonymous listener set up in the constructor.
 */
public class Mp55p02_o extends MyJFrame implements ActionListener
{
// pomocni elementi
	public String w_prghelp ="Mp55p02_o";
	/**
	 * Directory and driver settings below are filled from IniXml.opcije in the constructor, each
	 * falling back to "N/A" when its key is absent.
	 */
	public String helpDirectory  = "";         		
	public String databaseDirectory = "";  
	public String sNameOfPdf  = "";           		               
	public String acrobatpath = "";        		                
	public String pdfDirectory = "";
  public String dbDriver   = "";
  public String dbUrl      = "";
  public String dbUser     = "";
  public String dbPassword = "";
	public String dateFormat = "";
  /**
   * The one connection used by every query and insert; opened in the constructor, closed when the
   * window closes, and switched out of autocommit only while pretvorba runs.
   */
  public Connection con ;
	public Connection con1 ;
  /**
   * Combined with pdfDirectory to build sNameOfPdf in the constructor.
   */
  public String naziv_cjenika = "Rekapitulacija primki";
  /**
   * Starts at 8 and is replaced by citaj_obracpp only when tobracpp.sifosl is non-zero.
   */
  int tira_sifosl    = 8;
  int tira_siftran    = 1;
  public String url_dbf = "";
	public ResultSet rs1      = null;		
	public ResultSet rs2      = null;		
	public ResultSet rs3      = null;		
	public ResultSet rs4      = null;		
	public Statement stmt_read      = null;		
	public Statement stmt_read_plu    = null;		
	public Statement stmt_read_barcode= null;		
	public String databaseDriverName_dbf = "";
  /**
   * Row cap of 999 set by getFileStats, pretvorba and citaj_izdatnicu before their loops.
   */
  public int wbrojac     = 0;

  public int wbrojac_por     = 0;

  protected JLabel poruka1;

  protected JLabel poruka2;

  protected JLabel poruka3;

  public String sql_where = "";
  public int w_dali_300   = 0;
  public int w_dali_310   = 0;
  public int w_dali_600   = 0;
  public int    w_error   = 0;
  /**
   * Self reference set in the constructor so the anonymous listeners and Greska can pass this
   * frame as the dialog parent.
   */
  public Mp55p02_o f1       ;
// pomocni elementi

  public JFormattedTextField w_datum;

  public ResultSet rr1;
  /**
   * Article rows opened by citaj_podatke and walked one row at a time by pretvorba; its statement
   * is left open so the cursor stays readable.
   */
  ResultSet     rs_podaci   = null;
  /**
   * Shop/partner code taken from args[7] in pretvorba; parsed to an int for the sifpart column of
   * every line, so it has to be numeric.
   */
  public String work_siftrg = "";

  public JFormattedTextField   w_datdvo;
  public JFormattedTextField   w_brojizd;
  /**
   * Source of every date string built in this class; its text is cut at fixed positions 0-2, 3-5
   * and 6 onward, which matches the default dd/MM/yyyy layout.
   */
  public JFormattedTextField   w_datizd;
  public JFormattedTextField   w_sifpart;
  public JFormattedTextField   w_nazpart1;
  public JFormattedTextField   w_sifskla;
  public JFormattedTextField   w_rabgla;
  public JFormattedTextField  w_nazskla;
  public JFormattedTextField  w_sifprom;
  public JFormattedTextField   w_nazprom;
  public JFormattedTextField   w_siftrg;
  public JFormattedTextField   w_naztrg;
  public JFormattedTextField   w_primka;
  public JFormattedTextField   w_obracpp;
  public JFormattedTextField   w_nazobracpp;
  public JFormattedTextField   w_dvo;
  public JFormattedTextField   w_nacin_otp;
  public JTextArea             w_komentar;

// fiksni dio
	public JFormattedTextField   w_sysdat;
	/**
	 * p_ and w_ fields hold the same caller values; both sets are filled from args[0]..args[6] in
	 * the constructor.
	 */
	public String p_poduzece   	= "0";
	public String p_nivo      	= "0";
	public String p_skladiste  	= "0";
	public String p_trgovina   	= "0";
	public String p_godina     	= "0";
	public String p_status    	= "0";
	public String p_operater   	= "";
	public String   w_poduzece    = "0";
	public String   w_nivo        = "0";
	public String   w_skladiste   = "0";
	public String   w_trgovina    = "0";
	public String   w_godina      = "0";
	public String   w_status      = "0";
	public String   w_operater    = "";
	public String   w_tipizda     = "0";
  public String   w_bropri_param    = "";
  public String   w_ponuda = "0";
                                      
// fiksni dio
  public int w_dana = 0;

  public Object[][]  porezi;

  /**
   * Table with 999 placeholder rows from getFileStats; citaj_izdatnicu writes document lines into
   * it by row index.
   */
  private JTable     jt;
  public int w_mijenjanje = 0;
  public int w_y = 0;
  public int w_editor  = 0;
  public int w_editor1 = 0;
  public String w_filter = "";
	protected 	JLabel poruka;
	protected   JLabel dummy ;
  public String werrmsg = " ";
  public JFormattedTextField    w_sifartod;
  public final JButton wartikli;
  public JComponent  p_artikal;
	/**
	 * Filled from tvrprom columns 4 to 7 by citaj_sifprom.
	 */
	public int tvrprom_oznaka     ;
	public int tvrprom_dalicije   ;
	public int tvrprom_zalumin    ;
	public int tvrprom_vpcije     ;
	/**
	 * Four rate/label pairs read by read_art_za_insert from the newest tporstop row valid on the
	 * issue date.
	 */
	public double tporstop_stopa1 ;
	public String tporstop_oznaka1;
	public double tporstop_stopa2 ;
	public String tporstop_oznaka2;
	public double tporstop_stopa3 ;
	public String tporstop_oznaka3;
	public double tporstop_stopa4 ;
	public String tporstop_oznaka4;
  public double old_kolicina  = 0;  
  public double old_mpcije    = 0;  
  public double old_kolicina_vp = 0;  
  public double old_mpcije_vp   = 0;  
  public double old_kolicina_mp = 0;  
  public double old_mpcije_mp   = 0;  
  public double new_kolicina = 0;  
  public double new_mpcije   = 0;  
  public double tzalihe_kolzal   = 0;
  public double tzalihe_vrizal   = 0;
  public double tzalihe_kolizl   = 0;
  public double tzalihe_vriizl   = 0;
  public double tzalihe_razlcije = 0;
  public double tzalihe_kolula   = 0;
  public double tzalihe_vriula   = 0;
  public double w_kolicna  = 0;
  public double w_stcije   = 0;
  public double w_mpcije   = 0;
  public double w_pstp     = 0;
  public double c_pom      = 0;
  public double c_pom1     = 0;
  public double w_ukupno = 0;
  public double w_ukupno_por = 0;
  /**
   * Document number read from tbroj; used as brojnar in the header and every line, returned by
   * pretvorba and shown in the success message.
   */
  public int insert_bropri   = 0;
  public int insert_brojizd  = 0;
  public int insert_brojfak  = 0;
  public int insert_mp_bropri   = 0;
  public int insert_mp_brtrgok = 0;
  public int insert_redbri    = 0;
  /**
   * Line counter reset to 0 in pretvorba and incremented before each line insert, so lines are
   * numbered 1, 2, 3 and so on.
   */
  public int insert_brstaiz   = 0;
  public String tartikli_ambalaza;
  public int tartikli_sifrogr;
  public int tartikli_sifpor;
  public double tartikli_kolicina;
  public double tartikli_pet  = 0;
  public  double temp_rabsta;
  public String w_vlapart;  
  public String w_pdvbroj = "";

  public int    kk_formula=1;
  public double kk_fakcije=0;
  public double kk_fakrab=0;
  public String kk_ozrab="";
  public double kk_zavtro1=0;
  public String kk_oztros1=""; 
  public double kk_zavtro2=0;
  public String kk_oztros2=""; 
  public double kk_zavtro3=0;
  public String kk_oztros3=""; 
  public double kk_mpmarza=0;
  public String kk_ozmpmar="";
  public int kk_sifpor=0;
  public double kk_jporez=0;
  public double kk_vporez=0;
  public double kk_jfakvrije=0;
  public double kk_jnabvrije=0;
  public double kk_jrabat=0;
  public double kk_jtros1=0;
  public double kk_jtros2=0;
  public double kk_jtros3=0;
  public double kk_jmpmarza=0;
  public double kk_mpcije=0;
  public double kk_pet=0;
  public double kk_vpet=0;


  double w_vpcije=0 ;
  double w_marza=0  ;
  double w_pocetna_vpcije =0;

  /**
   * Scratch date parts shared by the date conversions; each method rewrites them before use, and
   * citaj_izlaz and citaj_potrazuje leave the shifted date in them.
   */
  public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

  public String temp_art="";
  public int temp_calc = 0;
  public int win_calc = 0;
	/**
	 * Eight headers matching the eight columns built by getFileStats; Fun.Convert turns the marked
	 * character into its display form.
	 */
	String[] titles = {"Red.\nbr","Barcod","Artikal"," Naziv artikla ","JM",Fun.Convert("Koli~ina"),"Cijena","Rabat"};
  public int w_dali_ira = 0 ;
  public String w_sifpor = "";
  public double w_ira_ukupno    = 0;
  public double w_ira_osnovica22= 0;
  public double w_ira_porez22   = 0;
  public double w_ira_osnovica0 = 0;
  public double w_ira_osnovica10= 0; 
  public double w_ira_porez10   = 0; 
  public double w_ira_osnovica23  = 0;
  public double w_ira_porez23     = 0; 
  public double w_ira_pet         = 0;
  public double w_ira_osnovica25  = 0;
  public double w_ira_porez25     = 0;
  public double w_ira_osnovica5   = 0;
  public double w_ira_porez5      = 0;
  public double w_ira_osnovica13  = 0;
 	public double w_ira_porez13     = 0;
  public int    tobracpp_dalipdv   = 1; 
  /**
   * Message of the last failed line insert, appended to the exception text that pretvorba shows.
   */
  public String w_greska = "";
  /**
   * Read from configuration at startup; it stays 0 when the value is missing or not an integer.
   */
  public int w_vrplac=0;
    
  String tugovor_datvaz  = "";
  double tugovor_cijena    = 0;
  double tugovor_rabat     = 0;
  int    tugovor_zad_cije  = 0;
  int tugovor_s_izdatnica  = 0;
  int tugovor_s_racun      = 0;
  int tugovor_s_narudzba   = 0;
  int tugovor_s_ponuda     = 0;
  int tugovor_s_radnal     = 0;
  String datum_zadnje_narudzbe  = "";
  /**
   * Raw args[8]; it is only printed.
   */
  public String filter_robgrup = "";
  /**
   * Raw args[9], appended as-is after the where clause in citaj_podatke and stored as the header
   * komentar, so it must be empty or begin with a connective such as " and ...".
   */
  public String sql_robgrup = "";
	/**
	 * args needs at least 11 entries, because args[10] is printed further down; w_this is only
	 * passed on to pretvorba.
	 */
	public Mp55p02_o(String[] args,Mp55p02_1 w_this) throws ParseException
	{
    super.setTitle("Punjenje narudzbe F5");
    this.f1 = this;
    setSize(400, 150);
    Fun.center(this);

		p_poduzece = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater   =  args[6];
		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];
		// A blank or non-numeric args[7] makes parseInt throw, and the catch turns that into a
		// window of 0 days.
		try{
		  w_dana =Integer.parseInt(args[7].trim());
    }catch (Exception ep) {w_dana = 0;}
    filter_robgrup = args[8];
    sql_robgrup = args[9];

		// A loading failure is only printed; the opcije reads below then rely on their default
		// values.
		try {
			IniXml.IniXml();
		} catch (Exception ep){ep.printStackTrace();}
	  helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
	  databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
	  pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
	  acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");

	  dbDriver        = IniXml.opcije.get("dbDriver","N/A");
	  dbUrl           = IniXml.opcije.get("dbUrl","N/A");
	  dbUser          = IniXml.opcije.get("dbUser","N/A");
	  dbPassword      = IniXml.opcije.get("dbPassword","N/A");
	  // Defaults to dd/MM/yyyy, the layout that the fixed-position substring splitting throughout
	  // the class expects.
	  dateFormat      = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

	  // A failed driver load or connection is only printed and con stays null, so every later
	  // database call fails on the null connection.
	  try {
          String databaseDriverName = dbDriver;
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
  } 
	    // Closes the shared connection when the window closes; errors during close are ignored.
	    addWindowListener(new WindowAdapter()  {
	    public void windowClosing(WindowEvent e)   {
	    try {
	      con.close();
	       }catch (Exception e1){}
	     }
    });
    // Configuration lookup by company, program key and item through Fun.GetCheck; any failure
    // keeps the default 0.
    try {
       w_vrplac = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","VRPLAC"));
			} catch   ( java.lang.Exception e1 )
            {}

    // Shared formats: two decimals for percentages, plain integers for codes and document numbers,
    // and a 30-character mask for names.
    DecimalFormat    posto=new DecimalFormat         ("##0.00");
    DecimalFormat    f_sifra=new DecimalFormat       ("###0");  
    MaskFormatter    f_naziv=new MaskFormatter("******************************"); 
    DecimalFormat    f_brdok=new DecimalFormat       ("#####0"); 
    MaskFormatter    f_dost=new MaskFormatter("***************"); 
    DecimalFormat    f_sifart=new DecimalFormat       ("########0"); 

    // Each field gets an initial value so getText returns usable text before any lookup fills it.
    w_sifartod = new  JFormattedTextField(f_sifart);
    w_sifartod.setValue(new Integer(0));

    w_brojizd = new  JFormattedTextField(f_brdok); 
    w_brojizd.setValue(new Integer(0));
    // Starts at the current date; later code reads its text and splits it by position.
    w_datizd = new  JFormattedTextField(new SimpleDateFormat(dateFormat)); 
    w_datizd.setValue(new Date());
    w_datdvo = new  JFormattedTextField(new SimpleDateFormat(dateFormat)); 
    w_datdvo.setValue(new Date());


		w_sysdat =new		JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());
		
		w_sifpart = new  JFormattedTextField(f_sifra); 
		w_sifpart.setValue(new Integer(0));
		w_nazpart1 = new  JFormattedTextField(f_naziv); 
		w_nazpart1.setValue(new String(""));
		w_sifskla = new  JFormattedTextField(f_sifra); 
		w_sifskla.setValue(new Integer(0));
		w_rabgla = new  JFormattedTextField(posto); 
		w_rabgla.setValue(new Double(0));
		w_nazskla = new  JFormattedTextField(f_naziv); 
		w_nazskla.setValue(new String(""));
		w_sifprom = new  JFormattedTextField(f_sifra); 
		w_sifprom.setValue(new Integer(0));
		w_nazprom = new  JFormattedTextField(f_naziv); 
		w_nazprom.setValue(new String(""));
		w_siftrg = new  JFormattedTextField(f_sifra); 
		w_siftrg.setValue(new Integer(0));
		w_naztrg = new  JFormattedTextField(f_naziv); 
		w_naztrg.setValue(new String(""));
		w_primka = new  JFormattedTextField(f_brdok); 
		w_primka.setValue(new Integer(0));
		w_obracpp = new  JFormattedTextField(f_sifra); 
		w_obracpp.setValue(new Integer(0));
		w_nazobracpp = new  JFormattedTextField(f_naziv); 
		w_nazobracpp.setValue(new String(""));
		w_dvo = new  JFormattedTextField(f_sifra); 
		w_dvo.setValue(new Integer(0));
		w_nacin_otp = new  JFormattedTextField(f_dost); 
		w_nacin_otp.setValue(new String(""));
		w_komentar = new  JTextArea(2,50); 
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");

		 // Fun.Convert translates the marked characters in the question text before display.
		 JLabel w_sifartodLabel    = new JLabel(Fun.Convert("@elite li stvarno pretvoriti ponudu "));
		 JLabel w_sifartod1Label    = new JLabel(Fun.Convert(" u fakturu? "));

    w_datum = new  JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		w_datum.setValue(new Date());

	  w_sifartodLabel.setLabelFor(w_sifartod);
	  w_sifartod.setToolTipText(Fun.Convert(" Sve je jasno ???"));
	  w_sifartod.setColumns(5);

		 // Formatiranje label - a gdje stoji naziv polja 
		dummy     = new JLabel("                                     ");    
		dummy.setHorizontalAlignment(SwingConstants.CENTER);
		dummy.setForeground(Color.red);
		dummy.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	
		// Status line at grid row 3: red for errors and results, green after the header insert.
		poruka = new JLabel("                                  ");    
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		// Grid rows 0 to 3 hold the two question labels, the spacer and the status line, all
		// centred in column 0.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints  c = new GridBagConstraints();
    c.insets.left   = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor   = c.CENTER;
		c.fill     = c.NONE;

		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx    = 0;
		c.gridy    = 0;
		c.gridwidth= 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx    = 0;
		c.gridy    = 1;
		c.gridwidth= 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod1Label, c);
		textControlsPane.add(w_sifartod1Label);

		c.gridx    = 0;
		c.gridy    = 2;
		c.gridwidth= 1;
		c.gridheight = 1;
		gridbag.setConstraints(dummy, c);
		textControlsPane.add(dummy);
		
		// REMAINDER lets the status label take the whole row width.
		c.gridwidth = c.REMAINDER;
		c.anchor   = c.CENTER;
		c.gridx    = 0;
		c.gridy    = 3;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(
                    BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5,5,5,5)));
	    // The 999-row placeholder array becomes the table model that citaj_izdatnicu later writes
	    // into.
	    Object[][]      stats   = getFileStats();
       jt = new JTable(stats, titles);
       
       // These prints read args[8] and args[10], so a shorter args array throws here and
       // construction fails into main's catch.
       System.out.println("args8"+args[8]);
       System.out.println("args10"+args[10]);

  // kreiram panel sa tekstovima
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
// kreiram panel sa tipkama 
        JPanel p = new JPanel();
        JButton wok   = new JButton("Ok");
        wartikli   = new JButton("Artikli");
        JButton wcancel = new JButton(Fun.Convert("Clear"))   ;
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        
        whelp.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);
        wok.setMnemonic(KeyEvent.VK_O);
        // Builds the parameter array for pretvorba: entries 0-5 carry company through status,
        // entry 6 ends up as the operator, and entries 7 and 8 are "0", so work_siftrg becomes
        // "0".
        wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            String[] par = {"","","","","","","","",""};
                par[0]=p_poduzece;
                par[1]=p_nivo;
                par[2]=p_skladiste;
                par[3]=p_trgovina;
                par[4]=p_godina;
                par[5]=p_status;
                par[6]= "Vp04p01_5";

            try{
              par[6]= p_operater;
              par[7] = "0";
              par[8] = "0";
              // A negative result returns before the message, leaving Ok enabled so the user can
              // try again after the error dialog.
              if (pretvorba(par,w_this) < 0) return;
              poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Ponuda je pretvorena u izdatnicu broj "+insert_brojizd));
              // After a successful run Ok is disabled so the same window cannot produce a second
              // order.
              wok.setEnabled(false);
						
						}
				    catch (Exception ep) { ep.printStackTrace();}
			}
        });        

        wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
			}
        });        
        // Opens the help PDF through Fun.run; failures are only printed.
        whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent A) {
            String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
            System.out.println(ppp);
            try{
                Fun.run(ppp);
                }
                catch(Exception e){e.printStackTrace();}
            }
        });  
        // Ok is added only while w_error is 0.
        if (w_error == 0) p.add(wok);
        p.add(whelp);
       
       // Buttons are laid out side by side; the content pane stacks the text panel above them.
       BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
       p.setLayout(leftBox1);
// napravim glavni panel
      JPanel contentPane = new JPanel();
      BoxLayout box =  new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);

// nabacam unutra teksturalne kontrole
       
       contentPane.add(leftPane);
// nabacam tipke
       contentPane.add(p);
       setContentPane(contentPane);

	}
  /**
   * Frame-level listener required by the interface; it does nothing.
   */
  public void actionPerformed(ActionEvent e) {

    }
    /**
     * Creates 999 rows by 8 columns of placeholders: row numbers from 1, empty strings for text, 0
     * for the article code and 0.0 for quantity, price and discount.
     */
    public Object[][] getFileStats() {
        wbrojac     = 999;
        Object[][] results = new Object[wbrojac][8];
        int i = 0;
        double a = 0;
        String pom = "";
        for(i = 0; i < wbrojac; i++) {
            results[i][0] = String.valueOf(i + 1);          // org red broj
            results[i][1] = "";				                      // org barcod
            results[i][2] = new Integer(0);	                // sifra artikla
            results[i][3] = "";	                  //naziv artikla
            results[i][4] = "";	                  //JM artikla
            results[i][5] = new Double(a);	                //kolicina
            results[i][6] = new Double(a);	                //cijena
            results[i][7] = new Double(a);	                //rabat
            }
        return results;
    }

  /**
   * Reads header and lines of document insert_brojizd for the warehouse in w_sifskla from
   * tpredgla_vp and tpredsta_vp, joined to tvrprom for the movement name, and skips lines with
   * zero kolizl. The first row fills the header fields, and every row, up to 999, is copied into
   * jt. It returns true on every path, including after an exception.
   */
  private boolean citaj_izdatnicu() {
    try {
      String sql = " select "+
                        "     t1.datizd     "+
                        " ,   t1.sifpart    "+
                        " ,   t1.sifprom    "+
                        " ,   t1.siftrg     "+
                        " ,   t1.sifskla    "+
                        " ,   t1.obracpp    "+
                        " ,   t1.rabgla     "+
                        " ,   t1.komentar   "+
                        " ,   t1.nacotp     "+
                        " ,   t1.obracpp    "+
                        " ,   t1.bropri     "+
                        " ,   t1.rokdvo     "+
                        " ,   t2.nazprom    "+
                     // za citanje podredjenog di
                        " ,   t3.brstaiz    "+
                        " ,   t3.sifart     "+
                        " ,   t3.kolizl     "+
                        " ,   t3.vpcije     "+
                        " ,   t3.rabsta     "+
                        " ,   t3.nazart     "+
                        " ,   t3.jm          "+
                        " from tpredgla_vp t1,tvrprom t2 , tpredsta_vp t3  "+ 
                        " where   t1.poduzece = "+w_poduzece+
                        "   and   t1.godizd   = "+w_godina+
                        "   and   t1.sifskla  = "+w_sifskla.getText()+
                        "   and   t1.brojizd  = "+insert_brojizd+
                        "   and   t1.sifprom  = t2.sifprom " + 
                        "   and   t1.poduzece = t2.poduzece "+ 
                        "   and   t3.poduzece = t1.poduzece "+ 
                        "   and   t3.godizd   = t1.godizd"+
                        "   and   t3.sifskla  = t1.sifskla  "+
                        "   and   t3.kolizl  != 0 "+
                        "   and   t3.brojizd  = t1.brojizd"+
                        " order by 1,7 ";


			System.out.println("citammmmmmm"+sql);
			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql); 
			wbrojac = 999;
			int i = 0;
			for(i = 0; i < wbrojac; i++) 
      {
         if(!rs.next()) 
        { break; }
         // Header columns repeat on every joined row, so they are copied only once from the first
         // row.
         if (i==0) {
           w_brojizd.setValue(new Integer(insert_brojizd));
           w_sifpart.setValue(new Integer(rs.getString("sifpart")));      
           w_sifskla.setValue(new Integer(rs.getString("sifskla")));     
           w_rabgla.setValue(new Double(rs.getString("rabgla"))) ;      
           w_sifprom.setValue(new Integer(rs.getString("sifprom")));    
           w_siftrg.setValue(new Integer(rs.getString("siftrg")));     
           w_primka.setValue(new Integer(rs.getString("bropri")));     
           w_obracpp.setValue(new Integer(rs.getString("obracpp")));   
           w_dvo.setValue(new Integer(rs.getString("rokdvo")));    
           w_nacin_otp.setValue(rs.getString("nacotp"));
           w_komentar.setText(rs.getString("komentar"));
         }
         System.out.println("-------->"+rs.getString("brstaiz"));
          jt.setValueAt( new Integer(i+1),i,0); //org
          // The barcode column is filled with the article code, because no barcode column is
          // selected.
          jt.setValueAt( rs.getString("sifart"),i,1); // bar
          jt.setValueAt( new Integer(rs.getString("sifart")),i,2); // sifra
          jt.setValueAt( rs.getString("nazart"),i,3); // naziv
          jt.setValueAt( rs.getString("jm"),i,4); // JM
          jt.setValueAt( new Double(rs.getString("kolizl")),i,5); // kol
          jt.setValueAt( new Double(rs.getString("vpcije")),i,6); // cij
          jt.setValueAt( new Double(rs.getString("rabsta")),i,7); // rab
        }
 		    rs.close();
 		    stmt_read.close();

		        return  true;

    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    return true;
  }
          
  /**
   * Looks up the shop's partner name by joining ttrgovin to tpartner. A missing row shows a red
   * message, puts the not-found text in w_naztrg, moves focus and returns false. An exception is
   * printed and still returns true.
   */
  private boolean citaj_trgovinu() {
    try {
      String sql = " select t1.poduzece "+
                          ",        t1.siftrg  "+
                          ",        t1.sifpart "+
                          ",        t2.nazpart1 "+
                          "   from ttrgovin t1 ,tpartner t2 "+
                          " where t1.poduzece = "+w_poduzece.trim() +" and "+
                          "   t2.poduzece = "+w_poduzece.trim() +" and "+
                          "   t1.siftrg   = "+w_siftrg.getText().trim()+" and "+
                          "   t1.sifpart = t2.sifpart "+
                          " order by 1,2";
			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql); 
			if(rs.next()) 
			{
         w_naztrg.setValue(rs.getString("nazpart1"));      

 		    rs.close();
 		    stmt_read.close();

        return  true;
      }
      else
      {
         poruka.setForeground(Color.red);
                                                  poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
         w_naztrg.setValue("Trgovina misteriozno nestala !! ");
	       w_siftrg.requestFocus();
 		   rs.close();
 		   stmt_read.close();
         return false;
      }
		}
		catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    }
    return true;
  }
  /**
   * Same pattern for the warehouse name from tskladis: false only when no row matches, true on
   * success or exception.
   */
  private boolean citaj_skladiste() {
    try {
         String sql = " select sifskla, "+
                      "        nazskla  "+
                      " from tskladis "+
                      " where poduzece = "+w_poduzece.trim() +
                      " and   sifskla   = "+w_sifskla.getText().trim()+
                      " order by 1,2";
			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql); 
			if(rs.next()) 
			{
         w_nazskla.setValue(rs.getString("nazskla"));      

 		    rs.close();
 		    stmt_read.close();

        return  true;
      }
      else
      {
         poruka.setForeground(Color.red);
                                                  poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
         w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
         w_sifskla.requestFocus();
 		   rs.close();
 		   stmt_read.close();
         return false;
      }
		}
		catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
       }
       return true;
  }
  /**
   * Accepts only tvrprom rows with oznaka 2. Columns are read by position: 3 is the name and 4 to
   * 7 fill the tvrprom_ flags, so the column order of the table matters.
   */
  private boolean citaj_sifprom() {
    try {
			String sql = "select * from tvrprom "+
                   " where      poduzece = "+w_poduzece +" and "+
                   " oznaka   =  2 "+
                   "and  sifprom  = "+w_sifprom.getText();

			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql); 
			if(rs.next()) 
			{
         w_nazprom.setValue(rs.getString(3));
        tvrprom_oznaka    =  Integer.parseInt(rs.getString(4));
        tvrprom_dalicije    = Integer.parseInt(rs.getString(5));
        tvrprom_zalumin   = Integer.parseInt(rs.getString(6));
        tvrprom_vpcije	 = Integer.parseInt(rs.getString(7));

 		    rs.close();
 		    stmt_read.close();

        return  true;
      }
      else
      {
         poruka.setForeground(Color.red);
                                                  poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
 		   rs.close();
 		   stmt_read.close();

	       w_sifprom.requestFocus();
         return false;
      }
		}
		catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    }
    return true;
  }
  /**
   * Loads partner name, vlapart and pdvbroj for the code in w_sifpart; a missing partner gives a
   * red message, moves focus and returns false.
   */
  private boolean citaj_sifpart() {
    try {
			String sql = " select * from tpartner "+ 
                   " where sifpart  = "+w_sifpart.getText() +
                   "   and poduzece = "+w_poduzece.trim();          

			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql); 
			if(rs.next()) 
			{
         w_nazpart1.setValue(rs.getString("nazpart1"));
         w_vlapart = rs.getString("vlapart");
         w_pdvbroj = rs.getString("pdvbroj");

 		   rs.close();
 		   stmt_read.close();
        return  true;
      }
      else
      {
        poruka.setForeground(Color.red);
                                                  poruka.setText(Fun.Convert("Partner ne postoji ! "));

	      w_sifpart.requestFocus();
 		  rs.close();
 		  stmt_read.close();
        return false;
      }
		}
		catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    }
    return true;
  }
  /**
   * Reads the tax calculation type. dalipdv is stored, and sifosl replaces tira_sifosl only when
   * it is non-zero, so the default 8 stays otherwise.
   */
  private boolean citaj_obracpp() {
    try {
         String sql = " select sifobrac, "+
                          "        nazobrac, "+
                          "        dalipdv , "+
                          "        sifosl   "+
                          " from tobracpp "+
                          " where poduzece = "+w_poduzece.trim() +
                          "   and sifobrac = "+w_obracpp.getText().trim()+
                          " order by 1,2";

         System.out.println(sql);
			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql); 
			if(rs.next()) 
			{
        w_nazobracpp.setValue(rs.getString("nazobrac"));      
        tobracpp_dalipdv   =  rs.getInt("dalipdv");
        System.out.println("tobracpp = "+tobracpp_dalipdv);
      if  ( Fun.myGetInt(rs,"sifosl") !=0)        tira_sifosl = Fun.myGetInt(rs,"sifosl");
        tira_siftran   =  Fun.myGetInt(rs,"siftran");

 		    rs.close();
 		    stmt_read.close();

        return  true;
      }
      else
      {
         poruka.setForeground(Color.red);
                                                  poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
         w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
         w_obracpp.requestFocus();
 		   rs.close();
 		   stmt_read.close();

         return false;
      }
		}
		catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    }
    return true;
  }
  /**
   * Returns the new document number, or -1 after any failure. args[3] becomes the warehouse code
   * used for per-unit numbering, and args[7] becomes work_siftrg.
   */
  public int pretvorba(String[] args,Mp55p02_1 w_this) {
    work_siftrg = args[7].trim();
    w_sifskla.setText(args[3].trim());

    try {
      // With autocommit off, the counter update, the header and all lines are committed or rolled
      // back together.
      con.setAutoCommit(false);
      // No query result means nothing can be processed; the user is told and -1 is returned.
      if(!citaj_podatke(work_siftrg)) 
      {
        Fun.MsgDialog(null, "NEMA PODATAKA ZA OBRADU !!");
        return -1;
      }
      System.out.println("INSERTISEM");
      wbrojac     = 999;
      int i = 0;
      insert_brstaiz = 0;
      // True until the first row is handled; it decides both the one-time header work and whether
      // an empty result counts as an error.
      boolean prvi_prolaz = true; 
      for(;;) 
      {
        // End of rows: with no row seen at all the run fails and rolls back, otherwise everything
        // written so far is committed.
        if(!rs_podaci.next()) 
        { 
          if (prvi_prolaz)
          {
            throw new Exception(" Greska kod pretvorbe - Nema podataka za obradu  !!\n"+w_greska);
          }
          con.commit();	
          break;
        }
        // Each article code goes to the debug log before its figures are computed.
        Fun.MyDebug(Fun.myGetInt(rs_podaci,"sifart")+"");
        if (Fun.myGetInt(rs_podaci,"sifart")==142925) Fun.MyDebug("debugerrrr");
        // Both figures are computed for every article, before the header exists, from the same
        // w_dana window.
        double w_izlaz     = citaj_izlaz (Fun.myGetInt(rs_podaci,"sifart"),w_dana);
        double w_potrazuje = citaj_potrazuje (Fun.myGetInt(rs_podaci,"sifart"),w_dana);
        // Order matters here. citaj_dalioj sets w_dali_300, which both counter queries use, and
        // the number must be read and advanced before the header uses it. Example: tbroj holds 57,
        // so the order becomes 57 and tbroj is set to 58.
        if ( prvi_prolaz )
        {
          if (!citaj_dalioj()                 ) throw  new Exception(" Greska citaj_dalioj !!\n"+w_greska);
          if (!citaj_broj_izdatnice()         ) throw  new Exception(" Greska citaj_broj_izdatnice !!\n"+w_greska);
          if (!update_broj_izdatnice()        ) throw  new Exception(" Greska update_broj_izdatnice() !!\n"+w_greska);
          if (!dodaj_glavu_izdatnice(args)    ) throw  new Exception(" Greska dodaj_glavu_izdatnice() !!\n"+w_greska);
          prvi_prolaz = false;
        }
        // A failed line aborts the whole run, and w_greska carries the driver message into the
        // exception text.
        if (!dodaj_stavku_izdatnice(args,w_izlaz,w_potrazuje)) 
        {
          throw new Exception(" Greska kod pretvorbe - dodaj stavku izdatnice !!\n"+w_greska);
        }
        prvi_prolaz = false;
      } 
      
      } catch (Exception sqle)
      {
             try { 
        		  con.rollback();
                con.setAutoCommit(true);
            System.out.println("rollback");
            Greska(sqle.getLocalizedMessage());
                }
                catch (Exception e) {}
              return -1;
         }


          // Restores autocommit after the commit so later work on the shared connection is not
          // left inside a transaction.
          try { 
    		  con.setAutoCommit(true);
           }
             catch (Exception e) {}
     return insert_brojizd;
    }
 
    /**
     * Runs in two steps. It first reads the article (sifpor, ambalaza, pet) with an optional price
     * row for the shop code in w_sifskla, then the newest tax rate row for that sifpor valid on
     * the issue date. It returns false when either lookup finds nothing or throws.
     */
    private  boolean read_art_za_insert (String s) {
    System.out.println("Artikal artikal");
    String ddd;
    String dday;
    String dmonth;
    String dyear;
    String novi_datum;
    try {
         String sql = "select t1.sifart "+
                  "  ,    t1.nazart  "+
                  "  ,    t1.ambalaza  "+
                  "  ,    t1.sifpor  "+
                  "  ,    t2.cijena1 "+
                  "  ,     t1.pet   "+
                  "    from tartikli t1 left join tcijene t2 on "+ 
                  "                   t1.sifart   =  t2.sifart   and "+
                  "                   t1.poduzece =  t2.poduzece     "+
                  "                     and     t2.siftrg    = "+w_sifskla.getText() +" "+
                  " where " +
                  "        t1.sifart    = "+s.trim()+
                  " and     t1.poduzece  = "+w_poduzece;

         System.out.println(sql);
         Statement stmt_read = con.createStatement(); 
         ResultSet rs = stmt_read.executeQuery(sql); 
         if (!rs.next()) 
         {
            poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
             stmt_read.close(); 
             return false;
         }
         else
         {
         System.out.println("Artikallllllllll");
           tartikli_sifpor    = Integer.parseInt(rs.getString("sifpor"));
           tartikli_ambalaza  =rs.getString("ambalaza");
           tartikli_pet  =rs.getDouble("pet"); 
           stmt_read.close(); 
         }  
     
       // Resets the local date parts, so a failed split below leaves single spaces rather than old
       // values.
       ddd = " ";    
       dday = " ";    
       dmonth = " ";    
       dyear = " ";    
       novi_datum = " ";
    } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
    }
    try {
        // Splits dd/MM/yyyy text by position and reorders it to yyyy-MM-dd for a quoted SQL date
        // literal.
        try{
            ddd    = w_datizd.getText().trim();
            dday   = ddd.substring(0,2);
            dmonth = ddd.substring(3,5);
            dyear  = ddd.substring(6);
        } catch(Exception sqlf)  {System.out.println(sqlf);}
        novi_datum =  dyear  +"-"
                  + dmonth +"-"
                  + dday;   
         // Rows valid on or before the date, newest first; only the first row is read, so the
         // latest applicable rates win.
         String sql = "select * from tporstop where "+
                        "       sifpor   = "+tartikli_sifpor +"" +
                        " and  poduzece =    "+w_poduzece+""+
                        " and  datum_vazenja <=  '"+novi_datum+"'"+
                        " order by datum_vazenja desc"; 

         Statement stmt_read = con.createStatement(); 
         ResultSet rs = stmt_read.executeQuery(sql); 
         if (!rs.next()) 
         {
           poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
           stmt_read.close(); 
           return false;
          }
          else
          {
            System.out.println("Naso porezzzz"); 
            tporstop_stopa1 = (Double.parseDouble(rs.getString("stopa1").trim()));
            tporstop_oznaka1   =  rs.getString("oznaka1").trim();
            tporstop_stopa2 = (Double.parseDouble(rs.getString("stopa2").trim()));
            tporstop_oznaka2   =  rs.getString("oznaka2").trim();
            tporstop_stopa3 = (Double.parseDouble(rs.getString("stopa3").trim()));
            tporstop_oznaka3   =  rs.getString("oznaka3").trim();
            tporstop_stopa4 = (Double.parseDouble(rs.getString("stopa4").trim()));
            tporstop_oznaka4   =  rs.getString("oznaka4").trim();
            stmt_read.close(); 
        }
      } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        return false;

      }
    return true;
  }  
    
  /**
   * Inserts one order line for the current rs_podaci row into tnarstad_mp, using the demand
   * figures computed by the caller. It returns false and stores the message in w_greska on any
   * failure.
   */
  private boolean dodaj_stavku_izdatnice(String[] args,double w_izlaz,double w_potrazuje) {
    try {
         // Fills the tartikli_ and tporstop_ fields; the line below is inserted whatever this
         // returns.
         read_art_za_insert(Fun.myGetString(rs_podaci,"sifart"));
         int w_bropri      = 0;
         int w_brstapri    = 0;
         String  w_datpri    = "";

         // Incremented before the insert so the first line gets stanar 1.
         insert_brstaiz++;
         PreparedStatement stmt = con.prepareStatement
         ("insert into tnarstad_mp "+
                    "( poduzece "+
                    ",  brojnar "+
                    ",  godnar  "+
                    ",  siftrg  "+
                    ",  stanar  "+

                    ",  datlag  "+
                    ",  dana    "+
                    ",  sifgrup "+
                    ",  sifart  "+
                    ",  sifpart "+

                    ",  kolnar  "+
                    ",  sugerira"+
                    ",  kolzal  "+
                    ",  izlaz   "+
                    ",  potrazi "+

                    ",  uknar   "+
                    ",  kolula  "+
                    ",  cjen    "+
                    ",  lani    "+
                    ",  predlani"+

                    ",  novikat "+
                    ",  novikat1   "+
                    ",  dobavljac1 "+
                    ",  dobavljac2 "+
                    ",  maxzal) "+
                    "values (  "+
                    " ?,?,?,?,?, "+
                    " ?,?,?,?,?, "+
                    " ?,?,?,?,?, "+
                    " ?,?,?,?,?, "+
                    " ?,?,?,?,? )");

         // Company, year and shop come from the caller's string parameters and must parse as
         // integers, otherwise the line fails.
         stmt.setInt    (1   ,  Integer.parseInt(w_poduzece) );
         stmt.setInt    (2   ,  insert_brojizd );
         stmt.setInt    (3   ,  Integer.parseInt(w_godina) );
         stmt.setInt    (4   ,  Integer.parseInt(w_trgovina) );
         stmt.setInt    (5   ,  insert_brstaiz );

         // datlag is the issue date reordered to yyyy-MM-dd for java.sql.Date.valueOf; a split or
         // parse failure is only printed and parameter 6 is not set.
         try {
             this.ddd    = w_datizd.getText();
             this.dday   = ddd.substring(0,2);
             this.dmonth = ddd.substring(3,5);
             this.dyear  = ddd.substring(6);
             novi_datum =  dyear  +"-"
                       + dmonth +"-"
                       + dday;
             stmt.setDate   (6   ,  java.sql.Date.valueOf(novi_datum)  );
         } catch(Exception sqlf)  {System.out.println(sqlf);}
           // The line's dana column is always 0; the day window is stored only in the header.
           stmt.setInt    (7   ,  0 );
           stmt.setInt    (8   ,  Fun.myGetInt(rs_podaci,"sifrogr") );
           stmt.setInt    (9   ,  Fun.myGetInt(rs_podaci,"sifart") );
           // The sifpart column of every line is the work_siftrg value passed in args[7].
           stmt.setInt    (10  ,  Integer.parseInt(work_siftrg) );

       // Current stock for the shop from tzalihe_mp; it is subtracted from demand to give the
       // suggested quantity.
       double kolzal_500    = Fun.myGetDouble(rs_podaci,"kolzal");
       if (Fun.myGetInt(rs_podaci,"sifart")==128526) Fun.MyDebug("------");
       double za_naruciti = 0;
       // Ordered quantity starts at 0; only the suggestion (sugerira) is computed.
       stmt.setDouble (11  ,  0);
       // sugerira = demand minus stock. Example: demand 12 and stock 5 give 7, while demand 3 and
       // stock 5 give -2, because the result is not clamped at zero.
       stmt.setDouble (12  ,  (w_potrazuje - kolzal_500));
       stmt.setDouble (13  ,  Fun.myGetDouble(rs_podaci,"kolzal")   );
       stmt.setDouble (14  ,  w_izlaz   );
       stmt.setDouble (15  ,  w_potrazuje   );

       stmt.setDouble (16  ,  0   );
       stmt.setDouble (17  ,  Fun.myGetDouble(rs_podaci,"kolula")   );
       // Reorders the receipt date from yyyy-MM-dd to dd-MM-yyyy for Fun.myTo_Date; on any failure
       // d_dat stays empty.
       String d_dat  = "";
       try {
           String ddd     = Fun.myGetString(rs_podaci,"datpri");
           String dday    = ddd.substring(8);
           String dmonth  = ddd.substring(5,7);
           String dyear   = ddd.substring(0,4);
           String novi_datum =  dday  +"-"
                      + dmonth +"-"
                      + dyear;
            d_dat = novi_datum;
       } catch (Exception e) {
       }
       // The price stored in cjen is the receipt-line unit value (cijena2) passed through
       // Iznosi_old with the receipt date and the working year.
       double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_podaci,"cijena2"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));      
       stmt.setDouble (18  ,  x_euro   );
       stmt.setDouble (19  ,  Fun.myGetDouble(rs_podaci,"lani")   );
       stmt.setDouble (20  ,  Fun.myGetDouble(rs_podaci,"predlani")   );

       // New-category, supplier and similar columns get fixed filler values.
       stmt.setString (21   ,  " ");            // novikat
       stmt.setString (22   ,  " ");
       stmt.setInt    (23   ,  0 );
       stmt.setInt    (24   ,  0 );
       stmt.setDouble (25  ,  Fun.myGetDouble(rs_podaci,"maxzal"));

         stmt.executeUpdate ();
         stmt.close ();

     } catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             w_greska = sqle.getMessage();
             return false;
    }
    return true;
  }

  /**
   * Inserts the order header into tnarglad_mp with the number from insert_brojizd, today's date in
   * all three date columns and status 0.
   */
  private boolean dodaj_glavu_izdatnice(String[] args) {
    try {                                
         PreparedStatement stmt = con.prepareStatement
         ("insert into tnarglad_mp "+
                    "( poduzece  "+
                    ",  brojnar   "+
                    ",  godnar    "+
                    ",  siftrg    "+

                    ",  datnar    "+
                    ",  sifpart   "+
                    ",  sifprom   "+
                    ",  datobr    "+
                    ",  status    "+

                    ",  sysdat    "+
                    ",  komentar  "+
                    ",  kor_ime   "+
                    ",  izdatnica "+
                    ",  tip_nar   "+
                    ",   dana     )"

                    +" values (  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,? )"
                    );

         stmt.setInt    (1  ,  Integer.parseInt(w_poduzece)                 );
         stmt.setInt    (2  ,  insert_brojizd                 );
         stmt.setInt    (3  ,  Integer.parseInt(w_godina)    );
         stmt.setInt    (4  ,  Integer.parseInt(w_trgovina)  );

         
         
       // Replaces w_datizd with a new field holding the current date, so this and every later date
       // conversion in the run reads today.
       w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
       w_datizd.setValue(new Date());
         
       // The same text-to-SQL date conversion is repeated for datnar, datobr and sysdat, giving
       // all three the same value.
       try {
           this.ddd =    w_datizd.getText();
           this.dday =     ddd.substring(0,2);
           this.dmonth =   ddd.substring(3,5);
           this.dyear =    ddd.substring(6);
           novi_datum =  dyear +"-"
                     + dmonth +"-"
                     + dday;

           stmt.setDate   (5  ,  java.sql.Date.valueOf(novi_datum)  );
     } catch(Exception sqlf)  {System.out.println(sqlf);}

           // The header's sifpart is the shop code from w_trgovina, the same value stored in
           // siftrg.
           stmt.setInt    (6  ,  Integer.parseInt(w_trgovina.trim())            );

           
         // Movement code from configuration; any failure, including non-numeric text, falls back
         // to 99.
         int cfg_sifprom = 0;      
        try {cfg_sifprom =   Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp55p01","SIFPROM"));}
        catch (Exception sqle) {cfg_sifprom=99;}
        stmt.setInt    (7  ,  cfg_sifprom  );

        try {
          this.ddd =    w_datizd.getText();
          this.dday =     ddd.substring(0,2);
          this.dmonth =   ddd.substring(3,5);
          this.dyear =    ddd.substring(6);
	      novi_datum =  dyear +"-"
                    + dmonth +"-"
                    + dday;

          stmt.setDate   (8 ,  java.sql.Date.valueOf(novi_datum)                );
     	} catch(Exception sqlf)  {System.out.println(sqlf);}
           
           stmt.setInt    (9  ,  0               );// STATUS = 0
           
           try {
           this.ddd =    w_datizd.getText();
           this.dday =     ddd.substring(0,2);
           this.dmonth =   ddd.substring(3,5);
           this.dyear =    ddd.substring(6);
	       novi_datum =  dyear +"-"
                     + dmonth +"-"
                     + dday;

           stmt.setDate   (10 ,  java.sql.Date.valueOf(novi_datum)  );
     	 } catch(Exception sqlf)  {System.out.println(sqlf);}

           // The caller's SQL filter fragment is kept as the header comment, recording which
           // article selection produced the order.
           stmt.setString (11  ,  sql_robgrup  );            // komentar
           stmt.setString (12  ,  args[6]   );            // kor_ime
           stmt.setInt    (13  ,  0 );                    //izdatnica
           stmt.setInt    (14  ,  0 );                    //tip_nar
           stmt.setInt    (15  ,  w_dana );               // dana
           // The success text and colour are set before the insert runs.
           poruka.setForeground(Color.green.darker());
                                                  poruka.setText("Podaci dodani"); 
         stmt.executeUpdate ();
         stmt.close ();

     } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }
        
  /**
   * Reads the next free number for document type 360 in the working year. When w_dali_300 is 1,
   * the counter is kept per unit, so the condition on oj = w_sifskla is added. A missing row shows
   * a message and returns false.
   */
  private boolean citaj_broj_izdatnice() {
    try
    {
      String sql = "select broj  "+
                                             " from tbroj "+
                                             " where poduzece  = "+w_poduzece+
                                             "   and godina    = "+w_godina+
                                             "   and sifdok    = 360 ";
      	if (w_dali_300 == 1 )             sql =   sql+ "   and oj        = "+w_sifskla.getText();
        System.out.println("Citam iydatnicuuuuu");
	System.out.println(sql);
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
              if(rs.next()) {
                insert_brojizd = Integer.parseInt(rs.getString(1));
                System.out.println("broj izdatnice = "+insert_brojizd);
                } else
                  { 
                    poruka.setForeground(Color.red);
                                                  poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
                    rs.close();
                    stmt_read.close();
                    return false;
                  }

              rs.close();
              stmt_read.close();
       }
       catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
       }
   return true;        
  }
  /**
   * Writes the number plus one back with the same conditions, including the per-unit oj condition,
   * so it advances the same row that was read. It runs inside the transaction, so a later rollback
   * undoes it.
   */
  private boolean update_broj_izdatnice() {
   try
   {
   String pom = "";
      	if (w_dali_300 == 1 )             pom = "   and oj        = "+w_sifskla.getText();
       PreparedStatement stmt = con.prepareStatement
       ("update tbroj  "+
                   " set broj = ?    "+
                   " where poduzece  = "+w_poduzece+
                   "   and godina    = "+w_godina+
                   "   and sifdok    =  360 "+
                   pom);

       stmt.setInt    (1   ,  insert_brojizd + 1 );
       stmt.executeUpdate ();
       } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
       }
       return true;
  }
  
  /**
   * Reads the oj flag of document type 360 into w_dali_300, which switches the counter between
   * company-wide and per-unit. A missing definition returns false.
   */
  private boolean citaj_dalioj() {
   try
   {
      String sql = " select oj from tvrdokum where   "+
                                             "    poduzece = "+w_poduzece+
                                             " and    sifdok =  360 ";
	System.out.println(sql);
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
         if(rs.next()) {
            w_dali_300 = Integer.parseInt(rs.getString("oj"));
            System.out.println("broj izdatnice = "+insert_brojizd);
         } else
         { 
                    poruka.setForeground(Color.red);
                                                  poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
              return false;
         }

         rs.close();
         stmt_read.close();
       }
       catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
       }
       return true;
  }
/**
 * Returns the latest datnar from tnargla_mp for the shop and year, limited to tip_nar 50,
 * izdatnica above 0 and the partner given. It returns a single space when no row comes back and an
 * empty string after an exception.
 */
private String citaj_datum_zadnje_narudzbe(String work_siftrg) {
  String result = "";
   try {
      String sql = 
                 " select max(datnar) as datum  "+
                 " from tnargla_mp t1  "+
                         " where   t1.poduzece = "+w_poduzece+
                         "   and   t1.godnar   = "+w_godina+
                         "   and   t1.siftrg   = "+w_trgovina+
                         "   and   t1.tip_nar   =  50 "+
                         "   and   t1.izdatnica  > 0 "+
                         "   and   t1.sifpart   = "+work_siftrg;
        System.out.println(sql);
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
         if(rs.next()) {
           result = Fun.myGetString(rs,"datum");
           System.out.println("broj izdatnice = "+insert_brojizd);
           rs.close();
           stmt_read.close();
           return  result;
         }
         rs.close();
         stmt_read.close();
       return  " ";
     }catch (Exception sqle) 
     {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
     }
      return  "";
  }  
              
              
  /**
   * Starts from tartikli so every article of the company appears even without a stock row. Left
   * joins add stock for the working year and shop, min/max and history figures, the price row, and
   * the matching receipt line whose jnabvrije becomes cijena2.
   */
  private boolean citaj_podatke(String work_siftrg) 
  {
    try 
    {
      String sql = "select "+
              "    t1.poduzece "+
              ",   t2.sifart  "+
              ",   t1.siftrg  "+
              ",   t1.godzal  "+
              ",   t1.datinv  "+
              ",   t1.kolinv  "+
              ",   t1.vriinv  "+
              ",   t1.kolzal  "+
              ",   t1.vrizal  "+
              ",   t1.kolula  "+
              ",   t1.vriula  "+
              ",   t1.kolizl  "+
              ",   t1.vriizl  "+
              ",   t1.razlcije "+
              ",   t1.zadulaz "+
              ",   t1.zadizlaz "+
              ",   t1.prelula "+
              ",   t1.vripula "+
              ",   t1.prelizl "+
              ",   t1.vripizl "+
              ",   t1.ulazxdana  "+
              ",   t1.izlazxdana  "+
              ",   t1.ulazxdana2  "+
              ",   t1.izlazxdana2 "+
              ",   t4.maxzal "+
              ",   t4.minzal "+
              ",   t2.sifrogr"+
              ",   t2.sifartc"+
              ",   t3.datpri"+
              ",   t5.jnabvrije as cijena2 "+
              "   ,t4.lani "+
              "   ,t4.predlani  "+
              "  from tartikli t2   "+
              "  left join tzalihe_mp t1  "+
              " on  t1.poduzece = t2.poduzece "+
              "   and t1.godzal = "+w_godina+
              "   and t1.siftrg = "+w_trgovina+
              "   and t1.sifart  = t2.sifart "+
              "   left join tartikli_dodaciii t4  "+
              " on  t1.poduzece = t4.poduzece "+
              " and   t1.sifart  = t4.sifart "+
              " and   t1.siftrg  = t4.siftrg "+
              "   left join tcijene t3   "+
              " on  t1.poduzece = t3.poduzece "+
              " and t1.sifart  = t3.sifart "+
              " and t1.siftrg  = t3.siftrg "+
              "   left join tprista_mp t5  "+
              " on  t5.poduzece = t3.poduzece "+
              " and t5.sifart  = t3.sifart "+
              " and t5.siftrg  = t3.siftrg "+
              " and t5.datpri  = t3.datpri "+
              " and t5.bropri  = t3.bropri "+
              " and t5.brstapri  = t3.brstapri "+
              " where t2.poduzece = "+w_poduzece.trim()+
              sql_robgrup+
              " order by sifrogr asc , sifartc asc";

      Fun.MyDebug("----F5---->" +sql);

      Statement stmt_read = con.createStatement();
      // The statement is not closed here, because closing it would also close rs_podaci before
      // pretvorba reads it.
      rs_podaci = stmt_read.executeQuery(sql);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
        return true;
  }
    
            
/**
 * Returns the largest single-day outgoing quantity for the article within the last w_dana days, or
 * 0 when there is none or an error occurs. Retail issues come from tizdsta_mp for shop w_trgovina
 * and wholesale issues from tizdsta_vp for warehouse w_skladiste.
 */
private double citaj_izlaz(int work_sifart, int w_dana ) 
{
    double result = 0;
    try
    {
    String filter_datum = "";
    try
    {
       this.ddd =    w_datizd.getText().trim();
       this.dday =     ddd.substring(0,2);
       this.dmonth =   ddd.substring(3,5);
       this.dyear =    ddd.substring(6);

       novi_datum =  dyear +"-"
               + dmonth +"-"
               + dday;

     
       SimpleDateFormat f_datum = new SimpleDateFormat("yyyy-MM-dd");  
       Calendar calendar = Calendar.getInstance();
       // Calendar months are zero-based, hence the minus one; the date then moves back w_dana days
       // and is formatted as yyyy-MM-dd.
       calendar.set(Integer.parseInt(this.dyear), Integer.parseInt(this.dmonth) - 1,Integer.parseInt(this.dday));
       calendar.add(Calendar.DATE, w_dana * -1);
       String datum = f_datum.format(calendar.getTime());
       this.ddd =  datum;
       this.dday =     ddd.substring(8);
       this.dmonth =   ddd.substring(5,7);
       this.dyear =    ddd.substring(0,4);
       novi_datum =  dyear +"-"
               + dmonth +"-"
               + dday;


    } catch(Exception sqlf)  
        {
            // On failure novi_datum keeps whatever value it held before, and that value is used in
            // the filter below.
            System.out.println("erorr ra\u010dunaj  datumod 2");
            System.out.println(sqlf);
            }

          // Strictly greater than the cutoff, so with w_dana 30 the day exactly 30 days back is
          // excluded and today is included.
          filter_datum = "   and t1.datizl > '"+novi_datum+"' ";


      String sql = "select "+
                                             "   datizl , "+
                                             "   sum(kolizl) as izlaz   "+
                                             " from tizdsta_mp t1  "+
                                             " where t1.poduzece = "+w_poduzece.trim()+
                                             "   and t1.godizd = "+w_godina +
                                             "   and t1.sifskla = "+w_trgovina+
                                             "   and t1.sifart  = "+work_sifart+
                                             filter_datum+
                                             " group by datizl ";

	String sql1 = "select  "+
                                             "   datizl , "+
                                             "   sum(kolizl) as izlaz   "+
                                             " from tizdsta_vp t1,  tizdgla_vp t2 " +
                                             " where t1.poduzece = "+w_poduzece.trim()+
                                             "   and t1.godizd = "+w_godina +
                                             "   and t1.sifskla = "+w_skladiste+
                                             "   and t1.sifart  = "+work_sifart+
                                             filter_datum+
					                                   "   and   t2.poduzece = t1.poduzece "+
                                             "   and   t2.godizd   = t1.godizd"+
                                             "   and   t2.sifskla  = t1.sifskla  "+
                                             "   and   t2.brojizd  = t1.brojizd"+
                                             " group by datizl ";
            
           Fun.MyDebug("----izlaz dana--->" +sql);
           // union all keeps retail and wholesale rows separate, the outer query adds them per
           // day, and sorting by the total descending puts the peak day first. Example: day A has
           // retail 4 and wholesale 3, day B has 5, so the result is 7.
           String sql2 = " select sum(izlaz) as izlaz, datizl from ( "+
                          sql+" union all "+
                          sql1+ " "+
                          " ) t9 group by datizl order by  izlaz desc ";

   Statement stmt_read = con.createStatement(); 
   ResultSet rs = stmt_read.executeQuery(sql2); 

   // Only the first row, the peak day, is used; no rows leave the result at 0.
   if(rs.next()) 
   {
     result = result + Fun.myGetDouble(rs,"izlaz");
   }
   rs.close();
   stmt_read.close();      
   return result;
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return 0;
        }
    }
/**
 * Returns the total suggested quantity (sugerira) already recorded for the article in the shop's
 * order lines with an order date between the cutoff and today inclusive, or 0 on error.
 */
private double citaj_potrazuje(int work_sifart, int w_dana ) 
{
  double result = 0;
  String novi_datum1= "";
  try
  {
     if (work_sifart==142925) Fun.MyDebug("debugiram");
     String     filter_datum = "";
     try
     {
         this.ddd =    w_datizd.getText().trim();
         this.dday =     ddd.substring(0,2);
         this.dmonth =   ddd.substring(3,5);
         this.dyear =    ddd.substring(6);

         // novi_datum1 keeps today's date as the upper bound before the calendar shift replaces
         // the shared parts with the cutoff.
         novi_datum1 =  dyear +"-"
                 + dmonth +"-"
                 + dday;

         SimpleDateFormat f_datum = new SimpleDateFormat("yyyy-MM-dd");  
         Calendar calendar = Calendar.getInstance();
         calendar.set(Integer.parseInt(this.dyear), Integer.parseInt(this.dmonth) - 1,Integer.parseInt(this.dday));
         calendar.add(Calendar.DATE, w_dana * -1);
         String datum = f_datum.format(calendar.getTime());
         this.ddd =  datum;
         this.dday =     ddd.substring(8);
         this.dmonth =   ddd.substring(5,7);
         this.dyear =    ddd.substring(0,4);
         novi_datum =  dyear +"-"
                 + dmonth +"-"
                 + dday;


     } catch(Exception sqlf)  
     {
        System.out.println("erorr ra\u010dunaj  datumod 2");
        System.out.println(sqlf);
     }

     // Both ends are inclusive. Example: with w_dana 7, orders dated exactly 7 days back and today
     // both count.
     filter_datum = "   and t2.datnar >= '"+novi_datum+"' "+
                    "  and t2.datnar <= '"+novi_datum1+"' ";


    String sql1 = "select "+
                                             "   sum(sugerira) as izlaz   "+

                                             " from tnarsta_mp t1 , tnargla_mp t2   "+
                                             " where t1.poduzece = "+w_poduzece.trim()+
                                             "   and t1.godnar = "+w_godina +
                                             "   and t1.siftrg = "+w_trgovina+
                                             "   and t1.sifart  = "+work_sifart+
					     "   and   t2.poduzece = t1.poduzece "+
                                             "   and   t2.godnar   = t1.godnar"+
                                             "   and   t2.siftrg  = t1.siftrg  "+
                                             "   and   t2.brojnar  = t1.brojnar"+ 
                                             filter_datum;

        Fun.MyDebug("----potrazuje--->" +sql1);
        Statement stmt_read = con.createStatement(); 
        ResultSet rs = stmt_read.executeQuery(sql1); 

        // sum without GROUP BY yields a single row, and its value is added to the result.
        if(rs.next()) 
        {
            result = result + Fun.myGetDouble(rs,"izlaz");
        }
        rs.close();
        stmt_read.close();      
        return result;
  }
  catch (Exception sqle)
   {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return 0;
  }
    }
   
  /**
   * Shows the message in a dialog owned by this frame.
   */
  private void Greska(String errmsg) {
  Fun.ErrDialog(this.f1,errmsg);
  return;
  }


/**
 * Entry point used by the calling program; it builds and shows the frame, and any construction
 * failure is only printed.
 */
public static void main(String[] args, Mp55p02_1 w_this) {

		try {
					Mp55p02_o frm = new Mp55p02_o(args,w_this);
					frm.setVisible(true);
		   }
       catch (Exception ep)
       {
        ep.printStackTrace();
        System.out.println("Error in main");
       }
  }
}

package hr.obradex.mpvp.vp04p01;

import hr.obradex.mpvp.vp03p01.Vp03p99_11;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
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
import javax.swing.text.MaskFormatter;

/**
 * Runs as a window of its own: main builds it from the command-line array and makes it visible. It
 * implements ActionListener, but each button is wired to its own anonymous listener.
 */
public class Vp04p01_5 extends MyJFrame  implements  ActionListener 
{	
	/**
	 * Filled from IniXml.opcije in the constructor; a missing key reads as "N/A", except
	 * dateFormat, which defaults to dd/MM/yyyy. That pattern drives both the date fields' display
	 * and the fixed-position substring conversion every insert method uses.
	 */
	public String
			w_prghelp    = "Vp04p01_5",helpDirectory   ="",databaseDirectory ="",
					sNameOfPdf="",acrobatpath ="" ,pdfDirectory ="",
					dbDriver="",dbUrl="",dbUser="",dbPassword="" ,dateFormat="";
		/**
		 * con is opened in the constructor and closed by the window listener; every query and the
		 * whole pretvorba transaction run on it. It stays null when loading the driver or
		 * connecting fails.
		 */
		public Connection con,con1; 
		public String 
		naziv_cjenika ="Rekapitulacija primki";
		
		/**
		 * Written into tira.sifosl. It starts at 8, and citaj_obracpp replaces it with
		 * tobracpp.sifosl only when that value is non-zero, so a zero there keeps 8.
		 */
		int tira_sifosl = 8;
		/**
		 * Written into tira.siftran; citaj_obracpp overwrites it with whatever Fun.myGetInt
		 * returns for siftran.
		 */
		int tira_siftran = 1;
		
		public String url_dbf ="";
		public ResultSet rs1  =null ;
		public ResultSet rs2  =null ;
		public ResultSet rs3  =null ;
		public ResultSet rs4  =null ;
		public Statement stmt_read =null ;
		public Statement stmt_read_plu =null ;
		public Statement stmt_read_barcode =null ;
		public String databaseDriverName_dbf = "";
		public int wbrojac =0;
		public int wbrojac_por =0;
		protected JLabel   poruka1          ;	
		protected JLabel   poruka2          ;	
		protected JLabel   poruka3          ;	
		public String sql_where="";
		/**
		 * Set by citaj_dalioj from tvrdokum.oj for document types 300, 310 and 600. A value of 1
		 * makes the matching tbroj read and update add an "oj = ?" condition bound to w_sifskla,
		 * so numbering is kept per warehouse instead of per company; w_dali_600 also picks the oj
		 * of the tira row.
		 */
		public int w_dali_300 =0;
		public int w_dali_310 =0;
		public int w_dali_600 =0;
		/**
		 * Set to 1 when a startup parameter does not parse or ctrl_ponuda rejects the ponuda; the
		 * OK button is added to the window only while it is still 0.
		 */
		public int w_error =0;
 		/**
 		 * Reference to this window, used as the owner of the error dialog in Greska.
 		 */
 		public Vp04p01_5 f1; 
 		
 		
  	 	public  JFormattedTextField w_datum;
 		public ResultSet rr1;
 			
 		
		public JFormattedTextField w_datdvo;
		public JFormattedTextField w_brojizd;
		public JFormattedTextField w_datizd;
		public JFormattedTextField w_sifpart;
		public JFormattedTextField w_nazpart1;
		public JFormattedTextField w_sifskla;
		public JFormattedTextField w_rabgla;
		public JFormattedTextField w_nazskla;
		public JFormattedTextField w_sifprom;
		public JFormattedTextField w_nazprom;
		public JFormattedTextField w_siftrg;
		public JFormattedTextField w_naztrg;
		public JFormattedTextField w_primka;
		public JFormattedTextField w_obracpp;
		public JFormattedTextField w_nazobracpp;
		public JFormattedTextField w_dvo;
		public JFormattedTextField w_nacin_otp;
		public JTextArea w_komentar;
		public JFormattedTextField w_sysdat;
		/**
		 * p_* and w_* both start as copies of param[0..6]; the database methods bind the w_*
		 * copies.
		 */
		public String  p_poduzece ="0",
	               p_nivo ="0",
	               p_skladiste ="0",
	               p_trgovina ="0",
	               p_godina ="0",
	               p_status ="0",
	               p_operater ="";
		public String  w_poduzece ="0",
	               w_nivo ="0",
	               w_skladiste ="0",
	               w_trgovina ="0",
		    	   w_godina ="0",
		    	   w_status ="0",
		    	   w_operater ="";
		public String  w_tipizda  ="0";
		public String  w_bropri_param  ="";		   
		/**
		 * Number of the ponuda, from param[8]. ctrl_ponuda and update_ponuda find the tpredgla_vp
		 * header with it, while insert_brojizd, which starts with the same number, is later
		 * replaced by the new izdatnica number.
		 */
		public String  w_ponuda  ="0";
	    public Object [][] porezi;
	    
	    /**
	     * Holds the ponuda lines. citaj_izdatnicu fills rows from 0 without gaps, and pretvorba
	     * treats a row as a line while its column 1 is non-empty. Column 0 is the 1-based row
	     * number as text, 2 the article code as an Integer, 3 the name, 4 the unit, 5 the
	     * quantity, 6 the price and 7 the discount percent.
	     */
	    private JTable jt;
		/**
		 * w_y is the table row that every per-line method reads; pretvorba sets it before calling
		 * them for a line.
		 */
		public  int w_mijenjanje=0,w_y=0,w_editor=0,w_editor1=0;
		public String w_filter="";
		
		/**
		 * Status line: red for errors, dark green after inserts. Many lookups report a failure
		 * only here and still let the caller go on.
		 */
		protected JLabel   poruka           ;	
		protected JLabel   dummy            ;	
		public String werrmsg=" ";
		public JFormattedTextField w_sifartod;
		
	 	public final JButton  wartikli ;
		public JComponent p_artikal;
		/**
		 * Copied from columns 4 to 7 of the tvrprom row in citaj_sifprom.
		 */
		public int tvrprom_oznaka, 
			tvrprom_dalicije,
			tvrprom_zalumin,
			tvrprom_vpcije;
			
		/**
		 * Rates and marks from the newest tporstop row valid on the izdatnica date, loaded per
		 * line by read_art_za_insert; only stopa1 enters the tax amounts computed in this class.
		 */
		public double tporstop_stopa1; 
		public String tporstop_oznaka1 ;
		public double tporstop_stopa2; 
		public String tporstop_oznaka2 ;
		public double tporstop_stopa3; 
		public String tporstop_oznaka3 ;
		public double tporstop_stopa4; 
		public String tporstop_oznaka4 ;
		
	    //////////////////////////////
		//// Mp zalihe
		//////////////////////////////
		public double old_kolicina=0,
				old_mpcije=0,
				old_kolicina_vp=0,
				old_mpcije_vp=0,
				old_kolicina_mp=0,
				old_mpcije_mp=0,
				new_kolicina=0,
				new_mpcije=0;
		
			/**
			 * Stock row values read just before tzalihe_mp is updated, by dodaj_zalihe and by
			 * dodaj_stavku_izdatnice. They are set to 0 before each read, so a missing row counts
			 * as empty stock.
			 */
			public double
			tzalihe_kolzal=0,
			tzalihe_vrizal=0,
			tzalihe_kolizl=0,
			tzalihe_vriizl=0,
			tzalihe_razlcije=0,
			tzalihe_kolula=0,
			tzalihe_vriula=0;
	    
	    public double w_kolicna=0,
	    	w_stcije=0,
			w_mpcije=0,
			w_pstp=0,
			c_pom = 0,
			c_pom1=0,
			w_ukupno=0,
			w_ukupno_por=0;
	    
	    /**
	     * Document numbers drawn from tbroj inside pretvorba: insert_brojizd (type 300),
	     * insert_brojfak (310), insert_bropri (200), insert_mp_bropri (500), insert_mp_brtrgok
	     * (550) and insert_redbri (600, only when w_dali_ira is 1). Each holds the counter's
	     * current value, and the matching update stores that value plus 1.
	     */
	    public int insert_bropri=0,insert_brojizd=0,insert_brojfak =0,
	    		insert_mp_bropri=0,insert_mp_brtrgok=0,insert_redbri=0;
	    /**
	     * Line counter for tizdsta_vp.brstaiz. pretvorba resets it to 0 and dodaj_stavku_izdatnice
	     * adds 1 before each insert, so it equals table column 0 as long as the loaded rows have
	     * no gaps.
	     */
	    public int insert_brstaiz=0;
	    /**
	     * Article data loaded by read_art_za_insert for the current line. An ambalaza of "U" skips
	     * the stock updates and the receipt-line inserts; tartikli_pet is multiplied by the
	     * quantity to get the pet amounts.
	     */
	    public String tartikli_ambalaza ;
	    public int tartikli_sifrogr ;
	    public int tartikli_sifpor ;
	    public double tartikli_kolicina ; 
	    public double tartikli_pet=0; 
	    /**
	     * Discount percent of the current line, read from column 7 in dodaj_stavku_izdatnice and
	     * reused by the tira methods for the same row.
	     */
	    public double temp_rabsta;
	    
	    /**
	     * Set from tpartner.vlapart by citaj_sifpart. citaj_ugovor uses it, not w_sifpart, as the
	     * partner key into tugovori, and it is parsed into tizdgla_vp.vlapart; w_pdvbroj goes into
	     * tira.maticni.
	     */
	    public String w_vlapart;
	    public String w_pdvbroj="";
	    /**
	     * Costing values filled by puni_kk for the current line and written into tprista_vp and
	     * tprista_mp. In puni_kk discounts, costs, margin and pet are always 0, so for price P and
	     * rate R: kk_fakcije = kk_jfakvrije = kk_jnabvrije = P, kk_jporez = kk_vporez = P*R/100
	     * and kk_mpcije = P + P*R/100.
	     */
	    public int kk_formula=1;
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
		
		/**
		 * Written by puni_kk and dodaj_stavku_izdatnice. That method also declares locals named
		 * w_vpcije and w_marza, so only its this.-qualified writes reach these fields.
		 * w_pocetna_vpcije ends each line equal to the column 6 price set by puni_kk.
		 */
		double w_vpcije=0;
		double w_marza=0;
		double w_pocetna_vpcije = 0;
	    /**
	     * Scratch strings for the conversion of dd?MM?yyyy field text to yyyy-MM-dd, repeated in
	     * the insert methods. They are shared, and each use recomputes them from the field it
	     * reads.
	     */
	    public String ddd;
		public String dday;
		public String dmonth;
		public String dyear;
		public String novi_datum;	
		
		
		
		public String temp_art="";
	    public int temp_calc =0;
	    public int win_calc =0;
		/**
		 * Headers for the eight columns that getFileStats builds and citaj_izdatnicu fills.
		 */
		String[] titles= {"Red.\nbr","Barcod","Artikal"," Naziv artikla ","JM",Fun.Convert("Koli~ina"),"Cijena","Rabat"};

		/**
		 * Set by read_chk from the first tchk row for program Vp03p02_1. A value of 1 turns on
		 * type 600 numbering, the tira write for the first converted line and the Vp03p99_11
		 * posting after commit.
		 */
		public int    w_dali_ira=0;
		/**
		 * min(sifpor) over tporstop rows with status 0, read by dodaj_ira and parsed into
		 * tira.sifpor.
		 */
		public String w_sifpor="";
		/**
		 * Totals of an existing tira row, loaded by dodaj_ira and used by mijenjaj_glavu_fakture
		 * as the base each update adds to; cl15 is the rate-22 pair, neoporez the zero-rated base
		 * and neostalo the pet total.
		 */
		public double
		    w_ira_ukupno=0,
		    w_ira_osnovica22=0,
		    w_ira_porez22=0,
		    w_ira_osnovica0=0,
		    w_ira_osnovica10=0,
		    w_ira_porez10=0,
		    w_ira_osnovica23=0,
		    w_ira_porez23=0,
		    w_ira_pet=0,
		    w_ira_osnovica25=0,
		    w_ira_porez25=0,
		    w_ira_osnovica5=0,
		    w_ira_porez5=0,
		    w_ira_osnovica13=0,
			w_ira_porez13=0;

		/**
		 * From tobracpp.dalipdv. A value of 1 computes tax from stopa1 and books it by rate; any
		 * other value zeroes the tax and sends the base to neoporez in tira. It stays 1 when
		 * citaj_obracpp finds no row.
		 */
		public int tobracpp_dalipdv =1;
		/**
		 * Last error text from the line methods; pretvorba appends it to the Exception message
		 * that Greska shows.
		 */
		public String w_greska="";
		/**
		 * From Fun.GetCheck for Vp03p01/VRPLAC in the constructor and written to
		 * tizdgla_vp.vrplac; it stays 0 when that call or the parse throws.
		 */
		public int w_vrplac=0;
		/**
		 * Filled by citaj_ugovor from the partner's tugovori row.
		 */
		String tugovor_datvaz ="";
		double tugovor_cijena =0.0;
		double tugovor_rabat =0.0;
		int tugovor_zad_cije =0;
		int tugovor_s_izdatnica =0;
		int tugovor_s_racun=0;
		int tugovor_s_narudzba=0;
		int tugovor_s_ponuda=0;
		int tugovor_s_radnal=0;
	
		 /**
		  * Needs at least eleven entries: param[0..6] go to both the p_* and w_* fields, param[7]
		  * to w_tipizda, param[8] is the ponuda number and param[10] the warehouse code; param[9]
		  * is not read. param[10] is printed outside the guarded block below, so a shorter array
		  * makes the constructor throw.
		  */
		 public    Vp04p01_5(String param[]) throws ParseException 
	     {
	                     super.setTitle("Pretvorba ponude u fakturu");
	                     f1=this;
	                     setSize(400,150); 
	   					 Fun.center(this);		
	   					 
	   					p_poduzece =param[0];
	   					p_nivo =param[1];
	   					p_skladiste =param[2];
	   					p_trgovina =param[3];
	   					p_godina =param[4];
	   					p_status =param[5];
	   					p_operater =param[6];
	   					
	   					w_poduzece =param[0];
	   			                w_nivo=param[1];
	   			                w_skladiste=param[2];
	   			                w_trgovina=param[3];
	   			                w_godina=param[4];
	   			                w_status=param[5];
	   			                w_operater=param[6];
	   			                w_tipizda =param[7];
	   			                w_ponuda  =param[8];
	   					 
	   					
                // A failure here is only printed; construction goes on with whatever IniXml.opcije
                // then returns for the keys below.
                try
		        {
			        IniXml.IniXml();
			    }
                catch (Exception ep)
		        {
			        ep.printStackTrace();
			    }  
                
                helpDirectory       =IniXml.opcije.get("helpDirectory","N/A");
                databaseDirectory   =IniXml.opcije.get("databaseDirectory","N/A");
                pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
                acrobatpath =IniXml.opcije.get("acrobatpath","N/A");
                dbDriver = IniXml.opcije.get("dbDriver","N/A");
                dbUrl = IniXml.opcije.get("dbUrl","N/A");
                dbUser = IniXml.opcije.get("dbUser","N/A");
                dbPassword = IniXml.opcije.get("dbPassword","N/A");
                dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

				sNameOfPdf =pdfDirectory + naziv_cjenika + ".pdf";						
				
				// Loads the configured driver class by name and connects. On failure con stays
				// null; the later lookups catch their own errors, and ctrl_ponuda's failed query
				// returns false, which sets w_error and leaves OK out of the window.
				try 
				{
				  	 String  databaseDriverName = dbDriver ;         
					 Class.forName (databaseDriverName).newInstance();
						con = DriverManager.getConnection (dbUrl, dbUser, dbPassword); 
 	      		}	
	      		catch (Exception sqle) 
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
		      	}
				
				// Closes the shared connection when the window closes; any exception, including
				// one from a null con, is ignored.
				addWindowListener ( new WindowAdapter() 
				{
				 public void windowClosing( WindowEvent e )
				 {
					try 
					{ 
					  con.close(); 
					}
					catch (Exception e1) {};
				 }
				});	  
				
				try
				{
				   w_vrplac = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","VRPLAC"));
				} catch (Exception e1) {};
				
			         // None of these DecimalFormat patterns has a grouping separator, so the field
			         // texts parse back with Integer.parseInt and sqlInt; w_rabgla uses the
			         // two-decimal posto pattern and is read with MyDouble.parseDouble instead.
			         DecimalFormat posto          = new DecimalFormat("##0.00");
			         DecimalFormat f_sifra        = new DecimalFormat( "###0"); 
				     // Mask of 30 '*' characters, each accepting any character; f_dost below is
				     // the same with 15.
				     MaskFormatter f_naziv        = new MaskFormatter("******************************"); 
			         DecimalFormat f_brdok        = new DecimalFormat( "#####0");  
				     MaskFormatter f_dost         = new MaskFormatter("***************"); 
                     DecimalFormat  f_sifart       = new DecimalFormat("########0");	                        
			         
			         w_sifartod        =new  JFormattedTextField(f_sifart);
			         w_sifartod.setValue(new Integer(0));
			         
			         w_brojizd         =new  JFormattedTextField(f_brdok);
			         w_brojizd.setValue(new Integer(0));
			         
			         
					 // All three date fields use the configured dateFormat. The insert methods cut
					 // their text at fixed positions, so the pattern must keep a two-digit day at
					 // position 0, a two-digit month at position 3 and the year from position 6.
					 w_datizd          =new  JFormattedTextField(new SimpleDateFormat(dateFormat));
					 w_datizd.setValue(new Date());
					 w_datdvo          =new  JFormattedTextField(new SimpleDateFormat(dateFormat));
					 w_datdvo.setValue(new Date());
					 w_sysdat          =new  JFormattedTextField(new SimpleDateFormat(dateFormat));
					 w_sysdat.setValue(new Date()); 
					 
					 w_sifpart         =new  JFormattedTextField(f_sifra);
					 w_sifpart.setValue(new Integer(0));
					 w_nazpart1        =new  JFormattedTextField(f_naziv);
					 w_nazpart1.setValue(new String(""));
					 w_sifskla         =new  JFormattedTextField(f_sifra);
					 w_sifskla.setValue(new Integer(0));
					 w_rabgla          =new  JFormattedTextField(posto);
					 w_rabgla.setValue(new Double(0));
					 w_nazskla         =new  JFormattedTextField(f_naziv);
					 w_nazskla.setValue(new String(""));
					 w_sifprom         =new  JFormattedTextField(f_sifra);
					 w_sifprom.setValue(new Integer(0));
					 w_nazprom         =new  JFormattedTextField(f_naziv);
					 w_nazprom.setValue(new String(""));
					 w_siftrg          =new  JFormattedTextField(f_sifra);
					 w_siftrg.setValue(new Integer(0));
					 w_naztrg          =new  JFormattedTextField(f_naziv);
					 w_naztrg.setValue(new String(""));
					 w_primka          =new  JFormattedTextField(f_brdok);
					 w_primka.setValue(new Integer(0));
					 w_obracpp         =new  JFormattedTextField(f_sifra);
					 w_obracpp.setValue(new Integer(0));
					 w_nazobracpp      =new  JFormattedTextField(f_naziv);
					 w_nazobracpp.setValue(new String(""));
					 w_dvo             =new  JFormattedTextField(f_sifra);
					 w_dvo.setValue(new Integer(0));
					 w_nacin_otp       =new  JFormattedTextField(f_dost);
					 w_nacin_otp.setValue(new String(""));

					 w_komentar        =new  JTextArea(2,50);
					 w_komentar. setLineWrap(false);
					 w_komentar.setText(" ");
					
					
					
					 
					 

                    JLabel w_sifartodLabel   =  new  JLabel(Fun.Convert("@elite li stvarno pretvoriti ponudu "));
                    JLabel w_sifartod1Label  =  new  JLabel(Fun.Convert(" u fakturu? "));
                    

  					
					w_datum              =new  JFormattedTextField(new SimpleDateFormat(dateFormat));
					w_datum.setValue(new Date());

					w_sifartodLabel.setLabelFor(w_sifartod );
					w_sifartod. setToolTipText(Fun.Convert(" Sve je jasno ???"));
					w_sifartod.setColumns(5);
					
					 // Sets w_dali_ira, which decides the tira steps inside pretvorba; its boolean
					 // result is not checked.
					 read_chk();
				 
				 // dummy is a blank spacer row in the panel; poruka is the status line every
				 // lookup and insert writes to.
				 dummy = new JLabel(  "                                     ");                     
				 dummy.setHorizontalAlignment(JLabel.CENTER);                                         
	             dummy.setForeground(Color.red);                                                      
                 dummy.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));                               
	             poruka = new JLabel( "                                  ");                          
				 poruka.setHorizontalAlignment(JLabel.CENTER);                                             
 			     poruka.setForeground(Color.red);                                                           
				 poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));                                
				 
				//Labela greska za kontrole i poruke 
                 
				 JPanel textControlsPane = new JPanel();
				 // One column: the two question labels in rows 0 and 1, the spacer in row 2 and
				 // the status line, spanning the rest of the row, in row 3.
				 GridBagLayout gridbag = new GridBagLayout();
				 GridBagConstraints c = new GridBagConstraints();
				 c.insets.left=5;
				 textControlsPane.setLayout(gridbag);        
			    		   
		         c.anchor = GridBagConstraints.CENTER;
				 c.fill = GridBagConstraints.NONE;
				 c.weightx = 0.0;			
				 c.weighty = 0.0;			                           
	             c.gridx = 0;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;
	             gridbag.setConstraints(w_sifartodLabel, c);
	             textControlsPane.add(w_sifartodLabel);      
				                   
	             c.gridx = 0;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
	             gridbag.setConstraints(w_sifartod1Label, c);
				 textControlsPane.add(w_sifartod1Label);
				 
	             c.gridx = 0;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1; 
	             gridbag.setConstraints(dummy, c);
				 textControlsPane.add(dummy);
				 c.gridwidth = GridBagConstraints.REMAINDER;
				 c.anchor = GridBagConstraints.CENTER; 
	             c.gridx = 0; c.gridy = 3;
	             gridbag.setConstraints(poruka, c); 
				 textControlsPane.add(poruka); 
				 
				 
				 textControlsPane.setBorder( BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)) );  
				 
				 

				 // The table must exist before citaj_izdatnicu, which fills it with setValueAt.
				 // getFileStats gives it a fixed 999 rows, which bounds how many ponuda lines can
				 // be loaded and converted.
				 Object [][] stats=getFileStats();
		    	 jt= new JTable(stats,titles);		
				
				 System.out.println("args8"+param[8]);
				 System.out.println("args10"+param[10]);
		    
				// procitati parametre u program
				 
				 try
				 {
					 
					 // param[8] doubles as the ponuda number: insert_brojizd holds it only until
					 // pretvorba draws the new izdatnica number into the same field. A non-numeric
					 // param[8] or param[10] throws here and lands in the catch below.
					 insert_brojizd =  Integer.parseInt(param[8]);
					 w_sifskla.setValue(new Integer(param[10]));
					 System.out.println("procitao parametre");
					 
					 // citati izdatnicu
					 citaj_izdatnicu();
					 System.out.println("procitao izdatnicu");
					 // citaj ttrgovin	           
					 citaj_trgovinu();
					 System.out.println("procitao trgovinu");
	 		         // citaj tskladis	           
	           			     citaj_skladiste();
	           			     System.out.println("procitao skladiste");
	           		         // citaj tobracpp             
	           			     citaj_obracpp();
	 						System.out.println("procitao obracpp");
			                  // citaj tvrprom	           
					 		 citaj_sifprom();
					 		 System.out.println("procitao sifprom");
	 				         // citaj tpartner	           
	           			     citaj_sifpart();
	           			     // citaj_ugovor needs w_vlapart from citaj_sifpart, and it runs after
	           			     // citaj_izdatnicu, so a tugovori row overrides the header's rokdvo,
	           			     // discount and, when flagged, comment.
	           			     citaj_ugovor();
	           			     System.out.println("procitao ugovor");
	           			     System.out.println("procitao partneraaaa");
	           			     // The only lookup whose result gates OK: a header with statusdo 1, or
	           			     // a failing query, sets w_error.
	           			     if (!ctrl_ponuda())
	           			     {
	           			        w_error=1;
	           			     };
				 }
				 catch (Exception e1) 
				 {
					 System.out.println(e1);
					 w_error =1;
					 poruka.setForeground(Color.red);
					 poruka.setText(Fun.Convert("Nema ponude !!!! "));	 
				 };
				
				
				JPanel leftPane = new JPanel();
				BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
				leftPane.setLayout(leftBox);
				leftPane.add(textControlsPane);

				
				
				JPanel p=new JPanel();
				JButton wok     =  new   JButton("Ok");
	 			wartikli        =  new   JButton("Artikli");   
				JButton wcancel =  new   JButton(Fun.Convert("Clear"));
				JButton whelp   =  new   JButton(Fun.Convert("Pomo}"));
		        whelp.setMnemonic(KeyEvent.VK_H);
			    wartikli.setMnemonic(KeyEvent.VK_A);
			    wok.setMnemonic(KeyEvent.VK_O);
			    

	           // Runs the whole conversion on the event thread. pretvorba returns false after
	           // doing its own rollback and error dialog; only on true is the new izdatnica number
	           // shown and OK disabled, so this window cannot convert the same ponuda twice.
	           wok.addActionListener( new ActionListener() 
			   {                                                                               
				  public void actionPerformed(ActionEvent e)                                              
				  {	
	                 String []par={"","","","","","","","","" };
	  					    
	                 par[0]=p_poduzece;
	          		 par[1]=p_nivo ;   
	  		    	 par[2]=p_skladiste ;
	  				 par[3]=p_trgovina  ;
	  				 par[4]=p_godina;    
	  				 par[5]=p_status ;
	  				 par[6]="Vp04p01_5" ;
	  				 try
		      		  {
		  		       par[6]=p_operater;
	  	    		   par[7]="0";
		  			   par[8]="0";
		  			   if (!pretvorba()) return;
		  			       
	  					poruka.setForeground(Color.red);
		                // insert_brojizd now holds the number drawn from tbroj, not the ponuda
		                // number it held at startup.
		                poruka.setText(Fun.Convert("Ponuda je pretvorena u izdatnicu broj "+insert_brojizd));
		                wok.setEnabled(false);
		  			   
		      		  }
		      		  catch (Exception ep)
		      		  {
		      			        		
		      			        		ep.printStackTrace();
		      		
		      		  }
	  				 
	  				 
	  				   
				  }
	          }
	         );                   
	          
	    	  wcancel.addActionListener( new ActionListener() 
				{                                                                               
        		   public void actionPerformed(ActionEvent e)
		        	{
        	          
		         	} 
		          }
		         ); 
			  // Opens helpDirectory/Vp04p01_5.pdf through Fun.run; failures are only printed.
			  whelp.addActionListener( new ActionListener() 
				{                                                                               
	        		public void actionPerformed(ActionEvent A)
	                {  
	                    String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
	                    System.out.println(ppp);
	                  	try
	                	{
	                    	Fun.run(ppp);
	             	    }
	                    catch (Exception e)
	                    {
	                       e.printStackTrace();
	                    }
		         	} 
		          }
		         ); 
				
			  // OK is left out entirely when loading failed, so pretvorba can run only for a
			  // ponuda that passed ctrl_ponuda.
			  if  (w_error == 0)
			  {
				
			     p.add(wok); 
			  }
			  p.add(whelp);
			  
			  
			  BoxLayout leftBox1= new BoxLayout(p, BoxLayout.X_AXIS);
			  p.setLayout(leftBox1); 

			  JPanel contentPane = new JPanel();
			  BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
			  contentPane.setLayout(box);
			  contentPane.add(leftPane); 
			  contentPane.add(p); 
			  setContentPane(contentPane);
		
 	      	}  
		/**
		 * Required by ActionListener; its body is empty because each button has its own listener.
		 */
		public void actionPerformed(ActionEvent e) 
		  {
			
		  }
	
		
    /*
     * Returns the initial table data: 999 empty rows with 8 columns.
     */
    public Object[][] getFileStats() 
    {
     	// The row count is kept in wbrojac; citaj_izdatnicu and pretvorba set it to 999 again and
     	// loop that many rows, so all three must agree with the table size.
     	wbrojac=999;
    	Object [][] results = new Object[wbrojac][8];
	    int i=0;
        double a = 0.0;
        String pom="";
        
	    for (i =0 ; i <  wbrojac ;i++)
	    {
	    	// Column 0 holds the 1-based row number as a String, which ctrl_stavku_izdatnice and
	    	// the receipt inserts parse back to int. Column 1 starts empty, so pretvorba skips
	    	// every row that citaj_izdatnicu did not fill.
	    	results[i][0] = String.valueOf(i+1);
	    	results[i][1] = "";
	    	results[i][2] = new Integer(0);
	    	results[i][3] = "";
       	    results[i][4] = "";
	    	results[i][5] = new Double(a);
	    	results[i][6] = new Double(a);
	        results[i][7] = new Double(a);
	    }  	
	    return results;
	}
	
	/**
	 * Loads the ponuda's header and lines in one join and copies them into the form fields and jt.
	 * It always returns true; a failed query is only printed and leaves the fields and the
	 * remaining rows as they were.
	 */
	private boolean citaj_izdatnicu()
	{
		        try
		        {
	   	             // Joins header t1, tvrprom t2 on sifprom and lines t3 on company, year,
	   	             // warehouse and number, skipping lines whose kolizl is 0; each result row
	   	             // repeats the header columns beside one line. Both ORDER BY columns, datizd
	   	             // and obracpp, are header values equal on every row of one document, so the
	   	             // lines come in the order the database returns them.
	   	             String sql="select                        "+
					 			"       t1.datizd 	,       "+
                      			"       t1.sifpart   ,       "+
	                       		"       t1.sifprom   ,       "+ 
	                       		"       t1.siftrg    ,       "+ 
	                       		"       t1.sifskla   ,       "+ 
	                       		"       t1.obracpp   ,       "+ 
	                       		"       t1.rabgla    ,       "+ 
	                      		"       t1.komentar  ,       "+
	                       		"       t1.nacotp    ,       "+ 
	                       		"       t1.obracpp   ,       "+ 
	                       		"       t1.bropri    ,       "+      
	                       		"       t1.rokdvo    ,       "+   
		   		     	        "       t2.nazprom   ,       "+
	                       		"       t3.brstaiz   ,       "+  
	                       		"       t3.sifart    ,       "+  
	                       		"       t3.kolizl    ,       "+  
	                       		"       t3.vpcije    ,       "+  
	                       		"       t3.rabsta    ,       "+
	                       		"       t3.nazart    ,       "+
	                       		"       t3.jm           "+
					 			
                      			" from tpredgla_vp t1,tvrprom t2 , tpredsta_vp t3  "+
					 			" where   t1.poduzece = ? "+  
		    					"   and   t1.godizd   = ? "+ 
		    					"   and   t1.sifskla  = ? "+  
					 			"   and   t1.brojizd  = ? "+  
					 			"   and   t1.sifprom  = t2.sifprom "+
 					 			"   and   t1.poduzece = t2.poduzece "+
 					 			"   and   t3.poduzece = t1.poduzece "+
 					 			"   and   t3.godizd   = t1.godizd"+ 
  					 			"   and   t3.sifskla  = t1.sifskla  "+ 
  					 			"   and   t3.kolizl  != 0 "+ 
  					 			"   and   t3.brojizd  = t1.brojizd"+  
	          					" order by 1,7 ";
		                              
		                 System.out.println("citammmmmmm"+sql);
			             PreparedStatement stmt_read=con.prepareStatement(sql);
			             stmt_read.setInt(1,sqlInt(w_poduzece));
			             stmt_read.setInt(2,sqlInt(w_godina));
			             stmt_read.setInt(3,sqlInt(w_sifskla.getText()));
			             // insert_brojizd still holds the ponuda number from param[8] at this
			             // point.
			             stmt_read.setInt(4,insert_brojizd);
			             ResultSet rs = stmt_read.executeQuery();
			             
			             wbrojac=999;
			             int i=0;
			             for (i =0 ; i <  wbrojac ;i++)
			             {
				            if (rs.next())
	            		    {
					           // Header fields are copied once, from the first row, since every
					           // row carries the same header values.
					           if (i == 0)
					           {
					        	   w_brojizd.setValue(new Integer(insert_brojizd)); 
					        	   w_sifpart.setValue(new Integer(rs.getString("sifpart"))); 
					 			   w_sifskla.setValue(new Integer(rs.getString("sifskla"))); 
					 			   w_rabgla.setValue(new Double(rs.getString("rabgla")));
					 			   w_sifprom.setValue(new Integer(rs.getString("sifprom"))); 
					 			   w_siftrg.setValue(new Integer(rs.getString("siftrg")));
					 			   w_primka.setValue(new Integer(rs.getString("bropri")));
					 			   w_obracpp.setValue(new Integer(rs.getString("obracpp")));
  					 			   w_dvo.setValue(new Integer(rs.getString("rokdvo")));
					 			   w_nacin_otp.setValue(rs.getString("nacotp"));
					 			   w_komentar.setText(rs.getString("komentar")); 
					           }
					           System.out.println("-------->"+rs.getString("brstaiz"));
                               // Row i gets line i+1: column 1 receives the article code as a
                               // String and column 2 the same code as an Integer, so column 1 is
                               // non-empty for every loaded line.
                               jt.setValueAt(Integer.valueOf(i+1),i,0);
                               jt.setValueAt(rs.getString("sifart"),i,1);
                               jt.setValueAt(new Integer(rs.getString("sifart")),i,2);
                               jt.setValueAt(rs.getString("nazart"),i,3);
                               jt.setValueAt(rs.getString("jm"),i,4);
                               jt.setValueAt(new Double(rs.getString("kolizl")),i,5);
                               jt.setValueAt(new Double(rs.getString("vpcije")),i,6);
                               jt.setValueAt(new Double(rs.getString("rabsta")),i,7);
	            		    }
				            else
				            {
					 	             // Stops at the first missing row, so loaded lines sit in rows
					 	             // 0 to n-1 with no gaps; lines beyond 999 are cut off by the
					 	             // loop bound.
					 	             break;
				            }
			             }
  		  	  rs.close();
		      stmt_read.close();
		        }
			    catch (Exception sqle) 
				{
				 	
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				 	
			    }
               return true;   
	}
	/**
	 * Looks up store w_siftrg and shows the name of the partner it points to in w_naztrg. Returns
	 * false when the store or its partner row is missing, and true on success and also when the
	 * query throws.
	 */
	private boolean citaj_trgovinu()	{

		try
			{
		          // Both tables are filtered on the same company, and the partner is joined
		          // through ttrgovin.sifpart.
		          String sql= " select t1.poduzece,        "+
				              " 	t1.siftrg  ,        "+
				              " 	t1.sifpart ,        "+
	                          "     t2.nazpart1    "+
			                  " from ttrgovin t1 ,tpartner t2"+
			                  " where t1.poduzece = ? "+
			                  " and   t2.poduzece = ? "+
			                  " and   t1.siftrg   = ? "+
		                      " and   t1.sifpart = t2.sifpart "+
		                      " order by 1,2"; 
	                       
				     PreparedStatement stmt_read=con.prepareStatement(sql);
				     stmt_read.setInt(1,sqlInt(w_poduzece));
				     stmt_read.setInt(2,sqlInt(w_poduzece));
				     stmt_read.setInt(3,sqlInt(w_siftrg.getText()));
	                 ResultSet rs = stmt_read.executeQuery();
	                                                       
	                 if (rs.next())
	                 {
	               	    w_naztrg.setValue(rs.getString("nazpart1"));
	                       rs.close();
					   stmt_read.close();
					   return true;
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
					
			  catch (Exception sqle) 
			  {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return true;			
			  }
	}
	/**
	 * Fills w_nazskla for warehouse w_sifskla. Returns false when no tskladis row matches, and
	 * true on success and also when the query throws.
	 */
	private boolean citaj_skladiste()	    
	{  
	try
	   {
	        String sql= "select sifskla,         "+
		                "	nazskla   "+ 
                        " from tskladis  "+	 
                        " where poduzece = ? "+     
                        " and   sifskla   = ? "+ 
		                " order by 1,2";
	
	        PreparedStatement stmt_read=con.prepareStatement(sql);
	        stmt_read.setInt(1,sqlInt(w_poduzece));
	        stmt_read.setInt(2,sqlInt(w_sifskla.getText()));
	        ResultSet rs = stmt_read.executeQuery();
	    	                                                        
	        if (rs.next())
	        {                                                   
               	    w_nazskla.setValue(rs.getString("nazskla"));
                    rs.close();
					stmt_read.close();
					return true;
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
	
	  catch (Exception sqle) 
	  {
	 	
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}
	}
	/**
	 * Reads the tvrprom row for w_sifprom, restricted to oznaka 2, and copies its columns by
	 * position: 3 is the name and 4 to 7 go to the tvrprom_* fields. Returns false when no row
	 * matches and true on success or exception.
	 */
	private boolean citaj_sifprom()
	{
		try
           {
                
            String sql= "select * from tvrprom where      poduzece = ? "+
			            "and  oznaka   =  2 "+
                        "and  sifprom  = ?";
				                             
            PreparedStatement stmt_read=con.prepareStatement(sql);
            stmt_read.setInt(1,sqlInt(w_poduzece));
            stmt_read.setInt(2,sqlInt(w_sifprom.getText()));
            ResultSet rs = stmt_read.executeQuery();
	    	    														 	
            if (rs.next())
            {			
               	w_nazprom.setValue(rs.getString(3));
                // Integer.parseInt throws on a NULL column, which ends in the catch and returns
                // true with the fields after it left unchanged.
                tvrprom_oznaka = Integer.parseInt(rs.getString(4));
                tvrprom_dalicije = Integer.parseInt(rs.getString(5));
                tvrprom_zalumin = Integer.parseInt(rs.getString(6));
                tvrprom_vpcije = Integer.parseInt(rs.getString(7));
                rs.close();
				stmt_read.close();
				return true;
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
    	
           catch (Exception sqle) 
   		   {                       
   			
   			sqle.printStackTrace();
   	  		System.out.println(sqle.getMessage());
   	  		return true;
   	 	   }
	}
	
	
	/**
	 * Loads partner w_sifpart: the name into w_nazpart1, and vlapart and pdvbroj into fields that
	 * citaj_ugovor, the tizdgla_vp insert and tira.maticni read later, so it must run before
	 * citaj_ugovor. False when no row matches, true on exception.
	 */
	private boolean citaj_sifpart()
	{
		try
        {
            String sql= " select * from tpartner  where sifpart  = ? "+
			            "   and poduzece = ?";
          
            PreparedStatement stmt_read=con.prepareStatement(sql);
            stmt_read.setInt(1,sqlInt(w_sifpart.getText()));
            stmt_read.setInt(2,sqlInt(w_poduzece));
            ResultSet rs = stmt_read.executeQuery();
	    	    														 	
            if (rs.next())
            {																
                w_nazpart1.setValue(rs.getString("nazpart1"));
                w_vlapart=rs.getString("vlapart");
                w_pdvbroj=rs.getString("pdvbroj");
				rs.close();
				stmt_read.close();
				return true;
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
       
        catch (Exception sqle) 
		{                       
			
			sqle.printStackTrace();
	  		System.out.println(sqle.getMessage());
	  		return true;
	 	}
	}
	/**
	 * Reads the tobracpp row for w_obracpp: its name, the dalipdv flag and the sifosl and siftran
	 * codes later written to tira. False when no row matches, true on exception.
	 */
	private boolean citaj_obracpp ()
	{
            
	try
		{
	          String sql= "select sifobrac,         "+
		                  "	nazobrac,         "+
	                          "     dalipdv ,         "+
	                          "     sifosl   "+
		                      " from tobracpp  "+  
			                  " where poduzece = ? "+
			                  "   and sifobrac = ? "  +
		                      " order by 1,2"; 
	                       
		     System.out.println(sql);
	             PreparedStatement stmt_read=con.prepareStatement(sql);
	             stmt_read.setInt(1,sqlInt(w_poduzece));
	             stmt_read.setInt(2,sqlInt(w_obracpp.getText()));
	             ResultSet rs = stmt_read.executeQuery();
	                                                       
	             if (rs.next())
	             {
                   	    w_nazobracpp.setValue(rs.getString("nazobrac"));
                   	    // dalipdv decides in every later tax calculation whether stopa1 is
                   	    // applied.
                   	    tobracpp_dalipdv=rs.getInt("dalipdv");
                   	    System.out.println("tobracpp = "+tobracpp_dalipdv);
                   	    
                   	    // A zero sifosl keeps the default 8 in tira_sifosl.
                   	    if (Fun.myGetInt(rs,"sifosl") != 0)
                   	    {
                   	       tira_sifosl=Fun.myGetInt(rs,"sifosl");
                   	    };
                   	    
                   	    tira_siftran=Fun.myGetInt(rs,"siftran");
                   	    
                   	    rs.close();
						stmt_read.close();
						return true;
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
					
				  catch (Exception sqle) 
				  {
					 		
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						return true;	
				  }
				
	}
	/**
	 * Performs the conversion as one transaction on con. Each step returns a boolean, and false is
	 * turned into an Exception carrying w_greska; the catch rolls back every write, restores
	 * auto-commit, shows the message through Greska and returns false. Several counter and stock
	 * steps return true even after an internal failure, so only steps that can return false or
	 * throw stop the run. On success it commits, restores auto-commit and, when w_dali_ira is 1,
	 * posts the invoice through Vp03p99_11.
	 */
	private boolean pretvorba() 
    { 
            try
  	     	  {
  	     		   // Auto-commit is switched off first, so the tbroj counters, headers, lines and
  	     		   // stock changes are undone together on rollback.
  	     		   con.setAutoCommit(false);
  	     	  
  	     		  System.out.println("INSERTISEM");
  	            
  	     		   // Must run first: it sets w_dali_300, w_dali_310 and w_dali_600, which decide
  	     		   // the oj condition in the counter reads and updates that follow.
  	     		   if (!citaj_dalioj())
  	              {
  	            	throw new Exception (" Greska citaj_dalioj !!\n"+w_greska);
  	              }
  	     		 
  	     		   // Each counter pair reads tbroj.broj into an insert_* field and writes broj + 1
  	     		   // back inside the transaction: a stored 57 gives the new izdatnica number 57
  	     		   // and leaves 58 for the next one. From here on insert_brojizd no longer holds
  	     		   // the ponuda number.
  	     		   if (!citaj_broj_izdatnice())
  	            	{
  	            		throw new Exception (" Greska citaj_broj_izdatnice !!\n"+w_greska);
  	            	}	
  	            	 
  	            	 
  	     		   if (!update_broj_izdatnice())
  	            	{
  	            		throw new Exception (" Greska update_broj_izdatnice() !!\n"+w_greska);
  	            	}	
  	            	
  	     		  if (!citaj_broj_fakture())
  	            	{
  	            		throw new Exception (" Greska citaj_broj_fakture() !!\n"+w_greska);
  	            	}	
  	            	 
  	     		   if (!update_broj_fakture())
  	            	{
  	            		throw new Exception (" Greska update_broj_fakture() !!\n"+w_greska);
  	            	}	
  	            	 
	     		   // Type 200 is always numbered per warehouse w_sifskla; types 500 and 550 below
	     		   // are numbered per store w_siftrg.
	     		   if (!citaj_broj_primke())
		            	{
		            		throw new Exception (" Greska citaj_broj_primke() !!\n"+w_greska);
		            	}	
		            	 
		            	 
	     		   if (!update_broj_primke())
		            	{
		            		throw new Exception (" Greska update_broj_primke() !!\n"+w_greska);
		            	}
  	            	
	     		   if (!citaj_broj_mp_primke())
		            	{
		            		throw new Exception (" Greska citaj_broj_mp_primke() !!\n"+w_greska);
		            	}	
		            	 
		            	 
	     		   if (!update_broj_mp_primke())
		            	{
		            		throw new Exception (" Greska update_broj_mp_primke() !!\n"+w_greska);
		            	}
  	            	
  	            	
  	            				     		   
	     		   if (!citaj_broj_mp_brtrgok())
		            	{
		            		throw new Exception (" Greska citaj_broj_mp_brtrgok() !!\n"+w_greska);
		            	}	
		            	 
	     		   if (!update_broj_mp_brtrgok())
		            	{
		            		throw new Exception (" Greska update_broj_mp_brtrgok() !!\n"+w_greska);
		            	}
  	            		            	

  	     		   // Type 600 numbering is drawn only when w_dali_ira is 1; otherwise
  	     		   // insert_redbri keeps its value, 0 on a first run, and that value is still
  	     		   // written into tizdgla_vp.izdat.
  	     		   if (w_dali_ira == 1)
	              {	
  	     			if (!citaj_broj())
	            	{
	            		throw new Exception (" Greska  citaj_broj !!\n"+w_greska);
	            	}
  	     			if (!update_broj())
	            	{
	            		throw new Exception (" Greska  update_broj !!\n"+w_greska);
	            	}
	              }	
	              	
             
  	            	// Headers go in before any line, using the numbers just drawn: tizdgla_vp,
  	            	// then tprigla_vp, tprigla_mp and trgok.
  	            	if (!dodaj_glavu_izdatnice())
  	            	{
  	            		throw new Exception (" Greska dodaj_glavu_izdatnice() !!\n"+w_greska);
  	            	}
	            	
	            	// dodaj_glavu_primke_vp reads row w_y before the loop below has set it; w_y
	            	// keeps its last value, which is 0 on a first run.
	            	if (!dodaj_glavu_primke_vp())
		            	{
		            		throw new Exception (" Greska dodaj_glavu_primke_vp() !!\n"+w_greska);
		            	}
	            	
	            	
	            	if (!dodaj_glavu_primke_mp())
		            	{
		            		throw new Exception (" Greska dodaj_glavu_primke_mp() !!\n"+w_greska);
		            	}
	            	
                    // dodaj_tk does not set w_greska, so its failure message carries no detail.
                    if (!dodaj_tk())
  	            	{
  	            		throw new Exception (" Greska dodaj_tk() !!");
  	            	}
	            	
  	     		   
	              // The bound must not exceed the 999 rows getFileStats created, since getValueAt
	              // is called on every row up to it.
	              wbrojac=999;
	              int i=0;
	              // Starts tizdsta_vp.brstaiz numbering at 1 for this izdatnica.
	              insert_brstaiz=0;
	              // Makes the tira step run only for the first converted line.
	              boolean prvi_prolaz = true;
	              
	              for (i =0 ; i <  wbrojac ;i++)
	                {
	                 w_y = i;
	                  // A row counts as a line when column 1 is non-empty, which citaj_izdatnicu
	                  // ensures for every loaded line; the empty rows after the last line are
	                  // still visited up to 999.
	                  if (jt.getValueAt(w_y,1).toString().compareTo("")!=0)
	              	{
	            	  // Its result is not checked: it only sets the old_* values for the line and
	            	  // deletes rows already stored under its number, if any. It runs before
	            	  // dodaj_stavku_izdatnice, so the old_* values and deletes are in place
	            	  // before the new rows go in.
	            	  ctrl_stavku_izdatnice(); 
	                  if (!dodaj_stavku_izdatnice())
	              	  {
	              		throw new Exception (" Greska kod pretvorbe - dodaj stavku izdatnice !!\n"+w_greska);
	              	  }
	                  
	                  // Zalihe maloprodaje kod pretvorbe
	               	  if (tartikli_ambalaza.compareTo("U") != 0)
		              {
	                    // Runs after dodaj_stavku_izdatnice because it reads new_kolicina and
	                    // new_mpcije set there; lines whose article has ambalaza "U" skip it.
	                    // dodaj_zalihe returns true on every path.
	                    if (!dodaj_zalihe())
	                 	{
		              		throw new Exception (" Greska kod fakturiranja - zalihe !!\n"+w_greska);
	 	              	}
		               }	
	                    
	            		if (w_dali_ira == 1) 
	            		{
	            			//dodaj iru kod pretvorbe
	            					if (prvi_prolaz)
	            					{
	            						// dodaj_ira reads row w_y, so the tira amounts come from
	            						// this first converted line.
	            						if (!dodaj_ira())
	            						{
	            							throw new Exception (" Greska dodaj_ira  !!\n"+w_greska);
	            						}
	            						prvi_prolaz = false;;
	            					}

	             		 }
		        	   }	                	 
 	               }
	              
	            // Marks the ponuda converted (statusdo 1) and stores the new izdatnica and invoice
	            // numbers on it; the row is found by w_ponuda, not insert_brojizd.
	            if (!update_ponuda())
	        	{
	        		throw new Exception (" Greska update_ponuda() !!\n"+w_greska);
	        	}
	            
    	       	con.commit();
    	       	
    	       	//
    	       	// proknjizi fakturu u IRU
    	       	//
    	       	 
                 if (w_dali_ira == 1)
                 {
        	    	// Runs after commit, so the conversion is already stored; an exception thrown
        	    	// here still takes the catch path and makes pretvorba return false. par[7]
        	    	// passes the invoice number insert_brojfak.
        	    	String []par={"","","","","","","","","","","","" };
				    
		    		par[0]=w_poduzece;
				    par[1]=w_nivo ;   
					par[2]=w_skladiste ;
					par[3]=w_trgovina  ;
					par[4]=w_godina;    
					par[5]=w_status ;
					par[6]=w_operater ;
		    		par[7]=insert_brojfak+""; 
				    Vp03p99_11.proknjizi_fakturu_u_iru(par);		
                 }
	        	}
	      	  catch (Exception sqle) 
		    	 {
	      	     	    // Rollback also undoes the tbroj counter updates, so the numbers drawn in
	      	     	    // a failed attempt are drawn again by the next one.
	      	     	    try 
		      			  {
		      	     		
		      	     		  con.rollback();
		      	     	      con.setAutoCommit(true);
		      	     		  System.out.println("rollback");
		      	     		  Greska(sqle.getLocalizedMessage()); 
		      			  }
		      			  catch (Exception e) {;} ;
		      			  return false; 	  
		    	 }
		     try
		       {
   	        	    // Restores auto-commit on the success path; the catch path restores it itself
   	        	    // before returning.
   	        	    con.setAutoCommit(true);
               }
	          catch (Exception e) {;} ;
  		    return true;
    	  	  
	}
	
	/**
	 * Applies the current line to the tzalihe_mp row keyed by company, year, article and the
	 * warehouse code w_sifskla in the siftrg column. It loads kolzal, vrizal, kolizl and vriizl
	 * into tzalihe_*, then updates that row through upd_zalihe or inserts one through ins_zalihe.
	 * It returns true on every path; failures are only printed, so pretvorba never stops here.
	 */
	private boolean dodaj_zalihe() 
	{  	              							

	       try
	          {
	                  String sql=  "select kolzal ,             "+
			                       "       vrizal ,             "+
			                       "       kolizl ,             "+
			                       "       vriizl          "+
			                       " from tzalihe_mp     where  "+
			                       "       poduzece  = ? "+
		                           "   and siftrg    = ? "+           
                                   "   and godzal    = ? "+            
  		                           "   and sifart    = ?";
	              
			      
	                     
	                  PreparedStatement stmt_read=con.prepareStatement(sql);
	                  stmt_read.setInt(1,sqlInt(w_poduzece));
	                  stmt_read.setInt(2,sqlInt(w_sifskla.getText()));
	                  stmt_read.setInt(3,sqlInt(w_godina));
	                  stmt_read.setInt(4,sqlInt(jt.getValueAt(w_y,2)));
	                  ResultSet rs = stmt_read.executeQuery();
	                                                       
	                  // The zeros make the insert path start from empty stock.
	                  tzalihe_kolzal=0;
	                  tzalihe_vrizal=0;
	                  tzalihe_kolizl=0;
	                  tzalihe_vriizl=0;         			
	                
	                  if (rs.next())
	                  {
	               	   tzalihe_kolzal=Double.parseDouble(rs.getString(1));
	                   tzalihe_vrizal=Double.parseDouble(rs.getString(2));
	                   tzalihe_kolizl=Double.parseDouble(rs.getString(3));
	                   tzalihe_vriizl=Double.parseDouble(rs.getString(4));
	                   upd_zalihe();
	                  }
	                  else
	                  {
	                	  ins_zalihe();
	                  };
	                    rs.close();
					    stmt_read.close();
			}
					
				  catch (Exception sqle) 
				  {
					 		
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
											
				  }
				  return true;
				
	}
	/**
	 * Inserts a tzalihe_mp row by position, 16 values in table column order, for the current
	 * article at warehouse w_sifskla. Because dodaj_zalihe zeroed tzalihe_*, the stock columns
	 * reduce to the line's deltas: with old values 0 and new quantity 3 valued 60.00, kolzal is
	 * -3, vrizal -60.00, kolizl 3 and vriizl 60.00. Returns true after the insert and false if
	 * anything throws.
	 */
	private boolean ins_zalihe()
	{
		   
		   try
   	        {
	     		PreparedStatement stmt=con.prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
	        
	     		stmt.setInt(1,Integer.parseInt(w_poduzece));
		        stmt.setInt(2,Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()));  // sifart
	     		stmt.setInt(3,Integer.parseInt(w_sifskla.getText().trim()));              // siftrg           
		        stmt.setInt(4,Integer.parseInt(w_godina));                     // godzal
 		        
		        // Parameters 5 and 15 are bound to SQL NULL; only parameter 16 receives the
		        // izdatnica date.
		        try
 		        {
		        	ddd = w_datizd.getText();
	     		    dday = ddd.substring(0,2);
	     		    dmonth = ddd.substring(3,5);
	     		    dyear = ddd.substring(6);
	     		    novi_datum = dyear+"-"+dmonth+"-"+dday;
			    	stmt.setDate(5,null);           //   datume ulaza
				    
		        }
		        catch (Exception sqlf)
 		        {
 		     	           System.out.println(sqlf);
                }
			    
			    stmt.setInt(6,0);                                             // zadal
		        stmt.setInt(7,0);                                             // zadizlaz
	     		// Stock on hand falls and issued quantity rises by the change from the old line to
	     		// the new one: kolzal + old - new and kolizl - old + new; the value columns do the
	     		// same with old_mpcije and new_mpcije.
	     		stmt.setDouble(8,tzalihe_kolzal+old_kolicina-new_kolicina);                                             // tzalihe_kolzal
	     		stmt.setDouble(9,tzalihe_vrizal+old_mpcije-new_mpcije);                                            // tzalihe_vrizal
	     		stmt.setDouble(10,0);
	    		stmt.setDouble(11,0);
	     		stmt.setDouble(12,tzalihe_kolizl-old_kolicina+new_kolicina);
	     		stmt.setDouble(13,tzalihe_vriizl-old_mpcije+new_mpcije);
	     		stmt.setInt(14,0);                                      //status
 		        
		        try
 		        {
		        	ddd = w_datizd.getText();
	     		    dday = ddd.substring(0,2);
	     		    dmonth = ddd.substring(3,5);
	     		    dyear = ddd.substring(6);
	     		    novi_datum = dyear+"-"+dmonth+"-"+dday;
			    	stmt.setDate(15,null);     //prvi dan
				    
		        }
		        catch (Exception sqlf)
 		        {
 		     	           System.out.println(sqlf);
                }
 		        
		        try
 		        {
		        	ddd = w_datizd.getText();
	     		    dday = ddd.substring(0,2);
	     		    dmonth = ddd.substring(3,5);
	     		    dyear = ddd.substring(6);
	     		    novi_datum = dyear+"-"+dmonth+"-"+dday;
			   
			    	stmt.setDate(16,java.sql.Date.valueOf(novi_datum));  
		        }
		        catch (Exception sqlf)
 		        {
 		     	           System.out.println(sqlf);
                }
			    
			    // ambalaza "U" skips the write; dodaj_zalihe is called only for other articles
			    // anyway.
			    if (tartikli_ambalaza.compareTo("U") != 0)
	            {
			         stmt.executeUpdate();
	            }
			     stmt.close();
	   		    return true;
			    
           }
		   catch (Exception sqle)
           {
			 	
		 		sqle.printStackTrace();
		  		System.out.println(sqle.getMessage());
		  	    			  		
		 	}
		    	
			return false;	
	   
	}
	
	/**
	 * Updates the existing tzalihe_mp row with the same arithmetic as ins_zalihe, applied to the
	 * stored values: kolzal 10, kolizl 5, old 0 and new 3 leave kolzal 7 and kolizl 8. zadizlaz
	 * becomes the izdatnica date. Returns true after the update and false if anything throws.
	 */
	private boolean upd_zalihe()
	{
		   
		   try
 	        {
	     		PreparedStatement stmt=con.prepareStatement(
	     		"update tzalihe_mp    set kolzal = ?,      "+
	        	                     "     vrizal = ?,      "+
			                         "     kolizl = ?,      "+
			                         "     vriizl = ?,      "+
	     		                     "     zadizlaz = ?   "+
			                         " where poduzece  = ? "+ 
	     		                     " and siftrg    = ? "+
	     	                         " and godzal    = ? "+
			                         " and sifart    = ?");
			    stmt.setInt(6,sqlInt(w_poduzece));
			    stmt.setInt(7,sqlInt(w_sifskla.getText()));
			    stmt.setInt(8,sqlInt(w_godina));
			    stmt.setInt(9,sqlInt(jt.getValueAt(w_y,2)));
			    
			    
			    stmt.setDouble(1,tzalihe_kolzal+old_kolicina-new_kolicina); // kolzal
	     		stmt.setDouble(2,tzalihe_vrizal+old_mpcije-new_mpcije);    // vrizal
	    		stmt.setDouble(3,tzalihe_kolizl-old_kolicina+new_kolicina);                                             // kolizl
	    		stmt.setDouble(4,tzalihe_vriizl-old_mpcije+new_mpcije);                                             // vriizl
	     		
		        // If the date text does not fit the dd?MM?yyyy layout, the exception is only
		        // printed and parameter 5 is left unset.
		        try
		        {
		        	ddd = w_datizd.getText();
	     		    dday = ddd.substring(0,2);
	     		    dmonth = ddd.substring(3,5);
	     		    dyear = ddd.substring(6);
	     		    novi_datum = dyear+"-"+dmonth+"-"+dday;
			        stmt.setDate(5,java.sql.Date.valueOf(novi_datum));  // zadizlaz
				    
		        }
		        catch (Exception sqlf)
 		        {
 		     	           System.out.println(sqlf);
                }

	
	            if (tartikli_ambalaza.compareTo("U") != 0)
	            {
			         stmt.executeUpdate();
	            }
			      stmt.close();
			   
			    
	   		    return true;
	   		  
		 	}
 	        catch (Exception sqle) 
	        {
		 		
		 		sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
			     		
		 	}
		 	
			return false;	
	   
	}
	
   /**
    * Loads article s and its tax rates for the current line in two queries. The first reads
    * tartikli, left-joined to tcijene for store w_sifskla, and sets tartikli_sifpor,
    * tartikli_ambalaza and tartikli_pet. The second takes the newest tporstop row for that sifpor
    * whose datum_vazenja is on or before the izdatnica date and fills tporstop_*. A missing
    * article, no valid rate row or any exception gives false.
    */
   private boolean read_art_za_insert(String s)
   {
    
	   System.out.println("Artikal artikal");
	   // These locals hide the fields of the same names, so the date strings built here leave the
	   // shared fields untouched.
	   String ddd;
	   String dday;
	   String dmonth;
	   String dyear;
	   String novi_datum;
	   
       try //TSS
       {
          		
          	   String sql="select t1.sifart ,    "+
                          "       t1.nazart ,    "+
                          "       t1.ambalaza ,    "+
						  "       t1.sifpor ,    "+
						  "       t2.cijena1,    "+
						  "       t1.pet         "+
                          " from tartikli t1 " +
                          " left join tcijene t2 on "+                                 
                          "       t1.sifart   =  t2.sifart   and "+                
                          "       t1.poduzece = t2.poduzece  and "+     
						  "     t2.siftrg    = ? where "+
						  "         t1.sifart    = ? "+
                          " and     t1.poduzece  = ?"; 
                         
          	   
          	   
          	   System.out.println(sql);
          	   PreparedStatement stmt_read=con.prepareStatement(sql);
          	   stmt_read.setInt(1,sqlInt(w_sifskla.getText()));
          	   stmt_read.setInt(2,sqlInt(s));
          	   stmt_read.setInt(3,sqlInt(w_poduzece));
               ResultSet rs = stmt_read.executeQuery();
               
               // No row means no tartikli article; the left join keeps the article even without a
               // tcijene row.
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
                	
			      	tartikli_sifpor=Integer.parseInt(rs.getString("sifpor"));
			      	tartikli_ambalaza=rs.getString("ambalaza");
			      	tartikli_pet=rs.getDouble("pet");
			      	
 			        
			      	
		       	    stmt_read.close();
		       	    ddd    = " ";
		            dday   = " ";
		            dmonth = " ";
		            dyear  = " ";
		            novi_datum= " ";

                	
                }
            	
       }
    
     catch (Exception sqle)
     {
	 	
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
	 		 		
	 }
 	 
       try   //TPP 
       {
          	                  
           try
              {
       	         // If the date text is too short, the substrings keep the blank values set above,
       	         // novi_datum becomes " - - ", and Date.valueOf throws into the catch below, which
       	         // returns false.
       	         ddd = w_datizd.getText().trim();
       	         dday = ddd.substring(0,2);
       	         dmonth = ddd.substring(3,5);
       	         dyear = ddd.substring(6);
       	        
              }
               catch (Exception sqlf)
               {
            	   System.out.println(sqlf);
               }
       	      novi_datum= dyear+"-"+dmonth+"-"+dday;
      	      
          	   // The date is pasted into the SQL as yyyy-mm-dd text from java.sql.Date.toString;
          	   // ordering by datum_vazenja descending puts the newest valid row first, and only
          	   // that row is read.
          	   String sql= "select * from tporstop where        "+
                          "        sifpor   = ?  "+
                          "  and  poduzece =    ?  "+
                          "  and  datum_vazenja <=  '"+java.sql.Date.valueOf(novi_datum)+"'"+
                          " order by datum_vazenja desc";
          	   
          	   
          	   
          	   PreparedStatement stmt_read=con.prepareStatement(sql);
          	   stmt_read.setInt(1,tartikli_sifpor);
          	   stmt_read.setInt(2,sqlInt(w_poduzece));
               ResultSet rs = stmt_read.executeQuery();
               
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
		                	
			      	// Trimmed strings are parsed, so a NULL stopa or oznaka column throws and the
			      	// method returns false.
			      	tporstop_stopa1 =  Double.parseDouble(rs.getString("stopa1").trim()); 
	                tporstop_oznaka1 = rs.getString("oznaka1").trim() ;
					tporstop_stopa2 =  Double.parseDouble(rs.getString("stopa2").trim()); 
	                tporstop_oznaka2 = rs.getString("oznaka2").trim() ;
					tporstop_stopa3 =  Double.parseDouble(rs.getString("stopa3").trim()); 
	                tporstop_oznaka3 = rs.getString("oznaka3").trim() ;
					tporstop_stopa4 =  Double.parseDouble(rs.getString("stopa4").trim()); 
	                tporstop_oznaka4 = rs.getString("oznaka4").trim() ;
	                
		       	    stmt_read.close();
		       	    return true;
		        }		       
		    }
     catch (Exception sqle)
     {
	 	
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
	 		 		
	 }
   }
   /**
    * Writes table row w_y as a converted line: a tizdsta_vp row, a tprista_vp row, an MP stock
    * change in tzalihe_mp and a negative tprista_mp row. It first requires a tcijene row for the
    * article at store w_siftrg and refreshes the kk_* fields through puni_kk. It sets new_kolicina
    * and new_mpcije for dodaj_zalihe, and returns false at the first failed step, most of which
    * also set w_greska.
    */
   private boolean dodaj_stavku_izdatnice()
   {
        // read_art_za_insert runs first; if the article or its tax rate is not found, the line
        // fails.
        try
           {
        	   // procitati artikal insert
        	   if (!read_art_za_insert(jt.getValueAt(w_y,2).toString().trim())) return false;
       
        	// citati cijenu    	   
               int w_bropri=0;
               // Receipt keys of the tcijene row, used only to find the tprista_mp row below.
               int w_brstapri=0;
               String w_datpri="";
        	   double w_vpcije;
        	   double w_marza;
        	   double w_calc_rabat;
        	   try
                   {
                       
                       
                       // Only the receipt keys and cijena2 are read from this row; the price
                       // written to the new lines comes from table column 6.
                       String sql="select bropri   ,     "+
                                  " brstapri ,      "+
                                  " cijena1  ,      "+
                                  " datpri   ,      "+
                                  " cijena2       "+
                                  " from tcijene    "+ 
                                  " where          "+
               		              " sifart    = ? "+
                                  " and     poduzece  = ? "+             
                                  " and     siftrg    = ?"; 
                                 
                                   
               		   
                       System.out.println(sql);
                       PreparedStatement stmt_read=con.prepareStatement(sql);
                       stmt_read.setInt(1,sqlInt(jt.getValueAt(w_y,2)));
                       stmt_read.setInt(2,sqlInt(w_poduzece));
                       stmt_read.setInt(3,sqlInt(w_siftrg.getText()));
                       ResultSet rs = stmt_read.executeQuery();
                       
                       // A tcijene row must exist for the article at store w_siftrg, or the line
                       // fails with a message. cijena2 goes into the fields w_vpcije and
                       // w_pocetna_vpcije, but puni_kk below replaces both with the table price.
                       if (rs.next())
                       {
                     	  
                            w_bropri   =  Integer.parseInt(rs.getString("bropri"));      
                     	    w_brstapri =  Integer.parseInt(rs.getString("brstapri"));    
                     	    w_datpri   =  rs.getString("datpri");                      
                     	    this.w_vpcije=  Fun.myGetDouble(rs,"cijena2"); 
                     	    this.w_marza = 0.0;
                     	    
                     	    w_pocetna_vpcije =this.w_vpcije;
                     	    
                     	   w_greska = Fun.Convert(" ");

                           stmt_read.close();
                           // These assign the locals declared above, not the fields of the same
                           // names.
                           w_vpcije = 0;
                           w_marza = 0;
                           w_calc_rabat = 0;
                          
                       }
                       else
                       {
                    	   
                    	   
                    	   w_bropri   = 0;      
                    	   w_brstapri = 0;    
                    	   w_pocetna_vpcije = 0;
                                  	      
						  poruka.setForeground(Color.red);
						  poruka.setText(Fun.Convert("Za artikal "+jt.getValueAt(w_y,2).toString()+" nema cijene u maloprodaji !!"));
						  w_greska = Fun.Convert("Za artikal "+jt.getValueAt(w_y,2).toString()+" nema cijene u maloprodaji !!");
                          stmt_read.close();
                          return false ; 
                       }
            		 
             	   }
            	  catch (Exception sqle)
                  {
            	  		
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						return false;
                  }
             	    
            	   // citati komise    	   
                   try
                   {
                       
                       
                       // Looks up the tprista_mp line named by the tcijene row (store, receipt,
                       // line and receipt date); the date is pasted into the SQL as text.
                       String sql="select *    "+
                                  " from tprista_mp   "+ 
                                  " where          "+
                                  " poduzece    = ? "+             
                                  " and     siftrg    = ? "+          
                                  " and     bropri    = ? "+           
                                  " and     brstapri  = ? "+         
                                  " and     datpri    ="+"'"+w_datpri+"'";    
                    		   
                       System.out.println(sql);
                       PreparedStatement stmt_read=con.prepareStatement(sql);
                       stmt_read.setInt(1,sqlInt(w_poduzece));
                       stmt_read.setInt(2,sqlInt(w_siftrg.getText()));
                       stmt_read.setInt(3,w_bropri);
                       stmt_read.setInt(4,w_brstapri);
                       ResultSet rs = stmt_read.executeQuery();
                       
                       // puni_kk runs whether or not the tprista_mp row exists, and the row's
                       // contents are not read.
                       if (!rs.next())
                       {
                    	  puni_kk();
                    	  
                    	  System.out.println ("Ne postojiiiii");
                       }
                       else
                       {
                    	  puni_kk();
                       }
            	       stmt_read.close();
                    
             	   }
            	  catch (Exception sqle)
                  {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						w_greska=sqle.getMessage();
						return false;
                  }
             	    
                  
                  double pom = 0;
                  BigDecimal b = new BigDecimal(0);
                  BigDecimal a = new BigDecimal( 0);
        		  new_kolicina=0;
        		  new_mpcije=0;
                  
        		
        		  insert_brstaiz=insert_brstaiz+1;
        		  temp_rabsta=Double.parseDouble(jt.getValueAt(w_y,7).toString());
	    		  // Positional insert of 26 values in tizdsta_vp column order.
	    		  PreparedStatement stmt = con.prepareStatement("insert into tizdsta_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,?,? )");
                  stmt.setInt(1,Integer.parseInt(w_poduzece)); 
				  stmt.setInt(2,insert_brojizd);
	              stmt.setInt(3,Integer.parseInt(w_godina));
	              stmt.setInt(4,insert_brstaiz);
	              stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y,2).toString()));
 		        
		        try
 		        {
		        	ddd = w_datizd.getText();
	     		    dday = ddd.substring(0,2);
	     		    dmonth = ddd.substring(3,5);
	     		    dyear = ddd.substring(6);
	     		    novi_datum = dyear+"-"+dmonth+"-"+dday;
	     		     
			    	stmt.setDate(6,java.sql.Date.valueOf(novi_datum)); 
				    
		        }
		        catch (Exception sqlf)
 		        {
 		     	           System.out.println(sqlf);
                }
				  stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));
                  stmt.setInt(8,Integer.parseInt(w_sifprom.getText()));
                  stmt.setInt(9,Integer.parseInt(w_sifskla.getText()));
                  stmt.setDouble(10,Double.parseDouble(jt.getValueAt(w_y,5).toString()));
                  
    	          pom =0;
    	          // Parameter 11 is (w_marza + round(price, 2) - w_pocetna_vpcije) * quantity. The
    	          // local w_marza is 0 and w_pocetna_vpcije is the unrounded price set by puni_kk,
    	          // so only a rounding difference remains; a price that already has two decimals
    	          // gives 0.
    	          pom =(w_marza+(Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2)-w_pocetna_vpcije))*Double.parseDouble(jt.getValueAt(w_y,5).toString());
    	          b=new BigDecimal(0);
    	          a=new BigDecimal(pom);
    	          b=a.setScale(2,BigDecimal.ROUND_HALF_UP);
    	          System.out.println("ins--->"+w_pocetna_vpcije);
    	          System.out.println("ins--->"+w_vpcije);
    	          System.out.println("ins--->"+(Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2)-w_pocetna_vpcije));
    	          System.out.println("ins--->"+Double.parseDouble(jt.getValueAt(w_y,5).toString()));
    	          System.out.println("ins--->"+Fun.round(pom,2));
    	          stmt.setDouble(11,pom);
    	          stmt.setDouble(12,Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2));
                  stmt.setDouble(13,0);
    	          stmt.setDouble(15,0);
    	        
                  stmt.setDouble(16,0);
	              // Parameter 17 carries the rate only when dalipdv is 1.
	              if (tobracpp_dalipdv == 1)
	              {	
                      stmt.setDouble(17,tporstop_stopa1);
                  }
                  else
                  {
         	          stmt.setDouble(17,0);
                  }
    	          stmt.setDouble(18,0);
                  stmt.setInt(19,tartikli_sifpor);
                  pom=0;
                  // Discount amount is rabsta percent of the rounded price times the quantity:
                  // rabsta 10, price 20.00 and quantity 3 give 6.00 in parameter 20.
                  pom =temp_rabsta*Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2)/100.*Double.parseDouble(jt.getValueAt(w_y,5).toString());
                  stmt.setDouble(20,Fun.round(pom,2));
                  w_calc_rabat=pom;
                  pom=0;
                  // Tax on the discounted amount: (20.00 * 3 - 6.00) * 25 / 100 = 13.50 for a
                  // stopa1 of 25, bound to parameter 14 only when dalipdv is 1.
                  pom=(Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2)*Double.parseDouble(jt.getValueAt(w_y,5).toString())-w_calc_rabat)*tporstop_stopa1/100.;
                  
	              if (tobracpp_dalipdv == 1)
	              {
                      stmt.setDouble(14,Fun.round(pom,2));
	              }
	              else
	              {
         	          stmt.setDouble(14,0);
	              }	
                  stmt.setDouble(21,temp_rabsta);
                  System.out.println("rabsta ="+temp_rabsta);
                  stmt.setString(22,jt.getValueAt(w_y,3).toString());
        			stmt.setString(23,jt.getValueAt(w_y,4).toString());
        			stmt.setInt(24,0);
        			stmt.setString(25,"3");
        			stmt.setDouble(26,tartikli_pet);
	      		    poruka.setForeground(Color.green.darker());
			        poruka.setText("Podaci dodani");
			        System.out.println();
		                stmt.executeUpdate();
	      		    stmt.close();
	                  // Set after the insert for dodaj_zalihe, which pretvorba calls next:
	                  // new_kolicina is the quantity and new_mpcije the rounded gross value before
	                  // discount, 3 * 20.00 = 60.00 in the example.
	                  new_kolicina=Double.parseDouble(jt.getValueAt(w_y,5).toString());
      			      pom =0;
    			      pom =Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2)*Double.parseDouble(jt.getValueAt(w_y,5).toString());
                      new_mpcije=Fun.round(pom,2);
                      w_brojizd.setValue(new Integer(insert_brojizd));
         	
	              
   		
        } 
        catch (Exception sqle) 
        {
 		
			sqle.printStackTrace();
          	System.out.println(sqle.getMessage());
			w_greska=sqle.getMessage();
    		return false;
       	}        	   
        
	 	// Dodaje red u tprista_vp 
        try
        {
     		// The tprista_vp row goes under receipt insert_bropri, with its line number taken from
     		// table column 0 rather than insert_brstaiz.
     		PreparedStatement stmt=con.prepareStatement("insert into tprista_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  )");
        	
            stmt.setInt(1,Integer.parseInt(w_poduzece)); 			   
            stmt.setInt(2,Integer.parseInt(w_sifskla.getText()));   
            stmt.setInt(3,Integer.parseInt(w_godina));               
		        
	        try
		        {
	        	ddd = w_datizd.getText();
	     		    dday = ddd.substring(0,2);
	     		    dmonth = ddd.substring(3,5);
	     		    dyear = ddd.substring(6);
	     		    novi_datum = dyear+"-"+dmonth+"-"+dday;
		    	stmt.setDate(4,java.sql.Date.valueOf(novi_datum));          
			    
	        }
	        catch (Exception sqlf)
		        {
		     	           System.out.println(sqlf);
               }
            stmt.setInt(5,insert_bropri);
	     	stmt.setInt(6,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
         	stmt.setInt(7,Integer.parseInt(jt.getValueAt(w_y,2).toString()));
			stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
            stmt.setDouble(9,Double.parseDouble(jt.getValueAt(w_y,5).toString()));
         	stmt.setInt(10,3);
            stmt.setDouble(11,kk_fakcije);
            stmt.setDouble(12,kk_fakrab);
            stmt.setString(13,kk_ozrab);
            stmt.setDouble(14,kk_zavtro1);
            stmt.setString(15,kk_oztros1);
            stmt.setDouble(16,kk_zavtro2);
            stmt.setString(17,kk_oztros2);
            stmt.setDouble(18,kk_zavtro3);
            stmt.setString(19,kk_oztros3);
            stmt.setDouble(20,kk_mpmarza);
            stmt.setString(21,kk_ozmpmar);
            stmt.setInt(22,tartikli_sifpor);
            stmt.setDouble(23,0);
            stmt.setDouble(24,0);
          	// With kk_mpmarza 0, parameters 25 and 35 equal kk_mpcije - kk_vporez, which is the
          	// price kk_fakcije; parameter 39 has the same value.
          	stmt.setDouble(25,kk_mpcije-kk_mpmarza-kk_vporez);
		  	stmt.setString(26,w_operater);
		  	stmt.setDouble(27,kk_jfakvrije);  
		  	stmt.setDouble(28,kk_jnabvrije);
		  	stmt.setDouble(29,kk_jrabat);
            stmt.setDouble(30,kk_jtros1);
            stmt.setDouble(31,kk_jtros2);
            stmt.setDouble(32,kk_jtros3);
            stmt.setDouble(33,kk_jmpmarza);
            stmt.setDouble(34,0);
            stmt.setDouble(35,kk_mpcije-kk_mpmarza-kk_vporez);
          	stmt.setDouble(36,0);
		  	stmt.setString(37,""); 
		  	stmt.setDouble(38,0);  
		  	stmt.setDouble(39,kk_mpcije-kk_vporez);
		  	
		  	stmt.setDouble(40,kk_pet);
		  	stmt.setDouble(41,kk_vpet);
		  	 
      		poruka.setForeground(Color.green.darker());
 	   		poruka.setText("Podaci dodani");
 	   	    // Articles with ambalaza "U" get no tprista_vp row, though their tizdsta_vp row above
 	   	    // is always written.
 	   	    if (tartikli_ambalaza.compareTo("U") != 0)
            {
	     		 stmt.executeUpdate();
            }
 	   	    stmt.close();
        } 
        catch (Exception sqle) 
        {
		  		
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				w_greska=sqle.getMessage();
     			return false;
	 	}	  
	 	
        // Citaj zalihe maloprodaje
        try
        {
              // Reads the MP stock row of store w_siftrg, not the warehouse used by dodaj_zalihe.
              // A failure here only records w_greska, and the update below then starts from zeros.
              String sql=  "select kolzal ,             "+
                           "       vrizal ,             "+
                           "       kolula ,             "+
                           "       vriula          "+
                           " from tzalihe_mp     where  "+
                           "       poduzece  = ? "+
                           "   and siftrg    = ? "+
                           "   and godzal    = ? "+
                           "   and sifart    = ?";
              
              PreparedStatement stmt_read=con.prepareStatement(sql);
              stmt_read.setInt(1,sqlInt(w_poduzece));
              stmt_read.setInt(2,sqlInt(w_siftrg.getText()));
              stmt_read.setInt(3,sqlInt(w_godina));
              stmt_read.setInt(4,sqlInt(jt.getValueAt(w_y,2)));
              ResultSet rs = stmt_read.executeQuery();
              
              tzalihe_kolzal=0;
              tzalihe_vrizal=0;
              tzalihe_kolula=0;
              tzalihe_vriula=0;
              
              if (rs.next())
              {
                  tzalihe_kolzal=Double.parseDouble(rs.getString(1));
                  tzalihe_vrizal=Double.parseDouble(rs.getString(2));
                  tzalihe_kolula=Double.parseDouble(rs.getString(3));
                  tzalihe_vriula=Double.parseDouble(rs.getString(4));
              }
              rs.close();
              stmt_read.close();
        }
        catch (Exception sqle) 
        {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				w_greska=sqle.getMessage();
        }
        
        // Azuriraj zalihe maloprodaje
        try
        {
     		// Lowers MP stock at store w_siftrg: quantity columns drop by old_kolicina_mp plus the
     		// line quantity, value columns by old_kolicina_mp * old_mpcije_mp plus quantity *
     		// kk_mpcije. With no old line, quantity 3 and kk_mpcije 125.00, kolzal and kolula each
     		// fall by 3 and vrizal and vriula by 375.00. An UPDATE that matches no row changes
     		// nothing, and no row is inserted here.
     		PreparedStatement stmt=con.prepareStatement(
     		"update tzalihe_mp    set kolzal = ?,      "+
                                 "     vrizal = ?,      "+
                                 "     kolula = ?,      "+
                                 "     vriula = ?,      "+
                                 "     zadulaz = ?   "+
                                 " where poduzece  = ? "+
                                 "   and siftrg   = ? "+
                                 "   and godzal   = ? "+
                                 "   and sifart   = ?");
            stmt.setInt(6,sqlInt(w_poduzece));
            stmt.setInt(7,sqlInt(w_siftrg.getText()));
            stmt.setInt(8,sqlInt(w_godina));
            stmt.setInt(9,sqlInt(jt.getValueAt(w_y,2)));
            
            stmt.setDouble(1,tzalihe_kolzal+old_kolicina_mp*-1-Double.parseDouble(jt.getValueAt(w_y,5).toString()));
            stmt.setDouble(2,tzalihe_vrizal+old_kolicina_mp*old_mpcije_mp*-1-Double.parseDouble(jt.getValueAt(w_y,5).toString())*kk_mpcije);
            stmt.setDouble(3,tzalihe_kolula+old_kolicina_mp*-1-Double.parseDouble(jt.getValueAt(w_y,5).toString()));
            stmt.setDouble(4,tzalihe_vriula+old_kolicina_mp*old_mpcije_mp*-1-Double.parseDouble(jt.getValueAt(w_y,5).toString())*kk_mpcije);
            System.out.println("----tzalihe-mp----"+stmt.toString());
            
	        try
	        {
	        	ddd = w_datizd.getText();
     		    dday = ddd.substring(0,2);
     		    dmonth = ddd.substring(3,5);
     		    dyear = ddd.substring(6);
     		    novi_datum = dyear+"-"+dmonth+"-"+dday;
		        stmt.setDate(5,java.sql.Date.valueOf(novi_datum));  // zadulaz
	        }
	        catch (Exception sqlf)
	        {
	     	    System.out.println(sqlf);
	     	    w_greska=sqlf.toString();
            }
	        
            if (tartikli_ambalaza.compareTo("U") != 0)
            {
		         stmt.executeUpdate();
            }
            stmt.close();
        }
        catch (Exception sqle) 
        {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				w_greska=sqle.getMessage();
     			return false;
        }
        
	 	// Dodaje red u tprista_mp 
        try
        {
     		// The tprista_mp row records the line with a negated quantity, -3 for 3 issued, under
     		// MP receipt insert_mp_bropri at store w_siftrg, together with the kk_* breakdown, the
     		// tax amounts and the rate.
     		PreparedStatement stmt=con.prepareStatement("insert into tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
        	
            stmt.setInt(1,Integer.parseInt(w_poduzece)); 			   
            stmt.setInt(2,Integer.parseInt(w_siftrg.getText()));   
            stmt.setInt(3,Integer.parseInt(w_godina));               
		        
	        try
	        {
	        	ddd = w_datizd.getText();
     		    dday = ddd.substring(0,2);
     		    dmonth = ddd.substring(3,5);
     		    dyear = ddd.substring(6);
     		    novi_datum = dyear+"-"+dmonth+"-"+dday;
		    	stmt.setDate(4,java.sql.Date.valueOf(novi_datum));          
	        }
	        catch (Exception sqlf)
	        {
	     	    System.out.println(sqlf);
            }
            stmt.setInt(5,insert_mp_bropri);
	     	stmt.setInt(6,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
         	stmt.setInt(7,Integer.parseInt(jt.getValueAt(w_y,2).toString()));
			stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
            stmt.setDouble(9,Double.parseDouble(jt.getValueAt(w_y,5).toString())*-1);
         	stmt.setInt(10,3);
            stmt.setDouble(11,kk_fakcije);
            stmt.setDouble(12,kk_fakrab);
            stmt.setString(13,kk_ozrab);
            stmt.setDouble(14,kk_zavtro1);
            stmt.setString(15,kk_oztros1);
            stmt.setDouble(16,kk_zavtro2);
            stmt.setString(17,kk_oztros2);
            stmt.setDouble(18,kk_zavtro3);
            stmt.setString(19,kk_oztros1);
            stmt.setDouble(20,kk_mpmarza);
            stmt.setString(21,kk_ozmpmar);
            stmt.setInt(22,kk_sifpor);
            stmt.setDouble(23,kk_jporez);
            stmt.setDouble(24,kk_vporez);
          	stmt.setDouble(25,kk_mpcije);
		  	stmt.setString(26,w_operater);
		  	stmt.setDouble(27,kk_jfakvrije);  
		  	stmt.setDouble(28,kk_jnabvrije);
		  	stmt.setDouble(29,kk_jrabat);
            stmt.setDouble(30,kk_jtros1);
            stmt.setDouble(31,kk_jtros2);
            stmt.setDouble(32,kk_jtros3);
            stmt.setDouble(33,kk_jmpmarza);
            stmt.setDouble(34,tporstop_stopa1);
            stmt.setDouble(35,kk_mpcije);
          	stmt.setDouble(36,0);
		  	stmt.setDouble(37,0);
		  	System.out.println(stmt.toString());
		  	 
      		poruka.setForeground(Color.green.darker());
 	   		poruka.setText("Podaci dodani");
 	   	    if (tartikli_ambalaza.compareTo("U") != 0)
            {
	     		 stmt.executeUpdate();
            }
 	   	    stmt.close();
 	   	    	return true;
        } 
        catch (Exception sqle) 
        {
		  		
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				w_greska=sqle.getMessage();
     			return false;
	 	}	  
   }
   
   /**
    * Fills the kk_* fields for the current line from table column 6 alone: price P becomes
    * kk_fakcije, kk_jfakvrije and kk_jnabvrije, tax kk_jporez = kk_vporez = P * stopa1 / 100, and
    * kk_mpcije = P plus that tax, whatever dalipdv says. For P 100 and stopa1 25 it gives
    * kk_vporez 25 and kk_mpcije 125. read_art_za_insert must have run first for tartikli_sifpor
    * and tporstop_stopa1. Always returns true.
    */
   private boolean puni_kk()
   {

	   kk_formula = 1;
	   kk_fakcije=0;
	   kk_fakrab=0;
	   kk_ozrab="";
	   kk_zavtro1=0;
	   kk_oztros1="";
	   kk_zavtro2=0;
	   kk_oztros2="";
	   kk_zavtro3=0;
	   kk_oztros3="";
	   kk_mpmarza=0;
	   kk_ozmpmar="";
	   kk_sifpor=0;
	   kk_jporez=0;
	   kk_vporez=0;
	   kk_jfakvrije=0;
	   kk_jnabvrije=0;
	   kk_jrabat=0;
	   kk_jtros1=0;
	   kk_jtros2=0;
	   kk_jtros3=0;
	   kk_jmpmarza=0;
	   kk_mpcije=0; 
	   kk_pet=0;
	   kk_vpet=0;
	   			
	   	// Zeroing w_vpcije makes the test below always pass, so the table price replaces the
	   	// cijena2 value set by dodaj_stavku_izdatnice.
	   	w_vpcije=0;
		w_marza=0;
	    double pom = 0;
	    
	    if (w_vpcije == 0)
    	{
    		w_vpcije = Double.parseDouble(jt.getValueAt(w_y,6).toString());
    		w_pocetna_vpcije = w_vpcije;
   		} 
       
  
		w_marza =0;
				      						  				  
		kk_formula = 1;
	    kk_fakcije = w_pocetna_vpcije;
 		kk_fakrab = 0.0;
 		kk_ozrab = "";
 		kk_zavtro1 = 0.0;
 		kk_oztros1 = "";
 		kk_zavtro2 = 0.0;
 		kk_oztros2 = "";
		kk_zavtro3 = 0.0;
		kk_oztros3 = "";
		kk_mpmarza = 0.0;
		kk_ozmpmar = "";
		kk_sifpor = tartikli_sifpor;
		
	    pom =0;
        pom =w_pocetna_vpcije*tporstop_stopa1/100;
  	  
		kk_jporez =pom;
		kk_vporez =pom;
		kk_jfakvrije =kk_fakcije;
		kk_jnabvrije =kk_fakcije;
		kk_jrabat = 0.0;
		kk_jtros1 = 0.0;
		kk_jtros2 = 0.0;
		kk_jtros3 = 0.0;
		kk_jmpmarza = 0.0;
	    kk_mpcije =pom+kk_fakcije; 
	    kk_pet=0;
	    kk_vpet=0;
	  	
	    System.out.println("--------kkkkkkkk-pom="+pom);
	    System.out.println("--------kkkkkkkk-pocetna="+w_pocetna_vpcije);
   
        return true;
   }
   
   /**
    * Prepares the current line for rewriting. It looks for rows already stored under the line's
    * table number in tizdsta_vp of izdatnica insert_brojizd, in tprista_vp of receipt
    * insert_bropri and in tprista_mp of receipt insert_mp_bropri, records their quantity and value
    * in old_*, and deletes them. The first lookup that finds no row returns true at once, so later
    * lookups and deletes run only when every earlier lookup found a row. Returns false when a
    * statement throws.
    */
   private boolean ctrl_stavku_izdatnice()
   {
	   // Zalihe kod pretvorbe 
	   // Preuzmi komisijske zalihe i uzmi staru vrijednost
		try
		{
	        	   String sql="select *          "+
	        	              " from tizdsta_vp   "+ 
                              " where          "+
                              " poduzece  = ? "+                      
                              " and     sifskla   = ? "+                       
		                      " and     godizd    = ? "+                
	                          " and     brojizd   = ? "+
                              " and     brstaiz   = ?";
	   
			                  PreparedStatement stmt_read=con.prepareStatement(sql);
			                  stmt_read.setInt(1,sqlInt(w_poduzece));
			                  stmt_read.setInt(2,sqlInt(w_sifskla.getText()));
			                  stmt_read.setInt(3,sqlInt(w_godina));
			                  stmt_read.setInt(4,insert_brojizd);
			                  stmt_read.setInt(5,sqlInt(jt.getValueAt(w_y,0)));
			                  ResultSet rs = stmt_read.executeQuery();
			                                                       
			                  // With insert_brojizd freshly drawn from tbroj, a row exists here
			                  // only if that number was already used. Otherwise old_kolicina and
			                  // old_mpcije become 0, the rest is skipped, and old_kolicina_vp and
			                  // old_kolicina_mp keep whatever they held.
			                  if( !rs.next())
			                   {
			                       old_kolicina=0;
			                       old_mpcije=0;
			                       stmt_read.close();
			                       return true;
			                   }
			                    old_kolicina=Double.parseDouble(rs.getString("kolizl"));
			                    // old_mpcije is the stored line value rounded half-up to cents:
			                    // vpcije 12.5 and kolizl 3 give 37.50.
			                    old_mpcije=Double.parseDouble(rs.getString("vpcije"))*Double.parseDouble(rs.getString("kolizl"));
		    	                double pom = 0;
                                BigDecimal b = new BigDecimal(0);
            		            BigDecimal a = new BigDecimal( 0);
                                pom=old_mpcije;
           		                a=new BigDecimal(pom);
                                b=a.setScale(2,BigDecimal.ROUND_HALF_UP);
                                old_mpcije=b.doubleValue();
			                    stmt_read.close();

	                  }
	
		 catch (Exception sqle) 
        {
 		
			sqle.printStackTrace();
          	System.out.println(sqle.getMessage());
    		return false;
       	}	  

		try
		{
	        	   String sql="select *          "+
	        	              " from tprista_vp   "+ 
                              " where          "+
                              " poduzece  = ? "+                      
                              " and     sifskla   = ? "+                       
		                      " and     godpri    = ? "+                
	                          " and     bropri    = ? "+
                              " and     brstapri  = ?";
	   
			                  PreparedStatement stmt_read=con.prepareStatement(sql);
			                  stmt_read.setInt(1,sqlInt(w_poduzece));
			                  stmt_read.setInt(2,sqlInt(w_sifskla.getText()));
			                  stmt_read.setInt(3,sqlInt(w_godina));
			                  stmt_read.setInt(4,insert_bropri);
			                  stmt_read.setInt(5,sqlInt(jt.getValueAt(w_y,0)));
			                  ResultSet rs = stmt_read.executeQuery();
			                                                       
			                  if( !rs.next())
			                   {
			                       old_kolicina_vp=0;
			                       old_mpcije_vp=0;
			                       stmt_read.close();
			                       return true;
			                   }
			                    old_kolicina_vp=Double.parseDouble(rs.getString("kolicina"));
			                    old_mpcije_vp=Double.parseDouble(rs.getString("mpcije"))*Double.parseDouble(rs.getString("kolicina"));
		    	                double pom = 0;
                                BigDecimal b = new BigDecimal(0);
            		            BigDecimal a = new BigDecimal( 0);
                                pom=old_mpcije;
           		                a=new BigDecimal(pom);
                                b=a.setScale(2,BigDecimal.ROUND_HALF_UP);
                                old_mpcije=b.doubleValue();
			                    stmt_read.close();

	                  }
	
		 catch (Exception sqle) 
        {
 		
			sqle.printStackTrace();
          	System.out.println(sqle.getMessage());
    		return false;
       	}	  
		 
		 
		// The old tizdsta_vp line is deleted only after both earlier lookups found rows.
		try
		{
	            
                PreparedStatement stmt=con.prepareStatement(
				              "delete from  tizdsta_vp   where          "+
                              "poduzece  = ? "+                      
                              " and     sifskla   = ? "+                       
		                      " and     godizd    = ? "+                
	                          " and     brojizd   = ? "+
                              " and     brstaiz   = ?");
                stmt.setInt(1,sqlInt(w_poduzece));
                stmt.setInt(2,sqlInt(w_sifskla.getText()));
                stmt.setInt(3,sqlInt(w_godina));
                stmt.setInt(4,insert_brojizd);
                stmt.setInt(5,sqlInt(jt.getValueAt(w_y,0)));
                System.out.println(stmt);
	            stmt.executeUpdate();
	            stmt.close();
	            
	    }
         catch (Exception sqle) 
         {
        		sqle.printStackTrace();
     	        System.out.println(sqle.getMessage());
     	    
     	        return false;  
        	 	    	  
	    }		  
        
        
		 
		try
		{
	        	   String sql="select *          "+
	        	              " from tprista_mp   "+ 
                              " where          "+
                              " poduzece  = ? "+                      
                              " and     siftrg   = ? "+                       
		                      " and     godpri    = ? "+                
	                          " and     bropri    = ? "+
                              " and     brstapri  = ?";
	   
			                  PreparedStatement stmt_read=con.prepareStatement(sql);
			                  stmt_read.setInt(1,sqlInt(w_poduzece));
			                  stmt_read.setInt(2,sqlInt(w_siftrg.getText()));
			                  stmt_read.setInt(3,sqlInt(w_godina));
			                  stmt_read.setInt(4,insert_mp_bropri);
			                  stmt_read.setInt(5,sqlInt(jt.getValueAt(w_y,0)));
			                  ResultSet rs = stmt_read.executeQuery();
			                                                       
			                  if( !rs.next())
			                   {
			                       old_kolicina_mp=0;
			                       old_mpcije_mp=0;
			                       stmt_read.close();
			                       return true;
			                   }
			                    old_kolicina_mp=Double.parseDouble(rs.getString("kolicina"));
			                    old_mpcije_mp=Double.parseDouble(rs.getString("mpcije"))*Double.parseDouble(rs.getString("kolicina"));
		    	                double pom = 0;
                                BigDecimal b = new BigDecimal(0);
            		            BigDecimal a = new BigDecimal( 0);
                                pom=old_mpcije;
           		                a=new BigDecimal(pom);
                                b=a.setScale(2,BigDecimal.ROUND_HALF_UP);
                                old_mpcije=b.doubleValue();
			                    stmt_read.close();

	                  }
	
		 catch (Exception sqle) 
        {
 		
			sqle.printStackTrace();
          	System.out.println(sqle.getMessage());
    		return false;
       	}	  
		 
		 
		try
		{
	            
                // Removes the earlier VP receipt line keyed by warehouse, year, insert_bropri and
                // the row number.
                PreparedStatement stmt=con.prepareStatement(
				              "delete from  prista_vp   where          "+
                              "poduzece  = ? "+                      
                              " and     sifskla   = ? "+                       
		                      " and     godpri    = ? "+                
	                          " and     bropri    = ? "+
                              " and     brstapri  = ?");
                stmt.setInt(1,sqlInt(w_poduzece));
                stmt.setInt(2,sqlInt(w_sifskla.getText()));
                stmt.setInt(3,sqlInt(w_godina));
                stmt.setInt(4,insert_bropri);
                stmt.setInt(5,sqlInt(jt.getValueAt(w_y,0)));
                System.out.println(stmt);
	            stmt.executeUpdate();
	            stmt.close();
	            
	    }
         catch (Exception sqle) 
         {
        		sqle.printStackTrace();
     	        System.out.println(sqle.getMessage());
     	    
     	        return false;  
        	 	    	  
	    }
         
     
		try
		{
	            
                // Removes the earlier MP receipt line under insert_mp_bropri at store w_siftrg;
                // the true below is reached only after all three deletes.
                PreparedStatement stmt=con.prepareStatement(
				              "delete from  prista_mp   where          "+
                              "poduzece  = ? "+                      
                              " and     siftrg    = ? "+                       
		                      " and     godpri    = ? "+                
	                          " and     bropri    = ? "+
                              " and     brstapri  = ?");
                stmt.setInt(1,sqlInt(w_poduzece));
                stmt.setInt(2,sqlInt(w_siftrg.getText()));
                stmt.setInt(3,sqlInt(w_godina));
                stmt.setInt(4,insert_mp_bropri);
                stmt.setInt(5,sqlInt(jt.getValueAt(w_y,0)));
                System.out.println(stmt);
	            stmt.executeUpdate();
	            stmt.close();
	            return true;
	            
	    }
        catch (Exception sqle) 
        {
        	   	sqle.printStackTrace();
         	    System.out.println(sqle.getMessage());
         	    
         	    return false;  

         }        
    }
   
   /**
    * Inserts the trgok row for this conversion at store w_siftrg under number insert_mp_brtrgok,
    * linked to MP receipt insert_mp_bropri, with all amount columns at 0. Returns false if
    * anything throws.
    */
   private boolean dodaj_tk() 
   {
	       try
	          {
	                  PreparedStatement stmt=con.prepareStatement("insert into trgok values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		              stmt.setInt(1,Integer.parseInt(w_poduzece));      // poduzece
	                  stmt.setInt(2,Integer.parseInt(w_godina));      // godina
	                  stmt.setInt(3,Integer.parseInt(w_siftrg.getText()));      // oj
	                  stmt.setInt(4,insert_mp_brtrgok);                     // brojtk
					  
					  try
		               {
		        	        ddd = w_datizd.getText();
	     		            dday = ddd.substring(0,2);
	     		            dmonth = ddd.substring(3,5);
	     		            dyear = ddd.substring(6);
	     		            novi_datum = dyear+"-"+dmonth+"-"+dday;
			    	        stmt.setDate(5,java.sql.Date.valueOf(novi_datum));          
				    
		               }
	                   catch (Exception sqlf)
		                {
		     	           System.out.println(sqlf);
                       }

			    
		              stmt.setInt(6,Integer.parseInt(w_sifpart.getText()));
                      stmt.setInt(7,insert_mp_bropri);
   	                  try
   	                   {
   	                	  // The description is cut to 30 characters; a shorter text makes
   	                	  // substring(0,30) throw, and the catch binds it whole. "izdatnica
   	                	  // vp-mp/" is 16 characters, so sifprom 12 and partner name ABC give a
   	                	  // 22-character text that is bound unchanged.
   	                	  stmt.setString(8,("izdatnica vp-mp/"+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim()).substring(0,30));    
    			      }
            	  	  catch (Exception sqlf)
		               {
   	                	  stmt.setString(8,("izdatnica vp-mp/"+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim()));    
            	       }
		              stmt.setDouble(9,0);                            // zadugovanje
		              stmt.setDouble(10,0);                           // razduz
		              stmt.setDouble(11,0);                           // saldo MP
		              stmt.setDouble(12,0);                           // saldo ERP
		              stmt.setInt(13,1);                   
		              stmt.setInt(14,0);
		              stmt.setInt(15,0);
		              stmt.executeUpdate();
	      	          stmt.close();
		      	        return true;
	          }
  	          catch (Exception sqle) 
      		  {
				  		sqle.printStackTrace();
	     			    System.out.println(sqle.getMessage());
	     			   	return false;  
      		  }	
   }  	 	
   /**
    * Inserts the tprigla_vp header for VP receipt insert_bropri at warehouse w_sifskla, tied to
    * izdatnica insert_brojizd and to MP receipt insert_mp_bropri, stored as text in column 9.
    * Dates 7, 12, 14 and 16 come from w_datizd and 18 from w_sysdat. Returns false if anything
    * throws.
    */
   private boolean dodaj_glavu_primke_vp()
   {
	   try   
         {
     		PreparedStatement stmt=con.prepareStatement("insert into tprigla_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
         
     		stmt.setInt(1,Integer.parseInt(w_poduzece));             //poduzece
		    stmt.setInt(2,Integer.parseInt(w_sifskla.getText().trim())); //sifskla
     		stmt.setInt(3,Integer.parseInt(w_godina));                   //godina
		    stmt.setInt(4,insert_bropri);                                //bropri
		    // Column 5 takes table column 0 of row w_y, which pretvorba has not set yet; with w_y
		    // at 0 this is "1".
		    stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
		    stmt.setInt(6,0);                                            //razlika
	     	
		    try
		    {
		        	ddd = w_datizd.getText();
		     		dday = ddd.substring(0,2);
		     		dmonth = ddd.substring(3,5);
		     		dyear = ddd.substring(6);
		     		novi_datum = dyear+"-"+dmonth+"-"+dday;
				    stmt.setDate(7,java.sql.Date.valueOf(novi_datum));      //datum   
					    
		    }
			   catch (Exception sqlf)
			   {
				    System.out.println(sqlf);
			   }

			    
			   stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));        //sifpart
		       stmt.setString(9,insert_mp_bropri+"");                        //brmp
		       stmt.setInt(10,Integer.parseInt(w_sifprom.getText()));       //sifprom
		       stmt.setInt(11,insert_brojizd);                              //brojizd   
			   
		    try
		       {
		        	ddd = w_datizd.getText();
		     		dday = ddd.substring(0,2);
		     		dmonth = ddd.substring(3,5);
		     		dyear = ddd.substring(6);
		     		novi_datum = dyear+"-"+dmonth+"-"+dday;
				    stmt.setDate(12,java.sql.Date.valueOf(novi_datum));     //datpri
			   }
			   catch (Exception sqlf)
			   {
                    System.out.println(sqlf);
 			   }
		  stmt.setString(13,"0");       // sadnosi
		  try
		  {
		        	ddd = w_datizd.getText();
		     		dday = ddd.substring(0,2);
		     		dmonth = ddd.substring(3,5);
		     		dyear = ddd.substring(6);
		     		novi_datum = dyear+"-"+dmonth+"-"+dday;
				    stmt.setDate(14,java.sql.Date.valueOf(novi_datum));      //datsljed  
					    
		  }
  		  catch (Exception sqlf)
		  {
				    System.out.println(sqlf);
		  }

		  stmt.setString(15,"  ");     //primio
		  try
		  {
		        	ddd = w_datizd.getText();
		     		dday = ddd.substring(0,2);
		     		dmonth = ddd.substring(3,5);
		     		dyear = ddd.substring(6);
		     		novi_datum = dyear+"-"+dmonth+"-"+dday;
				    stmt.setDate(16,java.sql.Date.valueOf(novi_datum));      //datvracen 
					    
		  }
		  catch (Exception sqlf)
		  {
				    System.out.println(sqlf);
		  }

		  stmt.setString(17,"   ");          //gje_nalazi_po
		  try
		  {
		        	ddd = w_sysdat.getText();
		     		dday = ddd.substring(0,2);
		     		dmonth = ddd.substring(3,5);
		     		dyear = ddd.substring(6);
		     		novi_datum = dyear+"-"+dmonth+"-"+dday;
				    stmt.setDate(18,java.sql.Date.valueOf(novi_datum));      //datub 
					    
		  }
		  catch (Exception sqlf)
		  {
				    System.out.println(sqlf);
		  }

		  stmt.setInt(19,0);          //verifikator
		  stmt.setString(20,w_operater);
         
		  System.out.println(stmt.toString());
		  
          		poruka.setForeground(Color.green.darker());
 	   	    	poruka.setText("Podaci dodani");
  	   	
             stmt.executeUpdate();
	     	 stmt.close();
	     	return true;
	          
	        	   
         }
         catch (Exception sqle) 
         	{
     			sqle.printStackTrace();
     			System.out.println(sqle.getMessage());
     			return false;
         	}    
   }
   /**
    * Inserts the tprigla_mp header for MP receipt insert_mp_bropri at store w_siftrg, tied to
    * trgok number insert_mp_brtrgok. Column 9 stores a text listing every number drawn for this
    * conversion, such as " bropri-7 brojizd-12 brojfak-30 mp_bropri-4 mp_brtrgok-9", and column 11
    * holds insert_bropri as text. Returns false if anything throws.
    */
   private boolean dodaj_glavu_primke_mp()
   {
	     try   
           {
              PreparedStatement stmt=con.prepareStatement("insert into tprigla_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
              stmt.setInt(1,Integer.parseInt(w_poduzece));      // poduzece
		      stmt.setInt(2,Integer.parseInt(w_siftrg.getText().trim()));
		      stmt.setInt(3,Integer.parseInt(w_godina));      // godina
		      stmt.setInt(4,insert_mp_bropri);                     //bropri
		      stmt.setInt(5,0);                     //razlika
		      stmt.setInt(6,insert_mp_brtrgok);
				  try
  	               {
			        	ddd = w_datizd.getText();
		     		    dday = ddd.substring(0,2);
		     		    dmonth = ddd.substring(3,5);
		     		    dyear = ddd.substring(6);
		     		    novi_datum = dyear+"-"+dmonth+"-"+dday;
				        stmt.setDate(7,java.sql.Date.valueOf(novi_datum));      //datum   
					    
 		          }
		            catch (Exception sqlf)
 		          {
 		     	           System.out.println(sqlf);
                  }

			   
                 
		      stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));        //sifpart
		      stmt.setString(9," bropri-"+Integer.toString(insert_bropri)+" brojizd-"+Integer.toString(insert_brojizd)+" brojfak-"+Integer.toString(insert_brojfak)+" mp_bropri-"+Integer.toString(insert_mp_bropri)+" mp_brtrgok-"+Integer.toString(insert_mp_brtrgok));
		      stmt.setInt(10,Integer.parseInt(w_sifprom.getText()));       //sifprom
		      stmt.setString(11,Integer.toString(insert_bropri));
			  try
  	               {
			        	ddd = w_datizd.getText();
		     		    dday = ddd.substring(0,2);
		     		    dmonth = ddd.substring(3,5);
		     		    dyear = ddd.substring(6);
		     		    novi_datum = dyear+"-"+dmonth+"-"+dday;
				        stmt.setDate(12,java.sql.Date.valueOf(novi_datum));      //datpri   
					    
 		          }
		            catch (Exception sqlf)
 		          {
 		     	           System.out.println(sqlf);
                  }

		      stmt.setString(13,"    ");
				  try
  	               {
			        	ddd = w_datizd.getText();
		     		    dday = ddd.substring(0,2);
		     		    dmonth = ddd.substring(3,5);
		     		    dyear = ddd.substring(6);
		     		    novi_datum = dyear+"-"+dmonth+"-"+dday;
				        stmt.setDate(14,java.sql.Date.valueOf(novi_datum));      // datsljed  
					    
 		          }
		            catch (Exception sqlf)
 		          {
 		     	           System.out.println(sqlf);
                  }

		      stmt.setString(15,"       ");
				  try
  	               {
			        	ddd = w_datizd.getText();
		     		    dday = ddd.substring(0,2);
		     		    dmonth = ddd.substring(3,5);
		     		    dyear = ddd.substring(6);
		     		    novi_datum = dyear+"-"+dmonth+"-"+dday;
				        stmt.setDate(16,java.sql.Date.valueOf(novi_datum));      // datvracen  
					    
 		          }
		          catch (Exception sqlf)
 		          {
 		     	           System.out.println(sqlf);
                  }

		      stmt.setString(17,"  ");
   			  try
  	              {
			        	ddd = w_sysdat.getText();
			     		dday = ddd.substring(0,2);
			     		dmonth = ddd.substring(3,5);
			     		dyear = ddd.substring(6);
				     	novi_datum = dyear+"-"+dmonth+"-"+dday;
					    stmt.setDate(18,java.sql.Date.valueOf(novi_datum));      //datum   
						    
 			      }
			      catch (Exception sqlf)
 			      {
 			     	         System.out.println(sqlf);
                 }

		         stmt.setInt(19,0);
			     stmt.setString(20,w_operater);
				 stmt.executeUpdate();
    	         stmt.close();     
	     	     return true;
               }	  
             catch (Exception sqle) 
             {
    		      sqle.printStackTrace();
    		      System.out.println(sqle.getMessage());
				  return false;
             }	  
   }
   
   /**
    * Inserts the tizdgla_vp header of izdatnica insert_brojizd with invoice number insert_brojfak,
    * partner, warehouse, store, VP receipt insert_bropri and tipizda 3, then shows the new numbers
    * in w_primka and w_brojizd. Returns false if anything throws, including a non-numeric
    * w_vlapart.
    */
   private boolean dodaj_glavu_izdatnice()
   {
        try 
        {
         	// The VALUES list has 33 placeholders for 35 columns: punidat and datobr get literal
         	// NULLs, so parameter 17 fills sysdat (column 18) and parameters 18 to 33 fill kamion
         	// through kor_ime (columns 20 to 35).
         	PreparedStatement stmt=con.prepareStatement(	"insert into tizdgla_vp ("+
		 										   " poduzece  ,  "+
		 			                     " brojizd   ,  "+
		 										   " godizd    ,  "+
		 	                     " datizd    ,  "+
		 										   " sifpart   ,  "+
		 		                   " vlapart   ,  "+
		 			                     " sifprom   ,  "+
		 										   " datfak    ,  "+
		 								           " brojfak   ,  "+
		 									     " sifskla   ,  "+
		 									     " statusdo  ,  "+
		 									     " obracpp   ,  "+
		 								  	     " tippart   ,  "+
		 					                     " siftipk   ,  "+
		 									     " rabgla    ,  "+
		 									     " tipizda   ,  "+
		 										   " punidat   ,  "+
		 										   " sysdat    ,  "+
		 									     " datobr    ,  "+ 
		 							        	 " kamion    ,  "+ 
		 										   " autom     ,  "+ 
		 	                     " rokdvo    ,  "+ 
		 									     " nacotp    ,  "+
		 										   " izdat     ,  "+
		 										   " komentar  ,  "+
		 										   " sifval    ,  "+
		 										   " siftrg    ,  "+
		 										   " bropri    ,  "+
		 										   " broobr    ,  "+
		 										   " pronal    ,  "+
		 									     " zirorac   ,  "+
		 									     "autom_sk  ,  "+
				 			                      "sat_fak   ,  "+
                                                  "vrplac   ,  "+				 			                      
				 			                      "kor_ime      "+
		 			                     ") "+
		 			                     "values (   ?,?,?,?,?,"+
		 			                     "?,?,?,?,?,"+
		 							     "?,?,?,?,?,"+
		 							     "?,null,?,null,?,"+
		 							     "?,?,?,?,?,"+
		 							     "?,?,?,?,?,"+
		 							     "?,?,?,?,?)");
             stmt.setInt(1,Integer.parseInt(w_poduzece));       // poduzece
		               stmt.setInt(2,insert_brojizd);                       // brojizd
		               stmt.setInt(3,Integer.parseInt(w_godina));         // godina
 		               try
		                 {
		        	      ddd = w_datizd.getText();
	     		          dday = ddd.substring(0,2);
	     		          dmonth = ddd.substring(3,5);
	     		          dyear = ddd.substring(6);
	     		          novi_datum = dyear+"-"+dmonth+"-"+dday;
		        		  stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
	                     }
	                     catch (Exception sqlf)
		                 {
		     	           System.out.println(sqlf);
		                 }

		               stmt.setInt(5,Integer.parseInt(w_sifpart.getText()));      // sifpart
		               stmt.setInt(6,Integer.parseInt(w_vlapart));      // vlapart
		               stmt.setInt(7,Integer.parseInt(w_sifprom.getText()));      // sifprom
 		               try
		                 {
		        	      ddd = w_datizd.getText();
	     		          dday = ddd.substring(0,2);
	     		          dmonth = ddd.substring(3,5);
	     		          dyear = ddd.substring(6);
	     		          novi_datum = dyear+"-"+dmonth+"-"+dday;
		        		  stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
	                     }
	                     catch (Exception sqlf)
		                 {
		     	           System.out.println(sqlf);
		                 }

		               stmt.setInt(9,insert_brojfak);                       // brojfak
		               stmt.setInt(10,Integer.parseInt(w_sifskla.getText()));      // sifskla
		               stmt.setInt(11,0);                       // statusdo
		               stmt.setInt(12,Integer.parseInt(w_obracpp.getText()));      // obracpp
		               stmt.setString(13," ");                        // tippart  
		               stmt.setInt(14,0);                       // siftipk
		               stmt.setDouble(15,MyDouble.parseDouble(w_rabgla.getText()));      // rabgla
		               stmt.setInt(16,3);                         //tipizda
 		               try
		                 {
		        	      ddd = w_sysdat.getText();
	     		          dday = ddd.substring(0,2);
	     		          dmonth = ddd.substring(3,5);
	     		          dyear = ddd.substring(6);
	     		          novi_datum = dyear+"-"+dmonth+"-"+dday;
		        		  stmt.setDate(17,java.sql.Date.valueOf(novi_datum));
	                     }
	                     catch (Exception sqlf)
		                 {
		     	           System.out.println(sqlf);
		                 }

		               stmt.setString(18," ");           //  kamion
		               stmt.setInt(19,0);     //  autom
		               stmt.setInt(20,Integer.parseInt(w_dvo.getText()));     //  rokdvo
		               stmt.setString(21,w_nacin_otp.getText());            //  nacotp
		               // izdat receives the type 600 number insert_redbri as text, which keeps its
		               // earlier value, 0 on a first run, when w_dali_ira is off.
		               stmt.setString(22,insert_redbri+"");         //  izdat
		               stmt.setString(23,w_komentar.getText());         //  komentar
		               stmt.setInt(24,0);         //  sifval
		               stmt.setInt(25,Integer.parseInt(w_siftrg.getText()));      //  siftrg
		               stmt.setInt(26,insert_bropri);      //  bropri
		               stmt.setInt(27,0);           //  broobr
		               stmt.setInt(28,0);      //  pronal
		               stmt.setString(29,"");                         //  zirorac   
		               stmt.setInt(30,0);                       //  autom_sk  
  			           stmt.setInt(31,Fun.MyTime());                       //  sat_fak  
   				       stmt.setInt(32,w_vrplac);                       //  vrplac   
   				       stmt.setString(33,w_operater);                       //  kor_ime  

				      		poruka.setForeground(Color.green.darker());
			        	  	poruka.setText("Podaci dodani");
		        		    stmt.executeUpdate();
 	                  stmt.close();
 	                  
 	                  w_primka.setValue(new Integer(insert_bropri));
                      w_brojizd.setValue(new Integer(insert_brojizd));
                      
 	         	return true;
         	}	  
         catch (Exception sqle) 
         {
 	                   
						sqle.printStackTrace();
 						System.out.println(sqle.getMessage());
                  		return false;
         }	  
                         
   }
   /**
    * Reads the type 500 tbroj counter for store w_siftrg into insert_mp_bropri. Returns true on
    * every path: a missing row only sets the status text and leaves insert_mp_bropri as it was, so
    * the caller's check never throws.
    */
   private boolean citaj_broj_mp_primke()
   {
	     try
		      {
		          String sql="select broj          from tbroj        where poduzece  = ? "+  
       		                       "   and godina    = ? "+            
		                               "   and oj        = ? "+    
	      
		                               "   and sifdok    =  500 ";
		  									 
		                             
	 		 
                   PreparedStatement stmt_read=con.prepareStatement(sql);
                   stmt_read.setInt(1,sqlInt(w_poduzece));
                   stmt_read.setInt(2,sqlInt(w_godina));
                   stmt_read.setInt(3,sqlInt(w_siftrg.getText()));
                   ResultSet rs = stmt_read.executeQuery();
                                                     
                   if (rs.next())
                   {			
                	   insert_mp_bropri = Integer.parseInt(rs.getString(1));
        		       System.out.println("insert_mp_bropri = "+insert_mp_bropri);
                	   
                   } 
                   else
                   {
	             	     poruka.setForeground(Color.red);
	            		 poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
                   }
                   
                   rs.close();
                   stmt_read.close();
		            	
	       }		
        
         catch (Exception sqle) 
	     {
	 	
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	     }			
   		return true;   
   }
   /**
    * Stores insert_mp_bropri + 1 as the type 500 counter for store w_siftrg; returns true on every
    * path, and a failure is only printed.
    */
   private boolean update_broj_mp_primke()
   {

       try   //udpate TBROJ   
       {
     			PreparedStatement stmt=con.prepareStatement("update tbroj         set broj = ?      where poduzece  = ? "+  
                                                                                                   "   and godina    = ? "+            
                                                                                                   "   and oj        = ? "+    
          		                                        						                   "   and sifdok    =  500 ");
       	     stmt.setInt(1,insert_mp_bropri+1);
       	     stmt.setInt(2,sqlInt(w_poduzece));
       	     stmt.setInt(3,sqlInt(w_godina));
       	     stmt.setInt(4,sqlInt(w_siftrg.getText()));
       	     stmt.executeUpdate();
 
       }
       catch (Exception sqle) 
       {
		 		sqle.printStackTrace();
		 		System.out.println(sqle.getMessage());
		 		
		 }		  
		 return true;
	
   }    		 
    
   /**
    * Reads the type 550 counter for store w_siftrg into insert_mp_brtrgok. Returns true on every
    * path; a missing row leaves insert_mp_brtrgok unchanged and only sets the status text.
    */
   private boolean citaj_broj_mp_brtrgok()
   {
	     try
		      {
		          String sql="select broj          from tbroj        where poduzece  = ? "+  
       		                       "   and godina    = ? "+            
		                               "   and oj        = ? "+    
	      
		                               "   and sifdok    =  550 ";
		  									 
		                             
	 		 
                   PreparedStatement stmt_read=con.prepareStatement(sql);
                   stmt_read.setInt(1,sqlInt(w_poduzece));
                   stmt_read.setInt(2,sqlInt(w_godina));
                   stmt_read.setInt(3,sqlInt(w_siftrg.getText()));
                   ResultSet rs = stmt_read.executeQuery();
                                                     
                   if (rs.next())
                   {			
                	   insert_mp_brtrgok = Integer.parseInt(rs.getString(1));
        		       System.out.println("insert_mp_brtrgok= "+insert_mp_brtrgok);
                	   
                   } 
                   else
                   {
	             	     poruka.setForeground(Color.red);
	            		 poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
                   }
                   
                   rs.close();
                   stmt_read.close();
		            	
	       }		
        
         catch (Exception sqle) 
	     {
	 	
		 		sqle.printStackTrace();
		 		System.out.println(sqle.getMessage());
		 	
		 }			
     	return true;   
   }
   /**
    * Stores insert_mp_brtrgok + 1 as the type 550 counter for store w_siftrg; returns true on
    * every path.
    */
   private boolean update_broj_mp_brtrgok()
   {
	   try   //udpate TBROJ   
       {
  			PreparedStatement stmt=con.prepareStatement("update tbroj          set broj = ?      where poduzece  = ? "+  
                                                                                                 "   and godina    = ? "+            
                                                                                                 "   and oj        = ? "+    
       		                                        						                   "   and sifdok    =  550 ");
    	    stmt.setInt(1,insert_mp_brtrgok+1);
    	    stmt.setInt(2,sqlInt(w_poduzece));
    	    stmt.setInt(3,sqlInt(w_godina));
    	    stmt.setInt(4,sqlInt(w_siftrg.getText()));
    	    stmt.executeUpdate();

    }
    catch (Exception sqle) 
    {
		 		sqle.printStackTrace();
		 		System.out.println(sqle.getMessage());
		 		
		 }		  
		 return true;
	   
   }  
   /**
    * Reads the type 200 counter for warehouse w_sifskla into insert_bropri. Returns true on every
    * path; a missing row leaves insert_bropri unchanged and only sets the status text.
    */
   private boolean citaj_broj_primke()
   {
	     try
		      {
		          String sql="select broj          from tbroj        where poduzece  = ? "+  
       		                       "   and godina    = ? "+            
		                               "   and sifdok    = 200 "+ 
		  									 "   and oj        = ?";
		  									 
		                             
	 		                System.out.println("Citam iydatnicuuuuu");
		                    System.out.println(sql);
                   PreparedStatement stmt_read=con.prepareStatement(sql);
                   stmt_read.setInt(1,sqlInt(w_poduzece));
                   stmt_read.setInt(2,sqlInt(w_godina));
                   stmt_read.setInt(3,sqlInt(w_sifskla.getText()));
                   ResultSet rs = stmt_read.executeQuery();
                                                     
                   if (rs.next())
                   {			
                	   insert_bropri = Integer.parseInt(rs.getString(1));
        			   System.out.println("broj primke = "+insert_bropri);
                	   
                   } 
                   else
                   {
	             	     poruka.setForeground(Color.red);
	            		 poruka.setText(Fun.Convert("Broj 200 misteriozno nestao :)) "));
                   }
                   
                   rs.close();
                   stmt_read.close();
		            	
	       }		
        
         catch (Exception sqle) 
	     {
	 	
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		 	
		 }			
    return true;   
	   
   }
   /**
    * Reads the type 300 counter into insert_brojizd, per warehouse when w_dali_300 is 1 and per
    * company otherwise. Returns true on every path; a missing row leaves insert_brojizd unchanged,
    * still holding the ponuda number.
    */
   private boolean citaj_broj_izdatnice()
   {
	     try
		      {
		          String sql="select broj          from tbroj        where poduzece  = ? "+  
       		                       "   and godina    = ? "+            
		                               "   and sifdok    = 300 ";
		  									 
		                    // The extra placeholder is added and bound as parameter 3 only in the
		                    // same case, which keeps the SQL text and the bindings in step.
		                    if (w_dali_300 == 1)
		                   {
		                   sql = sql+"   and oj        = ?";	
		                   }
	 		                System.out.println("Citam iydatnicuuuuu");
		                    System.out.println(sql);
                   PreparedStatement stmt_read=con.prepareStatement(sql);
                   stmt_read.setInt(1,sqlInt(w_poduzece));
                   stmt_read.setInt(2,sqlInt(w_godina));
                   if (w_dali_300 == 1)
                   {
                       stmt_read.setInt(3,sqlInt(w_sifskla.getText()));
                   }
                   ResultSet rs = stmt_read.executeQuery();
                                                     
                   if (rs.next())
                   {			
                	   insert_brojizd = Integer.parseInt(rs.getString(1));
        			   System.out.println("broj izdatnice = "+insert_brojizd);
                	   
                   } 
                   else
                   {
	             	     poruka.setForeground(Color.red);
	            		 poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
                   }
                   
                   rs.close();
                   stmt_read.close();
		            	
	       }		
        
         catch (Exception sqle) 
	     {
	 	
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		 	
		 }			
    return true;   
	   
   }
   
   /**
    * Reads the type 310 counter into insert_brojfak, per warehouse when w_dali_310 is 1. Returns
    * true on every path; a missing row leaves insert_brojfak unchanged.
    */
   private boolean citaj_broj_fakture()
   {
	     try
		      {
		          String sql="select broj          from tbroj        where poduzece  = ? "+  
       		                       "   and godina    = ? "+            
		                               "   and sifdok    = 310 ";
		  									 
		          if (w_dali_310 == 1)
		          {
		              sql = sql+"   and oj        = ?";	
		          }
	 		 
                   PreparedStatement stmt_read=con.prepareStatement(sql);
                   stmt_read.setInt(1,sqlInt(w_poduzece));
                   stmt_read.setInt(2,sqlInt(w_godina));
                   if (w_dali_310 == 1)
                   {
                       stmt_read.setInt(3,sqlInt(w_sifskla.getText()));
                   }
                   ResultSet rs = stmt_read.executeQuery();
                                                     
                   if (rs.next())
                   {			
                	   insert_brojfak = Integer.parseInt(rs.getString(1));
        			   System.out.println("broj fakture = "+insert_brojfak);
                	   
                   } 
                   else
                   {
	             	     poruka.setForeground(Color.red);
	            		 poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
                   }
                   
                   rs.close();
                   stmt_read.close();
		            	
	       }		
        
         catch (Exception sqle) 
	     {
	 	
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		 	
		 }			
    return true;   
	   
   }
   /**
    * Stores insert_brojizd + 1 as the type 300 counter, adding the oj condition and its fourth
    * parameter only when w_dali_300 is 1, the same as the read. Returns true on every path.
    */
   private boolean update_broj_izdatnice()
   {
	   try   //udpate TBROJ   
       {
  			String pom="";
           if (w_dali_300 == 1)
           {
               pom = "   and oj        = ?";
           }
  		  
  			PreparedStatement stmt=con.prepareStatement("update tbroj         set broj = ?      where poduzece  = ? "+  
                                                                                                 "   and godina    = ? "+            
                                                                                                 "   and sifdok    =  300 "+pom);
    	    stmt.setInt(1,insert_brojizd+1);
    	    stmt.setInt(2,sqlInt(w_poduzece));
    	    stmt.setInt(3,sqlInt(w_godina));
    	    if (w_dali_300 == 1)
    	    {
    	        stmt.setInt(4,sqlInt(w_sifskla.getText()));
    	    }
    	    stmt.executeUpdate();

    }
    catch (Exception sqle) 
    {
		 		sqle.printStackTrace();
		 		System.out.println(sqle.getMessage());
		 		
		 }		  
		 return true;
	   
   }    		 
   /**
    * Stores insert_brojfak + 1 as the type 310 counter, with the oj condition only when w_dali_310
    * is 1. Returns true on every path.
    */
   private boolean update_broj_fakture()
   {
	   try   //udpate TBROJ   
       {
   			String pom="";
            if (w_dali_310 == 1)
           {
                pom = "   and oj        = ?";
              }
   			PreparedStatement stmt=con.prepareStatement("update tbroj         set broj = ?      where poduzece  = ? "+  
                                                                                                 "   and godina    = ? "+            
                                                                                                 "   and sifdok    =  310 "+pom);
    	    stmt.setInt(1,insert_brojfak+1);
    	    stmt.setInt(2,sqlInt(w_poduzece));
    	    stmt.setInt(3,sqlInt(w_godina));
    	    if (w_dali_310 == 1)
    	    {
    	        stmt.setInt(4,sqlInt(w_sifskla.getText()));
    	    }
    	    stmt.executeUpdate();

    }
    catch (Exception sqle) 
    {
		 		sqle.printStackTrace();
		 		System.out.println(sqle.getMessage());
		 		
		 }		  
		 return true;
	   
   }    		 
   /**
    * Stores insert_bropri + 1 as the type 200 counter for warehouse w_sifskla; returns true on
    * every path.
    */
   private boolean update_broj_primke()
   {

       try   //udpate TBROJ   
       {
     			PreparedStatement stmt=con.prepareStatement("update tbroj         set broj = ?      where poduzece  = ? "+  
                                                                                                   "   and godina    = ? "+            
                                                                                                   "   and oj        = ? "+    
        		                                        						                   "   and sifdok    =  200 ");
  		  
       	     stmt.setInt(1,insert_bropri+1);
       	     stmt.setInt(2,sqlInt(w_poduzece));
       	     stmt.setInt(3,sqlInt(w_godina));
       	     stmt.setInt(4,sqlInt(w_sifskla.getText()));
       	     stmt.executeUpdate();
 
       }
       catch (Exception sqle) 
       {
		 		sqle.printStackTrace();
		 		System.out.println(sqle.getMessage());
		 		
		 }		  
		 return true;
	
   }    		 

   /**
    * Reads tvrdokum.oj for document types 300, 310 and 600 into w_dali_300, w_dali_310 and
    * w_dali_600. Returns false when any of the three rows is missing or a query throws, which
    * makes pretvorba roll back; true only after all three are read.
    */
   private boolean citaj_dalioj() 
   {
        try
	       {
		            String sql="";
			            
		            // Only the first row per type is read.
		            sql = " select oj from tvrdokum where       "+
		                  " poduzece = ? "+
		                  " and    sifdok =  300 ";
		          		                       

		            System.out.println(sql);

		            PreparedStatement stmt_read=con.prepareStatement(sql);
		            stmt_read.setInt(1,sqlInt(w_poduzece));
		            ResultSet rs = stmt_read.executeQuery();
		            
		            if (!rs.next()) 
			       	{
		           		 
		           		 		poruka.setForeground(Color.red);
		           		 		poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
		           		 		return false;
			       	} 
			       	else
			       	{
		    		 w_dali_300=Integer.parseInt(rs.getString("oj"));
		    		 System.out.println("broj izdatnice = "+insert_brojizd);
		    		 rs.close();
		             stmt_read.close();
               	  	} 
		            
		            
	       }
	 	   catch (Exception sqle) 
	       {
	 		   sqle.printStackTrace();
	       	   System.out.println(sqle.getMessage());
	           return false;
	 	       }		  
			
	        
	        
	        try
		       {
		            String sql="";
			           
		            sql = " select oj from tvrdokum where       "+
		                  " poduzece = ? "+
		                  " and    sifdok =  310 ";
		          		                       
		            System.out.println(sql);

		            PreparedStatement stmt_read=con.prepareStatement(sql);
		            stmt_read.setInt(1,sqlInt(w_poduzece));

		            ResultSet rs = stmt_read.executeQuery();
		            

		            if (!rs.next()) 
			       		{
		           		 
		           		 		poruka.setForeground(Color.red);
		           		 		poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
		           		 		return false;
			       		} 
			       		else
			       		{
		    		 w_dali_310=Integer.parseInt(rs.getString("oj"));
		    		 System.out.println("broj izdatnice = "+insert_brojizd);
		    		 rs.close();
		             stmt_read.close();
               	  	    
		    		 sql = " select oj from tvrdokum where       "+
		                  " poduzece = ? "+
		                  " and    sifdok =  600 ";
		          		                       

		    		 System.out.println(sql);

		    		 stmt_read=con.prepareStatement(sql);
		    		 stmt_read.setInt(1,sqlInt(w_poduzece));
		    		 rs = stmt_read.executeQuery();
		    		 if (rs.next()) 
		    		 {
		      		     w_dali_600=Integer.parseInt(rs.getString("oj"));
				         System.out.println("broj ira = "+insert_brojizd);
				         rs.close();
				           stmt_read.close();
				    	   return true;
		             }
		    		 else
		    		 {
		    			 poruka.setForeground(Color.red);
		             	 poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
		      		     return false;
		    		 }
		    		 
               	  	} 
		            
	       }
	 	   catch (Exception sqle) 
	       {
	 		   sqle.printStackTrace();
	       	   System.out.println(sqle.getMessage());
	           return false;
	 	       }

      
    
	  	
	}  
   
   /**
    * Marks ponuda w_ponuda converted: statusdo 1, the new izdatnica number in bropri and the
    * invoice number in brojfak. statusdo 1 is what ctrl_ponuda rejects on the next start. Returns
    * false if it throws.
    */
   private boolean update_ponuda() 
       {

	               try 
	               {
                    PreparedStatement stmt=con.prepareStatement("update tpredgla_vp    set statusdo = ?,      "+
			  					                                   " bropri   = ?,      "+
			                                                       " brojfak  = ?     where           "+
				                                                   " poduzece  = ? "+        
		           		        				                   " and     sifskla   = ? "+      
		                          				                   " and     godizd    = ? "+            
	  		                              				           " and     brojizd   = ?");       

	                      stmt.setInt(1,1);
			              stmt.setInt(2,insert_brojizd);
			              stmt.setInt(3,insert_brojfak);
			              stmt.setInt(4,sqlInt(w_poduzece));
			              stmt.setInt(5,sqlInt(w_sifskla.getText()));
			              stmt.setInt(6,sqlInt(w_godina));
			              stmt.setInt(7,sqlInt(w_ponuda));
			              stmt.executeUpdate();
			              stmt.close();
	                      return true;

	               }
	               catch (Exception sqle) 
                   {

			               sqle.printStackTrace();
    	   	               System.out.println(sqle.getMessage());
  	   	                   return false;
	               }		  
	         
            
    }    
   /**
    * Decides at startup whether the ponuda may be converted. Returns false with a message when its
    * tpredgla_vp header has statusdo 1, and false when the query throws. Returns true for any
    * other statusdo, and also when no header row is found, since that path returns before the
    * status test.
    */
   private boolean ctrl_ponuda()    
   {
	   int w_statusdo=0;
	   
	      // provjeri je li ponuda vec pretvorena
          try
          {
      	    String sql="select statusdo       "+
 	                   " from tpredgla_vp   "+ 
	                   " where          "+
	                   " poduzece   = ? "+                      
	          		   " and     sifskla   = ? "+                       
	          		   " and     godizd    = ? "+                
	       	           " and     brojizd   = ?";
 	          
 	          
 	          
	                  PreparedStatement stmt_read=con.prepareStatement(sql);
	                  stmt_read.setInt(1,sqlInt(w_poduzece));
	                  stmt_read.setInt(2,sqlInt(w_sifskla.getText()));
	                  stmt_read.setInt(3,sqlInt(w_godina));
	                  stmt_read.setInt(4,sqlInt(w_ponuda));
	                  ResultSet rs = stmt_read.executeQuery();
	                                                       
	                  if( !rs.next())
	                   {
	                	   w_statusdo=1;
	                	   stmt_read.close();
	                       return true;
	                   }
	                    w_statusdo=Integer.parseInt(rs.getString("statusdo"));
	                    stmt_read.close();
	            
          }
          catch (Exception sqle) 
          {
 		
			sqle.printStackTrace();
          	System.out.println(sqle.getMessage());
    		return false;
          }	  

          if (w_statusdo == 1) 
          {
        	  poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Dokument je ve\u0107 pretvoren u izdatnicu! "));
              return false;
          }
          else
          {
        	  return true;
          }
          
          
          
   }
  
   /**
    * Reads w_dali_ira from column 5 of the first tchk row for the company and program Vp03p02_1,
    * in order by columns 1, 2 and 3; with no row it stays 0. Returns false only when the query or
    * parse throws.
    */
   private boolean read_chk() 
   {		     

	        try                           
	               {
		                  String sql="select * from tchk where                    "+ 
		                             "    poduzece  = ? "+            
		                             " and program  = 'Vp03p02_1' "+
		                             " order by 1,2,3 ";                                    
		  
		                PreparedStatement stmt_read=con.prepareStatement(sql);
		                stmt_read.setInt(1,sqlInt(w_poduzece));
		                ResultSet rs = stmt_read.executeQuery();
		                                                     
		                if( rs.next()) 
		                {
		                	w_dali_ira=Integer.parseInt(rs.getString(5));
 		                }
		                
		                rs.next();
		                
		                System.out.println("w_dali_ira ---------------->"+w_dali_ira);
		                
                        rs.close();
                        stmt_read.close();
   		                return true;
               	  	   
	       }	  
	      catch (Exception sqle) 
	      {
	 	       
		 		sqle.printStackTrace();
		 		System.out.println(sqle.getMessage());
		 		return false;
		 	}	  
	
   }
   
   /**
    * Reads the type 600 counter into insert_redbri, per warehouse w_sifskla when w_dali_600 is 1.
    * Unlike the other counter reads, it throws when the row is missing or the query fails, so
    * pretvorba rolls back.
    */
   private boolean citaj_broj() throws Exception 
   {
      String pom = "  "; 
  	     
	        
  	     try
		     {
		        if (w_dali_600 == 1)
		        {
		        	pom ="   and oj        = ?";
		        }
		  		
		   	    String sql="select broj          "+
		                 	"  from tbroj        "+
		                 	" where poduzece  = ? "+
			   	  			" and godina    = ? "+
                            " and sifdok    =  600 "+pom;
			                          
	  
		         PreparedStatement stmt_read=con.prepareStatement(sql);
		         stmt_read.setInt(1,sqlInt(w_poduzece));
		         stmt_read.setInt(2,sqlInt(w_godina));
		         if (w_dali_600 == 1)
		         {
		        	 stmt_read.setInt(3,sqlInt(w_sifskla.getText()));
		         }
		         ResultSet rs = stmt_read.executeQuery();
		                                                 
		         if (rs.next()) 
		         {
	             }
		         else
		         {
		           poruka.setForeground(Color.red);
		           poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
		           // Thrown inside the try, so the catch below replaces it with the general
		           // read-error message.
		           throw new Exception(Fun.Convert("(600) !"));
		         }

		          insert_redbri=rs.getInt(1);
		          System.out.println("broj ira = "+insert_redbri);
		          rs.close();
		          stmt_read.close();
		          return true;
		               	  	
		     }
	         catch (Exception sqle) 
	         {
	 	
		 		sqle.printStackTrace();
		 		System.out.println(sqle.getMessage());   
		 		throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !")); 
		 	
		     }		  

		
   }

   /**
    * Stores insert_redbri + 1 as the type 600 counter with the same oj rule as the read; on
    * failure it throws with the driver's message attached.
    */
   private boolean update_broj() throws Exception
      {

              String pom = "  "; 
		  	     
    	      try
		      {
		        if (w_dali_600 == 1)
		        {
		        	pom ="   and oj        = ?";
		        }
		  
		    	 	PreparedStatement stmt=con.prepareStatement("update tbroj         set broj = ?      where poduzece  = ? "+
		       	    		              " and godina    = ? "+
		       	    		              " and sifdok    =  600 "+pom);
		  
			  	              stmt.setInt(1,insert_redbri+1);
			  	              stmt.setInt(2,sqlInt(w_poduzece));
			  	              stmt.setInt(3,sqlInt(w_godina));
			  	              if (w_dali_600 == 1)
			  	              {
			  	            	  stmt.setInt(4,sqlInt(w_sifskla.getText()));
			  	              }
			  	              stmt.executeUpdate();

			    return true;
		      }
			   catch (Exception sqle) 
			   {
				        
			 		sqle.printStackTrace();
			 		System.out.println(sqle.getMessage());
			 		throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n" + sqle.getMessage())); 
			 		
			   }		  
			
	        
	   
      }

   
   /**
    * Books the invoice in tira for row w_y. It takes min(sifpor) of the tporstop rows with status
    * 0 into w_sifpor, then looks for the tira row numbered insert_redbri with the chosen oj. When
    * found, its totals go into w_ira_* and mijenjaj_glavu_fakture adds this line; when missing,
    * dodaj_glavu_fakture inserts a new row. Exceptions thrown by either are caught here, so
    * pretvorba sees only false.
    */
   private boolean dodaj_ira() 
   //dodaj iru kod fakture 
   {
	     try
		      {
	          // An aggregate without GROUP BY returns one row even when nothing matches, with NULL
	          // as the value; w_sifpor is then null and the later Integer.parseInt throws.
	          String sql="select min(sifpor) from tporstop where         status =  0  and  poduzece  = ?"; 
	                  	  	  			
			    		                     
			     PreparedStatement stmt_read=con.prepareStatement(sql);
			     stmt_read.setInt(1,sqlInt(w_poduzece));
 	                 ResultSet rs = stmt_read.executeQuery();
	                                                       
	                 System.out.println("stopapor za iru "+sql);
	                 
	                 if (rs.next())
		             {
		      		       w_sifpor=rs.getString(1);
	     		           stmt_read.close();
		             }	
		             else
	                 {
		            	poruka.setForeground(Color.red);
	                    poruka.setText("Nema pdv-a !!!"); 
	                    stmt_read.close();
	                    return false;
	                 }

		                    
               }
		       catch (Exception sqle) 
	               {
	 		          sqle.printStackTrace();
	       	          System.out.println(sqle.getMessage()); 
	       	          return false;
	 	           }
	
	          
	          String pom = "   and oj        = ?";
	          // oj is w_trgovina from param[3] unless type 600 is numbered per warehouse, in which
	          // case it is w_sifskla; dodaj_glavu_fakture and mijenjaj_glavu_fakture choose it the
	          // same way.
	          String oj = w_trgovina;
		        
	          if (w_dali_600 == 1)
	          {
	        	   oj = w_sifskla.getText();
	          }
	                  	  
	     
	       try
		       {
		            String sql="select               "+
 		                       " poduzece ,  "+
		                       " oj       ,  "+
		                       " godina   ,  "+
		                       " redbri   ,  "+
		                       " brofak   ,  "+
		                       " datfak   ,  "+
		                       " datdvo   ,  "+
		                       " sifpart  ,  "+
		                       " maticni  ,  "+
		                       " sifpor   ,  "+
			                   " iznos    ,  "+
		                       " neoporez ,  "+
		                       " neizvoz  ,  "+
		                       " neostalo ,  "+
		                       " cl15osnov ,  "+
		                       " cl15porez ,  "+
		                       " kposnov   ,  "+
		                       " kpporez   ,  "+
		                       " rjeseno   ,  "+
		                       " autom     ,  "+
		                       " broobr    ,  "+
		                       " opisfak   ,  "+
		                       " automsk   ,  "+
		                       " nulaosn   ,  "+
		                       " autosk    ,  "+
		                       " autook    ,  "+
		                       " t10osnov  ,  "+
		                       " t10porez  ,  "+
		                       " dev       ,  "+
		                       " iznosd    ,  "+
		                       " netuzem   ,  "+
		                       " t23osnov  ,  "+
		                       " t23porez  ,   "+
		                       " t25osnov  ,   "+
		                       " t25porez  ,   "+
		                       " t5osnov   ,   "+
		                       " t5porez   ,   "+
		                       " t13osnov  ,   "+
		                       " t13porez       "+
		                   " from tira           where "+
		                       " poduzece  = ?   "+
	 		                   " and godina    = ?   "+
	 		                   " and redbri    = ? "+pom;
		                       
		            System.out.println("Citam ira old"+sql);
		            		            
		             PreparedStatement stmt_read=con.prepareStatement(sql);
		             stmt_read.setInt(1,sqlInt(w_poduzece));
		             stmt_read.setInt(2,sqlInt(w_godina));
		             stmt_read.setInt(3,insert_redbri);
		             stmt_read.setInt(4,sqlInt(oj));
		             ResultSet rs = stmt_read.executeQuery();
		            
		              // All totals are reset first; only the found branch reloads them, and only
		              // mijenjaj_glavu_fakture reads them.
		              w_ira_ukupno=0;
		              w_ira_osnovica22=0;
		              w_ira_porez22=0;
		              w_ira_osnovica0=0;
		              w_ira_osnovica10=0;
		              w_ira_porez10=0;
		              w_ira_osnovica23=0;
		              w_ira_porez23=0;
		              w_ira_osnovica25=0;
		              w_ira_porez25=0;
		              w_ira_pet=0;
		              w_ira_osnovica5=0;
		              w_ira_porez5=0;
		              w_ira_osnovica13=0;
		              w_ira_porez13=0;
		              
		              if (rs.next())
		              {
		                w_ira_ukupno=Double.parseDouble(rs.getString("iznos"));
					    w_ira_osnovica22=Double.parseDouble(rs.getString("cl15osnov"));
					    w_ira_porez22=Double.parseDouble(rs.getString("cl15porez"));
					    w_ira_osnovica0=Double.parseDouble(rs.getString("neoporez"));
					    w_ira_osnovica10=Double.parseDouble(rs.getString("t10osnov"));
					    w_ira_porez10=Double.parseDouble(rs.getString("t10porez"));
		                w_ira_osnovica23=Double.parseDouble(rs.getString("t23osnov"));
		            	w_ira_porez23=Double.parseDouble(rs.getString("t23porez"));
							            
		            	w_ira_pet=Double.parseDouble(rs.getString("neostalo"));
		            	
		              	w_ira_osnovica25=Double.parseDouble(rs.getString("t25osnov"));
		            	w_ira_porez25=Double.parseDouble(rs.getString("t25porez"));
		              	 
		              	w_ira_osnovica5=Double.parseDouble(rs.getString("t5osnov"));
		            	w_ira_porez5=Double.parseDouble(rs.getString("t5porez"));
		              	

		            	w_ira_osnovica13=Double.parseDouble(rs.getString("t13osnov"));
		            	w_ira_porez13=Double.parseDouble(rs.getString("t13porez"));
		              	
		              	
		              	if (!mijenjaj_glavu_fakture())
                        {
		              		return false;
	                	}
		             }
		             else
		             {
		            	 if (!dodaj_glavu_fakture())
		            	 {
		            		 return false;
		            	 };
		             }

		             
		             
		              rs.close();
		              stmt_read.close();
		           
		    
		              return true;  
		      }  
	 	      catch (Exception sqle) 
	 	      {
		 			
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
					
				return false;
			 }	  
		
	}
   
   /**
    * Inserts a tira row for invoice insert_brojfak under number insert_redbri, using table row
    * w_y. Base = rounded gross value minus rounded discount; tax = base * stopa1 / 100 when
    * dalipdv is 1, else 0; pet = round(quantity * tartikli_pet, 2); iznos = base + tax + pet. Base
    * and tax go to the column pair for the exact stopa1 value 22, 10, 23, 25, 5 or 13; any other
    * non-zero rate appears only in iznos. Exceptions are rethrown with a message.
    */
   private boolean dodaj_glavu_fakture() throws Exception
   {
	 // dodati iru
	      
	       
	        try   
              {
  
             	// 47 named columns and 47 placeholders, bound in column order.
             	PreparedStatement stmt=con.prepareStatement("insert into tira ("+
                "poduzece ,  "+
                "oj		,  "+
                "godina   ,  "+
                "redbri   ,  "+
                "brofak   ,  "+
                "datfak   ,  "+
                "datdvo   ,  "+
                "sifpart  ,  "+
                "maticni  ,  "+
                "sifpor   ,  "+
                "iznos    ,  "+
                "neoporez ,  "+
                "neizvoz  ,  "+
                "neostalo ,  "+
                "cl15osnov,  "+
                "cl15porez,  "+
                "kposnov  ,  "+
                "kpporez  ,  "+
                "rjeseno  ,  "+
                "autom    ,  "+
                "broobr   ,  "+
                "opisfak  ,  "+
                "automsk  ,  "+
                "nulaosn  ,  "+
                "autosk   ,  "+
                "autook   ,  "+
                "t10osnov ,  "+
                "t10porez ,  "+
                "dev      ,  "+
                "iznosd   ,  "+
                "netuzem  ,  "+
                "t23osnov ,  "+
                "t23porez ,  "+
                "t25osnov ,  "+
                "t25porez ,  "+
                "sifras   ,  "+
                "autogk   ,  "+
                "rj       ,  "+
                "t5osnov  ,  "+
                "t5porez  ,  "+
                "sifosl   ,  "+
                "siftran  ,  "+
                "t13osnov  ,  "+
                "t13porez  ,  "+
                "brrac     ,  "+
                "prostor   ,  "+
                "napl_ur      "+
                ")  "+
                "values ("+
                "?,?,?,?,?,"+
                "?,?,?,?,?,"+
                "?,?,?,?,?,"+
                "?,?,?,?,?,"+
                "?,?,?,?,?,"+
                "?,?,?,?,?,"+
                "?,?,?,?,?,"+
                "?,?,?,?,?,"+
                "?,?,?,?,?,"+
                "?,? )");
	     	       stmt.setInt(1,Integer.parseInt(w_poduzece));   // poduzece
	     	       // oj here is w_sifskla when w_dali_600 is 1, otherwise w_trgovina.
	     	       if (w_dali_600 == 1)
	     	       {
	     	    	   stmt.setInt(2,Integer.parseInt(w_sifskla.getText()));   // oj 
	     	       }
	     	       else
	     	       {
	     	    	   stmt.setInt(2,Integer.parseInt(w_trgovina));   // oj 
	     	       }

	     	       stmt.setInt(3,Integer.parseInt(w_godina));   // godina 
	     	       stmt.setInt(4,insert_redbri);   // redbri 
                   stmt.setInt(5,insert_brojfak);   // brofak 
				   
	     	       // datfak is the value of w_datizd; datdvo is that date plus w_dvo days,
	     	       // computed from the field's text and also shown in w_datdvo, so a rokdvo of 15
	     	       // puts datdvo 15 days after datfak.
	     	       stmt.setDate(6,new java.sql.Date(((java.util.Date) w_datizd.getValue()).getTime()));    // datfak    

                   ddd = w_datizd.getText();
   			       dday = ddd.substring(0,2);
	     		   dmonth = ddd.substring(3,5);
	     		   dyear = ddd.substring(6);
	     		   Calendar calendar = Calendar.getInstance();
	     		   // Calendar months are 0-based, hence the -1.
	     		   calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
	     		   calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
	     		   w_datdvo.setValue(calendar.getTime());
	     		   stmt.setDate(7,new java.sql.Date(((java.util.Date) w_datdvo.getValue()).getTime()));
	     		   
                   stmt.setInt(8,Integer.parseInt(w_sifpart.getText().trim()));   // sifpart

	     	        stmt.setString(9,w_pdvbroj);   // maticni 
                    stmt.setInt(10,Integer.parseInt(w_sifpor));   // sifpor 
                    
                   double pom = 0;
                   double w_calc_rabat = 0;
                   double w_calc_pet = 0;
                   double w_calc_por = 0;
                   double ccc0 = 0;
				   
                   // Worked example: price 20, quantity 3, rabsta 10, stopa1 25 and pet 0.10 give
                   // gross 60.00, discount 6.00, base 54.00, tax 13.50, pet 0.30 and iznos 67.80.
                   pom=Double.parseDouble(jt.getValueAt(w_y,6).toString())*Double.parseDouble(jt.getValueAt(w_y,5).toString());
    	           ccc0 =Fun.round(pom,2); 
    	           new_mpcije=ccc0;
    	           pom=0;
    	           pom =temp_rabsta*Double.parseDouble(jt.getValueAt(w_y,6).toString())/100.*Double.parseDouble(jt.getValueAt(w_y,5).toString());
                   
    	           w_calc_pet = Double.parseDouble(jt.getValueAt(w_y,5).toString())*tartikli_pet;
    	           w_calc_pet = Fun.round(w_calc_pet,2);
                    
    	           w_calc_rabat = Fun.round(pom,2);  
                   
    	           // new_mpcije is a shared field; here it becomes the discounted base, after
    	           // dodaj_zalihe has already used this line's gross value.
    	           new_mpcije = new_mpcije - w_calc_rabat;
    	           pom=0;
    	           pom=new_mpcije*tporstop_stopa1/100.;
    	           double ccc2=pom;
	               if (tobracpp_dalipdv == 1)
	               {
                      w_calc_por = ccc2; 
                   }   
                   else
                   {
	        		  w_calc_por=0;
	        	   } 
               
                   // Parameter 12 (neoporez) is bound to 0 a line below but may be bound again
                   // further down; the last binding before executeUpdate counts.
                   stmt.setDouble(11,new_mpcije+w_calc_por+w_calc_pet);   // iznos 
   		    	   stmt.setDouble(12,0);   // neoporez 
   		    	   stmt.setDouble(13,MyDouble.parseDouble("0"));   // neizvoz 
                   stmt.setDouble(14,w_calc_pet);   // neostalo 
                   if (tobracpp_dalipdv == 1)
                   {
                	  // Rate 22 goes to cl15osnov and cl15porez. Every rate test here compares the
                	  // loaded stopa1 for exact double equality.
                	  if (tporstop_stopa1 == 22.0)
                      {
                          stmt.setDouble(15,new_mpcije);
                      }
                      else
                      {
                    	  stmt.setDouble(15,0);
                      }
                      
                	  if (tporstop_stopa1 == 22.0)
                      {
                          stmt.setDouble(16,w_calc_por);
                      }
                      else
                      {
                    	  stmt.setDouble(16,0);
                      }   
                   }
                   else
                   {
                	   stmt.setDouble(15,0); 
                	   stmt.setDouble(16,0); 
                   }      
                   stmt.setDouble(17,MyDouble.parseDouble("0"));   // kposnov 
                   stmt.setDouble(18,MyDouble.parseDouble("0"));   // kpporez 
                   stmt.setInt(19,0);   // rjeseno 
                   stmt.setInt(20,0);   //  autom
		    	   stmt.setInt(21,0);   // broobr
		    	   stmt.setString(22,"   ");   // opisfak
		    	   stmt.setInt(23,0);   //    automsk 
		    	   // neoporez is rebound to the base when the rate is 0 with dalipdv 1, or
		    	   // whenever dalipdv is not 1; nulaosn is always 0.
		    	   if (tobracpp_dalipdv == 1)
	               {
		    		   if (tporstop_stopa1 == 0.0) 
		    		   {
		    			   stmt.setDouble(24,0); 
		    			   stmt.setDouble(12,new_mpcije); 
		    		   }
		    		   else
		    		   {
		    			   stmt.setDouble(24,0); 
		    		   }
	               }
		    	   else
		    	   {
		    		   stmt.setDouble(24,0); 
		    		   stmt.setDouble(12,new_mpcije); 
		    	   }
 
		    	   stmt.setInt(25,0);   //    autosk 
                   stmt.setInt(26,0);   //    autook 
		    	   if (tobracpp_dalipdv == 1)
	               {
		    		   if (tporstop_stopa1 == 10.0) 
		    		   {
                           stmt.setDouble(27,new_mpcije);
                       }
                       else
                       {
                    	   stmt.setDouble(27,0);
                       }
                       
		    		   if (tporstop_stopa1 == 10.0) 
		    		   {
                           stmt.setDouble(28,w_calc_por);
                       }
                       else
                       {
                    	   stmt.setDouble(28,0);
                       }   		    		   
	               }
	               else
	               {
	            	   stmt.setDouble(27,0); 
	            	   stmt.setDouble(28,0); 
		    	   }
                   stmt.setInt(29,0);   //    dev 
                   stmt.setDouble(30,0);   //    iznosd 
                   stmt.setDouble(31,0);   //    netuzem 
		    	   if (tobracpp_dalipdv == 1)
	               {
		    		   if (tporstop_stopa1 == 23.0) 
		    		   {
                             stmt.setDouble(32,new_mpcije);
                         }
                         else
                         {
                    	     stmt.setDouble(32,0);
                         }
                       
		    		   if (tporstop_stopa1 == 23.0) 
		    		   {
                    	   stmt.setDouble(33,w_calc_por);
		    		   }
		    		   else
		    		   {
                    		stmt.setDouble(33,0);
		    		   }
                      
          		   }
       			    else
       			    {
		    	 		stmt.setDouble(32,0); 
		    	 		stmt.setDouble(33,0);
       			    }
       			 
		    	   if (tobracpp_dalipdv == 1)
	               {
		    		   if (tporstop_stopa1 == 25.0) 
		    		   {
                    	   stmt.setDouble(34,new_mpcije);
		    		   }
		    		   else
		    		   {
                    		stmt.setDouble(34,0);
		    		   }

		    		   if (tporstop_stopa1 == 25.0) 
		    		   {
                    	   stmt.setDouble(35,w_calc_por);
		    		   }
		    		   else
		    		   {
                    		stmt.setDouble(35,0);
		    		   }
      		   }
    			   else
    			   {
    		    	  		stmt.setDouble(34,0); 
    		    	  		stmt.setDouble(35,0);
    			   }
 		    	   stmt.setInt(36,Integer.parseInt(w_sifprom.getText())); ;   // sifras 
                   stmt.setDouble(37,0);   //    autogk 
		    	   stmt.setDouble(38,0);   //    rj 
                  
		    	   if (tobracpp_dalipdv == 1)
	               {
		    		   if (tporstop_stopa1 == 5.0) 
		    		   {
                    	   stmt.setDouble(39,new_mpcije);
		    		   }
		    		   else
		    		   {
                    		stmt.setDouble(39,0);
		    		   }
		    		   if (tporstop_stopa1 == 5.0) 
		    		   {
                    	   stmt.setDouble(40,w_calc_por);
		    		   }
		    		   else
		    		   {
                    		stmt.setDouble(40,0);
		    		   };   		    		   
      		   }
    			   else
    			   {
    			          stmt.setDouble(39,0); 
    			          stmt.setDouble(40,0);
    			   }
		    	   
                   stmt.setDouble(41,tira_sifosl); 
		    	   stmt.setInt(42,tira_siftran);             //    siftran 
		    	   if (tobracpp_dalipdv == 1)
	               {
		    		   if (tporstop_stopa1 == 13.0) 
		    		   {
                    	   stmt.setDouble(43,new_mpcije);
		    		   }
		    		   else
		    		   {
                    		stmt.setDouble(43,0);
		    		   }
		    		   if (tporstop_stopa1 == 13.0) 
		    		   {
                    	   stmt.setDouble(44,w_calc_por);
		    		   }
		    		   else
		    		   {
                    		stmt.setDouble(44,0);
		    		   }
      		   }
    			   else
    			   {
    			          stmt.setDouble(43,0); 
    			          stmt.setDouble(44,0);
    			   }
		    	   
                   // brrac repeats insert_brojfak, prostor receives w_skladiste from param[2], and
                   // napl_ur is fixed at 1.
                   stmt.setInt(45,insert_brojfak); 
                   stmt.setString(46,w_skladiste); 
                   stmt.setInt(47,1); 
                  
                   System.out.println("ira-insert="+stmt.toString());
		    	   stmt.executeUpdate();
                   stmt.close();
	     		   return true;
	    	  }
		      catch (Exception sqle) 
		          {
				       sqle.printStackTrace();
				       System.out.println(sqle.getMessage());
						
				       throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
		          }
   }
   
   /**
    * Adds the current line to an existing tira row instead of inserting one. Each total is the
    * stored w_ira_* value plus this line's new amount minus its old_* amount, so a line booked
    * before replaces its earlier share; with old_* at 0 it is a plain addition. Only the column
    * pair for the exact stopa1 value changes, other pairs are written back as loaded, and with
    * dalipdv not 1 every rate pair is set to 0. Exceptions are rethrown with a message.
    */
   private boolean mijenjaj_glavu_fakture() throws Exception
   {

	      
	       
	        try   
              {
  
	        	String pom_oj = "   and oj        = ?";
	        	String oj = w_trgovina;
			        
		          if (w_dali_600 == 1)
		          {
		        	  oj = w_sifskla.getText();
		          }
		                  	  

                // The SET list takes parameters 1 to 27, followed by four key parameters.
                PreparedStatement stmt = con.prepareStatement("update tira set "+
                                "             datfak    = ?,  "+
                                "datdvo    = ?,  "+
                                "sifpart   = ?,  "+
									"maticni   = ?,  "+
								"sifpor    = ?,  "+
                                "iznos     = ?,  "+
                                "neoporez  = ?,  "+
								"neizvoz   = ?,  "+
								"neostalo  = ?,  "+
                                "cl15osnov = ?,  "+
                                "cl15porez = ?,  "+
								"kposnov   = ?,  "+
								"kpporez   = ?,  "+
								
								"nulaosn   = ?,  "+
                                "t10osnov  = ?,  "+
								"t10porez  = ?,  "+
                                "t23osnov  = ?,  "+
                                "t23porez  = ?,  "+
                                "t25osnov  = ?,  "+
                                "t25porez  = ?,  "+
                                "sifras    = ?,  "+
                                "t5osnov   = ?,  "+
                                "t5porez   = ?,  "+
                                "sifosl    = ?,  "+
                                "siftran   = ?,  "+
                                "t13osnov  = ?,  "+
                                "t13porez  = ?   "+
                                " where "+
  								" poduzece  = ?  "+
	 		                    " and godina= ?   "+
	 		                    " and redbri= ? "+pom_oj);
                // The key parameters 28 to 31 are bound first, after the 27 SET values in
                // numbering.
                stmt.setInt(28,sqlInt(w_poduzece));
                stmt.setInt(29,sqlInt(w_godina));
                stmt.setInt(30,insert_redbri);
                stmt.setInt(31,sqlInt(oj));
	     		               double pom_kol=0;
                               // pom_kol is this line's pet, quantity * tartikli_pet rounded: 3 *
                               // 0.10 = 0.30.
                               pom_kol =Double.parseDouble(jt.getValueAt(w_y,5).toString())*tartikli_pet;
                               pom_kol =Fun.round(pom_kol,2); 
 
                   stmt.setDate(1,new java.sql.Date(((java.util.Date) w_datizd.getValue()).getTime()));   // datfak
	     		   ddd = w_datizd.getText();
	     		   dday = ddd.substring(0,2);
	     		   dmonth = ddd.substring(3,5);
	     		   dyear = ddd.substring(6);
	     		   Calendar calendar = Calendar.getInstance();
	     		   calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
	     		   calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
	     		   w_datdvo.setValue(calendar.getTime());
	     		   stmt.setDate(2,new java.sql.Date(((java.util.Date)  w_datdvo.getValue()).getTime()));
	     		   stmt.setInt(3,Integer.parseInt(w_sifpart.getText().trim()));   // sifpart

	     	        stmt.setString(4,w_pdvbroj);   // maticni 
                    stmt.setInt(5,Integer.parseInt(w_sifpor));   // sifpor 
                   double pom = 0;
                   double w_calc_rabat = 0;
                   double w_calc_por = 0;
                  	
                   pom=Double.parseDouble(jt.getValueAt(w_y,6).toString())*Double.parseDouble(jt.getValueAt(w_y,5).toString());
    	           new_mpcije =Fun.round(pom,2);
    	           pom=0;
    	           pom =temp_rabsta*Double.parseDouble(jt.getValueAt(w_y,6).toString())/100.*Double.parseDouble(jt.getValueAt(w_y,5).toString());
                   
    	           w_calc_rabat = Fun.round(pom,2);  
                   
    	           // The base is rounded again after the discount: 60.00 - 6.00 = 54.00 in the
    	           // example.
    	           new_mpcije =Fun.round(new_mpcije - w_calc_rabat,2);
    	           pom=0;
    	           pom =new_mpcije*tporstop_stopa1/100.;
    	           double ccc1 = pom;
	               if (tobracpp_dalipdv == 1)
	               {
                      w_calc_por =ccc1; 
                   }   
                   // old_por is the tax on the old line value old_mpcije, rounded to cents, and 0
                   // when dalipdv is not 1.
                   double old_por =0;
                   if (tobracpp_dalipdv == 1)
	               {
	            	   old_por =old_mpcije*tporstop_stopa1/100.;
	               } 
	               else
	               {
	            	   old_por =0;
	               } 
	               double ccc2=Fun.round(old_por,2);
	               old_por=ccc2;
                   // Example: stored iznos 100.00, base 54.00, tax 13.50 and no old line give 100
                   // + 54 + 13.5 - 0 - 0 - 0 = 167.50. The new line's pet is added only to
                   // neostalo in parameter 9, where the old line's pet is subtracted as well.
                   stmt.setDouble(6,w_ira_ukupno + new_mpcije + w_calc_por  - old_por - old_mpcije - old_kolicina*tartikli_pet);   // iznos 
		    	   stmt.setDouble(7,MyDouble.parseDouble("0"));   // neoporez 
		    	   stmt.setDouble(8,MyDouble.parseDouble("0"));   // neizvoz 
                   stmt.setDouble(9,w_ira_pet - old_kolicina*tartikli_pet +pom_kol); 
                   if (tobracpp_dalipdv == 1)
                   {
                	if (tporstop_stopa1 == 22.0) 
                    {
                      stmt.setDouble(10,w_ira_osnovica22 + new_mpcije- old_mpcije);   // cl15osnov 
                    }
	                  else
                     {
	            	  stmt.setDouble(10,w_ira_osnovica22); 
	                 } 
                	if (tporstop_stopa1 == 22.0) 
                    {
                      stmt.setDouble(11,w_ira_porez22 + w_calc_por - old_por);   // cl15porez 
                    }
                    else
                     {
	            	  stmt.setDouble(11,w_ira_porez22); 
	                 } 
	              }
                  else
                  {
	            	  stmt.setDouble(10,0); 
	                  stmt.setDouble(11,0); 
	                 } 
                       
		    	   stmt.setDouble(12,MyDouble.parseDouble("0"));   // kposnov 
		    	   stmt.setDouble(13,MyDouble.parseDouble("0"));   // kpporez 
		    	   
		    	   if (tobracpp_dalipdv == 1)
	               {
		    		   // With tobracpp_dalipdv 1 and rate 0, the base goes to neoporez (parameter
		    		   // 7) and nulaosn gets 0. With any other dalipdv it also goes to neoporez,
		    		   // as on insert.
		    		   if (tporstop_stopa1 == 0.0) 
		    		   {
                           stmt.setDouble(14,0);   // nulaosn 
                           stmt.setDouble(7,w_ira_osnovica0+ new_mpcije - old_mpcije);
		    		   }
		    		   else
		    		   {
                    	      stmt.setDouble(14,0);
                              stmt.setDouble(7,w_ira_osnovica0);
		    		   }
		    	   }
		    	   else
		    	   {
                       stmt.setDouble(14,0);
                       stmt.setDouble(7,w_ira_osnovica0+ new_mpcije - old_mpcije); 
		    	   }
		      		   
                   	if (tobracpp_dalipdv == 1)
                    {
                     	if (tporstop_stopa1 == 10.0) 
                        {
                            stmt.setDouble(15,w_ira_osnovica10 + new_mpcije - old_mpcije);   // t10osnov
                        }
	                    else
                        {
	            	         stmt.setDouble(15,w_ira_osnovica10); 
	                    } 
                       
                     	if (tporstop_stopa1 == 10.0) 
                        {
                            stmt.setDouble(16,w_ira_porez10  +  w_calc_por  - old_por);   // t10porez 
                        }
	                    else
                        {
	            	        stmt.setDouble(16,w_ira_porez10 ); 
	                     } 
   	              }
                    else
                     {
                       	stmt.setDouble(15,0); 
	            	    stmt.setDouble(16,0); 
	                  } 
                     	
 		    	   if (tobracpp_dalipdv == 1)
                   {
		    		   if (tporstop_stopa1 == 23.0) 
		    		   {
                                stmt.setDouble(17,w_ira_osnovica23 + new_mpcije - old_mpcije);   //t23osnov 
                            }
            	  		    else
                            {
            	                 stmt.setDouble(17,w_ira_osnovica23); 
            	            } 
                   	    	if (tporstop_stopa1 == 23.0) 
                            {
                   	             stmt.setDouble(18,w_ira_porez23 + w_calc_por - old_por);   //t23porez
                            }
            	  		    else
                            {
            	                 stmt.setDouble(18,w_ira_porez23); 
            	            } 
                     }
		    	    else
		    	    {
                              stmt.setDouble(17,0); 
                     	      stmt.setDouble(18,0); 
            	    } 
		     		    	  
 	       	       
		    	    if (tobracpp_dalipdv == 1)
                    {
         	    	    if (tporstop_stopa1 == 25.0) 
         	    	    {
                              stmt.setDouble(19,w_ira_osnovica25+ new_mpcije - old_mpcije);   // t25osnov 
            	        }
            	  	    else
                        {
            	                  stmt.setDouble(19,w_ira_osnovica25); 
            	        } 
		    		    if (tporstop_stopa1 == 25.0) 
		    		    {
                        	 stmt.setDouble(20,w_ira_porez25  + w_calc_por  - old_por);   //t25porez
                        }
            	  		else
                        {
            	             stmt.setDouble(20,w_ira_porez25); 
            	        } 
      				 }
    		    	 else
    		    	 {
                           stmt.setDouble(19,0); 
                     	   stmt.setDouble(20,0); 
            		 } 
	               	 
    		    	 
    		    	 stmt.setInt(21,Integer.parseInt(w_sifprom.getText().trim()));   // sifras 
		    	     if (tobracpp_dalipdv == 1)
                     {
	    		    	  	if (tporstop_stopa1 == 5.0) 
	    		    	  	{
                              stmt.setDouble(22,w_ira_osnovica5 + new_mpcije - old_mpcije);   // t5osnov
                            }
	      		     		    else
                            {
	            	                 stmt.setDouble(22,w_ira_osnovica5);
	            	    } 
		    		     
               	  			if (tporstop_stopa1 == 5.0) 
               	  			{
                              stmt.setDouble(23,w_ira_porez5  + w_calc_por - old_por);   // t5porez
                            }
	      		     		else
                            {
	            	                stmt.setDouble(23,w_ira_porez5); 
	            	    } 
      				 }
    		    	 else
    		    	 {
                              stmt.setDouble(22,0); 
                     	      stmt.setDouble(23,0); 
         			 } 
		            	    
		            	    
		    	     stmt.setInt(24,tira_sifosl);   // sifosl 
		    	     stmt.setInt(25,tira_siftran);   // siftran 
 
		          
		          if (tobracpp_dalipdv == 1)
                  {
              	    if (tporstop_stopa1 == 13.0) 
              	    {
                             stmt.setDouble(26,w_ira_osnovica13 + new_mpcije - old_mpcije);   // t13osnov
                    }
	               	 		else
                    {
	            	         stmt.setDouble(26,w_ira_osnovica13);
	            	    } 
		          
                    if (tporstop_stopa1 == 13.0) 
              	    {
                        stmt.setDouble(27,w_ira_porez13  + w_calc_por  - old_por);   // t13porez
                    }
	            	else
                    {
	            	       stmt.setDouble(27,w_ira_porez13);
	            	} 
		          } 
		          else 
		          {
                      stmt.setDouble(26,0); 
                      stmt.setDouble(27,0); 
		          } 
                          
                          
                   
                   Fun.MyDebug("ira="+stmt.toString());
                   
		    	   stmt.executeUpdate();
                   stmt.close();
	     		   return true;
	    	  }
		      catch (Exception sqle) 
		          {
				       sqle.printStackTrace();
				       System.out.println(sqle.getMessage());
						
				       throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
		          }
		
   }
   /**
    * Loads the tugovori row for partner w_vlapart at warehouse w_sifskla. It overwrites w_dvo and
    * w_rabgla, which came from the ponuda header, sets w_komentar when dalikomentar is 1, and
    * reads the tugovor_s_* flags. No row leaves everything as loaded; a thrown exception returns
    * false, which the constructor does not check.
    */
   private boolean citaj_ugovor()
   {
   
              try
               { 
               // poduzece and sifpart are fixed by the WHERE, so the ORDER BY sorts by datvaz
               // descending and the row read is the one with the largest datvaz.
               String sql= "select     poduzece , "+
                       "sifpart  , "+
                       "datvaz   , "+
                       "rabat    , "+
                       "dvo      , "+
                       "dalikomentar  , "+
                       "komentar      , "+
                       "s_izdatnica ,  "+
                       "s_racun     ,  "+
                       "s_narudzba  ,  "+
                       "s_ponuda    ,  "+
                       "s_radnal        "+
                       
	                    " from tugovori  where poduzece = ? "+
			                       "   and sifpart  = ? "+
			                       "   and sifskla  = ? "+ 
		                       " order by 1,2,3 desc";
		  									                 
		                            
      	      double w_dalikomentar    = 0;       
	         
	         
                   PreparedStatement stmt_read=con.prepareStatement(sql);
                   stmt_read.setInt(1,sqlInt(w_poduzece));
                   stmt_read.setInt(2,sqlInt(w_vlapart));
                   stmt_read.setInt(3,sqlInt(w_sifskla.getText()));
                   ResultSet rs = stmt_read.executeQuery();
                                                     
                   if (rs.next())
                   {
              	         // A NULL dvo or rabat makes these constructors throw, ending in the catch
              	         // with the later fields not set.
              	         w_dvo.setValue(new Integer(rs.getString("dvo")));
              	         w_rabgla.setValue(new Double(rs.getString("rabat")));
                       	     
                       	 w_dalikomentar = 0;
                       	 w_dalikomentar=rs.getDouble("dalikomentar");
                       	 
                       	 if (w_dalikomentar == 1)
                       	 {
                       	    w_komentar.setText(new String(rs.getString("komentar")));
                       	 }  
                    	    
                       	 try
                       	 {
                       		 tugovor_datvaz =rs.getString("datvaz");
                       		tugovor_datvaz ="";  
                       	 }	 
                       	 catch (Exception sqlf) 
                       	 {
                           tugovor_datvaz ="";
                         }
                       	 tugovor_s_izdatnica = Fun.myGetInt(rs,"s_izdatnica");
                       	 tugovor_s_racun =Fun.myGetInt(rs,"s_racun");
                       	 tugovor_s_narudzba =Fun.myGetInt(rs,"s_narudzba");
                       	 tugovor_s_ponuda =Fun.myGetInt(rs,"s_ponuda");
                       	 tugovor_s_radnal =Fun.myGetInt(rs,"s_radnal");
                       	 tugovor_zad_cije =Fun.myGetInt(rs,"zad_cije");
                
                   } 
                   
                   rs.close();
                   stmt_read.close();
		            	
	       }		
        
         catch (Exception sqle) 
	     {
	 	
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		 	
		 }			
     	 return true; 
    
   	
   }
   
       /**
        * Converts a field value or table cell to int through its trimmed text: " 12 " gives 12. A
        * null throws NullPointerException and non-digit text NumberFormatException, both handled
        * by the calling method's catch.
        */
       private int sqlInt(Object value)
          {
                	return Integer.parseInt(value.toString().trim());
          }

       /**
        * Shows errmsg in a Fun.ErrDialog owned by this window; pretvorba calls it after rolling
        * back.
        */
       private void Greska(String errmsg)
          {
                	Fun.ErrDialog(f1,errmsg);
                 
          }
		 
	     /**
	      * Passes the command-line array unchanged to the constructor, so it needs at least eleven
	      * entries; any constructor exception is printed and no window appears.
	      */
	     public static void main(String param[]) 
		 {
	 	   try 
	       {
		 		   Vp04p01_5 frm=new Vp04p01_5(param);
	  	 		   frm.setVisible(true);
		   }
	 	   catch (Exception ep)
	       {
		  	  ep.printStackTrace();
		      System.out.println("Error in main");
		   }
		 }
				
}

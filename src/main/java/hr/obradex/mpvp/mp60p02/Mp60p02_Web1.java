/*
 * Shows archived documents of type 900 for the chosen year in a table, and turns a web-shop order
 * into a list in t_tliste_gla and t_tliste_sta. The constructor reads the call parameters and
 * config and builds the form. The partner and status controls rebuild the table through pomrefresh
 * and getFileStats. The import buttons run ctrl_all first, then read_CVS or readXLSFile. These
 * call ins_data once per line, and ins_data depends on article lookups that create a missing
 * article first. Row data moves between the methods through shared instance fields (insert_*,
 * temp_*, tartikli_*, w_broj_liste) rather than parameters, so the call order inside the import
 * loops matters.
 */
package hr.obradex.mpvp.mp60p02;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.button.xls.xls_button;
import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJCheckBox;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.T_tipliste_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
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
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;
import javax.xml.bind.DatatypeConverter;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
*<p>Naslov: Web prihvat</p>
*<p>Opis: Prihvat narudžbi iz web trgovine</p>
*/

@SuppressWarnings("serial")
public class Mp60p02_Web1 extends MyJFrame {
	
		/**
		 * Base name of the help PDF: whelp opens helpDirectory + "/" + this value + ".pdf".
		 */
		public String  w_prghelp          = "Mp60p02_Web1";
		public String        helpDirectory        = "";
	    public String        databaseDirectory    = "";
	    public String        sNameOfPdf           = "";
	    public String        acrobatpath          = "";
	    public String        pdfDirectory         = "";
	    /**
	     * Connection settings read from IniXml in the constructor, with "N/A" passed as the
	     * default for each key. They are used only for the DriverManager attempt there.
	     */
	    public String        dbDriver             = "";
	    public String        dbUrl                = "";
	    public String        dbUser               = "";
	    public String        dbPassword           = "";
	    public String        dateFormat           = "";
	    /**
	     * Reassigned from IniXml.getConnection() at the start of nearly every database method, so
	     * each query runs on whatever connection that call returns at that moment.
	     */
	    public Connection    con;
	    /**
	     * Call parameters copied from args[0] to args[6]. They stay strings and are concatenated
	     * into SQL text, and p_poduzece and p_trgovina also go through Integer.parseInt, so they
	     * must hold numeric text.
	     */
	    public String        p_poduzece         = "0";
	    public String        p_nivo             = "0";
	    public String        p_skladiste        = "0";
	    public String        p_trgovina         = "0";
	    public String        p_godina           = "0";
	    public String        p_status           = "0";
	    public String        p_operater        = "";
	    public String        p_naslov          = "";
	    public String        p_grupa           = "";
	    /**
	     * Default list type from the TIPLISTE config entry, or 1 when that entry is missing or not
	     * numeric. It is used when args[7] supplies no list type.
	     */
	    public int           w_def_tipliste    = 0;
	    //
	    public JFormattedTextField w_trgod,w_tipliste,w_status,w_narudzba ;	
		/**
		 * When selected, wok puts "1" into par[14]. It starts selected.
		 */
		public JCheckBox b_dodaj_art;
	    /**
	     * The from-date chooser starts on the first of January of p_godina. The to-date chooser
	     * starts on the current date.
	     */
	    final JDateChooser w_datumod;
	    final JDateChooser w_datumdo;
	    public T_tipliste_Combo   Ctipliste;
	    public Tpartner_Combo   Ctrgod;
	    //
	    public JCheckBox         b_sprava;
	    /**
	     * All seven boxes share g_filter, so at most one is selected at a time. getFileStats turns
	     * the selected box into a status condition, and f_none adds none.
	     */
	    public JCheckBox         f_ura,f_vp,f_mp,f_ura_ne,f_vp_ne,f_mp_ne,f_none;
	    /**
	     * Static, so every new window replaces the group held by earlier instances.
	     */
	    public static ButtonGroup g_filter;    
	    	    
	 	public     Font            	  labelFont;
	 	public JFormattedTextField w_sifpart;
	 	public Tpartner_Combo  Csifpart;
	 		 	
	 	/**
	 	 * Single-line status message. Its colour is set just before each text: red for errors and
	 	 * prompts, green for success, blue for a document description.
	 	 */
	 	JLabel        poruka;
	 	Mp60p02_Web1  frame;	   
	 	String   werrmsg = "";
		JTable     jt;
		Vector     vnames;
		DefaultTableModel   _model = new DefaultTableModel();
		/**
		 * Extra WHERE text appended by getFileStats and citaj_opis. It always holds the year and
		 * document type 900, plus a sifpart clause when a nonzero partner is entered.
		 */
		String     sql_where = "";
		/**
		 * Background that CheckCellRenderer applies last, so the boolean columns are painted in
		 * this colour.
		 */
		public static Color pozadina    = new Color (255,255,255);	
		/**
		 * Number of the list currently being filled; 0 means no header has been written yet.
		 * ins_data allocates a number on the first line of an import, and read_CVS sets it back to
		 * 0 after each order.
		 */
		int         w_broj_liste=0;
		//         
		public int         insert_broj_stavke=0;
		public int         insert_tipliste=0;
		public double      insert_kolicina=0;
		public double      insert_cijena=0;
		public double      insert_rabat=0;
		public String      insert_datum="";
		public int         insert_sifpart =0;
		public String      insert_komentar="";
		/**
		 * Article code or barcode, name and article number taken from the current source line.
		 * dodaj_artikal stores temp_art as sifartc and temp_nazart as the name of a newly created
		 * article.
		 */
		public String      temp_art = "";
		public String      temp_nazart = "";
		public int         temp_sifpor = 1;
		public int         temp_sifart = 0;
		public String      temp_broj = "";
		public String      temp_oib = "";
		/**
		 * Tax rate that donesi_pdv matches against tporstop.stopa1. The tax code it finds goes to
		 * temp_sifpor, which stays 1 when nothing matches.
		 */
		public double      temp_pdv = 0;
		/**
		 * Article data filled by ctrl_Cart and ctrl_art; donesi_slijedeci also sets
		 * tartikli_sifart. ins_stavka writes tartikli_sifart as the item's article, and ins_data
		 * clears these fields after every item.
		 */
		public long         tartikli_sifart  =0;
		public String       tartikli_nazart  ="";
		public String       tartikli_ambalaza="";
		public int          tartikli_sifrogr =0 ;
		public int          tartikli_sifpor = 0;
		public double       tartikli_sadrjm = 0;
		public double       tartikli_pakoart = 0;
		/**
		 * Read from config in the constructor, falling back to 999 and 9000000. DEFAULT_ART is the
		 * lower bound of automatically created article numbers: donesi_slijedeci searches
		 * DEFAULT_ART to DEFAULT_ART+999999, and ctrl_Cart matches only articles at or above it.
		 */
		int DEFAULT_ROBGRUP = 0;
		long DEFAULT_ART = 0;
		/**
		 * Bound as the narudzba column of every header that ins_glava inserts.
		 */
		int     w_dobavljac = 203376; 
		
		/**
		 * Header date field. ins_glava reads its text by character position, so the text must keep
		 * day, month and year where dd/MM/yyyy puts them.
		 */
		public JFormattedTextField w_datum;
		
	

	/**
	*<p>Metoda: Web1 - konstruktor<br>
	*<p>Opis: user interface
	*<p>Parametri:  string[list] parametara
	*@param       [0]-poduzece - poduzece
	*@param       [1] - nivo    - nivo prioriteta
	*@param       [2] - skladiste - default skladiste
	*@param       [3] - trgovina   - zeljena trgovina
	*@param       [4] - godina     - zeljena godina
	*@param       [5] - status
	*@param       [6] - operater   - operater koji je uzeo program
	*/
	
	
	
public Mp60p02_Web1(String[] args, Mp60p02_2 prnt)
 {
			// The constructor must run before anything else because it creates every field the
			// other methods dereference, including jt, poruka and the text fields. args needs at
			// least seven entries; args[7] is optional, and args[12] is read by the wok handler.
			super.setTitle("Prihvat naruđbi iz web trgovine");
			frame    = this;
			setSize(760,400);
			Fun.center(this);
			/*==================================================================
							INICIJALIZACIJA   -   parametri poziva          
			*==================================================================*/
		
			p_poduzece = args[0];
			p_nivo     = args[1];
			p_skladiste= args[2];
			p_trgovina = args[3];
			p_godina   = args[4];
			p_status   = args[5];
			p_operater = args[6];
			
			// Base filter on archive year and document type 900. Both partner focus listeners
			// rebuild sql_where from these same two clauses before adding the partner.
			sql_where += " and t1.godina = " + p_godina + " ";
			sql_where += " and t1.sifdok = 900 ";
			/*==================================================================
								INICIJALIZACIJA   -   ini            
			*==================================================================*/
			
			    try {
			    	// A failure to load the options is only printed, and construction continues
			    	// with whatever IniXml then returns for each key.
			    	IniXml.IniXml();
			    }
				catch(Exception ep)
				{
				     	ep.printStackTrace();
				}
			    helpDirectory  	  = IniXml.opcije.get("helpDirectory","nema" );
			    databaseDirectory = IniXml.opcije.get("databaseDirectory","nema" );
			    pdfDirectory      = IniXml.opcije.get("pdfDirectory","nema" );
			    acrobatpath       = IniXml.opcije.get("acrobatpath","nema" );
			    // dateFormat drives both date choosers and w_datum. ins_glava assumes day at
			    // characters 0 and 1, month at 3 and 4, and year at 6 to 9, which the "dd/MM/yyyy"
			    // default satisfies.
			    dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy" );
			    dbDriver          = IniXml.opcije.get("dbDriver","N/A" );
			    dbUrl             = IniXml.opcije.get("dbUrl","N/A" );
			    dbUser            = IniXml.opcije.get("dbUser","N/A" );
			    dbPassword        = IniXml.opcije.get("dbPassword","N/A" );
			    
			    
				
				try
				{
				    String databaseDriverName = dbDriver;
					// Loads the configured JDBC driver class and opens a connection. Any failure
					// here is printed and construction continues.
					Class.forName(databaseDriverName).newInstance();
					
				    con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
				} catch (Exception sqle)
				{
				    sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
				}
				
				// From here on the connection comes from IniXml, which every database method below
				// also asks for again before its queries.
				con = IniXml.getConnection();
				
				/*==================================================================
											INICIJALIZACIJA   -   boje 
				*==================================================================*/
				
				FunColor.Init_Desktop_Color(Integer.parseInt(p_poduzece));
				
			    // The adapter overrides windowClosing with an empty body, so it adds no closing
			    // logic of its own.
			    addWindowListener(new WindowAdapter() {
			      public void windowClosing(WindowEvent e) {
			      }
			    });
			    
			 	 		
				// Each config value is read, trimmed and parsed. A missing entry or non-numeric
				// text ends in the catch, which installs the fallback. TIPLISTE is read under the
				// "Mp60p02_1" key, not this window's own.
				try { w_def_tipliste = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp60p02_1","TIPLISTE").trim());
				                                                                      		}
                catch(Exception ep) {      w_def_tipliste     = 1;       }
			 	
				
				// Article group given to articles that dodaj_artikal creates; falls back to 999.
				try { DEFAULT_ROBGRUP = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp60p02_Web1","DEFAULT_ROBGRUP").trim());
								                                                                      		}
                catch(Exception ep) {      DEFAULT_ROBGRUP     = 999;       }
				
				// Base of the automatic article number range; falls back to 9000000.
				try { DEFAULT_ART = Long.parseLong(Fun.GetCheck(con,p_poduzece,"Mp60p02_Web1","DEFAULT_ART").trim());
				                                                                      		}
                catch(Exception ep) {      DEFAULT_ART     = 9000000;       }
			 	
			   
			    /*==================================================================
										INICIJALIZACIJA   -   font velicina   
			    *==================================================================*/
			    
			    int w_font_size = 25;
			    labelFont       = new Font("Helvetica",Font.BOLD,w_font_size);		    
			    
			    /*==================================================================
							    	UNOS/PROMJENA/BRISANJE TRGOVINA - w_trgod           
				*==================================================================*/

			 	DecimalFormat f_siftrg = new DecimalFormat("###0");
			 	w_trgod = 
			 		new          JFormattedTextField(f_siftrg);
			 	JLabel       l_trgod =
			 		new          JLabel(Fun.Convert("Trgovina"));
			 	w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
			 	w_trgod.setColumns(3);
			 	// The combo is bound to w_trgod. Both are disabled, so the store always stays
			 	// p_trgovina.
			 	Ctrgod = new Tpartner_Combo(w_trgod,15,p_poduzece);
			 	w_trgod.setValue(new Integer(p_trgovina));
			 	Ctrgod.getComponent(0).setEnabled(false);	
			 	w_trgod.setEnabled(false);	
			 	
			 	int p_tip_liste = 0;
			 	// args[7] is optional: a short array or non-numeric text lands in the catch and
			 	// uses the configured default list type.
			 	try         { p_tip_liste  = Integer.parseInt(args[7]); }
			 	catch (Exception ep)  { p_tip_liste  = w_def_tipliste;    }
			 				/*==================================================================
							    	UNOS/PROMJENA/BRISANJE TIP LISTE w_tipliste           
						*==================================================================*/

					 	DecimalFormat f_tipliste = new DecimalFormat("###0");
					 	w_tipliste = 
					 		new          JFormattedTextField(f_tipliste);
					 	JLabel       l_tipliste =
					 		new          JLabel(Fun.Convert("Tip liste"));
					 	w_tipliste.setHorizontalAlignment(SwingConstants.RIGHT);
					 	w_tipliste.setColumns(3);
					 	// Combo bound to w_tipliste. ctrl_all, read_CVS, readXLSFile and
					 	// ins_stavka parse w_tipliste's text as the list type, so it must hold a
					 	// number.
					 	Ctipliste = new T_tipliste_Combo(w_tipliste,15);
					 	w_tipliste.setValue(new Integer(p_tip_liste));
			    
					/*==================================================================
						UNOS-PROMJENA DATUMA OD w_datumod/JDateChooser            
					*==================================================================*/
								 
					w_datumod       
					= new JDateChooser(dateFormat,"####/##/##",'_');
					w_datumod.setDate(new java.util.Date());
					JLabel l_datumod = new JLabel("Od datuma");
					l_datumod.setLabelFor(w_datumod);
					w_datumod.setToolTipText("Od datuma");
					// Builds the first of January of p_godina. The time of day is kept from the
					// current moment because only date, month and year are overwritten.
					GregorianCalendar dod = null;
					dod = new GregorianCalendar();
					java.util.Date odset = new java.util.Date();
					dod.set(Calendar.DATE,1);		
					dod.set(Calendar.MONTH,0);
					dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
					odset.setTime( dod.getTimeInMillis() );
					w_datumod.setDate(odset);
	                 	        
					w_datumdo       
					= new JDateChooser(dateFormat,"####/##/##",'_');
					w_datumdo.setDate(new java.util.Date());
					JLabel l_datumdo = new JLabel("Do");
					l_datumdo.setLabelFor(w_datumdo);
					w_datumdo.setToolTipText("do datuma");
					
					// STATUS
					
				     DecimalFormat f_status = new DecimalFormat("#0");
				     w_status =  new          JFormattedTextField(f_status);
				     w_status.setValue(new Integer(0));
				     w_status.setHorizontalAlignment(SwingConstants.RIGHT);
				     JLabel       l_status =
				     			       new JLabel(Fun.Convert("Status"));
				     w_status.setToolTipText(Fun.Convert("Status 0-Aktivan, 1-Brisano, 2-Obrađeno, 99-prikaži sve "));
				     JLabel       l_status1 =
				          new          JLabel(Fun.Convert("Status 0-Aktivan, 1-Brisano, 2-Obrađeno, 99-prikaži sve "));
				     w_status.setColumns(2);
				     
				     // partner
				     	     
				     DecimalFormat f_sifpart = new DecimalFormat("#####0");
				     w_sifpart =  new          JFormattedTextField(f_sifpart);
				     w_sifpart.setValue(new Integer(0));
				     JLabel       l_sifpart =
				     			       new JLabel(Fun.Convert("Partner") );
				     w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT);
				     w_sifpart.setColumns(5);
				     w_sifpart.setToolTipText(Fun.Convert("Dobavljač"));
				  	 // Combo bound to w_sifpart. Its first component's focus listener, added
				  	 // below, refreshes the table the same way as the text field's.
				  	 Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
				  	 w_sifpart.setValue(new Integer(0));
				  	 
				  	 //
				  	 
				  	 b_dodaj_art = new JCheckBox();
				  	 JLabel bl_dodaj_art =
					       new JLabel(Fun.Convert("Automatski dodati nepostojeći artikal"));
					b_dodaj_art.setToolTipText(Fun.stringToHTMLString("Automatski dodati nepostojeći artikal. \n U protivnom se puni 999999 kao šifra artikla"));
				  	 // Starts selected, so par[14] is "1" unless the user clears it.
				  	 b_dodaj_art.setSelected(true);
					
					// filteri
				  	 
				  	 JLabel l_filter =
						    new JLabel(Fun.Convert("Filtriraj prikaz : "));
				  	 
				  	 JLabel l_ura =
						    new JLabel(Fun.Convert("URA"));
				  	 
				  	 JLabel l_vp =
						    new JLabel(Fun.Convert("VP"));
				  	 
				  	 JLabel l_mp =
						    new JLabel(Fun.Convert("MP"));
				  	 
				  	
		  			 final MyJCheckBox batuni = new MyJCheckBox();
					 JLabel l_da = new JLabel(Fun.Convert("(DA)"));
					 JLabel l_ne = new JLabel(Fun.Convert("(NE)"));
					 f_ura    =  batuni.MyJCheckBox("",false,1);		  			
					 f_vp 	 =  batuni.MyJCheckBox("",false,2);
					 f_mp  		 =  batuni.MyJCheckBox("",false,3);
					 // f_none starts selected, so the first table load applies no status
					 // condition.
					 f_none =  batuni.MyJCheckBox("",true,3);
					 f_ura_ne    =  batuni.MyJCheckBox("",false,1);		  			
					 f_vp_ne 	 =  batuni.MyJCheckBox("",false,2);
					 f_mp_ne  	 =  batuni.MyJCheckBox("",false,3);
					 Font boxfont = new Font("Dialog",Font.PLAIN,20);
					 l_ura.setFont(boxfont);
					 l_vp.setFont(boxfont);
					 l_mp.setFont(boxfont);
					 l_filter.setFont(boxfont);
					 // Adding all seven boxes to one group makes them behave like radio buttons.
					 // Selecting one deselects the previous one and fires its listener, which
					 // refreshes the table.
					 g_filter = new ButtonGroup();
					 g_filter.add(f_ura);
					 g_filter.add(f_vp);
					 g_filter.add(f_mp);
					 g_filter.add(f_ura_ne);
					 g_filter.add(f_vp_ne);
					 g_filter.add(f_mp_ne);
					 g_filter.add(f_none);
				  	
				  	 JLabel l_okvir2 = new JLabel(" ");
				  	 l_okvir2.setBorder(BorderFactory.createLoweredBevelBorder()); 
				  	 
				  	
				  	 
					 MaskFormatter f_narudzba = null;
					 try
					   {
					   // A 50-character mask of '*' accepts any character. The formatted text is
					   // padded to the mask length, so read_CVS trims the order number before
					   // comparing it with the database.
					   f_narudzba = new MaskFormatter("**************************************************");
					   }
					catch (ParseException e1)
					   {
					   e1.printStackTrace();
					   }
				  	   w_narudzba = new JFormattedTextField(f_narudzba);		
					  JLabel  l_narudzba = new JLabel("Broj naruđbe sa web-a");
				  	 
					  w_narudzba.requestFocus();
					  w_narudzba.setValue("");
					  
					  
					  w_datum =   new JFormattedTextField( new SimpleDateFormat(dateFormat));
					  w_datum.setValue(new Date());	
					  
				/*==================================================================
								FILTER ZA w_sifpart sa tabele           
				*==================================================================*/
					 w_sifpart.addFocusListener(new FocusAdapter() {
					 		        public void focusLost(FocusEvent e) {
					 		       	sql_where = " and t1.godina = " + p_godina + " ";
									sql_where += " and t1.sifdok = 900 "; 
					 		       	int p_sifpart = 0;
					 				 try
					 				 {
					 					p_sifpart  =   Integer.parseInt(w_sifpart.getText());
					 				    if (p_sifpart != 0) { sql_where += " and t1.sifpart = "+p_sifpart+" ";}
					 				 }
					 		      	catch (Exception ep)
					 			 	{
					 			 		ep.printStackTrace();
					 			 	}
					 		      	
									pomrefresh();
					 		        }
					 		     });
					 // Same rebuild as the text field's listener, so picking a partner in the
					 // combo also filters the table once focus leaves it.
					 Csifpart.getComponent(0).addFocusListener(new FocusAdapter() {
						 		        public void focusLost(FocusEvent e) {
						 		       	sql_where = " and t1.godina = " + p_godina + " ";
										sql_where += " and t1.sifdok = 900 "; 
						 		       	int p_sifpart = 0;
						 				 try
						 				 {
						 					p_sifpart  =   Integer.parseInt(w_sifpart.getText());
						 				    if (p_sifpart != 0) { sql_where += " and t1.sifpart = "+p_sifpart+" ";}
						 				 }
						 		      	catch (Exception ep)
						 			 	{
						 			 		ep.printStackTrace();
						 			 	}
						 		      	
										pomrefresh();
						 		        }
						 		     });
					/*==================================================================
							     ACTION LISTENERI ZA CHECK_BOXOVE   
					*==================================================================*/
					 
					 f_ura.addActionListener(
								new ActionListener()
								{
								public void actionPerformed( ActionEvent e )
									 {	
									pomrefresh();
									}
								} );
					 
					 f_vp.addActionListener(
								new ActionListener()
								{
								public void actionPerformed( ActionEvent e )
									 {	
									pomrefresh();
									}
								} );
					 
					 f_mp.addActionListener(
								new ActionListener()
								{
								public void actionPerformed( ActionEvent e )
									 {	
									pomrefresh();
									}
								} );
					 f_ura_ne.addActionListener(
								new ActionListener()
								{
								public void actionPerformed( ActionEvent e )
									 {	
									pomrefresh();
									}
								} );
					 f_vp_ne.addActionListener(
								new ActionListener()
								{
								public void actionPerformed( ActionEvent e )
									 {	
									pomrefresh();
									}
								} );
					 
					 f_mp_ne.addActionListener(
								new ActionListener()
								{
								public void actionPerformed( ActionEvent e )
									 {	
									pomrefresh();
									}
								} );
					 
					 // Selecting f_none leaves getFileStats without a status clause, so every
					 // status of the year and partner is listed again.
					 f_none.addActionListener(
								new ActionListener()
								{
								public void actionPerformed( ActionEvent e )
									 {							
									String[] wparm_op = {"","","","","", "","","","","", "","","","","", "",""};
									wparm_op[0]=p_poduzece;	wparm_op[1]=p_nivo;wparm_op[2]=p_skladiste;
									wparm_op[3]=p_trgovina;	wparm_op[4]=p_godina;wparm_op[5]=p_status;wparm_op[6]=p_operater;
									pomrefresh();
									}
								} );
					 
					/*==================================================================
							     Poruka I odredi boju  - poruka    
					*==================================================================*/
					 
						poruka = new JLabel(" ");
					 	poruka.setHorizontalAlignment(SwingConstants.CENTER);
						poruka.setForeground(Color.green.darker());
						/*==================================================================
						     plocice ********************************* 
						*==================================================================*/
						JPanel textControlsPane = new JPanel();
						
						/*==================================================================
						     Kreiraj button i individualne atribute  
						*==================================================================*/
				       
						buttonBlue wizlaz = new buttonBlue(
				        		 "wizlaz","Izlaz","","",""   ,1,180,100,-10,3
				                 ,FunColor.C_desk_a_1.getRed()
				                 ,FunColor.C_desk_a_1.getGreen()
				                 ,FunColor.C_desk_a_1.getBlue(),12
				                 ,new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/izlaz.gif"))
				                 ,new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/izlaz_over.gif"))
				                 ,20,10
				         );	
						JButton wok = new ok_button();
						wok.setBorderPainted(false);
						wok.setMnemonic(KeyEvent.VK_O);
					    wok.setToolTipText("Prikaži liste");
					   
					    JButton wstampa = new stampa3_button();
						wstampa.setBorderPainted(false);
						wstampa.setMnemonic(KeyEvent.VK_O);
					    wstampa.setToolTipText("Štampa rekapitulacije");
					   
					    buttonBlue whelp = new buttonBlue(
				        		 "whelp","Pomoć","","","",1,180,100,-10,3
				                 ,79
				                 ,175+20
				                 ,247,12
				                 ,new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/help.gif"))
				                 ,new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif"))
				                 ,20,10
				         ); 
					    // Opens the incoming-orders window, Mp60p02_nar, with this frame as its
					    // parent.
					    buttonBlue wnar = new buttonBlue(
				        		 "wnar","Pristigle","narudzbe","","",1,180,100,-10,3
				                 ,FunColor.C_desk_e_3.getRed()
				                 ,FunColor.C_desk_e_3.getGreen()
				                 ,FunColor.C_desk_e_3.getBlue(),12
				                 ,new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/oko.gif"))
				                 ,new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif"))
				                 ,20,10
				         );
				       
				        // Runs the order import for the number typed in w_narudzba.
				        buttonBlue b_xml = new buttonBlue(
				        		 "b_xml","Učitaj","narudžbu","","",1,180,100,-10,3
				                 ,FunColor.C_desk_d_2.getRed()
				                 ,FunColor.C_desk_d_2.getGreen()
				                 ,FunColor.C_desk_d_2.getBlue(),12
				                 ,new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/ok.gif"))
				                 ,new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/ok_over.gif"))
				                 ,20,10
				       );
				        
				        // b_xls
						 
						JButton b_xls = new xls_button();
					    b_xls.setBorderPainted(false);
					    b_xls.setMnemonic(KeyEvent.VK_O);
					    b_xls.setToolTipText("Učitaj xls ne ");
					    // Hidden, so its handler below cannot be triggered from the form.
					    b_xls.setVisible(false);
						
						 // akcije
						wnar.addActionListener(new ActionListener()
						{
							public void actionPerformed(ActionEvent A)
							{
								try
								{	String  par[] = {"","","","","", "","","","","", "","","","",""}; 
									par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;
									par[3]=p_trgovina;par[4]=p_godina;par[5]=p_status;
									par[6] = "Mp25p01_4";par[10]="0";
									// Authorization is requested for program key "Mp25p01_4" with
									// par[10] "0". par[6] is then switched back to the operator
									// before the orders window is created and its main is called
									// with this frame.
									Autorizacija.Autorizacija(par);
								try
								{
									
									par[6] = p_operater;
									
									new Mp60p02_nar(frame);
									Mp60p02_nar.main(par,frame);
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert(" "));
								} catch(Exception ep)
								{
									ep.printStackTrace();
								}
								} catch(Exception e)
								{
								    	e.printStackTrace();
								}
								}
								});
						
						// Accepts the selected document. It needs authorization for "Mp60p02_2", a
						// selected row, and a passing ctrl_all before it closes the window and
						// refreshes.
						wok.addActionListener(new ActionListener()
						{
							public void actionPerformed(ActionEvent e)
							{
							poruka.setText(" ");
							String  par[] = {"","","","","", "","","","","", "","","","","", "","","","","", "","","","","", "","",""}; 
							par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;
							par[4]=p_godina;par[5]=p_status;par[6]="Mp60p02_2"; par[10]=p_operater;
							
							// Fetches a fresh connection before the authorization check, which
							// receives par with the operator in par[10].
							con = IniXml.getConnection();
							if (Autorizacija.Autorizacija(par))
							{
							try
						{
								// par is filled with the operator, list type, partner and flags.
								// The last writes leave par[11] to par[13] at "1".
								par[6]  = p_operater;
								par[7]  = w_tipliste.getText();  
								par[8]  = w_sifpart.getText();
								par[10] = "0";
								par[11] = "0";
								par[12] = "0";
								par[13] = "0";
								par[11] = "1";
								par[12] = "1";
								par[13] = "1";
								
								if (b_dodaj_art.isSelected()){ par[14]="1";}						
								
								// Column 1 of the selected row, the archive path, goes into
								// par[9]. With no selection, a red prompt is shown instead.
								int yk = jt.getSelectedRow();
								if (yk  > -1)
								{
								par[9] = jt.getValueAt(yk,1).toString().trim();
								if (ctrl_all())
								{
								Fun.MyDebug(" prihvaćam podatke");
								// Only when args[12] differs from the compared constant is the
								// frame hidden and disposed. Otherwise it stays open. pomrefresh
								// runs in both cases. A shorter args array throws here and is only
								// printed.
								if (args[12].trim().compareTo("1234")!= 0) 
												{frame.setVisible(false);frame.dispose();
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));}
								pomrefresh();
								}
								}else
						{poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));}
							} catch(Exception ep)
							{
								ep.printStackTrace();
							}
							} 
							else
							{
									
									Fun.Greska(frame);
							}
							}
						} );
						
			    // ctrl_all must pass before the import, so a document already recorded in a list
			    // stops it. After read_CVS, the parent window is refreshed and the order field is
			    // cleared for the next number.
			    b_xml.addActionListener(new ActionListener()
						{
							public void actionPerformed(ActionEvent A)
							{
								
							String  par[] = {"","","","","", "","","","","", "","","","","", "","","","","", "","","","","", "","","","","", "","","","","", "",""}; 
							par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;
							par[4]=p_godina;par[5]=p_status;par[6]="Do01p01_1";
							   try
								{
									par[6] = p_operater;
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert(""));
							if (ctrl_all())
							{
							par[12] = "0";
							
							
							read_CVS(); 
							prnt.pomrefresh();
							w_narudzba.setValue(""); 
							}
								} catch(Exception ep)
								{
									ep.printStackTrace();
								}
							}
							} );
			    
			    b_xls.addActionListener(new ActionListener()
						{
							public void actionPerformed(ActionEvent A)
							{
								
							String  par[] = {"","","","","", "","","","","", "","","","","", "","","","","", "","","","","", "","","","","", "","","","","", "",""}; 
							par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;
							par[4]=p_godina;par[5]=p_status;par[6]="Do01p01_1";
							   try
								{
									par[6] = p_operater;
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert(""));
								} catch(Exception ep)
								{
									ep.printStackTrace();
								}
							}
							} );
			    
			    
			    // Hiding and the synthetic WINDOW_CLOSING event are queued with invokeLater, so
			    // they run after the current button event finishes.
			    wizlaz.addActionListener(new ActionListener() {
			 		       public void actionPerformed(ActionEvent e) {
			 		       	
			 		       	SwingUtilities.invokeLater(new Runnable()
			 		     {
			 		     public void run()
			 		     {
			 		            frame.setVisible(false);
			 		          frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			 		     }
			 		     });

			 		         }

			 		       
			 		     });
			    
			    whelp.addActionListener(new ActionListener()
			 		{
			 			public void actionPerformed(ActionEvent A)
			 			{
			 				// For example, a helpDirectory of "h" gives "h/Mp60p02_Web1.pdf",
			 				// which Fun.run opens.
			 				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			 				try
			 				{
			 				Fun.run(ppp);
			 				} 
			 				catch(Exception e)
			 				{
			 					e.printStackTrace();
			 				}

			 			
			 			}
			 			});
			    
					/*==================================================================
					    KREIRAJ TABELE ****************************************************
					*==================================================================*/
					
					Vector stats = getFileStats();
					// Eight column titles that match, in order, the eight values getFileStats puts
					// in each row vector. Columns 5 to 7 hold booleans drawn by CheckCellRenderer.
					vnames = new Vector();
					vnames.add(Fun.Convert("Redni"));
					vnames.add(Fun.Convert("Opis"));
					vnames.add(Fun.Convert("Dokument"));
					vnames.add(Fun.Convert("Partner"));
					vnames.add(Fun.Convert("Naziv partnera"));
					vnames.add(Fun.Convert("URA"));
					vnames.add(Fun.Convert("VP"));
					vnames.add(Fun.Convert("MP"));
					
					// stats comes from getFileStats while building the form, so the filter boxes
					// and sql_where must already exist at this point.
					jt = new JTable(stats,vnames)
					{
					    private static final long serialVersionUID = 1L;
					    
					    public boolean isCellEditable(int rowIndex, int mColIndex)
					    {
					    	
					    	// JTable calls isCellEditable when a cell is about to be edited, for
					    	// example on a double click. This override uses that call to show the
					    	// row's description and copy its partner (column 3) into w_sifpart. A
					    	// row number of 0 only clears the message.
					    	int  pom_racun = Integer.parseInt( jt.getValueAt(rowIndex,0).toString());
							if (pom_racun != 0) 
					    	{						
								String ccc = citaj_opis(pom_racun);
								int  pom_part = Integer.parseInt( jt.getValueAt(rowIndex,3).toString());
								w_sifpart.setValue(pom_part);
								poruka.setForeground(Color.blue.darker());
								poruka.setText(ccc);
							}
							else
							{
							String werrmsg = "   ";
							poruka.setText(werrmsg);
							poruka.setForeground(Color.green.darker());
							}
					    	// Always false, so no cell is ever edited; the override exists only
					    	// for the side effects above.
					    	return false;
					    }
					   
					};
					
					jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
					jt.setColumnSelectionAllowed(false);
					Font pomfont = new Font("Dialog",Font.PLAIN,15);
					jt.getTableHeader().setFont(pomfont);
				   	
					// The same multi-line header renderer is shared by all columns.
					MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
					Enumeration  myenum = jt.getColumnModel().getColumns();				
					while (myenum.hasMoreElements())
					{((TableColumn)myenum.nextElement()).setHeaderRenderer(h_renderer);}
							
					// Preferred widths apply as given because AUTO_RESIZE_OFF stops the table from
					// stretching columns to the viewport.
					jt.getColumnModel().getColumn(0).setPreferredWidth(70);
					jt.getColumnModel().getColumn(1).setPreferredWidth(270);
					jt.getColumnModel().getColumn(2).setPreferredWidth(250);
					jt.getColumnModel().getColumn(3).setPreferredWidth(70);
					jt.getColumnModel().getColumn(4).setPreferredWidth(200);
					jt.getColumnModel().getColumn(5).setPreferredWidth(50);
					jt.getColumnModel().getColumn(6).setPreferredWidth(30);
					jt.getColumnModel().getColumn(7).setPreferredWidth(30);
					
					
					// poravnanje i prikaz kolona
					DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
					renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
					DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
					renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
					DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
					renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
					TableColumn namecol5 = jt.getColumnModel().getColumn(0); 
					namecol5.setCellRenderer(renderer_right);
					TableColumn namecol6 = jt.getColumnModel().getColumn(1); 
					namecol6.setCellRenderer(renderer_left);
					TableColumn namecol7 = jt.getColumnModel().getColumn(2); 
					namecol7.setCellRenderer(renderer_left);
					TableColumn namecol8 = jt.getColumnModel().getColumn(3); 
					namecol8.setCellRenderer(renderer_right);
					TableColumn namecol9 = jt.getColumnModel().getColumn(4); 
					namecol9.setCellRenderer(renderer_left);
					TableColumn namecol10 = jt.getColumnModel().getColumn(5); 
				    // Columns 5 to 7 carry Boolean values taken from the status digits, so they
				    // are drawn as check boxes.
				    namecol10.setCellRenderer(new CheckCellRenderer());				 
				    TableColumn namecol11 = jt.getColumnModel().getColumn(6); 
				    namecol11.setCellRenderer(new CheckCellRenderer());	
				    TableColumn namecol12 = jt.getColumnModel().getColumn(7); 
				    namecol12.setCellRenderer(new CheckCellRenderer());	
				    
				
					jt.setFont(pomfont);
					
					int i=0;
					int wbr = jt.getRowCount();
					// Row heights are set per existing row, so pomrefresh must repeat this after
					// each reload.
					for (i=0;i <= wbr -1;i++)
					{
					jt.setRowHeight(i,30);
					}
										
					JScrollPane scrollPane = new JScrollPane(jt);
					
					/*==================================================================
				    PORUKA ****************************************************
					*==================================================================*/
					JPanel por = new JPanel();				
					// A GridLayout with default arguments has a single cell, so the message label
					// fills the whole panel.
					por.setLayout(new GridLayout());				
					por.add(poruka);
					por.setPreferredSize(new java.awt.Dimension(590,20));
					
	
					//------------------------------------------------
					// Form layout widgeti   
					//------------------------------------------------
								/*==================================================================
												XmFormLayout                                            **
								*==================================================================*/
					
					
					String constraints[] = {"l_trgod.top=form.top+40",        "l_trgod.left=form.left+20",
					                        "w_trgod.top=l_trgod.top",        "w_trgod.left=l_trgod.right+40",
											"Ctrgod.top=w_trgod.top",        "Ctrgod.left=Csifpart.left",
					                        "Ctrgod.right=Ctrgod.left+250",        
					                        "l_tipliste.top=l_trgod.bottom+20",        "l_tipliste.left=form.left+20",
					                        "w_tipliste.top=l_tipliste.top",        "w_tipliste.left=w_trgod.left",
					                        "Ctipliste.top=w_tipliste.top",        "Ctipliste.left=Csifpart.left",
					                        "Ctipliste.right=Ctrgod.right",        
											"l_sifpart.top=l_tipliste.bottom+20",       "l_sifpart.left=form.left+20",
											"w_sifpart.top=l_sifpart.top",      "w_sifpart.left=w_trgod.left",
											"Csifpart.top=w_sifpart.top",       "Csifpart.left=w_sifpart.right+20",
											"Csifpart.right=Ctrgod.right",
											                        
											"b_dodaj_art.top=l_sifpart.bottom+15",      "b_dodaj_art.left=form.left+20",
											"bl_dodaj_art.top=b_dodaj_art.top",      "bl_dodaj_art.left=b_dodaj_art.right+20",
											
											"l_narudzba.top=b_dodaj_art.bottom+15",      "l_narudzba.left=form.left+20",
											"w_narudzba.top=l_narudzba.top",      "w_narudzba.left=l_narudzba.right+20",
											                        
											"por.bottom=b_xml.top-10",      "por.hcenter=form.hcenter",
											
											"b_xls.bottom=w_narudzba.bottom",      "b_xls.right=form.right-20",

											"b_xml.bottom=form.bottom-8","b_xml.left=form.left+10",

											"wizlaz.bottom=b_xml.bottom","wizlaz.top=b_xml.top",  "wizlaz.left=b_xml.right+1",
											"whelp.bottom=b_xml.bottom","whelp.top=b_xml.top",  "whelp.left=wizlaz.right+1",
											"wnar.bottom=b_xml.bottom","wnar.top=b_xml.top",  "wnar.left=whelp.right+1",
											};
					
				// XmFormLayout places components by the names given to add, so every name in
				// constraints must match one of the add keys below. Renaming a key without
				// updating constraints breaks the placement.
				XmFormLayout mfm=new XmFormLayout(constraints);
				mfm.setDebug(false);
				textControlsPane.setLayout(mfm);				
				textControlsPane.setPreferredSize(new Dimension(300, 300));
				textControlsPane.add("l_trgod",l_trgod);
				textControlsPane.add("w_trgod",w_trgod);
				textControlsPane.add("Ctrgod",Ctrgod);
				textControlsPane.add("b_xml",b_xml);
				textControlsPane.add("b_xls",b_xls);
				textControlsPane.add("l_tipliste",l_tipliste);
				textControlsPane.add("w_tipliste",w_tipliste);
				textControlsPane.add("Ctipliste",Ctipliste);				

				textControlsPane.add("l_sifpart",l_sifpart);
				textControlsPane.add("w_sifpart",w_sifpart);
				textControlsPane.add("Csifpart",Csifpart);
				textControlsPane.add("bl_dodaj_art",bl_dodaj_art);
				textControlsPane.add("b_dodaj_art",b_dodaj_art);
				textControlsPane.add("l_narudzba",l_narudzba);
				textControlsPane.add("w_narudzba",w_narudzba);
				
				
				textControlsPane.add("por",por);
				textControlsPane.add("wizlaz",wizlaz);
				textControlsPane.add("whelp",whelp);
				textControlsPane.add("wnar",wnar);
				
				// Not focusable, so tabbing skips the list-type field.
				w_tipliste.setFocusable(false);
				setContentPane(textControlsPane);
				
			}
	
	/**
	 * Always returns true and touches no state.
	 */
	private boolean clear_data()
	{

		return true;
	}
	
	/**
	 * Always returns true and touches no state.
	 */
	private boolean ctrl_flds()
	{
		
		return true;
	}
	/**
	 * Returns false when the selected document's path already appears as the opis of a list header
	 * for this company, store and partner. On that match it shows the list number. A database
	 * error also returns false. With no row selected it shows a prompt, runs the check with an
	 * empty path, and returns true unless that check matches or fails.
	 */
	private boolean ctrl_all()
	{
	 	int p_poc	  = 0;
		try {
			    p_poc =  Integer.parseInt(w_tipliste.getText());
			}  
			catch (Exception sqle)
			{
			    p_poc=0;
			}
	 	
	 	// uzmi broj dokumenta
	 	
	 	int yk = jt.getSelectedRow();
		String w_dokument = "";
		if (yk  > -1)
		{
		 	w_dokument = jt.getValueAt(yk,1).toString().trim();
		} else
		{
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Selektiraj dokument za prihvat "));
		}
		
				
		try {
			String escaped = w_dokument.replaceAll("\\\\", "\\\\\\\\"); 			
			con = IniXml.getConnection();
			// Company and store come from the parameters and the partner comes straight from
			// w_sifpart's text. Only the description is bound as a parameter, and it is compared
			// against the trimmed stored value.
			String sqlg = " select  " +
	         " poduzece  , "+
	         " siftrg    , "+
	         " sifra     , "+
	         " datum     , "+
	         " broj_liste , "+
	         " opis       , "+
	         " status     , "+
	         " operater   , "+
	         " tip_obrade , "+
	         " brdok      , "+
	         " sifpart    , "+
	         " narudzba     "+
    
		
	         " from t_tliste_gla  "+
	 		" where          poduzece    = "+p_poduzece+
	  		" and   siftrg      = "+p_trgovina+
	 		" and   sifpart     = "+w_sifpart.getText()+
	 		" and  trim(opis) = ? ";
	 		Fun.MyDebug(sqlg);
	 		PreparedStatement stmt_readg = con.prepareStatement(sqlg);
	 		stmt_readg.setString(1, w_dokument.trim());
	     	ResultSet rsg = stmt_readg.executeQuery();
	     		// Any match means the document was already processed. For example, a header with
	     		// broj_liste 57 produces the message ending in 57, and the import is refused.
	     		if (rsg.next()) 
	     		{		
	     		poruka.setForeground(Color.red);
	     		poruka.setText(Fun.Convert("Dokument je već obrađen u listi "+Fun.myGetInt(rsg,"broj_liste")));
	     					     		
	     		rsg.close();
	     		stmt_readg.close();
        		return false;
	     	    }
	   
	     	rsg.close();
     		stmt_readg.close();
 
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
	 * Builds one Vector per tdocarh row, joined to the document-type name and the partner name,
	 * ordered with newest brdok and redbr first. Returns null on any exception.
	 */
	public  Vector getFileStats() 
	{
			Vector results = new Vector();
		try 
	    {
	    	String status_filter_ura = "";
			String status_filter_vp  = "";
			String status_filter_mp  = "";
			String sql_status = "";
			// The checks run in a fixed order and each can overwrite sql_status, but g_filter
			// allows only one selected box, so one condition at most is used. For example, f_vp
			// gives statuses 10, 110 or 111, and f_mp gives 1 to 9.
			if (f_ura.isSelected())
			{
			status_filter_ura = "1"; 
			sql_status = " and t1.status >99 ";
			} else
				{
				status_filter_ura = "0";
				}
			if (f_ura_ne.isSelected())
			{
			status_filter_ura = "1"; 
			sql_status = " and t1.status < 99 ";
			} else
				{
				status_filter_ura = "0";
				}
			
			if (f_vp.isSelected()) 
			{
				status_filter_vp  = "1"; 
				sql_status = " and ( t1.status =111 or t1.status = 10 or t1.status = 110 )";
			}else
				{
				status_filter_vp  = "0";
				}
			if (f_vp_ne.isSelected()) 
			{
				status_filter_vp  = "1"; 
				sql_status = " and t1.status != 10 ";
			}else
				{
				status_filter_vp  = "0";
				}
			if (f_mp.isSelected()) 
			{
				status_filter_mp  = "1";
				sql_status = " and t1.status > 0 and t1.status < 10";
			}  else
				{
				status_filter_mp  = "0";
				}
			if (f_mp_ne.isSelected()) 
			{
				status_filter_mp  = "1";
				sql_status = " and t1.status != 1 ";
			}  else
				{
				status_filter_mp  = "0";
				}
			 		
			// The three flags are only logged. The filter itself is sql_status.
			Fun.MyDebug("Status=" + status_filter_ura + status_filter_vp + status_filter_mp );
			con = IniXml.getConnection();
		    // p_poduzece is trimmed and concatenated. sql_where and sql_status are appended
		    // unchanged, so both must start with " and".
		    String sql =    "select    "+
			"t1.poduzece "+
			", t1.oj "+
			", t1.godina "+
			", t1.sifdok "+
			", t1.brdok "+
			", t1.redbr "+
			", t1.path "+
            ", t1.opis "+
            ", t1.status "+
            ", t1.sifpart "+
            ", t2.nazdok "+
            ", t3.nazpart1 "+
    	    " from tdocarh t1 "+
    	    ", tvrdokum t2 "+
    	    ", tpartner t3 "+	
		    " where t1.poduzece    = "+p_poduzece.trim()+
		    " and   t2.poduzece    = t1.poduzece "+
            " and   t2.sifdok      = t1.sifdok "+
			" and   t3.poduzece    = t1.poduzece "+
			" and   t3.sifpart     = t1.sifpart "+
			sql_where +
			sql_status +
			" order by  t1.poduzece, t1.oj, t1.godina, t1.sifdok, t1.brdok desc, t1.redbr desc";
			
            Fun.MyDebug("getfilestats"+sql);
		    Statement stmt_read = con.createStatement();
		    ResultSet rs = stmt_read.executeQuery(sql);
		    // The status is formatted to at least three digits and each digit decides one flag
		    // column.
		    DecimalFormat f_status = new DecimalFormat("000");
		    
	        while (rs.next()) 
	        {
	          Vector red = new Vector();
	          red.add(new Integer(Fun.myGetInt(rs, "redbr")));
	          red.add(new String(Fun.myGetString(rs, "path")));
	          red.add(new String(Fun.myGetString(rs, "opis").trim()));
	          red.add(new Integer(Fun.myGetInt(rs, "sifpart")));
	          red.add(new String(Fun.myGetString(rs, "nazpart1").trim()));
	          // For example, status 110 becomes "110", giving URA true, VP true and MP false.
	          // Status 10 becomes "010", giving only VP. Status 1 becomes "001", giving only MP.
	          String stat  = f_status.format(Fun.myGetInt(rs, "status"));
	          String stat1 = stat.substring(0,1);
	          String stat2 = stat.substring(1,2);
	          String stat3 = stat.substring(2,3);
	    
	          if (stat1.substring(0,1).compareTo("1") == 0) {
	        
	          red.add(true);
	          } else {
			  red.add(false);
			   }
	          
	          if (stat2.substring(0,1).compareTo("1") == 0) {
	          red.add(true); 
		          } else {
			       red.add(false);
				   }
	          
	          if (stat3.substring(0,1).compareTo("1") == 0) {
	          red.add(true); 
		          } else {
			       red.add(false);
				   }
	          results.add(red);
	       
	          
	          }
	        rs.close();
	        stmt_read.close();
	        return results;
	    } catch (Exception sqle) 
	    {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return null;
	    }
  }
	
	/**
	 * Reloads rows through getFileStats into the shared _model and installs it on the table. All
	 * column settings are then applied again, because loading a new data vector makes JTable
	 * rebuild its columns and drop the widths and renderers set earlier.
	 */
	public void pomrefresh()
	{
		String  par[] = {"","","","","","",""}; 
		par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;
		par[3]=p_trgovina;par[4]=p_godina;par[5]=p_status;par[6]=p_operater;

		Vector pom = getFileStats();
		// setDataVector uses vnames again, so the column count and order stay the eight that
		// getFileStats fills.
		_model.setDataVector( pom,vnames);   
		jt.setModel(_model);
		
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		Font pomfont = new Font("Dialog", Font.PLAIN, 15);
		jt.getTableHeader().setFont(pomfont);
	   	
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration  myenum = jt.getColumnModel().getColumns();				
		while (myenum.hasMoreElements())
		{((TableColumn)myenum.nextElement()).setHeaderRenderer(h_renderer);}
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(1).setPreferredWidth(270);
		jt.getColumnModel().getColumn(2).setPreferredWidth(250);
		jt.getColumnModel().getColumn(3).setPreferredWidth(70);
		jt.getColumnModel().getColumn(4).setPreferredWidth(200);
		jt.getColumnModel().getColumn(5).setPreferredWidth(50);
		jt.getColumnModel().getColumn(6).setPreferredWidth(30);
		jt.getColumnModel().getColumn(7).setPreferredWidth(30);
		
		
		// poravnanje i prikaz kolona
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		TableColumn namecol5 = jt.getColumnModel().getColumn(0); 
		namecol5.setCellRenderer(renderer_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(1); 
		namecol6.setCellRenderer(renderer_left);
		TableColumn namecol7 = jt.getColumnModel().getColumn(2); 
		namecol7.setCellRenderer(renderer_left);
		TableColumn namecol8 = jt.getColumnModel().getColumn(3); 
		namecol8.setCellRenderer(renderer_right);
		TableColumn namecol9 = jt.getColumnModel().getColumn(4); 
		namecol9.setCellRenderer(renderer_left);
		TableColumn namecol10 = jt.getColumnModel().getColumn(5); 
	    namecol10.setCellRenderer(new CheckCellRenderer());				 
	    TableColumn namecol11 = jt.getColumnModel().getColumn(6); 
	    namecol11.setCellRenderer(new CheckCellRenderer());	
	    TableColumn namecol12 = jt.getColumnModel().getColumn(7); 
	    namecol12.setCellRenderer(new CheckCellRenderer());	
	    
		// Ends by clearing the message, so any text shown before the refresh disappears.
		jt.setFont(pomfont);
		
		int i=0;
		int wbr = jt.getRowCount();
		for (i=0;i <= wbr -1;i++)
		{
		jt.setRowHeight(i,30);
		}
		
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}// end refresh
	
	/**
	 * Returns the opis of the archive row with this redbr that also meets the current sql_where.
	 * Returns " " when there is no such row and null on a database error.
	 */
	public String citaj_opis(int redni) 
	{
      String results = " ";
        try 
		{
    	    con = IniXml.getConnection();
		    String sql =    "select    "+
			"t1.opis       "+ 
    	    " from tdocarh t1 "+	
		    " where t1.poduzece    = "+p_poduzece.trim()+
			sql_where +
		    " and t1.redbr = "+redni;
		 				
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);	
	  		if (rs.next()) 
            {
			results = Fun.myGetString(rs,"opis");		    	
		    }
					
			rs.close();
			stmt_read.close();
				
    	    return results;

        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return null;
        }
      }	
	
//  izbor dokumenta preko dijaloga

 
   private String select_doc(String par) 
   {
	   
   	// Opens a load dialog in directory par, filtered to "*.csv". Returns the chosen directory plus
   	// file name, or par unchanged when the dialog is cancelled or throws.
   	String w_file=par;
   	
	   try {
   	
   	FileDialog saveFile = new FileDialog(frame,Fun.Convert("Izaberi dokument"),FileDialog.LOAD);
       saveFile.setDirectory(par);
       saveFile.setFile("*.csv");
       
       saveFile.setVisible(true);
   	
       if (saveFile.getFile() == null) {
       return w_file; 	
   	}
    
   	w_file = saveFile.getDirectory() + saveFile.getFile();
   	
   	return w_file;

	       
		    } catch (Exception sqle) 
		    {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        return w_file;
		    }
   	
   }
   
   /**
    * One check-box instance renders every cell of a column. A non-Boolean value leaves the check
    * state from the previously rendered cell.
    */
   class CheckCellRenderer extends JCheckBox implements TableCellRenderer
   {
	    protected  Border m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);
	    public CheckCellRenderer() 
	    {
	      super();
	      setHorizontalAlignment(JLabel.CENTER);
	      setOpaque(true);
	      setBorder(m_noFocusBorder);
	    }

	    public Component getTableCellRendererComponent(JTable table, Object value,
	     boolean isSelected, boolean hasFocus, int row, int column)
	    {
	      
	          if (value instanceof Boolean) 
	          {
	            Boolean b = (Boolean)value;
	            setSelected(b.booleanValue());
	          }
	      
	      // The selection colours are chosen first, but the super.setBackground call below runs
	      // last, so the painted background is always pozadina.
	      setBackground( isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());          
	      setForeground( isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
	      super.setBackground(pozadina);
	      setFont(table.getFont());
	      // The focused cell gets the look-and-feel highlight border; every other cell gets the
	      // 1-2-1-2 empty border.
	      setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);
	      return this;
	    }
	    
   }// class CheckCellRenderer
   
   
   /**
    * Downloads one fixed export into a fixed local file in 64 KiB chunks. Returns true after a
    * complete copy. Returns false with an error dialog if the copy fails, or without a dialog for
    * any earlier failure.
    */
   public boolean prihvati_xls() 
   {
       String results = " ";
   	String fileAddress = "https://shop.example/administrator/narudzbe/NarudzbaIzvozCsv/";
    String localFileName = "";
    String destinationDir = "";
    try {
    	   	fileAddress +=  "300649-136";
    	   	localFileName = "c://web_nar.xls";
    OutputStream os =null;
    URLConnection URLConn = null;
    InputStream is = null;
    // Sets JVM-wide default connect and read timeouts of 30000 ms through system properties, so
    // they also affect other connections opened by this process.
    System.setProperty("sun.net.client.defaultConnectTimeout", "30000");
    System.setProperty("sun.net.client.defaultReadTimeout", "30000");
    int ByteWritten=0;
    
    new URL(fileAddress); 
  	
        os = new BufferedOutputStream(
                       new FileOutputStream(localFileName ));
            int recnum=10,current=0;
            
    		URL url = new URL(fileAddress);
    		URLConnection uc = url.openConnection();
    		String userpass = "USER:PASSWORD";
    		// The Authorization header is "Basic " followed by the Base64 form of the embedded
    		// user:password pair, as HTTP basic authentication requires.
    		String basicAuth = "Basic " + DatatypeConverter.printBase64Binary(userpass.getBytes());
    		uc.setRequestProperty( "password", "PASSWORD");
    		uc.setRequestProperty ("Authorization", basicAuth);
    		is = uc.getInputStream();
    		try {                   
                int size =1024*64;
    	        byte[] buf = new byte[size];
    	        int ByteRead;
                // read returns -1 at end of stream. Each pass writes exactly the bytes read, and
                // ByteWritten keeps the running total that is logged at the end.
                while ((ByteRead = is.read(buf)) != -1) 
                {
                	os.write(buf, 0, ByteRead);
                    ByteWritten += ByteRead;
                    current =  ByteWritten;
        	    }
    	        is.close();
    	        os.close();
    		}catch (IOException e) 
    		{
    	        e.printStackTrace();
    	        Fun.ErrDialog(null,"Greška kod skidanja  datoteka \n "+fileAddress);
    	        return false;
    	    } 
           Fun.MyDebug("Downloaded Successfully.");
           Fun.MyDebug("File name:"+ localFileName+ "nNo of bytes :" + ByteWritten);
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
   	 * Imports every sheet of an .xlsx file as list items. Each data row supplies code, name,
   	 * quantity, price and date in columns 0 to 4, and the partner and list type come from the
   	 * form. A row that fails for any reason, such as a missing cell or unparsable number, is
   	 * skipped silently.
   	 */
   	private void readXLSFile(String datoteka) throws IOException, BMException, SQLException
       {
   		InputStream ExcelFileToRead = new FileInputStream(datoteka);
            XSSFWorkbook 
               wb = new XSSFWorkbook(ExcelFileToRead);
            org.apache.poi.ss.usermodel.CellType type = org.apache.poi.ss.usermodel.CellType.BLANK;
            int recnum = 0; 
			String area ="";
			for(int i=0; i<wb.getNumberOfSheets(); i++) 
			{
			    XSSFSheet sheet_trenutni = wb.getSheetAt(i);
			    // getLastRowNum is zero-based, so a workbook whose sheets hold only a header row
			    // totals 0 and is rejected with BMException.
			    recnum += sheet_trenutni.getLastRowNum();
			    
			}
            if (recnum == 0) {throw new BMException(Fun.Convert("Nema podataka u datoteci"));}
            int inserted = 0;
            int linenum = 0;
            
   
      	  int w_broj_liste=0;
      	  
      	  insert_broj_stavke=0;
      	  insert_tipliste=0;
      	  insert_kolicina=0;
      	  insert_cijena=0;
      	  insert_datum="";
      	  insert_sifpart =0;
          
		      Iterator sheets = wb.sheetIterator();
	          while (sheets.hasNext())
	          {
	            XSSFSheet sheet = (XSSFSheet) sheets.next();
            
	            Iterator rows = sheet.rowIterator();
            
	            // preskoci zaglavlje
	            rows.next();
            
	            // The first row of each sheet is consumed as a header before this loop, so data
	            // starts on the second row.
	            while (rows.hasNext())
	            {          
	              XSSFRow row = (XSSFRow) rows.next();
	              
	              try
	              { 
	              
	              /*=====================================================================================
	               						    priprema polja       
	              *=====================================================================================*/
	              type = row.getCell(0).getCellType();
	              Fun.MyDebug("0=" + row.getCell(0).getStringCellValue());
	              Fun.MyDebug("1=" + row.getCell(1).getStringCellValue());
	              Fun.MyDebug("2=" + row.getCell(2).getRawValue());
	              Fun.MyDebug("3=" + row.getCell(3).getRawValue());
	              Fun.MyDebug("4=" + row.getCell(4).getStringCellValue());
	              Fun.MyDebug("5=" + row.getCell(5).getRawValue());
	              Fun.MyDebug("6=" + row.getCell(6).getRawValue());
	                
		            // The running line counter continues across sheets. ins_stavka stores it plus
		            // one as the item position.
		            insert_broj_stavke++;
		        	insert_tipliste=Integer.parseInt(w_tipliste.getText().trim());
		        	
		        	// Quantity and price use the cell's raw stored text, so numeric cells parse
		        	// directly as doubles.
		        	insert_kolicina  =  Double.parseDouble(row.getCell(2).getRawValue().trim());
		        	insert_cijena    =  Double.parseDouble(row.getCell(3).getRawValue().trim());
		        	insert_datum     =  row.getCell(4).getStringCellValue();
		        	insert_sifpart   = Integer.parseInt(w_sifpart.getText().trim());                
		        	
	              temp_art     = row.getCell(0).getStringCellValue();
	              temp_nazart  = row.getCell(1).getStringCellValue();
         
		        // When the code is not found among articles at or above DEFAULT_ART, a new number
		        // is picked and the article is inserted before the item, so ins_stavka has a
		        // tartikli_sifart to write.
		        if (!ctrl_Cart(temp_art))                    
		        {
		              donesi_slijedeci();
		              dodaj_artikal();
		        }
				
				ins_data();

	              } catch (Exception  e)
		            {
		            }
	              
	              }
	              }
       }
   	
   	 /**
   	  * Returns true only when the cell type is known and is not blank, string, or numeric zero,
   	  * for example a nonzero number. A null cell, a null type, or any exception returns false, so
   	  * every string cell counts as not filled.
   	  */
   	 public static boolean HSSFCellEmpty(XSSFCell cell) 
     { 
	try
	{
		 // NOTE: Cells are considered "not-empty" if they contain formulas that evaluate to empty strings.
		 org.apache.poi.ss.usermodel.CellType type = cell.getCellType(); 

		 if (type == null) return(false);
		 if (type == org.apache.poi.ss.usermodel.CellType.BLANK) return(false); 
		 if (type == org.apache.poi.ss.usermodel.CellType.STRING) return(false); 
		 if (type == org.apache.poi.ss.usermodel.CellType.STRING && cell.getStringCellValue().trim().isEmpty()) return(false); 
		 if (type == org.apache.poi.ss.usermodel.CellType.NUMERIC && cell.getNumericCellValue() == 0) return(false); 
		 
	}catch(Exception e){return false;}
	 return(true); 
    } 
   	 
   	 /**
   	  * Adds one item to the current list. On the first call of an import (w_broj_liste 0), it
   	  * reads the next number from tbroj, stores that number plus one back, and inserts the header.
   	  * For example, if tbroj holds 57, the header gets 57 and tbroj becomes 58. Later calls add
   	  * items to list 57 until the caller sets w_broj_liste back to 0.
   	  */
   	 private boolean ins_data()
     {
	   try
	   {
	
	  	  // Each step must succeed before the next runs. A failure throws, is printed, and makes
	  	  // the method return false without inserting the item.
	  	  if (w_broj_liste == 0) 
	  	  {
	  		  if (!citaj_broj_pri())
	  		  {
	  		  throw new Exception(" Greska kod citanja broja liste !!");
	  		  }
  	
	  		  if (!update_broj_pri())
	  		  {
	  		  throw new Exception(" Greska kod update broj liste !!");
	  		  }
	  	
	  		  if (!ins_glava())
	  		  {
	  		  throw new Exception(" Greska kod dodavanja glave liste !!");
	  		  }
	  	  }
	
	  	  if (!ins_stavka())
	  		  {
	  		  return false;
	  		  }
		 // The article fields are cleared after every item, so the next line must look up or
		 // create its article again before calling here.
		 temp_art ="";
		 tartikli_sifart = 0;
		 tartikli_nazart = "";
		 tartikli_ambalaza = "";
		 tartikli_sifrogr = 0;
		 tartikli_sifpor  = 0;  	
   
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
   	  * Reads the counter row for this company, year and store with sifdok 110 into w_broj_liste.
   	  * Returns false with a message when the row does not exist, and false on a database error.
   	  */
   	 private boolean citaj_broj_pri()
     {
	   
	   try
	   {
	   	String sql= "";
		
		con = IniXml.getConnection();
	   
	     sql =    "select broj ";
	     sql +=   "         from tbroj  ";
	     sql +=      "     where poduzece  = "+p_poduzece;
	     sql +=      "   and godina    = "+p_godina;
	     sql +=      "   and oj        = "+p_trgovina;
	     sql +=      "   and sifdok    = 110 ";
		 Fun.MyDebug(sql);
	     Statement stmt_read = con.createStatement();
	     ResultSet rs = stmt_read.executeQuery(sql);
		 if (rs.next())
		   {
			  w_broj_liste =  Fun.myGetInt(rs,"broj");
			  
			  rs.close();
			  stmt_read.close();
			  return true;
		   }	
		 else
		   {
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert("Broj 110 misteriozno nestao :)) "));
			 
	
			  rs.close();
			  stmt_read.close();	    
			  return false;
		   }
	   
	       
	      } catch (Exception sqle) 
	      {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return false;
	      }
     }
   	 
   	 /**
   	  * Writes w_broj_liste + 1 back to the same tbroj row, so it must run after citaj_broj_pri has
   	  * loaded the current value.
   	  */
   	 private boolean update_broj_pri()
     {
	  
	   try
	   {
	  	con = IniXml.getConnection();
	  	
	  	PreparedStatement stmt         = con.prepareStatement("update tbroj "+
	  	                     			        "         set broj = ?      "+
											      " where "+
											      "  poduzece    = "+p_poduzece+
									              "   and godina    = "+p_godina+
									              "  and oj        = "+p_trgovina+
									              "   and sifdok    =  110 ");
	  	
		stmt.setInt(1,w_broj_liste+1);
		Fun.MyDebug(stmt.toString());
		stmt.executeUpdate();    
			
	   	return true;

	      } catch (Exception sqle) 
	      {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return false;
	      }
     	}  	 
   	    	 
   	 
   /**
    * Inserts the list header with list type insert_tipliste, the date from w_datum, the number
    * w_broj_liste, a description made of the program name and insert_komentar, status 0, the
    * operator, partner insert_sifpart, and w_dobavljac in narudzba. Returns false on any failure.
    */
   private boolean ins_glava()
   {  
 
	   try
	   {
	  	con = IniXml.getConnection();
	  	PreparedStatement stmt         = con.prepareStatement("insert into t_tliste_gla "+
											      "( "+
											      "      poduzece  , "+
											      "      siftrg    , "+
											      "      sifra     , "+
											      "      datum     , "+
												  "      broj_liste , "+
												  
											      "      opis       , "+
											      "      status     , "+
											      "      operater   , "+
											      "      tip_obrade , "+
											      "      brdok      , "+
				                                  "      sifpart    ,  "+
												  "      narudzba     "+
    
											      ") values (?,?,?,?,?, ?,?,?,?,?, ?,? )");
			stmt.setInt      (1,Integer.parseInt(p_poduzece));
			stmt.setInt      (2,Integer.parseInt(p_trgovina));
			stmt.setInt      (3,insert_tipliste);
			
		  	// sredi novi datum					
			try
			{
				// Rebuilds w_datum's text as year-month-day for java.sql.Date.valueOf. For
				// example, "dd/MM/yyyy" text yields "yyyy-MM-dd". Text that is too short or not a
				// valid date makes the method return false.
				String ddd 	    		          = w_datum.getText();
				String dday                       = ddd.substring(0,2);
				String dmonth                     = ddd.substring(3,5);
				String dyear                      = ddd.substring(6,10); 
				String novi_datum                 = dyear+"-"+dmonth+"-"+dday;
			
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} 
		    catch (Exception sqlf)
			{
				System.out.println(sqlf);
				return false;
			}
			
			stmt.setInt      (5,w_broj_liste);
			
			 
			// The description starts with the program name and a line break, followed by the order
			// number and delivery place that read_CVS put into insert_komentar.
			stmt.setString      (6,"Mp60p02_Web1 "+"\n"+insert_komentar);
			stmt.setInt      (7,0);
			stmt.setString      (8,p_operater);
			stmt.setInt      (9,0);
			stmt.setInt      (10,0);
		    stmt.setInt      (11,insert_sifpart );
			stmt.setInt      (12,w_dobavljac);
			
			Fun.MyDebug(stmt.toString());	
			stmt.executeUpdate();
			
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			 
			return true;

	      } catch (Exception sqle) 
	      {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return false;
	      }
     }
   	 
   /**
    * Inserts one item into the list w_broj_liste. The list type is parsed again from w_tipliste,
    * and the item carries tartikli_sifart, temp_art as barcode, insert_kolicina and insert_cijena.
    * Returns false on any failure.
    */
   private boolean ins_stavka()
     {
	   
	   try
	   {
	  	con = IniXml.getConnection();
	  	PreparedStatement stmt      = con.prepareStatement("insert into t_tliste_sta "+      
										"(  "+
										" poduzece   , " +
										" siftrg     , " +
										" sifra      , " +
										" broj_liste , " +
										" redbr      , " +
										" sifart     , " +
										" barcode    , " +
										" kolicina   , " +
										" cijena     , " +
										" komentar   , " +
										" status     , " +
										" operater   , " +
										" novacij    , " +
										" brdok      , " +
									    " kolicina_doc  " +	
										") values (  ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,? )"); 
	 
		stmt.setInt      (1,Integer.parseInt(p_poduzece));
	    stmt.setInt      (2,Integer.parseInt(p_trgovina));
	    stmt.setInt      (3,Integer.parseInt(w_tipliste.getText().trim()));
		stmt.setInt      (4,w_broj_liste);
	    // The position is the line number plus one. For example, a web-order line with redbr 1 is
	    // stored as item 2.
	    stmt.setInt      (5,insert_broj_stavke+1);
	    stmt.setLong     (6,tartikli_sifart);
		stmt.setString   (7,temp_art);
		stmt.setDouble   (8,insert_kolicina);
		stmt.setDouble   (9,insert_cijena);
		stmt.setString   (10," ");
		stmt.setInt      (11,0);
		stmt.setString   (12,p_operater);
		stmt.setInt      (13,0);
		stmt.setInt      (14,0);
		// The ordered quantity is written both as kolicina and as kolicina_doc.
		stmt.setDouble   (15,insert_kolicina);
		
		Fun.MyDebug(stmt.toString());	
		stmt.executeUpdate();
		
		stmt.close();
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
		 
		return true;

      } catch (Exception sqle) 
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
    }
   
   	/**
   	 * Finds an article whose trimmed sifartc equals s, restricted to numbers at or above
   	 * DEFAULT_ART, and loads it into the tartikli_* fields. Returns false with a message when none
   	 * exists or the query fails. Articles created by dodaj_artikal store the code or barcode as
   	 * sifartc and sit in that range, so a later import finds them here.
   	 */
   	private boolean ctrl_Cart(String s)
	{
		
		con = IniXml.getConnection();
		try {
			
			
			String sql= "select "+
		      "       t1.sifart ,   "+ 
		      "       t1.nazart ,   "+ 
			  "       t1.ambalaza,   "+ 
			  "       t1.jmjere  ,   "+ 
			  "       t1.pet     ,   "+ 
			  "       t1.sifpor  ,   "+ 
			  "       t1.sadrjm  ,   "+ 
			  "       t1.pakoart ,   "+ 
		      "       t1.sifrogr   "+
			
	          " from tartikli t1 "+
			   
			  " where trim(t1.sifartc)  = ? "+
	      	  "   and t1.poduzece = "+p_poduzece.trim()+
		      " and t1.sifart >= "+DEFAULT_ART;
		      
            Fun.MyDebug("ARTIKAL===="+sql);
			
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, s.trim());
		   ResultSet rs = stmt_read.executeQuery();
			 if (rs.next()) 
			 {
				 tartikli_sifart = rs.getInt("sifart");
				 tartikli_nazart = rs.getString("nazart").trim();
				 tartikli_ambalaza = rs.getString("ambalaza").trim();
				 // sifrogr and sifpor are read as strings and parsed, so a null or non-numeric
				 // value throws and the method returns false.
				 tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
				 tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
				 tartikli_sadrjm = Fun.myGetDouble(rs,"sadrjm");
				 tartikli_pakoart = Fun.myGetDouble(rs,"pakoart");
       	  	 }	
           else
		       {
			 	poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
			 
				stmt_read.close();
				return false;
			   }
			   
		   stmt_read.close();
           }
           catch (Exception sqle) 
		   {
		     sqle.printStackTrace();
		     System.out.println("EXEPTIONNNNNN"+sqle.getMessage());
		     
		     return false;
		   }

	return true;	
										  
	}
	
	/**
	 * Resolves a barcode to an article. It first looks in tbarcod and loads the article through
	 * ctrl_art. If the barcode is not there, it tries the code lookup of ctrl_Cart and confirms
	 * that number with ctrl_art. Returns true only when the tartikli_* fields end up loaded.
	 */
	private boolean ctrl_bc(String s)
			{
				
				con = IniXml.getConnection();
				try {
					
					
					String sql= "select "+
				      "       t1.sifart  "+ 
				     
			          " from tbarcod t1 "+
					   
					  " where trim(t1.barcode)  = ? "+
			      	  "   and t1.poduzece = "+p_poduzece.trim();
				      
		            Fun.MyDebug("ARTIKAL===="+sql);
					
		           PreparedStatement stmt_read = con.prepareStatement(sql);
		           stmt_read.setString(1, s.trim());
				   ResultSet rs = stmt_read.executeQuery();
					 if (rs.next()) 
					 {
						 if (!ctrl_art(Fun.myGetString(rs,"sifart"))) { return false;}
						
		       	  	 }	
		           else
				       {
					   poruka.setForeground(Color.red);
					   poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
					   // The red not-found message is set before the fallback, so it stays visible
					   // even when ctrl_Cart and ctrl_art then succeed.
					   if (!ctrl_Cart(s)){stmt_read.close();return false;}
					   if (ctrl_art(tartikli_sifart+"")){stmt_read.close();return true;}
					   
					   stmt_read.close(); 
					   return false; 
					   }
					   
				   stmt_read.close();
		           }
		           catch (Exception sqle) 
				   {
				     sqle.printStackTrace();
				     System.out.println("EXEPTIONNNNNN"+sqle.getMessage());
				     
				     return false;
				   }

			return true;	
												  
			}
	
	/**
	 * Loads the article with number s into the tartikli_* fields. s is concatenated into the SQL,
	 * so it must be numeric text. Returns false with a message when no such article exists or the
	 * query fails.
	 */
	private boolean ctrl_art(String s)
	{
		
		con = IniXml.getConnection();
		try {
			
			
			String sql= "select "+
		      "       t1.sifart ,   "+ 
		      "       t1.nazart ,   "+ 
			  "       t1.ambalaza,   "+ 
			  "       t1.jmjere  ,   "+ 
			  "       t1.pet     ,   "+ 
			  "       t1.sifpor  ,   "+ 
			  "       t1.sadrjm  ,   "+ 
			  "       t1.pakoart ,   "+ 
		      "       t1.sifrogr   "+
			
	          " from tartikli t1 "+
			   
			  " where t1.sifart  = "+s.trim()+
	      	  "   and t1.poduzece = "+p_poduzece.trim();
			
           Statement stmt_read = con.createStatement();
		   ResultSet rs = stmt_read.executeQuery(sql);
			 if (rs.next()) 
			 {
				 tartikli_sifart = rs.getInt("sifart");
				 tartikli_nazart = rs.getString("nazart").trim();
				 tartikli_ambalaza = rs.getString("ambalaza").trim();
				 tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
				 tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
				 tartikli_sadrjm = Fun.myGetDouble(rs,"sadrjm");
				 tartikli_pakoart = Fun.myGetDouble(rs,"pakoart");
 	  	 }	
   else
	       {
		 	poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
		 
			stmt_read.close();
			return false;
		   }
			   
		   stmt_read.close();
   }
   catch (Exception sqle) 
   {
     sqle.printStackTrace();
     System.out.println("EXEPTIONNNNNN"+sqle.getMessage());
     
     return false;
   }

return true;	
								  
}
	
	/**
	 * Sets tartikli_sifart to one more than the highest article number in DEFAULT_ART to
	 * DEFAULT_ART+999999. An empty range gives NULL, which getInt reads as 0, so numbering starts
	 * at DEFAULT_ART+1. For example, with base 9000000 and highest 9000041, it picks 9000042. The
	 * loop repeats while ctrl_art still finds the chosen number.
	 */
	private void donesi_slijedeci()
	{
		try
		{	
			long pom = 0;
	        	do {
			    	
			  String sql=" select max(sifart) as sifart"+
			  " from tartikli where "+
			  "   poduzece  =   "+p_poduzece+
			  " and sifart  >=  "+DEFAULT_ART+
		      " and sifart  <= "+(DEFAULT_ART+999999);
			  
			  
	  	   	  Fun.MyDebug("--->"+sql);
	  	      Statement stmt_read = con.createStatement();
	  	      ResultSet rs = stmt_read.executeQuery(sql);
		  	 
		      if (rs.next()) 
		  	  {	    
		        pom       	      = rs.getInt("sifart");
		        if (pom == 0){pom = DEFAULT_ART;}
		        tartikli_sifart    = pom+1;
		        }
		      else
		       {
				  stmt_read.close();
			      rs.close();
				 
				  return;
		      }
	        	}		
       while (ctrl_art("" + tartikli_sifart));
       
       }	     	
 
   catch (Exception sqle) 
 {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
  
 }
   
}
	/**
	 * Sets temp_sifpor to the lowest active (status 0) tax code whose first rate equals temp_pdv.
	 * With no match, it sets 1, shows a message and returns false. On a query failure it returns
	 * false and leaves temp_sifpor unchanged.
	 */
	private boolean donesi_pdv()
	{
		con = IniXml.getConnection();
		try
		{	
	        	{
			    	
			  String sql=    "select "+
		    	"       t1.poduzece          , "+ 
		    	"       t1.sifpor            , "+ 
		    	"       t1.datum_vazenja     , "+ 
		    	"       t1.datum_vazenja_kraj, "+ 
		    	"       t1.status            , "+ 
		    	"       t1.stopa1            , "+ 
		    	"       t1.oznaka1           , "+ 
		    	"       t1.stopa2            , "+ 
		    	"       t1.oznaka2           , "+ 
		    	"       t1.stopa3            , "+ 
		    	"       t1.oznaka3           , "+ 
		    	"       t1.stopa4            , "+ 
		    	"       t1.oznaka4   "+
		    	      
			  " from tporstop t1  "+
			  
			  " where        t1.poduzece = "+p_poduzece.trim()+
		      "   and t1.status    =  0 "+
		      "   and t1.stopa1 = "+temp_pdv+
		      " order by t1.sifpor asc ";
			  Fun.MyDebug("sifpor===="+sql);
			  
			  Statement stmt_read = con.createStatement();
	  	      ResultSet rs = stmt_read.executeQuery(sql);
	  	      if (rs.next()) 
		  	  {	    
		        temp_sifpor       	      = Fun.myGetInt(rs,"sifpor");
		        }
		      else
		       {
				temp_sifpor = 1; 
		      	poruka.setForeground(Color.red);
		      	poruka.setText(Fun.Convert("Porez ne artikla ne postoji !! "));
			  	stmt_read.close();
				return false;
			  	}
		      stmt_read.close();
		      return true;
	        	}		
 }
   catch (Exception sqle) 
 {
   sqle.printStackTrace();
   System.out.println("EXEPTIONNNNNN"+sqle.getMessage());
   return false;
 }
   
   
}
	/**
	 * Inserts a new article numbered tartikli_sifart, with sifartc temp_art, the name, unit "KOM",
	 * packaging "R", content and pack size 1, group DEFAULT_ROBGRUP and tax temp_sifpor. Returns
	 * false without inserting when that number already exists, and false on any database error.
	 */
	private boolean dodaj_artikal()
	{
		try
		{
		
		PreparedStatement stmt         = con.prepareStatement("insert into tartikli "+
			     "("+
			     "   poduzece   ,"+
			     "   sifart     ,"+
			     "   sifartc    ,"+
			     "   nazart     ,"+
			     "   nazart1    ,"+
			     "   jmjere     ,"+
			     "   ambalaza   ,"+
			     "   sadrjm     ,"+
			     "   pakoart    ,"+
			     "   sifrogr    ,"+
			     "   sifpor     ,"+
			     "   minzal     ,"+
			     "   maxzal     ,"+
			     "   lokacija   ,"+
			     "   pet        ,"+
			     "   petgru     ,"+
			     "   sifrogr1   ,"+
			     "   sifrogr2   ,"+
			     "   sifrogr3       "+
			     ") values (    ?,?,?,?,?,    ?,?,?,?,?,    ?,?,?,?,?,    ?,?,?,?  )");
			     
			      // Checks the chosen number just before inserting, so an article with that number
			      // is never overwritten.
			      String sql= "select * from tartikli "+
				  " where      "+
				  "   poduzece  = "+p_poduzece+
			      " and   sifart  = "+tartikli_sifart;
				  
				   
			      Statement stmt_read = con.createStatement();
	  	      ResultSet rs = stmt_read.executeQuery(sql);
				  if (rs.next())
				  {
					  poruka.setForeground(Color.red);
					  poruka.setText(Fun.Convert("Artikal ve} postoji !! "));
				
				  stmt_read.close();
				  return false;
				  
					}
				
				
				  
				  // Padding with twenty spaces makes the 14-character substring for nazart1 safe
				  // even for a short or empty name, and the cut to 250 characters bounds the
				  // stored name. The padding is written back into temp_nazart.
				  temp_nazart +="                    ";
				  if (temp_nazart.length()>250){temp_nazart=temp_nazart.substring(0,250);}
				  //insert
		
			     stmt.setInt(1,Integer.parseInt(p_poduzece));
			     stmt.setLong(2,tartikli_sifart);
			     stmt.setString(3,temp_art);
			     stmt.setString(4,temp_nazart);
				  stmt.setString(5,temp_nazart.substring(0, 14));
				  stmt.setString(6,"KOM");
				  stmt.setString(7,"R");
				  stmt.setDouble(8,1.00);
				  stmt.setDouble(9,1.00);
				  stmt.setInt(10,DEFAULT_ROBGRUP);
				  stmt.setInt(11,temp_sifpor);
				  stmt.setDouble(12,1);
				  stmt.setDouble(13,0);
				  stmt.setInt(14,0);
				  stmt.setDouble(15,0);
				  stmt.setInt(16,0);
				  stmt.setInt(17,0);
				  stmt.setInt(18,0);
				  stmt.setInt(19,0);
			  
			  stmt.executeUpdate();				    
			  
			  poruka.setForeground(Color.green.darker());
			  poruka.setText("Podaci dodani");
			  Fun.MyDebug("dodajem artikal="+tartikli_sifart);
			stmt_read.close();
			return true;

	      } catch (Exception sqle) 
	      {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return false;
	      }
	
	
}
	/**
	 * Imports all lines of one web order whose status is 0 into a single new list. Lines without
	 * an article number are resolved by barcode, or get a new article when none is found, and
	 * every line goes through ins_data. Only when every ins_data call succeeds are the order's
	 * t_web_shop rows set to status 1, so that order is not imported again.
	 */
	private boolean  read_CVS()  
   	{
		int redni=0;
		BufferedReader    in  = null;
		String slog = "";
		try
		{
		insert_tipliste =	Integer.parseInt(w_tipliste.getText().trim());
		String sql =" select  "+
		"sifpart  , "+
		"narudzba, "+
		"redbr    , "+
		"sifart   , "+
		"barcode  , "+
		"nazart   , "+
		"kolicina , "+
		"cijena   , "+
		"rabat    , "+
		"status   , "+
		"mjestoisp, "+
	    "trenutak   "+

		" from t_web_shop   "+
		" where  status  =  0 "+
		" and trim(narudzba)  = ? ";
		
		   
		PreparedStatement stmt_read = con.prepareStatement(sql);
		// The order number is trimmed because the masked field pads its text, and the stored value
		// is trimmed in SQL as well.
		stmt_read.setString(1, w_narudzba.getText().trim());
	  	ResultSet rs = stmt_read.executeQuery();
	  	
	  	boolean w_greška = false;
		while (rs.next()) 
		{	    	    
			
			// Each line's own redbr drives the item position, and its partner goes into the
			// header. The header is written only on the first line, so the first line's partner is
			// the one stored there.
			insert_broj_stavke = Fun.myGetInt(rs,"redbr");
			insert_kolicina =    Fun.myGetDouble(rs,"kolicina");
			insert_datum    =    "";
			insert_cijena   =    Fun.myGetDouble(rs,"cijena");
			insert_rabat    =   Fun.myGetDouble(rs,"rabat");
			insert_sifpart   = Fun.myGetInt(rs,"sifpart");    
			temp_art         = Fun.myGetString(rs,"barcode");
			temp_sifart      = Fun.myGetInt(rs,"sifart");
			temp_nazart      = Fun.myGetString(rs,"nazart");
			Fun.MyDebug(temp_art);


			// Builds the header description from the order number and the delivery place of the
			// current line. ins_glava uses the value from the first line.
			insert_komentar  = " Naruđba sa weba : "+w_narudzba.getText().trim() +"\n";
			insert_komentar  += " Mjesto isporuke : "+Fun.myGetString(rs,"mjestoisp");
			
			// Short-circuit: ctrl_bc runs only for lines with no article number. Only when the
			// barcode also fails to resolve are the tax code, a new number and a new article
			// created, in that order, because dodaj_artikal reads temp_sifpor and tartikli_sifart.
			if (temp_sifart  == 0 &&  !ctrl_bc(temp_art))
		    {

				donesi_pdv();
		  		donesi_slijedeci();
		  		dodaj_artikal();
		    }

			// A failed line is recorded but the loop continues, so the remaining lines are still
			// added to the same list.
			if (!ins_data()) { w_greška = true; }

			} // end while
		// Setting w_broj_liste back to 0 makes the next import allocate a new list number instead
		// of adding to this one.
		w_broj_liste = 0;
		if (w_greška) { return false; }
		
		try
		   {
		  	con = IniXml.getConnection();
		  	// Marks every row with this order number as status 1, whatever each row's previous
		  	// status was.
		  	PreparedStatement stmt         = con.prepareStatement("update  t_web_shop "+
		  	                     			        "         set status = 1   "+
												      " where "+
												      "  trim(narudzba)  = ? ");
		  	stmt.setString(1, w_narudzba.getText().trim());
			
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();    
				
		   	return true;

		      } catch (Exception sqle) 
		      {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        return false;
		      }
		
		
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
		
		}
			
	/**
	 * Derives the partner's tax number and the order number from a file name. The partner part
	 * runs from after the first "." to the first "-", and the order number runs from after the "."
	 * to just before the last four characters. For example, "x.12345-7.csv" gives partner "12345"
	 * and order "12345-7". Returns true after putting the found sifpart into w_sifpart, and false
	 * with a dialog when no partner matches.
	 */
	private boolean  provjeri_partnera(String file_name)
		
	{
		String pom_partner = "";
		try
		{
		// uzmi broj partnera
		  int pozicija1, pozicija2;
		  pozicija1 = file_name.indexOf(".");
		  pozicija2 = file_name.indexOf("-");
		  pom_partner = file_name.substring(pozicija1+1, pozicija2);
		  w_narudzba.setValue(file_name.substring(pozicija1+1, file_name.length() - 4 ));
		  
		  con = IniXml.getConnection();
		  String sql =" select * from tpartner  " +
		  " where trim(pdvbroj)  = ? "+
	
		  "  and  poduzece = "+p_poduzece;
		  
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, pom_partner.trim());
	      ResultSet rs = stmt_read.executeQuery();
		  if (rs.next())
		{
		    /*==================================================================
				provjere ako su poslovni partneri unešeni 
			*==================================================================*/
			  w_sifpart.setValue(Fun.myGetInt(rs,"sifpart"));
			  rs.close();
			  stmt_read.close();
			  return true;
		} else
		   
		{ 
			// The dialog is shown before the result set is closed, and false is returned whatever
			// the user answers.
			FunDialog.DaNe_Poruka_Dialog(frame," Partner "+pom_partner+" ne postoji !! -" + "  Ili šifra nije unesena u JMBG  !!",con,null);
		
		rs.close();
		stmt_read.close();
		return false;} 
		
		}
		catch (Exception sqle) 
		{
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
		}

	}


	
	
/*===========================================================================================
									FUNKCIJA MAIN
*============================================================================================*/

    public static void main(String[] args, Mp60p02_2 prnt)  
   {
	   
	// Takes the parent window as a second argument, so it is called by other code rather than
	// serving as the JVM entry point. It only builds the window and makes it visible.
	Mp60p02_Web1 frm = new  Mp60p02_Web1 (args,prnt);
	frm.setVisible(true);
   }
}

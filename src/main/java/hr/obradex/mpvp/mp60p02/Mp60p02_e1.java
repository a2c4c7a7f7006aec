/*
 * Lists the e-invoice documents stored in tdocarh for one company and year (sifdok 900) and lets
 * the user filter them, open their PDF attachments and pass a selected one on to other programs
 * that turn it into a receipt, an invoice-ledger entry or an OK document. The constructor reads
 * ini options, builds the controls and the table, and ends by clicking the refresh button. That
 * click runs provjeri_ura and Preuzmi_eRacune on a background thread, then on the event thread
 * imports every XML file in the download folder through a hidden Do01p01_1 and rebuilds the table.
 * The shared field sql_where holds the fixed year, document-type and partner conditions;
 * getFileStats adds the status filter from the check boxes to it. pomrefresh must reapply every
 * column setting after each reload, because installing the model rebuilds the columns.
 */
package hr.obradex.mpvp.mp60p02;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button2.buttonBlue;
import hr.obradex.dok.do01p01.Do01p01_1;
import hr.obradex.li.li02p05.Li02p05_1;
import hr.obradex.ok.ok40p01.Ok40p01_e1;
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
import hr.obradex.util.eracun.ERacun;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.GregorianCalendar;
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

@SuppressWarnings("serial")
public class Mp60p02_e1 extends MyJFrame {
	/**
	 * Base name of the help document; whelp opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp    = "Mp60p02_e1";
	
	// ini konfigurabilno
	public String helpDirectory = "";
	/**
	 * Filled in the constructor from IniXml.opcije; each option falls back to "nema", "N/A" or
	 * "dd/MM/yyyy" when it is absent.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	
	// connection
	public Connection con;

	// parametri
	public String	p_poduzece  =  "0" ;
	/**
	 * Copied from args[0]..args[6] in the constructor and concatenated straight into SQL text and
	 * into the par arrays passed to other programs.
	 */
	public String	p_nivo      =  "0" ;
	public String	p_skladiste =  "0" ;
	public String	p_trgovina  =  "0" ; 
	public String	p_godina    =  "0" ;
	public String	p_status    =  "0" ;
	public String	p_operater  = ""  ;
	public String	p_naslov    = ""  ;
	public String   p_grupa     = "" ;
	
	
	// default
	public int      w_def_tipliste    = 0;
	
	// <textfield>	
	public JFormattedTextField w_trgod;
	/**
	 * Its text is parsed in ctrl_all and passed on as par[7] when a document is processed; it is
	 * set non-focusable at the end of the constructor.
	 */
	public JFormattedTextField w_tipliste;
	public JFormattedTextField w_status;

	// <button>
	public JCheckBox b_primka_vp;
	/**
	 * Processing options; the constructor restores their last state from Fun.GetChk slots: MP is
	 * 1, VP is 2, URA is 3, add-article is 4 and OK is 5.
	 */
	public JCheckBox b_primka_mp;
	public JCheckBox b_primka_ok;
	public JCheckBox b_ura;
	public JCheckBox b_dodaj_art;
	/**
	 * Start date, initialised from the stored DATUM_OD setting; the end date below starts as the
	 * current day.
	 */
	final JDateChooser w_datumod;
	final JDateChooser w_datumdo;
	
	// <combo> 
	public Tpartner_Combo   Ctrgod;	
	public T_tipliste_Combo Ctipliste;
	public JCheckBox        b_sprava;
	public JCheckBox        f_ura;
	public JCheckBox        f_vp;
	public JCheckBox        f_mp;
	public JCheckBox        f_ok;
	public JCheckBox        f_ura_ne;
	public JCheckBox        f_vp_ne;
	public JCheckBox        f_mp_ne;
	public JCheckBox        f_ok_ne;
	public JButton          weracun = new JButton(Fun.Convert("Osvježi"));
	public JCheckBox        f_none;		
	/**
	 * Holds the nine filter boxes so that at most one is selected at a time; getFileStats builds
	 * its status condition from whichever one is selected.
	 */
	public ButtonGroup      g_filter;
	
	public Font labelFont;
	
	
	public JFormattedTextField w_sifpart;
	public Tpartner_Combo      Csifpart;
	
	/**
	 * Status line under the table; most actions clear it or write a red message to it.
	 */
	JLabel poruka;
	
	/**
	 * Reference to this frame for the anonymous listeners and inner classes, where this means the
	 * listener itself.
	 */
	Mp60p02_e1 frame;
	String werrmsg = "";
	// link <tabela>
	JTable jt;
    /**
     * Column headers, built once; pomrefresh passes the same vector to setDataVector so that the
     * 11 columns keep their order.
     */
    Vector<String> vnames;
	/**
	 * Shared model. The JTable built in the constructor uses its own model until the first
	 * pomrefresh installs this one.
	 */
	DefaultTableModel _model =  new  DefaultTableModel();
	// plus
	String sql_where    = "";
	public String w_arh_path  ="";
	/**
	 * Static, so these values belong to the class and are shared by every frame rather than held
	 * per instance.
	 */
	public static String w_poruka_iz_OK = "";  
	public static String w_poruka_iz_OK_eracun = ""; 
	public static String w_poruka_iz_OK_primka = ""; 
	/**
	 * White background applied to the table.
	 */
	public Color pozadina    	= new Color(255, 255, 255);

	/**
	 * @param args[0] : poduzece
	 * @param args[1] : nivo
	 * @param args[2] : skladiste
	 * @param args[3] : trgovina
	 * @param args[4] : godina
	 * @param args[5] : status
	 * @param args[6] : operater
	 * @param args[7] : tipliste
	 * @param args[8] : sifpart
	 */
	public Mp60p02_e1(String[] args){
		// Sets up the window frame first; the size and centering apply before any control is
		// added.
		super.setTitle("Prihvat E-računa");
		frame = this;
		setSize(1100,950);
		Fun.center(this);
		
		// parametri
		p_poduzece  =  args[0] ;
		p_nivo      =  args[1] ;
		p_skladiste =  args[2] ;
		p_trgovina  =  args[3] ; 
		p_godina    =  args[4] ;
		p_status    =  args[5] ;
		p_operater  =  args[6] ;
		
		// SQL where clausa
		sql_where = sql_where   + " and t1.godina = " + p_godina  + " ";
		// Base filter: the given year and document type 900. Every later change to sql_where
		// either appends to this fragment or rebuilds it from the same two pieces.
		sql_where = sql_where   + " and t1.sifdok = 900 " ;
		
		try{
			// An ini load failure is only printed, so every option below then takes its fallback
			// value.
			IniXml.IniXml();
		}catch (Exception ep){ep.printStackTrace();}
		
		helpDirectory    =  IniXml.opcije.get("helpDirectory"   , "nema");
		databaseDirectory=  IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory     =  IniXml.opcije.get("pdfDirectory"    , "nema");
		acrobatpath      =  IniXml.opcije.get("acrobatpath"     , "nema");
		dateFormat       =  IniXml.opcije.get("dateFormat"      , "dd/MM/yyyy");
		dbDriver         =  IniXml.opcije.get("dbDriver"        , "N/A");
		dbUrl            =  IniXml.opcije.get("dbUrl"           , "N/A");
		dbUser           =  IniXml.opcije.get("dbUser"          , "N/A");
		dbPassword       =  IniXml.opcije.get("dbPassword"      , "N/A");

		// Loads the configured JDBC driver class and opens a connection; a failure is printed and
		// the constructor continues.
		try{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}

		// con is replaced by IniXml's connection, and that connection serves every query that
		// follows; several methods fetch it again before querying.
		con = IniXml.getConnection();
		
		// azuriraj default vrijednosti
		addWindowListener(new WindowAdapter(){public void windowClosing(WindowEvent e){}});			
		try{  
			// Default list type read from the Mp60p02_1 / TIPLISTE setting; a missing or
			// non-numeric value gives 1.
			w_def_tipliste  = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Mp60p02_1", "TIPLISTE").trim());
		}catch (Exception ep){w_def_tipliste  = 1;}
				
		// ********************	
		//   >>>>  Contorols >>>>
		// ********************
		
		int w_font_size = 25;
		
		// Bold 25-point font, stored in labelFont.
		labelFont      = new Font("Helvetica", Font.BOLD, w_font_size);
		
		// Org. jedinica
		DecimalFormat f_siftrg      = new DecimalFormat    ("###0");
		// The store is fixed by args[3]: both the field and its combo are disabled, so the user
		// cannot change it.
		w_trgod           = new JFormattedTextField(f_siftrg);	
		JLabel l_trgod              = new JLabel(Fun.Convert("Trgovina"));
		w_trgod.setHorizontalAlignment(JTextField.RIGHT);
		w_trgod.setColumns(3);
		Ctrgod            = new Tpartner_Combo(w_trgod, 15, p_poduzece);
		w_trgod.setValue(Integer.valueOf(p_trgovina));	
		Ctrgod.getComponent(0).setEnabled (false);
		w_trgod.setEnabled (false);
		
		// tipliste 
		int p_tip_liste = 0;
		// args[7] gives the list type; if it is missing or not a number, the stored default is
		// used instead.
		try                  {p_tip_liste   = Integer.parseInt(args[7]);} 
		catch(Exception ep)  {p_tip_liste = w_def_tipliste;}
		DecimalFormat   f_tipliste        = new DecimalFormat    ("###0");
		w_tipliste    = new JFormattedTextField(f_tipliste);
		JLabel l_tipliste          = new JLabel(Fun.Convert("Tip liste"));
		w_tipliste.setHorizontalAlignment(JTextField.RIGHT);
		w_tipliste.setColumns(3);
		Ctipliste     = new T_tipliste_Combo(w_tipliste, 15);
		w_tipliste.setValue(Integer.valueOf(p_tip_liste));	
	
		// datum od
		w_datumod                     =  new JDateChooser(dateFormat,"####/##/##",'_');
		w_datumod.setDate(new Date());
		JLabel l_datumod              =  new JLabel ( "Od datuma" );
		l_datumod.setLabelFor (w_datumod);
		w_datumod.setToolTipText ("Od datuma");  
		// default
		String w_datum_od = "";
		try{
			// Stored DATUM_OD is expected as yyyy-MM-dd: characters 0-3 give the year, 5-6 the
			// month and 8 onward the day. For example, a value whose month part is "03" and day
			// part is "15" yields dmonth 3 and dday 15. A value that does not parse leaves all
			// three parts at 0.
			w_datum_od  = Fun.GetCheck(con, p_poduzece, "Do01p01", "DATUM_OD").trim(); 
		}catch (Exception ep){w_datum_od = "";}
		int dday=0;
		int dmonth=0;
		int dyear =0; 
		if (w_datum_od.trim().compareTo("") !=0){
			try{
				String ddd=w_datum_od;
				dday   = Integer.parseInt(ddd.substring(8)); 
				dmonth = Integer.parseInt(ddd.substring(5, 7));
				dyear  = Integer.parseInt(ddd.substring(0, 4));
			}catch (Exception e1){}
		}
		// The default start is January 1 of p_godina. If all three stored parts are positive,
		// their day and month replace it, but the year always stays p_godina. MONTH is zero-based,
		// hence dmonth-1.
		GregorianCalendar dod      = new GregorianCalendar(); 
		java.util.Date odset       = new java.util.Date();
		dod.set(GregorianCalendar.DAY_OF_MONTH, 1);				
		dod.set(GregorianCalendar.MONTH       , 0);
		dod.set(GregorianCalendar.YEAR        , Integer.parseInt(p_godina));
		if (dday>0 && dmonth>0 && dyear>0){
			dod.set(GregorianCalendar.DAY_OF_MONTH, dday);				
			dod.set(GregorianCalendar.MONTH       , dmonth-1);
			dod.set(GregorianCalendar.YEAR        , Integer.parseInt(p_godina));
		}
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setDate(odset);
		
		// datum do
	    w_datumdo         =  new JDateChooser(dateFormat,"####/##/##",'_');
		// End date defaults to the current day.
		w_datumdo. setDate ( new java.util.Date());
		JLabel l_datumdo  =  new JLabel ( "Do" );
		l_datumdo.setLabelFor (w_datumdo);
		w_datumdo.setToolTipText ("do datuma");  
				
		// status 	
		DecimalFormat   f_status = new DecimalFormat   ("#0");
		// Status starts at 0; the tooltip and the label list the accepted codes.
		w_status         = new JFormattedTextField(f_status);
		w_status.setValue(Integer.valueOf(0));
		w_status.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_status         = new JLabel(Fun.Convert("Status"));
		w_status.setToolTipText (Fun.Convert("Status 0-Aktivan, 1-Brisano, 2-Obrađeno, 99-prikaži sve "));
		JLabel lf_status = new JLabel(Fun.Convert("Status 0-Aktivan, 1-Brisano, 2-Obrađeno, 99-prikaži sve "));
		w_status.setColumns(2);
		
		// sifpart
		int     p_sifpart = 0;  
		try{
			// args[8] is the partner. A non-zero value narrows the list, for example 123 appends "
			// and t1.sifpart = 123 ". A missing or non-numeric argument is printed and leaves the
			// partner unfiltered.
			p_sifpart  = Integer.parseInt(args[8]);
			if (p_sifpart != 0){
				sql_where = sql_where    + " and t1.sifpart = " + p_sifpart + " ";
			}
		}catch (Exception ep){ep.printStackTrace();}
		DecimalFormat   f_sifpart   = new DecimalFormat     ("#####0");	
		w_sifpart         = new JFormattedTextField(f_sifpart);	
		w_sifpart.setValue(Integer.valueOf(0));
		JLabel l_sifpart            = new JLabel(Fun.Convert("Partner"));	
		w_sifpart.setHorizontalAlignment(JTextField.RIGHT);	
		w_sifpart.setColumns(5);	
		w_sifpart.setToolTipText(Fun.Convert("Dobavljač"));
	    // Partner combo bound to w_sifpart; its focus listener below rebuilds the filter.
	    Csifpart          = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
	    w_sifpart.setValue(Integer.valueOf(p_sifpart));
		
	    // pretvori u primku MP
		b_primka_mp   = new JCheckBox();
		JLabel bl_primka_mp       = new JLabel(Fun.Convert("Pretvori u primku MP"));
		b_primka_mp.setToolTipText(Fun.Convert("Pretvori u primku MP"));
		b_primka_mp.setSelected(false);
		
		// pretvori u primku VP
		b_primka_vp   = new JCheckBox();
		JLabel bl_primka_vp       = new JLabel(Fun.Convert("Pretvori u primku VP"));
		b_primka_vp.setToolTipText(Fun.Convert("Pretvori u primku VP"));
		b_primka_vp.setSelected(false);
		
		// pretvori u primku OK
		b_primka_ok   = new JCheckBox();
		JLabel bl_primka_ok       = new JLabel(Fun.Convert("Pretvori u primku OK"));
		b_primka_ok.setToolTipText(Fun.Convert("Pretvori u primku OK"));
		b_primka_ok.setSelected(false);
		
		// napuni URA
		b_ura   = new JCheckBox();
		JLabel bl_ura       = new JLabel(Fun.Convert("Napuniti URU"));
		b_ura.setToolTipText(Fun.Convert("Napuniti URU"));
		b_ura.setSelected(false);
		
		// dodaj nepostojeće artikle
		b_dodaj_art   = new JCheckBox();
		JLabel bl_dodaj_art       = new JLabel(Fun.Convert("Automatski dodati nepostojeći artikal"));
		// Tooltip says that when this box is off, article code 999999 is filled in for an article
		// that does not exist.
		b_dodaj_art.setToolTipText(Fun.stringToHTMLString("Automatski dodati nepostojeći artikal. \n U protivnom se puni 999999 kao šifra artikla"));
		b_dodaj_art.setSelected(false);

		JLabel l_filter  = new JLabel(Fun.Convert("Filtriraj prikaz : "));
		JLabel l_ura     = new JLabel(Fun.Convert("URA"));
		JLabel l_vp      = new JLabel(Fun.Convert("VP"));
		JLabel l_mp      = new JLabel(Fun.Convert("MP"));
		JLabel l_ok      = new JLabel(Fun.Convert("OK"));
		MyJCheckBox batuni = new MyJCheckBox();
		
		JLabel l_da      = new JLabel(Fun.Convert("(DA)"));
		JLabel l_ne      = new JLabel(Fun.Convert("(NE)"));
		// The DA boxes keep rows whose counter is above 0, the NE boxes keep rows whose counter is
		// 0, and f_none means no status filter.
		f_ura       = batuni.MyJCheckBox("", false,  1);
		f_vp        = batuni.MyJCheckBox("", false,  2);
		f_mp        = batuni.MyJCheckBox("", false,  3);	
		f_ok        = batuni.MyJCheckBox("", false,  4);	
		f_none    	= batuni.MyJCheckBox("", false,  5);	
		f_ura_ne 	= batuni.MyJCheckBox("", false,  1);
		f_vp_ne 	= batuni.MyJCheckBox("", false,  2);
		f_mp_ne 	= batuni.MyJCheckBox("", false,  3);	
		f_ok_ne 	= batuni.MyJCheckBox("", false,  4);		
		
		Font boxfont = new Font("Dialog", Font.PLAIN, 20) ;
		l_ura.setFont(boxfont);
		l_vp.setFont (boxfont);
		l_mp.setFont (boxfont);
		l_ok.setFont (boxfont);
		l_filter.setFont (boxfont);
		// Adding check boxes to a ButtonGroup makes them act as exclusive choices: selecting one
		// clears the others.
		g_filter     = new ButtonGroup();  
		g_filter.add(f_ura);
		g_filter.add(f_vp);
		g_filter.add(f_mp);		
		g_filter.add(f_ok);
		g_filter.add(f_ura_ne);
		g_filter.add(f_vp_ne);
		g_filter.add(f_mp_ne);		
		g_filter.add(f_ok_ne);
		g_filter.add(f_none);
		
		// ***** pomocna labela za okvir
		JLabel  l_okvir2  =  new JLabel(" ");
		// Empty label with a lowered bevel; its layout constraints stretch it around the filter
		// block so it draws a frame.
		l_okvir2.setBorder(BorderFactory.createLoweredBevelBorder());
		// koji je zadnji odabir
		if (Fun.GetChk(con, p_poduzece, "Mp60p02_e1" ,  1) == 1){b_primka_mp.setSelected(true);}
		if (Fun.GetChk(con, p_poduzece, "Mp60p02_e1" ,  2) == 1){b_primka_vp.setSelected(true);}
		if (Fun.GetChk(con, p_poduzece, "Mp60p02_e1" ,  3) == 1){b_ura.setSelected(true);}
		if (Fun.GetChk(con, p_poduzece, "Mp60p02_e1" ,  4) == 1){b_dodaj_art.setSelected(true);}
		if (Fun.GetChk(con, p_poduzece, "Mp60p02_e1" ,  5) == 1){b_primka_ok.setSelected(true);}

		// focus listener
		w_sifpart.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e) {				
				// SQL where clausa	    	
				sql_where = " and t1.godina = " + p_godina + " ";
				sql_where = sql_where  + " and t1.sifdok = 900 " ;					
				int   p_sifpart   = 0;  
				try{
					p_sifpart   = Integer.parseInt(w_sifpart.getText());
					if (p_sifpart != 0){
						sql_where = sql_where    + " and t1.sifpart = " + p_sifpart + " ";
					}
					if (Fun.GetChk(con, p_poduzece, "Mp60p02_e1" ,  5) == 1){b_primka_ok.setSelected(true);}			
				}catch (Exception ep){ep.printStackTrace();}
				pomrefresh();
			}	
	   	});
		// focus listener
		Csifpart.getComponent(0).addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e) {				
				// SQL where clausa	    	
				sql_where = " and t1.godina = " + p_godina + " ";
				sql_where = sql_where  + " and t1.sifdok = 900 " ;					
				int   p_sifpart   = 0;  
				try{
					p_sifpart   = Integer.parseInt(w_sifpart.getText());
					if (p_sifpart != 0){
						sql_where = sql_where    + " and t1.sifpart = " + p_sifpart + " ";
					}
				}catch (Exception ep){ep.printStackTrace();}
				pomrefresh();
			}	
	   	});
		// filter listener
		f_ura.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				pomrefresh();
			}			
		});		
		f_vp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				pomrefresh();
			}			
		});		
		f_mp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				pomrefresh();
			}			
		});			
		f_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				pomrefresh();
			}			
		});
		f_ura_ne.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				pomrefresh();
			}			
		});		
		f_vp_ne.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				pomrefresh();
			}			
		});		
		f_mp_ne.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				pomrefresh();
			}			
		});			
		f_ok_ne.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				pomrefresh();
			}			
		});	
		// Selecting f_none clears the other filter boxes through the group, so the reload runs
		// without a status condition.
		f_none.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				String[] wparm_op = {"","","","","","","","","","","","","","","","",""};
				wparm_op[0]  = p_poduzece;
				wparm_op[1]  = p_nivo;
				wparm_op[2]  = p_skladiste;
				wparm_op[3]  = p_trgovina; 
				wparm_op[4]  = p_godina;
				wparm_op[5]  = p_status;
				wparm_op[6]  = p_operater;
				pomrefresh();
			}			
		});
		// *****************		
		//    <<<< Contorols 	
		// *****************
		
		// poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		// panel
		final JPanel textControlsPane = new JPanel();
		
		// COMMAND
		// -----------------------------------------------------------------------------
		buttonBlue wizlaz      = new buttonBlue ("wizlaz", "Izlaz"    , "" , "", "", 1,  180 , 100, 5, 3, 229, 115, 115, 12, new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/izlaz.gif")),new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/izlaz_over.gif")),20,10);
		buttonBlue wok         = new buttonBlue ("wk", "Obradi" , "Stavke" , "", "", 1, 180 , 100, 5, 3, FunColor.C_desk_d_2.getRed(), FunColor.C_desk_d_2.getGreen(), FunColor.C_desk_d_2.getBlue(), 12, new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/ok.gif")),new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/ok_over.gif")),20,10);
		// Processes the selected table row using the chosen options.
		wok.setToolTipText("Obradi selektirane stavke");  
		buttonBlue weracun     = new buttonBlue ("weracun", "Osvježi" , "", "", "", 1,  180 , 100, 5, 3, FunColor.C_desk_b_4.getRed(), FunColor.C_desk_b_4.getGreen(), FunColor.C_desk_b_4.getBlue(), 12, new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/changeOrg.gif")),new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/changeOrg_over.gif")),20,10);
		// Downloads new e-invoices and imports them.
		weracun.setToolTipText("Osvježi - provjeri dali ima novih računa");    
		
		JButton whelp     = new buttonBlue ("whelp", "Pomoć" , "", "", "", 1,  180 , 100, 5, 3, FunColor.C_desk_b_3.getRed(), FunColor.C_desk_b_3.getGreen(), FunColor.C_desk_b_3.getBlue(), 12, new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/help.gif")),new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")),20,10);
		buttonBlue b_xml        = new buttonBlue ("b_xml", "Učitaj" , "XML" , "", "", 1,  180 , 100, 5, 5, FunColor.C_desk_e_2.getRed(), FunColor.C_desk_e_2.getGreen(), FunColor.C_desk_e_2.getBlue(), 12, new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/eracun.gif")),new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/eracun_over.gif")),20,10);		
		b_xml.setToolTipText("Učitaj E-RAČUN XML");
		// Manual import: the user picks an XML file, which is then fed to a hidden Do01p01_1 as a
		// type-900 document. The import uses the same button sequence as the automatic download
		// but leaves the document number unset.
		b_xml.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = {"","","","","","","","","","","","","","","","","",
						        "","","","","","","","","","","","","","","","",
						        "","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina; 
				par[4] = p_godina;
				par[5] = p_status;
				// par[6] is overwritten with the operator a few lines below, before par is used.
				par[6] = "Do01p01_1";
				try{
					par[6]   = p_operater;  
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));						  
					// The import only runs when ctrl_all accepts the current options and the
					// selected row.
					if (ctrl_all()){
						String ppp = "";
						String doc = select_doc(ppp);
						// select_doc returns the empty start path when the dialog is cancelled,
						// which leads to the "Dokument ne postoji" message.
						if (doc.trim().compareTo("") != 0 ){
							File toFile = new File(doc.trim());
							if (toFile.exists() && toFile.isFile()){
								par[12] = "0";
								// Drives the document-entry frame through code: it sets the path
								// and type, clicks add, then OK, then hides the frame, and the
								// table is reloaded afterwards.
								Do01p01_1 mmm = new Do01p01_1(par,null);
								mmm.w1_dokument.setText(doc);
								mmm.w_sifdok.setValue(900);
								mmm.wdodaj.doClick();
								mmm.wok.doClick();
								mmm.setVisible(false);
								pomrefresh();
							}else{
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Dokument ne postoji >>"+doc));
							}								
						}else{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Dokument ne postoji >>"+doc));
						}									
					}
				}catch (Exception ep){ep.printStackTrace();}						
			}
		});
		// Processes the selected row. It first checks access with program id "Mp60p02_2" in par[6]
		// and the operator in par[10], then reuses par as the parameter array for the target
		// programs.
		wok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				String[] par = {"","","","","","","","","","","","","","","","","",
								"","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina; 
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp60p02_2";
				par[10] = p_operater;
				con = IniXml.getConnection();
				if (Autorizacija.Autorizacija(par))
				{
					try{
						par[6]   = p_operater;  
						par[7] = w_tipliste.getText();
						// OPCIJE
						par[11] = "0";
						par[12] = "0";
						par[13] = "0"; 
						par[10] = "0";
						par[11] = "0"; 
						if (b_primka_vp.isSelected()){par[11] = "1";}
						if (b_primka_mp.isSelected()){par[12] = "1";}
						if (b_ura.isSelected()){par[13] = "1";}
						if (b_dodaj_art.isSelected()){par[14] = "1";}
						if (b_primka_ok.isSelected()){par[15] = "1";}
						// A table row must be selected; par[8] takes the partner from column 3 and
						// par[9] takes the hidden file path from column 10.
						int yk = jt.getSelectedRow();					
						if (yk > -1 ){    
							par[8] = jt.getValueAt(yk, 3).toString().trim(); 
							par[9] = jt.getValueAt(yk, 10).toString().trim(); 							
							if (ctrl_all()){
								// ctrl_all has already refused VP and MP together, so exactly one
								// of the two receipt types reaches Mp60p02_e3.
								if (b_primka_vp.isSelected() || b_primka_mp.isSelected()){
									Mp60p02_e3.main(par,null);
								}
								if (b_ura.isSelected()){
									// The static PDF name of Li02p05_1 is cleared before it is
									// launched.
									Li02p05_1.sNameOfPdf = "";	
									Li02p05_1.main(par);
								}
								// The OK conversion needs a non-zero partner in column 3; a
								// non-numeric value throws and ends in the catch below.
								if (b_primka_ok.isSelected()){
									// kontrola dali je partner unesen
									if (par[8].trim().compareTo("") == 0 || Integer.parseInt(par[8].trim()) == 0){  
										poruka.setForeground(Color.red);
										poruka.setText(Fun.Convert("Unos šifre partnera je obavezan"));						  
									}else{										
										Ok40p01_e1.main(par, frame);								
									}
								}
								// Unless args[12], trimmed, equals the literal shown, the frame is
								// hidden and disposed right after the launches.
								if (!args[12].trim().equals("1234")){
									frame.setVisible(false);
									frame.dispose();
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert(""));
								}
								// pomrefresh (mjesto je iza logike
								if (b_primka_ok.isSelected()){
									// kontrola dali je partner unesen
									if (par[8].trim().compareTo("") == 0 || Integer.parseInt(par[8].trim()) == 0){  
										// The OK path with no partner only repeats the message;
										// every other path reloads the table.
										poruka.setForeground(Color.red);
										poruka.setText(Fun.Convert("Unos šifre partnera je obavezan"));						  
									}else{										
										pomrefresh();
									}
								}
								else{					
									pomrefresh();
								}
							}	
						}else{ 	    				  
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
						}
					}catch (Exception ep){ep.printStackTrace();}    	    			
				}else{Fun.Greska(frame);}
			}
		});
		
		// ************
		// weracun (download)
		// ************
		weracun.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){ 
				w_arh_path = Fun.GetCheck(con, p_poduzece, "Do01p01", "DOWNLOAD_ERACUN");
			   	JPanel p = new JPanel()
		        {
			 		@Override public void paintComponent(Graphics g)
			 		{
			 			// Black at alpha 70 out of 255 dims the frame without hiding it.
			 			g.setColor(new Color(0,0,0, 70));
			            g.fillRect(0, 0, getWidth(), getHeight());
			        }
			    };
			    // poluprozirni glass pane s ikonom ucitavanja
			    p.setOpaque (false);
			   	p.setLayout(new GridBagLayout());	
			   	URL load_sl = this.getClass().getResource("/hr/obradex/resources/ikonice_static/loading.gif");
				p.add(new JLabel(new ImageIcon(load_sl)));
				frame.setGlassPane(p); 
				// Consumes presses on the glass pane so that clicks do not reach the controls
				// underneath while the download runs.
				p.addMouseListener(new MouseAdapter() {
					 public void mousePressed(MouseEvent me){
						 me.consume();
					 }
				});
				String[] par = {"","","","","","","","","","","","","","","","","",
								"","","","","","","","","","","","","","","","",
							    "","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina; 
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				try{  
					p.setVisible (true);
					Runnable r = new Runnable() {
					      public void run() {
					    	  // Links archive rows to existing invoices before downloading, so
					    	  // rows already booked show a URA number after the reload.
					    	  provjeri_ura();
					    	  final boolean preuzeto = Preuzmi_eRacune();
					    	  SwingUtilities.invokeLater(new Runnable() { public void run() {
					    	  try {
								if (preuzeto){
									Zapamti_datum();
									File folder = new File(w_arh_path.trim());
									// listFiles returns null when the path is not a readable
									// directory; the import is then skipped.
									File[] listOfFiles = folder.listFiles(); 
									if (listOfFiles != null) {
								    for (File file : listOfFiles) {
								        if (file.isFile()) {
								        // Splits at the last dot only, so "12345.xml" gives
								        // ["12345", "xml"] and "a.b.xml" gives ["a.b", "xml"].
								        String[] filename = file.getName().split("\\.(?=[^\\.]+$)"); // will split into two: "foto1" and "jpg"
								        // The comparison is case-sensitive, so only names ending
								        // exactly in ".xml" are imported.
								        if (getFileExtension(file).compareTo(".xml")==0){										        	
								        	// ubaci te fajlove u dokumente
								        	Do01p01_1 mmm = new Do01p01_1(par,null);
											mmm.w1_dokument.setText(file.getPath().trim());
											mmm.w_sifdok.setValue(900);
											try{
												// The file name without its extension becomes the
												// document number, for example 12345; a name that is
												// not numeric sets -99.
												mmm.w_brdok.setValue(Integer.parseInt(filename[0].trim()));
											}catch (Exception e){mmm.w_brdok.setValue(-99);}
											mmm.wdodaj.doClick();
											mmm.wok.doClick();
											// Renaming to name.xml.old keeps the next download
											// from importing the same file again.
											file.renameTo(new File(file.getPath().trim()+".old"));
											mmm.setVisible(false);							    									    								        	
								        	System.out.println("File exist: " + filename );
								        }
								        }
								    }
									}
								}
								// Runs whether or not anything was downloaded, so the overlay is
								// always removed unless a ParseException is thrown first.
								pomrefresh();
								p.setVisible (false);
							} catch (ParseException e) {
								e.printStackTrace();
							}
					    	  }});
					      }    
					    } ;
				    // The runnable starts on its own thread, so the event thread stays free to
				    // paint the loading overlay.
				    new Thread(r).start();     		
			 	} catch (Exception e2){;}
			}
		});
		
		// Hides the frame and then posts a window-closing event, both deferred to the event
		// thread.
		wizlaz.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() { public void run() {
					frame.setVisible(false);
					frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				}});						
			}
		});
		
		whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event) {
                // Opens the help PDF through Fun.run.
                String[] ppp = {helpDirectory+"/"+ w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
		});   	    
		
		// ********************
		// JTABLE (FileLinkTable)
		// ********************
		
		//  naslovi kolona
		Vector stats = getFileStats();
		// Eleven columns. Other code reads them by index: 1 holds the document description, 3 the
		// partner, 5 the PDF icon path and 10 the hidden file path.
		vnames = new Vector<String>();
    	vnames.add (Fun.Convert ( "" ));  
    	vnames.add (Fun.Convert ( "E-Račun" ));
    	vnames.add (Fun.Convert ( "Datum računa" ));
    	vnames.add (Fun.Convert ( "Partner" ));
    	vnames.add (Fun.Convert ( "Naziv partnera" ));
    	vnames.add (Fun.Convert ( "" )); 
    	vnames.add (Fun.Convert ( "MP" )); 
    	vnames.add (Fun.Convert ( "VP" )); 
    	vnames.add (Fun.Convert ( "URA" )); 
    	vnames.add (Fun.Convert ( "OK" )); 
    	vnames.add (Fun.Convert ( "" ));
		// Only column 0, the selection check box, is editable.
		jt = new JTable(stats,vnames){private static final long serialVersionUID = 1L;
                   public boolean isCellEditable(int rowIndex, int mColIndex){if(mColIndex<1){return true;}else{return false;}}
        };			
		// columns
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.setRowSelectionAllowed(false);
		jt.setCellSelectionEnabled(true);
		jt.setBackground(pozadina);			
		Font pomfont = new Font("Dialog", Font.PLAIN, 15);
		jt.getTableHeader().setFont (pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration myenum = jt.getColumnModel().getColumns();
		while (myenum.hasMoreElements()) {
			((TableColumn)myenum.nextElement()).setHeaderRenderer(h_renderer);
		}  		
		// Column 10 is kept at zero width rather than removed, so getValueAt can still read the
		// file path from it.
		jt.getColumnModel().getColumn(0).setPreferredWidth( 40); // odabir
		jt.getColumnModel().getColumn(1).setPreferredWidth(270); // E-racun  
		jt.getColumnModel().getColumn(2).setPreferredWidth(100); // Datum računa
		jt.getColumnModel().getColumn(3).setPreferredWidth(100); // partner
		jt.getColumnModel().getColumn(4).setPreferredWidth(320); // naziv partnera	
		jt.getColumnModel().getColumn(5).setPreferredWidth( 40); // pdf
		jt.getColumnModel().getColumn(6).setPreferredWidth( 40); // MP 
		jt.getColumnModel().getColumn(7).setPreferredWidth( 40); // VP
		jt.getColumnModel().getColumn(8).setPreferredWidth( 40); // URA
		jt.getColumnModel().getColumn(9).setPreferredWidth( 40); // OK
		jt.getColumnModel().getColumn(10).setPreferredWidth( 0); // path (skriveno)
		
		DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left  = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);	
		DefaultTableCellRenderer renderer_center  = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		// Column 5 uses PDFRenderer, which also opens the attachments when its cell is selected.
		DefaultTableCellRenderer renderer_pdf  = new PDFRenderer();
		DefaultTableCellRenderer renderer_image  = new ImageRenderer();
		
		// Column 0 has a check box renderer and the multi-row check box editor.
		TableColumn namecol1 = jt.getColumnModel().getColumn(0);
		namecol1.setCellRenderer(new CheckCellRenderer());
		namecol1.setResizable(false);
		namecol1.setCellEditor (new Cell_0_Editor());			
		
		TableColumn namecol2 = jt.getColumnModel().getColumn(1);
		namecol2.setCellRenderer (renderer_left);    
		
		TableColumn namecol3 = jt.getColumnModel().getColumn(2);
		namecol3.setCellRenderer (renderer_center); 

		TableColumn namecol4 = jt.getColumnModel().getColumn(3);
		namecol4.setCellRenderer (renderer_right);    
		
		TableColumn namecol5 = jt.getColumnModel().getColumn(4);
		namecol5.setCellRenderer (renderer_left);  
		
		TableColumn namecol6 = jt.getColumnModel().getColumn(5);
		namecol6.setCellRenderer(renderer_pdf);
		namecol6.setResizable(false);
		
		// Columns 6-9 (MP, VP, URA, OK) share one ImageRenderer instance.
		TableColumn namecol7 = jt.getColumnModel().getColumn(6);
		namecol7.setCellRenderer(renderer_image);
		namecol7.setResizable(false);
		TableColumn namecol8 = jt.getColumnModel().getColumn(7);
		namecol8.setCellRenderer(renderer_image);
		namecol8.setResizable(false);
		TableColumn namecol9 = jt.getColumnModel().getColumn(8);
		namecol9.setCellRenderer(renderer_image);
		namecol9.setResizable(false);
		TableColumn namecol10 = jt.getColumnModel().getColumn(9);
		namecol10.setCellRenderer(renderer_image);
		namecol10.setResizable(false);
		TableColumn namecol11 = jt.getColumnModel().getColumn(10);
		// Minimum and maximum width 0 keep the path column hidden even when the user resizes
		// columns.
		namecol11.setMinWidth(0);
		namecol11.setMaxWidth(0);
		jt.setFont(pomfont);	
		// row hight
		int i = 0;
		// Row height is set per existing row, so rows loaded later get the default height;
		// pomrefresh repeats this loop.
		int wbr = jt.getRowCount ();
		for (i=0; i < wbr;i++){
			jt.setRowHeight (i, 30);
		}		
		
		// container panel
		JScrollPane jsp = new JScrollPane(jt);		
		// poruka
		JPanel por = new JPanel();
		// Message panel placed between the table and the buttons.
		por.setLayout(new GridLayout());
		por.add (poruka);
		por.setPreferredSize(new Dimension(590,20));

	
		// **************************************************
		// layout
		// **************************************************
		final String[] constraints = {
				"l_trgod.top=form.top+40",        "l_trgod.left=form.left+20",          "w_trgod.top=l_trgod.top",         "w_trgod.left=l_trgod.right+40",   "Ctrgod.top=w_trgod.top",            "Ctrgod.left=Csifpart.left",       "Ctrgod.right=Ctrgod.left+250",                                        
				"l_tipliste.top=l_trgod.bottom+20",   "l_tipliste.left=form.left+20",      "w_tipliste.top=l_tipliste.top",  "w_tipliste.left=w_trgod.left",     "Ctipliste.top=w_tipliste.top",       "Ctipliste.left=Csifpart.left",       "Ctipliste.right=Ctrgod.right",
		        "l_sifpart.top=l_tipliste.bottom+20", "l_sifpart.left=form.left+20",        "w_sifpart.top=l_sifpart.top",      "w_sifpart.left=w_trgod.left",     "Csifpart.top=w_sifpart.top",       "Csifpart.left=w_sifpart.right+20",       "Csifpart.right=Ctrgod.right",
				"b_primka_mp.top=l_sifpart.bottom+20",  "b_primka_mp.left=form.left+20",    "bl_primka_mp.top=b_primka_mp.top", "bl_primka_mp.left=b_primka_mp.right+20",
				"b_primka_ok.top=l_sifpart.bottom+20",  "b_primka_ok.left=form.left+250",    "bl_primka_ok.top=b_primka_mp.top", "bl_primka_ok.left=b_primka_mp.right+250",				
				"b_primka_vp.top=bl_primka_mp.bottom+15",  "b_primka_vp.left=form.left+20",    "bl_primka_vp.top=b_primka_vp.top", "bl_primka_vp.left=b_primka_mp.right+20",
				"b_ura.top=bl_primka_vp.bottom+15",  "b_ura.left=form.left+20",    "bl_ura.top=b_ura.top", "bl_ura.left=b_primka_vp.right+20",
				"b_dodaj_art.top=bl_ura.bottom+15",  "b_dodaj_art.left=form.left+20",    "bl_dodaj_art.top=b_dodaj_art.top", "bl_dodaj_art.left=b_primka_vp.right+20",				
				"l_filter.top=b_primka_mp.bottom-30",  "l_filter.left=jsp.right-350",     "l_ura.top=l_filter.top", "l_ura.left=l_filter.right+20",
				"f_ura.top=l_ura.top", "f_ura.left=l_ura.right+40",    "f_ura_ne.top=l_ura.top", "f_ura_ne.left=f_ura.right+20",
				"l_da.bottom=l_ura.top",  "l_da.left=f_ura.left+5",               "l_ne.bottom=l_ura.top",  "l_ne.left=f_ura_ne.left+5",
				"l_vp.top=l_ura.bottom+7",  "l_vp.left=l_ura.left",      "f_vp.top=l_vp.top", "f_vp.left=f_ura.left",
				"f_vp_ne.top=l_vp.top", "f_vp_ne.left=f_vp.right+20",    "l_mp.top=l_vp.bottom+7", "l_mp.left=l_vp.left",
				"f_mp.top=l_mp.top", "f_mp.left=f_ura.left",    "f_mp_ne.top=l_mp.top", "f_mp_ne.left=f_mp.right+20",
                "l_ok.top=l_mp.bottom+7",  "l_ok.left=l_mp.left",      "f_ok.top=l_ok.top", "f_ok.left=f_ura.left",
				"f_ok_ne.top=l_ok.top", "f_ok_ne.left=f_ok.right+20",    "f_none.top=l_mp.bottom+7", "f_none.left=f_ura.left",
				"l_okvir2.top=l_filter.top-30", "l_okvir2.left=l_filter.left-10", "l_okvir2.right=f_mp_ne.right+20", "l_okvir2.bottom=f_none.bottom",				
				"jsp.top=bl_dodaj_art.bottom+20",    "jsp.left=form.left+20",     "jsp.right=form.right-20",   "jsp.bottom=por.top-10",         
				"por.bottom=wok.top-10",    "por.hcenter=form.hcenter",           
				"b_xml.top=form.top",     "b_xml.right=jsp.right",             
				"wok.bottom=form.bottom-8",     "wok.left=form.left+100",          
				"weracun.bottom=form.bottom-8", "weracun.top=wok.top",    "weracun.left=wok.right+5", 
				"wizlaz.bottom=wok.bottom",     "wizlaz.top=wok.top",    "wizlaz.left=weracun.right+5",
				"whelp.bottom=wok.bottom",      "whelp.top=wok.top",      "whelp.left=wizlaz.right+5",				
			};		
		// Each component's name given to add must match the names used in the constraint strings
		// above.
		XmFormLayout   mfm = new XmFormLayout(constraints);
		mfm.setDebug (false);
		// prozor
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));
		// Adds each control under its layout name.
		textControlsPane.add("l_trgod"                , l_trgod);
		textControlsPane.add("w_trgod"                , w_trgod);
		textControlsPane.add("Ctrgod"                 ,Ctrgod);
		textControlsPane.add("b_xml"                 ,b_xml);
		textControlsPane.add("l_tipliste"             ,l_tipliste);	
		textControlsPane.add("w_tipliste"             ,w_tipliste);      
		textControlsPane.add("Ctipliste"              ,Ctipliste);
		textControlsPane.add("l_sifpart"              ,l_sifpart);
		textControlsPane.add("w_sifpart"              ,w_sifpart);      
		textControlsPane.add("Csifpart"               ,Csifpart);
		textControlsPane.add("bl_primka_mp"           , bl_primka_mp);
		textControlsPane.add("b_primka_mp"            , b_primka_mp);
		textControlsPane.add("bl_primka_ok"           , bl_primka_ok);
		textControlsPane.add("b_primka_ok"            , b_primka_ok);
		textControlsPane.add("bl_primka_vp"           , bl_primka_vp);
		textControlsPane.add("b_primka_vp"            , b_primka_vp);
		textControlsPane.add("bl_ura"           , bl_ura);
		textControlsPane.add("b_ura"            , b_ura);
		textControlsPane.add("bl_dodaj_art"           , bl_dodaj_art);
		textControlsPane.add("b_dodaj_art"            , b_dodaj_art);
		
		textControlsPane.add("l_da"                    , l_da);
		textControlsPane.add("l_ne"                    , l_ne);
		textControlsPane.add("l_filter"                , l_filter);
		textControlsPane.add("l_ura"                  , l_ura);
		textControlsPane.add("f_ura"                   , f_ura);
		textControlsPane.add("f_ura_ne"                , f_ura_ne);
		textControlsPane.add("f_none"                 , f_none);		
		textControlsPane.add("l_vp"                   , l_vp);
		textControlsPane.add("f_vp"                    , f_vp);
		textControlsPane.add("f_vp_ne"                 , f_vp_ne);
		textControlsPane.add("l_mp"                   , l_mp);
		textControlsPane.add("f_mp"                    , f_mp);
		textControlsPane.add("f_mp_ne"                 , f_mp_ne);
		textControlsPane.add("l_ok"                   , l_ok);
		textControlsPane.add("f_ok"                    , f_ok);
		textControlsPane.add("f_ok_ne"                 , f_ok_ne);
		textControlsPane.add("l_okvir2"               , l_okvir2);
		
		textControlsPane.add("jsp"                    , jsp);
		textControlsPane.add("por"                    , por);
		textControlsPane.add("wizlaz"                 , wizlaz);
		textControlsPane.add("whelp"                  , whelp);
		textControlsPane.add("weracun"                , weracun);
		textControlsPane.add("wok"                    , wok);
				
		// defaults	
		w_tipliste.setFocusable(false);
		// After the content pane is set, the constructor ends by clicking weracun, so the first
		// download and table fill start while the frame is built, before main shows it.
		setContentPane(textControlsPane);	
		// *****************
		// init pressed inv.
		// *****************
		weracun.doClick();  
	 }  // <=== konstruktor  
	
    /**
     * Returns everything from the last dot on, dot included: "a.b.xml" gives ".xml", a name
     * without a dot gives "", and ".xml" gives ".xml".
     */
    private String getFileExtension(File file) {
        String extension = file.getName();
        int lastIndexOf = extension.lastIndexOf(".");
        if (lastIndexOf == -1) {
            return ""; // empty extension
        }
        return extension.substring(lastIndexOf);
	}
	
	/** RETURN TRUE ako je sve ok
	 */
	private boolean ctrl_all(){
		// Tip liste 
		int      p_poc  = 0;
		// The list type text is parsed here, and 0 is used when it is not a number.
		try            {p_poc   = Integer.parseInt(w_tipliste.getText());}
		catch(Exception sqle){p_poc=0;}
	    // A document can go to only one receipt type, so VP and MP selected together are refused
	    // before anything else is checked.
	    if (b_primka_vp.isSelected() && b_primka_mp.isSelected()){
		    // **** 0. Tip knjizenja
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Isti dokument ne može se prebaciti i u VP i MP !! "));
	    	return false;
	    }
		// Without a selected row the message is set, but the check continues with an empty
		// description.
		int yk = jt.getSelectedRow();					
		String w_dokument = "";
		if (yk > -1 ){ 
			w_dokument = jt.getValueAt(yk, 1).toString().trim();  					   					
		}else{ 	    				  
			poruka.setForeground(Color.red);
	    	poruka.setText(Fun.Convert("Selektiraj dokument za prihvat "));
		}
		// test dali je dokument vec izfakturiran ili prebačen u glavnu
		if (b_ura.isSelected()){
			// When URA is chosen, the check for a document already processed is skipped.
			return true;
		}else{
			try{
				// Doubles backslashes and single quotes so the description can sit inside a quoted
				// SQL literal: a'b becomes a''b and a\b becomes a\\b.
				String escaped = w_dokument.replaceAll("\\\\", "\\\\\\\\").replace("'", "''"); 
				con = IniXml.getConnection();
				// Looks in t_tliste_gla for a list of this company, store and partner whose
				// trimmed description equals the document's description; a match means the
				// document was already turned into a list.
				String sqlg = " select  poduzece  , siftrg    , sifra     , datum     , broj_liste , opis       , status     , operater   , " +
							  "         tip_obrade , brdok      , sifpart    , narudzba "+
		   				      " from t_tliste_gla   "+
		   				      " where          poduzece    = " + p_poduzece+
		   				      " and   siftrg      = " + p_trgovina +
		   				      " and   sifpart     = " + w_sifpart.getText() +
		   				      " and  trim(opis) = '" + escaped.trim() + "' ";
				Fun.MyDebug(sqlg);
				Statement stmt_readg  = con.createStatement();
				ResultSet rsg         = stmt_readg.executeQuery (sqlg);
				// On a match, shows the number of the existing list and returns false.
				if (rsg.next ()){
					poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("Dokument je već obrađen u listi " + Fun.myGetInt(rsg, "broj_liste")));
					rsg.close();
					stmt_readg.close();
					return false;
				}
				rsg.close();
				stmt_readg.close();
				return true;
			}catch(Exception sqle){sqle.printStackTrace();
					  System.out.println(sqle.getMessage());
					  return false;}
		}
	}
		
	// citaj dokumente
	public Vector getFileStats(){
		// Each element of the result is one table row, a Vector of 11 values in column order.
		Vector results = new Vector ();
		try{
			// ****************************		
		    //  citaj datoteke iz arhiva
			// ****************************
			// filter listener		
			String sql_status =  "";
			// The group leaves at most one box selected; if several were ever selected, the later
			// if wins. With f_none selected, sql_status stays "".
			if (f_ura.isSelected()){
				sql_status =  " and ura > 0 "; 
			}
			if (f_ura_ne.isSelected()){
				sql_status =  " and ura = 0  "; 
			}
			if (f_vp.isSelected()){
				sql_status =  " and vp > 0"; 
			}
			if (f_vp_ne.isSelected()){
				sql_status =  " and vp = 0 "; 
			}
			if (f_mp.isSelected()){
				sql_status =  " and mp > 0"; 
			}
			if (f_mp_ne.isSelected()){
				sql_status =  " and mp = 0 "; 
			}
			if (f_ok.isSelected()){
				sql_status =  " and ok > 0"; 
			}
			if (f_ok_ne.isSelected()){
				sql_status =  " and ok = 0 "; 
			}
			con = IniXml.getConnection();
			// Inner joins to tvrdokum and tpartner, so an archive row whose document type or
			// partner has no match for the same company is not listed. Rows are sorted by company,
			// unit, year and type, with the newest invoice date first.
			String sql = "select    t1.poduzece ,  t1.oj       ,  t1.godina   ,  t1.sifdok   ,  t1.brdok    ,  t1.redbr    ,  t1.path     ,  t1.opis     ,  t1.status   ,  " +
				         "          t1.sifpart  ,  t1.datumer  ,  t1.mp       ,  t1.vp       ,  t1.ura      ,  t1.ok       ,  t2.nazdok   ,  t3.nazpart1    "+
					     " from tdocarh t1 , tvrdokum t2  , tpartner t3  "+		
	                     " where t1.poduzece    = " + p_poduzece.trim()+ 
		   				 " and   t2.poduzece    = t1.poduzece   "+
		   				 " and   t2.sifdok      = t1.sifdok   "+
		   				 " and   t3.poduzece    = t1.poduzece   "+
		   				 " and   t3.sifpart     = t1.sifpart   "+		   				 		   				 	   				 
		   				 sql_where +
		   				 sql_status+
		   				 " order by  t1.poduzece, t1.oj, t1.godina, t1.sifdok, t1.datumer desc";					
			Statement stmt_read  = con.createStatement();
			ResultSet rs         = stmt_read.executeQuery (sql);
			// The status is padded to three digits, for example 12 becomes "012" and splits into
			// "0", "1" and "2".
			DecimalFormat   f_status = new DecimalFormat   ("000");
			while (rs.next ()){
				Vector red = new Vector();
				// Column 0 starts unticked on every reload, so ticks never survive a refresh.
				red.add (new Boolean (false)); 
				red.add  (new String(Fun.myGetString(rs, "opis").trim()));                 
				red.add  (new String(Fun.myGetString(rs, "datumer").trim()));       
				red.add  (new Integer(Fun.myGetInt(rs, "sifpart")));           // 3
				red.add  (new String(Fun.myGetString(rs, "nazpart1").trim()));          
				String stat = f_status.format(Fun.myGetInt(rs, "status"));     // 4                             
				@SuppressWarnings("unused")
				String sv = stat.substring(0,1);
				@SuppressWarnings("unused")
				String sp = stat.substring(1,2);
				@SuppressWarnings("unused")
				String ss = stat.substring(2,3);
				// Column 5 holds the resource path of the PDF icon, which PDFRenderer loads and
				// casts to String.
				red.add ("/hr/obradex/resources/ikonice_static/pdf.gif");
				red.add  (new Integer(Fun.myGetInt(rs, "mp")));  
				red.add  (new Integer(Fun.myGetInt(rs, "vp")));
				red.add  (new Integer(Fun.myGetInt(rs, "ura")));
				red.add  (new Integer(Fun.myGetInt(rs, "ok"))); 
				// Column 10 holds the stored file path; PDFRenderer parses it and wok sends it on
				// as par[9].
				red.add  (new String(Fun.myGetString(rs, "path").trim()));
				results.add(red);
			}
			rs.close ();		
			stmt_read.close ();
			return results;
		}catch(Exception sqle){sqle.printStackTrace();
							   System.out.println(sqle.getMessage());
							   // On a database error the method returns null instead of an empty
							   // vector.
							   return null;}
	}
	
	// refresh	
	public void pomrefresh(){
		// parametri
		String[] par = {"","","","","","",""};
		// Parameters built from the current p_ fields.
		par[0]  = p_poduzece;
		par[1]  = p_nivo;
		par[2]  = p_skladiste;
		par[3]  = p_trgovina; 
		par[4]  = p_godina;
		par[5]  = p_status;
		par[6]  = p_operater;		
		// refresh
		Vector pom = getFileStats();
		// Replaces both rows and headers. setModel makes the JTable rebuild its columns from the
		// model, which drops the renderers, editors and widths; that is why everything below is
		// applied again.
		_model.setDataVector(pom, vnames);	
		jt.setModel(_model);
		// Columns headers properties
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(true);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration myenum = jt.getColumnModel().getColumns();
		while (myenum.hasMoreElements()) {
			((TableColumn)myenum.nextElement()).setHeaderRenderer(h_renderer);
		}  	
		// The same widths as in the constructor; keep both places in step when a column changes.
		jt.getColumnModel().getColumn(0).setPreferredWidth( 40); // odabir
		jt.getColumnModel().getColumn(1).setPreferredWidth(270); // E-racun  
		jt.getColumnModel().getColumn(2).setPreferredWidth(100); // Datum računa
		jt.getColumnModel().getColumn(3).setPreferredWidth(100); // partner
		jt.getColumnModel().getColumn(4).setPreferredWidth(320); // naziv partnera	
		jt.getColumnModel().getColumn(5).setPreferredWidth( 40); // pdf
		jt.getColumnModel().getColumn(6).setPreferredWidth( 40); // MP 
		jt.getColumnModel().getColumn(7).setPreferredWidth( 40); // VP
		jt.getColumnModel().getColumn(8).setPreferredWidth( 40); // URA
		jt.getColumnModel().getColumn(9).setPreferredWidth( 40); // OK
		jt.getColumnModel().getColumn(10).setPreferredWidth( 0); // path (skriveno)
		
		// column renderers
		DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);	
		DefaultTableCellRenderer renderer_left  = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);	
		DefaultTableCellRenderer renderer_center  = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		DefaultTableCellRenderer renderer_pdf     = new PDFRenderer();
		DefaultTableCellRenderer renderer_image  = new ImageRenderer();		
		
		// The editor is created anew on each reload, and it writes through jt.getModel(), which is
		// now _model.
		TableColumn namecol1 = jt.getColumnModel().getColumn(0);
		namecol1.setCellRenderer(new CheckCellRenderer());
		namecol1.setResizable(false);
		namecol1.setCellEditor (new Cell_0_Editor());			
		
		TableColumn namecol2 = jt.getColumnModel().getColumn(1);
		namecol2.setCellRenderer( renderer_left);    
		
		TableColumn namecol3 = jt.getColumnModel().getColumn(2);
		namecol3.setCellRenderer( renderer_center); 
		
		TableColumn namecol4 = jt.getColumnModel().getColumn(3);
		namecol4.setCellRenderer( renderer_right);    
		
		TableColumn namecol5 = jt.getColumnModel().getColumn(4);
		namecol5.setCellRenderer( renderer_left);    
		
		TableColumn namecol6 = jt.getColumnModel().getColumn(5);
		namecol6.setCellRenderer(renderer_pdf);
		namecol6.setResizable(false);
		
		TableColumn namecol7 = jt.getColumnModel().getColumn(6);
		namecol7.setCellRenderer(renderer_image);
		namecol7.setResizable(false);
		TableColumn namecol8 = jt.getColumnModel().getColumn(7);
		namecol8.setCellRenderer(renderer_image);
		namecol8.setResizable(false);
		TableColumn namecol9 = jt.getColumnModel().getColumn(8);
		namecol9.setCellRenderer(renderer_image);
		namecol9.setResizable(false);
		TableColumn namecol10 = jt.getColumnModel().getColumn(9);
		namecol10.setCellRenderer(renderer_image);
		namecol10.setResizable(false);
		TableColumn namecol11 = jt.getColumnModel().getColumn(10);
		namecol11.setMinWidth(0);
		namecol11.setMaxWidth(0);
		Font pomfont = new Font("Dialog", Font.PLAIN, 15);
		jt.setFont(pomfont);
		int i = 0;
		int wbr = jt.getRowCount ();
		for (i=0; i < wbr;i++){
			jt.setRowHeight (i, 30);
		}
		// Clears the selection after a reload, so wok and ctrl_all need a new row choice and
		// PDFRenderer does not fire again on a stale selection.
		jt.clearSelection ();
		// Clears the message after each reload.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));		
		if (!b_primka_ok.isSelected()){
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(""));
		}
	}
	
	//  Preuzmi_eRacune 
	private boolean Preuzmi_eRacune(){
		// Returns false unless the download service reports success; the caller then skips the
		// import and the date update.
		boolean result = false;
		int w_tip_e_racuna = 0; 
		try{
			// The service type comes from the ERACUN / ER_SERVIS setting; a missing or non-numeric
			// value shows an error dialog and the code continues with type 0.
			w_tip_e_racuna =  Integer.parseInt(Fun.GetCheck(con, p_poduzece, "ERACUN", "ER_SERVIS"));
		}catch(java.lang.Exception sqle){FunDialog.DaNe_Poruka_Dialog(null, "TIP E-RAČUNA NE MOŽE PITI PRAZAN - GREŠKA U KONFIGURACIJI !!!", con, null);}
		try {
			ERacun w_eracun = new ERacun(w_tip_e_racuna);
			if (!w_eracun.equals(null)){
				// Downloads invoices for this company, its own oib and the year; the result
				// decides whether the import step runs.
				result = w_eracun.prihvati_racune(p_poduzece, citaj_oib(), Integer.parseInt(p_godina));				
			}else{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dali je E-Račun  konfiguriran ??? == " +Fun.GetCheck(con, p_poduzece, "ERACUN." , "ER_SERVIS")));	
			}
		} catch (BMException e) {
			// A BMException is printed, and false is returned.
			e.printStackTrace();
		}
		return result;
	}
	
	// OIB
	public String	citaj_oib(){
		String w_oib = "";
		try{						
			// Reads the oib of the tpartner row whose sifpart equals the company number, which is
			// the company's own record; it returns "" when there is no such row or on error.
			String sql = "select oib          "+
						 " from tpartner "+		
						 " where poduzece  = "   +p_poduzece.trim()+ 
			   			 "   and sifpart   = "   +p_poduzece.trim();
			Statement stmt_read       = con.createStatement();
			ResultSet rs              = stmt_read.executeQuery (sql);
			if (rs.next ()){
				w_oib         = Fun.myGetString(rs, 1).trim();
			}
			rs.close ();
			stmt_read.close ();
		}catch(Exception sqle){sqle.printStackTrace();
							   System.out.println(sqle.getMessage());}
		return w_oib;
	}
	
	// NAPUNI URA
	public void	provjeri_ura(){
		try{						
			// Uses an UPDATE ... FROM join to copy tufa.redbru into tdocarh.ura for the company
			// and year. Only rows whose ura is still 0 change, so existing links are kept. The
			// stored description serves as the LIKE pattern, so any % or _ in it acts as a
			// wildcard.
			String sql = " update tdocarh as t2 set ura = t1.redbru " +
					     " from tufa t1 "+
					     " where t1.poduzece=t2.poduzece " +
						 " and t1.eracun like t2.opis "+
						 " and t1.godina= "+p_godina+
					 	 " and t1.poduzece= "+p_poduzece+
					 	 " and t2.ura=0 ";				
		 	// On failure, a rollback is attempted and the error printed; the download goes on
		 	// anyway.
		 	Statement st = con.createStatement ();
		 	st.executeUpdate (sql);
		 	st.close();
		}catch(Exception sqle){try {con.rollback ();}catch(Exception e){}
	                           sqle.printStackTrace();
                               System.out.println(sqle.getMessage());}		
	}
	
	/**
	 * Returns the description of the row with the given redbr within the current sql_where, " "
	 * when there is no such row, or null on error.
	 */
	public String	citaj_opis(int redni){  
		String results = " ";
		try{						
			con = IniXml.getConnection();
			String sql =  "select    t1.opis       "+
						  " from tdocarh t1   "+
	                      " where t1.poduzece    = " + p_poduzece.trim()+ 
	                      sql_where +
	                      " and t1.redbr = " + redni;
			Statement stmt_read  = con.createStatement();
			ResultSet rs         = stmt_read.executeQuery (sql);
			if (rs.next ()){
				results = Fun.myGetString(rs, "opis");
			}
			rs.close ();		
			stmt_read.close ();
			return results;
		}catch(Exception sqle){sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return null;}
	}
	
	
	/**
	 * Check box editor for column 0. When several rows are selected, a click copies the new state
	 * to every other selected row directly in the model. The edited row gets its value when
	 * editing stops, through getCellEditorValue.
	 */
	class Cell_0_Editor extends JCheckBox implements TableCellEditor{
		/**
		 * Listeners added by the JTable while this editor is active; they receive the stop and
		 * cancel events.
		 */
		protected EventListenerList listenerList = new EventListenerList();
		protected ChangeEvent changeEvent        = new ChangeEvent(this);
		public Cell_0_Editor(){
			super();
			addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event) {
					boolean st  = isSelected();
					int     br  = jt.getSelectedRowCount();
					int     edr = jt.getEditingRow();
					// The editing row is skipped in the loop, because stopping the edit writes
					// that row's value.
					int[]   redovi = jt.getSelectedRows();
					if (br >1){
						for (int i=0; i < br; i++){ 
							if (edr != redovi[i]){
								// Writes through the model with a column index converted from view
								// to model; this matches while the columns keep their original
								// order.
								jt.getModel().setValueAt(new Boolean(st)  , redovi[i], jt.convertColumnIndexToView(0));
							}
						}
					}
					// Stops editing on every click, so the value is stored at once without the
					// user leaving the cell.
					fireEditingStopped();
				}    
			});
			setHorizontalAlignment(0);
		}
		public void addCellEditorListener(CellEditorListener listener) {
			listenerList.add(CellEditorListener.class, listener);
		}
		public void removeCellEditorListener(CellEditorListener listener) {
			listenerList.remove(CellEditorListener.class, listener);
		}
		protected void fireEditingStopped() { 
			Object[] listeners = listenerList.getListenerList();
			// getListenerList stores pairs of class and listener, so a match at i leaves the
			// listener itself at i+1.
			for (int i = 0; i < listeners.length; i++) { 
				if (listeners[i] == CellEditorListener.class) {
					((CellEditorListener)listeners[i+1]).editingStopped(changeEvent);
				} 
			} 
		}
		protected void fireEditingCanceled() { 
			Object[] listeners = listenerList.getListenerList();
			for (int i = 0; i < listeners.length; i++) {
				if (listeners[i] == CellEditorListener.class) {
					((CellEditorListener)listeners[i+1]).editingCanceled(changeEvent);
				} 
			} 
		}
		public void cancelCellEditing() {
			fireEditingCanceled();
		}
		public boolean stopCellEditing() {
			fireEditingStopped();
			return true;
		}
		public boolean isCellEditable(EventObject event) { return true; }
		public boolean shouldSelectCell(EventObject event) { return true; }
		/**
		 * The edited row receives a new Boolean that reflects the current check state.
		 */
		public Object getCellEditorValue() { return new Boolean(isSelected()); }
		public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int row,int column){ 
			try{
				// A value that is not a Boolean prints its message and leaves the previous check
				// state in place.
				setSelected(((Boolean)value).booleanValue());
			}catch (Exception e){
				System.out.println(e.getMessage());
			}
			return this;
		}
	}	
	
	/**
	 * A single check box component is reused to paint every cell of column 0, so each property has
	 * to be set on every call.
	 */
	class CheckCellRenderer extends JCheckBox implements TableCellRenderer{
		protected Border m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);
		public CheckCellRenderer(){
			super();
			setOpaque(true);
			setBorder(m_noFocusBorder);
			setHorizontalAlignment(0);
		}
		public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column){
			if (value instanceof Boolean) {
				Boolean b = (Boolean)value;
				setSelected(b.booleanValue());
			}
			// The selection colours apply only when the cell is selected but does not have focus;
			// a focused cell gets the table colours and the focus border.
			setBackground(isSelected && !hasFocus ? table.getSelectionBackground()  : table.getBackground());
			setForeground(isSelected && !hasFocus ? table.getSelectionForeground()  : table.getForeground());
			setFont(table.getFont());
			setBorder((hasFocus) ? UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);
			return this;
		}
	}
	
	/**
	 * Shows a load dialog with ".xml" filled in as the file name. It returns directory plus file
	 * name, or the given start path unchanged when the dialog is cancelled.
	 */
	private String select_doc(String par){
		String w_file = par;
		try{
			FileDialog saveFile     = new FileDialog(frame,Fun.Convert("Izaberi dokument"),FileDialog.LOAD);  
			saveFile.setDirectory(par);
			saveFile.setFile(".xml");
			saveFile.setVisible(true);
			// getFile is null after cancel, so the path passed in is returned.
			if (saveFile.getFile() == null){return w_file;}	
			w_file = saveFile.getDirectory() + saveFile.getFile();		
		}catch(Exception sqle){sqle.printStackTrace();
		  System.out.println(sqle.getMessage());}
		return w_file;			
	}	
	// ********************
	// PDFRenderer
	// ********************
	class PDFRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
	    JLabel lbl = new JLabel();
	    public String sNameOfPdf = "";
	    public String pdfDirectory = "";
	    boolean otvaranje = false;
	    /**
	     * value must be the String resource path that getFileStats puts in column 5; an unknown
	     * path leaves an empty icon.
	     */
	    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	        ImageIcon icon = new ImageIcon();
			URL pdf_sl = this.getClass().getResource((String) value);
	        if (pdf_sl != null) {icon = new ImageIcon(pdf_sl);}
	    	// pdfDirectory is reread from the options on every paint.
	    	pdfDirectory   =  IniXml.opcije.get("pdfDirectory", "nema");
	    	lbl.setOpaque(true);
	        lbl.setHorizontalAlignment(JLabel.CENTER);
	        lbl.setVerticalAlignment(JLabel.CENTER);
	        lbl.setIcon(icon);
	        // B1 KLICK =======================
	        if(isSelected && !otvaranje){  
	        	otvaranje = true;
	        	SwingUtilities.invokeLater(new Runnable() { public void run() {
	        	// Clears the selection first, so later repaints do not see the cell as selected
	        	// again.
	        	table.clearSelection();
	        	try{
	        		sNameOfPdf = pdfDirectory + "eracun"    + ".pdf";
					File pdffile3   = new File(pdfDirectory);
					File pdffile1   = new File("eracun"); 
					pdffile1 = File.createTempFile("eracun", ".pdf", pdffile3);
					sNameOfPdf = pdffile1.getCanonicalPath(); 
	    			ERacun er = new ERacun();
	    			// Parses the file whose path is in hidden column 10 of the clicked row.
	    			er.parse(table.getValueAt(row, 10).toString().trim());
	    		    int i = 0;
	    		    for (i = 0; i < 10; i++){
	    				byte[] pdfatt = er.getAttachmentData(i);
	    				
	    				// getName strips any directory parts from the attachment name, so the file
	    				// is written directly in pdfDirectory.
	    				String att_ime = new File(String.valueOf(er.getAttachmentFilename(i))).getName();
	    				// The name is pdfDirectory followed directly by "att_", the index, "_" and
	    				// the attachment name, for example "att_0_invoice.pdf". The configured
	    				// directory therefore has to end with a separator.
	    				String ime_doc = pdfDirectory + "att_"+i+"_"+att_ime;
	    				
	    				// Only attachments with data whose names end in .pdf (in any case) are
	    				// written and opened with Fun.run.
	    				if (pdfatt.length > 0 && att_ime.toLowerCase().endsWith(".pdf")){
		    				FileOutputStream fisp = new FileOutputStream (ime_doc);    				
		                    fisp.write (pdfatt);    				
		                    fisp.close ();	
		                    
		                    String[] ppp = {ime_doc};
		                    Fun.run(ppp);
	    				}                    	
	    		    }
	        		// Reloading the table rebuilds the renderers, so this renderer object is
	        		// replaced afterwards.
	        		pomrefresh(); 
	        	}catch (Exception ep){ep.printStackTrace();} 
	        	// Reset inside the scheduled task, after the work is done, so a new click is
	        	// accepted only once the current one has finished.
	        	otvaranje = false;
	        	}});
	        }
			return lbl;
	    }
	 }
	
	/**
	 * Stores the current day as DATUM_OD in tcheck in yyyy-MM-dd form; the constructor reads that
	 * value next time as the default start date. It returns false on any error.
	 */
	private boolean Zapamti_datum(){
		try{
			// datum od
			JFormattedTextField w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_datizd.setValue(new java.util.Date());
			// YYYY-MM-DD
			String ddd=w_datizd.getText();
			// The day, month and year are cut at fixed positions 0-2, 3-5 and 6 onward, so
			// dateFormat must give a layout like dd/MM/yyyy, for example text of the form
			// DD/MM/YYYY becomes YYYY-MM-DD.
			String dday   = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear  = ddd.substring(6);
			String update_datum = dyear+"-"+dmonth+"-"+dday;
			PreparedStatement stmt = con.prepareStatement ( "update tcheck "+
					                                        "        set sifra = '"+ update_datum +"' "+
	                                                        " where poduzece  = " + p_poduzece + 
	                                                        "   and program    = 'Do01p01' " +
	                                                        "   and id    =  'DATUM_OD' ");
			stmt.executeUpdate ();
			return true;
		}catch(Exception sqle){sqle.printStackTrace();
							   System.out.println(sqle.getMessage());
							   return false;}		
	}

	/**
	 * @param args[0] : poduzece
	 * @param args[1] : nivo
	 * @param args[2] : skladiste
	 * @param args[3] : trgovina
	 * @param args[4] : godina
	 * @param args[5] : status
	 * @param args[6] : operater
	 * @param args[7] : tipliste
	 * @param args[8] : sifpart
	 */
	public static void main(String[] args){
		// Building the frame already starts the first download through the simulated click; the
		// frame is shown afterwards.
		Mp60p02_e1 frm =  new Mp60p02_e1(args);
		frm.setVisible(true);
	}
}

// *****************************
//     ==== E O F ======
// *****************************

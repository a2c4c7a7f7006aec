/*
 * Provides a Swing window for entering and correcting the rows of one posting scheme stored in
 * table tshema_gk under ozkni = 2; each row holds an ordinal, an account, two flags, a
 * debit/credit mark, a formula, an org-unit code and a source code. The constructor reads settings
 * through IniXml, opens one JDBC connection, and reads the account-length setting from tchk. It
 * then builds the fields, combos and a fixed-size table, and loads the scheme's rows. Focus and
 * mouse listeners validate the scheme code and name and look up the account, which decides whether
 * the org-unit and source inputs are shown. OK inserts or updates a row inside a transaction, and
 * Brisanje deletes a row and renumbers the rest. The table doubles as the in-memory row list, with
 * w_broj_stavke and w_ispravak tracking the target slot and the edit mode between calls.
 */
package hr.obradex.mpvp.vp80p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.InShema_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tizvor_Combo;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The frame holds all form state in fields shared by the listeners and helper methods, and every
 * database call goes through the single connection con.
 */
public class Vp80p01_1 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	public  String w_prghelp       	= "Vp80p01_1";                       // prog za open help file  
	/**
	 * Filled from the IniXml options in the constructor, defaulting to "N/A"; the help button
	 * builds the PDF path from it and w_prghelp.
	 */
	public  String helpDirectory    = "";
	public  String databaseDirectory= "";
	public  String sNameOfPdf       = "";
	public  String acrobatpath      = "";
	public  String pdfDirectory     = "";
	/**
	 * The four connection settings come from IniXml with "N/A" as the default and are passed
	 * straight to Class.forName and DriverManager.getConnection.
	 */
	public  String dbDriver       	= "";
	public  String dbUrl            = "";
	public  String dbUser         	= "";
	public  String dbPassword    	= ""; 

	/**
	 * Opened once in the constructor and shared by every query, insert, update and delete;
	 * windowClosing in main_1 closes it.
	 */
	public    Connection con;
	/**
	 * The p_ values are copied from args[0] to args[6] as strings and parsed with Integer.parseInt
	 * at each query, so the company and year entries must be numeric.
	 */
	public    String p_poduzece   = "0";
	public    String p_nivo       = "0";   
	public    String p_skladiste  = "0";   
	public    String p_trgovina   = "0";   
	public    String p_godina     = "0";    
	public    String p_status     = "0";
	public    String p_operater   = "";     	
	/**
	 * Taken from args[7], falling back to 0 when it is missing or not a number; a value above 0
	 * means an existing scheme is opened, so its code and name fields are locked and no new code
	 * is computed.
	 */
	public    int    p_shema      = 0;
	public    int   w_stavka     = 0;
	public    int   wmjezad      = 0;
	public    String p_datumk    = "";
	public    String dateFormat = "dd/MM/yyyy";
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Set from column 5 of the tchk row in read_chk_konto; 0 selects a 6-character account entry
	 * that is stored with "00" appended, and any other value selects an 8-character account stored
	 * as typed.
	 */
	public    int w_konto8        = 0; 
	/**
	 * Account name from the last successful lookup in citaj_konto or ctrl_konto; ins_data writes
	 * it into column 2 of the table.
	 */
	public    String w_konto_naziv = ""; 
	JLabel    poruka; 
	JLabel    linija;
	JLabel    linija1;
	
	public   String  werrmsg      = "";
	public    JFormattedTextField         w_poduzece; 
	public    JFormattedTextField         w_nazpod;	
	public    JFormattedTextField         w_sifizvor;	
	public    JFormattedTextField         w_sifras;	
	public    JFormattedTextField         w_nazivs;				
	public    JFormattedTextField         w_redbr;	
	public    JFormattedTextField         w_konto;
	public    JFormattedTextField         w_dali_rj;
	public    JFormattedTextField         w_dali_izvor;
	public    JFormattedTextField         w_oznaka;
	public    JFormattedTextField         w_formula;
	int           w_ozkni          = 2;
	public    JFormattedTextField         w_shema;	
	public    JFrame                      frame;
	public    InShema_Combo               Cshema; 
	public    Tkontpl_Combo               Ckontpl;
	Vp80p01                               parent;
	/**
	 * Self reference, passed to the copy windows Vp80p01_4 and Vp80p01_7 from inside the anonymous
	 * listeners.
	 */
	Vp80p01_1                             f1; 
	Tizvor_Combo                         Cizvor;
	public    Torgjed_Combo                Corgjed;
	public    JFormattedTextField         w_rj; 
	private   JTable                     jt;
	/**
	 * Row capacity of the table; getFileStats allocates this many rows, and the slot scan and
	 * table clear loop over all of them.
	 */
	public    int                       wbrojac = 999;
	/**
	 * One-based slot number set by citaj_broj_stavke; ins_data writes into table row w_broj_stavke
	 * - 1, and after a save it is shown as the next ordinal in w_redbr.
	 */
	public    int                       w_broj_stavke = 0;
	public    int                       i_ozv = 0;
	public    int                       insert_brojobr   = 0; 
	JLabel l_rj     = new JLabel(Fun.Convert("Rj"));
	JLabel l_izvor  = new JLabel(Fun.Convert("Izvor"));
	/**
	 * Becomes 1 when citaj_stavku loads a table row for correction; ins_data then updates instead
	 * of inserting, and upd_sat and clear_table set it back to 0.
	 */
	public    int    w_ispravak      = 0;	
	final JButton wok;
    /**
     * Nine column titles; the column indexes 0 to 8 used with setValueAt and getValueAt follow
     * this order.
     */
    String[] titles = {"Red.br", "Konto", "Naziv konta", "Da li rj", "Da li izvor", "Strana", "Formula", "Rj","Izvor"};
	
    /**
     * Expects at least seven entries in args; a p_poduzece that is not numeric makes the Integer
     * construction below throw NumberFormatException out of the constructor.
     */
    public Vp80p01_1(String[] args, Vp80p01 prnt) throws ParseException  {	    
	    
	super.setTitle("Unos formula za automatsko knji\u017eenje u GK");	    

	    p_poduzece        = args[0];
	    p_nivo            = args[1];    
	    p_skladiste       = args[2];    
	    p_trgovina        = args[3];    	
	    p_godina          = args[4];    
	    p_status          = args[5];    	    	    
	    p_operater        = args[6];   
	    f1                = this; 
		parent            = prnt;
		try{ p_shema      = Integer.parseInt(args[7]);
		}catch(Exception ep) { p_shema = 0;}
		System.out.println("p_shema="+p_shema);
	    
	      // A failed settings load is only printed, so the option lookups that follow fall back to
	      // their defaults.
	      try{	
	        IniXml.IniXml();
	      }catch(Exception ep)   {ep.printStackTrace();} 
		helpDirectory      =  IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory  =  IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory       =  IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath        =  IniXml.opcije.get("acrobatpath","N/A");
		dbDriver           =  IniXml.opcije.get("dbDriver","N/A");
		dbUrl              =  IniXml.opcije.get("dbUrl","N/A");
		dbUser             =  IniXml.opcije.get("dbUser","N/A");
		dbPassword         =  IniXml.opcije.get("dbPassword","N/A");
		dateFormat         =  IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	    
        // When the driver or connection fails, con stays null and each later query throws inside
        // its own catch block, so the window still opens with empty data.
        try {		    
		  //   Get a connection:
	        String databaseDriverName   = dbDriver;
	        Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);	
	    }catch (Exception sqle) {sqle.printStackTrace();  
	      System.out.println(sqle.getMessage()); }


	    read_chk_konto();  
	   	setSize(800,600);
    	Fun.center(this);     
    	cijeli_brojevi     = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

		
		DecimalFormat        f_poduzece      = new DecimalFormat("###0"); 
		MaskFormatter        f_nazpod        = new MaskFormatter("****************************************");  
		DecimalFormat        f_sifras        = new DecimalFormat("###0");	
		MaskFormatter        f_nazivs        = new MaskFormatter("****************************************");	
		DecimalFormat        f_redbr         = new DecimalFormat("##0");	
		DecimalFormat        f_dali_rj       = new DecimalFormat("0");
		DecimalFormat        f_oznaka        = new DecimalFormat("0");
		DecimalFormat        f_rj            = new DecimalFormat("###0"); 
		// The mask of 8 or 6 asterisks fixes how many characters the account field accepts;
		// ctrl_konto checks the same length again before saving.
		MaskFormatter        f_konto         = new MaskFormatter("********"); if(w_konto8    == 0)
		                                                            f_konto    = new MaskFormatter("******");
     	MaskFormatter        f_shema         = new MaskFormatter("****************************************");
		w_rj                 = new JFormattedTextField(f_rj);		    
		w_poduzece     		 = new JFormattedTextField(f_poduzece);
		w_nazpod       		 = new JFormattedTextField(f_nazpod);
		DecimalFormat        f_sifizvor      = new DecimalFormat("####0"); 
		w_sifizvor     		 = new JFormattedTextField(f_sifizvor);
		w_sifras       		 = new JFormattedTextField(f_sifras);
		w_nazivs       		 = new JFormattedTextField(f_nazivs);
		w_redbr        		 = new JFormattedTextField(f_redbr );
		w_konto        		 = new JFormattedTextField(f_konto );
		w_dali_rj      		 = new JFormattedTextField(f_dali_rj);
		w_dali_izvor      	 = new JFormattedTextField(f_dali_rj);
		w_oznaka       		 = new JFormattedTextField(f_oznaka);
		w_formula      		 = new JFormattedTextField();
		w_shema      		 = new JFormattedTextField(f_shema);
	    // Initial values give each formatted field a value of the right type, so getText later
	    // yields parseable digits; for example, the 0 in w_oznaka is read back as "0" by ctrl_all.
	    w_poduzece.setValue(new Integer(p_poduzece));
	    w_nazpod.setValue(new String(""));
	    w_sifras.setValue(new Integer(0));
	    w_nazivs.setValue(new String(""));
	    w_redbr.setValue(new Integer(0));
	    w_konto.setValue(new String("")); 
	    w_dali_rj.setValue(new Integer(0)); 
	    w_dali_izvor.setValue(new Integer(0)); 
	    w_oznaka.setValue(new Integer(0));
	    w_formula.setValue(new String("")); 
	    w_shema.setValue(new String("")); 
	    w_rj.setValue(new Integer(0)); 
	    // Default source code used whenever the row is reset; it fits the five-digit pattern of
	    // f_sifizvor.
	    w_sifizvor.setValue(new Integer(99999));
 	    // Each combo is constructed with the text field it is paired with, and the company and
 	    // year are passed so that its choices match the current company.
 	    Ckontpl     = new Tkontpl_Combo       (w_konto, p_poduzece, p_godina, "2" );
		Cshema      = new InShema_Combo       (w_formula,          15,
			                                  Integer.parseInt(p_poduzece)  );
	    Corgjed     = new Torgjed_Combo       (w_rj,  15, p_poduzece, 50);
        Cizvor       = new Tizvor_Combo   (w_sifizvor,  25, p_poduzece);
	    JLabel l_poduzece  = new JLabel(Fun.Convert("Poduze\u0107e"));
	    JLabel l_nazpod    = new JLabel(Fun.Convert(""));
	    JLabel l_sifras    = new JLabel(Fun.Convert("\u0160ifra sheme "));
	    JLabel l_nazivs    = new JLabel(Fun.Convert("Naziv sheme"));
	    JLabel l_redbr     = new JLabel(Fun.Convert("Red.br"));	
	    JLabel l_konto     = new JLabel(Fun.Convert("Konto"));        
	    JLabel l_dali_rj   = new JLabel(Fun.Convert("Da li RJ"));        
	    JLabel l_oznaka    = new JLabel(Fun.Convert("Dug/Pot"));   
	    JLabel l_formula   = new JLabel(Fun.Convert("Formula"));     

	    l_poduzece.setLabelFor(w_poduzece); 
	    l_nazpod.setLabelFor(w_poduzece);	    
	    l_sifras.setLabelFor(w_sifras);
	    l_nazivs.setLabelFor(w_nazivs);	    
	    l_redbr.setLabelFor(w_redbr);
	    l_konto.setLabelFor(w_konto);
	    l_dali_rj.setLabelFor(w_dali_rj);
	    l_oznaka.setLabelFor(w_oznaka);
	    l_formula.setLabelFor(w_formula);
	    l_rj.setLabelFor(w_rj);
	    l_izvor.setLabelFor(w_sifizvor); 
	    
	    
	    w_poduzece.setToolTipText(Fun.Convert("Poduze\u0107e"));
	    w_nazpod.setToolTipText(Fun.Convert(""));
	    w_sifras.setToolTipText(Fun.Convert("\u0160ifra sheme knji\u017eenja"));
	    w_nazivs.setToolTipText(Fun.Convert("Naziv sheme knji\u017eenja"));
	    w_redbr.setToolTipText(Fun.Convert("Redni broj unutar sheme"));
	    w_konto.setToolTipText(Fun.Convert("Konto"));
	    w_dali_rj.setToolTipText(Fun.Convert("Da li se unosi RJ za shemu (ovisi o kontnom planu)"));
	    w_oznaka.setToolTipText(Fun.Convert("Ozanak dugovno/potra\u017eno"));
	    w_formula.setToolTipText(Fun.Convert("Formula"));
	    w_rj.setToolTipText(Fun.Convert("Organizacijska jedinica za koju radimo"));
	    w_sifizvor.setToolTipText(Fun.Convert("Vrste izvora"));
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));      
		w_sifras.setValue(new Integer(p_shema));      
		// For an existing scheme the code and name cannot be changed, so every row saved here
		// belongs to that scheme.
		if( p_shema > 0) { w_sifras.setEditable(false); 
		                   w_nazivs.setEditable(false);  
		}			
		// Company, its name, the ordinal and the org-unit flag are display-only; the ordinal comes
		// from citaj_broj_stavke, and the flag comes from the account lookup.
		w_poduzece.setEditable(false);  
		w_nazpod.setEditable(false);
		w_redbr.setEditable(false);
		w_dali_rj.setEditable(false);

		// The org-unit and source inputs stay hidden until an account whose dali_rj or dali_izvor
		// flag is 1 has been looked up.
		l_rj.setVisible(false);
		w_rj.setVisible(false); 
		Corgjed.setVisible(false);
		l_izvor.setVisible(false);
		w_sifizvor.setVisible(false); 
		Cizvor.setVisible(false);

		
		w_poduzece.setColumns(2); 
		w_nazpod.setColumns(20);	    
		w_sifras.setColumns(3);
		w_nazivs.setColumns(40);	    
		w_redbr.setColumns(2);
		w_konto.setColumns(5);
		w_dali_rj.setColumns(1);
		w_oznaka.setColumns(1);
		w_formula.setColumns(20);
		w_rj.setColumns(3);                          
		w_sifizvor.setColumns(3);
		
		poruka             = new JLabel(" ");	                               
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		
		linija             = new JLabel("_______________________________________________________________________________________________________");  
		linija.setHorizontalAlignment(JLabel.CENTER);
		linija.setForeground(Color.black.darker());
		linija1            = new JLabel("_______________________________________________________________________________________________________");  
		linija1.setHorizontalAlignment(JLabel.CENTER);
		linija1.setForeground(Color.black.darker());
		
		// The company field never keeps focus; it forwards focus to the account when the scheme is
		// fixed, and otherwise to the scheme code.
		w_poduzece.addFocusListener( new  FocusAdapter()  {public void focusGained(FocusEvent e) 
	       {if(p_shema > 0) w_konto.requestFocus();
	        else            w_sifras.requestFocus();
	        } });
	
		// Validation runs when focus enters the scheme code; if ctrl_sifras fails, focus is
		// requested back so the user cannot move on.
		w_sifras.addFocusListener( new  FocusAdapter()  {public void focusGained(FocusEvent e) 
	       {
	        System.out.println("-sifra sheme lost");
	        if(! ctrl_sifras()) w_sifras.requestFocus();
	        } });

		// One Klikni instance listens on the account field and on the first child component of the
		// source combo; it acts only on mouse release, refreshing the account flags and
		// visibility.
		Klikni mis          = new Klikni(); 
		w_konto.addMouseListener(mis);
		Cizvor.getComponent(0).addMouseListener(mis);
		// Entering the name field first re-checks the scheme code, which also fills the name when
		// an existing scheme is found.
		w_nazivs.addFocusListener( new  FocusAdapter()  {public void focusGained(FocusEvent e) 
	       {
	        System.out.println("-nazivs gained");
	        if(! ctrl_sifras()) w_sifras.requestFocus();
	        } });
		// Leaving the name checks the code first and then the name, so focus returns to whichever
		// field failed first.
		w_nazivs.addFocusListener( new  FocusAdapter()  {public void focusLost(FocusEvent e) 
	       {
	        System.out.println("-sifra sheme");
	        if(! ctrl_sifras()) w_sifras.requestFocus();
	        else if(! ctrl_nazivs()) w_nazivs.requestFocus();
	        } });
		// The ordinal is computed, not typed, so focus skips straight to the account.
		w_redbr.addFocusListener( new  FocusAdapter()  {public void focusGained(FocusEvent e) 
	       {w_konto.requestFocus(); } });
		// Reaching the flag field validates the account through ctrl_konto, which also refreshes
		// both flags, then jumps to the debit/credit mark.
		w_dali_rj.addFocusListener( new  FocusAdapter()  {public void focusGained(FocusEvent e) 
	       {
	        System.out.println("-sifra sheme");
	        if(! ctrl_konto()) w_konto.requestFocus();
	        else w_oznaka.requestFocus();
	        } });
		// On leaving the account, citaj_konto refreshes both flags from tkontpl; a flag of 1 shows
		// its row of inputs, and 0 hides it. For example, an account with dali_rj 1 and dali_izvor
		// 0 shows the org-unit field and combo but not the source.
		w_konto.addFocusListener( new  FocusAdapter()  {public void focusLost(FocusEvent e) 
	       {  citaj_konto(); 
	       if(Integer.parseInt(w_dali_rj.getText().trim())== 1)
	                         {l_rj.setVisible(true);
	    	                   w_rj.setVisible(true);
	    	                  Corgjed.setVisible(true);
	    	                }
	      	    else          {l_rj.setVisible(false);
	    	                   w_rj.setVisible(false); 
	    	                  Corgjed.setVisible(false);
	      	                }
	       if(Integer.parseInt(w_dali_izvor.getText().trim())== 1)
            {l_izvor.setVisible(true);
       	    w_sifizvor.setVisible(true);
             Cizvor.setVisible(true);
           }
	        else          
	         {l_izvor.setVisible(false);
		    w_sifizvor.setVisible(false); 
		     Cizvor.setVisible(false);
	       }
	       } });
	
			// Same refresh as for the account field, triggered when the account combo's first
			// child loses focus, so picking from the combo updates visibility too.
			Ckontpl.getComponent(0).addFocusListener( new  FocusAdapter()  {public void focusLost(FocusEvent e) 
	       {  citaj_konto(); 
	       if( Integer.parseInt(w_dali_rj.getText().trim())== 1)
			                {l_rj.setVisible(true);
			    	         w_rj.setVisible(true); 
			    	        Corgjed.setVisible(true);	  
			               }
			 else              {l_rj.setVisible(false);
			    	          w_rj.setVisible(false); 
			    	         Corgjed.setVisible(false);
                           }
	   if(Integer.parseInt(w_dali_izvor.getText().trim())== 1)
       {l_izvor.setVisible(true);
	    w_sifizvor.setVisible(true);
	     Cizvor.setVisible(true);
       }
      else          
  	   {l_izvor.setVisible(false);
  	   w_sifizvor.setVisible(false); 
  	    Cizvor.setVisible(false);
  	   }
	           } });
	   
	    // The table model is a fixed wbrojac-by-9 array of blanks; rows are written in place with
	    // setValueAt instead of being added, and cells cannot be edited directly.
	    Object[][] stats   = getFileStats();    
	    jt = new JTable(stats, titles)   {
	    	
	    	public boolean  isCellEditable(int rowIndex, int mColIndex)
	    	              {return  false;}

	    	      };
	
	    jt.setAutoResizeMode (javax.swing.JTable.AUTO_RESIZE_OFF);
		jt.setSelectionBackground(new Color(221,255,242));
		// Row selection is off and cell selection is on, so clicking any cell still gives
		// getSelectedRow the row that Ispravak reads.
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);  //important
		jt.setCellSelectionEnabled(true);    // important
        Font                       pomfont = new Font("Dialog",   1, 15); 
        jt.getTableHeader().setFont(  pomfont         );
	    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	    // Every column gets the same multi-line header renderer.
	    Enumeration     enum1 = jt.getColumnModel().getColumns();
	    while (enum1.hasMoreElements())
	          ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);   
	    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(200);           
	    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(6).setPreferredWidth(220); 
	    jt.getColumnModel().getColumn(7).setPreferredWidth(50); 
	    jt.getColumnModel().getColumn(8).setPreferredWidth(50); 

	    // Ordinal and account are right-aligned, and the two 0/1 flag columns are centred.
	    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
	    right.setHorizontalAlignment(SwingConstants.RIGHT);
	    DefaultTableCellRenderer centar  = new DefaultTableCellRenderer();
	    centar.setHorizontalAlignment(SwingConstants.CENTER);	    
	    
	    TableColumn c0 = jt.getColumnModel().getColumn(0);  
	    c0.setCellRenderer(right);
	    TableColumn c1 = jt.getColumnModel().getColumn(1);  
	    c1.setCellRenderer(right);
	    TableColumn c3 = jt.getColumnModel().getColumn(3);  
	    c3.setCellRenderer(centar);
	    TableColumn c4 = jt.getColumnModel().getColumn(4);  
	    c4.setCellRenderer(centar);

         
	    JScrollPane jsp  = new JScrollPane(jt);

		JPanel textControlsPane = new JPanel();
		wok                 = new JButton("OK");
	    JButton wispravak   = new JButton("Ispravak"); 
	    JButton wbrisanje   = new JButton("Brisanje"); 
	    JButton wstavka     = new JButton("Stavka"); 	    
	    JButton wstampa     = new JButton("\u0160tampa");	    
	    JButton wcancel     = new JButton(Fun.Convert("Clear"));
	    JButton whelp       = new JButton(Fun.Convert("Pomo}"));	    	    
        JButton wtest       = new JButton(Fun.Convert("Test"));	 
   	    JButton wkopiraj    = new JButton(Fun.Convert("Kopiraj iz"));	
   	    JButton wkopirajp   = new JButton(Fun.Convert("Kopi god.-1"));	
		wok.setMnemonic(KeyEvent.VK_O);
		wispravak.setMnemonic(KeyEvent.VK_I);
		wbrisanje.setMnemonic(KeyEvent.VK_B);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wtest.setMnemonic(KeyEvent.VK_T);
		wkopiraj.setMnemonic(KeyEvent.VK_K);
		wkopirajp.setMnemonic(KeyEvent.VK_G);

	    wok.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){ 
	    		poruka.setText(" "); 
	                System.out.println("ok-1");
                if(ctrl_all() ) {
	    			poruka.setText(" ");
			        System.out.println("ok-2");
	    			    try {con.setAutoCommit(false);
	    			         if(! ins_data()) throw new Exception(" Greska kod dodavanja  !!"); 
	    			         con.commit();
	    			   }catch (Exception sqle) { try{con.rollback(); 
	    			                                 con.setAutoCommit(true);
	    			                                 System.out.println("rollback");
	    			                                 Fun.ErrDialog(null,sqle.getLocalizedMessage());
	    			                                 }catch (Exception e1){}
	    			    System.out.println("-------izlazima");
	    			    }	
	    			    try {con.setAutoCommit(true);
	    			   }catch (Exception e1){}
	    			 }
	    		}   
	    	} );
	  	   
	   // Ispravak copies the selected table row into the fields through citaj_stavku, which sets
	   // w_ispravak, and then shows or hides the org-unit and source inputs from the copied flags.
	   // With no selection, getSelectedRow is -1 and only a message is shown.
	   wispravak.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){ 
	                poruka.setText(" "); 
	                  int yk = jt.getSelectedRow();
	    		try {if(yk > -1 )
	                        {citaj_stavku(yk);	         
		                     if(Integer.parseInt(w_dali_rj.getText().trim())== 1)
		                                 {l_rj.setVisible(true);
		    	                          w_rj.setVisible(true); 
		    	                         Corgjed.setVisible(true);	  
		                               }
		                 else              {l_rj.setVisible(false);
		    	                          w_rj.setVisible(false); 
		    	                         Corgjed.setVisible(false);
	                                   }
		         if(Integer.parseInt(w_dali_izvor.getText().trim())== 1)
	 	               {l_izvor.setVisible(true);
	        	        w_sifizvor.setVisible(true);
	        	         Cizvor.setVisible(true);
	                    }
             	        else          
	                      {l_izvor.setVisible(false);
	        		      w_sifizvor.setVisible(false); 
	        		       Cizvor.setVisible(false);
                          }
	                }
	    		     else 
	    		       {poruka.setForeground(Color.red);
	        		    poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
	           	       }    	                           
	                }catch (Exception ep){ep.printStackTrace();}
	    		}   
	    	} );
	   // Deletion needs a row loaded into the fields, checked through a non-empty account, and a
	   // confirmation. The delete and renumbering in brisi_stavku run as one transaction, and
	   // after the commit the parent list is refreshed through the static Vp80p01.pomrefresh.
	   wbrisanje.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){ 
           poruka.setText(" ");
 	       try {  if ( w_konto.getText().trim().compareTo("")==0) 
	                 {poruka.setForeground(Color.red);
		              poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
	                 }
 	              else if(Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku  !!! ")))  
 	                {try {con.setAutoCommit(false);
		                  if(! brisi_stavku()) 
		                   throw new Exception(" Greska kod brisanje  !!"); 
		                  con.commit();
		                  if(parent != null)Vp80p01.pomrefresh();
		               }catch (Exception sqle) { try{con.rollback(); 
		             	                             con.setAutoCommit(true);
		             	                             System.out.println("rollback");
		             	                             Fun.ErrDialog(null,sqle.getLocalizedMessage());
		                                            }catch (Exception e1){}
		    	                System.out.println("-------izlazima");
		                       }
    	                try {con.setAutoCommit(true);
	                       }catch (Exception e1){}
    	              }
	         }catch (Exception ep){ep.printStackTrace();}
	   }   
	} );
	   
	  wstavka.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){ 
  
	    	poruka.setText(" ");
	  		if(! w_poduzece.isEditable()) {		   	    
			    String[] par = {"","","","","","","","",""};
			    par[0]       = p_poduzece   ;
			    par[1]       = p_nivo       ;    
			    par[2]       = p_skladiste  ;   
			    par[3]       = p_trgovina   ;   
			    par[4]       = p_godina     ;    
			    par[5]       = p_status     ;  
			    par[6]       = "Vp80p01_3"; 
       	        try {par[6]       = p_operater;
            	     par[7]       = "0";
            	     par[8]       = "";
      	    	     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert(" "));
            	    }catch (Exception ep){ep.printStackTrace();}  
       	  poruka.setText(" ");
	      }
	  else {poruka.setText(" Prije ispravka bilo bi po\u017eeljno unesti temeljnicu ! ");}
		}   
	} );
	  wstampa.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent A){ 
		   String[] par = {"","","","","","","","","","","","",""};
		    par[0]       = p_poduzece   ;
		    par[1]       = p_nivo       ;    
		    par[2]       = p_skladiste  ;   
		    par[3]       = p_trgovina   ;   
		    par[4]       = p_godina     ;    
		    par[5]       = p_status     ;  
		    par[6]       = "Vp80p01_2"; 
 	        try {par[6]       = p_operater;
      	         par[7]       = "4";
      	         par[8]       = "1";	  	       
	             poruka.setForeground(Color.green.darker());
                 poruka.setText(Fun.Convert(" "));
	            }catch (Exception ep){ep.printStackTrace();}  	     
		}   
	} );
	  // Opens Vp80p01_5 for the current scheme code; par[6] first holds a program name and is then
	  // replaced by the operator before the call.
	  wtest.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent A){ 
		   String[] par = {"","","","","","","","","","","","",""};
		    par[0]       = p_poduzece   ;
		    par[1]       = p_nivo       ;    
		    par[2]       = p_skladiste  ;   
		    par[3]       = p_trgovina   ;   
		    par[4]       = p_godina     ;    
		    par[5]       = p_status     ;  
		    par[6]       = "Vp80p01_5"; 
 	        try {par[6]       = p_operater;
      	         par[7]       = w_sifras.getText().trim();
      	         Vp80p01_5.main(par);
	             poruka.setForeground(Color.green.darker());
                 poruka.setText(Fun.Convert(" "));
	            }catch (Exception ep){ep.printStackTrace();}  	     
	    
		}   
	} );
	  // Opens Vp80p01_4 with the current scheme code and name, and passes this frame so the window
	  // that opens has a reference to it.
	  wkopiraj.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent A){ 
		   String[] par = {"","","","","","","","","","","","",""};
		    par[0]       = p_poduzece   ;
		    par[1]       = p_nivo       ;    
		    par[2]       = p_skladiste  ;   
		    par[3]       = p_trgovina   ;   
		    par[4]       = p_godina     ;    
		    par[5]       = p_status     ;  
		    par[6]       = "Vp80p01_4"; 
 	        try {par[6]       = p_operater;
      	         par[7]       = w_sifras.getText().trim();
      	         par[8]       = w_nazivs.getText().trim();
      	         Vp80p01_4.main(par,f1);
	             poruka.setForeground(Color.green.darker());
                 poruka.setText(Fun.Convert(" "));
	            }catch (Exception ep){ep.printStackTrace();}  	     
		}   
	} );  
	  // Opens Vp80p01_7 with the same parameters as the copy button above, also passing this
	  // frame.
	  wkopirajp.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent A){ 
		   String[] par = {"","","","","","","","","","","","",""};
		    par[0]       = p_poduzece   ;
		    par[1]       = p_nivo       ;    
		    par[2]       = p_skladiste  ;   
		    par[3]       = p_trgovina   ;   
		    par[4]       = p_godina     ;    
		    par[5]       = p_status     ;  
		    par[6]       = "Vp80p01_7"; 
 	        try {par[6]       = p_operater;
      	         par[7]       = w_sifras.getText().trim();
      	         par[8]       = w_nazivs.getText().trim();
      	         Vp80p01_7.main(par,f1);
	             poruka.setForeground(Color.green.darker());
                 poruka.setText(Fun.Convert(" "));
	            }catch (Exception ep){ep.printStackTrace();}  	     
		}   
	} );  
	  wcancel.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){ 
	    	
	    	}
	  } );
       
	  // Passes the path helpDirectory/Vp80p01_1.pdf to Fun.run in a one-element array.
	  whelp.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent A){ 
		    String[] ppp         = {"q"};
            ppp[0]               =  helpDirectory+"/"+w_prghelp+".pdf"; 
		  try {Fun.run(ppp);} catch (Exception e) { e.printStackTrace();}	     
			}   
		} );

		// The message label sits in its own panel so the layout can place it above the buttons.
		JPanel por = new JPanel();	    
		por.setLayout(new GridLayout());	       
		por.add(poruka);			
		por.setPreferredSize(new Dimension(  590, 20));

		 // A missing company row or failed query only shows a red message, and the window is still
		 // built.
		 try {w_nazpod.setValue(new String(GetNazpod(p_poduzece,p_godina)));   }	    
	catch(Exception sqle)   
		{poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert("Poduze} ne postoji u TPODUZECE - Fatall error !!!"));
		}
       
        // The scheme code is computed first, because citaj_podatke later filters by it. At this
        // point the table is still blank, so the slot scan stops at row 0 and w_broj_stavke
        // becomes 1.
        citaj_broj_sheme();
        citaj_broj_stavke();
        w_redbr.setValue(new Integer( w_broj_stavke));
 
		// Each XmFormLayout constraint has the form name.edge=other.edge plus or minus an offset,
		// and the names must match the keys given to textControlsPane.add below; form stands for
		// the panel itself.
		String[] constraints = {	
				"l_poduzece.top=form.top+15" ,            "l_poduzece.left=linija.left", 
				"w_poduzece.top=l_poduzece.top",          "w_poduzece.left=w_sifras.left", 
				"w_nazpod.top=l_poduzece.top",            "w_nazpod.left=w_poduzece.right+50",
				
				"l_sifras.top=l_poduzece.bottom+10",      "l_sifras.left=linija.left",                     
				"w_sifras.top=l_sifras.top",              "w_sifras.left=l_sifras.right+20",  
				"w_nazivs.top=l_sifras.top",              "w_nazivs.left=w_nazpod.left", 

				"linija.top=l_sifras.bottom+10",          "linija.hcenter=form.hcenter",
				
				"l_redbr.top=linija.bottom+10",           "l_redbr.left=linija.left",               
		        "l_konto.top=linija.bottom+10",           "l_konto.left=l_redbr.right+20",                   
		        "l_dali_rj.top=linija.bottom+10",         "l_dali_rj.left=Ckontpl.right+20",                     
		        "l_oznaka.top=linija.bottom+10",          "l_oznaka.left=l_dali_rj.right+10",                     
			
				
                "w_redbr.top=l_redbr.bottom+10",          "w_redbr.left=linija.left", 
		        "w_konto.top=l_redbr.bottom+10",          "w_konto.left=w_redbr.right+10", 
		        
		        "Ckontpl.top=l_redbr.bottom+10",          "Ckontpl.left=w_konto.right+10", 
		        "Ckontpl.right=Ckontpl.left+300",
		        
		        "w_dali_rj.top=l_redbr.bottom+10",        "w_dali_rj.left=Ckontpl.right+35", 
		        "w_oznaka.top=l_redbr.bottom+10",         "w_oznaka.left=w_dali_rj.right+35",

		        
  		        "l_rj.top=w_redbr.bottom+10",            "l_rj.left=linija.left", 
  		        "w_rj.top=l_rj.top",                     "w_rj.left=l_rj.right+5", 
  		        
		        "Corgjed.top=w_redbr.bottom+10",         "Corgjed.left=w_rj.right+5", 
		        "Corgjed.right=Ckontpl.right",
		        
		        "l_izvor.top=w_redbr.bottom+10",        "l_izvor.left=Corgjed.right+15", 
		        "w_sifizvor.top=l_izvor.top",         "w_sifizvor.left=l_izvor.right+5", 
		        "Cizvor.top=l_izvor.top",             "Cizvor.left=w_sifizvor.right+5", 
		        
		        "w_formula.top=w_rj.bottom+10",           "w_formula.left=linija.left",          
		        "w_formula.right=Ckontpl.right",
			
                "Cshema.top=w_rj.bottom+10",              "Cshema.left=w_formula.right+20",  

                "jsp.top=linija.bottom+130",                "jsp.left=form.left", 
                "jsp.right=form.right",                     "jsp.bottom=por.top-10",
		        
		        "por.bottom=wcancel.top-4",               "por.hcenter=form.hcenter",


		        "wok.bottom=form.bottom-8",               "wok.left=form.left+100",
		        "wispravak.bottom=form.bottom-8",         "wispravak.top=wok.top",          "wispravak.left=wok.right+4",
		        "wbrisanje.bottom=form.bottom-8",         "wbrisanje.top=wok.top",          "wbrisanje.left=wispravak.right+4",
		        "wstampa.bottom=form.bottom-8",           "wstampa.top=wbrisanje.top",      "wstampa.left=wbrisanje.right+4",
		        "wcancel.bottom=wok.bottom",              "wcancel.top=wok.top",            "wcancel.left=wstampa.right+4",
		        "whelp.bottom=wcancel.bottom",            "whelp.top=wcancel.top",          "whelp.left=wcancel.right+4",
                "wtest.bottom=wcancel.bottom",            "wtest.top=wcancel.top",          "wtest.left=whelp.right+4",
                "wkopiraj.bottom=wcancel.bottom",         "wkopiraj.top=wcancel.top",       "wkopiraj.left=wtest.right+4",
                "wkopirajp.bottom=wkopiraj.bottom",       "wkopirajp.top=wkopiraj.top",     "wkopirajp.left=wkopiraj.right+4", 
		};
		// Debug output of the form layout is switched off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_poduzece"  , l_poduzece);
		textControlsPane.add("w_poduzece"  , w_poduzece);
		textControlsPane.add("w_nazpod"    , w_nazpod);
		textControlsPane.add("l_sifras"    , l_sifras);		
		textControlsPane.add("w_sifras"    , w_sifras);		
		textControlsPane.add("w_nazivs"    , w_nazivs);			
		textControlsPane.add("linija"      , linija);

		textControlsPane.add("l_redbr"     , l_redbr);		
		textControlsPane.add("l_konto"     , l_konto);
		textControlsPane.add("l_dali_rj"   , l_dali_rj);
		textControlsPane.add("l_oznaka"    , l_oznaka);
		
		
		
		textControlsPane.add("l_rj"        , l_rj);
		textControlsPane.add("w_rj"        , w_rj);
		textControlsPane.add("Corgjed"     , Corgjed); 
        textControlsPane.add("l_izvor"        , l_izvor);
		textControlsPane.add("w_sifizvor"        , w_sifizvor);
		textControlsPane.add("Cizvor"     , Cizvor); 
		
		textControlsPane.add("w_redbr"     , w_redbr);		 
		textControlsPane.add("w_konto"     , w_konto);
		textControlsPane.add("Ckontpl"     , Ckontpl);
		textControlsPane.add("w_dali_rj"   , w_dali_rj);
		textControlsPane.add("w_oznaka"    , w_oznaka);
		
		textControlsPane.add("w_formula"   , w_formula);	
		textControlsPane.add("Cshema"      , Cshema);
		
		textControlsPane.add("jsp"         , jsp);
		textControlsPane.add("por"         , por);
	
		textControlsPane.add("wcancel"     , wcancel);
		textControlsPane.add("whelp"       , whelp);	
		textControlsPane.add("wok"         , wok);
		textControlsPane.add("wstampa"     , wstampa);
		textControlsPane.add("wispravak"   , wispravak);
		textControlsPane.add("wbrisanje"   , wbrisanje);
		textControlsPane.add("wtest"       , wtest);	
        textControlsPane.add("wkopiraj"    , wkopiraj);
        textControlsPane.add("wkopirajp"    , wkopirajp);
		setContentPane(textControlsPane);
	
		// Loads the scheme's saved rows into the table and then recomputes the first free slot;
		// for example, three loaded rows put the first blank at index 3, so the next ordinal shown
		// is 4.
		citaj_podatke();
        citaj_broj_stavke();
        w_redbr.setValue(new Integer( w_broj_stavke));
 
   	}

/**
 * The frame is registered as an ActionListener type, but every button uses its own anonymous
 * listener.
 */
public void actionPerformed(ActionEvent e) {


}  

/**
 * Checks run in order: scheme code, scheme name, then the account, which also refreshes both
 * flags. The debit/credit mark must then be 1 or 2 and the formula must not be blank, and the
 * first failure sets focus and a red message.
 */
private boolean ctrl_all () {
	
  if(! ctrl_sifras())     {return false;}
  if(! ctrl_nazivs())     {return false;}
  if(! ctrl_konto())      {return false;} 
  if((Integer.parseInt(w_oznaka.getText().trim()) != 1) &&
		  (Integer.parseInt(w_oznaka.getText().trim()) != 2))
		  {w_oznaka.requestFocus();
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("Oznaka knji\u017eenja mo\u017ee biti samo 1 ili 2 (dugovno/potra\u017eno) ! "));
		  return false;
	     }
  if(w_formula.getText().trim().length() == 0)
   {w_formula.requestFocus();
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("Unos formule je obavezan !!!"));
		  return false;
  }
		  
	
  return true;
}

/**
 * Looks up the typed account among tkontpl rows with oznaka 2 for the company and year, appending
 * "00" for 6-character entry, so "120100" is queried as "12010000". A match sets the account name
 * and both flags. When nothing matches, the previous flag values are kept and no message is shown.
 */
private void citaj_konto () {	
      int lenght_konto = 8; String w_sufiks = "";
      if(w_konto8 == 0) {
                         lenght_konto = 6;
                         w_sufiks     = "00";
      }
	  try
	    {      String sql = 
		                "select * from tkontpl where       poduzece = ? " + 
		                " and  godina   = ? " +
		                " and  konto    = ? " +
		                " and  oznaka   =  2 ";		               
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	        stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
	        stmt_read.setString(3, w_konto.getText() + w_sufiks);
	        ResultSet rs        = stmt_read.executeQuery();  
		    if(rs.next())
		      {  w_konto_naziv  =     rs.getString("nazkon");
	             w_dali_rj.setValue(new Integer(rs.getInt("dali_rj")));	
	             w_dali_izvor.setValue(new Integer(rs.getInt("dali_izvor")));	
		     } 
		    stmt_read.close();
		}catch (Exception sqle) { sqle.printStackTrace();  
		                          System.out.println(sqle.getMessage());  }
	 
}
/**
 * Unlike citaj_konto, this rejects an account whose trimmed length is not exactly 6 or 8, as
 * chosen by w_konto8, and also rejects one not found in tkontpl. On success it sets the name and
 * both flags, and any exception counts as failure.
 */
private boolean ctrl_konto () {	
  System.out.println("ctrl-konto-"+w_konto.getText());
  int lenght_konto = 8; String w_sufiks = "";
  if(w_konto8 == 0) {
                     lenght_konto = 6;
                     w_sufiks     = "00";
                    }
  System.out.println("kontooooooo-"+ w_konto.getText().trim().length()+'-'+lenght_konto);
  if(w_konto.getText().trim().length() != lenght_konto)
  {w_konto.requestFocus();
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("Konto ima "+lenght_konto+" mjesta."));
   return false;
  }
  try
  {String sql = 
                "select * from tkontpl where       poduzece = ? " + 
                " and  godina   = ? " +
                " and  konto    = ? " +
                " and  oznaka   =  2 ";		               
    System.out.println(sql);
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
    stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
    stmt_read.setString(3, w_konto.getText() + w_sufiks);
    ResultSet rs        = stmt_read.executeQuery();  
    if(! rs.next())
      {w_konto_naziv = ""; 
       poruka.setForeground(Color.red);
  	   poruka.setText(Fun.Convert("Konto ne postoji !! "));
  	   w_konto.requestFocus();
	   stmt_read.close();
	   return false;
     }	 
        w_konto_naziv  =     rs.getString("nazkon");
        w_dali_rj.setValue(new Integer(rs.getInt("dali_rj")));
        w_dali_izvor.setValue(new Integer(rs.getInt("dali_izvor")));	
        System.out.println("Konto-oj-"+w_dali_rj.getText());
	    stmt_read.close();
	  return true;
	  }catch (Exception sqle) { sqle.printStackTrace();  
	                            System.out.println(sqle.getMessage());  
	                            return false; }
	  
	  }
/**
 * Code 0 is refused. If the code already exists for this company and year, its name is copied into
 * the name field, and the check fails only while the name is still editable, which marks a new
 * scheme clashing with an old one. An unused code passes, so a new scheme can start.
 */
private boolean ctrl_sifras() {
	  System.out.println("ctrl shema");
 	 if (Integer.parseInt(w_sifras.getText().trim()) == 0)
	   {w_sifras.requestFocus();
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("Unos \u0161ifre sheme knji\u017eenja je obavezan ! "));
		  return false;
		}
 	try
    {String sql = 
	      "select * from tshema_gk where       poduzece = ? " + 
	      " and godina  = ? " +
	      " and ozkni = 2  "  +
	      " and  sifras   = ? "              ;
	System.out.println(sql);
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
     stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
     stmt_read.setInt(3, Integer.parseInt(w_sifras.getText().trim()));
     ResultSet rs        = stmt_read.executeQuery();  
     if(rs.next())
        {w_nazivs.setValue(new String(rs.getString("nazivs")));
         if(w_nazivs.isEditable()) 
           { poruka.setForeground(Color.red);
  		     poruka.setText(Fun.Convert("Shema ve\u0107 postoji idi kroz mijenjanje !! "));
  		     w_sifras.requestFocus();
  		     stmt_read.close();
  		     return false;
  	      }
       }
      stmt_read.close(); 
 	  return true;}
    catch (Exception sqle) { sqle.printStackTrace();  
                             System.out.println(sqle.getMessage());  
                             return false; }
 }
/**
 * The scheme name must be non-blank after trimming.
 */
private boolean ctrl_nazivs() {
	  System.out.println("ctrl naziv shema-"+w_nazivs.getText()+'-');
 	 if (w_nazivs.getText().trim().compareTo("")==0)
	   {w_nazivs.requestFocus();
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("Unos naziva sheme knji\u017eenja je obavezan ! "));
		  return false;
		}
 	return true;
 }

/**
 * The slot is recomputed while w_ispravak may still be 1, so in correction mode it points at the
 * row being edited. For example, editing ordinal 2 stops the scan at index 1, gives slot 2 and
 * writes table row 1. An existing row is updated only in correction mode and refused otherwise; a
 * missing row is inserted only outside correction mode.
 */
private boolean  ins_data() {
   try {System.out.println("dodajem polja u tabeli-"+w_broj_stavke);
        w_broj_stavke = 0; citaj_broj_stavke();
		String sql = "select * from tshema_gk where         poduzece =  ? " +
                     "  AND   godina   =  ? " +
                     "  and   ozkni = 2  "  +
			         "  AND   sifras   =  ? " +
			         "  AND   redbr    =  ? ";
	    System.out.println("N/A="+sql);	 
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
        stmt_read.setInt(3, Integer.parseInt(w_sifras.getText().trim()));
        stmt_read.setInt(4, Integer.parseInt(w_redbr.getText().trim()));
        ResultSet rs        = stmt_read.executeQuery();  
        if(rs.next())
          {if(w_ispravak == 1)
	          {  if(! upd_sat()) return false; 
	             w_ispravak = 0;
	           }
		   else  {  poruka.setForeground(Color.red);
		            poruka.setText(Fun.Convert("Shema je ve\u0107 unesena idi kroz mijenjanje !"));
		            stmt_read.close();
		            return false;
		         }    
	        } else {
			if(w_ispravak == 0) {if(! ins_sat()) return false;}
			else  {  poruka.setForeground(Color.red);
		              poruka.setText(Fun.Convert("Shema misteriozno nestala !")); 
		           }
		 }  
        System.out.println("zavrsavam insert");	 
        stmt_read.close();	 

      // The saved values are mirrored into table row w_broj_stavke - 1, so the list matches the
      // database without a reload.
      jt.setValueAt(w_redbr.getText()                           ,w_broj_stavke -1,0);
      jt.setValueAt(w_konto.getText()                           ,w_broj_stavke -1,1);
      jt.setValueAt(w_konto_naziv                               ,w_broj_stavke -1,2);
      jt.setValueAt(w_dali_rj.getText()                         ,w_broj_stavke -1,3);  
      jt.setValueAt(w_dali_izvor.getText()                      ,w_broj_stavke -1,4);  
      jt.setValueAt(w_oznaka.getText()                          ,w_broj_stavke -1,5);
      jt.setValueAt(w_formula.getText().trim()                  ,w_broj_stavke -1,6);
      jt.setValueAt(w_rj.getText()                              ,w_broj_stavke -1,7);
      jt.setValueAt(w_sifizvor.getText()                        ,w_broj_stavke -1,8);
	
      // After the first saved row the scheme code and name are locked, so later rows in this
      // session go to the same scheme.
      w_sifras.setEditable(false);
      w_nazivs.setEditable(false);
      // w_ispravak is now 0, so this scan stops at the first blank ordinal and the next row number
      // follows the last filled one.
      citaj_broj_stavke();
 	  
      w_redbr.setValue(new Integer( w_broj_stavke));
      w_konto.setValue(new String("")); 
	  w_dali_rj.setValue(new Integer(0));
	  w_dali_izvor.setValue(new Integer(0));
	  w_oznaka.setValue(new Integer(0));
	  w_formula.setValue(new String("")); 
	  w_shema.setValue(new String("")); 
	  w_rj.setValue(new Integer(0)); 
	  w_sifizvor.setValue(new Integer(99999));
      w_konto.requestFocus();
      l_rj.setVisible(false);
      w_rj.setVisible(false); 
      Corgjed.setVisible(false);
      l_izvor.setVisible(false);
      w_sifizvor.setVisible(false); 
      Cizvor.setVisible(false);
		
        return true;
	       }catch (Exception sqle) { sqle.printStackTrace();  
          System.out.println(sqle.getMessage()); 
          return false; }
	 
}

/**
 * Inserts one scheme row with ozkni fixed at 2. The account gets "00" appended for 6-character
 * entry, and every numeric field is parsed from the field text, so a non-numeric value throws and
 * the method returns false.
 */
private boolean ins_sat() { 
	try{
    	PreparedStatement   stmt  = con.prepareStatement("insert into tshema_gk ( poduzece , godina   , sifras   , nazivs   , redbr    , konto    , dali_rj  , oznaka   , formula  ,  ozkni    ,  dali_izvor,  rj       ,  sifizvor ) values (?,?,?,?,?,?,?,?,?,?,?,?,?)");
    	stmt.setInt(1   ,  Integer.parseInt(p_poduzece));
    	stmt.setInt(2   ,  Integer.parseInt(p_godina));
    	stmt.setInt(3   ,  Integer.parseInt(w_sifras.getText().trim()));    	
    	stmt.setString(4,  w_nazivs.getText().trim());
    	stmt.setInt(5   ,  Integer.parseInt(w_redbr.getText().trim()));
    	if(w_konto8    == 0)
    	stmt.setString(6,  w_konto.getText().trim()+"00");
    	else
      	stmt.setString(6,  w_konto.getText());
    	stmt.setInt(7   ,  Integer.parseInt(w_dali_rj.getText().trim()));
    	stmt.setInt(8   ,  Integer.parseInt(w_oznaka.getText().trim()));
    	stmt.setString(9,  w_formula.getText().trim());
    	stmt.setInt(10,    2);
    	stmt.setInt(11   ,  Integer.parseInt(w_dali_izvor.getText().trim()));   
    	stmt.setInt(12   ,  Integer.parseInt(w_rj.getText()));   
    	stmt.setInt(13,   Integer.parseInt(w_sifizvor.getText()));
        stmt.executeUpdate(); 
        stmt.close();
	    poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");
        return true;
	}catch (Exception sqle) { sqle.printStackTrace();  
                              System.out.println(sqle.getMessage());
                              return false; }
  }

/**
 * Only the account, flags, mark, formula, org unit and source are changed; company, year, scheme
 * code and ordinal form the WHERE key, so a row cannot be moved to another ordinal here.
 */
private boolean upd_sat() { 
try{
    	PreparedStatement   stmt  = con.prepareStatement("update  tshema_gk set  konto    = ? , dali_rj  = ? , oznaka   = ? , formula  = ? , "+ 
    	                                                        " dali_izvor  = ?  , rj  = ?  , sifizvor  = ? "+
                                                                "  where             poduzece =  ? " +
                                                                "  AND   godina   =  ? " +
                                                                "  and   ozkni    = 2 "  +
                                                                "  AND   sifras   =  ? " + 
                                                                "  AND   redbr    =  ? ");
    	if(w_konto8    == 0)
    	stmt.setString(1,  w_konto.getText().trim()+"00");
    	else
      	stmt.setString(1,  w_konto.getText());
    	stmt.setInt(2   ,  Integer.parseInt(w_dali_rj.getText().trim()));
    	stmt.setInt(3   ,  Integer.parseInt(w_oznaka.getText().trim()));
    	stmt.setString(4,  w_formula.getText().trim());
    	stmt.setInt(5   ,  Integer.parseInt(w_dali_izvor.getText().trim()));   
    	stmt.setInt(6   ,  Integer.parseInt(w_rj.getText()));   
    	stmt.setInt(7,   Integer.parseInt(w_sifizvor.getText()));
    	stmt.setInt(8,   Integer.parseInt(p_poduzece.trim()));
    	stmt.setInt(9,   Integer.parseInt(p_godina.trim()));
    	stmt.setInt(10,  Integer.parseInt(w_sifras.getText().trim()));
    	stmt.setInt(11,  Integer.parseInt(w_redbr.getText().trim()));
        stmt.executeUpdate(); 
        stmt.close();
	    poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci promijenjeni");
            w_ispravak = 0;
        return true;
	}catch (Exception sqle) { sqle.printStackTrace();  
                              System.out.println(sqle.getMessage());
                              return false; }
 }
/**
 * Deletes the row at the shown ordinal, then decreases every higher ordinal of the same scheme by
 * one so the numbering stays contiguous. For example, deleting 2 from 1 to 4 leaves 1, 2 and 3,
 * where the old 3 and 4 become 2 and 3. The caller commits both statements together.
 */
private boolean brisi_stavku() {
	try {PreparedStatement   stmt  = con.prepareStatement("delete from tshema_gk   where             poduzece =  ? " +
            "  AND   godina   =  ? " +
            "  and   ozkni    = 2 "  +
            "  AND   sifras   =  ? " +
            "  AND   redbr    =  ? ");
        stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt.setInt(2, Integer.parseInt(p_godina.trim()));
        stmt.setInt(3, Integer.parseInt(w_sifras.getText().trim()));
        stmt.setInt(4, Integer.parseInt(w_redbr.getText().trim()));
        stmt.executeUpdate(); 
        stmt.close();
        stmt  = con.prepareStatement("update  tshema_gk set  redbr = redbr-1  where             poduzece =  ? " +
            "  AND   godina   =  ? " +
            "  and   ozkni    = 2 " +
            "  AND   sifras   =  ? " +
            "  AND   redbr    >  ? ");
        stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt.setInt(2, Integer.parseInt(p_godina.trim()));
        stmt.setInt(3, Integer.parseInt(w_sifras.getText().trim()));
        stmt.setInt(4, Integer.parseInt(w_redbr.getText().trim()));
           stmt.executeUpdate(); 
           stmt.close();
		   poruka.setForeground(Color.green.darker());
           poruka.setText("Podaci brisani");
           // After the delete the fields are reset, the table is cleared and reloaded from the
           // database, and the next free slot is recomputed for the renumbered rows.
           w_redbr.setValue(new Integer( w_broj_stavke));
           w_konto.setValue(new String("")); 
	       w_dali_rj.setValue(new Integer(0));
	       w_dali_izvor.setValue(new Integer(0));
	       w_oznaka.setValue(new Integer(0));
	       w_formula.setValue(new String("")); 
	       w_shema.setValue(new String("")); 
	       w_rj.setValue(new Integer(0)); 
	       w_sifizvor.setValue(new Integer(99999));
	       clear_table();
	       citaj_podatke();
	       citaj_broj_stavke();
	       w_redbr.setValue(new Integer( w_broj_stavke));
	       w_konto.requestFocus();
		   return true;
       }catch (Exception sqle) { sqle.printStackTrace();  
                   System.out.println(sqle.getMessage());
                   return false; }
 
}

/**
 * Reads the scheme's rows with a left join to tkontpl for the account name; the last condition
 * keeps rows whose account has no match and rows matched to an oznaka 2 entry. Rows are written to
 * table indexes 0, 1, 2 and so on in result order.
 */
private boolean citaj_podatke() {

try {
	    int lenght_konto = 8;
	    if(w_konto8  == 0) lenght_konto =  6; 
	          String sql = 
	              "select   t1.poduzece , "+  
	              " t1.godina   , "+
	              " t1.sifras   , "+
	              " t1.nazivs   , "+ 
	              " t1.redbr    , "+
	              " t1.konto    , "+
	              " t1.dali_rj  , "+
	              " t1.dali_izvor  , "+
	              " t1.oznaka   , "+
	              " t1.formula  , "+
	              " t1.ozkni    , "+
	              " t1.rj    , "+ 
	              " t1.sifizvor    , "+ 
	              " t2.nazkon   "  +   
	              "   from tshema_gk t1   "    +
	              "    left join  tkontpl t2 on  t1.poduzece  = t2.poduzece  and "+
	              "t2.konto = t1.konto  and t1.godina   = t2.godina"+
	              " where   t1.poduzece =  ? " +
	              "  AND   t1.godina   =  ? " +
	              "  and   t1.ozkni = 2 " +
	              "  AND   t1.sifras   =  ? " +
	              "  AND (t2.nazkon is null or t2.oznaka= 2) "          ;
	    System.out.println("citaj_podatke="+sql);
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	    stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
	    stmt_read.setInt(3, Integer.parseInt(w_sifras.getText().trim()));
	    ResultSet rs        = stmt_read.executeQuery();  
        int i = 0;
        while(rs.next())
        {if(i==1) w_nazivs.setValue(new String(rs.getString("nazivs")));
	     jt.setValueAt(rs.getString("redbr")              ,i,0); 
	     // The stored account is cut back to the entry length, so "12010000" is shown as "120100"
	     // when w_konto8 is 0, matching what the user types.
	     jt.setValueAt(rs.getString("konto").substring(0, lenght_konto)  ,i,1);
	     jt.setValueAt(rs.getString("nazkon")             ,i,2);
	     jt.setValueAt(rs.getString("dali_rj")            ,i,3);
	     jt.setValueAt(rs.getString("dali_izvor")         ,i,4);  
	     jt.setValueAt(rs.getString("oznaka")             ,i,5);    
	     jt.setValueAt(rs.getString("formula")            ,i,6);  
	     jt.setValueAt(rs.getString("rj")                 ,i,7);  
	     jt.setValueAt(rs.getString("sifizvor")           ,i,8);   

	     i++;
        }
	    stmt_read.close();
     return true;  
  } catch (Exception sqle) { sqle.printStackTrace();  
	                         System.out.println(sqle.getMessage());
	                         return false; }
}


/**
 * Copies table row p_bst back into the fields. A blank or non-numeric cell throws, the method
 * returns false and w_ispravak stays unchanged, because it is set only after every cell has been
 * parsed.
 */
private boolean citaj_stavku(int p_bst) {

try {
  System.out.println("citam stavku-"+p_bst);
  int i     =  0;
  
  i = Integer.parseInt(jt.getValueAt(p_bst,0).toString());
  w_redbr.setValue(new Integer( i));	  
  w_konto.setValue(new String(jt.getValueAt(p_bst,1).toString()));
   w_dali_rj.setValue(new Integer(Integer.parseInt(jt.getValueAt(p_bst,3).toString())));
   w_dali_izvor.setValue(new Integer(Integer.parseInt(jt.getValueAt(p_bst,4).toString()))); 
  w_oznaka.setValue(new Integer(Integer.parseInt(jt.getValueAt(p_bst,5).toString()))); 
  w_formula.setValue(new String(jt.getValueAt(p_bst,6).toString())); 
  w_rj.setValue(new Integer(Integer.parseInt(jt.getValueAt(p_bst,7).toString())));
  w_sifizvor.setValue(new Integer(Integer.parseInt(jt.getValueAt(p_bst,8).toString())));
  w_ispravak = 1;
  return true;
        }catch (Exception sqle) { sqle.printStackTrace();  
                             System.out.println(sqle.getMessage());
                             return false; }
     }
/**
 * Builds the initial table data with wbrojac rows, putting empty strings in the first seven
 * columns.
 */
private Object[][] getFileStats(){

System.out.println("w_brojac------->>>>"+wbrojac);
Object[][] results     =  new Object[wbrojac][9] ;
int i = 0;
 for (i=0 ; i < wbrojac ; i++)
   { 
    results[i][0]      = "";	  
	results[i][1]      = "";
	results[i][2]      = "";
	results[i][3]      = "";
    results[i][4]      = ""; 
    results[i][5]      = "";
	results[i][6]      = "";	        
   }
 return(results);
}
/**
 * Returns the trimmed company name for the year; both a missing row and a query failure surface as
 * BMException, which the constructor turns into a red message.
 */
private String GetNazpod(String poduzece, String godina) throws BMException {
	  String naziv = "";
	  try {String sql = 
		           "select naziv   from tpoduzece  where        poduzece = ? " +
		          "   and godina   = ? "                                                ;
		        PreparedStatement stmt_read = con.prepareStatement(sql);
		        stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
		        stmt_read.setInt(2, Integer.parseInt(godina.trim()));
		        ResultSet rs        = stmt_read.executeQuery();  
	    	    if(rs.next()) {naziv = Fun.myGetString(rs,"naziv").trim();    }	    
	    	    else {naziv     = "";  
	    	    throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");}
    	        rs.close();
    	        stmt_read.close();
	    	       }catch (Exception sqle) { sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	            throw new BMException(sqle.getMessage());}
		 return(naziv);  
   }

/**
 * Does nothing for an opened scheme. Otherwise it proposes the highest existing code plus one;
 * with no rows, max returns SQL NULL, which getInt reads as 0, so the first code is 1.
 */
private boolean citaj_broj_sheme() {
	  if(p_shema > 0) return true;
	try{
	       String sql =           "select  max(sifras)   from tshema_gk        where poduzece  = "
    		                      +"? and   godina    = ? and   ozkni = 2  "     ;
	       System.out.println(sql);
	       PreparedStatement stmt_read = con.prepareStatement(sql);
	       stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	       stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
	       ResultSet rs        = stmt_read.executeQuery();  
	       if(rs.next())  w_sifras.setValue(new Integer( (rs.getInt(1) + 1)));
	       else           w_sifras.setValue(new Integer(1));	  
		   rs.close();
	       stmt_read.close();
 	       return true; 
	          }catch (Exception sqle) { sqle.printStackTrace();  
	        System.out.println(sqle.getMessage());
            return false; }	
	}
private boolean citaj_broj_stavke() {    // u w_broj_stavke ide prva slobodna stavka (sa jednim vecim indeksom od zadnjeg popunjenog
	int i = 0; int ipart = 0;
	// The scan stops at the first row whose ordinal cell is blank or not a number, or, in
	// correction mode, at the row whose ordinal equals w_redbr. The index found is then raised by
	// one to make the slot one-based.
	w_broj_stavke =  0;
	for (i=0 ; i < wbrojac ; i++)
	   {
		try { 
		        ipart  = Integer.parseInt(jt.getValueAt(i,0).toString());
		    } catch (Exception sqle) {ipart =0; }
		if(ipart == 0){ w_broj_stavke = i; break;}
		if((ipart == Integer.parseInt(w_redbr.getText())) && w_ispravak == 1)
		        {w_broj_stavke = i; break;}
	   }
	 	w_broj_stavke++;
	 	System.out.println("citam broj end-"+i+"-"+ipart+"-"+w_broj_stavke+"-"+jt.getValueAt(i,0).toString());
        poruka.setText(Fun.Convert(" "));
        return true;   
}
/**
 * Blanks the first seven columns of every table row and resets the slot and the correction mode
 * before a reload.
 */
private boolean clear_table() {
	  int i  = 0;
	  w_broj_stavke   = 0;
	  w_ispravak      = 0;
	  for (i=0 ; i < wbrojac ; i++)
	      {
		   jt.setValueAt("",i,0);
		   jt.setValueAt("",i,1); 
		   jt.setValueAt("",i,2);
		   jt.setValueAt("",i,3);
		   jt.setValueAt("",i,4);
		   jt.setValueAt("",i,5);
		   jt.setValueAt("",i,6); 	   
	       }
	  return true;  
	 }

/**
 * Reads the first tchk row for the company and program 'Gk01p01', ordered by the first three
 * columns, and parses its fifth column into w_konto8. With no row, w_konto8 keeps 0 and accounts
 * are entered with 6 characters.
 */
private boolean read_chk_konto() {
	try {String sql = "select * from tchk where  poduzece     = ? "         +
			" and program  = 'Gk01p01' "                                                         +
	        " order by 1,2,3 "; 
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	        ResultSet rs        = stmt_read.executeQuery();  
	        if(rs.next()) w_konto8    = Integer.parseInt(rs.getString(5));
	        rs.close();
	        stmt_read.close();

	       }catch (Exception sqle) { sqle.printStackTrace();  
	        System.out.println(sqle.getMessage());} 
	  return true; 
}



/**
 * Public reload of the row list: clears the inputs and table, reads the rows again, recomputes the
 * next ordinal and locks the scheme name.
 */
public boolean refresh() {	
	try {
	      w_redbr.setValue(new Integer( w_broj_stavke));
	      w_konto.setValue(new String("")); 
	      w_dali_rj.setValue(new Integer(0));
	      w_dali_izvor.setValue(new Integer(0));
	      w_oznaka.setValue(new Integer(0));
	      w_formula.setValue(new String("")); 
	      w_shema.setValue(new String("")); 
	      w_rj.setValue(new Integer(0)); 
	      w_sifizvor.setValue(new Integer(99999));
	       clear_table();
	       citaj_podatke(); 
	       citaj_broj_stavke();
	       w_redbr.setValue(new Integer( w_broj_stavke));
	       w_konto.requestFocus();
	       w_nazivs.setEditable(false);
	       
	}catch (Exception sqle) { sqle.printStackTrace();  
                               System.out.println(sqle.getMessage());  }
	
	return true;
}

/**
 * Right-aligned renderer that formats a Double cell value with the given DecimalFormat pattern and
 * shows null as empty text.
 */
class DecimalRenderer extends DefaultTableCellRenderer {
	    DecimalFormat formatter;
	    DecimalRenderer(String pattern) {this(new DecimalFormat(pattern)); }
	    DecimalRenderer(DecimalFormat formatter) {this.formatter = formatter; setHorizontalAlignment(SwingConstants.RIGHT);}
	    public void setValue(Object value) 
	    {setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));}
}
	  
/**
 * Builds a new window from the same arguments and shows it. On closing, the parent list is
 * refreshed through Vp80p01.pomrefresh, and both the new window's connection and this instance's
 * connection are closed.
 */
public void main_1(String[] args, Vp80p01 prnt) throws ParseException {
		frame = new  Vp80p01_1(args, prnt);
		frame.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				    Vp80p01.pomrefresh ();
				       try { ((Vp80p01_1) frame).con.close();
				             con.close();
			                }catch (Exception sqle) { sqle.printStackTrace();  
                                                      System.out.println(sqle.getMessage());}
			      }
		   }); 
		
	
			//Display the window.
		frame.setVisible(true);
		
	}	
 
/**
 * Entry point used with a parent Vp80p01: constructs one instance, whose main_1 then creates and
 * displays the frame.
 */
public  static void main(String[] args, Vp80p01 prnt) throws ParseException {
                Vp80p01_1 m = new Vp80p01_1( args, prnt); 	
		m.main_1(args, prnt);
	}

/**
 * Mouse handler used for the account field and the source combo; only mouseReleased acts,
 * re-reading the account flags and showing or hiding the org-unit and source inputs the same way
 * as the focus listeners.
 */
private class  Klikni implements MouseListener {
	@Override
	public void mouseClicked(MouseEvent e) {
	}
	@Override
	public void mousePressed(MouseEvent e) {
	}
	@Override
	public void mouseReleased(MouseEvent e) {
		citaj_konto(); 	
	       if(Integer.parseInt(w_dali_rj.getText().trim())== 1)
					    {l_rj.setVisible(true);
				        w_rj.setVisible(true);
				        Corgjed.setVisible(true);
				    	}
		  else        {l_rj.setVisible(false);
			           w_rj.setVisible(false); 
			           Corgjed.setVisible(false); 
	                   }
	       if(Integer.parseInt(w_dali_izvor.getText().trim())== 1)
	            {l_izvor.setVisible(true);
            	w_sifizvor.setVisible(true);
             	Cizvor.setVisible(true);
	            }
	            else
	           {l_izvor.setVisible(false);
	    	    w_sifizvor.setVisible(false); 
	    	    Cizvor.setVisible(false);
	           }
	}
	@Override
	public void mouseEntered(MouseEvent e) {
	}
	@Override
	public void mouseExited(MouseEvent e) {
	}
	
}
}

/*
 * Provides a Swing window for entering, editing and deleting tobrnak rows for one sifrad within
 * the newest brobrad of the company in p_poduzece. The constructor reads settings from IniXml,
 * opens its own JDBC connection, loads the newest tparmobr row through citaj_broj and builds the
 * form around a fixed 999-row table. Choosing a worker runs ctrl_radnik, which fills the table
 * from tobrnak joined with tnaknad. OK runs ctrl_all and then ins_data inside a manual
 * transaction, and ins_data inserts through ins_sat or updates through upd_sat depending on
 * w_ispravak. Ispravak loads a selected row with citaj_stavku, Brisanje deletes with brisi_stavku
 * and reloads, and the table contents, w_ispravak and w_broj_stavke are the state these steps
 * share.
 */
package hr.obradex.od.od10p05;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnacisp_Combo;
import hr.obradex.util.Tnaknada_ComboOd;
import hr.obradex.util.Tradnika_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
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
 * Registers itself as an ActionListener, but its own actionPerformed is empty; each of the seven
 * buttons gets its own anonymous listener in the constructor.
 */
public class Od10p05_1 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi; //kreirajmo format

	public   String    w_prghelp    = "Od10p05_1";
	public   String    helpDirectory = "";
	public   String    databaseDirectory = "";
	public   String    sNameOfPdf        = "";
	public   String    acrobatpath = "";
	public   String    pdfDirectory   = "";
	/**
	 * Connection settings read from the IniXml options in the constructor and used only to open
	 * con.
	 */
	public   String    dbDriver     = "";				
	public   String    dbUrl        = "";
	public   String    dbUser       = "";
	public   String    dbPassword   = "";
	/**
	 * Connection owned by this window: opened in the constructor, left null if opening fails, and
	 * closed by the window listener set up in main_1. Every query and the manual transactions
	 * behind OK and Brisanje run on it.
	 */
	public   Connection con;
	/**
	 * Copied from args[0] to args[6]; p_poduzece is bound with Integer.parseInt into every query
	 * in this class, so it must hold an integer.
	 */
	public   String    p_poduzece  = "0" ;
	public   String    p_nivo      = "0" ;
	public   String    p_skladiste = "0" ;
	public   String    p_trgovina  = "0" ;
	public   String    p_godina    = "0" ;
	public   String    p_status    = "0" ;
	public   String    p_operater  = "" ;
	public   int       p_temelj    = 0   ;
	public   int       p_si        = 0   ;
	public   int       p_konto     = 0   ;
	public   int       w_stavka    = 0   ;
	/**
	 * Set from the mjezad column each time ctrl_radnik finds the worker in tradniko.
	 */
	public   int       wmjezad     = 0   ;

	public   String    p_datumk           = "";
	/**
	 * Replaced by the dateFormat option in the constructor; the date fields, the date columns
	 * written by ctrl_radnik and the Str2Date parsing in ins_sat, upd_sat and citaj_stavku all use
	 * it, so table text can be parsed back with the same pattern.
	 */
	public   String    dateFormat         = "dd/MM/yyyy";
	String    stdateFormat    = "dd.MM.yyyy";
	String    in_out = "";

	/**
	 * Only ever incremented, so the inactive-worker dialog in ctrl_radnik appears at most once for
	 * this window.
	 */
	private int brojac_msg = 0;
 
	JLabel     poruka,linija,linija1;
	public String werrmsg      = "";
 	public JFormattedTextField  w_poduzece     ; 
 	public JFormattedTextField  w_nazpod       ; 
 
 	public JFormattedTextField  w_brobrad      ; 
 	public JFormattedTextField  w_nazobr       ; 
 	public JFormattedTextField  w_sifrad       ; 
 	public JFormattedTextField  w_sifvrsat     ; 	
 	public JFormattedTextField  w_brsat        ; 	
 	public JFormattedTextField  w_nacinisp     ; 	
 	public JFormattedTextField  w_datumod      ; 
 	public JFormattedTextField  w_datumdo      ; 
 
  public JFrame     frame;
  public Tnaknada_ComboOd        Cvrsat;
  public Tradnika_Combo         Cradniko;
  public Tnacisp_Combo          Cnacinisp;
  
  /**
   * Field and combo for the bound sifvrsat value; ctrl_naknada enables them only when the chosen
   * tnaknad row has sifprine 12, ctrl_all checks the value only while the field is enabled, and
   * ins_sat and upd_sat store it in the sifvrsat column.
   */
  public   Tvrsat_Combo_obr   Cvrsat_obr;
  public   JFormattedTextField  w_sifvrsat_obr     ; 	

  
  Od10p05              parent ;
  Od10p05_1            f1;
 
  
  /**
   * Read-only grid of the worker's rows; ins_data, citaj_stavku and brisi_stavku address it by row
   * index.
   */
  private JTable    jt;         // polje za prikaz
  /**
   * Fixed row count of the table; getFileStats, clear_table and citaj_broj_stavke all loop from 0
   * to this bound.
   */
  public  int       wbrojac     = 999;   //broj    redova
  /**
   * Row index that ins_data writes to, chosen by citaj_broj_stavke and reset to 0 by clear_table.
   */
  public  int       w_broj_stavke= 0;
  public  int       i_ozv        = 0;

  /**
   * Filled by citaj_broj from the newest tparmobr row; datobr decides the default date range.
   */
  public  int       insert_brojobr  = 0;   //broj obrade koji unosimo
  public  int       godobr          = 0;   //godina obrade koji unosimo
  public  int       mjeobr          = 0;   //mjesec obrade koji unosimo
  public  Date      datobr          = null;//datum obrade koji unosimo

  /**
   * 0 while entering a new row, 1 after citaj_stavku loads a row for editing; ins_data branches on
   * it, and both an update in ins_data and clear_table set it back to 0.
   */
  public  int         w_ispravak    = 0;
/**
 * Final field assigned only after citaj_broj has run, so during construction protect_data finds it
 * still null and checks for that.
 */
final JButton wok;

  /**
   * Six headings, so the table has six columns; indices 0 to 5 are used throughout for code, name,
   * amount, start date, end date and nacinisp.
   */
  String[] titles =                    //naslovi u tabeli
	  { "Šifra","Naziv naknade", "Iznos","Od","Do","Način isplate"};
 
	/**
	 * Expects at least args[0] to args[6]; args[7] may carry a worker code to preselect. The
	 * connection is opened before any query, and citaj_broj runs before the buttons exist, so its
	 * locking outcome is carried to wok through the editability of w_brobrad.
	 */
	public Od10p05_1(String[] args,Od10p05 prnt  ) throws ParseException  
	{
		super.setTitle("Unos naknada po radniku");
		                      p_poduzece       = args[0]; 
		                      p_nivo           = args[1]; 
		                      p_skladiste      = args[2];                  // primljeni argumenti
		                      p_trgovina       = args[3];                  // primljeni argumenti
		                      p_godina         = args[4];                  // primljeni argumenti
		                      p_status         = args[5];                  // primljeni argumenti
			                  p_operater       = args[6]; 
			       f1                          = this;
			       parent                      = prnt;

	// A failed load is only printed; the get calls below then fall back to their defaults.
	try {IniXml.IniXml();
	} catch (Exception ep) {	ep.printStackTrace();	}
	
    // Missing options become N/A, except dateFormat, which falls back to dd/MM/yyyy.
    helpDirectory       = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver            = IniXml.opcije.get("dbDriver","N/A");
    dbUrl               = IniXml.opcije.get("dbUrl","N/A");
    dbUser              = IniXml.opcije.get("dbUser","N/A");
    dbPassword          = IniXml.opcije.get("dbPassword","N/A");
    dateFormat          = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


	try
	{
		String databaseDriverName = dbDriver;
		// Loads the configured driver class before DriverManager is asked for a connection; any
		// failure is only printed and con stays null, so later queries throw inside their own try
		// blocks.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);                // povezivanje na zadanu bazu  

	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	} 

		// Fixed window size, then centered on screen by Fun.center.
		setSize(600, 600);
		  Fun.center(this);
 		try {in_out =
	                Fun.GetCheck(con,p_poduzece,"Gk23p01_103" ,"PODUZECE");
 		} catch (Exception e) {	}

	cijeli_brojevi = NumberFormat.getIntegerInstance();
	cijeli_brojevi.setGroupingUsed(false);
	
	// Patterns limit what each field accepts and shows; f_brsat shows two fixed decimals with
	// grouping, using the default locale's symbols.
	DecimalFormat  f_poduzece      = new DecimalFormat("###0");
	MaskFormatter  f_nazpod        =
		new MaskFormatter("****************************************");
	DecimalFormat  f_brobrad       = new DecimalFormat("#####0");
	DecimalFormat  f_sifrad        = new DecimalFormat("###0");
	DecimalFormat  f_sifvrsat      = new DecimalFormat("##0");
	DecimalFormat  f_brsat         = new DecimalFormat(",###,##0.00");
	DecimalFormat  f_nacinisp      = new DecimalFormat("#0");

	  
	  w_poduzece    = new JFormattedTextField(f_poduzece)   ;    
	  w_nazpod      = new JFormattedTextField(f_nazpod)     ;    
 	  w_brobrad     = new JFormattedTextField(f_brobrad)    ;    
 	  w_nazobr      = new JFormattedTextField(f_nazpod  )   ;    
 	  w_sifrad      = new JFormattedTextField(f_sifrad  )   ;    
 	  w_sifvrsat    = new JFormattedTextField(f_sifvrsat) ;    
 	  w_brsat       = new JFormattedTextField(f_brsat)      ;    
	  // Both date fields use the configured dateFormat, the same pattern the table and the insert
	  // and update code rely on.
	  w_datumod     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	  w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
 	  w_nacinisp    = new JFormattedTextField(f_nacinisp) ;    

	  // w_nacinisp starts at 1, and the combo for it is set to index 1 just below so that both
	  // agree.
	  w_poduzece.     setValue  (new Integer (p_poduzece));
	  w_nazpod.       setValue  (new String("")); 
	  w_brobrad.      setValue  (new Integer (0));
	  w_nazobr.       setValue  (new String("")); 
	  w_sifrad.       setValue  (new Integer (0));
	  w_sifvrsat.     setValue  (new Integer (0)); 
	  w_brsat.        setValue  (new Double  (0)); 
	  w_nacinisp.     setValue  (new Integer (1)); 
	  
	  // Each combo is built around its text field; the first child of Cnacinisp is cast to
	  // JComboBox wherever its selection is changed.
	  Cvrsat        = new Tnaknada_ComboOd  (w_sifvrsat,35,p_poduzece);
	  Cradniko      = new Tradnika_Combo   (w_sifrad,35,p_poduzece);
	  Cnacinisp     = new Tnacisp_Combo    (w_nacinisp,10);
	  ((JComboBox)Cnacinisp.getComponent(0)).setSelectedIndex(1);

	   JLabel l_poduzece  = new JLabel(Fun.Convert("Poduzeće"));
	   JLabel l_nazpod    = new JLabel(Fun.Convert(""));
	   JLabel l_brobrad   = new JLabel(Fun.Convert("Broj obrade"));
	   JLabel l_sifrad    = new JLabel(Fun.Convert("Radnik"));
	   JLabel l_sifvrsat  = new JLabel(Fun.Convert("Naknada"));
	   JLabel l_brsat     = new JLabel(Fun.Convert("Iznos"));
	   JLabel l_datumod   = new JLabel("Razdoblje od");
	   JLabel l_datumdo   = new JLabel("do");
	   JLabel l_nacinisp  = new JLabel("Način isplate");

	   
	  l_poduzece.  setLabelFor(w_poduzece);
	  l_nazpod.    setLabelFor(w_poduzece);
	  l_brobrad.   setLabelFor(w_poduzece);
	  l_sifrad.    setLabelFor(w_poduzece);
	  l_sifvrsat.  setLabelFor(w_poduzece);
	  l_brsat.     setLabelFor(w_poduzece);
	  l_datumod.   setLabelFor(w_datumod);
	  l_datumdo.   setLabelFor(w_datumdo);
	  l_nacinisp.  setLabelFor(w_nacinisp);

	  l_poduzece.    setToolTipText(Fun.Convert("Poduzeće"));
	  l_nazpod.      setToolTipText(Fun.Convert(""));
	  l_brobrad.     setToolTipText(Fun.Convert("Broj obrade"));
	  l_sifrad.      setToolTipText(Fun.Convert("Radnik"));
	  l_sifvrsat.    setToolTipText(Fun.Convert("Naknada"));
	  l_brsat.       setToolTipText(Fun.Convert("Iznos"));
	  w_datumod.     setToolTipText("Početak razdoblja obračuna");
	  w_datumdo.     setToolTipText("Završetak razdoblja obračuna");
	  w_nacinisp.    setToolTipText("Oznaka načina isplate");

		  w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		// args[7] is optional here: a missing or non-numeric value is ignored and w_sifrad keeps
		// 0.
		try { 	w_sifrad.setValue(new Integer(Integer.parseInt(args[7])));
		} catch (Exception e) { 			}

	  
	  // Display-only fields are taken out of focus traversal so keyboard entry starts at the
	  // worker code.
	  w_poduzece.setFocusable(false);
	  w_nazpod.setFocusable(false);
	  w_brobrad.setFocusable(false);
	  w_nazobr.setFocusable(false);
	  
	  
	  
	  w_poduzece      .setColumns      (2   );         
	  w_nazpod        .setColumns      (20  );         
	  w_brobrad       .setColumns      (4  ); 
	  w_sifrad        .setColumns      (3   );     
	  w_sifvrsat      .setColumns      (2   );     	  
	  w_brsat         .setColumns      (5   );     	  
	  w_nacinisp      .setColumns      (2   );     	  
	  w_datumod       .setColumns      (8   );     
	  w_datumdo       .setColumns      (8   );    

	 
	  
	  
	  poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground ( Color.green.darker());

	  linija = new JLabel("_________________________________________________________________________");  // crtica
	   linija.setHorizontalAlignment(JLabel.CENTER);
	   linija.setForeground ( Color.black.darker());		

	  linija1 = new JLabel("_________________________________________________________________________");  // crtica
	   linija1.setHorizontalAlignment(JLabel.CENTER);
	   linija1.setForeground ( Color.black.darker());		
	   
	   // Must run before the focus listeners and the table are set up: it fills w_brobrad,
	   // w_nazobr and the default date range, or locks the form through protect_data when there is
	   // no tparmobr row or the newest one has statobr 1.
	   citaj_broj();       //pripremimo obradu i brojeve polja
	  	   
		  // vezane sati za JOPPD 

	  w_sifvrsat_obr     = new JFormattedTextField(f_sifvrsat) ;    
  	  w_sifvrsat_obr    .setToolTipText(Fun.Convert("Vezani sati za JOPPD obrazac- obavezan unos ako je šifra za joppd u naknadama =12"));
  	  w_sifvrsat_obr    .setValue(new Integer  (0)) ;    
  	  w_sifvrsat_obr    .setColumns(2);
	  JLabel l_sifvrsat_obr  = new JLabel(Fun.Convert("Vezani sati"));
	  // The combo also receives this frame through f1.
	  Cvrsat_obr    = new Tvrsat_Combo_obr  (w_sifvrsat_obr,35,p_poduzece,f1);
	                   // Starts disabled; ctrl_naknada enables it only for tnaknad rows with
	                   // sifprine 12.
	                   w_sifvrsat_obr.setEnabled(false);
	  		  Cvrsat_obr.getComponent(0).setEnabled(false);
	   
	   
	   
	   // Any focus arriving at the company field is passed on to the worker field.
	   w_poduzece.addFocusListener(new FocusAdapter () {	public void focusGained(FocusEvent e)
			{
				w_sifrad.requestFocus();			}});
	
	   // The else belongs to the inner if: a code above 0 that passes ctrl_radnik moves focus to
	   // w_sifvrsat, one that fails sends it back to w_sifrad, and a code of 0 does nothing.
	   w_sifrad.  addFocusListener(new FocusAdapter () {	public void focusGained(FocusEvent e)
	                            { 
		                    	      System.out.println("-VRSTA SATIIIIII");
		                    		  if (Integer.parseInt( w_sifrad.getText())>0)		
		                    			  if  (ctrl_radnik())	
		                    		           w_sifvrsat.requestFocus();			 
		                    		  else
		                    			  w_sifrad.requestFocus();
		                      }});

	   // Whenever the code field gains focus the worker is checked again and the table is refilled
	   // from tobrnak; on failure focus is sent back to w_sifrad.
	   w_sifvrsat.addFocusListener(new FocusAdapter () {	public void focusGained(FocusEvent e)
	                            {	                  
		                    		  if  (ctrl_radnik())	
		                    		           w_sifvrsat.requestFocus();			 
		                    		  else
		                    			  w_sifrad.requestFocus();
		                      }});
	   w_sifvrsat.addFocusListener(new FocusAdapter () {	public void focusGained(FocusEvent e)
	                            {	                  
	                      }});

	   // Runs when the amount field gains focus, after the code is chosen: ctrl_naknada enables or
	   // disables the bound sifvrsat field, and ctrl_vrsat fills nacinisp from tnaknad unless a
	   // row is being edited.
	   w_brsat   .addFocusListener(new FocusAdapter () {	public void focusGained(FocusEvent e)
                            {	                  
		                    	   ctrl_naknada();
	                    		   ctrl_vrsat();
	                      }});


	   
	   
	   
	   
		// Starts with 999 blank rows from getFileStats; the override makes every cell read-only,
		// so rows change only through setValueAt in this class.
		Object[][] stats = getFileStats();         
		jt = new JTable(stats, titles)      // kreiramo tabelu
	    { public boolean isCellEditable(int rowIndex, int mColIndex)
	      {  return false;      }
		    	};                    
		
	
		// With auto-resize off, the preferred widths below hold and the pane scrolls sideways when
		// they exceed its width.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);   // da moze biti sirka 1000
		jt.setSelectionBackground (new Color (221,255 ,242));
	
		// Single-cell selection; Ispravak and Brisanje read the row of the selected cell through
		// getSelectedRow.
		jt.setRowSelectionAllowed(false);


		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(true);		           

	       Font pomfont = new Font("Dialog", Font.BOLD, 15);
		    jt.getTableHeader().setFont (pomfont);

		// One shared multi-line renderer is set on the header of every column.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();   //kreiramo objekt
		Enumeration columns = jt.getColumnModel().getColumns();           
		while (columns.hasMoreElements())
		{((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);  }
		
		// Preferred widths for the six columns, 850 pixels in all.
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(370);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(120);

		
		// Code, amount and nacinisp are right-aligned, the two date columns centered.
		DefaultTableCellRenderer right  = new DefaultTableCellRenderer();
			         right .setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		         centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

			         
		TableColumn col0 = jt.getColumnModel().getColumn(0);col0.setCellRenderer(right);
		TableColumn col2 = jt.getColumnModel().getColumn(2);col2.setCellRenderer(right);
		TableColumn col3 = jt.getColumnModel().getColumn(3);col3.setCellRenderer(centar);
		TableColumn col4 = jt.getColumnModel().getColumn(4);col4.setCellRenderer(centar);
		TableColumn col5 = jt.getColumnModel().getColumn(5);col5.setCellRenderer(right);

			     
		JScrollPane jsp = new JScrollPane(jt); 

		JPanel textControlsPane = new JPanel();  // panel

		
		wok       = new JButton("OK");
		// citaj_broj ran before wok existed, so protect_data could not disable it; a non-editable
		// w_brobrad shows that the form was locked and OK is disabled here instead.
		if (!w_brobrad.isEditable()) wok.setEnabled(false);
		JButton wispravak   = new JButton("Ispravak");
		JButton wbrisanje   = new JButton("Brisanje");
		JButton wstavka     = new JButton("Stavka");
		JButton wstampa     = new JButton("Štampa");
		JButton wcancel     = new JButton(Fun.Convert("Clear"));
		JButton whelp       = new JButton(Fun.Convert("Pomo}"));
		wok     .setMnemonic('O');
		wispravak.setMnemonic('I');
		wbrisanje.setMnemonic('B');
		wstampa  .setMnemonic('P');
		wcancel .setMnemonic('C');
		whelp   .setMnemonic('H');
		
		
		
		// Saves the entered row: validation first, then insert or update in one transaction.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)  {               
				poruka.setText(" "); 
	    		// Nothing is written unless every check in ctrl_all passes; ctrl_all sets its own
	    		// message and focus on failure.
	    		if(ctrl_all())
	    		     { poruka.setText(" "); 
				         try 
	                     { con.setAutoCommit( false );
	                	        // ins_data catches its own exceptions and returns false, so this
	                	        // throw is the path by which its failures reach the rollback
	                	        // below.
	                	        if (! ins_data() )      
      	                     throw new Exception (" Greska kod dodavanja  !!");
	                     	con.commit(); 
	                	 }               
	                 catch (Exception sqle)       
	             	   { try 
	             	     { con.rollback( );  
					         con.setAutoCommit( true );
					         System.out.println("rollback");
		 	                Fun.ErrDialog(null,sqle.getLocalizedMessage());
	             	     } catch (Exception e1) {					}
	             	  }
	                 // Autocommit is turned back on whether the commit succeeded or the rollback
	                 // ran.
	                 try {         con.setAutoCommit( true );	   
	                 } catch (Exception e1) {					}
	          }
			}
		}      
	  );	  // end of wok.addActionListener 	
		
		
	 

		
		// Loads the selected row into the fields for editing.
		wispravak.addActionListener( new ActionListener () 
		{
			public void actionPerformed (ActionEvent e)
			{
				poruka.setText(" ");
				// getSelectedRow gives -1 when no cell is selected, which shows a message instead.
				int yk = jt.getSelectedRow();	

				try 
				{			
					if (yk>-1) citaj_stavku(yk);
					else {poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));} 
				} catch (Exception ep)
				{
					ep.printStackTrace();
				}
	
			}
		});

		
		// Deletes the selected row after confirmation, inside a transaction, then rebuilds the
		// table from the database.
		wbrisanje.addActionListener( new ActionListener () 
		{
			public void actionPerformed (ActionEvent e)
			{	poruka.setText(" ");
				try
				{
				// Row index of the selected cell, or -1 when nothing is selected, which stops with
				// a message.
				int yk = jt.getSelectedRow();	
				if (yk<0){poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("Selektiraj stavku za brisanje")); return;} 
		   
		    	// The delete runs only if the yes/no dialog returns true.
		    	if( Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku ?")))
		    { 
                            try 
                            { 
                            	// brisi_stavku catches its own exceptions and returns false, so
                            	// the throw is what triggers the rollback.
                            	con.setAutoCommit( false );         if (! brisi_stavku(yk) )      
                             		throw new Exception (" Greska kod brisanje  !!");
                                con.commit();           
                               // The parent list is refreshed only when this window was opened
                               // with a parent.
                               if (parent != null )Od10p05.pomrefresh();
        	                	 
          	                  w_sifvrsat.setValue	(new Integer  (0)); 
          	                  w_brsat.setValue	(new Double  (0)); 
          	                  w_sifvrsat.requestFocus();
          	                  w_nacinisp.setValue	(new Integer  (1)); 
          	       			  ((JComboBox)Cnacinisp.getComponent(0)).setSelectedIndex(1);
           	                  // The table is cleared before ctrl_radnik refills it, because
           	                  // ctrl_radnik only overwrites the rows it reads plus one blank row
           	                  // after them.
           	                  clear_table() ;
           	                 ctrl_radnik ();
         	                	 
        }                
                        catch (Exception sqle)       
                          {  try        { 
                        	  con.rollback( );  con.setAutoCommit( true ); 
                        	  System.out.println("rollback");
                        	  Fun.ErrDialog(null,sqle.getLocalizedMessage());		
				            } 
                        	  catch(Exception e1){}
				          }          
			                     try   {   con.setAutoCommit( true );	   
                            } catch (Exception e1) {			}
                         }
		    	}
		    	catch (Exception ep)
		    	{
		    		ep.printStackTrace();
		    	}
			}
		});

		
		wstavka.addActionListener( new ActionListener () 
	    {
			public void actionPerformed (ActionEvent e)
			{				poruka.setText(" ");
				if (!w_poduzece.isEditable())
				{
				String [] par = {"","","","","","","","",""};
				
				                   par [0] =  p_poduzece; 
				                   par [1] =  p_nivo; 
				                   par [2] =  p_skladiste;
				                   par [3] =  p_trgovina;
				                   par [4] =  p_godina;
				                   par [5] =  p_status;
				                   par [6] =  "Od10p05_3";
		    	try 		{		
	                                par [6] =  p_operater; 
	                                par [7] =  "0"; 
	                                par [8] =  ""; 
	                    			poruka.setForeground(Color.red);  poruka.setText(Fun.Convert(" "));

		    		         }
		    	catch (Exception ep)
		    	{
		    		ep.printStackTrace();
		    	}
		    	poruka.setText(" ");
     	         } else poruka.setText(" Prije ispravka bilo bi poželjno unesti podatke ! ");

			}
		});

		
		
		wstampa.addActionListener( new ActionListener () 
				
				{

					public void actionPerformed (ActionEvent event)
					{

						String [] par = {"","","","","","","","","","","","",""};
						
					    par [0] =  p_poduzece; 
					    par [1] =  p_nivo; 
					    par [2] =  p_skladiste;
					    par [3] =  p_trgovina;
					    par [4] =  p_godina;
					    par [5] =  p_status;
					    par [6] =  "Od10p05_2";
			    	try 		{		
		                                par [6] =  p_operater; 
		                                par [7] =  "4"; 
		                                par [8] =  "1"; 
				                	     poruka.setForeground(Color.green.darker());  poruka.setText(Fun.Convert(" "));
				                  }
			    	catch (Exception ep)
			    	{
			    		ep.printStackTrace();
			    	}
			            }
				});
		
		
		// Resets the form for a new worker: fields back to defaults, table cleared, worker field
		// and combo unlocked.
		wcancel.addActionListener( new ActionListener ()
    	{
			public void actionPerformed (ActionEvent e)
			{
	           w_sifrad.	setValue	(new Integer  (0)); 
	           w_sifvrsat.	setValue	(new Integer  (0)); 
	           w_brsat.	    setValue	(new Double  (0)); 
	           w_nacinisp.	setValue	(new Integer  (1)); 
			   ((JComboBox)Cnacinisp.getComponent(0)).setSelectedIndex(1);
				           {clear_table(); }
			  Cradniko.getComponent(0).setEnabled(true);
			  Cradniko.getComponent(0).setFocusable(true);
			  w_sifrad.setEditable(true);
			  w_sifrad.setFocusable(true);
	                
			          w_sifrad.	setValue	(new Integer  (0)); 
			  w_sifrad.requestFocus();
			}
		});
		
		
		whelp.addActionListener( new ActionListener () 
				
				{
					public void actionPerformed (ActionEvent event)
					{	
				 			// Help file path is helpDirectory, a slash, w_prghelp and .pdf; a
				 			// helpDirectory of h gives h/Od10p05_1.pdf.
				 			String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				 			try {Fun.run(ppp);} catch (Exception e)
				 			{e.printStackTrace();	}
						}
				});

		
		
		
	
		
			// Leaving the end-date field acts as the last step of entry.
			w_datumdo.addFocusListener(new java.awt.event.FocusAdapter() 
		{
			public void focusLost(java.awt.event.FocusEvent e ) 
			{
				// Commits the typed text into the field value first, because ctrl_all reads both
				// dates through getValue.
				try { w_datumdo.commitEdit(); } catch (ParseException e1) 				{e1.printStackTrace();}
			
				// Then presses OK, so tabbing out of the end date saves the row if ctrl_all
				// passes.
				wok.doClick();
			}
		}       );

		
		
		// Single-cell panel holding the message label poruka.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));
// GetNazpod throws BMException when the company/year row is missing, which is shown here as a red
// message while the window still opens.
try 	{	w_nazpod.setValue(new String(GetNazpod(p_poduzece,p_godina)));
        }
	catch  (Exception sqle)
	{poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("Poduze} ne postji u TPODUZECE - Fatall error !!!"));
	}
	
		// XmFormLayout constraints: each entry ties an edge or center of a named component to an
		// edge of another or of the form, plus an offset. Most labels align on linija.left and
		// most fields on w_brobrad.left.
		String[] constraints = {
		       "l_poduzece.top=form.top+15",
		       "l_poduzece.left=linija.left",
		       "w_poduzece.top=l_poduzece.top",
		       "w_poduzece.left=w_brobrad.left",
		       "w_nazpod.top=l_poduzece.top",  
		       "w_nazpod.left=w_poduzece.right+50",  
           "l_brobrad.top=l_poduzece.bottom+15",
           "l_brobrad.left=linija.left",
           "w_brobrad.top=l_brobrad.top",
           "w_brobrad.left=l_brobrad.right+20",
	       "w_nazobr.top=l_brobrad.top",  
           "w_nazobr.left=w_nazpod.left",
           "l_sifrad.top=l_brobrad.bottom+15",
           "l_sifrad.left=linija.left",
           "w_sifrad.top=l_sifrad.top",
           "w_sifrad.left=w_brobrad.left",
          
	       "Cradniko.top=l_sifrad.top",  
           "Cradniko.left=w_nazpod.left", 
     		       
	       "linija.top=l_sifrad.bottom+10",  
	       "linija.hcenter=form.hcenter",
	       
           "l_sifvrsat.top=linija.bottom+15",
           "l_sifvrsat.left=linija.left",
           "w_sifvrsat.top=l_sifvrsat.top",
           "w_sifvrsat.left=w_brobrad.left",

	       "Cvrsat.top=l_sifvrsat.top",  
           "Cvrsat.left=w_nazpod.left", 
     		       
           "l_brsat.top=l_sifvrsat.bottom+15",
      
           "l_brsat.left=linija.left",
           "w_brsat.top=l_brsat.top",
           "w_brsat.left=w_brobrad.left",

           "l_nacinisp.top=l_brsat.bottom+15",
           "l_nacinisp.left=linija.left",
           "w_nacinisp.top=l_nacinisp.top",
           "w_nacinisp.left=w_brobrad.left",
           "Cnacinisp.vcenter=l_nacinisp.vcenter",
           "Cnacinisp.left=w_nacinisp.right+8",
           "Cnacinisp.right=linija.right",
           
           "l_datumod.top=l_nacinisp.bottom+15",
           "l_datumod.left=linija.left",
           "w_datumod.top=l_datumod.top",
           "w_datumod.left=w_brobrad.left",
           "l_datumdo.top=l_datumod.top",
           "l_datumdo.left=w_datumod.right+20",
           "w_datumdo.top=l_datumdo.top",
           "w_datumdo.left=l_datumdo.right+8",

           "l_sifvrsat_obr.top=l_datumod.bottom+15",
           "l_sifvrsat_obr.left=linija.left",
           "w_sifvrsat_obr.top=l_sifvrsat_obr.top",
           "w_sifvrsat_obr.left=w_brobrad.left",
           "Cvrsat_obr.vcenter=l_sifvrsat_obr.vcenter",
           "Cvrsat_obr.left=w_nacinisp.right+8",
           "Cvrsat_obr.right=linija.right",
           
           "jsp.top=l_sifvrsat_obr.bottom+20",
           "jsp.left=form.left",
           "jsp.right=form.right",
           "jsp.bottom=por.top-10",
			       
		   "por.bottom=wcancel.top-4", 		       
	       "por.hcenter=form.hcenter",
		   
		   "wok.bottom=form.bottom-8", 
		   "wok.left=form.left+35", 
		   
		   "wispravak.bottom=form.bottom-8",
		   "wispravak.top=wok.top",
		   "wispravak.left=wok.right+4",
		   
		   "wbrisanje.bottom=form.bottom-8",
		   "wbrisanje.top=wok.top",
		   "wbrisanje.left=wispravak.right+4",
		   
		   "wstampa.bottom=form.bottom-8",
		   "wstampa.top=wbrisanje.top",
		   "wstampa.left=wbrisanje.right+4",
		   
		   "wcancel.bottom=wok.bottom", 
		   "wcancel.top=wok.top",       
		   "wcancel.left=wstampa.right+4", 

		   "whelp.bottom=wcancel.bottom", 
		   "whelp.top=wcancel.top",       
		   "whelp.left=wcancel.right+4",       
           
		   };


		           	   	           

		
		 // Debug output of the layout is off; the preferred size is only a minimum, since the
		 // frame is set to 600 by 600.
		 XmFormLayout mfm = new XmFormLayout(constraints);
		 mfm.setDebug(false);
		 textControlsPane.setLayout(mfm);
		 textControlsPane.setPreferredSize(new Dimension(300,300));

		 
		                    // The name given with each add must match the names used in the
		                    // constraints, or that component cannot be placed.
		                    textControlsPane.add("l_poduzece",      l_poduzece);
		                    textControlsPane.add("w_poduzece",      w_poduzece);
		                    textControlsPane.add("w_nazpod",        w_nazpod);   
		                    textControlsPane.add("l_brobrad",       l_brobrad);
		                    textControlsPane.add("w_brobrad",       w_brobrad);

		                    textControlsPane.add("w_nazobr",        w_nazobr);   
		                    textControlsPane.add("l_sifrad",        l_sifrad); 
		                    textControlsPane.add("w_sifrad",        w_sifrad);
                            textControlsPane.add("l_sifvrsat",      l_sifvrsat); 
                            textControlsPane.add("w_sifvrsat",      w_sifvrsat); 
                            textControlsPane.add("Cvrsat",          Cvrsat);
                            textControlsPane.add("l_brsat",         l_brsat); 
                            textControlsPane.add("w_brsat",         w_brsat);
 		                    textControlsPane.add("Cradniko",        Cradniko);  
		                    textControlsPane.add("linija",          linija);  

                            textControlsPane.add("l_nacinisp",      l_nacinisp); 
                            textControlsPane.add("w_nacinisp",      w_nacinisp);
                            textControlsPane.add("Cnacinisp",       Cnacinisp);
                                  
                            textControlsPane.add("l_datumod",       l_datumod); 
                            textControlsPane.add("w_datumod",       w_datumod);
                            textControlsPane.add("l_datumdo",       l_datumdo);
                            textControlsPane.add("w_datumdo",       w_datumdo);

                            textControlsPane.add("l_sifvrsat_obr",      l_sifvrsat_obr); 
                            textControlsPane.add("w_sifvrsat_obr",      w_sifvrsat_obr); 
                            textControlsPane.add("Cvrsat_obr",          Cvrsat_obr);

		                    textControlsPane.add("jsp",             jsp);
		                    textControlsPane.add("por",             por); 
		                    textControlsPane.add("wcancel",           wcancel); 
		                    textControlsPane.add("whelp",             whelp); 
		                    textControlsPane.add("wok",           wok); 
		                    textControlsPane.add("wstampa",           wstampa); 
		                    textControlsPane.add("wispravak",           wispravak); 
		                    textControlsPane.add("wbrisanje",           wbrisanje); 
		                  
		                 this.setContentPane(textControlsPane);
		                 
		                 
		                 
		                 
      // A nonzero worker code in args[7] loads that worker's rows at once; Str2Int is used here,
      // while the earlier parse ignored bad input.
      if (Fun.Str2Int( args[7])!=0)	
		                       ctrl_radnik ();

	}  // end od konstruktora

	

	/**
	 * Empty, because each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent event) {
	}


	
	/**
	 * Makes every entry field read-only and disables OK once it exists; citaj_broj calls it when
	 * no open tparmobr row is found.
	 */
	private boolean protect_data() 
	{   
		//procedura zaključava ekran
        w_poduzece.setEditable(false);
        w_nazpod.setEditable(false);
        w_brobrad.setEditable(false);
        w_sifrad.setEditable(false);
        w_sifvrsat.setEditable(false);
        w_brsat.setEditable(false);
        w_nacinisp.setEditable(false);
        w_datumod.setEditable(false);
        w_datumdo.setEditable(false);
        if (wok != null) wok.setEnabled(false);
                
    return true;                     
	}
	
	
	
	/**
	 * Checks for OK, in order: worker code nonzero, code nonzero, worker present in tradniko, code
	 * present in tnaknad, end date not before start date, and the bound sifvrsat only while its
	 * field is enabled. The first failure sets a red message, focuses the field and returns false.
	 */
	private boolean ctrl_all() {   /// kompletan ctrl			
				
           // The text fields must parse as integers; an empty field throws here, out of ctrl_all
           // and into the Swing event thread.
           if (Integer.parseInt( w_sifrad.getText().trim())==0)        
           {w_sifrad.requestFocus() ; poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("Unos radnika je obavezan ! "));  return false; }

           if (Integer.parseInt( w_sifvrsat.getText().trim())==0)        		   
           {w_sifvrsat.requestFocus() ; poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("Unos sati je obavezan ! "));  return false; }
		    	

				    // The worker must exist for this company in tradniko; a database error also
				    // returns false.
				    try { String sql = "select * from tradniko where       poduzece = ? " + 
		                             " and  sifrad   = ?";
				          PreparedStatement stmt_read = con.prepareStatement(sql);
				          stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				          stmt_read.setInt(2, Integer.parseInt(w_sifrad.getText().trim()));
				          
					       ResultSet rs = stmt_read.executeQuery();
					       if ( (rs.next() ))  ; else
					           {poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("Radnik ne postoji !! "));  w_sifrad.requestFocus();stmt_read.close(); return false; }
					       stmt_read.close(); 				  					        	
				    } catch (Exception sqle)
				    {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}	
				    
				    
				    
		    // The code entered in w_sifvrsat must exist as sifnak in tnaknad for this company.
		    try { String sql = "select * from tnaknad where       poduzece = ? " + 
	                             " and  sifnak   = ?";
		          PreparedStatement stmt_read = con.prepareStatement(sql);
		          stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		          stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText().trim()));
		          
			       ResultSet rs = stmt_read.executeQuery();
			       if ( (rs.next() ))  ; else
			           {poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("Vrsta sati ne postoji !! "));  w_sifvrsat.requestFocus();stmt_read.close(); return false; }
			       stmt_read.close(); 				  					        	
		      } catch (Exception sqle)
		        {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}	
				                      
		 java.util.Date dod = (java.util.Date) w_datumod.getValue();
		 java.util.Date ddo = (java.util.Date) w_datumdo.getValue();
		      // yyyyMMdd strings put year, month and day in fixed-width order, so text comparison
		      // follows time order; an end date one day before the start compares below zero and
		      // fails, while equal dates pass.
		      if(Fun.FormatDate(ddo,"yyyyMMdd").compareTo(Fun.FormatDate(dod,"yyyyMMdd"))<0) 
		      {
			     poruka.setForeground(Color.red);poruka.setText("Početni datum mora biti manji od završnog !");
			     w_datumod.requestFocus();
		  		return false;
		   
			     }
		   
		      
	 
		      try
		       {
		    	   // The bound-hours check runs only when ctrl_naknada has enabled the field;
		    	   // otherwise validation ends successfully here.
		    	   if (!w_sifvrsat_obr.isEnabled()) return true;
		    	   	    
		  				// Looks for a tradsat row of this brobrad and worker whose sifvrsat equals
		  				// the bound value and whose tvrsat row has sifst in the listed set.
		  				String sql =
		  					" select  t1.sifrad  "
		  				+ "  ,   t1.sifvrsat"
		  				+ "  ,   t1.brsat   "
		  				+ "  ,   t2.nazsat  "
		  				+ "     from tradsat t1, tvrsat t2"
		  				+ " where  t1.poduzece = ? "
		  				+ "   and  t1.brobrad = ? "
		  				+ "   and  t1.sifrad = ? "
		  				+ "   and  t1.poduzece = t2.poduzece "
		  				+ "   and  t1.sifvrsat= t2.sifvrsat "  

		  				+ "   and  t2.sifst in (5201,5202,5203,5204,5205,5206,5207,5208,5209,5210,5211,5212 ) "  
              
		  				+ "   and  t1.sifvrsat= ?" ;
		  			                                   
		  					Fun.MyDebug("====>"+sql);
		   				  	    PreparedStatement stmt_read = con.prepareStatement(sql);
		   				  	    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		   				  	    stmt_read.setInt(2, Integer.parseInt(w_brobrad.getText().trim()));
		   				  	    stmt_read.setInt(3, Integer.parseInt(w_sifrad.getText().trim()));
		   				  	    stmt_read.setInt(4, Integer.parseInt(w_sifvrsat_obr.getText().trim()));
		  				       ResultSet rs = stmt_read.executeQuery();
		  				       // A matching row passes; anything else falls through to the red
		  				       // message and false.
		  				       if (rs.next() )
		  				       {stmt_read.close(); rs.close();
		  				    	   return true;
		  				    	   }
		  				       
		  				       else			poruka.setForeground(Color.red);
      	                       poruka.setText("Šifra vezane vrste sati mora biti unešena u satima !!!");
      	                       w_sifvrsat_obr.requestFocus();
		  				       stmt_read.close(); rs.close(); return false; 		 			  
                                   			  
		      } catch (Exception sqle)
		      {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
	}
	
	

	/**
	 * Copies nacinisp from the tnaknad row of the entered code into w_nacinisp and its combo.
	 */
	public void ctrl_vrsat (   )   
	{  //uzimanje načina isplate
		
		try	{	    String sql = "select nacinisp from tvrsat where       poduzece = ? " + 
                    " and  sifvrsat = ?";

		sql = "select nacinisp from tnaknad where       poduzece = ? " + 
              " and  sifnak = ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText().trim()));
				          
				ResultSet rs = stmt_read.executeQuery();   
				
				// Only when w_ispravak is 0, so a row being edited keeps the nacinisp loaded by
				// citaj_stavku.
				if (rs.next() && w_ispravak==0)
				{   int nac=  Fun.myGetInt(rs,"nacinisp");
				    // The same number is used as the combo index; a nacinisp of 2 selects item 2,
				    // and an index outside the combo throws into the catch below.
				    w_nacinisp.            setValue  (new Integer  (nac));
					((JComboBox)Cnacinisp.getComponent(0)).setSelectedIndex(nac);

				}
				rs.close();
				stmt_read.close(); 		
		}  
		catch (Exception sqle)		{sqle.printStackTrace();System.out.println(sqle.getMessage());}					       	
		
	}

	public void ctrl_naknada (   )      //uključuje vezane sate ako je šifra za JOPPD u naknadi 12
	{
		try	{	    String sql = "select * from tnaknad where       poduzece = ? " + 
                    " and   sifnak  = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText().trim()));
				          
				 ResultSet rs = stmt_read.executeQuery();   
				// When the code is not in tnaknad, the enabled state of the bound field is left as
				// it was.
				if (rs.next())
				{   if (Fun.myGetInt(rs,"sifprine")==12)
				     {     				
				    	 w_sifvrsat_obr.setEnabled(true);
				    	  Cvrsat_obr.getComponent(0).setEnabled(true);
				     }
					else 
					{
						w_sifvrsat_obr.setEnabled(false);
						 Cvrsat_obr.getComponent(0).setEnabled(false);
					}
				}
				rs.close();
				stmt_read.close(); 		
		}  
		catch (Exception sqle)		{sqle.printStackTrace();System.out.println(sqle.getMessage());}					       	
		
	}

	
	/**
	 * Validates the worker code and loads the worker's rows of the current brobrad into the table.
	 * Returns false with a message when the code is 0 or unknown, and false on any database error.
	 */
	private boolean ctrl_radnik ()
	      
	{        int status_radnika =0;
	
				           if (Integer.parseInt( w_sifrad.getText().trim())==0)        
	                          {w_sifrad.requestFocus() ; poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("Unos radnika je obavezan ! "));  return false; }
		
				           try  //provjera da li postoji radnik
				              { String sql = "select * from tradniko where       poduzece = ? " + 
				                         " and  sifrad   = ?";
		                         PreparedStatement stmt_read = con.prepareStatement(sql);
		                         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		                         stmt_read.setInt(2, Integer.parseInt(w_sifrad.getText().trim()));
		          
					               ResultSet rs = stmt_read.executeQuery();
					                 if ( (rs.next() ))  ; else
					                   {poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("Radnik ne postoji !! "));  w_sifrad.requestFocus();stmt_read.close(); return false; }
					               
					                   // A statusr of 0 shows the inactive-worker dialog, at most
					                   // once per window because of brojac_msg.
					                   status_radnika = Fun.myGetInt(rs,"statusr");
						               if (brojac_msg==0 && status_radnika ==0 )
						               { 
						            	 brojac_msg++;   Fun.MsgDialog(parent,"Ovaj radnik označen je kao neaktivan");
						               }
					   wmjezad = rs.getInt("mjezad");
					               stmt_read.close(); 		

				                       
                         } catch (Exception sqle)
              	         {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}			
				           
				           
				           // Joins tobrnak rows of this company, brobrad and worker with tnaknad
				           // to get naznak for each sifnak.
				           try
                       { String sql =
                   			
                   			  " select          t1.sifrad  "
                   			+ "   ,    t1.sifnak  "
                   			+ "   ,  t1.nakizn  "
                   			+ "   ,  t1.datumod "
                   			+ "   ,     t1.datumdo "
                   			+ "   ,     t1.nacinisp"
                   			+ "   ,     t2.naznak  "
                   			+ "    from tobrnak t1, tnaknad t2 where         t1.poduzece =  ? " 
                   			+ "  AND   t1.brobrad  =  ? "
                   			+ "  AND   t1.sifrad   =  ? "
                       		+ "  and   t2.poduzece =  ? "
                       		+ "  and   t2.sifnak   =  t1.sifnak" ;
					    	  		       			       
					    	  PreparedStatement stmt_read = con.prepareStatement(sql);
					    	  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
					    	  stmt_read.setInt(2, Integer.parseInt(w_brobrad.getText().trim()));
					    	  stmt_read.setInt(3, Integer.parseInt(w_sifrad.getText().trim()));
					    	  stmt_read.setInt(4, Integer.parseInt(p_poduzece.trim()));
						       
                              ResultSet rs = stmt_read.executeQuery();

                                // Rows are written from index 0 in result order; rows after the
                                // last one written keep whatever the table held before.
                                int brojac=0;  // popunjava elemente tabele
                                                          
                                while (rs.next()  ) 
                                {
		               	           jt.setValueAt( rs.getString("sifnak"),brojac,0); 
	        	                   jt.setValueAt( rs.getString("naznak"),brojac,1); 
	        	                   jt.setValueAt( rs.getString("nakizn"),brojac,2);               	
	        	                   // Dates are formatted with dateFormat, the same pattern
	        	                   // citaj_stavku later parses with.
	        	                   jt.setValueAt( Fun.FormatDate(Fun.myGetDate(rs,"datumod"),dateFormat),brojac,3);               	
	        	                   jt.setValueAt( Fun.FormatDate(Fun.myGetDate(rs,"datumdo"),dateFormat),brojac,4);               	
	        	                   jt.setValueAt( new Integer(Fun.myGetInt(rs,"nacinisp")),brojac,5);
	   	                           brojac++;                      
				        	     }  // end of while				        	                        	 
                                
                                
                         // Once the worker has rows, the worker field and combo leave focus
                         // traversal and focus moves to the code field.
                         if(brojac>0)
                         {
                         w_sifrad.setFocusable(false);
                         Cradniko.getComponent(0).setFocusable(false);
                         w_sifvrsat.requestFocus();     // stavljanje fokusa i zaključavanje prethodnih polja
                         }
					       // A row with code 0 after the last loaded row marks the end of the data
					       // for citaj_broj_stavke. With 999 loaded rows this index equals
					       // wbrojac, setValueAt throws and the catch returns false.
					       jt.setValueAt( "0",brojac,0); 
					       jt.setValueAt( "",brojac,1); 
					       jt.setValueAt( new Double(0),brojac,2); 
					       jt.setValueAt( "",brojac,3); 
					       jt.setValueAt( "",brojac,4); 
					       jt.setValueAt( new Integer(0),brojac,5); 
					       					       
				    	  
						       stmt_read.close();
						       
						       return true;
  } catch (Exception sqle)
{sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}		
	       
	}	
	
	/**
	 * Writes the entered row to tobrnak and mirrors it in the table. New entry with no matching
	 * row inserts, editing with a matching row updates, and a new entry whose key already exists
	 * is refused with a message.
	 */
	private boolean ins_data()       //dodaje ili mijenja stavku
	{         
		try        //traženje broja stavke
	 { w_broj_stavke= 0;    
       // Chooses the table row to write before the database is touched, using the code field and
       // w_ispravak.
       citaj_broj_stavke();
   // The key of a tobrnak row is poduzece, brobrad, sifrad and sifnak; this lookup decides between
   // insert and update.
   String sql = 
         "select * from tobrnak where         poduzece =  ? " 
       + "  AND   brobrad  =  ? "
       + "  AND   sifrad   =  ? "
       + "  AND   sifnak    =  ? "; 

		    	   PreparedStatement stmt_read = con.prepareStatement(sql);		 
		    	   stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		    	   stmt_read.setInt(2, Integer.parseInt(w_brobrad.getText().trim()));
		    	   stmt_read.setInt(3, Integer.parseInt(w_sifrad.getText().trim()));
		    	   stmt_read.setInt(4, Integer.parseInt(w_sifvrsat.getText().trim()));
                    ResultSet rs = stmt_read.executeQuery();
                   if (!rs.next())  
           	          { //nema vrste sati   //insert!!
                                     if (w_ispravak==0) 
                                         { if (! ins_sat() )         return false;}
                                     else {poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("Vrsta naknade misteriozno nestala !")); }                                    
   }                                   
               
               else {
         				// A key that already exists while not editing is refused; the user must
         				// load the row through Ispravak first.
         				if (w_ispravak != 1 ) 
           	          { 
           	    	  poruka.setForeground(Color.red);
           	          poruka.setText(Fun.Convert("Vrsta naknade je već unesena idi kroz mijenjanje !"));
           	       stmt_read.close(); 
           	       return false;
         							                  }
                                 else
                                     {     // mijenjanje postoji  
                                       // After a successful update the code field and Cvrsat are
                                       // unlocked again and edit mode ends, undoing what
                                       // citaj_stavku set.
                                       if (! upd_sat() )                return false;                                  
                                        w_sifvrsat.setFocusable(true);  //otključavanje
                                        w_ispravak = 0;
           	                           Cvrsat.getComponent(0).setEnabled(true);
           	                           Cvrsat.getComponent(0).setFocusable(true);                                                                 
                                      }   
                                }

       stmt_read.close(); 					       	 

       // Only code, a fixed name text and amount are written into the table here; the full row,
       // including naznak and dates, appears the next time ctrl_radnik reloads the table.
       jt.setValueAt(w_sifvrsat.getText(),w_broj_stavke,0);
       jt.setValueAt("naziv sati"        ,w_broj_stavke,1); 
       jt.setValueAt(new Double(MyDouble.parseDouble(w_brsat.getText())),w_broj_stavke,2); 

       											 // After the first save the worker is fixed for this
       											 // entry session until Clear unlocks it.
       											 w_sifrad.setEditable(false);
											  Cradniko.getComponent(0).setEnabled(false);
      // Entry fields go back to their defaults, nacinisp 1 with combo index 1, ready for the next
      // code.
      w_sifvrsat.	setValue	(new Integer  (0)); 
      w_brsat.	    setValue	(new Double  (0)); 
      w_sifvrsat.requestFocus();
      w_nacinisp.	setValue	(new Integer  (1)); 
      ((JComboBox)Cnacinisp.getComponent(0)).setSelectedIndex(1);
		
	  // The bound field goes back to 0 and disabled, so the next row starts without it until
	  // ctrl_naknada enables it again.
	  w_sifvrsat_obr.	    setValue	(new Integer  (0)); 
      w_sifvrsat_obr.setEnabled(false);
      Cvrsat_obr.getComponent(0).setEnabled(false);
 
        return true;  // OK                     		 
				
			} 
			catch (Exception sqle)       { sqle.printStackTrace();System.out.println(sqle.getMessage());  return false;}
	}

  /**
   * Inserts a new tobrnak row from the form after checking again that the code exists in tnaknad;
   * returns false on a missing code or any error.
   */
  private boolean ins_sat()
         {
	try  
       {                   //prvo provjera postoji li naknada
                           String    sql = "select * from tnaknad"       
                           
                                       + "  where       poduzece = ? "
                                       + " and  sifnak   = ?";
                     PreparedStatement stmt_read = con.prepareStatement(sql);		 
                     stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                     stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText().trim()));
                    ResultSet rs = stmt_read.executeQuery(); 
                   if ((rs.next()))   {                    }                  
                   else
            {poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("Vrsta sati ne postoji !! "));
                    w_sifvrsat.requestFocus();stmt_read.close(); return false;
}                    
             // Nine columns, bound in order: key fields, amount, nacinisp, both dates and the
             // bound sifvrsat.
             PreparedStatement stmt  = con.prepareStatement(                     // pripremamo mjesta
                     
                     "insert into tobrnak ( poduzece ,    brobrad  , "
                        + "       sifrad   , "
                        + "       sifnak   , "
                        + "       nakizn   , "  
                        + "       nacinisp , "
                        + "       datumod  , "
                        + "       datumdo  , "                        
                        + "       sifvrsat     ) " + 
                        " values " +  
                       "( ?,?,?,?,?,  ?,?,?,? )" );                             
                   
                             stmt.setInt (1, Integer.parseInt(p_poduzece));                                  
                             stmt.setInt (2, Integer.parseInt(         w_brobrad.getText().trim()));
                             stmt.setInt (3, Integer.parseInt(         w_sifrad.getText().trim()));
                             stmt.setInt (4, Integer.parseInt(         w_sifvrsat.getText().trim()));
                             // MyDouble.parseDouble reads the amount text as shown in the field.
                             stmt.setDouble  (5, MyDouble.parseDouble(         w_brsat.getText().trim()));

				                     stmt.setInt (6,  Fun.Str2Int(w_nacinisp.getText()));
				                     // Dates are parsed from the field text with dateFormat rather
				                     // than taken from getValue, so the typed text must match the
				                     // pattern.
				                     stmt.setDate(7, new java.sql.Date(Fun.Str2Date(w_datumod.getText(), dateFormat).getTime()));             
				                     stmt.setDate(8, new java.sql.Date(Fun.Str2Date(w_datumdo.getText(), dateFormat).getTime()));             
			                         // A disabled bound field still holds 0 after the resets, so
			                         // rows without sifprine 12 store 0 here.
			                         stmt.setInt (9, Integer.parseInt(         w_sifvrsat_obr.getText().trim()));

                                                                       	                                                                    	
                                      stmt.executeUpdate();                	
                                  stmt.close();
                          stmt_read.close(); 		
                          poruka.setForeground(Color.green.darker());  poruka.setText("Podaci dodani");
                
                          return true;
                    }
       catch (Exception sqle)       
         { sqle.printStackTrace();System.out.println(sqle.getMessage());  return false;}
	}

  
	/**
	 * Updates amount, nacinisp, dates and bound sifvrsat of the existing row with the same key,
	 * after checking that the code exists in tnaknad.
	 */
	private boolean upd_sat()
    {
       try {    // mijenjanje 
          String    sql = "select * from tnaknad"      		       
                                 + "  where       poduzece = ? "
                                 + " and  sifnak   = ?";
         PreparedStatement stmt_read = con.prepareStatement(sql);		 
         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
         stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText().trim()));
         ResultSet rs = stmt_read.executeQuery(); 
         if ((rs.next()))          {                    }                  
         else
           {poruka.setForeground(Color.red);  poruka.setText(Fun.Convert("Naknada ne postoji !! "));
               w_sifvrsat.requestFocus();stmt_read.close(); return false;
           }                      
           PreparedStatement stmt  = con.prepareStatement( 
               "update  tobrnak"
                  + " set "
   				  + " nakizn   = ?,  "
                  + "nacinisp = ?,  " 
                  + "datumod  = ?,  "
                  + "datumdo  = ?,  "
                  + "sifvrsat = ?   "                  
                    + "  where             poduzece =  ? " 
                    + "  AND   brobrad  =  ? "
                    + "  AND   sifrad   =  ? "
                    + "  AND   sifnak   =  ? ");
                       // The WHERE parameters are 6 to 9 and are bound before the SET parameters 1
                       // to 5; JDBC binds by index, so the order of the calls does not matter.
                       stmt.setInt (6, Integer.parseInt(p_poduzece.trim()));
                       stmt.setInt (7, Integer.parseInt(w_brobrad.getText().trim()));
                       stmt.setInt (8, Integer.parseInt(w_sifrad.getText().trim()));
                       stmt.setInt (9, Integer.parseInt(w_sifvrsat.getText().trim()));
                                                     
                       stmt.setDouble  (1, MyDouble.parseDouble(         w_brsat.getText().trim()));
		               stmt.setInt (2,  Fun.Str2Int(w_nacinisp.getText()));
		               stmt.setDate(3, new java.sql.Date(Fun.Str2Date(w_datumod.getText(), dateFormat).getTime()));             
		               stmt.setDate(4, new java.sql.Date(Fun.Str2Date(w_datumdo.getText(), dateFormat).getTime()));             
                       stmt.setInt (5, Integer.parseInt( w_sifvrsat_obr.getText().trim()));
                  
                       stmt.executeUpdate();                
                       stmt.close();
                                         
        stmt_read.close(); 
        poruka.setForeground(Color.green.darker());  poruka.setText("Podaci promijenjeni");
        return true;                      
 } 
     catch (Exception sqle)
             { sqle.printStackTrace();System.out.println(sqle.getMessage());  return false;}                                
        }


	/**
	 * Deletes the tobrnak row whose sifnak is in column 0 of the given table row, for the current
	 * company, brobrad and worker.
	 */
	private boolean brisi_stavku(
			               int idx) 
	    {            	      
           try
           {
           	    // A blank row from getFileStats holds an empty string, which fails to parse here
           	    // and returns false; a cleared row holds 0 and deletes nothing that matches.
           	    int vs = Integer.parseInt(jt.getValueAt(idx,0).toString());	
           	    
             PreparedStatement stmt  = con.prepareStatement(         
           	    "delete from tobrnak"             
                        + "  where             poduzece =  ? " 
                        + "  AND   brobrad  =  ? "
                        + "  AND   sifrad   =  ? "
                        + "  AND   sifnak   =  ? ");
             stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
             stmt.setInt(2, Integer.parseInt(w_brobrad.getText().trim()));
             stmt.setInt(3, Integer.parseInt(w_sifrad.getText().trim()));
             stmt.setInt(4, vs);

                         stmt.executeUpdate(); 
                    stmt.close();

                    poruka.setForeground(Color.green.darker());  poruka.setText("Podaci obrisani"); 
                    return true;
            }               
            catch (Exception sqle)       
            {  sqle.printStackTrace();
               System.out.println(sqle.getMessage());  return false;
            }                
	             
	}
        

	 
	 /**
	  * Loads a table row into the entry fields and switches to edit mode. Code, amount, dates and
	  * nacinisp come from the table; the bound sifvrsat is read from tobrnak.
	  */
	 private boolean   citaj_stavku( 	 int p_bst)
		{
		 try 
		 {int    i      = 0; 
		 double amount = 0;
		 
		 i   =   Integer.parseInt( jt.getValueAt(p_bst,0).toString());				                                
         w_sifvrsat.setValue(new Integer (i  )); 
		 amount       = Double .parseDouble( jt.getValueAt(p_bst,2).toString()); 
  		 w_brsat.setValue  (new    Double  (amount)); 
  		 // Edit mode from here on: ins_data will update instead of insert, and ctrl_vrsat will
  		 // leave nacinisp alone.
  		 w_ispravak = 1;    
  		 
  		 // The date cells hold text written with dateFormat by ctrl_radnik, so they are parsed
  		 // back with the same pattern.
  		 Date dd =Fun.Str2Date(jt. getValueAt(p_bst,3).toString(),dateFormat);
  		 w_datumod.setValue(dd);
 		 dd =Fun.Str2Date(jt. getValueAt(p_bst,4).toString(),dateFormat);
  		w_datumdo.setValue(dd);
 		 
  		 
  		// nacinisp doubles as the combo index, as in ctrl_vrsat.
  		i   =   Integer.parseInt( jt.getValueAt(p_bst,5).toString());				                                
        w_nacinisp.setValue(new Integer (i  )); 
        ((JComboBox)Cnacinisp.getComponent(0)).setSelectedIndex(i);
        
        
        //čitanje vezanih sati za joppd 
        
 		              String sql =  "select * from tobrnak where         poduzece =  ? "
                        + "  AND   brobrad  =  ? "
                        + "  AND   sifrad   =  ? "
                        + "  AND   sifnak    =  ? ";
                               	 // Reads the stored row again by its key to get the sifvrsat
                               	 // column, which the table does not show.
                               	 PreparedStatement stmt_read = con.prepareStatement(sql);		 
                               	 stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                               	 stmt_read.setInt(2, Integer.parseInt(w_brobrad.getText().trim()));
                               	 stmt_read.setInt(3, Integer.parseInt(w_sifrad.getText().trim()));
                               	 stmt_read.setInt(4, Integer.parseInt(w_sifvrsat.getText().trim()));
                                ResultSet rs = stmt_read.executeQuery();
                        if (!rs.next())  			 	                      		      	 
                      {poruka.setForeground(Color.red);     poruka.setText(Fun.Convert("Naknada ne postoji- greška kod čitanja stavke !! ")); }
                          
                             else {
                            	w_sifvrsat_obr.setValue(Fun.myGetInt(rs,"sifvrsat"));
                            	 
                            	 // Called after the value is set so the bound field is enabled
                            	 // only when the code's tnaknad row has sifprine 12.
                            	 ctrl_naknada(); // da vidi da li je = 12 pa stavi enabled
                                             }       
                     // The code is part of the key, so its field and combo are locked during the
                     // edit; ins_data unlocks them after the update.
                     w_sifvrsat.setFocusable(false);
           			 Cvrsat.getComponent(0).setEnabled(false);
           			Cvrsat.getComponent(0).setFocusable(false);
           			w_brsat.requestFocus();

         	            stmt_read.close();                                
                        rs.close();
                                return true;
			                     }
		 
		 		 catch (Exception sqle)       
		           { sqle.printStackTrace();System.out.println(sqle.getMessage());  return false;}
		
		}
		 
	private Object[][] getFileStats()            // metoda koja popunjava tabelu - početno
	                             {

		// 999 rows, as many as wbrojac; JTable takes its column count from titles, so the six
		// entries filled per row are what it shows.
		Object[][] results = new Object[wbrojac][8];    //dimenzionira objekt prema tabeli
		int        i       = 0;
		double     p_kol   = 0.0;                       // količina
                     
	 	for (i = 0; i < wbrojac; i++)
		{  
		    results[i][0] =  new String (""); 
			results[i][1] =  new String (""); 
			results[i][2] =  new Double (p_kol);  
			results[i][3] =  new String (""); 
			results[i][4] =  new String (""); 
			results[i][5] =  new Integer(0); 
		}
		return results;
		
	}

	
	
	 /**
	  * Returns the trimmed naziv from tpoduzece for the company and year, or throws BMException
	  * when no row exists or any query error occurs.
	  */
	 private String GetNazpod(String poduzece,String godina ) 
    throws BMException
   { 
      String naziv="";
      try //uzimamo naziv poduzeća
	{       String sql = "select naziv "
                    + "  from tpoduzece "
                    + " where        poduzece = ? " + 
                      "   and godina   = ?";

               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
               stmt_read.setInt(2, Integer.parseInt(godina.trim()));
	       ResultSet rs = stmt_read.executeQuery();
	       if ( rs.next())  ; else 	    {
	    	   
		    	 naziv="";
 	       // This throw is caught by the catch below and thrown again as a new BMException
 	       // carrying the same message.
 	       throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");}
	       naziv = Fun.myGetString(rs, "naziv").trim();
	       rs.close(); stmt_read.close(); 
       return naziv;
	} catch (Exception sqle)
	{sqle.printStackTrace();System.out.println(sqle.getMessage());  throw new BMException(sqle.getMessage());}
      
   }

	 
	 /**
	  * Loads the newest tparmobr row of the company and prepares the form from it. Returns false
	  * and locks the form when there is no row or when its statobr is 1.
	  */
	 private boolean citaj_broj()    
	 {  try
		 {
		      String p_nazobr="";
		      // The subquery picks the highest brobrad of the company, so the form always works on
		      // the newest processing run.
		      String sql =  "select  brobrad,statobr,nazobr,godobr,mjeobr,datobr "                       
                        + "   from tparmobr        where poduzece  = ? "
                        + " and brobrad =  (select max(brobrad) "
                        + " from tparmobr "
                        + "  where poduzece = ? "
                        + " )"; 
                         PreparedStatement stmt_read = con.prepareStatement(sql);
                         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                         stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			  ResultSet rs = stmt_read.executeQuery();
                          if (!rs.next())
                               { poruka.setForeground(Color.red);
                               poruka.setText(Fun.Convert("Nisu uneseni parametri ibrade !!!)) ")); 
                               protect_data();
                               rs.close(); stmt_read.close(); return false; }
			  insert_brojobr  = Integer.parseInt(rs.getString("brobrad"));
			  p_nazobr        =                  rs.getString("nazobr");
			  
			  
	         // A statobr of 1 still shows the number and name, but locks the form so nothing can
	         // be added to that run.
	         int status_brojobr  =        	          rs.getInt("statobr");
				   if (status_brojobr ==1)
				   {w_brobrad.setValue  (new Integer  (insert_brojobr));
				      w_nazobr.setValue  (new String  (p_nazobr));
				      poruka.setForeground(Color.red);
				         poruka.setText(Fun.Convert("Obrada je zaključena - unesi parametre nove obrade!!!)) "));
					 protect_data();
					 rs.close(); stmt_read.close();    return false;
				   }
				  
				  godobr             =Fun.  myGetInt(rs,"godobr");
				  mjeobr             =Fun.  myGetInt(rs,"mjeobr");
				  datobr=           Fun.  myGetDate(rs,"datobr");
				  w_brobrad.	setValue(new Integer  (insert_brojobr));
				  w_nazobr.   setValue  (new String  (p_nazobr));
				 				           				  
                                rs.close();  stmt_read.close(); 	
                                
                                
   				  // Default range is the whole month of datobr: day set to 1, then one month added
   				  // and one day taken off. A datobr on day 15 of a 30-day month gives day 1 to day
   				  // 30 of that month.
   				  Calendar dod = new GregorianCalendar();
				  dod.setTime(datobr);    dod.set(Calendar.DATE,1);
				  w_datumod.setValue (new Date(dod.getTimeInMillis()));
				  dod.add(Calendar		           .MONTH,1);
				  dod.add(Calendar		           .DATE, -1);
				  
				  w_datumdo.setValue (new Date(dod.getTimeInMillis()));
				  
				 
				                return true;                            
        } catch (Exception sqle)
        	{sqle.printStackTrace();System.out.println(sqle.getMessage());  return false;}    	  
	}
	
	
	   /**
	    * Picks the table row ins_data writes to. Scanning from row 0, it stops at the first row
	    * whose code is 0 or unreadable, or, in edit mode, at the row holding the entered code.
	    */
	   private boolean citaj_broj_stavke()	 {    int i  = 0;
	                                            int ipart  = 0;
	                                            w_broj_stavke= 0;
 	                        
	                 for (i  = 0; i < wbrojac ; i++)  // po tabeli traži broj stavke
	                 { 
	                 	           
	                 	     // The blank rows from getFileStats hold empty strings, which fail to
	                 	     // parse and count as 0.
	                 	     try {  ipart   = Integer.parseInt    (jt.getValueAt(i,0).toString());
							}	 catch (Exception sqle) { ipart   =  0;  }
	                 	   	     // Example: codes 3, 7, 0 in rows 0 to 2 with a new code 5 give
	                 	   	     // row 2; editing code 7 gives row 1, since the match comes before
	                 	   	     // the 0 row.
	                 	   	     if (ipart   == 0 )
	                 	   	       {
	                 	   	    w_broj_stavke = i;	  break;
	                 	   	       }   
	                 	   	     
                              // Outside edit mode a matching code does not stop the scan, so new
                              // rows always land on the first empty row.
                              if (ipart   ==   Integer.parseInt(w_sifvrsat.getText()) && 
                                   w_ispravak==1)
	                 	   	       {
			                   w_broj_stavke = i;	
			                   break;		 	                           
	                 	   	       }                                           
                                 }
 
	                 poruka.setText(Fun.Convert(" "));
           	   return true;   
           	     }
	                
	   /**
	    * Puts every row back to the empty state and leaves edit mode; the 0 code in column 0 is
	    * what citaj_broj_stavke treats as an empty row.
	    */
	   private boolean clear_table()
	   
	   {				 	       	
		   int i   = 0;
		    w_broj_stavke= 0;
		    w_ispravak    = 0;
		     for (i  = 0; i < wbrojac ; i++)
		     {
		    	  jt.setValueAt("0",i,0); 
		          jt.setValueAt(" ",i,1); 
		  		  jt.setValueAt(new Double(0),i,2); 
		  	      jt.setValueAt    ( "",i,3); 
		          jt.setValueAt    ( "",i,4); 
		          jt.setValueAt    ( new Integer(0),i,5); 
                  			     
		    }	  	   return true;
		   
	   }                                                       
	   
	/**
	 * Renders a Double with the given DecimalFormat pattern, right-aligned; a null value shows as
	 * empty and any other type fails the cast in setValue.
	 */
	class  DecimalRenderer  extends   DefaultTableCellRenderer {
	DecimalFormat     formatter;

	DecimalRenderer(String pattern)              {      this(new DecimalFormat(pattern));    }
	DecimalRenderer(DecimalFormat formatter)     {this.formatter = formatter;      setHorizontalAlignment(SwingConstants.RIGHT);}
	public void setValue(Object value)           {setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));}
	}

	
	/**
	 * Creates a second window, separate from this one, and shows it. Closing it refreshes the
	 * parent list and closes the connection held by the new frame and the one held by this
	 * instance.
	 */
	public void main_1(  String[] args, Od10p05 prnt  ) throws ParseException   
	{	frame = new Od10p05_1(args,prnt );
			// The listener belongs to the newly built frame but also closes the connection of the
			// instance that called main_1.
			frame.addWindowListener(new WindowAdapter() 
			{				public void windowClosing(WindowEvent e) 
				{
					// Called before the connections close, so the parent list is refreshed while
					// this window is being closed.
					Od10p05.pomrefresh();
					try { ((Od10p05_1) frame).con.close(); } catch (Exception sqle)
					{ sqle.printStackTrace();       System.out.println(sqle.getMessage()); }
					try { con.close(); } catch (Exception sqle)
					{ sqle.printStackTrace();       System.out.println(sqle.getMessage()); }
				}
			} );

	
	frame.setVisible(true);
	}

	/**
	 * The instance built here only serves as the receiver of main_1, which builds and shows a
	 * second instance; this one is never made visible.
	 */
	public static void main(String[] args, Od10p05 prnt          ) throws ParseException 
	   {	Od10p05_1 m = new Od10p05_1(	args,prnt );	m.main_1(args,prnt);	    }	
	
	
}  // end od Od10p05_1
